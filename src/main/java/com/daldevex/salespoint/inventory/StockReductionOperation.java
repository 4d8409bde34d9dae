/*
 * Takes a batch of items from an IStockDataReducer and, for each item whose reduction is valid,
 * records a SalesPack priced at cost, lowers the item's stock and size counts, writes supplier
 * payable records, creates a stock flow and posts ledger entries chosen by the reduction's audit
 * type. performBusiness drives the run: for each item it asks the reducer for quantity, type, date
 * and remarks by a 1-based index, then passes the persisted pack to performSpecialOperations,
 * which dispatches to the posting helpers. Shared fields carry the batch id, date, officers and
 * optional supplier into every posting. Other fields collect results for callers to read after the
 * run: total cost, an item-to-pack map, the last exit state and items lacking stock. All work goes
 * through the EntityManager passed to performBusiness.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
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
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

/**
 * Reduces stock for the items given by a stock reducer, creating a sales pack
 * for each reduced item and posting the related accounts.
 */
public class StockReductionOperation extends AbstractWriteDataOperation {

	/**
	 * Source of the batch: it supplies the item views to reduce and, for each 1-based index and
	 * view, the quantity, audit type, exit date and remarks.
	 */
	private final IStockDataReducer stockReducer;

	/**
	 * Officer given as the first constructor argument. getEntryKey returns it, postings record it
	 * as the entry user, and it is reloaded as the pack's approver.
	 */
	private final UserKeys processApprovalOfficer;
	/**
	 * Officer from the approvalOfficer argument. It is reloaded for each item as the item's last
	 * modifier and the pack's assignee, and is used as the creator of supplier payable records and
	 * raw-material undo packs.
	 */
	private final UserKeys postedByOfficer;
	private final String stockOutBatchId;
	private final Date stockoutDate;
	/**
	 * Supplier recorded on each pack; it may be null. The RETURNSUPPLIER path fills it from the
	 * item's supplier when it is null, and it then stays set for later items and later calls.
	 */
	private Supplier supplierx;
	/**
	 * Optional override for how RAW_PROCESSING is posted. ON_STOCK or INTERNAL, compared ignoring
	 * case, takes precedence over the item's own raw-material type; null or any other value defers
	 * to the item.
	 */
	private String rawMaterialModel;
	/**
	 * Stays null until an item is skipped. It becomes CANCELLED for a missing date, type or
	 * remarks, and VOLUME_ERROR for a rejected quantity; the last skipped item decides the value.
	 */
	private String exitState;
	/**
	 * Sum of unit cost times quantity over the items that got a pack. It is reset to zero at the
	 * start of performBusiness.
	 */
	private Long totalCostPrice;
	/**
	 * Items whose strict-inventory count plus pending stock could not cover the reduction. Each
	 * one carries the requested quantity as its added volume.
	 */
	private List<ShopItemView> productWithIssuesList;
	/**
	 * Each processed view mapped to the SalesPack created for it. It is rebuilt at the start of
	 * performBusiness and is null before the first run.
	 */
	private Map<ShopItemView, SalesPack> itemsMaps;

	/**
	 * Starts with an empty issues list and no supplier, so RETURNSUPPLIER falls back to each
	 * item's own supplier.
	 */
	public StockReductionOperation(UserKeys key, IStockDataReducer removalType, String delegateId, Date stockoutDate, UserKeys approvalOfficer) {
		this.stockReducer = removalType;
		this.processApprovalOfficer = key;
		this.postedByOfficer = approvalOfficer;

		this.stockOutBatchId = delegateId;
		this.stockoutDate = stockoutDate;
		this.productWithIssuesList = new ArrayList<>();

	}

	/**
	 * Keeps the given list itself rather than a copy, so items lacking stock are appended to the
	 * caller's list. The supplier is recorded on every pack and used for supplier returns.
	 */
	public StockReductionOperation(UserKeys key, IStockDataReducer removalType, String delegateId, Date stockoutDate, UserKeys approvalOfficer, List<ShopItemView> itemsWIthIssues, Supplier supplier) {
		this.stockReducer = removalType;
		this.processApprovalOfficer = key;
		this.postedByOfficer = approvalOfficer;
		this.stockOutBatchId = delegateId;
		this.stockoutDate = stockoutDate;
		this.supplierx = supplier;
		this.productWithIssuesList=itemsWIthIssues;

	}
	
	/**
	 * Same as the first constructor, but with a fixed supplier for packs and supplier returns.
	 */
	public StockReductionOperation(UserKeys key, IStockDataReducer removalType, String delegateId, Date stockoutDate, UserKeys approvalOfficer, Supplier supplier) {
		this.stockReducer = removalType;
		this.processApprovalOfficer = key;
		this.postedByOfficer = approvalOfficer;
		this.stockOutBatchId = delegateId;
		this.stockoutDate = stockoutDate;
		this.supplierx = supplier;
		this.productWithIssuesList=new ArrayList<>();

	}
	

	
	
