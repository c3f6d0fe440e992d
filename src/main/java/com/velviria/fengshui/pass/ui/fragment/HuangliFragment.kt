/*
 * Shows a daily almanac page in a fragment, with lucky hours, suitable and unsuitable activities,
 * zodiac, eight-character, five-element and deity panels for one day, plus a purchase bar for the
 * date-picking feature. onViewCreated registers a sync receiver, styles the buy button, binds
 * clicks and calls initData. initData sets the buy bar from purchase state and runs
 * loadAlmanacData, which computes every display string into fields. It then copies those fields
 * into static views and builds rows inside several LinearLayouts, so loadAlmanacData must finish
 * before any field is read. Clicks open the date-picking, buy or detail screens or start payment,
 * and a started payment or a sync broadcast hides the buy bar.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.linghit.pay.model.PayOrderModel
import com.linghit.pay.model.PayParams
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangliInit
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtils
import com.velviria.fengshui.lib_base.order.PaymentParams
import com.velviria.fengshui.lib_base.purchase.PurchaseState
import com.velviria.fengshui.lib_base.utils.CommonUtils
import com.velviria.fengshui.lib_base.utils.OrderUtils
import com.velviria.huangli.R
import com.velviria.huangli.activity.HuangliBuyActivity
import com.velviria.huangli.activity.HuangliDetailActivity
import com.velviria.huangli.activity.ZeRiMainActivity
import com.velviria.huangli.bean.AlmanacData
import com.velviria.huangli.contants.HuangliConstants
import com.velviria.huangli.fragment.BasePayFragment
import com.velviria.huangli.impl.PayCallback
import com.velviria.huangli.impl.PayOrderListener
import com.velviria.huangli.util.AlmanacUtils
import com.velviria.huangli.util.FragmentResultHelper
import com.velviria.huangli.util.HuangliPayUtils
import com.velviria.huangli.util.LunarNameProvider
import com.velviria.huangli.util.WeekdayUtils
import oms.mmc.online.OnlineData
import java.util.Calendar

/**
 * Acts as the click listener for the five views wired in bindClickListeners, and passes itself as
 * the callback when HuangliPayUtils starts a payment.
 */
