/*
 * Public fields describing one device; the constructor sets the numbers to 0 and every string to
 * the text "NULL" rather than null.
 */
package com.talranex.client.network;

public class DeviceProperty {
	public short id;
	public int type;     // 设备主类型
	public String version;  // 设备版本
	public String name; // 设备名称
	public String macAddress;  // 设备mac地址
	public String productName; // 设备型号  
	
	public DeviceProperty() {
		id = 0;
		type = 0;
		version = "NULL";
		name = "NULL";
		macAddress = "NULL";
		productName = "NULL";
	}
}
