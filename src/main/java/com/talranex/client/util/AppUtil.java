package com.talranex.client.util;

public class AppUtil {
    /**
     * True on a tablet layout, where the screens post Handler messages instead of starting
     * activities. This app runs the phone layout.
     */
    public static boolean isTable = false;
}
