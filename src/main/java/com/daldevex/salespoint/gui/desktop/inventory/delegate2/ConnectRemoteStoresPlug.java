/*
 * Asks the Harmony web service for the stores tied to the current license code, then turns each
 * returned store into a local ShopConnection record. Each store's exchange value is the lookup
 * key: a missing record is built as an approved branch and saved, and an existing one has its
 * contact details refreshed and is updated. All work happens in computeUpdate, which reports
 * progress through setStarted, setMessage and setComplete before removing itself from the event
 * view. The other overrides only supply the icon and labels shown for the activity.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.StoreInfoTag;
import com.daldevex.harmony.licensing.StoreRemDataPack;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * This activity fetches the stores linked to the licensed account and creates
 * or updates a shop connection for each of them.
 */
public class ConnectRemoteStoresPlug extends AbstractSpikeActivityPlug {

    /**
     * This constructor requires the id of the store.
     *
     * @param i_myStoreId
     */
    public ConnectRemoteStoresPlug(String i_myStoreId) {
        super(i_myStoreId);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("delegate24.png");
    }

    @Override
    public String getPlugName() {
        return "Stores Linker Service";
    }

    @Override
    public String getEventName() {
        // Same label as getPlugName, so the activity and its event show the same text.
        return "Stores Linker Service";

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        // Marked started before the remote call, so the progress message is visible while the
        // service call runs.
        setStarted(true);
        setMessage(L.say("Finding Store...", new String[]{""}));
        //fetch the stores linked to this license's account
        HarmonyWebService webSservice = UIContext.get().getHarmonyService();
        LINT licensing = UIContext.get().getLicense();

        // A null pack is handled by the else branch at the end, which shows the message without
        // the shared-parent hint.
        StoreRemDataPack store = webSservice.getLinkedAccountsToStoreAccount(licensing.getLicenseCode());
        System.out.println("Finding Associated Stores: " + store);
        if (store != null) {
            List<StoreInfoTag> stores = store.getStores();
            for (StoreInfoTag stor : stores) {
                // The exchange value is read twice, here and into stkExc, so the virtual store id
                // and the push id of a new connection always get the same value.
                String access = stor.getStoreExchange();
                String storeName = stor.getStoreName();
                String address = stor.getAccountAddress();
                String shortName = stor.getShortName();
                String stkExc = stor.getStoreExchange();
                String mobile = stor.getStoreMobile();
                String email = stor.getStoreEmail();
                String stateOfOps = stor.getStateOfOps();
                String country = stor.getCountry();

                // A null result means no local connection exists yet for this exchange value,
                // which selects the create path.
                LoadShopConnectionViaPushOperation loadTask = new LoadShopConnectionViaPushOperation(stkExc);
                ShopConnection supi = loadTask.operate();
                if (supi == null) {
                    supi = new ShopConnection();
                    supi.setEntryDate(new Date());
                    supi.setEntryTime(new Date());
                    supi.setOnline(Boolean.TRUE);
                    supi.setShopName(storeName);
                    supi.setShopShortName(shortName);
                    supi.setContactPersonName(mobile);
                    supi.setShopCountry(country);
                    supi.setShopAddress(address);
                    supi.setShopAdminMobileNo(mobile);
                    supi.setShopEmailAddress(email);
                    supi.setShopState(stateOfOps);
                    supi.setShopType("BRANCH");
                    supi.setStorePushId(stkExc);
                    supi.setVirtualPoint(Boolean.FALSE);
                    supi.setVirtualStoreId(access);
                    supi.setApproved(Boolean.TRUE);
                    supi.setApprovedBy("auto");
                    supi.setEntryDate(new Date());
                    supi.setEntryTime(new Date());
                    AbstractWriteDataOperation task = null;
                    task = new DefaultSaveDataOperation(supi);
                    // The save result is only printed; a failed save does not stop the loop or
                    // change the final message.
                    boolean datresp = task.operate();
                    System.out.println("Created Store: " + datresp);

                } else {
                    supi.setShopName(storeName);
                    supi.setShopShortName(shortName);
                    supi.setContactPersonName(mobile);
                    supi.setShopCountry(country);
                    supi.setShopAddress(address);
                    supi.setShopAdminMobileNo(mobile);
                    supi.setShopEmailAddress(email);
                    boolean task = new DefaultUpdateDataOperation(supi).operate();
                    System.out.println("Updated Store: " + task + " - " + supi);

                }

            }
            // The count covers every returned store, whether created, updated or failed to write;
            // for example, 1 new and 2 existing stores give "Added 3 stores".
            if (stores.isEmpty()) {
                setMessage(L.say("Unable to find any associated store with this account. Confirm your cloud account is active or that the remote stores and your store share same parent account", new String[]{""}));
            } else {
                setMessage("Added " + stores.size() + " stores to your connection list");
            }
        } else {
            setMessage(L.say("Unable to find any associated store with this account. Confirm your cloud account is active", new String[]{""}));
        }
        // Reached on every path that does not throw; an exception from the service or a data
        // operation skips completion and removal.
        setComplete(true);
        removeFromEventView(4);
    }

}
