/*
 * "Me" tab that routes clicks from nine entry views to a single onClick handler. onViewCreated
 * registers the listeners and shows the version name, and onCreate logs a page-view event. onClick
 * matches the clicked view against each entry by looking it up again in the fragment's root.
 * Entries that only open an activity return an Intent, which is started at the end; the other
 * entries run their own action and return null.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.fengshui.R
import com.velviria.fengshui.ad.FragmentHomeMeBinding
import com.velviria.fengshui.lib_base.utils.CommonUtils
import com.velviria.fengshui.lib_base.utils.WebLauncher
import com.velviria.fengshui.pass.module.ShareTask
import com.velviria.fengshui.pass.module.chat.ServiceChatHelper
import com.velviria.fengshui.pass.order.myorder.FslpOrderActivity
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity
import com.velviria.fengshui.pass.ui.FslpSettingBaseActivity
import com.velviria.fengshui.pass.ui.MainActivity
import com.velviria.fengshui.pass.ui.WebBrowserActivity
import com.velviria.fengshui.pass.utils.ActivityNavigator
import com.velviria.fengshui.pass.utils.CacheDirUtils
import oms.mmc.app.baziyunshi.utils.VersionUtils
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.util.MarketUtil
import java.io.File

/**
 * "Me" tab with entries for orders, records, settings, sharing, rating, feedback and privacy.
 */
class MeFragment : BaseFastFragment<FragmentHomeMeBinding>(), View.OnClickListener {

    override fun onInitData() {
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Each branch looks up its view again on every click and compares it by equality; if the
        // fragment has no view, nothing matches and the else branch returns null.
        val intent: Intent? = when (v) {
            view?.findViewById<ImageView>(R.id.HomeMe_report) -> {
                openReport()
                null
            }
            view?.findViewById<ImageView>(R.id.HomeMe_services) -> {
                openOrderList()
                null
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_clLabelRecord) -> {
                // Branches that yield an Intent are started by the shared startActivity call after
                // the when.
                Intent(context, FengShuiRecordListNewActivity::class.java)
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_clLabelAnalysis) -> {
                Intent(context, ZhaizhuListActivity::class.java)
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_clLabelSetting) -> {
                Intent(context, FslpSettingBaseActivity::class.java)
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_share) -> {
                val contentParam = ShareTask.ShareParams()
                // The share image is read from "<cacheDir>/MainActivity.shot"; if that file is
                // missing, BitmapFactory.decodeFile returns null and sharing goes ahead without a
                // bitmap.
                contentParam.bitmap = BitmapFactory.decodeFile(
                    File("${CacheDirUtils.getCacheDirectory(context)}${File.separator}${MainActivity::class.java.simpleName}.shot").absolutePath
                )
                // shareUrl is given the app label string, and shareText is a single space.
                contentParam.shareUrl = getString(R.string.app_label)
                contentParam.shareText = " "
                @Suppress("UNUSED_VARIABLE") val form = ShareTask.ShareParams.From.FENGSHUI
                val shareTask = ShareTask(activity, contentParam)
                shareTask.share()
                null
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_PingJia) -> {
                val app = activity?.packageName
                // Opens the market listing for this app's own package name.
                MarketUtil.openMarket(activity, app)
                null
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_feedback) -> {
                ServiceChatHelper.startConsult(activity)
                null
            }
            view?.findViewById<ConstraintLayout>(R.id.HomeMe_yinsi) -> {
                // The privacy page opens in WebBrowserActivity with a fixed product id and a
                // localized title.
                val params = WebLauncher.buildWebParams(true)
                params.setUrl("http://www.appvendor.example/gm.html")
                params.setProductId("10202")
                params.setTitle(getString(R.string.fslp_mine_concel))
                WebBrowserActivity.goBrowser(activity, params)
                null
            }
            else -> null
        }
        // Only the record, analysis and setting entries reach this point with a non-null Intent.
        if (intent != null) {
            startActivity(intent)
        }
    }

    override fun createBinding(): FragmentHomeMeBinding {
        // Inflated from layoutInflater with no parent container.
        return FragmentHomeMeBinding.inflate(layoutInflater)
    }

    private fun openReport() {
        ActivityNavigator.openJieYiOrder(activity)
    }

    /**
     * Open user order list
     */
    private fun openOrderList() {
        val intent = Intent(activity, FslpOrderActivity::class.java)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, before any view exists.
        CommonUtils.logEvent(activity, "V408_mine_view")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // requireView cannot fail here, because the view was just created.
        val versionText = requireView().findViewById<TextView>(R.id.HomeMe_tvVersion)
        versionText.text = "V${VersionUtils.getVersionName(context)}"
    }

    /**
     * Every view registered here has a matching branch in onClick, so adding an entry needs
     * changes in both places.
     */
    private fun bindClickListeners() {
        val root = requireView()
        root.findViewById<ImageView>(R.id.HomeMe_report).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.HomeMe_services).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_clLabelAnalysis).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_clLabelRecord).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_clLabelSetting).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_share).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_PingJia).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_feedback).setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.HomeMe_yinsi).setOnClickListener(this)
    }
}
