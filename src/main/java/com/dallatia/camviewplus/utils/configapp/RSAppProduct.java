/*
 * Configures one branded build that turns casting off, sets the old database path "rxcamview", and
 * enables isSuportRSPush, which the base class leaves false.
 */
package com.dallatia.camviewplus.utils.configapp;

public class RSAppProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://docs.vendor.example/app3/legal.html";
    }

    @Override
    public boolean isEnableCast() {
        return false;
    }

    @Override
    public boolean isSuportRSPush() {
        return true;
    }

    @Override
    public String getOldDbPath() {
        return "rxcamview";
    }
}
