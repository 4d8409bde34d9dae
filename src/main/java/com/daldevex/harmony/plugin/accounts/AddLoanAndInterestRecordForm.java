/*
 * Swing form for recording a business loan: the lender's name, principal, interest rate, term in
 * years, date received and the bank or cash account it goes to. Leaving the principal, term or
 * rate field, or pressing Calculate, runs one recalculation that fills the monthly posting, daily
 * posting and total-repayment fields. OK checks the date and rate, clears the cancelled flag and
 * hides the host window; Cancel leaves the flag set and hides it too. The host is expected to read
 * cancelAction and then call inputAfterSubmit, which builds a LOAN ShopCapital from whatever the
 * fields hold at that moment. The logged-in user key, the cancelled flag and the parent window are
 * the state shared across these calls.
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
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Acts as its own cash-input listener for the principal field, so the principal label can echo the
 * typed amount as it changes.
 */
public class AddLoanAndInterestRecordForm extends Theme_282828_HarmonyPanel
        implements DataCapturingComponent<ShopCapital>, FadeDecimalTextField.CashInputFieldListener {
    /**
     * User session key read from the UI context at construction; its full name goes into the
     * header label and into the poster info of the built record.
     */
    private UserKeys ukey;

    /**
     * Builds the widgets first, because every field is null until initComponents runs, then
     * replaces the placeholder header text with the current user, date and time.
     */
    public AddLoanAndInterestRecordForm() {
        initComponents();
        // The "USER" key is cast straight to UserKeys, so the context must hold a UserKeys object
        // under that name before this form is created.
        ukey = (UserKeys) UIContext.get().openKey("USER");
        detailsLabel.setText("LOAN is being posted by " + ukey.getFullname() + " on "
                + CommonDateUtils.formatDate2(new Date()) + " at " + CommonDateUtils.formatTime(new Date()));
        // Registered last, after the widgets exist, so principal edits update the label from then
        // on.
        loanAmountField.setCashInputListener(this);
    }

    /**
     * Same as the no-argument constructor, except that the principal field is preset with the
     * given cash amount.
     */
    public AddLoanAndInterestRecordForm(Long loanAmount) {
        initComponents();
        ukey = (UserKeys) UIContext.get().openKey("USER");
        detailsLabel.setText("LOAN is being posted by " + ukey.getFullname() + " on "
                + CommonDateUtils.formatDate2(new Date()) + " at " + CommonDateUtils.formatTime(new Date()));
        // The preset is written before the listener is attached, so this call can't reach
        // onCashInput and the principal label keeps its default text after construction. The
        // payback and posting fields also stay empty until the first recalculation.
        loanAmountField.setCashValue(loanAmount);
        loanAmountField.setCashInputListener(this);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == loanAmountField) {
            // The raw long is formatted for display only; the field still holds the unformatted
            // cash value that inputAfterSubmit reads.
            this.loanAmountLabel.setText(
                    "Loan Principal (Cash Received): " + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value)));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        buttonGroup1 = new ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        detailsLabel = new JLabel();
        jLabel6 = new JLabel();
        loanAmountLabel = new JLabel();
        jLabel4 = new JLabel();
        expenseDateField = new DatePicker();
        okButton = new JButton();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        postDailyCheck = new JCheckBox();
        postDailyCheck1 = new JCheckBox();
        loanAmountField = new FadeDecimalTextField();
        payingbackLabel = new JLabel();
        paybackField = new FadeDecimalTextField();
        expenseInfoField = new UpperCaseFadeTextField();
        interestRateField = new FadeDecimalTextField();
        payingbackLabel1 = new JLabel();
        payingbackLabel2 = new JLabel();
        periodInYearsField = new FadeIntTextField();
        calcButton = new JButton();
        monthlyRepostField = new JLabel();
        dailyPostingLabel = new JLabel();
        payingbackLabel3 = new JLabel();
        addBankButton = new JButton();
        bankListCombo = new JComboBox();
        bankLabel1 = new JLabel();
        checkIssueBox = new JCheckBox();
        cashIssueBox = new JCheckBox();
        jLabel8 = new JLabel();

        jLabel5.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setText("Expense Date");

        jLabel3.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setText("Spent By");

        // Styling of the form's own panel comes before the nested panels are built.
        setApplyTranspenrencyPanel(false);
        this.setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash32.png"))); // NOI18N
        jLabel1.setText("Record A Business Loan (Mortgage, Car Loan or Other Loans)");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        detailsLabel.setText("LOAN is being posted by Sam on");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Name/Title of Principal Borrower");

        loanAmountLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        loanAmountLabel.setText("Loan Principal (Cash Received)");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel4.setText("Date received");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        okButton.setBackground(new Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setText("Post Loan Record");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel7.setText("Duration in Years)");

        postDailyCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Selected by default, so the built record has auto deduct daily switched on unless the
        // user unticks it.
        postDailyCheck.setSelected(true);
        postDailyCheck.setText("Automatically Post Interest Expense To Your Income Sheet");
        postDailyCheck.setOpaque(false);

        postDailyCheck1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Selected by default; inputAfterSubmit does not copy this box, and the host reads it only
        // through getPostPastEntries.
        postDailyCheck1.setSelected(true);
        postDailyCheck1.setText("Start Posting Interests From Above Set Date");
        postDailyCheck1.setOpaque(false);

        loanAmountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Losing focus here recalculates using the current term and rate, so a changed principal
        // is reflected without pressing Calculate.
        loanAmountField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                loanAmountFieldFocusLost(evt);
            }
        });

        payingbackLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payingbackLabel.setText("Total to repay (Principal + Interest)");

        paybackField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        expenseInfoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        interestRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Each of the three numeric inputs triggers the same recalculation on focus loss, so the
        // derived fields follow whichever of them changed last.
        interestRateField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                interestRateFieldFocusLost(evt);
            }
        });

        payingbackLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payingbackLabel1.setText("Interest Rate");

        payingbackLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payingbackLabel2.setText("Monthly Post to Payables");

        // Defaults the term to 1 year, so a first recalculation uses 12 months even if the user
        // never touches this field.
        periodInYearsField.setText("1");
        periodInYearsField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        periodInYearsField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                periodInYearsFieldFocusLost(evt);
            }
        });

        calcButton.setBackground(new Color(255, 255, 255));
        calcButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        calcButton.setText("Calculate");
        calcButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calcButtonActionPerformed(evt);
            }
        });

        monthlyRepostField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        monthlyRepostField.setText("0.00");

        dailyPostingLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        dailyPostingLabel.setText("0.00");

        payingbackLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payingbackLabel3.setText("Daily Post to Payables");

        // The add-account action receives bankListCombo, which is why the combo must be
        // constructed before this line; it was created above in the allocation block.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Set after setAction so this text replaces the label the action would otherwise supply.
        addBankButton.setText("Add Account");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The combo lists BankAccount items; inputAfterSubmit and getBankAccount cast the selected
        // item back to BankAccount.
        bankListCombo.setModel(new BankAccountListModel()
        );
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Choose Bank/Cash Accounts");

        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Pre-selected, so the default issue type in the built record is CHECK.
        checkIssueBox.setSelected(true);
        checkIssueBox.setText("Choose Cash/Bank Accounts");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cashIssueBox.setText("Cash");
        cashIssueBox.setActionCommand("CASH");
        // Disabled from the start, so with the shown code the user can't tick it and the CASH
        // issue type is not reached through the UI.
        cashIssueBox.setEnabled(false);
        cashIssueBox.setOpaque(false);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel8.setText("Post to Account");

        // Inner panel layout: labels and inputs stacked in a single column. Term, rate and
        // Calculate share one row, and the account combo shares a row with its add button.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(monthlyRepostField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(dailyPostingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(loanAmountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(detailsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                                .addComponent(periodInYearsField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                .addPreferredGap(ComponentPlacement.UNRELATED))
                                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                                .addComponent(jLabel7)
                                                                                .addGap(32, 32, 32)))
                                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addComponent(interestRateField, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                                                                        .addComponent(payingbackLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(calcButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                                .addComponent(okButton)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(expenseInfoField, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(payingbackLabel)
                                                                        .addComponent(paybackField, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(loanAmountField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(payingbackLabel2)
                                                                        .addComponent(payingbackLabel3))
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                .addContainerGap())
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(addBankButton))
                                                        .addComponent(postDailyCheck1)
                                                        .addComponent(postDailyCheck)
                                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(bankLabel1)
                                                        .addComponent(jLabel8)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(cashIssueBox)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(checkIssueBox)))
                                                .addGap(10, 10, 10))))
        );
        // A stretchable gap before the date label takes up any extra height, which keeps the date,
        // the two posting options and the buttons at the bottom as the window grows.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addComponent(detailsLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel6)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(expenseInfoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(loanAmountLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(loanAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(payingbackLabel1)
                                        .addComponent(jLabel7))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(periodInYearsField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(interestRateField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(calcButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(payingbackLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(paybackField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(payingbackLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(monthlyRepostField)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(payingbackLabel3)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(dailyPostingLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cashIssueBox)
                                        .addComponent(checkIssueBox))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addBankButton))
                                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel4)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(postDailyCheck1)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(postDailyCheck)
                                .addGap(18, 18, 18)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(okButton)
                                        .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        // Outer gray panel: the title label with its icon sits above the inner panel, and both
        // stretch horizontally.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                                        .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The whole form is just the gray panel filling this component in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
     * resetPanel runs first, then the flag is set, so the host sees a cancellation when the window
     * closes.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        resetPanel();
        cancelled = true;
        // The parent window is optional; without one the form stays visible and only the flag
        // changes.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Validates the inputs but builds nothing itself; the record is produced later by
     * inputAfterSubmit. On each failed check it shows an alert and returns with cancelled
     * unchanged and the window still open.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        Date expenseDate = expenseDateField.getDate();
        if (expenseDate == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date", new String[] { "" }));
            return;
        }
        // Compared with the current instant, so any date later than the moment of clicking is
        // rejected.
        if (expenseDate.after(new Date())) {
            NiceDialogInteractionManager
                    .alertInfo(L.say("The Chosen Date Is In The Future. Please Correct", new String[] { "" }));
            return;
        }

        // A rate of 0 or below stops submission. The principal and term are not checked here, so
        // they reach inputAfterSubmit as entered.
        double interestRate = interestRateField.getDoubleValue();
        if (interestRate <= 0.0) {
            NiceDialogInteractionManager.alertInfo(L.say("Please provide an interest rate", new String[] { "" }));
            return;
        }

        // Only reached once all three checks pass. Clearing the flag before hiding the window
        // means the host sees a confirmed submission as soon as the dialog closes.
        cancelled = false;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }

    }// GEN-LAST:event_okButtonActionPerformed

    /**
     * Shared recalculation behind three focus handlers and the Calculate button. It reads
     * principal, term and rate, asks CommonMathsUtil for a monthly payment, and derives the daily
     * figure and total repayment from it. The event argument is never read, which is why the
     * Calculate handler can pass null.
     */
    private void interestRateFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_interestRateFieldFocusLost
        System.out.print("Enter loan amount: ");
        long loanAmount = loanAmountField.getCashValue();

        System.out.print("Enter loan term (in years): ");
        int termInYears = periodInYearsField.getIntValue();

        System.out.print("Enter interest rate: ");
        double interestRate = interestRateField.getDoubleValue();

        // The monthly amount is computed by CommonMathsUtil from the principal, the whole-year
        // term and the rate exactly as typed; this form does not scale the rate itself.
        double monthlyPayment = CommonMathsUtil.calculateMonthlyPayment(loanAmount, termInYears, interestRate);

        monthlyRepostField
                .setText(CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.doubleToCashLong(monthlyPayment)));
        // The daily figure divides the monthly payment by a flat 30.0, whatever the month. For
        // example, a monthly payment of 600.0 shows as a daily posting of 20.0 once converted to a
        // cash long.
        dailyPostingLabel.setText(
                CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.doubleToCashLong((monthlyPayment / 30.0))));
        // The term becomes a month count first (2 years gives 24 months), which is combined with
        // the monthly payment to give the total repayment.
        double totalRepayment = CommonMathsUtil.multiply2((termInYears * 12), monthlyPayment);

        // This writes the total repayment into the field labelled "Total to repay (Principal + Interest)".
        // inputAfterSubmit relies on that and subtracts the principal to get the interest.
        paybackField.setCashValue(CommonMathsUtil.doubleToCashLong(totalRepayment));

    }// GEN-LAST:event_interestRateFieldFocusLost

    /**
     * Recalculates with the new term; it shares all of its logic with the rate field handler.
     */
    private void periodInYearsFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_periodInYearsFieldFocusLost
        interestRateFieldFocusLost(evt);
    }// GEN-LAST:event_periodInYearsFieldFocusLost

    /**
     * Recalculates with the new principal, in addition to the label update that onCashInput
     * already made while typing.
     */
    private void loanAmountFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_loanAmountFieldFocusLost
        interestRateFieldFocusLost(evt);
    }// GEN-LAST:event_loanAmountFieldFocusLost

    /**
     * Passes null as the event because the shared recalculation ignores it.
     */
    private void calcButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_calcButtonActionPerformed
        interestRateFieldFocusLost(null);
    }// GEN-LAST:event_calcButtonActionPerformed

    /**
     * Empty handler; picking an account changes nothing until inputAfterSubmit or getBankAccount
     * reads the combo's selection.
     */
    private void bankListComboActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bankListComboActionPerformed

    }// GEN-LAST:event_bankListComboActionPerformed

    @Override
    public ShopCapital inputAfterSubmit() {
        String expenseInfoStr = expenseInfoField.getText();
        Date expenseDate = expenseDateField.getDate();

        ShopCapital expense = new ShopCapital();
        // Stores the date received from the picker; OK has already refused a null or future date.
        expense.setExpenseTime(expenseDate);
        // This is the full repayment total written by interestRateFieldFocusLost, not the interest
        // alone.
        Long paybackTotal = paybackField.getCashValue();

        Long loanPrincipal = loanAmountField.getCashValue();

        // ==== we only use the amount field here
        expense.setAmount(loanPrincipal);
        expense.setDepreciatedAmount(0l);

        expense.setCapitalClass(ShopCapital.CapitalClass.LOAN);
        // Interest is the payback total minus the principal. For example, a total of 12000 on a
        // principal of 10000 stores 2000; if nothing has filled the payback field, the result
        // depends on what that field returns.
        expense.setInterestAmount(paybackTotal - loanPrincipal);

        // The lender name typed by the user is reused as the expense class and inside the
        // description text.
        expense.setClassOfExpense(expenseInfoStr);
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription("Received A Loan From " + expenseInfoStr);
        expense.setType("LOAN");

        // ============ These are for automatic expense spreads ========
        expense.setSpread(Boolean.TRUE);
        expense.setSpreadFreqMetric("YEARS");

        // Derives a date value from the date received, the "YEARS" metric and the whole-year term,
        // and stores it as the spread duration.
        expense.setSpreadDuration(
                CommonDateUtils.getDateLongFromDate(expenseDate, "YEARS", periodInYearsField.getIntValue()));
        expense.setSpreadFreqValue(periodInYearsField.getIntValue());
        // The rate is read again here as a float for storage, separate from the double used for
        // the calculation.
        expense.setRateValue(interestRateField.getFloatValue());

        new SerialIDGenerator(ShopCapital.class);
        expense.setRateBased(Boolean.FALSE);

        // ============ Other info =============
        expense.setAutoDeductDaily(postDailyCheck.isSelected());
        expense.setCurrentAmount(loanPrincipal);

        expense.setLoanService(true);

        // A new transaction number for the loan account type is requested each time this method
        // runs, so calling it twice gives two different tracing ids.
        String id = UIContext.get().createTransactionNo(ShopAccountType.LOAN_ACCOUNT);
        expense.setTracingId(id);

        // ==== Issue capital at least. ======
        expense.setIssueType("NONE");
        if (checkIssueBox.isSelected())
            expense.setIssueType("CHECK");
        if (cashIssueBox.isSelected())
            expense.setIssueType("CASH");

        // The bank number is set only when an account is selected; with an empty combo the issue
        // bank number stays unset.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        if (account != null)
            expense.setIssueBankNo(account.getAccountNo());

        return expense;
    }

    /**
     * @return the account
     */
    public BankAccount getBankAccount() {
        // Returns the combo's current selection, or null when nothing is selected.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        return account;
    }

    /**
     * Reports the interest auto-posting box, which is also copied into the record as auto deduct
     * daily.
     */
    public Boolean getAutoPostInterest() {
        return postDailyCheck.isSelected();
    }

    /**
     * @return the postPast
     */
    public Boolean getPostPastEntries() {
        // Reports the "start posting interests from above set date" box; the host can read this
        // choice only through this getter.
        return postDailyCheck1.isSelected();
    }

    // ================== The DataCapturingComponent implementation
    // ==================
    private boolean cancelled = true;
    private javax.swing.JButton addBankButton;
    private javax.swing.JComboBox bankListCombo;
    private javax.swing.JLabel bankLabel1;
    private javax.swing.JButton calcButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox checkIssueBox;
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel dailyPostingLabel;
    private javax.swing.JLabel detailsLabel;
    private com.michaelbaranov.microba.calendar.DatePicker expenseDateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField expenseInfoField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField interestRateField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loanAmountField;
    private javax.swing.JLabel loanAmountLabel;
    private javax.swing.JLabel monthlyRepostField;
    private javax.swing.JButton okButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField paybackField;
    private javax.swing.JLabel payingbackLabel;
    private javax.swing.JLabel payingbackLabel1;
    private javax.swing.JLabel payingbackLabel2;
    private javax.swing.JLabel payingbackLabel3;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField periodInYearsField;
    private PlainThemePanel plainThemePanel1;
    private javax.swing.JCheckBox postDailyCheck;
    private javax.swing.JCheckBox postDailyCheck1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    @Override
    public boolean cancelAction() {
        // Reflects the last button outcome: false only after OK passed all its checks, true after
        // Cancel or when neither button was pressed.
        return cancelled;
    }

    @Override
    public void resetPanel() {
        // Do nothing for now.
    }

    @Override
    public void initResources(ShopCapital initModel) {
        // Do nothing for now.
    }

    /**
     * Host window hidden by both buttons; it may stay null, and both handlers check for that.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parentWindow) {
        parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
