/*
 * Robolectric tests for the remote settings screens. settings() saves a DeviceModel in the shared
 * DeviceRepostiory, lets MainActivity's device list log it in, and captures the intent started by
 * tapping its row. That intent feeds RemoteSettingActivity's page list, and openPage() follows a
 * row on into RemoteSettingContentActivity. Fields are found by their label text in ll_fields, and
 * stored() reads parameters back through JniHandler by device id, so tests check both the screen
 * and what the device holds. The repository is a singleton that keeps earlier devices, so each
 * call adds one more row.
 */
package com.dallatia.camviewplus.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.AreaSetView;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.functions.RemoteSettingDefine.SubType;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.PageBean;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingTest {

    /**
     * Adds the device, lets the device list log it in and taps its row: the intent
     * RemoteSettingViewModel starts.
     */
    private static Intent settings(String address, int port, String password) {
        DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("dev", address, port, "admin", password));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.device_list);
        // The newly added device is always the last row, since devices from earlier calls stay in
        // the repository.
        list.performItemClick(null, list.getCount() - 1, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<Integer> pages(Intent settings) {
        RemoteSettingActivity activity = Robolectric.buildActivity(RemoteSettingActivity.class, settings).setup().get();
        List<Integer> pages = new ArrayList<>();
        // Collects the page numbers the device offers and checks that the adapter shows exactly
        // that many rows.
        for (PageBean bean : activity.settingList) {
            pages.add(bean.getPage());
        }
        assertEquals(pages.size(), activity.rvSetting.getAdapter().getItemCount());
        // The title menu image closes the list; idling then runs whatever the finish posted before
        // the next screen is built.
        activity.titleMenuImg.performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return pages;
    }

    /** Opens the page at a row of the device's page list, as a tap does. */
    private static RemoteSettingContentActivity openPage(Intent settings, int row) {
        RemoteSettingActivity list = Robolectric.buildActivity(RemoteSettingActivity.class, settings).setup().get();
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // this relies on setup() laying out the rows.
        list.rvSetting.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RemoteSettingContentActivity.class, intent).setup().get();
    }

    /** The field after the label "key", or the check box or button with that text. */
    private static TextView field(RemoteSettingContentActivity page, String key) {
        ViewGroup fields = page.findViewById(R.id.ll_fields);
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextView view = (TextView) fields.getChildAt(i);
            if (view.getText().toString().equals(key)) {
                // A label is exactly a TextView, so its value is the next child; check boxes and
                // buttons are TextView subclasses and match themselves. A label as the last child
                // would make getChildAt return null.
                return view.getClass() == TextView.class ? (TextView) fields.getChildAt(i + 1) : view;
            }
        }
        throw new AssertionError(key);
    }

    /** The parameters the stand-in device keeps. */
    private static JSONObject stored(Intent settings, int subType) throws Exception {
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(settings.getLongExtra("DevicePrimaryKey", -1));
        // The request is JSON naming the sub type, and the reply is parsed as one JSON object of
        // that sub type's parameters.
        return new JSONObject(JniHandler.rs_get_parameter(device.getmConnection().getDevice_id(), "{\"SubType\":" + subType + "}"));
    }

    @Test
    public void eachDeviceListsItsPages() {
        // Devices differing in address, port and password list different pages, e.g. port 9000
        // gives 1, 2, 3, 7, 8, 9.
        assertEquals(Arrays.asList(1, 2, 3, 7, 8, 9), pages(settings("127.0.0.1", 9000, "123456")));
        assertEquals(Arrays.asList(0, 2, 3, 4, 5, 6, 7, 8, 9), pages(settings("127.0.0.1", 9001, "admin")));
        assertEquals(Arrays.asList(2, 3, 4, 7, 8, 9), pages(settings("RSV0A1B2C3D4E5F6", 9003, "p2p1234")));
    }

    @Test
    public void changedValueIsSavedOnTheDevice() {
        Intent ipc = settings("127.0.0.1", 9001, "admin");
        RemoteSettingContentActivity page = openPage(ipc, 0);
        TextView brightness = field(page, "Brightness");
        // value % 100 + 1 always differs from the current value and stays in 1 to 100: 50 gives
        // 51, 100 gives 1.
        String value = String.valueOf(Integer.parseInt(brightness.getText().toString()) % 100 + 1);
        brightness.setText(value);
        page.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved", toast());
        page.findViewById(R.id.iv_title_menu).performClick();
        assertTrue(page.isFinishing());

        // Reopening the page reads the value back from the device, which proves that the save
        // reached it and not just the field.
        assertEquals(value, field(openPage(ipc, 0), "Brightness").getText().toString());
    }

    @Test
    public void valueOutOfRangeIsRefused() throws Exception {
        Intent ipc = settings("127.0.0.1", 9001, "admin");
        RemoteSettingContentActivity page = openPage(ipc, 0);
        field(page, "Contrast").setText("150");
        page.findViewById(R.id.btn_save).performClick();
        // 150 lies outside 0 to 100, so saving is refused with this message and the stored
        // contrast stays in range.
        assertEquals("Contrast: enter a number from 0 to 100", toast());
        assertTrue(stored(ipc, SubType.MSG_PARAM_COLOR).getInt("Contrast") <= 100);
    }

    /** Touches the first row's cells 0 to last, one after another. */
    private static void drag(AreaSetView grid, int last) {
        // The grid is 22 cells wide (select-all gives 22 * 18); x is each cell's centre and y is a
        // quarter cell down, which keeps the touches in the first row if cells are square.
        float cell = grid.getWidth() / 22f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell * (i + 0.5f), cell / 4, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cell * (last + 0.5f), cell / 4, 0));
    }

    /** ToastUtils shows the text in its own view of the toast. */
    private static String toast() {
        // Posted toasts only appear after the looper runs, and the method returns null when none
        // was shown.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void motionAreaIsSavedAsBlockRegion() throws Exception {
        Intent ipc = settings("127.0.0.1", 9001, "admin");
        RemoteSettingContentActivity page = openPage(ipc, 3);
        field(page, "Area").performClick();
        // Lets delayed work from the Area click run before the grid and its buttons are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AreaSetView grid = page.findViewById(R.id.area_set_view);
        page.findViewById(R.id.btn_select_all).performClick();
        // Select-all marks every cell: 22 * 18 = 396.
        assertEquals(22 * 18, grid.getSelectRect().size());
        page.findViewById(R.id.btn_clear_all).performClick();
        // After clearing, only cells 0 to 2 of the first row are touched.
        drag(grid, 2);
        page.findViewById(R.id.btn_area_ok).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.area_layout).getVisibility());
        page.findViewById(R.id.btn_save).performClick();
        // With cells 0 to 2 of the first row chosen, the saved BlockRegion starts with 7 and then
        // 0.
        assertEquals(7, stored(ipc, SubType.MSG_PARAM_MOTION).getJSONArray("BlockRegion").getInt(0));
        assertEquals(0, stored(ipc, SubType.MSG_PARAM_MOTION).getJSONArray("BlockRegion").getInt(1));

        // A second device, page row 2: confirming an empty area is refused, and back closes only
        // the area layer, not the page.
        RemoteSettingContentActivity wireless = openPage(settings("RSV0A1B2C3D4E5F6", 9003, "p2p1234"), 2);
        field(wireless, "Area").performClick();
        wireless.findViewById(R.id.btn_clear_all).performClick();
        wireless.findViewById(R.id.btn_area_ok).performClick();
        assertEquals("Select at least one cell", toast());
        wireless.onBackPressed();
        assertEquals(View.GONE, wireless.findViewById(R.id.area_layout).getVisibility());
        assertFalse(wireless.isFinishing());
    }
}
