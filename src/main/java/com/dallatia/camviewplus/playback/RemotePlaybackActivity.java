/*
 * Lists every channel of every known device and plays up to four checked ones through
 * RemotePlaybackGridAdapter, one cell each, with each cell driven by its
 * RemotePlaybackVideoViewViewModel. Snapshot, record, stream, sound and fisheye act on the
 * selected cell, while speed, pause and record type act on all cells. A one-second tick refreshes
 * the cell labels, the seek bar, the day's records and the thumbnails. onStop saves the adapter's
 * channel infos and split mode, restore reads them back in onCreate, and onDestroy stops the tick
 * and releases the players.
 */
package com.dallatia.camviewplus.playback;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.RSGridView;
import com.dallatia.camviewplus.functions.SDKDefine;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.RSKeys;
import com.dallatia.camviewplus.utils.SharePreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Remote playback: up to four channels of a day played in step on the playback grid, with month
 * search, record type, time bar, speed and the cell tools. The wall is saved when the screen
 * stops and comes back when it opens again. Opened for an alarm (extras "channelKeyPlayBackInfo"
 * and "AlarmTime"), it plays that channel from the alarm's time.
 */
public class RemotePlaybackActivity extends AppCompatActivity implements RemotePlaybackGridAdapterInterface,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Maps a record-type spinner position to its SDK record type, so the spinner entries must be
     * in this order; restore maps back the same way.
     */
    private static final int[] RECORD_TYPES = {SDKDefine.RecordType.AllRecord, SDKDefine.RecordType.NormalRecord,
            SDKDefine.RecordType.AlarmRecord, SDKDefine.RecordType.MotionRecord, SDKDefine.RecordType.IORecord};
    /**
     * Maps a speed spinner position to a play mode, from 16 times slower to 16 times faster.
     */
    private static final String[] SPEEDS = {SDKDefine.PLAY_MODE_16_TIMES_SLOWER, SDKDefine.PLAY_MODE_8_TIMES_SLOWER,
            SDKDefine.PLAY_MODE_4_TIMES_SLOWER, SDKDefine.PLAY_MODE_2_TIMES_SLOWER, SDKDefine.PLAY_MODE_NORMAL,
            SDKDefine.PLAY_MODE_2_TIMES_FASTER, SDKDefine.PLAY_MODE_4_TIMES_FASTER, SDKDefine.PLAY_MODE_8_TIMES_FASTER,
            SDKDefine.PLAY_MODE_16_TIMES_FASTER};

    /**
     * Holds every channel in device-list order; a position here is the same row in mChannelList.
     */
    private final List<RSChannel> mChannels = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private RemotePlaybackGridAdapter mAdapter;
    private RSGridView mGridView;
    /**
     * Holds the cell the adapter last reported; it can go stale when the grid changes, which
     * selected() checks.
     */
    private RemotePlaybackVideoViewViewModel mSelected;
    private ListView mChannelList;
    private EditText mDate, mStart;
    private Spinner mRecordType, mSpeed;
    private TextView mDays, mRecords;
    private SeekBar mSeek;
    private LinearLayout mThumbnails;
    private Button mFishEye;
    /**
     * Holds the fisheye mode shown on the button; it cycles 0 to 3 and advances only when the
     * player accepts the new mode.
     */
    private int mFishEyeMode;

    /**
     * Reposts itself every second until onDestroy removes it.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showTime();
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_playback);
        setTitle(R.string.PLAYBACK_TITLE);
        mGridView = findViewById(R.id.playback_grid);
        mChannelList = findViewById(R.id.playback_channels);
        mDate = findViewById(R.id.playback_date);
        mStart = findViewById(R.id.playback_start);
        mRecordType = findViewById(R.id.playback_record_type);
        mSpeed = findViewById(R.id.playback_speed);
        mDays = findViewById(R.id.playback_days);
        mRecords = findViewById(R.id.playback_records);
        mSeek = findViewById(R.id.playback_seek);
        mThumbnails = findViewById(R.id.playback_thumbnails);
        mFishEye = findViewById(R.id.playback_fisheye);
        mFishEye.setText(getString(R.string.PLAYBACK_FISHEYE, mFishEyeMode));

        // Fills names and mChannels in the same order so list rows map to channels.
        List<String> names = new ArrayList<>();
        for (RSDevice device : DeviceRepostiory.INSTANCE.getDeviceList()) {
            for (RSChannel channel : device.getChannelList()) {
                mChannels.add(channel);
                names.add(device.getModel().getDevName() + " " + channel.getModel().getChannelName());
            }
        }
        mChannelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Starts at today from midnight; later code slices this text at fixed positions, so it
        // must stay in yyyy-MM-dd form.
        mDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        mStart.setText("00:00:00");
        for (int id : new int[]{R.id.playback_search, R.id.playback_play, R.id.playback_pause, R.id.playback_frame,
                R.id.playback_stream, R.id.playback_capture, R.id.playback_record, R.id.playback_sound, R.id.playback_fisheye}) {
            findViewById(id).setOnClickListener(this);
        }
        // Position 4 of SPEEDS is normal speed.
        mSpeed.setSelection(4);
        mRecordType.setOnItemSelectedListener(this);
        mSpeed.setOnItemSelectedListener(this);
        mSeek.setOnSeekBarChangeListener(this);

        mAdapter = new RemotePlaybackGridAdapter(this, new ArrayList<RemotePlaybackInfo>(), this);
        mGridView.setAdapter(mAdapter);
        // Runs before the alarm check, so an alarm's channel, date and start time override what
        // was restored.
        restore();
        // an alarm opened from its notification: its channel from the alarm's time
        RSChannel alarmChannel = channelByKey(getIntent().getLongExtra(RSKeys.CHANNEL_KEY_PLAYBACK_INFO, -1));
        String alarmTime = getIntent().getStringExtra(RSKeys.ALARM_TIME);
        if (alarmChannel != null && alarmTime != null) {
            // channelByKey only returns members of mChannels, so indexOf finds a real row.
            mChannelList.setItemChecked(mChannels.indexOf(alarmChannel), true);
            // The alarm time is "yyyy-MM-dd HH:mm:ss": its first ten characters are the date, and
            // from index 11 on it is the clock time.
            mDate.setText(alarmTime.substring(0, 10));
            mStart.setText(alarmTime.substring(11));
            play();
        }
        mHandler.post(mTick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop, not only on finish, so the wall comes back even after the app is
        // killed in the background.
        SharePreferenceUtil.setString(this, RSKeys.CHANNEL_INFOS_PLAYBACK, mAdapter.getStopChannelsInfo());
        SharePreferenceUtil.setInt(this, RSKeys.SPLIT_MODE_PLAYBACK, mAdapter.getmShowView());
    }

    @Override
    protected void onDestroy() {
        // The tick is removed first so that showTime never runs against released players.
        mHandler.removeCallbacks(mTick);
        mAdapter.cleanAllPlayers();
        mAdapter.unRegisterEvent();
        super.onDestroy();
    }

    /** Puts the channels saved by onStop back in their cells, each at the time it was left at. */
    private void restore() {
        JSONArray saved;
        Map<Integer, RemotePlaybackInfo> map = new HashMap<>();
        try {
            // A missing preference reads as an empty array, which leaves the grid empty.
            saved = new JSONArray(SharePreferenceUtil.getString(this, RSKeys.CHANNEL_INFOS_PLAYBACK, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject info = saved.getJSONObject(i);
                // A channel that is no longer in the device list gives null and its entry is
                // skipped.
                RSChannel channel = channelByKey(info.getLong(RSKeys.CHANNEL_KEY_PLAYBACK_INFO));
                String time = info.getString(RSKeys.CTIME_PLAYBACK_INFO);
                if (channel != null) {
                    // Keyed by the saved cell index; each cell plays from its saved time to the
                    // end of that day.
                    map.put(info.getInt(RSKeys.INDEX_PLAYBACK_INFO), new RemotePlaybackInfo(channel,
                            RSDefine.StreamType.valueOf(info.getString(RSKeys.STREAMTYPE_PLAYBACK_INFO)),
                            info.getInt(RSKeys.RECORDTYPE_PLAYBACK_INFO), time, time.substring(0, 10) + " 23:59:59"));
                    // Each restored entry overwrites the date and the record-type spinner, so the
                    // last restored channel's values are the ones shown.
                    mDate.setText(time.substring(0, 10));
                    for (int type = 0; type < RECORD_TYPES.length; type++) {
                        if (RECORD_TYPES[type] == info.getInt(RSKeys.RECORDTYPE_PLAYBACK_INFO)) {
                            mRecordType.setSelection(type);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry ends the restore with the grid left empty, though the date or
            // record type may already have changed.
            return;
        }
        if (!map.isEmpty()) {
            mAdapter.replaceMapData(map);
            // Reapplies the saved split mode, or 4 when none was saved.
            mAdapter.setShowView(SharePreferenceUtil.getInt(this, RSKeys.SPLIT_MODE_PLAYBACK, 4), false);
        }
    }

    /**
     * Searches by primary key; it returns null when nothing matches, as for the -1 used when the
     * extra is missing.
     */
    private RSChannel channelByKey(long channelKey) {
        for (RSChannel channel : mChannels) {
            if (channel.getModel().getPrimaryKey() == channelKey) {
                return channel;
            }
        }
        return null;
    }

    /** The players of the cells on screen. */
    private List<RemotePlaybackVideoViewViewModel> viewModels() {
        // Reads the grid's current child views, so only cells that exist as views are included.
        List<RemotePlaybackVideoViewViewModel> list = new ArrayList<>();
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            list.add(((RemotePlaybackVideoView) mGridView.getChildAt(i)).getVideoViewModel());
        }
        return list;
    }

    private RemotePlaybackVideoViewViewModel selected() {
        // Falls back to the first cell when nothing was selected or the selected cell is no longer
        // on screen.
        return mSelected != null && viewModels().contains(mSelected) ? mSelected : viewModels().get(0);
    }

    private void play() {
        // Each checked channel plays the main stream of the chosen record type, from the entered
        // start time to the end of the day.
        List<RemotePlaybackInfo> list = new ArrayList<>();
        SparseBooleanArray checked = mChannelList.getCheckedItemPositions();
        String date = mDate.getText().toString();
        for (int i = 0; i < mChannels.size(); i++) {
            if (checked.get(i)) {
                list.add(new RemotePlaybackInfo(mChannels.get(i), RSDefine.StreamType.MainStream,
                        RECORD_TYPES[mRecordType.getSelectedItemPosition()], date + " " + mStart.getText(), date + " 23:59:59"));
            }
        }
        // Needs one to four checked channels; otherwise the grid is left as it is and a message
        // asks for a selection.
        if (list.isEmpty() || list.size() > 4) {
            Toast.makeText(this, R.string.PLAYBACK_MSG_SELECT_CHANNEL, Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.replaceListData(list);
    }

    private void monthSearch() {
        // The month is the first seven characters of the date text (yyyy-MM).
        mAdapter.startMonthSearch(mDate.getText().toString().substring(0, 7), RECORD_TYPES[mRecordType.getSelectedItemPosition()]);
        // The TreeSet merges and sorts the days, so cells reporting 3, 12 and 12, 20 show "3, 12,
        // 20".
        TreeSet<Integer> days = new TreeSet<>();
        for (RemotePlaybackVideoViewViewModel viewModel : viewModels()) {
            days.addAll(viewModel.getMonthDays());
        }
        mDays.setText(days.isEmpty() ? getString(R.string.PLAYBACK_DAYS_NONE) : getString(R.string.PLAYBACK_DAYS, TextUtils.join(", ", days)));
    }

    /** The cells' times, and the time bar, records and thumbnails of the selected cell. */
    private void showTime() {
        for (RemotePlaybackVideoViewViewModel viewModel : viewModels()) {
            viewModel.updateTime();
        }
        RemotePlaybackVideoViewViewModel viewModel = selected();
        String time = viewModel.getCurrentTime();
        // Leaves the seek bar alone while it is pressed, so the tick doesn't pull the thumb from
        // under the user's finger.
        if (time != null && !mSeek.isPressed()) {
            String[] hms = time.substring(11).split(":");
            // Gives seconds since midnight: 01:02:03 becomes 3600 + 120 + 3 = 3723.
            mSeek.setProgress(Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]));
        }
        mRecords.setText(TextUtils.join("  ", viewModel.getDayRecords()));
        List<String> paths = viewModel.getThumbnailPaths();
        // Rebuilds the strip only when the count changes, so the files are not decoded every
        // second; each new thumbnail path changes the count.
        if (mThumbnails.getChildCount() != paths.size()) {
            mThumbnails.removeAllViews();
            for (String path : paths) {
                ImageView image = new ImageView(this);
                image.setImageBitmap(BitmapFactory.decodeFile(path));
                // Zero width with weight 1 shares the strip equally among the thumbnails.
                mThumbnails.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    private void setPlayMode(String mode) {
        // Applied to every cell so the channels stay in step.
        for (RemotePlaybackVideoViewViewModel viewModel : viewModels()) {
            viewModel.setPlayMode(mode);
        }
    }

    @Override
    public void onClick(View v) {
        RemotePlaybackVideoViewViewModel viewModel = selected();
        // A toggle reports its new checked state; a plain button counts as off.
        boolean on = v instanceof CompoundButton && ((CompoundButton) v).isChecked();
        // Stays success for actions that report no result, such as play and search.
        RSErrorCode ret = RSErrorCode.rs_success;
        int id = v.getId();
        if (id == R.id.playback_play) {
            play();
        } else if (id == R.id.playback_search) {
            monthSearch();
        } else if (id == R.id.playback_pause) {
            // Unpausing goes back to the speed chosen in the spinner, not to normal speed.
            setPlayMode(on ? SDKDefine.PLAY_MODE_PAUSE : SPEEDS[mSpeed.getSelectedItemPosition()]);
        } else if (id == R.id.playback_frame) {
            // Single-frame stepping leaves the cells paused, so the pause toggle is set to match.
            setPlayMode(SDKDefine.PLAY_MODE_SINGLE_FRAME);
            ((ToggleButton) findViewById(R.id.playback_pause)).setChecked(true);
        } else if (id == R.id.playback_stream) {
            // The stream toggle when on means sub stream.
            ret = viewModel.changeStreamType(on ? RSDefine.StreamType.SubStream : RSDefine.StreamType.MainStream);
        } else if (id == R.id.playback_capture) {
            String path = viewModel.capture();
            ret = path == null ? RSErrorCode.rs_fail : ret;
            if (path != null) {
                Toast.makeText(this, getString(R.string.PLAYBACK_MSG_SNAPSHOT, path), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.playback_record && on) {
            ret = viewModel.startRecord();
        } else if (id == R.id.playback_record) {
            String path = viewModel.stopRecord();
            ret = path == null ? RSErrorCode.rs_fail : ret;
            if (path != null) {
                Toast.makeText(this, getString(R.string.PLAYBACK_MSG_RECORD, path), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.playback_sound) {
            ret = viewModel.setSound(on);
        } else if (id == R.id.playback_fisheye) {
            ret = viewModel.setFishEyeMode((mFishEyeMode + 1) % 4);
            // The mode advances only when the player accepts it: from 3 it tries 0 and stays at 3
            // if that fails.
            mFishEyeMode = ret == RSErrorCode.rs_success ? (mFishEyeMode + 1) % 4 : mFishEyeMode;
            mFishEye.setText(getString(R.string.PLAYBACK_FISHEYE, mFishEyeMode));
        }
        if (ret != RSErrorCode.rs_success) {
            // A failed toggle is flipped back, except when stopping a record fails: the view model
            // has already forgotten its record file, so the button stays off.
            if (v instanceof CompoundButton && (on || id != R.id.playback_record)) {
                ((CompoundButton) v).setChecked(!on);
            }
            Toast.makeText(this, R.string.PLAYBACK_MSG_FAILED, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Speed goes to every cell; the other spinner is the record type, which the adapter
        // applies.
        if (parent == mSpeed) {
            setPlayMode(SPEEDS[position]);
        } else {
            mAdapter.setRecordType(RECORD_TYPES[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int s = seekBar.getProgress();
        // Turns seconds back into clock time on the entered date, so 3723 gives "<date> 01:02:03";
        // the seek happens only when the user lets go.
        mAdapter.setPlayTime(String.format(Locale.US, "%s %02d:%02d:%02d", mDate.getText(), s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Grid events this screen does not act on.
     */
    @Override
    public void onSplitChangeed(boolean isSingle) {
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void pageIndexChanged(int oldIndex, int newIndex) {
    }

    @Override
    public void selectedView(RemotePlaybackVideoViewViewModel viewModel) {
        // Remembered for selected(), which checks that the cell is still on screen.
        mSelected = viewModel;
    }
}
