/*
 * Builds an 8-column read-only table of how much of each item was used in raw processing, sold and
 * lost as waste over a date range, plus its current balance. getValueAt looks up cached volumes by
 * item id in a synchronized map. On a miss it submits a background task to the system thread
 * service and returns "Computing..." for every column. The task runs seven audit-type queries,
 * stores three totals and fires a row update on the Swing event thread, so the table re-reads the
 * row. The dates are used exactly as passed, without day-boundary normalisation.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class ProductRawMaterialGeneralTableModel extends
		AbstractDataManagementTableModel<ShopItemView> {

	/**
	 * Shared between the event thread and worker tasks, hence synchronized; each value holds the
	 * keys "raw", "sold" and "damaged".
	 */
	private Map<Long, Map<String, Double>> valueMap;
	private Date startDate;
	private Date endDate;

	public ProductRawMaterialGeneralTableModel(Date startDate, Date endDate,
			AbstractReadListOperation<ShopItemView> listOps) {
		super(listOps);
		this.startDate = startDate;
		this.endDate = endDate;
		valueMap = Collections.synchronizedMap(new HashMap<Long, Map<String, Double>>());
	}

	@Override
	public int getColumnCount() {
		// Must agree with columns 0 to 7 in getValueAt and getColumnName.
		return 8;
	}
	@Override
	public String getReportTitle() {
		return "Report of inventory items marked as waste or deducted";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// All columns are declared as text regardless of content.
		return String.class;
	}

	// Computes the usage and waste volumes of one item in the background and
	// refreshes its row once they are available.
	private static final class LoadParametersForItemRunnable implements
			Runnable {

		private final ShopItemView item;
		private Map<Long, Map<String, Double>> valueMap;
		/**
		 * Row index captured at submission; the update event is fired for this index.
		 */
		private int currentRow;
		private AbstractDataManagementTableModel model;
		private Date startDate;
		private Date endDate;

		public LoadParametersForItemRunnable(ShopItemView item, Date startDate,
				Date endDate, Map<Long, Map<String, Double>> valueMap,
				int currentRow, AbstractDataManagementTableModel model) {
			this.item = item;
			this.valueMap = valueMap;
			this.currentRow = currentRow;
			this.startDate = startDate;
			this.endDate = endDate;
			this.model = model;
		}

		@Override
		public void run() {
			// Seven audit-type queries run on the worker thread, each over the same stored dates.
			Double raw = item.getVolumeForAuditTypeBtwDates(startDate, endDate,
					AuditTypes.RAW_PROCESSING);
			Double sold = item.getVolumeForAuditTypeBtwDates(startDate, endDate,
					AuditTypes.SOLD);
			Double expire = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.EXPIRED);
			Double damaged = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.DAMAGED_GOODS);

			Double missing = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.MISSING);
			Double stolen = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.STOLEN);
			Double gifts = item.getVolumeForAuditTypeBtwDates(startDate, endDate,
					AuditTypes.GIFT_ITEMS);
			Map<String, Double> row = new HashMap<String, Double>();

			// These keys must match the ones read in getValueAt.
			row.put("raw", raw);
			row.put("sold", sold);
			// Waste combines five types, e.g. damaged 2, missing 1, stolen 0, gifts 1 and expired
			// 3 give 7; expired has no column of its own.
			row.put("damaged", (damaged) + missing + stolen + gifts + expire);

			// Stored before the update event is queued so that the re-read finds the row.
			valueMap.put(item.getItemId(), row);

			// Table events are fired on the Swing event thread, so the worker hands off through
			// invokeLater.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					model.fireTableRowsUpdated(currentRow, currentRow);
				}
			});

		}

	}

	@Override
	public List<AbstractAction> loadRelevantAction(final Object object,
			int row, int column) {
		AbstractAction ab = new DisplaySimplePropertiesAction1(
				(ShopItemView) object);
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		alist.add(ab);
		return alist;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		ShopItemView item = loadValueAt(rowIndex, columnIndex);
		Map<String, Double> row = valueMap.get(item.getItemId());

		// While nothing is cached, every column, including serial number, description and barcode,
		// reads "Computing...".
		if (row == null) {
			UIContext
					.get()
					.getSystemThreadService()
					.submit(new LoadParametersForItemRunnable(item, startDate,
							endDate, valueMap, rowIndex, this));
			return "Computing...";
		} else {
			// An empty map is also shown as still computing, without starting another task.
			if (row.isEmpty()) {
				return "Computing...";
			} else {
				switch (columnIndex) {
				case 0:
					return String.valueOf(rowIndex + 1);
				case 1:
					return item.getItemDescription();
				case 2:
					return item.getBarcode();
				case 3:
					// Units come from the item itself, not from the cached map.
					return item.getUnitOfMeasure();
				case 4:
					return formatDouble(row.get("raw"));
				case 5:
					return formatDouble(row.get("sold"));
				case 6:
					return formatDouble(row.get("damaged"));
				case 7:
					// Balance is the item's current display volume, independent of the report
					// dates.
					return item.getVolumeForDisplay();
				}
			}
		}
		// Returned for column indexes outside 0 to 7.
		return "";
	}

	protected String getColumnDimensions(final int columnIndex) {

		// Columns 2 to 5 share a narrower setting; 6, 7 and any higher index use the default.
		switch (columnIndex) {
		case 0:
			return "55,60,75";
		case 1:
			return "125,250,475";
		case 2:
			return "80,90,275";
		case 3:
			return "80,90,275";
		case 4:
			return "80,90,275";
		case 5:
			return "80,90,275";

		default:
			return "80,100,275";
		}
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Product Name";
		case 2:
			return "Barcode";
		case 3:
			return "Units";
		case 4:
			return "Total Used";
		case 5:
			return "Total Sold";
		case 6:
			return "Total Waste";
		case 7:
			return "Balance";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Every cell is read-only.
		return false;
	}

}
