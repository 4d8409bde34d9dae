/*
 * Backs an editable price-management table over its own copy of a list of shop item views. Cells
 * read and write the UnitPrice object each view returns, parsing typed text into prices and firing
 * a cell update per edit. Bulk adjust methods such as increaseAllSellingPriceByPercent walk the
 * list. When no PriceProcessor is given they change every row, and otherwise only rows whose
 * conditionApply returns true. They rewrite unit, carton, cost or discount figures on the views
 * and then fire a full table refresh. saveAllPrices passes the same list with the current user to
 * a bulk update operation and returns its result.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.maths.AbstractPriceProcessor;
import com.daldevex.harmony.maths.PriceProcessor;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.BulkUpdateShopitemSalesPriceValueOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public class ProductPriceManagementModel extends AbstractDataManagementTableModel<ShopItemView> {

	/**
	 * Private copy made in the constructor; the views inside are the caller's objects, so edits to
	 * them are shared, while adding or removing rows here leaves the caller's list alone.
	 */
	private List<ShopItemView> itemList ;
	private UserKeys ukey;
	
	public ProductPriceManagementModel(List<ShopItemView> iListViews){
		itemList =new ArrayList<ShopItemView>(iListViews);
		ukey = UIContext.get().loadCurrentUser();
	}
   @Override
	public int getRowCount() {
		// Row count comes from the private list, overriding what the superclass would report, so
		// rows match itemList.
		return itemList.size();
	}
	
	@Override
	public int getColumnCount() {
		return 7;
	}
	
	/**
	 * Returns the live list, not a copy, so callers changing it change the table's rows without
	 * any refresh event.
	 */
	public List<ShopItemView> getItemList(){
		return itemList;
	}
	
	@Override
	public List<ShopItemView> getCurrentItemList() {
		// getCurrentItemList and loadValueAt read the same private list, so the superclass sees
		// the rows this model shows.
		return itemList;
	}
	
	@Override
	public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
		return itemList.get(rowIndex);
	}
		
	public boolean saveAllPrices(){
		// The current user is loaded afresh here, at save time, and the whole list is sent, edited
		// or not.
		BulkUpdateShopitemSalesPriceValueOperation bulk1 = new BulkUpdateShopitemSalesPriceValueOperation(itemList,UIContext.get().loadCurrentUser());
		return bulk1.operate();
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		ShopItemView sxItem = itemList.get(rowIndex);
		UnitPrice price = sxItem.loadUnitPriceObject();
		System.out.println("Value: "+aValue);
		// Each editable column parses the cell's text: column 5 becomes a Double via
		// Double.parseDouble, which throws NumberFormatException on non-numeric text, and the
		// others become Longs through CommonMathsUtil.convertStringToLong.
		if(columnIndex==3){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setPriceSum(amount);
		}
		if(columnIndex==4){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setBulkUnitPrice(amount);
		}
		if(columnIndex==5){
			Double amount = Double.parseDouble(aValue.toString());
			price.setBulkVolumeBasic(amount);
		}
		if(columnIndex==6){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setLoyaltyPrice(amount);
		}
		if(columnIndex==7){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setLoyaltyBulkPrice(amount);
		}
		if(columnIndex==8){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setPromoUnitPrice(amount);
		}
		if(columnIndex==9){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setBulkUnitPromoPrice(amount);
		}
		
	    // Refreshes just the edited cell; the value shown afterwards is read back through
	    // getValueAt.
	    fireTableCellUpdated(rowIndex, columnIndex);
	}

	@Override
	public String getColumnName(int column) {
		switch(column){
		case 0:
			return "S/N";
		case 1:return "Item ";
		case 2:return "Barcode";
		case 3:return "Unit Price";
		case 4:return "Bulk Price";
		case 5:return "Bulk Qty";
		case 6:return "Discount Price";
	     
		}
		return "";
	}
   @Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopItemView sItem = itemList.get(rowIndex);
		// Cost details are loaded on the view on every cell read, before the unit price object is
		// taken.
		sItem.loadCostDetails();
		UnitPrice price = sItem.loadUnitPriceObject();
		switch(columnIndex){
		case 0:return String.valueOf(rowIndex+1);
		case 1:
           return sItem.getItemDescription();
		case 2:
			return sItem.getBarcode();
		case 3:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getSellingPrice());
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getBulkUnitPrice());
		case 5:
			// Bulk quantity is returned as the raw number, unlike the price columns, which come
			// back as formatted text.
			return price.getBulkVolumeBasic();
		case 6:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getLoyaltyPrice());
		case 7:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getLoyaltyBulkPrice());
		case 8:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getPromoUnitPrice());
		case 9:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getBulkUnitPromoPrice());
	
		}
		return "";
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
			// Every column is declared as String, whatever getValueAt returns for it.
			return String.class;
	
	}
	
	protected String getColumnDimensions(int columnIndex) {
		switch(columnIndex){
		case 0:return "50,60,90";
		case 1:return "150,300,340";
		case 2:return "100,150,150";
		case 3:return "60,100,200";
		case 4:return "60,100,200";
		case 5:return "60,100,200";
		case 6:return "60,100,200";
		case 7:return "60,100,200";
	
		}
		return "60,100,200";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		// Columns 0 to 2 (serial, name, barcode) are read-only, and every later column is
		// editable.
		if (columnIndex > 2) {
			return true;
		}
		return false;

	}
	
	
	/**
	 * Builds a carton price from a unit price times the quantity per carton, less at most one
	 * deduction. cartonDeduct must be non-null because it is unboxed for the comparison.
	 */
	private Long calculateCartonPrice(Long unitPrice,double qtyPerCarton,Long cartonDeduct,double cartonPercentDeduct){
	  // A carton quantity of 0 means no carton pricing: a unit price of 500 comes back as 500
	  // whatever the deductions.
	  if(qtyPerCarton==0){
		  return unitPrice;
	  }
	  Long cartonPriceNoDiscount = CommonMathsUtil.multiply(unitPrice, qtyPerCarton);
	  
	  // A positive fixed deduction takes precedence; the percent deduction is only tried when
	  // cartonDeduct is 0 or less, so both are never applied together.
	  if(cartonDeduct>0){
		  return cartonPriceNoDiscount-cartonDeduct;
	  }
	  if(cartonPercentDeduct>0){
		  Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(cartonPriceNoDiscount, cartonPercentDeduct,4);
	      return cartonPriceNoDiscount - pIncreaseOnSellout;  
	  }
	  return cartonPriceNoDiscount;
  }
	
	/**
	 * Raises unit prices by a percent, using the price sum from each row's UnitPrice object as the
	 * base. It then rebuilds the carton price from the new unit price, so setUnitPrice has to run
	 * first because calculateCartonPrice reads getUnitPrice.
	 */
	public void increaseByPercent(PriceProcessor processor,double percent,Long cartonDeduct,double cartonPercentDeduct){
		for(ShopItemView shopItemView:itemList){		
		 	Long outgoingPrice_sellHere = shopItemView.loadUnitPriceObject().getPriceSum();
			Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingPrice_sellHere, percent,4);
		    if(processor==null){
		    	shopItemView.setUnitPrice(pIncreaseOnSellout+outgoingPrice_sellHere);
		    	shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
		    }else{
		    	// A non-null processor must be an AbstractPriceProcessor because it is cast to
		    	// read its value input; any other PriceProcessor type throws ClassCastException.
		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
				   shopItemView.setUnitPrice(pIncreaseOnSellout+outgoingPrice_sellHere);
				   shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
				}
		    }
		}
		// One full-table refresh after the loop, rather than one per row.
		fireTableDataChanged();
	}	
	
   /**
    * Same as increaseByPercent except the base is the view's current unit price, so repeated calls
    * compound: the second call raises the already-raised figure.
    */
   public void increaseAllSellingPriceByPercent(PriceProcessor processor,double percent,Long cartonDeduct,double cartonPercentDeduct){
		for(ShopItemView shopItemView:itemList){		
		 	Long outgoingPrice_sellHere = shopItemView.getUnitPrice();
			Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingPrice_sellHere, percent,4);
		    if(processor==null){
		    	shopItemView.setUnitPrice(pIncreaseOnSellout+outgoingPrice_sellHere);
		    	shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
		    }else{
		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
		    		shopItemView.setUnitPrice(pIncreaseOnSellout+outgoingPrice_sellHere);
		    		shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
				}
		    }
		}
		fireTableDataChanged();
	}	
	
   public void decreaseAllSellingPriceByPercent(PriceProcessor processor,double percent,Long cartonDeduct,double cartonPercentDeduct){
		for(ShopItemView shopItemView:itemList){		
		 	Long outgoingPrice_sellHere = shopItemView.getUnitPrice();
			Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingPrice_sellHere, percent,5);
		    if(processor==null){
		    	// A cut larger than the price floors the unit price at 0 and also sets the carton
		    	// price to 0, skipping the carton recalculation.
		    	if(outgoingPrice_sellHere<pIncreaseOnSellout){
		    		shopItemView.setUnitPrice(0l);
		    		shopItemView.setCartonPrice(0l);
		    		continue;
		    	}
		    	shopItemView.setUnitPrice(outgoingPrice_sellHere-pIncreaseOnSellout);
		    	shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
		    }else{
		    	// The processor branch applies the same floor at 0 as the unfiltered branch.
		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
		    		if(outgoingPrice_sellHere<pIncreaseOnSellout){
			    		shopItemView.setUnitPrice(0l);
			    		shopItemView.setCartonPrice(0l);
			    		continue;
			    	}
		    		shopItemView.setUnitPrice(outgoingPrice_sellHere-pIncreaseOnSellout);
		    		shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
				}
		    }
		}
		fireTableDataChanged();
	}	
	
   /**
    * Adds a fixed value to each selected unit price; value must be non-null, since it is unboxed
    * in the addition. Example: price 800 plus value 200 gives 1000, and the carton price is
    * rebuilt from 1000.
    */
   public void increaseAllSellingPriceByValue(PriceProcessor processor,Long value,Long cartonDeduct,double cartonPercentDeduct){
		for(ShopItemView shopItemView:itemList){		
		 	Long outgoingPrice_sellHere = shopItemView.getUnitPrice();
		    if(processor==null){
		    	shopItemView.setUnitPrice(value+outgoingPrice_sellHere);
		    	shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
		    }else{
		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
		    		shopItemView.setUnitPrice(value+outgoingPrice_sellHere);
		    		shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
				}
		    }
		}
		fireTableDataChanged();
	}	
	
   public void decreaseAllSellingPriceByValue(PriceProcessor processor,Long value,Long cartonDeduct,double cartonPercentDeduct){
		for(ShopItemView shopItemView:itemList){		
		 	Long outgoingPrice_sellHere = shopItemView.getUnitPrice();
		    if(processor==null){
		    	// Same floor as the percent version. Example: price 300 with value 500 becomes 0
		    	// with a carton price of 0; price 800 with value 500 becomes 300.
		    	if(outgoingPrice_sellHere<value){
		    		shopItemView.setUnitPrice(0l);
		    		shopItemView.setCartonPrice(0l);
		    		continue;
		    	}
		    	shopItemView.setUnitPrice(outgoingPrice_sellHere-value);
		    	shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
		    }else{
		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
		    		if(outgoingPrice_sellHere<value){
			    		shopItemView.setUnitPrice(0l);
			    		shopItemView.setCartonPrice(0l);
			    		continue;
			    	}
		    		shopItemView.setUnitPrice(outgoingPrice_sellHere-value);
		    		shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
				}
		    }
		}
		fireTableDataChanged();
	}	
	
   /**
    * Restores unit, cost, carton and discount-range figures from backup views matched by equals.
    * Views without a match are left as they are, and where there are duplicates the first matching
    * backup is used.
    */
   public void resetDiscounts(List<ShopItemView> backups){
	    for(ShopItemView shopItemView:itemList){		
		  
		   // contains and indexOf each scan the backups list, so the cost grows with the product
		   // of both list sizes.
		   if(backups.contains(shopItemView)){
			   ShopItemView backUpItem = backups.get(backups.indexOf(shopItemView));
			   shopItemView.setDiscountRangeHigh(backUpItem.getDiscountRangeHigh());
			   shopItemView.setUnitPrice(backUpItem.getUnitPrice());
			   shopItemView.setCostPrice(backUpItem.getCostPrice());
			   shopItemView.setCartonPrice(backUpItem.getCartonPrice());
		   }
		}
		fireTableDataChanged();
	}	
   
   public void increaseAllDiscountVariancePriceBy(PriceProcessor processor,double percent){
	   for(ShopItemView shopItemView:itemList){		
		   Long itemPriceWithoutDiscount = shopItemView.getUnitPrice();
		   // The percent amount itself, not the price plus it, becomes the upper discount bound,
		   // replacing any earlier value.
		   Long pDiscountOut = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(itemPriceWithoutDiscount, percent, 5);
	        if(processor==null){
	        	// Without a processor every row is updated, and the loop goes straight to the next
	        	// row.
	        	shopItemView.setDiscountRangeHigh(pDiscountOut);
	        	continue;
	        }
	        if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
	        	shopItemView.setDiscountRangeHigh(pDiscountOut);
	        }
		 
	   }
	   
	   fireTableDataChanged();
   }
   
	public void increaseAllByPercentageOfCostPrice(PriceProcessor processor,double percent,Long cartonDeduct,double cartonPercentDeduct){
		
	}
	
	@Override
	public void fireTableDataChanged() {
		super.fireTableDataChanged();
	}
	
	public void createCostPricesByMarkupRatio(PriceProcessor processor,Float markup){
		
	}
	public void increaseAllByValueOnCostPrice(PriceProcessor processor,Long value,Long cartonDeduct,double cartonPercentDeduct){
		
	}
	public void setAllRetailPricesTo(PriceProcessor processor,Long amount){
		for(ShopItemView view:itemList){		
		}
		fireTableDataChanged();
	}
	
	public void setAllPricesTo(PriceProcessor processor,Long amount,Long cartonDeduct,double cartonPercentDeduct){
		for(ShopItemView view:itemList){		
		}
		fireTableDataChanged();
	}
	
    /**
     * Recomputes unit prices from each selected row's cost price, markup and VAT through
     * CommonMathsUtil, rounded with roundedRange when rounded is true. Carton prices are then
     * rebuilt with both deductions set to zero, so no carton discount applies.
     */
    public void adjustPricesByMarkup(PriceProcessor processor,float markup,float vat,boolean rounded,long roundedRange){
    	for(ShopItemView shopItemView:itemList){		
			if(processor==null){
		    	long costprice  = shopItemView.getCostPrice();
		    	 long newPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(costprice, markup, vat);
		    	 if(rounded){
		    		// Rounding runs on the computed price before it is stored, so the carton price
		    		// is built from the rounded figure.
		    		newPrice =  CommonMathsUtil.roundUpPriceFigureMore2(newPrice,roundedRange);
		    	 }
		    	 shopItemView.setUnitPrice(newPrice);
		    	 shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), 0l, 0.0));
		    }else{
		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
		    		long costprice  = shopItemView.getCostPrice();
			    	 long newPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(costprice, markup, vat);
			    	 if(rounded){
			    		newPrice =  CommonMathsUtil.roundUpPriceFigureMore2(newPrice,roundedRange);
			    	 }
			    	 shopItemView.setUnitPrice(newPrice);
			    	 shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), 0l, 0.0));
		    		
				}
		    }
		}
		fireTableDataChanged();
      
    }
	
    /**
     * Writes one fixed cost price to every selected row; unit and carton prices are not touched.
     */
    public void setAllCostPricesTo(PriceProcessor processor,Long amount){
    	for(ShopItemView shopItemView:itemList){		
   		 	   if(processor==null){
   			    shopItemView.setCostPrice(amount);
   		    }else{
   		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
   				     shopItemView.setCostPrice(amount);
   				}
   		    }
   		}
   		fireTableDataChanged();
         
    }
    
    /**
     * Writes one fixed upper discount bound to every selected row, leaving prices unchanged.
     */
    public void setAllDiscountPricesTo(PriceProcessor processor,Long amount){
    	for(ShopItemView shopItemView:itemList){		
    		 	   if(processor==null){
    		 		shopItemView.setDiscountRangeHigh(amount);
    			    
    		    }else{
    		    	if(processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(),((AbstractPriceProcessor)processor).getValueInput())){
    		    		shopItemView.setDiscountRangeHigh(amount);
    				}
    		    }
    		}
    	fireTableDataChanged();
    }
    
}
