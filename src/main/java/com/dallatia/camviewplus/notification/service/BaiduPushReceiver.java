/*
 * Turns each Baidu push message, a JSON object, into a Bundle and hands it to the shared
 * PushMessageUtil. A null or unparseable message is dropped without any processing.
 */
package com.dallatia.camviewplus.notification.service;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Receives Baidu push messages: the JSON message becomes the extras PushMessageUtil reads
 * (numbers as ints, the rest as strings).
 */
public class BaiduPushReceiver extends PushMessageReceiver {
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Bundle extras = new Bundle();
        try {
            JSONObject json = new JSONObject(message);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                // Only values the JSON parser produced as Integer become ints; longer or
                // fractional numbers, booleans and nested objects are stored in their string form.
                if (value instanceof Integer) {
                    extras.putInt(key, (Integer) value);
                } else {
                    extras.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException | NullPointerException e) {
            return;
        }
        // Reached only after every key has been copied.
        PNotificationService.pushMessageUtil(context).processBaiDuPushMsg(extras);
    }
}
