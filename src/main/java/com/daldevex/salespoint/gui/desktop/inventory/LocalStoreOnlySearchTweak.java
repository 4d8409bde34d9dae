/*
 * Search variant that limits an inventory query to the local store point. compileSearch appends a
 * clause to the shared token buffer and ignores the tokens and the store id argument.
 * updateParameters binds that clause's :stc parameter to the context's store exchange id. The two
 * methods work as a pair, because the query fails to bind if the clause and the parameter do not
 * match.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.search.InventoryDeepSearchAbstractOperation;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class LocalStoreOnlySearchTweak extends InventoryDeepSearchAbstractOperation {

    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
        // The volume test holds for every non-null volume, so only rows whose volume is null drop
        // out. Rows with no store code are kept alongside those of this store.
        tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0) AND (s.storeCode=:stc OR s.storeCode IS NULL)");
        return tokenBuf;
    }
    
    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
        String storeLocalId = UIContext.get().getStoreDataExchangeId();
        // The parameter name must stay the same as the :stc placeholder written by compileSearch.
        q.setParameter("stc", storeLocalId);
        return q;
    }

    @Override
    public String getDetails() {
        return "Catches only products available in local store point";
    }

    @Override
    public String getSearchType() {
        return "local-store";
    }

}
