package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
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
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 *
 * This class populates the Sales View
 * <p>
 * It is designed to house all sub elements and to integrate into the host
 * modules.
 * </p>
 * <p>
 * Role based access are managed from here and from the UIContext.
 * </p>
 *
 * @see UIContext
 * @see com.daldevex.harmony.UIRole
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener,
        TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private SalesViewStockSearchManipulator mani;
    // When this equals "rest_hope", ignoring case, inventory deductions are skipped on the main
    // sales paths.
    private String cellChoiceType;
    // Hidden whenever an item passes the permission check.
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private JToggleButton directScanToOutCheck, editBeforeSaleButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton empadViewButton;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JToggleButton useNumberPadToSellButton;
    private ShopItemView holdingItem;

    // Returns whether the item may be added, showing any dialog itself. OK passes silently and
    // OK_WARN passes after a notice. Any issue value not listed in the switch also passes, through
    // the final return.
    private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart, UIContext.get().loadCurrentUser(),
                generalSalesSettings);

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
                // An admin with override permission is asked and the answer decides. Anyone else
                // gets the warning and is refused.
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case EXPIRED_PRODUCT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case ITEM_LOCK:
                // ITEM_LOCK needs only the admin role. The other lock cases also require
                // getOverridePermitted().
                if (UIContext.get().isAdmin()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case VOLUME_LIMIT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case NO_PRICE:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;

        }

        return true;
    }

    @Override
    public void onApprove(ShopItemView data, Double directInvoiceVol) {
        // The inventory model's copy is used so the invoice volume set here travels with the item
        // into onApprove.
        ShopItemView selected = inventoryNavigatorModel.findItemOnly(data);

        selected.setInvoiceVolume(directInvoiceVol);
        onApprove(selected);
    }

    @Override
    public void onApprove(ShopItemView selected) {
        System.out.println("Settings Item: >>> " + selected);

        if (selected != null) {

            // The last approved item is kept even if the move below is refused.
            holdingItem = selected;

            if (salesShoppingCartModel.containsItem(selected)) {
                System.out.println("Settings Item 1: >>> YES contains");
                salesShoppingCartModel.findByCode(selected.getItemId());

                // An item already in the cart goes the direct BULK_DISCOUNT route only when direct
                // scan is on and edit-before-sale is off. Otherwise it opens the ITEM_DISCOUNT
                // editor. Row and column are -1 because no grid cell was clicked.
                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    System.out.println("Settings Item 2: >>> YES contains");
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                } else {
                    System.out.println("Settings Item 3: >>> YES contains");

                    // The pad is cleared without notifying listeners, so clearing it does not
                    // trigger another sale.
                    if (empadViewButton.isSelected()) {
                        embeddedNumPad1.resetNumberPadNoNtify();
                    }
                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);
                }

            } else {
                System.out.println("Settings Item 4: >>> YES contains");
                if (empadViewButton.isSelected()) {
                    embeddedNumPad1.resetNumberPadNoNtify();
                }

                // A new item is moved from the cell the navigator last located.
                moveItemOnClickToOutgoing(selected,
                        inventoryNavigatorModel.getLocatedRow(),
                        inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected, int row, int column) {
        if (direct) {
            System.out.println("Item  direct: " + direct);

            if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            } else {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            }
        } else {
            if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            } else {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            }

        }
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView requested, int row, int column) {

        Double inCart = salesShoppingCartModel.getVolumeInCart(requested);
        System.out.println("Item in Cart: " + inCart);
        // The volume already in the cart is passed so the permission check sees the line total,
        // not just this addition. Nothing has been changed yet when this returns.
        if (!itemPermittedToSell(requested, inCart, defAmount)) {
            return;
        }
        cInvoice.setVisible(false);

        // The item is looked up again in the inventory model so stock counts and deductions use
        // the model's own instance. The requested invoice volume is copied onto it.
        ShopItemView selected = inventoryNavigatorModel.findItem(requested);
        selected.setInvoiceVolume(requested.getInvoiceVolume());
        SalesPackBean bean = null;
        // Stock must be above zero unless the item is a service or supports pre-order. Zero,
        // negative or NaN volume fails the > 0 test.
        if (!(selected.getVolume() > 0)
                && !selected.isServices() && !selected.loadItemObject().getSupportPreOrder()) {
            showMessageToSalesPerson("The Item Being Added is not registered as available");

        } else {

            if (!salesShoppingCartModel.containsItem(selected)) {

                Global.log(this, "Sales Options: " + salesDiscountPolicy);
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                } else {

                    // Only BULK_DISCOUNT and ITEM_DISCOUNT build a bean. Any other policy leaves
                    // it null, so the null check below returns without a sale.
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:

                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

                            break;
                        case ITEM_DISCOUNT:

                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                            HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                            HADataBinder.getBool("inventory.enforce.scale.standard", true);
                            // Editor choice is ordered. Raw mode or a raw item gets the raw
                            // editor. A non-service with the number pad toggle gets the pad
                            // editor. A service whose record is in raw format gets the raw editor.
                            // Everything else gets the integer editor.
                            if (sellInRawMode || selected.isRaw()) {

                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());

                            } else if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                                OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else if (selected.isServices() && (selected.getServiceRecord() != null)
                                    && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }
                            break;
                        default:
                            break;
                    }

                }

                // A null bean means the dialog was cancelled or no bean was built. The item is
                // reset and the method returns before any inventory deduction, cart change or
                // database write.
                if (bean == null) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }
                // For the "rest_hope" cell choice the inventory display is not deducted. The cart
                // and the database are still updated.
                if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
                    inventoryNavigatorModel.deductQuantity(selected, defAmount, row, column);
                }

                // Order matters: first the display deduction, then the cart entry, then the
                // background save. The save reads the cart model that was just updated.
                salesShoppingCartModel.createNewCartSale(selected, bean);

                UserKeys salesStaff = getSalesPersonInCharge();

                String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                        sessionId, salesStaff, salesShoppingCartModel,
                        generalSalesSettings);
                spackhold.execute();

            } else {
                System.out.println("Updating existing...2");
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // An existing line is edited in a dialog unless it was a direct add with editing
                // off. In that case it is simply increased by defAmount.
                if (editBeforeSaleButton.isSelected() || !direct) {
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        // The dialog starts from the current line's price, discount and quantity.
                        // The returned bean replaces the line, not adds to it.
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());

                    } else if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (selected.isServices() && (selected.getServiceRecord() != null)
                            && selected.getServiceRecord().getInRawFormat()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }

                    // A cancelled edit returns before any deduction or cart update. The item reset
                    // has already happened inside each branch.
                    if (bean == null) {
                        return;
                    }
                    if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
                        // The edited bean holds the whole line quantity. The item display is
                        // therefore reset before that full quantity is deducted.
                        inventoryNavigatorModel.resetItemDisplay(selected);
                        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), row, column);
                    }
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                    UserKeys salesStaff = getSalesPersonInCharge();

                    String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                    SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                            sessionId, salesStaff, salesShoppingCartModel,
                            generalSalesSettings);
                    spackhold.execute();
                } else {
                    System.out.println("Increasing outgoing....direct>>>>>>>>>>>>>>>>>");
                    // A direct increase is applied only if one more unit fits. When it does not
                    // fit, nothing changes and no message is shown, though the display refresh
                    // below still runs.
                    if (validateQuantityNotExceed(selected, bean)) {
                        if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
                            inventoryNavigatorModel.deductQuantity(selected, defAmount, row, column);
                        }
                        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                        UserKeys salesStaff = getSalesPersonInCharge();

                        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                                sessionId, salesStaff, salesShoppingCartModel,
                                generalSalesSettings);
                        spackhold.execute();
                    }
                }

            }

            // This runs after every path that does not return early. That includes the
            // not-available message and a failed quantity check, where bean may still be null when
            // passed to sendToDisplay.
            outgoingSalesCartTable.scrollToPoint(0);
            updateButtonActionEvents();
            sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        }
    }

    // Checks the line quantity plus one unit. Under the strict policy, which defaults to on, the
    // value is converted through the item's measure and the item decides. Otherwise it is a raw
    // comparison. Example: a line of 4 with volume 5 passes (5 >= 5), while volume 4.5 fails.
    private boolean validateQuantityNotExceed(ShopItemView itemView, SalesPackBean bean) {
        Boolean strictcheck = HADataBinder.getBool("admin.policy.enable.strict.inventory", true);
        if (strictcheck) {
            Double n_quantity = itemView.getConvertedVolumeFromMeasure(bean.getQuantity() + 1);
            return itemView.verifyQuantityBeforeOutgoing(n_quantity);
        } else {
            return itemView.getVolume() >= (bean.getQuantity() + 1);
        }
    }

    // Adds bundle members with no permission check, no dialog and no "rest_hope" exception. Items
    // with no stock that are not services are skipped silently, and pre-order is not considered.
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int row, int column) {

        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;
        if (selected.getVolume() > 0 || selected.isServices()) {

            if (!salesShoppingCartModel.containsItem(selected)) {
                bean = new SalesPackBean(selected);
                // New lines get both extra values set to 0L. The deduction uses the bean's
                // resulting quantity, not defAmount directly.
                bean.setItem(selected, defAmount, 0L, 0L);
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), row, column);
                salesShoppingCartModel.createNewCartSale(selected, bean);
                UserKeys salesStaff = getSalesPersonInCharge();

                String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                        sessionId, salesStaff, salesShoppingCartModel,
                        generalSalesSettings);
                spackhold.execute();

            } else {
                System.out.println("Updating existing...3");
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // An existing line is re-priced from its own current unit price before being
                // increased by defAmount.
                bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                inventoryNavigatorModel.deductQuantity(selected, defAmount, row, column);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);

                UserKeys salesStaff = getSalesPersonInCharge();

                String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                        sessionId, salesStaff, salesShoppingCartModel,
                        generalSalesSettings);
                spackhold.execute();

            }

        }

    }

}
