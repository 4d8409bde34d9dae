/*
 * Describes one call from a device. It names which operation to run, the calling device, the cart
 * session and any payment results. toString renders the whole request as pretty-printed JSON
 * through Gson, which includes every non-null field.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class StockerRequest {

    /**
     * Names the operations a request can ask for; moduleCallId holds one of these to pick the
     * action.
     */
    public enum StoreharmonyCalls {
        PING,
        SELL,
        TABLES,
        CREATE_ORDER,
        CART_PAY,
        CART_PAY_SUCCESS,
        SEND_AUDIT,
        CONFIRM_PAYMENT
    }

    private StoreharmonyCalls moduleCallId;
    private String deviceId;
    private PayResults paymentResults;
    private String cartSessionId;

    public StockerRequest(){

    }

    public StoreharmonyCalls getModuleCallId() {
        return moduleCallId;
    }

    public void setModuleCallId(StoreharmonyCalls moduleCallId) {
        this.moduleCallId = moduleCallId;
    }


    public PayResults getPaymentResults() {
        return paymentResults;
    }

    public void setPaymentResults(PayResults paymentResults) {
        this.paymentResults = paymentResults;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCartSessionId() {
        return cartSessionId;
    }

    public void setCartSessionId(String cartSessionId) {
        this.cartSessionId = cartSessionId;
    }

    /**
     * Builds a new Gson instance on each call. The nested enum is written by constant name, for
     * example "SELL", and null fields are left out of the output.
     */
    @Override
    public String toString(){

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();

        return gson.toJson(this);
    }
}
