package com.velviria.push.core;

/**
 * 
 * Push R FIle
 * 
 */

public final class R {

    private R() {

    }

    public static final class id {
        private id() {
        };

        public static final int notification_large_icon = 2131298683;

        public static final int notification_small_icon = 2131298686;

        public static final int notification_text = 2131298687;

        public static final int notification_title = 2131298688;

    }

    public static final class layout {
        private layout() {

        }

        public static final int notification_view = 2131493447;
    }

    public static final class style {
        private style() {

        }

        public static final int ActTranslucentTheme = 2131886081;
    }
}
