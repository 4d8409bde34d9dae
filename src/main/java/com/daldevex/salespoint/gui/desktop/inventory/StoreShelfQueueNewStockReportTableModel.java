/*
 * Table model behind the store-queue plugin: it shows NewStockPack rows in 15 fixed columns plus
 * one trailing summary row. The plugin passes page parameters through setPage, and getValueAt uses
 * them for the serial-number column. Reading a data row can also fill in a missing poster name or
 * supplier name: it runs a lookup operation and then an update operation on the pack, so rendering
 * such a row does data work beyond formatting. No cell is editable.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewItemsWaitingApprovalOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class StoreShelfQueueNewStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack>{

	/**
	 * Set only by setPage and null before that, yet column 0 of every data row reads it.
	 */
	private PageParams page;
	private int pageViewSize;
	public StoreShelfQueueNewStockReportTableModel(
			AbstractReadListOperation<NewStockPack> salesops) {
		super(salesops);
		// Turns on the extra row at index getActualRowCount(), which getValueAt and getImageUrl
		// treat as the summary row.
		setContainSummaryRow(true);
	}
	
	
	public int getColumnCount() {
		return 15;
	}

	public PageParams getPage() {
		return page;
	}

	public void setPage(PageParams page, int pageViewSize) {
		this.page = page;
		this.pageViewSize = pageViewSize;
	}
	
	
	/**
	 * Returns an icon file name, or an empty string for no icon. In column 1, any pack whose type
	 * differs from the NEW_STOCK_PENDING audit name shows a lock. In column 2, raw packs show the
	 * raw icon. The summary row never has icons.
	 */
	public String getImageUrl(int rowIndex, int columnIndex) {
		if(rowIndex == getActualRowCount()){
			return "";
		}
		NewStockPack nstock = get(rowIndex);
		if(columnIndex == 1){
			if(nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())){
				return "";
			}else{
				return "locked16.png";
			}
		}if(columnIndex == 2){
			if(nstock.isRaw()){
				return "raw16.png";
			}else{
				return "";
			}
		}
		return "";
	}
	
	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int col) {
		NewStockPack pack = (NewStockPack)object;
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		// Offers one action only, whatever row and column were clicked.
		AbstractAction action = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction(((NewStockPack)object));
		alist.add(action);
		
		return alist;
		
	}

	private Map<Long,UserKeys> keysMap = new HashMap<Long, UserKeys>();
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// the row after the last data row is the summary row
		if(rowIndex == getActualRowCount()){
			// Totals are recomputed over the whole data list on every summary-cell read. Prices
			// are cut to whole numbers first: prices 120.9 and 30 with quantities 5 and 2 give a
			// total of 150 and a qty of 7.
			List<NewStockPack> all = getDataList();
			Double total = 0d;
			Double qty = 0d;
			for (NewStockPack newStockPack : all) {
				total += newStockPack.getTotalPurchasedPrice().longValue();
				qty +=newStockPack.getQuantity();
			}
			switch(columnIndex){
			case 0 : return "Total";
			case 1 :return CommonMathsUtil.formatToFinanceStandard(total);
			case 4 : return qty;
			}
		return "";	
		}
	    NewStockPack sp	= get(rowIndex);
	    
		// Fills a missing poster name once: after the name is set and the pack goes through
		// DefaultUpdateDataOperation, later reads of this row skip the lookup.
		if(sp.getAddedByName() == null){
			    UserKeys poster = new ListAllNewItemsWaitingApprovalOperation.LoadStaffWhoPostedOperation(sp).operate();
			    sp.setAddedByName(poster.getFullname());
			    new DefaultUpdateDataOperation(sp).operate();
		}
		 // The same one-time fill applies to the supplier name, with its own update call, so a row
		 // missing both names runs two updates.
		 if(sp.getSupplierName() == null){    
		    	LoadSupplierForNewStockPackOperation.LoadSupplierName supplierNameOp = new LoadSupplierForNewStockPackOperation.LoadSupplierName(sp);
		    	sp.setSupplierName(supplierNameOp.operate());
		    	 new DefaultUpdateDataOperation(sp).operate();
		    }
		
		switch(columnIndex){
		// The serial number depends on page and pageViewSize, so setPage must be called before the
		// table renders data rows.
		case 0 : return String.valueOf(page.getIndexPageCount(rowIndex, pageViewSize));
		case 1 : return sp.getItemDescription();
		case 2 : return sp.getBarcode();
		case 3 : return sp.getSupplierName();
		case 4 : return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
		case 5 : return formatDouble(sp.getQuantity());
		case 6 : return formatDouble(sp.getPostedQuantity());
		// Balance is arrival minus released: 50 arrived and 20 released shows 30.
		case 7 : return formatDouble(sp.getQuantity() - sp.getPostedQuantity());
		case 8 : return formatDouble(sp.getCartonQty());
		case 9 : return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitSellingPrice());
		case 10 : return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitCartonPrice());
		case 11 : return CommonDateUtils.formatDateNTime(sp.getExpireDate());	
		// Joins the batch tag and the arrival code with a hyphen, so "B12" and "7" give "B12-7".
		case 12 : return sp.getBatchUniqueTag()+"-"+sp.getItemArrivalCode();
		case 13 : return AuditTypes.valueOfStr(sp.getType());
		case 14 : return sp.getAddedByName();
		}		
	return "";
	}

	@Override
	protected String getColumnDimensions(int columnIndex) {
		// Columns 5 through 14 share the default dimension string.
		switch(columnIndex){
		case  0:return "70,90,120";
		case  1 : return "70,320,420";
		case  2 : return "50,110,180";
		case  3 : return "80,250,400";
		case  4 : return "80,150,220";
		default : return "100,120,250";
		}			
	}

	@Override
	public String getColumnName(int column) {
		switch(column){
		case 0 : return "S/N";
		case 1 : return "Item Title/Description";
		case 2 :  return "SKU/barcode";	
		case 3 : return "Supplied By";
		case 4 : return "Batch Entry Date";
		case 5 : return "Arrival Qty";
		case 6 : return "Released Qty";
		case 7 : return "Balance Qty";
		case 8 : return "Carton Size";
		case 9 : return "Sales Unit Price";
		case 10 : return "Sales C/Price";
		case 11 : return "Expire Date";
		case 12 : return "Invoice No";
		case 13 : return "State";
		case 14 : return "Received By";
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	

}
