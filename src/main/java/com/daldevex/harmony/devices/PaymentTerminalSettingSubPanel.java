/*
 * Shows the stored payment terminal configurations in a combo box and lets the user pick one as
 * the default, add a new one, edit the selected one or delete it. The constructor builds the
 * widgets, then selects the default configuration read from the hardware settings registry, and
 * saveSettings writes the current selection back as the default. Add and edit open a
 * PaymentTerminalConfigSubPanel inside a dialog and persist the returned configuration with a save
 * or an update operation. After a successful add or a delete, the combo box gets a fresh
 * PaymentTermConfigListModel, because each model loads its list only once.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.forms.PaymentTerminalConfigSubPanel;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;

import ha.lang.L;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;

/**
 * <p>
 * This is a panel which holds a list of configures payment terminals
 * <ul>
 * <li>The configurations are assembled in {@link PaymentTerminalConfigSubPanel}</li>
 * </ul>
 * </p>
 *
 */
public class PaymentTerminalSettingSubPanel extends PlainThemePanel {

    /**
     * Buttons that open the add dialog, delete the selected configuration and open the edit
     * dialog, in the order of these three fields.
     */
    private FadeButton createNewLabelButton;
    private FadeButton deleteLabelButton;
    private FadeButton editSelectedLabelButton;
    private JLabel jLabel1;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private Theme_F9F9F9_HarmonyPanel labelPrinterSettingsPanel;
    /**
     * The delete and edit handlers, saveSettings and getLabelSettings all read this combo box's
     * selected item, so its model holds the panel's current choice.
     */
    private FadeComboBox paymentTerminalChoice;

    /**
     * Creates new form a settings panel
     */
    public PaymentTerminalSettingSubPanel() {

        // initComponents must run first, because it creates the combo box and gives it its model
        // before any selection can be applied.
        initComponents();
        // The hardware settings are fetched from the registry on each use, here and again in
        // saveSettings.
        HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
        PaymentTermConfig def = haset.getDefaultPaymentTerminalSettings();
        // The stored default is passed to the combo box as-is, with no check that it appears in
        // the freshly loaded list.
        paymentTerminalChoice.setSelectedItem(def);
    }

    /**
     * Saves the selected payment terminal as the default one
     */
    public boolean saveSettings() {
        // The cast relies on the model holding only PaymentTermConfig objects, which is what
        // PaymentTermConfigListModel supplies.
        PaymentTermConfig settings = (PaymentTermConfig) paymentTerminalChoice.getSelectedItem();
        HardwareSettings haset = HASettingsRegistry.getHardwareSetting();

        // With nothing selected the stored default is left unchanged, yet the method still reports
        // success by returning true.
        if (settings != null) {

            haset.saveDefaultPaymentTerminalSettings(settings);
        }
        return true;
    }

