/*
 * Holds the house-owner reading that FengShuiApi.analyzeMaster fetches, as Gson fills it: five
 * top-level parts, each a nested FsData type. Fields without @SerializedName take their JSON key
 * from the field name itself, so renaming such a field changes the key Gson looks for. Types are
 * reused: the owner's chart is a BaziPan, and KaiYunJianYi serves both as the advice list's
 * elements and as the two analyses. Any part the JSON lacks is left null, so each getter may
 * return null.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The house-owner analysis (宅主分析) response, decrypted: the owner's chart, the house advice and
 * analyses, and the owner's ming gua with its eight palaces. Getter names follow the JSON keys.
 */
public class ZhaiZhuFenXiData extends FsData {
    @SerializedName("zhai_zhu_self_info") private ZhaiZhuSelfInfo zhaiZhuSelfInfo;
    private ZhuZhaiJianYi zhu_zhai_jian_yi;
    private ZhuZhaiFenXi zhu_zhai_fen_xi;
    private MingGuaSelf ming_gua_self;
    /**
     * One entry per palace of the owner's ming gua, in the order the JSON array gives them.
     */
    private List<MingGuaPan> ming_gua_pan;

    public ZhaiZhuSelfInfo getZhaiZhuSelfInfo() {
        return zhaiZhuSelfInfo;
    }

    public ZhuZhaiJianYi getZhu_zhai_jian_yi() {
        return zhu_zhai_jian_yi;
    }

    public ZhuZhaiFenXi getZhu_zhai_fen_xi() {
        return zhu_zhai_fen_xi;
    }

