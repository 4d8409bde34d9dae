package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.invoices.PlainCustomerInvoiceListPanelforPOS;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private Boolean showCategories;
    private PlainCustomerInvoiceListPanelforPOS cInvoice;
    private int dividerPosition;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JToggleButton enableInstantPromoCheck;
    private JButton fastSaleButton;
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JSplitPane posInventorySectionSplitPane;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private JTable stockSearchResultsTable;
    private JToggleButton toggleCategoryDashboardButton;

    private void switchScreenToDefault() {
        // Everything below runs on a new thread, so this method returns before the settings are
        // read or the table model is replaced.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
                showCategories = HADataBinder.getBool("ui.sales.cartview.category.display", false);
                toggleCategoryDashboardButton.setSelected(showCategories);
                salesCategoryLayoutTable1.setVisible(showCategories);

                dividerPosition = HADataBinder.getInt("inventory.posview.row.divider", 150);
                int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
                if (showCategories) {
                    salesCategoryLayoutTable1.setColumnCount(columnCount);
                    posInventorySectionSplitPane.setDividerLocation(150);
                    posInventorySectionSplitPane.setResizeWeight(1);
                }

                // "1" loads the stock list and "3" loads the services list; any other value leaves
                // the current table model unchanged.
                String prefScreen = HADataBinder.get("last.screen", "1");

                if (prefScreen.equalsIgnoreCase("1")) {
                    boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);

                    AbstractReadListOperation<ShopItemView> topItems;
                    // Logical store users only see items scoped to their own store id.
                    if (UIContext.get().isLogicalStoreUser()) {
                        String logicStore = UIContext.get().getLogicalStoreId();
                        // Exempting raw materials switches to the stock-only listing.
                        if (exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
                            // Each listing is capped at the configured page size, 25 when unset.
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        }
                    } else {
                        if (exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        }
                    }

                    // The operation is set on the model before the model is attached to the table.
                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                } else if (prefScreen.equalsIgnoreCase("3")) {

                    AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
                    topItems.setMaxCount(searchPage);
                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                }
            }
        };
        new Thread(run).start();

    }

    @Override
    public JToolBar getModuleMenuPanel() {
        // This module supplies no toolbar.
        return null;
    }

    @Override
    public void showCategories() {
        // Reuses the toggle handler; the null event stands in for a button click.
        toggleCategoryDashboardButtonActionPerformed(null);
    }

    @Override
    public void showServices() {
        // A new sales action is built on each call with the current cart, invoice and frame.
        CustomerLoader loader = new CustomerLoader();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        DetailSalesAction dSell = new DetailSalesAction(this.salesShoppingCartModel, loader, this);
        dSell.setFatherFrame(this.fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        exec.executeAction(dSell);
    }

    @Override
    public void showInvoices() {
        invoicesOpenButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new ChooseCustomerAtSalesAction());
    }

    @Override
    public void openStock() {
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
        inventoryLookupButtonActionPerformed(null);
    }

    @Override
    public void hideOutgoing() {
        // Moves focus to the customer ID field.
        customerIDField.requestFocus();
    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        // The search is forwarded only to an invoice panel that exists and is visible.
        if (cInvoice != null) {
            if (cInvoice.isVisible()) {
                cInvoice.setSearch(search);
            }
        }
        // Always reports that no other component handled the search.
        return false;
    }

    @Override
    public String getPropagationId() {
        return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case ONLINE_ORDERS_ALERT:
                try {
                // elementId is turned into text before parsing, so a null or non-numeric id such
                // as "abc" throws, is logged, and no message is shown.
                showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(elementId + "") + " Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException, "could not convert value: " + elementId);
                }

                break;
            // Both sale buttons stay disabled until a DATABASE_UP event re-enables them.
            case DATABASE_DOWN:
                messageLabel.setForeground(Color.black);
                fastSaleButton.setEnabled(false);
                detailedSaleButton.setEnabled(false);
                break;
            case INTERNET_DOWN:
                UIContext.get().resetWebConnection();
                break;
            case DATABASE_UP:
                fastSaleButton.setEnabled(true);
                detailedSaleButton.setEnabled(true);
                break;
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();

                this.setSalesPersonInCharge(salesPerson);

                // The invoice list panel may not have been created yet, so it is reset only when
                // present.
                if (cInvoice != null) {
                    cInvoice.reset();
                }
                break;
            case KOBOBIT_PAYMENT_STREAM:
                // For this mode elementId must be a PaymentTrack; any other type fails the cast.
                PaymentTrack kpay = (PaymentTrack) elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId()
                        + " just sent in " + CommonDataUtils.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
                break;
        }
    }

    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    public final void showMessageToSalesPerson(String message, String icon, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) {
        System.out.println("Settings.. Father..." + fatherFrame);
        this.fatherFrame = fatherFrame;
    }

    @Override
    public final void showMessageToSalesPerson(String message) {
        // Delegates with an empty icon name and no format parameters.
        showMessageToSalesPerson(message, "", new Object[0]);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        showNotifiedMessageToSalesPerson(message, "");
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        control.setSalesUIInteraction(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        // configure() comes last, after every listener and option has been set on the control.
        control.configure();
    }

    @Override
    public void onCustomerChanged(Customer c) {
    }

    @Override
    public void onMobileAdded(String mobile) {
    }

    @Override
    public void onNameAdded(String name) {
    }

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        // Registers this panel so every cart change runs tableChanged and refreshes the totals.
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Promo items are recomputed first so the totals shown below are read afterwards.
        if (enableInstantPromoCheck.isSelected()) {
            this.salesShoppingCartModel.computePromoProducts();
        }
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {


        if (provider instanceof EmbeddedSimpleNumberInputField) {

            // Only quantities whose whole part is at least 1 are added; 0.5 has longValue 0 and
            // takes the removal path below.
            if (input != null && input.longValue() > 0L) {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null) {
                    updateCartSale(item, input);
                }


            } else {

                // a non-positive entry removes that quantity from the cart
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null) {
                    // The entry is negated, so an input of -2.0 removes 2 units of the item.
                    removeCartSale(item, -input);
                }
            }
        }

        if (provider == cashPad) {
            // Guards the case where provider and cashPad are both null, which passes the identity
            // check above.
            if (cashPad != null) {
                if (input != null && input.longValue() > 0L) {

                    ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                    if (item != null) {

                        // One unit is removed before the quantity is set from the pad input.
                        this.removeCartSale(item, 1d);
                        this.setCartSale(item, input);
                    }
                }

            }
        }


    }
    private CustomerInvoice currentInvoice;
    private BasicNumberInputPad cashPad;

    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            // Runs on the AWT thread because it opens a modal picker and moves focus.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(SalesViewForSmallViewItemsPanel.this.fatherFrame);
            Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);

            // In restaurant flow the customer picker is skipped, but focus still returns to the
            // search field.
            if (!useTables) {
                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                // The picker opens at 700 by 700; a null result leaves the current customer
                // unchanged.
                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (null != cc) {
                    processCustomer(cc);
                }
            }

            iSearchField.requestFocus();
        }
    }

}
