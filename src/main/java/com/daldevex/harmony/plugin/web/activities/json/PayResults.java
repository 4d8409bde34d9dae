/*
 * A payment result from a payment gateway for an order, with its status code held in results, plus
 * a converter to the PaymentTermResponse entity. asResponse copies the order, device, time, method
 * and amount fields across. It derives success and a readable description from the results code
 * and fills the card fields with fixed or blank values. The class is Serializable, and toString
 * prints the fields as pretty JSON through Gson.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.UserKeys;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

public class PayResults implements Serializable {
    private String orderNo;
    private Date timestamp;
    private String deviceId;
    private Double amount;
    private String method;
    private String results;
    private String invoiceId;
    private String userMobile;

    /**
     * Precondition: staff and customer must be non-null, since their getters are called directly.
     * licenseId becomes the ECR id and systemName becomes the cashier point.
     */
    public PaymentTermResponse asResponse(String licenseId, String systemName, UserKeys staff, Customer customer) {
        PaymentTermResponse resp = new PaymentTermResponse();
        resp.setResponseDate(new Date());
        // results feeds the status code, the response code and the approval code alike, and
        // getResultsDetails feeds both descriptions. For example, results "205" gives code 205
        // with "Payment failed and error".
        resp.setStatusCode(getResults());
        resp.setStatusDescription(this.getResultsDetails());
        resp.setResponseCode(this.getResults());
        resp.setResponseDescription(this.getResultsDetails());
        // invoiceId becomes the audit number, orderNo serves as both tID and transaction number,
        // and method serves as both transaction type and mode of payment.
        resp.setAuditNumber(this.invoiceId);
        resp.setEcrId(licenseId);
        resp.setTerminalId(this.getDeviceId());
        resp.settID(this.getOrderNo());
        resp.setTranNumber(this.getOrderNo());
        resp.setRequestDate(this.getTimestamp());
        resp.setTransactionType(this.getMethod());
        resp.setModeOfPayment(this.getMethod());
        // Bank name and card type are fixed literals and the card detail fields are blank strings,
        // whatever the actual method.
        resp.setBankName("OPAY");
        resp.setMaskedPan("");
        resp.setRrn1("");
        resp.setRrn2("");
        resp.setCardType("DEBIT_CARD");
        resp.setApprovalCode(this.results);
        resp.setHolderName(customer.getCustomerName());
        resp.setHolderPhone(userMobile);
        resp.setCardExpiryDate("");
        resp.setBufferLenght("");

        resp.setDuplicateResponseCode("");
        resp.setPaymentSuccess(isSuccessful());
        resp.setCashierId(staff.getStaffId());
        resp.setCashierName(staff.getFirstname());
        resp.setCashierPoint(systemName);
        resp.setAmount(getAmount());
        // The fee comes from CommonMathsUtil with 0.5 and the amount; a null amount reaches it as
        // 0.
        resp.setFeeAmount(CommonMathsUtil.calculateXPercentageOfYAsDouble(0.5, getAmount()));
        // A new random UUID on every call, so converting the same result twice yields two
        // responses with different entry ids.
        resp.setEntryId(CommonRandomNoUtils.getRandomUUID());
        return resp;

    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public double getAmount() {
        // A null amount reads as 0, so a never-set amount is reported as zero.
        return amount == null ? 0 : amount;
    }

    /**
     * Takes a primitive, so once set the amount cannot return to null.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        // Builds a new pretty-printing Gson on each call; under Gson defaults, null fields are
        // omitted.
        Gson gson =
                new GsonBuilder()
                        .setPrettyPrinting()
                        .create();
        return gson.toJson(this);

    }

    /**
     * Only the exact string 202 counts as success. A value such as "+202", which getResultsDetails
     * parses to 202 and describes as successful, still returns false here.
     */
    public boolean isSuccessful(){
        if(getResults()!=null){
            if(getResults().equalsIgnoreCase("202")){
                //successful
                return true;
            }
        }
        return false;
    }

    public String getResultsDetails(){
        if(getResults()==null){
            return "N/A";
        }
        int statuscode;
        try {
            // parseInt does not trim, so " 202" falls into the NumberFormatException branch.
            statuscode = Integer.parseInt(getResults());
        } catch (NumberFormatException e) {
            return "Undefined issue from payment gateway";
        }
        switch (statuscode){
            case 201:
                return "User has cancelled";
            case 202:
                return "Payment successful";
            case 203:
                return "Pending and incomplete";
            case 205:
                return "Payment failed and error";
            // 204 and any other unlisted code get the same generic gateway message as non-numeric
            // text.
            default:
                return "Undefined issue from payment gateway";
        }

    }
}
