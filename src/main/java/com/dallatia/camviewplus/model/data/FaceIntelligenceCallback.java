/*
 * Declares the two callbacks a face-parameter session receives: the status as JSON text and the
 * replies as byte arrays.
 */
package com.dallatia.camviewplus.model.data;

/**
 * Called by the device SDK (JniHandler) for a face-parameter session: the session status as JSON
 * ({"status":"success"}) and each reply message as UTF-8 JSON bytes.
 */
public interface FaceIntelligenceCallback {
    void human_face_param_status_callback(String status);

    void human_face_param_data_callback(byte[] data);
}
