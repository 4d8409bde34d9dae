/*
 * Adds a clause that matches every item with a non-null volume across all stores and binds no
 * parameters, ignoring storeid. Its search type "default-virtual" uses a hyphen, which tells it
 * apart from the underscore type of the single-store variant.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchAllVirtualStoresTweak extends InventoryDeepSearchAbstractOperation {

    @Override
    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {

	tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0)");

	return tokenBuf;
    }

    @Override
    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {

	return q;
    }

    @Override
    public String getDetails() {
	return "Catches all the products and services either empty or available from all stores";
    }

    @Override
    public String getSearchType() {
	return "default-virtual";
    }

}
