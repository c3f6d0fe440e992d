/*
 * Holds one mutable counter shared process-wide through a static field.
 */
package com.velviria.fengshui.pass.utils;

/**
 * 全局状态
 */
public final class GlobalState {
    public static int count = 0;
}
