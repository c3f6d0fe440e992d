/*
 * Runs the app's main screen: a swipeable pager of five tab fragments kept in step with a bottom
 * radio group, and it also starts permissions, ads, navigation and many SDKs. onCreate attaches
 * the view model and runs initCore and then initSdks. initPage builds the tabs through initViews
 * and may open the compass list module on first install. The tabs at positions 1 and 4 are added
 * through view-model callbacks. The radio listener, onPageSelected and back handling all assume
 * that page positions match radio-child indices, while the exitDialogShown flag, shared by
 * onKeyDown and onExitRequested, decides between a stay dialog and the double-back exit helper.
 */
package com.velviria.fengshui.pass.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.velviria.fengshui.R
import com.velviria.fengshui.ad.MainActivityBinding
import com.velviria.fengshui.lib_base.bazi.BaziOrderUploader
import com.velviria.fengshui.lib_base.gm.GmAdManager
import com.velviria.fengshui.lib_base.order.OrderRecords
import com.velviria.fengshui.lib_base.utils.LingjiPayHelper
import com.velviria.fengshui.lib_base.utils.PrefsUtils
import com.velviria.fengshui.pass.adapter.FragmentTabAdapter
import com.velviria.fengshui.pass.manager.CompassAdHelper
import com.velviria.fengshui.pass.navigation.PluginNavigator
import com.velviria.fengshui.pass.order.sync.OrderSyncHelper
import com.velviria.fengshui.pass.ui.dialog.check.DialogChecker
import com.velviria.fengshui.pass.ui.fragment.CeSuanTabFragment
import com.velviria.fengshui.pass.ui.fragment.MainCompassIndexFragment
import com.velviria.fengshui.pass.ui.fragment.WebPayFragment
import com.velviria.fengshui.pass.ui.viewmodel.MainViewModel
import com.velviria.fengshui.pass.utils.ClipboardPasswordChecker
import com.velviria.fengshui.pass.utils.DoubleBackExitHelper
import com.velviria.fengshui.pass.view.SlidingViewPager
import com.velviria.huangli.contants.HuangliConstants
import com.velviria.alg.huangli.core.HuangliInit
import com.velviria.linghit.login.http.LoginApi
import com.velviria.linghit.plugin.linghit_database.session.DatabaseManager
import app.lifecycle.tracker.ActivityTracker
import oms.mmc.event.EventNotifier
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fu.core.ui.ConsultFragment
import oms.mmc.permissionshelper.PermissionListener
import oms.mmc.permissionshelper.PermissionsHelper

@Suppress("DEPRECATION")
class MainActivity : BaseFastActivity<MainActivityBinding>() {

    /**
     * Set in initViews, and so is mAdapter; reading either earlier, for example through
     * currentFragment, throws because both are lateinit.
     */
    private lateinit var mViewPager: SlidingViewPager
    private lateinit var mAdapter: FragmentTabAdapter
    private lateinit var mRadioGroup: RadioGroup
    /**
     * Null until initCore builds it; while it is null, onKeyDown falls back to super.onKeyDown.
     */
    private var keyHandler: DoubleBackExitHelper? = null
    private val permissionHelper = PermissionsHelper()

    /**
     * Becomes true after the first back press on the home tab or after onExitRequested, and
     * nothing resets it, so later back presses on that tab go straight to keyHandler.
     */
    private var exitDialogShown: Boolean = false
    private val viewModel: MainViewModel by viewModels()

    /**
     * Asks the adapter for the fragment at the current pager position and creates it if absent, so
     * the check in onKeyDown can instantiate a fragment.
     */
    private val currentFragment: Fragment
        get() = mAdapter.getOrCreateFragment(mViewPager.currentItem)

    // 处理其他模块的Intent
    private fun openModuleFromIntent() {
        // Runs only when the launch intent carries moduleName; with isWeb true that name is opened
        // as a URL and moduleData is ignored.
        intent.getStringExtra("moduleName")?.let { key ->
            val isWeb = intent.getBooleanExtra("isWeb", false)
            val data = intent.getStringExtra("moduleData")
            if (isWeb) {
                PluginNavigator.getInstance().openUrl(this, key)
            } else {
                PluginNavigator.getInstance().openModule(this, key, data)
            }
        }
    }

    private fun initAds() {
        val helper = CompassAdHelper.getInstance()

        // The native-ad load callback calls showDialogIfAlive, and it may arrive after the
        // activity has left the foreground.
        helper.loadNativeAd(this) { showDialogIfAlive() }
        helper.loadFullScreenAd(this)
        helper.loadBannerAd(this)
    }

