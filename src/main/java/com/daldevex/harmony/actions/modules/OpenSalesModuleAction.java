/*
 * Builds the Sales menu module and its checkout actions. The outer action hands each new
 * SalesActionsMenu its posOnlyView flag, which picks between a short cashier list and a fuller
 * sales list. It offers the embedded checkout as its module. The checkout actions share the flow
 * in OpenFasterPOSWindow: choose a panel from the licensed POS type, show a wait message, start a
 * POSWindowsLoadingWorker, then display. Subclasses change only how the panel is displayed. The
 * virtual-store action first lets the user pick a store connection, and MiniOpenSalesWindow sizes
 * its dialog to the frame or screen. MiniOpenSalesWindow also opens a panel only after a freshly
 * generated sales reference is confirmed available.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.LoginUserAction;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.PostCashBackAction;
import com.daldevex.harmony.plugin.accounts.PostPettyCashBookRecordForStaffAction;
import com.daldevex.harmony.plugin.accounts.sales.OnlineCheckoutBalanceAction;
import com.daldevex.harmony.plugin.accounts.sales.OpenReturnItemsAction;
import com.daldevex.harmony.plugin.accounts.sales.UpdateBalanceAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadSystemReportsAction;
import com.daldevex.harmony.plugin.invoices.CreateAnInvoiceAction;
import com.daldevex.harmony.plugin.invoices.CreateEmbeddedInvoiceReportsAction;
import com.daldevex.harmony.plugin.invoices.OpenInvoiceReportsAction;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.OpenDetailedReportAction;
import com.daldevex.harmony.salespoint.SalesFastViewPOSWindowsItemsPanel;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.SalesViewForFoodViewItemsPanel;
import com.daldevex.harmony.salespoint.SalesViewForItemsPanelTest;
import com.daldevex.harmony.salespoint.SalesViewForStockTableViewItemsPanel;
import com.daldevex.harmony.salespoint.SalesViewForStockViewItemsPanel;
import com.daldevex.harmony.salespoint.actions.ImportCloudSalesAction;
import com.daldevex.harmony.salespoint.actions.PrintQuickMyReportAction;
import com.daldevex.harmony.salespoint.actions.UploadTodayReportAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InvoiceUpdatingModelEngine;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JFrame;

import org.apache.commons.lang.WordUtils;

@UIRole(
    roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY },
    roleKeys = { "SALES_can_sell_items" }
)
public final class OpenSalesModuleAction extends HAMAction {
    // Kept only to be passed to each SalesActionsMenu that getMenuBuilder creates.
    private boolean posOnlyView;

    public OpenSalesModuleAction(final MenuViewManager menuBar, final boolean posOnlyView) {
        super("Sales",menuBar);

        this.posOnlyView = posOnlyView;
    }

    @Override
    public String getActionDisplayInfo() {
        return "POS Sales Section";
    }

    // A new embedded-checkout action is created on each call.
    @Override
    public HAExtendedUIPluginAction getModule() {
        return new OpenFasterPOSEmbedWindow();
    }


    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new SalesActionsMenu(posOnlyView);
    }

    public static class SalesActionsMenu extends SubMenubarBuilderImpl {
        private boolean posOnlyView;

        /**
         * @param posOnlyView true if the view is the pos although the system has other advanced sales functionalities
         */
        public SalesActionsMenu(final boolean posOnlyView) {

            this.posOnlyView = posOnlyView;
        }

        /**
         * Appends to the caller's list and returns it. The POS-only branch adds 9 entries ending
         * with lock screen and login, and the full branch adds 16. The full branch includes the
         * virtual-store checkout, cloud import and invoice actions but no login entry. Both
         * branches start with the embedded and windowed checkout actions.
         */
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(final List<HAExtendedUIPluginAction> initList) {
            if (posOnlyView) {
                initList.add(new OpenFasterPOSEmbedWindow());
                initList.add(new OpenFasterPOSWindow());
                initList.add(new PostCashBackAction.CashReportBackAction());
                initList.add(new OpenDetailedReportAction.OpenMyReportAction());
                initList.add(new OpenInventoryModuleAction.OpenQuickInventoryWindow());
                initList.add(new PrintQuickMyReportAction());
                initList.add(new PostPettyCashBookRecordForStaffAction());
                initList.add(new LoginUserAction.LockScreen());
                initList.add(new LoginUserAction());
            } else {
                initList.add(new OpenFasterPOSEmbedWindow());
                initList.add(new OpenFasterPOSWindow());
                initList.add(new OpenFasterPOSWindowVirtualAction());
                initList.add(new ImportCloudSalesAction());
                initList.add(new CreateAnInvoiceAction());
                initList.add(new CreateEmbeddedInvoiceReportsAction());
                initList.add(new OpenInvoiceReportsAction());
                initList.add(new OnlineCheckoutBalanceAction());
                initList.add(new UpdateBalanceAction());
                initList.add(new OpenReturnItemsAction());
                initList.add(new PrintQuickMyReportAction());
                initList.add(new LoadSystemReportsAction());
                initList.add(new PostPettyCashBookRecordForStaffAction());
                initList.add(new OpenInventoryModuleAction.OpenQuickInventoryWindow());
                UploadTodayReportAction printSummary = new UploadTodayReportAction();

                initList.add(printSummary);
                initList.add(new LoginUserAction.LockScreen());
            }

            return initList;
        }


    }



    public static class OpenInvoiceInventoryWindow extends HAExtendedUIPluginAction {
        public OpenInvoiceInventoryWindow() {
            super("Sales Point 2", "cartn16.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            // The panel gets the "POS-BASKET" identifier and an invoice-updating engine, then is
            // emptied before the basic menu groups are added.
            InventoryTablePanel ipanel = new InventoryTablePanel("POS-BASKET", new InvoiceUpdatingModelEngine(true));
            ipanel.configureEmpty();
            ipanel.addBasicMenuGroups();
        }
    }

    public static class QuickStockListAction extends HAExtendedUIPluginAction {
        public QuickStockListAction() {
            super("Stock list", "basket16.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
            // The dialog result is cast to a list of item views, so a non-list result fails here
            // with ClassCastException. The picked items are then only logged.
            List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
            Global.log(this, viewList);
        }
    }


    @UIRole(
        roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = { "SALES_can_sell_items" }
    )
    public static class OpenFasterPOSEmbedWindow extends OpenFasterPOSWindow {
        public OpenFasterPOSEmbedWindow() {
            super("Open Checkout...", "cartn16.png");
        }

        @Override
        public void displayWindows(final NiceDialogInteractionManager ops, final SalesInteractionListener heavy) {
            UIPanelManager.get().addPanel(getActionName(), ImageResources.get().findIcon(getIconRes()), heavy.getPOSWindowReference().formPanel());
        }
    }

    @UIRole(
        roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = { "SALES_can_sell_items" }
    )
    public static class POSWindowForDirectUseAction extends OpenFasterPOSWindow {
        private UIPanelManager manager;
        private UserKeys user;

        public POSWindowForDirectUseAction(final UIPanelManager manager, final UserKeys uk) {
            super("Open Checkout...", "cartn16.png");
            this.manager = manager;
            user = uk;
        }

        @Override
        public void displayWindows(final NiceDialogInteractionManager ops, final SalesInteractionListener heavy) {

            // The user is set on the sales panel before its form panel is switched into view.
            heavy.setLoggedInUser(user);
            manager.fastSwitch(heavy.getPOSWindowReference().formPanel());
        }


    }

    @UIRole(
        roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = { "SALES_can_sell_items" }
    )
    public static class OpenFasterPOSWindow extends HAExtendedUIPluginAction {

        public OpenFasterPOSWindow(final String name, final String iconRes) {
            super(name, iconRes);
        }

        public OpenFasterPOSWindow() {
            super("New Checkout Window...", "cartn16.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            // Steps run in order: the panel is chosen, the wait message goes onto it, the loading
            // worker is started, and only then is the panel displayed.
            final SalesInteractionListener heavy = getApplicationPanel();


            heavy.showMessageToSalesPerson("Please wait...loading cashier settings and connecting to server...");
            final POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(heavy, ops);
            opsview.execute();

            displayWindows(ops, heavy);

        }

        // Default display is a 1024x600 dialog through the dialog manager.
        public void displayWindows(final NiceDialogInteractionManager ops, final SalesInteractionListener heavy) {
            int appWidth = 1024;
            int appHeight = 600;

            ops.viewDataBeforeContinue(heavy.getPOSWindowReference(), appWidth, appHeight, false);
        }

        // Reads the licensed "ui.sales.pos.type" with "Touch" as default, compared
        // case-insensitively. Mini, Touch, Food-Touch and Table each map to their own panel, and
        // any other value falls back to the fast-view panel, as Touch does. For example "table"
        // yields SalesViewForStockTableViewItemsPanel, and "Kiosk" yields
        // SalesFastViewPOSWindowsItemsPanel.
        public SalesInteractionListener getApplicationPanel() {
            String type = HADataBinder.getByPointLicense("ui.sales.pos.type", "Touch");
            System.out.println("type 2: " + type);
            if (type.equalsIgnoreCase("Mini")) {
                return new SalesViewForItemsPanelTest();
            }
            if (type.equalsIgnoreCase("Touch")) {
                return new SalesFastViewPOSWindowsItemsPanel();
            }
            if (type.equalsIgnoreCase("Food-Touch")) {
                return new SalesViewForFoodViewItemsPanel();
            }
            if (type.equalsIgnoreCase("Table")) {
                return new SalesViewForStockTableViewItemsPanel();
            } else {
                return new SalesFastViewPOSWindowsItemsPanel();
            }
        }
    }

    @UIRole(
        roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = { "SALES_can_sell_items" }
    )
    public static class OpenFasterPOSWindowVirtualAction extends HAExtendedUIPluginAction {

        public OpenFasterPOSWindowVirtualAction() {
            super(L.say("New Checkout Window For Virtual Store...", new String[] { "" }), "cartn16.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {

            // Defaults of 1000x680 are replaced by 90 percent of the primary monitor's bounds when
            // both the configuration and its bounds are present; intValue truncates. If the helper
            // returns 90 percent of its second argument, a 1920x1080 screen gives 1728x972.
            int appWidth = 1000;
            int appHeight = 680;

            GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();

            if (conf != null) {
                Rectangle bounds = conf.getBounds();
                System.out.println("Screen bounds..." + bounds);
                if (bounds != null) {
                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(90, bounds.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(90, bounds.height).intValue();
                }
            }

            ShopConnection connection = null;
            List<ShopConnection> connList = new ArrayList<ShopConnection>();


            ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
            // The operation's result is added through a raw Collection cast, so its elements are
            // not checked to be ShopConnection here.
            connList.addAll((Collection) listCons.operate());

            // A local "Default Store" entry is appended last, with both its push id and virtual
            // store id taken from the license. Because of it the list is never empty, so the
            // choice panel below is always shown.
            ShopConnection local = new ShopConnection();
            local.setShopName("Default Store");
            local.setLocalPoint(Boolean.TRUE);
            local.setStorePushId(UIContext.get().getLicense().getDataExId());
            local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());

            connList.add(local);

            if (!connList.isEmpty()) {
                SimpleJListChoiceInputPanel<ShopConnection> choicePanel = new SimpleJListChoiceInputPanel<ShopConnection>();
                choicePanel.setModels(connList);
                choicePanel.setQuestion("Select virtual store to sell from...");
                choicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {

                    @Override
                    public String renderItem(final ShopConnection o) {
                        // Each row is a bold name followed by the short name in parentheses, then
                        // the store id. The address follows, wrapped at 50 characters with br
                        // tags; long words are split too, and a null address prints as "null".
                        return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")</b><br/>" + "Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(),50,"<br/>",true);
                    }
                });

                choicePanel.setButtonText("Open point of sale...");

                // Whatever the dialog returns is cast to ShopConnection; a null result leads to
                // the plain worker in the else branch below.
                connection = (ShopConnection) ops.takeInputBeforeContinue(choicePanel, 500, 480);
            }


            SalesFastViewPOSWindowsItemsPanel salesPanel = new SalesFastViewPOSWindowsItemsPanel();

            // A chosen connection, including the Default Store entry, becomes a StoreCell from its
            // virtual store id and shop name. The cell is set on the panel and passed to the
            // worker with false. Both branches hide the item controls before the worker starts.
            if (connection != null) {
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                salesPanel.setVirtualSellingStore(cell);
                salesPanel.hideItemControl();

                final POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(salesPanel, ops, cell, false);
                opsview.execute();
            } else {
                salesPanel.hideItemControl();

                final POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(salesPanel, ops);
                opsview.execute();
            }

            // The panel is shown only after its loading worker has been started.
            ops.viewDataBeforeContinue(salesPanel, appWidth, appHeight, false);
        }
    }


    @UIRole(
        roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = { "SALES_can_sell_items" }
    )
    public static final class MiniOpenSalesWindow extends HAExtendedUIPluginAction {

        public MiniOpenSalesWindow() {
            super(L.say("New Checkout Window...", new String[] { "" }), "cartn16.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {

            // Unlike getApplicationPanel, the POS type defaults to "Mini" here.
            String type = HADataBinder.getByPointLicense("ui.sales.pos.type", "Mini");

            // Starts at 1200x768. When a monitor configuration exists, 95 percent of the main
            // frame's size is used if the frame has a positive width, otherwise 95 percent of the
            // screen bounds. For example a 1366x768 frame would give 1297x729 after truncation.
            // With no monitor configuration the frame size is never consulted.
            int appWidth = 1200;
            int appHeight = 768;

            GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();

            if (conf != null) {
                Rectangle bounds = conf.getBounds();
                System.out.println("Screen bounds..." + bounds);
                JFrame main = UIContext.get().getDefFrame("");
                Dimension frameSize = null;
                if (main != null)
                    frameSize = main.getSize();
                if (frameSize != null && frameSize.width > 0) {

                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95, frameSize.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95, frameSize.height).intValue();

                } else if (bounds != null) {
                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95, bounds.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95, bounds.height).intValue();
                }
            }


            // Each type branch generates a fresh sales reference and opens a panel only if that
            // reference is reported available. The panel is loaded with the reference and an empty
            // map, its item controls are hidden, and it is shown. The type names are distinct, so
            // at most one branch matches, and an unrecognised type opens nothing.
            if (type.equalsIgnoreCase("Mini")) {
                String defaultTransactId = UIContext.get().generateSalesRef();
                LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
                if (isavailable.operate()) {

                    SalesViewForItemsPanelTest salesPanel = new SalesViewForItemsPanelTest();
                    salesPanel.loadSalesWindow(defaultTransactId, new LinkedHashMap<>());

                    salesPanel.hideItemControl();
                    ops.viewDataBeforeContinue(salesPanel, appWidth, appHeight, false);
                }
            }
            // Here "Touch" opens SalesViewForStockViewItemsPanel, not the fast-view panel that
            // getApplicationPanel picks for the same value.
            if (type.equalsIgnoreCase("Touch")) {
                String defaultTransactId = UIContext.get().generateSalesRef();
                LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
                if (isavailable.operate()) {

                    SalesViewForStockViewItemsPanel salesPanel = new SalesViewForStockViewItemsPanel();
                    salesPanel.loadSalesWindow(defaultTransactId, new LinkedHashMap<>());

                    salesPanel.hideItemControl();
                    ops.viewDataBeforeContinue(salesPanel, appWidth, appHeight, false);
                }
            }
            if (type.equalsIgnoreCase("Table")) {
                String defaultTransactId = UIContext.get().generateSalesRef();
                LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
                if (isavailable.operate()) {

                    SalesViewForStockTableViewItemsPanel salesPanel = new SalesViewForStockTableViewItemsPanel();
                    salesPanel.loadSalesWindow(defaultTransactId, new LinkedHashMap<>());

                    salesPanel.hideItemControl();
                    ops.viewDataBeforeContinue(salesPanel, appWidth, appHeight, false);
                }
            }
            if (type.equalsIgnoreCase("Food-Touch")) {
                String defaultTransactId = UIContext.get().generateSalesRef();
                LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
                if (isavailable.operate()) {

                    SalesViewForFoodViewItemsPanel salesPanel = new SalesViewForFoodViewItemsPanel();
                    salesPanel.loadSalesWindow(defaultTransactId, new LinkedHashMap<>());

                    salesPanel.hideItemControl();
                    ops.viewDataBeforeContinue(salesPanel, appWidth, appHeight, false);
                }
            }
        }
    }


}
