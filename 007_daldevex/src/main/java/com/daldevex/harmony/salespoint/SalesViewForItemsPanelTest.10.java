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
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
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
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * The role annotation ties this panel to SALES_can_sell_items and the admin, sales and manager
 * keys. The panel is its own listener for cart, sale, customer, category and inventory callbacks,
 * so all that state lives in these fields.
 */
@UIRole(roleKeys = "SALES_can_sell_items",
        roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY})
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback,
        PostSalesListener {

    private UIPanelManager menuSwitcher;

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;

    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;

    private SalesViewStockSearchManipulator mani;
    private JButton addPhotoButton;
    private JButton bankTransferButton;
    private JButton checkoutMoreButton;
    private FadeTextField couponCodeField;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JToolBar itemControlToolbar;
    private PlainThemePanel itemsDisplayPanel;
    private JButton mobilePayOrCashButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JLabel productRemarkLabel;
    private JButton resetButton;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private JButton webMethodButton;
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    boolean disableFatherFrameCloseNotification;
    GenericItemCategoryViewPresenter presenter;

    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();
        if (countTotal > 0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal))
                    .append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money m = UIContext.get().getSalesCurrency();
        // #1 is the currency name, #2 the formatted total and #3 the quantity. For example, a
        // currency named "N", a total of 1500 and a count of 2.0 give the currency name, the
        // formatted 1500 and "(2 Qtys)". An empty cart still shows the currency and a zero total.
        String message = L.say("#1#2 (#3 Qtys) ",
                m.getName(),
                CommonMathsUtil.formatToOrdinaryViewable(costTotal),
                CommonDataUtils.doubleForDisplay(countTotal));
        outgoingCartItemTotalPriceLabel.setText(message);
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject,
            PostSalesOuput bfeedback, String transactId, Date transactionTime, Long amountReceived) {

        // The cart is emptied only on SUCCESS. ERROR and RESET leave it or rebuild it through
        // their own paths, so a failed sale keeps the items for another attempt.
        switch (bfeedback.getFeedback()) {

            case ERROR:
                // A null issue list falls back to the plain message alert. A non-null but empty
                // list shows no dialog at all.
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

                        // This is set after the model is attached to the grid and before the
                        // dialog opens, so the shown rows already carry the adjusted quantities.
                        imodel.setInvoiceEqualsRemain();

                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
                    }
                } else {
                    // The message is passed as a pattern with a single empty argument for its
                    // placeholder.
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                }
                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:
                // The invoice is closed, stamped with the sale time, marked treated and saved. It
                // is then nulled so a later reset or sale cannot close it again.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                inventoryNavigatorModel.fireTableDataChanged();

                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    currentInvoice.setInvoiceClosed(true);
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(true);
                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }

                // With a parent frame the window is only hidden and not reset. The flag is set
                // before setVisible(false) so anything reacting to the hide already sees it.
                if (fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);
                } else {
                    // Without a parent frame the panel stays open, so it is reset at once for the
                    // next customer.
                    resetSales();
                    switch (salesObject) {
                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", "");

                            // The greeting setting holds one message per line and one line is
                            // picked at random, e.g. "Hello\nWelcome back" gives two pieces and a
                            // choice of 0 or 1. A null or empty setting keeps the built-in
                            // thank-you text.
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {
                                String[] pieces = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                // nextInt(maxPickIndex) already returns 0 to maxPickIndex-1, so
                                // this check always passes.
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }
                            sendToDisplay(dspDefault);
                            break;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;
                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void resetSales() {
        couponCodeField.setEnabled(false);
        menuSwitcher.fastSwitch(outgoingSalesCartTable);

        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("Reset Sale");
        presenter = null;
        productRemarkLabel.setText("-");
        holdingItem = null;
        currentInvoice = null;
        checkoutMoreButton.setEnabled(false);
        addPhotoButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        // A new contact action is bound to the ID field on every reset, replacing the one from the
        // previous sale.
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        // The label text written here is replaced a few lines down by the HTML "0.00" form. Only
        // the later setText stays visible.
        updateCartInfoDisplay(0L, 0.0);

        String transactionCode = UIContext.get().generateSalesRef();

        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", transactionCode));
        }

        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        // Each new sale starts with the logged-in staff member as customer until a real buyer is
        // chosen.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        this.setCurrentCustomer(currentCustomer);
        saveSalesButton.setText("Save Order");

        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        this.generateNewSessionNo();
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);

        mobilePayOrCashButton.setEnabled(false);
        resetButton.setEnabled(true);
        inventoryNavigatorModel.cleanUp();
        saveSalesButton.setEnabled(true);
        webMethodButton.setEnabled(true);
        bankTransferButton.setEnabled(true);

        // This is disabled again at the end because nothing in a fresh sale can be deleted as an
        // invoice yet.
        deleteInvoiceButton.setEnabled(false);
        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
    }

    // The clear button resets the cart only after the user confirms. A "No" leaves the sale
    // untouched.
    @UIRole(roleKeys = "SALES_can_remove_from_outgoing",
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY})
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {

        public CancelSalesAction() {
            super("Clear");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForItemsPanelTest.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", ""),
                    L.say("Yes, Reset", ""),
                    L.say("No", ""));
            if (ok) {
                logUserAction("Sale was reset by user");
                SalesViewForItemsPanelTest.this.resetSales();
                SalesViewForItemsPanelTest.this.showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
    }

    @Override
    public void onRedo(Long packTotal) {
    }

    @Override
    public void onCancel() {
        if (menuSwitcher != null) {
            // menuSwitcher may still be unset when this is called, so the panel switch is skipped
            // in that case.
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
        }
    }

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
            showMessageToSalesPerson("Services #1", "item_info16.png", new Object[]{catTags});
        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);
            // Popup categories sell the first listed item straight away at quantity 1 and skip the
            // category message. An empty list sells nothing.
            if (presenter.shouldPopupSales()) {
                List<ShopItemView> items = (List<ShopItemView>) gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1d);
                }
                //This means there is only one option for choice.
                //immediate sales
                return;
            }
            showMessageToSalesPerson(presenter.getFullView());
            if (presenter.isLastCat()) {
                //This means this is the last view
            }
        }
    }

    @Override
    public void onOperation(
            AbstractReadListOperation<ShopItemView> gdp,
            boolean lastCategory, GenericItemCategoryViewPresenter invoker) {
    }

    // This returns true when there is no buyer or when the buyer is the logged-in staff member,
    // i.e. the sale still runs under the default staff-as-customer.
    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }

        return currentCustomerBuyer != null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser());
    }

    @Override
    public void onCustomerResults(boolean realtimeResults, final String data, List<Customer> cList) {
        // Only final (non-realtime) results open a dialog. cList is read without a null check, so
        // it must not be null.
        if (!realtimeResults) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);
            // No match: create a new customer from the typed data, otherwise pick one from the matches
            if (cList.isEmpty()) {

                // The typed search text is parsed to prefill the new-customer form. A cancelled
                // form returns null and no customer is set.
                CustomerNameParser parser = new CustomerNameParser(data);

                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                qt.setByParser(parser);

                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            } else {
                SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel<Customer>();
                chooseFromlist.setModels(cList);
                chooseFromlist.setQuestion("Select customer account that best match your description");
                chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {
                    @Override
                    public String renderItem(Object o) {
                        // The list is filled only with Customer objects, so the cast holds.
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
    public void onCreateNewStock(GenericItemCategoryViewPresenter invoker) {
    }

    @Override
    public void clearHoldingItem() {
        // The question covers the whole sale and not just the held item. Confirming runs the full
        // reset.
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
        if (confirm) {
            resetSales();
        }
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        // selected must not be null. Its item becomes the held item shown in the info area.
        holdingItem = selected.getItem();
        displayMoreInfo(holdingItem);
    }

    public void hideItemControl() {
        itemControlToolbar.setVisible(false);
    }
}
