/*
 * Deletes every shop item named in a list of views, along with the records that refer to it, and
 * then records each deletion as outgoing stock. For each view it loads the item and the acting
 * user. It then deletes the item's processing and supplier-payable rows, related account entries
 * and cost-of-goods expenses. It reverses each stock entry's totals off its supply, with matching
 * inventory and payable postings, and deletes attributes, audits, flows and price audits. Past
 * sales are detached rather than deleted, and then the price and item are removed. A SalesPack and
 * a ShopItemFlow marked "Stock Deleted" are persisted from the item's values, and everything goes
 * through one EntityManager, flushed once after the loop.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemProcessing;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;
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

public class DeleteShopItemInBulkOperation extends AbstractWriteDataOperation {

	/**
	 * Source of the item ids to delete; each view's description also feeds the progress message.
	 */
	private List<ShopItemView> views;
	/**
	 * Acting user; reloaded per item for the flow's staff and poster, and passed unchanged to the
	 * account postings.
	 */
	private UserKeys ukey;


	public DeleteShopItemInBulkOperation(List<ShopItemView> views,
			UserKeys ukey) {
		this.views = views;
		this.ukey = ukey;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

        // Progress counter; it only advances when a notifier is set.
        int i = 0;

        for (ShopItemView view : views) {
            // With a notifier, each view reports the total and its zero-based position, so the
            // third of five views reports 2 of 5.
            if (null != this.getNotifier()) {
                this.getNotifier().putMessage(
                        "Expunging Item..." + view.getItemDescription(), views.size(), i++);
            }

            Long sid = view.getItemId();
			// em.find returns null for an unknown id, and the getId call below then throws
			// NullPointerException.
			ShopItem item = em.find(ShopItem.class, sid);
            // Loading the user through em makes it a managed reference in this context, which is
            // what the new flow's poster is set to.
            final UserKeys mukeys = em.find(UserKeys.class, ukey.getId());

			final Long itemId = item.getId();

            // Only ids are queried; each row is then loaded, unlinked from the item and removed.
            final List<Long> processes = getQuery(em,
                    "SELECT ip.id FROM ShopItemProcessing ip JOIN ip.item i WHERE i.id=:iid")
                    .setParameter("iid", item.getId()).getResultList();


            for (Long processe : processes) {
                ShopItemProcessing itemprocess = em.find(ShopItemProcessing.class,processe);
                itemprocess.setItem(null);
                em.remove(itemprocess);
            }

            final List<Long> processesd = getQuery(em,
                    "SELECT ip.id FROM SupplierPayable ip JOIN ip.item i WHERE i.id=:iid")
                    .setParameter("iid", item.getId()).getResultList();


            for (Long processe : processesd) {
                SupplierPayable itemprocess = em.find(SupplierPayable.class,processe);
                itemprocess.setItem(null);
                em.remove(itemprocess);
            }

            // Accounting entries tied to the ShopItem class and this id are cleared before the
            // stock reversals below post new ones.
            AccountsManager.DeleteAllRelatedAccountEntries deleteAccounts = new AccountsManager.DeleteAllRelatedAccountEntries(ShopItem.class, sid);
            deleteAccounts.performBusiness(em);



            // Cost-of-goods expenses traced for this item are removed after their poster link is
            // cleared.
            final List<ShopExpense> cogForItems = new TraceAllCOGExpensesForItemOperation(itemId).performBusiness(em);
            for (ShopExpense shopExpense : cogForItems) {
                shopExpense.setPostedBy(null);
                em.remove(shopExpense);
            }

			// Each stock entry is unlinked from user, item and supply before removal; its supply
			// is kept in a local to reverse totals.
			final List<NewStockPack> packs = new ListItemNewStockEntriesOperation(itemId).performBusiness(em);

			for (NewStockPack newStockPack : packs) {

				newStockPack.setAddedBy(null);
				newStockPack.setItem(null);
				StoreSupply supply = newStockPack.getStoreSupply();
				newStockPack.setStoreSupply(null);
				
				// Supply totals drop by this entry's amounts: cost 1000 less a purchased price of
				// 300 leaves 700, and VAT drops by unit VAT times quantity. The entry also leaves
				// the supply's item list before the merge.
				if(supply != null){
					StoreSupply msupply = em.find(StoreSupply.class,
							supply.getId());
					msupply.setSupplyCost(msupply.getSupplyCost()
							- newStockPack.getTotalPurchasedPrice());
					msupply.setSalesPrice(msupply.getSalesPrice()
							- newStockPack.getTotalSalesPrice());
					msupply.setTotalSupplyVolume(msupply.getTotalSupplyVolume()
							- newStockPack.getQuantity());
					msupply.setCostVat(msupply.getCostVat()
							- (CommonMathsUtil.multiply(newStockPack
									.getUnitVatInPrice(), newStockPack
									.getQuantity())));
					msupply.getSupplyItems().remove(newStockPack);
					em.merge(msupply);

                    // Reverses the purchase in the books using the entry's total purchased price
                    // as the amount.
                    deductFromSupplierPayable(em, supply, newStockPack, newStockPack.getTotalPurchasedPrice());

				}
				em.remove(newStockPack);
			}

			// Attributes and audits belonging to the item are removed after their item and user
			// links are cleared.
			final List<ShopItemAttribute> satts = getQuery(em,
					"SELECT m FROM ShopItemAttribute m JOIN m.item c WHERE c.id=:id")
					.setParameter("id", itemId).getResultList();

			for (final ShopItemAttribute satt : satts) {
				satt.setItem(null);
				em.remove(satt);
			}

			final List<ShopItemAudit> sattsatt = getQuery(em,
					"SELECT m FROM ShopItemAudit m JOIN m.item c WHERE c.id=:id").setParameter(
					"id", itemId).getResultList();

			for (final ShopItemAudit satt : sattsatt) {
				satt.setItem(null);
				satt.setApprovedBy(null);
				satt.setCountedBy(null);
				em.remove(satt);
			}

			// Sales rows are kept rather than removed: their approver, item, invoice and sales
			// links are cleared and the rows merged.
			final List<SalesPack> sales = new ListSalesPackForShopItemOperation(itemId)
					.performBusiness(em);

			for (SalesPack salesPack : sales) {
				salesPack.setApprovedBy(null);
				salesPack.setItem(null);
				salesPack.setCustomerInvoice(null);
				salesPack.setSales(null);
				em.merge(salesPack);
			}

			final List<Long> flows = getQuery(em,
					"SELECT f.id FROM ShopItemFlow f JOIN f.item i WHERE i.id=:iid").setParameter(
					"iid", itemId).getResultList();

			for (Long flowid : flows) {
				ShopItemFlow ff = em.find(ShopItemFlow.class, flowid);
				ff.setItem(null);
				em.remove(ff);
			}

			// This local reference still supplies priceSum and costPrice to the deletion record
			// built after the price is removed.
			final UnitPrice price = item.getPrice();


			System.out.println("Attempting to clear Prices...");

			// Price audits go first; the price then gets an empty audit list and loses its item
			// links before its own removal.
			final List<UnitPriceAudit> audits = price.getAuditInfo();
			for (UnitPriceAudit unitPriceAudit : audits) {
				unitPriceAudit.setUnitPrice(null);
				em.remove(unitPriceAudit);
			}
			price.setItem(null);
			price.setAuditInfo(new ArrayList<UnitPriceAudit>());
			price.setShopItem(null);
			em.remove(price);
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
			// The item's in-memory values are still read below to fill the deletion records.
			em.remove(item);

            // Deletion recorded as a sale-like row: quantity is the volume in store, all three
            // unit price fields are priceSum, discount and VAT are zero, not taxable, audit type
            // NULL, empty delegate id.
            SalesPack packDeleted = new SalesPack();

            packDeleted.setQuantity(item.getVolumeInStore());
            packDeleted.setStoreCode(item.getStoreCode());
            packDeleted.setExitTime(new Date());
            packDeleted.setExitDate(new Date());
            packDeleted.setBarcode(item.getBarCode());
            packDeleted.setBatchCode(item.getBatchNo());
            packDeleted.setDelegateId("");
            packDeleted.setUnitItemDiscount(0L);
            packDeleted.setUnitItemPrice(price.getPriceSum());
            packDeleted.setUnitItemBalanceExlVat(price.getPriceSum());
            packDeleted.setUnitItemVatAmount(0L);
            packDeleted.setUnitItemBalanceSalePlusVat(price.getPriceSum());
            packDeleted.setUnitCostPrice(price.getCostPrice());
            packDeleted.setUnitItemVatAmountExact(BigDecimal.ZERO);

            packDeleted.setItemDescription(item.getItemDescription());
            packDeleted.setTaxable(Boolean.FALSE);
            packDeleted.setVatIncluded(Boolean.TRUE);
            packDeleted.setVatPercent(0F);

            packDeleted.setBarcode(item.getBarCode());
            packDeleted.setCacheDesc(item.getCacheDesc());
            packDeleted.setCategoryTagId(item.getCategoryTagId());
            packDeleted.setParentbarCode(item.getParentBarCode());
            packDeleted.setStoreCode(item.getStoreCode());
            packDeleted.setAuditType(AuditTypes.NULL);
            packDeleted.setRemarks("Stock Deleted");
            em.persist(packDeleted);

			// Outgoing movement for the removed stock: volume 12 gives cardinal -12.0 and qtyFlow
			// 12.0, with mode OUT and not yet synced online.
			ShopItemFlow flow = new ShopItemFlow();
			flow.setType(AuditTypes.NULL);
			flow.setFlowDate(new Date());
			flow.setCardinal(-Double.valueOf(item.getVolumeInStore().doubleValue()));
			flow.setQtyFlow(item.getVolumeInStore().doubleValue());
			flow.setSynchedOnline(Boolean.FALSE);
			flow.setMode(AuditMode.OUT);
			flow.setRemarks("Stock Deleted");
			flow.setStaff(mukeys.getStaffId());
			flow.setItembarcode(item.getBarCode());
			flow.setItemWebId(item.getUniqueItemWebTrackId());
			em.persist(flow);
			flow.setPostedBy(mukeys);



		}

		// One flush after every view, so all removals and new rows are written together.
		em.flush();

	}

	/**
	 * Credits inventory and debits accounts payable by totalCost for one stock entry, both against
	 * the supply's supplier, reloaded by id. Each entry carries the text "Delete of" plus the item
	 * description, the supplier's store account number, the current date and the supply reference.
	 */
	private void deductFromSupplierPayable(EntityManager em, StoreSupply supply, NewStockPack newStockPack, Long totalCost) throws Exception {
		Supplier sup = supply.getSupplier();
		Supplier supplier = em.find(Supplier.class, sup.getId());

        AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost,
                AccountsManager.AccountMode.CREDIT,
                "Delete of " + newStockPack.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), new Date(), ukey, supply.getSupplyReference());
        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
                totalCost,
                AccountsManager.AccountMode.DEBIT,
                "Delete of " + newStockPack.getItemDescription(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), new Date(), ukey, supply.getSupplyReference());
        updateAccountsPayable.performBusiness(em);
	}

}
