/*
 * Looks up the session's audit record for one item and falls back to an unsaved, zeroed record, so
 * callers get an object to fill in either way. GetUserForAudit resolves the full name of whoever
 * counted a given audit.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListCurrentAuditForItem extends AbstractReadDataOperation<ShopItemAudit>{

	private Long itemId;
	private final String sessionid;

	public ListCurrentAuditForItem(Long itemId,String sessionId) {
		this.itemId = itemId;
		this.sessionid = sessionId;
	}
	
	@Override
	public ShopItemAudit performBusiness(EntityManager em)
			throws Exception {
		// Only the first match is fetched. With no ORDER BY, the database decides which row comes
		// back when several exist for the same item and session.
		List<ShopItemAudit> lis = getQuery(em, "SELECT a FROM ShopItemAudit a JOIN a.item i WHERE a.sessionId=:sid AND i.id=:iid").
				setParameter("sid", sessionid).
				setParameter("iid", itemId).
				setFirstResult(0).setMaxResults(1).
				getResultList();
		if(lis.isEmpty()){
			// No audit recorded yet for this item in the session: hand back a fresh, zeroed one
			ShopItemAudit newAudit = new ShopItemAudit();
			newAudit.setSessionId(sessionid);
			// The start time is set to now, and nothing is persisted here.
			newAudit.setAuditStart(new Date());
			
			newAudit.setAvailable(0.0);
			newAudit.setShelfQty(0.0);
			newAudit.setWarehouseQty(0.0);
			return newAudit;
		}else{
			return lis.get(0);
		}
		
	}

	public static class GetUserForAudit extends AbstractReadDataOperation<String>{

		private Long auditId;

		public GetUserForAudit(Long auditId) {
			this.auditId = auditId;
		}
		
		@Override
		public String performBusiness(EntityManager em) throws Exception {
			// A null id and an audit with no counting user both yield the placeholder N/A instead
			// of a name.
			if(auditId==null) return "N/A";
			ShopItemAudit audit = em.find(ShopItemAudit.class, auditId);
			UserKeys u = audit.getCountedBy();
			if(u==null) return "N/A";
			return u.getFullname();
		}
		
	}
	
	
	
}
