/*
 * Read-only and counting queries over bank accounts and the payments lodged to them, each as its
 * own operation class that receives an EntityManager in performBusiness. Most queries keep only
 * active accounts and filter on the payment terminal type: TRANSFER and CHECK together form the
 * transfer group, POS and IOU stand alone. The "Top" variants cap their list at one row, and the
 * count classes count the same sets the matching list classes return. Other classes sum or list
 * PaymentTrack rows by the lodgement account number, load one account by number, or extend a query
 * result with fixed in-memory entries.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists every active account with no type filter, the same query as ListAllBankAccountsOperation.
 */
public class ListLodgementBankAccountsOperation extends AbstractReadListOperation<BankAccount> {

	@Override
	public List<BankAccount> performBusiness(EntityManager em)
			throws Exception {
		return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active")
		.setParameter("active", Boolean.TRUE)
		.getResultList();
	}

	public static final class ListBankOnlyAccountsOperation extends AbstractReadListOperation<BankAccount> {

		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			// Accounts whose accountType is null are counted as bank accounts, along with those
			// set to BANK.
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active AND (b.accountType IS NULL OR b.accountType=:tt)")
			.setParameter("tt", "BANK")
			.setParameter("active", Boolean.TRUE)
			.getResultList();
		}
	}
	
	public static final class ListBankTransferOnlyAccountsOperation extends AbstractReadListOperation<BankAccount> {
		
		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			// Both TRANSFER and CHECK terminal types count as transfer accounts, the same set used
			// by the transfer count and top-one classes.
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active AND  (b.paymentTerminalType=:tt OR b.paymentTerminalType=:tt2)")
			.setParameter("tt", "TRANSFER")
			.setParameter("tt2", "CHECK")
			.setParameter("active", Boolean.TRUE)
			.getResultList();
		}
	}

	public static final class ListBankPOSOnlyAccountsOperation extends AbstractReadListOperation<BankAccount> {


		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active AND b.paymentTerminalType=:tt")
			.setParameter("tt", "POS")
			.setParameter("active", Boolean.TRUE)
			.getResultList();
		}
	}

	public static final class ListBankTopPOSOnlyAccountsOperation extends AbstractReadListOperation<BankAccount> {


		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			// Offset 0 with max 1 returns at most one row. There is no ORDER BY, so which POS
			// account comes back follows the database's row order, and an empty list means no
			// active POS account exists.
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active AND b.paymentTerminalType=:tt")
			.setParameter("tt", "POS")
			.setParameter("active", Boolean.TRUE)
			.setFirstResult(0)
			.setMaxResults(1)
			.getResultList();
		}
	}
	public static final class ListBankTopIOUOnlyAccountsOperation extends AbstractReadListOperation<BankAccount> {
		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			// Uses the same one-row cap as the POS variant, for the IOU terminal type.
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active AND b.paymentTerminalType=:tt")
			.setParameter("tt", "IOU")
			.setParameter("active", Boolean.TRUE)
			.setFirstResult(0)
			.setMaxResults(1)
			.getResultList();
		}
	}
	
	public static final class CountBankPOSOnlyAccountsOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// A JPQL COUNT yields a Long, so the cast holds, and the count is 0 rather than null
			// when nothing matches.
			return (Long)getQuery(em, "SELECT COUNT(b.id) FROM BankAccount b WHERE b.active =:active AND b.paymentTerminalType=:tt")
					.setParameter("tt", "POS")
					.setParameter("active", Boolean.TRUE)
					.getSingleResult();
		}

	}

	public static final class CountBankTransferOnlyAccountsOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Counts the TRANSFER-or-CHECK set that ListBankTransferOnlyAccountsOperation lists,
			// so this count equals that list's size.
			return (Long)getQuery(em, "SELECT COUNT(b.id) FROM BankAccount b WHERE b.active =:active AND  (b.paymentTerminalType=:tt OR b.paymentTerminalType=:tt2)")
					.setParameter("tt", "TRANSFER")
					.setParameter("tt2", "CHECK")
					.setParameter("active", Boolean.TRUE)
					.getSingleResult();
		}

	}

	
	public static final class ListBankTopTransferOnlyAccountsOperation extends AbstractReadListOperation<BankAccount> {


		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			// Returns at most one active account from the TRANSFER-or-CHECK set.
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active AND (b.paymentTerminalType=:tt OR b.paymentTerminalType=:tt2)")
			.setParameter("tt", "TRANSFER")
			.setParameter("tt2", "CHECK")
			.setParameter("active", Boolean.TRUE)
			.setFirstResult(0)
			.setMaxResults(1)
			.getResultList();
		}
	}


	public static final class ListAllBankAccountsOperation extends AbstractReadListOperation<BankAccount> {


		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(em, "SELECT b FROM BankAccount b WHERE b.active =:active")
			.setParameter("active", Boolean.TRUE)
			.getResultList();
		}
	}

	
	public static final class ListAllBankAccountsWithInactiveOperation extends AbstractReadListOperation<BankAccount> {


		@Override
		public List<BankAccount> performBusiness(EntityManager em)
				throws Exception {
			// Unlike the other listings, inactive accounts are included.
			return getQuery(em, "SELECT b FROM BankAccount b")
			.getResultList();
		}
	}
	
    public static final class ListAllBankAccountsAndPhysicalCashOperation extends AbstractReadListOperation<BankAccount> {

        @Override
        public List<BankAccount> performBusiness(EntityManager em)
                throws Exception {
            // Inactive accounts are included here too. The two entries below are appended to this
            // result list.
            List<BankAccount> banks=getQuery(em, "SELECT b FROM BankAccount b")
            .getResultList();
            //cash at hand
            BankAccount cash=new BankAccount();
            // The cash and petty cash entries are built in memory and only added to the returned
            // list. They never reach the EntityManager, so they are not stored. Their account
            // numbers come from the ShopAccountType cash and petty cash ids.
            cash.setAccountNo(ShopAccountType.CASH_ACCOUNT.getAccountId());
            cash.setAccountName("Cash at Hand");
            cash.setAccountType("CASH");
            cash.setActive(Boolean.TRUE);
            cash.setBankCode("000");
            cash.setBankName("Cash at Hand");
            cash.setBankPOSRate(0d);
            cash.setBranchAddress("");
            cash.setCreationDate(new Date());
            cash.setHasPOSPoint(Boolean.FALSE);
            cash.setPublishOnline(Boolean.FALSE);
            cash.setOpeningBalance(0L);
            cash.setCreatedBy(null);
            banks.add(cash);
            //petty cash
            BankAccount petty=new BankAccount();
            petty.setAccountNo(ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId());
            petty.setAccountName("Petty Cash");
            petty.setAccountType("PETTY");
            petty.setActive(Boolean.TRUE);
            petty.setBankCode("000");
            petty.setBankName("Petty Cash");
            petty.setBankPOSRate(0d);
            petty.setBranchAddress("");
            petty.setCreationDate(new Date());
            petty.setHasPOSPoint(Boolean.FALSE);
            petty.setPublishOnline(Boolean.FALSE);
            petty.setOpeningBalance(0L);
            petty.setCreatedBy(null);
            banks.add(petty);
            return banks;
        }
    }
    
    public static class SumAllPaymentsPostedToBankAccount extends AbstractReadDataOperation<Long> {

        private final BankAccount acc;

        public SumAllPaymentsPostedToBankAccount(BankAccount acc){
            this.acc = acc;
        }
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // In JPQL, SUM over no rows gives null, which the next line turns into 0. Payments are
            // matched on the account number, so acc must be non-null.
            Long v= (Long) getQuery(em, "SELECT SUM(p.amountValid) FROM PaymentTrack p WHERE p.lodgmentBankId=:lid")
                    .setParameter("lid", acc.getAccountNo())
                    .getSingleResult();
            if(v==null)return 0L;
return v;
        }
        
    }
    
    public static class SumAllPaymentsPostedToBankAccountByDate extends AbstractReadDataOperation<Long> {

        private final BankAccount acc;
        private final Date start;
        private final Date end;

        public SumAllPaymentsPostedToBankAccountByDate(BankAccount acc, Date start, Date end){
            this.acc = acc;
            this.start = start;
            this.end = end;
        }
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Both bounds are inclusive, so a payment lodged exactly at end is counted. No
            // matching payment gives 0.
            Long v= (Long) getQuery(em, "SELECT SUM(p.amountValid) FROM PaymentTrack p WHERE p.lodgmentBankId=:lid AND p.lodgementTime >= :start AND p.lodgementTime <= :end")
                    .setParameter("start", start)
                    .setParameter("end", end)
                    .setParameter("lid", acc.getAccountNo())
                    .getSingleResult();
            if(v==null)return 0L;
return v;
        }
        
    }
    public static class ListAllPaymentsPostedToBankAccountByDate extends AbstractReadListOperation<PaymentTrack> {

        private final BankAccount acc;
        private final Date start;
        private final Date end;

        public ListAllPaymentsPostedToBankAccountByDate(BankAccount acc, Date start, Date end){
            this.acc = acc;
            this.start = start;
            this.end = end;
        }
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
	         // Returns the same rows the by-date sum adds up, with the same inclusive bounds and
	         // the same lodgement account number match.
	         return getQuery(em, "SELECT p FROM PaymentTrack p WHERE p.lodgmentBankId=:lid AND p.lodgementTime >= :start AND p.lodgementTime <= :end")
	                    .setParameter("start", start)
	                    .setParameter("end", end)
	                    .setParameter("lid", acc.getAccountNo())
	                    .getResultList();
		}
        
    }
    
    public static final class ListBankNamesOperation extends SimpleSearchOperation {

		public ListBankNamesOperation(String search) {
			super(search);
		}

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
		    // Names come from every active account, so two accounts at one bank give that name
		    // twice.
		    List<String> bnames=getQuery(em, "SELECT b.bankName FROM BankAccount b WHERE b.active =:active")
		    .setParameter("active", Boolean.TRUE)
		    .getResultList();
		    // With fewer than ten names, seven fixed names are appended. For example, 3 account
		    // names give a list of 10, and a fixed name already in the list then appears twice.
		    if(bnames.size()<10){
		        bnames.add("Ecobank PLC");
		        bnames.add("Access Bank PLC");
		        bnames.add("Zenith Bank PLC");
		        bnames.add("GTBank PLC");
		        bnames.add("First Bank PLC");
		        bnames.add("UBA PLC");
		        bnames.add("Diamond Bank PLC");
		    }
		    return bnames;
		}

    }
    
    public static final class LoadBankByAccountNumberOperation extends AbstractReadDataOperation<BankAccount> {

		private String accountNo;
		public LoadBankByAccountNumberOperation(String accountNo) {
			this.accountNo=accountNo;
		}

		@Override
		public BankAccount performBusiness(EntityManager em) throws Exception {
		    try {
                // Any exception, including no match or more than one account with this number, is
                // caught and reported as null.
                return (BankAccount)getQuery(em, "SELECT b FROM BankAccount b WHERE b.accountNo =:accountNo")
		        .setParameter("accountNo", accountNo)
		        .getSingleResult();
            } catch (Exception e) {
                return null;
            }
		}

    }
}