    private fun initCore() {
        initPermissions()
        initAds()

        PluginNavigator.init(getActivity().applicationContext)
        HuangliConstants.enabled = true
        HuangliConstants.setDebugMode(false)
        // Registers the shared no-op DismissCallback; onDestroy unregisters this activity again.
        ActivityTracker.getInstance().register(this, DismissCallback.instance)
        onSetupHook()
        openModuleFromIntent()
        ClipboardPasswordChecker.checkClipboard(this)

        // When the helper does not consume a back press, this listener finishes the activity,
        // which is how a later back press on the home tab closes the app.
        keyHandler = DoubleBackExitHelper(
            this,
            object : DoubleBackExitHelper.UnhandledKeyListener {
                override fun onKeyUnhandled(keyCode: Int, event: KeyEvent?) {
                    finish()
                }
            })
    }

    /**
     * Called from onCreate after initCore; each call only starts work in the view model or in
     * static helpers, and nothing here uses a result.
     */
    private fun initSdks() {
        // Initialize various SDKs and services
        viewModel.initZiWeiBaziOldDataAndOrder()
        viewModel.loadExitAd()
        viewModel.initHuangliData()
        viewModel.initPassUtils()
        viewModel.initLampSdk()
        viewModel.recoverOrders()
        viewModel.syncLocalData()
        viewModel.ensureContext()
        viewModel.fetchAdjustAttribution()

        OrderRecords.syncOrdersIfStale(applicationContext)
        DatabaseManager.getInstance(applicationContext)
        HuangliInit.init(this);
        LingjiPayHelper.requestPrice(this);
        LoginApi.initAuthData(this);
        OrderSyncHelper.syncData(this);
        BaziOrderUploader.startMigrationService(this)
        PrefsUtils.setLocalPushEnabled(this, true);
        // Sends two broadcasts: one through NotifyReceiver's helper and one explicit intent aimed
        // at OrderNotifyReceiver.
        NotifyReceiver.sendNotifyBroadcast(this)
        sendBroadcast(Intent(this, OrderNotifyReceiver::class.java))
    }

    private fun showDialogIfAlive() {
        // Bails out when finishing or after state is saved, since fragment transactions committed
        // after onSaveInstanceState throw IllegalStateException.
        if (isFinishing || supportFragmentManager.isStateSaved) {
            return
        }
        DialogChecker.instance.showDialog(this)
    }

