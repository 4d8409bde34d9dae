package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.MobileMoney;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopIncomeReport;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.income.IncomeDetailsWrapper;

import ha.lang.L;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Groups the write operations that turn a sale's payments and income into double-entry account
 * postings.
 */
public class AccountsManager {

	/**
	 * Posting direction passed to each AccountsPostingOperation.
	 */
	public  enum AccountMode {
		DEBIT, CREDIT
	}

	/**
	 * Records one income event: a Sales row, one debit per payment, per-service cost, income and
	 * VAT postings, and a receivable or change posting for any gap between income and payments.
	 */
	public final static class PostIncomeToAccounts extends AbstractWriteDataOperation {
		private final List<PaymentTrack> itemListObj;
		private final List<Long> incomeService;

		private final String remarks;
		private final Long salesPersonId;
		private final Date incomeTime;
		private final Date postingTime;
		private final String transactionId;
		private final Float vatRate;
		private final Map<Long, Long> totalIncomeGeneratedMap;
		private BankAccount bank;

		/**
		 * The staff member is read at once, so staff must not be null. This constructor leaves
		 * bank null, so BANK_CHECK payments are then neither posted nor counted as received.
		 */
		public PostIncomeToAccounts(
				List<PaymentTrack> itemListObj, UserKeys staff, Date postingTime,Date incomeTime,
				List<Long> incomeService,String transactionId, String remarks,final Float vatRate,Map<Long, Long> totalIncomeGeneratedMap) {
			super();
			this.itemListObj = itemListObj;
			this.salesPersonId = staff.getId();
			this.incomeTime = incomeTime;
			this.postingTime = postingTime;
			this.incomeService = incomeService;
			this.transactionId = transactionId;
			this.remarks = remarks;
			this.vatRate = vatRate;
			this.totalIncomeGeneratedMap = totalIncomeGeneratedMap;
			
		}

		public PostIncomeToAccounts(IncomeDetailsWrapper iWrap) {
			super();
			this.itemListObj = iWrap.getItemListObj();
			this.salesPersonId = iWrap.getSalesPersonId();
			this.incomeTime = iWrap.getIncomeTime();
			this.postingTime = iWrap.getPostingTime();
			this.incomeService = iWrap.getIncomeService();
			this.transactionId = iWrap.getTransactionId();
			this.remarks = iWrap.getRemarks();
			this.vatRate = iWrap.getVatRate();
			this.totalIncomeGeneratedMap = iWrap.getTotalIncomeGeneratedMap();
			this.bank = iWrap.getBank();
		}
 

