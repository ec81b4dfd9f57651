/*
 * Builds the tree of selectable view models for a device's push-alarm subscription screen from a
 * parsed JSON alarm-type response. parseJsonPushDataResult reads each alarm section of the
 * response and passes it to one of three private builders. It stores each resulting top-level item
 * in a map keyed by the string resource id of its title. The builders create one level 0 item per
 * alarm type and level 1 items per face group, disk sub-alarm or channel, with level 2 channel
 * items only under face groups. The map is then read in a fixed order that depends on whether the
 * device is wireless and which features it supports.
 */
package com.dallatia.camviewplus.notification.datagenerator;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeWithJsonPushBean;
import com.dallatia.camviewplus.notification.leveldata.Level0JsonPushItemViewModel;
import com.dallatia.camviewplus.notification.leveldata.Level1JsonPushItemViewModel;
import com.dallatia.camviewplus.notification.leveldata.Level2JsonPushItemViewModel;
import com.dallatia.camviewplus.notification.pushUtil.SubscriptionWithJsonPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no state, so each call builds a fresh, independent tree.
 */
public class SubsciptionWithJsonItemGenerator {
    /**
     * 设置人脸报警视图ViewModel（分组 -> 通道）
     */

    private static Level0JsonPushItemViewModel generationJsonPushFaceAlarmLevel0Item(RSDevice rsDevice, int request,
                                                                                     List<AlarmTypeWithJsonPushBean.DataBean.FaceAlarmBean.GroupBean> allGroups,
                                                                                     String parentName) {
        // Returns null when the device, its channel list or the group list is missing; the caller
        // still stores that null in its map and later skips it. Each non-null group becomes a
        // level 1 item titled by the group name. Its level 2 children are the device's channels,
        // and each channel's checked state is read from that group's own chnFlags.
        if(rsDevice == null ) return null;
        if(allGroups == null) return null;

        Level0JsonPushItemViewModel level0ItemViewModel = null;
        List<RSChannel> allChannels = rsDevice.getChannelList();
        if(allChannels == null) return null;
        if(allGroups == null) return null;
        level0ItemViewModel = new Level0JsonPushItemViewModel();
        level0ItemViewModel.setRequestType(request);
        level0ItemViewModel.obserLevelName.set(parentName);
        for(int index = 0; index < allGroups.size(); index++) {
            if(allGroups.get(index) == null) continue;
            AlarmTypeWithJsonPushBean.DataBean.FaceAlarmBean.GroupBean groupBean = allGroups.get(index);
            Level1JsonPushItemViewModel level1ItemViewModel = new Level1JsonPushItemViewModel();
            level1ItemViewModel.setRequestType(request);
            level1ItemViewModel.obserLevelName.set(groupBean.getName());
            // channelIndex is the position in the device channel list, not a count of items added.
            // Skipped null channels therefore leave gaps rather than shifting later channels: with
            // channels [A, null, C], C is checked against flag index 2.
            for(int channelIndex = 0; channelIndex < allChannels.size(); channelIndex++) {
                if(channelIndex >= allChannels.size()) continue;
                if(allChannels.get(channelIndex) == null) continue;
                if(allChannels.get(channelIndex).getModel() == null) continue;
                Level2JsonPushItemViewModel level2ItemViewModel = new Level2JsonPushItemViewModel();
                // Every node in this subtree carries the same request type, the face string
                // resource id passed in by the caller.
                level2ItemViewModel.setRequestType(request);
                level2ItemViewModel.obserLevelName.set(allChannels.get(channelIndex).getModel().getChannelName());
                level2ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isChannelEnable(groupBean.getChnFlags(), channelIndex));
                level1ItemViewModel.addSubItem(level2ItemViewModel);
            }
            // Called only after all children of the group are added, so whatever it derives from
            // them sees the complete list; the level 0 item below follows the same order.
            level1ItemViewModel.updateObserSelected();
            level0ItemViewModel.addSubItem(level1ItemViewModel);
        }
        level0ItemViewModel.updateObserSelected();
        return level0ItemViewModel;
    }

    /**
     * 设置硬盘报警视图ViewModel（按子报警类型）
     */

    private static Level0JsonPushItemViewModel generationJsonPushHDDAlarmLevel0Item( Context context, int request, int enabledFlags,
                                                                                     List<Integer> alarms, String parentName) {
        // Builds one level 1 item per entry in alarms, the disk sub-alarm codes from the response,
        // and reads each row's checked state from enabledFlags using the same code. Unlike the
        // other builders, each child's request type is the sub-alarm code itself (0, 2, 3, 4 or 5)
        // rather than the parent's resource id. For example, alarms [0, 4] yields two rows, titled
        // from NOTIFICATIONS_PUSH_HDD_NULL and NOTIFICATIONS_PUSH_HDD_FULL, with request types 0
        // and 4.
        if(context == null) return null;
        if(alarms == null) return null;
        Level0JsonPushItemViewModel level0ItemViewModel = null;

        if(alarms == null  )
        return null;
        level0ItemViewModel = new Level0JsonPushItemViewModel();
        level0ItemViewModel.setRequestType(request);
        level0ItemViewModel.obserLevelName.set(parentName);
        for(int index = 0; index < alarms.size(); index++) {
            Level1JsonPushItemViewModel level1ItemViewModel = new Level1JsonPushItemViewModel();
            switch (alarms.get(index)) {
                case 0:
                    level1ItemViewModel.setRequestType(0);
                    level1ItemViewModel.obserLevelName.set(context.getString(R.string.NOTIFICATIONS_PUSH_HDD_NULL));
                    level1ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isUsedHDDsubAlarm(enabledFlags, 0));
                    break;
                case 2:
                    level1ItemViewModel.setRequestType(2);
                    level1ItemViewModel.obserLevelName.set(context.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT));
                    level1ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isUsedHDDsubAlarm(enabledFlags, 2));
                    break;
                case 3:
                    level1ItemViewModel.setRequestType(3);
                    level1ItemViewModel.obserLevelName.set(context.getString(R.string.NOTIFICATIONS_PUSH_HDD_FERROR));
                    level1ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isUsedHDDsubAlarm(enabledFlags, 3));
                    break;
                case 4:
                    level1ItemViewModel.setRequestType(4);
                    level1ItemViewModel.obserLevelName.set(context.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
                    level1ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isUsedHDDsubAlarm(enabledFlags, 4));
                    break;
                case 5:
                    level1ItemViewModel.setRequestType(5);
                    level1ItemViewModel.obserLevelName.set(context.getString(R.string.NOTIFICATIONS_PUSH_HDD_BAD ));
                    level1ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isUsedHDDsubAlarm(enabledFlags, 5));
                    break;
                default:
                    break;
            }
            level0ItemViewModel.addSubItem(level1ItemViewModel);
        }
        level0ItemViewModel.updateObserSelected();
        return level0ItemViewModel;
    }

    /**
     * Shared builder for the per-channel alarm types (IO, low power, PIR, motion, smart and video
     * loss). It makes one level 1 item per non-null channel that has a model, titled by the
     * channel name and checked when subAlarm marks that channel's index. Unlike the face tree,
     * there is no third level. Returns null when the device, subAlarm or the channel list is
     * missing.
     */
    private static Level0JsonPushItemViewModel generationJsonPushLevel0Item( RSDevice rsDevice,int request,
                                                                             List<Integer> subAlarm, String parentName) {
        if(rsDevice == null) return null;
        if(subAlarm == null) return null;
        Level0JsonPushItemViewModel level0ItemViewModel = null;

        if(rsDevice == null)
        return null;
        List<RSChannel> allChannels = rsDevice.getChannelList();
        if(allChannels == null  )
        return null;
        level0ItemViewModel = new Level0JsonPushItemViewModel();
        level0ItemViewModel.setRequestType(request);
        level0ItemViewModel.obserLevelName.set(parentName);
        for(int index = 0; index < allChannels.size(); index++)
        {
            if(index >= allChannels.size()) continue;
            if(allChannels.get(index) == null) continue;
            if(allChannels.get(index).getModel() == null) continue;
            Level1JsonPushItemViewModel level1ItemViewModel = new Level1JsonPushItemViewModel();
            level1ItemViewModel.setRequestType(request);
            level1ItemViewModel.obserLevelName.set(allChannels.get(index).getModel().getChannelName());
            // index is the raw channel-list position, so flags stay lined up with channel
            // positions even when entries before it were skipped.
            level1ItemViewModel.obserSelected.set(SubscriptionWithJsonPushManager.isChannelEnable(subAlarm, index));
            level0ItemViewModel.addSubItem(level1ItemViewModel);
        }
        level0ItemViewModel.updateObserSelected();
        return level0ItemViewModel;
    }


    /**
     * Returns null only when context, device or bean is null; a response with no data section, or
     * with none of the expected sections, yields an empty list. Each builder receives as its
     * request type the same R.string id used as the map key and the title, so one id ties the map
     * entry, the label and the request type together.
     */
    public static List<Level0JsonPushItemViewModel> parseJsonPushDataResult(Context context, RSDevice device,
                                                                            AlarmTypeWithJsonPushBean bean) {
        if(context == null ) return null;
        if(device == null) return null;
        if(bean == null) return null;
        List<Level0JsonPushItemViewModel> allLevel0ItemViewModels = new ArrayList<>();

        AlarmTypeWithJsonPushBean.DataBean data = bean.getData();

        // Keyed by title resource id so the display order below is chosen independently of the
        // order in which sections are parsed. A builder that returned null leaves a null value
        // here, which the lookups below treat as absent.
        Map<Integer, Level0JsonPushItemViewModel> datas = new HashMap<Integer, Level0JsonPushItemViewModel>();
        Level0JsonPushItemViewModel level0ItemViewModel = null;
        if(data != null) {

            // A section is built only when both the section and its list are present, so an absent
            // section never produces a top-level item.
            if(data.getFaceAlarm() != null && data.getFaceAlarm().getGroup() != null) {
                level0ItemViewModel = generationJsonPushFaceAlarmLevel0Item(device, R.string.NOTIFICATIONS_PUSH_FACE,
                        data.getFaceAlarm().getGroup(),
                        context.getString(R.string.NOTIFICATIONS_PUSH_FACE));
                datas.put(R.string.NOTIFICATIONS_PUSH_FACE, level0ItemViewModel);
            }

            // getType decides which sub-alarm codes get rows, while getEnabled supplies the single
            // flag value that the HDD builder tests for each of those codes.
            if(data.getHddAlarm() != null && data.getHddAlarm().getType() != null) {
                List<Integer> alarms = data.getHddAlarm().getType();

                level0ItemViewModel = generationJsonPushHDDAlarmLevel0Item(context, R.string.NOTIFICATIONS_PUSH_HDD,
                        data.getHddAlarm().getEnabled(), alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_HDD));
                datas.put(R.string.NOTIFICATIONS_PUSH_HDD, level0ItemViewModel);
            }

            if(data.getIOAlarm() != null && data.getIOAlarm().getChnFlags() != null) {
                List<Integer> alarms = data.getIOAlarm().getChnFlags();
                level0ItemViewModel = generationJsonPushLevel0Item(device, R.string.NOTIFICATIONS_PUSH_IO, alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_IO));
                datas.put(R.string.NOTIFICATIONS_PUSH_IO, level0ItemViewModel);
            }
            if(data.getLowPower() != null && data.getLowPower().getChnFlags() != null) {
                List<Integer> alarms = data.getLowPower().getChnFlags();
                level0ItemViewModel = generationJsonPushLevel0Item(device, R.string.NOTIFICATIONS_PUSH_LOWPOWER, alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_LOWPOWER));
                datas.put(R.string.NOTIFICATIONS_PUSH_LOWPOWER, level0ItemViewModel);
            }
            if(data.getPIRAlarm() != null && data.getPIRAlarm().getChnFlags() != null) {
                List<Integer> alarms = data.getPIRAlarm().getChnFlags();
                level0ItemViewModel = generationJsonPushLevel0Item(device, R.string.NOTIFICATIONS_PUSH_PIR, alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_PIR));
                datas.put(R.string.NOTIFICATIONS_PUSH_PIR, level0ItemViewModel);
            }
            if(data.getMotionAlarm() != null && data.getMotionAlarm().getChnFlags() != null) {
                List<Integer> alarms = data.getMotionAlarm().getChnFlags();
                level0ItemViewModel = generationJsonPushLevel0Item(device, R.string.NOTIFICATIONS_PUSH_MOTION, alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_MOTION));
                datas.put(R.string.NOTIFICATIONS_PUSH_MOTION, level0ItemViewModel);
            }
            if(data.getSmartAlarm() != null && data.getSmartAlarm().getChnFlags() != null) {
                List<Integer> alarms = data.getSmartAlarm().getChnFlags();
                level0ItemViewModel = generationJsonPushLevel0Item(device, R.string.NOTIFICATIONS_PUSH_INTELLECT, alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_INTELLECT));
                datas.put(R.string.NOTIFICATIONS_PUSH_INTELLECT, level0ItemViewModel);
            }
            if(data.getVideoLoss() != null && data.getVideoLoss().getChnFlags() != null) {
                List<Integer> alarms = data.getVideoLoss().getChnFlags();
                level0ItemViewModel = generationJsonPushLevel0Item(device, R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS, alarms,
                        context.getString(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS));
                datas.put(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS, level0ItemViewModel);
            }

        }

        // Wireless devices list disk, motion and low power, in that order; other devices list
        // disk, motion, video loss and alarm input. Items built for types outside the chosen
        // branch stay in the map and are not returned.
        if(device.isWirelessDevice())
        {
            Level0JsonPushItemViewModel hdd = datas.get(R.string.NOTIFICATIONS_PUSH_HDD);
            if(hdd != null) {
                allLevel0ItemViewModels.add(hdd);
            }
            Level0JsonPushItemViewModel md =   datas.get(R.string.NOTIFICATIONS_PUSH_MOTION);
            if(md != null) {
                allLevel0ItemViewModels.add(md);
            }
            Level0JsonPushItemViewModel lowPower = datas.get(R.string.NOTIFICATIONS_PUSH_LOWPOWER);
            if(lowPower != null) {
                allLevel0ItemViewModels.add(lowPower);
            }
        }else
        {
            Level0JsonPushItemViewModel hdd = datas.get(R.string.NOTIFICATIONS_PUSH_HDD);
            if(hdd != null) {
                allLevel0ItemViewModels.add(hdd);
            }
            Level0JsonPushItemViewModel md =   datas.get(R.string.NOTIFICATIONS_PUSH_MOTION);
            if(md != null) {
                allLevel0ItemViewModels.add(md);
            }
            Level0JsonPushItemViewModel videoLoss = datas.get(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS);
            if(videoLoss != null) {
                allLevel0ItemViewModels.add(videoLoss);
            }
            Level0JsonPushItemViewModel alarmIn = datas.get(R.string.NOTIFICATIONS_PUSH_IO);
            if(alarmIn != null) {
                allLevel0ItemViewModels.add(alarmIn);
            }
        }
        // Smart and face items come after the base list and appear only when the device reports
        // support for them, so the final order is base items, then smart, then face.
        if(device.checkIsSupportIntellect()) {
            Level0JsonPushItemViewModel intellect = datas.get(R.string.NOTIFICATIONS_PUSH_INTELLECT);
            if(intellect != null) {
                allLevel0ItemViewModels.add(intellect);
            }
        }

        //智能识别系统

        if(device.checkIsSupportFaceParameter()) {
            // The face tree is the only one with three levels (type, group, channel), so its rows
            // appear last in the returned list.
            Level0JsonPushItemViewModel face = datas.get(R.string.NOTIFICATIONS_PUSH_FACE);
            if(face != null) {
                allLevel0ItemViewModels.add(face);
            }
        }

        // The list holds only non-null items, in the order added above; it is never null at this
        // point.
        return allLevel0ItemViewModels;
    }
}
