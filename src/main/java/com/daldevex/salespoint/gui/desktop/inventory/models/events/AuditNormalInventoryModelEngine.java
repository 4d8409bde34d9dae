/*
 * Drives the inventory table while a stock count is taken against a session id. Columns 4 and 5
 * are the only editable cells; an edit goes through setValueAt, which saves shelf or store counts
 * as a ShopItemAudit and fires table updates. Columns 3 to 11 come from the getSpecialValueAt
 * methods, which share one per-item cache of audits (auditMap) and query sold and added stock
 * between the audit session's creation date and now. setValueAt evicts an item's cached audit so
 * the next render reloads it with the saved counts. Whole numbers are shown without a decimal part
 * throughout.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.audit.AddAuditToItem;
import com.daldevex.salespoint.operations.audit.ListCurrentAuditForItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditNormalInventoryModelEngine extends BasicInventoryModelEngine {
	
	
	
	/**
	 * Key for the current audit of every item; all reads and saves of ShopItemAudit records pass
	 * it.
	 */
	private String sessionId;
	/**
	 * Cache of audits keyed by item id, filled lazily by the column getters and cleared per item
	 * in setValueAt.
	 */
	private Map<Long,ShopItemAudit> auditMap;
	
	/**
	 * Uses the given session id; the cache is wrapped with Collections.synchronizedMap in this
	 * constructor only.
	 */
	public AuditNormalInventoryModelEngine(String sessionId) {
		super(InventoryOpsMode.AUDIT);
		this.sessionId = sessionId;
		auditMap = Collections.synchronizedMap(new HashMap<Long, ShopItemAudit>());
	}
	/**
	 * Derives the session id from the current date through CommonDateUtils.formatDate2, so engines
	 * built with this constructor on the same day share whatever that format yields.
	 */
	public AuditNormalInventoryModelEngine() {
		super(InventoryOpsMode.AUDIT);
		this.sessionId = CommonDateUtils.formatDate2(new Date());
		auditMap = new HashMap<Long, ShopItemAudit>();
	}
	
	@Override
	public void init(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList) {
		// Zeroes audited volume on every listed item before counting starts; the reverse subclass
		// overrides this to do nothing.
		for (ShopItemView shopItemView : itemList) {
			shopItemView.setAuditedVolume(0.0);
		}
		
	}
	
	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel,
			int columnIndex, boolean printingState) {
		// Each value is a comma-separated triple; column 1 gets the widest range and unlisted
		// columns share the default.
		switch (columnIndex) {
		case 3:
			return "90,120,150";
		case 5:
			return "80,120,250";
		case 4:
			return "50,120,197";
		case 7:
			return "180,250,350";
		case 1:
			return "250,250,650";
		default:
			return "80,110,250";
		}
	}
	
	
	
	@Override
	public boolean supportEditingTableMode() {
		return true;
	}
	
	@Override
	public InventoryOpsMode getInventoryOperationMode() {
		return InventoryOpsMode.AUDIT;
	}
	
	@Override
	public ItemAuditMode getAuditingMode() {
		return ItemAuditMode.AUDIT_NORMAL;
	}
	
	@Override
	public int getColumnCount() {
		// Columns 0 to 2 are named by the base engine; 3 to 11 are named and filled here.
		return 12;
	}
	
	//Override this to change audit add up
	public void addUpQty(GenericInventoryTableModel table, Double i,
			ShopItemView item, List<ShopItemView> itemList, Object aValue,
			int rowIndex, int columnIndex) {
		// Adds the parsed amount i to the item's audited volume, then repaints only the edited
		// cell.
		table.addUpQtyInAuditMode(item,i);
		table.fireTableCellUpdated(rowIndex, columnIndex);
		
	}
	
	@Override
	public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex,
			int columnIndex) {
		// Must match the cases handled in setValueAt, which saves only columns 4 and 5.
		return (columnIndex==4) || (columnIndex==5);
	 }
	
	@Override
	public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
		
		// The base engine handles the edit first; the audit save below then runs on top of it.
		super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
		
		
		ShopItemView item = itemList.get(rowIndex);
		ShopItemAudit audit = item.getCurrentAudit(sessionId);

		// An audit with an action set is finalized (column 7 shows FINALIZED), so further edits
		// are not saved.
		if (audit.getAction() != null) return;
		
		// Sales since the audit session was created are counted now, so the saved audit carries an
		// up-to-date sold figure.
		Date sessionidDate = HADataBinder.getDateCreated("inventory.session.audit");
		Double soldInbtw = new StockFlowOperation.CountSoldItemBtwDatesOperation(item.getItemId(),sessionidDate,new Date()).operate();
		audit.setSoldInBtw(soldInbtw);
		// Drops the cached copy so getSpecialValueAt4 to 11 reload the audit with the new counts.
		auditMap.remove(item.getItemId());
		
		boolean ok = false;
		// Unparsable input falls back to 0.0, so clearing a cell records a zero count.
		Double i = table.parseVolume(aValue,0.0);
    	 switch (columnIndex) {
         case 4:
        	 audit.setShelfQty(i);
        	 ok = (new AddAuditToItem(item.getItemId(),sessionId,audit,UIContext.get().loadCurrentUser())).operate();
        	 table.fireTableCellUpdated(rowIndex, columnIndex);
        	 break;
         case 5:
        	 audit.setWarehouseQty(i);
        	 ok = (new AddAuditToItem(item.getItemId(),sessionId,audit,UIContext.get().loadCurrentUser())).operate();
        	 table.fireTableCellUpdated(rowIndex, columnIndex);
        	 break;
		 }
		// The whole row is refreshed because totals, difference and balance columns all depend on
		// the edited count.
		table.fireTableRowsUpdated(rowIndex, rowIndex);
	}
	
	@Override
	public void setTableOperation(GenericInventoryTableModel table,
			AbstractReadListOperation<ShopItemView> ops) {
		super.setTableOperation(table, ops);
	}

	@Override
	public String getColumnImageUrl(ShopItemView item, int row,
			int column, boolean lastRow) {
		return "";
	}
	
	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
    	
         switch (columnIndex) {
         case 3:
       	  return "Recorded Qty";
         case 4:
        	  return "Shelf Count";
         case 5:
        	  return "Store Count";
         case 6:
        	  return "Total Count";
         case 7:
        	  return "Diff. (From Software)";
         case 8:
       	  	 return "Sold InBtw";
         case 9:
        	 return "New Added";
         case 10:
        	 return "Audited Bal";
         case 11:
        	 return "Audited By";
		 }
        return	super.getColumnName(tModel,itemList,columnIndex);
	}
	

	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
			int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Only the label and the recorded-quantity total in column 3 are filled; the total comes
		// from the table's view.
		switch (columnIndex) {
		case 0:
			return "";
		case 1:
			return "Summary/" + itemList.size() + " items";
		case 2:
			return "";
		case 3:
			return ""+ table.calculateTotalVolumeForView();
		default:
			return "";
		
		}
	}
	

	@Override
	public Object getSpecialValueAt3(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getVolumeFromReportForDisplay();
	}
	
	@Override
	public Object getSpecialValueAt4(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Loads the session audit once per item and reuses it until setValueAt evicts it;
		// getSpecialValueAt5 to 11 repeat this lookup.
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		// Whole counts print as integers, e.g. 3.0 gives "3" and 2.5 stays "2.5".
		return audit.getShelfQty() % 1 == 0 ? "" + audit.getShelfQty().intValue() : "" + audit.getShelfQty();
	}
	
	@Override
	public Object getSpecialValueAt5(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		return audit.getWarehouseQty() % 1 == 0 ? "" + audit.getWarehouseQty().intValue() : "" + audit.getWarehouseQty();
	}
	
	@Override
	public Object getSpecialValueAt6(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		// Total counted is shelf plus store, e.g. 4 + 3 gives "7".
		Double total = audit.getShelfQty()+audit.getWarehouseQty();
		return total % 1 == 0 ? "" + total.intValue() : "" + total;
		
	}
	
	@Override
	public Object getSpecialValueAt7(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		// recorded volume minus counted volume adjusted for sales since the session started
		Double diff = item.getVolumeBasedOnFlowReport() - (audit.getShelfQty()+audit.getWarehouseQty()- audit.getSoldInBtw());
		// With nothing counted yet, the raw difference is shown without a wording.
		if(audit.getShelfQty()+audit.getWarehouseQty() == 0) {
			if (audit.getAction() == null) {
				return diff %1 == 0 ? "" + diff.intValue() : "" + diff;
			} else {
				return "FINALIZED";
			}
		} else if (audit.getAction() == null) {
			// Zero falls into the else branch, so a matching count reads "Software is short by 0
			// (ADD)".
			if(diff > 0) {
				return (diff %1 == 0 ? "Software is excess by  "+ Math.abs(diff.intValue()) : "Software is excess by " + Math.abs(diff)) + " (DEDUCT)";
			} else {
				return (diff %1 == 0 ? "Software is short by "+ Math.abs(diff.intValue()) : "Software is short by " + Math.abs(diff)) + " (ADD)";	
			}
		} else {
			return "FINALIZED";
		}
	}
	
	
	@Override
	public Object getSpecialValueAt8(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		// Recomputed on every render and written back to the cached audit, which keeps column 7's
		// difference current.
		Date sessionidDate = HADataBinder.getDateCreated("inventory.session.audit");
		Double soldInbtw = new StockFlowOperation.CountSoldItemBtwDatesOperation(item.getItemId(),sessionidDate,new Date()).operate();
		audit.setSoldInBtw(soldInbtw);
		return soldInbtw % 1 == 0 ? "" + soldInbtw.intValue() : "" + soldInbtw;
	}
	
	@Override
	public Object getSpecialValueAt9(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		Date sessionidDate = HADataBinder.getDateCreated("inventory.session.audit");
		// Stock added to the item between the session's creation date and now.
		Double added = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(item.getItemId(),sessionidDate,new Date()).operate();
		return added % 1 == 0 ?  "" + added.intValue() : "" + added;
	}
	
	@Override
	public Object getSpecialValueAt10(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		Date sessionidDate = HADataBinder.getDateCreated("inventory.session.audit");
		Double added = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(item.getItemId(),sessionidDate,new Date()).operate();
		Double soldInbtw = new StockFlowOperation.CountSoldItemBtwDatesOperation(item.getItemId(),sessionidDate,new Date()).operate();
		// Balance is counted stock plus additions minus sales since the session started, e.g. 4 +
		// 3 + 5 - 2 gives "10".
		Double net = audit.getShelfQty()+audit.getWarehouseQty()+added-soldInbtw;
		return net % 1 == 0 ? "" + net.intValue() : "" + net;
		
	}
	
	@Override
	public Object getSpecialValueAt11(ShopItemView item,GenericInventoryTableModel table,List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		ShopItemAudit audit = auditMap.get(item.getItemId());
		if(audit == null ) {
			audit =	item.getCurrentAudit(sessionId);
			auditMap.put(item.getItemId(), audit);
		}
		// Looks up the user recorded on this audit by the audit's id.
		return (new ListCurrentAuditForItem.GetUserForAudit(audit.getId())).operate();
	}

}
