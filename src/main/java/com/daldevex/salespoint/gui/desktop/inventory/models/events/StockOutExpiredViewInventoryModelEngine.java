/*
 * Drives an editable stock-out table where the user enters, per item, a quantity to take out and
 * may change its expiry date. The entered quantity is kept on each ShopItemView as its invoice
 * volume. Column 3's balance and the summary total are worked out from that value. A changed
 * expiry date is set on the view and also written to the loaded ShopItem through a property update
 * on expireDate. setInvoiceEqualsRemain fills every row's out quantity with its full volume.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class StockOutExpiredViewInventoryModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    /**
     * Column 4 takes the out quantity and column 5 a new expiry date; edits to any other column
     * are ignored.
     */
    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        ShopItemView item = itemList.get(rowIndex);
        switch (columnIndex) {
            case 4: {
                Double volume = table.parseVolume(aValue, -1d);
                // Only a quantity of zero or above is kept. A negative value, or the -1 default
                // from parseVolume leaves the previous quantity in place.
                if (volume >= 0) {
                    item.setInvoiceVolume(volume);
                }
                break;
            }
            case 5: {
                //date edit

                Date nExpireDate = CommonDateUtils.parseDate3(aValue.toString());
                item.setExpireDate(nExpireDate);
                ShopItem shopItem = item.loadItemObject();
                shopItem.setExpireDate(nExpireDate);
                Integer updated = (Integer) new DefaultPropertyUpdateOperation(shopItem, shopItem.getId(), "expireDate", nExpireDate).operate();
            }
        }
    }

    /**
     * Editable cells match the two columns handled in setValueAt.
     */
    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        if (columnIndex == 4 || columnIndex == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each entry is three comma-separated numbers; columns without a case take the base engine's
     * values.
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 1:
                return "" + 100 + "," + 250 + "," + 770;
            case 3:
                return "" + 100 + "," + 150 + "," + 270;
            case 4:
                return "" + 100 + "," + 120 + "," + 270;
            case 5:
                return "" + 100 + "," + 120 + "," + 270;
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }

    }

    /**
     * Column 4 reports Double so the table treats it as a number, while the expiry date is plain
     * text that setValueAt parses.
     */
    @Override
    public Class<?> getColumnClass(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 4:
                return Double.class;
            case 5:
                return String.class;
            default:
                return String.class;
        }
    }

    /**
     * Column 4's header differs only by a trailing space depending on whether getConnection()
     * returns a value.
     */
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 3:
                return "Qty Balance After";
            case 4:
                if (getConnection() != null) {
                    return "Qty Out >> ";
                } else {
                    return "Qty Out >>";
                }
            case 5:
                return "Expire Date";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    /**
     * Column 1 shows the row count, e.g. "Summary/12 items", and column 4 the total out quantity
     * computed by the table model.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "" + table.calculateComputedInvoiceVolumeForView();
            default:
                return "";
        }
    }

    /**
     * Sets each row's out quantity to its whole volume, so column 3 drops to 0 for every row.
     */
    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
        for (ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }
    }

    /**
     * Balance after the stock-out: e.g. volume 10 and out quantity 3 give 7.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolume() - item.getInvoiceVolume();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolume();
    }

    /**
     * The expiry date is shown through formatDate3.
     */
    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getExpireDate());
    }
}
