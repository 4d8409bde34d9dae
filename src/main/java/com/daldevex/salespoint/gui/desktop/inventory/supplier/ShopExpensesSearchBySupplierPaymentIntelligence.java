/*
 * A search strategy that lists the shop expenses of one supplier, filtered by the last key passed
 * to setSearch.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.SearchShopExpenseRecordsOperation;

public class ShopExpensesSearchBySupplierPaymentIntelligence  implements SearchIntelligence<ShopExpense>{
    private Supplier supplier;
    private String searchKey;
    public ShopExpensesSearchBySupplierPaymentIntelligence(Supplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Accepts any pattern, so this strategy always applies.
     */
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<ShopExpense> getResultView() {
        // Built fresh on each call from the current key, which is null before setSearch; the raw
        // cast adapts the operation's type.
        return (AbstractReadListOperation) new SearchShopExpenseRecordsOperation.BySupplier(searchKey,supplier);
    }

}
