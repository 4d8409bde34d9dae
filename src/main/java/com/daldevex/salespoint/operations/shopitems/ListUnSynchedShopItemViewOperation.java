/*
 * Reads shop items that belong to this store, taking items with no store code as local too. One
 * operation lists up to 200 items not yet synchronised online. Two loaders pass a row index to
 * AbstractLoadDataByTableRowIndexOperation, provide their query text through getQueryStr and bind
 * the store code in fillQuery.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractLoadDataByTableRowIndexOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListUnSynchedShopItemViewOperation extends AbstractReadListOperation<ShopItemView>{

	private String localCode;
	
	public ListUnSynchedShopItemViewOperation(String localCode) {
		this.localCode=localCode;
	}
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		// An item counts as unsynchronised when synchedOnline is null or false, and as local when
		// storeCode is null or equals localCode. Only the first 200 matches are taken, and with no
		// ORDER BY it is not fixed which 200 those are.
		List<ShopItemView> items = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.synchedOnline IS NULL OR s.synchedOnline = :state) AND (s.storeCode IS NULL OR s.storeCode = :localcode) ")
				.setParameter("state", Boolean.FALSE).setParameter("localcode", localCode).setFirstResult(0).setMaxResults(200).getResultList();
		return items;
	}
	
	/**
	 * Loads the full view of a local item. It uses the same store filter as the list but has no
	 * synch condition.
	 */
	public static class LoadShopItemViewByIndexOperation extends AbstractLoadDataByTableRowIndexOperation<ShopItemView>{

		private String localCode;
		
		public LoadShopItemViewByIndexOperation(String localCode, int rowIndex) {
			super(rowIndex);
			this.localCode=localCode;
		}

		@Override
		public void fillQuery(Query query) {
			// Binds the only parameter in getQueryStr; the name must stay "localcode" to match the
			// query text.
			query.setParameter("localcode", localCode);	
		}

		@Override
		public String getQueryStr() {
			return "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.storeCode IS NULL OR s.storeCode = :localcode ";

		}
	}
	
	/**
	 * Uses the same store filter but selects only ids and has no joins. Items missing a price or
	 * another relation are therefore included here but not in the view loader, so a given row
	 * index need not point at the same item in both.
	 */
	public static class LoadShopItemIdViewByIndexOperation extends AbstractLoadDataByTableRowIndexOperation<Long>{

		private String localCode;
		
		public LoadShopItemIdViewByIndexOperation(String localCode, int rowIndex) {
			super(rowIndex);
			this.localCode=localCode;
		}

		@Override
		public void fillQuery(Query query) {
			query.setParameter("localcode", localCode);	
		}

		@Override
		public String getQueryStr() {
			return "SELECT s.id FROM ShopItem s WHERE s.storeCode IS NULL OR s.storeCode = :localcode ";

		}

	}
}
