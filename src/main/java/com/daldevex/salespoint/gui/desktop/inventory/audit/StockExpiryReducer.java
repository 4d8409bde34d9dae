/*
 * Writes off a fixed list of items as expired, giving IStockDataReducer its per-item answers: the
 * current user as officer, EXPIRED as type, each item's full recorded volume as quantity, the time
 * of each call as date, and a fixed localised remark.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StockExpiryReducer implements IStockDataReducer
{
	private List<ShopItemView> expiredGoodsViews;

	public StockExpiryReducer(final List<ShopItemView> expiredGoods)
	{
		// Copies the list, so later changes to the caller's list do not alter which items are
		// reduced; a null list fails here.
		expiredGoodsViews = new ArrayList<>(expiredGoods);
	}

	@Override
	public UserKeys getOfficerInCharge(final ShopItemView item)
	{
		return UIContext.get().loadCurrentUser();
	}

	@Override
	public AuditTypes getReductionType(final int index, final ShopItemView item)
	{
		return AuditTypes.EXPIRED;
	}

	@Override
	public Double getQtyReduced(final int index, final ShopItemView item)
	{
		// Writes off everything on record: an item with a volume of 6 yields 6.
		return item.getVolume();
	}

	@Override
	public Date getReductionDate(final int index, final ShopItemView item)
	{
		// A fresh Date per call, so items processed in one run can carry slightly different times.
		return new Date();
	}

	@Override
	public List<ShopItemView> getItemsReduced()
	{
		// Returns the held copy itself, not a new list.
		return expiredGoodsViews;
	}

	@Override
	public String getRemarks(final int index, final ShopItemView item)
	{
		return L.say("Item Expired As Preset", "");
	}
}
