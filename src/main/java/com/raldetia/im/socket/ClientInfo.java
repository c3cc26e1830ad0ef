/*
 * Holds client-wide values in static fields set by the static initializer; only deviceId changes
 * afterwards, through setDeviceId, which ImMessagePacket.decode calls with each decoded 12-byte
 * session id.
 */
package com.raldetia.im.socket;

public class ClientInfo {
	private static String countryCode;
	private static int version;
	private static byte[] deviceId;
	private static int flags;

	static{
		flags = 0;
		deviceId = "000000000000".getBytes();
		version = 1;
		countryCode = "US";
	}

	

	public static int getFlags() {
		return flags;
	}

	public static String getCountryCode(){
		return countryCode;
	}

	public static int getVersion() {
		return version;
	}

	public static byte[] getDeviceId() {
		return deviceId;
	}

	public static void setDeviceId(byte[] deviceId) {
		ClientInfo.deviceId = deviceId;
	}
}
