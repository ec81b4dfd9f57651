package com.dallatia.camviewplus.about;

import android.databinding.ObservableField;

/**
 * One row of the About list (and of the help tabs): its text.
 */
public class AboutItemModel {
    public final ObservableField<String> text = new ObservableField<>();

    public AboutItemModel(String text) {
        this.text.set(text);
    }
}
