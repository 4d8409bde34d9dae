/*
 * Holds the four weighing-scale barcode settings of this point as form widgets, filled from
 * HADataBinder when the panel is built and written back by saveSettings. The constructor must
 * build the widgets before it reads the stored values and falls back to its own defaults for any
 * missing key. saveSettings writes every key under the home licence id. The layout stacks labels
 * and inputs in a single left-aligned column.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Settings panel for the barcodes that weighing scales print, stored for this point
 * ("hardware.scale.reading.*", read by InventoryQuickSearchFieldAction and ScaleCodeInterpreter):
 * whether they are read, whether the number in them is a weight or a price, the length of the
 * product code at their start and their full length.
 */
public class ScaleKitchenSettingSubPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * The combo index is what gets stored as the mode, so index 0 means Weight and 1 means Price;
     * reordering this array changes what stored values mean.
     */
    private static final String[] READING_MODES = {"Weight", "Price"};

    private JLabel headingLabel;
    private JCheckBox scaleEnabledCheck;
    private JLabel modeLabel;
    private JComboBox readingModeCombo;
    private JLabel codeLengthLabel;
    private JSpinner codeLengthSpinner;
    private JLabel totalLengthLabel;
    private JSpinner totalLengthSpinner;

    /**
     * Creates new form ScaleKitchenSettingSubPanel; the defaults match the readers' own.
     */
    public ScaleKitchenSettingSubPanel() {
        // Must run first: every widget field is null until it returns.
        initComponents();
        scaleEnabledCheck.setSelected(HADataBinder.getBoolByPointLicense("hardware.scale.reading.enabled", Boolean.TRUE));
        // Only a stored 1 selects Price; any other value, such as 2 or -1, shows Weight and is
        // saved back as 0.
        readingModeCombo.setSelectedIndex(HADataBinder.getIntByPointLicense("hardware.scale.reading.mode", 0) == 1 ? 1 : 0);
        codeLengthSpinner.setValue(HADataBinder.getIntByPointLicense("hardware.scale.reading.codelen", 6));
        totalLengthSpinner.setValue(HADataBinder.getIntByPointLicense("hardware.scale.reading.totallen", 12));
    }

    /**
     * Returns false when one of the writes fails.
     */
    public boolean saveSettings() {
        // A home licence id of 7, for example, gives keys such as
        // "7.hardware.scale.reading.enabled".
        String point = UIContext.get().getHomeLicenseId() + ".";
        boolean saved = HADataBinder.set(point + "hardware.scale.reading.enabled", scaleEnabledCheck.isSelected());
        // The write is called before "&& saved" so that a failed earlier write does not
        // short-circuit the later ones; every key is attempted and saved stays false once any
        // write fails.
        saved = HADataBinder.set(point + "hardware.scale.reading.mode", readingModeCombo.getSelectedIndex()) && saved;
        // The cast holds because the spinner models are built from int arguments and so hold
        // Integer values.
        saved = HADataBinder.set(point + "hardware.scale.reading.codelen", (Integer) codeLengthSpinner.getValue()) && saved;
        saved = HADataBinder.set(point + "hardware.scale.reading.totallen", (Integer) totalLengthSpinner.getValue()) && saved;
        return saved;
    }

    private JLabel newLabel(String text) {
        JLabel label = new JLabel(text);
        // Labels made here share the font of the check box.
        label.setFont(UIFonts.get("SEGOE_UI_0_11"));
        return label;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        headingLabel = new JLabel("<html><p style=\"padding:5px;\">Weighing Scale Barcodes</p></html>");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        scaleEnabledCheck = new JCheckBox("<html>Read barcodes printed by a weighing scale at sales</html>");
        scaleEnabledCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Not opaque, so the panel's background shows behind the check box.
        scaleEnabledCheck.setOpaque(false);
        modeLabel = newLabel("The number in a scale barcode is the item's");
        readingModeCombo = new JComboBox(new DefaultComboBoxModel(READING_MODES));
        codeLengthLabel = newLabel("Length of the product code at the start of the barcode");
        // Start 6, minimum 1, maximum 20, step 1. The start value matches the constructor's
        // default.
        codeLengthSpinner = new JSpinner(new SpinnerNumberModel(6, 1, 20, 1));
        totalLengthLabel = newLabel("Full length of a scale barcode");
        // Start 12, range 2 to 30, step 1. This range is set independently of the code-length
        // spinner's range.
        totalLengthSpinner = new JSpinner(new SpinnerNumberModel(12, 2, 30, 1));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // One leading column. The check box and combo grow from 345 pixels to the full width,
        // while the spinners stay fixed at 80 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headingLabel)
                        .addComponent(scaleEnabledCheck, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(modeLabel)
                        .addComponent(readingModeCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(codeLengthLabel)
                        .addComponent(codeLengthSpinner, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalLengthLabel)
                        .addComponent(totalLengthSpinner, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        );
        // The combo and spinners are fixed at 30 pixels high. The final container gap takes any
        // extra height, so the widgets stay at the top.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addComponent(headingLabel)
                        .addComponent(scaleEnabledCheck)
                        .addComponent(modeLabel)
                        .addComponent(readingModeCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(codeLengthLabel)
                        .addComponent(codeLengthSpinner, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalLengthLabel)
                        .addComponent(totalLengthSpinner, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>
}
