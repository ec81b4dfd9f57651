package com.dallatia.sdkwrapper;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int util_code_provider_paths = 0x7f120001;

        private xml() {
        }
    }

    public static final class style {
        public static final int ActivityTranslucent = 0x7f100003;
        public static final int DialogTransparent = 0x7f1000d9;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f04f1;

        private string() {
        }
    }
}
