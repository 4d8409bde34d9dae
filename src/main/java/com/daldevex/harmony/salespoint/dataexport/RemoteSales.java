/*
 * Holds one sale transaction for Gson to read from or write to JSON. It combines text totals with
 * nested staff, customer and payment-plan objects, plus a list of RemoteSalesPack lines, each of
 * which carries a RemoteItem. None of the totals is computed from the lines or checked against
 * them, so keeping them consistent is up to whoever fills this object. Accessors store and return
 * references directly, so nested objects and the list are shared, not copied.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteSales {

    @SerializedName("transactId")
    @Expose
    private String transactId;
    @SerializedName("salesDateTime")
    @Expose
    private String salesDateTime;
    /**
     * The aggregate, discount, gross, VAT, paid and balance amounts are independent Strings. For
     * example, salesBalance is not derived here as gross minus amountPaid, and callers must parse
     * all of them.
     */
    @SerializedName("salesAggregate")
    @Expose
    private String salesAggregate;
    @SerializedName("salesDiscount")
    @Expose
    private String salesDiscount;
    @SerializedName("salesGross")
    @Expose
    private String salesGross;
    @SerializedName("salesVat")
    @Expose
    private String salesVat;
    @SerializedName("amountPaid")
    @Expose
    private String amountPaid;
    @SerializedName("salesBalance")
    @Expose
    private String salesBalance;
    @SerializedName("staff")
    @Expose
    private RemoteStaff staff;
    @SerializedName("customer")
    @Expose
    private RemoteCustomer customer;
    /**
     * Reaching the payment record takes two steps: getPaymentplan().getPlan(). Either step can be
     * null when the JSON lacks the key, so both need checks.
     */
    @SerializedName("paymentplan")
    @Expose
    private RemotePaymentPlan paymentplan;
    /**
     * The explicit null means a sale with no "salesPack" key yields null, not an empty list.
     * Iterate only after a null check.
     */
    @SerializedName("salesPack")
    @Expose
    private List<RemoteSalesPack> salesPack = null;

    public String getTransactId() {
        return transactId;
    }

    public void setTransactId(String transactId) {
        this.transactId = transactId;
    }

    public String getSalesDateTime() {
        return salesDateTime;
    }

    public void setSalesDateTime(String salesDateTime) {
        this.salesDateTime = salesDateTime;
    }

    public String getSalesAggregate() {
        return salesAggregate;
    }

    public void setSalesAggregate(String salesAggregate) {
        this.salesAggregate = salesAggregate;
    }

    public String getSalesDiscount() {
        return salesDiscount;
    }

    public void setSalesDiscount(String salesDiscount) {
        this.salesDiscount = salesDiscount;
    }

    public String getSalesGross() {
        return salesGross;
    }

    public void setSalesGross(String salesGross) {
        this.salesGross = salesGross;
    }

    public String getSalesVat() {
        return salesVat;
    }

    public void setSalesVat(String salesVat) {
        this.salesVat = salesVat;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getSalesBalance() {
        return salesBalance;
    }

    public void setSalesBalance(String salesBalance) {
        this.salesBalance = salesBalance;
    }

    public RemoteStaff getStaff() {
        return staff;
    }

    public void setStaff(RemoteStaff staff) {
        this.staff = staff;
    }

    public RemoteCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(RemoteCustomer customer) {
        this.customer = customer;
    }

    public RemotePaymentPlan getPaymentplan() {
        return paymentplan;
    }

    public void setPaymentplan(RemotePaymentPlan paymentplan) {
        this.paymentplan = paymentplan;
    }

    /**
     * Returns the live list, so adding or removing lines here changes this sale, and nothing
     * updates the totals in response.
     */
    public List<RemoteSalesPack> getSalesPack() {
        return salesPack;
    }

    public void setSalesPack(List<RemoteSalesPack> salesPack) {
        this.salesPack = salesPack;
    }
}