		@Override
		public void performBusiness(EntityManager em) throws Exception {
		 
			long totalCashReceived = 0;

			UserKeys salesPerson = em.find(UserKeys.class, salesPersonId);

			Sales nSales=new Sales();
			nSales.setCartNumber(transactionId);
			nSales.setCanInitiateReturn(false);

			nSales.setSalesOriginTime(incomeTime);
			nSales.setSalesTime(postingTime);
			nSales.setSalesDate(postingTime);
			nSales.setLastUpdatedTime(new Date());
			// The Sales row is persisted first so its generated id can be used as the reference on
			// every posting below.
			em.persist(nSales);

			Long salesId = nSales.getId();

			// Payment types without a case here, such as CREDIT or CHANGE, post nothing and add
			// nothing to totalCashReceived.
			for (PaymentTrack paymentTrack : itemListObj) {
				// Staff is set after persist; the entity is already managed, so the change is
				// still saved.
				em.persist(paymentTrack);
				paymentTrack.setStaff(salesPerson);

				AccountsPostingOperation a, abank;
				MobileMoney mm = null;

				switch (paymentTrack.getPaymentType()) {
				case CASH:

					a = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(),
							AccountMode.DEBIT, L.say("Cash; Sales #1", transactionId), Sales.class, salesId,
							paymentTrack.getPaymentTypeId(), incomeTime, salesPerson, transactionId);
					a.performBusiness(em);

					totalCashReceived += paymentTrack.getAmountValid();
					break;

				case FOREX:

					a = new AccountsPostingOperation(ShopAccountType.DOLLAR_ACCOUNT, paymentTrack.getAmountValid(),
							AccountMode.DEBIT, "FX: " + paymentTrack.getPaymentTypeId() + " "
									+ paymentTrack.getPaymentTypeInfo(),
							Sales.class, salesId, paymentTrack.getPaymentTypeId(), incomeTime, salesPerson, transactionId);
					a.performBusiness(em);

					totalCashReceived += paymentTrack.getAmountValid();
					break;

				case MM:

					mm = new MobileMoney();
					mm.setAmount(paymentTrack.getAmountValid());
					mm.setTransactionDate(postingTime);

					// Persisted before the posting so mm.getId() holds the generated id used as
					// its reference.
					em.persist(mm);

					AccountsPostingOperation ammcash = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
							paymentTrack.getAmountValid(), AccountMode.DEBIT,
							L.say("Mobile Money; Sales #1",transactionId), MobileMoney.class,mm.getId(), paymentTrack.getPaymentTypeId(), incomeTime,
							salesPerson, transactionId);
					ammcash.performBusiness(em);

					totalCashReceived += paymentTrack.getAmountValid();
					break;
				case BANK_CHECK:

					// A bank check is posted and counted only when a bank account was supplied.
					if(bank!=null){
					abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(),
								AccountMode.DEBIT, remarks,BankAccount.class, bank.getId(),
								paymentTrack.getLodgmentBankId(), incomeTime, salesPerson, transactionId);
						abank.performBusiness(em);
					
					totalCashReceived += paymentTrack.getAmountValid();
					}
					
					break;
				case ECARD:

					// Without Waiting For authorization.
					abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(),
							AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getLodgmentBankId(), incomeTime,
							salesPerson, transactionId);
					abank.performBusiness(em);
					

