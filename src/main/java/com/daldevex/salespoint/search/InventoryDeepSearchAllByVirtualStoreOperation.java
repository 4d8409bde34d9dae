/*
 * Adds a clause that matches items whatever their stock volume. When storeid is given, the clause
 * is narrowed to that store code or to items with no store code. compileSearch and
 * updateParameters must get the same storeid, so that :stc is bound exactly when the clause uses
 * it.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchAllByVirtualStoreOperation extends InventoryDeepSearchAbstractOperation {

    @Override
    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
	if (storeid != null) {
	    // The volume test holds for any non-null volume; under SQL null rules a row with null
	    // volumeInStore does not match it.
	    tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0) AND  (s.storeCode=:stc OR s.storeCode IS NULL)");
	} else {
	    tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0)");
	}
	return tokenBuf;
    }

    @Override
    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
	if (storeid != null) {
	    q.setParameter("stc", storeid);

	}

	return q;
    }

    @Override
    public String getDetails() {
	return "Catches all the products and services either empty or available for a particular virtual store";
    }

    @Override
    public String getSearchType() {
	return "default_virtual";
    }

}
