package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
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
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;
import java.io.File;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Sales panel that builds and edits the shopping cart, keeps the inventory view's quantities in
 * step with it and pushes each change to the customer display. It is open only to admin, sales and
 * manager keys holding the SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel implements
        TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, 
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, 
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, 
        TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, 
        InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {
    
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;

    private PictureUploadTracker pictureTracker;
    private SalesViewStockSearchManipulator mani;
    private JButton detailedSaleButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JButton mobilePayOrCashButton;
    private JLabel productRemarkLabel;

    private PicturePanel selectedItemPictureFrame;
    private JToggleButton useNumberPadToSellButton;
    
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        // The permission check gets both the volume already in the cart and qty. A refused item
        // leaves the cart and inventory untouched.
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        
        if(!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        // From here on the navigator model's own instance is used for the cart and the deduction.
        // The permission check above still used the caller's instance.
        selected = inventoryNavigatorModel.findItem(selected);

        if (!salesShoppingCartModel.containsItem(selected)) {
            // Only BULK_DISCOUNT and ITEM_DISCOUNT produce a bean. Any other policy leaves it null
            // and the check below returns. A null policy throws at the switch.
            switch(salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // typeOfService must not be null. The match on "SERVICE" ignores case.
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    // Outside raw-selling mode and for a non-raw item, the editor is chosen as
                    // follows. Goods use the number pad when its toggle is on. Services with a raw
                    // service record use the raw-material editor. Everything else uses the integer
                    // editor. Raw mode or a raw item always gets the raw-material editor.
                    if(!generalSalesSettings.getSellInRawMode() && !selected.isRaw()) {
                        if(!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(this.getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else if(selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(this.getCurrentCustomer());

                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(this.getCurrentCustomer());

                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    }else{
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    bean.setServices(selected.isServices());
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
            }
            // A missing bean still clears the realtime block for the item before returning.
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            // The transaction code is the sales session id, a dash and the barcode, so session
            // "1042" with barcode "600123" gives "1042-600123". The second add path and
            // removeCartSale build the same string, so all three must stay in step.
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, this.getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), selected.isCheckedOnline());
            bean = (SalesPackBean) outgoingcall.operate();
            // Pricing is applied again because the bean returned by the operation replaces the one
            // priced earlier and is the one placed in the cart.
            bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            // The deduction uses the quantity on the returned bean. Under ITEM_DISCOUNT that
            // quantity comes from the editor dialog, so on that path the qty argument never
            // reaches the inventory.
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        } else {
            // An item already in the cart adds qty to its existing line without a new outgoing
            // operation, so no new transaction code is created.
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12, Double qty) {
        // A null bean is ignored.
        if(bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if(!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        this.iSearchField.selectAll();
        // The checks use qty, but the operation and the deduction below use the bean's own
        // quantity.
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory", new String[]{selected.getItemDescription()}));
            return;
        }
        String tranCode = salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode();
        
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, this.getSalesPersonInCharge(), selected, bean.getQuantity(), tranCode, selected.isCheckedOnline());
            bean = (SalesPackBean) outgoingcall.operate();

            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Refreshes the cart totals, the sale buttons and the customer display together.
    private void updateDisplays(SalesPackBean bean) {
        this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        this.updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public boolean updateInvoices() {
        return false;
    }

    @Override
    public void updateButtonActionEvents() {
        // All three actions are rebuilt on each call and share one CustomerLoader, so they pick up
        // the current invoice and cart.
        SalesViewForItemsPanelTest.CustomerLoader loader = new SalesViewForItemsPanelTest.CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(this.fatherFrame);
        dSell.setInvoice(currentInvoice);
        this.detailedSaleButton.setAction(dSell);
        this.detailedSaleButton.setEnabled(true);
        this.fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);
        this.fastSaleButton.setAction(checkSell);
        this.fastSaleButton.setText(L.say("Accept Pay...", new String[]{""}));

        // The "sales.posting.default.cash" setting, false by default, turns the third button into
        // a cash-only sale. Otherwise that button starts a QR code mobile payment.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
        if(favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // Only the mobile-pay button is cleared to icon-only. The cash-only button keeps
            // whatever text its action supplies.
            this.mobilePayOrCashButton.setText("");
        }
        // Mnemonics, icons and text are set only after setAction, because Swing's setAction
        // reloads those properties from the action and would overwrite anything set earlier.
        this.mobilePayOrCashButton.setMnemonic('c');
        this.fastSaleButton.setMnemonic('n');
        this.detailedSaleButton.setMnemonic('d');
        this.detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        this.fastSaleButton.setIcon(null);
    }
    
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if(hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // Descriptions over 20 characters are cut, so a 26-character name shows only its first
            // 20.
            if(itemDisplay.length() > 20) {
               itemDisplay = itemDisplay.substring(0, 20);
            }
            // The line's unit balance is shown next to the cart total, as "description - price
            // (total)".
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
            // An empty cart replaces the whole message, but selected and its item are still read
            // above, so a bean must be passed even then. countTotal must not be null.
            if(countTotal == 0D) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);          
        } else {
            System.out.println("No display set...");
        }
    }
    
    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Unlike the overload above, nothing is logged or printed when no display pool is set.
        if(hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);          
        }
    }

    // Sets an existing line to an absolute quantity after checking stock. Items not in the cart
    // are ignored.
    public void setCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", new String[]{""}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        // Only the difference from the old quantity is deducted. Going from 3 to 5 deducts 2, and
        // going from 5 to 3 passes -2. qtyBefore must be read before setCartSaleQty runs.
        inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // The audit removal covers the whole line quantity and runs before the retQty check below,
        // so it is reached whatever retQty is.
        RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(bean, UIContext.get().loadCurrentUser(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), false);
        outgoingcall.operate();
        // A retQty larger than the line leaves both the cart and the inventory view unchanged.
        if (retQty <= bean.getQuantity()) {
            salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            // Returned quantity goes back to the inventory view
            inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            // Once the cart is empty, only the detailed and fast sale buttons are disabled.
            if (salesShoppingCartModel.isCartEmpty()) {
                detailedSaleButton.setEnabled(false);
                fastSaleButton.setEnabled(false);
            }
        }
    }

    // Adds qty to an existing line after checking stock. Items not in the cart are ignored.
    public void updateCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", new String[]{""}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        // Unlike setCartSale, qty here is added on top of the line, so the whole qty is deducted
        // from the inventory view.
        inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Receives picture upload events for the item set through setCurrentItem and records the
    // uploaded file in that item's empty picture slots.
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
            // Uploads that finish with no item set are ignored.
            if (currentItem == null) {
                return;
            }           
                ShopItem si = currentItem.loadItemObject();
                // This folder is relative to the working directory, and displayMoreInfo reads
                // pictures back from the same place.
                File file = new File("images/");
                Global.log(this, "File Uploaded: " + file.getAbsolutePath());
                Path path = Path.here(contentPicture);
                 Global.log(this, "Path Id 1 : " + pathId);
                path.copyToFolderPath(Path.here(file), pathId);
                UserKeys updater = UIContext.get().loadCurrentUser();
                UpdateShopItemOperation itsupte = new UpdateShopItemOperation(this.currentItem, updater) {
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        // Every empty picture slot receives the uploaded picture
                        if(si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
                            si.setPictureFileLink(pathId);
                        }
                        if(si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
                            si.setPictureFileLink2(pathId);
                        }
                        if(si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
                            si.setPictureFileLink3(pathId);
                        }
                    }
                };
                itsupte.operate();
           
        }
    }

    private void displayMoreInfo(ShopItemView selected) {
        Date expires = selected.getExpireDate();
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        String itemSubCats = selected.getCategories();
        String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
        String itemInfo;
        // An expiry more than 40 years ahead is treated as no expiry, so the item's age is shown
        // instead of a countdown. expires must not be null.
        if (expires.after(CommonDateUtils.nextNYears(40))) {
           itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge()
                + ") | Location: " + selected.getShelf() + (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
        } else if (expires.after(new Date())) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In "
                    + dateDur.toString() + ") | Location: " + selected.getShelf() + (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
        } else {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since "
                    + dateDur.toString() + ") | Location: " + selected.getShelf() + (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
        }
        String info2 = "<html><b><span>" + selected.getItemDescription() + "</span></b>" + itemSubCats + "[|]"
                + selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo + "<b>Price: "
                + price + "</b>&nbsp;</html>";
        productRemarkLabel.setText("");
        String pic = (String) selected.loadProperty("pictureFileLink");
        System.out.println("Loading pics..." + pic);
        // The picture is reset when the link is empty or the file is gone, so the previous item's
        // picture does not stay on screen.
        if (pic != null && !pic.isEmpty()) {
            // Pictures are read from the same relative images/ folder that PictureUploadTracker
            // copies uploads into, so both paths must change together.
            File f1 = new File("images/" + pic);
            if (f1.exists()) {
                this.selectedItemPictureFrame.setFileLink(f1.getAbsolutePath());
            }else{
                this.selectedItemPictureFrame.resetPicture();
            }
        }else{
                this.selectedItemPictureFrame.resetPicture();
            }
        
        this.pictureTracker.setCurrentItem(holdingItem);
        this.showNotifiedMessageToSalesPerson(info2);
    }

}
