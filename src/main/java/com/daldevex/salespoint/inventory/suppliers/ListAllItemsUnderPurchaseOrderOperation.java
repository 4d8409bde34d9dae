/*
 * Maintains supplier purchase invoices (StoreSupply) and their line entries (NewStockPack),
 * together with the stock, audit and ledger records that depend on them. Read operations run JPQL
 * queries that join a supply, or a supplier's invoices, to their lines and items, and return
 * lines, ShopItemView rows, items or summed costs. Write operations reload the line or invoice
 * through the EntityManager and change its quantity, unit cost or VAT. Where the invoice exists,
 * they then adjust the item's store volume or ShopItemFlow audit rows as the case requires, post
 * INVENTORY_ACCOUNT and ACCOUNT_PAYABLE entries for the cost change, recompute the invoice totals
 * from its lines, and flush. Each nested operation receives the caller's EntityManager, so all of
 * its work shares the caller's persistence context and transaction.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the line entities of one supply invoice. The id is captured at construction, so the
 * StoreSupply passed in does not need to stay attached when the query runs.
 */
public class ListAllItemsUnderPurchaseOrderOperation extends AbstractReadListOperation<NewStockPack>{
	private final Long supplyId;
	public ListAllItemsUnderPurchaseOrderOperation(StoreSupply supply){
		this.supplyId = supply.getId();
	}
	public ListAllItemsUnderPurchaseOrderOperation(Long  supplyId){
		this.supplyId = supplyId;
	}

	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
		// A null id returns a new empty list without running a query with a null parameter.
		if(supplyId == null){
			return new ArrayList<NewStockPack>();
		}
		// The join walks from the supply to its supplyItems collection and selects the lines, not
		// the supply itself; an id with no invoice or no lines gives an empty list.
		return getQuery(em,"SELECT i FROM StoreSupply c JOIN c.supplyItems i WHERE c.id=:cid")
				.setParameter("cid", supplyId).getResultList();
	}

	/**
	 * Adds adjustPack.getNoOfItems() to one invoice line. When the batch references match, it also
	 * raises the item's store volume and records or extends an IN audit flow. In every case where
	 * the line has an invoice, it posts the change in line cost to inventory and payable and
	 * rebuilds the invoice totals.
	 */
	public static class UpdateNewStockQtyViaNewStockEntry extends AbstractWriteDataOperation{
		private final NewStockPack newStockPack;
		private final UserKeys staff;	
		private final ReportInfoPack adjustPack;
		public UpdateNewStockQtyViaNewStockEntry(NewStockPack entryItem,UserKeys staff, ReportInfoPack adjustPack){
			newStockPack=entryItem;
			this.staff = staff;
			this.adjustPack = adjustPack;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Reloads the line by id so that changes land on a managed instance. The caller's
			// newStockPack is still read further down for description, prices, addedBy and dates.
			NewStockPack mpack = em.find(NewStockPack.class, newStockPack.getId());
				// Zero or negative amounts are rejected before anything is modified.
				Double addedQty=adjustPack.getNoOfItems();
				if(addedQty <= 0){
					throw new Exception("Qty cannot be greater or equal to");
				}

				ShopItem item = mpack.getItem();
				StoreSupply supplyInvoice = mpack.getStoreSupply();
				// A line with no parent invoice passes validation and then changes nothing: no
				// stock, audit, posting or total update.
				if(supplyInvoice != null){
					
					Supplier sup = supplyInvoice.getSupplier();
					// One reference comes from the batch link the item keeps for its own supplier;
					// the other is built from this line for the invoice's supplier. They are
					// compared below.
					String itemSignatureId = item.getBatchReferenceLink(item.getSupplier());
					System.out.println("itemSignatureId: "+itemSignatureId );
					String itemSignatureRef =mpack.createBatchReference(sup);
					String auditEntry = mpack.createSignature(sup);
					AuditTypes atypes = newStockPack.getEntryType();
					System.out.println("atypes: "+atypes +" auditEntry: "+auditEntry);
					// Store volume and the audit flow change only when the two references match,
					// ignoring case. When they differ, the line quantity, postings and invoice
					// totals below are still updated.
					if(itemSignatureId.equalsIgnoreCase(itemSignatureRef)){
						item.setVolumeInStore(item.getVolumeInStore()+addedQty);
						//audit log
						AtomicRecordCounter table = new AtomicDataCounterOperation(itemSignatureId).performBusiness(em);
						String seq =table.getCountSequence().toString();
						// Looks up a flow already recorded for this entry's signature. If one
						// exists, the added quantity is folded into it rather than written as a
						// second row.
						ShopItemFlow sflow = new StockFlowOperation.LoadProductAuditFlowInInvoiceOperation(auditEntry).performBusiness(em);
						if(sflow == null){
							ShopItemFlow flow = new ShopItemFlow();
							flow.setFlowDate(adjustPack.getAuditTime());
							flow.setQtyFlow(addedQty);
							flow.setMode(AuditMode.IN);
							flow.setItemDescription(newStockPack.getItemDescription());
							flow.setCartonQty(newStockPack.getCartonQty());
							// Cardinal carries the signed quantity: positive for this intake and
							// negative in the deduct operation below.
							flow.setCardinal(addedQty);
							// The flow becomes managed here, so the setters after this call are
							// still written at flush. The later persist on the same managed entity
							// is ignored by JPA.
							em.persist(flow);
							UserKeys napprovedBy = em.find(UserKeys.class,staff.getId());
							flow.setApprovedBy(napprovedBy);
							UserKeys addedBy = newStockPack.getAddedBy();
							// Posted-by prefers the user recorded as having added the entry. When
							// that is missing, it falls back to the staff member approving this
							// adjustment.
							if(addedBy != null) {
								Long ukeyId=addedBy.getId();
								UserKeys uk = em.find(UserKeys.class,ukeyId);
								flow.setPostedBy(uk);
								flow.setStaff(uk.getFullname());
							}else {
								UserKeys vnapprovedBy = em.find(UserKeys.class,staff.getId());
								flow.setPostedBy(vnapprovedBy);
								flow.setStaff(vnapprovedBy.getFullname());
							}

							flow.setItem(item);
							flow.setShopId(newStockPack.getStoreCode());
							flow.setType(AuditTypes.ADDED_SUPPLIES);
							flow.setRemarks("ADJ. INVOICE: "+mpack.getRemarks());
							// The audit entry id is the signature followed by the sequence, e.g.
							// signature "ABC" and sequence 7 give "ABC7".
							flow.setAuditEntryId(itemSignatureId+""+seq);
							flow.setCostPrice(newStockPack.getUnitPurchasedPrice());
							flow.setCurrency(newStockPack.getCurrency() );
							flow.setShelfPrice(newStockPack.getUnitSellingPrice());
							flow.setMemberPrice(newStockPack.getUnitSellingPrice());
							flow.setExchangeRate(newStockPack.getExchangeRate());
							flow.setSoldPrice(0L);
							flow.setTransactionRef(newStockPack.getItemArrivalCode());
							flow.setUnitOfMeasure(item.getUnitOfMeasure());
							flow.setItembarcode(newStockPack.getBarcode());
							flow.setBatchCode(newStockPack.getBatchUniqueTag());
							flow.setLastUpdatedTime(new Date());
							flow.setSupplyTime(newStockPack.getArrivalDate());
							flow.setSupplyDate(newStockPack.getArrivalDate());
							flow.setManufactureDate(newStockPack.getArrivalDate());
							flow.setWebId(newStockPack.getWebId());
							flow.setGroupId(newStockPack.getBatchUniqueTag());
							em.persist(flow);
						}else{
							// Extends the existing flow in place; e.g. a flow of 10 with 5 added
							// shows 15 in both qtyFlow and cardinal.
							sflow.setQtyFlow(sflow.getQtyFlow()+addedQty);
							sflow.setCardinal(sflow.getCardinal()+addedQty);
							sflow.setLastUpdatedTime(new Date());
							em.merge(sflow);
						}
						
					}
					///COMPUTE TOTALS
					Long oldtotalLineCost = CommonMathsUtil.multiply(mpack.getUnitPurchasedPrice(),mpack.getQuantity());
					// The old line cost is taken before the quantity changes. E.g. unit price 200
					// and quantity 10 give 2000; adding 5 makes 15 × 200 = 3000, a difference of
					// 1000.
					mpack.setQuantity(mpack.getQuantity()+addedQty);
					Long newtotalLineCost = CommonMathsUtil.multiply(mpack.getUnitPurchasedPrice(),mpack.getQuantity());
					// The line's stored total is replaced with the recomputed value, not
					// incremented.
					mpack.setTotalPurchasedPrice(newtotalLineCost);
					// This reloaded staff record is the user on both postings below.
					UserKeys napprovedBy = em.find(UserKeys.class,staff.getId());
					em.merge(mpack);
					// Merging the item carries the volume change made above, when the references
					// matched.
					em.merge(item);
					//post a supply ajustment
					if(oldtotalLineCost > newtotalLineCost) {
						
						//overstated total
						Long diff = oldtotalLineCost - newtotalLineCost;
						//post now
						AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, diff, AccountMode.CREDIT,
								"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
								supplyInvoice.getSupplyReference());
						// The store id is set before performBusiness so that the posting is booked
						// against the line's store.
						updateAccountsInventory.setStoreId(mpack.getStoreCode());
						updateAccountsInventory.performBusiness(em);

						// The payable posting takes the opposite side of the inventory posting for
						// the same diff, so the two accounts move together.
						AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, diff, AccountMode.DEBIT, 
								"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
								supplyInvoice.getSupplyReference());
						updateAccountsPayable.setStoreId(mpack.getStoreCode());
						updateAccountsPayable.performBusiness(em);
					}else{
						// With a positive unit price, adding quantity always raises the line cost,
						// so this is the usual branch here: inventory is debited and the supplier
						// payable credited by the increase, e.g. 1000 in the example above. Equal
						// costs also land here and post a diff of 0.
						Long diff =  newtotalLineCost-oldtotalLineCost;
						//increase total
						AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, diff, AccountMode.DEBIT, 
								"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
								supplyInvoice.getSupplyReference());
						updateAccountsInventory.setStoreId(mpack.getStoreCode());
						updateAccountsInventory.performBusiness(em);

						AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, diff, AccountMode.CREDIT, 
								"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
								supplyInvoice.getSupplyReference());
						updateAccountsPayable.setStoreId(mpack.getStoreCode());
						updateAccountsPayable.performBusiness(em);
					}
					//ADJUST
					List<NewStockPack> stockentry=supplyInvoice.getSupplyItems();
					// Invoice cost and sales totals are rebuilt by summing every line rather than
					// by adding diff. They therefore end up equal to the line data even if the
					// stored totals were off before.
					Long totalCost2 = 0L;
					Long totalSales2 = 0L;
					for(NewStockPack xnewStockPack : stockentry) {
						// Copies the new quantity onto the matching element of the invoice's
						// collection, so the sum below uses the updated quantity whichever
						// instance the collection holds.
						if(xnewStockPack.equals(mpack)) {
							xnewStockPack.setQuantity(mpack.getQuantity());
						}
						Long costindocvat2 = xnewStockPack.getUnitPurchasedPrice();
						Long totalLineCost2 = CommonMathsUtil.multiply(costindocvat2, xnewStockPack.getQuantity());

						totalCost2 = totalCost2+totalLineCost2;
						// The sales total uses each line's unit selling price times its quantity,
						// so a quantity change also moves the invoice's sales value.
						Long totalSales = CommonMathsUtil.multiply(xnewStockPack.getUnitSellingPrice(), xnewStockPack.getQuantity());
						totalSales2 = totalSales2+totalSales;
					}
					supplyInvoice.setSupplyCost(totalCost2);
					supplyInvoice.setSalesPrice(totalSales2);
					// Total volume, unlike cost and sales, is adjusted incrementally by the added
					// amount and not recomputed from the lines.
					supplyInvoice.setTotalSupplyVolume(supplyInvoice.getTotalSupplyVolume()+addedQty);
					// Flushing here writes the changes and surfaces constraint errors inside this
					// call rather than at commit.
					em.flush();

			}
		}
	}
	/**
	 * Removes part of one invoice line's quantity. It mirrors the add operation: it lowers store
	 * volume and records or reduces a WRONG_INVENTORY OUT flow when references match, posts the
	 * cost decrease, and re-totals the invoice.
	 */
	public static class UpdateRemoveNewStockQtyViaNewStockEntry extends AbstractWriteDataOperation{
		private final NewStockPack newStockPack;
		private final UserKeys staff;
		private final ReportInfoPack adjustPack;
		public UpdateRemoveNewStockQtyViaNewStockEntry(NewStockPack entryItem,UserKeys staff, ReportInfoPack adjustPack){
			newStockPack=entryItem;
			this.staff = staff;
			this.adjustPack = adjustPack;
		}
		@Override
		public void performBusiness(EntityManager em) throws Exception {

			NewStockPack mpack = em.find(NewStockPack.class, newStockPack.getId());
			ShopItem item = mpack.getItem();
			Double qtyToDeduct=adjustPack.getNoOfItems();
			// The amount must be positive.
			if(qtyToDeduct <= 0){
				throw new Exception("Qty cannot be greater or equal to");
			}
			// The amount must also be strictly below the current line quantity; e.g. a line of 10
			// accepts anything above 0 and below 10. Taking a line out completely is done by
			// RemoveItemfromInvoice instead.
			if(qtyToDeduct >= mpack.getQuantity()){
				throw new Exception("Qty cannot be greater or equal to");
			}
			StoreSupply supplyInvoice = mpack.getStoreSupply();
			if(supplyInvoice != null){
				Supplier sup = supplyInvoice.getSupplier();
				String itemSignatureId = item.getBatchReferenceLink(item.getSupplier());
				System.out.println("itemSignatureId: "+itemSignatureId );
				String auditEntryTally =mpack.createBatchReference(sup);
				String auditEntry = mpack.createSignature(sup);
				AuditTypes atypes = newStockPack.getEntryType();
				System.out.println("atypes: "+atypes +" auditEntry: "+auditEntry);
				// The same case-insensitive reference match as the add operation decides whether
				// store volume and the audit flow are touched.
				if(itemSignatureId.equalsIgnoreCase(auditEntryTally)){
					item.setVolumeInStore(item.getVolumeInStore()-qtyToDeduct);
					//audit trail
					ShopItemFlow sflow = new StockFlowOperation.LoadProductAuditFlowInInvoiceOperation(auditEntry).performBusiness(em);
					AtomicRecordCounter table = new AtomicDataCounterOperation(itemSignatureId).performBusiness(em);
					String seq = table.getCountSequence().toString();
					if(sflow == null){
						ShopItemFlow flow = new ShopItemFlow();
						flow.setFlowDate(adjustPack.getAuditTime());
						flow.setQtyFlow(qtyToDeduct);
						flow.setMode(AuditMode.OUT);//creates a reduction on supply log
						flow.setItemDescription(newStockPack.getItemDescription());
						flow.setCartonQty(newStockPack.getCartonQty());
						// A negative cardinal records the deduction as a signed outflow, matching
						// the OUT mode above.
						flow.setCardinal(-qtyToDeduct);
						// There is no second persist in this path: the fields set after this call
						// are saved because the flow is already managed.
						em.persist(flow);
						UserKeys napprovedBy = em.find(UserKeys.class,staff.getId());
						flow.setApprovedBy(napprovedBy);
						UserKeys addedBy = newStockPack.getAddedBy();
						if(addedBy != null) {
							Long ukeyId=addedBy.getId();
							UserKeys uk = em.find(UserKeys.class,ukeyId);
							flow.setPostedBy(uk);
							flow.setStaff(uk.getFullname());
						}else {
							UserKeys vnapprovedBy = em.find(UserKeys.class,staff.getId());
							flow.setPostedBy(vnapprovedBy);
							flow.setStaff(vnapprovedBy.getFullname());
						}

						flow.setItem(item);
						flow.setShopId(newStockPack.getStoreCode());
						// Unlike the add path, the type is WRONG_INVENTORY and the remarks come
						// from the adjustment's comments rather than from the line's remarks.
						flow.setType(AuditTypes.WRONG_INVENTORY);
						flow.setRemarks("DEDUCT INVOICE: "+adjustPack.getComments());
						flow.setAuditEntryId(itemSignatureId+""+seq);
						flow.setCostPrice(newStockPack.getUnitPurchasedPrice());
						flow.setCurrency(newStockPack.getCurrency() );
						flow.setShelfPrice(newStockPack.getUnitSellingPrice());
						flow.setMemberPrice(newStockPack.getUnitSellingPrice());
						flow.setExchangeRate(newStockPack.getExchangeRate());
						flow.setSoldPrice(0L);
						flow.setTransactionRef(newStockPack.getItemArrivalCode());
						flow.setUnitOfMeasure(item.getUnitOfMeasure());
						flow.setItembarcode(newStockPack.getBarcode());
						flow.setBatchCode(newStockPack.getBatchUniqueTag());
						flow.setLastUpdatedTime(new Date());
						flow.setSupplyTime(newStockPack.getArrivalDate());
						flow.setSupplyDate(newStockPack.getArrivalDate());
						flow.setManufactureDate(newStockPack.getArrivalDate());
						flow.setWebId(newStockPack.getWebId());
						flow.setGroupId(newStockPack.getBatchUniqueTag());
					}else{
						// Reduces the existing flow; e.g. 15 with 4 deducted leaves 11 in both
						// qtyFlow and cardinal.
						sflow.setQtyFlow(sflow.getQtyFlow()-qtyToDeduct);
						sflow.setCardinal(sflow.getCardinal()-qtyToDeduct);
						sflow.setLastUpdatedTime(new Date());
						em.merge(sflow);
					}
				}
				///COMPUTE TOTALS
				Long oldtotalLineCost = CommonMathsUtil.multiply(mpack.getUnitPurchasedPrice(),mpack.getQuantity());
				// E.g. unit price 200, quantity 10 and 4 deducted give an old cost of 2000 and a
				// new cost of 6 × 200 = 1200.
				mpack.setQuantity(mpack.getQuantity()-qtyToDeduct);
				Long newtotalLineCost = CommonMathsUtil.multiply(mpack.getUnitPurchasedPrice(),mpack.getQuantity());
				mpack.setTotalPurchasedPrice(newtotalLineCost);
				UserKeys napprovedBy = em.find(UserKeys.class,staff.getId());
				em.merge(mpack);
				em.merge(item);
				//post a supply ajustment
				if(oldtotalLineCost > newtotalLineCost) {
					// With a positive price, a deduction makes the old cost higher, so this branch
					// credits inventory and debits payable by the drop, 800 in the example above.
					Long diff = oldtotalLineCost - newtotalLineCost;

					//post now
					AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, diff, AccountMode.CREDIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsInventory.setStoreId(mpack.getStoreCode());
					updateAccountsInventory.performBusiness(em);

					AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, diff, AccountMode.DEBIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsPayable.setStoreId(mpack.getStoreCode());
					updateAccountsPayable.performBusiness(em);

				}else{
					// Reached only when the new cost is not lower, which a positive deduction at a
					// positive price does not produce.
					Long diff =  newtotalLineCost-oldtotalLineCost;
					//increase total
					AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, diff, AccountMode.DEBIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsInventory.setStoreId(mpack.getStoreCode());
					updateAccountsInventory.performBusiness(em);

					AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, diff, AccountMode.CREDIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsPayable.setStoreId(mpack.getStoreCode());
					updateAccountsPayable.performBusiness(em);

				}
				//ADJUST
				List<NewStockPack> stockentry=supplyInvoice.getSupplyItems();
				// As in the add operation, cost and sales are summed again over all lines after
				// the matching element's quantity is synced.
				Long totalCost2 = 0L;
				Long totalSales2 = 0L;
				for(NewStockPack xnewStockPack : stockentry) {
					if(xnewStockPack.equals(mpack)) {
						xnewStockPack.setQuantity(mpack.getQuantity());
					}

					Long costindocvat2 = xnewStockPack.getUnitPurchasedPrice();
					Long totalLineCost2 = CommonMathsUtil.multiply(costindocvat2, xnewStockPack.getQuantity());

					totalCost2 = totalCost2+totalLineCost2;
					Long totalSales = CommonMathsUtil.multiply(xnewStockPack.getUnitSellingPrice(), xnewStockPack.getQuantity());
					totalSales2 = totalSales2+totalSales;
				}
				supplyInvoice.setSupplyCost(totalCost2);
				supplyInvoice.setSalesPrice(totalSales2);
				// Volume is reduced by the deducted amount rather than recomputed from the lines.
				supplyInvoice.setTotalSupplyVolume(supplyInvoice.getTotalSupplyVolume()-qtyToDeduct);
				em.flush();

			}
		}
	}
	/**
	 * Changes the unit cost of one invoice line. It updates the item's price record and the line's
	 * cost and included VAT, posts the change in line cost, and re-sums the invoice's cost and
	 * sales. Quantity, store volume and audit flows are left unchanged.
	 */
	public static class UpdateCostPriceViaNewStockEntry extends AbstractWriteDataOperation{
		private final NewStockPack entryItem;
		private final UserKeys staff;
		private final Long newUnitPrice;
		public UpdateCostPriceViaNewStockEntry(NewStockPack entryItem,UserKeys staff,Long newUnitPrice){
			this.entryItem=entryItem;
			this.staff = staff;
			this.newUnitPrice = newUnitPrice;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			NewStockPack mpack = em.find(NewStockPack.class,entryItem.getId());
			ShopItem item = mpack.getItem();
			StoreSupply supplyInvoice = mpack.getStoreSupply();
			if(supplyInvoice != null){
				Supplier sup = supplyInvoice.getSupplier();
				// Both costs use the current quantity. E.g. quantity 10, old price 200 and new
				// price 180 give 2000 and 1800, so 200 is credited to inventory and debited to
				// payable in the first branch below.
				Long oldtotalLineCost = CommonMathsUtil.multiply(mpack.getUnitPurchasedPrice(),mpack.getQuantity());
				Long newtotalLineCost = CommonMathsUtil.multiply(newUnitPrice,mpack.getQuantity());
				UnitPrice price = item.getPrice();
				// The item's cost and forex cost are both set to the new value.
				price.setCostPrice(newUnitPrice);
				price.setCostAtForex(newUnitPrice);
				// The VAT portion of the new price is computed at the item's stored cost VAT rate,
				// passed in through its float value. BigDecimal.longValue then drops any
				// fractional part.
				BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+newUnitPrice), new BigDecimal(price.getCostPriceVAT().floatValue()));
				Long vatInCost = vatCostAmount.longValue();

				mpack.setUnitVatInPrice(vatInCost);
				mpack.setUnitPurchasedPrice(newUnitPrice);
				mpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(newUnitPrice));
				// The caller's entryItem receives the same values as the managed line, so the
				// caller's copy shows the new price without a reload.
				entryItem.setUnitVatInPrice(vatInCost);
				entryItem.setUnitPurchasedPrice(newUnitPrice);
				entryItem.setUnitPurchasedPrice(newUnitPrice);
				entryItem.setUnitPurchasedPriceExact(BigDecimal.valueOf(newUnitPrice));
				UserKeys napprovedBy = em.find(UserKeys.class, staff.getId());
				// Only the line is merged here. The item's price object is reached through the
				// managed item, so its changes are written at flush.
				em.merge(mpack);
				//post a supply ajustment
				if(oldtotalLineCost > newtotalLineCost) {

					//overstated total
					Long diff = oldtotalLineCost - newtotalLineCost;
					//post now
					AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, diff, AccountMode.CREDIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsInventory.setStoreId(mpack.getStoreCode());
					updateAccountsInventory.performBusiness(em);

					AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, diff, AccountMode.DEBIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsPayable.setStoreId(mpack.getStoreCode());
					updateAccountsPayable.performBusiness(em);

				}else{
					Long diff =  newtotalLineCost-oldtotalLineCost;


					//increase total
					AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, diff, AccountMode.DEBIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsInventory.setStoreId(mpack.getStoreCode());
					updateAccountsInventory.performBusiness(em);

					AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, diff, AccountMode.CREDIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
							supplyInvoice.getSupplyReference());
					updateAccountsPayable.setStoreId(mpack.getStoreCode());
					updateAccountsPayable.performBusiness(em);

				}
				//ADJUST
				List<NewStockPack> stockentry=supplyInvoice.getSupplyItems();
				Long totalCost2 = 0L;
				Long totalSales2 = 0L;
				// There is no step here copying mpack's values into the matching element; the sum
				// uses whatever unit price each collection element holds.
				for(NewStockPack newStockPack : stockentry) {
					Long costindocvat2 = newStockPack.getUnitPurchasedPrice();
					Long totalLineCost2 = CommonMathsUtil.multiply(costindocvat2, newStockPack.getQuantity());

					totalCost2 = totalCost2+totalLineCost2;
					Long totalSales = CommonMathsUtil.multiply(newStockPack.getUnitSellingPrice(), newStockPack.getQuantity());
					totalSales2 = totalSales2+totalSales;
				}
				supplyInvoice.setSupplyCost(totalCost2);
				supplyInvoice.setSalesPrice(totalSales2);
				// Total volume is not touched because quantities did not change.
				em.flush();

			}
		}

	}

	/**
	 * Loads the single line for one item on one invoice. As JPA getSingleResult, it throws when no
	 * line or more than one line matches.
	 */
	public static class LoadNewStockPakeForItemFromSupplyInvoice extends AbstractReadDataOperation<NewStockPack>{
		private final Long supplyId;
		private final ShopItemView item;
		public LoadNewStockPakeForItemFromSupplyInvoice(Long  supplyId,ShopItemView item){
			this.supplyId = supplyId;
			this.item=item;
		}

		@Override
		public NewStockPack performBusiness(EntityManager em) throws Exception {

			// The item is matched by the view's item id against the line's item.
			return (NewStockPack) getQuery(em,"SELECT i FROM StoreSupply c JOIN c.supplyItems i WHERE c.id=:cid AND i.item.id=:iid")
					.setParameter("cid", supplyId).setParameter("iid", item.getItemId()).getSingleResult();
		}

	}
	/**
	 * Recomputes an invoice's cost, sales and volume with aggregate queries. It posts a payable to
	 * the supplier for the cost change only when the total quantity differs from the stored
	 * volume.
	 */
	public static class RetotalPurchaseTotalOperation extends AbstractWriteDataOperation{
		private final StoreSupply supply;
		private UserKeys userKey;

		public RetotalPurchaseTotalOperation(UserKeys userKey, StoreSupply supply){
			this.supply = supply;
			this.userKey = userKey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			// SUM over no rows yields null, which is replaced with 0.0 below. The value is later
			// truncated to a whole amount by longValue.
			Double totalsum= (Double)getQuery(em,"SELECT SUM(i.quantity * i.unitPurchasedPrice) FROM StoreSupply c JOIN c.supplyItems i WHERE c.id=:cid")
					.setParameter("cid", supply.getId()).getSingleResult();
			// Sales are totalled by a separate operation sharing the same EntityManager.
			Long totalSales = new SumTotalSalesDueForPurchaseOperation(supply).performBusiness(em);
			if(totalsum == null){
				totalsum = 0.0;
			}
			Double totalQty = (Double)getQuery(em,"SELECT SUM(i.quantity) FROM StoreSupply c JOIN c.supplyItems i WHERE c.id=:cid")
					.setParameter("cid", supply.getId()).getSingleResult();
			if(totalQty == null){
				totalQty = 0.0;
			}
			// A missing stored cost counts as 0, so a first run treats the whole sum as new cost.
			Long previousCost =  supply.getSupplyCost();
			if(previousCost == null){
				previousCost = 0L;
			}
			Double previousQty =  supply.getTotalSupplyVolume();
			// The new totals are written before the differences are taken; the previous values
			// were captured just above.
			supply.setSupplyCost(totalsum.longValue());
			supply.setSalesPrice(totalSales);
			supply.setTotalSupplyVolume(totalQty);
			em.merge(supply);
			
			// E.g. a stored cost of 5000 and a new sum of 6500 give a diff of 1500. A drop gives a
			// negative diff, which is passed on unchanged.
			Long diff = totalsum.longValue()-previousCost;
			Double diffqty = totalQty- previousQty;
			System.out.println("Diff: "+diff);
			// the payable is only posted when the quantity changed
			if(diffqty != 0) {
				// A change only in unit prices, with the same total quantity, updates the stored
				// totals but posts nothing to the supplier.
				Supplier sup = supply.getSupplier();
				AccountsManager.CreatePayableToSupplierOperation acc = new AccountsManager.CreatePayableToSupplierOperation(diff, new Date(), sup, userKey, supply.getSupplyReference());
				acc.performBusiness(em);
				em.merge(supply);
			}
		}

	}
	public static class CountOrderList extends CountingDataOperation{
		private final StoreSupply supply;

		public CountOrderList(StoreSupply supply){
			this.supply = supply;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			throw new UnsupportedOperationException("Not supported yet.");
		}


	}
	/**
	 * Builds one ShopItemView per invoice line through a constructor expression. Selling price,
	 * purchase price and quantity come from the line; descriptive fields come from the item. The
	 * argument order must match a ShopItemView constructor.
	 */
	public static class ListAllShopItemsUnderPurchaseOrderOperation extends AbstractReadListOperation<ShopItemView>{
		private final Long supplyId;
		public ListAllShopItemsUnderPurchaseOrderOperation(StoreSupply supply){
			this.supplyId = supply.getId();
		}
		public ListAllShopItemsUnderPurchaseOrderOperation(Long  supplyId){
			this.supplyId = supplyId;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			System.out.println("supply: "+supplyId);
			// These are inner joins, so a line whose item lacks a price, human type, item type,
			// label, colour or size is left out of the result.
			return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,pack.unitSellingPrice,pack.unitPurchasedPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) "
					+" FROM StoreSupply cs JOIN cs.supplyItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE cs.id=:cid")
					.setParameter("cid", supplyId).getResultList();
		}
	}

	/**
	 * Aggregates per item across every invoice of one supplier; here the field named supplyId
	 * holds a supplier id.
	 */
	public static class ListAllShopItemsUnderSupplierOperation extends AbstractReadListOperation<ShopItemView>{
		private final Long supplyId;
		/**
		 * The constructor arguments differ from the per-invoice list: the summed line cost fills
		 * both price positions, SUM(pack.quantity) fills quantity, and the carton selling price
		 * sits where the line id was. This string therefore targets a different ShopItemView
		 * constructor.
		 */
		private String jpa ="(s.id,s.batchNo,SUM(pack.quantity * pack.unitPurchasedPrice),SUM(pack.quantity * pack.unitPurchasedPrice),SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline) ";

		public ListAllShopItemsUnderSupplierOperation(Supplier supplier){
			this.supplyId = supplier.getId();
		}
		public ListAllShopItemsUnderSupplierOperation(Long  supplyId){
			this.supplyId = supplyId;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			// GROUP BY s.id folds all of an item's lines across the supplier's invoices into one
			// row.
			return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"+jpa
					+" FROM Supplier tf JOIN tf.invoices cs JOIN cs.supplyItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE tf.id=:cid GROUP BY s.id")
					.setParameter("cid", supplyId).getResultList();
		}
	}
	/**
	 * Same per-item aggregation as the supplier list, restricted to invoices whose supplyDate lies
	 * within the two dates, with both ends included.
	 */
	public static class ListAllShopItemsSuppliedByDateUnderSupplierOperation extends AbstractReadListOperation<ShopItemView>{
		private final Long supplyId;
		private Date startdate,enddate;
		private String jpa ="(s.id,s.batchNo,SUM(pack.quantity * pack.unitPurchasedPrice),SUM(pack.quantity * pack.unitPurchasedPrice),SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline) ";


		public ListAllShopItemsSuppliedByDateUnderSupplierOperation(Supplier supplier,Date start, Date end){
			this.supplyId = supplier.getId();
			this.startdate = start;
			this.enddate = end;
		}
		public ListAllShopItemsSuppliedByDateUnderSupplierOperation(Long  supplyId, Date start, Date end){
			this.supplyId = supplyId;
			this.startdate = start;
			this.enddate = end;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			// If supplyDate holds a time of day, an end date at midnight leaves out invoices later
			// that day.
			return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"+jpa
					+" FROM Supplier tf JOIN tf.invoices cs JOIN cs.supplyItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE tf.id=:cid AND cs.supplyDate >= :start AND  cs.supplyDate <= :end GROUP BY s.id")
					.setParameter("cid", supplyId).setParameter("start", startdate).setParameter("end", enddate).getResultList();
		}
	}

	/**
	 * Returns the total line cost (quantity × unit purchase price) over all of a supplier's
	 * invoices. The result is null when there are no lines.
	 */
	public static class SumAllShopItemsUnderSupplierOperation extends AbstractReadDataOperation<Double>{
		private final Long supplyId;

		public SumAllShopItemsUnderSupplierOperation(Supplier supplier){
			this.supplyId = supplier.getId();
		}
		public SumAllShopItemsUnderSupplierOperation(Long  supplyId){
			this.supplyId = supplyId;
		}

		@Override
		public Double performBusiness(EntityManager em) throws Exception {
			// The same inner joins as the list operations drop lines whose item lacks any joined
			// attribute, so this total agrees with the summed rows of
			// ListAllShopItemsUnderSupplierOperation.
			return  (Double) getQuery(em,"SELECT SUM(pack.quantity * pack.unitPurchasedPrice) FROM Supplier tf JOIN tf.invoices cs JOIN cs.supplyItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE tf.id=:cid")
					.setParameter("cid", supplyId).getSingleResult();
		}
	}
	/**
	 * Returns the item entities on an invoice. With no DISTINCT, an item appearing on two lines is
	 * returned twice.
	 */
	public static class ListShopItemsForSupply extends AbstractReadListOperation<ShopItem>{
		private final Long supplyId;
		public ListShopItemsForSupply(StoreSupply supply){
			this.supplyId = supply.getId();
		}
		public ListShopItemsForSupply(Long  supplyId){
			this.supplyId = supplyId;
		}

		@Override
		public List<ShopItem> performBusiness(EntityManager em) throws Exception {
			System.out.println("supply: "+supplyId);
			return getQuery(em,"SELECT s FROM StoreSupply cs JOIN cs.supplyItems pack JOIN pack.item s  WHERE cs.id=:cid")
					.setParameter("cid", supplyId).getResultList();
		}
	}

	/**
	 * Holds the VAT rate and whether prices already include it, for UpdateVATReceivableOnPurchase.
	 * Both fields start null until set.
	 */
	public static class VATSetParams {
		private Boolean included;
		private Double rate;

		public VATSetParams(){

		}

		public Boolean getIncluded() {
			return included;
		}

		public void setIncluded(Boolean included) {
			this.included = included;
		}

		public Double getRate() {
			return rate;
		}

		public void setRate(Double rate) {
			this.rate = rate;
		}
	}

	/**
	 * Deletes one line from its invoice. It lowers the item's store volume by the whole line
	 * quantity, writes a WRONG_INVENTORY audit flow, reverses the line cost through inventory and
	 * payable postings, and rebuilds the invoice totals from the remaining lines.
	 */
	public static class RemoveItemfromInvoice extends AbstractWriteDataOperation{
		private final NewStockPack entryItem;
		private final UserKeys staff;
		public RemoveItemfromInvoice(NewStockPack entryItem,UserKeys staff){
			this.entryItem=entryItem;
			this.staff = staff;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			NewStockPack mpack = em.find(NewStockPack.class,entryItem.getId());
			ShopItem item = mpack.getItem();
			StoreSupply supplyInvoice = mpack.getStoreSupply();
			if(supplyInvoice != null){
				Supplier sup = supplyInvoice.getSupplier();
				// The line cost is taken before removal; e.g. 10 × 200 = 2000 is credited to
				// inventory and debited to payable below.
				Long totalLineCost = CommonMathsUtil.multiply(mpack.getUnitPurchasedPrice(), mpack.getQuantity());

				// The whole quantity is taken off store volume with no batch reference check,
				// unlike the partial deduction above.
				item.setVolumeInStore(item.getVolumeInStore() - mpack.getQuantity());

				ShopItemFlow flow = new ShopItemFlow();
				UnitPrice price = item.getPrice();
				flow.setFlowDate(new Date());
				AuditTypes atype = AuditTypes.WRONG_INVENTORY;
				flow.setQtyFlow(mpack.getQuantity());
				flow.setCardinal(-mpack.getQuantity());

				flow.setShopId(mpack.getStoreCode());
				flow.setType(atype);

				flow.setRemarks(L.say("Deleted invoice", new String[]{""}));
				// The mode comes from the audit type rather than being set explicitly.
				flow.setMode(atype.getAuditMode());
				flow.setCostPrice(mpack.getUnitPurchasedPrice());
				flow.setSoldPrice(0L);
				// The id joins the prefix, barcode, batch tag and invoice reference, e.g. barcode
				// 123, tag B1 and reference PO9 give "DEL-123B1PO9".
				flow.setAuditEntryId("DEL-"+mpack.getBarcode()+""+mpack.getBatchUniqueTag()+""+supplyInvoice.getSupplyReference());
				flow.setShelfPrice(price.getPriceSum());
				flow.setMemberPrice(price.getLoyaltyPrice());
				flow.setItembarcode(mpack.getBarcode());
				flow.setBatchCode(mpack.getBatchUniqueTag());
				flow.setSalesRef(supplyInvoice.getSupplyReference());
				flow.setTransactionRef(supplyInvoice.getSupplyReference());
				flow.setCurrency(price.getCurrency().getCcCode());
				flow.setExchangeRate(price.getExchangeRate());
				flow.setGroupId(item.getBatchNo());
				flow.setLastUpdatedTime(new Date());
				flow.setTransfersUnitPrice(mpack.getUnitRetailPrice());
				flow.setSupplyTime(item.getCreationTime());
				flow.setSupplyDate(item.getCreationDate());
				flow.setManufactureDate(item.getCreationDate());
				flow.setUnitOfMeasure(item.getUnitOfMeasure());

				// The item and users are set after persist; the flow is managed, so they are still
				// saved at flush.
				em.persist(flow);
				flow.setItem(item);

				UserKeys napprovedBy = em.find(UserKeys.class,staff.getId());
				flow.setApprovedBy(napprovedBy);
				flow.setPostedBy(napprovedBy);
				flow.setStaff(napprovedBy.getFullname());
				// The line is scheduled for removal before the postings, but its Java object stays
				// readable, so its description and store code are still used below.
				em.remove(mpack);
				AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalLineCost, AccountMode.CREDIT,
						"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
						supplyInvoice.getSupplyReference());
				updateAccountsInventory.setStoreId(mpack.getStoreCode());
				updateAccountsInventory.performBusiness(em);

				AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalLineCost, AccountMode.DEBIT,
						"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), napprovedBy,
						supplyInvoice.getSupplyReference());
				updateAccountsPayable.setStoreId(mpack.getStoreCode());
				updateAccountsPayable.performBusiness(em);

				List<NewStockPack> stockentry=supplyInvoice.getSupplyItems();
				// Taking the line out of the collection keeps it out of the re-total loop. Here
				// volume is recomputed from the remaining lines rather than adjusted.
				stockentry.remove(mpack);
				Long totalCost2 = 0L;
				Long totalSales2 = 0L;
				Double totalSup = 0.00;
				for(NewStockPack xnewStockPack : stockentry) {
					Long costindocvat2 = xnewStockPack.getUnitPurchasedPrice();
					Long totalLineCost2 = CommonMathsUtil.multiply(costindocvat2, xnewStockPack.getQuantity());

					totalCost2 = totalCost2+totalLineCost2;
					Long totalSales = CommonMathsUtil.multiply(xnewStockPack.getUnitSellingPrice(), xnewStockPack.getQuantity());
					totalSales2 = totalSales2+totalSales;
					totalSup = totalSup+xnewStockPack.getQuantity();
				}
				supplyInvoice.setSupplyCost(totalCost2);
				supplyInvoice.setSalesPrice(totalSales2);
				supplyInvoice.setTotalSupplyVolume(totalSup);
				em.flush();

			}
		}
	}
	/**
	 * Deletes a whole invoice. It first removes all ledger entries filed under its supply
	 * reference, then for each line lowers store volume, writes a WRONG_INVENTORY flow and removes
	 * the line. Finally it clears the invoice's user and supplier links and removes the invoice.
	 */
	public static class DeletePurchaseInvoice extends AbstractWriteDataOperation{
		private final StoreSupply supply;
		private final UserKeys deletedBy;
		public DeletePurchaseInvoice(StoreSupply supply, UserKeys deletedBy){
			this.supply = supply;
			this.deletedBy = deletedBy;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			StoreSupply supplyInvoice = em.find(StoreSupply.class, supply.getId());
			List<NewStockPack> stockentry=supplyInvoice.getSupplyItems();
			// Ledger entries are deleted by transaction number rather than reversed with opposite
			// postings as the single-line removal does.
			AccountsManager.DeleteAllEntriesByTransactionNoOperation removeEntries = new AccountsManager.DeleteAllEntriesByTransactionNoOperation(supplyInvoice.getSupplyReference());
			removeEntries.performBusiness(em);
			// Only entities are removed inside the loop; the collection itself is not modified
			// while it is iterated.
			for(NewStockPack pack : stockentry) {
				NewStockPack mpack = em.find(NewStockPack.class,pack.getId());
				ShopItem item = mpack.getItem();
				item.setVolumeInStore(item.getVolumeInStore() - mpack.getQuantity());

				ShopItemFlow flow = new ShopItemFlow();
				UnitPrice price = item.getPrice();
				flow.setFlowDate(new Date());
				AuditTypes atype = AuditTypes.WRONG_INVENTORY;
				flow.setQtyFlow(mpack.getQuantity());
				flow.setCardinal(-mpack.getQuantity());

				flow.setShopId(mpack.getStoreCode());
				flow.setType(atype);

				flow.setRemarks(L.say("Deleted invoice", new String[]{""}));
				flow.setMode(atype.getAuditMode());
				flow.setCostPrice(mpack.getUnitPurchasedPrice());
				flow.setSoldPrice(0L);
				flow.setAuditEntryId("DEL-"+mpack.getBarcode()+""+mpack.getBatchUniqueTag()+""+supplyInvoice.getSupplyReference());
				flow.setShelfPrice(price.getPriceSum());
				flow.setMemberPrice(price.getLoyaltyPrice());
				flow.setItembarcode(mpack.getBarcode());
				flow.setBatchCode(mpack.getBatchUniqueTag());
				flow.setSalesRef(supplyInvoice.getSupplyReference());
				flow.setTransactionRef(supplyInvoice.getSupplyReference());
				flow.setCurrency(price.getCurrency().getCcCode());
				flow.setExchangeRate(price.getExchangeRate());
				flow.setGroupId(item.getBatchNo());
				flow.setLastUpdatedTime(new Date());
				flow.setTransfersUnitPrice(mpack.getUnitRetailPrice());
				flow.setSupplyTime(item.getCreationTime());
				flow.setSupplyDate(item.getCreationDate());
				flow.setManufactureDate(item.getCreationDate());
				flow.setUnitOfMeasure(item.getUnitOfMeasure());

				em.persist(flow);
				flow.setItem(item);
				// With no deletedBy, the flow is saved with no approver, poster or staff name.
				if(deletedBy != null) {
					UserKeys napprovedBy = em.find(UserKeys.class,deletedBy.getId());
					flow.setApprovedBy(napprovedBy);
					flow.setPostedBy(napprovedBy);
					flow.setStaff(napprovedBy.getFullname());	
				}

				em.remove(mpack);
			}

			supplyInvoice.setApprovedBy(null);
			supplyInvoice.setLastUpdatedBy(null);
			supplyInvoice.setPostedBy(null);
			supplyInvoice.setSupplier(null);
			supplyInvoice.setPreparedBy(null);
			em.remove(supplyInvoice);
			em.flush();
		}
	} 
	/**
	 * Applies a VAT rate to every line of an invoice and stores the invoice's VAT, cost and sales
	 * totals. With VAT included, it only splits out the VAT. With VAT excluded, it raises each
	 * unit cost by the VAT and reposts the invoice's inventory and payable entries.
	 */
	public static class UpdateVATReceivableOnPurchase extends AbstractWriteDataOperation{
		private final StoreSupply supply;
		private final VATSetParams vatparam;
		private final UserKeys user;
		public UpdateVATReceivableOnPurchase(StoreSupply supply,VATSetParams vatparam, UserKeys user){
			this.supply = supply;
			this.vatparam = vatparam;
			this.user = user;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			Double vatRateInCost = vatparam.rate;
			StoreSupply supplyInvoice = em.find(StoreSupply.class, supply.getId());
			Supplier sup = supplyInvoice.getSupplier();
			//read both supply prices,cost prices, vat details from invoice
			List<NewStockPack> stockentry=supplyInvoice.getSupplyItems();
			Long totalCost = 0L;
			Long salesPriceTotal = 0L;
			Long totalVat = 0L;
			for(NewStockPack pack : stockentry) {

				NewStockPack mpack = em.find(NewStockPack.class, pack.getId());
				ShopItem si = mpack.getItem();
				UnitPrice price = si.getPrice();
				// Every item on the invoice receives the rate, and is flagged taxable only when
				// the rate is above 0.
				price.setCostPriceVAT(vatparam.rate.floatValue());
				price.setTaxable(vatparam.getRate() > 0.00);
				Long costindocvat = mpack.getUnitPurchasedPrice();
				System.out.println("costindocvat: "+costindocvat);
				Long salesPrice = mpack.getUnitSellingPrice();
				// Included case: the VAT part is extracted from the existing unit cost and stored
				// on the line. Unit cost, line cost and postings stay as they were.
				if(vatparam.included) {
					BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+costindocvat), new BigDecimal(""+vatparam.getRate())); // VAT included value
					Long vatInCost = vatCostAmount.longValue();

					mpack.setUnitVatInPrice(vatInCost);

					//validate totals for cost-------------------------
					Long totalVatOnItem = CommonMathsUtil.multiply(vatInCost, mpack.getQuantity());
					totalVat = totalVat+ totalVatOnItem;
					Long totalLineCost = CommonMathsUtil.multiply(costindocvat, mpack.getQuantity());
					totalCost = totalCost+totalLineCost;

					//validate sales total----------------------------
					Long totalLineSales = CommonMathsUtil.multiply(salesPrice, mpack.getQuantity());
					salesPriceTotal = salesPriceTotal +totalLineSales;


				}else {


					// VAT is added on top of the cost price
					AccountsManager.DeleteAllEntriesByTransactionNoOperation removeEntries = new AccountsManager.DeleteAllEntriesByTransactionNoOperation(supplyInvoice.getSupplyReference());
					// Excluded case: the invoice's ledger entries are deleted on every pass, and
					// the postings below use the running totalCost. E.g. lines costing 1150 and
					// 2300 after VAT: the first pass posts 1150, the second deletes it and posts
					// 3450. Only the last line's pair remains, carrying the whole invoice.
					removeEntries.performBusiness(em);
					Long vatInCost = CommonMathsUtil.calculateExcludedPercentValue(costindocvat, vatRateInCost.floatValue());
					Long totalCostPlusvat = costindocvat + vatInCost;
					// The unit cost becomes cost plus VAT; e.g. 1000 with a computed VAT part of
					// 150 becomes 1150, and the line total is rebuilt from it.
					mpack.setUnitPurchasedPrice(totalCostPlusvat);
					mpack.setUnitVatInPrice(vatInCost);
					Long totalCostOfItemsPlusVat = CommonMathsUtil.multiply(totalCostPlusvat, mpack.getQuantity());
					mpack.setTotalPurchasedPrice(totalCostOfItemsPlusVat);

					//validate totals----------------------------
					Long totalVatOnItem = CommonMathsUtil.multiply(vatInCost, mpack.getQuantity());
					totalVat = totalVat+ totalVatOnItem;
					totalCost = totalCost+ totalCostOfItemsPlusVat;


					//validate sales total----------------------------
					Long totalLineSales = CommonMathsUtil.multiply(salesPrice, mpack.getQuantity());
					salesPriceTotal = salesPriceTotal +totalLineSales;

					// These postings use the user passed in, without reloading it, and the
					// reference from the caller's supply object.
					AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountMode.DEBIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), user,
							supply.getSupplyReference());
					updateAccountsInventory.setStoreId(mpack.getStoreCode());
					updateAccountsInventory.performBusiness(em);

					AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountMode.CREDIT, 
							"Supply Adj. of "+mpack.getItemDescription(), Supplier.class,  sup.getId(), sup.getStoreAccountNo(), new Date(), user,
							supply.getSupplyReference());
					updateAccountsPayable.setStoreId(mpack.getStoreCode());
					updateAccountsPayable.performBusiness(em);


				}

			}
			// Both branches store the same fields. In the included case totalCost is the unchanged
			// line costs; in the excluded case it includes the added VAT.
			if(vatparam.included) {
				supplyInvoice.setVatRate(vatparam.rate.floatValue());
				supplyInvoice.setCostVat(totalVat);
				supplyInvoice.setSupplyCost(totalCost);
				supplyInvoice.setSalesPrice(salesPriceTotal);
			}else {
				supplyInvoice.setVatRate(vatparam.rate.floatValue());
				supplyInvoice.setSupplyCost(0L);
				supplyInvoice.setSupplyCost(totalCost);
				supplyInvoice.setCostVat(totalVat);
				supplyInvoice.setSalesPrice(salesPriceTotal);
			}
			em.flush();
		}
	}
	/**
	 * Finds an invoice by its supply reference. Any failure, including no match or more than one
	 * match, yields null.
	 */
	public static class LoadPurchaseOrderByReferenceNoOperation extends AbstractReadDataOperation<StoreSupply>{
		private String poDocNumber;
		public LoadPurchaseOrderByReferenceNoOperation(String poDocNumber){
			this.poDocNumber = poDocNumber;
		}

		@Override
		public StoreSupply performBusiness(EntityManager em) throws Exception {
			try {
				// Only the id is queried; em.find then returns the managed entity for that id.
				Long id =(Long) getQuery(em,"SELECT i.id FROM StoreSupply i WHERE i.supplyReference = :ref")
						.setParameter("ref", poDocNumber).getSingleResult();
				return em.find(StoreSupply.class,id);
			}catch(Exception e) {
				return null;
			}
		}

	}
}
