package com.velviria.fengshui.pass.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.a.b
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.view.SlidingTabLayout
import com.velviria.fengshui.pass.adapter.TabPagerAdapter
import com.velviria.fengshui.pass.ui.fragment.HuangliFragment
import com.velviria.fengshui.pass.ui.fragment.MeiriYunShiFragment

/**
 *@description:    新的顶部导航样式
 */

class NewMeiriYunshiActivity : FslpBaseActivity() {

    /**
     * Hosts two tabs whose pages are picked by index from the launch extra, from a broadcast, or
     * from the tab strip.
     */
    private lateinit var pagerAdapter: TabPagerAdapter
    //两个fragment
    private lateinit var fragments: ArrayList<Fragment>

    /**
     * Kept so onDestroy unregisters the same instance; stays null until registerScrollReceiver
     * runs.
     */
    private var scrollReceiver: BroadcastReceiver? = null

    /**
     * Read from the "data" extra before initViews, which uses it to pick the starting tab.
     */
    private var targetTab: String? = null

    private fun initViews() {
        findViewById<ImageView>(R.id.yunshi_huangli_back_img).setOnClickListener {
            finish()
        }

        // Index order matters: 0 is MeiriYunShiFragment and 1 is HuangliFragment. The targetTab
        // values and the broadcast both rely on these indexes.
        fragments = ArrayList()
        val mrys = MeiriYunShiFragment()
        val hl = HuangliFragment()
        fragments.add(0, mrys)
        fragments.add(1, hl)

        // Title order in this array must match the fragment order above, or the tabs get the wrong
        // labels.
        val titles = resources.getStringArray(R.array.fslp_yunshi_and_huangli)
        pagerAdapter = TabPagerAdapter(supportFragmentManager, titles, fragments)
        val pager: ViewPager = findViewById(R.id.yunshi_huangli_vp)
        pager.adapter = pagerAdapter
        val tb_tabLayout = findViewById<SlidingTabLayout>(R.id.toollistTab)
        tb_tabLayout.setViewPager(pager, titles)
        tb_tabLayout.setOnTabSelectListener(object : b {
            override fun a(position: Int) {
            }

            override fun b(position: Int) {
                // Looks the pager up again by id. It is the same view as the local pager.
                findViewById<ViewPager>(R.id.yunshi_huangli_vp)
                    .setCurrentItem(position, true)
            }

        })

        // A null or unrecognised value leaves the pager on page 0.
        targetTab?.let {
            if (it == "yunshi") {
                pager.setCurrentItem(0, true)
            } else if (it == "zeri") {
                pager.setCurrentItem(1, true)
            }
        }
    }

    private fun registerScrollReceiver() {
        scrollReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A null intent is ignored.
                if (intent == null) return
                val action = intent.action
                // Only this action is handled. It always moves to index 1.
                if (action == "scrollToHuangli") {
                    findViewById<ViewPager>(R.id.yunshi_huangli_vp).setCurrentItem(1, true)
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("scrollToHuangli")
        registerReceiver(scrollReceiver, intentFilter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to the second fragment known to the fragment manager.
        supportFragmentManager.fragments[1]?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yunshi_huangli)
        requestTopView(false)
        // Must be read before initViews, which applies it.
        targetTab = intent.getStringExtra("data")
        initViews()
        // Registered after initViews, so the pager exists by the time a broadcast can arrive.
        registerScrollReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check skips unregistering when registration never happened.
        scrollReceiver?.let { unregisterReceiver(it) }
    }
}
