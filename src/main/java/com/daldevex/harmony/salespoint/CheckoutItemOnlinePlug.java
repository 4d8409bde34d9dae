/*
 * An activity plug that checks an item's volume out through the remote sync API for one
 * transaction. computeUpdate builds a web id from licence and item data and loads the volume of
 * local checkouts that were later cancelled. It sends both volumes, the transaction id and the
 * current staff id. On success it deletes those local records and marks the item checked online.
 * On failure it shows the server message instead. Either way it ends marked complete.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public final class CheckoutItemOnlinePlug extends AbstractSpikeActivityPlug {

    private ShopItemView item;
    private Double volume;
    private String transactionid;
    /**
     * Null until computeUpdate finishes, then true or false by the server response.
     */
    private Boolean checkedOut;

    public CheckoutItemOnlinePlug(ShopItemView item, Double volume, String transactionid) {
        // The activity key joins transaction id, barcode and batch code as plain text, so "T1",
        // "123" and "B2" give "T1123B2"; a null item throws here.
        super(transactionid + item.getBarcode() + item.getBatchCode());
        this.item = item;
        this.volume = volume;
        this.transactionid = transactionid;
    }

    public Boolean getCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(Boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        this.setStarted(true);
        this.setMessage("Checking out item...please wait...(Be sure you are online)");

        LINT lin = UIContext.get().getLicense();
        String storeId = lin.getLicenseCode();
        // The empty strings force text joining even if the ids are numeric, so 7, 123 and B2 give
        // "7123B2".
        String uniqueWebId = lin.getDataExId() + "" + item.getBarcode() + "" + item.getBatchCode();

        Global.log(this, "Checking out..." + uniqueWebId);

        HarmonySyncAPIConnector service = UIContext.get().getApiConnect();

        // Read before the call, so the volume sent back is the one cleared after a success.
        Double returnVolume = loadUnusedCheckouts();
        Global.log(this, "Returning Unused Volumes..." + returnVolume);

        UserKeys user = UIContext.get().loadCurrentUser();
        SpikeResponseMap resp = service.checkoutItemOnline(storeId, uniqueWebId, volume, returnVolume, transactionid, user.getStaffId());
        Global.log(this, "Checked out resp: " + resp);

        if (resp.isSuccess()) {
            this.checkedOut = true;
            // Records are deleted only after the server accepts, so after a failure they are
            // counted again on the next checkout.
            this.clearUnusedCheckouts();
            this.item.setCheckedOnline(true);
            this.setComplete(true);
            removeFromEventView(1);
        } else {
            this.checkedOut = false;
            this.item.setCheckedOnline(false);
            // The message is set before removal from the event view, so the failure text is what
            // shows.
            this.setMessage("Unable to Check Out: " + resp.getMessage());
            removeFromEventView(5);
            this.setComplete(true);
        }
    }

    /**
     * Sums, for this item id, outgoing checkouts that were later cancelled.
     */
    public Double loadUnusedCheckouts() {
        ListSalesPackForShopItemOperation.CountAllOutgoingItemsCheckedButCancelledOperation countunsed = new ListSalesPackForShopItemOperation.CountAllOutgoingItemsCheckedButCancelledOperation(item.getItemId());

        return countunsed.operate();
    }

    /**
     * Deletes this item's outgoing web checkout records.
     */
    public void clearUnusedCheckouts() {
        ListSalesPackForShopItemOperation.DeleteAllOutgoingWebCheckoutsOperation clearall = new ListSalesPackForShopItemOperation.DeleteAllOutgoingWebCheckoutsOperation(item.getItemId());
        clearall.operate();

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cartn_out24.png");
    }

}
