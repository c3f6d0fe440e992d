/*
 * Builds three lookup tables that turn the ordinal of each CropImageView ShowMode, CropMode and
 * TouchArea constant into a small case number starting at 1, so code can switch on an int instead
 * of on the enum. All three arrays are filled once, in the static initializer, when the class is
 * first used. Each array is sized to its enum's constant count at run time. Each assignment has
 * its own try block catching NoSuchFieldError, so if a constant is missing the others are still
 * filled, and the missing one's slot keeps the default 0, which matches no case.
 */
package com.velviria.linghit.login.view.crop;

/**
 * CropImageView 各枚举的 switch 映射表（枚举序号 → case 编号）。
 */
class CropImageViewSwitchMaps {
    /**
     * Indexed by TouchArea.ordinal(): for example CENTER gives 1 and OUT_OF_BOUNDS gives 6, and
     * any slot never assigned stays 0.
     */
    static final int[] touchAreaSwitchMap;
    static final int[] cropModeSwitchMap;
    static final int[] showModeSwitchMap;

    static {
        // Sizing by values().length gives a slot for every constant, so an ordinal lookup stays in
        // bounds even for a constant that has no case number.
        showModeSwitchMap = new int[CropImageView.ShowMode.values().length];
        try {
            showModeSwitchMap[CropImageView.ShowMode.SHOW_ALWAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            showModeSwitchMap[CropImageView.ShowMode.NOT_SHOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            showModeSwitchMap[CropImageView.ShowMode.SHOW_ON_TOUCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // CropMode case numbers run from 1 to 9 in the order of the assignments below, which need
        // not be the ordinal order.
        cropModeSwitchMap = new int[CropImageView.CropMode.values().length];
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_FIT_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_FREE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_4_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_3_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_16_9.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_9_16.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_1_1.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.CIRCLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            cropModeSwitchMap[CropImageView.CropMode.RATIO_CUSTOM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        touchAreaSwitchMap = new int[CropImageView.TouchArea.values().length];
        try {
            touchAreaSwitchMap[CropImageView.TouchArea.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            touchAreaSwitchMap[CropImageView.TouchArea.LEFT_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            touchAreaSwitchMap[CropImageView.TouchArea.RIGHT_TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            touchAreaSwitchMap[CropImageView.TouchArea.LEFT_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            touchAreaSwitchMap[CropImageView.TouchArea.RIGHT_BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            touchAreaSwitchMap[CropImageView.TouchArea.OUT_OF_BOUNDS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
