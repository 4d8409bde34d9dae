/*
 * Records a newly arrived stock batch for one shop item. It reloads the supplier, both users and
 * the item by id, then persists the arrival pack and links it to them. It then finds or creates a
 * supply record keyed by the batch tag joined with the supplier id, and adds this batch's cost and
 * quantity to it. Finally it posts the rounded cost as an inventory debit and an accounts-payable
 * credit under the same supply reference, then flushes.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class AddNewStockBatchOperation extends AbstractWriteDataOperation {

	/**
	 * Not final because it is filled in from the arrival pack during performBusiness rather than
	 * at construction.
	 */
	private String batchNoRef;
	private final Supplier sup;
	private final NewStockPack arrivalpack;
	private final UserKeys user;
	private final UserKeys approveUsr;
	private final com.daldevex.salespoint.operations.shopitems.ShopItemView item;

	/**
	 * Apart from the arrival pack and the item description, the arguments are used only for their
	 * ids, which are reloaded inside the entity manager.
	 */
	public AddNewStockBatchOperation(
			com.daldevex.salespoint.operations.shopitems.ShopItemView item,
			Supplier sup, NewStockPack arrivalpack, UserKeys createdBy,
			UserKeys approvedBy) {

		this.item = item;
		this.sup = sup;
		this.arrivalpack = arrivalpack;
		this.user = createdBy;
		this.approveUsr = approvedBy;

	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// Reloading by id makes the associations set below point at instances managed by this
		// entity manager.
		Supplier supplier = em.find(Supplier.class, sup.getId());
		UserKeys createdBy = em.find(UserKeys.class, user.getId());
		UserKeys approvedBy = em.find(UserKeys.class, approveUsr.getId());
		ShopItem otem = em.find(ShopItem.class, item.getItemId());

		batchNoRef = arrivalpack.getBatchUniqueTag();
		Date arrivalDate = arrivalpack.getArrivalDate();
		// The empty string forces text joining, so tag "B7" and supplier id 12 give "B712".
		String supplyRef = batchNoRef + "" + supplier.getId();

		// Because the pack is managed once persisted, the setters that follow are still written on
		// flush.
		em.persist(arrivalpack);
		arrivalpack.setItem(otem);
		arrivalpack.setArrivalTransactionId(batchNoRef);
		arrivalpack.setAddedBy(createdBy);
		arrivalpack.setApprovedBy(approvedBy);

		System.out.println("Type chosen: " + arrivalpack.getType());
		// Batches sharing tag and supplier accumulate on one supply record; null means none exists
		// yet.
		StoreSupply order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(
				supplyRef).performBusiness(em);

		Long totalCost = arrivalpack.getTotalPurchasedPrice();
		// This rounded figure feeds both the supply totals and both postings, so they agree.
		totalCost = CommonMathsUtil.roundUpPriceFigure(totalCost);
		// The due date is counted from today, not from the arrival date.
		Date paymentDue = CommonDateUtils.getDateFromToday(
				supplier.getPayablePeriodMetric(),
				supplier.getPayablePeriodValue());

		// For a new record, totals start from this batch alone, and the stage and posted flags
		// mark the goods as already received.
		if (order == null) {
			order = new StoreSupply();
			order.setSupplyReference(supplyRef);
			order.setSupplyBatchNo(batchNoRef);
			order.setLastUpdatedTime(new Date());
			order.setShippingAddress("");
			order.setSupplyNo(supplyRef);
			order.setSupplyDate(arrivalDate);
			order.setOrderDate(arrivalDate);

			order.setOrderStage("DELIVERED");
			order.setPaidFully(false);
			order.setSupplyItems(new ArrayList<>());
			order.setTotalPaidAmount(0L);
			// __________arrival items for supply summary______________
			order.setTotalSupplyVolume(arrivalpack.getQuantity());
			order.setSupplyCost(totalCost);

			order.setSupplierName(supplier.getBusinessName());
			order.setPostedPartly(true);
			order.setPostedToInventory(true);

			// _______________bank details
			order.setBankAccountNo(supplier.getBankAccountNo());
			order.setBankName(supplier.getBankName());
			order.setBankId(supplier.getBankSortCode());

			// _______________dates and charges

			order.setPaymentDueDate(paymentDue);
			order.setInitialPayments(0L);
			order.setEnterAsNewEntry(false);

			order.setLastUpdatedTime(new Date());
			order.setApprovedTime(new Date());
			order.setExchRate(1.0f);
			order.setCurr(supplier.getCurrencyCode());
			em.persist(order);

			// ---------associations, set after persist----------
			order.setPreparedBy(createdBy);
			order.setApprovedBy(approvedBy);
			order.setSupplier(supplier);
			arrivalpack.setStoreSupply(order);

		} else {

			// Supplier bank details and name are refreshed on each later batch.
			order.setBankAccountNo(supplier.getBankAccountNo());
			order.setBankName(supplier.getBankName());
			order.setBankId(supplier.getBankSortCode());

			order.setPaymentDueDate(paymentDue);
			order.setSupplierName(supplier.getBusinessName());
			// For example, an existing cost of 500 plus a batch of 200 becomes 700, and the line
			// count rises by one.
			order.setLineItems(order.getLineItems() + 1);
			order.setSupplyCost(order.getSupplyCost() + totalCost);
			order.setTotalSupplyVolume(order.getTotalSupplyVolume()
					+ arrivalpack.getQuantity());
			arrivalpack.setStoreSupply(order);
		}

		// Double entry: the same amount is debited to inventory here and credited to accounts
		// payable below, both tagged with the supplier and the supply reference.
		AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
				ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountsManager.AccountMode.DEBIT, "Supply of " + item.getItemDescription(),
				Supplier.class, supplier.getId(), supplier.getStoreAccountNo(),
				arrivalDate, createdBy, supplyRef);
		updateAccountsInventory.performBusiness(em);

		AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
				ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountsManager.AccountMode.CREDIT,
				"Supply of " + item.getItemDescription(), Supplier.class,
				supplier.getId(), supplier.getStoreAccountNo(), arrivalDate,
				createdBy, supplyRef);
		updateAccountsPayable.performBusiness(em);
		// Flushing writes everything now, so a persistence failure surfaces inside this call.
		em.flush();
	}

}
