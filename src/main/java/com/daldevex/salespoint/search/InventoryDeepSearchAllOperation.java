/*
 * Adds a clause that matches every item with a non-null volume, whatever its store. storeid is
 * only printed to standard output and never used in the query, so updateParameters binds nothing.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchAllOperation extends InventoryDeepSearchAbstractOperation {

    @Override
    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
	System.out.println("Using store: " + storeid);
	// Both comparisons together accept any volume; only a null volumeInStore fails them.
	tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0)");

	return tokenBuf;

    }

    @Override
    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
	System.out.println("Using store: " + storeid);

	return q;
    }

    @Override
    public String getDetails() {
	return "Catches all the products and services either empty or available";
    }

    @Override
    public String getSearchType() {
	return "default";
    }

}
