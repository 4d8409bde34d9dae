/*
 * Moves every record of each child item onto a parent item and then deletes the child. Stock packs
 * and sales packs are re-pointed to the parent and take its description and barcode, the barcode
 * also serving as the item tag. Flow entries take the parent's description and barcode. Attributes
 * and supplier payables are found by JPQL on the child's id and re-pointed with merge. After each
 * child the parent's stock volume is recomputed from its flow report, and everything is flushed at
 * the end.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.SupplierPayable;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class MergeInventoryItemOperation extends AbstractWriteDataOperation {

	private ShopItemView parent;
	private List<ShopItemView> childList;
	private UserKeys user;
private UserKeys admin;
	public MergeInventoryItemOperation(UserKeys admin, UserKeys user, ShopItemView parent,
			List<ShopItemView> childList) {
		this.parent = parent;
		this.childList = childList;
		this.admin = admin;
		this.user = user;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// This is the managed parent that all moved records point to.
		ShopItem parentEnt = em.find(ShopItem.class, parent.getItemId());
		for (ShopItemView child : childList) {
			System.out.println("Merging " + child + " with " + parent);
			Long itemId = child.getItemId();
			// A child with the parent's own id is skipped, so the parent is never deleted.
			if (child.getItemId().equals(parent.getItemId())) {
				continue;
			}

			
			List<ShopItemFlow> auditlogs = child.getAuditReport(em);
			List<SalesPack> salesList = child.getSalesPackList(em);
			List<NewStockPack> nlist = child.getNewsStockList(em);
            

			for (NewStockPack newStockPack : nlist) {
			 newStockPack.setItem(parentEnt);
			 newStockPack.setItemDescription(parentEnt.getItemDescription());
			 newStockPack.setBarcode(parentEnt.getBarCode());
			 // The item tag takes the barcode, not a separate tag value.
			 newStockPack.setItemTag(parentEnt.getBarCode());
			}
			for (SalesPack newStockPack : salesList) {
				newStockPack.setItem(parentEnt);
				 newStockPack.setItemDescription(parentEnt.getItemDescription());
				 newStockPack.setBarcode(parentEnt.getBarCode());
				 newStockPack.setItemTag(parentEnt.getBarCode());
				}
			// Flow entries get the description and barcode but no item tag.
			for (ShopItemFlow newStockPack : auditlogs) {
				newStockPack.setItem(parentEnt);
				 newStockPack.setItemDescription(parentEnt.getItemDescription());
				 newStockPack.setItembarcode(parentEnt.getBarCode());
				}
			
			// Attributes and payables are loaded by the child's id and merged one by one after
			// re-pointing.
			List<ShopItemAttribute> satts = getQuery(em,
					"SELECT m FROM ShopItemAttribute m JOIN m.item c WHERE c.id=:id").setParameter("id", itemId)
					.getResultList();
			for (ShopItemAttribute satt : satts) {
				satt.setItem(parentEnt);
				em.merge(satt);
			}
			List<SupplierPayable> sattpay = getQuery(em,
					"SELECT m FROM SupplierPayable m JOIN m.item c WHERE c.id=:id").setParameter("id", itemId)
					.getResultList();
			for (SupplierPayable satt : sattpay) {
				satt.setItem(parentEnt);
				em.merge(satt);
			}

			// The child is deleted only after all of its records point at the parent.
			DeleteShopItemOperation del = new DeleteShopItemOperation(child.getItemId(), user);
			del.performBusiness(em);
			// The volume is reset after each child, so the value set for the last child is the one
			// kept.
			Double itemBalance = parent.getVolumeBasedOnFlowReport(em);
			parentEnt.setVolumeInStore(itemBalance);

			System.out.println("Merge of " + child + " with " + parent + " complete");

		}
		// Flushing here sends every re-pointing and delete to the database before the operation
		// returns.
		em.flush();
	}
}
