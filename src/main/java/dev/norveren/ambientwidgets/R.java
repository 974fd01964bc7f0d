package dev.norveren.ambientwidgets;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int analog_widget_preview = 2131165266;
        public static int content_widget_preview = 2131165277;
        public static int digital_widget_preview = 2131165278;
    }

    public static final class layout {
        private layout() {
        }

        public static int widget_loading = 2131428534;
    }

    public static final class xml {
        private xml() {
        }

        public static int analog_clock_widget_info = 2131820544;
        public static int content_widget_info = 2131820546;
        public static int digital_clock_widget_info = 2131820547;
    }
}
