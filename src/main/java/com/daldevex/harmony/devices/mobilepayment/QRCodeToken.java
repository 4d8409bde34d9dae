/*
 * Deprecated interface exposing a token's data string and customer contact.
 */
package com.daldevex.harmony.devices.mobilepayment;

@Deprecated
public interface QRCodeToken {
    public String getTokenData();

    public String getCustomerContact();
}
