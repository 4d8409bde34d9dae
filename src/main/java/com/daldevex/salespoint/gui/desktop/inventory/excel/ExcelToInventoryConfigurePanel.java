/*
 * Turns a worksheet layout into inventory entries in three steps. buildTemplate turns the form's
 * column numbers into an ExcelInfoWrapperBean. readEntries opens the .xls with JExcelAPI and
 * builds one InventoryEntry per row that has a description. readRows joins the two and keeps the
 * entries and the mapping in the panel's fields. Buttons route through actionPerformed: OK closes
 * only after a read succeeds, and Cancel closes with the cancelled flag set. A dialog host
 * collects the result through inputAfterSubmit and cancelAction, while an embedding panel set with
 * setQuickPanel is told after each successful read.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import jxl.Cell;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Maps the columns of an Excel 97/2003 worksheet to inventory fields and reads its rows as
 * inventory entries. Columns and rows are counted as Excel shows them, starting at 1 (column A is
 * 1). Used as a dialog it answers with the entries read; embedded in an import panel it hands them
 * to that panel through {@link ExcelInputCompatiblePanel}.
 */
public class ExcelToInventoryConfigurePanel extends RoundedGreyPanel implements DataCapturingComponent<List<InventoryEntry>>, ActionListener {

    /**
     * The import panel that shows the entries read and remembers the mapping.
     */
    public interface ExcelInputCompatiblePanel {

        void updateEntries(List<InventoryEntry> entries);

        void onPreviewComplete();

        /**
         * After each successful read, readRows calls the four methods in a fixed order:
         * saveCachedExcelInfo, setExcelImportInfo, updateEntries, then onPreviewComplete.
         */
        void saveCachedExcelInfo(ExcelInfoWrapperBean wrapBean);

        void setExcelImportInfo(ExcelInfoWrapperBean wrapBean);
    }

    private final FadeTextField fileField = new FadeTextField();
    private final FadeTextField sheetField = new FadeTextField();
    /**
     * Row numbers are 1-based, as Excel shows them; a blank or non-positive value is read as not
     * set.
     */
    private final FadeIntTextField startRowField = new FadeIntTextField();
    private final FadeIntTextField endRowField = new FadeIntTextField();
    /**
     * Each column field holds a 1-based column number (A is 1); a blank or 0 leaves that field
     * unmapped and its value empty.
     */
    private final FadeIntTextField descriptionCol = new FadeIntTextField();
    private final FadeIntTextField barcodeCol = new FadeIntTextField();
    private final FadeIntTextField quantityCol = new FadeIntTextField();
    private final FadeIntTextField sellingPriceCol = new FadeIntTextField();
    private final FadeIntTextField costPriceCol = new FadeIntTextField();
    private final FadeIntTextField bulkPriceCol = new FadeIntTextField();
    private final FadeIntTextField bulkVolCol = new FadeIntTextField();
    private final FadeIntTextField loyaltyPriceCol = new FadeIntTextField();
    private final FadeIntTextField expireDateCol = new FadeIntTextField();
    private final FadeIntTextField shelfCol = new FadeIntTextField();
    /**
     * Index 0 is the top category, and indexes 1 to 4 are categories 2 to 5. The elements are
     * created in initComponents, so both arrays hold nulls until then.
     */
    private final FadeIntTextField[] categoryCols = new FadeIntTextField[5];
    private final JLabel[] categoryLabels = new JLabel[5];
    private final JCheckBox pricingOnlyCheck = new JCheckBox("The sheet only modifies prices of existing items");
    /**
     * Copied onto every entry read, as that entry's update-via-barcode flag.
     */
    private final JCheckBox updateByCodeCheck = new JCheckBox("Update existing items found by their barcode");
    private final FadeButton browseButton = new FadeButton();
    private final FadeButton previewButton = new FadeButton();
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    /**
     * Null when the panel is shown on its own as a dialog; readRows then skips the hand-off.
     */
    private ExcelInputCompatiblePanel quickPanel;
    /**
     * Set by setExcelTemplateInfo and replaced after each successful read, but never on a failed
     * one.
     */
    private ExcelInfoWrapperBean excelTemplate;
    /**
     * Null until the first successful read; a failed read keeps the previous list.
     */
    private List<InventoryEntry> entries;

