/*
 * Callback registered on a HarmonyCOMDriver through addGateCallback to receive a response string
 * from the port.
 */
package com.daldevex.harmony.devices.printers;

public interface HarmonyCOMResponseListener {
    void onResponseFromCOM(String response);
}
