/*
 * Answers the older form's subscription queries by delegating to SubscriptionWithJsonPushManager,
 * so both forms share one bit layout.
 */
package com.dallatia.camviewplus.notification.pushUtil;

import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeBean;

import java.util.List;

/**
 * Reads the subscription flags of the older push form, which keeps them as the JSON form does.
 */
public class SubscriptionPushManager {
    public static boolean isUsedHDDsubAlarm(AlarmTypeBean bean, int subType) {
        // A null bean reads as not subscribed instead of throwing.
        return bean != null && SubscriptionWithJsonPushManager.isUsedHDDsubAlarm(bean.getHddAlarm(), subType);
    }

    public static boolean isChannelEnable(List<Integer> chnFlags, int channelPos) {
        return SubscriptionWithJsonPushManager.isChannelEnable(chnFlags, channelPos);
    }
}
