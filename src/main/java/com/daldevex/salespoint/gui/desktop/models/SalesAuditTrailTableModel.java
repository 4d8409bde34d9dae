/*
 * Lists SalesPack records as an audit trail and mirrors each rendered cell into an Excel sheet
 * through jxl. getValueAt both returns the display text and adds a cell at (column, row) to the
 * "Sales" sheet of a workbook backed by a temp file. As a result, the sheet holds only cells the
 * table has actually rendered, and data starts at sheet row 0. Item names in column 2 are looked
 * up on a fresh thread and cached in viewMap by row index. fireTableDataChanged closes the old
 * workbook, creates a new temp file and sheet, clears that cache and reloads the packs. closeBook
 * writes the workbook and returns its file.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.SwingUtilities;

import jxl.HeaderFooter;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class SalesAuditTrailTableModel extends ControlTableModel<SalesPack>{
	
	/**
	 * Filled by loadRecords from packOps; indexes both table rows and sheet rows.
	 */
	private List<SalesPack> packs;
	private AbstractReadListOperation<SalesPack> packOps;
	private List<ShopItemView> views;
	
	/**
	 * Replaced on every fireTableDataChanged; cells added by getValueAt go into the current one.
	 */
	private WritableWorkbook workbook;  
	private WritableSheet wsheet;
	private File file;
	/**
	 * Stays 0 until setSummingOperation is called; reloading the table does not recompute it.
	 */
	private Long worthValue;
	
	public SalesAuditTrailTableModel(AbstractReadListOperation<SalesPack> packOps) {
		// Excel setup comes before loading records; any exception from either is printed and
		// swallowed.
		try {
			this.packOps = packOps;
			this.viewMap = new HashMap<Integer, String>();
			this.worthValue = new Long(0);
			configureExcel();
			loadRecords();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs the given summing operation and keeps its result as the worth value.
	 * @param summer
	 */
	public void setSummingOperation(CountingDataOperation summer) {
		this.worthValue = summer.operate();
	}
	
	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		// Looks the item up synchronously on the calling thread, unlike column 2, which uses a
		// background thread.
		ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(packs.get(rowIndex).getId()).operate();
		return view != null ? HarmonyBasicUtils.helpRenderView(view) : "No tracks of Item";
	}
	
	public Long getWorthValue() {
		return worthValue;
	}
	
	@Override
	public Object loadValueAt(int rowIndex, int columnIndex) {
		// Returns the whole SalesPack whatever the column.
		return packs.get(rowIndex);
	}
	
	
	private void loadRecords() {
		this.views = new ArrayList<ShopItemView>();
		this.packs = (List) packOps.operate();
	}
	
	private void configureExcel() throws Exception{
		// Create the workbook
		this.file = File.createTempFile("boutick-audit", String.valueOf(System.nanoTime()));
		this.file.deleteOnExit();
	    WorkbookSettings settings = new WorkbookSettings();
	    settings.setLocale(new Locale("en", "NG"));   // Nigeria
	    workbook = Workbook.createWorkbook(file, settings);
		this.wsheet = configureSheets();
	}
	@Override
	public void cleanUp() {
		try {
			packs.clear();
			views.clear();
			// Exceptions such as a workbook that is already closed are ignored.
			workbook.close();
		}catch(Exception e) {
			//You are already closed
		}
	}

	@Override
	public void fireTableDataChanged() {
		try {
			if (this.workbook != null) {
				try {
					// The previous workbook is closed without write, so its cells are discarded
					// and the next renders fill a fresh sheet.
					this.workbook.close();
				} catch(Exception e) {
					//You are already closed
				}
			}
			configureExcel();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		// Cached names are keyed by row index, which no longer matches once the packs are
		// reloaded.
		viewMap.clear();
		loadRecords();
		// Notified last, so the table reads the new packs and the new sheet receives the
		// re-rendered cells.
		super.fireTableDataChanged();
	}
	public void setPackOps(AbstractReadListOperation<SalesPack> packOps) {
		this.packOps = packOps;
		// Changing the operation triggers a full rebuild: new workbook, cleared cache and reloaded
		// packs.
		fireTableDataChanged();
	}



	@Override
	public int getRowCount() {
		return this.packs.size();
	}



	@Override
	public int getColumnCount() {
		// getValueAt fills columns 0 to 8; any other index falls through to an empty string.
		return 10;
	}
	
	private WritableCellFormat strGradeformat;
	
	private WritableCellFormat configureFormat() throws Exception {
		// Built once and reused for every cell; the cached formats also outlive workbook rebuilds.
		if (this.strGradeformat != null) return this.strGradeformat;
		this.strGradeformat = new WritableCellFormat();
		this.strGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
		this.strGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));
		return this.strGradeformat;
	}
	
	private WritableCellFormat numberFormat;
	
	private WritableCellFormat configureNumberFormat() throws Exception {
		if (this.numberFormat != null) return this.numberFormat;
		this.numberFormat = new WritableCellFormat(NumberFormats.INTEGER);
		return this.numberFormat;
	}
	
	private WritableCellFormat numberFormat2;
	private WritableCellFormat configureNumberFormat2() throws Exception {
		if (this.numberFormat2 != null) return this.numberFormat2;
		this.numberFormat2 = new WritableCellFormat(NumberFormats.FLOAT);
		return this.numberFormat2;
	}
	
	private WritableCellFormat dateFormat;
	private WritableCellFormat configureDateFormat() {
		if (this.dateFormat != null) return this.dateFormat;
		DateFormat customDateFormat = new DateFormat ("dd MMM yyyy");
		dateFormat = new WritableCellFormat (customDateFormat);
		
		return dateFormat;
	}
	private WritableCellFormat timeFormat;
	private WritableCellFormat configureTimeFormat() {
		if (this.timeFormat != null) return this.timeFormat;
		// Time-only pattern, used by column 7 for the pack's exit time.
		DateFormat customDateFormat = new DateFormat ("hh:mm:ss");
		timeFormat = new WritableCellFormat (customDateFormat);
		
		return timeFormat;
	}

	private Map<Integer, String> viewMap;
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		SalesPack pack = this.packs.get(rowIndex);

		try {
			switch(columnIndex) {
			case 0:
				// Sheet row equals table row; the serial number is one-based, so row 0 shows "1".
				jxl.write.Number l0 = new jxl.write.Number(columnIndex, rowIndex, rowIndex + 1, configureNumberFormat());
				wsheet.addCell(l0);
				return String.valueOf(rowIndex + 1);
			case 1:
				Label l1 = new Label(columnIndex, rowIndex, pack.getItemTag(), configureFormat());
				wsheet.addCell(l1);
				return pack.getItemTag();
			case 2:
				// the item name is loaded in the background and the cell refreshed once known
				Runnable loadView = new Runnable() {
					@Override
					public void run() {
						String name;
						try {
							ShopItemView desc = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(pack.getId()).operate();
							if (desc != null ) {
								name = HarmonyBasicUtils.helpRenderView(desc);
							}else {
								name = "No tracks of Item";
							}
						} catch (Exception exception) {
							name = "No tracks of Item";
						}
						final String loaded = name;
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Stores the name only if the row still holds this same pack
								// object, so a lookup that finishes after a reload does not label
								// a different pack.
								if (rowIndex < packs.size() && packs.get(rowIndex) == pack) {
									viewMap.put(new Integer(rowIndex), loaded);
									fireTableCellUpdated(rowIndex, columnIndex);
								}
							}
						});
					}
				};
				// On a miss, a new thread is started for each request until the name arrives, and
				// nothing is written to the sheet for this cell meanwhile.
				String view = viewMap.get(new Integer(rowIndex));
				if (view == null) {
					new Thread(loadView).start();
					
					return "Loading Item Name...";
				} else {
					Label l2 = new Label(columnIndex, rowIndex, view, configureFormat());
					wsheet.addCell(l2);
					
					return view;
				}
			case 3:
				jxl.write.Number l3 = new jxl.write.Number(columnIndex, rowIndex, pack.getQuantity(), configureNumberFormat());
				wsheet.addCell(l3);
				return pack.getQuantity();
			case 4:
				// The sheet gets the numeric unit price, while the display shows text built from
				// both price and quantity.
				jxl.write.Number l4 = new jxl.write.Number(columnIndex, rowIndex, CommonMathsUtil.formatToMathValue(pack.getUnitItemPrice()), configureNumberFormat2());
				wsheet.addCell(l4);
				return CommonMathsUtil.formatToOrdinaryViewable(pack.getUnitItemPrice(), pack.getQuantity());
			case 5:
				jxl.write.Number l5 = new jxl.write.Number(columnIndex, rowIndex, CommonMathsUtil.formatToMathValue(pack.getUnitItemDiscount()), configureNumberFormat2());
				wsheet.addCell(l5);
				
				return CommonMathsUtil.formatToViewable(pack.getUnitItemDiscount());
			case 6:
				// Writes the same unit price as column 4, but displays it through
				// formatToViewable.
				jxl.write.Number l6 = new jxl.write.Number(columnIndex, rowIndex, CommonMathsUtil.formatToMathValue(pack.getUnitItemPrice()), configureNumberFormat2());
				wsheet.addCell(l6);
				
				return CommonMathsUtil.formatToViewable(pack.getUnitItemPrice());
			case 7:
				// Writes the full exit time value, shown as a time only through the hh:mm:ss
				// format.
				DateTime l7 = new DateTime(columnIndex, rowIndex, pack.getExitTime(), configureTimeFormat());
				wsheet.addCell(l7);
				return CommonDateUtils.formatTime(pack.getExitTime());
			
			case 8:
				Label l9 = new Label(columnIndex, rowIndex, pack.getPromotion(), configureFormat());
				wsheet.addCell(l9);
				
				return pack.getPromotion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
		case 0: return "S/N";
		case 1: return "Item Code";
		case 2: return "Item Description";
		case 3: return "Quantity Sold";
		case 4: return "Value Price";
		case 5: return "Total Discount";
		case 6: return "Selling Price";
		case 7: return "Date/Time";
		case 8: return "Remarks";
		default: return "";
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	/**
	 * Creates the "Sales" sheet and sets up its page layout, header and footer.
	 */
	private WritableSheet configureSheets() throws Exception {
		// Creates the single sheet at index 0, set up for A4 landscape printing with a centred
		// title header and a footer carrying page number and date.
		WritableSheet sheet = this.workbook.createSheet("Sales", 0);
		WritableCellFormat twoBorders = new WritableCellFormat();
		twoBorders.setBackground(Colour.LIGHT_GREEN);
		twoBorders.setFont(new WritableFont(WritableFont.TAHOMA, 13, WritableFont.BOLD));
		int m[] = new int[] {0, 0, 0, 0};
		
		sheet.getSettings().setPaperSize(PaperSize.A4);
		sheet.getSettings().setOrientation(PageOrientation.LANDSCAPE);
		sheet.getSettings().setDisplayZeroValues(true);
		sheet.getSettings().setDefaultColumnWidth(15);
		sheet.getSettings().setLeftMargin(1);
		sheet.getSettings().setHeaderMargin(2);
		sheet.getSettings().setFooterMargin(2);
		sheet.getSettings().setTopMargin(3);
		sheet.getSettings().setBottomMargin(3);

		HeaderFooter header = new HeaderFooter();
		header.getCentre().append("Sales AUdit");
		sheet.getSettings().setHeader(header);

		HeaderFooter footer = new HeaderFooter();
		footer.getRight().append("Page ");
		footer.getRight().appendPageNumber();
		footer.getLeft().append("Generated by BB");
		footer.getCentre().appendDate();
		sheet.getSettings().setFooter(footer);
		
		WritableCellFormat wageGradeformat = new WritableCellFormat();
		wageGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
		wageGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));
		
		return sheet;
	}
	
	public File closeBook() {
		try {
			// Write must come before close for the rendered cells to reach the file; on failure
			// the stack trace is printed and null is returned.
			this.workbook.write();
			this.workbook.close();
			return this.file;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
