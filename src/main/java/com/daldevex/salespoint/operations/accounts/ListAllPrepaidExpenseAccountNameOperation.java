/*
 * Returns the account names of activated ShopExpenseAccount rows marked as prepaid expenses, as
 * plain strings rather than entities.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * ListAll Shop Expense Accounts Prepayments currently available
 * Prepay Expenses
 * 
 */
public class ListAllPrepaidExpenseAccountNameOperation extends
		AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {

		// Both flags must equal TRUE, so accounts whose flags are false or null are left out;
		// names come back unordered.
		List<String> names = getQuery(
				em,
				"SELECT c.accountName FROM ShopExpenseAccount c WHERE c.prepaidExpense IS NOT NULL AND c.prepaidExpense=:cap AND c.activated=:activated")
				.setParameter("activated", Boolean.TRUE)
				.setParameter("cap", Boolean.TRUE)
				.getResultList();

		return names;
	}

}
