/*
 * Serves as the base action for creating or receiving stock through a capture form that a subclass
 * supplies, shown at the size from getDimension and bound to F2. The action also listens to that
 * form. When an item type is typed and related-item lookup is enabled in settings, it rewrites the
 * table model's query to a LIKE search on that text. When a new item is saved, it either
 * broadcasts the item to inventory-table listeners or, if a panel was given, switches the table to
 * items created by the acting staff member within a date range. In both cases it then starts an
 * inventory sync event for that item.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public abstract class GeneralAddStockFormAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

    // Left null by the two no-panel constructors. That selects the broadcast branch in
    // onNewItemAdded and skips the heading and navigation-bar updates.
    private InventoryTablePanel ipanel;
    // Table model whose query the listener callbacks rewrite. The no-panel constructors create
    // their own instance.
    private GenericInventoryTableModel model;
    // Read once at construction, defaulting to false. It decides whether onItemTypeRecorded runs
    // the related-item search at all.
    private boolean autoLookupRelatedItems;

    public GeneralAddStockFormAction() {
        super("Create new item (advanced)...", "add16.png");
        this.ipanel = null;
        this.model = new GenericInventoryTableModel();
        autoLookupRelatedItems = HASettingsRegistry.get().getBoolSettingsUnitByKey("auto.lookupup.relatedinventory", false);
    }

    public GeneralAddStockFormAction(String name, String iconRes) {
        super(name, iconRes);
        this.ipanel = null;
        this.model = new GenericInventoryTableModel();
        autoLookupRelatedItems = HASettingsRegistry.get().getBoolSettingsUnitByKey("auto.lookupup.relatedinventory", false);
    }

    public GeneralAddStockFormAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super("Create new item (advanced)...", "add16.png");
        this.ipanel = ipanel;
        this.model = model;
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

    // Builds a fresh list from the named global basket, cast unchecked to ShopItemView. A null or
    // empty name yields an empty list.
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

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {

    }

    public abstract DataCapturingComponent getCaptureForm();

    @Override
    public void onItemTypeRecorded(String data) {
        if (autoLookupRelatedItems) {
            if (ipanel != null) {
                ipanel.setPanelHeading(L.say("Items Similar To #1", data));
            }

            // The operation is set without an update, reset to the user's page size (50 by
            // default), and given its condition and parameters. Only then does
            // fireTableDataChanged signal the change, so it fires after the query is complete.
            model.setOperationDontUpdate(model.getCompleteListOperation());
            model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));
            model.setNewCondition("s.cacheDesc LIKE :s1 OR s.barCode LIKE :s2 OR s.cacheDesc LIKE :s3 OR s.manuBarCode LIKE :s4");
            // All four named parameters get the same text wrapped in % wildcards. For example,
            // typing "cola" matches any description, barcode or manufacturer barcode containing
            // "cola".
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("s1", "%" + data + "%");
                    q.setParameter("s2", "%" + data + "%");
                    q.setParameter("s3", "%" + data + "%");
                    q.setParameter("s4", "%" + data + "%");

                }
            });
            model.fireTableDataChanged();
            if (ipanel != null) {
                // Recounts the panel's navigation bar from the new result counter so the paging
                // matches the filtered results.
                ipanel.reCountNavBar((CountingDataOperation) model.getCompleteListOperation().getResultCounter());
            }
        }
    }

    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        // With no panel, the loaded view is sent to "inventory-table" listeners as a remote object
        // instead of refreshing a local table.
        if (this.ipanel == null) {
            ShopItemView shopItemView = new LoadShopItemViewByItemIdOperation(itemCode).operate();
            UIContext.get().propagateToUIListeners("inventory-table", shopItemView, UIPropagationMode.REMOTE_OBJECT);
            Global.log(this, "Sending Online..." + itemCode);
            List<ShopItemView> changedItems = new ArrayList<>();
            changedItems.add(shopItemView);
            UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(changedItems));
        } else {

            ShopItemView shopItemView = new LoadShopItemViewByItemIdOperation(itemCode).operate();
            Global.log(this, "Item Added: " + itemCode);
            // Its start and end dates bound the creation-date filter. It is final because the
            // anonymous parameter class captures it.
            final DateDimension dd = new DateDimension();
            ipanel.setPanelHeading(L.say("Items Added To Stock Today By Staff #1", getActionExecutedBy()));

            model.setOperationDontUpdate(model.getCompleteListOperation());
            model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));
            model.setNewCondition("s.creationDate >= :date1 AND s.creationDate <= :date2 AND s.createdBy.id=:sid");
            model.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date1", dd.getStartDate());
                    q.setParameter("date2", dd.getEndDate());
                    // getActionExecutedBy is called when the query binds its parameters, not when
                    // this listener ran.
                    q.setParameter("sid", getActionExecutedBy().getId());
                }
            });
            model.fireTableDataChanged();
            ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());
            // Both branches end by starting an inventory sync event for a one-item list holding
            // the new item.
            List<ShopItemView> changedItems = new ArrayList<>();
            changedItems.add(shopItemView);
            UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(changedItems));
        }
    }
}
