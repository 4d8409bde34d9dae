/*
 * Shows queued new-stock records as a read-only eleven-column report, fed by a list operation
 * passed to the superclass, with one extra summary row at the bottom. Each data row combines the
 * queued pack, its current shop item and the queue entry's staff, invoice and supplier details.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.audit.QueueItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class NewStockInQueueReportTableModel extends AbstractDataManagementTableModel<QueueItemInfo> {

	public NewStockInQueueReportTableModel(AbstractReadListOperation<QueueItemInfo> salesops) {
		super(salesops);
		// Turns on the trailing summary row, which getValueAt and getImageUrl detect as the row
		// whose index equals getActualRowCount.
		setContainSummaryRow(true);
	}
	
	@Override
	public int getColumnCount() {
		return 11;
	}
	
	@Override
	public String getImageUrl(int row, int column) {
		if(row==getActualRowCount()) {
			return "";
		}
		QueueItemInfo nstock = get(row);
		// Only the item-name column carries an icon: a lock for any pack whose type is not the
		// pending new-stock audit name, and nothing for pending ones.
		if(column==1) {
			if(nstock.getPack().getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
				return "";
			}
			return "locked16.png";
		}
		return "";
	}

	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "70,100,420";
		case 1:
			return "50,250,180";
		case 2:
			return "80,120,150";
		case 3:
			return "80,110,220";
		
		default:
			return "100,150,250";
		}
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		List<AbstractAction>  alist = new ArrayList<AbstractAction>();
		
		return alist;
	}

	@Override
	public Object getValueAt(int row, int column) {
		
		// The summary row re-sums the whole data list on every call, putting the total quantity in
		// column 3 and the formatted total purchased price in column 5. Example: packs of quantity
		// 2.0 and 3.5 give 5.5.
		if(row==getActualRowCount()){
			List<QueueItemInfo> all = getDataList();
			
			Long total = 0l;
			Double qty = 0.0;
			for(QueueItemInfo newStockPack:all){
				total+=newStockPack.getPack().getTotalPurchasedPrice();
				qty+=newStockPack.getPack().getQuantity();
			}
			switch (column) {
			case 0:
				return "Total";
			case 3:
				return qty;
			case 5:
				return CommonMathsUtil.formatToOrdinaryViewable(total);

			}
			return "";
		}
		QueueItemInfo spi = get(row);
		NewStockPack sp = spi.getPack();
		ShopItem item = spi.getItem();
	
		switch (column) {
		case 0:
			// Serial numbers count from 1, so row 0 shows "1".
			return String.valueOf(row+1);
		case 1:
			return sp.getItemDescription();
		case 2:
			return sp.getBarcode();
		case 3:
			return formatDouble(sp.getQuantity());
		case 4:
			// Current quantity and price come from the live shop item and queue info, shown beside
			// the queued values taken from the pack.
			return formatDouble(item.getVolumeInStore());
		case 5:
			return CommonMathsUtil.formatToFinanceStandard(sp.getUnitSellingPrice());
		case 6:
			return CommonMathsUtil.formatToFinanceStandard(spi.getItemPrice());
		case 7:
			return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
		case 8:
			return spi.getStaffName();
		case 9:
			return spi.getInvoiceNo();
		case 10:
			return spi.getSupplierName();

		}
		return "";
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Item Name";
		case 2:
			return "Item SKU";
		case 3:
			return "Queue Qty";
		case 4:
			return "Current Qty";
		case 5:
			return "Queue Price";
		case 6:
			return "Current Price";
		case 7:
			return "Date Queued";
		case 8:
			return "Added By";
		case 9:
			return "Invoice No";
		case 10:
			return "Supplied By";

		}
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		
		return false;
	}
	
}
