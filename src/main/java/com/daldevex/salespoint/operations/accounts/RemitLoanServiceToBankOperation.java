/*
 * Records a repayment against a capital of type "DEPRECIATE" while something is still owed. It
 * credits cash and debits the current loan account by the paid amount, raises the depreciated
 * total, lowers the outstanding current amount and merges the capital. Both postings are made as
 * the admin user loaded through LoadAdminUserOperation and share one freshly generated transaction
 * id. A capital of any other type is left untouched and nothing is posted.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class RemitLoanServiceToBankOperation extends AbstractWriteDataOperation {

    private ShopCapital capital;
    private Long amountPaidToBank;
    private Date remitDate;

    public RemitLoanServiceToBankOperation(ShopCapital capital, Long amountPaidToBank, Date remitDate) {
        this.capital = capital;
        this.amountPaidToBank = amountPaidToBank;
        this.remitDate = remitDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        capital.getAmount();

        // One key per remittance, shared by both postings below so the cash and loan entries can
        // be tied together.
        String transactionId = CommonRandomNoUtils.generateKey(14);
        Boolean depreciate = capital.getType().equalsIgnoreCase("DEPRECIATE");

        if (depreciate) {
            //Nothing left to pay back
            if (capital.getCurrentAmount() <= 0l) {
                return;
            }

            // Postings are attributed to the admin user because this operation is given no user of
            // its own.
            UserKeys adminUser = new LoadAdminUserOperation().performBusiness(em);

            //CASH ACCOUNT POSTING
            capital.setDepreciatedAmount(capital.getDepreciatedAmount() + amountPaidToBank);
            AccountsPostingOperation a2 = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT,
                    amountPaidToBank, AccountsManager.AccountMode.CREDIT, "Cash Paid Back To Bank To Service Loans",
                    ShopCapital.class, capital.getId(), "", remitDate, adminUser, transactionId);
            a2.performBusiness(em);

            //DEDUCT MONY From LOANS AMOUNT DUE
            AccountsPostingOperation a3 = new AccountsPostingOperation(ShopAccountType.LOAN_CURRENT_ACCOUNT,
                    amountPaidToBank, AccountsManager.AccountMode.DEBIT, "Deducted Loan Update From Principal",
                    ShopCapital.class, capital.getId(), "", remitDate, adminUser, transactionId);
            a3.performBusiness(em);
            // Example: a current amount of 2,000 and a payment of 500 leave 1,500 outstanding,
            // while the depreciated total rose by 500 before the postings.
            capital.setCurrentAmount(capital.getCurrentAmount() - amountPaidToBank);
            // The merge writes the changed depreciated and current amounts back through the
            // EntityManager.
            em.merge(capital);
        } 
    }
}
