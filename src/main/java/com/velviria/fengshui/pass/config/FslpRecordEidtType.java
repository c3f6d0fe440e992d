/*
 * Defines constants 0 to 3 for record type codes. Each instance holds two flags: whether it is in
 * edit state and whether the more-menu layout is visible.
 */
package com.velviria.fengshui.pass.config;

public class FslpRecordEidtType {

    public static final int BIANQIAN = 0;
    public static final int RICHENG = 1;
    public static final int JIERI = 2;
    public static final int SHOW_MENU = 3;      //是否显示更多菜单的布局


    //是否处于编辑状态
    public boolean isEidt = false;

    //更多菜单的布局显示/隐藏
    public boolean isVisibility = false;


    public FslpRecordEidtType(boolean isEidt, boolean isVisibility) {
        this.isEidt = isEidt;
        this.isVisibility = isVisibility;
    }
}
