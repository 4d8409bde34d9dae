/*
 * Search strategy that accepts every pattern and turns the last key set through setSearch into a
 * ShopCapital record search operation.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.operations.accounts.SearchShopCapitalRecordsOperation;

public class ShopCapitalSearchByCustomerInfoIntelligence
        implements SearchIntelligence<ShopCapital> {

    private String searchKey;

    public boolean matchIntelligence(String pattern) {
        // Always returns true, so this intelligence claims every search pattern.
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<ShopCapital> getResultView() {
        // Uses whatever key was last passed to setSearch, so setSearch must be called first;
        // otherwise the key is null.
        return (AbstractReadListOperation) new SearchShopCapitalRecordsOperation(this.searchKey);
    }

}
