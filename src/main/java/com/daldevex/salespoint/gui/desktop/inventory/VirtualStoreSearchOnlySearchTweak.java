/*
 * Narrows an inventory deep search to one virtual store: compileSearch adds a store-code clause
 * with the named parameter stc, and updateParameters binds stc to the code given in the
 * constructor.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.search.InventoryDeepSearchAbstractOperation;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class VirtualStoreSearchOnlySearchTweak extends InventoryDeepSearchAbstractOperation {

    private final String storeCode;

    public VirtualStoreSearchOnlySearchTweak(String storeCode) {
        this.storeCode = storeCode;
    }

    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
        // The volume test holds for every non-null volume, so the store code decides the match;
        // this must be appended before updateParameters binds stc.
        tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0) AND s.storeCode=:stc");
        return tokenBuf;
    }

    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
        q.setParameter("stc", storeCode);
        return q;
    }

    @Override
    public String getDetails() {
        return "Catches only products available in selected virtual store point";
    }

    @Override
    public String getSearchType() {
        return "local-store-" + storeCode;
    }
}
