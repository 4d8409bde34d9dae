/*
 * Builds and runs a paged JPQL search over shop items, selecting ShopItemView rows joined with
 * price, human type, item type, label, color and size. setSearch must run before buildQuery. It
 * strips ";" and the "@carton" marker, sets cartonSearch and splits the text into blocks, and
 * buildQuery, bindSearch and the nested counter all read those fields. Each block becomes an "s IN
 * (subquery)" condition with parameters :u<i> and :b<i>, and every block must match, while a
 * barcode prefix match on the whole search bypasses all other conditions. getResultCounter hands
 * the same state to ItemsCompoundDescriptionQueryCounter, which counts matches with a similar
 * query that can also restrict by storeId.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Searches shop items by barcode prefix and by the description, cached
 * description and barcodes matching each word of the search. A search starting
 * with "@carton" is restricted to items that come in cartons.
 */
public class ItemsCompoundDescriptionQueryIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    protected String query;

    /**
     * Zero-based offset of the first row returned when displayAllResults is false; defaults to 0.
     */
    private int start;

    /**
     * Maximum rows per page when displayAllResults is false; defaults to 25.
     */
    private int count;

    /**
     * setSearch is final, so calling it here cannot reach a subclass override before that subclass
     * is constructed, and cartonSearch and blocks are ready before any query is built.
     */
    public ItemsCompoundDescriptionQueryIntelligence(String query) {
        setSearch(query);
        this.start = 0;
        this.count = 25;
    }

    public ItemsCompoundDescriptionQueryIntelligence() {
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

    /**
     * A carton search must bind :carton because only then does the query text contain it, and JPA
     * rejects a parameter name the query lacks. displayAllResults skips paging; otherwise rows
     * start to start+count-1 are returned, so start 25 with count 25 gives the second page.
     */
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        List<ShopItemView> results;
        if (cartonSearch) {
            if (displayAllResults) {
                results = bindSearch(getQuery(em, buildQuery()), query, blocks).setParameter("carton", Boolean.TRUE).getResultList();
            } else {
                results = bindSearch(getQuery(em, buildQuery()), query, blocks).setParameter("carton", Boolean.TRUE).setFirstResult(start).setMaxResults(count).getResultList();
            }
        } else if (displayAllResults) {
            results = bindSearch(getQuery(em, buildQuery()), query, blocks).getResultList();
        } else {
            results = bindSearch(getQuery(em, buildQuery()), query, blocks).setFirstResult(start).setMaxResults(count).getResultList();
        }
        System.out.println("Results: " + results.size());
        return results;
    }

    /**
     * The whole search is bound as a prefix pattern, so "TEA" matches barcode "TEA01" but not
     * "XTEA". Block i is bound twice: :u<i> upper-cased for the description columns and :b<i> as
     * typed for the barcode columns, so block "tea" gives u0 "%TEA%" and b0 "%tea%". The indexes
     * must follow the order buildQuery uses.
     */
    private static Query bindSearch(Query q, String query, List<String> blocks) {
        q.setParameter("barCode", query + "%");
        for (int b = 0; b < blocks.size(); b++) {
            String block = blocks.get(b);
            q.setParameter("u" + b, "%" + block.toUpperCase() + "%");
            q.setParameter("b" + b, "%" + block + "%");
        }
        return q;
    }

    /**
     * find() succeeds when the text contains any run of at least two letters, digits or
     * underscores, so "ab" and "a 12" qualify and "a b" does not.
     */
    private static final Pattern ALPHA = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){1,}+");

    /**
     * Words of the search followed by the whole search; a block's position is the index in its
     * :u<i> and :b<i> names.
     */
    protected List<String> blocks;

    private boolean cartonSearch;

    /**
     * When true, buildQuery ends with s.services=1 instead of the stock condition; buildQuery
     * resets it to false for a carton search.
     */
    private boolean searchOnlyServicesItems;

    /**
     * Store code used to restrict the counted results.
     */
    private String storeId;

    @Override
    public boolean matchIntelligence(String pattern) {
        Matcher matcher = ALPHA.matcher(pattern);
        return matcher.find();
    }

    public boolean isSearchOnlyServicesItems() {
        return searchOnlyServicesItems;
    }

    public void setSearchOnlyServicesItems(boolean searchOnlyServicesItems) {
        this.searchOnlyServicesItems = searchOnlyServicesItems;
    }

    @Override
    public final void setSearch(String search) {
        // The carton flag is read from the prefix before the marker is stripped. For example
        // "@carton tea cup" becomes "tea cup" with blocks tea, cup and "tea cup".
        query = search.replaceAll(";", "");
        // Only the test is lower-cased, so "@Carton" is recognised too; substring then drops the
        // seven marker characters from the original text.
        if (query.toLowerCase().startsWith("@carton")) {
            Global.log(this, "Starts With Carton");
            cartonSearch = true;
            query = query.substring("@carton".length()).trim();
        } else {
            cartonSearch = false;
        }
        // Removes any later lower-case "@carton" in the text without setting cartonSearch.
        query = query.replaceAll("@carton", "");
        Global.log(this, "Query: " + query.length());
        // A new list rather than clear(), so a counter created earlier keeps the blocks it was
        // given.
        blocks = new ArrayList<>();
        assignIntoBlocks();
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * True by default; selects the stock condition in buildQuery and in the counter.
     */
    private boolean searchingFinishedGoods = true;

    private boolean displayAllResults;

    private boolean includeSimilarResults;

    public boolean isSearchingFinishedGoods() {
        return searchingFinishedGoods;
    }

    public void setSearchFinishedGoods(boolean searchZero) {
        searchingFinishedGoods = searchZero;
    }

    /**
     * Splits on whitespace runs and skips empty tokens, such as the leading one that "  tea"
     * produces. The full query is always appended last, so "tea" yields blocks tea and tea. An
     * empty search yields one empty block, whose patterns "%%" match any non-null value.
     */
    protected void assignIntoBlocks() {
        String[] tokens = query.split("\\p{Space}+");
        for (String token : tokens) {
            if (!token.trim().isEmpty()) {
                blocks.add(token);
            }
        }
        blocks.add(query.replaceAll(";", ""));
    }

    public String getSearch(String search) {
        return query;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    /**
     * For "tea cup" without carton the text becomes WHERE s.barCode LIKE :barCode OR ( s IN
     * (..:u0/:b0..) AND s IN (..:u1/:b1..) AND s IN (..:u2/:b2..) AND <stock or service test> )
     * ORDER BY s.creationTime ASC. The barcode test sits outside the parentheses, so it alone can
     * select an item.
     */
    protected String buildQuery() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode LIKE :barCode OR ( ");
        int i = 0;
        if (cartonSearch) {
            buffer.append("s.comesInCartons=:carton ");
        }
        // The last block gets no trailing AND; the AND written after the loop then joins the final
        // condition.
        String appender = "AND";
        for (String block : blocks) {
            if (i == blocks.size() - 1) {
                appender = "";
            }
            // In a carton search the comesInCartons test comes first, so an AND is needed before
            // the first subquery.
            if (cartonSearch && i == 0) {
                searchOnlyServicesItems = false;
                buffer.append(" AND ");
            }
            // Each subquery gets its own alias from RandomIDGen.randKey() instead of reusing s.
            String ss = RandomIDGen.randKey();
            buffer.append(" s IN ");
            buffer.append("(");
            buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
            buffer.append(" ").append(ss).append(".itemDescription LIKE :u").append(i);
            buffer.append(" OR ").append(ss).append(".cacheDesc LIKE :u").append(i);
            buffer.append(" OR ").append(ss).append(".manuBarCode LIKE :b").append(i);
            buffer.append(" OR ").append(ss).append(".internalBarcode LIKE :b").append(i);
            buffer.append(" OR ").append(ss).append(".parentBarCode LIKE :b").append(i);
            buffer.append(" ) ");
            buffer.append(appender);
            i++;
        }
        // setSearch always leaves at least one block, so this AND is normally written; the carton
        // branch covers an empty list.
        if (!blocks.isEmpty()) {
            buffer.append(" AND ");
        } else if (cartonSearch) {
            buffer.append(" AND ");
        }
        if (storeId == null) {
        }

        // The services=1 branch leaves stock unchecked. Otherwise searchingFinishedGoods true
        // accepts any non-null volumeInStore, and false requires stock above zero or pre-order
        // support.
        if (searchOnlyServicesItems) {
            buffer.append(" s.services=1 ) ORDER BY s.creationTime ASC");
        } else {
            if (searchingFinishedGoods) {
                buffer.append(" (s.volumeInStore >= 0 OR s.volumeInStore < 0) AND s.services=0 ) ORDER BY s.creationTime ASC");
            } else {
                buffer.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=0 ) ORDER BY s.creationTime ASC");
            }
        }
        Global.log(this, "Current Search: " + query + ", Query: " + buffer);
        return buffer.toString();
    }

    /**
     * The counter receives the current blocks list; setSearch replaces that list rather than
     * editing it, so later searches leave the counter unchanged.
     */
    @Override
    public CountingDataOperation getResultCounter() {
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
     * Counts the items the search finds, using the fields captured at construction.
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

        /**
         * Binds the same search parameters, and adds :storeCode only when storeId is set because
         * only then does the count query contain it; COUNT is read as a Long.
         */
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Query q = bindSearch(getQuery(em, buildQuery()), query, blocks);
            if (storeId != null) {
                q.setParameter("storeCode", storeId);
            }
            if (cartonSearch) {
                return (Long) q.setParameter("carton", Boolean.TRUE).getSingleResult();
            }
            return (Long) q.getSingleResult();
        }

        /**
         * Unlike the outer query, the subqueries check only the description, cached description,
         * manufacturer and internal barcodes. storeId limits items to that store or to items with
         * no store code, there is no services test and no ordering, and finished-goods mode only
         * tests volumeInStore >= 0.
         */
        protected String buildQuery() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("SELECT COUNT(s.id) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.barCode LIKE :barCode OR ( ");
            int i = 0;
            if (cartonSearch) {
                buffer.append("s.comesInCartons=:carton ");
            }
            String appender = "AND";
            for (String block : blocks) {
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
                buffer.append(" ").append(ss).append(".itemDescription LIKE :u").append(i);
                buffer.append(" OR ").append(ss).append(".cacheDesc LIKE :u").append(i);
                buffer.append(" OR ").append(ss).append(".manuBarCode LIKE :b").append(i);
                buffer.append(" OR ").append(ss).append(".internalBarcode LIKE :b").append(i);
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
                buffer.append(" (s.storeCode = :storeCode OR s.storeCode IS NULL) AND");
            }
            if (searchingFinishedGoods) {
                buffer.append(" s.volumeInStore >= 0 )");
            } else {
                buffer.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1) )");
            }
            return buffer.toString();
        }
    }

    /**
     * Prints the query text built for "TM White" without touching a database.
     */
    public static void main(String[] args) {
        ItemsCompoundDescriptionQueryIntelligence nom = new ItemsCompoundDescriptionQueryIntelligence();
        nom.setSearch("TM White");
        System.out.println(nom.buildQuery());
    }

}
