/*
 * Lists status codes for connection, login, network type, live preview, record playback, search,
 * crash and device reports, each carrying a fixed integer read through getValue. Codes fall in
 * bands: 0 to 3 for connection, 100 to 108 for login, 200 to 208 for preview, 300 to 322 for
 * playback, and 1001 to 1002 for search.
 */
package com.talranex.client.network;

public enum PlayInfo {
	NetMsgConnectStart(0), 
	NetMsgConnectSuccess(1), 
	NetMsgConnectFail(2),	
	NetMsgConnectClosed(3), 
	NetMsgLoginRequest(100), 
	NetMsgLoginSuccess(101), 
	NetMsgLoginUserLogined(102), 
	NetMsgLoginNoUserName(103), 
	NetMsgLoginPasswordError(104), 
	NetMsgLoginFail(105), 
	NetMsgLoginNoRight(106), 
	NetMsgIpFilter(107),
	NetMsgOverMaxUser(108), 
	NetTypeP2P(121), 
	NetTypeP2PRelay(122), 
	NetMsgPreviewWaitLogin(200), 
	NetMsgPreviewOpenStream(201), 
	NetMsgPreviewOpenStreamSuccess(202), 
	NetMsgPreviewOpenStreamFail(203), 
	NetMsgPreviewStreamClosed(204), 
	NetMsgPreviewDevOffLine(205), 
	NetMsgPreviewDevOnLine(206), 
	NetMsgPreviewCloseVideo(207), 
	NetMsgPreviewMaxPrevNumErr(208), 
	NetMsgRecordPlayClosed(300), 
	NetMsgRecordPlayNoData(301), 
	NetMsgRecordPlayWaitLogin(302), 
	NetMsgRecordPlayOpenStream(303), 
	NetMsgRecordPlayOpenStreamSuccess(304), 
	NetMsgRecordPlayOpenStreamFail(305), 
	NetMsgRecordPlayMutexPlayback(322), 
	NetMsgSearchMonthDone(1001), 
	NetMsgSearchDayDone(1002), 
	NetMsgCrashReport(2001), 

	/**
	 * Given in hex: getValue returns 190 here and 611 for MsgRemoteCHStatusReq.
	 */
	MsgDevStatReport(0xBE), 
	MsgRemoteCHStatusReq(0x263),
	
	PlayMsgMediaEnd(9999);
	
	int value;

	public int getValue() {
		return value;
	}

	PlayInfo(int cmd) {
		this.value = cmd;
	}

	PlayInfo() {

	}
}
