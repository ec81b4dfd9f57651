/*
 * Routes each GCM message one of two ways. An ordinary alarm has its numeric fields converted and
 * goes to the shared PushMessageUtil. A face alarm is parsed with Gson, turned into an alarm model
 * and stored straight in the alarm repository.
 */
package com.dallatia.camviewplus.notification.service;

import android.os.Bundle;

import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.datagenerator.AlarmInfoDataGenertor;
import com.dallatia.camviewplus.notification.gsonbean.vvpush.FaceAlarmBean;
import com.dallatia.camviewplus.utils.RSKeys;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

/**
 * Receives GCM push messages, whose values are all strings. A face alarm carries its FaceAlarmBean
 * as JSON under "FaceAlarmBean"; any other alarm is read by PushMessageUtil, which reads the alarm
 * type and HDD sub-type as ints.
 */
public class GcmPushService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String faceAlarm = data.getString(RSKeys.ALARM_FACEALARMBEAN);
        if (faceAlarm == null) {
            // Both fields arrive as strings and are replaced by their int value, so " 3 " becomes
            // 3. A missing key becomes the text "null" through String.valueOf, fails to parse and
            // is removed, as is any text that is not a number.
            for (String key : new String[]{"alarmType", "hddSubType"}) {
                try {
                    data.putInt(key, Integer.parseInt(String.valueOf(data.get(key)).trim()));
                } catch (NumberFormatException e) {
                    data.remove(key);
                }
            }
            PNotificationService.pushMessageUtil(this).processGCMPushMsg(data);
            return;
        }
        AlarmInfoModel model = new AlarmInfoDataGenertor(this).getAlarmInfoModelByFaceAlarm(
                new Gson().fromJson(faceAlarm, FaceAlarmBean.class), RSDefine.RSPushType.GCMPush.getValue());
        // A face alarm the generator cannot turn into a model is not stored.
        if (model != null) {
            AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(new RSAlarmInfo(model));
        }
    }
}
