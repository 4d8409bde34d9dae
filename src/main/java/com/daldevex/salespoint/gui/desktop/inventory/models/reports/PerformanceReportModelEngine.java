/*
 * Defines an eight-column sales performance report over ShopItemView rows: serial number, a label
 * taken from the shop profile's resource bundle, the item description, the barcode shown as SKU,
 * quantity sold, total sales, total margins and a sales percentage. The profile is read from
 * UIContext when the engine is built, and its bundle is loaded in the constructor, so column
 * headers depend on that profile. The constructor's title becomes the table title summary. The
 * constructor turns the summary row off, but getTableSummaryRow still defines totals in case it is
 * shown.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.reports;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.ResourceBundle;

public class PerformanceReportModelEngine extends BasicInventoryModelEngine {
    /**
     * Field initializers run before the constructor body, so the profile is already set when the
     * constructor loads the bundle from it.
     */
    private final ShopProfile profile = UIContext.get().getProfile();
    private final ResourceBundle bundle;

    private String title;

    public PerformanceReportModelEngine(String title) {
        this.title = title;
        bundle = profile.loadBundle();
        Global.log(this, "profile: " + profile);
        // The summary row is off by default for this report. Any code that turns it back on gets
        // the content from getTableSummaryRow.
        this.setContainSummaryRow(false);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }


    @Override
    public String getColumnImageUrl(ShopItemView itemView, int row, int column, boolean b) {
        return "";
    }

    /**
     * Columns 3 and 7, and any index not listed, fall through to the fallback "90,120,280".
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tableModel, int i, boolean bool) {        switch (i) {
        case 0:
            return "40,70,280";
        case 1:
            return "120,180,280";
        case 2:
            return "220,480,680";
        case 4:
            return "90,120,180";
        case 5:
            return "120,150,280";
        case 6:
            return "120,150,280";
    }
        return "90,120,280";
    }

    /**
     * Column 1 counts the rows, so 12 items give "Summary/12 items". Column 4 turns the model's
     * total volume into a string, and columns 5 and 6 format the model's sales and margin totals.
     * Every other column is left blank.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int column, boolean boo, int pagingStartIndex) {
        switch (column) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemsToDisplay.size() + " items";
            case 4:
                return tableModel.calculateTotalVolumeForView() + "";
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(tableModel.calculateTotalOverallSalesView());
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(tableModel.calculateTotalOverallMarginView());
        }
        return "";
    }

    @Override
    public String getTableTitleSummary(GenericInventoryTableModel tableModel) {
        return title;
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int columnIndex2) {
        switch (columnIndex2) {
            case 0:
                return "S/No";
            case 1:
                // ResourceBundle.getString throws MissingResourceException if the profile's bundle
                // lacks this key.
                return bundle.getString("h.input.label");
            case 2:
                return "Item Details";
            case 3:
                return "SKU";
            case 4:
                return "Qty Sold";
            case 5:
                return "Sales";
            case 6:
                return "Margins";
            case 7:
                return "Sales %";
        }
        return "";
    }


    /**
     * Quantity sold is returned as the raw volume, while the sales and margin columns are
     * formatted strings.
     */
    @Override
    public Object getSpecialValueAt4(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int column, boolean columnHeader, int pagingStartIndex) {
        return itemView.getVolume();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int column, boolean columnHeader, int pagingStartIndex) {
        return CommonMathsUtil.formatToOrdinaryViewable(itemView.getTotalSales());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int column, boolean columnHeader, int pagingStartIndex) {
        return CommonMathsUtil.formatToOrdinaryViewable(itemView.getTotalMargins());
    }

    /**
     * The sales percentage goes through the cash-value formatter rather than
     * formatToOrdinaryViewable.
     */
    @Override
    public Object getSpecialValueAt7(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int column, boolean columnHeader, int pagingStartIndex) {
        return CommonMathsUtil.formatCashValue(itemView.getPercentageSalesPerf());
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        return itemView.getHumanName();
    }

    /**
     * The "SKU" column shows the item's barcode.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        return itemView.getBarcode();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        return itemView.getItemDescription();
    }


}
