/*
 * Builds an Excel template for updating stock in bulk from the given item views. dumpData first
 * shows a notice that an upload matches items by barcode. It then writes twelve headers at row 0
 * and one row per item from row 1. The barcode sits in column 0 with no S/N or ID column, and the
 * last four headers come from the profile's resource bundle.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.ResourceBundle;

public class ExportToUpdateInventoryToExcelAction extends DownloadAsExcelAction<ShopItemView>{
    
    private ShopProfile profile;
    
    public ExportToUpdateInventoryToExcelAction(ContextTableModel<ShopItemView> imodel) {
       super(imodel, "Download Stock Update Excel Template... ");
       setIconRes("excel24.png");
    }

   @Override
    protected boolean dumpData(List<ShopItemView> dataItems, NiceDialogInteractionManager ops) {
       // The notice is shown before any cell is written.
       ops.notifyAndContinue("This action allows you use Excel format to batch update your inventory provided the barcodes tally during upload");
        int rowIndex = 0;
        profile = UIContext.get().getProfile();
        // ResourceBundle.getString throws MissingResourceException if any of the four keys is
        // absent, stopping the template before its item rows.
        ResourceBundle bun = profile.loadBundle();
        writeString(0, 0, "Barcode");
        writeString(1, 0, "Category");
        writeString(2, 0, "Item Details");
        writeString(3, 0, "Quantity");
        writeString(4, 0, "Unit Price");
        writeString(5, 0, "Bulk Qty");
        writeString(6, 0, "Bulk Price");
        writeString(7, 0, "Discount. Price");
        writeString(8, 0, bun.getString("t.input.label"));
        writeString(9, 0, bun.getString("l.input.label"));
        writeString(10, 0, bun.getString("c.input.label"));
        writeString(11, 0, bun.getString("s.input.label"));
        for (ShopItemView item : dataItems) {
            writeString(0, rowIndex + 1, item.getBarcode());
            writeString(1, rowIndex + 1, item.getHumanName());
            writeString(2, rowIndex + 1, item.getItemDescription());
            // Quantity uses the display form of the volume, while the other exports write the raw
            // or flow-report volume.
            writeString(3, rowIndex + 1, item.getVolumeForDisplay());
            writeDecimalNumber(4, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
            writeNumber(5, rowIndex + 1, item.getQtyPerCarton());
            writeString(6, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()));
            writeString(7, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()));
                
            
            // Type, label, colour and size names sit under the four headers read from the bundle.
            writeString(8, rowIndex + 1, item.getTypeName());
            writeString(9, rowIndex + 1, item.getLabelName());
            writeString(10, rowIndex + 1, item.getColorName());
            writeString(11, rowIndex + 1, item.getSizeName());
            rowIndex++;
        }
        // No path returns false, so the template is always reported as written.
        return true;
    }
    
    /**
     * Returns the raw volume, not the display form written to the Quantity column.
     */
    public Double getStockVolume(ShopItemView item) {
        return item.getVolume();
    }
    
}
