package com.daldevex.harmony.plugin.web.activities;

import java.util.List;

/**
 * The ids of the devices registered with this store, kept as JSON under "connected_devices".
 * devices is package-visible and read directly by the modules of this package.
 */
public class Devices {

    List<String> devices;

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }
}
