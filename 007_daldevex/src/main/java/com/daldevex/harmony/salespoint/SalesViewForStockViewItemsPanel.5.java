package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.VirtualStoreSearchOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.VirtualServiceStoreSearchTweakOperation;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
        TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener,
        UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener, PostSalesListener {
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private StoreCell defaultStoreId;
    private SalesViewStockSearchManipulator mani;

    private Map<String, Object> buttonUIConfigMap = new HashMap<>();
    private ModalWindowDialogUI dialogUI;

    private void thumbViewButtonActionPerformed(ActionEvent evt) {
    }

    private void iSearchFieldFocusGained(FocusEvent evt) {
        // Selecting all makes the next typed or scanned text replace the previous query instead of
        // appending to it.
        iSearchField.selectAll();
        // Focusing the search field closes the bulk-mode panel, so numeric entry does not compete
        // with the search for keystrokes.
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();
    }

    // This value is used until a view switch reloads the width from configuration.
    private double cellWidthAutoMark = 190.0;
    private StoreCell virtualSellingStore;
    private String cellChoiceType;
    private double numPadValue;
    private int dividerPosition;
    private boolean numberPadEntered;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    private JButton activateCouponButton;
    private JButton addPictureButton;
    private JButton addServiceChargeButton;
    private JButton addServicesPriceButton;
    private JButton allStoresCheckButton;
    private JButton allStoresCheckButton1;
    private RoundedBlackPanel attendantsButtonPanel1;
    private JButton bankPaymentButton;
    private JButton bankPaymentButton1;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private TGrayThemeLabel cartInfoLabel;
    private JButton changeQuickSettings;
    private JButton checkoutMoreButton;
    private JButton clearCustomerButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private FadeTextField couponCodeField;
    private RoundedBlackPanel couponsPanel;
    private RoundedBlackPanel customerButtonPanel;
    private FadeTextField customerIDField;
    private RoundedBlackPanel dayReportButtonPanel;
    private RoundedBlackPanel dayReportButtonPanel1;
    private RoundedBlackPanel dayReportButtonPanel3;
    private JButton deleteInvoiceButton;
    private JButton detailedSaleButton;
    private RoundedBlackPanel detailedSalesButtonPanel;
    private JToggleButton directScanToOutCheck;
    private JComboBox displayCurrencyCombo;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private JButton ejectDrawerButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton empadViewButton;
    private JToggleButton enableInstantPromoCheck;
    private JButton exitAppButton;
    private RoundedBlackPanel exitAppButtonPanel;
    private PlainThemePanel extraControlPanel;
    private JButton fastPOSPayButton1;
    private RoundedBlackPanel fastPayButtonPanel1;
    private RoundedBlackPanel fastPayButtonPanel3;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    private Box.Filler filler1;
    private JButton hardwareSettingsButton;
    private SmallFadeTextField iSearchField;
    private JButton inventoryLookupButton;
    private JButton invoicesOpenButton;
    private JScrollPane itemTableScrollPane;
    private PlainThemePanel itemsDisplayPanel;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar11;
    private JToolBar jToolBar12;
    private JToolBar jToolBar13;
    private JToolBar jToolBar14;
    private JToolBar jToolBar15;
    private JToolBar jToolBar16;
    private JToolBar jToolBar17;
    private JToolBar jToolBar18;
    private JToolBar jToolBar19;
    private JToolBar jToolBar2;
    private JToolBar jToolBar20;
    private JToolBar jToolBar21;
    private JToolBar jToolBar22;
    private JToolBar jToolBar23;
    private JToolBar jToolBar24;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel loggedInUserLabel;
    private JLabel loggedInUserLabel1;
    private RoundedBlackPanel logoutSectionPanel;
    private JLabel messageLabel;
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel newSalesWindowPanel;
    private RoundedBlackPanel numberPadPanel;
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private PlainThemePanel plainThemePanel1;
    private JButton printCashierReportButton;
    private JButton printEpaySlipButton;
    private RoundedBlackPanel productInfoDisplayPanel;
    private JLabel productNameLabel;
    private JButton productsViewButton;
    private JButton qrCodePayButton;
    private JComboBox queryOrderingCombo;
    private RoundedBlackPanel remoteOrderButtonPanel;
    private RoundedBlackPanel remoteOrderButtonPanel1;
    private JButton resetAllChannelsButton;
    private JButton resetButton;
    private JButton resetCouponCodeField;
    private JButton resetPayButton;
    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JButton salesHomeView;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private ButtonGroup salesModeToggleGroup;
    private JButton salesReportButton;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private JButton scanSearchButtonA;
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JButton serviceListButton;
    private JToggleButton showCategoriesButton;
    private RoundedBlackPanel showServicesPanel;
    private JButton sortCartByPriceAscButton;
    private JButton sortCartByPriceDescButton;
    private JButton sortCartByQtyAscButton;
    private JButton sortCartByQtyDescButton;
    private JButton startNewSalesButton;
    private JTable stockSearchResultsTable;
    private JButton switchToServicesButton;
    private JButton switchUserButton;
    private JButton systemSettingsButton;
    private JLabel tableLabel;
    private JButton thumbViewButton;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleProductImageButton;
    private JToggleButton toggleProductInfoButton;
    private JToggleButton touchQuickButton;
    private RoundedBlackPanel trackPaymentsSidePanel;
    private JToggleButton triggerRealtimeSearchButton;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JButton uploadSalesReportButton;
    private JToggleButton useNumberPadToSellButton;
    private JButton verifyEPayButton;
    private JLabel waiterNameLabel;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    private void salesHomeViewActionPerformed(ActionEvent evt) {
        // getInt yields an int that is widened into the double field. An unset key gives 200.0,
        // replacing the initial 190.0.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 80);

        stockSearchResultsTable.setRowHeight(cellHeight);
        // The home view searches only the local store and turns off searching of other components.
        quicksearchAction.setSearchOtherComponents(false);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");

        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);

        AbstractReadListOperation<ShopItemView> topItems;
        // Any cell that is not equal to a cell built from this terminal's exchange id counts as a
        // virtual store and is queried by its virtual id. That branch needs defaultStoreId to be
        // non-null.
        if (!localStoreCell.equals(defaultStoreId)) {
            String logicStore = defaultStoreId.getStoreVirtualId();
            if (exemptRawMaterials) {
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(
                        logicStore);
            } else {
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(
                        logicStore);
            }
        } else if (exemptRawMaterials) {
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
        } else {
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
        }

        // An unset key caps each query at 25 rows.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        topItems.setMaxCount(searchPage);
        // The operation is set on the model before the model is handed to the table, so the
        // table's first read already uses the new query.
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        iSearchField.requestFocus();
        // Column settings are applied after setModel, since JTable rebuilds its default columns
        // from a new model while autoCreateColumnsFromModel is on.
        updateCols();
    }

    private void iSearchFieldFocusLost(FocusEvent evt) {
        // The realtime block map is cleared each time the field loses focus.
        mani.resetRealtimeBlockMap();
    }

    private void sellItemActionPerformed(ActionEvent evt) {
        // Nothing is sold when the context manager holds no item. Otherwise the item goes to
        // onApprove with a quantity of 1.
        ShopItemView view = (ShopItemView) inventoryViewTableControl.getPresentObject();
        if (view != null) {
            onApprove(view, 1d);
        }
    }

    private void outgoingSalesCartTableFocusGained(java.awt.event.FocusEvent evt) {
        // The cart table passes focus straight back to the search field, so typed or scanned input
        // keeps landing in the search.
        iSearchField.requestFocusInWindow();
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        Global.log(this, "Sales Compo Shown");
        iSearchField.requestFocus();
    }

    private void stockSearchResultsTableFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void iSearchFieldKeyTyped(KeyEvent evt) {
    }

    private void iSearchFieldKeyReleased(java.awt.event.KeyEvent evt) {
        // Any open dialog is hidden on every key release in the search field, before the key
        // itself is handled.
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
        // Key code 40 is KeyEvent.VK_DOWN. Pressing down moves the selection into the first result
        // row, so the keyboard can go from the field to the table.
        if (evt.getKeyCode() == 40) {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }

        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            customerIDField.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F4) {

        }
    }

    // Returns the virtual selling store while one is set; otherwise it returns defaultStoreId,
    // which may still be null.
    public StoreCell getCurrentStoreCell() {
        if (virtualSellingStore != null) {
            return virtualSellingStore;
        }
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        return this.defaultStoreId;
    }

    // Passing null makes getCurrentStoreCell fall back to defaultStoreId.
    public void setVirtualSellingStore(StoreCell virtualSellingStore) {
        this.virtualSellingStore = virtualSellingStore;
    }

    private void switchToServicesView() {
        // This local shadows the field. The services view follows the virtual selling store when
        // one is set, while the stock view below always uses the defaultStoreId field.
        StoreCell defaultStoreId = getCurrentStoreCell();
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
        // The defaults here differ from the stock views. With nothing configured, services show
        // 90-pixel rows and 10 results, while home shows 80-pixel rows and 25 results.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);

        stockSearchResultsTable.setRowHeight(cellHeight);

        Integer searchPage = HADataBinder.getInt("default.search.result.size", 10);

        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        String logicStore = defaultStoreId.getStoreVirtualId();

        // "storeid" holds the StoreCell and "sid" holds the exchange id string. Each view switch
        // overwrites both.
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);

        if (!localStoreCell.equals(defaultStoreId)) {
            System.out.println("Loading for virtual store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForStoreForInventoryOperations(
                    logicStore);

            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            quicksearchAction.setTweakops(new VirtualServiceStoreSearchTweakOperation(logicStore));

            salesCategoryLayoutTable1.refreshForServices(logicStore);

        } else {
            System.out.println("Loading local store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();

            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());

            salesCategoryLayoutTable1.refreshForServices(logicStore);

        }
        updateCols();
    }

    private void switchToStockOnly() {
        // When "ui.sales.pos.services.flow" is on, this method always shows services and never
        // reaches the stock queries.
        Boolean useservices = HADataBinder.getBool("ui.sales.pos.services.flow", false);
        if (useservices) {
            switchToServicesView();
            return;
        }

        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");

        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        // defaultStoreId is dereferenced here on every path, so it must be set before this view is
        // opened.
        String logicStore = defaultStoreId.getStoreVirtualId();

        // The cart's default store follows the store this view was loaded for.
        salesShoppingCartModel.setDefaultStore(defaultStoreId);

        AbstractReadListOperation searchOps = null;

        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);

        if (!localStoreCell.equals(defaultStoreId)) {
            quicksearchAction.setTweakops(new VirtualStoreSearchOnlySearchTweak(logicStore));
            if (exemptRawMaterials) {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(
                        logicStore);
            } else {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(
                        logicStore);
            }
        } else {
            // The local branch queries by the raw exchange id string, not by a virtual store id.
            quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
            if (exemptRawMaterials) {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(
                        store);
            } else {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(
                        store);
            }
        }

        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        searchOps.setMaxCount(searchPage);

        inventoryNavigatorModel.setOps(searchOps);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        updateCols();
    }

    // The outcome depends on the services-flow flag checked in switchToStockOnly. With the flag
    // off, this button loads stock, not services.
    private void switchToServicesButtonActionPerformed(ActionEvent evt) {
        switchToStockOnly();
    }

}
