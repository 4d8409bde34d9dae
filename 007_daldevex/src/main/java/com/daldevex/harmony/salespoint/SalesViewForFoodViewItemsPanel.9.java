package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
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
 * Cart-building panel of the sales point, open to the admin, sales and manager roles holding
 * "SALES_can_sell_items". It moves inventory items into the shopping cart and reacts to table,
 * carton, customer and number-pad events.
 */
@UIRole(
    roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
    roleKeys = {"SALES_can_sell_items"}
)
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener,
        UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private SalesViewStockSearchManipulator mani;
    private JButton checkoutMoreButton;
    private JPopupMenu contextMenu;
    private JToggleButton editBeforeSaleButton;
    private EmbeddedNumPad embeddedNumPad1;
    private SmallFadeTextField iSearchField;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JMenuItem sellItem;
    private JToggleButton touchQuickButton;
    private JToggleButton useNumberPadToSellButton;
    private ShopItemView holdingItem;

    private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager();
    private BasicNumberInputPad cashPad;
    private ModalWindowDialogUI dialogUI;
    boolean disableFatherFrameCloseNotification;
    GenericItemCategoryViewPresenter presenter;

    // Single selection drives touch-quick selling. A new item is added at once when touch-quick is
    // combined with the number pad or with edit-before-sale. Selecting the same item again only
    // adds it in touch-quick plus edit-before-sale mode.
    @Override
    public void onItemSelected(final ShopItemView selected, final int r, final int c) {
        if (selected == null) {
            return;
        }
        // Checkout-more is enabled only for items marked as sold online.
        if (selected.loadItemObject().getSellOnline()) {
            checkoutMoreButton.setEnabled(true);
        } else {
            checkoutMoreButton.setEnabled(false);
        }
        displayMoreInfo(selected);
        // Swing removes a component from its old parent before adding it, so repeated selections
        // do not duplicate the menu entry.
        contextMenu.add(sellItem);
        Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
        if (holdingItem != null && holdingItem.equals(selected)) {
            Global.log(this, "Already called");
            if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
                moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
                return;
            } else {
                System.out.println("Not adding since called...");
            }
        }
        // Remember the item so the next selection of it counts as a repeat, and clear the pad left
        // over from the previous item.
        holdingItem = selected;
        embeddedNumPad1.resetNumberPad();
        if (useNumberPadToSellButton.isSelected() && touchQuickButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        } else if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        } else {
            System.out.println("Not adding product..");
        }

    }

    // The bulk mode panel closes for every carton action, even one that is then ignored. Only
    // carton items are acted on, and only SELL_IN_CARTON is handled.
    @Override
    public void onCartonAction(CartonMode mode, final ShopItemView item, Double qty) {
        BulkModeSwitchPanel.get(null).close();
        if (false == item.getComesInCarton()) {
            return;
        }
        switch (mode) {
            case SELL_IN_CARTON:
                // Raise the quantity of an existing line instead of adding a second line for the
                // same item.
                if (salesShoppingCartModel.containsItem(item)) {
                    updateCartSale(item, qty);
                } else {
                    SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
                    // New carton lines use the configured discount policy with the source "STOCK".
                    addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
                }
                break;
        }
    }

    @Override
    public void onEnterPressed(final ShopItemView item, int row, int col) {
        Global.log(this, "Ignoring enter key");
    }

    // Double-click is ignored in touch-quick mode, where single selection already adds items.
    @Override
    public void onItemDoubleClicked(final ShopItemView selected, final int r, final int c) {
        if (touchQuickButton.isSelected()) {
            return;
        }
        if (editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        } else {
            moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
        }
        if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }
    }

    // Edit-before-sale chooses between the item dialog and a direct add.
    private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
        showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);
        SalesOption salesDiscountPolicy = null;
        if (editBeforeSaleButton.isSelected()) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        } else {
            salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
        }
        // items without a price always go through the item dialog
        if (0 == selected.getUnitPrice()) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        }
        moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);
        if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }
        // Select the search text so the next scan or typed entry replaces it.
        iSearchField.selectAll();
    }

    // True when the sale may go ahead. OK passes silently. OK_WARN passes after a notice, and so
    // does any issue not listed here. Blocking issues show the warning and return false. Admins
    // are instead asked to confirm, but only when the manager permits an override. ITEM_LOCK lets
    // any admin confirm without that permission.
    private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart,
                UIContext.get().loadCurrentUser(), generalSalesSettings);
        ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
        System.out.println("Issues: " + issues);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        switch (issues) {
            case OK:
                return true;
            case OK_WARN:
                ops.notifyBeforeContinue(itemManager.getWarning());
                return true;
            case AUDIT_LOCK:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case EXPIRED_PRODUCT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case ITEM_LOCK:
                if (UIContext.get().isAdmin()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case VOLUME_LIMIT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case NO_PRICE:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            default:
                return true;
        }
    }

    // Default quantity is 0.1 for raw-material items with less than one unit left, and 1
    // otherwise. For example, 0.4 left of a raw item is added 0.1 at a time.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, final ShopItemView selected, final int r, final int c) {
        if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
            moveItemToOutgoing(salesDiscountPolicy, direct, 0.1, selected, r, c);
        } else {
            moveItemToOutgoing(salesDiscountPolicy, direct, 1d, selected, r, c);
        }
    }

    // Main add-to-cart path. The permission check runs first and uses the item as passed in. A new
    // cart line is built and recorded through CreateOutGoingSalesItemOperation. An existing line
    // is either topped up or edited in a dialog. Stock is deducted only after a bean exists, so a
    // cancelled dialog never changes inventory.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView selected, final int r, final int c) {
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);

        if (!itemPermittedToSell(selected, inCart, defAmount)) {
            return;
        }

        // Swap in the navigator's own instance of the item, so the stock check and the later
        // deductions act on the entry the inventory table shows.
        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;
        // Only items with stock left, services, or items that allow pre-order can be sold.
        // Anything else falls through to the "not available" message.
        if (selected.getVolume() > 0 || selected.isServices() || selected.loadItemObject().getSupportPreOrder()) {
            if (!salesShoppingCartModel.containsItem(selected)) {
                Global.log(this, "Sales Options: " + salesDiscountPolicy);
                // Direct adds skip every dialog and the discount policy. The line takes defAmount
                // and the automatic pricing from the sales settings.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                            generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                            generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                } else {
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                                    generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                                    generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                            break;

                        case ITEM_DISCOUNT:
                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                            HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                            HADataBinder.getBool("inventory.enforce.scale.standard", true);
                            // For raw mat items only
                            if (sellInRawMode || selected.isRaw()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  // send customer Details
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);

                                // The editor's result becomes the cart line. The block map for the
                                // item is reset whether or not the dialog was confirmed.
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                                    OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();  //  send customer Details
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    detailsForm.setCustomer(getCurrentCustomer());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else if (selected.isServices() && selected.getServiceRecord() != null
                                        && selected.getServiceRecord().getInRawFormat()) {
                                    OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  //  send customer Details
                                    detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else {
                                    OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();  //  send customer Details
                                    detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                    detailsForm.setCustomer(getCurrentCustomer());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                }
                            }

                    }
                }
                // A cancelled dialog leaves bean null. Nothing is deducted or added, and the
                // item's realtime block entry is cleared again.
                if (null == bean) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                } //If Canceled? zero it all..

                CreateOutGoingSalesItemOperation outgoingcall =
                        new CreateOutGoingSalesItemOperation(
                        bean,
                        getSalesPersonInCharge(),
                        selected,
                        bean.getQuantity(),
                        /*Main Invoice Key For the Sales Session*/
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                        selected.isCheckedOnline());
                // The bean returned by the operation replaces the dialog bean. Its quantity is the
                // one deducted from stock and stored in the cart.
                bean = (SalesPackBean) outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);
                salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
            } else {
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // A direct add of an item already in the cart, with edit-before-sale off, adds
                // defAmount to the existing line without asking.
                if (!editBeforeSaleButton.isSelected() && direct) {
                    inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                    salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                    salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);

                } else {
                    // Otherwise the existing line is edited. Most editors are pre-filled from the
                    // current line's price, discount and quantity.
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                    HADataBinder.getBool("inventory.enforce.scale.standard", true);

                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  // send customer Details
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();  // send customer Details
                            detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else if (selected.isServices() && selected.getServiceRecord() != null
                                && selected.getServiceRecord().getInRawFormat()) {
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  // send customer Details
                            detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();  // send customer Details
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }

                    }
                    // Cancelling the edit keeps the existing cart line as it was.
                    if (null == bean) {
                        return;
                    } //If Canceled? zero it all..
                    inventoryNavigatorModel.resetItemDisplay(selected);
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                    salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
                }
            }
            // Runs after both the new-line and the existing-line paths, but not after a cancel,
            // which has already returned. It scrolls the cart to its first row and pushes the line
            // and the cart totals to the display.
            outgoingSalesCartTable.scrollToPoint(0);

            updateButtonActionEvents();
            sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

        } else {
            // Reached for items with no stock that are neither services nor pre-order items.
            showMessageToSalesPerson("The Item Being Added is not registered as available");
        }
    }

}