    /**
     * initComponents must run first, because loadTags writes into the category labels it creates.
     */
    public ExcelToInventoryConfigurePanel() {
        initComponents();
        loadTags();
    }

    /**
     * Calls this() first so the fields exist before the saved mapping is copied into them.
     */
    public ExcelToInventoryConfigurePanel(ExcelInfoWrapperBean wrap) {
        this();
        setExcelTemplateInfo(wrap);
    }

    /**
     * Lays out a heading at the top, the scrolling label/field form in the middle and the buttons
     * at the bottom. All four buttons share this panel as their listener.
     */
    private void initComponents() {
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());

        JLabel questionLabel = new JLabel("Choose the Excel (97/2003) file and the columns that hold each detail (column A is 1)");
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        add(questionLabel, BorderLayout.NORTH);

        JPanel form = new JPanel(new GridBagLayout());
        form.setOpaque(false);
        // Grid row counter; each addRow puts a label and a field on it and returns the next row.
        int row = 0;
        browseButton.setText("Browse...");
        browseButton.addActionListener(this);
        JPanel filePanel = new JPanel(new BorderLayout(4, 0));
        filePanel.setOpaque(false);
        filePanel.add(fileField, BorderLayout.CENTER);
        filePanel.add(browseButton, BorderLayout.EAST);
        row = addRow(form, row, "Excel File", filePanel);
        row = addRow(form, row, "Worksheet Name (blank for the first)", sheetField);
        row = addRow(form, row, "First Row", startRowField);
        row = addRow(form, row, "Last Row (blank for all)", endRowField);
        row = addRow(form, row, "Item Description Column", descriptionCol);
        row = addRow(form, row, "Barcode Column", barcodeCol);
        row = addRow(form, row, "Quantity Column", quantityCol);
        row = addRow(form, row, "Selling Price Column", sellingPriceCol);
        row = addRow(form, row, "Cost Price Column", costPriceCol);
        row = addRow(form, row, "Carton Price Column", bulkPriceCol);
        row = addRow(form, row, "Qty Per Carton Column", bulkVolCol);
        row = addRow(form, row, "Loyalty Price Column", loyaltyPriceCol);
        row = addRow(form, row, "Expiry Date Column", expireDateCol);
        row = addRow(form, row, "Shelf Location Column", shelfCol);
        // The five category fields and labels are made here; loadTags sets their label texts
        // afterwards.
        for (int i = 0; i < categoryCols.length; i++) {
            categoryCols[i] = new FadeIntTextField();
            categoryLabels[i] = new JLabel();
            row = addRow(form, row, categoryLabels[i], categoryCols[i]);
        }
        pricingOnlyCheck.setOpaque(false);
        updateByCodeCheck.setOpaque(false);
        row = addRow(form, row, "", pricingOnlyCheck);
        // The returned row is not needed after the last control.
        addRow(form, row, "", updateByCodeCheck);
        JScrollPane scroll = new JScrollPane(form);
        scroll.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        add(scroll, BorderLayout.CENTER);

        previewButton.setText("Read Rows");
        previewButton.addActionListener(this);
        okButton.setText("OK");
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.setOpaque(false);
        buttons.add(previewButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
    }

    private int addRow(JPanel form, int row, String label, JComponent field) {
        JLabel fieldLabel = new JLabel(label);
        return addRow(form, row, fieldLabel, field);
    }

