/*
 * Gathers local sales, either from a list given to the constructor or from a date-range query, and
 * uploads them to the cloud account in one compressed request. For each sale, computeUpdate builds
 * a report bundle from the sale's line items, payments, payment-terminal requests and responses,
 * and its customer, bonus and wallet records. It packs the bundles with the report options, store
 * id and device signature, serializes them to JSON with Gson, zips the text and posts the bytes.
 * computeUpdate stores the table model, row and column before the upload starts, because
 * onTransportStatus, which the connector calls back during the upload, uses them to repaint the
 * progress cell. Sales are flagged synchedOnline only when the server reports success.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PaymentInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SalesDetailReportWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopSalesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalRequestsForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalResponseForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesRefOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForSyncOriginatedOnDateRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class SalesBulkPostOnlineSyncCallPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker{
    /**
     * Sales to upload. In list mode they come from the constructor; in date-range mode
     * computeUpdate fills the list. This same list is flagged after a successful upload.
     */
    private final List<Sales> salesList;
    private SalesReportSyncOptions syncOptions;
    private final Date startdate;
    private final Date enddate;
    /**
     * Set by computeUpdate before the upload starts; onTransportStatus reads it, so a progress
     * callback arriving before computeUpdate would throw NullPointerException.
     */
    private SpikeActivityPlugExecutorModel paramContextTableModel;
    private int row;
    private int col;
    
    /**
     * List mode: the list is copied, so sales added later do not alter the caller's list, and a
     * null list throws NullPointerException; both dates stay null, which computeUpdate reads as no
     * date range.
     */
    public SalesBulkPostOnlineSyncCallPlug(String reportTag, List<Sales> salesList,SalesReportSyncOptions syncOptions) {
        super(false, reportTag);
        this.salesList = new ArrayList<>(salesList);
        this.syncOptions = syncOptions;
        startdate = null;
        enddate = null;
        
    }

    /**
     * Date-range mode: the plug tag is the two formatted dates joined by a hyphen, and the sale
     * list stays empty until computeUpdate runs the range query.
     */
    public SalesBulkPostOnlineSyncCallPlug(Date startdate, Date enddate,SalesReportSyncOptions syncOptions) {
        super(false, CommonDateUtils.formatDate2(startdate) + "-"+ CommonDateUtils.formatDate2(enddate));
        salesList = new ArrayList<>();
        this.startdate = startdate;
        this.enddate = enddate;
        this.syncOptions = syncOptions;
        
    }

    /**
     * Report delivery flags copied onto the bundle pack; both default to false and can become null
     * only if a setter is passed null.
     */
    public static class SalesReportSyncOptions {       
        private Boolean sendReportEmail=Boolean.FALSE;       
        private Boolean sendReportSMS=Boolean.FALSE;       

        public SalesReportSyncOptions() {
        }

        public Boolean getSendReportEmail() {
            return sendReportEmail;
        }

        public void setSendReportEmail(Boolean sendReportEmail) {
            this.sendReportEmail = sendReportEmail;
        }

        public Boolean getSendReportSMS() {
            return sendReportSMS;
        }

        public void setSendReportSMS(Boolean sendReportSMS) {
            this.sendReportSMS = sendReportSMS;
        }
        
    } 
    
    /**
     * Progress callback from the upload: stores total and current, then repaints the cell saved by
     * computeUpdate through invokeLater, so the table model is touched on the Swing event thread
     * whatever thread the callback runs on.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        setProcessCurrentIndex(current);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                paramContextTableModel.fireTableCellUpdated(row,col);
            }
        });
    }
    
    
    /**
     * Runs the whole upload; the model, row and column must be stored before postSalesBulk
     * receives this plug as its tracker, since its progress callbacks repaint that cell.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)throws Exception {
        setStarted(true);
        this.paramContextTableModel =paramContextTableModel;
        this.row =row;
        this.col = col;
        String storeId = getStoreId();
        
        setMessage("Synching unposted sales data to cloud...");
       
        System.out.println("startdate: " + startdate);
        System.out.println("enddate: " + enddate);
        // Both dates are set only by the date-range constructor, so this query runs only in that
        // mode; its results are appended to the list.
        if (startdate != null && enddate != null) {
            ListSalesForSyncOriginatedOnDateRangeOperation operation = new ListSalesForSyncOriginatedOnDateRangeOperation(startdate, enddate);
            List<Sales> salesIdsList = operation.operate();
            salesList.addAll(salesIdsList);
        }
        
        setProcessStartIndex(0);
        LINT lin = UIContext.get().getLicense();
        final ShopInfo info = UIContext.get().loadShopInfo();     
        // Repaints once so the started state and message show before the per-sale loading begins.
        paramContextTableModel.fireTableCellUpdated(row,col);
        List<SalesReportBundle> reportBundle = new ArrayList<>();
        List<StoreInvoiceReportBundle> ibundle = new ArrayList<>();
        SalesReportBundlePack spack = new SalesReportBundlePack();
        // Builds one bundle per sale; each sale needs several separate lookups (customer, staff,
        // packs, item views, payments, bonuses, credits, terminal records), so the work grows with
        // the number of sales and packs.
        for (Sales lineSales : salesList) {                      
            List<SalesDetailReportWrapper> salesItems = new ArrayList<>();
            List<StoreOrderItemWrapper> receiptSets = new ArrayList<>();
            List<PaymentInfoWrapper> paymentSets = new ArrayList<>();

                Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).operate();
                UserKeys staff = new LoadUserWhoMadeSaleOperation(lineSales).operate();
                List<SalesPack> packs = new ListSalesPackForSalesOperation(lineSales).operate();
                UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).operate();
                // Each pack yields a report line and a receipt line built from the same pack and
                // item view, so both lists hold one entry per pack in the same order.
                for (SalesPack lineItem : packs) {
                    ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).operate();
                    SalesDetailReportWrapper sync = new SalesDetailReportWrapper(lineSales, customer, lineItem, view, storeId, staff, att);
                    StoreOrderItemWrapper si = new StoreOrderItemWrapper(lineSales.getLastUpdatedTime(), lineSales, lin, customer, lineItem, view);
                    salesItems.add(sync);
                    receiptSets.add(si);
                }

                List<PaymentTrack> payments = new ListPaymentTracksForSalesRefOperation(lineSales).operate();
                for (PaymentTrack paymentTrack : payments) {
                    PaymentInfoWrapper payWrap = new PaymentInfoWrapper(paymentTrack, lineSales, staff, storeId);
                    paymentSets.add(payWrap);
                }
              
                // One customer wrapper per sale, shared by every bonus and wallet wrapper of that
                // sale.
                CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);
                // Bonuses, credits and terminal records are looked up by cart number, while
                // customer, staff, packs and payments are loaded from the sale or its id.
                List<CustomerBonus> bonuses = new SumPointsForCustomer.ListBonusesForSalesTransaction(lineSales.getCartNumber()).operate();
                List<CustomerBonusDataWrapper> bonusesWrapper = new ArrayList<>();
                for (CustomerBonus bonuse : bonuses) {
                    CustomerBonusDataWrapper bwrapper = new CustomerBonusDataWrapper(custWrap, bonuse, storeId);
                    bonusesWrapper.add(bwrapper);
                }
                
                List<CustomerCredit> credits = new CustomerCreditOperation.ListCreditForTransaction(lineSales.getCartNumber()).operate();
                List<CustomerWalletDataWrapper> walletWrapper = new ArrayList<>();
                for (CustomerCredit bonuse : credits) {
                    CustomerWalletDataWrapper bwrapper = new CustomerWalletDataWrapper(custWrap, bonuse, storeId);
                    walletWrapper.add(bwrapper);
                }
                
                List<PaymentTermRequest> posRequests = new ListPaymentTerminalRequestsForSaleOperation(lineSales.getCartNumber()).operate();
                List<PaymentTermResponse> posResponse = new ListPaymentTerminalResponseForSaleOperation(lineSales.getCartNumber()).operate();
                ShopSalesWrapper salesWrap = new ShopSalesWrapper(lineSales, storeId, customer, staff, att);
                StoreOrderWrapper receiptDoc = new StoreOrderWrapper(lineSales, storeId, customer, staff, packs);                 
                SalesReportBundle rpb = new SalesReportBundle(lineSales.getSalesOriginTime(), salesWrap, salesItems, paymentSets, posRequests, posResponse, receiptDoc, receiptSets, custWrap, walletWrapper, bonusesWrapper);
                rpb.setTerminal(lineSales.getSalesDeviceId());
                reportBundle.add(rpb);
            
        }
        // syncOptions must be non-null here; its private fields are read directly, which the
        // enclosing class is allowed to do.
        spack.setPushReportEmail(syncOptions.sendReportEmail);
        spack.setPushReportSMS(syncOptions.sendReportSMS);
        spack.setReportBundle(reportBundle);
        spack.setStoreId(storeId);
        spack.setInvoiceBundle(ibundle);
        // Without a date range, both bounds are set to the time of this call, so a list-mode
        // upload reports the current moment as its period.
        if (startdate != null && enddate != null) {
            spack.setStartDateMonth(startdate);
            spack.setEndDateMonth(enddate);
        }
        else{
            spack.setStartDateMonth(new Date());
            spack.setEndDateMonth(new Date());
        }
        spack.setDevice(CommonSystemProperties.getHostnameForDevice() + ", " + CommonSystemProperties.getSystemSignature());
        
        // Dates are written in this fixed pattern with a numeric time-zone offset such as +0000,
        // instead of Gson's default locale-dependent format.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        String dataStr = gson.toJson(spack);
        
        setMessage("Moving Reports To Cloud Account...Please Wait ");        
        // The JSON is zipped before sending, and the progress total is the compressed length, so
        // progress counts bytes of the zipped payload.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        setProcessTotalIndex(dataByte.length);
        
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        // Passing this plug as tracker is what makes onTransportStatus fire during the upload.
        SpikeResponseMap resp = api.postSalesBulk(dataByte,this);
        
        System.out.println("Status: " + resp.getMessage());
        
        // Each sale is flagged through its own synchedOnline property update, and only on success.
        // On failure no sale is flagged, yet the run still ends as complete, with its own message
        // and event-view code.
        if (resp.isSuccess()) {           
            for (Sales sales : salesList) {
                DefaultPropertyWriteUpdateOperation nng = new DefaultPropertyWriteUpdateOperation(sales, sales.getId(), "synchedOnline", true);
                nng.operate();
            }
            
                      
            setMessage("Sales reports posted successfully");
            removeFromEventView(3);
            setComplete(true);
        } else {
            setMessage("Unable to send Sales reports posted at this time");
            removeFromEventView(4);
            setComplete(true);
                      
        }
    }

    @Override
    public String getPlugName() {
        return "Cloud Invoice Authorization Manager";
    }

    @Override
    public String getEventName() {
        return "Cloud Invoice Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }
    
    /**
     * The license code serves as the store id for every wrapper and for the pack; it is read from
     * the context on each call.
     */
    public String getStoreId(){
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    

}
