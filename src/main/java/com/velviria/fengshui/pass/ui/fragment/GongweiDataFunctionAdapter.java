package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.pass.module.bean.GongweiData;

/**
 * This adapts a Kotlin single-argument function to GongWeiBuyFragment.onGongweiData; the argument
 * has to be a GongweiData, or the cast throws.
 */
public final class GongweiDataFunctionAdapter implements kotlin.jvm.functions.Function1 {
    public final com.velviria.fengshui.pass.ui.fragment.GongWeiBuyFragment target;
    
    public GongweiDataFunctionAdapter(com.velviria.fengshui.pass.ui.fragment.GongWeiBuyFragment target) {
        this.target = target;
    }
    
    @java.lang.Override()
    public final java.lang.Object invoke(java.lang.Object p0) {
        // A null argument passes the cast, and whatever onGongweiData returns goes back to the
        // Kotlin caller.
        return target.onGongweiData((GongweiData) p0);
    }
}
