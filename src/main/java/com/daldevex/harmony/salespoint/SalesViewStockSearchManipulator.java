/*
 * Decides what happens after the inventory quick search returns matches on the sales screen:
 * onResults reads the search field, runs the search intelligence's result view, and then approves
 * a single match straight into the sale, narrows several matches to one when their barcodes agree,
 * or just fills the inventory table. When real-time search is enabled or other components are
 * searched, the lookup moves to short-lived background executors, and table updates are posted
 * back to the Swing event thread. The volatile beatMark flag, shared between the calling thread
 * and those workers, stops a long code-like query from being looked up again after it has produced
 * a single match.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

public final class SalesViewStockSearchManipulator implements InventoryQuickSearchFieldAction.StockSearchResultManipulator {

    /**
     * Receives approvals and messages and supplies the search field; onResults uses it at once, so
     * it must be non-null.
     */
    private SalesInteractionListener salesInteractor;

    public SalesViewStockSearchManipulator(SalesInteractionListener salesInteractor) {
        this.salesInteractor = salesInteractor;
    }

    /**
     * Returns the first result, or null for an empty list.
     */
    private ShopItemView getFirstItem(final List<ShopItemView> results) {
        if (!results.isEmpty()) {
            return results.get(0);
        }else{
            return null;
        }
    }
    
    /**
     * Keeps the results whose isLocalStore check passes for the current store exchange id, and
     * returns the first of them or null when none pass.
     */
    private ShopItemView getItemInLocalStore(final List<ShopItemView> results){
        List<ShopItemView> localItems=new ArrayList<ShopItemView>();
        for(ShopItemView shopItemView:results){
            String localStoreCode=UIContext.get().getStoreDataExchangeId();
            boolean islocalItem=shopItemView.isLocalStore(localStoreCode);
            if(islocalItem)
                localItems.add(shopItemView);
        }
        if (!localItems.isEmpty()) {
            return localItems.get(0);
        }else{
            return null;
        }
    }
    private SalesShoppingCartPackTableModel salesModel;

    public SalesShoppingCartPackTableModel getSalesModel() {
        return salesModel;
    }

    public void setSalesModel(SalesShoppingCartPackTableModel salesModel) {
        this.salesModel = salesModel;
    }

    private int findSize(final List<ShopItemView> results) {
        return results.size();
    }

    /**
     * Picks one item only when every result has the same barcode, ignoring case, and returns the
     * earliest by added date. Example: barcodes A, a, A with added dates 3, 1, 2 return the second
     * item; barcodes A, A, B return null; an empty list returns null.
     */
    public ShopItemView confirmSimilarAndPickOne(List<ShopItemView> results) {

        ShopItemView one = null;
        boolean fullyMatchedWithSimilarBarcodes = true;
        String barcode = "";
        List<ShopItemView> nlist = new ArrayList<ShopItemView>();
        for (ShopItemView shopItemView : results) {          
            // The reference barcode is taken from the first result. The
            // loop stops at the first mismatch.
            if (nlist.isEmpty()) {
                barcode = shopItemView.getBarcode();
            }
            if (!barcode.equalsIgnoreCase(shopItemView.getBarcode())) {
                fullyMatchedWithSimilarBarcodes = false;
                break;
            } else {
                nlist.add(shopItemView);
            }
        }

        if (!fullyMatchedWithSimilarBarcodes) {
            return null;
        }

       
        
        if (fullyMatchedWithSimilarBarcodes) {
            // Sorts ascending by getAddedDate, so index 0 holds the oldest entry.
            Collections.sort(nlist, new Comparator<ShopItemView>() {

                @Override
                public int compare(ShopItemView o1, ShopItemView o2) {
                    return o1.getAddedDate().compareTo(o2.getAddedDate());
                }
            });

            if(nlist.size()>0)
             return nlist.get(0);   
        }
      
        return null;
        
    }

   
    /**
     * Returns the last result that is not a carton and has a positive volume, or null if none
     * qualify.
     */
    private ShopItemView getOneFromCarton(List<ShopItemView> results) {
        ShopItemView one = null;
        for (ShopItemView shopItemView : results) {
            if (!shopItemView.getComesInCarton() && shopItemView.getVolume() > 0) {
                one = shopItemView;
            }
        }
        return one;
    }

    /**
     * Returns the last carton result with a positive volume, or null.
     */
    private ShopItemView getOneCartonResult(List<ShopItemView> results) {
        ShopItemView one = null;
        for (ShopItemView shopItemView : results) {
            if (shopItemView.getComesInCarton() && shopItemView.getVolume() > 0) {
                one = shopItemView;
            }
        }
        return one;
    }

    /**
     * Checks if we have cartons and units
     */
    private boolean isCartonBasedResults(List<ShopItemView> items) {

        // True only when exactly one result is a carton and every non-carton result names that
        // carton's barcode, ignoring case, as its parent. Example: carton X with units whose
        // parent is X gives true; adding a second carton gives false even when every unit points
        // at the first.
        List<ShopItemView> cartons = new ArrayList<ShopItemView>();
        for (ShopItemView shopItemView : items) {
            if (shopItemView.getComesInCarton()) {
                cartons.add(shopItemView);
            }
        }
        if (cartons.isEmpty()) {
            return false;
        }

        boolean tallies = true;
        for (ShopItemView shopItemView : items) {
            if (!shopItemView.getComesInCarton()) {
                String parentCode = shopItemView.loadItemObject().getParentBarCode();
                ShopItemView cartParent = cartons.get(0);
                Global.log(this, "Parent Code: " + parentCode + ": Parent Code 2: " + cartParent.getBarcode());
                tallies = tallies && cartParent.getBarcode().equalsIgnoreCase(parentCode);
            }
        }

        if (cartons.size() == 1 && tallies == true) {
            return true;
        }
        return false;
    }

    /**
     * Item ids kept in a LinkedList; resetRealtimeBlockMap either clears it or drops one id.
     */
    private List<Long> realtimeBlockList = new LinkedList<Long>();

    public void resetRealtimeBlockMap() {
        realtimeBlockList.clear();
    }

    /**
     * A Long argument selects List.remove(Object), so this removes the matching id value rather
     * than an entry at that index; an absent id leaves the list unchanged.
     */
    public void resetRealtimeBlockMap(Long itemId) {
        realtimeBlockList.remove(itemId);
    }
    /**
     * Set once a long code-like query has found exactly one item. While it is set, realtimeCheck
     * returns true without searching again; it is cleared when the query shrinks below two
     * characters or falls into neither search branch.
     */
    private volatile boolean beatMark;

    private boolean realtimeCheck(String word, final ContextTableModel<ShopItemView> inventoryNavigatorModel, final HABasicSearchIntelligence<ShopItemView> intel) {
        // Whitespace is stripped and case lowered so the letters-only test sees the whole query,
        // e.g. "ab cd" becomes "abcd".
        final String wordFull = word.replaceAll("\\p{Space}", "").toLowerCase();
        System.out.println("Checking in realtime..." + word);
        if(beatMark&&word.trim().length()<2)beatMark=false;
        // Queries longer than 11 trimmed characters that are not purely letters, such as a
        // 13-digit barcode, take the single-match path; a spaced phrase made only of letters goes
        // to the next branch even when it is long.
        if (word.trim().length() > 11 && !wordFull.matches("[A-Za-z]+")) {
            if (beatMark == true) {
                return beatMark;
            }
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (beatMark == true) {
                        return;
                    }
                    final List<ShopItemView> results = intel.getResultView().operate();
                    if (findSize(results) == 1) {
                        // The flag is checked again under the instance lock, so only one worker
                        // that found a single match sets it and reports it.
                        synchronized (SalesViewStockSearchManipulator.this) {
                            if (beatMark == true) {
                                return;
                            }
                            beatMark = true;
                        }
                        Global.log(this, "Called " + results + ", " + beatMark);
                        ShopItemView view = getFirstItem(results);
                        salesInteractor.showMessageToSalesPerson(L.say("The Single Item Matching Your Query: #1 ", word));

                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                inventoryNavigatorModel.setDataList(results);
                            }
                        });
                    }
                }
            };
            // Each search gets its own single-thread executor; shutdown lets the submitted task
            // finish and then ends the thread.
            ExecutorService ev = Executors.newSingleThreadExecutor();
            ev.submit(run);
            ev.shutdown();
        } else if (wordFull.matches("[A-Za-z]+")) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    List<ShopItemView> results = intel.getResultView().operate();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            inventoryNavigatorModel.setDataList(results);
                        }
                    });
                }
            };
            ExecutorService ev = Executors.newSingleThreadExecutor();
            ev.submit(run);
            ev.shutdown();
            return false;
        } else {
            // Short non-letter input, and empty input (the pattern needs at least one letter),
            // clears the flag.
            beatMark = false;
        }
        return false;
    }

    public void trackObjects(String word) {
        if (word.startsWith("@")) {
            return;
        }

        if (word.startsWith("CUST")) {

        }

        if (word.startsWith("INV")) {
            //get the invoice no
            String wordFix = word.replaceFirst("INV", "");
            Global.log(this, wordFix);
        }

        if(word.startsWith("ORD")){
            
        }

    }

    @Override
    public boolean onResults(boolean searchOtherComponents, final ContextTableModel<ShopItemView> inventoryNavigatorModel, final HABasicSearchIntelligence<ShopItemView> intel) {

        FadeTextField iSearchField = salesInteractor.getISearchField();
        System.out.println("Query ##2");
        final String search = iSearchField.getText();

        // When other components are searched too, the interactor is told first and the return
        // value comes from realtimeCheck.
        if (searchOtherComponents) {
            salesInteractor.searchOtherComponents(true, search);
            return realtimeCheck(search, inventoryNavigatorModel, intel);
        }
        
   // Real-time mode approves nothing here; it refreshes the table off the event thread and reports
   // true.
   if (salesInteractor.isRealtimeSearchEnabled()) {
            Runnable searchreal = new Runnable() {
                @Override
                public void run() {
                    List<ShopItemView> results = intel.getResultView().operate();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            inventoryNavigatorModel.setDataList(results);
                        }
                    });
                }
            };
            ExecutorService ev = Executors.newSingleThreadExecutor();
            ev.submit(searchreal);
            ev.shutdown();
            return true;
        }


        // In every other case the search runs on the calling thread, and the result count picks
        // the branch.
        final List<ShopItemView> results = intel.getResultView().operate();
        if (findSize(results) == 1) {
            System.out.println("Query ##3");
            ShopItemView view = getFirstItem(results);
            
            // A single service result is only listed and reported, not approved, and false is
            // returned.
            if(view.isServices()){
                salesInteractor.showMessageToSalesPerson("1 Related Services Found");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        inventoryNavigatorModel.setDataList(results);
                    }
                });
                return false;                
            }

            System.out.println("Query ##4 " + view.getInvoiceVolume());
            // A zero invoice volume becomes 1 unless the item is raw or a raw-material form, so a
            // scanned item is sold as one unit while raw items keep 0.
            if (view.getInvoiceVolume() == 0 && !view.isRaw() && !view.isRawMaterialForm()) {
                view.setInvoiceVolume(1d);
            }

            salesInteractor.onApprove(view, view.getInvoiceVolume());
            //search again {temporal search}
            iSearchField.setText("");
            iSearchField.requestFocusInWindow();
            return true;
        } else if (findSize(results) > 1) {
            // For several results, a single carton with its units is only reported; otherwise
            // matching barcodes let one item be approved, and the message is shown in both cases.
            // Both fall through to fill the table and select the field text.
            if (isCartonBasedResults(results)) {
                salesInteractor.showMessageToSalesPerson(L.say("Wholesale Carton and Retail Items Found", iSearchField.getText()));
            } else {
                // if all barcodes are the same, the earliest added item is approved
                ShopItemView v1 = confirmSimilarAndPickOne(results);
                if (v1 != null) {
                    if (v1.getInvoiceVolume() == 0 && !v1.isRaw() && !v1.isRawMaterialForm()) {
                        v1.setInvoiceVolume(1d);
                    }
                    salesInteractor.onApprove(v1, v1.getInvoiceVolume());
                }

                salesInteractor.showMessageToSalesPerson(L.say("Items Matching Your Query: #1, Check Some Similar Items", iSearchField.getText()));
            }
        } else {
            // For no results, other components get a chance first, and a true reply ends here with
            // true; otherwise the block below empties the table and reports that nothing matched.
            boolean cont = salesInteractor.searchOtherComponents(false, search);
            if (cont) {
                return true;
            }
            salesInteractor.showMessageToSalesPerson("Items Matching Your Query: " + iSearchField.getText() + ", Check Some Similar Items");
        }

        //0 then
        if (findSize(results) == 0) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    inventoryNavigatorModel.setDataList(results);
                }
            });
            salesInteractor.showMessageToSalesPerson("No Registered Item Matched Your Query, Combine Other Queries");
            return false;
        }

        // Reached only for two or more results; the text is selected so the next scan replaces it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                inventoryNavigatorModel.setDataList(results);
            }
        });
        iSearchField.selectAll();

        return true;
    }
}
