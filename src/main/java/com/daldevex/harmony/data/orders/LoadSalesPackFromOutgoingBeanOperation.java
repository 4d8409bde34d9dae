/*
 * Builds or reloads the outgoing SalesPack for one SalesPackBean and fills it from the current
 * ShopItem. When the bean carries no audit trace id, a new pack is made from the bean and
 * persisted; otherwise the stored pack with that id is fetched and updated in place. The item's
 * codes, description and cost price are copied onto the pack, along with the audit type, a PENDING
 * status, the bean quantity, the order date and the delegate id. The item and the approving staff
 * are then attached, and the pack id is written back to the bean.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * This load a SalesPack that are waiting check out if it is already loaded or create new one if
 * not loaded already 
 *
 */
public class LoadSalesPackFromOutgoingBeanOperation extends AbstractReadDataOperation<SalesPack> {
	
	private final SalesPackBean salesPackBean;
	private final AuditTypes auditType;
	private final UserKeys mstaff;
	private final Date orderDate;
	private final String delegateId;

	public LoadSalesPackFromOutgoingBeanOperation(SalesPackBean salesPackBean, AuditTypes auditType, UserKeys mstaff,
			Date orderDate, String delegateId) {
		this.salesPackBean = salesPackBean;
		this.auditType = auditType;
		this.mstaff = mstaff;
		this.orderDate = orderDate;
		this.delegateId = delegateId;
	}


	@Override
	public SalesPack performBusiness(EntityManager em) throws Exception {
		// A null trace id marks a bean that has no stored pack yet; the same test later decides
		// whether to persist.
		Long refId = salesPackBean.getAuditTraceId();
		final Double initial = salesPackBean.getQuantity();
		Global.log(this, "Picking Items: " + initial);
		SalesPack outGoing = null;
		if(refId == null){
			outGoing = salesPackBean.getAsSalesPack();
		} else {
			outGoing = em.find(SalesPack.class, refId);
		}
		// The item is loaded again by id, so the codes and cost price copied below are those of
		// the stored item.
		ShopItem item = em.find(ShopItem.class, salesPackBean.getItem().getItemId());
		outGoing.setBarcode(item.getBarCode());
		outGoing.setBatchCode(item.getBatchNo());
		outGoing.setParentbarCode(item.getParentBarCode());
		outGoing.setAuditType(auditType);
		outGoing.setProcessingStatus(JobProcessingStatus.PENDING);
		
		final UnitPrice price = item.getPrice();
			
		// Quantity and initial order quantity both start as the bean's quantity: 4.0 picked gives
		// 4.0 for each.
		outGoing.setQuantity(initial);
		outGoing.setInitialOrderQty(initial);
		outGoing.setExitDate(orderDate);
		outGoing.setExitTime(orderDate);
		outGoing.setUnitCostPrice(price.getCostPrice());
		outGoing.setItemDescription(item.getItemDescription());
		outGoing.setCacheDesc(item.getCacheDesc());
		outGoing.setDelegateId(delegateId);
		
		outGoing.setBarcode(item.getBarCode());
		outGoing.setBatchCode(item.getBatchNo());
		
		outGoing.setServicesItem(item.getServices());
		
		outGoing.setParentbarCode(item.getParentBarCode());
		
		outGoing.setCategoryTagId(item.getCategoryTagId());
		// Only a newly created pack needs persisting
		if(refId == null){
			em.persist(outGoing);
		}
		outGoing.setItem( item);
		outGoing.setApprovedBy(mstaff);
		// The bean ends up holding the pack id as its outgoing audit reference, which links the
		// bean to this pack.
		salesPackBean.setOutGoingAuditRefId(outGoing.getId());
		return outGoing;
	}
	

}
