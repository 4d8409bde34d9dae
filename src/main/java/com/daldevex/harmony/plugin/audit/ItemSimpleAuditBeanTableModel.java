/*
 * Presents per-item audit reports, loaded by the date-based audit report operation passed to the
 * superclass, as a read-only seven-column table. Each row reads its item view from the report
 * itself. getAuditsBeanAsShopItem instead looks each item up again by id. refreshObject asks a
 * report to recompute itself for the audit type fixed at construction, then either updates its row
 * or drops it. A summing operation can be attached later; its result is computed once when it is
 * set and kept as the worth value.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.ItemAuditReport;
import com.daldevex.salespoint.audit.simplereports.AbstractDateBasedForAuditReportOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemSimpleAuditBeanTableModel extends AbstractDataManagementTableModel<ItemAuditReport> {
	
	
	
	/**
	 * Only stored and returned through the accessors; no other method of this class reads it.
	 */
	private AuditMode mode;
	private AbstractDateBasedForAuditReportOperation ops;
	private ShopConnection shopConnect;
	/**
	 * Fixed at construction and exposed through getStatus; every refresh recomputes a report
	 * against this type.
	 */
	private final AuditTypes auditType;
	private AbstractAuditSummerOperation summerOps;
	/**
	 * Null until setSummingOperation runs; afterwards a snapshot that does not follow later data
	 * changes.
	 */
	private Long worthValue;
	
	public ItemSimpleAuditBeanTableModel(final AbstractDateBasedForAuditReportOperation ops, AuditTypes types,
			Date startdate, Date endDate) {
		super(ops, null);
		this.ops = ops;
		this.auditType = types;
	}

	
	public ItemSimpleAuditBeanTableModel(final AbstractDateBasedForAuditReportOperation ops, AuditTypes types, ShopConnection shopConnect,
			Date startdate, Date endDate) {
		super(ops, null);
		this.ops = ops;
		this.auditType = types;
		this.shopConnect = shopConnect;
	}

	
	
	/**
	 * @return the mode
	 */
	public AuditMode getMode() {
		return mode;
	}


	/**
	 * @param mode the mode to set
	 */
	public void setMode(AuditMode mode) {
		this.mode = mode;
	}


	public AuditTypes getStatus() {
		return auditType;
	}
	

	/**
	 * Refreshes the given report for the current audit type; its row is
	 * removed when the refresh fails, otherwise the row is updated.
	 *
	 * @param job the report to refresh
	 */
	@Override
	public void refreshObject(ItemAuditReport job) {
		// The report must already be in the data list, because indexOf returns -1 otherwise and
		// the get below throws. The index is taken before any removal, so the deletion event names
		// the row the report occupied.
		int index = getDataList().indexOf(job);
		ItemAuditReport j = getDataList().get(index);
		boolean ok = j.refreshObject(auditType);

		if (!ok) {
			getDataList().remove(job);
			fireTableRowsDeleted(index, index);
		} else {
			fireTableRowsUpdated(index, index);
		}
	}

	/**
	 * Runs the full list operation again just to count its results, so each call costs a complete
	 * reload. It is true only when that count exceeds the rows now held, for example 12 results
	 * against 10 rows.
	 */
	public boolean hasMoreData() {
		AbstractReadListOperation<ItemAuditReport> ops = getOps();
		int count = ops.operate().size();
		
		return  (count > getRowCount()) ;
	}

	/**
	 * Returns a shallow copy, so callers can add or remove entries without changing the table's
	 * rows, though the reports themselves are shared.
	 */
	public List<ItemAuditReport> getAudits() {
		return new ArrayList<ItemAuditReport>(getDataList());
	}

	/**
	 * Performs one item lookup per row, and replaces each returned view's volume with that
	 * report's total count.
	 */
	public List<ShopItemView> getAuditsBeanAsShopItem() {
		List<ShopItemView> views = new ArrayList<ShopItemView>();
		for (ItemAuditReport abean : getDataList()) {
			ShopItemView item = new LoadShopItemViewByTagOperation.WithId(abean.getItemId())
					.operate();
			item.setVolume(abean.getTotalCount());
			views.add(item);
		}
		return views;
	}

	/**
	 * Ignores the requested class and always offers the names of every JobProcessingStatus
	 * constant, in declaration order.
	 */
	@Override
	public List<String> getEditorComboModel(Class clazz) {
		JobProcessingStatus[] jobs = JobProcessingStatus.values();
		List<String> status = new ArrayList<String>();

		for (JobProcessingStatus job : jobs) {
			status.add(job.name());
		}
		return status;
	}

	/**
	 * The summer runs immediately, so it must be ready to operate when passed in; a null argument
	 * throws here.
	 */
	public void setSummingOperation(AbstractAuditSummerOperation summer) {
		this.summerOps = summer;
		worthValue = summer.operate();
	}

	public Long getWorthValue() {
		return worthValue;
	}

	public AbstractReadListOperation<ItemAuditReport> getOps() {
		return (AbstractReadListOperation<ItemAuditReport>) ops;
	}

	public List<ItemAuditReport> getAllBeans() {
		return new ArrayList<ItemAuditReport>(getDataList());

	}


	@Override
	public int getRowCount() {
		return getDataList().size();
	}

	@Override
	public int getColumnCount() {
		return 7;
	}

	/**
	 * Each entry holds three comma-separated numbers for one column; indexes beyond 6 fall back to
	 * the final default string.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "10,20,80";
		case 1:
			return "300,400,750";
		case 2:
			return "80,100,250";
		case 3:
			return "80,90,120";
		case 4:
			return "80,90,120";
		case 5:
			return "80,90,200";
		case 6:
			return "80,150,220";

		}

		return "120,150,200";
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		ItemAuditReport bean = getDataList().get(rowIndex);

		// The item view comes from the report itself, not from a fresh lookup as in
		// getAuditsBeanAsShopItem.
		ShopItemView iview = bean.getAssociatedItem();
		switch (columnIndex) {
		case 0:
			// Serial numbers are one-based, so row 0 shows "1".
			return String.valueOf(1 + rowIndex);
		case 1:
			return iview.getItemDescription(); // Description
		case 2:
			return iview.getBarcode();
		case 3:
			return iview.getBatchCode();
		case 4:
			return bean.getTotalCount();
			
		case 5:
			return iview.getVolume();
	    case 6:
	    	// The period is built from the model's start and end dates, so every row shows the
	    	// same text.
	    	DateDuration dur = new DateDuration(getStartDate(), getEndDate(), true);
			return dur.toString();

		}
		return "";
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		return String.class;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int) 
	 */
	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "S/N";
		case 1:
			return "Item Description";
		case 2:
			return "Barcode";
		case 3:
			return "Batch Code";
		case 4:
			return "Total Volume";
		case 5:
			return "Stock Balance";
		case 6:
			return "Period";
			

		}
		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {

		return false;
	}



}
