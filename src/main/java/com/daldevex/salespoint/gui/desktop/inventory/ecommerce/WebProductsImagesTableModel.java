/*
 * Supplies a read-only, four-column Swing table of a shop item's images, one ShopItemImage per
 * row, showing a serial number, file name, cloud path and file size. Rows come either from a
 * ListStoreItemImagesOperation built for a ShopItemView, or from a list handed in directly. The
 * base class holds the rows, and loadValueAt gives back the row object that getValueAt turns into
 * cell values.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import java.util.List;

public class WebProductsImagesTableModel extends AbstractDataManagementTableModel<ShopItemImage>{
    
    public WebProductsImagesTableModel(ShopItemView selected) {
        super(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(selected), ShopItemImage.class);
    }
    
    public WebProductsImagesTableModel(List<ShopItemImage> selected) {
        super(selected, ShopItemImage.class);
    }
    
    public WebProductsImagesTableModel() {
    }
  
    @Override
      public int getColumnCount() {
        return 4;
    }
  
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }
    
    @Override
    public String getColumnName(int column) {
        // Names follow the same order as the cases in getValueAt, and any index past 3 gets an
        // empty heading.
        switch(column){
                case 0:  return "S/N";
                case 1: return "File Path";
                case 2: return "Cloud Path";
                case 3: return "Size";
                default: return ""; 
             }
        }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemImage sup = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            // Serial numbers are one-based and follow the row position, not any stored id, so row
            // 0 shows "1".
            case 0: return String.valueOf(rowIndex+1);
            case 1: return sup.getFileName();
            case 2: return sup.getCloudPath();
            case 3: return CommonDataUtils.formatByGrouping(sup.getFileSize());
            default: return "";
        }
    }

    /**
     * Each column gets a triple of comma-separated numbers. Columns 1 and 2 share one triple, and
     * any unlisted index falls back to that same triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch(columnIndex){
                case 0: return "55,60,75";
                case 1: return "80,110,275";
                case 2: return "80,110,275";
                case 3: return "80,90,275";
                default: return "80,110,275"; 
             }
    }
    
     @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
       return false;
  }

  

}
