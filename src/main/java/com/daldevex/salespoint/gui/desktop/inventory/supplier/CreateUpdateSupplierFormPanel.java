/*
 * Edits one supplier record through its host dialog. setSupplier, or initResources with a non-null
 * record, fills every field from the record and keeps it. OK refuses a blank business name;
 * otherwise it marks the form accepted and hides the window from setParentUI, while Cancel marks
 * it cancelled and hides it. inputAfterSubmit then writes every field onto the kept record in
 * place and returns it, and resetPanel swaps in a fresh record so the next use starts blank. The
 * layout is built once in initComponents from two parallel arrays of labels and fields.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Form for creating or editing a supplier. setSupplier loads the record into the fields, and
 * inputAfterSubmit writes the fields back onto that same record, which the caller then saves or
 * updates. A supplier without a business name is not accepted.
 */
public class CreateUpdateSupplierFormPanel extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Supplier>, ActionListener {

    /**
     * Shared by both period combos; each combo gets its own combo model, so their selections are
     * independent.
     */
    private static final String[] PERIOD_METRICS = {"Days", "Weeks", "Months"};

    /**
     * Starts as a new record so that inputAfterSubmit has something to write into even if
     * setSupplier is never called.
     */
    private Supplier supplier = new Supplier();
    /**
     * True until OK is accepted, so closing the window without a button counts as cancelled.
     */
    private boolean cancelled = true;
    private Window parentUI;

    public CreateUpdateSupplierFormPanel() {
        initComponents();
    }

    /**
     * Shows the given supplier in the fields; a null supplier starts a new record.
     */
    public void setSupplier(Supplier supplier) {
        this.supplier = supplier != null ? supplier : new Supplier();
        Supplier s = this.supplier;
        // A record without an id is treated as new; one with an id shows "Update Supplier: "
        // followed by its business name.
        headingLabel.setText(s.getId() == null ? "Create Supplier" : "Update Supplier: " + s.getBusinessName());
        businessNameField.setText(s.getBusinessName());
        contactPersonField.setText(s.getContactPersonName());
        mobileLineField.setText(s.getSalesOrderMobileLine());
        emailField.setText(s.getSalesOrderEmail());
        addressField.setText(s.getOfficeAddress());
        stateField.setText(s.getSupplierState());
        countryField.setText(s.getCountry());
        bankNameField.setText(s.getBankName());
        bankAccountNoField.setText(s.getBankAccountNo());
        payablePeriodField.setIntValue(s.getPayablePeriodValue());
        payableMetricCombo.setSelectedItem(s.getPayablePeriodMetric());
        leadTimeField.setIntValue(s.getLeadTimePeriodValue());
        leadTimeMetricCombo.setSelectedItem(s.getLeadTimePeriodMetric());
        agreementArea.setText(s.getAgreement());
        // A null default-supplier flag shows as unticked.
        defaultSupplierCheck.setSelected(Boolean.TRUE.equals(s.getDefSupplier()));
        // A single space rather than empty text keeps the message line's height, so the layout
        // does not jump when a message appears.
        messageLabel.setText(" ");
    }

    private void initComponents() {
        headingLabel = new JLabel("Create Supplier");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        messageLabel = new JLabel(" ");
        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        businessNameField = new FadeTextField();
        contactPersonField = new FadeTextField();
        mobileLineField = new FadeTextField();
        emailField = new FadeTextField();
        addressField = new FadeTextField();
        stateField = new FadeTextField();
        countryField = new FadeTextField();
        bankNameField = new FadeTextField();
        bankAccountNoField = new FadeTextField();
        payablePeriodField = new FadeIntTextField();
        payableMetricCombo = new FadeComboBox(new DefaultComboBoxModel(PERIOD_METRICS));
        leadTimeField = new FadeIntTextField();
        leadTimeMetricCombo = new FadeComboBox(new DefaultComboBoxModel(PERIOD_METRICS));
        // Word wrapping keeps long agreements within the column width.
        agreementArea = new JTextArea(3, 20);
        agreementArea.setLineWrap(true);
        agreementArea.setWrapStyleWord(true);
        agreementArea.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The rows keep their preferred height, so longer agreement text scrolls inside this pane
        // instead of growing the form.
        JScrollPane agreementScroll = new JScrollPane(agreementArea);
        defaultSupplierCheck = new JCheckBox("Default supplier for new stock");
        defaultSupplierCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        defaultSupplierCheck.setOpaque(false);
        okButton = new FadeButton();
        okButton.setText("Save Supplier");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);
        cancelButton = new FadeButton();
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        // The labels and fields arrays are matched by index, twelve entries each. A new row needs
        // an entry in both at the same position; otherwise the loop pairs the wrong label or runs
        // past the shorter array.
        String[] labels = {"Business Name", "Contact Person", "Mobile Line", "Email", "Office Address",
            "State", "Country", "Bank Name", "Bank Account No", "Payable Period", "Lead Time", "Agreement"};
        JComponent[] fields = {businessNameField, contactPersonField, mobileLineField, emailField, addressField,
            stateField, countryField, bankNameField, bankAccountNoField, pair(payablePeriodField, payableMetricCombo),
            pair(leadTimeField, leadTimeMetricCombo), agreementScroll};

