/*
 * Runs the home feng shui screen. It shows eight room cards in a list, three entry images and a
 * pay button that is hidden once a purchase or VIP status grants access. Card taps open the
 * "jiajv" module with the "dress" float extra and an index. Door and sala cards go through a
 * full-screen ad first, using selectedIndex, which is shared with the ad listener. onCreate must
 * run findViews and initRecyclerView before setListeners and initLockList, because those
 * dereference the views and the adapter.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.gm.GmAdManager;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.lib_base.utils.SortUtils;
import com.velviria.fengshui.pass.adapter.MultiTypeAdapter2;
import com.velviria.fengshui.pass.config2.JiajvData;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.callback.AdTrackingListener;
import com.velviria.fengshui.pass.module.bean.JiajvBean;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;
import com.velviria.fengshui.pass.module.util.ChannelUtils;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.LanguageUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.gmad.adview.fullscreen.FullScreenAdView;
import oms.mmc.prefs.SharedPrefsHelper;
import oms.mmc.util.AssetUtils;

import org.json.JSONObject;

/**
 * Payment is driven by the base class, and this activity reacts through onPaySuccess and
 * buildPaymentParams.
 */
public class JiaJvFengshuiActivity extends FslpBasePayableActivity implements OnClickListener {

    private ResizableImageView zhaiZhuImage;
    private ResizableImageView jianFangImage;
    private ResizableImageView shiJingImage;

    private TextView titleView;
    private Button startPayButton;
    private RecyclerView recyclerView;
    private MultiTypeAdapter2 adapter;

    private FullScreenAdView fullScreenAdView;
    private PurchaseState payHelper;
    /**
     * realIndex of the last door or sala tap, read later by the ad callbacks; it stays 0 until
     * such a tap happens.
     */
    private int selectedIndex = 0;


