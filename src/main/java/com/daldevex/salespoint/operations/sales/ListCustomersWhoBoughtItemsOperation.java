/*
 * Finds the customers on SOLD SalesPack rows whose item id is among the ids of the given
 * ShopItemView list. The nested class runs the same search but also keeps only packs whose
 * exitTime lies inside an inclusive window. Both collect the item ids and pass them to
 * QueryINParamBuilder, which produces the IN-clause text spliced into the JPQL. Each then hands
 * the created query back through adjustQuery before setting the named parameters. Rows are grouped
 * by item and customer, so a customer who bought three listed items is returned three times.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class ListCustomersWhoBoughtItemsOperation extends
		AbstractReadListOperation<Customer> {

	/**
	 * Only each element's item id is read from this list.
	 */
	private final List<ShopItemView> superSetItems;
	
	
	
	public ListCustomersWhoBoughtItemsOperation(
			List<ShopItemView> superSetItems) {
		super();
		this.superSetItems = superSetItems;
	}



	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {
		
		// Ids keep list order and duplicates, and both go to the builder unchanged.
		final List<Long> itemIds = new ArrayList<Long>();
		for (ShopItemView itemView : superSetItems) {
			itemIds.add(itemView.getItemId());
		}
		
		final QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
		final StringBuilder params = builder.getQueryKeysBuilder();
		
		// A blank key string would leave an empty IN clause, so the method logs the ids and
		// returns an empty list without querying.
		if(params.toString().trim().equalsIgnoreCase("")){
			Global.logError(this, "No element found : "+itemIds);
			return new ArrayList<Customer>();
		}
		
		final Query q = getQuery(
				em,
				"SELECT pack.customer FROM SalesPack "
						+ "pack JOIN pack.item s "
						+ "JOIN s.price p "
						+ "JOIN s.humanType h "
						+ "JOIN s.itemType t "
						+ "JOIN s.itemLabel l "
						+ "JOIN s.itemColor c " 
						+ "JOIN s.itemSize z " 
						+ "WHERE pack.type = :type"
						+ " AND s.id IN ( "+params.toString()+" )"
						+ " GROUP BY s,pack.customer");
					
		// Runs after the query is created from the spliced text and before the named parameter is
		// set and results are read.
		builder.adjustQuery(q);
		q.setParameter("type", AuditTypes.SOLD.getAuditName());
		return q.getResultList();
	}
	
	/**
	 * Same item search as the outer class, limited to packs whose exitTime falls between startDate
	 * and endDate, both inclusive.
	 */
	public static class ListCustomersWhoBoughtItemsByDateOperation extends
	AbstractReadListOperation<Customer> {

		private final List<ShopItemView> superSetItems;
		private final Date startDate,endDate;
		
		
		public ListCustomersWhoBoughtItemsByDateOperation(
				List<ShopItemView> superSetItems,Date startDate,Date endDate) {
			super();
			this.superSetItems = superSetItems;
			this.startDate = startDate;
			this.endDate = endDate;
			
		}



		@Override
		public List<Customer> performBusiness(EntityManager em) throws Exception {
			
			final List<Long> itemIds = new ArrayList<Long>();
			for (ShopItemView itemView : superSetItems) {
				itemIds.add(itemView.getItemId());
			}
			
			final QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
			final StringBuilder params = builder.getQueryKeysBuilder();
			
			// Same empty-key guard as the outer class: no query is run and an empty list is
			// returned.
			if(params.toString().trim().equalsIgnoreCase("")){
				Global.logError(this, "No element found : "+itemIds);
				return new ArrayList<Customer>();
			}
			
			final Query q = getQuery(
					em,
					"SELECT pack.customer FROM SalesPack "
							+ "pack JOIN pack.item s "
							+ "JOIN s.price p "
							+ "JOIN s.humanType h "
							+ "JOIN s.itemType t "
							+ "JOIN s.itemLabel l "
							+ "JOIN s.itemColor c " 
							+ "JOIN s.itemSize z " 
							+ "WHERE pack.type = :type"
							+ " AND pack.exitTime >= :startdate"
							+ " AND pack.exitTime <= :endDate"
							+ " AND s.id IN ( "+params.toString()+" )"
							+ " GROUP BY s,pack.customer");
						
			builder.adjustQuery(q);
			q.setParameter("type", AuditTypes.SOLD.getAuditName());
			// Parameter names are case-sensitive and must match the placeholders exactly:
			// "startdate" here, "endDate" below.
			q.setParameter("startdate", startDate,TemporalType.TIMESTAMP);
			q.setParameter("endDate", endDate,TemporalType.TIMESTAMP);
			return q.getResultList();
		}
		
	}
	

}
