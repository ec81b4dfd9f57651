/*
 * Configures one branded build with its own privacy policy address, no old database path and the
 * "concordsecurity" skin.
 */
package com.dallatia.camviewplus.utils.configapp;

public class ConcordSecurityProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://charlie.example/legal";
    }

    @Override
    public String getOldDbPath() {
        return "";
    }

    @Override
    public String getSkin() {
        return "concordsecurity";
    }
}
