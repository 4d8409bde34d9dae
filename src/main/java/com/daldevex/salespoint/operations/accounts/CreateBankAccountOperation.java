/*
 * Saves a bank account by merging it if it already has an id, or persisting it otherwise; a new
 * account with a positive opening balance also gets a cash-to-bank transfer recorded in the same
 * EntityManager.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateBankAccountOperation extends AbstractWriteDataOperation{

	private UserKeys createdBy;
	private BankAccount bankAccount;
	
	public CreateBankAccountOperation(UserKeys createdBy, BankAccount bankAccount) {
		super();
		this.createdBy = createdBy;
		this.bankAccount = bankAccount;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The creator is loaded as a managed entity so that both the createdBy link and the
		// transfer refer to a persisted user.
		UserKeys ukey = em.find(UserKeys.class, createdBy.getId());
		// An existing account is only merged: no opening-balance transfer is made and createdBy is
		// left as it was.
		if(bankAccount.getId()!=null){
			em.merge(bankAccount);
		}else{
			em.persist(bankAccount);
			// The account is already managed after persist, so this link set afterwards is still
			// saved when the context flushes.
			bankAccount.setCreatedBy(ukey);
			// A zero or negative opening balance records no transfer.
			if(bankAccount.getOpeningBalance()>0){
				String rem = L.say("Opening Balance For Bank Account", new String[]{
                    ""
                });
				AccountsManager.ConvertCashMoneyToBank conv = new AccountsManager.ConvertCashMoneyToBank(bankAccount, rem, new Date(), ukey);
				conv.performBusiness(em);
			}
		}
	}

}
