/*
 * Lookup tables of string keys. FORTUNE_TYPES lists every non-empty combination of five base names
 * joined in a fixed order, and FORTUNE_BITS holds the matching mask at the same index.
 * LIUYUE_DETAIL_KEYS and LIUNIAN_KEYS are plain key lists, and the latter is also offered as a
 * List.
 */
package com.velviria.fengshui.lib_base.core;

import java.util.Arrays;
import java.util.List;

public class FortuneConstants {

    /**
     * There are 31 entries: 5 single names, 10 pairs, 10 triples, 5 quadruples and the full set of
     * five. Each group is in lexicographic order of the base-name index.
     */
    public static final String[]  FORTUNE_TYPES = {
            "hunyinganqingqing",
            "shiyefazhan",
            "caiyunzhuangkuang",
            "jiankangzhuyi",
            "dadaishizengyan",

            "hunyinganqingqingshiyefazhan",
            "hunyinganqingqingcaiyunzhuangkuang",
            "hunyinganqingqingjiankangzhuyi",
            "hunyinganqingqingdadaishizengyan",
            "shiyefazhancaiyunzhuangkuang",
            "shiyefazhanjiankangzhuyi",
            "shiyefazhandadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyi",
            "caiyunzhuangkuangdadaishizengyan",
            "jiankangzhuyidadaishizengyan",

            "hunyinganqingqingshiyefazhancaiyunzhuangkuang",
            "hunyinganqingqingshiyefazhanjiankangzhuyi",
            "hunyinganqingqingshiyefazhandadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingcaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingjiankangzhuyidadaishizengyan",
            "shiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "shiyefazhancaiyunzhuangkuangdadaishizengyan",
            "shiyefazhanjiankangzhuyidadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyidadaishizengyan",

            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingshiyefazhanjiankangzhuyidadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "shiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",

            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
    };
    /**
     * Aligned by index with FORTUNE_TYPES, so the two arrays must change together. Each base name
     * owns one bit, and a combination's value is the sum of its members' bits; because no bits
     * overlap, the sum equals a bitwise OR. For example, index 5, the first two names joined, is 1
     * + 16 = 17, and the last entry is 69905.
     */
    public static long[] FORTUNE_BITS = new long[] {//1=2^0, 16=2^4, 256=2^8, 4096=2^12, 65536=2^16
            1, 16, 256, 4096, 65536,
            1 + 16, 1 + 256, 1 + 4096, 1 + 65536, 16 + 256,
            16 + 4096, 16 + 65536, 256 + 4096, 256 + 65536, 4096 + 65536,
            1 + 16 + 256, 1 + 16 + 4096, 1 + 16 + 65536, 1 + 256 + 4096, 1 + 256 + 65536,
            1 + 4096 + 65536, 16 + 256 + 4096, 16 + 256 + 65536, 16 + 4096 + 65536, 256 + 4096 + 65536,
            1 + 16 + 256 + 4096, 1 + 16 + 256 + 65536, 1 + 16 + 4096 + 65536, 1 + 256 + 4096 + 65536, 16 + 256 + 4096 + 65536,
            1 + 16 + 256 + 4096 + 65536
    };

    public static final String[] LIUYUE_DETAIL_KEYS  = {
            "liuyue_detail_one_month",
            "liuyue_detail_three_month",
            "liuyue_detail_six_month",
    };

    public static final String[]  LIUNIAN_KEYS   = {
            "liunian_end_of_year",
            "liunian_this_year",
            "liunian_next_year",
            "liunian_package_type0",
            "liunian_package_type1",
            "liunian_future_year",
            "liunian_yuncheng_single_year",
            "liunian_yuncheng_double_year",
            "liunianyuncheng_2017",
            "liunianyuncheng2016_2017",
            "liunianyuncheng_2016",
            "liunianyuncheng",
            "liunianyuncheng_2014",
            "liunian_detail_2015",
            "liunian_detail_2016",
            "liunian_detail_2017",
    };

    /**
     * Arrays.asList returns a fixed-size view backed by LIUNIAN_KEYS: add or remove throws
     * UnsupportedOperationException, and set writes through to the array.
     */
    public static List<String> getLiunianKeys() {
        return Arrays.asList(LIUNIAN_KEYS);
    }
}
