/*
 * Holds one audit flow row aggregated per item: volume, count, total value and audit type, plus
 * the item id, all fixed at construction. The row keeps only the item's key. getShopItemView turns
 * that key into a full item view by running a load operation when it is called, so callers that
 * display item details pay one lookup per call.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class AuditFlowGroupByItem {

    private Double volume;
    private Long count;
    private AuditTypes auditType;
    private Long totalValue;
    /**
     * Sole link to the item; getShopItemView passes it unchanged to the load operation.
     */
    private Long itemId;

    public AuditFlowGroupByItem(Double volume, Long count, AuditTypes auditType, Long totalValue, Long itemId) {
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
     * Builds and runs a new load operation on every call and keeps no result, so repeated calls
     * each do the lookup again. operate returns a ShopItemView.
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
        // Prints the stored id, not the item view, so logging a row runs no lookup.
        return "AuditFlowGroupByItem{" + "volume=" + volume + ", count=" + count + ", auditType=" + auditType + ", totalValue=" + totalValue + ", itemId=" + itemId + '}';
    }


}
