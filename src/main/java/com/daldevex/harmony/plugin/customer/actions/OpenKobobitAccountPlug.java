/*
 * Runs as an activity plug that first syncs one customer's data through the API connection, using
 * the shop info and the license code as store id. Only if that sync succeeds does it ask the web
 * service to create a wallet for the customer's mobile number. Results reach the user through info
 * alerts. Progress messages are both logged and passed to the parent through the overridden
 * setMessage.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public class OpenKobobitAccountPlug extends AbstractSpikeActivityPlug {

    private final Customer customer;

    public OpenKobobitAccountPlug(Customer customer) {
        // The customer must not be null, because its reference number is read here. For example,
        // reference C001 gives the plug id CUSTOMER-WALLET-C001.
        super("CUSTOMER-WALLET-" + customer.getReferenceNo());
        this.customer = customer;
    }

    @Override
    public String getEventName() {
        return "Customer Accounts Manager: " + customer.getCustomerName();
    }

    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();
        return webService;
    }

    @Override
    public void setMessage(String message) {
        // Every status message, including those set inside computeUpdate, is also written to the
        // log.
        Global.log(this, message);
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
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Posting Customer Accounts for " + customer + " Customers");

        HarmonyWebService web = getWebService();
        ShopInfo info = UIContext.get().loadShopInfo();
        // The store id here is the license code, whereas the wallet call below uses getLicenseId.
        CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, getStoreId());
        SpikeResponseMap syncCustomer = custWrap.sync(UIContext.get().getApiConnect());
        System.out.println("syncCustomer: " + syncCustomer);
        // When the sync fails, no wallet request is made.
        if (syncCustomer.isSuccess()) {
            String mobileNo = customer.getMobilePhone();
            String storeId = UIContext.get().getLicenseId();
            SpikeResponseMap resp = web.createWalletForUser(storeId, mobileNo);
            System.out.println("Wallet Feeback: " + resp);
            if (resp.isSuccess()) {
                NiceDialogInteractionManager.alertInfo("Wallet has been created successfully");
            } else {
                NiceDialogInteractionManager.alertInfo("Could not create wallet at this time");
            }
        } else {
            NiceDialogInteractionManager.alertInfo("Transaction Failed! Could not open customer account");
        }
        // Reached after every alert. An exception from the sync or the wallet call propagates
        // instead, which leaves the plug started but not complete.
        setMessage("Process Completed.");
        setComplete(true);
    }
}
