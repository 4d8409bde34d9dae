/*
 * Reads records marked with the NULL audit type. The outer operation finds the stock flows of one
 * barcode on one date, and the nested one a batch of sales packs of that type.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemFlow;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListNullDeletedStockOperations extends AbstractReadListOperation<ShopItemFlow>
{
	private Date timestamp;
	private String barcode;
	
	public ListNullDeletedStockOperations(Date timestamp, String barcode)
	{
		this.timestamp=timestamp;
		this.barcode=barcode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemFlow> performBusiness(EntityManager em)throws Exception
	{	
		String qryStr="SELECT f FROM ShopItemFlow f WHERE f.itembarcode = :sku AND f.type = :state1 AND f.flowDateValue=:date1";
		// TemporalType.DATE binds only the date part of timestamp, so its time of day plays no
		// part in matching flowDateValue; the type is bound as the enum constant itself.
		List<ShopItemFlow> l=getQuery(em,qryStr).setParameter("sku", barcode).setParameter("state1", AuditTypes.NULL)
		.setParameter("date1", timestamp,TemporalType.DATE).getResultList();
		
		return l;
	}
	
	public static class ListDeletedPackIdsBetweenDatesOperation extends AbstractReadListOperation<SalesPack>
	{
		@Override
		public List<SalesPack> performBusiness(EntityManager em)
				throws Exception
		{
			// Here the type is bound as the audit name string, and at most the first 100 matching
			// packs are returned, with no ORDER BY fixing which ones.
			return getQuery(em,"SELECT s FROM SalesPack s WHERE    s.type = :type1").setParameter("type1", AuditTypes.NULL.getAuditName()).setFirstResult(0).setMaxResults(100).getResultList();
		}
	}
}
