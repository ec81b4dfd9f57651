/*
 * Immutable channel record whose four values are set once by the constructor. primaryKey is a
 * boxed Long and so can be null, while deviceKey is a plain long that always holds a number.
 */
package com.dallatia.camviewplus.model;

/**
 * One channel of a saved device: a row of the channel table (see DeviceRepostiory).
 */
public class ChannelModel {
    private Long primaryKey;
    private long deviceKey;
    private int channelNO;
    private String channelName;

    public ChannelModel(Long primaryKey, long deviceKey, int channelNO, String channelName) {
        this.primaryKey = primaryKey;
        this.deviceKey = deviceKey;
        this.channelNO = channelNO;
        this.channelName = channelName;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public long getDeviceKey() {
        return deviceKey;
    }

    /**
     * 0-based.
     */
    public int getChannelNO() {
        return channelNO;
    }

    public String getChannelName() {
        return channelName;
    }
}
