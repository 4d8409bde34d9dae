/*
 * Finds the distinct expense account categories that contain the search text anywhere.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchExpensesTypesOperation extends SimpleSearchOperation {

    public SearchExpensesTypesOperation(String search) {
        super(search);
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // The text is wrapped as %text%, so fuel matches Vehicle fuel; a % or _ in the search text
        // still acts as a LIKE wildcard.
        return getQuery(em, "SELECT DISTINCT e.accountCategory FROM ShopExpenseAccount e WHERE e.accountCategory LIKE :s1").setParameter("s1", "%"+getSearch()+"%").getResultList();
    }
}
