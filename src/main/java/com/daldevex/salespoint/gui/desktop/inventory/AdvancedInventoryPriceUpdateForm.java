/*
 * The constructor loads each item's stored prices onto its view and snapshots seven values per
 * item into originals, in the order of the column constants. PriceTableModel shows two fixed
 * columns (description and barcode), then one column per entry of columns, reading and writing the
 * views through read and write. Each edit recounts the changed items by comparing every view with
 * its snapshot. OK needs at least one change, Cancel writes every snapshot back, and
 * inputAfterSubmit recomputes the changed list at call time. setParentUI must be called before
 * either button is pressed, because actionPerformed uses the window without a null check.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.AbstractTableModel;

/**
 * Price editor for a list of items: one row an item, with its cost, unit, carton, discount, bulk
 * and promo prices and carton quantity editable in place. The edits are made on the item views,
 * which are first brought in line with their stored prices, and the views that were changed come
 * back in the PriceBean for the price actions to save. Cancelling puts the old values back.
 */
public class AdvancedInventoryPriceUpdateForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<PriceBean>, ActionListener {

    /**
     * These constants index both the array built by values() and TITLES, so their order must match
     * both.
     */
    protected static final int COST = 0, UNIT = 1, CARTON = 2, CARTON_QTY = 3, DISCOUNT = 4, BULK = 5, PROMO = 6;
    private static final String[] TITLES = {"Cost Price", "Unit Price", "Carton Price", "Qty/Carton",
        "Max Discount", "Bulk Price", "Promo Price"};

    private final List<ShopItemView> items;
    /**
     * Any subset of the constants, in display order. Each entry maps one editable table column to
     * a price field.
     */
    private final int[] columns;
    /**
     * One snapshot per item, at the same index as in items.
     */
    private final List<Object[]> originals = new ArrayList<Object[]>();
    private boolean cancelled = true;
    private Window parentUI;

    public AdvancedInventoryPriceUpdateForm(List<ShopItemView> items) {
        this(items, new int[]{COST, UNIT, CARTON, CARTON_QTY, DISCOUNT, BULK, PROMO});
    }

    /**
     * @param columns the price columns shown for editing, from the constants above
     */
    protected AdvancedInventoryPriceUpdateForm(List<ShopItemView> items, int[] columns) {
        this.items = items;
        this.columns = columns;
        for (ShopItemView view : items) {
            // The stored prices are loaded before the snapshot is taken. This way a change means a
            // difference from the stored prices, not from whatever the view held before.
            loadStoredPrices(view);
            originals.add(values(view));
        }
        initComponents();
        headingLabel.setText(items.size() + " item(s): edit the prices in the table, then save");
    }

    /**
     * Copies the stored prices onto the view, so what is edited and later compared against the
     * stored price starts from the same values.
     */
    private static void loadStoredPrices(ShopItemView view) {
        view.loadCostDetails();
        UnitPrice price = view.loadUnitPriceObject();
        view.setCostPrice(price.getCostPrice());
        view.setUnitPrice(price.getPriceSum());
        // A null carton selling price leaves the view's carton price as it was, rather than
        // writing null.
        if (price.getCartonSellingPrice() != null) {
            view.setCartonPrice(price.getCartonSellingPrice());
        }
        view.setUnitBulkPrice(price.getBulkUnitPrice());
        view.setUnitPromoPrice(price.getPromoUnitPrice());
        view.setDiscountRangeHigh(price.getDiscountRangeHigh());
    }

    /**
     * Builds a new array on every call. CARTON_QTY holds a Double and the other entries hold
     * Longs, which is what restore casts them back to.
     */
    private static Object[] values(ShopItemView v) {
        return new Object[]{v.getCostPrice(), v.getUnitPrice(), v.getCartonPrice(), v.getQtyPerCarton(),
            v.getDiscountRangeHigh(), v.getUnitBulkPrice(), v.getUnitPromoPrice()};
    }

    private static Object read(ShopItemView v, int column) {
        // Builds all seven values to pick one, so column must be one of the constants 0 to 6.
        return values(v)[column];
    }

    private static void write(ShopItemView v, int column, String text) {
        // The carton quantity is parsed as a double. Every other column is parsed as a Long
        // amount.
        if (column == CARTON_QTY) {
            v.setQtyPerCarton(CommonMathsUtil.convertStringToNumberDouble(text));
            return;
        }
        Long amount = CommonMathsUtil.convertStringToLong(text);
        switch (column) {
            case COST:
                v.setCostPrice(amount);
                break;
            case UNIT:
                v.setUnitPrice(amount);
                break;
            case CARTON:
                Long bulk = v.getUnitBulkPrice();
                v.setCartonPrice(amount);
                // setCartonPrice also overwrites the bulk price; the bulk price is its own column.
                v.setUnitBulkPrice(bulk);
                break;
            case DISCOUNT:
                v.setDiscountRangeHigh(amount);
                break;
            case BULK:
                v.setUnitBulkPrice(amount);
                break;
            case PROMO:
                v.setUnitPromoPrice(amount);
                break;
        }
    }

    /**
     * Writes all seven values, including columns not shown. The bulk price is written after the
     * carton price, so the bulk value from the snapshot survives setCartonPrice overwriting it.
     */
    private void restore(ShopItemView v, Object[] old) {
        v.setCostPrice((Long) old[COST]);
        v.setUnitPrice((Long) old[UNIT]);
        v.setCartonPrice((Long) old[CARTON]);
        v.setQtyPerCarton((Double) old[CARTON_QTY]);
        v.setDiscountRangeHigh((Long) old[DISCOUNT]);
        v.setUnitBulkPrice((Long) old[BULK]);
        v.setUnitPromoPrice((Long) old[PROMO]);
    }

