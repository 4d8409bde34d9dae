/*
 * Lists every NewStockPack whose joined item has the view's item id and whose type is one of three
 * arrival audit names: UPDATE_STOCK, ADDED_SUPPLIES or NEW_STOCK. It runs one JPQL query on the
 * supplied EntityManager with no ordering clause, and unlike the arrival query in
 * ListAllArrivalAndQueuedForItemOperation it leaves DELEGATES out.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllArrivalUpdatesForItemOperation extends
		AbstractReadListOperation<NewStockPack> {

	private ShopItemView items;

	public ListAllArrivalUpdatesForItemOperation(ShopItemView items) {
		super();

		this.items = items;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
		return getQuery(em,
				"SELECT n FROM NewStockPack n JOIN n.item i WHERE " +
						"(n.type=:t OR n.type=:t1 OR  n.type=:t2 ) " +
						" AND i.id=:iid")
				.setParameter("iid", items.getItemId())
				.setParameter("t", AuditTypes.UPDATE_STOCK.getAuditName())
				.setParameter("t1", AuditTypes.ADDED_SUPPLIES.getAuditName())
				.setParameter("t2", AuditTypes.NEW_STOCK.getAuditName())
				.getResultList();

	}

}
