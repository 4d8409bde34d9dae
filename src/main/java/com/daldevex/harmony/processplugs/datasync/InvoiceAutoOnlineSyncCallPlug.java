/*
 * Sends invoices from the past month to the cloud account one at a time through saveInvoiceItem.
 * Invoices flagged as synced are skipped. Cancelled invoices are sent as a bare invoice wrapper,
 * while the others are sent as a full bundle with the staff member, the customer, the sales lines
 * and the push options fixed in the constructor. A successful response sets the invoice's
 * online-synced flag and passes it to an update operation. After the loop, the plug is marked
 * complete, pauses, and refreshes itself.
 */
package com.daldevex.harmony.processplugs.datasync;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadCustomerForInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * InvoiceAutoOnlineSyncCallPlug. Pushes the untreated, unsynced invoices of the last month to the cloud account.
 * 
 */
public class InvoiceAutoOnlineSyncCallPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
    // Job parameters for the operation process
    
    private InvoiceSyncOptions options = new InvoiceSyncOptions();
    
    /**
     * Fixes the options for every run: no approval request, orders pushed, and no invoice email.
     * Only pushOrder differs from the default in InvoiceSyncOptions.
     */
    public InvoiceAutoOnlineSyncCallPlug(){
        super(false,"AUTOONLINE");
        options.setApproval(FALSE);
        options.setPushOrder(TRUE);
        options.setPushEmail(FALSE); 
        System.out.println("Invoice Sync Parameters: "+options);
    }

    //*** Private Class ***
    //====================
    private static class InvoiceSyncOptions{
        /**
         * All three flags default to FALSE. computeUpdate reads these private fields directly,
         * which Java allows from the enclosing class.
         */
        private Boolean  approval=FALSE;
        private Boolean  pushOrder = FALSE;
        private Boolean  pushEmail = FALSE;
        public void setApproval(Boolean approval) {
            this.approval = approval;
        }
        public void setPushOrder(Boolean pushOrder) {
            this.pushOrder = pushOrder;
        } 
        public void setPushEmail(Boolean pushEmail) {
            this.pushEmail = pushEmail;
        }   

    public Boolean getApproval() {
        return approval;
    }

    public Boolean getPushOrder() {
        return pushOrder;
    }

    public Boolean getPushEmail() {
        return pushEmail;
    }

    @Override
    public String toString() {
        return "InvoiceSyncOptions{" + "approval=" + approval + ", pushOrder=" + pushOrder + ", pushEmail=" + pushEmail + '}';
    }
        
    }
    
    @Override     
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,int row,int col) throws Exception {
        // A staff or customer that cannot be loaded for one invoice (the load then gives null)
        // skips that invoice. An exception from any other operation leaves the method before
        // setComplete and before the remaining invoices are processed.
        setStarted(true);
            String storeId = getStoreId();
            // The window runs from one month before now, as given by nextNMonths(-1), up to the
            // current time.
            List<CustomerInvoice> invoices = new InvoiceOperations.ListUntreatedUnSyncedInvoiceByDateOperation(CommonDateUtils.nextNMonths(-1), new Date()).operate();
            
            System.out.println("Found Invoices....to sync:"+invoices.size());
            for(CustomerInvoice customerInvoice:invoices){
                setMessage("Sending invoice to cloud account...");
                // An invoice already flagged as synced moves straight to the next one, with no
                // pause and no upload.
                if(customerInvoice.getSynchedOnline() ){
                    System.out.println("ALready synced...ignoring...");
                    continue;
                } 
                System.out.println("Is Quick Invoice..."+customerInvoice.getQuickInvoice());
                System.out.println("Is Status Invoice..."+customerInvoice.getInvoiceStatus());
                // The constant is the receiver, so a null status compares as false and the invoice
                // takes the normal path.
                if("CANCELLED".equalsIgnoreCase(customerInvoice.getInvoiceStatus())){
                    // Cancelled invoices are sent with Boolean.TRUE in place of a staff member,
                    // with no customer, lines or options, and they skip the pause at the end of
                    // the loop.
                    InvoiceInfoWrapper invWrap  = new  InvoiceInfoWrapper(customerInvoice, storeId, Boolean.TRUE);
                    StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
                    ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
                    ib.setInvWrap(invWrap);
                    HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
                    SpikeResponseMap resp = api.saveInvoiceItem(ib);
                    System.out.println("Cancelled: "+resp);
                     if(resp.isSuccess()){
                        customerInvoice.setSynchedOnline(TRUE);
                        new DefaultUpdateDataOperation(customerInvoice).operate();
                        setMessage("Invoice synched successfully");
                    }   
                     else{
                        System.out.println("Failed to sync: "+resp);
                        setMessage("Invoice sync failed for item: "+customerInvoice.getInvoiceReference());
                    }    
                    continue;
                } 
                UserKeys staffsold = new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate();
                if (staffsold == null) {
                    setMessage("Invoice sync failed for item: "+customerInvoice.getInvoiceReference());
                    continue;
                }
                setProcessStartIndex(0);
                // The due date is replaced by a limit read from the "online.order.lock.range"
                // setting, with end of day passed as the second argument. The change is made only
                // on this in-memory invoice, which is later passed to the update after a
                // successful push.
                Date limitDate = HADataBinder.getDateByIndexString("online.order.lock.range", CommonDateUtils.endOfTheDayAtMidnight());
                System.out.println("Expire Date: "+limitDate);
                customerInvoice.setInvoiceDueDate(limitDate);
                ShopInfo info   = UIContext.get().loadShopInfo();
                paramContextTableModel.fireTableCellUpdated(row, col);
                List<SalesPack>   invoiceItems   = new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate();
                List<InvoiceElementWrapper> invoiceWrapItems = new ArrayList<>();
                Customer customer   = new  LoadCustomerForInvoiceOperation(customerInvoice.getId()).operate();
                if (customer == null) {
                    setMessage("Invoice sync failed for item: "+customerInvoice.getInvoiceReference());
                    continue;
                }
                CustomerDataWrapper custWrap =  new CustomerDataWrapper(customer,info,storeId);
                // Counts the sales lines as a Double; for example, three SalesPack rows give a
                // total of 3.0.
                Double totalItems = 0.0;
                for (SalesPack salesPack : invoiceItems) {
                    totalItems = totalItems+1;
                    InvoiceElementWrapper invElem = new InvoiceElementWrapper(salesPack,customerInvoice,storeId);
                    invoiceWrapItems.add(invElem);
                    System.out.println("uploading...invoice entry: "+invElem);  
                }      
                InvoiceInfoWrapper invWrap  = new  InvoiceInfoWrapper(customerInvoice, storeId, staffsold);
                customerInvoice.setTotalItems(totalItems);
                StaffWrapper staff = new StaffWrapper(staffsold,storeId);
                StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
                ib.setCustomer(custWrap);
                ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
                ib.setInvElemList(invoiceWrapItems);
                ib.setInvWrap(invWrap);
                ib.setRequestingApproval(options.approval);
                // setPushOrder is called only for quick invoices; other invoices leave the
                // bundle's own value unchanged.
                if(customerInvoice.getQuickInvoice()){
                   ib.setPushOrder(options.pushOrder);
                }   
                ib.setSendEmailInvoice(options.pushEmail); 
                ib.setStaff(staff);
                HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
                SpikeResponseMap resp = api.saveInvoiceItem(ib);
                if(resp.isSuccess()){
                    customerInvoice.setSynchedOnline(Boolean.TRUE);
                    // The same invoice object, now carrying the synced flag, the new due date and
                    // the item count, is passed to the update.
                    new DefaultUpdateDataOperation(customerInvoice).operate();
                    setMessage("Invoice synched successfully");
                }   
                else{
                    System.out.println("Failed to sync: "+resp);
                    // A failed push leaves the invoice unflagged, so it can be picked up again by
                    // a later run while it is still inside the date window.
                    setMessage("Invoice sync failed for item: "+customerInvoice.getInvoiceReference());
                }    
                pausePlugSignal(1);
            }
            // Completion is signalled before the final pause and refresh, and it is reached only
            // if no exception escaped the loop.
            setComplete(true);
            pausePlugSignal(20);
        refreshEventPlug();
        }


    @Override
    public String getPlugName(){
        return "Cloud Invoice Authorization Manager";
    } 
    
    @Override
    public String getEventName(){
        return "Cloud Invoice Manager";
    }
    
    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    @Override
    public void onTransportStatus(long total, long current) {
       // Unlike the inventory plugs, this sets only the current index and neither the total nor a
       // repaint.
       System.out.println("Pushing repo data: "+total+" from "+current);           
       setProcessCurrentIndex(current);
    }
    
    public HarmonyWebService getWebService(){
        return UIContext.get().getHarmonyService();
    }  
    
    /**
     * The license code is the store id placed in every wrapper built for an invoice.
     */
    public String getStoreId(){
        String  storeId   = UIContext.get().getLicense().getLicenseCode();
        return  storeId;
    }      
}
