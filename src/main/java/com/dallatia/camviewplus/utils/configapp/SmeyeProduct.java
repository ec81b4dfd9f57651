/*
 * Configures one branded build with its own privacy policy address and feedback address, casting
 * turned off, and the old database path "smeye".
 */
package com.dallatia.camviewplus.utils.configapp;

public class SmeyeProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://legal.mike.example";
    }


    @Override
    public boolean isEnableCast() {
        return false;
    }


    @Override
    public String[] getFeedbackEmail() {
        return new String[]{"support@lima.example"};
    }

    @Override
    public int getDefaultStreamTypeInFullWindow() {
        // Returns 0 where the base class returns 2 for the default stream type in a full window.
        return 0;
    }

    @Override
    public String getOldDbPath() {
        return "smeye";
    }
}
