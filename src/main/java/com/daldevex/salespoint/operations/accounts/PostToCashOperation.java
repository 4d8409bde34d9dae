/*
 * Records an owner's capital contribution as a balanced pair of postings. It persists the
 * ShopCapital and stamps who posted it and when, then debits either the cash or the bank account
 * and credits owner equity with the same current amount. The staff member is reloaded through the
 * EntityManager. The capital's expense time, read once at construction, is the date on every
 * posting. All postings share the capital's tracing id as transaction id, so the debit and credit
 * can be matched later.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class PostToCashOperation extends AbstractWriteDataOperation {

    private ShopCapital cashCapital;
    private Date received;
    private UserKeys staff;

    public PostToCashOperation(ShopCapital cashCapital, UserKeys filledBy) {
        this.cashCapital = cashCapital;
        // Captured when the operation is built, so later changes to the capital's expense time are
        // not seen by performBusiness.
        this.received = cashCapital.getExpenseTime();
        this.staff = filledBy;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Looks the staff member up by id in this EntityManager so the postings refer to a managed
        // entity; em.find yields null when no row has that id.
        UserKeys uk = em.find(UserKeys.class, staff.getId());
        String transactionId = cashCapital.getTracingId();
        // Persisting first makes the capital managed, so the posted-by and posted-date values set
        // next are written along with it.
        em.persist(cashCapital);
        cashCapital.setPostedBy(uk);
        cashCapital.setPostedDate(new Date());
        // The test ignores case, so "cash" or "Cash" take the cash branch; any other value goes to
        // the bank branch, and a null issue type throws NullPointerException.
        if (cashCapital.getIssueType().equalsIgnoreCase("CASH")) {
            //CASH ACCOUNT POSTING
            AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT,
                    cashCapital.getCurrentAmount(), AccountsManager.AccountMode.DEBIT, "Equity Funding", ShopCapital.class, cashCapital.getId(), "EQUITY CASH", received, uk, transactionId);
            acash.performBusiness(em);
        } else {
            //BANK POSTING
            AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
                    cashCapital.getCurrentAmount(), AccountsManager.AccountMode.DEBIT, "Equity Funding", ShopCapital.class, cashCapital.getId(), cashCapital.getIssueBankNo(), received, uk, transactionId);
            // Unlike the cash branch, this posting's reference is the capital's issue bank number
            // rather than the fixed "EQUITY CASH".
            acash.performBusiness(em);
        }
        //Post Capital to Owner Equity Accounts
        AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.OWNER_EQUITY,
                cashCapital.getCurrentAmount(), AccountsManager.AccountMode.CREDIT, "Equity Raised", ShopCapital.class, cashCapital.getId(), "EQUITY CASH", received, uk, transactionId);
        // This credit side uses the same amount and transaction id as whichever debit ran above,
        // so the two entries balance.
        acash.performBusiness(em);
    }
}
