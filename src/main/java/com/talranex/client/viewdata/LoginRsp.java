/*
 * Immutable values from one login answer, set in the constructor and read through getters.
 * AppUtil.getDeviceType compares analogChNum with channelNum, and AppUtil.checkFishEyeAblity tests
 * bits of fishEyeChannels.
 */
package com.talranex.client.viewdata;

/**
 * What a device answers to a login.
 */
public class LoginRsp {
    private final int channelNum, analogChNum, deviceType, isAdmin, dualtalkShowTag;
    private final long devType, fishEyeChannels;

    /**
     * The argument order differs from the field list: analogChNum comes second, and the long
     * devType comes fourth, separate from the int deviceType.
     */
    public LoginRsp(int channelNum, int analogChNum, int deviceType, long devType, int isAdmin, int dualtalkShowTag,
            long fishEyeChannels) {
        this.channelNum = channelNum;
        this.deviceType = deviceType;
        this.analogChNum = analogChNum;
        this.devType = devType;
        this.isAdmin = isAdmin;
        this.dualtalkShowTag = dualtalkShowTag;
        this.fishEyeChannels = fishEyeChannels;
    }

    public int getChannelNum() { return channelNum; }
    public int getAnalogChNum() { return analogChNum; }
    /** 0 DVR, 1 NVR, 2 IPC. */
    public int getDeviceType() { return deviceType; }
    public long getDevType() { return devType; }
    public int getIsAdmin() { return isAdmin; }
    public int getDualtalkShowTag() { return dualtalkShowTag; }
    /** Bit i set: channel i is a fisheye camera. */
    public long getFishEyeChannels() { return fishEyeChannels; }
}
