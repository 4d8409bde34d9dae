/*
 * Loads one audit row by its id as an AuditBean, reading either a stock arrival or a sales exit
 * depending on the mode. The constructor captures the id, the mode and the audit type.
 * performBusiness then builds a JPQL constructor query for the chosen table, binds the id and the
 * type's audit name, and expects exactly one row back.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public final class LoadAuditBeanByAuditIdOperation extends AbstractReadDataOperation<AuditBean> {

	private Long auditId;
	private AuditMode mode;
	private AuditTypes atypes;

	public LoadAuditBeanByAuditIdOperation(Long auditId, AuditMode mode, AuditTypes atypes) {
		this.auditId = auditId;
		this.mode = mode;
		this.atypes = atypes;
	}

	@Override
	public AuditBean performBusiness(EntityManager em) throws Exception {
		AuditBean bean = null;

		try {
			// A null mode throws inside the try block, so it is logged and yields null like any
			// other failure.
			switch (mode) {
			case IN:
				bean = (AuditBean) getQuery(
						em,
						"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname) "
								+ "FROM NewStockPack s JOIN s.item i WHERE s.id=:sid AND s.type=:type")
						.setParameter("sid", auditId).setParameter("type", atypes.getAuditName()).getSingleResult();
				return bean;
			case OUT:
				bean = (AuditBean) getQuery(em,
						"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname) "
								+ "FROM SalesPack s JOIN s.item i WHERE s.id=:sid AND s.type=:type").setParameter("sid", auditId).setParameter("type", atypes.getAuditName()).getSingleResult();
				return bean;
			}
		} catch (Exception e) {
			Global.log(this, e);
		}
		return null;
	}
}
