package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.model.data.RSDefine;

public class AlarmUtil {
    public static int getRecordType(int alarmType) {
        // Unmatched alarm types return -1; the matched values are single bits: 2, 4, 128 and 65536
        // (bit 16).
        int recordType = -1;
        if (alarmType == RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue()) {
            recordType = 2;
        } else if (alarmType == RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue()) {
            recordType = 4;
        }else if (alarmType == RSDefine.RSAlarmType.INTF_INTELLECT_ALARM_E.getValue()) {
            recordType = 128;
        } else if (alarmType == RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue()) {
            recordType = 65536;
        }

        return recordType;
    }
}
