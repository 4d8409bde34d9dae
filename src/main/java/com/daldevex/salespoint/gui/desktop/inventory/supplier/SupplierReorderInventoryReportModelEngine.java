/*
 * Builds a 15-column supplier reorder report in which each row is one ShopItemView and each value
 * is measured around that item's most recent supply. The closing stock at the end of the day
 * before the last supply is worked out first. That figure is then shown with its cut-off date and
 * with the last delivery's date and quantity. Their sum gives a starting stock, followed by
 * additions, sales, transfers and removals from the last supply up to now, the current net
 * quantity, the supplier and the store. The base engine calls getSpecialValueAtN for column N and
 * asks getColumnName and getColumnDimensions for headers and sizes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class SupplierReorderInventoryReportModelEngine extends BasicInventoryModelEngine {

	/**
	 * Reporting window, replaced as a pair by addDateParameters; the column values below measure
	 * from each item's last supply date up to the current time rather than reading these fields.
	 */
	private Date startDate;
	private Date endDate;

	/**
	 * Takes an explicit window and, like the no-argument form, turns off the summary row for this
	 * report.
	 */
	public SupplierReorderInventoryReportModelEngine(Date startDate,
			Date endDate) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		setContainSummaryRow(false);
	}

	/**
	 * Defaults the window to the first date of the present month through the moment of
	 * construction.
	 */
	public SupplierReorderInventoryReportModelEngine() {
		super();
		this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
		this.endDate = new Date();
		setContainSummaryRow(false);
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Overwrites both bounds at once; null values are stored as given.
	 */
	@Override
	public void addDateParameters(Date from, Date to) {
		startDate = from;
		endDate = to;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public String getModelTitle() {
		return "Finishing Products View";
	}

	@Override
	public int getColumnCount() {
		// Must stay in step with the switches below: indexes run 0 to 14, and each of 2 to 14 has
		// both a header and a getSpecialValueAtN.
		return 15;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel,
			int columnIndex, boolean printingState) {
		// Each case returns a comma-separated triple of numbers, and printingState is ignored, so
		// screen and print use the same sizes; every column from 9 on shares the default triple.
		switch (columnIndex) {
		case 0:
			return "15,30,90";
		case 1:
			return "150,250,650";
		case 2:
			return "90,100,250";
		case 3:
			return "50,180,240";
		case 4:
			return "50,150,240";
		case 5:
			return "50,150,140";
		case 6:
			return "50,180,140";
		case 7:
			return "50,180,140";
		case 8:
			return "50,180,140";
		default:
			return "90,150,200";

		}
	}

	@Override
	public String getColumnName(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList, int columnIndex) {

		// Only indexes 2 to 14 get headers here; columns 0 and 1 keep the base engine's names.
		switch (columnIndex) {

		case 2:
			return "SKU";

		case 3:
			return "Qty B/4 L.Supply";

		case 4:
			return "Closing Date";

		case 5:
			return "Last Supply Date";

		case 6:
			return "Last Supply Qty";

		case 7:
			return "Starting Stock(L.Supply)";

		case 8:
			return "Qty Adjusted (Added)";

		case 9:
			return "Qty Sold";

		case 10:
			return "Qty Trans.";

		case 11:
			return "Qty Removed";

		case 12:
			return "Net Qty (Today)";

		case 13:
			return "Supplier";

		case 14:
			return "V.Store";

		default:
			return super.getColumnName(tModel, itemList, columnIndex);
		}
	}

	@Override
	public Object getSpecialValueAt2(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		return (item.getBarcode());
	}

	@Override
	public Object getSpecialValueAt3(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Opening balance before the last delivery is the flow-report volume at the end of the day
		// before the supply; for example, a supply on the 10th gives a cut-off at the end of the
		// 9th.
		Date lastSupply = item.getLastSupplyDate();
		// Items never supplied show N/A in columns 3, 4 and 7.
		if (lastSupply == null)
			return "N/A";
		// 1. Find the date-time of closing 1 day before last supplies
		Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
		Date endOfDayBefore = CommonDateUtils
				.endOfThisDateAtMidnight(dateBefore);

		return (item.getVolumeBasedOnFlowReport(endOfDayBefore));
	}

	@Override
	public Object getSpecialValueAt4(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		Date lastSupply = item.getLastSupplyDate();
		if (lastSupply == null)
			return "N/A";
		// Repeats column 3's date arithmetic, so the Closing Date shown is exactly the cut-off
		// behind column 3's quantity.
		Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
		Date endOfDayBefore = CommonDateUtils
				.endOfThisDateAtMidnight(dateBefore);
		return CommonDateUtils.formatDate3(endOfDayBefore);
	}

	@Override
	public Object getSpecialValueAt5(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Date and quantity come from the last supplied invoice record rather than
		// getLastSupplyDate, so columns 5 and 6 show N/A whenever that record is absent.
		NewStockPack last = item.getLastSuppliedInvoiceRecord();

		if (last != null)
			return CommonDateUtils.formatDate3(last.getNewStockDate());
		else
			return "N/A";
	}

	@Override
	public Object getSpecialValueAt6(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		NewStockPack last = item.getLastSuppliedInvoiceRecord();

		if (last != null)
			return (makeMorePrecise(last.getQuantity()));
		else
			return "N/A";

	}

	@Override
	public Object getSpecialValueAt7(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Starting stock is the closing volume before the last supply plus that supply's quantity;
		// for example, 12 on hand at the end of the previous day plus 30 delivered gives 42.
		Date lastSupply = item.getLastSupplyDate();
		if (lastSupply == null)
			return "N/A";

		Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
		Date endOfDayBefore = CommonDateUtils
				.endOfThisDateAtMidnight(dateBefore);

		Double closingAmount = item.getVolumeBasedOnFlowReport(endOfDayBefore);

		// (1) get last supply qty -- on-hand 'item' object above ...

		NewStockPack last = item.getLastSuppliedInvoiceRecord();

		// A last supply date without an invoice record still yields N/A here.
		if (last != null) {
			// (2) add to closing-amount for DATE at day-end
			final Double startAmount = last.getQuantity() + closingAmount;

			return (makeMorePrecise(startAmount));
		}

		else
			return "N/A";
	}

	@Override
	public Object getSpecialValueAt8(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Columns 8 to 11 all run from the last supply date to the current time when the row is
		// rendered, so their values change as the clock moves on; the item's own methods decide
		// what a null start date means.
		Date lastSupply = item.getLastSupplyDate();

		return item.getVolumesManualAddedToItem(lastSupply, new Date());
	}

	@Override
	public Object getSpecialValueAt9(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Date lastSupply = item.getLastSupplyDate();

		return item.getVolumeSoldBtw(lastSupply, new Date()); // today
	}

	@Override
	public Object getSpecialValueAt10(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Date lastSupply = item.getLastSupplyDate();

		// Transfers are counted as movements audited with the DELEGATED type.
		return (item.getVolumeForAuditTypeBtwDates(lastSupply,
				new Date(), AuditTypes.DELEGATED));
	}

	@Override
	public Object getSpecialValueAt11(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Date lastSupply = item.getLastSupplyDate();

		return item.getVolumeForDamagesAndOtherAdjustmentsBtwDates(lastSupply,
				new Date());
	}

	@Override
	public Object getSpecialValueAt12(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// The no-argument form gives the current flow-report volume, unlike column 3, which uses a
		// dated cut-off.
		return (item.getVolumeBasedOnFlowReport());
	}

	@Override
	public Object getSpecialValueAt13(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Supplier sup = item.getProductSupplier();

		// Items without a supplier show N/A instead of a name.
		return sup != null ? sup.getBusinessName() : "N/A";

	}

	@Override
	public Object getSpecialValueAt14(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Store lookup is inherited from the base engine.
		return (getStoreViaID(item));
	}
}
