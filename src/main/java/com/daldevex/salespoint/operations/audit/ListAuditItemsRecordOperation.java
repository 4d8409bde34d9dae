/*
 * Reads audit progress for one session. The outer operation lists items whose audit rows in the
 * session are still open (no auditEnd). Finished lists the items whose rows are closed. CountDone
 * counts the session's audit rows. All three filter ShopItemAudit by the session id given to the
 * constructor and run through their base class's getQuery helper.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Each row becomes a ShopItemView built from the item and its joined lookups. DISTINCT collapses
 * an item with several open rows to one view. The inner joins drop any item that lacks a price,
 * human type, item type, label, colour or size, and any audit that has no countedBy user.
 */
public class ListAuditItemsRecordOperation extends AbstractReadListOperation<ShopItemView> {

	private String sessionId;

	public ListAuditItemsRecordOperation(String sessionId) {
		this.sessionId = sessionId;
	}
	
	@Override
	public List<ShopItemView> performBusiness(
			EntityManager em) throws Exception {
		
		
		return getQuery(
				em,
				"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
				" FROM ShopItemAudit a JOIN a.countedBy u JOIN a.item s  JOIN s.price p JOIN s.humanType h " +
				"JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE a.sessionId=:sid AND a.auditEnd IS NULL")
				.setParameter("sid", sessionId)
				
				.getResultList();
	}
	
	/**
	 * Uses the same projection and joins as the outer query but keeps rows whose auditEnd is set.
	 * An item with both an open and a closed row in one session therefore appears in both lists.
	 */
	public static class Finished extends AbstractReadListOperation<ShopItemView> {

		private String sessionId;

		public Finished(String sessionId) {
			this.sessionId = sessionId;
		}
		
		@Override
		public List<ShopItemView> performBusiness(
				EntityManager em) throws Exception {
			
			
			return getQuery(
					em,
					"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
					" FROM ShopItemAudit a JOIN a.countedBy u JOIN a.item s  JOIN s.price p JOIN s.humanType h " +
					"JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE a.sessionId=:sid AND  a.auditEnd IS NOT NULL")
					.setParameter("sid", sessionId)
					
					.getResultList();
		}
		
		
	}
	
	
	
	public static class CountDone extends CountingDataOperation {

		private String sessionId;

		public CountDone(String sessionId) {
			this.sessionId = sessionId;
		}
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The join on countedBy leaves out audit rows that have no counting user. COUNT comes
			// back as a Long, and it is zero when nothing matches.
			return ((Long) getQuery(em, "SELECT COUNT(a) FROM ShopItemAudit a JOIN a.countedBy u WHERE a.sessionId=:sid  ").
					setParameter("sid", sessionId).getSingleResult());
		}
		
	}

}
