/*
 * Drives a POS payment terminal over a serial port. A command builder produces the request text,
 * the driver writes it, and a parser turns the terminal's reply into a POSPaymentResponse. Replies
 * come either by polling the driver (getResponse, sendRequestBlocking) or through
 * DefaultCOMListener. That listener is registered on the driver at construction and forwards the
 * parsed reply to whichever POSPaymentResponseListener the last async send armed. Testing mode
 * skips the hardware: the port reports open, requests are only logged, and TEST_RESPONSE is parsed
 * instead of terminal output. The builder and parser may be null at construction and must be set
 * before sending.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMResponseListener;
import com.daldevex.harmony.devices.printers.SerialCOMDriver;

public class POSPaymentTerminalInterface implements HarmonyCOMResponseListener{
   
    private HarmonyCOMDriver driver;
    private AbstractPOSPaymentTerminalCommandBuilder builder;
    private AbstractPOSTerminalResponseParser parser;
    private boolean opened;
    /**
     * This is the only callback the class registers on the driver, and it holds the state of one
     * pending async request.
     */
    private final DefaultCOMListener comListener;
    private boolean testingMode;
    public POSPaymentTerminalInterface(HarmonyCOMDriver driver, 
            AbstractPOSPaymentTerminalCommandBuilder commandBuilder, 
            AbstractPOSTerminalResponseParser parser) {
        this.driver = driver;
        comListener = new DefaultCOMListener();
        this.builder = commandBuilder;
        this.parser = parser;
        
        this.driver.addGateCallback(comListener);
    }
    public POSPaymentTerminalInterface(String com1, int baud, 
            AbstractPOSPaymentTerminalCommandBuilder commandBuilder, 
            AbstractPOSTerminalResponseParser parser) {
        // Chooses the driver with is64Bit below: SerialCOMDriver on 64-bit runtimes,
        // POSTerminalWin32SerialCOMDriver on others.
        if (is64Bit()) {
            this.driver  = new SerialCOMDriver(com1, baud);
        } else {
            this.driver = new POSTerminalWin32SerialCOMDriver(com1, baud);
        }
        
        comListener = new DefaultCOMListener();
        this.builder = commandBuilder;
        this.parser = parser;
        
        // Registered at once, so a reply that arrives before any async send is dropped by
        // comListener's null-listener check rather than failing.
        this.driver.addGateCallback(comListener);
    }
    
    /**
     * Same rule as the plug's is64Bit: "x86_64" and "aarch64" count as 64-bit.
     */
    public final boolean is64Bit() {

        String arch = System.getProperties().get("os.arch").toString();
        if (arch.toLowerCase().contains("amd64")) {
            return true;
        } else {
            if (arch.toLowerCase().contains("i386")) {
                return false;
            } else if (arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")) {
                return false;
            } else if (arch.toLowerCase().contains("64")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setBuilder(AbstractPOSPaymentTerminalCommandBuilder builder) {
        this.builder = builder;
    }

    public void setParser(AbstractPOSTerminalResponseParser parser) {
        this.parser = parser;
    }
    
    public boolean isOpened() {
        if (testingMode) return true;
        // Once the flag is true, it is trusted without asking the driver again. Only closePort
        // resets it; the driver close that DefaultCOMListener does after a reply does not.
        if (opened) return true;
        if(driver!=null) opened = driver.isPortOpened();
        return opened;
    }

    public boolean openPort() {
        if (testingMode) return true;
        try {
            
            // An already open driver returns true without setting opened; isOpened picks that up
            // from the driver later.
            if(driver.isPortOpened()) return true;
                
            // If open throws, the exception is logged and the previous value of opened is
            // returned.
            opened = driver.open();
        } catch (Exception bex) {
            Global.log(this, bex);
        }
        return opened;
    }
    
    public HarmonyCOMDriver getDriver(){
        return this.driver;
    }

    public void closePort(){
        if (testingMode) return;
        if(driver == null) return;
        if (driver.isPortOpened()) {
            driver.close();
        }
        driver.close();
        // Clearing the cached flag makes the next isOpened call ask the driver again.
        opened = false;
    }

    @Override
    public void onResponseFromCOM(String resp) {
        
    }
    
    public static class DefaultCOMListener implements HarmonyCOMResponseListener {

        private POSPaymentResponseListener listener;
        private POSPaymentRequestType ctype;
        private HarmonyCOMDriver driver;
        private String requestId;
        private AbstractPOSTerminalResponseParser parser;

        public POSPaymentResponseListener getListener() {
            return listener;
        }

        /**
         * Each call overwrites the previous request's state, so only the most recent async send
         * receives the next reply.
         */
        public void setListener(String reqId, 
                POSPaymentRequestType ctype, 
                POSPaymentResponseListener listener, 
                HarmonyCOMDriver driver,
                AbstractPOSTerminalResponseParser parser) {
            this.listener = listener;
            this.ctype = ctype;
            this.parser = parser;
            this.driver = driver;
            this.requestId = reqId;
        }

        @Override
        public void onResponseFromCOM(String resp) {
            if (listener != null) {
                POSPaymentResponse response = parser.parse(resp, ctype.getCallType());
                listener.onPOSPaymentResponse(requestId, ctype, response);
                try{
                    // After delivery, the buffer is cleared and the port closed, and any error is
                    // ignored. The listener stays set, so a later reply would be reported again
                    // under the same request id.
                    driver.clearBuffer();
                    driver.close();
                }catch(Exception bex){
                    //ignore this issue
                }
            }
        }

    }
    
    public boolean isTestingMode() {
        return testingMode;
    }

    public void setTestingMode(boolean testingMode) {
        this.testingMode = testingMode;
    }

    public void sendRequest(POSPaymentRequestType ctype, POSPaymentRequest request) {
        try {
            if(isOpened()){
                // The payload comes from the builder, not from request, which here only supplies
                // the wait.
                String datapack = builder.buildRequest();
                System.out.println("CMD: "+datapack);
                if(datapack!=null && !datapack.isEmpty()){
                    if(testingMode){
                        UnifiedPaymentsPOSPaymentResponseParser.Misc.LogInfo(datapack);
                    }else{
                        driver.writeStringBulk(datapack);
                        driver.flush();
                        try {
                            // Blocks the caller for the request's timeout after writing; for
                            // example, 30 seconds becomes 30000 ms. An interrupt restores the flag
                            // and returns early.
                            Thread.sleep(request.TIMEOUT_SECONDS*1000);
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                        
                }
            }else{
                Global.logError(this, "Display COM Port Not Opened");
            }
        } catch (Exception exception) {
            Global.log(this, exception);
        }

    }
    
    /**
     * Canned reply that testing mode parses in place of terminal output. It is public and not
     * final, so any code can replace it.
     */
    public static String TEST_RESPONSE = "1|040000|35Approved or completed successfully|06123456|06393279|082UP10451|011|1420171130064749|12Contact chip|06Online|00|16418742******6072|12000000000004|16VISA PRESTIGE CR|06188651|18CARDHOLDER/TEST A.|00|041910|12000000000100|12000000000000";
    
    public void sendRequestAsync(POSPaymentRequest request, POSPaymentResponseListener listner) {
        try {
            if(isOpened()){
                if(!testingMode){
                    // The listener is armed before writing, so a reply that arrives right after
                    // the write finds it. Testing mode skips this because it calls the listener
                    // directly below.
                    comListener.setListener(request.getRequestId(), builder.getCallType(), listner, driver, parser);
                }
                
                String datapack = builder.buildRequest();
                System.out.println("Sending...."+datapack);
                
                if(datapack!=null && !datapack.isEmpty()){
                    if(testingMode){
                        UnifiedPaymentsPOSPaymentResponseParser.Misc.LogInfo(datapack);
                        if(testingMode && listner!=null){
                            String resp = TEST_RESPONSE;
                            // In testing mode, the listener is called synchronously on the
                            // caller's thread, before this method returns, with the parsed canned
                            // reply.
                            listner.onPOSPaymentResponse(request.getRequestId(), 
                                    builder.getCallType(),
                                    parser.parse(resp, builder.getCallType().getCallType())
                            );
                        }
                    }else{
                        // In live mode, the method returns after the flush, and the reply comes
                        // later through comListener.
                        driver.writeStringBulk(datapack);
                        driver.flush();
                    }
                }
            }else{
                Global.logError(this, "Display COM Port Not Opened");
            }
        } catch (Exception exception) {
            Global.log(this, exception);
        }

    } 
    
    public void sendNativeRequestAsync(POSPaymentRequest request, POSPaymentResponseListener listner) {
        try {
            if(isOpened()){
                if(!testingMode){
                    comListener.setListener(request.getRequestId(), builder.getCallType(), listner, driver, parser);
                }
                
                if(!testingMode){
                   // The builder writes its own commands straight to the driver. In testing mode
                   // nothing is written and no listener is ever called.
                   builder.writeCommands(driver);
                }
            }else{
                Global.logError(this, "Display COM Port Not Opened");
            }
        } catch (Exception exception) {
            Global.log(this, exception);
        }
    }
    
    public void sendRequestAsync(
            POSPaymentRequestType type, 
            POSPaymentRequest request, 
            POSPaymentResponseListener listner) {
        try {
            if(isOpened()){
                if(!testingMode){
                    // The live listener is armed with builder.getCallType(), but testing mode
                    // below parses and reports with the type argument. The two modes may therefore
                    // report different request types.
                    comListener.setListener(request.getRequestId(), builder.getCallType(), listner, driver, parser);
                }
                
                String datapack = builder.buildRequest();
                System.out.println("Sending...."+datapack);
                
                if(datapack!=null && !datapack.isEmpty()){
                    if(testingMode){
                        UnifiedPaymentsPOSPaymentResponseParser.Misc.LogInfo(datapack);
                        if(testingMode && listner!=null){
                            String resp = TEST_RESPONSE;
                            listner.onPOSPaymentResponse(request.getRequestId(), 
                                    type,
                                    parser.parse(resp, type.getCallType())
                            );
                        }
                    }else{
                        driver.writeStringBulk(datapack);
                        driver.flush();
                        
                    }
                }
            }else{
                Global.logError(this, "Display COM Port Not Opened");
            }
        } catch (Exception exception) {
            Global.log(this, exception);
        }

    } 
    public POSPaymentResponse getResponse(POSPaymentRequestType ctype){
        try {
            if(!testingMode){
                // Parses whatever the driver currently holds; an exception is printed and null is
                // returned.
                String resp = driver.getResponse();
                return parser.parse(resp, ctype.getCallType());
            }else{
                String resp = TEST_RESPONSE;
                return parser.parse(resp, ctype.getCallType());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
    
    public String getRawResponse(){
        try {
            if(!testingMode){
                return driver.getResponse();
            }else{
                // Testing mode has no raw data, so this returns null, unlike getResponse, which
                // parses TEST_RESPONSE.
                return null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
    
    public POSPaymentResponse sendRequestBlocking(POSPaymentRequestType ctype, POSPaymentRequest request) {
        try {
            if(isOpened()){
                String datapack = builder.buildRequest();
                if(datapack!=null && !datapack.isEmpty()){
                    if(testingMode){
                        UnifiedPaymentsPOSPaymentResponseParser.Misc.LogInfo(datapack);
                    }else{
                        driver.writeStringBulk(datapack);
                    }
                }
                // The wait also happens in testing mode, so tests of this method take the full
                // timeout. An interrupt lands in the catch below, is logged, and gives null.
                Thread.sleep(request.TIMEOUT_SECONDS*1000);
                if(!testingMode){
                    // The reply is read once after the wait, with no retry if the terminal has not
                    // finished by then.
                    String resp = driver.getResponse();
                    return parser.parse(resp, ctype.getCallType());
                }else{
                    String resp = TEST_RESPONSE;
                    return parser.parse(resp, ctype.getCallType());
                }
            }else{
                Global.logError(this, "Display COM Port Not Opened");
            }
        } catch (Exception exception) {
             Global.log(this, exception);
        }
        return null;

    }
}
