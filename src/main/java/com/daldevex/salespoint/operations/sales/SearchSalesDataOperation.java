/*
 * Builds a JPQL search in which every token of the input must match at least one customer,
 * cart-item or cart-number field. Fields within a token are joined by OR and tokens are joined by
 * AND. Parameters are named p1, p2 and so on, recorded in order, and bound as substring patterns.
 * Results run newest first and are capped at 100.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Will search the sales details for cart number or for tracks.
 */
public class SearchSalesDataOperation extends AbstractReadListOperation<Sales>
		implements HABasicSearchIntelligence<Sales> {

	/**
	 * Must be set before performBusiness, which calls split on it.
	 */
	private String search;

	public SearchSalesDataOperation(String search) {
		this.search = search;
	}

	public SearchSalesDataOperation() {
	}

	@Override
	public boolean matchIntelligence(String pattern) {
		return true;
	}

	public AbstractReadListOperation<Sales> getResultView() {
		return this;
	}

	@Override
	public void setSearch(String search) {
		this.search = search;
	}

	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {

		// Splits at each single punctuation character or run of whitespace, so "A, B" yields "A",
		// "" and "B". An empty token binds "%%", which matches any non-null field.
		String[] tokens = this.search.split("\\p{Punct}|\\p{Space}+");

		StringBuilder tokenBuf = new StringBuilder();

		List<String> paramlist = new ArrayList<>();

		Map<String, String> tokenMap = new HashMap<>();

		tokenBuf.append("SELECT DISTINCT(s) FROM Sales s JOIN s.cartItems i JOIN s.customer c");

		tokenBuf.append(" WHERE ");

		// p is incremented before each use, so the first token takes p1 to p9 and the second takes
		// p10 to p18.
		int p = 0;

		tokenBuf.append("( ");
		
		for (String string : tokens) {

			tokenBuf.append("( ");
			
			p++;
			String tkp2 = "p" + p;
			paramlist.add(tkp2);
			tokenBuf.append("c.customerName LIKE :").append(tkp2).append(" OR ");
			tokenMap.put(tkp2, string);

			p++;
			String tkp3 = "p" + p;
			paramlist.add(tkp3);
			tokenBuf.append("c.mobilePhone LIKE :").append(tkp3).append(" OR ");
			tokenMap.put(tkp3, string);

			p++;
			String tkp4 = "p" + p;
			paramlist.add(tkp4);
			tokenBuf.append("c.mobileOtherPhone LIKE :").append(tkp4).append(" OR ");
			tokenMap.put(tkp4, string);

			p++;
			String tkp5 = "p" + p;
			paramlist.add(tkp5);
			tokenBuf.append("c.dabarSHCardNo LIKE :").append(tkp5).append(" OR ");
			tokenMap.put(tkp5, string);

			p++;
			String tkp6 = "p" + p;
			paramlist.add(tkp6);
			tokenBuf.append("c.emailAddress LIKE :").append(tkp6).append(" OR ");
			tokenMap.put(tkp6, string);

			p++;
			String tkp8 = "p" + p;
			paramlist.add(tkp8);
			tokenBuf.append("i.barcode LIKE :").append(tkp8).append(" OR ");
			tokenMap.put(tkp8, string);

			p++;
			String tkp9 = "p" + p;
			paramlist.add(tkp9);
			tokenBuf.append("i.itemDescription LIKE :").append(tkp9).append(" OR ");
			// Only the item description pattern is upper-cased; every other field gets the token
			// as typed.
			tokenMap.put(tkp9, string.toUpperCase());

			p++;
			String tkp_10 = "p" + p;
			paramlist.add(tkp_10);
			tokenBuf.append("c.customerName LIKE :").append(tkp_10).append(" OR ");
			tokenMap.put(tkp_10, string);
			
			p++;
			String tkp_11 = "p" + p;
			paramlist.add(tkp_11);
			tokenBuf.append("s.cartNumber LIKE :").append(tkp_11);
			tokenMap.put(tkp_11, string);
			
			// The trailing AND of the last token joins onto the cartNumber IS NOT NULL check,
			// which closes the outer bracket.
			tokenBuf.append(") AND ");
		}

		tokenBuf.append(" s.cartNumber IS NOT NULL )");

		// The joins are inner joins, so sales without a customer or without cart items never
		// appear.
		Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.salesOriginTime DESC");

		for (String string : paramlist) {
			// Each parameter is wrapped in % for a substring match.
			q.setParameter(string, "%" + tokenMap.get(string) + "%");
		}

		List<Sales> res = q.setMaxResults(100).getResultList();

		return res;
	}

}
