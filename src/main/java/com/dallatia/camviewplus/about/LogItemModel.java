package com.dallatia.camviewplus.about;

import android.databinding.ObservableField;

/**
 * One row of the log list: the log file's name.
 */
public class LogItemModel {
    public final ObservableField<String> text = new ObservableField<>();

    public LogItemModel(String fileName) {
        text.set(fileName);
    }
}
