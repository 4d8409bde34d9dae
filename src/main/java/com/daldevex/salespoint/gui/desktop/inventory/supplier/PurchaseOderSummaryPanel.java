/*
 * Fills a summary table for purchase supply records. setContextData writes one supply's invoice
 * total, paid amount, volume and supplier details. summrizeData adds up the amount due from
 * SumTotalDueForPurchaseOperation for each selected supply, or for every item the model lists when
 * nothing is selected, and writes that sum as a cash row. The running sum lives in a field that
 * each summarizing call resets to zero before adding.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.suppliers.SumTotalDueForPurchaseOperation;

import ha.lang.L;

import java.util.List;

public class PurchaseOderSummaryPanel extends AbstractItemInfoDisplayPanel<StoreSupply> {

    @Override
    public void setContextData(StoreSupply object, PlainWhiteEditableTablePanel contextSummaryTable) {
        // The supplier is used without a check, so the supply passed in needs a supplier set for
        // the name and email rows to be filled.
        Supplier cust = object.getSupplier();
        contextSummaryTable.addCash(L.say("Invoice Total", ""), object.getSupplyCost());
        contextSummaryTable.addCash(L.say("Invoice Paid", ""), object.getTotalPaidAmount());
        // The numeric volume is turned into text by concatenation with an empty string.
        contextSummaryTable.addString(L.say("Total Volume", ""), "" + object.getTotalSupplyVolume());
        contextSummaryTable.addString(L.say("Supplier", ""), cust.getBusinessName());
        contextSummaryTable.addString(L.say("Supplier Email", ""), cust.getSalesOrderEmail());
    }

    @Override
    public void summrizeData(ContextTableModel<StoreSupply> model, List<StoreSupply> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        // With no selection the sum covers every listed item. For example, selecting two supplies
        // due 500 and 300 writes 800.
        if (!selected.isEmpty()) {
            grossTotal = 0l;
            for (StoreSupply object : selected) {
               // Each due amount comes from a separate operation run per row and is unboxed in the
               // addition, so it must not be null.
               Long totalDueAmount = new SumTotalDueForPurchaseOperation(object).operate();
                grossTotal = grossTotal + totalDueAmount;    
            }
        }else {
            grossTotal = 0l;
           List<StoreSupply> items = model.getCurrentItemList();
            for (StoreSupply supplier : items) {
                Long totalDueAmount = new SumTotalDueForPurchaseOperation(supplier).operate();
                grossTotal = grossTotal + totalDueAmount;
            }
        }
          Global.log(this,grossTotal);
        contextSummaryTable.addCash(L.say("Total Orders", ""), grossTotal);
        
    }

    /**
     * Holds the last computed total and is reset at the start of each pass, so repeated calls do
     * not pile up.
     */
    private Long grossTotal = 0l;
   
 

}
