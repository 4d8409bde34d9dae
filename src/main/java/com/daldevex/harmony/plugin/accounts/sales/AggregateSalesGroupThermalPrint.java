/*
 * Builds one staff member's period report for thermal printing from the individual sales that
 * staff member attended. The constructor first finds the ids of the matching sales. It then loads
 * their sale packs, and their payment totals grouped by type, from those same ids, so items and
 * payments describe one set of sales. The getters serve the printer: the period string as
 * transaction number, the period end as date, the staff member shown as the customer, and the
 * payment groups turned into synthetic PaymentTrack records.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.HarmonyDataPrintingAttributes;
import com.daldevex.harmony.devices.printers.SimplePrintLineItem;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ProductReportItem;
import com.daldevex.salespoint.operations.sales.ListSalesIdsReportComplexOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AggregateSalesGroupThermalPrint
        implements HarmonyDataPrintingAttributes {
    private UserKeys staff;
    private Date startDatePeriod;
    private Date endDatePeriod;
    private String transactionNo;
    private List<ProductReportItem> itemsSold;
    private List<PaymentReportView> payments;
    private List<PaymentByBankReportView> bankspayments;
    private Money money;


    public AggregateSalesGroupThermalPrint(UserKeys staff, Date startDatePeriod, Date endDatePeriod) {
        this.staff = staff;
        this.startDatePeriod = startDatePeriod;
        this.endDatePeriod = endDatePeriod;
        // The transaction number is both dates formatted by formatDate2 and joined by a hyphen; a
        // start formatted as X and an end formatted as Y give "X-Y".
        this.transactionNo = (CommonDateUtils.formatDate2(startDatePeriod) + "-" + CommonDateUtils.formatDate2(endDatePeriod));
        // The currency is read once at construction; each PaymentTrack built later takes its code
        // from this object.
        this.money = UIContext.get().getSalesCurrency();


        // The filter is two maps keyed alike: queryPack holds the value to match for
        // "attendantStaff" and operansMap holds the comparison operator for it. Adding a filter
        // means putting the same key into both maps.
        Map<String, Object> queryPack = new HashMap<>();
        queryPack.put("attendantStaff", staff);
        Map<String, String> operansMap = new HashMap<>();
        operansMap.put("attendantStaff", "=");

        ListSalesIdsReportComplexOperation salesListOperation = new ListSalesIdsReportComplexOperation(this.startDatePeriod, this.endDatePeriod, queryPack, operansMap);

        // These sale ids drive both of the following lookups; an empty list means the item query
        // and the payment query are asked about no sales at all.
        List<Long> salesListIds = salesListOperation.operate();


        // The packs of every listed sale are fetched in one call and kept as ProductReportItem
        // rows for getLineItems.
        ListSalesPackForSalesOperation.ListForMultipleSales report = new ListSalesPackForSalesOperation.ListForMultipleSales(salesListIds);

        this.itemsSold = report.operate();





        // Payment totals are grouped by type across exactly the sales found above, not across the
        // whole period.
        ListPaymentReportsByGroupsForStaffOperation.ListForMultipleSalesPayments operation = new ListPaymentReportsByGroupsForStaffOperation.ListForMultipleSalesPayments(salesListIds);

        this.payments = operation.operate();


        // Bank-account totals are not queried here, so this list stays empty for the object's
        // lifetime.
        this.bankspayments = new ArrayList<>();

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


    /**
     * Rebuilds the list on each call from the stored groups. It adds one confirmed PaymentTrack
     * per payment-type group, carrying that group's total as both actual and valid amount, the
     * period end as lodgement and validity date, the period string as tracking code, a rate of 1
     * and "Reports" labels. Example: payments grouped into cash and card give exactly 2 tracks.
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


        // Each bank group would become an unconfirmed track carrying its bank id; since
        // bankspayments is the empty list set in the constructor, no tracks come from this loop.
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
     * Produces one line per sale-pack row, using the title, the quantity as a double, and value
     * and VAT as longValue() results; an empty set of sales yields no lines.
     */
    public List<SimplePrintLineItem> getLineItems() {
        List<SimplePrintLineItem> items = new ArrayList<>();
        for (ProductReportItem pack : this.itemsSold) {

            SimplePrintLineItem spi = new SimplePrintLineItem(pack.getTitle(), pack.getQty().doubleValue(), pack.getValue().longValue(), pack.getVat().longValue());

            items.add(spi);
        }
        return items;
    }

    @Override
    public FinalSalesBean getPrintItems(List<SimplePrintLineItem> lines) {
        return null;
    }
}
