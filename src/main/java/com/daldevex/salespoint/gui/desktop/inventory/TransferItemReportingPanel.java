/*
 * Collects the details of an item being transferred out of stock and hands them back as a
 * ReportInfoPack. setItem loads an item view, the product label, the starting stock level and a
 * supplier list with the item's default supplier preselected. While the user edits, the focus
 * handlers choose which of the two quantity fields reports to onInputProvided, and that method
 * keeps the other field in step against the item's flow-report volume. The save and cancel buttons
 * set the cancelled flag before closing, and the caller then reads cancelAction and
 * inputAfterSubmit to learn the outcome and collect the data.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.util.Date;

import javax.swing.JComponent;

public class TransferItemReportingPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener {

    /**
     * Item being reported; it is null until setItem runs, and onInputProvided reads it, so setItem
     * has to be called before either quantity field is edited.
     */
    private ShopItemView view;

    /**
     * Creates new form TransferItemReportingPanel
     */
    public TransferItemReportingPanel() {
        initComponents();
    }

    /**
     * Fills the form for one item; the stock field gets the flow-report volume cast to int, so a
     * volume of 12.7 shows as 12.
     */
    public void setItem(ShopItemView item) {
        this.view = item;
        pDetailsLabel.setText(item.getItemDescription());
        double volume = view.getVolumeBasedOnFlowReport();
        currentCountField.setIntValue((int) volume);

        // The default supplier is looked up first and then selected in a combo whose model is
        // rebuilt from the full supplier list on every call.
        Supplier defsup = new LoadDefaultSupplierForItemOperation(view.getItemId()).operate();
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        supplierOptionCombo.setSelectedItem(defsup);
    }

    /**
     * Keeps the two quantity fields consistent against the item's flow-report volume, which stays
     * fixed while the form is open: deducted quantity plus current level equals that volume, and
     * neither field is pushed below zero.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        // Editing the current level derives the deduction, for example volume 40 and a new level
        // of 25 give 15, while a level of 50 gives -10, which is clamped to 0.
        if (provider == currentCountField) {
            double volume = view.getVolumeBasedOnFlowReport();
            double newLevel = currentCountField.getDoubleValue();
            double deduction = volume - newLevel;
            if (deduction < 0) {
                deductQtyField.setIntValue(0);
            } else {
                deductQtyField.setIntValue((int) deduction);
            }
        }

        // Editing the deduction derives the remaining level, for example volume 40 minus 10 gives
        // 30, while deducting 60 gives -20, which is clamped to 0; the result is truncated to int.
        if (provider == deductQtyField) {
            double volume = view.getVolumeBasedOnFlowReport();
            double totaldeduction = deductQtyField.getDoubleValue();
            double deduction = volume - totaldeduction;
            if (deduction < 0) {
                currentCountField.setIntValue(0);
            } else {
                currentCountField.setIntValue((int) deduction);
            }
        }
    }

    /**
     * Builds the result from the current field values, so it is meaningful only after the save
     * button has closed the panel with cancelled false.
     */
    @Override
    public ReportInfoPack inputAfterSubmit() {
        ReportInfoPack rpack = new ReportInfoPack();
        // With the inventory check ticked, the deduct field has been reset to 0 by its item
        // listener, so the pack then carries 0 items.
        rpack.setNoOfItems(deductQtyField.getDoubleValue());
        rpack.setComments(remarksArea.getText());
        rpack.setSupplier((Supplier) supplierOptionCombo.getSelectedItem());
        // The cast holds because issueTypeCombo is filled only from AuditTypes.getItemCases in
        // initComponents.
        rpack.setAuditType((AuditTypes) issueTypeCombo.getSelectedItem());
        rpack.setAuditTime(new Date());
        // The checkbox picks between AUDITED and ASK, and nothing else in this panel sets that
        // value.
        if (useInventoryQtyCheck.isSelected()) {
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
        } else {
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
        }

        // transaction number is the shop id followed by the zero-padded stock-out sequence
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        // The sequence is narrowed to int before padding; with a width of 5, a count of 42 becomes
        // 00042 before the shop id is put in front of it.
        Long count = arc.getCountSequence();
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        // The shop id comes from the license held by the shared UIContext rather than from the
        // item or the selected supplier.
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        String stockOutTransactionNo = storeId + padded;
        rpack.setTransactionNo(stockOutTransactionNo);
        return rpack;
    }

    /**
     * Returns true unless the save button was the last button pressed, because the flag starts as
     * true and only the save handler clears it.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ReportInfoPack initModel) {
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this
     * code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, because the listeners and layouts
        // below refer to fields that must already exist.
        useInventoryQtyCheck = new javax.swing.JCheckBox();
        issueTypeCombo = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox<>();
        catTwoLabel4 = new javax.swing.JLabel();
        remarksArea = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel3 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        saveButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        deductQtyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jLabel2 = new javax.swing.JLabel();
        pDetailsLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        currentCountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();

        useInventoryQtyCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        // Toggling the checkbox enables or disables manual entry of the deducted quantity.
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        issueTypeCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // This model fixes the set of issue types the user can report, and inputAfterSubmit relies
        // on its entries being AuditTypes.
        issueTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(AuditTypes.getItemCases()));
        issueTypeCombo.setBorder(null);

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Select The Type Of Non-Sale Case/Issue Reported On This Item");

        supplierOptionCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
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
        catTwoLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        remarksArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        remarksArea.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Comment Briefly on the issue");

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelButton.setText("Cancel Transfer");
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png")));
        saveButton.setText("Transfer Item Now");
        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        deductQtyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        deductQtyField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Gaining focus makes this field the one whose input drives onInputProvided.
        deductQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                deductQtyFieldFocusGained(evt);
            }
        });

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("How Many Items Were Affected By This Case/Issue");

        pDetailsLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Product Details");

        currentCountField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        currentCountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Gaining focus makes this field the one whose input drives onInputProvided, mirroring the
        // listener on the deduct field.
        currentCountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currentCountFieldFocusGained(evt);
            }
        });

        jLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Current Stock Level");

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // All rows share one leading column that stretches to the panel width; the issue label's
        // preferred width of 359 sets the column's preferred width.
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
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addComponent(deductQtyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currentCountField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(useInventoryQtyCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(issueTypeCombo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(supplierOptionCombo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(remarksArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom the order is product details, deducted quantity, inventory checkbox,
        // current level, issue type, supplier and remarks; the flexible gap before the buttons
        // pushes them to the bottom edge.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pDetailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addGap(11, 11, 11)
                .addComponent(deductQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useInventoryQtyCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addGap(11, 11, 11)
                .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(issueTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(catTwoLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        jLabel7.setText("Transfer Item Form");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The outer layout puts the form title above the inner themed panel, and only the inner
        // panel grows vertically.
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts true, so closing the form by any route other than the save button reads as a cancel
     * through cancelAction.
     */
    private boolean cancelled = true;

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // The flag is cleared before close so that a caller reacting to the close already sees the
        // saved state.
        this.cancelled = false;
        close();
    }//GEN-LAST:event_saveButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.cancelled = true;
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void useInventoryQtyCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useInventoryQtyCheckItemStateChanged
        // The deduct field is reset to 0 on both check and uncheck, and it is then locked while
        // the box is ticked.
        deductQtyField.setText("0");
        deductQtyField.setEditable(!useInventoryQtyCheck.isSelected());
        deductQtyField.setEnabled(!useInventoryQtyCheck.isSelected());
    }//GEN-LAST:event_useInventoryQtyCheckItemStateChanged

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged

    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained

    }//GEN-LAST:event_supplierOptionComboFocusGained

    private void deductQtyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_deductQtyFieldFocusGained
        // The current-level field stops being monitored and this field is registered with the
        // panel, so input is reported from the field the user is in.
        currentCountField.removeMonitors();
        deductQtyField.monitorRealtimeInput(this);
    }//GEN-LAST:event_deductQtyFieldFocusGained

    private void currentCountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currentCountFieldFocusGained
        // The deduct field stops being monitored and this field is registered with the panel, so
        // input is reported from the field the user is in.
        deductQtyField.removeMonitors();
        currentCountField.monitorRealtimeInput(this);
    }//GEN-LAST:event_currentCountFieldFocusGained


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    /**
     * Holds the item's stock level after the deduction and is linked to deductQtyField through
     * onInputProvided.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField currentCountField;
    /**
     * Holds the deducted quantity that inputAfterSubmit stores as the number of items.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField deductQtyField;
    private javax.swing.JComboBox issueTypeCombo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel pDetailsLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksArea;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveButton;
    private javax.swing.JComboBox supplierOptionCombo;
    private javax.swing.JCheckBox useInventoryQtyCheck;
    // End of variables declaration//GEN-END:variables
}
