/*
 * Configures one branded build with the old database path "everfocus", its own privacy policy
 * address and the "vanguard" skin.
 */
package com.dallatia.camviewplus.utils.configapp;

public class EfvmsProduct extends AppProduct {
    @Override
    public String getOldDbPath() {
        return "everfocus";
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "http://www.delta.example/legal/";
    }

    @Override
    public String getSkin() {
        return "vanguard";
    }
}
