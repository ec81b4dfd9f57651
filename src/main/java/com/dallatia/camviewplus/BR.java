package com.dallatia.camviewplus;

/**
 * Data binding variable ids, numbered by name (_all = 0) as the generator does.
 */
public class BR {
    public static final int _all = 0;
    public static final int curiseItemViewModel = 1;
    public static final int ptzCuriseModel = 13;
}
