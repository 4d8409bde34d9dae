package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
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
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Only the listed roles holding the "SALES_can_sell_items" key may open this panel. It keeps one
 * shopping-cart session, swaps it for a new one on every reset, and reacts to cart, customer,
 * category and post-sale events.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private CreateQuickContactAction enterCustomerAction;
    private SalesViewStockSearchManipulator mani;
    private boolean bluetoothPayEnabled;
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

    private OutgoingItemWindowDeductor salesTableControl;
    private com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;

    private ShopItemView holdingItem;

    // Despite the name, this clears the whole sale through resetSales, not just the held item, and
    // only after the user confirms.
    @Override
    public void clearHoldingItem() {
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
        if (confirm) {
            resetSales();
        }
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        // The pad is cleared with the non-notifying variant, unlike the resets, which call
        // resetNumberPad.
        holdingItem = selected.getItem();
        embeddedNumPad1.resetNumberPadDontNotify();
        displayMoreInfo(holdingItem);
    }

    private CustomerInvoice currentInvoice;

    // With a display currency chosen, the total is shown in it at the context's rate. Otherwise
    // the sales currency symbol is used at rate 1.0.
    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();
        Money m = UIContext.get().getDisplayCurrencySymbol();
        Double rate = 1.0;
        if (m != null) {
            rate = UIContext.get().getRate(m);
        } else {
            m = UIContext.get().getSalesCurrency();
        }
        if (countTotal > 0.0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal, rate)).
                    append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal, rate));
        }
        // The placeholders are filled in order: symbol, converted total, quantity. For example
        // "$", "12.50" and "3" give "$12.50 (3 Qtys) ".
        String message = L.say("#1#2 (#3 Qtys) ", new String[]{m.getSymbol(), CommonMathsUtil.formatToOrdinaryExchange(costTotal, rate), CommonDataUtils.doubleForDisplay(countTotal)});
        String message2 = L.say("Sales ID: #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");

    }


    @Override
    public void onSalesSuccessful(com.daldevex.harmony.salespoint.PostSalesListener.TransactionType salesObject, final PostSalesOuput bfeedback, String transactId, Date transactionTime, Long amountReceived) {
        // Feedback values other than ERROR, RESET and SUCCESS are ignored.
        switch (bfeedback.getFeedback()) {
            case ERROR:
                // A null issue list shows the plain error message. A list that is present but
                // empty shows nothing at all.
                if (bfeedback.getProductWithIssuesList() != null) {
                    if (!bfeedback.getProductWithIssuesList().isEmpty()) {
                        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                        GenericInventoryTableModel imodel = new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine());
                        ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");
                        // This is set before the table is displayed, so the grid opens with the
                        // adjusted quantities.
                        imodel.setInvoiceEqualsRemain();

                        ops.viewDataBeforeContinue(updateGrid, 800, 500);

                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(this.fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                }

                break;

            case RESET:
                this.resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:

                // The cart is emptied with false here but with true in both reset methods.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                inventoryNavigatorModel.fireTableDataChanged();

                // The invoice the sale came from is closed, stamped with the transaction time and
                // saved. It is then cleared so a later sale cannot close it again.
                if (this.currentInvoice != null) {


                    Global.log(this, "Closing Invoice:----" + this.currentInvoice);
                    this.currentInvoice.setInvoiceClosed(Boolean.TRUE);
                    this.currentInvoice.setLastUpdatedTime(transactionTime);
                    this.currentInvoice.setTreated(Boolean.TRUE);
                    new DefaultUpdateDataOperation(this.currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    this.currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + this.currentInvoice);
                }
                // When the panel sits in a frame, the flag is raised and the frame is hidden, with
                // no reset or message here. Only without a frame does the sale reset and report by
                // transaction type.
                if (this.fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    this.fatherFrame.setVisible(false);

                } else {
                    this.resetSales();
                    switch (salesObject) {

                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;

                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            // The configured greeting text holds one greeting per line. One line
                            // is shown at random instead of the default thank-you text.
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {
                                // pick one of the configured greeting lines at random
                                String pieces[] = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                // nextInt(n) returns 0 to n-1. With three greeting lines the
                                // choice is 0, 1 or 2.
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }
                            sendToDisplay(dspDefault);

                            break;

                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;

                    }
                }
                break;
        }
    }

    // A lighter reset than resetSales. It clears the held item, num pad, invoice, block map and
    // cart, but keeps the same session, customer, coupon field and display. Note that it
    // re-enables the reset button after disabling it.
    public void lightReset() {

        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        this.presenter = null;

        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        this.currentInvoice = null;
        this.checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        this.resetButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);


    }

    // Starts a fresh sale. The old cart is emptied before a new transaction code and session
    // replace it. The settings are reloaded before the session is built from them. The table
    // control and the outgoing table are then pointed at the new model.
    @Override
    public void resetSales() {
        couponCodeField.setEnabled(false);
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        this.presenter = null;
        saveSalesButton.setEnabled(true);
        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        this.currentInvoice = null;
        this.checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        cInvoice.resetAndLoad(getSalesPersonInCharge());

        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        // This runs while the old session is still in place, so the Sales ID shown here belongs to
        // the old cart. The label is overwritten further down with the new session's ID.
        updateCartInfoDisplay(0L, 0.0);

        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            this.fatherFrame.setTitle(L.say("Transaction No: #1", new String[]{transactionCode}));
        }

        generalSalesSettings.reloadSettings();
        // Every field that holds the cart model must be given this new instance. Otherwise they
        // keep working on the old session.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode, UIPropagationMode.SALES);
        // The signed-in staff member becomes the default buyer. isCustomerNullItem treats this as
        // having no real customer.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        generateNewSessionNo();
        fastSaleButton.setEnabled(true);

        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        mobilePayOrCashButton.setEnabled(false);
        this.resetButton.setEnabled(true);
        this.inventoryNavigatorModel.cleanUp();
        this.sendToDisplay("Welcome To " + UIContext.get().getStoreName());
        String message3 = L.say("Sales ID : #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
        // Pay by Bluetooth is on only when the key exists and its text equals "YES" in any case,
        // so "yes" enables it. A missing key disables it.
        this.bluetoothPayEnabled = UIContext.get().openKey("BLUETOOTH_ENABLED") != null && UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
        if (!bluetoothPayEnabled) {
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
        } else {
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
        }
        enablePaymentButtons();
    }

    public void hideItemControl() {
    }

    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_remove_from_outgoing"})
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {


        public CancelSalesAction() {
            super("<html>Reset Sale</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        // After confirmation the sale is reset and the view switches back to stock only.
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", new String[]{""}), L.say("Yes, Reset", new String[]{""}), L.say("No", new String[]{""}));
            if (ok) {
                logUserAction("Sale was reset by user");
                resetSales();
                switchToStockOnly();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
    }

    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_remove_from_outgoing"})
    private class OverridePayEvents extends HAExtendedUIPluginAction<Object> {


        public OverridePayEvents() {
            super("<html>Override Pay</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset ongoing payment";
        }

        // Payment buttons are only re-enabled after the warning is accepted. A null POS terminal
        // response is then sent to the UI listeners.
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("WARNING!. Before you override ongoing pay, ensure you can completely cancelled the payment process on your POS terminal. Failure to do this could lead to ongoing payment being disconnected from your sales invoice. Continue?", new String[]{""}), L.say("Yes, Override", new String[]{""}), L.say("No", new String[]{""}), 450, 340);
            if (ok) {
                enablePaymentButtons();
                UIContext.get().propagateToUIListeners(null, UIPropagationMode.POS_TERMINAL_RESPONSE);
            }
        }
    }

    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_remove_from_outgoing"})
    private class ExitSalesAction extends HAExtendedUIPluginAction<Object> {


        public ExitSalesAction() {
            super("Exit");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        // The sale is reset before the window is hidden, so the next time it opens it shows a
        // fresh session.
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}), L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));
            if (ok) {
                resetSales();
                this.getActiveWindow().setVisible(false);
            }
        }
    }

    boolean disableFatherFrameCloseNotification = false;

    @Override
    public void onRedo(Long data) {

    }

    @Override
    public void onCancel() {


    }

    GenericItemCategoryViewPresenter presenter;

    // The presenter is stored even when null. A null presenter stops here with nothing else
    // changed.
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
            // For a popup category the item list is read at once, and only the first item is added
            // with quantity 1. An empty list adds nothing, and any further items are ignored.
            if (presenter.shouldPopupSales()) {
                List<ShopItemView> items = (List<ShopItemView>) gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1.00);
                }
            } else {
                showMessageToSalesPerson(presenter.getFullView());
                if (presenter.isLastCat()) {
                }

            }
        }

    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory, GenericItemCategoryViewPresenter invoker) {

    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }

    private Customer currentCustomerBuyer;

    // True when there is no buyer or the buyer is the signed-in staff member, which is the default
    // that resetSales sets.
    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }
        if (currentCustomerBuyer == null ? false : currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser())) {
            return true;
        }
        return false;

    }

    // Only final results, not realtime ones, open a dialog. No match opens a new-customer entry
    // prefilled from the parsed search text. Otherwise the user picks from the matches. Cancelling
    // either dialog returns null and leaves the current customer as it is.
    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
        if (!realtimeResults) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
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

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
}
