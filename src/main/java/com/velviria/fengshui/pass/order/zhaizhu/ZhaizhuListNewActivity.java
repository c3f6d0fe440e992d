/*
 * Builds a scrolling analysis page from a single server reply. onCreate reads four strings from
 * the launching Intent, and loadZhaiZhuData sends them through FengShuiApi.analyzeMaster; bindData
 * then fills a large set of text views, three RecyclerViews and several images from the returned
 * ZhaiZhuFenXiData. initViews must run before the first request, since showLoadState and bindData
 * use the view fields it assigns. loadZhaiZhuData sets load state 1 while the request runs.
 * bindData sets state 4 after filling the page, while an error or a null or incomplete reply gives
 * state 2, whose retry listener starts the request again. Many reply fields pack several parts
 * into one string joined by '#', which small helpers split or join before display.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaziPan;
import com.velviria.fengshui.lib_base.bean.ZhaiZhuFenXiData;
import com.velviria.fengshui.lib_base.bean.ZhuZhaiQingKuang;
import com.velviria.fengshui.lib_base.core.EncryptedJsonCallback;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.utils.WebLauncher;
import com.velviria.fengshui.pass.adapter.DaYunAdapter;
import com.velviria.fengshui.pass.adapter.MingGuaPanAdapter;
import com.velviria.fengshui.pass.adapter.SuggestionAdapter;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.ui.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.ui.WebBrowserActivity;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.utils.ConfigLoader;
import com.velviria.fengshui.pass.utils.WuxingDrawableUtil;
import com.velviria.fengshui.pass.view.GridItemDecoration;

import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.util.ViewFinder;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * 宅主分析
 */

public class ZhaizhuListNewActivity extends FslpBaseTitleActivity implements View.OnClickListener {

    /**
     * The load-state view and the scroll view are always passed together to
     * LoadStateView.updateStateWithListener, which switches between them for each state value.
     */
    private LoadStateView loadStateView;
    private NestedScrollView scrollView;

    /**
     * Filled once from the Intent extras in onCreate and sent unchanged with every request,
     * retries included. A missing extra leaves the field null. ownerName is also what nameTv
     * shows, instead of a value from the reply.
     */
    private String ownerName, gender, birthday, orientation;
    private TextView nameTv;
    private TextView genderTv;
    private TextView zodiacTv;
    private TextView solarBirthdayTv;
    private TextView lunarBirthdayTv;
    /**
     * The four pillar views take their text from the ShiShen getters of the reply's BaZiPan, not
     * from the QianZao strings.
     */
    private TextView yearPillarTv;
    private TextView monthPillarTv;
    private TextView dayPillarTv;
    private TextView hourPillarTv;
    /**
     * Each Top/Bottom pair shows the two '#'-separated parts of one QianZao string, with a
     * five-element icon drawn on the right of each part.
     */
    private TextView qianKunTv;
    private TextView qianKunYearTop;
    private TextView qianKunYearBottom;
    private TextView qianKunMonthTop;
    private TextView qianKunMonthBottom;
    private TextView qianKunDayTop;
    private TextView qianKunDayBottom;
    private TextView qianKunHourTop;
    private TextView qianKunHourBottom;
    /**
     * Hidden-stem views show the ZangGan strings with every '#' removed by concatSegments.
     */
    private TextView hiddenStemYearTv;
    private TextView hiddenStemMonthTv;
    private TextView hiddenStemDayTv;
    private TextView hiddenStemHourTv;
    /**
     * Each pillar has three slots. bindData fills as many as the '#'-separated ZhiShen string has
     * parts and sets the rest to GONE.
     */
    private TextView tenGodYear1Tv, tenGodYear2Tv, tenGodYear3Tv;
    private TextView tenGodMonth1Tv, tenGodMonth2Tv, tenGodMonth3Tv;
    private TextView tenGodDay1Tv, tenGodDay2Tv, tenGodDay3Tv;
    private TextView tenGodHour1Tv, tenGodHour2Tv, tenGodHour3Tv;
    /**
     * The NaYin, Dishi and KongWang rows take the reply's year, month, day and hour strings as
     * they are.
     */
    private TextView naYinYearTv;
    private TextView naYinMonthTv;
    private TextView naYinDayTv;
    private TextView naYinHourTv;
    private TextView diShiYearTv;
    private TextView diShiMonthTv;
    private TextView diShiDayTv;
    private TextView diShiHourTv;
    private TextView kongWangYearTv;
    private TextView kongWangMonthTv;
    private TextView kongWangDayTv;
    private TextView kongWangHourTv;
    private TextView dayMasterStrengthTv; //日主旺弱
    private TextView fiveElementsFavorableTv; //五行旺相休囚死
    private TextView favorableElementTv; //喜用神
    private TextView taiYuanTv; //胎元
    private TextView mingGongTv; //命宫
    private TextView riKongTv; //日空
    private TextView startLuckAgeTv; //起大运
    /**
     * Laid out horizontally in initViews. bindData gives it a new DaYunAdapter on each successful
     * bind.
     */
    private RecyclerView daYunRecycler;
    private DaYunAdapter daYunAdapter;
    /**
     * Shown as a three-column grid. Its adapter takes both the ming_gua_pan list and the
     * ming_gua_self object.
     */
    private RecyclerView mingGuaRecycler; //命卦图
    private MingGuaPanAdapter mingGuaAdapter;
    /**
     * A vertical list. Tapping an item opens the URL that the adapter passes to its click
     * listener.
     */
    private RecyclerView kaiYunRecycler; //开运建议
    private SuggestionAdapter kaiYunAdapter;

