/*
 * Captures a staff member's login account details and stores them. initResources, resetPanel or
 * setUser copy a UserKeys into the fields and keep it as the record under edit. Save checks the
 * required fields and looks the username up among stored accounts. It then writes the values back
 * into that same object, inserts it when it has no id or updates it otherwise, and closes. The
 * edited object and the cancelled flag link loading, saving and the DataCapturingComponent
 * getters, so a user must be set before Save is pressed; the password is never shown, and a blank
 * entry keeps an existing account's password.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.staffs.UserKeyTableRenderingConfigurer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.users.UserKeyOperations;

import java.util.Date;

/**
 * Form for creating or editing a staff's user account: names, staff id, contacts, role, username
 * and password. Saving stores the account (a new one, or the changes to an existing one) and closes
 * the dialog the form is shown in.
 */
public class StaffDataFormInputPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<UserKeys> {

    /**
     * Record under edit: set by setUser, changed in place by Save, and the same object
     * inputAfterSubmit returns.
     */
    private UserKeys user;
    private UserKeyTableRenderingConfigurer configurer;
    /**
     * True until a save succeeds; Cancel sets it back to true.
     */
    private boolean cancelled = true;

    /**
     * Creates new form StaffDataFormInputPanel
     */
    public StaffDataFormInputPanel() {
        // Builds the widgets only; no user is attached until setUser, initResources or resetPanel
        // runs.
        initComponents();
    }

    /**
     * Loads the user's values into the form; a new UserKeys gives an empty form.
     */
    public void setUser(UserKeys user) {
        // The user must not be null, because its getters are called at once; it is kept first so
        // Save writes to the object last loaded.
        this.user = user;
        firstNameField.setText(user.getFirstname());
        surnameField.setText(user.getSurname());
        staffIdField.setText(user.getStaffId());
        mobileField.setText(user.getGsmNumber());
        emailField.setText(user.getEmailAddress());
        // The combo lists every KeyType constant, so a stored role can be matched; before any user
        // is set it shows SALES_KEY.
        roleCombo.setSelectedItem(user.getRoleName());
        usernameField.setText(user.getUsername());
        // The password box is emptied on every load and never filled from the stored value; on
        // Save an empty box keeps the current password of an existing account.
        passwordField.setText("");
        // New accounts (null id) start checked; stored ones are checked only when activated is
        // exactly TRUE. Example: an account with an id and activated null shows unchecked, and
        // saving it unchanged stores false.
        activatedCheck.setSelected(user.getId() == null || Boolean.TRUE.equals(user.getActivated()));
    }

    /**
     * The staff table configurer the form serves, whose table is refreshed after an admin's
     * details are synchronised; none is attached to this form.
     */
    public UserKeyTableRenderingConfigurer getConfigurer() {
        return configurer;
    }

    /**
     * Hands back the edited object even after Cancel; cancelAction tells the caller whether the
     * values were stored.
     */
    @Override
    public UserKeys inputAfterSubmit() {
        return user;
    }

    /**
     * True from construction and after Cancel, false only once a save has succeeded.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Swaps in a fresh UserKeys, whose null id makes the next Save an insert, and reloads the form
     * from it.
     */
    @Override
    public void resetPanel() {
        setUser(new UserKeys());
    }

    /**
     * DataCapturingComponent entry point; routes straight into setUser with the same non-null
     * requirement.
     */
    @Override
    public void initResources(UserKeys oldData) {
        setUser(oldData);
    }

