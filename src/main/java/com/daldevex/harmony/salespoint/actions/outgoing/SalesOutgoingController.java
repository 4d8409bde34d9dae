/*
 * Moves stock items from the inventory navigator into the sales cart and keeps the two models and
 * the sales screen in step. New cart lines are built as SalesPackBean objects, either directly or
 * from a details dialog. Most are registered through CreateOutGoingSalesItemOperation, then
 * deducted from the navigator model and added to the cart model. Items already in the cart are
 * deducted and added to their existing line instead. After each successful change the cart total,
 * item count, button states and customer display are refreshed through the
 * SalesInteractionListener. Dialogs share the father frame as parent. An item's realtime block map
 * entry is reset after its details dialog closes or when no line is created.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.OutgoingRawMatItemSalesInfoEditor;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.SalesViewStockSearchManipulator;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import javax.swing.JFrame;
import javax.swing.JTextField;

@SuppressWarnings("unchecked")
public class SalesOutgoingController {

    private final SalesShoppingCartPackTableModel salesShoppingCartModel;
    private final SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private final SalesInteractionListener salesInteraction;
    /**
     * Search field whose text is selected after a permitted add, so the next typed or scanned
     * entry replaces it.
     */
    private final JTextField iSearchField;
    private final JFrame fatherFrame;
    /**
     * Used only to reset an item's realtime block map entry once a line-building attempt for it
     * ends.
     */
    private SalesViewStockSearchManipulator stockUIManipulationUtility;

    public SalesOutgoingController(SalesShoppingCartPackTableModel salesShoppingCartModel,
            SalesOfficerInventoryNavigatorModel inventoryNavigatorModel,
            SalesInteractionListener salesInteraction,
            SalesViewStockSearchManipulator stockUIManipulationUtility,
            JTextField iSearchField,
            JFrame fatherFrame) {

        this.salesShoppingCartModel = salesShoppingCartModel;
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.salesInteraction = salesInteraction;
        this.iSearchField = iSearchField;
        this.fatherFrame = fatherFrame;
        this.stockUIManipulationUtility = stockUIManipulationUtility;
    }

    /**
     * Sets an extra quantity on an item's existing cart line. Quantities above the item's stock
     * volume are refused: with volume 5, qty 6 shows a message and changes nothing, while qty 5 is
     * accepted.
     */
    public void updateCartSale(ShopItemView selected, Double qty) {

        if (qty > selected.getVolume()) {
            salesInteraction.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
            return;
        }

        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        // When the cart model returns no bean for the item, nothing is changed or refreshed.
        if (bean == null) {
            return;
        }

        // The cart line is updated before stock is deducted. Both receive the same qty, and the
        // navigator is given row and column 0.
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        
        // Totals are read after both models change, so the display and listener see the new
        // quantity.
        salesInteraction.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart() , salesShoppingCartModel.getTotalItemsCountInCart());
        salesInteraction.updateButtonActionEvents();
        salesInteraction.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Adds a prepared bean as a new cart line after the permission check and a stock check. A null
     * bean is ignored.
     */
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton, int qty, UserKeys salesPerson) {

        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();

        if (itemPermittedToSell(selected, 0, 0) == false) {
            return;
        }

        iSearchField.selectAll();
        // The stock check uses the qty argument, while the outgoing operation and the deduction
        // below use the bean's own quantity.
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory", selected.getItemDescription()));
            return;
        }

        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, salesPerson, selected, bean.getQuantity(), UIContext.get().getTerminalId());
        // The bean is replaced by the operation's result, and the deduction and cart line use that
        // returned bean.
        bean = outgoingcall.operate();

        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        salesInteraction.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart() , salesShoppingCartModel.getTotalItemsCountInCart());
        salesInteraction.updateButtonActionEvents();
        salesInteraction.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Decides whether one more unit may be sold, given the volume already in the cart; with 3 in
     * the cart, the manager checks 1.0 on top of 3. OK passes silently and OK_WARN shows the
     * warning and passes. AUDIT_LOCK, EXPIRED_PRODUCT and VOLUME_LIMIT let an admin with override
     * permission answer a yes/no question, and otherwise show the warning and refuse. ITEM_LOCK
     * asks admins the same way but refuses others without a message. Any other issue passes.
     */
    public boolean itemPermittedToSell(ShopItemView selected, int row, int column) {

        Double qty = 1.0;
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, inCart, UIContext.get().loadCurrentUser(), new SalesSettings());

        ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
        // The dialog manager is built before the switch, even when no dialog ends up shown.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);

        switch (issues) {
            case OK:
                return true;

            case OK_WARN: {
                ops.notifyBeforeContinue(itemManager.getWarning());
                return true;
            }
            case AUDIT_LOCK: {

                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            }
            case EXPIRED_PRODUCT: {

                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            }
            case ITEM_LOCK: {

                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    return false;
                }
            }
            case VOLUME_LIMIT: {
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            }
            default:
                return true;
        }


    }

    /**
     * Adds one unit of the selected item, first replacing the argument with what the navigator
     * model returns for it. Items with no volume left only produce a message. Unlike the add
     * methods, this path does not call itemPermittedToSell, and it passes row and column on to the
     * navigator.
     */
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected, int row, int column, UserKeys salesPerson) {

        selected = inventoryNavigatorModel.findItem(selected);
        SalesPackBean bean = null;
        if (selected.getVolume() > 0) {
            if (!salesShoppingCartModel.containsItem(selected)) {

                // Carton items never get a new cart line here; the method returns before any bean
                // is built.
                if (selected.getComesInCarton()) { //TODO If item bagged in cartons or not
                    return;
                }

                Global.log(this, "Sales Options: " + salesDiscountPolicy);

                // A direct add skips the discount policy and always starts a one-unit line, the
                // same as BULK_DISCOUNT.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, 1.0);
                } else {
                    switch (salesDiscountPolicy) {

                        case BULK_DISCOUNT: {
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, 1.0);

                            break;
                        }
                        case ITEM_DISCOUNT:

                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<>(fatherFrame);
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                            detailsForm.setItemView(salesInteraction.getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), new SalesSettings());
                            // The details form returns the bean to add, or null, which the null
                            // check below treats as no line to create.
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            Global.log(this, "Cart Info: " + bean);

                            stockUIManipulationUtility.resetRealtimeBlockMap(selected.getItemId());
                            break;
                        // Policies other than the two handled leave the bean null, so no line is
                        // created.
                        default:
                    }
                }

                // On every path without a bean the item's block map entry is reset before
                // returning.
                if (bean == null) {
                    stockUIManipulationUtility.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }


                // Add/Create new item in sale session
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, salesPerson, selected, bean.getQuantity(), UIContext.get().getTerminalId());
                bean = outgoingcall.operate();

                // remove item physically from stock
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), row, column);
                salesShoppingCartModel.createNewCartSale(selected, bean);


            } else {

                // For an item already in the cart, the existing line grows by 1.0. The navigator
                // is updated through its overload that takes no quantity.
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // update existing pack in cart
                // update db
                inventoryNavigatorModel.deductQuantity(selected, row, column);
                salesShoppingCartModel.updateCartSale(selected, bean, 1.0);


            }
            // Refreshes run for both the new-line and existing-line branches, using the bean just
            // added or updated.
            salesInteraction.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart() , salesShoppingCartModel.getTotalItemsCountInCart());
            salesInteraction.updateButtonActionEvents();
            salesInteraction.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        } else {
            salesInteraction.showMessageToSalesPerson("The Item Being Added is not registered as available");
        }
    }

    /**
     * Repeats the steps of addItemsToSalesCart(SalesPackBean, boolean, int, UserKeys): null bean
     * ignored, permission and stock checks, outgoing operation, deduction, cart line and refresh.
     */
    public void addItemsToSalesCart2(SalesPackBean bean, boolean carton, int qty, UserKeys salesPerson) {

        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();

        if (itemPermittedToSell(selected, 0, 0) == false) {
            return;
        }

        iSearchField.selectAll();
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory", selected.getItemDescription()));
            return;
        }

        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, salesPerson, selected, bean.getQuantity(), UIContext.get().getTerminalId());
        bean = outgoingcall.operate();

        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        salesInteraction.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart() , salesShoppingCartModel.getTotalItemsCountInCart());
        salesInteraction.updateButtonActionEvents();
        salesInteraction.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Adds qty of an item under the given discount policy. Unlike moveItemToOutgoing, it checks
     * permission before anything else and applies no volume or carton check. typeOfService is
     * compared case-insensitively with "SERVICE" to flag service lines.
     */
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton, Double qty, String typeOfService, UserKeys salesPerson) {

        if (itemPermittedToSell(selected, 0, 0) == false) {
            return;
        }

        SalesPackBean bean = null;
        selected = inventoryNavigatorModel.findItem(selected);

        if (!salesShoppingCartModel.containsItem(selected)) {  // create new


            switch (salesDiscountPolicy) {

                // The bulk path builds the line straight from qty. On this path typeOfService must
                // be non-null, because equalsIgnoreCase is called on it.
                case BULK_DISCOUNT: {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }

                    break;
                }
                case ITEM_DISCOUNT:

                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<>(fatherFrame);
                    OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                    // The details form is told the product type before it is given the item and
                    // session.
                    detailsForm.setProductType(typeOfService);
                    detailsForm.setItemView(salesInteraction.getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), new SalesSettings());
                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                    Global.log(this, "Cart Info: " + bean);
                    // bean is null when the details dialog was cancelled
                    if (bean != null && typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }

                    stockUIManipulationUtility.resetRealtimeBlockMap(selected.getItemId());
                    break;
                default:
            }



            // A missing bean, whether from a cancelled dialog or an unhandled policy, resets the
            // block map entry and adds nothing.
            if (bean == null) {
                stockUIManipulationUtility.resetRealtimeBlockMap(selected.getItemId());
                return;
            }

            // The outgoing operation is skipped when the item itself reports being a service. The
            // bean's own service flag set above does not affect this test. A service bean still
            // goes through the deduction and into the cart as built.
            if (!selected.isServices()) {     // if this is not a service record
                // Add/Create new item in sale session
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, salesPerson, selected, bean.getQuantity(), UIContext.get().getTerminalId());
                bean = outgoingcall.operate();
            }
            // remove item physically from stock
            //TODO Should i take 0 0 here
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);

            salesShoppingCartModel.createNewCartSale(selected, bean);


        } else {

            // For an item already in the cart, qty is passed to both the cart update and the
            // navigator.
            bean = salesShoppingCartModel.getRelatedBean(selected);
            // update existing pack in cart
            // update db
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);

        }

        // Totals and display are refreshed after either branch, so they reflect the line just
        // created or updated.
        salesInteraction.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart() , salesShoppingCartModel.getTotalItemsCountInCart());
        salesInteraction.updateButtonActionEvents();
        salesInteraction.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }
}
