/*
 * Returns stock to a supplier against a supply invoice, and also offers journal-posting helpers
 * for other stock-out reasons. performBusiness walks the items from the IStockDataReducer. Each
 * RETURNSUPPLIER item whose quantity fits both its volume and its invoice pack goes to
 * netInvoicePurchase. That method builds a SalesPack, may cut shop stock, credits inventory,
 * debits payables, records a SupplierPayable and files a negative NewStockPack under a return
 * StoreSupply. Results collect in itemsMaps, badRequestItems and exitState, which the getters
 * expose after performBusiness. performSpecialOperations is a separate entry point that picks
 * postings by AuditTypes.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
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
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.PostAuditForRelease;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class SupplierReturnInvoiceDeductionOperation extends AbstractWriteDataOperation {

	/**
	 * Supplies the items to reduce and, for each 1-based index, the quantity, reduction type,
	 * date, remarks and officer in charge.
	 */
	private final IStockDataReducer stockReducer;
	/**
	 * Fallback user for getEntryKey when the reducer names no officer in charge.
	 */
	private final UserKeys entryOfficer;
	private final UserKeys approvalOfficer;
	/**
	 * Used as the batch reference on every journal posting made by the per-type helpers.
	 */
	private final String stockOutBatchId;
	/**
	 * Date stamped on postings, exit records, label queues and return arrival packs;
	 * addUpToPurchase uses the current time instead.
	 */
	private final Date stockoutDate;
	/**
	 * In performSpecialOperations a non-null supplier routes RETURNSUPPLIER through
	 * addUpToPurchase. netInvoicePurchase and createVendorPayable reload it by id, so it must be
	 * set before performBusiness.
	 */
	private Supplier supplier;
	/**
	 * Invoice whose stock packs are returned. performBusiness reads its id for every accepted
	 * item, and netInvoicePurchase merges it.
	 */
	private StoreSupply supplyInvoice;
	/**
	 * When set to ON_STOCK or INTERNAL, overrides the item's own raw material management type for
	 * RAW_PROCESSING.
	 */
	private String rawMaterialModel;
	/**
	 * Collects the views rejected by performBusiness, each with its comment set to the error
	 * state.
	 */
	private List<ShopItemView> badRequestItems;
	/**
	 * When true, netInvoicePurchase always takes the deducting path, even if the batch, supplier
	 * or pending-type checks fail.
	 */
	private Boolean reduce;
	/**
	 * Holds the last error state written by performBusiness. Later items overwrite it, so it
	 * reflects only the most recent problem.
	 */
	private String exitState;
	/**
	 * Reset to zero at the start of performBusiness.
	 */
	private Long totalCostPrice;
	/**
	 * Maps each processed view to the SalesPack built for it. It is null until performBusiness
	 * creates it.
	 */
	private Map<ShopItemView, SalesPack> itemsMaps;

	/**
	 * 
	 * @param key             - Exactly who created this entry.
	 * @param removalType     - IStockDataReducer interface that will provide necessary data.
	 * @param delegateId
	 * @param stockoutDate
	 * @param approvalOfficer
	 * @param supplier
	 * @param supplyInvoice
	 * @param reduce
	 */
	public SupplierReturnInvoiceDeductionOperation(final UserKeys key, final IStockDataReducer removalType,
			final String delegateId, final Date stockoutDate, final UserKeys approvalOfficer, 
			final Supplier supplier, StoreSupply supplyInvoice, Boolean reduce) {
		this.stockReducer = removalType;
		this.entryOfficer = key;
		this.approvalOfficer = approvalOfficer;
		this.stockOutBatchId = delegateId;
		this.stockoutDate = stockoutDate;
		this.supplier = supplier;
		this.supplyInvoice = supplyInvoice;
		// Starts empty so performBusiness can append rejected items without a null check.
		this.badRequestItems = new ArrayList<>();
		this.reduce = reduce;
	}

	/**
	 * Chooses the journal postings for one stock-out by audit type. Each helper computes the total
	 * as cty times itemQty through CommonMathsUtil.multiply. For example, DAMAGED_GOODS for 3
	 * units at cost 200 credits inventory by 600 and debits wasted goods by 600. Types not listed
	 * fall to default and post nothing.
	 */
	public void performSpecialOperations(final ShopItemView shopitem,
			final SalesPack pack, final Double itemQty, final Long cty,
			final ShopItem item, final AuditTypes atype, final EntityManager em) throws Exception {
		switch (atype) {
		// Treated as stock that was never really held: inventory and payables are adjusted, and
		// any auto-managed raw materials are added back.
		case WRONG_INVENTORY:
			postAccounts(itemQty, cty, item, atype, em);
			postPayable(itemQty, cty, item, atype, em);
			revertRawMaterialsUsed(itemQty, item, em);
			break;
		case STOLEN:
		case MISSING:
		case DAMAGED_GOODS:
			postAccounts(itemQty, cty, item, atype, em);
			postWastedCostsExpenses(itemQty, cty, item, atype, em);
			break;
		case GIFT_ITEMS:
			postAccounts(itemQty, cty, item, atype, em);
			postNormalCostsExpenses(itemQty, cty, item, atype, em);
			break;
		case DELEGATED:
			postDelegates(itemQty, cty, item, atype, em);
			break;
		// Same postings as damaged goods, plus a label print queue entry for the expired quantity.
		case EXPIRED:
			postAccounts(itemQty, cty, item, atype, em);
			postWastedCostsExpenses(itemQty, cty, item, atype, em);
			createLabelQueues(itemQty, item, atype, em);
			break;
		case CONSUMED:
			postAccounts(itemQty, cty, item, atype, em);
			postNormalCostsExpenses(itemQty, cty, item, atype, em);
			break;
		// With a supplier known, the return becomes a negative arrival on a return order. Without
		// one, it is handled like wrong inventory.
		case RETURNSUPPLIER:	
			if(this.supplier != null) {
				addUpToPurchase(shopitem, pack, itemQty, cty, item, em);
			} else {
				postAccounts(itemQty, cty, item, atype, em);
				postPayable(itemQty, cty, item, atype, em);
				revertRawMaterialsUsed(itemQty, item, em);
			}
			break;
		case RENTED_OUT:
			postAccounts(itemQty, cty, item, atype, em);
			postRentedExpenses(itemQty, cty, item, atype, em);
			break;
		// The breaks inside the model checks leave the switch early, so the item's own type is
		// read only when rawMaterialModel is null or holds some other value.
		case RAW_PROCESSING:
			if (this.rawMaterialModel != null) {
				if(this.rawMaterialModel.equalsIgnoreCase("ON_STOCK")) {
					postRawMaterials(itemQty, cty, item, atype, em);
					break;
				} else if(this.rawMaterialModel.equalsIgnoreCase("INTERNAL")) {
					postRawProcessedMaterials(itemQty, cty, item, atype, em);
					break;
				}
			}
			// A null or unrecognised management type on the item falls back to ordinary
			// consumption: credit inventory, debit cost of goods.
			String rawManaType = item.getRawMaterialManType();
			System.out.println("Raw type: " + rawManaType);
			if (rawManaType != null && rawManaType.equalsIgnoreCase("ON_STOCK")) {				
				postRawMaterials(itemQty, cty, item, atype, em);
			} else if (rawManaType != null && rawManaType.equalsIgnoreCase("INTERNAL")) {				
				postRawProcessedMaterials(itemQty, cty, item, atype, em);
			}
			else{
				postAccounts(itemQty, cty, item, atype, em);
				postNormalCostsExpenses(itemQty, cty, item, atype, em);
			}
			break;
		default:
			break;
		}
	}

	public String getRawMaterialModel() {
		return rawMaterialModel;
	}

	public void setRawMaterialModel(String rawMaterialModel) {
		this.rawMaterialModel = rawMaterialModel;
	}

	/**
	 * Asks the reducer for its officer with a null argument and falls back to entryOfficer. Every
	 * posting and the lookups in performBusiness use this user, so at least one of the two must be
	 * non-null.
	 */
	public UserKeys getEntryKey() {
		UserKeys officer = this.stockReducer.getOfficerInCharge(null);
		return (officer != null) ? officer : this.entryOfficer;
	}

	public IStockDataReducer getStockReducer() {
		return stockReducer;
	}

	public void postDelegates(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {

	}

	/**
	 * Turns the parsed raw material map into views carrying barcodes and processing volumes, via
	 * CompositionBuilderOperation.
	 */
	private List<ShopItemView> compose(final EntityManager em, final Map<String, String> rawMatMap) throws Exception {
		return new CompositionBuilderOperation(rawMatMap).compose(em);
	}

	/**
	 * Puts raw materials back into stock when a finished item is reversed. It parses the item's
	 * description tag set into a raw material map, composes views from it, and for each raw
	 * material adds revert_volume times its processing volume as an UNDO_RAW_MATERIAL pack. For
	 * example, reverting 4 units with a processing volume of 0.5 adds back 2. It returns without
	 * effect unless auto-management is on, the type is ON_STOCK and the tag set and map are
	 * non-empty.
	 */
	private void revertRawMaterialsUsed(final Double revert_volume, final ShopItem it, final EntityManager em) throws Exception {
		if(!it.getAutoManageRawMaterials()) {
			return ;
		}

		String rawManaType = it.getRawMaterialManType();

		if ((rawManaType != null) && (rawManaType.equalsIgnoreCase("ON_STOCK"))) {
			final String rawMatDescSet = it.getDescriptionTagSet();
			if (rawMatDescSet == null) {
				return ;
			} else {
				if(rawMatDescSet.isEmpty()) {
					return ;
				}
			}
			Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
			if (rawMatMap.isEmpty()) {
				return ;
			}

			final List<ShopItemView> items = compose(em, rawMatMap);
			for (final ShopItemView rawPcsItem : items) {
				final Double rawQty = CommonMathsUtil.multiply(revert_volume, rawPcsItem.getProcessingVolume());
				// A zero product, from a zero volume or a zero processing volume, is skipped so
				// that no empty stock pack is added.
				if (rawQty.doubleValue() == 0D) {
					continue;
				}
				// The fresh entity supplies the expiry date, picture link and supplier email for
				// the new pack.
				final ShopItem rawItem = rawPcsItem.loadFreshItemObject(em);
				
				final AddNewStockPackOperation addOperation = new AddNewStockPackOperation(this.getEntryKey(), this.approvalOfficer,
						getRawComposeReturn(rawPcsItem, rawQty, rawItem), AuditTypes.UNDO_RAW_MATERIAL,
						rawPcsItem, "Reverted Raw Materials", this.stockoutDate, rawPcsItem.getBarcode());
				addOperation.performBusiness(em);
			}

		}
	}

	/**
	 * Builds an already approved pack that needs no audit, holding qtyToAddOrReturn with zero
	 * posted quantity. Prices and naming come from the view, and all three dates use stockoutDate.
	 */
	private NewStockPack getRawComposeReturn(final ShopItemView view, final Double qtyToAddOrReturn, final ShopItem rawit) {
		final NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
		newInventoryPack.setPostedQuantity(0D);
		newInventoryPack.setExpireDate(rawit.getExpireDate());
		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(this.stockoutDate);
		newInventoryPack.setArrivalDate(this.stockoutDate);
		newInventoryPack.setNewStockTime(this.stockoutDate);
		final Double purchasedQty = qtyToAddOrReturn;
		boolean mustAudit = false;

		Global.log(this, "Requires Audit..." + mustAudit);
		newInventoryPack.setRequiresAudit(mustAudit);
		newInventoryPack.setApproved(true);
		newInventoryPack.setQuantity(purchasedQty);
		newInventoryPack.setCategory(view.getHumanName());
		newInventoryPack.setVariant(view.getColorName());
		newInventoryPack.setItemsize(view.getSizeName());
		newInventoryPack.setBrand(view.getLabelName());
		newInventoryPack.setClassType(view.getClassType());
		newInventoryPack.setComesInCarton(view.getComesInCarton());
		newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		// Keeps a BigDecimal copy of the same view cost beside the Long price.
		newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(view.getCostPrice()));
		newInventoryPack.setUnitCartonPrice(view.getUnitBulkPrice());

		newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);
		newInventoryPack.setPictureUrl(rawit.getPictureFileLink());
		newInventoryPack.setSupplierEmail(rawit.getSupplierEmail());
		return newInventoryPack;
	}

	/**
	 * Posts for the cost of raw materials.
	 *
	 * @param itemQty
	 * @param cty
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postRawMaterials(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {
		// Moves cost from inventory into the cost of raw materials. Both sides carry cty times
		// itemQty, so they balance.
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
		AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		creditPosting.performBusiness(em);
		AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);

		debitPosting.performBusiness(em);
	}

	/**
	 * Credits the raw material account for raw items, otherwise the inventory account.
	 * @param itemQty
	 * @param cty
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postRawProcessedMaterials(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {
		// Posts only the credit side, choosing the raw material account for raw items and
		// inventory for the rest.
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
		if (item.isRaw()) {
			AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL,
					totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
					String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
			creditPosting.performBusiness(em);
		} else {
			AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
					totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
					String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
			creditPosting.performBusiness(em);
		}
	}

	/**
	 * Debits the payables adjustment account by cty times itemQty. The account comes from
	 * ShopAccountType, not from the item's supplier.
	 */
	public void postPayable(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {
		final Supplier supply = item.getSupplier();
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);
		final String outEx = L.say("#1 units of #2 #3.", itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName());
		final AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		payablePosting.performBusiness(em);
	}

	/**
	 * Only credits inventory. Every caller in performSpecialOperations follows it with a helper
	 * that makes the matching debit.
	 */
	public void postAccounts(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName());

		AccountsPostingOperation creditPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		creditPosting.performBusiness(em);
	}

	/**
	 * Records a return against the current supplier without a deduction check. The reference is
	 * "RET" plus the invoice reference, or "RET" plus batch code and supplier id when there is no
	 * invoice. A NewStockPack with negated quantity and cost goes under a return StoreSupply
	 * looked up or created by that reference. Then inventory is credited and accounts payable
	 * debited by the positive total. For example, 5 units at 120 with shelf price 150 give
	 * quantity -5, cost -600, sales -750 and postings of 600.
	 */
	private void addUpToPurchase(final ShopItemView sitem, final SalesPack spack, 
			final Double itemQty, final Long cty, final ShopItem item, final EntityManager em) throws Exception {
		// Reloaded by id so the user is a managed entity when set on the order.
		final UserKeys createdBy = em.find(UserKeys.class, getEntryKey().getId());
		final Double invertQty = -itemQty;
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);
		final Long invertCost = -totalCost;
		final Long salePrice = spack.getUnitShelfPrice();
		final Long totalSales = CommonMathsUtil.multiply(salePrice, itemQty);
		final Long invertSales = -totalSales; 
		final Supplier isupplier = em.find(Supplier.class, supplier.getId());
		String supplyRef;
		if(supplyInvoice != null)
			supplyRef = "RET" + supplyInvoice.getSupplyReference();
		else
			supplyRef = "RET" + spack.getBatchCode() + "" + supplier.getId();

		NewStockPack arrivalpack = new NewStockPack();
		arrivalpack.setQuantity(invertQty);
		arrivalpack.setCartonQty(item.getQtyPerCarton());
		arrivalpack.setBatchUniqueTag(spack.getBatchCode());
		arrivalpack.setItemDescription(spack.getItemDescription());
		arrivalpack.setBarcode(item.getBarCode());
		arrivalpack.setType(AuditTypes.RETURNSUPPLIER);
		arrivalpack.setProcessed(false);
		arrivalpack.setItemTag(item.getBarCode());
		arrivalpack.setUnitCartonPrice(cty);
		arrivalpack.setUnitPurchasedPrice(cty);
		arrivalpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(cty));
		// Every unit price on the return pack is the unit cost cty, including selling and retail.
		arrivalpack.setUnitSellingPrice(cty);
		arrivalpack.setUnitRetailPrice(cty);
		arrivalpack.setUnitForexCostPrice(cty);
		arrivalpack.setTotalPurchasedPrice(invertCost);
		arrivalpack.setSupplyReference(supplyRef);
		arrivalpack.setArrivalDate(new Date());
		arrivalpack.setNewStockDate(new Date());
		arrivalpack.setNewStockTime(new Date());
		System.out.println("Comment: " + sitem.getComment());
		arrivalpack.setRemarks(sitem.getComment());

		// Relations are set after persist. They still reach the database because the pack is
		// managed by then.
		em.persist(arrivalpack);
		arrivalpack.setItem(item);
		arrivalpack.setSupplier(supplier);

		// Looking the order up by reference lets repeated returns under the same reference add to
		// one order.
		StoreSupply order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef)
				.performBusiness(em);
		// Due date is counted from today using the supplier's payable period metric and value.
		final Date paymentDue = CommonDateUtils.getDateFromToday(isupplier.getPayablePeriodMetric(), isupplier.getPayablePeriodValue());
		if (order == null) {
			order = new StoreSupply();
			order.setSupplyReference(supplyRef);
			order.setSupplyBatchNo(arrivalpack.getBatchUniqueTag());
			order.setLastUpdatedTime(new Date());
			order.setShippingAddress("");
			order.setSupplyNo(supplyRef);
			order.setSupplyDate(new Date());
			order.setOrderDate(new Date());
			order.setOrderStage("DELIVERED");
			order.setPaidFully(false);
			order.setSupplyItems(new ArrayList<>());
			order.setTotalPaidAmount(0L);
			order.setTotalSupplyVolume(invertQty);
			order.setSupplierName(supplier.getBusinessName());
			order.setSupplyCost(invertCost);
			order.setSalesPrice(invertSales);
			order.setPostedPartly(true);
			order.setPostedToInventory(true);
			if(supplyInvoice != null)
				order.setInvoiceParentRef(supplyInvoice.getSupplyReference());
			order.setPaymentDueDate(new Date());
			order.setBankAccountNo(isupplier.getBankAccountNo());
			order.setBankName(isupplier.getBankName());
			order.setBankId(isupplier.getBankSortCode());
			order.setPaymentDueDate(paymentDue);

			order.setInitialPayments(0L);
			order.setEnterAsNewEntry(false);
			order.setLastUpdatedTime(new Date());
			order.setApprovedTime(new Date());
			order.setExchRate(1.0f);
			order.setCurr(isupplier.getCurrencyCode());

			em.persist(order);
			order.setPreparedBy(createdBy);
			order.setApprovedBy(createdBy);
			order.setLineItems(1);
			order.setSupplier(isupplier);

			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);
		} else {
			order.setBankAccountNo(isupplier.getBankAccountNo());
			order.setBankName(isupplier.getBankName());
			order.setBankId(isupplier.getBankSortCode());
			order.setPaymentDueDate(paymentDue);
			order.setSupplierName(supplier.getBusinessName());

			// Adds negative amounts, so each further return makes the order's cost, sales and
			// volume more negative and increases its line count by one.
			order.setSupplyCost(order.getSupplyCost() + invertCost);
			order.setSalesPrice(order.getSalesPrice() + invertSales);
			order.setLineItems(order.getLineItems() + 1);
			order.setTotalSupplyVolume(order.getTotalSupplyVolume() + arrivalpack.getQuantity());
			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);
		}

		// These postings carry the supplier's store account number and the return reference
		// instead of the item id and stockOutBatchId.
		final AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, "RET. Supply of " + item.getItemDescription(), Supplier.class,
				supplier.getId(), supplier.getStoreAccountNo(), arrivalpack.getNewStockTime(), createdBy, supplyRef);
		updateAccountsInventory.performBusiness(em);
		final AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
				totalCost, AccountsManager.AccountMode.DEBIT, "RET. Supply of " + item.getItemDescription(), Supplier.class,
				supplier.getId(), supplier.getStoreAccountNo(), arrivalpack.getNewStockTime(), createdBy, supplyRef);
		updateAccountsPayable.performBusiness(em);
	}

	/**
	 * Posts a stock return to the supplier against the inventory and payable accounts.
	 * @param itemQty
	 * @param cty
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postStockReturnAccount(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {
		// Posts the same inventory credit and payable debit pair as a supplier return, dated
		// stockoutDate and referenced by stockOutBatchId. It reads supplier, so supplier must be
		// non-null.
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);  
		final AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, "Return of " + item.getItemDescription(), Supplier.class,
				this.supplier.getId(), this.supplier.getStoreAccountNo(), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		updateAccountsInventory.performBusiness(em);
		final AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
				totalCost, AccountsManager.AccountMode.DEBIT, "Return of " + item.getItemDescription(), Supplier.class,
				this.supplier.getId(), this.supplier.getStoreAccountNo(), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		updateAccountsPayable.performBusiness(em);
	}

	/**
	 * Debits cost of goods by cty times itemQty with a carton-opened narrative. It makes no credit
	 * of its own.
	 */
	public void postCartonOpened(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {

		final String outEx = L.say("#1 units of Carton #2 Opened", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);  
		final AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		debitPosting.performBusiness(em);
	}

	/**
	 * Debits the wasted goods account. It pairs with postAccounts for stolen, missing, damaged and
	 * expired stock.
	 */
	public void postWastedCostsExpenses(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {

		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);  

		final AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		debitPosting.performBusiness(em);
	}

	/**
	 * Debit side for gifted, consumed and unclassified raw processing stock. It pairs with the
	 * inventory credit from postAccounts.
	 */
	public void postNormalCostsExpenses(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {

		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);  

		// The debit goes to the cost of goods account.
		final AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, 
				ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		debitPosting.performBusiness(em);
	}

	/**
	 * Debits the rented goods account. It pairs with postAccounts for rented-out stock.
	 */
	public void postRentedExpenses(final Double itemQty, final Long cty, final ShopItem item,
			AuditTypes atype, final EntityManager em) throws Exception {

		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
		final Long totalCost = CommonMathsUtil.multiply(cty, itemQty);  
		final AccountsPostingOperation debitPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_RENTED_ACCOUNT,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.stockoutDate, this.getEntryKey(), this.stockOutBatchId);
		debitPosting.performBusiness(em);
	}

	/**
	 * Creates the label queues
	 *
	 * @param itemQty
	 * @param item
	 * @param atype
	 * @param em
	 */
	public void createLabelQueues(final Double itemQty, final ShopItem item, AuditTypes atype, final EntityManager em) {
		// Queues an unprinted label entry for the item's internal barcode. The quantity is
		// truncated by intValue, so 2.7 units queue 2 labels.
		final LabelPrintSchedule printSchedule = new LabelPrintSchedule();
		printSchedule.setAtype(atype);
		printSchedule.setItemDescription(item.getItemDescription());
		printSchedule.setItemBarCode(item.getInternalBarcode());
		printSchedule.setPrinted(false);
		printSchedule.setQuantity(itemQty.intValue());
		printSchedule.setSetDate(this.stockoutDate);
		printSchedule.setComments(atype.getSimpleDisplayName());
		em.persist(printSchedule);
	}

	public String getExitState() {
		return exitState;
	}

	public Long getTotalCostPrice() {
		return totalCostPrice;
	}

	public Map<ShopItemView, SalesPack> getItemsMaps() {
		return itemsMaps;
	}

	/**
	 * Read by netInvoicePurchase for the strict inventory policy flag.
	 */
	private HarmonySettings salesSettings = new HarmonySettings();
	
	/**
	 * Returns part of one invoice pack. If reduce is false and a check fails, it builds a
	 * SalesPack in memory only and leaves stock alone. Otherwise it persists the pack, lowers
	 * stock and posts an audit release. Both paths then merge the invoice, post an inventory
	 * credit and a payable debit, create a SupplierPayable, and add a negative arrival pack under
	 * a return order whose reference is "RET" plus batch tag, "-" and arrival code.
	 */
	private void netInvoicePurchase(StoreSupply order, NewStockPack spack, ShopItemView item, final Double itemQty,
			String comment, final EntityManager em) throws Exception {

		final Long costPrice = spack.getUnitPurchasedPrice();
		System.out.println("Quantity to return: " + itemQty);
		final Double invertQty = -itemQty;
		// Cost comes from the invoice pack's unit purchase price. For 4 units at 250 the postings
		// carry 1000, and the return order gets -1000 cost and -4 volume.
		final Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		final Long invertCost = -totalCost;
		final Long salePrice = costPrice;
		final Long totalSales = CommonMathsUtil.multiply(salePrice, itemQty);
		final Long invertSales = -totalSales; 
		final Supplier isupplier = em.find(Supplier.class, supplier.getId());
		final UserKeys createdBy = em.find(UserKeys.class, entryOfficer.getId()); 
		final ShopItem sitem = em.find(ShopItem.class, item.getItemId()); 
		// A pessimistic write lock holds the item row so its volume cannot change between the read
		// and the deduction below.
		em.lock(sitem, LockModeType.PESSIMISTIC_WRITE);
		final UserKeys approvedBy = em.find(UserKeys.class, approvalOfficer.getId());
		Supplier entrySupplier = new LoadSupplierForNewStockPackOperation(spack).performBusiness(em); 
		boolean confirmsupplier = sitem.getSupplier().getId().equals(entrySupplier.getId());
		System.out.println("Invoice No: ");
		// The view must match the invoice pack on batch tag, and the item's parent batch must
		// match the pack's arrival code.
		boolean deductCurrentLevels = item.getBatchCode().equalsIgnoreCase(spack.getBatchUniqueTag());
		boolean deductCurrentLevels2 = sitem.getParentBatchNo().equalsIgnoreCase(spack.getItemArrivalCode());
		// The pack stores its type as a string, so it is converted before comparing with
		// NEW_STOCK_PENDING.
		AuditTypes returnatpe = AuditTypes.valueOfStr(spack.getType());

		//Confirm that the item being reduced is correct
		if(!reduce && (!deductCurrentLevels || !confirmsupplier || 
				!deductCurrentLevels2 || returnatpe == AuditTypes.NEW_STOCK_PENDING)) {
			AuditTypes atype = AuditTypes.RETURNSUPPLIER;
			// This pack is never persisted or linked to the item. It only records in itemsMaps
			// what the return would have been.
			SalesPack pack = new SalesPack();
			pack.setQuantity(itemQty);
			pack.setExitTime(stockoutDate);
			pack.setExitDate(stockoutDate);
			pack.setBarcode(item.getItemTagCode());
			pack.setDelegateId(spack.getBatchUniqueTag());
			
			Long pCost = spack.getUnitPurchasedPrice();
			pack.setUnitItemDiscount(0L);

			pack.setUnitItemPrice(pCost);

			pack.setUnitItemBalanceExlVat(pCost );
			pack.setUnitItemVatAmount(0L);
			pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
			pack.setUnitItemBalanceSalePlusVat(pCost);
			pack.setUnitCostPrice(pCost);
			pack.setLastUpdatedTime(new Date());
			pack.setItemDescription(sitem.getItemDescription());

			pack.setTaxable(Boolean.FALSE);			
			pack.setVatIncluded(Boolean.TRUE);
			pack.setVatPercent(0f);
			pack.setBarcode(item.getBarcode());
			pack.setCacheDesc(sitem.getCacheDesc());
			pack.setCategoryTagId(sitem.getCategoryTagId());
			pack.setParentbarCode(sitem.getParentBarCode());

			pack.setAuditType(atype);
			pack.setPromotion(comment);
			pack.setRemarks(comment);
			pack.setStoreCode(sitem.getStoreCode());
			pack.setBatchCode(item.getBatchCode());
			itemsMaps.put(item, pack);
		}
		else {
			sitem.setLastModifiedBy(createdBy);
						
			Double qtyReduced = itemQty;
			AuditTypes atype = AuditTypes.RETURNSUPPLIER;
			SalesPack pack = new SalesPack();
			pack.setQuantity(qtyReduced);
			pack.setExitTime(stockoutDate);
			pack.setExitDate(stockoutDate);
			pack.setBarcode(item.getItemTagCode());
			pack.setDelegateId(spack.getBatchUniqueTag());
			
			Long pCost = spack.getUnitPurchasedPrice();
			pack.setUnitItemDiscount(0L);

			pack.setUnitItemPrice(pCost);

			pack.setUnitItemBalanceExlVat(pCost );
			pack.setUnitItemVatAmount(0L);
			pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
			pack.setUnitItemBalanceSalePlusVat(pCost);
			pack.setUnitCostPrice(pCost);
			pack.setLastUpdatedTime(new Date());
			pack.setItemDescription(sitem.getItemDescription());

			pack.setTaxable(Boolean.FALSE);			
			pack.setVatIncluded(Boolean.TRUE);
			pack.setVatPercent(0f);
			pack.setBarcode(item.getBarcode());
			pack.setCacheDesc(sitem.getCacheDesc());
			pack.setCategoryTagId(sitem.getCategoryTagId());
			pack.setParentbarCode(sitem.getParentBarCode());

			pack.setAuditType(atype);
			pack.setPromotion(comment);
			pack.setRemarks(comment);
			pack.setBatchCode(item.getBatchCode());
			pack.setStoreCode(sitem.getStoreCode());

			// Persisted before the links to item and officers are set; changes to the managed pack
			// are still saved.
			em.persist(pack);

			pack.setItem(sitem);
			pack.setApprovedBy(approvedBy);
			pack.setAssignedTo(createdBy);
			
			Double qtyToReduce = pack.getQuantity();

			// Pre-order and service items deduct from the flow report count without a floor, so
			// their stored volume can go negative.
			if (sitem.getSupportPreOrder() || item.isServices()) {
				Double currentCount = item.getVolumeBasedOnFlowReport(em);
				sitem.setVolumeInStore(currentCount - qtyToReduce);
			} else {
				// Strict policy, on by default, deducts only when the flow count covers the
				// return. For example, flow 3 and return 5 leave stock unchanged and record 5 as
				// added volume on the view.
				boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);
				if (enablestrict) {
					Double currentCount = item.getVolumeBasedOnFlowReport(em);
					if ((currentCount >= qtyToReduce)) {
						sitem.setVolumeInStore(currentCount - qtyToReduce);
					} else {
						item.setAddedVolume(qtyToReduce);
					}
				} else {
					// Without strict policy the stored volume is used, and a shortfall simply
					// skips the deduction.
					Double currentCount = sitem.getVolumeInStore();
					if ((currentCount >= qtyToReduce)) {
						sitem.setVolumeInStore(currentCount - qtyToReduce);
					}
				}
			}

			sitem.setLastUpdatedTime(new Date());
			// The size's present quantity is always reduced by the full returned amount, even when
			// the store volume above was left unchanged.
			ItemSize size = sitem.getItemSize();
			size = em.find(ItemSize.class, size.getId());
			size.setPresentQty(size.getPresentQty() - pack.getQuantity());

			new PostAuditForRelease(pack, approvedBy, spack).performBusiness(em);
			item.setAuditedVolume(0D);
			item.setConcludedAudit(true);
			item.setLastAuditOk(true);
			itemsMaps.put(item, pack);
		}

		// Here order is the supply invoice. The merge saves its new update time before order is
		// reused for the return order below.
		order.setLastUpdatedTime(new Date());
		em.merge(order);
		final AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, "RET. Supply of " + spack.getItemDescription(), Supplier.class,
				supplier.getId(), supplier.getStoreAccountNo(), this.stockoutDate, createdBy, order.getSupplyReference());
		updateAccountsInventory.performBusiness(em);
		final AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
				totalCost, AccountsManager.AccountMode.DEBIT, "RET. Supply of " + spack.getItemDescription(), Supplier.class,
				supplier.getId(), supplier.getStoreAccountNo(), this.stockoutDate, createdBy, order.getSupplyReference());
		updateAccountsPayable.performBusiness(em);
		// The vendor payable is filed under the invoice reference, with zero unit prices and the
		// returned quantity.
		createVendorPayable(em, createdBy, sitem, 
				itemQty, this.stockoutDate, order.getSupplyReference());

		String supplyRef = "RET" + spack.getBatchUniqueTag() + "-"+spack.getItemArrivalCode();
		NewStockPack arrivalpack = new NewStockPack();
		arrivalpack.setQuantity(invertQty);
		arrivalpack.setCartonQty(item.getQtyPerCarton());
		arrivalpack.setBatchUniqueTag(spack.getBatchUniqueTag());
		arrivalpack.setItemDescription(spack.getItemDescription());
		arrivalpack.setBarcode(spack.getBarcode());
		arrivalpack.setType(AuditTypes.RETURNSUPPLIER);
		arrivalpack.setItemTag(spack.getBarcode());
		arrivalpack.setUnitCartonPrice(costPrice);
		arrivalpack.setUnitPurchasedPrice(costPrice);
		arrivalpack.setUnitSellingPrice(costPrice);
		arrivalpack.setUnitRetailPrice(costPrice);
		arrivalpack.setUnitForexCostPrice(costPrice);
		arrivalpack.setTotalPurchasedPrice(invertCost);
		arrivalpack.setSupplyReference(supplyRef);
		arrivalpack.setItemArrivalCode(spack.getSupplyReference());
		arrivalpack.setArrivalDate(this.stockoutDate);
		arrivalpack.setNewStockDate(this.stockoutDate);
		arrivalpack.setNewStockTime(this.stockoutDate);

		em.persist(arrivalpack);
		arrivalpack.setItem(spack.getItem());
		arrivalpack.setSupplier(supplier);

		// Replaces order with the return order for this batch and arrival code, creating it if
		// absent.
		order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef)
				.performBusiness(em);
		final Date paymentDue = CommonDateUtils.getDateFromToday(isupplier.getPayablePeriodMetric(), isupplier.getPayablePeriodValue());
		System.out.println("Supply Cost: " + invertCost);
		if (order == null) {
			order = new StoreSupply();
			order.setSupplyReference(supplyRef);
			order.setSupplyBatchNo(arrivalpack.getBatchUniqueTag());
			order.setLastUpdatedTime(stockoutDate);
			order.setShippingAddress("");
			order.setSupplyNo(supplyRef);
			order.setSupplyDate(stockoutDate);
			order.setOrderDate(stockoutDate);
			order.setOrderStage("DELIVERED");
			order.setPaidFully(false);
			order.setSupplyItems(new ArrayList<>());
			order.setTotalPaidAmount(0L);
			order.setTotalSupplyVolume(invertQty);
			order.setSupplierName(supplier.getBusinessName());
			order.setSupplyCost(invertCost);
			// Sales price is set to the negated cost, since this method values returns at cost.
			order.setSalesPrice(invertCost);
			order.setAdjustable(false);
			order.setPostedPartly(true);
			order.setPostedToInventory(true);
			order.setPaymentDueDate(new Date());
			order.setBankAccountNo(isupplier.getBankAccountNo());
			order.setBankName(isupplier.getBankName());
			order.setBankId(isupplier.getBankSortCode());
			order.setPaymentDueDate(paymentDue);

			order.setInitialPayments(0L);
			order.setEnterAsNewEntry(false);
			order.setLastUpdatedTime(new Date());
			order.setApprovedTime(new Date());
			order.setExchRate(1.0f);
			order.setCurr(isupplier.getCurrencyCode());

			em.persist(order);
			order.setPreparedBy(createdBy);
			order.setApprovedBy(createdBy);
			order.setLineItems(1);
			order.setSupplier(isupplier);

			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);
		} else {
			order.setBankAccountNo(isupplier.getBankAccountNo());
			order.setBankName(isupplier.getBankName());
			order.setBankId(isupplier.getBankSortCode());
			order.setPaymentDueDate(paymentDue);
			order.setSupplierName(supplier.getBusinessName());

			order.setSupplyCost(order.getSupplyCost() + invertCost);
			// Both cost and sales grow by the same negative cost, so on an order built only by
			// this method they stay equal.
			order.setSalesPrice(order.getSalesPrice() + invertCost);
			order.setLineItems(order.getLineItems() + 1);
			order.setTotalSupplyVolume(order.getTotalSupplyVolume() + arrivalpack.getQuantity());
			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);
		}
	}

	/**
	 * Records a RETURNSUPPLIER SupplierPayable for volume units. The invoice number is batchNo,
	 * and every unit price is zero. The supplier and user are reloaded by id so the managed
	 * instances are linked.
	 */
	private SupplierPayable createVendorPayable(final EntityManager em,
			final UserKeys user, final ShopItem item, 
			final Double volume, final Date date, String batchNo) throws Exception {
		UserKeys createdBy = em.find(UserKeys.class, user.getId());
		final Supplier isupplier = em.find(Supplier.class, this.supplier.getId());
		final SupplierPayable payable = new SupplierPayable();
		payable.setBarcode(item.getBarCode());
		payable.setBatchCode(item.getBatchNo());
		payable.setItemDescription(item.getItemDescription());
		payable.setParentbarCode(item.getParentBarCode());
		payable.setSalesInvoiceNo(batchNo);

		payable.setQuantity(volume);
		payable.setUnitCostPrice(0L);
		payable.setUnitItemBalanceExlVat(0L);
		payable.setUnitItemBalanceSalePlusVat(0L);
		payable.setUnitItemDiscount(0L);
		payable.setUnitItemPrice(0L);
		payable.setUnitItemVatAmount(0L);
		payable.setUnitShelfPrice(0L);
		payable.setStoreCode(item.getStoreCode());
		payable.setSalesDate(date);
		payable.setSalesTime(date);
		payable.setLastUpdatedTime(new Date());
		payable.setEventType(AuditTypes.RETURNSUPPLIER);
		payable.setStaffName(user.getFullname());
		payable.setRemarks("Returned");

		em.persist(payable);
		payable.setItem(item);
		payable.setUser(createdBy);
		payable.setSupplier(isupplier);
		System.out.println("Supplier payable: " + payable);
		return payable;
	}
	
	/**
	 * Processes every item from the reducer in order, passing a 1-based index with each call. Only
	 * RETURNSUPPLIER items with 0 <= quantity <= view volume are considered; others are passed
	 * over without being marked bad. The invoice pack for the item is then loaded, and the
	 * quantity must not exceed that pack's quantity. For example, with volume 10 and pack 6, a
	 * return of 8 passes the first test and fails the second, so nothing is done.
	 */
	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		HarmonySettings settings = new HarmonySettings();

		final List<ShopItemView> viewList = this.stockReducer.getItemsReduced();

		System.out.println(viewList.size());

		// Incremented before use, so the first item is queried as index 1.
		int i = 0;
		totalCostPrice = 0L;
		// Recreated on each run, so results from an earlier call are discarded.
		itemsMaps = new HashMap<>();
		for (final ShopItemView item : viewList) {
			i += 1;

			final ShopItem sitem = em.find(ShopItem.class, item.getItemId()); 
			final UserKeys keys = em.find(UserKeys.class, this.getEntryKey().getId());
			final UserKeys approvedBy = em.find(UserKeys.class, this.approvalOfficer.getId());
			// Last modifier is set for every listed item, including ones later skipped.
			sitem.setLastModifiedBy(keys);

			final Double qtyReduced = this.stockReducer.getQtyReduced(i, item);
			final AuditTypes atype = this.stockReducer.getReductionType(i, item);

			if (qtyReduced >= 0D && qtyReduced <= item.getVolume() && atype == AuditTypes.RETURNSUPPLIER) {
				final Date exitDate = this.stockReducer.getReductionDate(i, item);
				// A missing exit date rejects the item into badRequestItems and moves on to the
				// next.
				if (exitDate == null) {
					exitState = "DATE ERROR";
					item.setComment(exitState);
					item.setLastAuditOk(false);
					this.badRequestItems.add(item);
					continue;	
				}
				else if (atype == null) {
					exitState = "STATE ERROR";
					item.setComment(exitState);
					item.setLastAuditOk(false);
					this.badRequestItems.add(item);
					continue;
				} 
				else {
					String remarks = this.stockReducer.getRemarks(i, item);
					// Missing remarks do not reject the item. It is returned with the remark
					// "Returned" and its comment flagged REMARK ERROR.
					if(remarks == null) {
						remarks = "Returned";
						exitState = "REMARK ERROR";
						item.setComment(exitState);
					}

					// Finds the pack this item arrived in under the current supply invoice.
					// supplyInvoice must be non-null here.
					NewStockPack spack = new ListAllItemsUnderPurchaseOrderOperation.LoadNewStockPakeForItemFromSupplyInvoice(
							supplyInvoice.getId(), item).performBusiness(em);
					if(qtyReduced <= spack.getQuantity()) {
						netInvoicePurchase(supplyInvoice, spack, item, qtyReduced, remarks, em);
					}
				}
			}			
			System.out.println("Map Size: " + itemsMaps.size());
		}
	}

	/**
	 * Holds the rejections from the last performBusiness run, appended to those from any earlier
	 * run.
	 */
	public List<ShopItemView> getBadRequestItems() {
		return badRequestItems;
	}

	public void setBadRequestItems(List<ShopItemView> badRequestItems) {
		this.badRequestItems = badRequestItems;
	}
}
