/*
 * Presents a stock-out to the receipt-printer data interface so that ThermalReceiptPrinting can
 * print it like a report. The constructor captures the officer, date, transaction number, sales
 * currency and its own list of the items. getLineItems turns each item into a print line. The
 * customer block is the staff member converted by StaffAsCustomerOperation. The payments list
 * starts empty and no code in this class adds to it, so getPaymentsRecords returns an empty list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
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
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StockOutInvoiceThermalPrint implements HarmonyDataPrintingAttributes {

    private UserKeys staff;
    private Date startDatePeriod;
    private Date endDatePeriod;
    private String transactionNo;
    private final Money money;
    private List<ShopItemView> itemsSold;
    private List<PaymentReportView> payments;

    public StockOutInvoiceThermalPrint(UserKeys staff, Date date, String transaction, List<ShopItemView> items) {
        this.staff = staff;
        // The stock-out has one date, so the start and end of the period are the same;
        // getTransactionDate returns it.
        this.startDatePeriod = date;
        this.endDatePeriod = date;
        this.transactionNo = transaction;
        // Copying into a new ArrayList means later changes to the caller's list do not change the
        // printed lines.
        this.itemsSold = new ArrayList<>(items);
        // Sales currency from the UI context; its currency code is stamped on each payment track.
        this.money = UIContext.get().getSalesCurrency();
        payments = new ArrayList<>();
        Global.log(this, "Payments Report...." + payments);
    }

    @Override
    public String getTransactionNo() {
        return transactionNo;
    }

    @Override
    public String getReportType() {
        return "REPORT";
    }

    @Override
    public LINT getStoreLicense() {
        return UIContext.get().getHomeLicense();
    }

    @Override
    public Customer getCustomerInfo() {
        // Each call runs a new StaffAsCustomerOperation, so the staff member is converted again
        // every time the printer asks for customer details.
        return new com.daldevex.salespoint.operations.users.StaffAsCustomerOperation(staff).operate();
    }

    @Override
    public FinalSalesBean getPrintItems(List<SimplePrintLineItem> lines) {
        return null;
    }

    @Override
    public Date getTransactionDate() {
        return endDatePeriod;
    }

    @Override
    public UserKeys getStaff() {
        return staff;
    }

    /**
     * Maps each payment view to a confirmed PaymentTrack at rate 1.0, dated and timed at the
     * transaction date, tagged with the transaction number and with blank bank, payment type and
     * customer ids.
     */
    @Override
    public List<PaymentTrack> getPaymentsRecords() {
        List<PaymentTrack> tracks = new ArrayList<>();
        for (PaymentReportView pays : payments) {
            Long amount = pays.getTotalAmount();
            PaymentMethod paymentMethod = pays.getPaymentType();
            PaymentTrack ptrack = new PaymentTrack();
            Date time = endDatePeriod;
            ptrack.setActualValue(amount);
            ptrack.setAmountValid(amount);
            ptrack.setConfirmed(true);
            ptrack.setCurr(money.getCcCode());
            ptrack.setPaymentType(paymentMethod);
            ptrack.setLodgementDate(time);
            ptrack.setLodgementTime(time);
            ptrack.setTrackingCode(transactionNo);
            ptrack.setPurposeOfPayment("Reports");
            ptrack.setRemarks("Reports");
            ptrack.setRates(1.0);
            String bankid = "";
		String payId = "";
            ptrack.setLodgmentBankId(bankid);
            ptrack.setValidityDate(time);
            ptrack.setPaymentTypeId(payId);
            ptrack.setCustomerId("");
            ptrack.setStaff(staff);
            ptrack.setWaitForValidity(false);
            tracks.add(ptrack);
        }
        return tracks;
    }

    @Override
    public List<com.daldevex.harmony.devices.printers.SimplePrintLineItem> getLineItems() {
        List<com.daldevex.harmony.devices.printers.SimplePrintLineItem> items = new ArrayList<>();
        for (ShopItemView shopItemView : itemsSold) {
            // Each line shows the description, the invoice volume and the unit price; longValue()
            // drops any fractional part of the price, so 99.9 prints as 99.
            SimplePrintLineItem spi = new SimplePrintLineItem(shopItemView.getItemDescription(), shopItemView.getInvoiceVolume().doubleValue(), shopItemView.getUnitPrice().longValue());
            items.add(spi);
        }
        return items;
    }
}