	/**
	 * Posts ledger entries and side records for one reduced item according to its audit type; each
	 * account amount is costPrice times itemQty. For example, DAMAGED_GOODS of 4 units at 50
	 * credits inventory by 200 and debits wasted goods by 200. Types not listed, such as
	 * ON_DEPOSIT, post nothing here.
	 */
	public void performSpecialOperations(SalesPack pack, Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {

		switch (atype) {
		// A wrong intake reverses the inventory, lowers payables and gives back the raw materials
		// consumed by auto-managed items.
		case WRONG_INVENTORY:
			postAccounts(itemQty, costPrice, item, atype, em);
			postPayable(itemQty, costPrice, item, atype, em);
			revertRawMaterialsUsed(itemQty, item, em);
			break;

		case STOLEN:
		case MISSING:
		case DAMAGED_GOODS:
			postAccounts(itemQty, costPrice, item, atype, em);
			postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
			break;

		case GIFT_ITEMS:
			postAccounts(itemQty, costPrice, item, atype, em);
			postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
			break;

		case DELEGATED:
			postDelegates(itemQty, costPrice, item, atype, em);

			break;

		// Expired stock is written off like waste and is also queued for label printing.
		case EXPIRED:
			postAccounts(itemQty, costPrice, item, atype, em);
			postWastedCostsExpenses(itemQty, costPrice, item, atype, em);
			createLabelQueues(itemQty, item, atype, em);
			break;

		case CONSUMED:
			postAccounts(itemQty, costPrice, item, atype, em);
			postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
			break;

		// Uses the operation's supplier or, if there is none, the item's. With a supplier, the
		// return is booked as a negative purchase plus a zero-priced payable record; without one,
		// it is handled like WRONG_INVENTORY.
		case RETURNSUPPLIER:

            if (supplierx == null){
                supplierx = item.getSupplier();
            }
            if (supplierx != null) {
			    addUpToPurchase(pack, supplierx, itemQty, costPrice, item, em);
			    createVendorPayable(em, postedByOfficer, item, itemQty, pack, 0L);
            } else {
                postAccounts(itemQty, costPrice, item, atype, em);
                postPayable(itemQty, costPrice, item, atype, em);
                revertRawMaterialsUsed(itemQty, item, em);
            }
			
		    break;
			

		case RENTED_OUT:
			postAccounts(itemQty, costPrice, item, atype, em);
			postRentedExpenses(itemQty, costPrice, item, atype, em);
			break;

		// The rawMaterialModel override is checked first, and only ON_STOCK or INTERNAL break out
		// early. Any other value falls through to the item's own raw-material type; if that is
		// neither value, the item is posted as normal consumption.
		case RAW_PROCESSING:

			if (rawMaterialModel != null) {
				if (rawMaterialModel.equalsIgnoreCase("ON_STOCK")) {
					postRawMaterials(itemQty, costPrice, item, atype, em);
					break;
				} else if (rawMaterialModel.equalsIgnoreCase("INTERNAL")) {
					postRawProcessedMaterials(itemQty, costPrice, item, atype, em);
					break;
				}
			}
			String rawManaType = item.getRawMaterialManType();
			System.out.println("Raw type: " + rawManaType);
			if (rawManaType != null && rawManaType.equalsIgnoreCase("ON_STOCK")) {
				postRawMaterials(itemQty, costPrice, item, atype, em);
				break;
			} else if (rawManaType != null && rawManaType.equalsIgnoreCase("INTERNAL")) {
				postRawProcessedMaterials(itemQty, costPrice, item, atype, em);
				break;
			} else {
				postAccounts(itemQty, costPrice, item, atype, em);
				postNormalCostsExpenses(itemQty, costPrice, item, atype, em);
				break;
			}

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
	 * Returns the officer given as the constructor's first argument, not postedByOfficer.
	 */
	public UserKeys getEntryKey() {
		return processApprovalOfficer;
	}

	public IStockDataReducer getStockReducer() {
		return stockReducer;
	}

	/**
	 * Manage these options to support delegated operations.
	 * 
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postDelegates(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
	}

	/**
	 * Builds the raw-material item views named in the parsed map through
	 * CompositionBuilderOperation.
	 */
	private List<ShopItemView> compose(	EntityManager em, Map<String, String> rawMatMap) throws Exception {
		return new CompositionBuilderOperation(rawMatMap).compose(em);
	}

	/**
	 * Puts raw materials back into stock when an auto-managed ON_STOCK item is reversed. Any other
	 * item returns with nothing done, as does a null or empty description tag set or one that
	 * parses to an empty map.
	 */
	private void revertRawMaterialsUsed(Double revert_volume, ShopItem it, EntityManager em) throws Exception {
		if (!it.getAutoManageRawMaterials()) return;	
		String rawManaType = it.getRawMaterialManType();
		if (rawManaType != null && rawManaType.equalsIgnoreCase("ON_STOCK")) {

			String rawMatDescSet = it.getDescriptionTagSet();
			if (rawMatDescSet == null)	return;
			if (rawMatDescSet.isEmpty())	return;
			// The tag set is parsed into a map of raw materials for the composition builder.
			Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
			if (rawMatMap.isEmpty())	return;

			List<ShopItemView> items = compose(em, rawMatMap);
			for (ShopItemView rawPcsItem : items) {
				// The quantity to restore is the reversed volume times the raw item's processing
				// volume. For example, reverting 2 units that each use 0.5 restores 1.0; a product
				// of zero is skipped.
				Double restoredCost = CommonMathsUtil.multiply(revert_volume, rawPcsItem.getProcessingVolume());

				if (restoredCost == 0)	continue;
				
				// The freshly loaded raw item supplies the expiry date, picture and supplier email
				// for the returned pack.
				ShopItem rawit=rawPcsItem.loadFreshItemObject(em);

				AddNewStockPackOperation addStockPack = new AddNewStockPackOperation(getEntryKey(), postedByOfficer,
						getRawComposeReturn(rawPcsItem, restoredCost, rawit),
						AuditTypes.UNDO_RAW_MATERIAL, rawPcsItem, "Reverted Raw Materials", stockoutDate, rawPcsItem.getBarcode());

				// Each raw item's restoring pack is posted as UNDO_RAW_MATERIAL, dated at
				// stockoutDate.
				addStockPack.performBusiness(em);
			}

		}
	}

	/**
	 * Builds an approved stock pack that needs no audit for a returned raw material. Posted and
	 * received quantity both equal qtyToAddOrReturn, all dates are stockoutDate, and prices come
	 * from the view.
	 */
	private NewStockPack getRawComposeReturn(ShopItemView view, Double qtyToAddOrReturn, ShopItem rawit) {
		NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
		newInventoryPack.setPostedQuantity(qtyToAddOrReturn);
		newInventoryPack.setExpireDate(rawit.getExpireDate());

		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(stockoutDate);
		newInventoryPack.setArrivalDate(stockoutDate);
		newInventoryPack.setNewStockTime(stockoutDate);

		Double purchasedQty = qtyToAddOrReturn;
		boolean mustAudit = false;

		Global.log(this, "Requires Audit..." + mustAudit);

		newInventoryPack.setRequiresAudit(mustAudit);
		newInventoryPack.setApproved(Boolean.TRUE);

		newInventoryPack.setQuantity(purchasedQty);

		newInventoryPack.setCartonQty(view.getQtyPerCarton());
		newInventoryPack.setComesInCarton(view.getComesInCarton());

		newInventoryPack.setUnitSellingPrice(view.getUnitPrice()); 
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(view.getCostPrice()));
		newInventoryPack.setUnitCartonPrice(view.getUnitBulkPrice());
		newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);
		newInventoryPack.setPictureUrl(rawit.getPictureFileLink());
		newInventoryPack.setSupplierEmail(rawit.getSupplierEmail());
	
		return newInventoryPack;

	}

	/**
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postRawMaterials(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Moves the cost out of inventory into raw-materials cost with a matching credit and
		// debit. For example, 3 units at 200 credit inventory by 600 and debit raw-materials cost
		// by 600.
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});

		AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		accountsPosting.performBusiness(em);

		AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, totalCost,
				AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(),
				stockOutBatchId);
		costPosting.performBusiness(em);

	}

	/**
	 * Post raw processed materials for an item operation.
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postRawProcessedMaterials(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});

		// A raw item is credited to the raw-material account and any other item to inventory; only
		// this single credit is posted here.
		if (item.isRaw()) {
		AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL, totalCost, AccountsManager.AccountMode.CREDIT,
				outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
		accountsPosting.performBusiness(em);
		} else {
			AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.CREDIT,
					outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
			accountsPosting.performBusiness(em);
			
		}

	}

	/**
	 * Post a payables adjustment to the ledger for items returned or wrongly
	 * taken into inventory
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postPayable(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Debits the payables adjustment account by cost times quantity.
		Supplier isupplier = item.getSupplier();
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3.", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES, totalCost, AccountsManager.AccountMode.DEBIT, outEx,
				ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
		accountsPosting.performBusiness(em);
	}

	/**
	 * Post generic operation for item not normally using the other options
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postAccounts(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Credits inventory by cost times quantity. Every call in performSpecialOperations pairs
		// it with a debit from another helper.
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		AccountsPostingOperation accountsPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.CREDIT,
				outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
		accountsPosting.performBusiness(em);
	}

	/**
	 * Create a new supplier payable reference
	 * 
	 * @param em
	 * @param user
	 * @param item
	 * @param volume
	 * @param outgoing
	 * @param unitCostOfGoods
	 * @return
	 */
	private SupplierPayable createVendorPayable(EntityManager em,UserKeys user, ShopItem item, Double volume, SalesPack outgoing, Long unitCostOfGoods) throws Exception {
		// Records a supplier return against the item's own supplier. Quantity, codes and dates are
		// filled, every price is zero except the ex-VAT balance taken from the pack, and the
		// remarks read Returned. The entity is persisted first and its item, user and supplier
		// links are set while it is managed, so they are still written on flush.
		UserKeys createdBy = em.find(UserKeys.class, user.getId());
		Supplier isupplier = item.getSupplier();

		SupplierPayable supplierPayable = new SupplierPayable();

		supplierPayable.setBarcode(item.getBarCode());
		supplierPayable.setBatchCode(item.getBatchNo());

		supplierPayable.setItemDescription(item.getItemDescription());
		supplierPayable.setParentbarCode(item.getParentBarCode());
		supplierPayable.setSalesInvoiceNo(stockOutBatchId);

		supplierPayable.setQuantity(volume);

		supplierPayable.setUnitCostPrice(0L);
		supplierPayable.setUnitItemBalanceExlVat(outgoing.getUnitItemBalanceExlVat());
		supplierPayable.setUnitItemBalanceSalePlusVat(0L);
		supplierPayable.setUnitItemDiscount(0L);
		supplierPayable.setUnitItemPrice(0L);
		supplierPayable.setUnitItemVatAmount(0L);
		supplierPayable.setUnitShelfPrice(0L);

		supplierPayable.setStoreCode(item.getStoreCode());

		supplierPayable.setSalesDate(stockoutDate);
		supplierPayable.setSalesTime(stockoutDate);
		supplierPayable.setLastUpdatedTime(new Date());
		supplierPayable.setEventType(AuditTypes.RETURNSUPPLIER);

		supplierPayable.setStaffName(user.getFullname());
		supplierPayable.setRemarks("Returned");

		em.persist(supplierPayable);
		supplierPayable.setItem(item);
		supplierPayable.setUser(createdBy);
		supplierPayable.setSupplier(isupplier);

		System.out.println("Supplier payable: " + supplierPayable);

		return supplierPayable;
	}

	private SupplierPayable createVendorPayableForComposition(	EntityManager em,UserKeys user, ShopItem item,
			Double volume, SalesPack outgoing, AuditTypes type, Long unitCostOfGoods, String remarks) throws Exception {
		// Works like createVendorPayable, but copies the pack's unit prices and takes the unit
		// cost, event type and remarks from the caller. performBusiness calls it once for a
		// covered reduction, and twice when the quantity is split between current stock and the
		// next pending batch.
		UserKeys createdBy = em.find(UserKeys.class, user.getId());
		Supplier isupplier = item.getSupplier();

		SupplierPayable supplierPayable = new SupplierPayable();

		supplierPayable.setBarcode(item.getBarCode());
		supplierPayable.setBatchCode(item.getBatchNo());

		supplierPayable.setItemDescription(item.getItemDescription());
		supplierPayable.setParentbarCode(item.getParentBarCode());
		supplierPayable.setSalesInvoiceNo(stockOutBatchId);

		supplierPayable.setQuantity(volume);

		supplierPayable.setUnitCostPrice(unitCostOfGoods);
		supplierPayable.setUnitItemBalanceExlVat(outgoing.getUnitItemBalanceExlVat());
		supplierPayable.setUnitItemBalanceSalePlusVat(outgoing.getUnitItemBalanceSalePlusVat());
		supplierPayable.setUnitItemDiscount(outgoing.getUnitItemDiscount());
		supplierPayable.setUnitItemPrice(outgoing.getUnitItemPrice());
		supplierPayable.setUnitItemVatAmount(outgoing.getUnitItemVatAmount());
		supplierPayable.setUnitShelfPrice(outgoing.getUnitShelfPrice());

		supplierPayable.setStoreCode(item.getStoreCode());

		supplierPayable.setSalesDate(stockoutDate);
		supplierPayable.setSalesTime(stockoutDate);
		supplierPayable.setLastUpdatedTime(new Date());
		supplierPayable.setEventType(type);
		supplierPayable.setStaffName(user.getFullname());
		supplierPayable.setRemarks(remarks);

		em.persist(supplierPayable);
		supplierPayable.setItem(item);
		supplierPayable.setUser(createdBy);
		supplierPayable.setSupplier(isupplier);

		System.out.println("Supplier payable: " + supplierPayable);

		return supplierPayable;
	}

	/**
	 * Books a supplier return as a negative purchase: the arrival pack carries the negated
	 * quantity and total cost, so returning 2 units at 100 gives quantity -2 and total -200. The
	 * pack is attached to the StoreSupply found by its supply reference, and one is created when
	 * none exists. The ledger then credits inventory and debits payables by the positive total,
	 * 200.
	 */
	private void addUpToPurchase(SalesPack spack, Supplier supplier, Double itemQty, Long costPrice, ShopItem item, EntityManager em) throws Exception {
		UserKeys createdBy = em.find(UserKeys.class, getEntryKey().getId());
		Double invertQty = -itemQty;
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		Long invertCost = -totalCost;

		Long salePrice = spack.getUnitShelfPrice();
		Long totalSales = CommonMathsUtil.multiply(salePrice, itemQty);
		Long invertSales = -totalSales;

		Supplier isupplier = em.find(Supplier.class, supplier.getId());

		// The reference is RET, then the pack's batch code, a hyphen and the item's parent batch
		// number.
		String supplyRef = "RET" + spack.getBatchCode() + "-" + item.getParentBatchNo();

		NewStockPack arrivalpack = new NewStockPack();
		arrivalpack.setQuantity(invertQty);
		// The item's human type, colour, size and label are all dereferenced, so each must be set
		// for a return to post.
		arrivalpack.setCategory(item.getHumanType().getHumanType());
		arrivalpack.setVariant(item.getItemColor().getColorName());
		arrivalpack.setItemsize(item.getItemSize().getMoreInfo());
		arrivalpack.setBrand(item.getItemLabel().getLabelName());
		arrivalpack.setClassType(item.getClassType());
		arrivalpack.setPostedQuantity(0.0);
		arrivalpack.setBatchUniqueTag(spack.getBatchCode());
		arrivalpack.setItemArrivalCode("" + supplier.getId());
		arrivalpack.setItemDescription(spack.getItemDescription());
		arrivalpack.setBarcode(item.getBarCode());
		arrivalpack.setType(AuditTypes.RETURNSUPPLIER);
		arrivalpack.setItemTag(item.getBarCode());
		arrivalpack.setProcessed(Boolean.FALSE);
		arrivalpack.setUnitCartonPrice(costPrice);
		arrivalpack.setUnitPurchasedPrice(costPrice);
		arrivalpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(costPrice));
		arrivalpack.setUnitSellingPrice(costPrice);
		arrivalpack.setUnitRetailPrice(costPrice);
		arrivalpack.setUnitForexCostPrice(costPrice);
		arrivalpack.setTotalPurchasedPrice(invertCost);

		arrivalpack.setSupplyReference(supplyRef);

		arrivalpack.setArrivalDate(stockoutDate);
		arrivalpack.setNewStockDate(stockoutDate);
		arrivalpack.setNewStockTime(stockoutDate);

		em.persist(arrivalpack);
		arrivalpack.setItem(item);

		arrivalpack.setSupplier(supplier);

		// Returns with the same batch pair share one supply reference, so they accumulate on a
		// single order.
		StoreSupply order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef).performBusiness(em);

