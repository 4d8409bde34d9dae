/*
 * Searches sales packs with one search string matched as a substring against barcode, item tag,
 * item description, the approver's first name and the customer's mobile phone. The string comes
 * from the constructor or setSearch, and performBusiness runs the query against the EntityManager
 * it is given.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class SearchSalesPackOperation
        extends AbstractReadListOperation<SalesPack> implements SearchIntelligence<SalesPack> {

    private String searchValue;

    public SearchSalesPackOperation(String search) {
        searchValue = search;
    }

    public SearchSalesPackOperation() {
    }

    @Override
    public boolean matchIntelligence(String search) {
        // Accepts every search string, so this operation is never skipped.
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.searchValue = search;
    }

    public AbstractReadListOperation<SalesPack> getResultView() {
        // Returns itself, so the operation doubles as its own result view.
        return this;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
        // A null or empty search gives an empty list without touching the database.
        if (searchValue == null) {
            return new ArrayList<SalesPack>();
        }
        if (searchValue.isEmpty()) {
            return new ArrayList<SalesPack>();
        }
        // These are inner joins, so a pack with no item, customer or approver can never match; any
        // one field containing the text is enough, and the result has no row limit.
        return getQuery(em,
                "SELECT s FROM SalesPack s JOIN s.item i JOIN s.customer c JOIN s.approvedBy u "
                + "WHERE s.barcode LIKE :a1 OR s.itemTag LIKE :a2 OR "
                + "s.itemDescription LIKE :a3 OR u.firstname LIKE :a4 OR c.mobilePhone LIKE :a5").
                setParameter("a1", "%" + searchValue + "%").
                setParameter("a2", "%" + searchValue + "%").
                setParameter("a3", "%" + searchValue + "%").
                setParameter("a4", "%" + searchValue + "%").
                setParameter("a5", "%" + searchValue + "%").

                getResultList();
    }
}
