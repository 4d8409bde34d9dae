/*
 * Runs once, uploading customer accounts in batches until the query for customers to sync returns
 * nothing. Each batch recomputes the wallet balance and bonus points, assigns and saves any
 * missing omni-channel id, wraps the customers, and sends them through a JSON activity call. On
 * success, queued updates set synchedOnline on the customers. Once the query comes back empty, the
 * plug marks itself complete and leaves the event view.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.HarmonySyncCloudObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class CustomerOneTimeDataSyncPlug  extends AbstractSpikeActivityPlug {


    public CustomerOneTimeDataSyncPlug() {
        super("CUSTOMER-SYNC-ONCE");
    }

    @Override
    public String getEventName() {
        return "Cloud Sync Manager";
    }



    public HarmonySyncAPIConnector getWebService(){
        return UIContext.get().getApiConnect();
    }

    @Override
    public void setMessage(String message) {
        // Every status message is also written to the log, unlike the periodic plug, which only
        // shows it.
        Global.log(this,message);
        super.setMessage(message);
    }

    public String getStoreId() {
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
        int batch = 0;
        setMessage("Synching customer data with cloud account..");


        List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();
        List<Customer> shopCustomerss;
        // Each pass re-runs the query, and the loop ends only when the query returns an empty
        // list. A failed upload writes no flags and simply pauses before querying again.
        while (!(shopCustomerss = (List) new CustomerManagement.UpdatedSynched().operate()).isEmpty()) {
            batch++;
            // i and the progress total are reset per batch, so the progress bar tracks the current
            // batch only.
            int i = 0;
            setProcessTotalIndex(shopCustomerss.size());
            setProcessStartIndex(0);
            boolean allSync = true;
            List<CustomerDataWrapper> wrappers = new ArrayList<>();

            ShopInfo info = UIContext.get().loadShopInfo();

            for (Customer customer : shopCustomerss) {
                setMessage("Syching reference: " + customer.getCustomerName());
                i++;
                setProcessCurrentIndex(i);
                CustomerCreditOperation.CalculateCustomerWalletBalanceOperation calcBal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId());
                Long bal = calcBal.operate();
                customer.setCreditBalance(bal);

                SumPointsForCustomer sumPoints = new SumPointsForCustomer(customer.getId());
                Long bonus = sumPoints.operate();
                customer.setBonusPoints(bonus);

                if(bonus>0) {
                    customer.setBonusActive(Boolean.TRUE);
                }else{
                    customer.setBonusActive(Boolean.FALSE);
                }



                // Unlike the periodic plug, the new id is saved at once with a full entity update.
                // The same id is then read back on any later query instead of a fresh UUID being
                // generated.
                if (customer.getOmniChannelId() == null) {
                    customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
                    new DefaultUpdateDataOperation(customer).operate();

                }

                String storeId = getStoreId();
                CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);

                List<CustomerBonus> allbonuses = (List) new SumPointsForCustomer.ListBonusesHistoryForCustomer(customer.getId()).operate();
                List<CustomerBonusDataWrapper> bonusDataList = new ArrayList<>();
                for(CustomerBonus cbonusdata: allbonuses){
                    CustomerBonusDataWrapper cbonuswrapper = new CustomerBonusDataWrapper(custWrap, cbonusdata, storeId);
                    bonusDataList.add(cbonuswrapper);
                }

                // Only the customer wrappers go into the upload object.
                wrappers.add(custWrap);

                model.fireTableCellUpdated(row, col);

                AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(customer, customer.getId(), "synchedOnline", true);
                bulkSalesUpdate.add(nng);

            }

            HarmonySyncCloudObject hso = new HarmonySyncCloudObject();
            hso.setCustomerList(wrappers);

            // The customer list is sent as a JSON object under the activity name
            // setCustomerAccount, in one request per batch.
            SpikeResponseMap resp = getWebService().invokeJsonObjectActivity("setCustomerAccount", hso);

            System.out.println("Customer Data upload:" + resp);

            if (resp.isSuccess()) {
                // mark the uploaded customers as synched
                for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
                    Integer r = nngread.operate();
                    System.out.println("customer sync stock write: " + r);
                }
                setMessage("Customer Sync Operation Completed Batch: " + batch);
            }else{
                setMessage("Customer Sync Operation Error. Trying Again: " +resp.getMessage());
            }

            // A short pause separates batches and retries.
            pausePlugSignal(1);

        }

        System.out.println("Empty Data Set");
        setMessage("Completed or no unsynched customer info at the moment..");
        // After the final empty query the plug pauses, marks itself complete, and removes itself
        // from the event view. No reschedule follows, so it does not run again on its own.
        pausePlugSignal(4);
        setComplete(true);
        removeFromEventView(4);
    }
}
