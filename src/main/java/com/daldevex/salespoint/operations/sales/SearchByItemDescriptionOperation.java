/*
 * Finds sales whose cart items include shop items matching every word of the search text. The text
 * is split on whitespace into blocks. buildQuery writes one IN subquery per block, all joined by
 * AND, matching item description in its original, upper and lower case, or barcode.
 * performBusiness then binds the d, u and l parameters by the same block index. Only items with
 * volumeInStore above zero count, and results come in ascending sales date order.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;
import com.daldevex.salespoint.search.ItemsCompoundDescriptionQueryIntelligence;
import com.daldevex.salespoint.search.RandomIDGen;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SearchByItemDescriptionOperation extends AbstractReadListOperation<Sales>
		implements HABasicSearchIntelligence<Sales> {

	protected String query;

	public SearchByItemDescriptionOperation(String query) {
		this.query = query;
		// The list must exist before assignIntoBlocks adds to it.
		this.blocks = new ArrayList<String>();
		assignIntoBlocks();
	}

	public SearchByItemDescriptionOperation() {
		this("");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {

		Query q = getQuery(em, buildQuery());
		int i = 0;
		for (String block : blocks) {
			// Parameter names such as d0, u0 and l0 must match those buildQuery writes; both loops
			// walk blocks in the same order.
			q.setParameter("d" + i, "%" + block + "%");
			q.setParameter("u" + i, "%" + block.toUpperCase() + "%");
			q.setParameter("l" + i, "%" + block.toLowerCase() + "%");
			i++;
		}
		return q.getResultList();
	}

	/**
	 * find() succeeds if any run of two or more letters, digits or underscores appears anywhere,
	 * so "TM White" matches and "a" does not.
	 */
	private static final Pattern ALPHA = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){1,}+");

	protected List<String> blocks;

	@Override
	public boolean matchIntelligence(String pattern) {
		return ALPHA.matcher(pattern).find();
	}

	@Override
	public void setSearch(String search) {
		this.query = search;

		// A fresh list replaces the old one so blocks from a previous search are not kept.
		this.blocks = new ArrayList<String>();
		assignIntoBlocks();
	}

	protected void assignIntoBlocks() {

		// Splitting on single whitespace gives empty strings between repeated spaces; those are
		// skipped.
		String[] subs = query.split("\\p{Space}");
		for (String string : subs) {
			if (!string.equalsIgnoreCase(""))
				blocks.add(string);
		}
	}

	public AbstractReadListOperation<Sales> getResultView() {
		return this;
	}

	protected String buildQuery() {

		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT DISTINCT a FROM Sales a JOIN a.cartItems i JOIN i.item s WHERE ");

		int i = 0;
		String appender = "AND";
		for (String block : blocks) {

			// The last block gets no trailing AND, so the clause does not dangle.
			if (i == blocks.size() - 1)
				appender = "";

			// A separate alias per subquery keeps the nested selects from sharing a name.
			String ss = RandomIDGen.randKey();

			buffer.append(" s IN ");
			buffer.append("(");
			buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");

			buffer.append(" ").append(ss).append(".itemDescription LIKE :d").append(i);

			buffer.append(" OR ").append(ss).append(".itemDescription LIKE :u").append(i);

			// The barcode is compared with the upper-cased block.
			buffer.append(" OR ").append(ss).append(".barCode LIKE :u").append(i);

			buffer.append(" OR ").append(ss).append(".itemDescription LIKE :l").append(i);

			buffer.append(" ) ");

			buffer.append(appender);

			i++;

		}

		// A blank query produces no blocks, so WHERE leads straight into the stock condition. With
		// "TM White" there are two subqueries joined by AND, then AND before the stock check.
		if (!query.trim().equalsIgnoreCase(""))
			buffer.append(" AND ");

		buffer.append(" s.volumeInStore > 0 ");

		buffer.append("ORDER BY a.salesDate ASC");

		return buffer.toString();
	}

	public static void main(String[] args) {
		ItemsCompoundDescriptionQueryIntelligence nom = new ItemsCompoundDescriptionQueryIntelligence();
		nom.setSearch("TM White");
	}

}
