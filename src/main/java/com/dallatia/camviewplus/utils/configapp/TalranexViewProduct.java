/*
 * Configures one branded build that enables the isUseTalranex switch, turns casting off, sets its
 * own feedback address and the old database path "raydinview", and picks the privacy policy
 * address by the device locale.
 */
package com.dallatia.camviewplus.utils.configapp;

import com.dallatia.camviewplus.utils.AppUtil;

public class TalranexViewProduct extends AppProduct {
    @Override
    public String getPrivacyPolicyUrl() {
        // equals is an exact, case-sensitive match, so only "tr-TR" gets the Turkish page; "tr"
        // alone or any other tag gets the general one.
        if (AppUtil.getLocaleLanguage().equals("tr-TR")) {
            return "http://golf.example/legal-tr";
        } else {
            return "http://golf.example/legal";
        }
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
    public String[] getFeedbackEmail() {
        return new String[]{"support@hotel.example"};
    }

    @Override
    public String getOldDbPath() {
        return "raydinview";
    }
}
