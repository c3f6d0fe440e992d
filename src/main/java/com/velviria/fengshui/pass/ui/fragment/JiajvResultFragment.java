/*
 * Shows one room's home feng-shui result page inside a pager. It reads the facing angle and room
 * type from the arguments, requests the analysis from FengShuiApi, and fills the header, score,
 * direction, remedy and taboo views from the response. onViewCreated fixes the call order: views
 * are bound, the receiver is registered, the grid and handlers are set up, and loadLockData builds
 * the lists that refreshVisibility and setupDetail read before loadResultData runs. Purchase state
 * decides between full content and a blurred, locked layout with pay buttons, and SyncReceiver
 * repeats the whole load on order-sync or login broadcasts. Navigation goes through
 * OnResultActionListener, and several response fields are read by reflection under string names.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.core.EncryptedJsonCallback;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.adapter.MultiTypeAdapter2;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.bean.JiajvBean;
import com.velviria.fengshui.pass.module.bean.JiajvLockBean;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.config2.JiajvData;
import com.velviria.fengshui.pass.config2.ModuleNames;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.log.LogUtils;

/**
 * Expects the arguments 'type' and 'dress', and optionally 'doorPosition' and 'isShijing'. The
 * host must call setListener, because grid taps, swipes and pay taps do nothing (apart from event
 * logging) while listener is null.
 */
