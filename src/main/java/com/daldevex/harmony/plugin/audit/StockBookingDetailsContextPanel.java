/*
 * Fills the context summary table for stock bookings, either with one audit record's customer,
 * booking reference, item and quantity details, or with a price total over several records. The
 * total uses the selected records when any are selected, and otherwise every record currently in
 * the model.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.util.List;

public class StockBookingDetailsContextPanel extends AbstractItemInfoDisplayPanel<AuditBean> {

    /**
     * Recomputed from zero on each summrizeData call, so a total never carries over from an
     * earlier call.
     */
    private Long grossTotal;

    @Override
    public void setContextData(AuditBean bean, PlainWhiteEditableTablePanel contextSummaryTable) {
        // Loads the linked sales pack and customer from the audit record before any row is added;
        // the sales pack supplies the booking reference.
        SalesPack ss = bean.loadExitObject();
        Customer c = bean.loadAttachedCustomer();

        contextSummaryTable.addString(L.say("Customer Name", new String[]{""}), c.getCustomerName());
        contextSummaryTable.addString(L.say("Customer Mobile", new String[]{""}), c.getMobilePhone());

        contextSummaryTable.addString(L.say("Booking Reference", new String[]{""}), ss.getDelegateId());
        contextSummaryTable.addString(L.say("Item Details", new String[]{""}), bean.getItemDescription());
        contextSummaryTable.addString(L.say("Item Barcode", new String[]{""}), bean.getBarcode());
        contextSummaryTable.addDouble(L.say("Quantity Booked", new String[]{""}), bean.getQuantity());
        contextSummaryTable.addDouble(L.say("Quantity In Store", new String[]{""}), bean.getCurrentQuantity());
        contextSummaryTable.addDate(L.say("Booking Entry Date", new String[]{""}), bean.getAuditTime());
        // Status is always shown as the fixed text Pending, whatever the record holds.
        contextSummaryTable.addString(L.say("Status", new String[]{""}), "Pending");

    }

    @Override
    public void summrizeData(ContextTableModel<AuditBean> model, List<AuditBean> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {

        Global.log(this, selected);

        Global.log(this, "Actual List: " + model.getCurrentItemList());

        // The sum adds one unit exit price per record without multiplying by quantity. For
        // example, two selected records priced 250 and 400 total 650, however many units each one
        // booked.
        if (!selected.isEmpty()) {
            grossTotal = new Long(0L);
            for (AuditBean object : selected) {
                grossTotal += object.getUnitExitPrice();
            }
        } else {
            List<AuditBean> items = model.getCurrentItemList();
            grossTotal = new Long(0L);
            for (AuditBean object : items) {
                grossTotal += object.getUnitExitPrice();
            }
        }
        // The total is added through addCash, so the table shows it as a money value.
        contextSummaryTable.addCash(L.say("Total Price of Items", new String[]{""}), grossTotal);
    }
}
