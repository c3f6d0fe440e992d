/*
 * A constant list of online config key names.
 */
package com.velviria.fengshui.lib_base.core;

public interface OnlineConfigKeys {
    /**
     * There are 18 entries but only 17 distinct ones, since online_xuyuandiandeng_short appears
     * twice, so a loop over KEYS handles it twice. The field is implicitly public static final,
     * which fixes the reference but not the array's contents.
     */
    String[] KEYS = new String[] {
            "online_bazijingpi_default",
            "online_xindongbaobei_default",
            "online_zeye_default",
            "online_lunhuishu_default",
            "online_xiangpi_default",
            "online_ganqingyunshi_default",
            "online_hehun_default",
            "online_toushihunyin_default",
            "online_baziyunshi_default",
            "online_liunian_default",
            "online_jiuxing_default",
            "online_heluoshengua_default",
            "online_xuyuandiandeng_short",
            "online_xuyuandiandeng_short",
            "online_liuyueyunshi_default1",
            "online_liuyueyunshi_default2",
            "online_liuyueyunshi_default3",
            "online_new_hehun_default",};

}
