/*
 * Builds a read-only opening and closing stock report over a period from three dates. Opening
 * quantity and value are read at endOfPrevious, inflow and outflow between startOfPeriod and
 * endOfPeriod, and closing figures at endOfPeriod, each through ShopItemView calls. Columns 3 and
 * 12 show the period's start and end as formatted date-times. The summary row carries only its
 * label.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditOpeningClosingReportInventoryModelEngine extends BasicInventoryModelEngine {
	
	/**
	 * Cut-off for the opening figures, which can differ from startOfPeriod shown in column 3.
	 */
	private Date endOfPrevious;
	private Date startOfPeriod;
	private Date endOfPeriod;
	
	public AuditOpeningClosingReportInventoryModelEngine(Date endOfPrevious,Date startOfPeriod, Date endOfPeriod) {
		// The base default setup needs no licence in memory; getInventoryOperationMode reports
		// AUDIT_FLOW.
		super();
		this.endOfPrevious = endOfPrevious;
		this.startOfPeriod = startOfPeriod;
		this.endOfPeriod = endOfPeriod;
	}

	@Override
	public InventoryOpsMode getInventoryOperationMode() {
		return InventoryOpsMode.AUDIT_FLOW;
	}

	public AuditOpeningClosingReportInventoryModelEngine() {
		// Passes AUDIT_FLOW but sets none of the three dates.
		super(InventoryOpsMode.AUDIT_FLOW);
		
	}
	
	@Override
	public String getModelTitle() {
		return "Closing/Opening Stock Report View";
	}
	
	
	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel,
			int columnIndex, boolean printingState) {
		switch (columnIndex) {
		// Unlisted columns, including 11 and 12, take the base engine's sizes.
		case 3:
			return "110,250,350";
		case 4:
			return "120,250,350";
		case 5:
			return "120,200,250";
		case 7:
			return "120,200,250";
		case 8:
			return "120,200,250";
		case 9:
			return "120,200,250";
		case 10:
			return "120,200,250";
		case 6:
			return "120,200,250";
		default:
			return super.getColumnDimensions(tModel, columnIndex, printingState);
		}
	}
	
	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
    	
         // Columns run date, quantity, value for opening (3 to 5), quantity then value for inflow
         // (6, 7) and outflow (8, 9), then closing quantity, value and date (10 to 12); 0 to 2
         // come from the base engine.
         switch (columnIndex) {
		case 3:
			 return "Opening Stock (Date)";
		case 5:
			 return "Opening Stock (Value)";
		case 4:
			 return "Opening Stock (Qty)";
		case 7:
			 return "Inflow (Value)";
		case 8:
			 return "Outflow (Qty)";
		case 9:
			 return "Outflow (Value)";
		case 10:
			 return "Closing Stock (Qty)";
		case 11:
			 return "Closing Stock (Value)";
		case 6:
			 return "Inflow (Qty)";
		case 12:
			 return "Closing Stock (Date)";
		default:
        	return	super.getColumnName(tModel,itemList,columnIndex);
        }
         
	}
	
	@Override
	public int getColumnCount() {
		// Thirteen columns: three from the base engine plus report columns 3 to 12.
		return 13;
	}
	
	
	

	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
			int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Every cell except the "Summary" label is blank; no totals are computed.
		switch (columnIndex) {
		case 0:
			return "";
		case 1:
			return "Summary";
		case 2:
			return "";
		
		case 3:
			return "";
		case 4:
			return "";
		case 5:
			return "";
		case 6:
			return "";
		default:
			return "";
		
		}
	}

	@Override
	public Object getSpecialValueAt3(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return CommonDateUtils.formatDateNTime(startOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt4(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Opening quantity is the flow-report volume as of the end of the previous period.
		return item.getVolumeBasedOnFlowReport(endOfPrevious);
	}
	
	@Override
	public Object getSpecialValueAt5(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getValueStrBasedOnFlowReport(endOfPrevious);
	}
	
	@Override
	public Object getSpecialValueAt6(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		
		// Inflow counts volume added within the period's start and end dates.
		return item.getVolumesAddedToItem(startOfPeriod,endOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt7(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getValueStrAddedToItem(startOfPeriod,endOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt8(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		
		// Outflow counts volume deducted within the same start and end dates.
		return item.getVolumesDeductedFromItem(startOfPeriod, endOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt9(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getValueStrDeductedFromItem(startOfPeriod, endOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt10(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Closing quantity is the flow-report volume as of endOfPeriod.
		return item.getVolumeBasedOnFlowReport(endOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt11(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getValueStrBasedOnFlowReport(endOfPeriod);
	}
	
	@Override
	public Object getSpecialValueAt12(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return CommonDateUtils.formatDateNTime(endOfPeriod);
	}

}
