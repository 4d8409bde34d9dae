/*
 * Pushes changed customer records, with their unsynced bonus points and wallet credits, to the
 * cloud account on a timer. Each run reads customers needing sync and recalculates each one's
 * wallet balance and bonus total. It gives a random omnichannel id to any customer without one and
 * wraps everything into one `CustomerDataCollection`. That collection is serialized with Gson,
 * zipped, and sent in a single `updateCustomersBulk` call. Only if the upload succeeds are the
 * queued updates run to set `synchedOnline` on every sent customer, bonus and credit. The plug
 * then pauses until the next N-minute mark, with N from `sales.sync.time.rate` (default 5). If
 * there is nothing to sync, it pauses until the next full hour.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.storeharmony.services.wrappers.DomainCustomerBonusDataWrapper;
import com.daldevex.storeharmony.services.wrappers.DomainCustomerDataWrapper;
import com.daldevex.storeharmony.services.wrappers.DomainCustomerWalletDataWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DomainCustomerDataSyncPlug extends AbstractSpikeActivityPlug {

    private Date startDateMonth;
    private Date endDateMonth;
    /**
     * Supplies the sync interval setting read at the start of each run.
     */
    private final DomainHADataBinder domainBinder;
    /**
     * Store context giving the license, bridge settings for every read and update, and the API
     * connector.
     */
    private final UIContext domain;

    public DomainCustomerDataSyncPlug(final DomainHADataBinder domainBinder, final UIContext domain) {
        super(true,domain.getLicenseId());
        this.domainBinder = domainBinder;
        this.domain = domain;
        startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
    }

    public String getEventName() {
        return "Customer Accounts Manager";
    }

    @Override
    public void setMessage(String message) {
        Global.log(this, message);
        super.setMessage(message);
    }

    /**
     * The license code serves as the store id and is stamped on every wrapper and on the
     * collection.
     */
    public String getStoreId() {
        String storeId = this.domain.getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * One customer's upload entry; the enclosing class fills the private fields directly, and Gson
     * writes them out by field name.
     */
    public static final class CustomerData implements Serializable {

        private DomainCustomerDataWrapper customer;
        private List<DomainCustomerBonusDataWrapper> points;
        private List<DomainCustomerWalletDataWrapper> wallets;
    }

    /**
     * Top-level JSON body: the store id plus one entry per customer.
     */
    public static final class CustomerDataCollection implements Serializable {

        private String storeId;
        private List<CustomerData> dataBundle;
    }

    @Override
    public void computeUpdate(final SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {

        setStarted(true);
        // Read at the start of the run but used only for the final pause.
        Integer minutes = domainBinder.getInt("sales.sync.time.rate", 5);

        List<Customer> shopCustomerss = new CustomerManagement.UpdatedSynched().operate(domain.getBridgeSettings());
        // With no changed customers, no upload happens and the next check is at the next full
        // hour.
        if (shopCustomerss.isEmpty()) {
            Global.log(this, "Nothing to sync on Customers...");
            pauseTill(CommonDateUtils.nextFullHour());
            refreshEventPlug();
            return;
        }
        int i = 0;

        // Progress runs from 0 up to the number of customers.
        setProcessTotalIndex(shopCustomerss.size());
        setProcessStartIndex(0);
        boolean allSync = true;
        HarmonySyncAPIConnector web = domain.getApiConnect();
        String storeId = getStoreId();

        boolean itemSynched = true;
        List<CustomerData> wrappers = new ArrayList<CustomerData>();
        // Collects every `synchedOnline` update for this run; none run until the upload has
        // succeeded.
        List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<AbstractReadDataOperation<Integer>>();

        for (Customer customer : shopCustomerss) {

            setMessage("Syching reference: " + customer.getCustomerName());

            i++;
            setProcessCurrentIndex(i);
            CustomerCreditOperation.CalculateCustomerWalletBalanceOperation calcBal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId());
            // The balance and point totals are written onto the customer before wrapping, so the
            // upload carries current figures.
            Long bal = calcBal.operate(domain.getBridgeSettings());
            customer.setCreditBalance(bal);
            SumPointsForCustomer sumPoints = new SumPointsForCustomer(customer.getId());
            Long bonus = sumPoints.operate(domain.getBridgeSettings());
            customer.setBonusPoints(bonus);
            // Bonus is active only for a positive total; for example, 0 points gives false.
            if (bonus > 0) {
                customer.setBonusActive(true);
            } else {
                customer.setBonusActive(false);
            }
            if (customer.getOmniChannelId() == null) {

                customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
            }
            DomainCustomerDataWrapper custWrap = new DomainCustomerDataWrapper(customer, storeId);
            CustomerData cdata = new CustomerData();
            cdata.customer = custWrap;

            // Each unsynced bonus is wrapped with its customer and also queued for flagging.
            List<CustomerBonus> bonuses = new SumPointsForCustomer.UnSynchedBonusesReport(customer.getId()).operate(domain.getBridgeSettings());
            List<DomainCustomerBonusDataWrapper> bonusesWrapper = new ArrayList<DomainCustomerBonusDataWrapper>();
            for (CustomerBonus bonuse : bonuses) {
                DomainCustomerBonusDataWrapper bwrapper = new DomainCustomerBonusDataWrapper(custWrap, bonuse, storeId);
                bonusesWrapper.add(bwrapper);
                //attach the bonus to update list
                bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(bonuse, bonuse.getId(), "synchedOnline", true));

            }
            cdata.points = bonusesWrapper;

            List<CustomerCredit> credits = new CustomerCreditOperation.UnSynchedCreditReport(customer.getId()).operate(domain.getBridgeSettings());
            List<DomainCustomerWalletDataWrapper> walletWrapper = new ArrayList<DomainCustomerWalletDataWrapper>();

            // The same handling applies to unsynced wallet credits.
            for (CustomerCredit bonuse : credits) {
                DomainCustomerWalletDataWrapper bwrapper = new DomainCustomerWalletDataWrapper(custWrap, bonuse, storeId);
                walletWrapper.add(bwrapper);
                bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(bonuse, bonuse.getId(), "synchedOnline", true));

            }
            cdata.wallets = walletWrapper;

            wrappers.add(cdata);

            // Refreshes this plug's table cell after each customer, so progress stays visible.
            tableModel.fireTableCellUpdated(row, col);
            // The customer's own flag is queued after its bonuses and credits.
            bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(customer, customer.getId(), "synchedOnline", true));
        }

        CustomerDataCollection collection = new CustomerDataCollection();
        collection.dataBundle = wrappers;
        collection.storeId = storeId;

        // Dates are written as year-month-day, then "T" and hours:minutes:seconds, followed by a
        // numeric zone offset such as +0200.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        String dataStr = gson.toJson(collection);

        setMessage("Moving Reports To Cloud Account...Please Wait ");
        // The JSON is zipped, and the progress total switches to the byte length of the zipped
        // payload.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        setProcessTotalIndex(dataByte.length);

        SpikeResponseMap resp = web.updateCustomersBulk(dataByte, null);

        itemSynched = resp.isSuccess();

        // On a failed upload nothing is flagged, so the customers, bonuses and credits stay
        // unflagged.
        if (itemSynched) {

            for (AbstractReadDataOperation<Integer> update : bulkSalesUpdate) {

                // Each update runs on its own, and its integer result is only printed.
                Integer result = update.operate(domain.getBridgeSettings());
                System.out.println("customer sync stock write: " + result);

            }

        }

        System.out.println("Customer Data upload:" + resp);

        setMessage("Customer Sync Operation Completed: " + resp.getMessage());
        // The pause happens whether or not the upload succeeded.
        pauseTill(CommonDateUtils.nextFullNminute(minutes));
        refreshEventPlug();
    }
}
