/*
 * Reverses part or all of an earlier sale when a customer returns items, within one EntityManager
 * unit of work. performBusiness rejects a return whose quantities sum to zero and then runs fixed
 * stages in order. It shrinks the sale's totals and paid amount, posts sales and receivable ledger
 * entries, and restocks each item with its cost, VAT and raw-material reversals. Damaged or
 * expired goods are written off, each refund is posted to its bank, POS, petty cash or wallet
 * account, and loyalty rewards are recomputed. The ledger stage reads running totals that
 * adjustSalesReference leaves in instance fields; those fields are never reset, so a second run on
 * the same instance would add to the first run's totals.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.UpdateBonusToCustomerOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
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
 * Produces a PostSalesOuput. The return packet supplies the prior sale, one deduct pack per
 * returned sales line, the refund payment tracks, the acting and approving users, the return time
 * and the remarks.
 */
public class PostSalesReturnOperation
		extends AbstractReadDataOperation<PostSalesOuput> {

	private SalesReturnPacket returnPacket;
	/**
	 * Sum of getActualValue over the refund tracks, set at the start of performBusiness and read
	 * by adjustSalesLedger for the receivable debit.
	 */
	private Long paymentsRefunded;
	/**
	 * The managed Sales entity after adjustSalesReference. It is the same object as the sale
	 * loaded in performBusiness, so the returned output carries the edited totals.
	 */
	private Sales editedSales;

	public PostSalesReturnOperation(SalesReturnPacket returnPacket) {
		this.returnPacket = returnPacket;
	}

	@Override
	public PostSalesOuput defaultValue() {
		// Error result carrying the rollback message, supplied as this operation's default value.
		PostSalesOuput pso = new PostSalesOuput(
				"Fatal error during transaction. Transaction has been rollback!", SalesPostFeedback.ERROR,
				Boolean.TRUE);
		return pso;
	}

	public Long getPaymentsRefunded() {
		return paymentsRefunded;
	}

	public Sales getEditedSales() {
		return editedSales;
	}

	@Override
	public PostSalesOuput performBusiness(EntityManager em) throws Exception {

		// Total returned quantity across all deduct packs. An empty list also totals zero and is
		// rejected below; only an exact zero total stops the return, and individual packs are not
		// checked.
		Double checkQty = 0.0;
		for (DeductPack object : returnPacket.getDeductPackList()) {
			checkQty = checkQty + object.getDeductQty();
		}

		if (checkQty == 0.0) {
			return new PostSalesOuput("No items were returned due to zero qty", SalesPostFeedback.ERROR,
					Boolean.TRUE);
		}

		// Computed before any sale edits because adjustSalesReference needs it to reduce the
		// amount paid.
		this.paymentsRefunded = this.calculatePostedPayments();

		// The sale is reloaded by id rather than taken from the packet, so every later setter
		// changes the managed row that em.flush writes. Its original sales person becomes the
		// cashier account for the cash refund postings.
		Sales objectSales = em.find(Sales.class, this.returnPacket.getPreviousSales().getId());
		UserKeys cashierAccount = objectSales.getSalesPerson();

		// The current user records the edit and most postings; the approver signs refunds,
		// write-offs and stock flows.
		UserKeys salesUpdateStaff = em.find(UserKeys.class,
				this.returnPacket.getCurrentUser().getId());
		UserKeys salesApprovalStaff = em.find(UserKeys.class,
				this.returnPacket.getApprovedBy().getId());

		// Must run before adjustSalesLedger, which posts the itemBalanceToDeduct total this call
		// accumulates. It throws when refunds exceed what was paid, which aborts the return before
		// any stock or ledger change.
		this.editedSales = this.adjustSalesReference(em, objectSales,
				this.returnPacket.getDeductPackList(), this.paymentsRefunded);

		this.editedSales.setLastUpdatedBy(salesUpdateStaff);
		// Flags the edited sale as not yet synchronised online.
		this.editedSales.setSynchedOnline(Boolean.FALSE);

		// The customer comes from the stored sale, while sendInventoryChanges reads the customer
		// reference from the packet.
		Customer customer = objectSales.getCustomer();

		/* adjust ledger B4 payments post, payment post adjust ledger amt too */
		this.adjustSalesLedger(em, this.editedSales, salesUpdateStaff, salesApprovalStaff, customer);

		this.returnInventoryProducts(em, this.editedSales, this.returnPacket.getDeductPackList(), salesUpdateStaff,
				salesApprovalStaff);

		HarmonySettings salesSettings = new HarmonySettings();
		// When this setting is true, card refunds are credited to the POS account instead of the
		// bank account; FALSE is passed as the fallback value.
		boolean useReconcilePOS = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.posaccounts",
				Boolean.FALSE);

		this.postSalesPaymentReturns(em, objectSales, this.returnPacket.getDeductPackList(), salesApprovalStaff,
				cashierAccount, customer, useReconcilePOS);

		// Runs after the totals were reduced, so the bonus operation sees the sale as it stands
		// after the return.
		this.revertBonusPointsOnLoyalty(em, this.editedSales, this.returnPacket.getDeductPackList(),
				salesUpdateStaff, salesApprovalStaff, customer);

		// Flushes pending changes here so a database constraint failure raises inside
		// performBusiness rather than later.
		em.flush();
		PostSalesOuput pso = new PostSalesOuput(objectSales, "Return successful!", SalesPostFeedback.SUCCESS,
				Boolean.TRUE);
		return pso;
	}

	/**
	 * Sums getActualValue over every refund track, and an empty refund list gives 0. The payment
	 * postings use getAmountValid instead, so the two figures come from different fields of the
	 * same tracks.
	 */
	public Long calculatePostedPayments() {
		List<PaymentTrack> payments = this.returnPacket.getRefundTracks();
		Long totalPayments = 0L;
		for (PaymentTrack payment : payments) {
			totalPayments = totalPayments + payment.getActualValue();
		}
		return totalPayments;
	}

	/**
	 * Handles each returned line in turn. It locks the item, records a return stock pack, restores
	 * store volume, shrinks the sales line and reverses its VAT, logs the inbound stock flow,
	 * moves cost back into inventory and gives back raw materials. For DAMAGED or EXPIRED reasons
	 * it then writes the goods straight back out. Costs use the unit cost stored on the sales
	 * line, not the item's current cost.
	 */
	public void returnInventoryProducts(EntityManager em, Sales objectSales, List<DeductPack> deductPackList,
			UserKeys salesUpdateStaff, UserKeys salesApprovalStaff) throws Exception {

		for (DeductPack deductPack : deductPackList) {
			/* add item to inventory */

			ShopItemView sView = deductPack.getItemView(em);
			ShopItem item = em.find(ShopItem.class, sView.getItemId());
			// A pessimistic write lock is held until the transaction ends, so concurrent sales or
			// returns cannot interleave their volume updates on this item.
			em.lock(item, LockModeType.PESSIMISTIC_WRITE);

			// Created before the volume change; the returned pack feeds the stock flow below.
			NewStockPack nn = this.sendInventoryChanges(em, item, deductPack, salesUpdateStaff, salesApprovalStaff);
			// Services carry no stock, so only goods get their volume raised; for example, 10 in
			// store plus 2 returned gives 12.
			if (!item.isServices()) {
				item.setVolumeInStore(item.getVolumeInStore() + deductPack.getDeductQty());
			}

			item.setLastUpdatedTime(this.returnPacket.getReturnDateTime());
			item.setLastModifiedBy(salesUpdateStaff);

			// Reduces the original sales line's quantity and posts the VAT reversal for this pack.
			this.revertInventorySalespackItemV(em, objectSales, deductPack, salesUpdateStaff, salesApprovalStaff);

			// Logs the inbound stock movement for the new return pack.
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(nn, item, salesApprovalStaff)
					.performBusiness(em);

			ReturnReason rr = deductPack.getRemark();
			// These two postings move cost back, crediting cost of goods and debiting inventory by
			// qty × unit cost; for example, 2 × 1500 = 3000 on each side.
			postReturnCostOfGoods(salesUpdateStaff, deductPack.getDeductQty(),
					deductPack.getPackId().getUnitCostPrice(), item, AuditTypes.RETURN_ITEMS, em);
			postReturnToInventoryAccounts(salesUpdateStaff, deductPack.getDeductQty(),
					deductPack.getPackId().getUnitCostPrice(), item, AuditTypes.RETURN_ITEMS, em);

			/* revert raw materials used */
			this.revertRawMaterialsUsed(deductPack.getDeductQty(), item, em, salesUpdateStaff, salesApprovalStaff);
			// Wall-clock time, not the packet's return time, is stamped on write-off packs.
			Date rdate = new Date();
			// Damaged and expired goods are first restocked above and then written off here. A
			// zero-priced outgoing sales pack is persisted, inventory is credited and the
			// wasted-goods account debited at the same cost, so the inventory debit and credit for
			// such a line cancel. Other reasons keep the goods in stock.
			switch (rr) {
			case DAMAGED:
				SalesPack returnsalesitem = this.createDeductionRequest(item, deductPack);
				// Persisted first; the setters that follow on the managed entity are still written
				// at flush.
				em.persist(returnsalesitem);

				returnsalesitem.setApprovedBy(salesApprovalStaff);
				returnsalesitem.setItem(item);
				returnsalesitem.setLastUpdatedTime(rdate);

				postInventoryAccounts(salesUpdateStaff, deductPack.getDeductQty(),
						deductPack.getPackId().getUnitCostPrice(), item, AuditTypes.DAMAGED_GOODS, em);
				postCostOfGoods(salesUpdateStaff, deductPack.getDeductQty(), deductPack.getPackId().getUnitCostPrice(),
						item, AuditTypes.DAMAGED_GOODS, em);

				// Logs the outbound movement of the write-off line.
				new StockFlowOperation.CreateStockFlowFromSalesPackOperation(returnsalesitem, salesApprovalStaff)
						.performBusiness(em);

				break;
			case EXPIRED:
				SalesPack returnsalesitem2 = this.createDeductionRequest(item, deductPack);
				em.persist(returnsalesitem2);

				returnsalesitem2.setApprovedBy(salesApprovalStaff);
				returnsalesitem2.setItem(item);
				returnsalesitem2.setLastUpdatedTime(rdate);

				postInventoryAccounts(salesUpdateStaff, deductPack.getDeductQty(),
						deductPack.getPackId().getUnitCostPrice(), item, AuditTypes.EXPIRED, em);

				postCostOfGoods(salesUpdateStaff, deductPack.getDeductQty(), deductPack.getPackId().getUnitCostPrice(),
						item, AuditTypes.EXPIRED, em);

				new StockFlowOperation.CreateStockFlowFromSalesPackOperation(returnsalesitem2, salesApprovalStaff)
						.performBusiness(em);
				break;
			default:
				/* do nothing */
				break;
			}

		}
	}

	/**
	 * Lowers the sold quantity on the original sales line, floored at zero, and resets its total
	 * to the per-unit balance plus VAT times the new quantity. For example, 5 sold at 1200 with 2
	 * returned leaves 3 and a total of 3600. It then reverses the VAT on the returned quantity
	 * when that VAT is positive.
	 */
	private void revertInventorySalespackItemV(EntityManager em, Sales objectSales, DeductPack deductPack,
			UserKeys salesUpdateStaff, UserKeys salesApprovalStaff) throws Exception {

		SalesPack salesPack = em.find(SalesPack.class, deductPack.getPackId().getId());
		double newQty = salesPack.getQuantity() - deductPack.getDeductQty();
		if (newQty < 0) {
			newQty = 0.0;
		}
		salesPack.setQuantity(newQty);
		// The line's remarks are replaced with the return remarks, not appended.
		salesPack.setRemarks(returnPacket.getReturnRemarks());

		Long toBal = CommonMathsUtil.multiply(salesPack.getUnitItemBalanceSalePlusVat(), newQty);
		salesPack.setTotalPrice(toBal);
		double itemQty = deductPack.getDeductQty();

		objectSales.getId();
		String salesReceiptIt = objectSales.getCartNumber();
		String transactionId = salesReceiptIt;

		Date returnDateTime = this.returnPacket.getReturnDateTime();
		Long itemId = deductPack.getView().getItemId();
		ShopItem item = em.find(ShopItem.class, itemId);
		// Sales-side VAT on the returned units only, taken from the line's per-unit VAT.
		Long vatAmountInSales = CommonMathsUtil.multiply(salesPack.getUnitItemVatAmount(), itemQty);

		// Services reverse the sales VAT by debiting VAT payable and crediting VAT expense for the
		// same amount.
		if (item.getServices()) {
			if (vatAmountInSales > 0) {
				AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
						vatAmountInSales, AccountsManager.AccountMode.DEBIT,
						"VAT Returned on Return of " + item.getItemDescription(), ShopItem.class, item.getId(),
						String.valueOf(itemQty), returnDateTime, salesUpdateStaff, transactionId);
				vat.performBusiness(em);
				AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE,
						vatAmountInSales, AccountsManager.AccountMode.CREDIT,
						"VAT Returned on Return of " + item.getItemDescription(), ShopItem.class, item.getId(),
						String.valueOf(itemQty), returnDateTime, salesUpdateStaff, transactionId);
				vate.performBusiness(em);

			}
		} else {
			// Goods split the reversal using VAT derived from the item's current cost price. VAT
			// payable is debited by the sales VAT and credited by the cost VAT, and VAT expense is
			// credited by the difference. With sales VAT 150 and cost VAT 100 for the returned
			// units, the postings are a 150 debit, a 100 credit and a 50 credit, so debits and
			// credits match.
			if (vatAmountInSales > 0) {

				UnitPrice unitPrice = item.getPrice();
				Long unitCostOfItems = unitPrice.getCostPrice();
				Float costVatRate = unitPrice.getCostPriceVAT();

				// Per-unit VAT derived from the cost price and its VAT rate, then scaled by the
				// returned quantity.
				Long vatInCost = CommonMathsUtil.calculateIncludedPercent(unitCostOfItems, costVatRate);

				Long totalVatInCost = CommonMathsUtil.multiply(vatInCost, itemQty);
				// standard VAT posting
				AccountsPostingOperation vatPayableDebit = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
						vatAmountInSales, AccountsManager.AccountMode.DEBIT,
						"VAT Returned on Return of " + item.getItemDescription() + "(" + item.getBarCode() + ")",
						ShopItem.class, item.getId(), String.valueOf(itemQty), returnDateTime, salesUpdateStaff,
						transactionId);
				vatPayableDebit.performBusiness(em);

				AccountsPostingOperation vatPayableCredit = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE,
						totalVatInCost, AccountsManager.AccountMode.CREDIT,
						"VAT Returned on Return of " + item.getItemDescription() + "(" + item.getBarCode() + ")",
						ShopItem.class, item.getId(), String.valueOf(itemQty), returnDateTime, salesUpdateStaff,
						transactionId);
				vatPayableCredit.performBusiness(em);

				AccountsPostingOperation vatExpenseCredit = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE,
						vatAmountInSales - totalVatInCost, AccountsManager.AccountMode.CREDIT,
						"VAT Returned on Return of " + item.getItemDescription() + "(" + item.getBarCode() + ")",
						ShopItem.class, item.getId(), String.valueOf(itemQty), returnDateTime, salesUpdateStaff,
						transactionId);
				vatExpenseCredit.performBusiness(em);
			}
		}
	}

	/**
	 * Gives back the raw materials consumed by a sold item, only when the item auto-manages raw
	 * materials and its management type equals ON_SOLD, case-insensitively. A null or empty
	 * composition string, or one that parses to an empty map, ends the call with nothing
	 * restocked.
	 */
	private void revertRawMaterialsUsed(Double revert_volume, ShopItem it, EntityManager em, UserKeys salesUpdateStaff,
			UserKeys salesApprovalStaff) throws Exception {

		if (!it.getAutoManageRawMaterials()) {
			return;
		}

		String rawManaType = it.getRawMaterialManType();
		if (rawManaType != null && rawManaType.equalsIgnoreCase("ON_SOLD")) {
			/* fetch raw mats allocated */
			String rawMatDescSet = it.getDescriptionTagSet();

			if (rawMatDescSet == null) {
				return;
			}

			if (rawMatDescSet.isEmpty()) {
				return;
			}

			// The tag set is parsed into a map, which CompositionBuilderOperation turns into one
			// view per raw material.
			Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
			if (rawMatMap.isEmpty()) {
				return;
			}

			List<ShopItemView> items = this.compose(em, rawMatMap);
			for (ShopItemView rawPcsItem : items) {

				// Quantity to restock is the returned units times the raw material's processing
				// volume; for example, 3 × 0.5 = 1.5.
				Double tt = CommonMathsUtil.multiply(revert_volume, rawPcsItem.getProcessingVolume());

				// A zero amount is skipped, and raw materials listed after it are still
				// restocked.
				if (tt == 0) {
					continue;
				}

				// Each raw material is loaded fresh and restocked through
				// AddNewStockPackOperation, tagged UNDO_RAW_MATERIAL and referenced by the
				// original sale's cart number.
				ShopItem rawItt = rawPcsItem.loadFreshItemObject(em);
				AddNewStockPackOperation add1 = new AddNewStockPackOperation(salesUpdateStaff, salesApprovalStaff,
						this.getRawComposeReturn(rawPcsItem, tt, rawItt), AuditTypes.UNDO_RAW_MATERIAL, rawPcsItem,
						"Reverted Raw Materials", this.returnPacket.getReturnDateTime(),
						this.returnPacket.getPreviousSales().getCartNumber());
				add1.performBusiness(em);
			}
		}
	}

	/**
	 * Builds and persists the inbound stock pack for a return, with the returned quantity,
	 * approval and no audit. Descriptive fields are copied from the item and prices from the
	 * item's current unit price. The item's human type, color, size and label are dereferenced
	 * directly, so each must be present or the call throws NullPointerException and the return
	 * aborts.
	 */
	private NewStockPack sendInventoryChanges(EntityManager em, ShopItem item, DeductPack stockReducer,
			UserKeys salesUpdateStaff, UserKeys salesApprovalStaff) throws Exception {
		NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(item.getBatchNo());
		newInventoryPack.setExpireDate(item.getExpireDate());
		newInventoryPack.setItemDescription(item.getItemDescription());
		newInventoryPack.setItemTag(item.getBarCode());
		newInventoryPack.setNewStockDate(new Date());
		newInventoryPack.setArrivalDate(this.returnPacket.getReturnDateTime());
		newInventoryPack.setNewStockTime(this.returnPacket.getReturnDateTime());
		// Supply reference joins the batch and parent batch numbers with a dash.
		newInventoryPack.setSupplyReference(item.getBatchNo() + "-" + item.getParentBatchNo());

		Double purchasedQty = stockReducer.getDeductQty();
		boolean mustAudit = false;
		newInventoryPack.setRequiresAudit(mustAudit);
		newInventoryPack.setApproved(Boolean.TRUE);
		newInventoryPack.setQuantity(purchasedQty);
		newInventoryPack.setCartonQty(item.getQtyPerCarton());
		newInventoryPack.setCategory(item.getHumanType().getHumanType());
		newInventoryPack.setVariant(item.getItemColor().getColorName());
		newInventoryPack.setItemsize(item.getItemSize().getMoreInfo());
		newInventoryPack.setBrand(item.getItemLabel().getLabelName());
		newInventoryPack.setClassType(item.getClassType());
		newInventoryPack.setPostedQuantity(0.0);
		newInventoryPack.setComesInCarton(false);
		stockReducer.getPackId();

		newInventoryPack.setUnitSellingPrice(item.getPrice().getSellingPrice());
		newInventoryPack.setUnitPurchasedPrice(item.getPrice().getCostPrice());
		newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getPrice().getCostPrice()));
		newInventoryPack.setType(AuditTypes.RETURN_ITEMS);

		newInventoryPack.setPictureUrl(item.getPictureFileLink());
		newInventoryPack.setSupplierEmail(item.getSupplierEmail());
		newInventoryPack.setRemarks(returnPacket.getReturnRemarks());
		newInventoryPack.setCategoryTagId(item.getCategoryTagId());
		newInventoryPack.setItemDescription(item.getItemDescription());

		// The customer, arrival code and staff links are set after persist; as a managed entity,
		// those changes are still flushed. The arrival code is the original sale's cart number.
		em.persist(newInventoryPack);

		newInventoryPack.setCustomerIdOnReturn(this.returnPacket.getCustomer().getReferenceNo());
		newInventoryPack.setItemArrivalCode(this.returnPacket.getPreviousSales().getCartNumber());
		newInventoryPack.setApprovedBy(salesApprovalStaff);
		newInventoryPack.setAddedBy(salesUpdateStaff);
		return newInventoryPack;
	}

	/**
	 * Builds the outgoing write-off line for damaged or expired goods. Every price, discount and
	 * VAT amount is zero and only the unit cost is kept, so the line carries cost but no sale
	 * value. The audit type is set only for DAMAGED and EXPIRED, the only reasons
	 * returnInventoryProducts passes in, and the remark naming the reason is copied into the
	 * promotion field.
	 */
	private SalesPack createDeductionRequest(ShopItem item, DeductPack stockReducer) {
		SalesPack pack = new SalesPack();
		pack.setQuantity(stockReducer.getDeductQty());
		pack.setExitTime(this.returnPacket.getReturnDateTime());
		pack.setExitDate(this.returnPacket.getReturnDateTime());
		pack.setBarcode(item.getBarCode());

		UnitPrice price = item.getPrice();

		pack.setUnitItemDiscount(0L);

		pack.setUnitItemPrice(0L);

		pack.setUnitItemBalanceExlVat(0L);
		pack.setUnitItemVatAmount(0L);

		pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
		pack.setUnitItemBalanceSalePlusVat(0L);
		pack.setUnitItemBalanceSalePlusVatExact(BigDecimal.ZERO);

		pack.setUnitCostPrice(price.getCostPrice());
		pack.setItemDescription(item.getItemDescription());
		pack.setTaxable(Boolean.FALSE);
		pack.setVatIncluded(Boolean.TRUE);
		pack.setVatPercent(0.0F);

		pack.setBarcode(item.getBarCode());
		pack.setCacheDesc(item.getItemDescription());
		pack.setCategoryTagId(item.getCategoryTagId());
		pack.setParentbarCode(item.getParentBarCode());
		pack.setStoreCode(item.getStoreCode());

		AuditTypes atype = AuditTypes.DAMAGED_GOODS;

		switch (stockReducer.getRemark()) {
		case DAMAGED:
			atype = AuditTypes.DAMAGED_GOODS;
			pack.setAuditType(atype);
			break;
		case EXPIRED:
			atype = AuditTypes.EXPIRED;
			pack.setAuditType(atype);
			break;

		default:
			break;

		}
		pack.setRemarks("Returned Because " + stockReducer.getRemark());
		pack.setPromotion(pack.getRemarks());

		return pack;
	}

	/**
	 * Debits the wasted-goods account with qty × unit cost for a write-off, keyed to the original
	 * sale's cart number. The description is filled from a template with the quantity, the item
	 * description and the audit type's display name.
	 */
	private void postCostOfGoods(UserKeys current, Double itemQty, Long costPrice, ShopItem item, AuditTypes atype,
			EntityManager em) throws Exception {
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName());
		String transactionId = this.returnPacket.getPreviousSales().getCartNumber();

		final Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation costOfGoodsWasted = new AccountsPostingOperation(
				ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT,
				outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), this.returnPacket.getReturnDateTime(),
				current, transactionId);
		costOfGoodsWasted.performBusiness(em);
	}

	/**
	 * Credits cost of goods by qty × unit cost, the counterpart of the inventory debit in
	 * postReturnToInventoryAccounts.
	 */
	private void postReturnCostOfGoods(UserKeys current, Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName());
		String transactionId = this.returnPacket.getPreviousSales().getCartNumber();

		final Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		AccountsPostingOperation costOfGoods = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.returnPacket.getReturnDateTime(), current, transactionId);
		costOfGoods.performBusiness(em);
	}

	/**
	 * Debits inventory by qty × unit cost as returned goods come back into stock.
	 */
	private void postReturnToInventoryAccounts(UserKeys current, Double itemQty, Long costPrice, ShopItem item,
			AuditTypes atype, EntityManager em) throws Exception {

		/* accounts audit */
		String transactionId = this.returnPacket.getPreviousSales().getCartNumber();
		final Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName());
		AccountsPostingOperation inventoryDebit = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.returnPacket.getReturnDateTime(), current, transactionId);
		inventoryDebit.performBusiness(em);
	}

	/**
	 * Credits inventory by the same product when returned goods are written off as damaged or
	 * expired, offsetting the earlier return debit.
	 */
	private void postInventoryAccounts(UserKeys current, Double itemQty, Long costPrice, ShopItem item, AuditTypes atype,
			EntityManager em) throws Exception {

		/* accounts audit */
		String transactionId = this.returnPacket.getPreviousSales().getCartNumber();
		final Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
		final String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(),
				atype.getSimpleDisplayName());
		AccountsPostingOperation inventoryCredit = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
				totalCost, AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
				String.valueOf(itemQty), this.returnPacket.getReturnDateTime(), current, transactionId);
		inventoryCredit.performBusiness(em);
	}

	/**
	 * Posts each refund track by its payment type and then persists it. Each persisted track is
	 * confirmed, dated at the return time, linked to the sale and approver, and has its tracking
	 * code and payment type id set to the original sale's cart number. Postings use the negated
	 * getAmountValid, so a track holding -5000 posts 5000. Tracks of any other payment type get no
	 * posting and are not persisted.
	 */
	private void postSalesPaymentReturns(EntityManager em, Sales objectSales, List<DeductPack> deductPackList,
			UserKeys salesApprovalStaff, UserKeys cashierAccount, Customer customer, Boolean useSettlement)
			throws Exception {

		/* customer refund section - accounting posting */
		Long totalRefundedAmount = 0L;
		String transactionId = this.returnPacket.getPreviousSales().getCartNumber();

		for (PaymentTrack paymentTrack : this.returnPacket.getRefundTracks()) {
			totalRefundedAmount = totalRefundedAmount + -paymentTrack.getAmountValid();

			switch (paymentTrack.getPaymentType()) {

			// Cheque and transfer refunds credit the bank account, with the track's lodgment bank
			// id as the posting reference.
			case BANK_CHECK_REFUND:
				AccountsPostingOperation bankCheckRefund = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
						-paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT,
						L.say("Check Returned for #1", transactionId), Sales.class, objectSales.getId(),
						paymentTrack.getLodgmentBankId(), this.returnPacket.getReturnDateTime(), salesApprovalStaff,
						transactionId);
				bankCheckRefund.performBusiness(em);
				Date time = this.returnPacket.getReturnDateTime();

				paymentTrack.setConfirmed(true);
				paymentTrack.setPaymentType(PaymentMethod.BANK_CHECK_REFUND);
				paymentTrack.setLodgementDate(this.returnPacket.getReturnDateTime());
				paymentTrack.setLodgementTime(this.returnPacket.getReturnDateTime());
				paymentTrack.setTrackingCode(transactionId);
				paymentTrack.setPurposeOfPayment(L.say("Check Returned for #1", transactionId));
				paymentTrack.setRates(0.0);
				paymentTrack.setValidityDate(time);

				paymentTrack.setPaymentTypeId(transactionId);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				paymentTrack.setWaitForValidity(false);
				paymentTrack.setLastUpdatedTime(time);
				em.persist(paymentTrack);
				paymentTrack.setStaff(salesApprovalStaff);
				paymentTrack.setSales(objectSales);
				break;

			case TRANSFER_REFUND:
				AccountsPostingOperation transferRefund = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
						-paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT,
						L.say("Payment Refund Transfer for #1", transactionId), Sales.class, objectSales.getId(),
						paymentTrack.getLodgmentBankId(), this.returnPacket.getReturnDateTime(), salesApprovalStaff,
						transactionId);
				transferRefund.performBusiness(em);
				Date time2 = this.returnPacket.getReturnDateTime();

				paymentTrack.setConfirmed(true);
				paymentTrack.setPaymentType(PaymentMethod.TRANSFER_REFUND);
				paymentTrack.setLodgementDate(this.returnPacket.getReturnDateTime());
				paymentTrack.setLodgementTime(this.returnPacket.getReturnDateTime());
				paymentTrack.setTrackingCode(transactionId);
				paymentTrack.setPurposeOfPayment(L.say("Transfer Returned for #1", transactionId));
				paymentTrack.setRates(0.0);
				paymentTrack.setValidityDate(time2);

				paymentTrack.setPaymentTypeId(transactionId);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				paymentTrack.setWaitForValidity(false);
				paymentTrack.setLastUpdatedTime(time2);
				em.persist(paymentTrack);
				paymentTrack.setStaff(salesApprovalStaff);
				paymentTrack.setSales(objectSales);
				break;

			// Card refunds credit the POS account when the POS reconciliation setting is on, and
			// the bank account otherwise.
			case CARD_REFUND:
				if (useSettlement) {
					AccountsPostingOperation cardPosRefund = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT,
							-paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT,
							L.say("Card Chargeback #1", transactionId), Sales.class, objectSales.getId(),
							paymentTrack.getLodgmentBankId(), this.returnPacket.getReturnDateTime(), salesApprovalStaff,
							transactionId);
					cardPosRefund.performBusiness(em);
				} else {
					AccountsPostingOperation cardBankRefund = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
							-paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT,
							L.say("Card Chargeback #1", transactionId), Sales.class, objectSales.getId(),
							paymentTrack.getLodgmentBankId(), this.returnPacket.getReturnDateTime(), salesApprovalStaff,
							transactionId);
					cardBankRefund.performBusiness(em);
				}

				Date time3 = this.returnPacket.getReturnDateTime();

				paymentTrack.setConfirmed(true);
				paymentTrack.setPaymentType(PaymentMethod.CARD_REFUND);
				paymentTrack.setLodgementDate(this.returnPacket.getReturnDateTime());
				paymentTrack.setLodgementTime(this.returnPacket.getReturnDateTime());
				paymentTrack.setTrackingCode(transactionId);
				paymentTrack.setPurposeOfPayment(L.say("Card reffund for #1", transactionId));
				paymentTrack.setRates(0.0);
				paymentTrack.setValidityDate(time3);

				paymentTrack.setPaymentTypeId(transactionId);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				paymentTrack.setWaitForValidity(false);
				paymentTrack.setLastUpdatedTime(time3);
				em.persist(paymentTrack);
				paymentTrack.setStaff(salesApprovalStaff);
				paymentTrack.setSales(objectSales);
				break;

			// Cash refunds make three petty cash postings of the same amount. They are a credit
			// under the original cashier, a reconciling debit under the approver, and the customer
			// payout credit under the approver.
			case RETURN_CASH:

				AccountsPostingOperation cashierReturnCredit = new AccountsPostingOperation(
						ShopAccountType.PETTY_CASH_ACCOUNT, -paymentTrack.getAmountValid(),
						AccountsManager.AccountMode.CREDIT, "Return postings", Sales.class, objectSales.getId(),
						transactionId, this.returnPacket.getReturnDateTime(), cashierAccount,
						transactionId);
				cashierReturnCredit.performBusiness(em);
				AccountsPostingOperation cashierReturnDebit = new AccountsPostingOperation(
						ShopAccountType.PETTY_CASH_ACCOUNT, -paymentTrack.getAmountValid(),
						AccountsManager.AccountMode.DEBIT, "cashier return reconciliation", Sales.class,
						objectSales.getId(), transactionId, this.returnPacket.getReturnDateTime(),
						salesApprovalStaff, transactionId);
				cashierReturnDebit.performBusiness(em);

				AccountsPostingOperation customerCashPayout = new AccountsPostingOperation(
						ShopAccountType.PETTY_CASH_ACCOUNT, -paymentTrack.getAmountValid(),
						AccountsManager.AccountMode.CREDIT, "customer cash payout", Sales.class,
						objectSales.getId(), transactionId, this.returnPacket.getReturnDateTime(),
						salesApprovalStaff, transactionId);
				customerCashPayout.performBusiness(em);

				Date time4 = this.returnPacket.getReturnDateTime();

				paymentTrack.setConfirmed(true);
				paymentTrack.setPaymentType(PaymentMethod.RETURN_CASH);
				paymentTrack.setLodgementDate(this.returnPacket.getReturnDateTime());
				paymentTrack.setLodgementTime(this.returnPacket.getReturnDateTime());
				paymentTrack.setTrackingCode(transactionId);
				paymentTrack.setPurposeOfPayment(L.say("Cash refund for #1", transactionId));
				paymentTrack.setRates(0.0);
				paymentTrack.setValidityDate(time4);

				paymentTrack.setPaymentTypeId(transactionId);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				paymentTrack.setWaitForValidity(false);
				paymentTrack.setLastUpdatedTime(time4);
				em.persist(paymentTrack);
				paymentTrack.setStaff(salesApprovalStaff);
				paymentTrack.setSales(objectSales);
				break;

			case WALLET_REFUND:

				// A track whose type info equals CODE, case-insensitively, credits the customer
				// against the code in getPaymentTypeId. It also issues a single gift card under
				// that code, active from the return time and ending seven days after the current
				// date. Any other value credits the customer's wallet by customer id.
				// getPaymentTypeInfo must not be null here.
				if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("CODE")) {
					CustomerCreditOperation.CreditCustomer creditCust = new CustomerCreditOperation.CreditCustomer(
							- paymentTrack.getAmountValid(), customer, transactionId, paymentTrack.getPaymentTypeId(),
							L.say("Purchase Return Credit: #1", paymentTrack.getPaymentTypeId()), salesApprovalStaff,
							this.returnPacket.getReturnDateTime());
					creditCust.performBusiness(em);

					StoreGiftCard giftCard = new StoreGiftCard();
					giftCard.setBarcode(paymentTrack.getPaymentTypeId());
					giftCard.setGiftCardCode(paymentTrack.getPaymentTypeId());
					giftCard.setSalesActivateCode(objectSales.getCartNumber());
					giftCard.setGiftCardActive(Boolean.TRUE);
					giftCard.setCardShelfValue(-paymentTrack.getAmountValid());
					giftCard.setCardWalletValue(-paymentTrack.getAmountValid());
					giftCard.setGenerateDate(this.returnPacket.getReturnDateTime());
					giftCard.setTotalToGenerate(1.0);
					giftCard.setCardCost(0L);
					giftCard.setStartDate(this.returnPacket.getReturnDateTime());
					giftCard.setEndDate(CommonDateUtils.nextNDays(7));
					giftCard.setPromoTitle("Sales returns");

					em.persist(giftCard);
					giftCard.setSalesOwnerStaff(cashierAccount);

				} else {
					CustomerCreditOperation.CreditCustomer creditCust = new CustomerCreditOperation.CreditCustomer(
							- paymentTrack.getAmountValid(), transactionId, customer.getId(),
							L.say("Purchase Return Credit", ""), salesApprovalStaff,
							this.returnPacket.getReturnDateTime());
					creditCust.performBusiness(em);
				}

				// The code is read above, before setPaymentTypeId overwrites it with the cart
				// number below, so these steps must stay in this order.
				Date time5 = this.returnPacket.getReturnDateTime();
				paymentTrack.setConfirmed(true);
				paymentTrack.setPaymentType(PaymentMethod.WALLET_REFUND);
				paymentTrack.setLodgementDate(this.returnPacket.getReturnDateTime());
				paymentTrack.setLodgementTime(this.returnPacket.getReturnDateTime());
				paymentTrack.setTrackingCode(transactionId);
				paymentTrack.setPurposeOfPayment(L.say("Wallet refund for #1", transactionId));
				paymentTrack.setRates(0.0);
				paymentTrack.setValidityDate(time5);

				paymentTrack.setPaymentTypeId(transactionId);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				paymentTrack.setWaitForValidity(false);
				paymentTrack.setLastUpdatedTime(time5);
				em.persist(paymentTrack);
				paymentTrack.setStaff(salesApprovalStaff);
				paymentTrack.setSales(objectSales);
				break;

			default:
				break;
			}

		}
	}

	private void doAccountingPostings() {

	}

	/**
	 * When the reward policy setting is on, this reruns the bonus calculation on the edited sale
	 * with the configured rate, minimum purchase, instant-value flag, algorithm and point cap. It
	 * then stores the resulting reward value and points on the sale. When the setting is off, both
	 * are set to zero.
	 */
	private void revertBonusPointsOnLoyalty(EntityManager em, Sales nSalesObject, List<DeductPack> deductPackList,
			UserKeys salesUpdateStaff, UserKeys salesApprovalStaff, Customer customer) throws Exception {

		HarmonySettings salesSettings = new HarmonySettings();

		/* customer reward */
		System.out.println("Reverting Credits....");

		boolean reward = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.permit.reward", Boolean.FALSE);

		System.out.println("Reverting Credits...." + reward);
		if (reward) {
			Double bonusRate = salesSettings.getDoubleSettingsUnitByKey(em,
					"admin.policy.reward.point.percent", 0.0);
			Long minimumPurchase = salesSettings.getLongSettingsUnitByKey(em,
					"admin.policy.reward.min.purchase", 0L);
			Boolean intantValue = salesSettings.getBoolSettingsUnitByKey(em,
					"admin.policy.reward.value.instant", Boolean.FALSE);
			String algorithmCode = salesSettings.getSettingsUnitByKey(em,
					"admin.policy.reward.algorithm", "visits");

			int maxBonusValue = salesSettings.getIntSettingsUnitByKey(em,
					"customer.reward.max.points", 1);

			UpdateBonusToCustomerOperation addBonus = new UpdateBonusToCustomerOperation(nSalesObject,
					salesUpdateStaff, customer.getId(), bonusRate, maxBonusValue, minimumPurchase, minimumPurchase,
					intantValue, algorithmCode);
			addBonus.performBusiness(em);
			Global.log(this, "Earning Bonus: " + addBonus.getValueEarned());

			Long valueearned = addBonus.getValueEarned();

			nSalesObject.setLoyaltyReward(valueearned);
			nSalesObject.setLoyaltyPoints(addBonus.getLoyaltyPoints());

		}else {
			nSalesObject.setLoyaltyReward(0L);
			nSalesObject.setLoyaltyPoints(0);
		}
	}

	private void requestStockFlowDeduction() {
	}

	/**
	 * Running totals over all returned lines, filled by adjustSalesReference: shelf price,
	 * discount, balance including VAT, and VAT, each summed as unit value × returned qty. They
	 * start at zero and are never reset.
	 */
	private Long shelfPriceOfItemToDeduct = 0L;
	private Long discountToDeduct = 0L;
	private Long itemBalanceToDeduct = 0L;
	private Long vatAmountToDeduct = 0L;
	/**
	 * Refund amount above what the customer had paid; any positive value makes
	 * adjustSalesReference throw, so it stays zero after a successful run.
	 */
	private Long overPayment = 0L;
	/**
	 * Amount paid on the sale before this return, captured by adjustSalesReference.
	 */
	private Long previousPaidMoney;

	/**
	 * VAT removed from the sale by this return, available after performBusiness has run.
	 */
	public Long getVATDiff() {
		return vatAmountToDeduct;
	}
	public Long getOverPaymentAmount() {
		return overPayment;
	}

	public Long getPreviousPaidMoney() {
		return previousPaidMoney;
	}

	/**
	 * Subtracts the returned lines' totals from the sale's aggregate, discount, subtotal and VAT,
	 * and reduces the amount paid by the refunds. It also records on each deduct pack the quantity
	 * originally bought and the unit balance including VAT.
	 */
	private Sales adjustSalesReference(EntityManager em, Sales former, List<DeductPack> deductPackList,
			Long totalCashRefunded) throws Exception {

		// stage 1 - deduct sales pack and loop computation
		for (DeductPack dpair : deductPackList) {
			SalesPack sp = dpair.getPackId();
			ShopItemView sView = dpair.getItemView(em);
			Global.log(this, "Item Name: " + sView.getItemDescription());
			shelfPriceOfItemToDeduct = shelfPriceOfItemToDeduct
					+ CommonMathsUtil.multiply(sp.getUnitItemPrice(), dpair.getDeductQty());
			discountToDeduct = discountToDeduct
					+ CommonMathsUtil.multiply(sp.getUnitItemDiscount(), dpair.getDeductQty());
			itemBalanceToDeduct = itemBalanceToDeduct
					+ CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(), dpair.getDeductQty());
			vatAmountToDeduct = vatAmountToDeduct
					+ CommonMathsUtil.multiply(sp.getUnitItemVatAmount(), dpair.getDeductQty());

			dpair.setTotalQtyPurchased(sp.getQuantity());
			dpair.setUnitItemPrice(sp.getUnitItemBalanceSalePlusVat());
		}
		// stage 2 - modify (former) sales objects
		Global.log(this, "Shelft Value: " + shelfPriceOfItemToDeduct);
		Long nAggregate = former.getSalesAggregate() - shelfPriceOfItemToDeduct;
		Long nDiscount = former.getTotalDiscount() - discountToDeduct;
		Long nNetSalesValue = former.getTotalSubTotalAmount() - itemBalanceToDeduct;
		Long nVat = former.getTotalVatAmount() - vatAmountToDeduct;
		Long nCustBalance = (former.getBalance() > 0) ? ((nNetSalesValue < former.getBalance())
				? former.getBalance() - nNetSalesValue
				: 0) : 0;

		Global.log(this, "Aggregate Returned " + nAggregate);
		previousPaidMoney = former.getTotalAmountPaid();
		Global.log(this, "nBalance b4: " + nCustBalance);
		// Example: paid 10000, refunded 3000 and a subtotal after return of 7000 give paid 7000
		// and balance 0. Refunding exactly 10000 leaves paid 0 and the whole 7000 as balance.
		// Refunding 12000 sets overPayment to 2000 and throws. The balance goes negative when more
		// remains paid than the reduced subtotal.
		Long newPaidMoney = previousPaidMoney - totalCashRefunded;
		if (newPaidMoney <= 0) {
			nCustBalance = nNetSalesValue;
			overPayment = totalCashRefunded - previousPaidMoney;
		} else {
			nCustBalance = nNetSalesValue - newPaidMoney;
		}
		if (overPayment > 0) {
			throw new Exception("Customer refund higher than owed");
		}
		Global.log(this, "previousPaidMoney: " + previousPaidMoney);
		Global.log(this, "totalCashRefunded: " + totalCashRefunded);
		Global.log(this, "nSalesBalance: " + nNetSalesValue);
		Global.log(this, "newPaidMoney: " + newPaidMoney);
		Global.log(this, "nBalance: " + nCustBalance);
		Global.log(this, "overPayment: " + overPayment);

		former.setSalesAggregate(nAggregate);
		former.setTotalDiscount(nDiscount);
		former.setTotalSubTotalAmount(nNetSalesValue);
		former.setTotalVatAmount(nVat);
		former.setSalesRemarks(returnPacket.getReturnRemarks());
		former.setBalance(nCustBalance);
		former.setTotalAmountPaid(newPaidMoney);
		// Marks the sale's last event as a return.
		former.setLastEvent("RET");
		return former;
	}

	/**
	 * Debits the sales account and credits the customer's receivable by the returned value
	 * including VAT, then debits receivable by the refunded total. For example, returning 3000 and
	 * refunding 3000 nets the receivable change to zero. These postings use the current time
	 * rather than the packet's return time.
	 */
	private void adjustSalesLedger(EntityManager em, Sales nSalesObject, UserKeys salesUpdateStaff,
			UserKeys salesApprovalStaff, Customer customer) throws Exception {

		String transactionId = this.returnPacket.getPreviousSales().getCartNumber();

		/* update central accounts */
		AccountsPostingOperation as = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT, itemBalanceToDeduct,
				AccountsManager.AccountMode.DEBIT, this.returnPacket.getReturnRemarks(), Sales.class,
				nSalesObject.getId(), transactionId, new Date(), salesUpdateStaff, transactionId);
		as.performBusiness(em);

		AccountsPostingOperation arops = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE,
				itemBalanceToDeduct, AccountsManager.AccountMode.CREDIT, "Credited with sales return value",
				Customer.class, customer.getId(), customer.getMobilePhone(), new Date(), salesUpdateStaff,
				transactionId);
		arops.performBusiness(em);

		AccountsPostingOperation arops2 = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE,
				this.paymentsRefunded, AccountsManager.AccountMode.DEBIT, "Payments refunded for return",
				Customer.class, customer.getId(), customer.getMobilePhone(), new Date(), salesUpdateStaff,
				transactionId);
		arops2.performBusiness(em);
	}

	/**
	 * Delegates to CompositionBuilderOperation to turn the parsed raw-material map into item
	 * views.
	 */
	private List<ShopItemView> compose(EntityManager em, Map<String, String> rawMatMap) throws Exception {
		return new CompositionBuilderOperation(rawMatMap).compose(em);
	}

	/**
	 * Builds the inbound stock pack for a restored raw material, approved without audit, with the
	 * quantity supplied by the caller. Descriptive fields and prices come from the view, and
	 * expiry, picture and supplier from the freshly loaded item; the pack is typed
	 * UNDO_RAW_MATERIAL. It is not persisted here but handed to AddNewStockPackOperation.
	 */
	private NewStockPack getRawComposeReturn(ShopItemView view, Double qtyToAddOrReturn, ShopItem rawItt) {
		NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
		newInventoryPack.setPostedQuantity(0.0);
		newInventoryPack.setExpireDate(rawItt.getExpireDate());
		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(this.returnPacket.getReturnDateTime());
		newInventoryPack.setArrivalDate(this.returnPacket.getReturnDateTime());
		newInventoryPack.setNewStockTime(this.returnPacket.getReturnDateTime());

		Double purchasedQty = qtyToAddOrReturn;
		boolean mustAudit = false;
		Global.log(this, "Requires Audit..." + mustAudit);
		newInventoryPack.setRequiresAudit(mustAudit);
		newInventoryPack.setApproved(Boolean.TRUE);
		newInventoryPack.setQuantity(purchasedQty);
		newInventoryPack.setCategory(view.getHumanName());
		newInventoryPack.setVariant(view.getColorName());
		newInventoryPack.setItemsize(view.getSizeName());
		newInventoryPack.setBrand(view.getLabelName());
		newInventoryPack.setClassType(view.getClassType());
		newInventoryPack.setComesInCarton(view.getComesInCarton());
		newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(view.getCostPrice()));
		newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);

		newInventoryPack.setPictureUrl(rawItt.getPictureFileLink());
		newInventoryPack.setSupplierEmail(rawItt.getSupplierEmail());
		return newInventoryPack;
	}
}
