package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.accounts.PostCashBackAction;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceReminderModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.CreateInvoiceForm;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithNoticeAreaPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchStockFormOnlyAndServicesOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.table.TableCellRenderer;

/**
 * Open to admin, sales and manager keys holding the SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.SALES_KEY,KeyType.MANAGER_KEY},roleKeys={"SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements
        TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double> , CartonOpeningListener, CustomerSelectionListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,InventoryDataSelectionCallback,PostSalesListener {

    private UIPanelManager menuSwitcher;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    JFrame fatherFrame;
    private double cellWidthAutoMark;
    private SalesViewStockSearchManipulator mani;
    private FadeTextField customerIDField;
    private javax.swing.JButton customerInfoLabel;
    private javax.swing.JToggleButton dontPrintButton;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel itemsDisplayPanel;
    private javax.swing.JButton openCustomersButton;
    private javax.swing.JToggleButton openMenuesButton;
    private com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel salesOptionPanel;
    private javax.swing.JTable stockSearchResultsTable;
    private javax.swing.JToggleButton toggleCategoriesPanelButton;
    private javax.swing.JToggleButton toggleCategoryDashboardButton;
    private javax.swing.JToggleButton touchQuickButton;
    private javax.swing.JToggleButton triggerRealtimeSearchButton;
    private ShopItemViewGridListRenderer shopItemViewRenderer;
    private ModalWindowDialogUI dialogUI;

private void thumbViewButtonActionPerformed(java.awt.event.ActionEvent evt) {
}

private void iSearchFieldFocusGained(java.awt.event.FocusEvent evt) {
    // Selects the old query so the next keystroke replaces it. Also closes the bulk-mode panel
    // while searching.
    iSearchField.selectAll();
    BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
    numINput.close();
}

private void salesHomeViewActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads the cell width on each switch so updateCols at the end uses the current setting.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth",260);
       
         // Everything that swaps the model and panel needs menuSwitcher. updateCols still runs
         // without it.
         if(menuSwitcher!=null){
          int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight",100);
             stockSearchResultsTable.setRowHeight(cellHeight); 
            showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
            shopItemViewRenderer.updateUISettings();       
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        AbstractReadListOperation<ShopItemView> topItems;
        // When raw materials are exempt, both the listed items and the quick search are limited to
        // stock-form items and services. Otherwise the search tweak is looked up by the name
        // stored in inventory.search.system.
        if(exemptRawMaterials){
            topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
            quicksearchAction.setTweakops(new InventoryDeepSearchStockFormOnlyAndServicesOperation());
        }else {
            topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
            String tweaksettings = HADataBinder.get("inventory.search.system", "default");
            InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
            quicksearchAction.setTweakops(tweakops);
        }
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            // Records which view is showing: "1" is the items view, and switchToServicesView
            // writes "3".
            HADataBinder.set("last.screen", "1");
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
            iSearchField.requestFocus();
            // The category dashboard is refreshed only while it is toggled on.
            if(toggleCategoryDashboardButton.isSelected()){
                salesCategoryLayoutTable1.refresh();
            }
            
         
         }
          updateCols();
}

private void iSearchFieldFocusLost(java.awt.event.FocusEvent evt) {
  // Leaving the search field clears the realtime search block map.
  mani.resetRealtimeBlockMap();
}

private void sellItemActionPerformed(java.awt.event.ActionEvent evt) {
    ShopItemView view = inventoryViewTableControl.getPresentObject();
    if(view!=null){
    // Sells one unit of the highlighted item. Nothing happens when no item is highlighted.
    onApprove(view.getItemId(), 1.0);
    }
}

private void outgoingSalesCartTableFocusGained(java.awt.event.FocusEvent evt) {
 // Focus on the cart is sent back to the search field so typing always goes to item search.
 iSearchField.requestFocusInWindow();
}

private void formComponentShown(java.awt.event.ComponentEvent evt) {
 Global.log(this, "Sales Compo Shown");
  iSearchField.requestFocus();
}

private void stockSearchResultsTableFocusGained(java.awt.event.FocusEvent evt) {
  }

private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt) {
    
}

private void iSearchFieldKeyTyped(java.awt.event.KeyEvent evt) {
   
}

private void iSearchFieldKeyReleased(java.awt.event.KeyEvent evt) {
    // Any key released in the search field hides the open dialog before the key is handled.
    if(dialogUI!=null)dialogUI.setVisible(false);
    if(evt.getKeyCode() == KeyEvent.VK_DOWN){
         System.out.println("Pressed Down");
         // Down arrow selects the first result row, moving from the query into the results.
         stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
    }
    
    // F3 jumps from item search to the customer field.
    if(evt.getKeyCode() == KeyEvent.VK_F3){
           customerIDField.requestFocus();
    }
    if(evt.getKeyCode() == KeyEvent.VK_F4){
    }
   
    
}

    private void switchToServicesView() {
             cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth",260);
           
            AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
            // Marks the services view as the last screen, matching the "1" written by the items
            // view.
            HADataBinder.set("last.screen", "3");
            if(toggleCategoryDashboardButton.isSelected()){
                salesCategoryLayoutTable1.refresh();
            }
            updateCols();
    }
private void switchToServicesButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
    switchToServicesView();                                            
}

private void processCustomer(Customer cc){
    // Locks the customer field once a customer is chosen. Only the clear-customer action makes it
    // editable again.
    customerIDField.setEditable(false);
    customerIDField.setEnabled(false);
    this.setCurrentCustomer(cc);
    customerIDField.setText(cc.getFirstname()+"("+cc.getMobilePhone()+")");
    
    sendToDisplay(L.say("Hi, #1", new String[] {cc.getShortName(9)}));
    
    Calendar cal = Calendar.getInstance();
    int birthdayDate = cc.getBirthDate();
    int birthdayMonth = cc.getBirthMonth();
    Global.log(this, "Birth Date: "+birthdayDate);
    Global.log(this, "Birth Month: "+birthdayMonth);
    Global.log(this, "Today: "+cal.get(Calendar.DATE));
    Global.log(this, "Month: "+cal.get(Calendar.MONTH));
    // Calendar.MONTH counts from zero (January is 0), and it is compared directly with the stored
    // birth month. The greeting therefore fires only if getBirthMonth uses the same zero-based
    // numbering.
    if(cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth){
     sendToDisplay(L.say("Happy Birthday #1", new String[] {cc.getShortName(12)}));
    }
    if(fatherFrame!=null)fatherFrame.setTitle(""+cc.getCustomerName());
    
    Long debt = (Long) new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(cc).operate();
   
    
     openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
    // One dialog manager is shared by the debt reminder and the loyalty award, so both dialogs run
    // through it one after the other.
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
          // Only a positive unpaid sum opens the reminder listing the customer's unbalanced sales.
          // Zero skips straight to the loyalty step.
          if(debt>0){
            List<Sales> pendingForCustomer = (List<Sales>) new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(cc).operate();
            CustomerBalanceReminderModel sModel = new CustomerBalanceReminderModel(0L,pendingForCustomer);
          
           
             SimpleTableInputWithNoticeAreaPanel listEligiblePanel = new SimpleTableInputWithNoticeAreaPanel();
             listEligiblePanel.setBalanceValue(debt);
             listEligiblePanel.setModels(sModel);
             listEligiblePanel.setQuestion("The customer "+cc.getCustomerName()+" is yet to complete payment for the following sales invoices.");
             listEligiblePanel.setApproveButtonMessage("Ok, Seen");
            
             ops.viewDataBeforeContinue(listEligiblePanel,600,400,true);
       
             
             
        }
        
        
        boolean notifyForLoyaly = HADataBinder.getBool("loyalty.reward.notifydue",false);
        if(notifyForLoyaly){
                LoyaltyCreditAwardManager loyal = new LoyaltyCreditAwardManager(cc);
                    loyal.processAward(ops);
        }
       
     // Repeats the birthday test from above, so the notice to the sales person matches the
     // greeting shown on the display.
     if(cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth){
         
     
     showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", new String[] {cc.getFirstname()}));
     }
     else{
      showMessageToSalesPerson("@Selling To #1, No: #2","customer_info16.png",new Object[]{cc.getShortName(9),cc.getMobilePhone()});
     }
    
       
}

private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
   // Stores the realtime choice for this user and applies it under the same key, so both stay in
   // step.
   HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
   quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
}

private void invoiceItemButtonActionPerformed(java.awt.event.ActionEvent evt) {
   
}

private void postInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
    CreateInvoiceForm ivoice = new CreateInvoiceForm();
    List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
    ivoice.addItemsFromCart(beansItems);
    ops.viewDataBeforeContinue(ivoice, 1000, 600, false);
}

private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
   
    
}

private void customerIDFieldActionPerformed(java.awt.event.ActionEvent evt) {
   
     
}

private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
    customerIDField.selectAll();
    // Clears the placeholder on focus. The text must match the string set in
    // clearCustomerButtonActionPerformed, ignoring case, or the placeholder stays in the field.
    if(customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)"))customerIDField.setText("");
if(dialogUI!=null)dialogUI.setVisible(false);

}

private void touchQuickButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Admins write the touch cart-view setting with set. Other users write it with setByUser.
    if (UIContext.get().isAdmin()) {
    HADataBinder.set("ui.sales.cartview.touch",touchQuickButton.isSelected());
    }
    else HADataBinder.setByUser("ui.sales.cartview.touch",touchQuickButton.isSelected());
}

private void dontPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
   HADataBinder.setByUser("receipt.cancel.print.afterpost",dontPrintButton.isSelected());
}

private void editBeforeSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                    
    // Selected means the discount applies per unit. Unselected means it applies to the whole sale.
    if(editBeforeSaleButton.isSelected()){
        HADataBinder.set("sales.discount.mode","UNIT_DISCOUNT");
    }else {
        HADataBinder.set("sales.discount.mode","BULK_DISCOUNT");
    } 
}                                                   

private void inventoryLookupButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                      
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
    InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
    List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick,900,450,false);
    Global.log(this, viewList);
    // The navigator list is set from the dialog result before the null check, and set again after
    // the picked items are added.
    inventoryNavigatorModel.setOpsList(viewList);
    if(viewList!=null){
        for(ShopItemView view:viewList){
            // Each picked item goes to the outgoing cart with item discount and zero for both
            // numeric arguments.
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, view, 0, 0);
        }
        inventoryNavigatorModel.setOpsList(viewList);
    }
    
            
}    
    
    @Override
    public void onItemsSelected(List<ShopItemView> viewList){
         // A null selection is ignored, so the current item list stays on screen.
         if(viewList!=null){
            inventoryNavigatorModel.setOpsList(viewList);
         }
    }
   

public class OpenCustomers extends HAExtendedUIPluginAction {
        
     @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(SalesViewForItemsPanel.this.fatherFrame);
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer(new ListCustomerOperation());
            // The address book is used only to pick or add a customer, so opening details is
            // turned off.
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);
       
        }
    }


 
private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {
   
    
    public ChooseCustomerAtSalesAction() {
        super("", "customer_dark32.png");
        // Runs on the AWT thread because it opens a dialog and then updates Swing fields through
        // processCustomer.
        this.setRunInAwtThread(true);
    }
        
        public void performAction(NiceDialogInteractionManager ops) {

               ops.setFatherFrame(SalesViewForItemsPanel.this.fatherFrame);
               CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
               Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
               // A cancelled pick returns null and leaves the current customer unchanged. Focus
               // goes back to the search field either way.
               if (cc != null) {
                 processCustomer(cc);
              }
             iSearchField.requestFocus();
        }
    }


private void clearCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // With no customer chosen, the sale falls back to the logged-in staff member as customer.
    Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    this.setCurrentCustomer(currentCustomer);
    // Restores the choose-customer action and its icon, which processCustomer replaced with the
    // details action for the selected customer.
    openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
    openCustomersButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/" + "customer_dark32.png")));
    customerInfoLabel.setText(L.say("Choose Customer ", new String[]{""}));
    customerIDField.setEnabled(true);
    customerIDField.setEditable(true);
    // This placeholder text is what customerIDFieldFocusGained checks for before emptying the
    // field.
    customerIDField.setText("Search or Add (format Name Mobile)");
    
}


private void itemsDisplayPanelComponentResized(java.awt.event.ComponentEvent evt) {
 // Recomputes the grid columns whenever the items panel changes size.
 updateCols();
   
}

// Sets the item grid's column count to the panel width divided by the cell width, rounded to the
// nearest whole number. For example, 800 / 260 = 3.08 gives 3 columns, and 910 / 260 = 3.5 gives
// 4. This expects cellWidthAutoMark to have been loaded by the home view or the services view
// first.
private void updateCols(){
    double width = itemsDisplayPanel.getWidth();
    double celWidht = this.cellWidthAutoMark;
    double answer = width/celWidht;
    long r1 = Math.round(answer);
    inventoryNavigatorModel.updateColumnCount((int) r1);
}

private void loggedInUserLabelMouseClicked(java.awt.event.MouseEvent evt) {
    // Only a double click offers to lock the screen, and it still asks for confirmation first.
    if(evt.getClickCount()>1){
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", new String[] {""}), L.say("Lock Now", new String[] {""}), L.say("No, Dont Lock", new String[] {""}));
                if(lockScreenNow){
                    UIContext.get().lockScreen();
                }
    
    }
    
}

private void toggleCategoriesPanelButtonActionPerformed(java.awt.event.ActionEvent evt) {
     if(toggleCategoriesPanelButton.isSelected()){
        
    }
}

private void cashbackButtonActionPerformed(java.awt.event.ActionEvent evt) {
    HarmonyActionExecutor exec = new HarmonyActionExecutor();
    PostCashBackAction postact = new PostCashBackAction(null);
    exec.executeAction(postact);
}

private void openMenuesButtonActionPerformed(java.awt.event.ActionEvent evt) {
    salesOptionPanel.setVisible(openMenuesButton.isSelected());
}

}
