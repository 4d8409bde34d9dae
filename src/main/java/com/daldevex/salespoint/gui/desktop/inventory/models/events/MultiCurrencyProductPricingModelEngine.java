/*
 * Builds a pricing table that shows each item's selling price in the base currency and again in up
 * to ten foreign currencies, with one extra column per currency. init reads the supported currency
 * codes and their exchange rates from HADataBinder and fills moneylist and ratesMaps, and every
 * later call reads those two fields, so init must run before columns are counted or named. Columns
 * 0 to 4 are fixed, and column 5 + n shows the price converted with the nth currency in moneylist.
 * A cell whose position is past the end of moneylist shows '---'.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCurrencyProductPricingModelEngine extends BasicInventoryModelEngine{


  /**
   * Holds the currencies that get a column, in the order Money.filterByCcCode returned them; entry
   * n backs table column 5 + n.
   */
  private List<Money> moneylist; 
  /**
   * Maps each currency in moneylist to its exchange rate, and is looked up with the same Money
   * instance that was stored.
   */
  private Map<Money,Double> ratesMaps = new HashMap<Money,Double>();
  
  public MultiCurrencyProductPricingModelEngine(){
    moneylist = new ArrayList<Money>();
  }
  
  /**
   * Calls the base init first, then builds the currency list from the comma-separated
   * 'supported.exchange.currencies' setting.
   */
  public void init(GenericInventoryTableModel tModel, List<ShopItemView> itemList) {
    super.init(tModel, itemList);
    List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");
    
    List<Money> mlist = Money.filterByCcCode(supportedCurr);
    
    // only currencies with an exchange rate above 1 get a column
    for(Money currency : mlist){
      // The rate key is the currency code followed by '.exchange.rates'. A missing setting reads
      // as 0.0, so a currency with no rate set is dropped by the check below.
      Double rates1 =HADataBinder.getDouble(currency.getCcCode()+".exchange.rates", 0.0d);
      if(rates1 != null && rates1>1){
        ratesMaps.put(currency,rates1);
        moneylist.add(currency);
      }
    }
    
    System.out.println("Currs: "+moneylist);
  }
  
  /**
   * Returns five fixed columns plus one per kept currency. Before init has run, moneylist is empty
   * and this returns 5; with two currencies it returns 7.
   */
  public int getColumnCount() {
    return 5 + moneylist.size();
  }
  
  public String getModelTitle() {
    return "Prices By Foreign Currencies";
  }

  /**
   * Indices 0 to 6 have their own number triples, and every further currency column from index 7
   * on shares the default triple.
   */
  public String getColumnDimensions(GenericInventoryTableModel tModel,int columnIndex, boolean printingState) {
    switch (columnIndex) {
      case 0: return "45,80,90";
      case 1: return "150,300,650";
      case 2: return "70,110,250";
      case 3: return "50,150,240";
      case 4: return "50,150,240";
      case 5: return "50,150,250";
      case 6: return "50,150,250";
      default : return "80,150,240";
    }
   }

   /**
    * Returns a blank summary cell for every column, so no totals are shown.
    */
   public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
      return "";
    }
    
    /**
     * Index 4 is the base-currency price header. From index 5 on, the header names the currency at
     * moneylist index columnIndex - 5; with two currencies, index 6 labels the second one and
     * index 7 falls through to an empty string.
     */
    public String getColumnName(GenericInventoryTableModel tModel,List<ShopItemView> itemList, int columnIndex){
      switch(columnIndex){
        case 0: return  "S/No";
        case 1: return "Item (Print) Title";
        case 2: return "Barcode";
        case 3: return "Available";
        case 4: return tModel.getFormattedSellingPriceLabel("Unit Price");
        default : 
            if((columnIndex - 5)<(moneylist.size()) ) return tModel.getFormattedSellingPriceLabel(moneylist.get(columnIndex-5),"Unit Price");
        
      }
      return "";
    }
    
    /**
     * The 'Available' column shows the item's volume, passed through the base engine's
     * formatDouble.
     */
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       return  formatDouble(item.getVolume());
    }
  
     /**
      * Shows the base-currency selling price from the item's unit price object, formatted for
      * display.
      */
     public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getSellingPrice());
     }
  
     /**
      * First foreign-currency column: the selling price converted with that currency's stored
      * rate, or '---' when init kept no currency.
      */
     public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(!moneylist.isEmpty()) {
         Money sccc = moneylist.get(0);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate) ;
       }
       else return "---";
     }
    
       /**
        * Does the same conversion for the second kept currency, and needs at least two entries in
        * moneylist.
        */
       public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
         if(moneylist.size()>1) {
        	  Money sccc = moneylist.get(1);
            Double rate = ratesMaps.get(sccc);
           return CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
           
         }
         else return "---";
       }
  
     /**
      * Third kept currency; the size check makes a shorter list give '---' instead of an index
      * error.
      */
     public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>2) {
         Money sccc = moneylist.get(2);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate); 
       }
       else return "---";
     }
  
     /**
      * Fourth currency. The methods up to getSpecialValueAt14 repeat this pattern, using the
      * method's number minus 5 as the list index.
      */
     public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>3) {
         Money sccc = moneylist.get(3);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
       }
       else return "---";
     }
  
     /**
      * Fifth currency, at list index 4.
      */
     public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>4) {
         Money sccc = moneylist.get(4);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
       }
       else return "---";
     }
  
     public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>5) {
         Money sccc = moneylist.get(5);
         Double rate = ratesMaps.get(sccc);
         return CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
       }
       else return "---";
     }
  
     public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>6) {
         Money sccc = moneylist.get(6);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
       }
       else return "---";
     }
  
     public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>7) {
         Money sccc = moneylist.get(7);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
        }
       else return "---";
     }
  
     public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>8) {
         Money sccc = moneylist.get(8);
         Double rate = ratesMaps.get(sccc);
         return  CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate); 
       }
       else return "---";
     }
  
     /**
      * Tenth currency, at list index 9, which is the last position with its own value method.
      */
     public Object getSpecialValueAt14(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
       if(moneylist.size()>9) {
         Money sccc = moneylist.get(9);
         Double rate = ratesMaps.get(sccc);
         return CommonMathsUtil.formatToOrdinaryExchange(item.loadUnitPriceObject().getSellingPrice(),rate);
        }
       else return "---";
     }
 
}
