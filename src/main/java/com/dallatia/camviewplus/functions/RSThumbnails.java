/*
 * Starts and stops native thumbnail sessions, either for a channel's recordings over a time range
 * or for a local file, by passing JSON options and a callback to JniHandler. Both start methods
 * write the returned id into the single session_id field, so one instance tracks one session, and
 * the input and stop methods act on whatever id was stored last.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.model.data.RSDefine.StreamType;
import com.dallatia.camviewplus.playback.RemotePlaybackInfo;
import com.dallatia.camviewplus.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RSThumbnails {

	// 缩略图Session id
	private long session_id = -1;

	public RSErrorCode startPlayBackThumbnails(RemotePlaybackInfo info,Object callback,Boolean reverse_callback) {

		JSONObject object = new JSONObject();

		try {
			object.put("channel",info.getmChannel().getModel().getChannelNO());
			// Every stream type other than SubStream, MobileStream included, is sent as "main
			// stream".
			object.put("stream type",info.getmStreamType()== StreamType.SubStream ? "sub stream" : "main stream");
			object.put("record type", info.getRecordType());
			object.put("begin time", info.getmBeginTime());
			object.put("end time", info.getmEndTime());
			// Thumbnails are requested as jpeg files in AppUtil.tempPath.
			object.put("file directory", AppUtil.tempPath);
			object.put("picture type", "jpeg");
			object.put("reverse callback", reverse_callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long session = JniHandler.rs_start_playback_thumbnails(info.getmChannel().getmDevice().getmConnection().getDevice_id(),object.toString(),callback);
		// The id is stored before it is checked, so a failed start replaces any earlier id with
		// the non-positive result, and stopPlayBackThumbnails then makes no native call.
		session_id = session;
		if(session > 0){
			return RSErrorCode.rs_success;
		}
		return RSErrorCode.rs_fail;
	}

	public RSErrorCode stopPlayBackThumbnails(){
		// Starting at -1 means that with no session the method returns rs_fail; otherwise success
		// needs a native result above zero.
		long ret = -1;
		if(session_id > 0){
			ret =JniHandler.rs_stop_playback_thumbnails(session_id);
			session_id = -1;
		}

		if(ret >0){
			return RSErrorCode.rs_success;
		}else{
			return RSErrorCode.rs_fail;
		}
	}
	
	public RSErrorCode startLocalPlayBackThumbnails(String filePath,Object callback) {

		JSONObject object = new JSONObject();

		try {
			object.put("file name",filePath);
			object.put("picture type","jpeg");
			// Local thumbnails are requested at a fixed size of 100 by 100.
			object.put("width",100);      
			object.put("height", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long session = JniHandler.rs_start_local_playback_thumbnails(object.toString(),callback);
		session_id = session;
		if(session > 0){
			return RSErrorCode.rs_success;
		}
		return RSErrorCode.rs_fail;
	}

	/**
	 * A native result of zero or more counts as success here, while the remote stop needs more
	 * than zero.
	 */
	public RSErrorCode inputLocalPlaybackTime(long time){
		long ret = JniHandler.rs_input_local_playback_time(session_id, time);
		if(ret >=0){
			return RSErrorCode.rs_success;
		}
		return RSErrorCode.rs_fail;
	}
	
	public RSErrorCode stopLocalPlaybackThumbnails() {
		long ret = JniHandler.rs_stop_local_playback_thumbnails(session_id);
		if(ret >=0){
			return RSErrorCode.rs_success;
		}
		return RSErrorCode.rs_fail;
	}
}