    public MingGuaSelf getMing_gua_self() {
        return ming_gua_self;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list show in this object.
     */
    public List<MingGuaPan> getMing_gua_pan() {
        return ming_gua_pan;
    }

    /**
     * The owner's personal data; every text field is kept as served, and the chart and luck
     * periods hang under it.
     */
    public static class ZhaiZhuSelfInfo extends FsData {
        @SerializedName("gender_text") private String genderText;
        @SerializedName("sheng_xiao_text") private String shengXiaoText;
        @SerializedName("solar_text") private String solarText;
        @SerializedName("lunar_text") private String lunarText;
        @SerializedName("qian_kun_text") private String qianKunText;
        @SerializedName("ri_zhu_wang_ruo") private String riZhuWangRuo;
        @SerializedName("wang_xiang_xiu_qiu_si") private String wangXiangXiuQiuSi;
        @SerializedName("xi_yong_shen_text") private String xiYongShenText;
        @SerializedName("tai_yuan") private String taiYuan;
        @SerializedName("ming_gong") private String mingGong;
        @SerializedName("ri_kong") private String riKong;
        /**
         * The key qi_da_yun lands in a field named qidayunTv; keep the annotation if the field is
         * renamed.
         */
        @SerializedName("qi_da_yun") private String qidayunTv;
        /**
         * A nested BaziPan, parsed with that class's own key mapping.
         */
        @SerializedName("ba_zi_pan") private BaziPan baZiPan;
        /**
         * Each element a DaYun in array order; null when the key is absent, empty when the array
         * is.
         */
        @SerializedName("da_yun") private List<DaYun> daYun;

        public String getGenderText() {
            return genderText;
        }

        public String getShengXiaoText() {
            return shengXiaoText;
        }

        public String getSolarText() {
            return solarText;
        }

        public String getLunarText() {
            return lunarText;
        }

        public String getQianKunText() {
            return qianKunText;
        }

        public String getRiZhuWangRuo() {
            return riZhuWangRuo;
        }

        public String getWangXiangXiuQiuSi() {
            return wangXiangXiuQiuSi;
        }

        public String getXiYongShenText() {
            return xiYongShenText;
        }

        public String getTaiYuan() {
            return taiYuan;
        }

        public String getMingGong() {
            return mingGong;
        }

        public String getRiKong() {
            return riKong;
        }

        public String getQidayunTv() {
            return qidayunTv;
        }

        public BaziPan getBaZiPan() {
            return baZiPan;
        }

        public List<DaYun> getDaYun() {
            return daYun;
        }
    }

    public static class ZhuZhaiJianYi extends FsData {
        /**
         * The list form of KaiYunJianYi, the same type ZhuZhaiFenXi uses for its single analyses.
         */
        private List<KaiYunJianYi> kai_yun_jian_yi;
        private ZhuZhaiQingKuang zhu_zhai_qing_kuang;
        /**
         * Shares the ZhuZhaiQingKuang type with zhu_zhai_qing_kuang, so both objects parse by the
         * same field mapping.
         */
        private ZhuZhaiQingKuang zhu_zhai_ji_xiong;
        @SerializedName("da_shi_jian_yi") private DaShiJianYi daShiJianYi;

        public List<KaiYunJianYi> getKai_yun_jian_yi() {
            return kai_yun_jian_yi;
        }

        public ZhuZhaiQingKuang getZhu_zhai_qing_kuang() {
            return zhu_zhai_qing_kuang;
        }

        public ZhuZhaiQingKuang getZhu_zhai_ji_xiong() {
            return zhu_zhai_ji_xiong;
        }

        public DaShiJianYi getDaShiJianYi() {
            return daShiJianYi;
        }
    }

    public static class ZhuZhaiFenXi extends FsData {
        /**
         * Both analyses are single KaiYunJianYi objects, parsed like one element of
         * ZhuZhaiJianYi's kai_yun_jian_yi list.
         */
        private KaiYunJianYi ming_gua_fen_xi;
        private KaiYunJianYi feng_shui_fen_xi;

        public KaiYunJianYi getMing_gua_fen_xi() {
            return ming_gua_fen_xi;
        }

        public KaiYunJianYi getFeng_shui_fen_xi() {
            return feng_shui_fen_xi;
        }
    }

    public static class MingGuaSelf extends FsData {
        /**
         * Stems, branches and solar-time values arrive as string lists in JSON array order; each
         * list is null when its key is absent.
         */
        private List<String> tian_gan;
        private List<String> di_zhi;
        private List<String> solar_time;
        private String wu_xing;
        private String zhai_ming;
        private String fu_yuan;
        private String xing_zuo;
        private String sheng_xiao;

        public List<String> getTian_gan() {
            return tian_gan;
        }

        public List<String> getDi_zhi() {
            return di_zhi;
        }

        public List<String> getSolar_time() {
            return solar_time;
        }

        public String getWu_xing() {
            return wu_xing;
        }

        public String getZhai_ming() {
            return zhai_ming;
        }

        public String getFu_yuan() {
            return fu_yuan;
        }

        public String getXing_zuo() {
            return xing_zuo;
        }

        public String getSheng_xiao() {
            return sheng_xiao;
        }
    }

    /**
     * One palace of the ming gua; every value is kept as text exactly as the JSON gives it.
     */
    public static class MingGuaPan extends FsData {
        private String ming_gua_gong_wei;
        /** "0" means an unlucky palace. */
        private String gong_wei_ji_xiong;
        private String er_shi_si_shan;
        private String ba_gua_fang_wei;
        private String ming_gua_xing_xiu;
        private String gong_wei_ding_yi;
        private String fang_wei;

        public String getMing_gua_gong_wei() {
            return ming_gua_gong_wei;
        }

        /**
         * Compare the result to "0" with equals, since the value is text, not a number; it is null
         * when the key is absent.
         */
        public String getGong_wei_ji_xiong() {
            return gong_wei_ji_xiong;
        }

        public String getEr_shi_si_shan() {
            return er_shi_si_shan;
        }

        public String getBa_gua_fang_wei() {
            return ba_gua_fang_wei;
        }

        public String getMing_gua_xing_xiu() {
            return ming_gua_xing_xiu;
        }

        public String getGong_wei_ding_yi() {
            return gong_wei_ding_yi;
        }

        public String getFang_wei() {
            return fang_wei;
        }
    }
}
