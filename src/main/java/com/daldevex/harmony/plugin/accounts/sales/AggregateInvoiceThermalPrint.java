/*
 * Builds one staff member's sales report for a period in the HarmonyDataPrintingAttributes shape
 * used for thermal printing. The constructor runs every query up front: sold-item audit rows,
 * payment totals grouped by payment type, and payment totals grouped by bank account. It also
 * captures the sales currency. getLineItems maps the audit rows to print lines, and
 * getPaymentsRecords turns both payment groupings into synthetic PaymentTrack records so they
 * print like ordinary payments. The period string serves as both transaction number and tracking
 * code.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.HarmonyDataPrintingAttributes;
import com.daldevex.harmony.devices.printers.SimplePrintLineItem;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesReportOperation;
import com.daldevex.salespoint.operations.audit.ProductReportItem;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AggregateInvoiceThermalPrint
        implements HarmonyDataPrintingAttributes {
    private UserKeys staff;
    private Date startDatePeriod;
    private Date endDatePeriod;
    private String transactionNo;
    private List<ProductReportItem> itemsSold;
    private List<PaymentReportView> payments;
    private List<PaymentByBankReportView> bankspayments;
    private Money money;


    public AggregateInvoiceThermalPrint(UserKeys staff, Date startDatePeriod, Date endDatePeriod) {
        this.staff = staff;
        this.startDatePeriod = startDatePeriod;
        this.endDatePeriod = endDatePeriod;
        // The number is the two dates formatted by formatDate2 and joined by a hyphen: a start
        // formatted as X and an end formatted as Y give "X-Y".
        this.transactionNo = (CommonDateUtils.formatDate2(startDatePeriod) + "-" + CommonDateUtils.formatDate2(endDatePeriod));

        // Sold-item rows come from the audit report filtered to AuditTypes.SOLD, for this staff
        // member and period.
        ListSalesReportOperation report = new ListSalesReportOperation(AuditTypes.SOLD, startDatePeriod, endDatePeriod, staff);

        this.itemsSold = report.operate();

        // The currency is read once here and not on each call; every PaymentTrack built later
        // takes its currency code from this object.
        this.money = UIContext.get().getSalesCurrency();





        // Payment totals are grouped by payment type for the same staff member and period; the
        // bank-account query below is called with the same arguments, including the trailing
        // false.
        ListPaymentReportsByGroupsForStaffOperation operation = new ListPaymentReportsByGroupsForStaffOperation(staff,startDatePeriod,endDatePeriod,false);

        this.payments = operation.operate();

        ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation operationBanks = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation(staff,startDatePeriod,endDatePeriod,false);

        this.bankspayments = operationBanks.operate();

    }


    public String getTransactionNo() {
        return this.transactionNo;
    }

    public String getReportType() {
        return "REPORT";
    }

    public LINT getStoreLicense() {
        return UIContext.get().getHomeLicense();
    }


    public Customer getCustomerInfo() {
        // A fresh StaffAsCustomerOperation runs on every call, so the staff member is printed as
        // the customer and each call repeats the lookup.
        Customer currentCustomer = new StaffAsCustomerOperation(this.staff).operate();
        return currentCustomer;
    }

    public Date getTransactionDate() {
        return this.endDatePeriod;
    }

    public UserKeys getStaff() {
        return this.staff;
    }

    public FinalSalesBean getPrintItems(List<SimplePrintLineItem> lines) {
        return null;
    }


    /**
     * Rebuilds the list on each call. It first adds one confirmed track per payment-type group,
     * with the group total as both actual and valid amount. It then adds one unconfirmed track per
     * bank-account group, with no payment type but carrying the group's bank id. Every track gets
     * the period end as lodgement date, time and validity date, the period string as tracking
     * code, a rate of 1, and "Reports" as purpose and remarks. Example: 2 type groups and 3 bank
     * groups give 5 tracks, the first 2 of them confirmed.
     */
    public List<PaymentTrack> getPaymentsRecords() {
        List<PaymentTrack> tracks = new ArrayList<>();

        for(PaymentReportView pays : this.payments){
            Long amount = pays.getTotalAmount();
            PaymentMethod pmet = pays.getPaymentType();
            PaymentTrack ptrack = new PaymentTrack();
            Date time = this.endDatePeriod;
            ptrack.setActualValue(amount);
            ptrack.setAmountValid(amount);
            ptrack.setConfirmed(true);
            ptrack.setCurr(this.money.getCcCode());
            ptrack.setPaymentType(pmet);
            ptrack.setLodgementDate(time);
            ptrack.setLodgementTime(time);
            ptrack.setTrackingCode(this.transactionNo);
            ptrack.setPurposeOfPayment("Reports");
            ptrack.setRemarks("Reports");
            ptrack.setRates( 1D);
            String bankid = "";
            String payId = "";
            ptrack.setLodgmentBankId(bankid);
            ptrack.setValidityDate(time);
            ptrack.setPaymentTypeId(payId);
            ptrack.setCustomerId("");
            ptrack.setStaff(this.staff);
            ptrack.setWaitForValidity(false);
            tracks.add(ptrack);
        }


        for(PaymentByBankReportView pays : this.bankspayments){
            Long amount = pays.getTotalAmount();
            PaymentTrack ptrack = new PaymentTrack();
            Date time = this.endDatePeriod;
            ptrack.setActualValue(amount);
            ptrack.setAmountValid(amount);
            ptrack.setConfirmed(false);
            ptrack.setCurr(this.money.getCcCode());
            ptrack.setPaymentType(null);
            ptrack.setLodgementDate(time);
            ptrack.setLodgementTime(time);
            ptrack.setTrackingCode(this.transactionNo);
            ptrack.setPurposeOfPayment("Reports");
            ptrack.setRemarks("Reports");
            ptrack.setRates( 1D);
            String bankid = "";
            String payId = "";
            ptrack.setLodgmentBankId(pays.getBankId());
            ptrack.setValidityDate(time);
            ptrack.setPaymentTypeId(payId);
            ptrack.setCustomerId("");
            ptrack.setStaff(this.staff);
            ptrack.setWaitForValidity(false);
            tracks.add(ptrack);
        }


        return tracks;
    }

    /**
     * Produces one line per audit row, using the title, the quantity as a double, and value and
     * VAT as longValue() results; an empty row list yields no lines.
     */
    public List<SimplePrintLineItem> getLineItems() {
        List<SimplePrintLineItem> items = new ArrayList<>();
        for (ProductReportItem pack : this.itemsSold) {

            SimplePrintLineItem spi = new SimplePrintLineItem(pack.getTitle(), pack.getQty().doubleValue(), pack.getValue().longValue(), pack.getVat().longValue());

            items.add(spi);
        }
        return items;
    }
}
