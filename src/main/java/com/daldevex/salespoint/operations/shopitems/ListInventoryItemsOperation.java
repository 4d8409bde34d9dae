/*
 * Lists shop items for the inventory view as ShopItemView rows, most recently updated first, and
 * keeps a paired count operation in step with the list. Each where condition and parameter given
 * to the list is also passed to the inner counter, so getResultCounter counts the same filtered
 * set and not just one page. Both queries use the same inner joins, so items lacking a price,
 * human type, item type, label, colour or size are left out of the list and the count alike.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListInventoryItemsOperation extends AbstractReadListOperation<ShopItemView>
{	
	/**
	 * Field initializers run before constructor bodies, so the counter already exists when the
	 * constructors call the overridden setWhereCondition.
	 */
	private CountInventoryItemsOperation counter=new  CountInventoryItemsOperation();
	
	/**
	 * The default filter keeps items in stock or open for pre-order and excludes service entries;
	 * maxSize becomes the total count, where the no-argument constructor uses 50.
	 */
	public ListInventoryItemsOperation(int maxSize)
	{
		setWhereCondition("(s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
		setOrder(AbstractReadDataOperation.Ordering.DESC);
		setOrderingStr("s.lastUpdatedTime");
		setStartIndex(0);
		setTotalCount(maxSize);
	}
	
	/**
	 * Empty hook that performBusiness runs first; a subclass can override it to prepare state
	 * before the query is built.
	 */
	public void configure(EntityManager em)
	{
		
	}
	
	@Override
	public void setWhereCondition(String whereCondition)
	{
		super.setWhereCondition(whereCondition);
		counter.setWhereCondition(whereCondition);
	}
	
	@Override
	public void addParameter(AbstractReadDataOperation.Parameter parameter)
	{
		super.addParameter(parameter);
		counter.addParameter(parameter);
	}
	
	/**
	 * The counter is cleared too, so parameters of an earlier list are not bound to its next
	 * condition.
	 */
	@Override
	public void reset()
	{
		super.reset();
		counter.reset();
	}
	
	public ListInventoryItemsOperation()
	{
		setWhereCondition("(s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
		setOrder(AbstractReadDataOperation.Ordering.DESC);
		setOrderingStr("s.lastUpdatedTime");
		setStartIndex(0);
		setTotalCount(50);
	}

	@Override
	public List<ShopItemView>  performBusiness(EntityManager em) throws Exception
	{
		configure(em);
				
		String qryStr="SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+ 
					   " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ";
	 
		// The base-class steps start, condition, ordering and query run in this order on qryStr
		// before the results are read.
		List<ShopItemView> rs=
		   start(qryStr)
		  .condition()
		  .ordering()
		  .query(em)
		  .getResultList();
		return rs;
	}

	@Override
	public CountingDataOperation getResultCounter()
	{
		return counter;
	}
	
	public static class CountInventoryItemsOperation extends CountingDataOperation
	{
		public CountInventoryItemsOperation()
		{
			// Sets the same default condition as the list, so a counter used on its own still
			// matches it; the total count is 1 because COUNT yields a single row.
			setWhereCondition("(s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
			setStartIndex(0);
			setTotalCount(1);
		}
		
		public void configure(EntityManager em)
		{
			
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception
		{
			configure(em);
			String qryStr="SELECT COUNT(s.id) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ";
			Long rs=
					(Long) start(qryStr)
			  .condition()
			  .ordering()
			  .query(em)
			  .getSingleResult();
			  return rs;
		}
	}
}
