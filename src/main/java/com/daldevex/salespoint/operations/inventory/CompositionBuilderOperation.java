/*
 * Turns a map of item keys to quantity strings into ShopItemView objects, each carrying its parsed
 * quantity as processing volume. A key shaped like storeId-barcode is looked up in that store's
 * virtual stock by tag. A purely numeric key is tried first as an item id and then as a barcode.
 * Any other key without a dash is looked up as a barcode. Only the first match of each lookup is
 * kept, unmatched keys are dropped, and output order follows the map's key iteration. Both compose
 * methods apply these rules, one with a caller's EntityManager and one through each operation's
 * operate().
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

public class CompositionBuilderOperation {

    /**
     * Keys are an item id, a barcode or storeId-barcode; values are decimal text read with
     * Double.parseDouble. The map passed in is kept as is and read on every compose call.
     */
    private Map<String, String> rawMatMap;

    public CompositionBuilderOperation(Map<String, String> rawMatMap) {
        this.rawMatMap = rawMatMap;
        
    }

    /**
     * Lookup failures propagate as thrown by the operations; a quantity that is not a number ends
     * the call with NumberFormatException.
     */
    public List<ShopItemView> compose(EntityManager em) throws Exception {
        List<ShopItemView> items = new ArrayList<ShopItemView>();
        System.out.println("Composing from: " + rawMatMap);

        // An empty map gives an empty list without any query.
        if (!rawMatMap.isEmpty()) {
            Set<String> itemscode = rawMatMap.keySet();
            for (String string : itemscode) {
                // Dash keys are settled entirely inside this block and never reach the numeric
                // parse below; for example "A1-12345" gives store "A1" and barcode "12345".
                if (string.contains("-")) {
                    String[] store_barcode = string.split("-");
                    // Keys that do not split into exactly two parts are skipped without error:
                    // "A1-12-3" gives three parts, and "A1-" gives one because split drops the
                    // trailing empty string.
                    if (store_barcode.length == 2) {
                        String storeId = store_barcode[0];
                        String bcode = store_barcode[1];
                        System.out.println("StoreID: " + storeId);
                        System.out.println("Barcode:" + bcode);
                        LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadbycode = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(bcode, storeId);
                        List<ShopItemView> ii = loadbycode.performBusiness(em);
                        System.out.println("Found Item: " + ii);
                        // The quantity is parsed only after the query has run, so a bad value
                        // fails after the lookup.
                        Double qty = Double.parseDouble(rawMatMap.get(string));
                        if (!ii.isEmpty()) {
                            // When several views match, only the first is used; the rest are
                            // ignored.
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                        continue;
                    }

                    continue;
                }

                Long iItemId = -1L;
                try {
                    // A digit string beyond the long range, such as a 20-digit code, throws here
                    // and goes straight to the barcode lookup in the catch.
                    iItemId = Long.parseLong(string);
                    
                    // A non-numeric quantity also throws NumberFormatException inside this try.
                    // The catch then treats the key as a barcode, parses the same quantity again,
                    // and the exception leaves compose.
                    Double qty = Double.parseDouble(rawMatMap.get(string));
                    ShopItemView iview = new LoadShopItemViewByItemIdOperation(iItemId).performBusiness(em);
                    if (iview != null) {
                        iview.setProcessingVolume(qty);
                        items.add(iview);
                    }
                    // A numeric key with no item of that id is retried as a barcode; for example
                    // "12345" with no such id is looked up as barcode "12345".
                    if (iview == null) {
                        final LocateShopItemViewByBarCodeOperation loadbycode = new LocateShopItemViewByBarCodeOperation(string);
                        List<ShopItemView> ii = loadbycode.performBusiness(em);

                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                    }
                    continue;
                } catch (NumberFormatException ex) {
                    // Keys reaching here contain no dash, so split returns the key alone and the
                    // one-element branch looks it up as a barcode.
                    String[] store_barcode = string.split("-");
                    if (store_barcode.length == 1) {
                        final LocateShopItemViewByBarCodeOperation loadbycode = new LocateShopItemViewByBarCodeOperation(string);
                        List<ShopItemView> ii = loadbycode.performBusiness(em);
                        Double qty = Double.parseDouble(rawMatMap.get(string));
                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                        continue;
                    }

                    if (store_barcode.length == 2) {
                        String storeId = store_barcode[0];
                        String bcode = store_barcode[1];
                        System.out.println("StoreID: " + storeId);
                        System.out.println("Barcode:" + bcode);
                        LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadbycode = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(bcode, storeId);
                        List<ShopItemView> ii = loadbycode.performBusiness(em);
                        Double qty = Double.parseDouble(rawMatMap.get(string));
                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                    }

                }

            }
        }
        // The list can be shorter than the map, because keys with no match or a bad shape add
        // nothing.
        return items;

    }
    
    
    /**
     * Same resolution rules as compose(EntityManager), but each lookup goes through operate()
     * instead of a caller-supplied EntityManager. The results have the types the other path
     * returns.
     */
    public List<ShopItemView> compose() {
        List<ShopItemView> items = new ArrayList<ShopItemView>();
        System.out.println("Composing from: " + rawMatMap);

        if (!rawMatMap.isEmpty()) {
            Set<String> itemscode = rawMatMap.keySet();
            for (String string : itemscode) {
                if (string.contains("-")) {
                    String[] store_barcode = string.split("-");
                    if (store_barcode.length == 2) {
                        String storeId = store_barcode[0];
                        String bcode = store_barcode[1];
                        System.out.println("StoreID: " + storeId);
                        System.out.println("Barcode:" + bcode);
                        LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadbycode = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(bcode, storeId);
                        // Each lookup in this method runs through the operation's own operate()
                        // instead of a shared EntityManager, so no EntityManager is passed in.
                        List<ShopItemView> ii = loadbycode.operate();
                        
                        // As in the other method, the quantity is parsed after the lookup, and a
                        // bad value throws out of compose.
                        Double qty = Double.parseDouble(rawMatMap.get(string));
                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                        continue;
                    }

                    continue;
                }

                Long iItemId = -1L;
                try {
                    iItemId = Long.parseLong(string);
                    
                    Double qty = Double.parseDouble(rawMatMap.get(string));
                    // Same order as the EntityManager path: first by id, then by barcode if no
                    // view came back.
                    ShopItemView iview = new LoadShopItemViewByItemIdOperation(iItemId).operate();
                    if (iview != null) {
                        iview.setProcessingVolume(qty);
                        items.add(iview);
                    }
                    if (iview == null) {
                        final LocateShopItemViewByBarCodeOperation loadbycode = new LocateShopItemViewByBarCodeOperation(string);
                        List<ShopItemView> ii = loadbycode.operate();

                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                    }
                    continue;
                } catch (NumberFormatException ex) {
                    // A key without a dash splits to itself alone, so the barcode branch below is
                    // the one taken.
                    String[] store_barcode = string.split("-");
                    if (store_barcode.length == 1) {
                        final LocateShopItemViewByBarCodeOperation loadbycode = new LocateShopItemViewByBarCodeOperation(string);
                        List<ShopItemView> ii = loadbycode.operate();
                        Double qty = Double.parseDouble(rawMatMap.get(string));
                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                        continue;
                    }

                    if (store_barcode.length == 2) {
                        String storeId = store_barcode[0];
                        String bcode = store_barcode[1];
                        
                        LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadbycode = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(bcode, storeId);
                        List<ShopItemView> ii = loadbycode.operate();
                        Double qty = Double.parseDouble(rawMatMap.get(string));
                        if (!ii.isEmpty()) {
                            ShopItemView diview = ii.get(0);
                            diview.setProcessingVolume(qty);
                            items.add(diview);
                        }
                    }

                }

            }
        }
        // Views are added in the same order and with the same quantities as in
        // compose(EntityManager).
        return items;

    }
}
