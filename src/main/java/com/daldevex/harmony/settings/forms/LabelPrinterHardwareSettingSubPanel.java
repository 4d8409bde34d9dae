/*
 * A settings sub-panel for choosing the default label printer and the default label-settings
 * record, and for managing the stored label-settings records and sending test prints. The
 * constructor builds the widgets and then preselects both combos from HASettingsRegistry;
 * saveSettings later writes the choices back to the same registry. The create, edit, clone and
 * import actions share one pattern. Each opens a LabelPrintingSettingsPanel in a modal
 * NiceDialogInteractionManager input of 747 by 650 and persists the returned record through a
 * Default*DataOperation. Each then rebuilds the settings combo with a fresh LabelSettingsListModel
 * so the list follows storage. When no printer is selected, saveSettings,
 * getDefaultSelectedPrinter and both test handlers fall back to one fixed printer name.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.AssetTagBarcodePrintable;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.devices.printers.PrinterComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTextAreaInputField;
import com.daldevex.salespoint.gui.desktop.models.LabelSettingsListModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Holds the two selection combos that the rest of the settings screen reads, through saveSettings,
 * getDefaultSelectedPrinter and getLabelSettings.
 */
public class LabelPrinterHardwareSettingSubPanel extends PlainThemePanel {

    /**
     * Inner panel that holds every control; the outer layout stretches it to fill this panel.
     */
    private Theme_F9F9F9_HarmonyPanel labelPrinterSettingsPanel;
    /**
     * Combo of stored LabelSettings records; its model is replaced with a new
     * LabelSettingsListModel after each create, edit, clone, import or delete.
     */
    private FadeComboBox labelSettingsChoice;
    private JLabel jLabel1;
    private JLabel jLabel16;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Combo of printer names from PrinterComboModel; callers use the selected item's toString() as
     * the printer name.
     */
    private FadeComboBox printServiceNameCombo;
    private FadeButton testLabelButton;
    private FadeButton createNewLabelButton;
    private FadeButton deleteLabelButton;
    private FadeButton editSelectedLabelButton;
    private FadeButton cloneSelectedLabelButton;
    private FadeButton cloneFromConfigDataButton;
    private FadeButton testAssetTagButton;

    /**
     * initComponents must run first because every field is null until it does. The selections then
     * come from the stored hardware setting (printer name) and inventory setting (default label
     * settings).
     */
    public LabelPrinterHardwareSettingSubPanel() {
        initComponents();
        printServiceNameCombo.setSelectedItem(HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName());
        LabelSettings def = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
        labelSettingsChoice.setSelectedItem(def);

    }

    /**
     * Always returns true. The printer name is saved to the hardware settings even when no label
     * settings are selected; in that case the stored default label settings are left as they were.
     */
    public boolean saveSettings() {
        Object printStr = printServiceNameCombo.getSelectedItem();
        LabelSettings settings = (LabelSettings) labelSettingsChoice.getSelectedItem();
        // Fallback used when the printer combo has no selection, so a name is always saved.
        if (printStr == null)
            printStr = "BIXOLON SAMSUNG SRP-350plus";
        HASettingsRegistry.getHardwareSetting().saveDefaultLabelPrinterName(printStr.toString());
        if (settings != null) {
            // The printer name is stamped onto the selected object itself, which is the instance
            // held by the combo model, before it is saved as the default. The stored default label
            // settings therefore carry the same printer as the hardware default.
            settings.setPrinterName(printStr.toString());
            HASettingsRegistry.getInvSetting().saveDefaultLabelSettings(settings);
        }


        return true;
    }

    /**
     * Reads the live combo rather than the registry, applying the same fallback as saveSettings,
     * so the result can differ from what is stored until saveSettings runs.
     */
    public String getDefaultSelectedPrinter() {
        Object printStr = printServiceNameCombo.getSelectedItem();
        if (printStr == null)
            printStr = "BIXOLON SAMSUNG SRP-350plus";
        return printStr.toString();
    }

    /**
     * Returns null when nothing is selected, and the printer name is not stamped onto the result
     * as saveSettings does.
     */
    public LabelSettings getLabelSettings() {
        return (LabelSettings) labelSettingsChoice.getSelectedItem();
    }


