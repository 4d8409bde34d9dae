package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsInSimilarCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Builds a product search from the words of a search text. A single numeric
 * token is treated as a barcode and first checked directly; otherwise every
 * token is matched against several product attributes.
 *
 * When exactly one product is found, items from a similar category can be
 * appended to the results.
 */
public class InventoryDeepSearchSystemOperation extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence<ShopItemView> {

    //Describes what is being searched inside
    private String search;

    //Tweak that supplies the operators and the additional search rules
    //appended to the query.
    private InventoryDeepSearchTweak searchOperation;

    //Limit and start of the query in case that only few results are needed.
    private int start;

    //See above.
    private int totalMaxResults;

    //If a virtual inventory is being used
    private String storeId;

    //If all results are returned without paging
    private boolean displayAllResults;

    //If a barcode search also matches the barcode without its last digit.
    private boolean addbarcodeScannerErrorCorrection;

    //If items of a similar category are added when only one result is found
    private boolean includeSimilarResults;

    //How to organize the results. By default creation date
    private String sortKey;

    //In which way (.Ordering)
    private AbstractReadDataOperation.Ordering order;

    /**
     * Defaults are the first 20 rows from offset 0, the standard tweak, and ascending creation
     * time.
     */
    public InventoryDeepSearchSystemOperation(String search) {
        this.search = search;
		//By default
        start = 0;
        totalMaxResults = 20;
        searchOperation = new InventoryDeepStandardSearchOperation();
        sortKey = "s.creationTime";
        order = AbstractReadDataOperation.Ordering.ASC;
    }

    /**
     * Replaces the tweak that supplies the operators and the extra clause. performBusiness calls
     * it on every search that reaches the full query, so it must not be null.
     */
    public void addDeepSearchTweak(InventoryDeepSearchTweak searchOperation) {
        this.searchOperation = searchOperation;
    }

