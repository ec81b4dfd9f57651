/*
 * Handles taps in a device list by opening the remote-setting screen for the tapped device. A
 * connected device starts RemoteSettingActivity with its primary key, type value, wireless flag
 * and floodlight support. An offline device gets a toast instead. The channel number passed in is
 * not used, and the check and long-press callbacks do nothing.
 */
package com.dallatia.camviewplus.remotesetting;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.live.DeviceItemInterface;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

public class RemoteSettingViewModel extends BaseObservable implements DeviceItemInterface {
    private static final String TAG = RemoteSettingViewModel.class.getSimpleName();

    private MainActivity mainActivity;
    public AlarmInfoRepostiory alarmInfoRepostiory = AlarmInfoRepostiory.INSTANCE;

    public RemoteSettingViewModel(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void deviceItemClick(RSDevice device, int channelNo) {
        if (device.isConnected.get()) {

            boolean isWireless = device.isWirelessDevice();
            int deviceType = device.getmDeviceType().getValue();

            // Wireless devices are always sent as unsupported, so floodlight support is only
            // queried on wired ones.
            boolean isSupportFloodLight = isWireless? false:device.checkChannelSupportFloodLight();
            Intent intent = new Intent(mainActivity, RemoteSettingActivity.class);
            // These extra keys must match the names RemoteSettingActivity.onCreate reads.
            intent.putExtra("DevicePrimaryKey", device.getModel().getPrimaryKey());
            intent.putExtra("DeviceType", deviceType);
            intent.putExtra("IsWireless",isWireless);
            intent.putExtra("IsSupportFloodLight", isSupportFloodLight);
            mainActivity.startActivity(intent);

        } else {
            ToastUtils.showShort(R.string.PLAYBACK_SEARCH_RECORD_MSG_NOTONLINE);
        }

    }

    /**
     * Intentionally empty; nothing happens for check or long-press events on this screen.
     */
    @Override
    public void devCheckClick(RSDevice device, int channelNo) {

    }

    @Override
    public void deviceItemLongClick(View v, RSDevice device) {

    }
}
