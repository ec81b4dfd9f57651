/*
 * Mutable record filled by PNotificationService and kept in its mNotificationInfoList.
 */
package com.talranex.client.viewdata;

/**
 * An alarm notification on show: its device, channel and notification id.
 */
public class NotificationInfo {
    public String deviceName;
    public String channel;
    public int alarmIndex;
}
