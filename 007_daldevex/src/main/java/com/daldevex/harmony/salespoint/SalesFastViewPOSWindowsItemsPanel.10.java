package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Fast-view sales panel: items are picked from the inventory list and moved into the shopping
 * cart, cart changes are written to the database, and cart totals go to the customer display.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = {"SALES_can_sell_items"})
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer,
        SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>,
        CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener,
        UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener,
        PostSalesListener  {

    GenericItemCategoryViewPresenter presenter;

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;

    
    private SalesSettings generalSalesSettings;
    
    private PictureUploadTracker pictureTracker;

    private Boolean favourCashPostings;
    private JButton checkoutMoreButton;
    private JPopupMenu contextMenu;
    private JButton detailedSaleButton;
    private JToggleButton editBeforeSaleButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JButton mobilePayOrCashButton;
    private JMenuItem sellItem;
    private JToggleButton touchQuickButton;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    // Adds a priced item to the cart; a null bean is ignored.
    public void addItemsToSalesCart(SalesPackBean bean, long price, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        // When the item may not be sold in this quantity, nothing reaches the cart: the item is
        // listed alone so it can be edited, and the pad is cleared.
        if (!itemPermittedToSell(selected, inCart, qty)) {
            //allow editing directly...
            ArrayList lls = new ArrayList<>();
            lls.add(selected);
            inventoryNavigatorModel.setOpsList(lls);

            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        // Pricing and discounts are applied to the bean before it enters the cart, so the cart
        // line and the database row carry the final price.
        bean.autoManagePricing(getCurrentCustomer(), price,
                generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);

        //then send to db
        UserKeys salesStaff = this.getSalesPersonInCharge();
        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, 
                salesShoppingCartModel, generalSalesSettings);
        // The database write follows the cart update and uses the cart's current session id.
        spackhold.execute();

        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());

    }

    private void updateDisplays(SalesPackBean bean) {
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());

        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void updateButtonActionEvents() {
     
        // The actions are rebuilt on every call so they pick up the current invoice and parent
        // frame.
        CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        detailedSaleButton.setAction(dSell);
        detailedSaleButton.setEnabled(true);

        fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);
        fastSaleButton.setAction(checkSell);
        fastSaleButton.setText(L.say("Accept Pay...", new String[]{""}));

        // favourCashPostings must be set before this runs; a null Boolean throws
        // NullPointerException when unboxed.
        if (favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(
                    salesShoppingCartModel, loader, this, this, generalSalesSettings);

            mobilePayOrCashButton.setAction(cashSell);
            // Icons, mnemonics and text are set after setAction because Swing's setAction copies
            // those properties from the action and would replace earlier values.
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(
                    salesShoppingCartModel, loader, this, this, generalSalesSettings);

            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // The mobile pay button shows its icon only; the cash button keeps the text its action
            // gives it.
            mobilePayOrCashButton.setText("");
        }

        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');

        detailedSaleButton.setMnemonic('d');

        detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn24.png", false));
        fastSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png")));

        fastSaleButton.setText(L.say("Accept Pay...", new String[]{""}));
    }

    //send to display
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // The item name is cut to 20 characters for the customer display, e.g. "Chocolate
            // Biscuits Family Pack" becomes "Chocolate Biscuits F".
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);

            }
            Long price = selected.getUnitBalance();
            String message
                    = itemDisplay + " - "
                    + CommonMathsUtil.formatToOrdinaryViewable(price)
                    + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal)
                    + ")";
            // With no items counted the item line is replaced by "Cart Empty!"; countTotal must
            // not be null, as comparing it to 0 unboxes it.
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            UIContext.get().propagateToUIListeners("com-device-plug",
                    message, UIPropagationMode.COM_DEVICES_DISPLAY);
        } else {
            System.out.println("No display set...");
        }
    }

    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Nothing is sent, and nothing logged, unless the customer display pool is enabled.
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, 
                    UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }

    // Sets a cart line to an absolute quantity after checking it against stock; items not in the
    // cart are ignored.
    public void setCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(
                    L.say("Provided Quantity For #1 Greater Than Available In Store",
                            new String[]{""}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);

        if (bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        // The inventory moves by the change, not the new total: a line at 3 set to 5 deducts 2,
        // and set to 1 deducts -2, which puts 2 back.
        this.inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        
        UserKeys salesStaff = this.getSalesPersonInCharge();
        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, 
                salesShoppingCartModel, generalSalesSettings);
        spackhold.execute();
        
        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // A return equal to the cart quantity is allowed; only a larger one is dropped, silently.
        if (retQty > bean.getQuantity()) {
            //number of return is greater than available
            return;
        }

        salesShoppingCartModel.removeSale(bean.getItem(), retQty);
        inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);

        // The sale buttons are only ever disabled here, when the cart empties;
        // updateButtonActionEvents enables them again.
        if (salesShoppingCartModel.isCartEmpty()) {
            detailedSaleButton.setEnabled(false);
            fastSaleButton.setEnabled(false);
        }

    }

    // Removes a whole cart line and its outgoing stock audit entry.
    public void removeCartSaleItem(ShopItemView item) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        //should remove from audit also
        RemoveOutgoingStockFromAuditOperation outgoingcall
                = new RemoveOutgoingStockFromAuditOperation(bean,
                        UIContext.get().loadCurrentUser(), bean.getQuantity(),
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), false);
        outgoingcall.operate();
        salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());
    }

    public void updateCartSale(ShopItemView selected, Double qty) {
        //verify qty;
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store",
                    new String[]{""}));

            return;
        }

        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        // Unlike setCartSale, the whole qty is deducted here, not the difference from the quantity
        // already in the cart.
        this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);

        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());

    }

    // Attaches pictures uploaded from the picture panel to the current item.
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
        public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId,
                boolean serviceReachable) {
            // Uploads that finish with no item attached are ignored.
            if (currentItem == null) {
                return;
            }
            ShopItem si = currentItem.loadItemObject();
            
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            // The uploaded picture is copied into the local images folder under its path id.
            path.copyToFolderPath(Path.here(file), pathId);
            
            
            UserKeys updater = UIContext.get().loadCurrentUser();
            UpdateShopItemOperation itsupte
                    = new UpdateShopItemOperation(currentItem, updater) {

                        @Override
                        public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                            // Only empty picture slots are filled, so existing links are kept; an
                            // item with no pictures gets the same path id in all three slots.
                            if (si.getPictureFileLink() == null
                                    || si.getPictureFileLink().isEmpty()) {
                                si.setPictureFileLink(pathId);
                            }

                            if (si.getPictureFileLink2() == null
                                    || si.getPictureFileLink2().isEmpty()) {
                                si.setPictureFileLink2(pathId);
                            }

                            if (si.getPictureFileLink3() == null
                                    || si.getPictureFileLink3().isEmpty()) {
                                si.setPictureFileLink3(pathId);
                            }
                        }

                    };

            itsupte.operate();
        }
    }

    private void displayMoreInfo(ShopItemView selected) {
        Date expires = selected.getExpireDate();
        // The expire date must not be null; both DateDuration and the after() checks use it.
        DateDuration dateDur = new DateDuration(new Date(), expires, true);

        String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());

        String itemInfo;
        // An expiry more than 40 years ahead counts as no expiry, so the item's age is shown
        // instead.
        if (expires.after(CommonDateUtils.nextNYears(40))) {
            itemInfo = "<i>Added on "
                    + CommonDateUtils.formatDate3(selected.getAddedDate())
                    + " ( " + selected.getAge() + ")"
                    + " | Location: " + selected.getShelf()
                    + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else if (expires.after(new Date())) {
            itemInfo = "<i>Added on "
                    + CommonDateUtils.formatDate3(selected.getAddedDate())
                    + "; Expires In " + dateDur.toString() + ")"
                    + " | Location: " + selected.getShelf()
                    + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else {
            itemInfo = "<i>Added on "
                    + CommonDateUtils.formatDate3(selected.getAddedDate())
                    + "; Expired Since " + dateDur.toString() + ")"
                    + " | Location: " + selected.getShelf()
                    + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        }

        String info
                = "<html>" + "<b><span>" + selected.getItemDescription()
                + "</span></b>"
                + "<br/><b>Price: " + price + "</b>&nbsp;<br/>"
                + "<span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b> </span></html>";

        pictureTracker.setCurrentItem(holdingItem);

        info = "<html><span>"
                + selected.getItemDescription()
                + "[|]" + selected.getBarcode()
                + ", Batch No:" + selected.getBatchCode()
                + " - " + itemInfo + " Price: " + price + "</span></html>";

        showNotifiedMessageToSalesPerson(info);
    }

 
    private final NiceDialogInteractionManager basicUIDialog
            = new NiceDialogInteractionManager();
    private BasicNumberInputPad cashPad;
    private ModalWindowDialogUI dialogUI;

    boolean disableFatherFrameCloseNotification;
   

    @Override
    public void onItemSelected(ShopItemView selected, int r, int c) {
        if (selected == null) {
            return;
        }
        checkoutMoreButton.setEnabled(false);
        
        displayMoreInfo(selected);
        
        // Swing removes a component from its old parent when it is added, so repeated selections
        // do not pile up copies of sellItem.
        contextMenu.add(sellItem);
        
        // Selecting the item already held sends it again only in touch-quick mode with
        // edit-before-sale on; otherwise it is only reselected.
        if (holdingItem != null && holdingItem.equals(selected)) {
            Global.log(this, "Already called");
            if (this.touchQuickButton.isSelected() && this.editBeforeSaleButton.isSelected()) {
                moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
                return;
            }
            System.out.println("Not adding since called...");
        }

        holdingItem = selected;

        embeddedNumPad1.resetNumberPadNoNtify();

        // Each newly selected item starts with an invoice volume of 0.
        selected.setInvoiceVolume(0D);

        if (this.touchQuickButton.isSelected() && this.editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        }

        System.out.println("Not adding product..");
    }

    @Override
    public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
         //close the nav panel...
        BulkModeSwitchPanel.get(null).close();
        if (item.getComesInCarton() == true) {
            //the user has selected stock approach
            switch (mode) {
                case SELL_IN_CARTON:
                    // An item already in the cart has its line updated; otherwise it is added
                    // under the configured discount policy as stock.
                    if (this.salesShoppingCartModel.containsItem(item)) {
                        this.updateCartSale(item, qty);
                    } else {
                        SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
                        this.addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEnterPressed(ShopItemView item, int row, int column) {
        Global.log(this, "Ignoring enter key");
    }

    @Override
    public void onItemDoubleClicked(ShopItemView selected, int r, int c) {

        // Double clicks do nothing in touch-quick mode, where single selection handles sales.
        if (this.touchQuickButton.isSelected()) {
            return;
        }

        // toggle the invoice volume between 0 and 1; raw items always reset to 0
        if (!(selected.getInvoiceVolume() == 0D) || selected.isRaw() || selected.isRawMaterialForm()) {
            selected.setInvoiceVolume(0D);
        } else {
            selected.setInvoiceVolume(1D);
        }
        // Edit-before-sale sends the item with per-item discount and false; otherwise bulk
        // discount and true are used.
        if (this.editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        } else {
            moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
        }

        //compensate for focus loss...
        if (this.touchQuickButton.isSelected() && !this.editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }
    }

    private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
        showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);

        SalesOption salesDiscountPolicy = null;

        if (editBeforeSaleButton.isSelected()) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        } else {
            salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
        }

        // A zero-priced item always uses per-item discount, whatever the edit toggle says; the
        // second argument still follows the toggle.
        if (selected.getUnitPrice() == 0L) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        }
        this.moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), 
                selected, r, c);

        //compensate for focus loss...
        if (this.touchQuickButton.isSelected() && !this.editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }

        // Selecting the search text lets the next scan or typed code replace it.
        iSearchField.selectAll();

    }
}
