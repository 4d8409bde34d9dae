/*
 * Lets the user record how their barcode reader ends a scan, and whether scan searches use error
 * correction, and keeps both choices in the hardware settings from HASettingsRegistry. The
 * constructor builds the widgets and then copies the two stored values into the checkboxes;
 * saveSettings copies them back. Detection goes through the sample field: a reader that sends
 * Enter after the code fires the field's action event, and that ticks Setting A. The test button
 * first ticks Setting B, so a scan that sends no Enter leaves B ticked. Only Setting A is stored;
 * Setting B is shown only as its opposite.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class BarcodeReaderSettingSubPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Holds the two newline checkboxes, so ticking one unticks the other.
     */
    private ButtonGroup buttonGroup1;
    private JCheckBox errorCorrectionCheck;
    private JCheckBox forcesNewLineCheck;
    private JCheckBox ignoresNewLineCheck;
    private JButton jButton1;
    private JLabel jLabel2;
    private JLabel jLabel7;
    private JTextField sampleScanField;

    /**
     * Creates new form BarcodeReaderSettingSubPanel
     */
    public BarcodeReaderSettingSubPanel() {
        // The widgets must exist before stored values are applied, because every field stays null
        // until initComponents runs.
        initComponents();
        sampleScanField.requestFocus();

        // Only Setting A is loaded. When the stored value is false, neither newline box is ticked,
        // since both are created unticked.
        forcesNewLineCheck.setSelected(HASettingsRegistry.getHardwareSetting().getBarcodeScanBehavior());
        // Replaces the ticked default set in initComponents with the stored choice.
        errorCorrectionCheck.setSelected(HASettingsRegistry.getHardwareSetting().getAddBarcodeErrorCorrectionScanBehavior());

    }

    public boolean saveSettings() {

        // Error correction is written first, and the result of its setter is not part of the
        // returned flag.
        HASettingsRegistry.getHardwareSetting().setBarcodeErrorCorrectionScanBehavior(errorCorrectionCheck.isSelected());
        // Stores whether Setting A is ticked. An unticked A is stored as false, whether B is
        // ticked or neither is.
        return HASettingsRegistry.getHardwareSetting().setBarcodeScanBehavour(forcesNewLineCheck.isSelected());

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        sampleScanField = new JTextField();
        jLabel2 = new JLabel();
        forcesNewLineCheck = new JCheckBox();
        ignoresNewLineCheck = new JCheckBox();
        jButton1 = new JButton();
        jLabel7 = new JLabel();
        errorCorrectionCheck = new JCheckBox();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        // A JTextField fires an action event when Enter is pressed in it, and this is how a reader
        // that appends Enter is detected.
        sampleScanField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sampleScanFieldActionPerformed(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("Please Provide A Sample Scan On Any Item In Your Store");

        // Both newline options share one group, which makes them exclusive even though they are
        // checkboxes.
        buttonGroup1.add(forcesNewLineCheck);
        forcesNewLineCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        forcesNewLineCheck.setText("<html>Barcode Reader Forces NEWLINE (Enter Key) on Scan (Setting A)</html>"); // NOI18N
        forcesNewLineCheck.setOpaque(false);

        buttonGroup1.add(ignoresNewLineCheck);
        ignoresNewLineCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        ignoresNewLineCheck.setText("<html>Barcode Reader Ignores NEWLINE (Enter Key) or abs on Scan (Setting B)</html>"); // NOI18N
        ignoresNewLineCheck.setOpaque(false);

        jButton1.setText("Am Not Sure, Run A Test");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel7.setText("<html><p style=\"padding:5px;\">Barcode Reader Testing</p></html>");

        errorCorrectionCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Starts ticked, but the constructor replaces this with the stored value right after
        // initComponents returns.
        errorCorrectionCheck.setSelected(true);
        errorCorrectionCheck.setText("Add Error Correction during barcode scan searching");
        errorCorrectionCheck.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Stacks every widget in one column. jLabel2 prefers 345 pixels, and it and the checkboxes
        // may stretch to the full panel width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jButton1)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(jLabel7)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(forcesNewLineCheck, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                        .addComponent(ignoresNewLineCheck, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                        .addComponent(sampleScanField)
                                                        .addComponent(errorCorrectionCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addContainerGap())))
        );
        // From top to bottom: heading, prompt, the 39-pixel-high sample field, the two newline
        // options, error correction, and then a stretchable gap with a preferred size of 82 pixels
        // that pushes the test button to the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sampleScanField, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(forcesNewLineCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(ignoresNewLineCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(errorCorrectionCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 82, Short.MAX_VALUE)
                                .addComponent(jButton1)
                                .addContainerGap())
        );
    }// </editor-fold>

    /**
     * Reached only when Enter arrives in the sample field. Ticking A through the group unticks B.
     */
    private void sampleScanFieldActionPerformed(ActionEvent evt) {

        forcesNewLineCheck.setSelected(true);
    }

    /**
     * Selects B as the assumed answer, so that a following scan ending in Enter visibly flips the
     * choice to A. The alert tells the user to watch for that flip.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        ignoresNewLineCheck.setSelected(true);
        new NiceDialogInteractionManager().alertInfo(L.say("Pick Any Item With A Barcode and Scan. If Setting A is automatically selected, then you are good", ""));
    }

}
