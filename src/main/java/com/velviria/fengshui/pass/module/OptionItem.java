package com.velviria.fengshui.pass.module;

/**
 * Selectable option with an icon; free and checked default to false.
 */
public class OptionItem {
    public String title;
    public String sceneKey;
    public int iconRes;
    public boolean free;

    public boolean checked;

    public OptionItem(int iconRes, String title, String sceneKey) {
        this.iconRes = iconRes;
        this.title = title;
        this.sceneKey = sceneKey;
    }

    /**
     * Each constructor builds on the shorter one, so title, sceneKey and iconRes are always set.
     */
    public OptionItem(int iconRes, String title, String sceneKey, boolean free) {
        this(iconRes, title, sceneKey);
        this.free = free;
    }

    public OptionItem(int iconRes, String title, String sceneKey, boolean free, boolean checked) {
        this(iconRes, title, sceneKey, free);
        this.checked = checked;
    }
}
