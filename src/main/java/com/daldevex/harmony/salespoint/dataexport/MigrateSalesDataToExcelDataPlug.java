/*
 * Writes every item audited as SOLD between the start and end dates into a spreadsheet, using the
 * cell writers of DownloadAsExcelPlug. dumpData first writes a header row at row 0. It then loads
 * the matching sales packs and, for each pack, looks up the shop item and the cashier's name and
 * writes one row of thirteen columns. Totals are computed as the unit value times the quantity.
 * Progress advances once per pack.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.basic.DownloadAsExcelPlug;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.sales.LoadUserFullnameForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.io.File;
import java.util.Date;
import java.util.List;

public class MigrateSalesDataToExcelDataPlug extends DownloadAsExcelPlug {
    /**
     * The start and end dates are set only by the constructor and are read only by dumpData as the
     * query bounds.
     */
    private  Date start;
    private  Date end;
    public MigrateSalesDataToExcelDataPlug(Date start, Date end, final File exportFileName, final ContextTableModel model) {
        super(exportFileName, model);
        this.start = start;
        this.end = end;
    }

    @Override
    public void dumpData(final SpikeActivityPlugExecutorModel executorModel, final ContextTableModel model, final int row, final int col) {
        // rowIndex counts the data rows written so far. Each pack goes to spreadsheet row
        // rowIndex+1 because row 0 holds the headers, so the first pack lands on row 1 with serial
        // number 1.
        int rowIndex = 0;
        // The writers take the column first and the row second.
        writeString(0, 0, "S/N");
        writeString(1, 0, "Date/Time");
        writeString(2, 0, "Product Title");
        writeString(3, 0, "SKU No");
        writeString(4, 0, "Units Sold");
        writeString(5, 0, "Unit Price");
        writeString(6, 0, "Unit VAT");
        writeString(7, 0, "Unit Cost");
        writeString(8, 0, "Total Price");
        writeString(9, 0, "Total VAT");
        writeString(10, 0, "Total Cost");
        writeString(11, 0, "Receipt No");
        writeString(12, 0, "Cashier");
        ListSalesPackOperation.SalesPackOperation salesPackOperation = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD, start, end);
        List <SalesPack> allItems = salesPackOperation.operate();
        setProcessTotalIndex(allItems.size());
        // The current index is not reset here; it is first set after the first row has been
        // written.
        setProcessStartIndex(0);
        for(SalesPack pack : allItems) {
            setMessage("Writing data..."+pack.getItemDescription());
            // Each pack triggers two further loads, one for the item's title and barcode and one
            // for the cashier's full name.
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(pack.getId()).operate();
            String staffname = new LoadUserFullnameForSalesPackOperation(pack).operate();
            // The serial number is passed to writeNumber as a string.
            writeNumber(0, rowIndex+1, String.valueOf(rowIndex+1));
            writeDate(1, rowIndex+1, pack.getExitTime());
            writeString(2, rowIndex+1, item.getItemDescription());
            writeString(3, rowIndex+1, item.getBarcode());
            writeDecimalNumber(4, rowIndex+1, pack.getQuantity().floatValue());
            writeDecimalNumber(5, rowIndex+1, CommonMathsUtil.formatToMathValue(pack.getUnitItemBalanceSalePlusVat()));
            writeDecimalNumber(6, rowIndex+1, CommonMathsUtil.formatToMathValue(pack.getUnitItemVatAmount()));
            writeDecimalNumber(7, rowIndex+1, CommonMathsUtil.formatToMathValue(pack.getUnitCostPrice()));
            // Example: a unit price including VAT of 150 and a quantity of 2 give a total price of
            // 300, which is formatted before it is written. The VAT and cost totals are computed
            // the same way.
            writeDecimalNumber(8, rowIndex+1, CommonMathsUtil.formatToMathValue(CommonMathsUtil.multiply(pack.getUnitItemBalanceSalePlusVat(), pack.getQuantity())));
            writeDecimalNumber(9, rowIndex+1, CommonMathsUtil.formatToMathValue(CommonMathsUtil.multiply(pack.getUnitItemVatAmount(), pack.getQuantity())));
            writeDecimalNumber(10, rowIndex+1, CommonMathsUtil.formatToMathValue(CommonMathsUtil.multiply(pack.getUnitCostPrice(), pack.getQuantity())));
            writeString(11, rowIndex+1, pack.getDelegateId());
            writeString(12, rowIndex+1, staffname);
            rowIndex++;
            // Progress is updated after each row is written, so it reaches allItems.size() once
            // the last pack is done.
            setProcessCurrentIndex(rowIndex);
            executorModel.fireTableCellUpdated(row, col);
        }
    }

}
