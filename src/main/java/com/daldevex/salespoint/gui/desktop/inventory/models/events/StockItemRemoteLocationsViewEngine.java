/*
 * Builds a table that shows each item's quantity in this store next to its quantity in each remote
 * store connection. The constructor lists shop connections through
 * ListShopConnectionForBranchExceptLocalOperation for the licence's DataExId.
 * initializeTableModelParams then starts one StockRemoteLocationStockLevelTrackPlug per
 * connection. Each plug writes a barcode-to-quantity map into the shared cacheMap and refreshes
 * the embedded table model. Columns 4 to 13 each belong to one position in stores and read that
 * store's map from cacheMap, so a cell shows "Checking..." until a map is found for its store.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote Locations view model
 *
 */
public class StockItemRemoteLocationsViewEngine extends BasicInventoryModelEngine {

    /**
     * Remote connections in column order: the store at index i is shown in table column 4 + i, so
     * the order returned by the listing operation fixes the column order.
     */
    private List<ShopConnection> stores;

    /**
     * Remote quantities keyed first by store id, then by barcode. The same map is handed to every
     * plug started in initializeTableModelParams, which write into it while the cell methods read
     * it, so it is wrapped as a synchronized map.
     */
    private Map<String, Map<String, Double>> cacheMap;

    public StockItemRemoteLocationsViewEngine() {
        stores = new ArrayList<ShopConnection>();
        // The licence's DataExId is the only input passed to the listing operation.
        String mine = UIContext.get().getLicense().getDataExId();
        ListShopConnectionOperation.ListShopConnectionForBranchExceptLocalOperation listCons = new ListShopConnectionOperation.ListShopConnectionForBranchExceptLocalOperation(mine);
        // Raw cast: the result of operate() is added as ShopConnection entries without a type
        // check.
        stores.addAll((Collection) listCons.operate());
        this.cacheMap = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params) {
        super.initializeTableModelParams(tModel, params);
        // One event per remote store, each given the store's virtual store id, which the plug uses
        // as its key when it puts the result into cacheMap.
        for (ShopConnection store : stores) {
            String pushId = store.getVirtualStoreId();
            System.out.println("#### Loading .... " + pushId);
            // When a plug has stored its map it calls fireTableDataChanged on the model passed
            // here, so the table redraws with the new values.
            UIContext.get().startEvent(new StockRemoteLocationStockLevelTrackPlug(pushId, cacheMap, this.getEmbeddedModel()));
        }
    }

    @Override
    public String getModelTitle() {
        return "Remote Location Stores Quantity View";
    }

    /**
     * Four fixed headers, then one per remote store's short name; e.g. with three stores the
     * column count is 7 and column 6 is headed by stores.get(2).
     */
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "This Store";
            default:
                // remote store columns start at index 4, matching getSpecialValueAt4 onwards
                if (columnIndex - 4 < stores.size()) {
                    return stores.get(columnIndex - 4).getShopShortName();
                }
                // Blank header for an index past the last store.
                return "";
        }
    }

    /**
     * No totals in this view: every summary cell is blank.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
                                     int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            default:
                return "";
        }
    }

    /**
     * Each entry is three comma-separated numbers. The description column gets the largest set,
     * column 3 its own, and the store columns from 4 on all share the default.
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 1:
                return "120,450,650";
            case 3:
                return "" + 70 + "," + 150 + "," + 240;
            case 4:
                return "" + 70 + "," + 100 + "," + 240;
            default:
                return "" + 70 + "," + 100 + "," + 240;
        }

    }

    /**
     * This store's quantity comes from the item's own volume, not from cacheMap.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return formatDouble(item.getVolume());
    }

    /**
     * Column 4 reads the first remote store (stores index 0). The result is "---" when there is no
     * such store, "Checking..." while cacheMap has no entry under that store's push id, "N/A" when
     * the store's map has no entry for this barcode, and otherwise the formatted quantity. The
     * methods for columns 5 to 13 repeat this for stores index 1 to 9.
     */
    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (!stores.isEmpty()) {
            ShopConnection sccc = stores.get(0);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            // The lookup key is the store's push id; a missing entry is shown as still pending
            // rather than as missing data.
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup as column 4, for stores index 1; "---" when there are fewer than two stores.
     */
    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 1) {
            ShopConnection sccc = stores.get(1);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 2; "---" when there are fewer than three stores.
     */
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 2) {
            ShopConnection sccc = stores.get(2);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 3.
     */
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 3) {
            ShopConnection sccc = stores.get(3);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 4.
     */
    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 4) {
            ShopConnection sccc = stores.get(4);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 5.
     */
    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 5) {
            ShopConnection sccc = stores.get(5);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 6.
     */
    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 6) {
            ShopConnection sccc = stores.get(6);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 7.
     */
    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 7) {
            ShopConnection sccc = stores.get(7);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 8.
     */
    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 8) {
            ShopConnection sccc = stores.get(8);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Same lookup for stores index 9, the last store position any column method reads.
     */
    @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (stores.size() > 9) {
            ShopConnection sccc = stores.get(9);
            System.out.println("Keys:..." + cacheMap.keySet() + ".. sccc.getStorePushId() " + sccc.getStorePushId());
            Map<String, Double> itemQtyCacheMap = cacheMap.get(sccc.getStorePushId());
            if (itemQtyCacheMap == null) {
                return "Checking...";
            } else {
                Double val = itemQtyCacheMap.get(item.getBarcode());
                if (val == null) {
                    return "N/A";
                } else {
                    return formatDouble(val);
                }
            }
        } else {
            return "---";
        }
    }

    /**
     * Four fixed columns plus one per remote store; e.g. 3 stores give 7 columns.
     */
    @Override
    public int getColumnCount() {
        return 4 + stores.size();
    }
}
