/*
 * Declares a read-list operation over ShopExpense records, built with a no-argument constructor
 * and run through performBusiness with an EntityManager like the other operations in this package.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopExpense;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAccruedExpensesOperation extends AbstractReadListOperation<ShopExpense> {

   public ListAccruedExpensesOperation() {
   }

   @Override
   public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
      throw new UnsupportedOperationException("Not supported yet.");
   }
}
