/*
 * Limits results to items that support pre-order or that are linked, through
 * ShopServices.inventoryEntryId, to a service record matching every search token. compileSearch
 * writes the subquery and records x-named placeholders in paramlist and tokenMap. updateParameters
 * adds no bindings of its own.
 */
package com.daldevex.salespoint.search;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class InventoryDeepSearchServicesOnlyOperation extends InventoryDeepSearchAbstractOperation {

	/**
	 * Placeholder counter shared across calls on this instance. It is reset after each compile so
	 * every call starts again at x1.
	 */
	int p = 0;

	@Override
	public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid,
			String[] tokens, boolean barcodeMode) {

		tokenBuf.append(
				" ( s.supportPreOrder=1 OR s.id IN ");
		System.out.println("tokens|: " + Arrays.asList(tokens));
		tokenBuf.append(
				"( SELECT f.inventoryEntryId FROM ShopServices f WHERE ");

		// Each token must match the service description, top category, name or remarks, with
		// remarks tried as typed, lower-case and upper-case.
		for (String token : tokens) {
			tokenBuf.append("( ");

			p++;
			String tkp2 = "x" + p;
			paramlist.add(tkp2);
			tokenBuf.append("f.serviceDescription LIKE :").append(tkp2).append(" OR ");
			tokenMap.put(tkp2, token.toUpperCase());
			
			p++;
			String tkp12 = "x" + p;
			paramlist.add(tkp12);
			tokenBuf.append("f.topCategory LIKE :").append(tkp12).append(" OR ");
			tokenMap.put(tkp12, token.toUpperCase());
			
			p++;
			String tkp2a = "x" + p;
			paramlist.add(tkp2a);
			tokenBuf.append("f.serviceName LIKE :").append(tkp2a).append(" OR ");
			tokenMap.put(tkp2a, token);
			
			p++;
			String tkp3a = "x" + p;
			paramlist.add(tkp3a);
			tokenBuf.append("f.remarks LIKE :").append(tkp3a).append(" OR ");
			tokenMap.put(tkp3a, token);

			p++;
			String tkp4a = "x" + p;
			paramlist.add(tkp4a);
			tokenBuf.append("f.remarks LIKE :").append(tkp4a).append(" OR ");
			tokenMap.put(tkp4a, token.toLowerCase());
			
			p++;
			String tkp3 = "x" + p;
			paramlist.add(tkp3);
			tokenBuf.append("f.remarks LIKE :").append(tkp3);
			tokenMap.put(tkp3, token.toUpperCase());
			tokenBuf.append(" ) AND ");
		}

		// The trailing delete assumes at least one token. With none, it would cut into the text
		// ending in WHERE instead of removing "AND ".
		p = 0;

		// drop the trailing "AND "
		tokenBuf.delete(tokenBuf.length() - 4, tokenBuf.length());

		tokenBuf.append(") ) ");
		return tokenBuf;

	}

	@Override
	public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid,
			String[] tokens) {
		return q;
	}

	@Override
	public String getDetails() {
		return "Catches services only products";
	}

	@Override
	public String getSearchType() {
		return "services";
	}

}
