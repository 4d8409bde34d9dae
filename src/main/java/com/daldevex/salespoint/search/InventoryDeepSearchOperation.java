/*
 * Searches shop items for a free-text or barcode string and returns them as ShopItemView rows.
 * performBusiness first runs QuickBarcodeCheckOperation and returns its hits if there are any.
 * Otherwise it builds a JPQL query at run time in which each token must match at least one of
 * several item fields. The configured flags then add a trailing stock or services clause, and the
 * query is paged by start and totalMaxResults. All settings are plain fields and must be set
 * before performBusiness runs.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class InventoryDeepSearchOperation extends AbstractReadListOperation<ShopItemView>
		implements HABasicSearchIntelligence<ShopItemView> {

	private String search;
	/**
	 * Boxed, but it is unboxed when the query is built, so it must not be null when
	 * performBusiness runs.
	 */
	private Boolean searchServicesToo;
	private boolean searchingFinishedGoods;
	private int start;
	private int totalMaxResults;
	private boolean displayAllResults;
	private boolean includeSimilarResults;
	private String storeId;
	private boolean searchOnlyGoods;
	private boolean exemptRawMaterials;
	/**
	 * Only passed on to the quick barcode check; the numeric-barcode variants built later do not
	 * depend on it.
	 */
	private boolean addbarcodeScannerErrorCorrection;

	/**
	 * Defaults are the first page of at most 100 rows, with services included.
	 */
	public InventoryDeepSearchOperation(String search) {
		super();
		this.search = search;
		this.start = 0;
		totalMaxResults = 100;
		this.searchServicesToo = true;
	}

	

	public Boolean isSearchServicesToo() {
		return searchServicesToo;
	}



	public void setSearchServicesToo(Boolean searchServicesToo) {
		this.searchServicesToo = searchServicesToo;
	}



	public boolean isSearchingFinishedGoods() {
		return searchingFinishedGoods;
	}



	public void setSearchingFinishedGoods(boolean searchingFinishedGoods) {
		this.searchingFinishedGoods = searchingFinishedGoods;
	}



	public int getStart() {
		return start;
	}

	public String getStoreId() {
		return storeId;
	}

	public boolean isExemptRawMaterials() {
		return exemptRawMaterials;
	}

	public void setExemptRawMaterials(boolean exemptRawMaterials) {
		this.exemptRawMaterials = exemptRawMaterials;
	}

	public boolean isSearchOnlyGoods() {
		return searchOnlyGoods;
	}

	public void setSearchOnlyGoods(boolean searchOnlyGoods) {
		this.searchOnlyGoods = searchOnlyGoods;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getTotalMaxResults() {
		return totalMaxResults;
	}

	public void setTotalMaxResults(int totalMaxResults) {
		this.totalMaxResults = totalMaxResults;
	}

	public boolean isDisplayAllResults() {
		return displayAllResults;
	}

	public void setDisplayAllResults(boolean displayAllResults) {
		this.displayAllResults = displayAllResults;
	}

	public boolean isAddbarcodeScannerErrorCorrection() {
		return addbarcodeScannerErrorCorrection;
	}

	public void setAddbarcodeScannerErrorCorrection(boolean addbarcodeScannerErrorCorrection) {
		this.addbarcodeScannerErrorCorrection = addbarcodeScannerErrorCorrection;
	}

	public boolean isIncludeSimilarResults() {
		return includeSimilarResults;
	}

	public void setIncludeSimilarResults(boolean includeSimilarResults) {
		this.includeSimilarResults = includeSimilarResults;
	}

	/**
	 * Every token becomes a parenthesised group of OR-ed LIKE tests, and the groups are joined
	 * with AND. Each placeholder name is recorded in paramlist with its raw value in tokenMap, so
	 * the two must stay in step for the binding loop to find every value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

		// we are searching for exact here first.
		List<ShopItemView> direct = new QuickBarcodeCheckOperation(search, this.storeId, 
				this.addbarcodeScannerErrorCorrection).performBusiness(em);

		System.out.println("Direct: " + direct);
		// Any non-empty result from the barcode check is returned unchanged, and the broader query
		// is skipped.
		if (!direct.isEmpty()) {
			return direct;
		}

		// Splits on single punctuation characters or runs of whitespace, so "red, shirt" gives
		// "red", "" and "shirt". An empty token binds as "%%" and matches every row for its group.
		String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
		StringBuilder tokenBuf = new StringBuilder();
		List<String> paramlist = new ArrayList<String>();
		Map<String, String> tokenMap = new HashMap<String, String>();

		System.out.println("Searching...." + this.storeId);
		String barcode1 = "";
		String barcode2 = "";
		String barcode = "";
		String regex = "[0-9]+";
		
		boolean enableErrorCorrection = false;

		// A single all-digit token turns on the barcode variants. For "123456", barcode1 is
		// "23456" (first digit dropped) and barcode2 is "12345" (last digit dropped). A one-digit
		// token keeps all three variants the same.
		if (tokens.length == 1) {
			barcode = tokens[0];
			if (barcode.matches(regex)) {
				// now we remove the starting marker and try to get those
				enableErrorCorrection = true;
				System.out.println("Error COrrection: " + enableErrorCorrection);
				barcode1 = barcode.length() > 1 ? barcode.substring(1, barcode.length()) : barcode;
				// now we remove the end
				barcode2 = barcode.length() > 1 ? barcode.substring(0, barcode.length() - 1) : barcode;
			}
		}

		tokenBuf.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
		tokenBuf.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
		tokenBuf.append(
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ");
		tokenBuf.append(" WHERE ");
		int p = 0;
		tokenBuf.append("( ");
		for (String token : tokens) {

			tokenBuf.append("( ");

			// In barcode mode the group tests only s.barCode, against the fixed placeholders aa,
			// bb and cc bound near the end.
			if (enableErrorCorrection == true) {
				
				String tkp1a = "p" + p ;
				tokenBuf.append("( s.barCode LIKE :").append("aa");
				tokenBuf.append(" OR ");
				String tkp2a = "p" + p;
				tokenBuf.append("s.barCode LIKE :").append("bb");
				tokenBuf.append(" OR ");
				String tkp3a = "p" + p;
				tokenBuf.append("s.barCode LIKE :").append("cc");
				tokenBuf.append(" ) ");
			}else {
				// p is incremented before use, so names start at p1 and stay unique across tokens.
				p++;
				String tkp1 = "p" + p;
				paramlist.add(tkp1);
				tokenBuf.append("s.barCode LIKE :").append(tkp1);
				tokenBuf.append(" OR ");
				tokenMap.put(tkp1, token);
			}
			
			
			// Barcode mode has exactly one token, so the group is closed and the loop ends here.
			if(enableErrorCorrection == true) {
				tokenBuf.append(") AND ");
				break;
			}

			p++;
			String tkp2 = "p" + p;
			paramlist.add(tkp2);
			tokenBuf.append("s.itemDescription LIKE :").append(tkp2).append(" OR ");
			// Description, cacheDesc and humanType are matched against the upper-cased token.
			// Description is also matched against the token as typed.
			tokenMap.put(tkp2, token.toUpperCase());

			p++;
			String tkp2a = "p" + p;
			paramlist.add(tkp2a);
			tokenBuf.append("s.itemDescription LIKE :").append(tkp2a).append(" OR ");
			tokenMap.put(tkp2a, token);

			p++;
			String tkp3 = "p" + p;
			paramlist.add(tkp3);
			tokenBuf.append("s.cacheDesc LIKE :").append(tkp3).append(" OR ");
			tokenMap.put(tkp3, token.toUpperCase());

			p++;
			String tkp4 = "p" + p;
			paramlist.add(tkp4);
			tokenBuf.append("s.manuBarCode LIKE :").append(tkp4).append(" OR ");
			tokenMap.put(tkp4, token);

			p++;
			String tkp5 = "p" + p;
			paramlist.add(tkp5);
			tokenBuf.append("s.internalBarcode LIKE :").append(tkp5).append(" OR ");
			tokenMap.put(tkp5, token);


			p++;
			String tkp6 = "p" + p;
			paramlist.add(tkp6);
			tokenBuf.append("s.parentBarCode LIKE :").append(tkp6).append(" OR ");
			tokenMap.put(tkp6, token);


			p++;
			String tkp7 = "p" + p;
			paramlist.add(tkp7);
			tokenBuf.append("s.supplierEmail LIKE :").append(tkp7).append(" OR ");
			tokenMap.put(tkp7, token);

			p++;
			String tkp8 = "p" + p;
			paramlist.add(tkp8);
			tokenBuf.append("s.batchNo LIKE :").append(tkp8).append(" OR ");
			tokenMap.put(tkp8, token);

			p++;
			String tkp9 = "p" + p;
			paramlist.add(tkp9);
			tokenBuf.append("h.humanType LIKE :").append(tkp9).append(" OR ");
			tokenMap.put(tkp9, token.toUpperCase());

			// With services on, each token adds 12 placeholders instead of 10, with remarks tested
			// in both lower and upper case.
			if (this.searchServicesToo) {
				p++;
				String tkp_10 = "p" + p;
				paramlist.add(tkp_10);
				tokenBuf.append("s.remarks LIKE :").append(tkp_10).append(" OR ");
				tokenMap.put(tkp_10, token.toLowerCase());
				p++;
				String tkp_12 = "p" + p;
				paramlist.add(tkp_12);
				tokenBuf.append("s.remarks LIKE :").append(tkp_12).append(" OR ");
				tokenMap.put(tkp_12, token.toUpperCase());
			}
			p++;
			String tkp_11 = "p" + p;
			paramlist.add(tkp_11);
			tokenBuf.append("s.storeCode LIKE :").append(tkp_11);
			tokenMap.put(tkp_11, token);


			// The trailing "AND " is closed by the status clause below, which also closes the
			// outer parenthesis opened before the loop.
			tokenBuf.append(") AND ");
		}

		// Only the first true flag applies, in this order. Every branch except exemptRawMaterials
		// uses :serv.
		if (searchServicesToo == true) {
			tokenBuf.append(" s.services=:serv ) ");
		} else if (this.searchingFinishedGoods) {
			// The two volume tests together accept any non-null stock level, so items are admitted
			// whatever their quantity.
			tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0 OR s.services=:serv) ) ");
		} else if (this.searchOnlyGoods) {
			tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=:serv ) ");
		} else if (this.exemptRawMaterials) {
			tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType=:ct) ) ");
		} else {
			tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1 OR s.services=:serv) ) ");
		}

		// Ascending creation time gives paging a stable order.
		Query q = this.getQuery(em, tokenBuf.toString() + " ORDER BY s.creationTime ASC");

		// Each value is wrapped in % so LIKE matches it anywhere in the field.
		for (String param : paramlist) {
			q.setParameter(param, "%" + tokenMap.get(param) + "%");
		}

		System.out.println("Exempt: " + this.exemptRawMaterials);
		// This condition is true exactly when the exemptRawMaterials branch above was chosen, so
		// only the placeholder that is present in the query gets bound.
		if (exemptRawMaterials && !this.searchServicesToo && !this.searchingFinishedGoods && !this.searchOnlyGoods) {
			q.setParameter("ct", "STOCK");
		} else {
			q.setParameter("serv", this.searchServicesToo);
		}

		if (enableErrorCorrection == true) {
			q.setParameter("aa", "%" + barcode + "%");
			q.setParameter("bb", "%" + barcode1 + "%");
			q.setParameter("cc", "%" + barcode2 + "%");
		}

		// Otherwise rows from start onward are returned, at most totalMaxResults of them.
		if (this.displayAllResults) {
			return q.getResultList();
		} else {
			return q.setFirstResult(getStart()).setMaxResults(getTotalMaxResults()).getResultList();
		}

	}

	/**
	 * Accepts every pattern.
	 */
	@Override
	public boolean matchIntelligence(String pattern) {
		return true;
	}

	@Override
	public void setSearch(String search) {
		this.search = search;
	}

	/**
	 * Returns this same operation as its own result view.
	 */
	public AbstractReadListOperation<ShopItemView> getResultView() {
		return this;
	}



}
