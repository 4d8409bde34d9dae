/*
 * Searches shop items for a text and returns at most 25 ShopItemView rows in which every token
 * matches at least one of description, barcode, cached description, internal barcode or batch
 * number. performBusiness tokenizes the raw query itself on punctuation and whitespace and binds
 * each token through generated parameters. The constructors and setSearch also split the query
 * into blocks, which buildQuery turns into a JPQL string with the values written inline as
 * literals.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Searches shop items by description, cached description, barcodes and batch
 * number, matching every word of the search.
 */
public class ItemsCompoundDescriptionQueryIntelligence1 extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

	protected String query;

	public ItemsCompoundDescriptionQueryIntelligence1(String query) {
		this.query = query;
		blocks = new ArrayList<>();
		assignIntoBlocks();
	}

	public ItemsCompoundDescriptionQueryIntelligence1() {
		this("");
	}


	/**
	 * Each non-empty token takes five consecutive parameter names, so "TM White" gives p1 to p5
	 * for TM and p6 to p10 for White, each bound as "%token%". The groups are joined with AND, and
	 * the trailing "1 = 1" closes the last AND, so an empty search becomes WHERE 1 = 1 and returns
	 * the first 25 items.
	 */
	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		// A single punctuation mark or a run of whitespace splits the text, so "a-b" gives a and
		// b, while "a--b" also yields an empty token that the check below skips.
		String[] tokens = query.split("\\p{Punct}|\\p{Space}+");
		StringBuilder tokenBuf = new StringBuilder();
		List<String> paramlist = new ArrayList<>();
		// Maps each generated parameter name to its token, read back when binding below.
		Map<String, String> tokenMap = new HashMap<>();
		int p = 0;
		for (String string : tokens) {
			if (!string.trim().isEmpty()) {
				p++;
				String tkp2 = "p" + p;
				paramlist.add(tkp2);
				tokenBuf.append("( s.itemDescription LIKE :").append(tkp2).append(" OR ");
				tokenMap.put(tkp2, string);

				p++;
				String tkp3 = "p" + p;
				paramlist.add(tkp3);
				tokenBuf.append("s.barCode LIKE :").append(tkp3).append(" OR ");
				tokenMap.put(tkp3, string);

				p++;
				String tkp4 = "p" + p;
				paramlist.add(tkp4);
				tokenBuf.append("s.cacheDesc LIKE :").append(tkp4).append(" OR ");
				tokenMap.put(tkp4, string);

				p++;
				String tkp5 = "p" + p;
				paramlist.add(tkp5);
				tokenBuf.append("s.internalBarcode LIKE :").append(tkp5).append(" OR ");
				tokenMap.put(tkp5, string);

				p++;
				String tkp9 = "p" + p;
				paramlist.add(tkp9);
				tokenBuf.append("s.batchNo LIKE :").append(tkp9).append(" ) AND ");
				tokenMap.put(tkp9, string);

			}
		}
		tokenBuf.append(" 1 = 1");
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
		buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
		buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ");
		String subQuery = buffer.toString() + "" + tokenBuf.toString();
		Query q = getQuery(em, subQuery);
		for (String string : paramlist) {
			q.setParameter(string, "%" + tokenMap.get(string) + "%");
		}
		List<ShopItemView> res = q.setMaxResults(25).getResultList();
		System.out.println("Found " + res.size() + "invoice >>> items");
		return res;
	}

	/**
	 * find() needs only one run of two or more letters, digits or underscores somewhere in the
	 * text.
	 */
	private static final Pattern ALPHA = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){1,}+");

	protected List<String> blocks;

	@Override
	public boolean matchIntelligence(String pattern) {
		Matcher matcher = ALPHA.matcher(pattern);
		return matcher.find();
	}

	@Override
	public void setSearch(String search) {
		query = search;
		blocks = new ArrayList<>();
		assignIntoBlocks();
	}

	/**
	 * Splits on single whitespace characters, so two spaces produce an empty string, which is
	 * skipped.
	 */
	protected void assignIntoBlocks() {
		String[] subs = query.split("\\p{Space}");
		for (String string : subs) {
			if (!string.equalsIgnoreCase("")) {
				// quotes are doubled because blocks are embedded in JPQL string literals
				blocks.add(string.replace("'", "''"));
			}
		}
	}

	public AbstractReadListOperation<ShopItemView> getResultView() {
		return this;
	}

	/**
	 * Per block, an item qualifies if its description contains the block as typed, in sentence
	 * case, in upper case or in lower case, or its barcode contains the block upper-cased, or its
	 * cached description contains the sentence, upper or lower case form. Blocks are joined with
	 * AND, and no AND follows the last.
	 */
	protected String buildQuery() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
		buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
		buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ");
		int i = 0;
		String appender = "AND";
		for (String block : blocks) {
			if (i == blocks.size() - 1) {
				appender = "";
			}
			String ss = RandomIDGen.randKey();
			buffer.append(" s IN ");
			buffer.append("(");
			buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
			buffer.append(" ").append(ss).append(".itemDescription LIKE '%").append(block).append("%'");
			buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(SearchKeys.toSentenceCase(block)).append("%'");
			buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(block.toUpperCase()).append("%'");
			buffer.append(" OR ").append(ss).append(".barCode LIKE '%").append(block.toUpperCase()).append("%'");
			buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(block.toLowerCase()).append("%'");

			buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(SearchKeys.toSentenceCase(block)).append("%'");
			buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(block.toUpperCase()).append("%'");
			buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(block.toLowerCase()).append("%'");
			buffer.append(" ) ");
			buffer.append(appender);
			i++;
		}
		return buffer.toString();
	}

	/**
	 * Prints the buildQuery text for "TM White".
	 */
	public static void main(String[] args) {
		ItemsCompoundDescriptionQueryIntelligence1 nom = new ItemsCompoundDescriptionQueryIntelligence1();
		nom.setSearch("TM White");
		System.out.println(nom.buildQuery());
	}

}
