/*
 * SELL action that passes the mobile order carried in the request to
 * MobileOrderToLocalSalesManager.doOrder, with the current user as attendant. The manager's status
 * and comment are mirrored in the reply, and a successful result raises a SALES UI event.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.MobileOrderToLocalSalesManager;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderResponse;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.salespoint.entities.UserKeys;

public class BTServiceAction_SellRemote extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.SELL;
    }

    @Override
    public StockerResponse performAction(StockerBTRequest request) {

        MobileOrderRequest mobileOrder = request.getMobileOrder();
        UserKeys attendant = UIContext.get().loadCurrentUser();
        MobileOrderToLocalSalesManager salesManager = new MobileOrderToLocalSalesManager(mobileOrder);
        MobileOrderResponse mresp = salesManager.doOrder(attendant);
        // The comment is passed through in both cases, so the device also sees the manager's
        // message on failure. Only a true status lets the plug raise SALES.
        if (mresp.getStatus()) {
            return new StockerResponse(mresp.getComment(), true);
        } else {
            return new StockerResponse(mresp.getComment(), false);
        }

    }

    @Override
    public UIPropagationMode getResponseEvent() {
      return UIPropagationMode.SALES;
    }
}
