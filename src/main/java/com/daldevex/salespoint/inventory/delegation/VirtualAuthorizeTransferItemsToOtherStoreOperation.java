/*
 * Moves a list of item views to the connection's virtual store within one EntityManager call.
 * performBusiness resolves the three user keys, then persists a new DelegateOps or reloads the
 * existing one. For each view with a positive invoice volume, it writes a SalesPack and a
 * ShopItemTransfer that share the delegation's freight number, and it clears the view's audited
 * volume. Finally it merges the connection, adds the item and unit counts to the delegation's
 * totals and sets its destination fields. A non-empty productWithIssuesList marks the operation
 * for rollback.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemTransfer;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class VirtualAuthorizeTransferItemsToOtherStoreOperation extends
		AbstractWriteDataOperation {
	private final ShopConnection connection;
	private final UserKeys staff;
	private final UserKeys transferTo;
	private final UserKeys authorizedBy;
	private final Date exitDate;
	/**
	 * Not final, because performBusiness swaps it for the managed instance when the delegation
	 * already exists.
	 */
	private DelegateOps delegateObj;
	private final String localStoreId;
	private List<ShopItemView> delegates;
	/**
	 * Starts empty; if it holds any entries when the loop ends, the operation is flagged for
	 * rollback.
	 */
	private List<ShopItemView> productWithIssuesList;

	/**
	 * Uses the one staff user as the adder, the receiver and the approver.
	 */
	public VirtualAuthorizeTransferItemsToOtherStoreOperation(
			ShopConnection connection, DelegateOps delegateObj,
			List<ShopItemView> delegates, UserKeys staff, Date exitDate,
			String localStoreId) {
		super();
		this.connection = connection;
		this.delegateObj = delegateObj;
		this.delegates = delegates;
		this.staff = staff;
		this.transferTo = staff;
		this.authorizedBy = staff;
		this.exitDate = exitDate;
		this.localStoreId = localStoreId;
		productWithIssuesList = new ArrayList<>();
	}

	/**
	 * Takes the adding, receiving and approving users separately.
	 */
	public VirtualAuthorizeTransferItemsToOtherStoreOperation(
			ShopConnection connection, DelegateOps delegateObj,
			List<ShopItemView> delegates, UserKeys addedBy, UserKeys transferTo,
			UserKeys authorizedBy, Date exitDate, String localStoreId) {
		super();
		this.connection = connection;
		this.delegateObj = delegateObj;
		this.delegates = delegates;
		this.staff = addedBy;
		this.transferTo = transferTo;
		this.authorizedBy = authorizedBy;
		this.exitDate = exitDate;
		this.localStoreId = localStoreId;

		productWithIssuesList = new ArrayList<>();
	}

	/**
	 * Returns the same list passed in; performBusiness updates its views in place.
	 */
	public List<ShopItemView> getDelegates() {
		return delegates;
	}

	@Override
	public void performBusiness(EntityManager em)
			throws Exception {

		String destinationStoreId = connection.getVirtualStoreId();
		// Each user must be non-null with an id; em.find returns managed copies, or null when no
		// row matches.
		UserKeys keys = em.find(UserKeys.class, staff.getId());
		UserKeys approvalkeys = em.find(UserKeys.class,
				authorizedBy.getId());
		UserKeys receiverkeys = em.find(UserKeys.class,
				transferTo.getId());
		// Set before the persist so a new delegation is stored with the exit date; for an existing
		// one this value is lost when the object is reloaded.
		delegateObj.setDelegationDate(exitDate);
		if (delegateObj.getId() == null) {
			em.persist(delegateObj);
		} else {
			delegateObj = em.find(DelegateOps.class,
					delegateObj.getId());
		}
		delegateObj.setApprovedBy(approvalkeys);
		delegateObj.setTransferTo(receiverkeys);
		delegateObj.setSentDate(exitDate);
		delegateObj.setDelegationDate(new Date());
		// The freight number is used as the batch and delegate id of every pack, as the transfer
		// id, and as the prefix of each transfer entry id.
		String delegationId = delegateObj.getFreightNo();

		Double totalUnits = 0d;
		int movedItems = 0;
		for (ShopItemView view : delegates) {
			ShopItem realItemx = view.loadFreshItemObject(em);
			Double qtyReduced = view.getInvoiceVolume();
			// Views with zero or negative volume get no pack or transfer, add nothing to the
			// totals and keep their audit fields.
			if (qtyReduced <= 0) {
				// nothing to move for this item
				continue;
			}
			SalesPack pack = new SalesPack();
			totalUnits = totalUnits + qtyReduced;
			movedItems++;
			pack.setExitTime(exitDate);
			pack.setExitDate(exitDate);
			pack.setBarcode(view.getBarcode());
			pack.setBatchCode(delegationId);
			pack.setDelegateId(delegationId);
			pack.setDestStoreCode(destinationStoreId);
			pack.setStoreCode(localStoreId);
			UnitPrice price = realItemx.getPrice();
			// Both branches set the same prices, dest price plus a markup computed from the item's
			// price sum; e.g. dest price 1000 and markup 50 give 1050. They differ only in unit
			// cost: the price sum here, otherwise zero or the view's cost price.
			if (connection.getUseCostPriceSwap()) {
				Long nUpdatedPrice = CommonMathsUtil
						.calculateXPercentageOfValueY(
								connection.getTransferMarkupRate(),
								price.getPriceSum());
				pack.setUnitItemDiscount(0l);
				pack.setUnitItemPrice(view.getUnitDestPrice()
						+ nUpdatedPrice);

				pack.setUnitItemBalanceExlVat(view.getUnitDestPrice()
						+ nUpdatedPrice);

				pack.setUnitShelfPrice(view.getUnitDestPrice()
						+ nUpdatedPrice);

				pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice()
						+ nUpdatedPrice);
				pack.setUnitCostPrice(price.getPriceSum());
				pack.setTransfersUnitPrice(view.getUnitDestPrice()
						+ nUpdatedPrice);
			} else {
				Long nUpdatedPrice = CommonMathsUtil
						.calculateXPercentageOfValueY(
								connection.getTransferMarkupRate(),
								price.getPriceSum());
				pack.setUnitItemDiscount(0l);
				pack.setUnitItemPrice(view.getUnitDestPrice()
						+ nUpdatedPrice);

				pack.setUnitItemBalanceExlVat(view.getUnitDestPrice()
						+ nUpdatedPrice);

				pack.setUnitShelfPrice(view.getUnitDestPrice()
						+ nUpdatedPrice);

				pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice()
						+ nUpdatedPrice);
				if (connection.getUseZeroCosts()) {
					pack.setUnitCostPrice(0l);
				} else {
					pack.setUnitCostPrice(view.getCostPrice());
				}
				pack.setTransfersUnitPrice(view.getUnitDestPrice()
						+ nUpdatedPrice);
			}
			// The VAT amounts are written as zero in both branches.
			pack.setUnitItemVatAmount(0l);
			pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
			pack.setItemDescription(view.getItemDescription());
			pack.setTaxable(price.getTaxable());
			pack.setVatIncluded(delegateObj.getVatIncluded());
			pack.setVatPercent(price.getPercentTax());
			pack.setCacheDesc(null);
			pack.setCategoryTagId(realItemx.getCategoryTagId());
			pack.setParentbarCode(realItemx.getParentBarCode());
			pack.setAuditType(AuditTypes.DELEGATES_PENDING);
			pack.setRemarks("Moved To " + connection.getShopName());
			// Replaces the localStoreId set above, so the pack keeps the item's own store code.
			pack.setStoreCode(realItemx.getStoreCode());
			// The three relations are set after persisting; the entity is managed, so they are
			// still saved with the transaction.
			em.persist(pack);
			pack.setTransfer(delegateObj);
			// The staff user, not authorizedBy, is recorded as both approver and assignee of each
			// pack.
			pack.setApprovedBy(keys);
			pack.setAssignedTo(keys);

			ShopItemTransfer transfer = new ShopItemTransfer();
			transfer.setTransferId(delegationId);
			transfer.setItembarcode(realItemx.getBarCode());
			transfer.setTransferDate(new Date());
			transfer.setTransferTime(new Date());
			transfer.setQtyTransfer(qtyReduced);

			transfer.setDestination(connection.getVirtualStoreId());

			transfer.setItemTitle(realItemx.getItemDescription());
			transfer.setSource(localStoreId);
			// Joins the freight number and the item id, e.g. "F12" and 345 give "F12-345".
			transfer.setTransferEntryId(delegationId + "-"
					+ realItemx.getId());

			em.persist(transfer);
			// Marks the in-memory view as concluded, with no audited volume left.
			view.setAuditedVolume(0.0d);
			view.setConcludedAudit(true);

		}
		if (!productWithIssuesList.isEmpty()) {
			setRollback(true);
		}

		em.merge(connection);
		// Counts the views moved, and adds to any totals already on a reused delegation.
		delegateObj.setTotalItems(delegateObj.getTotalItems() + movedItems);
		// Adds the summed invoice volumes; e.g. volumes 2.0 and 3.5 add 5.5 units.
		delegateObj.setTotalRetailsUnits(delegateObj.getTotalRetailsUnits()
				+ totalUnits);
		// A reused delegation is also reset to not acknowledged and not sent.
		delegateObj.setAcknowledged(false);
		delegateObj.setSentSuccess(false);
		delegateObj.setDelegationDate(exitDate);
		String destinationStore = connection.getVirtualStoreId();
		// Matches the destination written on every pack and transfer.
		delegateObj.setBranchCode(destinationStore);
		delegateObj.setConnection(connection);

	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ShopItemView> getProductWithIssuesList() {
		return productWithIssuesList;
	}

}
