/*
 * Starts and stops a two-way audio talk session on a device that is already logged in. It reuses
 * the device handle from the device's RSConnection and stores the native talk session handle,
 * where a positive handle counts as success.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;

import org.json.JSONException;
import org.json.JSONObject;

public class RSDeviceTalk {
	
	private long session_id = -1;

	public RSDefine.RSErrorCode startToDeviceTalk(RSChannel mChannel, Object context)
	{
		JSONObject jsonReq = new JSONObject();
		try {
			jsonReq.put("talk mode", "old mode");
			// Wireless devices get a 16000 Hz sample rate, others 8000 Hz.
			if (mChannel.getmDevice().isWirelessDevice()) {
				jsonReq.put("sample rate", 16000);
			} else {
				jsonReq.put("sample rate", 8000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonParams = jsonReq.toString();
		session_id = JniHandler.rs_start_talk_to_device(mChannel.getmDevice().getmConnection().getDevice_id(), jsonParams, context);
		if(session_id > 0)
		return RSDefine.RSErrorCode.rs_success;
		else
		return RSDefine.RSErrorCode.rs_fail;
	}
	
	public RSDefine.RSErrorCode stopTalk(){
		if(session_id > 0){
			int ret =JniHandler.rs_stop_talk(session_id);
			return RSDefine.RSErrorCode.valueOf(ret);
		}
		
		return RSDefine.RSErrorCode.rs_fail;
	}

	public long getSession_id() {
		return session_id;
	}



}