    //命卦分析
    private TextView mingGuaAnalysisTitle; //命卦分析标题
    /**
     * Receives only the first entry of the analysis dec list.
     */
    private TextView mingGuaAnalysisDec;  //命卦分析文本
    private ImageView mingGuaDoorImage; //命卦分析 的门 图片

    //坐向分析
    private TextView zuoXiangAnalysisTitle; //坐向分析标题
    /**
     * zuoXiangAnalysisDec and zuoXiangAnalysisDec2 take entries 0 and 1 of the feng_shui_fen_xi
     * dec list, so that list needs at least two entries.
     */
    private TextView zuoXiangAnalysisDec; //坐向分析文本
    private TextView zuoXiangAnalysisDec2; //坐向分析文本
    private ImageView zuoXiangDoorImage; //坐向分析 的门 图片

    //宅主建议
    private TextView zhuZhaiAdviceTitle; //宅主建议标题
    /**
     * zhuZhaiAdviceTitle takes the dec of content entry 0, while this view takes the section's own
     * title.
     */
    private TextView zhuZhaiSituationTitle; //宅主情况
    /**
     * jiWeiTv and xiongWeiTv show content entries 1 and 2, each as a colored title followed by its
     * text.
     */
    private TextView jiWeiTv; //吉位
    private TextView xiongWeiTv; //凶位
    private ImageView zhuZhaiDoorImage; //宅主 的门 图片

    //吉凶
    private TextView quanJiQuanXiongTitle; //全吉全凶标题
    /**
     * quanJiTv and quanXiongTv show entries 0 and 1 of the ji-xiong content list, built the same
     * way as the ji and xiong views.
     */
    private TextView quanJiTv; //全吉
    private TextView quanXiongTv; //全凶

    //大师建议
    private ImageView bigAdviceHeadImage; //大师建议图片
    private TextView bigAdviceTitle; //大师建议标题
    private TextView bigAdviceDec; //大师建议文本
    private ImageView bigAdviceClickImage; //跳转

