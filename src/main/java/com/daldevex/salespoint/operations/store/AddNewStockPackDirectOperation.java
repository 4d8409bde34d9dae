/*
 * Records a quantity added to one shop item inside the caller's EntityManager, and posts the stock
 * and accounting entries that go with it. performBusiness locks the item and builds a NewStockPack
 * from it. It then switches on the audit type to raise the store volume and to create stock-flow
 * records, label print schedules and ledger postings. Supply additions also refresh cost and
 * selling price, expiry alert and batch data, and attach the pack to a supplier purchase order
 * through addUpToPurchase. The raw-material helpers read a component map parsed from the item's
 * description tag set. They either deduct those components when stock is made or give them back
 * when sold items return. performBusiness must run before any helper, because it sets the pack and
 * supplier fields that the helpers read; the helpers also share additionDate and transactNo.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class AddNewStockPackDirectOperation extends AbstractWriteDataOperation {

	/**
	 * Built and persisted in performBusiness; addUpToPurchase later fills in its supply reference
	 * and webId.
	 */
	private NewStockPack pack;
	private UserKeys approver, actingUser;
	private ShopItemView view;
	private String remark;
	private Double addedValue;
	private AuditTypes atype;
	/**
	 * Only read and written through its accessors; performBusiness does not consult it.
	 */
	private boolean fromApproval;
	/**
	 * Taken from the locked item in performBusiness; addUpToPurchase reloads it by id and reads
	 * its bank, payable-period and account fields.
	 */
	private Supplier supplier;
	/**
	 * Used as the date on label schedules, ledger postings, stock reductions and raw-material
	 * return packs. The pack's own stock dates use the current time instead.
	 */
	private Date additionDate;
	/**
	 * Passed unchanged to every posting and reduction this operation makes, so they share one
	 * transaction reference.
	 */
	private String transactNo;
	/**
	 * Set only by the nine-argument constructor. The DELEGATED_RETURN case reads its virtual store
	 * id, so that case needs this constructor.
	 */
	private ShopConnection destStore;

	/**
	 * Leaves destStore null, so it fits every audit type except DELEGATED_RETURN.
	 */
	public AddNewStockPackDirectOperation(Double addedValue, UserKeys userk,
			UserKeys approvedBy, AuditTypes type, ShopItemView view, String remark,
			Date additionDate, String transactNo) {
		this.view = view;
		this.approver = approvedBy;
		this.remark = remark;
		this.addedValue = addedValue;
		this.actingUser = userk;
		this.atype = type;
		this.additionDate = additionDate;
		this.transactNo = transactNo;
	}
	
	public AddNewStockPackDirectOperation(Double addedValue, UserKeys userk, 
			UserKeys approvedBy, AuditTypes type, ShopItemView view, 
			String remark, Date additionDate, String transactNo, ShopConnection destStore) {
		this.view = view;
		this.approver = approvedBy;
		this.remark = remark;
		this.addedValue = addedValue;
		this.actingUser = userk;
		this.atype = type;
		this.additionDate = additionDate;
		this.transactNo = transactNo;
		this.destStore = destStore;
	}

	public boolean isFromApproval() {
		return fromApproval;
	}

	public void setFromApproval(boolean fromApproval) {
		this.fromApproval = fromApproval;
	}

	/**
	 * Runs inside the caller's transaction. Everything created or changed here is written at the
	 * final flush, or earlier if a nested operation flushes.
	 */
	public void performBusiness(EntityManager em) throws Exception {

		ShopItem item = em.find(ShopItem.class, view.getItemId());
		// A pessimistic write lock makes concurrent additions to the same item wait. Without it,
		// two callers could both read the old volumeInStore and one increase would be lost.
		em.lock(item, LockModeType.PESSIMISTIC_WRITE);

		supplier = item.getSupplier();
		// The pack is first seeded entirely from the item's current data. Remarks, type and
		// description are overwritten further down with the caller's values.
		pack = new NewStockPack();
		pack.setArrivalDate(new Date());
		pack.setAutoAdjustInvoice(false);
		pack.setType(AuditTypes.UPDATE_STOCK);
		pack.setBatchUniqueTag(item.getBatchNo());
		pack.setExpireDate(item.getExpireDate());
		pack.setItemDescription(item.getItemDescription());
		pack.setItemTag(item.getBarCode());
		pack.setNewStockDate(new Date());
		pack.setArrivalDate(item.getCreationTime());
		pack.setNewStockTime(new Date());
		pack.setCacheDesc(view.getItemDescription() + ", " + view.getBarcode());
		pack.setRemarks("Updated Stock from audit");
		pack.setStoreCode(item.getStoreCode());
		pack.setCategory(item.getHumanType().getHumanType());
		pack.setVariant(item.getItemColor().getColorName());
		pack.setItemsize(item.getItemSize().getMoreInfo());
		pack.setBrand(item.getItemLabel().getLabelName());
		pack.setClassType(item.getClassType());
		pack.setPostedQuantity(0D);
		pack.setQuantity(addedValue);
		pack.setCartonQty(item.getQtyPerCarton());
		pack.setUnitSellingPrice(item.getPrice().getPriceSum());
		pack.setUnitPurchasedPrice(item.getPrice().getCostPrice());
		// Built from the long cost price, so the exact price carries no fraction beyond the stored
		// whole amount.
		pack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getPrice()
				.getCostPrice().longValue()));
		pack.setPictureUrl("");
		pack.setSupplierEmail(item.getSupplierEmail());
		item.getSupplier();
		
		// The users are looked up again by id so that the entities used as references are the ones
		// this EntityManager manages.
		UserKeys userk = em.find(UserKeys.class, actingUser.getId());
		UserKeys approvedBy = em.find(UserKeys.class, approver.getId());

		item.setLastUpdatedTime(new Date());
		item.setLastModifiedBy(userk);
		item.setAlertedOnFinish(false);

		// Persisting before the remaining setters is enough, because the pack is managed
		// afterwards and the later changes are written at flush.
		if (pack.getId() == null) {
			em.persist(pack);
		} else {
			em.merge(pack);
		}
		
		pack.setItem(item);
		pack.setRemarks(remark);
		pack.setType(atype);
		pack.setCacheDesc(item.getCacheDesc());
		pack.setCategoryTagId(item.getCategoryTagId());
		pack.setItemDescription(item.getItemDescription());
		pack.setAddedBy(userk);
		pack.setApprovedBy(approvedBy);
		pack.setProcessed(true);
		Double addedVolume = pack.getQuantity();
		LabelPrintSchedule printSchedule = new LabelPrintSchedule();
		printSchedule.setPrinted(false);
		printSchedule.setSetDate(additionDate);
		printSchedule.setItemDescription(item.getItemDescription());
		printSchedule.setItemBarCode(item.getBarCode());
		// intValue truncates the quantity, so an addition of 2.7 units schedules 2 labels.
		printSchedule.setQuantity(addedVolume.intValue());
		printSchedule.setAtype(atype);

		// now in the audit proceed and add stock for each type.
		switch (atype) {
		// Raw materials coming back: the volume is raised and the ledger gets a RAW_MATERIAL debit
		// with an inventory credit at the view's cost price. No stock flow or label schedule is
		// created here.
		case UNDO_RAW_MATERIAL:
			item.setVolumeInStore(addedVolume + item.getVolumeInStore());
			revertRawMaterialsPostings(addedVolume, view.getCostPrice(), item, atype, userk, em);
			break;

		case ADDED_SUPPLIES:

			// update last added price
			UnitPrice price = item.getPrice();
			Long oldCost = price.getCostPrice();
			Long newCost = pack.getUnitPurchasedPrice();
			// A positive difference means the unit cost rose. Old cost 1000 and new cost 1600 give
			// a difference of 600.
			Long diff = newCost - oldCost;
				
			// A revaluation is posted only when stock is on hand and the unit cost moved by more
			// than 500 either way. With a difference of 600 and 10 units in store, an adjustment
			// of 6000 goes to postChangesInCostAdjustments.
			if (item.getVolumeInStore()>0 && Math.abs(diff)>500) {
				Long adjustment = CommonMathsUtil.multiply(diff,item.getVolumeInStore());
				postChangesInCostAdjustments(item.getVolumeInStore(), adjustment, item, userk, em);
			}
			item.setExpireDate(pack.getExpireDate());
			// reset date alert...
			double ratioAlert = item.getExpireAlertRatio();
			Date expireDate = pack.getExpireDate();
			// Number of days from today until the pack's expiry date. The alert is placed inside
			// this window.
			long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
			System.out.println("Dates count: " + dates);
			// The item's alert ratio turns the day count into a lead time, truncated to whole days
			// by longValue. If it gives 20 of 100 days, the alert date lands 80 days from today,
			// which is 20 days before expiry.
			double alertRange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
			System.out.println("Dates range: " + alertRange);
			System.out.println("Dates in future to alert: " + (dates - alertRange));
			double daysAhead = (dates - alertRange);
			Date alertDate = CommonDateUtils.addLongToDate(new Date(), (long) daysAhead);
			item.setExpireDateAlert(alertDate);
			item.setBatchNo(pack.getBatchUniqueTag());
			// Adding to volumeInStore must come before the next two lines, because volumeAtStock
			// and the alert volume are both worked out from the new total.
			item.setVolumeInStore(addedVolume + item.getVolumeInStore());
			item.setVolumeAtStock(item.getVolumeInStore());
			// The alert volume is the reorder-level rate applied to the new store volume.
			item.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(
					item.getReOrderLevelRate().floatValue(), item.getVolumeInStore().doubleValue()));
			
			// Set Batch Code immediately no matter what
			item.setBatchNo(pack.getBatchUniqueTag());
			item.setParentBatchNo(pack.getItemArrivalCode());
			item.setSupplyDate(pack.getArrivalDate());
			if (item.getClassType()==null) {
				item.setClassType("STOCK");
			}
			// The audit copies the before values from the UnitPrice while it still holds the old
			// prices. For that reason it has to be built before the price update below.
			UnitPriceAudit priceAudit = new UnitPriceAudit();
			priceAudit.setChangeDate(new Date());
			priceAudit.setChangeTime(new Date());
			priceAudit.setChangedBy(approvedBy);
			priceAudit.setChangedByName(approvedBy.getFullname());
			priceAudit.setComment(L.say("new supplies",new String[]{""}));
			priceAudit.setDiscountHighBefore(view.getDiscountRangeHigh());
			priceAudit.setDiscountHighAfter(view.getDiscountRangeHigh());
			priceAudit.setCostPriceBefore(price.getCostPrice());
			priceAudit.setCostPriceAfter(pack.getUnitPurchasedPrice());
			priceAudit.setPriceBefore(price.getSellingPrice());
			priceAudit.setPriceAfter(pack.getUnitSellingPrice());
			em.persist(priceAudit);
			// Linked after persist; the entity is managed, so the link is written at flush.
			priceAudit.setUnitPrice(price);

			// update the price
			price.setCostPrice(pack.getUnitPurchasedPrice());
			price.setPriceSum(pack.getUnitSellingPrice());
			// The bulk unit price changes only when the pack carries a positive carton price.
			// Otherwise the existing bulk price stays.
			if (pack.getUnitCartonPrice()>0) {
				price.setBulkUnitPrice(pack.getUnitCartonPrice());
			}
			em.merge(price);
			
			pack.createSignature(supplier, null);
			
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, approvedBy).performBusiness(em);

			// Purchase-order linking and payables posting happen only for items with a supplier.
			// Supplier-less supplies update stock and prices only.
			if (supplier != null) {
				addUpToPurchase(pack, item, userk, em);
			}

			em.persist(printSchedule);
			// Runs last in this case, so the components are deducted for the same addedVolume that
			// was just added.
			deductRawMaterials(addedVolume, item, userk, approvedBy, em);

			break;

		case RETURN_ITEMS:
			// Returned goods go back into store and are posted through the return posting. Their
			// consumed raw materials are then given back if the item manages them on sale.
			item.setVolumeInStore(addedVolume + item.getVolumeInStore());
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, userk).performBusiness(em);
			em.persist(printSchedule);
			AccountsManager.PostInventoryToAccountsAfterReturn returnPosting = 
					new AccountsManager.PostInventoryToAccountsAfterReturn(null,
					remark, item.getPrice(), addedVolume, item,
					false, userk, additionDate, "", transactNo);
			returnPosting.performBusiness(em);
			// give back the raw materials consumed by the returned items
			revertRawMaterialsUsed(addedVolume, item, userk, approvedBy, em);
			break;
			
		case RECOVERED_ITEMS:
			// Same as a return, except that the recovery posting is used and raw materials are not
			// touched.
			item.setVolumeInStore(addedVolume + item.getVolumeInStore());
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, userk).performBusiness(em);
			em.persist(printSchedule);
			AccountsManager.PostInventoryToAccountsAfterRecovery recoveryPosting = 
					new AccountsManager.PostInventoryToAccountsAfterRecovery(null,
					remark, item.getPrice(), addedVolume, item,
					false, userk, additionDate, "", transactNo);
			recoveryPosting.performBusiness(em);
			break;	
		case DELEGATED_RETURN:
			item.setVolumeInStore(addedVolume + item.getVolumeInStore());
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, userk).performBusiness(em);
			em.persist(printSchedule);
			// Posts the branch stock back to inventory against the destination store's virtual
			// store id. destStore must therefore have been supplied.
			AccountsManager.PostBranchBackToInventory delegatedPosting = 
					new AccountsManager.PostBranchBackToInventory(item,
					remark, item.getPrice(), addedValue, userk, 
					destStore.getVirtualStoreId(), transactNo);
			delegatedPosting.performBusiness(em);
			break;	

		case UPDATE_STOCK:

			if (item.getClassType()==null) {
				item.setClassType("STOCK");
			}
			item.setVolumeInStore(addedVolume + item.getVolumeInStore());
			item.setBatchNo(pack.getBatchUniqueTag());
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, approvedBy).performBusiness(em);
			// The purchase order is linked only when the item has a supplier and the pack's
			// autoAdjustInvoice flag is true. In every other case, the added stock is booked
			// against ADJUST_PAYABLES.
			if (supplier != null
					&& pack.getAutoAdjustInvoice() == true) {
				addUpToPurchase(pack, item, userk, em);
			} else {
				// to adjust assets
				postAuditAccountsForUpdates(addedVolume, view.getCostPrice(), item, atype, userk, em);
			}
			em.persist(printSchedule);
			deductRawMaterials(addedVolume, item, userk, approvedBy, em);
			break;
		// Any other audit type only persists the pack and updates the item's modification fields;
		// no volume changes.
		default:
			break;
		}
		// Pushes every pending insert and update now, so constraint failures surface inside this
		// operation.
		em.flush();
	}

	/**
	 * Finds or creates the supplier purchase order that this pack belongs to, then posts an
	 * inventory debit and a matching payables credit for the pack's total cost.
	 */
	private void addUpToPurchase(NewStockPack arrivalpack, ShopItem item,
			UserKeys createdBy, EntityManager em) throws Exception {
		Supplier freshSupplier = em.find(Supplier.class, supplier.getId());
		item.setSupplier(freshSupplier);
		String invoiceNo = arrivalpack.getItemArrivalCode();
		// Without an arrival code the supplier id becomes the invoice number. Batch B12 from
		// supplier 77 then gets the reference "B12-77", so packs of one batch share one order.
		if (invoiceNo == null || invoiceNo.isEmpty()) {
			invoiceNo = freshSupplier.getId() + "";
		}
		String supplyRef = arrivalpack.getBatchUniqueTag() + "-"
				+ invoiceNo;
		
		StoreSupply order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef)
				.performBusiness(em);
		Long totalCost = arrivalpack.getTotalPurchasedPrice();
		Long totalSales = arrivalpack.getTotalSalesPrice();
		// Payment due date is counted from today using the supplier's payable period unit and
		// value.
		Date paymentDue = CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(),
				supplier.getPayablePeriodValue());
		// No order under this reference yet: a new one is created as delivered, unpaid and posted
		// to inventory, with this pack as its single line.
		if (order==null) {
			order = new StoreSupply();

			order.setSupplyReference(supplyRef);
			order.setSupplyBatchNo(arrivalpack.getBatchUniqueTag());
			order.setLastUpdatedTime(new Date());
			order.setShippingAddress("");
			order.setBankAccountNo(supplier.getBankAccountNo());
			order.setBankName(supplier.getBankName());
			order.setPaymentDueDate(paymentDue);
			order.setBankId(supplier.getBankSortCode());
			order.setSupplilerEmail(freshSupplier.getSalesOrderEmail());
			order.setSupplyNo(invoiceNo);
			order.setSupplyDate(arrivalpack.getNewStockTime());
			order.setOrderDate(arrivalpack.getNewStockTime());
			order.setOrderStage("DELIVERED");
			order.setPaidFully(false);
			order.setSupplyItems(new ArrayList<>());
			order.setTotalPaidAmount(0L);
			order.setTotalSupplyVolume(arrivalpack.getQuantity());
			order.setSupplyCost(totalCost);
			order.setSalesPrice(totalSales);
			order.setLineItems(1);
			order.setSupplierName(supplier.getBusinessName());
			order.setPostedPartly(true);
			order.setPostedToInventory(true);
			order.setInitialPayments(0L);
			order.setEnterAsNewEntry(false);
			order.setLastUpdatedTime(new Date());
			order.setApprovedTime(new Date());
			order.setExchRate(1.0f);
			order.setCurr(freshSupplier.getCurrencyCode()); 
			em.persist(order);
			// Relations set after persist are still written, because the order is managed by then.
			order.setPreparedBy(createdBy);
			order.setApprovedBy(createdBy);
			order.setSupplier(freshSupplier);

			arrivalpack.setStoreSupply(order);
			arrivalpack.setStoreSupply(order);
			arrivalpack.setProcessed(true);
			arrivalpack.setSupplyReference(supplyRef);
			arrivalpack.setItemArrivalCode(invoiceNo);
			arrivalpack.setSupplier(freshSupplier);
			String supplierRef = freshSupplier.getStoreAccountNo();
			String datesig = arrivalpack.getBatchUniqueTag();
			String invoiceno = arrivalpack.getItemArrivalCode();
			String barcode = arrivalpack.getBarcode();
			String signature = supplierRef+""+datesig+""+invoiceno+""+barcode;
			// webId joins the supplier's store account number, batch tag, arrival code and barcode
			// with no separator.
			arrivalpack.setWebId(signature);
		} else {
			// The order already exists: bank and due-date data are refreshed, and this pack's
			// cost, sales value, volume and one line are added to its running totals.
			order.setBankAccountNo(supplier.getBankAccountNo());
			order.setBankName(supplier.getBankName());
			order.setPaymentDueDate(paymentDue);
			order.setBankId(supplier.getBankSortCode());

			order.setSupplierName(supplier.getBusinessName());
			order.setSupplyCost(order.getSupplyCost() + totalCost);
			order.setSalesPrice(order.getSalesPrice() + totalSales);
			order.setLineItems(order.getLineItems() + 1);
			order.setTotalSupplyVolume(order.getTotalSupplyVolume()
					+ arrivalpack.getQuantity());
			arrivalpack.setStoreSupply(order);
		}

		// The two postings use the same amount, supplier and supply reference, and debit one side
		// while crediting the other. If either one fails, the ledger is left unbalanced inside the
		// transaction.
		AccountsPostingOperation updateAccountsInventory
		= new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,totalCost,
				AccountsManager.AccountMode.DEBIT, "SPLY of " + view.getItemDescription(),
				Supplier.class, supplier.getId(),  supplier.getStoreAccountNo(), 
				arrivalpack.getNewStockTime(), createdBy, supplyRef);	
		updateAccountsInventory.performBusiness(em);
		
		AccountsPostingOperation updateAccountsPayable
		= new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,totalCost,
				AccountsManager.AccountMode.CREDIT, "SPLY of " + view.getItemDescription(),
				Supplier.class, supplier.getId(),  supplier.getStoreAccountNo(), 
				arrivalpack.getNewStockTime(), createdBy, supplyRef);	
		updateAccountsPayable.performBusiness(em);
	}

	
	/**
	 * Consumes an item's raw-material components when finished stock is added. Only items set to
	 * ON_STOCK or INTERNAL raw-material handling qualify, compared without regard to case.
	 */
	private void deductRawMaterials(Double addedVolume, ShopItem item, UserKeys userk, UserKeys approvedBy, EntityManager em) 
			throws Exception {
		if (!item.getAutoManageRawMaterials()) {
			return;
		}
		String rawManaType = item.getRawMaterialManType();
		if (rawManaType!=null &&
				(rawManaType.equalsIgnoreCase("ON_STOCK")
						|| rawManaType.equalsIgnoreCase("INTERNAL"))) {
		} else {
			return;
		}
		
		// Each guard returns quietly. A missing, empty or unparsable tag set means the item has no
		// components to deduct.
		String rawMatDescSet = item.getDescriptionTagSet();
		if (rawMatDescSet==null) {
			return;
		} else if (rawMatDescSet.isEmpty()) {
			return;
		}
		
		Map<String,String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
		if (rawMatMap.isEmpty()) {
			return;
		}
		
		// Each returned view stands for one component and carries the quantity that one finished
		// unit uses.
		final List<ShopItemView> items = compose(em, rawMatMap);
		
		IStockDataReducer reducer = new IStockDataReducer() {

			public AuditTypes getReductionType(int index, ShopItemView item) {
				return AuditTypes.RAW_PROCESSING;
			}

			public UserKeys getOfficerInCharge(ShopItemView item) {
				return null;
			}

			// Component use scales with the finished volume: adding 10 units of an item that uses
			// 0.5 of a component removes 5 of that component.
			public Double getQtyReduced(int i, ShopItemView rawPack) {
				Double qty = CommonMathsUtil.multiply(addedVolume, rawPack.getProcessingVolume());
				return qty;
			}

			public Date getReductionDate(int index, ShopItemView item) {
				return new Date();
			}

			public List<ShopItemView> getItemsReduced() {
				return items;
			}

			public String getRemarks(int index, ShopItemView item) {
				return item.getTypeName() + " production";
			}

		};

		// The reduction takes the item's raw-material mode, so it can treat ON_STOCK and INTERNAL
		// differently.
		StockReductionOperation reduction = 
				new StockReductionOperation(userk, reducer, transactNo, additionDate, approvedBy);
		reduction.setRawMaterialModel(rawManaType);
		reduction.performBusiness(em);
	}

	/**
	 * Turns the parsed component map into component views, which deductRawMaterials and
	 * revertRawMaterialsUsed both use.
	 */
	private List<ShopItemView> compose(EntityManager em, Map<String,String> rawMatMap) throws Exception {
		List<ShopItemView> rawConstItems = new CompositionBuilderOperation(rawMatMap).compose(em);
		return rawConstItems;
	}

	/**
	 * totalCost is the cost price times the quantity: 4 units at 250 give 1000, moved from
	 * inventory into raw materials. The quantity text is passed as the reference field of both
	 * postings.
	 */
	private void revertRawMaterialsPostings(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys userk, EntityManager em)
			throws Exception {
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 #3", new Object[]{
				itemQty, item.getItemDescription(), atype.getSimpleDisplayName()
		});
		// b Debit Raw Materials
		AccountsPostingOperation rawMaterialPosting = 
				new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL, totalCost, AccountsManager.AccountMode.DEBIT, outEx,
						ShopItem.class, item.getId(),  String.valueOf(itemQty), 
						additionDate, userk, transactNo);
		rawMaterialPosting.performBusiness(em);
				
		// a Credit Inventory
		AccountsPostingOperation inventoryPosting = 
				new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.CREDIT, outEx,
						ShopItem.class, item.getId(),  String.valueOf(itemQty), 
						additionDate, userk, transactNo);
		inventoryPosting.performBusiness(em);
				
	}
	
	/**
	 * A positive adjustment debits cost of goods and credits inventory adjustment. A negative one
	 * is negated and posted with the two sides swapped, so the amounts are always positive. Zero
	 * posts nothing.
	 */
	private void postChangesInCostAdjustments(Double itemQty, Long priceAdjustments, ShopItem item, UserKeys userk, EntityManager em)
			throws Exception {
		if (priceAdjustments>0) {
			String outEx = L.say("#1 units of #2 adjusted for costs", new Object[]{
				itemQty, item.getItemDescription()
			});
			// b COGS increases
			AccountsPostingOperation cogsPosting = 
					new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, priceAdjustments, AccountsManager.AccountMode.DEBIT, outEx,
							ShopItem.class, item.getId(),  String.valueOf(itemQty), 
							additionDate, userk, transactNo);
			cogsPosting.performBusiness(em);
					
			// a Credit Adjust Inventory
			AccountsPostingOperation adjustPosting = 
					new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY, priceAdjustments, AccountsManager.AccountMode.CREDIT, outEx,
							ShopItem.class, item.getId(),  String.valueOf(itemQty), 
							additionDate, userk, transactNo);
			adjustPosting.performBusiness(em);
					
			
		}
		if (priceAdjustments<0) {
			//------ Reverse in Other Column -------
			String outEx = L.say("#1 units of #2 adjusted for costs", new Object[]{
					itemQty, item.getItemDescription()
				});
			// a COGS Reduces
			AccountsPostingOperation cogsPosting = 
					new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, 
							-priceAdjustments, AccountsManager.AccountMode.CREDIT, outEx,
							ShopItem.class, item.getId(),  String.valueOf(itemQty), 
							additionDate, userk, transactNo);
			cogsPosting.performBusiness(em);
					
			// a Debit Adjust Inventory
			AccountsPostingOperation adjustPosting = 
					new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY, -priceAdjustments, AccountsManager.AccountMode.DEBIT, outEx,
							ShopItem.class, item.getId(),  String.valueOf(itemQty), 
							additionDate, userk, transactNo);
			adjustPosting.performBusiness(em);
		}
	}
	
	
	/**
	 * Books added stock that has no purchase order: inventory is debited and adjust payables
	 * credited, for cost price times quantity.
	 */
	private void postAuditAccountsForUpdates(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys userk, EntityManager em)
			throws Exception {
		Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		String outEx = L.say("#1 units of #2 deducted", new Object[]{
				itemQty,item.getItemDescription()
		});
		// b Debit Inventory
		AccountsPostingOperation inventoryPosting = 
				new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT, outEx,
						ShopItem.class, item.getId(),  String.valueOf(itemQty), 
						additionDate, userk, transactNo);
		inventoryPosting.performBusiness(em);
				
		// a Credit Adjust Payables
		AccountsPostingOperation payablesPosting = 
				new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES, totalCost, AccountsManager.AccountMode.CREDIT, outEx,
						ShopItem.class, item.getId(),  String.valueOf(itemQty), 
						additionDate, userk, transactNo);
		payablesPosting.performBusiness(em);
				
	}

	/**
	 * Mirror of deductRawMaterials for returns. It acts only for ON_SOLD items, whose components
	 * were consumed at sale rather than at stocking.
	 */
	private void revertRawMaterialsUsed(Double revert_volume, ShopItem item, UserKeys userk, UserKeys approvedBy, EntityManager em) 
			throws Exception {
		if (!item.getAutoManageRawMaterials()) {
			return;
		}
		String rawManaType = item.getRawMaterialManType();
		if (rawManaType!=null && rawManaType.equalsIgnoreCase("ON_SOLD")) {
		} else {
			return;
		}
		
		String rawMatDescSet = item.getDescriptionTagSet();
		if (rawMatDescSet==null) {
			return;
		} else if (rawMatDescSet.isEmpty()) {
			return;
		}
		
		Map<String,String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
		if (rawMatMap.isEmpty()) {
			return;
		}
		
		final List<ShopItemView> items = compose(em, rawMatMap);
		
		// Each component gets back the returned volume times its per-unit use, added through a
		// separate UNDO_RAW_MATERIAL stock pack operation on that component.
		for (ShopItemView rawPcsItem : items) {
			Double qtyToReturn = CommonMathsUtil.multiply(revert_volume, rawPcsItem.getProcessingVolume());
			ShopItem rawItem = rawPcsItem.loadFreshItemObject(em);
			AddNewStockPackOperation addRawPack = new AddNewStockPackOperation(userk, approvedBy, 
					getRawComposeReturn(rawPcsItem, qtyToReturn, rawItem), 
					AuditTypes.UNDO_RAW_MATERIAL,
					rawPcsItem,
					"Reverted Raw Materials", additionDate, transactNo);
			addRawPack.performBusiness(em);
		}
	}
	/**
	 * Builds an already approved, audit-free UNDO_RAW_MATERIAL pack for one component. It is dated
	 * additionDate and priced from the component's view, with expiry, picture and supplier email
	 * taken from the freshly loaded item.
	 */
	private NewStockPack getRawComposeReturn(ShopItemView view, Double qtyToAddOrReturn, ShopItem rawItem) {
		NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
		newInventoryPack.setExpireDate(rawItem.getExpireDate());
		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(additionDate);
		newInventoryPack.setArrivalDate(additionDate);
		newInventoryPack.setNewStockTime(additionDate);
		
		Double purchasedQty = qtyToAddOrReturn;
		boolean mustAudit = false;
		Global.log(this,"Requires Audit..." + mustAudit);
		newInventoryPack.setRequiresAudit(mustAudit);
		newInventoryPack.setApproved(true);
		newInventoryPack.setQuantity(purchasedQty);
		newInventoryPack.setCategory(view.getHumanName());
		newInventoryPack.setVariant(view.getColorName());
		newInventoryPack.setItemsize(view.getSizeName());
		newInventoryPack.setBrand(view.getLabelName());
		newInventoryPack.setClassType(view.getClassType());
		newInventoryPack.setCartonQty(view.getQtyPerCarton());
		newInventoryPack.setPostedQuantity(0D);
		newInventoryPack.setComesInCarton(view.getComesInCarton());
		newInventoryPack.setUnitSellingPrice(view.getUnitPrice()); 
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		newInventoryPack.setUnitPurchasedPriceExact(BigDecimal
				.valueOf(view.getCostPrice().longValue()));
		newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);
		newInventoryPack.setPictureUrl(rawItem.getPictureFileLink());
		newInventoryPack.setSupplierEmail(rawItem.getSupplierEmail());
		return newInventoryPack;
	}



}
