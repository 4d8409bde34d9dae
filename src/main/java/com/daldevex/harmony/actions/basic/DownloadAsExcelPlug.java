/*
 * Writes a table model's data into a one-sheet Excel workbook as an activity plug and copies it to
 * a file given at construction. computeUpdate marks the plug started and builds a temp workbook in
 * configureExcel. It then lets the subclass's dumpData fill cells through the protected write
 * helpers, and has closeBook write the workbook before it is copied to the target. The workbook,
 * sheet, temp file, target and cached formats are instance fields, so the write helpers rely on
 * configureExcel having run earlier in the same computeUpdate call.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;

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

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

public abstract class DownloadAsExcelPlug extends AbstractSpikeActivityPlug{

    private WritableWorkbook workbook;
    private WritableSheet wsheet;
    private File tempfile;
    /**
     * Target file. It is reset to null after one save, so a second computeUpdate on the same
     * instance builds the workbook but saves nothing.
     */
    private File outFile;
    /**
     * Model handed to dumpData. The plug reads no rows from it itself.
     */
    private ContextTableModel model;
    private WritableCellFormat strGradeformat, numberFormat, numberFormat2;
    private WritableCellFormat dateFormat, timeFormat;

    public DownloadAsExcelPlug (File file, ContextTableModel model) {
        this.outFile = file;
        this.model = model;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int maxrows, int maxcols)
            throws Exception {
        setStarted(true);
        setProcessStartIndex(0L);
        try {
            configureExcel();
            // maxrows and maxcols are passed through untouched, and dumpData decides how they
            // bound the export.
            dumpData(executorModel, model, maxrows, maxcols);
            Global.log(this, "Saving To Excel File..." + outFile);
            // With no target, the workbook is never written or closed, and the finally block only
            // removes the temp file.
            if (outFile != null) {
                // Adds .xls unless the name already ends with it: sheet becomes sheet.xls, while
                // sheet.XLS becomes sheet.XLS.xls because the match is case-sensitive.
                File sfile = new File(outFile.getAbsolutePath().replaceAll("\\.xls$", "") + ".xls");
                FileUtils.copyFile(closeBook(), sfile);
                outFile = null;
                setMessage(L.say("File Saved Successfully", new String[]{""}));
            }
        } finally {
            // Runs on success and on failure. After an exception the temp file is still removed,
            // the exception propagates, and setComplete below is skipped.
            if (tempfile != null) {
                tempfile.delete();
            }
        }
        setComplete(true);
    }

    /**
     * Subclasses fill cells through the write helpers with zero-based indices. Nothing is
     * returned, so this path has no cancel result.
     */
    public abstract void dumpData(SpikeActivityPlugExecutorModel executorModel,
                                             ContextTableModel dataModel, int maxrows, int maxcols);

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("excel32.png");
    }

    /**
     * Text cell format: Tahoma with a thin top border, shared by writeString and writeByte.
     */
    public WritableCellFormat configureFormat() throws Exception{
        if (strGradeformat != null) {
           return strGradeformat;
        }
        strGradeformat = new WritableCellFormat();
        strGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
        strGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));
        return strGradeformat;
    }

     public WritableCellFormat configureNumberFormat() throws Exception{
        if (numberFormat != null) {
           return numberFormat;
        }
        // Whole-number display, used by writeNumber.
        numberFormat = new WritableCellFormat(NumberFormats.INTEGER);
        return numberFormat;
     }

     public WritableCellFormat configureNumberFormat2() throws Exception{
         if (numberFormat2 != null) {
            return numberFormat2;
         }
         // Decimal display, used by writeDecimalNumber.
         numberFormat2 = new WritableCellFormat(NumberFormats.FLOAT);
         return numberFormat2;
     }

    /**
     * Day, abbreviated month and four-digit year, used by writeDate.
     */
    public WritableCellFormat configureDateFormat(){
         if(dateFormat != null){
             return dateFormat;
         }
         DateFormat customDateFormat = new DateFormat ("dd MMM yyyy");
         dateFormat = new WritableCellFormat (customDateFormat);
         return dateFormat;
    }

     public WritableCellFormat configureTimeFormat(){
         if(timeFormat != null){
             return timeFormat;
         }
         // Used by writeTime.
         DateFormat customDateFormat = new DateFormat ("hh:mm:ss");
         timeFormat = new WritableCellFormat (customDateFormat);
         return timeFormat;
    }

    private void configureExcel() throws Exception{
      // The suffix is the digits of the current nanoTime, so the temp file has no .xls extension.
      // Only the saved copy gets one.
      tempfile = File.createTempFile("harmony-excel", String.valueOf(System.nanoTime()));
      WorkbookSettings settings = new WorkbookSettings();
      settings.setLocale(new Locale("en", "NG"));
      workbook = Workbook.createWorkbook(tempfile, settings);
      wsheet = configureSheets();
    }

    private WritableSheet configureSheets() throws Exception{
        // Single sheet named Record at index 0, the one every write helper adds to.
        WritableSheet sheet = workbook.createSheet("Record", 0);

        WritableCellFormat twoBorders = new WritableCellFormat();
        twoBorders.setBackground(Colour.LIGHT_GREEN);
        twoBorders.setFont(new WritableFont(WritableFont.TAHOMA, 13, WritableFont.BOLD));

        int m[] = {0,0,0,0};

        sheet.getSettings ().setPaperSize (PaperSize.A4);
        sheet.getSettings ().setOrientation (PageOrientation.LANDSCAPE);
        sheet.getSettings ().setDisplayZeroValues (true);
        sheet.getSettings ().setDefaultColumnWidth (15);
        sheet.getSettings ().setLeftMargin (1);
        sheet.getSettings ().setHeaderMargin (2);
        sheet.getSettings ().setFooterMargin (2);
        sheet.getSettings ().setTopMargin (3);
        sheet.getSettings ().setBottomMargin (3);

        HeaderFooter header = new HeaderFooter ();
        header.getCentre ().append ("Harmony Data");

        sheet.getSettings ().setHeader (header);

        // Printed footer: fixed text on the left, the print date in the centre and the page number
        // on the right.
        HeaderFooter footer = new HeaderFooter ();
        footer.getRight ().append ("Page ");
        footer.getRight ().appendPageNumber ();
        footer.getLeft ().append ("Generated by DaldeVex Harmony");
        footer.getCentre ().appendDate ();
        sheet.getSettings ().setFooter (footer);

        WritableCellFormat wageGradeformat = new WritableCellFormat();
        wageGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
        wageGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));	

        return sheet;
    }
    // closes the workbook
    public File closeBook() {
      try {
           // The cells reach the temp file on write, and close then releases the workbook. Any
           // failure is logged and null is returned instead of the file.
           workbook.write();
           workbook.close();
           return tempfile;
      } catch (Exception ex) {
           Global.log(this, ex);
           return null;
      }
    }
    // Write a long number string
    protected void writeNumber(int column, int row, Object data) {
        try {
            // The text is parsed as it is: 1234 becomes a number cell, while 1,234 or 12.5 fails
            // to parse and leaves the cell empty.
            Long parsed = Long.parseLong (
                    data.toString ());
            jxl.write.Number numberCell = new jxl.write.Number(column, row, parsed.longValue(), configureNumberFormat());
            wsheet.addCell(numberCell);
        } catch (Exception e) { }
    }

    // Write a value as a string
    protected void writeString(int columne, int row, Object data) {
        try {
        	 Label labelCell = new Label(columne, row, data.toString(), configureFormat());					
             wsheet.addCell(labelCell);
         } catch (Exception e) { }
    }

    // Write a byte data as Base64 string
    protected void writeByte(int columne, int row, byte[] data) {
        try {
        	 // Bytes are stored as Base64 text; for example, the bytes 1, 2, 3 become AQID.
        	 Label labelCell = new Label(columne, row, new String(Base64.encodeBase64(data)), configureFormat());
             wsheet.addCell(labelCell);
         } catch (Exception e) { }
    }

    protected void writeDate(int column, int row, Date date) {
        try {
            DateTime dateCell = new DateTime(column, row, date, configureDateFormat());
            wsheet.addCell(dateCell);
        } catch (Exception e) { }
    }

    protected void writeTime(int columne, int row, Date time) {
        try {
            // Any failure to build or add the cell leaves it empty.
            DateTime timeCell = new DateTime(columne, row, time, configureTimeFormat());
            wsheet.addCell(timeCell);
        } catch (Exception e) { }
    }

    protected void writeDecimalNumber(int column, int row, Float data) {
        try {
            // The float is widened to double, so the stored number keeps only float precision:
            // 0.1f is stored as about 0.10000000149.
            jxl.write.Number decimalCell = new jxl.write.Number(column, row, data.floatValue(), configureNumberFormat2());
             wsheet.addCell(decimalCell);
        } catch (Exception e) { }
    }
}
