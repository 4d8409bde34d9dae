/*
 * Drives the purchase-order inventory table. It supplies a GenericInventoryTableModel with column
 * layout, headers, cell values and edit rules, and setValueAt writes edits back into the
 * ShopItemView rows. Column 5 takes a unit price, from which the row's bulk total (unit price
 * times order quantity) and the markup-based sell price are derived. A quantity edit in column 3
 * recomputes the bulk total from the stored cost price, so quantity and price can be entered in
 * either order. A trailing summary row after the items shows the order quantity and bulk total,
 * and rows with a processed purchase reference are read-only and ticked.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InventoryPurchaseOrderModelEngine extends BasicInventoryModelEngine {

    /**
     * Markup used only when column 5 is edited; setMarkupRate changes sell prices computed
     * afterwards, not those already on the rows.
     */
    private Float markupRate;

    public InventoryPurchaseOrderModelEngine(final Float markupRate) {
        super();
        this.markupRate = markupRate;
        System.out.println("markupRate: " + markupRate);
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.PURCHASE_ORDER;
    }

    public Float getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(final Float markupRate) {
        this.markupRate = markupRate;
    }

    @Override
    public int getColumnCount() {
        // Seven columns, indices 0 to 6.
        return 7;
    }

    @Override
    public int getTableRowCount(final List<ShopItemView> itemList) {
        // The items plus one summary row at index itemList.size().
        return itemList.size() + 1;
    }

    @Override
    public void initializeTableModelParams(final GenericInventoryTableModel tModel, final Map<String, Object> params) {
        // The footer names the active user from the base class; params is unused.
        final UserKeys uk = getActiveUser();
        tModel.putFooterParameters("Officer", uk.getFullname());
    }

    @Override
    public String getColumnDimensions(final GenericInventoryTableModel tModel, final int columnIndex, final boolean printingState) {
        // Only columns 1, 3, 4, 6 and 7 get their own values; any other index falls through to the
        // base class.
        switch (columnIndex) {
            case 1:
                return "120,350,650";
            case 3:
                return "70,120,140";
            case 4:
                return "70,120,140";
            case 6:
                return "70,150," + 200;
            case 7:
                return "100,120," + 220;
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }
    }

    @Override
    public String getColumnImageUrl(final ShopItemView item, final int row, final int column, final boolean lastRow) {
        switch (column) {
            case 1:
                // A tick for processed rows, matching the lock in isCellEditable.
                if (item.getPurchaseReference() != null && item.getPurchaseReference().getProcessed()) {
                    return "ok16.png";
                } else {
                    return "";
                }
            case 2:
                // A notification icon when the order quantity is below one, for example 0.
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
        // Overwrites every item's invoice volume with its current volume. The bulk totals are
        // recomputed from the cost price already on each row.
        for (final ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
            // Rows with no cost price yet keep their existing bulk cost, since there is nothing to
            // multiply.
            if (view.getCostPrice() != null) {
                view.setBulkCostPrice(CommonMathsUtil.multiply(view.getCostPrice(), view.getInvoiceVolume()));
            }
        }
    }

    @Override
    public void setValueAt(final GenericInventoryTableModel table, final List<ShopItemView> itemList, final Object aValue, final int rowIndex, final int columnIndex) {
        // Base handling runs first, then the branch for columnIndex on the row at rowIndex.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        final ShopItemView sItem = itemList.get(rowIndex);
        System.out.println("new Value: " + aValue);

        if (columnIndex == 3) {
            // Values that parse to zero or less, or fall back to the 0.0 default, leave both the
            // quantity and the bulk total untouched.
            final Double i1 = table.parseVolume(aValue, 0.0);

            if (i1 > 0.0) {
                sItem.setInvoiceVolume(i1);
                final Long amount = sItem.getCostPrice();
                // The bulk total is recomputed from the stored cost price and the new quantity;
                // for example, cost 250 and quantity 4 go to multiply(250, 4.0).
                final Long bulkprice = CommonMathsUtil.multiply(amount, sItem.getInvoiceVolume());
                sItem.setBulkCostPrice(bulkprice);

            }
        }

        if (columnIndex == 5) {
            // The entered unit price is truncated to a long, so "249.90" becomes 249.
            final Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            // Uses the quantity already on the row; a later quantity edit brings the bulk total
            // back in step through the column 3 branch.
            final Long bulkprice = CommonMathsUtil.multiply(amount.longValue(), sItem.getInvoiceVolume());
            sItem.setBulkCostPrice(bulkprice);
            System.out.println("bulkprice: " + bulkprice + ", markupRate: " + this.markupRate);

            // The unit price becomes the cost price that the column 3 edits and
            // setInvoiceEqualsRemain multiply by quantity.
            sItem.setCostPrice(amount.longValue());

            // The sell price comes from the entered price and the current markupRate, overwriting
            // any value typed into column 7 earlier.
            final Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(amount.longValue(), this.markupRate);
            sItem.setUnitPrice(sellPrice);
            System.out.println("Sell: " + sellPrice);
        }

        if (columnIndex == 7) {
            final Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            // A manual sell price, truncated to a long; the next column 5 edit overwrites it.
            sItem.setUnitPrice(amount.longValue());
        }

        if (columnIndex == 9) {
            // Stores the value's text, so null becomes "null".
            final String itemForm = "" + aValue;
            sItem.setBatchCode(itemForm);
        }

        if (columnIndex == 8) {
            // Parsed with parseDate3, paired with the formatDate3 call used for display.
            final Date nExpireDate = CommonDateUtils.parseDate3(aValue.toString());
            sItem.setExpireDate(nExpireDate);
        }

        // Refreshes the edited cell and the summary row at itemList.size(), whose totals move with
        // quantity and price.
        table.fireTableCellUpdated(rowIndex, columnIndex);
        table.fireTableRowsUpdated(itemList.size(), itemList.size());

    }

    @Override
    public List<String> getEditorComboModel(final GenericInventoryTableModel tModel, final Class clazz) {
        // Ignores its arguments and returns the currency code of each Money value, in
        // Money.values() order, as a new list.
        final Money[] m = Money.values();
        final List<String> moneycodes = new ArrayList<String>();

        for (final Money money : m) {
            moneycodes.add(money.getCcCode());
        }
        return new ArrayList<String>(moneycodes);
    }

    @Override
    public Class<?> getColumnClass(final GenericInventoryTableModel tModel, final List<ShopItemView> itemList, final int columnIndex) {
        // Quantity is typed as Double; everything else is String and parsed in setValueAt.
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
        // The count of the current list, plus the table's total invoice volume.
        return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs),  <b>Total Volume:</b> " + table.calculateTotalInvoiceVolumeForView();
    }

    @Override
    public String getColumnName(final GenericInventoryTableModel tModel, final List<ShopItemView> itemList, final int columnIndex) {
        switch (columnIndex) {
            case 2:
                return "SKU";
            case 3:
                return "Order Qty";
            case 4:
                return "Measure";
            case 5:
                return "Unit price";
            case 6:
                return "Total price";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getTableSummaryRow(final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {

        // The summary row fills the column 1 label, column 3 with the computed order quantity and
        // column 6 with the formatted bulk total, which sits under the "Total price" header.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary";
            case 2:
                return "";
            case 3:
                return table.calculateComputedInvoiceVolumeForView();
            case 6:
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
        // Quantity goes through the base class's formatDouble rather than raw Double text.
        return formatDouble(item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return item.getUnitOfMeasure();
    }

    @Override
    public Object getSpecialValueAt5(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        // Column 5 shows the cost price, which holds the unit price entered in that column.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt6(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        // The row's bulk total; the summary row shows the sum of these in column 6.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getBulkCostPrice());
    }

    @Override
    public Object getSpecialValueAt7(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt8(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
    }

    @Override
    public Object getSpecialValueAt9(final ShopItemView item, final GenericInventoryTableModel table, final List<ShopItemView> itemList, final int rowIndex, final int columnIndex, final boolean dirty, final int currentPagingIndexStart) {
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
        // A processed purchase reference locks the whole row.
        if (item.getPurchaseReference() != null && item.getPurchaseReference().getProcessed()) {
            return false;
        }
        // Columns 3 to 8 accept edits; the others do not.
        if ((columnIndex == 4) || (columnIndex == 3) || (columnIndex == 5) || (columnIndex == 6) || (columnIndex == 7) || (columnIndex == 8)) {
            return true;
        } else {
            return false;
        }
    }

}