    /**
     * Return Settings
     */
    public PaymentTermConfig getLabelSettings() {
        // Returns the current selection, or null when nothing is selected, without reading or
        // changing the stored settings.
        return (PaymentTermConfig) paymentTerminalChoice.getSelectedItem();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        labelPrinterSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel6 = new JLabel();
        paymentTerminalChoice = new FadeComboBox();
        createNewLabelButton = new FadeButton();
        deleteLabelButton = new FadeButton();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        editSelectedLabelButton = new FadeButton();

        labelPrinterSettingsPanel.setApplyTranspenrencyPanel(false);
        labelPrinterSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel6.setText("Configured Payment Terminals");

        paymentTerminalChoice.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The model loads the configuration list when it is constructed here, so opening the panel
        // reads the stored configurations once.
        paymentTerminalChoice.setModel(new PaymentTermConfigListModel());
        paymentTerminalChoice.setFocusable(false);
        paymentTerminalChoice.setOpaque(false);

        // All three buttons below get the same mnemonic and the same tooltip text.
        createNewLabelButton.setMnemonic('y');
        createNewLabelButton.setText("Add A Payment Device");
        createNewLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        createNewLabelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Each button forwards its action event to a private handler method defined after
        // initComponents.
        createNewLabelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createNewLabelButtonActionPerformed(evt);
            }
        });

        deleteLabelButton.setMnemonic('y');
        deleteLabelButton.setText("Delete Terminal");
        deleteLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        deleteLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteLabelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteLabelButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setText("<html>Note: Devices Device must be connected using USB-COM cable to this computer already</html>");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel7.setText("<html><p style=\"padding:5px;\">Configure Multiple Payment Terminals POS</p></html>");

        editSelectedLabelButton.setMnemonic('y');
        editSelectedLabelButton.setText("Edit Selected Device");
        editSelectedLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        editSelectedLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        editSelectedLabelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editSelectedLabelButtonActionPerformed(evt);
            }
        });

        // The inner panel gets its own GroupLayout, and this panel's layout further down stretches
        // that inner panel to fill it in both directions.
        javax.swing.GroupLayout labelPrinterSettingsPanelLayout = new javax.swing.GroupLayout(labelPrinterSettingsPanel);
        labelPrinterSettingsPanel.setLayout(labelPrinterSettingsPanelLayout);
        // Horizontally the heading spans the width, the caption sits above one indented row of
        // add, edit and delete buttons followed by a gap of 0 to 19 pixels or more, and the combo
        // box stretches up to the right container gap.
        labelPrinterSettingsPanelLayout.setHorizontalGroup(
            labelPrinterSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel7)
            .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                    .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                            .addComponent(createNewLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editSelectedLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(deleteLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGap(0, 19, Short.MAX_VALUE))
                    .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                    .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(paymentTerminalChoice, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1))
                    .addContainerGap())))
        );
        // Vertically the order is heading, note, caption at 26 pixels high, combo box, then the
        // button row aligned on baseline with add and edit at 23 pixels, and a bottom gap
        // preferring 236 pixels absorbs extra height.
        labelPrinterSettingsPanelLayout.setVerticalGroup(
            labelPrinterSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(paymentTerminalChoice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createNewLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editSelectedLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteLabelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(236, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(labelPrinterSettingsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(labelPrinterSettingsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void createNewLabelButtonActionPerformed(ActionEvent evt) {
        // A blank form is used here, unlike the edit handler, which fills the form from the
        // selection first.
        PaymentTerminalConfigSubPanel labelSetPanel = new PaymentTerminalConfigSubPanel();
        NiceDialogInteractionManager<PaymentTermConfig> settingInput = new NiceDialogInteractionManager();
        // Opens the form in a dialog with sizes 400 and 550; on a null result nothing is saved and
        // the list stays as it was.
        PaymentTermConfig sett = settingInput.takeInputBeforeContinue(labelSetPanel, 400, 550);
        if (sett != null) {
            boolean ok = new DefaultSaveDataOperation(sett).operate();
            if (ok) {
                // A new model makes the saved configuration appear, and since a new
                // DefaultComboBoxModel starts with no selected object, the previous selection is
                // not carried over.
                paymentTerminalChoice.setModel(new PaymentTermConfigListModel());
            } else {
                // A failed save is shown through the same dialog manager, with a message saying a
                // setting with this name already exists.
                settingInput.notifyBeforeClosing(L.say("An Existing Setting With This Name Already Exists", ""));
            }
        }
    }

    private void deleteLabelButtonActionPerformed(ActionEvent evt) {
        // The question is asked even when nothing is selected, but deletion happens only after a
        // yes and with a selection.
        if (NiceDialogInteractionManager.askQuestion(L.say("Are You Sure You Want To Delete Selected Settings?", ""))) {
            PaymentTermConfig settings = (PaymentTermConfig) paymentTerminalChoice.getSelectedItem();
            if (settings != null) {
                // Deletion goes by the selected configuration's id, and the list is reloaded right
                // after so the removed entry no longer shows in the combo box.
                new DefaultUnsafeDeleteDataOperation(settings.getId(), PaymentTermConfig.class).operate();
                paymentTerminalChoice.setModel(new PaymentTermConfigListModel());
            }
        }
    }

    private void editSelectedLabelButtonActionPerformed(ActionEvent evt) {
        PaymentTermConfig settings = (PaymentTermConfig) paymentTerminalChoice.getSelectedItem();
        // The form panel is built even with no selection, but the dialog opens only when a
        // configuration is selected, prefilled through initResources.
        PaymentTerminalConfigSubPanel labelSetPanel = new PaymentTerminalConfigSubPanel();
        if (settings != null) {
            labelSetPanel.initResources(settings);
            NiceDialogInteractionManager<PaymentTermConfig> settingInput = new NiceDialogInteractionManager();
            PaymentTermConfig sett = settingInput.takeInputBeforeContinue(labelSetPanel, 400, 550);
            if (sett != null) {
                // operate returns a Boolean here, and booleanValue throws a NullPointerException
                // if that result is null.
                boolean ok = new DefaultUpdateDataOperation(sett).operate().booleanValue();
                // Unlike the add handler, a successful update does not rebuild the model, so the
                // combo box keeps its current model and selection.
                if (!ok) {
                    settingInput.notifyBeforeClosing(L.say("The Setting Could Not Be Saved", ""));
                }
            }
        }
    }
}
