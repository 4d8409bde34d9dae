package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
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
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.CustomerInvoiceListPanel;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.invoices.SimplePOSInvoiceManagementModel;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemDirectlyToOnlineStoreAction;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

import ha.lang.L;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Only users holding the admin, sales or manager key, with permission to sell items, can open this
 * panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.SALES_KEY,KeyType.MANAGER_KEY},roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements 
        TableCellRenderer,SalesInteractionListener,TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>,ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>,CartonOpeningListener,CustomerSelectionListener,CustomerDataListener
        ,UIPropagationListener,TopApplicationModule,InvoiceProcessingObject,InventoryDataSelectionCallback
        ,PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private boolean numberPadEntered;
  

    private FadeTextField customerIDField;

    private SmallFadeTextField iSearchField;
    private javax.swing.JToggleButton overrideWebstoreButton;

    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private javax.swing.JToggleButton toggleCategoryDashboardButton;
    private javax.swing.JToggleButton toggleProductInfoButton;
    private PlainThemePanel touchQuickPanel;

    private javax.swing.JToggleButton useNumberPadToSellButton;
    private PlainThemePanel empty;
    private ShopItemViewGridListRenderer shopItemViewRenderer;

 

    
    // Saves the cart as an invoice. An empty cart returns before any invoice is created or any
    // listener is notified.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                if(beansItems.isEmpty()) {
                    return;
                }
                HarmonyActionExecutor exec= new HarmonyActionExecutor<>();
                 // A current customer must be set, because its name is read here and used as the
                 // propagation tag below.
                 String customerTag = this.getCurrentCustomer().getCustomerName();
                Global.log(this,"Invoice Outgoing: "+beansItems+", currentInvoice: "+currentInvoice);
                 // When an invoice was loaded through OUTGOING, it is updated under its existing
                 // reference. Otherwise a fresh transaction reference is generated and a new
                 // invoice is created.
                 if(currentInvoice != null){
                     //update the invoice to actually send it to the customer
                    String refNo = currentInvoice.getInvoiceReference();
                    InvoiceOnlyAction invoice = new InvoiceOnlyAction(false,currentInvoice, beansItems, 
                            getCurrentCustomer(),refNo,this,customerTag);
                         exec.executeAction(invoice);
                         
                         
                 }else {
                     //create a new invoice for sending the items to the customer
                    String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
                    InvoiceOnlyAction invoice = new InvoiceOnlyAction(true,beansItems, getCurrentCustomer(),refNo,this,customerTag);
                     exec.executeAction(invoice);
                 }
                 
                 // Pending-invoice listeners are told after the action has been handed to the
                 // executor, tagged with the customer name.
                 UIContext.get().propagateToUIListeners("pending_invoices_action", customerTag, UIPropagationMode.OBJECT_UPDATE);
              
                // Cleared so that the next save creates a new invoice instead of updating this one
                // again.
                currentInvoice = null;
       

    }                                             

    private void fastSaleButtonActionPerformed(ActionEvent evt) {                                               
        // TODO add your handling code here:
    }                                              

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {                                                   
        // TODO add your handling code here:
    }                                                  

    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {                                                  
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : "+useTables);
         List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                if(beansItems.isEmpty()) {
                    return;
                }
                HarmonyActionExecutor exec= new HarmonyActionExecutor<>();
                Global.log(this,"Invoice Outgoing: "+beansItems+", currentInvoice: "+currentInvoice);
                
                CustomerLoader loader = new CustomerLoader();
               // The customer is not read here. The loader passed in resolves it when the action
               // asks for it.
               PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(salesShoppingCartModel,loader,this,this);
               exec.executeAction(placeOrder);
              
                Global.log(this,"Nulling Invoice saveInvoiceButtonActionPerformed");
       

    }                                                 

    private void resetButtonActionPerformed(ActionEvent evt) {                                            
        // TODO add your handling code here:
    }                                           

    // Stored per user, so the panel's visibility persists for this user only.
    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {                                                        

        HADataBinder.setByUser("ui.sales.cartview.dashboard",  toggleProductInfoButton.isSelected());
        touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());
    }                                                       

    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {                                                   
        // TODO add your handling code here:
    }                                                  

    // Publishes the last item approved in the grid. Nothing happens if no item is held.
    private void addPhotoButtonActionPerformed(ActionEvent evt) {                                               
        if(holdingItem != null){
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
           PublishItemDirectlyToOnlineStoreAction action = new PublishItemDirectlyToOnlineStoreAction(holdingItem);
           exec.executeAction(action, fatherFrame);
        }
    }                                              

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {                                                       
        // TODO add your handling code here:
    }                                                      

    // The override setting defaults to allowed. Only a non-admin, with the override disabled in
    // settings, is refused.
    private void overrideWebstoreButtonActionPerformed(ActionEvent evt) {                                                       

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        if(!allow && !UIContext.get().isAdmin()){
            ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. "
                    + "You cannot sell this product without checking out online");
            overrideWebstoreButton.setSelected(false);
            return;
        }
        Boolean override = (Boolean)ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), 
                L.say("Yes, Override", ""),L.say("Cancel", ""));
        // A dismissed dialog returns null. It is treated like a refusal and leaves the button
        // unselected.
        if(override == null){
            overrideWebstoreButton.setSelected(false);
            return;
        }
        // Accepting writes a SALES work log for the current user, with the held item's id when one
        // is held, and then keeps the button selected.
        if(override){
            //create a work log with override of web store orders
            WorkLog wlog = new WorkLog();
            wlog.setWorkLogType("SALES");
            wlog.setWorkStartTime(new Date());
            if(holdingItem != null)
                wlog.setWorkTrackingId(holdingItem.getItemIdAsStr());
            wlog.setWorkComments("Override Online Customers Enabled");
           new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
           overrideWebstoreButton.setEnabled(true);
           overrideWebstoreButton.setSelected(true);
        }else {
            overrideWebstoreButton.setSelected(false);
            this.checkoutMoreButtonActionPerformed(evt);
            overrideWebstoreButton.setSelected(false);
        }
        
       
    }                                                      

    private void overrideWebstoreButton1ActionPerformed(ActionEvent evt) {                                                        
        // TODO add your handling code here:
    }                                                       

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {                                                       
           NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
           ShopServicesCreationPanel shopServes = new ShopServicesCreationPanel();
           ops.viewDataBeforeContinue(shopServes, 740, 680,false);

    }                                                      

    // The restaurant-flow setting picks the customer invoice list. Otherwise the dialog shows
    // untreated invoices dated from midnight to the end of today.
    private void invoicesListButtonActionPerformed(ActionEvent evt) {                                                   
       Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        Global.log(this, "ui.sales.tableservice.strategy : "+useTables);
        if(useTables){
            CustomerInvoiceListPanel cInvoice = new CustomerInvoiceListPanel(this,this);
             ops.viewDataBeforeContinue(cInvoice,600, 500,false);
        }else {
          PlainTableReportPlainPanel simpleTable = new PlainTableReportPlainPanel();
                        simpleTable.configureModel("Pending Invoices",
                       new SimplePOSInvoiceManagementModel(
                                (AbstractReadListOperation) new InvoiceOperations.ListUntreatedInvoiceByDateOperation(
                                        CommonDateUtils.beginningOfTheDayFromMidnight(),
                                        CommonDateUtils.endOfTheDayFromMidnight())        
                        )
                );
                // Double-clicking an invoice opens it in a separate new sales panel as an OUTGOING
                // invoice. This panel's cart is left as it is.
                simpleTable.getTableView().setDoubleClickListener(new TableContextTriggerListener() {

                                @Override
                                public void onEnterPressed(Object item, int row, int column) {
                                }

                                @Override
                                public void onItemDoubleClicked(Object item, int row, int column) {
                                    
                                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
                                     SalesViewForItemsPanel sview = new SalesViewForItemsPanel();
                                        sview.processInvoiceItem((CustomerInvoice) item, InvoiceProcessType.OUTGOING);
                                                ops.viewDataBeforeContinue(sview, 1024, 600, false);

                                }
                            });
                       ops.viewDataBeforeContinue(simpleTable, 1024, 600, false);
        }
    }                                                  

    // The visibility choice is saved for this user. The column count is re-read from the UI
    // settings each time the dashboard is shown, and is applied before the refresh.
    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {                                                              
       
            HADataBinder.setByUser("ui.sales.cartview.category.display",  toggleCategoryDashboardButton.isSelected());
           salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
           if(toggleCategoryDashboardButton.isSelected()){
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
           System.out.println("ui.sales.cartview.columns: "+columnCount);
           salesCategoryLayoutTable1.setColumnCount(columnCount);
           salesCategoryLayoutTable1.refresh();
           }
    }                                                             

    private void viewStaffInvoicesButtonActionPerformed(ActionEvent evt) {                                                        
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            SalesStaffOperationListPanel spanel = new SalesStaffOperationListPanel();
            ops.viewDataBeforeContinue(spanel,600, 500);
    }                                                       

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {                                                         
        // admins change the global setting, other users only their own
        if(UIContext.get().isAdmin()){
             HADataBinder.set("ui.sales.cartview.numberpad",   useNumberPadToSellButton.isSelected());

        }else {
            HADataBinder.setByUser("ui.sales.cartview.numberpad",   useNumberPadToSellButton.isSelected());
        }
    }                                                        

    private void numberPadPanelMouseExited(MouseEvent evt) {                                           
        if(this.numberPadEntered){
            
        }
    }                                          

    private void numberPadPanelMouseEntered(MouseEvent evt) {                                            
        this.numberPadEntered = true;
    }                                           

    @Override
    public FadeTextField getISearchField() {
      return this.iSearchField;
    }
    
    // Resolves the buyer for an order. When the current customer counts as staff for the
    // salesperson in charge, and the quick-contact action exists, it tries to create a customer
    // from the text in the customer ID field.
    private class CustomerLoader implements SalesCustomerLoader {
        
        @Override
        public Customer getCustomer() {
            Customer cust = getCurrentCustomer(); 
            if(cust.isStaff(SalesViewForItemsPanel.this.getSalesPersonInCharge())){
               if(enterCustomerAction != null) {
                   CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                  Customer ncust = system.createFromDataField(customerIDField.getText());
                  // If nothing can be created from the field, the current customer is used.
                  if(ncust != null)
                      return ncust;
                   
               }
               
               
            }
            return cust;
            
        }
    }

    @Override
    public void onApprove(ShopItemView data) {
       
    }

    // Looks the item up by id in the navigator. holdingItem changes only when the item is found.
    @Override
    public void onApprove(Long data,Double d) {
        ShopItemView selected = inventoryNavigatorModel.findItem(data);
           
           
         if(selected != null){
             holdingItem = selected;
              // An item already in the cart is only looked up and gets no second row. A new item
              // is moved in using the row and column the navigator located.
              if(this.salesShoppingCartModel.containsItem(selected)){                  
                  this.salesShoppingCartModel.findByCode(selected.getItemId());
                  if(selected.isRaw() ){
                
              }
              }else {
             moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(),
                     inventoryNavigatorModel.getLocatedColumn());
              }
       } else {
            // Shown when the id matches no item in the navigator.
            this.showMessageToSalesPerson("This Item Does Not Exist in the database");   
       }
    }

   
    
   // Passed to the renderer for every cell, so any change here affects every item button.
   private Map<String,Object> buttonUIConfigMap = new HashMap<>();
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    
    // One shared renderer is reconfigured for every cell, as Swing renderers usually are, so it
    // must not keep any state between calls.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Empty grid cells all get the same blank panel.
        if(value == null){
            return empty;
        }else {
            ShopItemView iview  = (ShopItemView) value;
            // A cell that has focus is drawn the same as a selected cell.
            boolean selected = isSelected || hasFocus;            
            shopItemViewRenderer.setValue(iview,salesShoppingCartModel,selected,buttonUIConfigMap);
            return shopItemViewRenderer;
        }
    }

    public final void setCurrentCustomer(Customer curr) {
        this.currentCustomerBuyer = curr;
       

    }

    public final Customer getCurrentCustomer() {
       return this.currentCustomerBuyer;

    }

    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
       
       
    }
    
    @Override
    public void processInvoiceItem(CustomerInvoice invoice,InvoiceProcessType iType) {
            HarmonyActionExecutor haex = new HarmonyActionExecutor<>();
            // A template invoice always takes the TEMPLATE branch, whatever type the caller
            // passed, so templates are never opened as receipts or outgoing carts.
            if(invoice.isTemplate())
                iType = InvoiceProcessType.TEMPLATE;
               switch(iType){
               case RECEIPT: {           
                   
                   HAExtendedUIPluginAction action;
                   //if the invoice is closed, then load the receipt model directly
             if(invoice.getInvoiceClosed()){
                       // Building the receipt model can throw for a closed invoice. When it does,
                       // the user is told to re-create the invoice and nothing is executed.
                       try {
                          action = new LoadReceiptModelForSalesAction(invoice);
                       } catch(Exception exception){
                           Global.log(this,exception);
                           NiceDialogInteractionManager.alertInfo(fatherFrame,
                                   L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                         return;   
                          }

             }else {
                //if the invoice is not closed, then load the open invoice view
                 action = new LoadInvoiceForSalesAction(invoice,this);
             }
               
                 // Receipt and open-invoice loading both run on the AWT thread, because they
                 // update this panel.
                 haex.setRunInAwtThread(true);
                 haex.executeAction(action);
                 break;
               }
               case OUTGOING: {
                 // The reset runs first so the cart holds only this invoice's packs. The invoice
                 // is assigned after it so that a later save updates this invoice instead of
                 // creating a new one.
                 this.resetSales();
                 this.currentInvoice = invoice;
                  // The customer is loaded from the invoice and applied before any items are added
                  // to the cart.
                  Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                  this.processCustomer(c);
                  List<SalesPack> aitems = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();  
                  List<ShopItemView> iitems = new ArrayList<>();
                  for(SalesPack salesPack : aitems){
                      //find the related item for this sales pack
                       ShopItemView  item = (ShopItemView)new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();  
                       iitems.add(item);
                       // Only items with stock on hand, services, or items that allow pre-order go
                       // back into the cart. Other items still reach the navigator list below, so
                       // they show up but are not sold.
                       if(item.getVolume() > 0 || item.isServices() 
                               || item.loadItemObject().getSupportPreOrder()){
                          
                           // The unit price comes from the item as it is now. Quantity and
                           // per-unit discount come from the stored pack, so a price change since
                           // the invoice was saved shows up here.
                           SalesPackBean sbean = new SalesPackBean(item,item.getUnitPrice());
                           sbean.setQuantity(salesPack.getQuantity());
                           sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                           addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                       }
                      
                     
                  }
                  // The navigator gets every item found under the invoice, including those skipped
                  // by the stock check above.
                  inventoryNavigatorModel.setOpsList(iitems);
                  break;
               }
               // Unlike OUTGOING, this branch neither resets the cart nor sets currentInvoice.
               // Template items are added to whatever is already in the cart, with no stock check,
               // and a later save creates a new invoice.
               case TEMPLATE:  {     
                 List<SalesPack> items = (List<SalesPack>) new ListItemsUnderInvoiceOperation(invoice).operate();     
                for(SalesPack pack : items){
                    ShopItemView  selected = (ShopItemView)new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(pack.getId()).operate();  
                    double qtyInPack = pack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    // The bean takes the pack quantity directly. The same quantity is passed with
                    // the carton flag when adding to the cart.
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
              
                 break;
               }
               // RESET only clears the cart. Any other type falls through and does nothing.
               case RESET: { 
                   Global.log(this, "Reseting Sales after invoice");
                   resetSales();
                   break;
               }default :{
                   
               }
       }
         
      
    }
    
}
