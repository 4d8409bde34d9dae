/*
 * Builds the item lines of a cart from its receipt number. It loads the Sales record, lists its
 * SalesPack entries, and for each entry loads the shop item view and its unit price to form a
 * SalesPackBean. The result maps item id to bean in pack order, and the loaded Sales is kept for
 * getRelatedSales.
 */
package com.daldevex.salespoint.operations.sales.beans;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class LoadSalesCartItemsOperation extends
		AbstractReadDataOperation<Map<Long, SalesPackBean>> {

	private String receiptNo;
	/**
	 * Filled by performBusiness; it stays null before the call or when no sale matches the
	 * receipt.
	 */
	private Sales sales;

	public LoadSalesCartItemsOperation(String salesId) {
		this.receiptNo = salesId;
	}

	public Sales getRelatedSales() {
		return sales;
	}
	
	@Override
	public Map<Long, SalesPackBean> performBusiness(EntityManager em)
			throws Exception {
		Map<Long, SalesPackBean> outgoingSalesMap = new LinkedHashMap<Long, SalesPackBean>();

		// Load Sales Object
		sales = new LoadSalesByCartNumber(receiptNo).performBusiness(em);

		// An unknown receipt yields an empty map rather than an error.
		if (sales != null) {
			List<SalesPack> packs = new ListSalesPackForSalesOperation(
					sales).performBusiness(em);

			for (SalesPack salesPack : packs) {
				ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
						salesPack.getId()).performBusiness(em);

				Global.log(this, "Loaded Item: " + item);

				UnitPrice price = item.loadUnitPriceObject(em);

				// The map is keyed by item id, so two packs for the same item keep only the later
				// bean, while the LinkedHashMap keeps that key at the position of its first
				// insertion.
				SalesPackBean bean = new SalesPackBean(item, salesPack, price);


				// FIXME put Audits here
				outgoingSalesMap.put(item.getItemId(), bean);
			}
		}

		return outgoingSalesMap;
	}
}
