/*
 * Loads the stock lines of one supply invoice as item views for display. A single JPQL constructor
 * query walks from the invoice to its supply items, then to each item with its price and
 * descriptive lookups, and builds one view per item.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListStockForInvoiceItemOperation extends AbstractReadListOperation<ShopItemView> {

    /**
     * Only the invoice's id is used, and it is bound when performBusiness runs.
     */
    private final StoreSupply invoice;

    public ListStockForInvoiceItemOperation(StoreSupply invoice) {
        this.invoice = invoice;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // GROUP BY s merges several lines for the same item on one invoice, so purchase price and
        // quantity become sums over those lines; for example, lines of 4 and 6 units give a
        // quantity of 10. The joins are inner, so an item that lacks any joined relation, such as
        // a color or size, is left out. The parameter named "type" carries the invoice id.
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf) "
                + "FROM StoreSupply ss "
                + "JOIN ss.supplyItems pack "
                + "JOIN pack.item s "
                + "JOIN s.price p "
                + "JOIN s.humanType h "
                + "JOIN s.itemType t "
                + "JOIN s.itemLabel l "
                + "JOIN s.itemColor c "
                + "JOIN s.itemSize z "
                + "WHERE ss.id = :type "
                + "GROUP BY s").setParameter("type", invoice.getId()).getResultList();
    }
}
