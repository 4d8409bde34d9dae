/*
 * Gathers each sale in its list that is not yet marked as synced. For each one it loads the
 * customer, staff, packs, payments, bonuses, wallet credits and payment-terminal records, and
 * wraps them into one SalesReportBundle per sale. All bundles are posted together as one zipped
 * JSON upload through the API connector. computeUpdate runs the whole path in one pass: it checks
 * the licence, builds the bundles, optionally queues a WooCommerce publish of the touched items,
 * then serializes, compresses and uploads the pack, and on success queues a stock level update for
 * the same items. onTransportStatus maps a transfer's total and current counts onto the same
 * progress indices that the loop uses.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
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
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemListUpdatesToWooCommercePlug;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 *
 *
 * Bundles the given sales into sales reports and posts them to the cloud account
 *
 */
public class DirectLiveSalesSyncPlug extends AbstractShopItemSynchingPlug implements SpikeBinaryTransportStatusTracker{

    /**
     * The sales to report; computeUpdate skips any entry whose getSynchedOnline() is true.
     */
    private final List<Sales> lineSalesList;
    private StringBuilder itemSummary;

    /**
     * Progress callback for a binary transfer: total and current become the process's total and
     * current indices and the raw pair is printed. The view refresh is posted with invokeLater so
     * the Swing view is only touched on the event dispatch thread, whichever thread calls this.
     */
    @Override
    public void onTransportStatus(long total, long current) {
       
       setProcessTotalIndex(total);
       System.out.println("Total: "+total+", Current: "+current);
       setProcessCurrentIndex(current);
        SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
        updateProgressView();
        
      }
    });
      
    }

    /**
     * Wraps a single sale in a one-element list and passes the sale's cart number to the
     * superclass constructor; unlike the list constructor, it sets no start message.
     */
    public DirectLiveSalesSyncPlug(Sales lineSales) {
        super(lineSales.getCartNumber());
        lineSalesList = new ArrayList<>();
        lineSalesList.add(lineSales);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the entries present when computeUpdate
     * runs are the ones reported; queryId goes to the superclass constructor.
     */
    public DirectLiveSalesSyncPlug(final String queryId, List<Sales> salesReqList) {

        super(queryId);
        this.lineSalesList = salesReqList;
        setMessage("Synchronizing Sales Report To Online Account...");
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        LINT lin = UIContext.get().getLicense();
        // When the licence reports isT() the plug ends at once with a message and nothing below
        // runs, so nothing is loaded or uploaded.
        if (lin.isT()) {
            setMessage("Unable to Run in Plus One/Trial Mode");
            setComplete(true);
            removeFromEventView(1);
            return;
        }

        Global.log(this, "Waiting to update...T");
        // Pauses the plug before any sales data is read, so the records are loaded only after the
        // wait.
        pausePlugSignal(20);
        Global.log(this, "Updating T");
        // The total is the full list size, but i below only advances for sales not yet synced, so
        // with two sales of which one is already synced the progress ends at 1 of 2.
        setProcessTotalIndex(lineSalesList.size());
        int i = 0;
        setProcessStartIndex(i);
        getWebService();
        // The licence code serves as the store id in every wrapper and on the pack.
        String storeId = getStoreId();
        boolean itemSynched = true;
        List<SalesReportBundle> reportBundle = new ArrayList();
        List<StoreInvoiceReportBundle> ibundle = new ArrayList();
        SalesReportBundlePack spack = new SalesReportBundlePack();
        // Collects the ShopItemView of every pack of every bundled sale, so an item sold in three
        // packs is listed three times; this list feeds both follow-up plugs.
        List<ShopItemView> changedItems = new ArrayList();
        // Shop info is loaded once for the whole run and shared by every CustomerDataWrapper.
        ShopInfo info = UIContext.get().loadShopInfo();
        for (Sales lineSales : lineSalesList) {
            if (lineSales.getSynchedOnline()) {
                System.out.println("Already synched");
                continue;
            }
            i++;
            setProcessCurrentIndex(i);
            this.setMessage(L.say("Syncing Sales #1", lineSales.getCartNumber()));
            List<SalesDetailReportWrapper> salesItems = new ArrayList();
            List<StoreOrderItemWrapper> receiptSets = new ArrayList();
            List<PaymentInfoWrapper> paymentSets = new ArrayList();
            Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).operate();
            UserKeys staff = new LoadUserWhoMadeSaleOperation(lineSales).operate();
            List<SalesPack> packs = new ListSalesPackForSalesOperation(lineSales).operate();
            UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).operate();
            // Each pack yields two views of the same line, a report line and a receipt line, added
            // in matching order to salesItems and receiptSets.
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

            // One customer wrapper per sale is shared by that sale's bonus and wallet wrappers.
            CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);

            // Bonuses and credits are looked up by cart number, whereas the customer was looked up
            // by sale id.
            List<CustomerBonus> bonuses = new SumPointsForCustomer.ListBonusesForSalesTransaction(lineSales.getCartNumber()).operate();
            List<CustomerBonusDataWrapper> bonusesWrapper = new ArrayList();
            for (CustomerBonus bonuse : bonuses) {
                CustomerBonusDataWrapper bwrapper = new CustomerBonusDataWrapper(custWrap, bonuse, storeId);

                bonusesWrapper.add(bwrapper);
            }

            List<CustomerCredit> credits = new CustomerCreditOperation.ListCreditForTransaction(lineSales.getCartNumber()).operate();
            List<CustomerWalletDataWrapper> walletWrapper = new ArrayList();
            for (CustomerCredit bonuse : credits) {
                CustomerWalletDataWrapper bwrapper = new CustomerWalletDataWrapper(custWrap, bonuse, storeId);
                walletWrapper.add(bwrapper);
            }

            // Terminal requests and responses go into the bundle as loaded, without wrappers.
            List<PaymentTermRequest> posRequests = new ListPaymentTerminalRequestsForSaleOperation(lineSales.getCartNumber()).operate();
            List<PaymentTermResponse> posResponse = new ListPaymentTerminalResponseForSaleOperation(lineSales.getCartNumber()).operate();

            ShopSalesWrapper salesWrap = new ShopSalesWrapper(lineSales, storeId, customer, staff, att);
            StoreOrderWrapper receiptDoc = new StoreOrderWrapper(lineSales, lin.getLicenseCode(), customer, staff, packs);
            // The bundle takes the sale's origin time; the receipt document receives the raw packs
            // while the report and receipt lines carry the wrapped ones.
            SalesReportBundle rpb = new SalesReportBundle(lineSales.getSalesOriginTime(), salesWrap, salesItems, paymentSets, posRequests, posResponse, receiptDoc, receiptSets, custWrap, walletWrapper, bonusesWrapper);
            // The sale's device id is recorded as the bundle's terminal.
            rpb.setTerminal(lineSales.getSalesDeviceId());
            reportBundle.add(rpb);

        }
        // WooCommerce publishing stays off unless the setting is stored as true; when on, the
        // publish plug gets the same changedItems list and is queued before the upload, regardless
        // of its result.
        Boolean enabledwoo = HADataBinder.getBool("settings.woocommerce.enabled", Boolean.FALSE);
        System.out.println("Running woo: " + enabledwoo);
        if (enabledwoo) {
            addNewEventView(new PublishItemListUpdatesToWooCommercePlug(changedItems));
        }
        // invoice pack
        spack.setReportBundle(reportBundle);
        spack.setStoreId(storeId);
        spack.setInvoiceBundle(ibundle);
        // Both ends of the pack's month range are set to the moment the pack is built.
        spack.setStartDateMonth(new Date());
        spack.setEndDateMonth(new Date());
        // Device label is the hostname and system signature joined by a comma and a space.
        spack.setDevice(CommonSystemProperties.getHostnameForDevice() + ", " + CommonSystemProperties.getSystemSignature());

        // Dates in the JSON follow this SimpleDateFormat pattern, whose Z gives a numeric zone
        // offset such as +0100 at the end.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(spack);
        setMessage("Moving Reports To Cloud Account...Please Wait ");
        // The JSON is compressed before upload, and the progress indices are then reset to count
        // bytes of the compressed payload, so a 40000-byte zip sets the total to 40000.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        setProcessTotalIndex(dataByte.length);

        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        SpikeResponseMap resp = api.postSalesBulk(dataByte,null);
        
        itemSynched = resp.isSuccess();
        // Stock levels are pushed for changedItems only after a successful upload; on failure the
        // plug still completes and nothing is retried.
        if (itemSynched) {
          
            addNewEventView(new InventoryStockLevelUpdatePlug(changedItems));

        }
        setComplete(true);
        removeFromEventView(1);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("inventory32.png");
    }

    /**
     * Returns the HarmonyWebService held by the UI context, fetched anew on each call.
     */
    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();

        return webService;
    }

    /**
     * Reads the licence code from the UI context on each call; it doubles as the store id.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();

        return storeId;
    }

}
