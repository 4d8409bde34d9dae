/*
 * Supplies a shop expense search that accepts every pattern. After a search key is set, it returns
 * a SearchShopExpenseRecordsOperation built from that key.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.operations.accounts.SearchShopExpenseRecordsOperation;

public class ShopExpensesSearchByCustomerInfoIntelligence implements SearchIntelligence<ShopExpense> {

    private String searchKey;

    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<ShopExpense> getResultView() {
        // A new operation is built on each call from the current key, so setSearch must run first;
        // otherwise the operation gets a null key.
        return (AbstractReadListOperation) new SearchShopExpenseRecordsOperation(searchKey);
    }
}
