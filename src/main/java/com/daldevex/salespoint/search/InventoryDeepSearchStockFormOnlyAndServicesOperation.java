/*
 * Adds a filter for entries that are STOCK class or flagged as services, which leaves out raw
 * material entries. updateParameters binds ct to "STOCK" and serv to true, matching the two
 * placeholders that compileSearch writes. The constructor taking Ops passes it on to the parent.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchStockFormOnlyAndServicesOperation extends InventoryDeepSearchAbstractOperation {

	public InventoryDeepSearchStockFormOnlyAndServicesOperation() {

	}

	public InventoryDeepSearchStockFormOnlyAndServicesOperation(InventoryDeepSearchTweak.Ops ops) {
		super(ops);
	}

	@Override
	public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf,
			String storeid, String[] tokens, boolean barcodeMode) {

		tokenBuf.append(" (s.classType=:ct OR s.services=:serv) ");
		return tokenBuf;
	}

	@Override
	public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid,
			String[] tokens) {
		q.setParameter("ct", "STOCK");
		q.setParameter("serv", Boolean.TRUE);
		return q;
	}

	@Override
	public String getDetails() {
		return "Catches packaged products and services but excludes raw material entries";
	}

	@Override
	public String getSearchType() {
		return "all_stock_levels_include_services";
	}
}
