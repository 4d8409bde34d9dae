/*
 * Runs an invoicing view of the inventory table. It has seven columns and one summary row after
 * the item rows. Cell values come from getSpecialValueAt1 to 6, which read the barcode,
 * description, invoice volume, price, unit discount and gross line value of each row's view. Edits
 * go through setValueAt: the base engine handles the cell first, then this class updates the row's
 * view. Price and discount edits apply only when price editing was allowed at construction. After
 * every edit, the table is told to redraw the edited cell and the summary row.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class InvoicingInventoryModelEngine extends BasicInventoryModelEngine {

	/**
	 * Fixed when the engine is built. It decides whether edits to columns 4 and 5 change the row
	 * or are silently dropped.
	 */
	private final boolean canEditPrices;

	public InvoicingInventoryModelEngine(final boolean canEditPrices) {
		super();
		this.canEditPrices = canEditPrices;
	}

	/** Edit Price not allowed by default **/
	public InvoicingInventoryModelEngine() {
		super();
		canEditPrices = false;
	}

	public boolean isCanEditPrices() {
		return canEditPrices;
	}

	@Override
	public InventoryOpsMode getInventoryOperationMode() {
		return InventoryOpsMode.INVOICE;
	}

	@Override
	public int getColumnCount() {
		return 7;
	}

	@Override
	public int getTableRowCount(List<ShopItemView> itemList) {
		// The extra row is the summary row, found at index itemList.size(). It is filled by
		// getTableSummaryRow and refreshed after each edit.
		return itemList.size() + 1;
	}

	@Override
	public void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params) {
		final UserKeys user = this.getActiveUser();
		// Only the active user's full name goes into the footer, under "Sales Officer". The params
		// map is not read.
		tModel.putFooterParameters("Sales Officer", user.getFullname());
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,
			final boolean printingState) {
		// Each dimension string holds three comma-separated numbers. Only columns 1, 2 and 4 get
		// their own values; every other column keeps the base engine's.
		switch (columnIndex) {
		case 1:
			return "90,110,650";
		case 2:
			return "190,350,750";
		case 4:
			return "120,120,250";
		default:
			return super.getColumnDimensions(tModel, columnIndex, printingState);
		}
	}

	@Override
	public String getColumnImageUrl(final ShopItemView item, int row, int column, final boolean lastRow) {
		switch (column) {
		case 1:
			return "";
		case 2:
			// Warns when more is invoiced than remains. For example, volume 3 with invoice volume
			// 5 shows the icon, while 5 and 5 show none.
			if (item.getVolume() < item.getInvoiceVolume()) {
				return "notification16.png";
			}
			return "";

		default:
			return "";
		}
	}

	@Override
	public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
		for (ShopItemView view : itemList) {
			// Copies each row's remaining volume into its invoice volume, so the invoice covers
			// all that remains.
			view.setInvoiceVolume(view.getVolume());
		}
	}

	@Override
	public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, final Object aValue,
			int rowIndex, int columnIndex) {
		// The base engine handles the cell before the invoice-specific switch below runs.
		super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);

		// rowIndex must be below itemList.size(). The summary row's index would make List.get
		// throw.
		final ShopItemView item = itemList.get(rowIndex);
		switch (columnIndex) {
		case 2:
			item.setItemDescription(aValue.toString());
			// The new description goes both onto the view and onto a freshly loaded item. That
			// item is written back through the update operation, so the stored record changes too,
			// not just the table row.
			final ShopItem freshItem = item.loadFreshItemObjectX();
			freshItem.setItemDescription(aValue.toString());
			new DefaultUpdateDataOperation(freshItem).operate();
			break;
		case 3:
			// Text that fails to parse falls back to 0.0. Zero or negative results are ignored, so
			// the earlier invoice volume stays.
			final Double volume = table.parseVolume(aValue, 0.0);
			if (volume > 0.0) {
				item.setInvoiceVolume(volume);
			}
			break;
		case 4:
			if (this.canEditPrices) {
				final Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
				item.setUnitPrice(amount);
			}
			break;
		case 5:
			if (this.canEditPrices) {
				// A "%" makes the entry a share of the unit price. "10%" is stripped to 10 and
				// passed with the unit price to calculateXPercentageOfValue. Without "%", the
				// whole text is read as an amount. A non-numeric percentage makes Float.parseFloat
				// throw NumberFormatException.
				if (aValue.toString().contains("%")) {
					final Float valueDiscountPercent = Float.parseFloat(aValue.toString().replaceAll("%", ""));
					final Long discount = CommonMathsUtil.calculateXPercentageOfValue(valueDiscountPercent,
							item.getUnitPrice());
					item.setItemUnitDiscount(BigDecimal.valueOf(discount));

				} else {
					final Long discount = CommonMathsUtil.convertStringToLong(aValue.toString());
					item.setItemUnitDiscount(BigDecimal.valueOf(discount));
				}
			}
			break;

		}

		// The summary row at index itemList.size() is redrawn too, because its totals depend on
		// the edited cell.
		table.fireTableCellUpdated(rowIndex, columnIndex);
		table.fireTableRowsUpdated(itemList.size(), itemList.size());
	}

	@Override
	public String getTableTitleSummary(GenericInventoryTableModel table) {
		List<ShopItemView> itemList = table.getCurrentItemList();
		// Builds an HTML title from the count of rows, the total invoice volume and the formatted
		// total cart value.
		return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs),  <b>Total Volume:</b> "
				+ table.calculateTotalInvoiceVolumeForView() + ",  <b>Total Price:</b> "
				+ HarmonyCashUtils.formatToOrdinaryViewable(table.calculateTotalInvoiceCartForView());
	}

	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
		switch (columnIndex) {
		case 1:
			return "Item No";
		case 2:
			return "Item Title";
		case 4:
			// Reporting mode shows plain labels. Otherwise the table model decorates the label for
			// selling prices. The same choice applies to columns 5 and 6.
			if (this.isReportingMode()) {
				return "Unit Price";
			} else {
				return tModel.getFormattedSellingPriceLabel("Unit Price");
			}
		case 5:
			if (this.isReportingMode()) {
				return "Unit Disc.";
			} else {
				return tModel.getFormattedSellingPriceLabel("Unit Disc.");
			}
		case 6:
			if (this.isReportingMode()) {
				return "Total";
			} else {
				return tModel.getFormattedSellingPriceLabel("Total");
			}
		default:
			return super.getColumnName(tModel, itemList, columnIndex);
		}
	}

	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
			int columnIndex, boolean dirty, int currentPagingIndexStart) {
		switch (columnIndex) {
		case 0:
			return "";
		case 1:
			return "Invoice Total";
		case 2:
			return "";
		case 3:
			return table.calculateComputedInvoiceVolumeForView();
		case 4:
			return HarmonyCashUtils.formatToOrdinaryViewable(table.calculateTotalCost());
		case 5:
			return HarmonyCashUtils.formatToOrdinaryViewable(table.calculateTotalItemUnitDiscounts());
		case 6:
			// The net total is total cost minus total unit discounts, both cut to long first. For
			// example, 10000 minus 1500 gives 8500 before formatting.
			return HarmonyCashUtils
					.formatToOrdinaryViewable(
							Long.valueOf(table.calculateTotalCost().longValue()
									- table.calculateTotalItemUnitDiscounts().longValue()));
		default:
			return "";
		}
	}

	@Override
	public Object getSpecialValueAt1(final ShopItemView item, GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getBarcode();
	}

	@Override
	public Object getSpecialValueAt2(final ShopItemView item, GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getItemDescription();
	}

	@Override
	public Object getSpecialValueAt3(final ShopItemView item, GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getInvoiceVolumeForDisplay();
	}

	@Override
	public Object getSpecialValueAt4(final ShopItemView item, GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getPriceForDisplay();
	}

	@Override
	public Object getSpecialValueAt5(final ShopItemView item, GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// The row's unit discount is boxed as a Long so it can be formatted like the other cash
		// values.
		return HarmonyCashUtils.formatToOrdinaryViewable(Long.valueOf(item.getItemUnitDiscount()));
	}

	@Override
	public Object getSpecialValueAt6(final ShopItemView item, GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// The line value is made from the gross unit price and the invoice volume, so it follows
		// both price and discount edits.
		return CommonMathsUtil.formatToOrdinaryViewable(item.getGrossUnitPrice(), item.getInvoiceVolume());
	}

}
