/*
 * Pairs a stored ChannelModel with its owning RSDevice and with observable flags that data-bound
 * views watch. The flags start false and the stream type starts at SubStream.
 */
package com.dallatia.camviewplus.model.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dallatia.camviewplus.model.ChannelModel;

/**
 * A channel of a device with its live state.
 */
public class RSChannel {
    private final RSDevice mDevice;
    private final ChannelModel model;

    public ObservableField<RSDefine.StreamType> streamTypeObservable = new ObservableField<>(RSDefine.StreamType.SubStream);
    public ObservableBoolean isPreviewPlaying = new ObservableBoolean(false);
    public ObservableBoolean isPlaybackPlaying = new ObservableBoolean(false);
    public ObservableBoolean isSleep = new ObservableBoolean(false);
    /**
     * RSDevice sets this for all of its channels at once when a login succeeds or fails and on
     * logout.
     */
    public ObservableBoolean isOnline = new ObservableBoolean(false);

    public RSChannel(RSDevice device, ChannelModel model) {
        this.mDevice = device;
        this.model = model;
    }

    public RSDevice getmDevice() {
        return mDevice;
    }

    public ChannelModel getModel() {
        return model;
    }
}
