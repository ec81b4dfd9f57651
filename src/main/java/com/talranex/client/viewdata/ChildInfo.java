/*
 * Parcelable entry for one channel of the channel list, with a mutable select flag. Only
 * deviceName, name and channel are written to a parcel, so a copy read back through CREATOR starts
 * with select false.
 */
package com.talranex.client.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel picked in the channel list.
 */
public class ChildInfo implements Parcelable {
    private final String deviceName;
    private final String name;
    private final int channel;
    private boolean select;

    public ChildInfo(String deviceName, String name, int channel, Object icon) {
        this.deviceName = deviceName;
        this.name = name;
        this.channel = channel;
    }

    public String getDeviceName() { return deviceName; }
    public String getName() { return name; }
    public int getChannel() { return channel; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(name);
        // The write order string, string, int must match the reads in createFromParcel.
        dest.writeInt(channel);
    }

    public static final Creator<ChildInfo> CREATOR = new Creator<ChildInfo>() {
        @Override
        public ChildInfo createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order.
            return new ChildInfo(in.readString(), in.readString(), in.readInt(), null);
        }

        @Override
        public ChildInfo[] newArray(int size) {
            return new ChildInfo[size];
        }
    };
}
