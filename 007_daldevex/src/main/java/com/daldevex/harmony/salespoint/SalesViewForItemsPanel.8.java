package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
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
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import ha.lang.L;
import java.util.Date;
import java.util.List;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements
TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
    TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
    InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
    CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
    InventoryDataSelectionCallback, PostSalesListener {

    private UIPanelManager menuSwitcher;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    JFrame fatherFrame;//A link to the Invoice Father Frame
    private CreateQuickContactAction enterCustomerAction;
    private SalesViewStockSearchManipulator mani;
    private JButton addPhotoButton;
    private JButton checkoutMoreButton;
    private FadeTextField customerIDField;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JToolBar itemControlToolbar;
    private PlainThemePanel itemsDisplayPanel;
    private JButton mobilePayOrCashButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JLabel productRemarkLabel;
    private JButton saveInvoiceButton;
    private JToggleButton triggerRealtimeSearchButton;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    // True when the father frame is being hidden after a successful sale rather than closed by the
    // user.
    boolean disableFatherFrameCloseNotification;



    @Override
    public final void updateCartInfoDisplay(final Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();
        // Only a positive count adds the item count to the summary. An empty cart shows the total
        // alone.
        if (countTotal > 0.0) {
            cartInfo.append("Total: ").append(HarmonyCashUtils.formatToOrdinaryViewable(
                costTotal)).append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(HarmonyCashUtils.formatToOrdinaryViewable(
                costTotal));
        }
        // The label reads currency name, formatted total, then quantity. A count of 3 gives
        // "<name><total> (3 Qtys)".
        Money m = UIContext.get().getSalesCurrency();
        String message = L.say("#1#2 (#3 Qtys) ", 
            new String[]{m.getName(), HarmonyCashUtils.formatToOrdinaryViewable(costTotal),
                CommonDataUtils.doubleForDisplay(countTotal)});

        outgoingCartItemTotalPriceLabel.setText(message);
    }

    @Override
    public void onSalesSuccessful(final PostSalesListener.TransactionType salesObject, PostSalesOuput bfeedback,
                                  String transactId, Date transactionTime, Long amountReceived) {
        switch (bfeedback.getFeedback()) {
            case ERROR:
                NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Transaction Queued For Background Posting."
                                                                          + " "
                                                                          + "Please Continue Sales. If You Are Unable To trace this Sales Record, " +
                                                                          "The Sales Action File Has Been Saved In Your Error Folder For Later Input",
                                                                          new String[]{""}));
                // On ERROR the sale is already queued for background posting, so the cart is
                // emptied without firing table events and the cashier goes on with the next sale.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false/*Do No Autofire*/);
                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);//do not autofire
                // Stock counts change after a sale, so the inventory table is redrawn.
                inventoryNavigatorModel.fireTableDataChanged();
                // A sale opened from an invoice closes that invoice: it is marked closed and
                // treated, stamped with the transaction time and saved, then dropped so the next
                // sale cannot close it again.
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
                    // Raised before the frame is hidden, so the hide can be told apart from the
                    // user closing the invoice frame by hand.
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);
                } else {
                    // With no invoice frame to hide, the panel itself is reset in place for the
                    // next customer.
                    resetSales();
                    switch (salesObject) {
                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;
                        case SALES:
                            showMessageToSalesPerson(
                                "The Last Sales Has Been Completed Successfully...Next Customer");
                            final HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            String setDefault = HADataBinder.get("customer.greetings.info",
                                                                 haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {
                                // Each line of the greeting setting is one candidate, so
                                // "Hello\nWelcome back" gives two pieces and a choice of 0 or 1.
                                String[] pieces = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                //choose a random greeting line to display
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }
                            // The chosen greeting, or the default thank-you text, goes to the
                            // customer display.
                            sendToDisplay(dspDefault);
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

    @Override
    public void resetSales() {
        // Dropping the presenter makes the next category pick start fresh.
        presenter = null;
        productRemarkLabel.setText("-");
        holdingItem = null;
        checkoutMoreButton.setEnabled(false);
        addPhotoButton.setEnabled(false);
        mani.resetRealtimeBlockMap();

        saveInvoiceButton.setEnabled(true);
        inventoryNavigatorModel.cleanUp();
        // The outgoing cart is emptied with events fired while the old model is still attached to
        // the table, before it is swapped for a new one below.
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        updateCartInfoDisplay(0L, 0d);
        // Every reset starts a new transaction reference. It feeds both the frame title and the
        // cart model lookup.
        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", new String[]{transactionCode}));
        }
        // One cart model is fetched per transaction code. The control and the table must be given
        // this new model, or they keep showing the previous sale.
        salesShoppingCartModel = SalesShoppingCartPackTableModel.getInstance(transactionCode);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        // Until a real customer is picked, the sale is booked against the logged-in staff member
        // as customer.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        clearCustomerButtonActionPerformed(null);
        // Focus goes back to the search field so the next item can be entered straight away.
        iSearchField.requestFocusInWindow();
        generateNewSessionNo();
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\"></p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        mobilePayOrCashButton.setEnabled(false);
        // Asks for the latest shop item listing after a reset.
        new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
    }



    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {

        public CancelSalesAction() {
            super("Clear");
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            // Parents the confirm dialog on the invoice frame when there is one.
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(
                L.say("Clear All And Restart?", new String[]{""}),
                L.say("Yes, Reset", new String[]{""}), L.say("No", new String[]{""}));
            if (ok) {
                resetSales();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }

    }

    @Override
    public void onRedo(Long data) {}

    @Override
    public void onCancel() {
        // The cancel only fades back to the items panel when a panel manager has been set.
        if (menuSwitcher != null) {
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
        }
    }

    GenericItemCategoryViewPresenter presenter;

    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        // A null presenter is stored too, which clears the current category before returning.
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }
        // Service categories only switch the listing and show the category tags. Nothing is sold
        // automatically.
        if (presenter.isServicesRelated()) {
            System.out.println("Services Related..." + presenter);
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
                    onApprove(si.getItemId(), 1d);
                }
            } else {
                // Ordinary categories just load their items and show the category path to the
                // cashier.
                showMessageToSalesPerson(presenter.getFullView());
                if (presenter.isLastCat()) {
                }
            }
        }
    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory,
                            GenericItemCategoryViewPresenter invoker) {
    }

    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        // The selected pack must not be null. Its item becomes the one the extra-info display and
        // item buttons act on.
        holdingItem = selected.getItem();
        displayMoreInfo(holdingItem);
    }

    @Override
    public void clearHoldingItem() {
        holdingItem = null;
    }

    public void hideItemControl() {
        itemControlToolbar.setVisible(false);
    }

    @Override
    public boolean isRealtimeSearchEnabled() {
        return triggerRealtimeSearchButton.isSelected();
    }

}
