/*
 * Fills the context summary table, either with the fields of one ShopCapital or with totals over a
 * set of entries. When summarizing, the selected entries are used if there are any, otherwise
 * every item currently in the model. Starting and current totals skip entries whose class is
 * "INTEREST EXPENSE". Starting amounts are also summed per class of expense through a map whose
 * put adds to the existing value.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopCapitalInfoSummaryPanel1
        extends AbstractItemInfoDisplayPanel<ShopCapital> {

    @Override
    public void setContextData(ShopCapital object,
            PlainWhiteEditableTablePanel contextSummaryTable) {
        contextSummaryTable.addString(L.say("Class of Expense", ""), object.getClassOfExpense());
        contextSummaryTable.addCash(L.say("Starting Capital", ""), object.getAmount());
        contextSummaryTable.addCash(L.say("Current Value", ""), object.getCurrentAmount());
        contextSummaryTable.addDate(L.say("Date Posted", ""), object.getPostedDate());
        contextSummaryTable.addString(L.say("Remarks", ""), object.getDescription());
    }

    // Accumulates amounts per class of expense instead of replacing them
    private Map<String, Long> expenseClassMap = new HashMap<String, Long>() {
        @Override
        public Long put(String key, Long value) {
            Long former = super.get(key);
            if (former != null) {
                Long newValue = former + value;
                return super.put(key, newValue);
            } else {
                return super.put(key, value);
            }
        }
    };

    private Long startingCapitalAmt;
    private Long currentCapitalAmt;

    @Override
    public void summrizeData(ContextTableModel<ShopCapital> model,
            List<ShopCapital> selected,
            PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        // The map is a field, so it is cleared first; otherwise per-class sums from an earlier
        // summary would carry over into this one.
        expenseClassMap.clear();

        // A non-empty selection takes priority; with nothing selected, the whole current item list
        // of the model is summarized instead.
        if (!selected.isEmpty()) {
            startingCapitalAmt = new Long(0);
            currentCapitalAmt = new Long(0);
            for (ShopCapital object : selected) {
                // Interest expense entries are left out of both totals but still get their own
                // per-class line below.
                if (!object.getClassOfExpense().equalsIgnoreCase("INTEREST EXPENSE")) {
                    startingCapitalAmt += object.getAmount();
                    currentCapitalAmt += object.getCurrentAmount();
                }
                // Per-class lines sum the starting amount only, never the current amount.
                expenseClassMap.put(object.getClassOfExpense(), object.getAmount());
            }
        } else {
            startingCapitalAmt = new Long(0);
            currentCapitalAmt = new Long(0);
            List<ShopCapital> items = model.getCurrentItemList();
            for (ShopCapital object : items) {
                if (!object.getClassOfExpense().equalsIgnoreCase("INTEREST EXPENSE")) {
                    currentCapitalAmt += object.getCurrentAmount();
                    startingCapitalAmt += object.getAmount();
                }
                expenseClassMap.put(object.getClassOfExpense(), object.getAmount());
            }
        }

        Global.log(this, startingCapitalAmt);
        contextSummaryTable.addCash(L.say("Total Starting Capital", ""), startingCapitalAmt);
        contextSummaryTable.addCash(L.say("Total Current Value", ""), currentCapitalAmt);

        Set<String> keys = expenseClassMap.keySet();
        // Rows follow HashMap iteration order, so the order of the per-class lines is not fixed.
        for (String string : keys) {
            Long texp = expenseClassMap.get(string);
            contextSummaryTable.addCash(L.say(string, ""), texp);
        }
    }
}
