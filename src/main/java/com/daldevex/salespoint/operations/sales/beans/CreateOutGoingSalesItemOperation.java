/*
 * Writes or updates the outgoing stock record for one cart line. performBusiness either builds a
 * new SalesPack from the bean or loads the record its outgoing reference id points to. It
 * refreshes that record from the current shop item, price, quantity and clock, persists or merges
 * it, and stores the record id back on the bean. The audit type comes from getOutgoingAudit, which
 * chooses by the online-checkout flag fixed at construction; subclasses can override it or
 * post-process the returned bean. The record stays available from getOutGoing after the call.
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

import javax.persistence.EntityManager;

public class CreateOutGoingSalesItemOperation extends
		AbstractReadDataOperation<SalesPackBean> {

	/**
	 * The quantity written to the record; performBusiness uses it instead of the bean's own
	 * quantity.
	 */
	private final Double initialQty;
	private final UserKeys salesPerson;
	private final SalesPackBean salesBean;
	/**
	 * Chooses between web and counter audit types; it must be non-null by the time
	 * getOutgoingAudit unboxes it.
	 */
	private final Boolean onlineCheckout;

	private String terminalCode;
	
	/**
	 * Set by performBusiness and null until that has run.
	 */
	private SalesPack outGoing;

	public CreateOutGoingSalesItemOperation(SalesPackBean posBean,
			UserKeys salesPerson, ShopItemView itemData, Double initialQty,
			String terminalCode) {
		this.initialQty = initialQty;
		this.salesPerson = salesPerson;
		this.salesBean = posBean;
		this.terminalCode = terminalCode;
		this.onlineCheckout = itemData.isCheckedOnline();
	}

	public CreateOutGoingSalesItemOperation(SalesPackBean posBean,
			UserKeys salesPerson, ShopItemView itemData, Double initialQty,
			String terminalCode, Boolean onlineCheckout) {
		this.initialQty = initialQty;
		this.salesPerson = salesPerson;
		this.salesBean = posBean;
		this.terminalCode = terminalCode;
		// Falls back to the item's own flag when none is given
		this.onlineCheckout = onlineCheckout != null ? onlineCheckout
				: itemData.isCheckedOnline();
	}
	
	public CreateOutGoingSalesItemOperation(UserKeys salesPerson,
			SalesPackBean shopItemView, Double initialQty, String terminalCode) {
		this.salesBean = shopItemView;
		this.initialQty = initialQty;
		this.salesPerson = salesPerson;
		this.terminalCode = terminalCode;

		// Without an item view to ask, this form always records a counter sale.
		this.onlineCheckout = Boolean.FALSE;
	}
	
	public CreateOutGoingSalesItemOperation(UserKeys salesPerson,
			SalesPackBean shopItemView, Double initialQty, String terminalCode,
			Boolean onlineCheckout) {
		this.salesBean = shopItemView;
		this.initialQty = initialQty;
		this.salesPerson = salesPerson;
		this.terminalCode = terminalCode;

		this.onlineCheckout = onlineCheckout;
	}

	/**
	 * Override if you want a different Audit Type.
	 */
	public AuditTypes getOutgoingAudit() {
		if (onlineCheckout) {
			return AuditTypes.OUT_GOING_WEB;
		} else {
			return AuditTypes.OUT_GOING;
		}
	}

	public SalesPack getOutGoing() {
		return outGoing;
	}

	@Override
	public SalesPackBean performBusiness(EntityManager em) throws Exception {
		Long outGoingAuditRefId = salesBean.getOutGoingAuditRefId();
		// A missing reference id means this line has not been recorded yet, so a new entity is
		// built; otherwise the stored record is loaded so that repeated calls update one row
		// instead of adding rows.
		if(outGoingAuditRefId == null) {
			outGoing = salesBean.getAsSalesPack();
		} else {
			outGoing = em.find(SalesPack.class, outGoingAuditRefId);
		}
		
		ShopItemView iview = salesBean.getItem();
		ShopItem item = iview.loadFreshItemObject(em);

		outGoing.setAuditType(getOutgoingAudit());

		outGoing.setDaysOfDelivery(salesBean.getDeliveryPeriodInDays());
		
		UserKeys uk = em.find(UserKeys.class, salesPerson.getId());
		UnitPrice price = item.getPrice();

		outGoing.setApprovedBy(null);
		outGoing.setQuantity(initialQty);
		outGoing.setExitDate(new Date());
		outGoing.setExitTime(new Date());
		outGoing.setUnitItemDiscount(salesBean.getUnitDiscount());
		outGoing.setUnitItemDiscountExact(salesBean
				.getUnitDiscountAmountExact());

		outGoing.setUnitCostPrice(price.getCostPrice());
		outGoing.setItemDescription(item.getItemDescription());
		outGoing.setCacheDesc(item.getCacheDesc());

		outGoing.setDelegateId(terminalCode + "-"
				+ CommonDateUtils.formatDateTo(new Date(), "ssmmHHdd"));
		outGoing.setBarcode(item.getBarCode());
		outGoing.setParentbarCode(item.getParentBarCode());
		outGoing.setCategoryTagId(item.getCategoryTagId());
		// Only the newly built record is persisted; the loaded one already has a row and goes
		// through merge.
		if(outGoingAuditRefId == null) {
			em.persist(outGoing);
		} else {
			em.merge(outGoing);
		}
		
		outGoing.setItem(item); // FIXME Can move if already exist ?
		outGoing.setApprovedBy(uk);

		// Set OutgoingRefId
		salesBean.setOutGoingAuditRefId(outGoing.getId());
		
		// The returned bean now carries the record id, so passing it to this operation again
		// updates the same SalesPack rather than creating another.
		return salesBean;
	}
}
