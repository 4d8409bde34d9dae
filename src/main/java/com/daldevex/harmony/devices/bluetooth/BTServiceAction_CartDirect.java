/*
 * Answers CART_DIRECT_PAY requests with the logged-in user's first name and the current cart
 * amount, without reading the request. Because the reply is always successful, the plug raises a
 * POS_TERMINAL_REQUEST UI event once it has been sent.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.salespoint.entities.UserKeys;

public class BTServiceAction_CartDirect extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.CART_DIRECT_PAY; 
    }

    @Override
    public StockerResponse performAction(StockerBTRequest sbtr) {
    
        UserKeys user = UIContext.get().loadCurrentUser();
        Long cartAmount = UIContext.get().loadCartAmount();
        // A null current user throws here, and the plug turns that into an error_action reply.
        StockerResponse resp = new StockerResponse(user.getFirstname(), true);
        resp.setCartAmount(cartAmount);
        return resp;
    }

    @Override
    public UIPropagationMode getResponseEvent() {
return UIPropagationMode.POS_TERMINAL_REQUEST;  }
    
}
