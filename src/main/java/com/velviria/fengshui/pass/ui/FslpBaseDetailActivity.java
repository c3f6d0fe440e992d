/*
 * Drives an abstract detail screen whose RecyclerView holds two rows: a header at position 0 and a
 * room detail at position 1. loadDetail fetches data for one direction, and applyFangWei picks the
 * starting sector and room. loadRoomAds then fetches ad entries, filters them by the room's label
 * and, through showRoomDetail, binds the chosen room's bean to the detail row. Header callbacks
 * and the bottom selector feed back into showRoomDetail or loadDirectionData, and
 * loadDirectionData reloads sector data and repeats that ads-then-detail path. Network callbacks
 * and the purchase broadcast receiver write the shared state (sceneBean, fangWeiList, unlockFlags,
 * currentType), so onCreate and initViews must run before any load.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaZaiAdBean;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.core.EncryptedJsonCallback;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DefaultPrefUtils;
import com.velviria.fengshui.pass.adapter.BaZhaiBaseAdapter;
import com.velviria.fengshui.pass.adapter.BaZhaiMiddleAdapter;
import com.velviria.fengshui.pass.adapter.BazhaiBottomAdapter;
import com.velviria.fengshui.pass.adapter.MultiTypeAdapter;
import com.velviria.fengshui.pass.adapter.delegate.TypeDelegates;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.callback.AdTrackingListener;
import com.velviria.fengshui.pass.callback.BaZhaiHeaderListener;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.ui.dialog.BazhaiGuideDialog;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.RecordSaveDialog;
import com.velviria.fengshui.pass.utils.AdUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.view.CanDragLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oms.mmc.gmad.adview.fullscreen.FullScreenAdView;
import oms.mmc.util.LogUtils;
import oms.mmc.util.ViewUtils;

/**
 * Subclasses supply the header delegate through createHeaderAdapter. The activity itself is the
 * click listener given to the unlock-all text, the detail adapter and the fail state view, and it
 * is the bottom adapter's selection listener.
 */
public abstract class FslpBaseDetailActivity extends FslpBasePayableActivity implements View.OnClickListener, BazhaiBottomAdapter.OnSelectListener {
    protected RecyclerView recyclerView;
    protected TextView unlockAllText;

    /**
     * Maps the room keys used by showRoomDetail to the labels that loadRoomAds searches for inside
     * ad titles.
     */
    private static final HashMap<String, String> ROOM_LABELS = new HashMap<>();
    private SyncOrderReceiver syncReceiver;


    /**
     * Only read here, by SyncOrderReceiver, to pick the direction whose purchase flags are
     * re-read.
     */
    protected int currentIndex;
    /**
     * Created lazily by initBackDialog and then reused, so at most one instance is built.
     */
    protected Dialog backDialog = null;
    protected LoadingDialog loadingDialog;
    protected String direction = "north";
    /**
     * Set after a cached answer to either detail request and cleared by a fresh success in
     * loadDirectionData; while it is true, loadDirectionData skips the loading dialog.
     */
    private boolean loadFailed = false;
    /**
     * Sector list and scene data from the last complete detail answer; both are replaced together,
     * and showRoomDetail and applyFangWei dereference them, so a load must have succeeded first.
     */
    protected List<BaZhaiDetailData.FangWeiBean> fangWeiList;
    protected BaZhaiDetailData.ChangJingBean sceneBean;

    /**
     * Created in onCreate; each successful ad response clears it and refills it.
     */
    private List<BaZaiAdBean.DataBean> adList;
    /**
     * Joins the header delegate at position 0 and the detail delegate at position 1, which is why
     * refreshes target items 0 and 1.
     */
    protected MultiTypeAdapter adapter;
    protected ConstraintLayout bottomLayout; // 底部区域
    protected Button bottomButton;
    protected LoadStateView loadStateView;
    /**
     * Stays null unless initAd created it; showAd and destroyAd both do nothing for null.
     */
    private FullScreenAdView fullScreenAd;
    
