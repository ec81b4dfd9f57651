/*
 * capture reports an RSErrorCode for the given picture name and may throw JSONException.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;

import org.json.JSONException;

/**
 * A session that can save a snapshot of its stream.
 */
public interface ICaptureInterface {
    RSDefine.RSErrorCode capture(String picturename) throws JSONException;
}
