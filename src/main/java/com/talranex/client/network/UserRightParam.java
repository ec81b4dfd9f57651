package com.talranex.client.network;

/**
 * A user's rights on a device: preview at all, and per channel bits for PTZ control.
 */
public class UserRightParam {
    public int UserPreview;
    public int PtzControlChannel;
    public int[] PtzControlChannelEX = new int[4];
}
