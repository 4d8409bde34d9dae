/*
 * Shows incoming new-stock packs, read by a list operation of NewStockPack rows, as a read-only
 * ten-column table. For each cell it looks up the pack's item view and the first name of the staff
 * member who recorded it, then picks the column value. The current quantity from the item's flow
 * report sits beside the pack's own quantity. Bulk prices and entry times pass through shared
 * formatting utilities before display. A summing operation can be attached to compute a worth
 * value once. hasMoreData compares a fresh run of the current operation against the rows held.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.LoadUserIdForNewPackkOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NewStockItemAuditBeanTableModel extends AbstractDataManagementTableModel<NewStockPack> {
	/**
	 * Null until setStatus is called; in this class it is only returned by getStatus.
	 */
	private AuditTypes auditType;
	private AbstractAuditSummerOperation summerOps;
	private Long worthValue;
	private Map<String, Long> remoteQtyMap;

	public NewStockItemAuditBeanTableModel(final AbstractReadListOperation<NewStockPack> ops) {
		super(ops, NewStockPack.class);
	}

	

	public AuditTypes getStatus() {
		return auditType;
	}

	public void setStatus(AuditTypes status) {
		this.auditType = status;
	}

	/**
	 * Re-executes the current operation in full to count its results; true only when that count is
	 * larger than the number of rows now loaded.
	 */
	public boolean hasMoreData() {

		AbstractReadListOperation<NewStockPack> ops = getCurrentOperation();
		int count = ops.operate().size();

		return (count > getRowCount());
	}
	
	

	public List<NewStockPack> getAudits() {
		return new ArrayList<NewStockPack>(getDataList());
	}

	/**
	 * Does one lookup per pack by its item id and overwrites the view's volume with the pack's
	 * quantity.
	 */
	public List<ShopItemView> getAuditsBeanAsShopItem() {
		List<ShopItemView> views = new ArrayList<ShopItemView>();
		for (NewStockPack abean : getDataList()) {
			ShopItemView item = new LoadShopItemViewByTagOperation.WithId(abean.getItem().getId()).operate();
			item.setVolume(abean.getQuantity());
			views.add(item);
		}
		return views;
	}
	
	
	/**
	 * Each call performs a new lookup, and getValueAt calls it for every cell, so rendering one
	 * row repeats it once per column.
	 */
	public ShopItemView getRelatedItem(NewStockPack ipack) {
		return new LoadShopItemViewByTagOperation.WithId(ipack.getItem().getId()).operate();
	}

	public void updateModelByParameters(final Date start, final Date end, Object parameterObj) {

		super.updateModelByParameters(start, end, parameterObj);
		
	}
	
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
	 * Runs the summer at once and keeps only its result; later changes to the data do not update
	 * worthValue.
	 */
	public void setSummingOperation(AbstractAuditSummerOperation summer) {
		this.summerOps = summer;
		worthValue = summer.operate();
	}

	public Long getWorthValue() {
		return worthValue;
	}

	public List<NewStockPack> getAllBeans() {
		return new ArrayList<NewStockPack>(getDataList());

	}

	@Override
	public int getRowCount() {
		return getDataList().size();
	}

	@Override
	public int getColumnCount() {
		return 10;
	}

	/**
	 * Three comma-separated numbers for each of the ten columns; any other index gets the default
	 * string.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "50,55,100";
		case 1:
			return "300,400,450";
		case 2:
			return "100,200,250";
		case 3:
			return "80,90,120";
		case 4:
			return "80,90,120";
		case 5:
			return "80,90,200";
		case 6:
			return "80,150,220";
		case 7:
			return "70,130,140";
		case 8:
			return "70,130,140";
		case 9:
			return "70,130,140";

		}

		return "120,150,200";
	}

	/**
	 * Fills a caller-supplied map of quantities keyed by barcode for one audit bean.
	 */
	private static final class LoadRemoteQtyRunnable implements Runnable {

		private Map<String, Long> remoteQtyMap;
		private AuditBean bean;
		private ShopConnection shopConnect;
		

		public LoadRemoteQtyRunnable(Map<String, Long> remoteQtyMap, AuditBean bean, ShopConnection shopConnect) {
		this.remoteQtyMap = remoteQtyMap;
		this.bean = bean;
		this.shopConnect = shopConnect;
		}

		/**
		 * Stores the looked-up quantity under the bean's barcode, replacing any earlier entry for
		 * the same barcode.
		 */
		@Override
		public void run() {
		Long c = getRemoteQty(bean);
		remoteQtyMap.put(bean.getBarcode(), c);

		}

		private Long getRemoteQty(AuditBean bean) {
		return -1L;
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		NewStockPack bean = get(rowIndex);
		ShopItemView item = getRelatedItem(bean);
	
		// Resolved before the switch, so this staff lookup runs for every column, not only column
		// 7.
		String ufirstname = new LoadUserIdForNewPackkOperation.Firstname(bean).operate();
		switch (columnIndex) {
		case 0:
			// One-based serial numbers: row 4 shows "5".
			return String.valueOf(1 + rowIndex);
		case 1:
			return bean.getItemDescription(); 
		case 2:
			return bean.getBarcode();
		case 3:
			return bean.getQuantity();
			
		case 4:
			// Unlike column 3, this value comes from the item's flow report, not from the pack.
			return item.getVolumeBasedOnFlowReport();
			
		case 5:
			return CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalPurchasedPrice());
	    case 6:
	    	
			return bean.getType();
		case 7:
			return ufirstname;
		case 8:
			return CommonDateUtils.formatDateNTime(bean.getNewStockTime());
		case 9:
			// The Supplier column is always blank.
			return "";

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
	 * No cell in this table shows an icon.
	 */
	@Override
	public String getImageUrl(int row, int column) {
		return "";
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
			return "Qty";
		case 4:
			return "Qty Now";
		case 5:
			return "Bulk Price";
		case 6:
			return "Entry Type";
		case 7:
			return "Staff";
		case 8:
			return "Date/Time";
		case 9:
			return "Supplier";
			

		}
		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		return false;
	}



}
