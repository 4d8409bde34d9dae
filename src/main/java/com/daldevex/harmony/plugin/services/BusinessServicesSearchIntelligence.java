/*
 * Search helper for service records: it accepts every pattern, keeps the text given to setSearch,
 * and turns it into a generic search operation over ShopServices.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.salespoint.entities.ShopServices;

public class BusinessServicesSearchIntelligence implements SearchIntelligence<ShopServices> {
    private String searchKey;

    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<ShopServices> getResultView() {
        // setSearch has to run first; until it does, searchKey is null when it is passed to the
        // operation.
        return new SearchDataOperation(searchKey, ShopServices.class);
    }
}
