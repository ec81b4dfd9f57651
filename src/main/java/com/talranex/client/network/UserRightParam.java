/*
 * Plain holder read by AppUtil.checkChannelRight: the plain ints hold the bits for channels 0 to
 * 31, and each EX word holds 32 more channels.
 */
package com.talranex.client.network;

/**
 * A user's rights on a device: preview at all, and per channel bits for preview and PTZ control.
 */
public class UserRightParam {
    public int UserPreview;
    public int PreviewChannel;
    public int[] PreviewChannelEX = new int[4];
    public int PtzControlChannel;
    public int[] PtzControlChannelEX = new int[4];
}
