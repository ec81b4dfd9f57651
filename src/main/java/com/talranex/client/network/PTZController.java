/*
 * Turns camera pan, tilt, zoom, focus, iris, auto-scan and preset requests into calls to
 * MobileAPI.ptzControl. Each method picks one PTZcommand code and passes the caller's device id,
 * channel and flag straight through. Movement and lens methods send the caller's speed with 0 as
 * the fourth argument; presetPoint instead sends the preset number there, with a fixed speed of
 * 100. Every instance uses the MobileAPI held in SCDevice's static field, which must be set before
 * any command is sent.
 */
package com.talranex.client.network;

import com.talranex.client.MobileAPI;

public class PTZController {
	 /**
	  * Copied from the static SCDevice.mobileApi at construction, so later changes to that static
	  * field are not seen by this instance.
	  */
	 private MobileAPI mobileApi = null;
	 public PTZController(SCDevice scDevice )
	 {		 
		 this.mobileApi = SCDevice.mobileApi;
	 }
	 public void directionAutoScan(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_AUTOSCAN.getValue(), 0, speed, flag);
	 }
	 public void directionUp(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_UP.getValue(), 0, speed, flag);
	 }
	 public void directionDown(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_DOWN.getValue(), 0, speed, flag);
	 }
	 public void directionLeft(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_LEFT.getValue(), 0, speed, flag);
	 }
	 public void directionRight(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_RIGHT.getValue(), 0, speed, flag);
	 }
	 /**
	  * Diagonal methods map to the combined codes; for example, left-up sends PTZ_CMD_DIR_UP_LEFT,
	  * value 5.
	  */
	 public void directionLeftUp(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_UP_LEFT.getValue(), 0, speed, flag);
	 }
	 public void directionRightUp(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_UP_RIGHT.getValue(), 0, speed, flag);
	 }
	 public void directionLeftDown(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_DOWN_LEFT.getValue(), 0, speed, flag);
	 }
	 public void directionRightDown(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_DIR_DOWN_RIGHT.getValue(), 0, speed, flag);
	 }
	 public void cameraZoomin(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_CAM_ZOOM_IN.getValue(), 0, speed, flag);
	 }
	 public void cameraZoomout(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_CAM_ZOOM_OUT.getValue(), 0, speed, flag);
	 }
	 public void cameraFocusFar(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_CAM_FOCUS_FAR.getValue(), 0, speed, flag);
	 }
	 public void cameraFocusNear(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_CAM_FOCUS_NEAR.getValue(), 0, speed, flag);
	 }
	 public void cameraIrisOpen(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_CAM_IRIS_OPEN.getValue(), 0, speed, flag);
	 }
	 public void cameraIrisClose(int dvrId,int channel,int speed,int flag)
	 {
		 mobileApi.ptzControl(dvrId, channel, 
				 PTZcommand.PTZ_CMD_CAM_IRIS_CLOSE.getValue(), 0, speed, flag);
	 }
	 // set: 1 = set preset, 2 = go to preset, 3 = clear preset
	 public void presetPoint(int dvrId,int channel,int set,int point,int flag)
	 {
		 // Rejects set values of 0 or below and preset numbers outside 1 to 255 without sending
		 // anything; a set above 3 passes here but matches no case, so it is also dropped.
		 if(set <= 0 || point <= 0 || point >= 256)
			 return;
		 switch(set)
		 {
		 case 1:
			 // Example: presetPoint(d, c, 1, 5, f) sends code 91 with point 5 and speed 100.
			 mobileApi.ptzControl(dvrId, channel, 
					 PTZcommand.PTZ_CMD_PRESET_SET.getValue(), point, 100, flag);
			 return;
		 case 2:
			 mobileApi.ptzControl(dvrId, channel, 
					 PTZcommand.PTZ_CMD_PRESET_GOTO.getValue(), point, 100, flag);
			 return;
		 case 3:
			 mobileApi.ptzControl(dvrId, channel, 
					 PTZcommand.PTZ_CMD_PRESET_CLEAR.getValue(), point, 100, flag);
			 return;
		 	default:
		 		break;
		 }
		
	 }
}
