/*
 * Contract for objects that turn a payment request type into terminal text and serial-port writes.
 */
package com.daldevex.harmony.devices;

import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;

public interface AbstractPOSPaymentTerminalCommandBuilder {
    
    String buildRequest();  
    
    POSPaymentRequestType getCallType();
    
    void writeCommands(HarmonyCOMDriver driver) throws Exception;
    
}
