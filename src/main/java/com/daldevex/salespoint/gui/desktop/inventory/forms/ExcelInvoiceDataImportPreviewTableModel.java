/*
 * Holds inventory entries from an imported invoice sheet in the base class's data list and shows
 * them as a twelve-column editable preview, with a totals row after the last entry. getValueAt
 * formats each entry for display, and on the totals row it sums cost, sell and quantity over all
 * entries. setValueAt parses typed text back into the entry and fires a cell update. zeroAllQty
 * and the VAT and markup adjusters change every entry in place and fire one table-wide change,
 * while copyToAll repeats setValueAt down the rows. Column 2 holds the barcode and column 3 the
 * quantity, and getColumnName, getValueAt and setValueAt all follow that order.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExcelInvoiceDataImportPreviewTableModel extends AbstractDataManagementTableModel<InventoryEntry> {

    /**
     * Starts as null until setGlobalCatDescription is called.
     */
    private String globalCatDescription;

    /**
     * Passes the given list to the base class as the row data and turns on the totals row.
     */
    public ExcelInvoiceDataImportPreviewTableModel(List<InventoryEntry> tracks) {
        super(tracks);
        setContainSummaryRow(true);

    }

    /**
     * Starts from a new empty list, with the totals row turned on.
     */
    public ExcelInvoiceDataImportPreviewTableModel() {
        super(new ArrayList());
        setContainSummaryRow(true);
    }

    /**
     * A null list is ignored and the current rows stay. Any other list becomes the data list
     * through setDataList, and the whole table is redrawn.
     */
    public void refreshWithEntries(List<InventoryEntry> nitems) {
        if (nitems == null) {
            return;
        }
        setDataList(nitems);
        fireTableDataChanged();
    }

    public String getGlobalCatDescription() {
        return globalCatDescription;
    }

    public void setGlobalCatDescription(String globalCatDescription) {
        this.globalCatDescription = globalCatDescription;
    }

    /**
     * Adds to each cost price the amount calculateExcludedPercentValue derives from that cost and
     * the VAT rate. Each call builds on the already raised cost, so repeated calls keep raising
     * it.
     */
    public void adjustCostPricesForExternalVAT(float vat) {
        for (InventoryEntry inventoryEntry : getDataList()) {
            BigDecimal vatecostdamt = com.daldevex.data.utils.CommonMathsUtil.calculateExcludedPercentValue(BigDecimal.valueOf(inventoryEntry.getCostPrice()), BigDecimal.valueOf(vat));
            inventoryEntry.setCostPrice(inventoryEntry.getCostPrice() + vatecostdamt.doubleValue());

        }
        fireTableDataChanged();
    }

    /**
     * Removes the first equal row; an entry that is not listed changes nothing.
     */
    public void deleteEntry(InventoryEntry entry) {
        int i = getDataList().indexOf(entry);
        if (i >= 0) {
            getDataList().remove(i);
            fireTableRowsDeleted(i, i);
        }
    }

    /**
     * Returns the base class's data list itself, not a copy.
     */
    public List<InventoryEntry> getItemList() {
        return this.getDataList();
    }

    /**
     * Clears the rows through the base class's cleanUp and then signals a full table change.
     */
    public void reset() {
        cleanUp();
        fireTableDataChanged();
    }

    public void zeroAllQty() {
        for (InventoryEntry inventoryEntry : getDataList()) {
            inventoryEntry.setQuantity(0.0);
        }
        fireTableDataChanged();
    }

    /**
     * Applies the same addition to cost prices as adjustCostPricesForExternalVAT.
     */
    public void resetadjustCostPricesForInternalVAT(float vat) {
        for (InventoryEntry inventoryEntry : getDataList()) {
            BigDecimal vatecostdamt = com.daldevex.data.utils.CommonMathsUtil.calculateExcludedPercentValue(BigDecimal.valueOf(inventoryEntry.getCostPrice()), BigDecimal.valueOf(vat));
            inventoryEntry.setCostPrice(inventoryEntry.getCostPrice() + vatecostdamt.doubleValue());

        }
        fireTableDataChanged();
    }

    /**
     * Overwrites every selling price from the current cost. It uses the VAT-aware helper when
     * includedVat is true; otherwise it uses the markup-only helper, which takes no VAT rate.
     */
    public void adjustSellingPricesMarkup(float vatrate, boolean includedVat, float markupRate) {
        for (InventoryEntry inventoryEntry : getDataList()) {
            Double sellPrice;
            if (includedVat) {
                sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVATDouble(inventoryEntry.getCostPrice(), markupRate, vatrate);
            } else {
                 sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkupBig(BigDecimal.valueOf(inventoryEntry.getCostPrice()), markupRate).doubleValue();
            }

            inventoryEntry.setSellingPrice(sellPrice);
        }
        fireTableDataChanged();
    }

    /**
     * The row's barcode serves as the heading for any of its cells.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        InventoryEntry track = getDataList().get(rowIndex);
        return track.getBarcode();
    }

    @Override
    public int getColumnCount() {
        return 12;
    }

    /**
     * Copies the text into column col from the given row through the last entry, each value parsed
     * by setValueAt as if typed. Started on the totals row it does nothing. For example, starting
     * at row 1 of four entries updates rows 1, 2 and 3.
     */
    public void copyToAll(String data, int col, int row) {
        if (row == getActualRowCount()) {
            return;
        }
        for (int j = row; j < getActualRowCount(); j++) {
            setValueAt(data, j, col);

        }
    }

    @Override
    public String getReportTitle() {
        return "Invoice Import Of Excel Data";
    }

    /**
     * Column 1 flags a clashing entry. Columns 4 and 5 both flag a selling price below the cost
     * price, column 4 by falling through into the same test as column 5. The totals row and all
     * other cells get an empty name.
     */
    @Override
    public String getImageUrl(int row, int column) {
        if (row == getActualRowCount()) {
            return "";
        }
        InventoryEntry item = get(row);
        switch (column) {
            case 1:
                if (item.isClashing()) {
                    return "notification16.png";
                }
                break;
            case 4:
                if (item.getSellingPrice() < item.getCostPrice()) {
                    return "error16.png";
                }
            case 5:
                if (item.getSellingPrice() < item.getCostPrice()) {
                    return "error16.png";
                }

            default:
                break;
        }
        return "";
    }

    /**
     * Column 8, titled as a discount price, shows and edits the entry's loyalty price.
     */
    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";

            case 1:
                return "Item Title";
            case 2:
                return "SKU/barcode";
            case 3:
                return "Qty";
            case 4:
                return "Cost Price";
            case 5:
                return "Sell Price";

            case 6:
                return "Bulk Price";
            case 7:
                return "Bulk Qty";
            case 8:
                return "Disc. Price";
            case 9:
                return "Top Category";
            case 10:
                return "Added Date";
            case 11:
                return "Ëxpire Date";
            default:

                return "";
        }
    }

    /**
     * Null values and negative indices are ignored. Each handled column writes the parsed value
     * into the entry and fires an update for that cell alone.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue == null) {
            return;
        }
        if (rowIndex < 0 || columnIndex < 0) {
            return;
        }
        InventoryEntry sItem = get(rowIndex);
        switch (columnIndex) {
            case 1:
                // Strips the "#" plus batch code suffix, which is matched as literal text. An
                // empty result is replaced by the description built from the categories.
                sItem.setItemDescription(aValue.toString().replace("#" + sItem.getBatchCode(), ""));
                if (sItem.getItemDescription() == null || sItem.getItemDescription().isEmpty()) {
                    sItem.setItemDescription(getDescriptionStr(sItem, ","));
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
                case 2:
                // The barcode is stored as typed; an empty string later shows as the auto-generate
                // placeholder.
                sItem.setBarcode(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 3:
                try {
                    // Quantity text that does not parse stores 0.0.
                    sItem.setQuantity(Double.parseDouble(aValue.toString()));
                } catch (NumberFormatException numberFormatException) {
                    sItem.setQuantity(0.0);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 4:
                
                // Price columns 4, 5, 6 and 8 parse with convertStringToDouble and log the raw
                // text with the parsed amount before storing it.
                Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount);
                sItem.setCostPrice(amount);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 5:

                Double amount1 = CommonMathsUtil.convertStringToDouble(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount1);
                sItem.setSellingPrice(amount1);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 6:

                Double amount2 = CommonMathsUtil.convertStringToDouble(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount2);
                sItem.setBulkPrice(amount2);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
                
            case 7:
                try {
                    // Only whole numbers parse; anything else stores 0.
                    sItem.setQtyPerCarton(Integer.parseInt(aValue.toString()));
                } catch (NumberFormatException numberFormatException) {
                    sItem.setQtyPerCarton(0);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;                
            case 8:

                Double amount3 = CommonMathsUtil.convertStringToDouble(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount3);
                sItem.setLoyaltyPrice(amount3);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 9:
                sItem.setCat1(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
        }
    }

    /**
     * Joins cat1 to cat5, each except the last followed by the separator and a space. cat1 only
     * needs to be non-null, while cat2 to cat5 must be non-blank after trimming. With "," and the
     * categories Men, blank, Cotton, blank, M, the result is "Men, Cotton, M".
     */
    private String getDescriptionStr(InventoryEntry sItem, String seperator) {
        StringBuilder bf = new StringBuilder();
        String humanStr = sItem.getCat1();
        if (humanStr != null) {
            bf.append(humanStr).append(seperator).append(" ");
        }
        String typeStr = sItem.getCat2();
        if (!typeStr.trim().equalsIgnoreCase("")) {
            bf.append(typeStr).append(seperator).append(" ");
        }

        String labelStr = sItem.getCat3();
        if (!labelStr.trim().equalsIgnoreCase("")) {
            bf.append(labelStr).append(seperator).append(" ");
        }

        String colorStr = sItem.getCat4();
        if (!colorStr.trim().equalsIgnoreCase("")) {
            bf.append(colorStr).append(seperator).append(" ");
        }

        String sizeStr = sItem.getCat5();
        if (!sizeStr.trim().equalsIgnoreCase("")) {
            bf.append(sizeStr);
        }
        return bf.toString();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row after the last entry shows the totals
        if (rowIndex == getActualRowCount()) {
            // Recomputed for each cell of the totals row by walking all entries. Quantities of 4
            // and 1.5 give 5.5 in column 3, while the cost and sell totals add multiply(price,
            // quantity) for each entry.
            List<InventoryEntry> all = getDataList();
            Double costtotal = 0.0;
            Double selltotal = 0.0;
            Double qty = 0.0;
            for (InventoryEntry newStockPack : all) {
                costtotal = costtotal + CommonMathsUtil.multiply(newStockPack.getCostPrice(), newStockPack.getQuantity());
                selltotal = selltotal + CommonMathsUtil.multiply(newStockPack.getSellingPrice(), newStockPack.getQuantity());
                qty = qty + newStockPack.getQuantity();

            }
            switch (columnIndex) {
                case 0:
                    return "Total";
                case 4:
                    // The totals are formatted from a BigDecimal of the double sum, with no
                    // conversion to long.
                    return CommonMathsUtil.formatToOrdinaryViewableBig(BigDecimal.valueOf(costtotal));
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewableBig(BigDecimal.valueOf(selltotal));
                case 3:
                    return qty;
                default:
                    return "";
            }
        }
        InventoryEntry sItem = get(rowIndex);
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getItemDescription();
            case 2:
                // An empty barcode shows a placeholder instead of a blank cell.
                if (sItem.getBarcode().isEmpty()) {

                    return "<Auto generate>";
                } else {
                    return sItem.getBarcode();

                }
            case 3:
                return sItem.getQuantity();
            case 4:
                return CommonMathsUtil.formatToFinanceStandard(sItem.getCostPrice());
            case 5:
                return CommonMathsUtil.formatToFinanceStandard(sItem.getSellingPrice());

            case 6:
                return CommonMathsUtil.formatToFinanceStandard(sItem.getBulkPrice());
            case 7:
                return sItem.getQtyPerCarton();                
            case 8:
                return CommonMathsUtil.formatToFinanceStandard(sItem.getLoyaltyPrice());                
            case 9:
                return sItem.getCat1();
            case 10:
                return CommonDateUtils.formatDate3(sItem.getAddedDate());
            case 11:
                return CommonDateUtils.formatDate3(sItem.getExpireDate());
            default:

                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * Each column gets three comma-separated numbers. Columns 2 to 7 share one set, the title
     * column and column 9 get wider ones, and the rest use the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "40,50,80";
            case 1:
                return "80,250,450";
            case 2:
                return "80,100,150";
            case 3:
                return "80,100,150";
            case 4:
                return "80,100,150";
            case 5:
                return "80,100,150";
            case 6:
                return "80,100,150";
            case 7:
                return "80,100,150";
            case 9:
                return "80,150,250";
            default:
                return "100,120,150";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // The totals row is read-only in every column, and the serial number and added date
        // columns are read-only on every row.
        if (rowIndex == getActualRowCount()) {
            return false;
        } else if (columnIndex == 0 || columnIndex == 10) {
            return false;
        } else {
            return true;
        }
    }

}
