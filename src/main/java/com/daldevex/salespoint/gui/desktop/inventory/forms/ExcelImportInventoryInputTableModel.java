/*
 * Holds inventory entries read for import and shows them as a twelve-column editable grid, with
 * one extra totals row after the last entry. Reads go through getValueAt. It formats each field
 * for display, and on the totals row it sums cost, sell and quantity across all entries. Edits go
 * through setValueAt, which parses the typed text back into the entry and fires a single cell
 * update. zeroAllQty and the VAT and markup adjusters change every entry in place and then fire
 * one table-wide change, while copyToAll repeats setValueAt down the rows. All rows live in one
 * list that the getters hand out directly, so outside changes to it fire no table events.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.humantype.ListAllHumanTypeLikeOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExcelImportInventoryInputTableModel extends AbstractDataManagementTableModel<InventoryEntry> {

    /**
     * Backing store for the rows: row index i maps to itemList.get(i). getRowCount adds one beyond
     * its size for the totals row.
     */
    private ArrayList<InventoryEntry> itemList = new ArrayList();
    private String globalCatDescription = "";
    private InventorySettings sett = HASettingsRegistry.getInvSetting();

    public ExcelImportInventoryInputTableModel() {
        // Turns on the totals row, so getRowCount reports one row more than there are entries; for
        // example, 3 entries give 4 rows.
        setContainSummaryRow(true);
    }

    public String getGlobalCatDescription() {
        return globalCatDescription;
    }

    public void setGlobalCatDescription(String globalCatDescription) {
        this.globalCatDescription = globalCatDescription;
    }

    @Override
    public int getRowCount() {
        if (isContainSummaryRow()) {
            return itemList.size() + 1;
        }
        return itemList.size();
    }

    /**
     * Removes the first entry equal to the given one and reports that row as deleted. The index is
     * read before the removal, so it points at the row that was shown.
     */
    public void deleteEntry(InventoryEntry entry) {
        int i = itemList.indexOf(entry);
        itemList.remove(entry);
        fireTableRowsDeleted(i, i);
    }

    @Override
    public int getColumnCount() {
        return 12;
    }

    /**
     * Writes the same text into column col of the given row and of every later entry, each time
     * through setValueAt, so it is parsed like a typed edit. Started on the totals row it does
     * nothing. For example, starting at row 2 of five entries updates rows 2, 3 and 4.
     */
    public void copyToAll(String data, int col, int row) {
        if (row == getActualRowCount()) {
            return;
        }
        for (int j = row; j < itemList.size(); j++) {
            setValueAt(data, j, col);

        }
    }

    /**
     * Picks a status icon per cell. Column 1 flags an entry marked as clashing, and columns 4 and
     * 5 flag a selling price below the cost price. Column 4 falls through into the column 5 check,
     * which gives the same answer. The totals row and all other cells get an empty name, meaning
     * no icon.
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
     * Returns the whole entry for the row whatever the column, so the column argument has no
     * effect.
     */
    @Override
    public InventoryEntry loadValueAt(int rowIndex, int columnIndex) {
        return itemList.get(rowIndex);
    }

    /**
     * Hands out the live backing list, not a copy, so edits made through it bypass the table
     * events.
     */
    public List<InventoryEntry> getItemList() {
        return itemList;
    }

    /**
     * Empties the list and tells listeners the whole table changed, so the totals row then sums
     * nothing.
     */
    public void reset() {
        itemList.clear();
        fireTableDataChanged();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are cleared and the
     * given entries are added in order, so later adds or removes on the caller's list do not reach
     * this model, though the entry objects themselves are shared.
     */
    public void refreshWithEntries(List<InventoryEntry> nitems) {
        if (nitems == null) {
            return;
        }
        reset();
        itemList.addAll(nitems);
        fireTableDataChanged();
    }

    /**
     * Sets every quantity to 0.0, so the quantity total on the totals row also becomes 0.0.
     */
    public void zeroAllQty() {
        for (InventoryEntry inventoryEntry : itemList) {
            inventoryEntry.setQuantity(0.0);
        }
        fireTableDataChanged();
    }

    /**
     * Raises each cost price by the amount calculateExcludedPercentValue derives from that cost
     * and the VAT rate, working in BigDecimal and storing the result back as a double. Each call
     * starts from the already raised cost, so calling it twice applies the increase twice.
     */
    public void adjustCostPricesForExternalVAT(float vat) {
        for (InventoryEntry inventoryEntry : getDataList()) {
            BigDecimal vatecostdamt = com.daldevex.data.utils.CommonMathsUtil.calculateExcludedPercentValue(BigDecimal.valueOf(inventoryEntry.getCostPrice()), BigDecimal.valueOf(vat));
            inventoryEntry.setCostPrice(inventoryEntry.getCostPrice() + vatecostdamt.doubleValue());

        }
        fireTableDataChanged();
    }

    /**
     * Applies the same addition to every cost price as adjustCostPricesForExternalVAT and then
     * redraws the whole table.
     */
    public void resetadjustCostPricesForInternalVAT(float vat) {
        for (InventoryEntry inventoryEntry : getDataList()) {
            BigDecimal vatecostdamt = com.daldevex.data.utils.CommonMathsUtil.calculateExcludedPercentValue(BigDecimal.valueOf(inventoryEntry.getCostPrice()), BigDecimal.valueOf(vat));
            inventoryEntry.setCostPrice(inventoryEntry.getCostPrice() + vatecostdamt.doubleValue());

        }
        fireTableDataChanged();
    }

    /**
     * Recomputes every selling price from the current cost, overwriting any price typed by hand.
     * With includedVat the helper takes cost, markup and VAT rate; without it, only cost and
     * markup are passed and vatrate is not used.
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
     * Uses the entry's item description as the heading for any cell in its row.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        return loadValueAt(rowIndex, columnIndex).getItemDescription();
    }

    @Override
    public List<InventoryEntry> getCurrentItemList() {
        return itemList;
    }

    /**
     * getDataList and getCurrentItemList both lead to itemList, so callers of either getter work
     * on the same rows.
     */
    @Override
    public List<InventoryEntry> getDataList() {
        return getCurrentItemList();
    }

    /**
     * Each column gets a string of three comma-separated numbers. The title column has the largest
     * values, and columns 3 to 11 share the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "90,400,450";
            case 2:
                return "90,70,120";
            default:
                return "90,120,190";
        }
    }

    /**
     * Column order here must match the cases in getValueAt and setValueAt: in this model column 2
     * is the quantity and column 3 the barcode.
     */
    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";

            case 1:
                return "Item Title";
            case 2:
                return "Qty";
            case 3:
                return "Barcode";
            case 4:
                return "Cost Price";
            case 5:
                return "Sell Price";

            case 6:
                return "Bulk Price";
            case 7:
                return "Bulk Qty";
            case 8:
                return "Loyalty Price";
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
     * Only column 6 gets an autocomplete search, created with an empty search term; any other
     * column returns null.
     */
    public SimpleSearchOperation getSearchAutoComplete(int row, int column) {
        if (column == 6) {
            return new ListAllHumanTypeLikeOperation("");
        } else {
            return null;
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row after the last entry shows the totals
        if (rowIndex == getActualRowCount()) {
            // The totals are recomputed over every entry on each call, so every cell of the totals
            // row walks the whole list. Quantities of 2 and 3 give a quantity total of 5.0, while
            // the cost and sell totals add up multiply(price, quantity) for each entry.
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
                    // The cost and sell totals pass through doubleToLong before formatting,
                    // whereas the per-row prices are formatted straight from the double.
                    return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.doubleToLong(costtotal));
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.doubleToLong(selltotal));
                case 2:
                    return qty;
                default:
                    return "";
            }
        }
        InventoryEntry sItem = itemList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Serial numbers start at 1, so row index 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getItemDescription();
            case 2:
                return sItem.getQuantity();
            case 3:
                // An empty barcode is shown as a placeholder rather than left blank.
                if (sItem.getBarcode().isEmpty()) {

                    return "<Auto generate>";
                } else {
                    return sItem.getBarcode();
                }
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
                // The date columns are only formatted here; setValueAt has no case for them.
                return CommonDateUtils.formatDate3(sItem.getAddedDate());
            case 11:
                return CommonDateUtils.formatDate3(sItem.getExpireDate());
            default:

                return "";
        }
    }

    /**
     * Builds a description by joining the five category values, each followed by the separator and
     * a space except the last. cat1 is added whenever it is not null, even if blank, while cat2 to
     * cat5 are skipped when blank after trimming. With "," and the categories Men, Shirt, blank,
     * Blue, XL, the result is "Men, Shirt, Blue, XL"; if cat5 is blank, the result ends in ", ".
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

    /**
     * A null value or a negative row or column index is ignored. Each handled column stores the
     * parsed value into the entry and fires an update for that one cell; columns without a case
     * leave the entry unchanged.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue == null) {
            return;
        }
        if (rowIndex < 0 || columnIndex < 0) {
            return;
        }
        InventoryEntry sItem = itemList.get(rowIndex);
        switch (columnIndex) {
            case 1:
                // The "#" plus batch code suffix is stripped first, matched as literal text. If
                // nothing is left, the description is rebuilt from the categories.
                sItem.setItemDescription(aValue.toString().replace("#" + sItem.getBatchCode(), ""));
                if (sItem.getItemDescription() == null || sItem.getItemDescription().isEmpty()) {
                    sItem.setItemDescription(getDescriptionStr(sItem, ","));
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 2:
                try {
                    // Text that does not parse as a number sets the quantity to 0.0 rather than
                    // keeping the old value.
                    sItem.setQuantity(Double.parseDouble(aValue.toString()));
                } catch (NumberFormatException numberFormatException) {
                    sItem.setQuantity(0.0);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 4:
                // Price columns 4, 5, 6 and 8 all parse the text with
                // convertStringToNumberDoubleAsCoins and log the raw text next to the parsed
                // amount before storing it.
                Double amount = com.daldevex.data.utils.CommonMathsUtil.convertStringToNumberDoubleAsCoins(aValue.toString());
                Global.log(this, aValue.toString() + " " + amount);
                sItem.setCostPrice(amount);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 5:

                Double amount1 = com.daldevex.data.utils.CommonMathsUtil.convertStringToNumberDoubleAsCoins(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount1);
                sItem.setSellingPrice(amount1);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 6:

                Double amount2 = com.daldevex.data.utils.CommonMathsUtil.convertStringToNumberDoubleAsCoins(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount2);
                sItem.setBulkPrice(amount2);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
                
            case 7:
                try {
                    // Bulk quantity must be a whole number: text such as "2.5" or "abc" fails
                    // Integer.parseInt and stores 0.
                    sItem.setQtyPerCarton(Integer.parseInt(aValue.toString()));
                } catch (NumberFormatException numberFormatException) {
                    sItem.setQtyPerCarton(0);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;                
            case 8:

                Double amount3 = com.daldevex.data.utils.CommonMathsUtil.convertStringToNumberDoubleAsCoins(aValue.toString());
                        Global.log(this, aValue.toString() + " " + amount3);
                sItem.setLoyaltyPrice(amount3);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 9:
                // The top category is stored exactly as typed, with no check.
                sItem.setCat1(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Only the serial number and added date columns are read-only.
        if (columnIndex == 0 || columnIndex == 10) {
            return false;
        } else {
            return true;
        }
    }
}
