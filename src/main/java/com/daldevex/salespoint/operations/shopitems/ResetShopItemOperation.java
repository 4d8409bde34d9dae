/*
 * Deletes one shop item and everything tied to it inside a single EntityManager unit of work, then
 * writes a "Stock Deleted" history record. It first removes the item's account entries and
 * cost-of-sales expenses. It then removes its stock packs, reversing each pack's share of its
 * supply totals and the supplier's inventory and payable postings. After that it removes
 * attributes, flows and price audits, and only then removes the item itself. Sales packs are kept
 * as history but are unlinked from the item, invoice and sale. The removed item's in-memory fields
 * feed a SalesPack and an outgoing ShopItemFlow that log the volume taken out, and a final flush
 * writes all of it at once.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.accounts.TraceAllCOGExpensesForItemOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ResetShopItemOperation extends AbstractWriteDataOperation {

	/**
	 * Id looked up as a ShopItem; if no item has it, find returns null and the following getId
	 * call throws a NullPointerException.
	 */
	private Long sid;

	/**
	 * Acting user, re-found as a managed entity for the history flow and passed unchanged to the
	 * supplier account postings.
	 */
	private UserKeys ukey;

	public ResetShopItemOperation(Long sid, UserKeys ukey) {
		this.sid = sid;
		this.ukey = ukey;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		ShopItem item = em.find(ShopItem.class, sid);

		UserKeys mukeys = em.find(UserKeys.class, ukey.getId());

		Long itemId = item.getId();

		// Start with Account Records Deletion First
		AccountsManager.DeleteAllRelatedAccountEntries deleteAccounts = new AccountsManager.DeleteAllRelatedAccountEntries(
			ShopItem.class, sid);
		// Account entries keyed by the ShopItem class and this id go first, before the records
		// they refer to are removed.
		deleteAccounts.performBusiness(em);

		// Delete all Cost of Sales
		List<ShopExpense> cogForItems = new TraceAllCOGExpensesForItemOperation(itemId).performBusiness(em);

		// Each cost-of-sales expense has its poster link cleared before removal.
		for (ShopExpense shopExpense : cogForItems) {

			shopExpense.setPostedBy(null);
			em.remove(shopExpense);

		}

		List<NewStockPack> packs = new ListItemNewStockEntriesOperation(itemId).performBusiness(em);
		// Every link on a stock pack is cleared before the pack is removed; the supply is kept in
		// a local because its link is nulled before it is used.
		for (NewStockPack newStockPack : packs) {
			newStockPack.setAddedBy(null);
			newStockPack.setItem(null);
			StoreSupply supply = newStockPack.getStoreSupply();
			newStockPack.setStoreSupply(null);

			if (supply != null) {

				StoreSupply msupply = em.find(StoreSupply.class, supply.getId());

				// Subtracts this pack from the supply totals: a supply cost of 1000 with a pack
				// purchase total of 300 becomes 700, and a volume of 50 less a quantity of 10
				// becomes 40.
				msupply.setSupplyCost(msupply.getSupplyCost() - newStockPack.getTotalPurchasedPrice());
				msupply.setSalesPrice(msupply.getSalesPrice() - newStockPack.getTotalSalesPrice());
				msupply.setTotalSupplyVolume(msupply.getTotalSupplyVolume() - newStockPack.getQuantity());
				// Drops the pack from the supply's collection so the merged supply no longer
				// refers to the removed pack.
				msupply.getSupplyItems().remove(newStockPack);
				em.merge(msupply);
				// Reverses the purchase in the accounts for the pack's purchased total.
				deductFromSupplierPayable(em, supply, newStockPack, newStockPack.getTotalPurchasedPrice());
			}
			em.remove(newStockPack);
		}

		List<ShopItemAttribute> satts = this.getQuery(em, "SELECT m FROM ShopItemAttribute m JOIN m.item c WHERE c.id=:id")
			.setParameter("id", itemId).getResultList();

		for (ShopItemAttribute satt : satts) {
			satt.setItem(null);
			em.remove(satt);
		}

		List<SalesPack> sales = new ListSalesPackForShopItemOperation(itemId).performBusiness(em);
		// Sales packs are not deleted; all four links are cleared and the pack is merged, so sales
		// history survives without pointing at the removed item.
		for (SalesPack salesPack : sales) {
			salesPack.setApprovedBy(null);
			salesPack.setItem(null);
			salesPack.setCustomerInvoice(null);
			salesPack.setSales(null);
			em.merge(salesPack);

		}

		// Only flow ids are selected; each flow is then found as a managed entity before being
		// unlinked and removed.
		List<Long> flows = this.getQuery(em, "SELECT f.id FROM ShopItemFlow f JOIN f.item i WHERE i.id=:iid").setParameter("iid", itemId)
			.getResultList();

		for (Long flowId : flows) {
			ShopItemFlow ff = em.find(ShopItemFlow.class, flowId);
			ff.setItem(null);
			em.remove(ff);
		}
		// get the unit Price for this Item

		UnitPrice price = item.getPrice();

		System.out.println("Attempting to clear Prices...");
		// The item must have a price, because a null price fails here; the audit rows are removed
		// but the UnitPrice row itself is only unlinked, not removed.
		List<UnitPriceAudit> audits = price.getAuditInfo();

		for (UnitPriceAudit unitPriceAudit : audits) {
			unitPriceAudit.setUnitPrice(null);
			em.remove(unitPriceAudit);
		}
		// Detach the price from the item
		price.setItem(null);
		// An empty list replaces the audits so the price no longer holds the rows just removed.
		price.setAuditInfo(new ArrayList<UnitPriceAudit>());
		price.setShopItem(null);

		// Clears the item's references to lookup and owner entities before it is removed.
		item.setHumanType(null);
		item.setItemColor(null);
		item.setItemLabel(null);
		item.setItemColor(null);
		item.setItemSize(null);
		item.setCreatedBy(null);
		item.setPrice(null);
		item.setStore(null);
		item.setSupplier(null);
		item.setPromotion(null);

		// The removed instance stays readable in memory, and the history records below copy its
		// volume, codes and description from it.
		em.remove(item);

		// Log History

		SalesPack packDeleted = new SalesPack();

		// The history sale logs the item's whole store volume at zero price, cost, discount and
		// VAT, so it carries quantity without money.
		packDeleted.setQuantity(item.getVolumeInStore());
		packDeleted.setStoreCode(item.getStoreCode());
		packDeleted.setExitTime(new Date());
		packDeleted.setExitDate(new Date());
		packDeleted.setBarcode(item.getBarCode());
		packDeleted.setBatchCode(item.getBatchNo());
		packDeleted.setDelegateId("");
		packDeleted.setUnitItemDiscount(0L);
		packDeleted.setUnitItemPrice(0L);
		packDeleted.setUnitItemBalanceExlVat(0L);
		packDeleted.setUnitItemVatAmount(0L);
		packDeleted.setUnitItemVatAmountExact(BigDecimal.ZERO);
		packDeleted.setUnitItemBalanceSalePlusVat(0L);

		packDeleted.setUnitCostPrice(0L);
		packDeleted.setItemDescription(item.getItemDescription());

		packDeleted.setTaxable(false);
		packDeleted.setVatIncluded(true);
		packDeleted.setVatPercent(0F);

		packDeleted.setBarcode(item.getBarCode());
		packDeleted.setCacheDesc(item.getCacheDesc());
		packDeleted.setCategoryTagId(item.getCategoryTagId());
		packDeleted.setParentbarCode(item.getParentBarCode());

		packDeleted.setAuditType(AuditTypes.NULL);

		packDeleted.setRemarks("Stock Deleted");

		em.persist(packDeleted);

		ShopItemFlow flow = new ShopItemFlow();
		flow.setType(AuditTypes.NULL);

		flow.setFlowDate(new Date());

		// Cardinal is the signed volume and qtyFlow its magnitude: a volume of 12 gives a cardinal
		// of -12.0 and a qtyFlow of 12.0, with mode OUT.
		flow.setCardinal(-Double.valueOf(item.getVolumeInStore().doubleValue()));
		flow.setQtyFlow(item.getVolumeInStore().doubleValue());
		flow.setSynchedOnline(false);
		flow.setMode(AuditMode.OUT);

		flow.setRemarks("Stock Deleted");

		flow.setStaff(mukeys.getStaffId());

		em.persist(flow);
		// The flow is already managed after persist, so this poster link is still written at the
		// flush below.
		flow.setPostedBy(mukeys);

		// Flushing here sends every removal, merge and insert now, so constraint failures surface
		// inside this operation.
		em.flush();

	}

	/**
	 * Reverses a stock purchase for one supplier: it credits INVENTORY_ACCOUNT and debits
	 * ACCOUNT_PAYABLE by the same total, and both postings carry the supplier's id, store account
	 * number and the supply reference. The supply must have a supplier, because a null supplier
	 * fails at getId.
	 */
	private void deductFromSupplierPayable(EntityManager em, StoreSupply supply, NewStockPack newStockPack, Long totalCost)
		throws Exception {
		Supplier sup = supply.getSupplier();
		Supplier supplier = em.find(Supplier.class, sup.getId());

		AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost,
			AccountsManager.AccountMode.CREDIT, "Delete of " + newStockPack.getItemDescription(), Supplier.class, supplier.getId(),
			supplier.getStoreAccountNo(), new Date(), ukey, supply.getSupplyReference());

		updateAccountsInventory.performBusiness(em);

		AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost,
			AccountsManager.AccountMode.DEBIT, "Delete of " + newStockPack.getItemDescription(), Supplier.class, supplier.getId(),
			supplier.getStoreAccountNo(), new Date(), ukey, supply.getSupplyReference());

		updateAccountsPayable.performBusiness(em);

	}
}
