/*
 * Takes an account sub-name, an amount spent and a paying user for an electricity bill, and keeps
 * them in fields for performBusiness, which builds a new ShopExpense.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class PayElectricityBillOperation extends AbstractWriteDataOperation {
	private String accountSubName;
	private Long amountSpent;
	private UserKeys user;

	public PayElectricityBillOperation(String accountSubName, Long amountSpent, UserKeys user) {
		this.accountSubName=accountSubName;
		this.amountSpent=amountSpent;
		this.user=user;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		ShopExpense expense = new ShopExpense();
	}

}
