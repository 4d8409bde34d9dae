/*
 * Posts a staff member's salary for a named month as a cash expense. It loads the staff key and
 * the admin key and marks the month as the staff member's last paid month. It then builds a SALARY
 * expense dated on the month's last day, with the staff id as tracing id, and hands it to
 * CreateOfficeExpenseOperation against the cash account.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateSalaryExpenseForStaffOperation extends AbstractWriteDataOperation{
	private Long staffId;
	private Long salaryAmount;
	private String monthName;

	public CreateSalaryExpenseForStaffOperation(UserKeys staff, Long salaryAmount, String monthName) {
		// Only the id is kept, so the key is read again in whichever EntityManager runs the
		// operation.
		this.staffId = staff.getId();
		this.salaryAmount = salaryAmount;
		this.monthName = monthName;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		UserKeys ukey = em.find(UserKeys.class, staffId);
		// A null amount makes the operation post nothing.
		if(salaryAmount !=null){
			UserKeys admin = new LoadAdminUserOperation().performBusiness(em);
			// Found again here so that the admin set as poster belongs to this persistence
			// context.
			UserKeys madmin =em.find(UserKeys.class, admin.getId());
			ukey.setLastPayMonth(monthName);
			Date monthLastDay = CommonDateUtils.getLastDateForMonth(monthName);

			ShopExpense exp = new ShopExpense();
			exp.setAmount(salaryAmount);
			
			exp.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
			exp.setClassOfExpense("SALARY");
			exp.setTypeOfExpense("OPERATION");
			exp.setDescription(L.say("Salary Payment For #1 For Month #2", ukey.getFullname(), monthName));
			exp.setExpenseDate(monthLastDay);
			exp.setExpenseTime(monthLastDay);
			exp.setPosterInfo(admin.getFullname());
			exp.setTracingId(""+staffId);
			em.persist(exp);//we enter the expense into the system
			exp.setPostedBy(madmin);
			
			CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(
					ShopAccountType.CASH_ACCOUNT, exp, ukey, null, ukey);
			createExpense.performBusiness(em);
		}
	}
}
