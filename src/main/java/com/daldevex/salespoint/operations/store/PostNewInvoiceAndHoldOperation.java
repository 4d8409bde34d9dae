/*
 * Records a supplier invoice. For each map entry, keyed by ShopItem id, it persists the incoming
 * NewStockPack and links it to the item, supplier, users and the existing StoreSupply order. It
 * adds the pack's totals to the order and posts a matching inventory debit and accounts payable
 * credit. The supplier, users and order passed in are re-read with em.find, so only their ids are
 * used and changes land on managed entities. A single flush at the end sends all packs, order
 * updates and postings together.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

public class PostNewInvoiceAndHoldOperation extends AbstractWriteDataOperation{
	private final Supplier sup;
	private final Map<Long, NewStockPack> itemsMap;
	private final UserKeys user;
	private final UserKeys approveUsr;
	private StoreSupply invoiceItem;
	
	
	public PostNewInvoiceAndHoldOperation(Supplier sup, StoreSupply invoiceItem,
			Map<Long,NewStockPack> itemsMap,
			UserKeys createdBy, UserKeys approvedBy) {
		this.sup = sup;
		this.itemsMap = itemsMap;
		this.user = createdBy;
		this.approveUsr = approvedBy;
		this.invoiceItem = invoiceItem;
			}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// A null input or null id fails here, before any pack is persisted.
		final Supplier supplier = em.find(Supplier.class, sup.getId());
		final UserKeys createdBy = em.find(UserKeys.class, user.getId());
		final UserKeys approvedBy = em.find(UserKeys.class, approveUsr.getId());
		final StoreSupply order = em.find(StoreSupply.class, invoiceItem.getId());
		
		Set<Long> itemkeys = itemsMap.keySet();
		for(Long itemkey : itemkeys){
			ShopItem otem = em.find(ShopItem.class, itemkey);
			final NewStockPack arrivalpack = itemsMap.get(itemkey);
			final String batchNoRef = arrivalpack.getBatchUniqueTag();
			final Date arrivalDate = arrivalpack.getArrivalDate();
			String invoiceNo = arrivalpack.getItemArrivalCode();
			// Without an arrival code the supplier id is used as invoice number: tag B12 with code
			// INV9 gives supplyRef B12-INV9, and with no code and supplier 4 it gives B12-4.
			if(invoiceNo==null || invoiceNo.isEmpty())invoiceNo=""+supplier.getId();
			String supplyRef = batchNoRef+"-"+invoiceNo;
		
		// The pack is persisted before its links are set; as a managed entity the later setters
		// are still stored at flush.
		em.persist(arrivalpack);
		
		arrivalpack.setItem(otem); 
		arrivalpack.setArrivalTransactionId(batchNoRef);
		arrivalpack.setAddedBy(createdBy);
		arrivalpack.setApprovedBy(approvedBy);	
				
		System.out.println("Type chosen: "+arrivalpack.getType());
		Long totalCost = arrivalpack.getTotalPurchasedPrice();
		Long totalSales = arrivalpack.getTotalSalesPrice();
		
		Date paymentDue = CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(), 
				supplier.getPayablePeriodValue());		
			// These header fields are overwritten with the same or the latest pack's values on
			// every pass, while the counters below accumulate.
			order.setPaymentDueDate(paymentDue);
			order.setLastUpdatedTime(new Date());
			order.setShippingAddress("");
			order.setSupplyDate(arrivalDate);
			order.setOrderDate(arrivalDate);
			order.setOrderStage("DELIVERED");
			order.setPaidFully(Boolean.FALSE);
			order.setCurr(supplier.getCurrencyCode());
			order.setInitialPayments(0L);	
			order.setEnterAsNewEntry(Boolean.FALSE);
			order.setLastUpdatedTime(new Date());
			order.setApprovedTime(new Date());
			order.setPostedPartly(Boolean.TRUE);
			order.setPostedToInventory(Boolean.TRUE);
			order.setBankAccountNo(supplier.getBankAccountNo());
			order.setBankName(supplier.getBankName());
			order.setBankId(supplier.getBankSortCode());
			order.setBankAccountNo(supplier.getBankAccountNo());
			order.setBankName(supplier.getBankName());
			order.setBankId(supplier.getBankSortCode());
			order.setPaymentDueDate(paymentDue);
			order.setSupplierName(supplier.getBusinessName());
			// Accumulates per pack: an order at 0 line items and cost 0 that receives packs
			// costing 100 and 250 ends with 2 lines and cost 350.
			order.setLineItems((order.getLineItems())+1);
			order.setSupplyCost((order.getSupplyCost())+totalCost);
			order.setSalesPrice((order.getSalesPrice())+totalSales);					
			order.setTotalSupplyVolume((order.getTotalSupplyVolume())+arrivalpack.getQuantity());					
			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);
			order.setPreparedBy(createdBy);
			order.setApprovedBy(approvedBy);
			order.setSupplier(supplier);
			arrivalpack.setStoreSupply(order);
			arrivalpack.setSupplyReference(supplyRef);	
			arrivalpack.setSupplier(supplier);	
		
			// The signature is created only after supplier, order and supply reference have been
			// set on the pack.
			arrivalpack.createSignature(supplier, null);
			
			//lets update the accounts for inventory			
			AccountsPostingOperation updateAccountsInventory =
				new AccountsPostingOperation(
						ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT,
						"Supply of "+otem.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(),arrivalDate, createdBy, supplyRef);
			// Double entry for the same totalCost and supplyRef: inventory is debited here and
			// accounts payable credited next. Both postings use the supplier's store account and
			// the arrival date.
			updateAccountsInventory.performBusiness(em);
			
			AccountsPostingOperation updateAccountsPayable =
				new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountsManager.AccountMode.CREDIT,
						"Supply of "+otem.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(),arrivalDate, createdBy, supplyRef);
			updateAccountsPayable.performBusiness(em);
			
			
		} //ends for
		// Flushing inside the operation makes constraint or mapping errors surface here rather
		// than later at commit.
		em.flush();
		
	}//public void performBusiness

}
