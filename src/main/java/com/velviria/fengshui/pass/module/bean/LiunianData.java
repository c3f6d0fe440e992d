/*
 * Public-field data class that adds two strings to FsData and prints them in toString.
 */
package com.velviria.fengshui.pass.module.bean;

import com.velviria.fengshui.lib_base.bean.FsData;

public class LiunianData extends FsData {

    private static final long serialVersionUID = 653794745927572480L;

    /** 方位 */
    public String fangwei;

    /** 分析 */
    public String fenxi;

    @Override
    public String toString() {
        // Prints each field on its own line and leaves out parent fields. With fangwei "A" and
        // fenxi null, it returns "\n[LiunianDat]fangwei=A\n[LiunianDat]fenxi=null".
        StringBuilder sb = new StringBuilder();
        sb.append("\n[LiunianDat]fangwei=").append(fangwei);
        sb.append("\n[LiunianDat]fenxi=").append(fenxi);
        return sb.toString();
    }
}
