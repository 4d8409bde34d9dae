/*
 * Writes a list of shop item views into an Excel sheet whose set of columns depends on the chosen
 * export type. A constructor fixes the export type and builds the action label from its title.
 * dumpData then writes a header row at row 0 and one row per item from row 1, always passing the
 * column index first and the row second. Every type shares columns 0 to 6; SIMPLE_PRICES extends
 * to column 12, SIMPLE_COST to column 16 and MORE to column 21. For SIMPLE_COST and MORE, a
 * permission prompt for viewing costs decides whether column 13 holds the item's cost price or
 * zero.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.File;
import java.util.List;

/**
 * The base class receives the table model and label, and calls dumpData with the items and a
 * dialog manager.
 */
public class ExportInventoryToExcelAction extends DownloadAsExcelAction<ShopItemView>{
    
    private ShopProfile profile;
    /**
     * Set only by the two constructors that take a type or default to one; the file and name
     * constructors leave it null, so dumpData matches none of the type branches and writes only
     * columns 0 to 6.
     */
    private StockExportType stype;
    
    /**
     * Each constant's title is appended to the action label in parentheses, so SIMPLE gives
     * "Detailed Export to MS-Excel (Qty Only)".
     */
    public static enum StockExportType {
        
        SIMPLE("Qty Only"),
        SIMPLE_PRICES("Adding Prices"),
        SIMPLE_COST("Adding Costs"),
        MORE("Adding More");

        private String title;
        
        StockExportType(String title) {
            this.title = title; 
        }

        public String getTitle() {
            return title;
        }

        
    }

    
    
    /**
     * Defaults to SIMPLE, so only the seven shared columns are exported.
     */
    public ExportInventoryToExcelAction(ContextTableModel<ShopItemView> imodel) {
       super(imodel, "Detailed Export to MS-Excel (" + StockExportType.SIMPLE.getTitle() + ")");
       setIconRes("excel24.png");
       this.stype = StockExportType.SIMPLE;
    }
    
    public ExportInventoryToExcelAction(ContextTableModel<ShopItemView> imodel, StockExportType stype) {
       super(imodel, "Detailed Export to MS-Excel (" + stype.getTitle() + ")");
       setIconRes("excel24.png");
       this.stype = stype;
    }

   @Override
    protected boolean dumpData(List<ShopItemView> dataItems, NiceDialogInteractionManager ops) {
        int rowIndex = 0;
        profile = UIContext.get().getProfile();
        // Stays false for SIMPLE and SIMPLE_PRICES, which never write a cost column.
        boolean adminEnabled = false;
        profile.loadBundle();
        writeString(0, 0, "S/N");
        writeString(1, 0, "ID");
        writeString(2, 0, "Barcode");
        writeString(3, 0, "Top Category");
        writeString(4, 0, "Item Description");
        writeString(5, 0, "Quick Qty");
        writeString(6, 0, "Audited Qty");
        if (stype == StockExportType.SIMPLE_PRICES) {
            writeString(7, 0, "Unit Price");
            writeString(8, 0, "Bulk Qty");
            writeString(9, 0, "Bulk Price");
            writeString(10, 0, "Loyal. Price");
            writeString(11, 0, "Added Date");
            writeString(12, 0, "Expire Date");
        }
        if (stype == StockExportType.SIMPLE_COST) {
            
            // The header for column 13 follows this answer: when the permission is refused it
            // reads " Price" instead of "Cost Price".
            adminEnabled = ops.authenticateBeforeContinue("To access cost prices", new String[]{"INVENTORY_can_view_costs"});
            
            if (! adminEnabled) { 
                writeString(13, 0, " Price");
            } else { 
                writeString(13, 0, "Cost Price");
            }
            
            writeString(7, 0, "Unit Price");
            writeString(8, 0, "Bulk Qty");
            writeString(9, 0, "Bulk Price");
            writeString(10, 0, "Loyal. Price");
            writeString(11, 0, "Added Date");
            writeString(12, 0, "Expire Date");
            writeString(14, 0, "Currency");
            writeString(15, 0, "Exch. Rate");
            writeString(16, 0, "Last Batch No");
            
        }
        if (stype == StockExportType.MORE) {
            
            
            writeString(7, 0, "Unit Price");
            writeString(8, 0, "Bulk Qty");
            writeString(9, 0, "Bulk Price");
            // MORE heads column 10 "Discount. Price", though the cells below hold the same loyalty
            // price that the other types head "Loyal. Price".
            writeString(10, 0, "Discount. Price");
            writeString(11, 0, "Added Date");
            writeString(12, 0, "Expire Date");
            
            adminEnabled = ops.authenticateBeforeContinue("To access cost prices", new String[]{"INVENTORY_can_view_costs"});
            
            if (! adminEnabled) { 
                writeString(13, 0, " Price");
            } else { 
                writeString(13, 0, "Cost Price");
            }
            
            writeString(14, 0, "Currency");
            writeString(15, 0, "Exch. Rate");
            writeString(16, 0, "Last Batch No");
            writeString(17, 0, "Supplier Name");
            writeString(18, 0, "Supplier ID");
            writeString(19, 0, "Supplier Email");
            writeString(20, 0, "Virtual Store");
            writeString(21, 0, "Last Supply Date");
            
        }
        // Item rows start at row 1 under the header, and the S/N cell counts from 1, so the third
        // item lands in row 3 with S/N 3.
        for (ShopItemView item : dataItems) {
            writeNumber(0, rowIndex + 1, String.valueOf(rowIndex + 1));
            writeString(1, rowIndex + 1, item.getItemId());
            writeString(2, rowIndex + 1, item.getBarcode());
            writeString(3, rowIndex + 1, item.getHumanName());
            writeString(4, rowIndex + 1, item.getItemDescription());
            writeString(5, rowIndex + 1, item.getVolume());
            writeString(6, rowIndex + 1, item.getVolumeBasedOnFlowReport());
            if (stype == StockExportType.SIMPLE_PRICES) {
                writeDecimalNumber(7, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
                // The unit price goes in as a decimal number cell, while the formatted bulk and
                // loyalty prices are written as text cells.
                writeNumber(8, rowIndex + 1, item.getQtyPerCarton());
                writeString(9, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()));
                writeString(10, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()));
                writeDate(11, rowIndex + 1, item.getAddedDate());
                writeDate(12, rowIndex + 1, item.getExpireDate());
            }
            if (stype == StockExportType.SIMPLE_COST) {
                writeDecimalNumber(7, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
                writeNumber(8, rowIndex + 1, item.getQtyPerCarton());
                writeString(9, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()));
                writeString(10, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()));
                writeDate(11, rowIndex + 1, item.getAddedDate());
                writeDate(12, rowIndex + 1, item.getExpireDate());
                
                // The permission is asked again inside the loop, once per row, and only this row's
                // answer decides its cost cell: zero when refused, the item's cost price when
                // granted.
                adminEnabled = ops.authenticateBeforeContinue("To access cost prices", new String[]{"INVENTORY_can_view_costs"});
                
                if (! adminEnabled) { 
                    writeDecimalNumber(13, rowIndex + 1, CommonMathsUtil.formatToMathValue(0L));
                } else { 
                    writeDecimalNumber(13, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getCostPrice()));
                }
                
