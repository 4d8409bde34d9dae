/*
 * Lists every stock arrival of the NEW_STOCK type, regardless of date or item, as twelve-argument
 * AuditBeans that include the record type.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractAuditingOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllArrivalOperation extends AbstractAuditingOperation {

	public ListAllArrivalOperation() {
		// The type is fixed here, and performBusiness reads it back through getStatusType() for
		// the :type parameter.
		super(AuditTypes.NEW_STOCK);
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) "
						+ "FROM NewStockPack s JOIN s.item i WHERE s.type=:type").setParameter("type", getStatusType()).getResultList();
	}

}
