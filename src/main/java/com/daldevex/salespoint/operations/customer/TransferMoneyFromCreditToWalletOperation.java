/*
 * Moves an amount from a customer's credit to the online wallet. A negative credit entry is
 * recorded against the customer. Then two ledger postings carry the same time and transaction id:
 * a debit to the customer cash account and a credit to the customer wallet account.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class TransferMoneyFromCreditToWalletOperation extends
		AbstractWriteDataOperation {

	private Long customerId;
	private Long amount;
	private String transactionId;
	private UserKeys user;

	public TransferMoneyFromCreditToWalletOperation(Long customerId,
			Long amount, String ref, UserKeys muser) {
		this.customerId = customerId;
		this.amount = amount;
		this.transactionId = ref;
		this.user = muser;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		// One timestamp is shared by the credit entry and both postings so they line up.
		Date convertTime = new Date();

		UserKeys muser = em.find(UserKeys.class, user.getId());
		Customer customer = em.find(Customer.class, customerId);
		CustomerCredit credit = new CustomerCredit();

		customer.setLastUpdatedTime(new Date());

		credit.setTransactionId(transactionId);
		credit.setTransactionTime(convertTime);
		credit.setRecordId(CommonRandomNoUtils.getRandomUUID());
		// The amount is stored negated; for example, an amount of 500 is recorded as a credit of
		// -500.
		credit.setCreditAmount(0L - amount);

		credit.setCreditLog("ONLINE WALLET CREDIT");

		em.persist(credit);

		// The credit is already managed after persist, so these links are tracked without another
		// persist call.
		credit.setApprovedBy(muser);
		credit.setCustomer(customer);

		// Adds the entry to the customer's in-memory list as well, keeping both sides of the
		// relation consistent in this persistence context.
		customer.getCredits().add(credit);

		AccountsPostingOperation acasht = new AccountsPostingOperation(
				ShopAccountType.CUSTOMER_CASH_ACCOUNT, amount,
				AccountsManager.AccountMode.DEBIT, "Posted Credit To Online Wallet",
				UserKeys.class, muser.getId(), "", convertTime, user,
				transactionId);
		// Both postings run on the same EntityManager as the credit entry.
		acasht.performBusiness(em);
		AccountsPostingOperation acash2 = new AccountsPostingOperation(
				ShopAccountType.CUSTOMER_WALLET_ACCOUNT, amount,
				AccountsManager.AccountMode.CREDIT, "Posted Credit To Online Wallet",
				UserKeys.class, muser.getId(), "", convertTime, user,
				transactionId);
		acash2.performBusiness(em);
	}

}
