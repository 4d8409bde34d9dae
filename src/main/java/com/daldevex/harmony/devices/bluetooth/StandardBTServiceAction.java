/*
 * Default authorization for Bluetooth actions: a request passes only while a user is logged in and
 * a value is bound under "devices_" plus the request's device id.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;

public abstract  class StandardBTServiceAction implements BluetoothServiceAction {

	@Override
	public boolean authorizeActivity(StockerBTRequest sbtr) {
		 String deviceId = sbtr.getDeviceId();
		  String permit = null;
		 
			 permit = HADataBinder.get("devices_"+deviceId);
		 System.out.println("Permitted Value: "+permit);
		 return UIContext.get().isLoggedIn() && permit != null;
		
	}

}
