package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.lang.time.DateUtils;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private SalesViewStockSearchManipulator mani;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private JButton deleteInvoiceButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JToolBar jToolBar5;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JButton saveSalesButton;
    private JLabel tableLabel;
    private JToggleButton useNumberPadToSellButton;
    private CustomerInvoice currentInvoice;

    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        tableLabel.setText(invoice.getCustomerInfo());
        saveSalesButton.setText("Update Order");
        System.out.println("Processing..." + invoice);
        System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }

        switch (iType) {
            case FAST_CHECKOUT:
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Remove Cart");
                deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(), generalSalesSettings);
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + this.currentInvoice.getInvoiceReference(), "");
                Customer cn = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitemsdd = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
                salesShoppingCartModel.putAllSalesPack(cn, aitemsdd, generalSalesSettings);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                this.processCustomer(this.currentInvoice.getCustomer());
                this.updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (enableSameDayInvoiceOnly) {
                    updateButtonActionEvents();
                } else if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                    // orders from another day are only honoured for admins and managers
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                    this.resetSales();
                    return;
                } else {
                    updateButtonActionEvents();
                }
                break;
            case RECEIPT:
                HAExtendedUIPluginAction action;
                if (invoice.getInvoiceClosed()) {
                    try {
                        action = new LoadReceiptModelForSalesAction(invoice);
                    } catch (Exception exception) {
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                        return;
                    }
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
                }
                haex.setRunInAwtThread(true);
                haex.executeAction(action);
                break;
            case OUTGOING:
                this.resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Order");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Delete Order");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitems = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
                List<ShopItemView> iitems = new ArrayList<ShopItemView>();
                for (SalesPack salesPack : aitems) {
                    ShopItemView item = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    iitems.add(item);
                    if (item.getVolume() > 0 || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
                        SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                        sbean.setQuantity(salesPack.getQuantity());
                        sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                        addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                    }
                }
                inventoryNavigatorModel.setOpsList(iitems);
                this.processCustomer(c);
                this.updateButtonActionEvents();
                Boolean enableSameDayInvoiceOnlyx = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (!enableSameDayInvoiceOnlyx && !DateUtils.isSameDay(invoice.getInvoiceTime(), new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                    return;
                }
                break;

            case TEMPLATE:
                List<SalesPack> items = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();
                for (SalesPack salesPack : items) {
                    ShopItemView selected = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                this.resetSales();
                if (this.cInvoice != null) {
                    this.cInvoice.resetAndLoad(this.getSalesPersonInCharge());
                }
                break;
            default:
                break;
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"SALES_can_delete_invoices"})
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", ""));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", ""));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", ""));
            }
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            resetSales();
        }

    }

    public void addDeleteInvoice() {
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));

        jToolBar5.add(saveSalesButton);
    }

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView xselected, boolean carton12, Double qty, String typeOfService) {

        Double inCart = salesShoppingCartModel.getVolumeInCart(xselected);
        if (!itemPermittedToSell(xselected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        ShopItemView selected = this.inventoryNavigatorModel.findItem(xselected);
        selected.setInvoiceVolume(xselected.getInvoiceVolume());
        if (!salesShoppingCartModel.containsItem(selected)) {
            System.out.println("Adding new one...1");
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:

                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(Boolean.TRUE);
                    }
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);

                    if (generalSalesSettings.getSellInRawMode() || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();

                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);

                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {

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

                    // the input dialog yields no bean when it is cancelled
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
                default:
                    break;
            }
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            UserKeys salesStaff = this.getSalesPersonInCharge();
            String sessionId = this.salesShoppingCartModel.getCurrentSalesSessionId();
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        } else {
            System.out.println("Updating existing...1");
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            UserKeys salesStaff = this.getSalesPersonInCharge();
            String sessionId = this.salesShoppingCartModel.getCurrentSalesSessionId();
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        }
        this.updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

    }

    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12x, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

        salesShoppingCartModel.createNewCartSale(selected, bean);
        UserKeys salesStaff = this.getSalesPersonInCharge();
        String sessionId = this.salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
        spackhold.execute();
        this.updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }
}
