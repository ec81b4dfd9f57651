/*
 * Builds the two-level list of push-subscription items for one device from its subscription
 * settings. Each first-level item is an alarm category holding second-level items: three
 * disk-error kinds for HDD, or one item per channel for the other categories. parseResult creates
 * every category through the two private builders and keys them by string resource ID. It then
 * picks which categories to return, and in what order, from the device's wireless flag and
 * intelligent-detection support. SubscriptionPushManager checks the subscription data to set the
 * selection state of each second-level item.
 */
package com.dallatia.camviewplus.notification.datagenerator;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeBean;
import com.dallatia.camviewplus.notification.leveldata.Level0JsonPushItemViewModel;
import com.dallatia.camviewplus.notification.leveldata.Level1JsonPushItemViewModel;
import com.dallatia.camviewplus.notification.pushUtil.SubscriptionPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅推送列表的item生成的辅助类
 *
 */
public class SubsciptionItemGenerator {
    /**
     * 生成HDD
     */
    private static Level0JsonPushItemViewModel generationHDDLevel0Item(Context mContext, AlarmTypeBean subscriptionInfo) {
        // A missing Context or subscription bean returns null, and parseResult would then store
        // null under the HDD key and skip it when assembling the list.
        if (mContext == null) return null;
        if (subscriptionInfo == null) return null;
        Level1JsonPushItemViewModel hddUnformat = new Level1JsonPushItemViewModel();
        // Request types 2, 3 and 4 name the three disk conditions, and the same number is passed
        // to isUsedHDDsubAlarm to read whether that condition is subscribed.
        hddUnformat.setRequestType(2);
        hddUnformat.obserLevelName.set(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT));
        hddUnformat.obserSelected.set(SubscriptionPushManager.isUsedHDDsubAlarm(subscriptionInfo, 2));

