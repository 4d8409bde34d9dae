/*
 * Builds a ten-column, read-only table of shop items showing how much stock was added to each item
 * in a date range, split by audit type, with a total and the current balance. getValueAt looks up
 * the row's item id in valueMap. If there is no entry, it submits a LoadParametersForItemRunnable
 * to the system thread service and shows placeholders. The runnable queries five audit-type
 * volumes off the event thread and sums them. It then stores the result and fires a row update on
 * the Swing event thread, so the table asks for the cells again and finds the cached values.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.swing.SwingUtilities;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProductAdditionGeneralTableModel extends
		AbstractDataManagementTableModel<ShopItemView> {
	
	/**
	 * Holds the computed volumes for each item id, under the keys created, transferred, purchased,
	 * increased, online and total; it starts empty, so every row first appears with placeholders.
	 */
	private Map<Long, Map<String, Double>> valueMap;
	private Date startDate, endDate;

	public ProductAdditionGeneralTableModel(Date startDate, Date endDate,
			AbstractReadListOperation<ShopItemView> listOps) {
		super(listOps);
		this.startDate=startDate;
		this.endDate=endDate;
		valueMap=new HashMap<Long, Map<String, Double>>();
	}

	@Override
	public int getColumnCount() {
		// The column count must agree with the cases in getColumnName and getValueAt, which both
		// stop at index 9.
		return 10;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}
	/**
	 * Computes one item's volumes on a worker thread; it holds the shared map and the model so it
	 * can publish its result and refresh the row.
	 */
	private static final class LoadParametersForItemRunnable implements Runnable{
		private final ShopItemView shopItem;
		private Map<Long, Map<String, Double>> valueMap;
		/**
		 * The row index is captured when the job is submitted, and the update event is fired for
		 * this index.
		 */
		private int currentRow;
		private AbstractDataManagementTableModel model;
		private Date startDate;
		private Date endDate;
		public LoadParametersForItemRunnable(ShopItemView shopItem, Date startDate, Date endDate, Map<Long, Map<String, Double>> valueMap, int currentRow, AbstractDataManagementTableModel model){
			this.shopItem=shopItem;
			this.valueMap=valueMap;
			this.currentRow=currentRow;
			this.startDate=startDate;
			this.endDate=endDate;
			this.model=model;
		}
		@Override
		public void run() {
			// Each audit type is a separate query on the item for the same start and end dates;
			// running them here keeps the event thread free.
			Double created = shopItem.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.NEW_STOCK);
			Double transferred = shopItem.getVolumeForAuditTypeBtwDates(
					startDate, endDate, AuditTypes.DELEGATES);
			Double purchased = shopItem.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.ADDED_SUPPLIES);
			Double increased = shopItem.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.UPDATE_STOCK);
			Double online = shopItem.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.NEW_STOCK_ONLINE);
			final Map<String, Double> row = new HashMap<>();
			row.put("created", created);
			row.put("transferred", transferred);
			row.put("purchased", purchased);
			row.put("increased", increased);
			row.put("online", online);
			// The total is the plain sum of the five volumes, e.g. 10 created + 5 transferred + 20
			// purchased + 0 increased + 3 online gives 38; all five are unboxed here.
			row.put("total", (created + transferred + purchased+increased+online));
			// The map write and the event are posted to the event dispatch thread; the map is a
			// plain HashMap, and in this code it is written only inside this callback.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					valueMap.put(shopItem.getItemId(), row);
					// Firing the update makes the table request this row's cells again, and they
					// now hit the cached entry.
					model.fireTableRowsUpdated(currentRow, currentRow);
				}
			});
		}
		
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopItemView shopItem=loadValueAt(rowIndex,columnIndex);	
		Map<String, Double> row=valueMap.get(shopItem.getItemId());

		if(row==null){
			// volumes are computed in the background; show placeholders until the row is refreshed
			 UIContext.get().getSystemThreadService().
	           submit(new LoadParametersForItemRunnable(shopItem,startDate,endDate,this.valueMap,rowIndex,this));
			// Columns 0 to 2 come straight from the item, so they show at once; the serial number
			// counts from 1.
			switch (columnIndex) {
			case 0:
				return String.valueOf(rowIndex + 1);
			case 1:
				return shopItem.getItemDescription();
			case 2:
				return shopItem.getBarcode();
			default:
				return "Computing...";
			}
		}
		// An empty cached map shows the same placeholders as a missing one but does not submit a
		// new job.
		if(row.isEmpty()){
			switch (columnIndex) {
			case 0:
				return String.valueOf(rowIndex + 1);
			case 1:
				return shopItem.getItemDescription();
			case 2:
				return shopItem.getBarcode();
			default:
				return "Computing...";
			}
		}
		switch (columnIndex) {
		case 0:
			return String.valueOf(rowIndex + 1);
		case 1:
			return shopItem.getItemDescription();
		case 2:
			return shopItem.getBarcode();
		case 3:
			return this.formatDouble(row.get("created"));
		case 4:
			// The column order differs from the order the map is filled in: column 4 is purchased
			// and column 6 is transferred, which matches the headers Purchases and Transfers.
			return this.formatDouble(row.get("purchased"));
		case 5:
			return this.formatDouble(row.get("increased"));
		case 6:
			return this.formatDouble(row.get("transferred"));
		case 7:
			return this.formatDouble(row.get("online"));
		case 8:
			return this.formatDouble(row.get("total"));
		case 9:
			// The balance is read from the item itself, not from the date-range volumes.
			return shopItem.getVolumeForDisplay();
		default:
			return "";
		}
	}

	/**
	 * Each column gets a spec of three comma-separated numbers; columns 3 and up all share the
	 * same spec.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "55,60,75";
		case 1:
			return "125,250,475";
		case 2:
			return "80,110,375";
		case 3:
			return "80,150,275";
		case 4:
			return "80,150,275";
		case 5:
			return "80,150,275";
		default:
			return "80,150,275";
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Product Name";
		case 2:
			return "Barcode";
		case 3:
			return "Fresh stock";
		case 4:
			return "Purchases";
		case 5:
			return "Increment";
		case 6:
			return "Transfers";
		case 7:
			return "Online";
		case 8:
			return "Total Added";
		case 9:
			return "Balance";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is read-only.
		return false;
	}

}
