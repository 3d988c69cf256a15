package com.fenvaro.tvw;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_button=0x7f020000;
        public static final int background_circle=0x7f020001;
        public static final int gdt_splash_logo=0x7f020002;
        public static final int splash_holder=0x7f020003;
        public static final int uz_copyright=0x7f020004;
        public static final int uz_icon=0x7f020005;
        public static final int uz_pull_down_refresh_arrow=0x7f020006;
        public static final int uz_splash_bg=0x7f020007;
    }
    public static final class id {
        public static final int app_logo=0x7f070000;
        public static final int splash_container=0x7f070001;
        public static final int skip_view=0x7f070002;
        public static final int splash_holder=0x7f070003;
    }
    public static final class layout {
        public static final int gdt_activity_splash=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int back=0x7f050002;
        public static final int cancel=0x7f050004;
        public static final int click_to_skip=0x7f050000;
        public static final int confirm=0x7f050003;
        public static final int prompt=0x7f050005;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
    public static final class xml {
        public static final int gdt_file_path=0x7f040000;
    }
}
