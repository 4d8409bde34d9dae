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
    
        UserKeys uu = UIContext.get().loadCurrentUser();
        Long cc = UIContext.get().loadCartAmount();
        StockerResponse resp = new StockerResponse(uu.getFirstname(), true);
        resp.setCartAmount(cc);
        return resp;
    }

    @Override
    public UIPropagationMode getResponseEvent() {
return UIPropagationMode.POS_TERMINAL_REQUEST;  }
    
}
