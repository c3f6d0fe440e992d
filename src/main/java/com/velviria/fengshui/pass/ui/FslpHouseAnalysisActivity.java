/*
 * Lets the user pick a house orientation for a chosen floor-plan image, fetches the matching
 * direction labels from the server, then passes the image framing and orientation on to
 * FslpHouseBaZhaiActivity. onCreate reads the image URI. initViews loads that image into the
 * TouchLayout and may show a one-time guide. initState builds the direction wheel popup and hides
 * the end button. Confirming a new wheel entry calls requestBaZhaiData, whose callback fills the
 * label overlay, switches the content state and reveals the end button. The end button either
 * plays the full-screen ad, whose listener then navigates, or navigates directly when no ad was
 * created.
 */
package com.velviria.fengshui.pass.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.core.EncryptedJsonCallback;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DefaultPrefUtils;
import com.velviria.fengshui.pass.callback.AdTrackingListener;
import com.velviria.fengshui.pass.module.TouchData;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.utils.BitmapUtil;
import com.velviria.fengshui.pass.view.TouchLayout;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

import oms.mmc.gmad.adview.fullscreen.FullScreenAdView;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.WheelView;
import oms.mmc.widget.wheel.AbstractWheelTextAdapter;
import oms.mmc.widget.wheel.ArrayWheelAdapter;

/**
 * 户型分析页面
 */

public class FslpHouseAnalysisActivity extends FslpBaseActivity implements View.OnClickListener {

    private TouchLayout touchLayout;
    private TextView selectedTextView;
    private PopupWindow popupWindow;
    private WheelView wheelView;
    private PercentFrameLayout fangWeiLayout;
    private View placeholderImage;
    private View placeholderText;
    private LoadingDialog loadingDialog;
    /**
     * Direction names shown in the wheel, loaded from a string array; their order must match
     * indexToOrientation, because a wheel position is looked up here for display and mapped there
     * to the request key.
     */
    private String[] fangWeiNames;

