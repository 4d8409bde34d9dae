package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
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
import com.daldevex.salespoint.entities.CustomerInvoice;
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
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
InventoryDataSelectionCallback, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private SalesViewStockSearchManipulator mani;
    private JButton detailedSaleButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JToolBar jToolBar5;
    private JButton mobilePayOrCashButton;
    private JToggleButton useNumberPadToSellButton;
    private CustomerInvoice currentInvoice;
    
    // The button is appended to jToolBar5, which must already exist when this runs.
    public void addDeleteInvoice() {
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(new Font("Segoe UI", 1, 11));//NOI18N
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));//NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Invoice");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));
        jToolBar5.add(saveSalesButton);
    }

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        // The check sees both what is already in the cart and the requested quantity, so repeated
        // adds are limited together, not one by one.
        if (!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;

        // The item is fetched again from the navigator model by id, so stock deduction and cart
        // entries work on the model's own instance; the permission check above still used the
        // caller's view.
        selected = inventoryNavigatorModel.findItem(selected.getItemId());
        if (!salesShoppingCartModel.containsItem(selected)) {
            //item to be put
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // typeOfService must not be null here, since equalsIgnoreCase is called on it;
                    // only "SERVICE", in any case, marks the bean as services.
                    if (typeOfService.equalsIgnoreCase("SERVICE"))
                        bean.setServices(true);
                    
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice());
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    // When raw mode is on, or the item itself is raw, every item goes through the
                    // raw material editor below.
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                    if (!sellInRawMode && !selected.isRaw()) {
                        // The number pad is used only for non-service items and only while the
                        // number pad toggle is pressed.
                        if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    } else {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    bean.setServices(selected.isServices());
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
            }
            // Without a bean nothing is added: the item's realtime block is cleared and the cart,
            // stock and display stay as they were.
            if (bean == null) {
                
                mani.resetRealtimeBlockMap(selected.getItemId());
                
                return;
            }

            //bean returned. operate
            
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(),
                    selected, bean.getQuantity(), UIContext.get().getTerminalId(), selected.isCheckedOnline());
            // The operation hands back the bean to keep, so pricing is applied again to that
            // returned bean before stock, cart and price updates run in this order.
            bean = (SalesPackBean) outgoingcall.operate();
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice());
            // Stock is reduced by the quantity held in the bean the operation returned, which may
            // differ from the qty argument when a dialog supplied it.
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());
        } else {
            //item in cart. update quantities
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice());
            // For an item already in the cart, qty is an increment: with 2 in the cart and qty 3,
            // stock drops by 3 and the cart line is updated by 3.
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());
        }
        //update buttons and send output to display
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Overload for a bean prepared by the caller; a null bean is ignored, and the sale always goes
    // through createNewCartSale.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        // Selecting the search text lets the next scan or keystroke replace it.
        this.iSearchField.selectAll();
        
        //recheck quantity before continue
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(this.fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory", selected.getItemDescription()));
            return;
        }
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(),
                selected, bean.getQuantity(), UIContext.get().getTerminalId(), selected.isCheckedOnline());
        bean = (SalesPackBean) outgoingcall.operate();
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice());
        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());

        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    private void updateDisplays(SalesPackBean bean) {
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    
    @Override
    public boolean updateInvoices() {
        return false;
    }

    @Override
    public void updateButtonActionEvents() {
        //1. detail checkout
        CustomerLoader loader = new CustomerLoader();
        // Fresh actions are built on every call and capture the current invoice, so after
        // currentInvoice changes this must run again for checkout to use it.
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        detailedSaleButton.setAction(dSell);
        // Re-enables both checkout buttons, undoing the disabling done when the cart was emptied.
        detailedSaleButton.setEnabled(true);
        fastSaleButton.setEnabled(true);
        //2. fast checkout
        CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(this.currentInvoice);
        fastSaleButton.setAction(checkSell);
        //3. cash checkout, or mobile payment when cash is not favoured
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", false);
        // The setting defaults to false, so without it the button offers QR mobile payment instead
        // of cash only.
        if (favourCashPostings == true) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(salesShoppingCartModel, loader, this, this);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction(salesShoppingCartModel, loader, this, this);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // Only the mobile payment button has its text cleared; the cash branch keeps whatever
            // text its action sets.
            mobilePayOrCashButton.setText("");
        }
        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');
        detailedSaleButton.setMnemonic('d');
        detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        fastSaleButton.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));

    }

    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // The customer display shows at most 20 characters of the description, so a 25
            // character name keeps its first 20.
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonDataUtils.formatToOrdinaryViewable(price) + " (" + HarmonyCashUtils.formatToOrdinaryViewable(costTotal) + ")";
            // An empty cart replaces the message, but selected.getItem() is still read above, so
            // selected must not be null even then.
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            // Customer display output goes out through UI propagation on the com-device-plug
            // channel, only when the display pool is enabled.
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
        } else {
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
    
    public void setCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));    
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        // Quantities are changed only for items already in the cart; an item with no cart bean is
        // ignored.
        if (bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        // Only the change is taken from stock: with 5 in the cart and a new quantity of 3, this
        // deducts 3 - 5 = -2, returning 2 to inventory.
        inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());

        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // A return larger than the cart quantity is ignored entirely; otherwise the same amount
        // goes back to inventory.
        if (retQty <= bean.getQuantity()) {
            salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            // Checkout buttons are disabled once the cart is empty; updateButtonActionEvents turns
            // them back on at the next sale.
            if (salesShoppingCartModel.isCartEmpty()) {
                //disable actions if no item is in cart
                detailedSaleButton.setEnabled(false);
                fastSaleButton.setEnabled(false);
            }
        }
    }

    public void updateCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));    
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }

        salesShoppingCartModel.updateCartSale(selected, bean, qty);

        // qty is deducted whole, as an amount added on top of what is in the cart, unlike
        // setCartSale, which deducts only the difference.
        inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);

        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Receives picture upload results for currentItem and records the stored file name in the
    // item's picture slots.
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
            // Uploads finishing with no current item are ignored.
            if (currentItem == null) {
                return;
            }
            ShopItem si = currentItem.loadItemObject();
            boolean ok = false;
            // The folder is relative to the working directory, so the copied picture lands
            // wherever the application was started.
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            if (!serviceReachable) {
                // When the service cannot be reached, a random 4 character name ending in .img
                // replaces pathId, and that name is stored on the item.
                pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
            }
            //copy uploaded image to this path
            Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            path.copyToFolderPath(Path.here(file), pathId);

            //fill the first free picture slot; when all are taken, replace the first
            if (si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
                si.setPictureFileLink(pathId);
            } else if (si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
                si.setPictureFileLink2(pathId);
            } else if (si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
                si.setPictureFileLink3(pathId);
            } else {
                si.setPictureFileLink(pathId);
            }
            // The result of saving the item is only logged; a failed save leaves the copied file
            // in place.
            ok = new UpdateShopItemOperation(si, UIContext.get().loadCurrentUser()).operate();
            Global.log(this, "File saved : " + ok);
        }
    }

}
