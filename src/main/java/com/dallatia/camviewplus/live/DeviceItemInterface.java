/*
 * LiveFragment hands out its LiveViewModel as this handler through getDeviceItemHandler.
 */
package com.dallatia.camviewplus.live;

import android.view.View;

import com.dallatia.camviewplus.model.data.RSDevice;

/**
 * Taps on the device list.
 */
public interface DeviceItemInterface {
    void deviceItemClick(RSDevice device, int channelNo);

    void devCheckClick(RSDevice device, int channelNo);

    void deviceItemLongClick(View v, RSDevice device);
}
