/*
 * Builds the action menus for an inventory table by registering action objects on a shared table
 * context manager, then supplies several of those actions as nested classes. The constructor
 * stores the manager, table model and panel and then calls configureMenus once, so every action is
 * wired before the builder is handed back. In mini mode only the root properties action and label
 * printing are registered; otherwise grouped submenus are added, and some groups depend on the
 * classic-account flag and two boolean settings. The actions defined here read the selected row
 * through control.getPresentObject() when they run, not when they are built, so one set of action
 * objects serves whichever row is selected. The usual pattern is to load the item, talk to the
 * user through the NiceDialogInteractionManager, persist one property and refresh that table row.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.plugin.accounts.sales.DetailedProductSalesReportTableModel;
import com.daldevex.harmony.plugin.services.ConvertInventoryProductIntoServiceItemAction;
import com.daldevex.harmony.processplugs.hamarketplace.AutoUpdateWooCommerceStoreAction;
import com.daldevex.harmony.processplugs.hamarketplace.AutoWooCommerceStoreDraftForItemAction;
import com.daldevex.harmony.processplugs.hamarketplace.AutoWooCommerceStorePublishForItemAction;
import com.daldevex.harmony.processplugs.hamarketplace.ClearWooCommerceHandleAction;
import com.daldevex.harmony.processplugs.hamarketplace.WebCommerceItemPublishPanel;
import com.daldevex.harmony.processplugs.hamarketplace.WooCommerceStorePublishAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.AddItemToBasketAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ConvertDirectToRawItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.CopyDetailsToClipBoard;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplayItemPropertiesAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.actions.EditVolumeAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.FullDeletedShopitemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ItemCategoryModificationAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.MergeDuplicateProductsAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintLabelForItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ReleaseProductFromPurchaseAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.RemoveAsRawItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SetAsStaleStockItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SyncListedItemsOnlineAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SyncStockDirectAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SyncStockLevelsDirectAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.UpdateVariantsForItemPropertiesAction;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ItemAuditReportDateTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReturnStockDeductorExecutor;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReductionDataExecutor;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ViewPriceVariationAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.MarkItemForStoreDirectAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.TransferItemDirectlyToAnotherStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.TransferQueuedItemDirectlyToAnotherStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ItemRelatedGroupEditPanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.PortionRawMaterialsConversionAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.PortionWholeIntoRawMaterialsConversionAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ProductPricePlanUpdateAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SplitStockAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.VariantConversionAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectDateNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PurchaseFromSupplierOrderManagementModel;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.inventory.flows.RebuildAuditFlowforItemOperation;
import com.daldevex.salespoint.inventory.suppliers.AddOrphanNewStockToAnotherPurchaseOperation;
import com.daldevex.salespoint.inventory.suppliers.CreateEmptyPurchaseWithDefaultInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

/**
 * Generation of actions based on table context manager
 */

public class InventoryItemMenuActionBuilder {
    
    /**
     * Context manager that every action in this file is added to and that each one queries for the
     * selected row when it runs.
     */
    private DefaultHATableContextManager<ShopItemView> control;
    /**
     * Table model handed to most actions so they can refresh or replace rows after changing an
     * item.
     */
    private GenericInventoryTableModel model;
    private InventoryTablePanel ipanel;
    /**
     * Chosen once in the constructor; configureMenus reads it to choose between the single label
     * action and the full menu tree.
     */
    private boolean miniMode = false;
    /**
     * Taken from the inventory panel's preview form, not created here, so both objects refer to
     * the same panel.
     */
    private ViewShopItemDetailsPanel itemDetailsSection;
    /**
     * Created by this builder and passed to AddDetailsToStockAction, so the getter and that action
     * share one instance.
     */
    private WebCommerceItemPublishPanel itemWebSection;

    /**
     * The fields are assigned first and configureMenus is called last, because the actions capture
     * control, model, ipanel and itemWebSection as they are built; calling it earlier would give
     * them null references. ipanel must not be null, since its preview form is read here.
     */
    public InventoryItemMenuActionBuilder(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model, 
            InventoryTablePanel ipanel, boolean mini) {
        this.control = control;
        this.model = model;
        this.ipanel = ipanel;
        itemWebSection = new WebCommerceItemPublishPanel();
        // Requires ipanel to be non-null; getItemPreviewForm is called on it directly.
        itemDetailsSection = ipanel.getItemPreviewForm();
        this.miniMode = mini;
        configureMenus();
    }
            
