/*
 * Callback that receives a device together with a DeviceResponse it produced.
 */
package com.daldevex.harmony.devices;

public interface HarmonyDeviceEventListener {

    void onEvent(HarmonyDevice device, DeviceResponse response);
}
