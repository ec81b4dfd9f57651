/*
 * Configures one branded build with its own privacy policy address and no old database path.
 */
package com.dallatia.camviewplus.utils.configapp;

public class RcammonitorProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "https://www.india.example/legal/";
    }

    @Override
    public String getOldDbPath() {
        return "";
    }

}