class HuangliFragment : BasePayFragment(), View.OnClickListener, PayOrderListener,
    PayCallback {
    /**
     * Index 0..11 of the current two-hour period, taken from Lunar.getLunarTime; a result of 12 is
     * folded back to 0 in loadAlmanacData.
     */
    private var shichenIndex = 0
    private var shichenList: MutableList<String>? = null
    /**
     * Position of the current period inside shichenList, which is one more than shichenIndex
     * because entry 0 of that list is the title.
     */
    private var shichenHighlight = 0

    private var yiText: String? = null
    private var jiText: String? = null
    private var zodiacText: String? = null//吉祥生肖
    private var animalTopText: String? = null
    private var animalBottomText: String? = null
    /**
     * Slot 0 is the title, slot 1 the stem row and slot 2 the branch row of the day's eight
     * characters.
     */
    private val baziLines = arrayOfNulls<String>(3)
    private var animalResOne = 0
    private var animalResTwo = 0
    /**
     * In this and the next three arrays, slot 0 holds a title or first value and the remaining
     * slots are filled by loadAlmanacData, then rendered by fillLinearLayout.
     */
    private var huangdaoLines: Array<String?>? = arrayOfNulls(2)
    /**
     * Three slots: the title, then two lines that each hold up to two deity names.
     */
    private var jishenLines: Array<String?>? = arrayOfNulls(3)
    private var xiongshenLines: Array<String?>? = arrayOfNulls(3)
    private var taishenLines: Array<String?>? = arrayOfNulls(2)
    private var xishen: String? = null
    private var caishen: String? = null
    private var guishen: String? = null
    private var shengmen: String? = null
    /**
     * Slot 0 is the title and slots 1 to 5 are label-and-value rows, which initData splits at the
     * last space for coloring.
     */
    private val wuxingLines = arrayOfNulls<String>(6)
    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private var synOrder: SyncOrderReceiver? = null

    /**
     * 购买服务
     */
    private var payHelper: PurchaseState? = null

    private var resultHelper: FragmentResultHelper? = null


    private var dateText: String? = null
    private var dayText: String? = null
    private var lunarDateText: String? = null
    private var weekdayText: String? = null
    /**
     * Stem and branch indices of the day's first two-hour period; the lucky-hour loop offsets both
     * by the period number.
     */
    private var tianGanIndex = 0
    private var diZhiIndex = 0
    private var stringResolver: LunarNameProvider? = null
    private var almanacData: AlmanacData? = null
    /**
     * Compared with themeStyleB in getAnimalResId; both are 1, so the red icon prefix is the one
     * chosen.
     */
    private val themeStyleA = 1

    // 凶
    private val inauspiciousLabel = "\u51f6"

    private val themeStyleB = 1
    private val auspiciousLabel = "\u5409"

    /**
     * Uses requireView, so it can run only once the view exists; it is called from onViewCreated.
     */
    private fun bindClickListeners() {
        requireView().findViewById<Button>(R.id.fslp_huangli_buy_bottom_box).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vip_buy_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.huangli_zeri).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.huangli_yi_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.huangli_ji_tv).setOnClickListener(this)
    }

    /**
     * Fills every display field for one day; the day is taken from the activity intent's
     * "ext_data" millis or defaults to now.
     */
    private fun loadAlmanacData() {
        val activity = activity
        // -1 marks that no date was passed, in which case the current time is kept.
        val l = activity?.intent?.getLongExtra("ext_data", -1L) ?: -1L
        val cl = Calendar.getInstance()
        // When an explicit date is shown, the entry to the date-picking screen is hidden.
        if (l != -1L) {
            cl.timeInMillis = l
            val tv = requireView().findViewById<TextView>(R.id.huangli_zeri)
            tv.visibility = View.GONE
        }
        //初始化数据
        val month = cl[Calendar.MONTH] + 1
        weekdayText = WeekdayUtils.getWeekdayName(cl[Calendar.DAY_OF_WEEK].toString())
        // Month is zero-padded to two digits, for example 3 becomes "03", followed by the weekday
        // name.
        dateText = "${cl[Calendar.YEAR].toString()}/${if (month >= 10) "$month" else "0$month"} 星期$weekdayText"
        dayText = cl[Calendar.DAY_OF_MONTH].toString()
        //获取农历时辰
        shichenIndex = Lunar.getLunarTime(cl[Calendar.HOUR_OF_DAY])
        if (12 == shichenIndex) {
            shichenIndex = 0
        }
        // Must run before AlmanacUtils.getAlmanacData below.
        HuangliInit.initialize(activity)
        almanacData = AlmanacUtils.getAlmanacData(getFragmentContext(), cl, false)
        // Resets the calendar to the almanac's solar day at hour 0, so that cyclicalTime is the
        // stem and branch of the day's first period, which the loop then offsets.
        cl.clear()
        cl.timeInMillis = (almanacData as HuangLi).solar.timeInMillis
        cl[Calendar.HOUR_OF_DAY] = 0
        val lunar = LunarUtils.solarToLunar(cl)
        lunarDateText = Lunar.getLunarDateString(lunar)
        stringResolver = LunarNameProvider(getFragmentContext())
        val cyclicalTime = lunar.cyclicalTime
        tianGanIndex = Lunar.getTianGanIndex(cyclicalTime)
        diZhiIndex = Lunar.getDiZhiIndex(cyclicalTime)
        //calculate almuanc
        var tvShichenGan: String = ""
        var tvShichenZhi: String = ""
        // Builds 13 entries: a title, then one per period as stem, branch, a blank line and a
        // label. The label is the inauspicious one when shichenxiongji[i] is -1 and the auspicious
        // one otherwise.
        shichenList = ArrayList<String>().also {
            it.add("吉祥时辰")
            for (i in 0..11) {
                val gan = Lunar.getTianGanString(tianGanIndex + i, stringResolver)
                val zhi = Lunar.getDiZhiString(diZhiIndex + i, stringResolver)
                val xj = if (-1 == (almanacData as HuangLi).shichenxiongji[i]) inauspiciousLabel else auspiciousLabel
                it.add("$gan\n$zhi\n\n$xj")
                // Records the current period's stem and branch for the eight-character rows and
                // shifts the highlight by one for the title entry.
                if (i == shichenIndex) {
                    shichenHighlight = i + 1
                    tvShichenGan = gan
                    tvShichenZhi = zhi
                }
            }
        }
        // Entries are separated by "#"; trailing empty pieces are dropped so a final "#" adds no
        // blank item.
        val line_yi: Array<String> = "${(almanacData as HuangLi).yidata}".split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val line_ji: Array<String> = "${(almanacData as HuangLi).jidata}".split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // 宜、忌各取最多前四项
        val yiBuffer = StringBuffer()
        val jiBuffer = StringBuffer()
        // Keeps at most the first four items, so six items show only items 0 to 3; suitable items
        // are separated by one space and unsuitable ones by two.
        for (i in line_yi.indices) {
            if (i > 3) break
            yiBuffer.append(line_yi[i] + " ")
        }
        yiText = yiBuffer.toString()
        for (i in line_ji.indices) {
            if (i > 3) break
            jiBuffer.append(line_ji[i] + "  ")
        }
        jiText = jiBuffer.toString()
        val shengxiao = resources.getStringArray(R.array.huangli_shengxiao)
        val shengxiaoId = (almanacData as HuangLi).luckyzodiac
        // luckyzodiac holds indices into the zodiac string array, and three of them are read here.
        zodiacText = shengxiao[shengxiaoId[0]] + " " + shengxiao[shengxiaoId[1]] + " " + shengxiao[shengxiaoId[2]]
        //实体化animalzcStr
        val lineBreak = Regex("\n")
        val animalzcStr = almanacData!!.animalzcStr
        // Line breaks are replaced with a full-width space so the text stays on one line.
        val animalzcStr_use = animalzcStr.replace(lineBreak, "　")
        val animal = (almanacData as HuangLi).animal
        val animalzc = (almanacData as HuangLi).animalzc
        animalResOne = getAnimalResId(animal)
        animalResTwo = getAnimalResId(animalzc)
        animalTopText = animalzcStr_use
        animalBottomText = almanacData!!.animalcsnsStr
        //实体化cyclicalYearStr
        val animalcyclicalyearStr = (almanacData as HuangLi).animal
        baziLines[0] = "今日八字"
        // Removing "#" turns a value like "甲#子" into "甲子". Row 1 takes the first character of the
        // year, month and day values plus the current period's stem; row 2 takes the second
        // characters plus the period's branch.
        baziLines[1] =
            "${almanacData!!.cyclicalYearStr.replace("#", "").substring(0, 1)} ${almanacData!!.cyclicalMonthStr.replace("#", "").substring(0, 1)} ${almanacData!!.cyclicalDayStr.replace("#", "").substring(0, 1)} $tvShichenGan"
        baziLines[2] =
            "${almanacData!!.cyclicalYearStr.replace("#", "").substring(1, 2)} ${almanacData!!.cyclicalMonthStr.replace("#", "").substring(1, 2)} ${almanacData!!.cyclicalDayStr.replace("#", "").substring(1, 2)} $tvShichenZhi"
        //实体化wuxing
        val titleGan = resources.getString(R.string.almanac_huangli_tiangan)
        val titleDiZhi = resources.getString(R.string.almanac_huangli_dizhi)
        val titleNaYin = resources.getString(R.string.almanac_huangli_nayin)
        val titleXingXiu = resources.getString(R.string.almanac_huangli_xingxiu)
        val titleJianChu = resources.getString(R.string.almanac_huangli_jianchu)
        val wuxingGan = almanacData!!.tianGanWuXingStr.toString()
        val wuXingZhi = almanacData!!.diZhiWuXingStr.toString()
        // Uses the second character of each five-element string, so both strings need at least two
        // characters.
        var strGanWuXing = wuxingGan[1].toString()
        var strZhiWuXing = wuXingZhi[1].toString()
        //干支
        strGanWuXing = "${almanacData!!.cyclicalDayStr.substring(0, almanacData!!.cyclicalDayStr.indexOf("#"))}$strGanWuXing"
        strZhiWuXing = "${almanacData!!.cyclicalDayStr.substring(almanacData!!.cyclicalDayStr.indexOf("#") + 1, almanacData!!.cyclicalDayStr.length)}$strZhiWuXing"//结束
        var strNaYin = almanacData!!.nayinwuxingStr//纳音
        // Cuts at the first "#", then drops the first two characters; for example "ABCD#E" becomes
        // "CD", which is then prefixed with a full-width space.
        if (strNaYin.contains("#")) strNaYin = strNaYin.substring(0, strNaYin.indexOf("#"))
        if (strNaYin.length >= 2) strNaYin = strNaYin.substring(2, strNaYin.length)//结束
        strNaYin = "　$strNaYin"
        val strXingXiu = almanacData!!.xingXiuStr//星宿
        val strJianChu = almanacData!!.jianChuStr//建除
        wuxingLines[0] = "今日五行"
        wuxingLines[1] = "$titleGan $strGanWuXing"
        wuxingLines[2] = "$titleDiZhi $strZhiWuXing"
        wuxingLines[3] = "$titleNaYin $strNaYin"
        wuxingLines[4] = "$titleXingXiu $strXingXiu"
        wuxingLines[5] = "$titleJianChu $strJianChu"
        huangdaoLines!![0] = almanacData!!.huangdaoStr
        huangdaoLines!![1] = almanacData!!.xingshenStr
        val line_jishen_new: Array<String> = (almanacData as HuangLi).jishen.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val line_xiongshen_new: Array<String> = (almanacData as HuangLi).xiongshen.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var titleIndex = 0
        jishenLines!![titleIndex] = "吉神"
        var index = 1
        // Pairs up to four names into slots 1 and 2. A name at an even position starts a slot with
        // a trailing space, and the next name is appended before moving on. For example [A, B, C]
        // gives "A B" and "C ", and a slot that gets no names stays null.
        for (pos in line_jishen_new.indices) {
            if (pos > 3) break
            if ((pos + 1) % 2 == 0) {
                jishenLines!![index] += line_jishen_new[pos]
                index += 1
            } else {
                jishenLines!![index] = "${line_jishen_new[pos]} "
            }
        }
        titleIndex = 0
        xiongshenLines!![titleIndex] = "凶煞"
        index = 1
        // Same pairing as the auspicious deity loop, applied to the inauspicious list.
        for (pos in line_xiongshen_new.indices) {
            if (pos > 3) break
            if ((pos + 1) % 2 == 0) {
                xiongshenLines!![index] += line_xiongshen_new[pos]
                index += 1
            } else {
                xiongshenLines!![index] = "${line_xiongshen_new[pos]} "
            }
        }
        taishenLines!![0] = "今日胎神"
        taishenLines!![1] = (almanacData as HuangLi).taishen
        xishen = almanacData!!.xishenfwStr
        caishen = almanacData!!.caishenfwStr
        guishen = almanacData!!.guishenfwStr
        shengmen = almanacData!!.shengmenfwStr
    }

    /**
     * Registered as not exported, so only broadcasts sent from within this app reach it.
     */
    private fun registerSyncReceiver() {
        synOrder = SyncOrderReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder")
        activity?.let {
            ContextCompat.registerReceiver(it, synOrder, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the caller attaches the returned view.
        return inflater!!.inflate(R.layout.activity_haungli, container, false)
    }

    // 支付回调接口数据
    override fun fillPaymentParams(params: PaymentParams?): PaymentParams {
        params?.shopName = OrderUtils.getConfig(activity, "黄历择日")
        params?.degree = -1
        params?.preciseDegrees = -1
        params?.fangwei = "黄历择日"
        params?.shopContent = "黄历择日"
        return params!!
    }

    /**
     * Hides the bottom buy bar when the order-sync broadcast arrives.
     */
    private inner class SyncOrderReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val mLockView = requireView().findViewById<ConstraintLayout>(R.id.bottom_buy_layout)
            mLockView.visibility = View.GONE
        }
    }

    //onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultHelper?.onActivityResult(requestCode, resultCode, data)
    }

    //activity other
    fun fillLinearLayout(layout: LinearLayout?, strs: Array<String?>?) {
        for (i in strs!!.indices) {
            val str = strs[i]
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER_HORIZONTAL
            val tv = TextView(activity)
            tv.text = str
            if (i == 0) {
                tv.textSize = 15f
                tv.setTextColor(Color.RED)
            } else tv.textSize = 13f
            tv.layoutParams=lp
            layout?.addView(tv)
        }
    }

    /**
     * Matches the clicked view by identity against views looked up by id, and starts the built
     * intent after the chain only if one was set.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            var intent: Intent? = null
            if (v === requireView().findViewById<TextView>(R.id.huangli_zeri)) { // 进入择日页
                CommonUtils.logEvent(activity, "huangli_zeri_enter_click")
                if (HuangliConstants.USE_PURCHASE_VIP) {
                    // When the VIP flag is on, an existing purchase opens the date-picking screen;
                    // otherwise the buy screen opens.
                    if (payHelper!!.hasHuangli()) {
                        //如果已经购买
                        intent = Intent(activity, ZeRiMainActivity::class.java)
                    } else {
                        intent = Intent(activity, HuangliBuyActivity::class.java)
                    }
                } else {
                    intent = Intent(activity, ZeRiMainActivity::class.java)
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            } else if (v === requireView().findViewById<TextView>(R.id.huangli_yi_tv)) { // 宜事件
                CommonUtils.logEvent(activity, "huangli_yi_enter_click")
                intent = Intent(activity, HuangliDetailActivity::class.java)
                finishDetailIntent(intent)
            } else if (v === requireView().findViewById<TextView>(R.id.huangli_ji_tv)) { // 忌事件
                CommonUtils.logEvent(activity, "huangli_ji_enter_click")
                intent = Intent(activity, HuangliDetailActivity::class.java)
                finishDetailIntent(intent)
            } else if (v === requireView().findViewById<Button>(R.id.fslp_huangli_buy_bottom_box)) { // 底部购买的按钮
                CommonUtils.logEvent(activity, "zeri_lock_buy_click")
                val products: MutableList<PayParams.Products> =
                    java.util.ArrayList<PayParams.Products>()
                val product: PayParams.Products = PayParams.Products()
                product.setId("100350037")
                val jsonObject: JsonObject = JsonObject()
                jsonObject.addProperty("degree", "-1")
                product.setParameters(jsonObject)
                products.add(product)
                // Starts the payment flow inherited from BasePayFragment.
                launchPay(20) // 支付
            } else if (v === requireView().findViewById<Button>(R.id.vip_buy_btn)) {
                // 此按钮点击不做处理
            }
            if (intent != null) {
                startActivity(intent)
            }
        }
    }

    /**
     * Adds the single-top flag, the current time as "ext_data" and 0 as "ext_data_1".
     */
    private fun finishDetailIntent(intent: Intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val mCalendar = Calendar.getInstance()
        intent.putExtra("ext_data", mCalendar.timeInMillis)
        intent.putExtra("ext_data_1", 0)
    }

    override fun onEmptyHook() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration done in registerSyncReceiver.
        if (activity != null) synOrder?.let { activity?.unregisterReceiver(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the purchase state on each resume, so the check in onClick reads a fresh
        // instance.
        payHelper = PurchaseState(activity)
    }

    /**
     * The receiver is registered before initData, and the buy button text is set before clicks are
     * bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerSyncReceiver()
        OnlineData.getInstance()
            .getKey(activity, "fslp_huangli_price", "9")
        // 底部购买框
        val lockBtnStr = getString(R.string.luopan_pay_huangli_txt)
        // Color, 14dp size and bold are each applied over the whole purchase text.
        val spannableString = SpannableString(lockBtnStr)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FFE9CC"))
        val allSpan = AbsoluteSizeSpan(14, true)
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(
            foregroundColorSpan, 0, spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(allSpan, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(boldSpan, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#FFBA5F"))
        val allSpan1 = AbsoluteSizeSpan(10, true)
        val priceBuilder = SpannableStringBuilder()
        priceBuilder.append(spannableString)
        val mBottomBuyLockBtn = requireView().findViewById<Button>(R.id.fslp_huangli_buy_bottom_box)
        mBottomBuyLockBtn.text = priceBuilder
        bindClickListeners()
        initData()
    }

    override fun onContentViewCreated(contentView: View?) {}

    /**
     * Creates the helpers first because the buy bar visibility and onActivityResult depend on
     * them. Then it runs loadAlmanacData before reading any field it fills.
     */
    override fun initData() {
        resultHelper = FragmentResultHelper(this)
        payHelper = PurchaseState(activity)
        // The buy bar is shown only when no purchase is recorded.
        if (payHelper!!.hasHuangli()) {
            requireView().findViewById<ConstraintLayout>(R.id.bottom_buy_layout)?.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.bottom_buy_layout)?.visibility = View.VISIBLE
        }
        loadAlmanacData()
        requireView().findViewById<TextView>(R.id.huangli_top_date)?.text = dateText
        requireView().findViewById<TextView>(R.id.huangli_top_day)?.text = dayText
        requireView().findViewById<TextView>(R.id.huangli_top_lunar)?.text = lunarDateText
        requireView().findViewById<TextView>(R.id.huangli_yi_tv)?.text = yiText
        requireView().findViewById<TextView>(R.id.huangli_ji_tv)?.text = jiText
        requireView().findViewById<TextView>(R.id.huangli_luck_shengxiao)?.text = zodiacText
        requireView().findViewById<TextView>(R.id.huangli_animal_bottom)?.text = animalBottomText
        requireView().findViewById<TextView>(R.id.huangli_animal_top)?.text = animalTopText
        requireView().findViewById<ImageView>(R.id.huanglli_lunar_sx_one)?.setImageResource(animalResOne)
        requireView().findViewById<ImageView>(R.id.huanglli_lunar_sx_two)?.setImageResource(animalResTwo)
        requireView().findViewById<TextView>(R.id.huangli_xi_tv)?.text = xishen
        requireView().findViewById<TextView>(R.id.huangli_cai_tv)?.text = caishen
        requireView().findViewById<TextView>(R.id.huangli_gui_tv)?.text = guishen
        requireView().findViewById<TextView>(R.id.huangli_sheng_tv)?.text = shengmen
        //now add wuxing
        requireView().findViewById<LinearLayout>(R.id.huangli_lunar_wuxing)?.removeAllViews()
        for (pos in wuxingLines.indices) {
            val str = wuxingLines[pos]
            var tv:TextView
            if (pos == 0) {
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.bottomMargin = 17
                tv = TextView(activity)
                tv.setTextColor(Color.RED)
                tv.textSize = 15f
                tv.text = str
                tv.layoutParams=lp
            } else {
                // Colors from the last space to the end, so in "label value" the space and the
                // value take the brown color.
                val spaceIndex = str!!.lastIndexOf(" ")
                val builder = SpannableStringBuilder(str)
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#AE845B")), spaceIndex, str.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                tv = TextView(activity)
                tv.text = builder
            }
            requireView().findViewById<LinearLayout>(R.id.huangli_lunar_wuxing)?.addView(tv)
        }
        //fill bazi
        for (pos in baziLines.indices) {
            var str = baziLines[pos]
            var tv:TextView
            if (pos == 0) {
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.bottomMargin = 17
                lp.leftMargin = 0
                lp.gravity = Gravity.LEFT
                tv = TextView(activity)
                tv.setTextColor(Color.RED)
                tv.textSize = 15f
                tv.text = str
                tv.layoutParams=lp
            } else {
                tv = TextView(activity)
                tv.text = str
            }
            requireView().findViewById<LinearLayout>(R.id.huangli_lunar_bazi)?.addView(tv)
        }
        // Adds 13 equal-width cells (weight 1, width 0). Cell 0 is the red 15sp title, and the
        // cell at shichenHighlight is also turned red.
        for (m in 0..12) {
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.weight = 1f
            lp.width = 0
            val tv = TextView(activity)
            tv.text = shichenList!![m]
            if (m == 0) {
                lp.rightMargin = 18
                lp.leftMargin = 19
                tv.setTextColor(Color.RED)
                tv.textSize = 15f
            } else tv.textSize = 13f
            if (m == shichenHighlight) {
                tv.setTextColor(Color.RED)
            }
            tv.layoutParams=lp
            requireView().findViewById<LinearLayout>(R.id.huangli_lunar_shichen)?.addView(tv)
        }
        //fill huangdao, jishen, xiongsha
        val layoutGH = requireView().findViewById<LinearLayout>(R.id.huangli_lunar_huangdao)
        fillLinearLayout(layoutGH, huangdaoLines)
        val layoutJS = requireView().findViewById<LinearLayout>(R.id.huangli_lunar_jishen)
        fillLinearLayout(layoutJS, jishenLines)
        val layoutXS = requireView().findViewById<LinearLayout>(R.id.huangli_lunar_xs)
        fillLinearLayout(layoutXS, xiongshenLines)
        //fill taishen
        val layoutTS = requireView().findViewById<LinearLayout>(R.id.huangli_lunar_ts)
        fillLinearLayout(layoutTS, taishenLines)
    }

    // 获取对应的生肖图标(与对应数字对应)
    fun getAnimalResId(number: Int): Int {
        var strName: String = "almanac_animal_green_"
        if (themeStyleA == themeStyleB) {
            strName = "almanac_animal_red_"
        }
        var resId = 0
        try {
            val ivName = strName + number
            resId = resources.getIdentifier(ivName, "drawable", activity?.packageName)
        } catch (e: Exception) {
            resId = R.drawable.almanac_animal_green_0
        }
        return resId
    }

    // 启动支付流程
    override fun startPayment(payOrderModel: PayOrderModel?) {
        val params = HuangliPayUtils.getProducts(payOrderModel, "fengshui_zeri")
        try {
            val orderId = payOrderModel?.orderId
            val weixinParams = HuangliPayUtils.getOrderParams("fengshui_zeri", orderId)
            HuangliPayUtils.getInstance()
                .pay(activity, weixinParams, params, this)
            val mLockView = requireView().findViewById<ConstraintLayout>(R.id.bottom_buy_layout)
            mLockView.visibility = View.GONE
        } catch (e: Exception) {
            // 支付发起失败时不做处理
        }
    }
}
