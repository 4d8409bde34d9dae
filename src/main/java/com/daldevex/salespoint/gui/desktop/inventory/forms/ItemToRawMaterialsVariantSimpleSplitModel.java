/*
 * Backs a Swing table where one shop item's stock is split into variant rows, each a
 * StockSplitBean with category, name, code, split quantity and price. Rows start from the item's
 * saved processing records and can then be added, deleted, edited or cleared. One extra row after
 * the beans shows the summed split quantity. Each read of a data row recomputes every row's share
 * of the item's cost and unit price, weighted by split quantity and scaled by totalQtyPortioned,
 * so a quantity edit changes the estimated cost and default price of all rows.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopItemProcessing;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.inventory.ListProcessingForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public class ItemToRawMaterialsVariantSimpleSplitModel extends ContextTableModel<StockSplitBean> implements CellUpdatingListener {

    /**
     * Data rows in display order: a bean's table row equals its list index, and row items.size()
     * is the totals row.
     */
    private List<StockSplitBean> items = new ArrayList<>();
    private ShopItemView pItem;
    /**
     * Multiplier applied to the item's cost and unit price before they are shared out; it starts
     * at 1, so by default one unit's prices are split.
     */
    private Long totalQtyPortioned;
    private String unitMeasure;
    /**
     * When true, isCellEditable refuses every cell.
     */
    private boolean reportMode;

    public ItemToRawMaterialsVariantSimpleSplitModel(ShopItemView pItem) {
        this.pItem = pItem;
        totalQtyPortioned = 1l;

        // Loads the item's stored processing records; the raw cast treats the operation's result
        // as a list of ShopItemProcessing, and each record becomes one row.
        List<ShopItemProcessing> procs = (List) new ListProcessingForItemOperation(pItem.getItemId()).operate();
        for (ShopItemProcessing proc : procs) {
            items.add(new StockSplitBean(proc));
        }
    }

    /**
     * The rows are added and the refresh event fired on the Swing event thread with invokeLater.
     * This lets the call come from outside the Swing event thread.
     */
    public void addnewTen() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    items.add(new StockSplitBean(pItem));
                }
                ItemToRawMaterialsVariantSimpleSplitModel.this.fireTableDataChanged();
            }

        });
    }

    public Long getTotalQtyPortioned() {
        return totalQtyPortioned;
    }

    public void setTotalQtyPortioned(Long totalQtyPortioned) {
        this.totalQtyPortioned = totalQtyPortioned;
    }

    public void addList(List<StockSplitBean> nitem) {
        // The list changes at once on the calling thread; only the refresh event is deferred to
        // the event thread.
        items.addAll(nitem);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ItemToRawMaterialsVariantSimpleSplitModel.this.fireTableDataChanged();
            }

        });

    }

    public void addnewOne() {
        // Same pattern as addList: one row built from the parent item is appended now and the
        // table is refreshed later on the event thread.
        items.add(new StockSplitBean(pItem));

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ItemToRawMaterialsVariantSimpleSplitModel.this.fireTableDataChanged();
            }

        });
    }

    public void reset() {
        // Drops the in-memory rows and then deletes the item's stored processing records, so a
        // model built later for the same item starts empty; the event fires on the calling thread.
        items.clear();
        new ListProcessingForItemOperation.DeleteProcessingForItemOperation(pItem.getItemId()).operate();

        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        // One more than the bean count, for the totals row at the end.
        return items.size() + 1;
    }

    public void deleteEntry(StockSplitBean ni) {
        // indexOf matches by equals; a bean not in the list gives -1, and remove(-1) throws
        // IndexOutOfBoundsException before any event is fired.
        int i = items.indexOf(ni);
        items.remove(i);

        fireTableRowsDeleted(i, i);
    }

    public List<StockSplitBean> getUpdatedItems() {
        // The result is a new list holding the same bean objects: callers can add or remove
        // entries without touching the table's rows, but edits to a bean are shared.
        List<StockSplitBean> olp = new ArrayList<>();
        for (StockSplitBean item : items) {
            olp.add(item);
        }

        return new ArrayList<>(olp);
    }

    public boolean isConsistent() {
        Double tvolume = 0.0, qty = 0.0;

        for (StockSplitBean item : items) {
            tvolume += item.getActualQty();
        }
        return false;
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    /**
     * Falls back to kg until a measure is set.
     */
    public String getUnitMeasure() {
        if (unitMeasure == null) {
            return "kg";
        }
        return unitMeasure;
    }

    public void setUnitMeasure(String unitMeasure) {
        this.unitMeasure = unitMeasure;

        // Pushes the new measure to existing rows; getValueAt also re-applies getUnitMeasure to a
        // row each time it is read.
        for (StockSplitBean item : items) {
            item.setMeasure(unitMeasure);
        }
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }
    }

    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        // Applies the same per-column edits as setValueAt but fires no events; rowIndex must be a
        // data row, because the totals row index is past the end of the list.
        StockSplitBean item = items.get(rowIndex);

        switch (columnIndex) {

            case 1:
                // String concatenation stores a null value as the text "null" rather than failing.
                item.setItemCategory("" + aValue);
                break;

            case 2:
                item.setItemTitle("" + aValue);
                break;

            case 3:
                item.setItemCode("" + aValue);
                break;

            case 4:

                // Unparsable quantity text becomes 0, so a bad entry clears the row's quantity
                // rather than keeping the old one.
                Double qty = parseVolume(aValue, 0d);
                item.setActualQty(qty);
                ;
                break;

            case 5:
                // toString() here means a null value throws NullPointerException, unlike in the
                // text columns.
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setUnitPrice(amount);
                ;
                break;

        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        StockSplitBean item = items.get(rowIndex);

        switch (columnIndex) {

            case 1:
                item.setItemCategory("" + aValue);
                break;

            case 2:
                item.setItemTitle("" + aValue);
                break;

            case 3:
                item.setItemCode("" + aValue);
                break;

            case 4:

                Double qty = parseVolume(aValue, 0d);
                item.setActualQty(qty);
                ;
                break;

            case 5:
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setUnitPrice(amount);
                ;
                break;

        }

        fireTableCellUpdated(rowIndex, columnIndex);
        // Also refreshes the totals row's quantity cell, which sums column 4 and would otherwise
        // keep showing the old total.
        fireTableCellUpdated(items.size(), 4);

    }

    /**
     * Returns defaultValue for text containing a pipe or for anything Double.parseDouble rejects,
     * and logs the parse failure. For example, "2.5" gives 2.5, while null becomes the text
     * "null", fails to parse and yields the default.
     */
    public final Double parseVolume(Object aValue, Double defaultValue) {
        Double parsed = defaultValue;
        try {
            String exp = "" + aValue;
            if (exp.contains("|")) {

                return defaultValue;
            }
            parsed = Double.parseDouble("" + aValue);
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return defaultValue;
        }

        return parsed;
    }

    /**
     * Sums the split quantity over the data rows; the totals row shows the same sum.
     */
    public Double getTotalProcessedVolume() {

        Double totalActualQty = 0d;

        for (StockSplitBean item : items) {
            totalActualQty += item.getActualQty();
        }

        return totalActualQty;
    }

    @Override
    public Object getValueAt(int row, int column) {

        // Totals row: only the label and the quantity sum are filled, and the sum carries no unit,
        // unlike data rows.
        if (row == items.size()) {

            Long totalAmount = 0l;

            Double totalActualQty = 0d;

            for (StockSplitBean item : items) {

                totalActualQty += item.getActualQty();
            }

            switch (column) {

                case 0:
                    return "Total";

                case 4:
                    return formatDouble(totalActualQty);

                default:
                    return "";
            }
        }

        // Both share maps are rebuilt on every data cell read, so each row's figures follow the
        // current quantities of all rows.
        Map<String, Long> iprices = breakPrices();
        Map<String, Long> iUnitprices = breakSellPrices();;

        StockSplitBean item = items.get(row);
        item.setMeasure(getUnitMeasure());
        // Shares are looked up by bean id, so beans with equal ids share one map entry. When all
        // quantities are zero, both maps are empty and these values are null.
        Long costp = iprices.get(item.getId());
        Long sellp = iUnitprices.get(item.getId());

        switch (column) {

            case 0:
                return String.valueOf(row + 1);

            case 1:
                return item.getItemCategory();

            case 2:
                return item.getItemTitle();

            case 3:
                return item.getItemCode();

            case 4:
                return formatDouble(item.getActualQty()) + " " + getUnitMeasure();

            case 5:

                // A row with no price of its own adopts its share of the item's unit price and
                // stores it; after that, later quantity edits no longer change that row's price.
                if (item.getUnitPrice() == 0l && sellp != null) {
                    item.setUnitPrice(sellp);
                    ;
                    return CommonMathsUtil.formatToOrdinaryViewable(sellp);
                }

                return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());

            case 6:

                return CommonMathsUtil.formatToOrdinaryViewable(costp);

            default:
                return "";

        }
    }

    private Map<String, Long> breakPrices() {

        // The whole amount to share is the item's cost price times totalQtyPortioned.
        Long totalCost = pItem.getCostPrice() * totalQtyPortioned;
        Map<String, Double> vmaps = new HashMap<>();
        for (StockSplitBean item : items) {
            vmaps.put(item.getId(), item.getActualQty());
        }

        Map<String, Long> split = splitByratio(vmaps, totalCost);

        return split;
    }

    private Map<String, Long> breakSellPrices() {

        // Same split as breakPrices, but of the item's unit price, giving each row's default
        // selling price.
        Long totalCost = pItem.getUnitPrice() * totalQtyPortioned;
        Map<String, Double> vmaps = new HashMap<>();
        for (StockSplitBean item : items) {
            vmaps.put(item.getId(), item.getActualQty());
        }

        Map<String, Long> split = splitByratio(vmaps, totalCost);

        return split;
    }

    /**
     * Gives each key a share of the total in proportion to its value, so values 2.0 and 3.0 get
     * fractions 0.4 and 0.6. Each share is rounded on its own, so the shares need not add back
     * exactly to the total.
     */
    public Map<String, Long> splitByratio(Map<String, Double> itemsMap, Long totalSpecialDiscount) {
        Map<String, Long> discountAlloMap = new HashMap<>();
        Set<String> itemsIdSet = itemsMap.keySet();
        Double totalRatio = 0d;

        for (String itemKey : itemsIdSet) {
            Double unitValue = itemsMap.get(itemKey);
            totalRatio += unitValue;
        }

        for (String itemKey : itemsIdSet) {
            Double unitValue = itemsMap.get(itemKey);

            // With a zero sum no fraction can be formed, so the map comes back empty instead of
            // dividing by zero.
            if (totalRatio == 0d) {
                break;
            }

            Double fract = unitValue / totalRatio;
            Double part = CommonMathsUtil.multiplyAsDouble(totalSpecialDiscount, fract);
            discountAlloMap.put(itemKey, Math.round(part));
        }

        return discountAlloMap;
    }

    @Override
    public String getColumnName(int column) {

        switch (column) {
            case 0:
                return "No";

            case 1:
                return "Category";

            case 2:
                return "General Name";

            case 3:
                return "Unique Code";

            case 4:
                return "Qty Split";

            case 5:
                return "New Price";

            case 6:
                return "Est. Cost";

            default:
                return "";
        }

    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        // The totals row has no bean behind it.
        if (rowIndex == items.size()) {
            return null;
        }

        return items.get(rowIndex);
    }

    /**
     * Columns 0, 1 and 2 each have their own size string; all later columns share one.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";

            case 1:
                return "120,150,690";

            case 2:
                return "150,300,690";

            default:
                return "60,170,350";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {

        switch (column) {

            case 0:
                return String.class;

            case 1:
                return String.class;

            case 2:
                return String.class;

            case 3:
                return String.class;

            case 4:
                return Double.class;

            default:
                return String.class;
        }

    }

    public boolean isReportMode() {
        return reportMode;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        // Report mode locks every cell; outside it, the totals row and the row number column are
        // still never editable.
        if (reportMode) {
            return false;
        }

        if (row == items.size()) {
            return false;
        }
        if (column == 0) {
            return false;
        }

        return true;
    }

    @Override
    public String getTableHeadingTitle() {
        return "Stock to Variant Split Table";
    }

    @Override
    public String getReportTitle() {
        return "Stock to Variant Split Table";
    }

}
