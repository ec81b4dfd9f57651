/*
 * Immutable holder of one channel's state code, wrapped by RemoteChnStatusRptData.
 */
package com.talranex.client.viewdata;

public class DevChnInfoData {
    private final int curChnState;

    public DevChnInfoData(int curChnState) {
        this.curChnState = curChnState;
    }

    /** 2 means online. */
    public int getCurChnState() { return curChnState; }
}
