/*
 * Enum singleton over a one-table SQLite database. Every public method is synchronized on INSTANCE
 * and goes through db(), which builds the helper from the application context and rebuilds it if
 * that context changes. values() maps a model to columns for insert and update, and
 * getRSAlarmInfoList reads rows back by column position. For that reason COLUMNS, values() and the
 * read indexes must list the columns in the same order.
 */
package com.dallatia.camviewplus.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.alarmmodel.FaceAlarmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms that push messages brought, kept in the app's SQLite database.
 */
public enum AlarmInfoRepostiory {
    INSTANCE;

    /**
     * In the read query, primary_key is index 0 and these columns follow at indexes 1 to 20 in
     * this order. A new column must therefore be added here, in onCreate, in values() and in the
     * read loop together.
     */
    private static final String COLUMNS = "push_id, channel_id, channel_index, alarm_type, alarm_type_content,"
            + " alarm_time_format, alarm_time, device_name, channel_name, io_name, hddsn, hdd_model, hdd_sub_type,"
            + " now_time, push_type, selected, group_id, group_name, face_id, face_name";

    /**
     * The context the current helper was built for; db() compares against it.
     */
    private Context mContext;
    private DbHelper mDbHelper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1; onUpgrade makes no changes, so raising the version leaves the table as it
            // is.
            super(context, "alarms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keys only grow, so ordering by primary_key DESC puts the newest alarm
            // first. Booleans are stored as INTEGER 0 or 1.
            db.execSQL("CREATE TABLE alarm (primary_key INTEGER PRIMARY KEY AUTOINCREMENT, push_id TEXT, channel_id TEXT,"
                    + " channel_index TEXT, alarm_type INTEGER, alarm_type_content TEXT, alarm_time_format TEXT,"
                    + " alarm_time INTEGER, device_name TEXT, channel_name TEXT, io_name TEXT, hddsn TEXT, hdd_model TEXT,"
                    + " hdd_sub_type TEXT, now_time INTEGER, push_type INTEGER, selected INTEGER, group_id TEXT,"
                    + " group_name TEXT, face_id TEXT, face_name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Fetches the application instance on each call, and builds a new helper on the first call or
     * when the instance differs. getWritableDatabase creates the file and runs onCreate on first
     * use.
     */
    private synchronized SQLiteDatabase db() {
        Context context = DallaTiaApplication.getInstance();
        if (mContext != context) {
            mContext = context;
            mDbHelper = new DbHelper(context);
        }
        return mDbHelper.getWritableDatabase();
    }

    private static ContentValues values(AlarmInfoModel m) {
        ContentValues v = new ContentValues();
        v.put("push_id", m.getPushID());
        v.put("channel_id", m.getChannelID());
        v.put("channel_index", m.getChannelIndex());
        v.put("alarm_type", m.getAlarmType());
        v.put("alarm_type_content", m.getAlarmTypeContent());
        v.put("alarm_time_format", m.getAlarmTimeFormat());
        v.put("alarm_time", m.getAlarmTime());
        v.put("device_name", m.getDeviceName());
        v.put("channel_name", m.getChannelName());
        v.put("io_name", m.getIoName());
        v.put("hddsn", m.getHddsn());
        v.put("hdd_model", m.getHddmodel());
        v.put("hdd_sub_type", m.getHddSubType());
        v.put("now_time", m.getNowTime());
        v.put("push_type", m.getPushType());
        v.put("selected", m.getSelected() ? 1 : 0);
        FaceAlarmInfo face = m.getFaceAlarmInfo();
        // Without face info the four face keys are absent. Insert then leaves those columns NULL,
        // and update leaves the stored face values untouched.
        if (face != null) {
            v.put("group_id", face.getGroupId());
            v.put("group_name", face.getGroupName());
            v.put("face_id", face.getFaceId());
            v.put("face_name", face.getFaceName());
        }
        return v;
    }

    public synchronized void insertRSAlarmInfo(RSAlarmInfo info) {
        // insert returns the new row id, or -1 when it fails, and that value becomes the alarm's
        // key either way.
        info.setPrimaryKey(db().insert("alarm", null, values(info.getAlarmInfoModel())));
    }

    public synchronized void updateRSAlarmInfo(RSAlarmInfo info) {
        // An alarm with no key was never inserted, and it is skipped here rather than inserted.
        if (info.getPrimaryKey() != null) {
            db().update("alarm", values(info.getAlarmInfoModel()), "primary_key = ?",
                    new String[]{String.valueOf(info.getPrimaryKey())});
        }
    }

    /**
     * The stored alarms, newest first.
     */
    public synchronized List<RSAlarmInfo> getRSAlarmInfoList() {
        List<RSAlarmInfo> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT primary_key, " + COLUMNS + " FROM alarm ORDER BY primary_key DESC", null)) {
            while (c.moveToNext()) {
                AlarmInfoModel m = new AlarmInfoModel();
                m.setPushID(c.getString(1));
                m.setChannelID(c.getString(2));
                m.setChannelIndex(c.getString(3));
                m.setAlarmType(c.getInt(4));
                m.setAlarmTypeContent(c.getString(5));
                m.setAlarmTimeFormat(c.getString(6));
                m.setAlarmTime(c.getLong(7));
                m.setDeviceName(c.getString(8));
                m.setChannelName(c.getString(9));
                m.setIoName(c.getString(10));
                m.setHddsn(c.getString(11));
                m.setHddmodel(c.getString(12));
                m.setHddSubType(c.getString(13));
                m.setNowTime(c.getLong(14));
                m.setPushType(c.getInt(15));
                m.setSelected(c.getInt(16) != 0);
                // Face info is rebuilt only when the group id or group name is non-null; an alarm
                // with only the face id or face name set comes back without it.
                if (!c.isNull(17) || !c.isNull(18)) {
                    FaceAlarmInfo face = new FaceAlarmInfo();
                    face.setGroupId(c.getString(17));
                    face.setGroupName(c.getString(18));
                    face.setFaceId(c.getString(19));
                    face.setFaceName(c.getString(20));
                    m.setFaceAlarmInfo(face);
                }
                RSAlarmInfo info = new RSAlarmInfo(m);
                info.setPrimaryKey(c.getLong(0));
                list.add(info);
            }
        }
        return list;
    }
}
