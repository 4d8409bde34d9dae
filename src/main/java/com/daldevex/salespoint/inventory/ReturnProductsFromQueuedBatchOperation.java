/*
 * Returns part of a received stock pack to its supplier and books the reversal. performBusiness
 * finds the supply invoice joined to the pack, stores it in the supplyInvoice field and hands it
 * to netInvoicePurchase. That method may reduce store stock through a RETURNSUPPLIER sales record,
 * then posts an inventory credit and a payable debit, writes a supplier payable entry, and records
 * a negative stock pack under a return supply order that it either creates or extends. Finally the
 * original invoice gets the return reference and a larger return total.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.PostAuditForRelease;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ReturnProductsFromQueuedBatchOperation extends AbstractWriteDataOperation {

	private Supplier supplier;

	private StoreSupply supplyInvoice;

	private NewStockPack spack;

	private Double itemReturn;

	private UserKeys user;

	private ReportInfoPack inputPack;

	private ShopItemView item;

	public ReturnProductsFromQueuedBatchOperation(Supplier supplier, NewStockPack rePack, Double itemReturn,
			UserKeys user, ReportInfoPack inputPack, ShopItemView realProduct) {

		this.supplier = supplier;

		this.spack = rePack;

		this.itemReturn = itemReturn;

		this.user = user;

		this.inputPack = inputPack;

		this.item = realProduct;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void performBusiness(EntityManager em) throws Exception {

		// Fetches the supply invoice reached through the pack's storeSupply link; only the first
		// result is used.
		List<StoreSupply> supplylist = getQuery(em, "SELECT u FROM NewStockPack k JOIN k.storeSupply u WHERE k.id=:kid")
				.setParameter("kid", spack.getId()).getResultList();

		// A pack with no linked invoice ends the operation with nothing changed or flushed.
		if (supplylist.isEmpty()) {

			return;
		}

		supplyInvoice = supplylist.get(0);

		netInvoicePurchase(supplyInvoice, itemReturn, em);

		em.flush();

	}

	/**
	 * Writes a supplier payable entry that mirrors the returned quantity. Identity fields come
	 * from the shop item and every unit price field is zero. The invoice number is the supply
	 * reference, and the sales date and time are the audit time. The user and supplier are
	 * reloaded so that managed instances are linked after persist.
	 */
	private SupplierPayable createVendorPayable(EntityManager em, UserKeys user, ShopItem item, Double volume,
			Date stockoutDate, String stockOutBatchId) throws Exception {

		UserKeys createdBy = em.find(UserKeys.class, user.getId());

		Supplier isupplier = em.find(Supplier.class, supplier.getId());

		SupplierPayable sp1 = new SupplierPayable();

		sp1.setBarcode(item.getBarCode());

		sp1.setBatchCode(item.getBatchNo());

		sp1.setItemDescription(item.getItemDescription());

		sp1.setParentbarCode(item.getParentBarCode());

		sp1.setSalesInvoiceNo(stockOutBatchId);

		sp1.setQuantity(volume);

		sp1.setUnitCostPrice(0L);

		sp1.setUnitItemBalanceExlVat(0L);

		sp1.setUnitItemBalanceSalePlusVat(0L);

		sp1.setUnitItemDiscount(0L);

		sp1.setUnitItemPrice(0L);

		sp1.setUnitItemVatAmount(0L);

		sp1.setUnitShelfPrice(0L);

		sp1.setStoreCode(item.getStoreCode());

		sp1.setSalesDate(stockoutDate);

		sp1.setSalesTime(stockoutDate);

		sp1.setLastUpdatedTime(new Date());

		sp1.setEventType(AuditTypes.RETURNSUPPLIER);

		sp1.setStaffName(user.getFullname());

		sp1.setRemarks("Returned");

		em.persist(sp1);

		sp1.setItem(item);

		sp1.setUser(createdBy); // assigned to
		sp1.setSupplier(isupplier);

		System.out.println("Supplier payable: " + sp1);

		return sp1;

	}

	private void netInvoicePurchase(StoreSupply orderi, Double itemQty, EntityManager em) throws Exception {

		// Cost and selling totals are computed by CommonMathsUtil.multiply from the pack's unit
		// prices and the returned quantity. The positive cost total drives the account postings
		// and the return total, while the negated values go onto the return receipt and the return
		// order.
		Long costPrice = spack.getUnitPurchasedPrice();

		System.out.println("Quantity to return: " + itemQty);

		Double invertQty = -itemQty; // invert to show return as -ve qty for invoice

		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

		Long invertCost = -totalCost;

		Long salePrice = spack.getUnitSellingPrice();

		Long totalSales = CommonMathsUtil.multiply(salePrice, itemQty);

		Long invertSales = -totalSales;

		Supplier isupplier = em.find(Supplier.class, supplier.getId());

		ShopItem sitem = em.find(ShopItem.class, item.getItemId());

		UserKeys keys = em.find(UserKeys.class, user.getId());

		UserKeys approvedBy = em.find(UserKeys.class, inputPack.getApprovalStaff().getId());

		Supplier entrySupplier = new LoadSupplierForNewStockPackOperation(spack).performBusiness(em);

		// True only when the item's supplier is the same one the stock pack resolves to.
		boolean confirmsupplier = sitem.getSupplier().getId().equals(entrySupplier.getId());

		System.out.println("Invoice No: ");

		/*
		 * 
		 * new shop item quantity not yet posted to inventory, so has to be batchid of
		 * current so that we can deduct correctly from current. if the parentbarcode
		 * matches, then should deduct from original qty.
		 * 
		 * current item batch id tbatchid original item id tparent barcode (original
		 * from food console supply)
		 * 
		 * original/new stock pack (from food console supply) batch id tbatchid original
		 * item id tarrivalcode
		 * 
		 */

		boolean deductCurrentLevels = item.getBatchCode().equalsIgnoreCase(spack.getBatchUniqueTag());

		// Together with the batch check above, this matches the item to the pack both by current
		// batch tag and by parent batch against the pack's arrival code.
		boolean deductCurrentLevels2 = sitem.getParentBatchNo().equalsIgnoreCase(spack.getItemArrivalCode());

		AuditTypes returnatpe = AuditTypes.valueOfStr(spack.getType());

		// Stock is reduced when the override is set, or when batch, parent batch and supplier all
		// match and the pack is not NEW_STOCK_PENDING. When neither holds, store levels are left
		// alone, but the postings, the payable and the return receipt below still run.
		if (inputPack.getReduceOverride() || (deductCurrentLevels && confirmsupplier && deductCurrentLevels2
				&& returnatpe != AuditTypes.NEW_STOCK_PENDING)) {

			HarmonySettings salesSettings = new HarmonySettings();

			sitem.setLastModifiedBy(keys);

			Double qtyReduced = itemQty;

			AuditTypes atype = AuditTypes.RETURNSUPPLIER;

			// This sales record is the return exit. It is priced at the pack's unit purchase cost
			// with no discount or VAT, typed RETURNSUPPLIER and stamped with the audit time.
			SalesPack pack = new SalesPack();

			pack.setQuantity(qtyReduced);

			pack.setExitTime(inputPack.getAuditTime());

			pack.setExitDate(inputPack.getAuditTime());

			pack.setBarcode(item.getItemTagCode());

			pack.setDelegateId(spack.getBatchUniqueTag());

			Long pCost = spack.getUnitPurchasedPrice(); // which purchase cost?

			pack.setUnitItemDiscount(0L);

			pack.setUnitItemPrice(pCost);

			pack.setUnitItemBalanceExlVat(pCost);

			pack.setUnitItemVatAmount(0L);

			pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

			pack.setUnitItemBalanceSalePlusVat(pCost);

			pack.setUnitCostPrice(pCost);

			pack.setLastUpdatedTime(new Date());

			pack.setItemDescription(sitem.getItemDescription());

			pack.setTaxable(Boolean.FALSE);

			pack.setVatIncluded(Boolean.TRUE);

			pack.setVatPercent(0f);

			pack.setBarcode(item.getBarcode()); // updated from item to keep original

			pack.setCacheDesc(sitem.getCacheDesc());

			pack.setCategoryTagId(sitem.getCategoryTagId());

			pack.setParentbarCode(sitem.getParentBarCode());

			pack.setAuditType(atype);

			pack.setPromotion(inputPack.getComments());

			pack.setRemarks(inputPack.getComments());
			pack.setBatchCode(item.getBatchCode());

			pack.setStoreCode(sitem.getStoreCode());

			// The record is persisted before the stock check, so it is already in the context when
			// the check below throws.
			em.persist(pack);

			pack.setItem(sitem);

			pack.setApprovedBy(approvedBy);

			pack.setAssignedTo(keys);

			Double qtyToReduce = pack.getQuantity();

			// Strict inventory is read from settings with TRUE passed as the fallback; when on,
			// available stock comes from the flow report instead of the stored volume.
			boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em,
					"admin.policy.enable.strict.inventory", Boolean.TRUE);

			if (enablestrict) {

				Double currentCount = item.getVolumeBasedOnFlowReport(em);

				if (currentCount >= qtyToReduce) {

					// The stored volume is replaced by the flow-based count minus the return,
					// whatever it held before; for example, a flow count of 10 and a return of 4
					// leaves 6.
					sitem.setVolumeInStore(currentCount - qtyToReduce);

					sitem.setLastUpdatedTime(new Date());
					ItemSize size = sitem.getItemSize();
					// The size is reloaded through the EntityManager so the managed instance
					// receives the reduced present quantity.
					size = em.find(ItemSize.class, size.getId());
					size.setPresentQty(size.getPresentQty() - pack.getQuantity());

					new PostAuditForRelease(pack, approvedBy, spack).performBusiness(em); // just created audit so should
					// under this user name first
					
					item.setAuditedVolume(0.0);
					item.setConcludedAudit(true);
					item.setLastAuditOk(true);

				} else {

					// The view records the requested quantity and a failed audit. The exception
					// then ends the method, so no postings, payable or receipts are written.
					item.setAddedVolume(qtyToReduce);
					item.setConcludedAudit(false);
					item.setLastAuditOk(false);

					throw new Exception("Not enough quantity to make transaction");

				}

			} else {

				// Without strict inventory the check uses the stored volume: with 5 in store, a
				// return of 4 leaves 1, while a return of 6 throws.
				Double currentCount = sitem.getVolumeInStore();

				if (currentCount >= qtyToReduce) {

					sitem.setVolumeInStore(currentCount - qtyToReduce);
					sitem.setLastUpdatedTime(new Date());
					ItemSize size = sitem.getItemSize();
					size = em.find(ItemSize.class, size.getId());
					size.setPresentQty(size.getPresentQty() - pack.getQuantity());

					new PostAuditForRelease(pack, approvedBy, spack).performBusiness(em); // just created audit so should
					// under this user name first
				
					item.setAuditedVolume(0.0);
					item.setConcludedAudit(true);
					item.setLastAuditOk(true);

				} else {

					item.setAddedVolume(qtyToReduce);
					item.setConcludedAudit(false);
					item.setLastAuditOk(false);

					throw new Exception("Not enough quantity to make transaction");

				}

			}

		}

		orderi.setLastUpdatedTime(new Date());

		UserKeys createdBy = em.find(UserKeys.class, user.getId());

		// == POST TO ACCOUNT == //

		AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
				ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.CREDIT,
				"RET. Supply of " + spack.getItemDescription(), Supplier.class, supplier.getId(),
				supplier.getStoreAccountNo(), inputPack.getAuditTime(), createdBy, orderi.getSupplyReference());

		// The inventory credit and the payable debit use the same positive cost total, so the two
		// postings balance; both carry the original invoice's supply reference.
		updateAccountsInventory.performBusiness(em);

		AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
				totalCost, AccountsManager.AccountMode.DEBIT, "RET. Supply of " + spack.getItemDescription(),
				Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), inputPack.getAuditTime(), createdBy,
				orderi.getSupplyReference());

		updateAccountsPayable.performBusiness(em);

		// = Clone stockout change to payable entry

		// $$ PAYABLE ENTRY $$

		createVendorPayable(em, user, sitem, itemQty, inputPack.getAuditTime(), orderi.getSupplyReference());

		// add return receipt

		String supplyRef = "RET" + spack.getBatchUniqueTag() + "-" + spack.getItemArrivalCode();

		// The return receipt mirrors the pack with a negative quantity and total cost, so
		// returning 4 gives quantity -4. Every unit price field is set to the cost price.
		NewStockPack arrivalpack = new NewStockPack();

		arrivalpack.setQuantity(invertQty);
		arrivalpack.setBatchUniqueTag(spack.getBatchUniqueTag());

		arrivalpack.setItemDescription(spack.getItemDescription());
		arrivalpack.setBarcode(spack.getBarcode());
		arrivalpack.setType(AuditTypes.RETURNSUPPLIER);

		arrivalpack.setProcessed(Boolean.FALSE);
		arrivalpack.setItemTag(spack.getBarcode());
		arrivalpack.setUnitCartonPrice(costPrice);
		arrivalpack.setUnitPurchasedPrice(costPrice);

		arrivalpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(costPrice.longValue()));

		arrivalpack.setUnitSellingPrice(costPrice);
		arrivalpack.setUnitRetailPrice(costPrice);
		arrivalpack.setUnitForexCostPrice(costPrice);

		arrivalpack.setTotalPurchasedPrice(invertCost);

		arrivalpack.setSupplyReference(supplyRef);
		arrivalpack.setItemArrivalCode(spack.getSupplyReference());

		arrivalpack.setArrivalDate(inputPack.getAuditTime());
		arrivalpack.setNewStockDate(inputPack.getAuditTime());
		arrivalpack.setNewStockTime(inputPack.getAuditTime());

		em.persist(arrivalpack); // so that it can have id

		arrivalpack.setItem(spack.getItem());
		arrivalpack.setSupplier(supplier);

		arrivalpack.setAddedBy(createdBy);
		arrivalpack.setApprovedBy(createdBy);

		arrivalpack.setCategory(item.getHumanName()); // prevent lazyinit on item
		arrivalpack.setVariant(item.getColorName());
		arrivalpack.setItemsize(item.getSizeName());
		arrivalpack.setBrand(item.getLabelName());
		arrivalpack.setClassType(item.getClassType());

		arrivalpack.setPostedQuantity(0D);

		arrivalpack.setCartonQty(item.getQtyPerCarton()); // non essential

		// Looks up a return order by the reference built above: "RET", the batch tag, "-" and the
		// arrival code, so B1 and A9 give RETB1-A9. Repeated returns with the same batch and
		// arrival code therefore gather under one order.
		StoreSupply orderx = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(
				supplyRef).performBusiness(em);

		// The due date is counted from today using the supplier's payable period metric and value.
		Date paymentDue = CommonDateUtils.getDateFromToday(isupplier.getPayablePeriodMetric(),
				isupplier.getPayablePeriodValue());

		System.out.println("Supply Cost: " + invertCost);

		// First return for this reference: a delivered, unpaid order is created whose cost, sales
		// and volume are the negated figures of this return, with one line item.
		if (orderx == null) {

			/* fill blank details as none has been set yet */

			orderx = new StoreSupply();

			orderx.setSupplyReference(supplyRef);

			orderx.setSupplyBatchNo(arrivalpack.getBatchUniqueTag());

			orderx.setLastUpdatedTime(inputPack.getAuditTime());
			orderx.setShippingAddress("");
			orderx.setSupplyNo(supplyRef);

			orderx.setSupplyDate(inputPack.getAuditTime());
			orderx.setOrderDate(inputPack.getAuditTime());
			orderx.setOrderStage("DELIVERED");
			orderx.setPaidFully(Boolean.FALSE);
			orderx.setSupplyItems(new ArrayList<NewStockPack>());
			orderx.setTotalPaidAmount(0L);
			orderx.setTotalSupplyVolume(invertQty);
			orderx.setSupplierName(supplier.getBusinessName());

			orderx.setSupplyCost(invertCost); // Recalculated
			orderx.setSalesPrice(invertSales);
			orderx.setAdjustable(Boolean.FALSE);
			orderx.setPostedPartly(Boolean.TRUE);
			orderx.setPostedToInventory(Boolean.TRUE);

			orderx.setPaymentDueDate(new Date());

			orderx.setBankAccountNo(isupplier.getBankAccountNo());
			orderx.setBankName(isupplier.getBankName());
			orderx.setBankId(isupplier.getBankSortCode());

			orderx.setPaymentDueDate(paymentDue);
			orderx.setInitialPayments(0L);
			orderx.setEnterAsNewEntry(Boolean.FALSE);

			orderx.setLastUpdatedTime(new Date());
			orderx.setApprovedTime(new Date());
			orderx.setExchRate(1f);
			orderx.setCurr(isupplier.getCurrencyCode());

			// The order is persisted before the user and supplier links are set, the same order of
			// steps used for the other new entities here.
			em.persist(orderx);

			orderx.setPreparedBy(createdBy);
			orderx.setApprovedBy(createdBy);

			orderx.setLineItems(1);

			orderx.setSupplier(isupplier);

			arrivalpack.setStoreSupply(orderx);
			arrivalpack.setSupplyReference(supplyRef);
			arrivalpack.setSupplier(isupplier);

		} else { // supply exists

			orderx.setBankAccountNo(isupplier.getBankAccountNo());
			orderx.setBankName(isupplier.getBankName());
			orderx.setBankId(isupplier.getBankSortCode());

			orderx.setPaymentDueDate(paymentDue);

			orderx.setSupplierName(supplier.getBusinessName());

			// For an existing order the negative figures are added, so a supply cost of -1000 plus
			// -250 becomes -1250, and the volume drops by the returned quantity.
			orderx.setSupplyCost(orderx.getSupplyCost() + invertCost); // Recalculated
			orderx.setSalesPrice(orderx.getSalesPrice() + invertSales);
			orderx.setLineItems(orderx.getLineItems() + 1);
			orderx.setTotalSupplyVolume(orderx.getTotalSupplyVolume() + arrivalpack.getQuantity());

			arrivalpack.setStoreSupply(orderx);
			arrivalpack.setSupplyReference(supplyRef);

		}

		orderi.setReturnSupplyRef(orderx.getSupplyReference());
		// The original invoice's return total grows by the positive cost total, for example from 0
		// to 1000, and merge writes the invoice back.
		orderi.setReturnTotal(orderi.getReturnTotal() + totalCost);
		
		em.merge(orderi);

	}
}
