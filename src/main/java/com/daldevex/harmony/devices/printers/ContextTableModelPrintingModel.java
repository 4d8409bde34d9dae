/*
 * Adapts a ContextTableModel to the PrintTableRenderingModel contract so a table can be printed
 * through a BlankPrintable built from a report template file. printReport marks the table as
 * printing and builds header variables: date, a document number, store license details, the
 * current user, column titles, optional image ids and a logo. It then resets the table's params
 * with an empty map and adds a footer table built from the model's footer map. Finally it sends
 * the surface to the configured report printer. The row and column accessors delegate to the table
 * model and reach the engine through `this`, while getCellIndent and updateFont turn per-cell
 * style strings into indentation and bold text.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.printing.BlankPrintable;
import com.daldevex.harmony.resources.printing.MapPrintRenderingModel;
import com.daldevex.harmony.resources.printing.PrintTableRenderingModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Font;
import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class ContextTableModelPrintingModel implements PrintTableRenderingModel {

	private ContextTableModel tableModel;

	private String tableId;

	private String tableTitle;

	private File reportTemplate;

	/**
	 * Image ids exposed to the template as graph1, graph2 and so on; only the four-argument
	 * constructor sets them.
	 */
	private String[] imageEmbedId;

	/**
	 * True only when built with image ids, so buildReportHeaders reads imageEmbedId.length only
	 * when the array was supplied and never touches the null array left by the other constructors.
	 */
	private boolean withImage;

	public ContextTableModelPrintingModel(ContextTableModel tableModel, String tableId, String tableTitle) {
		this.tableModel = tableModel;
		this.tableId = tableId;
		this.tableTitle = tableTitle;
		this.reportTemplate = tableModel.getReportTemplate();
	}

	public ContextTableModelPrintingModel(ContextTableModel tableModel) {
		this.tableModel = tableModel;
		// The same "rowTitle" string is the prefix buildReportHeaders uses for the column title
		// variables rowTitle1, rowTitle2 and so on.
		this.tableId = "rowTitle";
		this.tableTitle = tableModel.getReportTitle();
		this.reportTemplate = tableModel.getReportTemplate();
	}

	public ContextTableModelPrintingModel(ContextTableModel tableModel, File reportTemplate) {
		this.tableModel = tableModel;
		this.tableId = "rowTitle";
		this.tableTitle = tableModel.getReportTitle();
		this.reportTemplate = reportTemplate;
	}

	public ContextTableModelPrintingModel(ContextTableModel tableModel, File reportTemplate, String[] imageEmbedId) {
		this.tableModel = tableModel;
		this.tableId = "rowTitle";
		this.tableTitle = tableModel.getReportTitle();
		this.reportTemplate = reportTemplate;
		this.imageEmbedId = imageEmbedId;
		this.withImage = true;
	}

	private File getReportTemplateFile() {
		// reportTemplate must be non-null here, otherwise getAbsolutePath throws
		// NullPointerException before anything is printed.
		System.out.println("Using Template: >>> " + reportTemplate.getAbsolutePath());
		return reportTemplate;
	}

	@Override
	public String getTableId() {
		return this.tableId;
	}

	@Override
	public int getRowCount() {
		return this.tableModel.getRowCount();
	}

	@Override
	public int getColCount() {
		return this.tableModel.getColumnCount();
	}

	@Override
	public String getColDimensions(double totalWidth) {
		// Reserves 190 units before scaling the columns, so a total width of 800 gives the columns
		// 610 to share.
		return tableModel.scaleDimensionsTo(totalWidth-190);
	}

	@Override
	public String getColName(int c) {
		return this.tableModel.getColumnName(c);
	}

	@Override
	public String getRowValue(int r, int c) {
		// Concatenating with an empty string turns a null cell into the text "null" instead of
		// throwing.
		return ""+tableModel.getValueAt(r, c);
	}

	public void printReport(){
		// Uses page format 1 when the caller gives none; the value is passed unchanged to
		// BlankPrintable.
		printReport(1);
	}

	public void printReport(int pageFormat){
		tableModel.setPrintingState(true);
		PrintVarMap variables1 = buildReportHeaders();
		// Replaces the table's params with a fresh empty map before the footer map is read.
		tableModel.initializeParams(new HashMap());
		MapPrintRenderingModel summaryModel = getFooterModel();
		File f = getReportTemplateFile();
		System.out.println("Template Exists: "+(f.exists()));
		BlankPrintable pSurface = new BlankPrintable(f, variables1, this, pageFormat);
		// Registers the footer table, id "additionalInfo1", on the rendering engine next to the
		// main table.
		pSurface.getRenderingEngine().addSurfaceTableVariable(summaryModel);
		pSurface.setEngravedInfo(UIContext.get().getLicense().getAccountName());
		HardwareSettings hsettings =HASettingsRegistry.getHardwareSetting();
		String defPrinter = hsettings.getDefaultReportPrinterName();
		// A missing default report printer name is passed on as an empty string rather than null.
		if(defPrinter == null){
			defPrinter = "";
		}
		pSurface.print(defPrinter);
	}

	public MapPrintRenderingModel getFooterModel() {
		return new MapPrintRenderingModel(tableModel.getReportFooterBodyMap(), "additionalInfo1", "140,230");
	}

	public PrintVarMap buildReportHeaders(){
		UserKeys user = UIContext.get().loadCurrentUser();
		LINT license = UIContext.get().getLicense();
		PrintVarMap variables1 = new PrintVarMap();

		Date tDateTime = new Date();
		variables1.putWithBraces("date1", "Date: "+CommonDateUtils.formatDate5xLong(tDateTime));
		// The number joins the license shop id and a five-character key from generateKey(5), for
		// example "Document No: <shopId>/<key>", and the key is generated again on every call.
		String rec1No = "Document No: "+license.getShopId()+"/"+CommonRandomNoUtils.generateKey(5);
		variables1.putWithBraces("rec1", rec1No);
		variables1.putWithBraces("title1", tableTitle);
		variables1.putWithBraces("owner1", UIContext.get().getLicense().getAccountName());
		variables1.putWithBraces("address1", UIContext.get().getLicense().getAccountHqAddress());
		// Reads the phone from the "management.contact.phone" binding and passes the license's
		// account mobile as the fallback argument.
		String managementContactPhone = HADataBinder.get("management.contact.phone", UIContext.get().getLicense().getAccountMobile());
		variables1.putWithBraces("number1", "Phone: ,"+managementContactPhone);
		variables1.putWithBraces("email1", "Email: "+UIContext.get().getLicense().getAccountEmail());
		variables1.putWithBraces("website1", "Website: ");

		variables1.putWithBraces("customerName1", user.getFullname());
		variables1.putWithBraces("customerMobile1", user.getGsmNumber());
		variables1.putWithBraces("customerAddy1", user.getRoleName().toString());
		variables1.putWithBraces("info1", "PRINTED BY:");

		// Column titles are numbered from 1, so column 0 becomes rowTitle1 and column 3 becomes
		// rowTitle4.
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			String colTitle = tableModel.getColumnName(i);
			variables1.putWithBraces("rowTitle"+(i+1), colTitle);
		}

		if(this.withImage){
			for (int i = 0; i < imageEmbedId.length; i++) {
				String imageId = imageEmbedId[i];
				// Image ids and the logo use plain put, unlike the text fields, which use
				// putWithBraces.
				variables1.put("graph"+(i+1), imageId);
			}
		}
		// The logo key is the license id followed by ".store.logo", with "harmony_logo48.png"
		// passed as the fallback.
		String link = HADataBinder.get(UIContext.get().getLicenseId()+".store.logo", "harmony_logo48.png");
		variables1.put("logo1", link);
		return variables1;
	}

	public String getCellIndent(int r, int c){
		String style = this.tableModel.getStyle(r, c);
		// Any style string that contains "margin-left" gives the same five-space indent whatever
		// its value; getStyle must not return null.
		if(style.contains("margin-left")){
			return "     ";
		}
		return "";
	}

	public Font updateFont(Font f, int r, int c){
		String style = this.tableModel.getStyle(r, c);
		// Only a style containing "bold" changes the font; any other style returns the font passed
		// in unchanged.
		if(style.contains("bold")){
			return f.deriveFont(Font.BOLD);
		}
		return f;
	}
}
