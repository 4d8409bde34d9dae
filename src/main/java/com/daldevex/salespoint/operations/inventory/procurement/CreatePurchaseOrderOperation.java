/*
 * Prepares a purchase order entity to receive its item list. It stamps the update time on the
 * order. An order with no id gets only a fresh empty item list, while an order that already has an
 * id first has each of its stored stock packs deleted. The supplier and staff are loaded by id on
 * the same EntityManager.
 */
package com.daldevex.salespoint.operations.inventory.procurement;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreatePurchaseOrderOperation extends AbstractWriteDataOperation {

    private final List<ShopItemView> itemsList;
    private final Supplier supplier;
    private final UserKeys staff;
    private final Date invoiceDate;
    private final StoreSupply supRequest;
    private final String supplyNumber;
    private final String shippingAddress;

    public CreatePurchaseOrderOperation(List<ShopItemView> itemsList, Supplier supplier, StoreSupply supRequest, UserKeys staff, Date invoiceDate, String supplyNumber, String shippingAddress) {
        this.itemsList = itemsList;
        this.supplier = supplier;
        this.supRequest = supRequest;
        this.staff = staff;
        this.invoiceDate = invoiceDate;
        this.supplyNumber = supplyNumber;
        this.shippingAddress = shippingAddress;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        final Supplier mcust = em.find(Supplier.class, supplier.getId());
        final UserKeys ukey = em.find(UserKeys.class, staff.getId());
        supRequest.getSupplyReference();
        supRequest.setLastUpdatedTime(new Date());
        // A null id means the order has not been persisted, so there are no stored packs to
        // delete.
        if (supRequest.getId() == null) {
            //this is a new invoice...
            supRequest.setSupplyItems(new ArrayList<NewStockPack>());
        } else {
            //this is possibly an existing invoice
            final List<NewStockPack> oldviewList = new ArrayList<NewStockPack>(new ListAllItemsUnderPurchaseOrderOperation(supRequest).performBusiness(em));
            for (NewStockPack iPack : oldviewList) {
                // Each pack is looked up again as a managed entity, since em.remove accepts only
                // managed instances.
                final NewStockPack salesPack = em.find(NewStockPack.class, iPack.getId());
                Global.log(this, "Removing Item : " + salesPack);
                // The pack's links to the user who added it, to the supply and to the approver are
                // set to null before it is removed.
                salesPack.setAddedBy(null);
                salesPack.setStoreSupply(null);
                salesPack.setApprovedBy(null);
                em.remove(salesPack);
            }
            oldviewList.clear();
            // Both branches end with the same empty item list, so the order holds no packs after
            // this step.
            supRequest.setSupplyItems(new ArrayList<NewStockPack>());
        }
    }
}
