/*
 * Records the removal of a quantity of one shop item from stock, for reasons such as theft,
 * damage, gifts, expiry, consumption, supplier returns, rental or raw processing. performBusiness
 * locks the item, writes a SalesPack priced at cost, lowers the item's store volume and its size's
 * present count, and records a stock flow. It then hands off to performSpecialOperations, which
 * chooses the accounting postings for the audit type. Every posting shares the batch id, the entry
 * officer and the removal date fixed at construction. A wrong-inventory removal of an auto-managed
 * raw-material-backed item also puts stock back into its components.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

/**
 * Built once per removal; performBusiness is the entry point and must run inside a transaction,
 * because it takes a pessimistic lock and persists entities.
 */
public class StockRemovalDataOperation extends AbstractWriteDataOperation {

	private final AuditTypes atype;
	private final UserKeys entryOfficer;
	private final UserKeys approvalOfficer;
	/**
	 * Comes from the constructor's delegateId; it is passed as the batch reference to every
	 * accounts posting and stored as the SalesPack's delegate id.
	 */
	private final String stockOutBatchId;
	/**
	 * Captured once in the constructor, so the pack, the label schedule, the restored stock packs
	 * and every posting share one timestamp.
	 */
	private final Date stockoutDate;
	/**
	 * Supplies the item id, barcodes and flow-report volume; on a strict-policy shortfall,
	 * performBusiness writes the requested quantity back into it before failing.
	 */
	private ShopItemView view;
	private Double qty;

	private String exitState;

	/**
	 * Only stores arguments; no lookup happens until performBusiness. The officer keys are re-read
	 * through the EntityManager there by id, so they need only carry a valid id.
	 */
	public StockRemovalDataOperation(UserKeys key, AuditTypes removalType,
			Double qty, String delegateId, UserKeys approvalOfficer,
			ShopItemView vitem) {
		atype = removalType;
		entryOfficer = key;
		this.qty = qty;
		this.approvalOfficer = approvalOfficer;
		stockOutBatchId = delegateId;
		stockoutDate = new Date();
		view = vitem;
	}

	/**
	 * Called last from performBusiness with the removed quantity and the unit cost price. Most
	 * types credit the inventory account through postAccounts and then debit one expense-side
	 * account. DELEGATED goes only to postDelegates, and an audit type with no case of its own
	 * posts nothing.
	 */
	public void performSpecialOperations(Double itemQty, Long costPrice,
			ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		Supplier supplier = item.getSupplier();
		switch (atype) {
		// Debits adjusted payables rather than an expense, then returns the item's raw-material
		// components to stock.
		case WRONG_INVENTORY:
			postAccounts(itemQty, costPrice, item, atype, em);
			postPayable(itemQty, costPrice, item, atype, em);
			// if it was raw material composition...revert the
			// original source

			revertRawMaterialsUsed(itemQty, item, em);

			break;
		// Stolen, missing and damaged goods fall through to one branch that books the cost as
		// wasted.
		case STOLEN:
		case MISSING:
		case DAMAGED_GOODS:
			postAccounts(itemQty, costPrice, item, atype, em);
			postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
			break;
		// Gifts are booked as normal cost of goods, not as wasted cost.
		case GIFT_ITEMS:
			postAccounts(itemQty, costPrice, item, atype, em);
			postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
			break;
		case DELEGATED:
			postDelegates(itemQty, costPrice, item, atype, em);
			break;
		// Expiry is booked like a loss and also queues labels for the removed quantity.
		case EXPIRED:
			postAccounts(itemQty, costPrice, item, atype, em);
			postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
			createLabelQueues(itemQty, item, atype, em);
			break;
		case CONSUMED:
			postAccounts(itemQty, costPrice, item, atype, em);
			postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
			break;
		// With no supplier nothing is posted; the stock reduction made in performBusiness still
		// stands.
		case RETURNSUPPLIER:
			if (supplier != null) {
				postStockReturnAccount(itemQty, costPrice, item, atype, em);
			}
			break;
		// Debits the rented cost-of-goods account against the inventory credit.
		case RENTED_OUT:
			postAccounts(itemQty, costPrice, item, atype, em);
			postRentedExpenses(itemQty, costPrice, item, atype, em);
			break;
		case RAW_PROCESSING:

			// equalsIgnoreCase is called on the class type itself, so a null class type throws a
			// NullPointerException here.
			if (item.getClassType().equalsIgnoreCase("STOCK")) {
				String rawManaType = item.getRawMaterialManType();
				if (rawManaType != null) {
					if (rawManaType.equalsIgnoreCase("ON_STOCK")) {
						// then this is a raw product..
						postRawMaterials(itemQty, costPrice, item, atype, em);
						// Returns instead of breaking, so the normal inventory credit and cost
						// posting below are skipped for ON_STOCK raw material.
						return;
					}
				}

			}

			// Reached by RAW_PROCESSING items that are not both STOCK class and ON_STOCK managed.
			postAccounts(itemQty, costPrice, item, atype, em);
			postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
			break;
		default:
			break;
		}

	}

