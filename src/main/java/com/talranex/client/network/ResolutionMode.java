package com.talranex.client.network;

public enum ResolutionMode {
	/**
	 * Only RSMode_D1 passes a value; every other constant keeps value 0, so getValue() cannot tell
	 * them apart and ordinal() can.
	 */
	RSMode_D1(0),          /// D1resolution(2CIF):352x576
	RSMode_D1_960H,        ///< D1resolution(960H)720x576
	RSMode_CIF,            ///< CIFresolution 352x288
	RSMode_CIF_DISABLE_FPS,///< (cif+disable fps) activate this resolution, fps disabled
	RSMode_720P,           ///< 720presolution   
	RSMode_720P_960P,      ///< 720'sync to 960presolution
	RSMode_1080P,          //< 1080presolution
	RSMode_720P_1080P,     //< 720'sync 1080presolution
	RSMode_VI_AUTO_DETECT, ///< automatic detection resolution
	RSMode_1080P_720P_WX,  //< sub-stream (below 640x480) sync 1080p
	RSMode_720P_WX, 	/* 720P when sub-stream (640x480 or less) sync */
	RSMode_720P_AxB,	/* user-defined resolution, Realtime SubStream */
	RSMode_1080PCIF_720P_WX, 
	;
	
	int value;
	public int getValue() {
		return value;
	}
	ResolutionMode(int cmd) {
		this.value = cmd;
	}

	ResolutionMode() {

	}
}
