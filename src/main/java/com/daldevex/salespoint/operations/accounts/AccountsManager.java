package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import ha.lang.L;
import javax.persistence.TemporalType;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.sales.PostDynamicExtraIncomeLineOperation;
import static com.daldevex.salespoint.entities.ShopAccountType.BANK_ACCOUNT;
import static com.daldevex.salespoint.entities.ShopAccountType.CASH_ACCOUNT;
import static com.daldevex.salespoint.entities.ShopAccountType.PETTY_CASH_ACCOUNT;
import static com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode.CREDIT;
import static com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode.DEBIT;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.MobileMoney;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.customer.bonus.UpdateBonusToCustomerOperation;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.ShopIncomeReport;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.accounts.income.IncomeDetailsWrapper;
import java.util.Collection;
import java.util.Map;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.settings.SettingsOperations;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import javax.persistence.Query;
import java.util.ArrayList;
import java.util.HashMap;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementBuilder;

/**
 * Write operations that book supplier payments, deposits, opening balances and stock arrivals as
 * paired debit and credit postings through AccountsPostingOperation.
 *
 * Nested write operations that post inventory, bank, cash and point-of-sale payment movements to the
 * accounts ledger.
 *
 * Money-moving write operations. Each posts debit and credit entries through
 * AccountsPostingOperation, and every entry in one run shares a single transaction id, either
 * generated in the run or passed in by the caller.
 *
 * Groups the write operations that turn shop events into paired ledger postings through
 * AccountsPostingOperation.
 *
 * Accounting operations that post debit and credit entries for customer
 * deposits, customer credits, sales balance updates, invoices and
 * financial service income.
 *
 * Groups the write operations that turn a sale's payments and income into double-entry account
 * postings.
 *
 * Nested operations that post sale and payment entries and read ShopAccountChart entries by
 * account, trace reference, customer, staff and date range.
 *
 * Holds nested operations that sum and list shop account chart entries by account type,
 * trace reference, date range, and staff user.
 *
 * Holds nested operations that run accounting queries: sums of cash, petty
 * cash, staff and account balances, and listings of account chart entries and
 * stock flows.
 *
 * Operations that sum, average and list ledger entries of shop accounts,
 * filtered by account type, date range, domain class and transaction.
 *
 * Query operations over ShopAccountChart; each nested class runs one JPQL query in performBusiness
 * against the EntityManager it is given. The (Long) casts on SUM results rely on JPQL returning
 * Long, which holds when the amount fields are integral.
 */
public class AccountsManager {
	public static final class PostVATRebatesIntoInventoryOperation extends AbstractWriteDataOperation {

		private UserKeys ukey;

		public PostVATRebatesIntoInventoryOperation(UserKeys k) {
			ukey = k;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			// Both postings share one key so their legs can be summed or removed together by
			// transaction id.
			String transactionId = CommonRandomNoUtils.generateKey(8);
			// The balance is read before any posting so that the same figure is moved out of
			// VAT_REBATE and into inventory.
			long balance = new SumNetBalanceForAccountOperation(ShopAccountType.VAT_REBATE, new Date())
					.performBusiness(em);
			// * move into inventory as an adjustment
			AccountsPostingOperation uInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, balance,
					AccountMode.DEBIT, "Adjusted From VAT Rebates", ShopItem.class, 0L, "1", new Date(), ukey, transactionId);
			uInventory.performBusiness(em);

			// * remove VAT rebates balance by crediting
			AccountsPostingOperation uVa = new AccountsPostingOperation(ShopAccountType.VAT_REBATE, balance,
					AccountMode.CREDIT, "Adjusted From VAT Rebates", ShopItem.class, 0L, "1", new Date(), ukey, transactionId);
			uVa.performBusiness(em);

			// * delete these entries from the shop account chart of accounts
			List<Long> rebas = getQuery( em,"SELECT s.id FROM ShopAccountChart s WHERE s.accountHeader=:header")
					.setParameter("header", ShopAccountType.VAT_REBATE).getResultList();

