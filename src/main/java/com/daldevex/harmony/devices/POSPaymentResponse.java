/*
 * Holds one payment terminal reply as public fields and converts it for the rest of the
 * application. AbstractPOSTerminalResponseParser.parse produces these objects inside
 * POSPaymentTerminalInterface. asResponse copies every field into a PaymentTermResponse entity and
 * stamps it with the current time and a new random entry id. isSuccess judges the outcome from
 * RESPONSE_CODE alone.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.PaymentTermResponse;

import java.util.Date;

public class POSPaymentResponse {
    /**
     * Every field is public and mutable, with no setters. Strings stay null and amounts stay 0.0
     * until whoever builds the object assigns them.
     */
    public String STATUS_CODE;
    public String STATUS_DESCRIPTION;
    public String RESPONSE_CODE;
    public String RESPONSE_DESCRPTION;
    public String AUDIT_NUMBER;
    public String ECR_ID;
    public String TERMINAL_ID;
    public String ID;
    public String TRAN_NUMBER;
    public String TRANDATE;
    public String TRANSACTION_TYPE;
    public String MODE_OF_PAYMENT;
    public String BANK_NAME;
    public String MASKED_PAN;
    public String RRN1;
    public String RRN2;
    public String CARD_TYPE;
    public String APPROVAL_CODE;
    public String HOLDER_NAME;
    public String HOLDER_PHONE;
    public String CARD_EXPIRY_DATE;
    public String BUFFER_LENGHT;
    public String DUPLICATE_RESPONSE_CODE;
    public double AMOUNT;
    public double FEE_AMOUNT;
    
    
    /**
     * Builds a new PaymentTermResponse on each call and copies the fields one to one. The response
     * date and entry id do not come from this object, so two calls on the same instance give
     * entities with different entry ids and dates.
     */
    public PaymentTermResponse asResponse(){
        PaymentTermResponse resp = new PaymentTermResponse();
        
        resp.setResponseDate(new Date());
        resp.setStatusCode(this.STATUS_CODE);
        resp.setStatusDescription(this.STATUS_DESCRIPTION);
        resp.setResponseCode(this.RESPONSE_CODE);
        resp.setResponseDescription(this.RESPONSE_DESCRPTION);
        resp.setAuditNumber(this.AUDIT_NUMBER);
        resp.setEcrId(this.ECR_ID);
        resp.setTerminalId(this.TERMINAL_ID);
        resp.settID(this.ID);
        resp.setTranNumber(this.TRAN_NUMBER);
        resp.setTranDate(this.TRANDATE);
        resp.setTransactionType(this.TRANSACTION_TYPE);
        resp.setModeOfPayment(this.MODE_OF_PAYMENT);
        resp.setBankName(this.BANK_NAME);
        resp.setMaskedPan(this.MASKED_PAN);
        resp.setRrn1(this.RRN1);
        resp.setRrn2(this.RRN2);
        resp.setCardType(this.CARD_TYPE);
        resp.setApprovalCode(this.APPROVAL_CODE);
        resp.setHolderName(this.HOLDER_NAME);
        resp.setHolderPhone(this.HOLDER_PHONE);
        resp.setCardExpiryDate(this.CARD_EXPIRY_DATE);
        resp.setBufferLenght(this.BUFFER_LENGHT);
        resp.setDuplicateResponseCode(this.DUPLICATE_RESPONSE_CODE);
        resp.setAmount(this.AMOUNT);
        resp.setFeeAmount(this.FEE_AMOUNT);
        resp.setEntryId(CommonRandomNoUtils.getRandomUUID());
        
        return resp;
    }

    public Boolean isSuccess() {
        // A reply with no response code counts as a failure rather than throwing.
        if (RESPONSE_CODE == null) {
            return Boolean.FALSE;
        }
        // The match is exact but ignores case, so "0000" gives true while "000", "00" or " 0000"
        // give false; STATUS_CODE plays no part.
        return RESPONSE_CODE.equalsIgnoreCase("0000");
    }

    @Override
    public String toString() {
        // Prints every field by name, and null strings appear as "null".
        return "Response{STATUS_CODE=" + STATUS_CODE + ", STATUS_DESCRIPTION=" + STATUS_DESCRIPTION + ", RESPONSE_CODE="
                + RESPONSE_CODE + ", RESPONSE_DESCRPTION=" + RESPONSE_DESCRPTION + ", AUDIT_NUMBER=" + AUDIT_NUMBER
                + ", ECR_ID=" + ECR_ID + ", TERMINAL_ID=" + TERMINAL_ID + ", ID=" + ID + ", TRAN_NUMBER=" + TRAN_NUMBER
                + ", TRANDATE=" + TRANDATE + ", TRANSACTION_TYPE=" + TRANSACTION_TYPE + ", MODE_OF_PAYMENT="
                + MODE_OF_PAYMENT + ", BANK_NAME=" + BANK_NAME + ", MASKED_PAN=" + MASKED_PAN + ", RRN1=" + RRN1
                + ", RRN2=" + RRN2 + ", CARD_TYPE=" + CARD_TYPE + ", APPROVAL_CODE=" + APPROVAL_CODE + ", HOLDER_NAME="
                + HOLDER_NAME + ", HOLDER_PHONE=" + HOLDER_PHONE + ", CARD_EXPIRY_DATE=" + CARD_EXPIRY_DATE
                + ", BUFFER_LENGHT=" + BUFFER_LENGHT + ", DUPLICATE_RESPONSE_CODE=" + DUPLICATE_RESPONSE_CODE
                + ", AMOUNT=" + AMOUNT + ", FEE_AMOUNT=" + FEE_AMOUNT + '}';
    }
}
