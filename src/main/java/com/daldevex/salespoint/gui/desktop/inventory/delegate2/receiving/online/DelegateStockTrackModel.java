/*
 * Read-only table model that lists the ShopItemFlow records of a delegate shipment in five text
 * columns: serial number, title, barcode, quantity sent and audit status. The row count and every
 * cell are read straight from the list passed to the constructor, and each row's audit type is
 * resolved to its display text.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import java.util.List;

public class DelegateStockTrackModel extends ContextTableModel<ShopItemFlow> {

	/**
	 * Held by reference, not copied, so changes to the caller's list show up in later row counts
	 * and cell reads.
	 */
	private final List<ShopItemFlow> delegateLists;
	
	private Double totalDeclaredVol = 0D;
	private Double totalAuditedVol = 0D;
	private final DelegateOps groupInfo;
	
	public DelegateStockTrackModel(DelegateSettings settings,List<ShopItemFlow> delegateLists,DelegateOps groupInfo) {
		this.delegateLists = delegateLists;
		this.groupInfo = groupInfo;

	}
	
	@Override
	public int getRowCount() {
		return delegateLists.size();
	}

	public Double getTotalAuditedVol() {
		return totalAuditedVol;
	}

	public Double getTotalDeclaredVol() {
		return totalDeclaredVol;
	}

	@Override
	public List<ShopItemFlow> getCurrentItemList() {
		return delegateLists;
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {

			// Uses the item description as the heading, whatever the column.
			ShopItemFlow importBeanItem = (ShopItemFlow) loadValueAt(rowIndex, columnIndex);
			return importBeanItem.getItemDescription();
	}

	@Override
	public Object loadValueAt(int rowIndex, int columnIndex) {
		// Ignores the column and returns the whole row object; getValueAt picks the field.
		return delegateLists.get(rowIndex);
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		ShopItemFlow importBeanItem = (ShopItemFlow) loadValueAt(rowIndex, columnIndex);
		// The audit type is resolved on every cell read, even for columns that do not show it.
		AuditTypes auditType = AuditTypes.valueOfStr2(importBeanItem.getAuditType());
		
		
		
		switch (columnIndex) {
		case 0:
			// Serial numbers are 1-based: row 0 shows "1".
			return String.valueOf(rowIndex + 1);
		case 1:
			return importBeanItem.getItemDescription();
		case 2:
			return importBeanItem.getItembarcode();
		case 3:
			return importBeanItem.getQtyFlow();
		case 4:
			return auditType.getDisplayInfo();
		default:
			return "";
		}

	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Item Title";
		case 2:
			return "SKU/Barcode";
		case 3:
			return "Qty Sent";
		case 4:
			return "Status";
		default:
			return "";
		}
	}

	protected String getColumnDimensions(int columnIndex) {
		// Each column gets a string of three comma-separated numbers; unknown columns fall back to
		// "80,120,170".
		switch (columnIndex) {
		case 0:
			return "50,60,70";
		case 1:
			return "120,400,650";
		case 2:
			return "120,120,650";
		case 3:
			return "50,90,190";		
		case 4:
			return "80,200,370";		
		default:
			return "80,120,170";
		}
	}

	

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell can be edited, so the table only displays the shipment.
		return false;
	}

}
