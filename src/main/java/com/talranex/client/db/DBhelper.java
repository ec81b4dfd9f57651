/*
 * Keeps favorite channels, snapshots and recordings in three SQLite tables of one database file,
 * opened through one shared helper. Favorites are added, tested and removed by device name and
 * channel. loadFavoriteChannels matches the saved favorites against the devices passed in.
 * Snapshot and record rows are only ever inserted here.
 */
package com.talranex.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talranex.client.viewdata.ChildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The old screen's database: favorite channels, snapshots and recordings.
 */
public class DBhelper extends SQLiteOpenHelper {
    private static DBhelper instance;
    private final Context context;

    /** The database of the running application. */
    public static synchronized DBhelper getInstance(Context context) {
        // The helper is rebuilt only when it was built on a different application context, so one
        // helper per process serves every activity that asks.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBhelper(context.getApplicationContext());
        }
        return instance;
    }

    private DBhelper(Context context) {
        // Version 1 and an empty onUpgrade: onCreate creates the tables once, when the file is
        // first opened.
        super(context, "talranex.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table has a key or unique constraint. Saving a favorite twice stores two rows, and
        // deleteFavorite removes every matching row.
        db.execSQL("CREATE TABLE favorite (devname TEXT, channel INTEGER)");
        db.execSQL("CREATE TABLE picture (devname TEXT, channel INTEGER, name TEXT, time TEXT)");
        db.execSQL("CREATE TABLE record (devname TEXT, channel INTEGER, name TEXT, image TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getSqlDB() {
        return getWritableDatabase();
    }

    public boolean isFavorite(String devName, int channel) {
        // String.valueOf turns a null name into the text "null", so the query never binds a null
        // argument.
        Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM favorite WHERE devname = ? AND channel = ?",
                new String[]{String.valueOf(devName), String.valueOf(channel)});
        try {
            // A matching row exists exactly when moveToFirst succeeds; the finally block closes
            // the cursor in both cases.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void saveFavorite(String devName, int channel) {
        ContentValues v = new ContentValues();
        v.put("devname", devName);
        v.put("channel", channel);
        getWritableDatabase().insert("favorite", null, v);
    }

    public void deleteFavorite(String devName, int channel) {
        getWritableDatabase().delete("favorite", "devname = ? AND channel = ?",
                new String[]{String.valueOf(devName), String.valueOf(channel)});
    }

    /** The favorite channels of the given devices, in the order they were added. */
    public List<ChildInfo> loadFavoriteChannels(EyeHomeDevice[] devices) {
        List<ChildInfo> list = new ArrayList<ChildInfo>();
        // Ordering by rowid keeps the favorites in the order they were inserted.
        Cursor c = getReadableDatabase().rawQuery("SELECT devname, channel FROM favorite ORDER BY rowid", null);
        try {
            while (c.moveToNext()) {
                for (EyeHomeDevice dev : devices) {
                    // A favorite is kept only for a listed device of that name whose channel is
                    // below its channel count. Channel count stays 0 until login sets it, so a
                    // device that is not yet logged in contributes no favorites. A device listed
                    // twice under one name adds the row twice.
                    if (dev.getDeviceName().equals(c.getString(0)) && c.getInt(1) < dev.getChannelNum()) {
                        list.add(new ChildInfo(c.getString(0), null, c.getInt(1), null));
                    }
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Synchronized on the helper, so snapshot and record inserts from different threads run one
     * after another.
     */
    public synchronized void savePicture(String devName, int channel, String name, String time) {
        ContentValues v = new ContentValues();
        v.put("devname", devName);
        v.put("channel", channel);
        v.put("name", name);
        v.put("time", time);
        getWritableDatabase().insert("picture", null, v);
    }

    public synchronized void saveRecord(String devName, int channel, String name, String image, String time) {
        ContentValues v = new ContentValues();
        v.put("devname", devName);
        v.put("channel", channel);
        v.put("name", name);
        v.put("image", image);
        v.put("time", time);
        getWritableDatabase().insert("record", null, v);
    }
}
