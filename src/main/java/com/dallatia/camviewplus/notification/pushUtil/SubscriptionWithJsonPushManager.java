/*
 * Tests single bits in subscription masks: channel flags packed eight to an integer entry, and HDD
 * sub-alarm flags in one int.
 */
package com.dallatia.camviewplus.notification.pushUtil;

import java.util.List;

/**
 * Reads the subscription flags of the JSON push form.
 */
public class SubscriptionWithJsonPushManager {
    /**
     * ChnFlags hold 8 channels an entry: channel c is bit c % 8 of entry c / 8.
     */
    public static boolean isChannelEnable(List<Integer> chnFlags, int channelPos) {
        if (chnFlags == null || channelPos < 0 || channelPos / 8 >= chnFlags.size() || chnFlags.get(channelPos / 8) == null) {
            return false;
        }
        return (chnFlags.get(channelPos / 8) >> (channelPos % 8) & 1) == 1;
    }

    public static boolean isUsedHDDsubAlarm(int enabledFlags, int subType) {
        // Sub-type n is bit n, so flags 5 (binary 101) enable sub-types 0 and 2 but not 1.
        return (enabledFlags >> subType & 1) == 1;
    }
}
