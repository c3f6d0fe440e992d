/*
 * Fills a panel of pans.size() + 1 cells. Position 4 uses the center layout and shows the owner's
 * four pillars and attributes from self, and each other position shows one MingGuaPan. The switch
 * reorders the pans: read three to a row, positions 0, 1, 2 / 3, 5 / 6, 7, 8 take pans 7, 0, 1 /
 * 6, 2 / 5, 4, 3, so the pans run clockwise from the top middle around the center. getItemViewType
 * and onBindViewHolder both test position 4 directly, so the center cell's place is fixed there.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.ZhaiZhuFenXiData;

import java.util.List;

public class MingGuaPanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ZhaiZhuFenXiData.MingGuaPan> pans;
    private ZhaiZhuFenXiData.MingGuaSelf self;

    /**
     * The activity argument is not stored; only pans and self are kept.
     */
    public MingGuaPanAdapter(Activity activity, List<ZhaiZhuFenXiData.MingGuaPan> pans, ZhaiZhuFenXiData.MingGuaSelf self) {
        this.pans = pans;
        this.self = self;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new CenterViewHolder(inflater.inflate(R.layout.fslp_mingguapan_center_layout, parent, false));
        }
        return new PanViewHolder(inflater.inflate(R.layout.fslp_mingguapan_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // The extra cell is the center. With eight pans this gives positions 0 to 8, and since the
        // switch reads pans up to index 7, pans must hold at least eight entries.
        return pans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 4 falls through to the default type 0, which
        // onCreateViewHolder inflates as a pan cell.
        if (position == 4) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZhaiZhuFenXiData.MingGuaPan pan;
        // The tian_gan, di_zhi and solar_time lists must each hold at least four entries, read as
        // year, month, day and hour at indexes 0 to 3.
        if (position == 4) {
            CenterViewHolder holder2 = (CenterViewHolder) holder;
            List<String> gans = self.getTian_gan();
            List<String> zhis = self.getDi_zhi();
            List<String> dates = self.getSolar_time();
            holder2.yearTv.setText(dates.get(0));
            holder2.monthTv.setText(dates.get(1));
            holder2.dayTv.setText(dates.get(2));
            holder2.hourTv.setText(dates.get(3));
            holder2.yearGanTv.setText(gans.get(0));
            holder2.monthGanTv.setText(gans.get(1));
            holder2.dayGanTv.setText(gans.get(2));
            holder2.hourGanTv.setText(gans.get(3));
            holder2.yearZhiTv.setText(zhis.get(0));
            holder2.monthZhiTv.setText(zhis.get(1));
            holder2.dayZhiTv.setText(zhis.get(2));
            holder2.hourZhiTv.setText(zhis.get(3));
            holder2.wuxingTv.setText(self.getWu_xing());
            holder2.zhaiMingTv.setText(self.getZhai_ming());
            holder2.fuYuanTv.setText(self.getFu_yuan());
            holder2.xingZuoTv.setText(self.getXing_zuo());
            holder2.shengXiaoTv.setText(self.getSheng_xiao());
            return;
        }
        // Example: position 5 binds pans.get(2), and position 0 binds pans.get(7).
        switch (position) {
            case 0:
                pan = pans.get(7);
                break;
            case 1:
                pan = pans.get(0);
                break;
            case 2:
                pan = pans.get(1);
                break;
            case 3:
                pan = pans.get(6);
                break;
            case 5:
                pan = pans.get(2);
                break;
            case 6:
                pan = pans.get(5);
                break;
            case 7:
                pan = pans.get(4);
                break;
            case 8:
                pan = pans.get(3);
                break;
            // Reached only for positions above 8, which exist when pans holds more than eight
            // entries; those cells are left unbound.
            default:
                return;
        }
        bindPan((PanViewHolder) holder, pan);
    }

    private void bindPan(PanViewHolder holder, ZhaiZhuFenXiData.MingGuaPan pan) {
        holder.gongWeiTv.setText(pan.getMing_gua_gong_wei());
        // equals is called on the returned value, so it must be non-null. Only "0" takes the 凶
        // branch, and any other value shows 吉. Both branches set the text and both backgrounds, so
        // a recycled cell never keeps the previous state.
        if (pan.getGong_wei_ji_xiong().equals("0")) {
            holder.jiXiongTv.setText("凶");
            holder.jiXiongTv.setBackgroundResource(R.drawable.fslp_mingguapan_xiong);
            holder.gongWeiTv.setBackgroundResource(R.drawable.fslp_mingguapan_hui);
        } else {
            holder.jiXiongTv.setText("吉");
            holder.jiXiongTv.setBackgroundResource(R.drawable.fslp_mingguapan_ji);
            holder.gongWeiTv.setBackgroundResource(R.drawable.fslp_mingguapan_jin);
        }
        holder.erShiSiShanTv.setText(pan.getEr_shi_si_shan());
        holder.baGuaFangWeiTv.setText(pan.getBa_gua_fang_wei());
        holder.mingGuaXingXiuTv.setText(pan.getMing_gua_xing_xiu());
        holder.gongWeiDingYiTv.setText(pan.getGong_wei_ding_yi());
        holder.fangWeiTv.setText(pan.getFang_wei());
    }

    public static class CenterViewHolder extends RecyclerView.ViewHolder {
        TextView yearTv;
        TextView monthTv;
        TextView dayTv;
        TextView hourTv;

        TextView yearGanTv;
        TextView monthGanTv;
        TextView dayGanTv;
        TextView hourGanTv;

        TextView yearZhiTv;
        TextView monthZhiTv;
        TextView dayZhiTv;
        TextView hourZhiTv;

        TextView wuxingTv;
        TextView zhaiMingTv;
        TextView fuYuanTv;
        TextView xingZuoTv;
        TextView shengXiaoTv;

        public CenterViewHolder(View itemView) {
            super(itemView);
            yearTv = itemView.findViewById(R.id.mingguapan_nian_tv);
            monthTv = itemView.findViewById(R.id.mingguapan_yue_tv);
            dayTv = itemView.findViewById(R.id.mingguapan_ri_tv);
            hourTv = itemView.findViewById(R.id.mingguapan_shi_tv);

            yearGanTv = itemView.findViewById(R.id.mingguapan_niangan_tv);
            monthGanTv = itemView.findViewById(R.id.mingguapan_yuegan_tv);
            dayGanTv = itemView.findViewById(R.id.mingguapan_rigan_tv);
            hourGanTv = itemView.findViewById(R.id.mingguapan_shigan_tv);

            yearZhiTv = itemView.findViewById(R.id.mingguapan_nianzhi_tv);
            monthZhiTv = itemView.findViewById(R.id.mingguapan_yuezhi_tv);
            dayZhiTv = itemView.findViewById(R.id.mingguapan_rizhi_tv);
            hourZhiTv = itemView.findViewById(R.id.mingguapan_shizhi_tv);

            wuxingTv = itemView.findViewById(R.id.mingguapan_wuxing_tv);
            zhaiMingTv = itemView.findViewById(R.id.mingguapan_zhaiming_tv);
            fuYuanTv = itemView.findViewById(R.id.mingguapan_fuyuan_tv);
            xingZuoTv = itemView.findViewById(R.id.mingguapan_xingzuo_tv);
            shengXiaoTv = itemView.findViewById(R.id.mingguapan_shengxiao_tv);
        }
    }

    public static class PanViewHolder extends RecyclerView.ViewHolder {

        TextView gongWeiTv;
        TextView jiXiongTv;
        TextView erShiSiShanTv;
        TextView baGuaFangWeiTv;
        TextView mingGuaXingXiuTv;
        TextView gongWeiDingYiTv;
        TextView fangWeiTv;

        public PanViewHolder(View itemView) {
            super(itemView);
            gongWeiTv = itemView.findViewById(R.id.fslp_mingguapan_gongwei_tv);
            jiXiongTv = itemView.findViewById(R.id.fslp_mingguapan_jixiong_tv);
            erShiSiShanTv = itemView.findViewById(R.id.fslp_mingguapan_ershisishan_tv);
            baGuaFangWeiTv = itemView.findViewById(R.id.fslp_mingguapan_baguafangwei_tv);
            mingGuaXingXiuTv = itemView.findViewById(R.id.fslp_mingguapan_mingguaxingxiu_tv);
            gongWeiDingYiTv = itemView.findViewById(R.id.fslp_mingguapan_gongweidingyi_tv);
            fangWeiTv = itemView.findViewById(R.id.fslp_mingguapan_fangwei_tv);
        }
    }
}
