/*
 * Provides a Swing form for editing one employee's salary record: basic pay and allowances, tax,
 * health and pension account numbers, the two deduction rates, share count, bank and preferred
 * payment type. setEmployee fetches the stored Salary through HROperationsManager, or starts from
 * a blank Salary when none comes back, and copies its values into the inputs. getSalary does the
 * reverse: it fetches the stored record again and overwrites it with the form's current values.
 * All three buttons report to actionPerformed. The preview button feeds a freshly built record to
 * EmployeeTaxCalculator and shows the breakdown in a dialog, while update and cancel only set the
 * cancelled flag and close; inputAfterSubmit then returns the record from getSalary. Both lookups
 * use the employee field, so setEmployee has to run before a preview or submit for the form to
 * work on that employee's record.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountComboModel;
import com.daldevex.harmony.plugin.accounts.Banks;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.Salary;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * The panel is its own ActionListener for all three buttons and, as a DataCapturingComponent of
 * Salary, hands back the record built by getSalary when inputAfterSubmit is called.
 */
public class EmployeeSalaryUpdateComponentPanel extends TGrayThemeSimplePanel
        implements ActionListener, DataCapturingComponent<Salary> {

    /**
     * Only setEmployee assigns this field, and it is the key passed to
     * GetSalaryForEmployeeOperation in both setEmployee and getSalary; until setEmployee runs it
     * is null and is passed to the lookup as it is.
     */
    private Employee employee;
    private JLabel accountLabel1;
    private JCheckBox autoPostWagesCheck;
    private JCheckBox autoTerminateWorkCheck;
    /**
     * The bank account number is loaded by setEmployee and written back as typed by getSalary,
     * with no check that it is filled even though its label says it is required.
     */
    private FadeTextField bankAccountNoField;
    /**
     * The designer's default model is replaced in the constructor, and getSalary casts the
     * selection to Banks, so every item in the model must be a Banks; any other item type would
     * throw ClassCastException on submit or preview.
     */
    private JComboBox bankNamesCombo;
    /**
     * This and the other decimal pay fields go through setCashValue and getCashValue, so the
     * amounts travel between form and Salary in the field's cash representation rather than as raw
     * text.
     */
    private FadeDecimalTextField basicPayField;
    private JButton cancelButton;
    private FadeDecimalTextField dressPayField;
    private FadeDecimalTextField entertainPayField;
    private FadeTextField healthAccountNoField;
    private FadeDecimalTextField healthDeductRateField;
    private FadeDecimalTextField housingPayField;
    private FadeDecimalTextField leavePayField;
    private JLabel mobileNoLabel10;
    private JLabel mobileNoLabel11;
    private JLabel mobileNoLabel12;
    private JLabel mobileNoLabel13;
    private JLabel mobileNoLabel14;
    private JLabel mobileNoLabel15;
    private JLabel mobileNoLabel16;
    private JLabel mobileNoLabel17;
    private JLabel mobileNoLabel18;
    private JLabel mobileNoLabel19;
    private JLabel mobileNoLabel20;
    private JLabel mobileNoLabel21;
    private JLabel mobileNoLabel37;
    private JLabel mobileNoLabel6;
    private JLabel mobileNoLabel7;
    private JLabel mobileNoLabel8;
    private JLabel mobileNoLabel9;
    /**
     * The share count is shown by turning the stored number into a string with String.valueOf and
     * is read back with getLongValue, so the text typed here must parse as a number for getSalary
     * to succeed.
     */
    private FadeIntTextField noOfSharesField;
    /**
     * Holds the "Other Allowance" amount; setEmployee loads it and getSalary writes it back as
     * setTotalOtherPay.
     */
    private FadeDecimalTextField otherPayFied;
    /**
     * Every input, label and button sits on this inner panel, and the outer layout stretches it to
     * fill the whole component.
     */
    private PlainThemePanel payRollPanel;
    /**
     * The payment type combo holds four fixed strings, and its selection is stored on the Salary
     * as text.
     */
    private JComboBox payTerminalTypeCombo;
    private JLabel payToLabel1;
    private JLabel payToLabel2;
    private FadeTextField pensionFundAccNoField;
    private FadeDecimalTextField pensionFundRateField;
    private JButton samplePITCalcButton;
    private JLabel staffIdNewLabel3;
    private FadeTextField taxAccountNoField;
    private FadeDecimalTextField transportPayField;
    private JButton updateSalaryButton;
    private FadeDecimalTextField utilityPayField;
    private DatePicker workDateStartField;
    private DatePicker workEndDateField;

    
    /**
     * initComponents must run first because it creates bankNamesCombo; swapping in the
     * BankAccountComboModel afterwards discards the empty default model. The bank list is loaded
     * once here, so bank records added later do not show up in an instance that already exists.
     */
    public EmployeeSalaryUpdateComponentPanel() {
        initComponents();  
        bankNamesCombo.setModel(new BankAccountComboModel(UIContext.get().loadBankRecordsData()));
    }
                   


    /**
     * Creates every widget, sets fonts and captions, registers the three buttons with this
     * listener and builds the two GroupLayouts. No salary data is placed here apart from the
     * default rate texts and one fixed end date; setEmployee fills the rest.
     */
    private void initComponents() {

        autoTerminateWorkCheck = new javax.swing.JCheckBox();
        workEndDateField = new  DatePicker();
        mobileNoLabel7 = new javax.swing.JLabel();
        workDateStartField = new DatePicker();
        mobileNoLabel6 = new javax.swing.JLabel();
        entertainPayField = new FadeDecimalTextField();
        dressPayField = new FadeDecimalTextField();
        mobileNoLabel19 = new javax.swing.JLabel();
        mobileNoLabel18 = new javax.swing.JLabel();
        autoPostWagesCheck = new javax.swing.JCheckBox();
        noOfSharesField = new FadeIntTextField();
        mobileNoLabel21 = new javax.swing.JLabel();
        payRollPanel = new PlainThemePanel();
        staffIdNewLabel3 = new javax.swing.JLabel();
        basicPayField = new FadeDecimalTextField();
        mobileNoLabel8 = new javax.swing.JLabel();
        mobileNoLabel9 = new javax.swing.JLabel();
        taxAccountNoField = new FadeTextField();
        mobileNoLabel10 = new javax.swing.JLabel();
        healthAccountNoField = new FadeTextField();
        mobileNoLabel11 = new javax.swing.JLabel();
        pensionFundAccNoField = new FadeTextField();
        healthDeductRateField = new FadeDecimalTextField();
        mobileNoLabel12 = new javax.swing.JLabel();
        pensionFundRateField = new FadeDecimalTextField();
        mobileNoLabel13 = new javax.swing.JLabel();
        housingPayField = new FadeDecimalTextField();
        mobileNoLabel14 = new javax.swing.JLabel();
        transportPayField = new FadeDecimalTextField();
        mobileNoLabel15 = new javax.swing.JLabel();
        mobileNoLabel16 = new javax.swing.JLabel();
        leavePayField = new FadeDecimalTextField();
        mobileNoLabel17 = new javax.swing.JLabel();
        utilityPayField = new FadeDecimalTextField();
        mobileNoLabel20 = new javax.swing.JLabel();
        otherPayFied = new FadeDecimalTextField();
        samplePITCalcButton = new javax.swing.JButton();
        updateSalaryButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        mobileNoLabel37 = new javax.swing.JLabel();
        payToLabel1 = new javax.swing.JLabel();
        bankNamesCombo = new javax.swing.JComboBox<>();
        accountLabel1 = new javax.swing.JLabel();
        bankAccountNoField = new FadeTextField();
        payToLabel2 = new javax.swing.JLabel();
        payTerminalTypeCombo = new javax.swing.JComboBox<>();

        autoTerminateWorkCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        autoTerminateWorkCheck.setText("Terminate Payroll After Contract Completes");
        autoTerminateWorkCheck.setOpaque(false);

        workEndDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        try {
            // The end-of-contract picker gets a fixed epoch-millisecond value as its starting
            // date. setDate declares PropertyVetoException, so a vetoed change is only printed and
            // construction carries on.
            workEndDateField.setDate(new Date(1663948118000L));
        } catch (PropertyVetoException e1) {
            e1.printStackTrace();
        }

        mobileNoLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel7.setText("End of Work Contract");

        // The start picker is given only a border and no date, so it shows whatever the DatePicker
        // itself begins with.
        workDateStartField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        mobileNoLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel6.setText("Start of Work Contract");

        entertainPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        dressPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel19.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel19.setText("Dressing Allowance");

        mobileNoLabel18.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel18.setText("Entertainment Allowance");

        autoPostWagesCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        autoPostWagesCheck.setText("Auto Post Salary and Deductions To Respective Account at Month End");
        autoPostWagesCheck.setOpaque(false);

        noOfSharesField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel21.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel21.setText("No of Shares Owned");

        payRollPanel.setIgnoreAutoComponentSettings(true);

        staffIdNewLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        staffIdNewLabel3.setText("Edit Salary File");

        basicPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel8.setText("Basic Monthly Compensation in Local Currency");

        mobileNoLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel9.setText("Tax Account (TIN Number)");

        // The tax, health and pension account fields get a black two-pixel line border, which sets
        // them apart from the other inputs.
        taxAccountNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        taxAccountNoField.setToolTipText("");
        taxAccountNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel10.setText("Health Insurance Account No");

        healthAccountNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        healthAccountNoField.setToolTipText("");
        healthAccountNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel11.setText("Pension Fund Account No");

        pensionFundAccNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        pensionFundAccNoField.setToolTipText("");
        pensionFundAccNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        // "2.50" and "7.50" are only the first displayed rates; setEmployee always replaces them
        // with setDoubleValue, using the stored percentages or the values of a blank Salary when
        // no record exists.
        healthDeductRateField.setText("2.50");
        healthDeductRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel12.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel12.setText("NHIS Deduction Rate");

        pensionFundRateField.setText("7.50");
        pensionFundRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel13.setText("PF Deduction Rate");

        housingPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel14.setText("Housing Allowance");

        transportPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel15.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel15.setText("Transport Allowance");

        mobileNoLabel16.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel16.setText("Leave Allowance");

        leavePayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel17.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel17.setText("Utility Allowance");

        utilityPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileNoLabel20.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        mobileNoLabel20.setText("Other Allowance");

        otherPayFied.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        samplePITCalcButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        samplePITCalcButton.setText("Preview PIT Summary");
        // All three buttons share this panel as their listener, and actionPerformed tells them
        // apart by event source.
        samplePITCalcButton.addActionListener(this);

        updateSalaryButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        updateSalaryButton.setText("Update Salary File");
        updateSalaryButton.addActionListener(this);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setText("Cancel Update");
        cancelButton.addActionListener(this);

        mobileNoLabel37.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobileNoLabel37.setText("Financial Institution");

        payToLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payToLabel1.setText("Name of Financial Institution/Mobile Money Operator");

        bankNamesCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        bankNamesCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        accountLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        accountLabel1.setText("Account Number (Required)");

        bankAccountNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        payToLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payToLabel2.setText("Preferred Payment Type");

        payTerminalTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // setEmployee can select a stored payment type only if it equals one of these four
        // strings, because JComboBox.setSelectedItem ignores a value it cannot find in the list of
        // a non-editable box.
        payTerminalTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "BANK", "CASH", "WALLET", "CREDIT" }));
        payTerminalTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The horizontal layout is one leading column between container gaps. Most widgets stretch
        // to the full width, and sequential groups place pairs side by side: housing with
        // transport, leave with utility, the tax field with the preview button, health account
        // with health rate, pension account with pension rate, and the two buttons. Fixed widths
        // of 183, 180, 215, 360 and 164 hold the left member of some pairs steady so the right
        // member takes the remaining width.
        javax.swing.GroupLayout payRollPanelLayout = new javax.swing.GroupLayout(payRollPanel);
        payRollPanel.setLayout(payRollPanelLayout);
        payRollPanelLayout.setHorizontalGroup(payRollPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(payRollPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(mobileNoLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(otherPayFied, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(mobileNoLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addGroup(payRollPanelLayout.createSequentialGroup()
                                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(housingPayField, GroupLayout.DEFAULT_SIZE, 183,
                                                        Short.MAX_VALUE)
                                                .addComponent(mobileNoLabel14, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(transportPayField, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(mobileNoLabel15, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(payRollPanelLayout.createSequentialGroup()
                                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(mobileNoLabel16).addComponent(leavePayField,
                                                        GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(utilityPayField, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(mobileNoLabel17, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addComponent(staffIdNewLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addGroup(payRollPanelLayout.createSequentialGroup()
                                        .addComponent(taxAccountNoField, GroupLayout.PREFERRED_SIZE, 180,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(samplePITCalcButton,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(payRollPanelLayout.createSequentialGroup()
                                        .addComponent(healthAccountNoField, GroupLayout.PREFERRED_SIZE, 215,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(healthDeductRateField, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(mobileNoLabel9, GroupLayout.PREFERRED_SIZE, 360,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGroup(payRollPanelLayout.createSequentialGroup()
                                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(mobileNoLabel11, GroupLayout.PREFERRED_SIZE, 215,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(pensionFundAccNoField, GroupLayout.PREFERRED_SIZE, 215,
                                                        GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(pensionFundRateField, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(mobileNoLabel13, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(payRollPanelLayout.createSequentialGroup()
                                        .addComponent(mobileNoLabel10, GroupLayout.PREFERRED_SIZE, 215,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(mobileNoLabel12, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(basicPayField, GroupLayout.PREFERRED_SIZE, 164,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(updateSalaryButton)
                                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(cancelButton))
                                .addComponent(mobileNoLabel37, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(payTerminalTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payToLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(accountLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(bankAccountNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(bankNamesCombo, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(payToLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE))
                        .addContainerGap()));
        // The vertical layout stacks the rows top to bottom in reading order, with the heading
        // fixed at 25 pixels and both combos at 24. The gap before the buttons prefers 21 pixels
        // but may grow to Short.MAX_VALUE, so any extra height collects there and the buttons stay
        // at the bottom edge.
        payRollPanelLayout.setVerticalGroup(payRollPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(payRollPanelLayout.createSequentialGroup().addContainerGap()
                        .addComponent(staffIdNewLabel3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(mobileNoLabel8)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(basicPayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(mobileNoLabel14)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(housingPayField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(mobileNoLabel15)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(transportPayField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(mobileNoLabel16)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(leavePayField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(mobileNoLabel17)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(utilityPayField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(mobileNoLabel20)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(otherPayFied, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(mobileNoLabel9)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(taxAccountNoField, GroupLayout.PREFERRED_SIZE, 23,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(samplePITCalcButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(mobileNoLabel10)
                                .addComponent(mobileNoLabel12))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(healthAccountNoField, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(healthDeductRateField, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(mobileNoLabel11)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(pensionFundAccNoField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(payRollPanelLayout.createSequentialGroup().addComponent(mobileNoLabel13)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(pensionFundRateField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(mobileNoLabel37).addGap(7, 7, 7)
                        .addComponent(payToLabel1).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bankNamesCombo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(accountLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bankAccountNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(payToLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(payTerminalTypeCombo, GroupLayout.PREFERRED_SIZE, 24,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                        .addGroup(payRollPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(updateSalaryButton)
                                .addComponent(cancelButton))
                        .addContainerGap()));

        // The outer layout holds just payRollPanel, stretched in both directions, so this
        // component's size is passed straight through to the inner panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(payRollPanel,
                Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(payRollPanel,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Events are routed by comparing the source reference with each button field; a source that
     * matches none of the three is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == samplePITCalcButton) {
            samplePITCalcButtonActionPerformed(evt);
        } else if (evt.getSource() == updateSalaryButton) {
            updateSalaryButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Builds a record from the current inputs, including edits not yet submitted, runs the tax
     * calculator on it and shows the figures in a read-only table dialog.
     */
    private void samplePITCalcButtonActionPerformed(ActionEvent evt) {
        Salary salary = getSalary();
        System.out.println("Salart: " + salary);
        // The calculator gets its own record from a second getSalary call, built from the same
        // form state as the first. Its Basic Salary therefore matches the one displayed below,
        // which is read from the first record.
        EmployeeTaxCalculator empit = new EmployeeTaxCalculator(getSalary(), 0l, 0l);

        // The table model gets a title, a second-column title and two dimension strings for the
        // label and value columns; the meaning of the constructor flag and of the numbers in the
        // strings is defined by DataLayoutModel.
        DataLayoutModel dModel = new DataLayoutModel(false);
        dModel.setTableTitle("Breakdown");
        dModel.setTitleSecond("Values");
        dModel.setColumn1Dimensions("50,300,400");
        dModel.setColumn2Dimensions("50,100,400");

        // The allowance total and the gross figure are read into locals first and then added as
        // rows, just like the other calculator results.
        long totalAllowances = empit.getTotalAllowances();
        long totalPayment  = empit.getTotalIncomeForStorage();
        // Rows appear in the order they are added: basic pay, allowances, gross, untaxed and
        // taxable amounts, then tax, pension, health, total deductions and finally take-home pay.
        dModel.addCashLabelInfo("Basic Salary", salary.getTotalBasicWage());
        dModel.addCashLabelInfo("Total Allowances", totalAllowances);
        dModel.addCashLabelInfo("Gross Payment", totalPayment);
        dModel.addCashLabelInfo("Untaxed Payment", empit.getTaxFree());
        dModel.addCashLabelInfo("Taxable Amount", empit.getTotalTaxable());
        
        dModel.addCashLabelInfo("Personal Income Tax", empit.getTotalTax());
        dModel.addCashLabelInfo("Pension Deductions", empit.getPensionAmount());
        dModel.addCashLabelInfo("Health Deductions", empit.getNhfAmount());
        dModel.addCashLabelInfo("Total Deductions", empit.getTotalDeductionAmount());
        
        dModel.addCashLabelInfo("Take-Home Payment", empit.getNetPayment());

        // The effective tax rate is added with addNumberInfo instead of addCashLabelInfo, because
        // it is a percentage and not a money amount.
        dModel.addNumberInfo("Effective Tax Rate %", empit.getEffectiveTaxRate());

        TableReportPlainPanel tplain = new TableReportPlainPanel(dModel);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The table panel is shown through NiceDialogInteractionManager with a requested size of
        // 500 by 500. Nothing in this method saves the record.
        ops.viewDataBeforeContinue(tplain, 500, 500, true);
    }

    /**
     * Clears the cancelled flag and closes. The salary record is not built here; it is built when
     * the caller asks inputAfterSubmit.
     */
    private void updateSalaryButtonActionPerformed(ActionEvent evt) {
        this.setCancelled(false);
        close();
    }

    /**
     * Sets the cancelled flag before closing, so the panel is marked as cancelled by the time it
     * closes.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.setCancelled(true);
        close();
    }

    public Employee getEmployee() {
        return employee;
    }

    /**
     * Stores the employee and fills the inputs from that employee's stored salary. It must run
     * before a preview or submit, because getSalary repeats the same lookup using this field.
     */
    public void setEmployee(Employee employee) {
        this.employee = employee;
        // A null result is replaced with a new Salary, so the fields below always receive values,
        // and those values come from the blank object when the employee has no saved record.
        Salary salary = (new HROperationsManager.GetSalaryForEmployeeOperation(employee).operate());
        if (salary == null)
            salary = new Salary();
        
        // Only basic, housing, transport, leave, utility and other pay are loaded, along with the
        // tax, health and pension account numbers, both rates, share count, bank, account number
        // and payment type. The remaining inputs keep what they already show.
        basicPayField.setCashValue(salary.getTotalBasicWage());
        housingPayField.setCashValue(salary.getTotalHousingPay());
        transportPayField.setCashValue(salary.getTotalTransportPay());
        leavePayField.setCashValue(salary.getTotalLeavePay());
        utilityPayField.setCashValue(salary.getTotalUtilPay());
        otherPayFied.setCashValue(salary.getTotalOtherPay());
        taxAccountNoField.setText(salary.getTaxPinAccountNo());
        healthAccountNoField.setText(salary.getHealthAccountNo());
        pensionFundAccNoField.setText(salary.getPensionAccountNo());
        // Both deduction rates are loaded as doubles, which overwrites the default texts set in
        // initComponents.
        healthDeductRateField.setDoubleValue(salary.getPercentHealthDeduct());
        pensionFundRateField.setDoubleValue(salary.getPercentPensionDeduct());
        noOfSharesField.setText(String.valueOf(salary.getNoOfShares()));
        // A new Banks is built from the stored code and name, and JComboBox selects it only if it
        // equals an element of the bank model under that type's equality. If nothing matches, the
        // previous selection stays.
        Banks bank = new Banks(salary.getBankCode(), salary.getBankName());
        bankNamesCombo.setSelectedItem(bank);
        bankAccountNoField.setText(salary.getBankAccountNo());
        // A stored type equal to BANK, CASH, WALLET or CREDIT becomes selected, a null clears the
        // selection, and any other string leaves the current choice unchanged.
        payTerminalTypeCombo.setSelectedItem(salary.getPaymentType());
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Salary initModel) {
    }

    /**
     * Returns a record freshly built from the form each time it is called, so two calls give two
     * separate Salary objects with the same values.
     */
    @Override
    public Salary inputAfterSubmit() {
        return getSalary();
    }
    
    /**
     * Starts from the stored record rather than a blank one, so any Salary properties that are not
     * written below keep their stored values. It then overwrites the pay amounts, account numbers,
     * rates, share count, bank and payment type with what the form currently holds.
     */
    private Salary getSalary() {
        // The lookup uses the employee field exactly as setEmployee left it; when nothing comes
        // back, a new Salary is filled instead.
        Salary salary = (new HROperationsManager.GetSalaryForEmployeeOperation(employee).operate());
        if (salary == null)
            salary = new Salary();

        salary.setTotalBasicWage(basicPayField.getCashValue());
        salary.setTotalHousingPay(housingPayField.getCashValue());
        salary.setTotalTransportPay(transportPayField.getCashValue());
        // Dress and health pay are always written as 0, whatever the form shows. Any saved
        // amounts for these are therefore replaced on every build.
        salary.setTotalLeavePay(leavePayField.getCashValue());
        salary.setTotalUtilPay(utilityPayField.getCashValue());
        salary.setTotalDressPay(0l);
        salary.setTotalOtherPay(otherPayFied.getCashValue());
        salary.setTotalHealthPay(0l);
        salary.setPensionAccountNo(pensionFundAccNoField.getText());
        
        // Account numbers are copied as raw text, with no trimming or format check.
        salary.setBankAccountNo(bankAccountNoField.getText());
        // With no bank selected, getSelectedItem returns null and the else branch stores empty
        // strings for both name and code. A selected Banks supplies its name and its ID as the
        // code.
        Banks bank = (Banks) bankNamesCombo.getSelectedItem();
        if (bank != null) {
            salary.setBankName(bank.getName());
            salary.setBankCode(bank.getID());
        }
        else {
            salary.setBankName("");
            salary.setBankCode("");
        }
        
        // Joining the selection to an empty string turns it into text. For example, a selection of
        // CASH is stored as "CASH", while no selection at all is stored as the four-letter string
        // "null".
        salary.setPaymentType("" + payTerminalTypeCombo.getSelectedItem());
        salary.setHealthAccountNo(healthAccountNoField.getText());
        salary.setTaxPinAccountNo(taxAccountNoField.getText());
        // The pension and health rates are read back as doubles from their fields, in the same
        // units that setEmployee loaded with setDoubleValue.
        salary.setPercentPensionDeduct(pensionFundRateField.getDoubleValue());
        salary.setPercentHealthDeduct(healthDeductRateField.getDoubleValue());
        // The share count is written from its field, which setEmployee fills from the stored
        // record.
        salary.setNoOfShares(noOfSharesField.getLongValue());
        
        return salary;
    }
}
