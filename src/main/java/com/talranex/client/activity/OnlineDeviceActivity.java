/*
 * Runs one device search through JniHandler in onCreate, parses its JSON array reply and shows one
 * line per device. found keeps the JSON objects in the same order as the lines, so a tap's
 * position picks the device. The chosen name, IP and port go to DeviceAddActivity, and this screen
 * closes.
 */
package com.talranex.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dallatia.camviewplus.functions.JniHandler;
import com.talranex.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices that answer a LAN search; tapping one opens DeviceAddActivity with its name,
 * address and port filled in.
 */
public class OnlineDeviceActivity extends Activity {
    private final List<JSONObject> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_device);
        List<String> rows = new ArrayList<>();
        try {
            // The search runs on the main thread inside onCreate, so the screen appears only after
            // it returns.
            JSONArray array = new JSONArray(JniHandler.rs_search_device());
            for (int i = 0; i < array.length(); i++) {
                JSONObject dev = array.getJSONObject(i);
                found.add(dev);
                // optString and optInt give "" and 0 for missing keys, so an incomplete entry is
                // still listed; an empty object shows as "  :0".
                rows.add(dev.optString("name") + "  " + dev.optString("ip") + ":" + dev.optInt("port"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView listView = (ListView) findViewById(R.id.online_list);
        // With no devices found, the empty view shows instead of the list.
        listView.setEmptyView(findViewById(R.id.online_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject dev = found.get(position);
                Intent intent = new Intent(OnlineDeviceActivity.this, DeviceAddActivity.class);
                intent.putExtra("name", dev.optString("name"));
                intent.putExtra("address", dev.optString("ip"));
                // A port of 0 makes DeviceAddActivity leave its port field empty.
                intent.putExtra("port", dev.optInt("port"));
                startActivity(intent);
                // Because this screen finishes, going back from the add screen skips this list.
                finish();
            }
        });
    }
}
