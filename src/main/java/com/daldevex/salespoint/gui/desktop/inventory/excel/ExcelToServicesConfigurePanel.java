/*
 * Reads an .xls worksheet with the jxl library and turns each row that has a name into a saved
 * service record. The caller passes in a parent window through setParentUI. The user then fills in
 * the file, the sheet, the row range and the column numbers, which can be preset from an earlier
 * import bean. Pressing OK runs createServices, which opens the workbook, walks the rows, saves
 * each service and posts a direct service entry for it. The services list and the cancelled flag
 * carry the outcome from actionPerformed to inputAfterSubmit and cancelAction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.salespoint.services.ServicesItemSalesBusinessFlow;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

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
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Maps the columns of an Excel 97/2003 worksheet to service details and, on OK, creates one
 * service a row. Columns and rows are counted as Excel shows them, starting at 1 (column A is 1).
 * The dialog answers with the services created.
 */
public class ExcelToServicesConfigurePanel extends RoundedGreyPanel implements DataCapturingComponent<List<ShopServices>>, ActionListener {

    private final FadeTextField fileField = new FadeTextField();
    private final FadeTextField sheetField = new FadeTextField();
    /**
     * Row bounds are 1-based like the column fields; blank or non-positive values read as unset
     * through col().
     */
    private final FadeIntTextField startRowField = new FadeIntTextField();
    private final FadeIntTextField endRowField = new FadeIntTextField();
    /**
     * Each column field holds a 1-based column number; col() turns a blank, zero or negative entry
     * into null.
     */
    private final FadeIntTextField nameCol = new FadeIntTextField();
    private final FadeIntTextField priceCol = new FadeIntTextField();
    private final FadeIntTextField costCol = new FadeIntTextField();
    private final FadeIntTextField categoryCol = new FadeIntTextField();
    private final FadeIntTextField descriptionCol = new FadeIntTextField();
    private final FadeIntTextField unitCol = new FadeIntTextField();
    private final FadeButton browseButton = new FadeButton();
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    /**
     * Rebuilt on every createServices run and holds only services whose save succeeded, so after a
     * failure it holds the rows done so far; it stays null until OK first reaches createServices.
     */
    private List<ShopServices> services;

    public ExcelToServicesConfigurePanel() {
        initComponents();
    }

    /**
     * Starts from an earlier import's file, sheet and rows; its name and price columns are taken
     * for the service name and price.
     */
    public ExcelToServicesConfigurePanel(ExcelInfoWrapperBean wrap) {
        this();
        fileField.setText(wrap.getWorkSheetFile());
        sheetField.setText(wrap.getWorkSheetName());
        // setCol leaves a field blank when the bean value is null, and col() later reads that
        // blank as "not set".
        setCol(startRowField, wrap.getStartRow());
        setCol(endRowField, wrap.getEndRow());
        setCol(nameCol, wrap.getProductDescribeCellColNo());
        setCol(priceCol, wrap.getSellingPriceColNo());
        setCol(costCol, wrap.getCostPriceColNo());
        setCol(categoryCol, wrap.getTopCategoryColNo());
        // The description column comes from the bean's product comments column and the unit column
        // from its product measure column.
        setCol(descriptionCol, wrap.getProductComments());
        setCol(unitCol, wrap.getProductMeasure());
    }

    private void initComponents() {
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());

        JLabel questionLabel = new JLabel("Choose the Excel (97/2003) file and the columns of the services (column A is 1)");
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        add(questionLabel, BorderLayout.NORTH);

        JPanel form = new JPanel(new GridBagLayout());
        form.setOpaque(false);
        form.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        browseButton.setText("Browse...");
        browseButton.addActionListener(this);
        JPanel filePanel = new JPanel(new BorderLayout(4, 0));
        filePanel.setOpaque(false);
        filePanel.add(fileField, BorderLayout.CENTER);
        filePanel.add(browseButton, BorderLayout.EAST);
        // addRow returns the next grid row, so each call places its label and field below the
        // previous pair; the last call's result is not needed.
        int row = 0;
        row = addRow(form, row, "Excel File", filePanel);
        row = addRow(form, row, "Worksheet Name (blank for the first)", sheetField);
        row = addRow(form, row, "First Row", startRowField);
        row = addRow(form, row, "Last Row (blank for all)", endRowField);
        row = addRow(form, row, "Service Name Column", nameCol);
        row = addRow(form, row, "Price Column", priceCol);
        row = addRow(form, row, "Cost Column", costCol);
        row = addRow(form, row, "Category Column", categoryCol);
        row = addRow(form, row, "Description Column", descriptionCol);
        addRow(form, row, "Unit Of Service Column", unitCol);
        add(form, BorderLayout.CENTER);

        okButton.setText("Create Services");
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.setOpaque(false);
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Puts the label in grid column 0, anchored left, and the field in column 1. Weight 1 and
     * horizontal fill let the field take any extra width.
     */
    private int addRow(JPanel form, int row, String label, JComponent field) {
        JLabel fieldLabel = new JLabel(label);
        fieldLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 8);
        form.add(fieldLabel, c);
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
     * Only non-null values are written, so a null keeps whatever the field already shows.
     */
    private static void setCol(FadeIntTextField field, Integer value) {
        if (value != null) {
            field.setIntValue(value);
        }
    }

    /**
     * Converts a field to an optional positive number: "" gives null, "0" gives null, "-3" gives
     * null and "4" gives 4.
     */
    private static Integer col(FadeIntTextField field) {
        if (field.getText().trim().isEmpty()) {
            return null;
        }
        int value = field.getIntValue();
        return value <= 0 ? null : value;
    }

