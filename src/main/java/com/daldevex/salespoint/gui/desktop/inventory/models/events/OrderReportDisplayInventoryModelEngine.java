/*
 * Drives an editable invoice table with seven columns, one row per item plus a footer row whose
 * cells come from getTableSummaryRow. Labels and sizes come from the switch-based overrides, and
 * item values come from the numbered getSpecialValueAt overrides. Edits arrive through setValueAt,
 * which first passes the edit to the base engine. It then writes the typed value onto the
 * ShopItemView, and for the title column also onto the stored shop item, before refreshing both
 * the edited cell and the footer. Each view holds an invoice volume apart from its stock volume;
 * setInvoiceEqualsRemain seeds it and the title summary totals it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class OrderReportDisplayInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it false.
     */
    private final boolean showBarcodeAtInvoice;

    public OrderReportDisplayInventoryModelEngine(boolean showBarcodeAtInvoice) {
        this.showBarcodeAtInvoice = showBarcodeAtInvoice;
    }

    public OrderReportDisplayInventoryModelEngine() {
        showBarcodeAtInvoice = false;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.INVOICE;
    }

    @Override
    public int getColumnCount() {
        // Seven columns, indexes 0 to 6; any index that a switch below does not handle falls back
        // to the base engine.
        return 7;
    }

    @Override
    public int getTableRowCount(final List<ShopItemView> itemList) {
        // One row more than the item list, because the extra last row at index itemList.size() is
        // the footer that setValueAt refreshes; e.g. 3 items give 4 rows, with the footer at index
        // 3.
        return itemList.size() + 1;
    }

    @Override
    public void initializeTableModelParams(final GenericInventoryTableModel tModel, final Map<String, Object> params) {
        // Puts the active user's full name in the footer parameters under "Sales Officer"; the
        // params map is not read.
        final UserKeys salesOfficer = getActiveUser();
        tModel.putFooterParameters("Sales Officer", salesOfficer.getFullname());
    }



    @Override
    public String getColumnDimensions(final GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Only columns 1, 2 and 4 get their own size strings; every other index uses the base
        // engine's value.
        switch (columnIndex) {
            case 1:
                return "90,110,650";
            case 2:
              return "190,350,750";
            case 4:
                return "120,120,250";
        }
        return super.getColumnDimensions(tModel, columnIndex, printingState);
    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        // Column 1 never shows an image. Column 2 shows the notification icon only when stock
        // volume is below the quantity being invoiced, e.g. volume 5 with invoice volume 8. When
        // that test fails, case 2 leaves the switch and returns an empty string like every other
        // column.
        switch (column) {
            case 1:
                return "";
            case 2:
                if(item.getVolume() < item.getInvoiceVolume()) {
                    return "notification16.png";
                }
        }
        return "";
    }



    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
        // Seeds each view's invoice quantity from its current volume, changing the listed views in
        // place; an empty list changes nothing.
        for(ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }
    }

    @Override
    public void setValueAt(final GenericInventoryTableModel table,
            final List<ShopItemView> itemList, final Object aValue,
            final int rowIndex, final int columnIndex) {
        // The base engine handles the edit first; the switch below then applies this table's
        // column meanings to the same row's view.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        final ShopItemView item = itemList.get(rowIndex);

        switch (columnIndex) {
            case 2:
                // A title edit is stored twice: on the view here, and on the managed shop item by
                // the update operation below, which runs as the current user.
                item.setItemDescription(aValue.toString());
                UserKeys updater = UIContext.get().loadCurrentUser();
                final UpdateShopItemOperation updateOperation
                        = new UpdateShopItemOperation(item, updater) {
                    @Override
                    public void updateManagedShopItem(
                            ShopItem shopItem, UnitPrice price) {
                        // Writes the new description and copies the view's invoice volume into
                        // setPartPerOne on the shop item; the price argument is not used.
                        shopItem.setItemDescription(aValue.toString());
                        shopItem.setPartPerOne(item.getInvoiceVolume());
                    }
                };
                // Performs the update as part of this edit, before the table events below fire.
                updateOperation.operate().booleanValue();
                break;
            case 3:
                // Only a parsed volume above zero is stored; a result of 0.0 or less leaves the
                // invoice volume as it was.
                final Double volume = table.parseVolume(aValue, 0.0);
                if (volume > 0) {
                    item.setInvoiceVolume(volume);//caution: Not original volume..just auxillary value for invoicing
                }
                break;
            case 4:
                // Unit price is kept as a long, so longValue drops the fraction: "12.75" becomes
                // 12.
                Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                item.setUnitPrice(amount.longValue());
                break;
            case 5:
                // A "%" anywhere marks a percentage. Every "%" is removed, so "10%" gives 10, and
                // that number goes with the item's unit price to the percentage helper to get the
                // per-unit discount. Text such as "ten%" makes the BigDecimal constructor throw
                // NumberFormatException. Without "%", the text is read as a discount amount.
                if (aValue.toString().contains("%")) {
                    final BigDecimal valueDiscountPercent = new BigDecimal(aValue.toString().replaceAll("%", ""));
                    BigDecimal discount = CommonMathsUtil.calculateXPercentageOfValueYDecimal(valueDiscountPercent.doubleValue(), item.getUnitPrice());
                    item.setItemUnitDiscount(discount);
                } else {
                    Double discount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                    item.setItemUnitDiscount(BigDecimal.valueOf(discount));
                }

                break;

        }
        // Repaints the edited cell, then the footer row at index itemList.size() so its totals
        // follow the edit.
        table.fireTableCellUpdated(rowIndex, columnIndex);
        table.fireTableRowsUpdated(itemList.size(), itemList.size());//fire the footer/last row
    }


    @Override
    public String getTableTitleSummary(final GenericInventoryTableModel table) {

        // Builds a line with bold labels from the current list. For example, 3 items give a bold
        // "Summary/", then "3 unique items (SKUs), ", then the total invoice volume and the
        // formatted total invoice price.
        final List<ShopItemView> itemList = table.getCurrentItemList();

        return "<b>Summary/</b>"
                + itemList.size()
                + " unique items (SKUs), "
                + " <b>Total Volume:</b> "
                + table.calculateTotalInvoiceVolumeForView()
                + ", "
                + " <b>Total Price:</b> "
                + CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalInvoiceCartForView());
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, final int columnIndex) {
        // Columns 4 to 6 show plain labels in reporting mode and otherwise the label passed
        // through the model's selling-price formatter; columns 0 and 3 fall back to the base
        // engine.
        switch (columnIndex) {
            case 1:
                return "Item No";
            case 2:
                return "Item Title";
            case 4:
                if (isReportingMode()) {
                    return "Unit Price";
                }
                return tModel.getFormattedSellingPriceLabel("Unit Price");
            case 5:
                if (isReportingMode()) {
                    return "Unit Disc.";
                }
                return tModel.getFormattedSellingPriceLabel("Unit Disc.");
            case 6:
                if (isReportingMode()) {
                    return "Total";
                }
                return tModel.getFormattedSellingPriceLabel("Total");
        }

        return super.getColumnName(tModel, itemList, columnIndex);
    }



    /**
     * Get table summary row Object.
     */
    @Override
    public Object getTableSummaryRow(final GenericInventoryTableModel table,
            final List<ShopItemView> itemList, final int rowIndex,
            final int columnIndex, boolean dirty,int currentPagingIndexStart) {
        // Puts "Invoice Total" in column 1, the table's total volume in column 3 and its formatted
        // total cart price in column 6. Every other column gets an empty string, whatever rowIndex
        // is.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Invoice Total";
            case 2:
                return "";
            case 3:
                return table.calculateTotalVolume();
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalPriceCartForView());
        }
        return "";
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table,
                                        List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The barcode fills the column headed "Item No".
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Formats the per-unit discount that a column 5 edit sets.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getItemUnitDiscount());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The row total comes from the two-argument formatter, given the unit price and
        // getVolume().
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getVolume());
    }
}
