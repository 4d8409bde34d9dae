/*
 * Offers several reads of ShopExpenseAccount: every account; accounts outside the DEPRECIATION and
 * PREPAID EXPENSE categories, as ids or as entities, ordered by name or not; and accounts flagged
 * for automatic expense posting. Each nested class runs a single JPQL query and holds no state, so
 * they can be used independently of one another.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * List all registered shop expense accounts
 * 
 * 
 */
public class ListAllShopExpenseAccountOperation extends
		AbstractReadListOperation<ShopExpenseAccount> {

	@Override
	public List<ShopExpenseAccount> performBusiness(EntityManager em)
			throws Exception {

		// No filter or ordering is applied, so every account row is returned.
		List<ShopExpenseAccount> ex = getQuery(em,
				"SELECT e FROM ShopExpenseAccount e").getResultList();

		return ex;
	}
	
	public static class ListAllShopExpenseAccountIdsOperation extends AbstractReadListOperation<Long>{

		@Override
		public List<Long> performBusiness(EntityManager em)
				throws Exception {
			
			// The IS NULL branch is needed because comparing a null category with != is unknown in
			// SQL and would drop uncategorised accounts; ids come back in accountName order.
			List<Long> ex = getQuery(em, "SELECT c.id FROM ShopExpenseAccount " +
						"c WHERE c.accountCategory IS NULL OR (c.accountCategory != :cat1 AND c.accountCategory != :cat2) " +
					 "ORDER BY c.accountName ASC")
						.setParameter("cat1", "DEPRECIATION")
						.setParameter("cat2", "PREPAID EXPENSE")
						.getResultList();

			return ex;
		}
		
	}
	
	public static class ListAllShopBasicExpenseAccountOperation extends AbstractReadListOperation<ShopExpenseAccount>{

		@Override
		public List<ShopExpenseAccount> performBusiness(EntityManager em)
				throws Exception {
			
			// Uses the same filter and ordering as the id query but returns full entities, the
			// same result as ListAllShopNonPrepaidExpensesAccountOrderedOperation.
			List<ShopExpenseAccount> ex = getQuery(em, "SELECT c FROM ShopExpenseAccount " +
						"c WHERE c.accountCategory IS NULL OR (c.accountCategory != :cat1 AND c.accountCategory != :cat2) " +
					 "ORDER BY c.accountName ASC")
						.setParameter("cat1", "DEPRECIATION")
						.setParameter("cat2", "PREPAID EXPENSE")
						.getResultList();

			return ex;
		}
		
	}
	
	public static class ListAllShopNonPrepaidExpensesAccountOperation extends AbstractReadListOperation<ShopExpenseAccount>{

		@Override
		public List<ShopExpenseAccount> performBusiness(EntityManager em)
				throws Exception {
			
			// Same category filter without ORDER BY, so account order is left to the database.
			List<ShopExpenseAccount> ex = getQuery(em, "SELECT c FROM ShopExpenseAccount " +
						"c WHERE c.accountCategory IS NULL OR (c.accountCategory != :cat1 AND c.accountCategory != :cat2)")
						.setParameter("cat1", "DEPRECIATION")
						.setParameter("cat2", "PREPAID EXPENSE")
						.getResultList();

			return ex;
		}
		
	}
	
	
	public static class ListAllShopNonPrepaidExpensesAccountOrderedOperation extends AbstractReadListOperation<ShopExpenseAccount>{

		@Override
		public List<ShopExpenseAccount> performBusiness(EntityManager em)
				throws Exception {
			
			// Keeps the IS NULL branch for the same reason as the id query, so uncategorised
			// accounts stay in the name-ordered list.
			List<ShopExpenseAccount> ex = getQuery(em, "SELECT c FROM ShopExpenseAccount " +
					"c WHERE c.accountCategory IS NULL OR (c.accountCategory != :cat1 AND c.accountCategory != :cat2) " +
				 "ORDER BY c.accountName ASC")
					.setParameter("cat1", "DEPRECIATION")
					.setParameter("cat2", "PREPAID EXPENSE")
					.getResultList();

			return ex;
		}
		
	}
	

	public static class ListAllAutoExpensePostingAccountsOperation extends AbstractReadListOperation<ShopExpenseAccount>{

		@Override
		public List<ShopExpenseAccount> performBusiness(EntityManager em)
				throws Exception {
			
			// Only accounts whose autoPostExpense equals TRUE are returned; false or null flags
			// are excluded, and no ordering is applied.
			List<ShopExpenseAccount> ex = getQuery(em, "SELECT c FROM ShopExpenseAccount " +
						"c WHERE c.autoPostExpense IS NOT NULL AND c.autoPostExpense=:auto")
						.setParameter("auto", Boolean.TRUE)
						.getResultList();

			return ex;
		}
		
	}
}
