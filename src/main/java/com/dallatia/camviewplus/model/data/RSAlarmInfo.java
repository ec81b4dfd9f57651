/*
 * Wraps an AlarmInfoModel with the Long row key it gets once stored. The setter is
 * package-private, so only code in this package assigns the key.
 */
package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.model.AlarmInfoModel;

import java.io.Serializable;

/**
 * A stored alarm: its model and its row key, null until inserted.
 */
public class RSAlarmInfo implements Serializable {
    private final AlarmInfoModel alarmInfoModel;
    private Long primaryKey;

    public RSAlarmInfo(AlarmInfoModel alarmInfoModel) {
        this.alarmInfoModel = alarmInfoModel;
    }

    public AlarmInfoModel getAlarmInfoModel() {
        return alarmInfoModel;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The selection flag is kept on the shared model, so every holder of that model sees the
     * change.
     */
    public void updateSeleted(boolean selected) {
        alarmInfoModel.setSelected(selected);
    }
}
