/*
 * Activity plug that pushes one shop item's stock profile online by running
 * InventorySyncManagerCustomListPlug with the "save" action. Depending on the constructor, the
 * item view is either used as given together with a quantity, or reloaded by item id through
 * LoadShopItemViewByItemIdOperation. The identifier passed to the superclass is either the barcode
 * or the item id as text. computeUpdate marks the plug started, sets a progress message, runs the
 * delegate on the same executor model and row, then marks it complete and removes it from the
 * event view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.swing.ImageIcon;

public class StockOnlineSynchronizer extends AbstractSpikeActivityPlug {
    private final ShopItemView shopItemView;
    /**
     * Holds the active quantity only when the first constructor is used; every other constructor
     * sets 0.
     */
    private final Double webStoreQty;

    public StockOnlineSynchronizer(final HarmonyWebService webService, final ShopItemView shopItemView, final Double activeQty) {
        super(shopItemView.getBarcode());
        this.shopItemView = shopItemView;
        this.webStoreQty = activeQty;
    }

    /**
     * The passed view supplies only the barcode and item id; the view that is stored is a fresh
     * load by that id.
     */
    public StockOnlineSynchronizer(final HarmonyWebService webService, final ShopItemView shopItemView) {
        super(shopItemView.getBarcode());
        this.shopItemView = new LoadShopItemViewByItemIdOperation(shopItemView.getItemId()).operate();
        this.webStoreQty = 0d;
    }

    public StockOnlineSynchronizer(final Long itemId) {
        super("" + itemId);
        this.shopItemView = new LoadShopItemViewByItemIdOperation(itemId).operate();
        this.webStoreQty = 0d;
    }

    public StockOnlineSynchronizer(HarmonyWebService harmonyWebService, Long itemId) {
        super("" + itemId);
        this.shopItemView = new LoadShopItemViewByItemIdOperation(itemId).operate();
        this.webStoreQty = 0d;
    }

    @Override
    public void computeUpdate(final SpikeActivityPlugExecutorModel executorModel, final int rowId, final int rowPos) throws Exception {
        this.setStarted(true);
        this.setMessage("Updating Stock Profile Online...");
        // The delegate runs inline, so if it throws, the exception leaves computeUpdate before the
        // plug is marked complete or removed from the event view.
        new InventorySyncManagerCustomListPlug(shopItemView, "save").computeUpdate(executorModel, rowId, rowPos);
        this.setComplete(true);
        removeFromEventView(2);
    }


    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("stock32.png");
    }

}
