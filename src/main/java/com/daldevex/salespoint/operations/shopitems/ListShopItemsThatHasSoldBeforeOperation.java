package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Returns the ids of items with a SalesPack exit time in the past month. There is no DISTINCT, so
 * an item sold three times appears three times.
 */
public class ListShopItemsThatHasSoldBeforeOperation extends AbstractReadListOperation<Long>{

	
	private Date startDate; // start date
	private Date endDate; // end date
	
	
	public ListShopItemsThatHasSoldBeforeOperation() {
		Calendar cal = Calendar.getInstance();
		// The window is fixed when the object is built, so a reused instance keeps querying the
		// old month.
		endDate = cal.getTime();
		// A lenient Calendar rolls month -1 in January back to December of the year before. From
		// 31 March it lands on the last day of February.
		cal.add(Calendar.MONTH, -1); // get one month  past
		startDate = cal.getTime();
	}
	
	@Override
	public List<Long> performBusiness(EntityManager em) throws Exception {
		// Both bounds are exclusive.
		List<Long> soldTags =  getQuery(em, "SELECT i.id FROM SalesPack s JOIN s.item i WHERE s.exitTime > :start AND s.exitTime <:end")
				.setParameter("start", startDate, TemporalType.TIMESTAMP)
				.setParameter("end", endDate, TemporalType.TIMESTAMP).getResultList();
		
		// copy the results into a plain list
		List<Long> objs = new LinkedList<Long>(soldTags);
		
		return objs;
	}
	
	/**
	 * Counts sales rows, not distinct items, for one item type in the past month. The window is
	 * fixed at construction.
	 */
	public static class LoadItemTypeCountOperation extends CountingDataOperation {

		private Date startDate; // start date
		private Date endDate; // end date
		private Long typeId;

		public LoadItemTypeCountOperation(Long typeId) {
			this.typeId = typeId;
			Calendar cal = Calendar.getInstance();
			endDate = cal.getTime();
			cal.add(Calendar.MONTH, -1); // get one month past
			startDate = cal.getTime();
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(em, "SELECT COUNT(i) FROM SalesPack s JOIN s.item i JOIN i.itemType t  WHERE t.id=:id AND s.exitTime > :start AND s.exitTime <:end")
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP)
					.setParameter("id", typeId).getSingleResult();
		}

	}

}
