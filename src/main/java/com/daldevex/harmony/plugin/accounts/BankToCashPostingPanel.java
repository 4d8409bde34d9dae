/*
 * Shows and prepares a cash withdrawal from one bank account into the general cash book. The panel
 * displays the staff cash balance and the account's bank balance, previews both as an amount is
 * entered, and on submit turns that amount into a confirmed CASH_BACK PaymentTrack. The
 * constructor sums the account's bank entries, computes staff cash through a
 * CashBalancingAssistant, builds the Swing form and then fills the labels, in that order. The
 * amount field reports input to onCashInput, which redraws the amount, final cash and projected
 * bank labels from the two stored balances. Reset and Refresh Balance recompute those balances and
 * rerun the same redraw, while Post and Cancel only set the cancelled flag and hide the parent
 * window, so setParentUI must be called before either button is used.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

/**
 * Acts both as the listener for its own amount field and as a DataCapturingComponent whose caller
 * reads cancelAction and then inputAfterSubmit once the parent window is hidden.
 */
public class BankToCashPostingPanel extends Theme_282828_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

    /**
     * Built in the constructor for the given user, and replaced by the Reset handler with one for
     * the user loaded from UIContext at that moment.
     */
    private CashBalancingAssistant cashBalanceAssistance;
    /**
     * Staff cash from calculateCash, set in init and again on Reset; onCashInput adds the entered
     * amount to it to get the final cash balance.
     */
    private Long computedStaffVaultCash;
    /**
     * This is read at construction and again by Refresh Balance. Reset leaves it as it is, and
     * onCashInput subtracts from it without storing the result.
     */
    private Long computedBankBalance;
    /**
     * The account whose balance is summed at construction and by Refresh Balance; Refresh uses
     * this field, not the current combo selection.
     */
    private BankAccount account;
    /**
     * Held through the private setter and getter only; inputAfterSubmit takes the customer id from
     * the mobile field instead.
     */
    private Customer customer;
    /**
     * Optional table model set through addModel; Reset reloads it only when it is not null.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;

    /**
     * The bank balance is read before initComponents and init because init writes it to a label.
     * The combo selection comes last because the combo exists only after initComponents.
     */
    public BankToCashPostingPanel(UserKeys user, BankAccount account) {
        this.account = account;
        Date computeDate = new Date();
        // Uses the current time as the balancing date, so the staff cash reflects entries up to
        // when the panel is opened.
        cashBalanceAssistance = new CashBalancingAssistant(user, computeDate);
        computedBankBalance = getBalanceOfAccount(account);
        initComponents();
        init(user);
        // The combo is disabled for the user, so this selection is what getSelectedCashbackBank,
        // and through it inputAfterSubmit, normally returns.
        openCashSourceBankCombo.setSelectedItem(account);
    }

    /**
     * Must run after initComponents, since every field it touches is created there.
     */
    private void init(UserKeys user) {

        Date date = new Date();
        // Registers the panel so each amount entry reaches onCashInput; until the first call the
        // amount, final and bank labels keep the values set here or in initComponents.
        openingCashField.setCashInputListener(this);
        // This label shows today's date, while the date picker, which getPostDate reads, can be
        // set to another day.
        dateLabel.setText(L.say("Date: #1", CommonDateUtils.formatDate3(date)));
        computedStaffVaultCash = cashBalanceAssistance.calculateCash();
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedBankBalance));
    }

    /**
     * Recomputes all preview labels from the stored balances and the field's current value; the
     * cashToGive argument is not used. Example: staff cash 5,000, bank balance 20,000, amount
     * 3,000 gives a final cash of 8,000 and a bank figure of 17,000.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashToGive) {
        // Reading the field directly lets update() call this method with any caller and still get
        // the same result as a live edit.
        long pettyCash = openingCashField.getCashValue();
        long cashLeft = computedStaffVaultCash + pettyCash;
        long bankLeft = computedBankBalance - pettyCash;

        // Only a call made for the amount field echoes the amount into its label; update() always
        // passes that field, so a Reset or Refresh redraws it as well.
        if (caller == openingCashField) {
            openingCashLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pettyCash));
        }
        finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashLeft));
        // This overwrites the starting bank balance shown by init with the balance projected after
        // the withdrawal. Reset and Refresh clear the amount, so they show the whole balance again.
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(bankLeft));
    }

    /**
     * Redraws every balance label: staff cash directly, and the rest by rerunning onCashInput with
     * the current amount, which after Reset is zero, so the bank label shows the full stored
     * balance.
     */
    private void update() {
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
        onCashInput(openingCashField, openingCashField.getCashValue());
    }

    /**
     * Returns the date chosen in the picker, not the date shown in dateLabel or the lodgement time
     * set in inputAfterSubmit.
     */
    public Date getPostDate() {
        return expenseDateField.getDate();
    }

    private void setCurrentCustomer(Customer newCustomer) {
        customer = newCustomer;
    }

    /**
     * Builds a new PaymentTrack on each call from the form's current state. The entered amount is
     * used as both the valid and the actual value, at a rate of 1.0 in the sales currency, and it
     * is marked confirmed with no wait for validity.
     */
    @Override
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        // A single time value supplies the lodgement date, lodgement time and validity date, so
        // all three record the moment of submission.
        Date time = new Date();
        ptrack.setConfirmed(true);
        ptrack.setAmountValid(openingCashField.getCashValue());
        ptrack.setActualValue(openingCashField.getCashValue());
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        // A fresh random 16-length key on every call, so two calls produce two records with
        // different tracking codes.
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");
        ptrack.setRates(1.0);
        // The bank comes from the combo selection, which the constructor sets to the panel's
        // account.
        BankAccount bank = getSelectedCashbackBank();
        ptrack.setLodgmentBankId(bank.getAccountNo());
        ptrack.setValidityDate(time);
        // The customer id is whatever text the mobile field holds at submit time.
        ptrack.setCustomerId(customerMobileField.getText());
        ptrack.setWaitForValidity(false);
        return ptrack;
    }

    /**
     * This sums the shop account entries of type BANK_ACCOUNT traced to this account number. Here
     * operate() returns a Long, and null passes through to the unboxing in onCashInput.
     */
    private Long getBalanceOfAccount(BankAccount bank) {
        // The account number is the trace value, so only BANK_ACCOUNT entries recorded against
        // this exact number are summed.
        AccountsManager.SumShopAccountByTraceInformationOperation sumall = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo());
        return sumall.operate();
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentTrack model) {
    }

    /**
     * Gives Reset a table to reload after it recomputes the balances; without it Reset still
     * updates the labels.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;
    }

    private Customer getCustomer() {
        return customer;
    }
    /**
     * Starts as true, so any way of closing the window other than Post reads as a cancel.
     */
    private boolean cancelled = true;
    /**
     * Hidden by the Post and Cancel handlers; it must be set before either button is pressed.
     */
    private Window parentUI;
    /**
     * Kept only for its getter and setter; nothing in this panel reads it.
     */
    private boolean processInternal;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * The cast relies on the combo's model holding BankAccount items.
     */
    public BankAccount getSelectedCashbackBank() {
        BankAccount account = (BankAccount) openCashSourceBankCombo.getSelectedItem();
        return account;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The customer fields and their label are created and styled here, but only the mobile
        // field's text is used, as the customer id in inputAfterSubmit.
        buttonGroup1 = new javax.swing.ButtonGroup();
        customerNameField = new FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        customerMobileField = new FadeTextField();
        postPettyOptionGroup = new javax.swing.ButtonGroup();
        cashFlowStarterBGroup = new javax.swing.ButtonGroup();
        csahToStaffFormPanel1 = new TGrayThemeSimplePanel();
        openingCashField = new FadeDecimalTextField();
        openingCashLabel = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        openCashBankCheck = new javax.swing.JCheckBox();
        openCashSourceBankCombo = new javax.swing.JComboBox();
        jLabel21 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        postPettyStartCashBUtton = new javax.swing.JButton();
        refreshBalanceButton = new javax.swing.JButton();
        cancelAction = new javax.swing.JButton();
        resetButton1 = new javax.swing.JButton();
        cashRecordedBalanceLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        expenseDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        finalBalanceLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        bankBalanceLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();

        customerNameField.setText("Name..."); // NOI18N
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)"); // NOI18N

        customerMobileField.setText("Mobile No..."); // NOI18N
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        csahToStaffFormPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));

        openingCashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        openingCashLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        openingCashLabel.setText("0.00");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel19.setText("Enter Amount To Post To General Cash Book");

        // The check sits in a button group, is pre-selected and disabled, so the source is always
        // shown as a bank account.
        postPettyOptionGroup.add(openCashBankCheck);
        openCashBankCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        openCashBankCheck.setSelected(true);
        openCashBankCheck.setText("From Bank Account");
        openCashBankCheck.setActionCommand("CHECK");
        openCashBankCheck.setEnabled(false);
        openCashBankCheck.setOpaque(false);

        openCashSourceBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Disabled after its model is set, so the user sees the account chosen in the constructor
        // but cannot change it here.
        openCashSourceBankCombo.setModel(new BankAccountListModel());
        openCashSourceBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        openCashSourceBankCombo.setEnabled(false);
        openCashSourceBankCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                openCashSourceBankComboItemStateChanged(evt);
            }
        });
        // Any action on the combo re-ticks the bank source check, keeping it selected whatever the
        // selection.
        openCashSourceBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCashSourceBankComboActionPerformed(evt);
            }
        });

        jLabel21.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel21.setText("Bank Source Account (Note: Post will fail if Cash is not funded)");

        jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        postPettyStartCashBUtton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postPettyStartCashBUtton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postPettyStartCashBUtton.setText("Post Bank Withdrawal");
        postPettyStartCashBUtton.setOpaque(false);
        // Post records no data itself; it only marks the panel as not cancelled and hides the
        // window so the caller can collect inputAfterSubmit.
        postPettyStartCashBUtton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postPettyStartCashBUttonActionPerformed(evt);
            }
        });
        jToolBar3.add(postPettyStartCashBUtton);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Refresh first re-reads the bank balance, then runs the Reset logic to recompute staff
        // cash and redraw.
        refreshBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(refreshBalanceButton);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar3.add(cancelAction);

        resetButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton1.setText("Reset");
        resetButton1.setFocusable(false);
        resetButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetButton1.setOpaque(false);
        resetButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Reset recomputes staff cash, zeroes the amount and redraws, but keeps the stored bank
        // balance.
        resetButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        cashRecordedBalanceLabel.setText("0.00");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Current Cash Balance");

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel.setText("Date:");

        expenseDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Final Balance From Staff Sales After Transaction");

        bankBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        bankBalanceLabel.setText("0.00");

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel5.setText("Current Bank Balance");

        // The form panel stacks every component in one column at least 377 wide, with the amount
        // field and its echo label sharing one row.
        javax.swing.GroupLayout csahToStaffFormPanel1Layout = new javax.swing.GroupLayout(csahToStaffFormPanel1);
        csahToStaffFormPanel1.setLayout(csahToStaffFormPanel1Layout);
        csahToStaffFormPanel1Layout.setHorizontalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addComponent(cashRecordedBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(openCashSourceBankCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bankBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addComponent(openingCashField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(openingCashLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(finalBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(openCashBankCheck)
                            .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: cash balance, source note, bank check, combo, bank balance, amount
        // prompt, amount row, date label, date picker, final balance, then a flexible gap of at
        // least 88 that keeps the toolbar at the bottom.
        csahToStaffFormPanel1Layout.setVerticalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashRecordedBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel21)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(openCashBankCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(openCashSourceBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel19)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(openingCashLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(openingCashField, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(finalBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 88, Short.MAX_VALUE)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Cash Withdrawal From Bank Posting Form");

        // The outer layout puts the title label above the form panel, which takes all remaining
        // space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(csahToStaffFormPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csahToStaffFormPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

    }// </editor-fold>//GEN-END:initComponents

    public boolean isProcessInternal() {
        return processInternal;
    }

    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    /**
     * Sets the flag before hiding so the caller, woken when the window closes, sees the cancel.
     */
    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    private void openCashSourceBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openCashSourceBankComboActionPerformed
        openCashBankCheck.setSelected(true);
    }//GEN-LAST:event_openCashSourceBankComboActionPerformed

    /**
     * The flag is cleared before the window hides, so a caller checking cancelAction afterwards
     * sees a post.
     */
    private void postPettyStartCashBUttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postPettyStartCashBUttonActionPerformed
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_postPettyStartCashBUttonActionPerformed

    /**
     * Recomputes staff cash for whoever UIContext reports as the current user at this moment,
     * which can differ from the user passed to the constructor. The amount is set to zero before
     * update() so the preview shows the untouched balances, whether or not setCashValue itself
     * notifies the listener.
     */
    private void resetButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButton1ActionPerformed
        // recompute the cash balance for the currently logged-in user
        UserKeys staff = UIContext.get().loadCurrentUser();
        Date date = new Date();
        cashBalanceAssistance = new CashBalancingAssistant(staff, date);
        computedStaffVaultCash = cashBalanceAssistance.calculateCash();
        openingCashField.setCashValue(0L);
        update();
        // Reloads the optional table after the labels are redrawn.
        if (model != null) {
            model.reloadModel();
        }

    }//GEN-LAST:event_resetButton1ActionPerformed

    /**
     * The order matters: the bank balance must be replaced before the Reset logic runs update(),
     * or the label would show the old balance.
     */
    private void refreshBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
        computedBankBalance = getBalanceOfAccount(account);
        resetButton1ActionPerformed(evt);
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    /**
     * Required by the listener registered in initComponents; no action is taken when the item
     * state changes.
     */
    private void openCashSourceBankComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_openCashSourceBankComboItemStateChanged
    }//GEN-LAST:event_openCashSourceBankComboItemStateChanged

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel bankBalanceLabel;
    /**
     * Created by the generated code but not given any buttons.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelAction;
    /**
     * Created by the generated code but not given any buttons.
     */
    private javax.swing.ButtonGroup cashFlowStarterBGroup;
    private javax.swing.JLabel cashRecordedBalanceLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel csahToStaffFormPanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerMobileField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerNameField;
    private javax.swing.JLabel dateLabel;
    private com.michaelbaranov.microba.calendar.DatePicker expenseDateField;
    private javax.swing.JLabel finalBalanceLabel;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JCheckBox openCashBankCheck;
    private javax.swing.JComboBox openCashSourceBankCombo;
    /**
     * The amount entry field; its value drives the preview labels and becomes the amount of the
     * submitted PaymentTrack.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField openingCashField;
    private javax.swing.JLabel openingCashLabel;
    /**
     * Holds only the bank source check box.
     */
    private javax.swing.ButtonGroup postPettyOptionGroup;
    private javax.swing.JButton postPettyStartCashBUtton;
    private javax.swing.JButton refreshBalanceButton;
    private javax.swing.JButton resetButton1;
    // End of variables declaration//GEN-END:variables
}