    /**
     * Checks run in order, required fields first and then the username lookup, and nothing is
     * written into the user until both pass, so a rejected form leaves the record as it was.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The username is trimmed here and used in that form both for the lookup and as the stored
        // value.
        String username = usernameField.getText().trim();
        // The password is taken as typed, without trimming, so leading or trailing spaces become
        // part of it.
        String password = new String(passwordField.getPassword());
        // A password is required only for a new account. Example: editing a stored user with the
        // password box empty passes this check and keeps the old password, while the same empty
        // box on a new user is rejected.
        if (firstNameField.getText().trim().isEmpty() || username.isEmpty() || (password.isEmpty() && user.getId() == null)) {
            NiceDialogInteractionManager.alertInfo("Please provide the first name, username and password of the staff");
            return;
        }
        UserKeys existing = new UserKeyOperations.LoadUserByUsernameOperation(username).operate();
        // A match is accepted only when it equals the user being edited, as judged by
        // UserKeys.equals, which lets an account keep its own username; any other account with
        // that username blocks the save.
        if (existing != null && !existing.equals(user)) {
            NiceDialogInteractionManager.alertInfo("This username is taken by another staff");
            return;
        }
        user.setFirstname(firstNameField.getText().trim());
        user.setSurname(surnameField.getText().trim());
        // Full name is rebuilt from the two trimmed parts and trimmed again to drop the joining
        // space when a part is empty, e.g. "Ama" and "" give "Ama".
        user.setFullname((user.getFirstname() + " " + user.getSurname()).trim());
        user.setStaffId(staffIdField.getText().trim());
        // The one mobile field feeds both phone properties, so after a save they hold the same
        // value.
        user.setGsmNumber(mobileField.getText().trim());
        user.setMobileNo(mobileField.getText().trim());
        user.setEmailAddress(emailField.getText().trim());
        // The combo's model holds only KeyType constants, which is what this cast relies on.
        user.setRoleName((KeyType) roleCombo.getSelectedItem());
        user.setUsername(username);
        // Only a typed password replaces the stored one.
        if (!password.isEmpty()) {
            user.setPassword(password);
        }
        user.setActivated(activatedCheck.isSelected());
        boolean saved;
        // A null id means the account was never stored: it is inserted with fired set to false,
        // the current time as creation date and the logged-in user from UIContext as creator. An
        // account with an id is updated, and those fields are left as they were.
        if (user.getId() == null) {
            user.setFired(Boolean.FALSE);
            user.setCreationDate(new Date());
            user.setCreatedBy(UIContext.get().loadCurrentUser());
            saved = new DefaultSaveDataOperation<UserKeys>(user).operate();
        } else {
            saved = new DefaultUpdateDataOperation<UserKeys>(user).operate();
        }
        // On failure the form stays open for another try and cancelled stays true; the user object
        // already carries the typed values although nothing was stored.
        if (!saved) {
            NiceDialogInteractionManager.alertInfo("Unable to save the staff details");
            return;
        }
        // Cleared just before close so a caller reading cancelAction afterwards sees the save as a
        // success.
        cancelled = false;
        close();
    }

    /**
     * Sets the flag explicitly so Cancel reports cancelled whatever state an earlier save left.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        close();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget is created first, then styled and wired to its handler, then laid out;
        // setUser relies on these fields existing.
        titleLabel = new javax.swing.JLabel();
        firstNameLabel = new javax.swing.JLabel();
        firstNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        surnameLabel = new javax.swing.JLabel();
        surnameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        staffIdLabel = new javax.swing.JLabel();
        staffIdField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileLabel = new javax.swing.JLabel();
        mobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel = new javax.swing.JLabel();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        roleLabel = new javax.swing.JLabel();
        roleCombo = new javax.swing.JComboBox();
        usernameLabel = new javax.swing.JLabel();
        usernameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        passwordLabel = new javax.swing.JLabel();
        // A password field masks what is typed and returns it as a char array through getPassword.
        passwordField = new javax.swing.JPasswordField();
        activatedCheck = new javax.swing.JCheckBox();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("<html>Staff Details</html>");

        firstNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Bold labels go to first name, surname, role, username and password; Save itself checks
        // only first name, username and, for new accounts, password.
        firstNameLabel.setText("<html><b>First Name</b></html>");

        firstNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        surnameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        surnameLabel.setText("<html><b>Surname</b></html>");

        surnameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        staffIdLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        staffIdLabel.setText("Staff ID");

        staffIdField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        mobileLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        mobileLabel.setText("Mobile No.");

        mobileField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        emailLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        emailLabel.setText("Email Address");

        emailField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        roleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        roleLabel.setText("<html><b>Role</b></html>");

        roleCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Each KeyType constant becomes an item, with SALES_KEY preselected for a form that has no
        // user loaded yet.
        roleCombo.setModel(new javax.swing.DefaultComboBoxModel(KeyType.values()));
        roleCombo.setSelectedItem(KeyType.SALES_KEY);

        usernameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        usernameLabel.setText("<html><b>Username</b></html>");

        usernameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        passwordLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        passwordLabel.setText("<html><b>Password</b></html>");

        passwordField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        activatedCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        activatedCheck.setText("Account Is Active");
        // Not opaque, so the themed panel background shows behind the check box.
        activatedCheck.setOpaque(false);
        // Checked by default; setUser sets it again for each record loaded.
        activatedCheck.setSelected(true);

        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Save Staff");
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
                    .addComponent(firstNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(firstNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(surnameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(surnameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffIdLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(staffIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(mobileLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(mobileField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(emailLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(emailField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(roleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(roleCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(usernameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(usernameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(passwordLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(activatedCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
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
                .addComponent(firstNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(firstNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(surnameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(surnameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(roleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(roleCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usernameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usernameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(activatedCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JCheckBox activatedCheck;
    private javax.swing.JButton cancelButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailField;
    private javax.swing.JLabel emailLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField firstNameField;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField;
    private javax.swing.JLabel mobileLabel;
    /**
     * Read by Save as typed; an empty value keeps an existing account's password and is refused
     * for a new one.
     */
    private javax.swing.JPasswordField passwordField;
    private javax.swing.JLabel passwordLabel;
    /**
     * Its selected KeyType becomes the account's role on save.
     */
    private javax.swing.JComboBox roleCombo;
    private javax.swing.JLabel roleLabel;
    private javax.swing.JButton saveButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField staffIdField;
    private javax.swing.JLabel staffIdLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField surnameField;
    private javax.swing.JLabel surnameLabel;
    private javax.swing.JLabel titleLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField usernameField;
    private javax.swing.JLabel usernameLabel;
    // End of variables declaration
}
