package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostDynamicExtraIncomeLineOperation;

import ha.lang.L;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Money-moving write operations. Each posts debit and credit entries through
 * AccountsPostingOperation, and every entry in one run shares a single transaction id, either
 * generated in the run or passed in by the caller.
 */
public class AccountsManager {
    /**
     * In the postings below, DEBIT adds to an account and CREDIT draws from it, matching the step
     * comments such as "reduce cash from the bank".
     */
    public enum AccountMode {
        DEBIT,
        CREDIT
    }

    public static final class ConvertPettyCashToPOSAccount extends
		AbstractWriteDataOperation {

	    private BankAccount account;
	    private Long cashAmount;
	    private Date collectDate;
	    private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;

	    public ConvertPettyCashToPOSAccount(BankAccount account, String remarks,
				Long cashAmount, Date collectDate,
				UserKeys sourceUser, UserKeys destinationUser) {
			super();
			this.account = account;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.sourceUser = sourceUser;
			this.destinationUser = destinationUser;
	    }

	    @Override
	    public void performBusiness(EntityManager em) throws Exception {

		    //create a transaction for all that follows
		    String transactionId = CommonRandomNoUtils.generateKey(14); 

		    // em.find returns managed copies of the users. It returns null for an unknown id,
		    // which makes the destination's getId() call below throw before the second posting.
		    UserKeys msourceUser = em.find(UserKeys.class, sourceUser.getId());
		    UserKeys mdestinationUser = em.find(UserKeys.class, destinationUser.getId());

		    
		    // The POS bank account is debited and the destination user's petty cash is credited.
		    // Both entries carry the same amount and transactionId, which ties them together.
		    AccountsPostingOperation acash1 = new AccountsPostingOperation(
			    ShopAccountType.POS_ACCOUNT, cashAmount,
			    AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), 
			    account.getAccountNo(), collectDate, msourceUser, transactionId);

		    acash1.performBusiness(em);
		    
		    AccountsPostingOperation acasht = new AccountsPostingOperation(
			    ShopAccountType.PETTY_CASH_ACCOUNT, cashAmount,
			    AccountMode.CREDIT, L.say("POS Transfer #1",account.getAccountNo()), UserKeys.class, 
			    mdestinationUser.getId(), "", collectDate, mdestinationUser, transactionId);

		    acasht.performBusiness(em);

		    
	    }
    }

    public static final class ConvertPOSAccountToPOSAccount extends
		AbstractWriteDataOperation {

	    private BankAccount bankFromaccount;
	    private BankAccount bankToaccount;
	    private Long cashAmount;
	    private Date collectDate;
	    private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;

	    public ConvertPOSAccountToPOSAccount(BankAccount bankFromaccount, BankAccount bankToaccount, String remarks,
				Long cashAmount, Date collectDate,
				UserKeys sourceUser, UserKeys destinationUser) {
			super();
			this.bankFromaccount = bankFromaccount;
			this.bankToaccount = bankToaccount;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.sourceUser = sourceUser;
			this.destinationUser = destinationUser;
	    }

	    @Override
	    public void performBusiness(EntityManager em) throws Exception {

		    //create a transaction for all that follows
		    String transactionId = CommonRandomNoUtils.generateKey(14); 

		    UserKeys msourceUser = em.find(UserKeys.class, sourceUser.getId());
		    UserKeys mdestinationUser = em.find(UserKeys.class, destinationUser.getId());

		    
		    // The from-account is credited and the to-account is debited with the same amount and
		    // transactionId. For example, 3000 leaves bankFromaccount and 3000 arrives in
		    // bankToaccount.
		    AccountsPostingOperation acash1 = new AccountsPostingOperation(
			    ShopAccountType.POS_ACCOUNT, cashAmount,
			    AccountMode.CREDIT, remarks, BankAccount.class, bankFromaccount.getId(), 
			    bankFromaccount.getAccountNo(), collectDate, msourceUser, transactionId);

		    acash1.performBusiness(em);
		    
		    AccountsPostingOperation acash2 = new AccountsPostingOperation(
			    ShopAccountType.POS_ACCOUNT, cashAmount,
			    AccountMode.DEBIT, remarks, BankAccount.class, bankToaccount.getId(), 
			    bankToaccount.getAccountNo(), collectDate, mdestinationUser, transactionId);

		    acash2.performBusiness(em);
		    
	    }
    }

    public static final class ConvertPettyCashAccountToPettyCashAccount extends
		AbstractWriteDataOperation {

	    private Long cashAmount;
	    private Date collectDate;
	    private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private UserKeys postedBy;

	    public ConvertPettyCashAccountToPettyCashAccount(UserKeys sourceUser, UserKeys destinationUser,
		 String remarks, Long cashAmount, Date collectDate,
		 UserKeys postedBy) {
			super();
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.sourceUser = sourceUser;
			this.destinationUser = destinationUser;
			this.postedBy = postedBy;
	    }

	    @Override
	    public void performBusiness(EntityManager em) throws Exception {

		    //create a transaction for all that follows
		    String transactionId = CommonRandomNoUtils.generateKey(14); 

		    UserKeys msourceUser = em.find(UserKeys.class, sourceUser.getId());
		    UserKeys mdestinationUser = em.find(UserKeys.class, destinationUser.getId());

		    // Both legs use the source user's staff id as the reference, so the destination's
		    // entry points back to where the cash came from.
		    AccountsPostingOperation acash1 = new AccountsPostingOperation(
			    ShopAccountType.PETTY_CASH_ACCOUNT, cashAmount,
			    AccountMode.CREDIT, remarks, UserKeys.class, 
			    msourceUser.getId(), msourceUser.getStaffId(), collectDate, 
			    msourceUser, transactionId, postedBy);

		    acash1.performBusiness(em);
		    
		    AccountsPostingOperation acash2 = new AccountsPostingOperation(
			    ShopAccountType.PETTY_CASH_ACCOUNT, cashAmount,
			    AccountMode.DEBIT, remarks, UserKeys.class, 
			    mdestinationUser.getId(), msourceUser.getStaffId(), collectDate, 
			    mdestinationUser, transactionId, postedBy);

		    acash2.performBusiness(em);

		    
	    }
    }

    public static final class ConvertBankMoneyToPettyCash extends
		AbstractWriteDataOperation {

	    private BankAccount account;
	    private Long cashAmount;
	    private Date collectDate;
	    private UserKeys ukey;
		private String remarks;
		private UserKeys pettyuser;

	    public ConvertBankMoneyToPettyCash(BankAccount account, String remarks,
				Long cashAmount, Date collectDate,UserKeys ukey, UserKeys pettyuser) {
			super();
			this.account = account;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.ukey = ukey;
			this.pettyuser = pettyuser;
	    }

	    @Override
	    public void performBusiness(EntityManager em) throws Exception {

		    //create a transaction for all that follows
		    String transactionId = CommonRandomNoUtils.generateKey(14); 

		    // Four entries pass the amount through the cash account. For example, with 5000 the
		    // bank goes down 5000, cash goes up 5000 and then down 5000 (net 0), and petty cash
		    // goes up 5000.
		    UserKeys muser = em.find(UserKeys.class, ukey.getId());
		    UserKeys mpettyuser = em.find(UserKeys.class, pettyuser.getId());
		    
		    //1st we reduce cash from the bank
		    AccountsPostingOperation acash1 = new AccountsPostingOperation(
			    ShopAccountType.BANK_ACCOUNT, cashAmount,
			    AccountMode.CREDIT, remarks, BankAccount.class,
			    account.getId(), account.getAccountNo(), collectDate, ukey, transactionId);

		    acash1.performBusiness(em);
		    
		    //2nd we add same money to the cash account
		    AccountsPostingOperation acash2 = new AccountsPostingOperation(
			    ShopAccountType.CASH_ACCOUNT, cashAmount, AccountMode.DEBIT,
			    remarks, BankAccount.class, account.getId(), 
			    account.getAccountNo(), collectDate, ukey, transactionId);

		    acash2.performBusiness(em);
		    
		    //3rd we add this cash to the petty cash
		    AccountsPostingOperation acasht = new AccountsPostingOperation(
			    ShopAccountType.PETTY_CASH_ACCOUNT, cashAmount,
			    AccountMode.DEBIT, L.say("POSTED FROM BANK #1",account.getAccountNo()), UserKeys.class, 
			    mpettyuser.getId(), "", collectDate, mpettyuser, transactionId);

		    // This entry must follow the cash debit above; the next credit offsets that debit,
		    // leaving the cash account unchanged overall.
		    acasht.performBusiness(em);
		    
		    //4th we reduce cash from the cash account once more
		    AccountsPostingOperation acashcv = new AccountsPostingOperation(
			    ShopAccountType.CASH_ACCOUNT, cashAmount, AccountMode.CREDIT,
			    L.say("POSTED FROM BANK #1",account.getAccountNo()), UserKeys.class, 
			    mpettyuser.getId(), "", collectDate, mpettyuser, transactionId);

		    acashcv.performBusiness(em);
		    
	    }
    }

	/**
	 * Simply converts cash to petty cash thats all 
	 * **/
    public static final class MoveCashToPettyCash extends
	    AbstractWriteDataOperation {

	    private UserKeys user;
	    private Long amountToConvert;
	    private Date convertTime;

	    public MoveCashToPettyCash(UserKeys user, Long amountToConvert,
			Date convertTime) {
		super();
		this.user = user;
		this.amountToConvert = amountToConvert;
		this.convertTime = convertTime;
	    }

	    @Override
	    public void performBusiness(EntityManager em) throws Exception {

		    //create a transaction for all that follows
		    String transactionId = CommonRandomNoUtils.generateKey(14); 

		    // The petty cash debit and the cash credit use the same amount. For example,
		    // converting 2000 adds 2000 to petty cash and takes 2000 from cash.
		    UserKeys muser = em.find(UserKeys.class, user.getId());
		    
		    //1st we add this cash to the petty cash
		    AccountsPostingOperation acasht = new AccountsPostingOperation(
			    ShopAccountType.PETTY_CASH_ACCOUNT, amountToConvert,
			    AccountMode.DEBIT, "Added To Petty Cash From Cash", UserKeys.class, 
			    muser.getId(), "", convertTime, user, transactionId);

		    acasht.performBusiness(em);
		    
		    //2nd we reduce from the cash account
		    AccountsPostingOperation acash2 = new AccountsPostingOperation(
			    ShopAccountType.CASH_ACCOUNT, amountToConvert, AccountMode.CREDIT,
			    "Added To Petty Cash From Cash", UserKeys.class, muser.getId(), 
			    "", convertTime, user, transactionId);

		    acash2.performBusiness(em);

	    }
    }
    public static final class GiveCashToAnotherStaff extends
	    AbstractWriteDataOperation {
        private UserKeys giver;
        private UserKeys taker;
		/**
		 * Unlike the other fields, this one is public and can be changed after construction,
		 * before performBusiness runs.
		 */
		public Long cashTransferred;
        private Date collectDate;
        private String remarks;

        public GiveCashToAnotherStaff(UserKeys giver, UserKeys taker, Long cashTransferred, Date date, String remarks) {
            this.giver = giver;
            this.taker = taker;
            this.cashTransferred = cashTransferred;
            this.collectDate = date;
            this.remarks = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

		    //create a transaction for all that follows
		    String transactionId = CommonRandomNoUtils.generateKey(14); 

//reduce cash of giver
		    AccountsPostingOperation acash2 = new AccountsPostingOperation(
			    ShopAccountType.CASH_ACCOUNT, cashTransferred, AccountMode.CREDIT,
			    remarks, UserKeys.class, giver.getId(), taker.getStaffId(), collectDate,
			     giver, transactionId);

		    // The giver's cash is credited, with the taker's staff id as the reference. Giver and
		    // taker are used as passed in, not reloaded through em.find.
		    acash2.performBusiness(em);
        
		//add cash to taker
        AccountsPostingOperation acash3 = new AccountsPostingOperation(
                ShopAccountType.CASH_ACCOUNT, cashTransferred, AccountMode.DEBIT,
                remarks, UserKeys.class, giver.getId(), giver.getStaffId(), collectDate,
                 taker, transactionId);

        // The matching debit carries the giver's staff id as the reference, so each leg names the
        // other party.
        acash3.performBusiness(em);

        }
    }

	/**
	 * used to post opening cash to a staff petty cash account
	 *
**/
    public static final class PostOpeningCashOperation extends AbstractWriteDataOperation {

	private Long castToPostToPettyCash;
	private UserKeys poster;
	private UserKeys account;
	private BankAccount openCashSource;
	private String transactionId;
	private Date postDate;
	private String checkReference;

	

	public PostOpeningCashOperation(Long castToPostToPettyCash,
			UserKeys poster, UserKeys staffAccount, BankAccount openCashSource, String transactionId, Date postDate, String checkReference) {
		super();
		this.castToPostToPettyCash = castToPostToPettyCash;
		this.poster = poster;
		this.account = staffAccount;
		this.openCashSource = openCashSource;
		this.transactionId = transactionId;
		this.postDate = postDate;
		this.checkReference = checkReference;
	}


	/**
	 * This is the same as the constructor above with checkReference set to "", so the remarks end
	 * in "Ref: " with nothing after it.
	 */
	public PostOpeningCashOperation(Long castToPostToPettyCash,
			UserKeys poster, UserKeys staffAccount, BankAccount openCashSource, String transactionId, Date postDate) {
		super();
		this.castToPostToPettyCash = castToPostToPettyCash;
		this.poster = poster;
		this.account = staffAccount;
		this.openCashSource = openCashSource;
		this.transactionId = transactionId;
		this.postDate = postDate;
		this.checkReference = "";
	}




	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    // Only a positive amount posts anything, so zero or a negative amount leaves the ledger
	    // untouched. A null amount fails on unboxing here.
	    if(castToPostToPettyCash > 0) {


			// A null source means the opening cash comes out of the cash account; otherwise it
			// comes out of the given bank account. Both branches debit the staff's petty cash
			// first.
			if(openCashSource == null) {
				//we are tranferring opening balance

			    AccountsPostingOperation acasht = new AccountsPostingOperation(
			    		ShopAccountType.PETTY_CASH_ACCOUNT, castToPostToPettyCash, 
			    		AccountMode.DEBIT, "Balance trf. to "+account.getFullname() +";Ref: " + checkReference, UserKeys.class, 
			    		account.getId(), checkReference, postDate, account, transactionId);
	
			    acasht.performBusiness(em);

		    //1. reduce from cash account
			    AccountsPostingOperation acash2 = new AccountsPostingOperation(
			    	ShopAccountType.CASH_ACCOUNT, castToPostToPettyCash, AccountMode.CREDIT
			    	, "Opening Balance trf. to "+ account.getFullname(), UserKeys.class, account.getId(), 
			    	checkReference, postDate, poster, transactionId);
	
			    acash2.performBusiness(em);

			} else {
				//we are tranferring opening balance from a bank account
			    AccountsPostingOperation acasht = new AccountsPostingOperation(
			    		ShopAccountType.PETTY_CASH_ACCOUNT, castToPostToPettyCash, 
			    		AccountMode.DEBIT, "Balance trf. to "+account.getFullname() + ";Ref: " + checkReference, UserKeys.class, 
			    		account.getId(), checkReference, postDate, account, transactionId);
	
			    acasht.performBusiness(em);

	
		    //1. reduce from bank account
			    AccountsPostingOperation acash1 = new AccountsPostingOperation(
			    	ShopAccountType.BANK_ACCOUNT, castToPostToPettyCash, AccountMode.CREDIT
			    	, "Balance trf. to "+ account.getFullname()+ ";Ref: " + checkReference, 
			    	BankAccount.class, openCashSource.getId(),
			    	openCashSource.getAccountNo(), postDate, poster, transactionId);
	
			    acash1.performBusiness(em);

			}

		  
	    }
	}
}
	/**
	 * used to close pos account
	 *
**/
    public static final class PostPOSSweepOperation extends AbstractWriteDataOperation {

    private final Long cashToReturnToAdmin;
    private final UserKeys destinationStaffAcc;
    private final UserKeys sourceStaffAcc;

    private final UserKeys postingStaff;
    private final Long cashToBankDeposit;
    private final BankAccount depositAccount;
    private final Long cashForMiscExpenses;
    private final String expensesRems;
    private final Date collectDate;
    private final String transactionId;
	private final String shortOption;
	private ShopAccountType tocash;
	private PostDynamicExtraIncomeLineOperation extraLine;
	private CreateOfficeExpenseOperation createExpense;
	public PostPOSSweepOperation(Long cashToReturnToAdmin, UserKeys destinationStaffAcc, UserKeys postingStaff,
			Long cashToBankDeposit, BankAccount depositAccount, Long cashForMiscExpenses,
			String expensesRems, Date collectDate, String transactionId, String shortOption) {
		super();
		this.cashToReturnToAdmin = cashToReturnToAdmin;
		this.destinationStaffAcc = destinationStaffAcc;
		// This constructor uses the destination staff as the source as well, so the sweep credits
		// and debits the same staff.
		this.sourceStaffAcc = destinationStaffAcc;
		this.postingStaff = postingStaff;
		this.cashToBankDeposit = cashToBankDeposit;
		this.depositAccount = depositAccount;
		this.cashForMiscExpenses = cashForMiscExpenses;
		this.expensesRems = expensesRems;
		this.collectDate = collectDate;
		this.transactionId = transactionId;
		this.shortOption = shortOption;
	}


    public PostPOSSweepOperation(UserKeys postingStaff,
        Long cashToBankDeposit, BankAccount depositAccount, 
        Date collectDate, String transactionId, String shortOption) {
        super();
        // With the return and expense amounts fixed at zero, only the bank deposit part of
        // performBusiness can post anything.
        this.cashToReturnToAdmin = 0L;
        this.destinationStaffAcc = postingStaff;
        this.sourceStaffAcc = postingStaff;
        this.postingStaff = postingStaff;
        this.cashToBankDeposit = cashToBankDeposit;
        this.depositAccount = depositAccount;
        this.cashForMiscExpenses = 0L;
        this.collectDate = collectDate;
        this.transactionId = transactionId;
        this.expensesRems = L.say("Shortages from cashier POS",  "");
        this.shortOption = shortOption;
    }


	public PostPOSSweepOperation(ShopAccountType tocash,Long cashToReturnToAdmin, UserKeys destinationStaffAcc,
		UserKeys postingStaff, UserKeys sourceStaffAcc, 
		Date collectDate, String transactionId, BankAccount account, String shortOption, PostDynamicExtraIncomeLineOperation extraLine, CreateOfficeExpenseOperation createExpense) {
			super();
			this.tocash = tocash;
			this.cashToReturnToAdmin = cashToReturnToAdmin;
			this.destinationStaffAcc = destinationStaffAcc;
			this.postingStaff = postingStaff;
			this.sourceStaffAcc = sourceStaffAcc;
			// With the bank deposit fixed at zero, only the return-to-admin sweep and the optional
			// extra line and expense run.
			this.cashToBankDeposit = 0L;
			this.depositAccount = account;
			this.cashForMiscExpenses = 0L;
			this.expensesRems = L.say("Shortages from cashier POS", "");
			this.collectDate = collectDate;
			this.transactionId = transactionId;
			this.shortOption = shortOption;
			this.extraLine = extraLine;
			this.createExpense = createExpense;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {

		// The extra income line and the office expense run first, on the same EntityManager,
		// before any sweep entry is posted.
		if(extraLine != null) {
			extraLine.performBusiness(em);
		}

		if(createExpense != null) {
			createExpense.performBusiness(em);
		}

		// This is diagnostic output to standard out only; it has no effect on the postings.
		System.out.println("Posting: " + cashToReturnToAdmin);
		System.out.println("Posting collectDate: " + collectDate);
		System.out.println("Posting tocash: " + tocash);
		System.out.println("Posting depositAccount: " + depositAccount);
		System.out.println("Posting cashToBankDeposit: " + cashToBankDeposit);

		    
		if(cashToReturnToAdmin > 0) {

			//draw all from the pos account

			AccountsPostingOperation acash1 = new AccountsPostingOperation(
			ShopAccountType.POS_ACCOUNT, cashToReturnToAdmin, AccountMode.CREDIT,
			"POS payments closed", UserKeys.class, sourceStaffAcc.getId(), 
			depositAccount.getAccountNo(), collectDate,
			sourceStaffAcc, transactionId);

			acash1.performBusiness(em);

			// tocash is assigned only by the eleven-argument constructor and picks the account
			// that receives the swept amount. For any value other than POS_ACCOUNT or
			// BANK_ACCOUNT, only the POS credit above is posted.
			switch (tocash) {

				case POS_ACCOUNT:

				AccountsPostingOperation acash2 = new AccountsPostingOperation(
					ShopAccountType.POS_ACCOUNT, cashToReturnToAdmin, AccountMode.DEBIT,
					"POS payments collected", UserKeys.class,  sourceStaffAcc.getId(), sourceStaffAcc.getStaffId(),
					collectDate, destinationStaffAcc, transactionId);

			acash2.performBusiness(em);

			break;
				

				case BANK_ACCOUNT:
				
					if(depositAccount == null) {
						// This rolls back the surrounding transaction before throwing, so the POS
						// credit already posted and any extra income line or expense posted
						// earlier are discarded and not left one-sided.
						em.getTransaction().rollback();
						throw new Exception("No bank account selected");
					}

				AccountsPostingOperation acash5 = new AccountsPostingOperation(
					ShopAccountType.BANK_ACCOUNT, cashToReturnToAdmin, AccountMode.DEBIT,
					"POS payments collected", UserKeys.class, sourceStaffAcc.getId(), depositAccount.getAccountNo(),
					collectDate, destinationStaffAcc, transactionId);

			acash5.performBusiness(em);

			break;

			
				default:
			break;

			}

		}

		if(cashToBankDeposit > 0) {
			if(depositAccount == null) {
			// This throws without the explicit rollback used in the BANK_ACCOUNT branch above.
			throw new Exception("No bank account selected");
			}

			AccountsPostingOperation acash1 = new AccountsPostingOperation(
			ShopAccountType.BANK_ACCOUNT, cashToBankDeposit, AccountMode.DEBIT,
			"Cash deposited to bank", BankAccount.class, 
			depositAccount.getId(), depositAccount.getAccountNo(), 
			collectDate, postingStaff, transactionId);

			acash1.performBusiness(em);

		}

		    
	}
	}
}
