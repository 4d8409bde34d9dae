/*
 * Holds one audit flow row per item with the same fields as the per-item row: volume, count, total
 * value, audit type and item id, fixed at construction. No date field is stored and no ordering is
 * defined. getShopItemView loads the item view for the stored id each time it is asked.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class AuditFlowGroupByItemDate {

    private Double volume;
    private Long count;
    private AuditTypes auditType;
    private Long totalValue;
    /**
     * Key handed unchanged to the load operation in getShopItemView.
     */
    private Long itemId;

    public AuditFlowGroupByItemDate(Double volume, Long count, AuditTypes auditType, Long totalValue, Long itemId) {
        this.volume = volume;
        this.count = count;
        this.auditType = auditType;
        this.totalValue = totalValue;
        this.itemId = itemId;
    }

    public Double getVolume() {
        return volume;
    }

    public Long getItemId() {
        return itemId;
    }

    /**
     * Runs a fresh load operation on every call and caches nothing. operate returns a
     * ShopItemView.
     */
    public ShopItemView getShopItemView() {
        return new LoadShopItemViewByItemIdOperation(itemId).operate();
    }

    public Long getCount() {
        return count;
    }

    public String getAuditType() {
        return auditType.getDisplayInfo();
    }

    public AuditTypes getAuditTypeObj() {
        return auditType;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    @Override
    public String toString() {
        // Built from stored fields only, so it runs no item lookup, and its text begins with the
        // same prefix the per-item row uses.
        return "AuditFlowGroupByItem{" + "volume=" + volume + ", count=" + count + ", auditType=" + auditType + ", totalValue=" + totalValue + ", itemId=" + itemId + '}';
    }


}
