/*
 * Groups the enums that map the integer codes used by the SDK and the database to named values.
 * Each int-backed enum holds a fixed value, and where a lookup is given it finds the constant for
 * an int by linear search. ActionEventType instead builds action strings from its constant names.
 */
package com.dallatia.camviewplus.model.data;

/**
 * Values shared with the device SDK (JniHandler): its error codes, device types, stream types,
 * alarm and push types, and the app's action events.
 */
public class RSDefine {

    /**
     * Zero is success and every failure code is negative.
     */
    public enum RSErrorCode {
        rs_success(0),
        rs_fail(-1),
        rs_parameter_error(-2),
        rs_connect_failed(-3),
        rs_user_or_password_error(-4),
        rs_not_login(-5);

        private final int value;

        RSErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * A code the SDK does not name counts as rs_fail.
         */
        public static RSErrorCode valueOf(int value) {
            // Searches the constants for the int and overloads the enum's built-in
            // valueOf(String): -4 gives rs_user_or_password_error, and 7 gives rs_fail.
            for (RSErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return rs_fail;
        }
    }

    /**
     * These values match the device_type column, which RSDevice.getmDeviceType converts through
     * valueOf.
     */
    public enum RSDeviceType {
        DVR(0),
        NVR(1),
        IPC(2);

        private final int value;

        RSDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unlike RSErrorCode.valueOf, this returns null for an unknown value, and
         * RSDevice.getmDeviceType passes that null on.
         */
        public static RSDeviceType valueOf(int value) {
            for (RSDeviceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum StreamType {
        MainStream,
        SubStream,
        MobileStream
    }

    public enum ActionEventType {
        InitDataFinished,
        DisMissProgressBar,
        ShowProgressBar,
        ShowToast,
        FinishActivity,
        ObserveForeground,
        ObserveBackground,
        ObserveExitApp,
        ProcessPlayAlarmVideo;

        /**
         * Prefixes the constant name: ShowToast becomes com.dallatia.camviewplus.action.ShowToast,
         * so renaming a constant changes its action string.
         */
        public String getValue() {
            return "com.dallatia.camviewplus.action." + name();
        }
    }

    public enum RSAlarmType {
        INTF_IO_ALARM_E(0),
        INTF_MOTION_ALARM_E(1),
        INTF_VIDEOLOSS_ALARM_E(2),
        INTF_DEVSTATUS_REPORT_E(3),
        INTF_HDDSTATUS_ALARM_E(4),
        INTF_INTELLECT_ALARM_E(5),
        INTF_ALARM_TYPE_PIR_E(6),
        INTF_LOWBATTERY_ALARM_E(7),
        INTF_FACE_ALARM_E(8),
        INTF_STORAGEERROR_ALARM_E(9),
        INTF_STORAGEFULL_ALARM_E(10),
        INTF_STORAGEUNFORMATTED_ALARM_E(11),
        INTF_STORAGENULL_ALARM_E(12),
        INTF_STORAGEREADONLY_ALARM_E(13);

        private final int value;

        RSAlarmType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for any code outside 0 to 13.
         */
        public static RSAlarmType valueOf(int value) {
            for (RSAlarmType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * These values are stored in the push_type column; PushSubscriptionActivity writes either
     * DallaTiaPush or GCMPush.
     */
    public enum RSPushType {
        BaiDuPush(0),
        GCMPush(1),
        DallaTiaPush(2);

        private final int value;

        RSPushType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
