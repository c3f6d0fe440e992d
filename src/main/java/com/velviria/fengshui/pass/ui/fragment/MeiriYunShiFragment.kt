/*
 * Shows a daily fortune page for the stored contact. On view creation it registers a broadcast
 * receiver and wires the hour strip and the chart's subject buttons. It then either sends the user
 * to add a contact (request code 100) or calls loadYunshiData. loadYunshiData fills the profile
 * header, requests the fortune from the server, decrypts and parses the reply into DayYunshiBean,
 * and fills text, progress bars, twelve hour cells and a seven-point chart. The four weekly score
 * lists stay in fields so later radio changes can redraw the chart without a new request.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.velviria.alg.huangli.core.HuangliInit
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtils
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.core.AesUtils
import com.velviria.fengshui.lib_base.core.FengShuiApi
import com.velviria.fengshui.lib_base.ui.LazyFragment
import com.velviria.fengshui.pass.adapter.ShiChengAdapter
import com.velviria.fengshui.pass.callback.StringCallback
import com.velviria.fengshui.pass.module.bean.DayYunshiBean
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.utils.JinriYunchengUtils
import com.velviria.fengshui.pass.utils.YunShiChartView
import com.velviria.fengshui.pass.view.HorizontalProgressBarWithNumber
import com.velviria.huangli.bean.AlmanacData
import com.velviria.huangli.util.AlmanacUtils
import com.velviria.huangli.util.LunarNameProvider
import com.velviria.huangli.util.WeekdayUtils
import com.velviria.linghit.plugin.linghit_database.wrapper.base.ContactWrapper
import com.velviria.ziweibazicommon.contact.ContactManager
import oms.mmc.app.baziyunshi.activity.AddPersonActivity
import oms.mmc.app.baziyunshi.activity.PersonManagerActivity
import oms.mmc.app.baziyunshi.constant.DateFormats
import oms.mmc.app.baziyunshi.util.BaziDateUtils
import oms.mmc.fortunetelling.independent.ziwei.util.DateUtil
import oms.mmc.util.DensityUtils
import oms.mmc.util.LogUtils
import oms.mmc.widget.graphics.SimpleAnimView
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Acts as its own click listener: onClick tells views apart by comparing them with the instances
 * returned by findCachedView.
 */
