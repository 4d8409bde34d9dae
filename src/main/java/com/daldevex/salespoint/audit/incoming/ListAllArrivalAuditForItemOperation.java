/*
 * Lists the arrival history of one shop item: every NewStockPack row for the view's item id except
 * rows of the SERVICES type, newest first.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllArrivalAuditForItemOperation extends AbstractReadListOperation<AuditBean> {

	private ShopItemView itemView;

	public ListAllArrivalAuditForItemOperation(ShopItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		// The item id is read from the view on each call, so the view must not be null. Ordering
		// uses newStockTime alone, not newStockDate. The AuditBean here is the twelve-argument
		// form that carries the record type.
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) "
						+ "FROM NewStockPack s JOIN s.item i WHERE i.id=:sid AND s.type != :type ORDER BY s.newStockTime DESC")
				.setParameter("sid", itemView.getItemId()).setParameter("type", AuditTypes.SERVICES.getAuditName()).getResultList();
	}
}
