/*
 * Opens a larger 540 by 730 form for creating or receiving a product built from raw materials. The
 * form is seeded with the items in the global basket named BASKET. This action uses the named
 * constructor, which leaves the panel null, so each saved item is broadcast to inventory-table
 * listeners and synced rather than shown in a panel.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuWithRawMaterialCompositionForm;

import java.awt.Dimension;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = "INVENTORY_can_create_raw_stock", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class GeneralAddRawMaterialFormAction extends GeneralAddStockFormAction {

    public GeneralAddRawMaterialFormAction() {
        super("Create or receive new raw material item...", "add16.png");
    }

    @Override
    public Dimension getDimension() {
        return new Dimension(540, 730);
    }

    @Override
    public DataCapturingComponent getCaptureForm() {
        CreateNewProductSkuWithRawMaterialCompositionForm formPanel = new CreateNewProductSkuWithRawMaterialCompositionForm("", false);
        // Registered both as a data listener and through init, so new-item and item-type events
        // from the form come back to this action.
        formPanel.addDataEventListener(this);
        formPanel.init(getCurrentItemsInBasket("BASKET"), this);
        return formPanel;
    }
}
