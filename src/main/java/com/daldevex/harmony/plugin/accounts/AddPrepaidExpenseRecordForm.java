/*
 * Captures a prepaid expense, such as rent paid up front for a period, as a ShopCapital of class
 * PREPAID through a Swing form shown inside a window set by setParentUI. Constructors build the
 * widgets, open the logged-in user's key and can preload an existing ShopCapital. Entering the
 * current-value field prorates the paid amount over the days left in the period. The Save handler
 * validates the inputs and hides the window with cancelled cleared, and cancelAction,
 * inputAfterSubmit, isStartFromInception and getCurrentWorth then read the result straight from
 * the widgets at call time.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.apache.commons.lang.time.DateUtils;

/**
 * Serves as the data-capturing component for ShopCapital records and also as the listener that
 * both amount fields notify on cash input, which is how the two amount captions follow the typed
 * values.
 */
public class AddPrepaidExpenseRecordForm extends Theme_282828_HarmonyPanel  implements  DataCapturingComponent<ShopCapital>,FadeDecimalTextField.CashInputFieldListener{
    /**
     * Set from UIContext under "USER" in every constructor; its full name fills the details line,
     * the spent-by field and the poster info of each record built, so it must be non-null before
     * inputAfterSubmit runs.
     */
    private UserKeys ukey;
   
    /**
     * Creates a new, empty prepaid expense form.
     */
    public AddPrepaidExpenseRecordForm() {
        // initComponents must run first, because every following statement dereferences widgets
        // that it creates.
        initComponents();
        // The cast expects the context to hold a UserKeys under "USER"; any other type throws
        // ClassCastException, and a null key makes the next line fail on getFullname.
        ukey = (UserKeys)UIContext.get().openKey("USER");
        // The date and time come from separate new Date() calls made at construction, so the line
        // shows when the form was built and is never refreshed afterwards.
        detailsLabel.setText("Expense is being posted by "+ukey.getFullname() +" on "+CommonDateUtils.formatDate2(new Date()) + " at "+CommonDateUtils.formatTime(new Date()));

        spentByField.setText(ukey.getFullname());
        percentField.setAsPercent(true);

        // Both amount fields report to onCashInput, which tells them apart by reference.
        expenseField.setCashInputListener(this);
        currentValueField.setCashInputListener(this);
    }
    
    public AddPrepaidExpenseRecordForm(ShopCapital expense){
        // Delegates with the record's own stored amount as the paid-at-inception value, so editing
        // shows that amount unchanged.
        this(expense,expense.getAmount());
        
    }
    
    /**
     * nValue replaces the record's amount in expenseField only; the period, rate, flags, current
     * amount, description and date are all taken from expense itself.
     */
    public AddPrepaidExpenseRecordForm(ShopCapital expense,Long nValue) {
        initComponents();
        ukey = (UserKeys)UIContext.get().openKey("USER");
        detailsLabel.setText("Expense is being posted by "+ukey.getFullname() +" on "+CommonDateUtils.formatDate2(new Date()) + " at "+CommonDateUtils.formatTime(new Date()));

        spentByField.setText(ukey.getFullname());
        
        percentField.setAsPercent(true);
        
        expenseField.setCashValue(nValue);
        
        // Restores the same metric and value pair that inputAfterSubmit writes back through
        // setSpreadFreqMetric and setSpreadFreqValue.
        expenseDurationField.setMetric(expense.getSpreadFreqMetric());
        expenseDurationField.setValue(expense.getSpreadFreqValue());
        
        percentField.setText(""+expense.getRateValue());
        
        useInterestCheck.setSelected(expense.getRateBased());
        postDailyCheck.setSelected(expense.getAutoDeductDaily());
        
        currentValueField.setCashValue(expense.getCurrentAmount());
        expenseInfoField.setText(expense.getDescription());
        
        try {
            expenseDateField.setDate(expense.getExpenseDate());
        } catch (PropertyVetoException ex) {
            // the picker keeps its current date
        }
        // The listeners are attached only after the stored values are loaded, so loading them
        // cannot reach onCashInput and the two captions keep their default wording until the user
        // edits an amount.
        expenseField.setCashInputListener(this);
        currentValueField.setCashInputListener(this);
        
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // Identity comparison picks which caption to refresh; a caller that is neither amount
        // field changes nothing. Each caption puts the value, formatted by CommonMathsUtil, in
        // bold ahead of fixed wording.
        if(caller== expenseField){
            capitalAmtInputLabel.setText(L.sayInHTML("<b>#1</b> Paid At Inception",new Object[] {CommonMathsUtil.formatToOrdinaryViewable(value)}));
        }
        if(caller== currentValueField){
            balanceAtTodateLabel.setText(L.sayInHTML("<b>#1</b> Adjusted Balance/Unused",new Object[] {CommonMathsUtil.formatToOrdinaryViewable(value)}));
        }
    }
   

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        spentByField = new FadeTextField();
        buttonGroup1 = new ButtonGroup();
        cashCheckGroup = new ButtonGroup();
        jLabel10 = new JLabel();
        percentField = new FadeIntTextField();
        jLabel8 = new JLabel();
        useInterestCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        detailsLabel = new JLabel();
        jLabel6 = new JLabel();
        capitalAmtInputLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        expenseDurationField = new EmbeddedDateRangeInputField();
        postDailyCheck = new JCheckBox();
        checkIssueBox = new JCheckBox();
        cashIssueBox = new JCheckBox();
        bankLabel1 = new JLabel();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        startFromDateCheck = new JCheckBox();
        expenseField = new FadeDecimalTextField();
        jLabel4 = new JLabel();
        expenseDateField = new DatePicker();
        balanceAtTodateLabel = new JLabel();
        currentValueField = new FadeDecimalTextField();
        expenseInfoField = new UpperCaseFadeTextField();
        jLabel11 = new JLabel();

