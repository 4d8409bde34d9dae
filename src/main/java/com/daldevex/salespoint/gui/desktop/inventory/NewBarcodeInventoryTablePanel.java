/*
 * Flat, dark, themed panel holding a label stacked above a text field for scanning barcodes. Both
 * the label and the field use the 's' key, so the mnemonic moves focus into the field. The layout
 * stretches both components across the full width and stacks them at the top. The 981 by 706 gaps
 * give the panel its preferred size while allowing it to shrink to zero.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

public class NewBarcodeInventoryTablePanel extends Theme_282828_HarmonyPanel {

    private JLabel barcodeScanInLabel;
    private SmallFadeTextField iSearchField;

    /**
     * Creates new form NewBarcodeInventoryTablePanel
     */
    public NewBarcodeInventoryTablePanel() {
        initComponents();
    }

    private void initComponents() {

        barcodeScanInLabel = new javax.swing.JLabel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();

        // This mnemonic pairs with the field's focus accelerator, which also uses 's'.
        barcodeScanInLabel.setDisplayedMnemonic('s');
        barcodeScanInLabel.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        barcodeScanInLabel.setForeground(new java.awt.Color(255, 255, 255));
        barcodeScanInLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        barcodeScanInLabel.setText("Scan Item Barcode Into Here");

        iSearchField.setFocusAccelerator('s');
        iSearchField.setFont(UIFonts.get("CALIBRI_0_18")); // NOI18N

        // Turns off the theme's transparency and switches to flat mode before the layout is built.
        this.setApplyTranspenrencyPanel(false);
        this.setMode("flat");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // In this parallel group the zero-minimum gap sets a preferred width of 981. Each
        // component can grow to Short.MAX_VALUE, so both fill the width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 981, Short.MAX_VALUE)
            .addComponent(barcodeScanInLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The label sits above the field, and the field is held at its preferred height. The 706
        // gap only sets the preferred overall height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 706, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(barcodeScanInLabel)
                .addComponent(iSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }
}
