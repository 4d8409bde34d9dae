package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class ListStaffPayrollExpenseListOperation extends AbstractReadListOperation<ShopExpense>{
	private final UserKeys staff;
	public ListStaffPayrollExpenseListOperation(UserKeys staff) {
		this.staff = staff;
	}
	@Override
	public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
		// The salary posting writes tracingId as month-year-staffId, so it is matched on "-" and
		// the staffId at its end; 7 does not match 17. The salary posting writes the class as
		// "Salaries", so it is compared in upper case.
		return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.tracingId LIKE :tid AND UPPER(e.classOfExpense)=:clazz").setParameter("tid", "%-"+staff.getStaffId()).setParameter("clazz", "SALARIES").getResultList();
	}
}
