/*
 * Sends a single sale to the cloud account as one report bundle. computeUpdate loads the sale's
 * customer, staff, packs, item views, payments, bonuses, credits and payment-terminal records and
 * wraps them the same way the bulk upload does. It then adds the current stock volume of each item
 * sold and the receipt delivery flags. The bundle object goes to the connector directly, without
 * JSON text, zipping or a progress tracker. A successful response flags the sale synchedOnline,
 * and either outcome ends the plug as complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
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
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class SalesItemPostOnlineSyncCallPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker{
    /**
     * The single sale to send; its cart number is also the plug tag and the key for bonus, credit
     * and terminal lookups.
     */
    private final Sales lineSales;
    private SalesSyncOptions options;

    /**
     * lineSales must be non-null, because its cart number is read for the superclass tag; options
     * is not checked here but is read in computeUpdate.
     */
    public SalesItemPostOnlineSyncCallPlug(Sales lineSales, SalesSyncOptions options) {
        super(lineSales.getCartNumber());
        this.lineSales = lineSales;
        this.options = options;
    }

    /**
     * Receipt delivery flags copied onto the report bundle; each defaults to false.
     */
    public static class SalesSyncOptions {       
        private Boolean sendReceiptEmail=Boolean.FALSE;       
        private Boolean sendReceiptSMS=Boolean.FALSE;    
        private Boolean sendAdminReceipt=Boolean.FALSE;

        public SalesSyncOptions() {
        }

        public Boolean getSendReceiptEmail() {
            return sendReceiptEmail;
        }

        public void setSendReceiptEmail(Boolean sendReceiptEmail) {
            this.sendReceiptEmail = sendReceiptEmail;
        }

        public Boolean getSendReceiptSMS() {
            return sendReceiptSMS;
        }

        public void setSendReceiptSMS(Boolean sendReceiptSMS) {
            this.sendReceiptSMS = sendReceiptSMS;
        }

        public Boolean getSendAdminReceipt() {
            return sendAdminReceipt;
        }

        public void setSendAdminReceipt(Boolean sendAdminReceipt) {
            this.sendAdminReceipt = sendAdminReceipt;
        }
        
        
        
    }
    
    /**
     * Loads everything for the sale, then makes one connector call; the table cell is repainted
     * once before loading and not during the upload.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)throws Exception {
        setStarted(true);
        String storeId = getStoreId();
        setMessage("Sending invoice to cloud account...");
        setProcessStartIndex(0);
        LINT lin = UIContext.get().getLicense();
        final ShopInfo info = UIContext.get().loadShopInfo();
        paramContextTableModel.fireTableCellUpdated(row,col);
        
        List<ShopItemView> changedItems = new ArrayList<>();
        List<SalesDetailReportWrapper> salesItems = new ArrayList<>();
        List<StoreOrderItemWrapper> receiptSets = new ArrayList<>();
        List<PaymentInfoWrapper> paymentSets = new ArrayList<>();
        Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).operate();
        UserKeys staff = new LoadUserWhoMadeSaleOperation(lineSales).operate();
        List<SalesPack> packs = new ListSalesPackForSalesOperation(lineSales).operate();
        UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).operate();
        // Each pack's item view feeds the report line, the receipt line and the stock list, so all
        // three lists get one entry per pack.
        for (SalesPack lineItem : packs) {
            ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).operate();
            SalesDetailReportWrapper sync = new SalesDetailReportWrapper(lineSales, customer, lineItem, view, storeId, staff, att);
            StoreOrderItemWrapper si = new StoreOrderItemWrapper(lineSales.getLastUpdatedTime(), lineSales, lin, customer, lineItem, view);
            salesItems.add(sync);
            receiptSets.add(si);
            changedItems.add(view);
        }
        
        List<PaymentTrack> payments = new ListPaymentTracksForSalesRefOperation(lineSales).operate();
        for (PaymentTrack paymentTrack : payments) {
           PaymentInfoWrapper payWrap = new PaymentInfoWrapper(paymentTrack, lineSales, staff, storeId);
           paymentSets.add(payWrap);
        }
        
        
        // One customer wrapper is shared by every bonus and wallet wrapper of this sale.
        CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);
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
       
       SalesReportBundle rpb = new SalesReportBundle(lineSales.getSalesOriginTime(), salesWrap, salesItems, paymentSets, posRequests, posResponse, receiptDoc, receiptSets, custWrap,walletWrapper, bonusesWrapper);                 
        rpb.setTerminal(lineSales.getSalesDeviceId());
        // current stock volume per item sold; the same item on several lines is kept once
        Map<String, Double> itemMap = changedItems.stream().collect(Collectors.toMap(ShopItemView::getUniqueWebId, ShopItemView::getVolume, (first, second) -> second));
        // When web ids repeat, the later pack's volume wins: packs for item A read with volumes
        // 7.0 and then 6.0 leave one entry, A=6.0.
        rpb.setStockLevels(itemMap);
        
        // options must be non-null; its private flags are read directly and copied onto the
        // bundle.
        rpb.setSendAdminReceipt(options.sendAdminReceipt);
        rpb.setSendReceiptEmail(options.sendReceiptEmail);
        rpb.setSendReceiptSMS(options.sendReceiptSMS);
        
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        // The bundle object is handed to the connector as it is, and this plug is not passed as a
        // progress tracker.
        SpikeResponseMap resp = api.saveSalesItem(rpb);        
        System.out.println("Status: " + resp);
        
        // On success, the sale is flagged synchedOnline. On failure, the flag is left unchanged,
        // but the plug is still marked complete.
        if (resp.isSuccess()) {
            DefaultPropertyWriteUpdateOperation nng = new DefaultPropertyWriteUpdateOperation(lineSales, lineSales.getId(), "synchedOnline", true);
            nng.operate();
            setMessage("Invoice authorization request sent successfully");
            setComplete(true);
            removeFromEventView(3);
        } else {
            setMessage("Unable to send invoice authorization request at this time");
            setComplete(true);
            removeFromEventView(3);         
        }        
        // Runs after either branch, so both outcomes perform the same two event-view removals.
        removeFromEventView(4);   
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

    /**
     * Only the current index is updated here; this class never sets a process total.
     */
    @Override
    public void onTransportStatus(long total, long current) {
       System.out.println("Pushing repo data: "  + total + " from " + current);
        setProcessCurrentIndex(current);
        
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }
    
    /**
     * The store id is the license code, read from the context on each call.
     */
    public String getStoreId(){
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    

}
