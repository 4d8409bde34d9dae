package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;

import ha.lang.L;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class AccountsManager {

	public enum AccountMode {
		DEBIT, CREDIT
	}

	/**
	 * Reprices every chart line traced to one entity of the given class, using the trace ref as
	 * the quantity.
	 */
	private static final class UpdateAllShopItemAccountsCostOperation extends
			AbstractWriteDataOperation {
		private Class clazzName;
		private Long objId;
		private Long newCostPrice;

		public UpdateAllShopItemAccountsCostOperation(Class clazzName,
				Long objId, Long newCostPrice) {
			super();
			this.clazzName = clazzName;
			this.objId = objId;
			this.newCostPrice = newCostPrice;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			try {
				List<ShopAccountChart> accChartId = getQuery(em,
						"SELECT acc FROM ShopAccountChart acc WHERE acc.entryDomainName=:domain AND acc.entryTraceDbId=:traceId")
						.setParameter("domain", clazzName.getSimpleName())
						.setParameter("traceId", objId).getResultList();

				for (ShopAccountChart shopAccountChart : accChartId) {
					Global.log(this,
							"Qty: " + shopAccountChart.getEntryTraceRef());
					// An entry trace ref that is not a number falls back to one unit. With a new
					// cost of 250, a ref of "4" gives 1000 and a ref of "x" gives 250.
					Double qty = 1D;
					try {
						qty = Double.parseDouble(shopAccountChart
								.getEntryTraceRef());
					} catch (Exception numberFormatException) {
						Global.log(this, numberFormatException);
					}
					Long tCost = CommonMathsUtil.multiply(newCostPrice, qty);

					// Credit lines store a positive amount and debit lines a negative one. If both
					// flags are set, the debit branch runs last and wins.
					if (shopAccountChart.getCredit()) {
						shopAccountChart.setCreditAmount(tCost);
						shopAccountChart.setDebitAmount(0l);
						shopAccountChart.setAmount(tCost);
					}
					if (shopAccountChart.getDebit()) {
						shopAccountChart.setCreditAmount(0l);
						shopAccountChart.setDebitAmount(tCost);
						shopAccountChart.setAmount(0l - tCost);
					}
					em.merge(shopAccountChart);
				}
			} catch (Exception e) {
				Global.log(this, e);
			}
		}
	}

	/**
	 * A returned item moves back into inventory: inventory is debited and cost of goods is
	 * credited.
	 */
	public static final class PostInventoryToAccountsAfterReturn extends
			PostInventoryToAccounts {

		public PostInventoryToAccountsAfterReturn(Supplier supplier,
				String remarks, UnitPrice unitPrice, Double qty,
				ShopItem items, boolean includeCostVAt, UserKeys ukeyy,
				Date arrivalDate, String storeId, String tid) {
			super(supplier, remarks, unitPrice, qty, items, includeCostVAt,
					ukeyy, arrivalDate, storeId, tid);
		}

		@Override
		public ShopAccountType getCreditingAccount() {
			return ShopAccountType.COST_OF_GOODS_ACCOUNT;
		}

		@Override
		public ShopAccountType getDebitingAccount() {
			return ShopAccountType.INVENTORY_ACCOUNT;
		}

		@Override
		public String getDebitRemarks(ShopItem items, Double qty) {
			return "Return of " + qty + " Items Of "
					+ items.getItemDescription() + " to Inventory";
		}

		@Override
		public String getCreditRemarks(ShopItem items, Double qty) {
			return "Return of " + qty + " Items Of "
					+ items.getItemDescription() + " to Inventory";
		}
	}

	/**
	 * A recovered item is debited to inventory and credited to wasted cost of goods. Debit and
	 * credit remarks are identical.
	 */
	public static final class PostInventoryToAccountsAfterRecovery extends
			PostInventoryToAccounts {

		public PostInventoryToAccountsAfterRecovery(Supplier supplier,
				String remarks, UnitPrice unitPrice, Double qty,
				ShopItem items, boolean includeCostVAt, UserKeys ukeyy,
				Date arrivalDate, String storeId, String tid) {
			super(supplier, remarks, unitPrice, qty, items, includeCostVAt,
					ukeyy, arrivalDate, storeId, tid);
		}

		@Override
		public ShopAccountType getCreditingAccount() {
			return ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT;
		}

		@Override
		public ShopAccountType getDebitingAccount() {
			return ShopAccountType.INVENTORY_ACCOUNT;
		}

		@Override
		public String getDebitRemarks(ShopItem items, Double qty) {
			return "Recovery of " + qty + " Items Of "
					+ items.getItemDescription() + " to Inventory";
		}

		@Override
		public String getCreditRemarks(ShopItem items, Double qty) {
			return "Recovery of " + qty + " Items Of "
					+ items.getItemDescription() + " to Inventory";
		}
	}

	/**
	 * Closes a supplier's payable up to a date. Unpaid invoices are marked fully paid, the payable
	 * lines are collapsed into one balance line, and then the settlement amount is posted.
	 */
	public static final class PostSupplierPayableClosingOperation extends
			AbstractWriteDataOperation {
		private Supplier supplier;
		private UserKeys userKey;
		private Long amount;
		private Date closingDate;

		private String transactionId;
		private BankAccount account;

		public PostSupplierPayableClosingOperation(Long amount,
				Date closingDate, Supplier supplier, UserKeys userKey,
				BankAccount account) {
			super();
			this.amount = amount;
			this.closingDate = closingDate;
			this.supplier = supplier;
			this.userKey = userKey;
			// The default transaction id is "2002-" followed by the supplier id. All lines posted
			// by this operation share it.
			this.transactionId = "2002-" + supplier.getId();
			this.account = account;
		}

		public PostSupplierPayableClosingOperation(Long amount,
				Date expenseTime, Supplier supplier, UserKeys userKey,
				String transactId, BankAccount account) {
			super();
			this.amount = amount;
			this.closingDate = expenseTime;
			this.supplier = supplier;
			this.userKey = userKey;
			this.account = account;
			this.transactionId = transactId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			List<StoreSupply> sup = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierTillDateOperation(
					closingDate, supplier).performBusiness(em);
			System.out.println("sup: " + sup);
			for (StoreSupply storeSupply : sup) {
				// Each invoice is looked up again so the paid amount is set on the managed
				// instance and written by the flush at the end.
				storeSupply = em.find(StoreSupply.class, storeSupply.getId());
				storeSupply.setTotalPaidAmount(storeSupply.getSupplyCost());
			}
			// The balance must be summed before the delete below removes the same lines; swapping
			// the two steps would re-post zero and lose the previous book payable.
			Long bookPayable = new SumAccountsByDomainClassTillDateOperation(
					Supplier.class, supplier.getId(),
					ShopAccountType.ACCOUNT_PAYABLE, closingDate)
					.performBusiness(em);
			System.out.println("Previous balance: " + bookPayable);
			Long totalLines = new DeleteAccountsByDomainClassByDateOperation(
					Supplier.class, supplier.getId(),
					ShopAccountType.ACCOUNT_PAYABLE, closingDate)
					.performBusiness(em);
			System.out.println("Lines removed..." + totalLines);

			String remark = L.say("Payable adjustments for #1", new String[] { supplier
					.getBusinessName() });
			String remark3 = L.say("Account closing adjustments for #1",
					new String[] { supplier.getBusinessName() });
			// re-post the previous book balance as a single closing line
			if (bookPayable >= 0) {
				// The posted amount is never negative. A negative balance becomes a debit of its
				// absolute value, so -500 posts a 500 debit.
				AccountsPostingOperation a8 = new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, bookPayable,
						AccountMode.CREDIT, remark3, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						closingDate, userKey, transactionId);
				a8.performBusiness(em);
			} else {
				AccountsPostingOperation a8 = new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, -bookPayable,
						AccountMode.DEBIT, remark3, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						closingDate, userKey, transactionId);
				a8.performBusiness(em);
			}
			// A negative amount credits the payable and debits the money account with its absolute
			// value. Zero or positive does the reverse, and zero still posts zero lines.
			if (amount < 0l) {
				AccountsPostingOperation a8 = new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, -amount,
						AccountMode.CREDIT, remark, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						closingDate, userKey, transactionId);
				a8.performBusiness(em);
				// With no bank account the money side goes to cash under the supplier's store
				// account number. Otherwise it goes to the bank under that account's number.
				if (account == null) {

					AccountsPostingOperation a9 = new AccountsPostingOperation(
							ShopAccountType.CASH_ACCOUNT, -amount,
							AccountMode.DEBIT, remark, Supplier.class, supplier
									.getId(), supplier.getStoreAccountNo(),
							closingDate, userKey, transactionId);
					a9.performBusiness(em);
				} else {
					AccountsPostingOperation a9 = new AccountsPostingOperation(
							ShopAccountType.BANK_ACCOUNT, -amount,
							AccountMode.DEBIT, remark, Supplier.class, supplier
									.getId(), account.getAccountNo(),
							closingDate, userKey, transactionId);
					a9.performBusiness(em);
				}
			} else {
				AccountsPostingOperation a8 = new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, amount,
						AccountMode.DEBIT, remark, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						closingDate, userKey, transactionId);
				a8.performBusiness(em);
				if (account == null) {

					AccountsPostingOperation a9 = new AccountsPostingOperation(
							ShopAccountType.CASH_ACCOUNT, amount,
							AccountMode.CREDIT, remark, Supplier.class,
							supplier.getId(), supplier.getStoreAccountNo(),
							closingDate, userKey, transactionId);
					a9.performBusiness(em);
				} else {
					AccountsPostingOperation a9 = new AccountsPostingOperation(
							ShopAccountType.BANK_ACCOUNT, amount,
							AccountMode.CREDIT, remark, Supplier.class,
							supplier.getId(), account.getAccountNo(),
							closingDate, userKey, transactionId);
					a9.performBusiness(em);
				}
			}
			em.flush();

		}
	}

	/**
	 * Books a payable change against ADJUST_INVENTORY. A positive amount credits the payable and
	 * debits the adjustment, a negative one reverses both sides with its absolute value, and zero
	 * posts zero-amount lines.
	 */
	public static final class CreatePayableToSupplierOperation extends
			AbstractWriteDataOperation {
		private Supplier supplier;
		private UserKeys userKey;
		private Long amount;
		private Date expenseTime;

		private String transactionId;

		public CreatePayableToSupplierOperation(Long amount, Date expenseTime,
				Supplier supplier, UserKeys userKey) {
			super();
			this.amount = amount;
			this.expenseTime = expenseTime;
			this.supplier = supplier;
			this.userKey = userKey;
			this.transactionId = "2002-" + supplier.getId();
		}

		public CreatePayableToSupplierOperation(Long amount, Date expenseTime,
				Supplier supplier, UserKeys userKey, String transactId) {
			super();
			this.amount = amount;
			this.expenseTime = expenseTime;
			this.supplier = supplier;
			this.userKey = userKey;
			this.transactionId = transactId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String remark = L.say("Payable adjustments for #1", new String[] { supplier
					.getBusinessName() });
			if (amount < 0l) {
				AccountsPostingOperation a8 = new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, -amount,
						AccountMode.DEBIT, remark, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						expenseTime, userKey, transactionId);
				a8.performBusiness(em);

				AccountsPostingOperation a9 = new AccountsPostingOperation(
						ShopAccountType.ADJUST_INVENTORY, -amount,
						AccountMode.CREDIT, remark, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						expenseTime, userKey, transactionId);
				a9.performBusiness(em);

			} else {
				AccountsPostingOperation a8 = new AccountsPostingOperation(
						ShopAccountType.ACCOUNT_PAYABLE, amount,
						AccountMode.CREDIT, remark, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						expenseTime, userKey, transactionId);
				a8.performBusiness(em);

				AccountsPostingOperation a9 = new AccountsPostingOperation(
						ShopAccountType.ADJUST_INVENTORY, amount,
						AccountMode.DEBIT, remark, Supplier.class, supplier
								.getId(), supplier.getStoreAccountNo(),
						expenseTime, userKey, transactionId);
				a9.performBusiness(em);
			}

		}
	}

	/**
	 * Removes only expenses and chart lines whose transaction id is "2001-" plus the supplier id.
	 * Lines posted under other ids are kept.
	 */
	public static final class DeleteSupplierPayableByTransactionId extends
			AbstractWriteDataOperation {
		private Supplier supplier;

		public DeleteSupplierPayableByTransactionId(Supplier supplier) {
			super();
			this.supplier = supplier;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = "2001-" + supplier.getId();
			List<ShopExpense> expenses = new GeneralExpenseOperations.ListExpensesOnTransactionIdAccount(
					transactionId).performBusiness(em);
			for (ShopExpense expense : expenses) {
				ShopExpense cap = em.find(ShopExpense.class, expense.getId());
				System.out.println("Removing..." + cap.getId());
				// The poster reference is cleared on both the listed copy and the managed instance
				// before removal.
				expense.setPostedBy(null);
				cap.setPostedBy(null);
				em.remove(cap);
			}

			List<Long> charts = getQuery(em,
					"SELECT s.id FROM ShopAccountChart s WHERE s.transactionId = :bcode1")
					.setParameter("bcode1", transactionId).getResultList();
			for (Long chart : charts) {
				ShopAccountChart cap = em.find(ShopAccountChart.class, chart);
				cap.setSalesPerson(null);
				System.out.println("Removing ShopAccountChart..." + chart);
				em.remove(cap);
			}

			// Forces the removals to the database before the operation returns.
			em.flush();

		}
	}

	public static final class DeleteAccountsByDomainClassByDateOperation extends
			AbstractReadDataOperation<Long> {
		private final Class<?> clazz;

		private final Long clazzId;
		private final ShopAccountType accountType;
		private final Date endDate;

		public DeleteAccountsByDomainClassByDateOperation(Class<?> clazz,
				Long clazzId, ShopAccountType type, Date endDate) {
			super();
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = type;
			// Moved to the end of the closing day, so every line entered on that day is deleted
			// too.
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);

		}

		public Long performBusiness(EntityManager em) throws Exception {
			// This is a bulk JPQL delete, so it skips the persistence context: chart entities
			// already loaded in this EntityManager are not updated. Lines with no entry time count
			// as within the period and are always removed.
			int val = getQuery(
					em,
					"DELETE FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND (s.entryTime <= :end OR s.entryTime IS NULL) ")
					.setParameter("type", accountType.getAccountId())
					.setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("end", endDate, TemporalType.TIMESTAMP)
					.executeUpdate();
			System.out.println(val + "  rows affected");
			return new Long(val);
		}
	}

	/**
	 * Lists all of an entity's chart lines from the start date on, whatever their account type.
	 * Lines without an entry time never match.
	 */
	public static final class ListAccountByDomainClassFromDateOperation
			extends AbstractReadListOperation<ShopAccountChart> {
		private Class<?> clazz;

		private Long clazzId;
		private Date startDate;

		public ListAccountByDomainClassFromDateOperation(Class<?> clazz,
				Long clazzId, Date startDate) {
			super();
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.startDate = startDate;

		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			List<ShopAccountChart> items;
			{
				items = getQuery(
						em,
						"SELECT s FROM ShopAccountChart s WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime >= :date1")
						.setParameter("traceRef", clazz.getSimpleName())
						.setParameter("traceId", clazzId)
						.setParameter("date1", startDate,
								TemporalType.TIMESTAMP).getResultList();
			}
			return items;
		}
	}

	public static final class UpdateShopItemCostPriceAccountsFromDateOperation
			extends AbstractWriteDataOperation {

		private ShopItem item;
		private Long newUnitCostPrice;
		private UnitPrice price;
		private Long oldUnitCostPrice;
		private UserKeys user;

		private Date entryDate;

		public UpdateShopItemCostPriceAccountsFromDateOperation(ShopItem item,
				UnitPrice price, Long newPrice, Long oldPrice, Date entryDate,
				UserKeys user) {
			super();
			this.item = item;
			this.price = price;
			this.newUnitCostPrice = newPrice;
			this.oldUnitCostPrice = oldPrice;
			this.entryDate = entryDate;
			this.user = user;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			ShopItem mitem = em.find(ShopItem.class, this.item.getId());

			// The new cost is set on the given UnitPrice object; this operation does not merge it.
			price.setCostPrice(newUnitCostPrice);
			Long unitCostOfItems = newUnitCostPrice;
			Float costVatRate = price.getCostPriceVAT();
			//vat included values
			Long vatInNewCost = CommonMathsUtil.calculateIncludedPercent(unitCostOfItems, costVatRate);
			Long vatInOldCost = CommonMathsUtil.calculateIncludedPercent(oldUnitCostPrice, costVatRate);

			Global.log(this, "VAT In Old Price: " + vatInOldCost);

			List<ShopAccountChart> accTypes = new ListAccountByDomainClassFromDateOperation(
					ShopItem.class, mitem.getId(), entryDate)
					.performBusiness(em);

			for (ShopAccountChart account : accTypes) {

				ShopAccountType cType = account.getAccountHeader();
				// Unlike the all-accounts update, an unreadable trace ref counts as 0, so that
				// line is repriced to zero. For example, "batch:3" gives 3 and "7" gives 7.
				Double qty = 0D;
				// the trace ref holds either the quantity or "prefix:quantity"
				try {
					String[] splits = account.getEntryTraceRef().split(":");
					if (splits.length == 1) {
						qty = Double.parseDouble(account.getEntryTraceRef());
					} else {
						String qtystr = splits[1].trim();
						qty = Double.parseDouble(qtystr);
					}

				} catch (Exception numberFormatException) {
					Global.log(this, numberFormatException);
				}
				Long tNewTotalCostPrice = CommonMathsUtil.multiply(
						newUnitCostPrice, qty);
				Long tNewTotalOldCostPrice = CommonMathsUtil.multiply(
						oldUnitCostPrice, qty);
				System.out.println("Cost: " + tNewTotalCostPrice);
				Long totalVatInNewCost = CommonMathsUtil.multiply(vatInNewCost, qty);
				//inventory debit
				Long inventoryDebit = tNewTotalCostPrice;

				// Only inventory, cost, payable and VAT lines are repriced. Lines of any other
				// account type are merged unchanged.
				switch (cType) {
				case BRANCH_INVENTORY:
				case INVENTORY_ACCOUNT:
				case RESERVED_INVENTORY:
				case RAW_MATERIAL:
					if (account.getCredit()) {
						account.setCreditAmount(inventoryDebit);
						account.setDebitAmount(0L);
						account.setAmount(inventoryDebit);
					}
					if (account.getDebit()) {
						account.setCreditAmount(0L);
						account.setDebitAmount(inventoryDebit);
						account.setAmount(0L - inventoryDebit);
					}
					break;
				case COST_OF_GOODS_ACCOUNT:
				case COST_OF_GOODS_WASTED_ACCOUNT:
				case ACCOUNT_PAYABLE:
					if (account.getCredit()) {
						account.setCreditAmount(tNewTotalCostPrice);
						account.setDebitAmount(0L);
						account.setAmount(tNewTotalCostPrice);
					}
					if (account.getDebit()) {
						account.setCreditAmount(0L);
						account.setDebitAmount(tNewTotalCostPrice);
						account.setAmount(0L - tNewTotalCostPrice);
					}
					
					break;
				case VAT_REBATE:
					if (account.getCredit()) {
						account.setCreditAmount(totalVatInNewCost);
						account.setDebitAmount(0L);
						account.setAmount(totalVatInNewCost);
					}
					if (account.getDebit()) {
						account.setCreditAmount(0L);
						account.setDebitAmount(totalVatInNewCost);
						account.setAmount(0L - totalVatInNewCost);
					}
					break;
				// VAT_EXPENSE lines are not rewritten. Instead a new expense/payable pair is
				// posted on the cost difference, dated now, and the original line is merged as it
				// was. These new lines are item lines dated now, so a later run from an earlier
				// date picks them up as well.
				case VAT_EXPENSE:
					// A cost drop debits VAT expense and credits VAT payable; a rise, or equal
					// costs, does the reverse. With equal costs the difference is 0, so a
					// zero-amount pair is still posted.
					if (tNewTotalOldCostPrice > tNewTotalCostPrice) {

						Long diffInCost = tNewTotalOldCostPrice
								- tNewTotalCostPrice;
						Long diffInVatRebate = CommonMathsUtil.calculateIncludedPercent(
								diffInCost, costVatRate);
						AccountsPostingOperation vat3 = new AccountsPostingOperation(
								ShopAccountType.VAT_EXPENSE, diffInVatRebate,
								AccountMode.DEBIT,
								"Adjustment in cost price vat exp",
								ShopItem.class, item.getId(), String
										.valueOf(qty), new Date(), user,
								account.getTransactionId());
						vat3.performBusiness(em);

						AccountsPostingOperation vat4 = new AccountsPostingOperation(
								ShopAccountType.VAT_PAYABLE, diffInVatRebate,
								AccountMode.CREDIT,
								"Adjustment in cost price vat",
								ShopItem.class, item.getId(), String
										.valueOf(qty), new Date(), user,
								account.getTransactionId());
						vat4.performBusiness(em);
					} else {

						Long diffInCost = tNewTotalCostPrice
								- tNewTotalOldCostPrice;
						Long diffInVatRebate = CommonMathsUtil.calculateIncludedPercent(
								diffInCost, costVatRate);
						AccountsPostingOperation vat3 = new AccountsPostingOperation(
								ShopAccountType.VAT_EXPENSE, diffInVatRebate,
								AccountMode.CREDIT,
								"Adjustment in cost price vat exp",
								ShopItem.class, item.getId(), String
										.valueOf(qty), new Date(), user,
								account.getTransactionId());
						vat3.performBusiness(em);

						AccountsPostingOperation vat4 = new AccountsPostingOperation(
								ShopAccountType.VAT_PAYABLE, diffInVatRebate,
								AccountMode.DEBIT,
								"Adjustment in cost price vat",
								ShopItem.class, item.getId(), String
										.valueOf(qty), new Date(), user,
								account.getTransactionId());
						vat4.performBusiness(em);
					}

					break;
				}
				// Every listed line is merged, including those the switch left unchanged.
				em.merge(account);
			}
		}
	}
}
