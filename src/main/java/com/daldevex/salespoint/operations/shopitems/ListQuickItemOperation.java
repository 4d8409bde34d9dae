/*
 * Produces lightweight QuickItem rows of id, barcode and description for shop items. The outer
 * operation returns every item, ListQuickItemsSoldBtw the items sold within a time window, and
 * SearchQuickItemOperation the items whose description contains every search word.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.inventory.QuickItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListQuickItemOperation extends AbstractReadListOperation<QuickItem>
{	

	@Override
	public List<QuickItem> performBusiness(EntityManager em) throws Exception
	{
		return getQuery(
				em,"SELECT NEW com.daldevex.salespoint.inventory.QuickItem(s.id,s.barCode, s.itemDescription)"+ 
					   " FROM ShopItem s").getResultList();
	}
	
	public static class ListQuickItemsSoldBtw extends AbstractReadListOperation<QuickItem>
	{
		private Date startDate;
		private Date endDate;
				
		public ListQuickItemsSoldBtw(Date startDate, Date endDate)
		{
			this.startDate = startDate;
			this.endDate = endDate;
		}
		
		/**
		 * The no-argument form takes both bounds from CommonDateUtils when the object is
		 * constructed, not when the query runs.
		 */
		public ListQuickItemsSoldBtw()
		{
			startDate=CommonDateUtils.beginningOfTheDayFromMidnight();
			endDate=CommonDateUtils.endOfTheDayFromMidnight();
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<QuickItem> performBusiness(EntityManager em) throws Exception
		{
					
			// Both bounds are inclusive; with no DISTINCT, an item sold in three packs within the
			// window appears three times, and inner joins drop items lacking any joined attribute.
			String qryStr="SELECT NEW com.daldevex.salespoint.inventory.QuickItem(s.id,s.barCode, s.itemDescription)"+ 
					   " FROM SalesPack sp JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE sp.exitTime >= :start AND sp.exitTime <= :end";
			 
			List<QuickItem> ff=getQuery(em,qryStr)
			  .setParameter("start",startDate)
			  .setParameter("end", endDate)			  
			  .getResultList();
			return ff;
		}

	}
	
	
	
	public static final class SearchQuickItemOperation extends AbstractReadListOperation<QuickItem>
	{
		
		private final String search;

		public SearchQuickItemOperation(String search)
		{
			this.search = search;
		}

		@Override
		public List<QuickItem> performBusiness(EntityManager em)throws Exception
		{	
			
			List<QuickItem> results=new ArrayList<QuickItem>();
			// Commas separate alternatives: "red shirt,blue" runs one query for "red shirt" and
			// one for "blue" and concatenates the lists, so an item matching both parts appears
			// twice.
			if(search.contains(",")){
				String [] orparts=search.split(",");
				for (String string : orparts)
				{
					results.addAll(getPartQuery(em, string));
				}
				return results;
			}
			return getPartQuery(em, search);
			
		}
		
		// every word of the search must appear in the item description
		@SuppressWarnings("unchecked")
		private List<QuickItem> getPartQuery(EntityManager em,
				String search)
		{
            // Tokens split on any single punctuation mark or run of whitespace, so "red shirt"
            // gives p1=%RED% and p2=%SHIRT%; an empty token, as from an empty search or a leading
            // space, gives %% and matches every non-null description.
            String[] tokens=search.split("\\p{Punct}|\\p{Space}+");
			StringBuilder tokenBuf=new StringBuilder();
			List<String> paramlist=new ArrayList<String>();
			Map<String,String> tokenMap=new HashMap<String,String>();
			int p=0;
			for (String string : tokens)
			{
				p=p+1;
				String tkp="p"+p;
				paramlist.add(tkp);
				tokenBuf.append("s.itemDescription LIKE :").append(tkp).append(" AND ");
				tokenMap.put(tkp, string);
			}
			// This clause closes the trailing AND left by the loop, so the condition stays valid
			// for any number of tokens.
			tokenBuf.append(" s.itemDescription IS NOT NULL " );
			Query q=getQuery(em,"SELECT NEW com.daldevex.salespoint.inventory.QuickItem(s.id,s.barCode, s.itemDescription)"+ 
					" FROM ShopItem s WHERE "+tokenBuf.toString());
			  for (String string : paramlist)
			{
				q.setParameter(string, "%"+tokenMap.get(string).toUpperCase()+"%");
			}
			return q.getResultList();
		}
	}
}
