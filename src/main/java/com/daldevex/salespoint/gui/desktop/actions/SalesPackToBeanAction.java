/*
 * For one sale, builds a map from shop item id to SalesPackBean that keeps insertion order.
 * loadBeansForSales lists the sale's packs, loads a ShopItemView for each pack id, wraps it in a
 * bean and keys it by the view's item id. performAction itself only shows a message and completes.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.LinkedHashMap;
import java.util.List;

public class SalesPackToBeanAction extends HAExtendedUIPluginAction {

	private Sales sales = null;

	public SalesPackToBeanAction(Sales sales) {
		super("Load Sales Details");
		this.sales = sales;
	}
	
	public LinkedHashMap<Long, SalesPackBean> loadBeansForSales(Sales s) {
		// LinkedHashMap keeps the packs' list order; if two packs resolve to the same item id, the
		// later bean replaces the earlier one but keeps the earlier position.
		LinkedHashMap<Long, SalesPackBean> salesBean = new LinkedHashMap<Long, SalesPackBean>();

		List<SalesPack> packs = new ListSalesPackForSalesOperation(s).operate();

		for (SalesPack salesPack : packs) {
			// Makes one separate load call per pack, looking up by pack id.
			ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();

			SalesPackBean bean = new SalesPackBean(item);
			
			bean.setItem(item);
			
			salesBean.put(item.getItemId(), bean);
		}

		return salesBean;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		
		ops.complete();
	}
}