                // The currency code and exchange rate come from the item's unit price object, the
                // same source as the bulk and loyalty prices.
                writeString(14, rowIndex + 1, item.loadUnitPriceObject().getCurrency().getCcCode());
                writeDecimalNumber(15, rowIndex + 1, item.loadUnitPriceObject().getExchangeRate());
                
                writeString(16, rowIndex + 1, item.getBatchCode());
            }
            if (stype == StockExportType.MORE) {
                writeDecimalNumber(7, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
                writeNumber(8, rowIndex + 1, item.getQtyPerCarton());
                writeString(9, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()));
                writeString(10, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()));
                
                writeDate(11, rowIndex + 1, item.getAddedDate());
                writeDate(12, rowIndex + 1, item.getExpireDate());
                
                adminEnabled = ops.authenticateBeforeContinue("To access cost prices", new String[]{"INVENTORY_can_view_costs"});
                
                if (! adminEnabled) { 
                    writeDecimalNumber(13, rowIndex + 1, CommonMathsUtil.formatToMathValue(0L));
                } else { 
                    writeDecimalNumber(13, rowIndex + 1, CommonMathsUtil.formatToMathValue(item.getCostPrice()));
                }
                writeString(14, rowIndex + 1, item.loadUnitPriceObject().getCurrency().getCcCode());
                writeDecimalNumber(15, rowIndex + 1, item.loadUnitPriceObject().getExchangeRate());
                
                writeString(16, rowIndex + 1, item.getBatchCode());
                
                // The supplier fields fill columns 17 to 19; the store connection only decides the
                // Virtual Store text.
                Supplier supplier = item.getProductSupplier();
                ShopConnection connect = item.loadStore();
                        
                writeString(17, rowIndex + 1, supplier.getBusinessName());
                writeString(18, rowIndex + 1, supplier.getStoreAccountNo());
                writeString(19, rowIndex + 1, supplier.getSalesOrderEmail());
                // Items without a store connection are shown as LOCAL in the Virtual Store column.
                if (connect != null) {
                    writeString(20, rowIndex + 1, connect.getShopShortName());
                } else { 
                    writeString(20, rowIndex + 1, "LOCAL");
                }
               
                writeDate(21, rowIndex + 1, item.getLastSupplyDate());
            }
            
            
            
            rowIndex++;
            
        }
        
        // Every path through this method ends here, so it always reports success.
        return true;
    }
    
    /**
     * Returns the raw volume, the same value written to the Quick Qty column.
     */
    public Double getStockVolume(ShopItemView item) {
        return item.getVolume();
    }

    /**
     * Leaves the export type null, so an export through this action writes only columns 0 to 6.
     */
    public ExportInventoryToExcelAction(File file, String name, ContextTableModel<ShopItemView> relatedModel) {
        super(file, name, relatedModel);
    }

    public ExportInventoryToExcelAction(File file, ContextTableModel<ShopItemView> relatedModel) {
        super(file, "", relatedModel);
    }

    /**
     * The caller's name becomes the label and the export type stays null, giving the seven shared
     * columns only.
     */
    public ExportInventoryToExcelAction(ContextTableModel<ShopItemView> imodel, String name) {
        super(imodel, name);
    }
    
}
