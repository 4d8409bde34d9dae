/*
 * Supplies the cells for the ordered-items table: nine read-only columns read straight from each
 * SalesPack row, with matching headers and size strings. On the first cell request for a row,
 * getValueAt runs four lookups (sales id, customer name, staff name, shop item) and caches the
 * result per pack id.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.salespoint.audit.outgoing.LoadCustomerForSalesPackOperation;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.LoadSalesForSalesPackOperation;
import com.daldevex.salespoint.operations.sales.LoadUserFullnameForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderedItemDetailsTableModel extends AbstractDataManagementTableModel<SalesPack>{
	
	/**
	 * A WeakHashMap keyed by boxed pack ids can drop an entry once its key is no longer strongly
	 * referenced, after which the four lookups simply run again for that row.
	 */
	private Map<Long, SalesItemDetailsTableModel.InfoBean> infoMap = new WeakHashMap<Long, SalesItemDetailsTableModel.InfoBean>();

	public OrderedItemDetailsTableModel(AbstractReadListOperation<SalesPack> listOps) {
		super(listOps);
	}

	public OrderedItemDetailsTableModel(List<SalesPack> dataList) {
		super(dataList);
	}

	@Override
	public int getColumnCount() {
		// Must stay equal to the cases 0 to 8 handled in getValueAt, getColumnName and
		// getColumnDimensions.
		return 9;
	}

	@Override
	public Object getValueAt(int row, int col) {

		SalesPack sp = get(row);//the data object


		
		// Only a cache miss triggers the four load operations, so scrolling back over a row does
		// not repeat them while its entry survives.
		SalesItemDetailsTableModel.InfoBean bean = this.infoMap.get(sp.getId());

		if (bean == null) {

			String sales_id = new 
									LoadSalesForSalesPackOperation.LoadSalesIdForSalesPackOperation(sp.getId()).operate();
			
			String customerName 
									= new LoadCustomerForSalesPackOperation.LoadCustomerNameForSalesPackOperation(sp).operate();
			
			String staffname = new LoadUserFullnameForSalesPackOperation(sp).operate();

			ShopItemView item = new 
									LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();
			bean = new SalesItemDetailsTableModel.InfoBean(staffname, sales_id, customerName, item);

			this.infoMap.put(sp.getId(), bean);

		}
		
		switch (col) {



		case 0:
			// A serial number from the view row, not from the data: row 0 shows "1" and row 9
			// shows "10".
			return String.valueOf((row+1));
		case 1:
			return sp.getItemDescription();
		case 2:
			
			// Joins the two codes, so barcode "A1" with batch "B7" shows as "A1 (B7)"; a null part
			// appears as the text "null".
			return sp.getBarcode() + " ("+sp.getBatchCode()+")";
			
		case 3:
			
			return sp.getQuantity();
			
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice());

			
		case 5:
			return sp.getProcessingStatus();

		case 6:
			// Formats the pack's exit time, which serves as the order date in this table.
			return CommonDateUtils.formatDateNTime(sp.getExitTime());
		case 7:
			
			return sp.getRemarks();

		case 8 : 
			return sp.getDelegateId();
			
			
		default://this must not return null for swing table model
			return "";
			
		}
		


	}


	/**
	 * Each column gets a string of three comma-separated numbers, and an unknown index gets an
	 * empty string.
	 */
	protected String getColumnDimensions(int columnIndex) {

		switch (columnIndex) {
		case 0:
			return "50,80,100";
		case 1:
			return "150,540,600";
		case 2:
			return "100,200,300";

		case 3:
			return "50,100,120";
		case 4:
			return "100,120,300"; 
		case 5:
			return "100,120,300"; 
		case 6:
			return "100,120,300"; 
		case 7:
			return "100,150,300";
		case 8:
			return "100,150,300";
		default: 
			return "";
		}
		
		
	}


	//TODO may need internalization
	public String getColumnName(int column) {
		
		switch (column) {



		case 0:
			return "S/N";
		case 1:
			return "Item Description";
		case 2:
			return "Code";
		case 3:
			return "Qty Ordered";
		case 4:
			return "Price"; 
		case 5:
			return "Status"; 
		case 6:
			return "Date"; 
		case 7:
			return "Remarks";
		case 8:
			return "Order Id";	
		default:
			return "";
		}
		
	}

	public boolean isCellEditable(int row, int col) {
		// Every cell is read-only whatever the row or column.
		return false;
	}


}
