package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceChargeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.lang.time.DateUtils;

@UIRole(
    roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
    roleKeys = {"SALES_can_sell_items"})
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel
    implements
    TableCellRenderer,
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
    EmbeddedNumPad.NumberPadListener,
    PostSalesListener {
  private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
  private SalesShoppingCartPackTableModel salesShoppingCartModel;
  private OutgoingItemWindowDeductor salesTableControl;
  private UserKeys salesPersonInCharge;
  private JFrame fatherFrame;
  private CreateQuickContactAction enterCustomerAction;

  private double cellWidthAutoMark = 190;

  private FadeTextField couponCodeField;
  private FadeTextField customerIDField;
  private JButton deleteInvoiceButton;
  private JComboBox displayCurrencyCombo;
  private SmallFadeTextField iSearchField;
  private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
  private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
  private SimpleCategoryQuickTable salesCategoryLayoutTable1;
  private JButton saveSalesButton;
  private JTable stockSearchResultsTable;
  private JToggleButton togglerDisplayImage;
  private JToggleButton useNumberPadToSellButton;
  private PlainThemePanel empty;

  // Resolves who is buying. The customer is replaced only when the current customer is the staff
  // member in charge; any other current customer is returned unchanged.
  private class CustomerLoader implements SalesCustomerLoader {
    @Override
    public Customer getLastActiveCustomer() {
      return getCurrentCustomer();
    }

    @Override
    public Customer reloadCustomer() {
      return getCustomer();
    }

    public Customer getCustomer() {
      Customer cust = getCurrentCustomer();
      if (cust.isStaff(getSalesPersonInCharge())) {

        // With the staff member as the current customer, the ID field picks the buyer. An empty or
        // blank field bills the logged-in user as a customer. Otherwise the text is looked up as a
        // customer reference.
        String customerId = customerIDField.getText();
        if (customerId.trim().isEmpty()) {
          Customer currentCustomer =
              (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
          return currentCustomer;
        }
        Customer foundCustomer = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
        System.out.println("Found...." + foundCustomer);
        if (foundCustomer == null) {
          foundCustomer = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
          if (foundCustomer == null) {
            foundCustomer = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
          }
        }

        // If no customer matches the reference, a new contact is built from the field text. This
        // only happens when enterCustomerAction is set and creation returns a customer; otherwise
        // the current customer is used.
        if (foundCustomer != null) {
          return foundCustomer;
        } else if (enterCustomerAction != null) {
          CustomerContactAutoCreateSystem system =
              new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
          Customer newCustomer = system.createFromDataField(customerIDField.getText());
          if (newCustomer != null) {
            return newCustomer;
          }
        }
      }
      return cust;
    }
  }

  @UIRole(
      roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"MANAGER_can_access_sales_report"})
  public class PrintTodaySalesAction extends HAExtendedUIPluginAction {

    // Asks for a date range, then prints the per-staff sales report for the sales person in charge
    // to the default receipt printer.
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      ops.setFatherFrame(SalesFastViewPOSWindowsItemsPanel.this.fatherFrame);
      DateDimension dd = ops.askForDateRange();
      HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();

      String defPrinter = hsettings.getDefaultReceiptPrinterName();
      UserKeys user = SalesFastViewPOSWindowsItemsPanel.this.getSalesPersonInCharge();
      ThermalReceiptPrinting.test(
          defPrinter,
          new ThermalReceiptPrinting(
              new AggregateSalesInvoiceReportPerStaffPrint(
                  user, dd.getStartDate(), dd.getEndDate()),
              "STAFF-REPORT"));
    }
  }

  private SalesPromoCodeProcessing cAction;

  @Override
  public FadeTextField getISearchField() {
    return iSearchField;
  }

  // The first press unlocks a disabled coupon field, but only for a user holding the special
  // discount role. Every other press applies whatever code is in the field.
  private void activateCouponButtonActionPerformed(
      ActionEvent evt) { // GEN-FIRST:event_activateCouponButtonActionPerformed
    if (!couponCodeField.isEnabled()
        && UIContext.get().hasRole(salesPersonInCharge, "MANAGER_can_give_special_discount")) {
      couponCodeField.setEnabled(true);
    } else {
      loadCoupon(couponCodeField.getText());
    }
  } // GEN-LAST:event_activateCouponButtonActionPerformed

  private void couponCodeFieldFocusGained(
      java.awt.event.FocusEvent evt) { // GEN-FIRST:event_couponCodeFieldFocusGained

  } // GEN-LAST:event_couponCodeFieldFocusGained

  private void couponCodeFieldFocusLost(
      java.awt.event.FocusEvent evt) { // GEN-FIRST:event_couponCodeFieldFocusLost

  } // GEN-LAST:event_couponCodeFieldFocusLost

  private void couponCodeFieldActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_couponCodeFieldActionPerformed
    loadCoupon(couponCodeField.getText());
  } // GEN-LAST:event_couponCodeFieldActionPerformed

  // A total discount of 0 means the code gave nothing. The promo remarks are shown and the text is
  // selected so it can be retyped. Any other total locks the field, so a second code cannot be
  // stacked until the reset handler unlocks it.
  private void loadCoupon(String couponCode) {
    Customer customer = getCurrentCustomer();
    long totalDiscount = cAction.applyPromoCodeToModel(couponCode, customer);
    Global.log(this, "Details Sales Discount Code: " + totalDiscount);

    if (totalDiscount == 0) {
      NiceDialogInteractionManager.alertInfo(cAction.getPromoRemarks());
      couponCodeField.selectAll();
    } else {
      couponCodeField.setEditable(false); // Disables making further additions...
      couponCodeField.setEnabled(false);
    }
  }

  private void couponCodeFieldKeyTyped(
      java.awt.event.KeyEvent evt) { // GEN-FIRST:event_couponCodeFieldKeyTyped

  } // GEN-LAST:event_couponCodeFieldKeyTyped

  private void couponsPanelMouseEntered(
      java.awt.event.MouseEvent evt) { // GEN-FIRST:event_couponsPanelMouseEntered

  } // GEN-LAST:event_couponsPanelMouseEntered

  private void couponsPanelMouseExited(
      java.awt.event.MouseEvent evt) { // GEN-FIRST:event_couponsPanelMouseExited

  } // GEN-LAST:event_couponsPanelMouseExited

  // The codes are cleared on the promo processor before the field is unlocked, so the model and
  // the field agree again.
  private void resetCouponCodeFieldActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_resetCouponCodeFieldActionPerformed
    Customer customer = getCurrentCustomer();
    cAction.resetCodes(customer);
    couponCodeField.setText("");
    couponCodeField.setEditable(true);
    couponCodeField.setEnabled(true);
  } // GEN-LAST:event_resetCouponCodeFieldActionPerformed

  private void useNumberPadToSellButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_useNumberPadToSellButtonActionPerformed
    // Stores the number pad choice as a per-user setting under this key.
    HADataBinder.setByUser(
        "ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
  } // GEN-LAST:event_useNumberPadToSellButtonActionPerformed

  // Sums the service charge of every ordinary cart item into one new service charge line, priced
  // at the sum with quantity 1. Example: items carrying 150 and 50 give a single line of 200.
  private void addServiceChargeButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_addServiceChargeButtonActionPerformed
    Money salesCurrency = UIContext.get().getSalesCurrency();

    List<SalesPackBean> cartPacks = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
    Long totalServiceCharge = 0L;
    // Items that are themselves service charge lines are skipped. Pressing again therefore does
    // not add an earlier charge into the new total.
    for (SalesPackBean salesPackBean : cartPacks) {
      if (salesPackBean.isServiceChargeItem()) continue; // Ignore previously added
      totalServiceCharge += salesPackBean.getServiceChargeTotal();
    }

    System.out.println("totalServiceCharge >>>: " + totalServiceCharge);
    // A total of zero or less means no item has a service charge, so no line is created.
    if (totalServiceCharge > 0) {
      LINT license = UIContext.get().getLicense();
      String destStore = license.getDataExId();
      CreateDynamicServiceChargeOperation createservice =
          new CreateDynamicServiceChargeOperation(
              salesPersonInCharge, totalServiceCharge, destStore, salesCurrency);
      ShopItemView spitem = (ShopItemView) createservice.operate();
      SalesPackBean sbean = new SalesPackBean(spitem, totalServiceCharge);
      System.out.println("Price Service >>: " + totalServiceCharge);
      // The flag must be set before the bean enters the cart, so later runs of this handler skip
      // it.
      sbean.setServiceChargeItem(true);
      addItemsToSalesCart(sbean, totalServiceCharge.longValue(), Double.valueOf(1.0));
    } else {
      NiceDialogInteractionManager.alertInfo(
          fatherFrame, L.say("No service charges were set for any of the outgoing items. ", ""));
    }
  } // GEN-LAST:event_addServiceChargeButtonActionPerformed

  private void dayReportButtonPanel3MouseEntered(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_dayReportButtonPanel3MouseEntered

  } // GEN-LAST:event_dayReportButtonPanel3MouseEntered

  private void dayReportButtonPanel3MouseExited(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_dayReportButtonPanel3MouseExited

  } // GEN-LAST:event_dayReportButtonPanel3MouseExited

  // Cell size is read from settings each time the view opens. It defaults to width 200 and height
  // 90, and the row height is applied before the category table refreshes.
  private void productsViewButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_productsViewButtonActionPerformed
    cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
    int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);
    stockSearchResultsTable.setRowHeight(cellHeight);
    salesCategoryLayoutTable1.refresh();
    switchToStockOnly();
  } // GEN-LAST:event_productsViewButtonActionPerformed

  private void bankPaymentButton1ActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_bankPaymentButton1ActionPerformed
  } // GEN-LAST:event_bankPaymentButton1ActionPerformed

  private void remoteOrderButtonPanel1MouseEntered(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_remoteOrderButtonPanel1MouseEntered

  } // GEN-LAST:event_remoteOrderButtonPanel1MouseEntered

  private void remoteOrderButtonPanel1MouseExited(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_remoteOrderButtonPanel1MouseExited

  } // GEN-LAST:event_remoteOrderButtonPanel1MouseExited

  private void resetPayButtonActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_resetPayButtonActionPerformed

  } // GEN-LAST:event_resetPayButtonActionPerformed

  private void sortCartByPriceAscButtonActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_sortCartByPriceAscButtonActionPerformed
    salesShoppingCartModel.sortByPrice(true);
  } // GEN-LAST:event_sortCartByPriceAscButtonActionPerformed

  private void sortCartByPriceDescButtonActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_sortCartByPriceDescButtonActionPerformed
    salesShoppingCartModel.sortByPrice(false);
  } // GEN-LAST:event_sortCartByPriceDescButtonActionPerformed

  private void sortCartByQtyAscButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_sortCartByQtyAscButtonActionPerformed
    salesShoppingCartModel.sortByQty(true);
  } // GEN-LAST:event_sortCartByQtyAscButtonActionPerformed

  private void sortCartByQtyDescButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_sortCartByQtyDescButtonActionPerformed
    salesShoppingCartModel.sortByQty(false);
  } // GEN-LAST:event_sortCartByQtyDescButtonActionPerformed

  // Runs through the action executor, not directly, so the plugin action gets its dialog manager.
  private void allStoresCheckButton1ActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_allStoresCheckButton1ActionPerformed
    HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
    exec.executeAction(new FindItemFromGlobalStoreAction());
  } // GEN-LAST:event_allStoresCheckButton1ActionPerformed

  // Both currency handlers set the display currency and then refresh both tables, so every shown
  // price is redrawn in the new currency.
  private void displayCurrencyComboItemStateChanged(
      java.awt.event.ItemEvent
          evt) { // GEN-FIRST:event_displayCurrencyComboItemStateChanged
    Money newMoney = (Money) displayCurrencyCombo.getSelectedItem();
    UIContext.get().setDisplayCurrency(newMoney);
    inventoryNavigatorModel.fireTableDataChanged();
    salesShoppingCartModel.fireTableDataChanged();
  } // GEN-LAST:event_displayCurrencyComboItemStateChanged

  private void displayCurrencyComboActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_displayCurrencyComboActionPerformed
    Money newMoney = (Money) displayCurrencyCombo.getSelectedItem();
    UIContext.get().setDisplayCurrency(newMoney);
    inventoryNavigatorModel.fireTableDataChanged();
    salesShoppingCartModel.fireTableDataChanged();
  } // GEN-LAST:event_displayCurrencyComboActionPerformed

  private void togglerDisplayImageActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_togglerDisplayImageActionPerformed
    // The renderer reads this map on every cell, so the change takes effect on the next repaint of
    // the table.
    buttonUIConfigMap.put("display.images", togglerDisplayImage.isSelected());
  } // GEN-LAST:event_togglerDisplayImageActionPerformed

  private Map<String, Object> buttonUIConfigMap = new HashMap<>();

  private Customer currentCustomerBuyer;
  private CustomerInvoice currentInvoice;
  private ShopItemView holdingItem;

  private IPOSProductsDisplayTableItem shopItemViewRenderer;

  // One renderer instance is shared by every cell, so setValue must run on each call before the
  // component is returned. A null cell, such as an unused grid slot, renders as an empty panel. A
  // focused cell is drawn as selected.
  @Override
  public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    if (value == null) return empty;
    ShopItemView iview = (ShopItemView) value;
    boolean selected = isSelected || hasFocus;
    shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
    return shopItemViewRenderer.getComponent();
  }

  public final void setCurrentCustomer(Customer curr) {
    this.currentCustomerBuyer = curr;
  }

  @Override
  public final Customer getCurrentCustomer() {
    return currentCustomerBuyer;
  }

  // Opens the remote store inventory search in an 800 by 600 view, with no data returned to the
  // cart.
  private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

    public FindItemFromGlobalStoreAction() {
      super(L.say("Find Item From Remote Stores...", ""), "picture24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
      ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
    }
  }

  // Only FAST_CHECKOUT changes the panel. ASYNC_PROCESSING only shows a waiting text in the total
  // label, and other types are ignored.
  @Override
  public void processAsyncInvoiceItem(
      Map<Long, SalesPackBean> allcartsMap,
      LinkedList<Long> barcodeTagList,
      CustomerInvoice invoice,
      Customer customer,
      InvoiceProcessType iType) {
    System.out.println("Working..." + iType);
    switch (iType) {
      case ASYNC_PROCESSING:
        outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
        break;
      case FAST_CHECKOUT:
        // The previous cart state is cleared first. A treated invoice therefore leaves an emptied
        // panel rather than the old cart.
        lightReset();

        System.out.println(
            "Invoice: "
                + invoice.getTreated()
                + "invoice.getTreated(): "
                + invoice.getInvoiceClosed());
        if (invoice.getTreated()) {
          NiceDialogInteractionManager.alertInfo(
              fatherFrame, L.say("Cart already treated!", ""));
          return;
        }
        // From here on the panel edits an existing order: save becomes "Edit Order" and delete is
        // enabled for this invoice.
        currentInvoice = invoice;
        saveSalesButton.setText(L.say("Edit Order", ""));

        deleteInvoiceButton.setEnabled(true);
        deleteInvoiceButton.setAction(new DeleteInvoiceAction());
        deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
        deleteInvoiceButton.setText("Delete Order");
        deleteInvoiceButton.setToolTipText("Removes cart and deletes it");
        showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");

        // The cart model is replaced by the session for this invoice reference. The table control
        // and the table are then pointed at the new instance; otherwise they would keep working on
        // the old cart.
        salesShoppingCartModel =
            UIContext.get()
                .getSalesSession(invoice.getInvoiceReference(), allcartsMap, true);
        salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);

        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);

        // The customer and the totals are set after the model swap, so they come from the loaded
        // cart.
        processCustomer(customer);
        updateCartInfoDisplay(
            salesShoppingCartModel.getTotalAmountReceivableInCart(),
            salesShoppingCartModel.getTotalItemsCountInCart());

        Boolean enableSameDayInvoiceOnly =
            HADataBinder.getBool(
                "policy.invoice.same.day.only",
                Boolean.FALSE);
        // Orders from another day are refused unless the user is an admin or a manager
        if (enableSameDayInvoiceOnly) {
          updateButtonActionEvents();
        } else if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
            && !UIContext.get().isAdmin()
            && !UIContext.get().isManager()) {
          NiceDialogInteractionManager.alertInfo(
              fatherFrame, L.say("This Order is no longer valid for today", ""));
          resetSales();
          return;
        } else {
          updateButtonActionEvents();
        }

        break;
      default:
        break;
    }
  }
}
