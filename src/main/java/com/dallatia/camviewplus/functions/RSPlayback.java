/*
 * Controls remote playback of recorded video for one channel through JniHandler. startPlay needs
 * the device's connection to hold a native device handle. It builds a JSON request for channel,
 * stream, record type and time range, and stores the returned playback session handle in
 * session_id. Every other operation checks for a positive session_id and returns rs_fail, null or
 * 0 without calling native code when no session is open. stopPlay clears the handle, so a new
 * startPlay is needed before further control calls.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.PlaybackCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.RSLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RSPlayback implements IRecordInterface{
	/**
	 * Playback session handle. It is set only from a positive native result and reset to -1 by
	 * stopPlay.
	 */
	private long session_id = -1;
	
	public RSDefine.RSErrorCode startPlay(RSChannel mChannel, String beginTime, String endTime, 
			RSDefine.StreamType streamType, int RecordType, PlaybackCallback callback)
	{
		long device_id = mChannel.getmDevice().getmConnection().getDevice_id();
		
		
		// No device handle means the device is not logged in, so no native call is made.
		if(device_id == -1)
			return RSDefine.RSErrorCode.rs_fail;
		
		JSONObject jsonReq = new JSONObject();
		// Main stream is the default. SubStream and MobileStream map to their own strings.
		String streamstr = "main stream";
		if (streamType == RSDefine.StreamType.SubStream)
        {
        	streamstr = "sub stream";
        }
        else if (streamType == RSDefine.StreamType.MobileStream)
        {
        	streamstr = "mobile stream";
        }
		// A JSONException is only printed, and the request is still sent with whatever keys were
		// added before it.
		try {
			jsonReq.put("channel", mChannel.getModel().getChannelNO());
			jsonReq.put("stream type", streamstr);
			// The record type is adjusted by SDKDefine.checkRecordType, which is told whether the
			// device is an IPC.
			jsonReq.put("record type", SDKDefine.checkRecordType(RecordType,mChannel.getmDevice().getmDeviceType() == RSDefine.RSDeviceType.IPC));
			jsonReq.put("begin time", beginTime);
			jsonReq.put("end time", endTime);
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		RSLog.e("RSPlayback", "===========>> RSPlayback recordType: " + SDKDefine.checkRecordType(RecordType,mChannel.getmDevice().getmDeviceType() == RSDefine.RSDeviceType.IPC));
		String jsonParams = jsonReq.toString();
		RSLog.e("RSPlayback","**************startPlay");
		long ret = JniHandler.rs_start_remote_playback(device_id, jsonParams, callback);
		// Zero or negative handles are treated as failure and leave session_id unchanged.
		if(ret > 0)
		{
			session_id = ret;
			return RSDefine.RSErrorCode.rs_success;
		}
		else
		{
			return RSDefine.RSErrorCode.rs_fail;
		}
		
	}
	
	public RSDefine.RSErrorCode stopPlay()
	{
		
		if(session_id > 0)
		{
			// The handle is copied before session_id is reset so the background thread stops the
			// right session. The native stop runs off the calling thread, and the method returns
			// success without waiting for its result.
			final long sessionID = session_id;
			new Thread(){
				public void run() {
					RSLog.e("RSPlayback","**************stopPlay");
					JniHandler.rs_stop_playback(sessionID);
				};
			}.start();
			session_id = -1;
			return RSDefine.RSErrorCode.rs_success;
		}
		
		return RSDefine.RSErrorCode.rs_fail;
	}
	
	public String getCurrentTime()
	{
		
		if (session_id > 0)
		{
			String timestr = JniHandler.rs_get_current_time(session_id);
			if (timestr == null)
			{
				return null;
			}
			else
			{
				return timestr;
			}
		}
		else
			return null;
	}

	public long getCurrentTimeMillisecond() {
		if (session_id > 0) {
			// A result of 0 stands for no open session.
			long mills = JniHandler.rs_get_current_time_millisecond(session_id);
			return mills;
		} else {
			return 0;
		}
	}
	public RSDefine.RSErrorCode dragSeekByTime(String time)
	{
		
		if (session_id > 0)
		{
			int ret = JniHandler.rs_seek_by_time(session_id, time);
			return RSDefine.RSErrorCode.valueOf(ret);
		}
		else
			return RSDefine.RSErrorCode.rs_fail;
	}
	
	public RSDefine.RSErrorCode setPlayMode(String type)
	{
		if(session_id > 0)
		{
			JSONObject jsonReq = new JSONObject();
			try {
				jsonReq.put("operation type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int ret =JniHandler.rs_set_play_mode(session_id, jsonReq.toString());
			return RSDefine.RSErrorCode.valueOf(ret);
		}
		else
			return RSDefine.RSErrorCode.rs_fail;
	}
	public RSDefine.RSErrorCode changeStreamType(RSDefine.StreamType streamType) throws JSONException
	{
		
		if(session_id > 0)
		{
			int ret = 0;
			JSONObject jsonReq = new JSONObject();
			String streamstr = "main stream";
			// Only main and sub are distinguished here. Unlike in startPlay, MobileStream is sent
			// as main stream.
			if (streamType == RSDefine.StreamType.SubStream)
			{
				streamstr = "sub stream";
			}
			else
			{
				streamstr = "main stream";
			}
			jsonReq.put("stream type", streamstr);
			 ret =JniHandler.rs_switch_stream_type(session_id, jsonReq.toString());
			
			return RSDefine.RSErrorCode.valueOf(ret);
		}
		else
			return RSDefine.RSErrorCode.rs_fail;
	}

	public RSDefine.RSErrorCode capture( String picName) throws JSONException
	{
		if(session_id > 0)
		{
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("picture name", picName);
			int ret =JniHandler.rs_capture_picture(session_id, jsonReq.toString());
			return RSDefine.RSErrorCode.valueOf(ret);
		}
		else
			return RSDefine.RSErrorCode.rs_fail;
	}

    @Override
    public RSDefine.RSErrorCode startRecord( String filPath, String picPath) throws JSONException {
        if(session_id > 0)
        {
			// The file and picture paths go to the native recorder as one JSON request.
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("file name", filPath);
			jsonReq.put("picture name", picPath);
			int ret =JniHandler.rs_start_record(session_id, jsonReq.toString());
			return RSDefine.RSErrorCode.valueOf(ret);
        }
        else
            return RSDefine.RSErrorCode.rs_fail;
    }

    @Override
    public RSDefine.RSErrorCode stopRecord() {
        if (session_id > 0)
        {
			int ret =JniHandler.rs_stop_record(session_id);
			return RSDefine.RSErrorCode.valueOf(ret);
        }
        else
            return RSDefine.RSErrorCode.rs_fail;
    }
	
	public RSDefine.RSErrorCode openSound(){
		if (session_id > 0){
			int ret =JniHandler.rs_open_sound(session_id);
			return RSDefine.RSErrorCode.valueOf(ret);
		}else {
			return RSDefine.RSErrorCode.rs_fail;
		}
	}
	
	public RSDefine.RSErrorCode closeSound(){
		if (session_id > 0){
			int ret =JniHandler.rs_close_sound(session_id);
			return RSDefine.RSErrorCode.valueOf(ret);
		}else {
			return RSDefine.RSErrorCode.rs_fail;
		}
	}
	
	public RSDefine.RSErrorCode setFishEyeMode(int mode){
		if (session_id > 0){
			int ret =JniHandler.rs_set_fishsye_mode(session_id, mode);
			return RSDefine.RSErrorCode.valueOf(ret);
		}else {
			return RSDefine.RSErrorCode.rs_fail;
		}
	}

    public RSDefine.RSErrorCode fisheyePtzControl(String ptzParams){
        if (session_id>0){
            int ret = JniHandler.rs_fisheye_ptz_control(session_id, ptzParams);
			return RSDefine.RSErrorCode.valueOf(ret);
        }else {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }

	public long getSessionid()
	{
		return session_id;
	}
}
