package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryRawMatPicksTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.swing.JFrame;

/**
 * Lets the user pick the raw material composition of the selected item being sold.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public class CreateSalesCompositionAction extends HAExtendedUIPluginAction {
    
    private final OutgoingItemWindowDeductor selectManager;
    
    private SalesPackBean selected;
    
    private final JFrame fatherFrame;

    public CreateSalesCompositionAction(OutgoingItemWindowDeductor selectManager, JFrame fatherFrame) {
        super("Create material composition...");
        this.fatherFrame =  fatherFrame; 
        this.selectManager = selectManager;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.setFatherFrame(fatherFrame); 
        // The window's current selection is the line being edited, a
        // SalesPackBean.
        selected = selectManager.getPresentObject();  
        
        InventoryRawMatPicksTablePanel ipick = new InventoryRawMatPicksTablePanel(selected.getItem(), selected.getCustomComposition());
        // The picker opens with the line's existing composition loaded. Its result, unless the
        // picker is cancelled, then replaces that composition as a whole.
        List<ShopItemView> viewList = (List) ops.takeInputBeforeContinue(ipick, 900,450, true);
        
        Global.log(this, viewList);
        if (viewList != null) {
            selected.setCustomComposition(viewList); 
        }
    }

}
