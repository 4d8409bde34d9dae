/*
 * Pulls the latest prices for one store from a remote service and writes them into local shop
 * items, barcode by barcode. computeUpdate takes the barcodes returned by ListAllBarcodesOperation
 * and asks the service for each one through invokeActivity. It parses the JSON reply into
 * StorePrices with Gson, then compares and updates the cost and selling price of every shop item
 * view with that barcode, using write operations run by a StartEngine. Progress is reported
 * through the plug's started, message and complete flags. Once the loop ends it notifies the
 * shared lock object, so a thread waiting on that lock can go on.
 */
package com.daldevex.salespoint.tests.plugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.UpdateShopitemCostPriceOperation;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllShopItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.tests.StartEngine;
import com.daldevex.spikeservice.SpikeService;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class TestStorePricesDirectSyncPlug extends AbstractSpikeActivityPlug {

    private String storeid;
    private SpikeService serv;
    /**
     * Monitor shared with the caller; it is notified when computeUpdate finishes, so the thread
     * that waits must use this same object.
     */
    private final Object lock;

    /**
     * storeid is sent to the service as the "cy" parameter of every price request.
     */
    public TestStorePricesDirectSyncPlug(String storeid, SpikeService service, Object lock) {
        super(false);
        this.storeid = storeid;
        this.serv = service;
        this.lock = lock;
    }

    /**
     * Runs through all barcodes on the calling thread; an exception from any read, write or
     * service call leaves the method before setComplete and the notify are reached.
     */
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(Boolean.TRUE);

        StartEngine se = new StartEngine();
        // The read operation returns an untyped result, which is cast to the list of barcode
        // strings.
        java.util.List<String> items = (java.util.List<String>) se.testReadOperation(new ListAllShopItemIdOperation.ListAllBarcodesOperation());
        for (String barcode : items) {
            // Empty barcodes are skipped without a service call.
            if (barcode.isEmpty()) {
                continue;
            }

            // One request per barcode, with "bc" carrying the barcode and "cy" the store id.
            SpikeResponseMap resp = serv.invokeActivity("getLatestPricesForStore", new ParamUnit("bc", barcode),
                    new ParamUnit("cy", this.storeid));
            if (resp.isSuccess()) {
                System.out.println("Downloaded New Prices for : " + barcode + " - " + resp);
                // The reply's "OBJ" entry holds the JSON text of one StorePrices object.
                String obj = resp.get("OBJ");
                Gson gson = new Gson();
                // Gson fills StorePrices by matching JSON keys to its field names; a null or empty
                // OBJ gives null, which the next check rejects.
                StorePrices stp = gson.fromJson(obj, StorePrices.class);
                System.out.println("Found Object: " + stp);
                Global.log(this, obj);
                // Ignores a reply that describes a different barcode, while tolerating differences
                // in letter case.
                if (stp != null && stp.getItemBarcode().equalsIgnoreCase(barcode)) {
                    // The admin user is passed to both update operations as the user making the
                    // change.
                    UserKeys admin = new LoadAdminUserOperation().operate();
                    // One barcode can match several views, and each of them receives the same
                    // downloaded prices.
                    java.util.List<ShopItemView> itemsbar = (java.util.List<ShopItemView>) se.testReadOperation(new LocateShopItemViewByBarCodeOperation(barcode));
                    for (ShopItemView view : itemsbar) {

                        UnitPrice prc = (UnitPrice) se.testReadOperation(new LoadUnitPriceForShopItemOperation(view.getItemId()));
                        //Unit Price Updating
                        System.out.println("price != null - "+(prc != null));
                        System.out.println("Old Price Object: " + prc);
                        System.out.println("Compare Cost Prices: price.getCostPrice() - " + prc.getCostPrice() + ", stp.getCostPrice()- " + stp.getCostPrice());
                        System.out.println("Compare Selling Prices: price.getSellingPrice() - " + prc.getPriceSum() + ", stp.getSellingPrice()- " + stp.getSellingPrice());

                        // Starts true and turns false only when a write returns false, so a view
                        // whose prices already match still sets "Item Prices Updated".
                        boolean updated = true;
                        if (!prc.getCostPrice().equals(stp.getCostPrice())) {
                            // The old cost is kept before it is overwritten, so the update
                            // operation receives both the old and the new value.
                            Long oldPrice = prc.getCostPrice();
                            prc.setCostPrice(stp.getCostPrice());
                            view.setCostPrice(stp.getCostPrice());
                            // Because of &&, once a write has returned false the later write for
                            // this view is not executed at all.
                            updated = updated
                                    && se.testWriteOperation(new UpdateShopitemCostPriceOperation(admin, prc, view, stp.getCostPrice(), oldPrice, Boolean.TRUE));
                            System.out.println("price updated #1 - "+updated);
                        } else {
                            System.out.println("Cost has not changed for barcode: " + view.getItemDescription());
                        }

                        if (!prc.getPriceSum().equals(stp.getSellingPrice())) {

                            // prc and view take the new selling price only when the view's unit
                            // price is above zero; the write below runs either way, with whatever
                            // values they hold.
                            if (view.getUnitPrice() > 0) {
                                prc.setPriceSum(stp.getSellingPrice());
                                view.setUnitPrice(stp.getSellingPrice());
                            }
                            updated = updated
                                    && se.testWriteOperation(new UpdateShopitemSellingPriceOperation(admin, view, prc, false));
                            System.out.println("price updated #2 - "+updated);
                        } else {
                            System.out.println("Selling Price has not changed for barcode: " + view.getItemDescription());
                        }
                        if (updated) {
                            setMessage("Item Prices Updated");
                        }
                    }
                }
            } else {
                // The message is overwritten for each barcode, so only the latest outcome remains
                // readable.
                setMessage("No Price Updates Found for: " + barcode);
                System.out.println(getMessage());
            }
        }

        setComplete(Boolean.TRUE);
        // notify must be called while holding the monitor, hence the synchronized block; it wakes
        // one waiting thread.
        synchronized (lock) {
            lock.notify();
        }
    }

    public ImageIcon getIcon() {
        return null;
    }

    /**
     * JSON shape of a store price reply; Gson fills these private fields directly by name, so
     * renaming a field changes which JSON key it reads.
     */
    public static final class StorePrices implements Serializable {

        private Long costPrice;
        private Long sellingPrice;
        private Date priceDate;
        private String storeId;
        private String webId;
        private String itemBarcode;
        private Long retailPrice;

        public Long getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Long costPrice) {
            this.costPrice = costPrice;
        }

        public Long getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(Long sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public Date getPriceDate() {
            return priceDate;
        }

        public Long getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(Long retailPrice) {
            this.retailPrice = retailPrice;
        }

        public void setPriceDate(Date priceDate) {
            this.priceDate = priceDate;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getWebId() {
            return webId;
        }

        public void setWebId(String webId) {
            this.webId = webId;
        }

        public String getItemBarcode() {
            return itemBarcode;
        }

        public void setItemBarcode(String itemBarcode) {
            this.itemBarcode = itemBarcode;
        }
    }

}
