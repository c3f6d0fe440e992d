/*
 * Shows a centered almanac popup for the current day, with lunar and solar dates, the weekday and
 * up to six yi and ji entries. It also holds a native ad and buttons that open the date-selection
 * module or close the popup. onCreate wires the buttons and schedules a single data load on the
 * main thread 800 ms later, and onShow attaches the ad. Views are looked up once through an
 * id-to-view cache that the loader and onClick share.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.manager.CompassAdHelper
import com.velviria.fengshui.pass.navigation.PluginNavigator
import com.velviria.huangli.util.AlmanacUtils
import com.velviria.huangli.util.WeekdayUtils
import oms.mmc.fast.base.util.ResUtils
import java.util.Calendar

class FslpHuangLiAlertDialog(var context: FragmentActivity) : CenterPopupView(context), View.OnClickListener {

    private val viewCache: HashMap<Int, View> = HashMap()
    /**
     * Uses the main looper so the delayed load runs on the UI thread, where the text views can be
     * updated.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted once from onCreate; it never reschedules itself.
     */
    private val refreshTask = Runnable { getHuangLiData() }

    override fun show(): BasePopupView {
        XPopup.Builder(context).let {
            it.dismissOnBackPressed(false)
            it.dismissOnTouchOutside(false)
            it.asCustom(this)
        }
        return super.show()

    }

    private fun addAdView() {
        // A view that already has a parent can't be added to another container, so an ad still
        // attached elsewhere is skipped rather than moved.
        CompassAdHelper.getInstance().getNativeAdView()?.let { adView ->
            if (adView.parent == null) {
                val container = findCachedView(R.id.HuangLiDialog_flAdContainer) as FrameLayout
                container.addView(adView)
            }
        }
    }

    private fun getHuangLiData() {
        // Stops when the popup was dismissed during the 800 ms delay.
        if (isDismiss()) return
        val nowDate = Calendar.getInstance()
        val nowMonth = nowDate[Calendar.MONTH] + 1
        val week: String? = WeekdayUtils.getWeekdayName(nowDate[Calendar.DAY_OF_WEEK].toString())
        val huangli = AlmanacUtils.getAlmanacData(context.applicationContext, nowDate, true)
        // The yi and ji data are '#'-separated, so splitting gives one entry per array slot.
        val yiarr: Array<String> = huangli.yidata.toString().split("#").toTypedArray()
        val jiarr: Array<String> = huangli.jidata.toString().split("#").toTypedArray()
        val yiResult = StringBuffer()
        val jiResult = StringBuffer()
        // Keeps at most the first six entries, each followed by one space. For 'a#b#c#d#e#f#g' the
        // result is 'a b c d e f ', and the seventh entry is dropped.
        for (i in yiarr.indices) {
            if (i < 6) {
                yiResult.append(yiarr[i] + " ")
            } else break
        }
        val yiString = yiResult.toString()
        // Same six-entry limit as for yi, but each ji entry is followed by two spaces.
        for (j in jiarr.indices) {
            if (j < 6) {
                jiResult.append(jiarr[j] + "  ")
            } else break
        }
        val jiString = jiResult.toString()

        val yiContent = findCachedView(R.id.HuangLiDialog_tvYiContent)
        val jiContent = findCachedView(R.id.HuangLiDialog_tvJiContent)
        val lunarDate = findCachedView(R.id.HuangLiDialog_tvLunarDate)
        val lunarMonth = findCachedView(R.id.HuangLiDialog_tvLunarMonth)
        val solarDate = findCachedView(R.id.HuangLiDialog_tvSolarDay)
        val solarWeek = findCachedView(R.id.HuangLiDialog_tvWeek)
        // Only the yi view is checked. When it is absent, nothing is written; otherwise all six
        // views are cast to TextView and filled.
        if (yiContent == null) return else {
            (yiContent as TextView).text = yiString
            (jiContent as TextView).text = jiString
            (lunarDate as TextView).text = huangli.lunarMonthStr + huangli.lunarDayStr
            (lunarMonth as TextView).text = huangli.lunarMonthStr
            (solarDate as TextView).text = huangli.solarDay.toString()
            (solarWeek as TextView).text = ResUtils.getString(R.string.fslp_huangli_alert_week, week as Any)
        }

    }

    private fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    override fun onCreate() {
        findCachedView(R.id.HuangLiDialog_tvGoHuangLi)!!.setOnClickListener(this)
        findCachedView(R.id.HuangLiDialog_ivClose)!!.setOnClickListener(this)
        findCachedView(R.id.HuangLiDialog_tvExit)!!.setOnClickListener(this)

        handler.postDelayed(refreshTask, 800L)
    }

    /**
     * The ad is attached on each show rather than in onCreate; the parent check in addAdView keeps
     * an ad that is already attached from being added again.
     */
    override fun onShow() {
        super.onShow()
        addAdView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.mobile_luopan_huangli_alert_dialog
    }

    override fun onClick(v: View?) {
        when (v) {
            findCachedView(R.id.HuangLiDialog_tvGoHuangLi) -> {
                // Opens the zeri page of the yunshi module before dismissing.
                go2ZeRi()
                dismiss()
            }
            findCachedView(R.id.HuangLiDialog_ivClose) -> dismiss()
            findCachedView(R.id.HuangLiDialog_tvExit) -> dismiss()
        }
    }

    private fun go2ZeRi() {
        PluginNavigator.getInstance().openModule(context, "yunshi", "zeri")
    }
}
