/*
 * Gathers the stock packs tied to one shop item, both arrived and still queued, and offers smaller
 * queries over the same NewStockPack records by batch and barcode. The main operation first loads
 * pending packs through ListPendingStockOperation. It then loads arrival packs by item id, and
 * invoice-entry packs from StoreSupply for the item's own batch and barcode and for each pending
 * pack's batch and barcode. It merges all of them into one sorted list. Each nested operation runs
 * a single JPQL query on the EntityManager passed to performBusiness, and the two sum operations
 * turn an empty SUM into 0.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;

public class ListAllArrivalAndQueuedForItemOperation extends
		AbstractReadListOperation<NewStockPack> {

	/**
	 * Item whose packs are collected; its item id, barcode and batch code are read when
	 * performBusiness runs, not at construction.
	 */
	private ShopItemView items;

	public ListAllArrivalAndQueuedForItemOperation(ShopItemView items) {
		super();

		this.items = items;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
		// Pending packs are loaded first because each of them is used below as a key for a further
		// invoice-entry lookup; this query runs on the same EntityManager as the others.
		final List<NewStockPack> pending = new ListPendingStockOperation(items).performBusiness(em);
		System.out.println("Pending..." + pending);
		
		
		ArrayList<NewStockPack> combined = new ArrayList<NewStockPack>();
		
		// Arrival packs are matched by the joined item's id, not by barcode, across four audit
		// type names, including DELEGATES, which the invoice-entry lookup does not accept.
		List<NewStockPack> arrivals = getQuery(em,
				"SELECT n FROM NewStockPack n JOIN n.item i WHERE " +
						"(n.type=:t OR n.type=:t1 OR  n.type=:t2 OR  n.type=:t3 ) " +
						" AND i.id=:iid")
				.setParameter("iid", items.getItemId())
				.setParameter("t", AuditTypes.UPDATE_STOCK.getAuditName())
				.setParameter("t3", AuditTypes.DELEGATES.getAuditName())
				.setParameter("t1", AuditTypes.ADDED_SUPPLIES.getAuditName())
				.setParameter("t2", AuditTypes.NEW_STOCK.getAuditName())
				.getResultList();
		
		combined.addAll(arrivals);
		
		System.out.println("rr: "+arrivals);
		
		
		
		final String barcode = this.items.getBarcode();
		final String batch = this.items.getBatchCode();
		 
		// Invoice-entry packs whose supply reference or batch number equals the item's batch code
		// and whose item tag equals its barcode.
		combined.addAll(new LoadArrivalInvoiceEntryPackForItem(batch, barcode).performBusiness(em));
		
		
		final List<NewStockPack> relatedPacks = new ArrayList<NewStockPack>();
		
		// One query per pending pack, so n pending packs cost n extra round trips; an empty
		// pending list adds none.
		for(NewStockPack newStockPack :pending)
		{
			final String packBarcode = newStockPack.getBarcode();
			final String packBatch = newStockPack.getBatchUniqueTag();
			relatedPacks.addAll(new LoadArrivalInvoiceEntryPackForItem(packBatch, packBarcode).performBusiness(em));
		}
		
		// The order of the addAll calls decides which copy survives: TreeSet keeps the first
		// element added and ignores later ones whose compareTo returns 0, so an arrival pack wins
		// over an equal pending or related pack.
		combined.addAll(pending);
		combined.addAll(relatedPacks);
		
		// the TreeSet drops duplicates and sorts by the packs' natural ordering
		return new ArrayList<NewStockPack>(new TreeSet<NewStockPack>(combined));
	}

	
	
	/**
	 * Reads NewStockPack entries held in StoreSupply.supplyItems. The one batchNo is bound to both
	 * parameters, so a supply matches on either its reference or its batch number, and five type
	 * names are accepted, two of them pending types.
	 */
	public static class LoadArrivalInvoiceEntryPackForItem extends
			AbstractReadListOperation<NewStockPack> {
		private String batchNo;
		private String barcode;

		public LoadArrivalInvoiceEntryPackForItem(String batchNo, String barcode) {
			super();
			this.batchNo = batchNo;
			this.barcode = barcode;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT d FROM StoreSupply s JOIN s.supplyItems d WHERE " +
					"(s.supplyReference=:bat OR s.supplyBatchNo=:bat2) AND d.itemTag=:code AND " +
					"(d.type=:tt OR d.type=:tt1 OR d.type=:tt2 OR d.type=:tt3 OR d.type=:tt4)")
					.setParameter("bat", batchNo)
					.setParameter("bat2", batchNo)
					.setParameter("code", barcode)
					.setParameter("tt", AuditTypes.UPDATE_STOCK.getAuditName())
					.setParameter("tt1", AuditTypes.ADDED_SUPPLIES.getAuditName())
					.setParameter("tt2", AuditTypes.NEW_STOCK.getAuditName())
					.setParameter("tt3", AuditTypes.NEW_STOCK_PENDING.getAuditName())
					.setParameter("tt4", AuditTypes.DELEGATES_PENDING.getAuditName())
					.getResultList();
		}
	}
	
	/**
	 * Same batch, barcode and five-type filter as the invoice-entry lookup, but read straight from
	 * NewStockPack by batchUniqueTag, so packs not attached to any StoreSupply are found too.
	 */
	public static class LoadAllRelatedArrivalInvoiceEntryPackForItem extends
			AbstractReadListOperation<NewStockPack> {
		private String batchNo;
		private String barcode;

		public LoadAllRelatedArrivalInvoiceEntryPackForItem(String batchNo, String barcode) {
			super();
			this.batchNo = batchNo;
			this.barcode = barcode;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM NewStockPack s WHERE " +
					"s.batchUniqueTag=:bat AND s.itemTag=:code AND " +
					"(s.type=:tt OR s.type=:tt1 OR s.type=:tt2 OR s.type=:tt3 OR s.type=:tt4)")
					.setParameter("bat", batchNo)
					.setParameter("code", barcode)
					.setParameter("tt", AuditTypes.UPDATE_STOCK.getAuditName())
					.setParameter("tt1", AuditTypes.ADDED_SUPPLIES.getAuditName())
					.setParameter("tt2", AuditTypes.NEW_STOCK.getAuditName())
					.setParameter("tt3", AuditTypes.NEW_STOCK_PENDING.getAuditName())
					.setParameter("tt4", AuditTypes.DELEGATES_PENDING.getAuditName())
					.getResultList();
		}
	}
	
	/**
	 * Totals the quantity of packs with one batch and item tag whose type is the RETURNSUPPLIER
	 * audit name, with no filter on supplier or processed state.
	 */
	public static class CountTotalDirectReturnedFromBatch extends
	AbstractReadDataOperation<Double> {
		private String batchNo;
		private String barcode;

		public CountTotalDirectReturnedFromBatch(String batchNo, String barcode) {
			super();
			this.batchNo = batchNo;
			this.barcode = barcode;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Double performBusiness(EntityManager em)
		throws Exception {
				final Double sum = (Double) getQuery(
						em,
						"SELECT SUM(s.quantity) FROM NewStockPack s WHERE " +
						"s.batchUniqueTag=:bat AND s.itemTag=:code AND " +
						"(s.type=:tt)")
						.setParameter("bat", batchNo)
						.setParameter("code", barcode)
						.setParameter("tt", AuditTypes.RETURNSUPPLIER.getAuditName())
						.getSingleResult();
				// SUM over no rows gives null, which is returned as 0. A failed query is passed on
				// to the caller.
				if(sum != null)
				return sum;
				
	return 0D;
	}
	}
	
	/**
	 * Lists unprocessed supplier-return packs for a batch and item tag, matched on entryType
	 * rather than type; a processed flag that is false and one that is null both count as
	 * unprocessed.
	 */
	public static class LoadAllRelatedReturnArrivalInvoiceEntryPackForItem extends
	AbstractReadListOperation<NewStockPack> {
private String batchNo;
private String barcode;
private Supplier nsupplier;

public LoadAllRelatedReturnArrivalInvoiceEntryPackForItem(String batchNo, String barcode,Supplier nsupplier) {
	super();
	this.batchNo = batchNo;
	this.barcode = barcode;
	this.nsupplier = nsupplier;
}

@SuppressWarnings("unchecked")
@Override
public List<NewStockPack> performBusiness(EntityManager em)
		throws Exception {
	
	// With no supplier the join on s.supplier is left out, so returns to every supplier are
	// listed; otherwise only packs with the given supplier's id match.
	if(nsupplier == null)
	{
	return 	getQuery(
			em,
			"SELECT s FROM NewStockPack s WHERE " +
			"s.batchUniqueTag=:bat AND s.itemTag=:code AND " +
			"s.entryType=:ret AND (s.processed=:pr OR s.processed IS NULL)")
			.setParameter("bat", batchNo)
			.setParameter("code", barcode)
			.setParameter("ret", AuditTypes.RETURNSUPPLIER)
			.setParameter("pr", Boolean.FALSE)
			.getResultList();
	}
	
	
	return 	getQuery(
			em,
			"SELECT s FROM NewStockPack s JOIN s.supplier i WHERE " +
			"s.batchUniqueTag=:bat AND s.itemTag=:code AND " +
			"s.entryType=:ret AND i.id=:iid  AND (s.processed=:pr OR s.processed IS NULL)")
			.setParameter("bat", batchNo)
			.setParameter("code", barcode)
			.setParameter("iid", nsupplier.getId())
			.setParameter("pr", Boolean.FALSE)
			.setParameter("ret", AuditTypes.RETURNSUPPLIER)
			.getResultList();
	
	
}
}
	
	
	/**
	 * Uses the same filter as the supplier branch of the return-pack listing, summed over
	 * quantity; for example, unprocessed returns of 4 and 6 give 10, and none gives 0.
	 */
	public static class CountTotalReturnedFromBatch extends
	AbstractReadDataOperation<Double> {
		private String batchNo;
		private String barcode;
		private Supplier nsupplier;

		public CountTotalReturnedFromBatch(String batchNo, String barcode,Supplier nsupplier) {
			super();
			this.batchNo = batchNo;
			this.barcode = barcode;
			this.nsupplier = nsupplier;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Double performBusiness(EntityManager em)
		throws Exception {
			
			

			try
			{
			final Double sum = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.supplier i WHERE " +
					"s.batchUniqueTag=:bat AND s.itemTag=:code AND " +
					"s.entryType=:ret AND i.id=:iid  AND (s.processed=:pr OR s.processed IS NULL)")
					.setParameter("bat", batchNo)
					.setParameter("code", barcode)
					.setParameter("iid", nsupplier.getId())
					.setParameter("pr", Boolean.FALSE)
					.setParameter("ret", AuditTypes.RETURNSUPPLIER)
					.getSingleResult();
			if(sum != null)
			return sum;
			}
			catch(Exception e)
			{
				// The stack trace is printed and the same exception is rethrown, so callers still
				// see the failure.
				e.printStackTrace();
				throw e;
			}
	
	
	
	return 0D;
	}
	}
}
