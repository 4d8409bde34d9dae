/*
 * Replaces an item's barcode and manufacturer barcode, and sets a web tracking id if it has none.
 * It then copies the new barcode and the item's description onto every stock pack, sales pack and
 * flow of that item, so those records match the item. Everything is merged and flushed in one unit
 * of work.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class UpdateBarcodeForItemOperation extends AbstractWriteDataOperation {

	private ShopItem item;

	private UserKeys ukey;

	private String newBarcode;

	private LINT license;

	public UpdateBarcodeForItemOperation(ShopItem nitem, UserKeys ukey, String newBarcode, LINT license) {
		this.item = nitem;
		this.ukey = ukey;
		this.newBarcode = newBarcode;
		this.license = license;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		UserKeys mukeys = em.find(UserKeys.class, ukey.getId());

		Long itemId = item.getId();

		item.setBarCode(newBarcode);
		item.setManuBarCode(newBarcode);

		// A web tracking id is built only when it is null or empty, so an existing id keeps its
		// old barcode. The id is the license's getDataExId value followed by the new barcode as
		// text.
		if (item.getUniqueItemWebTrackId() == null || item.getUniqueItemWebTrackId().isEmpty()) {
			String webId = license.getDataExId() + "" + newBarcode;
			item.setUniqueItemWebTrackId(webId);
		}

		item.setLastUpdatedTime(new Date());

		em.merge(item);

		// The acting user is re-found as a managed entity and recorded as the item's last
		// modifier.
		item.setLastModifiedBy(mukeys);

		// Propagate the new barcode to stock entries, sales and flows of this item
		List<NewStockPack> packs = new ListItemNewStockEntriesOperation(itemId).performBusiness(em);
		for (NewStockPack newStockPack : packs) {

			newStockPack.setBarcode(newBarcode);
			newStockPack.setItemDescription(item.getItemDescription());
			em.merge(newStockPack);
		}

		List<SalesPack> sales = new ListSalesPackForShopItemOperation(itemId).performBusiness(em);
		for (SalesPack salesPack : sales) {
			salesPack.setBarcode(newBarcode);
			salesPack.setItemDescription(item.getItemDescription());
			em.merge(salesPack);

		}

		// Flows are loaded as entities and then re-found by id before each update.
		List<ShopItemFlow> flows = this.getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:iid").setParameter("iid",
			itemId).getResultList();

		for (ShopItemFlow flow : flows) {
			ShopItemFlow ff = em.find(ShopItemFlow.class, flow.getId());
			ff.setItemDescription(item.getItemDescription());
			ff.setItembarcode(newBarcode);
			em.merge(ff);
		}
		// Flushing writes all propagated barcode changes before the operation returns.
		em.flush();
	}
}
