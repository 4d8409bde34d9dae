/*
 * Reads, as ShopItemView rows, the stock packs delegated to one connected store within a time
 * window. performBusiness runs a JPQL constructor query over SalesPack joined to its item and to
 * the item's price, human type, item type, label, color and size. The rows are filtered by exit
 * time, by the DELEGATED audit name and by the connection's push ID.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListStockForAnotherStoreOperation extends AbstractReadListOperation<ShopItemView> {

    private final Date startdate;
    private final Date endDate;
    private final ShopConnection shopConnection;

    public ListStockForAnotherStoreOperation(Date startdate, Date endDate, ShopConnection shopConnection) {
        this.startdate = startdate;
        this.endDate = endDate;
        this.shopConnection = shopConnection;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // All joins are inner joins, so a pack is left out if its item lacks any joined entity;
        // the price join p adds no selected column and only imposes that rule.
        Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,pack.batchCode,pack.unitShelfPrice,pack.unitCostPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo)  FROM SalesPack pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE pack.exitTime >= :start AND pack.exitTime <= :end AND pack.type=:tp AND pack.destStoreCode=:stc");

        // Both bounds are inclusive, so a pack that exits exactly at the start or end time is
        // listed.
        q.setParameter("start", this.startdate);
        q.setParameter("end", this.endDate);
        q.setParameter("stc", shopConnection.getStorePushId());
        q.setParameter("tp", AuditTypes.DELEGATED.getAuditName());
        return q.getResultList();
    }

}
