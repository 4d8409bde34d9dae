/*
 * Exports every shop item returned by the store listing operation, not the rows of the passed
 * table model, into an Excel sheet with twenty fixed columns. dumpData writes the header row at
 * row 0, reads the full item list and reports its size as the progress total. It then writes one
 * row per item from row 1, and after each row advances the progress index and fires a cell update
 * on the executor model at the given row and column. The cost price is written for every item,
 * with no permission prompt here.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.DownloadAsExcelPlug;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

public class ExportInventoryToExcelPlug extends DownloadAsExcelPlug {

    private ExportInventoryToExcelAction.StockExportType stype;
    private ShopProfile profile;
    
    /**
     * Defaults the export type to SIMPLE.
     */
    public ExportInventoryToExcelPlug(File exportFileName, ContextTableModel model) {
        super(exportFileName, model);
        stype = ExportInventoryToExcelAction.StockExportType.SIMPLE;
    }
    
    public ExportInventoryToExcelPlug(ExportInventoryToExcelAction.StockExportType stype, File outFile, ContextTableModel model) {
        super(outFile, model);
        this.stype = stype;
    }
    
    @Override
    public String getPlugName() {
        return "Inventory Export Manager";
    }

    @Override
    public String getEventName() {
        return "Inventory Export Manager";
    }

    @Override
    public void dumpData(SpikeActivityPlugExecutorModel executorModel, ContextTableModel model, int row, int col) {
        int rowIndex = 0;
        profile = UIContext.get().getProfile();
        // The last four headers are looked up in this bundle under fixed keys;
        // ResourceBundle.getString throws MissingResourceException for an absent key, which would
        // stop the export before any item row is written.
        ResourceBundle bun = profile.loadBundle();
        writeString(0, 0, "S/N");
        writeString(1, 0, "ID");
        writeString(2, 0, "Barcode");
        writeString(3, 0, "Top Category");
        writeString(4, 0, "Item Description");
        writeString(5, 0, "Qty");
        writeString(6, 0, "Unit Price");
        writeString(7, 0, "Bulk Qty");
        writeString(8, 0, "Bulk Price");
        writeString(9, 0, "Loyal. Price");
        writeString(10, 0, "Added Date");
        writeString(11, 0, "Expire Date");
        writeString(12, 0, "Cost Price");
        writeString(13, 0, "Currency");
        writeString(14, 0, "Exch. Rate");
        writeString(15, 0, "Last Batch No");
        writeString(16, 0, bun.getString("t.input.label"));
        writeString(17, 0, bun.getString("l.input.label"));
        writeString(18, 0, bun.getString("c.input.label"));
        writeString(19, 0, bun.getString("s.input.label"));
        // The data comes from this operation alone; the model parameter plays no part in which
        // items are written.
        List<ShopItemView> all2 = new ListAllAvailableShopItemViewFromStoreOperation.ListAllShopItemViewFromStoreOperation().operate();
        this.setProcessTotalIndex(all2.size());
        for (ShopItemView item : all2) {
            writeNumber(0, rowIndex + 1, String.valueOf(rowIndex + 1));
            writeString(1, rowIndex + 1, item.getItemId());
            writeString(2, rowIndex + 1, item.getBarcode());
            writeString(3, rowIndex + 1, item.getHumanName());
            writeString(4, rowIndex + 1, item.getItemDescription());
            // The single Qty column holds the flow-report volume, the value the action export
            // heads Audited Qty.
            writeString(5, rowIndex + 1, item.getVolumeBasedOnFlowReport());
            writeDecimalNumber(6, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
            writeNumber(7, rowIndex + 1, item.getQtyPerCarton());
            writeString(8, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()));
            writeString(9, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()));
            
            writeDate(10, rowIndex + 1, item.getAddedDate());
            writeDate(11, rowIndex + 1, item.getExpireDate());
            
            writeDecimalNumber(12, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getCostPrice()));
            writeString(13, rowIndex + 1, item.loadUnitPriceObject().getCurrency().getCcCode());
            writeDecimalNumber(14, rowIndex + 1, item.loadUnitPriceObject().getExchangeRate());
            writeString(15, rowIndex + 1, item.getBatchCode());
            // Type, label, colour and size names fill the four columns whose headers came from the
            // bundle.
            writeString(16, rowIndex + 1, item.getTypeName());
            writeString(17, rowIndex + 1, item.getLabelName());
            writeString(18, rowIndex + 1, item.getColorName());
            writeString(19, rowIndex + 1, item.getSizeName());
            
            // Incremented before it is reported, so after the first item the progress index is 1
            // and after the last it equals the total set before the loop.
            rowIndex++;
            this.setProcessCurrentIndex(rowIndex);
            // Firing an update on the executor's cell tells its table to repaint that cell with
            // the new progress.
            executorModel.fireTableCellUpdated(row, col);
        }
    }
    
}
