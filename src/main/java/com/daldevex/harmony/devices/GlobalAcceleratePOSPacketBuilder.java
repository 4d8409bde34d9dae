/*
 * Builds the code sequences for a payment terminal by request type: writeCommands pushes them
 * through a HarmonyCOMDriver and buildRequest returns the same kind of content as a string. PING
 * and SALES_COMPLETE send a single code followed by 13, while PAYMENT sends a fixed XML request
 * with amount 10.00.
 */
package com.daldevex.harmony.devices;

import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;

import java.util.Date;

public class GlobalAcceleratePOSPacketBuilder implements AbstractPOSPaymentTerminalCommandBuilder {

    public GlobalAcceleratePOSPacketBuilder(POSPaymentRequestType type, POSPaymentRequest tranRequest, Date date) {
        this.date = date;
        this.tranRequest = tranRequest;
        this.type = type;
    }

    @Override
    public POSPaymentRequestType getCallType() {
        return type;
    }

    /**
     * type is the only mutable choice; changing it switches the branch both writeCommands and
     * buildRequest take.
     */
    public void setType(POSPaymentRequestType type) {
        this.type = type;
    }
    private String data;
    private final Date date;
    private int callType = 0;

    private final POSPaymentRequest tranRequest;
    private POSPaymentRequestType type;

    static char separator = 28;


   
    @Override
    public void writeCommands(HarmonyCOMDriver driver) throws Exception {
        // Types other than PING, PAYMENT and SALES_COMPLETE write nothing and do not flush.
        switch (type) {
            case PING://handshake
                driver.writeByte(5);
                driver.writeByte(13);
                driver.flush();
                break;
            case PAYMENT:
                // The payment request is preceded by the same 5, 13 pair used for PING, and
                // followed by 13 before the flush.
                driver.writeByte(5);
                driver.writeByte(13);
                System.out.println("Finished" );
                String payRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Request><TransactionType>1</TransactionType><Amount>10.00</Amount><ReferenceNumber>121755201708</ReferenceNumber></Request>";
                driver.writeStringBulk(payRequest);
                driver.writeByte(13);
                driver.flush();
                System.out.println("Finished" );
                break;
            case SALES_COMPLETE://sales complete
                driver.writeByte(6);
                driver.writeByte(13);
                driver.flush();
               break;
        }

    }

    @Override
    public String buildRequest() {
        // Returned strings hold one char per code; for example PING gives the two chars with
        // values 5 and 13.
        switch (type) {
            case PING:
                int[] num = {5, 13};
                StringBuilder bf = new StringBuilder();
                for (int i = 0; i < num.length; i++) {
                    int j = num[i];
                    String str = Character.toString((char) j);
                    bf.append(str);
                }
                return bf.toString();
            // Unlike writeCommands, this text is the XML followed by a carriage return, without
            // the leading 5 and 13.
            case PAYMENT:
                String pay2 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Request><TransactionType>1</TransactionType><Amount>10.00</Amount><ReferenceNumber>121755201708</ReferenceNumber></Request>";
                int nameLenght = pay2.length();
                bf = new StringBuilder(); 
                for (int i = 0; i < nameLenght; i++) {
                    char character = pay2.charAt(i);
                    bf.append(character);
                }
                bf.append(Character.toString('\r'));
                return bf.toString(); 
            case SALES_COMPLETE:                
                 num = new int[] {6, 13};                
                 bf = new StringBuilder();
                for (int i = 0; i < num.length; i++) {
                    int j = num[i];
                    String str = Character.toString((char) j);
                    bf.append(str);
                }
                return bf.toString();                 
            // Any other type yields just a carriage return.
            default:
                return Character.toString('\r');
        }

    }

}
