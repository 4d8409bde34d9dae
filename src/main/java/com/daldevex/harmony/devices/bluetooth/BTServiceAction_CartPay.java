/*
 * Answers CART_PAY requests with the current cart when it is available, and with a failed "Empty"
 * response otherwise; the request itself is not read.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.salespoint.models.Cart;

public class BTServiceAction_CartPay extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.CART_PAY; 
    }

    @Override
    public StockerResponse performAction(StockerBTRequest sbtr) {
        Cart cart = UIContext.get().loadCurrentCarts();
        // Only an available cart is sent. The false flag on the other branch stops the plug from
        // raising POS_TERMINAL_REQUEST for an empty cart.
        if (cart.isAvailable()) {
            StockerResponse resp = new StockerResponse("", true);
            resp.setCart(cart);
            return resp;
        } else {
            return new StockerResponse("Empty", false);
        }
    }

    @Override
    public UIPropagationMode getResponseEvent() {
        return UIPropagationMode.POS_TERMINAL_REQUEST;  }
    
}
