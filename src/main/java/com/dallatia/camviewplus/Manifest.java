package com.dallatia.camviewplus;

/**
 * Both permission names embed the application id com.talranex.client.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talranex.client.permission.C2D_MESSAGE";
    public static final String client="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.talranex.client";
  }
}
