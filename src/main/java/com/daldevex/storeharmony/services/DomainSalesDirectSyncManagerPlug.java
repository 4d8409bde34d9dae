/*
 * Runs as a scheduled activity plug that collects the store's sales and the run day's invoices
 * from the local data bridge, packs them into one JSON document and posts it, compressed, to the
 * cloud sync API. computeUpdate drives each run. It pushes bank accounts one at a time, then
 * builds a SalesReportBundle for each selected sale (items, receipt items, payments, terminal
 * requests and responses, customer, credits and bonuses). It then builds a
 * DomainStoreInvoiceReportBundle for each invoice and wraps both lists in a SalesReportBundlePack.
 * The synched flag for each sale is only queued while data is collected, and it is written in one
 * batch after the upload reports success. The run ends by pausing the plug until a time derived
 * from the configured minute rate and then refreshing it.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.cloud.SelectDataIdsForEntityForPeriodOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.BankAccountWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PaymentInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SalesDetailReportWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalRequestsForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalResponseForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesRefOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.storeharmony.services.wrappers.DomainCustomerBonusDataWrapper;
import com.daldevex.storeharmony.services.wrappers.DomainCustomerDataWrapper;
import com.daldevex.storeharmony.services.wrappers.DomainCustomerWalletDataWrapper;
import com.daldevex.storeharmony.services.wrappers.DomainInvoiceElementWrapper;
import com.daldevex.storeharmony.services.wrappers.DomainShopSalesWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Each instance is bound to one data binder and one UI context, and reads the store id, license,
 * bridge settings and API connector through that context on every run rather than keeping them.
 */
public class DomainSalesDirectSyncManagerPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker
{

    /**
     * Read only by the invoice query in computeUpdate; the sales period sent with the upload is
     * kept separately on the SalesReportBundlePack.
     */
    private Date startDateMonth;
    private Date endDateMonth;
    /**
     * Configuration source: supplies the sync interval under "sales.sync.time.rate" (default 5)
     * and the SMS alert flag under "invoice.alert.on.save" (default true).
     */
    private final DomainHADataBinder domainBinder;
    /**
     * Context that provides the license, the bridge settings passed to every data operation, the
     * API connector and the Harmony web service.
     */
    private final UIContext domain;
    
    /**
     * Chooses which sales computeUpdate selects: true resends every sale of the present month,
     * false takes only the ids returned by the unsynched-sales query. A new instance starts with
     * false.
     */
    private boolean repost;
    /**
     * Root object serialized to JSON for the upload. The period bounds and the two push flags have
     * no accessors and are filled directly by computeUpdate; Gson reads fields by reflection, so
     * they are sent all the same.
     */
    public final class SalesReportBundlePack implements Serializable
    {

        List<SalesReportBundle> reportBundle;
        List<DomainStoreInvoiceReportBundle>  invoiceBundle;
        /**
         * Holds the license code returned by getStoreId.
         */
        String storeId;
        
        /**
         * Sales period stamped on the upload; both repost branches set it from midnight of the
         * first day of the present month to the end of the month's last day.
         */
        Date startDateMonth;
        Date endDateMonth;
        /**
         * pushEmail is always sent as false, and pushSMS follows the invoice.alert.on.save
         * setting.
         */
        Boolean pushEmail; Boolean pushSMS;

        public List<SalesReportBundle> getReportBundle()
        {
            return reportBundle;
        }

        public void setReportBundle(List<SalesReportBundle> reportBundle)
        {
            this.reportBundle = reportBundle;
        }

      
        public List<DomainStoreInvoiceReportBundle> getInvoiceBundle()
        {
            return invoiceBundle;
        }

        public void setInvoiceBundle(List<DomainStoreInvoiceReportBundle> invoiceBundle)
        {
            this.invoiceBundle = invoiceBundle;
        }

        public String getStoreId()
        {
            return storeId;
        }

        public void setStoreId(String storeId)
        {
            this.storeId = storeId;
        }

    }

