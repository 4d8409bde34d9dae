package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the staff who created a shop item; null when none is recorded.
 */
public class LoadStaffWhoCreatedStockOperation extends AbstractReadDataOperation<UserKeys> {

	private final Long shopItemId;

	public LoadStaffWhoCreatedStockOperation(Long shopItemId) {
		this.shopItemId = shopItemId;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		List<UserKeys> staff = getQuery(em, "SELECT s FROM ShopItem i JOIN i.createdBy s WHERE i.id=:sid")
				.setParameter("sid", shopItemId)
				.getResultList();
		return staff.isEmpty() ? null : staff.get(0);
	}

	/**
	 * Loads the staff who added the item's latest stock; null when no stock entry names one.
	 */
	public static class LoadStaffLastAddedStockOperation extends AbstractReadDataOperation<UserKeys> {

		private final Long shopItemId;

		public LoadStaffLastAddedStockOperation(Long shopItemId) {
			this.shopItemId = shopItemId;
		}

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			List<UserKeys> staff = getQuery(em, "SELECT s FROM NewStockPack n JOIN n.item i JOIN n.addedBy s WHERE i.id=:sid"
					+ " ORDER BY n.newStockTime DESC")
					.setParameter("sid", shopItemId)
					.setMaxResults(1)
					.getResultList();
			return staff.isEmpty() ? null : staff.get(0);
		}
	}
}
