package org.qualara.stickmanng;

public final class R {
    private R() {}

    public static final class array {
        public static int bundled_libs=0x7f010000;
        public static int load_local_libs=0x7f010001;
        public static int qt_libs=0x7f010002;

        private array() {}
    }
    public static final class drawable {
        public static int icon=0x7f06001d;
        public static int logo_land=0x7f06001e;
        public static int splashscreen_land=0x7f06002c;

        private drawable() {}
    }
    public static final class string {
        public static int app_name=0x7f0a0001;
        public static int bundle_local_qt_libs=0x7f0a0002;
        public static int fatal_error_msg=0x7f0a0020;
        public static int static_init_classes=0x7f0a0035;
        public static int system_libs_prefix=0x7f0a0037;
        public static int use_local_qt_libs=0x7f0a0038;

        private string() {}
    }
    public static final class style {
        public static int splashScreenTheme=0x7f0b0009;

        private style() {}
    }
    public static final class xml {
        public static int qtprovider_paths=0x7f0d0001;

        private xml() {}
    }
}
