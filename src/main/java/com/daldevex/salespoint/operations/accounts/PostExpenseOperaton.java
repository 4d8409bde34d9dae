/*
 * Builds a ShopExpense from an expense account and hands it to CreateOfficeExpenseOperation. The
 * account supplies the class, the category, the tracing id and the description. A non-null bank
 * account marks the expense as BANK against the bank ledger, and otherwise it is marked CASH
 * against the cash ledger.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class PostExpenseOperaton extends AbstractWriteDataOperation {
	private Long amount;
	private ShopExpenseAccount account;
	private UserKeys staff;
	private Date expenseDate;
	private BankAccount acc;

	public PostExpenseOperaton(BankAccount acc, Long amount, ShopExpenseAccount account, UserKeys staff, Date expenseDate) {
		this.amount=amount;
		this.account=account;
		this.staff=staff;
		this.expenseDate=expenseDate;
		this.acc=acc;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		ShopExpense expense=new ShopExpense();
		expense.setExpenseTime(expenseDate);
		expense.setClassOfExpense(account.getAccountName());
		expense.setTypeOfExpense(account.getAccountCategory());
		expense.setAmount(amount);
		expense.setTracingId(account.getAccountNameId());
		// staff must be non-null, because its full name is stored as the poster info and it is
		// passed twice to the create operation.
		expense.setPosterInfo(staff.getFullname());
		expense.setDescription(account.getAccountName());
		// Only the presence of a bank account chooses the channel. In the cash branch, acc is
		// passed on as null.
		if(acc!=null){
			expense.setExpIssueType(ExpenseIssueType.BANK);
			CreateOfficeExpenseOperation post=new CreateOfficeExpenseOperation(ShopAccountType.BANK_ACCOUNT, expense, staff, acc, staff);
			post.performBusiness(em);
		}else{
			expense.setExpIssueType(ExpenseIssueType.CASH);
			CreateOfficeExpenseOperation post=new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT, expense, staff, acc, staff);
			post.performBusiness(em);
		}
	}

}
