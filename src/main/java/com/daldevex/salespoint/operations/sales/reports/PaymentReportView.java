/*
 * Holds one payment total per payment method, optionally tied to a bank id, as produced by grouped
 * JPQL queries. loadBankAccount resolves and caches the bank. If the lookup fails, it builds a
 * placeholder named after the payment method's type name, with account number N/A when there is no
 * bank id. toString renders the object as pretty-printed JSON with Gson.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PaymentReportView {

	private PaymentMethod paymentType;
	private Long totalAmount;
        private String bankId;
        private BankAccount bank;

	/**
	 * Matches the two-value constructor expression used by the per-type grouping query, and leaves
	 * bankId null.
	 */
	public PaymentReportView(PaymentMethod paymentType, Long totalAmount) {
		this.paymentType = paymentType;
		this.totalAmount = totalAmount;
	}
        
        /**
         * Three-argument form for results that also carry a lodgement bank id.
         */
        public PaymentReportView(PaymentMethod paymentType, Long totalAmount,String bankId) {
		this.paymentType = paymentType;
		this.totalAmount = totalAmount;
                this.bankId = bankId;
	}

	public Long getTotalAmount() {
		return totalAmount;
	}

	public PaymentMethod getPaymentType() {
		return paymentType;
	}

    public String getBankId() {
        return bankId;
    }
        
        public BankAccount loadBankAccount() {
            if (bank == null) {
                // Runs at most once per view, because either the lookup or the fallback leaves
                // bank non-null.
                bank = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankId).operate();
                if (bank == null) {
                    bank = new BankAccount();
                    // The placeholder takes the payment method's type name, so paymentType must be
                    // non-null when no bank is found.
                    bank.setBankName(paymentType.getTypeName());
                    if(bankId==null){
                        bank.setAccountNo("N/A");
                    }else{
                        bank.setAccountNo(bankId);
                    }
                    bank.setAccountName("");
                }
            }
            return bank;
        }

        @Override
        public String toString() {
          // Gson omits null fields by default, so bankId and bank appear only once they are set.
          Gson op = new GsonBuilder()
                  .setPrettyPrinting()
                  .create();
          return op.toJson(this);
        }

}