    private fun initPermissions() {
        // Both outcomes are ignored, so start-up continues whether or not the phone-state and
        // storage permissions are granted.
        permissionHelper.setPermissionListener(object : PermissionListener {
            override fun onDenied(deniedPermissions: Array<String>) {}
            override fun onGranted() {}
        })
        permissionHelper.bindActivity(this)
        // Uses request code 100; onRequestPermissionsResult hands the results back to this helper.
        permissionHelper.requestPermissions(
            this, 100, arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    private fun initViews() {
        // Find views
        mViewPager = findViewById(R.id.fslp_main_vp)
        mRadioGroup = findViewById(R.id.radio_group)

        // Setup adapter
        mAdapter = FragmentTabAdapter(supportFragmentManager, applicationContext)

        // Add tabs (首页 / 风水 / 咨询)
        val tab0 = mRadioGroup.getChildAt(0)
        // Page 0 is the home tab; its tag is made from radio child 0's id and position 0.
        mAdapter.addTab(
            FragmentTabAdapter.makeFragmentName(tab0.id, 0L),
            CeSuanTabFragment::class.java, Bundle(), "首页"
        )

        // 测算
        val cesuanRadioBtn = findViewById<RadioButton>(R.id.cesuan_tab_radiobtn)

        // The view model decides whether and when the measure tab is added; the callback adds a
        // WebPayFragment, which must end up at position 1 for the radio mapping below to hold.
        viewModel.openMeasureTab(cesuanRadioBtn) { tag: String, bundle: Bundle, title: String ->
            getAdapter().addTab(
                tag, WebPayFragment::class.java, bundle, title
            )
        }

        // 风水罗盘
        val tab2 = mRadioGroup.getChildAt(2)
        mAdapter.addTab(
            FragmentTabAdapter.makeFragmentName(tab2.id, 2L),
            MainCompassIndexFragment::class.java, Bundle(), "风水"
        )

        // 咨询
        val tab3 = mRadioGroup.getChildAt(3)
        mAdapter.addTab(
            FragmentTabAdapter.makeFragmentName(tab3.id, 3L),
            ConsultFragment::class.java, Bundle(), "咨询"
        )

        // 圣品
        val shengpinRadioBtn = findViewById<RadioButton>(R.id.shengpin_tab_radiobtn)

        // Same pattern for position 4; the callback also copies the tab title onto the radio
        // button's text.
        viewModel.openCaiShenTab(shengpinRadioBtn) { tag: String, bundle: Bundle, title: String ->
            getAdapter().addTab(
                tag, WebPayFragment::class.java, bundle, title
            )
            shengpinRadioBtn.text = title
        }

        // ViewPager
        mViewPager.adapter = mAdapter
        // With five tabs, a limit of 5 keeps every page's fragment alive from any position.
        mViewPager.setOffscreenPageLimit(5)
        // Replaced right away by selectHomeTab at the end of this method, whose check event moves
        // the pager through the checked-change listener.
        mViewPager.currentItem = 1
        mViewPager.enableScrollable = true

        // Tab click
        mRadioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            val pos = when (checkedId) {
                // Maps button ids to page positions; an unknown id returns without moving the
                // pager.
                R.id.home_tab_radiobtn -> 0
                R.id.cesuan_tab_radiobtn -> 1
                R.id.fslp_fs_tab_radiobtn -> 2
                R.id.zixun_tab_radiobtn -> 3
                R.id.shengpin_tab_radiobtn -> 4
                else -> return@setOnCheckedChangeListener
            }
            mViewPager.currentItem = pos
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Mirrors the page back to the radio group by index, so child i must be a RadioButton
            // for page i. Checking it fires the listener again, which sets the pager to the
            // position it already shows.
            override fun onPageSelected(position: Int) {
                (mRadioGroup.getChildAt(position) as RadioButton).isChecked = true
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Checks radio child 2, the same child whose id builds the compass tab's tag, so the first
        // page shown is whatever the listener maps that id to.
        selectHomeTab()
    }

    private fun selectHomeTab() {
        (mRadioGroup.getChildAt(2) as RadioButton).isChecked = true
    }

    private fun onSetupHook() {}

    override fun setupViewBinding(): MainActivityBinding {
        return MainActivityBinding.inflate(this.layoutInflater)
    }

    override fun initPage() {
        initViews()
        // After the tabs exist, the first-install flag opens the compass list module, with empty
        // data, on top of this screen.
        if (PrefsUtils.isFirstInstallGoCompass(this)) {
            // 跳转到罗盘列表
            PluginNavigator.getInstance().openModule(this, "luo_pan_list", "")
        }
    }

    fun showConsultTab() {
        // Position 3 is the consult tab added in initViews.
        mViewPager.currentItem = 3
    }

    /**
     * Marking the dialog as shown means the next back press on the home tab goes to the exit
     * helper instead of the stay dialog.
     */
    fun onExitRequested() {
        showExitAdIfNeeded()
        exitDialogShown = true
    }

    fun getAdapter(): FragmentTabAdapter {
        return mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to each fragment the adapter holds, skipping null entries and
        // ignoring the request code.
        val frs = mAdapter.fragments
        for (i in 0 until frs.size()) {
            frs.valueAt(i)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate, so the view model already holds the activity while the
        // base class creates the page.
        viewModel.attachActivity(this)
        super.onCreate(savedInstanceState)
        initCore()
        initSdks() // 各种初始化
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.getInstance().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // On the home fragment, the first back press shows the stay dialog and is
                // consumed, and later presses go to keyHandler. On any other tab, back returns to
                // page 0 and the activity stays open.
                if (currentFragment is CeSuanTabFragment) {
                    // 第一次点击返回键，弹出对话框
                    if (!exitDialogShown) {
                        DialogChecker.instance.showExitStayDialog(this)
                        exitDialogShown = true
                        return true
                    } else {
                        // 第二次点击返回键，关闭应用
                        return keyHandler?.handleBackKey(keyCode, event)
                            ?: super.onKeyDown(keyCode, event)
                    }
                }
                mViewPager.currentItem = 0
                return true
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // New intents go to the view model's notification handling; openModuleFromIntent reads
        // only the intent present at creation.
        intent?.let { viewModel.handleNotifyIntent(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun showExitAdIfNeeded() {
        // The exit ad is requested only when the ad manager reports ads enabled.
        val isAdEnabled = GmAdManager.Companion.getInstanceLazy().isAdEnabled()
        if (isAdEnabled) {
            viewModel.showExitAd()
        }
    }

    /**
     * A no-op callback shared through its companion instance, used only to register with
     * ActivityTracker.
     */
    private class DismissCallback : EventNotifier.Callback {
        override fun onCallback() {
        }

        companion object {
            val instance = DismissCallback()
        }
    }
}
