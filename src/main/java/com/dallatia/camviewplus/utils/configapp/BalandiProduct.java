/*
 * Configures one branded build with its own privacy policy address and no old database path, and
 * keeps the base class defaults for the feedback address, skin and all other switches.
 */
package com.dallatia.camviewplus.utils.configapp;

/**
 * Shares isUseTalranex true with TalranexViewProduct and turns casting off.
 */
public class BalandiProduct extends AppProduct {

    @Override
    public String getPrivacyPolicyUrl() {
        return "http://www.alpha.example/legal/legal.html";
    }

    @Override
    public boolean isUseTalranex() {
        return true;
    }

    @Override
    public boolean isEnableCast() {
        return false;
    }

    @Override
    public String getOldDbPath() {
        return "";
    }
}
