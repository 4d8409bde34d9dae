/*
 * Backs a read-only, four-column Swing table of a customer's outstanding sales, showing date,
 * receipt number, net sales and balance. The constructor stores the list and also runs an in-order
 * pass that spreads newDeposit over the sale balances into a map keyed by cart number, tracking
 * what remains of the deposit. Each row maps to one Sales object, and the row action opens that
 * sale's document.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.entities.Sales;

import ha.lang.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class  CustomerBalanceReminderModel extends ContextTableModel<Sales>{
    
    private java.util.List<Sales> uncompletedSales;
    /**
     * Suggested payment per sale, keyed by cart number and filled only in the constructor.
     */
    private Map<String, Long> suggestions;
    private Long newDeposit;
    /**
     * Deposit remaining after the constructor pays off balances in list order.
     */
    private Long depositBalanceAfterSuggestions;
    

    @Override
    public java.util.List<Sales> getCurrentItemList() {
        return this.uncompletedSales;
    }

    /**
     * The deposit must be non-null, since it is unboxed in the comparisons. A deposit of 300 with
     * balances 100 and 500 yields suggestions of 100 and 200, leaving 0.
     */
    public CustomerBalanceReminderModel(Long newDeposit, java.util.List<Sales> uncompletedSales) {
        this.uncompletedSales = uncompletedSales;
        this.newDeposit = newDeposit;
        this.depositBalanceAfterSuggestions = newDeposit;
        this.suggestions = new HashMap<String, Long>();
        for(Sales sales: this.uncompletedSales){
            this.suggestions.put(sales.getCartNumber(), 0l);
            //the amount to be updated on each sales
            long balanceInSales = sales.getBalance();
            long suggestedUpdate = 0l;
            // Strict comparison: an exact match goes to the else branch, which suggests the whole
            // remaining deposit and zeroes it.
            if(depositBalanceAfterSuggestions > balanceInSales){
                this.depositBalanceAfterSuggestions = this.depositBalanceAfterSuggestions  - balanceInSales;
                suggestedUpdate = balanceInSales;
                this.suggestions.put(sales.getCartNumber(), suggestedUpdate);
            }else{
                if(this.depositBalanceAfterSuggestions > 0){
                    this.suggestions.put(sales.getCartNumber(), this.depositBalanceAfterSuggestions);
                    //the remaining deposit is used up by this sales
                    this.depositBalanceAfterSuggestions = 0l;
                }else{
                    // After the deposit is exhausted, later sales get 0.
                    this.suggestions.put(sales.getCartNumber(), 0l);
                }
                
            }
        }
    }
    
    @Override
    public int getRowCount() {
        return uncompletedSales.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    /**
     * Loads the value at the given index
     * @param rowIndex
     * @param columnIndex
     * @return 
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex){
        // The column index is ignored, so every cell in a row yields the same Sales object.
        return uncompletedSales.get(rowIndex);
    }

    /**
     * Loads an action relevan to the purpose of the model
     * @param object
     * @param row
     * @param column
     * @return 
     */
    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column){
        // action type 1
        AbstractAction ab = 
                new ShopSalesLedgerHAPlugin.SendSalesDocumentToPrinterAction(L.say("Open Sales Document", new String[]{""}), (Sales)object);
        // Always a single action that opens the row's sales document, independent of row and
        // column.
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab);
        return alist;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Sales s = uncompletedSales.get(row);
        switch (column) {
            case 0:
                return CommonDateUtils.formatDateNTime(s.getSalesOriginTime());
            case 1:
                return s.getCartNumber();
            case 2:
                // Net sales is the aggregate minus the total discount; for example, 1000 less 150
                // shows 850.
                return CommonMathsUtil.formatToOrdinaryViewable(s.getSalesAggregate() - s.getTotalDiscount()); 
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getBalance());
            default:
                return "";
        }
    }
    
    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }
    
    /**
     * Fixed spec strings for the four columns, with the first two differing from the rest; unknown
     * indexes get an empty string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,150,70";
            case 1:
                return "90,130,250";
            case 2:
                return "90,100,250";
            case 3:
                return "90,100,250";
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Date/Time";
            case 1:
                return "Receipt No";
            case 2:
                return "Net Sales";
            case 3:
                return "Balance";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell accepts edits, and the class has no setValueAt override to receive them.
        return false;
    }
}
