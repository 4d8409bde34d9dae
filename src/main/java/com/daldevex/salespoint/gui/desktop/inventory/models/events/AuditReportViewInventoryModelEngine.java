/*
 * Builds an eight-column inventory table for one audit type: the item's type, label, color, size,
 * name and barcode in columns 1 to 6, and the item's volume for that audit type in column 7. The
 * table model asks this engine for column headers, column dimension strings, cell values through
 * the per-column special-value hooks, and a summary row. The audit type given to the constructor
 * drives both the volume values and the header of column 7. Header text for columns 1 to 5 comes
 * from the resource bundle of the profile that is active when the engine is created.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.ResourceBundle;

public class AuditReportViewInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Fixed at construction, so each engine instance reports exactly one audit type; viewing
     * another type needs a new engine.
     */
    private final AuditTypes atype;
    private final ShopProfile profile;
    private final ResourceBundle bundle;

    public AuditReportViewInventoryModelEngine(final AuditTypes atype) {
        super(InventoryOpsMode.AUDIT_FLOW);
        this.atype = atype;
        // The profile and its bundle are read once here, so the headers use the bundle loaded when
        // the engine was built.
        profile = UIContext.get().getProfile();
        bundle = profile.loadBundle();
    }

    @Override
    public String getColumnDimensions(final GenericInventoryTableModel tModel, final int columnIndex, final boolean printingState) {
        // Columns 2 through 5 return the same dimension string. Columns 1, 6 and 7, and any other
        // index, fall to the default.
        switch (columnIndex) {
            case 0:
                return "40,70,280";
            case 2:
                return "120,120,280";
            case 3:
                return "120,120,280";
            case 4:
                return "120,120,280";
            case 5:
                return "120,120,280";
            default:
                return "90,120,280";
        }
    }

    @Override
    public Object getTableSummaryRow(final GenericInventoryTableModel table,
                                     final List<ShopItemView> itemList,
                                     final int rowIndex,
                                     final int columnIndex,
                                     final boolean dirty,
                                     final int currentPagingIndexStart) {
        // Only columns 1 and 7 show content. For a list of 3 items, column 1 reads "Summary/3
        // items", and column 7 shows the model's total volume as a string.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 7:
                return "" + table.calculateTotalVolumeForView();
            default:
                return "";
        }
    }

    @Override
    public Double getStandardVolumeCountColumn(final ShopItemView shopItemView) {
        // Uses the same lookup as the column 7 cell, so the standard volume count matches the
        // audited volume the table shows.
        return shopItemView.getVolumeForAuditType(atype);
    }

    @Override
    public String getColumnName(final GenericInventoryTableModel tModel,
                                final List<ShopItemView> itemList,
                                final int columnIndex) {
        // Headers for columns 1 to 5 are bundle lookups, and a missing key makes
        // ResourceBundle.getString throw MissingResourceException. Because the column count is 8,
        // the default branch handles only indexes outside 0 to 7.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return bundle.getString("t.input.label");
            case 2:
                return bundle.getString("l.input.label");
            case 3:
                return bundle.getString("c.input.label");
            case 4:
                return bundle.getString("s.input.label");
            case 5:
                return bundle.getString("h.input.label");
            case 6:
                return "Barcode";
            case 7:
                return atype.getDisplayInfo();
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public int getColumnCount() {
        // This must stay in step with the cases in getColumnName and the special-value methods. A
        // higher count without new cases would hand the extra headers to the superclass.
        return 8;
    }

    @Override
    public Object getSpecialValueAt7(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        // Volume for the configured audit type; the summary row's column 7 total is computed
        // separately by the table model.
        return item.getVolumeForAuditType(atype);
    }

    /**
     * Each of the special-value hooks for columns 1 to 6 returns one item field. Column 1 is type,
     * 2 label, 3 color, 4 size, 5 the human-readable name and 6 the barcode, matching the header
     * order in getColumnName.
     */
    @Override
    public Object getSpecialValueAt5(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        return item.getHumanName();
    }

    @Override
    public Object getSpecialValueAt6(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        return item.getSizeName();
    }

    @Override
    public Object getSpecialValueAt3(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        return item.getColorName();
    }

    @Override
    public Object getSpecialValueAt2(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        return item.getLabelName();
    }

    @Override
    public Object getSpecialValueAt1(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        return item.getTypeName();
    }


}