					totalCashReceived += paymentTrack.getAmountValid();
					break;

				}

			}

			Long totalIncomeGenerated = 0L;
			// An empty map gives a total of 0; a null value would fail on unboxing.
			Collection<Long> totalsUnits = totalIncomeGeneratedMap.values();

			for (Long totalsUnit : totalsUnits) {
				totalIncomeGenerated = totalIncomeGenerated + totalsUnit;
			}

			// VAT here is taken from the cash actually received, not from the income total.
			Long vatInCost = CommonMathsUtil.calculateIncludedPercent(totalCashReceived, vatRate);
			Long subtotalMinusVat = totalIncomeGenerated - vatInCost;

			// Positive means underpaid, negative means overpaid. With income 1000 and payments
			// 800, receivable is 200; with payments 1200, change is 200.
			Long diff = totalIncomeGenerated - totalCashReceived;

			Long receivable = 0l;
			Long change= 0l;
			if (diff > 0)
				receivable = diff;

			if (diff < 0)
				change = -diff;


			nSales.setTotalAmountPaid(totalCashReceived);
			nSales.setTotalDiscount(0l);
			nSales.setBalance(receivable);
			nSales.setTotalPaidPlusChange(totalCashReceived);
			nSales.setTotalSubTotalExclVat(subtotalMinusVat);
			nSales.setTotalVatAmount(vatInCost);
			nSales.setBalance(0l);
			nSales.setDormant(false);
			nSales.setSalesAggregate(totalIncomeGenerated);
			nSales.setSalesPerson(salesPerson);

			AccountsPostingOperation a2, a3, a6, a7, ag;
			Long costInService, vatInService, totalAmountPostedForService, totalExclVatOnService;
			// Each service id must also be a key in totalIncomeGeneratedMap, or the null amount
			// fails on unboxing below.
			for (Long shopservicesId : incomeService) {
				ShopServices shopservices = em.find(ShopServices.class, shopservicesId);

				costInService = shopservices.getCostOfProduction();

				totalAmountPostedForService = totalIncomeGeneratedMap.get(shopservices.getId());

				vatInService = CommonMathsUtil.calculateIncludedPercent(totalAmountPostedForService, vatRate);
				// The service's share splits into a net part credited to sales and a VAT part
				// credited to VAT payable, so the two postings add back to the amount posted.
				totalExclVatOnService = totalAmountPostedForService - vatInService;
				// Cost
				if(costInService>0L){
				a3 = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, costInService,
						AccountMode.DEBIT, L.say("Operating Cost; #1",
					shopservices.getServiceName()), ShopServices.class,shopservices.getId(),shopservices.getServiceId(),
								incomeTime, salesPerson, transactionId);
				a3.performBusiness(em);

				a6 = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, costInService, AccountMode.CREDIT,
						L.say("Payable ; #1",shopservices.getServiceName()),
						ShopServices.class, shopservices.getId(),shopservices.getServiceId(), incomeTime, salesPerson, transactionId);
				a6.performBusiness(em);}

				// Income

				a2 = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT, totalExclVatOnService,
						AccountMode.CREDIT, L.say("Income ; #1",shopservices.getServiceName()),
						ShopServices.class, shopservices.getId(),shopservices.getServiceId(), incomeTime, salesPerson, transactionId);
				a2.performBusiness(em);

				a7 = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatInService, AccountMode.CREDIT,
						L.say("VAT ; #1",shopservices.getServiceName()),
						ShopServices.class, shopservices.getId(),shopservices.getServiceId(), incomeTime, salesPerson, transactionId);
				a7.performBusiness(em);

				ShopIncomeReport shopIncome = new ShopIncomeReport();
				// Each report row gets a fresh 16-character random reference.
				shopIncome.setReportReferenceId(CommonRandomNoUtils.generateKey(16));
				shopIncome.setTotalIncomeAmount(totalAmountPostedForService);
				shopIncome.setTotalWithoutVat(totalExclVatOnService);
				shopIncome.setTotalVatPayable(vatInService);
				shopIncome.setTotalPaid(totalAmountPostedForService);
				shopIncome.setCostOfService(costInService);
				shopIncome.setIncomeTime(incomeTime);
				shopIncome.setTransactionId(transactionId);
				shopIncome.setServiceName(shopservices.getServiceName());	
				shopIncome.setServiceId(shopservices.getServiceId());		
				em.persist(shopIncome);
				shopIncome.setService(shopservices);
				shopIncome.setUserKey(salesPerson);
			}

			// Only one of receivable and change can be positive, so at most one of these two
			// postings runs.
			if (receivable > 0) {
				ag = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, receivable, AccountMode.DEBIT,
						"Receivables", Sales.class, salesId, transactionId,incomeTime, salesPerson, transactionId);
				ag.performBusiness(em);
			}
			
			if(change > 0){
				ag = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, change, AccountMode.CREDIT,
						"Cash Overflow On Income", Sales.class, salesId, transactionId,incomeTime, salesPerson, transactionId);
				ag.performBusiness(em);
			}
		}

		 

	}

	/**
	 * Posts the payments of an existing sale and credits the sales account with its subtotal,
	 * taking time, receipt number and sales person from the Sales object.
	 */
	public final static class SalesBalanceAccounting extends AbstractWriteDataOperation {
		private Customer customer;
		private List<PaymentTrack> itemListObj;
		private String salesReceiptId;
		private String remarks;
		private Sales salesObj;

		public SalesBalanceAccounting(Customer customer, List<PaymentTrack> itemListObj,
				String remarks, Sales salesObj) {
			super();
			this.customer = customer;
			this.itemListObj = itemListObj;
			this.remarks = remarks;
			this.salesObj = salesObj;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
		// step[0] Get Parameters

		Long salesId = salesObj.getId();
		Date transactTime = salesObj.getSalesTime();
		salesReceiptId = salesObj.getCartNumber();
		UserKeys salesPerson = salesObj.getSalesPerson();

		// Postings are prepared from the list of payments
				Long amountTotalMinusDiscount = salesObj.getTotalSubTotalAmount();
		Long customerId = customer.getId();

		long totalCashReceived = 0;


				AccountsPostingOperation abank, acash, a2, a5, ammcash, achange, adollar;

				for (PaymentTrack paymentTrack : itemListObj) {

					switch (paymentTrack.getPaymentType()) {
					case CASH:
						acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT,
								paymentTrack.getAmountValid(), AccountMode.DEBIT,
								L.say("Cash Payment; Sales #1", salesReceiptId), Sales.class, salesId,
								salesReceiptId, transactTime, salesPerson, salesReceiptId);
						acash.performBusiness(em);

						totalCashReceived += paymentTrack.getAmountValid();
						break;

					case FOREX:
						adollar = new AccountsPostingOperation(ShopAccountType.DOLLAR_ACCOUNT,
								paymentTrack.getAmountValid(), AccountMode.DEBIT,
								"FX: " + paymentTrack.getPaymentTypeId() + " " + paymentTrack.getPaymentTypeInfo(),
								Sales.class, salesId, salesReceiptId, transactTime, salesPerson, salesReceiptId);
						adollar.performBusiness(em);

						totalCashReceived += paymentTrack.getAmountValid();
						break;
					// A credit purchase is debited to the customer's cash account, referenced by
					// the customer id.
					case CREDIT:
						a5 = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT,
								paymentTrack.getAmountValid(), AccountMode.DEBIT,
								L.say("Credit Purchase #1, #2",customer.getFirstname(),customer.getMobilePhone()), Customer.class,
								customer.getId(), "" + customerId, transactTime, salesPerson, salesReceiptId);
						a5.performBusiness(em);

						totalCashReceived += paymentTrack.getAmountValid();
						break;
					case MM:
						ammcash = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
								paymentTrack.getAmountValid(), AccountMode.DEBIT,
								L.say("Mobile Money Payment; Sales #1", salesReceiptId), Sales.class, salesId,
								salesReceiptId, transactTime, salesPerson, salesReceiptId);
						ammcash.performBusiness(em);

						totalCashReceived += paymentTrack.getAmountValid();
						break;
					case BANK_CHECK:

						// Bank checks and card payments are posted and counted only once
						// confirmed; unconfirmed ones are skipped.
						if (paymentTrack.isConfirmed()) {
							abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
									paymentTrack.getAmountValid(), AccountMode.DEBIT, remarks, Sales.class, salesId,
									paymentTrack.getLodgmentBankId(), transactTime , salesPerson, salesReceiptId);
							abank.performBusiness(em);

							totalCashReceived += paymentTrack.getAmountValid();
						}
						break;
					case ECARD:

						if (paymentTrack.isConfirmed()) {
							abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
									paymentTrack.getAmountValid(), AccountMode.DEBIT, remarks, Sales.class, salesId,
									paymentTrack.getLodgmentBankId(), transactTime, salesPerson, salesReceiptId);
							abank.performBusiness(em);

							totalCashReceived += paymentTrack.getAmountValid();
						}
						break;
					case CHANGE:
						// Change is posted as a credit to cash with the amount negated.
						achange = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT,
								-paymentTrack.getAmountValid(), AccountMode.CREDIT,
								paymentTrack.getRemarks(), Sales.class, salesId, salesReceiptId,
								transactTime, salesPerson, salesReceiptId);
						achange.performBusiness(em);

						totalCashReceived += paymentTrack.getAmountValid();
						break;
					}
				}

				// #2: Incoming
				a2 = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT, amountTotalMinusDiscount,
						AccountMode.CREDIT, L.say("Cust. Purchase;", ""), Sales.class, salesId,
						salesReceiptId, transactTime, salesPerson, salesReceiptId);
				a2.performBusiness(em);


		}

		public Long getCustomerId() {
			return customer.getId();
		}

		public void setCustomer(Customer customer) {
			this.customer = customer;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getSalesReceiptId() {
			return salesReceiptId;
		}

		public void setSalesReceiptId(String salesReceiptId) {
			this.salesReceiptId = salesReceiptId;
		}

	}

	}
