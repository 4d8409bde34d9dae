/*
 * Writes rows into a new one-sheet .xls workbook in a temporary file and returns that file.
 * performAction runs the steps in a fixed order: create the file, workbook and sheet, call the
 * subclass's writeOutData, then write and close the workbook. Subclasses fill cells through the
 * protected write helpers, which rely on the sheet created in that first step. Cell formats are
 * built on first use and reused across the workbook, and any failure yields null instead of a
 * file.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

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

public abstract class ExcelGenerationTool {

    private WritableWorkbook workbook;
    private WritableSheet wsheet;
    private File file;
    /**
     * Each is created on first request by its configure method and then shared by every cell of
     * that kind.
     */
    private WritableCellFormat strGradeformat,  numberFormat, numberFormat2, dateFormat, timeFormat;

    private String tableTitle;

    /**
     * Returns the written temp file, or null if any step throws; on failure the stack trace is
     * printed and the workbook is closed without being written.
     */
    public File performAction() {
        try {
            configureExcel();
            writeOutData();
            return closeBook();

        } catch (Exception exception) {
            exception.printStackTrace();
            closeWorkbookQuietly();
        }
        return null;
    }

    /**
     * Closes the workbook only if one was opened and ignores any error from closing, so cleanup
     * after a failure never throws.
     */
    private void closeWorkbookQuietly() {
        try {
            if (this.workbook != null) {
                this.workbook.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Called once per performAction, after the sheet exists and before the workbook is written, so
     * cells added here end up in the returned file.
     */
    abstract protected void writeOutData();

    /**
     * Text cell format with a thin top border and the Tahoma font; it is built on the first call
     * and the same object is returned afterwards.
     */
    public WritableCellFormat configureFormat() throws Exception {
        if (this.strGradeformat != null) {
            return this.strGradeformat;
        }

        this.strGradeformat = new WritableCellFormat();
        strGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);

        strGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));

        return strGradeformat;
    }

    public WritableCellFormat configureNumberFormat() throws Exception {
        if (this.numberFormat != null) {
            return this.numberFormat;
        }
        this.numberFormat = new WritableCellFormat(NumberFormats.INTEGER);
        return numberFormat;
    }

    public WritableCellFormat configureNumberFormat2() throws Exception {
        if (this.numberFormat2 != null) {
            return this.numberFormat2;
        }
        this.numberFormat2 = new WritableCellFormat(NumberFormats.FLOAT);
        return numberFormat2;
    }

    public WritableCellFormat configureDateFormat() {
        if (this.dateFormat != null) {
            return this.dateFormat;
        }
        DateFormat customDateFormat = new DateFormat("dd-MM-yyyy hh:mm:ss");
        dateFormat = new WritableCellFormat(customDateFormat);
        return dateFormat;
    }

    public WritableCellFormat configureTimeFormat() {
        if (this.timeFormat != null) {
            return this.timeFormat;
        }
        DateFormat customDateFormat = new DateFormat("hh:mm:ss");
        timeFormat = new WritableCellFormat(customDateFormat);
        return timeFormat;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    private void configureExcel() throws Exception {
        // The name starts with storeharmony-data and ends with a random UUID plus .xls, so the
        // file carries the .xls extension.
        this.file = File.createTempFile("storeharmony-data", UUID.randomUUID().toString() + ".xls");
        WorkbookSettings settings = new WorkbookSettings();
        // The workbook locale is English with country NG.
        settings.setLocale(new Locale("en", "NG"));
        this.workbook = Workbook.createWorkbook(file, settings);
        this.wsheet = configureSheets();
    }

    private WritableSheet configureSheets() throws Exception {

        // A null or empty title falls back to "Sheet 1", and the fallback is stored back into
        // tableTitle.
        if (tableTitle == null){
            tableTitle = "Sheet 1";
        }
        if(tableTitle.isEmpty()){
            tableTitle = "Sheet 1";
        }
       
        // Index 0 makes this the first sheet, and it is the only sheet created.
        WritableSheet sheet = workbook.createSheet(tableTitle, 0);

        WritableCellFormat twoBorders = new WritableCellFormat();
        twoBorders.setBackground(Colour.LIGHT_GREEN);
        twoBorders.setFont(new WritableFont(WritableFont.TAHOMA, 13, WritableFont.BOLD));
        int[] margins = {0, 0, 0, 0};
        // Print setup: A4 landscape, zero values shown, default column width 15, and the margins
        // set below.
        sheet.getSettings().setPaperSize(PaperSize.A4);
        sheet.getSettings().setOrientation(PageOrientation.LANDSCAPE);
        sheet.getSettings().setDisplayZeroValues(true);
        sheet.getSettings().setDefaultColumnWidth(15);

        sheet.getSettings().setLeftMargin(1.00);
        sheet.getSettings().setHeaderMargin(2.00);

        sheet.getSettings().setFooterMargin(2.00);
        sheet.getSettings().setTopMargin(3.00);
        sheet.getSettings().setBottomMargin(3.00);

        HeaderFooter header = new HeaderFooter();
        header.getCentre().append("MADEX");
        sheet.getSettings().setHeader(header);

        // Footer layout: page number on the right, fixed text on the left, and the current date in
        // the centre.
        HeaderFooter footer = new HeaderFooter();
        footer.getRight().append("Page ");
        footer.getRight().appendPageNumber();
        footer.getLeft().append("Generated by DaldeVex Excel API Engine");
        footer.getCentre().appendDate();
        sheet.getSettings().setFooter(footer);

        WritableCellFormat wageGradeformat = new WritableCellFormat();
        wageGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);

        wageGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));

        return sheet;
    }

    /**
     * write comes before close so the cells reach the file; if either step fails, null is returned
     * instead of the file.
     */
    private File closeBook() {

        try {
            this.workbook.write();
            this.workbook.close();
            return this.file;
        } catch (Exception ex) {
            ex.printStackTrace();
            closeWorkbookQuietly();
        }
        return null;
    }

    /**
     * Accepts any object whose text parses as a double, such as Integer 12 or "12.5"; text such as
     * "abc", or a null value, throws inside the try, prints a stack trace and leaves the cell
     * empty. The integer format displays 12.5 without decimals, but the stored value keeps them.
     */
    protected void writeNumber(int column, int row, Object data) {
        try {
              
            Double value = Double.parseDouble(data.toString());
            jxl.write.Number numberCell = new jxl.write.Number(column, row, value, configureNumberFormat());
            wsheet.addCell(numberCell);

        } catch (Exception exception) {
            exception.printStackTrace();
            
        }
    }

    /**
     * Writes data.toString() as a text cell; a null value or a failed add is skipped without any
     * message.
     */
    protected void writeString(int column, int row, Object data) {
        try {

            Label labelCell = new Label(column, row, data.toString(), configureFormat());
            wsheet.addCell(labelCell);

        } catch (Exception e) {
        }

    }

    /**
     * Date and time cells hold the same kind of value and differ only in display pattern; errors
     * are swallowed.
     */
    protected void writeDate(int column, int row, Date date) {
        try {
            DateTime dateCell = new DateTime(column, row, date, configureDateFormat());
            wsheet.addCell(dateCell);
        } catch (Exception e) {
        }
    }

    protected void writeTime(int column, int row, Date time) {
        try {
            DateTime timeCell = new DateTime(column, row, time, configureTimeFormat());
            wsheet.addCell(timeCell);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the float format; a null Float fails on unboxing, and the cell is skipped without any
     * message.
     */
    protected void writeDecimalNumber(int column, int row, Float data) {

        try {
            jxl.write.Number decimalCell = new jxl.write.Number(column, row, data, configureNumberFormat2());
            wsheet.addCell(decimalCell);
        } catch (Exception e) {
        }

    }

}
