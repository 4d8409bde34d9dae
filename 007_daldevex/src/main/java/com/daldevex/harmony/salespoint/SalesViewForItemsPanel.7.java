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
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.ListShopItemViewForParentPackOperation;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import ha.lang.L;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

/**
 * Only the listed roles that also hold the "SALES_can_sell_items" key get this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = { "SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
CustomerSelectionListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener
{

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    JFrame fatherFrame;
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

    // This is the last item selected, kept to detect a repeat selection of the same item.
    private ShopItemView holdingItem;

    private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager();

    public static int numclicks = 0;
    private BasicNumberInputPad cashPad;
    private ModalWindowDialogUI dialogUI;
    boolean disableFatherFrameCloseNotification;

    GenericItemCategoryViewPresenter presenter;

    /**
     * Triggered when an item is selected
     */
    @Override
    public void onItemSelected(ShopItemView selected, int r, int c) {
        // This is a static counter shared by every instance. It is incremented on every selection,
        // including a null one.
        numclicks = numclicks + 1;
        if (selected == null) {
            return;
        }
        if (selected.loadItemObject().getSellOnline()) {
            checkoutMoreButton.setEnabled(true);
        } else {
            checkoutMoreButton.setEnabled(false);
        }
        addPhotoButton.setEnabled(true);
        displayMoreInfo(selected);
        // Swing removes a component from its current parent before adding it, so repeated
        // selections do not duplicate the menu item.
        contextMenu.add(sellItem);
        Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
        // Selecting the held item again moves it to the cart only in touch-quick plus
        // edit-before-sale mode. The number pad mode acts on the first selection only.
        if (holdingItem != null && holdingItem.equals(selected)) {
            Global.log(this, "Already called");
            if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
                moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            }
            return;
        }
        holdingItem = selected;

        // On a new selection, touch-quick combined with either the number pad or edit-before-sale
        // moves the item at once through the item-discount editor.
        if ((useNumberPadToSellButton.isSelected()) && (touchQuickButton.isSelected())) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        }
        if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        }
    }

    @Override
    public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
        // The bulk mode panel is closed before anything else, even when the item does not come in
        // cartons.
        BulkModeSwitchPanel.get(null).close();
        if (item.getComesInCarton()) {
            switch (mode) {
                case SELL_IN_CARTON:
                    // A carton item already in the cart has qty added to its line. Otherwise a new
                    // line is created using the configured discount policy.
                    if (salesShoppingCartModel.containsItem(item)) {
                        updateCartSale(item, qty);
                        break;
                    }
                    final SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
                    addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemDoubleClicked(ShopItemView selected, int r, int c) {
        // In touch-quick mode single selection already moves items, so double clicks are ignored.
        if (touchQuickButton.isSelected()) {
            return;
        }
        moveItemOnClickToOutgoing(selected, r, c);
    }

    @Override
    public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
    }

    private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
        // Only one unit is checked against stock here, matching the default quantity that
        // moveItemToOutgoing uses.
        if (itemPermittedToSell(selected, r, c, 1.0)) {
            showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);
            SalesOption salesDiscountPolicy = null;
            if (editBeforeSaleButton.isSelected()) {
                salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
            } else {
                salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
            }
            // A zero unit price always forces the item-discount editor dialog, even when
            // edit-before-sale is off.
            if (selected.getUnitPrice() == 0) {
                salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
            }
            moveItemToOutgoing(salesDiscountPolicy, false, selected, r, c);

            // In touch-quick mode without editing, focus goes back to the search field so the next
            // entry can be typed at once. selectAll lets that entry replace the old text.
            if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
                iSearchField.requestFocusInWindow();
                iSearchField.requestFocusInWindow();
                iSearchField.requestFocus();
            }
            iSearchField.selectAll();
        } else {
            showMessageToSalesPerson("Could not move item", selected.toString(), new Object[0]);
        }
    }

    // The checks run in a fixed order, and the first one that applies decides. Services pass
    // first, then pre-order items, then the audit lockdown, then stock for qty, then expiry.
    // During a lockdown an admin who confirms is never checked for stock or expiry.
    private boolean itemPermittedToSell(ShopItemView selected, int r, int c, Double qty) {
        if (selected.isServices()) {
            return true;
        }
        Global.log(this, "Selected: " + selected + " Row: " + r + " ;  Col: " + c);
        // "audit.progress.lockdown" defaults to false when unset.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", Boolean.FALSE);
        if (!selected.isLocalStore(UIContext.get().getStoreDataExchangeId())) {
            new NiceDialogInteractionManager(fatherFrame);
        }
        if (selected.loadItemObject().getSupportPreOrder()) {
            return true;
        }
        if (lockDown) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            if (UIContext.get().isAdmin()) {
                return ops.askBeforeContinue(L.say("Audit in Progress and Sales Lock Down, Are You Sure You Want To Continue?", new String[]{""}), L.say("Yes, Sell", new String[]{""}), L.say("No", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Audit In Progress and Sales Has Been Stopped For Now. Please Wait", new String[]{""}));
                return false;
            }
        } else if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            if (selected.isServices()) {
                return true;
            }
            ops.notifyBeforeClosing(L.sayInHTML("Account for this Item <b>#1</b> With Barcode <b>#2</b> and Price <b>#3</b>  may go below zero afterwards. Consult Inventory to balance stock afterwards", selected.getItemDescription(), selected.getBarcode(), HarmonyCashUtils.formatToViewable(selected.getUnitPrice())));
            return false;
        } else if (selected.hasLivedTooLong()) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            // When "inventory.stock.expiry.autoremoveitems" is on, non-admins are blocked
            // outright. Admins, and everyone when it is off, are asked instead.
            boolean disallow = HADataBinder.getBool("inventory.stock.expiry.autoremoveitems", Boolean.FALSE);
            if (disallow && !UIContext.get().isAdmin()) {
                ops.notifyBeforeClosing(L.sayInHTML("Item <b>#1</b> With Barcode <b>#2</b> and Price <b>#3</b> Has Aged/Expired And Has Been Diallowed To Sell By Admin. Consult Inventory/Admin", selected.getItemDescription(), selected.getBarcode(), HarmonyCashUtils.formatToViewable(selected.getUnitPrice())));
                return false;
            } else {
                // The answer has three states: null means cancel, false means no, and both refuse
                // the sale. Only true records a "SALES" work log against the current user and
                // allows it.
                Boolean sellExpire = ops.askWithCancelBeforeContinue(L.sayInHTML("The Expiry Date For Item <b>#1</b> With Barcode <b>#2</b> and Price <b>#3</b> Has Passed, Are You Sure You Still Want To Sell This Item?", selected.getItemDescription(), selected.getBarcode(), HarmonyCashUtils.formatToViewable(selected.getUnitPrice())), L.say("Yes, Sell", new String[]{""}), L.say("No, Cancel", new String[]{""}));
                if (sellExpire == null) {
                    return false;
                }
                if (sellExpire) {
                    WorkLog wlog = new WorkLog();
                    wlog.setWorkLogType("SALES");
                    wlog.setWorkStartTime(new Date());
                    wlog.setWorkTrackingId(selected.getItemIdAsStr());
                    wlog.setWorkComments("Sold An Expired Product " + selected.getItemDescription());
                    new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
                    return true;
                }
            }
            return false;
        } else {
            return true;// means allowed if item is not expired
        }
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected, int r, int c) {
        // The default quantity is one unit.
        moveItemToOutgoing(salesDiscountPolicy, direct, 1.0, selected, r, c);
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView selected, int r, int c) {
        // Re-fetch the item by id from the navigator model so the stock checks and deductions
        // below use that model's current entry, not the view passed in.
        selected = inventoryNavigatorModel.findItem(selected.getItemId());

        SalesPackBean bean = null;

        // Items with a batch code starting with "PACKET" are bundles. Each child is moved to the
        // cart first, with its part-per-one as the quantity, before the parent's own availability
        // check runs.
        if (selected.getBatchCode().startsWith("PACKET")) {
            List<ShopItemView> kids = (List<ShopItemView>) new ListShopItemViewForParentPackOperation(selected).operate();
            for (ShopItemView kid : kids) {
                Double defAmountsKids = kid.loadItemObject().getPartPerOne();
                moveItemBundleKidsToOutgoing(defAmountsKids, kid, r, c);
            }
        }

        // The item is refused only when all three hold: volume is zero or less, it is not a
        // service, and it does not support pre-order. A service with zero volume still goes
        // through.
        if (!(selected.getVolume() > 0) && !(selected.isServices()) && !(selected.loadItemObject().getSupportPreOrder())) {
            showMessageToSalesPerson("The Item Being Added is not registered as available");
        } else {
            if (!salesShoppingCartModel.containsItem(selected)) {
                Global.log(this, "Sales Options: " + salesDiscountPolicy);
                // A direct move skips the discount policy and the editor dialogs and uses
                // defAmount as given.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                } else {
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            break;
                        case ITEM_DISCOUNT:
                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.TRUE);
                            // By precedence this reads (!rawMode && !raw) || services. Services
                            // always get the integer or number pad editor. Since
                            // "sales.sell.rawmode" defaults to true, other items get the raw
                            // editor unless the number pad toggle is on.
                            if ((!sellInRawMode) && (!selected.isRaw()) || selected.isServices()) {
                                if ((useNumberPadToSellButton.isSelected())) {
                                    OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else {
                                    OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                }
                            } else {
                                if (useNumberPadToSellButton.isSelected()) {
                                    OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else {
                                    OutgoingRawItemSalesInfoEditor detailsForm = new OutgoingRawItemSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // A cancelled editor dialog, or a policy that is neither BULK_DISCOUNT nor
                // ITEM_DISCOUNT, leaves bean null. The method then returns before any sale is
                // recorded or stock is deducted.
                if (bean == null) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }
                // The operation's returned bean replaces the local one, and its quantity is the
                // one deducted from inventory and put in the cart.
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected, bean.getQuantity(), UIContext.get().getTerminalId(), Boolean.FALSE);
                bean = (SalesPackBean) outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);
            } else {
                System.out.println("Adding updates...." + defAmount + ", " + bean);
                // On this path the item is already in the cart, so its existing bean is the
                // starting point. The print above always shows bean as null.
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // With edit-before-sale on, the dialog's quantity is deducted and replaces the
                // cart line's details. Without it, defAmount is added to the existing line.
                if (editBeforeSaleButton.isSelected()) {
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.TRUE);
                    if ((!sellInRawMode) && (!selected.isRaw()) || selected.isServices()) {
                        if ((useNumberPadToSellButton.isSelected())) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    } else {
                        if (useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingRawItemSalesInfoEditor detailsForm = new OutgoingRawItemSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    }
                    // the edit dialog was cancelled
                    if (bean == null) {
                        return;
                    }
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                } else {
                    inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                    salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                }
            }
            // The cart table, totals, buttons and display are refreshed only after a line was
            // created or updated. The returns above skip this.
            outgoingSalesCartTable.scrollToPoint(0);
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
            updateButtonActionEvents();
            sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        }
    }

    // This adds a bundle child without a permission check or an editor dialog. Children with no
    // volume that are not services are skipped silently, since pre-order is not considered here.
    // It does not refresh the cart displays.
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {
        selected = inventoryNavigatorModel.findItem(selected.getItemId());

        SalesPackBean bean = null;

        if ((selected.getVolume() > 0) || selected.isServices()) {

            if (!salesShoppingCartModel.containsItem(selected)) {

                bean = new SalesPackBean(selected);

                // The two extra values are passed as zero for children.
                bean.setItem(selected, defAmount, 0L, 0L);

                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected, bean.getQuantity(), UIContext.get().getTerminalId(), Boolean.FALSE);
                bean = (SalesPackBean) outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);

            } else {
                bean = salesShoppingCartModel.getRelatedBean(selected);
                inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
            }
        }
    }

}
