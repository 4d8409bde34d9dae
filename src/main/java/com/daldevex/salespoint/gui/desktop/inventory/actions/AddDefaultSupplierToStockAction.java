/*
 * Sets one chosen supplier as the default supplier on every item in the selection basket. The user
 * picks a supplier from a list loaded by ListSupplierOperation, and a null choice, as on cancel,
 * ends the action with no changes. Each basket item then gets its own
 * AddSupplierToItemEntryOperation. A single message then reports either the count of items marked
 * or that some updates failed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.AddSupplierToItemEntryOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_acccess_vendors"},
        getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class AddDefaultSupplierToStockAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public AddDefaultSupplierToStockAction(GenericInventoryTableModel model) {
        super(L.say("Update default item supplier...", new String[]{""}));
        setIconRes("supplier24.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        logUserAction("Changed supplier");
        String chooseText = L.say("Choose supplier that is used for these items by default for next order", new String[]{""});
        
        SimpleJListChoiceInputPanel<Supplier> choicePanel = new SimpleJListChoiceInputPanel();

        // The operation's result is cast to a raw List, so the element type is not checked here;
        // the list feeds the choice panel's models.
        List<Supplier> supplierList = (List) new ListSupplierOperation().operate();
        choicePanel.setQuestion(chooseText);
        choicePanel.setModels(supplierList);

        // This blocks until the panel returns. The result is cast to Supplier, and null skips all
        // updates and messages.
        Supplier s = (Supplier) ops.takeInputBeforeContinue(choicePanel);

        boolean ok = true;

        if (s != null) {
            // With an empty basket the loop does nothing, ok stays true and the success message
            // reports 0 items.
            List<ShopItemView> items = model.getCurrentItemsInBasket();
            List<Exception> errors = new ArrayList();

            for (ShopItemView shopItemView : items) {
                Long itemId = shopItemView.getItemId();
                AddSupplierToItemEntryOperation addUp = new AddSupplierToItemEntryOperation(s.getId(), itemId);
                // Every item is attempted; ok stays false once any update returns false.
                ok = addUp.operate() && ok;
            }

            if (ok) {
                ops.notifyBeforeClosing(L.say("#1 Items Have Been Marked With the New Supplier", 
                        new Object[]{items.size()}));
            } else {
                ops.notifyBeforeClosing(L.say("Unable To Update Some Items", ""));
            }
        }
    }
}
