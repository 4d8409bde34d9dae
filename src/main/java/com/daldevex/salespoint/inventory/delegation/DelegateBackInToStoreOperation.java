/*
 * Records stock returned from another store. For each returned view with a positive invoice
 * volume, it creates an approved NewStockPack of type DELEGATES and adds the volume to the item's
 * store volume and to its size's present quantity. It then writes a stock flow and an account
 * movement for the same quantity, tagged with the caller's transaction id. Views with zero or
 * negative volume are skipped and left unmarked. Each processed view is marked as a concluded
 * audit.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class DelegateBackInToStoreOperation extends AbstractWriteDataOperation {

	private final ShopConnection fromStore;
	private final List<ShopItemView> itemsReturned;
	private final UserKeys staff;
	private final Date entryDate;
	private final String transactionid;

	public DelegateBackInToStoreOperation(String transactionid, ShopConnection fromStore, List<ShopItemView> items, UserKeys staff, Date entryDate) {
		this.fromStore = fromStore;
		this.itemsReturned = items;
		this.staff = staff;
		this.entryDate = entryDate;
		this.transactionid = transactionid;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The staff record is reloaded so the pack's user links refer to a managed entity.
		UserKeys keys = em.find(UserKeys.class, staff.getId());
		Double totalUnits = 0.0;
		for (ShopItemView item : itemsReturned) {

			// The item is loaded fresh for each view, so volume changes apply to the managed row.
			ShopItem realItem = item.loadFreshItemObject(em);
			NewStockPack pack = new NewStockPack();
			// The price is captured before the item changes and is passed later to the account
			// movement.
			UnitPrice price = realItem.getPrice();
			Double volume = item.getInvoiceVolume();
			Global.log(this, "volume intake: " + volume);
			if (volume <= 0)
				continue;
			totalUnits += volume;
			pack.setItemTag(item.getItemTagCode());
			pack.setSourceStoreCode(fromStore.getVirtualStoreId());
			pack.setRemarks("Sent From " + fromStore.getShopName());
			pack.setRequiresAudit(false);
			// The starting, approved, posted and current quantities all equal the returned volume,
			// and audit is turned off, so the pack enters stock already approved.
			pack.setStartingQuantity(volume);
			pack.setApprovedQty(volume);
			pack.setApprovalDate(new Date());
			pack.setCategory(item.getHumanName());
			pack.setVariant(item.getColorName());
			pack.setItemsize(item.getSizeName());
			pack.setBrand(item.getLabelName());
			pack.setClassType(item.getClassType());
			pack.setPostedQuantity(0.0);
			pack.setPostedQuantity(volume);
			pack.setQuantity(volume);
			pack.setApproved(true);
			pack.setCartonQty(item.getQtyPerCarton());
			pack.setUnitPurchasedPrice(item.getCostPrice());
			pack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getCostPrice()));
			pack.setUnitSellingPrice(item.getUnitPrice());
			pack.setUnitRetailPrice(item.getCartonPrice());
			pack.setArrivalDate(entryDate);
			pack.setItemArrivalCode(transactionid);
			pack.setItemTag(item.getBarcode());
			pack.setBatchUniqueTag(item.getBatchCode());
			pack.setCacheDesc(realItem.getCacheDesc());
			pack.setItemDescription(item.getItemDescription());
			pack.setNewStockDate(entryDate);
			pack.setNewStockTime(entryDate);
			pack.setExpireDate(item.getExpireDate());
			pack.setType(AuditTypes.DELEGATES);
			pack.setRemarks("Sent From " + fromStore.getShopName());
			// The pack is persisted before its item and user links are set. Those later setters on
			// the managed entity are written at flush.
			em.persist(pack);
			pack.setItem(realItem);
			pack.setApprovedBy(keys);
			pack.setAddedBy(keys);
			// For example, 10 units in store plus 4 returned gives a store volume of 14.
			realItem.setVolumeInStore(realItem.getVolumeInStore() + volume);

			Global.log(this, "Transferring Items...");

			// increase cache item size qty proper
			ItemSize size = realItem.getItemSize();
			// The size is reloaded by id, and pack.getQuantity equals the returned volume at this
			// point.
			size = em.find(ItemSize.class, size.getId());
			size.setPresentQty(size.getPresentQty() + pack.getQuantity());

			Global.log(this, "Delegate Pack: " + pack);

			// The stock flow is built from the finished pack, so it must come after all pack
			// setters.
			new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, realItem, keys).performBusiness(em);

			// The account movement uses the price read before the update and names the source
			// shop's short name in its description.
			new AccountsManager.MoveInventoryFromBranchAccounts(realItem, "Inventory Sent " + fromStore.getShopShortName(), price, volume, keys, transactionid)
					.performBusiness(em);

			// Marking the view tells the caller that this item was taken in.
			item.setAuditedVolume(0.0);
			item.setConcludedAudit(true);

		}

	}
}
