package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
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
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.event.TableModelListener;

/**
 * This is the main sales screen. Access requires one of the admin, sales or manager keys together
 * with the "SALES_can_sell_items" role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
    roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel
  implements SalesInteractionListener,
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
             InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener,
  PostSalesListener {

  private SalesShoppingCartPackTableModel salesShoppingCartModel;

  private OutgoingItemWindowDeductor salesTableControl;

  private SalesSettings generalSalesSettings;

  private JFrame fatherFrame;
  private CreateQuickContactAction enterCustomerAction;
  private SalesViewStockSearchManipulator mani;
  private boolean bluetoothPayEnabled;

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
  private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
  private CustomerInvoice currentInvoice;
  private ShopItemView holdingItem;

  // This is a lighter reset than resetSales(). It empties the cart of the current model and clears
  // the invoice and holding item, but it keeps the same session and transaction code. The reset
  // button is disabled first and enabled again only once everything else is done.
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
    // The cart display starts at zero items and a zero total until items are added to the new
    // session.
    updateCartInfoDisplay(Long.valueOf(0), Double.valueOf(0));

    // One transaction code drives the window title, the new sales session and the "DUO_SURACE"
    // propagation, so all three refer to the same sale.
    String transactionCode = UIContext.get().generateSalesRef();
    if (fatherFrame != null) {
      fatherFrame.setTitle(L.say("Transaction No: #1", transactionCode));
    }
    // The cart emptied above belongs to the old session; from here on every step must use this new
    // model. The table control and the table configuration below are repointed to it, or they keep
    // showing the cleared cart.
    salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode,
                                                             generalSalesSettings);

    salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);


    UIContext.get().propagateToUIListeners("DUO_SURACE",
                                           transactionCode,
                                           UIPropagationMode.SALES);
    StaffAsCustomerOperation sop = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser());
    Customer currentCustomer = sop.operate();
    setCurrentCustomer(currentCustomer);


    saveSalesButton.setText(L.sayInSimpleHTML("Save Order", ""));
    clearCustomerButtonActionPerformed(null);

    iSearchField.requestFocusInWindow();
    generateNewSessionNo();
    fastSaleButton.setEnabled(true);
    outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
    configureOutgoingSalesTable(salesShoppingCartModel);
    mobilePayOrCashButton.setEnabled(false);

    resetButton.setEnabled(true);
    sendToDisplay("Welcome To " + UIContext.get().getStoreName());


    // This is the session id of the model created above, not of the one that was just emptied.
    String message3 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
    cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
    // The null check comes first so that a missing key turns Bluetooth pay off instead of
    // throwing. The key is read twice, and any value other than "YES", in any case, also disables
    // it.
    bluetoothPayEnabled =
    UIContext.get().openKey("BLUETOOTH_ENABLED") != null &&
    UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
    if (!bluetoothPayEnabled) {
      cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
    } else {
      cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
    }
    enablePaymentButtons();
  }

  @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"SALES_can_remove_from_outgoing"})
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
      boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", ""),
                                         L.say("Yes, Reset", ""),
                                         L.say("No", ""));
      if (ok) {
        // The action is logged before the reset, which replaces the session. The panel is then
        // switched back to stock-only view.
        logUserAction("Sale was reset by user");
        SalesViewForStockTableViewItemsPanel.this.resetSales();
        SalesViewForStockTableViewItemsPanel.this.switchToStockOnly();
        SalesViewForStockTableViewItemsPanel.this.showMessageToSalesPerson("You Have Reset The Current Sale");
      }
    }
  }

  @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"SALES_can_remove_from_outgoing"})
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
      boolean ok = ops.askBeforeContinue(L.say("WARNING!. Before you override ongoing pay" +
          ", ensure you can completely cancelled the payment process on your POS terminal. " +
          "Failure to do this could lead to ongoing payment being disconnected from your sales" +
          " invoice. Continue?", ""), L.say("Yes, Override", ""), L.say("No", ""), 450, 340);
      if (ok) {
        SalesViewForStockTableViewItemsPanel.this.enablePaymentButtons();
        // A null payload is sent as the POS terminal response, after the pay buttons are enabled
        // again, so that listeners waiting on a terminal reply stop waiting.
        UIContext.get().propagateToUIListeners(null, UIPropagationMode.POS_TERMINAL_RESPONSE);
      }
    }
  }

  @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"SALES_can_remove_from_outgoing"})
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
      boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", ""),
                                         L.say("Yes, Close", ""),
                                         L.say("No", ""));
      if (ok) {
        // The sale is reset before the window is hidden, so reopening it starts on a fresh
        // transaction and not the old cart.
        SalesViewForStockTableViewItemsPanel.this.resetSales();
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

  public void hideItemControl() {

  }

  // Both reset methods set this back to null, so a category must be chosen again after any reset.
  GenericItemCategoryViewPresenter presenter;

  @Override
  public void setCurrent(GenericItemCategoryViewPresenter presenter) {
    this.presenter = presenter;
    // A null presenter just clears the current category, and the list source is left unchanged.
    if (presenter == null) {
      return;
    }

    // Service categories load their list and show the category tags instead of adding anything to
    // the sale.
    if (presenter.isServicesRelated()) {
      String catTags = presenter.getFullView();
      AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
      Global.log(this, "Execut Operation: " + gdp.getClass().getName());
      tableEmbedReportPlainPanel1.setOps(gdp);
      showMessageToSalesPerson("Services #1", "item_info16.png", catTags);
    } else {
      AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
      tableEmbedReportPlainPanel1.setOps(gdp);

      // This is the same presenter as the parameter, since it was stored before the checks. When
      // the category pops sales, its first item goes straight into the sale with quantity 1. An
      // empty category falls through silently, without the category message.
      if (SalesViewForStockTableViewItemsPanel.this.presenter.shouldPopupSales()
      ) {
        // Add the first item of the category straight to the sale
        List<ShopItemView> items = gdp.operate();
        if (!items.isEmpty()) {
          ShopItemView si = items.get(0);
          onApprove(si, Double.valueOf(1));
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
  public void onOperation(AbstractReadListOperation<ShopItemView> views,
                          boolean lastCategory,
                          GenericItemCategoryViewPresenter invoker) {
  }

  @Override
  public void onCustomerResults(boolean realtimeResults,
                                String data,
                                List<Customer> customerList) {
    // Only final results are acted on; real-time results while typing do nothing.
    if (!realtimeResults) {
      NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
      ops.setFatherFrame(this.fatherFrame);

      // If nothing matched, the typed text is parsed to prefill a new customer form. If something
      // matched, the user picks from the list. A dialog that returns null, as on cancel, leaves
      // the current customer unchanged.
      if (customerList.isEmpty()) {
        CustomerNameParser parser = new CustomerNameParser(data);
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        qt.setByParser(parser);
        Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (cc != null) {
          processCustomer(cc);
        }
      } else {
        SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel<>();
        chooseFromlist.setModels(customerList);
        chooseFromlist.setQuestion("Select customer account that best match your description");
        chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {
          @Override
          public String renderItem(Object o) {
            Customer c = (Customer) o;
            return "<html>" +
                c.getCustomerName() + " | " + c.getMobilePhone() +
                "<br/>ID: " + c.getReferenceNo() + "</html>";
          }
        });
        Customer chosen = (Customer) ops.takeInputBeforeContinue(chooseFromlist, 300, 500);

        if (chosen != null) {
          processCustomer(chosen);
        }
      }
    } else {
      if (!customerList.isEmpty() && customerIDField.getText().isEmpty()) {
      }
    }
  }

  @Override
  public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
  }

  @Override
  public void clearHoldingItem() {
    // This confirms and resets the whole sale, not only the held item.
    boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
    if (confirm) {
      resetSales();
    }
  }

  @Override
  public void updateCurrentItem(SalesPackBean selected) {
    // A null selection throws here. The held item is replaced and the num pad is cleared for it
    // without notifying, as its method name says.
    holdingItem = selected.getItem();
    embeddedNumPad1.resetNumberPadDontNotify();
    displayMoreInfo(holdingItem);
  }
}
