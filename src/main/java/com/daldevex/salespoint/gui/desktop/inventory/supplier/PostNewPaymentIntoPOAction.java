/*
 * Action for paying against one purchase invoice. Before asking for the payment it gathers
 * context: the amount already posted under the invoice's supply reference, the invoice's counter
 * debit note if there is one, and the stock lines of both. These lines are shown as a table beside
 * the payment input. After the user enters and confirms a payment, a
 * PostPaymentToStoreSupplyOperation records it with the chosen currency and exchange rate. On
 * success, a store-expenses sync runs for the payment date.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.processplugs.datasync.StoreExpensesSyncPlug;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePaymentInputWithTableInfoPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalCostInventoryModelEngine;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.SumTotalDueForPurchaseOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "INVENTORY_can_pay_vendors", requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class PostNewPaymentIntoPOAction extends HAExtendedUIPluginAction {

    private final StoreSupply selected;

    public PostNewPaymentIntoPOAction(StoreSupply selected, AbstractDataManagementTableModel<StoreSupply> model) {
        super("Post payment to purchase invoice...", model, "cash32.png");
        this.selected = selected;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Payments already posted are summed by the invoice's supply reference, not by its id.
        Long totalPosted = new GeneralExpenseOperations.SumExpensesOnTransactionIdAccount(selected.getSupplyReference()).operate(); //total paid amount
        StoreSupply retInvoice = new ListAllPurchaseInvoicesOperation.LoadCounterDebitNoteForSupplyInvoiceOperation(selected).operate();

        // The sales currency supplies the fallback currency code when the payment names none.
        Money money = UIContext.get().getSalesCurrency();
        
        List<NewStockPack> itemsrec = new ListAllItemsUnderPurchaseOrderOperation(selected).operate();
        List<ShopItemView> items = new ArrayList<>();
        for (NewStockPack newStockPack : itemsrec ) {
            System.out.println("here..." + newStockPack);
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(newStockPack.getId()).operate();
            // Each item view carries the quantity and unit price recorded on the stock line for
            // this invoice.
            item.setInvoiceVolume(newStockPack.getQuantity());
            item.setCostPrice(newStockPack.getUnitPurchasedPrice());
            items.add(item);
        }
        //get combined items and returns=======>
        if(retInvoice != null){
            List<NewStockPack> itemsrecret = new ListAllItemsUnderPurchaseOrderOperation(retInvoice).operate();
            for (NewStockPack newStockPack : itemsrecret ) {
                ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(newStockPack.getId()).operate();
                item.setInvoiceVolume(newStockPack.getQuantity());
                item.setCostPrice(newStockPack.getUnitPurchasedPrice());

                items.add(item);
            }
           
        }
        
        
        
             
          GenericInventoryTableModel tmodel =   new GenericInventoryTableModel();  
         tmodel.setDataList(items);
         // The table computes its figures through the minimal-cost engine.
         tmodel.setInventoryModelEngine(new MinimalCostInventoryModelEngine());

        SimplePaymentInputWithTableInfoPanel sin = new SimplePaymentInputWithTableInfoPanel();
         Long totalDueAmount = new SumTotalDueForPurchaseOperation(selected).operate();
         // This call runs whether or not a debit note was found, and the header's payable balance
         // adds the two dues together.
         Long totalDueRetAmount = new SumTotalDueForPurchaseOperation(retInvoice).operate();
        sin.setModels(tmodel, "Items listed under P/O: Supplier: " + selected.getSupplier().getBusinessName() +  ", Total Payments posted: " + CommonMathsUtil.formatToOrdinaryViewable(totalPosted) + ", Total Invoice Payable Balance: " + CommonMathsUtil.formatToOrdinaryViewable(totalDueAmount + totalDueRetAmount) );
        PaymentGroup pg = (PaymentGroup) ops.takeInputBeforeContinue(sin, 900, 700);
        // The expense type is read from the panel after the dialog closes, before the null check,
        // and goes into the operation.
        ShopExpense.ExpenseIssueType exptype=sin.getExpType(); 
        if (pg != null) {
            StoreSupply supply = this.selected;
            UserKeys userKey = getActionExecutedBy();
            Long amount = pg.getTotalLocalValue();   
            Date expenseTime = pg.getDate();
            BankAccount acc = pg.getBank();
            AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(exptype, amount, acc,
                    expenseTime, supply, userKey,
                    pg.getCurr().orElse(money.getCcCode()),
                    pg.getExchRate());

            // The operation already exists at this point but runs only when the user answers Yes.
            boolean confirm = ops.askBeforeContinue(L.say("Post #1 payment now", CommonMathsUtil.formatToOrdinaryViewable(amount)), "Yes", "Cancel");
            if (confirm) {
                boolean posted = post.operate();
                if (posted) {
                      // The sync for the payment date runs before the success message is shown.
                      ops.runProcessAndClose(new StoreExpensesSyncPlug(expenseTime), false);
                    ops.notifyAndContinue("Payment posted for invoice");
                }
            }
        }

       
    }

}
