/*
 * Configures one branded build with its own privacy policy address and feedback address, casting
 * turned off, and the old database path "satvision".
 */
package com.dallatia.camviewplus.utils.configapp;

public class SatvisionProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://kilo.example/legal.html";
    }

    @Override
    public boolean isEnableCast() {
        return false;
    }

    @Override
    public String[] getFeedbackEmail() {
        return new String[]{"support@juliet.example"};
    }

    @Override
    public String getOldDbPath() {
        return "satvision";
    }
}
