/*
 * Configures an invoicing inventory table in which quantity, units, price, discount and tax
 * settings can be edited row by row. The GenericInventoryTableModel passed into each callback gets
 * its column count, headers, widths, editability, combo lists and cell values from here. The
 * getSpecialValueAtN methods supply item cells, and their order matches the headers (1 barcode, 2
 * title, 3 invoice volume, and so on). Edits go through setValueAt, which changes the row's
 * ShopItemView and then fires updates for the edited cell and for the extra last row holding
 * invoice totals. Price, discount and tax-rate edits only take effect when the engine was built
 * with canEditPrices.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.models.StoreInventoryUnitsListModel;
import com.daldevex.salespoint.gui.desktop.models.YesNoComboModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class InvoicingInventoryWithEditableVatModelEngine extends BasicInventoryModelEngine {

    /**
     * Fixed at construction. It gates edits to columns 5, 6 and 8 in setValueAt. isCellEditable
     * still opens those cells, so without this permission a typed value is silently dropped.
     */
    private final boolean canEditPrices;

    public InvoicingInventoryWithEditableVatModelEngine(boolean canEditPrices) {
        this.canEditPrices = canEditPrices;

    }


    public boolean isCanEditPrices() {
        return canEditPrices;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.INVOICE;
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
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {

        // Editable columns are 2 (title), 3 (invoice volume), 4 (units), 5 (price), 6 (discount),
        // 8 (tax rate), 9 and 10 (yes/no flags). Columns 0, 1, 7 (row total) and 11 (total tax)
        // stay read-only because they are derived. The row index is not consulted, so the summary
        // row answers the same way as item rows.
        if (columnIndex == 2 || columnIndex == 5 || columnIndex == 3 || columnIndex == 6 || columnIndex == 4 || columnIndex == 8 || columnIndex == 9 || columnIndex == 10) {
            return true;
        }
        return false;

    }

    @Override
    public int getColumnCount() {
        // Indexes 0 to 11. getColumnName labels 1, 2 and 4 to 11 itself and leaves the rest to the
        // superclass.
        return 12;
    }

    @Override
    public int getTableRowCount(List<ShopItemView> itemList) {
        // The extra row at index itemList.size() is the totals row. For example, with 3 items,
        // rows 0 to 2 are items and row 3 shows getTableSummaryRow values.
        return itemList.size() + 1;
    }

    @Override
    public void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params) {
        // Puts the active user's full name in the footer under "Sales Officer". The params map is
        // not read.
        UserKeys user = getActiveUser();
        tModel.putFooterParameters("Sales Officer", user.getFullname());
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Only columns 1, 2 and 4 get their own three-number width strings. Every other column
        // uses the superclass widths.
        switch (columnIndex) {
            case 1:
                return "90,110,650";
            case 2:
                return "190,350,750";
            case 4:
                return "120,120,250";
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);

        }

    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        switch (column) {
            case 1:
                return "";
            case 2:
                //check  if stock remain is less than the invoice
                if (item.getVolume() < item.getInvoiceVolume()) {
                    return "notification16.png";
                } else {
                    return "";
                }

            default:
                return "";

        }

    }

    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {


        // Sets each row's invoice volume to its remaining stock so the whole stock is invoiced. An
        // empty list changes nothing.
        for (ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());

        }

    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, final Object aValue, int rowIndex, int columnIndex) {

        // The superclass handles the edit first. The switch below then applies this engine's
        // column meanings to the same row item.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        ShopItemView item = itemList.get(rowIndex);

        switch (columnIndex) {
            case 2:
                item.setItemDescription(aValue.toString());
                //update the stored item's description as well

                UserKeys updater = UIContext.get().loadCurrentUser();
                // The anonymous subclass defines the one change applied to the stored ShopItem,
                // which is its description. The operation is built from the row view and the
                // current user, so the title persists beyond this table.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(item, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem shopItem, UnitPrice price) {
                        shopItem.setItemDescription(aValue.toString());
                    }
                };
                boolean rs2 = updateOperation.operate();
                break;

            case 3:
                //column with the invoice volume.
                Double volume = table.parseVolume(aValue, 0D);
                // parseVolume gets 0 as its default value. Any result that is not above 0 keeps
                // the previous invoice volume, so this column cannot set a quantity to zero or
                // below.
                if (volume > 0) {
                    item.setInvoiceVolume(volume);
                }

                break;
            case 4:
                // Stores the chosen unit as text. The concatenation turns a null value into the
                // text "null" instead of throwing.
                item.setUnitOfMeasure("" + aValue);
                break;

            case 5:
                //set the selling price
                if (canEditPrices) {

                    Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                    // longValue drops the fraction, so an entry of "1250.75" stores a unit price
                    // of 1250.
                    item.setUnitPrice(amount.longValue());
                }


                break;
            case 6:
                //set the discount price
                if (canEditPrices) {
                    //check if this is a percent...
                    if (aValue.toString().contains("%")) {
                        // Every % is stripped, so "10%" becomes 10. That number and the current
                        // unit price go to calculateXPercentageOfValueYDecimal, and the result
                        // becomes the per-unit discount. The discount is computed once, so a later
                        // price edit does not recompute it.
                        BigDecimal valueDiscountPercent = new BigDecimal(aValue.toString().replaceAll("%", ""));
                        BigDecimal discount = CommonMathsUtil.calculateXPercentageOfValueYDecimal(valueDiscountPercent.doubleValue(), item.getUnitPrice());
                        item.setItemUnitDiscount(discount);
                    } else {
                        // Text without % is taken as an absolute per-unit discount amount.
                        Double discount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                        item.setItemUnitDiscount(BigDecimal.valueOf(discount));
                    }
                }

                break;
            case 8:
                //set the tax rate
                if (canEditPrices) {
                    // Float.valueOf throws NumberFormatException for text that is not a number,
                    // such as "7.5%".
                    item.setVatRate(Float.valueOf(aValue.toString()));
                }
                break;
            case 9:
                //set the enable tax
                item.setEnableTaxDeducts((aValue != null && aValue.toString().equalsIgnoreCase("yes")) ? Boolean.TRUE : Boolean.FALSE);
                break;
            case 10:
                //set includes vat
                item.setIncludeVat((aValue != null && aValue.toString().equalsIgnoreCase("yes")) ? Boolean.TRUE : Boolean.FALSE);

        }


        table.fireTableCellUpdated(rowIndex, columnIndex);
        // The row at index itemList.size() is the totals row. Refreshing it after any edit keeps
        // its sums in step with the changed cell.
        table.fireTableRowsUpdated(itemList.size(), itemList.size());


    }

    @Override
    public String getTableTitleSummary(GenericInventoryTableModel table) {
        List<ShopItemView> itemList = table.getCurrentItemList();
        // Builds an HTML-tagged title from the current list's item count, the total invoice volume
        // and the formatted invoice cart total.
        return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs), "
                + " <b>Total Volume:</b> " + table.calculateTotalInvoiceVolumeForView() + ", "
                + " <b>Total Price:</b> " + CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalInvoiceCartForView());

    }


    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel table, int row, int col) {
        // Column 4 offers unit names, and columns 9 and 10 offer yes/no options whose chosen text
        // setValueAt compares with "yes". Any other column returns null.
        switch (col) {
            case 4:
                return new StoreInventoryUnitsListModel().getUnitsList();
            case 9:
                return new YesNoComboModel().getOptionslist();
            case 10:
                return new YesNoComboModel().getOptionslist();
        }
        return null;
    }

    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel tModel, Class clazz) {
        // Ignores clazz and returns the units list in every case.
        return new StoreInventoryUnitsListModel().getUnitsList();
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        switch (columnIndex) {
            case 1:
                return "Item No";
            case 2:
                return "Item Title";
            case 4:
                return "Units";
            case 5:
                // Reporting mode uses a plain header. Otherwise the table model formats the label
                // through getFormattedSellingPriceLabel, and columns 6 and 7 follow the same
                // pattern.
                if (isReportingMode()) {
                    return "Unit Price";
                } else {
                    return tModel.getFormattedSellingPriceLabel("Unit Price");
                }

            case 6:

                if (isReportingMode()) {
                    return "Unit Disc.";
                } else {
                    return tModel.getFormattedSellingPriceLabel("Unit Disc.");
                }


            case 7:
                if (isReportingMode()) {
                    return "Total";
                } else {
                    return tModel.getFormattedSellingPriceLabel("Total");
                }


            case 8:
                return "Added Tax (%)";
            case 9:
                return "Enable Tax";
            case 10:
                return "Tax Included?";
            case 11:
                return "Total Tax";

            default:
                return super.getColumnName(tModel, itemList, columnIndex);

        }

    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // In the totals row, column 1 holds the label, column 3 the computed invoice volume,
        // column 6 the summed discounts, column 7 the net total and column 11 the total VAT. Every
        // other cell is blank.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Invoice Total";
            case 2:
                return "";
            case 3:
                return table.calculateComputedInvoiceVolumeForView();
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalItemUnitDiscounts());
            case 7:
                // Both amounts are truncated to long before subtracting. For example, a cost of
                // 15000.9 and discounts of 1200.5 give 15000 − 1200 = 13800.
                return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(table.calculateTotalCost().longValue() - table.calculateTotalItemUnitDiscounts().longValue()));
            case 11:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalVat());
            default:
                return "";
        }

    }


    @Override
    public Object getSpecialValueAt1(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt2(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getUnitOfMeasure();
    }

    @Override
    public Object getSpecialValueAt5(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return CommonMathsUtil.formatToOrdinaryViewable(item.getItemUnitDiscount());

    }

    @Override
    public Object getSpecialValueAt7(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // The row total is formatted from the exact gross unit price, as a double, together with
        // the invoice volume.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getGrossUnitPriceExact().doubleValue(), item.getInvoiceVolume());

    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Shows 0.0 while tax deduction is off, but the stored rate is kept. Switching column 9
        // back to "Yes" brings the previous rate back.
        return (item.getEnableTaxDeducts()) ? item.getVatRate() : 0.0f;
    }

    @Override
    public Object getSpecialValueAt9(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return (item.getEnableTaxDeducts()) ? "Yes" : "No";
    }


    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return (item.getIncludeVat()) ? "Yes" : "No";
    }

    @Override
    public Object getSpecialValueAt11(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        System.out.println("(item.getUnitVat()>>> : " + item.getUnitVat());
        System.out.println("item.getInvoiceVolume() >>> : " + item.getInvoiceVolume());
        // Row tax is unit VAT times invoice volume as a BigDecimal, rounded HALF_UP to a whole
        // number. For example, 12.5 × 3 = 37.5 becomes 38. With deductions off the result is an
        // unformatted 0L.
        BigDecimal tax = CommonMathsUtil.multiplyAsBig(
                item.getUnitVat(),
                item.getInvoiceVolume());

        System.out.println("Tax>>> : " + tax);
        return (item.getEnableTaxDeducts()) ? CommonMathsUtil.formatToOrdinaryViewable(tax.setScale(0, RoundingMode.HALF_UP).longValue()) : 0L;
    }


}
