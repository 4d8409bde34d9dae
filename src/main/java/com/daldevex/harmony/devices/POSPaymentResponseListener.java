/*
 * Callback that receives a parsed terminal reply together with its request id and request type.
 */
package com.daldevex.harmony.devices;

public interface POSPaymentResponseListener {
    void onPOSPaymentResponse(String requestId, POSPaymentRequestType type, POSPaymentResponse response);
}
