/*
 * Selects goods in stock or open to pre-order, with the services flag bound to false, so service
 * items do not match. When storeid is given, it also limits rows to that store code or to items
 * with no store code.
 */
package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchGoodsOnlyOperation extends InventoryDeepSearchAbstractOperation {

    @Override
    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
	if (storeid != null) {
	    tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=:serv AND  (s.storeCode=:stc OR s.storeCode IS NULL)");
	} else {
	    tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=:serv ");
	}

	return tokenBuf;
    }

    @Override
    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
	// serv is bound in both branches because both clauses use it; stc is bound only when storeid
	// is not null.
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
	return "Catch only available inventory products includes services";
    }

    @Override
    public String getSearchType() {
	return "available_stock_only";
    }

}
