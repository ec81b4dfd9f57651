/*
 * Wraps a saved DeviceModel together with the login state the SDK fills in. Identity and address
 * are read from the model on every call. The login answer, rights, channel count, connection type
 * and logged-in flag are volatile fields written by the login thread and read elsewhere. The
 * channel status list, indexed by channel number, is filled at login and replaced entry by entry
 * on status reports.
 */
package com.talranex.client.db;

import com.dallatia.camviewplus.model.DeviceModel;
import com.talranex.client.network.UserRightParam;
import com.talranex.client.viewdata.LoginRsp;
import com.talranex.client.viewdata.RemoteChnStatusRptData;

import java.util.ArrayList;

/**
 * One of the program's saved devices as the old client sees it: its dvrId is the device's
 * primary key; an address that is no IP address or host name is a P2P device id.
 */
public class EyeHomeDevice {
    private final DeviceModel model;
    private volatile LoginRsp loginRsp;
    private volatile UserRightParam usrRight;
    private volatile int channelNum;
    private volatile boolean logined;
    private volatile int p2pConnectStatus;
    private final ArrayList<RemoteChnStatusRptData> chnStatusList = new ArrayList<RemoteChnStatusRptData>();

    /**
     * Package-private, so only classes in this package, such as DevicesManager, create devices.
     */
    EyeHomeDevice(DeviceModel model) {
        this.model = model;
    }

    DeviceModel getModel() { return model; }
    /**
     * The model's primary key is also the dvrId passed to every SDK call and used for all lookups.
     */
    public int getDvrId() { return model.getPrimaryKey().intValue(); }
    public String getDeviceName() { return model.getDevName(); }
    public LoginRsp getLoginRsp() { return loginRsp; }
    public void setLoginRsp(LoginRsp loginRsp) { this.loginRsp = loginRsp; }
    public int getChannelNum() { return channelNum; }
    public void setChannelNum(int channelNum) { this.channelNum = channelNum; }
    public UserRightParam getUsrRight() { return usrRight; }
    public void setUsrRight(UserRightParam usrRight) { this.usrRight = usrRight; }
    public boolean isLogined() { return logined; }
    void setLogined(boolean logined) { this.logined = logined; }
    public ArrayList<RemoteChnStatusRptData> getChnStatusList() { return chnStatusList; }

    /** 1 for a P2P login, 0 for an address login. */
    public int getLoginType() {
        return isUseDDNSid() ? 1 : 0;
    }

    /** How a P2P device is connected (PlayInfo.NetTypeP2P or NetTypeP2PRelay); 0 for an address login. */
    public int getP2pConnectStatus() {
        return p2pConnectStatus;
    }

    void setP2pConnectStatus(int status) {
        p2pConnectStatus = status;
    }

    public int getP2pType() {
        return getLoginType();
    }

    public String getDdnsid() {
        // Empty for an address login, so callers always get a non-null string.
        return isUseDDNSid() ? model.getAddress() : "";
    }

    public boolean isUseDDNSid() {
        String address = model.getAddress();
        return !(address.equalsIgnoreCase("localhost") || address.contains("."));
    }
}
