/*
 * A Swing panel that collects a cash amount, a free-text note, a date of activity and a choice
 * between the cash account and a bank account as the source. The constructor builds every control
 * in initComponents, then hides the buttons or header according to CashFieldType and seeds the
 * amount when it is positive. OK and Cancel only record the cancelled flag and hide the window
 * passed to setParentUI, so that window must be set before either button is clicked. After the
 * window closes, the caller reads cancelAction, inputAfterSubmit, getAdditionalInfo and
 * getRelatedDate. Cash-input callbacks received by this panel are passed on to whatever listener
 * setCashInprocessor stored.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Acts both as the listener for its own buttons and combo, through actionPerformed, and as a relay
 * for cash-input callbacks, through onCashInput.
 */
public class SimpleCashInputAndAnotherAndDateField extends RoundedGreyPanel implements DataCapturingComponent<Long>, ActionListener, CashInputFieldProcessor.CashInputFieldProcessingListener {
    
     /**
      * Target for relayed cash-input callbacks; while it is null, onCashInput drops every call.
      */
     private CashInputFieldProcessor.CashInputFieldProcessingListener cashInListener;

     /**
      * Starts with amount 0, which the positive-only check in the main constructor leaves
      * unwritten, and shows both OK and Cancel.
      */
     public SimpleCashInputAndAnotherAndDateField() {
        this(0l, CashFieldType.OK_CANCEL);
    }

    public SimpleCashInputAndAnotherAndDateField(Long cash) {
        this(cash, CashFieldType.OK_CANCEL);
    }

    /**
     * Each value chooses which controls the main constructor hides: EMBED hides both buttons and
     * the header, NO_OK_CANCEL hides both buttons, OK_ONLY hides only Cancel, and OK_CANCEL hides
     * nothing.
     */
    public enum CashFieldType {

        NO_OK_CANCEL, OK_CANCEL, OK_ONLY, EMBED
    }

    public SimpleCashInputAndAnotherAndDateField(CashFieldType ctype) {
        this(0l, ctype);
    }

    /** Creates new form SimpleCashInputAndAnotherAndDateField */
    public SimpleCashInputAndAnotherAndDateField(Long cash, CashFieldType ctype) {
        // Must run before the switch, since every branch calls methods on buttons and the label
        // that initComponents creates.
        initComponents();
        switch (ctype) {
            case EMBED:
                cancelButton.setVisible(false);
                okButton.setVisible(false);
                headerLabel.setVisible(false);
                break;
            case NO_OK_CANCEL:
                cancelButton.setVisible(false);
                okButton.setVisible(false);
                break;
            case OK_ONLY:
                cancelButton.setVisible(false);
                break;

            // Falls through with nothing hidden, so the full form with header, OK and Cancel stays
            // visible.
            case OK_CANCEL:

        }
        // Only a positive amount is written, so 0 or a negative value leaves the amount field as
        // initComponents created it; for example 500 is shown, while 0 is not.
        if (cash > 0) {
            blockField.setCashValue(cash);
        }
        
    }

    /**
     * Replaces any earlier listener; passing null turns relaying off.
     */
    public void setCashInprocessor(CashInputFieldProcessor.CashInputFieldProcessingListener  cashInListener){
         this.cashInListener=cashInListener;
     }
    