        TGrayThemeSimplePanel surface = new TGrayThemeSimplePanel();
        surface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        GroupLayout layout = new GroupLayout(surface);
        surface.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        rows.addComponent(headingLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        // Each pass puts the label in the label column and the field in the field column for the
        // horizontal layout, and adds one baseline-aligned row for the vertical layout.
        for (int i = 0; i < labels.length; i++) {
            JLabel label = new JLabel(labels[i]);
            label.setFont(UIFonts.get("SEGOE_UI_0_11"));
            labelColumn.addComponent(label);
            // Fields start at 260 wide and may stretch to fill the width; vertically they stay at
            // their preferred height.
            fieldColumn.addComponent(fields[i], GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE);
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label)
                    .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        // GroupLayout needs every component in both the horizontal and the vertical groups, so the
        // check box and message are added here and again to the rows below.
        fieldColumn.addComponent(defaultSupplierCheck).addComponent(messageLabel);
        // The gap before the buttons can grow without limit, so extra height goes above the
        // buttons and keeps them at the bottom.
        rows.addComponent(defaultSupplierCheck).addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancelButton));
        // The heading, the two columns and the button pair share one leading group; trailing
        // alignment puts the buttons at the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headingLabel)
                .addGroup(layout.createSequentialGroup().addGroup(labelColumn).addGroup(fieldColumn))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton).addComponent(cancelButton)));
        layout.setVerticalGroup(rows);

        GroupLayout outer = new GroupLayout(this);
        setLayout(outer);
        // The gray surface fills this panel in both directions.
        outer.setHorizontalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outer.setVerticalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Lays a number field and its unit combo side by side: the number starts at 80 wide and takes
     * any extra width, while the combo stays at 100, both on one baseline.
     */
    private static JComponent pair(JComponent value, JComponent metric) {
        javax.swing.JPanel p = new javax.swing.JPanel();
        p.setOpaque(false);
        GroupLayout l = new GroupLayout(p);
        p.setLayout(l);
        l.setHorizontalGroup(l.createSequentialGroup()
                .addComponent(value, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(metric, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE));
        l.setVerticalGroup(l.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(value).addComponent(metric));
        return p;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            // Whitespace-only names count as blank. The message is shown, focus goes back to the
            // name, and the window stays open with cancelled unchanged.
            if (businessNameField.getText().trim().isEmpty()) {
                messageLabel.setText("Enter the supplier's business name");
                businessNameField.requestFocusInWindow();
                return;
            }
            cancelled = false;
            // parentUI must have been set through setParentUI before either button is pressed.
            parentUI.setVisible(false);
        } else if (evt.getSource() == cancelButton) {
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    /**
     * Copies the fields onto the supplier given to setSupplier (a new one if none was given) and
     * returns it.
     */
    @Override
    public Supplier inputAfterSubmit() {
        // Only the business name is trimmed; other text is stored as typed.
        supplier.setBusinessName(businessNameField.getText().trim());
        supplier.setContactPersonName(contactPersonField.getText());
        supplier.setSalesOrderMobileLine(mobileLineField.getText());
        supplier.setSalesOrderEmail(emailField.getText());
        supplier.setOfficeAddress(addressField.getText());
        supplier.setSupplierState(stateField.getText());
        supplier.setCountry(countryField.getText());
        supplier.setBankName(bankNameField.getText());
        supplier.setBankAccountNo(bankAccountNoField.getText());
        supplier.setPayablePeriodValue(payablePeriodField.getIntValue());
        supplier.setPayablePeriodMetric((String) payableMetricCombo.getSelectedItem());
        supplier.setLeadTimePeriodValue(leadTimeField.getIntValue());
        supplier.setLeadTimePeriodMetric((String) leadTimeMetricCombo.getSelectedItem());
        supplier.setAgreement(agreementArea.getText());
        supplier.setDefSupplier(defaultSupplierCheck.isSelected());
        // Returns the same object setSupplier received, so the caller's record already holds the
        // edits.
        return supplier;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * After an accepted input the form starts again on a new supplier.
     */
    @Override
    public void resetPanel() {
        // Resets the outcome too, so a later close without a button is again a cancel.
        cancelled = true;
        setSupplier(new Supplier());
    }

    @Override
    public void initResources(Supplier oldData) {
        // A null keeps whatever record the form already has.
        if (oldData != null) {
            setSupplier(oldData);
        }
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * These fields have no initialisers, so the components created by initComponents in the
     * constructor are not overwritten.
     */
    private JLabel headingLabel;
    private JLabel messageLabel;
    private FadeTextField businessNameField;
    private FadeTextField contactPersonField;
    private FadeTextField mobileLineField;
    private FadeTextField emailField;
    private FadeTextField addressField;
    private FadeTextField stateField;
    private FadeTextField countryField;
    private FadeTextField bankNameField;
    private FadeTextField bankAccountNoField;
    private FadeIntTextField payablePeriodField;
    private FadeComboBox payableMetricCombo;
    private FadeIntTextField leadTimeField;
    private FadeComboBox leadTimeMetricCombo;
    private JTextArea agreementArea;
    private JCheckBox defaultSupplierCheck;
    private FadeButton okButton;
    private FadeButton cancelButton;
}
