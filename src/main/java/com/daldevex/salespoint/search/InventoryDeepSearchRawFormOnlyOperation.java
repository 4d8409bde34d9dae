/*
 * Adds a filter clause that limits results to entries whose classType is RAW and ignores the
 * tokens. The ct placeholder written in compileSearch must keep the name bound in
 * updateParameters.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchRawFormOnlyOperation  extends InventoryDeepSearchAbstractOperation {

	@Override
	public StringBuilder compileSearch(Map<String,String> tokenMap ,List<String> paramlist , StringBuilder tokenBuf,String storeid
			, String[] tokens,boolean barcodeMode) {
		
		tokenBuf.append(" (s.classType=:ct) ");

		return tokenBuf;
	}
	@Override
	public Query updateParameters(Query q, Map<String,String> tokenMap ,StringBuilder tokenBuf, String storeid, String[] tokens) {
		q.setParameter("ct", "RAW");
		return q;
	}
	
	@Override
	public String getDetails() {
		return "Catch only raw materials excludes services and packaged products";
	}

	@Override
	public String getSearchType() {
		return "available_raw_materials_only";
	}

}
