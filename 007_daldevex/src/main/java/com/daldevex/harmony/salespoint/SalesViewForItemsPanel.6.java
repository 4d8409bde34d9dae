package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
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
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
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
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import ha.lang.L;
import java.io.File;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Holding point for products, sales and transaction packets.</p>
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
    TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
    CustomerSelectionListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject , InventoryDataSelectionCallback, PostSalesListener {

    /**
     * <p>Data model used to render items in preview mode.</p>
     */
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    
    /**
     * <p>Sales point-of-sales cart model, storing content of cart.</p>
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    
    /**
     * <p>Main app view frame.</p>
     */
    JFrame fatherFrame;
    
    /**
     * <p>Tracker handling interactions on the picture view element.</p>
     */
    private PictureUploadTracker pictureTracker;

    /**
     * <p>Used to manage item sellable quantity level and remove as much as user buys
     * in cart from perceived availability level.</p>
     */
    private SalesViewStockSearchManipulator mani;

    /** Button for invoking parameter input window before adding to cart.**/
    private JButton detailedSaleButton;
    /** Button for fast selling a parameter-less instance of item.**/
    private JButton fastSaleButton;
    /** Field used for item search. **/
    private SmallFadeTextField iSearchField;
    /** Button for processing transaction immediately. **/
    private JButton mobilePayOrCashButton;
    /** Label for storing product description of selected item. **/
    private JLabel productRemarkLabel;
    /** A Digital Corner View for Selected ShopItem. **/
    private PicturePanel selectedItemPictureFrame;
    /**Consider using number pad to retrieve quantities. **/
    private JToggleButton useNumberPadToSellButton;
    
    /**
     * <p>Customer loader helps to get appropriate customer.</p>
     */
    private class CustomerLoader implements SalesCustomerLoader {

        @Override
        public Customer getCustomer() {
            // When the current customer is staff for the salesperson in charge, a customer is
            // built from the customer ID field instead. This happens only if enterCustomerAction
            // exists, and the current customer is kept when creation yields null.
            Customer cust = getCurrentCustomer();
            if (cust.isStaff(getSalesPersonInCharge()) && (enterCustomerAction != null)) {
                CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(
                    UIContext.get().loadCurrentUser());
                Customer ncust = system.createFromDataField(
                    customerIDField.getText());
                if (ncust != null) {
                    return ncust;
                }
            }
            return cust;
        }

    };

    /** Item whose picture uploads are tracked. **/
    private ShopItemView holdingItem;
    
    // Adds an item picked in the navigator to the cart. A new item goes through the
    // discount-policy input, while an item already present only has its quantity increased.
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        if (!itemPermittedToSell(selected,0,0,qty)) {
            return;
        }
        SalesPackBean bean = null;
        // Re-fetches the item by id, so the cart and the deductions act on the navigator model's
        // own instance.
        selected = this.inventoryNavigatorModel.findItem(selected.getItemId());
        // For an item already in the cart, no dialog is shown and qty is added to the existing
        // line.
        if (!this.salesShoppingCartModel.containsItem(selected)) {
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // In the BULK_DISCOUNT path typeOfService must not be null. Only "SERVICE", in
                    // any letter case, marks the line as services.
                    if(typeOfService.equalsIgnoreCase("SERVICE")){
                        bean.setServices(true);
                    }
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput
                        = new NiceDialogInteractionManager(this.fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    //check if configured rawmode
                    if(((!sellInRawMode) && (!selected.isRaw())) || (selected.isServices())){
                        if(this.useNumberPadToSellButton.isSelected()) {
                        OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        // The number-pad editor opens at 334x555 and the other editors at 380x563.
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                            334,
                            555);
                        // Resets the realtime block for this item once the dialog closes, so the
                        // quantity held during input is freed.
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                        
                        } else {
                            OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                            detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                                380, 563);
                            this.mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    }else if(this.useNumberPadToSellButton.isSelected()){
                        OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                            334,
                            555);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }else {
                        OutgoingRawItemSalesInfoEditor detailsForm
                            = new OutgoingRawItemSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                            380,
                            563);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    Global.log(this, "Cart Info: " + bean);
                    bean.setServices(selected.isServices());
                    
                    this.mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
                default:
            }
            // A discount policy outside the two cases above leaves bean null, and the method ends
            // with nothing added.
            if (bean == null) {
                this.mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            if (selected.isServices()) {
            }
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                getSalesPersonInCharge(), selected, bean.getQuantity(),
                UIContext.get().getTerminalId(), Boolean.FALSE);
            // The bean returned by the operation replaces the local one, and stock is deducted by
            // its quantity, not by the requested qty.
            bean = (SalesPackBean) outgoingcall.operate();
            this.inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            this.salesShoppingCartModel.createNewCartSale(selected, bean);
        } else {
            bean = this.salesShoppingCartModel.getRelatedBean(selected);
            this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
        }

        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Adds a bean that was built elsewhere. Returns silently on null, on a refused sale, or when
    // qty fails the stock check.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12, Double qty) {
        System.out.println("Attempting to add up..." + bean);
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        if (!itemPermittedToSell(selected,0,0,qty)) {
            return;
        }
        // Selects the search text so that the next typed or scanned entry replaces it.
        this.iSearchField.selectAll();
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory",
                 new String[] { selected.getItemDescription() }));
            return;
        }
        // The operation is given bean.getQuantity(), so the qty argument only gates the permission
        // and stock checks.
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
            getSalesPersonInCharge(), selected, bean.getQuantity(),
            UIContext.get().getTerminalId(), Boolean.FALSE);
        bean = (SalesPackBean) outgoingcall.operate();
        this.inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
        this.salesShoppingCartModel.createNewCartSale(selected, bean);
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    /**
     * <p>Refresh sales components.</p>
     * @param bean 
     */
    private void updateDisplays(SalesPackBean bean) {
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public boolean updateInvoices() {
        return false;
    }

    // Rebuilds all three checkout actions on every cart change, each with a fresh CustomerLoader.
    // The icons and mnemonics below must be set after setAction, because Swing's setAction resets
    // a button's icon and mnemonic from the action's own values.
    @Override
    public void updateButtonActionEvents() {
        CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(
            this.salesShoppingCartModel, loader, this);
        dSell.setFatherFrame(this.fatherFrame);
        detailedSaleButton.setAction(dSell);
        detailedSaleButton.setEnabled(true);
        fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(
            this.salesShoppingCartModel, loader, this);
        checkSell.setFatherFrame(this.fatherFrame);
        fastSaleButton.setAction(checkSell);
        // The "sales.posting.default.cash" setting, false by default, decides whether the third
        // button posts cash only or takes a QR mobile payment.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
        if(favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(
                this.salesShoppingCartModel, loader, this, this);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        }else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(
                this.salesShoppingCartModel, loader, this, this);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // Clears the text that setAction copied from the action, so the QR button shows only
            // its icon.
            mobilePayOrCashButton.setText("");
        }
        
        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');
        detailedSaleButton.setMnemonic('d');
        detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        fastSaleButton.setIcon(ImageResources.get().findImageIcon("cartn_out16.png", false));

    }

    /**
     * <p>Sends Message To Customer Display.</p>
     * @param selected
     * @param costTotal
     * @param countTotal 
     */
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Nothing is sent unless the hardware settings enable the customer display pool.
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            // selected must be non-null even for an empty cart, because its description is read
            // before the count check.
            String itemDisplay = selected.getItem().getItemDescription();
            String message = itemDisplay + " - " 
                + HarmonyCashUtils.formatToOrdinaryViewable(costTotal);
            // An empty cart shows "Cart Empty!" in place of the item and total.
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            UIContext.get().propagateToUIListeners("com-device-plug", message, 
                UIPropagationMode.COM_DEVICES_DISPLAY);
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
    
    // Sets the cart line for the item to exactly qty. Does nothing if the quantity fails the stock
    // check or the item has no cart line.
    public void setCartSale(ShopItemView selected, Double qty) {
        if(!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(
                L.say("Provided Quantity For #1 Greater Than Available In Store",
                new String[] {""}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if(bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        this.salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        // Only the change in quantity is taken from stock, since setCartSaleQty replaces the line
        // quantity. For example, 3 in cart set to 5 deducts 2, while 3 set to 1 deducts -2 and
        // returns 2 to stock.
        this.inventoryNavigatorModel.deductQuantity(selected, (qty - qtyBefore), 0, 0);
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Returns retQty of the item from the cart to stock.
    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if(bean == null) {
            return;
        }
        // Only a return of at most the quantity in the cart is applied. A larger one is logged and
        // both cart and stock stay unchanged.
        if(retQty <= bean.getQuantity()) {
            this.salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            this.inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            // Once the cart is empty, the detailed and fast checkout buttons are disabled until
            // updateButtonActionEvents enables them again.
            if(salesShoppingCartModel.isCartEmpty()) {
                detailedSaleButton.setEnabled(false);
                fastSaleButton.setEnabled(false);
            }
        } else {
            System.out.println("Qty not aligned: retQty: " + retQty + ", "
                + "bean.getQuantity(): " + bean.getQuantity());
        }
    }

    // Adds qty to the item's existing cart line. Does nothing if the item has no line or the
    // quantity fails the stock check.
    public void updateCartSale(ShopItemView selected, Double qty) {
        if(!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(
                L.say("Provided Quantity For #1 Greater Than Available In Store",
                new String[] {""}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if(bean == null) {
            return;
        }
        this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
        // Deducts the full qty because updateCartSale adds to the existing line rather than
        // replacing it, unlike setCartSale.
        this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    /**
     * <p>Copies uploaded pictures into the local images folder and links them
     * to the current item's free picture slot.</p>
     */
    private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback  {

        /**
         * <p>Item the uploaded picture belongs to.</p>
         */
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
            // With no item set, the upload is ignored and nothing is copied.
            if (currentItem == null) {
                return;
            }
            ShopItem si = currentItem.loadItemObject();
            // The relative "images/" folder resolves against the working directory of the process.
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            // Without a reachable service the given pathId is not used. A random 4-character key
            // plus ".img" names the local copy instead.
            if (!serviceReachable) {
                pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4)+".img";
            }
            Path path = Path.here(contentPicture);
            Global.log(this,"Path Id 1 : "+pathId);
            // The file is copied before any link is stored, so a link only ever names a file
            // already placed in the images folder.
            path.copyToFolderPath(Path.here(file),pathId);
            // Fills the first empty slot among links 1, 2 and 3. When all three are taken, link 1
            // is overwritten, so the earliest picture is replaced.
            if ((si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty())) {
                si.setPictureFileLink(pathId);
                boolean ok = new UpdateShopItemOperation(si,
                    UIContext.get().loadCurrentUser()).operate();
                Global.log(this, "File saved : " + ok);
            }else if((si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty())) {
                si.setPictureFileLink2(pathId);
                boolean ok = new UpdateShopItemOperation(si,
                    UIContext.get().loadCurrentUser()).operate();
                Global.log(this, "File saved : " + ok);
            }else if((si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty())) {
                si.setPictureFileLink3(pathId);
                boolean ok = new UpdateShopItemOperation(si,
                    UIContext.get().loadCurrentUser()).operate();
                Global.log(this, "File saved : " + ok);
            }else {
                si.setPictureFileLink(pathId);
                boolean ok = new UpdateShopItemOperation(si,
                    UIContext.get().loadCurrentUser()).operate();
                Global.log(this, "File saved : " + ok);
            }
        }

    }
    
    private void displayMoreInfo(ShopItemView selected) {
        ShopItem storeitem = selected.loadItemObject();
        Date expires = selected.getExpireDate();
        // Measures from now to the expiry date. For an item already expired, the same duration is
        // shown as time since expiry.
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        String itemSubCats = selected.getCategories();
        String itemInfo = null;
        // An expiry more than 40 years ahead counts as no expiry. The age is shown instead of a
        // countdown.
        if (expires.after(CommonDateUtils.nextNYears(40))) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " 
                + selected.getAge() + ") | Location: " + selected.getShelf() 
                + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else if (expires.after(new Date())) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; "
                + "Expires In "
                + dateDur.toString() + ") | Location: " + selected.getShelf() 
                + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; " 
                + "Expired Since "
                + dateDur.toString() + ") | Location: " + selected.getShelf() 
                + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        }

        String remarks = storeitem.getRemarks();
        String info = "<html><b><span>" + selected.getItemDescription() 
            + "</span></b><br/>" + itemSubCats + "<br/>[|]" 
            + selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo
            + "<br/><span style=\"background-color:#F9F9F9;color:black;font-size:90%;\">"
            + remarks + "</span></html>";
        productRemarkLabel.setText(info);
        // Only the first picture link is shown. An empty or null link clears the frame.
        String pic = storeitem.getPictureFileLink();
        if (pic != null && !pic.isEmpty()) {
            selectedItemPictureFrame.setFileLink(pic);
        } else {
            selectedItemPictureFrame.resetPicture();
        }
        this.pictureTracker.setCurrentItem(holdingItem);
    }

}
