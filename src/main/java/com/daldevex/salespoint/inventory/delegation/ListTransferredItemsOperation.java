/*
 * Reads the SalesPack entities attached to one DelegateOps through its transferItems collection.
 * The outer operation returns those entities as they are. The nested one wraps each pack in a
 * SalesPackBean together with an item view that it loads with the same EntityManager. The nested
 * operation therefore issues one extra query per pack after the list query, and it returns an
 * empty list when the operation has no packs.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListTransferredItemsOperation extends
		AbstractReadListOperation<SalesPack> {
	private DelegateOps supply;

	public ListTransferredItemsOperation(DelegateOps supply) {
		this.supply = supply;
	}

	@Override
	public List<SalesPack> performBusiness(EntityManager em) throws Exception {

		return getQuery(
				em,
				"SELECT p FROM DelegateOps i "
						+"JOIN i.transferItems p"
						+" WHERE i.id=:iid").setParameter("iid",
				supply.getId()).getResultList();
	}
	
	public static class ListTransferredItemsAsPrintPacksOperation extends
	AbstractReadListOperation<SalesPackBean> {
		private DelegateOps supply;

		public ListTransferredItemsAsPrintPacksOperation(DelegateOps supply) {
			this.supply = supply;
		}

		@Override
		public List<SalesPackBean> performBusiness(EntityManager em) throws Exception {
			final List<SalesPackBean> isalelist = new ArrayList<SalesPackBean>();
			List<SalesPack> ip= getQuery(
					em,
					"SELECT p FROM DelegateOps i "
							+"JOIN i.transferItems p"
							+" WHERE i.id=:iid").setParameter("iid",
					supply.getId()).getResultList();
			for(SalesPack salesPack : ip){
				// The item-view operation's performBusiness is called directly with this em, so it
				// runs in the same persistence context as the list query.
				SalesPackBean sbo = new SalesPackBean(new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).performBusiness(em),salesPack);
				isalelist.add(sbo);
			}
			return isalelist;
		}

}
}
