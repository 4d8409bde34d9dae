/*
 * Backs an editable Swing table listing the raw materials that make up a product, with each
 * material's cost per unit worked out from its cost price, volume and parts. Items come from a
 * product's description tag set or a service's composition string, which is parsed into a map and
 * turned into item views by CompositionBuilderOperation, or from a list the caller passes in. The
 * table always shows one more row than there are items, and that last row holds the estimated cost
 * per unit summed over all items. A shared denominator set through updateParts overrides each
 * item's own parts in the price and total columns and locks the parts column. List replacements
 * are queued on the Swing event thread, so the rows can change after the calling method has
 * returned.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class RawMaterialComposeModel extends ContextTableModel<Object> implements CellUpdatingListener,
        CompositionModel {

    /**
     * Rows in order, with the aggregate row just past the last index. The list-taking constructor
     * keeps the caller's list itself, so clear, reset and the other edits change that list too.
     */
    private List<ShopItemView> items;
    /**
     * Read only by getColumnCount.
     */
    private boolean simple; // shows only the first five columns

    public RawMaterialComposeModel(List<ShopItemView> items) {
        this.items = items;
    }

    public RawMaterialComposeModel(ShopItemView product) {
        this.items = new ArrayList<ShopItemView>();
        compose(product);
    }

    public RawMaterialComposeModel(ShopItemView product, boolean simple) {
        this.items = new ArrayList<ShopItemView>();
        // simple is set after compose, but compose does not read it, so the order has no effect on
        // the rows.
        compose(product);
        this.simple = simple;

    }

    public RawMaterialComposeModel() {

        this.items = new ArrayList<ShopItemView>();
    }

    /**
     * Reads the composition from the item's description tag set. A null product, or a null or
     * empty set, adds nothing. Items are appended, so calling this twice for the same product
     * lists its materials twice.
     */
    public final void compose(ShopItemView product) {
        if (product != null) {
            final String rawMatDescSet = product.loadItemObject().getDescriptionTagSet();

            System.out.println("Found Raw: " + rawMatDescSet);
            if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
                final Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
                compose(rawMatMap);
            }

        }
    }

    /**
     * Works like the item overload but reads the service's composition string.
     */
    public final void compose(ShopServices product) {
        if (product != null) {
            final String rawMatDescSet = product.getServiceComposition();

            System.out.println("Found Raw: " + rawMatDescSet);
            if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
                final Map<String, String> rawMatMap = MadexParserUtils
                        .stringToHashTable(rawMatDescSet);
                compose(rawMatMap);
            }

        }
    }

    /**
     * Turns the parsed map into item views, appends them to any rows already present and refreshes
     * the whole table.
     */
    private void compose(Map<String, String> rawMatMap) {
        final CompositionBuilderOperation comOp = new CompositionBuilderOperation(rawMatMap);
        items.addAll(comOp.compose());
        fireTableDataChanged();
    }

    public RawMaterialComposeModel(Map<String, String> rawMatMap) {
        items = new ArrayList<ShopItemView>();
        compose(rawMatMap);
    }

    /**
     * Appends at once on the calling thread but refreshes later on the event thread, whereas
     * resetList defers the list change itself.
     */
    public void updateList(final List<ShopItemView> updatedItems) {

        items.addAll(updatedItems);

        System.out.println("Added List of items>>>" + items);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                fireTableDataChanged();
            }
        });

    }

    /**
     * Drops every entry equal to item, including duplicates, and hands the rest to resetList, so
     * the removal shows only after the event thread runs it.
     */
    public void removeItem(ShopItemView item) {
        List<ShopItemView> nlist = new ArrayList<ShopItemView>();
        for (ShopItemView item1 : items) {
            if (item1.equals(item)) {
                continue; // don't add
            }
            nlist.add(item1);
        }
        resetList(nlist);
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // Index items.size() is the aggregate row, which has no item behind it.
        if (rowIndex == items.size()) {
            return null;
        }
        ShopItemView item = items.get(rowIndex);

        return item;
    }

    /**
     * Clears and refills on the event thread. updatedItems is read only when the task runs, so the
     * caller must not change it in the meantime.
     */
    public void resetList(final List<ShopItemView> updatedItems) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                items.clear();
                items.addAll(updatedItems);
                fireTableDataChanged();

            }
        });

    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        // Read-only tables and the aggregate row get no actions.
        if (notEditable) {
            return new ArrayList<AbstractAction>();
        }
        if (row == items.size()) {
            return new ArrayList<AbstractAction>();
        }
        final ShopItemView item = items.get(row);
        // Removes the row's item the same way removeItem does. item is captured when the menu is
        // built, and removal matches by equality, so it still works if rows have moved since.
        AbstractAction ab = new HAExtendedUIPluginAction(L.say("Remove this item", "")) {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                List<ShopItemView> nlist = new ArrayList<ShopItemView>();
                for (ShopItemView item1 : items) {
                    if (item1.equals(item)) {
                        continue; // don't add
                    }
                    nlist.add(item1);
                }
                resetList(nlist);
            }
        };
        final List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab);
        return alist;
    }

    /**
     * Runs compose on the event thread to append the product's materials. compose already fires a
     * data change, so the table is refreshed twice.
     */
    public void update(final ShopItemView product) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                compose(product);

                fireTableDataChanged();
            }
        });

    }

    /**
     * With three items this returns 4, and row 3 is the totals row that getValueAt, loadValueAt
     * and isCellEditable treat separately.
     */
    @Override
    public int getRowCount() {
        return items.size() + 1; // +1 for aggregate
    }

    @Override
    public List<ShopItemView> getUpdatedItems() {
        // Returns a new list, so callers can change it without touching the table's rows, though
        // the item objects themselves are shared.
        return new ArrayList<ShopItemView>(items);
    }

    @Override
    public int getColumnCount() {

        // The simple view drops Stock Qty and Store Name, which are columns 5 and 6.
        if (simple) {
            return 5;
        }
        return 7;
    }

    /**
     * Zeroes the volume on each item object before dropping them, so anyone else holding those
     * objects sees volume 0.
     */
    public void reset() {
        for (ShopItemView item : items) {
            item.setProcessingVolume(0.0);
        }
        clear();
    }

    public void clear() {
        items.clear();
        fireTableDataChanged();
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
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }

        Double val = Double.parseDouble("" + value);

        System.out.println("Value is updating... " + val + ", rowIndex: " + rowIndex);
    }
    /**
     * if all parts are in equal quantities, then just provide the denominator
     * value
     */
    private Double deParts = 0.0;

    /**
     * Sets the shared denominator that getValueAt and isCellEditable read. A positive value is
     * also written, truncated, as each item's parts per one; for example, 2.5 stores 2. Zero or
     * below leaves the items unchanged and turns the override off, because only a positive deParts
     * is used.
     */
    public void updateParts(Double val) {
        deParts = val;
        for (ShopItemView item : items) {
            try {
                if (val > 0) {
                    item.setPartsPerOne(val.intValue());
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
                item.setPartsPerOne(1);
            }
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only item rows reach here, because isCellEditable refuses the aggregate row.
        final ShopItemView item = items.get(rowIndex);
        switch (columnIndex) {
            // Column 2 is the volume. It is parsed from the value's string form; non-numeric
            // input, including a cleared cell, sets the volume to zero.
            case 2:
                try {
                    Double val = Double.parseDouble("" + aValue);
                    item.setProcessingVolume(val);
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                    item.setProcessingVolume(0.0);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            // Column 3 is parts. Values of zero or below are ignored and fractions are truncated,
            // e.g. 3.9 stores 3. Non-numeric input, including a cleared cell, stores 1.
            case 3:
                try {
                    Double val1 = Double.parseDouble("" + aValue);
                    if (val1 > 0) {
                        item.setPartsPerOne(val1.intValue());
                    }
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                    item.setPartsPerOne(1);
                }

                fireTableCellUpdated(rowIndex, columnIndex);
        }
        fireTableCellUpdated(items.size(), 4); // update the total price in the aggregate row
    }

    @Override
    public Object getValueAt(int row, int column) {

        if (row == items.size()) { // totals at the end.
            // Sums each item's cost price times its volume divided by the shared denominator when
            // that is positive, otherwise by the item's own parts. For example, cost 500, volume 2
            // and parts 4 add multiply(500, 0.5). The sum is computed for every column of this
            // row, though only column 4 shows it.
            Long totalPrice = 0L;
            for (ShopItemView item : items) {
                if (deParts > 0) {
                    totalPrice += CommonMathsUtil.multiply(item.getCostPrice(),
                            item.getProcessingVolume() / deParts);
                } else {
                    totalPrice += CommonMathsUtil.multiply(item.getCostPrice(),
                            item.getProcessingVolume() / item.getPartsPerOne());
                }
            }
            switch (column) {
                case 0:
                    return "";
                case 1:
                    return "Est. Cost/Unit";
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);
                default:
                    return "";

            }
        }
        final ShopItemView item = items.get(row);
        switch (column) {
            case 0:
                return item.getItemDescription() + " (" + item.getBarcode() + ")";
            case 1:
                return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
            case 2:
                return item.getProcessingVolumeForDisplay();
            case 3:
                // A positive shared denominator is shown in place of the item's own parts.
                if (deParts > 0) {
                    return deParts;
                } else {
                    return item.getPartsPerOne();
                }
            case 4:
                // Uses the same per-item formula as the totals row, so the column 4 values add up
                // to the total shown beneath them.
                if (deParts > 0) {
                    return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil
                            .multiply(item.getCostPrice(), item.getProcessingVolume() / deParts));
                } else {
                    return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil
                            .multiply(
                                    item.getCostPrice(),
                                    item.getProcessingVolume() / item
                                            .getPartsPerOne()));
                }

            case 5:
                return item.getAuditedVolumeForDisplay();
            case 6:
                return item.loadStoreName();

            default:
                return "";
        }
    }

    /**
     * Always divides by each item's own parts, whatever updateParts set, so with a shared
     * denominator it can differ from the total shown in the table.
     */
    public Long getTotalCostOfMaterial() {
        Long totalPrice = 0L;
        for (ShopItemView item : items) {
            totalPrice += CommonMathsUtil.multiply(item.getCostPrice(),
                    item.getProcessingVolume() / item.getPartsPerOne());
        }
        return totalPrice;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Double.class;
            case 3:
                return Integer.class;
            case 4:
                return String.class;
            default:
                return String.class;
        }
    }

    /**
     * Column 0 gets the widest settings and column 6 wider ones, while the other columns share one
     * default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "250,350,490";
            case 1:
                return "90,100,190";
            case 2:
                return "90,100,190";
            case 6:
                return "90,150,290";
            default:
                return "90,100,190";

        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item Name/SKU";
            case 1:
                return "Cost Price";
            case 2:
                return "Vol./Unit";
            case 3:
                return "Parts";
            case 4:
                return "Price";
            case 5:
                return "Stock Qty";
            case 6:
                return "Store Name";
            default:
                return "";
        }
    }

    public boolean isNotEditable() {
        return notEditable;
    }

    public void setNotEditable(boolean notEditable) {
        this.notEditable = notEditable;
    }
    /**
     * Defaults to false. When true, no cell is editable and no row actions are offered.
     */
    private boolean notEditable;

    @Override
    public boolean isCellEditable(int row, int column) {
        if (notEditable) {
            return false;
        }

        if (row == items.size()) {
            return false; // disable modification of last row.
        }

        // Only volume, and parts while no shared denominator is set, can be edited, matching the
        // two columns setValueAt handles.
        switch (column) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                if (deParts > 0) {
                    return false;
                }
                return true;
            case 4:
                return false;
            case 5:
            case 6:
                return false;
            default:
                return false;

        }
    }
}