			// Rows are re-fetched by id and have their sales person cleared before removal, as in
			// DeleteAllRelatedAccountEntries.
			for (Long shopAccountChartId : rebas) {
				ShopAccountChart sc = em.find(ShopAccountChart.class, shopAccountChartId);
				sc.setSalesPerson(null);
				em.remove(sc);
			}
		}

	}

	public static final class UpdateVATInCostOperation extends AbstractWriteDataOperation {
		private Long itemId;
		private Double costVatRate;

		public UpdateVATInCostOperation(Long item, Double vatInCost) {
			itemId = item;
			costVatRate = vatInCost;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			ShopItem mitem = em.find(ShopItem.class, itemId);
			UnitPrice price = mitem.getPrice();

			// The old rate must be read before setCostPriceVAT overwrites it, because the old
			// per-unit VAT below depends on it.
			Float oldCostVATRate = price.getCostPriceVAT();
			Float newCostVATRate = costVatRate.floatValue();
			price.setCostPriceVAT(newCostVATRate);

			// Both per-unit VAT values use the same current cost price, so only the rate differs
			// between them.
			Long newVATRateCost = CommonMathsUtil.calculateIncludedPercent(price.getCostPrice(), newCostVATRate);
			Long oldVATRateCost = CommonMathsUtil.calculateIncludedPercent(price.getCostPrice(), oldCostVATRate);
			List<ShopAccountChart> accTypes = new ListAccountByDomainClassOperation(ShopItem.class, mitem.getId())
					.performBusiness(em);
			// *for each transaction where item was queued to account chart get its
			// total cost and unposted and adjust

			for (ShopAccountChart account : accTypes) { // * adjust vat rebate by unposting credited amount for
				// total new vat cost rate
				ShopAccountType cType = account.getAccountHeader();

				// If entryTraceRef is null or not a plain number, qty stays 0 and the entry's
				// totals are computed from a zero quantity.
				Double qty = 0d;
				try {
					qty = Double.parseDouble(account.getEntryTraceRef());
				} catch (Exception numberFormatException) {
					Global.log(this, numberFormatException);
				}

				// Per-entry totals are the per-unit VAT times the quantity recorded on that entry.
				Long totalOldVATRateCost = CommonMathsUtil.multiply(oldVATRateCost, qty);
				Long totalNewVATRateCost = CommonMathsUtil.multiply(newVATRateCost, qty);
				Long adjustedValue = 0L;

				if (account.getCredit()) {
					// For example, credit 1000, old VAT total 150 and new VAT total 120 give 1030.
					// If both flags are set, the debit branch runs second and its value wins.
					adjustedValue = account.getCreditAmount() + totalOldVATRateCost - totalNewVATRateCost;
				}
				if (account.getDebit()) {
					adjustedValue = account.getDebitAmount() + totalOldVATRateCost - totalNewVATRateCost;
				}

				// Amount sign rule used in every switch here: credit entries carry a positive
				// amount, debit entries a negative one, and the other side is zeroed. Headers not
				// listed are left unchanged.
				switch (cType) {
					case VAT_EXPENSE :

						if (account.getCredit()) {
							account.setCreditAmount(adjustedValue);
							account.setDebitAmount(0L);
							account.setAmount(adjustedValue);
						}
						if (account.getDebit()) {
							account.setCreditAmount(0L);
							account.setDebitAmount(adjustedValue);
							account.setAmount(0L - adjustedValue);
						}
						break;
					case VAT_PAYABLE :
						if (account.getDebit()) {
							account.setCreditAmount(0L);
							account.setDebitAmount(totalNewVATRateCost);
							account.setAmount(0L - totalNewVATRateCost);
						}
						break;
					case VAT_REBATE :
						if (account.getCredit()) {
							account.setCreditAmount(totalNewVATRateCost);
							account.setDebitAmount(0L);
							account.setAmount(totalNewVATRateCost);
						}
						if (account.getDebit()) {
							account.setCreditAmount(0L);
							account.setDebitAmount(totalNewVATRateCost);
							account.setAmount(0L - totalNewVATRateCost);
						}
						break;
					default :
				}

			}
		}
	}

	public static final class UpdateShopItemCostPriceAccountsOperation extends AbstractWriteDataOperation {

		private ShopItem item;
		private Long newUnitCostPrice;
		private UnitPrice price;
		private Long oldUnitCostPrice;
		private UserKeys user;

		public UpdateShopItemCostPriceAccountsOperation(ShopItem item, UnitPrice price, Long newPrice, Long oldPrice,
														UserKeys user) {
			this.item = item;
			this.price = price;
			newUnitCostPrice = newPrice;
			oldUnitCostPrice = oldPrice;
			this.user = user;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			ShopItem mitem = em.find(ShopItem.class, item.getId());
			// The passed price gets the new cost before the VAT figures are derived from it.
			price.setCostPrice(newUnitCostPrice);
			Long unitCostOfItems = newUnitCostPrice;
			Float costVatRate = price.getCostPriceVAT();
			// VAT contained in the new and old unit cost, both at the item's current cost VAT
			// rate.
			Long vatInNewCost = CommonMathsUtil.calculateIncludedPercent(unitCostOfItems, costVatRate);
			Long vatInOldCost = CommonMathsUtil.calculateIncludedPercent(oldUnitCostPrice, costVatRate);

			Global.log(this, "VAT In Old Price: " + vatInOldCost);

			List<ShopAccountChart> accTypes = new ListAccountByDomainClassOperation(ShopItem.class, mitem.getId())
					.performBusiness(em);

			System.out.println("Loaded " + accTypes + " entries");

			// * re-value each chart entry of the item at the new cost price
			for (ShopAccountChart account : accTypes) {
				ShopAccountType cType = account.getAccountHeader();

				Double qty = 0d;
				try {
					// entryTraceRef is either a bare quantity ("3") or has the quantity in its
					// second colon field ("A:2.5" gives 2.5). Null, non-numeric or missing fields
					// are logged and leave qty at 0.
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

				// For example, new unit cost 500, old unit cost 600 and qty 2 give totals of 1000
				// and 1200.
				Long tNewTotalCostPrice = CommonMathsUtil.multiply(newUnitCostPrice, qty);
				Long tNewTotalOldCostPrice = CommonMathsUtil.multiply(oldUnitCostPrice, qty);

				System.out.println("Cost: " + tNewTotalCostPrice);

				Long totalVatInNewCost = CommonMathsUtil.multiply(vatInNewCost, qty);
				// * total inventory debit
				Long inventoryDebit = tNewTotalCostPrice;

				switch (cType) {
					case INVENTORY_ACCOUNT :
					case ADJUST_PAYABLES :
					case ADJUST_INVENTORY :
					case BRANCH_INVENTORY :
					case RAW_MATERIAL :
					case RESERVED_INVENTORY :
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
					case VAT_EXPENSE :
						if (account.getDebit()) {
							// VAT_EXPENSE debit entries are not rewritten. Instead, the VAT in the
							// cost difference is posted as two new opposing legs under the entry's
							// transaction id. For example, old total 1200 and new total 1000 give
							// a difference of 200, whose VAT is debited to VAT_EXPENSE and
							// credited to VAT_PAYABLE. Equal totals take the else branch with a
							// zero difference.
							if (tNewTotalOldCostPrice > tNewTotalCostPrice) { // * old cost is higher than new cost,
								// post the VAT in the difference to vat expense (debit)
								// and vat payable (credit)
								Long diffInCost = tNewTotalOldCostPrice - tNewTotalCostPrice;
								Long diffInVatRebate = CommonMathsUtil.calculateIncludedPercent(diffInCost, costVatRate);
								AccountsPostingOperation vat3 = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE,
										diffInVatRebate, AccountMode.DEBIT, "Adjustment in cost price vat exp",
										ShopItem.class, item.getId(), String.valueOf(qty), new Date(), user,
										account.getTransactionId());
								vat3.performBusiness(em);
								AccountsPostingOperation vat4 = new AccountsPostingOperation(
										ShopAccountType.VAT_PAYABLE, diffInVatRebate, AccountMode.CREDIT,
										"Adjustment in cost price vat", ShopItem.class, item.getId(), String.valueOf(qty),
										new Date(), user, account.getTransactionId());
								vat4.performBusiness(em);
							} else { // * old cost is not higher than new cost,
								// post the VAT in the difference to vat expense (credit)
								// and vat payable (debit)
								Long diffInCost = tNewTotalCostPrice - tNewTotalOldCostPrice;
								Long diffInVatRebate = CommonMathsUtil.calculateIncludedPercent(diffInCost, costVatRate);
								AccountsPostingOperation vat3 = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE,
										diffInVatRebate, AccountMode.CREDIT, "Adjustment in cost price vat exp",
										ShopItem.class, item.getId(), String.valueOf(qty), new Date(), user,
										account.getTransactionId());
								vat3.performBusiness(em);
								AccountsPostingOperation vat4 = new AccountsPostingOperation(
										ShopAccountType.VAT_PAYABLE, diffInVatRebate, AccountMode.DEBIT,
										"Adjustment in cost price vat", ShopItem.class, item.getId(), String.valueOf(qty),
										new Date(), user, account.getTransactionId());
								vat4.performBusiness(em);
							}

						}
						break;

					case COST_OF_GOODS_ACCOUNT :
					case COST_OF_GOODS_WASTED_ACCOUNT :
					case ACCOUNT_PAYABLE :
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
					case VAT_REBATE :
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
					default :
						break;
				}
				// Every loaded entry is merged, including ones whose header matched no case.
				em.merge(account);
			}
		}

	}

	// Enumerates the valid accounting operations (debit or credit side of a posting)
	/**
	 * Side of a posting passed to AccountsPostingOperation.
	 *
	 * Direction of a single posting. Each operation below pairs one DEBIT with one CREDIT of the
	 * same amount.
	 *
	 * Side of a posting. Each pair posted in this class has one DEBIT and one CREDIT leg of equal
	 * amount.
	 *
	 * In the postings below, DEBIT adds to an account and CREDIT draws from it, matching the step
	 * comments such as "reduce cash from the bank".
	 *
	 * This is the direction of a ledger posting.
	 *
	 * Posting direction passed to each AccountsPostingOperation.
	 *
	 * Marks the side of an entry; the net-profit posting derives it from a chart's debit flag.
	 */
	public enum AccountMode {
		DEBIT, CREDIT
	}

	/**
	 * Totals for one account header. The typed constructor fills the id and name from the account
	 * type. The describe text, storeId and webId are set only through setters.
	 */
	public static final class TrialBalanceObject implements Serializable {

		private String accountHeaderId;
		private String accountHeaderName;
		private Long totalDebit;
		private String accountHeaderDescribe;
		private Long totalCredit;
		private Date buildDate;
		private String storeId;
		private String webId;
		// * the raw account type
		private ShopAccountType sType;

		public TrialBalanceObject(ShopAccountType sType, Long totalDebit, Long totalCredit, Date buildDate) {
			this.sType = sType;
			this.accountHeaderId = sType.getAccountId();
			this.accountHeaderName = sType.getDescribeInfo();
			this.totalDebit = totalDebit;
			this.totalCredit = totalCredit;
			this.buildDate = buildDate;
		}

		public TrialBalanceObject() {
		}

		public String getWebId() {
			return webId;
		}

		public void setWebId(String webId) {
			this.webId = webId;
		}

		public ShopAccountType getsType() {
			return sType;
		}

		public String getAccountHeaderId() {
			return accountHeaderId;
		}

		public String getStoreId() {
			return storeId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setAccountHeaderId(String accountId) {
			this.accountHeaderId = accountId;
		}

		public String getAccountHeaderName() {
			return accountHeaderName;
		}

		public void setAccountHeaderName(String accountDescribe) {
			this.accountHeaderName = accountDescribe;
		}

		public String getAccountHeaderDescribe() {
			return accountHeaderDescribe;
		}

		public void setAccountHeaderDescribe(String accountHeaderDescribe) {
			this.accountHeaderDescribe = accountHeaderDescribe;
		}

		public Date getBuildDate() {
			return buildDate;
		}

		public void setBuildDate(Date buildDate) {
			this.buildDate = buildDate;
		}

		@Override
		public String toString() {
			return "TrialBalanceObject{" + "accountId=" + accountHeaderId + ", accountDescribe=" + accountHeaderName
					+ ", totalDebit=" + totalDebit + ", totalCredit=" + totalCredit + ", buildDate=" + buildDate + '}';
		}

		public Long getTotalDebit() {
			return totalDebit;
		}

		public void setTotalDebit(Long totalDebit) {
			this.totalDebit = totalDebit;
		}

		public Long getTotalCredit() {
			return totalCredit;
		}

		public void setTotalCredit(Long totalCredit) {
			this.totalCredit = totalCredit;
		}

	}

	/**
	 * Entries are matched on the class's simple name plus the database id, so classes sharing a
	 * simple name share entries. Newest entries come first.
	 *
	 * All entries for one domain object across every account, newest first.
	 */
	public static final class ListAccountByDomainClassOperation extends AbstractReadListOperation<ShopAccountChart> {

		private Class<?> clazz;
		private Long clazzId;

		public ListAccountByDomainClassOperation(Class<?> clazz, Long clazzId) {
			this.clazz = clazz;
			this.clazzId = clazzId;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
					"SELECT s FROM ShopAccountChart s WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId  ORDER BY s.entryTime DESC")
					.setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId).getResultList();
		}

	}

	/**
	 * Same filter as ListAccountByDomainClassOperation but with no ordering.
	 */
	public static final class ListAllRelatedAccountEntries extends AbstractReadListOperation<ShopAccountChart> {
		private Class clazzName;
		private Long objId;

		public ListAllRelatedAccountEntries(Class clazzName, Long objId) {
			this.clazzName = clazzName;
			this.objId = objId;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
			List<ShopAccountChart> accChartId = getQuery( em,
					"SELECT acc FROM ShopAccountChart acc WHERE acc.entryDomainName=:domain AND acc.entryTraceDbId=:traceId")
					.setParameter("domain", clazzName.getSimpleName()).setParameter("traceId", objId).getResultList();
			return accChartId;
		}

	}

	/**
	 * Removes every chart row carrying this transaction id, whatever its header.
	 */
	public static final class DeleteAllEntriesByTransactionNoOperation extends AbstractWriteDataOperation {
		private String transactionId;

		public DeleteAllEntriesByTransactionNoOperation(String transactionId) {
			this.transactionId = transactionId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			List<ShopAccountChart> accChartId = getQuery( em,
					"SELECT acc FROM ShopAccountChart acc WHERE  acc.transactionId=:tid")
					.setParameter("tid", transactionId).getResultList();
			for (ShopAccountChart shopAccountChart : accChartId) {
				shopAccountChart = em.find(ShopAccountChart.class, shopAccountChart.getId());
				System.out.println("Removing: " + shopAccountChart.toString());
				shopAccountChart.setSalesPerson(null);
				em.remove(shopAccountChart);
			}
		}

	}

	/**
	 * Keeps the rows but sets all three amounts to 0. The flush writes the zeroes before the
	 * operation returns.
	 */
	public static final class ZeroAllEntriesByTransactionNoOperation extends AbstractWriteDataOperation {
		private String transactionId;

		public ZeroAllEntriesByTransactionNoOperation(String transactionId) {
			this.transactionId = transactionId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			List<ShopAccountChart> accChartId = getQuery( em,
					"SELECT acc FROM ShopAccountChart acc WHERE  acc.transactionId=:tid")
					.setParameter("tid", transactionId).getResultList();
			for (ShopAccountChart shopAccountChart : accChartId) {
				shopAccountChart = em.find(ShopAccountChart.class, shopAccountChart.getId());
				System.out.println("Removing: " + shopAccountChart.toString());
				shopAccountChart.setAmount(0L);
				shopAccountChart.setDebitAmount(0L);
				shopAccountChart.setCreditAmount(0L);
			}
			em.flush();
		}

	}

	public static final class DeleteAllRelatedAccountEntries extends AbstractWriteDataOperation {
		private Class clazzName;
		private Long objId;

		public DeleteAllRelatedAccountEntries(Class clazzName, Long objId) {
			this.clazzName = clazzName;
			this.objId = objId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			List<ShopAccountChart> accChartId = getQuery( em,
					"SELECT acc FROM ShopAccountChart acc WHERE acc.entryDomainName=:domain AND acc.entryTraceDbId=:traceId")
					.setParameter("domain", clazzName.getSimpleName()).setParameter("traceId", objId).getResultList();
			for (ShopAccountChart shopAccountChart : accChartId) {
				shopAccountChart = em.find(ShopAccountChart.class, shopAccountChart.getId());
				// * detach the sales person before removal
				shopAccountChart.setSalesPerson(null);
				em.remove(shopAccountChart);
			}
		}

	}

	public static class SumAccountsByTransaction extends CountingDataOperation {
		private String transactionId;

		public SumAccountsByTransaction(String transactionId) {
			this.transactionId = transactionId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// A positive result means credits exceed debits. SUM over no rows yields null, which
			// is returned as 0.
			Long l = (Long) getQuery( em,
					"SELECT SUM(s.creditAmount - s.debitAmount) FROM ShopAccountChart s WHERE s.transactionId=:tid")
					.setParameter("tid", transactionId).getSingleResult();
			if (l == null) {
				return 0l;
			}
			return l;
		}

	}

	public static class SaveAccountDirectInfo extends AbstractWriteDataOperation {
		private ShopAccountChart shopChart;
		private UserKeys ukey;

		public SaveAccountDirectInfo(ShopAccountChart shopChart, UserKeys user) {
			this.shopChart = shopChart;
			this.ukey = user;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// The chart is persisted first, then linked to the managed user found by id. A null
			// user or one without an id leaves salesPerson unset.
			em.persist(shopChart);
			if (ukey != null && ukey.getId() != null) {
				UserKeys uk = em.find(UserKeys.class, ukey.getId());
				shopChart.setSalesPerson(uk);
			}

		}

	}

	public static final class ListAllShopAccountWhereChartsIsNotYetSynced
			extends AbstractReadListOperation<ShopAccountChart> {

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
			// Returns at most the first 200 rows. A null synched counts as not synced, and rows
			// keep appearing until synched is set to true.
			return getQuery( em,
					"SELECT s FROM ShopAccountChart s WHERE s.synched IS NULL OR s.synched = :state")
					.setParameter("state", Boolean.FALSE).setFirstResult(0).setMaxResults(200).getResultList();
		}

	}

	public static final class LoadUserIdForAccountOperation extends AbstractReadDataOperation<Long> {

		private ShopAccountChart chart;

		public LoadUserIdForAccountOperation(ShopAccountChart chart) {
			this.chart = chart;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Returns 0 when the chart has no sales person.
			UserKeys uk = chart.getSalesPerson();
			if (uk != null) {
				return uk.getId();
			}
			return 0L;
		}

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
	 *
	 * Entries for one domain object from startDate onwards. There is no upper bound and no
	 * ordering.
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
			
			if(expType == ExpenseIssueType.WALLET || expType == ExpenseIssueType.ACCRUAL) {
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

	/**
	 * Moves stock value for one store from the main inventory to the branch. It credits
	 * INVENTORY_ACCOUNT and debits BRANCH_INVENTORY, both tagged with the store id and linked by
	 * connectCode.
	 */
	public  static final  class PostInventoryToBranchAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;
		private String storeId;
		private String connectCode;

		public PostInventoryToBranchAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String storeId, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.storeId = storeId;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();
			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);
			// Both legs carry the same amount and transaction id so the pair balances. Despite its
			// name, inventoryDebit is also the credit leg's amount. The reference is the quantity
			// as text, so 4.0 is stored as "4.0".
			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.BRANCH_INVENTORY, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.setStoreId(storeId);
			updateBranchAccountsInventory.performBusiness(em);
		}
	}

	/**
	 * Reverses PostInventoryToBranchAccounts for one store. It credits BRANCH_INVENTORY and debits
	 * INVENTORY_ACCOUNT.
	 */
	public  static final  class PostBranchBackToInventory extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;
		private String storeId;
		private String connectCode;

		public PostBranchBackToInventory(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String storeId, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.storeId = storeId;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();
			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.BRANCH_INVENTORY, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.setStoreId(storeId);
			updateBranchAccountsInventory.performBusiness(em);
		}

	}

	/**
	 * Reserves stock value for a layaway. It credits INVENTORY_ACCOUNT and debits
	 * RESERVED_INVENTORY, linked by the customer code.
	 */
	public  static final  class PostInventoryToLayawaysAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;
		private String storeId;
		private String customerCode;

		public PostInventoryToLayawaysAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String storeId, String customerCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.storeId = storeId;
			this.customerCode = customerCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// The customer code doubles as the transaction id, so every layaway posting for one
			// customer carries the same id.
			String transactionId = customerCode;

			Long unitCostOfItems = unitPrice.getCostPrice();

			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.RESERVED_INVENTORY, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.setStoreId(storeId);
			updateBranchAccountsInventory.performBusiness(em);
		}
	}

	/**
	 * Debits INVENTORY_ACCOUNT and credits BRANCH_INVENTORY. Unlike the Post operations, it takes
	 * no store id and tags neither posting with one.
	 */
	public  static final  class MoveInventoryFromBranchAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;

		private String connectCode;

		public MoveInventoryFromBranchAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();

			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.BRANCH_INVENTORY, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.performBusiness(em);

		}
	}

	/**
	 * Releases reserved stock. It debits INVENTORY_ACCOUNT and credits RESERVED_INVENTORY, with no
	 * store id on either posting.
	 */
	public  static final  class MoveInventoryFromLayawayAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;

		private String connectCode;

		public MoveInventoryFromLayawayAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();

			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.RESERVED_INVENTORY, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.performBusiness(em);

		}
	}

	/**
	 * Holds the outgoing items, transaction number, movement date and remarks of a stock movement.
	 */
	public static final class InventoryMovementOperation extends AbstractWriteDataOperation {
		private final List<ShopItemView> outgoingItems;

		private final String transactionNo;

		private final Date movementDate;

		private final String remarks;

		public InventoryMovementOperation(List<ShopItemView> outgoingItems, String transactionNo, Date movementDate,
				String remarks) {
			super();
			this.outgoingItems = outgoingItems;
			this.transactionNo = transactionNo;
			this.movementDate = movementDate;
			this.remarks = remarks;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Posts nothing to the accounts.
		}

	}

	/**
	 * Withdraws cash from a bank account. It credits BANK_ACCOUNT and debits CASH_ACCOUNT, with
	 * both legs referencing the bank account.
	 */
	public final static class ConvertBankMoneyToCash extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys ukey;
		private String remarks;

		public ConvertBankMoneyToCash(BankAccount account, String remarks, Long cashAmount, Date collectDate,
				UserKeys ukey) {
			super();
			this.account = account;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.ukey = ukey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			// A fresh 14 character key links the two legs, so running the operation twice posts
			// two separate pairs.
			String transactionId = CommonRandomNoUtils.generateKey(14);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.CREDIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, ukey, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acash2 = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, ukey, transactionId);

			acash2.performBusiness(em);

		}
	}

	/**
	 * Both legs post to BANK_ACCOUNT and differ only in the referenced account. The debit goes to
	 * the destination and the credit to the source.
	 */
	public final static class ConvertBankMoneyToBankMoney extends AbstractWriteDataOperation {
		private BankAccount sourceaccount, destaccount;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys ukey;
		private String remarks;

		public ConvertBankMoneyToBankMoney(BankAccount sourceaccount, BankAccount destaccount, String remarks,
				Long cashAmount, Date collectDate, UserKeys ukey) {
			super();
			this.destaccount = destaccount;
			this.sourceaccount = sourceaccount;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.ukey = ukey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = CommonRandomNoUtils.generateKey(14);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, destaccount.getId(), destaccount.getAccountNo(),
					collectDate, ukey, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acash2 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.CREDIT, remarks, BankAccount.class, sourceaccount.getId(), sourceaccount.getAccountNo(),
					collectDate, ukey, transactionId);

			acash2.performBusiness(em);

		}
	}

	/**
	 * Moves cash from the POS account to petty cash. The credit is posted under the source user
	 * and the debit under the destination user.
	 */
	public final static class ConvertPOSAccountToPettyCash extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;

		public ConvertPOSAccountToPettyCash(BankAccount account, String remarks, Long cashAmount, Date collectDate,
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

			String transactionId = CommonRandomNoUtils.generateKey(14);

			// Both users are reloaded by id so the postings reference instances managed by this
			// entity manager. For an unknown id find returns null, and the destination leg's getId
			// call then throws.
			UserKeys msourceUser = em.find(UserKeys.class, sourceUser.getId());
			UserKeys mdestinationUser = em.find(UserKeys.class, destinationUser.getId());

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT, cashAmount,
					AccountMode.CREDIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, msourceUser, transactionId);

			acash1.performBusiness(em);
			// This leg references the destination user rather than the bank account and has an
			// empty reference string. Its remarks are built from the account number, not from the
			// caller's remarks.
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.DEBIT, L.say("POS Transfer #1", new String[] { account.getAccountNo() }),
					UserKeys.class, mdestinationUser.getId(), "", collectDate, mdestinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * Resolves the bank from the track's lodgement bank id and the sale from its tracking code,
	 * then marks the track CASH. It debits POS_ACCOUNT and credits the sales person's
	 * PETTY_CASH_ACCOUNT.
	 */
	public final static class ConvertPOSPaymentToCashAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertPOSPaymentToCashAccount(PaymentTrack track) {
			super();
			this.track = track;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			// The tracking code serves both as the cart number that finds the sale and as the
			// transaction id that links the two postings.
			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			String lodgementBank = track.getLodgmentBankId();

			this.account = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(lodgementBank)
					.performBusiness(em);

			// When no bank matches the track's lodgement bank id, the operation returns before the
			// track is changed or any posting is made, so nothing is half applied.
			if (this.account == null) {
				return;
			}

			cashAmount = track.getActualValue();
			collectDate = track.getLodgementTime();

			remarks = L.say("CONV CASH TO POS #1", new String[] { transactionId });

			// The sales person is reloaded through this entity manager for the petty cash leg. The
			// POS leg below still uses the instance taken from the sale.
			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			// The track's payment type is changed and merged before any posting is made. The
			// managed copy that merge returns is not kept, so later changes to a detached track
			// would need another merge.
			track.setPaymentType(PaymentMethod.CASH);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * Works like ConvertPOSPaymentToCashAccount, but debits BANK_ACCOUNT instead of POS_ACCOUNT.
	 */
	public final static class ConvertBankTransferPaymentToCashAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertBankTransferPaymentToCashAccount(PaymentTrack track) {
			super();
			this.track = track;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			String lodgementBank = track.getLodgmentBankId();

			this.account = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(lodgementBank)
					.performBusiness(em);

			if (this.account == null) {
				return;
			}

			cashAmount = track.getActualValue();
			collectDate = track.getLodgementTime();

			remarks = L.say("CONV BANK TO CASH #1", new String[] { transactionId });

			// The sales person is reloaded for the petty cash leg. The bank leg below still uses
			// the instance taken from the sale.
			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			track.setPaymentType(PaymentMethod.CASH);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * The bank comes from the caller rather than a lookup, so there is no early return for a
	 * missing bank. The track is marked ECARD, then POS_ACCOUNT is debited and petty cash
	 * credited.
	 */
	public final static class ConvertCashPaymentToPOSAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertCashPaymentToPOSAccount(PaymentTrack track,BankAccount bank) {
			super();
			this.track = track;
			this.account = bank;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			// The track's lodgement bank id is overwritten with this account's number. A later
			// LoadBankByAccountNumberOperation on the same track, as the Convert...ToCashAccount
			// operations run, then resolves to this bank.
			track.setLodgmentBankId(account.getAccountNo());

			cashAmount = track.getActualValue();
			collectDate = track.getLodgementTime();

			remarks = L.say("CONV CASH TO POS #1", new String[] { transactionId });

			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			track.setPaymentType(PaymentMethod.ECARD);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * The bank comes from the caller. The track is marked ETRANSFER, then BANK_ACCOUNT is debited
	 * and the sales person's petty cash credited.
	 */
	public final static class ConvertCashPaymentToTransferAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertCashPaymentToTransferAccount(PaymentTrack track, BankAccount bank) {
			super();
			this.track = track;
			this.account = bank;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			// The track's lodgement bank id is overwritten with this account's number, so a later
			// lookup by lodgement bank on this track resolves to this bank.
			track.setLodgmentBankId(account.getAccountNo());

			cashAmount = track.getActualValue();

			collectDate = track.getLodgementTime();

			remarks = L.say("CONV CASH TO POS #1", new String[] { transactionId });

			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			track.setPaymentType(PaymentMethod.ETRANSFER);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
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
			depositAccount != null ? depositAccount.getAccountNo() : sourceStaffAcc.getStaffId(), collectDate,
			sourceStaffAcc, transactionId);

			acash1.performBusiness(em);

			// tocash is assigned only by the eleven-argument constructor and picks the account
			// that receives the swept amount. For a null value or any value other than
			// POS_ACCOUNT or BANK_ACCOUNT, only the POS credit above is posted.
			if (tocash != null) switch (tocash) {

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


    

   

   
    /**
     * Moves swept cash. Returned petty cash goes to petty cash, bank or cash, and an optional bank
     * deposit moves money out of cash.
     */
    public static final class PostCashSweepOperation extends AbstractWriteDataOperation {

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
        private PostDynamicExtraIncomeLineOperation extraLine;
        private CreateOfficeExpenseOperation createExpense;

        private ShopAccountType tocash;

        public PostCashSweepOperation(Long cashToReturnToAdmin, UserKeys destinationStaffAcc, UserKeys postingStaff, Long cashToBankDeposit, BankAccount depositAccount, Long cashForMiscExpenses, String expensesRems, Date collectDate, String transactionId, String shortOption) {
            this.cashToReturnToAdmin = cashToReturnToAdmin;
            this.destinationStaffAcc = destinationStaffAcc;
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

        /**
         * Bank-deposit-only sweep. The return and miscellaneous amounts are fixed at zero, so the
         * petty-cash block, and its switch on the unset tocash, never runs.
         */
        public PostCashSweepOperation(UserKeys postingStaff, Long cashToBankDeposit, BankAccount depositAccount, Date collectDate, String transactionId, String shortOption) {
            this.cashToReturnToAdmin = 0l;
            this.destinationStaffAcc = postingStaff;
            this.sourceStaffAcc = postingStaff;
            this.postingStaff = postingStaff;
            this.cashToBankDeposit = cashToBankDeposit;
            this.depositAccount = depositAccount;
            this.cashForMiscExpenses = 0l;
            this.collectDate = collectDate;
            this.transactionId = transactionId;
            this.expensesRems = L.say("Shortages from cashier", "");
            this.shortOption = shortOption;
        }

        /**
         * extraLine and createExpense may be null, in which case they are skipped.
         */
        public PostCashSweepOperation(ShopAccountType tocash, Long cashToReturnToAdmin, Long cashForMiscExpenses, UserKeys destinationStaffAcc, UserKeys postingStaff, UserKeys sourceStaffAcc, Date collectDate, String transactionId, BankAccount account, String shortOption, PostDynamicExtraIncomeLineOperation extraLine, CreateOfficeExpenseOperation createExpense) {
            this.tocash = tocash;
            this.cashToReturnToAdmin = cashToReturnToAdmin;
            this.destinationStaffAcc = destinationStaffAcc;
            this.postingStaff = postingStaff;
            this.sourceStaffAcc = sourceStaffAcc;
            this.cashToBankDeposit = cashForMiscExpenses;
            this.depositAccount = account;
            this.cashForMiscExpenses = 0l;
            this.expensesRems = L.say("Shortages from cashier", "");
            this.collectDate = collectDate;
            this.transactionId = transactionId;
            this.shortOption = shortOption;
            this.extraLine = extraLine;
            this.createExpense = createExpense;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // The extra income line and the office expense run first, in the same EntityManager,
            // before any sweep postings.
            if (extraLine != null) {
                extraLine.performBusiness(em);
            }
            if (createExpense != null) {
                createExpense.performBusiness(em);
            }

            // A null amount fails here on unboxing. Zero or negative amounts skip the whole
            // petty-cash block.
            if (cashToReturnToAdmin > 0) {

                // Petty cash is always credited on the source staff account first, whatever the
                // destination type.
                AccountsPostingOperation pettyCashClosed = new AccountsPostingOperation(PETTY_CASH_ACCOUNT, cashToReturnToAdmin, CREDIT, "Petty cash closed", UserKeys.class, sourceStaffAcc.getId(), sourceStaffAcc.getStaffId(), collectDate, sourceStaffAcc, transactionId);
                pettyCashClosed.performBusiness(em);

                // Only these three destination types post a matching debit. Any other type leaves
                // just the petty-cash credit above.
                switch (tocash) {

                    case PETTY_CASH_ACCOUNT:
                        AccountsPostingOperation pettyCashCollected = new AccountsPostingOperation(PETTY_CASH_ACCOUNT, cashToReturnToAdmin, DEBIT, "Petty cash collected", UserKeys.class, sourceStaffAcc.getId(), sourceStaffAcc.getStaffId(), collectDate, destinationStaffAcc, transactionId);
                        pettyCashCollected.performBusiness(em);
                        break;
                    case BANK_ACCOUNT:
                        // This check runs after the petty-cash credit has already been posted.
                        if (depositAccount == null) {
                            throw new Exception("No bank account selected");
                        }
                        AccountsPostingOperation bankCashCollected = new AccountsPostingOperation(BANK_ACCOUNT, cashToReturnToAdmin, DEBIT, "Petty cash collected", UserKeys.class, sourceStaffAcc.getId(), depositAccount.getAccountNo(), collectDate, destinationStaffAcc, transactionId);
                        bankCashCollected.performBusiness(em);
                        break;
                    case CASH_ACCOUNT:

                        // Unlike the other two cases, this posting is keyed to the destination
                        // staff and recorded against the posting staff.
                        AccountsPostingOperation cashCollected = new AccountsPostingOperation(CASH_ACCOUNT, cashToReturnToAdmin, DEBIT, "Petty cash collected", UserKeys.class, destinationStaffAcc.getId(), destinationStaffAcc.getStaffId(), collectDate, postingStaff, transactionId);
                        cashCollected.performBusiness(em);
                        break;
                }
            }

            // The bank debit and the cash credit share one transaction id, so the pair can be
            // traced as a single deposit.
            if (cashToBankDeposit > 0) {
                if (depositAccount == null) {
                    throw new Exception("No bank account selected");
                }
                AccountsPostingOperation bankDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashToBankDeposit, DEBIT, "Cash deposited to bank", BankAccount.class, depositAccount.getId(), depositAccount.getAccountNo(), collectDate, postingStaff, transactionId);
                bankDebit.performBusiness(em);
                //post dr to bank
                AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, cashToBankDeposit, CREDIT, "Cash deposited to bank", BankAccount.class, depositAccount.getId(), depositAccount.getAccountNo(), collectDate, postingStaff, transactionId);
                cashCredit.performBusiness(em);
                //post cr to cash
            }
        }
    }

    /**
     * Posts a bank debit and an equal cash credit for the same bank account.
     */
    public static final class ConvertCashMoneyToBank extends AbstractWriteDataOperation {

        private BankAccount account;
        private Long cashAmount;
        private Date collectDate;
        private UserKeys ukey;
        private String remarks;

        /**
         * The amount posted is the account's opening balance as read at construction time.
         */
        public ConvertCashMoneyToBank(BankAccount account, String remarks, Date collectDate, UserKeys ukey) {
            this.account = account;
            this.cashAmount = account.getOpeningBalance();
            this.collectDate = collectDate;
            this.ukey = ukey;
            this.remarks = remarks;
        }

        public ConvertCashMoneyToBank(BankAccount account, String remarks, Long cashAmnt, Date collectDate, UserKeys ukey) {
            this.account = account;
            this.cashAmount = cashAmnt;
            this.collectDate = collectDate;
            this.ukey = ukey;
            this.remarks = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // A fresh key ties the debit and credit of this conversion together.
            String transactionId = CommonRandomNoUtils.generateKey(14);

            AccountsPostingOperation bankDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(), collectDate, ukey, transactionId);
            bankDebit.performBusiness(em);
            //post dr to bank
            AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, cashAmount, CREDIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(), collectDate, ukey, transactionId);
            cashCredit.performBusiness(em);
            //post cr to cash
        }
    }

    /**
     * Both sides post under BANK_ACCOUNT, told apart only by each account's id and account number:
     * the destination is debited and the source credited.
     */
    public static final class TransferMoneyFromAccountToAccount extends AbstractWriteDataOperation {

        private BankAccount source;
        private BankAccount destination;
        private Long cashAmount;
        private Date collectDate;
        private UserKeys ukey;
        private String remarks;

        public TransferMoneyFromAccountToAccount(BankAccount source, BankAccount destination, String remarks, Long cashAmnt, Date collectDate, UserKeys ukey) {
            this.source = source;
            this.destination = destination;
            this.cashAmount = cashAmnt;
            this.collectDate = collectDate;
            this.ukey = ukey;
            this.remarks = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            String transactionId = CommonRandomNoUtils.generateKey(14);

            AccountsPostingOperation destinationDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, DEBIT, remarks, BankAccount.class, destination.getId(), destination.getAccountNo(), collectDate, ukey, transactionId);
            destinationDebit.performBusiness(em);
            AccountsPostingOperation sourceCredit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, CREDIT, remarks, BankAccount.class, source.getId(), source.getAccountNo(), collectDate, ukey, transactionId);
            sourceCredit.performBusiness(em);

        }
    }

    /**
     * Closes a payment track and reverses its amount between bank and cash.
     */
    public static final class PostCashBackTransaction extends AbstractWriteDataOperation {

        private BankAccount account;
        private Date collectDate;
        private PaymentTrack payment;

        public PostCashBackTransaction(BankAccount account, PaymentTrack remarks, Date collectDate) {
            this.account = account;
            this.collectDate = collectDate;
            this.payment = remarks;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            String transactionId = CommonRandomNoUtils.generateKey(14);
            // The tracked amount is negated, so both postings below carry a negative value: an
            // amountValid of 500 posts -500 as the bank debit and -500 as the cash credit, which
            // reverses the usual deposit direction.
            Long cashAmount = -payment.getAmountValid();

            // The staff reference is cleared before persist and then replaced with the instance
            // em.find loads by id, so the postings below use a UserKeys managed by this
            // EntityManager. The payment must have a staff member, or staff.getId() throws.
            UserKeys staff = payment.getStaff();
            payment.setStaff(null);
            payment.setTrackingCode(transactionId);
            payment.setClosed(Boolean.TRUE);
            em.persist(payment);
            UserKeys mstaf = em.find(UserKeys.class, staff.getId());
            payment.setStaff(mstaf);

            AccountsPostingOperation bankDebit = new AccountsPostingOperation(BANK_ACCOUNT, cashAmount, DEBIT, payment.getPurposeOfPayment(), BankAccount.class, account.getId(), account.getAccountNo(), collectDate, mstaf, transactionId);
            bankDebit.performBusiness(em);
            //post dr to bank
            AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, cashAmount, CREDIT, payment.getPurposeOfPayment(), BankAccount.class, account.getId(), account.getAccountNo(), collectDate, mstaf, transactionId);
            cashCredit.performBusiness(em);
            //post cr to cash

        }
    }

    /**
     * Debits the receiving account with the expense amount and credits the bank by account number.
     */
    public static final class ExpendCheckToOnThings extends AbstractWriteDataOperation {

        private Long amountOfCheckSpent;
        private String remarks;
        private UserKeys ukey;
        private String bankAccount;
        private String subAccountType;
        private Date expenseDate;
        private ShopExpense expense;
        private ShopAccountType receivingAccount;
        private String transactionId;

        /**
         * The fifth parameter supplies only the bank account number for the credit side. The dates
         * come from the expense.
         */
        public ExpendCheckToOnThings(ShopExpense expense, UserKeys ukey, ShopAccountType receivingAccount,BankAccount expDate,String transactionId) {
            this.expense = expense;
            this.transactionId = transactionId;
            this.ukey = ukey;
            this.receivingAccount = receivingAccount;
            // Class and description are joined with no separator.
            remarks = expense.getClassOfExpense() + expense.getDescription();
            this.ukey = ukey;
            subAccountType = expense.getClassOfExpense();
            expenseDate = expense.getExpenseTime();
            this.amountOfCheckSpent = expense.getAmount();
            bankAccount = expDate.getAccountNo();

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            AccountsPostingOperation acash = new AccountsPostingOperation(receivingAccount, amountOfCheckSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccountType, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account
            AccountsPostingOperation bankCredit = new AccountsPostingOperation(BANK_ACCOUNT, amountOfCheckSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), bankAccount, expenseDate, ukey, transactionId);
            bankCredit.performBusiness(em);
            //post cr to bank

        }
    }

    /**
     * Debits the receiving account and credits the given source account with the expense amount.
     * Both postings use the expense class as sub-account.
     */
    public static final class ExpendCashToOnThings extends AbstractWriteDataOperation {

        private Long amountOfCashSpent;
        private String remarks;
        private UserKeys ukey;
        private String subAccount;
        private Date expenseDate;
        private ShopExpense expense;
        private ShopAccountType receivingAccount;
        private ShopAccountType fromAccount;
        private String transactionId;

        public ExpendCashToOnThings(ShopExpense expense, UserKeys ukey, ShopAccountType receivingAccount, ShopAccountType fromAccount, String transactionId) {
            this.transactionId = transactionId;
            this.expense = expense;
            this.fromAccount = fromAccount;
            this.receivingAccount = receivingAccount;
            // Remarks start with "Payable" only when the debit goes to ACCOUNT_PAYABLE, and with
            // "PMT FOR" otherwise.
            if (receivingAccount == ShopAccountType.ACCOUNT_PAYABLE) {
                remarks = "Payable " + expense.getClassOfExpense() + "; " + expense.getVoucherReference();
            } else {
                remarks = "PMT FOR " + expense.getClassOfExpense() + "; " + expense.getVoucherReference();
            }
            this.ukey = ukey;
            subAccount = expense.getClassOfExpense();
            expenseDate = expense.getExpenseTime();
            this.amountOfCashSpent = expense.getAmount();
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            AccountsPostingOperation acash = new AccountsPostingOperation(receivingAccount, amountOfCashSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account

            AccountsPostingOperation fromCredit = new AccountsPostingOperation(fromAccount, amountOfCashSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            fromCredit.performBusiness(em);
            //post cr to source account

        }
    }

    /**
     * Settles a payable from cash: the given account is debited and CASH_ACCOUNT is always
     * credited.
     */
    public static final class ExpendCashToOnPayable extends AbstractWriteDataOperation {

        private Long amountOfCashSpent;
        private String remarks;
        private UserKeys ukey;
        private ShopAccountType account;
        private Date expenseDate;
        private ShopExpense expense;
        private String transactionId;

        public ExpendCashToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, String transactionId) {
            this.transactionId = transactionId;
            this.expense = expense;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = expense.getAmount();
        }

        /**
         * Same as above, but the posted amount comes from the caller instead of the expense.
         */
        public ExpendCashToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, String transactionId,
                Long amount) {
            this.transactionId = transactionId;
            this.expense = expense;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = amount;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            String subAccount = expense.getClassOfExpense();
            AccountsPostingOperation acash = new AccountsPostingOperation(account, amountOfCashSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account
            AccountsPostingOperation cashCredit = new AccountsPostingOperation(CASH_ACCOUNT, amountOfCashSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            cashCredit.performBusiness(em);
            //post cr to cash

        }
    }

    /**
     * Settles a payable by cheque: the given account is debited and the bank account is credited
     * by its number.
     */
    public static final class ExpendCheckToOnPayable extends AbstractWriteDataOperation {

        private Long amountOfCashSpent;
        private String remarks;
        private UserKeys ukey;
        private ShopAccountType account;
        private Date expenseDate;
        private ShopExpense expense;
        private BankAccount bank;
        private String transactionId;

        public ExpendCheckToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, BankAccount bank, String transactionId) {
            this.expense = expense;
            this.transactionId = transactionId;
            this.bank = bank;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = expense.getAmount();
        }

        /**
         * Same as above, but the posted amount comes from the caller instead of the expense.
         */
        public ExpendCheckToOnPayable(ShopExpense expense, String remarks, UserKeys ukey, ShopAccountType account, Date expenseDate, BankAccount bank, String transactionId,
                Long amount) {
            this.expense = expense;
            this.transactionId = transactionId;
            this.bank = bank;
            this.remarks = remarks;
            this.ukey = ukey;
            this.account = account;
            this.expenseDate = expenseDate;
            this.amountOfCashSpent = amount;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            String subAccount = expense.getClassOfExpense();
            AccountsPostingOperation acash = new AccountsPostingOperation(account, amountOfCashSpent, DEBIT, remarks, ShopExpense.class, expense.getId(), subAccount, expenseDate, ukey, transactionId);
            acash.performBusiness(em);
            //post dr to other account

            AccountsPostingOperation bankCredit = new AccountsPostingOperation(BANK_ACCOUNT, amountOfCashSpent, CREDIT, remarks, ShopExpense.class, expense.getId(), bank.getAccountNo(), expenseDate, ukey, transactionId);
            bankCredit.performBusiness(em);
            //post cr to bank

        }
    }

    /**
     * Pays each listed staff member's accrued salary for one month, from cash or from the bank.
     */
    public static final class PayIncurredSalariesOperation extends AbstractWriteDataOperation {

        private List<UserKeys> skeys;
        private UserKeys adminPaying;
        private String monthName;
        private int yearNum;
        private ExpenseIssueType cashType;
        private BankAccount account;
        private boolean anyIncurred;

        public PayIncurredSalariesOperation(List<UserKeys> skeys, UserKeys adminPaying, String monthName, int yearNum, ExpenseIssueType cashType, BankAccount account) {
            this.adminPaying = adminPaying;
            this.skeys = skeys;
            this.monthName = monthName;
            this.yearNum = yearNum;
            this.cashType = cashType;
            this.account = account;
        }

        /**
         * True once at least one staff salary was paid by the last performBusiness call.
         */
        public boolean isAnyIncurred() {
            return anyIncurred;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // skeys must not be null. If it is empty, or nobody has an accrued salary, anyIncurred
            // stays false.
            String dateCode = monthName.toUpperCase() + "-" + yearNum;

            for (UserKeys userKeys : skeys) {

                // This id must match the tracking id that FindTrackingForPostedSalariesOperation
                // builds, e.g. "march" and 2024 for staff "S7" give "MARCH-2024-S7". It is also
                // the transaction id shared by both postings of this payment.
                String transactionId = dateCode + "-" + userKeys.getStaffId();

                // A null result means there is no accrued salary expense for this staff and month,
                // and the staff member is skipped.
                ShopExpense icurredExp = new FindTrackingForPostedSalariesOperation(userKeys.getId(), monthName, yearNum).performBusiness(em);

                if (icurredExp != null) {

                    // Any issue type other than CASH is paid through the bank account, which then
                    // has to be set.
                    if (cashType == ExpenseIssueType.CASH) {
                        ExpendCashToOnPayable expCash = new ExpendCashToOnPayable(icurredExp, icurredExp.getDescription(), adminPaying, ShopAccountType.SALARY_PAYABLE, new Date(), transactionId);
                        expCash.performBusiness(em);
                    } else {
                        ExpendCheckToOnPayable exCheck = new ExpendCheckToOnPayable(icurredExp, icurredExp.getDescription(), adminPaying, ShopAccountType.SALARY_PAYABLE, new Date(), account, transactionId);
                        exCheck.performBusiness(em);
                    }
                    // Moving the expense off ACCRUAL means a later run for the same month and
                    // staff no longer finds it, so a salary is not paid twice, unless cashType is
                    // itself ACCRUAL.
                    icurredExp.setExpIssueType(cashType);
                    icurredExp.setExpenseDate(new Date());
                    icurredExp.setExpenseTime(new Date());
                    em.merge(icurredExp);
                    anyIncurred = true;
                }
            }
        }
    }

    /**
     * Finds the still-accrued salary expense for one staff member and month, or returns null.
     */
    public static final class FindTrackingForPostedSalariesOperation extends AbstractReadDataOperation<ShopExpense> {

        private Long staffId;
        private String monthName;
        private int yearNum;

        public FindTrackingForPostedSalariesOperation(Long staffId, String monthName, int yearNum) {
            this.staffId = staffId;
            this.monthName = monthName;
            this.yearNum = yearNum;
        }

        @Override
        public ShopExpense performBusiness(EntityManager em) throws Exception {

            // staffId must name an existing UserKeys. Otherwise getStaffId fails outside the try
            // and the exception reaches the caller.
            UserKeys staffBeingPaid = em.find(UserKeys.class, staffId);
            String transactionId = monthName.toUpperCase() + "-" + yearNum;
            String trackingId = transactionId + "-" + staffBeingPaid.getStaffId();
            try {
                // Only expenses still marked ACCRUAL count. Any failure, including no match or
                // more than one match, is swallowed and returned as null.
                return (ShopExpense) super.getQuery(em, "SELECT s FROM ShopExpense s WHERE s.tracingId=:tid AND s.expIssueType=:issue").
                        setParameter("tid", trackingId).setParameter("issue", ExpenseIssueType.ACCRUAL).getSingleResult();
            } catch (Exception e) {
                return null;
            }
        }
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
			String trackingId = transactionId+"-"+staffBeingPaid.getStaffId();
			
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
				PaymentTrack mTrack = em.find(PaymentTrack.class, checkTrack.getId());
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

    /**
     * Posts a deposit. Each payment track becomes a debit on the bank or cash account, except
     * credit notes, which are drawn from the code's wallet. Every posting shares the caller's
     * transaction id, so they can be grouped later.
     */
    public static final class CreateDepositAccounting extends AbstractWriteDataOperation {

        private List<PaymentTrack> itemListObj;
        private Customer customer;
        private Date depositDate;
        private UserKeys staff;
        private Long accountReceivable;
        private String transactionId;

        public CreateDepositAccounting(String transactionId, Long accountReceivable, UserKeys staff, List<PaymentTrack> itemListObj, Date depositDate, Customer customer) {
            this.itemListObj = itemListObj;
            this.customer = customer;
            this.depositDate = depositDate;
            this.staff = staff;
            this.accountReceivable = accountReceivable;
            this.transactionId = transactionId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {


            Long customerId = customer.getId();
            UserKeys mkeys = em.find(UserKeys.class, staff.getId());
            Long totalAmountDeposited = new Long(0);


            for (PaymentTrack paymentTrack : itemListObj) {

                // A new track is persisted here. An existing one is swapped for the managed
                // instance from this entity manager, so the setters below change the stored row.
                // Only the loop variable is replaced, not the element in the list.
                if (paymentTrack.getId() == null) {
                    em.persist(paymentTrack);
                } else {

                    paymentTrack = em.find(PaymentTrack.class, paymentTrack.getId());
                }

                if (paymentTrack.isConfirmed()) {
                    totalAmountDeposited += paymentTrack.getAmountValid();

                }

                paymentTrack.setPurposeOfPayment("DEPOSIT INSTALLMENT");
                paymentTrack.setLodgementDate(depositDate);
                paymentTrack.setLodgementTime(depositDate);
                paymentTrack.setCustomerId(customer.getReferenceNo() );
                paymentTrack.setStaff(mkeys);
                // Payment types with no case here get their fields set but post nothing. A null
                // payment type fails in the switch itself.
                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                    case BANK_WALLET_DEPOSIT:
                        AccountsPostingOperation abankb = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Payment credit to #1, #2 : ", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), depositDate, staff, transactionId);
                        abankb.performBusiness(em);
                        break;
                    case CASH:
                    case CASH_WALLET_DEPOSIT:
                       // Cash postings use the customer id as the reference, since there is no
                       // bank id to record.
                       AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Payment credit to #1, #2 :", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, customerId + "", depositDate, staff, transactionId);
                        acash.performBusiness(em);
                        break;
                    case ECARD:
                    case CARD_WALLET_DEPOSIT:
                        AccountsPostingOperation acard = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Payment credit to #1, #2 :", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), depositDate, staff, transactionId);
                        acard.performBusiness(em);
                        break;
                    case CREDIT_NOTE:
                        long amount = paymentTrack.getAmountValid();
                        String code = paymentTrack.getPaymentTypeId();
                        // A credit note needs a non-empty code, and the code's wallet balance must
                        // cover the amount; an equal balance is accepted. Either failure throws,
                        // which stops the loop at this track.
                        if ((code != null) && (!code.isEmpty())) {

                            CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(code);
                            Long codebalance = llbal.performBusiness(em);
                            if (codebalance >= amount) {
                                CustomerCreditOperation.DebitCustomer debitCus = new CustomerCreditOperation.DebitCustomer(Long.valueOf(amount), transactionId, code, "Credit FRM BAL " + amount, staff, depositDate);
                                debitCus.performBusiness(em);
                            } else {
                                throw new Exception("Unable to transact due to invalid credit note amount specified");
                            }
                        } else {

                            throw new Exception("Unable to transact due to invalid credit note code specified");
                        }

                        break;
                }


            }
        }
    }

    /**
     * Moves money into a customer's credit account. Each payment is debited to its funding
     * account, then the customer cash account is credited once with the total. A fresh transaction
     * id links these postings.
     */
    public static final class CreditCustomerAccounting extends AbstractWriteDataOperation {

        private List<PaymentTrack> itemListObj;
        private Customer customer;
        private UserKeys userKey;
        private Date creditDate;

        public CreditCustomerAccounting(List<PaymentTrack> itemListObj, Customer customer, UserKeys uk, Date creditDate) {
            this.itemListObj = itemListObj;
            this.customer = customer;
            userKey = uk;
            this.creditDate = creditDate;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Long customerId = customer.getId();

            // This is a new 14-character key per call, so running the call again gives a separate
            // transaction.
            String transactionId = CommonRandomNoUtils.generateKey(14);

            Long totalAmountDeposited = new Long(0);


            for (PaymentTrack paymentTrack : itemListObj) {
                // Only confirmed tracks count toward the credit total. Bank check and eCard debits
                // are also posted only when confirmed, but cash and credit debits are posted
                // either way.
                if (paymentTrack.isConfirmed()) {
                    totalAmountDeposited += paymentTrack.getAmountValid();
                }

                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Bank Check Used For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), creditDate, userKey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CASH:
                        AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Cash Used For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, customerId + "", creditDate, userKey, transactionId);
                        acash.performBusiness(em);
                        break;
                    case ECARD:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Bank eCard Used For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), creditDate, userKey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CREDIT:
                        AccountsPostingOperation customerCashDebitPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Self Debit For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, customerId + "", creditDate, userKey, transactionId);
                        customerCashDebitPosting.performBusiness(em);
                        break;
                }


            }

            // This single credit comes after the loop because it needs the full total. An empty
            // list still posts a credit of zero.
            AccountsPostingOperation customerCashCreditPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, totalAmountDeposited, AccountMode.CREDIT, L.say("Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()), Customer.class, customerId, customerId + "", creditDate, userKey, transactionId);
            customerCashCreditPosting.performBusiness(em);
        }
    }

    /**
     * Settles an outstanding sale balance from new payments. Each payment is debited to its
     * account, and the receivable is credited once with the amount the caller passes in.
     */
    public static final class UpdateSalesBalanceAccounts extends AbstractWriteDataOperation {

        private Customer customer;
        private Sales sales;
        private String salesReceiptId;
        private Long totalAmountReceived;

        private String remarks;
        private List<PaymentTrack> latestPaymentTracks;
        private Date salesDate;
        private UserKeys ukey;

        public UpdateSalesBalanceAccounts(Sales sales, Customer customer, String salesReceiptId,
                List<PaymentTrack> latestPaymentTracks, Long totalAmountReceived, String remarks, Date salesDate, UserKeys user) {
            this.customer = customer;
            this.sales = sales;
            this.ukey = user;
            this.salesReceiptId = salesReceiptId;
            this.latestPaymentTracks = latestPaymentTracks;
            this.remarks = remarks;
            this.totalAmountReceived = totalAmountReceived;
            this.salesDate = salesDate;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {


            // The cart number serves as the transaction id, which ties these postings to the sale.
            String transactionId = sales.getCartNumber();
            Long salesId = sales.getId();
            Long customerId = customer.getId();
            String rem = "Payment Update";


            for (PaymentTrack paymentTrack : latestPaymentTracks) {
                // Every track is marked closed, including the invoice tracks that skip the switch
                // below.
                paymentTrack.setClosed(Boolean.TRUE);
                // The message is rebuilt for each track from its amount and type name. It is used
                // by the postings in the switch but not by the invoice posting or the receivable
                // posting.
                rem = L.say("#1 #2 Payment Update Received From Sale", CommonMathsUtil.formatToOrdinaryViewable(paymentTrack.getAmountValid()), paymentTrack.getPaymentType().getTypeName());

                // Invoice payments go to the paid-but-undelivered account with the caller's
                // remarks. They skip the per-type postings, so they are never counted twice.
                if (paymentTrack.getPurposeOfPayment().equalsIgnoreCase("INVOICE")) {

                    AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.INVOICE_PAID_UNDELIVERED, paymentTrack.getAmountValid(), AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getTrackingCode(), salesDate, ukey, transactionId);
                    acash.performBusiness(em);

                    continue;
                }
                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                        if (paymentTrack.isConfirmed()) {

                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, rem, Sales.class, salesId, paymentTrack.getLodgmentBankId(), salesDate, ukey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CASH:
                        AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, rem, Sales.class, salesId, salesReceiptId, salesDate, ukey, transactionId);
                        acash.performBusiness(em);
                        break;
                    case ECARD:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, rem, Sales.class, salesId, paymentTrack.getLodgmentBankId(), salesDate, ukey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CREDIT:
                        AccountsPostingOperation customerCashDebitPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Money Debited From #1, #2 Credit To Balance Previous UnBalanced Sales", customer.getFirstname(), customer.getMobilePhone()), Customer.class, customer.getId(), "" + customerId, salesDate, ukey, transactionId);
                        customerCashDebitPosting.performBusiness(em);
                        break;
                }


            }

            // The amount here comes from the caller, not from summing the tracks. It is dated by
            // the sale time, not by salesDate.
            AccountsPostingOperation receivablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, totalAmountReceived, AccountMode.CREDIT, remarks, Sales.class, salesId, salesReceiptId, sales.getSalesTime(), ukey, transactionId);
            receivablePosting.performBusiness(em);
        }
    }

    /**
     * Credits a customer's cash account with the value of returned goods. The cart number is the
     * transaction id, and the posting is dated at the moment it runs.
     */
    private static final class CreditCustomerFromSaleOperation extends AbstractWriteDataOperation {

        private Sales sales;
        private Customer customer;
        private Long amountToCredit;
        private UserKeys user;

        public CreditCustomerFromSaleOperation(Sales sales, Customer customer, Long amountToCredit, UserKeys user) {
            this.sales = sales;
            this.customer = customer;
            this.amountToCredit = amountToCredit;
            this.user = user;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {


            String transactionId = sales.getCartNumber();

            AccountsPostingOperation asale = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, amountToCredit, AccountMode.CREDIT, L.say("#1, #2 Credited With Worth of Returned Goods", customer.getCustomerName(), customer.getMobilePhone()), Customer.class, customer.getId(), customer.getReferenceNo(), new Date(), user, transactionId);
            asale.performBusiness(em);

        }
    }

    /**
     * Books an invoice with two postings of the same amount: a credit to the invoice account and a
     * debit to accounts receivable. The invoice reference acts as both the posting reference and
     * the transaction id.
     */
    public static final class InvoiceAccountBalance extends AbstractWriteDataOperation {

        private final Customer customer;
        private final CustomerInvoice invoiceObj;
        private final UserKeys salesPerson;

        public InvoiceAccountBalance(Customer customer, CustomerInvoice invoiceObj, UserKeys salesPerson) {

            this.customer = customer;
            this.invoiceObj = invoiceObj;
            this.salesPerson = salesPerson;

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Long invoiceId = invoiceObj.getId();

            String transactionId = invoiceObj.getInvoiceReference();
            Date transactionTime = invoiceObj.getInvoiceTime();
            Long amountDue = invoiceObj.getTotalCostofItems();
            String customerName = customer.getCustomerName();
            String customerMobile = customer.getMobilePhone();

            AccountsPostingOperation invoiceCreditPosting = new AccountsPostingOperation(ShopAccountType.INVOICE, amountDue, AccountMode.CREDIT, L.say("Invoice. Customer #1;#2", customerName, customerMobile), CustomerInvoice.class, invoiceId, transactionId, transactionTime, salesPerson, transactionId);
            invoiceCreditPosting.performBusiness(em);

            AccountsPostingOperation invoiceDebitPosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, amountDue, AccountMode.DEBIT, L.say("Invoice. Customer #1;#2", customerName, customerMobile), CustomerInvoice.class, invoiceId, transactionId, transactionTime, salesPerson, transactionId);
            invoiceDebitPosting.performBusiness(em);
        }
    }

    /**
     * Records a financial service transaction. It persists the cashback and eCard tracks, moves
     * the cashback between bank and cash, and, when there is a commission, books it as a sale with
     * the VAT split out.
     */
    public static final class PostFinServiceBasicIncome extends AbstractWriteDataOperation {

        private final Date transactDate;
        private String transactId;
        private final UserKeys salesPerson;
        private final PaymentTrack commissions;
        private final BankAccount bank;
        private final Float vatRate;
        private final PaymentTrack cashbackpayment;
        private final PaymentTrack ecardpayment;
        private final Customer customer;

        public PostFinServiceBasicIncome(String transactId, PaymentTrack cashbackpayment,
                PaymentTrack ecardpayment, Date transactDate,
                UserKeys salesPerson, PaymentTrack commissions,
                BankAccount bank, Float vatRate, Customer customer) {

            this.vatRate = vatRate;
            this.transactId = transactId;
            this.cashbackpayment = cashbackpayment;
            this.ecardpayment = ecardpayment;
            this.transactDate = transactDate;
            this.salesPerson = salesPerson;
            this.commissions = commissions;
            this.bank = bank;
            this.customer = customer;

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            UserKeys salesPersonr = em.find(UserKeys.class, salesPerson.getId());

            // the cashback amount is posted with its sign reversed
            Long cashAmount = -cashbackpayment.getAmountValid();

            //persist
            UserKeys staff = cashbackpayment.getStaff();
            // The staff link is cleared while the track is persisted. It is then set again at the
            // next steps to the UserKeys instance loaded by this entity manager.
            cashbackpayment.setStaff(null);
            cashbackpayment.setTrackingCode(transactId);
            cashbackpayment.setClosed(Boolean.TRUE);

            em.persist(cashbackpayment);
            em.persist(ecardpayment);

            // The cashback track must carry a staff member, because its id is needed here.
            UserKeys mstaf = em.find(UserKeys.class, staff.getId());
            cashbackpayment.setStaff(mstaf);
            // Both legs use the negated cashback amount. For example, a cashback of 5000 posts
            // -5000 as a debit to the bank account and -5000 as a credit to the cash account.
            AccountsPostingOperation cashDebitPosting = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount, AccountMode.DEBIT, cashbackpayment.getPurposeOfPayment(), BankAccount.class, bank.getId(), bank.getAccountNo(), transactDate, mstaf, transactId);
            cashDebitPosting.performBusiness(em);
            AccountsPostingOperation cashCreditPosting = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, cashAmount, AccountMode.CREDIT, cashbackpayment.getPurposeOfPayment(), BankAccount.class, bank.getId(), bank.getAccountNo(), transactDate, mstaf, transactId);
            cashCreditPosting.performBusiness(em);

                // When the commission value is zero or negative, no commission sale is created and
                // no income is posted.
                Long amount = commissions.getActualValue();
            if (amount > 0) {

                // This sale only records commission income. It is persisted early, but the setters
                // after the persist still apply because the instance is managed.
                Sales nSales = new Sales();
                nSales.setCartNumber(transactId);
                nSales.setCanInitiateReturn(Boolean.FALSE);
                nSales.setSalesOriginTime(transactDate);
                nSales.setSalesTime(transactDate);
                nSales.setSalesDate(transactDate);
                nSales.setLastUpdatedTime(transactDate);
                em.persist(nSales);
                nSales.setSalesPerson(salesPersonr);
                nSales.setSalesRemarks("Cashback Commissions");
                nSales.getId();
                if (customer != null) {

                    Customer cc = em.find(Customer.class, customer.getId());
                    nSales.setCustomer(cc);
                }
                // The VAT is taken out of the amount rather than added to it, so the subtotal plus
                // the VAT equals the amount. For example, if 75 of 1075 is VAT, the subtotal is
                // 1000. This keeps the sales and VAT credits equal to the bank debit.
                Long vatInCost = CommonMathsUtil.calculateIncludedPercent(amount, vatRate);
                Long subtotalMinusVat = amount - vatInCost;

                nSales.setTotalAmountPaid(amount);
                nSales.setTotalDiscount(0L);
                nSales.setBalance(0L);
                nSales.setSalesType("COMMISSION");
                nSales.setTotalPaidPlusChange(amount);
                nSales.setTotalSubTotalExclVat(subtotalMinusVat);
                nSales.setTotalVatAmount(vatInCost);
                nSales.setBalance(0L);
                nSales.setDormant(Boolean.FALSE);
                nSales.setSalesAggregate(amount);
                nSales.setSalesPerson(salesPerson);

                // The sale is recorded either way, but the income postings are made only when
                // there is a bank.
                if (bank != null) {
                    AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, amount, AccountMode.DEBIT, L.say("Income ; #1", "Cashback Commissions"), BankAccount.class, bank.getId(), commissions.getLodgmentBankId(), transactDate, salesPerson, transactId);
                    abank.performBusiness(em);


                    AccountsPostingOperation salesCreditPosting = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT, subtotalMinusVat, AccountMode.CREDIT, L.say("Income ; #1", "Cashback Commissions"), BankAccount.class, bank.getId(), commissions.getLodgmentBankId(), transactDate, salesPerson, transactId);
                    salesCreditPosting.performBusiness(em);

                    AccountsPostingOperation vatCreditPosting = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatInCost, AccountMode.CREDIT, L.say("VAT ; #1", "Cashback Commissions"), BankAccount.class, bank.getId(), commissions.getLodgmentBankId(), transactDate, salesPerson, transactId);
                    vatCreditPosting.performBusiness(em);
                }
            }
        }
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

    /**
     * Posts the entries for a sold item: it reduces inventory and creates the
     * necessary entries into COG, Inventory and VAT. For services only the VAT
     * entries are posted.
     */
    public static final class InventoryDeductionAfterSalesAccounts extends AbstractWriteDataOperation {

        private Double itemQty;
        private Long costPrice;
        private ShopItem item;
        private AuditTypes atype;
        private UserKeys ukey;
        private Date date;
        private String transactionId;
        private Long vatAmount;

        public InventoryDeductionAfterSalesAccounts(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys ukey, Date date, String transactionId, Long vatAmount) {
            this.itemQty = itemQty;
            this.costPrice = costPrice;
            this.item = item;
            this.atype = atype;
            this.ukey = ukey;
            this.date = date;
            this.transactionId = transactionId;
            this.vatAmount = vatAmount;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // Services carry no stock, so only VAT is posted, and the early return skips the
            // cost-of-goods and inventory postings. vatAmount must not be null here or below,
            // because it is unboxed for the comparison.
            if (item.getServices()) { //for services, post only the VAT
                // The VAT payable credit and the VAT expense debit are equal, so the pair
                // balances. Nothing is posted when VAT is zero or negative.
                if (vatAmount > 0L) {
                    AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatAmount, AccountsManager.AccountMode.CREDIT, "VAT on Sale: ", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                    vat.performBusiness(em);
                    AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE, vatAmount, AccountsManager.AccountMode.DEBIT, "VAT Expense", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                    vate.performBusiness(em);
                }
                return;
            }

            // The same remark labels both the cost-of-goods debit and the inventory credit.
            String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
            // For example, a costPrice of 200 and a quantity of 2.5 give a total of 500.
            Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

            AccountsPostingOperation costOfGoodsPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost, AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
            costOfGoodsPosting.performBusiness(em);


            //update inventory
            UnitPrice unitPrice = item.getPrice();
            Long unitCostOfItems = unitPrice.getCostPrice();

            // This is priced from the item's current unit cost, not from the costPrice argument
            // used for the cost-of-goods debit. The inventory credit matches that debit only when
            // the two costs agree.
            Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, itemQty);

            Float costVat = unitPrice.getCostPriceVAT();

            //simply Put cost of VAT portion for Items in VAT Rebate.
            Long vatInCost = CommonMathsUtil.calculateIncludedPercent(unitCostOfItems, costVat);
            // The VAT contained in one unit's cost at the cost VAT rate, scaled by quantity. It is
            // debited back against VAT payable as a rebate.
            Long totalVatInCost = CommonMathsUtil.multiply(vatInCost, itemQty);

            // With no positive VAT, the inventory credit is still posted but no VAT lines are.
            if (vatAmount > 0L) {

                AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatAmount, AccountsManager.AccountMode.CREDIT, "VAT on Sales of " + item.getItemDescription() + "(" + item.getBarCode() + ")", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                vat.performBusiness(em);
                AccountsPostingOperation vat2 = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, totalVatInCost, AccountsManager.AccountMode.DEBIT, "VAT Rebate on COG: " + item.getItemDescription() + "(" + item.getBarCode() + ")", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                vat2.performBusiness(em);
                // The debits to VAT payable and VAT expense add up to vatAmount, which matches the
                // credit above. With vatAmount 150 and totalVatInCost 50, this posts a debit of 50
                // to VAT payable and a debit of 100 to VAT expense. If totalVatInCost exceeds
                // vatAmount, the expense amount is negative.
                AccountsPostingOperation vat3 = new AccountsPostingOperation(ShopAccountType.VAT_EXPENSE, (vatAmount-totalVatInCost), AccountsManager.AccountMode.DEBIT, "VAT Expense Incurred " + item.getItemDescription() + "(" + item.getBarCode() + ")", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                vat3.performBusiness(em);

            }

            // Posted last, after cost of goods and any VAT lines. All postings share transactionId
            // and the quantity as the trace reference.
            AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.CREDIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
            inventoryPosting.performBusiness(em);
        }

        /**
         * Reads a boolean setting, creating it with the default when it is absent.
         */
        private Boolean getBoolSettingsUnitByKey(UserKeys ukey, String settingKey, Boolean defaultValue, EntityManager em) {
            try {

                // A null or empty key returns the default without touching the settings.
                if (settingKey == null || settingKey.equalsIgnoreCase("")) {
                    return defaultValue;
                } else {
                    if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
                        SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
                        Boolean obj = loadKey.performBusiness(em).getSettingsAsBool();

                        // A stored setting with no boolean value falls back to the default.
                        if (obj == null) {
                            return defaultValue;
                        } else {
                            return obj;
                        }
                    } else {
                        // A key that does not exist yet is saved with the default, so later calls
                        // find it stored.
                        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, ukey).performBusiness(em);
                        return defaultValue;
                    }
                }

            } catch (Exception exception) {
                Global.log(this, exception);
                // Any failure while reading or saving yields false, not defaultValue.
                return false;
            }

        }
    }

    /**
     * this is to be called when an item is paid - in any way
     */
    public static final class PostPaymentTrackItemOperation extends AbstractReadDataOperation<Long> {

        private final PaymentTrack paymentTrack;
        private final Sales salesObj;
        private final UserKeys salesPerson;

        public PostPaymentTrackItemOperation(PaymentTrack payment, Sales salesObj, UserKeys salesPerson) {

            this.paymentTrack = payment;
            this.salesObj = salesObj;
            this.salesPerson = salesPerson;

        }

        /**
         * Posts at most one line for this payment and returns the amount counted as received. Bank
         * cheques and e-cards count only once confirmed; they go to the bank account with the
         * lodgment bank id as the trace reference. Cash and forex are posted at once, with the
         * cart number as the reference. A payment type with no case below posts nothing and
         * returns 0.
         */
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Every posting uses the sale's time, not the payment's.
            Long salesId = salesObj.getId();
            String transactionId = salesObj.getCartNumber();
            Long totalCashReceived = 0L;
            // The change case does not use this remark; it uses the payment's own remarks.
            String remarks = L.say("#1 #2 For Sale #3", CommonMathsUtil.formatToOrdinaryViewable(paymentTrack.getAmountValid()),
                    paymentTrack.getPaymentType(), salesObj.getCartNumber());

            switch (paymentTrack.getPaymentType()) {
                case BANK_CHECK:
                    if (paymentTrack.isConfirmed()) {
                        AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getLodgmentBankId(),
                                salesObj.getSalesTime(), salesPerson, transactionId);
                        abank.performBusiness(em);
                        totalCashReceived += paymentTrack.getAmountValid();
                    }
                    break;
                case CASH:
                    AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, transactionId,
                            salesObj.getSalesTime(), salesPerson, transactionId);
                    acash.performBusiness(em);
                    totalCashReceived += paymentTrack.getAmountValid();
                    break;
                case FOREX:
                    AccountsPostingOperation adollar = new AccountsPostingOperation(ShopAccountType.DOLLAR_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, transactionId,
                            salesObj.getSalesTime(), salesPerson, transactionId);
                    adollar.performBusiness(em);
                    totalCashReceived += paymentTrack.getAmountValid();
                    break;
                case ECARD:
                    if (paymentTrack.isConfirmed()) {
                        AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getLodgmentBankId(),
                                salesObj.getSalesTime(), salesPerson, transactionId);
                        abank.performBusiness(em);
                        totalCashReceived += paymentTrack.getAmountValid();
                    }
                    break;
                case CHANGE:
                    // Posts the negated amount as a credit. The returned total adds the stored
                    // amount unchanged, so it has the opposite sign to this posting.
                    AccountsPostingOperation achange = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, -paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT, paymentTrack.getRemarks(), Sales.class, salesId, transactionId, salesObj.getSalesTime(), salesPerson, transactionId);
                    achange.performBusiness(em);
                    totalCashReceived += paymentTrack.getAmountValid();
                    break;
            }

            return totalCashReceived;
        }
    }


    /**
     * This has no date range. The date getters return the current time, the setters discard their
     * values, and the query filters only on account and on the customer id held in entryTraceDbId.
     */
    public static final class ForCustomerAll extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private Customer customer;

        public ForCustomerAll(ShopAccountType accountType, Customer customer) {
            this.accountType = accountType;
            this.customer = customer;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTraceDbId=:ref ORDER BY s.entryTime ASC").setParameter("type", accountType.getAccountId()).setParameter("ref", customer.getId()).getResultList();
        }

        @Override
        public Date getEndDate() {
            return new Date();
        }

        @Override
        public Date getStartDate() {
            return new Date();
        }

        @Override
        public void setEndDate(Date endDate) {
        }

        @Override
        public void setStartDate(Date startDate) {
        }
    }

    /**
     * Like ForCustomerAll, this returns every entry ever posted to the account, in time order,
     * whatever dates are set.
     */
    public static final class ListAllEntriesForAccount extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;

        public ListAllEntriesForAccount(ShopAccountType accountType) {
            this.accountType = accountType;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.accountId=:type ORDER BY s.entryTime ASC").setParameter("type", accountType.getAccountId()).getResultList();

        }

        @Override
        public Date getEndDate() {
            return new Date();
        }

        @Override
        public Date getStartDate() {
            return new Date();
        }

        @Override
        public void setEndDate(Date endDate) {
        }

        @Override
        public void setStartDate(Date startDate) {
        }
    }

    public static final class ListShopAccountByTraceInformationForDateOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private String entryTraceRef;
        private ShopAccountType accountType;
        private Date start;
        private Date end;

        public ListShopAccountByTraceInformationForDateOperation(ShopAccountType accountType, String entryTraceRef) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
            // Defaults to the current day. Both bounds are inclusive in every date query here.
            start = CommonDateUtils.beginningOfTheDayFromMidnight();
            end = CommonDateUtils.endOfTheDayAtMidnight();

        }

        public ListShopAccountByTraceInformationForDateOperation(ShopAccountType accountType, String entryTraceRef, Date start, Date end) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
            this.start = start;
            this.end = end;

        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type  AND s.entryTime >=:date1 AND s.entryTime <= :date2  ORDER BY s.entryTime ASC").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).setParameter("date1", start).setParameter("date2", end).getResultList();
        }

        @Override
        public Date getStartDate() {
            return start;
        }

        @Override
        public Date getEndDate() {
            return end;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.end = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.start = startDate;
        }
    }

    /**
     * Always reads the customer cash account and matches the customer through entryTraceDbId.
     */
    public static final class ListAllAccountsForCustomerOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private Customer customer;
        private Date startDate;
        private Date endDate;

        public ListAllAccountsForCustomerOperation(Customer customer, Date startDate, Date endDate) {
            this.customer = customer;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public ListAllAccountsForCustomerOperation(Customer customer) {
            this.customer = customer;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            // The end is the moment of construction, so entries made later that day are left out.
            endDate = new Date();

        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT a FROM ShopAccountChart a WHERE a.entryTraceDbId=:ref AND a.accountId=:type AND a.entryTime >=:date1 AND a.entryTime <= :date2 ORDER BY a.entryTime ASC").setParameter("ref", customer.getId()).
                    setParameter("type", ShopAccountType.CUSTOMER_CASH_ACCOUNT.getAccountId()).setParameter("date1", startDate).setParameter("date2", endDate).getResultList();
        }
    }

    /**
     * Total activities of user, in regards to their account entries...
     */
    public static final class SumShopAccountWithoutTraceForStaffOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private UserKeys ukeys;

        public SumShopAccountWithoutTraceForStaffOperation(ShopAccountType accountType, Date startDate, Date endDate, UserKeys ukeys) {
            this.accountType = accountType;
            this.ukeys = ukeys;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Nets debit minus credit whatever the account class. It returns null, not 0, when no
            // entry matches. The end date is used as given, while the list variant stretches it to
            // the end of that day.
            return (Long) getQuery(em, "SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s JOIN s.salesPerson t WHERE   s.accountId=:type AND t.id=:tid AND s.entryTime >=:date1 AND s.entryTime <= :date2").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("tid", ukeys.getId()).setParameter("type", accountType.getAccountId()).getSingleResult();
        }
    }

    public static final class ListShopAccountWithoutTraceForStaffOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private UserKeys ukeys;

        public ListShopAccountWithoutTraceForStaffOperation(ShopAccountType accountType, UserKeys ukeys) {
            this.accountType = accountType;
            this.ukeys = ukeys;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }

        public ListShopAccountWithoutTraceForStaffOperation(ShopAccountType accountType, Date startDate, Date endDate, UserKeys ukeys) {
            this.accountType = accountType;
            this.ukeys = ukeys;
            this.startDate = startDate;
            // The constructors stretch the end to the end of its day, but setEndDate stores the
            // value as given.
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s JOIN s.salesPerson t WHERE   s.accountId=:type AND t.id=:tid AND s.entryTime >=:date1 AND s.entryTime <= :date2 ORDER BY s.entryTime ASC").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("tid", ukeys.getId()).setParameter("type", accountType.getAccountId()).getResultList();

        }
    }

    public static final class ListShopAccountWithoutTraceOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public ListShopAccountWithoutTraceOperation(ShopAccountType accountType) {
            this.accountType = accountType;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }

        public ListShopAccountWithoutTraceOperation(ShopAccountType accountType, Date startDate, Date endDate) {
            this.accountType = accountType;
            this.startDate = startDate;
            // As in the staff variant, only the constructor extends the end to the end of the day.
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE   s.accountId=:type AND s.entryTime >=:date1 AND s.entryTime <= :date2 ORDER BY s.entryTime ASC").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("type", accountType.getAccountId()).getResultList();

        }
    }

    public static final class ListShopAccountByTraceInformationOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private String entryTraceRef;
        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public ListShopAccountByTraceInformationOperation(ShopAccountType accountType, String entryTraceRef) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            // The end is the moment of construction, not the end of the day.
            endDate = new Date();

        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime >=:date1 AND s.entryTime <= :date2 ORDER BY s.entryTime ASC").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getResultList();
        }
    }

    public static final class SumShopAccountByTraceInformationOperation extends AbstractReadDataOperation<Long> {

        private String entryTraceRef;
        private ShopAccountType accountType;

        /**
         * Sums across all dates; no date filter is applied.
         */
        public SumShopAccountByTraceInformationOperation(ShopAccountType accountType, String entryTraceRef) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Long sum = 0L;
            // Assets net debit minus credit, while liabilities and equity net credit minus debit,
            // so a normal balance comes out positive. Any other class runs no query and returns 0.
            if (accountType.getAccClass() == AccountClass.ASSET) {
                sum = (Long) getQuery(em, "SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getSingleResult();
            }
            if (accountType.getAccClass() == AccountClass.LIABILITY) {
                sum = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getSingleResult();
            }
            if (accountType.getAccClass() == AccountClass.EQUITY) {
                sum = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getSingleResult();
            }
            // SUM over no matching rows gives null, which is reported as 0.
            if (sum == null) {
                return 0L;
            } else {
                return sum;
            }
        }
    }

	/**
	 * Running balance of one account for one trace reference, counting every entry up to and
	 * including endingDate. The sign follows the account class: ASSET balances are debits minus
	 * credits, and LIABILITY and EQUITY balances are credits minus debits.
	 */
	public static final class SumShopAccountByTraceInformationAtDateOperation extends AbstractReadDataOperation<Long> 
	{
		private String entryTraceRef;
		private ShopAccountType accountType;
		private Date endingDate;

    	/**
         * @param accountType - ShopAccountType
         * @param endingDate - Date
         */
        public SumShopAccountByTraceInformationAtDateOperation(ShopAccountType accountType, String entryTraceRef, Date endingDate) {
            this.entryTraceRef = entryTraceRef;
        	this.accountType = accountType;
        	this.endingDate = endingDate;        	
        }

        public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
        	Long l = 0L;
        	// The account classes are exclusive, so at most one of the three queries runs. Any
        	// other class skips all of them and the method returns 0.
        	if(accountType.getAccClass() == AccountClass.ASSET)
        	{
        		// Example: debits of 500 and 200 with a credit of 300 give an ASSET balance of
        		// 400. The same rows under a LIABILITY type would give -400.
        		l = (Long) getQuery(em, "SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime <= :date").setParameter("ref", entryTraceRef).setParameter("date", endingDate, TemporalType.TIMESTAMP).setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.LIABILITY)
        	{
        		l = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime <= :date").setParameter("ref", entryTraceRef).setParameter("date", endingDate, TemporalType.TIMESTAMP).setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.EQUITY)
        	{
        		l = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime <= :date").setParameter("ref", entryTraceRef).setParameter("date", endingDate, TemporalType.TIMESTAMP).setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	// SUM over no matching rows yields null rather than 0, so an account with no entries
        	// reports 0.
        	if(l == null)
        		return 0L;
            return l;
        }   
	}


	/**
	 * Balance of one account for one trace reference within a whole-day range, both ends
	 * inclusive. It uses the same per-class sign rule as the at-date variant.
	 */
	public static final class SumShopAccountByTraceInformationBtwDateOperation extends AbstractReadDataOperation<Long> 
	{
		private String entryTraceRef;
		private ShopAccountType accountType;
		private Date startingDate;
		private Date endingDate;

    	/**
         * @param accountType - ShopAccountType
         * @param endingDate - Date
         */
        public SumShopAccountByTraceInformationBtwDateOperation(ShopAccountType accountType, String entryTraceRef, Date startingDate, Date endingDate) {
            this.entryTraceRef = entryTraceRef;
        	this.accountType = accountType;
        	// Both bounds are widened to whole days before querying. Passing the same date as
        	// start and end therefore covers every entry made on that day, not just one instant.
        	this.startingDate = CommonDateUtils.beginningOfTheDayFromMidnight(startingDate);
        	this.endingDate = CommonDateUtils.endOfThisDateAtMidnight(endingDate);        	
        }

        public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
        	Long l = 0L;
        	if(accountType.getAccClass() == AccountClass.ASSET)
        	{
        		// The dates are bound as TIMESTAMP so that time of day takes part in the
        		// comparison. Without it, the end-of-day bound could lose its time part.
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s " +
        				"WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate").
        				setParameter("ref", entryTraceRef).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).
        				getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.LIABILITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s " +
        				"WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate").
        				setParameter("ref", entryTraceRef).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.EQUITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s " +
        				"WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate").
        				setParameter("ref", entryTraceRef).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	// An empty range yields a null SUM, which is reported as 0.
        	if(l == null)
        		return 0L;
            return l;
        }   
	}


	/**
	 * Same as the between-dates balance, but limited to entries whose salesPerson is the given
	 * user. The join is an inner join, so entries with no salesPerson are never counted.
	 */
	public static final class SumShopAccountByTraceInformationBtwDateForUserOperation extends AbstractReadDataOperation<Long> 
	{
		private String entryTraceRef;
		private ShopAccountType accountType;
		private Date startingDate;
		private Date endingDate;
		private UserKeys user;

    	/**
         * @param accountType - ShopAccountType
         * @param endingDate - Date
         */
        public SumShopAccountByTraceInformationBtwDateForUserOperation(ShopAccountType accountType, String entryTraceRef, Date startingDate, Date endingDate, UserKeys user) {
            this.entryTraceRef = entryTraceRef;
        	this.accountType = accountType;
        	// Bounds are widened to the start and end of their days, as in the variant without a
        	// user.
        	this.startingDate = CommonDateUtils.beginningOfTheDayFromMidnight(startingDate);
        	this.endingDate = CommonDateUtils.endOfThisDateAtMidnight(endingDate);       
        	this.user = user;
        }

        public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
        	Long l = 0L;
        	if(accountType.getAccClass() == AccountClass.ASSET)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s JOIN s.salesPerson t" +
        				" WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate " +
        				" AND t.id=:tid").
        				setParameter("ref", entryTraceRef).
        				setParameter("tid", user.getId()).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).
        				getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.LIABILITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s JOIN s.salesPerson t" +
        				" WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate " +
        				" AND t.id=:tid").
        				setParameter("ref", entryTraceRef).
        				setParameter("tid", user.getId()).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	if(accountType.getAccClass() == AccountClass.EQUITY)
        	{
        		l = (Long) getQuery(em, 
        				"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s JOIN s.salesPerson t" +
        				" WHERE s.entryTraceRef=:ref " +
        				"AND s.accountId=:type " +
        				"AND s.entryTime >=:stdate " +
        				"AND s.entryTime <=:endate " +
        				"AND t.id=:tid").
        				setParameter("ref", entryTraceRef).
        				setParameter("tid", user.getId()).
        				setParameter("stdate", startingDate, TemporalType.TIMESTAMP).
        				setParameter("endate", endingDate, TemporalType.TIMESTAMP).
        				setParameter("type", accountType.getAccountId()).getSingleResult();
        	}
        	// If the user has no matching entries, the result is 0, not null.
        	if(l == null)
        		return 0L;
            return l;
        }   
	}

	
	/**
	 * Lists one account's entries for a single entryDate, oldest entryTime first. The constructor
	 * sets both dates to today.
	 */
	public static final class ListAllEntriesForTodayAccount extends DateBasedQueryOperation<ShopAccountChart> 
	{
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;
		
    	public ListAllEntriesForTodayAccount(ShopAccountType accountType) {
    		this.accountType = accountType;
    		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
    		this.endDate = CommonDateUtils.endOfTheDayAtMidnight();
    	}
    	
    	public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
            // Only endDate reaches the query, and it is matched for equality against entryDate.
            // setEndDate therefore chooses the day that is listed.
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE " +
        			"s.accountId=:type AND s.entryDate=:date ORDER BY s.entryTime ASC" ).
            		setParameter("date", endDate).
            		setParameter("type", accountType.getAccountId()).getResultList();
        }
	}	

	/**
	 * Lists every entry of one account whose entryTime is at or before endDate. No ORDER BY is
	 * given, so row order is up to the database.
	 */
	public static final class ListAllEntriesForAccountAccount extends DateBasedQueryOperation<ShopAccountChart> 
	{
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;
		
    	public ListAllEntriesForAccountAccount(ShopAccountType accountType, Date endDate) {
    		this.accountType = accountType;
    		this.endDate = endDate;
    	}
    	
    	public ListAllEntriesForAccountAccount(ShopAccountType accountType) {
    		this.accountType = accountType;
    		this.startDate = new Date();
    		this.endDate = new Date();
    	}
    	
    	public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
            // endDate is used as given, not widened to the end of its day. Entries later on that
            // same day are left out.
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE " +
        			"s.accountId=:type AND s.entryTime <= :date" ).
            		setParameter("type", accountType.getAccountId()).
            		setParameter("date", endDate, TemporalType.TIMESTAMP).
            		getResultList();
        }
	}
	
	
	/**
	 * Lists entries of the VAT payable and VAT rebate accounts together within an inclusive range,
	 * ordered by entryTime.
	 */
	public static final class ListAllVATRelatedAccountForDate extends DateBasedQueryOperation<ShopAccountChart> 
	{
		private Date startDate;
		private Date endDate;

    	public ListAllVATRelatedAccountForDate(Date startDate, Date endDate) {
    		this.startDate = startDate;
    		this.endDate = endDate;
    	}
    	
    	public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
            // The dates are bound exactly as passed, with no widening to whole days. A caller
            // wanting full days must supply the day boundaries itself.
            return getQuery(em, 
            		"SELECT s FROM ShopAccountChart s WHERE " +
            		"(s.accountId=:type1 OR s.accountId=:type2) " +
            		"AND s.entryTime >=:date1 AND s.entryTime <= :date2 " +
            		"ORDER BY s.entryTime ASC").
            		setParameter("date1", startDate).
            		setParameter("date2", endDate).
            		setParameter("type1", ShopAccountType.VAT_PAYABLE.getAccountId()).
            		setParameter("type2", ShopAccountType.VAT_REBATE.getAccountId()).
            		getResultList();
        }
	}
	
	
	
	/**
	 * Lists one staff user's entries in one account for an exact entryDate, oldest entryTime
	 * first. Only entries that have a salesPerson can match.
	 */
	public static final class ListAllEntriesForTodayFromStaffAccount extends AbstractReadListOperation<ShopAccountChart>
	{
		private ShopAccountType accountType;
		private UserKeys ukeys;
		private Date date;

    	/**
    	 * Get the List of ShopAccountChart entries of a staff user for the given date.
    	 * @param accountType  ShopAccountType 
    	 */
    	public ListAllEntriesForTodayFromStaffAccount(ShopAccountType accountType, UserKeys uk, Date date) {
    		this.accountType = accountType;
    		this.ukeys = uk;
    		this.date = date;
    	}
		
		public List<ShopAccountChart> performBusiness(javax.persistence.EntityManager em) throws Exception
		{
            return getQuery(em, "SELECT s FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
            		"s.accountId=:type " +
            		"AND s.entryDate=:date " +
            		"AND t.id=:tid " +
            		"ORDER BY s.entryTime ASC" ).
            		setParameter("date", date).
            		setParameter("tid", ukeys.getId()).
            		setParameter("type", accountType.getAccountId()).getResultList();
		}
	}

	/**
	 * Total credits one staff user posted to one account within an inclusive range. The dates are
	 * used exactly as passed.
	 */
	public static final class SumCreditEntriesForTodayFromStaffAccount extends AbstractReadDataOperation<Long>
	{
		private ShopAccountType accountType;
		private UserKeys ukeys;
		private Date startDate;
		private Date endDate;

    	public SumCreditEntriesForTodayFromStaffAccount(ShopAccountType accountType, UserKeys uk, Date startDate, Date endDate) {
    		this.accountType = accountType;
    		this.ukeys = uk;
    		this.startDate = startDate;
    		this.endDate = endDate;
    	}
		
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception
		{
            // The result is not mapped to 0. When nothing matches, SUM gives null and that null is
            // returned.
            return (Long) getQuery(em, 
            		"SELECT SUM(s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
            		"s.accountId=:type " +
            		"AND s.entryTime >=:date1 AND s.entryTime <= :date2 " +
            		"AND t.id=:tid" ).
            		setParameter("date1", startDate).
            		setParameter("date2", endDate).
            		setParameter("tid", ukeys.getId()).
            		setParameter("type", accountType.getAccountId()).
            		getSingleResult();
		}
	}
	
	/**
	 * Total debits one staff user posted to one account within an inclusive range. The dates are
	 * used exactly as passed.
	 */
	public static final class SumDebitEntriesForTodayFromStaffAccount extends AbstractReadDataOperation<Long>
	{
		private ShopAccountType accountType;
		private UserKeys ukeys;
		private Date startDate;
		private Date endDate;

    	public SumDebitEntriesForTodayFromStaffAccount(ShopAccountType accountType, UserKeys uk, Date startDate, Date endDate) {
    		this.accountType = accountType;
    		this.ukeys = uk;
    		this.startDate = startDate;
    		this.endDate = endDate;
    	}
		
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception
		{
            // As with the credit sum, no matching rows gives a null result.
            return (Long)getQuery(em, 
            		"SELECT SUM(s.debitAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
            		"s.accountId=:type " +
            		"AND s.entryTime >=:date1 AND s.entryTime <= :date2 " +
            		"AND t.id=:tid " ).
            		setParameter("date1", startDate).
            		setParameter("date2", endDate).
            		setParameter("tid", ukeys.getId()).
            		setParameter("type", accountType.getAccountId()).
            		getSingleResult();
		}
	}

	
	
	
	/**
	 * Physical cash held by one staff user: the combined debit-minus-credit balance of the cash
	 * and petty cash accounts across all dates.
	 */
	public static final class SumPhysicalCashUserKeysOperation extends CountingDataOperation
	{
		private UserKeys ukeys;

    	public SumPhysicalCashUserKeysOperation(UserKeys u) {
    		this.ukeys = u;
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
			// Any failure while querying is reported as a balance of 0, the same value as having
			// no entries.
			try{
				Long val = (Long) getQuery(em, 
						"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
						"(s.accountId=:type1 OR s.accountId=:type2) " + 
						" AND t.id=:tid " ).
								setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId()).
								setParameter("type2", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).
								setParameter("tid", ukeys.getId()).getSingleResult();
				if(val != null)
					return val;
				else
					return 0L;
			}catch(Exception e){return 0L;}
        }
	}

	/**
	 * Petty cash balance of one staff user across all dates, computed as debits minus credits.
	 */
	public static final class SumPettyPhysicalCashUserKeysOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
    	public SumPettyPhysicalCashUserKeysOperation(UserKeys u) {
    		this.ukeys = u;
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        {
			// Failures and empty results both come back as 0.
			try{
				Long val = (Long) getQuery(em, 
						"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
						" s.accountId=:type2 AND t.id=:tid " ).
								setParameter("type2", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).
								setParameter("tid", ukeys.getId()).getSingleResult();
				if(val != null)
					return val;
				else
					return 0L;
			}catch(Exception e){return 0L;}
        }
	}
	
	/**
	 * Petty cash balance of one staff user up to the end of the given day.
	 */
	public static final class SumPettyCashUserKeysTillDateOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
		private Date date;
    	public SumPettyCashUserKeysTillDateOperation(UserKeys u, Date date) {
    		this.ukeys = u;
    		// The date is moved to the end of its day, so entries made later on that day are still
    		// counted.
    		this.date = CommonDateUtils.endOfThisDateAtMidnight(date);
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        { 
			// A failure prints its stack trace and reports 0.
			try{	
				System.out.println("Date: "+this.date);
				
				Long pttyval = (Long) getQuery(em, 
							"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
									"  s.accountId=:type AND t.id=:tid AND  s.entryTime <= :date2 " ).
											setParameter("date2", date).
											setParameter("tid", ukeys.getId()).
											setParameter("type", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).getSingleResult();
				System.out.println("Val pttyval; "+ pttyval);				
				if(pttyval !=null)
					return pttyval;
				else
					return 0L;
			}catch(Exception e){e.printStackTrace(); return 0L;}
        }
	}
	
	/**
	 * Petty cash movement of one staff user within a whole-day range, computed as debits minus
	 * credits.
	 */
	public static final class SumPettyCashUserKeysForPeriodOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
		private Date startdate;
		private Date enddate;
    	public SumPettyCashUserKeysForPeriodOperation(UserKeys u, Date startdate, Date enddate) {
    		this.ukeys = u;
    		// Both ends are widened to whole days. Example: the same date for both gives that
    		// single day's net petty cash.
    		this.startdate = CommonDateUtils.beginningOfTheDayFromMidnight(startdate);
    		this.enddate = CommonDateUtils.endOfThisDateAtMidnight(enddate);
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        { 
			try{	
				Long pttyval = (Long) getQuery(em, 
							"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
									"  s.accountId=:type AND t.id=:tid AND  s.entryTime >= :date1 AND s.entryTime <= :date2 " ).
											setParameter("date1", startdate, TemporalType.TIMESTAMP).
											setParameter("date2", enddate,  TemporalType.TIMESTAMP).
											setParameter("tid", ukeys.getId()).
											setParameter("type", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId()).getSingleResult();
				
				
				System.out.println("Val pttyval; "+ pttyval);				
				if(pttyval !=null)
					return pttyval;
				else
					return 0L;
			}catch(Exception e){e.printStackTrace(); return 0L;}
        }
	}
	

	
	/**
	 * POS account balance of one staff user up to the end of the given day, computed as debits
	 * minus credits.
	 */
	public static final class SumPOSBalanceUserKeysTillDateOperation extends CountingDataOperation
	{
		private UserKeys ukeys;
		private Date date;
    	public SumPOSBalanceUserKeysTillDateOperation(UserKeys u, Date date) {
    		this.ukeys = u;
    		// The date is moved to the end of its day, so the balance includes every entry made on
    		// that date.
    		this.date = CommonDateUtils.endOfThisDateAtMidnight(date);
    	}
	
		public Long performBusiness(javax.persistence.EntityManager em) throws Exception 
        { 
			// A failure prints its stack trace and reports 0, as does an empty result.
			try{	
				System.out.println("Date: "+this.date);
				
				Long pttyval = (Long) getQuery(em, 
							"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s JOIN s.salesPerson t WHERE " +
									"  s.accountId=:type AND t.id=:tid AND  s.entryTime <= :date2 " ).
											setParameter("date2", date).
											setParameter("tid", ukeys.getId()).
											setParameter("type", ShopAccountType.POS_ACCOUNT.getAccountId()).getSingleResult();
				System.out.println("Val pttyval; "+ pttyval);				
				if(pttyval !=null)
					return pttyval;
				else
					return 0L;
			}catch(Exception e){e.printStackTrace(); return 0L;}
        }
	}

	/**
	 * Sums the physical cash (cash and petty cash accounts) of a staff member up
	 * to the end of the given date.
	 */
	public static final class SumPhysicalCashUserKeysTillDateOperation
			extends CountingDataOperation {
		private UserKeys ukeys;

		private Date date;

		public SumPhysicalCashUserKeysTillDateOperation(UserKeys u, Date date) {
			this.ukeys = u;
			// The date is normalised before it is stored. The query compares entryTime against it
			// as a timestamp, so only entries at or before that instant count.
			this.date = CommonDateUtils.endOfThisDateAtMidnight(date);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {

				// debit -> increases
				// credit -> reduces
				System.out.println("Date: " + this.date);
				// Debits minus credits over both cash accounts at once. For example, a debit of
				// 500 and a credit of 200 give 300. SUM over no rows yields null, which is handled
				// below.
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t "
								+ "WHERE (s.accountId=:type1 OR s.accountId=:type2) AND "
								+ "s.entryTime <= :date AND t.id=:tid ")

						.setParameter("type1",
								ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2",
								ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date", this.date, TemporalType.TIMESTAMP)
						.setParameter("tid", this.ukeys.getId())
						.getSingleResult();
				System.out.println("Val; " + val);

				Long pttyval = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE  "
								+ " s.accountId=:type AND t.id=:tid AND "
								+ " s.entryTime <= :date2 ")
						.setParameter("date2", this.date)
						.setParameter("tid", this.ukeys.getId())
						.setParameter("type",
								ShopAccountType.PETTY_CASH_ACCOUNT
										.getAccountId()).getSingleResult();
				System.out.println("Val pttyval; " + pttyval);

				Long pttseyval = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE  "
								+ " s.accountId=:type AND t.id=:tid AND "
								+ " s.entryTime <= :date2 ")
						.setParameter("date2", this.date)
						.setParameter("tid", this.ukeys.getId())
						.setParameter("type",
								ShopAccountType.CASH_ACCOUNT.getAccountId())
						.getSingleResult();
				System.out.println("Val pttseyval; " + pttseyval);
				// Only the combined sum is returned. A null sum, or any exception, ends in 0, so
				// callers cannot tell a failed query from an empty balance.
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
				e.printStackTrace();
			}
			return 0l;
		}

	}

	/**
	 * Sums the petty cash accounts since the starting time to the end time
	 *
	 */
	public static final class SumChangeInPettyCashUserKeysTillDateOperation
			extends CountingDataOperation {
		private UserKeys ukeys;

		private Date start;
		private Date end;

		public SumChangeInPettyCashUserKeysTillDateOperation(UserKeys u,
				Date start, Date end) {
			this.ukeys = u;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// debit -> increases
				// credit -> reduces
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t "
								+ "WHERE s.accountId=:type2 AND "
								+ "s.entryTime >= :date1 AND s.entryTime <= :date2 AND t.id=:tid ")
						.setParameter("type2",
								ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date1", this.start)
						.setParameter("date2", this.end)
						.setParameter("tid", this.ukeys.getId())
						.getSingleResult();
				// Both bounds are inclusive, and they are used exactly as given, so the time of
				// day of start and end decides which entries count.
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * Sums the cash and petty cash accounts since the starting time to the end
	 * time
	 *
	 */
	public static final class SumChangeInPhysicalCashUserKeysTillDateOperation
			extends CountingDataOperation {
		private UserKeys ukeys;

		private Date start;
		private Date end;

		public SumChangeInPhysicalCashUserKeysTillDateOperation(UserKeys u,
				Date start, Date end) {
			this.ukeys = u;
			this.start = start;
			this.end = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// debit -> increase
				// credit -> reduces
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t "
								+ "WHERE (s.accountId=:type1 OR s.accountId=:type2) AND "
								+ "s.entryTime >= :date1 AND s.entryTime <= :date2 AND t.id=:tid ")

						.setParameter("type1",
								ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2",
								ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date1", this.start)
						.setParameter("date2", this.end)
						.setParameter("tid", this.ukeys.getId())
						.getSingleResult();
				// Both bounds are inclusive and used as given; null from an empty sum or any
				// exception gives 0.
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * Sums the plain amount column, not debits and credits, for one staff member's entries whose
	 * entryDate equals the given date.
	 */
	public static final class SumAccountForTodayFromStaffAccount extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private UserKeys ukeys;

		private Date date;

		public SumAccountForTodayFromStaffAccount(ShopAccountType accountType,
				UserKeys uk, Date date) {
			this.accountType = accountType;
			this.ukeys = uk;

			this.date = date;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// There is no null guard or catch here. An empty match returns null, and errors reach
			// the caller.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.amount) "
							+ "FROM ShopAccountChart s JOIN s.salesPerson t "
							+ "WHERE s.accountId=:type AND "
							+ "s.entryDate=:date AND t.id=:tid").setParameter(
					"date", this.date).setParameter("tid", this.ukeys.getId())
					.setParameter("type", this.accountType.getAccountId())
					.getSingleResult();
		}

	}

	/**
	 * Sums the plain amount column for one account type across all staff on the given entryDate.
	 */
	public static final class SumAccountForTodayForAdminAccount extends
			CountingDataOperation {

		private ShopAccountType accountType;

		private Date date;

		public SumAccountForTodayForAdminAccount(
				ShopAccountType accountType, Date date) {
			this.accountType = accountType;
			this.date = date;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// There is no null guard or catch here. An empty match returns null, and errors reach
			// the caller.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.amount) "
							+ "FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND "
							+ "s.entryDate=:date").setParameter("date",
					this.date).setParameter("type",
					this.accountType.getAccountId()).getSingleResult();
		}

	}

	/**
	 * The query filters by account id only.
	 */
	public static final class SumAccount extends CountingDataOperation {

		private ShopAccountType accountType;

		public SumAccount(ShopAccountType accountType, Date date) {
			this.accountType = accountType;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT SUM(s.amount) FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type").setParameter("type",
					this.accountType.getAccountId()).getSingleResult();
		}
	}

	/**
	 * Lists entries of one account type with entryDate inclusively between the two bounds, in
	 * ascending entry time.
	 */
	public static final class ListAllEntriesForBtwDatesAccount extends
			DateBasedQueryOperation<ShopAccountChart> {

		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		/**
		 * Both bounds default to the moment of construction. Use the setters to change the range
		 * before running.
		 */
		public ListAllEntriesForBtwDatesAccount(ShopAccountType accountType) {
			this.accountType = accountType;
			this.startDate = new Date();
			this.endDate = new Date();
		}

		public ListAllEntriesForBtwDatesAccount(ShopAccountType accountType,
				Date startDate, Date endDate) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND s.entryDate >=:date1 AND s.entryDate <=:date2 "
							+ "ORDER BY s.entryTime ASC")
					.setParameter("date1", startDate)
					.setParameter("date2", endDate)
					.setParameter("type", this.accountType.getAccountId())
					.getResultList();
		}

	}

	/**
	 * List all the stock flow for all the time
	 * 
	 * 
	 */
	public static class ListAllStockFlowOperation extends
			AbstractReadListOperation<ShopItemFlow> {

		/**
		 * This counter is handed out through getResultCounter for the list's total count.
		 */
		private StockFlowOperation.CountAllShopItemFlowOperation counter = 
				new StockFlowOperation.CountAllShopItemFlowOperation();

		public ListAllStockFlowOperation() {
			setOrder(AbstractReadDataOperation.Ordering.DESC);
			// The ordering string uses the alias f, which must match the alias in the query string
			// below.
			setOrderingStr("f.flowDate");
			setStartIndex(-1);
			setTotalCount(-1);
		}

		@Override
		public List<ShopItemFlow> performBusiness(EntityManager em)
				throws Exception {
			String qryStr = "SELECT f FROM ShopItemFlow f JOIN f.item i ";
			// No where condition is set, so every flow is listed, newest first by flow date.
			return start(qryStr).condition().ordering().query(em)
					.getResultList();
		}

		@Override
		public CountingDataOperation getResultCounter() {
			return this.counter;
		}

	}

	/**
	 * Lists the account chart entries whose entry time matches the given date
	 * (now by default)
	 * 
	 * 
	 */
	public static final class ListAllEntriesForAllTodayAccount extends
			AbstractReadListOperation<ShopAccountChart> {

		private CountAccountEntriesOperation counter = 
				new CountAccountEntriesOperation();

		public ListAllEntriesForAllTodayAccount() {
			setOrder(AbstractReadDataOperation.Ordering.DESC);
			// The ordering string uses the alias f, which must match the alias in the query string
			// given to start().
			setOrderingStr("f.entryTime");
			// The condition uses the alias f and the :date name, so it must stay in step with the
			// query string below and with the bound parameter.
			setWhereCondition("f.entryTime=:date");
			setStartIndex(-1);
			setTotalCount(-1);
			this.addParameter(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q) {
					// new Date() is evaluated every time the query is bound, so "today" means the
					// moment of execution, not the moment this operation was built.
					q.setParameter("date", new Date());
				}
			});
		}

		public ListAllEntriesForAllTodayAccount(final Date date) {
			setOrder(AbstractReadDataOperation.Ordering.DESC);
			setOrderingStr("f.entryTime");
			setWhereCondition("f.entryTime=:date");
			setStartIndex(-1);
			setTotalCount(-1);
			this.addParameter(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q) {
					// The date is captured once by the anonymous Parameter and bound unchanged on
					// every run.
					q.setParameter("date", date);
				}
			});
		}

		@Override
		public CountingDataOperation getResultCounter() {
			return this.counter;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			String qryStr = "SELECT f FROM ShopAccountChart f ";
			return start(qryStr).condition().ordering().query(em)
					.getResultList();
		}

	}

	/**
	 * Counts the account chart entries
	 * 
	 * 
	 */
	public static final class CountAccountEntriesOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			String qryStr = "SELECT COUNT(f) FROM ShopAccountChart f ";
			// The count goes through the same condition and ordering chain as the list operations.
			return (Long) start(qryStr).condition().ordering().query(em)
					.getSingleResult();
		}

	}

	/**
	 * Sums the credits minus the debits of the account chart entries
	 * 
	 * 
	 */
	public static final class SumNetOfAccountEntriesOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Unlike the other sums here, this is credits minus debits: credits 1000 and debits
			// 300 give 700. With no matching rows both SUMs are null, so the result is null rather
			// than 0.
			String qryStr = "SELECT (SUM(f.creditAmount) - SUM(f.debitAmount)) FROM ShopAccountChart f ";
			return (Long) start(qryStr).condition().ordering().query(em)
					.getSingleResult();
		}

	}

	/**
	 * Entries are tied to a supplier by storing the entity's simple class name and the supplier
	 * id. Renaming the Supplier class would stop earlier entries from matching.
	 */
	public static final class ListAllEntriesForSupplierAccount extends
			AbstractReadListOperation<ShopAccountChart> {

		private Supplier supplier;

		public ListAllEntriesForSupplierAccount(Supplier supplier) {
			this.supplier = supplier;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			// Only ACCOUNT_PAYABLE entries are returned, oldest first.
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND s.entryDomainName=:domain "
							+ "AND s.entryTraceDbId=:did ORDER BY s.entryTime ASC")
					.setParameter("type",
							ShopAccountType.ACCOUNT_PAYABLE.getAccountId())
					.setParameter("domain",
							Supplier.class.getSimpleName())
					.setParameter("did", this.supplier.getId())
					.getResultList();
		}

	}

	/**
	 * This is the same supplier trace as above, but for ADJUST_PAYABLES entries.
	 */
	public static final class ListAllAdjustedEntriesForSupplierAccount extends
			AbstractReadListOperation<ShopAccountChart> {

		private Supplier supplier;

		public ListAllAdjustedEntriesForSupplierAccount(Supplier supplier) {
			this.supplier = supplier;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s "
							+ "WHERE s.accountId=:type AND s.entryDomainName=:domain "
							+ "AND s.entryTraceDbId=:did ORDER BY s.entryTime ASC")
					.setParameter("type",
							ShopAccountType.ADJUST_PAYABLES.getAccountId())
					.setParameter("domain",
							Supplier.class.getSimpleName())
					.setParameter("did", this.supplier.getId())
					.getResultList();
		}

	}

	/**
	 * Net debit minus credit for one account on an exact entryDate. No rows or any error gives 0.
	 */
	public static final class SumNetBalanceForAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;

		public SumNetBalanceForAccountForDateOperation(
				ShopAccountType accountType, Date startDate) {
			this.accountType = accountType;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount - s.creditAmount) "
								+ "FROM ShopAccountChart s WHERE "
								+ "s.accountId=:type AND s.entryDate = :startDate")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of debits for one account on an exact entryDate. No rows or any error gives 0.
	 */
	public static final class SumDebitForAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;

		public SumDebitForAccountForDateOperation(ShopAccountType accountType,
				Date startDate) {
			this.accountType = accountType;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount) "
								+ "FROM ShopAccountChart s WHERE "
								+ "s.accountId=:type AND s.entryDate = :startDate")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of debits for one account and one staff member on an exact entryDate. No rows or any
	 * error gives 0.
	 */
	public static final class SumDebitForStaffAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;
		private UserKeys staff;

		public SumDebitForStaffAccountForDateOperation(
				ShopAccountType accountType, Date startDate, UserKeys staff) {
			this.accountType = accountType;
			this.staff = staff;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.debitAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE "
								+ "s.accountId=:type "
								+ "AND s.entryDate = :startDate AND t.id=:tid ")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.setParameter("tid", this.staff.getId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of credits for one account on an exact entryDate. No rows or any error gives 0.
	 */
	public static final class SumCreditForAccountForDateOperation extends
			CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;

		public SumCreditForAccountForDateOperation(ShopAccountType accountType,
				Date startDate) {
			this.accountType = accountType;
			this.startDate = startDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.creditAmount) FROM ShopAccountChart s WHERE "
								+ "s.accountId=:type AND s.entryDate = :startDate")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * The sum of credits for one account and one staff member on an exact entryDate. No rows or
	 * any error gives 0.
	 */
	public static final class SumCreditForAccountForStaffForDateOperation
			extends CountingDataOperation {

		private ShopAccountType accountType;
		private Date startDate;
		private UserKeys staff;

		public SumCreditForAccountForStaffForDateOperation(
				ShopAccountType accountType, Date startDate, UserKeys staff) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.staff = staff;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(
						em,
						"SELECT SUM(s.creditAmount) "
								+ "FROM ShopAccountChart s JOIN s.salesPerson t WHERE "
								+ "s.accountId=:type AND "
								+ "s.entryDate = :startDate AND t.id=:tid ")
						.setParameter("startDate", this.startDate)
						.setParameter("type", this.accountType.getAccountId())
						.setParameter("tid", this.staff.getId())
						.getSingleResult();
				if (val != null) {
					return val;
				}
			} catch (Exception e) {
				// no results
			}
			return 0l;
		}

	}

	/**
	 * Sums all the total inventory assets for the shop
	 */
	public static final class SumAllInventoryAssetOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The inner join on price leaves out items without a price. With no items the sum is
			// null.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.volumeInStore * i.costPrice) "
							+ "FROM ShopItem s JOIN s.price i").getSingleResult();
		}
	}

	/**
	 * Sums the value of inventory/items sold today.
	 * 
	 * Calculated as quantity * unit cost price
	 */
	public static class SumSalesPackValueForAllItemsTodayOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The product is read back as a Double, and longValue() truncates it, so 12.9 becomes
			// 12. The exit date is bound to the current moment when the query runs. Packs of type
			// WRONG_INVENTORY are left out, and the inner join drops packs with no item.
			Double dd = (Double) getQuery(
					em,
					"SELECT SUM(s.quantity * s.unitCostPrice)"
							+ " FROM SalesPack s JOIN s.item i WHERE "
							+ "s.exitDate=:eDate AND s.type !=:type")
					.setParameter("type", "WRONG_INVENTORY")
					.setParameter("eDate", new Date()).getSingleResult();
			if (dd == null) {
				return 0l;
			}
			return dd.longValue();
		}

	}

	/**
	 * Sums the item's net inventory account balance up to the end of the given
	 * date
	 */
	public static final class SumNetInventoryBalanceForItemOperation extends
			CountingDataOperation {
		private ShopItemView itemView;
		private Date tillDate;

		public SumNetInventoryBalanceForItemOperation(ShopItemView itemView,
				Date tillDate) {
			this.itemView = itemView;

			this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
		}

		@Override
		public String formatResults(Long t) {
			return CommonMathsUtil.formatToFinanceStandard(t);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long itemId = itemView.getItemId();

			// The timing is only used for the printed log line below and does not affect the
			// result.
			long start = System.currentTimeMillis();
			// Inventory entries are traced to an item by the ShopItem simple class name and the
			// item id, up to the stored till date.
			Long val = (Long) getQuery(
					em,
					"SELECT SUM(s.debitAmount - s.creditAmount) "
							+

							"FROM ShopAccountChart s WHERE "
							+ " s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime <= :date")
					.setParameter("type",
							ShopAccountType.INVENTORY_ACCOUNT.getAccountId())
					.setParameter("traceRef", ShopItem.class.getSimpleName())
					.setParameter("traceId", itemId)
					.setParameter("date", this.tillDate, TemporalType.TIMESTAMP)
					.getSingleResult();

			long end = System.currentTimeMillis();

			long diff = end - start;

			System.out.println("Item : " + itemId + " - Query Time Diff: "
					+ diff + " ms");

			// This may be null when no inventory entries match, because there is no null guard as
			// in the other balance sums. formatResults receives that value as is.
			return val;
		}
	}

    /**
     * Class to sum the inventory value for items as at a specified date.
     */
    public static final class SumNetInventoryBalanceForItemsListOperation
            extends CountingDataOperation {

        private List<ShopItemView> itemViewList;
        private Date tillDate;

        public SumNetInventoryBalanceForItemsListOperation(List<ShopItemView> itemViewList, Date tillDate) {
            this.itemViewList = itemViewList;
            // The cutoff is passed through CommonDateUtils.endOfTheDayFromMidnight once, here. The
            // query compares with <=, so every entry up to that adjusted instant counts.
            this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
        }

        @Override
        public String formatResults(Long t) {
            return CommonMathsUtil.formatToFinanceStandard(t);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            StringBuilder params = new StringBuilder();

            List<String> paramsList = new ArrayList();
            Map<String, Long> paramsMapping = new HashMap();

            // one named parameter per item for the IN clause
            for (ShopItemView itemView : itemViewList) {
                Long itemId = itemView.getItemId();

                // The "A" prefix makes each placeholder name start with a letter, and the running
                // index keeps every name distinct. The name maps back to its item id through
                // paramsMapping.
                String keyGen = "A" + paramsList.size();
                paramsMapping.put(keyGen, itemId);
                paramsList.add(keyGen);
                params.append(":").append(keyGen).append(",");
            }

            // Drops the trailing comma, so ":A0,:A1," becomes ":A0,:A1". The length check skips
            // this when nothing was appended.
            if (params.length() > 1) {
                params.deleteCharAt(params.length() - 1);
            }

            // An empty list returns 0 before any query is built, because the IN clause would
            // otherwise be "IN ()".
            if (itemViewList.isEmpty()) {
                return 0l;
            }
            System.currentTimeMillis();

            // Inventory value is debit minus credit on the inventory account, limited to entries
            // whose domain name is ShopItem and whose trace id is one of the listed items.
            Query qry = getQuery(em, "SELECT "
                    + "SUM(s.debitAmount - s.creditAmount) "
                    + "FROM ShopAccountChart s WHERE "
                    + " s.accountId=:type AND "
                    + "s.entryDomainName=:traceRef AND "
                    + "s.entryTraceDbId IN (" + params.toString() + ") AND "
                    + "s.entryTime <= :date").
                    setParameter("type", ShopAccountType.INVENTORY_ACCOUNT.getAccountId()).
                    setParameter("traceRef", ShopItem.class.getSimpleName()).
                    setParameter("date", tillDate, TemporalType.TIMESTAMP);

            // Every generated placeholder must be bound before execution, or the query fails with
            // an unbound parameter.
            for (String locParam : paramsList) {
                Long itemId = paramsMapping.get(locParam);
                qry.setParameter(locParam, itemId);
            }

            // SUM over no matching rows yields null, and it is returned as is. Unlike the other
            // sums here, this can return null.
            return (Long) qry.getSingleResult();
        }
    }

    /**
     * To sum the account chart data for a type of account that was created
     * under a certain transaction id.
     */
    public static class SumAccountsByTransactionIdAndAccType extends CountingDataOperation {

        private String transactionId;
        private ShopAccountType sType;

        public SumAccountsByTransactionIdAndAccType(ShopAccountType sType, String transactionId) {
            this.transactionId = transactionId;
            this.sType = sType;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Sign follows the normal balance of the account class. Revenue, liability and equity
            // are credit minus debit, while asset and expenses are debit minus credit. For
            // example, debits 500 and credits 200 give 300 on an asset and -300 on a liability.
            // Any other class keeps the debit-minus-credit default.
            String tag = "s.debitAmount - s.creditAmount";
            AccountClass ac = sType.getAccClass();
            switch (ac) {
                case REVENUE:
                    tag = "s.creditAmount - s.debitAmount";
                    break;
                case ASSET:
                    tag = "s.debitAmount - s.creditAmount";
                    break;
                case LIABILITY:
                    tag = "s.creditAmount - s.debitAmount";
                    break;
                case EXPENSES:
                    tag = "s.debitAmount - s.creditAmount";
                    break;
                case EQUITY:
                    tag = "s.creditAmount - s.debitAmount";
                    break;
            }
            // The cast relies on SUM over these amount fields yielding Long.
            Long l = (Long) getQuery(em, "SELECT SUM(" + tag
                    + ") FROM ShopAccountChart s WHERE "
                    + "s.transactionId=:tid AND "
                    + "s.accountId=:type").
                    setParameter("tid", transactionId).
                    setParameter("type", sType.getAccountId()).getSingleResult();
            // No entries for the transaction means SUM returns null, which is reported as 0.
            if (l == null) {
                return 0l;
            }
            return l;
        }
    }

    /**
     * Class for the net balance of an account as at date specified.
     */
    public static final class SumNetBalanceForAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date tillDate;

        /**
         * Each account type is summed from the start of the ledger up to the end-adjusted
         * tillDate.
         */
        public SumNetBalanceForAccountOperation(ShopAccountType accountType, Date tillDate) {
            this.accountType = accountType;
            this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
        }

        @Override
        public String formatResults(Long t) {
            return CommonMathsUtil.formatToFinanceStandard(t);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // Same sign rule as SumAccountsByTransactionIdAndAccType: credit-normal classes
                // give credit minus debit, debit-normal classes give debit minus credit.
                String tag = "s.debitAmount - s.creditAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                }
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime <= :date").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("date", tillDate, TemporalType.TIMESTAMP).getSingleResult();
                if (val != null) {
                    return val;
                } else {
                    return 0l;
                }
            } catch (Exception e) {
               return 0l;
            }
        }
    }

    /**
     * Class for the net balance of an account for a sales person as at date
     * specified.
     */
    public static final class SumNetBalanceForAccountForStaffOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date tillDate;
        private UserKeys ukey;

        public SumNetBalanceForAccountForStaffOperation(ShopAccountType accountType, Date tillDate, UserKeys ukey) {
            this.accountType = accountType;
            this.tillDate = CommonDateUtils.endOfTheDayFromMidnight(tillDate);
            this.ukey = ukey;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                String tag = "s.debitAmount - s.creditAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                }
                // The inner join on salesPerson leaves out entries that have no sales person. Only
                // entries whose sales person id matches ukey are summed.
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s JOIN s.salesPerson t WHERE s.accountId=:type AND s.entryTime <= :date AND t.id=:tid").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("tid", ukey.getId()).
                        setParameter("date", tillDate, TemporalType.TIMESTAMP).getSingleResult();
                if (val != null) {
                    return val;
                } else {
                    return 0l;
                }
            } catch (Exception e) {
                return 0l;
            }
        }
    }

    /**
     * Averages the gross normal-side column over the day count of the period. It is not net:
     * revenue, liability and equity use credits only, while asset and expenses use debits only.
     * For example, credits of 3000 over 30 days give 100.0.
     */
    public static final class AverageNetBalanceForAccountOperation extends AbstractReadDataOperation<Double> {

        private ShopAccountType accountType;
        private Date closingDate;
        private Date openingDate;

        public AverageNetBalanceForAccountOperation(ShopAccountType accountType, Date openingDate, Date closingDate) {
            this.accountType = accountType;
            // Only the closing date is moved to the end-adjusted time. The opening date is used
            // exactly as given.
            this.openingDate = openingDate;
            this.closingDate = CommonDateUtils.endOfTheDayFromMidnight(closingDate);
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            try {
                String tag = "s.debitAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount";
                        break;
                }
                // Floating-point division does not throw on zero days. A zero count gives
                // Infinity, or NaN when the sum is 0, rather than reaching the catch.
                int days = CommonDateUtils.countDaysBetweenDates(openingDate, closingDate);
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime >= :date1 AND s.entryTime <= :date2").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("date1", openingDate, TemporalType.TIMESTAMP).
                        setParameter("date2", closingDate, TemporalType.TIMESTAMP).getSingleResult();
                if (val == null) {
                    return 0d;
                } else {
                    return new Double(val) / new Double(days);
                }
            } catch (Exception e) {
                return 0d;
            }
        }
    }

    /**
     * Net balance of an account for entries between startDate and the end-adjusted endDate, both
     * bounds inclusive, signed by account class.
     */
    public static final class SumNetBalanceForDateAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public SumNetBalanceForDateAccountOperation(ShopAccountType accountType, Date startDate, Date endDate) {
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                String tag = "s.debitAmount - s.creditAmount";
                AccountClass ac = accountType.getAccClass();
                switch (ac) {
                    case REVENUE:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case ASSET:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case LIABILITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                    case EXPENSES:
                        tag = "s.debitAmount - s.creditAmount";
                        break;
                    case EQUITY:
                        tag = "s.creditAmount - s.debitAmount";
                        break;
                }
                // Query duration in milliseconds is logged with the account type on every call.
                long start = System.currentTimeMillis();
                Long val = (Long) getQuery(em, "SELECT SUM(" + tag + ") FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime >= :start AND s.entryTime <= :end").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("start", startDate, TemporalType.TIMESTAMP).
                        setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();
                long end = System.currentTimeMillis();
                long diff = end - start;
                Global.log(this, accountType + " - Diff: " + diff);
                if (val != null) {
                    return val;
                } else {
                    return 0l;
                }
            } catch (Exception e) {
                return 0l;
            }
        }
    }

    /**
     * Sums the entries of one account whose entryTraceRef equals subAccount, within the date
     * range.
     */
    public static final class SumNetBalanceForDateTraceSubAccountAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private String subAccount;

        public SumNetBalanceForDateTraceSubAccountAccountOperation(ShopAccountType accountType, Date startDate, Date endDate, String subAccount) {
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
            this.subAccount = subAccount;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // This is always debit minus credit, whatever the account class. The sign is
                // removed afterwards.
                Long val = (Long) getQuery(em,
                        "SELECT SUM(s.debitAmount - s.creditAmount) "
                        + "FROM ShopAccountChart s WHERE "
                        + "s.accountId=:type AND "
                        + "s.entryTime >= :start AND "
                        + "s.entryTime <= :end AND "
                        + "s.entryTraceRef=:traceRef").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("start", startDate, TemporalType.TIMESTAMP).
                        setParameter("end", endDate, TemporalType.TIMESTAMP).
                        setParameter("traceRef", subAccount).getSingleResult();

                if (val == null) {
                    return 0l;
                } else {
                    // Math.abs makes the result non-negative, so net -250 and net 250 both report
                    // 250.
                    return Math.abs(val);
                }
            } catch (Exception e) {
                // Failures are logged and then reported as 0.
                Global.log(this, e);
                return 0l;
            }
        }
    }

    /**
     * Like SumNetBalanceForDateTraceSubAccountAccountOperation, but it also requires
     * entryDomainName to equal the simple name of traceRefClass.
     */
    public static final class SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private String subAccount;
        private Class traceRefClass;

        public SumNetBalanceForDateTraceSubAccountByTraceRefAccountOperation(ShopAccountType accountType, Date startDate, Date endDate, String subAccount, Class traceRefClass) {
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
            this.subAccount = subAccount;
            this.traceRefClass = traceRefClass;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            try {
                // subAccount is matched against entryTraceRef, and the class simple name against
                // entryDomainName. The result is made non-negative below.
                Long val = (Long) getQuery(em,
                        "SELECT SUM(s.debitAmount - s.creditAmount) "
                        + "FROM ShopAccountChart s WHERE "
                        + "s.accountId=:type AND "
                        + "s.entryTime >= :start AND "
                        + "s.entryTime <= :end AND "
                        + "s.entryTraceRef=:traceName AND "
                        + "s.entryDomainName=:traceRef").
                        setParameter("type", accountType.getAccountId()).
                        setParameter("start", startDate, TemporalType.TIMESTAMP).
                        setParameter("end", endDate, TemporalType.TIMESTAMP).
                        setParameter("traceName", subAccount).
                        setParameter("traceRef", traceRefClass.getSimpleName()).
                        getSingleResult();

                if (val == null) {
                    return 0l;
                } else {
                    return Math.abs(val);
                }
            } catch (Exception e) {
                Global.log(this, e);
                return 0l;
            }
        }
    }

    /**
     * Lists the entries of one account type made for a single domain object, identified by class
     * simple name and database id, within a date range.
     */
    public static final class ListAccountForDateByDomainClassOperation extends AbstractReadListOperation<ShopAccountChart> {

        /**
         * Matching uses getSimpleName(), so classes with the same simple name in different
         * packages match the same entries.
         */
        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public ListAccountForDateByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date startDate, Date endDate) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
            this.startDate = startDate;
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE "
                    + "s.accountId=:type AND "
                    + "s.entryTime >= :start AND "
                    + "s.entryTime <= :end AND "
                    + "s.entryDomainName=:traceRef AND "
                    + "s.entryTraceDbId=:traceId").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("start", startDate, TemporalType.TIMESTAMP).
                    setParameter("end", endDate, TemporalType.TIMESTAMP).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * Entries for one domain object in one account, newest first.
     */
    public static final class ListAccountByDomainClassForTypeOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;

        public ListAccountByDomainClassForTypeOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.accountId=:type ORDER BY s.entryTime DESC").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * Entries for one domain object in one account under a single transaction id. The result order
     * is not specified.
     */
    public static final class ListAccountByDomainClassForTypeForRefOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;
        private String transactionId;

        public ListAccountByDomainClassForTypeForRefOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, String transactionId) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
            this.transactionId = transactionId;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            List<ShopAccountChart> io = getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId "
                    + "AND s.accountId=:type AND s.transactionId=:tid").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("traceId", clazzId).
                    setParameter("tid", transactionId).getResultList();
            return io;
        }
    }

    /**
     * Entries of one account under a transaction id, for any domain object. The result order is
     * not specified.
     */
    public static final class ListAccountByDomainClassForTypeForRefOnlyOperation extends AbstractReadListOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private String transactionId;

        public ListAccountByDomainClassForTypeForRefOnlyOperation(ShopAccountType accountType, String transactionId) {
            this.accountType = accountType;
            this.transactionId = transactionId;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            List<ShopAccountChart> io = getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE "
                    + "s.accountId=:type AND s.transactionId=:tid").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("tid", transactionId).getResultList();
            return io;
        }
    }

    /**
     * Entries for one domain object in one account between start and end, both inclusive.
     */
    public static final class ListAccountByDomainClassForTypeByDateOperation extends AbstractReadListOperation<ShopAccountChart> {

        private Class<?> clazz;
        private Long clazzId;
        private ShopAccountType accountType;
        private Date start;
        private Date end;

        public ListAccountByDomainClassForTypeByDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date start, Date end) {
            this.clazz = clazz;
            this.clazzId = clazzId;
            this.accountType = accountType;
            this.start = start;
            // end is kept exactly as given and is not moved to the end-adjusted time like the
            // other range operations. Entries later than that instant are left out.
            this.end = end;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s "
                    + "WHERE s.entryDomainName=:traceRef AND s.entryTime >= :start AND s.entryTime <= :end AND s.entryTraceDbId=:traceId "
                    + "AND s.accountId=:type").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("start", start).
                    setParameter("end", end).
                    setParameter("traceId", clazzId).getResultList();
        }
    }

    /**
     * Total over one account for all entries of a domain class up to the end-adjusted date, for
     * any object id of that class.
     */
    public static final class SumAccountsByDomainClassOnlyOperation extends AbstractReadDataOperation<Long> {

        private final Class<?> clazz;
        private final ShopAccountType accountType;
        private final Date date;

        public SumAccountsByDomainClassOnlyOperation(Class<?> clazz, ShopAccountType accountType, Date date) {
            this.clazz = clazz;
            this.accountType = accountType;
            this.date = CommonDateUtils.endOfTheDayFromMidnight(date);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // This is always credit minus debit, regardless of account class. For example, debits
            // 400 and credits 100 give -300.
            Long l = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTime <= :date").
                    setParameter("type", accountType.getAccountId()).
                    setParameter("traceRef", clazz.getSimpleName()).
                    setParameter("date", date, TemporalType.TIMESTAMP).getSingleResult();
            // No matching entries means SUM yields null, which is reported as 0.
            if (l == null) {
                return 0l;
            }
            return l;
        }
    }

	/**
	 * Net balance of one account type for one traced domain object, over all dates.
	 */
	public static final class SumAccountsByDomainClassOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;

		public SumAccountsByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Credit-positive: entries with credit 1000 and debit 300 give 700. Rows are matched
			// on the simple class name plus the id, so two entity classes with the same simple
			// name share entries, and renaming a class detaches its existing rows. SUM over no
			// rows is null, mapped to 0 below.
			Long l = (Long) getQuery(em,
							"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("traceId", clazzId).getSingleResult();
			if (l == null) {
				return 0L;
			}
			return l;
		}
	}

	public static final class SumAccountsByDomainClassTillDateOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;
		private final Date endDate;

		public SumAccountsByDomainClassTillDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date endDate) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			// The cut-off is computed once here and compared with <= in the query, so it is fixed
			// when the operation is built.
			this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long l = (Long) getQuery(em,
							"SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId  AND s.entryTime <= :date1")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("date1", endDate, TemporalType.TIMESTAMP).getSingleResult();
			if (l == null) {
				return 0L;
			}
			return l;
		}
	}

	public static final class DeleteAccountsByDomainClassOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;

		public DeleteAccountsByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// A bulk JPQL DELETE goes straight to the database; ShopAccountChart instances already
			// managed by this EntityManager are neither removed nor refreshed. The count returned
			// is the number of rows deleted, 0 when none match.
			int val = getQuery(em,
							"DELETE FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("traceId", clazzId).executeUpdate();
			System.out.println(val + "  rows affected");
			return (long) val;
		}
	}

	public static final class ListReportGroupByDomainClassOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType;

		public ListReportGroupByDomainClassOperation(Class<T> clazz, ShopAccountType accountType) {
			this.clazz = clazz;
			this.accountType = accountType;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// The simple class name is spliced into the query as an entity name, so it must equal
			// the JPA entity name of clazz; the same string is matched against entryDomainName.
			// One model comes back per entryTraceDbId, pairing the looked-up entity with its
			// credit-minus-debit total.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef GROUP BY s.entryTraceDbId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).getResultList();
		}
	}

	public static final class ListReportGroupByDomainClassByDateOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType;
		private final Date startDate;
		private final Date endDate;

		public ListReportGroupByDomainClassByDateOperation (Class<T> clazz, ShopAccountType accountType, Date startDate, Date endDate) {
			this.clazz = clazz;
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// Both bounds are inclusive and used as given, so an end date at midnight leaves out
			// entries later that day; SumAccountsByDomainClassTillDateOperation instead passes its
			// end date through CommonDateUtils first.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTime >= :start AND s.entryTime <= :end GROUP BY s.entryTraceDbId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP).getResultList();
		}
	}

	public static final class ListReportGroupByMultipleDomainClassOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType1;
		private final ShopAccountType accountType2;

		public ListReportGroupByMultipleDomainClassOperation(Class<T> clazz, ShopAccountType accountType1, ShopAccountType accountType2) {
			this.clazz = clazz;
			this.accountType1 = accountType1;
			this.accountType2 = accountType2;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// The two account types are ORed within one row filter, so passing the same type twice
			// still counts each entry once.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE (s.accountId=:type1 OR s.accountId=:type2) AND s.entryDomainName=:traceRef GROUP BY s.entryTraceDbId")
					.setParameter("type1", accountType1.getAccountId())
					.setParameter("type2", accountType2.getAccountId())
					.setParameter("traceRef", clazz.getSimpleName())
					.getResultList();
		}
	}

	public static final class ListReportGroupByMultipleDomainClassByDateOperation<T> extends AbstractReadListOperation<AccountGroupingModel<T>> {
		private final Class<T> clazz;
		private final ShopAccountType accountType1;
		private final ShopAccountType accountType2;
		private final Date startDate;
		private final Date endDate;

		public ListReportGroupByMultipleDomainClassByDateOperation(Class<T> clazz, ShopAccountType accountType1, ShopAccountType accountType2, Date startDate, Date endDate) {
			this.clazz = clazz;
			this.accountType1 = accountType1;
			this.accountType2 = accountType2;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public List<AccountGroupingModel<T>> performBusiness(EntityManager em) throws Exception {
			// Named parameters are bound by name, so the order of the setParameter calls does not
			// matter; both date bounds are inclusive.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.accounts.AccountGroupingModel((SELECT u FROM "
									+ clazz.getSimpleName() + " u WHERE u.id = s.entryTraceDbId),SUM(s.creditAmount - s.debitAmount )) FROM ShopAccountChart s WHERE (s.accountId=:type1 OR s.accountId=:type2) AND s.entryDomainName=:traceRef AND s.entryTime >= :start AND s.entryTime <= :end  GROUP BY s.entryTraceDbId")
					.setParameter("type1", accountType1.getAccountId())
					.setParameter("type2", accountType2.getAccountId())
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP)
					.setParameter("traceRef", clazz.getSimpleName())
					.getResultList();
		}
	}

	/**
	 * Returns the individual entries behind SumAccountsByDomainClassOperation for the same account
	 * type, class and id; an empty list when none match.
	 */
	public static final class ListAccountByDomainClassAndAccountTypeOperation extends AbstractReadListOperation<ShopAccountChart> {
		private Class<?> clazz;
		private Long clazzId;
		private ShopAccountType accountType;

		public ListAccountByDomainClassAndAccountTypeOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
		}

		@Override
		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
							"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName())
					.setParameter("traceId", clazzId).getResultList();
		}
	}

	/**
	 * Debit-positive net for one traced object and account type, with both date bounds inclusive.
	 */
	public static final class SumNetForIncomeStatementBalanceForDateByDomainClassOperation extends CountingDataOperation {
		private Class<?> clazz;
		private Long clazzId;
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumNetForIncomeStatementBalanceForDateByDomainClassOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date startDate, Date endDate) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Any exception thrown inside the try, including one from a null accountType or clazz,
			// is reported as 0, the same value a period with no entries gives.
			try {
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTime >= :start AND s.entryTime <= :end AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId")
						.setParameter("type", accountType.getAccountId())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.setParameter("traceRef", clazz.getSimpleName())
						.setParameter("traceId", clazzId)
						.getSingleResult();
				if (val == null) {
					return 0L;
				} else {
					// Math.abs drops the sign, so a net debit of 500 and a net credit of 500 both
					// come back as 500; callers cannot tell which side the balance falls on.
					return Math.abs(val);
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumCashInflowOperation extends CountingDataOperation {

		private Date startDate;
		private Date endDate;

		public SumCashInflowOperation(Date start, Date end) {
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Only debits count as inflow, taken from the cash, bank and dollar accounts;
				// credits on those accounts in the same period are not subtracted.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount) FROM ShopAccountChart s WHERE (s.accountId=:type1 OR s.accountId=:type2 OR s.accountId=:type3) AND s.entryTime >= :start AND s.entryTime <= :end ")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2", ShopAccountType.BANK_ACCOUNT.getAccountId())
						.setParameter("type3", ShopAccountType.DOLLAR_ACCOUNT.getAccountId())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumCashoutflowForSuppliesOperation extends CountingDataOperation {

		private Date startDate;
		private Date endDate;

		public SumCashoutflowForSuppliesOperation(Date start, Date end) {
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Sums the debits of every entry traced to Supplier, whatever its account type,
				// within the inclusive date range.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount) FROM ShopAccountChart s WHERE  s.entryTime >= :start AND s.entryTime <= :end AND s.entryDomainName=:traceRef ")
						.setParameter("traceRef", Supplier.class.getSimpleName())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumDebitOnAccountsByDomainClassByDateOperation extends AbstractReadDataOperation<Long> {
		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumDebitOnAccountsByDomainClassByDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date start, Date end) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {

			// SUM over zero matching rows yields null and nothing maps it to 0 here, so callers
			// get null for an empty range.
			return (Long) getQuery(em, "SELECT SUM(s.debitAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime >= :start AND s.entryTime <= :end ")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();
		}
	}

	public static final class SumCreditOnAccountsByDomainClassByDateOperation extends AbstractReadDataOperation<Long> {

		private final Class<?> clazz;
		private final Long clazzId;
		private final ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumCreditOnAccountsByDomainClassByDateOperation(Class<?> clazz, Long clazzId, ShopAccountType accountType, Date start, Date end) {
			this.clazz = clazz;
			this.clazzId = clazzId;
			this.accountType = accountType;
			startDate = start;
			endDate = end;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// As with the debit sum, an empty range gives null rather than 0.
			return (Long) getQuery(em, "SELECT SUM(s.creditAmount ) FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDomainName=:traceRef AND s.entryTraceDbId=:traceId AND s.entryTime >= :start AND s.entryTime <= :end ")
					.setParameter("type", accountType.getAccountId()).setParameter("traceRef", clazz.getSimpleName()).setParameter("traceId", clazzId)
					.setParameter("start", startDate, TemporalType.TIMESTAMP)
					.setParameter("end", endDate, TemporalType.TIMESTAMP).getSingleResult();
		}
	}

	public static final class SumflowIntoAccountForPeriodOperation extends CountingDataOperation {
		private Date startDate;
		private Date endDate;
		private Class<?> clazz;

		public SumflowIntoAccountForPeriodOperation(Class<?> clazz, Date start, Date end) {
			startDate = start;
			endDate = end;
			this.clazz = clazz;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Sums the credits of every entry traced to clazz, across all account types,
				// within the inclusive date range.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.creditAmount) FROM ShopAccountChart s WHERE  s.entryTime >= :start AND s.entryTime <= :end AND s.entryDomainName=:traceRef ")
						.setParameter("traceRef", clazz.getSimpleName())
						.setParameter("start", startDate, TemporalType.TIMESTAMP)
						.setParameter("end", endDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Debit-positive, the opposite sign to the domain-class sums: debits of 5000 and
				// credits of 1200 across cash, bank and dollar accounts give 3800. The three
				// accounts are added together as stored.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 OR s.accountId=:type2 OR s.accountId=:type3")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2", ShopAccountType.BANK_ACCOUNT.getAccountId())
						.setParameter("type3", ShopAccountType.DOLLAR_ACCOUNT.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPhysicalCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 ")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId()).getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPhysicalCashForDateOperation extends CountingDataOperation {

		private Date endingDate;

		public SumPhysicalCashForDateOperation(Date date) {
			endingDate = CommonDateUtils.endOfThisDateAtMidnight(date);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// With no lower bound this is the running cash balance up to and including the
				// cut-off set at construction.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 AND s.entryTime <= :date ")
						.setParameter("date", endingDate, TemporalType.TIMESTAMP)
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId()).getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumAllPhysicalCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Cash and petty cash together, debit-positive.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 OR s.accountId=:type2")
						.setParameter("type1", ShopAccountType.CASH_ACCOUNT.getAccountId())
						.setParameter("type2", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPettyCashOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1")
						.setParameter("type1", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	public static final class SumPettyCashForDateOperation extends CountingDataOperation {

		private Date endingDate;

		public SumPettyCashForDateOperation(Date date) {
			endingDate = CommonDateUtils.endOfThisDateAtMidnight(date);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// With no lower bound this is the running petty cash balance up to and including
				// the cut-off set at construction.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type1 AND s.entryTime <= :date ")
						.setParameter("type1", ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId())
						.setParameter("date", endingDate, TemporalType.TIMESTAMP)
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}

	private static final class SumNetBalanceForAccountBetweenDateOperation extends CountingDataOperation {
		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;

		public SumNetBalanceForAccountBetweenDateOperation(ShopAccountType accountType, Date startDate, Date endDate) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			try {
				// Debit-positive balance of the given account type.
				Long val = (Long) getQuery(em,
								"SELECT SUM(s.debitAmount - s.creditAmount) FROM ShopAccountChart s WHERE s.accountId=:type")
						.setParameter("type", accountType.getAccountId())
						.getSingleResult();
				if (val != null) {
					return val;
				} else {
					return 0L;
				}
			} catch (Exception e) {
				return 0L;
			}
		}
	}
	
	/**
	 * Lists the entries of an account for a specific customer over a date range.
	 */
	public static class ForCustomer extends ListAllEntriesByDateForAccount{
		
			private Customer c;

			/**
			 * Like the parent, this leaves both dates unset until the setters are called.
			 */
			public ForCustomer(Customer c, ShopAccountType accountType) {
				super(accountType);
				this.c = c;
			}

			@Override
			public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
				// The customer is matched by id alone, with no check on the entry's domain name.
				return getQuery(em,
						"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTraceDbId=:ref AND s.entryDate BETWEEN :startDate AND :endDate ORDER BY s.entryTime ASC")
						.setParameter("type", getAccountType().getAccountId())
						.setParameter("ref", c.getId())
						.setParameter("startDate", getStartDate())
						.setParameter("endDate", getEndDate())
						.getResultList();
			}

		}
	
	
	/**
	 * Lists all account entries over a date range for an account.
	 */
	public static class ListAllEntriesByDateForAccount extends DateBasedQueryOperation<ShopAccountChart> {

		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;
		

		/**
		 * No dates are set here, so a caller must use the setters before running the query unless
		 * a subclass overrides the date getters.
		 */
		public ListAllEntriesByDateForAccount(ShopAccountType accountType) {
			this.accountType = accountType;
		}
		
		public ListAllEntriesByDateForAccount(ShopAccountType accountType,Date startDate, Date endDate) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {

			// The dates come from the getters rather than the fields so that subclasses overriding
			// them, such as the monthly variants, change the query range. BETWEEN includes both
			// ends.
			return getQuery(em,
					"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDate BETWEEN :startDate AND :endDate ORDER BY s.entryTime ASC")
					.setParameter("type", accountType.getAccountId())
					.setParameter("startDate", getStartDate())
					.setParameter("endDate", getEndDate())
					.getResultList();

		}

		public ShopAccountType getAccountType() {
			return accountType;
		}

		public void setAccountType(ShopAccountType accountType) {
			this.accountType = accountType;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		
		
	}
	

	/**
	 * Searches the entries of an account by their remarks.
	 */
	public final static class SearchAccountsEntriesOperation extends
			AbstractReadListOperation<ShopAccountChart> {

		private String search;
		private ShopAccountType chart;

		public SearchAccountsEntriesOperation(String search,ShopAccountType chart) {
			this.search = search;
			this.chart = chart;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			// The search text is wrapped in wildcards for a substring match, so any % or _ it
			// contains also act as wildcards, and a null search becomes the literal text "null".
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type1 AND s.entryRemarks LIKE :search ORDER BY s.entryTime ASC")
					.setParameter("type1", chart.getAccountId())
					.setParameter("search", "%" + search + "%")
					.getResultList();
		}

	}
	
	/**
	 * Searches the entries of all accounts by their remarks.
	 */
	public final static class SearchAllAccountsEntriesOperation extends
			AbstractReadListOperation<ShopAccountChart> {

		private String search;

		public SearchAllAccountsEntriesOperation(String search) {
			this.search = search;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s WHERE s.entryRemarks LIKE :search ORDER BY s.entryTime ASC")
					.setParameter("search", "%" + search + "%")
					.getResultList();
		}

	}
	
	/**
	 * Searches the account entries of a customer by their remarks.
	 */
	public final static class SearchAccountsEntriesForCustomerOperation extends
			AbstractReadListOperation<ShopAccountChart> {

		private String search;
		private Customer customer;

		public SearchAccountsEntriesForCustomerOperation(String search, Customer customer) {
			this.search = search;
			this.customer = customer;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s WHERE s.entryRemarks LIKE :search AND s.entryTraceDbId=:ref ORDER BY s.entryTime ASC")
					.setParameter("search", "%" + search + "%")
					.setParameter("ref", customer.getId())
					.getResultList();
		}

	}
	
	/**
	 * Lists the entries of an account for a specific customer from the start of the current month up to now.
	 */
	public static final class ForCustomerForMonth extends ForCustomer{



		public ForCustomerForMonth(Customer c, ShopAccountType accountType) {
			super(c, accountType);
		}

		@Override
		public Date getEndDate(){
			return new Date();
		}

		@Override
		public Date getStartDate(){
			// The calendar uses the default time zone and locale, so the start is midnight on the
			// 1st of the current month in that zone.
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(java.util.Calendar.DATE, 1);
			c.set(java.util.Calendar.HOUR_OF_DAY, 0);
			c.set(java.util.Calendar.MINUTE, 0);
			c.set(java.util.Calendar.SECOND, 0);
			c.set(java.util.Calendar.MILLISECOND, 0);
			java.util.Date startOfMonth = c.getTime();
			return startOfMonth;
		}
	}
	

	/**
	 * Lists all account entries up to date for specific account.
	 */
	public static final class ListAllEntriesForTheMonthForAccount extends ListAllEntriesByDateForAccount {

		public ListAllEntriesForTheMonthForAccount(ShopAccountType accountType) {
			super(accountType);
		}
		
		@Override
		public Date getEndDate(){
			return new Date();
		}

		@Override
		public Date getStartDate(){
			// Same computation as in ForCustomerForMonth: midnight on the 1st of the current month
			// in the default time zone, recalculated on every call.
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(java.util.Calendar.DATE, 1);
			c.set(java.util.Calendar.HOUR_OF_DAY, 0);
			c.set(java.util.Calendar.MINUTE, 0);
			c.set(java.util.Calendar.SECOND, 0);
			c.set(java.util.Calendar.MILLISECOND, 0);
			java.util.Date startOfMonth = c.getTime();
			return startOfMonth;
		}
		
		
	}	
	
	/*
	 * Lists the account entries traced to a shop capital.
	 */
	public static final class ListAllAccountsForShopCapitalOperation extends
			AbstractReadListOperation<ShopAccountChart> {
		
		private ShopCapital capital;
		

		public ListAllAccountsForShopCapitalOperation(ShopCapital capital) {
			this.capital = capital;
		}

		@Override
		@SuppressWarnings("unchecked")
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			// The domain name is compared with the runtime class's simple name, so an instance of
			// a subclass of ShopCapital matches only entries recorded under that subclass's name.
			return getQuery(
					em,
					"SELECT a FROM ShopAccountChart a WHERE a.entryTraceDbId=:ref AND a.entryDomainName=:type")
					.setParameter("ref", capital.getId())
					.setParameter("type", capital.getClass().getSimpleName())
					.getResultList();
		}

	}
	
	/**
	 * Changes an account chart ShopAccountType.
	 */
	public static final class ChangeAccountTypeOperation extends AbstractWriteDataOperation{
		
		private Long subjectId;
		private ShopAccountType newType;
		private String remarks;

		public ChangeAccountTypeOperation(Long subjectId,
				ShopAccountType newType, String rem) {
			this.subjectId = subjectId;
			this.newType = newType;
			this.remarks = rem;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// subjectId must identify an existing chart; find returns null otherwise and the next
			// line throws a NullPointerException.
			ShopAccountChart chart =	em.find(ShopAccountChart.class,subjectId);
			// Header, type, id and name are all taken from the new type so the entry stays
			// consistent with queries that filter on accountId.
			chart.setAccountHeader(newType);
			chart.setAccountType(newType);
			chart.setAccountId(newType.getAccountId());
			chart.setAccountName(newType.getDescribeInfo());
			// A null or empty remark keeps the entry's existing remarks.
			if(remarks!=null&&!remarks.isEmpty()){
				chart.setEntryRemarks(remarks);
			}
		}
		
	}
	
	/**
	 * Posts the month's net profit, dividends payable and retained earnings to the accounts,
	 * updating the existing entries of the month if they were already posted.
	 */
	
	public static final class PostNetProfitToToAccounts extends AbstractWriteDataOperation{
		
		private Date dateOfPosting;
		private float dividendPercentageOfEarnings;
		private double taxRate;
		private long totalShares;
		private UserKeys userKey;

		public PostNetProfitToToAccounts(Date dateOfPosting, float dividendPercentageOfEarnings, double taxRate, long totalShares, UserKeys userKey) {
			this.dateOfPosting = dateOfPosting;
			this.dividendPercentageOfEarnings = dividendPercentageOfEarnings;
			this.taxRate = taxRate;
			this.totalShares = totalShares;
			this.userKey = userKey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			Date startdate = CommonDateUtils.getFirstDateForMonthOfDate(dateOfPosting);
			Date endDate = CommonDateUtils.getLastDateForMonth(dateOfPosting);
			// The month's first and last dates joined together form the transaction id shared by
			// all entries of one posting run, so a second run for any date in the same month finds
			// those entries and rewrites them instead of posting again.
			String transactId = CommonDateUtils.formatDate2(startdate)+CommonDateUtils.formatDate2(endDate);
			IncomeStatementBuilder incomeBuilder = new IncomeStatementBuilder(totalShares,taxRate,startdate,endDate);
			Long netIncome = incomeBuilder.getNetprofit();
			Long dividends = CommonMathsUtil.calculateXPercentageOfValueNegative(dividendPercentageOfEarnings, netIncome);
			// Whatever dividends comes out as is taken from net income, so with a net income of
			// 1000 and dividends of 300, retained earnings are 700.
			long retEarn = netIncome - dividends;
			List<Long> charts = getQuery(em, "SELECT s.id FROM ShopAccountChart s WHERE s.transactionId = :bcode1").setParameter("bcode1", transactId).getResultList();
			// Existing entries keep their debit or credit side; only their amounts are
			// recalculated from the current figures.
			if(!charts.isEmpty()){
				for(Long  shopAccountChartId: charts){
					ShopAccountChart shopChart = em.find(ShopAccountChart.class, shopAccountChartId);
					ShopAccountType sType = shopChart.getAccountHeader();
					// A chart whose debit flag is false is treated as a credit.
					AccountMode amode = shopChart.getDebit()?AccountMode.DEBIT:AccountMode.CREDIT;
					switch(sType){
						case RETAINED_EARNING: 
							switch(amode){
									// A credit entry stores a positive amount and a debit entry
									// stores its negation, the same rule in all three cases below.
									case CREDIT:
										shopChart.setCredit(true);
										shopChart.setDebit(false);
										shopChart.setCreditAmount(retEarn);
										shopChart.setDebitAmount(0L);
										shopChart.setAmount(retEarn);
										break;
									case DEBIT:
										shopChart.setCredit(false);
										shopChart.setDebit(true);
										shopChart.setCreditAmount(0L);
										shopChart.setDebitAmount(retEarn);
										shopChart.setAmount(0L - retEarn);
										break;
							} 
							break;
						case DIVIDEND_PAYABLE: 
							switch(amode){
								case CREDIT:
									shopChart.setCredit(true);
									shopChart.setDebit(false);
									shopChart.setCreditAmount(dividends);
									shopChart.setDebitAmount(0L);
									shopChart.setAmount(dividends);
									break;
								case DEBIT:
									shopChart.setCredit(false);
									shopChart.setDebit(true);
									shopChart.setCreditAmount(0L);
									shopChart.setDebitAmount(dividends);
									shopChart.setAmount(0L - dividends);
									break;
						} 
							break;
						case P_L_STATEMENT: 
							switch(amode){
								case CREDIT:
									shopChart.setCredit(true);
									shopChart.setDebit(false);
									shopChart.setCreditAmount(netIncome);
									shopChart.setDebitAmount(0L);
									shopChart.setAmount(netIncome);
									break;
								case DEBIT:
									shopChart.setCredit(false);
									shopChart.setDebit(true);
									shopChart.setCreditAmount(0L);
									shopChart.setDebitAmount(netIncome);
									shopChart.setAmount(0L-netIncome);
									break;
						} 
							break;
						// Other account types sharing the transaction id are left untouched.
						default:break;
					}
				}	
			}else{
				// A net income of exactly zero, with nothing posted yet for the month, posts
				// nothing.
				if(netIncome>0){
					// All three postings run on the same EntityManager and carry the same
					// transaction id, which is what lets a later run find them.
					AccountsPostingOperation vatd = new AccountsPostingOperation(ShopAccountType.P_L_STATEMENT, netIncome, AccountMode.DEBIT, "Profit & Loss Posting For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vatd.performBusiness(em);
					AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.DIVIDEND_PAYABLE, dividends, AccountMode.CREDIT, "Dividends Payable To Business Owners For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vat.performBusiness(em);
					AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.RETAINED_EARNING, retEarn, AccountMode.CREDIT, "Retained Earnings For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vate.performBusiness(em);
				}
				// For a loss the sides are reversed relative to a profit, and the signed values
				// are passed on unchanged.
				if(netIncome<0){
					AccountsPostingOperation vatd = new AccountsPostingOperation(ShopAccountType.P_L_STATEMENT, netIncome, AccountMode.CREDIT, "Profit & Loss Posting For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vatd.performBusiness(em);
					AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.DIVIDEND_PAYABLE, dividends, AccountMode.DEBIT, "Dividends Payable To Business Owners For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vat.performBusiness(em);
					AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.RETAINED_EARNING, retEarn, AccountMode.DEBIT, "Retained Earnings For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vate.performBusiness(em);
				}	
			}
			
		}
		
	}

}
