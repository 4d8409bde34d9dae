/*
 * Supplies the read-only, seven-column table of one web product's variants, with rows loaded by
 * ListStoreVariantsOperation for the product given to the constructor. Besides the cells, it gives
 * each row a context heading made of colour and size, plus a list of row actions. Each action
 * sends one variant to the website: either a stock change of plus or minus one through
 * ShopifyBridgeInventorySyncPlug, or the variant's own data through
 * ShopifyBridgeVariantOnlyUploadPlug.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.processplugs.hamarketplace.ShopifyBridgeInventorySyncPlug;
import com.daldevex.harmony.processplugs.hamarketplace.ShopifyBridgeVariantOnlyUploadPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class WebProductsVariantsTableModel extends AbstractDataManagementTableModel<ShopItemWebVariantItem>{
    
    /**
     * Rows are limited to the variants of the product passed here, so showing another product
     * needs a new model.
     */
    public WebProductsVariantsTableModel(ShopItemWebProduct siwp) {
        super(new ListShopItemWebProductOperation.ListStoreVariantsOperation(siwp), ShopItemWebVariantItem.class);
    }
    
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex){
      // Reads straight from getDataList by row index, so the row must exist in the loaded list.
      ShopItemWebVariantItem inc = getDataList().get(rowIndex);
      // Joins colour and size with a slash: "Red" and "M" give "Red/M". String concatenation turns
      // a null part into "null".
      return ""+inc.getColorName()+ "/"+inc.getSizeName();
        
    }
    
    /**
     * Sends a change of +1.0 for the stored variant; its label marks it as test-only.
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY,KeyType.INVENTORY_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class AddProductLevelChangeToWebsite extends HAExtendedUIPluginAction{
     private final ShopItemWebVariantItem selected;
     public AddProductLevelChangeToWebsite(ShopItemWebVariantItem selected) {
         super(L.say("Add 1 to website inventory...(test only)",""),"web32.png");
        this.selected = selected;
     }

         @Override
         public void performAction(NiceDialogInteractionManager ops) {
             ops.runProcessAndClose(new ShopifyBridgeInventorySyncPlug(selected, 1.0), false);
         }
    }
    
    /**
     * Mirrors the add action but passes -1.0 instead of 1.0, under the same role keys and account
     * level.
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY,KeyType.INVENTORY_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class SubtractProductLevelChangeToWebsite  extends HAExtendedUIPluginAction{
     private final ShopItemWebVariantItem selected;
     public SubtractProductLevelChangeToWebsite (ShopItemWebVariantItem selected) {
         super(L.say("Remove 1 from website inventory...(test only)",""),"web32.png");
        this.selected = selected;
     }

         @Override
         public void performAction(NiceDialogInteractionManager ops) {
             ops.runProcessAndClose(new ShopifyBridgeInventorySyncPlug(selected, -1.0), false);
         }
    }
    
    @Override
    public List<AbstractAction> loadRelevantAction(Object object, final int row, int column){
        // The object must be a variant, or the cast throws ClassCastException; row and column are
        // not used.
        final ShopItemWebVariantItem variantItem = (ShopItemWebVariantItem) object;
        // Captures the variant and uploads the variant's data rather than a stock change.
        AbstractAction ab = new HAExtendedUIPluginAction("Upload Variant Updates"){

            public void performAction(NiceDialogInteractionManager ops) {
               ops.runProcessAndClose(new ShopifyBridgeVariantOnlyUploadPlug(variantItem), false);
            }
        };
        // A new list is built on each call, ordered add, remove, then upload.
        List<AbstractAction> alist = new ArrayList<>();
        alist.add(new AddProductLevelChangeToWebsite(variantItem));
        alist.add(new SubtractProductLevelChangeToWebsite(variantItem));
        alist.add(ab);
        return alist;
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
                case 1: return "Variant SKU";
                case 2: return "Color";
                case 3: return "Size";
                case 4: return "Price";
                case 5: return "Open Qty";
                case 6: return "Shopify ID";
                default: return ""; 
             }
        }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemWebVariantItem sup = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            // The serial number is one-based, so row 0 shows "1".
            case 0: return String.valueOf(rowIndex+1);
            case 1: return sup.getVariantSkuNo();
            case 2: return sup.getColorName();
            case 3: return sup.getSizeName();
            // Price goes through the finance formatter, while the opening quantity and Shopify id
            // are returned as stored.
            case 4: return CommonMathsUtil.formatToFinanceStandard(sup.getUnitPrice());
            case 5: return sup.getOpeningQty();
            case 6: return sup.getShopifyVariantId();
            default: return "";
        }
    }
    
    protected String getColumnDimensions(int columnIndex) {
         // Columns 1, 2, 4 and 5 share a triple with the default that column 6 uses. Column 3
         // differs only in its middle value, and column 0 has its own triple.
         switch(columnIndex){
                case 0: return "55,60,75";
                case 1: return "80,110,275";
                case 2: return "80,110,275";
                case 3: return "80,90,275";
                case 4: return "80,110,275";
                case 5: return "80,110,275";
                default: return "80,110,275"; 
             }
    }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
       return false;
  }
    
}
