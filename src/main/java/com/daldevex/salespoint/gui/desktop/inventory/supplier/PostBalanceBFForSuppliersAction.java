/*
 * Plugin action, limited by its UIRole to admin or manager keys, that posts brought-forward
 * balances owed to suppliers. The user lists supplier amounts in a table input, then confirms a
 * prompt showing the item count and the total reported by the finalize panel. One
 * ClearSupplierAccountPayableOperation is built per item, and all of them are written in one
 * batch-mode bridge call. The supplier table model is refreshed whether or not the write
 * succeeded.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputCustomizablePanel;
import com.daldevex.salespoint.operations.accounts.ClearSupplierAccountPayableOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class PostBalanceBFForSuppliersAction extends HAExtendedUIPluginAction {

    // Kept so the supplier table can be refreshed once posting ends.
    private InventorySupplierTableModel model;

    public PostBalanceBFForSuppliersAction(String name, String iconRes, InventorySupplierTableModel model) {
        super(name, model, iconRes);
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        UserKeys userKey = getActionExecutedBy();
        SupplierBalancePayablesInputFormPanel paymentsInput = new SupplierBalancePayablesInputFormPanel();
        SupplierAccountBalanceModel balanceModel = new SupplierAccountBalanceModel();
        // The finalize panel and the table input are given the same balance model.
        paymentsInput.setPmodel(balanceModel);
        SimpleTableInputCustomizablePanel tableInput = new SimpleTableInputCustomizablePanel();
        tableInput.setQuestion("Supplier Balance B/F ");
        tableInput.setModels("Add Payments", balanceModel);
        tableInput.addActionPanel("Finalize", paymentsInput);

        List<SupplierPayableItem> paymentItems = (List<SupplierPayableItem>) ops.takeInputBeforeContinue(tableInput, 700, 500);
        System.out.println("paymentitems: " + paymentItems);
        // A null result skips the posting and the table refresh entirely.
        if (paymentItems != null) {
            // The prompt's total comes from the input panel, while each write below takes its
            // amount from its own item.
            Long totalPostedamount = paymentsInput.getTotalPosted();

            boolean confirm = ops.askBeforeContinue(L.say("Post #1 paymens totalling #2 now to supplier?", paymentItems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)), "Yes, Post All", "No, Cancel");
            if (!confirm) {
                // Declining returns before any write operation is built.
                return;
            }
            List<AbstractWriteDataOperation> writes = new ArrayList<>();
            for (SupplierPayableItem paymentitem : paymentItems) {
                Supplier supply = paymentitem.getSupply();
                Long amount = paymentitem.getValue();
                ClearSupplierAccountPayableOperation post = new ClearSupplierAccountPayableOperation(supply, userKey, amount);
                writes.add(post);

            }

            AbstractBridgeOperation bridge = new AbstractBridgeOperation();
            bridge.setBatchMode(true);
            // writeAll returns one flag for the whole list, so the messages below cannot say which
            // item failed.
            boolean saved = bridge.writeAll(writes);
            if (saved) {
                ops.notifyAndContinue("All posted successfully!");

            } else {
                ops.notifyAndContinue("Could not complete the posting of the above transactions!");
            }
            // Runs after either outcome so the supplier list reflects whatever was written.
            model.fireTableDataChanged();

        }

    }

}
