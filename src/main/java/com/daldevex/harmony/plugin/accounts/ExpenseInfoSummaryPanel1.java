/*
 * Fills a summary table panel for shop expenses. setContextData lists the fields of one expense.
 * summrizeData adds up a set of expenses and breaks the total down by expense class. summrizeData
 * works on the selected expenses when there are any, or else on the model's current item list. It
 * reuses the expenseClassMap and grossTotal fields between calls and clears the map first.
 * cashBalanceDates is only stored and returned.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpenseInfoSummaryPanel1 extends AbstractItemInfoDisplayPanel<ShopExpense> {

    private Date cashBalanceDates = new Date();

    public Date getCashBalanceDates() {
        return cashBalanceDates;
    }

    public void setCashBalanceDates(Date cashBalanceDates) {
        this.cashBalanceDates = cashBalanceDates;
    }

    @Override
    public void setContextData(ShopExpense object, PlainWhiteEditableTablePanel contextSummaryTable) {
        contextSummaryTable.addString(L.say("Class of Expense", ""), object.getClassOfExpense());
        contextSummaryTable.addCash(L.say("Amount Expended", ""), object.getAmount());
        contextSummaryTable.addDate(L.say("Date Posted", ""), object.getPostedDate());

        // Matches case-insensitively. For a cost-of-goods-sold expense, the tracing id is parsed
        // as a numeric shop item id and the item is loaded to add its description and barcode.
        // Long.parseLong throws NumberFormatException if the tracing id is not numeric.
        if (object.getClassOfExpense().equalsIgnoreCase("COST OF GOODS SOLD")) {
            ShopItemView itemSold = new LoadShopItemViewByTagOperation.WithId(Long.parseLong(object.getTracingId())).operate();
            contextSummaryTable.addString(L.say("Item Sold", ""), itemSold.getItemDescription());
            contextSummaryTable.addString(L.say("Barcode", ""), itemSold.getBarcode());
        }
        contextSummaryTable.addString(L.say("Remarks", ""), object.getDescription());
    }

    // Accumulates amounts per expense class instead of replacing them
    private Map<String, Long> expenseClassMap = new HashMap<String, Long>() {
        @Override
        public Long put(String key, Long value) {
            // get and then super.put adds the new amount to the stored one. put("Rent", 500) and
            // then put("Rent", 300) leaves 800. The return value is still the previous amount, as
            // HashMap.put gives.
            Long former = get(key);
            if (former != null) {
                Long newValue = former + value;
                return super.put(key, newValue);
            }
            return super.put(key, value);
        }

    };
    private Long grossTotal;

    @Override
    public void summrizeData(ContextTableModel<ShopExpense> model, List<ShopExpense> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money currency) {
        // Clearing stops classes from an earlier summary from showing up again in this one.
        expenseClassMap.clear();

        // A non-empty selection takes priority. With nothing selected, every item currently in the
        // model is summarized.
        if (!selected.isEmpty()) {
            grossTotal = new Long(0);

            for (ShopExpense object : selected) {
                grossTotal = grossTotal + object.getAmount();
                expenseClassMap.put(object.getClassOfExpense(), object.getAmount());
            }
        } else {

            grossTotal = new Long(0);
            List<ShopExpense> items = model.getCurrentItemList();
            for (ShopExpense object : items) {
                grossTotal = grossTotal + object.getAmount();
                expenseClassMap.put(object.getClassOfExpense(), object.getAmount());
            }
        }

        contextSummaryTable.addCash(L.say("Total Amount", ""), grossTotal);

        // Class rows come out in HashMap iteration order, which is unspecified. Each row comes
        // after the gross total row.
        Set<String> classNames = expenseClassMap.keySet();
        for (String className : classNames) {
            Long classAmount = expenseClassMap.getOrDefault(className, 0L);
            contextSummaryTable.addCash(className, classAmount);
        }

    }
}
