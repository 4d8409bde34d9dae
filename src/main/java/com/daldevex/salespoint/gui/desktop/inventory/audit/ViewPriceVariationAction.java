/*
 * Shows the cost price variations of the item currently selected in an inventory table, as a
 * report in a 1000 by 500 dialog. The selection comes from the table context manager at the moment
 * the action runs, and the variations table model is built from that single item.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.audit.CostPriceVariationsTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Ties the action to the inventory, admin and manager key types and the cost-viewing role key.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys =  "INVENTORY_can_view_costs")
public class ViewPriceVariationAction extends HAExtendedUIPluginAction {

    private ContextTableModel<ShopItemView> contextModel;
    private DefaultHATableContextManager<ShopItemView> tableContext;

    public ViewPriceVariationAction(DefaultHATableContextManager<ShopItemView> tableContext, ContextTableModel<ShopItemView> contextModel) {
        super("View Cost Price Variations...");
        
        this.tableContext = tableContext;
        this.contextModel = contextModel;
    }

    public void performAction(NiceDialogInteractionManager ops) {
       // The selection is read when the action runs, not when it is constructed, so the report
       // follows the row that is current at that moment.
       ShopItemView selected = tableContext.getPresentObject();
       CostPriceVariationsTableModel dsales = new CostPriceVariationsTableModel(selected);
        PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
        // The report title includes the selected item's description.
        ppp.configureModel("Cost Price Variations For " + selected.getItemDescription(), dsales);
        ops.viewDataBeforeContinue(ppp, 1000, 500, false);
    }

}