    protected BaZhaiBaseAdapter headerAdapter; // header的适配器
    /**
     * Delegate for position 1; it receives the chosen room bean, the bought state and the filtered
     * ads.
     */
    protected BaZhaiMiddleAdapter detailAdapter;

    /**
     * Receives setGate with the room key on each header selection and reports picks back through
     * onSelected.
     */
    private BazhaiBottomAdapter bottomAdapter;
    /**
     * Pay type that onSelected passes to showRoomDetail; only applyFangWei writes it.
     */
    private String currentType;
    /**
     * Purchase flags for the current direction, matched against a pay type string by
     * DirectionUtils.matchesFlag; replaced when the sync broadcast arrives.
     */
    protected boolean[] unlockFlags;
    /**
     * When true, the bottom button is hidden and the back dialog is not offered.
     */
    protected boolean unlockedAll;

    static {
        ROOM_LABELS.put("gate", "大门");
        ROOM_LABELS.put("balcony", "阳台");
        ROOM_LABELS.put("study", "书房");
        ROOM_LABELS.put("bedroom", "卧室");
        ROOM_LABELS.put("restaurant", "餐厅");
        ROOM_LABELS.put("kitchen", "厨房");
        ROOM_LABELS.put("saloon", "客厅");
        ROOM_LABELS.put("washroom", "洗手间");
    }


    private void destroyAd(FullScreenAdView fullScreenAdView) {
        if (fullScreenAdView != null) {
            fullScreenAdView.destroy();
        }
    }

    /**
     * Creates and starts the full-screen ad only when hasPurchased() returns true; otherwise
     * fullScreenAd stays null and every showAd call does nothing.
     */
    private void initAd() {
        if (hasPurchased()) {
            fullScreenAd = createAd("ca-app-pub-0000000000000000/0000000000", "YOUR_FACEBOOK_PLACEMENT_ID");
            fullScreenAd.start();
        }
    }


    /**
     * Configures the view with both network IDs and a listener that starts the same view again
     * after each close, so later showAd calls can reuse this one instance.
     */
    private FullScreenAdView createAd(String admobId, String facebookId) {
        FullScreenAdView fullScreenAd = new FullScreenAdView(this);
        fullScreenAd.setUpSettings(admobId, facebookId);
        fullScreenAd.setOnAdViewListener(new AdTrackingListener() {
            @Override
            public void onCloseAd() {
                super.onCloseAd();
                fullScreenAd.start();
            }
        });
        return fullScreenAd;
    }

    private void showAd(FullScreenAdView fullScreenAd) {
        if (fullScreenAd != null) {
            fullScreenAd.show();
        }
    }

    /**
     * Whether the bottom ad may still show on reaching the end of the list (ImageAutoHideCallback).
     */
    boolean bottomShown = true;


    /**
     * The type argument is used as the room key, paired with currentType as the pay type; the room
     * argument only reaches the log. Scrolling to position 1 brings the refreshed detail row into
     * view.
     */
    @Override
    public void onSelected(String type, String room) {
        System.out.println("日志：" + type + "," + room + "=======后悔");
        showRoomDetail(currentType, type);
        headerAdapter.setSelectedTitle(type);
        recyclerView.scrollToPosition(1);
    }

    /**
     * Reloads detail data for another sector, then calls loadRoomAds with no bean. On success that
     * call runs showRoomDetail for roomKey, which picks the bean and triggers a second ad request
     * that finally binds the detail row. For example, onDirectionSelected with pay type caiwei and
     * room gate ends with the gate bean shown under caiwei.
     */
    protected void loadDirectionData(final String payService, final String roomKey, final String fangWei) {
        // After a cached answer, loadFailed stays true until a success, so later loads run without
        // the loading dialog.
        if (!loadFailed) {
            loadingDialog.show();
        }

        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }

        // The request sends the field this.direction, with fangWei (the sector) as its type.
        // payService and roomKey are only forwarded as the pay type and room to loadRoomAds.
        FengShuiApi.requestBaZhaiDetail(this.direction, fangWei, new EncryptedJsonCallback<BaZhaiDetailData>() {

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
                // On failure the stored data stay as they were and no ad request follows.
                CommonUtils.showShortRes(getApplicationContext(), R.string.fslp_direction_failure);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                final BaZhaiDetailData data = response.body();
                // Only a body with both scene data and sectors replaces the stored pair; otherwise
                // the old pair stays and loadRoomAds still runs against it.
                if (data != null && data.getChangJingBean() != null && data.getFangWei() != null) {
                    fangWeiList = data.getFangWei();
                    sceneBean = data.getChangJingBean();
                }
                loadRoomAds(payService, roomKey, null, false);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadFailed = false;
            }

            // A cached answer reuses the success handler and then sets loadFailed. It runs after
            // onSuccess, so this flag wins over the false that onSuccess writes.
            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
                loadFailed = true;
            }
        });
    }


    /**
     * 加载数据
     */
    protected void showRoomDetail(String typeStr, String name) {
        // Both keys come from header or selector callbacks; a null in either shows a long toast
        // and leaves the screen unchanged.
        if (typeStr == null || name == null) {
            Toast.makeText(this, "获取数据异常，可尝试重新进入该界面进行解决", Toast.LENGTH_LONG).show();
        } else {
            BaZhaiDetailData.ChangJingBean.SameRoomBean bean;
            boolean hasBuy;
            // Gate, washroom and balcony count as bought whatever the flags say; any other room is
            // bought only if unlockFlags match the pay type. For example, caiwei with gate gives
            // true, while caiwei with kitchen gives whatever matchesFlag returns for caiwei.
            if (!"gate".equals(name) && !"washroom".equals(name) && !"balcony".equals(name)) {
                hasBuy = DirectionUtils.matchesFlag(unlockFlags, typeStr);
            } else {
                hasBuy = true;
            }
            // Picks the scene bean for the room key; the three free rooms also show the
            // full-screen ad, and an unrecognised key falls back to the gate bean.
            switch (name) {
                case "gate":
                    bean = sceneBean.getGatebean();
                    showAd(fullScreenAd);
                    break;
                case "saloon":
                    bean = sceneBean.getSaloonbean();
                    break;
                case "bedroom":
                    bean = sceneBean.getBedroombean();
                    break;
                case "restaurant":
                    bean = sceneBean.getRestaurantbean();
                    break;
                case "kitchen":
                    bean = sceneBean.getKitchenbean();
                    break;
                case "balcony":
                    bean = sceneBean.getBalconybean();
                    showAd(fullScreenAd);
                    break;
                case "study":
                    bean = sceneBean.getStudybean();
                    break;
                case "washroom":
                    bean = sceneBean.getWashroombean();
                    showAd(fullScreenAd);
                    break;
                default:
                    bean = sceneBean.getGatebean();
                    break;
            }
            // A non-null bean makes loadRoomAds bind it to the detail row whether the ad request
            // succeeds or fails.
            loadRoomAds(typeStr, name, bean, hasBuy);
            // The unlock-all text follows the pay type alone, not the room.
            if (DirectionUtils.matchesFlag(unlockFlags, typeStr)) {
                unlockAllText.setVisibility(View.GONE);
            } else {
                unlockAllText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the ad list and keeps entries whose title contains the room's label, with a null
     * room using the gate label. A bean binds the detail row and refreshes position 1. Type and
     * room without a bean go through showRoomDetail, which calls back here with a bean. With all
     * arguments null, as after loadDetail, it only hands ads to the detail adapter and refreshes
     * the whole list.
     */
    public void loadRoomAds(final String type, final String room, final BaZhaiDetailData.ChangJingBean.SameRoomBean bean, final boolean buy) {
        final String label;
        if (room == null) {
            label = "大门";
        } else {
            label = ROOM_LABELS.get(room);
        }

        FengShuiApi.requestByPath(getApplicationContext(), "/v2/admin/location", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // Without the ad list the same binding still happens: a bean is bound directly,
                // otherwise showRoomDetail runs, which for null keys shows only its error toast.
                if (bean != null) {
                    detailAdapter.setData(bean, buy);
                    adapter.notifyItemChanged(1);
                } else {
                    showRoomDetail(type, room);
                    headerAdapter.refreshSelection();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // An empty response stops here with a toast, leaving adList and the detail row as
                // they were.
                if (response == null || response.body() == null) {
                    Toast.makeText(FslpBaseDetailActivity.this, getString(R.string.load_data_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                BaZaiAdBean data = new Gson().fromJson(response.body(), BaZaiAdBean.class);
                // Rebuilt from scratch on every successful answer; matching entries keep response
                // order, so label 大门 keeps each title containing it.
                adList.clear();
                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).getTitle().contains(label)) {
                        adList.add(data.getData().get(i));
                    }
                }
                if (type != null && room != null && bean == null) {
                    showRoomDetail(type, room);
                    headerAdapter.refreshSelection();
                    // Ads reach the detail adapter only when hasPurchased() returns false.
                    if (!hasPurchased()) {
                        detailAdapter.setAds(adList);
                    }
                } else if (bean != null) {
                    detailAdapter.setData(bean, buy);
                    adapter.notifyItemChanged(1);
                } else {
                    if (!hasPurchased()) {
                        detailAdapter.setAds(adList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A cached answer takes the same path as a fresh one.
            @Override
            public void onCacheSuccess(Response<String> response) {
                onSuccess(response);
            }
        });
    }

    /**
     * Supplies the header delegate for position 0; initViews calls it once.
     */
    protected abstract BaZhaiBaseAdapter createHeaderAdapter();

    // 从服务器加载
    protected void loadDetail(String direction) {
        // Stores the direction so later loadDirectionData requests send it; this first request
        // passes the direction as both direction and type.
        this.direction = direction;

        FengShuiApi.requestBaZhaiDetail(direction, direction, new EncryptedJsonCallback<BaZhaiDetailData>() {
            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
                // A retry tap on the fail view goes to this activity's onClick.
                loadStateView.setFailClick(FslpBaseDetailActivity.this);
                loadStateView.showFail();
                if (bottomButton != null) {
                    bottomButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                final BaZhaiDetailData data = response.body();
                // An answer lacking scene data or sectors is handled like an error: the fail view
                // shows and the bottom button hides.
                if (data != null && data.getChangJingBean() != null && data.getFangWei() != null) {
                    fangWeiList = data.getFangWei();
                    sceneBean = data.getChangJingBean();
                    // applyFangWei reads the fresh fangWeiList and sceneBean, so it runs after
                    // they are stored and before the first ad request.
                    applyFangWei();

                    loadStateView.hide();
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (unlockedAll) {
                        bottomButton.setVisibility(View.GONE);
                    } else {
                        if (bottomButton != null) {
                            bottomButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // All-null arguments make loadRoomAds only refresh ads and the whole list;
                    // applyFangWei has already bound the gate bean.
                    loadRoomAds(null, null, null, false);

                } else {
                    loadStateView.showFail();
                    if (bottomButton != null) {
                        bottomButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
                // After a cached initial load, sector loads that follow skip the loading dialog
                // until a fresh sector answer arrives.
                loadFailed = true;
            }
        });
    }

    /**
     * Estimates the scrolled distance by assuming every row above the first visible one has that
     * row's height. For first = 1, a 600 px row and top = -100, the result is 1 * 600 + 100 = 700.
     * It expects a LinearLayoutManager and at least one laid-out child.
     */
    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        return first * firstView.getHeight() - firstView.getTop();
    }


    /**
     * Builds the save dialog once; its onSave choice goes to onDialogChoice, which does nothing
     * unless a subclass overrides it.
     */
    protected void initBackDialog() {
        if (backDialog == null) {
            backDialog = new RecordSaveDialog(getActivity(), new RecordSaveDialog.RecordSaveListener() {
                @Override
                public void onSave(final String direction) {
                    onDialogChoice(direction);
                }
            });
        }
    }

    protected void onDialogChoice(String choice) {
    }

    /**
     * Runs after setContentView and before any load, because the load callbacks use the adapters,
     * recyclerView and loadStateView set up here.
     */
    protected void initViews() {
        recyclerView = (RecyclerView) ViewUtils.findView(this, R.id.fslp_bazhai_rcv);
        unlockAllText = (TextView) findViewById(R.id.fslp_jiesuo_all_btn);
        bottomLayout = findViewById(R.id.fslp_bazhai_show_ft);
        loadStateView = findViewById(R.id.fslp_state_lsv);
        unlockAllText.setOnClickListener(this);
        // 设置RecyclerView
        List<Integer> indexs = new ArrayList<>();
        // These indexes map positions 0 and 1 to the header and detail delegates in
        // MultiTypeAdapter.
        indexs.add(0);
        indexs.add(1);

        headerAdapter = createHeaderAdapter();
        detailAdapter = new BaZhaiMiddleAdapter(getActivity(), 1);
        detailAdapter.setClickListener(FslpBaseDetailActivity.this);
        bottomAdapter = new BazhaiBottomAdapter(getActivity(), 2, this);
        TypeDelegates delegates = new TypeDelegates<>();
        delegates.addDelegate(headerAdapter);
        delegates.addDelegate(detailAdapter);
        adapter = new MultiTypeAdapter(delegates, indexs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        headerAdapter.setCallback(new BaZhaiHeaderListener() {
            @Override
            public void onSceneSelected(String type, String name) {
                LogUtils.log("日志", "type" + type);
                showRoomDetail(type, name);
                bottomAdapter.setGate(name);
            }

            @Override
            public void onDirectionSelected(String type, String name, String chuanqiao) {
                // Scrolls by the gap between 440 dp and the current offset; at density 2 that is
                // 880 px, so from an offset of 300 px it scrolls 580 px.
                recyclerView.smoothScrollBy(0, DensityUtils.dip2px(getApplicationContext(), 440.0F) - getScrollOffset());
                // Here type is the pay service, name is the room key, and chuanqiao is the sector
                // sent as the request type.
                loadDirectionData(type, name, chuanqiao);
                bottomAdapter.setGate(name);
                // Each of the eight known pay types logs its own event; wenchang, taohua, hunbian
                // and caiwei also show the full-screen ad, and an unknown type logs nothing.
                if (type.equals("pocai")) {
                    logEvents("V381kanfengshui_pocai");
                    LogUtils.log("统计", "看风水破财位");
                } else if (type.equals("huohai")) {
                    logEvents("V381kanfengshui_huohai");
                    LogUtils.log("统计", "看风水祸害位");
                } else if (type.equals("wenchang")) {
                    logEvents("V381kanfengshui_wenchang");
                    showAd(fullScreenAd);
                    LogUtils.log("统计", "看风水文昌位");
                } else if (type.equals("taohua")) {
                    logEvents("V381kanfengshui_taohua");
                    showAd(fullScreenAd);
                    LogUtils.log("统计", "看风水桃花位");
                } else if (type.equals("hunbian")) {
                    logEvents("V381kanfengshui_hunbian");
                    showAd(fullScreenAd);
                    LogUtils.log("统计", "看风婚变花位");
                } else if (type.equals("xiaoren")) {
                    logEvents("V381kanfengshui_xiaoren");
                    LogUtils.log("统计", "看风水小人位");
                } else if (type.equals("jiankang")) {
                    logEvents("V381kanfengshui_jiankang");
                    LogUtils.log("统计", "看风水健康位");
                } else if (type.equals("caiwei")) {
                    showAd(fullScreenAd);
                    logEvents("V381kanfengshui_caiwei");
                    LogUtils.log("统计", "看风水财位位");
                }
            }

            @Override
            public void onSceneClicked(String type, String name, String roomname) {
                showRoomDetail(type, name);
                bottomAdapter.setGate(name);
                // The room label, not the key, chooses the event; 大门, 阳台 and 洗手间 also show the
                // full-screen ad here.
                if (roomname.equals("大门")) {
                    logEvents("V381kanfengshui_dameng");
                    showAd(fullScreenAd);
                    LogUtils.log("统计", "看风水大门");
                } else if (roomname.equals("阳台")) {
                    logEvents("V381kanfengshui_yangtai");
                    showAd(fullScreenAd);
                    LogUtils.log("统计", "看风水阳台");
                } else if (roomname.equals("书房")) {
                    logEvents("V381kanfengshui_shufang");
                    LogUtils.log("统计", "看风水书房");
                } else if (roomname.equals("卧室")) {
                    logEvents("V381kanfengshui_woshi");
                    LogUtils.log("统计", "看风水卧室");
                } else if (roomname.equals("餐厅")) {
                    logEvents("V381kanfengshui_canting");
                    LogUtils.log("统计", "看风水餐厅");
                } else if (roomname.equals("厨房")) {
                    logEvents("V381kanfengshui_chufang");
                    LogUtils.log("统计", "看风水厨房");
                } else if (roomname.equals("客厅")) {
                    logEvents("V381kanfengshui_keting");
                    LogUtils.log("统计", "看风水客厅");
                } else if (roomname.equals("洗手间")) {
                    showAd(fullScreenAd);
                    logEvents("V381kanfengshui_xishoujian");
                    LogUtils.log("统计", "看风水洗手间");
                }
            }
        });
        // Relies on setupTopRightBottom having stored bottomButton before this point whenever
        // unlockedAll is true.
        if (unlockedAll) {
            bottomButton.setVisibility(View.GONE);
        }

        //广告
        final CanDragLayout dragLayout = findViewById(R.id.dragLayout);
        final ImageView closeImg = findViewById(R.id.can_drag_content);
        ImageView imageView = findViewById(R.id.fslp_bazhai_bottom_ad);
        // 可拖动广告
        AdUtils.showDragAd(this, dragLayout, closeImg);
        // The bottom ad image is handed to ImageAutoHideCallback, which reacts to list scrolling.
        recyclerView.addOnScrollListener(new ImageAutoHideCallback(this, imageView));
        initAd();
    }

    protected void showFirstTipDialog(final String name) {
        // Shows the guide until it has been dismissed once for this preference key; the flag is
        // written only on dismiss, not on show.
        if (!DefaultPrefUtils.getBooleanPref(getApplicationContext(), name)) {
            Dialog dialog = new BazhaiGuideDialog(this);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DefaultPrefUtils.putBooleanPref(getApplicationContext(), name, true);
                }
            });
        }
    }

    /**
     * 从传递过来的方位中，自动选择定位位
     * <p>
     * 在初始化Header之后调用这个方法
     */
    protected void applyFangWei() {
        // An extra_fangwei extra forces that pay type and loads its sector right away. Without the
        // extra, the first sector whose gate field is 1 supplies the pay type, and if none
        // matches, the header keeps its earlier selection.
        String payType = getIntent().getStringExtra("extra_fangwei");
        if (payType == null) {
            for (int i = 0; i < fangWeiList.size(); i++) {
                BaZhaiDetailData.FangWeiBean fangWeiBean = fangWeiList.get(i);
                if (fangWeiBean.getGate() == 1) {
                    headerAdapter.selectedPayservice = fangWeiBean.getPayservice();
                    detailAdapter.setData(sceneBean.getGatebean(), true);
                    headerAdapter.selectedType = "gate";
                    break;
                }
            }
        } else {
            headerAdapter.selectedPayservice = payType;
            headerAdapter.matchPayService = true;
            detailAdapter.setData(sceneBean.getGatebean(), true);
            headerAdapter.selectedType = "gate";
            // The sector comes from extra_direction and the room is fixed to gate.
            loadDirectionData(payType, "gate", getIntent().getStringExtra("extra_direction"));
        }
        String payService = headerAdapter.selectedPayservice;
        // onSelected later passes currentType to showRoomDetail as the pay type.
        currentType = payService;
        if (DirectionUtils.matchesFlag(unlockFlags, payService)) {
            unlockAllText.setVisibility(View.GONE);
        } else {
            unlockAllText.setVisibility(View.VISIBLE);
        }
        // The header receives sectors and flags before both rows are refreshed.
        headerAdapter.setFangWeiBeans(fangWeiList);
        headerAdapter.setPayFlags(unlockFlags);
        adapter.notifyItemChanged(0);
        adapter.notifyItemChanged(1);
    }

    @Override
    public void onBackPressed() {
        // paidFlags comes from the parent class. The dialog is offered when index 0 is false,
        // index 1 is true and not everything is unlocked. Setting index 0 makes the next back
        // press leave normally.
        if (!paidFlags[0] && paidFlags[1] && !unlockedAll) {
            initBackDialog();
            backDialog.show();
            paidFlags[0] = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.activity_jianzhu);
        syncReceiver = new SyncOrderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        // Registered here and unregistered in onDestroy, so purchase syncs update this screen only
        // while it exists.
        registerReceiver(syncReceiver, intentFilter);
        loadingDialog = new LoadingDialog(this);
        // adList must exist before any ad response arrives, since loadRoomAds clears it.
        adList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver);
        }
        destroyAd(fullScreenAd);
    }

    @Override
    protected void setupTopRightBottom(Button button) {
        super.setupTopRightBottom(button);
        // Until the parent calls this, bottomButton is null, which is why several uses check it
        // first.
        bottomButton = button;
    }


    /**
     * 刷新数据的广播
     */
    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads flags for the direction at currentIndex and hides the unlock-all text once
            // the selected pay type is unlocked; it never shows the text again. Both rows are then
            // refreshed, with detail mode following the same match.
            PurchaseState pS = new PurchaseState(getApplicationContext());
            unlockFlags = pS.getFlagsByDirection(DirectionUtils.getFangXiang(currentIndex));

            boolean match = DirectionUtils.matchesFlag(unlockFlags, headerAdapter.selectedPayservice);
            if (match) {
                unlockAllText.setVisibility(View.GONE);
            }
            headerAdapter.setPayFlagsAndMatch(unlockFlags, true);
            detailAdapter.setDetailMode(match);
            adapter.notifyItemChanged(0);
            adapter.notifyItemChanged(1);
            // Unlike onBackPressed, this shows the dialog without requiring paidFlags[1] and
            // without setting paidFlags[0].
            if (!paidFlags[0] && !unlockedAll) {
                initBackDialog();
                backDialog.show();
            }
        }
    }

    /**
     * Subclasses get onReachBottom each time scrolling settles with the last item visible, and
     * onOverScrollUp once the user then scrolls back up more than half the screen height.
     */
    public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int halfHeight;
        private int scrollOffset;
        private int lastVisible;
        private boolean canTrigger;
        private int scrollState;

        public LoadMoreScrollListener() {
            // Half the screen height in pixels, for example 960 on a 1920 px tall display.
            halfHeight = getResources().getDisplayMetrics().heightPixels / 2;
            scrollOffset = 0;
            canTrigger = true;
            scrollState = RecyclerView.SCROLL_STATE_IDLE;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            int visibleCount = manager.getChildCount();
            int itemCount = manager.getItemCount();
            // Checked only when scrolling stops and children exist; lastVisible comes from the
            // latest onScrolled, and reaching the last index disarms the listener and resets the
            // offset.
            if (visibleCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastVisible >= itemCount - 1) {
                    canTrigger = false;
                    scrollOffset = 0;
                    onReachBottom();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The check uses the offset before this event's dy is added. With halfHeight 960 and
            // upward steps of -500, -500 and -100, it fires on the third event, when the offset is
            // already -1000.
            if (scrollOffset < -halfHeight && !canTrigger) {
                onOverScrollUp();
                canTrigger = true;
                scrollOffset = 0;
            }

            // && binds tighter than ||, so downward motion counts while armed and upward motion
            // while disarmed; reaching the bottom resets whatever accumulated while armed.
            if (canTrigger && dy > 0 || !canTrigger && dy < 0) {
                scrollOffset += dy;
            }
            // Assumes the list uses a LinearLayoutManager.
            lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        public abstract void onReachBottom();

        public abstract void onOverScrollUp();
    }
}
