package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Write operations that book supplier payments, deposits, opening balances and stock arrivals as
 * paired debit and credit postings through AccountsPostingOperation.
 */
public class AccountsManager {
	
	/**
	 * Direction of a single posting. Each operation below pairs one DEBIT with one CREDIT of the
	 * same amount.
	 */
	public static enum AccountMode {
		DEBIT, CREDIT
	}
	
	/**
	 * Pays a supplier from cash or bank and reduces the payable owed to that supplier.
	 */
	public static final class PostPaymentToSupplierOperation extends AbstractWriteDataOperation {
		private Supplier supplier;
		private UserKeys userKey;
		private Long amount;
		private Date expenseTime;
		private BankAccount acc;

		public PostPaymentToSupplierOperation(Long amount, BankAccount acc, Date expenseTime, 
				Supplier supplier, UserKeys userKey) {
			this.amount = amount;
			this.expenseTime = expenseTime;
			this.supplier = supplier;
			this.userKey = userKey;
			this.acc = acc;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Every leg of this payment shares one transaction id. It depends only on the supplier
			// id, so all payments to the same supplier carry the same id.
			String transactionId = "2001-" + supplier.getId();
			
			ExpenseIssueType expType;
			// A null account means cash; any account given means bank. Exactly one of the two
			// branches below runs.
			if(acc == null) {
				expType = ExpenseIssueType.CASH;
			}else {
				expType = ExpenseIssueType.BANK;
			}
			
			String remark = L.say("Supplies payment for payables", new String[] {supplier.getBusinessName()});

			if (expType == ExpenseIssueType.CASH) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, 
						amount, AccountMode.CREDIT, remark,
						Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
						expenseTime, userKey, transactionId);
				posting.performBusiness(em);
			}

