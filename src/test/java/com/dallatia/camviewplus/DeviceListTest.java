package com.dallatia.camviewplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallatia.camviewplus.about.LogDetailActivity;
import com.dallatia.camviewplus.about.LogManagerActivity;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talranex.client.activity.DeviceAddActivity;
import com.talranex.client.activity.OnlineDeviceActivity;
import com.talranex.client.decode.CameraManager;
import com.talranex.client.decode.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * getView with a null convertView inflates a fresh row. Channel labels are joined with two
     * spaces, and a device with no channel views ends in a bare "|", as in "Gate by name|Offline
     * (rs_connect_failed)|".
     */
    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder channels = new StringBuilder();
        ViewGroup channelViews = row.findViewById(R.id.device_channels);
        for (int i = 0; i < channelViews.getChildCount(); i++) {
            channels.append(i == 0 ? "" : "  ").append(((TextView) channelViews.getChildAt(i)).getText());
        }
        return ((TextView) row.findViewById(R.id.device_name)).getText() + "|"
                + ((TextView) row.findViewById(R.id.device_state)).getText() + "|" + channels;
    }

    /** Fills and saves DeviceAddActivity as started by the given intent. */
    public static void addDevice(Intent intent, String name, String address, String port, String user, String password) {
        // The intent picks the mode: an empty one for plain entry, or one carrying a scanned or
        // found device's details.
        Activity add = Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get();
        // A null argument leaves the field as the intent filled it, such as the scanned address or
        // the LAN device's name and port.
        if (name != null) ((EditText) add.findViewById(R.id.et_name)).setText(name);
        if (address != null) ((EditText) add.findViewById(R.id.et_address)).setText(address);
        if (port != null) ((EditText) add.findViewById(R.id.et_port)).setText(port);
        ((EditText) add.findViewById(R.id.et_user)).setText(user);
        ((EditText) add.findViewById(R.id.et_password)).setText(password);
        // The activity finishes only when saving is accepted, so the assert below fails on
        // rejected input.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
    }

    /** Taps the add button and the given row of the drop-down; returns the started intent. */
    private static Intent addMenuRow(MainActivity main, int row) {
        main.findViewById(R.id.btn_add_device).performClick();
        // The latest popup shown in the application is the add button's drop-down.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = popup.getContentView().findViewById(R.id.menu_list);
        // The row number serves as both position and id; if the row starts nothing,
        // getNextStartedActivity returns null, which the LAN test relies on.
        menu.performItemClick(null, row, row);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void appStartShowsSavedDevicesWithChannels() {
        // Saved before MainActivity starts, so the first screen already lists and logs in the
        // device.
        RSDevice device = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Shop", "127.0.0.1", 9000, "admin", "123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.device_list);
        assertEquals(1, list.getAdapter().getCount());
        // Four channel labels come from this device's login answer.
        assertEquals("Shop|Online|CH1  CH2  CH3  CH4", rowText(list, 0));
        // Closing the app logs the device out.
        controller.get().finish();
        // Running pause, stop and destroy after finish reaches onDestroy, where the device is
        // expected to be logged out with handle -1.
        controller.pause().stop().destroy();
        assertFalse(device.isConnected.get());
        assertEquals(-1, device.getmConnection().getDevice_id());
    }

    @Test
    public void manualAddLogsInAndShowsOnline() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Row 0 opens DeviceAddActivity; the same intent is reused for all five adds.
        Intent intent = addMenuRow(controller.get(), 0);
        assertEquals(DeviceAddActivity.class.getName(), intent.getComponent().getClassName());
        addDevice(intent, "Shop", "127.0.0.1", "9000", "admin", "123456");
        addDevice(intent, "Gate", "127.0.0.1", "9001", "admin", "admin");
        addDevice(intent, "Yard", "127.0.0.1", "9002", "admin", "nvr8888");
        // An id in place of an IP address still logs in, with one channel.
        addDevice(intent, "Porch", "RSV0A1B2C3D4E5F6", "9003", "admin", "p2p1234");
        // A host name goes out as P2P type "tutk", on which the IPC does not answer.
        addDevice(intent, "Gate by name", "localhost", "9001", "admin", "admin");
        // Pausing and resuming makes the list reload from the repository with the new devices.
        controller.pause().resume();
        ListView list = controller.get().findViewById(R.id.device_list);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(rowText(list, i));
        }
        // Rows keep the order of adding; channel counts are 4, 1, 8 and 1, and a failed login
        // shows its error code in brackets with no channels.
        assertEquals(java.util.Arrays.asList("Shop|Online|CH1  CH2  CH3  CH4", "Gate|Online|CH1",
                "Yard|Online|CH1  CH2  CH3  CH4  CH5  CH6  CH7  CH8", "Porch|Online|CH1",
                "Gate by name|Offline (rs_connect_failed)|"), rows);
    }

    @Test
    public void resetOfAP2PLoginKeepsItsHandleAndShowsInTheSdkLog() {
        RSDevice cam = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Porch", "RSV0A1B2C3D4E5F6", 9003, "admin", "p2p1234"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The handle is read before the reset so it can be compared afterwards; the reset must
        // reuse it and keep the login answer.
        long handle = cam.getmConnection().getDevice_id();
        cam.getmConnection().resetP2PConnection(cam);
        assertEquals(handle, cam.getmConnection().getDevice_id());
        assertTrue(cam.isConnected.get());
        assertNotNull(cam.getmConnection().getLoginRsp());

        LogManagerActivity logs = Robolectric.setupActivity(LogManagerActivity.class);
        ((RecyclerView) ((ViewGroup) logs.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        LogDetailActivity detail = Robolectric.buildActivity(LogDetailActivity.class, shadowOf(logs).getNextStartedActivity()).setup().get();
        // The detail text is the first child of the content view's first child.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The log line names the P2P id and the port that were reset.
        assertTrue(text.getText().toString().contains("reset connection RSV0A1B2C3D4E5F6:9003"));
    }

    @Test
    public void wrongPasswordStaysOfflineWithTheError() {
        // An empty intent means plain entry; the device is saved even though its login fails, and
        // MainActivity is built afterwards so the row is there.
        addDevice(new Intent(), "Yard", "127.0.0.1", "9002", "admin", "wrong");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.device_list);
        // A wrong password shows its error code and no channels.
        assertEquals("Yard|Offline (rs_user_or_password_error)|", rowText(list, 0));
    }

    @Test
    public void qrCodeFillsTheAddressOfTheNewDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BitMatrix matrix = new QRCodeWriter().encode("127.0.0.1", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // BitMatrix.get takes x as the column, the same order as setPixel.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = CameraManager.get(context).getFrameFile();
        // The folder may not exist yet, and the FileOutputStream would fail without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 opens CaptureActivity with the scan intent.
        Intent scan = addMenuRow(main, 1);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // On a decoded code, CaptureActivity starts DeviceAddActivity with the text in the
        // "address" extra.
        Intent add = shadowOf(capture).getNextStartedActivity();
        assertEquals("127.0.0.1", add.getStringExtra("address"));
        // A null address keeps the scanned one, which the repository must then hold.
        addDevice(add, "Shop", null, "9000", "admin", "123456");
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceList().get(0);
        assertEquals("127.0.0.1", device.getModel().getAddress());
    }

    @Test
    public void lanSearchNeedsWifiAndAddsAFoundDevice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without Wi-Fi nothing starts and a toast explains why.
        assertEquals(null, addMenuRow(main, 2));
        assertEquals("No Wi-Fi connection.", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network is set both for its type and as the active one, which covers
        // both ways of asking the connectivity manager.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Intent search = addMenuRow(main, 2);
        assertEquals(OnlineDeviceActivity.class.getName(), search.getComponent().getClassName());
        Activity online = Robolectric.buildActivity(OnlineDeviceActivity.class, search).setup().get();
        ListView found = online.findViewById(R.id.online_list);
        // The search lists two devices; the second one, at position 1, is picked.
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 1, 1);
        Intent add = shadowOf(online).getNextStartedActivity();
        // Name, address and port stay as the LAN result filled them; only the login details are
        // typed.
        addDevice(add, null, null, null, "admin", "admin");
        List<RSDevice> devices = DeviceRepostiory.INSTANCE.getDeviceList();
        // The picked device is named "Gate IPC" and listens on port 9001.
        assertEquals("Gate IPC", devices.get(0).getModel().getDevName());
        assertEquals(9001, devices.get(0).getModel().getPort());
    }

    @Test
    public void tapOnAnOfflineDeviceOpensNoRemoteSettings() {
        DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Shop", "127.0.0.1", 9000, "admin", "123456"));
        // Yard's wrong password keeps it offline, and it is the second row.
        DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Yard", "127.0.0.1", 9002, "admin", "wrong"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Notifications are switched on in the shadow manager before the tap that shows the toast.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        ListView list = main.findViewById(R.id.device_list);
        // Position 1 is the offline Yard device.
        list.performItemClick(null, 1, 1);
        // ToastUtils shows its text in the toast's own view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("The device is offline.", toast.getText().toString());
        // No remote settings screen opens for an offline device.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
