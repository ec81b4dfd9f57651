/*
 * Mirrors the program's saved device list into EyeHomeDevice objects and keeps them in step with
 * the device SDK. getAllDevices rebuilds the map from the repository on every call. It reuses the
 * object of a model seen before, starts a login thread for each new model and drops devices no
 * longer listed. As a DataUpdater observer, update refreshes one channel's state on a status
 * report and forwards a closed connection to the play handler. Lookups by name or dvrId go through
 * getAllDevices, so each one resyncs with the repository as well.
 */
package com.talranex.client.db;

import android.content.Context;
import android.os.Handler;

import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.viewdata.DevChnInfoData;
import com.talranex.client.viewdata.LoginRsp;
import com.talranex.client.viewdata.RemoteChnStatusRptData;

import com.dallatia.camviewplus.model.DeviceModel;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of the old live screen: the program's saved devices (DeviceRepostiory), each
 * logged in to the SDK once, on a worker thread, when first seen. The SDK's reports keep each
 * channel's state; a device that drops the connection is handed to the play handler (125).
 */
public class DevicesManager implements DataUpdater.Observer {
    private static DevicesManager instance;
    public final SCDevice scDevice = SCDevice.getInstance();
    /**
     * Keyed by the DeviceModel object's identity, so a new model object for the same device gets a
     * new EyeHomeDevice and a new login.
     */
    private final Map<DeviceModel, EyeHomeDevice> devices = new IdentityHashMap<DeviceModel, EyeHomeDevice>();
    private Handler mPlayHandler;

    /**
     * Registers with DataUpdater only when the instance is created; every call then resyncs the
     * device list, which may start logins.
     */
    public static synchronized DevicesManager getInstance(Context context) {
        if (instance == null) {
            instance = new DevicesManager();
            DataUpdater.getInstance().registerObserver(instance);
        }
        instance.getAllDevices();
        return instance;
    }

    public void setPlayHandler(Handler handler) {
        mPlayHandler = handler;
    }

    /**
     * Synchronized, so two callers cannot both see a model as new and log it in twice.
     */
    public synchronized EyeHomeDevice[] getAllDevices() {
        List<EyeHomeDevice> now = new ArrayList<EyeHomeDevice>();
        Map<DeviceModel, EyeHomeDevice> known = new IdentityHashMap<DeviceModel, EyeHomeDevice>();
        for (RSDevice rs : DeviceRepostiory.INSTANCE.getDeviceList()) {
            EyeHomeDevice dev = devices.get(rs.getModel());
            if (dev == null) {
                dev = new EyeHomeDevice(rs.getModel());
                login(dev);
            }
            known.put(rs.getModel(), dev);
            now.add(dev);
        }
        // Replacing the whole map drops devices that left the repository, and lookups, status
        // updates included, no longer find them.
        devices.clear();
        devices.putAll(known);
        return now.toArray(new EyeHomeDevice[0]);
    }

    private void login(final EyeHomeDevice dev) {
        // The SDK login blocks, so it runs on its own thread. A login below 0 leaves the device
        // not logged in with no channels, and it is not retried while its model stays in the map.
        new Thread() {
            @Override
            public void run() {
                if (scDevice.login(dev.getDvrId(), dev.getModel().getAddress(), dev.getModel().getPort(),
                        dev.getModel().getUserName(), dev.getModel().getPassword()) < 0) {
                    return;
                }
                LoginRsp rsp = scDevice.getLoginRsp(dev.getDvrId());
                // Starts at the list's current size and adds only the missing channels, so entries
                // are never duplicated.
                for (int i = dev.getChnStatusList().size(); i < rsp.getChannelNum(); i++) {
                    dev.getChnStatusList().add(new RemoteChnStatusRptData(
                            new DevChnInfoData(scDevice.getChannelState(dev.getDvrId(), i))));
                }
                dev.setLoginRsp(rsp);
                dev.setChannelNum(rsp.getChannelNum());
                dev.setP2pConnectStatus(scDevice.getP2pConnectStatus(dev.getDvrId()));
                // logined is written last, after the statuses and channel count. The fields are
                // volatile, so a reader that sees logined as true also sees those earlier writes.
                dev.setLogined(true);
            }
        }.start();
    }

    @Override
    public void update(int event, int dvrId, int channel, long flag) {
        if (event == PlayInfo.MsgDevStatReport.getValue()) {
            EyeHomeDevice dev = getEyeHomeDeviceByDvrID(dvrId);
            // Reports for unknown devices, or for channels outside the list (for example before
            // login fills it), are dropped.
            if (dev != null && channel >= 0 && channel < dev.getChnStatusList().size()) {
                dev.getChnStatusList().set(channel, new RemoteChnStatusRptData(
                        new DevChnInfoData(scDevice.getChannelState(dvrId, channel))));
            }
        } else if (event == PlayInfo.NetMsgConnectClosed.getValue() && mPlayHandler != null) {
            // arg1 carries the dvrId of the device whose connection closed.
            mPlayHandler.obtainMessage(125, dvrId, 0).sendToTarget();
        }
    }

    @Override
    public void frame(int dvrId, int channel, long flag) {
    }

    public EyeHomeDevice getEyeHomeDeviceByDevName(String name) {
        for (EyeHomeDevice dev : getAllDevices()) {
            if (dev.getDeviceName().equals(name)) {
                return dev;
            }
        }
        return null;
    }

    public EyeHomeDevice getEyeHomeDeviceByDvrID(int dvrId) {
        for (EyeHomeDevice dev : getAllDevices()) {
            if (dev.getDvrId() == dvrId) {
                return dev;
            }
        }
        return null;
    }

    /** Streams 0 (main), 1 (sub) and 2 (mobile) of every channel of a logged-in device. */
    public boolean checkSupportStreamType(int dvrId, int channel, int streamType) {
        EyeHomeDevice dev = getEyeHomeDeviceByDvrID(dvrId);
        // Checks only that the device is logged in, the channel is below its count and the stream
        // type is 0 to 2; the device itself is not asked.
        return dev != null && dev.isLogined() && channel >= 0 && channel < dev.getChannelNum()
                && streamType >= 0 && streamType <= 2;
    }

    public boolean checkChannleIsOnline(int dvrId, int channel) {
        EyeHomeDevice dev = getEyeHomeDeviceByDvrID(dvrId);
        if (dev == null || channel < 0 || channel >= dev.getChannelNum()) {
            return false;
        }
        // State 2 is what SCDevice.getChannelState reports for an online camera.
        return dev.getChnStatusList().get(channel).getChnInfo().getCurChnState() == 2;
    }
}
