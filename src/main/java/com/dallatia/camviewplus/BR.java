package com.dallatia.camviewplus;

/**
 * Ids of the data binding variables, as data binding generates them. BaseMultipleItemAdapter binds
 * the row variable as the constant 3.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 3;
    public static final int viewModel = 4;
}
