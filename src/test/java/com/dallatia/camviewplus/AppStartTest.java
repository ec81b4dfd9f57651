/*
 * Robolectric smoke test: the application the framework created must be the same object
 * DallaTiaApplication.getInstance returns, and MainActivity must get through setup and show its
 * content view.
 */
package com.dallatia.camviewplus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsAndMainActivityShowsItsScreen() {
        assertSame(RuntimeEnvironment.getApplication(), DallaTiaApplication.getInstance());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either signal is accepted, so the check does not depend on the window getting focus.
        assertTrue(activity.hasWindowFocus() || activity.getWindow().getDecorView().isShown());
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}