    /**
     * Passes the caller and value through unchanged, so the listener sees the original source
     * field, not this panel.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
        if(cashInListener!=null) {
            cashInListener.onCashInput(caller, value);
        }
         
     }
     
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        headerLabel = new javax.swing.JLabel();
        blockField = new FadeDecimalTextField();
        questionLabel = new javax.swing.JLabel();
        additionalInfoField = new UpperCaseFadeTextField();
        questionLabel1 = new javax.swing.JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        questionLabel2 = new javax.swing.JLabel();
        dateInputField = new com.michaelbaranov.microba.calendar.DatePicker();
        openCashBankCheck = new javax.swing.JCheckBox();
        cashIssueBox = new javax.swing.JCheckBox();
        jLabel21 = new javax.swing.JLabel();
        openCashSourceBankCombo = new javax.swing.JComboBox<>();

        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headerLabel.setText("Cash Input Box...");

        blockField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        questionLabel.setText("How Much Value");
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        additionalInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        questionLabel1.setText("Additional Info");
        questionLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // All three interactive controls register this panel, and actionPerformed tells them apart
        // by event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Date of Activity");
        questionLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        dateInputField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        openCashBankCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        openCashBankCheck.setText("From Bank Account");
        openCashBankCheck.setActionCommand("CHECK");
        openCashBankCheck.setOpaque(false);

        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The cash account starts ticked; the two boxes are not placed in a ButtonGroup here, so
        // each one toggles on its own and both can be ticked at once.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Account");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        jLabel21.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel21.setText("Reconcile Against...");

        openCashSourceBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The bank accounts offered come from BankAccountListModel; selecting one fires
        // actionPerformed, which ticks the bank checkbox.
        openCashSourceBankCombo.setModel(new BankAccountListModel());
        openCashSourceBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        openCashSourceBankCombo.addActionListener(this);


        // The inner panel stacks header, amount, note, date, the reconcile label, both checkboxes,
        // the bank combo and finally the buttons, from top to bottom.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Widths are fixed for the buttons at 104 and 106, the amount field at 139 and the bank
        // combo at 218, while the labels, note and date picker stretch to the panel width.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(additionalInfoField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(questionLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(questionLabel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dateInputField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(blockField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 56, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(openCashBankCheck)
                            .addComponent(cashIssueBox)
                            .addComponent(openCashSourceBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 218, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        // The stretchable gap of at least 82 before the buttons absorbs extra height, so enlarging
        // the window pushes OK and Cancel to the bottom rather than spreading the fields apart.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(headerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(blockField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(additionalInfoField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(questionLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateInputField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel21)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cashIssueBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(openCashBankCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(openCashSourceBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 82, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Wraps the inner panel in the grey themed panel with standard container gaps on every
        // side, which gives the nested framed look.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer panel holds only the grey panel, stretched to fill it in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

     /**
      * Dispatch is by object identity with the stored fields; events from any other source are
      * ignored, and so are the checkboxes, which do not register this panel.
      */
     public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == openCashSourceBankCombo) {
            openCashSourceBankComboActionPerformed(evt);
        }
    }    

    /**
     * Setting the flag before hiding the window ensures that any code resuming once the window is
     * hidden already sees the final cancelled state.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Clears the flag and hides the window; no validation of the amount, note or date happens
     * here.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Choosing a bank in the combo ticks the bank checkbox but leaves the cash checkbox as it was,
     * so both may end up ticked.
     */
    private void openCashSourceBankComboActionPerformed(java.awt.event.ActionEvent evt) {
        openCashBankCheck.setSelected(true);
    }
    
    
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField additionalInfoField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField blockField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JCheckBox cashIssueBox;
    private com.michaelbaranov.microba.calendar.DatePicker dateInputField;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private javax.swing.JCheckBox openCashBankCheck;
    private javax.swing.JComboBox openCashSourceBankCombo;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JLabel questionLabel2;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;

 

    /**
     * Returns whatever the amount field holds, whether or not the user cancelled, so callers
     * should check cancelAction first.
     */
    public Long inputAfterSubmit() {
        return this.blockField.getCashValue();
    }

    /**
     * Returns the raw field text; any case change is left to UpperCaseFadeTextField.
     */
    public String getAdditionalInfo() {
        return this.additionalInfoField.getText();

    }

    /**
     * Reads the date straight from the date picker, with no check against the amount or the flag.
     */
    public Date getRelatedDate() {
        return dateInputField.getDate();
    }
    /**
     * Starts true, so closing the window without pressing either button still reads as a
     * cancellation.
     */
    private boolean cancelled = true;

    /**
     * Reports the last button pressed: true after Cancel or when neither was pressed, false after
     * OK.
     */
    public boolean cancelAction() {
        return cancelled;
    }

    public void resetPanel() {
        
    }

    public void initResources(Long initModel) {
        
    }
    
    /**
     * Window that OK and Cancel hide; the panel never shows it or disposes of it.
     */
    private Window parentUI;

    /**
     * Must be called before the user can click OK or Cancel, because both handlers call setVisible
     * on this window.
     */
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * Wrapping the text in an HTML paragraph lets a JLabel break a long question over several
     * lines instead of cutting it off.
     */
    public void setAdditionalQuestion(String question) {
        this.questionLabel1.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Returns the panel itself, which the Fadable return type accepts through RoundedGreyPanel.
     */
    public Fadable formPanel() {
       return this;
    }
    
    /**
     * Unlike the constructor, this writes the value whatever its sign, so 0 or a negative amount
     * does reach the field.
     */
    public void setCashValue(Long cashValue){
        this.blockField.setCashValue(cashValue);
    }
    
    /**
     * Sets the label above the amount field, wrapped in HTML as in setAdditionalQuestion so that
     * long text wraps.
     */
    public void setQuestion(String question){
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }
    
    /**
     * Whole-number text such as "250" sets the amount to 250; "12.50", "" or "abc" throw
     * NumberFormatException and leave the field unchanged.
     */
    public void setInitial(String code){
        // ignore input that is not a whole number
        try {
            this.blockField.setCashValue(Long.parseLong(code));
        } catch (NumberFormatException e) {
        }
    }
    
   
}