    /**
     * Creates each widget, wires each button to its private handler through an anonymous
     * ActionListener, and arranges everything with two GroupLayouts. One lays out the controls
     * inside the inner panel, the other stretches that panel over this one.
     */
    private void initComponents() {

        testAssetTagButton = new FadeButton();
        labelPrinterSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel16 = new JLabel();
        printServiceNameCombo = new FadeComboBox();
        testLabelButton = new FadeButton();
        jLabel6 = new JLabel();
        labelSettingsChoice = new FadeComboBox();
        createNewLabelButton = new FadeButton();
        deleteLabelButton = new FadeButton();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        editSelectedLabelButton = new FadeButton();
        cloneSelectedLabelButton = new FadeButton();
        cloneFromConfigDataButton = new FadeButton();

        testAssetTagButton.setMnemonic('y');
        testAssetTagButton.setText("Test Asset Tag Format Printer");
        testAssetTagButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        testAssetTagButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        testAssetTagButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                testAssetTagButtonActionPerformed(evt);
            }
        });

        labelPrinterSettingsPanel.setApplyTranspenrencyPanel(false);
        labelPrinterSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel16.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel16.setText("Select Default Label Printer");

        printServiceNameCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A printer appears in this combo only if PrinterComboModel lists it, which is why the
        // note label asks for OS drivers to be installed first.
        printServiceNameCombo.setModel(new PrinterComboModel());
        printServiceNameCombo.setFocusable(false);
        printServiceNameCombo.setOpaque(false);

        testLabelButton.setMnemonic('y');
        testLabelButton.setText("Test Label Printer");
        testLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        testLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        testLabelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                testLabelButtonActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("Select Default Label Settings");

        labelSettingsChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Constructing a new LabelSettingsListModel is also how every handler below refreshes the
        // list.
        labelSettingsChoice.setModel(new LabelSettingsListModel());
        labelSettingsChoice.setFocusable(false);
        labelSettingsChoice.setOpaque(false);

        createNewLabelButton.setMnemonic('y');
        createNewLabelButton.setText("Create New Label Settings");
        createNewLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        createNewLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        createNewLabelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createNewLabelButtonActionPerformed(evt);
            }
        });

        deleteLabelButton.setMnemonic('y');
        deleteLabelButton.setText("Delete Selected Label Settings");
        deleteLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        deleteLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteLabelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteLabelButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Note: Devices Drivers must be setup on the Operating System To be detected here</html>");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("<html><p style=\"padding:5px;\">Configure Your Receipt and Invoice Printing Hardware (Install Device Drivers First)</p></html>");

        editSelectedLabelButton.setMnemonic('y');
        editSelectedLabelButton.setText("Edit Selected Label Settings");
        editSelectedLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        editSelectedLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editSelectedLabelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editSelectedLabelButtonActionPerformed(evt);
            }
        });

        cloneSelectedLabelButton.setMnemonic('y');
        cloneSelectedLabelButton.setText("Clone Selected Label Settings");
        cloneSelectedLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        cloneSelectedLabelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cloneSelectedLabelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cloneSelectedLabelButtonActionPerformed(evt);
            }
        });

        cloneFromConfigDataButton.setMnemonic('y');
        cloneFromConfigDataButton.setText("New From Config Data...");
        cloneFromConfigDataButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        cloneFromConfigDataButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cloneFromConfigDataButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cloneFromConfigDataButtonActionPerformed(evt);
            }
        });

        GroupLayout labelPrinterSettingsPanelLayout = new GroupLayout(labelPrinterSettingsPanel);
        labelPrinterSettingsPanel.setLayout(labelPrinterSettingsPanelLayout);
        // Horizontally the header label spans the full width (537 by default, growable). Below it
        // sits one indented column: the settings combo is fixed at 219 with its label, and the
        // test button sits beside it. Next come the printer combo at 333 and the printer label at
        // 162, then the create/edit and clone/import button pairs side by side, and the delete
        // button alone. A trailing zero-minimum gap absorbs extra width.
        labelPrinterSettingsPanelLayout.setHorizontalGroup(
                labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                        .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, labelPrinterSettingsPanelLayout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addContainerGap())
                                        .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                                                .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                                                                .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(labelSettingsChoice, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jLabel6))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(testLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(printServiceNameCombo, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                                                                .addComponent(createNewLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(editSelectedLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(deleteLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                                                                .addComponent(cloneSelectedLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(cloneFromConfigDataButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                .addGap(0, 0, Short.MAX_VALUE)))));
        // Vertically, from top to bottom: header, driver note, printer label (21 high), printer
        // combo, settings label (26 high), settings combo with the test button on a shared
        // baseline, the create/edit pair and the clone/import pair (each 23 high). A stretchable
        // gap (133 preferred) then pushes the delete button to the bottom.
        labelPrinterSettingsPanelLayout.setVerticalGroup(
                labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(labelPrinterSettingsPanelLayout.createSequentialGroup()
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printServiceNameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelSettingsChoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(testLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(createNewLabelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editSelectedLabelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(labelPrinterSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cloneSelectedLabelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cloneFromConfigDataButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 133, Short.MAX_VALUE)
                                .addComponent(deleteLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));

        // Outer layout: the inner panel fills this panel in both directions and grows without
        // limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(labelPrinterSettingsPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(labelPrinterSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * The label settings must be chosen before anything is sent. With none selected, the user gets
     * an alert and no print is attempted. With settings present, a BarcodePrintable is built from
     * the settings, the sales currency from UIContext and the printer name. The boolean from
     * test(printerName) then picks the success or failure message.
     */
    private void testLabelButtonActionPerformed(ActionEvent evt) {
        Object printStr = printServiceNameCombo.getSelectedItem();
        LabelSettings settings = (LabelSettings) labelSettingsChoice.getSelectedItem();
        // Same fallback name as saveSettings when no printer is selected.
        if (printStr == null)
            printStr = "BIXOLON SAMSUNG SRP-350plus";
        if (settings == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Select A Label Settings", ""));
            return;
        }

        String printerName = printStr.toString();

        // The printer name is given both to the constructor and, on the next line, to the setter.
        BarcodePrintable labelPrint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), printerName);
        labelPrint.setPrinterName(printerName);


        if (labelPrint.test(printerName))
            NiceDialogInteractionManager.alertInfo(L.say("Printing Signal Successfully Sent To " + printerName + " Print Queue", ""));
        else
            NiceDialogInteractionManager.alertInfo(L.say("Printer Not Accessible Via Selected Name. Please Try Again", ""));
    }

    /**
     * A null result from the dialog means it was closed without input, and nothing is saved. After
     * a successful save the list is reloaded. When the save returns false, the list is kept and
     * the manager's notifyBeforeClosing shows the duplicate-name message.
     */
    private void createNewLabelButtonActionPerformed(ActionEvent evt) {
        // String concatenation turns a null printer selection into the text "null" here, rather
        // than the fallback name used elsewhere.
        LabelPrintingSettingsPanel labelSetPanel = new LabelPrintingSettingsPanel(printServiceNameCombo.getSelectedItem() + "");
        NiceDialogInteractionManager<LabelSettings> settingInput = new NiceDialogInteractionManager<>();
        LabelSettings sett = settingInput.takeInputBeforeContinue(labelSetPanel, 747, 650);
        if (sett != null) {
            boolean ok = new DefaultSaveDataOperation<LabelSettings>(sett).operate();
            if (ok)
                labelSettingsChoice.setModel(new LabelSettingsListModel());
            else
                settingInput.notifyBeforeClosing(L.say("An Existing Setting With This Name Already Exists", ""));

        }
    }

    /**
     * The confirmation comes first, so the question is asked even when nothing is selected.
     * Confirming with no selection does nothing. Otherwise the record is removed by its id and the
     * list is reloaded, and the boolean from operate() is not checked.
     */
    private void deleteLabelButtonActionPerformed(ActionEvent evt) {

        if (NiceDialogInteractionManager.askQuestion(L.say("Are You Sure You Want To Delete Selected Settings?", ""))) {
            LabelSettings settings = (LabelSettings) labelSettingsChoice.getSelectedItem();
            if (settings != null) {
                new DefaultUnsafeDeleteDataOperation<LabelSettings>(settings.getId(), LabelSettings.class).operate();
                labelSettingsChoice.setModel(new LabelSettingsListModel());
            }

        }
    }

    /**
     * The editor panel is built before the null check, but the dialog opens only when a record is
     * selected. Unlike create, the list is reloaded whether or not the update succeeded, so a
     * failed update still shows what storage currently holds.
     */
    private void editSelectedLabelButtonActionPerformed(ActionEvent evt) {
        LabelSettings settings = (LabelSettings) labelSettingsChoice.getSelectedItem();
        LabelPrintingSettingsPanel labelSetPanel = new LabelPrintingSettingsPanel(printServiceNameCombo.getSelectedItem() + "");
        if (settings != null) {
            // Pre-fills the editor with the selected record so the dialog starts from its current
            // values.
            labelSetPanel.setLabel(settings);
            NiceDialogInteractionManager<LabelSettings> settingInput = new NiceDialogInteractionManager<>();
            LabelSettings sett = settingInput.takeInputBeforeContinue(labelSetPanel, 747, 650);
            if (sett != null) {
                // The record returned by the dialog is written back with an update operation
                // rather than a save.
                boolean ok = new DefaultUpdateDataOperation<LabelSettings>(sett).operate();
                if (!ok)
                    settingInput.notifyBeforeClosing(L.say("The Setting Could Not Be Saved", ""));
                labelSettingsChoice.setModel(new LabelSettingsListModel());
            }
        }
    }

    /**
     * The selected label settings are required only to be non-null. The AssetTagBarcodePrintable
     * is not given them and is configured here with its own scale, category tag and barcode-only
     * mode. The printer name uses the same fallback as the other handlers.
     */
    private void testAssetTagButtonActionPerformed(ActionEvent evt) {
        Object printStr = printServiceNameCombo.getSelectedItem();
        LabelSettings settings = (LabelSettings) labelSettingsChoice.getSelectedItem();
        if (printStr == null)
            printStr = "BIXOLON SAMSUNG SRP-350plus";
        if (settings == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Select A Label Settings", ""));
            return;
        }

        String printerName = printStr.toString();

        AssetTagBarcodePrintable labelPrint = new AssetTagBarcodePrintable();
        labelPrint.setPrinterName(printerName);

        //create item codes if required
        List<String> ilist = new ArrayList<>();

        String itemCodeSuffix = "001/" + CommonRandomNoUtils.generateKey(4);
        ilist.add(itemCodeSuffix);

        // Scale is 1.0 on both axes, so the test codes print at their natural size.
        labelPrint.setScaleX(1.0);
        labelPrint.setCategoryTag("ALN/HNIL/FF/");
        labelPrint.setScaleY(1.0);
        labelPrint.setBarcodeOnly(true);


        // The boolean from printTestCodes() picks the success or failure message, as in the label
        // test.
        boolean ok = labelPrint.printTestCodes();
        if (ok)
            NiceDialogInteractionManager.alertInfo(L.say("Printing Signal Successfully Sent To " + printerName + " Print Queue", ""));
        else
            NiceDialogInteractionManager.alertInfo(L.say("Printer Not Accessible Via Selected Name. Please Try Again", ""));


    }

    /**
     * With no selection the user is told nothing was selected and no dialog opens. Otherwise the
     * dialog edits a copy, and the returned record is passed to DefaultUpdateDataOperation. The
     * list is reloaded whether or not that returns true, and a false result also triggers the
     * "could not be saved" notice.
     */
    private void cloneSelectedLabelButtonActionPerformed(ActionEvent evt) {
        LabelSettings xsettings = (LabelSettings) labelSettingsChoice.getSelectedItem();
        if (xsettings != null) {
            // The dialog is filled from a new LabelSettings built from the selection, not from the
            // selected instance held by the combo model.
            LabelSettings clone = new LabelSettings(xsettings);

            LabelPrintingSettingsPanel labelSetPanel = new LabelPrintingSettingsPanel(printServiceNameCombo.getSelectedItem() + "");
            labelSetPanel.setLabel(clone);
            NiceDialogInteractionManager<LabelSettings> settingInput = new NiceDialogInteractionManager<>();
            LabelSettings sett = settingInput.takeInputBeforeContinue(labelSetPanel, 747, 650);
            if (sett != null) {
                boolean ok = new DefaultUpdateDataOperation<LabelSettings>(sett).operate();
                if (!ok)
                    settingInput.notifyBeforeClosing(L.say("The Setting Could Not Be Saved", ""));
                labelSettingsChoice.setModel(new LabelSettingsListModel());
            }

        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Nothing was selected", ""));
        }
    }

    /**
     * Imports a record from pasted configuration text in two steps through the same manager. First
     * a 400 by 400 text prompt, whose text is parsed as JSON into LabelSettings with Gson. The
     * parsed record is then opened in the usual settings dialog for review before it is saved. If
     * the text prompt returns null or empty text, Gson's fromJson gives null, so no dialog opens
     * and nothing is saved.
     */
    private void cloneFromConfigDataButtonActionPerformed(ActionEvent evt) {
        // raw manager: used for both the text input and the label settings dialog
        NiceDialogInteractionManager settingInput = new NiceDialogInteractionManager<>();
        SimpleTextAreaInputField areain = new SimpleTextAreaInputField();
        areain.setQuestion(L.say("Enter configuration data from another setting you want to import...", ""));
        // The cast assumes the text-area field hands back a String as its input result.
        String settdata = (String) settingInput.takeInputBeforeContinue(areain, 400, 400);
        try {
            System.out.println("data: " + settdata);
            LabelSettings l = new Gson().fromJson(settdata, LabelSettings.class);
            if (l != null) {
                // Clears the id carried over from the source data, so the imported record does not
                // keep the source record's identity.
                l.setId(null);
                LabelPrintingSettingsPanel labelSetPanel = new LabelPrintingSettingsPanel(printServiceNameCombo.getSelectedItem() + "");
                labelSetPanel.setLabel(l);
                LabelSettings newSettings = (LabelSettings) settingInput.takeInputBeforeContinue(labelSetPanel, 747, 650);
                if (newSettings != null) {
                    // The result of the save is not checked here; the list is reloaded either way.
                    new DefaultSaveDataOperation<LabelSettings>(newSettings).operate();
                    labelSettingsChoice.setModel(new LabelSettingsListModel());
                }
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            // Malformed configuration text ends here: the trace is printed, no record is saved,
            // the list is not reloaded and the user is told the data could not be read.
            jsonSyntaxException.printStackTrace();
            NiceDialogInteractionManager.alertInfo(L.say("The Configuration Data Could Not Be Read. Please Check It And Try Again", ""));
        }

    }

}
