/*
 * Listener with empty bodies for all four animator callbacks, so a subclass or anonymous class
 * overrides only the callbacks it needs.
 */
package com.velviria.fengshui.lib_base.animation;

import android.animation.Animator;

public class AnimatorAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
