/*
 * Declares a label printer for shop items under the HarmonyDevice interface. Only its identity
 * works: the id passed to the constructor, the LABEL_PRINTER type and a fixed description. Every
 * other method, including the availability check, test, operate and disconnect, throws
 * UnsupportedOperationException. Callers can therefore list and describe this device but not use
 * it.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.harmony.devices.DeviceResponse;
import com.daldevex.harmony.devices.HarmonyDevice;
import com.daldevex.harmony.devices.HarmonyDeviceType;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Map;

/**
 * A device that manages the printing of barcode Labelling
 */
public class BarcodeLabelingPrinterDevice implements HarmonyDevice<ShopItemView> {

    //The device identifier
    private String deviceId;

    public BarcodeLabelingPrinterDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public HarmonyDeviceType getDeviceType() {
        return HarmonyDeviceType.LABEL_PRINTER;
    }

    @Override
    public String[] getParametersNames() {
        // This method never returns, like the icon, availability, disconnect, operate and test
        // methods. Any caller that probes it must catch UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDeviceDescription() {
        return "A Device To Print out Labels that can be "+
        "used to tag your store items being sold";
    }

    @Override
    public String getDeviceIconRes() {
    throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isAvailable() {
   throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DeviceResponse disconnect() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DeviceResponse operateDevice(Map<String, ShopItemView> settings) {
        // The settings map is keyed by String and holds ShopItemView values through the generic
        // parameter, but it is never read before the throw.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DeviceResponse testDevice(Map<String, ShopItemView> settings) {
            throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
