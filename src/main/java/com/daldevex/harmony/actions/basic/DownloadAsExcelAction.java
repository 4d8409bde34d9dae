/*
 * Exports the related table model's current item list into a one-sheet Excel workbook and saves it
 * where the user chooses. performAction creates a temporary workbook through configureExcel and
 * hands the rows to the subclass's dumpData, which fills cells through the protected write
 * helpers. closeBook then writes the workbook to the temp file, and the temp file is copied to the
 * chosen path. The workbook, sheet, temp file and cached cell formats are instance fields shared
 * by these methods, so configureExcel must run before any write helper or closeBook. A helper
 * called before configureExcel finds no sheet and writes nothing.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;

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

/**
 * Subclasses supply dumpData. T is the row type of the related model.
 */
public abstract class DownloadAsExcelAction<T> extends HAExtendedUIPluginAction<T> {

    private WritableWorkbook workbook;
    private WritableSheet wsheet;
    /**
     * Temp file the workbook is written to. configureExcel creates a new one on every run.
     */
    private File tempfile;
    /**
     * Save target. When the three-argument constructor sets it, the chooser is skipped, but it is
     * reset to null after a save or an error, so later runs on the same instance ask for a
     * location again.
     */
    private File outFile;
    /**
     * Each cell format is created on first use and kept for the life of the instance, so every
     * cell of one kind shares one format object.
     */
    private WritableCellFormat strGradeformat, numberFormat, numberFormat2;
    private WritableCellFormat dateFormat, timeFormat;

    public DownloadAsExcelAction(ContextTableModel<T> imodel) {
        super("Export Data To Excel", imodel);
        setIconRes("excel32.png");
        setLongRunningProcess(true);
    }

    public DownloadAsExcelAction (ContextTableModel<T> imodel, String name) {
        super(name, imodel);
        setIconRes("excel32.png");
        setLongRunningProcess(true);
    }

    public DownloadAsExcelAction (File file, String name, ContextTableModel<T> relatedModel) {
        super(name, relatedModel);
        this.outFile = file;
        setIconRes("excel32.png");
        setLongRunningProcess(true);
    }

    /**
     * performAction exports exactly this list, so overriding it changes which rows reach dumpData.
     */
    public List getDataList() {
        return getRelatedModel().getCurrentItemList();
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        try {
            // Builds a fresh temp file, workbook and sheet on every run, replacing the previous
            // run's fields.
            configureExcel();
            boolean ok = dumpData(getDataList(), ops);
            // A false from dumpData stops before the save prompt, and the temp workbook is
            // discarded. ops.complete() below is not reached on this path.
            if (!ok) {
                closeBook();
                tempfile.delete();
                ops.notifyBeforeClosing(L.say("Export Cancelled", new String[]{""}));
                return;
            }
            // The chooser opens only after the data is written, so a user who cancels here has
            // already waited for dumpData.
            if (outFile == null) {
                JFileChooser saveDialog = new JFileChooser("/");
                saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                saveDialog.setDialogTitle("Please Select A Location To Export the Excel file to");
                saveDialog.setApproveButtonText("Export To SpreadSheet");
                // Any result but approve, such as cancel or an error, leaves outFile null and
                // takes the cancel branch below.
                switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
                    case JFileChooser.APPROVE_OPTION:
                        outFile = saveDialog.getSelectedFile();
                        break;
                    default:
                        break;
                }
            }
            Global.log(this, "Saving To Excel File..." + outFile);
            if (outFile != null) {
                // Adds .xls unless the name already ends with it: report becomes report.xls and
                // report.xls stays as is, but report.XLS becomes report.XLS.xls because the match
                // is case-sensitive.
                File sfile = new File(outFile.getAbsolutePath().replaceAll("\\.xls$", "") + ".xls");
                // closeBook writes and closes the workbook and returns the temp file, which is
                // then copied to sfile.
                FileUtils.copyFile(closeBook(), sfile);
                outFile = null;
                ops.notifyBeforeClosing(L.say("Data Exported To Excel and Saved Successfully", new String[]{""}));
            } else {
                closeBook();
                tempfile.delete();
                ops.notifyBeforeClosing(L.say("Export Cancelled", new String[]{""}));
            }
        } catch (Exception ex) {
            // Any failure, from temp-file creation to the copy, lands here. The dialog still gets
            // a message, and complete() below still runs.
            outFile = null;
            Global.log(this, ex);
            ops.notifyBeforeClosing("Error Occured while attempting to save to excel");
        }
        ops.complete();
    }

    /**
     * Subclasses write each item through the write helpers using jxl's zero-based column and row
     * indices. Returning false means the export was cancelled.
     */
    protected abstract boolean dumpData(List<T> data, NiceDialogInteractionManager ops);

    /**
     * Text cell format: Tahoma with a thin top border, used by writeString and writeByte.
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
         // Decimal display, shared by writeDecimalNumber and writeDouble.
         numberFormat2 = new WritableCellFormat(NumberFormats.FLOAT);
         return numberFormat2;
     }

    /**
     * Day, abbreviated month and four-digit year. The format is cached in dateFormat, the same
     * field configureDateTimeFormat fills.
     */
    public WritableCellFormat configureDateFormat(){
         if(dateFormat != null){
             return dateFormat;
         }
         DateFormat customDateFormat = new DateFormat ("dd MMM yyyy");
         dateFormat = new WritableCellFormat (customDateFormat);
         return dateFormat;
    }

    /**
     * Used by writeDate. It shares the dateFormat cache with configureDateFormat, so whichever of
     * the two runs first on an instance decides the pattern both return.
     */
    public WritableCellFormat configureDateTimeFormat(){
         if(dateFormat != null){
             return dateFormat;
         }
         DateFormat customDateFormat = new DateFormat ("dd/MM/yyyy HH:mm:ss");
         dateFormat = new WritableCellFormat (customDateFormat);
         return dateFormat;
    }

     public WritableCellFormat configureTimeFormat(){
         if(timeFormat != null){
             return timeFormat;
         }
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
        // One sheet named Sales at index 0. It is the sheet every write helper adds cells to.
        WritableSheet sheet = workbook.createSheet("Sales", 0);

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
        // on the right, as in Page 3.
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
            // Commas are stripped first, so 1,234 becomes 1234. Text such as 12.5 or abc fails to
            // parse and leaves the cell empty, as does any failure to add the cell.
            Long parsed = Long.parseLong (
                    data.toString ().replaceAll(",", ""));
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
            // Any failure to build or add the cell leaves it empty.
            DateTime dateCell = new DateTime(column, row, date, configureDateTimeFormat());
            wsheet.addCell(dateCell);
        } catch (Exception e) { }
    }

    protected void writeTime(int columne, int row, Date time) {
        try {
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

    protected void writeDouble (int column, int row, Double data){
         try {
            // A null Double fails on unboxing, and the cell is left empty.
            jxl.write.Number doubleCell = new jxl.write.Number(column, row, data, configureNumberFormat2());
            wsheet.addCell(doubleCell);
        } catch (Exception e) { }
    }
}
