/*
 * Mutable record of device id and name, channel and image path; gotPic stays false until set.
 */
package com.talranex.client.viewdata;

public class SnapshotInfo {
    public int dvrId;
    public int channel;
    public String devName;
    public String imagepath;
    public boolean gotPic = false;
}
