/*
 * CART_PAY_SUCCESS action that does no work and always answers success. Its only effect is the
 * POS_TERMINAL_RESPONSE UI event the plug raises after sending the reply.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;

public class BTServiceAction_PayFinish extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() { 
        return StoreharmonyBTCalls.CART_PAY_SUCCESS; 
    }

        @Override
    public StockerResponse performAction(StockerBTRequest sbtr) {
        return new StockerResponse("", true);
    }

    @Override
    public UIPropagationMode getResponseEvent() {
   return UIPropagationMode.POS_TERMINAL_RESPONSE;   }

    
}
