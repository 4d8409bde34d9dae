/*
 * Backs an editable five-column table (color, size, SKU, price, quantity) of variant rows, each an
 * InternalGroupItems built from a ShopItemView's color, size, barcode, volume, unit price and item
 * id. Rows live in one list whose index is the table row index. Edits arrive either through
 * setValueAt, which uppercases text and ignores blank or unparsable input, or through
 * onCellUpdating, which stores String.valueOf of the value. Most mutators change the list at once
 * and queue fireTableDataChanged on the Swing event thread; addnew and reset fire on the calling
 * thread. getUnits and getVariantProducts hand out copies of the list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.operations.itemcolors.ListAllColorsOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeLeadingNameOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizeOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeLeadingNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class VariantEmptyProductsModel extends ContextTableModel<ShopItemView>implements CellUpdatingListener{

	private List<InternalGroupItems> units;
	   
	
	public VariantEmptyProductsModel(){
		this.units=new ArrayList<InternalGroupItems>();
	}
	
	/**
	 * Turns each member variant of the given item into one row, in the order loadMemberVariants
	 * returns them.
	 */
	public VariantEmptyProductsModel(ShopItemView itemInView) {
		units=new ArrayList<InternalGroupItems>();
		List<ShopItemView> items = itemInView.loadMemberVariants();
		for(ShopItemView item:items){
			InternalGroupItems ig=new InternalGroupItems();
			ig.setColor(item.getColorName());
			ig.setSize(item.getSizeName());
			ig.setProductCode(item.getBarcode());
			ig.setQtyAvailable(item.getVolume());
			ig.setSpecialPrice(item.getUnitPrice());
			ig.setItemId(item.getItemId());
			units.add(ig);
		}
	}

	public void addProduct(ShopItemView item) {
		InternalGroupItems ig=new InternalGroupItems();
		ig.setColor(item.getColorName());
		ig.setSize(item.getSizeName());
		ig.setProductCode(item.getBarcode());
		ig.setQtyAvailable(item.getVolume());
		ig.setSpecialPrice(item.getUnitPrice());
		ig.setItemId(item.getItemId());
		units.add(ig);
		// The list is already changed when this runs, so listeners are notified after the calling
		// code has returned rather than in the middle of it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}

	public void addVariantsFromProducts(List<ShopItemView> itemList) {
		for(ShopItemView item:itemList){
			InternalGroupItems ig=new InternalGroupItems();
			ig.setColor(item.getColorName());
			ig.setSize(item.getSizeName());
			ig.setProductCode(item.getBarcode());
			ig.setQtyAvailable(item.getVolume());
			ig.setSpecialPrice(item.getUnitPrice());
			ig.setItemId(item.getItemId());
			units.add(ig);
			
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}

	public List<InternalGroupItems> getVariantProducts() {
	   return new ArrayList<InternalGroupItems>(this.units);		
	}
	
	
	public void addProducts(List<InternalGroupItems> iview) {
		units.addAll(iview);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
		
	}

	
	public void deleteProduct(InternalGroupItems view){
		// The index is taken before removal because the object can no longer be found afterwards;
		// the queued rows-deleted event reports that index.
		final int i=units.indexOf(view);
		units.remove(view);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableRowsDeleted(i, i);
			}
		});
	}

	
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
		if(value==null) return;
		if(value.toString().isEmpty()) return;
	}
	
	/**
	 * Fires synchronously, unlike the invokeLater-based adders, so it is meant to be called on the
	 * event thread.
	 */
	public void addnew(String description){
		this.units.add(new InternalGroupItems(description));
		fireTableDataChanged();
		
	}

	public void reset(){
		this.units.clear();
		fireTableDataChanged();
	}
	
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
		// Row indexes past the end of the list are ignored instead of throwing.
		if(rowIndex>= units.size()) return;//something is wrong
		InternalGroupItems unit=units.get(rowIndex);
		switch (columnIndex) {
		case 0:
			unit.setColor(String.valueOf(value));
			break;
		case 1:
			unit.setSize(String.valueOf(value));
			break;
			
		case 2:
			unit.setProductCode(String.valueOf(value));
			break;
			
		
		case 3:
			// longValue drops any fraction, so a converted 12.7 is stored as 12.
			Double amount=CommonMathsUtil.convertStringToDouble(String.valueOf(value));
			unit.setSpecialPrice(amount.longValue());
			break;
			
		case 4:
			// Non-numeric text makes Double.valueOf throw NumberFormatException out of this
			// method; setValueAt catches the same case.
			unit.setQtyAvailable(Double.valueOf(String.valueOf(value)));
			break;
			
		}
		
	}

	@Override
	public List<String> searchColumnItems(String word, int column) {
		switch (column) {
		
		case 0:
			// Color and size columns get suggestions matching the typed leading text; every other
			// column gets an empty list.
			return (List)new ListAllItemColorsLikeLeadingNameOperation(word).operate();
			
		case 1:
			return (List)new ListAllItemSizesLikeLeadingNameOperation(word).operate();
		
		default:
			return new ArrayList<String>();
		}		
	}

	@Override
	public List<String> getEditorComboModel(int row, int col) {
		switch (col) {
		
		case 0:
			// Full name lists for the color and size combo editors; null for other columns.
			return (List)new ListAllColorsOperation.ListAllColorNamesOperation().operate();
			
		case 1:
		   	return (List)new ListAllItemSizeOperation.ListAllSizeNamesOperation().operate();

		default:
			return null;
		}
		
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Enum.class marks the two columns that have search and combo lists; all others report
		// String.
		if (columnIndex == 0 || columnIndex == 1 )
            return Enum.class;
        else
            return String.class;
		
	}

	public void addProduct(final InternalGroupItems iview) {
		units.add(iview);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}

	public void clearProducts() {
		units.clear();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}

	public void fireTableDataChanged() {
		super.fireTableDataChanged();
	}

	public List<InternalGroupItems> getUnits() {
		return new ArrayList<InternalGroupItems>(this.units);
	}
	
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex){
		
		InternalGroupItems unit=units.get(rowIndex);
		// Null or empty input leaves the row unchanged and fires no event.
		if(aValue==null || aValue.toString().equalsIgnoreCase("")) return;
		
			if (columnIndex==0){
				// Text columns are stored uppercased, so "red" becomes "RED".
				unit.setColor(aValue.toString().toUpperCase());
			}
			
			if (columnIndex==1){
				unit.setSize(aValue.toString().toUpperCase());
			}
			
			if (columnIndex==2){
				unit.setProductCode(aValue.toString().toUpperCase());
			}
			
			if (columnIndex==3){
				Double amount=CommonMathsUtil.convertStringToDouble(aValue.toString());
				unit.setSpecialPrice(amount.longValue());
			}
			
			if (columnIndex==4){
				try {
					unit.setQtyAvailable(Double.valueOf(aValue.toString()));
				} catch (NumberFormatException e) {
					// Returning here skips fireTableCellUpdated, so a bad quantity leaves the cell
					// showing its previous value.
					return;
				}
			}
			
			
			fireTableCellUpdated(rowIndex, columnIndex);
		
	}

	/**
	 * Clears rows without notifying listeners, unlike reset and clearProducts.
	 */
	public void cleanUp(){
		this.units.clear();
	}
	
	
	/**
	 * Returns the whole row object whatever the column.
	 */
	public Object loadValueAt(int rowIndex, int columnIndex){
		return units.get(rowIndex);
		
	}
	
	
	@Override
	public int getRowCount() {
		 return units.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		InternalGroupItems unit=units.get(rowIndex);
		
		switch (columnIndex) {
		case 0:
			return unit.getColor();

		case 1:
			return unit.getSize();

		case 2:
			return unit.getProductCode();
			
		case 3:
			// Price is kept as a long and only formatted for display here.
			return CommonMathsUtil.formatToOrdinaryViewable(unit.getSpecialPrice());
			
		case 4:
			return unit.getQtyAvailable();
						
		default:
			return "";
		}
	}
	
	public String getColumnName(int columnIndex) {
		
		switch (columnIndex) {
		case 0:
			return "Color";

		case 1:
			return "Size";

		case 2:
			return "SKU";
			
		case 3:
			return "Price";
			
		case 4:
			return "Qty";
			
		default:
			return "";
		}
	}
	

	protected String getColumnDimensions(int columnIndex){
		// The same layout string is returned for every column index.
		return "80,120,250";
	}

	public String getReportAbout() {
		return L.say(" Variant Products For Items");
	}
	@Override
	public String getReportTitle() {
		return L.say(" Variant Products For Items");
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable; setValueAt filters what is stored.
		return true;
	}

}
