/*
 * Supplies a staff search to the generic search framework: the key stored by setSearch becomes a
 * SearchStaffOperation when the result view is requested.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

/**
 * Search intelligence that looks up staff by a search key.
 */
public class StaffSearchIntelligenceOperation implements SearchIntelligence<UserKeys> {

    private String searchKey;

    /**
     * Accepts every pattern, so this intelligence applies to any input.
     */
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<UserKeys> getResultView() {
        return (AbstractReadListOperation) new ListUserKeysOperation.SearchStaffOperation(searchKey);
    }

}
