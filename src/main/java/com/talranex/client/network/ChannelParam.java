/*
 * Holds one channel's settings as public fields, defaulting to zero with a 20-byte name buffer;
 * clone() makes a shallow copy, so the original and the copy share the same channelName array.
 */
package com.talranex.client.network;

public class ChannelParam implements Cloneable
{
    public int  channelIndex;  // 通道索引
    public byte channelName[]; // 通道名称
    public byte channelResolution; // 通道分辨率
    public int  channelBitrate; // 通道码率
    public byte channelfps; // 通道帧率
    public byte channelaudio; // 通道音频
    
    public ChannelParam()
    {
        channelIndex = 0;
        channelName = new byte[20];
        channelResolution = 0;
        channelBitrate = 0;
        channelfps = 0;
        channelaudio = 0;

    }
    @Override
    public ChannelParam clone() throws CloneNotSupportedException
    {
        return (ChannelParam) super.clone();
    }
    
}
