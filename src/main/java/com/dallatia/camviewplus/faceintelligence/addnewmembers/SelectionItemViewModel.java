/*
 * Keeps the label text of one choice: setTvCenterContent stores it, and getTvCenterContent returns
 * it, null until set.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

/**
 * One choice of a single-choice list (shown in a dialog, which marks the checked one itself).
 */
public class SelectionItemViewModel {
    private String tvCenterContent;

    public void setTvCenterContent(String text, int checkVisibility) {
        tvCenterContent = text;
    }

    public String getTvCenterContent() {
        return tvCenterContent;
    }
}
