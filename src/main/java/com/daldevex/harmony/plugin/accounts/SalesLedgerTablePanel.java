/*
 * Provides a sales ledger table view whose rows are Sales records, with each constructor building
 * a ShopSalesLedgerHAPlugin for a different filter (none, customer, query plus customer, phone
 * number string, user, or mode plus title) and handing it to the generic view superclass. After
 * the user submits a selection, inputAfterSubmit either returns the chosen sale or swaps it for
 * its parent sale, loaded again by cart number.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

public class SalesLedgerTablePanel extends HAGenericApplicationViewComponent<Sales> {

    public SalesLedgerTablePanel(final UIPanelManager mainControl) {
        super(mainControl,new ShopSalesLedgerHAPlugin());
    }

    public SalesLedgerTablePanel(final UIPanelManager mainControl, Customer c) {
        super(mainControl,new ShopSalesLedgerHAPlugin(c));
    }
    public SalesLedgerTablePanel(final UIPanelManager mainControl,DateBasedQueryOperation<Sales> ops, Customer c) {
        super(mainControl,new ShopSalesLedgerHAPlugin(ops,c));
    }

    public SalesLedgerTablePanel(final UIPanelManager mainControl,String gsmNumber) {
        super(mainControl,new ShopSalesLedgerHAPlugin(gsmNumber));
    }

    public SalesLedgerTablePanel(final UIPanelManager mainControl,UserKeys user) {
        super(mainControl,new ShopSalesLedgerHAPlugin(user));
    }

    public SalesLedgerTablePanel(final UIPanelManager mainControl,ShopSalesLedgerHAPlugin.SalesMode fromSales,String titleFromSales) {
        super(mainControl,new ShopSalesLedgerHAPlugin(fromSales,titleFromSales));
    }


    /**
     * Hands the caller's ready-made plugin straight to the superclass instead of building a new
     * one.
     */
    public SalesLedgerTablePanel(ShopSalesLedgerHAPlugin spal,final UIPanelManager mainControl,ShopSalesLedgerHAPlugin.SalesMode fromSales,String titleFromSales) {
        super(mainControl,spal);
    }

    @Override
    public Sales inputAfterSubmit() {
        // A sale whose return flag is null counts as able to start a return, so it is returned
        // unchanged and no lookup runs.
        Sales selected= getSelectedDomainObject();
        Boolean canReturn= selected.getCanInitiateReturn();
        if(canReturn==null) canReturn=true;
        if(canReturn){
            return selected;
        }
        else{
            String parentRefNum="";
            // Writes 0 back onto the selected entity when the sequence is null, so a missing
            // sequence is treated as a top-level sale from here on.
            if(selected.getRelatedSequence()==null) selected.setRelatedSequence(0);
            // Sequence 0 means the selected sale is itself the parent, so its own cart number is
            // the key; for example a related sale with cart number "1234-2" resolves to parent
            // "1234".
            if(selected.getRelatedSequence()==0){
                parentRefNum=selected.getCartNumber();
            }
            else{
                // related sales carry the parent's cart number before the first "-"
                parentRefNum=selected.getCartNumber().substring(0,selected.getCartNumber().indexOf("-")); 
            }
            // Replaces the selection with the sale freshly loaded for the parent cart number, and
            // that loaded object is what the caller receives.
            selected=new LoadSalesByCartNumber(parentRefNum).operate();
            return selected;
        }
    }


}
