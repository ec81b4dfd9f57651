/*
 * Carries nine alarm-push values as plain strings, each exposed through a getter and setter pair
 * with no parsing, validation or defaults, so every field stays null until set and time or id
 * values are kept as raw text.
 */
package com.dallatia.camviewplus.notification.gsonbean.vvpush;

public class FaceAlarmBean {
	private String channelID;
	private String alarmTime;
	private String alarmType;
	private String groupId;
	private String faceId;

	private String pushID;
	private String faceName;
	private String groupName;
	private String timeDiff;


	/**
	 * Each accessor stores or returns the reference unchanged; callers must parse numeric or time
	 * text themselves and handle null for fields never set.
	 */
	public String getTimeDiff() {
		return timeDiff;
	}

	public void setTimeDiff(String timeDiff) {
		this.timeDiff = timeDiff;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public String getPushID() {
		return pushID;
	}

	public void setPushID(String pushID) {
		this.pushID = pushID;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}


}