    private String picUri;
    /**
     * Direction key sent to the server and passed on to the next screen; it starts as east, the
     * key indexToOrientation gives for wheel position 0.
     */
    private String orientation = "east";
    /**
     * -1 means no direction has been confirmed yet, or the last request failed. Otherwise it is
     * the index of the last confirmed wheel entry in fangWeiNames.
     */
    private int selectedIndex = -1;
    /**
     * Wheel position tracked by the change listener; on confirm it is compared with selectedIndex
     * so that re-confirming the current direction sends no request.
     */
    private int wheelIndex = 0;
    private Button endButton;
    private ViewStub guideStub;
    /**
     * Created only by showFullScreenAd; while it stays null the end button navigates immediately.
     */
    private FullScreenAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_analysis);
        OrderRecords.syncOrdersIfStale(FslpBaseApplication.instance);
        Intent intent = getIntent();
        if (intent != null) {
            // 图片路径
            picUri = intent.getStringExtra("ext_uri");
        }

        // initViews must follow reading picUri because it decodes that URI into the TouchLayout,
        // and initState must follow initViews because setContentState uses the views found there.
        initViews();
        initState();

        showFullScreenAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void setupTopRightBottom(Button rightButton) {
        // Kept so initState can hide the button and a successful request can show it again;
        // initState dereferences it, so this callback must already have run by then.
        endButton = rightButton;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        rightButton.setLayoutParams(layoutParams);
        rightButton.setText(R.string.fslp_end);
        rightButton.setTextColor(getResources().getColor(R.color.fslp_top_button_text));

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad, navigation is left to the listener callbacks set up in
                // showFullScreenAd rather than done here.
                if (adView != null) {
                    adView.show();
                } else {
                    openBaZhaiActivity();
                }
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView titleView) {
        titleView.setText(R.string.fslp_house_analysis);
    }

    /**
     * 初始化view
     */
    protected void initViews() {
        // 被触摸到的图片
        touchLayout = (TouchLayout) ViewFinder.getView(this, R.id.fslp_house_analysis_pic_tlt);
        selectedTextView = (TextView) ViewFinder.getView(this, R.id.fslp_house_analysis_select_tv);
        placeholderImage = findViewById(R.id.fslp_house_analysis_tou1_iv);
        placeholderText = findViewById(R.id.fslp_house_analysis_tou2_tv);
        fangWeiLayout = (PercentFrameLayout) findViewById(R.id.fslp_house_analysis_tou2_plt);
        ViewFinder.setOnClickListener(this, R.id.fslp_house_analysis_select_lt, this);

        // The picked image is decoded at a reduced sample size and becomes the touch target; its
        // scale, angle and shift are read back in openBaZhaiActivity.
        touchLayout.setTarget(BitmapUtil.decodeSampledBitmap(getApplicationContext(), Uri.parse(picUri)));

        // The guide keeps appearing until the user taps its confirm text, which stores true under
        // keyGuide.
        if (!DefaultPrefUtils.getBooleanPref(getApplicationContext(), "keyGuide")) {
            showGuide();
        }
    }

    /**
     * 设置初始化状态
     */
    protected void initState() {
        setContentState(0);
        initPopupWindow();
        // Nothing can be carried to the next screen until a direction request succeeds, so the end
        // button starts hidden.
        endButton.setVisibility(View.GONE);
    }

    /**
     * 初始化弹出框
     */
    private void initPopupWindow() {
        loadingDialog = new LoadingDialog(this);

        fangWeiNames = getResources().getStringArray(R.array.fslp_fangxiangs_jian);
        // Full-width popup sized to its content; it is focusable and has a transparent background
        // so it takes input and can be dismissed by an outside touch, and the dismiss listener
        // below restores window brightness on every path.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getLayoutInflater().inflate(R.layout.popwindow_fangwei_select_view, null);
        view.findViewById(R.id.fslp_cancel_pop_btn).setOnClickListener(this);
        view.findViewById(R.id.fslp_sure_pop_btn).setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(R.id.fslp_list_pop);
        AbstractWheelTextAdapter wheelAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), fangWeiNames);
        wheelAdapter.setTextSize(15);
        popupWindow.setContentView(view);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only this listener updates wheelIndex, so it keeps the last position the user
                // scrolled to even after the popup closes.
                wheelIndex = newValue;
            }
        });
        // Cyclic scrolling wraps from the last direction back to the first.
        wheelView.setCyclic(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 显示提示框
     */
    private void showGuide() {
        // The guide layout is inflated from the stub only on demand, at most once per activity
        // instance.
        guideStub = (ViewStub) findViewById(R.id.fslp_house_guide_vb);
        guideStub.inflate();
        // Consumes every touch on the guide overlay so the image beneath cannot be moved while the
        // guide is visible.
        findViewById(R.id.fslp_house_guide_pft).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏蔽背景的触摸事件
                return true;
            }
        });
        ViewFinder.setOnClickListener(this, R.id.fslp_house_guide_know_tv, this);
    }

    /**
     * Child i of the label layout gets the name of bean i-1, so child 0 is left unchanged; with
     * three beans, children 1 to 3 are filled. The layout must have more children than there are
     * beans.
     */
    private void fillFangWeiLabels(List<BaZhaiDetailData.FangWeiBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int i = 1; i <= beans.size(); i++) {
                TextView textView = (TextView) fangWeiLayout.getChildAt(i);
                textView.setText(beans.get(i - 1).getMingCheng());
            }
        }
    }

    /**
     * State 1 shows the direction label overlay in place of the placeholder image; any other
     * value, used for the initial and failure states, shows the placeholder instead.
     */
    private void setContentState(int state) {
        if (state == 1) {
            placeholderImage.setVisibility(View.GONE);
            placeholderText.setVisibility(View.VISIBLE);
            fangWeiLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderImage.setVisibility(View.VISIBLE);
            placeholderText.setVisibility(View.GONE);
            fangWeiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fslp_house_analysis_select_lt) {
            // Dims the activity window behind the popup; the popup's dismiss listener restores
            // full opacity.
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.3f);
            // Reopening after a confirmed choice scrolls the wheel back to it without animation.
            if (selectedIndex != -1) {
                wheelView.setCurrentItem(selectedIndex, false);
            }
            logEvents("V381_huxingfenxi");
        } else if (id == R.id.fslp_sure_pop_btn) {
            // Example: after east (0) was confirmed, confirming 0 again only closes the popup;
            // confirming 3 stores it, sets orientation to north and starts a request. A failed
            // request resets selectedIndex to -1, so the same entry can be confirmed again to
            // retry.
            if (selectedIndex == wheelIndex) {
                popupWindow.dismiss();
                return;
            }
            selectedIndex = wheelIndex;
            orientation = indexToOrientation(wheelIndex);
            requestBaZhaiData();
            popupWindow.dismiss();
        } else if (id == R.id.fslp_cancel_pop_btn) {
            popupWindow.dismiss();
        } else if (id == R.id.fslp_house_guide_know_tv) {
            // After inflation, setting the stub's visibility applies to the inflated guide view;
            // the stored flag stops showGuide from running on later visits.
            guideStub.setVisibility(View.GONE);
            DefaultPrefUtils.putBooleanPref(getApplicationContext(), "keyGuide", true);
        }
    }

    /**
     * Changes the alpha of the whole activity window, not of a single view, which is how the
     * backdrop behind the popup is dimmed.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    private void requestBaZhaiData() {
        // The same orientation value is passed for both request arguments.
        loadingDialog.show();
        FengShuiApi.analyzeHouse(orientation, orientation, new EncryptedJsonCallback<BaZhaiDetailData>() {
            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                BaZhaiDetailData data = response.body();
                // A response needs at least two direction entries; anything less is handled like a
                // failure and restores the placeholder state, while selectedIndex is left as it
                // is.
                if (data == null || data.getFangWei() == null || data.getFangWei().size() <= 1) {
                    CommonUtils.showShortRes(getApplicationContext(), R.string.fslp_get_data_fail);
                    setContentState(0);
                    return;
                }
                fillFangWeiLabels(data.getFangWei());
                setContentState(1);
                if (selectedIndex != -1) {
                    selectedTextView.setText(fangWeiNames[selectedIndex]);
                }
                // The end button becomes visible once any request has succeeded; a later failure
                // does not hide it again.
                endButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
                // Clearing the confirmed index lets the same wheel entry be confirmed again to
                // retry, and stops the wheel from being scrolled back to it on the next open.
                selectedIndex = -1;
                loadingDialog.dismiss();
                setContentState(0);
                CommonUtils.showShortRes(getApplicationContext(), R.string.fslp_get_data_fail);
            }

            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                super.onCacheSuccess(response);
                // Cached responses go through the same rendering as fresh ones.
                onSuccess(response);
            }
        });
    }

    /**
     * Maps wheel positions 0 to 6 to fixed direction keys; 7 and any other value fall through to
     * southwest. Position 3, for example, returns north.
     */
    private String indexToOrientation(int position) {
        String result;
        switch (position) {
            case 0:
                result = "east";
                break;
            case 1:
                result = "west";
                break;
            case 2:
                result = "south";
                break;
            case 3:
                result = "north";
                break;
            case 4:
                result = "northeast";
                break;
            case 5:
                result = "southeast";
                break;
            case 6:
                result = "northwest";
                break;
            default:
                result = "southwest";
                break;
        }
        return result;
    }

    /**
     * 跳转到八宅页面
     */
    private void openBaZhaiActivity() {
        Intent intent = new Intent();
        // Captures the user's current scale, angle and shift of the image together with its URI,
        // so the next screen can reproduce the same framing.
        TouchData touchData = new TouchData(touchLayout.getCurScale(), touchLayout.getEndAngle(), touchLayout.getShiftX(), touchLayout.getShiftY(), picUri);
        intent.setClass(getApplicationContext(), FslpHouseBaZhaiActivity.class);
        intent.putExtra("extra_tag", touchData);
        intent.putExtra("extra_oriente", orientation);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    /**
     * 显示全屏广告
     */
    private void showFullScreenAd() {
        // Returns without creating the ad unless hasPurchased() is true, in which case adView
        // stays null.
        if (!hasPurchased()) {
            return;
        }

        // 全屏广告
        adView = new FullScreenAdView(this);
        adView.setUpSettings("ADMOB_AD_UNIT_ID", "FACEBOOK_PLACEMENT_ID");
        adView.setOnAdViewListener(new AdTrackingListener() {
            @Override
            public void onFullScreenAdViewStillLoading() {
                super.onFullScreenAdViewStillLoading();
                // Each listener path that ends the ad opens the next screen; this one fires while
                // the ad has not finished loading.
                openBaZhaiActivity();
            }

            @Override
            public void onCloseAd() {
                super.onCloseAd();
                openBaZhaiActivity();
                adView.start();
            }

            @Override
            public void onAdFailed(int i) {
                super.onAdFailed(i);
                openBaZhaiActivity();
            }
        });
        // Starts loading the ad as the activity opens, so it may be ready by the time the end
        // button is pressed.
        adView.start();
    }
}
