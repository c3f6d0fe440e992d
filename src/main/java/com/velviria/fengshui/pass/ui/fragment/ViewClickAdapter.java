/*
 * Forwards each click to the static onBuyClick method of XinAoPayFragment, together with the
 * clicked view and a fragment fixed at construction.
 */
package com.velviria.fengshui.pass.ui.fragment;

/**
 * Sends clicks to the static XinAoPayFragment.onBuyClick together with the target fragment.
 */
public final class ViewClickAdapter implements android.view.View.OnClickListener {
    /**
     * Passed as the first argument on every click for the whole life of this listener.
     */
    public final com.velviria.fengshui.pass.ui.fragment.XinAoPayFragment target;
    
    public ViewClickAdapter(com.velviria.fengshui.pass.ui.fragment.XinAoPayFragment target) {
        this.target = target;
    }
    
    @java.lang.Override()
    public final void onClick(android.view.View it) {
        com.velviria.fengshui.pass.ui.fragment.XinAoPayFragment.onBuyClick(target, it);
    }
}
