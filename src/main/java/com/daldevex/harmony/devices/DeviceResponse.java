/*
 * Serializable holder for one reply from a HarmonyDevice: the raw reply text, a typed response
 * object of type T, a response time, whether the device answered, and an error description.
 */
package com.daldevex.harmony.devices;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializing an instance throws NotSerializableException if the device or response object it
 * holds at that time is not serializable.
 */
public class DeviceResponse<T> implements  Serializable {

    private String errorDescription;
    /**
     * Boxed, so it is null until set; unboxing it before then throws NullPointerException.
     */
    private Boolean deviceResponsive;
    private String deviceResponseStr;
    private Date deviceResponseTime;
    private HarmonyDevice device;
    private T responseObject;

    public HarmonyDevice getDevice() {
        return device;
    }

    public void setDevice(HarmonyDevice device) {
        this.device = device;
    }

    
    public String getDeviceResponseStr() {
        return deviceResponseStr;
    }

    public T getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(T responseObject) {
        this.responseObject = responseObject;
    }
    
    
    public void setDeviceResponseStr(String deviceResponseStr) {
        this.deviceResponseStr = deviceResponseStr;
    }

    public Date getDeviceResponseTime() {
        return deviceResponseTime;
    }

    public void setDeviceResponseTime(Date deviceResponseTime) {
        this.deviceResponseTime = deviceResponseTime;
    }

    
    public Boolean getDeviceResponsive() {
        return deviceResponsive;
    }

    public void setDeviceResponsive(Boolean deviceResponsive) {
        this.deviceResponsive = deviceResponsive;
    }
    
    
    
    
    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
