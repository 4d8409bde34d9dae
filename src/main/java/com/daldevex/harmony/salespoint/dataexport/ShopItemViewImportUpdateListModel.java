/*
 * Read-only table model listing imported ShopItemView rows in six text columns: serial number,
 * description, barcode, quantity sent, cost price and shelf price. Values come from the base
 * class's row data, and the two prices are formatted with CommonMathsUtil.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ShopItemViewImportUpdateListModel extends AbstractDataManagementTableModel<ShopItemView>{

	
	public ShopItemViewImportUpdateListModel(List<ShopItemView> itemList){
		super(itemList);
	}
	
	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		ShopItemView inc = getDataList().get(rowIndex);
		return inc.getItemDescription();
	}

	@Override
	public int getColumnCount() {
      return 6;	
	}


	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopItemView sItem = loadValueAt(rowIndex, columnIndex);
		switch(columnIndex){
		 case 0:
			 // The serial number is 1-based, so row 0 shows "1".
			 return String.valueOf(rowIndex+1);
		 case 1:
			 return sItem.getItemDescription();
		 case 2:	 
               return sItem.getBarcode(); 
		 case 3:
             return sItem.getVolumeForDisplay();		 
	 	 case 4:
	 		 return CommonMathsUtil.formatToOrdinaryViewable(sItem.getCostPrice());
	 	 case 5: 
		     return CommonMathsUtil.formatToOrdinaryViewable(sItem.getUnitPrice());
		 default : return "";	 
	 	 
		}
		
	}
	
	@Override
	protected String getColumnDimensions(int columnIndex) {
		// Column 5 has no case of its own and takes the default, the same widths as column 4.
		switch(columnIndex){
	        case 0: return "40,50,70";  
	        case 1: return "120,250,650";
	        case 2: return "100,150,190"; 
	        case 3: return "100,170,200"; 
	        case 4: return "100,150,200";
	        default: return "100,150,200";
		}
	}
	
	@Override
	public Class<?>  getColumnClass(int columnIndex) {
		// Every column is reported as String, whatever getValueAt returns for it.
		return String.class;
	}
	

	@Override
	public String getColumnName(int column) {
	  switch(column){
		case 0: return "S/N";
		case 1: return "Item Description";	
		case 2: return "Barcode";
		case 3: return "Total Qty Sent";
		// The currency name is read from UIContext each time the heading is requested.
		case 4: return "Cost Price ("+UIContext.get().getSalesCurrency().getName()+")";
		case 5: return "Shelf Price";
		default: return "";
		}		

	}
	
	@Override
     public boolean isCellEditable(int rowIndex, int columnIndex){
		// No cell can be edited, so the table only displays the import list.
		return false;
	}
	
	
	
}
