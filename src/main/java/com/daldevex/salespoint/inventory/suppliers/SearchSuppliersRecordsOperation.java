/*
 * Searches suppliers by free text and returns at most 100 distinct matches, newest registerDate
 * first. The text and its lower-case, upper-case and sentence-cased copies are split into tokens.
 * Each token adds an OR group of five LIKE tests: email, bank account, store account, mobile line
 * and business name. Each test has its own parameter, bound to the wrapped token afterwards.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.entities.Supplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SearchSuppliersRecordsOperation extends AbstractReadListOperation<Supplier> {

	private String search;

	public SearchSuppliersRecordsOperation(String search) {
		this.search = search;
	}

	@Override
	public List<Supplier> performBusiness(EntityManager em) throws Exception {
		// The split is on any single punctuation character or any run of whitespace. The case
		// variants let a case-sensitive LIKE still match values stored in another casing.
		String[] tokens = search.concat(" ").concat(search.toLowerCase()).concat(" ").concat(search.toUpperCase()).concat(" ").concat(CommonDataUtils.toSentence(search)).split("\\p{Punct}|\\p{Space}+");
		// split returns an empty array when the text holds only delimiters, such as ",,". The
		// single empty token then binds as %%, so the WHERE clause is never empty.
		if (tokens.length == 0) {
			tokens = new String[] { "" };
		}
		System.out.println(Arrays.asList(tokens));
		StringBuilder tokenBuf= new StringBuilder();
		List<String> paramlist = new ArrayList<String>();
		Map<String,String> tokenMap = new HashMap<String, String>();
		tokenBuf.append( "SELECT DISTINCT(s) FROM Supplier s  " );
		tokenBuf.append( " WHERE ");
		// p numbers the parameters across all tokens, five per token, so two tokens yield p1 to
		// p10.
		int p=0;
		tokenBuf.append("( ");
		for (String string : tokens) {
			tokenBuf.append("( ");

			p++;
			String tkp2=  "p" + p;
			paramlist.add(tkp2);
			tokenBuf.append("s.salesOrderEmail LIKE :").append(tkp2).append(" OR ");
			tokenMap.put(tkp2, string);

			p++;
			String tkp3=  "p" + p;
			paramlist.add(tkp3);
			tokenBuf.append("s.bankAccountNo LIKE :").append(tkp3).append(" OR ");
			tokenMap.put(tkp3, string);

			p++;
			String tkp8=  "p" + p;
			paramlist.add(tkp8);
			tokenBuf.append("s.storeAccountNo LIKE :").append(tkp8).append(" OR ");
			tokenMap.put(tkp8, string);


			p++;
			String tkp8i =  "p" + p;
			paramlist.add(tkp8i);
			tokenBuf.append("s.salesOrderMobileLine LIKE :").append(tkp8i).append(" OR ");
			tokenMap.put(tkp8i, string);

			p++;
			String tkp8j =  "p" + p;
			paramlist.add(tkp8j);
			tokenBuf.append("s.businessName LIKE :").append(tkp8j);
			tokenMap.put(tkp8j, string);			
			tokenBuf.append(") OR ");
		}
		//delete hanging OR
		tokenBuf.delete(tokenBuf.length()-3, tokenBuf.length());
		tokenBuf.append(")");
		Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.registerDate DESC");
		//set params
		for (String string : paramlist) {
			// Each name maps to its token in tokenMap and is bound as %token%, a substring match.
			q.setParameter(string, "%" + tokenMap.get(string) +"%");
		}
		List<Supplier> res = q.setMaxResults(100).getResultList();
		System.out.println("Results: " + res + "\n" + tokenBuf.toString());
		return res;
	}

}
