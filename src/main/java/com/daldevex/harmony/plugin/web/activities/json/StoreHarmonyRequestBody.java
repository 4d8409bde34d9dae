/*
 * Carries a device id and a mobile id, both set through the constructor or the setters.
 */
package com.daldevex.harmony.plugin.web.activities.json;

public class StoreHarmonyRequestBody {
    private String deviceId;
    private String mobileId;

    public StoreHarmonyRequestBody(String deviceId, String mobileId) {
        this.deviceId = deviceId;
        this.mobileId = mobileId;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Prints only deviceId, so mobileId never shows up in logs built from toString.
     */
    @Override
    public String toString(){
        return "StoreHarmonyRequestBody{" +
                "deviceId=" + deviceId +
                '}';
    }
}
