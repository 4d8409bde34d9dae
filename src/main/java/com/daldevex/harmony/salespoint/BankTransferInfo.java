package com.daldevex.harmony.salespoint;

import java.io.Serializable;

/**
 * Bank account details a customer pays into by transfer, with the merchant and invoice the
 * transfer settles. Gson writes the fields under their own names into the payment QR code, and
 * receipts print the account lines and, when a transfer fails, the gateway's comments.
 */
public class BankTransferInfo implements Serializable {

    private String accountBank;
    private String accountNo;
    private String accountTitle;
    private String merchantId;
    private String invoiceNo;
    private String gatewayComments;

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getGatewayComments() {
        return gatewayComments;
    }

    public void setGatewayComments(String gatewayComments) {
        this.gatewayComments = gatewayComments;
    }
}