    public DomainSalesDirectSyncManagerPlug(DomainHADataBinder domainBinder, UIContext domain)
    {
        // Passes the flag true and the context's license id to the base plug.
        super(true, domain.getLicenseId());
        this.domainBinder = domainBinder;
        this.domain = domain;
        // Both bounds cover the construction day, from midnight to end of day. computeUpdate
        // moves them to the day of each run before querying invoices.
        startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        
    }

    /**
     * Performs one full sync cycle; row and col identify the executor table cell that is refreshed
     * once per invoice. An exception from any data operation or from the upload leaves the method
     * before the batch write, so every sale collected in that run stays unflagged.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception    {
        setStarted(true);
        HarmonySyncAPIConnector web = domain.getApiConnect();
        String storeId = getStoreId();
        // Minutes between cycles, used in both status messages and in the pause that ends the run;
        // with no setting stored this is 5.
        Integer minutes = domainBinder.getInt("sales.sync.time.rate", 5);
        LINT lin = domain.getLicense();
        // Count of sales handled so far, shown as the current progress index; with three sales it
        // steps 1, 2, 3 against a total of 3.
        int i = 0;
        setMessage("Synching business reports...");
        List<SalesReportBundle> reportBundle = new ArrayList<>();
        SalesReportBundlePack spack = new SalesReportBundlePack();
        List<DomainStoreInvoiceReportBundle> ibundle = new ArrayList<>();
        setProcessStartIndex(0L);
        // Property writes collected per sale; they are applied only after the upload succeeds, so
        // a failed or interrupted upload leaves the sales unflagged.
        List<AbstractWriteDataOperation> bulkSalesUpdate = new ArrayList<>();
        List<Long> salesIdsList = null;
        if(repost==true){
            // Repost mode selects every sale id dated from the first to the last day of the
            // present month, whatever its synched state.
            salesIdsList = (List) new ListSalesAccountForDateOperation.ListSalesIdAccountForDateOperation(CommonDateUtils.getFirstDateForPresentMonth(),
                    CommonDateUtils.getLastDateForMonth(new Date())).operate(domain.getBridgeSettings());
            spack.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.getFirstDateForPresentMonth());
            spack.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.getLastDateForMonth(new Date()));
            
        }else {
            // Normal mode selects only the ids returned by the unsynched-sales query; the period
            // stamped on the pack is the same as in repost mode.
            salesIdsList = (List) new ListSalesAccountForDateOperation.ListAllUnSynchedSalesIdLastSeasonOperation().operate(domain.getBridgeSettings());
            
            spack.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.getFirstDateForPresentMonth());
            spack.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.getLastDateForMonth(new Date()));
           
        }
        
        // Bank accounts are sent one by one before the sales bundle. A response that reports
        // failure is only logged and the loop continues, so the sales upload still goes ahead.
        List<BankAccount> banks = (List) new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate(domain.getBridgeSettings());
        
        for(BankAccount bank: banks){
            BankAccountWrapper bwrap = new BankAccountWrapper(bank,storeId);
            SpikeResponseMap resp = bwrap.sync(web);
            if(!resp.isSuccess()){
                Global.log(this,"Failed to sync Bank Details...");
                
            }
        }
        
        setMessage("Synching business reports...Pls be patient or your might loose data. Current period: " + 
                spack.startDateMonth+" - "+spack.endDateMonth);
        
        // The progress total is the number of selected sales here; it is replaced by the
        // compressed payload size just before the upload.
        setProcessTotalIndex(salesIdsList.size());
        setProcessStartIndex(0L);
        
        System.out.println("Synching..." + salesIdsList);
        for (Long salesId : salesIdsList)
        {
            // SOLD TO WRAPPER, SALES WRAPPER, SALES ITEM WRAPPER, RECEIPT
            // DATA WRAPPER, RECEIPT ITEM DATA WRAPPER, CUSTOMER WRAPPER,
          
            List<SalesDetailReportWrapper> salesItems = new ArrayList<>();
            List<StoreOrderItemWrapper> receiptSets = new ArrayList<>();
            List<PaymentInfoWrapper> paymentSets = new ArrayList<>();
            // Each sale is loaded in full by id; the lookups that follow use either the loaded
            // sale or its cart number.
            Sales sales = (Sales) new DefaultLoadByIdentityOperation(salesId, Sales.class).operate(domain.getBridgeSettings());
            Sales lineSales = sales;
            Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).operate(domain.getBridgeSettings());
            // A customer without an omni-channel id gets a random UUID that is written back at
            // once, outside the batched writes. It therefore persists even if the upload later
            // fails, and later runs reuse the same id.
            if(customer.getOmniChannelId()==null){
                customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
               DefaultUpdateDataOperation dup = new DefaultUpdateDataOperation(customer); 
              dup.operate(domain.getBridgeSettings());
               
            }
            // Both the staff member who made the sale and the one who attended it go to the detail
            // wrappers; only the maker is passed to the payment, sales and receipt wrappers.
            UserKeys staff = new LoadUserWhoMadeSaleOperation(lineSales).operate(domain.getBridgeSettings());
            UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).operate(domain.getBridgeSettings());

            i++;
            setProcessCurrentIndex(i);
            List<SalesPack> packs = (List) new ListSalesPackForSalesOperation(lineSales).operate(domain.getBridgeSettings());
            // Each sales pack yields two entries built from the same shop item view, a
            // detail-report wrapper and a receipt item wrapper. Both lists therefore match the
            // pack list in length and order.
            for (SalesPack lineItem : packs)
            {
                ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).operate(domain.getBridgeSettings());
                SalesDetailReportWrapper sync = new SalesDetailReportWrapper(lineSales, customer, lineItem, view, storeId, staff, att);
                salesItems.add(sync);

                // The receipt item is stamped with the sale's last updated time and carries the
                // license, unlike the detail wrapper, which takes the store id.
                StoreOrderItemWrapper si = new StoreOrderItemWrapper(lineSales.getLastUpdatedTime(), lineSales, lin, customer, lineItem, view);
                receiptSets.add(si);

            }
            // Every payment track recorded against the sale becomes one payment wrapper attributed
            // to the staff member who made the sale.
            List<PaymentTrack> payments = (List) new ListPaymentTracksForSalesRefOperation(lineSales).operate(domain.getBridgeSettings());
            for (PaymentTrack paymentTrack : payments)
            {
                setProcessCurrentIndex(i);
                PaymentInfoWrapper payWrap = new PaymentInfoWrapper(paymentTrack, lineSales, staff, storeId);
                paymentSets.add(payWrap);
            }

            List<DomainCustomerWalletDataWrapper> walletWrapper = new ArrayList<>();
            List<DomainCustomerBonusDataWrapper> bonusesWrapper = new ArrayList<>();
            // One customer wrapper is shared by the sale bundle and by every bonus and credit
            // wrapper of this sale.
            DomainCustomerDataWrapper custWrap = new DomainCustomerDataWrapper(customer, storeId);
            // push customer bonuses
            List<CustomerBonus> bonuses;
            // Bonuses and credits are looked up by the sale's cart number, not its id, and so are
            // the terminal requests and responses below.
            bonuses = (List) new SumPointsForCustomer.ListBonusesForSalesTransaction(lineSales.getCartNumber()).operate(domain.getBridgeSettings());
             for(CustomerBonus bonuse: bonuses){
                 DomainCustomerBonusDataWrapper bwrapper = new DomainCustomerBonusDataWrapper(custWrap,bonuse,storeId);
                 bonusesWrapper.add(bwrapper);
             }
                     

            List<CustomerCredit> credits;
            
            
            credits = (List) new CustomerCreditOperation.ListCreditForTransaction(lineSales.getCartNumber()).operate(domain.getBridgeSettings());
             for(CustomerCredit bonuse: credits){
                 DomainCustomerWalletDataWrapper bwrapper = new DomainCustomerWalletDataWrapper(custWrap,bonuse,storeId);
                 walletWrapper.add(bwrapper);
             }
            // Terminal requests and responses are sent as the raw entity lists, without a wrapper.
            List<PaymentTermRequest> posRequests 
                    =(List) new ListPaymentTerminalRequestsForSaleOperation(lineSales.getCartNumber()).operate(domain.getBridgeSettings());
            List<PaymentTermResponse> posResponse = 
                    (List) new ListPaymentTerminalResponseForSaleOperation(lineSales.getCartNumber()).operate(domain.getBridgeSettings());
               
            DomainShopSalesWrapper salesWrap = new DomainShopSalesWrapper(lineSales, storeId, customer, staff,domain);
            // The receipt document gets the license code and the full pack list, apart from the
            // per-item receipt wrappers built above.
            StoreOrderWrapper receiptDoc = new StoreOrderWrapper(lineSales, lin.getLicenseCode(), customer, staff, packs);
             // Uses the eleven-argument constructor, the only one that sets every field; the
             // bundle is dated by the sale's origin time.
             SalesReportBundle rpb = new SalesReportBundle(lineSales.getSalesOriginTime(), salesWrap, salesItems, paymentSets,
                    posRequests, posResponse,receiptDoc, receiptSets, custWrap,
                    walletWrapper, bonusesWrapper);
            reportBundle.add(rpb);
            // flag the sale as synched once the upload succeeds
            DefaultPropertyWriteUpdateOperation propertyUpdate = new DefaultPropertyWriteUpdateOperation(lineSales, lineSales.getId(), "synchedOnline", Boolean.TRUE);
            ((List) bulkSalesUpdate).add(propertyUpdate);
            
           

        }

        //INVOICE INFO
        startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        // Invoices are selected by invoiceTime within the run day's bounds, separately from the
        // sales selection, so even a repost sends only that day's invoices.
        List<Long> invoicePackIds
                = (List) new SelectDataIdsForEntityForPeriodOperation("invoiceTime", CustomerInvoice.class,
                         startDateMonth, endDateMonth).operate(domain.getBridgeSettings());

        for (Long packId : invoicePackIds)
        {
            CustomerInvoice customerInvoice = (CustomerInvoice) new DefaultLoadByIdentityOperation(packId, CustomerInvoice.class).operate(domain.getBridgeSettings());
            // A load that returns null, or a record without an id, is skipped rather than sent.
            if (customerInvoice == null || customerInvoice.getId() == null)
            {
                continue;
            }

            UserKeys staffsold = new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate(domain.getBridgeSettings());
           
            InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, staffsold);
            // Fires once per invoice so the executor table cell for this plug redraws during the
            // invoice phase.
            tableModel.fireTableCellUpdated(row, col);
           
            List<SalesPack> invoiceItems = (List) new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate(domain.getBridgeSettings());
            List<DomainInvoiceElementWrapper> invoiceWrapItems = new ArrayList<>();
           for(SalesPack salesPack: invoiceItems){
               DomainInvoiceElementWrapper invElem = new DomainInvoiceElementWrapper(salesPack,customerInvoice, storeId, domain);
                invoiceWrapItems.add(invElem);
           }
            DomainStoreInvoiceReportBundle ib = new DomainStoreInvoiceReportBundle();
            // The invoice bundle carries the invoice date in daysInBtw1, just as a sales bundle
            // carries the sale's origin time there.
            ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
            ib.setInvElemList(invoiceWrapItems);
            ib.setInvWrap(invWrap);
            
            ibundle.add(ib);

        }

        spack.setReportBundle(reportBundle);
        spack.setStoreId(storeId);
        spack.setInvoiceBundle(ibundle);
        spack.pushEmail = false;
        // Defaults to true, so without a stored setting the cloud is asked to send an SMS alert.
        Boolean alertOnEachInvoice = domainBinder.getBool("invoice.alert.on.save", Boolean.TRUE);
        spack.pushSMS = alertOnEachInvoice;
        
        // Dates are serialized with a numeric zone offset such as +0100 instead of Gson's default
        // locale-based format.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(spack);
        
        setMessage("Saving Reports Online Now...Please Wait ");
        
        // The JSON is compressed before sending; the progress range switches from the sale count
        // to the compressed byte count, with the current value reset to 0.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        
        setProcessStartIndex(0L);
        setProcessCurrentIndex(0L);
        setProcessTotalIndex(dataByte.length);
        // The second argument is null, so no transport tracker is passed with this call.
        SpikeResponseMap resp = web.postSalesBulk(dataByte, null);
        
        System.out.println(">>>>>>> Issue from Cloud: " + resp);
        setMessage("Report Sent To Cloud: "+resp.getMessage());
        
        if (resp.isSuccess())
        {
            
            // Batch mode groups all queued synchedOnline writes into one batch, which is closed
            // before the list is cleared.
            AbstractBridgeOperation opsb = new AbstractBridgeOperation();
            opsb.setBatchMode(true);
            opsb.writeAll(bulkSalesUpdate);
            opsb.closeBatch();
            bulkSalesUpdate.clear();
              setMessage("Sales synched To Cloud: "+resp.getMessage()+", queued till "+ CommonDateUtils.nextNMinutes(minutes));
        }else{
              // On failure nothing is written, so every sale collected in this run keeps its
              // earlier synched flag.
              setMessage("Synching of sales to cloud has failed for the last session... at"+new Date()+", to retry again at "+ CommonDateUtils.nextNMinutes(minutes));
            
        }
         // Pauses until the time nextFullNminute gives for the configured rate, then calls
         // refreshEventPlug.
         this.pauseTill(CommonDateUtils.nextFullNminute(minutes));
        refreshEventPlug();

    }
    
    

    /**
     * Upload entry for one invoice: the invoice header wrapper, the invoice date and one element
     * wrapper for each sales pack on the invoice, all filled through setters by computeUpdate.
     */
    public final class DomainStoreInvoiceReportBundle implements Serializable
    {

        
        InvoiceInfoWrapper invWrap;
        Date daysInBtw1;
        List<DomainInvoiceElementWrapper> invElemList;

