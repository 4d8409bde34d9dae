/*
 * Lists the sales packs attached to an invoice, matched by invoice id. The nested operation
 * returns the same packs as ShopItemView rows built in the query.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public final class ListItemsUnderInvoiceOperation extends AbstractReadListOperation<SalesPack> {
	
	private CustomerInvoice invoice;

	public ListItemsUnderInvoiceOperation(final CustomerInvoice invoice){
		this.invoice = invoice;
	}
	
	@Override
    public List<SalesPack> performBusiness(final EntityManager em)
            throws Exception {
        return getQuery(
                em,
                "SELECT s FROM CustomerInvoice i JOIN i.invoiceItems s WHERE i.id=:iid")
                .setParameter("iid", invoice.getId()).getResultList();
    }
	
	/**
	 * Each row combines item fields with fields from its pack: discount, quantity, exit time, id
	 * and delegate id come from the pack, and the price comes from the item's price sum.
	 */
	public static final class ListItemsUnderInvoiceForOutgoingOperation extends AbstractReadListOperation<ShopItemView> {
		
		private CustomerInvoice invoice;

		public ListItemsUnderInvoiceForOutgoingOperation(final CustomerInvoice invoice){
			this.invoice = invoice;
		}
		
		@Override
	    public List<ShopItemView> performBusiness(final EntityManager em)
	            throws Exception {
	        // These are inner joins, so a pack whose item lacks a price, human type, item type,
	        // label, colour or size is left out. The constructor arguments are matched by position
	        // to a ShopItemView constructor.
	        return getQuery(
	                em,
	                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(" +
	                "s.id,s.batchNo,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName," +
	                "c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,pack.exitTime,s.expireDate,s.qtyPerCarton,s.comesInCartons," +
	                "pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId" +
	                ") " +
	                "FROM CustomerInvoice i JOIN i.invoiceItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l " +
	                "JOIN s.itemColor c JOIN s.itemSize z " +
					"WHERE i.id=:iid")
	                .setParameter("iid", invoice.getId()).getResultList();
	    }
		
	}

}
