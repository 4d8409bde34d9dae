/*
 * Supplies the invoice-mode behaviour for a generic inventory table model: column layout and
 * names, per-cell values, edits, combo choices and a totals row. The table model calls these hooks
 * with its current item list. The one extra row reported by getTableRowCount sits at index
 * itemList.size(), and getTableSummaryRow supplies its totals. setValueAt changes the ShopItemView
 * in place, persisting title edits through an update operation, then refreshes both the edited
 * cell and that totals row. The canEditPrices flag gates price and discount edits, and
 * vatIncluded, set by callers, only changes how the totals row computes its line total.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class InvoicingInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Fixed at construction; when false, edits to column 5 (unit price) and column 6 (discount)
     * are ignored without any message.
     */
    private final boolean canEditPrices;
    /**
     * Defaults to false and is read only by the totals row's column 11, where it decides whether
     * total VAT is added on top of cost minus discounts.
     */
    private boolean vatIncluded;

    public InvoicingInventoryModelEngine(boolean canEditPrices) {
        this.canEditPrices = canEditPrices;
    }

    public boolean isVatIncluded() {
        return vatIncluded;
    }

    public void setVatIncluded(boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }


    public boolean isCanEditPrices() {
        return canEditPrices;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.INVOICE;
    }

    @Override
    public Class<?> getColumnClass(GenericInventoryTableModel tableModel, List<ShopItemView> itemList, int columnIndex) {
        // Column 4 holds the unit of measure and is typed as Enum; every other column keeps the
        // base model's type.
        if (columnIndex == 4) {
            return Enum.class;
        }
        return super.getColumnClass(tableModel, itemList, columnIndex);
    }

    @Override
    public int getColumnCount() {
        // Indices run from 0 to 11; columns 0 and 3 take their names from the base class.
        return 11 + 1;
    }

    @Override
    public int getTableRowCount(List<ShopItemView> itemList) {
        // One row beyond the items, at index itemList.size(), holds the invoice totals; setValueAt
        // refreshes exactly that index after each edit.
        return itemList.size() + 1;
    }

    @Override
    public void initializeTableModelParams(GenericInventoryTableModel tableModel, Map<String, Object> params) {
        // Puts the active user's full name in the footer under "Sales Officer"; the params map is
        // not read.
        UserKeys user = getActiveUser();
        tableModel.putFooterParameters("Sales Officer", user.getFullname());
    }


    @Override
    public String getColumnDimensions(GenericInventoryTableModel tableModel, int columnIndex, boolean printingState) {
        // Each string holds three comma-separated widths, set here only for the item number, title
        // and units columns.
        switch (columnIndex) {
            case 1:
                return "90,110,650";
            case 2:
                return "190,350,750";
            case 4:
                return "120,120,250";
            default:
                return super.getColumnDimensions(tableModel, columnIndex, printingState);
        }
    }


    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        switch (column) {
            case 1:
                return "";
            case 2:
                // Shows a warning icon on the title cell when more is invoiced than is available,
                // e.g. volume 5 with invoice volume 8.
                if (item.getVolume() < item.getInvoiceVolume()) {
                    return "notification16.png";
                }
                return "";
            default:
                return "";
        }
    }

    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
        // Copies each item's available volume into its invoice volume; no table events are fired
        // here, so the caller must refresh the view.
        for (ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }
    }


    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, final Object aValue, int rowIndex, int columnIndex) {
        // The base class handles the edit first, and the switch then applies invoice-specific
        // changes to the same item; itemList.get requires rowIndex below itemList.size(), so only
        // item rows reach this point.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        final ShopItemView item = itemList.get(rowIndex);
        switch (columnIndex) {
            case 2:
                // A title edit updates the view and also persists the change, run as the current
                // user, through an operation whose override writes only the description onto the
                // managed item.
                item.setItemDescription(aValue.toString());
                UserKeys updater = UIContext.get().loadCurrentUser();
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(item, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem managedItem, UnitPrice price) {
                        // aValue is declared final so this anonymous subclass can capture it.
                        managedItem.setItemDescription(aValue.toString());
                    }
                };
                updateOperation.operate();
                break;
            case 3:
                // parseVolume falls back to 0.0, and any result of zero or less leaves the invoice
                // volume unchanged, so a line cannot be set to zero here.
                Double volume = table.parseVolume(aValue, 0.0);
                if (volume > 0) {
                    item.setInvoiceVolume(volume);
                }
                break;
            case 4:
                // The string concatenation turns a null value into the text "null" rather than
                // throwing.
                item.setUnitOfMeasure("" + aValue);
                break;
            case 5:
                if (this.canEditPrices) {
                    Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                    // longValue truncates the fraction, so an entry of 12.75 is stored as 12.
                    item.setUnitPrice(amount.longValue());
                }
                break;
            case 6:
                if (this.canEditPrices) {
                    // A value containing a percent sign is taken as a percentage of the unit
                    // price; a plain number is taken as an absolute per-unit discount and keeps
                    // its fraction as a BigDecimal.
                    if (aValue.toString().contains("%")) {
                        // Every percent sign is stripped before parsing; text such as "abc%" makes
                        // the BigDecimal constructor throw NumberFormatException.
                        BigDecimal valueDiscountPercent = new BigDecimal(aValue.toString().replaceAll("%", ""));
                        final BigDecimal discount = CommonMathsUtil.calculateXPercentageOfValueYDecimal(valueDiscountPercent.doubleValue(), item.getUnitPrice());
                        item.setItemUnitDiscount(discount);
                    } else {
                        Double discount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                        item.setItemUnitDiscount(BigDecimal.valueOf(discount));
                    }
                }
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                break;
        }
        // These events fire even when the edit was ignored, and the second one redraws the totals
        // row at index itemList.size() so the totals follow every change.
        table.fireTableCellUpdated(rowIndex, columnIndex);
        table.fireTableRowsUpdated(itemList.size(), itemList.size());
    }

    @Override
    public String getTableTitleSummary(GenericInventoryTableModel table) {
        List<ShopItemView> itemList = table.getCurrentItemList();
        // Counts list entries as SKUs and takes the volume and cart totals from the table model,
        // with the price total formatted for display.
        return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs),  <b>Total Volume:</b> "
                + table.calculateTotalInvoiceVolumeForView()
                + ",  <b>Total Price:</b> " + CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalInvoiceCartForView());
    }


    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel tableModel, int row, int col) {
        // Only column 4 gets a choice list and other columns get null; a new list is built on each
        // call, so callers can change it without altering UNITS.
        switch (col) {
            case 4:
                return new ArrayList<>(Arrays.asList(UNITS));
            default:
                return null;
        }
    }

    /**
     * The fixed set of unit names served by both getEditorComboModel overloads.
     */
    static final private String[] UNITS = {"unit", "kg", "meter", "cartons", "sq/m", "bottle", "box", "can", "piece",
            "container", "basket", "bucket", "packet", "cm", "mm", "km", "grams", "litre"};

    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel tableModel, Class clazz) {
        return new ArrayList<>(Arrays.asList(UNITS));
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tableModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 1:
                return "Item No";
            case 2:
                return "Item Title";
            case 4:
                return "Units";
            case 5:
                // Price columns 5 to 9 use plain labels in reporting mode and labels formatted by
                // the table model otherwise.
                return isReportingMode() ? "Unit Price" : tableModel.getFormattedSellingPriceLabel("Unit Price");
            case 6:
                return isReportingMode() ? "Unit Disc." : tableModel.getFormattedSellingPriceLabel("Unit Disc.");
            case 7:
                return isReportingMode() ? "Net Unit." : tableModel.getFormattedSellingPriceLabel("Net Unit.");
            case 8:
                return isReportingMode() ? "Total Disc." : tableModel.getFormattedSellingPriceLabel("Total Disc.");
            case 9:
                return isReportingMode() ? "Sub Total" : tableModel.getFormattedSellingPriceLabel("Sub Total");
            case 10:
                return "Tax/VAT";
            case 11:
                return "Line Total";
            default:
                return super.getColumnName(tableModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Values for the totals row; columns 4 to 7 and any index outside the switch show an empty
        // string.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Invoice Total";
            case 2:
                return "";
            case 3:
                return table.calculateComputedInvoiceVolumeForView();
            case 8:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalItemUnitDiscountsDbl());
            case 9:
                // Subtotal is total cost minus total discounts. The discount total keeps its
                // fractional part.
                return CommonMathsUtil.formatToOrdinaryViewable(Double.valueOf(table.calculateTotalCostDbl().doubleValue() - table.calculateTotalItemUnitDiscountsDbl().doubleValue()));
            case 10:
                return CommonMathsUtil.formatToFinanceStandard(table.calculateTotalVat());
            case 11:
                // With vatIncluded set, the line total is cost minus discounts, e.g. 10000 - 500 =
                // 9500; otherwise total VAT is added, so 1600 VAT gives 11100. Per-item rows
                // decide this with item.getIncludeVat() instead.
                if (isVatIncluded()) {
                    return CommonMathsUtil.formatToOrdinaryViewable(Double.valueOf(table.calculateTotalCostDbl().doubleValue() - table.calculateTotalItemUnitDiscountsDbl().doubleValue()));
                } else {
                    return CommonMathsUtil.formatToOrdinaryViewable(Double.valueOf(table.calculateTotalCostDbl().doubleValue() - table.calculateTotalItemUnitDiscountsDbl().doubleValue() + table.calculateTotalVat().doubleValue()));
                }

            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Each getSpecialValueAtN returns the cell for column N of an item row.
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getUnitOfMeasure();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getItemUnitDiscount());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getGrossUnitPrice());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The two-argument form is given the unit discount and the invoice volume for the line's
        // total discount.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getItemUnitDiscount(), item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getGrossUnitPrice(), item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                      int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Line tax is unit VAT times invoice volume, rounded half-up to a whole number when tax
        // deducts are enabled (12.5 becomes 13); otherwise a raw 0L is returned, so the cell holds
        // either a String or a Long.
        BigDecimal tax = CommonMathsUtil.multiplyAsBig(item.getUnitVat(), item.getInvoiceVolume());
        return item.getEnableTaxDeducts()
                ? CommonMathsUtil.formatToOrdinaryViewable(tax.setScale(0, RoundingMode.HALF_UP).longValue())
                : 0L;
    }

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                      int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The line subtotal is the gross unit price times the volume; when the item excludes VAT,
        // rounded tax is added, e.g. 4000 + 612.5 gives 4613, and the tax counts as zero when tax
        // deducts are disabled.
        Long subTotal = CommonMathsUtil.multiply(item.getGrossUnitPrice(), item.getInvoiceVolume());
        if (item.getIncludeVat()) {
            return CommonMathsUtil.formatToOrdinaryViewable(subTotal);
        } else {
            BigDecimal tax = CommonMathsUtil.multiplyAsBig(item.getUnitVat(), item.getInvoiceVolume());
            BigDecimal subtax = item.getEnableTaxDeducts() ? tax : BigDecimal.ZERO;
            return CommonMathsUtil.formatToOrdinaryViewable(subTotal + subtax.setScale(0, RoundingMode.HALF_UP).longValue());
        }
    }

}
