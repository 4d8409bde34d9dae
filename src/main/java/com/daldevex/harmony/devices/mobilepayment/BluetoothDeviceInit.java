/*
 * Puts the local Bluetooth adapter into general discoverable mode and reports success as a boolean
 * instead of letting the Bluetooth state exception escape.
 */
package com.daldevex.harmony.devices.mobilepayment;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

public class BluetoothDeviceInit {

    /** Makes the local Bluetooth device generally discoverable. */
    public static boolean init() {
        try {
            LocalDevice device = LocalDevice.getLocalDevice();
            device.setDiscoverable(DiscoveryAgent.GIAC);
            return true;
        } catch (BluetoothStateException bluetoothStateException) {
            bluetoothStateException.printStackTrace();
            // A failure to get or configure the local device is printed and reported as false, so
            // callers must check the result.
            return false;
        }
    }
}
