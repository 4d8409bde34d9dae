package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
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
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.util.Date;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;

/**
 * Sales screen. Moves stock items into the outgoing cart, keeps the stock display in step and
 * reacts to the result of posting a sale.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
        TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private SalesSettings generalSalesSettings;

    //used by the exported view to trigger close
    private JFrame fatherFrame;

    private SalesViewStockSearchManipulator mani;

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private TGrayThemeLabel cartInfoLabel;

    private JToggleButton editBeforeSaleButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
    private JToggleButton useNumberPadToSellButton;
    private CustomerInvoice currentInvoice;
    // Set only after a successful sale in exported mode, just before the hosting frame is hidden.
    boolean disableFatherFrameCloseNotification;

    // Adds the item as a new cart line or updates its existing line. r and c identify the display
    // cell whose quantity is deducted.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView xselected, int r, int c) {

        Double incart = salesShoppingCartModel.getVolumeInCart(xselected);

        if (!itemPermittedToSell(xselected, incart, defAmount)) {
            return;
        }

        // Hidden as soon as the item passes the permission check, even if the dialog is later
        // cancelled.
        cInvoice.setVisible(false);
        // Work on the embed's own instance, then copy the invoice volume from the caller's view.
        // Stock booking at checkout reads that newer value, not the one the embed held.
        ShopItemView selected = tableEmbedReportPlainPanel1.findItem(xselected);//we steal current item from embed
        //some info coming from xselected has been updated since tableview of this item and it's outside a mental layer of sync-
        selected.setInvoiceVolume(xselected.getInvoiceVolume());//so this helps to book the right invoice stock when processing sells
        SalesPackBean bean = null;

        // Only items with stock on hand, services or pre-order items get in. Anything else only
        // gets the message at the end.
        if (selected.getVolume() > 0 || selected.isServices() || selected.loadItemObject().getSupportPreOrder()) {

            // A new cart line is created only once per item. Later adds update the existing line.
            if (!salesShoppingCartModel.containsItem(selected)) {

                Global.log(this, "Sales Options: " + salesDiscountPolicy);

                // Direct adds skip the editor and price the bean at defAmount from the current
                // settings.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                    bean.autoManagePricing(getCurrentCustomer(),
                            selected.getUnitPrice(),
                            generalSalesSettings.isAutoLoyal(),
                            generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                            generalSalesSettings.isWholesaleOnly(),
                            generalSalesSettings.isDiscount());

                } else {

                    // Only BULK_DISCOUNT and ITEM_DISCOUNT build a bean here. Any other option
                    // leaves bean null and ends at the null check below. A null policy throws
                    // NullPointerException at this switch.
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            bean.autoManagePricing(getCurrentCustomer(),
                                    selected.getUnitPrice(),
                                    generalSalesSettings.isAutoLoyal(),
                                    generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                                    generalSalesSettings.isWholesaleOnly(),
                                    generalSalesSettings.isDiscount());
                            break;
                        case ITEM_DISCOUNT:
                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                            HADataBinder.getBool("sales.ecart.enforce.central.checkout", Boolean.FALSE);
                            HADataBinder.getBool("inventory.enforce.scale.standard", Boolean.TRUE);

                            // Editor choice follows this order: raw mode or a raw item first, the
                            // number pad only for non-service items with its toggle on, then
                            // services with a raw-format record, then the default editor. The pad
                            // editor uses a smaller dialog, 330 by 550 against 380 by 563.
                            if (sellInRawMode || selected.isRaw()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                // The editor returns the finished bean, or null when the user
                                // backs out. Null is handled after the switch.
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                // The block map for this item is reset whatever the dialog
                                // returned.
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                                OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }

                            break;
                    }
                }

                // Reached on a cancelled dialog or an unhandled option. The cart and the stock
                // display stay untouched. The block map is reset again because the
                // unhandled-option path never went through a dialog branch.
                if (bean == null) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }


                //we should handle data now for api if online mode
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                        this.getSalesPersonInCharge(),
                        selected,
                        bean.getQuantity(),
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                        selected.isCheckedOnline());

                // operate() hands back the bean to use from here on. Later steps must read this
                // result, not the bean passed in.
                bean = (SalesPackBean) outgoingcall.operate();
                //deduct quantity from xselected view, once in the bean
                tableEmbedReportPlainPanel1.deductQuantity(selected, defAmount, r, c);

                salesShoppingCartModel.createNewCartSale(selected, bean);
                //this is where we update prices depending on the final quantity sold
                salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);

            } else {
                System.out.println("Updating existing...2");
                //so we got a total quantity in cart
                bean = salesShoppingCartModel.getRelatedBean(selected);

                // Quick increment: the edit toggle is off and the add is direct. Otherwise the
                // editor reopens with the line's current price, discount and quantity.
                if (!editBeforeSaleButton.isSelected() && direct) {
                    System.out.println("Increasing outgoing....direct>>>>>>>>>>>>>>>>>");
                    // Checks room for one more unit beyond the current line quantity. When it
                    // fails nothing is deducted or added, but the refresh and display steps after
                    // this block still run.
                    if (validateQuantityNotExceed(selected, bean)) {//additional check here
                        tableEmbedReportPlainPanel1.deductQuantity(selected, defAmount, r, c);
                        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                        salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);
                    }
                } else {//if is not direct
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }

                    // A cancelled edit leaves the line as it was. The block map was already reset
                    // in the branch above.
                    if (bean == null) {
                        return;
                    }

                    //deduct quantity from xselected view, once in the bean
                    tableEmbedReportPlainPanel1.resetItemDisplay(selected);//work off pure stock master
                    // The display was reset just above, so the full edited quantity is deducted,
                    // not the difference. Editing a line from 3 to 5 deducts 5 from the restored
                    // stock figure, not 2.
                    tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), r, c);

                    System.out.println("Increasing outgoing....ex direct>>>>>>>>>>>>>>>>>");//if editing list, increase it

                    // The edited bean replaces the line's details instead of adding to its
                    // quantity.
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                    //this is where we update prices depending on the final quantity sold
                    salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);

                }
            }

            // Every successful add or update ends by scrolling the cart to the top, refreshing
            // buttons and pushing the new totals to the display.
            this.outgoingSalesCartTable.scrollToPoint(0);

            this.updateButtonActionEvents();

            //updateOutUI
            this.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        } else {
            showMessageToSalesPerson("The Item Being Added is not registered as available");
        }
    }

    // Under the strict policy (on unless set otherwise), quantity plus one is converted by the
    // item's measure and the item view verifies it. Otherwise raw volume is compared: volume 4
    // with line quantity 3 passes, with quantity 4 it fails.
    private boolean validateQuantityNotExceed(ShopItemView itemView, SalesPackBean bean) {
        Boolean strictcheck = HADataBinder.getBool("admin.policy.enable.strict.inventory", Boolean.TRUE);
        if (strictcheck) {
            Double n_quantity = itemView.getConvertedVolumeFromMeasure(bean.getQuantity() + 1);
            return itemView.verifyQuantityBeforeOutgoing(n_quantity);
        }

        return itemView.getVolume() >= bean.getQuantity() + 1;

    }

    // Bundle component add: no permission check, no pre-order path, no dialog and no display
    // refresh. Nothing happens when the component has no volume and is not a service.
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {

        selected = tableEmbedReportPlainPanel1.findItem(selected);//so we get the real item
        SalesPackBean bean = null;
        //we zeroed every component for this
        if (selected.getVolume() > 0 || selected.isServices()) {


            if (!salesShoppingCartModel.containsItem(selected)) {

                bean = new SalesPackBean(selected);
                bean.setItem(selected, defAmount, 0L, 0L);


                //we should handle data now for api if online mode
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                        this.getSalesPersonInCharge(),
                        selected,
                        bean.getQuantity(),
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), selected.isCheckedOnline());

                bean = (SalesPackBean) outgoingcall.operate();
                //deduct quantity from xselected view, once in the bean
                tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);
                //this is where we update prices depending on the final quantity sold
                salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);
            } else {
                //so we got a total quantity in cart
                System.out.println("Updating existing...3");
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // Existing lines are repriced from their own unit price before the increment. New
                // component lines keep the pricing given to setItem.
                bean.autoManagePricing(getCurrentCustomer(),
                        bean.getUnitPrice(),
                        generalSalesSettings.isAutoLoyal(),
                        generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                        generalSalesSettings.isWholesaleOnly(),
                        generalSalesSettings.isDiscount());
                tableEmbedReportPlainPanel1.deductQuantity(selected, defAmount, r, c);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                //this is where we update prices depending on the final quantity sold
                salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);
            }
        }


    }

    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();

        if (countTotal > 0D) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal)).
                    append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money m = UIContext.get().getSalesCurrency();

        String message = L.say("#1#2 (#3 Qtys) ", new String[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(costTotal),
                    CommonDataUtils.doubleForDisplay(countTotal)});

        String message2 = L.say("Sales ID: #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});

        // Text starting with <html> is rendered by Swing as HTML, so markup characters inside the
        // message are interpreted, not shown.
        this.outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
    }

    // Only ERROR, RESET and SUCCESS feedback are acted on. Other values fall through silently.
    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput bfeedback,
            final String transactId, final Date transactionTime, final Long amountReceived) {

        switch (bfeedback.getFeedback()) {
            case ERROR:
                // A null issue list shows the plain message. A non-null but empty list shows
                // nothing at all.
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
                        imodel.setInvoiceEqualsRemain();
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);//give control
                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                }
                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:

                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);

                //if main View is tied to an external Object we use the closer
                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    currentInvoice.setInvoiceClosed(Boolean.TRUE);//force close
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(Boolean.TRUE);
                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;

                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }


                // Exported view: the hosting frame is hidden instead of resetting the sales here.
                // The flag is set before setVisible(false) so anything reacting to the hide
                // already sees it.
                if (fatherFrame != null) {
                    this.disableFatherFrameCloseNotification = true;//for the exported subobject
                    fatherFrame.setVisible(false);
                } else {
                    this.resetSales();

                    // Only SALES, INVOICE and ORDER_DEPOSIT show a message. A null type throws
                    // NullPointerException here.
                    switch (salesObject) {
                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");

                            //update display
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            // The setting is split into lines and one is picked at random.
                            // "Hello\nWelcome" gives 2 pieces and a choice of 0 or 1. A value made
                            // only of newlines splits to zero pieces, and nextInt(0) throws
                            // IllegalArgumentException.
                            if (setDefault != null && !setDefault.isEmpty()) {

                                String pieces[] = setDefault.split("\n");


                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];//nextInt(int) excludes its upper bound
                                }

                            }
                            // Falls back to the built-in thanks line when the greeting setting is
                            // empty or null.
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
}
