/*
 * Uploads a single customer as an activity plug. computeUpdate first refreshes the wallet balance
 * and bonus points on the in-memory customer. It gives the customer an omni-channel id when it has
 * none, wraps it as a one-element customer list in a HarmonySyncCloudObject and posts that to
 * "setCustomerAccount". Progress text passes through the overridden setMessage, which logs each
 * message and then hands it to the base class. The store id sent along is the license code.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.HarmonySyncCloudObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Uploads one customer, with the current wallet balance and bonus points, to the cloud account
 * the way CustomerOneTimeDataSyncPlug uploads a batch, and marks the customer synchedOnline on
 * success.
 */
public class SyncSingleCustomerDataSyncPlug extends AbstractSpikeActivityPlug {

    private final Customer customer;

    public SyncSingleCustomerDataSyncPlug(Customer customer) {
        super(true);
        this.customer = customer;
    }

    @Override
    public String getEventName() {
        return "Cloud Sync Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Synching reference: " + customer.getCustomerName());

        // Computed fresh on each run, so the upload carries the balance as of this sync, not the
        // stored value.
        Long bal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        customer.setCreditBalance(bal);
        Long bonus = new SumPointsForCustomer(customer.getId()).operate();
        customer.setBonusPoints(bonus);
        // Auto-unboxes bonus, so a null sum would throw here. Zero points leaves the bonus
        // inactive; for example, 5 points makes it active.
        customer.setBonusActive(bonus > 0);

        // Only a missing id is generated, so a customer keeps the same id across syncs. The update
        // receives the customer with the new balance and bonus already set on it.
        if (customer.getOmniChannelId() == null) {
            customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
            new DefaultUpdateDataOperation(customer).operate();
        }

        // A list of one, because the cloud object carries customers as a list, the same shape used
        // for a batch.
        List<CustomerDataWrapper> wrappers = new ArrayList<>();
        wrappers.add(new CustomerDataWrapper(customer, UIContext.get().loadShopInfo(), getStoreId()));
        HarmonySyncCloudObject hso = new HarmonySyncCloudObject();
        hso.setCustomerList(wrappers);
        // Redraws the event row before the network call so the "Synching" message shows while the
        // request runs.
        model.fireTableCellUpdated(row, col);

        SpikeResponseMap resp = getWebService().invokeJsonObjectActivity("setCustomerAccount", hso);
        if (resp.isSuccess()) {
            // Only the synchedOnline property is written. On failure the flag is left as it was
            // and just the message reports the error.
            new DefaultPropertyUpdateOperation(customer, customer.getId(), "synchedOnline", true).operate();
            setMessage("Customer Sync Operation Completed: " + customer.getCustomerName());
        } else {
            setMessage("Customer Sync Operation Error: " + resp.getMessage());
        }
        // Reached in both branches. An exception from any earlier operation leaves computeUpdate
        // before this point.
        setComplete(true);
        removeFromEventView(4);
    }

    public HarmonySyncAPIConnector getWebService() {
        return UIContext.get().getApiConnect();
    }

    @Override
    public void setMessage(String message) {
        Global.log(this, message);
        super.setMessage(message);
    }

    /**
     * Read from the license on each call, not cached.
     */
    public String getStoreId() {
        return UIContext.get().getLicense().getLicenseCode();
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