        public InvoiceInfoWrapper getInvWrap()
        {
            return invWrap;
        }

        public void setInvWrap(InvoiceInfoWrapper invWrap)
        {
            this.invWrap = invWrap;
        }

        public Date getDaysInBtw1()
        {
            return daysInBtw1;
        }

        public void setDaysInBtw1(Date daysInBtw1)
        {
            this.daysInBtw1 = daysInBtw1;
        }

        public List<DomainInvoiceElementWrapper> getInvElemList()
        {
            return invElemList;
        }

        public void setInvElemList(List<DomainInvoiceElementWrapper> invElemList)
        {
            this.invElemList = invElemList;
        }
        
       
    }

    @Override
    public String getEventName()
    {
        // The label includes the license's getDataExId value, so plugs for different licenses show
        // distinct names.
        return "Business Sales Sync Manager- "+this.domain.getLicense().getDataExId();
    }
    
    public ImageIcon getIcon(){
       // Loads the 32-pixel sync image from the shared image resources on each call.
       return ImageResources.get().findImageIcon("sync32.png");
    }

    @Override
    public   void onTransportStatus(long total, long current){
        System.out.println("Pushing repo data: "+total+" from "+current);
          setProcessCurrentIndex(current);//Get value from listener
    }
   
    /**
     * Fetches the service from the context on every call rather than keeping it.
     */
    public HarmonyWebService getWebService(){
       HarmonyWebService webService = domain.getHarmonyService();
       return webService;
    }
    /**
     * The store id is the license code; computeUpdate reads it once per run and passes it to the
     * pack and to each wrapper.
     */
    public String getStoreId(){
        String storeId = domain.getLicense().getLicenseCode();
        return storeId;
    }
    
     
  /**
   * Upload entry for one sale. computeUpdate calls only the last of its four constructors, the
   * fully populated one. Fields a shorter constructor leaves unset stay null, and Gson by default
   * leaves null fields out of the JSON.
   */
  public final class SalesReportBundle implements Serializable{

