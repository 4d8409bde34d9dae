/*
 * Lists the stores this one is linked to as a table plugin, built on ShopConnectionTableModel with
 * a drill-down details panel and a search by user info. The annotation declares the admin key and
 * the multiple-store role key tied to it. A double click opens CreateUpdateConnectionFormPanel
 * prefilled with the chosen store, wrapped in an HADataInputAction against the same table model.
 * The context menu is always empty. The global menu gains one group with a resync action that
 * reads the license code and runs ConnectRemoteStoresPlug with it. Gesture callbacks only change
 * the table's heading text.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.HADataInputAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.ShopConnectionBasicDetailsDrillDownPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.ShopConnectionTableModel;

import ha.lang.L;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Declares the admin key type and the INVENTORY_can_access_multiple_stores role key for this
 * plugin.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"INVENTORY_can_access_multiple_stores"})
public class ShopConnectionBasicHAPlugin extends AbstractHarmonyApplicationPlugin<ShopConnection> {

    @Override
    public AbstractDataManagementTableModel<ShopConnection> lazyLoadDataTableModel() {
        return new ShopConnectionTableModel();
    }

    @Override
    public HAContextDataViewingComponent<ShopConnection> getHAContextDataViewingComponent() {
        return new ShopConnectionBasicDetailsDrillDownPanel();
    }

    @Override
    public List<SearchIntelligence<ShopConnection>> fillSearchIntels(List<SearchIntelligence<ShopConnection>> intels) {
        // The caller's list is extended in place and returned.
        intels.add(new ShopConnectionSearchByUserInfoIntelligence());
        return intels;
    }

    @Override
    public String getPluginAbout() {
        return L.say("This is the store accounts that you share inventory records with. To accept stock or transfer stock, ensure you first register a store here", "");
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Remote Stores or Virtual Stores", "");
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "Linked Stores";
    }

    @Override
    public String getApplicationBinder() {
        return "binder-shopconnectiontable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopConnection> dataTable,
            TableContextManager<ShopConnection> contextManager, ContextTableModel<ShopConnection> model) {
        // The selection case casts the gesture description to ShopConnection and uses the shop
        // name. Every other case concatenates the description, so a null description shows as
        // "null".
        switch (gesture) {
        case SEARCH_GESTURE:
            dataTable.getHeadingLabel()
                    .setText("List of Remote Data Exchange Connections Based on The Query of entries " + gesture.getGestureDesc() + "");
            break;
        case DATE_SEARCH_GESTURE:
            dataTable.getHeadingLabel()
                    .setText("List of Remote Data Exchange Connections Created Btw " + gesture.getGestureDesc() + "");
            break;
        case ITEM_SELECTION_GESTURE:
            ShopConnection con = (ShopConnection) gesture.getGestureDesc();
            dataTable.getHeadingLabel().setText("Selected " + con.getShopName() + "");
            break;
        default:
            dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");
            break;
        }

    }

    @Override
    public List<HAContextMenuInfo<ShopConnection>> loadContextMenuInfo(ShopConnection selected,
            HAContextDataViewingComponent<ShopConnection> dataViewer, TableContextManager<ShopConnection> contextManager,
            AbstractDataManagementTableModel<ShopConnection> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // A new empty list on every call: linked stores offer no right-click options.
        return new ArrayList<>();
    }

    @Override
    public HAExtendedUIPluginAction<ShopConnection> loadDoubleClickedOperation(ShopConnection selected,
            HAContextDataViewingComponent<ShopConnection> dataViewer, TableContextManager<ShopConnection> contextManager,
            AbstractDataManagementTableModel<ShopConnection> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // A fresh form for each double click, filled from the selected store through setSupplier
        // before being wrapped in the input action with the plugin's table model.
        CreateUpdateConnectionFormPanel updateForm = new CreateUpdateConnectionFormPanel();
        updateForm.setSupplier(selected);
        return new HADataInputAction(updateForm, model, true);
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, TableContextManager<ShopConnection> contextManager,
            AbstractDataManagementTableModel<ShopConnection> model, HADataTablePanel<ShopConnection> dataTable) {
        // Holds the single action placed under the resync group.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();

        HAExtendedUIPluginAction resyncremoteStoresAction = new HAExtendedUIPluginAction(L.say("Resync Remote Store Accounts...", "")) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // The license code is read when the action runs, not when the menu is built, so it
                // reflects the license held at click time.
                LINT lin = UIContext.get().getLicense();
                String licenseKey = lin.getLicenseCode();

                ops.runProcessAndClose(new ConnectRemoteStoresPlug(licenseKey), false);
            }
        };

        globalOptions.add(resyncremoteStoresAction);

        // Map.put replaces any list already stored under an equal key, so repeated calls keep one
        // resync group, not several.
        gOptions.put(new HAGroupActionMenuKey("Resync Remote Store Accounts", "add_entry32.png"), globalOptions);

        // The same map that was passed in is returned, now carrying the resync group.
        return gOptions;
    }

}
