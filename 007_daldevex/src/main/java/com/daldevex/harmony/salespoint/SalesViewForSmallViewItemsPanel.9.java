package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import ha.lang.L;
import java.util.Date;
import java.util.List;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleKeys={"SALES_can_sell_items"},roleName={KeyType.ADMIN_KEY, KeyType.SALES_KEY,KeyType.MANAGER_KEY})
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel 
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, 
        InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener,TableModelListener,CustomerDataListener
,UIPropagationListener,TopApplicationModule,InvoiceProcessingObject,InventoryDataSelectionCallback,PostSalesListener {
    
    private CreateQuickContactAction enterCustomerAction;
    
    private Customer currentCustomerBuyer;
    private UIPanelManager menuSwitcher;
    private SalesViewStockSearchManipulator mani;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private CustomerInvoice currentInvoice;
    private OutgoingItemWindowDeductor salesTableControl;
    private JFrame fatherFrame;
    private JButton checkoutMoreButton;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private PlainThemePanel itemsDisplayPanel;
    private JButton mobilePayOrCashButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JLabel productRemarkLabel;
    private JButton resetButton;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    
    private ShopItemView holdingItem;
    boolean disableFatherFrameCloseNotification;

    /**
     * Adds the given amount of an item to the outgoing cart, or adds to the
     * existing cart entry, and deducts it from the inventory navigator.
     * @param defAmount the quantity to move
     * @param selected the item to move
     * @param r the row of the item in the navigator
     * @param c the column of the item in the navigator
     */
    public final void moveItemBundleKidsToOutgoing(Double defAmount,ShopItemView selected,int r,int c){
        // Re-fetch the item by id from the navigator model so that its volume, its service flag
        // and the deduction all apply to the model's own entry and not to the caller's copy.
        selected=inventoryNavigatorModel.findItem(selected.getItemId());

        SalesPackBean bean=null;

        // Only items with stock left (volume above zero) or services can be moved. Anything else
        // is ignored without a message, and the cart stays unchanged.
        if(selected.getVolume()>0 || selected.isServices()){

                if(!salesShoppingCartModel.containsItem(selected)){

                    bean=new SalesPackBean(selected);

                    bean.setItem(selected, defAmount,0L, 0L);

                    
                    // The operation returns the bean that is used from here on. The inventory is
                    // then deducted by that bean's quantity, which is not necessarily defAmount.
                    CreateOutGoingSalesItemOperation outgoingcall=new CreateOutGoingSalesItemOperation(bean,getSalesPersonInCharge(),selected,bean.getQuantity(),UIContext.get().getTerminalId(),selected.isCheckedOnline());

                    bean=(SalesPackBean)outgoingcall.operate();
                    
                    // Deduct before the cart entry is created, so the navigator and the cart
                    // change together for this row and column.
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(),r,c);

                    salesShoppingCartModel.createNewCartSale(selected, bean);

                    salesShoppingCartModel.updateOutgoingProductPrices(bean,getCurrentCustomer());
                }else{
                 
                    // The item is already in the cart: its existing bean is repriced for the
                    // current customer, and defAmount is added to it.
                    bean=salesShoppingCartModel.getRelatedBean(selected);
                    
                    bean.autoManagePricing(getCurrentCustomer(),bean.getUnitPrice()); 
                    
                    // Here the requested defAmount itself is deducted, because no outgoing
                    // operation runs for a repeat add.
                    inventoryNavigatorModel.deductQuantity(selected, defAmount,r,c);

                    salesShoppingCartModel.updateCartSale(selected, bean, defAmount);

                    salesShoppingCartModel.updateOutgoingProductPrices(bean,getCurrentCustomer());


                }
                
                
            }      
 
    }

    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal){
        StringBuilder cartInfo=new StringBuilder();
        // countTotal is unboxed here, so a null count throws.
        if(countTotal>0){
            cartInfo.append("Total: ").append(HarmonyCashUtils.formatToOrdinaryViewable(costTotal)).append(" for ")
                    .append(countTotal).append(" Items");
        }else{
            cartInfo.append("Total: ").append(HarmonyCashUtils.formatToOrdinaryViewable(costTotal));
        }
        Money m=UIContext.get().getSalesCurrency();
        // For example, this gives the currency name followed by the formatted total, then " (3
        // Qtys) " for a count of 3.
        String message=L.say("#1#2 (#3 Qtys) ",new String[]{m.getName(),HarmonyCashUtils.formatToOrdinaryViewable(costTotal),
                CommonDataUtils.doubleForDisplay(countTotal)});
        // The HTML wrapper lets the label apply padding around the text.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
    }
    
    
    /**
     * this is the callback for sales related events. Each event can
     * determine it action to carry out.
     * 
     * @param salesObject is the nature of the sales
     * @param bfeedback the result of the sale
     * @param transactId the transaction id
     * @param transactionTime is the date to set on a closed invoice rather than current time
     * @param amountReceived the amount received
     */
    @Override
    public void onSalesSuccessful(TransactionType salesObject,PostSalesOuput bfeedback,String transactId, Date transactionTime, Long amountReceived){
        GenericInventoryTableModel imodel;
        NiceDialogInteractionManager<SalesPackBean> ops;
        switch(bfeedback.getFeedback()){
            case SUCCESS:
                    // On success the cart is emptied and the navigator is refreshed before the
                    // invoice is closed.
                    salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                    inventoryNavigatorModel.fireTableDataChanged();

                    // The open invoice is closed with the transaction time rather than the current
                    // time, saved, and then cleared so that a later sale cannot close it again.
                    if(currentInvoice!=null){// created invoice or created order
                        Global.log(this,"Closing Invoice:----"+currentInvoice);
                        currentInvoice.setInvoiceClosed(Boolean.TRUE);
                        currentInvoice.setLastUpdatedTime(transactionTime);
                        currentInvoice.setTreated(Boolean.TRUE);
                        new DefaultUpdateDataOperation(currentInvoice).operate();
                        Global.log(this,"Nulling Invoice onSalesSuccessful");
                        currentInvoice=null;
                    }else{
                        Global.log(this,"Null Closing Invoice:----"+currentInvoice);
                    }

                    
                    // Inside a frame, the frame is only hidden and the sale is not reset here. The
                    // flag is raised first so it is already set when any close handling runs.
                    if(fatherFrame!=null){
                        disableFatherFrameCloseNotification=true;
                        fatherFrame.setVisible(false);
                    }else{
                        // Without a frame, the panel resets itself for the next customer and
                        // reports which kind of transaction finished.
                        resetSales();
                        switch(salesObject){
                            case INVOICE:
                                showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                              break;
                            case ORDER_DEPOSIT:
                                showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                              break;
                            case SALES:
                                showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                                HardwareSettings haset=HASettingsRegistry.getHardwareSetting();
                                String dspDefault=L.say("Thank you for shopping with us...",new String[]{""});
                                // one of the configured greeting lines is picked at random
                                String setDefault=HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                                // Greetings are stored one per line. nextInt returns 0 to
                                // length-1, so with three lines the choice is 0, 1 or 2. If no
                                // greeting is configured, the default thank-you line is shown.
                                if(setDefault!=null && !setDefault.isEmpty()){
                                    String pieces[]=setDefault.split("\n");
                                    int maxPickIndex=pieces.length;
                                    Global.log(this,"Total Greeting Pick "+maxPickIndex);
                                    int choice=new Random(System.nanoTime()).nextInt(maxPickIndex);
                                    Global.log(this,"Greet Choice: "+choice);
                                    if(choice<maxPickIndex){
                                        dspDefault=pieces[choice];
                                    }
                                }
                                sendToDisplay(dspDefault);
                              break;
                        }
                    }

                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case ERROR:
                // Stock problems open a review grid of the affected items. An empty list shows
                // nothing, and a null list shows the feedback message instead.
                if(bfeedback.getProductWithIssuesList()!=null){
                    if(!bfeedback.getProductWithIssuesList().isEmpty()){
                        ops=new NiceDialogInteractionManager();
                        imodel=new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine() );

                        ReOrderAlertTablePanel updateGrid=new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");

                        imodel.setInvoiceEqualsRemain();
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
                    }
                }else{
                    NiceDialogInteractionManager.alertInfo(fatherFrame,L.say(bfeedback.getMessage(),new String[]{""}));
                }
            // ERROR falls through into the empty default, which does nothing.
            default:
        }
    }
   
    /**
     * Asks for confirmation, then resets the current sale.
     */
    @UIRole(roleKeys={"SALES_can_remove_from_outgoing"},roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY})
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object>{

        public CancelSalesAction() {
            
            super("Clear");
        
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }
        
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            // The confirmation dialog is attached to the sales frame, which is null when the panel
            // is not inside a frame.
            ops.setFatherFrame(fatherFrame);
            boolean ok=ops.askBeforeContinue(L.say("Clear All And Restart?",new String[]{""}),
                    L.say("Yes, Reset",new String[]{""}),L.say("No",new String[]{""}));
            if(ok){
                // The reset is logged before the cart is cleared, so the log entry is written even
                // if the reset fails.
                logUserAction("Sale was reset by user");
                resetSales();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
        
    }

    @Override
    public void resetSales() {
        // The reset button stays disabled while the reset runs and is re-enabled near the end.
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("Reset Sale");

        // Dropping the presenter, holding item and invoice means the next sale starts without
        // category or invoice state.
        presenter=null;


        productRemarkLabel.setText("-");
        holdingItem=null;
        currentInvoice=null;

        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();

        saveInvoiceButton.setEnabled(true);

        // The old cart is emptied before the model is replaced.
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        enterCustomerAction=new CreateQuickContactAction(customerIDField,this);
        customerIDField.setAction(enterCustomerAction);

        updateCartInfoDisplay(0L,0D);
        // The same transaction code is used for the frame title and for the new cart model, so the
        // two always match.
        String transactionCode=UIContext.get().generateSalesRef();
        if (fatherFrame!=null){
            fatherFrame.setTitle(L.say("Transaction No: #1",new String[]{transactionCode}));
        }
        
        salesShoppingCartModel=SalesShoppingCartPackTableModel.getInstance(transactionCode);


        // The table control and the outgoing table must both be switched to the new model,
        // otherwise they keep showing the old cart.
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        
        // The logged-in staff user stands in as the default buyer until a real customer is chosen.
        Customer currentCustomer= (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        
        saveSalesButton.setText("Save Invoice");
        
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        
        generateNewSessionNo();
        
        fastSaleButton.setEnabled(true);
                
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        
        mobilePayOrCashButton.setEnabled(false);
        resetButton.setEnabled(true);
        
        
        // Navigator cleanup and the welcome display come last, after the cart and customer state
        // are rebuilt.
        inventoryNavigatorModel.cleanUp();
        sendToDisplay("Welcome To "+UIContext.get().getStoreName());
    }

    @Override
    public void onRedo(Long data) {
        
    }

    @Override
    public void onCancel() {
        if (menuSwitcher!=null){
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
        }
    }
    GenericItemCategoryViewPresenter presenter;
    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        this.presenter=presenter;
        // A null presenter is simply stored, which leaves the current listing in place.
        if(presenter==null){
            return;
        }else if(presenter.isServicesRelated()){
            String catTags=presenter.getFullView();
            
            AbstractReadListOperation<ShopItemView> gdp=presenter.getListView();
            
            Global.log(this, "Execut Operation: "+gdp.getClass().getName());
            inventoryNavigatorModel.setOps(gdp);
            showMessageToSalesPerson("Services #1","item_info16.png", new Object[]{catTags });
        }else{
            AbstractReadListOperation<ShopItemView> gdp=presenter.getListView();
            
            inventoryNavigatorModel.setOps(gdp);
            // A single-item category is sold at once: the first item is added with quantity 1, and
            // the category message is skipped. An empty list adds nothing.
            if(presenter.shouldPopupSales()){//SINGLE CATEGORY ITEMS

                List<ShopItemView> items=(List<ShopItemView>)gdp.operate();
                if(!items.isEmpty()){
                    ShopItemView si=items.get(0);
                    onApprove(si.getItemId(),Double.valueOf(1d));
                    return;
                }
            }else{
                showMessageToSalesPerson(presenter.getFullView());
                
                if(presenter.isLastCat()){
                }
            }
        }
        
    
    }
    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views,boolean lastCategory,GenericItemCategoryViewPresenter invoker) {
       
    }
    
    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }


    @Override
    public void clearHoldingItem() {
        // After confirmation this resets the whole sale, not only the holding item.
        boolean confirm=NiceDialogInteractionManager.askQuestion("Reset Sales?...");
            if(confirm){
                resetSales();
            }
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        // The cart bean's item becomes the holding item so that its details are shown.
        holdingItem=selected.getItem();
        displayMoreInfo(holdingItem);
    }

    public void hideItemControl() {
        
    }
    // True when there is no buyer or the buyer is the logged-in staff member. The staff default
    // set by resetSales therefore counts as no customer.
    private boolean isCustomerNullItem(){
        if(currentCustomerBuyer==null)return true;
        if(currentCustomerBuyer!=null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser()))
                return true;
        return false;
    }

    @Override
    public void onCustomerResults(boolean realtimeResults,String data, List<Customer> cList) {
        // Only final (non-realtime) results open a dialog. Realtime results change nothing.
        if(!realtimeResults){
            
            NiceDialogInteractionManager<Customer> ops=new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);
            // With no match, a new-contact form is prefilled from the typed text. With matches,
            // the user picks one from a list.
            if(cList.isEmpty()){
                CustomerNameParser parser=new CustomerNameParser(data);
                CustomerAddressQuickTable qt=new CustomerAddressQuickTable();
                qt.setByParser(parser);


                Customer cc=(Customer)ops.takeInputBeforeContinue(qt,700,700);
                // A cancelled dialog returns null and leaves the current customer unchanged.
                if(cc!=null){
                   processCustomer(cc);
                }
            }else{
                SimpleJListChoiceInputPanel<Customer> chooseFromlist=new SimpleJListChoiceInputPanel();
                chooseFromlist.setModels(cList);
                chooseFromlist.setQuestion("Select customer account that best match your description");
                chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {
                     @Override
                    public String renderItem(Object o) {
                        Customer c=(Customer)o;
                        return "<html>"+c.getCustomerName()+" | "+c.getMobilePhone()+"<br/>"
                                + "ID: "+c.getReferenceNo()+"</html>";
                    }
                });
                Customer cc=(Customer)ops.takeInputBeforeContinue(chooseFromlist,300,500);
                if(cc!=null){
                   processCustomer(cc);
                }
            }
        }else{
            if(!cList.isEmpty() && customerIDField.getText().isEmpty()){
            }
        }
    }
}