class MeiriYunShiFragment : LazyFragment(),
    View.OnClickListener {
    /**
     * Set in onSuccess from the current date; its solar time is used to rebuild a calendar at hour
     * 0 of that day.
     */
    private var almanacData: AlmanacData?= null
    /**
     * Created in setupYunshiViews, which onViewCreated runs before loadYunshiData, so the response
     * callback can rely on it.
     */
    private lateinit var shichengAdapter: ShiChengAdapter
    /**
     * Hour cell marked in the adapter: starts at 0 and is set in the twelve-cell loop when the
     * loop index equals the current hour index; if none matches it keeps its previous value.
     */
    private var selectedIndex: Int? = 0
    /**
     * A new dialog is made on every loadYunshiData call; callbacks dismiss it only while the host
     * activity is not finishing.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Contact whose fortune is shown. It is refreshed by isNeedStartAdd and by the broadcast
     * receiver, and loadYunshiData dereferences it with !!, so it must be non-null there.
     */
    private var person: ContactWrapper? = null

    /**
     * Kept in a field so onDestroy unregisters the same instance that was registered.
     */
    private var timeChangeReceiver: BroadcastReceiver? = null

    /**
     * Weekly scores from the last successful response; empty until then, so a subject change
     * before any data arrives draws seven zero levels.
     */
    private var daily_scores: List<Int> = ArrayList()
    private var career_scores: List<Int> = ArrayList()
    private var emotion_scores: List<Int> = ArrayList()
    private var wealth_scores: List<Int> = ArrayList()


    /**
     * Reads the contact with getContact(true). When it is null, AddPersonActivity starts with
     * request code 100 and true is returned so onViewCreated stops before loading;
     * onActivityResult handles the outcome. Any exception is swallowed and yields false.
     */
    private fun isNeedStartAdd(): Boolean {
        return try {
            person = ContactManager.getInstance().getContact(true)
            if (person == null) {
                val intent = Intent(activity, AddPersonActivity::class.java)
                startActivityForResult(intent, 100)
                return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Goes through findCachedView so the very instances registered here are the ones onClick
     * compares against.
     */
    private fun bindClickListeners() {
        (findCachedView(R.id.bazi_sendto_huangli) as TextView).setOnClickListener(this)
        (findCachedView(R.id.meiriUserManager) as Button).setOnClickListener(this)
        (findCachedView(R.id.banner) as ImageView).setOnClickListener(this)
    }

    /**
     * Builds the horizontal hour strip and the chart-subject listener; both rely on requireView,
     * so they must run after the view exists.
     */
    private fun setupYunshiViews() {
        shichengAdapter = ShiChengAdapter(object : StringCallback {
            override fun onResult(content: String) {
                // The adapter reports the chosen hour's text, shown behind a fixed label.
                val curView: TextView? = requireView().findViewById<TextView>(R.id.bazi_yuncheng_dangqiang)
                curView!!.text = "当前：" + content
            }
        })

        val ry: RecyclerView? = requireView().findViewById<RecyclerView>(R.id.bazi_yuncheng_dangqiang_detail)
        ry!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        ry.adapter = shichengAdapter

        // Each check change restarts the chart: it resets the draw manager, sets a 9dp margin
        // converted to pixels, puts the level array of the matching score list, then starts a new
        // YunShiChartView draw. An id not listed puts no point array.
        requireView().findViewById<RadioGroup>(R.id.lingji_yunshi_chart_subject).setOnCheckedChangeListener { group, checkedId ->
            val simpleAnimView: SimpleAnimView? = requireView().findViewById<SimpleAnimView>(R.id.lingji_yunshiu_chart)
            val drawManager = simpleAnimView!!.drawManager
            drawManager.reset()
            drawManager.putParam("margin", DensityUtils.dipToPx(activity,
                9f
            ))
            when (checkedId) {
                R.id.lingji_yunshi_subject1 -> {
                    drawManager.putParam("yunshi_piont", scoresToLevels(daily_scores))
                }
                R.id.lingji_yunshi_subject4 -> {
                    drawManager.putParam("yunshi_piont", scoresToLevels(career_scores))
                }
                R.id.lingji_yunshi_subject2 -> {
                    drawManager.putParam("yunshi_piont", scoresToLevels(emotion_scores))
                }
                R.id.lingji_yunshi_subject3 -> {
                    drawManager.putParam("yunshi_piont", scoresToLevels(wealth_scores))
                }
            }
            drawManager.startDraw(YunShiChartView())
        }
    }

    /**
     * Listens for one custom action. On receipt it reloads the contact with getContact(false),
     * reloads the data only while the fragment has a view (loadYunshiData uses requireView), and
     * finishes the host activity when no contact is left.
     */
    private fun registerTimeChangeReceiver() {
        val filter = IntentFilter()
        filter.addAction("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi")
        timeChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                person = ContactManager.getManager().getContact(false)
                if (person != null) {
                    if (view != null) loadYunshiData()
                } else {
                    activity?.finish()
                }
            }
        }
        // Registered on the host activity; if activity is null nothing is registered, which
        // onDestroy's try block tolerates.
        activity?.registerReceiver(timeChangeReceiver, filter)
    }

    /**
     * attachToRoot is false, so the returned view is the layout root itself.
     */
    override fun inflateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.activity_meiri_yunshi, container, false)
    }

    /**
     * Order matters: HuangliInit runs before any almanac lookup, and setupYunshiViews creates the
     * lateinit adapter that the response callback later uses, so both precede loadYunshiData.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        HuangliInit.init(activity)
        registerTimeChangeReceiver()
        setupYunshiViews()
        bindClickListeners()
        // This early return also skips the config checks below, so both optional sections stay
        // visible on this pass.
        if (isNeedStartAdd()) {
            return
        }
        loadYunshiData()

        // Both flags default to true; a false value hides the weekly block or the second
        // lucky-item block respectively.
        val openWeekYunshi: Boolean = FslpUtils.getConfigBoolean("openWeekYunshi", true)
        val openTodayYunshi = FslpUtils.getConfigBoolean("openTodayYunshi", true)
        if (openWeekYunshi==false){
            val weekYunshi:LinearLayout? = requireView().findViewById<LinearLayout>(R.id.weekYunshi)
            weekYunshi!!.visibility= View.GONE
        }
        if (openTodayYunshi==false){
            val kaiyunTwo:ConstraintLayout? = requireView().findViewById<ConstraintLayout>(R.id.kaiyunTwo)
            kaiyunTwo!!.visibility= View.GONE
        }
    }

    /**
     * Fills the header synchronously, shows the dialog, then starts the request; everything else
     * happens in the callbacks once the response arrives.
     */
    fun loadYunshiData() {
        loadingDialog = LoadingDialog(activity)
        loadingDialog.setMessage(resources.getString(R.string.meiri_loading_tip))
        requireView().findViewById<TextView>(R.id.meiriUserName).text = person?.name

        // The birthday is parsed once and formatted two ways: DATE_FORMAT for the request,
        // BaziDateUtils for the on-screen text.
        val born = person!!.birthday
        val calendar = DateUtil.parseTime(born)
        val format_data: String = DateFormats.DATE_FORMAT.format(calendar)

        val dayTime = BaziDateUtils.formatDate(activity, calendar)
        requireView().findViewById<TextView>(R.id.meiriUserBirthday).text = dayTime

        val genderView: ImageView? = requireView().findViewById<ImageView>(R.id.meiriGenderImg)
        // Gender 1 gives the man icon; any other value gives the woman icon.
        val resId = if (person != null && person!!.gender == 1) R.drawable.bazi_person_man else R.drawable.bazi_person_woman
        genderView!!.setImageResource(resId)
        loadingDialog.show()

        // Sends name, formatted birthday and gender. The callbacks run later, so requireView
        // inside them throws if the view is gone, and onSuccess's catch block handles that.
        FengShuiApi.fetchYunshi(person?.name, format_data, person!!.gender, object : com.lzy.okgo.callback.StringCallback() {

            // Only dismisses the dialog; no view is changed on error.
            override fun onError(response: Response<String?>?) {
                super.onError(response)
                if (activity?.isFinishing == false) {
                    loadingDialog.dismiss()
                }
                if (response != null) {
                    "reason=====>" + response.message()
                }
            }

            // The body is a JSON object whose "data" string is passed through AesUtils.decrypt,
            // and Gson maps the result to DayYunshiBean. A null response does nothing, leaving the
            // dialog shown; any exception while parsing or filling views jumps to the catch block,
            // leaving later views unfilled.
            override fun onSuccess(response: Response<String?>?) {
                if (null != response) {
                    try {
                        val jsonObject = JSONObject(response.body())
                        val decrypt = AesUtils.decrypt(jsonObject.getString("data"),"abcdefghijklmnop","abcdefghijklmnop")

                        val byJson = Gson().fromJson(decrypt,DayYunshiBean::class.java)

                        // Entries 0 and 1 of the do/avoid data are split on the Chinese
                        // enumeration comma, and only indices 0 to 3 are kept, each followed by a
                        // space: "a、b、c、d、e" becomes "a b c d ".
                        val liuyaoYiArray = JinriYunchengUtils.getYijiData(activity).get(0).split("、")
                        val liuyaoJiArray = JinriYunchengUtils.getYijiData(activity)
                            .get(1).split("、")
                        val liuyaoYi = StringBuffer()
                        val liuyaoJi = StringBuffer()
                        for ((index, item) in liuyaoYiArray.withIndex()) {
                            if (index > 3) break
                            liuyaoYi.append("$item ")
                        }
                        for ((index, item) in liuyaoJiArray.withIndex()) {
                            if (index > 3) break
                            liuyaoJi.append("$item ")
                        }
                        requireView().findViewById<TextView>(R.id.bazi_yi).setText(liuyaoYi.toString())
                        requireView().findViewById<TextView>(R.id.bazi_ji).setText(liuyaoJi.toString())

                        // Advice text is the localized title, a full-width colon, a line break,
                        // then the emotion commentary.
                        requireView().findViewById<TextView>(R.id.bazi_today_advise).setText(getString(R.string.fslp_yunshi_today_tip) + "：\n" + byJson.today.emotion_commentary)
                        requireView().findViewById<TextView>(R.id.bazi_score_detail).setText(byJson.today.score_today.toString() + "分")
                        // API 24 and up use the animated setProgress(int, boolean); older versions
                        // use the plain setter.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_caifu_progress).setProgress(byJson.today.score_wealth, true)
                            requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_shiye_progress).setProgress(byJson.today.score_career, true)
                            requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_aiqing_progress).setProgress(byJson.today.score_emotion, true)
                        } else {
                            requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_caifu_progress).setProgress(byJson.today.score_wealth)
                            requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_shiye_progress).setProgress(byJson.today.score_career)
                            requireView().findViewById<HorizontalProgressBarWithNumber>(R.id.lingji_yunshi_aiqing_progress).setProgress(byJson.today.score_emotion)
                        }

                        (requireView().findViewById<TextView>(R.id.tv_duanpin)).text = byJson.today.commentary
                        // Each lucky line is a localized label, a full-width colon and the value
                        // wrapped in a red font tag, later rendered through Html.fromHtml.
                        var color: String = getAppContext().getString(R.string.bazi_luck_color) + "：<font color='red'>" + byJson.today.color + "</font>"
                        var num: String = getAppContext().getString(R.string.bazi_luck_num) + "：<font color='red'>" + byJson.today.num + "</font>"
                        var position: String = getAppContext().getString(R.string.bazi_luck_position) + "：<font color='red'>" + byJson.today.cai_wei + "</font>"
                        var flower: String = getAppContext().getString(R.string.bazi_luck_flower) + "：<font color='red'>" + byJson.today.tao_hua_wei + "</font>"
                        var food: String = getAppContext().getString(R.string.bazi_luck_food) + "：<font color='red'>" + byJson.today.food + "</font>"
                        // FROM_HTML_MODE_LEGACY exists from API 24; older versions use the
                        // single-argument fromHtml.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_jixiang_title).setText(Html.fromHtml(color, Html.FROM_HTML_MODE_LEGACY))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_xingyun_title).setText(Html.fromHtml(num, Html.FROM_HTML_MODE_LEGACY))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_position_title).setText(Html.fromHtml(position, Html.FROM_HTML_MODE_LEGACY))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_taohua_title).setText(Html.fromHtml(flower, Html.FROM_HTML_MODE_LEGACY))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_food_title).setText(Html.fromHtml(food, Html.FROM_HTML_MODE_LEGACY))
                        } else {
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_jixiang_title).setText(Html.fromHtml(color))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_xingyun_title).setText(Html.fromHtml(num))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_position_title).setText(Html.fromHtml(position))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_taohua_title).setText(Html.fromHtml(flower))
                            requireView().findViewById<TextView>(R.id.bazi_kaiyun_food_title).setText(Html.fromHtml(food))
                        }
                        // Position and flower content come from cai_shen.today and tao_hua.today,
                        // not from the today block used for the other three.
                        requireView().findViewById<TextView>(R.id.bazi_kaiyun_jixiang_content).setText(byJson.today.color_content)
                        requireView().findViewById<TextView>(R.id.bazi_kaiyun_xingyun_content).setText(byJson.today.num_content)
                        requireView().findViewById<TextView>(R.id.bazi_kaiyun_taohua_content).setText(byJson.tao_hua.today.dec)
                        requireView().findViewById<TextView>(R.id.bazi_kaiyun_position_content).setText(byJson.cai_shen.today.dec)
                        requireView().findViewById<TextView>(R.id.bazi_kaiyun_food_content).setText(byJson.today.food_content)

                        // 获取十二时辰的吉凶数据，然后显示正在时辰在哪
                        val data: MutableList<String> = ArrayList()
                        // Holds the twelve hour cells; the current calendar first supplies the
                        // current hour.
                        val systemCalendar = Calendar.getInstance()
                        // 获取当天的黄历信息
                        almanacData = AlmanacUtils.getAlmanacData(getAppContext(), systemCalendar, false)
                        // The hour of day is converted to a traditional hour number; 12 is folded
                        // to 0 so it lines up with cell positions 0 to 11.
                        val curLunarTime = Lunar.getLunarTime(systemCalendar.get(Calendar.HOUR_OF_DAY))
                        // 时辰序号 12 视为 0
                        val shichenIndex = if (12 == curLunarTime) 0 else curLunarTime
                        // The calendar is cleared and set to the almanac's solar day at hour 0, so
                        // the stem and branch read from cyclicalTime below are taken at hour 0 of
                        // that day, where the cell sequence begins.
                        systemCalendar.clear()
                        systemCalendar.timeInMillis = almanacData!!.solar.timeInMillis
                        systemCalendar.set(Calendar.HOUR_OF_DAY, 0)
                        val lunarCalendar = LunarUtils.solarToLunar(systemCalendar)
                        // 农历
                        val provider = LunarNameProvider(getAppContext())
                        // Almanac rebuilt from the hour-0 calendar; its shichenxiongji array
                        // supplies one verdict per cell index.
                        var almanac = AlmanacUtils.getAlmanacData(getAppContext(), systemCalendar, false)
                        var hourGan: Int = 0
                        var hourZhi: Int = 0
                        val cyclicalTime = lunarCalendar.cyclicalTime
                        hourGan = Lunar.getTianGanIndex(cyclicalTime)
                        hourZhi = Lunar.getDiZhiIndex(cyclicalTime)
                        // Cell i uses stem index hourGan+i and branch index hourZhi+i. A verdict
                        // of -1 shows 凶 and any other value shows 吉; the cell text is stem, branch
                        // and verdict on three lines, e.g. entry 0 equal to -1 gives a first cell
                        // ending in 凶.
                        for (i in 0..11) {
                            val nameGan = Lunar.getTianGanString(hourGan+i, provider)
                            val nameZhi = Lunar.getDiZhiString(hourZhi+i, provider)
                            val shichenXiongji = almanac.shichenxiongji[i]
                            val xiongji: String
                            val isXiong = -1 == shichenXiongji
                            xiongji = if (isXiong) "凶" else "吉"
                            data.add("" + nameGan + "\n" + nameZhi + "\n" + xiongji + "")
                            if (i == shichenIndex) {
                                selectedIndex = i
                            }
                        }
                        // Selection and mark both point to the current hour; selectedIndex equals
                        // shichenIndex whenever that index is within 0 to 11.
                        shichengAdapter.setSelectedPosition(shichenIndex)
                        shichengAdapter.setMarkedPosition(selectedIndex!!)
                        shichengAdapter.setItems(data)

                        //显示运势图
                        val simpleAnimView: SimpleAnimView? = requireView().findViewById<SimpleAnimView>(R.id.lingji_yunshiu_chart)
                        simpleAnimView!!.drawManager
                        // The chart first shows the daily scores. The four lists are stored first
                        // so the radio listener can redraw any subject later.
                        val yunshiDrawManager = requireView().findViewById<SimpleAnimView>(R.id.lingji_yunshiu_chart).drawManager
                        yunshiDrawManager.reset()
                        yunshiDrawManager.putParam("margin", DensityUtils.dipToPx(activity,9f))
                        daily_scores=byJson.week.daily_scores
                        career_scores=byJson.week.career_scores
                        emotion_scores=byJson.week.emotion_scores
                        wealth_scores=byJson.week.wealth_scores
                        yunshiDrawManager.putParam("yunshi_piont", scoresToLevels(daily_scores))
                        yunshiDrawManager.startDraw(YunShiChartView())

                        // Header date uses a fresh calendar. Calendar.MONTH is zero-based, so
                        // MONTH 2 shows "3月". The DAY_OF_WEEK number is passed as a string to
                        // WeekdayUtils, and the lunar text comes from the hour-0 lunar calendar.
                        val calendar = Calendar.getInstance()
                        val month =(calendar.get(Calendar.MONTH)+1).toString() + "月"
                        requireView().findViewById<TextView>(R.id.bazi_month).text = month
                        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
                        requireView().findViewById<TextView>(R.id.bazi_day).text = day
                        val str = "星期"+ WeekdayUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK).toString())
                        requireView().findViewById<TextView>(R.id.bazi_week).text = str
                        requireView().findViewById<TextView>(R.id.bazi_nongli).text = Lunar.getLunarDateString(lunarCalendar)
                        // Same gender rule as the header icon: 1 selects the male image, anything
                        // else the female one.
                        if (person!=null && person!!.gender==1){
                            requireView().findViewById<ImageView>(R.id.meiriUserImg).setImageResource(R.drawable.male_sel)
                        }else{
                            requireView().findViewById<ImageView>(R.id.meiriUserImg).setImageResource(R.drawable.female_sel)
                        }
                        // Dismissal is the last step, so the dialog stays up until every view
                        // above is filled.
                        if (!activity!!.isFinishing) {
                            loadingDialog.dismiss()
                        }

                    }catch (e: Exception) {
                        e.printStackTrace()
                        if (activity?.isFinishing == false) {
                            loadingDialog.dismiss()
                        }
                    }
                }
            }

            // A cached body goes through the same parse-and-fill path as a network body.
            override fun onCacheSuccess(response: Response<String?>?) {
                super.onCacheSuccess(response)
                onSuccess(response)
            }
        })

    }

    /**
     * Returns seven levels, one per day. Slots start at 0 and only the first seven scores are
     * mapped: up to 17 gives 1, 18 to 34 gives 2, 35 to 51 gives 3, 69 to 85 gives 4, above 85
     * gives 5. Example: [10, 40, 90] becomes [1, 3, 5, 0, 0, 0, 0]; an empty list gives all zeros.
     */
    fun scoresToLevels(yunshi: List<Int>): IntArray {
        val level = IntArray(7)
        level[0] = 0x0
        level[1] = 0x0
        level[2] = 0x0
        level[3] = 0x0
        level[4] = 0x0
        level[5] = 0x0
        level[6] = 0x0
        for (i in yunshi.indices) {
            if (i >= 7) break
            if(yunshi[i]<=17){
                level[i]=0x1
            }else if(yunshi[i]<=34&& yunshi[i] > 17){
                level[i]=0x2
            }else if(yunshi[i]<=51&& yunshi[i] > 34){
                level[i]=0x3
            }else if(yunshi[i]<=68&& yunshi[i] > 51){
                level[i]=0x3
            }else if(yunshi[i]<=85&& yunshi[i] > 68){
                level[i]=0x4
            }else{
                level[i]=0x5
            }
        }
        return level
    }

    /**
     * Request 100 comes from isNeedStartAdd. Any result code other than 200 finishes the host
     * activity; 200 does nothing further here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode != 200) {
                activity?.finish()
            }
        }
    }

    /**
     * The first view sends a "scrollToHuangli" broadcast for the host to act on. The second opens
     * PersonManagerActivity with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
     * reused.
     */
    override fun onClick(v: View?) {
        if (v == findCachedView(R.id.bazi_sendto_huangli)) {
            val intent = Intent("scrollToHuangli")
            activity?.sendBroadcast(intent)
        } else if (v == findCachedView(R.id.meiriUserManager)) {
            val PersonManagerIntent = Intent(activity, PersonManagerActivity::class.java)
            PersonManagerIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(PersonManagerIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the view is created, so the base fragment shows no title.
        setShowTitle(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws when the receiver was never registered, for example when
            // registration was skipped; the error is only logged.
            activity?.unregisterReceiver(timeChangeReceiver)
        } catch (e: Exception) {
            LogUtils.log("erorLog", "reason==============>" + e.localizedMessage)
        }
    }

    //fragment的view被摧毁
    override fun onDestroyView() {
        super.onDestroyView()

        // Without this, a recreated view would get back views from the destroyed hierarchy.
        clearViewCache()
    }

    //清除控件缓存的方法
    fun clearViewCache() {
        // Empties the map but keeps the instance for reuse.
        if (viewCache !== null) viewCache!!.clear()
    }

    /**
     * Created lazily on first lookup and keyed by resource id.
     */
    private var viewCache: HashMap<Int?, View?>? = null
    //添加查找控件的缓存（提高效率）
    fun findCachedView(resId: Int): View? {
        if (viewCache === null) viewCache = HashMap()
        var result = viewCache!![resId]
        if (result === null) {
            val parentView = view?: return null
            result = parentView.findViewById(resId)
            viewCache!![resId] = result
        }
        return result
    }
}
