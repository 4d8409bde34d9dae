/*
 * Drives the quantity-editing inventory table, where each row records the quantity supplied and
 * adjusts the cost and shelf prices. setValueAt writes column 3 into the item's added volume and
 * columns 4 and 5 into its cost and unit price. The getSpecialValueAt methods read the same fields
 * back, showing cost and shelf price through the item's display helpers, with cost shown for the
 * user captured at construction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class InventoryQuantityEditingModelEngine extends BasicInventoryModelEngine {

    /**
     * Read once at construction from UIContext and passed to getCostForDisplay, so a later change
     * of user is not reflected.
     */
    private final UserKeys user;

    public InventoryQuantityEditingModelEngine() {
        super();

        user = UIContext.get().loadCurrentUser();
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.QTY_EDIT;
    }

    @Override
    public int getColumnCount() {
        // Six columns, indices 0 to 5.
        return 6;
    }

    @Override
    public boolean isCellEditable(final GenericInventoryTableModel table, final ShopItemView item, final int rowIndex, final int columnIndex) {
        // Only columns 3, 4 and 5 accept edits. There is no processed-row lock in this engine.
        if (columnIndex == 5 || columnIndex == 4 || columnIndex == 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public boolean supportQuantityUpdate() {
        return true;
    }

    @Override
    public String getColumnName(final GenericInventoryTableModel tModel, final List<ShopItemView> itemList, final int columnIndex) {
        // Headers for the three editable columns; every other index uses the base class name.
        switch (columnIndex) {
            case 3:
                return "Qty Supplied";
            case 4:
                return "Cost Price";
            case 5:
                return "Shelf Price";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public void setValueAt(final GenericInventoryTableModel table, final List<ShopItemView> itemList, final Object aValue, final int rowIndex, final int columnIndex) {
        // Base handling runs before the column-specific update below.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        final ShopItemView item = itemList.get(rowIndex);
        // Both start at zero and are set only inside their own branch.
        Long samount = 0L;
        Long damount = 0L;
        switch (columnIndex) {
            case 3:
                // A result of zero or less, including the 0.0 default, leaves the added volume
                // unchanged; this branch fires no refresh of its own.
                final Double i1 = table.parseVolume(aValue, 0.0);
                if (i1 > 0.0) {
                    item.setAddedVolume(i1);
                }
                break;

            case 4:
                // The entered cost is truncated to a long, so "12.99" becomes 12.
                samount = CommonMathsUtil.convertStringToDouble(aValue.toString()).longValue();
                item.setCostPrice(samount);
                table.fireTableCellUpdated(rowIndex, columnIndex);
                // After the cell itself, refreshes the rows from itemList.size() to one past it.
                table.fireTableRowsUpdated(itemList.size(), itemList.size() + 1);
                break;

            case 5:
                damount = CommonMathsUtil.convertStringToDouble(aValue.toString()).longValue();
                item.setUnitPrice(damount);
                table.fireTableCellUpdated(rowIndex, columnIndex);
                table.fireTableRowsUpdated(itemList.size(), itemList.size() + 1);
                break;
            default:
                break;
        }
    }

    @Override
    public Object getSpecialValueAt3(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        // Shows the added volume as raw Double text, so 3 displays as "3.0".
        return String.valueOf(item.getAddedVolume());
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        // The cost display depends on the user captured at construction.
        return item.getCostForDisplay(user);
    }

    @Override
    public Object getSpecialValueAt5(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

}
