/*
 * Uploads customers not yet synched online, with their unsynched bonus and wallet entries, to the
 * cloud in one compressed bulk request per run. computeUpdate first rebuilds wallets. For each
 * customer with a GSM mobile number it then recomputes the balance and points, wraps the data, and
 * queues updates that flag the customer, bonus and credit rows as synchedOnline. Those queued
 * updates run only after the server reports success, so a failed upload leaves the rows to be
 * collected again next run. The plug also tracks upload progress, turning transferred byte counts
 * into progress-bar updates.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.customer.actions.RebuildWalletForOmniChannelPlug;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class CustomerDataSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {


    @Override
    public void onTransportStatus(long total, final long current) {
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

    public CustomerDataSyncPlug() {
        super("CUSTOMER-SYNC");
    }

    @Override
    public String getEventName() {
        return "Customer Accounts Sync Manager";
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }

    public String getStoreId() {
        // The license code serves as the store id, stamped on every wrapper and on the upload
        // bundle.
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {

        setStarted(true);

        // The sync interval in minutes comes from the settings, with 5 as the default. It is used
        // only at the end, to set when the next run starts.
        Integer minutes = HADataBinder.getInt("sales.sync.time.rate", 5);
        setMessage("Synching customer data to cloud...");

        // rebuild the customer wallets before collecting them
        new RebuildWalletForOmniChannelPlug().computeUpdate(model, row, col);



        // Raw cast of the operation result; the list holds customers whose records are not yet
        // synched online.
        List<Customer> shopCustomerss = (List) new ListCustomerOperation.ListCustomersNotSynchedOnlineOperation().operate();

        System.out.println("Found customers to sync?" + shopCustomerss);
        // With nothing to sync, the run ends here and the next one waits for the pause.
        if (shopCustomerss.isEmpty()) {
            Global.log(this, "Nothing to sync on Customers...");
            setMessage("Nothing to sync at the moment...waiting for new data");
            pausePlugSignal(60);
            refreshEventPlug();
            return;
        }

        // i counts only customers that pass the mobile check. With 10 listed and 3 lacking a GSM
        // number, progress ends at 7 of 10.
        int i = 0;

        setProcessTotalIndex(shopCustomerss.size());
        setProcessStartIndex(0);

        boolean allSync = true;

        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();

        String storeId = getStoreId();

        boolean itemSynched = true;

        List<CustomerCloudRecordData> wrappers = new ArrayList<>();
        // Deferred writes that set synchedOnline=true on customers, bonuses and credits. They are
        // held until the upload succeeds, so nothing is marked synched before the server accepts
        // it.
        List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();

        
        setMessage("Synching "+shopCustomerss.size()+" records...");
        System.out.println(shopCustomerss);

        ShopInfo info = UIContext.get().loadShopInfo();

        for (Customer customer : shopCustomerss) {

            String mobileLine = customer.getMobilePhone();
            boolean containsMobile = CommonDataUtils.containsGSM(mobileLine);

            //HARDCODING A RULE
            if (!containsMobile) {
                continue;
            }

            setMessage("Syching reference: " + customer.getCustomerName());
            i++;
            setProcessCurrentIndex(i);
            // The balance and points are recomputed from their records and written onto the entity
            // before wrapping, so the wrapper carries current totals.
            CustomerCreditOperation.CalculateCustomerWalletBalanceOperation calcBal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId());
            Long bal = calcBal.operate();
            customer.setCreditBalance(bal);

            SumPointsForCustomer sumPoints = new SumPointsForCustomer(customer.getId());
            Long bonus = sumPoints.operate();
            customer.setBonusPoints(bonus);
            // Bonus is marked active only for a positive total; zero or a negative total marks it
            // inactive.
            if(bonus>0) {
                customer.setBonusActive(Boolean.TRUE);
            }else{
                customer.setBonusActive(Boolean.FALSE);
            }


            // A missing omni-channel id is filled with a random UUID on the in-memory entity
            // before wrapping, so the uploaded record always carries one.
            if (customer.getOmniChannelId() == null) {
                customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
            }

            CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);
            CustomerCloudRecordData cdata = new CustomerCloudRecordData();
            cdata.customer = custWrap;

            // Only bonuses not yet synched are included. Each one queues its own synchedOnline
            // update so it is not sent again after a successful upload.
            List<CustomerBonus> bonuses = new SumPointsForCustomer.UnSynchedBonusesReport(customer.getId()).operate();
            List<CustomerBonusDataWrapper> bonusesWrapper = new ArrayList<>();

            for (CustomerBonus bonuse : bonuses) {
                CustomerBonusDataWrapper bwrapper = new CustomerBonusDataWrapper(custWrap, bonuse, storeId);
                bonusesWrapper.add(bwrapper);
                AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(bonuse, bonuse.getId(), "synchedOnline", true);
                bulkSalesUpdate.add(nng);
            }

            cdata.points = bonusesWrapper;


            // The same pattern applies to wallet credits: only unsynched entries are wrapped, and
            // each one queues a flag update.
            List<CustomerCredit> credits = new CustomerCreditOperation.UnSynchedCreditReport(customer.getId()).operate();
            List<CustomerWalletDataWrapper> walletWrapper = new ArrayList<>();

            for (CustomerCredit bonuse : credits) {
                CustomerWalletDataWrapper bwrapper = new CustomerWalletDataWrapper(custWrap, bonuse, storeId);
                walletWrapper.add(bwrapper);
                AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(bonuse, bonuse.getId(), "synchedOnline", true);
                bulkSalesUpdate.add(nng);
            }

            cdata.wallets = walletWrapper;
            wrappers.add(cdata);

            // Notifies the executor table so this plug's cell repaints while the loop runs.
            model.fireTableCellUpdated(row, col);

            // The customer's own flag is queued after its bonuses and credits, in the same list.
            AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(customer, customer.getId(), "synchedOnline", true);
            bulkSalesUpdate.add(nng);

        }

        // All records go into a single bundle with the store id. If every listed customer was
        // skipped, an empty bundle is still uploaded.
        CustomerCloudDataCollection cc = new CustomerCloudDataCollection();
        cc.dataBundle = wrappers;
        cc.storeId = storeId;

        System.out.println("Date: " + cc);
        // Dates are written in this pattern with a numeric zone offset, for example +0000, instead
        // of Gson's default date text.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(cc);
        System.out.println("Data: " + dataStr);
        setMessage("Moving Reports To Cloud Account...Please Wait ");
        // The JSON is compressed first. The progress indexes are then reset to the compressed byte
        // length, because onTransportStatus reports bytes of this payload.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        setProcessTotalIndex(dataByte.length);

        // Passing this as the tracker routes transfer progress to onTransportStatus.
        SpikeResponseMap resp = webService.updateCustomersBulk(dataByte, this);
        itemSynched = resp.isSuccess();
        System.out.println("Success Customer Sync: " + itemSynched);
        System.out.println("Total Path: " + bulkSalesUpdate.size());
        // On failure no flags are written, so the same customers, bonuses and credits are
        // collected again on the next run.
        if (itemSynched) {
            for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
                Integer r = nngread.operate();
                System.out.println("customer sync stock write: " + r);

            }
        }//end of item synched

        setMessage("Customer Sync Operation Completed: Next sync in " + CommonDateUtils.nextFullNminute(minutes));
        // Pauses until the time derived from the configured interval, then refreshes the plug so
        // it is scheduled again.
        pauseTill(CommonDateUtils.nextFullNminute(minutes));
        refreshEventPlug();

    }

}
