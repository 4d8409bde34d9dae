/*
 * Shows recent online store orders in an eleven-column read-only table and gives each row an
 * action to review the order and post it into sales. retrackOrders reloads the list from the
 * Harmony web service, and OnlineOrderPostingPlug calls it after posting. ViewProductsOrderAction
 * resolves each ordered line to a local shop item, fetching or creating it when needed, and shows
 * the items in a report panel. That panel's print button is replaced by ProcessOnlineOrderAction,
 * which collects an optional payment claim code, runs the posting plug and then opens the remote
 * sales ledger.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.accounts.SalesLedgerTablePanel;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.plugin.invoices.InvoicingInventoryModelEngine;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.CreateStockFromUniqueRecord;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class OnlineOrdersTableModel extends AbstractDataManagementTableModel<OnlineCartOrder>{
    
    
    public OnlineOrdersTableModel(List<OnlineCartOrder> dataList) {
        super(dataList);
    }

    /**
     * Must match the cases in getValueAt and getColumnName, which cover indices 0 through 10.
     */
    @Override
    public int getColumnCount() {
        return 11;
    }
    
    /**
     * Gives three comma-separated numbers per column; columns 0 to 6 have their own values and 7
     * to 10 share the default.
     */
    protected String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "70,90,120";
            case 1:
                return "70,120,380";
            case 2:
                return "170,190,380";
            case 3:
                return "100,200,550";
            case 4:
                return "80,190,220";
            case 5:
                return "80,150,150";
            case 6:
                return "100,150,150";
            default:
                return "100,120,150";
        }

    }
    
    /**
     * Replaces the whole data list with orders from LoadOnlineOrdersProcess for the range from
     * CommonDateUtils.nextNDays(-7) to the end of the current day. Orders older than that window
     * drop out of the table on every refresh.
     */
    public void retrackOrders(){
        HarmonyWebService webService = UIContext.get().getHarmonyService();
        Date startDate = CommonDateUtils.nextNDays(-7);
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight();
        LoadOnlineOrdersProcess proc = new LoadOnlineOrdersProcess(startDate, endDate, webService);
        setDataList(proc.getListedOrders());
    }

    @Override
    public Object getValueAt(int row, int column) {

        OnlineCartOrder onlineOrder = get(row);
        StoreMobileCart cart = onlineOrder.order;

        List<StoreMobileCartItem> items = onlineOrder.getItems();
        OnlineCartCustomerInfo customer = onlineOrder.getCustomer();
        onlineOrder.getDelivery();


        switch (column) {
            case 0:
                // The serial number is one-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return cart.getCartRef();
            case 2:
                Date cartTime = cart.getCartTime();
                return CommonDateUtils.formatDateNTime(cartTime);
            case 3:
                return customer.getName();
            case 4:
                return customer.getUserAddress();
            case 5: {
                // Counts order lines, not units: two lines of quantity 5 each show "2 items".
                return items.size() + " items";
            }
            case 6: {
                // The money columns 6, 7 and 10 are formatted for display by
                // CommonMathsUtil.formatToOrdinaryViewable.
                return CommonMathsUtil.formatToOrdinaryViewable(cart.getNetOrderPrice());
            }

            case 7: {
                return CommonMathsUtil.formatToOrdinaryViewable(cart.getLogisticsCost());
            }    
            case 8: {
                return cart.getOrderStatus();
            }  
            case 9: {
                return cart.getPaymentStatus();
            }  
            case 10: {
                return CommonMathsUtil.formatToOrdinaryViewable(cart.getTotalPaid());
            }        
            



        }
        // Any column outside 0 to 10 shows an empty string.
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Order No";
            case 2:
                return "Date of Order";
            case 3:
                return "Customer Title";
            case 4:
                return "Delivery Address";
            case 5:
                return "Total Items Ordered";
            case 6:
                return "Net Order";
            case 7:
                return "Delivery Price";
            case 8:
                return "Status";
            case 9:
                return "Payment";    
            case 10:
                return "Paid Amount";
            default:
                return "";
        }
    }

    /**
     * No cell is ever edited in place; orders change only through the posting flow.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * The row object is cast to OnlineCartOrder, so it must be one. Each row gets a single action,
     * which also receives this model so a later refresh reaches the table.
     */
    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        OnlineCartOrder  order = (OnlineCartOrder)object;
        List<AbstractAction> actions = new ArrayList<AbstractAction>();
        actions.add(new ViewProductsOrderAction(order, this));
        return actions;
    }    
    
    /**
     * Row action that turns an order's lines into local ShopItemView entries carrying the ordered
     * quantities and shows them for review before posting.
     */
    public static final class ViewProductsOrderAction extends HAExtendedUIPluginAction {

        private final OnlineCartOrder order;
        private final OnlineOrdersTableModel model;
        
        public ViewProductsOrderAction(OnlineCartOrder order, OnlineOrdersTableModel model) {
            super("List Products In Order");
            this.order = order;
            this.model = model;
        }

        @Override
        public void performAction(
                NiceDialogInteractionManager ops
                ){

            // Nothing is looked up or created unless a user is logged in.
            if (!UIContext.get().isLoggedIn()) {
                ops.notifyAndContinue("User not logged in");
                return;
            }
            List<ShopItemView> added = getOrderedProducts();
            
            
            GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
            tmodel.setDisableEdit(false);
            tmodel.setInventoryModelEngine(new InvoicingInventoryModelEngine(false));
            tmodel.addItemsToList(added);
            // The panel's default print action becomes ProcessOnlineOrderAction, relabelled "Post
            // To Sales Now", so the print button posts this order with the same order and table
            // model.
            TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                @Override
                public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel tableModel) {
                    return new ProcessOnlineOrderAction(ViewProductsOrderAction.this.order,ViewProductsOrderAction.this.model);
                }
            };
            tabreport.setTableTitle("The following items have been ordered for. Order No: " + order.getOrder().getCartRef()+", Customer Name: "+order.getCustomer().getName());
            tabreport.setPrintLabel("Post To Sales Now", ImageResources.get().findImageIcon("cart32.png"));
            

            // The review opens in a 900 by 500 view before the flow continues.
            ops.viewDataBeforeContinue(tabreport, 900, 500,false);
            
            
            
        }
        
        /**
         * Resolves each order line in turn. A local item with the line's web id is used first;
         * failing that, the product is created from the cloud. If both fail and the barcode
         * contains "delivery", a dynamic service item is made. Other unresolved lines are logged
         * and left out, so the result can be shorter than the order.
         */
        private List<ShopItemView> getOrderedProducts(){
            List<ShopItemView> mapsOfItems = new ArrayList<>();
            List<StoreMobileCartItem> orderItems = order.getItems();
            String storeId = UIContext.get().getStoreDataExchangeId();
            Money currency = UIContext.get().getSalesCurrency();

            for(StoreMobileCartItem item:orderItems){
                
                Global.log(this, "Web Order item: "+item);
                String itemCode = item.getItemId();
                System.out.println("Locating Product: "+itemCode);
                List< ShopItemView > itemsViewList = new LoadItemByUniqueWebIdOperation(itemCode).operate();
                if (itemsViewList.isEmpty()) {
                    // if empty then this item may not have been received yet. so lets download the product details from the cloud and add it to shop
                    
                    //Create stock in product table and create the item
                    ShopItemView iView = new CreateStockFromUniqueRecord(itemCode).processStockFromCloud(getActionExecutedBy());
                    Global.log(this, "Cannot Find the product locally, finding it online:..." + iView);
                    if (iView == null) {
                        
                        System.out.println("Unable to find item...");
                        Global.logError(this, "Unable to find item: "+itemCode);
                        
                        
                        // for a delivery line, create a dynamic service item and add it to the invoice
                        if(item.getItemBarcode().contains("delivery")){
                            
                            // A missing item name falls back to "Delivery Service" as the service
                            // title.
                            String title= item.getItemName();
                            if(title==null){
                                title = "Delivery Service";
                            }
                            // The service uses the web item id as its code and the line's unit
                            // price in the store's sales currency; a null result leaves the
                            // delivery line out.
                            iView = new CreateDynamicServiceOperation(
                                             title,itemCode, getActionExecutedBy(),item.getItemUnitPrice(), storeId, currency).operate();
                            if(iView!=null){
                                SalesPackBean salesPack = new SalesPackBean(iView);
                                salesPack.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                                iView.setInvoiceVolume(item.getItemQty());
                                mapsOfItems.add(iView);
                                
                            }else{
                                
                                System.out.println("Error: Unable to create delivery service");
                            }
                            
                            
                        }
                        
                        
                        // Skips the shared add step below whether or not a service was created,
                        // since this branch adds its own item.
                        continue;
                    }
                    
                    // The web order's quantity and unit price are applied through SalesPackBean,
                    // and the invoice volume is set to the quantity: a line of 3 at 500 gives an
                    // item with volume 3.
                    SalesPackBean salesPack = new SalesPackBean(iView);
                    salesPack.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                    iView.setInvoiceVolume(item.getItemQty());
                    mapsOfItems.add(iView);
                    
                }else{
                
                     // When several local items share the web id, only the first is used.
                     ShopItemView iView = itemsViewList.get(0);

                    SalesPackBean salesPack = new SalesPackBean(iView);
                    salesPack.setItem(iView, item.getItemQty(), item.getItemUnitPrice());
                    iView.setInvoiceVolume(item.getItemQty());
                    mapsOfItems.add(iView);
                
                }
                
                
            }
            
          
            
            return mapsOfItems;
            
        }
    }   
    
    /**
     * Final posting step: it asks for a payment claim code, then runs OnlineOrderPostingPlug with
     * itself as the sales listener. Afterwards it opens the ledger of remote sales.
     */
    public static final class ProcessOnlineOrderAction extends HAExtendedUIPluginAction implements PostSalesListener{

        private final OnlineCartOrder order;
        private final OnlineOrdersTableModel model;        
        
        public ProcessOnlineOrderAction(OnlineCartOrder order, OnlineOrdersTableModel model) {
            super("Process This Order");
            this.order = order;
            this.model = model;
        }

        @Override
        public void performAction(
                NiceDialogInteractionManager ops
                ){
            
            if (!UIContext.get().isLoggedIn()) {
                ops.notifyAndContinue("User not logged in");
                return;
            }
            SimpleUppercaseInputField paymentCodeField = new SimpleUppercaseInputField();
            paymentCodeField.setQuestion(L.say("Enter Payment Claim Code (If any received)", ""));
            // A non-empty code is posted as given. A null or empty answer needs a second
            // confirmation and then posts with a null payment code; declining posts nothing.
            String code = (String) ops.takeInputBeforeContinue(paymentCodeField, 400, 300);
            if (null != code && !code.isEmpty()) {
                
                OnlineOrderPostingPlug postingPlug = new OnlineOrderPostingPlug(getActionExecutedBy(), order,this,code,model);
                ops.runProcessAndClose(postingPlug, true);
                
            }else{
               
                boolean ok = ops.askBeforeContinue("Are you sure no online payment was made for this order?", "Yes, Manual Payment", "No, Cancel");
                if (ok) {
                    
                    OnlineOrderPostingPlug postingPlug = new OnlineOrderPostingPlug(getActionExecutedBy(), order,this,null,model);
                    ops.runProcessAndClose(postingPlug, true);
                    
                }
                
            }
            // The ledger opens on every path past the login check, including when the user
            // declines to post.
            ShopSalesLedgerHAPlugin ledgerPlug = new ShopSalesLedgerHAPlugin(ShopSalesLedgerHAPlugin.SalesMode.ONLINE_CHECKOUT_MODE, L.say("Sales invoices sent from remote devices or online store", ""));
            
            SalesLedgerTablePanel sales = new SalesLedgerTablePanel(ledgerPlug, null, ShopSalesLedgerHAPlugin.SalesMode.ONLINE_CHECKOUT_MODE, L.say("Sales invoices sent from remote devices or online store", ""));
            ops.openInMainPanel("Remote Orders Treated", sales, "sales16.png");
            
        }

        

        @Override
        public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
           
        }

        
       
    }       
    
    

    
    
}
