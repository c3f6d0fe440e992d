/*
 * Compass screen that pairs the base compass handling with a nine-row table for a chosen year
 * range. setupViews hands the compass, content, location and direction views to the base class.
 * onViewCreated then wires the clicks, builds the list and spinner, and fills the table. Choosing
 * a spinner item parses startYear and endYear again and rebuilds every row. The chart button sends
 * the current readings and year range to XuangKongResultActivity. The teach link builds a two-step
 * guide on first use and shows it.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.kit.guide.model.GuideItem;
import com.kit.guide.dialog.GuideDialog;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.FeiXingAdapter;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.module.bean.FeixingResultBean;
import com.velviria.fengshui.pass.module.bean.ShanXingAndXiangXingBean;
import com.velviria.fengshui.pass.ui.XuangKongResultActivity;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.view.CompassView;

import java.util.ArrayList;
import java.util.List;

import cesuan.linghit.com.lib.weight.RecyclerViewDivider;

public class WaterWindFragment extends CompassBaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView dreassTxt;
    private TextView locationTxt;
    private Spinner showTypeSp;
    private Button qiPanBtn;
    private TextView teachxt;
    private FeiXingAdapter adapter;
    /**
     * Reused backing list for the table; it is cleared and refilled on each reload, then handed to
     * the adapter.
     */
    private List<FeiXingBean> feixingBeans = new ArrayList<>();
    /**
     * Year range for the table. These defaults hold until the spinner listener parses a selected
     * item.
     */
    private int startYear=2004, endYear=2023;
    private CompassView cv;
    private GuideDialog guideDialog;
    private List<GuideItem> targetList;


    /**
     * Rebuilds all nine rows from one year chart. Requires the adapter from initListAndSpinner, so
     * it must run after that method.
     */
    private void loadDirectionArrays() {
        // Row labels come from this array, so it needs at least nine entries. Otherwise split[8]
        // throws ArrayIndexOutOfBoundsException.
        String[] split = getFengShuiStrings();

        // Clearing first keeps repeated reloads, one per spinner pick, from stacking duplicate
        // rows.
        feixingBeans.clear();
        FeixingResultBean resultBean = FengShuiUtils.buildFeixingResult(startYear, endYear);
        // The arguments here are fixed literals, so the table does not follow the live compass
        // heading.
        ShanXingAndXiangXingBean xiangXingBean = FengShuiUtils.buildXiangXingBean(resultBean, 180, "子", "午");

        // Rows go in the order south-east, south, south-west, east, centre, west, north-east,
        // north, north-west. Each row holds the xiangxing, shanxing and resultBean values, turned
        // into text with +"".
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[0], ""), new FeiXingBean.FeiXing( xiangXingBean.getXiangxingSouthEast()+"",xiangXingBean.getShanxingSouthEast()+"", resultBean.getSouthEast()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[1], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingSouth()+"",xiangXingBean.getShanxingSouth()+"", resultBean.getSouth()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[2], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingSouthWeast()+"", xiangXingBean.getShanxingSouthWeast()+"", resultBean.getSouthWeast()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[3], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingEast()+"",xiangXingBean.getShanxingEast()+"", resultBean.getEast()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[4], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingZhong()+"", xiangXingBean.getShanxingZhong()+"",resultBean.getZhong()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[5], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingWeast()+"",xiangXingBean.getShanxingWeast()+"", resultBean.getWeast()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[6], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingNorthEast()+"",xiangXingBean.getShanxingNorthEast()+"", resultBean.getNorthEast()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[7], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingNorth()+"",xiangXingBean.getShanxingNorth()+"", resultBean.getNorth()+"")));
        feixingBeans.add(new FeiXingBean(new FeiXingBean.BaZhai("", split[8], ""), new FeiXingBean.FeiXing(xiangXingBean.getXiangxingNorthWeast()+"",xiangXingBean.getShanxingNorthWeast()+"", resultBean.getNorthWeast()+"")));
        adapter.setData(feixingBeans);
    }


    @NonNull
    private String[] getFengShuiStrings() {
        return getResources().getStringArray(R.array.fangwei_south);
    }


    /**
     * Sets up the table (adapter plus a 1dp divider) and the year-range spinner.
     */
    private void initListAndSpinner() {
        adapter = new FeiXingAdapter();
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), DensityUtils.dip2px(getHostActivity(), 1), R.color.fslp_recycler_line));
        recyclerView.setAdapter(adapter);

        String[] year = getResources().getStringArray(R.array.show_type);
        ArrayAdapter<String> timeTypeSpinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.view_spinner, android.R.id.text1, year);
        timeTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showTypeSp.setAdapter(timeTypeSpinnerAdapter);
        // Index 7 is preselected, so the spinner list must have at least eight items.
        showTypeSp.setSelection(7);
        showTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) showTypeSp.getItemAtPosition(position);
                // Each item must hold a '-' and a later full-width '（'. For an item shaped like
                // 2004-2023（x）, startYear becomes 2004 and endYear 2023. A missing '（' gives
                // indexOf -1 and substring throws, and non-digits make parseInt throw.
                startYear= Integer.parseInt(item.substring(0,item.indexOf("-")));
                endYear= Integer.parseInt(item.substring(item.indexOf("-")+1,item.indexOf("（")));
                loadDirectionArrays();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs only on the first teach tap, while guideDialog is still null.
     */
    private void initGuide() {
       // The dialog is built before targetList is assigned, so its constructor gets the old value;
       // null on the first call. The targets only reach the dialog through setGuideItems below.
       guideDialog = new GuideDialog(getActivity().getWindow().getDecorView(), targetList);
         targetList = new ArrayList<>();
        // Guide steps follow list order: the spinner is shown first, then the compass.
        targetList.add(new GuideItem(R.drawable.xuankong_guide_two, getActivity(), showTypeSp));
        targetList.add(new GuideItem(R.drawable.xuankong_guide_one, getActivity(), cv));
        guideDialog.setGuideItems(targetList);
    }

    private void bindClickListeners() {
        qiPanBtn.setOnClickListener(this);
        teachxt.setOnClickListener(this);
    }

    /**
     * Caches the views. Every other method dereferences these fields, so this must run before
     * them.
     */
    private void findViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.fslp_choose_item_list);
        dreassTxt = (TextView) contentView.findViewById(R.id.fslp_water_wind_dreass);
        locationTxt = (TextView) contentView.findViewById(R.id.fslp_water_wind_position);
        showTypeSp = (Spinner) contentView.findViewById(R.id.fslp_choose_show_type);
        qiPanBtn = (Button) contentView.findViewById(R.id.xuankong_qipan);
        teachxt = (TextView) contentView.findViewById(R.id.xuankong_teach);
        cv = (CompassView) contentView.findViewById(R.id.fslp_compass_img);
    }

    @Override
    public void setupViews(View contentView) {
        findViews(contentView);
        // Passes the compass, its helper container and the two text views to the base class.
        setAdjustHeight(false);
        setCompassView(cv);
        setContentView(contentView.findViewById(R.id.XuanKong_compassHelper));
        setLocationView(locationTxt);
        setDirectionView(dreassTxt);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context and attachToRoot false, so the fragment machinery
        // adds the view itself.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.activity_watch_water_wind, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v == qiPanBtn) {
            String spiltTex = dreassTxt.getText().toString();
            // Keeps only the text before the first ':'; text such as A:B sends A. Text without a
            // colon is sent whole, and empty text sends "".
            spiltTex = spiltTex.split(":")[0];
            Intent keIntent = new Intent(getActivity(), XuangKongResultActivity.class);
            // SINGLE_TOP reuses the result activity when it is already on top of the stack instead
            // of stacking another.
            keIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            keIntent.putExtra("zuoxiang", locationTxt.getText().toString());
            keIntent.putExtra("dress", spiltTex);
            // dressValue carries the numeric heading from the base class, alongside the displayed
            // text.
            keIntent.putExtra("dressValue", getOrientation());
            keIntent.putExtra("startYear", startYear);
            keIntent.putExtra("endYear", endYear);
            startActivity(keIntent);
        } else if (v == teachxt) {
            if (guideDialog == null) {
                //先初始化数据.
                initGuide();
            }
            // The dialog's class name serves as the fragment tag.
            guideDialog.show(getChildFragmentManager(), guideDialog.getClass().getName());
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeKeyCheckEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the compass bitmaps after the base teardown. This needs cv to have been set by
        // findViews.
        cv.recycleBitmaps();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on setupViews having already filled the view fields. The order matters: the
        // adapter must exist before loadDirectionArrays fills it.
        bindClickListeners();
        initListAndSpinner();
        loadDirectionArrays();
    }
}
