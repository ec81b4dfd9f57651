/*
 * Wraps one native face-parameter session. startHumanFaceParam opens it for a device and stores
 * its id, sendHumanFaceParam passes JSON to it, and stopHumanFaceParam closes it and forgets the
 * id.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.FaceIntelligenceCallback;
import com.dallatia.camviewplus.model.data.RSDefine;

public class RSFaceIntelligence {

	/**
	 * -1 while no session is open. A positive value means a native session is open.
	 */
	private long session_id = -1;

	public RSDefine.RSErrorCode startHumanFaceParam(long deviceId, FaceIntelligenceCallback callback) {
		session_id = JniHandler.rs_start_human_face_param(deviceId, callback);
		// An id of zero or below counts as failure.
		return session_id > 0 ? RSDefine.RSErrorCode.rs_success : RSDefine.RSErrorCode.rs_fail;
	}

	public RSDefine.RSErrorCode sendHumanFaceParam(String json) {
		if (session_id > 0) {
			// Without an open session nothing is sent.
			return RSDefine.RSErrorCode.valueOf(JniHandler.rs_send_human_face_param(session_id, json));
		}
		return RSDefine.RSErrorCode.rs_fail;
	}

	public RSDefine.RSErrorCode stopHumanFaceParam() {
		if (session_id > 0) {
			int ret = JniHandler.rs_stop_human_face_param(session_id);
			// Reset so that later sends, and a second stop, return rs_fail without calling native
			// code.
			session_id = -1;
			return RSDefine.RSErrorCode.valueOf(ret);
		}
		return RSDefine.RSErrorCode.rs_fail;
	}

	public long getSession_id() {
		return session_id;
	}
}
