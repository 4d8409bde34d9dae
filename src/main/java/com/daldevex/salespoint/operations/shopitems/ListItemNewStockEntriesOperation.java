/*
 * Reads the new-stock packs recorded for one shop item, chosen by its id. The outer operation
 * returns all packs for the item, the first nested one only those whose newStockTime is on or
 * after a given date, and the second nested one their number. Each binds its constructor values as
 * named query parameters when performBusiness runs.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListItemNewStockEntriesOperation extends
		AbstractReadListOperation<NewStockPack>
{
	private Long itemId;

	public ListItemNewStockEntriesOperation(Long itemId)
	{
		this.itemId = itemId;
	}

	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception
	{
		return getQuery(em,
				"SELECT n FROM NewStockPack n JOIN n.item i WHERE i.id=:id")
				.setParameter("id", itemId).getResultList();
	}

	public static class ListItemNewStockEntriesFromDateOperation extends
			AbstractReadListOperation<NewStockPack>
	{
		private Long itemId;
		private Date startDate;

		public ListItemNewStockEntriesFromDateOperation(Long itemId,
				Date startDate)
		{
			this.itemId = itemId;
			this.startDate = startDate;
		}

		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception
		{
			// The lower bound is inclusive and bound as a TIMESTAMP, so its time of day counts: a
			// start of 10:00 drops a pack stocked at 09:59 the same day.
			return getQuery(
					em,
					"SELECT n FROM NewStockPack n JOIN n.item i WHERE i.id=:id AND n.newStockTime >= :date1")
					.setParameter("date1", startDate, TemporalType.TIMESTAMP)
					.setParameter("id", itemId).getResultList();
		}
	}

	public static class CountItemNewStockEntryOperation extends
			CountingDataOperation
	{
		private Long itemId;

		public CountItemNewStockEntryOperation(Long itemId)
		{
			this.itemId = itemId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception
		{
			return (Long) getQuery(em,
					"SELECT COUNT(n) FROM NewStockPack n JOIN n.item i WHERE i.id=:id")
					.setParameter("id", itemId).getSingleResult();
		}
	}

}
