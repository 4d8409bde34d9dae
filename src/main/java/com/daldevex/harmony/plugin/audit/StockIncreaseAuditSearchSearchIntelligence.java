/*
 * Turns a search string into an incoming-remark search over AuditBean records for a fixed audit
 * type. setSearch must be called first, because getResultView builds a new operation from whatever
 * key is stored at that moment.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.SearchIncomingRemarkOperation;

public class StockIncreaseAuditSearchSearchIntelligence  implements SearchIntelligence<AuditBean> { 
    private AuditTypes type;
    private String searchKey;

    public StockIncreaseAuditSearchSearchIntelligence(AuditTypes type) {
        this.type = type;
    }


    public boolean matchIntelligence(String pattern) {
        // Always returns true, so this search is taken for any pattern, including an empty one.
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<AuditBean> getResultView() {
        // The raw cast lets the returned operation fit the AuditBean read-list type. Before
        // setSearch is called, the key passed is null.
        return (AbstractReadListOperation) new SearchIncomingRemarkOperation(searchKey, type);
    }
}
