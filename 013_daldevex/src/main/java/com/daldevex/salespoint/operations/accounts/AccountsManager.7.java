package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.MobileMoney;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.customer.bonus.UpdateBonusToCustomerOperation;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;

import ha.lang.L;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Groups the write operations that turn shop events into paired ledger postings through
 * AccountsPostingOperation.
 */
public class AccountsManager {
	// Enumerates the valid accounting operations (debit or credit side of a posting)
	public enum AccountMode {
		DEBIT,
		CREDIT
	}

	/**
	 * Accrues one staff member's salary for a month: it records an accrual expense, debits
	 * RUNNING_EXPENSE and credits SALARY_PAYABLE for the same amount.
	 */
	public static final class IncurSalariesOperation extends
			AbstractWriteDataOperation {
		private UserKeys staffBeingPaid;
		private UserKeys adminPaying;
		private Date expenseDate;
		private String monthName;
		private int yearNum;
		private Long salaryAmount;
		
		

		public IncurSalariesOperation(UserKeys staffBeingPaid, Long salaryAmount, UserKeys adminPaying, Date operationDate, String monthName, int yearNum) {
			super();
			this.staffBeingPaid = staffBeingPaid;
			this.adminPaying = adminPaying;
			this.expenseDate = operationDate;
			this.monthName = monthName;
			this.yearNum = yearNum;
			this.salaryAmount = salaryAmount;
		}

		@Override
		public void performBusiness(EntityManager em)
				throws Exception {
			String transactionId = monthName.toUpperCase()+"-"+yearNum;
			// The month and year are upper-cased and joined, then the staff id is appended. The
			// same staff, month and year always give the same tracking id, so the expense and both
			// postings can be traced together.
			String trackingId = transactionId+staffBeingPaid.getStaffId();
			
			String remark = L.say("Incurred Salary To #1 For #2,#3", new Object[]{staffBeingPaid.getFullname(),monthName,yearNum});
			ShopExpense exp = new ShopExpense();
			exp.setAmount(salaryAmount);
			exp.setExpIssueType(ShopExpense.ExpenseIssueType.ACCRUAL);
			exp.setClassOfExpense("SALARIES");
			exp.setTypeOfExpense("OPERATION");
			exp.setDescription(remark);
			exp.setExpenseDate(expenseDate);
			exp.setExpenseTime(expenseDate);
			
			exp.setPostedDate(new Date());
			exp.setPosterInfo(adminPaying.getFullname());
			exp.setTracingId(trackingId);
			em.persist(exp);
			// The poster is set after persist. The entity is already managed by then, so the
			// change is still written with the transaction.
			exp.setPostedBy(adminPaying);
			AccountsPostingOperation acashr = new AccountsPostingOperation(ShopAccountType.RUNNING_EXPENSE, salaryAmount, AccountMode.DEBIT, remark, UserKeys.class, staffBeingPaid.getId(),staffBeingPaid.getStaffId(), expenseDate,adminPaying,trackingId );
			acashr.performBusiness(em);
			
			// This is the matching credit for the debit above, with the same amount, remark and
			// tracking id, so the two sides balance.
			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.SALARY_PAYABLE, salaryAmount, AccountMode.CREDIT, remark, UserKeys.class, staffBeingPaid.getId(),staffBeingPaid.getStaffId(), expenseDate,adminPaying,trackingId );
			acash1.performBusiness(em);
			
		}
		
	}
	
	/**
	 * ReturnCashBackToShopOperation handles simple situation where cash needs to be entered
	 * into the cash account. Where this situation is big enough to warrant data persistence and recorded
	 * in other places, use approperiate functionality.
	 */
	public static final class ReturnCashBackToShop extends  AbstractWriteDataOperation {
		private Long amountOfCashSpent;
		private String remarks;
		private UserKeys ukey;
		private String subAccount; // For example, if bank name. transaction
	
		public ReturnCashBackToShop(Long amountOfCashSpent, String remarks,
			UserKeys ukey,String subAccount) {
		super();
		this.amountOfCashSpent = amountOfCashSpent;
		this.remarks = remarks;
		this.ukey = ukey;
		this.subAccount = subAccount;
	}
	
		@Override
		public void performBusiness(EntityManager em)
				throws Exception {
			// Each cash return gets a newly generated transaction id, because there is no sale or
			// receipt to key it on.
			String transactionId = CommonRandomNoUtils.generateKey(14);
			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, amountOfCashSpent, AccountMode.CREDIT, remarks, UserKeys.class, ukey.getId(),subAccount, new Date(), ukey, transactionId);
			acash1.performBusiness(em);

		}
	}
	
	/**
	 * ReturnItemsAccountsOperation handles return for things sold
	 */
	public static final class ReturnItemsAccountsOperation extends  AbstractWriteDataOperation {

		private Sales oldSalesObj;
		private Sales nSalesObject;
		private List<PaymentTrack> refundTracks;
		private List<DeductPack> deductPacks;
		private UserKeys vuser;
		private Customer customer;
		private Date returnDateTime;
		private String returnCheckAccountId;
		
		
		
		public ReturnItemsAccountsOperation(Sales oldSalesObj,
				Sales nSalesObject, List<PaymentTrack> refundTracks, List<DeductPack> deductPacks,
				UserKeys user, Customer customer,Date accountPostingDate,String returnCheckAccountId) {
			super();
			this.oldSalesObj = oldSalesObj;
			this.nSalesObject = nSalesObject;
			this.refundTracks = refundTracks;
			this.deductPacks = deductPacks;
			this.vuser = user;
			this.customer = customer;
			this.returnDateTime = accountPostingDate;
			this.returnCheckAccountId = returnCheckAccountId;
		}



		@Override
		public void performBusiness(EntityManager em)
				throws Exception {
			// The new sales object is merged before the early return below, so it is stored even
			// when nothing is returned.
			em.merge(nSalesObject);
			
			UserKeys user = em.find(UserKeys.class, vuser.getId());
			double checkQty = 0;
			for(DeductPack object: deductPacks){
				checkQty = checkQty + object.getDeductQty();
			}
			// If the total deducted quantity is zero, the method stops here. No quantities, VAT,
			// refunds, bonus or sales postings are touched.
			if(checkQty == 0){
				// There is nothing returned
				return;
			}else{
				// Update SalesPack quantities
				for(DeductPack elem: deductPacks){
				if(elem!= null){
					SalesPack melem = em.find(SalesPack.class, elem.getPackId().getId());
					
					// The quantity is clamped at zero, so deducting more than the pack still holds
					// leaves it empty rather than negative.
					double newQty = melem.getQuantity()-elem.getDeductQty(); //update qty
					if(newQty <0){
						newQty = 0;
					}
					melem.setQuantity(newQty);
					melem.setRemarks("Some Items Returned By Customer");
					if(melem.getQuantity()==0)
					{
						melem.setRemarks("All Items Returned By Customer");
					}
				 }
			  }
			}
			
			// Cal. cost of sales for accounts separation
			Long salesId = oldSalesObj.getId();
			String salesReceiptIt = oldSalesObj.getCartNumber();
			// The cart number of the original sale is the transaction id for every posting in this
			// return, which ties them to the receipt.
			String transactionId = salesReceiptIt;
			Long totalReturnitemValue = (long) 0;
			Long totalVatOnReturn = (long) 0;
			for(DeductPack deductPack: deductPacks){
				SalesPack sp = deductPack.getPackId();
				double itemQty = deductPack.getDeductQty();
			
				// The returned value includes VAT: unit balance plus VAT, times the quantity
				// returned. It is later debited from SALES_ACCOUNT.
				totalReturnitemValue = totalReturnitemValue+CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(),itemQty);
				totalVatOnReturn = totalVatOnReturn+CommonMathsUtil.multiply(sp.getUnitItemVatAmount(),itemQty);
				
				Long itemId =deductPack.getView().getItemId();
				ShopItem item = em.find(ShopItem.class, itemId);
				
				
				Long vatAmountInSales = CommonMathsUtil.multiply(sp.getUnitItemVatAmount(),itemQty);
				
				// For service items, the whole VAT charged on the sale is moved back: VAT_PAYABLE
				// is debited and VAT_EXPENSE is credited by the same amount.
				if(item.getServices()){ 
					// This is a service item
					if(vatAmountInSales>0){
						AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatAmountInSales, AccountsManager.AccountMode.DEBIT, "VAT Returned on Return of "+item.getItemDescription(), ShopItem.class, item.getId(),String.valueOf(itemQty) ,returnDateTime,user, transactionId );
						vat.performBusiness(em);
						AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE, vatAmountInSales, AccountsManager.AccountMode.CREDIT, "VAT Returned on Return of "+item.getItemDescription(), ShopItem.class, item.getId(),String.valueOf(itemQty) ,returnDateTime,user, transactionId );
						vate.performBusiness(em);
					}
				}else{
					// This is a goods account
					if(vatAmountInSales>0){
						UnitPrice unitPrice = item.getPrice();
						Long unitCostOfItems = unitPrice.getCostPrice();
						Float costVatRate = unitPrice.getCostPriceVAT();
						// For goods, the VAT included in the unit cost price is worked out so the
						// sale VAT can be split between the payable and expense accounts.
						Long vatInCost = CommonMathsUtil.calculateIncludedPercent(unitCostOfItems, costVatRate);
						Long totalVatInCost = CommonMathsUtil.multiply(vatInCost,itemQty );
						
						AccountsPostingOperation vat2 = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatAmountInSales, AccountsManager.AccountMode.DEBIT, "VAT Returned on Return of "+item.getItemDescription()+"("+item.getBarCode()+")", ShopItem.class, item.getId(),String.valueOf(itemQty) ,returnDateTime,user, transactionId );
						vat2.performBusiness(em);
						// The debit of the sale VAT is balanced by two credits: the VAT in cost to
						// VAT_PAYABLE and the rest to VAT_EXPENSE. For example, a sale VAT of 150
						// with 100 in cost gives a debit of 150 and credits of 100 and 50.
						AccountsPostingOperation vat3 = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, totalVatInCost, AccountsManager.AccountMode.CREDIT, "VAT Returned on Return of "+item.getItemDescription()+"("+item.getBarCode()+")", ShopItem.class, item.getId(),String.valueOf(itemQty) ,returnDateTime,user, transactionId );
						vat3.performBusiness(em);
						AccountsPostingOperation vat4 = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE, (vatAmountInSales-totalVatInCost), AccountsManager.AccountMode.CREDIT, "VAT Returned on Return of "+item.getItemDescription()+"("+item.getBarCode()+")", ShopItem.class, item.getId(),String.valueOf(itemQty) ,returnDateTime,user, transactionId );
						vat4.performBusiness(em);
					}
				}
			}
			
			String remarks = "Payment Refunded for "+transactionId;
			
			long totalRefundedAmount = 0;
			
			for(PaymentTrack paymentTrack: refundTracks){
				// Refund amounts are negated, so a refund held as a negative amount adds up and
				// posts as a positive credit. This total is compared with the returned value
				// further down.
				totalRefundedAmount = totalRefundedAmount + (-1*paymentTrack.getAmountValid()); 
				switch (paymentTrack.getPaymentType()) {
				case CASH:
					AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, (-1*paymentTrack.getAmountValid()), AccountsManager.AccountMode.CREDIT, remarks, Sales.class, salesId,transactionId , returnDateTime,user, transactionId );
					acash.performBusiness(em);
					break;
				case FOREX:
					AccountsPostingOperation adollar = new AccountsPostingOperation(ShopAccountType.DOLLAR_ACCOUNT, (-1*paymentTrack.getAmountValid()), AccountsManager.AccountMode.CREDIT, remarks, Sales.class, salesId, transactionId, returnDateTime,user, transactionId );
					adollar.performBusiness(em);
					break;
				case BANK_CHECK:
					// Check and electronic transfer refunds are credited to BANK_ACCOUNT under the
					// caller's returnCheckAccountId, not under the transaction id.
					AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, (-1*paymentTrack.getAmountValid()), AccountMode.CREDIT, L.say("Check Returned for #1", new String[]{transactionId}), Sales.class, salesId, returnCheckAccountId, returnDateTime,user, transactionId );
					abank.performBusiness(em);
					break;
				case CREDIT:
					// A refund by credit goes to the customer's credit balance through
					// CustomerCreditOperation instead of a ledger account.
					CustomerCreditOperation.CreditCustomer creditCust = new CustomerCreditOperation.CreditCustomer((-1*paymentTrack.getAmountValid()), transactionId, customer.getId(), L.say("Credit Given During A Sales Return Refund", new String[]{""}), user, new Date());
					creditCust.performBusiness(em);
					break;
				case ETRANSFER:
					AccountsPostingOperation eabank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, (-1*paymentTrack.getAmountValid()), AccountMode.CREDIT, L.say("Payment Refund Transfer for #1", new String[]{transactionId}), Sales.class, salesId, returnCheckAccountId, returnDateTime,user, transactionId );
					eabank.performBusiness(em);
					break;
				case MM:
					// A mobile money refund is also stored as a MobileMoney row with the same
					// amount and the sales invoice id, then credited to BANK_ACCOUNT.
					MobileMoney mm = new MobileMoney();
					mm.setAmount((-1*paymentTrack.getAmountValid()));
					mm.setTransactionDate(returnDateTime);
					mm.setSalesInvoiceId(transactionId);
					em.persist(mm);
					AccountsPostingOperation ammcash = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, (-1*paymentTrack.getAmountValid()), AccountMode.CREDIT, L.say("Mobile Money; Sales #1", new String[]{transactionId}), Sales.class, salesId, transactionId, returnDateTime,user, transactionId );
					ammcash.performBusiness(em);
					break;
				// Any other payment type posts nothing, but its track is still updated below.
				default:
					break;
			}
				
				// Update payment track
				paymentTrack.setLodgementDate(returnDateTime);
				paymentTrack.setLodgementTime(returnDateTime);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				// Staff and sales are set after persist, while the track is managed, so they are
				// still saved.
				em.persist(paymentTrack);
				paymentTrack.setStaff(user);
				paymentTrack.setSales(nSalesObject);
			}
			
			// Recover Bonus credits
			HarmonySettings salesSettings = new HarmonySettings();
			System.out.println("Reverting Credits....");
			boolean reward = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.permit.reward",
					false);
			System.out.println("Reverting Credits...."+reward);
			// When rewards are enabled, the bonus is recalculated on the new sales object.
			// Otherwise the loyalty reward and points on the new sale are set to zero.
			if (reward) {
				Double bonusRate = salesSettings.getDoubleSettingsUnitByKey(em,
						"admin.policy.reward.point.percent", new Double(0));
				Long minimumPurchase = salesSettings.getLongSettingsUnitByKey(em,
						"admin.policy.reward.min.purchase", 0L);
				Boolean intantValue = salesSettings.getBoolSettingsUnitByKey(em,
						"admin.policy.reward.value.instant", false);
				String algorithmCode = salesSettings.getSettingsUnitByKey(em,"admin.policy.reward.algorithm", "visits");
				int maxBonusValue = salesSettings.getIntSettingsUnitByKey(em, "customer.reward.max.points", 1);

				UpdateBonusToCustomerOperation addBonus = new UpdateBonusToCustomerOperation(nSalesObject, user,
						customer.getId(), bonusRate, maxBonusValue, minimumPurchase, minimumPurchase, intantValue,
						algorithmCode);
				addBonus.performBusiness(em);
				Global.log(this, "Earning Bonus: " + addBonus.getValueEarned());
				Long valueearned = addBonus.getValueEarned();
				nSalesObject.setLoyaltyReward(valueearned);
				nSalesObject.setLoyaltyPoints(addBonus.getLoyaltyPoints());
			} else {
				// Reverse
				nSalesObject.setLoyaltyReward((long)0);
				nSalesObject.setLoyaltyPoints(0);
			}
			
			// This is the part of the returned value not paid back. For example, items worth 10000
			// with 6000 refunded leave 4000.
			long arvalue = totalReturnitemValue-totalRefundedAmount;
			
			AccountsPostingOperation as = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT, 
					totalReturnitemValue, AccountsManager.AccountMode.DEBIT, 
					"Worth of Sale of Items Returned by Customer", Sales.class, salesId, salesReceiptIt,new Date(),user, transactionId );
			as.performBusiness(em);
			// The receivable is credited only when the refund is less than the returned value. An
			// equal or larger refund posts no receivable entry.
			if(totalRefundedAmount<totalReturnitemValue){
				
				AccountsPostingOperation arops = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, 
					arvalue, AccountsManager.AccountMode.CREDIT, 
					"Items Returned After Sales", Customer.class, customer.getId(), customer.getMobilePhone(),new Date(),user, transactionId );
				arops.performBusiness(em);
			}
			
		}
		
	}
	
	/**
	 * Confirm Payment Accounting Operation by Check
	 */
	public static final class ConfirmCheckPaymentAccounting extends  AbstractWriteDataOperation {
		/**
		 * The payment track to confirm. Only BANK_CHECK tracks produce postings.
		 */
		private PaymentTrack checkTrack;
		
		public ConfirmCheckPaymentAccounting(PaymentTrack checkTrack) {
			super();
			this.checkTrack = checkTrack;
		}

		@Override
		public void performBusiness(EntityManager em)
				throws Exception {
			String customerCode = checkTrack.getCustomerId();
			// Tracks that are already confirmed return at once, so calling this twice does not
			// post the bank and receivable entries twice. The check is made on the object passed
			// in, not on the stored one.
			if(checkTrack.isConfirmed()){
				return;
			}else{
				PaymentTrack mTrack = (PaymentTrack) em.find(PaymentTrack.class, checkTrack.getId());
				// The flag is set on the entity loaded from the EntityManager, so it is the one
				// saved.
				mTrack.setConfirmed(true);
				// Do accounting
				UserKeys ukey = mTrack.getStaff();
				// The customer is found by the reference held in the track, and that reference is
				// also the transaction id of both postings.
				Customer customer = new LoadCustomerWithReferenceOperation(customerCode).performBusiness(em);
				Long customerId = customer.getId();
				 
				mTrack.getAmountValid();
					switch (mTrack.getPaymentType()) {
					case BANK_CHECK:
						if(mTrack.isConfirmed()==true){
							// A confirmed check debits BANK_ACCOUNT under the lodgment bank and
							// credits ACCOUNT_RECEIVABLE by the same amount.
							AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, mTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, "Check Paid To Store Confirmed; "+mTrack.getPaymentTypeInfo(), Customer.class, customerId, mTrack.getLodgmentBankId(), new Date(),ukey,customerCode );
							abank.performBusiness(em);
							
							AccountsPostingOperation abank1 = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, mTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT, "Check Paid To Store Confirmed; "+mTrack.getPaymentTypeInfo(), Customer.class, customerId, mTrack.getLodgmentBankId(), new Date(),ukey,customerCode );
							abank1.performBusiness(em);
						}
						break;
					default:
						break;
					}
			}
			
		}
		
	}
	
	/**
	 * Reconcile System Account by Debiting the Account.
	 * Credits the accounts of the given payment tracks for a customer.
	 */
	public static final class ReconcileCustomerAccountDebit extends  AbstractWriteDataOperation {

		private Long accountCollected;
		private Customer customer;
		private Date withdrawDate;
		private UserKeys staff;
		private String remarks;
		private String transactionId;
		private List<PaymentTrack> payments;
		
		
		
		public ReconcileCustomerAccountDebit(Long accountCollected,
				Customer customer, Date withdrawDate, UserKeys staff,
				String remarks, String transactionId, List<PaymentTrack> payments) {
			super();
			this.accountCollected = accountCollected;
			this.customer = customer;
			this.withdrawDate = withdrawDate;
			this.staff = staff;
			this.remarks = remarks;
			this.transactionId = transactionId;
			this.payments = payments;
		}



		@Override
		public void performBusiness(EntityManager em)
				throws Exception {
			Long customerId = customer.getId();
			
			// 1. Credit The Payment Tracks accounts as the certain payments conducted by customer in some account
			UserKeys mkeys = em.find(UserKeys.class, staff.getId());
			
			Long totalAmountDeposited = new Long(0);
			// Tracks without an id are persisted as new. Tracks with an id are replaced by their
			// stored copy, so the changes below go to the managed entity.
			for(PaymentTrack paymentTrack: payments){
				if(paymentTrack.getId()==null){
					em.persist(paymentTrack); // New payment track not yet stored
				}else{
					paymentTrack = em.find(PaymentTrack.class, paymentTrack.getId()); // Actual entity find
				}
				
				totalAmountDeposited = totalAmountDeposited+(paymentTrack.getActualValue());
				// Each track is marked as a credit reversal, dated with the withdraw date and tied
				// to the customer's reference number.
				paymentTrack.setPurposeOfPayment("CREDIT_REVERSAL");
				paymentTrack.setLodgementDate(withdrawDate);
				paymentTrack.setLodgementTime(withdrawDate);
				paymentTrack.setCustomerId(customer.getReferenceNo());
				
				paymentTrack.setStaff(mkeys);
				
				
				// Only CASH, BANK_CHECK and ECARD tracks post a credit. Bank-type tracks go to
				// BANK_ACCOUNT under the track's lodgment bank id, and other types are saved
				// without a posting.
				switch (paymentTrack.getPaymentType()) {
				case CASH:
					AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getActualValue(), AccountsManager.AccountMode.CREDIT, remarks, Customer.class, customerId, customerId+"", withdrawDate, staff, transactionId );
					acash.performBusiness(em);
					break;
				case BANK_CHECK:
					AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getActualValue(), AccountsManager.AccountMode.CREDIT, remarks, Customer.class, customerId, paymentTrack.getLodgmentBankId(), withdrawDate, staff, transactionId );
					abank.performBusiness(em);
					break;
				case ECARD:
					AccountsPostingOperation abanka = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getActualValue(), AccountsManager.AccountMode.CREDIT, remarks, Customer.class, customerId, paymentTrack.getLodgmentBankId(), withdrawDate, staff, transactionId );
					abanka.performBusiness(em);
					break;
				default:
					break;
				}
				
			}
			
		}
		
	}
}