    /**
     * Holds the sale's origin time when built by computeUpdate.
     */
    private Date daysInBtw1;
        private DomainShopSalesWrapper salesWrap;
        private StoreOrderWrapper receiptDoc;
        private List<SalesDetailReportWrapper> salesItems;
        private List<PaymentInfoWrapper> paymentSets;
        private List<StoreOrderItemWrapper> receiptSet;
        private DomainCustomerDataWrapper customer;
        /**
         * Wallet wrappers built from the CustomerCredit records found for the sale's cart number.
         */
        private List<DomainCustomerWalletDataWrapper> credits;
        private List<DomainCustomerBonusDataWrapper> bonuses;
        private List<PaymentTermRequest> posRequests;
        private List<PaymentTermResponse> posResponse;

    /**
     * Sets the sale, item, payment, receipt and customer parts only; credits, bonuses and terminal
     * data stay null.
     */
    public SalesReportBundle(Date daysInBtw1
            , DomainShopSalesWrapper salesWrap
            , List<SalesDetailReportWrapper> salesItems
            , List<PaymentInfoWrapper> paymentSets
            , StoreOrderWrapper receiptDoc
            , List<StoreOrderItemWrapper> receiptSet
            , DomainCustomerDataWrapper customer)
    {
        this.daysInBtw1 = daysInBtw1;
        this.receiptDoc=receiptDoc;
        this.receiptSet=receiptSet;
        this.salesWrap = salesWrap;
        this.salesItems = salesItems;
        this.paymentSets = paymentSets;
        this.customer = customer;
    }

