/*
 * Fills an Excel sheet with every available item in the store, one row per item under a header row
 * of twenty columns. dumpData writes the headers in row 0 and loads the items through
 * ListAllShopItemViewFromStoreAvailableOperation. It then writes item n on row n + 1 and reports
 * progress through setProcessTotalIndex and setProcessCurrentIndex. The last four header labels
 * come from the active shop profile's resource bundle.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.DownloadAsExcelPlug;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

public class ExportInventoryOnlyAvailableToExcelPlug extends
		DownloadAsExcelPlug {

	/**
	 * Stays SIMPLE unless the second constructor supplies another export type.
	 */
	private ExportInventoryToExcelAction.StockExportType stype = ExportInventoryToExcelAction.StockExportType.SIMPLE;
	
	private ShopProfile profile;
	
	public ExportInventoryOnlyAvailableToExcelPlug(File exportFileName,
			ContextTableModel model) {
		super(exportFileName, model);

	}

	
	public ExportInventoryOnlyAvailableToExcelPlug(ExportInventoryToExcelAction.StockExportType stype,File outFile,ContextTableModel model) {
		super(outFile, model);
		this.stype = stype;

	}
	
	@Override
	public String getPlugName() {

		return "Inventory Export Manager";
	}

	@Override
	public String getEventName() {
		
		return "Inventory Export Manager";
	}

	@Override
	public void dumpData(SpikeActivityPlugExecutorModel executorModel,
			ContextTableModel model, int row, int col) {


		int rowIndex = 0;
		
		// The profile is read again on each dump. Its bundle labels columns 16 to 19, which hold
		// the type, label, color and size names.
		profile = UIContext.get().getProfile();
		ResourceBundle bun = profile.loadBundle();

		
		
		

		// The write calls take the column first and then the row, so this header fills row 0
		// across columns 0 to 19.
		writeString(0, 0, "S/N");
		writeString(1, 0, "ID");
		writeString(2, 0, "Barcode");
		writeString(3, 0, "Top Category");

		writeString(4, 0, "Item Description");
		writeString(5, 0, "Qty");
		writeString(6, 0, "Unit Price");


		writeString(7, 0, "Bulk Qty");
		writeString(8, 0, "Bulk Price");

		writeString(9, 0, "Loyal. Price");
		writeString(10, 0, "Added Date");
		writeString(11, 0, "Expire Date");
		writeString(12, 0, "Cost Price");
		
		writeString(13, 0, "Currency");
		writeString(14, 0, "Exch. Rate");
		
		writeString(15, 0, "Last Batch No");
		writeString(16, 0, bun.getString("t.input.label"));
		writeString(17, 0, bun.getString("l.input.label"));
		writeString(18, 0, bun.getString("c.input.label"));
		writeString(19, 0, bun.getString("s.input.label"));

	
		
			List<ShopItemView> allItems = new ListAllAvailableShopItemViewFromStoreOperation.ListAllShopItemViewFromStoreAvailableOperation().operate();
			
			// The total is set before the loop so that each progress step can be measured against
			// the full item count.
			setProcessTotalIndex(allItems.size());
			for(ShopItemView view : allItems){
				
			// Rows are offset by one past the header. The first item goes on row 1 with serial
			// number "1".
			writeNumber(0, rowIndex+1, String.valueOf(rowIndex+1));
			writeString(1, rowIndex+1, view.getItemId());
			writeString(2, rowIndex+1, view.getBarcode());
			writeString(3, rowIndex+1, view.getHumanName());
			writeString(4, rowIndex+1, view.getItemDescription());
			
			
			// The quantity comes from the flow report and is written as text, not as a number.
			writeString(5, rowIndex+1, view.getVolumeBasedOnFlowReport());
			writeDecimalNumber(6, rowIndex+1, CommonMathsUtil.formatToMathValue(view.getUnitPrice()));
			
			writeNumber(7, rowIndex+1, view.getQtyPerCarton());
			// Bulk and loyalty prices are written as formatted text, while unit price, cost price
			// and exchange rate are written as decimal numbers.
			writeString(8, rowIndex+1, CommonMathsUtil.formatToMathValue(view.loadUnitPriceObject().getBulkUnitPrice()));

			writeString(9, rowIndex+1, CommonMathsUtil.formatToMathValue(view.loadUnitPriceObject().getLoyaltyPrice()));
			writeDate(10, rowIndex+1, view.getAddedDate());
			writeDate(11, rowIndex+1, view.getExpireDate());
			writeDecimalNumber(12, rowIndex+1, CommonMathsUtil.formatToMathValue(view.getCostPrice()));
			writeString(13, rowIndex+1, view.loadUnitPriceObject().getCurrency().getCcCode());
			writeDecimalNumber(14, rowIndex+1, view.loadUnitPriceObject().getExchangeRate());
			writeString(15, rowIndex+1, view.getBatchCode());
	
			writeString(16, rowIndex+1, view.getTypeName());
			writeString(17, rowIndex+1, view.getLabelName());
			writeString(18, rowIndex+1, view.getColorName());
			writeString(19, rowIndex+1, view.getSizeName());
			
			
				
				// The counter moves after the row is written, so the current index equals the
				// number of finished rows. The cell passed in by the executor is refreshed after
				// each item.
				rowIndex++;
				setProcessCurrentIndex(rowIndex);
			
				executorModel.fireTableCellUpdated(row, col);
			}
		
	}

}
