package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.util.Date;
import java.util.List;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is declared for admin, sales and manager roles holding the sell-items key.
 */
@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = "SALES_can_sell_items"
)
public final class SalesFastViewPOSWindowsItemsPanel 
        extends Theme_99CC00_HarmonyPanel 
        implements TableCellRenderer, 
            SalesInteractionListener, 
            TableContextTriggerListener<ShopItemView>,
            TableItemSelectionListener<ShopItemView>, 
            ShopCategoryItemsListEventListener, 
            InputFeedbackListener<Double>,
            CartonOpeningListener, 
            CustomerSelectionListener, 
            TableModelListener,
            CustomerDataListener,
            UIPropagationListener,
            TopApplicationModule,
            InvoiceProcessingObject,
            InventoryDataSelectionCallback,
            EmbeddedNumPad.NumberPadListener, PostSalesListener {
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private CreateQuickContactAction enterCustomerAction;
    private SalesViewStockSearchManipulator mani;
    private boolean bluetoothPayEnabled;
    private String cellChoiceType;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private TGrayThemeLabel cartInfoLabel;
    private JButton checkoutMoreButton;
    private FadeTextField couponCodeField;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JButton mobilePayOrCashButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JButton resetButton;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    private Customer currentCustomerBuyer;
    // Nulled on success, on resetSales and on lightReset.
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    // Set to true only on a successful sale with a parent frame.
    boolean disableFatherFrameCloseNotification;
    GenericItemCategoryViewPresenter presenter;

    @Override
    public void onSalesSuccessful(PostSalesListener.TransactionType salesObject, PostSalesOuput bfeedback, String transactId,
            Date transactionTime, Long amountReceived) {
        switch (bfeedback.getFeedback()) {
            case ERROR:
                // A non-null but empty issue list shows nothing. Only a null list falls back to
                // the plain message alert below.
                if (bfeedback.getProductWithIssuesList() != null) {
                    if (!bfeedback.getProductWithIssuesList().isEmpty()) {
                        NiceDialogInteractionManager<Object> ops = new NiceDialogInteractionManager();
                        GenericInventoryTableModel imodel = new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine());
                        ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");
                        imodel.setInvoiceEqualsRemain();
                        // The grid lists the products with too little stock and blocks until the
                        // user confirms.
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), ""));
                }
                break;
            case RESET:

                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:
                // on successful sales
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                inventoryNavigatorModel.fireTableDataChanged();
                // An invoice is present only when the sale came from one. It is closed, marked
                // treated, stamped with the transaction time and saved. It is then nulled so a
                // later success cannot close it again.
                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    currentInvoice.setInvoiceClosed(Boolean.TRUE);
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(Boolean.TRUE);
                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }
                if (fatherFrame != null) {
                    // With a parent frame, the sale is not reset here; the frame is only hidden.
                    // The flag is raised before hiding so it is already true while the frame goes
                    // away.
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);
                } else {
                    resetSales();
                    switch (salesObject) {
                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                        case SALES:
                            // show success info to user.
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", "");
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null) {
                                if(!setDefault.isEmpty()){
                                String[] pieces = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                // Each line of the greeting setting is one greeting and one is
                                // picked at random. For example, three lines give an index from 0
                                // to 2. A null or empty setting keeps the default thank-you text.
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }}
                            sendToDisplay(dspDefault);
                            break;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    // A lighter reset than resetSales. It clears the held item, presenter, num pad, invoice and
    // cart. It makes no new transaction code, session, customer or display message. The reset
    // button stays disabled until the end.
    public void lightReset() {
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        presenter = null;
        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;
        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        resetButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);

    }



    // Settings are reloaded and the renderer type is read in doInBackground, off the event thread.
    // The renderer is swapped in done(), on the event thread. An unknown type leaves the current
    // renderer in place.
    public class ResetUIView extends SwingWorker<Boolean, Void> {

        @Override
        protected void done() {
            // This is a separate if, not part of the chain below. A "classic" value matches none
            // of the later branches, so its renderer stays.
            if (cellChoiceType.equalsIgnoreCase("classic")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer();
            }
            if (cellChoiceType.equalsIgnoreCase("with_pictures")) {
                shopItemViewRenderer = new ShopItemViewPicGridListRenderer();
            } else if (cellChoiceType.equalsIgnoreCase("simple")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer4();
            }else if (cellChoiceType.equalsIgnoreCase("pictures_only")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer6();
            }else if (cellChoiceType.equalsIgnoreCase("rest_hope")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer5();
            }
        }

        @Override
        protected Boolean doInBackground() throws Exception {
            generalSalesSettings.reloadSettings();
            // The renderer type defaults to "rest_hope" when the user has no setting.
            cellChoiceType = HADataBinder.getByUser("ui.sales.pos.button.type", "rest_hope");
            return Boolean.TRUE;
        }
    }
    

    // Full reset to an empty sale. It clears buttons, invoice and cart, opens a new session and
    // transaction code, resets the customer, and updates the display and labels.
    @Override
    public void resetSales() {
        couponCodeField.setEnabled(false);
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        presenter = null;
        saveSalesButton.setEnabled(true);
        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;
        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        cInvoice.resetAndLoad(getSalesPersonInCharge());
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        // Starts the cart display at zero items and a zero total.
        updateCartInfoDisplay(0l, 0.0);
        // One code per reset; the frame title, the sales session and the broadcast below all share
        // it.
        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", transactionCode));
        }
        // The cart model is swapped for a new session keyed by the transaction code made just
        // above, so the old cart is emptied first. The table control and the outgoing table are
        // then pointed at the new model; code after this line must use the new field.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode, UIPropagationMode.SALES);
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", ""));
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        generateNewSessionNo();
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + "0.00" + "</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        mobilePayOrCashButton.setEnabled(false);
        resetButton.setEnabled(true);
        inventoryNavigatorModel.cleanUp();
        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
        String message3 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
        // The key is read twice. Bluetooth pay is on only when its value reads "YES" in any case;
        // a missing key means off. This is recomputed on every reset.
        bluetoothPayEnabled = UIContext.get().openKey("BLUETOOTH_ENABLED") != null
                && UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
        if(!bluetoothPayEnabled)
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
        else
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
        enablePaymentButtons();
        
        // After every reset the logged-in staff user is the buyer. isCustomerNullItem treats that
        // state like having no customer.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        // The renderer refresh runs last and asynchronously, so the rest of the reset does not
        // wait for the settings reload.
        new ResetUIView().execute();
        
    }

    // Confirmation is required. A reset also switches the view back to stock only.
    @UIRole(
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {

        public CancelSalesAction() {
            super("<html>Reset Sale</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", ""), L.say("Yes, Reset", ""), L.say("No", ""));
            if (ok) {
                logUserAction("Sale was reset by user");
                resetSales();
                switchToStockOnly();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
    }

    // This does not reset the sale. It re-enables the payment buttons and broadcasts a null
    // terminal response so listeners drop the payment in progress.
    @UIRole(
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
    private class OverridePayEvents extends HAExtendedUIPluginAction<Object> {

        public OverridePayEvents() {
            super("<html>Override Pay</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset ongoing payment";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("WARNING!. Before you override ongoing pay, ensure you can completely cancelled the payment process on your POS terminal. Failure to do this could lead to ongoing payment being disconnected from your sales invoice. Continue?", ""),
                    L.say("Yes, Override", ""), L.say("No", ""), 450, 340);
            if (ok) {
                enablePaymentButtons();
                UIContext.get().propagateToUIListeners(null, UIPropagationMode.POS_TERMINAL_RESPONSE);
            }
        }
    }

    // The cart is cleared through resetSales before the active window is hidden, so reopening it
    // starts a fresh sale.
    @UIRole(
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
    private class ExitSalesAction extends HAExtendedUIPluginAction<Object> {

        public ExitSalesAction() {
            super("Exit");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", ""), L.say("Yes, Close", ""), L.say("No", ""));
            if (ok) {
                resetSales();
                getActiveWindow().setVisible(false);
            }
        }
    }

    @Override
    public void onRedo(Long data) {
    }

    @Override
    public void onCancel() {
    }

    // The presenter is stored even when null; a null presenter then does nothing more. Service
    // categories only set the list operation and show the category view.
    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }
        if (presenter.isServicesRelated()) {
            String catTags = presenter.getFullView();
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            Global.log(this, "Execut Operation: " + gdp.getClass().getName());
            inventoryNavigatorModel.setOps(gdp);
            showMessageToSalesPerson("Services #1", "item_info16.png", catTags);
        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);
            if (presenter.shouldPopupSales()) {
                // sell the first item of the category straight away
                List<ShopItemView> items = (List<ShopItemView>) gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1.0);
                }
            } else {
                showMessageToSalesPerson(presenter.getFullView());
                if (presenter.isLastCat()) {
                }
            }
        }
    }

    // True when there is no buyer, or when the buyer is the logged-in staff user, who is the
    // default set by resetSales.
    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }
        return currentCustomerBuyer != null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser());
    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory, GenericItemCategoryViewPresenter invoker) {
    }

    // Only final (non-realtime) results open a dialog. No match opens the quick contact form,
    // prefilled by parsing the typed text. Several matches open a pick list. A cancelled dialog
    // returns null and no customer is set.
    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
        if (!realtimeResults) {
            final NiceDialogInteractionManager<Object> ops = new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);
            if (cList.isEmpty()) {
                CustomerNameParser parser = new CustomerNameParser(data);
                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                qt.setByParser(parser);
                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            } else {
                SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel();
                chooseFromlist.setModels(cList);
                chooseFromlist.setQuestion("Select customer account that best match your description");
                chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {

                    @Override
                    public String renderItem(Object o) {
                        Customer c = (Customer) o;
                        return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
                    }
                });
                Customer cc = (Customer) ops.takeInputBeforeContinue(chooseFromlist, 300, 500);
                if (cc != null) {
                    processCustomer(cc);
                }
            }
        } else {
            if (!cList.isEmpty() && customerIDField.getText().isEmpty()) {
            }
        }
    }

    @Override
    public void onCreateNewStock(final GenericItemCategoryViewPresenter presenter) {
    }

    // Despite the name, a confirmed answer resets the whole sale, not just the held item.
    @Override
    public void clearHoldingItem() {
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
        if (confirm) {
            resetSales();
        }
    }

    // The selected cart line becomes the held item. The pad is cleared for it before its details
    // are shown.
    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        holdingItem = selected.getItem();
        embeddedNumPad1.resetNumberPadDontNotify();
        displayMoreInfo(holdingItem);
    }

    public void hideItemControl() {
    }

}
