package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ListShowItemViewOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Fallback that accepts every pattern and ignores the search text. Its result view is a new
 * ListShowItemViewOperation, so the listing comes from that operation alone, untouched by any
 * query text.
 */
public class NoIntelligenceSearchOperation implements HABasicSearchIntelligence {


    @Override
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        //maintaining the interface's request/contract
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return new ListShowItemViewOperation();
    }
}
