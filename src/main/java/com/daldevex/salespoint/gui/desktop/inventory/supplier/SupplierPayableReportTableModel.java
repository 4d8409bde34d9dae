/*
 * Presents one supplier's payable records as a read-only table of nine string columns, with one
 * summary row added after the data rows. Rows come from the list operation given at construction,
 * or later through updateModel, and each cell is formatted from the SupplierPayable loaded for its
 * row. The summary row adds up quantity, and unit cost times quantity, over the whole data list.
 * Header text widths feed a column sizing string, and the report headings come from the licensed
 * account.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.List;

public class SupplierPayableReportTableModel extends AbstractDataManagementTableModel<SupplierPayable> {

    private Supplier cust;

    public SupplierPayableReportTableModel(Supplier supplier, AbstractReadListOperation<SupplierPayable> orderOps) {
        super(orderOps);
        this.cust = supplier;
        // Turns on the extra totals row, which getValueAt serves when the row index equals
        // getActualRowCount().
        setContainSummaryRow(true);
    }

    /**
     * Swaps only the data source; the supplier passed at construction stays as it was.
     */
    public void updateModel(AbstractReadListOperation<SupplierPayable> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        // Must agree with the nine cases of getColumnName and getValueAt; any higher index falls
        // to their default and shows blank.
        return 9;
    }

    @Override
    public String getImageUrl(int row, int column) {
        if (row == getActualRowCount()) {
            return "";
        }

        SupplierPayable depo
                = loadValueAt(row, column);

        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Description";
            case 2:
                return "Item Barcode";
            case 3:
                return "Qty Sold/Ret.";
            case 4:
                return "Movement Type";
            case 5:
                return "Unit Cost";
            case 6:
                return "Total Due";
            case 7:
                return "Date/Time";
            case 8:
                return "Invoice No";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (row == getActualRowCount()) {
            // last row holds the totals
            List<SupplierPayable> all = getDataList();
            // Totals are recomputed over the full data list on every cell request for this row;
            // for rows of unit cost 5 by qty 2 and 3 by qty 1, total ends at 13 and qty at 3.
            Long total = 0l;
            Double qty = 0d;

            for (SupplierPayable lb : all) {
                total += CommonMathsUtil.multiply(lb.getUnitCostPrice(), lb.getQuantity());
                qty += lb.getQuantity();
            }

            // Only the serial, quantity and total-due columns carry values in the summary row; the
            // rest stay blank.
            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    return formatValue(qty);
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                default:
                    return "";
            }
        }

        SupplierPayable invoice
                = loadValueAt(row, column);
        // A row that loads no record renders blank in every column.
        if (invoice == null) {
            return "";
        }

        switch (column) {
            case 0:
                // Serial numbers are one-based, so row 0 shows 1.
                return String.valueOf(row + 1);
            case 1:
                return invoice.getItemDescription();
             case 2:
                return invoice.getBarcode();
            case 3:
                return formatValue(invoice.getQuantity());
            case 4:
                return invoice.getEventType().getDisplayInfo();
            case 5:
                return CommonMathsUtil.formatToFinanceStandard(invoice.getUnitCostPrice());
            case 6:
                // Total due per row is unit cost multiplied by quantity, the same product the
                // summary row adds up.
                return  CommonMathsUtil.formatToFinanceStandard(CommonMathsUtil.multiply( invoice.getUnitCostPrice(),invoice.getQuantity()));
            case 7:
                return CommonDateUtils.formatDateNTime(invoice.getSalesTime());
            case 8:
                return invoice.getSalesInvoiceNo();
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    protected String getColumnDimensions(int column) {

        String text = getColumnName(column);
        AffineTransform affinetransform = new AffineTransform();
        FontRenderContext frc = new FontRenderContext(affinetransform, true, true);
        Font font = UIFonts.get("SEGOE_UI_1_13");
        // Measures the header text width in pixels under an identity transform, with antialiasing
        // and fractional metrics on.
        int textwidth = (int) (font.getStringBounds(
                text, frc).getWidth());

        // Returns three comma-separated values: twice, twice and three times the width, so a
        // 40-pixel header yields "80,80,120".
        return String.valueOf("" + (textwidth + textwidth) + "," + (textwidth + textwidth) + ","
                + (textwidth + (2 * textwidth))
                + "");
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public String getReportMajorHeading() {
        // Both headings are read from the current UI context's license, so they show the licensed
        // account and not the supplier.
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
       return "Supplier SOR Report";
    }
}
