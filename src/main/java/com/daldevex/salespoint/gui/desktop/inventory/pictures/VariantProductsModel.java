/*
 * Backs a four-column table (item description, SKU, color/theme, size) listing products related to
 * one main item. The rows are the ShopItemView objects themselves, so color and size edits change
 * objects that callers of the constructors and adders still hold. The main item is kept apart:
 * addProducts and addProduct drop it using equals, while addProductsInclMain and both constructors
 * keep it if present. Only the color and size columns are editable, and both report titles include
 * the main item's description.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.itemcolors.ListAllColorsOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeLeadingNameOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizeOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeLeadingNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class VariantProductsModel extends ContextTableModel<ShopItemView> implements CellUpdatingListener
{
	private List<ShopItemView> units;

	/**
	 * Main item, used to exclude itself from added rows and to name the report.
	 */
	private ShopItemView iview;

	public VariantProductsModel(ShopItemView iview) {
		this.iview =iview;
		units = new ArrayList<ShopItemView>();
		// Member variants are added as returned, with no exclusion of the main item.
		List<ShopItemView> items = iview.loadMemberVariants();
		units.addAll(items);
	}
	
	
	public VariantProductsModel(ShopItemView iview, List<ShopItemView> related) {
		this.iview =iview;
		units = new ArrayList<ShopItemView>();
		// The given list is copied into a new list, but its items are shared.
		units.addAll(related);
	}


	public List<ShopItemView> getVariantProducts() {
	   return new ArrayList<ShopItemView>(this.units);		
	}

	@Override
	public List<String> searchColumnItems(String word, int column) {
		switch (column) {
		// Search columns are 2 and 3 here because columns 0 and 1 hold the description and SKU.
		case 2:
			return (List)new ListAllItemColorsLikeLeadingNameOperation(word).operate();
			
		case 3:
			return (List)new ListAllItemSizesLikeLeadingNameOperation(word).operate();
		
		default:
			return new ArrayList<String>();
		}	
	}
	
	@Override
	public List<String> getEditorComboModel(int row, int col) {
		
		switch (col) {
		case 2:
			return (List)new ListAllColorsOperation.ListAllColorNamesOperation().operate();
			
		case 3:
		   	return (List)new ListAllItemSizeOperation.ListAllSizeNamesOperation().operate();
		
		default:
			return null;
		}
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 2 || columnIndex == 3 )
            return Enum.class;
        else
            return String.class;
	}
	
	public void addProducts(List<ShopItemView> iviewlist) {
		// Replaces all rows; items other than the main item are kept in order, duplicates
		// included.
		units.clear();
		for(ShopItemView shopItemView:iviewlist){
			if(shopItemView.equals(iview)) continue;// do not include current item
			units.add(shopItemView);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	
	public void addProductsInclMain(List<ShopItemView> iviewlist) {
		units.clear();
		for(ShopItemView shopItemView:iviewlist){
			units.add(shopItemView);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	
	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
		if(value==null) return;
		if(value.toString().isEmpty()) return;
	}
	
	
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
		ShopItemView unit=units.get(rowIndex);
		switch (columnIndex) {
		case 1:
			// String concatenation turns a null value into the text "null". Column 1 is handled
			// here even though isCellEditable refuses it.
			unit.setBarcode(""+value);
			break;
		case 2:
			unit.setColorName(""+value);
			break;
		case 3:
			unit.setSizeName(""+value);
			break;
		
		}
		
	}
	
	
	public void deleteProduct(ShopItemView view){
		// Index is read before removal so the queued rows-deleted event names the row that was
		// removed.
		final int i=units.indexOf(view);
		units.remove(view);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableRowsDeleted(i, i);
			}
		});
	}
	
	
	public void addProduct(final ShopItemView xiview) {
		// Adding the main item is silently ignored.
		if(xiview.equals(iview)) return;
		units.add(xiview);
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
	
	public List<ShopItemView> getUnits() {
		return new ArrayList<ShopItemView>(this.units);
	}
	
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex){
		
		ShopItemView unit=units.get(rowIndex);
		// Null or empty input changes nothing and fires no event.
		if(aValue==null || aValue.toString().equalsIgnoreCase("")) return;
		
			if (columnIndex==2){
				unit.setColorName(aValue.toString());
			}
			
			if (columnIndex==3){
				unit.setSizeName(aValue.toString());
			}
			
			// Fires for any column, though only columns 2 and 3 are stored.
			fireTableCellUpdated(rowIndex, columnIndex);
		
	}
	
	/**
	 * Clears rows without notifying listeners.
	 */
	public void cleanUp(){
		this.units.clear();
	}
	
	
	public Object loadValueAt(int rowIndex, int columnIndex){
		return units.get(rowIndex);
		
	}
	
	
	@Override
	public int getRowCount() {
		 return units.size();
	}


	
	@Override
	public int getColumnCount() {
		return 4;
	}

	

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopItemView unit=units.get(rowIndex);
		
		switch (columnIndex) {
		case 0:
			return unit.getItemDescription();

		case 1:
			return unit.getBarcode();

		case 2:
			return unit.getColorName();
			
		case 3:
			return unit.getSizeName();

		default:
			return "";
		}
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		
		switch (columnIndex) {
		case 0:
			return "Item";

		case 1:
			return "SKU";

		case 2:
			return "Color/Theme";
			
		case 3:
			return "Size";
			

		default:
			return "";
		}
	}
	

	protected String getColumnDimensions(int columnIndex) {
		// Columns 0 and 1 get their own layout strings; every other column shares the default.
		switch (columnIndex) {
		case 0:
			return "150,360,600";

		case 1:
			return "90,120,240";
			

		default:
			return "80,120,200";
		}
	}

	public String getReportAbout() {
		// The main item's description is supplied as the only argument to the localized text.
		return L.say(" Related Products For #1", new String[]{iview.getItemDescription()});
	}
	@Override
	public String getReportTitle() {
		return L.say("Related Products For #1", new String[]{iview.getItemDescription()});
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Matches setValueAt, which stores only these two columns.
		return columnIndex==2 || columnIndex==3;
	}
	
}
