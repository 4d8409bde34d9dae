/*
 * Collects the details of a bulk stock deduction in a form and turns them into a ReportInfoPack.
 * The caller first passes the items to setItems, which shows their count and loads the supplier
 * list. The user then picks an issue type, comment, date and time, approver and, for supplier
 * returns, a supplier. Save checks these, asks the approver to authenticate, then clears the
 * cancelled flag and closes; Cancel closes with the flag still set. After closing, cancelAction
 * reports that flag and inputAfterSubmit builds the pack, reading the widgets again and taking a
 * new transaction number from the STOCK_OUT counter.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.hr.UserWithRoleComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

public class BulkClearingItemReportingPanel extends com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener {

    /**
     * The form must be built before setTimeNow, because setTimeNow writes into the date picker and
     * time field; both start at the moment the panel is constructed.
     */
    public BulkClearingItemReportingPanel() {
        initComponents();
        setTimeNow();
    }

    public void setItems(List<ShopItemView> items) {
        // Only the size of the list is used, and the items themselves are not kept; an empty list
        // shows "Clearing 0 items" and a null list throws NullPointerException here.
        pDetailsLabel.setText("Clearing " + items.size() + " items");
        // Each call installs a new supplier model built from a ListSupplierOperation. Until this
        // runs the combo holds no entries, so a RETURNSUPPLIER save cannot pass the supplier
        // check.
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
    }

    @Override
    public ReportInfoPack inputAfterSubmit() {
        // Reads every widget as it stands at the time of the call and does not repeat the checks
        // in saveButtonActionPerformed, so the values match what save accepted only if nothing
        // changed in between.
        ReportInfoPack rpack = new ReportInfoPack();
        // The pack gets no item count from this panel; setItems uses the list only for the label
        // text.
        rpack.setNoOfItems(0D);
        rpack.setComments(remarksArea.getText());
        // Resolved through the same UIContext.findUser lookup that save used to validate the
        // approver.
        rpack.setApprovalStaff(getApprovinStaff());
        // Null when no supplier is selected, which save allows for every issue type except
        // RETURNSUPPLIER.
        rpack.setSupplier((Supplier) supplierOptionCombo.getSelectedItem());
    
        // The combo's model is filled from AuditTypes.getItemCases, which is what lets the
        // selection be cast to AuditTypes.
        rpack.setAuditType((AuditTypes) issueTypeCombo.getSelectedItem());
        // Combines the picker's day with the hour and minute from the time field; see createDate.
        rpack.setAuditTime(createDate());
        // Fixed to ALL for every pack this method builds.
        rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ALL);
        
        // lets generate a transactionNumber...
        AtomicRecordCounter counter = new AtomicDataCounterOperation("STOCK_OUT").operate();
        Long count = counter.getCountSequence();
        // The Long is narrowed with intValue before padding to width 5.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        // finally add a store id to the padded
        LINT license = UIContext.get().getLicense();
        String storeId = license.getShopId();
        // The shop id from the license comes first and the padded count follows it; for a shop id
        // S1 and a count of 42, the number is S1 followed by 42 padded to width 5.
        String stockOutTransactionNo = storeId + padded;
        rpack.setTransactionNo(stockOutTransactionNo);

        return rpack;
    }

    /**
     * Starts true, so any close that is not a successful save, including Cancel, reports the
     * dialog as cancelled; only a save that passes authentication sets it false.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        // Meant to be read after the panel closes; true means inputAfterSubmit's result should not
        // be used.
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ReportInfoPack initModel) {
    }

    /**
     * Resolves the approver through UIContext from the combo. The combo is editable, so what it
     * holds may be a listed user or typed text.
     */
    public UserKeys getApprovinStaff() {
        return UIContext.get().findUser(returnApprovalStaffCombo);
    }

    private void setTimeNow() {
        // Calendar.getInstance gives the current moment in the default time zone; the time field
        // keeps the hour and minute that createDate reads back.
        Calendar calendar = Calendar.getInstance();
        timeOfIssueField.setTimeValue(calendar.getTime());
        // If the picker vetoes the change, the exception is ignored and the picker keeps whatever
        // date it held before.
        try {
            dateChooser.setDate(new Date());
        } catch (PropertyVetoException ex) {
        }
    }

    /**
     * Takes the day from the picker and replaces only its hour and minute. Seconds and
     * milliseconds stay as the picker's Date holds them, and are not reset to zero.
     */
    private Date createDate() {
        // Must not be null, since Calendar.setTime on a null Date throws NullPointerException.
        Date choseDate = dateChooser.getDate();
        // Hour and minute must not be null either, because unboxing a null Integer in calendar.set
        // throws NullPointerException.
        Integer hour = timeOfIssueField.getHour();
        Integer minute = timeOfIssueField.getMinute();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(choseDate);
        // HOUR_OF_DAY uses the 0 to 23 clock, so no AM/PM handling is needed. If the picker holds
        // a day at 09:15:42 and the field reads 14 and 30, the result is that day at 14:30:42.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">                          
    private javax.swing.JLabel amountPaidLabel7;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    private com.michaelbaranov.microba.calendar.DatePicker dateChooser;
    /**
     * Holds AuditTypes values; save compares its selection with RETURNSUPPLIER to decide whether a
     * supplier is required.
     */
    private javax.swing.JComboBox issueTypeCombo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel pDetailsLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksArea;
    /**
     * Editable, so its content may be a listed user or typed text; both save and getApprovinStaff
     * resolve it through UIContext.findUser.
     */
    private javax.swing.JComboBox returnApprovalStaffCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveButton;
    /**
     * Empty until setItems installs a model; its selection is cast to Supplier in
     * inputAfterSubmit.
     */
    private javax.swing.JComboBox supplierOptionCombo;
    private EmbeddedTimeInputField1 timeOfIssueField;
    private javax.swing.JCheckBox useInventoryQtyCheck;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        useInventoryQtyCheck = new javax.swing.JCheckBox();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        dateChooser = new com.michaelbaranov.microba.calendar.DatePicker();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        saveButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jLabel3 = new javax.swing.JLabel();
        remarksArea = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        issueTypeCombo = new javax.swing.JComboBox();
        timeOfIssueField = new EmbeddedTimeInputField1();
        amountPaidLabel7 = new javax.swing.JLabel();
        returnApprovalStaffCombo = new javax.swing.JComboBox();
        pDetailsLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox();
        catTwoLabel4 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();

        useInventoryQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel Issue");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png"))); // NOI18N
        saveButton.setText("Save This Item Issue Report");
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Comment Briefly on the issue");

        remarksArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        remarksArea.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Time and Date When This Case/Issue Was Reported");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Select the type of issue");

        issueTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The combo's values come straight from AuditTypes.getItemCases, so changing that list
        // changes which issue types the user can pick.
        issueTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(AuditTypes.getItemCases()));
        issueTypeCombo.setBorder(null);

        amountPaidLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        amountPaidLabel7.setText("Approved By");

        // The same role string is checked again in save, through hasRole and
        // quickAuthenticateUserBeforeContinue, so a name entered here still has to pass both
        // checks.
        returnApprovalStaffCombo.setModel(new UserWithRoleComboModel(new String[]{"ADMIN_can_audit_stock"}));
        // Setting it editable lets the user type a name, and this is why the approver is resolved
        // by lookup and not cast from the selected item.
        returnApprovalStaffCombo.setEditable(true);
        returnApprovalStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        returnApprovalStaffCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        returnApprovalStaffCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                returnApprovalStaffComboItemStateChanged(evt);
            }
        });

        pDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Product Details");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        // Stacks each label above its input from top to bottom, with Save and Cancel side by side
        // at the bottom. The preferred gap above the buttons (48, growing up to Short.MAX_VALUE)
        // takes up any extra height.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(remarksArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeOfIssueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(issueTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 279, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountPaidLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(returnApprovalStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 359, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(34, 34, 34)))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pDetailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(issueTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeOfIssueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountPaidLabel7)
                .addGap(7, 7, 7)
                .addComponent(returnApprovalStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel7.setText("Deduct Stock Levels");

        // The outer layout puts the title label above the inner panel, and the inner panel
        // stretches to fill the rest of the space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>                        

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // Only an empty string is rejected; a comment made of spaces passes.
        if (remarksArea.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
            return;
        }

        // A supplier is required only for RETURNSUPPLIER; every other issue type may leave the
        // supplier combo empty.
        if ((AuditTypes) issueTypeCombo.getSelectedItem() == AuditTypes.RETURNSUPPLIER) {
            if (supplierOptionCombo.getSelectedItem() == null) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Please choose supplier account to return to");
                return;
            }
        }

        // Null when the combo's content resolves to no user; save then stops without asking anyone
        // to authenticate.
        UserKeys approvalStaff = UIContext.get().findUser(returnApprovalStaffCombo);
        if (approvalStaff == null) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please choose an approving officer");
            return;
        }

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The role check comes before quickAuthenticateUserBeforeContinue, so a user who lacks the
        // role is refused without any authentication prompt.
        if (UIContext.get().hasRole(approvalStaff, "ADMIN_can_audit_stock")) {
            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this stock deduction process", "ADMIN_can_audit_stock", approvalStaff);
            // If authentication fails, cancelled stays true and the panel stays open, so the user
            // can choose another approver and try again.
            if (permitted == false) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Only selected staff can authorize transaction");
                return;
            }
            // Set before close so that code reading cancelAction after the panel closes sees the
            // save as accepted.
            cancelled = false; // allows you to process the transaction
            close();
        } else {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "User not authorized! This user account must have a role 'To approve returns'. Check user settings or contact admin");
        }
    }                                          

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Set explicitly before close so the panel is always reported as cancelled when this
        // button closes it.
        cancelled = true;
        close();
    }                                            

    private void useInventoryQtyCheckItemStateChanged(java.awt.event.ItemEvent evt) {                                                      
    }                                                     

    private void returnApprovalStaffComboItemStateChanged(java.awt.event.ItemEvent evt) {                                                          

    }                                                         

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {                                                     

    }                                                    

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {                                                
    }                                               
}
