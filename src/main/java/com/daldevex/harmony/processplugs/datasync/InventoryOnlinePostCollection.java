/*
 * Carries one item's upload record: the wrapped item, its stock flow wrappers, its price wrappers
 * and descriptive fields. Fields are public and written directly by the inventory sync plug, which
 * fills item, flowReport, priceWrapper and productWriteUp; only three fields also have accessors.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryPricesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;

import java.util.List;

public final class InventoryOnlinePostCollection {

    public InventoryItemWrapper item;
    public List<ShopItemFlowWrapper> flowReport;
    public List<InventoryPricesWrapper> priceWrapper;
    public String destStore;
    public String productRemarks;
    public Double weightMilligram;
    public Double itemLength;
    public Double itemHeight;
    public Double itemWidth;
    /**
     * Left null when the item has no stored web info.
     */
    public String productWriteUp;
    public String webInfo;

    public InventoryItemWrapper getItem() {
        return item;
    }

    public void setItem(InventoryItemWrapper item) {
        this.item = item;
    }

    public List<ShopItemFlowWrapper> getFlowReport() {
        return flowReport;
    }

    public void setFlowReport(List<ShopItemFlowWrapper> flowReport) {
        this.flowReport = flowReport;
    }

    public String getDestStore() {
        return destStore;
    }

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

}