    /**
     * @return the start
     */
    public int getStart() {
        return start;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId the store Id to filter inventory
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @param start the start to set
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     * @return the totalMaxResults
     */
    public int getTotalMaxResults() {
        return totalMaxResults;
    }

    /**
     * @return the addbarcodeScannerErrorCorrection
     */
    public boolean isAddbarcodeScannerErrorCorrection() {
        return addbarcodeScannerErrorCorrection;
    }

    /**
     *
     * @param addbarcodeScannerErrorCorrection If to correct barcode errors in
     * searches
     */
    public void setAddbarcodeScannerErrorCorrection(boolean addbarcodeScannerErrorCorrection) {
        this.addbarcodeScannerErrorCorrection = addbarcodeScannerErrorCorrection;
    }

    /**
     * @return the displayAllResults
     */
    public boolean isDisplayAllResults() {
        return displayAllResults;
    }

    /**
     * @param displayAllResults the displayAllResults to set
     */
    public void setDisplayAllResults(boolean displayAllResults) {
        this.displayAllResults = displayAllResults;
    }

    /**
     * @param totalMaxResults the totalMaxResults to set
     */
    public void setTotalMaxResults(int totalMaxResults) {
        this.totalMaxResults = totalMaxResults;
    }

    /**
     * @return the includeSimilarResults
     */
    public boolean isIncludeSimilarResults() {
        return includeSimilarResults;
    }

    /**
     * Serializes every field, including the tweak, as indented JSON.
     */
    @Override
    public String toString() {
        Gson op = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        return op.toJson(this);
    }

    /**
     * @param includeSimilarResults the includeSimilarResults to set
     */
    public void setIncludeSimilarResults(boolean includeSimilarResults) {
        this.includeSimilarResults = includeSimilarResults;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        if(search==null)return new ArrayList<ShopItemView>();//empty - no result
        // Splits on each punctuation character and on runs of whitespace, so "ABC-12 red" gives
        // [ABC, 12, red]. A separator at the start gives an empty first token, and trailing
        // separators are dropped.
        String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
        String barcode2 = "";
        String barcode = "";
        String regex = "[0-9]+";
        boolean barcodeMode = false;
        // Barcode mode needs exactly one token made only of digits.
        if (tokens.length == 1) {
            barcode = tokens[0];
            if (barcode.matches(regex)) {
                barcodeMode = true;
                //Only remove the last digit.
                System.out.println("Error COrrection: " + barcodeMode);
                // This is the barcode without its last digit: 5012345678900 becomes 501234567890.
                // It is matched only when scanner error correction is on.
                barcode2 = barcode.length() > 1 ? barcode.substring(0, barcode.length() - 1) : barcode;
            }
        }

        if (barcodeMode) {
            // A direct barcode hit is returned only when it is unique. Zero or several hits fall
            // through to the full search.
            List<ShopItemView> direct = new QuickBarcodeCheckOperation(search, this.storeId, this.addbarcodeScannerErrorCorrection).performBusiness(em);
            if (direct.size() == 1) {
                return direct;
            }
        }

        System.out.println(Arrays.asList(tokens));
        StringBuilder tokenBuf = new StringBuilder();
        List<String> paramlist = new ArrayList<String>();
        Map<String, String> tokenMap = new HashMap<String, String>();
        int p = 0;
        System.out.println("Searching...." + this.search);
        tokenBuf.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        tokenBuf.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
        tokenBuf.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ");
        tokenBuf.append(" WHERE ");
        tokenBuf.append("( ");
        // Outside barcode mode, each token gets one parenthesised group of LIKE conditions, and
        // the groups are joined by the tweak's operator. Barcode mode writes a single group with
        // the fixed names aa, bb, dd and ee, then stops.
        for (String string : tokens) {
            tokenBuf.append(" ( ");
            if (barcodeMode) {

                String tkp1a = "p" + p;
                tokenBuf.append("( s.barCode LIKE :").append("aa");
                tokenBuf.append(" OR ");
                String tkp2a = "p" + p;
                if (addbarcodeScannerErrorCorrection) {
                    tokenBuf.append("s.barCode LIKE :").append("bb");
                    tokenBuf.append(" OR ");
                }
                tokenBuf.append("s.parentBarCode LIKE :").append("dd");
                tokenBuf.append(" OR ");
                String tkp3a = "p" + p;
                tokenBuf.append("s.cacheDesc LIKE :").append("ee");
                tokenBuf.append(" ) ");
            } else {
                // p is raised before each use, so token k (counting from 0) gets p(10k+1) to
                // p(10k+10). Two tokens use p1 to p20.
                p++;
                String tkp1 = "p" + p;
                paramlist.add(tkp1);
                tokenBuf.append("s.barCode LIKE :").append(tkp1);
                tokenBuf.append(" OR ");
                tokenMap.put(tkp1, string);
            }
            if (!barcodeMode) {

                // Description and cacheDesc are matched both upper-cased and as typed. humanType
                // is matched only upper-cased.
                p++;
                String tkp2 = "p" + p;
                paramlist.add(tkp2);
                tokenBuf.append("s.itemDescription LIKE :").append(tkp2).append(" OR ");
                tokenMap.put(tkp2, string.toUpperCase());
                p++;
                String tkp2a = "p" + p;
                paramlist.add(tkp2a);
                tokenBuf.append("s.itemDescription LIKE :").append(tkp2a).append(" OR ");
                tokenMap.put(tkp2a, string);
                p++;
                String tkp3 = "p" + p;
                paramlist.add(tkp3);
                tokenBuf.append("s.cacheDesc LIKE :").append(tkp3).append(" OR ");
                tokenMap.put(tkp3, string.toUpperCase());
                p++;
                String tkp4 = "p" + p;
                paramlist.add(tkp4);
                tokenBuf.append("s.manuBarCode LIKE :").append(tkp4).append(" OR ");
                tokenMap.put(tkp4, string);
                p++;
                String tkp5 = "p" + p;
                paramlist.add(tkp5);
                tokenBuf.append("s.internalBarcode LIKE :").append(tkp5).append(" OR ");
                tokenMap.put(tkp5, string);
                p++;
                String tkp6 = "p" + p;
                paramlist.add(tkp6);
                tokenBuf.append("s.parentBarCode LIKE :").append(tkp6).append(" OR ");
                tokenMap.put(tkp6, string);
                p++;
                String tkp7 = "p" + p;
                paramlist.add(tkp7);
                tokenBuf.append("s.promoGroupId LIKE :").append(tkp7).append(" OR ");
                tokenMap.put(tkp7, string);
                p++;
                String tkp8 = "p" + p;
                paramlist.add(tkp8);
                tokenBuf.append("s.batchNo LIKE :").append(tkp8).append(" OR ");
                tokenMap.put(tkp8, string);
                p++;
                String tkp9 = "p" + p;
                paramlist.add(tkp9);
                tokenBuf.append("h.humanType LIKE :").append(tkp9);
                tokenMap.put(tkp9, string.toUpperCase());

                // This leaves ") AND" or ") OR". Deleting the last three characters below strips
                // "AND" or " OR", so no space may follow the name.
                tokenBuf.append(") ").append(searchOperation.getOperator().name()).append("");

            } else {
                tokenBuf.append(") ").append(searchOperation.getOperator().name()).append("");
                break;
            }

        }

        //Drop the trailing operator appended after the last token group.
        tokenBuf.delete(tokenBuf.length() - 3, tokenBuf.length());
        // The tweak's clause joins the token groups through the central operator, giving WHERE (
        // groups CENTRAL clause ).
        tokenBuf.append(" "+searchOperation.getCentralOperator().name()+" ");
        tokenBuf = searchOperation.compileSearch(tokenMap, paramlist, tokenBuf,storeId,tokens,barcodeMode);
        tokenBuf.append(" ) ");
        // sortKey and the string form of order are written into the query text. sortKey must
        // therefore be a path over the aliases s, h, t, l, c, z or p.
        Query q = getQuery(em, tokenBuf.toString() + " ORDER BY " + this.sortKey + " " + this.order);
        for (String string : paramlist) {
            // Each value is wrapped as %value%, so a token matches anywhere inside the field.
            q.setParameter(string, "%" + tokenMap.get(string) + "%");
        }
        // The tweak must set every parameter that its own clause introduced.
        searchOperation.updateParameters(q, tokenMap, tokenBuf,storeId,tokens);
        if (barcodeMode) {
            q.setParameter("aa", "%" + barcode + "%");
            // bb is set only when its placeholder was written, because JPA rejects a parameter
            // name that is absent from the query.
            if (addbarcodeScannerErrorCorrection) {
                q.setParameter("bb", "%" + barcode2 + "%");
            }
            q.setParameter("dd", "%" + barcode + "%");
            q.setParameter("ee", "%" + barcode + "%");

        }
		//Most of the cases we shall set the start and the max result size.
        //in other cases the system is enabled to get a full view of your 
        //inventory.
        if (this.displayAllResults) {
            // Returning everything ignores start and totalMaxResults, and skips the similar-items
            // step.
            return q.getResultList();
        } else {
            List<ShopItemView> res = q.setFirstResult(this.getStart()).setMaxResults(this.getTotalMaxResults()).getResultList();
            // Similar items are added only when the page holds exactly one row. The returned list
            // can then be longer than totalMaxResults.
            if (this.includeSimilarResults && res.size() == 1) {
                System.out.println("searching...similar....");
                List<ShopItemView> similars = new ListShopItemsInSimilarCategoryOperation(res.get(0)).performBusiness(em);
                res.addAll(similars);
            }
            return res;
        }
    }

    /**
     * @return the sortKey
     */
    public String getSortKey() {
        return sortKey;
    }

    /**
     * @param sortKey the sortKey to set
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * @return the order
     */
    public AbstractReadDataOperation.Ordering getSortOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public void setSortOrder(AbstractReadDataOperation.Ordering order) {
        this.order = order;
    }

    @Override
    public boolean matchIntelligence(String pattern) {
        // This search accepts any pattern.
        return true;
    }

    @Override
    public void setSearch(String pattern) {
        this.search = pattern;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

}
