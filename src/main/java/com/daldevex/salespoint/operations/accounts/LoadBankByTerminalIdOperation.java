/*
 * Loads the bank account linked to a payment terminal id given at construction, or null when no
 * account has that id.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.BankAccount;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadBankByTerminalIdOperation extends AbstractReadDataOperation<BankAccount> {

	private String terminalId;
	public LoadBankByTerminalIdOperation(String terminalId){
		this.terminalId=terminalId;
	}
	@Override
	public BankAccount performBusiness(EntityManager em) throws Exception {
		List<BankAccount> accounts=getQuery(em, "SELECT a FROM BankAccount a WHERE a.paymentTerminalId=:tid")
				.setParameter("tid", terminalId)
				.getResultList();
		// When several accounts share the terminal id, the first row in query order is returned.
		if(accounts.isEmpty())return null;
		return accounts.get(0);
	}

}
