package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * The standard of availability based sales in this case is a "dont-display
 * finalized" by default concept.
 * 
 */
public class InventoryDeepStandardSearchOperation extends
		InventoryDeepSearchAbstractOperation {

	public InventoryDeepStandardSearchOperation() {

	}

	public InventoryDeepStandardSearchOperation(Ops ops) {
		super(ops);
	}

	@Override
	public StringBuilder compileSearch(
			Map<String, String> map,
			List<String> paramlist,
			StringBuilder tokenBuf,
			String storeid,
			String[] tokens,
			boolean barcodeMode
	) {
		// Keeps items that are in stock, open for pre-order, or whose services flag equals :serv.
		// With a store id, it also keeps only that store's items or items with no store code.
		if (storeid != null) {
//Restrict to items of the store or items without a store code.
			tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1 OR s.services=:serv) AND  (s.storeCode=:stc OR s.storeCode IS NULL) ");
		} else {
			tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1 OR s.services=:serv)");
		}
		return tokenBuf;
	}

	@Override
	public Query updateParameters(Query q, Map<String, String> tokenMap,
			StringBuilder tokenBuf, String storeid, String[] tokens) {
		// stc is set only when storeid is non-null, matching compileSearch. serv is false in both
		// cases.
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
		return "Dont display any product registered as finished";
	}

	@Override
	public String getSearchType() {
		// This id is what the registry's loadTweak matches against.
		return "hide_finished";
	}
}
