/*
 * Adds a filter for STOCK class entries with any non-null stock level or pre-order support, and
 * ignores the tokens. The ct placeholder is bound to "STOCK" in updateParameters, so both names
 * must match.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchStockFormOnlyAndAvailableOperation  extends InventoryDeepSearchAbstractOperation {

	@Override
	public StringBuilder compileSearch(Map<String,String> tokenMap ,List<String> paramlist , StringBuilder tokenBuf,String storeid
			, String[] tokens,boolean barcodeMode) {
		
		tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0 OR s.supportPreOrder=1) AND (s.classType=:ct) ");

		return tokenBuf;
	}
	@Override
	public Query updateParameters(Query q, Map<String,String> tokenMap ,StringBuilder tokenBuf, String storeid, String[] tokens) {
		q.setParameter("ct", "STOCK");
		return q;
	}
	
	@Override
	public String getDetails() {
		return "Catches only packaged products excludes services";
	}

	@Override
	public String getSearchType() {
		return "all_stock_levels_exclude_services";
	}
}
