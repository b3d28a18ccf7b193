package com.zenbevio.udp.sdk;

// Container class for project resources.
public final class R {
    // Doesn't make sense to instantiate this class directly.
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f0a0000;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f080000;

        public static final int AppTheme = 0x7f080001;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f07001a;

        public static final int email = 0x7f070032;

        public static final int hello_world = 0x7f070034;

        public static final int login = 0x7f070178;

        public static final int password = 0x7f070179;
    }

    public static final class layout {
        private layout() {}

        public static final int udp_login_activity = 0x7f060049;
    }

    public static final class id {
        private id() {}

        public static final int emailText = 0x7f050053;

        public static final int loginButton = 0x7f050097;

        public static final int passwordText = 0x7f0500af;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 0x7f040012;

        public static final int unity_white_logo = 0x7f0400a3;
    }
}
