/*
 * Backs a read-only, five-column Swing table of a customer's sales, showing date, receipt number,
 * net sales, balance and total paid. The constructor stores the list and spreads newDeposit over
 * the sale balances in list order into a suggestions map keyed by cart number, keeping the
 * unallocated remainder. getSuggestions, getTotalSuggestedAmount and
 * getDepositBalanceAfterSuggestions expose that allocation. Column 4 shows the sale's recorded
 * total paid rather than the suggestion, and isCellEditable refuses every cell, so a JTable will
 * not open an editor that reaches the column-4 handlers.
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

public class  CustomerBalanceSalesListModel extends ContextTableModel<Sales>{
    
    private List<Sales> uncompletedSales;
    /**
     * Suggested payment per sale, keyed by cart number; the constructor adds an entry for each
     * sale.
     */
    private Map<String, Long> suggestions;
    /**
     * Deposit total checked by setValueAtx against the sum of all suggestions.
     */
    private Long newDeposit;
    /**
     * Unallocated deposit after the constructor's pass; the edit handlers do not update it.
     */
    private Long depositBalanceAfterSuggestions;
    

    @Override
    public List<Sales> getCurrentItemList() {
        return this.uncompletedSales;
    }

    /**
     * Requires a non-null deposit and list. For example, a deposit of 500 with balances 200, 400
     * and 100 gives suggestions of 200, 300 and 0 and leaves 0 unallocated.
     */
    public CustomerBalanceSalesListModel(Long newDeposit, List<Sales> uncompletedSales) {
        this.uncompletedSales = uncompletedSales;
        this.newDeposit = newDeposit;
        this.depositBalanceAfterSuggestions = newDeposit;
        this.suggestions = new HashMap<String, Long>();
        for(Sales sales: this.uncompletedSales){
            this.suggestions.put(sales.getCartNumber(), 0l);
            //the amount to be updated on each sales
            long balanceInSales = sales.getBalance();
            long suggestedUpdate = 0l;
            // An exact match falls through to the else branch, which still suggests the full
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
                    // Once the deposit is spent, each remaining sale gets 0.
                    this.suggestions.put(sales.getCartNumber(), 0l);
                }
                
            }
        }
    }
    
    public Long getDepositBalanceAfterSuggestions(){
        return this.depositBalanceAfterSuggestions;
    }
    
    public Map<String, Long> getSuggestions(){
        return this.suggestions;
    }
    
    /**
     * Sums all map values, so it follows any edits made through the handlers; an empty map gives
     * 0.
     */
    public Long getTotalSuggestedAmount(){
        Set<String> salesKeys = this.suggestions.keySet();
        Long totalSuggestedAmount = 0l;
        for(String key : salesKeys){
            Long suggestedValue = this.suggestions.get(key);
            totalSuggestedAmount += suggestedValue;
        }
        return totalSuggestedAmount;
    }
    
    @Override
    public int getRowCount() {
        return uncompletedSales.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    /**
     * Loads the value at the given index
     * @param rowIndex
     * @param columnIndex
     * @return 
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex){
        // The column is ignored; each cell of a row resolves to the row's Sales object.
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
        // A single action opening the row's sales document, whatever the row and column.
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab);
        return alist;
    }
    
    /**
     * Clamps the entered amount to the sale's balance, then restores the previous suggestion if
     * the sum of all suggestions would exceed newDeposit. With a deposit of 500 and suggestions
     * A=200 and B=300, entering 350 for A gives a total of 650, so A returns to 200.
     */
    public void setValueAtx(Object aValue, int rowIndex, int columnIndex) {
        if(columnIndex == 4){
            Sales s = (Sales)loadValueAt(rowIndex, columnIndex);
            //-before
            Long formerSuggestion = this.suggestions.get(s.getCartNumber());
            //-new value
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            //-logic0
            if(amount > s.getBalance()){
                this.suggestions.put(s.getCartNumber(), s.getBalance());
            }else{
                this.suggestions.put(s.getCartNumber(), amount);
            }
            //-logic1
            List<Long> suggestedPayments = new LinkedList<Long>(this.suggestions.values());
            long totalSuggestions = 0;
            for(Long long1 : suggestedPayments){
                totalSuggestions += long1;
            }
            //-logic2
            if(totalSuggestions > this.newDeposit){
                this.suggestions.put(s.getCartNumber(), formerSuggestion);
            }else{
                if(amount > s.getBalance()){
                    this.suggestions.put(s.getCartNumber(), s.getBalance());
                }else{
                    this.suggestions.put(s.getCartNumber(), amount);
                }
            }
            // Refreshes the edited cell and the cell to its right.
            fireTableCellUpdated(rowIndex, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex + 1);
        }
    }

    /**
     * Stores the parsed amount unclamped as the suggestion for the row's cart number, only when
     * column 4 is targeted.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if(columnIndex == 4){
            Sales s = (Sales)loadValueAt(rowIndex, columnIndex);
            //-before
            Long formerSuggestion = this.suggestions.get(s.getCartNumber());
            //-new value
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            //-logic0
            this.suggestions.put(s.getCartNumber(), amount);
            fireTableCellUpdated(rowIndex, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex + 1);
        }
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
                // Aggregate minus total discount; for example, 1000 less 150 shows 850.
                return CommonMathsUtil.formatToOrdinaryViewable(s.getSalesAggregate() - s.getTotalDiscount()); 
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getBalance());
            case 4:
                // Shows the amount already recorded as paid on the sale, not the suggestion map.
                return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalAmountPaid());
            default:
                return "";
        }
    }
    
    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }
    
    /**
     * Spec strings per column index, with column 0 differing from the others; other indexes get an
     * empty string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,100,70";
            case 1:
                return "90,100,250";
            case 2:
                return "90,100,250";
            case 3:
                return "90,100,250";
            case 4:
                return "90,100,250";
            case 5:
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
            case 4:
                return "Payments";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }
}
