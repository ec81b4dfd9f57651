/*
 * Keeps an in-memory list of RSDevice objects that mirrors two SQLite tables, device and channel,
 * where each channel row points to its device through device_key. Every entry point first calls
 * load(). On the first call, or when the application context object changes, load() reopens the
 * database and rebuilds the list with each device's channels. Writes go to the database, and new
 * devices are also appended to the list. updateDevice then rereads the device's channels so its
 * list matches the stored rows. Methods that touch mDeviceList or the helper are synchronized on
 * the single instance.
 */
package com.dallatia.camviewplus.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved devices and their channels, kept in the app's SQLite database.
 */
public enum DeviceRepostiory {
    /**
     * The one repository instance, created when the enum class initializes.
     */
    INSTANCE;

    /**
     * The context the helper and the list were built from; load() compares against it by identity
     * to decide whether to rebuild.
     */
    private Context mContext;
    private DbHelper mDbHelper;
    /**
     * All devices in primary_key order as read by load(), plus those appended by addDevice;
     * getDeviceList hands out copies, never this list.
     */
    private final List<RSDevice> mDeviceList = new ArrayList<>();

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Database version 1; onCreate runs only when devices.db does not exist yet.
            super(context, "devices.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE device (primary_key INTEGER PRIMARY KEY AUTOINCREMENT, dev_name TEXT,"
                    + " address TEXT, port INTEGER, user_name TEXT, password TEXT, device_type INTEGER,"
                    + " push_on INTEGER, push_type INTEGER)");
            // channel.device_key holds the device row's primary_key; no foreign key is declared,
            // so only the code here keeps that link.
            db.execSQL("CREATE TABLE channel (primary_key INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " device_key INTEGER, channel_no INTEGER, channel_name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Opens the database of the running application and reads the devices on first use.
     */
    private synchronized void load() {
        Context context = DallaTiaApplication.getInstance();
        // A second call with the same application object returns at once, so every public method
        // can call load() cheaply.
        if (mContext == context) {
            return;
        }
        mContext = context;
        // The old helper is closed before it is replaced, releasing the connection opened for the
        // previous context.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        mDbHelper = new DbHelper(context);
        // Devices from an earlier context are dropped, so the list holds only the rows read below.
        mDeviceList.clear();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // The cursor is closed even if a getter throws; column indexes follow the SELECT order,
        // e.g. index 3 is port and index 6 is device_type.
        try (Cursor c = db.rawQuery("SELECT primary_key, dev_name, address, port, user_name, password,"
                + " device_type, push_on, push_type FROM device ORDER BY primary_key", null)) {
            while (c.moveToNext()) {
                DeviceModel model = new DeviceModel(c.getString(1), c.getString(2), c.getInt(3),
                        c.getString(4), c.getString(5));
                model.setPrimaryKey(c.getLong(0));
                model.setDeviceType(c.getInt(6));
                model.setPushOn(c.getInt(7));
                model.setPushType(c.getInt(8));
                RSDevice device = new RSDevice(model);
                // Channels are read through the same database while the device cursor is still
                // open.
                readChannels(db, device);
                mDeviceList.add(device);
            }
        }
    }

    /**
     * Replaces the device's channel list with its rows, ordered by channel_no, so repeated calls
     * never duplicate entries; the device's primary key must already be set.
     */
    private void readChannels(SQLiteDatabase db, RSDevice device) {
        device.getChannelList().clear();
        long deviceKey = device.getModel().getPrimaryKey();
        try (Cursor c = db.rawQuery("SELECT primary_key, channel_no, channel_name FROM channel"
                + " WHERE device_key = ? ORDER BY channel_no", new String[]{String.valueOf(deviceKey)})) {
            while (c.moveToNext()) {
                device.getChannelList().add(new RSChannel(device,
                        new ChannelModel(c.getLong(0), deviceKey, c.getInt(1), c.getString(2))));
            }
        }
    }

    public synchronized List<RSDevice> getDeviceList() {
        load();
        // Returns a copy, so later addDevice calls don't change a list a caller is iterating.
        return new ArrayList<>(mDeviceList);
    }

    /**
     * Saves a new device and returns it, not yet logged in.
     */
    public synchronized RSDevice addDevice(DeviceModel model) {
        load();
        ContentValues values = new ContentValues();
        values.put("dev_name", model.getDevName());
        values.put("address", model.getAddress());
        values.put("port", model.getPort());
        values.put("user_name", model.getUserName());
        values.put("password", model.getPassword());
        values.put("device_type", model.getDeviceType());
        values.put("push_on", model.getPushOn());
        values.put("push_type", model.getPushType());
        // The row id from insert becomes the key that channel rows and later updates use.
        model.setPrimaryKey(mDbHelper.getWritableDatabase().insert("device", null, values));
        // A new device starts with no channels; they are added by updateDevice after a successful
        // login.
        RSDevice device = new RSDevice(model);
        mDeviceList.add(device);
        return device;
    }

    /**
     * Saves what a login reported: the device type, and one channel row per channel the device
     * has (CH1, CH2...).
     */
    synchronized void updateDevice(RSDevice device, int channelNum) {
        load();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String key = String.valueOf(device.getModel().getPrimaryKey());
        ContentValues values = new ContentValues();
        values.put("device_type", device.getModel().getDeviceType());
        // Only device_type is written; the other columns keep their saved values.
        db.update("device", values, "primary_key = ?", new String[]{key});
        // Only missing channel numbers are inserted, counting from the current list size: with 2
        // stored and channelNum 4, rows 2 and 3 named CH3 and CH4 are added. A smaller channelNum
        // adds nothing and removes nothing.
        for (int no = device.getChannelList().size(); no < channelNum; no++) {
            ContentValues channel = new ContentValues();
            channel.put("device_key", device.getModel().getPrimaryKey());
            channel.put("channel_no", no);
            channel.put("channel_name", "CH" + (no + 1));
            db.insert("channel", null, channel);
        }
        // Rereading gives the in-memory channels the primary keys of the new rows.
        readChannels(db, device);
    }

    /**
     * Saves the device's push switch and push type.
     */
    public synchronized void updatePush(RSDevice device) {
        load();
        ContentValues values = new ContentValues();
        values.put("push_on", device.getModel().getPushOn());
        values.put("push_type", device.getModel().getPushType());
        mDbHelper.getWritableDatabase().update("device", values, "primary_key = ?",
                new String[]{String.valueOf(device.getModel().getPrimaryKey())});
    }

    /**
     * Linear scan over the cached list; returns null when no device has the key.
     */
    public synchronized RSDevice getDeviceByPrimaryKey(long primaryKey) {
        load();
        for (RSDevice device : mDeviceList) {
            if (device.getModel().getPrimaryKey() == primaryKey) {
                return device;
            }
        }
        return null;
    }

    /**
     * Not synchronized itself; the lookup locks through getDeviceByPrimaryKey, and the channel is
     * then matched by channel_no, not by its row key.
     */
    public RSChannel getChannelByDeviceAndChannelNo(long devicePrimaryKey, int channelNo) {
        RSDevice device = getDeviceByPrimaryKey(devicePrimaryKey);
        return device == null ? null : device.getChannelByNo(channelNo);
    }

    /**
     * Matches the channel row's primary key rather than its channel number.
     */
    public RSChannel getChannelByDeviceAndChannelKey(long deviceKey, long channelKey) {
        RSDevice device = getDeviceByPrimaryKey(deviceKey);
        if (device != null) {
            for (RSChannel channel : device.getChannelList()) {
                if (channel.getModel().getPrimaryKey() == channelKey) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Push messages name a device by its address (the device id of a P2P device).
     */
    public synchronized RSDevice getDeviceByPushID(String pushID) {
        load();
        for (RSDevice device : mDeviceList) {
            // Case is ignored, and the first device that matches wins.
            if (device.getModel().getAddress().equalsIgnoreCase(pushID)) {
                return device;
            }
        }
        return null;
    }
}
