/*
 * An AppProduct with a fixed privacy policy address and an empty old database path.
 */
package com.dallatia.camviewplus.utils.configapp;

public class DayzipProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://docs.vendor.example/legal.html";
    }

    @Override
    public String getOldDbPath() {
        return "";
    }
}
