/*
 * Saves a supply header (StoreSupply) and its stock packs in one EntityManager unit of work,
 * taking ready-made NewStockPack objects rather than building them from item views.
 * performBusiness reloads the supplier, staff key and optional bank account, fills the header, and
 * persists or merges it. It then persists or merges each pack while summing quantity, cost and
 * sales value, writes those totals to the header and flushes. The nested
 * DeletePurchaseOrderOperation undoes this by clearing the header's links, removing its pending
 * packs and then the header.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateExpensePurchaseOrderOperation extends AbstractWriteDataOperation
{

	private final List<NewStockPack> itemsList;
	private final Supplier supplier;
	private final UserKeys staff;
	private final Date poOrderDate;
	private final StoreSupply supRequest;
	private final String supplyNumber;
	private final String shippingAddress;
	private final BankAccount account;
	/**
	 * Written to both the initial and the total paid amount of the header, which is always left
	 * marked as not fully paid.
	 */
	private final Long paymentAmount; 
	private final String curr;
	private final Float exchRate;

	public CreateExpensePurchaseOrderOperation(List<NewStockPack> itemsList, Supplier supplier,
			StoreSupply supRequest, UserKeys staff, Date invoiceDate, String supplyNumber, String shippingAddress, BankAccount account, Long paymentAmount, String curr, Float exchRate)
	{
		super();
		this.itemsList = itemsList;
		this.supplier = supplier;
		this.curr = curr;
		this.exchRate = exchRate;
		this.supRequest = supRequest;
		this.account = account;
		this.paymentAmount = paymentAmount;
		this.staff = staff;
		this.poOrderDate = invoiceDate;
		this.supplyNumber = supplyNumber;
		this.shippingAddress = shippingAddress;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception
	{

		// Supplier, staff key and account are looked up by id so the header links to managed
		// instances; supplier and staff must be non-null with an existing id, while a null account
		// leaves the header's account unchanged.
		Supplier mcust = em.find(Supplier.class, this.supplier.getId());
		UserKeys ukey = em.find(UserKeys.class, this.staff.getId());
		BankAccount bank = null;
		if(this.account != null)
			bank = em.find(BankAccount.class, this.account.getId());

		// set the purchase header
		supRequest.setLastUpdatedTime(new Date());
		supRequest.setShippingAddress(this.shippingAddress);
		supRequest.setSupplyReference(this.supplyNumber);
		supRequest.setSupplyDate(poOrderDate);
		supRequest.setPaidFully(false);
		
		// Only a new header gets a fresh empty item list; an existing header keeps the list it
		// has.
		if (supRequest.getId() == null)
			supRequest.setSupplyItems(new ArrayList<NewStockPack>());
		if (supRequest.getId() == null) {
			// After persist the header is managed, so the preparer set next is still written at
			// flush.
			em.persist(supRequest);
			supRequest.setPreparedBy(ukey);
		} else {
			em.merge(supRequest);
			supRequest.setLastUpdatedBy(ukey);
		}

		if(bank != null) supRequest.setAccount(bank);
		supRequest.setSupplier(mcust);
		supRequest.setSupplierName(mcust.getBusinessName());

		Long supplyCost = 0L;
		Long supplySalesPrice = 0L;
		Double totalItems = 0d;

		// Worked totals: packs of quantity 3 and 2 give a volume of 5.0; cost adds each unit
		// purchase price times quantity through CommonMathsUtil.multiply, while sales adds each
		// pack's own total sales price.
		for (NewStockPack pack : itemsList) {

			totalItems = totalItems + pack.getQuantity();
			supplyCost = supplyCost
					+ CommonMathsUtil.multiply(pack.getUnitPurchasedPrice(),
							pack.getQuantity());
			supplySalesPrice = supplySalesPrice
					+ pack.getTotalSalesPrice();

			// New packs are persisted and tied to the staff key and this header; existing packs
			// are only merged and keep their current links.
			if (pack.getId() == null) {

				em.persist(pack);
				pack.setAddedBy(ukey);
				pack.setStoreSupply(supRequest);

			} else {
				em.merge(pack);
			}

		}

		// Replaces the name taken earlier from the managed supplier with the one on the passed-in
		// supplier object.
		supRequest.setSupplierName(supplier.getBusinessName());
		supRequest.setSupplyCost(supplyCost);
		supRequest.setSalesPrice(supplySalesPrice);
		supRequest.setTotalSupplyVolume(totalItems);
		supRequest.setInitialPayments(paymentAmount);
		supRequest.setTotalPaidAmount(paymentAmount);
		supRequest.setExchRate(exchRate);
		supRequest.setCurr(curr);

		// Flushing sends the inserts and updates now, so database errors surface inside this
		// operation.
		em.flush();
	}

	/**
	 * Removes a supply header together with the packs still pending under it.
	 */
	public static final class DeletePurchaseOrderOperation extends
			AbstractWriteDataOperation {
		private StoreSupply invoice;

		public DeletePurchaseOrderOperation(StoreSupply invoice) {
			this.invoice = invoice;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			StoreSupply ci = em
					.find(StoreSupply.class, this.invoice.getId());

			// Supplier and staff links are cleared before the header is removed.
			ci.setSupplier(null);
			ci.setApprovedBy(null);
			ci.setPreparedBy(null);

			// Copied into a new list so the loop runs independently of the list the query
			// operation returns.
			List<NewStockPack> oldviewList =
					new ArrayList<NewStockPack>(
					new ListAllItemsUnderPurchaseOrderOperation(invoice)
					.performBusiness(em));
			NewStockPack stockPack;

			for (NewStockPack iPack : oldviewList) {

				// Only packs whose type matches the pending audit name, ignoring case, are
				// removed; packs of any other type are not deleted.
				if(iPack.getType().equalsIgnoreCase(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
					stockPack = em.find(NewStockPack.class,iPack.getId());
					Global.log(this, "Removing Item : " + stockPack);
					stockPack.setAddedBy(null);
					stockPack.setStoreSupply(null);
					stockPack.setApprovedBy(null);
					em.remove(stockPack);
				}
			}

			// The item collection is cleared before the header itself is removed.
			ci.setSupplyItems(null);
			em.remove(ci);
		}

	}

}
