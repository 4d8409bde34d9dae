/*
 * Menu action that asks the user to confirm twice and then starts a background process that links
 * products on the web store to local inventory items by SKU. The local item count sets how many
 * pages the process requests. The given table model is passed along so the process can show the
 * linked items when it finishes.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;

public class LinkAllWooCommerceProductsToLocalAction extends HAExtendedUIPluginAction{
    
    /**
     * The inventory table handed to the link process, which refreshes it with the linked items at
     * the end of its run.
     */
    private GenericInventoryTableModel model;

    public LinkAllWooCommerceProductsToLocalAction(GenericInventoryTableModel model) {
        super("Link WooCommerce Products with Store by SKU...", "web24.png");
        this.model = model;
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Declining either question returns without doing any work. Only two yes answers lead to
        // the count and the process run.
        boolean ask = ops.askBeforeContinue("Are you sure you want to track all products on your website and connect their with their local variants? Note: It will not affect your inventory details in any form.", "Yes Download", "No, Cancel");
        if (ask) {
            boolean ask2 = ops.askBeforeContinue("This process will require a steady connection and could take a while. While it can also run in the background, it is important to pay attention to the import details and errors?", "Yes Continue", "No, Cancel");
            if (ask2) {
                // The local item count decides how many product pages are requested. The count
                // operation returns a Long, and intValue truncates counts
                // above Integer.MAX_VALUE.
                Long totalStock  = new ListShopItemsForInventoryOperation.CountItemsOperation().operate();
                LinkProductsFromWooCommercePlug plug = new LinkProductsFromWooCommercePlug(totalStock.intValue(), model);
                ops.runProcessAndClose(plug,false);
            }
        }
    }
    
}
