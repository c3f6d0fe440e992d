package com.velviria.fengshui.pass.module;

/**
 * Selectable option with a gate type; flagged and checked default to false.
 */
public class OptionItem {
    public String title;
    public String content;
    public int gateType;
    public boolean flagged;

    public boolean checked;

    public OptionItem(int type, String title, String content) {
        this.gateType = type;
        this.title = title;
        this.content = content;
    }

    /**
     * Each constructor builds on the shorter one, so title, content and type are always set.
     */
    public OptionItem(int type, String title, String content, boolean flagged) {
        this(type, title, content);
        this.flagged = flagged;
    }

    public OptionItem(int type, String title, String content, boolean flagged, boolean checked) {
        this(type, title, content, flagged);
        this.checked = checked;
    }
}
