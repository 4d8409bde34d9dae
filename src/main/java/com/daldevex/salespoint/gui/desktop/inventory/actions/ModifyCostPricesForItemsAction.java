/*
 * Lets an admin type new supplier cost prices for every listed item into an editable table, then
 * saves each edited item through UpdateShopitemCostPriceOperation. Each save receives the item's
 * previous cost, read from its unit price object. A confirmation notice appears only when every
 * save reports success.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleTabularInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.CostPriceManagementModel;
import com.daldevex.salespoint.inventory.UpdateShopitemCostPriceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

/**
 * Declares the admin key role and the ADMIN_can_alter_prices key for this action.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices")
public class ModifyCostPricesForItemsAction extends HAExtendedUIPluginAction {

    public ModifyCostPricesForItemsAction(ContextTableModel<ShopItemView> relatedModel) {
        super("Edit Cost Prices For Listed Items", relatedModel);
        setIconRes("cash24.png");
        setLongRunningProcess(true);

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        SimpleTabularInputTablePanel<ShopItemView> tableInput = new SimpleTabularInputTablePanel<>();
        tableInput.setQuestion("Click On the Column With Item Prices and Provide The New Item Purchase Prices From Supplier.");
        CostPriceManagementModel costModel = new CostPriceManagementModel(getRelatedModel().getCurrentItemList());

        tableInput.setDataModel(costModel);
        // A null result skips all saves and the notice.
        List<ShopItemView> costModItems = (List<ShopItemView>) ops.takeInputBeforeContinue(tableInput, 1200, 500);
        Global.log(this, costModItems);

        Boolean written = true;

        if (costModItems != null) {
            for (ShopItemView shopItemView : costModItems) {

                Global.log(this, shopItemView.getCostPrice());
                // The edited cost lives on the view, while the previous cost comes from the loaded
                // unit price object, so the operation receives both.
                Long oldPrice = shopItemView.loadUnitPriceObject().getCostPrice();

                UpdateShopitemCostPriceOperation updateCost = new UpdateShopitemCostPriceOperation(getActionExecutedBy(), shopItemView, oldPrice);
                // operate() is evaluated before the && so that every item is still saved after an
                // earlier failure. Results true, false, true leave written false.
                written = updateCost.operate() && written;

            }

            // An empty list leaves written true, so the notice still appears.
            if (written) {
                ops.notifyBeforeClosing(L.say("Cost Prices Have Been Updated", ""));
            }

        }

    }

}
