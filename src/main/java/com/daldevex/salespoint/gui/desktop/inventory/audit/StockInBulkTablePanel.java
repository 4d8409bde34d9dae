/*
 * Collects one bulk stock entry. The constructor draws a number from the STOCK_IN counter to form
 * the transaction number, then fills the officer and supplier lists and the default VAT rate. The
 * caller then has to supply the item table model and the entry-type list through
 * setInventoryModels before the form is shown. OK checks that an officer and an entry type are
 * chosen, asks for approval, and hides the window with the cancelled flag cleared; Cancel hides it
 * with the flag set. After that, cancelAction tells the two outcomes apart, inputAfterSubmit gives
 * the table's rows, and the getters give the shared details.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Form for receiving stock into many items at once: a table where the incoming quantity of each
 * item is typed, and the details shared by the whole entry (type, supplier, approving officer,
 * arrival and expiry dates, VAT rate and remarks). The dialog answers with the items of the table.
 */
public class StockInBulkTablePanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, ActionListener {

    /**
     * Fixed in the constructor, so it stays the same for as long as the form is open; the heading
     * shows it.
     */
    private final String transactionNo;
    /**
     * Null until setInventoryModels runs; inputAfterSubmit reads its current rows.
     */
    private ContextTableModel<ShopItemView> tModel;

    private final PlainWhiteEditableTablePanel<ShopItemView> inputTableView = new PlainWhiteEditableTablePanel<ShopItemView>();
    private final JComboBox stockInTypeCombo = new JComboBox();
    private final JComboBox supplierCombo = new JComboBox();
    private final JComboBox officerCombo = new JComboBox();
    private final DatePicker arrivalDateField = new DatePicker();
    private final DatePicker expireDateField = new DatePicker();
    private final FadeDecimalTextField vatRateField = new FadeDecimalTextField();
    private final JTextArea remarksArea = new JTextArea(3, 15);
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    public StockInBulkTablePanel() {
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_IN").operate();
        // The sequence is padded to five digits and placed after the shop id, so sequence 42 gives
        // the shop id followed by 00042.
        String padded = CommonDataUtils.padNumWithZeroBefore(arc.getCountSequence().intValue(), 5);
        transactionNo = UIContext.get().getLicense().getShopId() + padded;
        // Runs after transactionNo is set, because the heading label built there shows it.
        initComponents();
        officerCombo.setModel(new UserKeyComboModel());
        supplierCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
        // If no default VAT rate is configured, the field starts at 0.
        Float vat = HASettingsRegistry.loadSalesSettings().loadDefaultVATRate();
        vatRateField.setDoubleValue(vat == null ? 0d : vat.doubleValue());
    }

    private void initComponents() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());

        JLabel questionLabel = new JLabel(L.say("Bulk Stock Increase. Transaction No: #1", transactionNo));
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));
        add(questionLabel, BorderLayout.NORTH);
        add(inputTableView, BorderLayout.CENTER);

        JPanel details = new JPanel(new GridBagLayout());
        details.setOpaque(false);
        details.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        // Each addRow call returns the next free row index, so these calls stack the fields in the
        // order written.
        int row = 0;
        row = addRow(details, row, "Type of Stock Entry", stockInTypeCombo);
        row = addRow(details, row, "Supplier", supplierCombo);
        row = addRow(details, row, "Approval Officer", officerCombo);
        row = addRow(details, row, "Date of Arrival", arrivalDateField);
        row = addRow(details, row, "Expiry Date", expireDateField);
        row = addRow(details, row, "VAT Rate (%)", vatRateField);
        remarksArea.setLineWrap(true);
        remarksArea.setWrapStyleWord(true);
        remarksArea.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The index returned for the last row is not needed.
        addRow(details, row, "Remarks", new JScrollPane(remarksArea));

        okButton.setText("OK, Add Stock");
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.setOpaque(false);
        buttons.add(okButton);
        buttons.add(cancelButton);

        // The east column holds the fields at its top and the buttons at its bottom, beside the
        // table.
        JPanel east = new JPanel(new BorderLayout());
        east.setOpaque(false);
        east.add(details, BorderLayout.NORTH);
        east.add(buttons, BorderLayout.SOUTH);
        add(east, BorderLayout.EAST);
    }

    /**
     * Places the label and its field in one column on two grid rows: the label at 2*row and the
     * field at 2*row+1. For row 2, Approval Officer, the label goes to gridy 4, the combo to gridy
     * 5, and the call returns 3.
     */
    private int addRow(JPanel form, int row, String label, JComponent field) {
        JLabel fieldLabel = new JLabel(label);
        fieldLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row * 2;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(4, 2, 0, 2);
        form.add(fieldLabel, c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row * 2 + 1;
        // Lets the field stretch to the column width while the label keeps its own width.
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 2, 2, 2);
        form.add(field, c);
        return row + 1;
    }

    /**
     * The table the quantities are typed in, and the entry types offered. Must be called before
     * the dialog opens.
     */
    public void setInventoryModels(ContextTableModel<ShopItemView> tModel, ComboBoxModel comboModel) {
        this.tModel = tModel;
        // The table shows and edits the rows of this same model, which inputAfterSubmit later
        // returns.
        inputTableView.configureTable(true, false, tModel);
        stockInTypeCombo.setModel(comboModel);
    }

    public AuditTypes getStockOutType() {
        // Null when nothing is chosen; the cast assumes the supplied combo model holds AuditTypes
        // values.
        return (AuditTypes) stockInTypeCombo.getSelectedItem();
    }

    public Supplier getStockOutSupplier() {
        // Null when no supplier is chosen.
        return (Supplier) supplierCombo.getSelectedItem();
    }

    public UserKeys getOfficerSignin() {
        return (UserKeys) officerCombo.getSelectedItem();
    }

    /**
     * Returns the date from the arrival date field.
     */
    public Date getDateOfStockOut() {
        return arrivalDateField.getDate();
    }

    public Date getDateOfExpire() {
        return expireDateField.getDate();
    }

    public Double getVATRate() {
        // Reads the VAT field, which the constructor prefills and the user can change.
        return vatRateField.getDoubleValue();
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getRemarks() {
        return remarksArea.getText();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The checks run in the order officer, entry type, approval. If any one fails, the method
        // returns with the window still open and cancelled unchanged.
        if (evt.getSource() == okButton) {
            UserKeys officer = getOfficerSignin();
            if (officer == null) {
                NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", ""));
                return;
            }
            if (getStockOutType() == null) {
                NiceDialogInteractionManager.alertInfo(L.say("Please select the type of stock entry", ""));
                return;
            }
            // The officer's first name fills the question. Declining leaves the form open for
            // further changes.
            if (!NiceDialogInteractionManager.askQuestion(L.say("Approve Stock Entry Now for #1", officer.getFirstname()))) {
                return;
            }
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Records the outcome first, then hides the window if one was set. With no window, the flag is
     * still recorded.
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
    private Window parentUI;

    @Override
    public List<ShopItemView> inputAfterSubmit() {
        // The current rows of the table model, including the typed quantities. setInventoryModels
        // must have run first.
        return tModel.getCurrentItemList();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Nothing is reset; the form keeps its entries.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The rows come from setInventoryModels, so the list given here is not used.
     */
    @Override
    public void initResources(List<ShopItemView> initModel) {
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
