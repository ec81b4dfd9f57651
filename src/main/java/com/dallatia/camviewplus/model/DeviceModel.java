/*
 * Mutable record of a saved device's connection settings and push preferences. Name, address,
 * port, user name and password come only from the five-argument constructor and have no setters;
 * the empty constructor leaves them null or 0. The primary key, the device type and the two push
 * fields can be changed later through setters.
 */
package com.dallatia.camviewplus.model;

/**
 * One saved device: a row of the device table (see DeviceRepostiory).
 */
public class DeviceModel {
    /**
     * Boxed, so it stays null until setPrimaryKey gives it a value.
     */
    private Long primaryKey;
    private String devName;
    private String address;
    private int port;
    private String userName;
    private String password;
    private int deviceType = -1;
    /**
     * An int flag rather than a boolean, 0 by default, so push is not on for a new model.
     */
    private int pushOn;
    private int pushType;

    public DeviceModel() {
    }

    public DeviceModel(String devName, String address, int port, String userName, String password) {
        this.devName = devName;
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getDevName() {
        return devName;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * An RSDefine.RSDeviceType value, -1 until the device has logged in once.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 1 when push alarms are on for this device.
     */
    public int getPushOn() {
        return pushOn;
    }

    public void setPushOn(int pushOn) {
        this.pushOn = pushOn;
    }

    /**
     * An RSDefine.RSPushType value.
     */
    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
