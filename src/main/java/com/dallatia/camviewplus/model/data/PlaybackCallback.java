package com.dallatia.camviewplus.model.data;

/**
 * Called by the device SDK (JniHandler) for a remote-playback session.
 */
public interface PlaybackCallback {
    /**
     * @param status an RSDefine.RSErrorCode value: rs_success when the record plays
     */
    void playback_status_callback(int status);
}
