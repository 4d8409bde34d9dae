/*
 * A Swing form that records a damaged or other non-sale stock case for one shop item and returns
 * the details as a ReportInfoPack. setItem fills in the item description, its flow-report volume
 * and the supplier list. While the user types, onInputProvided keeps the deduction field and the
 * balance field in step against that volume, clamping at zero. The save button checks the remarks,
 * the supplier (for supplier returns) and an approver with the "ADMIN_can_audit_stock" role. It
 * then has that approver authenticate, clears the cancelled flag and closes. cancelAction reports
 * the flag, and inputAfterSubmit builds the pack from the field values and draws a STOCK_OUT
 * transaction number.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.hr.UserWithRoleComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Implements the data-capturing contract, where cancelAction and inputAfterSubmit expose the
 * result, and the input-feedback callback that the decimal fields call while they are being
 * monitored.
 */
public class BrokenItemRawReportingPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener {

    /**
     * Creates new form BrokenItemRawReportingPanel
     */
    public BrokenItemRawReportingPanel() {
        // initComponents must run first because setTimeNow writes into timeOfIssueField and
        // dateChooser, which exist only after it; with the order swapped both would be null.
        initComponents();
        setTimeNow();
    }
    /**
     * Stays null until setItem is called; onInputProvided dereferences it, so setItem has to run
     * before the user types into either quantity field.
     */
    private ShopItemView view;

    public void setItem(ShopItemView item) {
        view = item;
        pDetailsLabel.setText(item.getItemDescription());
        // Seeds the balance field with the full flow-report volume; the deduction field is not
        // touched here, so the form opens showing the item at its full level.
        double volume = view.getVolumeBasedOnFlowReport();
        currentCountField.setDoubleValue(volume);

        // The default supplier is looked up by item id and selected only after the new model is
        // installed on the next line; selecting first would be lost when setModel replaces the
        // model.
        Supplier defsup = new LoadDefaultSupplierForItemOperation(view.getItemId()).operate();
        supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
        supplierOptionCombo.setSelectedItem(defsup);
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        // The provider is matched by reference, and only the field whose focus handler started
        // monitoring reports here. Balance input sets the deduction as volume minus balance. For
        // example, volume 20 with balance 15 gives 5, while balance 25 gives -5, which is clamped
        // to 0.
        if (provider == currentCountField) {
            double volume = view.getVolumeBasedOnFlowReport();

            double newLevel = currentCountField.getDoubleValue();
            double deduction = volume - newLevel;
            if (deduction < 0) {
                deductQtyField.setDoubleValue(0.0);
            } else {
                deductQtyField.setDoubleValue(deduction);
            }

        }
        // The reverse direction sets the balance to volume minus deduction. With volume 20, a
        // deduction of 8 leaves 12, and a deduction of 30 would give -10, so the balance is
        // clamped to 0.
        if (provider == deductQtyField) {
            double volume = view.getVolumeBasedOnFlowReport();

            double totaldeduction = deductQtyField.getDoubleValue();
            double deduction = volume - totaldeduction;
            if (deduction < 0) {
                currentCountField.setDoubleValue(0.0);
            } else {
                currentCountField.setDoubleValue(deduction);
            }

        }
    }
    /**
     * Starts as true, so any way of closing other than a completed save makes cancelAction report
     * cancellation; only saveButtonActionPerformed sets it false.
     */
    private boolean cancelled = true;

    @Override
    public ReportInfoPack inputAfterSubmit() {
        ReportInfoPack rpack = new ReportInfoPack();
        // Reads the deduction field as it stands. When useInventoryQtyCheck is on, that field was
        // reset to "0" by the checkbox listener, and the AUDITED volume type set below carries the
        // choice instead.
        rpack.setNoOfItems(deductQtyField.getDoubleValue());
        rpack.setComments(remarksArea.getText());
        // The cast relies on issueTypeCombo holding only the AuditTypes values loaded from
        // getItemCases in initComponents.
        rpack.setAuditType((AuditTypes) issueTypeCombo.getSelectedItem());
        // Resolves the approver again from the editable combo rather than reusing the one checked
        // at save time, so the combo should not change between saving and this call.
        rpack.setApprovalStaff(getApprovinStaff());

        rpack.setSupplier((Supplier) supplierOptionCombo.getSelectedItem());
        // Combines the picker's date with the hour and minute from the time field; see createDate.
        rpack.setAuditTime(createDate());
        
        // A selected checkbox marks the volume as AUDITED, meaning the inventory table's current
        // audited quantity applies. Otherwise the type is ASK.
        if(useInventoryQtyCheck.isSelected()) {
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
        }else {
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
        }
        
        // Transaction number is the shop id followed by the zero-padded stock-out sequence
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        // The sequence is narrowed with intValue before padding, so only values within int range
        // pad as their true number.
        Long count = arc.getCountSequence();
        // Pads to five digits; for example, a count of 42 becomes "00042", so shop id "AB" yields
        // "AB00042".
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        // The shop id comes from the license held in the UI context, so every stock-out number is
        // prefixed with this installation's shop.
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        String stockOutTransactionNo = storeId + padded;
        rpack.setTransactionNo(stockOutTransactionNo);
        return rpack;
    }

