/*
 * Wraps Android SharedPreferences in static getters, setters and removers for String, int, long
 * and boolean values. Each operation comes in two overloads: one uses the default "config" file
 * and one takes the file name from the caller. A null context turns a setter or remover into a
 * no-op and makes a getter return the default it was given, so callers with no context get the
 * default back instead of an exception. Setters and removers use apply(), which updates the
 * in-memory values at once and writes to disk in the background, while clearAll uses commit(),
 * which writes synchronously.
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;

public class SharePreferenceUtil {
    /**
     * Name of the preferences file that every overload without a name parameter reads and writes.
     */
    private static final String SP_NAME = "config";

    /**
     * Holds the same string as RSKeys.SPLIT_MODE.
     */
    public static final String SPLIT_MODE_KEY = "splitMode";
    public static void setString(Context context, String key, String values) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, values).apply();
        }
    }
    public static void setString(Context context, String name, String key, String values) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, values).apply();
        }
    }

    public static void setInt(Context context, String key, int values) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, values).apply();
        }
    }

    public static void setInt(Context context, String name, String key, int values) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, values).apply();
        }
    }
    public static void setLong(Context context, String key, long values) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, values).apply();
        }
    }
    public static void setLong(Context context, String name, String key, long values) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, values).apply();
        }
    }

    public static void setBoolean(Context context, String key, boolean values) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, values).apply();
        }
    }
    public static void setBoolean(Context context, String name, String key, boolean values) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, values).apply();
        }
    }


    /**
     * Returns defaultValues when the key is absent or the context is null; if the key holds a
     * value of another type, SharedPreferences throws ClassCastException instead of returning the
     * default.
     */
    public static String getString(Context context, String key, String defaultValues) {
        String values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, values);
        }
        return values;
    }
    public static String getString(Context context, String name, String key, String defaultValues) {
        String values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, values);
        }
        return values;
    }

    /**
     * Same rules as getString: missing key or null context yields defaultValues, and a key stored
     * as another type throws ClassCastException.
     */
    public static int getInt(Context context, String key, int defaultValues) {
        int values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, values);
        }
        return values;
    }
    public static int getInt(Context context, String name, String key, int defaultValues) {
        int values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, values);
        }
        return values;
    }

    public static long getLong(Context context, String key, long defaultValues) {
        long values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, values);
        }
        return values;
    }
    public static long getLong(Context context, String name, String key, long defaultValues) {
        long values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, values);
        }
        return values;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValues) {
        boolean values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, values);
        }
        return values;
    }
    public static boolean getBoolean(Context context, String name, String key, boolean defaultValues) {
        boolean values = defaultValues;
        if (context != null) {
            values = context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, values);
        }
        return values;
    }

    /**
     * Despite the name, remove() deletes the entry whatever its type, so it also clears int, long
     * and boolean values.
     */
    public static void removeString(Context context, String key) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    public static void removeString(Context context, String name, String key) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    /**
     * Empties the whole "config" file; files written through the named overloads are left
     * untouched.
     */
    public static void clearAll(Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
    public static void clearAll(Context context,String name) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
