/*
 * Shows one office feng shui result type, picked by the "type" argument, as a nine-slot grid, a
 * list of illustrated descriptions and a list that recommends the other types. Data comes in
 * through setDataGroups, possibly before the view exists. The pendingData flag holds it until
 * onViewCreated has bound the views and built the adapters, and then setupContent fills everything
 * once. A compass view turns with the device azimuth. Confirming the table direction swaps the
 * compass for a seating guide and reorders the grid by the sector of the stored azimuth.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cesuan.linghit.com.lib.weight.GridItemDecoration;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.pass.adapter.GongweiAdapter;
import com.velviria.fengshui.pass.adapter.GongweiDescAdapter;
import com.velviria.fengshui.pass.module.bean.GongweiDesc;
import com.velviria.fengshui.pass.module.bean.GongweiData;
import com.velviria.fengshui.pass.module.bean.TuijianBean;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.GongweiPositionUtil;
import com.velviria.fengshui.pass.view.CompassView;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on CompassFragment to call createContentView for the layout and onOrientationChanged with
 * sensor angles. The host sets a DetailActionListener with setListener to receive item and lock
 * clicks.
 */
public class GongweiDetailFragment extends CompassFragment implements View.OnClickListener {
    // ==================== 常量 ====================
    private static final String ARG_TYPE     = "type";
    private static final int    GRID_COLUMNS = 3;

    // ==================== 回调接口 ====================
    public interface DetailActionListener {
        /**
         * Receives an index into the full five-type order (0=shengzhi … 4=jiankang), not the row
         * position in the shortened recommend list; the click handler in initRecyclerViews
         * converts between them.
         */
        void onItemSelected(int gongweiIndex);

        /**
         * Fired by the pay image and by any of the three lock texts, and only when a listener is
         * set.
         */
        void onLockClicked();
    }

    // ==================== 状态控制 ====================
    private DetailActionListener listener;
    private boolean              pendingData = false;  // false=未收到数据, true=已收到数据待处理
    private boolean              dataLoaded  = false;  // 内容是否已配置
    private boolean              isTableConfirmed = false;           // 罗盘是否已确认
    /**
     * Latest azimuth from onOrientationChanged. The confirm button reads it to choose the sector
     * used to reorder the grid.
     */
    private float                compassDegree;

    // ==================== View 引用 ====================
    private ResizableImageView   startPayImage;
    private RecyclerView         gridRecycler;       // 九宫格
    private RecyclerView         contentRecycler;    // 文字说明列表
    private TextView             contentTitle;       // 内容标题
    private RecyclerView         recommendRecycler;  // 推荐列表
    private TextView             confirmDirectionButton;
    private LinearLayout         seatLayout;         // 坐姿指南
    private CompassView          compassView;
    private LinearLayout         lockContent;           // 未购买锁定内容
    private LinearLayout         unlockContent;         // 已购买解锁内容
    private TextView             lockTextThree;
    private TextView             lockTextTwo;
    private TextView             lockTextOne;
    private LinearLayout         lockDecThreeBox;
    private TextView             lockDecOneText;
    private TextView             lockDecTwoText;
    private ResizableImageView   headerImage;        // 头部背景图

    // ==================== 参数与业务状态 ====================
    private String                fragmentType;          // type 参数 (shengzhi/facai/...)
    /**
     * Rebuilt on every updateLockState and applyPendingData call, so the purchase check reflects
     * the state at that moment.
     */
    private PurchaseState         unlockStateManager;   // 解锁状态管理
    // 文字九宫格
    private GongweiAdapter        gridAdapter;
    private List<String>          displayList;       // 展示列表 (可能因方向变化而更新)
    /**
     * Grid order before any sector reordering. Confirming direction starts again from this list,
     * so repeated confirms do not stack one rotation on top of another.
     */
    private List<String>          originalList;      // 原始列表（方向变化时用于重新过滤）

