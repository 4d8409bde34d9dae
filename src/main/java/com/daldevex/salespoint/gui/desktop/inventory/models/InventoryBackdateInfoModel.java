/*
 * Shows a two-column summary of inventory value and stock count at two dates. Column 0 holds a
 * prepared title per row and column 1 the matching figure. Rows 0 and 2 are the inventory
 * account's net balance at the start and end date, and rows 1 and 3 are stock-flow counts at those
 * dates. Each figure loads lazily: a read with no stored value submits a background
 * ComputeInventoryDataSummaryRunnable and shows "Analyzing...", and a read that finds a value
 * under the row's key formats it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryBackdateInfoModel extends ContextTableModel {

    /**
     * Money figures, keyed "openStock" and "closeStock"; this same map object is handed to each
     * runnable together with its key.
     */
    private Map<String,Long> inventoryDataMap = new HashMap<String,Long>();
    /**
     * Quantity figures, keyed "openStockCount" and "closeStockCount", handed to the runnables the
     * same way.
     */
    private Map<String,Double> inventoryQtyDataMap = new HashMap<String,Double>();
    private Date startDate,endDate;
    /**
     * One title per row; its size sets the row count, so the four entries must keep the money,
     * count, money, count order that getValueAt's row cases expect.
     */
    private List<String> title;
    private GenericInventoryTableModel tableModel;

    /**
     * Titles all four figures as closing stock, at the start date and at the end date, and keeps
     * the caller's GenericInventoryTableModel.
     */
    public InventoryBackdateInfoModel(Date startDate,Date endDate,GenericInventoryTableModel tableModel) {
        this.startDate =startDate;
        this.endDate = endDate;
        this.tableModel = tableModel;
        title = new ArrayList<String>();
        title.add(L.say("Closing Stock As @ (#1)", new String[]{CommonDateUtils.formatDate3(startDate)}));
        title.add(L.say("Closing Stock Count As @ (#1)", new String[]{CommonDateUtils.formatDate3(startDate)}));
        title.add(L.say("Closing Stock As @ (#1)", new String[]{CommonDateUtils.formatDate3(endDate)}));
        title.add(L.say("Closing Stock Count As @ (#1)", new String[]{CommonDateUtils.formatDate3(endDate)}));

    }

     /**
      * Titles the start-date rows as opening stock and the end-date rows as closing stock;
      * tableModel stays null with this constructor.
      */
     public InventoryBackdateInfoModel(Date startDate,Date endDate) {
        this.startDate =startDate;
        this.endDate = endDate;
        title = new ArrayList<String>();
        title.add(L.say("Opening Stock @ (#1)", new String[]{CommonDateUtils.formatDate3(startDate)}));
        title.add(L.say("Opening Stock Count @ (#1)", new String[]{CommonDateUtils.formatDate3(startDate)}));
        title.add(L.say("Closing Stock @ (#1)", new String[]{CommonDateUtils.formatDate3(endDate)}));
        title.add(L.say("Closing Stock Count @ (#1)", new String[]{CommonDateUtils.formatDate3(endDate)}));

    }


    public int getRowCount() {
        return title.size();
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getStyle(int row,int column) {
        String template = "padding:5px;";
        if(column == 0) return template+"font-weight:bold;";
        else return template+"font-weight:bold;";

    }



    public Object getValueAt(int row, int column) {
        if(column == 0 ) {
            return title.get(row);
        }
        else {
            // While a key has no value, every read submits another runnable and returns
            // "Analyzing...", so repaints before the first result arrives queue repeated
            // computations.
            switch (row) {
                case 0 :
                    Long cValue = inventoryDataMap.get("openStock");
                    if(cValue == null) {
                        // Opening money value: the net balance of INVENTORY_ACCOUNT as of
                        // startDate; row 2 does the same as of endDate, and both use the
                        // finance-standard formatter once a value is present.
                        AbstractReadDataOperation operation = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, startDate);
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("openStock",operation, inventoryDataMap,this, row, column, startDate));
                        return "Analyzing...";
                    }else {
                        return CommonMathsUtil.formatToFinanceStandard(cValue);
                    }

                case 2 :
                    cValue = inventoryDataMap.get("closeStock");
                    if(cValue == null) {
                        AbstractReadDataOperation operation = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, endDate);
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("closeStock", operation, inventoryDataMap, this, row, column, endDate));
                        return "Analyzing...";
                    }else {
                        return CommonMathsUtil.formatToFinanceStandard(cValue);
                    }

                case 1 :
                    Double cValuex = inventoryQtyDataMap.get("openStockCount");
                    if(cValuex == null) {
                        // Counts use the stock-flow counting operation, built for startDate here
                        // and for endDate in row 3, and are shown through formatDouble rather than
                        // the finance formatter.
                        StockFlowOperation.CountStockFlowForInventoryForOpeningByParametersOperation summer = new StockFlowOperation.CountStockFlowForInventoryForOpeningByParametersOperation(startDate);
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("openStockCount",summer, inventoryQtyDataMap,this, row, column, startDate));
                        return "Analyzing...";
                    }else {
                        return formatDouble(cValuex);
                    }

                 case 3:
                    cValuex = inventoryQtyDataMap.get("closeStockCount");
                    if(cValuex == null) {
                        StockFlowOperation.CountStockFlowForInventoryForOpeningByParametersOperation summer = new StockFlowOperation.CountStockFlowForInventoryForOpeningByParametersOperation(endDate);
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("closeStockCount",summer, inventoryQtyDataMap,this, row, column, endDate));
                        return "Analyzing...";
                    }else {
                        return formatDouble(cValuex);
                    }


            }
        }
        // Reached only for column 1 rows outside 0 to 3.
        return "";
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    public String getColumnName(int column) {
        // Both columns get this same header.
        return "Inventory Closing Report";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}
