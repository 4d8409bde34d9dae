package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;
import java.io.File;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;

/**
 * Sales Point Sale Panel for selecting Items from Shop table to sell by
 * checking out through POS and Stock Deduction
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener,
        UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;
    private SalesViewStockSearchManipulator mani;

    private JButton detailedSaleButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JButton fastSaleButton;
    private JButton mobilePayOrCashButton;
    private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
    private JToggleButton useNumberPadToSellButton;
    private CustomerInvoice currentInvoice;

    /**
     * Add to the Sales Cart
     */
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView requestedItem, boolean carton12, Double qty, String typeOfService) {
        // The check runs before the table lookup, so a refused request changes neither the cart
        // nor the stock table.
        Double inCart = salesShoppingCartModel.getVolumeInCart(requestedItem);
        if (!itemPermittedToSell(requestedItem, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        // The table's own instance is used from here on, carrying over the invoice volume from the
        // requested view, so stock deductions hit the row on display.
        ShopItemView selected = this.tableEmbedReportPlainPanel1.findItem(requestedItem);
        selected.setInvoiceVolume(requestedItem.getInvoiceVolume());
        if (salesShoppingCartModel.containsItem(selected) == false) {

            System.out.println("Adding new one...1");
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    // Pack Sell
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // The service flag is set only when typeOfService matches "SERVICE", ignoring
                    // case.
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                            generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                            generalSalesSettings.isDiscount());

                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager<SalesPackBean> uiinput
                            = new NiceDialogInteractionManager<>(this.fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                    HADataBinder.getBool("inventory.enforce.scale.standard", Boolean.TRUE);
                    // Raw mode, whether set globally or marked on the item, always goes to the
                    // raw-material editor. The other editors are only used for items that are not
                    // raw.
                    if (!sellInRawMode && !selected.isRaw()) {
                        // The number-pad editor is used only for goods, not services, and only
                        // while the pad toggle is on.
                        if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                            detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                            bean = uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            // Only a service whose service record is in raw format gets the
                            // raw-material editor. That editor is also given the customer
                            // explicitly.
                            if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                                detailsForm.setCustomer(this.getCurrentCustomer());
                                bean = uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                                bean = uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }
                        }
                    } else {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                        bean = uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    // the dialog may be dismissed without a result
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
            }
            // The bean is null when the dialog closed without a result, or when the policy is
            // neither case above. The item's realtime block is released before leaving, so it is
            // not left held.
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            // The outgoing key is the session id joined to the barcode with "-". For example,
            // session "S12" and barcode "600123" give "S12-600123". removeCartSaleItem builds the
            // same key to undo this entry.
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                    getSalesPersonInCharge(), selected, bean.getQuantity(),
                    salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                    selected.isCheckedOnline());
            // The operation's result replaces the bean, so pricing is applied again to the
            // returned instance before it goes into the cart.
            bean = (SalesPackBean) outgoingcall.operate();
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                    generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                    generalSalesSettings.isDiscount());

            // A new cart entry deducts the bean's full quantity from the table stock.
            tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        } else {
            System.out.println("Updating existing...1");
            // Use the bean in the table
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                    generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                    generalSalesSettings.isDiscount());
            // An existing entry deducts only the newly requested qty, since its earlier quantity
            // was deducted when it was added.
            tableEmbedReportPlainPanel1.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Adds a prepared bean priced at the item's unit price. Unlike the first overload, it neither
    // deducts table stock nor runs the outgoing operation.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12x, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            // The pad is cleared after a refusal so the rejected digits are not reused.
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // The same as the overload above, except that the given price replaces the item's unit price
    // in the pricing.
    public void addItemsToSalesCart(SalesPackBean bean, long price, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        bean.autoManagePricing(getCurrentCustomer(), price, generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    private void updateDisplays(SalesPackBean bean) {
        this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Presentation Composition of the Shop Sale Displays/Interaction Area
     *
     */
    @Override
    public void updateButtonActionEvents() {
        // The actions are rebuilt on every call so they capture the current invoice and settings.
        // All three share one customer loader.
        SalesViewForStockTableViewItemsPanel.CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(this.salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        this.detailedSaleButton.setAction(dSell);
        this.detailedSaleButton.setEnabled(true);
        this.fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(this.salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(this.fatherFrame);
        checkSell.setInvoice(currentInvoice);
        this.fastSaleButton.setAction(checkSell);
        this.fastSaleButton.setText(L.say("Accept Pay...", ""));
        // This setting chooses between a cash-only action and the QR mobile-payment action for the
        // same button.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
        if (favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(this.salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(this.salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // Only the QR variant clears its text, leaving the button icon-only.
            this.mobilePayOrCashButton.setText("");
        }
        // These mnemonics give the Alt+C, Alt+N and Alt+D shortcuts.
        this.mobilePayOrCashButton.setMnemonic('c');
        this.fastSaleButton.setMnemonic('n');
        this.detailedSaleButton.setMnemonic('d');
        this.detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn24.png", false));
        this.fastSaleButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png")));
        this.fastSaleButton.setText(L.say("Accept Pay...", ""));
    }

    /**
     * Present to customer display through propagation device listeners
     */
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Nothing is sent unless the customer display pool is enabled in the hardware settings.
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // Descriptions are cut to 20 characters. For example, "Chocolate Biscuits Family Pack"
            // becomes "Chocolate Biscuits F".
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
            // A total count of exactly zero replaces the whole line with "Cart Empty!".
            if (countTotal == 0d) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            UIContext.get().propagateToUIListeners("com-device-plug", message,
                    UIPropagationMode.COM_DEVICES_DISPLAY);
        } else {
            System.out.println("No display set...");
        }
    }

    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message,
                    UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }

    /**
     * Set quantity of items into a sales cart pack
     *
     * @param selected
     * @param qty
     */
    public void setCartSale(ShopItemView selected, Double qty) {
        // verifyQuantity rejects a quantity greater than what is available in store. In that case
        // the cart is left unchanged.
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        // The old quantity is kept so that only the difference moves table stock. For example,
        // going from 3 to 5 deducts 2, and going from 5 to 3 passes -2.
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        tableEmbedReportPlainPanel1.deductQuantity(selected, qty - qtyBefore, 0, 0);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Remove item from the cart
     *
     * @param item
     */
    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // A return larger than the quantity in the cart is ignored without any message.
        if (retQty <= bean.getQuantity()) {

            salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            // The returned quantity goes back into the table stock shown.
            tableEmbedReportPlainPanel1.addQuantity(bean.getItem(), retQty, 0, 0);
            // Checkout is disabled once nothing is left in the cart. The buttons are enabled again
            // by updateButtonActionEvents.
            if (salesShoppingCartModel.isCartEmpty()) {
                this.detailedSaleButton.setEnabled(false);
                this.fastSaleButton.setEnabled(false);
            }
        }
    }

    /**
     * Remove item from the cart
     *
     * @param item
     */
    public void removeCartSaleItem(ShopItemView item) {

        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // This reverses the audit entry made by CreateOutGoingSalesItemOperation, using the same
        // session-barcode key and the bean's whole quantity.
        RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(
                bean, UIContext.get().loadCurrentUser(),
                bean.getQuantity(),
                salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                false);
        outgoingcall.operate();
        // The whole line is removed. Table stock is not added back here.
        salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());
    }

    /**
     * Update the quantity of a cart item sale
     *
     * @param selected
     * @param qty
     */
    public void updateCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        // Unlike setCartSale, qty is deducted as given rather than as a difference from the
        // previous quantity.
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        tableEmbedReportPlainPanel1.deductQuantity(selected, qty, 0, 0);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());

    }

    // Records a finished picture upload against the item being tracked. Nothing happens while no
    // item is set.
    private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback {

        private ShopItemView currentItem;

        public ShopItemView getCurrentItem() {

            return currentItem;
        }

        public void setCurrentItem(ShopItemView currentItem) {

            this.currentItem = currentItem;
        }

        @Override
        public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
        }

        @Override
        public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {

            if (currentItem == null) {

                return;
            }

            ShopItem si = currentItem.loadItemObject();

            // The picture is copied under the name pathId into "images/", resolved against the
            // working directory.
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            path.copyToFolderPath(Path.here(file), pathId);
            UserKeys updater = UIContext.get().loadCurrentUser();
            // The picture link fields are updated on si, the object loaded above, inside the
            // update operation.
            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(currentItem, updater) {

                @Override
                public void updateManagedShopItem(ShopItem currentItem, UnitPrice customerUnitPrice) {

                    // Each empty picture slot receives the same pathId. Slots that already hold a
                    // link are kept.
                    if (si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
                        si.setPictureFileLink(pathId);
                    }
                    if (si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
                        si.setPictureFileLink2(pathId);
                    }
                    if (si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
                        si.setPictureFileLink3(pathId);
                    }
                }
            };
            updateOperation.operate();

        }
    }

}
