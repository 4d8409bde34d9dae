/*
 * Resolves a scanned or typed code into shop item views. performBusiness picks one of three paths.
 * Purely alphabetic text goes to ItemsCompoundDescriptionQueryIntelligence, and a "#"-prefixed
 * value is looked up by batch number with a direct JPQL query. Anything else goes to the compound
 * search, which is retried first without the first character and then without the last when
 * nothing is found. The store, finished-goods, services-only and display-all settings are copied
 * onto the delegate before every run. An optional last step swaps a single hit for items in a
 * similar category.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsInSimilarCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LS4000ScannerSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    public LS4000ScannerSearchIntelligence() {
        barcode = "";
        searchingFinishedGoods = true;
        // Defaults the batch-number result cap to 50 until setTotalMaxResults changes it.
        totalMaxResults=50;
    }

    public LS4000ScannerSearchIntelligence(String barcode) {
        this.barcode = barcode;
        searchingFinishedGoods = true;
        totalMaxResults=50;
    }
    /**
     * Refreshed from totalMaxResults at the start of each performBusiness and used only by the
     * batch-number query.
     */
    private int maxResultsInSalesSearch;
    /**
     * Five or more consecutive word characters anywhere in the text. "AB123" matches, but "AB-12"
     * does not, because neither run reaches five.
     */
    private static final Pattern BARCODE = Pattern.compile("[a-zA-Z_0-9]{5,}+");
    private String barcode;
    private boolean searchingFinishedGoods;
    private boolean orderingAdded;
    private boolean searchOnlyServicesItems;
    private String storeId;
    private boolean displayAllResults;
    private boolean includeSimilarResults;
    private int totalMaxResults;

    @Override
    public boolean matchIntelligence(String pattern) {
        return BARCODE.matcher(pattern).find();
    }

    public boolean isSearchingFinishedGoods() {
        return searchingFinishedGoods;
    }

    public boolean isSearchOnlyServicesItems() {
        return searchOnlyServicesItems;
    }

    public void setSearchOnlyServicesItems(boolean searchOnlyServicesItems) {
        this.searchOnlyServicesItems = searchOnlyServicesItems;
    }

    public void setSearchFinishedGoods(boolean dontSearchZero) {
        this.searchingFinishedGoods = dontSearchZero;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isDisplayAllResults() {
        return displayAllResults;
    }

    public void setDisplayAllResults(boolean displayAllResults) {
        this.displayAllResults = displayAllResults;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        maxResultsInSalesSearch = getTotalMaxResults();
        // matches() needs the whole text to be letters and spaces. "blue shirt" takes this path,
        // but "shirt2" does not.
        if (barcode.matches("(\\p{Alpha}+\\p{Space}*){1,}+")) {
            //search for results as if it is compound
            Global.log(this, "Matches and Searching Compound: " + barcode);
            ItemsCompoundDescriptionQueryIntelligence nom = new ItemsCompoundDescriptionQueryIntelligence();
            nom.setStoreId(storeId);
            nom.setSearchOnlyServicesItems(searchOnlyServicesItems);
            nom.setDisplayAllResults(displayAllResults);

            nom.setSearchFinishedGoods(searchingFinishedGoods);
            nom.setSearch(barcode);
            return nom.performBusiness(em);
        }
        if (barcode.startsWith("#")) {
            Global.logError(this, "Checking batchNo 3: " + barcode);

            // Every "#" is removed, so "#B12" is looked up as batch number "B12".
            String batchNo = barcode.replaceAll("#", "");

            // A non-null storeId limits results to that store or to items with no store code. The
            // stock filter depends on two flags. If neither finished goods nor services-only is
            // set, only items in stock or open for pre-order are kept. If services-only is set,
            // only service items are kept. Otherwise there is no filter.
            Query batchQuery =
                    getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                    + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l "
                    + "JOIN s.itemColor c JOIN s.itemSize z WHERE (s.batchNo = :value) "
                    + (storeId != null ? " AND (s.storeCode IS NULL OR s.storeCode = :stc)" : "")
                    + (!searchingFinishedGoods && !searchOnlyServicesItems ? " AND (s.volumeInStore > 0 OR s.supportPreOrder=1)" : (searchOnlyServicesItems) ? " AND s.services=1" : "") + (orderingAdded ? "  ORDER BY s.creationTime ASC" : ""));
            batchQuery.setParameter("value", batchNo);
            // stc is bound only when the store clause was added. JPA rejects a parameter name that
            // the query does not contain.
            if (storeId != null) {
                batchQuery.setParameter("stc", storeId);
            }
            List<ShopItemView> items =
                    batchQuery.setFirstResult(0).setMaxResults(maxResultsInSalesSearch).getResultList();

            return items;
        }
        Global.log(this, "This is what I am really using...to search " + barcode);
        System.out.println("Searching..."+barcode+", "+searchOnlyServicesItems);
        // The default path runs the compound search with the same flags as the alphabetic path.
        ItemsCompoundDescriptionQueryIntelligence nom = new ItemsCompoundDescriptionQueryIntelligence();
        nom.setStoreId(storeId);
        nom.setSearchFinishedGoods(searchingFinishedGoods);
        nom.setSearchOnlyServicesItems(searchOnlyServicesItems);
        nom.setSearch(barcode);
        nom.setDisplayAllResults(displayAllResults);

        List<ShopItemView> items = nom.performBusiness(em);
        if (items.isEmpty()) {
            // Retries without the first character of the original code, so "X12345" becomes
            // "12345".
            String alternate = barcode.substring(1, barcode.length());
            System.out.println("Searching..."+alternate+", "+searchOnlyServicesItems);

            Global.log(this, " " + alternate);
            // The flags are set again before each rerun, and setSearch is called with the shorter
            // text before performBusiness.
            nom.setStoreId(storeId);
            nom.setSearchFinishedGoods(searchingFinishedGoods);
            nom.setSearchOnlyServicesItems(searchOnlyServicesItems);

            nom.setSearch(alternate);
            nom.setDisplayAllResults(displayAllResults);
            items = nom.performBusiness(em);
        }
        if (items.isEmpty()) {
            // Also built from the original code, not from the first retry: "12345X" becomes
            // "12345".
            String alternate = barcode.substring(0, barcode.length() - 1);
            Global.log(this, " " + alternate);
            System.out.println("Searching..."+alternate+", "+searchOnlyServicesItems);

            nom.setStoreId(storeId);
            nom.setSearchFinishedGoods(searchingFinishedGoods);
            nom.setSearchOnlyServicesItems(searchOnlyServicesItems);
            nom.setSearch(alternate);
            nom.setDisplayAllResults(displayAllResults);
            items = nom.performBusiness(em);
        }
        // Only an exact single hit is expanded. The delegate's list is cleared and refilled in
        // place with the similar-category items.
        if(includeSimilarResults && items.size()==1){
            System.out.println("searching...similar....");
            List<ShopItemView> similars = new ListShopItemsInSimilarCategoryOperation(items.get(0)).performBusiness(em);
            items.clear();
            items.addAll(similars);
        }else{
            System.out.println("Not searching similar...");
        }
        System.out.println("Found: "+items);
        return items;
    }

    @Override
    public void setSearch(String search) {
        barcode = search;
    }

    public boolean isIncludeSimilarResults() {
        return includeSimilarResults;
    }

    public int getTotalMaxResults() {
        return totalMaxResults;
    }

    public void setTotalMaxResults(int totalMaxResults) {
        this.totalMaxResults = totalMaxResults;
    }

    public void setIncludeSimilarResults(boolean includeSimilarResults) {
        this.includeSimilarResults = includeSimilarResults;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
                return this;
    }
}
