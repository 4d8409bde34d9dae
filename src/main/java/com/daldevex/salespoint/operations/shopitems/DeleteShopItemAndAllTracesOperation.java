/*
 * Deletes a shop item together with its price, the price's audit records and its arrival stock
 * packs. It loads the item by the view's id and clears every reference the item holds, and each
 * referenced child is cleared of its own links before it is removed. The item itself is removed
 * last, after nothing removed here still points at it.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteShopItemAndAllTracesOperation extends AbstractWriteDataOperation {

    private ShopItemView itemView;

    public DeleteShopItemAndAllTracesOperation(ShopItemView itemView) {
        this.itemView = itemView;

    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        ShopItem services = em.find(ShopItem.class, itemView.getItemId());
       
        // The item's links to categories, creator, store and sales packs are dropped; only the
        // price, audits and arrival packs are removed here.
        services.setHumanType(null);
        services.setItemType(null);
        services.setItemColor(null);
        services.setItemLabel(null);
        services.setItemSize(null);
        services.setCreatedBy(null);
        services.setStore(null);
        services.setSalesPacks(null);

        // The price is read before the item's reference is cleared, so the price can still be
        // reached for removal below.
        UnitPrice price = services.getPrice();
        services.setPrice(null);

        List<UnitPriceAudit> auditInfo = price.getAuditInfo();

        // Each audit is reloaded as a managed instance and unlinked from the price before removal,
        // so the price is no longer referenced when it is removed.
        for (UnitPriceAudit unitPriceAudit : auditInfo) {

            unitPriceAudit = em.find(UnitPriceAudit.class, unitPriceAudit.getId());
            unitPriceAudit.setUnitPrice(null);

            em.remove(unitPriceAudit);
        }

        price.setItem(null);
        em.remove(price);

        // Stock volumes are set to zero before the item is removed.
        services.setVolumeAtStock(0.0);
        services.setVolumeInStore(0.0);
         services.setSupplier(null);
        services.setPromotion(null);

        List<NewStockPack> nstock = services.getArrivalPacks();
        System.out.println(nstock);
            for (NewStockPack newStockPack : nstock) {
           
            // Each arrival pack is reloaded and cleared of its item, store and creator links
            // before removal.
            NewStockPack newStockPack1 = em.find(NewStockPack.class, newStockPack.getId());
            newStockPack1.setItem(null);
            newStockPack1.setSalesStore(null);
            newStockPack1.setAddedBy(null);
            em.remove(newStockPack1);
        }
        

        // Removed last, after its price, the price audits and the arrival packs are gone.
        em.remove(services);
        
    }

}