    // 解锁后的内容列表（图文）
    private GongweiDescAdapter    descAdapter;
    private List<GongweiDesc>     descList;
    /**
     * Direction key passed to the first reorder when pending data is applied.
     */
    private String                direction = "south";  // 罗盘方向键
    // 数据源
    private List<List<GongweiData.DataBean>> dataGroups;
    // 底部推荐列表
    private GongweiAdapter recommendAdapter;
    private List<TuijianBean>     recommendList;
    private int                   typeIndex;  // 当前类型在推荐列表中的下标: 0=shengzhi, 1=facai, 2=taohua, 3=guiren, 4=jiankang

    // ==================== 生命周期 ====================

    public static GongweiDetailFragment newInstance(String type) {
        // The type is kept in the arguments Bundle and not in a field, so createContentView can
        // read it back after the fragment is recreated.
        GongweiDetailFragment fragment = new GongweiDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here because createContentView runs before onViewCreated, and updateLockState and
        // setupContent both branch on fragmentType.
        fragmentType = getArguments().getString(ARG_TYPE);
        return inflater.inflate(R.layout.fragment_gongwei_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the base class compass; this screen uses its own CompassView inside the layout.
        setShowCompass(false);
        // Order matters: views must be bound before the lock UI is set, recommendList and descList
        // must exist before setupContent adds to them, and the adapters must exist before
        // applyPendingData fills them.
        bindViews(view);
        updateLockState();
        initRecommendData();
        initRecyclerViews();
        applyPendingData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compassView != null) {
            // Releases the bitmaps held by the compass view once the fragment is gone.
            compassView.recycleBitmaps();
        }
    }

    @Override
    protected void onOrientationChanged(float azimuth, float pitch, float roll) {
        if (compassView != null) {
            compassView.setCompassRotation(azimuth);
        }
        // Stored even when compassView is null, so a confirm click still has the last reading.
        compassDegree = azimuth;
    }

    @Override
    protected void setupTitleView(TextView titleView) {
        super.setupTitleView(titleView);
        titleView.setText(R.string.bangongshi_result_title);
    }

    // ==================== 初始化 ====================

    private void bindViews(View v) {
        startPayImage          = v.findViewById(R.id.startPay);
        gridRecycler           = v.findViewById(R.id.gongwei);
        recommendRecycler      = v.findViewById(R.id.tuijian);
        contentRecycler        = v.findViewById(R.id.contentList);
        contentTitle           = v.findViewById(R.id.contentTitle);
        seatLayout             = v.findViewById(R.id.zuozi);
        compassView            = v.findViewById(R.id.gongweiLuopan);
        confirmDirectionButton = v.findViewById(R.id.gongweiConfirmDirection);
        lockTextThree          = v.findViewById(R.id.gognweiLockThree);
        lockTextTwo            = v.findViewById(R.id.gognweiLockTwo);
        lockTextOne            = v.findViewById(R.id.gognweiLockOne);
        lockContent            = v.findViewById(R.id.gongweiLockContent);
        unlockContent          = v.findViewById(R.id.gongweiUnlockContent);
        lockDecThreeBox        = v.findViewById(R.id.gongweiLockDecThreeBox);
        lockDecOneText         = v.findViewById(R.id.gongweiLockDecOneText);
        lockDecTwoText         = v.findViewById(R.id.gongweiLockDecTwoText);
        headerImage            = v.findViewById(R.id.gongweiHeaderImg);

        // 禁用 RecyclerView 动画
        recommendRecycler.setItemAnimator(null);
        // Item animators are turned off for both lists, so swapping the texts updates the rows in
        // place without change animations.
        gridRecycler.setItemAnimator(null);

        startPayImage.setOnClickListener(this);
        confirmDirectionButton.setOnClickListener(this);
        lockTextThree.setOnClickListener(this);
        lockTextTwo.setOnClickListener(this);
        lockTextOne.setOnClickListener(this);

        // 罗盘布局完成后初始化
        compassView.post(new Runnable() {
            @Override
            public void run() {
                compassView.initLayout(compassView.getWidth(), compassView.getHeight(), 0, 0);
            }
        });
        // The compass only follows the sensor here; touch rotation is turned off.
        compassView.setIsNeedHandleTouchEvent(false);
    }

