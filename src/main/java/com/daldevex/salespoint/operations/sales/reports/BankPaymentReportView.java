/*
 * Pairs a bank lodgement identifier with a summed amount for one report row, and resolves the
 * matching BankAccount on demand through LoadBankByAccountNumberOperation. toString serialises the
 * object, including any bank already loaded, as pretty-printed JSON with Gson.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.persistence.EntityManager;

public class BankPaymentReportView {

	private String bankLodgmentId;
	private Long totalAmount;
	private BankAccount bank;

	public BankPaymentReportView(String bankLodgmentId, Long totalAmount) {
		this.bankLodgmentId = bankLodgmentId;
		this.totalAmount = totalAmount;
	}

	public Long getTotalAmount() {
		return totalAmount;
	}

	public String getBankId() {
		return bankLodgmentId;
	}

	/**
	 * Caches the result on the first call. If the lookup returns null, the field stays null and
	 * the next call looks the bank up again.
	 */
	public BankAccount loadBankAccount() {
		if (bank == null) {
			bank = 	new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgmentId).operate();

		}
		return bank;
	}

	/**
	 * Runs the lookup inside the caller's EntityManager on every call and overwrites whatever bank
	 * was cached.
	 */
	public BankAccount loadBankAccount(EntityManager em) throws Exception {
		bank = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgmentId).performBusiness(em);
		return bank;
	}

        @Override
        public String toString() {
          Gson op = new GsonBuilder()
                  .setPrettyPrinting()
                  .create();
          return op.toJson(this);
        }

}