    /**
     * Returns the preview form taken from the inventory panel during construction.
     */
    public ViewShopItemDetailsPanel getItemDetailsSection() {
        return itemDetailsSection;
    }

    /**
     * Returns the web publish panel built in the constructor, the same instance given to
     * AddDetailsToStockAction.
     */
    public WebCommerceItemPublishPanel getItemWebSection() {
        return itemWebSection;
    }

    /**
     * Registers all menu entries in display order. A submenu is declared with addActionMenu(key,
     * label) and then filled with addActionMenuItem(key, action); entries with no key go straight
     * to the top level. Each key used below is declared earlier in this method.
     */
    private void configureMenus() {
        // Registered before the mode check, so the properties action is the root action in both
        // mini and full mode.
        control.addRootAction(new DisplayItemPropertiesAction(control, ipanel, model));
        // Mini mode adds only label printing on top of the root action; none of the submenus below
        // are built.
        if(miniMode) {
            control.addActionMenuItem(new PrintLabelForItemAction(control));
        }
        else {
            control.addActionMenuItem(new AddItemToBasketAction(control, model));

            // The first argument is the key that later items refer to, and the second is the
            // visible label.
            control.addActionMenu("ListsViews", "Lists/Views...");
            control.addActionMenuItem("ListsViews", new ListRelatedItemsForShopitemAction(control, model));
            control.addActionMenuItem("ListsViews", new ListComposedItemsForShopitemAction(control, model));
            
            control.addActionMenu("Create", "Increase Item/Add purchases...");
            
            // Both stock-increase entries are nested classes of EditVolumeAction and get the same
            // manager and model.
            control.addActionMenuItem("Create", new EditVolumeAction.AddIncreaseStockInternalDatabaseAction(control, model));
            control.addActionMenuItem("Create", new EditVolumeAction.AddNewBatchStockInternalDatabaseAction(control, model));
            
            control.addActionMenuItem("Create", new ReleaseProductFromPurchaseAction(control, model));
            
            control.addActionMenu("Modify", "Modify Record...");
            control.addActionMenuItem("Modify", new UpdateVariantsForItemPropertiesAction(control, ipanel, model));
            control.addActionMenuItem("Modify", new ProductPricePlanUpdateAction(control, model, ipanel));
            
            control.addActionMenuItem("Modify", new ItemCategoryModificationAction(model, control));
            // The properties action appears here again as a menu entry, as well as being the root
            // action above.
            control.addActionMenuItem("Modify", new DisplayItemPropertiesAction(control, ipanel, model));
                    
            control.addActionMenuItem("Modify", new MergeDuplicateProductsAction(model, control));
            control.addActionMenuItem("Modify", new DisplaySimplePropertiesAction1.ManageCompositionsPropertiesAction(control, model));
            
            control.addActionMenuItem("Modify", new RemoveAsRawItemAction(control, model));
            control.addActionMenuItem("Modify", new ConvertInventoryProductIntoServiceItemAction(control, model));
            
            // Falls back to FALSE when the setting is missing, so conversion to a raw item is
            // offered unless raw-mode selling is switched on and the account is classic.
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
            if(!sellInRawMode) {
                if(UIContext.get().isClassicAccount()) {
                    control.addActionMenuItem("Modify", new ConvertDirectToRawItemAction(control, model));
                }
            }

            // Both submenus are declared for every full-mode account, but they are only filled in
            // the classic-account branch just below.
            control.addActionMenu("Process", "Processing...");
            control.addActionMenu("Transfer", "Stock Transfer...");
            
            System.out.println("Is classic: "+UIContext.get().isClassicAccount());
            // Splitting, variant conversion, raw-material portioning and direct store transfers
            // are only registered for classic accounts.
            if(UIContext.get().isClassicAccount()) {
                control.addActionMenuItem("Process", new SplitStockAction(model, control));
                control.addActionMenuItem("Process", new VariantConversionAction(model, control));

                control.addActionMenuItem("Process", new PortionRawMaterialsConversionAction(model, control));
                control.addActionMenuItem("Process", new PortionWholeIntoRawMaterialsConversionAction(model, control));
                
                control.addActionMenuItem("Transfer", new TransferItemDirectlyToAnotherStoreAction(control, model));
                // Same transfer action as the line above, built through its boolean constructor
                // with true, which gives a second menu entry.
                control.addActionMenuItem("Transfer", new TransferItemDirectlyToAnotherStoreAction(true, control, model));
                control.addActionMenuItem("Transfer", new MarkItemForStoreDirectAction(control, model));

                control.addActionMenuItem("Transfer", new TransferQueuedItemDirectlyToAnotherStoreAction(control, model));
            }
            
            // Price variation and copy-to-clipboard have no submenu key, so they sit at the top
            // level of the menu.
            control.addActionMenuItem(new ViewPriceVariationAction(control, model));
            control.addActionMenuItem(new CopyDetailsToClipBoard(control, model));
            control.addActionMenu("Print", "Label Print...");
            control.addActionMenuItem("Print", new PrintLabelForItemAction(control));
            control.addActionMenuItem("Print", new PrintBarCodeForAllItems(control, model));
            // The picture attachment action is added at the top level, next to the print submenu.
            control.addActionMenuItem(new QuickAttachedPicture(control, model));

            control.addActionMenu("Cloud", "Cloud/Online Store Sync...");
            control.addActionMenuItem("Cloud", new SyncStockDirectAction(model, control));
            control.addActionMenuItem("Cloud", new SyncListedItemsOnlineAction(model, control));
            control.addActionMenuItem("Cloud", new SyncStockLevelsDirectAction(model, control));
            
            // The online store plugin submenu is added only when this setting is true; a missing
            // setting counts as FALSE, so the group is hidden by default.
            Boolean enabledwoo = HADataBinder.getBool("settings.woocommerce.enabled", Boolean.FALSE);
            if(enabledwoo) {
                control.addActionMenu("WooCommerce", "Woocommerce Plugin...");
                control.addActionMenuItem("WooCommerce", new WooCommerceStorePublishAction(control, model));
                control.addActionMenuItem("WooCommerce", new AutoWooCommerceStorePublishForItemAction(control, model));
                control.addActionMenuItem("WooCommerce", new AutoWooCommerceStoreDraftForItemAction(control, model));
                control.addActionMenuItem("WooCommerce", new AutoUpdateWooCommerceStoreAction(control, model));
                control.addActionMenuItem("WooCommerce", new ClearWooCommerceHandleAction(control, model));
            }
            
            // Receives the web publish panel created in the constructor, not a new one.
            control.addActionMenuItem(new AddDetailsToStockAction(control, itemWebSection));

            // The omni-channel search and price propagation entries are added only for classic
            // accounts.
            if(UIContext.get().isClassicAccount()) {
                control.addActionMenu("Channels", "Omni-Channel...");
                control.addActionMenuItem("Channels", new SearchGlobalStoresAction(control, model));
                control.addActionMenuItem("Channels", new PropagatePricesAction(control, model));
            }
            control.addSeperator();
            control.addActionMenu("Audit", "Audit & Stock Outflow...");
            // Added at the top level even though the Audit submenu was declared just above. The
            // report model takes a list, so the selected row is wrapped in a one-element list and
            // the title reads "Sales Report For 1 selected items".
            control.addActionMenuItem(new HAExtendedUIPluginAction("Load Sales History...", "date16.png") {
                
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
                    List<ShopItemView> vis = new ArrayList<>();
                    vis.add(control.getPresentObject());
                    DetailedProductSalesReportTableModel dmodel = new DetailedProductSalesReportTableModel(vis);
                    ptable.configureModel("Sales Report For "+vis.size()+ " selected items", dmodel);
                    
                    ops.viewDataBeforeContinue(ptable, 1000, 600);
                }
            });  
            
            // Asks for a date range, then opens two views: an item lookup panel searching that
            // range for the item's barcode, and a summary of the item's audit flow over the same
            // range.
            control.addActionMenuItem(new HAExtendedUIPluginAction("Load Detailed Report...", "date16.png") {
                
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    InventoryItemLookupTablePanel ptable = new InventoryItemLookupTablePanel();
                    List<ShopItemView> vis = new ArrayList<>();
                    vis.add(control.getPresentObject());
                    // getDateDimension is inherited from the action base class. A null result
                    // stops the action before any panel is built or shown.
                    DateDimension dd = getDateDimension(ops);
                    if (dd == null) {
                        return;
                    }
                    Date start = dd.getStartDate();
                    Date end = dd.getEndDate();
                    Long itemId = control.getPresentObject().getItemId();
                    TableDataReportViewerPanel isummary = new TableDataReportViewerPanel();
                    // The operation is only built here; it is given to
                    // ItemAuditReportDateTableModel together with the selected item, not run in
                    // this method.
                    LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByDateOperation auditrep = 
                            new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByDateOperation(itemId, start, end);
                    //Different models can be viewed in a single report
                    isummary.addARReport("Summary", L.say("Report of item movement btw #1 and #2", new Object[]{start, end}),
                    new ItemAuditReportDateTableModel(control.getPresentObject(), auditrep));

                    // The lookup panel is passed to the dialog manager before initResources and
                    // setDefaultSearch are called on it, and the summary viewer follows once the
                    // search defaults are set.
                    ops.viewDataBeforeContinue(ptable, 1000, 600, false);
                    ptable.initResources(vis);
                    ptable.setDefaultSearch(start, end, vis, control.getPresentObject().getBarcode());
                    ops.viewDataBeforeContinue(isummary, 1000, 600, false);
                }
            });  
            