        jLabel5.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setText("Expense Date"); // NOI18N

        jLabel3.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setText("Spent By"); // NOI18N

        spentByField.setToolTipText("Money Spent On What...?");
        spentByField.setFont(UIFonts.get("TAHOMA_1_15"));

        jLabel10.setText("You Pay Insurance Every");

        percentField.setFont(UIFonts.get("TAHOMA_1_14"));

        jLabel8.setText("Insurance Premium (%)");

        useInterestCheck.setText("Create Insurance Plan For Entry");

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        detailsLabel.setText("Expense is being posted by Sam on");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Prepaid Expense Account Title (e.g. Office Rent, Yearly Internet Subscription)");

        capitalAmtInputLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        capitalAmtInputLabel.setText("<html><b>Amount</b> Paid At Inception</html>");

        okButton.setBackground(new Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        okButton.setText("Save Record");
        // Save and Cancel route to the handlers below, which together decide what cancelAction
        // reports.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("<html>Choose Period Over Which The Payment Will Last Since Inception</html>");

        expenseDurationField.setMetric("Years");

        postDailyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Default for new entries; the constructor that loads a ShopCapital overwrites it with the
        // record's auto-deduct flag.
        postDailyCheck.setSelected(true);
        postDailyCheck.setText("Post Expense From This Account Automatically");

        // Placing both checkboxes in one ButtonGroup makes them mutually exclusive, so at most one
        // payment source is selected at any time.
        cashCheckGroup.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Deduct Amount Spent On Asset From Current Bank Balance (Check or eTransfer)");
        // The action commands match the issue-type strings that inputAfterSubmit writes for the
        // two boxes.
        checkIssueBox.setActionCommand("CHECK");

        cashCheckGroup.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Cash is the preselected source, so a new record has issue type CASH unless the user
        // picks the check option.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Deduct Amount Spent On Asset From Current Cash Balance");
        cashIssueBox.setActionCommand("CASH");

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Choose Payment Account");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Items in this model are cast to BankAccount by okButtonActionPerformed and
        // inputAfterSubmit, so the model must only hold BankAccount entries.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // The add-account action receives this combo, and its text is set after setAction so the
        // button reads "Add Account" whatever name the action carries.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Account");

        startFromDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Checked by default; its state is only exposed through isStartFromInception and is not
        // stored on the ShopCapital record.
        startFromDateCheck.setSelected(true);
        startFromDateCheck.setText("Post All Prepaid Expenses For Inception To Adjust Past Accounts");

        expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        expenseField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                expenseFieldFocusLost(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Inception Date When Expense Was Made");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        balanceAtTodateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        balanceAtTodateLabel.setText("Adjusted Balance");

        currentValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Entering the current-value field, by click or by tab, runs the prorating in
        // currentValueFieldFocusGained, so the field is recomputed and overwritten on every visit.
        currentValueField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                currentValueFieldFocusGained(evt);
            }
        });

        expenseInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // Inner panel layout: buttons, bank combo, current value and duration share one
        // left-aligned column, while the paid amount sits beside the inception date picker.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                            .addComponent(postDailyCheck, GroupLayout.PREFERRED_SIZE, 428, GroupLayout.PREFERRED_SIZE)
                            .addGap(88, 88, 88))
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                            .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(capitalAmtInputLabel, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                                        .addComponent(expenseField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(detailsLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(startFromDateCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap())
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                            .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(expenseInfoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel7)
                                .addComponent(bankLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(checkIssueBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(expenseDurationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                            .addComponent(okButton)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(cashIssueBox)
                                        .addComponent(currentValueField, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(balanceAtTodateLabel, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                            .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(addBankButton)))
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addGap(10, 10, 10))))
        );
        // Top to bottom: details line, title, description, amount and date, period, current value,
        // the three option boxes, bank chooser, then the buttons pushed down by a stretchable gap
        // of at least 60.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                    .addComponent(detailsLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel6)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(expenseInfoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(capitalAmtInputLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(expenseField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(expenseDurationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(balanceAtTodateLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(currentValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(postDailyCheck)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(startFromDateCheck)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(cashIssueBox)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(checkIssueBox)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(addBankButton))
                    .addPreferredGap(ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel11.setText("Post An Expense That Spans Longer Than 1 Month (e.g. Rent, Insurance)");

        // The grey panel places the heading label above the inner form panel, and both stretch to
        // the panel's width.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // This panel holds only the grey panel, stretched to fill it in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Marks the form cancelled and hides the host window when one is set; the window is hidden
     * rather than disposed, so the host can still query the form.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
       resetPanel();
       cancelled = true;
       if(parentUI!=null) parentUI.setVisible(false);
              
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Checks run in a fixed order and the first failure shows an alert and returns, leaving
     * cancelled unchanged and the window open.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
         long currentWorth = currentValueField.getCashValue();
         
         // A zero current value blocks saving; the alert directs the user to the field, whose
         // focus handler fills it from the paid amount and the period.
         if(currentWorth==0){
            NiceDialogInteractionManager.alertInfo(
                    L.say("The Current Value Cannot Be Set To Zero. Please Provide A Current Value. Click on the box for auto computation",new String[] {""})
            );
            return;
         }
         
         // getSelectedItem is null when nothing is selected; that blocks saving only when the
         // check option is chosen, and with cash a missing account is accepted.
         BankAccount account = (BankAccount)bankListCombo.getSelectedItem();
         
         if(checkIssueBox.isSelected() && account==null){
              NiceDialogInteractionManager.alertInfo(
                  "Please Choose A Bank Info"
               );
              return;
         }
         
         Date expenseDate = expenseDateField.getDate();
         if(expenseDate == null){
              NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date",new String[] {""}));
              return;
         }
         // Compares against the current instant, so any date later than now is rejected while
         // today's and past dates pass.
         if( expenseDate.after(new Date())){
              NiceDialogInteractionManager.alertInfo(
                   L.say("The Chosen Date Is In The Future. Please Correct",new String[] {""})
               );
              return;
         }
         
       // Only a fully validated form reaches this point, and from here cancelAction reports false.
       cancelled = false;
       if(parentUI!=null) parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed
  
    
    
    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    private void expenseFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_expenseFieldFocusLost
        
    }//GEN-LAST:event_expenseFieldFocusLost

    // Spreads the paid amount evenly over the period and fills in the share left from today to its end.
    private void currentValueFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_currentValueFieldFocusGained
        // The picker must hold a date here: commons-lang isSameDay rejects a null date with
        // IllegalArgumentException.
        Date startDate = expenseDateField.getDate();
        
        // An expense made today has used none of its period yet, so the whole paid amount counts
        // as the current value.
        if(DateUtils.isSameDay(startDate, new Date()) ){
            currentValueField.setCashValue(expenseField.getCashValue());
            return;
        }
            
        // Both the end date and the day list are derived from the same start, metric and value;
        // the list size is the full length of the period, and the end date bounds the days still
        // remaining.
        Date endDate = CommonDateUtils.getDateFromToday(startDate,expenseDurationField.getMetric(),expenseDurationField.getValue());
        List<Date> dateLists = CommonDateUtils.getAllDaysInPeriod(startDate,expenseDurationField.getMetric(),expenseDurationField.getValue());
        
        // Remaining days are counted from now to the period's end date.
        int daysRemain = CommonDateUtils.countDaysBetweenDates(new Date(), endDate);
        
        
        int totaldays = dateLists.size();
        
        Long totalAmount = expenseField.getCashValue();
        
        // Skipping an empty period avoids the ArithmeticException that BigDecimal division by zero
        // throws; in that case the field keeps whatever it held before.
        if(totaldays > 0){
            
            // The daily share keeps its fraction, and only the remaining amount is rounded to a
            // whole unit, half up. For example, 36500 over 365 days gives 100 a day, and 200 days
            // left gives 20000. Likewise 1000 over 3 days with 2 days left gives 667.
            BigDecimal expensePerDay = new BigDecimal(totalAmount).divide(new BigDecimal(totaldays),MathContext.DECIMAL128);
            BigDecimal remain = expensePerDay.multiply(BigDecimal.valueOf(daysRemain));
            // For example, 500 paid over 7 days with 3 days left gives 71.428571... a day and
            // 214.2857... remaining, which is stored as 214.
            long remainLong = remain.setScale(0, RoundingMode.HALF_UP).longValue();
            
            currentValueField.setCashValue(remainLong);
        }
    }//GEN-LAST:event_currentValueFieldFocusGained



    @Override
    public ShopCapital inputAfterSubmit() {
     
        String expenseInfoStr = expenseInfoField.getText();
        Date expenseDate = expenseDateField.getDate();
       
        ShopCapital capital = new ShopCapital();
        
        // The picker's single date serves as both the expense time and the expense date.
        capital.setExpenseTime(expenseDate);
        capital.setExpenseDate(expenseDate);
       
        capital.setAmount(expenseField.getCashValue());
        capital.setCapitalClass(ShopCapital.CapitalClass.PREPAID);
        // The class of expense is the upper-cased description, while the description below keeps
        // the text exactly as the field returns it.
        capital.setClassOfExpense(expenseInfoStr.toUpperCase());
        
        
        
        capital.setPosterInfo(ukey.getFullname());
        
        capital.setDescription(expenseInfoStr);
        capital.setType("PREPAID");
        capital.setSpread(true);

        capital.setSpreadFreqMetric(expenseDurationField.getMetric());
        // The spread duration is derived from the chosen period counted forward from the expense
        // date.
        capital.setSpreadDuration(expenseDurationField.getDateFromDateAsLong(expenseDate));
        capital.setSpreadFreqValue(expenseDurationField.getValue());
        
        // The rate is read as a float from the percent field, and the flag below decides whether
        // the record is rate based.
        capital.setRateValue(percentField.getFloatValue());
    
        capital.setRateBased(useInterestCheck.isSelected());
        
        capital.setAutoDeductDaily(postDailyCheck.isSelected());
        
        // The tracing id is the fixed prefix "1010" followed by the table reference number issued
        // for ShopCapital under the current user and licence.
        SerialIDGenerator idgen = new SerialIDGenerator(ShopCapital.class);
        String id = "1010" + idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(), UIContext.get().getLicense());
        
        capital.setTracingId(id);
        
            long currentWorth = currentValueField.getCashValue();
            if(currentWorth==0) currentWorth = expenseField.getCashValue();
            // The stored current amount is the current-value field exactly as it stands, the same
            // figure that getCurrentWorth returns.
            capital.setCurrentAmount(currentValueField.getCashValue());
        
        
        capital.setLoanService(Boolean.FALSE);
        
        // NONE is only a starting value; the grouped boxes replace it with CHECK or CASH when one
        // of them is selected.
        capital.setIssueType("NONE");
        
        if(checkIssueBox.isSelected()){
            capital.setIssueType("CHECK");
        }
        if(cashIssueBox.isSelected()){
            capital.setIssueType("CASH");
        }
        
        // The bank account number is recorded whenever the combo has a selection, whatever issue
        // type was chosen.
        BankAccount account = (BankAccount)bankListCombo.getSelectedItem();
        if(account!=null){
            capital.setIssueBankNo(account.getAccountNo());
        }
        
        return capital;
    }

    /**
     * Reports the inception-posting option, which the ShopCapital built by inputAfterSubmit does
     * not carry.
     */
    public boolean isStartFromInception(){
        return startFromDateCheck.isSelected();
    }
    
    /**
     * Reads the live field value at the moment of the call, so it reflects any recomputation done
     * on focus.
     */
    public Long getCurrentWorth(){
        return currentValueField.getCashValue();
    }
  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    private JLabel balanceAtTodateLabel;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JLabel capitalAmtInputLabel;
    private ButtonGroup cashCheckGroup;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private FadeDecimalTextField currentValueField;
    private JLabel detailsLabel;
    private DatePicker expenseDateField;
    private EmbeddedDateRangeInputField expenseDurationField;
    private FadeDecimalTextField expenseField;
    private UpperCaseFadeTextField expenseInfoField;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JButton okButton;
    private FadeIntTextField percentField;
    private PlainThemePanel plainThemePanel1;
    private JCheckBox postDailyCheck;
    private FadeTextField spentByField;
    private JCheckBox startFromDateCheck;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JCheckBox useInterestCheck;
    // End of variables declaration//GEN-END:variables
    private boolean cancelled = true;
    /**
     * The host window; it stays null until setParentUI runs, and both button handlers check for
     * null before hiding it.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    /**
     * Registers this form again as the cash listener of the paid-amount field; the current-value
     * field keeps the listener set by the constructor.
     */
    @Override
    public void initResources(ShopCapital initModel) {
        expenseField.setCashInputListener(this);
    }

    @Override
    public void setParentUI(Window d) {
        // Stored only so the Save and Cancel handlers can hide this window when they finish.
        parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
