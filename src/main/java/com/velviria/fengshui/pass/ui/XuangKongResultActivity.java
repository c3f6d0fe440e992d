/*
 * Shows a flying-star result screen for one house direction and one year range. All inputs come
 * from the launching Intent. bindIntentData fills nine grid cells and hands them to a three-column
 * RecyclerView adapter; it also sets the compass picture from saved preferences and marks the
 * sitting and facing sides around the compass. Tapping a cell opens a reading dialog. The four
 * bottom buttons open other modules or screens, or offer a purchase. onCreate must find the views,
 * create the adapter and build the compass list before bindIntentData runs, because that method
 * uses all three. A successful payment rebuilds the purchase state so the compass button and the
 * home-layout check pick it up.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kit.guide.dialog.GuideDialog;
import com.kit.guide.model.GuideItem;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.pass.adapter.FeiXingAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.module.bean.FeixingResultBean;
import com.velviria.fengshui.pass.module.bean.ShanXingAndXiangXingBean;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.ui.dialog.XuankongDialog;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;

import java.util.ArrayList;
import java.util.List;

import cesuan.linghit.com.lib.weight.GridLineDecoration;

/**
 * 玄空飞星结果页
 */
public class XuangKongResultActivity extends FslpBasePayableActivity implements FeiXingAdapter.OnFeiXingClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Holds the nine cells in grid order: southeast, south, southwest, east, centre, west,
     * northeast, north, northwest. A three-column grid lays them out row by row as a compass
     * square.
     */
    private List<FeiXingBean> feiXingList = new ArrayList<>();
    private FeiXingAdapter adapter;
    private TextView waterWindDressView;
    private int startYear;
    private int endYear;
    private String dress;
    /**
     * Degree value read from the "dressValue" extra, 0 when the extra is absent. It feeds the star
     * calculation, the header text, the home-layout screen and the purchase dialog.
     */
    private float dressValue;
    /**
     * Must have at least four characters. bindIntentData passes its second and fourth characters
     * to the star calculation, so a shorter value makes charAt throw.
     */
    private String zuoxiang;
    private List<GuideItem> guideItems;
    private TextView windPositionView;
    private LinearLayout kechengLayout;//课程
    private LinearLayout caiweiLayout;//财位
    private LinearLayout jiajvLayout;//家居
    private LinearLayout luopanLayout;//罗盘
    private List<Integer> luopanImages;
    /**
     * Position of the next compass image shown by the compass button. It starts at 0 whatever
     * image was restored from preferences.
     */
    private int luopanIndex;
    /**
     * True when the user is VIP2 or has the compass purchase. It decides whether the compass
     * button cycles images or opens the advanced compass module.
     */
    private boolean isCustomLuopan;
    private ImageView gaojiImage;
    private TextView gaojiText;
    private ImageView compassImage;
    private TextView southZuoxiangView;
    private TextView eastZuoxiangView;
    private TextView northZuoxiangView;
    private TextView westZuoxiangView;
    /**
     * Created only when the user is not VIP2. onClick reads it only after isVip2 returns false.
     */
    private PurchaseState compassHelper;
    private TextView eastSouthView;
    private TextView westSouthView;
    private TextView eastNorthView;
    private TextView westNorthView;

    private void setClickListeners() {
        kechengLayout.setOnClickListener(this);
        caiweiLayout.setOnClickListener(this);
        jiajvLayout.setOnClickListener(this);
        luopanLayout.setOnClickListener(this);
    }

    /**
     * The list order is the meaning of the saved "luopanType" index and of luopanIndex: index 0 is
     * the basic dish and indexes 1 to 4 are the advanced compasses.
     */
    private void initLuopanImages() {
        luopanImages = new ArrayList<>();
        luopanImages = new ArrayList<>();
        luopanImages.add(R.drawable.fslp_fangxiang_dish);
        luopanImages.add(R.mipmap.fslp_high_luopan_one_suolue);
        luopanImages.add(R.mipmap.fslp_high_luopan_two);
        luopanImages.add(R.mipmap.fslp_high_luopan_three);
        luopanImages.add(R.mipmap.fslp_high_luopan_four);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.fslp_choose_item_list);
        waterWindDressView = findViewById(R.id.fslp_water_wind_dreass);
        windPositionView = findViewById(R.id.fslp_water_wind_position);
        kechengLayout = findViewById(R.id.xuankong_kecheng);
        caiweiLayout = findViewById(R.id.xuankong_caiwei);
        gaojiImage = findViewById(R.id.xuankong_gaoji_img);
        gaojiText = findViewById(R.id.xuankong_gaoji_text);
        jiajvLayout = findViewById(R.id.xuankong_jiajv);
        luopanLayout = findViewById(R.id.xuankong_luopan);
        compassImage = findViewById(R.id.fslp_compass_img);
        southZuoxiangView = findViewById(R.id.south_zuoxiang);
        eastZuoxiangView = findViewById(R.id.east_zuoxiang);
        northZuoxiangView = findViewById(R.id.north_zuoxiang);
        westZuoxiangView = findViewById(R.id.weast_zuoxiang);
        eastSouthView = findViewById(R.id.east_sourth);
        westSouthView = findViewById(R.id.weast_south);
        eastNorthView = findViewById(R.id.east_north);
        westNorthView = findViewById(R.id.weast_north);
    }

    /**
     * A VIP2 user returns early and gets the change-compass label and icon without any purchase
     * lookup. Everyone else gets a fresh PurchaseState, and only the compass service
     * (hasPcService) unlocks the same label.
     */
    private void updateCompassButton() {
        if (FslpUtils.isVip2()) {
            isCustomLuopan = true;
            gaojiText.setText(getResources().getString(R.string.fslp_persission_compass_change_text));
            gaojiImage.setImageResource(R.drawable.fslp_change_luopan_btn);
            return;
        }

        compassHelper = new PurchaseState(getApplicationContext());
        if (compassHelper.hasPcService()) {
            isCustomLuopan = true;
            gaojiText.setText(getResources().getString(R.string.fslp_persission_compass_change_text));
            gaojiImage.setImageResource(R.drawable.fslp_change_luopan_btn);
        } else {
            isCustomLuopan = false;
            gaojiText.setText(getResources().getString(R.string.fslp_persission_compass_title));
            gaojiImage.setImageResource(R.drawable.fslp_changeluopan_btn);
        }
    }

    /**
     * Nine cells in three columns give a 3×3 square. The decoration draws 1dp lines in the
     * recycler line colour between cells.
     */
    private void initRecyclerView() {
        adapter = new FeiXingAdapter();
        adapter.setListener(this);
        // 三列的网格布局
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        // 通过自定义Decoration实现item之间带有间隔
        recyclerView.addItemDecoration(new GridLineDecoration(this, DensityUtils.dp2px(this.getApplicationContext(), 1.0F), R.color.fslp_recycler_line));
        recyclerView.setAdapter(adapter);
    }

    private void bindIntentData() {
        dress = this.getIntent().getStringExtra("dress");
        dressValue = this.getIntent().getFloatExtra("dressValue", 0);
        zuoxiang = this.getIntent().getStringExtra("zuoxiang");
        // The year range defaults to 2004–2023 when the caller sends no years. Both ends are
        // passed to buildFeixingResult.
        startYear = this.getIntent().getIntExtra("startYear", 2004);
        endYear = this.getIntent().getIntExtra("endYear", 2023);
        // Runs before the null check below, so the compass button is set up even when dress is
        // missing.
        updateCompassButton();
        waterWindDressView.setText(dress + "：" + dressValue);
        windPositionView.setText(zuoxiang);
        // A missing direction leaves the header texts set but the grid and the compass markers
        // empty.
        if (dress == null)
            return;

        String[] fanweiStr = null;
        // Only the part before an ASCII colon is compared with the eight direction names. A value
        // without a colon is compared whole.
        String windString = dress.split(":")[0];
        if (windString.equals(getResources().getString(R.string.west))) {
            //西
            fanweiStr = getResources().getStringArray(R.array.fangwei_west);
        } else if (windString.equals(getResources().getString(R.string.south))) {
            //南方
            fanweiStr = getResources().getStringArray(R.array.fangwei_south);
        } else if (windString.equals(getResources().getString(R.string.east))) {
            //东
            fanweiStr = getResources().getStringArray(R.array.fangwei_east);
        } else if (windString.equals(getResources().getString(R.string.north))) {
            //北
            fanweiStr = getResources().getStringArray(R.array.fangwei_north);
        } else if (windString.equals(getResources().getString(R.string.southwest))) {
            //西南
            fanweiStr = getResources().getStringArray(R.array.fangwei_west_south);
        } else if (windString.equals(getResources().getString(R.string.northwest))) {
            //西北
            fanweiStr = getResources().getStringArray(R.array.fangwei_west_north);
        } else if (windString.equals(getResources().getString(R.string.southeast))) {
            //东南
            fanweiStr = getResources().getStringArray(R.array.fangwei_east_south);
        } else if (windString.equals(getResources().getString(R.string.northeast))) {
            //东北
            fanweiStr = getResources().getStringArray(R.array.fangwei_east_north);
        }
        // A direction that matches none of the eight names stops here, leaving the grid empty and
        // the saved compass image not applied.
        if (fanweiStr == null) {
            return;
        }


        // Clearing first means a second call rebuilds the nine cells instead of appending nine
        // more.
        feiXingList.clear();
        FeixingResultBean feixingresultbean = FengShuiUtils.buildFeixingResult(startYear, endYear);

        // Combines the year-range result with the degree and the two characters taken from
        // zuoxiang to get the facing-star and mountain-star numbers for every palace.
        ShanXingAndXiangXingBean shanXingXiangXing = FengShuiUtils.buildXiangXingBean(feixingresultbean, dressValue, zuoxiang.charAt(1) + "", zuoxiang.charAt(3) + "");
        //东南
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[0], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingSouthEast() + "",
                        shanXingXiangXing.getShanxingSouthEast() + "", feixingresultbean.getSouthEast() + "")));

        //南
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[1], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingSouth() + "",
                        shanXingXiangXing.getShanxingSouth() + "", feixingresultbean.getSouth() + "")));


        //西南
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[2], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingSouthWeast()
                        + "", shanXingXiangXing.getShanxingSouthWeast() + "", feixingresultbean
                        .getSouthWeast() + "")));

        //东
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[3], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingEast() + "",
                        shanXingXiangXing.getShanxingEast() + "", feixingresultbean.getEast()
                        + "")));
        //中
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[4], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingZhong() + "",
                        shanXingXiangXing.getShanxingZhong() + "", feixingresultbean.getZhong()
                        + "")));
        //西
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[5], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingWeast() + "",
                        shanXingXiangXing.getShanxingWeast() + "", feixingresultbean
                        .getWeast() + "")));
        //东北
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[6], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingNorthEast() + "",
                        shanXingXiangXing.getShanxingNorthEast() + "", feixingresultbean
                        .getNorthEast() + "")));
        //北
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[7], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingNorth() + "",
                        shanXingXiangXing.getShanxingNorth() + "", feixingresultbean.getNorth()
                        + "")));
        //西北
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fanweiStr[8], ""),
                new FeiXingBean.FeiXing(shanXingXiangXing.getXiangxingNorthWeast() + "",
                        shanXingXiangXing.getShanxingNorthWeast() + "", feixingresultbean
                        .getNorthWeast() + "")));

        // Each cell pairs the direction label at the same index of the chosen fangwei array with
        // three star values as strings: facing star, mountain star and the year-range star. The
        // array needs at least nine entries.
        adapter.setData(feiXingList);

        // Same preference file and "luopanType" key as the compass picker elsewhere. When nothing
        // is saved, type 0 gives the basic dish.
        String CUSTOM_DIR_NAME = "Professionalcompass";
        int defaultType = 0;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(CUSTOM_DIR_NAME, Context.MODE_PRIVATE);
        int type = sharedPreferences.getInt("luopanType", defaultType);
        // The saved type must lie between 0 and 4, or get throws IndexOutOfBoundsException.
        int im = luopanImages.get(type);
        compassImage.setImageResource(im);

        //设置当前坐向方位
        if (getResources().getString(R.string.east).equals(dress)){
            //方位是东
            eastZuoxiangView.setVisibility(View.VISIBLE);
            // These branches compare the whole dress, not the part before the colon used above. A
            // marker pair appears only when dress equals a direction name exactly, and otherwise
            // all eight marker views keep their layout state.
            westZuoxiangView.setVisibility(View.VISIBLE);
            // For east and west each label is two characters split by a newline, so the text
            // stacks vertically in the side views.
            eastZuoxiangView.setText("向\n东");
            westZuoxiangView.setText("坐\n西");
        }else if (getResources().getString(R.string.south).equals(dress)){
            //方位是南
            southZuoxiangView.setVisibility(View.VISIBLE);
            northZuoxiangView.setVisibility(View.VISIBLE);
            // For the other six directions the facing side shows the dress text unchanged. The
            // opposite view gets a fixed sitting label, such as 坐北 for south.
            southZuoxiangView.setText(dress);
            northZuoxiangView.setText("坐北");
        }else if(getResources().getString(R.string.north).equals(dress)) {
            //方位是北
            northZuoxiangView.setVisibility(View.VISIBLE);
            southZuoxiangView.setVisibility(View.VISIBLE);
            northZuoxiangView.setText(dress);
            southZuoxiangView.setText("坐南");
        }else if(getResources().getString(R.string.west).equals(dress)) {
            //方位是西
            westZuoxiangView.setVisibility(View.VISIBLE);
            eastZuoxiangView.setVisibility(View.VISIBLE);
            westZuoxiangView.setText("向\n西");
            eastZuoxiangView.setText("坐\n东");
        }else if (getResources().getString(R.string.northeast).equals(dress)) {
            //东北方位
            eastNorthView.setVisibility(View.VISIBLE);
            westSouthView.setVisibility(View.VISIBLE);
            eastNorthView.setText(dress);
            westSouthView.setText("坐西南");
        }else if (getResources().getString(R.string.northwest).equals(dress)) {
            //西北方位
            westNorthView.setVisibility(View.VISIBLE);
            eastSouthView.setVisibility(View.VISIBLE);
            westNorthView.setText(dress);
            eastSouthView.setText("坐东南");
        }else if (getResources().getString(R.string.southeast).equals(dress)) {
            //东南方位
            eastSouthView.setVisibility(View.VISIBLE);
            westNorthView.setVisibility(View.VISIBLE);
            eastSouthView.setText(dress);
            westNorthView.setText("坐西北");
        }else if (getResources().getString(R.string.southwest).equals(dress)) {
            //西南方位
            westSouthView.setVisibility(View.VISIBLE);
            eastNorthView.setVisibility(View.VISIBLE);
            westSouthView.setText(dress);
            eastNorthView.setText("坐东北");
        }

    }

    /**
     * The reading key joins the cell's month star and year star strings with no separator; for
     * example "3" and "7" give "37". The dialog gets that reading, the cell's direction label and
     * its index.
     */
    @Override
    public void onFeiXingClick(int position, String fwStr, FeiXingBean feiXingBean) {
        //解读弹框
        XuankongDialog dialog = new XuankongDialog();
        Bundle bundle = new Bundle();
        String xuanKongMsg = FslpUtils.create().readXuankongContent(feiXingBean.getFeiXing().getMonth() + "" + feiXingBean.getFeiXing().getYear(), this);
        bundle.putString("xuanKongMsg", xuanKongMsg);
        bundle.putString("fanwei", fwStr);
        // position is the index of the tapped cell, passed to the dialog together with its direction
        // label.
        bundle.putInt("index", position);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), this.getClass().getName());
    }

    @Override
    protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
        return null;
    }

    /**
     * Each branch checks which stored layout was clicked, by reference.
     */
    @Override
    public void onClick(View view) {
        if (view == kechengLayout) {
            //课程
            PluginNavigator.getInstance().openModule(
                    this
                    , "kecheng"
                    , ""
            );
        } else if (view == caiweiLayout) {
            //财位
            PluginNavigator.getInstance().openModule(
                    this
                    , "caiweiLuopan"
                    , ""
            );
        } else if (view == jiajvLayout) {
            //家居
            if(FslpUtils.isVip2() || compassHelper.hasAny() || compassHelper.hasHomeFengshui()){
                // The home-layout screen opens for VIP2 users or for anyone with any purchase or
                // the home purchase. It receives dressValue as a float under the key "dress",
                // unlike the string "dress" this activity reads.
                Intent jiajvIntent = new Intent(this, JiaJvFengshuiActivity.class);
                jiajvIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                jiajvIntent.putExtra("dress", dressValue);
                startActivity(jiajvIntent);
            }else{
                // Without access, the buy dialog gets the direction derived from dressValue, a
                // fixed layout-analysis title, the degree and the sitting text.
                showBuyDialog(DirectionUtils.getFangXiang(dressValue),"布局分析",dressValue,zuoxiang);
            }
        } else if (view == luopanLayout) {
            //高级罗盘
            if (isCustomLuopan) {
                // Wraps after the last image. With five images, the sixth tap finds index 5,
                // resets to 0 and shows the basic dish again.
                if (luopanIndex >= luopanImages.size())
                    luopanIndex = 0;

                int im = luopanImages.get(luopanIndex);
                compassImage.setImageResource(im);
                // Incremented after display, so the index always points to the image the next tap
                // will show.
                luopanIndex++;

            } else {
                //没有
                PluginNavigator.getInstance().openModule(
                        this
                        , "gaojiLuopan"
                        , ""
                );
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews can find anything.
        setContentView(R.layout.activity_xuang_kong_result);
        initViews();
        setClickListeners();
        // The adapter is created here because bindIntentData calls setData on it.
        initRecyclerView();
        // Must run before bindIntentData, which reads luopanImages to restore the saved compass.
        initLuopanImages();
        bindIntentData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // hasFocus is not checked, so the first focus change of either kind shows the guide while
        // the "firstGuide" flag is still true.
        String GUIDE_SP_NAME = "xuankongguide";
        String FIRST_GUIDE = "firstGuide";
        SharedPreferences preferences = getActivity().getSharedPreferences(GUIDE_SP_NAME, Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean(FIRST_GUIDE, true);
        if (isFirst) {
            guideItems = new ArrayList<>();
            // The dialog receives the list before the item is added. setGuideItems then hands it
            // over again, so the highlight on the grid is in place before show.
            GuideDialog helper = new GuideDialog(getActivity().getWindow().getDecorView(), guideItems);

            guideItems.add(new GuideItem(R.drawable.xuankong_guide_three, getActivity(), recyclerView));
            helper.setGuideItems(guideItems);
            helper.setGuideItems(guideItems);
            helper.show(getSupportFragmentManager(), this.getClass().getName());

            // The flag is cleared right after showing, with an asynchronous apply, so the guide
            // appears only once while this preference data is kept.
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(FIRST_GUIDE, false);
            edit.apply();
        }
    }

    @Override
    protected void setupTopTitle(TextView topTitleView) {
        super.setupTopTitle(topTitleView);
        // Replaces whatever the base class set with the flying-star title.
        topTitleView.setText(getResources().getString(R.string.xuankong_fengshui_title));
    }

    @Override
    protected void onPaySuccess(String orderNum) {
        super.onPaySuccess(orderNum);
        // Rebuilds the purchase state after a payment. updateCompassButton then recomputes
        // isCustomLuopan and the compass button for the new purchase.
        compassHelper = new PurchaseState(getApplicationContext());
        updateCompassButton();
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams tempParams) {
        // The order is described as the home-layout product. The shop name goes through
        // ChannelUtils and the other text fields are the fixed Chinese product name.
        tempParams.shopName = ChannelUtils.resolveString(this,"家居风水");
        // Both degree fields are -1 rather than the current dressValue, so the order carries no
        // direction degree.
        tempParams.degree = -1;
        tempParams.preciseDegrees = -1;
        tempParams.fangwei = "家居风水";
        tempParams.shopContent = "家居风水";
        return tempParams;
    }

}
