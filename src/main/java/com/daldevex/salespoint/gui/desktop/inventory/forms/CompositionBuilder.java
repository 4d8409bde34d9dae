package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use this to build a compositional set of data from a composition model
 */
public class CompositionBuilder {

    private final CompositionModel rawCompose;

    public CompositionBuilder(CompositionModel rawCompose) {
        this.rawCompose = rawCompose;
    }

    /**
     * Fetch the composition data of an item
     *
     * @return the composition string
     */
    public final String getCompositionData() {
        // A HashMap keeps no order, so the order of entries in the output string is not fixed.
        final Map<String, Double> composeMap = new HashMap<String, Double>();
        final List<ShopItemView> rawItemsList = rawCompose.getUpdatedItems();
        for (ShopItemView shopItemView : rawItemsList) {
            // The key is store id, a dash, then barcode, for example "S1" and "123" give "S1-123".
            // Items with equal keys overwrite each other, and the last quantity wins.
            String itemId = shopItemView.getStoreWithEmId()
                    + "-" + shopItemView.getBarcode();
            Double qty = shopItemView.getProcessingVolume();
            composeMap.put(itemId, qty);
        }
        return MadexParserUtils.hashTableToString(composeMap);
    }
}
