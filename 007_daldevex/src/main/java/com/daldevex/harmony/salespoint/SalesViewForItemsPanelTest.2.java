package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.devices.bluetooth.StockerBTRequest;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;
    private Boolean showCategories;
    private boolean loadedOnStart;
    private int dividerPosition;

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JToggleButton enableInstantPromoCheck;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JButton resetButton;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private JTable stockSearchResultsTable;
    private JToggleButton toggleCategoryDashboardButton;

    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        /**
         * The dialog is run on the AWT thread because it blocks for a customer choice in a 700 by
         * 700 window.
         */
        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
            // A dismissed dialog returns null and leaves the current customer unchanged. Focus
            // always returns to the item search.
            if (cc != null) {
                processCustomer(cc);
            }
            iSearchField.requestFocus();
        }

    }
    private CustomerInvoice currentInvoice;
    private BasicNumberInputPad cashPad;

    public void addActionToReturnField() {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        field.getInputMap(JComponent.WHEN_FOCUSED)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "findFromOut");
        field.getActionMap().put("findFromOut", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                //find barcode;
                String barcode = field.getText();

                // The barcode lookup runs on the key event thread, so the UI waits for it to
                // finish.
                List<ShopItemView> itemsMatch = (List<ShopItemView>) new LocateShopItemViewByBarCodeOperation(barcode).operate();

                for (ShopItemView shopItemView : itemsMatch) {
                    //fetch items matched - add into state
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    // The field is cleared only when at least one item matched, so an unknown
                    // barcode stays in the box for correction.
                    field.setText("");
                }
                iSearchField.requestFocus();
            }
        });
        field.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        field.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
            
        });
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        
        // Ctrl+F returns focus to the item search from the customer field, the same as from the
        // outgoing search box and the results table.
        customerIDField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        customerIDField.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
            
        });
        
        stockSearchResultsTable.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
            
        });
        // WHEN_IN_FOCUSED_WINDOW makes these bindings fire from any component in the window, not
        // just the focused one.
        dd.addBindings(salesInnerParentContainer, this,javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Issues a new sales session number and stores it in the UI context and
     * the user settings.
     */
    private void generateNewSessionNo() {
        // A fresh 24-character key is stored in both the UI context and the user settings, so both
        // hold the same session number.
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        com.daldevex.harmony.HADataBinder.setByUser("current.session", currentSessionNo);
    }

    @Override
    public void loadPanelResources() {
        super.loadPanelResources();
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);
        if (getSalesPersonInCharge() != null) {
            loggedInUserLabel.setText("Lock Your Screen");
        }
        iSearchField.requestFocus();
        if (loadedOnStart) {
            return;
        }

    }

    private void switchScreenToDefault() {
        // Settings and list operations are prepared on a new thread each call, not on the caller's
        // thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // The search result size defaults to 25 rows when no setting is stored.
                Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
                showCategories = HADataBinder.getBool("ui.sales.cartview.category.display", false);
                toggleCategoryDashboardButton.setSelected(showCategories);
                salesCategoryLayoutTable1.setVisible(showCategories);
                dividerPosition = HADataBinder.getInt("inventory.posview.row.divider",
                        150);

                 // The column count is always read but only applied when categories are shown.
                 int columnCount = UIContext.get().loadUISettings().
                        getNoOfItemsInCartView();
                if (showCategories) {

                    salesCategoryLayoutTable1.setColumnCount(columnCount);
                }

                String prefScreen;
                AbstractReadListOperation<ShopItemView> topItems;
                // Only "1" (goods) and "3" (services) change the table; any other stored value
                // leaves the current model in place.
                prefScreen = HADataBinder.get("last.screen", "1");
                if (prefScreen.equalsIgnoreCase("1")) {  //Goods
                    boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
                    // Logical store users get lists scoped to their store id; everyone else gets
                    // unscoped lists.
                    if (com.daldevex.harmony.UIContext.get().isLogicalStoreUser()) {
                        String logicStore
                                = com.daldevex.harmony.UIContext.get().getLogicalStoreId();
                        // With raw materials exempted, the stock-only operation is used instead of
                        // the full inventory list.
                        if (!exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        }
                    } else {
                        if (!exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        }
                    }

                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                } else if (prefScreen.equalsIgnoreCase("3")) { //Services
                    topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
                    topItems.setMaxCount(searchPage);
                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                }
                return;
            }

        };
        (new Thread(run)).start();
    }

    @Override
    public JToolBar getModuleMenuPanel() {
        return null;
    }

    @Override
    public void showCategories() {
        // The handler is called with a null event, so it must not read the event.
        toggleCategoryDashboardButtonActionPerformed(null);
    }

    @Override
    public void showServices() {
        CustomerLoader loader = new CustomerLoader();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // A new action is built on every call, so it always picks up the current cart, invoice and
        // settings.
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        exec.executeAction(dSell);
    }

    @Override
    public void showInvoices() {
        invoicesOpenButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new ChooseCustomerAtSalesAction());
    }

    @Override
    public void openStock() {
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
        inventoryLookupButtonActionPerformed(null);
    }

    @Override
    public void hideOutgoing() {
        customerIDField.requestFocus();

    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        if (cInvoice != null && cInvoice.isVisible()) {
        }
        // This always returns false, whatever the invoice table's state.
        return false;
    }

    @Override
    public String getPropagationId() {
        return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {

        switch (mode) {
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);
                System.out.println("Log in....session");
                // Logging in puts the current cart back into the sales session, then resets the
                // invoice table if one exists.
                if (salesShoppingCartModel != null) {
                    UIContext.get()
                            .reInsertSalesSession(salesShoppingCartModel);
                }
                if (cInvoice != null) {
                    cInvoice.reset();
                }
                break;
            case ONLINE_ORDERS_ALERT:
                // The element id is turned into a string by concatenation, so a null id becomes
                // "null", fails to parse and is only logged. For example, an id of 3 shows "3
                // Orders From Customers...".
                try {
                    showNotifiedMessageToSalesPersonWithIcon(( Integer.parseInt(elementId + "") + " Orders From Customers Was Just Received. Open Orders To Track Them"),
                            "kobobit_blue24.png"); 
                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException, "could not convert value: "+elementId);
                }
                break;
            case KOBOBIT_PAYMENT_STREAM:
                // The element id must be a PaymentTrack for this mode, or the cast throws.
                PaymentTrack kpay = (PaymentTrack) elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId()
                        + " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
                break;
            // Fast sale, detailed sale and reset stay disabled from here until a terminal response
            // re-enables them, so the cart cannot be reset through that button while a terminal
            // payment is pending.
            case POS_TERMINAL_REQUEST:
                NiceDialogInteractionManager.alertInfo("POS Payment in progress...");
                disablePaymentButtons();
                break;
            // A failed result re-enables the payment buttons and stops here. A null result is not
            // treated as a failure and goes on to sell the cart. After a sale, the buttons come
            // back only when sellOutCart returns true; otherwise they stay disabled.
            case POS_TERMINAL_RESPONSE:
                StockerBTRequest btreq = (StockerBTRequest) elementId;
                PayResults payresults = btreq.getPaymentResults();
                System.out.println("Pay Info: " + payresults);
                if (payresults != null && !payresults.isSuccessful()) {
                    NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                    enablePaymentButtons();
                    return;
                }
                com.daldevex.harmony.salespoint.BluetoothTerminalTxCompletionManager btsales 
                        = new com.daldevex.harmony.salespoint.BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                boolean ok = btsales.sellOutCart(null, this);
                if (ok) {
                    enablePaymentButtons();
                }
                break;
            default:
                break;
        }
    }

    public void disablePaymentButtons() {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
    }

    public void enablePaymentButtons() {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    public final void showMessageToSalesPerson(String message, String icon, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) {
        System.out.println("Settings.. Father..." + fatherFrame);
        this.fatherFrame = fatherFrame;
    }

    @Override
    public final void showMessageToSalesPerson(String message) {
        // This picks the overload with an icon parameter, so the empty string goes in as the icon
        // name, not as a format argument.
        showMessageToSalesPerson(message, "");
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        // The notified variants force black text; the plain message variants leave the label
        // colour as it is.
        messageLabel.setForeground(Color.black);
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        // This overload has only varargs after the message, so the empty string is passed as a
        // single format argument.
        showNotifiedMessageToSalesPerson(message, "");
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // The empty string is passed as the single format argument.
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    // configure is called last so it runs with every callback and listener already set.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        control.setSelectorCallBack(this);
        control.setSalesUIInteraction(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        control.configure();
    }

    @Override
    public void onCustomerChanged(Customer c) {
        setCurrentCustomer(c);
    }

    @Override
    public void onMobileAdded(String mobile) {

    }

    @Override
    public void onNameAdded(String name) {

    }

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {

        outgoingSalesCartTable.getTable().setModel(salesModel);
        // This listener is what drives tableChanged, which keeps the cart totals display current.
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);

    }

    @Override
    public void setLoggedInUser(UserKeys user) {
        // The version string must have at least three characters, or substring throws. For
        // example, "2104" shows as "210, build 4". The user must not be null.
        String version = ResourceBundle.getBundle("about").getString("software.version");
        String versionname = version.substring(0, 3) + ", build "
                + version.substring(3);
        loggedInUserLabel.setText(L.say("Software Version: #1 - Logged In User: #2",
                new Object[]{versionname, user.getFullname()}));
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // With instant promo on, the totals are refreshed twice: once right away below and again
        // when the async promo calculation reports back.
        if (enableInstantPromoCheck.isSelected()) {
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings,
                    new SimpleBackgroundDataReady() {
                        @Override
                        public void onListAvailable(List data) {
                            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                                    salesShoppingCartModel.getTotalItemsCountInCart());

                        }

                    });
        }
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Values whose whole part is above zero add to the cart. Anything whose long value is zero or
    // less, such as 0.5 or -2, takes the removal branch with the sign flipped, so -2 removes 2.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            if (input != null && input.longValue() > 0L) {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null) {
                    updateCartSale(item, input);
                }
            } else {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null) {
                    removeCartSale(item, -input);
                }
            }
        }

        // The cash pad replaces the quantity instead of adding to it: one unit is removed, then
        // the cart line is set to the entered value.
        if (provider == cashPad && cashPad != null && input != null && input.longValue() > 0L) {
            ShopItemView item = (ShopItemView) cashPad.getObjectInView();
            if (item != null) {
                removeCartSale(item, 1d);
                setCartSale(item, input);
            }
        }
    }
}
