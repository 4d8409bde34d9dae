/*
 * Gathers one customer's purchased sale packs and payment history for a date range, or for the
 * whole history when no start date is given, and exposes them through
 * HarmonyDataPrintingAttributes for a thermal print. All querying happens in the constructor, and
 * the getters then return the stored data. The customer's reference number serves as transaction
 * number and the period end as transaction date. getLineItems turns each stored sale pack into a
 * dated print line.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.HarmonyDataPrintingAttributes;
import com.daldevex.harmony.devices.printers.SimplePrintLineItem;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.ListAllHistoryItemsForCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListAllPaymentsHistoryForCustomerOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AggregateCustomerReportGroupThermalPrint
        implements HarmonyDataPrintingAttributes {
    private UserKeys staff;
    private Date startDatePeriod;
    private Date endDatePeriod;
    private String transactionNo;
    private List<SalesPack> itemsSold;
    private List<PaymentTrack> payments;
    private List<PaymentByBankReportView> bankspayments;

    private Customer customer;


    /**
     * customer must be non-null, since its reference number is read straight away; the end date is
     * stored and passed on exactly as given.
     */
    public AggregateCustomerReportGroupThermalPrint(UserKeys staff, Customer customer, Date startDatePeriod, Date endDatePeriod) {
        this.staff = staff;
        this.startDatePeriod = startDatePeriod;
        this.endDatePeriod = endDatePeriod;

        this.customer = customer;
        this.transactionNo = this.customer.getReferenceNo();

        // Without a start date the customer's whole history is loaded
        if (startDatePeriod == null) {
            ListAllHistoryItemsForCustomerOperation report = new ListAllHistoryItemsForCustomerOperation(customer.getId());
            this.itemsSold = report.operate();

            ListAllPaymentsHistoryForCustomerOperation operation = new ListAllPaymentsHistoryForCustomerOperation(customer.getId());
            this.payments = operation.operate();
        } else {


            // With a start date, both the item lookup and the payment lookup use their by-date
            // variants, each given the customer id and both period bounds.
            ListAllHistoryItemsForCustomerOperation.ListAllHistoryItemsForCustomerByDateOperation report = new ListAllHistoryItemsForCustomerOperation.ListAllHistoryItemsForCustomerByDateOperation(customer.getId(), startDatePeriod, endDatePeriod);


            this.itemsSold = report.operate();

            ListAllPaymentsHistoryForCustomerOperation.ListAllPaymentsHistoryForCustomerByDateOperation operation = new ListAllPaymentsHistoryForCustomerOperation.ListAllPaymentsHistoryForCustomerByDateOperation(customer.getId(), startDatePeriod, endDatePeriod);

            this.payments = operation.operate();
        }
        this.bankspayments = new ArrayList<>();
    }


    public String getTransactionNo() {
        return this.transactionNo;
    }

    public String getReportType() {
        return "SALE";
    }

    /**
     * The license is fetched from the shared UIContext on every call rather than stored with the
     * report.
     */
    public LINT getStoreLicense() {
        return UIContext.get().getHomeLicense();
    }


    public Customer getCustomerInfo() {
        return this.customer;
    }

    /**
     * The period end stands in as transaction date, so this returns null whenever the constructor
     * was given a null end date.
     */
    public Date getTransactionDate() {
        return this.endDatePeriod;
    }

    public UserKeys getStaff() {
        return this.staff;
    }


    public List<PaymentTrack> getPaymentsRecords() {
        return this.payments;
    }

    /**
     * Builds a new list on each call from itemsSold, which must be non-null; an empty history
     * yields an empty list. Each line's text is the pack's exit time, formatted by
     * CommonDateUtils.formatDate3 and wrapped in parentheses, followed by its description.
     * Quantity is passed as a double, and total price and VAT as longValue() results.
     */
    public List<SimplePrintLineItem> getLineItems() {
        List<SimplePrintLineItem> items = new ArrayList<>();
        for (SalesPack pack : this.itemsSold) {
            Date datebought = pack.getExitTime();
            String date = CommonDateUtils.formatDate3(datebought);
            String itemi = "("+date+") "+pack.getItemDescription();
            // Example: a pack with quantity 3 and VAT 120 gives a line reading "(<formatted exit
            // time>) <description>" with quantity 3.0 and VAT 120.
            SimplePrintLineItem spi = new SimplePrintLineItem(itemi, pack.getQuantity().doubleValue(), pack.getTotalPrice().longValue(), pack.getTotalItemVatAmount().longValue());

            items.add(spi);
        }
        return items;
    }

    public FinalSalesBean getPrintItems(List<SimplePrintLineItem> lines) {
        return null;
    }
}
