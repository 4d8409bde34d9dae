/*
 * A one-column table of eight rows that summarises a basket of items between two dates: even rows
 * hold labels and odd rows hold values. The first time row 3 is read, getValueAt submits a
 * ComputeSumRunnable to the system thread service. That task sums net inventory balances at the
 * start and end dates, writes them and a "complete" marker into the shared map, and fires cell
 * updates so that rows 3, 5 and 7 are read again. Until the marker is present, every value row
 * that depends on it shows "Analyzing...".
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedInventorySummaryModel extends ContextTableModel {

    private Date startDate;
    private Date endDate;
    /**
     * Shared with the background task under the keys "openStock", "closeStock" and "complete"; a
     * present "complete" key is the only sign that both sums are final.
     */
    private Map<String, Long> inventoryDataMap = new HashMap<String, Long>();
    private List<ShopItemView> itemList;

    public SelectedInventorySummaryModel(Date startDate, Date endDate, List<ShopItemView> list) {
        this.startDate = startDate;
        this.endDate = endDate;
        itemList = list;
    }

    @Override
    public int getRowCount() {
        // The row count is fixed at eight because getValueAt handles exactly rows 0 to 7.
        return 8;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    /**
     * Computes opening and closing inventory balances in the background and
     * refreshes the affected cells when done.
     */
    private static class ComputeSumRunnable implements Runnable {

        private final Map<String, Long> inventoryDataMap;
        private final ContextTableModel model;
        private final int row;
        private final int column;
        private final Date startQueryDate;
        private final Date endQueryDate;
        private final List<ShopItemView> items;

        public ComputeSumRunnable(Map<String, Long> inventoryDataMap, ContextTableModel model, int row, int col, Date qStartDate, Date qEndDate, List<ShopItemView> items) {
            this.startQueryDate = qStartDate;
            this.endQueryDate = qEndDate;
            this.inventoryDataMap = inventoryDataMap;
            this.model = model;
            this.row = row;
            this.column = col;
            this.items = items;
        }


        @Override
        public void run() {
            Long openValue = 0l;
            Long closeValue = 0l;

            // Both totals use the same item list, and only the date differs between the two
            // queries.
            openValue = new AccountsManager.SumNetInventoryBalanceForItemsListOperation(items, this.startQueryDate).operate();
            closeValue = new AccountsManager.SumNetInventoryBalanceForItemsListOperation(items, this.endQueryDate).operate();

            inventoryDataMap.put("openStock", openValue);
            inventoryDataMap.put("closeStock", closeValue);
            // "complete" is written after both sums, and readers check it before showing either
            // total.
            inventoryDataMap.put("complete", 0l);
            // Refreshes the cell that started the task, the closing row 5 and the change row 7.
            model.fireTableCellUpdated(row, column);
            model.fireTableCellUpdated(5, 0);
            model.fireTableCellUpdated(7, 0);
        }

    }

    @Override
    public String getStyle(int row, int column) {
        // Odd rows hold the values, so they get more padding than the label rows above them.
        if (row % 2 == 1) {
            return "padding:15px;font-weight:bold;";
        }

        return "padding:5px;font-weight:bold;";
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        // Every row, including row 1, returns an empty image URL.
        switch (rowIndex) {
            case 1:
                return "";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        switch (rowIndex) {
            case 0:
                return L.say("No of Items In Basket", "");
            case 1:
                return itemList.size();
            case 2:
                return L.say("Opening Stock @ (#1)", CommonDateUtils.formatDate3(startDate));
            case 3:
                Long cValue = inventoryDataMap.get("openStock");
                // A null entry means no task has started yet; the zero placeholder stops later
                // repaints from submitting a second task, so each model instance computes once.
                if (cValue == null) {
                    inventoryDataMap.put("openStock", 0l);
                    // The row and column passed here tell the task which cell to refresh when the
                    // sums are ready.
                    UIContext.get().getSystemThreadService().submit(new ComputeSumRunnable(inventoryDataMap, this, rowIndex, columnIndex, startDate, endDate, itemList));
                    return "Analyzing...";
                } else if (inventoryDataMap.get("complete") == null) {
                    return "Analyzing...";
                }
                return CommonMathsUtil.formatToFinanceStandard(cValue);
            case 4:
                return L.say("Closing Stock @ (#1)", CommonDateUtils.formatDate3(endDate));
            case 5:
                cValue = inventoryDataMap.get("closeStock");
                // Row 5 never starts the task itself; it stores a placeholder and waits for the
                // task that row 3 starts.
                if (cValue == null) {
                    inventoryDataMap.put("closeStock", 0l);
                    return "Analyzing...";
                } else if (inventoryDataMap.get("complete") == null) {
                    return "Analyzing...";
                }
                return CommonMathsUtil.formatToFinanceStandard(cValue);
            case 6:
                return L.say("Changes in Stock", "");
            case 7:
                Long closeValue = inventoryDataMap.get("closeStock");
                Long openValue = inventoryDataMap.get("openStock");
                // All three keys must be present, so this row stays "Analyzing..." until the task
                // has written its results.
                if (closeValue == null || openValue == null || inventoryDataMap.get("complete") == null) {
                    return "Analyzing...";
                } else {
                    // The change is the opening total minus the closing total: an opening of 1000
                    // and a closing of 750 gives 250.
                    return CommonMathsUtil.formatToFinanceStandard(openValue - closeValue);
                }
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // All cells, including the item count in row 1, are declared as strings for display.
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return "Inventory Summary";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
