package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerTouchChooseAddressQuickTable;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.SALES_KEY,KeyType.MANAGER_KEY}, roleKeys="SALES_can_sell_items")
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel implements  TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
InputFeedbackListener<Double>,  CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {
		 
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel ;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private JFrame fatherFrame;
    
    private SalesSettings generalSalesSettings;
   
     private double numPadValue;
     private SimpleOrderLineItemAsyncLoadingTable cInvoice;
     private boolean numberPadEntered;
   
   
    private StoreCell virtualSellingStore;
    private JButton addTableNumberButton;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private SmallFadeTextField iSearchField;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private RoundedBlackPanel payByQrCodePanel;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JButton saveSalesButton;
    private SimpleWaiterSpreadTableViewObjectInputForm staffUserInfoPanel;
    private TableAddressQuickTable tableAddressQuickTable1;
    private JLabel tableLabel;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleProductInfoButton;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JToggleButton useNumberPadToSellButton;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    @Override
    public void onItemsSelected(List<ShopItemView> viewList, String operationType) {
        // A null list is ignored. Otherwise the items are added to the cart later on the Swing
        // event thread, so setOpsList below runs before any of them reach the outgoing cart.
        if (viewList != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    for(ShopItemView selected:viewList){
                        // Each selected item goes in with the item-discount option and both
                        // numeric arguments set to zero.
                        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, selected, 0, 0);
                    }
                }
            });
            
            inventoryNavigatorModel.setOpsList(viewList);
        }

    }

    
    // The address book opens with details turned off, so a row can be chosen without opening a
    // detail view.
    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DefaultHarmonyRenderingConfigurableTable<Customer> addressbook = new DefaultHarmonyRenderingConfigurableTable<Customer>();
            // The cast matches the type the configurer's constructor takes.
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");

            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);

        }
    }

    // The action is set to run on the AWT thread because it opens a dialog and moves focus.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            ops.setFatherFrame(fatherFrame);
            CustomerTouchChooseAddressQuickTable qt = new CustomerTouchChooseAddressQuickTable();
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);
            // A cancelled choice returns null and leaves the current customer unchanged.
            if (cc != null) {
                processCustomer(cc);

            }
            // Focus goes back to the search field whether or not a customer was picked.
            iSearchField.requestFocus();
        }
    }

    // Clearing the customer makes the logged-in staff member the customer and re-registers it with
    // the cart. It also restores table creation and the search field, and shows the QR payment
    // panel again.
    private void clearCustomerButtonActionPerformed(ActionEvent evt) {
        Customer currentCustomer = (Customer) (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate());
        setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);
        tableAddressQuickTable1.addButtonForTableCreation(addTableNumberButton);
        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        // The field shows a prompt asking for the name and mobile number, in that order.
        customerIDField.setText("Search or Add (format Name Mobile)");
        payByQrCodePanel.setVisible(true);
        tableLabel.setText("<html>Table No. Not Selected</html>");
    }


    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();
    }

   
   
    // A new renderer is built on every resize. The column count comes from the UI settings, and
    // the model can still be null before it is set up.
    private void updateCols() {
        shopItemViewRenderer = new ShopItemViewGridListRenderer7();
        int colcount = new UISettings().getNoOfItemsInCartView();
        if (inventoryNavigatorModel != null) {

            inventoryNavigatorModel.updateColumnCount(colcount);

        }
    }

    

    // Only a double click or more asks to lock. A single click does nothing.
    private void loggedInUserLabelMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() > 1) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", ""), L.say("Lock Now", ""), L.say("No, Dont Lock", ""));

            if (lockScreenNow) {
                UIContext.get().lockScreen();
            }

        }
    }

    private void toggleCategoriesPanelButtonActionPerformed(ActionEvent evt) {
        if (toggleCategoriesPanelButton.isSelected()) {
        }

    }


    

    private void openMenuesButtonActionPerformed(ActionEvent evt) {

    }

    // An empty cart returns without saving, broadcasting or resetting the button and invoice
    // state.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
         List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
          return;
        }
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The customer name is both the tag passed to the order action and the object sent to
        // pending-invoice listeners, so a current customer must be set before saving.
        String itag =getCurrentCustomer().getCustomerName(); 
        StoreCell defaultStoreId = getCurrentStoreCell();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        // A loaded invoice keeps its own reference and is passed with the flag false. A new order
        // gets a freshly generated transaction id, the flag true and the selected staff item.
        if (currentInvoice != null) {  
            String refNo = currentInvoice.getInvoiceReference();
            
            TableOrderOnlyAction1 invoice = new TableOrderOnlyAction1(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this,itag );
            invoice.setDefStore(defaultStoreId);
            exec.executeAction(invoice);

        } else {

            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            TableOrderOnlyAction1 invoice = new TableOrderOnlyAction1(true, staffUserInfoPanel.getSelectedItem(), beansItems, getCurrentCustomer(), refNo, this,itag);
            invoice.setDefStore(defaultStoreId);
            exec.executeAction(invoice);

        }
              // Listeners of "pending_invoices_action" are notified whichever branch ran, tagged
              // with the same customer name.
              UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the invoice makes the next save take the new-order branch, and the button and
        // delete controls are put back to match.
        currentInvoice = null;
        saveSalesButton.setText("Place Order");

         deleteInvoiceButton.setEnabled(false);
    }

    @Override
    public final boolean updateInvoices() {

        return false;
    }



    private void fastSaleButtonActionPerformed(ActionEvent evt) {
       
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {
       
    
    }

    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
         // The table-service setting defaults to false when unset.
         boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
         Global.log(this, "ui.sales.tableservice.strategy : " +useTables);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
          return;
        }
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        CustomerLoader loader = new CustomerLoader();
        // This panel is passed in two listener positions, so results of the order come back to it.
        PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
        exec.executeAction(placeOrder);
        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");

    }

    private void resetButtonActionPerformed(ActionEvent evt) {
        
    }

    // The checkbox state is stored as a user-level setting, so it applies beyond this panel
    // instance.
    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
       HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
    }

    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
       // Checkout needs both a held item and a positive number-pad value. Zero or a negative entry
       // does nothing.
       if (holdingItem != null && numPadValue>0) {
            // The pad value is copied before the dialog runs, so the quantity sent is the one
            // entered at the time of the click.
            double movingOut = numPadValue;
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
            ops.runProcessAndClose(plug, true);
            if (plug.getCheckedOut()) {
            }
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
        
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {

    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
       
    
    }

    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {
            
          salesCategoryLayoutTable1.refreshForServices();
           StoreCell defaultStoreId = getCurrentStoreCell();
          switchToServicesView(defaultStoreId);
        
    }
    
  

    public void setVirtualSellingStore(StoreCell virtualSellingStore) {
        this.virtualSellingStore = virtualSellingStore;
    }

    // A virtual store set through the setter always wins over the licensed cashier-point store.
    public StoreCell getCurrentStoreCell() {
        if (virtualSellingStore != null) {
            return virtualSellingStore;
        }
        // Licensed cashier-point store, falling back to the local store
        String store = UIContext.get().getStoreDataExchangeId();
        // The fallback is keyed by the store data exchange id and labelled "Local Store". It is
        // returned only when no licensed object is bound.
        StoreCell nm = new StoreCell(store, "Local Store");
        StoreCell defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
        return defaultStoreId;
    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
          // The choice to sell through the number pad is stored as a user-level setting.
          HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
    }

    private void numberPadPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;

    }

    private void numberPadPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;

    }

    private void fastSaleButtonPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void invoicesOpenButtonActionPerformed(ActionEvent evt) {

         // The orders table is built once, on first open, with a single column and the current
         // user and date. Later opens only reset it.
         if (cInvoice == null) {
            cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
            cInvoice.setColumnCount(1);
            cInvoice.setWindowTitle("Ongoing/UnPosted Orders", "services32.png");
            cInvoice.showTitleBar();
            cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());

        } else {
            cInvoice.reset();
        }

        // Quick search is allowed to reach other components while the orders dialog is open.
        quicksearchAction.setSearchOtherComponents(true);
        // The dialog is sized to the cart table's preferred size, so both show at the same
        // dimensions.
        cInvoice.setPreferredSize(outgoingSalesCartTable.getPreferredSize());
        Dimension dd = outgoingSalesCartTable.getPreferredSize();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
       ops.viewDataBeforeContinue(cInvoice, (int) dd.getWidth(), (int) dd.getHeight(),false);

    }

    // Only admin and sales accounts are listed as switch targets.
    private void switchUserButtonActionPerformed(ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel();
        final List<UserKeys> users = (List<UserKeys>) (new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation()).operate();
        userslist.setModels(users);
        userslist.setButtonText("Switch User...");
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
            @Override
            public String renderItem(UserKeys o) {
                // Entries are rendered as HTML. The role line wraps at 50 characters with line
                // breaks, and long words are split.
                return "<b>" + o.getFullname() + "</b><br/>" + WordUtils.wrap("Role: " + o.getRoleName() + " " + o.getStaffId(), 50, "<br/>", true);
            }
        });

        userslist.setQuestion("Select user account profile...");
        // Closing the dialog without a choice returns null and nothing is switched.
        UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        if (pass != null) {
            UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
            // Any status other than OK is reported as a failed switch, including a wrong password.
            if (ly != UIContext.LoginStatus.OK) {
                NiceDialogInteractionManager.alertInfo("Unable to switch to user account...Check password");
            }
        }
    }

    private void changeQuickSettingsActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        
       ops.viewDataBeforeContinue(uiSettingsPanel, 400,450,false);
        
    }

    private void addTableNumberButtonActionPerformed(ActionEvent evt) {
        System.out.println("Focus lost 2");
    }

   
  
}
