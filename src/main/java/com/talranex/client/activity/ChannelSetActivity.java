/*
 * Builds a checkable list of every stored device's channels, with a parallel rows list that maps
 * each list position to what it stands for: null for the favorites row, an EyeHomeDevice for a
 * device row, a ChildInfo for a channel. Every tap is routed through onRow. It either finishes at
 * once with a result or, in request 4, adds or removes the channel in the selection that the OK
 * button returns. rows and labels must stay the same length and order, because one position
 * indexes both.
 */
package com.talranex.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talranex.client.R;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.ChildInfo;

import java.util.ArrayList;

/**
 * Channel picker of the live screen. Request 2 ("requestCode"): a tap on a channel returns it
 * (result 2, "devicename", "channel"). Request 4: the favorites row returns "isFavorite", a device
 * row the whole device (result 4), and the checked channels come back as "sel_list" on OK.
 * Channels now playing ("dataList", "channel:device:stop:index;") are marked.
 */
public class ChannelSetActivity extends Activity {
    /**
     * The entry at a position matches the label at that position; null marks the favorites row.
     */
    private final ArrayList<Object> rows = new ArrayList<Object>();
    /**
     * Channels checked so far in request 4, in the order they were checked.
     */
    private final ArrayList<ChildInfo> selected = new ArrayList<ChildInfo>();
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras, or no "requestCode", the screen falls back to 4, the multi-select mode
        // with favorites, device rows and OK.
        requestCode = extras == null ? 4 : extras.getInt("requestCode", 4);
        String playing = extras == null ? null : extras.getString("dataList");
        ArrayList<String> labels = new ArrayList<String>();
        if (requestCode == 4) {
            // Favorites and device rows exist only in request 4; in request 2 the list holds
            // channels only.
            rows.add(null);
            labels.add(getString(R.string.live_favorites));
        }
        for (EyeHomeDevice dev : DevicesManager.getInstance(this).getAllDevices()) {
            if (requestCode == 4) {
                rows.add(dev);
                labels.add(dev.getDeviceName());
            }
            for (int ch = 0; ch < dev.getChannelNum(); ch++) {
                String name = AppUtil.getChannelName(this, ch, dev, 0);
                rows.add(new ChildInfo(dev.getDeviceName(), name, ch, null));
                // Playing entries are separated by ";", and prefixing ";" to both sides makes the
                // match start at an entry boundary. Channel 1 of "cam" matches "1:cam:0:3;" but
                // not "11:cam:0:3;", and the trailing ":" keeps "cam" from matching "cam2".
                boolean on = playing != null && (";" + playing).contains(";" + ch + ":" + dev.getDeviceName() + ":");
                labels.add("  " + dev.getDeviceName() + " " + name + (on ? " *" : ""));
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setId(R.id.channel_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // Multiple-choice mode keeps each row's checked state, which onRow reads to add or remove
        // the channel.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isItemChecked already reflects this tap, because the ListView toggles the check
                // before it calls the listener.
                onRow(rows.get(position), list.isItemChecked(position));
            }
        });
        // Zero height with weight 1 lets the list take the space left above the OK button.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (requestCode == 4) {
            Button ok = new Button(this);
            ok.setId(R.id.channel_ok);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("sel_list", selected);
                    finishWith(4, data);
                }
            });
            layout.addView(ok);
        }
        setContentView(layout);
    }

    private void onRow(Object row, boolean checked) {
        Bundle data = new Bundle();
        // Favorites and device rows finish at once with result 4, even in the middle of a
        // selection, so channels checked so far are not returned.
        if (row == null) {
            data.putBoolean("isFavorite", true);
            finishWith(4, data);
        } else if (row instanceof EyeHomeDevice) {
            data.putString("devicename", ((EyeHomeDevice) row).getDeviceName());
            finishWith(4, data);
        } else if (requestCode == 2) {
            data.putString("devicename", ((ChildInfo) row).getDeviceName());
            data.putInt("channel", ((ChildInfo) row).getChannel());
            finishWith(2, data);
        } else if (checked) {
            selected.add((ChildInfo) row);
        } else {
            // The same rows object is passed on uncheck, so this removes the instance added when
            // it was checked.
            selected.remove(row);
        }
    }

    private void finishWith(int resultCode, Bundle data) {
        // The extras ride on an empty Intent, and finish delivers them to the caller's activity
        // result.
        setResult(resultCode, new Intent().putExtras(data));
        finish();
    }
}
