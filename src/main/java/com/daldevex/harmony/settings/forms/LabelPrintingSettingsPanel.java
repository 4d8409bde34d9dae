/*
 * Provides a Swing form for editing barcode label print settings. Sliders paired with text fields
 * set font sizes, bar height, print scale, offsets and padding, and each change redraws a live
 * BarCodePanel preview; checkboxes, combos and paper fields fill in the rest of a LabelSettings
 * object. Starting values come from a default BarcodePrintable and can be replaced through
 * setLabel, either directly or from a chosen PaperProfiles entry. setupSliderChangeListener ties
 * each slider to its field, using two shared flags so a pair does not echo edits back, and then
 * pushes the value to the preview through updateComponent. The host window must be given through
 * setParentUI before Save or Cancel is pressed; inputAfterSubmit then collects the form, and the
 * Test button prints a sample label with those same collected values.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarCodePanel;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.devices.labeling.LabelSettingsTableModel;
import com.daldevex.harmony.devices.labeling.PaperProfiles;
import com.daldevex.harmony.devices.printers.PrinterComboModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as the listener for most of its own controls: initComponents registers this instance for
 * action, item, change and focus events, and the dispatch methods below route each event by
 * comparing its source with the fields. Keeping each slider in step with its text field is handled
 * separately, by anonymous listeners added in setupSliderChangeListener, and those are what update
 * the preview for sliders.
 */
public class LabelPrintingSettingsPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<LabelSettings>, ActionListener, ItemListener, ChangeListener, FocusListener, InputFeedbackListener {

    /**
     * Creates new form LabelPrintingSettingsPanel
     */
    public LabelPrintingSettingsPanel() {
        // Delegates with an empty default printer name, which the other constructor passes to the
        // printer combo's setSelectedItem; which entry ends up selected is left to
        // PrinterComboModel.
        this("");
    }

    /**
     * Builds the form, then replaces its hard-coded starting values with the defaults of a fresh
     * BarcodePrintable, then loads the paper profile list and the saved-settings table.
     */
    public LabelPrintingSettingsPanel(String defPrinter) {
        // Must run first: every control used below is created here, and the listeners it registers
        // all point back at this instance.
        this.initComponents();
        // Seeds the test code field with generateKey(12); twelve characters fits the note shown
        // beside the field about how many characters EAN13 takes.
        this.testBarcodeLabelField.setText(CommonRandomNoUtils.generateKey(12));
        // Redraws the preview from the selected barcode type, the test code text and the code
        // height slider each time the field reports input, so the preview follows typing without
        // the user pressing Enter.
        this.testBarcodeLabelField.monitorRealtimeInput(new InputFeedbackListener() {

            @Override
            public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
                // The combo holds the String names set in initComponents, so this cast holds for
                // any selection the user can make; a null selection passes through as a null type.
                String type = (String) barcodeTypeCombo.getSelectedItem();
                barCodePanel1.setBarcodeType(type);
                barCodePanel1.setCodeNumber(testBarcodeLabelField.getText());
                barCodePanel1.setBarHeight(codeHeightSlider.getValue());
            }
        });
        // Used here only as a source of default sizes and barcode type; nothing is printed with
        // this instance.
        BarcodePrintable printable = new BarcodePrintable();
        // The slider listeners must be attached before the setValue calls below, so each default
        // value also reaches its paired text field and, through updateComponent, the preview. The
        // preview setters are also called directly beside each slider.
        setupAllSliders();

        this.barCodePanel1.setScaleDown(true);
        this.barCodePanel1.setShopNameSize(printable.getShopNameSize());
        shopNameSizeSlider.setValue(printable.getShopNameSize());

        this.barCodePanel1.setDetailsSize(printable.getDetailsSize());
        detailsSizeSlider.setValue(printable.getDetailsSize());

        this.barCodePanel1.setTagCodeSize(printable.getTagCodeSize());
        // The batch-code slider drives the tag-code size, both in the preview here and in the
        // stored settings later.
        this.batchInfoSlider.setValue(printable.getTagCodeSize());

        this.barCodePanel1.setBarHeight(printable.getBarHeight());
        this.codeHeightSlider.setValue(printable.getBarHeight());

        this.barCodePanel1.setBarcodeSize(printable.getBarcodeSize());
        this.codeSizeSlider.setValue(printable.getBarcodeSize());

        this.barCodePanel1.setBarcodeType(printable.getBarcodeType());
        // A changed selection fires both the item and the action listener on the combo, and both
        // end in barcodeTypeComboActionPerformed, which redraws the preview with the current test
        // code.
        this.barcodeTypeCombo.setSelectedItem(printable.getBarcodeType());

        // Selection is left to PrinterComboModel; when the combo still reports no selection, the
        // Test button falls back to a fixed printer name.
        this.printServiceNameCombo.setSelectedItem(defPrinter);

