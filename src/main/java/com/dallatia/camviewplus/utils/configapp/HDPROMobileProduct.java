/*
 * Configures one branded build with only its own privacy policy address and an empty old database
 * path.
 */
package com.dallatia.camviewplus.utils.configapp;

public class HDPROMobileProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://docs.vendor.example/app1/legal.html";
    }



    @Override
    public String getOldDbPath() {
        return "";
    }
}
