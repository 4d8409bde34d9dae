/*
 * Finds non-dormant sales whose customer matches every whitespace-separated word of the search.
 * Each word becomes an IN subquery with its own aliases, matching mobile phone, or customer name
 * as typed, sentence case, upper case or lower case. The words are joined by AND. performBusiness
 * binds cm, cs, cu and cl by block index in the order buildQuery writes them. When a start date is
 * set, a sales date range clause is added. Results come in ascending sales date order.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;
import com.daldevex.salespoint.search.RandomIDGen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Intelligent customer search. That can search for Sales by customer using an
 * intelligent search.
 */
public class SearchSalesForCustomerOperation extends DateBasedQueryOperation<Sales>
		implements HABasicSearchIntelligence<Sales> {

	public SearchSalesForCustomerOperation(String query) {
		this.query = query;
		this.blocks = new ArrayList<String>();
		assignIntoBlocks();
	}

	public SearchSalesForCustomerOperation() {
		this("");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {
		// status is bound to false, so only sales with dormant false are returned.
		Query q = this.getQuery(em, buildQuery()).setParameter("status", false);
		int i = 0;
		for (String block : blocks) {
			// cm is used twice in the query, for mobilePhone and for customerName as typed; a
			// named parameter can appear more than once.
			q.setParameter("cm" + i, "%" + block + "%");
			q.setParameter("cs" + i, "%" + SearchKeys.toSentenceCase(block) + "%");
			q.setParameter("cu" + i, "%" + block.toUpperCase() + "%");
			q.setParameter("cl" + i, "%" + block.toLowerCase() + "%");
			i++;
		}
		return q.getResultList();
	}

	/**
	 * find() needs 2 to 11 word characters anywhere, so a longer digit string such as
	 * "343434424324234" still matches on its first eleven.
	 */
	private static final Pattern ALPHA = Pattern.compile("[a-zA-Z_0-9]{2,11}+");

	private String query;

	/**
	 * When set, buildQuery adds the salesDate range; only this field is checked for null.
	 */
	private Date startDate;

	private Date endDate;

	private List<String> blocks;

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
	public boolean matchIntelligence(String pattern) {
		return ALPHA.matcher(pattern).find();
	}

	@Override
	public void setSearch(String search) {
		this.query = search;

		// A fresh list drops the blocks of any earlier search.
		this.blocks = new ArrayList<String>();
		assignIntoBlocks();
	}

	private void assignIntoBlocks() {

		// Repeated spaces produce empty strings, which are skipped.
		String[] subs = query.split("\\p{Space}");
		for (String string : subs) {
			if (!string.equalsIgnoreCase(""))
				blocks.add(string);
		}
	}

	public AbstractReadListOperation<Sales> getResultView() {
		return this;
	}

	private String buildQuery() {

		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT s FROM Sales s JOIN s.customer c");

		buffer.append(" WHERE ");

		int i = 0;
		String appender = "AND";
		for (String block : blocks) {

			// The last block gets no trailing AND.
			if (i == blocks.size() - 1)
				appender = "";

			String ss = RandomIDGen.randKey();
			// The customer alias is derived from the subquery alias, so each subquery's join names
			// stay distinct.
			String cc = ss + "ct";

			buffer.append(" s IN ");
			buffer.append("(");
			buffer.append(" SELECT  ").append(ss).append(" FROM Sales ").append(ss).append(" JOIN ").append(ss)
					.append(".customer ").append(cc).append(" WHERE ");

			buffer.append(" ").append(cc).append(".mobilePhone LIKE :cm").append(i);

			buffer.append(" OR ").append(cc).append(".customerName LIKE :cs").append(i);

			buffer.append(" OR ").append(cc).append(".customerName LIKE :cu").append(i);

			buffer.append(" OR ").append(cc).append(".customerName LIKE :cl").append(i);

			buffer.append(" OR ").append(cc).append(".customerName LIKE :cm").append(i);

			buffer.append(" ) ");

			buffer.append(appender);

			i++;

		}

		// A blank query has no blocks, so WHERE goes straight to the dormant check; otherwise AND
		// joins the two.
		if (!query.trim().equalsIgnoreCase(""))
			buffer.append(" AND ");

		buffer.append(" s.dormant = :status ");

		if (this.getStartDate() != null) {
			buffer.append("AND s.salesDate >= :start AND s.salesDate <= :end ");
		}

		buffer.append("ORDER BY s.salesDate ASC");

		return buffer.toString();
	}

	/**
	 * Prints the query built for "White" and the pattern's first match in a digit string.
	 */
	public static void main(String[] args) {
		SearchSalesForCustomerOperation nom = new SearchSalesForCustomerOperation();
		nom.setSearch("White");

		System.out.println(nom.buildQuery());

		Matcher matchDeed = ALPHA.matcher("343434424324234");

		if (matchDeed.find()) {
			System.out.println(matchDeed.group());
		}

	}

}
