/*
 * Gson fills these fields by name from the older push-type JSON. The fields keep the capitals of
 * the JSON keys, so renaming one stops it from being read.
 */
package com.dallatia.camviewplus.notification.gsonbean;

import java.util.List;

/**
 * The push alarm types a device offers (older form): per category the channel flags (8 channels
 * an entry, see SubscriptionPushManager.isChannelEnable), and the HDD sub-alarms subscribed as
 * bits of HddAlarm.
 */
public class AlarmTypeBean {
    /**
     * A missing key leaves this at 0, and missing lists stay null.
     */
    private int HddAlarm;
    private List<Integer> IoAlarm;
    private List<Integer> LowPower;
    private List<Integer> MotionAlarm;
    private List<Integer> PirAlarm;
    private List<Integer> SmartAlarm;
    private List<Integer> VideoLoss;

    public int getHddAlarm() {
        return HddAlarm;
    }

    public List<Integer> getIoAlarm() {
        return IoAlarm;
    }

    public List<Integer> getLowPower() {
        return LowPower;
    }

    public List<Integer> getMotionAlarm() {
        return MotionAlarm;
    }

    public List<Integer> getPirAlarm() {
        return PirAlarm;
    }

    public List<Integer> getSmartAlarm() {
        return SmartAlarm;
    }

    public List<Integer> getVideoLoss() {
        return VideoLoss;
    }
}
