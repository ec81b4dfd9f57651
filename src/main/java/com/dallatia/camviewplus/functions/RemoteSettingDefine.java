/*
 * Holds the constants for remote settings: string message types, integer parameter codes with an
 * enum of settings pages, and the string keys used for init data.
 */
package com.dallatia.camviewplus.functions;

public class RemoteSettingDefine {

	/**
	 * Values are case-sensitive strings such as "GoBack", and they differ in spelling from the
	 * field names.
	 */
	public static class Type {
		public final static String INIT = "Init";
		public final static String GET = "Get";
		public final static String SET = "Set";
		public final static String GO_BACK = "GoBack";
		public final static String SHOW_WAITVIEW = "ShowWaitView";
		public final static String HIDE_WAITVIEW = "HideWaitView";
		public final static String REMOTE_TEST = "RemoteTest";
		public final static String AREA_SET = "AreaSet";
		public final static String DISTANCE_SET = "DistanceSet";
	}

	/**
	 * Codes are plain int constants written in hex, so they can be used in switch cases.
	 */
	public static class SubType {
		public final static int MSG_PARAM_SYSTEMBASE = 0x01f6;
		public final static int MSG_PARAM_HDD = 0x01f7;
		public final static int SUB_MSG_HDD_FORMAT = 0x0135;
		public final static int MSG_PARAM_USER = 0x01f9;
		public final static int MSG_PARAM_PTZ = 0x01fe;
		public final static int MSG_PARAM_COLOR = 0x01fc;
		public final static int MSG_PARAM_VIDEOCOVER = 0x01fd;
		public final static int MSG_PARAM_NETWORKBASE = 0x01ff;
		public final static int MSG_PARAM_DDNS = 0x0200;
		public final static int MSG_PARAM_EMAIL = 0x0202;
		public final static int MSG_PARAM_MOTION = 0x0204;
		public final static int MSG_PARAM_ABNORMAL = 0x0205;
		public final static int MSG_PARAM_IOALARM = 0x0206;
        public final static int MSG_PARAM_PIR = 0x02d3;
		public final static int MSG_PARAM_RECORD = 0x0207;
		public final static int MSG_PARAM_SCHEDULE = 0x0208;

		/**
		 * Values run 0 to 10 in declaration order, so getValue() now equals ordinal(); code that
		 * needs the fixed number should call getValue(), which keeps its value if the constants
		 * are reordered.
		 */
		public enum Page {
			LIVE(0), IO(1), NETWORK(2), HDD(3), MOTION(4), FLOODLIGHT(5), FLOODLIGHT_SCHEDULE(6), SCHEDULE(
					7), INFO(8), DATE_AND_TIME(9),WIRELESS_CAMERA(10);

			int value;

			Page(int val) {
				value = val;
			}

			public int getValue() {
				return this.value;
			}
		}
	}

	/**
	 * Most keys are capitalised, but PAGE_INDEX is the lower-case "pageIndex", so lookups must use
	 * the exact string.
	 */
	public static class InitKey {
		public final static String LOGIN_RSP = "LoginRsp";
		public final static String DEVICE = "Device";
		public final static String PASSWORD = "Password";
		public final static String CUSTOMER = "Customer";
		public final static String PAGE_INDEX = "pageIndex";
		public final static String MSG_DEV_ALL_STATUS_REQ = "MsgDevAllStatusReq";
		public final static String MSG_REMOTE_CH_STATUS_REQ = "MsgRemoteCHStatusReq";

	}
}
