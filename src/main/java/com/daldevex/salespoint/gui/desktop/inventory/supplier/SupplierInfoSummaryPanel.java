/*
 * Builds a supplier's info summary panel. For one supplier, setContextData writes the contact name
 * and email, then four money rows, into the given summary table: total orders, payments,
 * invoice-based payables and the account-payable ledger sum. summrizeData adds up purchase totals
 * and writes a single "Total Purchases" row. It uses the selected suppliers, or the model's
 * current item list when nothing is selected. The running sum lives in the grossTotal field, which
 * is reset to zero at the start of every summary.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.List;

public class SupplierInfoSummaryPanel extends AbstractItemInfoDisplayPanel<Supplier>
{
    @Override
    public void setContextData(Supplier object, PlainWhiteEditableTablePanel contextSummaryTable) {
        UIContext.get().loadShopInfo().getSalesCurrency();
        
        // Labels go through L.say with an empty second argument, and the values come straight from
        // the supplier entity.
        contextSummaryTable.addString(L.say("Contact Details Name", ""), object.getBusinessName());
        contextSummaryTable.addString(L.say("Supplier Email", ""), object.getSalesOrderEmail());
        
        Long totalOrders  = new ListAllPurchaseInvoicesOperation.SumTotalPurchaseFromSupplier(object).operate();        
        Long totalBookPayable = new ListAllPurchaseInvoicesOperation.SumTotalPayableFromSupplier(object).operate();
        Long payments = new ListAllPurchaseInvoicesOperation.SumTotalPaymentToSupplier(object).operate();
        // This figure comes from the accounts manager rather than from purchase invoices. It is
        // keyed by Supplier.class, the supplier id and ACCOUNT_PAYABLE, and is shown as the
        // "Actual" row beside the invoice-based one.
        Long totalPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, object.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
        
        
        totalOrders = new ListAllPurchaseInvoicesOperation.SumTotalPurchaseFromSupplier(object).operate();        
        totalBookPayable = new ListAllPurchaseInvoicesOperation.SumTotalPayableFromSupplier(object).operate();
        totalPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, object.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
        
        // Rows are added in this order: orders, payments, invoice payables, actual payables.
        contextSummaryTable.addCash(L.say("Total Orders", ""),totalOrders);
        contextSummaryTable.addCash(L.say("Total Payments", ""),payments);
        contextSummaryTable.addCash(L.say("Total Payables (Invoices)", ""),totalBookPayable);
        contextSummaryTable.addCash(L.say("Total Payables (Actual)", ""),totalPayable);
    }

    @Override
    public HAExtendedUIPluginAction getControlButtonAction(Supplier object) {
        return new PostPaymentsInBulkForSelectedSupplierAction(object, "Pay supplier...", "");
    }

    @Override
    public void summrizeData(ContextTableModel<Supplier> model, List<Supplier> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        // A selection takes priority: if any rows are selected, only those suppliers are totalled.
        // Example: selected suppliers with purchase totals 500 and null give 500, because null
        // totals are skipped.
        if(!selected.isEmpty()){
            // Resetting here matters because grossTotal is a field that outlives each call;
            // without it, totals would pile up across refreshes.
            grossTotal = new Long(0);
            for(Supplier object: selected){
                Long total = new ListAllPurchaseInvoicesOperation.SumTotalPurchaseFromSupplier(object).operate();
                if(total != null)grossTotal = grossTotal + total;
            }
        }
        else{
            List<Supplier> items = model.getCurrentItemList();
            grossTotal = new Long(0);
            for(Supplier supplier: items){
                Long total = new ListAllPurchaseInvoicesOperation.SumTotalPurchaseFromSupplier(supplier).operate();
                if(total != null)grossTotal = grossTotal + total;
            }
        }
        
        Global.log(this, grossTotal);
        contextSummaryTable.addCash(L.say("Total Purchases", ""),grossTotal);
    }
    
    /**
     * Holds the total from the latest summrizeData call.
     */
    private Long grossTotal = new Long(0);
}
