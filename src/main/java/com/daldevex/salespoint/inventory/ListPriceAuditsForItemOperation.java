/*
 * Lists and reverts recorded price changes for one unit price. The outer operation returns every
 * UnitPriceAudit joined to the given UnitPrice id. The nested write operation takes one such audit
 * and restores the selling price, discount high range and cost price to their before values. It
 * then runs the cost-price accounts update on the same EntityManager, merges the price and queues
 * an unprinted label for the item.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * List all changes to price that have been recorded for an item
 * 
 */
public class ListPriceAuditsForItemOperation extends AbstractReadListOperation<UnitPriceAudit> {

	private UnitPrice uPrice;

	public ListPriceAuditsForItemOperation(UnitPrice uPrice) {
		this.uPrice = uPrice;
	}

	@Override
	public List<UnitPriceAudit> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT a FROM UnitPriceAudit a JOIN a.unitPrice p WHERE p.id=:pid")
				.setParameter("pid", uPrice.getId()).getResultList();
	}

	/**
	 * Revert price to a past value.
	 * 
	 */
	public static final class RevertPriceForItemOperation extends AbstractWriteDataOperation {

		/**
		 * Only the id and the UnitPrice of this audit are used. The before values are read from
		 * the copy found by that id in performBusiness.
		 */
		private UnitPriceAudit priceAudit;
		private ShopItemView view;
		private UserKeys user;

		public RevertPriceForItemOperation(UnitPriceAudit priceAudit, ShopItemView view, UserKeys user) {
			this.priceAudit = priceAudit;
			this.view = view;
			this.user = user;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			UnitPriceAudit audit = em.find(UnitPriceAudit.class, priceAudit.getId());

			// The price to change comes from the audit passed in, while the before values come
			// from the audit found by the same id.
			UnitPrice price = priceAudit.getUnitPrice();

			// Read before the setters below overwrite it, so the accounts update receives both the
			// restored cost and the one being replaced.
			Long oldCost = price.getCostPrice();

			price.setPriceSum(audit.getPriceBefore());
			price.setDiscountRangeHigh(audit.getDiscountHighBefore());
			price.setCostPrice(audit.getCostPriceBefore());

			// The new cost is the audit's before value and the old cost is the one captured above.
			// For example, reverting from a cost of 120 to 100 passes 100 as the new cost and 120
			// as the old.
			AccountsManager.UpdateShopItemCostPriceAccountsOperation removeEntry = new AccountsManager.UpdateShopItemCostPriceAccountsOperation(
					view.loadFreshItemObject(em), price, audit.getCostPriceBefore(), oldCost, user);
			removeEntry.performBusiness(em); // perform this operation within the
												// context of the one being
												// called

			em.merge(price);

			// A new schedule, marked unprinted and dated now, asks for the item's label to be
			// printed again with the reverted price. Its quantity is the view's current volume.
			LabelPrintSchedule printSchedule = new LabelPrintSchedule();
			printSchedule.setPrinted(Boolean.FALSE);
			printSchedule.setSetDate(new Date());
			printSchedule.setItemDescription(view.getItemDescription());
			printSchedule.setItemBarCode(view.getBarcode());
			printSchedule.setQuantity(view.getVolumeAsInt());
			printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
			printSchedule.setComments(L.say("Price Of Item Has Changed", new String[] { "" }));

			em.persist(printSchedule);
		}

	}

}
