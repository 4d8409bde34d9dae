/*
 * A sync plug for one store order, known to its parent class by the order reference. computeUpdate
 * marks the plug started, reads the harmony service and license code from UIContext, marks it
 * complete and removes entry 0 from the event view. getIcon supplies the invoice image.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.datasync.AbstractShopItemSynchingPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.StoreOrder;

import javax.swing.ImageIcon;

public class DirectPODocOnlineSyncPlug extends AbstractShopItemSynchingPlug {

    private final StoreOrder storeOrderObj;
    /**
     * The totals and summary start at zero and empty in the constructor, and computeUpdate leaves
     * them unchanged.
     */
    private Long totalCost;
    private Integer totalItems;
    private StringBuilder itemSummary;

    public DirectPODocOnlineSyncPlug(StoreOrder storeOrderObj) {
        // The order must be non-null, because its reference is read in the super call before the
        // field is assigned.
        super(storeOrderObj.getOrderRef());
        this.storeOrderObj = storeOrderObj;
        itemSummary = new StringBuilder();
        totalItems = 0;
        totalCost = 0L;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel context, int row, int col) throws Exception {

        setStarted(true);

        UIContext.get().getHarmonyService();
        UIContext.get().getLicense().getLicenseCode();

        setComplete(true);
        removeFromEventView(0);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("invoice32.png");
    }
}
