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
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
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

import ha.lang.L;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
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

/**
 * Access is declared for the admin, sales and manager key types together with the
 * SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY }, roleKeys = {"SALES_can_sell_items"})
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener ,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener ,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject , 
        InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener
{

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel ;
    private SalesShoppingCartPackTableModel salesShoppingCartModel ;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl ;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private JFrame fatherFrame ;
    private SalesSettings generalSalesSettings ;
    private StoreCell defaultStoreId ;
    /**
     *  A variable to track the current cell height of products
     *  display cells.
     */
    private int cellHeight ;
    // This chooses the stock-only list operation in switchToStockOnly.
    private boolean exemptRawMaterials ;
    
    private Boolean useservices ;
    
    // This is the maximum result count for both view switches. salesHomeView reads its own local
    // copy from settings.
    private Integer searchPage ;
    
     private SalesViewStockSearchManipulator mani;
    
    private void thumbViewButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void iSearchFieldFocusGained(java.awt.event.FocusEvent evt)
    {
        // Selecting everything lets the next keystroke replace the previous query instead of
        // appending to it.
        iSearchField.selectAll();
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();
    }

    private double cellWidthAutoMark = 190;
    // When this is non-null, it overrides defaultStoreId in getCurrentStoreCell.
    private StoreCell virtualSellingStore;
    private String cellChoiceType;
    private double numPadValue;
    private int dividerPosition;
    private boolean numberPadEntered ;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    private JButton activateCouponButton;
    private JButton addPictureButton;
    private JButton addServiceChargeButton;
    private JButton addServicesPriceButton;
    private JButton allStoresCheckButton1;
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
    private Box.Filler filler2;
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
    private javax.swing.JLabel messageLabel;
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
    private RoundedBlackPanel searchButtonPanel;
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
    private JToggleButton toggleProductInfoButton;
    private JToggleButton togglerDisplayImage;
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

    private void salesHomeViewActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reloaded from settings each time the home view is shown, with 200 as the default, so the
        // field's initial 190 only holds until then.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth",200);
        // These are locals. The cellHeight, exemptRawMaterials and searchPage fields keep their
        // own values and are not changed by this method.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight",80);
        stockSearchResultsTable.setRowHeight(cellHeight);
        quicksearchAction.setSearchOtherComponents(false);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        AbstractReadListOperation<ShopItemView> topItems;
        if (!localStoreCell.equals(defaultStoreId)) {
            String logicStore = defaultStoreId.getStoreVirtualId();
            if (exemptRawMaterials) {
                topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            } else {
                topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
            }
        } else {
            if (exemptRawMaterials) {
                topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
            } else {
                topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            }
        }
        // With the default of 25, the inventory list is capped at 25 items.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        topItems.setMaxCount(searchPage);
        // The query is put on the model before the model is set on the table, so the table binds
        // to a model that already holds the new operation. updateCols runs last and so sees that
        // model.
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        iSearchField.requestFocus();
        updateCols();
        
    }

    private void iSearchFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        // The realtime block map is cleared whenever the search field loses focus.
        mani.resetRealtimeBlockMap();
        
    }

    private void sellItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        // This sells one unit of the item under the context menu. Nothing happens if no item is
        // present.
        ShopItemView view = inventoryViewTableControl.getPresentObject();
        if(view!=null)
            onApprove(view,1d);
    }

    private void outgoingSalesCartTableFocusGained(java.awt.event.FocusEvent evt)
    {
        // Focus is sent straight back to the search field, so scanning and typing keep going into
        // the search even after the cart is clicked.
        iSearchField.requestFocusInWindow();
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {
        Global.log(this,"Sales Compo Shown");
        iSearchField.requestFocus();
    }

    private void stockSearchResultsTableFocusGained(java.awt.event.FocusEvent evt)
    {
        
    }

    private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        
    }

    private void iSearchFieldKeyTyped(java.awt.event.KeyEvent evt)
    {
        
    }
    // This may be null. When set, it is hidden on every key release in the search field.
    private ModalWindowDialogUI dialogUI ;
    private void iSearchFieldKeyReleased(java.awt.event.KeyEvent evt)
    {
        if(dialogUI!=null)
            dialogUI.setVisible(false);
        // Down arrow moves selection to the first result row, index 0, so the keyboard can carry
        // on into the results.
        if(evt.getKeyCode() == KeyEvent.VK_DOWN)
        {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        // F3 jumps from the search field to the customer id field.
        if(evt.getKeyCode() == KeyEvent.VK_F3)
        {
            customerIDField.requestFocus();
        }
        if(evt.getKeyCode() == KeyEvent.VK_F4)
        {
        }
    }
    // Keys written here are "storeid", which holds a StoreCell, and "sid", which holds a String.
    private Map<String,Object> buttonUIConfigMap = new HashMap();

    // A virtual selling store, when one is set, takes precedence over defaultStoreId. Otherwise
    // defaultStoreId is returned as is, and it may be null.
    public StoreCell getCurrentStoreCell()
    {
        if(virtualSellingStore!=null)
            return virtualSellingStore ;
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        return defaultStoreId ;
    }

    // Passing null makes getCurrentStoreCell fall back to defaultStoreId.
    public void setVirtualSellingStore(StoreCell virtualSellingStore) {
        this.virtualSellingStore = virtualSellingStore;
    }
    
     private void switchToServicesView()
     {
         // This resolves the store through getCurrentStoreCell, so a virtual selling store is
         // honoured here. switchToStockOnly reads defaultStoreId directly instead.
         StoreCell defaultStoreId = getCurrentStoreCell();
        stockSearchResultsTable.setRowHeight(cellHeight);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        String logicStore = defaultStoreId.getStoreVirtualId();
        // Both view switches record the current store cell under "storeid" and the raw store
        // exchange id under "sid".
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);
        // Any store cell not equal to the local one is treated as virtual and queried by its
        // virtual id. The result depends on StoreCell.equals.
        if (!localStoreCell.equals(defaultStoreId)) {
            System.out.println("Loading for virtual store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForStoreForInventoryOperations(logicStore);
            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);

            quicksearchAction.setTweakops(new VirtualServiceStoreSearchTweakOperation(logicStore));
             salesCategoryLayoutTable1.refreshForServices(logicStore);
        } else {
            System.out.println("Loading local store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);

            quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
             salesCategoryLayoutTable1.refreshForServices(logicStore);
        }
         updateCols();
     }

    private void switchToStockOnly()
    {
        // useservices is a Boolean that gets unboxed here, so it must be set before this runs or a
        // NullPointerException is thrown. When it is true, the services view replaces the stock
        // view.
        if(useservices)
        {
            switchToServicesView();
            return ;
        }
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
        shopItemViewRenderer.updateUISettings();
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        String logicStore = defaultStoreId.getStoreVirtualId();
        // The cart model is pointed at the same store that the search is scoped to.
        salesShoppingCartModel.setDefaultStore(defaultStoreId);
        Object itemsOperation;
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);
        if (!localStoreCell.equals(defaultStoreId)) {
            quicksearchAction.setTweakops(new VirtualStoreSearchOnlySearchTweak(logicStore));
            if (exemptRawMaterials) {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            } else {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
            }
        } else {
            quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
            if (exemptRawMaterials) {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(store);
            } else {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(store);
            }
        }
        ((AbstractReadListOperation) itemsOperation).setMaxCount(searchPage);
        inventoryNavigatorModel.setOps((AbstractReadListOperation<ShopItemView>) itemsOperation);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        updateCols();

    }
    
    // Despite the button's name, this goes to the services view only when useservices is true and
    // shows the stock view otherwise.
    private void switchToServicesButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        switchToStockOnly();
    }

    // The customer must be non-null, because its fields are read right away.
    private void processCustomer(Customer customer)
    {
        // The field is both locked and disabled once a customer is chosen, so the display text
        // below cannot be edited into a different id.
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);
        System.out.println("calling customer...");
        setCurrentCustomer(customer);
        // The text is the first name followed by the mobile number in brackets, for example
        // "firstname(mobile)".
        customerIDField.setText(customer.getFirstname() + "(" + customer.getMobilePhone() + ")");
        tableLabel.setText("<html>" + customer.getCustomerName() + "</html>");
        // The short name is cut to at most 9 characters for the greeting and 12 for the birthday
        // line.
        this.sendToDisplay(L.say("Hi, #1", customer.getShortName(9)));
        Calendar cal = Calendar.getInstance();
        int birthdayDate = customer.getBirthDate();
        int birthdayMonth = customer.getBirthMonth();

        // Calendar.MONTH counts from 0 (January is 0) and Calendar.DATE is the day of the month
        // from 1, so this matches only if getBirthMonth uses the same zero-based months and
        // getBirthDate the same day numbers.
        if (cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
            sendToDisplay(L.say("Happy Birthday #1", customer.getShortName(12)));
        }
        // The window title is set only when a parent frame is present.
        if (fatherFrame != null) {
            fatherFrame.setTitle("" + customer.getCustomerName());
        }

        openCustomersButton.setAction(new OpenCustomerDetailsAction(customer));
        if (customer.isLoyaltyMember()) {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
        } else {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
            openCustomersButton.setIcon(new ImageIcon(SalesFastViewPOSWindowsItemsPanel.class.getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        }
        // Alt+U then opens the customer details through the action set above.
        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("About...");
        // The customer is attached to the cart together with the general sales settings.
        salesShoppingCartModel.addCustomer(customer, generalSalesSettings);
        // update messages ///
        if (cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", customer.getFirstname()));
        } else {
            // #1 and #2 are filled in with the short name and the mobile number, and the message
            // carries the customer_info16.png icon.
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", customer.getShortName(9), customer.getMobilePhone());
        }
    }
}
