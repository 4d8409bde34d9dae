/*
 * Collects an employee's details on a form and stores them. The caller passes an Employee to
 * initResources or setEmployee, which copies its values into the fields and keeps the object as
 * the record under edit. Save checks the names and writes every field back into that same object.
 * It then inserts the object when it has no id, or updates it otherwise, reloads the optional
 * table model and closes. The edited object and the cancelled flag are the only state shared by
 * loading, saving and the DataCapturingComponent getters, so an employee must be set before Save
 * is pressed; Cancel closes with the flag set.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.hr.Employee;

import java.util.Date;

/**
 * Form for creating or editing an employee record. Saving stores the employee (a new one, or the
 * changes to an existing one), reloads the employee table model and closes the form.
 */
public class EmployeeCreationPostPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Employee> {

    /**
     * Table model reloaded after each successful save so its rows include the stored record; it
     * may be null, and then no reload happens.
     */
    private final AbstractDataManagementTableModel<Employee> model;
    /**
     * The record under edit: set by setEmployee, changed in place by Save and handed back by
     * inputAfterSubmit, so the caller gets back the instance it passed in, now carrying the form's
     * values.
     */
    private Employee employee;
    /**
     * Starts true so that any close other than a successful save reads as cancelled; only a save
     * that returned success turns it false.
     */
    private boolean cancelled = true;

    /**
     * Creates new form EmployeeCreationPostPanel
     */
    public EmployeeCreationPostPanel(AbstractDataManagementTableModel<Employee> model) {
        this.model = model;
        // Builds, styles and lays out the widgets; the fields stay at their defaults until
        // setEmployee fills them.
        initComponents();
    }

    /**
     * Loads the employee's values into the form; a new employee starts today and active.
     */
    public void setEmployee(Employee employee) {
        // The employee must not be null, because its getters are called at once; it is kept before
        // the fields are filled so Save always writes to the object last loaded.
        this.employee = employee;
        employeeIdField.setText(employee.getEmployeeId());
        firstNameField.setText(employee.getFirstName());
        lastNameField.setText(employee.getLastName());
        mobileField.setText(employee.getMobileNo1());
        emailField.setText(employee.getEmailAddress());
        // Only a stored gender changes the combo; with none it keeps its current choice, which on
        // a fresh form is the first item, "Female". The combo is not editable, so a value missing
        // from its list is rejected and the previous selection also stays.
        if (employee.getGender() != null) {
            genderCombo.setSelectedItem(employee.getGender());
        }
        // Same rule as gender: with no stored status the combo keeps its current item, "Single" on
        // a fresh form.
        if (employee.getMaritalStatus() != null) {
            maritalStatusCombo.setSelectedItem(employee.getMaritalStatus());
        }
        try {
            // An employee without a join date is shown with today's date, so saving without
            // touching the picker stores today as the join date.
            dateJoinedField.setDate(employee.getDateJoined() == null ? new Date() : employee.getDateJoined());
        } catch (java.beans.PropertyVetoException e) {
        }
        // Traced by case: getEnabled() null checks the box, TRUE checks it, FALSE leaves it
        // unchecked, so only an explicit false shows as inactive.
        enabledCheck.setSelected(employee.getEnabled() == null || employee.getEnabled());
    }

    /**
     * Returns the edited instance whether or not the form was cancelled; callers tell the two
     * outcomes apart through cancelAction.
     */
    @Override
    public Employee inputAfterSubmit() {
        return employee;
    }

    /**
     * True from construction and after Cancel, false only once a save has succeeded.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Leaves both the fields and the edited employee as they are.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * DataCapturingComponent entry point; routes the given employee straight into setEmployee,
     * with the same non-null requirement.
     */
    @Override
    public void initResources(Employee oldData) {
        setEmployee(oldData);
    }