    private void initRecyclerViews() {
        // 内容列表
        descAdapter = new GongweiDescAdapter(null);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentRecycler.setAdapter(descAdapter);
        contentRecycler.setNestedScrollingEnabled(false);

        // 九宫格
        gridAdapter = new GongweiAdapter(1);
        gridRecycler.setLayoutManager(new GridLayoutManager(getActivity(), GRID_COLUMNS));
        // Draws 1dp grid lines, converted to pixels with the application context.
        gridRecycler.addItemDecoration(new GridItemDecoration(
                getActivity(),
                DensityUtils.dp2px(FslpBaseApplication.instance, 1.0F),
                R.color.fslp_recycler_line));
        gridRecycler.setAdapter(gridAdapter);

        // 推荐列表
        recommendAdapter = new GongweiAdapter(0);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setListener(new GongweiAdapter.OnGongweiClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                if (listener != null) {
                    // The own type has been removed from the five-item list, so positions at or
                    // after typeIndex shift up by one. Example: typeIndex=1 (facai) leaves
                    // [shengzhi, taohua, guiren, jiankang]; a click on position 1 (taohua) gives
                    // 1+1=2, which is taohua's index, and position 0 stays 0.
                    listener.onItemSelected(position >= typeIndex ? position + 1 : position);
                }
            }
        });
    }

    private void initRecommendData() {
        // Created here so addGongweiDesc has a list to append to when setupContent runs.
        descList = new ArrayList<>();
        // Order must match the typeIndex values set in setupContent (0 shengzhi, 1 facai, 2
        // taohua, 3 guiren, 4 jiankang), because remove(typeIndex) drops the entry at that
        // position.
        recommendList = new ArrayList<>();
        recommendList.add(new TuijianBean(
                getResources().getString(R.string.bangongshi_result_shengzhi_title),
                getResources().getString(R.string.bangongshi_result_shengzhi_subtitle),
                R.drawable.gongwei_other_promotion));
        recommendList.add(new TuijianBean(
                getResources().getString(R.string.bangongshi_result_facai_title),
                getResources().getString(R.string.bangongshi_result_facai_subtitle),
                R.drawable.gongwei_other_facai));
        recommendList.add(new TuijianBean(
                getResources().getString(R.string.bangongshi_result_taohua_title),
                getResources().getString(R.string.bangongshi_result_taohua_subtitle),
                R.drawable.gongwei_other_peach));
        recommendList.add(new TuijianBean(
                getResources().getString(R.string.bangongshi_result_guiren_title),
                getResources().getString(R.string.bangongshi_result_guiren_subtitle),
                R.drawable.gongwei_other_people));
        recommendList.add(new TuijianBean(
                getResources().getString(R.string.bangongshi_result_jiangkang_title),
                getResources().getString(R.string.bangongshi_result_jiangkang_subtitle),
                R.drawable.gongwei_other_health));
    }

    // ==================== 数据填充 ====================

    @Override
    public void onClick(View v) {
        // When no listener is set, a pay-image click matches none of the branches and does
        // nothing.
        if (v == startPayImage && listener != null) {
            listener.onLockClicked();
        } else if (v == confirmDirectionButton) {
            // The button toggles between two states, and isTableConfirmed records which one is
            // showing.
            if (!isTableConfirmed) {
                // 罗盘 → 座姿指南
                compassView.setVisibility(View.GONE);
                seatLayout.setVisibility(View.VISIBLE);
                // Resets to the unrotated grid before reordering, so the result depends only on
                // the current compass sector.
                displayList = originalList;
                filterDisplayList(FengShuiUtils.getDirection(compassDegree));
                confirmDirectionButton.setText(R.string.bangongshi_re_analysis);
                confirmDirectionButton.setTextColor(getActivity().getResources().getColor(R.color.fslp_statusbar_color));
                // Resource 0 clears the button background, leaving styled text only.
                confirmDirectionButton.setBackgroundResource(0);
            } else {
                // 座姿指南 → 罗盘
                compassView.setVisibility(View.VISIBLE);
                seatLayout.setVisibility(View.GONE);
                confirmDirectionButton.setText(R.string.bangongshi_confirm_table_location);
                confirmDirectionButton.setBackgroundResource(R.drawable.jiajv_guide_desc);
                confirmDirectionButton.setTextColor(Color.parseColor("#F4E9E1"));
            }
            // Flipped after either branch, so the next click takes the other path.
            isTableConfirmed = !isTableConfirmed;
        } else if ((v == lockTextThree
                || v == lockTextTwo
                || v == lockTextOne) && listener != null) {
            listener.onLockClicked();
        }

    }

    public int gridSlotOf(int gongweiIndex) {
        // Initialised with the application context on every call before the lookup.
        GongweiPositionUtil.init(FslpBaseApplication.instance);
        // Maps a palace index to its slot among the nine grid cells, 0 to 8, which fillNineSlots
        // expects as map keys.
        return GongweiPositionUtil.getPosition(gongweiIndex);
    }

    /**
     * 添加一个详细内容
     */
    private void addGongweiDesc(int groupIndex, int beanIndex) {
        // Needs setDataGroups to have been called first. Index values outside the lists make
        // List.get throw IndexOutOfBoundsException.
        GongweiData.DataBean bean = dataGroups.get(groupIndex).get(beanIndex);
        GongweiDesc desc = new GongweiDesc();
        desc.setFangwei(bean.getDescContent().getDirectionHtml());
        desc.setTitleContent(bean.getDirectionInfo());
        desc.setImgSubtitle(bean.getDescContent().getProductDesc());
        desc.setImgTitle(bean.getDescContent().getProductName());
        desc.setImgUrl(bean.getDescContent().getImgUrl());
        desc.setJi(bean.getDescContent().getJi());
        desc.setYi(bean.getDescContent().getYi());
        desc.setJixiong(bean.getDescContent().getJiXiong());
        desc.setTitle(bean.getType());
        desc.setSubTitle(bean.getDescContent().getName());
        desc.setSubContent(bean.getDescContent().getDesc());
        // Items appear in the content list in the order setupContent calls this method, not in
        // grid order.
        descList.add(desc);
    }

    /**
     * 应用待处理的数据
     */
    private void applyPendingData() {
        // Does nothing unless setDataGroups has stored data. Clearing the flag afterwards keeps a
        // later onViewCreated from applying the same data again.
        if (pendingData) {
            unlockStateManager = new PurchaseState(getContext());
            setupContent(direction);
            pendingData = false;
        }
    }

    /**
     * 根据购买状态更新锁定/解锁 UI
     */
    public void updateLockState() {
        // Skips the call if the fragment is detached or bindViews has not run yet, because the
        // view fields would still be null.
        if (!isAdded() || lockContent == null) {
            return;
        }
        unlockStateManager = new PurchaseState(getActivity());
        // A purchase unlocks every type and hides the pay image.
        if (unlockStateManager.hasOfficeDesk()) {
            lockContent.setVisibility(View.GONE);
            unlockContent.setVisibility(View.VISIBLE);
            startPayImage.setVisibility(View.GONE);
        } else {
            // shengzhi 直接显示解锁内容，其他类型显示锁定内容
            if ("shengzhi".equals(fragmentType)) {
                lockContent.setVisibility(View.GONE);
                unlockContent.setVisibility(View.VISIBLE);
            } else {
                lockContent.setVisibility(View.VISIBLE);
                unlockContent.setVisibility(View.GONE);
            }
            startPayImage.setVisibility(View.VISIBLE);
        }
        if (unlockContent.getVisibility() == View.VISIBLE) {
            // Posted because the unlocked section may only just have become visible, and the
            // compass needs its measured size after layout.
            compassView.post(new Runnable() {
                @Override
                public void run() {
                    initCompassLayout();
                }
            });
        }
    }

    /**
     * 按当前尺寸初始化罗盘布局
     */
    private void initCompassLayout() {
        // Passes the current measured width and height with zero offsets; called too early, before
        // layout, both sizes are 0.
        compassView.initLayout(compassView.getWidth(), compassView.getHeight(), 0, 0);
    }

    /**
     * 刷新罗盘布局
     */
    public void refreshCompassView() {
        // Lets the host re-measure the compass, for example after its container changes size.
        initCompassLayout();
    }

    public void setupContent(String compassDirectionKey) {
        // Runs only once per instance. Later calls return at once, so the grid, descriptions and
        // recommend list are filled a single time.
        if (dataLoaded) {
            return;
        }

        if ("shengzhi".equals(fragmentType)) {
            // === 升职加薪 ===
            displayList = new ArrayList<>();
            HashMap<Integer, String> displayMap = new HashMap<>();

            // The map key is the slot returned by gridSlotOf. The value is
            // "drawableId,key,good|bad". The same slot number is also used as the bean index
            // within the chosen data group.
            displayMap.put(gridSlotOf(4),
                    (R.drawable.bangongshi_shiye) + ",shiye,bad");
            // The same slot number serves as the bean index inside group 2, so the grid cell and
            // the description refer to the same position.
            addGongweiDesc(2, gridSlotOf(4));

            displayMap.put(gridSlotOf(8),
                    (R.drawable.bangongshi_jiaxin) + ",jiaxin,bad");
            addGongweiDesc(1, gridSlotOf(8));

            displayMap.put(gridSlotOf(1),
                    (R.drawable.bangongshi_guiren) + ",guiren,bad");
            addGongweiDesc(0, gridSlotOf(1));

            displayList = fillNineSlots(displayMap);
            // Kept before reordering so a confirm click can start again from this order.
            originalList = displayList;
            // Reorders the nine entries by the sector for the given direction key; this reordered
            // copy is what the grid shows.
            displayList = FengShuiUtils.reorderBySector(displayList, compassDirectionKey);

            contentTitle.setText(
                    getResources().getString(R.string.bangongshi_shengzhi_enter)
                            + getResources().getString(R.string.bangongshi_sub_title));
            // Unmatched types run no branch, so typeIndex keeps its earlier value, 0 by default,
            // and the first recommendation is the one removed.
            typeIndex = 0;

        } else if ("facai".equals(fragmentType)) {
            // === 发财升财 ===
            displayList = new ArrayList<>();
            HashMap<Integer, String> displayMap = new HashMap<>();

            displayMap.put(gridSlotOf(7),
                    (R.drawable.bangongshi_pocai) + ",loucai,bad");
            addGongweiDesc(2, gridSlotOf(7));

            displayMap.put(gridSlotOf(8),
                    (R.drawable.bangongshi_zhengcai) + ",zhengcai,bad");
            addGongweiDesc(0, gridSlotOf(8));

            displayMap.put(gridSlotOf(6),
                    (R.drawable.bangongshi_hencai) + ",hengcai,good");
            addGongweiDesc(1, gridSlotOf(6));

            displayList = fillNineSlots(displayMap);
            originalList = displayList;
            displayList = FengShuiUtils.reorderBySector(displayList, compassDirectionKey);

            contentTitle.setText(
                    getResources().getString(R.string.bangongshi_facai_enter)
                            + getResources().getString(R.string.bangongshi_sub_title));
            // facai, taohua, guiren and jiankang each set their own header image, while shengzhi
            // keeps the layout's default.
            headerImage.setImageResource(R.drawable.gongwei_lock_headimg);
            typeIndex = 1;

        } else if ("taohua".equals(fragmentType)) {
            // === 桃花爱情 ===
            displayList = new ArrayList<>();
            HashMap<Integer, String> displayMap = new HashMap<>();

            displayMap.put(gridSlotOf(9),
                    (R.drawable.bangongshi_wentaohua) + ",wentaohua,bad");
            addGongweiDesc(1, gridSlotOf(9));

            displayMap.put(gridSlotOf(1),
                    (R.drawable.bangongshi_cuitaohua) + ",cuitaohua,bad");
            addGongweiDesc(0, gridSlotOf(1));

            displayList = fillNineSlots(displayMap);
            originalList = displayList;
            displayList = FengShuiUtils.reorderBySector(displayList, compassDirectionKey);

            contentTitle.setText(
                    getResources().getString(R.string.bangongshi_taohua_enter)
                            + getResources().getString(R.string.bangongshi_sub_title));
            // The two-item types hide the third lock description box and fill the first two boxes
            // with their own texts.
            lockDecThreeBox.setVisibility(View.GONE);
            lockDecOneText.setText(getResources().getString(R.string.gongwei_yinyuan_one));
            lockDecTwoText.setText(getResources().getString(R.string.gongwei_yinyuan_two));
            headerImage.setImageResource(R.drawable.gongwei_taohua_head);
            typeIndex = 2;

        } else if ("guiren".equals(fragmentType)) {
            // === 贵人提携 ===
            displayList = new ArrayList<>();
            HashMap<Integer, String> displayMap = new HashMap<>();

            displayMap.put(gridSlotOf(3),
                    (R.drawable.bangongshi_huaxiaoren) + ",huaxiaoren,bad");
            addGongweiDesc(1, gridSlotOf(3));

            displayMap.put(gridSlotOf(1),
                    (R.drawable.bangongshi_cuituiren) + ",cuiguiren,bad");
            addGongweiDesc(0, gridSlotOf(1));

            displayList = fillNineSlots(displayMap);
            originalList = displayList;
            displayList = FengShuiUtils.reorderBySector(displayList, compassDirectionKey);

            contentTitle.setText(
                    getResources().getString(R.string.bangongshi_guiren_enter)
                            + getResources().getString(R.string.bangongshi_sub_title));
            lockDecThreeBox.setVisibility(View.GONE);
            lockDecOneText.setText(getResources().getString(R.string.gongwei_guiren_one));
            lockDecTwoText.setText(getResources().getString(R.string.gongwei_guiren_one));
            headerImage.setImageResource(R.drawable.gongwei_guiren_head);
            typeIndex = 3;

        } else if ("jiankang".equals(fragmentType)) {
            // === 图强健康 ===
            displayList = new ArrayList<>();
            HashMap<Integer, String> displayMap = new HashMap<>();

            displayMap.put(gridSlotOf(2),
                    (R.drawable.bangongshi_huoxing) + ",huoxing,good");
            addGongweiDesc(0, gridSlotOf(2));

            displayMap.put(gridSlotOf(5),
                    (R.drawable.bangongshi_zaixing) + ",zaixing,bad");
            addGongweiDesc(1, gridSlotOf(5));

            displayList = fillNineSlots(displayMap);
            originalList = displayList;
            displayList = FengShuiUtils.reorderBySector(displayList, compassDirectionKey);

            contentTitle.setText(
                    getResources().getString(R.string.bangongshi_jiankang_enter)
                            + getResources().getString(R.string.bangongshi_sub_title));
            lockDecThreeBox.setVisibility(View.GONE);
            lockDecOneText.setText(getResources().getString(R.string.gongwei_jiankang_one));
            lockDecTwoText.setText(getResources().getString(R.string.gongwei_jiankang_two));
            headerImage.setImageResource(R.drawable.gongwei_health_head);
            typeIndex = 4;
        }

        gridAdapter.setTexts(displayList);
        descAdapter.setItems(descList);
        // 移除当前 Tab 对应的推荐项，显示其他 Tab
        recommendList.remove(typeIndex);
        recommendAdapter.setTuijianList(recommendList);

        // Set last, after all adapters are filled.
        dataLoaded = true;
    }

    // ==================== 九宫格操作对外API ====================

    /**
     * 填充九宫格为 9 个槽位（空槽填充空字符串）
     */
    public List<String> fillNineSlots(HashMap<Integer, String> dataMap) {
        // Slots are 0 to 8; keys outside that range are ignored, and missing keys or null values
        // become "". Example: {4:"a", 8:"b"} gives ["", "", "", "", "a", "", "", "", "b"].
        List<String> fullList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            fullList.add(dataMap.get(i) != null ? dataMap.get(i) : "");
        }
        return fullList;
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    public void filterDisplayList(String compassDirectionKey) {
        // Reorders whatever the grid currently shows. To reorder from the unrotated grid, the
        // caller must first reset displayList to originalList, as onClick does.
        displayList = FengShuiUtils.reorderBySector(displayList, compassDirectionKey);
        gridAdapter.setTexts(displayList);
    }

    public void setDataGroups(List<List<GongweiData.DataBean>> groups) {
        this.dataGroups = groups;
        // While the fragment is attached, the data is applied at once. Otherwise only the flag is
        // set, and onViewCreated applies it later through applyPendingData.
        if (isAdded() && !isDetached()) {
            pendingData = true;
            applyPendingData();
        } else {
            pendingData = true;
        }

    }
}
