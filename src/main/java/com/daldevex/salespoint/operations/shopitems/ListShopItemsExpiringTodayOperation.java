/*
 * Lists stock near or past expiry. The outer class returns ShopItemView rows for in-store items
 * whose expireDate falls on or before a given day. The nested class returns NewStockPack records
 * expiring on exactly a given day.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListShopItemsExpiringTodayOperation
		extends
		AbstractReadListOperation<ShopItemView> {

	public ListShopItemsExpiringTodayOperation(final Date expiredate) {
		this.expiredate = expiredate;
	}

	private Date expiredate;

	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {

		return getQuery(
						em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
								+ "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.expireDate <= :value AND s.volumeInStore > 0")
				.setParameter("value", this.expiredate, TemporalType.DATE)
				.getResultList();
	}

	public static final class ListExpiryByNewStockOperation extends
			AbstractReadListOperation<NewStockPack> {

		public ListExpiryByNewStockOperation(final Date date) {
			this.date = date;
		}

		private Date date;

		@SuppressWarnings("unchecked")
		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {

			return getQuery(
							em,
							"SELECT n FROM NewStockPack n WHERE n.expireDate=:date")
					.setParameter("date", this.date, TemporalType.DATE)
					.getResultList();
		}
	}
}
