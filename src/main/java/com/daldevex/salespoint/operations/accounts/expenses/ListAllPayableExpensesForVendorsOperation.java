/*
 * Lists pending accrual expenses that have a vendor, either across all dates or within a date
 * range. The no-argument constructor presets the range to the current day through CommonDateUtils,
 * while the two-date constructor and the setters let callers choose it. A null start date drops
 * the date filter entirely. The nested LoadVendorForExpense fetches the Supplier attached to a
 * single expense.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Returns PENDING accrued expenses that have a vendor
 */
public class ListAllPayableExpensesForVendorsOperation extends DateBasedQueryOperation<ShopExpense> {

   private Date startDate;
   private Date endDate;

   @Override
   public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
     // Only startDate is tested; when it is set, both bounds are bound as given and compared
     // inclusively against expenseDate.
     if(startDate == null) {
      // Status is matched as the literal string PENDING and the issue type as ACCRUAL, so expenses
      // switched to CASH, as UpdateShopExpensePayableOperation does once they are fully paid, drop
      // out of this list.
      return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.vendor IS NOT NULL AND e.status=:nt AND e.expIssueType = :expIssueType").setParameter("nt", "PENDING").
       setParameter("expIssueType",ShopExpense.ExpenseIssueType.ACCRUAL).getResultList();
     }
     else {
        return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.vendor IS NOT NULL AND e.status=:nt AND e.expenseDate >= :startDate AND e.expenseDate <= :endDate AND e.expIssueType = :expIssueType").setParameter("startDate", startDate).setParameter("endDate", endDate).setParameter("expIssueType",ShopExpense.ExpenseIssueType.ACCRUAL).setParameter("nt", "PENDING").getResultList();
     }
   }

   public ListAllPayableExpensesForVendorsOperation(Date startDate, Date endDate) {
      this.startDate = startDate;
      this.endDate = endDate;
   }

   public ListAllPayableExpensesForVendorsOperation() {
      this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
      this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
   }

   public Date getEndDate() {
      return endDate;
   }

   public void setEndDate(Date endDate) {
      this.endDate = endDate;
   }

   public Date getStartDate() {
      return startDate;
   }

   public void setStartDate(Date startDate) {
      this.startDate = startDate;
   }

   /**
    * Loads the vendor of the given expense.
    */
   public static class LoadVendorForExpense extends AbstractReadDataOperation<Supplier> {
      private ShopExpense expense;

      public LoadVendorForExpense(ShopExpense expense) {
         this.expense = expense;
      }

      @Override
      public Supplier performBusiness(EntityManager em) throws Exception {
         // getSingleResult throws NoResultException when the expense has no vendor or the id
         // matches nothing, because the inner join then yields no row.
         return(Supplier) getQuery(em, "SELECT v FROM ShopExpense e JOIN e.vendor v WHERE e.id=:eid").setParameter("eid", expense.getId()).getSingleResult();

      }
   }
}
