// Stand-in for the Baidu push SDK's receiver base class (the SDK is served by no registry). The
// Baidu push service hands a pass-through message to the app's receiver as a broadcast with action
// ACTION_MESSAGE, the message text in "message_string" and the custom content in
// "custom_content_string"; onReceive passes them to onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only messages reach subclasses; Baidu's receiver also reports binding, tags and notifications
 * through other callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content_string"));
        }
    }

    public abstract void onMessage(Context context, String message, String customContentString);
}
