/*
 * Configures one branded build with its own privacy policy address and feedback address, the old
 * database path "homeguardsafe", casting turned off and the "green" skin.
 */
package com.dallatia.camviewplus.utils.configapp;

public class HomeguardsafeProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        return "http://docs.vendor.example/app2/legal.html";
    }

    @Override
    public String getOldDbPath() {
        return "homeguardsafe";
    }

    /**
     * 邮箱地址
     */
    @Override
    public String[] getFeedbackEmail() {
        return new String[]{"support@echo.example"};
    }

    /**
     * 是否开启投屏
     */
    @Override
    public boolean isEnableCast() {
        return false;
    }

    @Override
    public String getSkin() {
        return "green";
    }
}
