/*
 * Stand-in for Fragmentation's SupportActivityDelegate (not served). Own code written from the
 * callers: the back key pops the activity's fragment back stack while it holds more than one
 * entry and otherwise finishes the activity; the fragment animator is the one the activity makes
 * in onCreate.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragmentation's default is DefaultVerticalAnimator; here every resource is 0.
        return new FragmentAnimator();
    }

    /** True would swallow the event; touches always go on to the views here. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fragmentation blocks touches while a fragment transition runs; never here.
        return false;
    }

    public void onBackPressed() {
        support.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
