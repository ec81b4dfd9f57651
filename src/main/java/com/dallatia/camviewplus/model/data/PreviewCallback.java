package com.dallatia.camviewplus.model.data;

/**
 * Called by the device SDK (JniHandler) for a live-preview session.
 */
public interface PreviewCallback {
    /**
     * @param status an RSDefine.RSErrorCode value: rs_success when the stream plays
     */
    void preview_status_callback(int status);
}
