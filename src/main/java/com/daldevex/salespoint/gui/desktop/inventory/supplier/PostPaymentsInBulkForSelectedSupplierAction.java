/*
 * Records several payments at once against the purchase invoices of a supplier fixed when the
 * action is built. The user first needs the vendor-payment key, or another user must authorize on
 * the spot. A payments table model tied to the supplier is shared by the input table and the
 * "Finalize Payments" panel, so the panel's total and expense type match the rows entered. Once
 * the user confirms the count and total, each returned payment group becomes a store-supply
 * payment operation. All of them are written in one batch call, and one message reports the
 * outcome.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputCustomizablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The annotation admits only admin or manager users holding the accounts key. Paying vendors needs
 * a further key, which performAction checks at run time.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class PostPaymentsInBulkForSelectedSupplierAction extends HAExtendedUIPluginAction {
    
    // Every payment posted by this action goes against this supplier's invoices.
    private Supplier supplier;
    
    public PostPaymentsInBulkForSelectedSupplierAction(Supplier supplier, String name, String iconRes) {
        super(name, iconRes);
        this.supplier = supplier;
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        UserKeys userKey = getActionExecutedBy();
        // A user without the vendor-payment key can continue only if someone holding it
        // authenticates now. If that fails, the action ends with a notice and no form is shown.
        if (!UIContext.get().hasRole(userKey, "INVENTORY_can_pay_vendors")) {
            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this action to pay vendors ", "INVENTORY_can_pay_vendors", userKey);
            if (!permitted) {
                ops.notifyAndContinue("Only authorized staff can authorize transaction");
                return;
            }
        }
        
        // Its currency code serves as the fallback for any payment group that carries no currency
        // of its own.
        Money money = UIContext.get().getSalesCurrency();
        
        SupplierPaymentsInputFormPanel spaymentsinput = new SupplierPaymentsInputFormPanel();
        
        // One model instance is given to both the finalize panel and the table, so the panel reads
        // the same rows the user edits.
        PaymentsToPurchaseInvoiceTableModel pmodel = new PaymentsToPurchaseInvoiceTableModel(supplier);
        
        spaymentsinput.setPmodel(pmodel);
        
        SimpleTableInputCustomizablePanel tinput = new SimpleTableInputCustomizablePanel();
        
        tinput.setQuestion("Supplier Payment management for: Supplier - " + supplier.getBusinessName() + " ID: " + supplier.getStoreAccountNo());
        
        tinput.setModels("Add Payments", pmodel);
        
        tinput.addActionPanel("Finalize Payments", spaymentsinput);
        
        // A null result skips all posting and messages.
        List<PaymentGroup> paymentitems = (List<PaymentGroup>) ops.takeInputBeforeContinue(tinput, 700, 500);
        
        System.out.println("paymentitems: " + paymentitems);
        
        if (paymentitems != null) {
            
            // The total shown is read from the finalize panel, not summed here from the payment
            // groups.
            Long totalPostedamount = spaymentsinput.getTotalPosted();
            
            // #1 and #2 become the payment count and the formatted total. For example, three
            // groups posting 4500 show as "Post 3 paymens totalling" followed by that formatted
            // total.
            boolean confirm = ops.askBeforeContinue(L.say("Post #1 paymens totalling #2 now to supplier?", new Object[]{paymentitems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)}), "Yes, Post All", "No, Cancel");
            
            if (!confirm) {
                return;
            }
            List<AbstractWriteDataOperation> writes = new ArrayList();
            
            // One expense issue type, read once from the panel, applies to every payment in this
            // run.
            ShopExpense.ExpenseIssueType exptype = spaymentsinput.getExpType();
            
            // Each group yields one write operation carrying its amount, bank, date, invoice and
            // exchange rate. The currency falls back to the sales currency code when the group's
            // Optional is empty.
            paymentitems.stream().forEach((paymentitem) -> {
                StoreSupply supply = paymentitem.getSupply();
                Long localamount = paymentitem.getTotalLocalValue();
                Date expenseTime = paymentitem.getDate();
                BankAccount acc = paymentitem.getBank();
                AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(exptype, localamount, acc, expenseTime, supply,
                        userKey, paymentitem.getCurr().orElse(money.getCcCode()), paymentitem.getExchRate());
                
                writes.add(post);
                
            });
            
            AbstractBridgeOperation db = new AbstractBridgeOperation();
            // Batch mode is set before writeAll, and the single boolean it returns decides which
            // message is shown.
            db.setBatchMode(true);
            
            boolean saved = db.writeAll(writes);
            
            if (saved) {
                ops.notifyAndContinue("All posted successfully!");
            } else {
                ops.notifyAndContinue("Could not complete the posting of the above transactions!");
            }
        }
    }
}