            // The stock reduction executor gets the model and null, and getItem is overridden so
            // it works on the row selected when it runs rather than on a fixed item.
            control.addActionMenuItem("Audit", new StockReductionDataExecutor(model, null) {

                @Override
                public ShopItemView getItem() {
                    return control.getPresentObject();
                }
            });
            // Same override pattern as the reduction executor: the return deductor resolves its
            // item from the current selection each time.
            control.addActionMenuItem("Audit", new ReturnStockDeductorExecutor(model) {

                @Override
                public ShopItemView getItem() {
                    return control.getPresentObject();
                }
            });
            // Nested class annotated with the admin role; it resets the stored balance to the
            // figure derived from the audit flow report.
            control.addActionMenuItem("Audit", new BalanceStockWithAuditReportAction(control, model));
            
            // This separator is placed inside the Audit submenu and divides the balancing entries
            // from the delete and stale-stock entries.
            control.addSeperator("Audit");
            
            
            control.addActionMenuItem("Audit", new FullDeletedShopitemAction(control, model));
            control.addActionMenuItem("Audit", new SetAsStaleStockItemAction(control, model));
            
            // This separator is added to the top-level menu, while the supplier-linking action
            // below goes into the Audit submenu.
            control.addSeperator();
            // Given the label "Edit last supply invoice..." and an empty icon resource through the
            // public constructor of AddProductIncreaseToSupplierAction.
            HAExtendedUIPluginAction loadOrdersForSupplierAction = 
            new AddProductIncreaseToSupplierAction(control, model, "Edit last supply invoice...", "");
            control.addActionMenuItem("Audit", loadOrdersForSupplierAction);
        }
    }
    
    /**
     * Shows the selected item's member variants in a separate inventory table, on the AWT thread,
     * in a 900 by 450 view.
     */
    private static final class ListRelatedItemsForShopitemAction extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel model;

        private ListRelatedItemsForShopitemAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("List Variants for Item...", new String[]{""}), "info32.png");
            this.control = control;
            this.model = modelProvider;
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView itemInView = control.getPresentObject();
            // A new panel is created on every run. It is configured with the item's member-variant
            // operation unless it already reports itself as configured, in which case it is only
            // switched back to its table view.
            InventoryTablePanel ipanel = new InventoryTablePanel();
            if(!ipanel.isConfigured()) {
                ipanel.configure(itemInView.loadMemberVariantsOps());
            }
            else {
                ipanel.returnToTableView();
            }
            ops.viewDataBeforeContinue(ipanel, 900, 450, false);
        }
    }
    
    /**
     * Looks up the selected item in connected stores. It runs off the AWT thread, shows an
     * availability report, then runs a process plug that works on the same remote table model as
     * the report.
     */
    private static class SearchGlobalStoresAction extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;

        private SearchGlobalStoresAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("Find item across all store channels...", new String[]{""}), "info32.png");
            this.control = control;
            this.setRunInAwtThread(false);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView itemInView = control.getPresentObject();
            // This one model object is shared by the report viewer and the search plug below,
            // which is how the plug's results reach the displayed table.
            RemoteInventoryItemTableModel remoteStockModel = new RemoteInventoryItemTableModel(itemInView);
            TableDataReportViewerPanel isummary = new TableDataReportViewerPanel();
            isummary.addARReport(itemInView.getItemDescription(), itemInView.getItemDescription()+" Remote Store Availability", remoteStockModel);
            // The viewer is 700 wide and 629+17 = 646 high, and the false flag is passed to the
            // dialog manager before the search process starts.
            ops.viewDataBeforeContinue(isummary, 700, 629+17, false);
            FindStockItemFromConnectedStorePlug seachplusg = new FindStockItemFromConnectedStorePlug(itemInView, remoteStockModel);
            ops.runProcessAndClose(seachplusg, false);
        }
    }
    
    /**
     * Annotated with the admin and inventory roles and with the role key
     * INVENTORY_can_delegate_items. It pushes the selected item's price to other channels through
     * a process plug, with no confirmation step.
     */
    @UIRole(roleName={KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys="INVENTORY_can_delegate_items")
    private static class PropagatePricesAction extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;

        private PropagatePricesAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("Propagate item price across channels...", new String[]{""}), "info32.png");
            this.control = control;
            this.setRunInAwtThread(false);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView itemInView = control.getPresentObject();
            
            ChannelUpdateForItemsAtStorePlug seachplusg = new ChannelUpdateForItemsAtStorePlug(itemInView);
            ops.runProcessAndClose(seachplusg, false);
        }
    }
    
    /**
     * Unlike the variants listing, this replaces the rows of the existing table model with the
     * selected item's composition, so the current table now shows the components instead of
     * opening a new window.
     */
    private static final class ListComposedItemsForShopitemAction extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel model;

        private ListComposedItemsForShopitemAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("List Composition Elements for Item...", new String[]{""}), "info32.png");
            this.control = control;
            this.model = modelProvider;
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView itemInView = control.getPresentObject();
            model.refreshWithItems(itemInView.loadComposition());
        }
    }
    
    /**
     * Annotated with the admin role. It sets the stored balance of the selected item to the volume
     * computed from its audit flow report, after the user confirms the figure.
     */
    @UIRole(roleName={KeyType.ADMIN_KEY})
    private static final class BalanceStockWithAuditReportAction extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel modelProvider;

        private BalanceStockWithAuditReportAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("Recalculate balance from Audit...", new String[]{""}), "info32.png");
            this.control = control;
            this.modelProvider = modelProvider;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView item = control.getPresentObject();
            // Service items are rejected with a closing notice before any figure is computed or
            // written.
            if(item.isServices()) {
                ops.notifyBeforeClosing(L.say("This is an internally managed item for a service item and cannot be adjusted", new String[]{""}));
                return;
            }
            // Example: if the flow report works out to 12.0, the prompt reads that the balance is
            // to be set to 12.0, and confirming writes 12.0 to both the entity and the view.
            Double vol = item.getVolumeBasedOnFlowReport();
            boolean ok = ops.askBeforeContinue(L.say("Actual balance for #1 to be set to #2. Please verify to continue", new Object[]{item.getItemDescription(), vol}),
            "Verify", "Cancel");
            if(ok) {
                // The entity is loaded fresh and both it and the row view are changed in memory
                // before the database update, so the table row shows the new figure even while the
                // write runs.
                ShopItem shopItem = item.loadItemObject();
                shopItem.setVolumeInStore(vol);
                item.setVolume(vol);
                // The Integer result is treated as the count of updated records, where a value
                // above zero means success.
                Integer updated = new DefaultPropertyUpdateOperation<ShopItem>(shopItem, shopItem.getId(), "volumeInStore", vol).operate();
                System.out.println("updated: "+updated);
                if(updated > 0) {
                    // Caches are reset and the row is redrawn in both branches, so the table is
                    // refreshed whether or not the write succeeded, and only the message differs.
                    item.resetCaches();
                    modelProvider.updateRow(control.getPresentObject());
                    ops.notifyBeforeContinue("Item balanced successfully");
                }
                else {
                    item.resetCaches();
                    modelProvider.updateRow(control.getPresentObject());
                    ops.notifyBeforeContinue("Error. Unable to update balance levels");
                }
            }
        }
    }
    
    /**
     * Lets the user choose image files, copies them into a local images folder under random names,
     * and links up to three of them to the selected item's picture fields. It is flagged as a
     * long-running process.
     */
    private static final class QuickAttachedPicture extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel modelProvider;
        /**
         * Starts as null and is passed to the chooser as its current directory; JFileChooser
         * treats null as the user's default directory, which replaces the "/" given to its
         * constructor.
         */
        private File currentDirectory = null;

        private QuickAttachedPicture(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("Attach picture...", new String[]{""}), "info32.png");
            this.control = control;
            this.modelProvider = modelProvider;
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView item = control.getPresentObject();
            
            JFileChooser saveDialog = new JFileChooser("/");
            saveDialog.setFileFilter(new PicturePanel.ImageFilter());
            saveDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Several files can be chosen at once, but only the first three in the returned order
            // get linked below.
            saveDialog.setMultiSelectionEnabled(true);
            saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
            saveDialog.setCurrentDirectory(currentDirectory);
            saveDialog.setDialogTitle("Please Select Images To Add To Item");
            saveDialog.setApproveButtonText("Add Image(s)");
            // A null parent shows the chooser without an owner window; APPROVE_OPTION does the
            // work, and cancel or error results fall through with no action.
            int value = saveDialog.showOpenDialog(null);
            switch (value) {
                case JFileChooser.APPROVE_OPTION: {
                    File[] selectedFiles = saveDialog.getSelectedFiles();
                    // The entity is loaded by the item's id so that the picture-link updates are
                    // made against the stored record.
                    ShopItem shopItem = new DefaultLoadByIdentityOperation<ShopItem>(item.getItemId(), ShopItem.class).operate();
                    Map<Integer, String> filePathMap = new HashMap<>();
                    // The counter is incremented before it is used, so the map keys are 1, 2, 3
                    // and so on, matching picture slots one to three.
                    int i=0;
                    // Each selected image is copied into the images folder under a random name
                    for (File afile:selectedFiles) {
                        i++;
                        File file = new File("images/");
                        String ext = CommonFileUtils.getFileExt(afile);
                        // Each copy is named with a random six-character key followed by the file
                        // extension, and the name goes into the map under the file's position. The
                        // relative "images/" folder resolves against the process working
                        // directory.
                        String pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6)+ext;
                        Path path = Path.here(afile);
                        path.copyToFolderPath(Path.here(file), pathId);
                        filePathMap.put(i, pathId);
                    }
                    // Only the first three images are linked to the item
                    Integer updated = -1;
                    if(filePathMap.containsKey(1)) {
                        shopItem.setPictureFileLink(filePathMap.get(1));
                        updated = new DefaultPropertyUpdateOperation<ShopItem>(shopItem, shopItem.getId(), "pictureFileLink", filePathMap.get(1)).operate();
                    }
                    if(filePathMap.containsKey(2)) {
                        shopItem.setPictureFileLink2(filePathMap.get(2));
                        updated = new DefaultPropertyUpdateOperation<ShopItem>(shopItem, shopItem.getId(), "pictureFileLink2", filePathMap.get(2)).operate();
                    }
                    if(filePathMap.containsKey(3)) {
                        shopItem.setPictureFileLink3(filePathMap.get(3));
                        updated = new DefaultPropertyUpdateOperation<ShopItem>(shopItem, shopItem.getId(), "pictureFileLink3", filePathMap.get(3)).operate();
                    }
                    // The success notice depends on the result of the last update performed. With
                    // no files selected, updated stays -1 and no message appears.
                    if(!filePathMap.isEmpty()) {
                        if(updated > 0) {
                            ops.notifyAndContinue(L.say("Pictures attached!", new String[]{""}));
                        }
                    }
                    break;
                    }
                // Cancellation and any other chooser result fall through to the end with no
                // changes and no message.
                case JFileChooser.CANCEL_OPTION:
                default:
            }
        }
    }
    
    /**
     * Rebuilds the audit flow for the selected item and then offers to set its balance from the
     * rebuilt flow report.
     */
    private static final class RebuildProductAuditReport extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel modelProvider;

        private RebuildProductAuditReport(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("Rebuild product audit", new String[]{""}), "info32.png");
            this.control = control;
            this.modelProvider = modelProvider;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView item = control.getPresentObject();
            RebuildAuditFlowforItemOperation rebuild = new RebuildAuditFlowforItemOperation(item);
            // The rebuild runs before the prompt, so the figure shown already reflects the rebuilt
            // flow. The user is asked even if the rebuild failed, but nothing is written unless
            // both the rebuild and the confirmation succeed.
            boolean built = rebuild.operate();
            Double vol = item.getVolumeBasedOnFlowReport();
            boolean ok = ops.askBeforeContinue(L.say("Actual balance for #1 to be set to #2. Please verify to continue", new Object[]{item.getItemDescription(), vol}),
            "Verify", "Cancel");
            if(ok && built) {
                ShopItem shopItem = item.loadItemObject();
                shopItem.setVolumeInStore(vol);
                item.setVolume(vol);
                // The new figure is set as volumeInStore on the entity and as volume on the view,
                // and the persisted property name passed here is "volume".
                Integer updated = new DefaultPropertyUpdateOperation<ShopItem>(shopItem, shopItem.getId(), "volume", vol).operate();
                item.resetCaches();
                modelProvider.updateRow(control.getPresentObject());
                ops.notifyAndContinue("Item balance successfully");
            }
        }
    }

    /**
     * Public type with a private constructor, so only the enclosing builder can create it. It
     * opens the related-products grouping form for the selected item in a 470 by 600 input dialog.
     */
    public static final class AddDetailsToStockAction extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final WebCommerceItemPublishPanel itemWebSection;

        private AddDetailsToStockAction(DefaultHATableContextManager<ShopItemView> control, WebCommerceItemPublishPanel itemWebSection) {
            super(L.say("Group With Related Products..", new String[]{""}), "info32.png");
            this.control = control;
            this.itemWebSection = itemWebSection;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ItemRelatedGroupEditPanel iwebEdit = new ItemRelatedGroupEditPanel();
            ShopItemView shopItemView = control.getPresentObject();
            // The form is bound to the item selected at run time, so grouping is always edited for
            // the row currently selected.
            iwebEdit.setItemView(shopItemView);
            Boolean ok = (Boolean) ops.takeInputBeforeContinue(iwebEdit, 470, 600);
        }    
    }

    /**
     * Despite its label, this prints labels for the selected item only, passed as a one-element
     * list.
     */
    public static final class PrintBarCodeForAllItems extends HAExtendedUIPluginAction {
        
        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel modelProvider;

        public PrintBarCodeForAllItems(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
            super(L.say("Print out all labels", new String[]{""}));
            this.control = control;
            this.modelProvider = modelProvider;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemView item = control.getPresentObject();
            List<ShopItemView> itemslist = new ArrayList<>();
            itemslist.add(item);
            // The label layout comes from the inventory settings and the printer name from the
            // hardware settings, both read from the registry each time the action runs.
            LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
            BarcodePrintable labelPrint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
            // setQtyEqualsCopies is enabled before printing, and the license and a final argument
            // of 1 are passed to printLabels.
            labelPrint.setQtyEqualsCopies(true);
            labelPrint.printLabels(itemslist, UIContext.get().getLicense(), 1);
        }
    }
    
    /**
     * Links stock-increase records of the selected item to a supplier purchase. The user picks a
     * supplier, then stock entries and optionally an existing purchase; a default purchase can be
     * created when none is chosen, and the linked result is then shown.
     */
    private static class AddProductIncreaseToSupplierAction extends HAExtendedUIPluginAction {

        private final DefaultHATableContextManager<ShopItemView> control;
        private final GenericInventoryTableModel modelProvider;

        public AddProductIncreaseToSupplierAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider, String name, String iconRes) {
            super(name, iconRes);
            this.control = control;
            this.modelProvider = modelProvider;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SimpleJListChoiceInputPanel<Supplier> supplierChoice = new SimpleJListChoiceInputPanel<>();
            ListSupplierOperation listSuppliers = new ListSupplierOperation();
            // Suppliers are listed eagerly and loaded into the choice list before the dialog
            // opens.
            supplierChoice.setModels(listSuppliers.operate());
            supplierChoice.setQuestion(L.say("Choose a supplier to link purchase to...", new String[]{""}));
            supplierChoice.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {

                @Override
                public String renderItem(Supplier value) {
                    // Each supplier is shown as markup with the business name in bold, followed by
                    // a line with its sales order email and mobile line.
                    return "<b>"+value.getBusinessName()+"</b>"+"<br/>Email: "+value.getSalesOrderEmail()+
                                    ", Mobile: "+value.getSalesOrderMobileLine();
                }
            });
            Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supplierChoice, 400, 469);
            // A null choice, such as a closed dialog, ends the action with no message.
            if(supplier != null) {
                ShopItemView item = control.getPresentObject();
                // The merge panel pairs the item's dated stock-increase entries with the chosen
                // supplier's purchases. Its dialog result is taken as the chosen stock entries,
                // and the chosen purchase is read from the panel afterwards.
                DirectDateNewStockReportTableModel direct = new DirectDateNewStockReportTableModel(item);
                PurchaseFromSupplierOrderManagementModel smodel = new PurchaseFromSupplierOrderManagementModel(supplier);
                DefaultRecordMergeMultiTablePanel mpanel = new DefaultRecordMergeMultiTablePanel(direct, smodel);
                List<NewStockPack> packs = (List<NewStockPack>) ops.takeInputBeforeContinue(mpanel, 700, 500);
                StoreSupply supply = (StoreSupply) mpanel.getSelectedSecondItem();
                System.out.println("Selected Packs: "+packs);
                System.out.println("Selected Supplier: "+supply);
                // A null or empty entry selection stops the action before any purchase is looked
                // up or created.
                if(packs == null || packs.isEmpty()) {
                    ops.notifyBeforeClosing("You have not selected any stock change entries to link! Try again");
                    return;
                }
                // With no purchase chosen, the user can create a default invoice. Declining, or
                // cancelling the form, leaves supply null, and the check further down then exits
                // quietly.
                if(supply==null) {
                    boolean ok = ops.askBeforeContinue("No purchase invoice was selected, create a default one?", "Yes, create", "No, cancel");
                    if(ok) {
                        CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
                        updateForm.setSupplier(supplier);
                        StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
                        if(made != null) {
                            // packs is non-empty here because of the earlier check, so the first
                            // entry's stock time is used as the date of the new purchase.
                            NewStockPack lineitem = packs.get(0);
                            Date ddate = lineitem.getNewStockTime();
                            UserKeys staff = getActionExecutedBy();
                            // The new purchase is created for the chosen supplier with the filled
                            // invoice form, the acting user and the first entry's date; a null
                            // result ends the action with an error notice.
                            supply = new CreateEmptyPurchaseWithDefaultInvoiceForSupplierOperation(supplier, made, staff, ddate).operate();
                            if(supply==null) {ops.notifyBeforeClosing("Could not create the default invoice due to an unknown error! Try again");
                            return;}
                        }
                    }
                    if(supply==null) {
                        return;
                    }
                }
                // The acting user from the action base class is recorded against the linking
                // operation.
                UserKeys key = getActionExecutedBy();
                // The boolean result decides between showing the updated purchase and showing the
                // failure notice.
                boolean linked = new AddOrphanNewStockToAnotherPurchaseOperation(supply, packs, key).operate();
                if(linked) {
                    // Example: linking three entries gives a notice that 3 entries were linked to
                    // that supply reference from the named supplier.
                    ops.notifyBeforeClosing(""+packs.size()+" entries were successfully linked to supply reference: "+supply.getSupplyReference()+" from "+supply.getSupplierName());
                    // The confirmation view lists every item now under the purchase, in a 1000 by
                    // 600 report titled with the supply reference.
                    ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
                    DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
                    TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);
                    cashierReportTable.setTableTitle(L.say("Supplier Invoice Update #1", new String[]{supply.getSupplyReference()}));
                    ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
                }
                else {
                    ops.notifyBeforeContinue("Sorry, this linking has not worked out properly. Verify your selections or consult support");
                }
            }
        }
    }
}
