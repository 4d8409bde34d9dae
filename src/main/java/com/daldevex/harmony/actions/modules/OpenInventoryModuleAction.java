/*
 * Builds the "Store" inventory module: a menu builder assembles the inventory submenu, and each
 * nested action opens one screen. Most screens wrap a management plugin in a
 * HAGenericApplicationViewComponent typed to the entity that plugin handles. The actions then
 * either return that component from getApplicationPanel or pass it to a
 * NiceDialogInteractionManager, which opens it in a dialog or the main panel. The two inventory
 * windows keep the InventoryTablePanel they build in a field and forward category-list events to
 * it, so getApplicationPanel must run before initBeforeView. Which entries the submenu gets
 * depends on the account type reported by UIContext when the list is built.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.LoginUserAction;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.audit.StockAuditReportModulePanel;
import com.daldevex.harmony.plugin.services.BusinessServicesHAPlugin;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithDatePanel;
import com.daldevex.salespoint.gui.desktop.inventory.GeneralAddStockFormAction;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfQueueManagementPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfReleasedItemsManagementPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.ShopConnectionBasicHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.ShopConnectionHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.TransfersManagementPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.DirectCloudAcceptNewStockIncomingPlug;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebProductsManagementHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuBasicForm;
import com.daldevex.salespoint.gui.desktop.inventory.labeling.ItemLabellingHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.RemoteStoreInventoryMiniModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.promotion.PromoManagerHAPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PurchaseInvoiceManagementPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PurchaseOrderManagementPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PurchaseReturnInvoiceManagementPlugin;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorsManagementHAPlugin;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.ListShopItemViewsForDelegateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Dimension;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.WordUtils;

/**
 * The annotation names the key types and role key for the module as a whole. Each nested action
 * carries its own annotation. Some are narrower: the purchasing actions drop the inventory key and
 * add a minimum account tier.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_manage_stock"})
public final class OpenInventoryModuleAction extends HAMAction {

    // The caption "Store" and the menu bar go to the superclass unchanged, and the module is
    // flagged as a long-running process.
    public OpenInventoryModuleAction(MenuViewManager menuBar) {
        super("Store", menuBar);
        setLongRunningProcess(true);
    }

    // Each call returns a fresh builder, and the account check runs inside its getMenuActions. The
    // submenu therefore reflects UIContext when the list is built, not when this action was
    // created.
    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new NewInventoryModuleMenuBuilder();
    }

    // Returns null, so any caller of this method has to cope with there being no module here.
    public BackgroundLoadingAction getModule() {
        return null;
    }

    // Opens the services table embedded in the main window, driven by BusinessServicesHAPlugin
    // over ShopServices records.
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"ADMIN_can_create_services"})
    public static final class ServicesRecordTablePluginAction extends BackgroundLoadingAction {

        public ServicesRecordTablePluginAction() {
            super("Product/Service...", "services32.png");
            // Unlike OpenInventoryWindow, this action asks for its work to run on the AWT thread,
            // where Swing components are expected to be created.
            setRunInAwtThread(true);
        }

        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.EMBED;
        }

        // java.awt.Dimension takes width first, so this is 600 wide by 680 high.
        public Dimension getPreferredDisplayDimension() {
            return new Dimension(600, 680);
        }

        // A new component and plugin are made on every call. The plugin is attached before the
        // component is returned, so the view has it by the time it is shown.
        public DataViewingComponent getApplicationPanel() {
            HAGenericApplicationViewComponent<ShopServices> shopIncApp = new HAGenericApplicationViewComponent<ShopServices>();
            shopIncApp.configurePlugin(new BusinessServicesHAPlugin());
            return shopIncApp;
        }
    }

    // Opens ShopServicesCreationPanel as a 740 by 680 dialog; unlike the table action above, it
    // does not set the AWT-thread flag.
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"ADMIN_can_create_services"})
    public static class AddServicesWindow extends BackgroundLoadingAction {

        public AddServicesWindow() {
            super("Update Services...", "audit16_1.png");
        }

        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.DIALOG;
        }

        public Dimension getPreferredDisplayDimension() {
            return new Dimension(740, 680);
        }

        public DataViewingComponent getApplicationPanel() {
            return new ShopServicesCreationPanel();
        }
    }

    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static final class AutoLabellingQueueModuleAction extends HAExtendedUIPluginAction {

        public AutoLabellingQueueModuleAction() {
            super("Label Queue", "barcode1_16.png");
            setRunInAwtThread(true);
        }

        // Builds the label-print queue view from ItemLabellingHAPlugin and shows it through the
        // dialog manager at 900 by 600. Unlike the BackgroundLoadingAction subclasses, this action
        // displays the view itself inside performAction.
        public void performAction(NiceDialogInteractionManager ops) {
            HAGenericApplicationViewComponent<LabelPrintSchedule> shopIncApp = new HAGenericApplicationViewComponent<LabelPrintSchedule>();
            shopIncApp.configurePlugin(new ItemLabellingHAPlugin());
            ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);
        }
    }

    // Entries are appended to the caller's list and that same list is returned. Anything already
    // in initList stays first, and the order of the add calls is the menu order.
    public static class NewInventoryModuleMenuBuilder extends SubMenubarBuilderImpl {

        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            initList.add(new OpenInventoryWindow());
            initList.add(new ServicesRecordTablePluginAction());
            // Classic and subscription-classic accounts get eight purchasing, transfer, store and
            // queue entries; every other account gets only the basic remote-stores entry. For
            // example, a non-classic account's list reads Inventory, Product/Service..., Remote
            // Stores, Discount Coupons, the separator, then the five trailing entries.
            if (UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount()) {
                initList.add(new VendorsDialogListReportAction());
                initList.add(new PurchasesReportAction());
                initList.add(new OpenDebitNotesPurchasesReportAction());
                initList.add(new PurchaseOrdersReportAction());
                initList.add(new TransfersReportAction());
                initList.add(new OpenStoresAccountAction());
                initList.add(new QueueStockRecordManageAction());
                initList.add(new QueueStockQueueRecordManageAction());
            } else {
                initList.add(new OpenStoresForBasicAccountAction());
            }
            initList.add(new CouponsReportAction());
            // MENU_SEPERATOR is a static field, not a new action. Everything after it forms the
            // stock-intake, audit, labelling and logout group.
            initList.add(HAExtendedUIPluginAction.MENU_SEPERATOR);
            initList.add(new TrackNewInventoryFromCloudStoreAction());
            initList.add(new CreateNewInventoryFromCloudStoreAction());
            initList.add(new OpenInventoryAuditListWindow());
            initList.add(new AutoLabellingQueueModuleAction());
            // The logout entry is built with the INVENTORY_LOGOUT key and is always added last.
            initList.add(new LoginUserAction("INVENTORY_LOGOUT"));
            return initList;
        }
    }

    // Embedded inventory screen that also listens for category-list events and relays them to the
    // panel it built.
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static class OpenInventoryWindow extends BackgroundLoadingAction implements ShopCategoryItemsListEventListener {

        // Set only by getApplicationPanel, so it is null until that runs. Each later call replaces
        // it with a new panel, and events then go to the most recently built one.
        InventoryTablePanel ipanel;

        public OpenInventoryWindow() {
            super("Inventory", "cartn16.png");
        }

        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.EMBED;
        }

        // Relies on getApplicationPanel having run first; with ipanel still null this throws a
        // NullPointerException. The dv argument is not used: the panel held in the field is
        // initialised with a new BasicInventoryModelEngine instead.
        public void initBeforeView(DataViewingComponent dv) {
            ipanel.initDisplayViews(new BasicInventoryModelEngine());
        }

        public DataViewingComponent getApplicationPanel() {
            // Because a new panel is created just before the check, isConfigured is asked of a
            // fresh instance. When it reports false, configure() runs without a store id and the
            // standard menu groups are added; otherwise returnToTableView is called.
            ipanel = new InventoryTablePanel();
            if (!ipanel.isConfigured()) {
                System.out.println("Configuring 1");
                ipanel.configure();
                ipanel.addStandardMenuGroups();
            } else {
                ipanel.returnToTableView();
            }
            return ipanel;
        }

        public void onFadeCompleted() {
        }

        // Each of the three listener callbacks forwards to ipanel. Calls arriving while ipanel is
        // still null, that is before the panel is built, are dropped without effect.
        public void setCurrent(GenericItemCategoryViewPresenter presenter) {
            if (ipanel != null) {
                ipanel.setCurrent(presenter);
            }
        }

        public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean isLastCategory, GenericItemCategoryViewPresenter invoker) {
            if (ipanel != null) {
                ipanel.onOperation(views, isLastCategory, invoker);
            }
        }

        public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
            if (ipanel != null) {
                ipanel.onCreateNewStock(presenter);
            }
        }
    }

    // Dialog version of the inventory window, 1000 by 600, using the simple menu groups. For
    // logical-store users the panel is scoped to their store.
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static class OpenQuickInventoryWindow extends BackgroundLoadingAction implements ShopCategoryItemsListEventListener {

        InventoryTablePanel ipanel;

        public OpenQuickInventoryWindow() {
            super("Open Stock List...", "category16.png");
            setLongRunningProcess(true);
        }

        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.DIALOG;
        }

        @Override
        public Dimension getPreferredDisplayDimension() {
            return new Dimension(1000, 600);
        }

        public void initBeforeView(DataViewingComponent dv) {
            ipanel.initDisplayViews(new BasicInventoryModelEngine());
        }

        public DataViewingComponent getApplicationPanel() {
            ipanel = new InventoryTablePanel();
            if (!ipanel.isConfigured()) {
                // Logical-store users get a panel configured with the logical store id from
                // UIContext; everyone else gets the unscoped configure(). Both branches add the
                // simple menu groups, so only the configure call differs.
                if (UIContext.get().isLogicalStoreUser()) {
                    String logicStore = UIContext.get().getLogicalStoreId();
                    System.out.println("Configuring 1");
                    ipanel.configure(logicStore);
                    ipanel.addSimpleMenuGroups();
                } else {
                    System.out.println("Configuring 1");
                    ipanel.configure();
                    ipanel.addSimpleMenuGroups();
                }

            } else {
                ipanel.returnToTableView();
            }
            return ipanel;
        }

        public void onFadeCompleted() {
        }

        // Same forwarding rule as in OpenInventoryWindow: callbacks that arrive before
        // getApplicationPanel has built the panel are ignored.
        public void setCurrent(GenericItemCategoryViewPresenter presenter) {
            if (ipanel != null) {
                ipanel.setCurrent(presenter);
            }
        }

        public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean isLastCategory, GenericItemCategoryViewPresenter invoker) {
            if (ipanel != null) {
                ipanel.onOperation(views, isLastCategory, invoker);
            }
        }

        public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
            if (ipanel != null) {
                ipanel.onCreateNewStock(presenter);
            }
        }
    }

    // Asks the user for a store and a date range, then shows that store's transfer list in an 800
    // by 600 dialog.
    public static class OpenInventotryForRemoteStoreWindow extends HAExtendedUIPluginAction {

        public OpenInventotryForRemoteStoreWindow() {
            super("Open Transfer List For Selected Store...", "cartn16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            SimpleJListChoiceInputWithDatePanel<ShopConnection> choosePoint = new SimpleJListChoiceInputWithDatePanel<ShopConnection>();
            choosePoint.setQuestion("Please Select A Store...");
            // The list returned by ListShopConnectionOperation is cast to a raw List to fit the
            // panel's model type.
            choosePoint.setModels((List) new ListShopConnectionOperation().operate());
            // The returned choice is cast to ShopConnection; when it is null, nothing further
            // happens and no panel is opened.
            ShopConnection conn = (ShopConnection) ops.takeInputBeforeContinue(choosePoint, 550, 500);
            if (conn != null) {
                // The date range is read from the same input panel after the choice, so start and
                // end are the dates set alongside the chosen store.
                DateDimension dd = choosePoint.getDateRange();
                Date start = dd.getStartDate();
                Date end = dd.getEndDate();
                // This panel uses the basket id REM-BASKET with the remote mini model engine. That
                // id differs from BASKET, which CreateNewInventoryFromCloudStoreAction reads.
                InventoryTablePanel ipanel = new InventoryTablePanel("REM-BASKET", new RemoteStoreInventoryMiniModelEngine());
                // Instead of configure(), the panel receives a ready-made operation that lists
                // items for the chosen destination store between start and end. The raw cast fits
                // the operation to configureWithOps.
                ipanel.configureWithOps((AbstractReadListOperation) new ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreByDateOperation(conn, start, end));
                ipanel.addBasicMenuGroups();
                ops.viewDataBeforeContinue(ipanel, 800, 600);
            }
        }
    }

    // Lets the user pick a virtual store account, then opens that store's inventory in the main
    // panel, titled with the shop name.
    public static class QuickSearchInventoryAction extends HAExtendedUIPluginAction {

        public QuickSearchInventoryAction() {
            super("Quick Find...", "cartn16.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            SimpleJListChoiceInputPanel<ShopConnection> userslist = new SimpleJListChoiceInputPanel<ShopConnection>();

            ListShopConnectionOperation listCons = new ListShopConnectionOperation();

            userslist.setModels((List) listCons.operate());

            userslist.setQuestion("Select virtual store account to list items");

            // Each entry renders as HTML: the bold name with the short name in brackets, then the
            // store id and the address. The address is wrapped at 50 characters with <br/> breaks.
            // For example, a 120-character address with spaces becomes at least three lines of at
            // most 50 characters. Because the last argument is true, a single word longer than 50
            // characters is split.
            userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {

                public String renderItem(ShopConnection o) {
                    return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
                }
            });
            userslist.setQuestion("Open store inventory...");

            ShopConnection store = (ShopConnection) ops.takeInputBeforeContinue(userslist, 600, 400);

            if (store != null) {
                // The panel is scoped by passing the chosen store's virtual store id to configure,
                // and it gets the purchase variant of the simple menu groups.
                InventoryTablePanel ipanel = new InventoryTablePanel();
                if (!ipanel.isConfigured()) {
                    System.out.println("Configuring 1");
                    ipanel.configure(store.getVirtualStoreId());
                    ipanel.addSimpleMenuPurchaseGroups();
                } else {
                    ipanel.returnToTableView();
                }
                // The qualified this is this action itself, passed as the owner of the new
                // main-panel view. Its title comes from L.say with the shop name.
                ops.openInMainPanel(L.say("#1 List", store.getShopName()), OpenInventoryModuleAction.QuickSearchInventoryAction.this, ipanel);
            }
        }
    }

    // Runs DirectCloudAcceptNewStockIncomingPlug as a process through the dialog manager; this
    // action builds no panel of its own.
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static class TrackNewInventoryFromCloudStoreAction extends HAExtendedUIPluginAction {

        public TrackNewInventoryFromCloudStoreAction() {
            super("Accept incoming stock...", "cloud_sync24.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            DirectCloudAcceptNewStockIncomingPlug qin = new DirectCloudAcceptNewStockIncomingPlug();
            ops.runProcessAndClose(qin, false);
        }
    }

    // Specialises GeneralAddStockFormAction with a basic new-SKU form. Only the admin and manager
    // keys are listed, without the inventory key the other stock actions accept.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static class CreateNewInventoryFromCloudStoreAction extends GeneralAddStockFormAction {

        public CreateNewInventoryFromCloudStoreAction() {
            super("Create new basic item...", "add16.png");
        }

        // The two extra constructors pass straight to the superclass. One takes another caption
        // and icon; the other binds the action to an existing inventory panel and table model.
        public CreateNewInventoryFromCloudStoreAction(String name, String iconRes) {
            super(name, iconRes);
        }

        public CreateNewInventoryFromCloudStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
            super(ipanel, model);
        }

        @Override
        public Dimension getDimension() {
            return new Dimension(490, 620);
        }

        // A new form is built on each call, with an empty first argument. This action is
        // registered as the form's data listener before init runs. init receives the items
        // currently in the BASKET basket together with this action.
        @Override
        public DataCapturingComponent getCaptureForm() {
            CreateNewProductSkuBasicForm formPanel = new CreateNewProductSkuBasicForm("", false);
            formPanel.addDataEventListener(this);
            formPanel.init(getCurrentItemsInBasket("BASKET"), this);
            return formPanel;
        }
    }

    // Shows the stock audit report panel in a 1020 by 600 dialog.
    @UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static class OpenInventoryAuditListWindow extends HAExtendedUIPluginAction {

        public OpenInventoryAuditListWindow() {
            super("Audit Record", "audit16_1.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            StockAuditReportModulePanel audit = new StockAuditReportModulePanel();
            ops.viewDataBeforeContinue(audit, 1020, 600, false);
        }
    }

    // Purchase orders open embedded, through a HeavyApplicationPanelLoaderAction over StoreOrder
    // records. The annotation requires at least a CLASSIC account and the purchase-orders role
    // key.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_purchase_orders"})
    public static class PurchaseOrdersReportAction extends HeavyApplicationPanelLoaderAction {

        public PurchaseOrdersReportAction() {
            super("Purchase Orders", "supplier32.png");
        }

        @Override
        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.EMBED;
        }

        public DataViewingComponent getApplicationPanel() {
            PurchaseOrderManagementPlugin plugin = new PurchaseOrderManagementPlugin();
            HAGenericApplicationViewComponent<StoreOrder> shopIncApp = new HAGenericApplicationViewComponent<StoreOrder>();
            shopIncApp.configurePlugin(plugin);
            return shopIncApp;
        }
    }

    // Discount coupons use the special-discount manager role key rather than an inventory one,
    // even though the menu builder adds this entry for every account type.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"MANAGER_can_give_special_discount"})
    public static class CouponsReportAction extends HeavyApplicationPanelLoaderAction {

        public CouponsReportAction() {
            super("Discount Coupons", "coupon16.png");
        }

        @Override
        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.EMBED;
        }

        public DataViewingComponent getApplicationPanel() {
            PromoManagerHAPlugin promo = new PromoManagerHAPlugin();
            HAGenericApplicationViewComponent<Promotion> shopIncApp = new HAGenericApplicationViewComponent<Promotion>();
            shopIncApp.configurePlugin(promo);
            return shopIncApp;
        }
    }

    // From here on the actions share one pattern: make the plugin, wrap it in a view typed to the
    // plugin's entity, and open it in the main panel under this action. Purchase invoices and
    // debit notes both use StoreSupply and differ only in their plugin.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_purchase_orders"})
    public static class PurchasesReportAction extends HAExtendedUIPluginAction {

        public PurchasesReportAction() {
            super("Purchase Invoices", "supplier32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {

            PurchaseInvoiceManagementPlugin plugin = new PurchaseInvoiceManagementPlugin();
            HAGenericApplicationViewComponent<StoreSupply> shopIncApp = new HAGenericApplicationViewComponent<StoreSupply>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_purchase_orders"})
    public static class OpenDebitNotesPurchasesReportAction extends HAExtendedUIPluginAction {

        public OpenDebitNotesPurchasesReportAction() {
            super("Debit Notes", "supplier32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {

            PurchaseReturnInvoiceManagementPlugin plugin = new PurchaseReturnInvoiceManagementPlugin();
            HAGenericApplicationViewComponent<StoreSupply> shopIncApp = new HAGenericApplicationViewComponent<StoreSupply>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // The queue and shelf-entry actions both view NewStockPack records; this one shows the queue
    // through StoreShelfQueueManagementPlugin.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_purchase_orders"})
    public static class QueueStockQueueRecordManageAction extends HAExtendedUIPluginAction {

        public QueueStockQueueRecordManageAction() {
            super("Inventory Store Queue", "supplier32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            StoreShelfQueueManagementPlugin plugin = new StoreShelfQueueManagementPlugin();
            HAGenericApplicationViewComponent<NewStockPack> shopIncApp = new HAGenericApplicationViewComponent<NewStockPack>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Shelf entries use StoreShelfReleasedItemsManagementPlugin over the same NewStockPack type as
    // the queue action above.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_purchase_orders"})
    public static class QueueStockRecordManageAction extends HAExtendedUIPluginAction {

        public QueueStockRecordManageAction() {
            super("Inventory Shelf Entries", "supplier32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            StoreShelfReleasedItemsManagementPlugin plugin = new StoreShelfReleasedItemsManagementPlugin();
            HAGenericApplicationViewComponent<NewStockPack> shopIncApp = new HAGenericApplicationViewComponent<NewStockPack>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Uses the same plugin, entity and role key as VendorsListReportAction further down; the two
    // differ only in caption.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_vendors"})
    public static class VendorsDialogListReportAction extends HAExtendedUIPluginAction {

        public VendorsDialogListReportAction() {
            super("Suppliers & Vendors", "supplier32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            VendorsManagementHAPlugin plugin = new VendorsManagementHAPlugin();
            HAGenericApplicationViewComponent<Supplier> shopIncApp = new HAGenericApplicationViewComponent<Supplier>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Internet products are managed as ShopItemWebProduct records through
    // WebProductsManagementHAPlugin.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_manage_stock"})
    public static class WebProductsListReportAction extends HAExtendedUIPluginAction {

        public WebProductsListReportAction() {
            super("Internet Products", "web24.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            WebProductsManagementHAPlugin plugin = new WebProductsManagementHAPlugin();
            HAGenericApplicationViewComponent<ShopItemWebProduct> shopIncApp = new HAGenericApplicationViewComponent<ShopItemWebProduct>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_acccess_vendors"})
    public static class VendorsListReportAction extends HAExtendedUIPluginAction {

        public VendorsListReportAction() {
            super("Manage Suppliers/Vendors", "supplier32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            VendorsManagementHAPlugin plugin = new VendorsManagementHAPlugin();
            HAGenericApplicationViewComponent<Supplier> shopIncApp = new HAGenericApplicationViewComponent<Supplier>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Store transfers view DelegateOps records through TransfersManagementPlugin and need the
    // delegate-items role key.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_delegate_items"})
    public static class TransfersReportAction extends HAExtendedUIPluginAction {

        public TransfersReportAction() {
            super("Store Transfers", "transfer24.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            TransfersManagementPlugin plugin = new TransfersManagementPlugin();
            HAGenericApplicationViewComponent<DelegateOps> shopIncApp = new HAGenericApplicationViewComponent<DelegateOps>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Full warehouse and remote-store management backed by ShopConnectionHAPlugin; the menu
    // builder adds it only for classic and subscription-classic accounts.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC, roleKeys =
    {"INVENTORY_can_access_multiple_stores"})
    public static class OpenStoresAccountAction extends HAExtendedUIPluginAction {

        public OpenStoresAccountAction() {
            super("Warehouse & Remote Stores", "asset32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            ShopConnectionHAPlugin plugin = new ShopConnectionHAPlugin();
            HAGenericApplicationViewComponent<ShopConnection> shopIncApp = new HAGenericApplicationViewComponent<ShopConnection>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Remote-store view using the basic plugin, with a TRIAL minimum account. The menu builder
    // adds it only when the account is neither classic nor subscription-classic, in place of
    // OpenStoresAccountAction.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.TRIAL, roleKeys =
    {"INVENTORY_can_access_multiple_stores"})
    public static class OpenStoresForBasicAccountAction extends HAExtendedUIPluginAction {

        public OpenStoresForBasicAccountAction() {
            super("Remote Stores", "asset32.png");
        }

        public void performAction(NiceDialogInteractionManager ops) {
            ShopConnectionBasicHAPlugin plugin = new ShopConnectionBasicHAPlugin();
            HAGenericApplicationViewComponent<ShopConnection> shopIncApp = new HAGenericApplicationViewComponent<ShopConnection>();
            shopIncApp.configurePlugin(plugin);
            ops.openInMainPanel(this, shopIncApp);
        }
    }
}
