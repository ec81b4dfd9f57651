package com.dallatia.camviewplus;

import android.content.ClipData;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.camviewplus.about.AboutActivity;
import com.dallatia.camviewplus.bus.RxBus;
import com.dallatia.camviewplus.help.HelpActivity;
import com.dallatia.camviewplus.live.DeviceItemInterface;
import com.dallatia.camviewplus.live.LiveFragment;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushSubscriptionActivity;
import com.dallatia.camviewplus.playback.RemotePlaybackActivity;
import com.dallatia.camviewplus.remotesetting.RemoteSettingViewModel;
import com.dallatia.camviewplus.utils.RSKeys;
import com.talranex.client.customwidget.AddDevicePopupWindow;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The device list: each saved device with its channels and online state. Devices that have not
 * tried to log in yet log in when the list shows, and log out when the app closes; a tap goes to
 * the item handler. An alarm opened from its notification (action ProcessPlayAlarmVideo, or the
 * RxBus event of the same name while the app is in the foreground) plays on the live wall or in
 * remote playback.
 */
public class MainActivity extends AppCompatActivity {
    private final List<RSDevice> devices = new ArrayList<>();
    private final DeviceAdapter adapter = new DeviceAdapter();
    private DeviceItemInterface deviceItemHandler;
    private AddDevicePopupWindow addDevicePopupWindow;
    private Disposable alarmEvents;

    private final Observable.OnPropertyChangedCallback connectedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_container, new LiveFragment()).commit();
        }
        deviceItemHandler = new RemoteSettingViewModel(this);
        addDevicePopupWindow = new AddDevicePopupWindow(this);
        ListView listView = findViewById(R.id.device_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deviceItemHandler.deviceItemClick(devices.get(position), -1);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                liveFragment().getDeviceItemHandler().deviceItemLongClick(view, devices.get(position));
                return true;
            }
        });
        findViewById(R.id.btn_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDevicePopupWindow.showPopupWindow(v);
            }
        });
        alarmEvents = RxBus.getInstance().register(ActionEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActionEvent>() {
                    @Override
                    public void accept(ActionEvent event) {
                        if (event.getEventType() == RSDefine.ActionEventType.ProcessPlayAlarmVideo) {
                            setIntent(new Intent(event.getEventType().getValue()).putExtras((Bundle) event.getData()));
                            if (liveFragment().isResumed()) {
                                openAlarm();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /** After the live wall has come back, so that an opened alarm's channel stays on it. */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        openAlarm();
    }

    private LiveFragment liveFragment() {
        return (LiveFragment) getSupportFragmentManager().findFragmentById(R.id.live_container);
    }

    /**
     * Opens the alarm of a ProcessPlayAlarmVideo intent once: its channel ("1" flags of
     * channelIndex, channel 0 last; the lowest) plays on the live wall for playModel "Live", else
     * in remote playback from the alarm's time.
     */
    private void openAlarm() {
        RSAlarmInfo alarm = (RSAlarmInfo) getIntent().getSerializableExtra(RSKeys.ALARM_INFO);
        if (alarm == null || !RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue().equals(getIntent().getAction())) {
            return;
        }
        getIntent().removeExtra(RSKeys.ALARM_INFO);
        AlarmInfoModel model = alarm.getAlarmInfoModel();
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPushID(model.getPushID().trim());
        String flags = model.getChannelIndex();
        RSChannel channel = device == null ? null : device.getChannelByNo(flags.length() - 1 - flags.lastIndexOf('1'));
        if (channel == null) {
            return;
        }
        if ("Live".equals(getIntent().getStringExtra(RSKeys.PLAY_MODEL))) {
            liveFragment().playChannel(channel);
        } else {
            startActivity(new Intent(this, RemotePlaybackActivity.class).putExtra(RSKeys.ALARM_TIME, model.getAlarmTimeFormat())
                    .putExtra(RSKeys.CHANNEL_KEY_PLAYBACK_INFO, channel.getModel().getPrimaryKey()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (RSDevice device : devices) {
            device.isConnected.removeOnPropertyChangedCallback(connectedCallback);
        }
        devices.clear();
        devices.addAll(DeviceRepostiory.INSTANCE.getDeviceList());
        for (RSDevice device : devices) {
            device.isConnected.addOnPropertyChangedCallback(connectedCallback);
            if (device.getmErrorCode() == null) {
                device.login();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.about).setIntent(new Intent(this, AboutActivity.class));
        menu.add(R.string.help).setIntent(new Intent(this, HelpActivity.class));
        menu.add(R.string.PLAYBACK_TITLE).setIntent(new Intent(this, RemotePlaybackActivity.class));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getIntent() == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(item.getIntent());
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alarmEvents.dispose();
        if (isFinishing()) {
            for (RSDevice device : devices) {
                device.isConnected.removeOnPropertyChangedCallback(connectedCallback);
                device.logout();
            }
        }
    }

    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public RSDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return devices.get(position).getModel().getPrimaryKey();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.device_list_item, parent, false);
            }
            RSDevice device = getItem(position);
            ((TextView) convertView.findViewById(R.id.device_name)).setText(device.getModel().getDevName());
            String state;
            if (device.isConnected.get()) {
                state = getString(R.string.device_online);
            } else if (device.getmErrorCode() != null) {
                state = getString(R.string.device_offline_error, device.getmErrorCode().name());
            } else {
                state = getString(R.string.device_offline);
            }
            ((TextView) convertView.findViewById(R.id.device_state)).setText(state);
            // each channel; a long press drags it onto a cell of the live wall
            ViewGroup channels = convertView.findViewById(R.id.device_channels);
            channels.removeAllViews();
            for (RSChannel channel : device.getChannelList()) {
                TextView name = (TextView) getLayoutInflater().inflate(R.layout.device_list_channel, channels, false);
                name.setText(channel.getModel().getChannelName());
                final String keys = device.getModel().getPrimaryKey() + "," + channel.getModel().getPrimaryKey();
                name.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return v.startDrag(ClipData.newPlainText("channel", keys), new View.DragShadowBuilder(v), null, 0);
                    }
                });
                channels.addView(name);
            }
            // the device's push subscription list
            convertView.findViewById(R.id.device_push).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, PushSubscriptionActivity.class)
                            .putExtra(RSKeys.DEVICE_PRIMARYKEY, getItem(position).getModel().getPrimaryKey()));
                }
            });
            return convertView;
        }
    }
}
