/*
 * Runs as a background activity that pulls the store's services from the cloud API and saves each
 * one locally. computeUpdate exits early, marking itself complete and removed from view, when the
 * auto.sync.service.online setting is off, which is its default. Otherwise the zipped JSON
 * response is unpacked into an InventoryCollectionPack. Each cloud service is replaced by its
 * local copy when one exists, linked to a tagged inventory item if it has no inventory entry,
 * assigned to this licence's store and saved with its packs through the nested data provider. The
 * returned item views are counted for the final status message.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopIncomeAccountWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.services.QuickInterServicesInternalDataProvider;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.inventory.SaveServicesIntoForStoreOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class ServicesSyncWithOnlineServicePlug extends AbstractSpikeActivityPlug {

    @Override
    public String getEventName() {
        return "Store Services Sync Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Getting Services From Cloud...");

        // A missing setting counts as FALSE, so syncing runs only when it has been switched on.
        Boolean autoSyncService = HADataBinder.getBool("auto.sync.service.online", Boolean.FALSE);
        if (!autoSyncService) {
            this.setComplete(true);
            this.removeFromEventView(1);
            return;
        }

        // The licence id identifies the store to the API, while saves below use the licence's
        // getDataExId value as the store id.
        String storeId = UIContext.get().getLicenseId();
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        SpikeResponseMap resp = api.getAllMyServices(storeId);
        Global.log(this, "Services: " + resp);
        // On an unsuccessful response nothing is parsed or saved, and the activity still completes
        // below.
        if (resp.isSuccess()) {

            // The date pattern must match how dates appear in the downloaded JSON, or Gson fails
            // to parse them.
            Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            // The admin user is recorded as the adding staff member for every saved service.
            UserKeys addedByStaff = new LoadAdminUserOperation().operate();
            byte[] dataFile = resp.getBinaryData();
            StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);
            InventoryCollectionPack dcpack = gs.fromJson(sbZIpped.toString(), InventoryCollectionPack.class);
            List<ShopServices> services = dcpack.getServiceList();

            List<AbstractReadDataOperation<ShopItemView>> operations = new ArrayList();
            List<ShopItemView> itemsListAll = new ArrayList<ShopItemView>();
            
            for (ShopServices iservice : services) {
                // The local copy, found by service id, is preferred so its stored fields are what
                // gets saved; the cloud copy is used only when no local copy exists.
                ShopServices currentItem = new ListAllServicesOperation.LoadServiceById(iservice.getServiceId()).operate();
                if (currentItem == null) {
                    currentItem = iservice;
                }
                System.out.println("currentItem >>>> " + currentItem);
                
                //has no inventory tied to it
                if (currentItem.getInventoryEntryId() == null) {
                    // Looks up items tagged with the service id and, when several match, links the
                    // first one.
                    List<ShopItemView> iview = new LoadShopItemViewByTagOperation(iservice.getServiceId()).operate();
                    System.out.println("Found >>>>>>>>>>>>> " + iview);
                    if (!iview.isEmpty()) {
                        ShopItemView taggedItem = iview.get(0);
                        System.out.println("Found >>>>>>>>>>>>> " + iview);                        
                        currentItem.setInventoryEntryId(taggedItem.getItemId());
                    }
                }

                // The supplier is loaded, or created if absent, from the licence's account email
                // on every iteration.
                Supplier supplier = new LoadOrCreateSupplierByEmailOperation(UIContext.get().getLicense().getAccountEmail()).operate();
                IStockDataProvider entryProvider = new CreateServiceFromCloudProvider(currentItem, supplier);
                LINT license = UIContext.get().getLicense();
                String destStore = license.getDataExId();
                // Overwrites the store id of whichever copy is being saved with the licence's
                // getDataExId value.
                currentItem.setStoreId(destStore);

                SaveServicesIntoForStoreOperation saveService = new SaveServicesIntoForStoreOperation(entryProvider, currentItem, addedByStaff, destStore);
                // The operations list is shared by all iterations; the raw casts adapt the save
                // operation and the returned list of item views.
                List<ShopItemView> oklist = (List) new ListAllServicesOperation.AddServicePacksListToServiceOperation(currentItem, (AbstractReadDataOperation) saveService, operations).operate();
                itemsListAll.addAll(oklist);
            }

            // The message is set only when at least one item view came back, with the count passed
            // for the #1 placeholder, e.g. 4 for four views.
            if (!itemsListAll.isEmpty()) {
                setMessage(L.say("#1 services has been updated from cloud", itemsListAll.size()));            
            }
        }
        this.setComplete(true);

    }

    /**
     * Gson-serializable holder pairing a store id with a list of income account wrappers; toString
     * prints it as pretty JSON.
     */
    public static final class ShopIncomeAccountPack {

        String storeId;
        List<ShopIncomeAccountWrapper> servicesList;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public List<ShopIncomeAccountWrapper> getServicesList() {
            return servicesList;
        }

        public void setServicesList(List<ShopIncomeAccountWrapper> servicesList) {
            this.servicesList = servicesList;
        }

        @Override
        public String toString() {
            Gson op = new GsonBuilder().setPrettyPrinting().create();
            return op.toJson(this);
        }

    }

    /**
     * Data provider used to save cloud services; it differs from its parent only in reporting the
     * service name as the item description, and its constructors pass through to the parent's.
     */
    private static final class CreateServiceFromCloudProvider extends QuickInterServicesInternalDataProvider {

        private final ShopServices entry;

        public CreateServiceFromCloudProvider(ShopServices entry, Supplier supplier) {
            super(entry, supplier);
            this.entry = entry;
        }

        public CreateServiceFromCloudProvider(ShopServices entry, Supplier supplier, ShopServicePack storePack) {
            super(entry, supplier, storePack);
            this.entry = entry;
        }

        public CreateServiceFromCloudProvider(ShopServices entry, Supplier supplier, Double qty) {
            super(entry, supplier, qty);
            this.entry = entry;
        }

        @Override
        public String getItemDescriptionStr() {
            return entry.getServiceName();
        }
    }

    @Override
    public ImageIcon getIcon() {
        // Icon shown for this activity in the event view.
        return ImageResources.get().findImageIcon("services32.png");
    }

}