    /**
     * Reports the flag set by the save and cancel buttons; it is true unless a save passed every
     * check.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Nothing is cleared here; the form's initial state comes from the constructor and setItem.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The pack passed in is not read; this form builds a fresh ReportInfoPack in inputAfterSubmit
     * instead.
     */
    @Override
    public void initResources(ReportInfoPack initModel) {
    }

    /**
     * Resolves the approver through UIContext.findUser, as the save path does, since the combo
     * is editable.
     */
    public UserKeys getApprovinStaff() {
        return UIContext.get().findUser(returnApprovalStaffCombo);
    }

    /**
     * Both the time field and the date picker start at the current moment. If the picker rejects
     * the date with PropertyVetoException, the exception is ignored and the picker keeps its
     * earlier date.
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
     * Hour and minute are set on the picker's Date, so seconds and milliseconds carry over from
     * it. For example, a picker date at 14:37:12 with a typed 09:05 gives 09:05:12 on that day.
     * The hour and minute are unboxed, so the time field must return non-null values.
     */
    private Date createDate() {
        Date choseDate = dateChooser.getDate();
        Integer hour = timeOfIssueField.getHour();
        Integer minute = timeOfIssueField.getMinute();
        Calendar cc = Calendar.getInstance();
        cc.setTime(choseDate);
        cc.set(Calendar.HOUR_OF_DAY, hour);
        cc.set(Calendar.MINUTE, minute);
        return cc.getTime();

    }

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
        jLabel2 = new javax.swing.JLabel();
        issueTypeCombo = new javax.swing.JComboBox<>();
        timeOfIssueField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1();
        deductQtyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        amountPaidLabel7 = new javax.swing.JLabel();
        returnApprovalStaffCombo = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        pDetailsLabel = new javax.swing.JLabel();
        currentCountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel6 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox<>();
        catTwoLabel4 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();

        useInventoryQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        // Any toggle of the checkbox runs useInventoryQtyCheckItemStateChanged, which resets the
        // deduction field and locks or unlocks it.
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        dateChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateChooserActionPerformed(evt);
            }
        });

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
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Comment Briefly on the issue");

        remarksArea.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        remarksArea.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Time and Date When This Case/Issue Was Reported");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Select The Type Of Non-Sale Case/Issue Reported On This Item");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("How Many Items Were Affected By This Case/Issue");

        issueTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The issue types come from AuditTypes.getItemCases; the save handler treats
        // RETURNSUPPLIER specially by requiring a supplier.
        issueTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(AuditTypes.getItemCases()));
        issueTypeCombo.setBorder(null);

        deductQtyField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        deductQtyField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Gaining focus switches real-time monitoring to this field and stops it on the balance
        // field, so only the field the user is in drives onInputProvided.
        deductQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                deductQtyFieldFocusGained(evt);
            }
        });

        amountPaidLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        amountPaidLabel7.setText("Approved By");

        // Lists only users holding "ADMIN_can_audit_stock". The combo is editable, so both the
        // save handler and getApprovinStaff resolve the choice through UIContext.findUser, which
        // can also match a typed entry.
        returnApprovalStaffCombo.setModel(new UserWithRoleComboModel(new String[]{"ADMIN_can_audit_stock"}));
        returnApprovalStaffCombo.setEditable(true);
        returnApprovalStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        returnApprovalStaffCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        returnApprovalStaffCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                returnApprovalStaffComboItemStateChanged(evt);
            }
        });

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Product Details");

        pDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        currentCountField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        currentCountField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Mirrors the deduction field's focus handler: focus here stops monitoring on the
        // deduction field and monitors this one.
        currentCountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currentCountFieldFocusGained(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Current Balance Level");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
        // The HTML wrapper lets the label wrap and adds padding inside the plain JLabel.
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Everything sits in one left-aligned column that stretches to the panel width, except the
        // fixed-width issue, approver and date/time controls. The supplier combo keeps a 34-pixel
        // gap on its right.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(remarksArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deductQtyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(issueTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 277, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(timeOfIssueField, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currentCountField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(amountPaidLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(returnApprovalStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 359, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(34, 34, 34)))
                .addContainerGap())
        );
        // Top-to-bottom order: product details, issue type, affected quantity, current balance,
        // remarks, date and time side by side, approver, supplier, then the save and cancel
        // buttons on one baseline.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pDetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(issueTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deductQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(timeOfIssueField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateChooser, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountPaidLabel7)
                .addGap(7, 7, 7)
                .addComponent(returnApprovalStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(28, 28, 28)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Deduct Stock Levels for Item");

        // The outer layout stacks the title label above the themed inner panel, and both fill the
        // width.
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
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Only an empty string is rejected here; the text is not trimmed before the check.
        if (remarksArea.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
            return;
        }
        // A supplier is required only for RETURNSUPPLIER; other issue types may save with no
        // supplier selected.
        if ((AuditTypes) issueTypeCombo.getSelectedItem() == AuditTypes.RETURNSUPPLIER) {
            if (supplierOptionCombo.getSelectedItem() == null) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Please select supplier account to return to");
                return;
            }

        }
        // findUser returns null when the combo's selection or typed text matches no user, which
        // stops the save here.
        UserKeys approvalStaff = UIContext.get().findUser(returnApprovalStaffCombo);
        if (approvalStaff == null) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please choose an approving officer");
            return;
        }
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // The role is checked first so that a user without it gets the settings message instead of
        // an authentication prompt; the prompt then asks the chosen approver to confirm under that
        // same role.
        if (UIContext.get().hasRole(approvalStaff, "ADMIN_can_audit_stock")) {
            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this stock deduction process", "ADMIN_can_audit_stock", approvalStaff);
            if (!permitted) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Only selected staff can authorize transaction");
                return;
            }
            // The flag must be cleared before close so that cancelAction, read after the form
            // closes, reports a successful save.
            cancelled = false;
            close();
        } else {

            // The form stays open and cancelled is unchanged, so the user can pick another
            // approver and save again.
            NiceDialogInteractionManager.alertInfo(getParentUI(), "User not authorized! This user account must have a role 'Can audit stock'. Check user settings or contact admin");
        }


    }

    /**
     * Sets the flag explicitly so cancelling always reports cancellation, whatever state the form
     * was in.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        close();
    }

    /**
     * Every toggle resets the deduction to "0". When the box is checked the field is locked
     * against typing; unchecking unlocks it but leaves the zero.
     */
    private void useInventoryQtyCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        deductQtyField.setText("0");
        deductQtyField.setEditable(!useInventoryQtyCheck.isSelected());
        deductQtyField.setEnabled(!useInventoryQtyCheck.isSelected());
    }

    private void dateChooserActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void returnApprovalStaffComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Only one quantity field is monitored at a time, so the value onInputProvided writes into the
     * other field is not reported back into it.
     */
    private void currentCountFieldFocusGained(java.awt.event.FocusEvent evt) {
        deductQtyField.removeMonitors();
        currentCountField.monitorRealtimeInput(this);
    }

    /**
     * The reverse switch: focus on the deduction field stops the balance field's monitor and
     * starts this one.
     */
    private void deductQtyFieldFocusGained(java.awt.event.FocusEvent evt) {
        currentCountField.removeMonitors();
        deductQtyField.monitorRealtimeInput(this);
    }

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private javax.swing.JLabel amountPaidLabel7;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    /**
     * Holds the remaining balance; setItem seeds it with the flow-report volume and
     * onInputProvided rewrites it from the deduction.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField currentCountField;
    private com.michaelbaranov.microba.calendar.DatePicker dateChooser;
    /**
     * Holds the quantity to deduct; inputAfterSubmit reads it as the number of affected items.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField deductQtyField;
    /**
     * Holds AuditTypes values; inputAfterSubmit casts the selection without a check.
     */
    private javax.swing.JComboBox issueTypeCombo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel pDetailsLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksArea;
    /**
     * Holds users with the audit role and may also contain typed text, which findUser resolves.
     */
    private javax.swing.JComboBox returnApprovalStaffCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveButton;
    /**
     * Stays empty until setItem installs the supplier model and selects the item's default
     * supplier.
     */
    private javax.swing.JComboBox supplierOptionCombo;
    /**
     * Supplies the hour and minute that createDate places on the picker's date.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1 timeOfIssueField;
    /**
     * Decides between the AUDITED and ASK volume types in inputAfterSubmit and locks the deduction
     * field while it is checked.
     */
    private javax.swing.JCheckBox useInventoryQtyCheck;
}
