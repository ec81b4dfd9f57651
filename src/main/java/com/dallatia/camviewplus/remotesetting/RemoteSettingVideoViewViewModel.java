/*
 * Wraps one RSPreview that plays a channel's sub stream and reports status back to this object.
 * setRsChannel must come before startPlay, which passes the stored channel; stopPlay ends that
 * preview.
 */
package com.dallatia.camviewplus.remotesetting;

import com.dallatia.camviewplus.functions.RSPreview;
import com.dallatia.camviewplus.model.data.PreviewCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;

/**
 * Plays the sub stream of one channel behind the area grid.
 */
public class RemoteSettingVideoViewViewModel implements PreviewCallback {
    private final RSPreview rsPreview = new RSPreview();
    private RSChannel rsChannel;

    public void setRsChannel(RSChannel rsChannel) {
        this.rsChannel = rsChannel;
    }

    public void startPlay() {
        // Passes this object as the callback, so status arrives at preview_status_callback.
        rsPreview.startPlay(rsChannel, RSDefine.StreamType.SubStream, this);
    }

    public void stopPlay() {
        rsPreview.stopPlay();
    }

    /**
     * The grid works the same whether the video plays or not, so the status changes nothing.
     */
    @Override
    public void preview_status_callback(int status) {
    }
}
