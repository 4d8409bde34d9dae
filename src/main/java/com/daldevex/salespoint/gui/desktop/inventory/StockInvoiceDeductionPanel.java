/*
 * Swing panel that records a quantity change to one purchase invoice stock entry and returns it as
 * a ReportInfoPack. The caller first passes the entry and audit type to setItem, which fills the
 * read-only original quantity and the editable new-total field. The user then types either the
 * adjustment or the new total, and onInputProvided recomputes the other from the entry's quantity.
 * Saving requires a comment and an approver who holds the ADMIN_can_audit_stock role and passes an
 * authentication prompt. Only a save that passes all of these clears the cancelled flag and closes
 * the panel. The caller checks cancelAction and, when it is false, calls inputAfterSubmit, which
 * builds the pack and a stock-out transaction number.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.hr.UserWithRoleComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Captures a quantity adjustment against a purchase invoice stock entry,
 * to be approved by a staff member allowed to audit stock.
 */
public class StockInvoiceDeductionPanel
        extends Theme_282828_HarmonyPanel
        implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener {

    /**
     * The invoice stock entry being adjusted.
     */
    private NewStockPack view;

    /**
     * Creates new form StockInvoiceDeductionPanel
     */
    public StockInvoiceDeductionPanel() {
        // The widgets must exist before setTimeNow runs, because it writes into the time field and
        // date picker that initComponents creates.
        initComponents();

        setTimeNow();
    }

    /**
     * Must run before any typing or submission, because onInputProvided reads view and adjustType
     * and inputAfterSubmit reads adjustType; until then both fields are null.
     */
    public void setItem(NewStockPack item, AuditTypes adjustType) {
        view = item;
        this.adjustType = adjustType;
        // Only the OUT mode gets the deduct label; every other audit mode is labelled as an
        // addition.
        if (adjustType.getAuditMode() == AuditMode.OUT) {
            actionlabel.setText(L.say("Quantity to DEDUCT", new String[]{""}));
        } else {
            actionlabel.setText(L.say("Quantity to ADD", new String[]{""}));
        }
        pDetailsLabel.setText(item.getItemDescription());
        // The quantity is cast to int for both fields, so 12.7 shows as 12. Both fields start
        // equal, which means no change has been entered yet.
        double volume = view.getQuantity();
        invoiceQtyField.setIntValue((int) volume);
        currentCountField.setIntValue((int) volume);
    }

    /**
     * Returns true until the save handler passes every check and sets it false; the cancel button
     * sets it back to true.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Does nothing, so the fields keep whatever setItem and the user last put in them.
     */
    @Override
    public void resetPanel() {
        // Do nothing...
    }

    /**
     * The model passed in is ignored; all setup comes from setItem.
     */
    @Override
    public void initResources(ReportInfoPack initModel) {
        // Do nothing..
    }

    /**
     * Looks the approver up from the combo the same way the save does; no role check is made here.
     */
    public UserKeys getApprovinStaff() {
        return UIContext.get().findUser(returnApprovalStaffCombo);
    }

    /**
     * Seeds the time field and the date picker with the current moment. If the picker vetoes the
     * new date, the exception is swallowed and the picker keeps its previous value.
     */
    private void setTimeNow() {
        Calendar cc = Calendar.getInstance();
        timeOfIssueField.setTimeValue(cc.getTime());
        try {
            dateChooser.setDate(new Date());
        } catch (PropertyVetoException ex) {
        }
    }

    /**
     * Combines the day from the picker with the hour and minute from the time field; seconds and
     * milliseconds are carried over from the picker's date. For example, a picked day at midnight
     * with 14:30 in the time field gives 14:30:00 on that day.
     */
    private Date createDate() {

        Date choseDate = dateChooser.getDate();
        // Hour and minute are boxed Integers that are unboxed in the set calls below, so the time
        // field must supply both.
        Integer hour = timeOfIssueField.getHour();
        Integer minute = timeOfIssueField.getMinute();
        Calendar cc = Calendar.getInstance();
        cc.setTime(choseDate);
        // HOUR_OF_DAY uses the 0 to 23 clock, so 2 pm has to arrive as 14.
        cc.set(Calendar.HOUR_OF_DAY, hour);
        cc.set(Calendar.MINUTE, minute);

        return cc.getTime();
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        useInventoryQtyCheck = new javax.swing.JCheckBox();
        plainThemePanel1 = new PlainThemePanel();
        dateChooser = new com.michaelbaranov.microba.calendar.DatePicker();
        cancelButton = new FadeButton();
        saveButton = new FadeButton();
        jLabel3 = new JLabel();
        remarksArea = new FadeTextField();
        jLabel4 = new JLabel();
        deductQtyField = new FadeIntTextField();
        actionlabel = new JLabel();
        timeOfIssueField = new EmbeddedTimeInputField1();
        amountPaidLabel7 = new JLabel();
        returnApprovalStaffCombo = new javax.swing.JComboBox<>();
        pDetailsLabel = new JLabel();
        jLabel5 = new JLabel();
        currentCountField = new FadeIntTextField();
        jLabel6 = new JLabel();
        invoiceQtyField = new FadeIntTextField();
        jLabel8 = new JLabel();
        jLabel7 = new JLabel();

        // The listener on this box zeroes the adjustment field and locks or unlocks it; see
        // useInventoryQtyCheckItemStateChanged.
        useInventoryQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel Update");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png"))); // NOI18N
        saveButton.setText("Update Purchase Invoice Entry");
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel3.setText("Comment briefly on the adjustment (e.g. initial entry error)");

        remarksArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        remarksArea.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel4.setText("Date/Time for new entry");

        deductQtyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        deductQtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focusing this field makes it the one monitored for live input; see
        // deductQtyFieldFocusGained.
        deductQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                deductQtyFieldFocusGained(evt);
            }
        });

        actionlabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        actionlabel.setText("Quantity to add/deduct (Use +/-)");

        amountPaidLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        amountPaidLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel7.setText("Approved By");

        // The combo model is given the audit-stock role key. Because the combo is editable, a name
        // can also be typed, and the save handler looks the user up and re-checks the role either
        // way.
        returnApprovalStaffCombo.setModel(new UserWithRoleComboModel(new String[]{"ADMIN_can_audit_stock"}));
        returnApprovalStaffCombo.setEditable(true);
        returnApprovalStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        returnApprovalStaffCombo.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        returnApprovalStaffCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                returnApprovalStaffComboItemStateChanged(evt);
            }
        });

        pDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel5.setText("Product Details");

        currentCountField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        currentCountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focusing this field moves live monitoring to it; see currentCountFieldFocusGained.
        currentCountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currentCountFieldFocusGained(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Total New Invoice Item Quantity");

        invoiceQtyField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Disabled, so it only shows the entry's original quantity as set by setItem.
        invoiceQtyField.setEnabled(false);
        invoiceQtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoiceQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                invoiceQtyFieldFocusGained(evt);
            }
        });

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel8.setText("Current Invoice Entry Quantity");

        // Stacks the inner panel from top to bottom: product details, then original quantity and
        // adjustment side by side, then the new total, the comment, date and time, the approver,
        // and finally the save and cancel buttons.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(remarksArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(returnApprovalStaffCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(invoiceQtyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(actionlabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(deductQtyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 174, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 174, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountPaidLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(timeOfIssueField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(8, 8, 8))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pDetailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(actionlabel))
                .addGap(11, 11, 11)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(deductQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addGap(11, 11, 11)
                .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeOfIssueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountPaidLabel7)
                .addGap(7, 7, 7)
                .addComponent(returnApprovalStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel7.setText("Update Purchase Inventory Quantity Entry");

        // Puts the title label above the inner panel, which takes all remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The checks run in a fixed order. Each failure shows a message and returns, leaving the panel
     * open and cancelled still true. The order is a non-empty comment, a resolvable approver, the
     * audit-stock role, and then the approver's authentication prompt. A comment made only of
     * spaces passes isEmpty.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        if (remarksArea.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
            return;
        }
        // The approver is resolved from the combo's current content; null means nothing usable was
        // chosen or typed.
        UserKeys approvalStaff = UIContext.get().findUser(returnApprovalStaffCombo);
        if(approvalStaff==null) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please choose an approving officer");
            return;
        }
        //If it passes the test of approvals, then make a last authorisation test.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The role is checked before the prompt, so a user without the role is never asked to
        // authenticate.
        if (UIContext.get().hasRole(approvalStaff, "ADMIN_can_audit_stock")) {
            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this stock deduction process", "ADMIN_can_audit_stock", approvalStaff);
            if (!permitted) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Only selected staff can authorize transaction");
                return;
            }
            // Clearing cancelled before close lets the caller, through cancelAction, treat the
            // panel as submitted and then read inputAfterSubmit.
            cancelled = false;
            close();
        } else {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "User not authorized! This user account must have a role 'To approve returns'. Check user settings or contact admin");
        }
    }//GEN-LAST:event_saveButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Sets the flag explicitly, so cancelAction reports true whatever the flag held before.
        cancelled = true;
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void useInventoryQtyCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useInventoryQtyCheckItemStateChanged
        // Either way the adjustment resets to 0. Ticking the box also makes the field read-only
        // and disabled, and unticking restores both.
        deductQtyField.setText("0");
        deductQtyField.setEditable(!useInventoryQtyCheck.isSelected());
        deductQtyField.setEnabled(!useInventoryQtyCheck.isSelected());
    }//GEN-LAST:event_useInventoryQtyCheckItemStateChanged

    private void returnApprovalStaffComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_returnApprovalStaffComboItemStateChanged

    }//GEN-LAST:event_returnApprovalStaffComboItemStateChanged

    private void deductQtyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_deductQtyFieldFocusGained
        // Live monitoring moves to the adjustment field and is removed from the new-total field,
        // so only the field being typed in is watched for input.
        currentCountField.removeMonitors();
        deductQtyField.monitorRealtimeInput(this);
    }//GEN-LAST:event_deductQtyFieldFocusGained

    private void currentCountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currentCountFieldFocusGained
        // The mirror of deductQtyFieldFocusGained: monitoring moves to the new-total field and is
        // removed from the adjustment field.
        deductQtyField.removeMonitors();
        currentCountField.monitorRealtimeInput(this);
    }//GEN-LAST:event_currentCountFieldFocusGained

    private void invoiceQtyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_invoiceQtyFieldFocusGained

    }//GEN-LAST:event_invoiceQtyFieldFocusGained

    /**
     * Keeps the adjustment quantity and the new total quantity in step while
     * either of them is being typed in.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {

        // Only ADDED_SUPPLIES and WRONG_INVENTORY are handled. For any other audit type, typing in
        // one field leaves the other unchanged.
        if (adjustType == AuditTypes.ADDED_SUPPLIES) {
            // Adding, new total typed: the adjustment is how far the total rises above the
            // original quantity, and a total at or below it gives 0. With quantity 10, typing 14
            // gives 4 and typing 8 gives 0.
            if (provider == currentCountField) {
                deductQtyField.removeMonitors();

                double volume = view.getQuantity();
                double newLevel = currentCountField.getDoubleValue();
                double diff = newLevel-volume;
                if (diff > 0) {
                    deductQtyField.setIntValue((int) Math.abs(diff));
                } else {
                    deductQtyField.setIntValue((0));
                }
            }

            // Adding: the new total is quantity plus adjustment. With quantity 10, typing 3 gives
            // 13. The sign is dropped, as when the entry is saved, so typing -3 also gives 13.
            if (provider == deductQtyField) {
                currentCountField.removeMonitors();
                double volume = view.getQuantity();
                double newAdded = Math.abs(deductQtyField.getDoubleValue());
                double diff = newAdded + volume;
                // The fallback runs only when quantity plus adjustment is not positive, for
                // example quantity 0 with adjustment 0. It then shows the original quantity.
                if (diff > 0) {
                    currentCountField.setIntValue((int) Math.abs(diff));
                } else {
                    currentCountField.setIntValue((int) volume);
                }
            }
        }
        if (adjustType == AuditTypes.WRONG_INVENTORY) {

            // Deducting, new total typed: the deduction is how far the total falls below the
            // original quantity. With quantity 10, typing 7 gives 3, and typing 12 gives 0 because
            // a higher total is not a deduction.
            if (provider == currentCountField) {
                double volume = view.getQuantity();
                double newLevel = currentCountField.getDoubleValue();
                double diff =  volume -newLevel;
                if (diff > 0) {
                    deductQtyField.setIntValue((int) Math.abs(diff));
                } else {
                    deductQtyField.setIntValue((0));
                }
            }

            // Deducting: the new total is quantity minus deduction. With quantity 10, deducting 4
            // gives 6. Deducting 10 gives 0, which is not positive, so the total shows 0, as it
            // does for any larger deduction.
            if (provider == deductQtyField) {
                double volume = view.getQuantity();
                // Unlike the adding branch, the sign is kept here. With quantity 10, typing -3
                // gives 10 - (-3) = 13.
                double newAdded = deductQtyField.getDoubleValue();
                double diff =volume - newAdded;
                if (diff > 0) {
                    currentCountField.setIntValue((int) Math.abs(diff));
                } else {
                    currentCountField.setIntValue((0));
                }
            }
        }
        
    }
    /**
     * Set by setItem. It chooses the label text and which recomputation onInputProvided applies,
     * and it is copied into the submitted pack.
     */
    private AuditTypes adjustType;

    @Override
    public ReportInfoPack inputAfterSubmit() {
        // Builds the result from the fields as they stand now. The comment and approver checks are
        // made only in the save handler.
        ReportInfoPack rpack = new ReportInfoPack();
        // The count is the absolute adjustment, so the direction comes from the audit type and not
        // from the sign: -4 and 4 both record 4.
        rpack.setNoOfItems(Math.abs(deductQtyField.getDoubleValue()));
        rpack.setComments(remarksArea.getText());
        // The approver is looked up from the combo again rather than reused from the save handler.
        rpack.setApprovalStaff(getApprovinStaff());
        rpack.setAuditType(adjustType);
        rpack.setAuditTime(createDate());

        //Create stock out transaction number
        AtomicDataCounterOperation atom = new AtomicDataCounterOperation("STOCK_OUT");
        // The STOCK_OUT counter operation supplies the sequence number for this transaction.
        AtomicRecordCounter arc = atom.operate();
        Long count = arc.getCountSequence();
        // The Long sequence is narrowed to int before CommonDataUtils pads it to width 5.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        // The transaction number is the license's shop id followed directly by the padded
        // sequence, with no separator.
        String stockOutTransactionNo = storeId + padded;

        rpack.setTransactionNo(stockOutTransactionNo);

        return rpack;
    }
    /**
     * Starts true, so the panel counts as cancelled unless a save passes every check.
     */
    private boolean cancelled = true;
    private JLabel actionlabel;
    private JLabel amountPaidLabel7;
    private FadeButton cancelButton;
    /**
     * Editable new total for the entry, kept in step with deductQtyField by onInputProvided.
     */
    private FadeIntTextField currentCountField;
    private com.michaelbaranov.microba.calendar.DatePicker dateChooser;
    /**
     * Adjustment amount. On submit it is read as an absolute value.
     */
    private FadeIntTextField deductQtyField;
    private FadeIntTextField invoiceQtyField;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel pDetailsLabel;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField remarksArea;
    private javax.swing.JComboBox returnApprovalStaffCombo;
    private FadeButton saveButton;
    private EmbeddedTimeInputField1 timeOfIssueField;
    private javax.swing.JCheckBox useInventoryQtyCheck;
}
