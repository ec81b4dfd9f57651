/*
 * Maps an alarm type code to the SDK record type used to look up recordings. I/O, motion,
 * intelligent and PIR alarms each get their own record type, and any other code yields -1.
 */
package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.functions.SDKDefine;
import com.dallatia.camviewplus.model.data.RSDefine;

public class AlarmUtil {
    public static int getRecordType(int alarmType) {
        // -1 stays as the result for any alarm type not matched below, so callers must check for
        // it.
        int recordType = -1;
        if (alarmType == RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue()) {
            recordType = SDKDefine.RecordType.AlarmRecord;
        } else if (alarmType == RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue()) {
            recordType = SDKDefine.RecordType.MotionRecord;
        }else if (alarmType == RSDefine.RSAlarmType.INTF_INTELLECT_ALARM_E.getValue()) {
            recordType = SDKDefine.RecordType.AllIntelliRec;
        } else if (alarmType == RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue()) {
            recordType = SDKDefine.RecordType.PIRRecord;
        }

        return recordType;
    }
}
