/*
 * Plugs linked store connections (ShopConnection records) into the Harmony application shell. It
 * supplies the table model, drill-down panel and search intelligence the shell uses, and builds
 * the context menu, double-click and global menu actions. Each per-row action captures the
 * selected connection when the menu is built. When run, it talks to the user through the
 * NiceDialogInteractionManager it receives (confirm, take input, notify) and then runs a data
 * operation. New connections get an id made from the license's data exchange id plus a short
 * branch-inventory transaction number. Changes go through default save, update or delete
 * operations, with force-delete and convert operations as a fallback or alternative.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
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
import com.daldevex.harmony.actions.modules.OpenInventoryModuleAction;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.DisplayDelegateDetailsForShopAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.ShopConnectionDetailsDrillDownPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.ShopConnectionTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.DownloadInventoryFromMyAccountPlug;
import com.daldevex.salespoint.inventory.delegation.ConvertDelegatePointToAnotherOperation;
import com.daldevex.salespoint.inventory.delegation.DeleteDelegatePointOperation;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shown only to users holding the admin key role with the multiple-stores inventory key. Most
 * nested actions repeat this annotation, but the delete action names only the admin role and the
 * download-with-quantities action has no annotation.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
public class ShopConnectionHAPlugin extends AbstractHarmonyApplicationPlugin<ShopConnection> {

    public ShopConnectionHAPlugin() {
    }

    @Override
    public AbstractDataManagementTableModel<ShopConnection> lazyLoadDataTableModel() {
        return new ShopConnectionTableModel();
    }

    @Override
    public HAContextDataViewingComponent<ShopConnection> getHAContextDataViewingComponent() {
        return new ShopConnectionDetailsDrillDownPanel();
    }

    /**
     * Adds one intelligence to the list it is given and returns that same list, so any
     * intelligences already in it are kept.
     */
    @Override
    public List<SearchIntelligence<ShopConnection>> fillSearchIntels(List<SearchIntelligence<ShopConnection>> intels) {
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
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopConnection> dataTable, TableContextManager<ShopConnection> contextManager, ContextTableModel<ShopConnection> model) {
        // Sets the table heading from the gesture description; for a search gesture whose
        // description is "milk", the heading becomes the fixed search prefix followed by milk.
        // Only the item-selection case reads the description as a ShopConnection, so that gesture
        // must carry the selected connection or the cast fails.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Remote Data Exchange Connections Based on The Query of entries " + gesture.getGestureDesc() + "");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Remote Data Exchange Connections Created Btw " + gesture.getGestureDesc() + "");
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
    public List<HAContextMenuInfo<ShopConnection>> loadContextMenuInfo(final ShopConnection selected, HAContextDataViewingComponent<ShopConnection> dataViewer, TableContextManager<ShopConnection> contextManager, AbstractDataManagementTableModel<ShopConnection> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // The menu order follows the add calls, not the order the actions are created: details,
        // edit virtual store, convert records, delete, download without quantities, download with
        // quantities, convert to virtual, load transferred products.
        List<HAContextMenuInfo<ShopConnection>> hOptions = new ArrayList();
        final DisplayDelegateDetailsForShopAction displayDelegations = new DisplayDelegateDetailsForShopAction(selected);
        HAContextMenuInfo displayDE = new HAContextMenuInfo(displayDelegations);
        hOptions.add(displayDE);
        // Follows the same flow as DownloadInventoryForAnotherStoreAction, except that it passes
        // true as the third download argument. It also reports a zero count as a general failure
        // rather than as everything already being local.
        HAExtendedUIPluginAction approve = new HAExtendedUIPluginAction("Download Inventory Data From Cloud (Without Quantities)", "tick32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                boolean ask = ops.askBeforeContinue("Are you sure you want to download and sync inventory of store with reference: " + selected.getStorePushId() + " and merge with this local store?", "Yes Download", "No, Cancel");
                if (ask) {
                    // A null token ends the action without a message, so nothing is downloaded
                    // unless a cloud token is obtained.
                    String cloudtoken = NiceDialogInteractionManager.getCloudAuthToken(ops, "Download Inventory");
                    if (cloudtoken != null) {
                        DownloadInventoryFromMyAccountPlug ddd = new DownloadInventoryFromMyAccountPlug(selected.getStorePushId(), "", true, cloudtoken);
                        // The process has to run before the count is read, because
                        // getTotalSyncedDown reports what this run brought down.
                        ops.runProcessAndClose(ddd, true);
                        if (ddd.getTotalSyncedDown() == 0) {
                            ops.notifyAndContinue("No data was synched at all possibly due to a general issue");
                        } else {
                            ops.notifyAndContinue(ddd.getTotalSyncedDown() + " items, were added");
                        }
                    }

                }
            }

        };
        // Offered for every selected row whether or not the row is virtual; the edit action itself
        // chooses between save and update.
        HAExtendedUIPluginAction<ShopConnection> changeToHa = new EditVStorePointsAction(selected, model);
        hOptions.add(changeToHa.asContextMenuInfo());

        // The label says quantities are included; the action differs from the anonymous download
        // above in its third constructor argument.
        HAExtendedUIPluginAction approve2 = new DownloadInventoryForAnotherStoreAction("Download Inventory Data From Cloud (Include Quantities)", "tick32.png", selected);

        HAExtendedUIPluginAction convertPoint = new ConvertDelegatePointRecordToAnotherAction("Convert Records To Another Store...", "cancel32.png", selected);

        hOptions.add(convertPoint.asContextMenuInfo());

        HAExtendedUIPluginAction deleteItem = new DeleteStoreDelegatePointAction("Delete Store Account", "cancel32.png", selected, model);

        hOptions.add(deleteItem.asContextMenuInfo());

        hOptions.add(new HAContextMenuInfo(approve));
        hOptions.add(new HAContextMenuInfo(approve2));
        HAContextMenuInfo converter = new HAContextMenuInfo(new ChangeStoreType(L.say("Convert to virtual store...", ""), "tick32.png", selected));
        hOptions.add(converter);
        hOptions.add(new LoadTransferredProductsToStoreAction(selected).asContextMenuInfo());
        return hOptions;
    }

    @Override
    public HAExtendedUIPluginAction<ShopConnection> loadDoubleClickedOperation(ShopConnection selected, HAContextDataViewingComponent<ShopConnection> dataViewer, TableContextManager<ShopConnection> contextManager, AbstractDataManagementTableModel<ShopConnection> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // Double-clicking opens the same create/update form used to link a store, pre-filled with
        // the selected connection and bound to the table model through a data input action.
        CreateUpdateConnectionFormPanel updateForm = new CreateUpdateConnectionFormPanel();
        updateForm.setSupplier(selected);
        return new HADataInputAction(updateForm, model, true);
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopConnection> contextManager, AbstractDataManagementTableModel<ShopConnection> model, HADataTablePanel<ShopConnection> dataTable) {
        // All four actions go into one list under an "Options" group key. Putting that key into
        // the given map replaces any list already held under an equal key.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();

        AddStorePointAction addExpense = new AddStorePointAction(model);

        globalOptions.add(addExpense);

        CreateAVStorePointsAction addvStoree = new CreateAVStorePointsAction(model);

        globalOptions.add(addvStoree);

        OpenInventoryModuleAction.OpenInventotryForRemoteStoreWindow openstores = new OpenInventoryModuleAction.OpenInventotryForRemoteStoreWindow();

        globalOptions.add(openstores);

        final HAExtendedUIPluginAction linkShops = new HAExtendedUIPluginAction(L.say("Auto Link Remote Connected Stores...", "")) {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // The license code from the current UI context is handed to the linking process,
                // which runs with false as its second argument, whereas the download actions pass
                // true.
                LINT lin = UIContext.get().getLicense();
                ops.runProcessAndClose(new ConnectRemoteStoresPlug(lin.getLicenseCode()), false);
            }
        };

        globalOptions.add(linkShops);

        gOptions.put(new HAGroupActionMenuKey("Options", "add_entry32.png"), globalOptions);
        return gOptions;
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
    public static final class AddStorePointAction extends HAExtendedUIPluginAction {

        public AddStorePointAction(AbstractDataManagementTableModel<ShopConnection> model) {
            super("Link A Remote Store...", model, "asset32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            CreateUpdateConnectionFormPanel updateForm = new CreateUpdateConnectionFormPanel();
            ShopConnection s = new ShopConnection();
            // The new id joins the license's data exchange id to a short transaction number for a
            // branch inventory account, then upper-cases the result. For example, an id "ab1" and
            // a number "x9" give "AB1X9" for both the virtual store id and the push id.
            String storeAccount = UIContext.get().createTransactionNoShort(ShopAccountType.BRANCH_INVENTORY);
            String vpointCode = UIContext.get().getLicense().getDataExId() + "" + storeAccount;
            s.setVirtualStoreId(vpointCode.toUpperCase());
            s.setStorePushId(vpointCode.toUpperCase());
            // Marks the connection as a physical store, with the virtual flag false and shop type
            // STORE, in contrast to CreateAVStorePointsAction.
            s.setVirtualPoint(false);
            s.setShopType("STORE");
            s.setEntryDate(new Date());
            s.setEntryTime(new Date());
            updateForm.setSupplier(s);
            // Blocks on a 421 by 630 form. A null result skips the save, so nothing is written
            // unless the form returns a connection.
            ShopConnection shopitem = (ShopConnection) ops.takeInputBeforeContinue(updateForm, 421, 630);
            Global.log(this, "Shop Connection: " + shopitem);
            if (shopitem != null) {
                AbstractWriteDataOperation createExpense = null;
                // Saves the connection without notifying the user or reloading the table model.
                createExpense = (new DefaultSaveDataOperation(shopitem));
                createExpense.operate();
            }
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
    public static final class CreateAVStorePointsAction extends HAExtendedUIPluginAction {

        public CreateAVStorePointsAction(AbstractDataManagementTableModel<ShopConnection> model) {
            super("Create A Virtual Store...", model, "asset32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            CreateUpdateVirtualStoreFormPanel updateForm = new CreateUpdateVirtualStoreFormPanel();
            // Uses the same id scheme as AddStorePointAction, but the entity is flagged virtual,
            // no shop type is set and the virtual store form is used.
            ShopConnection s = new ShopConnection();
            String storeAccount = UIContext.get().createTransactionNoShort(ShopAccountType.BRANCH_INVENTORY);
            String vpointCode = UIContext.get().getLicense().getDataExId() + "" + storeAccount;
            s.setVirtualStoreId(vpointCode.toUpperCase());
            s.setStorePushId(vpointCode.toUpperCase());
            s.setVirtualPoint(true);
            s.setEntryDate(new Date());
            s.setEntryTime(new Date());

            updateForm.setStoreObj(s);
            ShopConnection shopitem = (ShopConnection) ops.takeInputBeforeContinue(updateForm, 421, 630);
            Global.log(this, "Shop Connection: " + shopitem);
            if (shopitem != null) {
                AbstractWriteDataOperation createExpense = null;
                createExpense = (new DefaultSaveDataOperation(shopitem));
                createExpense.operate();
            }
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
    public static final class EditVStorePointsAction extends HAExtendedUIPluginAction {

        /**
         * The connection being edited; the form is given this same object rather than a new one.
         */
        private ShopConnection s;

        public EditVStorePointsAction(ShopConnection store, AbstractDataManagementTableModel<ShopConnection> model) {
            super("Edit this Virtual Store...", model, "asset32.png");
            this.s = store;
            // Asks for this action to run on the AWT thread.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            CreateUpdateVirtualStoreFormPanel updateForm = new CreateUpdateVirtualStoreFormPanel();

            updateForm.setStoreObj(s);
            ShopConnection shopitem = (ShopConnection) ops.takeInputBeforeContinue(updateForm, 421, 630);
            Global.log(this, "Shop Connection: " + shopitem);
            if (shopitem != null) {
                // A null id means the entity has never been stored, so it is saved; otherwise the
                // existing record is updated. Each branch reports success or failure from the
                // operation's boolean.
                if (shopitem.getId() == null) {
                    AbstractWriteDataOperation createExpense = null;
                    createExpense = (new DefaultSaveDataOperation(shopitem));
                    boolean ok = createExpense.operate();
                    if (ok) {
                        ops.notifyAndContinue("Virtual Store Created");
                    } else {
                        ops.notifyAndContinue("Unable to Create Virtual Store");
                    }
                } else {
                    AbstractWriteDataOperation createExpense = null;
                    createExpense = (new DefaultUpdateDataOperation(shopitem));
                    boolean ok = createExpense.operate();
                    if (ok) {
                        ops.notifyAndContinue("Virtual Store Updated");
                    } else {
                        ops.notifyAndContinue("Unable to Update Virtual Store");
                    }
                }
            }
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class DeleteStoreDelegatePointAction extends HAExtendedUIPluginAction {

        private final ShopConnection selected;
        private final AbstractDataManagementTableModel<ShopConnection> model;

        public DeleteStoreDelegatePointAction(String name, String iconRes, ShopConnection selected, AbstractDataManagementTableModel<ShopConnection> model) {
            super(name, iconRes);
            this.selected = selected;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Tries a plain delete by id first. Only when that returns false does the action offer
            // the force delete, which goes through DeleteDelegatePointOperation with the whole
            // connection.
            boolean deleted = new DefaultUnsafeDeleteDataOperation(selected.getId(), ShopConnection.class).operate();
            if (!deleted) {
                boolean okayAlso = ops.askBeforeContinue("Unable to delete, Store Account Active, Force Delete all related records?", "Yes", "Cancel");
                if (okayAlso) {
                    deleted = new DeleteDelegatePointOperation(selected).operate();
                }
            }
            // The table is reloaded only after a delete that succeeded, whether plain or forced;
            // declining the force leaves the table as it was.
            if (deleted) {
                ops.notifyAndContinue("Store Account Deleted. Please Re-add them to allow transfers come in from the location");
                model.reloadModel();
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
    private static class ConvertDelegatePointRecordToAnotherAction extends HAExtendedUIPluginAction {

        private final ShopConnection selected;

        public ConvertDelegatePointRecordToAnotherAction(String name, String iconRes, ShopConnection selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SimpleJListChoiceInputPanel<ShopConnection> choosePoint = new SimpleJListChoiceInputPanel<>();
            choosePoint.setQuestion("Please Select A Store To Convert To...");
            // Offers every connection returned by ListShopConnectionOperation as a target; the raw
            // List cast lets that result feed the typed choice panel.
            choosePoint.setModels((List) new ListShopConnectionOperation().operate());
            ShopConnection toconn = (ShopConnection) ops.takeInputBeforeContinue(choosePoint, 400, 600);
            if (toconn != null) {
                // Hands both the selected and the chosen connection to the convert operation; only
                // a true result is reported to the user.
                Boolean av = new ConvertDelegatePointToAnotherOperation(selected, toconn).operate();
                if (av) {
                    ops.notifyAndContinue("Converted!");
                }
            }
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
    private static class ChangeStoreType extends HAExtendedUIPluginAction {

        private final ShopConnection selected;

        public ChangeStoreType(String name, String iconRes, ShopConnection selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean tovirtual = ops.askBeforeContinue(L.say("Are you sure you want to convert to virtual point? ", ""), L.say("Yes, Convert", ""), L.say("No, Cancel", ""));
            if (tovirtual) {
                // The selected entity is changed in memory before the update runs, so it holds the
                // virtual flag and the VIRTUAL type whatever the update returns.
                selected.setVirtualPoint(true);
                selected.setShopType("VIRTUAL");
                Boolean av = new DefaultUpdateDataOperation(selected).operate();
                if (av) {
                    ops.notifyAndContinue(L.say("Converted to #1 to virtual point!", selected.getShopName()));
                }
            }
        }
    }

    private static class DownloadInventoryForAnotherStoreAction extends HAExtendedUIPluginAction {

        private final ShopConnection selected;

        public DownloadInventoryForAnotherStoreAction(String name, String iconRes, ShopConnection selected) {
            super(name, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Asks first and then needs a cloud token; a null token stops the action without a
            // message.
            boolean ask = ops.askBeforeContinue("Are you sure you want to download and sync inventory of store with reference: " + selected.getStorePushId() + " and merge with this local store?", "Yes Download", "No, Cancel");
            if (ask) {
                String cloudtoken = NiceDialogInteractionManager.getCloudAuthToken(ops, "Download Inventory");
                if (cloudtoken != null) {
                    // Passes false as the third argument, the only difference in this download
                    // call from the anonymous one. The selected connection's push id names the
                    // store, and the second argument is empty.
                    DownloadInventoryFromMyAccountPlug ddd = new DownloadInventoryFromMyAccountPlug(selected.getStorePushId(), "", false, cloudtoken);
                    ops.runProcessAndClose(ddd, true);
                    // A zero count is reported as every online item already being recorded
                    // locally; any other count, for example 12, gives "12 items, were added".
                    if (ddd.getTotalSyncedDown() == 0) {
                        ops.notifyAndContinue("All items recorded online are also recorded locally here");
                    } else {
                        ops.notifyAndContinue(ddd.getTotalSyncedDown() + " items, were added");
                    }
                }

            }
        }
    }

}
