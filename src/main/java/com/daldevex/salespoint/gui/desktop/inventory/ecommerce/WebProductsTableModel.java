/*
 * Supplies the read-only, seven-column table behind the web-products module, one row per
 * ShopItemWebProduct loaded by ListShopItemWebProductOperation. Each cell is read from the row
 * object, except the variant total, which comes from a separate count query for that product.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

public class WebProductsTableModel extends AbstractDataManagementTableModel<ShopItemWebProduct>{
  
    
  public WebProductsTableModel() {
        super(new ListShopItemWebProductOperation(), ShopItemWebProduct.class);
    } 
  
    

    @Override
      public int getColumnCount() {
        return 7;
    }
  
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }
    
    @Override
    public String getColumnName(int column) {
       switch(column){
                case 0:  return "S/N";
                case 1: return "Product Group Title";
                case 2: return "Group Barcode";
                case 3: return "Total Variants";
                case 4: return "Added Date";
                case 5: return "Upload Status";
                case 6: return "Website Prod ID";
                default: return ""; 
             }
        }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemWebProduct sup = loadValueAt(rowIndex, columnIndex);
        // The count query runs before the column switch, so it is issued for every cell of the
        // row, even though only column 3 uses its result.
        Long vcount = new ListShopItemWebProductOperation.CountStoreVariantsOperation(sup).operate();
        switch (columnIndex) {
            // The serial number is one-based and taken from the row position, so row 4 shows "5".
            case 0: return String.valueOf(rowIndex+1);
            case 1: return sup.getProductGroupTitle();
            case 2: 
                    return sup.getGroupBarcodeItem();
            case 3: return vcount;
           // The creation date is formatted, while the upload flag in column 5 and the website id
           // in column 6 are returned as stored.
           case 4: return CommonDateUtils.formatDate3(sup.getCreatedOn());
          case 5: return sup.getUploaded();
          case 6: return sup.getShopifyProductId();
            default: return "";
        }
    }

    protected String getColumnDimensions(int columnIndex) {
         // Columns 0 to 5 each have a listed triple, and column 6 or any higher index takes the
         // default, which matches columns 4 and 5.
         switch(columnIndex){
                case 0: return "55,60,75";
                case 1: return "125,450,475";
                case 2: return "80,120,375";
                case 3: return "80,120,275";
                case 4: return "80,150,275";
                case 5: return "80,150,275";
                default: return "80,150,275"; 
             }
    }
    
    @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
       return false;
  }
  

}
