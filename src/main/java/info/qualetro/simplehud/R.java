package info.qualetro.simplehud;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int progressbar = 0x7f010032;

        private anim() { }
    }

    public static final class drawable {
        public static final int simplehud_bg = 0x7f0801f1;
        public static final int simplehud_error = 0x7f0801f2;
        public static final int simplehud_info = 0x7f0801f3;
        public static final int simplehud_spinner = 0x7f0801f4;
        public static final int simplehud_success = 0x7f0801f5;

        private drawable() { }
    }

    public static final class id {
        public static final int simplehud_image = 0x7f090364;
        public static final int simplehud_message = 0x7f090365;

        private id() { }
    }

    public static final class layout {
        public static final int simplehud = 0x7f0c0133;

        private layout() { }
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;

        private string() { }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f110006;
        public static final int SimpleHUD = 0x7f110104;

        private style() { }
    }

}
