/*
 * Opens the help screen the way a user does, through the second item of MainActivity's options
 * menu, and starts HelpActivity with the intent MainActivity sent. It then checks the pages
 * container. First the default pages and the decoded width of the first page image are checked,
 * then the number of pages each module tab shows when clicked.
 */
package com.dallatia.camviewplus.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void eachModuleTabShowsItsPages() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(1));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout pages = help.findViewById(R.id.help_pages);
        assertEquals(6, pages.getChildCount());
        // The width is read from the decoded bitmap, not from the ImageView, so it checks how the
        // page image was loaded.
        assertEquals(720, ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        RecyclerView tabs = help.findViewById(R.id.help_tabs);
        // These are the page counts per tab in tab order. Clicking tab 0 gives the same six pages
        // shown on opening.
        int[] expected = {6, 6, 2, 1, 2};
        for (int i = 0; i < expected.length; i++) {
            tabs.getChildAt(i).performClick();
            assertEquals(expected[i], pages.getChildCount());
        }
    }
}
