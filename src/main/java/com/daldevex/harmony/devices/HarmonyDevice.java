/*
 * Common contract for an attached device, typed by T, the value type of the parameter maps that
 * operateDevice and testDevice take.
 */
package com.daldevex.harmony.devices;

import java.util.Map;

public interface HarmonyDevice<T> {
	
	String getDeviceId();
	
	HarmonyDeviceType getDeviceType();
	
	String[] getParametersNames();
	
	String getDeviceDescription();
	
	String getDeviceIconRes();
	
	
	boolean isAvailable();
	
	DeviceResponse disconnect();

    DeviceResponse operateDevice(Map<String, T> params);

    DeviceResponse testDevice(Map<String, T> params);
}
