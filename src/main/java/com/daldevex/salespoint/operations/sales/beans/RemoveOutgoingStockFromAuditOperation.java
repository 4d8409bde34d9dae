/*
 * Reuses the single-line outgoing record logic to log items taken back out of an order. Every
 * record it writes is tagged CANCELLED_ORDER_ITEMS whatever the online flag is. After the parent
 * has saved and linked the record, the bean's reference id is cleared, so the bean no longer
 * points at this cancellation record and a later outgoing operation on the same bean builds a new
 * record instead of overwriting it.
 */
package com.daldevex.salespoint.operations.sales.beans;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class RemoveOutgoingStockFromAuditOperation extends
		CreateOutGoingSalesItemOperation {

	public RemoveOutgoingStockFromAuditOperation(SalesPackBean posBean,
			UserKeys salesPerson, Double initialQty, String terminalCode) {
		super(posBean, salesPerson, posBean.getItem(), initialQty, terminalCode);
	}

	public RemoveOutgoingStockFromAuditOperation(SalesPackBean posBean,
			UserKeys salesPerson, Double initialQty, String terminalCode,
			Boolean onlineCheckout) {
		super(posBean, salesPerson, posBean.getItem(), initialQty, terminalCode, onlineCheckout);
	}
	
	public RemoveOutgoingStockFromAuditOperation(UserKeys salesPerson,
			SalesPackBean shopItemView, Double initialQty, String terminalCode) {
		super(salesPerson, shopItemView, initialQty, terminalCode);
	}

	public RemoveOutgoingStockFromAuditOperation(UserKeys salesPerson,
			SalesPackBean shopItemView, Double initialQty, String terminalCode,
			Boolean onlineCheckout) {
		super(salesPerson, shopItemView, initialQty, terminalCode, onlineCheckout);
	}

	/**
	 * This override ignores the online flag passed to the constructors, so that flag has no effect
	 * on the audit type here.
	 */
	@Override
	public AuditTypes getOutgoingAudit() {
		return AuditTypes.CANCELLED_ORDER_ITEMS;
	}

	@Override
	public SalesPackBean performBusiness(EntityManager em) throws Exception {
		SalesPackBean salesBean = super.performBusiness(em);
		
		salesBean.setOutGoingAuditRefId(null);
		
		return salesBean;
	}
}
