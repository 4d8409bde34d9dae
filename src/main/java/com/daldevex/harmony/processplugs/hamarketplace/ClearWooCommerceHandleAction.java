/*
 * Clears the WooCommerce links from the selected inventory item and from each of its member
 * variants, then refreshes their table rows. It tells the user that the online products must be
 * deleted before republishing. For every variant view, it loads the underlying ShopItem and runs
 * two property updates: one sets wooVariantId to null and the other sets wooCommerceId to null.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class ClearWooCommerceHandleAction extends HAExtendedUIPluginAction {

    /**
     * control supplies the selected row through getPresentObject, and model is the table whose
     * rows are redrawn after the links are cleared.
     */
    private DefaultHATableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;

    public ClearWooCommerceHandleAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
        super("Clear Item Link To WooCommerce", "web24.png");

        this.control = control;
        this.model = model;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView shopItemView = control.getPresentObject();
        List<ShopItemView> variantsf = shopItemView.loadMemberVariants();
        for (ShopItemView variants : variantsf) {
            ShopItem mainVarItem = variants.loadItemObject();
            // Each update operation writes null to one named property of the item with this id, so
            // two operations are needed to clear both the variant id and the product id.
            DefaultPropertyUpdateOperation pp = new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooVariantId", null);
            pp.operate();
            pp = new DefaultPropertyUpdateOperation(mainVarItem, mainVarItem.getId(), "wooCommerceId", null);
            pp.operate();
        }
        // Only the variant rows returned by loadMemberVariants are refreshed, so those rows show
        // the cleared links without reloading the whole table.
        model.refreshRowViews(variantsf);
        ops.notifyAndContinue(L.say("Cleared links will need you to delete the products on your website before attempting to republish from Storeharmony", ""));
    }

}
