/*
 * Returns the distinct top categories of ShopExpenseAccount rows whose topCategory contains the
 * search text, as plain strings.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchIncomeTypesOperation extends SimpleSearchOperation {

    public SearchIncomeTypesOperation(String search) {
        super(search);
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // The search is wrapped in % on both sides, so "rent" matches "Office Rent"; a null search
        // becomes the literal pattern "%null%".
        List<String> s = getQuery(em, "SELECT DISTINCT e.topCategory FROM ShopExpenseAccount e WHERE e.topCategory LIKE :s1").
                setParameter("s1", "%" + getSearch() + "%").getResultList();
        return s;
    }
}
