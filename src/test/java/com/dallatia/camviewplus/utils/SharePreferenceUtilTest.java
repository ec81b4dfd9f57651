package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilTest {
    @Test
    public void savedSettingsAreReadBackFromDiskAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.setString(context, "logFileName", "rs_sdk.log");
        SharePreferenceUtil.setInt(context, "live", "splitMode", 9);
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");

        // A restarted process reads the files again: load them afresh, bypassing the cache.
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        assertEquals("rs_sdk.log", load(new File(dir, "config.xml")).getString("logFileName", null));
        assertEquals(9, load(new File(dir, "live.xml")).getInt("splitMode", 0));
    }

    private static SharedPreferences load(File file) throws Exception {
        return ReflectionHelpers.callConstructor(
                Class.forName("android.app.SharedPreferencesImpl").asSubclass(SharedPreferences.class),
                ClassParameter.from(File.class, file), ClassParameter.from(int.class, Context.MODE_PRIVATE));
    }
}
