/*
 * Undoes a deleted stock exit by adding the exit quantity recorded on an audit entry back to the
 * shop item, and records the restoration as a new stock pack of type UNDO_DELETE. performBusiness
 * reads the item first and later the exit record, both through the audit bean with the same
 * EntityManager. When auditing is required, the pack stays unapproved with zero quantity and the
 * method stops there. Otherwise the pack carries the full quantity and the original sales record
 * is detached and deleted.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class RestoreDeletedStocktoStoreOperation extends AbstractWriteDataOperation {

	private AuditBean deletedStock; // use AuditBean to get back audit details
	
	private UserKeys user;
	
	/**
	 * When true, the restoration waits for approval: the new pack holds zero quantity and the
	 * sales record is kept.
	 */
	private boolean mustAudit;

	public RestoreDeletedStocktoStoreOperation(AuditBean deletedStock,
			UserKeys user, boolean mustAudit) {
		
		this.deletedStock = deletedStock;
		
		this.user = user;
		
		this.mustAudit = mustAudit;
		
   }

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		ShopItem item = deletedStock.loadItemObject(em);

        Double itemQty = deletedStock.getExitQty();

        Double currentVol = item.getVolumeInStore();
        // Stock is raised before the audit check, so it goes up by the exit quantity in both
        // modes; for example, 12 in store plus 3 restored gives 15.
        item.setVolumeInStore(currentVol + itemQty);
        item.setLastUpdatedTime(new Date());

        // The barcode chosen here also becomes the pack's item tag below, so this step has to come
        // first.
        if (item.getUsesManuBarCode()) {
            item.setBarCode(item.getManuBarCode());
        } else {
            item.setBarCode(item.getInternalBarcode());
        }

        NewStockPack newinventoryPack = new NewStockPack();

        /*
         * create inventory pack
         */

        newinventoryPack.setArrivalDate(new Date());
        newinventoryPack.setType(AuditTypes.UNDO_DELETE);
        newinventoryPack.setBatchUniqueTag(item.getBatchNo());
        newinventoryPack.setPostedQuantity(0D);
        newinventoryPack.setExpireDate(item.getExpireDate());

        newinventoryPack.setItemDescription(item.getItemDescription());
        newinventoryPack.setItemTag(item.getBarCode());
        newinventoryPack.setNewStockDate(new Date());
        // Replaces the arrival date set a few lines above with the item's creation time; this
        // later call is the value kept.
        newinventoryPack.setArrivalDate(item.getCreationTime());
        newinventoryPack.setNewStockTime(new Date());

        Double purchasedQty = itemQty;

        newinventoryPack.setRequiresAudit(mustAudit);

        if (mustAudit) {
            newinventoryPack.setApproved(Boolean.valueOf(false));
            newinventoryPack.setQuantity(0D);
        } else {
            newinventoryPack.setApproved(Boolean.valueOf(true));
            newinventoryPack.setQuantity(purchasedQty);

        }
        newinventoryPack.setCartonQty(item.getQtyPerCarton());
        newinventoryPack.setComesInCarton(item.getComesInCartons());
        newinventoryPack.setUnitSellingPrice(item.getPrice().getPriceSum());
        newinventoryPack.setUnitPurchasedPrice(item.getPrice().getCostPrice());

        newinventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getPrice().getCostPrice().longValue()));

        newinventoryPack.setPictureUrl("");
        newinventoryPack.setSupplierEmail(item.getSupplierEmail());

        em.persist(newinventoryPack);

        // The pack is already managed after persist, so this link is still written when the
        // context flushes.
        newinventoryPack.setItem(item);

        if (mustAudit) {
            return;
        }
        /**
         * try to remove corresponding sales
         */
        SalesPack ps = deletedStock.loadExitObject(em);
        
        // The item, customer and deposit links are cleared before removal, so the deleted sales
        // row no longer points at them.
        ps.setItem(null);
        
        ps.setCustomer(null);
		ps.setSalesDeposit(null);
		
        em.remove(ps);
        
	}

}
