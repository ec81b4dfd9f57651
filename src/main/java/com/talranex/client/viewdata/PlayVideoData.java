/*
 * Holds the state of one live window as independent volatile fields with plain getters and
 * setters. No method checks or links two fields, so keeping them consistent, such as loading
 * against playSuccessful, is up to the callers. Every field starts at its Java default except
 * channel and dvrId.
 */
package com.talranex.client.viewdata;

/**
 * State of one live window: what it plays, with which stream, and where the play stands.
 */
public class PlayVideoData {
    /**
     * volatile makes each single read or write visible across threads, so a flag set on one thread
     * is seen by another that polls it. A check followed by a set is still two separate steps,
     * though, and not atomic.
     */
    private volatile boolean used, played, stop, loading, recording, playSuccessful, channelOffline,
            usedBeforeSaveStatus, relayMode, relayModeStop, fishEyeAbility;
    /**
     * channel and dvrId start at -1, so a fresh window names no channel or device until they are
     * set; streamType, oldStreamType, position, disPlayMode and installationMode start at 0.
     */
    private volatile int channel = -1, dvrId = -1, streamType, oldStreamType, position, disPlayMode, installationMode;
    private volatile String deviceName;
    /**
     * Because the field is volatile, the long is read and written whole; without volatile, Java
     * allows a 64-bit long to be seen as two separate halves.
     */
    private volatile long flag;

    public boolean isUsed() { return used; }
    public void setUsed(boolean used) { this.used = used; }
    public boolean isPlayed() { return played; }
    public void setPlayed(boolean played) { this.played = played; }
    public boolean isStop() { return stop; }
    public void setStop(boolean stop) { this.stop = stop; }
    public boolean isLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; }
    public boolean isRecording() { return recording; }
    public void setRecording(boolean recording) { this.recording = recording; }
    public boolean isPlaySuccessful() { return playSuccessful; }
    public void setPlaySuccessful(boolean playSuccessful) { this.playSuccessful = playSuccessful; }
    public boolean isChannelOffline() { return channelOffline; }
    public void setChannelOffline(boolean channelOffline) { this.channelOffline = channelOffline; }
    public boolean isUsedBeforeSaveStatus() { return usedBeforeSaveStatus; }
    public void setUsedBeforeSaveStatus(boolean b) { this.usedBeforeSaveStatus = b; }
    public boolean isRelayMode() { return relayMode; }
    public void setRelayMode(boolean relayMode) { this.relayMode = relayMode; }
    public boolean isRelayModeStop() { return relayModeStop; }
    public void setRelayModeStop(boolean relayModeStop) { this.relayModeStop = relayModeStop; }
    public boolean isFishEyeAbility() { return fishEyeAbility; }
    public void setFishEyeAbility(boolean fishEyeAbility) { this.fishEyeAbility = fishEyeAbility; }
    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public int getDvrId() { return dvrId; }
    public void setDvrId(int dvrId) { this.dvrId = dvrId; }
    public int getStreamType() { return streamType; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getOldStreamType() { return oldStreamType; }
    public void setOldStreamType(int oldStreamType) { this.oldStreamType = oldStreamType; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getDisPlayMode() { return disPlayMode; }
    public void setDisPlayMode(int disPlayMode) { this.disPlayMode = disPlayMode; }
    public int getInstallationMode() { return installationMode; }
    public void setInstallationMode(int installationMode) { this.installationMode = installationMode; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public long getFlag() { return flag; }
    public void setFlag(long flag) { this.flag = flag; }
}