    /**
     * The views whose values differ from those they had when the form opened.
     */
    private List<ShopItemView> getModifiedItems() {
        List<ShopItemView> modified = new ArrayList<ShopItemView>();
        for (int i = 0; i < items.size(); i++) {
            // Arrays.equals compares element by element. For example, a unit price edited from
            // 1500 to 1600 marks the item as changed, and editing it back to 1500 drops it from
            // the list again.
            if (!Arrays.equals(originals.get(i), values(items.get(i)))) {
                modified.add(items.get(i));
            }
        }
        return modified;
    }

    private final class PriceTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return items.size();
        }

        @Override
        public int getColumnCount() {
            // Adds two for the Item and Barcode columns. For example, columns {UNIT, PROMO} gives
            // four columns.
            return columns.length + 2;
        }

        @Override
        public String getColumnName(int column) {
            if (column == 0) {
                return "Item";
            }
            if (column == 1) {
                return "Barcode";
            }
            // With columns {UNIT, PROMO}, view column 3 maps to columns[1] = PROMO, which gives
            // TITLES[6] = "Promo Price".
            return TITLES[columns[column - 2]];
        }

        @Override
        public Object getValueAt(int row, int column) {
            ShopItemView v = items.get(row);
            if (column == 0) {
                return v.getItemDescription();
            }
            if (column == 1) {
                return v.getBarcode();
            }
            Object value = read(v, columns[column - 2]);
            if (value instanceof Long) {
                // Long amounts are shown formatted. The Double carton quantity is shown through
                // toString, and a null value as an empty cell.
                return CommonMathsUtil.formatToOrdinaryViewable((Long) value);
            }
            return value == null ? "" : value.toString();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Item and Barcode are read-only; every price column can be edited.
            return column > 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Blank input is ignored, so an edit cannot clear a value to null; the previous value
            // stays.
            if (value == null || value.toString().trim().isEmpty()) {
                return;
            }
            write(items.get(row), columns[column - 2], value.toString());
            // The row is repainted because the formatted value shown can differ from the text that
            // was typed.
            fireTableRowsUpdated(row, row);
            // Recounts all items on every edit, so the count also drops when a value is edited
            // back to its original.
            messageLabel.setText(getModifiedItems().size() + " item(s) changed");
        }
    }

    private void initComponents() {
        headingLabel = new JLabel();
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        priceTable = new JTable(new PriceTableModel());
        priceTable.setRowHeight(24);
        priceTable.setFont(UIFonts.get("SEGOE_UI_0_12"));
        // Commits an open edit when the table loses focus, for example when a button or check box
        // is clicked.
        priceTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JScrollPane tableScroll = new JScrollPane(priceTable);
        copyOverCheck = new JCheckBox("Copy the new unit and carton prices to the loyalty, internet and bulk promo prices");
        journalsCheck = new JCheckBox("Re-value earlier journal postings at a changed cost price");
        // Re-valuing journal postings starts on, and copying prices over starts off.
        journalsCheck.setSelected(true);
        for (JCheckBox c : new JCheckBox[]{copyOverCheck, journalsCheck}) {
            c.setFont(UIFonts.get("SEGOE_UI_0_11"));
            c.setOpaque(false);
        }
        messageLabel = new JLabel(" ");
        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        okButton = new FadeButton();
        okButton.setText("Save Price Changes");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);
        cancelButton = new FadeButton();
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        // The form is laid out on this inner surface; the outer layout stretches the surface to
        // fill the panel.
        TGrayThemeSimplePanel surface = new TGrayThemeSimplePanel();
        surface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        GroupLayout layout = new GroupLayout(surface);
        surface.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headingLabel)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                .addComponent(copyOverCheck)
                .addComponent(journalsCheck)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(okButton).addComponent(cancelButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(headingLabel)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addComponent(copyOverCheck)
                .addComponent(journalsCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(messageLabel).addComponent(okButton).addComponent(cancelButton)));

        GroupLayout outer = new GroupLayout(this);
        setLayout(outer);
        outer.setHorizontalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outer.setVerticalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Saving needs at least one changed item; cancelling restores every view.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Ends an open edit first, so its value is written to the view before the changed items
        // are counted or the snapshots restored.
        if (priceTable.isEditing()) {
            priceTable.getCellEditor().stopCellEditing();
        }
        if (evt.getSource() == okButton) {
            // With nothing changed, the form stays open and shows a message instead of closing.
            if (getModifiedItems().isEmpty()) {
                messageLabel.setText("No price has been changed");
                return;
            }
            cancelled = false;
            parentUI.setVisible(false);
        } else if (evt.getSource() == cancelButton) {
            // Every item is restored, including those that were never edited, so the views match
            // their stored prices again.
            for (int i = 0; i < items.size(); i++) {
                restore(items.get(i), originals.get(i));
            }
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    @Override
    public PriceBean inputAfterSubmit() {
        PriceBean bean = new PriceBean();
        // The list is computed when this is called; after a cancel has restored the views, it is
        // empty.
        bean.setModifiedPriceList(getModifiedItems());
        bean.setCopyOverPrices(copyOverCheck.isSelected());
        bean.setUpdateJournalPostings(journalsCheck.isSelected());
        return bean;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        // Resets only the flag and the message. The table values and the snapshots stay as they
        // are.
        cancelled = true;
        messageLabel.setText(" ");
    }

    @Override
    public void initResources(PriceBean oldData) {
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    private JLabel headingLabel;
    private JTable priceTable;
    private JCheckBox copyOverCheck;
    private JCheckBox journalsCheck;
    private JLabel messageLabel;
    private FadeButton okButton;
    private FadeButton cancelButton;
}