    /**
     * Runs on the Save button's action event. Validation comes before any field is written, so a
     * rejected form leaves the employee object untouched.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Names are trimmed before the check, so a name of only spaces, e.g. "   ", counts as
        // missing; every other field is optional.
        if (firstNameField.getText().trim().isEmpty() || lastNameField.getText().trim().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please provide the first and last names of the employee");
            return;
        }
        // Each text field is trimmed and written back, so a field the user cleared stores an empty
        // string in place of the earlier value.
        employee.setEmployeeId(employeeIdField.getText().trim());
        employee.setFirstName(firstNameField.getText().trim());
        employee.setLastName(lastNameField.getText().trim());
        employee.setMobileNo1(mobileField.getText().trim());
        employee.setEmailAddress(emailField.getText().trim());
        // The combos list only the String labels set in initComponents, so the stored gender and
        // marital status are exactly one of those labels.
        employee.setGender((String) genderCombo.getSelectedItem());
        employee.setMaritalStatus((String) maritalStatusCombo.getSelectedItem());
        employee.setDateJoined(dateJoinedField.getDate());
        employee.setEnabled(enabledCheck.isSelected());
        boolean saved;
        // A null id marks a record never stored: it is inserted and stamped with the current time
        // as its added date. A record with an id is updated, and this code leaves its added date
        // unchanged.
        if (employee.getId() == null) {
            employee.setAddedDate(new Date());
            saved = new DefaultSaveDataOperation<Employee>(employee).operate();
        } else {
            saved = new DefaultUpdateDataOperation<Employee>(employee).operate();
        }
        // On failure the form stays open for another try and cancelled stays true; the employee
        // object already holds the typed values although nothing was stored.
        if (!saved) {
            NiceDialogInteractionManager.alertInfo("Unable to save the employee");
            return;
        }
        // The reload comes after the store so the table can pick up the saved row; a null model is
        // skipped.
        if (model != null) {
            model.reloadModel();
        }
        // Cleared just before close so a caller reading cancelAction after the form closes sees
        // the save as a success.
        cancelled = false;
        close();
    }

    /**
     * Sets the flag explicitly in place of relying on its initial value, so Cancel reports
     * cancelled even if an earlier save on this panel had cleared it.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget is created first, then styled and wired to its handler, then laid out;
        // setEmployee relies on these fields existing.
        titleLabel = new javax.swing.JLabel();
        employeeIdLabel = new javax.swing.JLabel();
        employeeIdField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        firstNameLabel = new javax.swing.JLabel();
        firstNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        lastNameLabel = new javax.swing.JLabel();
        lastNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileLabel = new javax.swing.JLabel();
        mobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel = new javax.swing.JLabel();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        genderLabel = new javax.swing.JLabel();
        genderCombo = new javax.swing.JComboBox();
        maritalStatusLabel = new javax.swing.JLabel();
        maritalStatusCombo = new javax.swing.JComboBox();
        dateJoinedLabel = new javax.swing.JLabel();
        dateJoinedField = new com.michaelbaranov.microba.calendar.DatePicker();
        enabledCheck = new javax.swing.JCheckBox();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Employee Details</html>");

        employeeIdLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        employeeIdLabel.setText("Employee ID");

        employeeIdField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        firstNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Bold labels mark the two names that Save requires.
        firstNameLabel.setText("<html><b>First Name</b></html>");

        firstNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        lastNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        lastNameLabel.setText("<html><b>Last Name</b></html>");

        lastNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        mobileLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        mobileLabel.setText("Mobile No.");

        mobileField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        emailLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        emailLabel.setText("Email Address");

        emailField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        genderLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        genderLabel.setText("Gender");

        genderCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // These strings are exactly what Save stores as gender and what a stored gender must equal
        // to be selected by setEmployee.
        genderCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Female", "Male" }));

        maritalStatusLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        maritalStatusLabel.setText("Marital Status");

        maritalStatusCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Same for marital status: only these four labels can be selected or stored.
        maritalStatusCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Single", "Married", "Divorced", "Widowed" }));

        dateJoinedLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateJoinedLabel.setText("Date Joined");

        enabledCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        enabledCheck.setText("Employee Is Active");
        // Not opaque, so the themed panel background shows behind the check box.
        enabledCheck.setOpaque(false);
        // Checked by default; setEmployee sets it again for each employee loaded.
        enabledCheck.setSelected(true);

        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Save Employee");
        // Not focusable, so a click on the button does not pull keyboard focus off the field being
        // typed in; the same holds for Cancel.
        saveButton.setFocusable(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // A fixed, transparent toolbar holding Save and Cancel side by side below the fields.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(saveButton);
        jToolBar1.add(cancelButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally all components share one left-aligned column between the container margins,
        // each preferring 420 pixels and able to stretch to the panel's full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(employeeIdLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(employeeIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(firstNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(firstNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(lastNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(lastNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(mobileLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(mobileField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(emailLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(emailField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(genderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(genderCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(maritalStatusLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(maritalStatusCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dateJoinedLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(dateJoinedField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(enabledCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the components stack in declaration order at their preferred heights with
        // related-size gaps; the final gap can grow without limit, so extra height collects below
        // the toolbar instead of stretching the fields.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(employeeIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(employeeIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(firstNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(firstNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lastNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lastNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(genderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(genderCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maritalStatusLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maritalStatusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateJoinedLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateJoinedField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(enabledCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    /**
     * Read by Save as the join date; setEmployee fills it with the stored date or today.
     */
    private com.michaelbaranov.microba.calendar.DatePicker dateJoinedField;
    private javax.swing.JLabel dateJoinedLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailField;
    private javax.swing.JLabel emailLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField employeeIdField;
    private javax.swing.JLabel employeeIdLabel;
    /**
     * Its state becomes the employee's enabled flag on save.
     */
    private javax.swing.JCheckBox enabledCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField firstNameField;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JComboBox genderCombo;
    private javax.swing.JLabel genderLabel;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField lastNameField;
    private javax.swing.JLabel lastNameLabel;
    private javax.swing.JComboBox maritalStatusCombo;
    private javax.swing.JLabel maritalStatusLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField;
    private javax.swing.JLabel mobileLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
