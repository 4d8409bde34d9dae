/*
 * Feeds a supplier search: setSearch stores the typed text, and getResultView wraps it in a
 * supplier-records search operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.SearchSuppliersRecordsOperation;

public class InventorySupplierSearchByUserInfoIntelligence implements SearchIntelligence<Supplier> {

    private String searchKey;

    /**
     * Accepts every pattern, so this search applies to whatever is typed.
     */
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchKey = search;
    }

    @Override
    public AbstractReadListOperation<Supplier> getResultView() {
        // Builds a new operation from the last stored key, so calling this before setSearch passes
        // null. The raw cast adapts the operation to the supplier-list return type.
        return (AbstractReadListOperation) new SearchSuppliersRecordsOperation(searchKey);
    }
}
