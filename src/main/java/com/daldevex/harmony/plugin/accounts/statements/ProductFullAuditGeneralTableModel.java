/*
 * Builds an 18-column, read-only table of per-item stock movements over a date range, with every
 * column declared as text. Rows come from the list operation handed to the superclass. getValueAt
 * looks up the item's cached audit volumes by item id. If nothing is cached, it submits a
 * background task to the system thread service and shows placeholders meanwhile. That task queries
 * each audit type, stores a map keyed by short names in the shared synchronized map, and then
 * fires a row update on the Swing event thread, so the table asks again and renders the figures.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.swing.SwingUtilities;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProductFullAuditGeneralTableModel extends
		AbstractDataManagementTableModel<ShopItemView> {

	/**
	 * Cached volumes keyed by item id, each value mapping names such as "sold" or "others" to a
	 * volume; written by worker tasks and read on the event thread, hence the synchronized
	 * wrapper.
	 */
	private Map<Long, Map<String, Double>> valueMap;
	private Date startDate;
	private Date endDate;
	/**
	 * Instant at which the opening balance in column 3 is read.
	 */
	private Date endbefore;

	public ProductFullAuditGeneralTableModel(Date startDate, Date endDate,
			AbstractReadListOperation<ShopItemView> listOps) {
		super(listOps);
		// Derived from the caller's raw start date shifted by -1 days, before the start date is
		// normalised below, e.g. a start of 10 March yields an instant on 9 March.
		endbefore = CommonDateUtils
				.endOfThisDateAtMidnight(CommonDateUtils.nextNDaysFromDate(
						startDate, -1));
		// Both bounds pass through the day-boundary helpers before being stored; the worker tasks,
		// column 16 and the column headers all use these stored values.
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		valueMap = Collections.synchronizedMap(new HashMap<Long, Map<String, Double>>());
	}

	@Override
	public int getColumnCount() {
		// Must agree with the cases handled in getValueAt and getColumnName, 0 to 17.
		return 18;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Every column is reported as String, so the table applies its text handling to all of
		// them.
		return String.class;
	}

	// Computes the audit volumes of one item in the background and
	// refreshes its row once they are available.
	private static final class LoadParametersForItemRunnable implements
			Runnable {

		private final ShopItemView item;
		private Map<Long, Map<String, Double>> valueMap;
		/**
		 * Row index captured when the task is submitted; the update event is fired for this index.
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
			// Each audit type is queried separately over the same range, fourteen queries per
			// item, all on the worker thread rather than the event thread.
			Double created = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.NEW_STOCK);
			
			Double transferred = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.DELEGATES);
			System.out.println("transferred: "+transferred+"startDate, endDate: "+CommonDateUtils.formatDateNTime(startDate)+",  "+CommonDateUtils.formatDateNTime(endDate));
			Double purchased = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.ADDED_SUPPLIES);
			Double increased = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.UPDATE_STOCK);
			Double online = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.NEW_STOCK_ONLINE);
			Double returns = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.RETURN_ITEMS);
			
			Double sold = item.getVolumeForAuditTypeBtwDates(startDate, endDate,
					AuditTypes.SOLD);
			System.out.println("sold: "+sold+"startDate, endDate: "+CommonDateUtils.formatDateNTime(startDate)+",  "+CommonDateUtils.formatDateNTime(endDate));
			Double deducted = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.WRONG_INVENTORY);
			Double expire = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.EXPIRED);
			Double sreturns = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.RETURNSUPPLIER);
			Double damaged = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.DAMAGED_GOODS);

			Double missing = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.MISSING);
			Double stolen = item.getVolumeForAuditTypeBtwDates(startDate,
					endDate, AuditTypes.STOLEN);
			Double gifts = item.getVolumeForAuditTypeBtwDates(startDate, endDate,
					AuditTypes.GIFT_ITEMS);

			// These keys must match the ones read in getValueAt.
			Map<String, Double> row = new HashMap<String, Double>();

			row.put("created", created);
			row.put("transferred", transferred);
			row.put("purchased", purchased);
			row.put("increased", increased);
			row.put("online", online);
			row.put("returns", returns);
			row.put("sold", sold);
			row.put("deductions", deducted);
			row.put("expire", expire);
			row.put("sreturns", sreturns);
			row.put("damaged", damaged);
			// Three loss types share one column, e.g. missing 1, stolen 2 and gifts 0 give others
			// 3.
			row.put("others", missing + stolen + gifts);
			row.put("total", created + transferred + purchased + increased
					+ online);

			// Published before the repaint is queued so that the repeated getValueAt call finds
			// the row.
			valueMap.put(item.getItemId(), row);

			// Table events must be fired on the Swing event thread, hence invokeLater from the
			// worker.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					model.fireTableRowsUpdated(currentRow, currentRow);
				}
			});

		}

	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// loadValueAt supplies the row's item; its id is then the cache key.
		ShopItemView item = loadValueAt(rowIndex, columnIndex);
		Map<String, Double> row = valueMap.get(item.getItemId());

		if (row == null) {
			UIContext
					.get()
					.getSystemThreadService()
					.submit(new LoadParametersForItemRunnable(item, startDate,
							endDate, valueMap, rowIndex, this));

			// Until a result is cached, the serial number, description and barcode are shown
			// directly and every other column reads "Computing...".
			switch (columnIndex) {
			case 0:
				return String.valueOf(rowIndex + 1);
			case 1:
				return item.getItemDescription();
			case 2:
				return item.getBarcode();
			default:
				return "Computing...";
			}
		} else {
			// An empty map is displayed like a missing one but does not start another task.
			if (row.isEmpty()) {
				switch (columnIndex) {
				case 0:
					return String.valueOf(rowIndex + 1);
				case 1:
					return item.getItemDescription();
				case 2:
					return item.getBarcode();
				default:
					return "Computing...";
				}
			}
			switch (columnIndex) {
			case 0:
				return String.valueOf(rowIndex + 1);
			case 1:
				return item.getItemDescription();
			case 2:
				return item.getBarcode();
			case 3:
				// Opening balance is read at endbefore rather than from the cached map.
				return item.getOpeningVolumeBasedOnFlowReport(endbefore);
			case 4:
				// Incoming movements are prefixed with "+", outgoing ones from column 10 onward
				// with "-"; column order differs from the order in which the values were computed.
				return "+" + formatDouble(row.get("created"));
			case 5:
				return "+" + formatDouble(row.get("purchased"));
			case 6:
				return "+" + formatDouble(row.get("increased"));
			case 7:
				return "+" + formatDouble(row.get("transferred"));
			case 8:
				return "+" + formatDouble(row.get("online"));
			case 9:
				return "+" + formatDouble(row.get("returns"));
			case 10:
				return "-" + formatDouble(row.get("sold"));
			case 11:
				return "-" + formatDouble(row.get("deductions"));
			case 12:
				return "-" + formatDouble(row.get("expire"));
			case 13:
				return "-" + formatDouble(row.get("sreturns"));
			case 14:
				return "-" + formatDouble(row.get("damaged"));
			case 15:
				return "-" + formatDouble(row.get("others"));
			case 16:
				// Closing balance at the normalised end date; column 17 shows the current balance
				// regardless of the range.
				return item.getVolumeBasedOnFlowReport(endDate);
			case 17:
				return item.getVolumeForDisplay();
			}
		}
		// Reached for column indexes above 17.
		return "";
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Product Name";
		case 2:
			return "SKU/STU";
		case 3:
			// Headers for columns 3 and 16 embed the normalised start and end dates.
			return "Op. Bal/ " + CommonDateUtils.formatDate3(startDate);
		case 4:
			return "Added stock";
		case 5:
			return "Purchases";
		case 6:
			return "Increment";
		case 7:
			return "Transfers";
		case 8:
			return "Remote";
		case 9:
			return "Returns";
		case 10:
			return "Sold";
		case 11:
			return "Corrections";
		case 12:
			return "Expired";
		case 13:
			return "Supplier Return";
		case 14:
			return "Damaged";
		case 15:
			return "Others";
		case 16:
			return "Cls Bal." + CommonDateUtils.formatDate3(endDate);
		case 17:
			return "Curr Bal.";
		default:
			return "";
		}
	}

	/**
	 * Each string holds three comma-separated numbers; every column from 3 onward receives the
	 * same string.
	 */
	protected String getColumnDimensions(final int columnIndex) {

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
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

}
