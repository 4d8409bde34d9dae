/*
 * Shows a read-only breakdown of the outgoing cart line currently picked: its name, barcode and
 * quantity, the shelf price, discount and price after discount, the VAT flags and amounts per unit
 * and in total, and its promotions. Each value goes into a SalesCartBeanViewPanel as a labelled
 * text, number or cash row. The table is then configured and handed to the dialog manager to be
 * shown near the mouse pointer. Nothing on the line is changed.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.forms.SalesCartBeanViewPanel;

import ha.lang.L;

import javax.swing.JFrame;

public final class DisplayDetailsOfSalesItemAction extends HAExtendedUIPluginAction {

    /**
     * Overwritten on every call with the line picked at that moment.
     */
    private SalesPackBean selected;
    private final OutgoingItemWindowDeductor selectManager;
    private final JFrame fatherFrame;

    public DisplayDetailsOfSalesItemAction(final OutgoingItemWindowDeductor selectManager, JFrame fatherFrame) {
        super(L.say("Display entry details...", ""));
        this.selectManager = selectManager;
        this.fatherFrame = fatherFrame;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        selected = selectManager.getPresentObject();
        // With no line picked, nothing is shown.
        if (selected != null) {
            ops.setFatherFrame(fatherFrame);
            SalesCartBeanViewPanel table = new SalesCartBeanViewPanel();
            table.addString("Item Name", selected.getItem().getItemDescription());
            table.addString("Barcode", selected.getBarcode());
            table.addDouble("Qty Going", selected.getQuantity());
            table.addCash("Shelf Price", selected.getUnitShelfPrice());
            table.addCash("Given Discount", selected.getUnitDiscount());
            table.addCash("Outgoing Price", selected.getUnitBalance());
            // Boolean flags are turned into Yes/No text for the table.
            table.addString("Taxable", selected.getTaxable() ? "Yes" : "No");
            table.addString("VAT In Prices", selected.getVatIncluded() ? "Yes" : "No");
            table.addCash("Unit VAT", selected.getVatAmount());
            table.addCash("Price - VAT", selected.getUnitBalanceWithoutVAT());
            table.addCash("Total Balance + VAT", selected.getTotalBalance());
            table.addCash("Total VAT", selected.getTotalVatAmount());
            table.addCash("Total - VAT", selected.getTotalBalancePriceWithoutVAT());
            // Promotions are shown through their toString form.
            table.addString("Promotions", selected.getPromotions().toString());
            // Called after every row is added, so the configured table holds all of them.
            table.configureTable();
            ops.viewAtMouseDataBeforeContinue(table, 350, 400, false, false, 500, 180);
        }
    }
}
