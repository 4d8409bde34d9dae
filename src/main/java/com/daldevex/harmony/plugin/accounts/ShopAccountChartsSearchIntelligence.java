/*
 * Supplies search behaviour for account chart entries: each class stores the text given to
 * setSearch and, when getResultView is called, wraps it in an AccountsManager search operation.
 * The outer class limits the search to one account type, ShopAllAccountChartsIntelligence searches
 * every account, and ShopAccountChartsSearchCustomerIntelligence searches one customer's entries.
 * setSearch must come before getResultView, or the operation is built with a null search key.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

public class ShopAccountChartsSearchIntelligence implements
                SearchIntelligence<ShopAccountChart> {

	private ShopAccountType chart;
	private String searchKey;

	public ShopAccountChartsSearchIntelligence(ShopAccountType chart) {
		this.chart = chart;
	}

	/**
	 * Returns true for any pattern, including null.
	 */
	public boolean matchIntelligence(String pattern) {
		return true;
	}

	@Override
	public void setSearch(String search) {
		searchKey = search;
	}

	@Override
	public AbstractReadListOperation<ShopAccountChart> getResultView() {
		// A new operation is built on each call from the current key, and the raw cast adapts it
		// to the typed return.
		return (AbstractReadListOperation) new AccountsManager.SearchAccountsEntriesOperation(searchKey, chart);
	}

	public static class ShopAllAccountChartsIntelligence implements
	                SearchIntelligence<ShopAccountChart> {

		private String searchKey;

		public boolean matchIntelligence(String pattern) {
			return true;
		}

		@Override
		public void setSearch(String search) {
			searchKey = search;
		}

		@Override
		public AbstractReadListOperation<ShopAccountChart> getResultView() {
			return (AbstractReadListOperation) new AccountsManager.SearchAllAccountsEntriesOperation(searchKey);
		}
	}

	public static class ShopAccountChartsSearchCustomerIntelligence implements
	                SearchIntelligence<ShopAccountChart> {

		private Customer c;
		private String searchKey;

		public ShopAccountChartsSearchCustomerIntelligence(Customer c) {
			this.c = c;
		}

		public boolean matchIntelligence(String pattern) {
			return true;
		}

		@Override
		public void setSearch(String search) {
			searchKey = search;
		}

		@Override
		public AbstractReadListOperation<ShopAccountChart> getResultView() {
			return (AbstractReadListOperation) new AccountsManager.SearchAccountsEntriesForCustomerOperation(searchKey, c);
		}
	}

}
