/*
 * Lets an authorized user pick a supplier from the full supplier list, then record several
 * payments against that supplier's purchase invoices in one go. The action also renders the
 * supplier list entries itself, as HTML showing the business name and a wrapped sales email. The
 * run order is: vendor-payment permission check with on-the-spot authorization as fallback,
 * supplier choice, then a payments table whose model is shared with the "Finalize Payments" panel.
 * A confirmation shows the count and total, and a batch write follows of one store-supply payment
 * operation per payment group. Cancelling either the supplier choice or the payments input ends
 * the action without writing anything.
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputCustomizablePanel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.WordUtils;

/**
 * Only admin or manager users with the accounts key see this action. The vendor-payment key is
 * checked separately when it runs.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class PostPaymentsInBulkForSupplierAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier> {
    
    public PostPaymentsInBulkForSupplierAction(String name, String iconRes) {
        super(name, iconRes);
    }
    
    @Override
    public String renderItem(Supplier value) {
        return "<b>" + value.getBusinessName() + "</b><br/>" + WordUtils.wrap(value.getSalesOrderEmail(), 50, "<br/>", true);
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        UserKeys userKey = getActionExecutedBy();
        // Without the vendor-payment key, someone who has it must authenticate. Otherwise the user
        // is notified and nothing further happens.
        if (!UIContext.get().hasRole(userKey, "INVENTORY_can_pay_vendors")) {
            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this action to pay vendors ", "INVENTORY_can_pay_vendors", userKey);
            if (!permitted) {
                ops.notifyAndContinue("Only authorized staff can authorize transaction");
                return;
            }
        }
        
        // The sales currency's code is the fallback for payment groups that carry no currency.
        Money money = UIContext.get().getSalesCurrency();
        
        // Loads every supplier for the choice list each time the action runs.
        List<Supplier> supplierList = new ListSupplierOperation().operate();
        
        SimpleJListChoiceInputPanel<Supplier> inSupply = new SimpleJListChoiceInputPanel();
        inSupply.setModels(supplierList);
        inSupply.setQuestion(L.say("Please Choose A Supplier...", new String[]{""}));
        
        // This action itself is the renderer, so renderItem decides how each supplier appears.
        inSupply.setListRenderer(this);
        
        inSupply.setButtonText("List Invoices Under Supplier...");
        
        // A null choice skips the whole payment flow silently.
        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(inSupply, 400, 400);
        
        if (supplier != null) {
            
            SupplierPaymentsInputFormPanel spaymentsinput = new SupplierPaymentsInputFormPanel();
            
            // Both the finalize panel and the table use this one model, so the panel's total and
            // expense type correspond to the rows entered.
            PaymentsToPurchaseInvoiceTableModel pmodel = new PaymentsToPurchaseInvoiceTableModel(supplier);
            
            spaymentsinput.setPmodel(pmodel);
            
            SimpleTableInputCustomizablePanel tinput = new SimpleTableInputCustomizablePanel();
            
            tinput.setQuestion("Supplier Payment management for: Supplier - " + supplier.getBusinessName() + " ID: " + supplier.getStoreAccountNo());
            
            tinput.setModels("Add Payments", pmodel);
            
            tinput.addActionPanel("Finalize Payments", spaymentsinput);
            
            // A null result ends the action without a confirmation or any write.
            List<PaymentGroup> paymentitems = (List<PaymentGroup>) ops.takeInputBeforeContinue(tinput, 800, 500);
            
            System.out.println("paymentitems: " + paymentitems);
            
            if (paymentitems != null) {
                
                // The total comes from the finalize panel rather than from summing the returned
                // groups.
                Long totalPostedamount = spaymentsinput.getTotalPosted();
                
                // The placeholders #1 and #2 take the number of payment groups and the formatted
                // total.
                boolean confirm = ops.askBeforeContinue(L.say("Post #1 paymens totalling #2 now to supplier?", new Object[]{paymentitems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)}), "Yes, Post All", "No, Cancel");
                
                if (!confirm) {
                    return;
                }
                List<AbstractWriteDataOperation> writes = new ArrayList();
                
                // The expense issue type is read once and shared by every payment posted in this
                // run.
                ShopExpense.ExpenseIssueType exptype = spaymentsinput.getExpType();
                
                // Each payment group becomes one operation. An empty currency Optional falls back
                // to the sales currency code captured above.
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
                // Batch mode is set before writeAll, whose single boolean result chooses between
                // the success and failure messages.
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
}
