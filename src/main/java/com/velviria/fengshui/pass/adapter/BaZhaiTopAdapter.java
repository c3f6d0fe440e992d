/*
 * Renders the header row (list entry 0): a circular menu of direction buttons built from
 * fangWeiBeans, a scene selector, and a button that opens another screen with the current
 * rotation. Each bind builds a new CircleMenuLayout whose adapter draws each button from its bean
 * and the pay flags. A menu click either opens the house owner list with the current orientation,
 * or records selectedIndex and reports the direction through selectFangWei. Scene selector events
 * go through the base class's notify methods, so selectedType and the callback stay in step.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.view.CircleMenuLayout;
import com.velviria.fengshui.pass.view.FslpSelectView;
import com.velviria.fengshui.pass.view.RotationButton;

import java.util.List;

import oms.mmc.util.ViewUtils;

public class BaZhaiTopAdapter extends BaZhaiBaseAdapter<List<Integer>> {
    /**
     * Menu from the latest bind; null before the first one.
     */
    private CircleMenuLayout circleMenu;
    /**
     * Holder from the latest bind, used by setSelectedTitle and refreshSelection.
     */
    private TopViewHolder topHolder;

    public BaZhaiTopAdapter(Activity activity, int viewType) {
        super(activity, viewType);
    }


    @Override
    public void refreshSelection() {
        // Marks only the button at selectedIndex as selected, then clears the scene selector's own
        // choice. This must run after a bind, because circleMenu and topHolder stay null until
        // then.
        List<View> grids = circleMenu.items;
        for (int i = 0; i < grids.size(); i++) {
            View convertView = grids.get(i);
            RotationButton button = convertView.findViewById(R.id.fslp_jianzhu_item_button);
            if (selectedIndex == i) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
        }
        topHolder.selectView.resetSelection();
    }

    @Override
    public void setSelectedTitle(String title) {
        // Like refreshSelection, this needs a prior bind, since topHolder is null until then.
        topHolder.selectView.selectByKey(title);
    }

    private void initGridAdapter() {
        CircleMenuLayout.CircleMenuAdapter adapter = new CircleMenuLayout.CircleMenuAdapter() {
            @Override
            public int getCount() {
                return fangWeiBeans == null ? 0 : fangWeiBeans.size();
            }


            public Object getItem(int position) {
                return getBean(position);
            }

            public BaZhaiDetailData.FangWeiBean getBean(int position) {
                return fangWeiBeans.get(position);
            }

            @Override
            public ImageView createCenterView(LayoutInflater inflater) {
                ImageView dishView = new ImageView(activity.getApplicationContext());
                dishView.setImageResource(R.drawable.fslp_jianzhu_dish);
                return dishView;
            }

            @Override
            public View createExtraView(LayoutInflater inflater) {
                return activity.getLayoutInflater().inflate(R.layout.layout_jianzhu_items, null);
            }


            @Override
            public void onItemClick(View view, int pos) {
                // 293 marks the extra item that opens the house owner list
                if (293 == pos) {
                    Intent intent = new Intent();
                    intent.setClassName(activity, ZhaizhuListActivity.class.getName());
                    // The current orientation ("north" unless setOrientation changed it) goes
                    // along as extra_oriente.
                    intent.putExtra("extra_oriente", orientation);
                    activity.startActivity(intent);
                    CommonUtils.logEvent(FslpBaseApplication.instance, "V373_luopan_zhaizhu_click");
                    CommonUtils.logEvent(activity, "V381kanfengshui_zhaizhufenxi");
                } else {
                    // selectedIndex is only stored here; the buttons' selected state changes only
                    // when refreshSelection is called. pos must be a valid index into
                    // fangWeiBeans.
                    selectedIndex = pos;
                    BaZhaiDetailData.FangWeiBean bean = fangWeiBeans.get(pos);
                    selectFangWei(bean);

                    CommonUtils.logEvent(FslpBaseApplication.instance, "V373_luopan_fangwei_click", bean.getMingCheng());
                }
            }

            @Override
            public void onItemPositioned(View pView, int pos, float angle) {

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new item view is inflated for every position, and the button is made
                // non-clickable so it does not consume a tap itself.
                convertView = activity.getLayoutInflater().inflate(R.layout.layout_jianzhu_items2, null);
                Button button = (Button) ViewUtils.findView(convertView, R.id.fslp_jianzhu_item_button);
                ImageView image = (ImageView) ViewUtils.findView(convertView, R.id.fslp_jianzhu_item_iv);
                BaZhaiDetailData.FangWeiBean bean = getBean(position);
                button.setClickable(false);

                String title = bean.getMingCheng();
                String payService = bean.getPayservice();
                if (!TextUtils.isEmpty(payService)) {
                    // The background shows whether DirectionUtils.matchesFlag finds this bean's
                    // payservice in payFlags; a bean without a payservice keeps the layout's
                    // default background.
                    button.setBackgroundResource(DirectionUtils.matchesFlag(payFlags, payService) ? R.drawable.fslp_bagua_haspay_bg : R.drawable.fslp_bagua_nopay_bg);
                }
                if (!TextUtils.isEmpty(title))
                    button.setText(title);
                if (bean.getGate() == 1)
                    ViewUtils.findView(convertView, R.id.fslp_jianzhu_item_image).setVisibility(View.VISIBLE);
                // How the initial selection is chosen: with matchKey, match on selectedPayservice;
                // otherwise, with matchPayService, match on the bean's pay service; otherwise,
                // select the gate item. The middle branch never selects a bean with no pay service.
                if (matchKey ? selectedPayservice.equals(payService) : matchPayService ? payService != null && payService.equals(selectedPayservice) : bean.getGate() == 1) {
                    button.setSelected(true);
                }
                // The marker image is selected only when jiXiong is exactly "1"; null or any other
                // value clears it.
                image.setSelected("1".equals(bean.getJiXiong()));
                return convertView;
            }
        };
        circleMenu = new CircleMenuLayout(activity, adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bazhai_top_view, parent, false));
    }

    @Override
    public boolean isForViewType(List<Integer> integers, int position) {
        // Unboxes the entry, so a null entry throws; entry 1 belongs to the middle delegate.
        return integers.get(position) == 0;
    }

    @Override
    public void bindViewHolder(List<Integer> integers, int position, RecyclerView.ViewHolder viewHolder) {
        topHolder = (TopViewHolder) viewHolder;
        // Every bind builds a new menu and puts it in place of the holder's old one.
        initGridAdapter();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topHolder.baguaContainer.removeAllViews();
        topHolder.baguaContainer.addView(circleMenu, params);
        // Restores the scene selection from selectedType, which the last direction or scene choice
        // set.
        topHolder.selectView.selectByKey(selectedType);
        // onItemClick reports through onSceneClicked with the title, and onItemSelected through
        // onSceneSelected with only the key; both store the key in selectedType first.
        topHolder.selectView.setListener(new FslpSelectView.OnItemSelectListener() {
            @Override
            public void onItemClick(String key, String title) {
                notifySceneChanged(key, title);
            }

            @Override
            public void onItemSelected(String key, String title) {
                notifySceneSelected(key);
                CommonUtils.logEvent(FslpBaseApplication.instance, "V373_luopan_changjing_click", title);
            }
        });
        topHolder.lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotation is read at tap time, so a setRotation made after the bind still
                // applies.
                ActivityNavigator.openShiJing(activity, 10, rotation, null, false, "看风水");
                CommonUtils.logEvent(activity.getBaseContext(), "V373_luopan_shijing_click");
            }
        });
    }

    /**
     * Holds the three views the bind works with: the scene selector, the look button, and the
     * container that receives each new menu.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        FslpSelectView selectView;
        Button lookButton;
        FrameLayout baguaContainer;

        public TopViewHolder(View itemView) {
            super(itemView);
            lookButton = (Button) ViewUtils.findView(itemView, R.id.fslp_bazhai_look);
            baguaContainer = (FrameLayout) ViewUtils.findView(itemView, R.id.fslp_jianzhu_bagua);
            selectView = (FslpSelectView) ViewUtils.findView(itemView, R.id.fslp_bazhai_adapter_top_sv);
            TextView titleTV = itemView.findViewById(R.id.title);

        }
    }
}
