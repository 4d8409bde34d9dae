/*
 * Search strategy for cart numbers: it claims any input containing ten consecutive digits. It
 * keeps the text both in the parent SearchDataOperation and locally, and getResultView turns the
 * local copy into a ListSalesByCartNumber listing.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchByTransactionIDOperation extends SearchDataOperation<Sales>
		implements HABasicSearchIntelligence<Sales> {

	public SearchByTransactionIDOperation(String query) {
		super(query, Sales.class);
		this.search = query;
	}

	/**
	 * search stays null here until setSearch is called.
	 */
	public SearchByTransactionIDOperation() {
		super("", Sales.class);
	}

	/**
	 * Exactly ten digits anywhere in the text; with find(), "sdssdsds2342342343" matches on its
	 * first ten digits.
	 */
	private static final Pattern CART = Pattern.compile("([0-9]{10}+)");

	@Override
	public boolean matchIntelligence(String pattern) {
		return CART.matcher(pattern).find();
	}

	private String search;

	@Override
	public void setSearch(String search) {
		// Both copies are updated so the result view always uses the latest text.
		super.setQuery(search);
		this.search = search;
	}

	@SuppressWarnings("rawtypes")
	public AbstractReadListOperation getResultView() {
		return new LoadSalesByCartNumber.ListSalesByCartNumber(search);
	}

	public static void main(String[] args) {
		Matcher matchDeed = CART.matcher("sdssdsds2342342343");

		if (matchDeed.find()) {
			System.out.println(matchDeed.group());
		}
	}

}
