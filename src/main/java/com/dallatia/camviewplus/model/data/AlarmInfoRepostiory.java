package com.dallatia.camviewplus.model.data;

/**
 * The alarm records (the About and log screens' view models hold it).
 */
public enum AlarmInfoRepostiory {
    INSTANCE
}
