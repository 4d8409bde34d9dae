/*
 * Shows procured-stock records from a pluggable read operation in six read-only columns and builds
 * a jxl spreadsheet in a temporary file at the same time. Each time a cell is rendered, its value
 * is also written to the matching sheet cell, and closeBook writes the workbook and returns the
 * file. The item description column is loaded on a background thread and cached by row in viewMap,
 * and the table is told to repaint that cell once the text arrives. fireTableDataChanged and
 * setPackOps start a new workbook and reload the records, so closeBook belongs after the rows to
 * be exported have been rendered.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.EntityManager;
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

public class NewStockAuditTrailTableModel extends ControlTableModel<NewStockPack> {

    /**
     * Rows map one-to-one to this list, and a record's sheet row is its index here.
     */
    private List<NewStockPack> packs;
    private AbstractReadListOperation<NewStockPack> packOps;
    private List<ShopItemView> views;
    private WritableWorkbook workbook;
    private WritableSheet wsheet;
    private File file;
    /**
     * Reset to zero on every reload, so setSumOperation must be called again after a refresh to
     * restore the total.
     */
    private Long worthValue;
    /**
     * The cell formats below are created on first use and kept for the life of the model, across
     * workbook rebuilds.
     */
    private WritableCellFormat strGradeformat;
    private WritableCellFormat numberFormat;
    private WritableCellFormat numberFormat2;
    private WritableCellFormat dateFormat;
    private WritableCellFormat timeFormat;
    /**
     * Maps a row index to its rendered item description; a missing entry means the description has
     * not been loaded yet.
     */
    private Map<Integer, String> viewMap;

    public NewStockAuditTrailTableModel(AbstractReadListOperation<NewStockPack> packOps) {
        try {
            viewMap = new HashMap<Integer, String>();
            this.packOps = packOps;
            // Excel is set up before the records are loaded; any exception is printed rather than
            // thrown.
            configureExcel();
            loadRecords();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Long getWorthValue() {
        return worthValue;
    }

    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        NewStockPack pack = packs.get(rowIndex);
        // This load runs on the calling thread on every call, with no caching, unlike the
        // description column.
        ShopItemView view = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(pack.getId()).operate();
        // A missing view gives "No tracks of Item added on " followed by the formatted stock date.
        String name = view != null ? view.toExpressString() : "No tracks of Item";
        return name + " added on " + CommonDateUtils.formatDate(pack.getNewStockDate());
    }

    public Object loadValueAt(int rowIndex, int columnIndex) {
        // The whole pack is returned whatever the column.
        return packs.get(rowIndex);
    }

    public void setSumOperation(CountingDataOperation summer) {
        // The operation runs immediately, and the total is not recomputed afterwards.
        worthValue = summer.operate();
    }

    private void loadRecords() {
        worthValue = new Long(0);
        views = new ArrayList<ShopItemView>();
        viewMap.clear();
        packs = packOps.operate();
    }

    @Override
    public void cleanUp() {
        // viewMap is left as it is here; only the record and view lists are emptied.
        packs.clear();
        views.clear();
    }

    private void configureExcel() throws Exception {
        // Runs on every reload, so each refresh gets a new temp file with the nanoTime value as
        // its suffix. The previous unclosed workbook is closed and its temp file removed.
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            file.delete();
        }
        file = File.createTempFile("boutick-stock-audit", String.valueOf(System.nanoTime()));
        WorkbookSettings settings = new WorkbookSettings();
        settings.setLocale(new Locale("en", "NG"));
        workbook = Workbook.createWorkbook(file, settings);
        wsheet = configureSheets();
    }

    @Override
    public void fireTableDataChanged() {
        try {
            // The workbook is rebuilt before the records, so after a refresh the sheet holds only
            // cells rendered after this call. Descriptions cached in viewMap are dropped with
            // the old records.
            configureExcel();
            loadRecords();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Listeners are notified even when the rebuild failed and its exception was only printed.
        super.fireTableDataChanged();
    }

    public void setPackOps(AbstractReadListOperation<NewStockPack> packOps) {
        // No separate reload is needed, because the override of fireTableDataChanged rebuilds the
        // workbook and reloads through the new operation.
        this.packOps = packOps;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return packs.size();
    }

    public int getColumnCount() {
        // Six matches cases 0 to 5 handled by getValueAt and getColumnName.
        return 6;
    }

    private WritableCellFormat configureFormat() throws Exception {
        if (strGradeformat != null) {
            return strGradeformat;
        }
        // Text cells get a thin top border and the Tahoma font.
        strGradeformat = new WritableCellFormat();
        strGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
        strGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));
        return strGradeformat;
    }

    private WritableCellFormat configureNumberFormat() throws Exception {
        if (numberFormat != null) {
            return numberFormat;
        }
        // Whole-number format, used for the serial number and quantity cells.
        numberFormat = new WritableCellFormat(NumberFormats.INTEGER);
        return numberFormat;
    }

    private WritableCellFormat configureNumberFormat2() throws Exception {
        if (numberFormat2 != null) {
            return numberFormat2;
        }
        numberFormat2 = new WritableCellFormat(NumberFormats.FLOAT);
        return numberFormat2;
    }

    private WritableCellFormat configureDateFormat() {
        if (dateFormat != null) {
            return dateFormat;
        }
        // Date cells show the day, the short month name and the four-digit year.
        DateFormat customDateFormat = new DateFormat("dd MMM yyyy");
        dateFormat = new WritableCellFormat(customDateFormat);
        return dateFormat;
    }

    private WritableCellFormat configureTimeFormat() {
        if (timeFormat != null) {
            return timeFormat;
        }
        DateFormat customDateFormat = new DateFormat("hh:mm:ss");
        timeFormat = new WritableCellFormat(customDateFormat);
        return timeFormat;
    }

    /**
     * Counts ShopItem entities whose itemTagCode equals the given tag, which is bound as a named
     * parameter. JPQL COUNT yields a Long, hence the cast.
     */
    public static class CountShopItemWithTagOperation extends CountingDataOperation {

        private String tag;

        public CountShopItemWithTagOperation(String tag) {
            this.tag = tag;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) getQuery(em, "SELECT COUNT(c) FROM ShopItem c WHERE c.itemTagCode=:tag").setParameter("tag", tag).getSingleResult();
        }
    }

    public Object getValueAt(final int rowIndex, final int columnIndex) {
        // Each rendered cell is also added to the sheet at the same column and row, so sheet row 0
        // holds the first record and no heading row is written.
        final NewStockPack pack = packs.get(rowIndex);
        try {
            switch (columnIndex) {
                case 0:
                    // Serial numbers are one-based: row 4 writes the number 5 and shows "5".
                    jxl.write.Number l0 = new jxl.write.Number(columnIndex, rowIndex, rowIndex + 1, configureNumberFormat());
                    wsheet.addCell(l0);
                    return String.valueOf(rowIndex + 1);
                case 1:
                    Label l1 = new Label(columnIndex, rowIndex, pack.getItemTag(), configureFormat());
                    wsheet.addCell(l1);
                    return pack.getItemTag();
                case 2:
                    // The item description is loaded in the background and cached per row
                    Runnable loadView = new Runnable() {

                        @Override
                        public void run() {
                            String text;
                            try {
                                // Runs off the event thread. On failure the fallback text is
                                // cached instead.
                                ShopItemView desc = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(pack.getId()).operate();
                                if (desc != null) {
                                    text = HarmonyBasicUtils.helpRenderView(desc);
                                } else {
                                    text = "No tracks of Item";
                                }
                            } catch (Exception exception) {
                                text = "No tracks of Item";
                            }
                            final String loaded = text;
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    // The result is kept only if the row still exists and still
                                    // holds the same pack object. This stops a load that finishes
                                    // after a reload or a list change from labelling a different
                                    // record.
                                    if (rowIndex < packs.size() && packs.get(rowIndex) == pack) {
                                        viewMap.put(new Integer(rowIndex), loaded);
                                        // Repainting the cell calls getValueAt again, which now
                                        // finds the cached text and writes it to the sheet.
                                        fireTableCellUpdated(rowIndex, columnIndex);
                                    }
                                }
                            });
                        }
                    };
                    String view = viewMap.get(new Integer(rowIndex));
                    if (view == null) {
                        // Each call that finds no cached text starts its own thread. Nothing is
                        // written to the sheet for this cell until the cached text is rendered.
                        new Thread(loadView).start();
                        return "Loading Item Name...";
                    }
                    Label l2 = new Label(columnIndex, rowIndex, view, configureFormat());
                    wsheet.addCell(l2);
                    return view;
                case 3:
                    jxl.write.Number l3 = new jxl.write.Number(columnIndex, rowIndex, pack.getQuantity(), configureNumberFormat());
                    wsheet.addCell(l3);
                    // The quantity itself is returned, not a string.
                    return pack.getQuantity();
                case 4:
                    // The sheet gets a real date cell in the dd MMM yyyy format, while the table
                    // shows CommonDateUtils' formatting of the same date.
                    DateTime l6 = new DateTime(columnIndex, rowIndex, pack.getNewStockDate(), configureDateFormat());
                    wsheet.addCell(l6);
                    return CommonDateUtils.formatDate(pack.getNewStockDate());
                case 5:
                    String rem = pack.getRemarks();
                    if (rem == null) {
                        // A record without remarks shows and exports "OK".
                        rem = "OK";
                    }
                    Label l7 = new Label(columnIndex, rowIndex, rem, configureFormat());
                    wsheet.addCell(l7);
                    return rem;
            }
        } catch (Exception e) {
            // Failures while writing a cell are printed and the cell then shows an empty string,
            // as does any column index outside 0 to 5.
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
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Item Code";
            case 2:
                return "Item Description";
            case 3:
                return "Quantity Procured";

            case 4:
                return "Date Added";
            case 5:
                return "Remarks";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    private WritableSheet configureSheets() throws Exception {
        // Creates one sheet named "Sales" at index 0. The page setup below is A4 landscape, with a
        // centred header and a footer carrying a page number and the date.
        WritableSheet sheet = workbook.createSheet("Sales", 0);
        WritableCellFormat twoBorders = new WritableCellFormat();
        twoBorders.setBackground(Colour.LIGHT_GREEN);
        twoBorders.setFont(new WritableFont(WritableFont.TAHOMA, 13, WritableFont.BOLD));
        int[] m = {0, 0, 0, 0};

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
            workbook.write();
            workbook.close();
            // Clearing the reference stops the next configureExcel from closing the workbook again
            // and deleting the returned file, which is left for the caller.
            workbook = null;
            return file;
        } catch (Exception ex) {
            // If writing fails, or the workbook was already closed and cleared, the exception is
            // printed and null is returned.
            ex.printStackTrace();
        }
        return null;
    }
}
