/*
 * Renders one room's bazhai analysis as the RecyclerView row whose list entry is 1. setData
 * supplies the room bean and the mode. In pay mode, bindViewHolder shows an intro built from the
 * room's type, the first analysis title, and a button that forwards to the listener from
 * setClickListener. In detail mode it hides that intro and fills the direction, meaning, fortune,
 * image and up to four analysis sections. Labelled texts are split into title and value by
 * splitLabelAndValue, and paragraph lists are joined by joinParagraphs.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.BaZaiAdBean;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.recycler.AbstractViewDelegate;

import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.util.LogUtils;

/**
 * 八宅
 **/

public class BaZhaiMiddleAdapter extends AbstractViewDelegate<List<Integer>> {
    /**
     * Chooses between the pay intro (false) and the full analysis (true); it is read only when a
     * row is bound.
     */
    private boolean showDetail;
    /**
     * Room whose analysis is shown; setData must set it before the first bind, since
     * bindViewHolder reads it without a null check.
     */
    private BaZhaiDetailData.ChangJingBean.SameRoomBean sameRoom;
    /**
     * Receives taps on the pay button; while null, a tap does nothing and logs no event.
     */
    private View.OnClickListener clickListener;

    public BaZhaiMiddleAdapter(Activity activity, int viewType) {
        super(activity, viewType);
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new MiddleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bazhai_middel_view, parent, false));
    }

    @Override
    public boolean isForViewType(List<Integer> items, int position) {
        // Unboxes the Integer, so a null entry throws; the top delegate claims entry 0.
        return items.get(position) == 1;
    }

    @Override
    public void bindViewHolder(List<Integer> integers, int position, RecyclerView.ViewHolder holder) {
        MiddleViewHolder vh = (MiddleViewHolder) holder;
        // Both branches set all four containers, so a recycled holder never keeps the other mode's
        // visibility.
        if (showDetail) {
            vh.payLayout.setVisibility(View.GONE);
            vh.luopanContent.setVisibility(View.VISIBLE);
            vh.luopanHead.setVisibility(View.VISIBLE);
            vh.locationContent.setVisibility(View.VISIBLE);
        } else {
            vh.payLayout.setVisibility(View.VISIBLE);
            vh.luopanContent.setVisibility(View.GONE);
            vh.luopanHead.setVisibility(View.GONE);
            vh.locationContent.setVisibility(View.GONE);
            // getIntroTexts always fills both elements, so indices 0 and 1 are present.
            String[] strs = getIntroTexts();
            vh.payRoomTitle.setText(strs[0]);
            vh.payRoomContent.setText(strs[1]);
            //  button 事件
            vh.payOnceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                        CommonUtils.logEvent(activity, "V381kanfengshui_mashangchakan");
                        LogUtils.log("统计", "看风水马上查看");
                    }
                }
            });
        }
        // Runs in both modes so the first section's title shows even behind the pay intro; unlike
        // the detail pass further down, an empty title is written here too.
        List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean> changJingFenXiBeans = sameRoom.getChangJingFenXiBeanList();
        if (changJingFenXiBeans != null && changJingFenXiBeans.size() > 0) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean changJingFenXiBean = changJingFenXiBeans.get(0);
            String title = changJingFenXiBean.getTitle();
            // 屋室概述
            vh.room0Title.setText(title);
        }

        // Pay mode stops here and leaves the hidden detail views unfilled.
        if (!showDetail) {
            return;
        }

        //  方位分析
        BaZhaiDetailData.ChangJingBean.GongWeiFenXiBean gongWeiFenXiBean = sameRoom.getGongWeiFenXiBean();
        // Each of the three fields is written only when non-empty, so an absent field leaves
        // whatever text the recycled holder showed before.
        if (gongWeiFenXiBean != null) {

            String fangweiStr = gongWeiFenXiBean.getFangxiang();
            if (!TextUtils.isEmpty(fangweiStr)) {
                // splitLabelAndValue returns at least one element whenever it returns, so the
                // title is always set here, and the content only when a colon split off a value.
                String[] result = splitLabelAndValue(fangweiStr);
                if (result != null && result.length > 0)
                    vh.fangweiTitle.setText(result[0]);
                if (result != null && result.length > 1)
                    vh.fangweiContent.setText(result[1]);
            }

            String yiyiStr = gongWeiFenXiBean.getYiyi();
            if (!TextUtils.isEmpty(yiyiStr)) {
                String[] result = splitLabelAndValue(yiyiStr);
                if (result != null && result.length > 0)
                    vh.yiyiTitle.setText(result[0]);
                if (result != null && result.length > 1)
                    vh.yiyiContent.setText(result[1]);
            }

            String jixiongStr = gongWeiFenXiBean.getJixiong();
            if (!TextUtils.isEmpty(jixiongStr)) {
                String[] result = splitLabelAndValue(jixiongStr);
                if (result != null && result.length > 0)
                    vh.jixiongTitle.setText(result[0]);
                if (result != null && result.length > 1)
                    vh.jixiongContent.setText(result[1]);
            }

            // With an empty url no image is loaded, so the view keeps its previous drawable.
            String fangweiPicUrl = gongWeiFenXiBean.getThumburl();
            if (!TextUtils.isEmpty(fangweiPicUrl)) {
                ImageLoader2.getInstance().displayImage(activity, fangweiPicUrl, vh.fangweiImage, 0);
            }
        }
        // Sections are positional: element 0 is the overview with two description lines, elements
        // 1 and 2 are titled paragraph blocks, and element 3 contributes only a title.
        List<BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean> changJingFenXiBeans2 = sameRoom.getChangJingFenXiBeanList();
        if (changJingFenXiBeans2 != null && changJingFenXiBeans2.size() > 0) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean changJingFenXiBean = changJingFenXiBeans2.get(0);
            // 屋室概述
            String title = changJingFenXiBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                vh.room0Title.setText(title);
            }
            List<String> decList = changJingFenXiBean.getDecList();
            // The first description line fills the status pair and the second the zhishi pair; any
            // further lines of element 0 are not shown.
            if (decList != null && decList.size() > 0) {
                String statusStr = decList.get(0);
                if (!TextUtils.isEmpty(statusStr)) {
                    String[] result = splitLabelAndValue(statusStr);
                    if (result != null && result.length > 0)
                        vh.statusTitle.setText(result[0]);
                    if (result != null && result.length > 1)
                        vh.statusContent.setText(result[1]);
                }
            }
            // When element 0 has fewer than two description lines, the zhishi views and
            // bazhaiPoint keep their previous text.
            if (decList != null && decList.size() > 1) {
                String zhishiStr = decList.get(1);
                if (!TextUtils.isEmpty(zhishiStr)) {
                    String[] result = splitLabelAndValue(zhishiStr);
                    if (result != null && result.length > 0)
                        vh.zhishiTitle.setText(result[0]);
                    if (result != null && result.length > 1) {
                        vh.zhishiContent.setText(result[1]);
                        vh.bazhaiPoint.setText(result[1]);
                    }
                }
            }
        }

        // Later sections are checked by list size, so a short list leaves the remaining section
        // views unchanged.
        if (changJingFenXiBeans2 != null && changJingFenXiBeans2.size() > 1) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean changJingFenXiBean2 = changJingFenXiBeans2.get(1);
            String title2 = changJingFenXiBean2.getTitle();
            if (!TextUtils.isEmpty(title2)) {
                vh.room1Title.setText(title2);
            }
            // 内容
            List<String> decList = changJingFenXiBean2.getDecList();
            // decList is passed on only when present, since joinTextBlocks reads its size
            // directly.
            if (decList != null) {
                // Example: ["a", "b"] becomes "a\n\nb"; an empty list sets an empty string and
                // clears the view.
                String str = joinParagraphs(decList);
                vh.room1Content.setText(str);
            }
        }

        if (changJingFenXiBeans2 != null && changJingFenXiBeans2.size() > 2) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean changJingFenXiBean3 = changJingFenXiBeans2.get(2);
            String title3 = changJingFenXiBean3.getTitle();
            if (!TextUtils.isEmpty(title3)) {
                vh.room2Title.setText(title3);
            }
            // 内容
            List<String> decList3 = changJingFenXiBean3.getDecList();
            if (decList3 != null) {
                String str = joinParagraphs(decList3);
                vh.room2Content.setText(str);
            }
        }

        // The fourth section sets only kyspTitle; its description list is not read.
        if (changJingFenXiBeans2 != null && changJingFenXiBeans2.size() > 3) {
            BaZhaiDetailData.ChangJingBean.ChangJingFenXiBean changJingFenXiBean = changJingFenXiBeans2.get(3);
            String title = changJingFenXiBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                vh.kyspTitle.setText(title);
            }
        }

    }


    /**
     * Returns {title, content} for the pay intro. The title is the shared title template formatted
     * with the room's name, and the content is a room-specific text. The final branch covers any
     * other SameRoomBean subtype and a null sameRoom, since instanceof is false for null.
     */
    private String[] getIntroTexts() {
        String[] result = new String[2];
        if (sameRoom instanceof BaZhaiDetailData.ChangJingBean.RestaurantBean) {
            result[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao), activity.getResources().getString(R.string.fslp_data_bj_canting));
            result[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_canting);
        } else if (sameRoom instanceof BaZhaiDetailData.ChangJingBean.KitchenBean) {
            result[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao), activity.getResources().getString(R.string.fslp_data_bj_chufang));
            result[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_chufang);
        } else if (sameRoom instanceof BaZhaiDetailData.ChangJingBean.SaloonBean) {
            result[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao), activity.getResources().getString(R.string.fslp_data_bj_keting));
            result[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_keting);
        } else if (sameRoom instanceof BaZhaiDetailData.ChangJingBean.StudyBean) {
            result[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao), activity.getResources().getString(R.string.fslp_data_bj_shufang));
            result[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_shufang);
        } else {
            result[0] = String.format(activity.getResources().getString(R.string.fslp_pay_title_jieshao), activity.getResources().getString(R.string.fslp_data_bj_woshi));
            result[1] = activity.getResources().getString(R.string.fslp_pay_content_jieshao_woshi);
        }
        return result;
    }

    /**
     * Splits a labelled text at the full-width colon. A text without one comes back whole as a
     * single element, so the ASCII colon is tried only when the first split yields an empty array.
     * A text with more colons yields more than two elements, and callers read only the first two.
     */
    private String[] splitLabelAndValue(String text) {
        String[] str;
        try {
            str = text.split("：");
            if (str == null || str.length < 1)
                str = text.split(":");
        } catch (Exception e) {
            e.printStackTrace();
            str = text.split(":");
        }
        // Callers print element 0 as the title, so the colon the split removed is restored here:
        // "A：B" becomes ["A：", "B"], and "AB" becomes ["AB："].
        str[0] = str[0] + "：";


        return str;
    }

    private String joinParagraphs(List<String> words) {
        return joinTextBlocks(words, false);
    }

    /**
     * Joins the strings with a blank line between consecutive items and none after the last; with
     * ignoreLast true, every item is appended with no separator. Example: ["a","b","c"] gives
     * "a\n\nb\n\nc", and an empty list gives "".
     */
    private String joinTextBlocks(List<String> words, boolean ignoreLast) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            if (ignoreLast || i == words.size() - 1) {
                sb.append(words.get(i));
            } else {
                sb.append(words.get(i));
                sb.append("\n\n");
            }
        }

        return sb.toString();
    }

    public void setAds(List<BaZaiAdBean.DataBean> dataList) {
    }

    /**
     * Only stores the room and the mode; the row changes at its next bindViewHolder.
     */
    public void setData(BaZhaiDetailData.ChangJingBean.SameRoomBean sameRoom, boolean showDetail) {
        this.sameRoom = sameRoom;
        this.showDetail = showDetail;
    }

    /**
     * Switches the mode but keeps the current room; as with setData, the change shows only after a
     * rebind.
     */
    public void setDetailMode(boolean showDetail) {
        this.showDetail = showDetail;
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches the row's views once per holder; the casts require the layout's views to have these
     * types.
     */
    private static class MiddleViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout payLayout;
        private TextView payRoomTitle;
        private TextView payRoomContent;
        private FrameLayout locationContent;
        private TextView fangweiTitle;
        private TextView fangweiContent;
        private TextView yiyiTitle;
        private TextView yiyiContent;
        private TextView jixiongTitle;
        private TextView jixiongContent;
        private ImageView fangweiImage;
        private TextView room0Title;
        private TextView statusTitle;
        private TextView statusContent;
        private TextView zhishiTitle;
        private TextView zhishiContent;
        private TextView bazhaiPoint;
        private TextView room1Title;
        private TextView room1Content;
        private TextView room2Title;
        private TextView room2Content;
        private TextView kyspTitle;
        private LinearLayout luopanContent;
        private TextView payOnceText;
        private RelativeLayout luopanHead;

        public MiddleViewHolder(View itemView) {
            super(itemView);
            LinearLayout showLayout = (LinearLayout) itemView.findViewById(R.id.fslp_haspay_show_lt);
            payLayout = (LinearLayout) itemView.findViewById(R.id.fslp_pay_lt);
            payRoomTitle = (TextView) itemView.findViewById(R.id.fslp_pay_room_title_tv);
            payRoomContent = (TextView) itemView.findViewById(R.id.fslp_pay_room_content_tv);
            locationContent = (FrameLayout) itemView.findViewById(R.id.fslp_bazhai_location_content);
            fangweiTitle = (TextView) itemView.findViewById(R.id.fslp_bazhai_fangwei_title_tv);
            fangweiContent = (TextView) itemView.findViewById(R.id.fslp_bazhai_fangwei_content_tv);
            yiyiTitle = (TextView) itemView.findViewById(R.id.fslp_bazhai_yiyi_title_tv);
            yiyiContent = (TextView) itemView.findViewById(R.id.fslp_bazhai_yiyi_content_tv);
            jixiongTitle = (TextView) itemView.findViewById(R.id.fslp_bazhai_jixiong_title_tv);
            jixiongContent = (TextView) itemView.findViewById(R.id.fslp_bazhai_jixiong_content_tv);
            fangweiImage = (ImageView) itemView.findViewById(R.id.fslp_bazhai_fangwei_iv);

            room0Title = (TextView) itemView.findViewById(R.id.fslp_bazhai_room0_title_tv);
            statusTitle = (TextView) itemView.findViewById(R.id.fslp_bazhai_status_title_tv);
            statusContent = (TextView) itemView.findViewById(R.id.fslp_bazhai_status_content_tv);
            zhishiTitle = (TextView) itemView.findViewById(R.id.fslp_bazhai_zhishi_title_tv);
            zhishiContent = (TextView) itemView.findViewById(R.id.fslp_bazhai_zhishi_content_tv);
            bazhaiPoint = itemView.findViewById(R.id.bazhai_point);

            room1Title = (TextView) itemView.findViewById(R.id.fslp_bazhai_room1_title_tv);
            room1Content = (TextView) itemView.findViewById(R.id.fslp_bazhai_room1_content_tv);
            room2Title = (TextView) itemView.findViewById(R.id.fslp_bazhai_room2_title_tv);
            room2Content = (TextView) itemView.findViewById(R.id.fslp_bazhai_room2_content_tv);
            kyspTitle = (TextView) itemView.findViewById(R.id.fslp_kysp_title_tv);
            luopanContent = (LinearLayout) itemView.findViewById(R.id.luopan_content);

            ImageView dashiPicIV = (ImageView) itemView.findViewById(R.id.fslp_bazhai_dashi_pic_iv);
            TextView dashiTitleTV = (TextView) itemView.findViewById(R.id.fslp_bazhai_dashi_title_tv);
            TextView dashiDetailTV = (TextView) itemView.findViewById(R.id.fslp_bazhai_dashi_detail_tv);
            TextView dashiGoTV = (TextView) itemView.findViewById(R.id.fslp_bazhai_dashi_go_tv);
            payOnceText = (TextView) itemView.findViewById(R.id.fslp_pay_once_tv);
            luopanHead = itemView.findViewById(R.id.luopan_head);


            LinearLayout productList = (LinearLayout) itemView.findViewById(R.id.fslp_product_list);
            ConstraintLayout productAll = (ConstraintLayout) itemView.findViewById(R.id.fslp_product_master);

            TextView show_detail = (TextView) itemView.findViewById(R.id.fslp_product_detail);


        }
    }
}