    /**
     * Column 0 holds the label, left-aligned; column 1 holds the field, stretched through weightx
     * 1 to take all the spare width.
     */
    private int addRow(JPanel form, int row, JLabel label, JComponent field) {
        label.setFont(UIFonts.get("SEGOE_UI_0_11"));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 8);
        form.add(label, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 2, 2, 2);
        form.add(field, c);
        return row + 1;
    }

    /**
     * Names the five category columns after the category headings set for this store.
     */
    public void loadTags() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        for (int i = 0; i < categoryLabels.length; i++) {
            // getCategoryLabel is called with a 1-based number. A null or empty heading falls back
            // to a plain name, so the third label reads "Category 3 Column".
            String heading = sett.getCategoryLabel(i + 1);
            categoryLabels[i].setText((heading == null || heading.isEmpty() ? "Category " + (i + 1) : heading) + " Column");
        }
    }

    public void setQuickPanel(ExcelInputCompatiblePanel quickPanel) {
        this.quickPanel = quickPanel;
    }

    /**
     * Fills the form from an earlier mapping. A null mapping leaves the form as it is.
     */
    public void setExcelTemplateInfo(ExcelInfoWrapperBean wrap) {
        if (wrap == null) {
            return;
        }
        // Kept here as well, so getExcelTemplate returns the saved mapping even before any rows
        // are read.
        excelTemplate = wrap;
        fileField.setText(wrap.getWorkSheetFile());
        sheetField.setText(wrap.getWorkSheetName());
        setCol(startRowField, wrap.getStartRow());
        setCol(endRowField, wrap.getEndRow());
        setCol(descriptionCol, wrap.getProductDescribeCellColNo());
        setCol(barcodeCol, wrap.getProductBarcodeCellColNo());
        setCol(quantityCol, wrap.getSuppliedQtyColNo());
        setCol(sellingPriceCol, wrap.getSellingPriceColNo());
        setCol(costPriceCol, wrap.getCostPriceColNo());
        setCol(bulkPriceCol, wrap.getBulkPriceCellNo());
        setCol(bulkVolCol, wrap.getBulkVolCellNo());
        setCol(loyaltyPriceCol, wrap.getLoyaltyPriceCellNo());
        setCol(expireDateCol, wrap.getExpireDateColNo());
        setCol(shelfCol, wrap.getShelfLocationNo());
        setCol(categoryCols[0], wrap.getTopCategoryColNo());
        setCol(categoryCols[1], wrap.getCat2());
        setCol(categoryCols[2], wrap.getCat3());
        setCol(categoryCols[3], wrap.getCat4());
        setCol(categoryCols[4], wrap.getCat5());
        // Boolean.TRUE.equals treats a null flag as unchecked.
        pricingOnlyCheck.setSelected(Boolean.TRUE.equals(wrap.getPricingModDoc()));
        updateByCodeCheck.setSelected(Boolean.TRUE.equals(wrap.getUpdateItemsByCode()));
    }

    /**
     * A null value leaves the field's current text, so a mapping with gaps keeps whatever the form
     * already showed there.
     */
    private static void setCol(FadeIntTextField field, Integer value) {
        if (value != null) {
            field.setIntValue(value);
        }
    }

    /**
     * Turns a field into a mapping number: blank text or a value of 0 or less gives null, meaning
     * not mapped, while "3" gives 3.
     */
    private static Integer col(FadeIntTextField field) {
        if (field.getText().trim().isEmpty()) {
            return null;
        }
        int value = field.getIntValue();
        return value <= 0 ? null : value;
    }

    /**
     * The mapping as last read from the form, or null before any rows were read.
     */
    public ExcelInfoWrapperBean getExcelTemplate() {
        return excelTemplate;
    }

    private ExcelInfoWrapperBean buildTemplate() {
        // The constructor takes its values by position: file, sheet, description, barcode,
        // pricing-only flag, quantity, selling price, cost price, first row, last row,
        // update-by-code flag. File and sheet names are trimmed, so a blank sheet name arrives as
        // empty text.
        ExcelInfoWrapperBean wrap = new ExcelInfoWrapperBean(fileField.getText().trim(), sheetField.getText().trim(),
                col(descriptionCol), col(barcodeCol), pricingOnlyCheck.isSelected(), col(quantityCol),
                col(sellingPriceCol), col(costPriceCol), col(startRowField), col(endRowField), updateByCodeCheck.isSelected());
        wrap.setBulkPriceCellNo(col(bulkPriceCol));
        wrap.setBulkVolCellNo(col(bulkVolCol));
        wrap.setLoyaltyPriceCellNo(col(loyaltyPriceCol));
        wrap.setExpireDateColNo(col(expireDateCol));
        wrap.setShelfLocationNo(col(shelfCol));
        wrap.setTopCategoryColNo(col(categoryCols[0]));
        wrap.setCat2(col(categoryCols[1]));
        wrap.setCat3(col(categoryCols[2]));
        wrap.setCat4(col(categoryCols[3]));
        wrap.setCat5(col(categoryCols[4]));
        return wrap;
    }

    /**
     * Reads the rows of the mapped worksheet. A row without a description is skipped.
     */
    public static List<InventoryEntry> readEntries(ExcelInfoWrapperBean wrap) throws Exception {
        List<InventoryEntry> list = new ArrayList<InventoryEntry>();
        // JExcelAPI reads only the 97/2003 binary format; another format or an unreadable file
        // throws here, before any entry is built.
        Workbook workbook = Workbook.getWorkbook(new File(wrap.getWorkSheetFile()));
        // The finally closes the workbook whether all rows are read or a bad sheet name or cell
        // throws midway.
        try {
            // A null or empty name picks the first sheet. Otherwise getSheet returns null for an
            // unknown name, which the check below turns into an exception.
            Sheet sheet = wrap.getWorkSheetName() == null || wrap.getWorkSheetName().isEmpty()
                    ? workbook.getSheet(0) : workbook.getSheet(wrap.getWorkSheetName());
            if (sheet == null) {
                throw new IllegalArgumentException("No worksheet named " + wrap.getWorkSheetName());
            }
            // With no first row set, reading starts at row 1, so a header row there is read as an
            // item unless its description cell is blank.
            int first = wrap.getStartRow() == null ? 1 : wrap.getStartRow();
            // The last row is capped at the sheet's row count, so a last row of 500 on a 120-row
            // sheet stops at 120. A last row below the first gives an empty list.
            int last = wrap.getEndRow() == null ? sheet.getRows() : Math.min(wrap.getEndRow(), sheet.getRows());
            for (int r = first; r <= last; r++) {
                // Rows are skipped, not stopped at, so blank rows inside the range are passed
                // over.
                String description = text(sheet, wrap.getProductDescribeCellColNo(), r);
                if (description.isEmpty()) {
                    continue;
                }
                InventoryEntry entry = new InventoryEntry();
                entry.setItemDescription(description);
                entry.setBarcode(text(sheet, wrap.getProductBarcodeCellColNo(), r));
                // Quantity is parsed from the cell's text, not from its numeric value.
                entry.setQuantity(CommonMathsUtil.convertStringToNumberDouble(text(sheet, wrap.getSuppliedQtyColNo(), r)));
                entry.setSellingPrice(cash(sheet, wrap.getSellingPriceColNo(), r));
                entry.setCostPrice(cash(sheet, wrap.getCostPriceColNo(), r));
                // Without their columns these prices are zero, as the item form keeps an untyped price.
                entry.setBulkPrice(0d);
                entry.setLoyaltyPrice(0d);
                if (wrap.getBulkPriceCellNo() != null) {
                    entry.setBulkPrice(cash(sheet, wrap.getBulkPriceCellNo(), r));
                }
                if (wrap.getBulkVolCellNo() != null) {
                    // intValue truncates the parsed count, so 12.0 gives 12; the carton flag is
                    // set only when that count is positive.
                    int perCarton = CommonMathsUtil.convertStringToNumberDouble(text(sheet, wrap.getBulkVolCellNo(), r)).intValue();
                    entry.setQtyPerCarton(perCarton);
                    entry.setCarton(perCarton > 0);
                }
                if (wrap.getLoyaltyPriceCellNo() != null) {
                    entry.setLoyaltyPrice(cash(sheet, wrap.getLoyaltyPriceCellNo(), r));
                }
                if (wrap.getExpireDateColNo() != null) {
                    // Only a cell that JExcelAPI types as a date gives a value. A date typed as
                    // text gives null, so the entry is marked as not expiring.
                    Date expires = date(sheet, wrap.getExpireDateColNo(), r);
                    entry.setExpires(expires != null);
                    entry.setExpireDate(expires);
                }
                // Unmapped shelf and category columns give empty text rather than null.
                entry.setShelfLocation(text(sheet, wrap.getShelfLocationNo(), r));
                entry.setCat1(text(sheet, wrap.getTopCategoryColNo(), r));
                entry.setCat2(text(sheet, wrap.getCat2(), r));
                entry.setCat3(text(sheet, wrap.getCat3(), r));
                entry.setCat4(text(sheet, wrap.getCat4(), r));
                entry.setCat5(text(sheet, wrap.getCat5(), r));
                // Stamped with the time each row is read.
                entry.setAddedDate(new Date());
                entry.setUpdateItemsViaBarcode(Boolean.TRUE.equals(wrap.getUpdateItemsByCode()));
                list.add(entry);
            }
        } finally {
            workbook.close();
        }
        return list;
    }

    /**
     * Converts Excel's 1-based column and row to JExcelAPI's 0-based indexes, so column 3, row 2
     * reads getCell(2, 1). An unmapped column or a position past the sheet's extent gives null
     * instead.
     */
    private static Cell cell(Sheet sheet, Integer col, int row) {
        if (col == null || col > sheet.getColumns() || row > sheet.getRows()) {
            return null;
        }
        return sheet.getCell(col - 1, row - 1);
    }

    static String text(Sheet sheet, Integer col, int row) {
        Cell cell = cell(sheet, col, row);
        // Gives the cell's contents as text, trimmed; a missing cell reads as empty.
        return cell == null ? "" : cell.getContents().trim();
    }

    /**
     * A money cell as minor units (kobo), the way entries hold prices.
     */
    static Double cash(Sheet sheet, Integer col, int row) {
        // Parses the cell's text with convertStringToLong and widens it to Double, the type
        // InventoryEntry's price setters take.
        return CommonMathsUtil.convertStringToLong(text(sheet, col, row)).doubleValue();
    }

    private static Date date(Sheet sheet, Integer col, int row) {
        Cell cell = cell(sheet, col, row);
        return cell instanceof DateCell ? ((DateCell) cell).getDate() : null;
    }

    /**
     * Reads the rows with the form's mapping, remembers the mapping and hands the entries to the
     * embedding panel. Returns false, after telling the user, when the sheet cannot be read.
     */
    private boolean readRows() {
        // The mapping is rebuilt from the form on each read, so edits made since the last read
        // take effect.
        ExcelInfoWrapperBean wrap = buildTemplate();
        // Only the file and the description column are required; every other column may stay
        // unmapped.
        if (wrap.getWorkSheetFile().isEmpty() || wrap.getProductDescribeCellColNo() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose the Excel file and the item description column");
            return false;
        }
        try {
            entries = readEntries(wrap);
        } catch (Exception ex) {
            // Any failure while reading is logged and reported, and entries and excelTemplate keep
            // their earlier values.
            Global.log(this, ex);
            NiceDialogInteractionManager.alertInfo("Could not read the Excel file. Only the 97/2003 (.xls) format is supported");
            return false;
        }
        excelTemplate = wrap;
        // The embedding panel gets the mapping before the entries, and onPreviewComplete comes
        // last.
        if (quickPanel != null) {
            quickPanel.saveCachedExcelInfo(wrap);
            quickPanel.setExcelImportInfo(wrap);
            quickPanel.updateEntries(entries);
            quickPanel.onPreviewComplete();
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == browseButton) {
            // The chooser opens at the typed path, or at the default directory when the field is
            // empty; the filter offers .xls files.
            JFileChooser chooser = new JFileChooser(fileField.getText().isEmpty() ? null : new File(fileField.getText()));
            chooser.setFileFilter(new FileNameExtensionFilter("Excel 97/2003 Files", "xls"));
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                fileField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        } else if (evt.getSource() == previewButton) {
            // Read Rows only reads and hands off the results; the window stays open.
            readRows();
        } else if (evt.getSource() == okButton) {
            // OK closes only after a successful read, so a failed read leaves the form open for
            // correction.
            if (readRows()) {
                close(false);
            }
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Hides the host window rather than disposing of it; without a host window, only the flag
     * changes.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Starts true so that closing the window without a button counts as a cancel.
     */
    private boolean cancelled = true;
    /**
     * The host window, given through setParentUI; close hides it.
     */
    private Window parentUI;

    @Override
    public List<InventoryEntry> inputAfterSubmit() {
        // The list from the last successful read, or null when none has succeeded.
        return entries;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<InventoryEntry> initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the form the host shows.
        return this;
    }
}