    /**
     * Creates and saves one service a row of the sheet, adding each to services. Rows without a
     * name are skipped.
     */
    private void createServices() throws Exception {
        // A fresh list each run, so a retried OK does not mix in services from an earlier attempt.
        services = new ArrayList<ShopServices>();
        Workbook workbook = Workbook.getWorkbook(new File(fileField.getText().trim()));
        try {
            String sheetName = sheetField.getText().trim();
            // A blank sheet name picks the first sheet (index 0). A name that matches no sheet
            // gives null here and is turned into an exception, which actionPerformed reports as an
            // unreadable file.
            Sheet sheet = sheetName.isEmpty() ? workbook.getSheet(0) : workbook.getSheet(sheetName);
            if (sheet == null) {
                throw new IllegalArgumentException("No worksheet named " + sheetName);
            }
            Integer start = col(startRowField);
            Integer end = col(endRowField);
            // Row 1 is the default start. The end is capped at the sheet's row count: with 50 rows
            // and a last row of 80, the loop stops at 50, and a blank last row also gives 50.
            int first = start == null ? 1 : start;
            int last = end == null ? sheet.getRows() : Math.min(end, sheet.getRows());
            ServicesItemSalesBusinessFlow bFlow = new ServicesItemSalesBusinessFlow();
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            for (int r = first; r <= last; r++) {
                String name = ExcelToInventoryConfigurePanel.text(sheet, col(nameCol), r);
                // A row with an empty name cell is skipped before any record is built, so blank
                // lines inside the range are harmless.
                if (name.isEmpty()) {
                    continue;
                }
                // The price is cut to a whole long and reused below as the regular, internet and
                // discount price.
                Long price = ExcelToInventoryConfigurePanel.cash(sheet, col(priceCol), r).longValue();
                String unit = ExcelToInventoryConfigurePanel.text(sheet, col(unitCol), r);
                if (unit.isEmpty()) {
                    unit = "Item";
                }
                String category = ExcelToInventoryConfigurePanel.text(sheet, col(categoryCol), r);
                ShopServices service = new ShopServices();
                // Each service gets its id from a new transaction number taken for the income
                // account type, so every row uses one number, even if its save later fails.
                service.setServiceId(UIContext.get().createTransactionNo(ShopAccountType.INCOME_ACCOUNT));
                service.setServiceName(name);
                service.setServiceDescription(ExcelToInventoryConfigurePanel.text(sheet, col(descriptionCol), r));
                service.setTopCategory(category);
                // The one category cell fills both the top category and the sizes field, and the
                // unit below fills both unit fields.
                service.setSizes(category);
                service.setPriceOfService(price);
                service.setInternetPrice(price);
                service.setDiscountPrice(price);
                service.setCostOfProduction(ExcelToInventoryConfigurePanel.cash(sheet, col(costCol), r).longValue());
                service.setUnitOfService(unit);
                service.setUnitMetric(unit);
                service.setServiceType("SERVICE");
                service.setServiceComposition("");
                service.setCreationDate(new Date());
                service.setProjectionsPerTime(1);
                service.setRateServiceCharge(Boolean.FALSE);
                service.setServiceChargeRate(0.0d);
                service.setServiceChargeFlat(0L);
                service.setAutoManageInventory(Boolean.FALSE);
                service.setInRawFormat(Boolean.FALSE);
                service.setAuthReq(Boolean.FALSE);
                service.setFlexiblePrice(Boolean.FALSE);
                service.setPicture1("");
                service.setCreatedBy(UIContext.get().loadCurrentUser());
                // Only a successful save posts the direct service entry (with 0 and the price) and
                // adds the service to the result. A failed save drops that row silently and the
                // loop goes on.
                if (new DefaultSaveDataOperation(service).operate()) {
                    bFlow.createDirectServiceEntry(ops, service, 0d, price);
                    services.add(service);
                }
            }
        } finally {
            // Closing in finally releases the workbook even when a row throws midway.
            workbook.close();
        }
    }

    /**
     * Browse fills the file field, OK validates and imports, and Cancel closes as cancelled. OK
     * needs a file path and a positive name column before it reads anything.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == browseButton) {
            // Starts the chooser at the path already typed, if any, and shows only .xls files.
            JFileChooser chooser = new JFileChooser(fileField.getText().isEmpty() ? null : new File(fileField.getText()));
            chooser.setFileFilter(new FileNameExtensionFilter("Excel 97/2003 Files", "xls"));
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                fileField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        } else if (evt.getSource() == okButton) {
            if (fileField.getText().trim().isEmpty() || col(nameCol) == null) {
                NiceDialogInteractionManager.alertInfo("Please choose the Excel file and the service name column");
                return;
            }
            try {
                createServices();
            } catch (Exception ex) {
                Global.log(this, ex);
                // If some services were already saved when the exception came, the dialog still
                // closes as submitted, so the caller receives the partial list. With none saved,
                // it stays open for another try.
                if (services != null && !services.isEmpty()) {
                    NiceDialogInteractionManager.alertInfo("Stopped after " + services.size() + " services were created. Check the rows after the last service created");
                    close(false);
                    return;
                }
                NiceDialogInteractionManager.alertInfo("Could not read the Excel file. Only the 97/2003 (.xls) format is supported");
                return;
            }
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Records the outcome and hides the parent window. Without a parent set through setParentUI,
     * nothing is hidden.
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
     * The dialog window that close() hides; set by the caller through setParentUI.
     */
    private Window parentUI;

    /**
     * Returns the list built by the last OK run, which may be partial after an error, or null if
     * OK never reached createServices.
     */
    @Override
    public List<ShopServices> inputAfterSubmit() {
        return services;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<ShopServices> initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
