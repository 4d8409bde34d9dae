/*
 * Drives the purchase-invoice inventory table. It tells a GenericInventoryTableModel how many
 * columns and rows to show, what each cell displays and which cells accept edits, and setValueAt
 * writes edited values back into the ShopItemView rows. A bulk cost entry first derives the unit
 * cost from the invoice quantity already on the row, then derives the sell price from markupRate,
 * so the quantity should be entered before the bulk cost. The table holds one row per item plus a
 * trailing summary row that getTableSummaryRow fills. Rows whose purchase reference is processed
 * are read-only and carry a tick icon in column 1.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InventoryPurchaseInvoiceModelEngine extends BasicInventoryModelEngine {

    /**
     * Markup that setValueAt applies when column 5 changes; replacing it through setMarkupRate
     * affects only later edits, not prices already computed on the rows.
     */
    private Float markupRate;
    /**
     * Current user, loaded once at construction from UIContext and passed to
     * getBulkCostForDisplay; a later change of user is not seen by this engine.
     */
    private final UserKeys user;

    public InventoryPurchaseInvoiceModelEngine(final Float markupRate) {
        super();
        this.markupRate = markupRate;
        System.out.println("markupRate: " + markupRate);

        user = UIContext.get().loadCurrentUser();
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.PURCHASE_INVOICE;
    }

    public Float getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(final Float markupRate) {
        this.markupRate = markupRate;
    }

    @Override
    public int getColumnCount() {
        // Nine columns, indices 0 to 8; headers for 2 to 8 come from getColumnName here and the
        // rest from the base class.
        return 9;
    }

    @Override
    public int getTableRowCount(final List<ShopItemView> itemList) {
        // One extra row after the items holds the summary; for example, 4 items give 5 rows, and
        // the summary is at index 4.
        return itemList.size() + 1;
    }

    @Override
    public void initializeTableModelParams(final GenericInventoryTableModel tModel, final Map<String, Object> params) {
        // The footer names the user from the base class's getActiveUser, not the user field
        // captured at construction, and params is not read.
        final UserKeys uk = getActiveUser();
        tModel.putFooterParameters("Officer", uk.getFullname());
    }

    @Override
    public String getColumnDimensions(final GenericInventoryTableModel tModel, final int columnIndex, final boolean printingState) {
        // Each case returns three comma-separated numbers, and printingState is never consulted,
        // so print and screen get the same values; column 1 gets the largest ones.
        switch (columnIndex) {
            case 1:
                return "120,250,650";
            case 3:
                return "70,120,140";
            case 4:
                return "70,120,140";
            case 6:
                return "70,120,140";
            case 7:
                return "100,120," + 220;
            default:
                return "70,120,140";
        }

    }

    @Override
    public String getColumnImageUrl(final ShopItemView item, final int row, final int column, final boolean lastRow) {
        switch (column) {
            case 1:
                // Uses the same processed test as isCellEditable, so the tick appears on exactly
                // the rows that are locked.
                if (item.getPurchaseReference() != null && item.getPurchaseReference().getProcessed()) {
                    return "ok16.png";
                } else {
                    return "";
                }
            case 2:
                // A quantity below one, for example 0 or 0.5, shows the notification icon as a
                // prompt to enter the invoiced quantity.
                if (item.getInvoiceVolume() < 1) {
                    return "notification16.png";
                } else {
                    return "";
                }
            default:
                return "";
        }
    }

    @Override
    public void setInvoiceEqualsRemain(final List<ShopItemView> itemList) {
        // Copies each item's volume into its invoice volume; cost, bulk cost and sell prices are
        // left as they are.
        for (final ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }
    }

    @Override
    public void setValueAt(final GenericInventoryTableModel table, final List<ShopItemView> itemList, final Object aValue, final int rowIndex, final int columnIndex) {
        // Base handling runs first, then the update for this column on the row at rowIndex.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        final ShopItemView sItem = itemList.get(rowIndex);
        System.out.println("new Value: " + aValue);

        if (columnIndex == 3) {
            // A result of zero or less, including the 0.0 default, leaves the invoice volume as it
            // was.
            final Double i1 = table.parseVolume(aValue, 0.0);
            if (i1 > 0.0) {
                sItem.setInvoiceVolume(i1);

            }
        }
        if (columnIndex == 4) {
            // Concatenation turns the value into text, so a null value is stored as the string
            // "null".
            final String itemForm = "" + aValue;
            sItem.setBatchCode(itemForm);
        }

        if (columnIndex == 5) {
            // The entered bulk total is truncated to a long, so "1250.75" becomes 1250.
            final Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            sItem.setBulkCostPrice(amount.longValue());
            // Unit cost comes from the bulk cost and the invoice volume held at this moment; a
            // later quantity edit does not recompute it, so the bulk cost must be re-entered after
            // a quantity change.
            final Long unitprice = CommonMathsUtil.divideAsLong(sItem.getBulkCostPrice(), sItem.getInvoiceVolume());
            System.out.println("Cost: " + unitprice + ", markupRate: " + this.markupRate);

            sItem.setCostPrice(unitprice);

            // The sell price follows from the new unit cost and the current markupRate, replacing
            // any unit sale price typed into column 7 earlier.
            final Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitprice, this.markupRate);
            sItem.setUnitPrice(sellPrice);
            System.out.println("Sell: "+ sellPrice);
        }
        if (columnIndex == 7) {
            // A manually entered unit sale price, truncated to a long; the next bulk cost edit
            // overwrites it.
            final Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            sItem.setUnitPrice(amount.longValue());
        }

        if (columnIndex == 8) {
            // Parsed with parseDate3, the counterpart of the formatDate3 call that displays column
            // 8.
            final Date nExpireDate = CommonDateUtils.parseDate3(aValue.toString());
            sItem.setExpireDate(nExpireDate);
        }

        // Refreshes the edited cell, then row itemList.size(), the summary row, whose totals
        // depend on the edit.
        table.fireTableCellUpdated(rowIndex, columnIndex);
        table.fireTableRowsUpdated(itemList.size(), itemList.size());

    }

    @Override
    public List<String> getEditorComboModel(final GenericInventoryTableModel gitm, final int i, final int i1) {
        // Ignores its arguments and returns the currency code of each Money value, in the order
        // Money.values() gives, as a new list.
        final Money[] m = Money.values();
        final List<String> moneycodes = new ArrayList<String>();

        for (final Money money : m) {
            moneycodes.add(money.getCcCode());
        }
        return new ArrayList<String>(moneycodes);
    }

    @Override
    public List<String> getEditorComboModel(final GenericInventoryTableModel tModel, final Class clazz) {
        final Money[] m = Money.values();
        final List<String> moneycodes = new ArrayList<String>();

        for (final Money money : m) {
            moneycodes.add(money.getCcCode());
        }
        return new ArrayList<String>(moneycodes);
    }

    @Override
    public Class<?> getColumnClass(final GenericInventoryTableModel tModel, final List<ShopItemView> itemList, final int columnIndex) {
        // Only the quantity column is typed as Double; every other column, bulk cost included,
        // arrives as text and is parsed in setValueAt.
        switch (columnIndex) {

            case 3:
                return Double.class;

            case 5:
                return String.class;

            default:
                return String.class;
        }
    }

    @Override
    public String getTableTitleSummary(final GenericInventoryTableModel table) {
        final List<ShopItemView> itemList = table.getCurrentItemList();
        // The item count is the size of the table's current list, and the total volume comes from
        // the table's invoice-volume total.
        return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs),  <b>Total Volume:</b> " + table.calculateTotalInvoiceVolumeForView();
    }

    @Override
    public String getColumnName(final GenericInventoryTableModel tModel, final List<ShopItemView> itemList, final int columnIndex) {
        switch (columnIndex) {
            case 2:
                return "SKU";

            case 3:
                return "Qty. (in ret. units)";

            case 4:
                return "Batch No.";

            case 5:
                return "Bulk Cost";

            case 6:
                return "Unit Cost";


            case 7:
                return "Unit Sale";

            case 8:
                return "Expire Date";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getTableSummaryRow(final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {

        // The summary row fills only the column 1 label, column 3 with the computed invoice volume
        // and column 5 with the formatted total bulk cost; every other column is blank.
        switch (columnIndex) {
            case 0:
                return "";

            case 1:
                return "Summary";

            case 2:
                return "";

            case 3:
                return table.calculateComputedInvoiceVolumeForView();
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalBulkCostPrice());

            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt1(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt2(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        // Shows the raw Double text, so an invoice volume of 5 displays as "5.0".
        return String.valueOf(item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return item.getBatchCode();
    }

    @Override
    public Object getSpecialValueAt5(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        // The bulk cost display depends on the user captured at construction.
        return item.getBulkCostForDisplay(user);
    }

    @Override
    public Object getSpecialValueAt6(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt7(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
    }

    @Override
    public Object getSpecialValueAt8(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getExpireDate());
    }

    @Override
    public boolean supportInvoiceUpdate() {
        return true;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public boolean isCellEditable(final GenericInventoryTableModel table, final ShopItemView item, final int rowIndex, final int columnIndex) {
        // A processed purchase reference locks every column of the row, whatever the index.
        if (item.getPurchaseReference() != null && item.getPurchaseReference().getProcessed()) {
            return false;
        }
        // Columns 3 to 8 accept edits; the description and SKU columns stay fixed.
        if ((columnIndex == 4) || (columnIndex == 3) || (columnIndex == 5) || (columnIndex == 6) || (columnIndex == 7) || (columnIndex == 8)) {
            return true;
        } else {
            return false;
        }
    }

}
