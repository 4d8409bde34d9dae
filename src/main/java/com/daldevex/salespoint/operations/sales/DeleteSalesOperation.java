/*
 * Voids a sale without deleting its row. It marks the sale dormant, removes its payment tracks,
 * zeroes its account entries by cart number, zeroes the quantity and amounts of each sales pack,
 * relabels its inventory flows and resets its totals. Each related entity is reloaded with find
 * before it changes, so updates go through managed instances, and a final flush writes them.
 * LoadShopItemFlows supplies the flows whose sales reference equals the cart number. The result is
 * SUCCESS whenever no exception is thrown.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class DeleteSalesOperation extends AbstractReadDataOperation<PostSalesOuput> {
	private Long salesId;
	private final UserKeys ukey;

	public DeleteSalesOperation(UserKeys ukey, Long salesId) {
		this.salesId = salesId;
		this.ukey = ukey;
	}

	@Override
	public PostSalesOuput performBusiness(EntityManager em) throws Exception {
		// An unknown salesId makes find return null, and the next line then fails with a
		// NullPointerException.
		Sales sales = em.find(Sales.class, salesId);
		sales.setDormant(Boolean.TRUE);
		// Delete incoming payments. They must not be seen.
		List<PaymentTrack> pays = new ListPaymentTracksForSalesOperation(
				sales).performBusiness(em);
		for (PaymentTrack pay : pays) {
			PaymentTrack p1 = em.find(PaymentTrack.class, pay.getId());
			p1.setSales(null);
			em.remove(p1);
		}
		pays.clear();
		
		// Zero the account entries of this sale
		AccountsManager.ZeroAllEntriesByTransactionNoOperation deleteTransactions = 
				new AccountsManager.ZeroAllEntriesByTransactionNoOperation(sales.getCartNumber());
		// Account entries are found by the sale's cart number, not its id.
		deleteTransactions.performBusiness(em);
		
		List<SalesPack> salesPack = new ListSalesPackForSalesOperation(sales)
				.performBusiness(em);
		for (SalesPack sp1 : salesPack) {
			SalesPack salesPack1 = em.find(SalesPack.class, sp1.getId());
			// The item is loaded before zeroing, so the pack's shelf price can be reset to the
			// item's current unit price.
			ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack1.getId())
					.performBusiness(em);
			// Packs are kept with quantity 0 and zero amounts rather than removed.
			salesPack1.setQuantity(0D);
			salesPack1.setUnitCostPrice(0L);
			salesPack1.setUnitItemBalanceExlVat(0L);
			salesPack1.setUnitItemBalanceSalePlusVat(0L);
			salesPack1.setUnitItemBalanceSalePlusVatExact(BigDecimal.ZERO);
			salesPack1.setUnitItemDiscount(0L);
			salesPack1.setUnitItemPrice(0L); 
			salesPack1.setUnitItemVatAmount(0L);
			salesPack1.setUnitItemVatAmountExact(BigDecimal.ZERO);
			salesPack1.setUnitShelfPrice(item.getUnitPrice());
		}
		
		// Wrong Inventory Flows
		
		List<ShopItemFlow> flows = new LoadShopItemFlows(sales.getCartNumber())
				.performBusiness(em);
		for (ShopItemFlow flow : flows) {
			ShopItemFlow flow1 = em.find(ShopItemFlow.class,
					flow.getId());
			// Flows stay in place but are typed WRONG_INVENTORY, with a remark.
			flow1.setType(AuditTypes.WRONG_INVENTORY);
			flow1.setRemarks("Item removed by admin");
		}
		
		// Reset some entries
		sales.setBalance(0L);
		sales.setSalesAggregate(0L);
		sales.setTotalAmountPaid(0L);
		sales.setTotalDiscount(0L);
		sales.setTotalPaidPlusChange(0L);
		sales.setTotalSubTotalExclVat(0L);
		sales.setTotalVatAmount(0L);
		// The remark records who removed the sale and when, using the user's full name and the
		// current time.
		sales.setSalesRemarks("Sales removed by "+ukey.getFullname()+" at "+new Date());

		em.flush();
		return PostSalesOuput.SUCCESS;
	}
	
	public static class LoadShopItemFlows extends AbstractReadListOperation<ShopItemFlow> {
		
		private final String salesRef;
		
		public LoadShopItemFlows(final String salesRef) {
			this.salesRef = salesRef;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<ShopItemFlow> performBusiness(EntityManager em)
				throws Exception {
			// Matches flows by salesRef, which the caller fills with the sale's cart number.
			return getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.salesRef=:sf")
					   .setParameter("sf", salesRef)
					   .getResultList();
		}
		
	}
}