        // Replaces the two placeholder strings set in initComponents with four PaperProfiles
        // entries, so paperProfileComboItemStateChanged can cast the selected item to
        // PaperProfiles.
        List<PaperProfiles> profiles = new ArrayList<>();
        profiles.add(PaperProfiles.PAPER_2BY1_EAN);
        profiles.add(PaperProfiles.PAPER_2BY1_CODE128);
        profiles.add(PaperProfiles.PAPER_2_3125_BY_1_5625_EAN);
        profiles.add(PaperProfiles.PAPER_2_3125_BY_1_5625_CODE128);
        DefaultComboBoxModel pModel = new DefaultComboBoxModel(profiles.toArray());
        paperProfileCombo.setModel(pModel);
        // A DefaultComboBoxModel built from an array selects its first entry. Clearing that
        // selection here means the item event it raises finds a null selection, so no profile's
        // settings are loaded until the user picks one.
        paperProfileCombo.setSelectedIndex(-1);
        // Fills the Settings List tab with a table backed by a new LabelSettingsTableModel.
        this.existingLabelTable.configureTable(true, false, new LabelSettingsTableModel());
    }

    private Map<JComponent, JSlider> sliderMapping = new HashMap<JComponent, JSlider>();

    /**
     * Set while a slider is writing its value into its text field, so that field's document
     * listener ignores the change instead of writing back into the slider.
     */
    private boolean sliderAdjusting = false;
    /**
     * Set while a text field is writing into its slider, so the slider's change listener does not
     * rewrite the text being typed. Both flags are shared by every slider and field pair, so while
     * any one pair is syncing, every pair ignores its events.
     */
    private boolean textFieldAdjusting = false;

    /**
     * Settings last passed to setLabel. When present, inputAfterSubmit writes the form into this
     * same object instead of a new one, so a test print or a save both change it in place.
     */
    private LabelSettings formerSett;

    /**
     * Adds two listeners that keep a slider and its text field in step. A slider move writes the
     * value into the field; an edit to the field parses the text and moves the slider. Either way,
     * once the flags are cleared, updateComponent applies the slider's value to the preview. The
     * field's change cannot bounce back into the slider, nor the reverse, because each side checks
     * both flags first.
     */
    public void setupSliderChangeListener(final JSlider slider, final JTextField textField) {
        slider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Runs only when neither side is mid-update. For example, dragging the scale
                // slider writes its text into the field; that text change reaches updateSlider,
                // which sees sliderAdjusting set and returns, so the slider is not set a second
                // time.
                if (!sliderAdjusting && !textFieldAdjusting) { // Prevent infinite loop
                    sliderAdjusting = true;
                    if (slider == printScaleSlider) {
                        // Only the print scale pair shows hundredths as a fraction: a slider value
                        // of 40 is written as 0.4. Every other pair shows the slider's integer
                        // unchanged.
                        textField.setText("" + Double.valueOf(slider.getValue()) / Double.valueOf(100).doubleValue());
                    } else {
                        textField.setText(String.valueOf(slider.getValue()));
                    }
                    // Cleared before updateComponent so that any other slider or field that method
                    // changes, such as the description padding pair, goes through its own
                    // listeners normally.
                    sliderAdjusting = false;
                    updateComponent(slider);
                }
            }
        });

        // Any edit re-parses the whole field. That includes each keystroke and each setText call,
        // which the document reports as a remove followed by an insert.
        textField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateSlider();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateSlider();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateSlider();
            }

            private void updateSlider() {
                if (!sliderAdjusting && !textFieldAdjusting) {
                    // Prevent infinite loop
                    textFieldAdjusting = true;
                    try {
                        if (textField == printScaleValueField) {
                            // Scale text is read as a fraction, scaled with
                            // CommonMathsUtil.multiply by 100.0, and cut to an int by intValue().
                            // JSlider then clamps the result into this slider's 20 to 100 range.
                            Double value = Double.valueOf(textField.getText());
                            slider.setValue(CommonMathsUtil.multiply(value, 100.0).intValue());

                        } else {
                            // Other pairs need a whole number. Text such as 12.5, a lone minus
                            // sign or an empty field throws NumberFormatException and leaves the
                            // slider where it was. Values outside the range are clamped by
                            // JSlider: typing 99 in the price field puts that slider at 27, while
                            // the field keeps showing 99 because the slider's listener is held off
                            // by textFieldAdjusting.
                            int value = Integer.parseInt(textField.getText());

                            slider.setValue(value);

                        }
                    } catch (NumberFormatException e) {
                        // The return still runs the finally block, so the flag is cleared and the
                        // preview is refreshed with the slider's unchanged value even after a
                        // failed parse.
                        return;
                    } finally {
                        textFieldAdjusting = false;
                        updateComponent(slider);
                    }
                }
            }
        });
    }

    /**
     * Copies one slider's current value into the matching BarCodePanel setter. Sliders are matched
     * by identity, and a slider not listed leaves the preview untouched. It is called after every
     * sync in both directions, so a single edit can reach it more than once with the same value,
     * which simply sets the preview again.
     */
    public void updateComponent(JSlider tag) {
        System.out.println("Updating...." + tag.getValue());
        if (tag == priceSizeSlider) {
            barCodePanel1.setPriceSize(priceSizeSlider.getValue());
        }

        if (tag == detailsSizeSlider) {
            // For details sizes above 15, the padding is reset to 15 minus the preview's details
            // size. That size is read before setDetailsSize below, so it is the previous one:
            // moving from 17 to 18 sets the padding to -2. Setting the padding slider fires its
            // own sync listener, which already updates its field and the preview; the setText then
            // sends the same value through the field's listener.
            if (detailsSizeSlider.getValue() > 15) {
                descriptionRightPaddingSlider.setValue(15 - barCodePanel1.getDetailsSize());
                descRightPaddingField.setText("" + (15 - barCodePanel1.getDetailsSize()));
            }
            // Applies the padding slider's value, which may have just been changed above, before
            // the new details size is applied.
            barCodePanel1.setDescriptionWrapDisplace(descriptionRightPaddingSlider.getValue());
            barCodePanel1.setDetailsSize(detailsSizeSlider.getValue());

        }

        if (tag == batchInfoSlider) {
            barCodePanel1.setTagCodeSize(batchInfoSlider.getValue());
        }

        if (tag == shopNameSizeSlider) {
            barCodePanel1.setShopNameSize(shopNameSizeSlider.getValue());
        }

        if (tag == codeSizeSlider) {
            barCodePanel1.setBarcodeSize(codeSizeSlider.getValue());
        }

        if (tag == descriptionRightPaddingSlider) {
            barCodePanel1.setDescriptionWrapDisplace(descriptionRightPaddingSlider.getValue());
        }

        if (tag == xTranslateSlider) {
            barCodePanel1.setTranslateX(xTranslateSlider.getValue());
        }

        if (tag == yTranslateSlider) {
            barCodePanel1.setTranslateY(yTranslateSlider.getValue());
        }

        if (tag == topPaddingSlider) {
            barCodePanel1.setTopPaddingValue(topPaddingSlider.getValue());
        }

        if (tag == codeHeightSlider) {
            barCodePanel1.setBarHeight(codeHeightSlider.getValue());
        }

        if (tag == printScaleSlider) {
            // The slider holds hundredths, and the same factor goes to both axes so the preview
            // keeps its proportions: 40 gives 0.4.
            double sc = Double.valueOf(printScaleSlider.getValue()) / Double.valueOf(100);
            barCodePanel1.setScaleX(sc);
            barCodePanel1.setScaleY(sc);
        }

    }

    /**
     * Pairs each slider with the field that shows its value. printScaleSlider must stay paired
     * with printScaleValueField, because the listeners test for exactly those two when converting
     * to and from hundredths. Each call adds new listeners, so running this twice would sync every
     * pair twice.
     */
    private void setupAllSliders() {
        setupSliderChangeListener(priceSizeSlider, priceSizeValueField);
        setupSliderChangeListener(detailsSizeSlider, describeSizeValueField);
        setupSliderChangeListener(batchInfoSlider, batchSizeValueField);
        setupSliderChangeListener(shopNameSizeSlider, shopNameSizeValueField);
        setupSliderChangeListener(codeSizeSlider, codeFontValueField);
        setupSliderChangeListener(codeHeightSlider, codeHeightValueField);
        setupSliderChangeListener(printScaleSlider, printScaleValueField);
        setupSliderChangeListener(xTranslateSlider, xtransalateField);
        setupSliderChangeListener(yTranslateSlider, yTranslateField);
        setupSliderChangeListener(topPaddingSlider, topPaddingDisplaceField);
        setupSliderChangeListener(descriptionRightPaddingSlider, descRightPaddingField);
    }

    /**
     * Parses the reported input as a Double and prints it to standard output; text that is not a
     * number is caught and ignored. The input is turned into text by concatenation first, so a
     * null input becomes the word null and fails to parse.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        Double value = Double.valueOf(0);
        try {
            value = Double.valueOf("" + input);
            System.out.println("Value..." + value);

        } catch (NumberFormatException nfe) {

        }

    }

    /**
     * Loads a LabelSettings into the form; null is ignored and leaves every control as it was.
     * Most values go in through slider setValue calls, so the sync listeners carry them into the
     * text fields and the preview. Checkbox changes reach the preview through the listeners
     * registered in initComponents. The object is kept in formerSett, so later calls to
     * inputAfterSubmit write into it.
     */
    public void setLabel(LabelSettings settings) {
        if (settings != null) {
            // Each load starts with a freshly generated test code and registers a realtime
            // listener on the field again, in the same way as the constructor does.
            this.testBarcodeLabelField.setText(CommonRandomNoUtils.generateKey(12));
            this.testBarcodeLabelField.monitorRealtimeInput(new InputFeedbackListener() {

                @Override
                public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
                    String type = (String) barcodeTypeCombo.getSelectedItem();
                    barCodePanel1.setBarcodeType(type);
                    barCodePanel1.setCodeNumber(testBarcodeLabelField.getText());
                    barCodePanel1.setBarHeight(codeHeightSlider.getValue());
                }
            });

            formerSett = settings;

            settingsName.setText(settings.getSettingsName());
            codeHeightSlider.setValue(settings.getBarCodeHeight());
            codeSizeSlider.setValue(settings.getBarCodeSize());
            // Setting a details size above 15 can, through updateComponent, overwrite the
            // description padding. The padding is set again from the settings further down, so the
            // stored value is the one that remains.
            detailsSizeSlider.setValue(settings.getDetailsSize());
            priceSizeSlider.setValue(settings.getPriceSize());
            shopNameSizeSlider.setValue(settings.getShopNameSize());

            // setSelected fires the checkbox listeners registered in initComponents, so the
            // preview's show flags follow. showStyleCheck is the toggle for tag codes.
            showDetailsCheck.setSelected(settings.getShowDetails());
            showPriceCheck.setSelected(settings.getShowPrices());
            showShopNameCheck.setSelected(settings.getShowShopName());
            showStyleCheck.setSelected(settings.getShowTagCodes());

            batchInfoSlider.setValue(settings.getTagCodeSize());
            descriptionRightPaddingSlider.setValue(settings.getMaxDescSize());
            // The top margin is given to the field, not to topPaddingSlider; the slider follows
            // only if setIntValue changes the field's text, which then goes through the field's
            // document listener.
            topPaddingDisplaceField.setIntValue(settings.getTopDetailsMargin());

            // Paper size and margins are copied as stored strings; nothing here parses or checks
            // them.
            paperWidthField.setText(settings.getLabelWidthInches());
            paperHeightField.setText(settings.getLabelHeightInches());
            marginLeftField.setText(settings.getLabelMarginLeft());
            marginTopField.setText(settings.getLabelMarginTop());
            forceEANOptionCheck.setSelected(settings.getForceEanPrint());

            // A Double such as 5.0 is written with a decimal point, which Integer.parseInt in the
            // sync listener rejects. The slider is therefore set separately from intValue(), and
            // when that changes the slider, its own listener rewrites the field as 5.
            xtransalateField.setText("" + settings.getTranslateX());
            xTranslateSlider.setValue(settings.getTranslateX().intValue());

            yTranslateField.setText("" + settings.getTranslateY());
            yTranslateSlider.setValue(settings.getTranslateY().intValue());

            // A non-editable JComboBox only selects items already in its list, so a stored type
            // missing from the six names leaves the current selection unchanged.
            barcodeTypeCombo.setSelectedItem(settings.getBarcodeType());
            this.addDateCheck.setSelected(settings.getIncludeDateStamp());
            settings.setIncludeDateStamp(addDateCheck.isSelected());
            // Scale is stored as a fraction while the slider holds hundredths; the cast truncates,
            // so 0.4 becomes 40. Only ScaleX is read here, and inputAfterSubmit writes the same
            // value to both axes.
            printScaleSlider.setValue((int) (settings.getScaleX() * 100));
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every control and lays them out with GroupLayout: a heading above a themed panel
        // holding the settings name, profile combo, five tabs, the preview, the printer controls
        // and the Save and Cancel buttons. The constructor relies on each field being assigned
        // here.
        jLabel15 = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        settingsName = new UpperCaseFadeTextField();
        jLabel7 = new JLabel();
        barCodePanel1 = new BarCodePanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel16 = new JLabel();
        printServiceNameCombo = new FadeComboBox();
        testLabelButton = new FadeButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel10 = new JLabel();
        paperWidthField = new FadeTextField();
        paperHeightField = new FadeTextField();
        jLabel17 = new JLabel();
        jLabel20 = new JLabel();
        marginTopField = new FadeTextField();
        marginLeftField = new FadeTextField();
        jLabel21 = new JLabel();
        jLabel23 = new JLabel();
        jLabel22 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jPanel2 = new JPanel();
        showPriceCheck = new JCheckBox();
        jLabel2 = new JLabel();
        priceSizeSlider = new JSlider();
        priceSizeValueField = new FadeTextField();
        describeSizeValueField = new FadeTextField();
        detailsSizeSlider = new JSlider();
        jLabel3 = new JLabel();
        showDetailsCheck = new JCheckBox();
        showStyleCheck = new JCheckBox();
        showShopNameCheck = new JCheckBox();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        batchInfoSlider = new JSlider();
        shopNameSizeSlider = new JSlider();
        shopNameSizeValueField = new FadeTextField();
        batchSizeValueField = new FadeTextField();
        jLabel13 = new JLabel();
        descRightPaddingField = new FadeTextField();
        descriptionRightPaddingSlider = new JSlider();
        jPanel3 = new JPanel();
        jLabel24 = new JLabel();
        barcodeTypeCombo = new JComboBox<>();
        jLabel6 = new JLabel();
        codeSizeSlider = new JSlider();
        jLabel8 = new JLabel();
        codeHeightSlider = new JSlider();
        printScaleSlider = new JSlider();
        jLabel12 = new JLabel();
        topPaddingDisplaceField = new FadeIntTextField();
        jLabel26 = new JLabel();
        xtransalateField = new FadeIntTextField();
        yTranslateField = new FadeIntTextField();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        testBarcodeLabelField = new UpperCaseFadeTextField();
        testDescriptionField = new UpperCaseFadeTextField();
        textDesriptionLabel = new JLabel();
        jLabel29 = new JLabel();
        codeFontValueField = new FadeTextField();
        codeHeightValueField = new FadeTextField();
        printScaleValueField = new FadeTextField();
        xTranslateSlider = new JSlider();
        yTranslateSlider = new JSlider();
        jLabel30 = new JLabel();
        topPaddingSlider = new JSlider();
        jPanel4 = new JPanel();
        addDateCheck = new JCheckBox();
        forceEANOptionCheck = new JCheckBox();
        existingLabelTable = new TableEmbedReportPlainPanel();
        jLabel1 = new JLabel();
        paperProfileCombo = new JComboBox<>();

        // These three calls configure how the base panel paints itself; what they do is defined in
        // Theme_F9F9F9_HarmonyPanel.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        jLabel15.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel15.setText("Product Label Barcode Print Configuration");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        settingsName.setText("SETTINGS 1");
        settingsName.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Settings Title");

        barCodePanel1.setScaleDown(true);
        barCodePanel1.setBorder(BorderFactory.createEtchedBorder());

        barCodePanel1.setBarHeight(80);
        barCodePanel1.setScaleDown(true);
        // The 0.4 scale matches printScaleSlider's starting value of 40, so the preview and slider
        // agree before any edit.
        barCodePanel1.setScaleX(0.4);
        barCodePanel1.setScaleY(0.4);

        GroupLayout barCodePanel1Layout = new GroupLayout(barCodePanel1);
        barCodePanel1.setLayout(barCodePanel1Layout);
        barCodePanel1Layout.setHorizontalGroup(
            barCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 402, Short.MAX_VALUE)
        );
        barCodePanel1Layout.setVerticalGroup(
            barCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 178, Short.MAX_VALUE)
        );

        jButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jButton1.setText("Save Settings");
        // Save and Cancel both go through actionPerformed; the only difference between them is the
        // cancelled flag each leaves behind.
        jButton1.addActionListener(this);

        jButton2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jButton2.setText("Cancel Settings");
        jButton2.addActionListener(this);

        jLabel16.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel16.setText("Select Label Printer To Test In");

        printServiceNameCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // PrinterComboModel supplies the printer names offered for test prints.
        printServiceNameCombo.setModel(new PrinterComboModel());

        testLabelButton.setMnemonic('y');
        testLabelButton.setText("Test");
        testLabelButton.setToolTipText("Creates a Sequencial Type Code That Can Be Used to Uniquely Tag This Type of Dress");
        testLabelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        testLabelButton.addActionListener(this);

        jPanel1.setOpaque(false);

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel10.setText("Paper Width");

        paperWidthField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        paperWidthField.setText("2");
        paperWidthField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Only paperWidthField and marginTopField register action listeners, and their handlers do
        // nothing; paper values are read only when inputAfterSubmit runs.
        paperWidthField.addActionListener(this);

        paperHeightField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        paperHeightField.setText("1");
        paperHeightField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel17.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel17.setText("Paper Height");

        jLabel20.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel20.setText("Margin Top");

        marginTopField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        marginTopField.setText("0");
        marginTopField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        marginTopField.addActionListener(this);

        marginLeftField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        marginLeftField.setText("0");
        marginLeftField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel21.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel21.setText("Margin Left");

        jLabel23.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel23.setText("mm");

        jLabel22.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel22.setText("mm");

        jLabel18.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel18.setText("Inches");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel19.setText("Inches");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paperWidthField, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel19))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paperHeightField, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel18))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(marginLeftField, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(marginTopField, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel23))))
                .addContainerGap(402, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paperWidthField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paperHeightField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)
                    .addComponent(jLabel18))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(marginTopField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20)
                    .addComponent(jLabel22))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(marginLeftField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21)
                    .addComponent(jLabel23))
                .addContainerGap(119, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Label Paper Dimensions", jPanel1);

        jPanel2.setOpaque(false);

        showPriceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        showPriceCheck.setSelected(true);
        showPriceCheck.setText("Display Prices");
        showPriceCheck.setOpaque(false);
        showPriceCheck.addItemListener(this);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Print Size");

        // Range 15 to 27, default 17. The paired field's text is set to 17 by hand below because
        // the sync listeners are not attached until setupAllSliders runs after this method.
        priceSizeSlider.setMaximum(27);
        priceSizeSlider.setMinimum(15);
        priceSizeSlider.setSnapToTicks(true);
        priceSizeSlider.setValue(17);
        priceSizeSlider.setOpaque(false);
        priceSizeSlider.addChangeListener(this);

        priceSizeValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        priceSizeValueField.setText("17");
        priceSizeValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        describeSizeValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        describeSizeValueField.setText("17");
        describeSizeValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // Details size spans 8 to 27; any value above 15 triggers the padding reset in
        // updateComponent.
        detailsSizeSlider.setMaximum(27);
        detailsSizeSlider.setMinimum(8);
        detailsSizeSlider.setSnapToTicks(true);
        detailsSizeSlider.setValue(17);
        detailsSizeSlider.setOpaque(false);
        detailsSizeSlider.addChangeListener(this);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Print Size");

        showDetailsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        showDetailsCheck.setSelected(true);
        showDetailsCheck.setText("Display Descriptions");
        showDetailsCheck.setOpaque(false);
        // Unlike showPriceCheck, which uses an item listener, these checkboxes use change
        // listeners. JCheckBox fires those on every button-model change, such as rollover and
        // press, so the handlers run repeatedly; each only copies isSelected() to the preview, so
        // repeats are harmless.
        showDetailsCheck.addChangeListener(this);

        showStyleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        showStyleCheck.setSelected(true);
        showStyleCheck.setText("Display Batch Codes");
        showStyleCheck.setOpaque(false);
        showStyleCheck.addChangeListener(this);

        showShopNameCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        showShopNameCheck.setSelected(true);
        showShopNameCheck.setText("Display Shop Name");
        showShopNameCheck.setOpaque(false);
        showShopNameCheck.addChangeListener(this);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Print Size");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Print Size");

        // Batch-code size spans 8 to 30 with a default of 12, matching the 12 written into its
        // field below.
        batchInfoSlider.setMaximum(30);
        batchInfoSlider.setMinimum(8);
        batchInfoSlider.setSnapToTicks(true);
        batchInfoSlider.setValue(12);
        batchInfoSlider.setOpaque(false);
        batchInfoSlider.addChangeListener(this);

        // Shop name size spans 15 to 40 with a default of 17.
        shopNameSizeSlider.setMaximum(40);
        shopNameSizeSlider.setMinimum(15);
        shopNameSizeSlider.setSnapToTicks(true);
        shopNameSizeSlider.setValue(17);
        shopNameSizeSlider.setOpaque(false);
        shopNameSizeSlider.addChangeListener(this);

        shopNameSizeValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shopNameSizeValueField.setText("17");
        shopNameSizeValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        batchSizeValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        batchSizeValueField.setText("12");
        batchSizeValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Description Right Padding");

        descRightPaddingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        descRightPaddingField.setText("0");
        descRightPaddingField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // Padding runs from -100 up to JSlider's default maximum of 100, so negative values are
        // allowed; updateComponent can drive it negative on its own.
        descriptionRightPaddingSlider.setMinimum(-100);
        descriptionRightPaddingSlider.setSnapToTicks(true);
        descriptionRightPaddingSlider.setValue(0);
        descriptionRightPaddingSlider.setOpaque(false);
        descriptionRightPaddingSlider.addChangeListener(this);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(showPriceCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(showDetailsCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(showStyleCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(showShopNameCheck, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(priceSizeSlider, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(priceSizeValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(shopNameSizeSlider, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(batchInfoSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(detailsSizeSlider, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(describeSizeValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                            .addComponent(batchSizeValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shopNameSizeValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(jLabel13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionRightPaddingSlider, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descRightPaddingField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(showPriceCheck)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel2))
                    .addComponent(priceSizeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceSizeValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionRightPaddingSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(descRightPaddingField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(showDetailsCheck)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel3))
                            .addComponent(detailsSizeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(describeSizeValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13)))
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(jLabel4))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(batchSizeValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(batchInfoSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(showStyleCheck)))
                        .addGap(11, 11, 11)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(showShopNameCheck)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel5))
                            .addComponent(shopNameSizeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shopNameSizeValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(101, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Print Sizes Settings", jPanel2);

        jPanel3.setOpaque(false);

        jLabel24.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel24.setText("Barcode Type");

        barcodeTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // These names are passed as they are to BarCodePanel.setBarcodeType and stored by
        // inputAfterSubmit as the barcode type, so the same strings must be used wherever settings
        // are loaded.
        barcodeTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Code39", "EAN13", "EAN8", "QR-Code", "Code128A", "Code128B" }));
        barcodeTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Registered for both item and action events, which both lead to
        // barcodeTypeComboActionPerformed, so one selection change can redraw the preview several
        // times.
        barcodeTypeCombo.addItemListener(this);
        barcodeTypeCombo.addActionListener(this);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Code Font Size");

        // Code font size spans 15 to 31 with a default of 21; a tick spacing is set, but snapping
        // to ticks is not turned on.
        codeSizeSlider.setMajorTickSpacing(11);
        codeSizeSlider.setMaximum(31);
        codeSizeSlider.setMinimum(15);
        codeSizeSlider.setValue(21);
        codeSizeSlider.setOpaque(false);
        codeSizeSlider.addChangeListener(this);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel8.setText("Code Height");

        // Code height spans 59 to 200 with a default of 100, matching the field text set further
        // down.
        codeHeightSlider.setMajorTickSpacing(5);
        codeHeightSlider.setMaximum(200);
        codeHeightSlider.setMinimum(59);
        codeHeightSlider.setSnapToTicks(true);
        codeHeightSlider.setValue(100);
        codeHeightSlider.setOpaque(false);
        codeHeightSlider.addChangeListener(this);

        // Print scale in hundredths: minimum 20 and JSlider's default maximum of 100, so the scale
        // runs from 0.2 to 1.0; the default of 40 means 0.4.
        printScaleSlider.setMinimum(20);
        printScaleSlider.setPaintLabels(true);
        printScaleSlider.setSnapToTicks(true);
        printScaleSlider.setValue(40);
        printScaleSlider.setOpaque(false);
        printScaleSlider.addChangeListener(this);

        jLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel12.setText("Print Scale");

        // The text 20 matches topPaddingSlider's starting value of 20, set by hand because the
        // sync listeners are added later.
        topPaddingDisplaceField.setText("20");
        topPaddingDisplaceField.setToolTipText("total no of characters before truncating the name");
        topPaddingDisplaceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        topPaddingDisplaceField.addActionListener(this);

        jLabel26.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel26.setText("X-translate");

        xtransalateField.setToolTipText("total no of characters before truncating the name");
        xtransalateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        xtransalateField.addActionListener(this);

        yTranslateField.setToolTipText("total no of characters before truncating the name");
        yTranslateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        yTranslateField.addActionListener(this);

        jLabel27.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel27.setText("Y-translate");

        jLabel28.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel28.setText("Test SKU Data");

        testBarcodeLabelField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        testBarcodeLabelField.addFocusListener(this);
        testBarcodeLabelField.addActionListener(this);

        testDescriptionField.setText("SAMPLE ITEM NAME HERE");
        testDescriptionField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        testDescriptionField.addFocusListener(this);
        testDescriptionField.addActionListener(this);

        textDesriptionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        textDesriptionLabel.setText("Test Item Description");

        jLabel29.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel29.setText("Note: EAN13 can only accomodate 12 characters");

        codeFontValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        codeFontValueField.setText("21");
        codeFontValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        codeHeightValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        codeHeightValueField.setText("100");
        codeHeightValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        printScaleValueField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // .4 is the text form of the slider's 40; the slider-to-field listener would write it as
        // 0.4.
        printScaleValueField.setText(".4");
        printScaleValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // Both translate sliders run from -100 to JSlider's default maximum of 100 and start at 0.
        xTranslateSlider.setMinimum(-100);
        xTranslateSlider.setValue(0);
        xTranslateSlider.setOpaque(false);
        xTranslateSlider.addChangeListener(this);

        yTranslateSlider.setMinimum(-100);
        yTranslateSlider.setValue(0);
        yTranslateSlider.setOpaque(false);
        yTranslateSlider.addChangeListener(this);

        jLabel30.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel30.setText("Top Padding");

        // Top padding uses JSlider's default range of 0 to 100.
        topPaddingSlider.setValue(20);
        topPaddingSlider.setOpaque(false);
        topPaddingSlider.addChangeListener(this);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barcodeTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(183, 183, 183))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel28, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(textDesriptionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(testBarcodeLabelField, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel29, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(116, 116, 116))
                            .addComponent(testDescriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printScaleSlider, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printScaleValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel30)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(topPaddingSlider, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(topPaddingDisplaceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(codeHeightSlider, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(jLabel6)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(codeSizeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGap(7, 7, 7)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(codeHeightValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(codeFontValueField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(yTranslateSlider, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                        .addGap(17, 17, 17)
                                        .addComponent(yTranslateField, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(xTranslateSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(9, 9, 9)
                                        .addComponent(xtransalateField, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(barcodeTypeCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(codeSizeSlider, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6)
                                    .addComponent(codeFontValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(xTranslateSlider, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(codeHeightSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(codeHeightValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(xtransalateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(yTranslateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(58, 58, 58)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addComponent(yTranslateSlider, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel12)
                        .addComponent(printScaleSlider, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(printScaleValueField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(topPaddingSlider, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(topPaddingDisplaceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel28)
                    .addComponent(testBarcodeLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel29))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(testDescriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textDesriptionLabel))
                .addContainerGap(56, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Barcode Settings", jPanel3);

        jPanel4.setOpaque(false);

        addDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addDateCheck.setText("Include Item Arrival Date Stamp");
        addDateCheck.setOpaque(false);

        forceEANOptionCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts checked; setLabel and inputAfterSubmit copy it to and from ForceEanPrint.
        forceEANOptionCheck.setSelected(true);
        forceEANOptionCheck.setText("Force  EAN13 Printing for all SKUs");
        forceEANOptionCheck.setToolTipText("Ensures EAN13 is used for all SKUs even if not compatible");
        forceEANOptionCheck.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(forceEANOptionCheck)
                    .addComponent(addDateCheck))
                .addContainerGap(427, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(forceEANOptionCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addDateCheck)
                .addContainerGap(184, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Additional", jPanel4);
        // The last tab hosts the table configured in the constructor.
        jTabbedPane1.addTab("Settings List", existingLabelTable);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Standard Profiles");

        paperProfileCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder strings; the constructor replaces this model with PaperProfiles entries
        // before the user can pick anything.
        paperProfileCombo.setModel(new DefaultComboBoxModel<>(new String[] { "2 by 1 Label Paper", "3 by 2 Label Paper" }));
        paperProfileCombo.setSelectedIndex(-1);
        paperProfileCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        paperProfileCombo.addItemListener(this);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addGap(7, 7, 7)
                        .addComponent(jButton2)
                        .addGap(123, 420, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(settingsName, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(paperProfileCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(barCodePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(printServiceNameCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(testLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE)))))
                        .addContainerGap())))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(settingsName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(paperProfileCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printServiceNameCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(testLabelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(barCodePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer layout stacks the heading label above plainThemePanel1, which holds every
        // other control.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Routes action events to per-control handlers by comparing the source with each field;
     * sources not listed are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        } else if (evt.getSource() == jButton2) {
            jButton2ActionPerformed(evt);
        } else if (evt.getSource() == testLabelButton) {
            testLabelButtonActionPerformed(evt);
        } else if (evt.getSource() == paperWidthField) {
            paperWidthFieldActionPerformed(evt);
        } else if (evt.getSource() == marginTopField) {
            marginTopFieldActionPerformed(evt);
        } else if (evt.getSource() == barcodeTypeCombo) {
            barcodeTypeComboActionPerformed(evt);
        } else if (evt.getSource() == topPaddingDisplaceField) {
            topPaddingDisplaceFieldActionPerformed(evt);
        } else if (evt.getSource() == xtransalateField) {
            xtransalateFieldActionPerformed(evt);
        } else if (evt.getSource() == yTranslateField) {
            yTranslateFieldActionPerformed(evt);
        } else if (evt.getSource() == testBarcodeLabelField) {
            testBarcodeLabelFieldActionPerformed(evt);
        } else if (evt.getSource() == testDescriptionField) {
            testDescriptionFieldActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(FocusEvent evt) {
    }

    /**
     * Only the two test fields register for focus events, and only focus loss is routed.
     */
    @Override
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == testBarcodeLabelField) {
            testBarcodeLabelFieldFocusLost(evt);
        } else if (evt.getSource() == testDescriptionField) {
            testDescriptionFieldFocusLost(evt);
        }
    }

    /**
     * JComboBox raises item events for both deselection and selection, so a change of choice
     * reaches these handlers twice.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == paperProfileCombo) {
            paperProfileComboItemStateChanged(evt);
        } else if (evt.getSource() == showPriceCheck) {
            showPriceCheckItemStateChanged(evt);
        } else if (evt.getSource() == barcodeTypeCombo) {
            barcodeTypeComboItemStateChanged(evt);
        }
    }

    /**
     * Routes change events from the sliders and checkboxes registered with this instance. The
     * per-slider handlers here do not update the preview; for sliders that is done by the
     * listeners added in setupSliderChangeListener, which receive the same events.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        if (evt.getSource() == priceSizeSlider) {
            priceSizeSliderStateChanged(evt);
        } else if (evt.getSource() == detailsSizeSlider) {
            detailsSizeSliderStateChanged(evt);
        } else if (evt.getSource() == showDetailsCheck) {
            showDetailsCheckStateChanged(evt);
        } else if (evt.getSource() == showStyleCheck) {
            showStyleCheckStateChanged(evt);
        } else if (evt.getSource() == showShopNameCheck) {
            showShopNameCheckStateChanged(evt);
        } else if (evt.getSource() == batchInfoSlider) {
            batchInfoSliderStateChanged(evt);
        } else if (evt.getSource() == shopNameSizeSlider) {
            shopNameSizeSliderStateChanged(evt);
        } else if (evt.getSource() == codeSizeSlider) {
            codeSizeSliderStateChanged(evt);
        } else if (evt.getSource() == codeHeightSlider) {
            codeHeightSliderStateChanged(evt);
        } else if (evt.getSource() == printScaleSlider) {
            printScaleSliderStateChanged(evt);
        } else if (evt.getSource() == xTranslateSlider) {
            xTranslateSliderStateChanged(evt);
        } else if (evt.getSource() == yTranslateSlider) {
            yTranslateSliderStateChanged(evt);
        } else if (evt.getSource() == topPaddingSlider) {
            topPaddingSliderStateChanged(evt);
        } else if (evt.getSource() == descriptionRightPaddingSlider) {
            descriptionRightPaddingSliderStateChanged(evt);
        }
    }

    /**
     * Save: sets cancelled to false so cancelAction reports a confirmed form, then hides the host
     * window. parentUI must already be set through setParentUI, or this throws
     * NullPointerException.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Cancel: marks the form cancelled and hides the same window, with the same requirement on
     * parentUI.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Collects the form with inputAfterSubmit, so a loaded formerSett is updated in place by a
     * test print too. It then sends a test label carrying the description field's text to the
     * named printer, and the boolean returned by test() selects which message box appears.
     */
    private void testLabelButtonActionPerformed(ActionEvent evt) {
        Object printStr = printServiceNameCombo.getSelectedItem();
        if (printStr == null) {
            // Fallback printer name, used when the combo has no selection.
            printStr = "BIXOLON SAMSUNG SRP-350plus";
        }

        String printerName = printStr.toString();
        // The currency comes from the shared UIContext, and the printer name is given both to the
        // constructor and to setPrinterName.
        BarcodePrintable labelPrint = new BarcodePrintable(inputAfterSubmit(), UIContext.get().getSalesCurrency(), printerName);
        labelPrint.setPrinterName(printerName);
        if (labelPrint.test(printerName, testDescriptionField.getText())) {
            NiceDialogInteractionManager.alertInfo(L.say("Printing Signal Successfully Sent To Default Label Printer", new String[]{""}));
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Printer Not Accessible Via Selected Name. Please Try Again", new String[]{""}));
        }

    }

    /**
     * Reached through an item listener, so it runs when the selection flips and copies the new
     * state to the preview.
     */
    private void showPriceCheckItemStateChanged(ItemEvent evt) {
        barCodePanel1.setShowPrices(showPriceCheck.isSelected());
    }

    private void showDetailsCheckStateChanged(ChangeEvent evt) {
        barCodePanel1.setShowDetails(showDetailsCheck.isSelected());
    }

    private void showStyleCheckStateChanged(ChangeEvent evt) {
        barCodePanel1.setShowTagCodes(showStyleCheck.isSelected());
    }

    private void showShopNameCheckStateChanged(ChangeEvent evt) {
        barCodePanel1.setShowShopName(showShopNameCheck.isSelected());
    }

    private void priceSizeSliderStateChanged(ChangeEvent evt) {

    }

    private void detailsSizeSliderStateChanged(ChangeEvent evt) {


    }

    private void batchInfoSliderStateChanged(ChangeEvent evt) {
    }

    private void shopNameSizeSliderStateChanged(ChangeEvent evt) {

    }

    private void codeSizeSliderStateChanged(ChangeEvent evt) {

    }

    private void codeHeightSliderStateChanged(ChangeEvent evt) {


    }

    private void printScaleSliderStateChanged(ChangeEvent evt) {
        double sc = Double.valueOf(printScaleSlider.getValue()) / Double.valueOf(100);
    }

    private void marginTopFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Reads the combo's current selection, not the event's item, so the deselect and the select
     * events of one change both load the newly chosen profile. A null selection, as after the
     * constructor clears it, loads nothing. The cast depends on the constructor having installed
     * the PaperProfiles model.
     */
    private void paperProfileComboItemStateChanged(ItemEvent evt) {
        PaperProfiles profile = (PaperProfiles) paperProfileCombo.getSelectedItem();
        if (profile != null) {
            setLabel(profile.getSettings());
        }
    }

    /**
     * The description reaches the preview only when Enter is pressed in the field; losing focus
     * does not apply it.
     */
    private void testDescriptionFieldActionPerformed(ActionEvent evt) {
        barCodePanel1.setItemDescription(testDescriptionField.getText());
    }

    private void testDescriptionFieldFocusLost(FocusEvent evt) {


    }

    private void paperWidthFieldActionPerformed(ActionEvent evt) {


    }

    /**
     * Passes null as the event; barcodeTypeComboActionPerformed never reads its argument, so this
     * is allowed.
     */
    private void barcodeTypeComboItemStateChanged(ItemEvent evt) {
        barcodeTypeComboActionPerformed(null);
    }

    /**
     * Redraws the preview barcode in this order: bar height from the slider, then the selected
     * type, then the test code text.
     */
    private void barcodeTypeComboActionPerformed(ActionEvent evt) {
        String type = (String) barcodeTypeCombo.getSelectedItem();
        barCodePanel1.setBarHeight(codeHeightSlider.getValue());
        barCodePanel1.setBarcodeType(type);
        barCodePanel1.setCodeNumber(testBarcodeLabelField.getText());
    }

    private void topPaddingDisplaceFieldActionPerformed(ActionEvent evt) {


    }

    private void xtransalateFieldActionPerformed(ActionEvent evt) {


    }

    private void yTranslateFieldActionPerformed(ActionEvent evt) {


    }

    private void testBarcodeLabelFieldFocusLost(FocusEvent evt) {



    }

    /**
     * Enter in the test code field redraws the preview with the same three values the realtime
     * listener uses.
     */
    private void testBarcodeLabelFieldActionPerformed(ActionEvent evt) {
        String type = (String) barcodeTypeCombo.getSelectedItem();
        barCodePanel1.setBarHeight(codeHeightSlider.getValue());
        barCodePanel1.setBarcodeType(type);
        barCodePanel1.setCodeNumber(testBarcodeLabelField.getText());
    }

    private void xTranslateSliderStateChanged(ChangeEvent evt) {

    }

    private void yTranslateSliderStateChanged(ChangeEvent evt) {

    }

    private void topPaddingSliderStateChanged(ChangeEvent evt) {


    }

    private void descriptionRightPaddingSliderStateChanged(ChangeEvent evt) {

    }

    /**
     * Copies every control into a LabelSettings: formerSett if setLabel has run, otherwise a new
     * object. Sizes, padding and scale come from sliders; top margin and offsets come from text
     * fields; paper dimensions are stored as the raw field text. The Test button calls this as
     * well as the host after closing.
     */
    @Override
    public LabelSettings inputAfterSubmit() {
        LabelSettings settings;
        if (formerSett != null) {
            // Reusing the loaded object keeps any fields this form does not touch and makes the
            // caller's reference see the edits.
            settings = formerSett;
        } else {
            settings = new LabelSettings();
        }
        settings.setSettingsName(settingsName.getText());
        settings.setBarCodeHeight(codeHeightSlider.getValue());
        settings.setBarCodeSize(codeSizeSlider.getValue());
        settings.setDetailsSize(detailsSizeSlider.getValue());
        settings.setPriceSize(priceSizeSlider.getValue());
        settings.setShopNameSize(shopNameSizeSlider.getValue());

        settings.setShowDetails(showDetailsCheck.isSelected());
        settings.setShowPrices(showPriceCheck.isSelected());
        settings.setShowShopName(showShopNameCheck.isSelected());
        settings.setShowTagCodes(showStyleCheck.isSelected());

        settings.setTagCodeSize(batchInfoSlider.getValue());
        // The padding slider's value is stored as MaxDescSize, and setLabel reads it back into the
        // same slider.
        settings.setMaxDescSize(descriptionRightPaddingSlider.getValue());
        // The top margin comes from the text field rather than from topPaddingSlider.
        settings.setTopDetailsMargin(topPaddingDisplaceField.getIntValue());

        settings.setLabelWidthInches(paperWidthField.getText());
        settings.setLabelHeightInches(paperHeightField.getText());
        settings.setLabelMarginLeft(marginLeftField.getText());
        settings.setLabelMarginTop(marginTopField.getText());

        // Custom additions are always overwritten with an empty string, whatever the object held
        // before.
        settings.setCustomAdditions("");
        settings.setForceEanPrint(forceEANOptionCheck.isSelected());
        // Offsets are read from the fields as doubles, unlike the other numeric values, which come
        // from sliders.
        settings.setTranslateX(xtransalateField.getDoubleValue());
        settings.setTranslateY(yTranslateField.getDoubleValue());

        String type = (String) barcodeTypeCombo.getSelectedItem();
        settings.setBarcodeType(type);
        settings.setIncludeDateStamp(addDateCheck.isSelected());
        // Converts slider hundredths to a fraction and stores it on both axes: 40 gives 0.4.
        double sc = Double.valueOf(printScaleSlider.getValue()) / Double.valueOf(100);

        settings.setScaleX(sc);
        settings.setScaleY(sc);
        return settings;
    }
    /**
     * Starts true, so a window closed without either button counts as cancelled; only Save sets it
     * to false. Nothing else resets it, so a later use of the same panel starts from the previous
     * outcome.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(LabelSettings t) {
    }

    /**
     * Stores the window that Save and Cancel hide; it must be called before either button is used.
     */
    @Override
    public void setParentUI(Window d) {
        parentUI = d;

    }

    // Variables declaration
    private JCheckBox addDateCheck;
    /**
     * Live preview of the label; every slider, checkbox and test field pushes its value here.
     */
    private BarCodePanel barCodePanel1;
    /**
     * Raw combo holding the barcode type names as Strings; the casts elsewhere depend on that.
     */
    private JComboBox barcodeTypeCombo;
    /**
     * Feeds TagCodeSize in both the preview and the stored settings.
     */
    private JSlider batchInfoSlider;
    private FadeTextField batchSizeValueField;
    private FadeTextField codeFontValueField;
    private JSlider codeHeightSlider;
    private FadeTextField codeHeightValueField;
    private JSlider codeSizeSlider;
    private FadeTextField descRightPaddingField;
    private FadeTextField describeSizeValueField;
    private JSlider descriptionRightPaddingSlider;
    private JSlider detailsSizeSlider;
    private TableEmbedReportPlainPanel existingLabelTable;
    private JCheckBox forceEANOptionCheck;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JTabbedPane jTabbedPane1;
    private FadeTextField marginLeftField;
    private FadeTextField marginTopField;
    private FadeTextField paperHeightField;
    /**
     * Raw combo that holds PaperProfiles entries once the constructor has run.
     */
    private JComboBox paperProfileCombo;
    private FadeTextField paperWidthField;
    private PlainThemePanel plainThemePanel1;
    private JSlider priceSizeSlider;
    private FadeTextField priceSizeValueField;
    /**
     * Holds the print scale in hundredths, from 20 to 100.
     */
    private JSlider printScaleSlider;
    private FadeTextField printScaleValueField;
    private FadeComboBox printServiceNameCombo;
    private UpperCaseFadeTextField settingsName;
    private JSlider shopNameSizeSlider;
    private FadeTextField shopNameSizeValueField;
    private JCheckBox showDetailsCheck;
    private JCheckBox showPriceCheck;
    private JCheckBox showShopNameCheck;
    private JCheckBox showStyleCheck;
    private UpperCaseFadeTextField testBarcodeLabelField;
    private UpperCaseFadeTextField testDescriptionField;
    private FadeButton testLabelButton;
    private JLabel textDesriptionLabel;
    /**
     * Integer field paired with topPaddingSlider; inputAfterSubmit reads TopDetailsMargin from
     * this field.
     */
    private FadeIntTextField topPaddingDisplaceField;
    private JSlider topPaddingSlider;
    private JSlider xTranslateSlider;
    /**
     * Paired with xTranslateSlider; inputAfterSubmit reads TranslateX from this field as a double.
     */
    private FadeIntTextField xtransalateField;
    private FadeIntTextField yTranslateField;
    private JSlider yTranslateSlider;
    /**
     * Host window set through setParentUI; Save and Cancel hide it.
     */
    private Window parentUI;
}
