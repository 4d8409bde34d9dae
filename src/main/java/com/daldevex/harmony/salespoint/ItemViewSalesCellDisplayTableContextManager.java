/*
 * Builds the popup menu for the shop item selected in a sales table. Each new selection clears the
 * menu and adds, in order, an add-to-outgoing action, then either a service modify action or stock
 * quantity and batch actions, then a preview and a publish-online action. The add-to-outgoing
 * action uses the sales screen given through setSalesUIInteraction, and the service action uses
 * the navigator model passed to the constructor. The image action, renderer and selector callback
 * are only stored and returned here.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemDirectlyToOnlineStoreAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.salespoint.actions.DirectQtyPOSUpdateAction;
import com.daldevex.harmony.salespoint.actions.ReleaseSalesNewBatchUpdateAction;
import com.daldevex.harmony.salespoint.actions.ViewItemImageAtSalesAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.services.ModifyServiceAction;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.ShopItemDetailsViewPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public final class ItemViewSalesCellDisplayTableContextManager extends DefaultHATableContextManager<ShopItemView> {

    private ViewItemImageAtSalesAction action;
    private IPOSProductsDisplayTableItem salesItemRenderer;
    /**
     * While this is unset, the add-to-outgoing entry still appears in the menu but does nothing
     * when chosen.
     */
    private SalesInteractionListener salesScreen;
    /**
     * Set only by the first two constructors; with the third it stays null and is passed as null
     * to ModifyServiceAction.
     */
    private ContextTableModel inventoryNavigatorModel;
    private InventoryDataSelectionCallback selectorCallBack;

    public ItemViewSalesCellDisplayTableContextManager(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, SalesOfficerInventoryNavigatorModel inventoryNavigatorModel) {
        super(refTable, nodeContext, nodePointer);
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        setUseIcons(true);
    }

    public ItemViewSalesCellDisplayTableContextManager(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, ContextTableModel inventoryNavigatorModel, boolean track) {
        super(refTable, nodeContext, nodePointer);
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        setUseIcons(true);
    }

    public ItemViewSalesCellDisplayTableContextManager(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        super(refTable, nodeContext, nodePointer);
        setUseIcons(true);
    }

    public InventoryDataSelectionCallback getSelectorCallBack() {
        return selectorCallBack;
    }

    public void setSelectorCallBack(InventoryDataSelectionCallback selectorCallBack) {
        this.selectorCallBack = selectorCallBack;
    }

    public ViewItemImageAtSalesAction getAction() {
        return action;
    }

    public void setAction(ViewItemImageAtSalesAction action) {
        this.action = action;
    }

    public void setSalesUIInteraction(SalesInteractionListener salesScreen) {
        this.salesScreen = salesScreen;
    }

    public IPOSProductsDisplayTableItem getSalesItemRenderer() {
        return salesItemRenderer;
    }

    public void setSalesItemRenderer(IPOSProductsDisplayTableItem salesItemRenderer) {
        this.salesItemRenderer = salesItemRenderer;
    }

    /**
     * A null selection returns before clearMenu, so the menu built for the previous item stays in
     * place.
     */
    @Override
    protected void onSelectionMade(ShopItemView obj) {
        
        if(obj==null) return;
        // Without clearing, each selection would append another full set of entries to the same
        // menu.
        clearMenu();

        addActionMenuItem(new HAExtendedUIPluginAction(L.say("Add to outgoing record...", ""), "cartn_out32.png", true) {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
            if (salesScreen != null) {
                SalesOption salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;               
                // Always applies the item discount policy and fixed false and zero arguments,
                // whatever the table row holds.
                salesScreen.moveItemToOutgoing(salesDiscountPolicy,false,obj,0,0);
            }
            }
        }, UIFonts.get("SEGOE_UI_1_13"));

        // Services get a modify action; stock items get quantity and batch actions
        if (obj.isServices()) {

            // The row and column are read when the menu is built, not when the action runs.
            addActionMenuItem(new ModifyServiceAction(obj, inventoryNavigatorModel, getRowSelected(), getColSelected()), UIFonts.get("SEGOE_UI_0_11"));

        } else {
            addActionMenuItem(new DirectQtyPOSUpdateAction(obj), UIFonts.get("SEGOE_UI_0_11"));
            addActionMenuItem(new ReleaseSalesNewBatchUpdateAction(obj), UIFonts.get("SEGOE_UI_0_11"));

        }

        addActionMenuItem(new HAExtendedUIPluginAction(L.say("Preview details...", ""), "item_add32.png", true) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                ShopItemDetailsViewPanel itemDetails = new ShopItemDetailsViewPanel();
                // The selected row is read only when the preview action runs.
                itemDetails.setItemView(obj, true, getSelectedRow());

                // Shows the details in a 405 by 600 view placed by the mouse.
                ops.viewByMouseBeforeContinue(itemDetails, 405, 600, false, false);
            }
        }, UIFonts.get("SEGOE_UI_0_11"));
        addActionMenuItem(new PublishItemDirectlyToOnlineStoreAction(obj), UIFonts.get("SEGOE_UI_0_11"));
    }


}
