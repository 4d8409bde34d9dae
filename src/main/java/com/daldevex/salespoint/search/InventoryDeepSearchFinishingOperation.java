/*
 * Selects items that are out of stock: volume zero or below, or a services flag equal to :serv,
 * which updateParameters binds to false. When storeid is given, the clause also limits rows to
 * that store code or to items with no store code.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchFinishingOperation extends InventoryDeepSearchAbstractOperation {

    @Override
    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
	if (storeid != null) {
	    tokenBuf.append(" (s.volumeInStore = 0 OR s.volumeInStore < 0 OR s.services=:serv)  AND  (s.storeCode=:stc OR s.storeCode IS NULL)");
	} else {
	    tokenBuf.append(" (s.volumeInStore = 0 OR s.volumeInStore < 0 OR s.services=:serv) ");
	}

	return tokenBuf;
    }

    @Override
    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
	// Both branches bind serv because both clauses use it; stc is bound only when storeid is not
	// null, matching compileSearch.
	if (storeid != null) {
	    q.setParameter("stc", storeid);
	    q.setParameter("serv", Boolean.FALSE);
	} else {
	    q.setParameter("serv", Boolean.FALSE);
	}
	return q;
    }

    @Override
    public String getDetails() {
	return "Catches only products that is not available in store and excludes services items";
    }

    @Override
    public String getSearchType() {
	return "unavailable_stock";
    }

}
