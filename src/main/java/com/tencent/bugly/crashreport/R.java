package com.tencent.bugly.crashreport;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0f04f1;

        private string() {
        }
    }
}