    /**
     * Adds terminal requests and responses to the basic parts; credits and bonuses stay null.
     */
    public SalesReportBundle(Date daysInBtw1, DomainShopSalesWrapper salesWrap
            , List<SalesDetailReportWrapper> salesItems
            , List<PaymentInfoWrapper> paymentSets
            , List<PaymentTermRequest> posRequests, List<PaymentTermResponse> posResponse
            , StoreOrderWrapper receiptDoc
            , List<StoreOrderItemWrapper> receiptSet
            , DomainCustomerDataWrapper customer)
    {
        this.daysInBtw1 = daysInBtw1;
        this.receiptDoc=receiptDoc;
        this.receiptSet=receiptSet;
        this.salesWrap = salesWrap;
        this.salesItems = salesItems;
        this.paymentSets = paymentSets;
        this.customer = customer;
        this.posRequests=posRequests;
        this.posResponse=posResponse;
    }
   

    /**
     * Adds credits and bonuses to the basic parts; terminal requests and responses stay null.
     */
    public SalesReportBundle(Date daysInBtw1, DomainShopSalesWrapper salesWrap
            , List<SalesDetailReportWrapper> salesItems
            , List<PaymentInfoWrapper> paymentSets
            , StoreOrderWrapper receiptDoc
            , List<StoreOrderItemWrapper> receiptSet
            , DomainCustomerDataWrapper customer
            , List<DomainCustomerWalletDataWrapper> credits
            , List<DomainCustomerBonusDataWrapper> bonuses)
    {
        this.daysInBtw1 = daysInBtw1;
        this.receiptDoc=receiptDoc;
        this.receiptSet=receiptSet;
        this.salesWrap = salesWrap;
        this.salesItems = salesItems;
        this.paymentSets = paymentSets;
        this.customer = customer;
        this.credits=credits;
        this.bonuses=bonuses;
        
    }

    /**
     * Sets all eleven fields; this is the form computeUpdate uses.
     */
    public SalesReportBundle(Date daysInBtw1, DomainShopSalesWrapper salesWrap
            , List<SalesDetailReportWrapper> salesItems
            , List<PaymentInfoWrapper> paymentSets
            , List<PaymentTermRequest> posRequests, List<PaymentTermResponse> posResponse
            , StoreOrderWrapper receiptDoc
            , List<StoreOrderItemWrapper> receiptSet
            , DomainCustomerDataWrapper customer, List<DomainCustomerWalletDataWrapper> credits
            , List<DomainCustomerBonusDataWrapper> bonuses)
    {
        this.daysInBtw1 = daysInBtw1;
        this.receiptDoc=receiptDoc;
        this.receiptSet=receiptSet;
        this.salesWrap = salesWrap;
        this.salesItems = salesItems;
        this.paymentSets = paymentSets;
        this.customer = customer;
        this.credits=credits;
        this.bonuses=bonuses;
        this.posRequests=posRequests;
        this.posResponse=posResponse;
    }
    
    
   
}
    

}
