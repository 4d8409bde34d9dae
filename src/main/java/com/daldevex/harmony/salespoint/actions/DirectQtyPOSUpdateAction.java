/*
 * Increases a product's stock by delegating to GenericStockDataProviderAction in
 * direct-modification mode, then refreshes the product view's records once the inherited action
 * returns.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * A stock action that increases a product's stock level directly and refreshes
 * the product's records afterwards.
 *
 * @see GenericStockDataProviderAction
*/
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public class DirectQtyPOSUpdateAction extends GenericStockDataProviderAction {
    private final ShopItemView obj;
 
    public DirectQtyPOSUpdateAction(ShopItemView obj) {
        super("Increase stock level...", obj, (double) 1);
        // Direct modification is switched on before any action runs, so every invocation of this
        // action uses that mode.
        this.setDirectModification(true);
        this.obj = obj;
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager<NewStockPack> ops) {
	  super.performAction(ops);	  
	  
        // Runs after the inherited action returns, so the view reloads whatever stock level the
        // inherited action leaves behind.
        obj.refreshRecords();
    }
}
