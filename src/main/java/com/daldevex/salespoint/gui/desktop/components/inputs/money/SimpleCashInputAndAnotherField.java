/*
 * Builds a panel that captures a cash amount plus a free-text additional value, for a host window
 * that shows it as a DataCapturingComponent<Long>. The constructor creates and lays out the
 * widgets, hides buttons or the header according to the CashFieldType, and preloads a positive
 * starting amount. The host hands over its Window through setParentUI. OK and Cancel both hide
 * that window and record in the shared cancelled flag which one closed it, so the host reads
 * cancelAction first and then takes inputAfterSubmit for the amount and getAdditionalInfo for the
 * text. Cash input events that reach onCashInput are only relayed to a listener set with
 * setCashInprocessor.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor.CashInputFieldProcessingListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class SimpleCashInputAndAnotherField extends RoundedGreyPanel implements DataCapturingComponent<Long>, ActionListener,
        CashInputFieldProcessingListener {

    /**
     * Receives relayed cash input events; null until setCashInprocessor is called, and then
     * onCashInput drops events.
     */
    private CashInputFieldProcessingListener cashInListener;

    /**
     * Starts with no preset amount and with both OK and Cancel shown.
     */
    public SimpleCashInputAndAnotherField() {
        this(0L, CashFieldType.OK_CANCEL);
    }

    /**
     * Presets the amount only when cash is above zero; cash must not be null, because the
     * constructor unboxes it for that comparison.
     */
    public SimpleCashInputAndAnotherField(Long cash) {
        this(cash, CashFieldType.OK_CANCEL);
    }

    /**
     * Chooses what the constructor hides: EMBED hides the header and both buttons, NO_OK_CANCEL
     * hides both buttons but keeps the header, OK_ONLY hides Cancel, and OK_CANCEL shows
     * everything.
     */
    public enum CashFieldType {
        NO_OK_CANCEL,
        OK_CANCEL,
        OK_ONLY,
        EMBED
    };

    public SimpleCashInputAndAnotherField(CashFieldType ctype) {
        this(0L, ctype);
    }

    public SimpleCashInputAndAnotherField(Long cash, CashFieldType ctype) {
        // Must run first, because every widget field is null until initComponents creates it and
        // the visibility calls below would otherwise fail.
        initComponents();
        switch (ctype) {
            case EMBED:
                this.cancelButton.setVisible(false);
                this.okButton.setVisible(false);
                this.headerLabel.setVisible(false);
                break;
            // With both buttons hidden, nothing in this class sets cancelled to false or hides
            // parentUI, so cancelAction keeps returning true.
            case NO_OK_CANCEL:
                this.cancelButton.setVisible(false);
                this.okButton.setVisible(false);

                break;
            case OK_ONLY:
                this.cancelButton.setVisible(false);
                break;
            // OK_CANCEL lands here and leaves every component visible.
            default:
                break;
        }
        // Zero and negative amounts leave the field as initComponents made it; for example 0L sets
        // nothing, while 2500L is written into the cash field.
        if (cash > 0L) {
            this.blockField.setCashValue(cash);
        }
    }
    // <editor-fold defaultstate="collapsed" desc="Cash input processor">

    public void setCashInprocessor(CashInputFieldProcessingListener cashInListener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        this.cashInListener = cashInListener;
    }

    /**
     * Relays the caller and value unchanged to the registered listener, or drops them when none is
     * set; nothing in this class attaches itself to blockField, so this runs only when another
     * component calls it.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
        if (this.cashInListener != null) {
            this.cashInListener.onCashInput(caller, value);
        }
    }

    // </editor-fold>
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Create custom design">
    private void initComponents() {

        // Every widget is created before any is configured or placed, because the layout groups
        // below refer to all of them.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        headerLabel = new JLabel();
        blockField = new FadeDecimalTextField();
        questionLabel = new JLabel();
        additionalInfoField = new UpperCaseFadeTextField();
        questionLabel1 = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headerLabel.setText("Cash Input Box...");

        blockField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("How Much Value");
        questionLabel.setVerticalAlignment(JLabel.TOP);

        // The info field starts prefilled with the text 3, so getAdditionalInfo returns that when
        // the user never edits it.
        additionalInfoField.setText("3");
        additionalInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel1.setText("Additional Info");
        questionLabel1.setVerticalAlignment(JLabel.TOP);

        // The icon is loaded from the classpath, and the ImageIcon constructor fails when
        // getResource finds no such image, so the panel cannot be built without it.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons share this panel as their listener, and actionPerformed tells them apart by
        // event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        // Three GroupLayouts are nested: the controls sit in plainThemePanel1, which sits inside
        // tGrayThemeSimplePanel1, which fills this panel.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontally, the labels and the info field stretch to the full width, the cash field is
        // fixed at 182 and the buttons at 104 and 106, and a gap of 0 to 66 after them takes up
        // the spare width.
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(questionLabel1, javax.swing.GroupLayout.Alignment.TRAILING,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(additionalInfoField, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout
                                                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 104,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(cancelButton,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE, 106,
                                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(blockField, javax.swing.GroupLayout.PREFERRED_SIZE, 182,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 66, Short.MAX_VALUE)))
                                .addContainerGap()));
        // Vertically: header 26 high, a fixed 22 gap, then the question, the cash field (25), the
        // second question, the info field (25), a stretchy gap of at least 49, and the button row;
        // that row is a non-resizable parallel group, so both buttons get the same height.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(headerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(22, 22, 22)
                                        .addComponent(questionLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(blockField, javax.swing.GroupLayout.PREFERRED_SIZE, 25,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(questionLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(additionalInfoField, javax.swing.GroupLayout.PREFERRED_SIZE, 25,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                                        .addGroup(plainThemePanel1Layout
                                                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap()));

        // The grey panel wraps the inner panel with container gaps on every side and lets it grow
        // in both directions.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addContainerGap()));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addContainerGap()));

        // The grey panel fills this panel in both directions with no gaps.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE));
    }
    // </editor-fold>

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Compares by identity against the two button fields; events from any other source are
        // ignored.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Marks the input as accepted, then hides the host window; setParentUI must have been called
     * beforehand, or parentUI is null here.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Marks the input as cancelled and hides the host window, with the same setParentUI
     * precondition as OK.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Returns whatever the cash field holds now, whichever button closed the window, so callers
     * check cancelAction first.
     */
    @Override
    public Long inputAfterSubmit() {
        return blockField.getCashValue();
    }

    /**
     * Returns the info field's current text, which is the prefilled 3 when untouched.
     */
    public String getAdditionalInfo() {
        return additionalInfoField.getText();
    }

    /**
     * Writes straight into the cash field, without the above-zero check that the constructor
     * applies.
     */
    public void setCashValue(Long cashValue) {
        blockField.setCashValue(cashValue);
    }
    // <editor-fold defaultstate="collapsed" desc="Variables used in this class only">
    private UpperCaseFadeTextField additionalInfoField;
    /**
     * Holds the cash amount that inputAfterSubmit returns.
     */
    private FadeDecimalTextField blockField;
    private FadeButton cancelButton;
    private javax.swing.JLabel headerLabel;
    private FadeButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // </editor-fold>
    private boolean cancelled = true;

    /**
     * cancelled starts true and only the button handlers change it, so closing the window any
     * other way reports a cancel.
     */
    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    /**
     * Does nothing, so the amount and the info text keep their current values.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Ignores the model; a starting amount comes only from the constructor, setCashValue or
     * setInitial.
     */
    @Override
    public void initResources(Long initModel) {
    }
    /**
     * The window that the OK and Cancel handlers hide; null until setParentUI stores it.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * Wrapping the text in html and p tags makes the label render it as HTML, so a long question
     * wraps onto several lines.
     */
    public void setAdditionalQuestion(String question) {
        questionLabel1.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Gives the host this panel itself as the component to show.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Uses the same HTML paragraph wrapping as setAdditionalQuestion, for the label above the cash
     * field.
     */
    public void setQuestion(String question) {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Parses code as a whole number and stores it; input that is not a valid long, such as null,
     * 12.50 or abc, throws NumberFormatException, which is swallowed, so the field stays
     * unchanged.
     */
    public void setInitial(String code) {
        try {
            blockField.setCashValue(Long.parseLong(code));

        } catch (NumberFormatException ne) {
        }
    }
}
