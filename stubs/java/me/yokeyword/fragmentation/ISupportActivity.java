/*
 * Stand-in for Fragmentation's ISupportActivity (not served): what an activity that hands its
 * back key and fragment animations to a SupportActivityDelegate implements.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    void onBackPressedSupport();
}
