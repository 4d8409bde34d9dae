/*
 * Holds the fields of one payment record for Gson to read from or write to JSON, with each
 * @SerializedName string fixing the JSON key. Amounts, times and ids are kept as Strings and are
 * never parsed or checked here, so a JSON number such as 250.50 is kept as the text "250.50". Two
 * id fields are typed Object and can hold different runtime types. A RemoteSales reaches this
 * record through RemotePaymentPlan.getPlan().
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemotePlan {

    @SerializedName("planId")
    @Expose
    private String planId;
    /**
     * amountPaid is text with no link to RemoteSales.amountPaid. Nothing here checks that the two
     * agree.
     */
    @SerializedName("amountPaid")
    @Expose
    private String amountPaid;
    @SerializedName("paymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("paymentTime")
    @Expose
    private String paymentTime;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("paymentTypeInfo")
    @Expose
    private String paymentTypeInfo;
    @SerializedName("trackingCode")
    @Expose
    private String trackingCode;
    /**
     * As an Object, this field receives a Double for a JSON number (3 becomes 3.0), a String for
     * JSON text, or null. Callers must test the type before using it.
     */
    @SerializedName("paymentTypeId")
    @Expose
    private Object paymentTypeId;
    /**
     * Typed Object like paymentTypeId, so the same runtime-type checks apply.
     */
    @SerializedName("lodgmentBankId")
    @Expose
    private Object lodgmentBankId;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * customerId and staffId are plain ids, separate from the nested RemoteCustomer and
     * RemoteStaff objects on RemoteSales. They are not cross-checked here.
     */
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("staffId")
    @Expose
    private String staffId;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPaymentTypeInfo() {
        return paymentTypeInfo;
    }

    public void setPaymentTypeInfo(String paymentTypeInfo) {
        this.paymentTypeInfo = paymentTypeInfo;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    /**
     * Returns the stored Object unchanged, so a numeric id comes back as a Double that must be
     * cast or converted by the caller.
     */
    public Object getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(Object paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public Object getLodgmentBankId() {
        return lodgmentBankId;
    }

    public void setLodgmentBankId(Object lodgmentBankId) {
        this.lodgmentBankId = lodgmentBankId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

}
