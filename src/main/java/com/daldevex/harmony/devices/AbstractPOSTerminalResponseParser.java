/*
 * Contract for turning raw terminal data and a response code into a payment response.
 */
package com.daldevex.harmony.devices;

public interface AbstractPOSTerminalResponseParser {

    POSPaymentResponse parse(String data, int responseCode);
    
}
