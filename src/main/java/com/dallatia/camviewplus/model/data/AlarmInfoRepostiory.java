package com.dallatia.camviewplus.model.data;

/**
 * The alarm records (push alarms).
 */
public enum AlarmInfoRepostiory {
    INSTANCE
}
