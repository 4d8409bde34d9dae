/*
 * Builds a JPQL customer search at run time from the search text. The text is split into tokens,
 * and each token must match at least one name, phone, card or reference field, tried in several
 * letter cases. The customer must also have its salesCustProxy flag false. At most 20 matches are
 * returned, most recently updated first. The class also acts as its own search-intelligence result
 * view.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SearchCustomerDeepDataOperation extends
		AbstractReadListOperation<Customer> implements
		HABasicSearchIntelligence<Customer> {

	private String search;

	@Override
	public boolean matchIntelligence(String pattern) {
		// Always true, so this search accepts any pattern.
		return true;
	}

	public AbstractReadListOperation<Customer> getResultView() {

		return this;
	}

	@Override
	public void setSearch(String search) {
		this.search = search;
	}

	public SearchCustomerDeepDataOperation(String search) {
		this.search = search;
	}

	public SearchCustomerDeepDataOperation() {

	}

	@Override
	public List<Customer> performBusiness(EntityManager em) throws Exception {

		// Splits on a single punctuation mark or a run of whitespace. For example, "john smith"
		// gives two tokens, each building its own parenthesised OR group; the groups are joined by
		// AND, so both tokens must match.
		String[] tokens = search.split("\\p{Punct}|\\p{Space}+");

		StringBuilder tokenBuf = new StringBuilder();
		List<String> paramlist = new ArrayList<String>();

		Map<String, String> tokenMap = new HashMap<String, String>();

		tokenBuf.append("SELECT DISTINCT(s) FROM Customer s");

		tokenBuf.append(" WHERE ");

		// p numbers the named parameters p1, p2 and so on, thirteen per token, so the second
		// token's parameters start at p14.
		int p = 0;
		tokenBuf.append("( ");

		for (String string : tokens) {

			tokenBuf.append("( ");

			p++;

			String tkp2 = "p" + p;
			paramlist.add(tkp2);
			tokenBuf.append("s.customerName LIKE :").append(tkp2).append(" OR ");
			// paramlist keeps the order of the parameter names and tokenMap their values; both are
			// filled together with each clause, so every placeholder gets a value later.
			tokenMap.put(tkp2, string);

			p++;

			String tkp2x = "p" + p;
			paramlist.add(tkp2x);
			tokenBuf.append("s.customerName LIKE :").append(tkp2x).append(" OR ");
			tokenMap.put(tkp2x, string.toUpperCase());

			p++;

			String tkp2x1 = "p" + p;
			paramlist.add(tkp2x1);
			tokenBuf.append("s.customerName LIKE :").append(tkp2x1).append(" OR ");
			tokenMap.put(tkp2x1, CommonDataUtils.capitalize(string));

			p++;

			String tkp3 = "p" + p;
			paramlist.add(tkp3);
			tokenBuf.append("s.firstname LIKE :").append(tkp3).append(" OR ");
			tokenMap.put(tkp3, string);

			p++;

			String tkp2xy = "p" + p;
			paramlist.add(tkp2xy);
			tokenBuf.append("s.firstname LIKE :").append(tkp2xy).append(" OR ");
			tokenMap.put(tkp2xy, string.toUpperCase());

			p++;

			String tkp2x1t = "p" + p;
			paramlist.add(tkp2x1t);
			tokenBuf.append("s.firstname LIKE :").append(tkp2x1t).append(" OR ");
			tokenMap.put(tkp2x1t, CommonDataUtils.capitalize(string));

			p++;

			String tkp3i = "p" + p;
			paramlist.add(tkp3i);
			tokenBuf.append("s.mobilePhone LIKE :").append(tkp3i).append(" OR ");
			tokenMap.put(tkp3i, string);

			p++;
			
			String tkp3j = "p" + p;
			paramlist.add(tkp3j);
			tokenBuf.append("s.mobileOtherPhone LIKE :").append(tkp3j).append(" OR ");
			tokenMap.put(tkp3j, string);

			p++;

			String tkp8 = "p" + p;
			paramlist.add(tkp8);
			tokenBuf.append("s.lastname LIKE :").append(tkp8).append(" OR ");
			tokenMap.put(tkp8, string.toUpperCase());

			p++;

			String tkp8xx = "p" + p;
			paramlist.add(tkp8xx);
			tokenBuf.append("s.lastname LIKE :").append(tkp8xx).append(" OR ");
			tokenMap.put(tkp8xx, CommonDataUtils.capitalize(string));

			p++;

			String tkp8xy = "p" + p;
			paramlist.add(tkp8xy);
			tokenBuf.append("s.lastname LIKE :").append(tkp8xy).append(" OR ");
			tokenMap.put(tkp8xy, string);

			p++;
			
			String tkp8h = "p" + p;
			paramlist.add(tkp8h);
			tokenBuf.append("s.dabarSHCardNo LIKE :").append(tkp8h)
					.append(" OR ");
			tokenMap.put(tkp8h, string);
			
			p++;
			
			String tkp8a = "p" + p;
			paramlist.add(tkp8a);
			// The last condition in a group has no trailing OR; the group is then closed and
			// followed by AND, which the proxy condition below completes.
			tokenBuf.append("s.referenceNo LIKE :").append(tkp8a);
			tokenMap.put(tkp8a, string);

			tokenBuf.append(") AND ");

		}

		// Closes the outer parenthesis opened before the loop; if the split yields no tokens, the
		// query filters only on the proxy flag.
		tokenBuf.append(" s.salesCustProxy = :cv " + ")");

		Query q = getQuery(em,
				tokenBuf.toString()

						+ " ORDER BY s.lastUpdatedTime DESC");

		for (String string : paramlist) {
			// Each value is wrapped in % so it matches anywhere in its field.
			q.setParameter(string, "%" + tokenMap.get(string) + "%");
		}
		q.setParameter("cv", Boolean.FALSE);

		@SuppressWarnings("unchecked")
		List<Customer> res = q.setMaxResults(20).getResultList();
		System.out.println("Results: " + res);
		return res;

	}

}
