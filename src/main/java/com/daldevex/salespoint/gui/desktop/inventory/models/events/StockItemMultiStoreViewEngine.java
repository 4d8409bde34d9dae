/*
 * Builds an inventory table that shows, for each listed item, its quantity in up to ten stores
 * side by side. The constructor fetches the store list once. Column n from 3 to 12 maps to store
 * n-3: getColumnName gives its header and getSpecialValueAtN gives its cells. Each cell first
 * checks a per-store cache keyed by the item's barcode, and only on a miss queries that store's
 * virtual store, caching the answer so later repaints reuse it. Nothing shown clears the cache, so
 * a quantity stays as first read for the life of this engine.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column engine for the generic inventory table model; formatDouble, used by every store cell,
 * comes from BasicInventoryModelEngine.
 */
public class StockItemMultiStoreViewEngine extends BasicInventoryModelEngine {

    /**
     * Stores in the order the list operation returned them. That order alone decides which column
     * shows which store, and the list is filled once in the constructor and never changed
     * afterwards.
     */
    private List<ShopConnection> stores = new ArrayList<ShopConnection>();

    /**
     * Two-level cache: virtual store id maps to a map of barcode to quantity. An inner map is
     * created on first use for a store. Stores reporting the same virtual store id read and write
     * the same inner map.
     */
    private Map<String, Map<String, Double>> cacheMap;

    public StockItemMultiStoreViewEngine() {
        /**
         * Get list of existing stores
         */
        ListShopConnectionOperation listOperation = new ListShopConnectionOperation();
        // The operation result is taken through a raw Collection cast, so its elements are only
        // treated as ShopConnection when a column later reads them.
        stores.addAll((Collection) listOperation.operate());

        // Must exist before any cell is drawn, since every getSpecialValueAtN reads it without a
        // null check.
        cacheMap = new HashMap<String, Map<String, Double>>();
    }

    @Override
    public String getModelTitle() {
        return "Multi Store Quantity View";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Columns 0 to 2 are fixed item columns. Every higher index is a store column whose store
        // is found by subtracting 3.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            default:
                // With 4 stores, columns 3 to 6 get their short names (stores 0 to 3), while
                // columns 7 to 12 fail this test and fall through to the empty header.
                if (columnIndex - 3 < stores.size()) {
                    return stores.get(columnIndex - 3).getShopShortName();
                }
        }
        // Reached only by store columns that have no store behind them, so surplus columns show a
        // blank header rather than throwing from stores.get.
        return "";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        // This view has no summary row; every cell of it is blank.
        return "";
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean stockviewer) {
        // The description column (1) gets its own width triple. Every other column, including the
        // explicit cases 3 and 4, returns the same triple as the default.
        switch (columnIndex) {
            case 1:
                return "120,450,650";
            case 3:
                return "70,150,240";
            case 4:
                return "70,150,240";
            default:
                return "70,150,240";
        }
    }

    /**
     * Cell for column 3, i.e. stores index 0. It returns the item's formatted quantity in that
     * store, or "---" when there is no such store or the lookup is ambiguous.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 0) {
            ShopConnection store = stores.get(0);
            // Lazily creates this store's inner map, so stores that are never drawn never get a
            // cache entry.
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            // A cached value, including a cached 0.0, skips the store query entirely. Scrolling
            // back over a row costs only two map lookups.
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                // Looks the barcode up in this store's virtual store. This is the only place the
                // cell does any work beyond map reads.
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                // No match is recorded as 0.0 and cached. An item absent from the store shows a
                // formatted zero and is not queried again.
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        // Reached when fewer than 1 store exists, or when the query returned two or more items. In
        // the second case nothing is cached, so every repaint of that cell repeats the query and
        // shows "---" again.
        return "---";
    }

    /**
     * Same lookup as column 3, but for stores index 1. With a single configured store, the size
     * test fails and the whole column shows "---".
     */
    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 1) {
            ShopConnection store = stores.get(1);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                // Unchecked raw cast of the operation result; elements are read as ShopItemView
                // only through get(0).getVolume().
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        // For example, two matches for a barcode in stores index 1 leave this cell at "---" and
        // its cache entry still empty.
        return "---";
    }

    /**
     * Column 5 reads stores index 2 and needs at least 3 stores; the cache it fills is keyed by
     * that store's virtual store id.
     */
    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 2) {
            ShopConnection store = stores.get(2);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 6, stores index 3. It needs stores.size() of at least 4.
     */
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 3) {
            ShopConnection store = stores.get(3);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 7, stores index 4. It needs at least 5 stores; otherwise "---" is shown without any
     * query.
     */
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 4) {
            ShopConnection store = stores.get(4);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 8, stores index 5. It needs at least 6 stores.
     */
    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 5) {
            ShopConnection store = stores.get(5);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 9, stores index 6. It needs at least 7 stores.
     */
    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 6) {
            ShopConnection store = stores.get(6);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 10, stores index 7. It needs at least 8 stores.
     */
    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 7) {
            ShopConnection store = stores.get(7);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 11, stores index 8. It needs at least 9 stores.
     */
    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 8) {
            ShopConnection store = stores.get(8);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    /**
     * Column 12, stores index 9, is the last store column. An eleventh or later store in the list
     * has no column and is never queried.
     */
    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean pagingModeOn, int currentPagingIndexStart) {
        if (stores.size() > 9) {
            ShopConnection store = stores.get(9);
            Map<String, Double> itemQtyCacheMap = cacheMap.get(store.getVirtualStoreId());
            if (itemQtyCacheMap == null) {
                itemQtyCacheMap = new HashMap<String, Double>();
                cacheMap.put(store.getVirtualStoreId(), itemQtyCacheMap);
            }
            Double val = itemQtyCacheMap.get(item.getBarcode());
            if (val != null) {
                return formatDouble(val);
            } else {
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadOperation = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), store.getVirtualStoreId());
                List<ShopItemView> foundItems = (List) loadOperation.operate();
                if (foundItems.isEmpty()) {
                    val = 0.0;
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                } else if (foundItems.size() == 1) {
                    val = foundItems.get(0).getVolume();
                    itemQtyCacheMap.put(item.getBarcode(), val);
                    return formatDouble(val);
                }
            }
        }
        return "---";
    }

    @Override
    public int getColumnCount() {
        // 3 fixed item columns plus 10 store columns (indices 3 to 12), matching
        // getSpecialValueAt3 to getSpecialValueAt12. The count does not grow with stores.size():
        // with fewer stores the extra columns stay with blank headers and "---" cells.
        return 13;
    }
}
