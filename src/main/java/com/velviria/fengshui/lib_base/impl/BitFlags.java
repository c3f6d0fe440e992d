/*
 * Static helpers that read packed fields from the low bits of an int.
 */
package com.velviria.fengshui.lib_base.impl;

public final class BitFlags {
    public static int extractMode(int n) {
        // Keeps bits 1–3 shifted down, so results range 0–7; for example, 13 (binary 1101) gives
        // 6.
        return (n & 14) >> 1;
    }

    public static int extractFlag(int n) {
        return n & 1;
    }
}
