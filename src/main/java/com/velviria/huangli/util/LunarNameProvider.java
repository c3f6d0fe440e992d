package com.velviria.huangli.util;

import android.content.Context;

import com.velviria.huangli.R;

/**
 * The names of the ten stems and twelve branches in the app's language.
 */
public class LunarNameProvider {

    private final String[] tianGan;
    private final String[] diZhi;

    /**
     * Both arrays are read once, here. A later change of language is not seen by this instance.
     */
    public LunarNameProvider(Context context) {
        tianGan = context.getResources().getStringArray(R.array.huangli_tiangan);
        diZhi = context.getResources().getStringArray(R.array.huangli_dizhi);
    }

    /**
     * index counts from 0 and must be inside the array, or the array access throws.
     */
    public String getTianGan(int index) {
        return tianGan[index];
    }

    public String getDiZhi(int index) {
        return diZhi[index];
    }
}
