/*
 * Plain holder with package-private fields; the constructor leaves align null.
 */
package com.dallatia.camviewplus.help;

import android.text.Layout;

/**
 * One caption of a help page: where it is drawn (pixels), its text and its wrap width.
 */
public class HelpViewModel {
    int x;
    int y;
    int strID;
    int width;
    Layout.Alignment align;

    public HelpViewModel(int x, int y, int strID, int width) {
        this.x = x;
        this.y = y;
        this.strID = strID;
        this.width = width;
    }
}
