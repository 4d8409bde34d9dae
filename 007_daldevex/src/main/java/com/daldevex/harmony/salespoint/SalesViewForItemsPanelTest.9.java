package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionGeneralManager;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Functionality For Adding Things To Sales
 * 
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY }, roleKeys = { "SALES_can_sell_items" })
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
    SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
    ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
    TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
    InventoryDataSelectionCallback, PostSalesListener {

  // Switches the visible panel. The cart table is brought forward before each add.
  private UIPanelManager menuSwitcher;

  private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;

  private SalesShoppingCartPackTableModel salesShoppingCartModel;

  private SalesSettings generalSalesSettings;

  private JFrame fatherFrame;

  // Its realtime block map entry for an item is reset after each sale editor dialog.
  private SalesViewStockSearchManipulator mani;

  private JButton addPhotoButton;

  private JButton checkoutMoreButton;

  private JPopupMenu contextMenu;

  private JToggleButton editBeforeSaleButton;

  private SmallFadeTextField iSearchField;

  private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;

  private JMenuItem sellItem;

  private JToggleButton touchQuickButton;

  private JToggleButton useNumberPadToSellButton;

  // Holds the last item passed to onItemSelected, so a second single click on the same item can be
  // told apart from a new one. Nothing shown here clears it.
  private ShopItemView holdingItem = null;

  /**
   * Pass Event When the item is single clicked upon!
   */
  @Override
  public void onItemSelected(final ShopItemView selected, final int r, final int c) {
    // A null selection returns before any button state changes, so the buttons keep whatever state
    // the last valid selection gave them.
    if (selected == null) {
      return;
    } else {
      // check whether the item can be sold online.
      if (selected.loadItemObject().getSellOnline()) {
        checkoutMoreButton.setEnabled(true);
      } else {
        checkoutMoreButton.setEnabled(false);
      }
    }
    // Activate the Add Photo Button
    addPhotoButton.setEnabled(true);
    displayMoreInfo(selected);
    contextMenu.add(sellItem);
    Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
    // A repeat click on the same item adds it again and returns early only when touch mode and
    // edit mode are both on. Otherwise it logs and falls through to the mode checks below.
    if (holdingItem != null && holdingItem.equals(selected)) {
      Global.log(this, "Already called");
      if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) { // check in Edit mode
        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        return;
      } else {
        System.out.println("Not adding since called...");
      }
    }
    holdingItem = selected;
    // number pad sell mode
    if (useNumberPadToSellButton.isSelected() && touchQuickButton.isSelected()) {
      moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
    } else {
      if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) { // check in Edit mode
        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
      } else {
        System.out.println("Not adding product..");
      }
    }
  }

  /**
   * An Action occured on a cart items table
   * 
   * @param mode
   * @param item
   * @param qty
   */
  @Override
  public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
    // The bulk mode panel is closed for every carton action, even when the item does not come in
    // cartons and nothing else happens.
    BulkModeSwitchPanel.get(null).close();
    // Only carton items are handled. Any mode other than SELL_IN_CARTON is ignored.
    if (item.getComesInCarton()) {
      switch (mode) {
      case SELL_IN_CARTON:
        // An item already in the cart has its line updated rather than added a second time.
        if (salesShoppingCartModel.containsItem(item)) {// for update mode.
          updateCartSale(item, qty);
        } else {
          SalesOption salesDiscountPolicy = null;
          // The discount policy comes from the stored sales settings, not from the edit and bulk
          // toggle buttons.
          salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
          addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK"); // add new one
        }
        break;
      default:
        break;
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * com.daldevex.desktop.tables.context.TableContextTriggerListener#onEnterPressed(java.lang.Object,
   * int, int)
   */
  @Override
  public void onEnterPressed(final ShopItemView selected, final int r, final int c) {
    Global.log(this, "Ignoring enter key");
  }

  // In touch mode the single click does the adding, so double clicks are ignored there. Otherwise
  // edit mode opens the per-item editor and bulk mode adds directly.
  @Override
  public void onItemDoubleClicked(final ShopItemView selected, final int r, final int c) {
    // CHeck if On Touch
    if (touchQuickButton.isSelected()) {
      return;
    }
    if (editBeforeSaleButton.isSelected()) {
      moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
    } else {// bulk mode
      moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
    }
    if (touchQuickButton.isSelected()) {
      if (!editBeforeSaleButton.isSelected()) {
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocus();
      }
    }
  }

  /**
   * This should Add To Outgoing Sales Table Upon A Touch ENter Event
   */
  private void moveItemOnClickToOutgoing(ShopItemView selected, final int r, final int c) {
    showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString());
    SalesOption salesDiscountPolicy = null;
    if (editBeforeSaleButton.isSelected()) {
      salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
    } else
      salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
    if (selected.getUnitPrice() == 0) {// edit per item when the item has no price
      salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
    }
    moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);
    if (touchQuickButton.isSelected()) {
      if (!editBeforeSaleButton.isSelected()) {
        // Focus goes back to the search field so the next scan or typed term lands there in bulk
        // touch mode.
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocus();
      }
    }
    // Selecting the search text lets the next entry replace the previous term instead of appending
    // to it.
    iSearchField.selectAll();
  }

  /**
   * Run Check validation in this Panel
   * 
   * @param selected
   * @param incart
   * @param qty
   * @return
   */
  private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
    // The manager takes the requested quantity before the in-cart volume, the reverse of this
    // method's parameter order.
    ItemPermissionGeneralManager itemManager = new ItemPermissionGeneralManager(selected, qty, incart, UIContext.get()
        .loadCurrentUser());
    ItemPermissionGeneralManager.PermitIssues issues = itemManager.getIssue();
    System.out.println("Issues: " + issues);
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Boolean>(fatherFrame);
    // OK passes silently and OK_WARN shows the warning but still allows the sale. AUDIT_LOCK,
    // EXPIRED_PRODUCT, VOLUME_LIMIT and NO_PRICE can be overridden only by an admin when the
    // manager permits an override. ITEM_LOCK needs only an admin. Anyone else gets a notice and
    // the sale is refused. Issues not listed here fall through to true.
    switch (issues) {
    case OK:
      return true;
    case OK_WARN:
      ops.notifyBeforeContinue(itemManager.getWarning());
      return true;
    case AUDIT_LOCK:
      if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
        return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
      } else {
        ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
        return false;
      }
    case EXPIRED_PRODUCT:
      if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
        return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
      } else {
        ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
        return false;
      }
    case ITEM_LOCK:
      if (UIContext.get().isAdmin()) {
        return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
      } else {
        ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
        return false;
      }
    case VOLUME_LIMIT:
      if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
        return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
      } else {
        ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
        return false;
      }
    case NO_PRICE:
      if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
        return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
      } else {
        ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
        return false;
      }
    default:
      break;
    }
    return true;
  }

  /**
   * Move An Item To Outgoing
   * 
   * @param salesDiscountPolicy
   * @param direct
   * @param selected
   */
  @Override
  public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected,
      final int r, final int c) {
    // The cart view is brought forward before any dialog opens, so the user sees the cart being
    // changed.
    menuSwitcher.fastSwitch(outgoingSalesCartTable);
    // Raw material with less than one unit in stock defaults to 0.1 instead of 1. For example, 0.5
    // left adds 0.1 rather than a full unit the stock cannot cover.
    if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
      moveItemToOutgoing(salesDiscountPolicy, direct, 0.100d, selected, r, c);
    } else {
      moveItemToOutgoing(salesDiscountPolicy, direct, 1d, selected, r, c);
    }
  }

  /**
   * Move An Item To Outgoing
   * 
   * @param salesDiscountPolicy
   * @param direct
   * @param defAmount
   * @param selected
   */
  @Override
  public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, final Double defAmount,
      ShopItemView selected, final int r, final int c) {
    // The in-cart volume is read before the check so that the permission manager sees what is
    // already in the cart alongside the new amount.
    Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
    menuSwitcher.fastSwitch(outgoingSalesCartTable);
    boolean permitted = itemPermittedToSell(selected, inCart, defAmount);
    if (!permitted) {
      return;
    }
    // The item is looked up again in the navigator model, so stock checks and deductions act on
    // that model's instance rather than the one passed in.
    selected = inventoryNavigatorModel.findItem(selected);
    SalesPackBean bean = null;
    // Only items with stock, services, or items that support pre-order can be added. Anything else
    // ends at the message at the bottom.
    if (selected.getVolume() > 0 || selected.isServices() || selected.loadItemObject().getSupportPreOrder()) {
      if (!salesShoppingCartModel.containsItem(selected)) {// it is not in cart
        Global.log(this, "Sales Options: " + generalSalesSettings);
        // Direct calls never open a dialog. The quantity is defAmount, and pricing comes from the
        // customer and the sales settings.
        if (direct) {
          // MUST be Bulk Dont Modal
          bean = new SalesPackBean(selected);
          bean.setItem(selected, defAmount);
          bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
              generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
              generalSalesSettings.isDiscount());
        } else {// Pass to input the qty
          switch (salesDiscountPolicy) {
          case BULK_DISCOUNT:
            // Dont Modal
            bean = new SalesPackBean(selected);
            bean.setItem(selected, defAmount);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
            break;
          case ITEM_DISCOUNT:
            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<Boolean>(fatherFrame);
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
            Boolean forceWithWs = HADataBinder.getBool("sales.ecart.enforce.central.checkout", Boolean.FALSE);

            Boolean usePlateId = HADataBinder.getBool("inventory.enforce.scale.standard", Boolean.TRUE);
            // Raw Mat Modal Required
            if (sellInRawMode || selected.isRaw()) {
              OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
              detailsForm.setItemView(getCurrentCustomer(), selected,
                  (salesShoppingCartModel.getCurrentSalesSessionId()), generalSalesSettings);
              detailsForm.setCustomer(getCurrentCustomer());
              bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
              // The block map for the item is reset after every editor dialog, whether or not a
              // bean came back.
              mani.resetRealtimeBlockMap(selected.getItemId());
            } else
              // number pad mode
              if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                detailsForm.setCustomer(getCurrentCustomer());
                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                mani.resetRealtimeBlockMap(selected.getItemId());
              } else
                // Services in raw mat format
                if (selected.isServices() && selected.getServiceRecord() != null
                    && selected.getServiceRecord().getInRawFormat()) {
                  OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                  detailsForm.setItemView(getCurrentCustomer(), selected,
                      (salesShoppingCartModel.getCurrentSalesSessionId()), generalSalesSettings);
                  detailsForm.setCustomer(getCurrentCustomer());
                  bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                  mani.resetRealtimeBlockMap(selected.getItemId());
                } else {
                  // Normal Editor mode
                  OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                  detailsForm.setItemView(getCurrentCustomer(), selected,
                      (salesShoppingCartModel.getCurrentSalesSessionId()), generalSalesSettings);
                  detailsForm.setCustomer(getCurrentCustomer());
                  bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                  mani.resetRealtimeBlockMap(selected.getItemId());
                }
            break;
          default:
            break;
          }
        }
        // A null bean means the dialog was cancelled or the policy matched no case. Nothing is
        // created or deducted, and the cart is left unchanged.
        if (bean == null) {
          mani.resetRealtimeBlockMap(selected.getItemId());
          return; // cancel since Bean is null
        }
        // The operation key joins the session id and barcode with a dash. For example, session
        // 1042 and barcode 5012 give "1042-5012".
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
            getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId()
                + "-" + bean.getBarcode(), selected.isCheckedOnline());
        // The bean returned by the operation replaces the local one, and its quantity is what gets
        // deducted from the navigator.
        bean = (SalesPackBean) outgoingcall.operate();
        // update inventory naviator
        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        // update the outging Table
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
      } else { // already in cart
        bean = salesShoppingCartModel.getRelatedBean(selected);
        // If Bulk Sales Mode && Called in Direct Mode
        if (!editBeforeSaleButton.isSelected() && direct) {
          // update it with default
          inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
          salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
          salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        else
        // Require the Modal for information
        {
          NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<Boolean>(fatherFrame);
          Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
          // Raw Mat Modal Required
          if (sellInRawMode || selected.isRaw()) {
            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
            // The editor is prefilled with the existing line's price, discount and quantity, so
            // the dialog edits the line rather than adding a new one.
            detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), (generalSalesSettings));
            detailsForm.setCustomer(getCurrentCustomer());
            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
            mani.resetRealtimeBlockMap(selected.getItemId());
          } else
            // number pad mode
            if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
              OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
              detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                  bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId());
              detailsForm.setCustomer(getCurrentCustomer());
              bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
              mani.resetRealtimeBlockMap(selected.getItemId());
            } else
              // For inputting service item
              if (selected.isServices() && selected.getServiceRecord() != null
                  && selected.getServiceRecord().getInRawFormat()) {
                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                    bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), (generalSalesSettings));
                detailsForm.setCustomer(getCurrentCustomer());
                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                mani.resetRealtimeBlockMap(selected.getItemId());
              } else {// Normal Modal
                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                    bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), (generalSalesSettings));
                detailsForm.setCustomer(getCurrentCustomer());
                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                mani.resetRealtimeBlockMap(selected.getItemId());
              }
          // Reset the item's display
          inventoryNavigatorModel.resetItemDisplay(selected);
          // Unlike the bulk branch, which deducts only the added defAmount, this deducts the
          // bean's whole quantity, after the display reset above.
          inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
          salesShoppingCartModel.updateCartSaleInfo(selected, bean);
          salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
      }
      // The cart table is scrolled to its first row after every add or update.
      outgoingSalesCartTable.scrollToPoint(0);
      // Trigger the button actions state change
      updateButtonActionEvents();
      // The display receives the changed bean together with the cart's running total and item
      // count.
      sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
          salesShoppingCartModel.getTotalItemsCountInCart());
    } else {
      showMessageToSalesPerson("The Item Being Added is not registered as available");
    }
  }

  /**
   * Move An Item To Outgoing
   */
  public final void moveItemBundleKidsToOutgoing(final Double defAmount, ShopItemView selected, final int r,
      final int c) {
    selected = inventoryNavigatorModel.findItem(selected);
    SalesPackBean bean = null;
    if (selected.getVolume() > 0 || selected.isServices()) {
      if (!salesShoppingCartModel.containsItem(selected)) {// it is not in cart
        bean = new SalesPackBean(selected);
        bean.setItem(selected, defAmount, 0L, 0L);
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
            getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId()
                + "-" + bean.getBarcode(), selected.isCheckedOnline());
        bean = (SalesPackBean) outgoingcall.operate();
        // update inventory naviator
        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        // update the outging Table
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
      } else { // already in cart
        bean = salesShoppingCartModel.getRelatedBean(selected);
        // An item already in the cart is re-priced at its current unit price before defAmount is
        // added to its line.
        bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
            generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
            generalSalesSettings.isDiscount());
        inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
      }
    }
  }
}
