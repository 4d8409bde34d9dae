/*
 * Menu action labelled "Product Analysis..." that opens an item lookup panel at 900 by 450 through
 * the dialog manager and only logs the list it returns.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class InventoryReportLookupAction extends HAExtendedUIPluginAction
{

    public InventoryReportLookupAction()
    {
        super("Product Analysis...", "audit16.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        // view item chooser.
        InventoryItemLookupTablePanel lookupPanel = new InventoryItemLookupTablePanel();

        // The returned value is cast without a check to a list of ShopItemView; nothing beyond the
        // log uses it.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.
                takeInputBeforeContinue(lookupPanel, 900, 450, false);

        Global.log(this, viewList);

    }

}
