/*
 * Runs a list of per-item WooCommerce publish plugs one after another as a single activity with
 * progress reporting. Each sub-plug's computeUpdate runs on the same table row and column. The
 * cell is refreshed after each one, so the row shows the latest message and progress.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;

import java.util.List;

import javax.swing.ImageIcon;

public final class PublishAllToWooSitePlug extends AbstractSpikeActivityPlug {

    private List<PublishToWooSitePlug> wooplugs;

    public PublishAllToWooSitePlug(List<PublishToWooSitePlug> wooplugs) {
        this.wooplugs = wooplugs;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web24.png");
    }

    @Override
    public String getPlugName() {
        return "WooCommerce Inventory Publisher";
    }

    @Override
    public String getEventName() {
        return "WooCommerce Inventory Publisher";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        this.setStarted(true);
        this.setProcessStartIndex(0L);
        // Progress runs from 0 to the list size, and the current index is 1 for the first item. So
        // three items report 1, 2 and 3 of 3.
        this.setProcessTotalIndex(wooplugs.size());
        int i = 0;
        for (PublishToWooSitePlug wooplug : wooplugs) {
            i++;
            this.setProcessCurrentIndex(i);
            this.setMessage("Publishing item..." + wooplug.getShopItemView().getItemDescription());
            // An exception from a sub-plug stops the loop and propagates, so the remaining items
            // are not published and setComplete is not reached.
            wooplug.computeUpdate(model, row, col);
            model.fireTableCellUpdated(row, col);
        }
        this.setComplete(true);
    }
}
