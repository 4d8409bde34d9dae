/*
 * A raw-typed HarmonyDevice that also accepts an event listener for interactions.
 */
package com.daldevex.harmony.devices;

public interface HarmonyInteractiveDevice extends HarmonyDevice {
	
	
	
	
	
	void registerInteractionEventListener(HarmonyDeviceEventListener listener);
}
