/*
 * Saves the wall through SharePreferenceUtil under three keys (the channel string from
 * LiveGridAdapter, the split mode and the current page) and rebuilds the wall from them. Each
 * saved channel key is resolved by searching every device in DeviceRepostiory, and entries that no
 * longer resolve are dropped. As the device-list listener it acts only on long presses.
 */
package com.dallatia.camviewplus.live;

import android.content.ClipData;
import android.content.Context;
import android.view.View;

import com.dallatia.camviewplus.customwidget.RSGridView;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.RSKeys;
import com.dallatia.camviewplus.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the live wall (channels by position, split, page) across leaving the screen. A wall
 * never saved is filled with the online channels of the devices; a saved empty wall stays empty.
 * A long press on a device of the device list drags it onto the wall.
 */
public class LiveViewModel implements DeviceItemInterface {
    /**
     * Cap for the auto-filled wall: the first 16 online channels in device order.
     */
    private static final int MAX_CHANNELS = 16;
    private final Context mContext;

    public LiveViewModel(Context context) {
        mContext = context;
    }

    /** A wall that never held a channel is not saved, so that the online channels fill it next time. */
    public void saveWall(LiveGridAdapter adapter, RSGridView gridView) {
        String channels = adapter.getStopChannels();
        // A missing key, not an empty one, marks a wall never saved. Example: on a first run with
        // nothing online the string is "" and there is no key, so nothing is stored and the next
        // restore fills the wall again. Once any string has been stored, even "", later empty
        // walls are saved too.
        if (channels.isEmpty() && SharePreferenceUtil.getString(mContext, RSKeys.PLAY_CHANNELS, null) == null) {
            return;
        }
        SharePreferenceUtil.setString(mContext, RSKeys.PLAY_CHANNELS, channels);
        SharePreferenceUtil.setInt(mContext, RSKeys.SPLIT_MODE, adapter.getmShowView());
        SharePreferenceUtil.setInt(mContext, RSKeys.CURRENT_PAGE, gridView.getCurrentPage());
    }

    public void restoreWall(LiveGridAdapter adapter, RSGridView gridView) {
        String saved = SharePreferenceUtil.getString(mContext, RSKeys.PLAY_CHANNELS, null);
        if (saved == null) {
            adapter.replaceListData(getOnlineChannels());
            adapter.notifyDataSetChanged();
            // Saves the fresh fill at once; if no channel was online, the rule in saveWall skips
            // the save.
            saveWall(adapter, gridView);
            return;
        }
        Map<Integer, RSChannel> map = new HashMap<>();
        // saved as "channelKey:position;" by LiveGridAdapter.getStopChannels
        for (String entry : saved.split(";")) {
            // Example: "12:0;7:3;" splits into "12:0" and "7:3" (the trailing empty piece is
            // dropped), mapping position 0 to channel key 12 and position 3 to key 7. A saved ""
            // gives one empty piece with no colon, so the map stays empty.
            String[] keys = entry.split(":");
            RSChannel channel = keys.length == 2 ? getChannel(Long.parseLong(keys[0])) : null;
            if (channel != null) {
                // If a position repeats, the last channel read for it wins.
                map.put(Integer.valueOf(keys[1]), channel);
            }
        }
        adapter.replaceMapData(map);
        // If a key is missing, the adapter keeps its current split and the grid goes to page 0.
        adapter.setShowView(SharePreferenceUtil.getInt(mContext, RSKeys.SPLIT_MODE, adapter.getmShowView()), false, false);
        gridView.setCurrentPage(SharePreferenceUtil.getInt(mContext, RSKeys.CURRENT_PAGE, 0));
    }

    private RSChannel getChannel(long channelKey) {
        for (RSDevice device : DeviceRepostiory.INSTANCE.getDeviceList()) {
            // Returns the channel with this key from the first device that has one.
            RSChannel channel = DeviceRepostiory.INSTANCE.getChannelByDeviceAndChannelKey(device.getModel().getPrimaryKey(), channelKey);
            if (channel != null) {
                return channel;
            }
        }
        return null;
    }

    private List<RSChannel> getOnlineChannels() {
        List<RSChannel> list = new ArrayList<>();
        for (RSDevice device : DeviceRepostiory.INSTANCE.getDeviceList()) {
            for (RSChannel channel : device.getChannelList()) {
                // The cap is checked for each channel, so the loop still walks every device after
                // the list is full.
                if (channel.isOnline.get() && list.size() < MAX_CHANNELS) {
                    list.add(channel);
                }
            }
        }
        return list;
    }

    @Override
    public void deviceItemClick(RSDevice device, int channelNo) {
    }

    @Override
    public void devCheckClick(RSDevice device, int channelNo) {
    }

    /** Drags the device (ClipData "device": its primary key), which LiveGridAdapter takes on a drop. */
    @Override
    public void deviceItemLongClick(View v, RSDevice device) {
        // The drag carries only the primary key as text, with no local state and no flags.
        v.startDrag(ClipData.newPlainText("device", String.valueOf(device.getModel().getPrimaryKey())),
                new View.DragShadowBuilder(v), null, 0);
    }
}
