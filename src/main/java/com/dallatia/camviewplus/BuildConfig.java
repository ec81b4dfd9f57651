package com.dallatia.camviewplus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talranex.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "raydinview";
  public static final int VERSION_CODE = 300;
  public static final String VERSION_NAME = "2.0.0(build003)";
}
