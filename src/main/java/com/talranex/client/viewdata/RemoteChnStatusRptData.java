/*
 * Immutable wrapper around one DevChnInfoData; getChnInfo returns whatever was passed in, null
 * included.
 */
package com.talranex.client.viewdata;

/**
 * A device's report of one channel's state.
 */
public class RemoteChnStatusRptData {
    private final DevChnInfoData chnInfo;

    public RemoteChnStatusRptData(DevChnInfoData chnInfo) {
        this.chnInfo = chnInfo;
    }

    public DevChnInfoData getChnInfo() { return chnInfo; }
}
