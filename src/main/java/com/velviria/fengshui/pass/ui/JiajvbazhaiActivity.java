package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.FeiXingAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.utils.FengShuiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 家居见方: the eight-mansion (bazhai) palaces of a house facing the given direction (extras
 * "dress", its name, and "dressValue", its degrees), as a 3×3 grid turned so that the facing,
 * where the door is, sits in the top middle cell, which the home-furnishing cells mark.
 */
public class JiajvbazhaiActivity extends FslpBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0 degrees.
        float dressValue = getIntent().getFloatExtra("dressValue", 0f);

        RecyclerView palaceList = new RecyclerView(this);
        // Three columns lay the nine palaces out as a 3×3 grid, read row by row.
        palaceList.setLayoutManager(new GridLayoutManager(this, 3));
        FeiXingAdapter adapter = new FeiXingAdapter();
        // 1: the home-furnishing cells (good/bad mark, door mark on the facing).
        adapter.setType(1);
        palaceList.setAdapter(adapter);
        setContentView(palaceList);

        // The labels are in grid order with south on top (SE, S, SW / E, centre, W / NE, N, NW).
        String[] labels = getResources().getStringArray(palaceLabels(DirectionUtils.getDirectionName(dressValue)));
        // This turns the south-on-top grid so that the facing sector moves into the top middle
        // cell. The labels then follow the house's door rather than the compass.
        List<String> palaces = FengShuiUtils.reorderBySector(Arrays.asList(labels), FengShuiUtils.getDirection(dressValue));
        List<FeiXingBean> beans = new ArrayList<>();
        for (String palace : palaces) {
            // Only the palace label is filled in. The other two fields are empty and the second
            // argument is null.
            beans.add(new FeiXingBean(new FeiXingBean.BaZhai("", palace, ""), null));
        }
        adapter.setData(beans);
    }

    /**
     * The palace labels of a house facing the direction, the arrays the xuankong chart labels its
     * cells with.
     */
    private static int palaceLabels(String direction) {
        // Any name other than the seven cases gets the north-west array, and so does "northwest"
        // itself.
        switch (direction) {
            case "north":
                return R.array.fangwei_north;
            case "northeast":
                return R.array.fangwei_east_north;
            case "east":
                return R.array.fangwei_east;
            case "southeast":
                return R.array.fangwei_east_south;
            case "south":
                return R.array.fangwei_south;
            case "southwest":
                return R.array.fangwei_west_south;
            case "west":
                return R.array.fangwei_west;
            default:
                return R.array.fangwei_west_north;
        }
    }

    @Override
    protected void setupTopTitle(TextView titleView) {
        super.setupTopTitle(titleView);
        // The facing's name, followed by the fixed title text.
        titleView.setText(getIntent().getStringExtra("dress") + getString(R.string.fslp_zhaiwei_fenbu));
    }
}