public class JiajvResultFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; bindViews looks every view up from it, so bindViews cannot run
     * before onCreateView.
     */
    private View rootView;
    /**
     * 锁定数据列表
     */
    private List<Object> lockBeans;
    private TextView fortuneText;
    private TextView scoreText;
    private TextView titleText;
    private TextView fanweiMeaningText;
    private TextView huajieTitleText;
    private TextView fanweiTitleText;
    private TextView gongweiTitleText;
    private TextView gongweiContentText;
    private TextView productNameText;
    private TextView productInfoText;
    private TextView jinjiContentText;
    private TextView huajieContentText;
    private RecyclerView changjinList;
    private TextView jinjiTitleText;
    private Button startPayButton;
    private Button changeFanweiButton;
    private ImageView productImage;
    private ImageView headImage;

    private LinearLayout blurCover;
    private ConstraintLayout huajieProductLayout;
    private LinearLayout lockLayout;
    private ConstraintLayout huajieParentLayout;

    private LinearLayout headLockLayout;
    private LinearLayout bodyLockLayout;
    private LinearLayout footLockLayout;
    private ImageView masterImageZero;
    private TextView lockTitleText;
    private TextView headLockTitleText;
    private TextView bodyLockTitleText;
    private TextView footLockTitleText;
    private TextView lockAnalysisText;
    private TextView bodyTitleLockText;
    private TextView lockOneText;
    private TextView lockTwoText;
    private TextView lockContentText;

    /**
     * Maps the 'type' argument values (gate, balcony, wc, badroom, restaurant, study, kitchen,
     * hall) to display names; filled in loadLockData and read by bindTitleTexts.
     */
    private HashMap<String,String> typeNames;

    /**
     * Eight direction keys in a fixed order; for every room from balcony to hall, setupDetail
     * queries the entry at currentIndex - 1.
     */
    private List<String> directionList;

    private TextView positionMeaningText;
    private TextView fanweiMeaningContentText;

    private TextView headDescText;
    private TextView headSecondDescText;

    private TextView successNumberText;//成功解命人数

    private TextView successNumberTwoText;//成功解命人数


    private TextView  successNumberThreeText;

    private TextView discountText;//优惠

    private ResizableImageView titleLockMasterImage;//锁定图片
    private LinearLayout startPayVipLayout;
    private LinearLayout payGroupLayout;
    private TextView analysisNowText;

    private NestedScrollView lockScrollView;
    private NestedScrollView contentScrollView;
    /**
     * Y of the last ACTION_DOWN, shared by both scroll views' touch listeners; the upward drag
     * distance is measured from it.
     */
    private float touchStartY = 0;
    /**
     * Written by both scroll listeners, so whichever view scrolled last decides it;
     * setUserVisibleHint clears it.
     */
    private boolean atBottom;
    /**
     * Latches after one swipe-to-next request so later ACTION_MOVE events in the same drag do not
     * call onPageSelected again; only setUserVisibleHint clears it.
     */
    private boolean jumpTriggered;
    /**
     * Copy of the direction passed to setupDetail; the value "center" makes setupDetail hide the
     * remedy product and send no request.
     */
    private String positionType;
    /**
     * Refers to the same list object as directionList, not a copy.
     */
    private List<String> directionNames;

    private TextView nextPagerText;
    private TextView nextPagerTwoText;

    private ImageView yiqiwenImage;

    /**
     * Recreates vipHelper and switches between the unlocked and the locked layout; any one of the
     * three purchase checks unlocks. setupDetail reads vipHelper afterwards, so this must run
     * before it, as loadResultData does. roomType must already be set, because equals is called on
     * it directly.
     */
    public void refreshVisibility() {
        vipHelper = new PurchaseState(getContext());
        if (vipHelper.hasAny() || vipHelper.hasHomeFengshui() || FslpUtils.isVip2()) {
            startPayButton.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            masterImageZero.setVisibility(View.GONE);
            lockContentText.setVisibility(View.GONE);
            huajieParentLayout.setVisibility(View.VISIBLE);
            blurCover.setVisibility(View.GONE);
            titleLockMasterImage.setVisibility(View.GONE);
            payGroupLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
        }else {
            masterImageZero.setVisibility(View.GONE);
            startPayButton.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            lockContentText.setVisibility(View.GONE);
            huajieParentLayout.setVisibility(View.VISIBLE);
            blurCover.setVisibility(View.VISIBLE);
            titleLockMasterImage.setVisibility(View.VISIBLE);
            payGroupLayout.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);
            // Gate and balcony pages show the full lock layout with the master image in place of
            // the blurred remedy section.
            if (roomType.equals("gate") || roomType.equals("balcony")){
                huajieParentLayout.setVisibility(View.GONE);
                masterImageZero.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.VISIBLE);
                lockContentText.setVisibility(View.VISIBLE);
            }


        }
        // Titles are rebuilt on every refresh from the 'type' argument and typeNames.
        bindTitleTexts();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle throws here. A missing 'type' leaves roomType null, and
        // refreshVisibility then throws on roomType.equals.
        dressAngle = getArguments().getFloat("dress");
        // Turns the angle into a direction key. When no 'doorPosition' argument is given, this key
        // serves as both the door position and the room direction.
        dressDirection = FengShuiUtils.getDirection(dressAngle);
        roomType = getArguments().getString("type");
        lockBeans = new ArrayList<>();
        // The order matters. bindViews supplies the views the next calls use, setupChangjinList
        // creates the changjinAdapter that bindClickListeners attaches to, and loadLockData fills
        // typeNames and directionList, which loadResultData reads.
        bindViews();
        registerSyncReceiver();
        setupChangjinList();
        bindClickListeners();

        // Adds nine entries to the new lockBeans list. A second call would make the list 18 long,
        // and the size == 9 checks in showChangJingData would then stop removing the current room.
        loadLockData();
        loadResultData();
    }

    /**
     * Registers on the host activity for two actions, the order-sync broadcast and the login
     * broadcast; onDestroy unregisters from the same activity.
     */
    private void registerSyncReceiver() {
        syncReceiver = new SyncReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        filter.addAction("mmc.linghit.login.action");
        getActivity().registerReceiver(syncReceiver, filter);
    }

    /**
     * Sets up the room grid with two columns. Items reach the adapter only in showChangJingData,
     * so the grid stays empty until a response is rendered.
     */
    private void setupChangjinList() {
        changjinAdapter = new MultiTypeAdapter2();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        changjinList.setLayoutManager(layoutManager);
        changjinList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even adapter positions form the left column and get 7.5dp on the right; odd
                // positions form the right column and get 7.5dp on the left, giving a 15dp gutter.
                // Every cell gets 15dp below it. Example: position 4 is even, so it sits on the
                // left with right padding.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = DensityUtils.dip2px(getActivity(), 7.5f);
                } else {
                    outRect.left = DensityUtils.dip2px(getActivity(), 7.5f);
                }
                outRect.bottom = DensityUtils.dip2px(getActivity(), 15f);
            }
        });
        changjinAdapter.setViewType(1);
        changjinList.setAdapter(changjinAdapter);
    }

    /**
     * Set by the host through setListener; every use is null-checked.
     */
    private OnResultActionListener listener;

    /**
     * Returns false when there are no arguments or no 'isShijing' key. When true, setupDetail
     * takes the queried direction and the door position from the arguments instead of the room's
     * computed values.
     */
    public boolean isShijing() {
        Bundle arguments = getArguments();
        if (arguments == null) return false;
        return arguments.getBoolean("isShijing", false);
    }




    //设置数据
    public void setupDetail(String doorPosition, String direction, boolean isSign) throws NoSuchFieldException, IllegalAccessException {
        // Fills the static texts for roomType, chooses the direction to query, then either stops
        // (center direction, or a locked room other than gate and balcony) or requests the
        // analysis, which showChangJingData renders. currentIndex is set here, so the swipe and
        // click handlers know this page's slot before any response arrives.
        JiajvBean jiajvBean;

        // Stored for later use; showChangJingDetail builds the gate's meaning text from
        // currentDirection.
        this.doorPosition = doorPosition;
        currentDirection = direction;

        positionType = direction;

        fanweiTitleText.setText(R.string.fslp_jiajv_zhonggong_jieshi);
        gongweiTitleText.setText(R.string.fslp_jiajv_zhonggong_jieshi2);
        huajieTitleText.setVisibility(View.GONE);
        huajieContentText.setVisibility(View.GONE);

        // These six room types start with the middle fortune text. wc sets its own text below, and
        // kitchen keeps the layout's text until showLockInfo replaces it.
        if ("gate".equals(roomType)||"balcony".equals(roomType) || "badroom".equals(roomType) || "restaurant".equals(roomType) || "study".equals(roomType) || "hall".equals(roomType)){
            fortuneText.setText(getResources().getString(R.string.jiajv_meaning_middle));

        }
        String type = direction;
        // Each branch sets currentIndex to the room's slot in loadLockData's list (gate 0 through
        // hall 7), the room's texts, and the direction to query. showLockInfo gets an empty
        // gongwei here, so at this stage it only fills the taboo text, from the first taboo entry.
        // The response calls it again with the palace name.
        if ("gate".equals(roomType)) {
            currentIndex = 0;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_gate));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"gate");
            }

            // The gate queries the direction it was given. Every other room takes directionList at
            // currentIndex - 1; for example, balcony (1) queries "south" and study (5) queries
            // "southeast".
            type = direction;
            // Only the gate hides the change-direction button.
            changeFanweiButton.setVisibility(View.GONE);
            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_gate));
        } else if ("balcony".equals(roomType)) {
            currentIndex = 1;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_balcony));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"balcony");
            }
            type = directionList.get(0);
            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_balcony));
        } else if ("wc".equals(roomType)) {
            currentIndex = 2;
            fortuneText.setText(getResources().getString(R.string.jiajv_meaning_bad));
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_wc));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"wc");
            }
            type = directionList.get(1);
            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_washroom));


            headDescText.setText(getResources().getString(R.string.jiajv_lock_head_washroom));
            headSecondDescText.setText(getResources().getString(R.string.jiajv_lock_head_sub_washroom));
        } else if ("badroom".equals(roomType)) {
            currentIndex = 3;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_bedroom));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"bedroom");
            }
            type = directionList.get(2);
            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_bedroom));

            headDescText.setText(getResources().getString(R.string.jiajv_lock_head_bedroom));
            headSecondDescText.setText(getResources().getString(R.string.jiajv_lock_head_sub_bedroom));
        } else if ("restaurant".equals(roomType)) {
            currentIndex = 4;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_resturanat));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"restaurant");
            }

            type = directionList.get(3);
            headDescText.setText(getResources().getString(R.string.jiajv_lock_head_restaurant));
            headSecondDescText.setText(R.string.jiajv_lock_head_sub_restaurant);
        } else if ("study".equals(roomType)) {
            currentIndex = 5;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_study));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"study");
            }
            type = directionList.get(4);

            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_stydy));
            headDescText.setText(getResources().getString(R.string.jiajv_lock_head_study));
            headSecondDescText.setText(getResources().getString(R.string.jiajv_lock_head_sub_study));
        } else if ("kitchen".equals(roomType)) {
            currentIndex = 6;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_kitcheng));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"kitchen");
            }
            type = directionList.get(5);
            scoreText.setText(getResources().getString(R.string.jiajv_pingfeng_kitchen));
            headDescText.setText(getResources().getString(R.string.jiajv_lock_head_kitchen));
            headSecondDescText.setText(getResources().getString(R.string.jiajv_lock_head_sub_kitchen));

        } else if ("hall".equals(roomType)) {
            currentIndex = 7;
            positionMeaningText.setText(getResources().getString(R.string.zhonggong_hall));
            jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), "", jiajvBean.getJinji().get(0).getText(),"hall");
            }
            type = directionList.get(6);
            headDescText.setText(getResources().getString(R.string.jiajv_lock_head_hall));
            headSecondDescText.setText(getResources().getString(R.string.jiajv_lock_head_sub_hall));
            // Hall has the highest index among the room pages, so its next-page hints are hidden.
            nextPagerText.setVisibility(View.GONE);
            nextPagerTwoText.setVisibility(View.GONE);
        }

        gongweiContentText.setText(getResources().getString(R.string.zhonggong_jieshi));

        // In shijing mode the direction comes from the 'dress' angle and the door position from
        // the 'doorPosition' argument, lowercased. That argument must be present, or toLowerCase
        // throws.
        if (isShijing()) {
            type = FengShuiUtils.getDirection(getArguments().getFloat("dress"));
            doorPosition = getArguments().getString("doorPosition").toLowerCase();
        }

        // isSign overrides every choice above and queries the direction passed in; loadResultData
        // always passes false.
        if (isSign) {
            type = currentDirection;
        }

        // positionType must not be null here. A center direction hides the remedy product and
        // sends no request, so the page keeps only the static texts.
        if (positionType.equals("center")) {
            huajieProductLayout.setVisibility(View.GONE);
            return;
        } else {
            huajieTitleText.setVisibility(View.VISIBLE);
            huajieContentText.setVisibility(View.VISIBLE);

            // Gate and balcony skip the purchase check, so they always request the analysis, and
            // their content scroll view is made visible below even without a purchase.
            if ("gate".equals(roomType)||"balcony".equals(roomType)) {
                blurCover.setVisibility(View.GONE);
            } else {
                // A locked room keeps the blur and pay button and returns before the request.
                // showChangJingData therefore never runs, and the grid stays empty.
                if (vipHelper.hasAny() || vipHelper.hasHomeFengshui() || FslpUtils.isVip2()) {
                    blurCover.setVisibility(View.GONE);
                    startPayButton.setVisibility(View.GONE);
                }else {
                    blurCover.setVisibility(View.VISIBLE);
                    startPayButton.setVisibility(View.VISIBLE);
                    contentScrollView.setVisibility(View.GONE);
                    return;
                }
            }
        }

        contentScrollView.setVisibility(View.VISIBLE);


        // Sends the door position and the chosen direction. A response delivered from cache is
        // passed to onSuccess as well, so the page can be rendered twice, once from cache and once
        // from the network.
        FengShuiApi.analyzeHouse(doorPosition, type, new EncryptedJsonCallback<BaZhaiDetailData>() {

            @Override
            public void onError(com.lzy.okgo.model.Response<BaZhaiDetailData> response) {
                // Errors go only to the base callback; the page keeps the texts already set above.
                super.onError(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaZhaiDetailData> response) {
                BaZhaiDetailData body = response.body();
                // Any exception while rendering is caught and printed, for example a failed
                // reflection lookup, a short list, or text without the expected '：' or
                // parentheses. The views filled before the failure keep their new values.
                try {
                    showChangJingData(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = "reason:" + e.getLocalizedMessage();
                }
            }

            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<BaZhaiDetailData> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });


    }

    /**
     * 接收同步数据
     */
    private class SyncReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread for each order-sync or login broadcast. Purchase state is read
         * again and the whole load repeats, so a completed purchase unlocks the page without
         * recreating the fragment.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            vipHelper = new PurchaseState(getActivity());
            loadResultData();
        }
    }

    /**
     * Every ID must exist in fragment_jiajv_result. findViewById returns null for a missing one,
     * and later calls on that field throw.
     */
    private void bindViews() {
        fortuneText = rootView.findViewById(R.id.jiajvYunshi);
        scoreText = rootView.findViewById(R.id.jiajvPinfen);
        titleText = rootView.findViewById(R.id.jiajvTitle);
        fanweiMeaningText = rootView.findViewById(R.id.jiajvFanweiMean);
        huajieTitleText = rootView.findViewById(R.id.jiajvHuajieTitle);
        fanweiTitleText = rootView.findViewById(R.id.jiajvFanweiTitle);
        gongweiTitleText = rootView.findViewById(R.id.jiajvGongwieTitle);
        positionMeaningText = rootView.findViewById(R.id.jiajvPositionMean);
        gongweiContentText = rootView.findViewById(R.id.jiajvGongwieContent);
        fanweiMeaningContentText = rootView.findViewById(R.id.jiajvFanweiMeanContent);
        productNameText = rootView.findViewById(R.id.jiajvProductName);
        productInfoText = rootView.findViewById(R.id.jiajvProductInfo);
        jinjiContentText = rootView.findViewById(R.id.jiajvJinjiContent);
        huajieContentText = rootView.findViewById(R.id.jiajvHuajieContent);
        changjinList = rootView.findViewById(R.id.jiajvChangjin);
        jinjiTitleText = rootView.findViewById(R.id.jiajvJinji);
        startPayButton = rootView.findViewById(R.id.jiajvStartPay);
        headImage = rootView.findViewById(R.id.jiajvHeadImg);
        changeFanweiButton = rootView.findViewById(R.id.jiajvChangeFanwei);
        productImage = rootView.findViewById(R.id.jiajvProductImg);
        blurCover = rootView.findViewById(R.id.jiajvMohuCover);
        huajieProductLayout = rootView.findViewById(R.id.jiajvHuajieProduct);

        lockLayout = rootView.findViewById(R.id.jiajvLock);
        huajieParentLayout = rootView.findViewById(R.id.huaJieParent);
        headLockLayout = rootView.findViewById(R.id.jiajvHeadLock);
        bodyLockLayout = rootView.findViewById(R.id.jiajvBodyLock);
        footLockLayout = rootView.findViewById(R.id.jiajvFootLock);
        masterImageZero = rootView.findViewById(R.id.jiajvMasterImgZero);
        lockTitleText = rootView.findViewById(R.id.jiajvTitlelock);
        headLockTitleText = rootView.findViewById(R.id.jiajvHeadLockTitle);
        bodyLockTitleText = rootView.findViewById(R.id.jiajvBodyLockTitle);
        footLockTitleText = rootView.findViewById(R.id.jiajvFootLockTitle);
        lockAnalysisText = rootView.findViewById(R.id.jiajvLockAnalysis);
        bodyTitleLockText = rootView.findViewById(R.id.jiajvBodyTitlelock);
        lockOneText = rootView.findViewById(R.id.jiajvLockOne);
        lockTwoText = rootView.findViewById(R.id.jiajvLockTwo);
        lockContentText = rootView.findViewById(R.id.jiajvLockContent);

        headDescText = rootView.findViewById(R.id.jiajvHeadDesc);
        headSecondDescText = rootView.findViewById(R.id.jiajvHeadSecondDesc);
        successNumberText = rootView.findViewById(R.id.jiajvSuccessNumber);
        successNumberTwoText = rootView.findViewById(R.id.jiajvSuccessNumberTwo);
        successNumberThreeText = rootView.findViewById(R.id.jiajvSuccessNumberThree);
        discountText = rootView.findViewById(R.id.jiajvDisCount);
        titleLockMasterImage = rootView.findViewById(R.id.jiajvTitleLockMaster);
        startPayVipLayout = rootView.findViewById(R.id.jiajvStartPayVip);
        payGroupLayout = rootView.findViewById(R.id.jiajvPayGroup);
        analysisNowText = rootView.findViewById(R.id.jiajvAnalysisNow);
        lockScrollView = rootView.findViewById(R.id.jiajvLockScroll);
        contentScrollView = rootView.findViewById(R.id.jiajvContentParent);
        nextPagerText = rootView.findViewById(R.id.nextPager);
        nextPagerTwoText = rootView.findViewById(R.id.nextPagerTwo);
        yiqiwenImage = rootView.findViewById(R.id.yiqiwenImg);
    }

    /**
     * 绑定标题相关
     */
    public void bindTitleTexts() {
        // Reads the room type from the arguments rather than from roomType. typeNames must already
        // be filled by loadLockData. A type missing from the map gives null, which string
        // concatenation prints as "null".
        String type = getArguments().getString("type");
        String name = typeNames.get(type);
        String msg = type + "," + name;
        LogUtils.log("日志", msg);
        // Each lock title is the room name followed by a fixed resource suffix.
        lockTitleText.setText("" + name + getString(R.string.fslp_jiajv_result_tip21));
        headLockTitleText.setText(name + getString(R.string.fslp_jiajv_result_tip22));
        bodyLockTitleText.setText(name + getString(R.string.fslp_jiajv_result_tip23));
        footLockTitleText.setText(name + getString(R.string.fslp_jiajv_result_tip24));
        bodyTitleLockText.setText(name + getString(R.string.fslp_jiajv_result_tip25));
        lockAnalysisText.setText(getString(R.string.fslp_jiajv_fenxi) + name + getString(R.string.fslp_jiajv_result_tip26));
        lockOneText.setText(name + getString(R.string.fslp_jiajv_result_tip23));
        lockTwoText.setText(name + getString(R.string.fslp_jiajv_result_tip27));
        lockContentText.setText(name + getString(R.string.fslp_jiajv_result_tip28));

    }

    // 加载结果数据
    public void loadResultData() {
        // Re-evaluates the purchase layout, runs setupDetail, then formats the counter and price
        // texts. It runs once from onViewCreated and again for every SyncReceiver broadcast.
        refreshVisibility();
        // With a 'doorPosition' argument, that value is the door and the dress direction is the
        // room direction; without it, the dress direction serves as both.
        if (getArguments().getString("doorPosition") != null) {
            try {
                doorPosition = getArguments().getString("doorPosition");
                currentDirection = dressDirection;
                // Reflection failures from setupDetail are printed and swallowed, so the span
                // formatting below still runs.
                setupDetail(doorPosition, dressDirection, false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                String msg = "reason:" + e.getLocalizedMessage();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                String msg = "reason:" + e.getLocalizedMessage();
            }
        } else {
            try {
                currentDirection = dressDirection;
                doorPosition = dressDirection;
                setupDetail(dressDirection, dressDirection, false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                String msg = "reaspn:" + e.getLocalizedMessage();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                String msg = "reaspn:" + e.getLocalizedMessage();
            }
        }
//设置文字的颜色
        Resources resources = this.getResources();
        // The color span covers characters 3 to 9 of the success-count text. The same styled text
        // is then copied into all three counter views. setSpan rejects offsets past the end of the
        // text, so the layout string must be at least nine characters long.
        SpannableStringBuilder style = new SpannableStringBuilder(successNumberText.getText());
        style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.fslp_statusbar_color)), 3, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String discount = discountText.getText().toString();
        // A configured 'jiajv_price' replaces the literal ¥64 in the discount line. After the
        // first replacement the text no longer contains ¥64, unless the price itself does, so
        // later broadcast reloads leave it unchanged.
        String price = FslpUtils.getPriceConfig("jiajv_price");
        if (price != null && !price.isEmpty()) {
            String replace = discount.replaceAll("¥64", price);
            discountText.setText(replace);
        }
        SpannableStringBuilder style2 = new SpannableStringBuilder(discountText.getText());
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resources.getColor(R.color.fslp_statusbar_color));
        // The strikethrough always covers characters 0 to 7 of the discount line, whatever the
        // price.
        style2.setSpan(strikethroughSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With a configured price, the color starts at the last '¥' and spans price.length()
        // characters; for example, a '¥' at 13 and a three-character price colors 13 to 16.
        // Without a price, the fixed range 13 to 16 is used. The text must contain a '¥', because
        // lastIndexOf returns -1 otherwise and setSpan rejects a negative start.
        if (price != null && !price.isEmpty()) {
            style2.setSpan(foregroundColorSpan, discountText.getText().toString().lastIndexOf("¥"), discountText.getText().toString().lastIndexOf("¥") + price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            style2.setSpan(foregroundColorSpan, 13, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        successNumberText.setText(style);
        successNumberTwoText.setText(style);
        successNumberThreeText.setText(style);
        discountText.setText(style2);
    }


    /**
     * Routes taps through onClick, maps grid taps to page indexes, and wires the swipe-to-next
     * gesture on both scroll views. changjinAdapter must exist, so setupChangjinList runs first.
     */
    private void bindClickListeners() {
        startPayButton.setOnClickListener(this);
        changeFanweiButton.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        headLockLayout.setOnClickListener(this);
        bodyLockLayout.setOnClickListener(this);
        footLockLayout.setOnClickListener(this);
        startPayVipLayout.setOnClickListener(this);
        lockAnalysisText.setOnClickListener(this);
        analysisNowText.setOnClickListener(this);
        yiqiwenImage.setOnClickListener(this);
        changjinAdapter.setOnLockClickListener(new MultiTypeAdapter2.OnLockClickListener() {
            @Override
            public void onLockClick(int position, JiajvLockBean lockBean) {

                if (lockBean.getName().equals("door") || lockBean.getName().equals("balcony") || lockBean.getName().equals("washroom") || lockBean.getName().equals("bedroom") || lockBean.getName().equals("restaurant") || lockBean.getName().equals("study") || lockBean.getName().equals("kitchen") || lockBean.getName().equals("sala")) {

                } else if (lockBean.getName().equals("master")) {

                }

                // Without a listener nothing happens, not even the owner-list launch.
                if (listener == null) {
                    return;
                }
                // After showChangJingData removes the current room, the eight remaining items
                // always end with the master entry at position 7. That position opens the owner
                // list, passing the lowercased dress direction.
                if (position == 7) {
                    // 第8个位置跳转宅主信息
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), ZhaizhuListActivity.class.getName());
                    intent.putExtra("extra_oriente", FengShuiUtils.getDirection(getArguments().getFloat("dress")).toLowerCase());

                    startActivity(intent);
                } else {
                    // 当前房间已从列表移除，之后的位置需后移一位
                    if (position >= removedIndex) {
                        // Example: on the washroom page removedIndex is 2, so tapping position 2
                        // (bedroom) opens page 3, while position 1 (balcony) stays 1.
                        position++;
                    }
                    listener.onPageSelected(position);
                }
            }
        });

        lockScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The view is at its bottom once scroll offset plus its own height reaches the
                // child's height. Example: scrollY 1400 plus height 1000 against a 2400 child sets
                // atBottom.
                if (v.getScrollY() + v.getHeight() >= v.getChildAt(0).getHeight()) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });
        // ACTION_DOWN records the start point. During ACTION_MOVE at the bottom, an upward drag
        // longer than 150dp asks the listener for the next page, once. Returning false leaves the
        // scroll view to handle the event as usual.
        lockScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (atBottom) {
                            // An upward finger movement makes deltaY positive: down at y 1200 and
                            // now at 700 gives 500 px, which is compared with 150dp converted to
                            // pixels.
                            float deltaY = touchStartY - event.getY();

                            float threshold = DensityUtils.dip2px(getContext(), 150f);
                            if (deltaY > threshold && !jumpTriggered) {
                                // 处理跳转逻辑
                                if (listener != null) {
                                    jumpTriggered = true; // 防止重复触发
                                    LogUtils.log("日志", "跳转前的index为：" + currentIndex);
                                    // The target depends on currentIndex from setupDetail. Before
                                    // setupDetail it is 0, and page 1 would be requested.
                                    listener.onPageSelected(currentIndex + 1); // 跳转逻辑
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        // Same gesture on the content scroll view; both listeners share touchStartY, atBottom and
        // jumpTriggered.
        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (atBottom) {
                            float deltaY = touchStartY - event.getY();

                            float threshold = DensityUtils.dip2px(getContext(), 150f);  // 设置滑动距离的阈值
                            if (deltaY > threshold && !jumpTriggered) {
                                // 处理跳转逻辑
                                if (listener != null) {
                                    jumpTriggered = true; // 防止重复触发
                                    LogUtils.log("日志", "跳转前的index为：" + currentIndex);
                                    listener.onPageSelected(currentIndex + 1); // 跳转逻辑
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Writes the same atBottom flag as the lock scroll view's listener.
                if (v.getScrollY() + v.getHeight() >= v.getChildAt(0).getHeight()) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // The pay button, the lock layouts and the two analysis texts all ask the listener to
        // start analysis. Only the head, body and foot layouts and the analysis texts also log an
        // event, and they log it even without a listener.
        if (v == startPayButton) {
            if (listener == null) return;
            listener.onAnalysisRequested();
        } else if (v == changeFanweiButton) {
            if (listener != null) {
                // currentRoomLabel stays null until showChangJingDetail has run.
                listener.onChangeFanwei(currentIndex, currentRoomLabel);
            }
        } else if (v == headLockLayout
                || v == bodyLockLayout
                || v == footLockLayout
                || v == lockAnalysisText
                || v == analysisNowText) {
            if (listener != null) {
                listener.onAnalysisRequested();
            }
            CommonUtils.logEvent(getActivity(), "jiajufengshui_fenxi");
        } else if (v == lockLayout) {
            if (listener == null) return;
            listener.onAnalysisRequested();
        } else if (v == startPayVipLayout) {
            // The VIP layout opens the VIP module through PluginNavigator rather than through the
            // listener.
            CommonUtils.logEvent(getActivity().getApplicationContext(), "jiajufengshuivip_neirong");
            PluginNavigator.getInstance().openModule(getContext(), ModuleNames.ljvipTag, "");
        } else if (v == yiqiwenImage) {
            // The banner image opens the banner at masterIndex, then advances the index, wrapping
            // to 0, and saves it. onResume hides the image when bannerList is null or empty and
            // resets an out-of-range index to 0. Example with three banners: index 2 opens the
            // third banner and wraps to 0.
            SharedPreferences masterShared = getActivity().getSharedPreferences("masterInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = masterShared.edit();
            PluginNavigator.getInstance().openUrl(getActivity(), JiajvData.bannerList.get(masterIndex).getContent());
            // 轮换到下一个banner，到末尾后从头开始
            if (masterIndex + 1 >= JiajvData.bannerList.size()) {
                masterIndex = 0;
            } else {
                masterIndex = masterIndex+1;
            }
            // onResume starts again from the first banner when the saved index is past the end of
            // a shorter banner list.
            edit.putInt("masterJiajvIndex", masterIndex);
            edit.apply();
            if ("gate".equals(roomType) || "balcony".equals(roomType) || "wc".equals(roomType) || "badroom".equals(roomType) || "restaurant".equals(roomType) || "study".equals(roomType) || "kitchen".equals(roomType)) {
                return;
            } else if ("hall".equals(roomType)) {
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_jiajv_result, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters from the activity it was registered on. An exception, such as for a
            // receiver never registered, is only logged.
            getActivity().unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            String info = "错误日志:" + e.getLocalizedMessage();
            LogUtils.log("日志", info);
        }
    }

    /**
     * 大师图标
     */
    @Override
    public void onResume() {
        // Runs on every resume, so after a banner tap the user sees the next banner's image on
        // returning to this page.
        super.onResume();
        SharedPreferences masterShared = getActivity().getSharedPreferences("masterInfo", Context.MODE_PRIVATE);
        masterIndex = masterShared.getInt("masterJiajvIndex", 0);
        if (JiajvData.bannerList == null || JiajvData.bannerList.size() == 0) {
            yiqiwenImage.setVisibility(View.GONE);
            return;
        }
        if (masterIndex >= JiajvData.bannerList.size()) {
            masterIndex = 0;
        }
        if (yiqiwenImage != null) {
            Glide.with(getActivity()).load(JiajvData.bannerList.get(masterIndex).getImg()).into(yiqiwenImage);
        }
    }

    /**
     * Implemented by the host pager. onPageSelected receives page indexes in loadLockData's order
     * (0 gate through 7 hall). onChangeFanwei gets the current index and room label, and
     * onAnalysisRequested fires for every pay or analysis tap.
     */
    public interface OnResultActionListener {
        void onPageSelected(int position);
        void onChangeFanwei(int index, String roomLabel);
        void onAnalysisRequested();
    }

    public void setListener(OnResultActionListener listener) {
        this.listener = listener;
    }

    /**
     * 展示头部数据
     */
    public void showHeadInfo(String name, String positon, String fanwei) {
        // Fills the five header texts from the room name; positon and fanwei arrive already cut
        // out of the response by showChangJingData. The palace title keeps the text after the
        // first '(' with every ')' removed, so "P(Q)" becomes "Q". Without a '(', indexOf gives -1
        // and the whole string is kept, minus any ')'.
        fanweiMeaningText.setText("" + name + getString(R.string.fslp_jiajv_result_tip16));
        gongweiTitleText.setText(positon.substring(positon.indexOf("(") + 1).replaceAll("\\)", ""));
        huajieTitleText.setText(name + "在" + fanwei + getString(R.string.fslp_jiajv_result_tip19));
        jinjiTitleText.setText("" + name + getString(R.string.fslp_jiajv_result_tip20));
        titleText.setText("" + name + getString(R.string.fslp_fenxi_dp_xiangjie));
    }

    /**
     * 展示 lock 信息
     */
    public void showGongweiInfo(String fangxiang, String defaultName) {
        // Takes the text inside the parentheses when present, so "X(Y)" gives "Y". It then picks
        // tip17 when that text contains any of the seven listed keywords, and tip18 otherwise. A
        // '(' without a later ')' makes substring throw. Only the gate and balcony branches call
        // this.
        String name = fangxiang;
        if (fangxiang.contains("(")){
            name = fangxiang.substring(fangxiang.indexOf("(") + 1, fangxiang.indexOf(")"));
        }
        if (name.contains("延年") || name.contains("伏位") || name.contains("天医位") || name.contains("生气位") || name.contains("文昌") || name.contains("财运") || name.contains("桃花")) {
            lockContentText.setText(defaultName + "在" + name + getString(R.string.fslp_jiajv_result_tip17));
        } else {
            lockContentText.setText(defaultName + "在" + name + getString(R.string.fslp_jiajv_result_tip18));
        }
    }

    /**
     * This page's slot, 0 gate through 7 hall, matching loadLockData's order; set by setupDetail
     * and again by showChangJingData.
     */
    private int currentIndex;

    /**
     * Room display name from the latest showChangJingDetail; null before the first response.
     */
    private String currentRoomLabel;
    private float dressAngle;
    private String dressDirection;
    private String roomType;
    /**
     * Index removed from lockBeans for the current room; onLockClick shifts taps at or after it up
     * by one.
     */
    private int removedIndex;
    /**
     * Rebuilt by refreshVisibility and by SyncReceiver.
     */
    private PurchaseState vipHelper;
    private MultiTypeAdapter2 changjinAdapter;
    private SyncReceiver syncReceiver;
    private String doorPosition;
    private String currentDirection;
    /**
     * Banner index, loaded from the 'masterInfo' preferences in onResume and advanced on each
     * banner tap.
     */
    private int masterIndex;


    /**
     * 展示场景的评分、方位及解释
     */
    public <T> void showChangJingDetail(T bean, String name) throws NoSuchFieldException, IllegalAccessException {
        // Reads the score list and the palace bean by reflection, from fields declared on the
        // bean's direct superclass, then fills the score, direction and meaning texts. The list
        // needs at least three entries, and entry 2 needs two description lines.
        currentRoomLabel = name;
        Field changJingList = bean.getClass().getSuperclass().getDeclaredField("changJingFenXiBeanList");
        changJingList.setAccessible(true);
        List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean> changJingFenXiBeans = (List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean>) changJingList.get(bean);
        //总评分
        String firstDesc = changJingFenXiBeans.get(0).getDecList().get(0);
        // The score is the text after the first '：' of the first line, so "A：B" gives B and
        // "A：B：C" also gives B. A line without '：' throws ArrayIndexOutOfBoundsException.
        scoreText.setText(name + getString(R.string.fslp_jiajv_result_tip30) + firstDesc.split("：")[1]);

        Field gongweiFxBeanField = bean.getClass()
                .getSuperclass()
                .getDeclaredField("gongWeiFenXiBean");
        gongweiFxBeanField.setAccessible(true);
        BaZhaiDetailData.ChangJingBean.GongWeiFenXiBean gongWeiFenXiBean = (BaZhaiDetailData.ChangJingBean
                .GongWeiFenXiBean) gongweiFxBeanField.get(bean);
        // A direction like "A：B(C)" becomes the name plus "方位：A-C". Without parentheses the raw
        // string is shown.
        if (gongWeiFenXiBean.getFangxiang().contains("(")){
            fanweiTitleText.setText(name + "方位：" + gongWeiFenXiBean.getFangxiang().split("：")[0] + "-" +
                    gongWeiFenXiBean.getFangxiang().substring(gongWeiFenXiBean.getFangxiang().indexOf("(")+1,gongWeiFenXiBean.getFangxiang().indexOf(")")));
        }else {
            fanweiTitleText.setText(gongWeiFenXiBean.getFangxiang());
        }
        // Only the gate wraps the meaning with the description of currentDirection, so
        // currentDirection must be non-null here.
        if (name.equals(getString(R.string.fslp_shijing_gate))){
            positionMeaningText.setText(
                    getString(R.string.fslp_jiajv_result_tip31) + FengShuiUtils.getDirectionDescription(currentDirection.toLowerCase()) +
                            getString(R.string.fslp_jiajv_result_tip32)
                            + changJingFenXiBeans.get(2).getDecList().get(1));
        }else {
            positionMeaningText.setText(changJingFenXiBeans.get(2).getDecList().get(1));
        }

        //方位解释
        fanweiMeaningContentText.setText(changJingFenXiBeans.get(1).getDecList().get(0));
        //中宫解释
        gongweiContentText.setText(changJingFenXiBeans.get(2).getDecList().get(0));

    }

    /**
     * 按房间类型展示场景分析数据
     */
    public void showChangJingData(BaZhaiDetailData data) throws NoSuchFieldException, IllegalAccessException {


        // Renders the response for roomType: header, head image, detail texts and remedy from that
        // room's bean. It then removes the room from the grid list and hands the list to the
        // adapter. Every branch expects fangxiang to contain '：' and a pair of parentheses;
        // otherwise split or substring throws to onSuccess.
        if ("gate".equals(roomType)) {
            currentIndex = 0;
            BaZhaiDetailData.ChangJingBean.SameRoomBean gateBean = data.getChangJingBean().getGatebean();
            String title = getString(R.string.fslp_shijing_gate);
            showHeadInfo(title, gateBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), gateBean.getGongWeiFenXiBean().getFangxiang().substring(gateBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, gateBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_door);
            // The size check makes the removal happen only once. A second response (cache then
            // network, or a SyncReceiver reload) finds eight entries and leaves the list alone.
            if (lockBeans.size() == 9) {
                lockBeans.remove(0);
                removedIndex = 0;
            }
            showChangJingDetail(gateBean, getString(R.string.fslp_shijing_gate));
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {

                // Each room passes its palace name so showLockInfo can resolve the remedy fields.
                // Each room also uses the taboo entry at its own currentIndex, so the taboo list
                // needs eight entries.
                showLockInfo(jiajvBean.getHuajie().get(0), gateBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(0).getText(),"gate");
                String gongweiName = gateBean.getGongWeiFenXiBean().getFangxiang().split("：")[1];
                showGongweiInfo(gongweiName, getString(R.string.fslp_shijing_gate));
            }
        } else if ("balcony".equals(roomType)) {
            currentIndex = 1;
            BaZhaiDetailData.ChangJingBean.SameRoomBean balconyBean = data.getChangJingBean().getBalconybean();
            String title = getString(R.string.fslp_shijing_balcony);
            showChangJingDetail(balconyBean, getString(R.string.fslp_shijing_balcony));
            showHeadInfo(title, balconyBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), balconyBean.getGongWeiFenXiBean().getFangxiang().substring(balconyBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, balconyBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_balcony);
            if (lockBeans.size() == 9) {
                lockBeans.remove(1);
                removedIndex = 1;
            }
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), balconyBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(1).getText(),"balcony");
                String gongweiName = balconyBean.getGongWeiFenXiBean().getFangxiang().split("：")[1];
                showGongweiInfo(gongweiName, getString(R.string.fslp_shijing_balcony));

            }
        } else if ("wc".equals(roomType)) {
            currentIndex = 2;
            BaZhaiDetailData.ChangJingBean.SameRoomBean wcBean = data.getChangJingBean().getWashroombean();
            String title = getString(R.string.fslp_shijing_washroom);
            showChangJingDetail(wcBean, getString(R.string.fslp_shijing_washroom));
            showHeadInfo(title, wcBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), wcBean.getGongWeiFenXiBean().getFangxiang().substring(wcBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, wcBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_washroom);
            if (lockBeans.size() == 9) {
                lockBeans.remove(2);
                removedIndex = 2;
            }
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                // bodyName must match the remedy bean's field names; the 'badroom' type is looked
                // up under "bedroom", while the others use their type string.
                showLockInfo(jiajvBean.getHuajie().get(0), wcBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(2).getText(),"wc");
            }
        } else if ("badroom".equals(roomType)) {
            currentIndex = 3;
            BaZhaiDetailData.ChangJingBean.SameRoomBean bedroomBean = data.getChangJingBean().getBedroombean();
            String title = getString(R.string.fslp_shijing_bedroom);
            showChangJingDetail(bedroomBean, getString(R.string.fslp_shijing_bedroom));
            showHeadInfo(title, bedroomBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), bedroomBean.getGongWeiFenXiBean().getFangxiang().substring(bedroomBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, bedroomBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_bedroom);
            if (lockBeans.size() == 9) {
                lockBeans.remove(3);
                removedIndex = 3;
            }
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), bedroomBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(3).getText(),"bedroom");
            }
        } else if ("restaurant".equals(roomType)) {
            currentIndex = 4;
            BaZhaiDetailData.ChangJingBean.SameRoomBean restaurantBean = data.getChangJingBean().getRestaurantbean();
            String title = getString(R.string.fslp_shijing_restaurant);
            showChangJingDetail(restaurantBean, getString(R.string.fslp_shijing_restaurant));
            showHeadInfo(title, restaurantBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), restaurantBean.getGongWeiFenXiBean().getFangxiang().substring(restaurantBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, restaurantBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_restaurant);
            if (lockBeans.size() == 9) {
                lockBeans.remove(4);
                removedIndex = 4;
            }
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), restaurantBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(4).getText(),"restaurant");
            }
        } else if ("study".equals(roomType)) {
            currentIndex = 5;
            BaZhaiDetailData.ChangJingBean.SameRoomBean studyBean = data.getChangJingBean().getStudybean();
            String title = getString(R.string.fslp_shijing_study);
            showChangJingDetail(studyBean, getString(R.string.fslp_shijing_study));
            showHeadInfo(title, studyBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), studyBean.getGongWeiFenXiBean().getFangxiang().substring(studyBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, studyBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_studty);
            if (lockBeans.size() == 9) {
                lockBeans.remove(5);
                removedIndex = 5;
            }
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), studyBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(5).getText(),"study");
            }
        } else if ("kitchen".equals(roomType)) {
            currentIndex = 6;
            BaZhaiDetailData.ChangJingBean.SameRoomBean kitchenBean = data.getChangJingBean().getKitchenbean();
            String title = getString(R.string.fslp_shijing_kitchen);
            showChangJingDetail(kitchenBean, getString(R.string.fslp_shijing_kitchen));
            showHeadInfo(title, kitchenBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), kitchenBean.getGongWeiFenXiBean().getFangxiang().substring(kitchenBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, kitchenBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_kitchen);
            if (lockBeans.size() == 9) {
                lockBeans.remove(6);
                removedIndex = 6;
            }
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), kitchenBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(6).getText(),"kitchen");
            }
        } else if ("hall".equals(roomType)) {
            currentIndex = 7;
            BaZhaiDetailData.ChangJingBean.SameRoomBean saloonBean = data.getChangJingBean().getSaloonbean();
            String title = getString(R.string.fslp_shijing_saloon);
            showChangJingDetail(saloonBean, getString(R.string.fslp_shijing_saloon));
            showHeadInfo(title, saloonBean.getGongWeiFenXiBean().getFangxiang().split("：")[1] + getString(R.string.fslp_jiajv_result_tip16), saloonBean.getGongWeiFenXiBean().getFangxiang().substring(saloonBean.getGongWeiFenXiBean().getFangxiang().indexOf("(") + 1, saloonBean.getGongWeiFenXiBean().getFangxiang().indexOf(")")));
            headImage.setImageResource(R.drawable.jiajv_circle_sala);
            JiajvBean jiajvBean = JiajvData.jiajvInfo;
            if (jiajvBean != null) {
                showLockInfo(jiajvBean.getHuajie().get(0), saloonBean.getGongWeiFenXiBean().getGongwei(), jiajvBean.getJinji().get(7).getText(),"hall");
            }
            // Hall removes index 7, so the master entry moves from 8 to 7, the position
            // onLockClick treats as the owner list.
            if (lockBeans.size() == 9) {
                lockBeans.remove(7);
                removedIndex = 7;
            }
        }

        // The same list object is passed on every render; after the first removal it stays at
        // eight items.
        changjinAdapter.setItems(lockBeans);
    }

    /**
     * Builds the nine grid items in a fixed order: door, balcony, washroom, bedroom, restaurant,
     * study, kitchen, sala, master. Indexes 0 to 7 equal the page indexes used elsewhere. The
     * jiajv_fangwei_desc array needs at least nine entries.
     */
    private void loadLockData() {
        String[] directionDescs = getActivity().getResources().getStringArray(R.array.jiajv_fangwei_desc);
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_door, "door", getResources().getString(R.string.jiajv_door), directionDescs[0]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_balcony, "balcony", getResources().getString(R.string.jiajv_balcony), directionDescs[1]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_washroom, "washroom", getResources().getString(R.string.jiajv_washroom), directionDescs[2]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_bedroom, "bedroom", getResources().getString(R.string.jiajv_bedroom), directionDescs[3]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_restaurant, "restaurant", getResources().getString(R.string.jiajv_restuaurant), directionDescs[4]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_studty, "study", getResources().getString(R.string.jiajv_study), directionDescs[5]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_kitchen, "kitchen", getResources().getString(R.string.jiajv_kitchen), directionDescs[6]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_sala, "sala", getResources().getString(R.string.jiajv_hall), directionDescs[7]));
        lockBeans.add(new JiajvLockBean(R.drawable.jiajv_circle_master, "master", "宅主", directionDescs[8]));

        // Keys follow the 'type' argument values, which differ from the grid item names: gate vs
        // door, wc vs washroom, badroom vs bedroom, hall vs sala.
        typeNames = new HashMap<>();
        typeNames.put("gate", getResources().getString(R.string.jiajv_door));
        typeNames.put("balcony", getResources().getString(R.string.jiajv_balcony));
        typeNames.put("wc", getResources().getString(R.string.jiajv_washroom));
        typeNames.put("badroom", getResources().getString(R.string.jiajv_bedroom));
        typeNames.put("restaurant", getResources().getString(R.string.jiajv_restuaurant));
        typeNames.put("study", getResources().getString(R.string.jiajv_study));
        typeNames.put("kitchen", getResources().getString(R.string.jiajv_kitchen));
        typeNames.put("hall", getResources().getString(R.string.jiajv_hall));

        // The order matters, because setupDetail reads this list at currentIndex - 1.
        directionList = new ArrayList<>();
        directionList.add("south");
        directionList.add("east");
        directionList.add("west");
        directionList.add("north");
        directionList.add("southeast");
        directionList.add("southwest");
        directionList.add("northeast");
        directionList.add("northwest");
        directionNames = directionList;
    }


    /**
     * 通过反射读取化解物品信息并展示，同时展示禁忌内容
     */
    public <T> void showLockInfo(Object bean, String gongwei, String text,String bodyName ) throws NoSuchFieldException, IllegalAccessException {
        // With a palace name, walks from bean to the field named bodyName, then to the field named
        // gongwei, then reads desc, name, subDesc, img and meaning by reflection, and fills the
        // remedy product and fortune texts. getDeclaredField sees only fields declared on that
        // exact class, and a missing one throws NoSuchFieldException to the caller. gongwei must
        // be non-null; an empty one skips the lookup.
        if (!gongwei.isEmpty()) {
            Field gongweiFields = bean.getClass().getDeclaredField(bodyName);
            gongweiFields.setAccessible(true);
            Object gongweiF = gongweiFields.get(bean);
            Field licaiF = gongweiF.getClass().getDeclaredField(gongwei);
            licaiF.setAccessible(true);
            Object licai = licaiF.get(gongweiF);
            Field desc = licai.getClass().getDeclaredField("desc");
            desc.setAccessible(true);
            String descS = (String) desc.get(licai);

            Field name = licai.getClass().getDeclaredField("name");
            name.setAccessible(true);
            String nameS = (String) name.get(licai);

            Field subDesc = licai.getClass().getDeclaredField("subDesc");
            subDesc.setAccessible(true);
            String subDescS = (String) subDesc.get(licai);

            Field img = licai.getClass().getDeclaredField("img");
            img.setAccessible(true);
            String urlS = (String) img.get(licai);

            Field meaning = licai.getClass().getDeclaredField("meaning");
            meaning.setAccessible(true);
            String meaningStr = (String) meaning.get(licai);

            ImageLoader2.getInstance().displayImage(getActivity(), urlS, productImage, R.drawable.fslp_loadimage_error);
            huajieContentText.setText(descS);
            productNameText.setText(nameS);
            productInfoText.setText(subDescS);
            fortuneText.setText(getString(R.string.fslp_jiajv_result_tip29) + meaningStr);
        }
        // The taboo text is set in both cases, including the empty-gongwei call from setupDetail.
        jinjiContentText.setText(text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called when the pager changes this page's visibility; clearing both flags lets the
        // swipe-to-next gesture fire again the next time the page is dragged past its bottom.
        super.setUserVisibleHint(isVisibleToUser);
        jumpTriggered = false;
        atBottom = false;
    }

    public void resetScroll() {
        // Returns quietly before the views are bound; both scroll views are bound together in
        // bindViews.
        if (lockScrollView == null) return;
        lockScrollView.scrollTo(0, 0);
        contentScrollView.scrollTo(0, 0);
    }
}
