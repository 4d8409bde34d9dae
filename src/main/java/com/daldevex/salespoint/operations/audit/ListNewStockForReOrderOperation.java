/*
 * Lists stock supply orders raised within a date range. The outer operation returns the matching
 * NewStockPack rows, and ListShopItemViewForReOrderOperation returns ShopItemView rows for the
 * items in such packs. Both filter on the STOCK_SUPPLY_ORDER audit name and an inclusive
 * newStockTime range. Both read their bounds through the getters at query time, so setters called
 * after construction change the next run. Each prints its result to standard output and returns it
 * as a new ArrayList.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListNewStockForReOrderOperation extends AbstractReadListOperation<NewStockPack>{

	private Date startTime;
	private Date endTime;

	public ListNewStockForReOrderOperation( Date startTime, Date endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	

	public Date getStartTime() {
		return startTime;
	}



	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}



	public Date getEndTime() {
		return endTime;
	}



	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}



	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
		
		
		
		 
		 // The bounds are adjusted through CommonDateUtils at query time rather than in the
		 // constructor, so values from a later setStartTime or setEndTime go through the same
		 // adjustment.
		 List<NewStockPack> i = getQuery(em, "SELECT n FROM NewStockPack n " +
				 		"WHERE n.newStockTime >= :start AND n.newStockTime <= :end AND n.type=:type")
				 .setParameter("type", AuditTypes.STOCK_SUPPLY_ORDER.getAuditName())
				 .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight(getStartTime()))
				 .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(getEndTime()))
				 .getResultList();
		 
		 System.out.println("Items>>:  "+i);
		 
		 // Copying into an ArrayList hands the caller a separate list from the one the query
		 // returned.
		 return new ArrayList<NewStockPack>(i);
	}
	
	public static class ListShopItemViewForReOrderOperation extends AbstractReadListOperation<ShopItemView>{

		private Date startTime;
		private Date endTime;

		public ListShopItemViewForReOrderOperation( Date startTime, Date endTime) {
			this.startTime = startTime;
			this.endTime = endTime;
		}
		
		

		public Date getStartTime() {
			return startTime;
		}



		public void setStartTime(Date startTime) {
			this.startTime = startTime;
		}



		public Date getEndTime() {
			return endTime;
		}



		public void setEndTime(Date endTime) {
			this.endTime = endTime;
		}



		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			
			 
			 // The rows are grouped by item with GROUP BY s instead of using DISTINCT. Unlike the
			 // outer class, the start and end are bound as given, as TIMESTAMPs, with no
			 // CommonDateUtils adjustment. The range therefore covers exactly the instants passed
			 // in.
			 List<ShopItemView> i = getQuery(
						em,
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
						" FROM NewStockPack n JOIN n.item s  JOIN s.price p JOIN s.humanType h " +
						"JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
						
						 " WHERE n.newStockTime >= :start AND n.newStockTime <= :end AND n.type=:type GROUP BY s")
					 .setParameter("type", AuditTypes.STOCK_SUPPLY_ORDER.getAuditName())
					 .setParameter("start", getStartTime(),TemporalType.TIMESTAMP)
					 .setParameter("end", getEndTime(),TemporalType.TIMESTAMP)
					 .getResultList();
			 
			 System.out.println("Items>>:  "+i);
			 
			 return new ArrayList<ShopItemView>(i);
		}
		
	}

}
