/*
 * Answers CART_PREVIEW requests with the current carts loaded in stocker-order form. The reply is
 * always flagged successful, so the plug raises POS_TERMINAL_REQUEST after sending it.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.salespoint.models.Cart;

public class BTServiceAction_CartPreview extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.CART_PREVIEW; 
    }

    @Override
    public StockerResponse performAction(StockerBTRequest sbtr) {
        // Unlike CART_PAY, no availability check is made: whatever this loader returns is attached
        // to the reply.
        Cart cart = UIContext.get().loadCurrentCartsAsStockerOrder();
        StockerResponse resp = new StockerResponse("", true);
        resp.setCart(cart);
        return resp;
    }

    @Override
    public UIPropagationMode getResponseEvent() {
        return UIPropagationMode.POS_TERMINAL_REQUEST;  }
    
}