			if (expType == ExpenseIssueType.BANK) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, 
						amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), acc.getAccountNo(), expenseTime, 
						userKey, transactionId);
				posting.performBusiness(em);
			}

			// The cash or bank credit and this payable debit use the same amount and transaction
			// id, so the entry balances.
			AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, 
					amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
					expenseTime, userKey, transactionId);
			payablePosting.performBusiness(em);

		}
	}
	
	// Posts opening accounts payable to ledger
	public static final class PostOpeningAccountForSupplierOperation extends AbstractWriteDataOperation {
		private Supplier supplier;
		private UserKeys userKey;
		private Long amount;
		private Date openingDate;

		public PostOpeningAccountForSupplierOperation(Long amount,
				Date openingDate, Supplier supplier, UserKeys userKey) {
			this.supplier = supplier;
			this.userKey = userKey;
			this.amount =amount;
			this.openingDate = openingDate;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// This id uses the store account number, unlike the payment operation above, which
			// uses the supplier id.
			String transactionId =  "2001-" + supplier.getStoreAccountNo();
			
			// The opening balance is booked as a payable credit against ADJUST_INVENTORY. It is
			// not booked against INVENTORY_ACCOUNT.
			AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, 
					amount, AccountMode.CREDIT, L.say("Payable from ext. audit", 
							new String[] {""}), Supplier.class, 
							supplier.getId(), supplier.getStoreAccountNo(), openingDate, userKey, transactionId);
			payablePosting.performBusiness(em);
			
			AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY, 
					amount, AccountMode.DEBIT, L.say("Payable from ext. audit", 
							new String[] {""}), Supplier.class, 
							supplier.getId(), supplier.getStoreAccountNo(), openingDate, userKey, transactionId);
			inventoryPosting.performBusiness(em);
			

		}
	}

	
	// Posts payment to any supplier to accounts
	public static final class PostPaymentToSupplierWalletOperation extends AbstractWriteDataOperation {
		private Supplier supplier;
		private UserKeys userKey;
		private Long amount;
		private Date expenseTime;
		private BankAccount acc;

		public PostPaymentToSupplierWalletOperation(Long amount, BankAccount acc, 
				Date expenseTime, Supplier supplier, UserKeys userKey) {
			this.amount = amount;
			this.expenseTime = expenseTime;
			this.supplier = supplier;
			this.userKey = userKey;
			this.acc = acc;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = "6001-" + supplier.getStoreAccountNo();
			ExpenseIssueType expType;
			if(acc == null) {
				expType = ExpenseIssueType.CASH;
			}else {
				expType = ExpenseIssueType.BANK;
			}
			
			String remark = L.say("#1 Unsupplied Stock Deposit", new String[] {supplier.getBusinessName()});
				
			if (expType == ExpenseIssueType.CASH) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, 
						amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), 
						supplier.getStoreAccountNo(), expenseTime, userKey, transactionId);
				posting.performBusiness(em);
			}

			if (expType == ExpenseIssueType.BANK) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, 
						amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), acc.getAccountNo(), expenseTime, 
						userKey, transactionId);
				posting.performBusiness(em);
			}

			// The deposit is debited to SUPPLIES_RECEIVABLE, not to the payable, so it is held as
			// owed back by the supplier until supplies are paid from it.
			AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.SUPPLIES_RECEIVABLE, 
					amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
					expenseTime, userKey, transactionId);
			payablePosting.performBusiness(em);

		}
	}
	
	
	// Posts payment to any supply
	public static final class PostPaymentToStoreSupplyFromWalletOperation extends AbstractWriteDataOperation {
		private StoreSupply purchaseOrder;
		private UserKeys userKey;
		private Long amount;
		private Date expenseTime;
		private ExpenseIssueType expType;
		private BankAccount acc;
		private final String curr;
		private final Float exchRate;

		public PostPaymentToStoreSupplyFromWalletOperation(Long amount, Date expenseTime, 
				StoreSupply supplier, UserKeys userKey, String curr, Float exchRate) {
			this.amount = amount;
			this.expenseTime = expenseTime;
			this.purchaseOrder = supplier;
			this.userKey = userKey;
			this.acc = null;
			this.curr = curr;
			this.exchRate = exchRate;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = purchaseOrder.getSupplyReference();
			
			Supplier supplier = purchaseOrder.getSupplier();
			// The expense is marked ACCRUAL. The money comes from the supplier's deposit:
			// SUPPLIES_RECEIVABLE is credited and ACCOUNT_PAYABLE debited, with no cash or bank
			// posting.
			expType = ExpenseIssueType.ACCRUAL;
			
			// The total paid on the purchase order rises by the payment before any posting. A null
			// total throws NullPointerException when unboxed.
			purchaseOrder.setTotalPaidAmount(purchaseOrder.getTotalPaidAmount() + amount);
			em.merge(purchaseOrder);
			
			String remark = L.say("Pmt. for Supplies  from (#1)", new String[] {supplier.getBusinessName()});
			
			ShopExpense expense = new ShopExpense();
			expense.setAmount(amount);
			expense.setCurrency(curr);
			expense.setExchRates(exchRate);
			expense.setExpIssueType(expType);
			expense.setDescription(L.say("PMT. To #1 for Invoice #2 #3", new String[] {supplier.getBusinessName(), purchaseOrder.getSupplyBatchNo(), purchaseOrder.getSupplyNo()}));
			expense.setClassOfExpense("SUPPLIES");
			if(acc != null) {
				expense.setBankAccNo(acc.getAccountNo());
			}
			expense.setTracingId(transactionId);
			expense.setTypeOfExpense("SUPPLIES");
			expense.setCustomerId(supplier.getStoreAccountNo());
			expense.setPostedDate(expenseTime);			
			expense.setExpenseTime(expenseTime);
			
			if(acc != null) {
				expense.setBankAccNo(acc.getAccountNo());
				expense.setBankAccountNo(acc.getAccountNo());
				expense.setBankName(acc.getBankName());
				expense.setBankSortCode(acc.getBankCode());
			}
			
			expense.setExpenseDate(expenseTime);
			expense.setVoucherReference(transactionId);
			expense.setPayableFor(ShopAccountType.ACCOUNT_PAYABLE);
			
			em.persist(expense);
			
			// The expense is managed after persist, so these two values are still written, at the
			// latest by the flush below.
			expense.setPostedBy(userKey);
			expense.setVendor(supplier);				
						
			AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.SUPPLIES_RECEIVABLE, 
					amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
					expenseTime, userKey, transactionId);
			posting.performBusiness(em);
			
			AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, 
					amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
					expenseTime, userKey, transactionId);
			payablePosting.performBusiness(em);
			
			// Flushing here makes the expense insert and the purchase order update reach the
			// database inside this operation, so constraint errors surface now.
			em.flush();

		}
	}
	
	
	// Reverses payment to any supplier for store
	public static final class RevertPaymentToStoreSupplyOperation extends AbstractWriteDataOperation {
		private ShopExpense expense;
		private UserKeys userKey;
		

		public RevertPaymentToStoreSupplyOperation(ShopExpense expense, UserKeys userKey) {
			this.expense = expense;
			this.userKey = userKey;
			
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			
			// The expense is reloaded so that em.remove gets a managed instance. An unknown id
			// makes find return null and the next line throws.
			ShopExpense mexp = em.find(ShopExpense.class, expense.getId());		
			
			ExpenseIssueType expType = mexp.getExpIssueType();	
			String bankAcc = mexp.getBankAccNo();
			String transactionId = expense.getVoucherReference();
			
			Supplier supplier = mexp.getVendor();
			// getSingleResult throws unless exactly one supply has this reference. The voucher
			// reference of the expense must therefore equal the supply reference, as the posting
			// operations set it.
			StoreSupply supply = (StoreSupply)this.getQuery(em, "SELECT d FROM StoreSupply d WHERE d.supplyReference=:tid")
							.setParameter("tid", transactionId).getSingleResult();				
			
			Long amount = mexp.getAmount();
			
			// The supply came from a query, so it is managed and the reduced total is saved
			// without a merge.
			supply.setTotalPaidAmount(supply.getTotalPaidAmount() - amount);
			
			em.remove(mexp);
			String remark = L.say("Pmt. reversal  (#1)", new String[] {supplier.getBusinessName()});

			
			// Each reversal leg uses the opposite mode of the original payment. It is dated now,
			// not at the original expense time.
			if (expType == ExpenseIssueType.CASH) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, 
						amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
						new Date(), userKey, transactionId);
				posting.performBusiness(em);
			}

			if (expType == ExpenseIssueType.BANK) {
				// The bank is looked up again by the account number stored on the expense.
				BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankAcc).performBusiness(em);
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, 
						amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), acc.getAccountNo(), new Date(), 
						userKey, transactionId);
				posting.performBusiness(em);
			}
			
			if(expType == ExpenseIssueType.WALLET) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.SUPPLIES_RECEIVABLE, 
						amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
						new Date(), userKey, transactionId);
				posting.performBusiness(em);
			}

			// Crediting the payable restores the amount the payment had debited, so the supplier
			// is owed it again.
			AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, 
					amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
					new Date(), userKey, transactionId);
			payablePosting.performBusiness(em);
			em.flush();

		}
	}	
	

	// Posts payment to any supplier for store
	public static final class PostPaymentToStoreSupplyOperation extends AbstractWriteDataOperation {
		private StoreSupply purchaseOrder;
		private UserKeys userKey;
		private Long amount;
		private Date expenseTime;
		private ExpenseIssueType expType;
		private BankAccount bankAccount;
		private final String curr;
		private final Float exchRate;

		public PostPaymentToStoreSupplyOperation(ExpenseIssueType expType, Long amount, BankAccount acc, 
				Date expenseTime, StoreSupply supplier, UserKeys userKey, String curr, Float exchRate) {
			this.amount = amount;
			this.expenseTime = expenseTime;
			this.purchaseOrder = supplier;
			this.expType = expType;
			this.userKey = userKey;
			this.bankAccount = acc;
			this.curr = curr;
			this.exchRate = exchRate;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// BANK needs an account because the bank leg below reads bankAccount.getAccountNo().
			if(expType == null)	throw new Exception("No accounts type chosen for expense");
			if(expType == ExpenseIssueType.BANK && bankAccount == null)
				throw new Exception("No accounts type chosen for expense");
			
			
			String transactionId = purchaseOrder.getSupplyReference();
			
			Supplier supplier = purchaseOrder.getSupplier();
			
			
			purchaseOrder.setTotalPaidAmount(purchaseOrder.getTotalPaidAmount() + amount);
			em.merge(purchaseOrder);
			
			String remark = L.say("Pmt. for Supplies  from (#1)", new String[] {supplier.getBusinessName()});
			
			ShopExpense expense = new ShopExpense();
			expense.setAmount(amount);
			expense.setCurrency(curr);
			expense.setExchRates(exchRate);
			expense.setExpIssueType(expType);
			expense.setDescription(L.say("PMT. To #1 for Invoice #2 #3", new String[] {supplier.getBusinessName(), purchaseOrder.getSupplyBatchNo(), purchaseOrder.getSupplyNo()}));
			expense.setClassOfExpense("SUPPLIES");
			if(bankAccount != null) {
				expense.setBankAccNo(bankAccount.getAccountNo());
				expense.setBankAccNo(bankAccount.getAccountNo());
				expense.setBankAccountNo(bankAccount.getAccountNo());
				expense.setBankName(bankAccount.getBankName());
				expense.setBankSortCode(bankAccount.getBankCode());
			}
			expense.setTracingId(transactionId);
			expense.setTypeOfExpense("SUPPLIES");
			expense.setCustomerId(supplier.getStoreAccountNo());
			expense.setPostedDate(expenseTime);			
			expense.setExpenseTime(expenseTime);
			expense.setExpenseDate(expenseTime);
			expense.setVoucherReference(transactionId);
			expense.setPayableFor(ShopAccountType.ACCOUNT_PAYABLE);
			
			em.persist(expense);
			
			expense.setPostedBy(userKey);
			expense.setVendor(supplier);	
			
			
			if (expType == ExpenseIssueType.BANK) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, 
						amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), bankAccount.getAccountNo(), 
						expenseTime, userKey, transactionId);
				posting.performBusiness(em);
			}
			
			if (expType == ExpenseIssueType.CASH) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, 
						amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
						expenseTime, userKey, transactionId);
				posting.performBusiness(em);
			}
			
			// WALLET spends a prior deposit recorded by PostPaymentToSupplierWalletOperation. Any
			// other issue type gets no credit leg here; only the payable debit below is posted.
			if (expType == ExpenseIssueType.WALLET) {
				AccountsPostingOperation posting = new AccountsPostingOperation(ShopAccountType.SUPPLIES_RECEIVABLE, 
						amount, AccountMode.CREDIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
						expenseTime, userKey, transactionId);
				posting.performBusiness(em);
			}
			

			AccountsPostingOperation payablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, 
					amount, AccountMode.DEBIT, remark, Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), 
					expenseTime, userKey, transactionId);
			payablePosting.performBusiness(em);
			em.flush();

		}
	}
	
		
	// The following posts from purchase orders for goods supplied
	// or serviced to the firm to accounts
	public static class PostInventoryFromPurchaseOrderToAccounts extends
			AbstractWriteDataOperation {
		private StoreSupply supply;
		private Supplier supplier;
		private UserKeys ukey;
		private String storeId;

		
		public PostInventoryFromPurchaseOrderToAccounts(StoreSupply supply,
				Supplier supplier, UserKeys ukey) {
			this.supply = supply;
			this.supplier = supplier;
			this.ukey = ukey;
		}


		@Override
		public void performBusiness(EntityManager em) throws Exception {
			
			String transactionId = supply.getSupplyReference();
			Date arrivalDate = supply.getSupplyDate();
			
			// The whole supply cost is posted once, as an inventory debit with a matching payable
			// credit. Posting it again doubles both sides.
			Long finalInventoryDebit = supply.getSupplyCost();

			Global.log(this, "Posting...transactionId: " + transactionId);
			Global.log(this, "Posting...arrivalDate: " + arrivalDate);


			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, finalInventoryDebit,
					AccountMode.DEBIT, "Supply from " + supplier.getBusinessName(),
					Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), arrivalDate, ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
					ShopAccountType.ACCOUNT_PAYABLE, finalInventoryDebit,
					AccountMode.CREDIT, "Supply from " + supplier.getBusinessName(),
					Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), arrivalDate, ukey, transactionId);
			updateAccountsPayable.setStoreId(storeId);
			updateAccountsPayable.performBusiness(em);
		}

	}
	
	
	/**
	 * This class is not final, and the account and remark getters are public. A subclass can
	 * redirect both legs without changing performBusiness.
	 */
	public static class PostInventoryToAccounts extends
	AbstractWriteDataOperation {

		private UnitPrice unitPrice;
		private ShopItem items;
		private Double  qty;
		private Supplier supplier;
		private UserKeys ukey;
		private String storeId;
		private Date arrivalDate;
		private String transactionId;
		
		
		/**
		 * Uses a generated key as the transaction reference.
		 */
		public PostInventoryToAccounts(Supplier supplier, String remarks, UnitPrice unitPrice,
				Double qty, ShopItem items, boolean includeCostVAt, 
				UserKeys userKey, Date arrivalDate, String storeId) {
			this(supplier, remarks, unitPrice, qty, items, includeCostVAt, 
					userKey, arrivalDate, storeId, CommonRandomNoUtils.generateKey(14));
			
		}
		
		public ShopAccountType getCreditingAccount() {
			return ShopAccountType.ACCOUNT_PAYABLE;
		}
		
		public ShopAccountType getDebitingAccount() {
			return ShopAccountType.INVENTORY_ACCOUNT;
		}
		
		public String getDebitRemarks(ShopItem items, Double qty) {
			return "Addition of " + qty + " Items Of " + items.getItemDescription();
		}
		
		public String getCreditRemarks(ShopItem items, Double qty) {
			// Supplier is optional here. Without one, the remark leaves out the "by" part.
			if(this.supplier != null) {
				return "Supply of " + qty + " Items Of " + items.getItemDescription() + " by " + this.supplier.getBusinessName();
			}else {
				return "Supply of " + qty + " Items Of " + items.getItemDescription();
			}
			
		}


		public PostInventoryToAccounts(Supplier supplier, String remarks, UnitPrice unitPrice,
				Double qty, ShopItem items, boolean includeCostVAt, 
				UserKeys userKey, Date arrivalDate, String storeId, String reference) {
			
			this.arrivalDate = arrivalDate;

			this.transactionId = reference;
			// A null or empty reference is replaced with a generated key, so the two legs always
			// share a non-empty transaction id.
			if (this.transactionId == null || this.transactionId.isEmpty()) {
				this.transactionId = CommonRandomNoUtils.generateKey(14);
			}
			
			this.storeId = storeId;
			this.supplier = supplier;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = userKey;
			this.items = items;
		}



		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Since this is coming at cost price we want only
			// the cost price part
			Long unitCostOfItems = unitPrice.getCostPrice();
			// The debit and the credit both use this one value, so the pair stays balanced
			// whatever rounding multiply applies.
			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems,  qty);
			
			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					getDebitingAccount(), inventoryDebit,
					AccountMode.DEBIT, getDebitRemarks(items, qty),
					ShopItem.class, items.getId(), String.valueOf(qty), arrivalDate, ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
					getCreditingAccount(), inventoryDebit,
					AccountMode.CREDIT, getCreditRemarks(items, qty), 
					ShopItem.class, items.getId(), String.valueOf(qty), arrivalDate, ukey, transactionId);
			updateAccountsPayable.setStoreId(storeId);
			updateAccountsPayable.performBusiness(em);
		}

	}	

}
