/*
 * Stand-in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation, not served): the four
 * animation resources of a fragment transaction; 0 means none.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
