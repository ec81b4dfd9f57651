/*
 * Wraps one native preview session for a channel. startPlay checks the channel's device
 * connection, builds JSON options and keeps the positive session id returned by
 * JniHandler.rs_start_preview. Capture, recording, sound, fisheye and stream-switch calls use the
 * same session_id field and return rs_fail while it is not above zero, so startPlay must succeed
 * first. stopPlay hands the native stop to a new thread and resets the id to -1, after which those
 * calls fail again.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.PreviewCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.model.data.RSDefine.StreamType;

import org.json.JSONException;
import org.json.JSONObject;

public class RSPreview implements ICaptureInterface, IRecordInterface {

	// 预览Session id
	private long session_id = -1;

	public RSErrorCode startPlay(RSChannel channel, StreamType stream_type, PreviewCallback callback) {

		// Each getter is checked in turn so that a missing channel, device or connection yields
		// rs_fail instead of a NullPointerException further down.
		if ((channel == null) || (channel.getmDevice() == null) || (channel.getmDevice().getmConnection() == null)) {
			return RSErrorCode.rs_fail;
		}

		long deviceid = channel.getmDevice().getmConnection().getDevice_id();

		// A device id of -1 is rejected like a missing connection, before any JSON is built or the
		// observable is touched.
		if (deviceid == -1) {
			return RSErrorCode.rs_fail;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("channel", channel.getModel().getChannelNO());
			object.put("auto connect", true);

			// A stream type matching none of the three branches, including null, leaves the
			// "stream type" key out of the JSON entirely.
			if (stream_type == StreamType.MainStream) {
				object.put("stream type", "main stream");
			} else if (stream_type == StreamType.SubStream) {
				object.put("stream type", "sub stream");
			} else if (stream_type == StreamType.MobileStream) {
				object.put("stream type", "mobile stream");
			}

		} catch (JSONException e) {
			// A JSON failure is only logged, and the native call still goes ahead with whatever
			// keys were already put.
			e.printStackTrace();
		}

		// The observable is set before the native start, so it shows the requested type even when
		// the start then fails.
		channel.streamTypeObservable.set(stream_type);

		long sessionid = JniHandler.rs_start_preview(deviceid, object.toString(), callback);

		// A result of 0 or below returns rs_fail and leaves any earlier session_id untouched.
		if (sessionid > 0) {
			session_id = sessionid;
			return RSErrorCode.rs_success;
		}

		return RSErrorCode.rs_fail;
	}

	public RSErrorCode stopPlay() {
		// The id is copied into a final local because the thread must stop this session while the
		// field is reset to -1 straight away.
		final long sessionID = session_id;
		if (session_id > 0) {
			// stopPlay returns without waiting for the native stop to finish.
			new Thread() {
				@Override
				public void run() {
					JniHandler.rs_stop_preview(sessionID);
				}
			}.start();
			// After the reset a second stopPlay returns rs_fail, and capture, record and sound
			// calls fail at once.
			session_id = -1;
			return RSErrorCode.rs_success;
		} else {
			return RSErrorCode.rs_fail;
		}

	}

	/**
	 * 图片抓图
	 * 
	 * @param picturename
	 *            图片名称（全路径）
	 * @throws JSONException 
	 */

	@Override
	public RSErrorCode capture(String picturename) throws JSONException {

		if (session_id > 0) {

			JSONObject object = new JSONObject();
			object.put("picture name", picturename);

			return RSErrorCode.valueOf(JniHandler.rs_capture_picture(session_id,
					object.toString()));
		}

		return RSErrorCode.rs_fail;
	}

	/**
	 * 录像开始
	 * 
	 * @param filename
	 *            录像名称 （全路径）
	 * @param picturepath
	 *            图片路径
	 * @throws JSONException 
	 */

	@Override
	public RSErrorCode startRecord(String filename, String picturepath) throws JSONException {

		if (session_id > 0) {

			JSONObject object = new JSONObject();
			object.put("file name", filename);
			// The picture path goes under the same "picture name" key that capture uses.
			object.put("picture name", picturepath);

			return RSErrorCode.valueOf(JniHandler.rs_start_record(session_id,
					object.toString()));
		}

		return RSErrorCode.rs_fail;
	}

	/**
	 * 录像结束
	 * 
	 */

	@Override
	public RSErrorCode stopRecord() {
		if (session_id > 0) {

			return RSErrorCode
					.valueOf(JniHandler.rs_stop_record(session_id));
		}
		return RSErrorCode.rs_fail;
	}

	/**
	 * 打开声音
	 * 
	 */
	public RSErrorCode openSound() {
		if (session_id > 0) {

			return RSErrorCode.valueOf(JniHandler.rs_open_sound(session_id));
		}
		return RSErrorCode.rs_fail;
	}

	/**
	 * 关闭声音
	 * 
	 */
	public RSErrorCode closeSound() {
		if (session_id > 0) {
			return RSErrorCode.valueOf(JniHandler.rs_close_sound(session_id));
		}
		return RSErrorCode.rs_fail;
	}

	/**
	 * 设置鱼眼模式
	 * 
	 */

	public RSErrorCode setFishEyeMode(int mode) {
		if (session_id > 0) {
			return RSErrorCode.valueOf(JniHandler.rs_set_fishsye_mode(
					session_id, mode));
		}
		return RSErrorCode.rs_fail;
	}

	/**
	 * 鱼眼云台控制
	 * 
	 */

	public RSErrorCode fisheyePtzControl(String ptz_control) {
		if (session_id > 0) {
			return RSErrorCode.valueOf(JniHandler.rs_fisheye_ptz_control(
					session_id, ptz_control));
		}
		return RSErrorCode.rs_fail;
	}

	/**
	 * 获取预览ID
	 * 
	 */
	public long getSessionid() {
		return session_id;
	}

	/**
	 * 切换码流类型
	 * 
	 */
	public RSErrorCode changeStreamType(RSChannel channel, StreamType stream_type) throws JSONException {
		if (session_id > 0) {
			JSONObject object = new JSONObject();
			// Defaulting to "sub stream" means an unmatched type still sends a value here, unlike
			// startPlay, which omits the key.
			String type = "sub stream";

			if (stream_type == StreamType.MainStream) {
				type = "main stream";
			} else if (stream_type == StreamType.SubStream) {
				type = "sub stream";
			} else if (stream_type == StreamType.MobileStream) {
				type = "mobile stream";
			}

			object.put("stream type", type);

			// The observable changes before the native switch and is not put back if the switch
			// reports an error.
			channel.streamTypeObservable.set(stream_type);

			return RSErrorCode.valueOf(JniHandler.rs_switch_stream_type(session_id,object.toString()));
		}
		return RSErrorCode.rs_fail;
	}

}
