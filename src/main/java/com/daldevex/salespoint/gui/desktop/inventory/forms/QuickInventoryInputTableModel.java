/*
 * Backs an editable 24-column table for fast entry of inventory entries, one InventoryEntry per
 * row, all held in a single list. getValueAt formats entry fields for display and setValueAt
 * parses edited values back into the entry, firing a cell-update event for each column it stores.
 * Rows are added, removed or replaced through createNewEntry, deleteEntry, reset and
 * refreshWithEntries, each firing the matching table event so the view stays in step. The item
 * description and the five category fields feed each other: an empty description is rebuilt from
 * the categories, and createAutoTags splits descriptions into still-empty categories. Column
 * numbers must agree across getColumnName, getValueAt, setValueAt, getColumnClass, isCellEditable
 * and getColumnDimensions.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class QuickInventoryInputTableModel extends AbstractDataManagementTableModel<InventoryEntry> {

    /**
     * Row order in this list is the table's row order, so list index equals row index everywhere
     * below.
     */
    private ArrayList<InventoryEntry> itemList = new ArrayList<InventoryEntry>();
    private String globalCatDescription = "";
    /**
     * Looked up once when the model is built; createNewEntry then asks it for a fresh default
     * expiry date on every call.
     */
    private InventorySettings sett = HASettingsRegistry.getInvSetting();

    public String getGlobalCatDescription() {
        return globalCatDescription;
    }

    public void setGlobalCatDescription(String aGlobalCatDescription) {
        globalCatDescription = aGlobalCatDescription;
    }

    @Override
    public int getRowCount() {
        return itemList.size();
    }

    /**
     * Appends one row with the given description, five categories and batch code, and a default
     * expiry date counted from today; quantity and prices are left as a new InventoryEntry has
     * them.
     */
    public void createNewEntry(String defDescribe, String c1, String c2, String c3, String c4, String c5,
            String batchCode) {
        Date defExpire = sett.getDefaultExpireDateFromToday();
        InventoryEntry ent = new InventoryEntry();
        ent.setCat1(c1);
        ent.setCat2(c2);
        ent.setCat3(c3);
        ent.setCat4(c4);
        ent.setCat5(c5);
        ent.setExpireDate(defExpire);
        ent.setItemDescription(defDescribe);
        ent.setBatchCode(batchCode);
        itemList.add(ent);
        // The new row is always last, so with 3 rows after the add, rows 2 to 2 are reported
        // inserted.
        fireTableRowsInserted(itemList.size() - 1, itemList.size() - 1);
    }

    public void deleteEntry(InventoryEntry entry) {
        // The index is taken before removal because afterwards indexOf would return -1, or the
        // index of another equal entry. remove drops only the first equal element.
        int i = itemList.indexOf(entry);

        itemList.remove(entry);
        fireTableRowsDeleted(i, i);
    }

    @Override
    public int getColumnCount() {
        // Fixed at 24 to match the column names 0 to 23.
        return 24;
    }

    /**
     * Writes the same value into one column for the given row and every row below it, e.g. row 2
     * of a 5-row table writes rows 2, 3 and 4. Each write goes through setValueAt, so the same
     * parsing, fallbacks and ignored columns apply.
     */
    public void copyToAll(String data, int col, int row) {
        for (int j = row; j < getRowCount(); j++) {
            setValueAt(data, j, col);
        }
    }

    /**
     * Returns the whole entry for the row; the column index is not used.
     */
    @Override
    public InventoryEntry loadValueAt(int rowIndex, int columnIndex) {

        return itemList.get(rowIndex);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it bypass table events.
     */
    public List<InventoryEntry> getItemList() {
        return itemList;
    }

    public void reset() {
        itemList.clear();
        fireTableDataChanged();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are cleared and the
     * given entries added by reference, so later edits in the table change those same objects.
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
     * Sets every row's quantity to 0.0 and then repaints the whole table with one data-changed
     * event.
     */
    public void zeroAllQty() {
        for (InventoryEntry inventoryEntry : itemList) {
            inventoryEntry.setQuantity(0.0);
        }
        fireTableDataChanged();
    }

    /**
     * Fills empty category fields of each row from the words of its own description; entries are
     * changed in place.
     */
    public void createAutoTags() {
        for (InventoryEntry sItem : itemList) {
            getAutoCategoryTags(sItem, sItem.getItemDescription());
        }
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading is the row's item description whatever column was asked for.
        return loadValueAt(rowIndex, columnIndex).getItemDescription();

    }

    /**
     * The same live list as getItemList.
     */
    @Override
    public List<InventoryEntry> getCurrentItemList() {
        return itemList;
    }

    @Override
    public List<InventoryEntry> getDataList() {
        return getCurrentItemList();
    }

    /**
     * Returns a comma-separated triple of numbers per column. Columns 3 and 4, and 5 and 11, share
     * values, and column 18 upward, like any unknown index, falls to the default.
     */
    protected String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "90,400,450";
            case 2:
                return "90,70,120";
            case 3:
                return "90,100,190";
            case 4:
                return "90,100,190";
            case 5:
                return "90,120,190";
            case 6:
                return "90,150,190";
            case 7:
                return "90,150,190";
            case 8:
                return "90,150,190";
            case 9:
                return "90,150,190";
            case 10:
                return "90,150,190";
            case 11:
                return "90,120,190";
            case 12:
                return "90,150,190";
            case 13:
                return "90,150,190";
            case 14:
                return "90,150,190";
            case 15:
                return "90,150,190";
            case 16:
                return "90,150,190";
            case 17:
                return "90,150,190";
            default:
                return "90,120,190";

        }

    }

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
                return "Cost Price";
            case 4:
                return "Sell Price";
            case 5:
                return "Barcode";
            case 6:
                return "Batchcode";
            case 7:
                return "Top Category";
            case 8:
                return "Sub Category";
            case 9:
                return "Manufacturer";
            case 10:
                return "Unique Spec.";
            case 11:
                return "Size/Weight/Volume";
            case 12:
                return "Forex Cost";
            case 13:
                return "Exch. Rate";
            case 14:
                return "Curr.";
            case 15:
                return "Added Date";
            case 16:
                return "Carton Form";
            case 17:
                return "Qty In Carton";
            case 18:
                return "Retail Price";
            case 19:
                return "Expires";
            case 20:
                return "Exp. Date";
            case 21:
                return "Taxable";
            case 22:
                return "Supplier";
            case 23:
                return "Info";
            default:
                return "";
        }
    }

    /**
     * Only column 6 gets an auto-complete search, built with an empty search text; every other
     * column returns null.
     */
    public SimpleSearchOperation getSearchAutoComplete(int row, int column) {
        if (column == 6) {
            return new ListAllHumanTypeLikeOperation("");
        }
        return null;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 0 is not stored; it shows the one-based row number, so row 0 displays "1".
        InventoryEntry sItem = itemList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getItemDescription();
            case 2:
                return sItem.getQuantity();
            case 3:
                // Prices are read through the long-valued getters and formatted for display, while
                // setValueAt stores edited prices through the double-valued setters.
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getCostPriceLong());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getSellingPriceLong());
            case 5:
                return sItem.getBarcode();
            case 6:
                return sItem.getBatchCode();
            case 7:
                return sItem.getCat1();
            case 8:
                return sItem.getCat2();
            case 9:
                return sItem.getCat3();
            case 10:
                return sItem.getCat4();
            case 11:
                return sItem.getCat5();
            case 12:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getCostAtForexLong());
            case 13:
                return sItem.getExchRate();
            case 14:
                return sItem.getCurrency();
            case 15:
                return sItem.getAddedDate();
            case 16:
                return sItem.getCarton();
            case 17:
                return sItem.getQtyPerCarton();
            case 18:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getRetailSellPriceLong());
            case 19:
                return sItem.getExpires();
            case 20:
                // The expiry date is shown as text in the same format that parseDate3 reads back
                // in setValueAt column 20.
                return CommonDateUtils.formatDate3(sItem.getExpireDate());
            case 21:
                return sItem.getTaxable();
            case 22:
                return sItem.getSupplier();
            case 23:
                // Column 23 shows the entry's error feedback and is read-only in isCellEditable.
                return sItem.getErrorFeedback();
            default:
                return "";
        }
    }

    /**
     * Removes the "#" plus batch-code tag, trims, then splits on runs of whitespace or commas,
     * e.g. "Shirt Blue, Large #B12" with batch code B12 gives Shirt, Blue, Large for cat1 to cat3.
     * aValue must not be null. An empty description splits to one empty word. The return value is
     * always empty and unused.
     */
    private String getAutoCategoryTags(InventoryEntry sItem, String aValue) {

        List<String> tags = Arrays.asList(aValue.replace("#" + sItem.getBatchCode(), "").trim().split(
                "[\\p{Space},]+"));

        // fill only the categories that are still empty, in word order
        if ((tags.size() > 0) && ((sItem.getCat1() == null) || sItem.getCat1().isEmpty())) {
            sItem.setCat1(tags.get(0));
        }
        if ((tags.size() > 1) && ((sItem.getCat2() == null) || sItem.getCat2().isEmpty())) {
            sItem.setCat2(tags.get(1));
        }
        if ((tags.size() > 2) && ((sItem.getCat3() == null) || sItem.getCat3().isEmpty())) {
            sItem.setCat3(tags.get(2));
        }
        if ((tags.size() > 3) && ((sItem.getCat4() == null) || sItem.getCat4().isEmpty())) {
            sItem.setCat4(tags.get(3));
        }
        if ((tags.size() > 4) && ((sItem.getCat5() == null) || sItem.getCat5().isEmpty())) {
            sItem.setCat5(tags.get(4));
        }

        return "";

    }

    /**
     * Joins the categories, each followed by the separator and a space except the last, e.g.
     * Shirt, Blue, empty, Cotton, L with "," gives "Shirt, Blue, Cotton, L". Only cat1 is checked
     * for null; cat2 to cat5 are trimmed directly, so they must be non-null here.
     */
    private String getDescriptionStr(InventoryEntry sItem, String seperator) {
        StringBuilder bf = new StringBuilder();
        String hum = sItem.getCat1();
        if (hum != null) {
            bf.append(hum).append(seperator).append(" ");
        }

        String typeStr = sItem.getCat2();
        if (!typeStr.trim().equalsIgnoreCase("")) {
            bf.append(typeStr).append(seperator).append(" ");
        }
        String labStr = sItem.getCat3();
        if (!labStr.trim().equalsIgnoreCase("")) {
            bf.append(labStr).append(seperator).append(" ");
        }
        String colStr = sItem.getCat4();
        if (!colStr.trim().equalsIgnoreCase("")) {
            bf.append(colStr).append(seperator).append(" ");
        }
        String sizStr = sItem.getCat5();
        if (!sizStr.trim().equalsIgnoreCase("")) {
            bf.append(sizStr);
        }
        return bf.toString();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Null values and negative indexes are dropped silently, with no event fired.
        if (aValue == null) {
            return;
        }
        if (rowIndex < 0 || columnIndex < 0) {
            return;
        }
        InventoryEntry sItem = itemList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                break;
            case 1:
                // The "#" plus batch-code tag is stripped from typed text, and a description left
                // empty is rebuilt from the categories.
                sItem.setItemDescription(aValue.toString().replace("#" + sItem.getBatchCode(), ""));
                if ((sItem.getItemDescription() == null) || sItem.getItemDescription().isEmpty()) {
                    sItem.setItemDescription(getDescriptionStr(sItem, ","));
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 2:
                try {
                    // Text that is not a number, e.g. "abc", stores a quantity of 0.0 instead of
                    // failing.
                    sItem.setQuantity(Double.parseDouble(aValue.toString()));
                } catch (NumberFormatException numberFormatException) {
                    sItem.setQuantity(0.0);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 3:
                // The raw text and the parsed amount are logged for every price column before
                // storing.
                Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                Global.log(this, aValue.toString() + " " + amount);
                sItem.setCostPrice(amount);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 4:
                amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                Global.log(this, aValue.toString() + " " + amount);
                sItem.setSellingPrice(amount);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 5:
                sItem.setBarcode(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 6:
                sItem.setBatchCode(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 7:
                sItem.setCat1(aValue.toString());
                // Only the first category triggers rebuilding an empty description; edits to
                // columns 8 to 11 do not.
                if ((sItem.getItemDescription() == null) || sItem.getItemDescription().isEmpty()) {
                    sItem.setItemDescription(getDescriptionStr(sItem, ","));
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 8:
                sItem.setCat2(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 9:
                sItem.setCat3(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 10:
                sItem.setCat4(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 11:
                sItem.setCat5(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 12:
                amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                Global.log(this, aValue.toString() + " " + amount);
                sItem.setCostAtForex(amount);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            // Exchange rate, currency and added date are editable in the table, but these edits
            // are not stored.
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                // Boolean.parseBoolean on toString accepts both Boolean objects from checkbox
                // editors and the text "true" in any case; anything else stores false.
                sItem.setCarton(Boolean.parseBoolean(aValue.toString()));
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 17:
                // Integer.parseInt is not guarded here, so non-integer text passes a
                // NumberFormatException to the caller.
                sItem.setQtyPerCarton(Integer.parseInt(aValue.toString()));
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 18:
                amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                Global.log(this, aValue.toString() + " " + amount);
                sItem.setRetailSellPrice(amount);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 19:
                sItem.setExpires(Boolean.parseBoolean(aValue.toString()));
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 20:
                // The text is read with the same date format that getValueAt column 20 writes.
                sItem.setExpireDate(CommonDateUtils.parseDate3(aValue.toString()));
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 21:
                sItem.setTaxable(Boolean.parseBoolean(aValue.toString()));
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 22:
                sItem.setSupplier(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Columns 16, 19 and 21 report Boolean so the table can offer checkboxes; every other
        // column is treated as text.
        if ((columnIndex == 16) || (columnIndex == 19) || (columnIndex == 21)) {
            return Boolean.class;
        }

        return String.class;
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Column 0 is the computed row number and column 23 is feedback text, so neither can be
        // edited.
        if ((columnIndex == 0) || (columnIndex == 23)) {
            return false;
        }
        return true;
    }
}
