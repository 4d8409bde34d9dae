/*
 * Supplies the rows of a sales officer's inventory table, with one model per session id held in a
 * static map. Rows come from running a list operation, either one passed in or one built from a
 * category and an optional store, and the result replaces the data list. A deduction lowers an
 * item's volume in place and records the item by its id. findItem, findItemOnly and syncWithSales
 * check those records first, so callers get the adjusted instance. Five text columns show
 * description, category name, price, volume and expiry date.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesOfficerInventoryNavigatorTableModel extends AbstractDataManagementTableModel<ShopItemView> implements ISalesInventoryNavigatorModel {
    /**
     * Items that have had a deduction, keyed by item id. A later deduction for the same id
     * replaces the stored instance, and nothing in this class removes entries.
     */
    private Map<Long, ShopItemView> itemsBeingSold = new HashMap<>();
    private Map<ShopItemView, Double> heldStoreVolume = new HashMap<>();
    /**
     * Maps each session id to the model created for it. The map is static, so every model built by
     * getInstance stays reachable through it.
     */
    private static final Map<String, SalesOfficerInventoryNavigatorTableModel> INVENTORY_MAP = new HashMap<>();

    private SalesOfficerInventoryNavigatorTableModel(AbstractReadListOperation<ShopItemView> topItems) {
        super(topItems);
    }

    /**
     * Returns null for a null session id. topItems is used only on the first call for a session.
     * Later calls return the cached model and ignore the argument, so two calls with "s1" give the
     * same instance.
     */
    public static SalesOfficerInventoryNavigatorTableModel getInstance(String sessionId, AbstractReadListOperation<ShopItemView> topItems) {
        if (sessionId == null) {
            return null;
        }
        if (INVENTORY_MAP.containsKey(sessionId)) {
            SalesOfficerInventoryNavigatorTableModel nSessionModel = null;
            nSessionModel = INVENTORY_MAP.get(sessionId);
            if (nSessionModel != null) {
                return nSessionModel;
            }
            return null;
        }
        SalesOfficerInventoryNavigatorTableModel nSessionModel = new SalesOfficerInventoryNavigatorTableModel(topItems);
        INVENTORY_MAP.put(sessionId, nSessionModel);
        return nSessionModel;
    }

    /**
     * Runs the operation synchronously and replaces the rows with its result. ops must be non-null
     * because its class name is read for the log before it runs.
     */
    public void setOps(AbstractReadListOperation<ShopItemView> ops) {
        Global.log(this, "Settings " + ops.getClass().getName());
        List<ShopItemView> nitems = ops.operate();
        setDataList(nitems);
    }

    @Override
    public void setCategory(String category, StoreCell storec) {
        // storec must be non-null. Rows are limited to items of the category in the store's
        // virtual id.
        List<ShopItemView> nitems = new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitlesFromStore(category, storec.getStoreVirtualId()).operate();
        setDataList(nitems);
    }

    @Override
    public void setCategory(String category) {
        List<ShopItemView> nitems = new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitles(category).operate();
        setDataList(nitems);
    }

    /**
     * A null list leaves the current rows in place rather than clearing them.
     */
    public void setOpsList(List<ShopItemView> resultsList) {
        if (resultsList != null) {
            super.setDataList(resultsList);
        } else {
            return;
        }
    }

    /**
     * Matches by item id, not by object identity. It returns the recorded instance with its
     * deducted volume if there is one, and otherwise returns the argument itself.
     */
    @Override
    public ShopItemView findItem(ShopItemView tag) {
        if (itemsBeingSold.containsKey(tag.getItemId())) {
            return itemsBeingSold.get(tag.getItemId());
        }
        return tag;
    }

    @Override
    public ShopItemView findItemOnly(ShopItemView tag) {
        if (itemsBeingSold.containsKey(tag.getItemId())) {
            return itemsBeingSold.get(tag.getItemId());
        }
        return tag;
    }

    /**
     * Returns true only when the id has a recorded deduction.
     */
    public boolean findItemIndex(Long itemId) {
        ShopItemView view = itemsBeingSold.get(itemId);
        if (view == null) {
            return false;
        }
        return true;
    }

    /**
     * Unlike findItem, an item with no recorded deduction is returned through refreshRecords()
     * instead of as given.
     */
    public ShopItemView syncWithSales(ShopItemView selected) {
        if (itemsBeingSold.containsKey(selected.getItemId())) {
            return itemsBeingSold.get(selected.getItemId());
        }
        return selected.refreshRecords();
    }

    @Override
    public void resetItemDisplay(ShopItemView selected) {
        selected.refreshRecords();
    }

    public int getItemSize() {
        return getActualRowCount();
    }

    /**
     * Gives null both when the list is missing and when it is empty.
     */
    public ShopItemView getFirstItem() {
        if (getDataList() == null) {
            return null;
        } else if (getDataList().isEmpty()) {
            return null;
        }
        return getDataList().get(0);
    }

    @Override
    public void deductQuantity(ShopItemView view, int rowIndex, int columnIndex) {
        deductQuantity(view, 1D, rowIndex, columnIndex);
    }

    /**
     * The volume is changed on the instance itself: 5.0 with quantity 2.0 becomes 3.0. Nothing
     * stops it going below zero, so 1.0 minus 2.0 gives -1.0. Only the given cell is then reported
     * as updated.
     */
    @Override
    public void deductQuantity(ShopItemView view, Double quantity, int rowIndex, int columnIndex) {
        view.setVolume(view.getVolume() - quantity);
        addToBeingSold(view, quantity);
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    private void addToBeingSold(ShopItemView view, Double quantity) {
        itemsBeingSold.put(view.getItemId(), view);
    }

    /**
     * Adds exactly 1 to the volume and leaves itemsBeingSold unchanged.
     */
    @Override
    public void addQuantity(ShopItemView view, int rowIndex, int columnIndex) {
        view.setVolume(view.getVolume() + 1);
        fireTableRowsInserted(rowIndex, rowIndex);
    }

    @Override
    public void addQuantity(ShopItemView view, Double amount, int rowIndex, int columnIndex) {
        view.setVolume(view.getVolume() + amount);
        fireTableRowsInserted(rowIndex, rowIndex);
    }

    @Override
    public void recheckQuantity(ShopItemView view, Double amount, int rowIndex, int columnIndex) {
        fireTableRowsInserted(rowIndex, rowIndex);
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading is the barcode of the item that loadValueAt returns for the cell.
        ShopItemView view = loadValueAt(rowIndex, columnIndex);
        return view.getBarcode();
    }

    /**
     * Column indexes follow getColumnName. Price and volume are formatted to text, so columns 0-4
     * fit the String column class. Any other index returns the ShopItemView itself.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemView view = get(rowIndex);
        switch (columnIndex) {
            case 0 -> {
                return view.getItemDescription();
            }
            case 1 -> {
                return view.getHumanName();
            }
            case 2 -> {
                return CommonMathsUtil.formatToOrdinaryViewable(view.getUnitPrice());
            }
            case 3 -> {
                return formatDouble(view.getVolume());
            }
            case 4 -> {
                return CommonDateUtils.formatDate4x(view.getExpireDate());
            }
            default -> {
                return view;
            }
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

	/**
	 * Each value is a comma-separated triple. Column 0 gets larger numbers, and every other column
	 * shares the same triple.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
			case 0 -> {
				return "100,250,350";
			}
			case 4 -> {
				return "100,150,250";
			}
			case 1 -> {
				return "100,150,250";
			}
			case 3 -> {
				return "100,150,250";
			}
			case 2 -> {
				return "100,150,250";
			}
			default -> {
				return "100,150,250";
			}
		}
	}

	@Override
    public String getColumnName(int column) {
        switch (column) {
            case 0 -> {
                return "Description";
            }
            case 1 -> {
                return "Category";
            }
            case 2 -> {
                return "Price";
            }
            case 3 -> {
                return "Available";
            }
            case 4 -> {
                return "Expire Date";
            }
            default -> {
                return "";
            }
        }
    }
}
