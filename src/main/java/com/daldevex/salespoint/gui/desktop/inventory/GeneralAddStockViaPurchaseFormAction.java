/*
 * Serves as the base action for receiving stock through a purchase form that a subclass supplies,
 * shown at the size from getDimension and bound to F2. The action listens to the form, and when a
 * new item is saved it reloads the StoreSupply table model passed at construction. The variant and
 * item-type callbacks are left empty.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public abstract class GeneralAddStockViaPurchaseFormAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

    // May be null, in which case onNewItemAdded skips the reload.
    private final AbstractDataManagementTableModel<StoreSupply> model;
    private boolean autoLookupRelatedItems;

    public GeneralAddStockViaPurchaseFormAction(String name, AbstractDataManagementTableModel<StoreSupply> model) {
        super(name, "add16.png");
        this.model = model;
        // Read once at construction, with false as the default.
        autoLookupRelatedItems = HASettingsRegistry.get().getBoolSettingsUnitByKey("auto.lookupup.relatedinventory", false);
    }

    public Dimension getDimension() {
        return new Dimension(490, 620);
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Dimension dd = getDimension();
        ops.takeInputBeforeContinue(getCaptureForm(), (int) dd.getWidth(), (int) dd.getHeight(), false);
    }

    // Builds a fresh list from the named global basket, cast unchecked to ShopItemView. A null or
    // empty name gives an empty list.
    public List<ShopItemView> getCurrentItemsInBasket(String globalBasketName) {
        List<ShopItemView> itemsFound = new ArrayList<>();
        if (globalBasketName != null && !globalBasketName.isEmpty()) {
            List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
            itemsFound.addAll(baskItems);
        }
        return itemsFound;
    }

    @Override
    public int getKeyStrokesCode() {
        return KeyEvent.VK_F2;
    }

    public abstract DataCapturingComponent getCaptureForm();

    @Override
    public void onItemTypeRecorded(String data) {

    }

    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        // Loads the item view by id and logs the addition. The table is then refreshed by
        // reloading the whole model rather than by inserting that view.
        ShopItemView shopItemView = new LoadShopItemViewByItemIdOperation(itemCode).operate();
        Global.log(this, "Item Added: " + itemCode);
        if (model != null) {
            model.reloadModel();
        }
    }

}
