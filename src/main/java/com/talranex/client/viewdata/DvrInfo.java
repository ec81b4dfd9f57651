/*
 * Mutable pairing of a device name and id with channel numbers; channelList is public and
 * getChannelList returns that same list, so callers change it in place.
 */
package com.talranex.client.viewdata;

import java.util.ArrayList;
import java.util.List;

/**
 * A device with the channels of it that are in use.
 */
public class DvrInfo {
    private String dvrName;
    private int dvrID;
    public List<Integer> channelList = new ArrayList<Integer>();

    public String getDvrName() { return dvrName; }
    public void setDvrName(String dvrName) { this.dvrName = dvrName; }
    public int getDvrID() { return dvrID; }
    public void setDvrID(int dvrID) { this.dvrID = dvrID; }
    public List<Integer> getChannelList() { return channelList; }
}
