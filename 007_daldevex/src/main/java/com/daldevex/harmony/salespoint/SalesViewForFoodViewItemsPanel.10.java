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
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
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

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = {"SALES_can_sell_items"}
)
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
                   TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
                   ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
                   CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject
        , InventoryDataSelectionCallback,
                   EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private UIPanelManager menuSwitcherx;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    private javax.swing.JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private SalesSettings generalSalesSettings;
    private SalesViewStockSearchManipulator mani;
    private JButton checkoutMoreButton;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JButton mobilePayOrCashButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JButton resetButton;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private Customer currentCustomerBuyer;

    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    boolean disableFatherFrameCloseNotification;
    GenericItemCategoryViewPresenter presenter;


    /**
     * Moves the selected item into the outgoing cart, or adds the amount to it when it is already there.
     */
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {
        // The item is swapped for the navigator model's own instance, so the stock checks and
        // deductions below act on the row the table shows.
        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;

        // Only items with stock left, or services, are moved; anything else is silently ignored
        // and no bean is created.
        if (((selected.getVolume() > 0) || selected.isServices())) {
            if (!salesShoppingCartModel.containsItem(selected)) {

                bean = new SalesPackBean(selected);
                bean.setItem(selected, defAmount, 0L, 0L);//defAmount as volume for cases sold
                // The key joins the sales session id and the barcode with a dash, e.g. session
                // "S12" and barcode "600123" give "S12-600123".
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                        getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                        selected.isCheckedOnline());
                // The bean returned by the operation replaces the local one, so the deduction
                // below uses its quantity rather than defAmount.
                bean = (SalesPackBean) outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);

                salesShoppingCartModel.createNewCartSale(selected, bean);
                salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
            } else {
                bean = salesShoppingCartModel.getRelatedBean(selected);

                // For an item already in the cart, pricing is recalculated from the bean's current
                // unit price before the amount is added.
                bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                        generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

                // Here defAmount itself is deducted, since the bean already holds the earlier
                // quantity.
                inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);

                salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
            }
        }

    }

    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {

        StringBuilder cartInfo = new StringBuilder();

        if (countTotal > 0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal)).append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money m = UIContext.get().getSalesCurrency();

        // The currency name and the total are placed side by side with no separator, followed by
        // the quantity in brackets.
        String message = L.say("#1#2 (#3 Qtys) ", new String[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(costTotal), CommonDataUtils.doubleForDisplay(countTotal)});

        // The HTML wrapper lets the Swing label apply the padding.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
    }


    @Override
    public void onSalesSuccessful(PostSalesListener.TransactionType salesObject, PostSalesOuput bfeedback, String transactId, Date transactionTime, Long amountReceived) {

        switch (bfeedback.getFeedback()) {
            case ERROR:

                if (bfeedback.getProductWithIssuesList()!=null){
                    if (!bfeedback.getProductWithIssuesList().isEmpty()) {

                        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                        GenericInventoryTableModel imodel = new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine());
                        ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");
                        imodel.setInvoiceEqualsRemain();

                        // The stock table is shown in an 800 by 500 dialog before the flow
                        // continues.
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
                    }
                    // A non-null product list always ends the case here, even when it is empty, so
                    // the plain alert below only shows when the list is null.
                    break;

                }

                // no product list: show the plain error message
                NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                break;


            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;

            case SUCCESS:


                // The cart is emptied with false here, while both reset paths pass true.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);

                // All rows are marked as changed so the navigator redraws with the stock left
                // after the sale.
                inventoryNavigatorModel.fireTableDataChanged();


                // The invoice is stamped with the transaction time, marked treated, saved and then
                // nulled, so a later sale cannot close it a second time.
                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    currentInvoice.setInvoiceClosed(true);
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(Boolean.TRUE);

                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }

                // When the panel sits in its own frame, the flag is set before hiding the frame so
                // that closing is not reported as a cancel, and no reset runs in this branch.
                if (fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);

                } else {
                    // Without a frame the panel is reused, so it is reset before the next customer
                    // is greeted.
                    resetSales();

                    switch (salesObject) {
                        case ORDER_DEPOSIT:

                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            // An order deposit returns here and skips the customer display
                            // greeting.
                            return;

                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");


                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            // The greetings setting holds one greeting per line; when it is null
                            // or empty the default thank-you text is sent instead.
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null) {
                                if (!setDefault.isEmpty()) {
                                    String[] pieces = setDefault.split("\n");
                                    int maxPickIndex = pieces.length;
                                    Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                    // nextInt returns 0 up to one less than the count, so with
                                    // three greeting lines the choice is 0, 1 or 2.
                                    int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                    Global.log(this, "Greet Choice: " + choice);

                                    if (choice < maxPickIndex) {
                                        dspDefault = pieces[choice];
                                    }

                                }
                            }


                            sendToDisplay(dspDefault);

                            return;
                        // An invoice only shows a message and then leaves the switch through the
                        // break below.
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                    }

                }
                break;

            default:
                break;
        }
    }


    /**
     * Special reset on sales
     */
    public void lightReset() {
        // The reset button stays disabled while the light reset runs and is enabled again at the
        // end; unlike resetSales, the session, customer and display are kept.
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("Reset Sale");
        this.presenter = null;
        this.holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;

        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        resetButton.setEnabled(true);

        // The cart is emptied last, after the holding item, presenter and invoice have been
        // cleared.
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);

    }

    @Override
    public void resetSales() {
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);

        this.resetButton.setText("Reset Sale");

        this.presenter = null;
        this.holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        // Dropping the invoice here means a later successful sale will not close it.
        currentInvoice = null;

        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);

        //reload cart
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);

        //RELOAD INITIAL CUSTOMER
        enterCustomerAction = new CreateQuickContactAction(this.customerIDField, this);
        // A fresh quick-contact action is bound to the customer field for each sale.
        customerIDField.setAction(enterCustomerAction);

        this.updateCartInfoDisplay(0L, 0.0);


        // SALES REF
        String transactionCode = UIContext.get().generateSalesRef();
        // The transaction number only appears in the title when the panel is hosted in a frame.
        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", new String[]{transactionCode}));
        }


        //RELOAD SALES SESSION
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);


        // The table control has to receive the new model; otherwise it would keep writing into the
        // old session.
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);


        // The logged-in staff user becomes the default buyer, which isCustomerNullItem treats as
        // having no customer.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);


        //RESET PLACE ORDER
        saveSalesButton.setText("Place Order");


        // The handler is called directly, so it is given a null event.
        this.clearCustomerButtonActionPerformed(null);


        iSearchField.requestFocusInWindow();
        this.generateNewSessionNo();//setup another sales session

        //ENABLE BUTTONS
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        // The outgoing table is configured only after the new session model has been assigned.
        this.configureOutgoingSalesTable(salesShoppingCartModel);

        this.mobilePayOrCashButton.setEnabled(false);


        salesCategoryLayoutTable1.refreshForServices();

        StoreCell defaultStoreId = getCurrentStoreCell();
        // Every reset returns to the services view of the current store.
        switchToServicesView(defaultStoreId);

        resetButton.setEnabled(true);

        inventoryNavigatorModel.cleanUp();

        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
    }


    /**
     * clear all the data for fresh sales new sales session
     */
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
            roleKeys = {"SALES_can_remove_from_outgoing"}
    )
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

            // The sale is reset only after the user confirms; answering No leaves the cart
            // untouched.
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", new String[]{""}), L.say("Yes, Reset", new String[]{""}), L.say("No", new String[]{""}));

            if (ok) {
                this.logUserAction("Sale was reset by user");
                resetSales();
                showMessageToSalesPerson("You Have Reset The Current Sale");


            }
        }
    }


    @Override
    public void onRedo(Long salesReference) {

    }

    @Override
    public void onCancel() {
        // This does nothing when no panel manager has been set.
        if (menuSwitcherx != null) {
            menuSwitcherx.fadeThruPanels(outgoingSalesCartTable);
        }
    }


    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        // The presenter is stored even when it is null, which clears the current category.
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }

        if (presenter.isServicesRelated()) {


            String catTags = presenter.getFullView();

            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            Global.log(this, "Execut Operation: " + gdp.getClass().getName());

            inventoryNavigatorModel.setOps(gdp);


            // For services, the navigator is pointed at the list and the category tags are shown
            // to the sales person.
            showMessageToSalesPerson("Services #1", "item_info16.png", new Object[]{catTags});

        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);

            if (presenter.shouldPopupSales()) {
                // With the popup option, the list is run at once and its first item is approved
                // with a quantity of 1; when the list is empty nothing is added and no message is
                // shown.
                List<ShopItemView> items = (List<ShopItemView>) gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1d);
                    return;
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

    // This is true when there is no buyer or when the buyer is the logged-in staff member, as set
    // by resetSales.
    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }

        return currentCustomerBuyer != null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser());

    }

    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
        // Dialogs open only for final results; real-time results are ignored.
        if (!realtimeResults) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);

            // With no match, the quick-add form is prefilled from the parsed search text, and a
            // cancelled dialog returns null, so no customer is set.
            if (cList.isEmpty()) {
                CustomerNameParser parser = new CustomerNameParser(data);


                //make use of quick add table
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


                SimpleJListChoiceInputPanel.ChoiceItemRenderer itmRender = new
                        SimpleJListChoiceInputPanel.ChoiceItemRenderer() {

                    @Override
                    public String renderItem(Object o) {

                        Customer c = (Customer) o;
                        // Each entry shows name and phone on one line and the reference number
                        // below it.
                        return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
                    }
                };
                chooseFromlist.setListRenderer(itmRender);

                Customer cc = (Customer) ops.takeInputBeforeContinue(chooseFromlist, 300, 500);
                if (cc != null) {
                    processCustomer(cc);
                }

            }
        } else if (!cList.isEmpty() && customerIDField.getText().isEmpty()) {

        }

    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }

    @Override
    public void clearHoldingItem() {
        // Despite the name, this asks for confirmation and then resets the whole sale; the holding
        // item is cleared only through resetSales.
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");

        if (confirm) {
            resetSales();
        }


    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        this.holdingItem = selected.getItem();
        // The pad is cleared with the non-notifying reset before the held item's details are
        // shown.
        embeddedNumPad1.resetNumberPadDontNotify();
        displayMoreInfo(holdingItem);
    }


    public void hideItemControl() {

    }

}
