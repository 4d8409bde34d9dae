/*
 * Searches ShopItem rows by free text and returns them as ShopItemView objects, a page at a time.
 * setSearch removes semicolons, turns carton mode on when the text starts with '@carton', strips
 * that marker and splits the rest into blocks. performBusiness builds a parameterised JPQL query
 * in which every whitespace-separated token must appear in one of five code or description
 * columns. It then adds store and stock filters and applies start and count as paging. buildQuery
 * and the nested counter instead build literal-text queries from the blocks, and getResultCounter
 * hands the current text, flags, store and block list to that counter.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ItemsNewCompoundDescriptionQueryIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    protected String query;
    /**
     * start is the first row offset and count the page size, passed to setFirstResult and
     * setMaxResults; the constructor sets them to 0 and 25.
     */
    private int start;
    private int count;

    public ItemsNewCompoundDescriptionQueryIntelligence(String query) {
        // setSearch is final, so calling it from the constructor cannot reach a subclass override
        // before the subclass is initialised.
        setSearch(query);
        start = 0;
        count = 25;
    }

    public ItemsNewCompoundDescriptionQueryIntelligence() {
        this("");
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

        // A run of whitespace counts as one separator; a leading space still yields an empty first
        // token, which the loop skips.
        String[] tokens = query.split("\\p{Space}+");
        StringBuilder tokenBuf = new StringBuilder();
        List<String> paramlist = new ArrayList<String>();
        Map<String, String> tokenMap = new HashMap<String, String>();
        int p = 0;
        // every token is matched against five columns, each through its own named parameter
        for (String string : tokens) {
            if (string.trim().isEmpty()) {
                continue;
            }

            // Parameter names run p1, p2 and onward across all tokens: for 'TM White', p1 to p5
            // carry TM and p6 to p10 carry White.
            p++;
            String tkp = "p" + p;
            paramlist.add(tkp);
            tokenBuf.append("( s.itemDescription LIKE :").append(tkp).append(" OR ");
            tokenMap.put(tkp, string);

            p++;
            String tkp2 = "p" + p;
            paramlist.add(tkp2);
            tokenBuf.append("s.barCode LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2, string);

            p++;
            String tkp3 = "p" + p;
            paramlist.add(tkp3);
            tokenBuf.append("s.cacheDesc LIKE :").append(tkp3).append(" OR ");
            tokenMap.put(tkp3, string);

            p++;
            String tkp4 = "p" + p;
            paramlist.add(tkp4);
            tokenBuf.append("s.internalBarcode LIKE :").append(tkp4).append(" OR ");
            tokenMap.put(tkp4, string);

            p++;
            String tkp5 = "p" + p;
            paramlist.add(tkp5);
            // Each token group closes with ') AND', so all tokens must match, and the store or
            // stock clause appended next always completes the expression.
            tokenBuf.append("s.parentBarCode LIKE :").append(tkp5).append(" ) AND ");
            tokenMap.put(tkp5, string);

        }
        // With a store set, both items of that store and items with no store code pass.
        if (storeId != null) {
            tokenBuf.append(" (s.storeCode = :sid OR s.storeCode IS NULL) AND");
        }

        // Stock filter: services only; else any item whose volume is not null (the default, as
        // searchingFinishedGoods starts true); else items in stock or open to pre-order.
        if (searchOnlyServicesItems) {
            tokenBuf.append(" s.services=1 ");
        } else if (searchingFinishedGoods) {
            tokenBuf.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0) ");
        } else {
            tokenBuf.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) ");
        }

        StringBuilder buffer = new StringBuilder();

        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");

        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ");

        // With an empty query no token group is added, and the WHERE clause holds only the store
        // and stock conditions.
        String subQuery = buffer.toString() + "" + tokenBuf.toString();

        Query q = getQuery(em, subQuery);

        // paramlist keeps the names in the order they were added, and tokenMap supplies each
        // name's token, wrapped in % for a contains match.
        for (String string : paramlist) {
            q.setParameter(string, "%" + tokenMap.get(string) + "%");
        }

        if (storeId != null) {
            q.setParameter("sid", storeId);
        }

        List<ShopItemView> res = q.setFirstResult(start).setMaxResults(count).getResultList();
        System.out.println("Found " + res.size() + "invoice >>> items");

        return res;
    }
    /**
     * Succeeds when the text holds any run of two letters, digits or underscores: 'TM' and 'a TM'
     * pass, 'a' and 'a-b' fail.
     */
    private static final Pattern ALPHA = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){1,}+");
    protected List<String> blocks;
    private boolean cartonSearch;
    private boolean searchOnlyServicesItems;
    private String storeId;

    @Override
    public boolean matchIntelligence(String pattern) {
        return ALPHA.matcher(pattern).find();
    }

    public boolean isSearchOnlyServicesItems() {
        return searchOnlyServicesItems;
    }

    public void setSearchOnlyServicesItems(boolean searchOnlyServicesItems) {
        this.searchOnlyServicesItems = searchOnlyServicesItems;
    }

    @Override
    public final void setSearch(String search) {
        // Semicolons are removed before anything else; a null search fails here.
        this.query = search.replaceAll(";", "");

        // The prefix test runs on the cleaned text before the marker is removed and ignores case:
        // '@CARTON shirt' sets carton mode and leaves 'shirt'.
        if (query.toLowerCase().startsWith("@carton")) {
            Global.log(this, "Starts With Carton");
            cartonSearch = true;
        } else {
            cartonSearch = false;
        }

        // The marker and its following whitespace are removed wherever they occur in the text, but
        // only a leading marker sets carton mode.
        this.query = query.replaceAll("(?i)@carton\\s*", "");
        Global.log(this, "Query: " + query.length());
        // A new list replaces the old one, so a counter created earlier keeps the previous blocks.
        blocks = new ArrayList<String>();
        assignIntoBlocks();

    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    /**
     * Starts true, so by default the stock filter accepts any non-null volume.
     */
    private boolean searchingFinishedGoods = true;
    private boolean displayAllResults;
    private boolean includeSimilarResults;

    public boolean isSearchingFinishedGoods() {
        return searchingFinishedGoods;
    }

    public void setSearchFinishedGoods(boolean searchZero) {
        this.searchingFinishedGoods = searchZero;
    }

    protected void assignIntoBlocks() {

        // Splits on a single punctuation character or on a whitespace run: 'TM-White x' gives TM,
        // White and x before the full text follows. For an empty query the only block is the empty
        // text itself.
        String[] tokens = query.split("\\p{Punct}|\\p{Space}+");
        for (String token : tokens) {
            if (token.trim().isEmpty()) {
                continue;
            }
            blocks.add(token);
        }

        // the whole query is matched as one more block
        blocks.add(query);
    }

    public String getSearch(String search) {
        return query;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    // doubles single quotes so a value cannot end a JPQL string literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    protected String buildQuery() {

        StringBuilder buffer = new StringBuilder();
        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
        // A barcode starting with the query matches on its own; every other condition sits inside
        // the parenthesis opened here, which the stock clause closes.
        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode LIKE '" + escapeLiteral(query) + "%' OR ( ");

        int i = 0;

        // In carton mode comesInCartons comes first, and one AND joins the blocks to it.
        if (cartonSearch) {
            buffer.append("s.comesInCartons=:carton ");
        }
        String appender = "AND";
        for (String query : blocks) {
            query = escapeLiteral(query);

            if (i == blocks.size() - 1) {
                appender = "";
            }

            if (cartonSearch && i == 0) {
                // Carton mode turns the services-only flag off on this instance, and it stays off
                // for later queries until set again.
                searchOnlyServicesItems = false;
                buffer.append(" AND ");
            }

            // The value from RandomIDGen.randKey serves as the identification variable of this
            // subquery.
            String ss = RandomIDGen.randKey();

            buffer.append(" s IN ");
            buffer.append("(");
            buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
            // Blocks are upper-cased for the two description columns and used as typed for the
            // three code columns. Every block must match somewhere, so for 'TM White' the blocks
            // TM, White and 'TM White' are all required.
            buffer.append(" ").append(ss).append(".itemDescription LIKE '%").append(query.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(query.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".manuBarCode LIKE '%").append(query).append("%'");
            buffer.append(" OR ").append(ss).append(".internalBarcode LIKE '%").append(query).append("%'");
            buffer.append(" OR ").append(ss).append(".parentBarCode LIKE '%").append(query).append("%'");
            buffer.append(" ) ");
            buffer.append(appender);

            i++;
        }

        // An AND is needed when block or carton conditions precede the store and stock clauses.
        if (!blocks.isEmpty()) {
            buffer.append(" AND ");
        } else if (cartonSearch) {
            buffer.append(" AND ");
        }
        if (storeId != null) {
            buffer.append(" (s.storeCode = '").append(escapeLiteral(storeId)).append("' OR s.storeCode IS NULL) AND");
        }
        if (searchOnlyServicesItems) {
            buffer.append(" s.services=1 ) ORDER BY s.creationTime ASC");
        } else if (searchingFinishedGoods) {
            buffer.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0) ) ORDER BY s.creationTime ASC");
        } else {
            buffer.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) ) ORDER BY s.creationTime ASC");
        }

        Global.log(this, "Current Search: " + query + ", Query: " + buffer);

        return buffer.toString();
    }

    @Override
    public CountingDataOperation getResultCounter() {
        // The counter receives this list object itself along with the present carton, stock and
        // store values; the services-only flag is not passed.
        return new ItemsCompoundDescriptionQueryCounter(query, cartonSearch, searchingFinishedGoods, storeId, blocks);
    }

    public boolean isDisplayAllResults() {
        return displayAllResults;
    }

    public void setDisplayAllResults(boolean displayAllResults) {
        this.displayAllResults = displayAllResults;
    }

    public boolean isIncludeSimilarResults() {
        return includeSimilarResults;
    }

    public void setIncludeSimilarResults(boolean includeSimilarResults) {
        this.includeSimilarResults = includeSimilarResults;
    }

    /**
     * Counts ShopItem rows for a search captured at construction. It follows the outer query's
     * structure of barcode prefix, carton test, blocks, store and stock, with four columns per
     * block.
     */
    public static class ItemsCompoundDescriptionQueryCounter extends CountingDataOperation {

        private String query;
        private boolean cartonSearch;
        private boolean searchingFinishedGoods;
        private String storeId;
        private List<String> blocks;

        public ItemsCompoundDescriptionQueryCounter(String query, boolean cartonSearch, boolean searchingFinishedGoods, String storeId, List<String> blocks) {
            this.query = query;
            this.cartonSearch = cartonSearch;
            this.searchingFinishedGoods = searchingFinishedGoods;
            this.storeId = storeId;
            this.blocks = blocks;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The :carton parameter appears in the query text only in carton mode, so it is bound
            // to TRUE only then; JPA rejects setting a parameter that the query does not declare.
            if (cartonSearch) {
                return (Long) getQuery(em, buildQuery()).setParameter("carton", Boolean.TRUE).getSingleResult();
            } else {
                return (Long) getQuery(em, buildQuery()).getSingleResult();
            }
        }

        protected String buildQuery() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("SELECT COUNT(s.id) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode LIKE '" + escapeLiteral(query) + "%' OR ( ");

            int i = 0;

            if (cartonSearch) {
                buffer.append("s.comesInCartons=:carton ");
            }
            String appender = "AND";
            for (String query : blocks) {
                query = escapeLiteral(query);

                if (i == blocks.size() - 1) {
                    appender = "";
                }

                if (cartonSearch && i == 0) {
                    buffer.append(" AND ");
                }

                String ss = RandomIDGen.randKey();

                buffer.append(" s IN ");
                buffer.append("(");
                buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
                buffer.append(" ").append(ss).append(".itemDescription LIKE '%").append(query.toUpperCase()).append("%'");
                buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(query.toUpperCase()).append("%'");
                buffer.append(" OR ").append(ss).append(".manuBarCode LIKE '%").append(query).append("%'");
                buffer.append(" OR ").append(ss).append(".internalBarcode LIKE '%").append(query).append("%'");
                buffer.append(" ) ");
                buffer.append(appender);

                i++;
            }

            if (!blocks.isEmpty()) {
                buffer.append(" AND ");
            } else if (cartonSearch) {
                buffer.append(" AND ");
            }
            if (storeId != null) {
                buffer.append(" (s.storeCode = '").append(escapeLiteral(storeId)).append("' OR s.storeCode IS NULL) AND");
            }
            // Finished-goods mode counts items whose volume is zero or more; otherwise it counts
            // items in stock or open to pre-order.
            if (searchingFinishedGoods) {
                buffer.append(" s.volumeInStore >= 0 )");
            } else {
                buffer.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) )");
            }

            return buffer.toString();
        }
    }

    /**
     * Prints the outer query built for 'TM White', whose blocks are TM, White and 'TM White',
     * without a database.
     */
    public static void main(String[] args) {
        ItemsNewCompoundDescriptionQueryIntelligence nom = new ItemsNewCompoundDescriptionQueryIntelligence();

        nom.setSearch("TM White");
        System.out.println(nom.buildQuery());
    }
}
