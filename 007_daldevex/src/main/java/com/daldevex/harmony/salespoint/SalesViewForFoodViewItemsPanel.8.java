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
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.SALES_KEY,KeyType.MANAGER_KEY},roleKeys={"SALES_can_sell_items"})
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel implements 
                             TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, 
                             TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, 
                             InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, 
                             TableModelListener, CustomerDataListener,UIPropagationListener,TopApplicationModule,
                             InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener { 
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private SalesViewForFoodViewItemsPanel.PictureUploadTracker pictureTracker;
    private SalesViewStockSearchManipulator mani;
    private JButton detailedSaleButton;
    private JButton fastSaleButton;
    private JButton mobilePayOrCashButton;
    private JToggleButton useNumberPadToSellButton;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        // The amount already in the cart is read before anything changes, so the permission check
        // sees the cart as it stood plus the requested qty.
        final Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if(!this.itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        //Load an updated... item view.
        selected = this.inventoryNavigatorModel.findItem(selected);
        // The first add of an item goes through the discount-policy switch below. Later adds of
        // the same item skip it and top up the existing cart bean at the else branch.
        if(!this.salesShoppingCartModel.containsItem(selected)) {
            switch(salesDiscountPolicy) {
                // Bulk policy builds the bean from the caller's qty with no dialog. typeOfService
                // must be non-null here, and "SERVICE" in any letter case marks the line as a
                // service.
                case BULK_DISCOUNT:
                bean = new SalesPackBean(selected);
                bean.setItem(selected, qty);
                if(typeOfService.equalsIgnoreCase("SERVICE")) {
                    bean.setServices(true);
                }
                bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), 
                this.generalSalesSettings.isAutoLoyal(),
                this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
                this.generalSalesSettings.isWholesaleOnly(),
                this.generalSalesSettings.isDiscount());
                break;
                // Item policy asks the sales person through a dialog. The editor is picked by the
                // raw-mode setting, the item's raw flag, its service record and the number-pad
                // toggle. The dialog yields the bean, or null when dismissed.
                case ITEM_DISCOUNT:
                NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(this.fatherFrame);
                Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                HADataBinder.getBool("inventory.enforce.scale.standard", true);
                // Raw mode, or a raw item, always goes to the raw-material editor in the else
                // branch.
                if(!sellInRawMode && !selected.isRaw()) {
                    if(!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                        OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    } else
                    if(selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                        bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }else {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                } else {
                    OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                    detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                    bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                    this.mani.resetRealtimeBlockMap(selected.getItemId());
                }
                    // the input dialog may be dismissed without a result
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    
                    this.mani.resetRealtimeBlockMap(selected.getItemId());
                break;
                // Any other policy leaves bean null, so the code below returns without touching
                // cart or stock.
                default:
                break;
            }
            // A null bean means nothing was chosen. No audit record is made and no stock is
            // deducted.
            if(bean != null) {
                // The audit key is the session id, "-", then the barcode. For example, session
                // "S12" and barcode "600123" give "S12-600123". removeCartSaleItem builds the same
                // key, so the two formats must stay in step.
                final CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected, bean.getQuantity(), this.salesShoppingCartModel.getCurrentSalesSessionId()+"-"+bean.getBarcode(), 
                selected.isCheckedOnline());
                // Pricing is applied to the bean returned by the operation, so the cart holds the
                // operation's result rather than the dialog's bean.
                bean = (SalesPackBean)outgoingcall.operate();
                bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), 
                this.generalSalesSettings.isAutoLoyal(),
                this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
                this.generalSalesSettings.isWholesaleOnly(),
                this.generalSalesSettings.isDiscount());
                // Stock is deducted by the bean's quantity, which under item policy comes from the
                // dialog, not from the qty argument.
                this.inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
                this.salesShoppingCartModel.createNewCartSale(selected, bean);
                this.salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), this.generalSalesSettings);
            } else {
                this.mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
        } else {
            bean = this.salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), 
            this.generalSalesSettings.isAutoLoyal(),
            this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
            this.generalSalesSettings.isWholesaleOnly(),
            this.generalSalesSettings.isDiscount());
            // For an item already in the cart, qty is an increment. The same amount is deducted
            // from the navigator and added to the cart line.
            this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
            this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Adds a bean built elsewhere as a new cart line. No permission check and no navigator
    // deduction happen here.
    public void addItemsToSalesCart(final SalesPackBean bean, boolean carton12, final Double qty) {
       if(bean == null) {
           return;
       }
       ShopItemView selected = bean.getItem();
       salesShoppingCartModel.getVolumeInCart(selected);
       bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), 
       this.generalSalesSettings.isAutoLoyal(),
       this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
       this.generalSalesSettings.isWholesaleOnly(),
       this.generalSalesSettings.isDiscount());
       this.salesShoppingCartModel.createNewCartSale(selected, bean);
       this.salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), this.generalSalesSettings);
       this.updateButtonActionEvents();
       this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    private void updateDisplays(final SalesPackBean bean) {
        this.updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    @Override
    public void updateButtonActionEvents() {
        // The actions are rebuilt on every call so they carry the current cart, invoice and
        // settings. Both sale buttons are enabled here unconditionally; removeCartSale disables
        // them once the cart empties.
        SalesViewForFoodViewItemsPanel.CustomerLoader loader = new SalesViewForFoodViewItemsPanel.CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(this.salesShoppingCartModel, loader, this, this.generalSalesSettings);
        dSell.setFatherFrame(this.fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        detailedSaleButton.setAction(dSell);
        this.detailedSaleButton.setEnabled(true);
        this.fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(this.salesShoppingCartModel, loader,this,this.generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);
        this.fastSaleButton.setAction(checkSell);
        // Text is set after setAction because setAction takes the button text from the action's
        // name.
        this.fastSaleButton.setText(L.say("Accept Pay...", ""));
        // With the setting off (the default), the third button becomes QR mobile payment; with it
        // on, it becomes cash-only.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", false);
        if (favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(this.salesShoppingCartModel, loader, this, this, this.generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));

        }else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(this.salesShoppingCartModel, loader, this, this, this.generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // Only the QR button is cleared to icon-only; the cash button keeps the text from its
            // action.
            this.mobilePayOrCashButton.setText("");
        }
        // Mnemonics and icons are applied after setAction, which would otherwise take them from
        // the actions.
        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');
        detailedSaleButton.setMnemonic('d');
        this.detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        this.fastSaleButton.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
    }
    
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            Global.log(this,"Sending display: "+ message );
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
        }else {
            System.out.println("No display set...");
        }
        
    }
    
    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
        }
        
    }
    
    // Sets the cart line to an absolute qty and moves stock by the difference. With 3 in the cart,
    // setting 5 deducts 2, and setting 1 deducts -2, which puts 2 back.
    public void setCartSale(ShopItemView selected, Double qty) {
        if(!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));
            return;
        }
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(selected);
        if(bean == null) {
            return;
        }
        // Read before setCartSaleQty changes the bean, or the difference would be zero.
        Double qtyBefore = bean.getQuantity();
        this.salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        this.inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), this.generalSalesSettings);
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // A retQty larger than the cart line is ignored without a message. Stock goes back to the
    // navigator for the amount removed. The customer display is not refreshed here.
    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(item);
        if(bean == null) {
            return;
        }
        if(retQty <= bean.getQuantity()) {
            this.salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            this.inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            if(this.salesShoppingCartModel.isCartEmpty()) {
                this.detailedSaleButton.setEnabled(false);
                this.fastSaleButton.setEnabled(false);
            }
        }
    }
    
    // Reverses the audit record under the same session-barcode key for the whole line quantity,
    // then drops the line from the cart.
    public void removeCartSaleItem(ShopItemView item) {
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(item);
        if(bean == null) {
            return;
        }
        final RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(bean, UIContext.get().loadCurrentUser(), bean.getQuantity(), this.salesShoppingCartModel.getCurrentSalesSessionId()+"-"+bean.getBarcode(), false);
        outgoingcall.operate();
        this.salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());
    }
    
    // qty is a change to the cart line, not a new total; contrast setCartSale.
    public void updateCartSale(ShopItemView selected, Double qty) {
        if(!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));
            return;
        }
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(selected);
        if(bean == null) {
            return;
        }
        this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
        this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Expiry falls into three bands. A date more than 40 years ahead counts as no expiry and shows
    // the item's age. A future date shows time left. A past date shows time since expiry.
    private void displayMoreInfo(final ShopItemView selected) {
        final ShopItem storeitem = selected.loadItemObject();
        final Date expires = selected.getExpireDate();
        final DateDuration dateDur = new DateDuration(new Date(), expires, true);
        selected.getCategories();
        final String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
        String itemInfo;
        if (expires.after(CommonDateUtils.nextNYears(40))) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge() + ") | Location: " + selected.getShelf() + ((selected.getStoreWithEmId() == null) ? "" : (" (" + selected.getStoreWithEmId()) + ")</i>");
        }
        else if (expires.after(new Date())) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In " + dateDur.toString() + ") | Location: " + selected.getShelf() + ((selected.getStoreWithEmId() == null) ? "" : (" (" + selected.getStoreWithEmId()) + ")</i>");
        }
        else {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since " + dateDur.toString() + ") | Location: " + selected.getShelf() + ((selected.getStoreWithEmId() == null) ? "" : (" (" + selected.getStoreWithEmId()) + ")</i>");
        }
        final String remarks = storeitem.getRemarks();
        String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/><b>Price: " + price + "</b>&nbsp;<br/><span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b> " + remarks + "</span></html>";
        final String pic = storeitem.getPictureFileLink();
        System.out.println("Loading pics..."+pic);
        if (pic != null && ! pic.isEmpty()) {
            final File f1 = new File("images/" + pic);
            if (f1.exists()) {
            }
        }
        // The tracker is given holdingItem, so an upload that finishes later is attached to that
        // item rather than to the one shown.
        this.pictureTracker.setCurrentItem(this.holdingItem);
        info = "<html><span>" + selected.getItemDescription()+"[|]"+selected.getBarcode()+", Batch No:"+selected.getBatchCode()+" - " + itemInfo + " Price: " + price + "</span></html>";
        this.showNotifiedMessageToSalesPerson(info);
    }
    
    // Receives picture upload callbacks. On completion it copies the picture into the local images
    // folder and records it on the item.
    private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback
    {
        private ShopItemView currentItem;
        
        public ShopItemView getCurrentItem() {
            return this.currentItem;
        }
        
        public void setCurrentItem(final ShopItemView currentItem) {
            this.currentItem = currentItem;
        }
        
        @Override
        public void onUploadStarted(final PicturePanel invoker, final File contentPicture, final String pathId) {
        }
        
        @Override
        public void onUploadEnded(final PicturePanel invoker, final File contentPicture, final String pathId, final boolean serviceReachable) {
            // An upload that ends with no current item is dropped. Nothing is copied or saved.
            if (this.currentItem == null) {
                return;
            }
            final ShopItem si = this.currentItem.loadItemObject();
            final File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            final Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            // The copy is stored under pathId in images/, the same folder displayMoreInfo resolves
            // picture links against.
            path.copyToFolderPath(Path.here(file), pathId);
            final UserKeys updater = UIContext.get().loadCurrentUser();
            final UpdateShopItemOperation itsupte = new UpdateShopItemOperation(this.currentItem, updater) {
                public void updateManagedShopItem(final ShopItem item, final UnitPrice price) {
                    // Each of the three picture slots takes pathId only if it is empty. Filled
                    // slots are never overwritten. An item with no pictures gets the same pathId
                    // in all three.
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
            itsupte.operate();
        }
    }
}
