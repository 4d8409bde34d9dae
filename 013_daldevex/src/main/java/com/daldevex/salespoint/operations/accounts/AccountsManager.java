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
				ShopAccountChart sc = (ShopAccountChart) em.find(ShopAccountChart.class, shopAccountChartId);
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
			ShopItem mitem = (ShopItem) em.find(ShopItem.class, itemId);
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
							account.setDebitAmount(newVATRateCost);
							account.setAmount(0L - newVATRateCost);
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
			ShopItem mitem = (ShopItem) em.find(ShopItem.class, item.getId());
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

	/**
	 * Side of a posting passed to AccountsPostingOperation.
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
				shopAccountChart = (ShopAccountChart) em.find(ShopAccountChart.class, shopAccountChart.getId());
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
				shopAccountChart = (ShopAccountChart) em.find(ShopAccountChart.class, shopAccountChart.getId());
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
				shopAccountChart = (ShopAccountChart) em.find(ShopAccountChart.class, shopAccountChart.getId());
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
				UserKeys uk = (UserKeys) em.find(UserKeys.class, ukey.getId());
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

}
