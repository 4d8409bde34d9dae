/*
 * Looks up NewStockPack rows by tag code or by id. The outer class lists packs with a given
 * itemTag, and nested classes list packs for a pack id or an item id, pick the most recent supply
 * pack for an item, or sum totalPurchasedPrice for a tag and status type. The item-based queries
 * restrict n.type to fixed sets of AuditTypes audit names, each bound as its own parameter.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockPackByTagCodeOperation extends
		AbstractReadListOperation<NewStockPack> {

	private String tagCode;

	public ListNewStockPackByTagCodeOperation(String tagCode) {
		this.tagCode = tagCode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {
		// Matches itemTag exactly; a null tagCode matches no rows, because an equality test with
		// null is never true in SQL.
		return getQuery(em, "SELECT n FROM NewStockPack n WHERE n.itemTag=:tag")
				.setParameter("tag", tagCode).getResultList();

	}

	public static class ListNewStockPackByItemIdOperation extends
			AbstractReadListOperation<NewStockPack> {

		private Long itemId;

		public ListNewStockPackByItemIdOperation(Long itemId) {
			this.itemId = itemId;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			// The value is matched against n.id, the pack's own id, with no join to the item.
			return getQuery(em, "SELECT n FROM NewStockPack n WHERE n.id=:tag")
					.setParameter("tag", itemId).getResultList();

		}
	}
	public static class ListNewStockPackByPriductItemIdOperation extends
	AbstractReadListOperation<NewStockPack> {

		private Long itemId;

		public ListNewStockPackByPriductItemIdOperation(Long itemId) {
			this.itemId = itemId;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			// Accepts four types: NEW_STOCK, DELEGATES, ADDED_SUPPLIES and NEW_STOCK_ONLINE. The
			// parameter names skip t4, so adding a type needs its own placeholder and its own
			// setParameter call, or the query fails on an unbound name.
			return getQuery(em, "SELECT n FROM NewStockPack n JOIN n.item i WHERE i.id=:tag AND " +
					"(n.type=:t1 OR n.type=:t2 OR n.type=:t3 OR n.type=:t5)")
					.setParameter("tag", itemId).setParameter("t1", AuditTypes.NEW_STOCK.getAuditName())
					.setParameter("t2", AuditTypes.DELEGATES.getAuditName()).setParameter("t3", AuditTypes.ADDED_SUPPLIES.getAuditName())
					.setParameter("t5", AuditTypes.NEW_STOCK_ONLINE.getAuditName()).getResultList();

		}
	}
	public static class ListNewStockPackForItemIdOperation extends
	AbstractReadListOperation<NewStockPack> {

		private Long itemId;

		public ListNewStockPackForItemIdOperation(Long itemId) {
			this.itemId = itemId;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			// Widens the set above with NEW_STOCK_PENDING and DELEGATES_PENDING, so pending packs
			// for the item are listed too.
			return getQuery(em, "SELECT n FROM NewStockPack n JOIN n.item i WHERE i.id=:tag AND " +
					"(n.type=:t1 OR n.type=:t2 OR n.type=:t3 OR n.type=:t6 OR n.type=:t7 OR n.type=:t5)")
					.setParameter("tag", itemId).setParameter("t1", AuditTypes.NEW_STOCK.getAuditName())
					.setParameter("t2", AuditTypes.DELEGATES.getAuditName()).setParameter("t3", AuditTypes.ADDED_SUPPLIES.getAuditName())
					.setParameter("t5", AuditTypes.NEW_STOCK_ONLINE.getAuditName())
				    .setParameter("t6", AuditTypes.NEW_STOCK_PENDING.getAuditName())
				    .setParameter("t7", AuditTypes.DELEGATES_PENDING.getAuditName()).getResultList();

		}
	}
	
	public static class ListLastestStockPackSupplyByItemIdOperation extends
			AbstractReadDataOperation<NewStockPack> {

		private Long itemId;

		public ListLastestStockPackSupplyByItemIdOperation(Long itemId) {
			this.itemId = itemId;
		}

		@SuppressWarnings("unchecked")
		@Override
		public NewStockPack performBusiness(EntityManager em)
				throws Exception {
			// Uses the same four types as ListNewStockPackByPriductItemIdOperation, ordered by
			// newStockTime with the newest first; the whole list is fetched only to take its head.
			List<NewStockPack> packs =  getQuery(em, "SELECT n FROM NewStockPack n JOIN n.item i WHERE i.id=:tag AND " +
					"(n.type=:t1 OR n.type=:t2 OR n.type=:t3 OR n.type=:t5) ORDER BY n.newStockTime DESC")
					.setParameter("tag", itemId)
					.setParameter("t1", AuditTypes.NEW_STOCK.getAuditName())
					.setParameter("t2", AuditTypes.DELEGATES.getAuditName())
					.setParameter("t3", AuditTypes.ADDED_SUPPLIES.getAuditName())
					.setParameter("t5", AuditTypes.NEW_STOCK_ONLINE.getAuditName())
					.getResultList();
		// An item with no matching pack yields null, so callers must check before use. When packs
		// tie on newStockTime, the row chosen is whichever the database returns first.
		if(!packs.isEmpty()){
			return packs.get(0);
		}
		return null;
		
		}
	}

	public static class SumNewStockByTagOperation extends
			AbstractAuditSummerOperation {

		private String tagCode;

		public SumNewStockByTagOperation(String tagCode, AuditTypes status) {
			super(status);
			this.tagCode = tagCode;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// SUM over no matching rows yields null rather than zero.
			return (Long) getQuery(
					em,
					"SELECT SUM(n.totalPurchasedPrice) FROM NewStockPack n WHERE n.itemTag=:tag AND n.type=:type")
					.setParameter("type", getStatusType())
					.setParameter("tag", tagCode).getSingleResult();
		}
	}
}
