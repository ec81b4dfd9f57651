/*
 * startRecord takes a file name and a picture path, stopRecord ends recording, and both report an
 * RSErrorCode.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;

import org.json.JSONException;

/**
 * A session that can record its stream to a file.
 */
public interface IRecordInterface {
    RSDefine.RSErrorCode startRecord(String filename, String picturepath) throws JSONException;

    RSDefine.RSErrorCode stopRecord();
}
