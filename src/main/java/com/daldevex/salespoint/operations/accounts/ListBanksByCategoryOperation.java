/*
 * Returns the active bank accounts whose payment terminal type equals the type given to the
 * constructor, using one JPQL query built through the base class's getQuery helper.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BankAccount;

import java.util.List;

import javax.persistence.EntityManager;

public class ListBanksByCategoryOperation extends AbstractReadListOperation<BankAccount> {
	private final String type;

	public ListBanksByCategoryOperation(String type) {
		this.type=type;
	}
	
	@Override
	public List<BankAccount> performBusiness(EntityManager em)
			throws Exception {
		// A null type gives an empty list, because equality with a null parameter is never true in
		// JPQL.
		List<BankAccount> accsList = getQuery(em, "SELECT b FROM BankAccount b WHERE b.paymentTerminalType IS NOT NULL AND b.paymentTerminalType=:typ AND b.active=:act")
				.setParameter("typ", type)
				.setParameter("act", Boolean.TRUE)
				.getResultList();
		return accsList;
	}

}
