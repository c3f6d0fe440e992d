package com.velviria.huangli.util;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Hands an activity result that reached a fragment on to the fragments it holds.
 */
public class FragmentResultHelper {

    private final Fragment fragment;

    public FragmentResultHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only direct children receive the result; deeper fragments get it only if their parent
        // forwards it again.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}