		// The due date is counted from today using the supplier's payable period metric and value.
		Date paymentDue = CommonDateUtils.getDateFromToday(isupplier.getPayablePeriodMetric(), isupplier.getPayablePeriodValue());

		// A new order starts as delivered and unpaid with one line item, and its volume, cost and
		// sales totals are the negated values of this return.
		if (order == null) {
			order = new StoreSupply();
			order.setSupplyReference(supplyRef);
			order.setSupplyBatchNo(arrivalpack.getBatchUniqueTag());

			order.setLastUpdatedTime(new Date());

			order.setShippingAddress("");

			order.setSupplyNo(supplyRef);

			order.setSupplyDate(stockoutDate);

			order.setOrderDate(stockoutDate);

			order.setOrderStage("DELIVERED");

			order.setPaidFully(Boolean.FALSE);

			order.setSupplyItems(new ArrayList<NewStockPack>());

			order.setTotalPaidAmount(0L);
			order.setTotalSupplyVolume(invertQty);

			order.setSupplierName(supplier.getBusinessName());
			order.setSupplyCost(invertCost);
			order.setSalesPrice(invertSales);

			order.setPostedPartly(Boolean.TRUE); 
			order.setPostedToInventory(Boolean.TRUE);
			order.setAdjustable(Boolean.FALSE);

			order.setPaymentDueDate(new Date());

			order.setBankAccountNo(isupplier.getBankAccountNo());
			order.setBankName(isupplier.getBankName());
			order.setBankId(isupplier.getBankSortCode());

			order.setPaymentDueDate(paymentDue);
			order.setInitialPayments(0L);

			order.setEnterAsNewEntry(Boolean.FALSE);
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

			// An existing order adds this return's negative values. With a prior cost of -200 over
			// one line, returning 1 more unit at 100 gives -300 over two lines and a volume one
			// lower.
			order.setBankAccountNo(isupplier.getBankAccountNo());
			order.setBankName(isupplier.getBankName());
			order.setBankId(isupplier.getBankSortCode());

			order.setPaymentDueDate(paymentDue);

			order.setSupplierName(supplier.getBusinessName());
			order.setSupplyCost(order.getSupplyCost() + invertCost);
			order.setSalesPrice(order.getSalesPrice() + invertSales);

			order.setLineItems(order.getLineItems() + 1);
			order.setTotalSupplyVolume(order.getTotalSupplyVolume() + arrivalpack.getQuantity());

			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);

		}

		// The ledger entries use the positive total and the supply reference rather than the batch
		// id, and are linked to the supplier.
		AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountsManager.AccountMode.CREDIT, "Supply of " + item.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(),
				arrivalpack.getNewStockTime(), createdBy, supplyRef);
		updateAccountsInventory.performBusiness(em);

		AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost,
				AccountsManager.AccountMode.DEBIT, "Supply of " + item.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(),
				arrivalpack.getNewStockTime(), createdBy, supplyRef);
		updateAccountsPayable.performBusiness(em);

	}

	/**
	 * Credits inventory and debits accounts payable by cost times quantity for a return, linked to
	 * the supplier and the batch id.
	 */
	public void postStockReturnAccount(Double itemQty, Supplier supplier, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em)
			throws Exception {
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost,
				AccountsManager.AccountMode.CREDIT, "Return of " + item.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(),
				stockoutDate, getEntryKey(), stockOutBatchId);
		updateAccountsInventory.performBusiness(em);

		AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountsManager.AccountMode.DEBIT,
				"Return of " + item.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), stockoutDate, getEntryKey(),
				stockOutBatchId);
		updateAccountsPayable.performBusiness(em);
	}

	/**
	 * Operation to log a carton that was opened
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postCartonOpened(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Debits cost of goods only, by cost times quantity; no inventory credit is made here.
		String outEx = L.say("#1 units of Carton #2 Opened", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT,
				outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
		costPosting.performBusiness(em);
	}

	/**
	 * Post the cost of wasted goods
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postWastedCostsExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Debits the wasted-goods cost account. performSpecialOperations pairs it with the
		// inventory credit for stolen, missing, damaged and expired stock.
		String outEx = L.say("#1 units of #2 #3", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, totalCost,
				AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);

		costPosting.performBusiness(em);
	}

	/**
	 * Post the cost to the raw materials cost account
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postNormalCostsExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Used for gifts, consumption and RAW_PROCESSING items that have no raw-material type,
		// each after an inventory credit.
		String outEx = L.say("#1 units of #2 #3", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_RAW_MATERIALS_ACCOUNT, totalCost,
				AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
		costPosting.performBusiness(em);

	}

	/**
	 * Rental expenses
	 * 
	 * @param itemQty
	 * @param costPrice
	 * @param item
	 * @param atype
	 * @param em
	 * @throws Exception
	 */
	public void postRentedExpenses(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, EntityManager em) throws Exception {
		// Debits the rented-goods cost account, pairing with the inventory credit for RENTED_OUT.
		String outEx = L.say("#1 units of #2 #3", new Object[]{itemQty, item.getItemDescription(), atype.getSimpleDisplayName()});
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_RENTED_ACCOUNT, totalCost,
				AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), stockoutDate, getEntryKey(), stockOutBatchId);
		costPosting.performBusiness(em);
	}

	/**
	 * Create a label print schedule so as to print a label if an item has an
	 * issue
	 * 
	 * @param itemQty
	 * @param item
	 * @param atype
	 * @param em
	 */
	public void createLabelQueues(Double itemQty, ShopItem item, AuditTypes atype, EntityManager em) {

		// Queues an unprinted label for the item's internal barcode. The quantity is truncated to
		// an int, so 2.7 units queue 2 labels.
		LabelPrintSchedule printSchedule = new LabelPrintSchedule();
		printSchedule.setAtype(atype);
		printSchedule.setItemDescription(item.getItemDescription());
		printSchedule.setItemBarCode(item.getInternalBarcode());
		printSchedule.setPrinted(Boolean.FALSE);
		printSchedule.setQuantity(itemQty.intValue());
		printSchedule.setSetDate(stockoutDate);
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
	 * Processes each reducer item in order while holding a pessimistic write lock on its ShopItem.
	 * An item passes when its quantity is non-negative and within the view's volume, or at any
	 * quantity for RAW_PROCESSING. It is then skipped as CANCELLED if the reducer gives no date,
	 * type or remarks. Each passing item gets a cost-priced SalesPack, stock and size reductions,
	 * payable records, a stock flow and account postings, and is mapped to its pack.
	 */
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// build the sales pack, but first get details from Harmony settings
	    HarmonySettings salesSettings = new HarmonySettings();

		List<ShopItemView> viewList = stockReducer.getItemsReduced();
		System.out.println(viewList.size());
		// The index is incremented before each reducer call, so the first item is requested with
		// index 1.
		int i = 0;
		totalCostPrice = 0L;
		itemsMaps = new HashMap<>();

		for (ShopItemView item : viewList) {

			i++;
			ShopItem sitem = em.find(ShopItem.class, item.getItemId());
			// The write lock keeps other transactions from changing the item's counts until this
			// transaction ends.
			em.lock(sitem, LockModeType.PESSIMISTIC_WRITE);

			// Both officers are reloaded into this EntityManager so the pack and item reference
			// managed instances.
			UserKeys productionOfficer = em.find(UserKeys.class, getEntryKey().getId());
			UserKeys postedByUser = em.find(UserKeys.class, postedByOfficer.getId());
			sitem.setLastModifiedBy(postedByUser);

			// work on this item.

			Double qtyReduced = stockReducer.getQtyReduced(i, item);

			AuditTypes atype = stockReducer.getReductionType(i, item);

			// qtyReduced is unboxed here, so the reducer must not return null. With a view volume
			// of 10, a reduction of 12 is rejected for CONSUMED but accepted for RAW_PROCESSING,
			// and -1 is always rejected.
			if (qtyReduced >= 0 && (qtyReduced <= item.getVolume() || atype == AuditTypes.RAW_PROCESSING)) {

				Date exitDate = stockReducer.getReductionDate(i, item);
				// A null date, type or remarks skips the item with no pack and no stock change.
				if (exitDate == null) {
					exitState = "CANCELLED";
					continue;
				}
				if (atype == null) {
					exitState = "CANCELLED";
					continue;
				}

				String remarks = stockReducer.getRemarks(i, item);

				if (remarks == null) {
					exitState = "CANCELLED";
					continue;
				}

				SalesPack pack = new SalesPack();

				pack.setQuantity(qtyReduced);

				pack.setExitTime(exitDate);

				pack.setExitDate(exitDate);
				pack.setBarcode(item.getItemTagCode());

				// Every pack gets the batch id as its delegate id. Non-delegated packs name the
				// production officer's staff id as the destination, while delegated ones get the
				// batch id and the item's store code in the switch below.
				pack.setDelegateId(stockOutBatchId);
				if (atype == AuditTypes.DELEGATED) {
					pack.setDelegateId(stockOutBatchId);
				} else {
					pack.setDestStoreCode(productionOfficer.getStaffId());
				}

				// Raw-processing packs get a delegate id of the batch id plus a random UUID, so
				// each one is distinct.
				if (atype == AuditTypes.RAW_PROCESSING || atype == AuditTypes.RAW_PRODUCTION)//or Raw_Production
					pack.setDelegateId(stockOutBatchId + "-" + CommonRandomNoUtils.getRandomUUID());

				switch (atype) {
				case DELEGATED:
					pack.setDestStoreCode(stockOutBatchId);
					pack.setStoreCode(sitem.getStoreCode());
					break;

				case ON_DEPOSIT:
					// ON_DEPOSIT packs start as pending jobs.
					pack.setProcessingStatus(JobProcessingStatus.PENDING);
					break;

				default:
					break;

				}
				Long price = sitem.getPrice().getPriceSum();
				// The pack is priced at the view's cost with no discount or VAT, so every unit
				// price field equals pCost. For example, a cost of 150 for 2 units adds 300 to
				// totalCostPrice.
				Long pCost = item.getCostPrice();

				pack.setUnitItemDiscount(0L);

				pack.setUnitItemPrice(pCost);
				pack.setUnitItemBalanceExlVat(pCost);
				pack.setUnitItemVatAmount(0L);
				pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

				pack.setUnitItemBalanceSalePlusVat(pCost);
				totalCostPrice = totalCostPrice + CommonMathsUtil.multiply(pCost, qtyReduced);

				pack.setUnitCostPrice(pCost);

				pack.setLastUpdatedTime(new Date());

				pack.setItemDescription(sitem.getItemDescription());
				pack.setTaxable(Boolean.FALSE);
				pack.setVatIncluded(Boolean.TRUE);
				pack.setVatPercent(0.0f);

				// This barcode from the view replaces the tag code set earlier.
				pack.setBarcode(item.getBarcode());

				pack.setCacheDesc(sitem.getCacheDesc());

				pack.setCategoryTagId(sitem.getCategoryTagId());

				pack.setParentbarCode(sitem.getParentBarCode());

				pack.setAuditType(atype);
				pack.setPromotion(remarks);
				pack.setRemarks(remarks);

				pack.setUnitOfMeasure(sitem.getUnitOfMeasure());
				pack.setStoreCode(sitem.getStoreCode());
				pack.setBatchCode(sitem.getBatchNo());

				// Read back from the pack, this equals pCost and is the unit cost passed to the
				// postings.
				Long costPrice = pack.getUnitCostPrice();

				// The pack is persisted before its links are set. As a managed entity, its item
				// and supplier links are still written on flush, and the stock-flow and posting
				// steps below receive the persisted pack.
				em.persist(pack);

				pack.setItem(sitem);
				pack.setSuppliedBy(supplierx);

				Double qtyToReduce = pack.getQuantity();
                // The unit cost recorded on payable records is the item cost only for
                // RAW_PROCESSING; otherwise it is zero.
                Long payableCost = 0L;
                if ( atype == AuditTypes.RAW_PROCESSING) {
                    payableCost = pCost;
                }

				pack.setApprovedBy(productionOfficer);
				pack.setAssignedTo(postedByUser);

				// The pending stock count is used only when the current count falls short of the
				// reduction.
				Double pending = (new CountPendingStockOperation(item)).performBusiness(em);

				// Only stocked goods that cannot be pre-ordered are checked against a count. The
				// strict setting, which defaults to true, decides whether that count comes from
				// the flow report or from the stored volume.
				if (!sitem.getSupportPreOrder() && !item.isServices()) {


					boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", true);

					if (enablestrict) {

						Double currentCount = item.getVolumeBasedOnFlowReport(em);

						// With enough stock, the count drops by the reduction and one payable
						// record covers the whole quantity.
						if (currentCount >= qtyToReduce) {
							sitem.setVolumeInStore(currentCount - qtyToReduce);
							createVendorPayableForComposition(em, postedByOfficer, sitem, qtyToReduce, pack, atype,	payableCost, 	remarks);
						} else {

							// Short of stock but covered by pending stock. For example, with a
							// count of 3, pending 5 and a reduction of 6, the volume is set to -3,
							// 3 units are booked against current stock, the first pending pack is
							// released and the other 3 are booked against it.
							if (pending>0 && ((currentCount + pending) >= qtyToReduce)) {
								
								sitem.setVolumeInStore(currentCount - qtyToReduce);

								Double cutOverForLastSupplier = currentCount;
								createVendorPayableForComposition(em, postedByOfficer, sitem, cutOverForLastSupplier,	pack, atype, payableCost, remarks);

								Double toNewSupplier = qtyToReduce - currentCount;

								List<NewStockPack> npewlist = (new ListNextPendingStockOperation(item)).performBusiness(em);
								if (!npewlist.isEmpty()) {
									NewStockPack nextp = npewlist.get(0);
									// now push stock to inventory.
									ReleaseBufferStockOperation relsOp = new ReleaseBufferStockOperation(nextp, sitem,productionOfficer);
									relsOp.performBusiness(em);
								}

								createVendorPayableForComposition(em, postedByOfficer, sitem, toNewSupplier, pack, atype, payableCost, remarks);

							} else {
								// When the shortfall cannot be covered, no volume change or
								// payable record is made, and the item is listed with the
								// requested quantity as its added volume. The pack, flow and
								// postings below still go ahead.
								item.setAddedVolume(qtyToReduce);
								productWithIssuesList.add(item);
							}

						}
						// A reorder is planted only when the reduction empties the count exactly,
						// as with 4 - 4; 4 - 3 leaves stock and 4 - 5 goes past zero.
						if (currentCount - qtyToReduce == 0) {
							reOrderFinishedItems1(em, sitem, productionOfficer);
						}
					} else {
						// Non-strict mode uses the stored volume and otherwise follows the same
						// cases, except that an uncovered shortfall is not added to the issues
						// list.
						Double currentCount = sitem.getVolumeInStore();
						if (currentCount >= qtyToReduce) {
							sitem.setVolumeInStore(currentCount - qtyToReduce);
							createVendorPayableForComposition(em, postedByOfficer, sitem, qtyToReduce, pack, atype,	payableCost, 	remarks);
						} else {

							if (pending>0 && ((currentCount + pending) >= qtyToReduce)) {
								
								sitem.setVolumeInStore(currentCount - qtyToReduce);

								Double cutOverForLastSupplier = currentCount;
								createVendorPayableForComposition(em, postedByOfficer, sitem, cutOverForLastSupplier,	pack, atype, payableCost, remarks);

								Double toNewSupplier = qtyToReduce - currentCount;

								List<NewStockPack> npewlist = (new ListNextPendingStockOperation(item)).performBusiness(em);
								if (!npewlist.isEmpty()) {
									NewStockPack nextp = npewlist.get(0);
									// now push stock to inventory.
									ReleaseBufferStockOperation relsOp = new ReleaseBufferStockOperation(nextp, sitem,productionOfficer);
									relsOp.performBusiness(em);
								}

								createVendorPayableForComposition(em, postedByOfficer, sitem, toNewSupplier, pack, atype, payableCost, remarks);

							} 
						}
						if (currentCount - qtyToReduce == 0) {
							reOrderFinishedItems1(em, sitem, productionOfficer);
						}
					}
					
				} else {

					// if item can be sold when out of stock then may show a negative count, as it could be sold now and in future batches.
					Double currentCount = item.getVolumeBasedOnFlowReport(em);
					sitem.setVolumeInStore(currentCount - qtyToReduce);

				}

				// set modification time
				sitem.setLastUpdatedTime(new Date());

				// reduce the remaining quantity
				ItemSize size = sitem.getItemSize();
				// The size record is reloaded and its present quantity is lowered by the pack
				// quantity for every processed item, whichever branch ran above.
				size = em.find(ItemSize.class, size.getId());
				size.setPresentQty(size.getPresentQty() - pack.getQuantity());

				// RAW_PROCESSING flows also record the production officer; other types create a
				// plain flow for the posting user.
				if (atype == AuditTypes.RAW_PROCESSING) {
					StockFlowOperation.CreateStockFlowFromSalesPackForStaffOperation op = new StockFlowOperation.CreateStockFlowFromSalesPackForStaffOperation(pack, postedByUser,productionOfficer);
					op.performBusiness(em);
				}
				else {// just create regular flow...
					StockFlowOperation.CreateStockFlowFromSalesPackOperation op = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack, postedByUser);
					op.performBusiness(em);

				}

				// Post item accounts reduction
				performSpecialOperations(pack, qtyReduced, costPrice, sitem, atype, em);

				// The view is marked as audited with no outstanding audited volume before it is
				// mapped to its pack.
				item.setAuditedVolume(0.0);
				item.setConcludedAudit(true);
				// Progress is reported only for processed items, as the 1-based index out of the
				// full list size.
				notifyProgress("Updated Item " + sitem.getBarCode(), i, viewList.size());

				item.setLastAuditOk(true);

				itemsMaps.put(item, pack);

			} else {
				// A rejected quantity leaves the item untouched, marks its audit as failed and
				// sets VOLUME_ERROR.
				item.setLastAuditOk(false);
				exitState = "VOLUME_ERROR";
				Global.logError(this, "Unable to post stock reduction: " + qtyReduced + " for " + item.getItemDescription());
			}

		}

	}
	
	
	
	
	/**
	 * Leaves a zero-priced, unprocessed STOCK_SUPPLY_ORDER pack for the item's supplier, and
	 * returns early for services. The quantity is the current volumeInStore, which is 0 when
	 * called after an exact sell-out, and the ordered quantity is volumeAtStock. The pack is
	 * persisted before its staff, item and supplier links are set, which are then written on
	 * flush.
	 */
	protected void reOrderFinishedItems1(EntityManager em, ShopItem item, UserKeys staff) throws Exception
	{
		
      System.out.println("Planting a reorder notice item...for " + item.getItemDescription());

        if (item.isServices()) {
            return;
        }
     
        Supplier supplier = item.getSupplier();
        //create a new purchase order for the item...
        NewStockPack reorderpack = new NewStockPack();
        reorderpack.setType(AuditTypes.STOCK_SUPPLY_ORDER);
        reorderpack.setQuantity(item.getVolumeInStore());
        reorderpack.setOrderedQty(item.getVolumeAtStock());
        reorderpack.setProcessed(Boolean.FALSE);
        reorderpack.setItemDescription(item.getItemDescription());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBarcode(item.getBarCode());
        reorderpack.setNewStockDate(new Date());
        reorderpack.setNewStockTime(new Date());
        reorderpack.setItemTag(item.getBarCode());
        reorderpack.setBatchUniqueTag(item.getBatchNo());

        reorderpack.setUnitPurchasedPrice(0L);
        reorderpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(0));
        reorderpack.setUnitCartonPrice(0L);
        reorderpack.setUnitSellingPrice(0L);
        em.persist(reorderpack);
        reorderpack.setAddedBy(staff);
        reorderpack.setApprovedBy(staff);
        reorderpack.setItem(item);

        reorderpack.setSupplier(supplier);	
		
		
	}

	
	

}