    /**
     * Builds a fresh PurchaseState on every call so the result reflects purchases completed since
     * the last check. Any one of the three grants hides the button.
     */
    private void updatePayButtonVisibility() {
        payHelper = new PurchaseState(this.getApplicationContext());
        if (payHelper.hasAny() || payHelper.hasHomeFengshui() || FslpUtils.isVip2()) {
            if (startPayButton != null) {
                startPayButton.setVisibility(View.GONE);
            }
        } else {
            if (startPayButton != null) {
                startPayButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The argument is the "dress" float extra, which is 0.0 when absent, joined to the index by a
     * comma; for example, dress 135.5 and index 3 give "135.5,3".
     */
    private void reportDressIndex(int index) {
        PluginNavigator.getInstance().openModule(this, "jiajv",
                getIntent().getFloatExtra("dress", 0.0f) + "," + index);
    }


    /**
     * Returning early leaves fullScreenAdView null, which showFullScreenAd treats as a signal to
     * navigate straight to the module.
     */
    private void loadFullScreenAd() {
        if (!hasFullScreenAd()) {
            return;
        }
        fullScreenAdView = new FullScreenAdView(this);
        fullScreenAdView.setUpSettings("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "YOUR_FACEBOOK_PLACEMENT_ID");
        // Both the close and the still-loading callbacks navigate with selectedIndex, so the user
        // reaches the module whether or not the ad is actually displayed.
        fullScreenAdView.setOnAdViewListener(new AdTrackingListener() {
            @Override
            public void onCloseAd() {
                super.onCloseAd();
                reportDressIndex(selectedIndex);
                // Loads the next ad after a close so that a later door or sala tap can show one
                // again.
                fullScreenAdView.reRequest();
            }

            @Override
            public void onFullScreenAdViewStillLoading() {
                super.onFullScreenAdViewStillLoading();
                reportDressIndex(selectedIndex);
            }
        });

        fullScreenAdView.start();

    }

    private void initRecyclerView() {
        adapter = new MultiTypeAdapter2();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1dp gap below every list item, converted to pixels for the device density.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(getApplicationContext(), 1.0f);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the eight cards in a fixed order, then reorders them by the "sortJiajv" preference, a
     * JSON object that maps each card name to its sort index.
     */
    private void initLockList() {
        List<JiajvLockBean> lockList = new ArrayList<>();
        lockList.add(new JiajvLockBean(R.drawable.jiajv_door, "door", null, null, 1, 0));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_balcony, "balcony", null, null, 2, 1));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_washroom, "washroom", null, null, 3, 2));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_bedroom, "bedroom", null, null, 4, 3));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_restaurant, "restaurant", null, null, 5, 4));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_study, "study", null, null, 6, 5));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_kitchen, "kitchen", null, null, 7, 6));
        lockList.add(new JiajvLockBean(R.drawable.jiajv_sala, "sala", null, null, 8, 7));

        String config = SharedPrefsHelper.getInstance().getString(FslpBaseApplication.instance, "sortJiajv", "");
        // If the stored value does not parse as JSON or lacks a key for any card name, the
        // exception skips the sort. Items before the missing key may already have a new sortIndex,
        // but the list keeps its fixed order.
        try {
            JSONObject configJson = new JSONObject(config);
            for (JiajvLockBean item : lockList) {
                item.setSortIndex(configJson.getInt(item.getName()));
            }
            SortUtils.sortByField(lockList, "sortIndex");
        } catch (Exception e) {
            String msg = "reason:" + e.getLocalizedMessage();
        }

        // Replaces the adapter's items; onPaySuccess calls this method again to rebuild the list.
        adapter.setItems(new ArrayList<Object>(lockList));

    }

    private void setListeners() {

        startPayButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        adapter.setOnLockClickListener(new JiaJvLockListener(this));

    }

    /**
     * Must run before any other initialisation, because every later step dereferences these
     * fields.
     */
    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.jiajvList);

        zhaiZhuImage = (ResizableImageView) findViewById(R.id.jiajvZhaiZhu);
        jianFangImage = (ResizableImageView) findViewById(R.id.jiajvJianFang);
        shiJingImage = (ResizableImageView) findViewById(R.id.jiajvShiJing);

        startPayButton = (Button) findViewById(R.id.jiajvStartPay);
        titleView = (TextView) findViewById(R.id.jiajvFengshuiTitle);

        zhaiZhuImage.setOnClickListener(this);
        jianFangImage.setOnClickListener(this);
        shiJingImage.setOnClickListener(this);
    }

    private boolean hasFullScreenAd() {
        return GmAdManager.Companion.getInstanceLazy()
                .shouldShowAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * A null bean is ignored. Door and sala store their index and then go through the ad path;
     * every other card navigates immediately with its realIndex.
     */
    private void handleLockClick(int position, JiajvLockBean bean) {
        if (bean == null) {
            return;
        }
        String imgName = bean.getName();
        int realIndex = bean.getRealIndex();
        // the door and the living room are shown behind a full screen ad
        if ("door".equals(imgName) || "sala".equals(imgName)) {
            selectedIndex = realIndex;
            showFullScreenAd();
        } else {
            reportDressIndex(realIndex);
        }


    }

    /**
     * When no ad view was created because the ad is not due, this navigates at once instead of
     * showing anything.
     */
    private void showFullScreenAd() {
        if (fullScreenAdView != null) {
            fullScreenAdView.show();
        } else {
            reportDressIndex(selectedIndex);
        }
    }

    /**
     * Public entry point for lock taps, forwarding to the private handler.
     */
    public void onLockClick(int position, JiajvLockBean bean) {
        handleLockClick(position, bean);
    }


    /**
     * Dispatches on view identity, since this one listener serves the pay button, the title and
     * the three images.
     */
    @Override
    public void onClick(View v) {
        if (v == startPayButton) {
            // Starts the base class purchase flow and logs an analytics event for the one-tap
            // unlock.
            startPayment(22);
            logEvents("jiajufengshuiyijianjiesuo");
        } else if (v == jianFangImage) {
            logEvents("jianfangyiji_button");
            PluginNavigator.getInstance().openModule(this, "bazhai",
                    getIntent().getFloatExtra("dress", 0.0f) + "");
        } else if (v == shiJingImage) {
            logEvents("shijingfengshui_button");
            PluginNavigator.getInstance().openModule(this, "shijing",
                    getIntent().getFloatExtra("dress", 0.0f) + "");
        } else if (v == zhaiZhuImage) { // 宅主补救

            Intent clickZhateZhuIntent = new Intent();
            clickZhateZhuIntent.setClassName(this, ZhaizhuListActivity.class.getName());
            // Passes the direction that FengShuiUtils derives from the dress angle, lowercased, as
            // the orientation extra.
            clickZhateZhuIntent.putExtra("extra_oriente", FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0.0f)).toLowerCase());
            startActivity(clickZhateZhuIntent);

        } else if (v == titleView) {
            // The title opens the same module as a card tap, always with index 0.
            PluginNavigator.getInstance().openModule(this, "jiajv",
                    getIntent().getFloatExtra("dress", 0.0f) + "," + 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_jv_fengshui);
        findViews();
        loadFullScreenAd();
        try {
            // The parsed data is cached in a static field, so it is loaded once per process and
            // reused by later instances of this screen. Mainland users get jiajv.json and everyone
            // else gets jiajvHK.json, parsed with Gson into JiajvBean.
            if (JiajvData.jiajvInfo == null) {
                String fileUrl;
                if (LanguageUtils.isMainland()) {
                    getActivity();
                    fileUrl = "jiajv/jiajv.json";
                } else {
                    getActivity();
                    fileUrl = "jiajv/jiajvHK.json";
                }
                InputStream inputStream = AssetUtils.open(
                        JiaJvFengshuiActivity.this, fileUrl);
                JiajvData.jiajvInfo = new com.google.gson.Gson().fromJson(
                        new InputStreamReader(inputStream), JiajvBean.class);

            }
        } catch (IOException e) {
            e.printStackTrace();
            String msg = "错误日志：" + e.getLocalizedMessage();
        }
        // Runs after findViews so that startPayButton is already bound when its visibility is set.
        updatePayButtonVisibility();
        // Creates the adapter, which setListeners and initLockList both depend on.
        initRecyclerView();
        setListeners();
        initLockList();


    }

    /**
     * Rechecks the purchase state whenever the screen returns, because a purchase may have
     * completed on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updatePayButtonVisibility();
    }


    /**
     * Labels the top-right button and makes it open the "shijing" module. This matches the
     * shiJingImage tap but logs no event.
     */
    @Override
    protected void setupTopRightBottom(Button rightButton) {
        super.setupTopRightBottom(rightButton);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(layoutParams);
        rightButton.setText(getResources().getString(R.string.jiajv_shijing));
        rightButton.setTextSize(14);
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PluginNavigator.getInstance().openModule(
                        JiaJvFengshuiActivity.this, "shijing",
                        getIntent().getFloatExtra("dress", 0.0f) + "");

            }
        });
    }

    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setText(getResources().getString(R.string.jiajv_fengshui));
    }

    /**
     * After a successful payment, this hides the pay button and rebuilds the card list.
     */
    @Override
    protected void onPaySuccess(String result) {
        super.onPaySuccess(result);
        updatePayButtonVisibility();
        initLockList();
    }

    /**
     * Sets the shop name from the channel resolver and both degree fields to -1. It uses the same
     * fixed label for fangwei and shopContent.
     */
    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        params.shopName = ChannelUtils.resolveString(getActivity(), "家居风水");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "家居风水";
        params.shopContent = "家居风水";
        return params;
    }
}
