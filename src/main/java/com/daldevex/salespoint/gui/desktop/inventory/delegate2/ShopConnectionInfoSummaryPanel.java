/*
 * Fills the details side panel for linked stores. For one connection it shows the delegation
 * count, the sales currency, the total receivable worth and the contact details. For a summary it
 * adds up receivable sums over the selected connections or, when none are selected, over every
 * connection in the model's current list. Each figure comes from a per-connection count or sum
 * operation keyed by the connection id, so summarizing runs one query per connection.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.delegation.ListAllDelegateOperationForConnectionOperation;

import ha.lang.L;

import java.util.List;

public class ShopConnectionInfoSummaryPanel extends AbstractItemInfoDisplayPanel<ShopConnection> {

    @Override
    public void setContextData(ShopConnection object, PlainWhiteEditableTablePanel contextSummaryTable) {
        contextSummaryTable.setTableTitle(L.say("External Shop Details", ""));
        // Both the count and the receivable sum are looked up by the connection's id and are
        // Longs.
        Long totalDelegation = new ListAllDelegateOperationForConnectionOperation.CountDelegationsForConnection(object.getId()).operate();
        contextSummaryTable.addString(L.say("Total Delegation To Store", ""), totalDelegation + "");
        // The currency shown is the local shop's sales currency, not a value stored on the
        // connection.
        Money money = UIContext.get().loadShopInfo().getSalesCurrency();
        contextSummaryTable.addString(L.say("Currency", ""), money.getName());
        Long totalCost = new ListAllDelegateOperationForConnectionOperation.SumReceivableForConnection(object.getId()).operate();
        contextSummaryTable.addCash(L.say("Total Worth Of Store Delegates", ""), totalCost);
        // Contact details go into one HTML cell with line breaks; a null field is concatenated as
        // the text null.
        contextSummaryTable.addString(L.say("Shop Details", ""), "<html><p>" + object.getContactPersonName() + ", " + object.getShopName() + "<br/>Mobile: " + object.getShopAdminMobileNo() + "<br/>Email: " + object.getShopEmailAddress() + "</p></html>");

    }

    @Override
    public void summrizeData(ContextTableModel<ShopConnection> model, List<ShopConnection> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        // An empty selection falls back to the whole current list. For example, sums of 500 and
        // null over two connections give 500, because null sums are skipped.
        if (!selected.isEmpty()) {
            grossTotal = new Long(0L);
            for (ShopConnection object : selected) {
                Long totalCost = new ListAllDelegateOperationForConnectionOperation.SumReceivableForConnection(object.getId()).operate();
                if (totalCost != null) {
                    grossTotal = grossTotal + totalCost;
                }
            }
        } else {
            grossTotal = new Long(0L);
            List<ShopConnection> items = model.getCurrentItemList();
            for (ShopConnection supplier : items) {
                Long totalCost = new ListAllDelegateOperationForConnectionOperation.SumReceivableForConnection(supplier.getId()).operate();
                if (totalCost != null) {
                    grossTotal = grossTotal + totalCost;
                }
            }
        }
        Global.log(this, grossTotal);
        contextSummaryTable.addCash(L.say("Total Cost Of Goods Delegated", ""), grossTotal);
    }

    /**
     * Reset to zero at the start of each summarize call in both branches, so a total never carries
     * over from an earlier call.
     */
    private Long grossTotal = new Long(0L);

}
