/*
 * Shows each inventory item's sales and cost VAT figures in a 15-column table, with one
 * getSpecialValueAtN method for each computed column. The "accounting.sales.vatincluded" setting
 * is cached in vatIncluded when the object is built. It is read again before every table data
 * change. Each price column then branches on it. In included mode, VAT is taken out of the stored
 * amount with calculateIncludedPercent. In excluded mode, VAT is worked out on top of the stored
 * amount with calculateExcludedPercentValue. Every VAT amount is cut to a whole long before it is
 * used.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.settings.SettingsOperations;

import java.math.BigDecimal;
import java.util.List;

public class InventoryVATViewModel extends BasicInventoryModelEngine {

    /**
     * Cached copy of the setting, defaulting to true. Columns 4, 6–8 and 11–13 branch on it. This
     * initializer runs only once, so a later change to the setting shows up only after the refresh
     * in beforeFireTableDataChanged.
     */
    private Boolean vatIncluded = getBoolSettingsUnitByKeyEM("accounting.sales.vatincluded",true);
    
    @Override
    public void beforeFireTableDataChanged(List<ShopItemView> itemList, AbstractReadListOperation<ShopItemView> ops) {
        // The setting is read again before the superclass runs, so rows built after this data
        // change use the current setting and not the value cached at construction.
        vatIncluded =  getBoolSettingsUnitByKeyEM("accounting.sales.vatincluded",true);
        super.beforeFireTableDataChanged(itemList, ops);
    }
    
    
    @Override
    public int getColumnCount() {
        // Fifteen columns, indexes 0 to 14, matching the headers in getColumnName.
        return 15;
    }

     @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
          // A null item gets an empty path. Column 6 shows an error icon when the item's own unit
          // price is below its cost price. When it is not below, case 6 has no return of its own
          // and falls into default, which gives "". Every other column also gets "".
          if(item!=null)
          switch (column) {
                case 6:  if(item.getUnitPrice()<item.getCostPrice())
                           return "error16.png";
                default: return "";
          }
          else
              return  "";
    }

     

    
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState)
    {
        switch (columnIndex) {
            // Only column 7 gets its own dimension string; every other column keeps the inherited
            // one.
            case 7: return "110,170,280" ;
            default:return super.getColumnDimensions(tModel, columnIndex, printingState) ;
        }
    }
    
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
           // Only column 1 has text, built from the list size: 12 items gives "Summary/12 items".
           // Every other column of the summary row is blank.
           switch (columnIndex) {
                case 0:  return "" ;
                case 1:  return "Summary"+"/"+itemList.size()+" items";
                case 2:  return  "";
                default: return "" ;
           }
    }
    
    @Override
    public String getModelTitle() {
        return "Display product VAT Values";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
                case 0:  return "S/No";
                case 1:  return "Item (Print) Title";
                case 2:  return  "Barcode";
                case 3:  return  "Taxable" ;
                case 4:  return  "Vat Type" ;
                case 5:  return  "Sales VAT(%)" ;
                // The headers for columns 6, 7, 8 and 10 go through the table model's
                // getFormattedSellingPriceLabel. The headers for 11–13 are fixed text.
                case 6:  return  tModel.getFormattedSellingPriceLabel("Sales Price") ;
                case 7:  return  tModel.getFormattedSellingPriceLabel("Price VAT") ;
                case 8:  return  tModel.getFormattedSellingPriceLabel("Actual Price (-VAT)") ;
                case 9:  return  "Cost VAT(%)" ;
                case 10:  return tModel.getFormattedSellingPriceLabel("Cost Price");
                case 11:  return "Cost VAT";
                case 12:  return "Actual Cost (-VAT)";
                case 13:  return "Net VAT";
                case 14:  return "V.Store";
                default: return "" ;
        }
    }
    
     @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // Raw taxable value from the item's UnitPrice, returned without formatting.
          return item.loadUnitPriceObject().getTaxable();
    }
    
     @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // Depends only on the cached setting, so every row shows the same text.
          return (vatIncluded)?"Included VAT":"Excluded VAT" ;
    }
    
     @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // Sales VAT rate as stored on the UnitPrice. Columns 6–8 use it against the price sum.
          return item.loadUnitPriceObject().getPercentTax();
    }
    
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
                 UnitPrice price = item.loadUnitPriceObject() ;
                 // Sales price column. In included mode the stored price sum already contains VAT,
                 // so it is shown as it is.
                 if(vatIncluded)
                     return CommonMathsUtil.formatToOrdinaryViewable(price.getPriceSum());
                 else
                      {
                           // In excluded mode, VAT is computed from the sum and the rate and added
                           // on top. longValue drops any fraction first, so a sum of 100 with a
                           // returned VAT of 18.6 shows 118.
                           BigDecimal vatAmount = CommonMathsUtil.calculateExcludedPercentValue(new BigDecimal(""+price.getPriceSum()), new BigDecimal(""+price.getPercentTax()));
                           Long netValueWithoutVat = price.getPriceSum()+vatAmount.longValue();
                            return CommonMathsUtil.formatToOrdinaryViewable(netValueWithoutVat) ;
                      }
    }
    
    
    
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
           UnitPrice price = item.loadUnitPriceObject() ;
           // VAT share of the sales price. Included mode takes it out of the stored sum; excluded
           // mode works it out on top of the sum. In both cases longValue drops the fraction
           // before formatting.
           if(vatIncluded)
               {
                    BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+price.getPriceSum()), new BigDecimal(""+price.getPercentTax())) ;
                    return CommonMathsUtil.formatToOrdinaryViewable(vatAmount.longValue()) ;
               }
           else
                    {
                           BigDecimal vatAmount = CommonMathsUtil.calculateExcludedPercentValue(new BigDecimal(""+price.getPriceSum()), new BigDecimal(""+price.getPercentTax()));  
                           return CommonMathsUtil.formatToOrdinaryViewable(vatAmount.longValue()) ;
                    }
                 
    }
    
    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
            UnitPrice price = item.loadUnitPriceObject() ;
            // Sales price without VAT. In included mode, the cut VAT is subtracted from the sum,
            // so 118 with a returned VAT of 18 shows 100. In excluded mode the stored sum has no
            // VAT in it and is shown unchanged.
            if(vatIncluded)
                {
                      BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+price.getPriceSum()), new BigDecimal(""+price.getPercentTax())) ;
                      Long netValueWithoutVat = price.getPriceSum() - vatAmount.longValue() ;
                       return CommonMathsUtil.formatToOrdinaryViewable(netValueWithoutVat);
                }
            else
                 {
                       return CommonMathsUtil.formatToOrdinaryViewable(price.getPriceSum()) ;
                 }
    }
    
    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
           // Cost-side VAT rate as stored. Columns 11–13 use it against the cost price.
           return item.loadUnitPriceObject().getCostPriceVAT();
    }
    
    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          UnitPrice price = item.loadUnitPriceObject() ;
          // Cost price shown as stored, with no VAT adjustment in either mode.
          return CommonMathsUtil.formatToOrdinaryViewable(price.getCostPrice()) ;
    }

     @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
           UnitPrice price = item.loadUnitPriceObject() ;
           // Same as column 7, but applied to the cost price and its cost VAT rate.
           if(vatIncluded)
                {
                           BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+price.getCostPrice()), new BigDecimal(""+price.getCostPriceVAT())) ;
                           return CommonMathsUtil.formatToOrdinaryViewable(vatAmount.longValue()) ;
                }
           else
                    {
                           BigDecimal vatAmount = CommonMathsUtil.calculateExcludedPercentValue(new BigDecimal(""+price.getCostPrice()), new BigDecimal(""+price.getCostPriceVAT()));  
                           return CommonMathsUtil.formatToOrdinaryViewable(vatAmount.longValue()) ;
                    }
    }
    
    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
           UnitPrice price = item.loadUnitPriceObject() ;
           // Same as column 8, but for cost. Included mode subtracts the cut cost VAT from the
           // cost price, so 59 with a returned 9 shows 50. Excluded mode shows the cost price
           // unchanged.
           if(vatIncluded)
           {
                     BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+price.getCostPrice()), new BigDecimal(""+price.getCostPriceVAT())) ;
                     return CommonMathsUtil.formatToOrdinaryViewable(price.getCostPrice()-vatAmount.longValue());
           }
            else
                 {
                      return CommonMathsUtil.formatToOrdinaryViewable(price.getCostPrice());
                 }
    }
    
    @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
           UnitPrice price = item.loadUnitPriceObject() ;
           // Net VAT is sales VAT minus cost VAT. Each amount is cut to a long before the
           // subtraction, so sales VAT 18.6 and cost VAT 9.7 give 18 − 9 = 9, not 8.9. The result
           // is negative whenever cost VAT is larger than sales VAT.
           if(vatIncluded)
                {
                             BigDecimal vatAmountSales = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+price.getPriceSum()), new BigDecimal(""+price.getPercentTax())) ;
                             Long salesvat=  vatAmountSales.longValue();

                             BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+price.getCostPrice()), new BigDecimal(""+price.getCostPriceVAT())) ;
                             Long costvat=    vatCostAmount.longValue()  ;

                             return CommonMathsUtil.formatToOrdinaryViewable((salesvat-costvat)) ;

                             
                             
                }
           else
                {
                       // Excluded mode uses the same subtraction, but each amount is computed on
                       // top of its base value.
                       BigDecimal vatSalesAmount = CommonMathsUtil.calculateExcludedPercentValue(new BigDecimal(""+price.getPriceSum()), new BigDecimal(""+price.getPercentTax()));  
                       BigDecimal vatCostAmount = CommonMathsUtil.calculateExcludedPercentValue(new BigDecimal(""+price.getCostPrice()), new BigDecimal(""+price.getCostPriceVAT()));  
                       
                         Long salesvat=  vatSalesAmount.longValue();
                         Long costvat= vatCostAmount.longValue() ;
                       return CommonMathsUtil.formatToOrdinaryViewable((salesvat-costvat)) ;
                    }
    }
    
    @Override
    public Object getSpecialValueAt14(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // Only an item with a non-null store id that differs from the local store id counts as
         // held in another store. Such an item shows the connected shop's short name, or its raw
         // id when getStoreViaID finds no connection. Items with no store id, or the local one,
         // show "Shelf/Default".
         if (item.getStoreWithEmId() !=null && !item.getStoreWithEmId().equals(getLocalStoreId()))
                {
                    ShopConnection shopconnect=   getStoreViaID(item.getStoreWithEmId());
                    if(shopconnect!=null)
                         return shopconnect.getShopShortName();
                     else
                         return item.getStoreWithEmId();
                }
                else
                     return "Shelf/Default";
    }

    
     /**
      * Returns defaultValue when the key is null or empty, when the key is not in use, or when the
      * stored value reads as null. Any exception during the check or the load returns true,
      * whatever defaultValue is. The method is final, so a subclass cannot change how the field
      * initializer loads vatIncluded.
      */
     public final Boolean getBoolSettingsUnitByKeyEM(String settingKey, Boolean defaultValue) {
        SettingsOperations.LoadSettingsByKeyOperation loadKey = null;
        Boolean obj = null;
        try {

            if (settingKey == null || settingKey.equalsIgnoreCase("")) {
                return defaultValue;
            }
            // The key is checked before loading, so an unused key never reaches
            // LoadSettingsByKeyOperation. The result of operate() is cast and unboxed to boolean.
            if (!(boolean) new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
                return defaultValue;
            }
            loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            obj = loadKey.operate().getSettingsAsBool();
            if (obj != null) {
                return obj;
            }
            return defaultValue;
        } catch (Exception e) {
       
            return true;
        }

    }
    
}
