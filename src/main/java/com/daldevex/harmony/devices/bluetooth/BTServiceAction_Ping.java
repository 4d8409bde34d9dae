/*
 * PING action open to every caller. It returns the current user's first name, the cart amount, and
 * the address and port of the embedded container, and it raises a DEFAULT UI event.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.salespoint.entities.UserKeys;

import java.net.InetAddress;

public class BTServiceAction_Ping extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.PING; 
    }
    
     /**
      * Accepts every request, including one from an unregistered device or a null request.
      */
     @Override
    public boolean authorizeActivity(StockerBTRequest req) {
        return true;
    }
    
    @Override
    public StockerResponse performAction(StockerBTRequest sbtr) {
    
        UserKeys user = UIContext.get().loadCurrentUser();
        Long cartAmount = UIContext.get().loadCartAmount();
        StockerResponse resp = new StockerResponse(user.getFirstname(), true); 
       
         // The local host address is the default and stays empty if the lookup fails. A stored
         // engine.enable.embedded.container.ip setting takes precedence over it, and the port is
         // 8083 when no port is stored.
         String idef = "";
                           try {
                               InetAddress address = InetAddress.getLocalHost();
                            idef = address.getHostAddress();
                           } catch (
                                   Exception ex) {
                               ex.printStackTrace();
                           }

                           String ip = HADataBinder.get("engine.enable.embedded.container.ip", idef);
                           int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8083);
                           resp.setServerIp(ip);
                            resp.setServerPort(portSaved);
        
        
        
        resp.setCartAmount(cartAmount);
        return resp;
    }

    @Override
    public UIPropagationMode getResponseEvent() {
return UIPropagationMode.DEFAULT;    }
    
}
