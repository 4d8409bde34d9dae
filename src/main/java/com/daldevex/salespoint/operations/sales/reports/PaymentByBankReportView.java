/*
 * Pairs a bank identifier with a summed amount and lazily resolves the matching BankAccount by
 * account number. If no account is found, a placeholder BankAccount named Unknown and carrying the
 * identifier is built and cached, so later calls skip the lookup.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

public class PaymentByBankReportView {
    private String bankId;
    private Long totalAmount;
    private BankAccount bank;

    public PaymentByBankReportView(String bankId, Long totalAmount) {
        this.bankId = bankId;
        this.totalAmount = totalAmount;
    }

    public String getBankId() {
        return bankId;
    }

    public BankAccount loadBankAccount() {
        if (bank == null) {
            bank = 	new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankId).operate();
            // The placeholder keeps the bank id as its account number, so the row stays
            // identifiable, and it is never stored by this class.
            if(bank == null){
                bank = new BankAccount();
                bank.setBankName("Unknown");
                bank.setAccountNo(bankId);
                bank.setAccountName("");
            }
	}
        return bank;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String toString() {
        // Plain-text form showing only the bank id and total. It does not include any loaded bank.
        return "PaymentReportView{" + "paymentBank=" + bankId + ", totalAmount=" + totalAmount + '}';
    }

}