        Level1JsonPushItemViewModel hddFerror = new Level1JsonPushItemViewModel();
        hddFerror.setRequestType(3);
        hddFerror.obserLevelName.set(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FERROR));
        hddFerror.obserSelected.set(SubscriptionPushManager.isUsedHDDsubAlarm(subscriptionInfo, 3));

        Level1JsonPushItemViewModel hddFull = new Level1JsonPushItemViewModel();
        hddFull.setRequestType(4);
        hddFull.obserLevelName.set(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
        hddFull.obserSelected.set(SubscriptionPushManager.isUsedHDDsubAlarm(subscriptionInfo, 4));

        Level0JsonPushItemViewModel level0Item = new Level0JsonPushItemViewModel();
        // The first-level request type reuses the label's string resource ID, the same value
        // parseResult uses as the map key.
        level0Item.setRequestType(R.string.NOTIFICATIONS_PUSH_HDD);
        level0Item.obserLevelName.set(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD));
        level0Item.addSubItem(hddUnformat);
        level0Item.addSubItem(hddFerror);
        level0Item.addSubItem(hddFull);

        // Called once, after all three sub-items are attached.
        level0Item.updateObserSelected();
        return level0Item;
    }

    /**
     * 生成一般的二级item
     */
    private static Level0JsonPushItemViewModel generationLevel1Item(RSDevice mDevice, int requestType, List<Integer> subscriptionInfo, String mName) {
        // subscriptionInfo is this category's channel list from the subscription bean; a null list
        // yields no category at all.
        if (mDevice == null) return null;
        if (subscriptionInfo==null)return null;
        Level0JsonPushItemViewModel level0Item = new Level0JsonPushItemViewModel();
        level0Item.setRequestType(requestType);
        level0Item.obserLevelName.set(mName);
        List<RSChannel> mChannels = mDevice.getChannelList();
        // A null channel list still yields the category, with no sub-items.
        if (mChannels != null) {
            for (int num = 0; num < mChannels.size(); num++) {
                if (num >= mChannels.size()) continue;
                // Null channels are skipped but num keeps counting, so each sub-item is checked by
                // its position in the device's list; for example, if the channel at index 1 is
                // null, the third channel is still checked as index 2.
                if (mChannels.get(num) == null || mChannels.get(num).getModel() == null) continue;
                Level1JsonPushItemViewModel channelItem = new Level1JsonPushItemViewModel();
                // Each channel item carries the same request type as its category.
                channelItem.setRequestType(requestType);
                channelItem.obserLevelName.set(mChannels.get(num).getModel().getChannelName());
                channelItem.obserSelected.set(SubscriptionPushManager.isChannelEnable(subscriptionInfo, num));
                level0Item.addSubItem(channelItem);
            }
        }
        level0Item.updateObserSelected();
        return level0Item;
    }

    /**
     * 解析订阅信息
     */
    public static List<Level0JsonPushItemViewModel> parseResult(Context mContext, RSDevice mDevice, AlarmTypeBean subscriptionInfo) {
        // Any missing argument returns null; past these checks the HDD builder cannot return null,
        // so the list always holds at least the HDD category.
        if (mContext == null) return null;
        if (mDevice == null) return null;
        if (subscriptionInfo == null) return null;
        List<Level0JsonPushItemViewModel> temp = new ArrayList<>();
        // All categories are built first and kept under their label's string resource ID; the
        // branches below take out the ones this device shows, in display order.
        HashMap<Integer, Level0JsonPushItemViewModel> tempMap = new HashMap<>();
        Level0JsonPushItemViewModel level0Item;
        //==============================HDD====================================
        level0Item = generationHDDLevel0Item(mContext, subscriptionInfo);
        tempMap.put(R.string.NOTIFICATIONS_PUSH_HDD, level0Item);
        //==============================IO====================================
        level0Item = generationLevel1Item(mDevice, R.string.NOTIFICATIONS_PUSH_IO, subscriptionInfo.getIoAlarm(), mContext.getString(R.string.NOTIFICATIONS_PUSH_IO));
        tempMap.put(R.string.NOTIFICATIONS_PUSH_IO, level0Item);
        //==============================LOWPOWER====================================
        level0Item = generationLevel1Item(mDevice, R.string.NOTIFICATIONS_PUSH_LOWPOWER, subscriptionInfo.getLowPower(), mContext.getString(R.string.NOTIFICATIONS_PUSH_LOWPOWER));
        tempMap.put(R.string.NOTIFICATIONS_PUSH_LOWPOWER, level0Item);
        //==============================MOTION====================================
        level0Item = generationLevel1Item(mDevice, R.string.NOTIFICATIONS_PUSH_MOTION, subscriptionInfo.getMotionAlarm(), mContext.getString(R.string.NOTIFICATIONS_PUSH_MOTION));
        tempMap.put(R.string.NOTIFICATIONS_PUSH_MOTION, level0Item);
        //==============================PIR====================================
        level0Item = generationLevel1Item(mDevice, R.string.NOTIFICATIONS_PUSH_PIR, subscriptionInfo.getPirAlarm(), mContext.getString(R.string.NOTIFICATIONS_PUSH_PIR));
        tempMap.put(R.string.NOTIFICATIONS_PUSH_PIR, level0Item);
        //==============================INTELLECT====================================
        level0Item = generationLevel1Item(mDevice, R.string.NOTIFICATIONS_PUSH_INTELLECT, subscriptionInfo.getSmartAlarm(), mContext.getString(R.string.NOTIFICATIONS_PUSH_INTELLECT));
        tempMap.put(R.string.NOTIFICATIONS_PUSH_INTELLECT, level0Item);
        //==============================VIDEO_LOSE====================================
        level0Item = generationLevel1Item(mDevice, R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS, subscriptionInfo.getVideoLoss(), mContext.getString(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS));
        tempMap.put(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS, level0Item);

        if (mDevice.isWirelessDevice()) {
            //无线设备：HDD、移动侦测、低电量
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_HDD);
            // Each lookup is null-checked because a builder returns null when that category's
            // subscription list is absent.
            if (level0Item != null) temp.add(level0Item);
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_MOTION);
            if (level0Item != null) temp.add(level0Item);
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_LOWPOWER);
            if (level0Item != null) temp.add(level0Item);

        } else {
            //普通设备：HDD、移动侦测、PIR、视频丢失
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_HDD);
            if (level0Item != null) temp.add(level0Item);
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_MOTION);
            if (level0Item != null) temp.add(level0Item);
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_PIR);
            if (level0Item != null) temp.add(level0Item);
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS);
            if (level0Item != null) temp.add(level0Item);
        }

        // Intelligent detection is appended last, after either branch; for example, a non-wireless
        // device that supports it returns five categories: HDD, motion, PIR, video loss, then
        // intelligent detection.
        if (mDevice.checkIsSupportIntellect()) {
            //智能检测
            level0Item = tempMap.get(R.string.NOTIFICATIONS_PUSH_INTELLECT);
            if (level0Item != null) temp.add(level0Item);
        }
        return temp;
    }
}
