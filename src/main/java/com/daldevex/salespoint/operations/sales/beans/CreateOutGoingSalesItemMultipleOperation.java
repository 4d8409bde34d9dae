/*
 * Records one outgoing stock entry for each cart bean in a single pass. Each SalesPackBean becomes
 * a new SalesPack, which is filled with fresh item data, the cost price, the quantity and time
 * fields, and is then persisted through the given EntityManager. Every entry shares the same
 * salesperson and session id and is tagged with the audit type from getOutgoingAudit, which
 * subclasses can override. The input list is returned after each bean's outgoing reference id has
 * been set to null.
 */
package com.daldevex.salespoint.operations.sales.beans;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateOutGoingSalesItemMultipleOperation extends
		AbstractReadDataOperation<List<SalesPackBean>> {

	private final UserKeys salesPerson;
	private final List<SalesPackBean> salesBeans;
	private final String sessionId;

	public CreateOutGoingSalesItemMultipleOperation(List<SalesPackBean> posBean,
			UserKeys salesPerson, String sessionId) {
		this.salesPerson = salesPerson;
		this.salesBeans = posBean;
		this.sessionId = sessionId;
	}

	/**
	 * Override if you want a different Audit Type.
	 */
	public AuditTypes getOutgoingAudit() {
		return AuditTypes.CANCELLED_ORDER_ITEMS;
	}

	@Override
	public List<SalesPackBean> performBusiness(EntityManager em)
			throws Exception {
		// Each bean yields a brand new SalesPack with no lookup by reference id, so every call
		// adds new rows.
		for (SalesPackBean salesBean : salesBeans) {
			SalesPack outGoing = salesBean.getAsSalesPack();
			ShopItemView iview = salesBean.getItem();
			ShopItem item = iview.loadFreshItemObject(em);

			outGoing.setAuditType(getOutgoingAudit());

			outGoing.setDaysOfDelivery(salesBean.getDeliveryPeriodInDays());
			
			UserKeys uk = em.find(UserKeys.class, salesPerson.getId());
			UnitPrice price = item.getPrice();

			outGoing.setApprovedBy(null);
			outGoing.setQuantity(salesBean.getQuantity());
			outGoing.setExitDate(new Date());
			outGoing.setExitTime(new Date());
			outGoing.setUnitItemDiscount(salesBean.getUnitDiscount());
			outGoing.setUnitItemDiscountExact(salesBean
					.getUnitDiscountAmountExact());

			outGoing.setUnitCostPrice(price.getCostPrice());
			outGoing.setItemDescription(item.getItemDescription());
			outGoing.setCacheDesc(item.getCacheDesc());

			// The delegate id is the session id followed by seconds, minutes, hour and day of
			// month: session "abc" at 14:05:09 on the 23rd gives "abc-09051423", and entries made
			// in the same second share it.
			outGoing.setDelegateId(sessionId + "-"
					+ CommonDateUtils.formatDateTo(new Date(), "ssmmHHdd"));
			outGoing.setBarcode(item.getBarCode());
			outGoing.setParentbarCode(item.getParentBarCode());
			outGoing.setCategoryTagId(item.getCategoryTagId());

			// The item and approver are attached after persist, on the now-managed entity, so JPA
			// writes them when the context flushes.
			em.persist(outGoing);

			outGoing.setItem(item); // FIXME Can move if already exist ?
			outGoing.setApprovedBy(uk);

			// Set OutgoingRefId
			salesBean.setOutGoingAuditRefId(null);
		}
		return salesBeans;
	}
}
