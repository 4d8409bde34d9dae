/*
 * Turns a search string into an outgoing-remark search over AuditBean records, either by audit
 * type or only over reserved stock. Which kind is chosen depends on the constructor used.
 * setSearch stores the key, and each call to getResultView builds a new operation with it.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.SearchOutgoingRemarkOperation;

public class StockReductionAuditSearchSearchIntelligence  implements SearchIntelligence<AuditBean> { 
    private AuditTypes type;
    private boolean searchOnlyReserved;
    private String searchKey;

    public StockReductionAuditSearchSearchIntelligence(AuditTypes type) {
        // This constructor leaves searchOnlyReserved false, so getResultView runs the type-based
        // search.
        this.type = type;
    }

    public StockReductionAuditSearchSearchIntelligence(boolean searchOnlyReserved) {
        // This constructor leaves type null. With true, the reserved search runs and type is not
        // used. With false, the type-based search gets a null type.
        this.searchOnlyReserved = searchOnlyReserved;
    }


    public boolean matchIntelligence(String pattern) {
        // Always returns true, so this search is taken for any pattern.
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<AuditBean> getResultView() {
        // The reserved-stock operation takes only the search key, so the audit type has no effect
        // in this case.
        if(searchOnlyReserved)
            return (AbstractReadListOperation) new SearchOutgoingRemarkOperation.SearchReservedStockOperation(searchKey);
        return (AbstractReadListOperation) new SearchOutgoingRemarkOperation(searchKey, type);
    }
}
