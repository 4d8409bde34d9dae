/*
 * Serves as the base action for adding items to a purchase order through a capture form that a
 * subclass supplies. Triggering the action, or pressing F2, shows that form at the size from
 * getDimension. The action also listens to the form: when the form reports a new item code, it
 * loads that item's view and appends it to the table model given at construction. The variant and
 * item-type callbacks do nothing here.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public abstract class GeneralAddItemToPurchaseOrderAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

    private final GenericInventoryTableModel model;
    private boolean autoLookupRelatedItems;

    public GeneralAddItemToPurchaseOrderAction(String name, GenericInventoryTableModel model) {
        super(name, "add16.png");
        this.model = model;
        // Read once at construction, with false as the default when the setting is absent.
        autoLookupRelatedItems = HASettingsRegistry.get().getBoolSettingsUnitByKey("auto.lookupup.relatedinventory", false);
    }

    public Dimension getDimension() {
        return new Dimension(490, 620);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Dimension dd = getDimension();
        ops.takeInputBeforeContinue(getCaptureForm(), (int) dd.getWidth(), (int) dd.getHeight(), false);
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {

    }

    // Builds a fresh list from the named global basket's contents, cast unchecked to ShopItemView,
    // so adding or removing entries does not change the basket. A null or empty name gives an
    // empty list.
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

    // Supplies the form that performAction shows. The subclass decides its fields and which
    // listeners it registers.
    public abstract DataCapturingComponent getCaptureForm();

    @Override
    public void onItemTypeRecorded(String data) {

    }

    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        // Reloads the item by id so the table receives a full view object. With no model, the load
        // and the log still happen but nothing is displayed.
        ShopItemView shopItemView = new LoadShopItemViewByItemIdOperation(itemCode).operate();
        Global.log(this, "Item Added: " + itemCode);
        if (model != null) {
            model.addItemToTable(shopItemView);
        }
    }
}
