/*
 * Fills a summary table with payment track figures in two ways. setContextData shows one track:
 * when the track is a sale, it first adds details of the related sale and the user who made it,
 * then it always adds the track's own payment fields. summrizeData totals a group of tracks per
 * payment method and appends a net cash line. It uses the selected tracks, or every item currently
 * in the model when nothing is selected. It rebuilds grossTotal and trackMaps on every call, and
 * neither summary method reads the stored method or date range.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;

import ha.lang.L;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

public class PaymentTrackSummaryPanel extends AbstractItemInfoDisplayPanel<PaymentTrack> {

    private PaymentMethod method;
    private Date startDate;
    private Date endDate;
    /**
     * Being an EnumMap, iteration follows the PaymentMethod declaration order, so the per-method
     * rows are added in that order rather than in the order the tracks were seen.
     */
    private EnumMap<PaymentMethod, Long> trackMaps;
    /**
     * Sums getAmountValid, while trackMaps sums getActualValue, so the "Payments" total and the
     * per-method rows can disagree when those two values differ.
     */
    private Long grossTotal;

    /**
     * Defaults the range to the current day, from its starting midnight to its ending midnight.
     */
    public PaymentTrackSummaryPanel(PaymentMethod method) {
        this.method = method;
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        endDate = CommonDateUtils.endOfTheDayAtMidnight();
    }

    /**
     * Leaves method null; only the range is set.
     */
    public PaymentTrackSummaryPanel(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public PaymentMethod getMethod() {
        return method;
    }

    public void setMethod(PaymentMethod method) {
        this.method = method;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void setContextData(PaymentTrack track, PlainWhiteEditableTablePanel contextSummaryTable) {
        // Only sale tracks pull in the related sale; any other track gets just the four payment
        // rows added after this block.
        if (track.isSales()) {
            ListUnconfirmedTracksOperation.LoadSalesForTrackOperation loadSalesForTrackOperation =
                    new ListUnconfirmedTracksOperation.LoadSalesForTrackOperation(track.getId());
            // The sale and its user are both loaded before the persistence manager is opened
            // inside the try block below.
            Sales object = loadSalesForTrackOperation.operate();
            LoadUserWhoMadeSaleOperation operation = new LoadUserWhoMadeSaleOperation(object);
            UserKeys user = operation.operate();
            try {
                // If anything in this block throws, the exception is logged and the remaining sale
                // rows are skipped, but the payment rows after the if are still added.
                MultiplePersistenceUnitManager.get().open();
                contextSummaryTable.setTableTitle(L.say(
                        "Details Of Related Sales", ""));
                contextSummaryTable.addString(L.say(
                        "Customer", ""),
                        object.getCustomerInfo());
                contextSummaryTable.addString(L.say(
                        "Transaction No.", ""),
                        object.getCartNumber());
                contextSummaryTable.addCash(L.say(
                        "Total Before Discount", ""),
                        object.getSalesAggregate());
                contextSummaryTable.addCash(L.say(
                        "Total Discount", ""),
                        object.getTotalDiscount());
                contextSummaryTable.addCash(L.say(
                        "Total VAT on Sale", ""),
                        object.getTotalVatAmount());                
                contextSummaryTable.addCash(L.say(
                        "Total Amount Received", ""),
                        object.getTotalAmountPaid());
                contextSummaryTable.addCash(L.say(
                        "Total Balance Unpaid", ""),
                        object.getBalance());
                contextSummaryTable.addCash(L.say("Amount Valid From This Payment", ""),
                        track.getAmountValid());
                contextSummaryTable.addDate(L.say("Date Of Sales", ""),
                        object.getSalesTime());
                contextSummaryTable.addDate(L.say("Validity Date For This Payment", ""),
                        track.getValidityDate());                
                contextSummaryTable.addString(L.say("Conducted By", ""),
                        user.getFullname());
                contextSummaryTable.addString(L.say("Remarks", ""),
                        object.getSalesRemarks());
            } catch (Exception exception) {
                Global.log(this, exception);
            }
        }
        // These four rows are added for every track, and come after the sale rows when those were
        // added.
        contextSummaryTable.addCash(L.say("Payment Amount", ""), track.getAmountValid());
        contextSummaryTable.addDate(L.say("Payment Date", ""), track.getLodgementTime());
        contextSummaryTable.addString(L.say("Payment Method", ""), track.getPaymentType().getTypeName());
        contextSummaryTable.addString(L.say("Payment Purpose", ""), track.getPurposeOfPayment());
    }

    @Override
    public void summrizeData(ContextTableModel<PaymentTrack> model,
                             List<PaymentTrack> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        // A non-empty selection takes precedence; otherwise the totals cover the model's whole
        // current item list, and both branches accumulate identically.
        if (!selected.isEmpty()) {
            this.grossTotal = Long.valueOf(0);
            // Map of Payment amount By payment methods
            this.trackMaps = new EnumMap<PaymentMethod, Long>(PaymentMethod.class);
            for (PaymentTrack object : selected) {
                this.grossTotal += object.getAmountValid();
                // Starts a method's entry on first sight and adds to it afterwards, e.g. two CASH
                // tracks with actual values 500 and 300 leave CASH mapped to 800.
                Long total = this.trackMaps.get(object.getPaymentType());
                if (total == null) {
                    this.trackMaps.put(object.getPaymentType(), object.getActualValue());
                } else {
                    total += object.getActualValue();
                    this.trackMaps.put(object.getPaymentType(), total);
                }
            }
        } else {
            List<PaymentTrack> items = model.getCurrentItemList();
            this.grossTotal = Long.valueOf(0);
            // Map of Payment amount By payment methods
            this.trackMaps = new EnumMap<PaymentMethod, Long>(PaymentMethod.class);
            for (PaymentTrack object : items) {
                this.grossTotal += object.getAmountValid();
                Long total = this.trackMaps.get(object.getPaymentType());
                if (total == null) {
                    this.trackMaps.put(object.getPaymentType(), object.getActualValue());
                } else {
                    total += object.getActualValue();
                    this.trackMaps.put(object.getPaymentType(), total);
                }
            }
        }
        // Fill the table
        contextSummaryTable.addCash(L.say("Payments", ""), grossTotal);
        // Only methods that occurred in the totalled tracks are keys, so methods with no tracks
        // get no row.
        Set<PaymentMethod> methods = trackMaps.keySet();

        Long totalCash = 0L;
        Long totalPos = 0L;
        Long totalTransfers = 0L;
        Long totalChecks = 0L;
        Long totalChange = 0L;
        Long totalCashback = 0L;
        Long netCash = 0L;

        // Every present method gets its own row; of the per-method totals gathered here, only CASH
        // and CHANGE feed the NET CASH line.
        for (PaymentMethod method : methods) {
            contextSummaryTable.addCash(method.getTypeName(), trackMaps.get(method));
            if (method == PaymentMethod.CASH) {
                totalCash += trackMaps.get(method);
            }
            if (method == PaymentMethod.ECARD) {
                totalPos += trackMaps.get(method);
            }
            if (method == PaymentMethod.ETRANSFER) {
                totalTransfers += trackMaps.get(method);
            }
            if (method == PaymentMethod.BANK_CHECK) {
                totalChecks += trackMaps.get(method);
            }
            if (method == PaymentMethod.CHANGE) {
                totalChange += trackMaps.get(method);
            }
            if (method == PaymentMethod.CASH_BACK) {
                totalCashback += trackMaps.get(method);
            }
        }
        // Net cash is the plain sum of the cash and change totals, e.g. CASH 800 and CHANGE 50
        // give 850; a method absent from the map contributes 0.
        netCash = totalCash + totalChange;
        contextSummaryTable.addCash("NET CASH", netCash);
    }
}