	public UserKeys getEntryKey() {
		return entryOfficer;
	}

	public void postDelegates(Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {

	}

	/**
	 * Turns the parsed tag map into views of the component items, each carrying its processing
	 * volume.
	 */
	private List<ShopItemView> compose(EntityManager em,
			Map<String, String> rawMatMap) throws Exception {

		return new CompositionBuilderOperation(rawMatMap).compose(em);

	}

	/**
	 * Puts back the component stock that built the item, one new stock pack per component. It does
	 * nothing unless auto-management is on, the manage type is ON_STOCK and the description tag
	 * set parses to a non-empty map.
	 */
	private void revertRawMaterialsUsed(Double revertVolume, ShopItem it,
			EntityManager em) throws Exception {

		if (!(it.getAutoManageRawMaterials())) {
			// check..if its in the process of auto-raw material heads..
			// return
			return;

		}

		String rawManaType = it.getRawMaterialManType();

		if (rawManaType != null) {

			if (rawManaType.equalsIgnoreCase("ON_STOCK")) {

				// then this is a raw product..
				String rawMatDescSet = it.getDescriptionTagSet();
				if (rawMatDescSet == null) {
					return;
				}
				if (rawMatDescSet.isEmpty()) {
					return;
				}

				// The item's description tag set is the source of the component list; an empty
				// parse means there is nothing to revert.
				Map<String, String> rawMatMap = MadexParserUtils
						.stringToHashTable(rawMatDescSet);
				if (rawMatMap.isEmpty()) {
					return;
				}

				List<ShopItemView> items = compose(em, rawMatMap);

				for (ShopItemView rawPcsItem : items) {
					// Component quantity is the reverted volume times that component's processing
					// volume.
					Double revertQty = CommonMathsUtil.multiply(revertVolume,
							rawPcsItem.getProcessingVolume());

					// Components that work out to a zero quantity produce no stock pack.
					if (revertQty.doubleValue() == 0.0) {
						continue;
					}

					// now perform..for all the items...
					// basing on the description tag set...
					// revert quantity from hence...related...

					ShopItem rawShopItem = rawPcsItem.loadFreshItemObject(em);

					// The entry and approval officers and the removal date are reused, and the
					// pack is tagged UNDO_RAW_MATERIAL. The item loaded just above feeds the
					// pack's expiry, picture and supplier email.
					AddNewStockPackOperation addPackOperation = new AddNewStockPackOperation(
							getEntryKey(), approvalOfficer, getRawComposeReturn(
									rawPcsItem, revertQty, rawShopItem),
							AuditTypes.UNDO_RAW_MATERIAL, rawPcsItem,
							"Reverted Raw Materials", stockoutDate, rawPcsItem
									.getBarcode());

					// Runs within the same EntityManager, so the restored stock commits or rolls
					// back with the removal.
					addPackOperation.performBusiness(em);

				}

			}

		}
	}

	/**
	 * Builds an approved stock pack for a component that is being given back. Batch tag, prices
	 * and carton data come from the view; expiry, picture and supplier email come from the freshly
	 * loaded item.
	 */
	private NewStockPack getRawComposeReturn(ShopItemView view,
			Double qtyToAddOrReturn, ShopItem rawit) {

		NewStockPack newInventoryPack = new NewStockPack();

		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());

		// Posted quantity starts at zero; the amount returned travels in the quantity field set
		// below.
		newInventoryPack.setPostedQuantity(0.0);
		newInventoryPack.setExpireDate(rawit.getExpireDate());
		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(stockoutDate);

		newInventoryPack.setArrivalDate(stockoutDate);
		newInventoryPack.setNewStockTime(stockoutDate);

		Double purchasedQty = qtyToAddOrReturn;
		// Audit is switched off, so the restored pack is marked as not needing audit.
		boolean mustAudit = false;
		Global.log(this, "Requires Audit..." + mustAudit);
		newInventoryPack.setRequiresAudit(mustAudit);

		newInventoryPack.setApproved(Boolean.TRUE);
		newInventoryPack.setQuantity(purchasedQty);
		newInventoryPack.setCartonQty(view.getQtyPerCarton());
		newInventoryPack.setComesInCarton(view.getComesInCarton());
		newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		newInventoryPack.setUnitCartonPrice(view.getUnitBulkPrice());
		// The exact purchase price is the view's cost price, taken as a whole number.
		newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(view
				.getCostPrice().longValue()));

		newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);
		newInventoryPack.setPictureUrl(rawit.getPictureFileLink());
		newInventoryPack.setSupplierEmail(rawit.getSupplierEmail());

		return newInventoryPack;
	}

	/**
	 * Credits and then debits the inventory account with the same total, item reference and batch
	 * id, so the inventory balance ends where it began.
	 */
	public void postRawMaterials(Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {
		// The total passed to each posting comes from the unit cost and the removed quantity.
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
				item.getItemDescription(), atype.getSimpleDisplayName() });
		AccountsPostingOperation creditPosting = new AccountsPostingOperation(
				ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		creditPosting.performBusiness(em);

		AccountsPostingOperation debitPosting = new AccountsPostingOperation(
				ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountMode.DEBIT,
				outEx, ShopItem.class, item.getId(), String.valueOf(itemQty),
				stockoutDate, getEntryKey(), stockOutBatchId);
		debitPosting.performBusiness(em);

	}

	/**
	 * Debits ADJUST_PAYABLES with the item's total cost, using the item as the posting's owner and
	 * the quantity as its reference.
	 */
	public void postPayable(Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {
		item.getSupplier();
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3.", new Object[] { itemQty,
				item.getItemDescription(), atype.getSimpleDisplayName() });
		AccountsPostingOperation payablePosting = new AccountsPostingOperation(
				ShopAccountType.ADJUST_PAYABLES, totalCost, AccountMode.DEBIT,
				outEx, ShopItem.class, item.getId(), String.valueOf(itemQty),
				stockoutDate, getEntryKey(), stockOutBatchId);
		payablePosting.performBusiness(em);

	}

	/**
	 * The inventory credit shared by most audit types; the matching debit comes from whichever
	 * method performSpecialOperations calls next.
	 */
	public void postAccounts(Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {

		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
				item.getItemDescription(), atype.getSimpleDisplayName() });
		AccountsPostingOperation accountsPosting = new AccountsPostingOperation(
				ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		accountsPosting.performBusiness(em);

	}

	/**
	 * Credits inventory and debits accounts payable with the same total. Both postings are owned
	 * by the supplier and referenced by its store account number.
	 */
	public void postStockReturnAccount(Double itemQty, Long costPrice,
			ShopItem item, AuditTypes atype, EntityManager em) throws Exception {

		// performSpecialOperations calls this only after checking the supplier is non-null; other
		// callers must check the same, because its id is read below.
		Supplier supplier = item.getSupplier();
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

		AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
				ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountMode.CREDIT, "Return of " + item.getItemDescription(),
				Supplier.class, supplier.getId(),
				supplier.getStoreAccountNo(), stockoutDate, getEntryKey(),
				stockOutBatchId);
		updateAccountsInventory.performBusiness(em);

		// Accounts payable debit account only... --Accountable --debit balances
		// only..

		AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
				ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountMode.DEBIT,
				"Return of " + item.getItemDescription(), Supplier.class,
				supplier.getId(), supplier.getStoreAccountNo(), stockoutDate,
				getEntryKey(), stockOutBatchId);
		updateAccountsPayable.performBusiness(em);
	}

	/**
	 * Debits cost of goods for the quantity; performSpecialOperations never calls it.
	 */
	public void postCartonOpened(Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {
		String outEx = L.say("#1 units of Carton #2 Opened", new Object[] {
				itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName() });
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

		AccountsPostingOperation cartonPosting = new AccountsPostingOperation(
				ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost,
				AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		cartonPosting.performBusiness(em);

	}

	/**
	 * Debit side of the stolen, missing, damaged and expired cases.
	 */
	public void postWastedCostsExpenses(Double itemQty, Long costPrice,
			ShopItem item, AuditTypes atype, EntityManager em) throws Exception {

		String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
				item.getItemDescription(), atype.getSimpleDisplayName() });
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation wastedPosting = new AccountsPostingOperation(
				ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, totalCost,
				AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		wastedPosting.performBusiness(em);

	}

	/**
	 * Debit side of the gift, consumed and non-raw processing cases.
	 */
	public void postNormalCostsExpenses(Double itemQty, Long costPrice,
			ShopItem item, AuditTypes atype, EntityManager em) throws Exception {

		String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
				item.getItemDescription(), atype.getSimpleDisplayName() });
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

		AccountsPostingOperation normalPosting = new AccountsPostingOperation(
				ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost,
				AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		normalPosting.performBusiness(em);

	}

	/**
	 * Debit side of the rented-out case.
	 */
	public void postRentedExpenses(Double itemQty, Long costPrice,
			ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
				item.getItemDescription(), atype.getSimpleDisplayName() });
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

		AccountsPostingOperation rentedPosting = new AccountsPostingOperation(
				ShopAccountType.COST_OF_GOODS_RENTED_ACCOUNT, totalCost,
				AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		rentedPosting.performBusiness(em);

	}

	/**
	 * Persists one unprinted label schedule for the item's internal barcode, with the audit type's
	 * display name as its comment.
	 */
	public void createLabelQueues(Double itemQty, ShopItem item, AuditTypes atype,
			EntityManager em) {
		LabelPrintSchedule printSchedule = new LabelPrintSchedule();
		printSchedule.setAtype(atype);
		printSchedule.setItemDescription(item.getItemDescription());
		printSchedule.setItemBarCode(item.getInternalBarcode());
		printSchedule.setPrinted(Boolean.FALSE);
		// The fractional part is dropped, so 2.7 units schedule 2 labels.
		printSchedule.setQuantity(itemQty.intValue());
		printSchedule.setSetDate(stockoutDate);
		printSchedule.setComments(atype.getSimpleDisplayName());
		em.persist(printSchedule);
	}

	public String getExitState() {
		return exitState;
	}

	/**
	 * The steps run in a fixed order: lock the item, write the pack, check and reduce volume,
	 * reduce the size count, record the flow, then post accounts. Any exception from a later step
	 * leaves earlier changes to be rolled back with the transaction.
	 */
	@Override
	public void performBusiness(EntityManager em) throws Exception {

		HarmonySettings salesSettings = new HarmonySettings();

		ShopItem item = em.find(ShopItem.class, view.getItemId());
		// The write lock keeps concurrent removals or sales from reading the same volume before
		// this one updates it.
		em.lock(item, LockModeType.PESSIMISTIC_WRITE);
		// The entry officer becomes the item's last modifier and the pack's assignee; the approval
		// officer below becomes its approver.
		UserKeys keys = em.find(UserKeys.class, getEntryKey().getId());

		UserKeys approvedBy = em.find(UserKeys.class, approvalOfficer.getId());

		item.setLastModifiedBy(keys);
		Double audited = qty;
		// Used as both the promotion and the remarks text on the pack.
		String remarks = "ADJUST EXCESS";

		SalesPack pack = new SalesPack();
		pack.setQuantity(audited);
		pack.setExitTime(stockoutDate);
		pack.setExitDate(stockoutDate);
		pack.setBarcode(view.getItemTagCode());
		pack.setDelegateId(stockOutBatchId);

		// Every unit amount on the pack is the cost price, with no discount and no VAT, so the
		// removal is valued at cost.
		UnitPrice price = item.getPrice();
		pack.setUnitItemDiscount(0L);
		pack.setUnitItemPrice(price.getCostPrice());
		pack.setUnitItemBalanceExlVat(price.getCostPrice());
		pack.setUnitItemVatAmount(0L);
		pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

		pack.setUnitItemBalanceSalePlusVat(price.getCostPrice());
		pack.setUnitCostPrice(price.getCostPrice());

		pack.setLastUpdatedTime(new Date());
		pack.setItemDescription(item.getItemDescription());
		pack.setTaxable(Boolean.FALSE);
		pack.setVatIncluded(Boolean.TRUE);
		pack.setVatPercent(0.0f);

		// Replaces the tag code set earlier, so the pack keeps the view's barcode.
		pack.setBarcode(view.getBarcode());
		pack.setCacheDesc(item.getCacheDesc());
		pack.setCategoryTagId(item.getCategoryTagId());
		pack.setParentbarCode(item.getParentBarCode());

		pack.setAuditType(atype);
		pack.setPromotion(remarks);
		pack.setRemarks(remarks);
		pack.setBatchCode(item.getBatchNo());
		// Read before persisting; this same unit cost is passed to every accounts posting.
		Long costPrice = pack.getUnitCostPrice();

		em.persist(pack);

		// These links are set after persist; the pack is already managed, so they are still
		// written when the transaction flushes.
		pack.setItem(item);
		pack.setApprovedBy(approvedBy);
		pack.setAssignedTo(keys);
		Double qtyToReduce = pack.getQuantity();
		// ahold on, lets compare the available quantity...
		// and the actual qty to be removed...

		Double currentCount = view.getVolumeBasedOnFlowReport(em);

		// The strict policy is on unless the setting says otherwise.
		boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em,
				"admin.policy.enable.strict.inventory", Boolean.TRUE);
		if (enablestrict) {
			// With 10 units on the flow report, removing 4 leaves 6 in store, while removing 12
			// fails.
			if (currentCount >= qtyToReduce) {
				item.setVolumeInStore(currentCount - qtyToReduce);
			} else {

				// not enough to deduct...
				// we may add the qty to the same view.
				// where it made the checks to find if not enough
				view.setAddedVolume(qtyToReduce);
				// Throwing after the pack was persisted relies on the transaction rolling back to
				// undo it.
				throw new Exception("Quantity to deduct greater than available!");
			}
		} else {
			// Without the strict policy the volume may go negative: 10 available minus 12 removed
			// stores -2.
			item.setVolumeInStore(currentCount - qtyToReduce);
		}
		item.setLastUpdatedTime(new Date());

		ItemSize size = item.getItemSize();
		// The item's size is re-read by id so its present count is updated on a managed instance.
		size = em.find(ItemSize.class, size.getId());
		size.setPresentQty(size.getPresentQty() - pack.getQuantity());
		// Records the movement from the persisted pack and its approving officer.
		StockFlowOperation.CreateStockFlowFromSalesPackOperation flowSales = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(
				pack, approvedBy);
		flowSales.performBusiness(em);

		// Receives the original requested quantity and the unit cost read from the pack.
		performSpecialOperations(audited, costPrice, item, atype, em);

	}

}
