/*
 * Contract for every Bluetooth action. The plug calls authorizeActivity, then performAction, then
 * raises getResponseEvent if the reply was sent successfully; getId is the registry key.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;

public interface BluetoothServiceAction {

    public StoreharmonyBTCalls getId();

    
    public StockerResponse performAction(StockerBTRequest request) throws Exception;


    public boolean authorizeActivity(StockerBTRequest req);
    
    public UIPropagationMode getResponseEvent();
    
}