    /**
     * The order of steps matters: the layout must be set before initViews can find views, and the
     * extras must be read before loadZhaiZhuData sends them. A null Intent leaves all four values
     * null, but the request is still made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaizhu_fenxi_new);

        Intent intent = getIntent();
        if (intent != null) {
            ownerName = intent.getStringExtra("extra_data_1");
            gender = intent.getStringExtra("extra_data_2");
            birthday = intent.getStringExtra("extra_data_3");
            orientation = intent.getStringExtra("extra_data_4");
        }

        initViews();
        loadZhaiZhuData();

    }

    /**
     * The shared title bar is hidden. The layout's own back button and title view, set up in
     * initViews, take its place.
     */
    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        topBarView.setVisibility(View.GONE);
    }

    /**
     * Only the back button is registered with this listener. Any other id falls to the empty
     * default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fslp_record_top_back:
                finish();
                break;
            default:

        }
    }

    /**
     * Looks up every view field by id and configures the three RecyclerViews. It attaches no
     * adapters, since those need the reply and are created in bindData.
     */
    private void initViews() {

        // Registers this activity as the back button's listener, which onClick handles by calling
        // finish.
        ViewFinder.setOnClickListener(this, R.id.fslp_record_top_back, this);
        ((TextView) ViewFinder.getView(this, R.id.fslp_top_title_tv)).setText(R.string.fslp_zhaizhufenxi_title);
        // An edit control in the shared header layout is hidden on this page.
        ViewFinder.getView(this, R.id.fslp_record_edit_title).setVisibility(View.GONE);

        //加载状态的控件
        loadStateView = ViewFinder.getView(this, R.id.fslp_zhaizhufenxi_load_lay);
        scrollView = ViewFinder.getView(this, R.id.fslp_zhaizhufenxi_scrollview);

        //基本信息
        nameTv = ViewFinder.getView(this, R.id.fslp_mingpan_zhaizhu_name_tv);
        genderTv = ViewFinder.getView(this, R.id.fslp_mingpan_zhaizhu_gender_tv);
        zodiacTv = ViewFinder.getView(this, R.id.fslp_mingpan_shengxiao_tv);
        solarBirthdayTv = ViewFinder.getView(this, R.id.fslp_table_zhaizhu_birthday_gl_tv);
        lunarBirthdayTv = ViewFinder.getView(this, R.id.fslp_table_zhaizhu_birthday_nl_tv);
        yearPillarTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_nianzhu_tv);
        monthPillarTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_yuezhu_tv);
        dayPillarTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_rizhu_tv);
        hourPillarTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_shizhu_tv);

        qianKunTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_kunzao_or_qianzao_tv);
        qianKunYearTop = ViewFinder.getView(this, R.id.fslp_qiankun_nianzhu_tv1);
        qianKunYearBottom = ViewFinder.getView(this, R.id.fslp_qiankun_nianzhu_tv2);
        qianKunMonthTop = ViewFinder.getView(this, R.id.fslp_qiankun_yuezhu_tv1);
        qianKunMonthBottom = ViewFinder.getView(this, R.id.fslp_qiankun_yuezhu_tv2);
        qianKunDayTop = ViewFinder.getView(this, R.id.fslp_qiankun_rizhu_tv1);
        qianKunDayBottom = ViewFinder.getView(this, R.id.fslp_qiankun_rizhu_tv2);
        qianKunHourTop = ViewFinder.getView(this, R.id.fslp_qiankun_shizhu_tv1);
        qianKunHourBottom = ViewFinder.getView(this, R.id.fslp_qiankun_shizhu_tv2);

        hiddenStemYearTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_canggan_nianzhu_tv);
        hiddenStemMonthTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_canggan_yuezhu_tv);
        hiddenStemDayTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_canggan_rizhu_tv);
        hiddenStemHourTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_canggan_shizhu_tv);

        tenGodYear1Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_nianzhu_tv1);
        tenGodYear2Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_nianzhu_tv2);
        tenGodYear3Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_nianzhu_tv3);
        tenGodMonth1Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_yuezhu_tv1);
        tenGodMonth2Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_yuezhu_tv2);
        tenGodMonth3Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_yuezhu_tv3);
        tenGodDay1Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_rizhu_tv1);
        tenGodDay2Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_rizhu_tv2);
        tenGodDay3Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_rizhu_tv3);
        tenGodHour1Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_shizhu_tv1);
        tenGodHour2Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_shizhu_tv2);
        tenGodHour3Tv = ViewFinder.getView(this, R.id.fslp_zhaizhu_zhishen_shizhu_tv3);

        naYinYearTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_nayin_nianzhu_tv);
        naYinMonthTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_nayin_yuezhu_tv);
        naYinDayTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_nayin_rizhu_tv);
        naYinHourTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_nayin_shizhu_tv);

        diShiYearTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_dishi_nianzhu_tv);
        diShiMonthTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_dishi_yuezhu_tv);
        diShiDayTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_dishi_rizhu_tv);
        diShiHourTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_dishi_shizhu_tv);

        kongWangYearTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_kongwang_nianzhu_tv);
        kongWangMonthTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_kongwang_yuezhu_tv);
        kongWangDayTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_kongwang_rizhu_tv);
        kongWangHourTv = ViewFinder.getView(this, R.id.fslp_zhaizhu_kongwang_shizhu_tv);

        dayMasterStrengthTv = ViewFinder.getView(this, R.id.fslp_table_rizhushengwang_tv);
        fiveElementsFavorableTv = ViewFinder.getView(this, R.id.fslp_table_wxxqs_content_tv);
        favorableElementTv = ViewFinder.getView(this, R.id.fslp_table_xiyongshen_content_tv);

        taiYuanTv = ViewFinder.getView(this, R.id.fslp_mingpan_taiyuan_name_tv);
        mingGongTv = ViewFinder.getView(this, R.id.fslp_mingpan_minggong_tv);
        riKongTv = ViewFinder.getView(this, R.id.fslp_mingpan_rikong_tv);

        startLuckAgeTv = ViewFinder.getView(this, R.id.fslp_table_qidayun_tv);
        daYunRecycler = ViewFinder.getView(this, R.id.fslp_dayun_rv);
        // The luck-cycle list scrolls sideways. DividerItemDecoration draws a divider after each
        // item in the given orientation, using the plain color drawable as the divider.
        LinearLayoutManager daYunLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        daYunRecycler.setLayoutManager(daYunLayoutManager);
        DividerItemDecoration dyuunDividerItemDecoration = new DividerItemDecoration(this, LinearLayout.HORIZONTAL);
        dyuunDividerItemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#fce1c3")));
        daYunRecycler.addItemDecoration(dyuunDividerItemDecoration);

        //命卦盘网格
        mingGuaRecycler = ViewFinder.getView(this, R.id.fslp_ming_guapan_rv);
        // Three spans per row, with a vertical layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mingGuaRecycler.setLayoutManager(gridLayoutManager);
        // GridItemDecoration gets the same divider color as the horizontal list above.
        GridItemDecoration dividerItemDecoration = new GridItemDecoration(this, new ColorDrawable(Color.parseColor("#fce1c3")));
        mingGuaRecycler.addItemDecoration(dividerItemDecoration);

        //开运建议
        kaiYunRecycler = ViewFinder.getView(this, R.id.fslp_kaiyunjianyi_rv);
        // The suggestion list stacks vertically and has no decoration.
        LinearLayoutManager kaiyunLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        kaiYunRecycler.setLayoutManager(kaiyunLayoutManager);

        //命卦分析
        mingGuaAnalysisTitle = ViewFinder.getView(this, R.id.fslp_mingguafenxi_title);
        mingGuaAnalysisDec = ViewFinder.getView(this, R.id.zhaizhu_fenxi_dec_tv);
        TextView mingGuaAnalysisDec2 = ViewFinder.getView(this, R.id.zhaizhu_fenxi_dec_tv2);
        mingGuaDoorImage = ViewFinder.getView(this, R.id.fslp_mingguafenxi_door_location);

        //坐向分析
        zuoXiangAnalysisTitle = ViewFinder.getView(this, R.id.fslp_zuoxiangfenxi_titile);
        zuoXiangAnalysisDec = ViewFinder.getView(this, R.id.zhaizhu_zuoxiangfenxi_dec_tv);
        zuoXiangAnalysisDec2 = ViewFinder.getView(this, R.id.zhaizhu_zuoxiangfenxi_dec_tv2);
        zuoXiangDoorImage = ViewFinder.getView(this, R.id.fslp_zuoxiangfenxi_door_location);

        //宅主建议
        zhuZhaiAdviceTitle = ViewFinder.getView(this, R.id.zhaizhu_jianyi_title_tv);
        zhuZhaiSituationTitle = ViewFinder.getView(this, R.id.fslp_zhuzhaiqingkuang_title);
        jiWeiTv = ViewFinder.getView(this, R.id.zhaizhu_jianyi_jiwei_tv);
        xiongWeiTv = ViewFinder.getView(this, R.id.zhaizhu_jianyi_xiongwei_tv);
        zhuZhaiDoorImage = ViewFinder.getView(this, R.id.fslp_zhaizhujianyi_door_location);

        //全吉全凶
        quanJiQuanXiongTitle = ViewFinder.getView(this, R.id.fslp_quanji_quanxiong_title);
        quanJiTv = ViewFinder.getView(this, R.id.zhaizhu_quanji_tv);
        quanXiongTv = ViewFinder.getView(this, R.id.zhaizhu_quanxiong_tv);

        //大师建议
        bigAdviceHeadImage = ViewFinder.getView(this, R.id.fslp_dashijianyi_headImg);
        bigAdviceTitle = ViewFinder.getView(this, R.id.fslp_dashijianyi_title1);
        bigAdviceDec = ViewFinder.getView(this, R.id.fslp_dashijianyi_title2);
        bigAdviceClickImage = ViewFinder.getView(this, R.id.fslp_dashijianyi_click_btn);
        TextView dashiTitleTv = ViewFinder.getView(this, R.id.fslp_dashijianyi_title);
    }

    /**
     * Every state change goes through this method, so each state gets the same retry listener.
     */
    private void showLoadState(int state) {
        // The listener restarts the request. It is passed along with each state value, including 1
        // and 4.
        LoadStateView.updateStateWithListener(scrollView, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadZhaiZhuData();
            }
        });
    }

    /**
     * Fills the page from one reply, then sets state 4. A null reply or a missing top-level part
     * sets state 2 instead.
     */
    private void bindData(ZhaiZhuFenXiData data) {
        if (data != null) {
            // nameTv comes from the Intent, and it is set before the completeness check below, so
            // it is filled even when that check fails.
            nameTv.setText(ownerName);

            ZhaiZhuFenXiData.ZhaiZhuSelfInfo zhaiZhuSelfInfo = data.getZhaiZhuSelfInfo();
            ZhaiZhuFenXiData.ZhuZhaiJianYi zhuZhaiJianYi = data.getZhu_zhai_jian_yi();
            ZhaiZhuFenXiData.ZhuZhaiFenXi zhuZhaiFenXi = data.getZhu_zhai_fen_xi();
            ZhaiZhuFenXiData.MingGuaSelf mingGuaSelf = data.getMing_gua_self();
            List<ZhaiZhuFenXiData.MingGuaPan> mingGuaPan = data.getMing_gua_pan();

            // All five top-level parts must be non-null before any of them is read. If one is
            // missing, the method sets state 2 and returns with the rest of the page left as it
            // was.
            if (zhaiZhuSelfInfo == null || zhuZhaiJianYi == null || zhuZhaiFenXi == null || mingGuaSelf == null || mingGuaPan == null) {
                showLoadState(2);
                return;
            }

            // These getters reach into data again instead of using the local zhaiZhuSelfInfo, but
            // they return the same object the check above tested.
            genderTv.setText(data.getZhaiZhuSelfInfo().getGenderText());
            zodiacTv.setText(data.getZhaiZhuSelfInfo().getShengXiaoText());
            solarBirthdayTv.setText(data.getZhaiZhuSelfInfo().getSolarText());
            lunarBirthdayTv.setText(data.getZhaiZhuSelfInfo().getLunarText());
            yearPillarTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getYear());
            monthPillarTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getMonth());
            dayPillarTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getDay());
            hourPillarTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getShiShen().getHour());
            qianKunTv.setText(data.getZhaiZhuSelfInfo().getQianKunText());

            //乾造
            BaziPan.QianZao qianZao = data.getZhaiZhuSelfInfo().getBaZiPan().getQianZao();
            BaziPan.WuXing wuXing = data.getZhaiZhuSelfInfo().getBaZiPan().getWuXing();

            // For a value such as "A#B", split gives ["A","B"]. The top view gets A and the bottom
            // view gets B, for both the text and the icon.
            String[] yearWuXing = wuXing.getYear().split("#");
            String[] monthWuXing = wuXing.getMonth().split("#");
            String[] dayWuXing = wuXing.getDay().split("#");
            String[] hourWuXing = wuXing.getHour().split("#");

            String[] yearQianZao = qianZao.getYear().split("#");
            String[] monthQianZao = qianZao.getMonth().split("#");
            String[] dayQianZao = qianZao.getDay().split("#");
            String[] hourQianZao = qianZao.getHour().split("#");

            qianKunYearTop.setText(yearQianZao[0]);
            qianKunYearBottom.setText(yearQianZao[1]);
            qianKunMonthTop.setText(monthQianZao[0]);
            qianKunMonthBottom.setText(monthQianZao[1]);
            qianKunDayTop.setText(dayQianZao[0]);
            qianKunDayBottom.setText(dayQianZao[1]);
            qianKunHourTop.setText(hourQianZao[0]);
            qianKunHourBottom.setText(hourQianZao[1]);

            // setCompoundDrawables uses the drawable's current bounds, which getDrawableByName has
            // already set. Only the right-hand slot gets an icon, and the other three slots are
            // cleared with null.
            qianKunYearTop.setCompoundDrawables(null, null, getDrawableByName(yearWuXing[0]), null);
            qianKunYearBottom.setCompoundDrawables(null, null, getDrawableByName(yearWuXing[1]), null);
            qianKunMonthTop.setCompoundDrawables(null, null, getDrawableByName(monthWuXing[0]), null);
            qianKunMonthBottom.setCompoundDrawables(null, null, getDrawableByName(monthWuXing[1]), null);
            qianKunDayTop.setCompoundDrawables(null, null, getDrawableByName(dayWuXing[0]), null);
            qianKunDayBottom.setCompoundDrawables(null, null, getDrawableByName(dayWuXing[1]), null);
            qianKunHourTop.setCompoundDrawables(null, null, getDrawableByName(hourWuXing[0]), null);
            qianKunHourBottom.setCompoundDrawables(null, null, getDrawableByName(hourWuXing[1]), null);

            // concatSegments joins the '#'-separated stems into one string. For example, "A#B" is
            // shown as "AB".
            String yearZangGan = data.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getYear();
            hiddenStemYearTv.setText(concatSegments(yearZangGan));
            String monthZangGan = data.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getMonth();
            hiddenStemMonthTv.setText(concatSegments(monthZangGan));
            String dayZangGan = data.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getDay();
            hiddenStemDayTv.setText(concatSegments(dayZangGan));
            String hourZangGan = data.getZhaiZhuSelfInfo().getBaZiPan().getZangGan().getHour();
            hiddenStemHourTv.setText(concatSegments(hourZangGan));

            // The ZhiShen strings are read first and each is split just before its three slots are
            // filled.
            String yearZhiShen = data.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getYear();
            String monthZhiShen = data.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getMonth();
            String dayZhiShen = data.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getDay();
            String hourZhiShen = data.getZhaiZhuSelfInfo().getBaZiPan().getZhiShen().getHour();
            String[] yearZhiShenStrArr = splitByHash(yearZhiShen);
            // The array length decides how many slots are used. "X#Y" gives length 2, so slots 1
            // and 2 get X and Y and slot 3 is hidden. String.split drops trailing empty parts, so
            // "X#Y#" also gives length 2. Length 0 or more than 3 matches no branch, and the slots
            // keep their previous text and visibility.
            if (yearZhiShenStrArr.length == 3) {
                tenGodYear1Tv.setText(yearZhiShenStrArr[0]);
                tenGodYear2Tv.setText(yearZhiShenStrArr[1]);
                tenGodYear3Tv.setText(yearZhiShenStrArr[2]);
            } else if (yearZhiShenStrArr.length == 2) {
                tenGodYear1Tv.setText(yearZhiShenStrArr[0]);
                tenGodYear2Tv.setText(yearZhiShenStrArr[1]);
                tenGodYear3Tv.setVisibility(View.GONE);
            } else if (yearZhiShenStrArr.length == 1) {
                tenGodYear1Tv.setText(yearZhiShenStrArr[0]);
                tenGodYear2Tv.setVisibility(View.GONE);
                tenGodYear3Tv.setVisibility(View.GONE);
            }

            // The month, day and hour pillars follow the same length rule as the year pillar.
            String[] monthZhiShenStrArr = splitByHash(monthZhiShen);
            if (monthZhiShenStrArr.length == 3) {
                tenGodMonth1Tv.setText(monthZhiShenStrArr[0]);
                tenGodMonth2Tv.setText(monthZhiShenStrArr[1]);
                tenGodMonth3Tv.setText(monthZhiShenStrArr[2]);
            } else if (monthZhiShenStrArr.length == 2) {
                tenGodMonth1Tv.setText(monthZhiShenStrArr[0]);
                tenGodMonth2Tv.setText(monthZhiShenStrArr[1]);
                tenGodMonth3Tv.setVisibility(View.GONE);
            } else if (monthZhiShenStrArr.length == 1) {
                tenGodMonth1Tv.setText(monthZhiShenStrArr[0]);
                tenGodMonth2Tv.setVisibility(View.GONE);
                tenGodMonth3Tv.setVisibility(View.GONE);
            }

            String[] dayZhiShenStrArr = splitByHash(dayZhiShen);
            if (dayZhiShenStrArr.length == 3) {
                tenGodDay1Tv.setText(dayZhiShenStrArr[0]);
                tenGodDay2Tv.setText(dayZhiShenStrArr[1]);
                tenGodDay3Tv.setText(dayZhiShenStrArr[2]);
            } else if (dayZhiShenStrArr.length == 2) {
                tenGodDay1Tv.setText(dayZhiShenStrArr[0]);
                tenGodDay2Tv.setText(dayZhiShenStrArr[1]);
                tenGodDay3Tv.setVisibility(View.GONE);
            } else if (dayZhiShenStrArr.length == 1) {
                tenGodDay1Tv.setText(dayZhiShenStrArr[0]);
                tenGodDay2Tv.setVisibility(View.GONE);
                tenGodDay3Tv.setVisibility(View.GONE);
            }

            String[] hourZhiShenStrArr = splitByHash(hourZhiShen);
            if (hourZhiShenStrArr.length == 3) {
                tenGodHour1Tv.setText(hourZhiShenStrArr[0]);
                tenGodHour2Tv.setText(hourZhiShenStrArr[1]);
                tenGodHour3Tv.setText(hourZhiShenStrArr[2]);
            } else if (hourZhiShenStrArr.length == 2) {
                tenGodHour1Tv.setText(hourZhiShenStrArr[0]);
                tenGodHour2Tv.setText(hourZhiShenStrArr[1]);
                tenGodHour3Tv.setVisibility(View.GONE);
            } else if (hourZhiShenStrArr.length == 1) {
                tenGodHour1Tv.setText(hourZhiShenStrArr[0]);
                tenGodHour2Tv.setVisibility(View.GONE);
                tenGodHour3Tv.setVisibility(View.GONE);
            }

            // NaYin, Dishi and KongWang each supply four plain strings, one per pillar.
            naYinYearTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getYear());
            naYinMonthTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getMonth());
            naYinDayTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getDay());
            naYinHourTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getNaYin().getHour());

            diShiYearTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getYear());
            diShiMonthTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getMonth());
            diShiDayTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getDay());
            diShiHourTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getDishi().getHour());

            kongWangYearTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getYear());
            kongWangMonthTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getMonth());
            kongWangDayTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getDay());
            kongWangHourTv.setText(data.getZhaiZhuSelfInfo().getBaZiPan().getKongWang().getHour());

            // The three summary rows take their text straight from ZhaiZhuSelfInfo.
            dayMasterStrengthTv.setText(data.getZhaiZhuSelfInfo().getRiZhuWangRuo());
            fiveElementsFavorableTv.setText(data.getZhaiZhuSelfInfo().getWangXiangXiuQiuSi());
            favorableElementTv.setText(data.getZhaiZhuSelfInfo().getXiYongShenText());

            // The fetal origin, life palace and day void values are shown as received.
            taiYuanTv.setText(data.getZhaiZhuSelfInfo().getTaiYuan());
            mingGongTv.setText(data.getZhaiZhuSelfInfo().getMingGong());
            riKongTv.setText(data.getZhaiZhuSelfInfo().getRiKong());

            // The start-age text comes from getQidayunTv. The luck-cycle list below it comes from
            // getDaYun.
            startLuckAgeTv.setText(data.getZhaiZhuSelfInfo().getQidayunTv());
            //大运
            daYunAdapter = new DaYunAdapter(this, data.getZhaiZhuSelfInfo().getDaYun());
            daYunRecycler.setAdapter(daYunAdapter);

            //开运建议
            kaiYunAdapter = new SuggestionAdapter(this, data.getZhu_zhai_jian_yi().getKai_yun_jian_yi());
            kaiYunRecycler.setAdapter(kaiYunAdapter);
            kaiYunAdapter.setOnItemClickListener(new SuggestionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String url) {
                    // Each item's URL opens through ActivityNavigator with a fixed code string as
                    // the third argument.
                    ActivityNavigator.openWebPageWithTitle(getActivity(), url, "0201001");
                }
            });

            // The grid adapter gets both the pan list and the self object, which the check above
            // ensured are non-null.
            mingGuaAdapter = new MingGuaPanAdapter(this, data.getMing_gua_pan(), data.getMing_gua_self());
            mingGuaRecycler.setAdapter(mingGuaAdapter);
            //命卦分析
            mingGuaAnalysisTitle.setText(data.getZhu_zhai_fen_xi().getMing_gua_fen_xi().getTitle());
            mingGuaAnalysisDec.setText(data.getZhu_zhai_fen_xi().getMing_gua_fen_xi().getDec().get(0));
            String mingGuaSign = data.getZhu_zhai_fen_xi().getMing_gua_fen_xi().getPicBiaoShi();
            int mingGuaDoorRes = 0;
            // The eight directions map to only two door images here. east, south, north and
            // southeast use the dongsizhai image, while west, northeast, southwest and northwest
            // use xisizhai. An unknown key gives 0, which clears the background. A null key throws,
            // because switch on a String calls hashCode.
            switch (mingGuaSign) {  //标识 east东  west西  south南 north北 northeast东北 southeast东南 southwest西南 northwest西北
                case "east":
                    mingGuaDoorRes = R.drawable.fslp_door_dongsizhai;
                    break;
                case "west":
                    mingGuaDoorRes = R.drawable.fslp_door_xisizhai;
                    break;
                case "south":
                    mingGuaDoorRes = R.drawable.fslp_door_dongsizhai;
                    break;
                case "north":
                    mingGuaDoorRes = R.drawable.fslp_door_dongsizhai;
                    break;
                case "northeast":
                    mingGuaDoorRes = R.drawable.fslp_door_xisizhai;
                    break;
                case "southeast":
                    mingGuaDoorRes = R.drawable.fslp_door_dongsizhai;
                    break;
                case "southwest":
                    mingGuaDoorRes = R.drawable.fslp_door_xisizhai;
                    break;
                case "northwest":
                    mingGuaDoorRes = R.drawable.fslp_door_xisizhai;
                    break;
                default:
                    mingGuaDoorRes = 0;
                    break;
            }
            mingGuaDoorImage.setBackgroundResource(mingGuaDoorRes);

            //坐向分析
            zuoXiangAnalysisTitle.setText(data.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getTitle());
            zuoXiangAnalysisDec.setText(data.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getDec().get(0));
            zuoXiangAnalysisDec2.setText(data.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getDec().get(1));
            String zuoXiangSign = data.getZhu_zhai_fen_xi().getFeng_shui_fen_xi().getPicBiaoShi();
            int zuoXiangDoorRes = 0;
            //标识 east东  west西  south南 north北 northeast东北 southeast东南 southwest西南 northwest西北
            switch (zuoXiangSign) {
                case "east":
                    zuoXiangDoorRes = R.drawable.fslp_door_east;
                    break;
                case "west":
                    zuoXiangDoorRes = R.drawable.fslp_door_west;
                    break;
                case "south":
                    zuoXiangDoorRes = R.drawable.fslp_door_south;
                    break;
                case "north":
                    zuoXiangDoorRes = R.drawable.fslp_door_north;
                    break;
                case "northeast":
                    zuoXiangDoorRes = R.drawable.fslp_door_northeast;
                    break;
                case "southeast":
                    zuoXiangDoorRes = R.drawable.fslp_door_southeast;
                    break;
                case "southwest":
                    zuoXiangDoorRes = R.drawable.fslp_door_southwest;
                    break;
                case "northwest":
                    zuoXiangDoorRes = R.drawable.fslp_door_northwest;
                    break;
                default:
                    zuoXiangDoorRes = 0;
                    break;
            }
            zuoXiangDoorImage.setBackgroundResource(zuoXiangDoorRes);

            //宅主建议
            zhuZhaiAdviceTitle.setText(data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(0).getDec());
            zhuZhaiSituationTitle.setText(data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getTitle());

            // buildTitleSpan colors the title part of the combined string, so here the ji title is
            // colored and its text follows in the default color.
            String jiTitle = data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(1).getTitle();
            String jiDec = data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(1).getDec();
            jiWeiTv.setText(buildTitleSpan(jiTitle, jiDec));

            String xiongTitle = data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(2).getTitle();
            String xiongDec = data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getContent().get(2).getDec();
            xiongWeiTv.setText(buildTitleSpan(xiongTitle, xiongDec));

            // Only the keys east_zhai and west_zhai pick an image. Any other key falls to the
            // default branch and leaves resource 0.
            String zhuZhaiSign = data.getZhu_zhai_jian_yi().getZhu_zhai_qing_kuang().getPicBiaoShi();
            int zhuZhaiDoorRes = 0;
            //标识 east_zhai东宅  west_zhai西宅
            switch (zhuZhaiSign) {
                case "east_zhai":
                    zhuZhaiDoorRes = R.drawable.fslp_door_ji1;
                    break;
                case "west_zhai":
                    zhuZhaiDoorRes = R.drawable.fslp_door_ji2;
                    break;
                default:
                    zhuZhaiDoorRes = 0;
            }
            zhuZhaiDoorImage.setBackgroundResource(zhuZhaiDoorRes);

            //全吉全凶
            quanJiQuanXiongTitle.setText(data.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getTitle());
            String quanjiTitle = data.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(0).getTitle();
            String quanjiDec = data.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(0).getDec();
            String quanxiongTitle = data.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(1).getTitle();
            String quanxiongDec = data.getZhu_zhai_jian_yi().getZhu_zhai_ji_xiong().getContent().get(1).getDec();
            quanJiTv.setText(buildTitleSpan(quanjiTitle, quanjiDec));
            quanXiongTv.setText(buildTitleSpan(quanxiongTitle, quanxiongDec));

            //大师建议
            String bigPicUrl = data.getZhu_zhai_jian_yi().getDaShiJianYi().getImgUrl();
            ImageLoader2.getInstance().loadImage(this, bigPicUrl, bigAdviceHeadImage, R.drawable.fslp_dashijianyi_default);
            bigAdviceTitle.setText(data.getZhu_zhai_jian_yi().getDaShiJianYi().getTitle());
            bigAdviceDec.setText(data.getZhu_zhai_jian_yi().getDaShiJianYi().getDec());
            // The listener holds on to this reply's data and reads the target URL only when
            // tapped, so each tap uses the reply from the latest bind.
            bigAdviceClickImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A named analytics event is logged before the browser opens.
                    logEvents("V373_zhaizhu_dashi_click");
                    String dashijianyiUrl = data.getZhu_zhai_jian_yi().getDaShiJianYi().getUrl();
                    // WebLauncher.buildWebParams starts the web parameters from a flag that
                    // ConfigLoader reads. The target URL, a fixed product id, no extra data and an
                    // empty title are then set before WebBrowserActivity opens.
                    WebIntentParams params = WebLauncher.buildWebParams(ConfigLoader.isGmVersion(getActivity()));
                    params.setUrl(dashijianyiUrl);
                    params.setProductId("1536057073");
                    params.setExtraData(null);
                    params.setTitle("");
                    WebBrowserActivity.goBrowser(getActivity(), params);
                }
            });

            // State 4 is set only after every section above has been filled.
            showLoadState(4);

        } else {
            showLoadState(2);
        }
    }

    //按 # 分隔字段
    private String[] splitByHash(String str) {
        return str.split("#");
    }

    //去掉 # 后把各段连接起来
    private String concatSegments(String str) {
        String[] segments = str.split("#");
        String resultStr = "";
        for (int i = 0; i < segments.length; i++) {
            resultStr += segments[i];
        }
        return resultStr;
    }

    //标题 + 文本
    private SpannableStringBuilder buildTitleSpan(String title, String des) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(title);
        spannableStringBuilder.append(des);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.fslp_statusbar_color)), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    //设置相应的取值图片的Drawable
    private Drawable getDrawableByName(String name) {
        Drawable drawable = getResources().getDrawable(WuxingDrawableUtil.getWuxingDrawableRes(name));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Called from onCreate and from the retry listener. Each call first shows state 1 and then
     * sends the same four values again.
     */
    private void loadZhaiZhuData() {
        showLoadState(1);
        // The callback is typed to ZhaiZhuFenXiData, so responses reach the handlers below already
        // parsed into that class.
        FengShuiApi.analyzeMaster(ownerName, gender, birthday, orientation, new EncryptedJsonCallback<ZhaiZhuFenXiData>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ZhaiZhuFenXiData> response) {
                super.onError(response);
                // After onError runs, the page shows load state 2, the same state used for a null or
                // incomplete reply. Its retry listener calls loadZhaiZhuData again.
                showLoadState(2);
            }

            @Override
            public void onSuccess(Response<ZhaiZhuFenXiData> responseData) {
                // The object from responseData.body() may be null. bindData handles that by showing
                // load state 2.
                ZhaiZhuFenXiData data = responseData.body();
                bindData(data);
            }

            @Override
            public void onCacheSuccess(Response<ZhaiZhuFenXiData> response) {
                super.onCacheSuccess(response);
                // The response given to onCacheSuccess is passed on to onSuccess, so it goes
                // through the same bindData path as the response given to onSuccess directly.
                onSuccess(response);
            }
        });
    }
}
