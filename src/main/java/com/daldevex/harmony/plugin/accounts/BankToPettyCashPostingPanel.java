/*
 * Builds a form for posting a cash withdrawal from one bank account into a staff drawer or petty
 * cash balance, and turns the entered amount into a PaymentTrack record. On construction the bank
 * balance is summed from shop account entries, and a CashBalancingAssistant works out the current
 * cash balance. Each typed amount passes through onCashInput, which shows the projected bank
 * balance and the staff balance after the transfer. Post and Cancel only set the cancelled flag
 * and hide parentUI, so the caller reads cancelAction() once the window closes and, when it is
 * false, calls inputAfterSubmit(). Reset and Refresh replace the shared assistant and balances
 * that every later calculation reads.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Serves as the cash input listener for its own amount field and as the capturing component that
 * hands a PaymentTrack back to its dialog.
 */
public class BankToPettyCashPostingPanel extends Theme_282828_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {
    
    /**
     * Holds the balance calculator that init, onCashInput and the staff combo handler all read.
     * Reset replaces it with one built for the logged-in user, and later calculations use the new
     * one.
     */
    private CashBalancingAssistant cashBalanceAssistance;
    /**
     * Holds the cash balance shown in cashRecordedBalanceLabel. It is set in init and again on
     * Reset, and update() redraws it.
     */
    private Long computedStaffVaultCash;
    /**
     * Holds the bank balance before this posting. onCashInput subtracts the typed amount from it
     * and unboxes it to a long, so a null from the sum operation would not survive that step.
     */
    private Long computedBankBalance;
    /**
     * Holds the source account fixed at construction. Refresh Balance reads its balance again, and
     * it is never taken from the combo.
     */
    private BankAccount account;
    private Customer customer;
    /**
     * Holds the table model Reset asks to reload. It stays null until addModel is called, and
     * until then the reload is skipped.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;
    
    /** Creates new form BankToPettyCashPostingPanel */
    public BankToPettyCashPostingPanel(UserKeys user, BankAccount account) {
        // Stored first because the bank balance lookup below and every later refresh read it.
        this.account = account;
        // Builds the assistant for the constructing user and the current moment. init reads its
        // cash figure, so it must exist before init runs.
        cashBalanceAssistance = new CashBalancingAssistant(user, new Date());
        // The bank balance is read here, for the constructor's account, and again by Refresh
        // Balance. It must be set before init(), which writes it to bankBalanceLabel. It only
        // holds while the bank combo stays disabled.
        computedBankBalance = getBalanceOfAccount(account);
        // Creates every Swing field. init and the combo selection below would find them null if
        // this ran later.
        initComponents();
        // Registers the amount listener and fills the date and balance labels from the values
        // computed above.
        init(user);
        // Runs last so the listeners wired in initComponents already exist. Selecting the item
        // fires the combo's action listener, which ticks the From Bank Account box.
        openCashSourceBankCombo.setSelectedItem(account);
    }
    
    /**
     * Prepares the form's starting display after the components exist. The user argument is not
     * read here, because the assistant was already built with it.
     */
    private  void init(UserKeys user) {
        Date date = new Date();
        // After this registration, every change to the amount field reaches onCashInput.
        openingCashField.setCashInputListener(this);
        dateLabel.setText(L.say("Date: #1", CommonDateUtils.formatDate3(date)));
        // Asks the assistant for the current cash figure and keeps it so update() can redraw it
        // after a Reset.
        computedStaffVaultCash = cashBalanceAssistance.calculateCash();
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedBankBalance));
    }
    
    /**
     * Recomputes the preview labels each time the amount changes. The cashToGive argument is not
     * used, and the amount is read back from the field. Example: a bank balance of 50000 and a
     * typed 12000 give a bank label of 38000. If the chosen staff's petty cash balance is 5000,
     * the final balance label shows 17000.
     */
    public void onCashInput(FadeDecimalTextField caller, long cashToGive) {
        long pettyCash = openingCashField.getCashValue();
        long bankLeft = computedBankBalance - pettyCash;
        // The label that echoes the amount is updated only when the event comes from the amount
        // field. The other labels are recomputed whichever field called.
        if(caller == openingCashField) {
            openingCashLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(pettyCash));
        }
        // Reads the staff on every keystroke, so the preview follows whatever is selected in the
        // staff combo at that moment.
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        // The assistant is pointed at the chosen staff and recomputed before that staff's petty
        // cash balance is read on the next line.
        cashBalanceAssistance.setStaff(staff);
        cashBalanceAssistance.computeValues(staff);
        Long leftCashstaff = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff);
        // Shows the staff balance plus the typed amount, which is the staff balance the posting
        // would leave. Changing the staff combo alone does not refresh this label, so it waits for
        // the next amount input.
        finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftCashstaff+pettyCash));
        // Overwrites the current bank balance with the projected remainder. The stored
        // computedBankBalance is left unchanged, so every new amount is subtracted from the
        // original figure, not from the previous result.
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(bankLeft));
    }
    
    /**
     * Redraws only the cash balance label. The bank, staff and final labels keep whatever they
     * last showed.
     */
    private void update() {
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
    }
    
    /**
     * Returns the date picked in the date field. inputAfterSubmit does not read it and stamps the
     * record with the current time instead.
     */
    public Date getPostDate() {
        return expenseDateField.getDate();
    }
    
    private void setCurrentCustomer(Customer cc) {
        this.customer = cc;
    }
    
    @Override
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        // One timestamp is used for the lodgement date, lodgement time and validity date, so all
        // three match exactly.
        Date time = new Date();
        // The record is marked confirmed and not waiting for validity, so it goes out already
        // settled.
        ptrack.setConfirmed(true);
        // The valid amount and the actual amount both take the typed cash value, so the two match.
        ptrack.setAmountValid(openingCashField.getCashValue());
        ptrack.setActualValue(openingCashField.getCashValue());
        // The currency comes from the application's sales currency. With the rate fixed at 1.0, no
        // conversion is applied.
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        // Each call makes a new 16-character random key, so calling this twice gives two records
        // with different tracking codes.
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");
        ptrack.setRates(1.0);
        // Reads the account from the bank combo, which is disabled and set to the constructor's
        // account, so the lodgement bank matches the balance shown.
        BankAccount bank = getSelectedCashbackBank();
        ptrack.setLodgmentBankId(bank.getAccountNo());
        ptrack.setValidityDate(time);
        // The raw text of the mobile field becomes the customer id. If the user never edits it,
        // this is the placeholder text set in initComponents.
        ptrack.setCustomerId(this.customerMobileField.getText());
        ptrack.setWaitForValidity(false);
        return ptrack;
    }
    
    /**
     * Sums the shop account entries of type BANK_ACCOUNT traced to this account number. The
     * operation returns a Long or null.
     */
    private Long getBalanceOfAccount(BankAccount bank) {
        // Traces the sum by account number within the BANK_ACCOUNT type, so two BankAccount
        // objects with the same number give the same balance.
        AccountsManager.SumShopAccountByTraceInformationOperation sumall = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo());
        return sumall.operate();
    }
    
    @Override
    public void resetPanel() {
        
    }
    
    @Override
    public void initResources(PaymentTrack initModel) {
        
    }
    
    /**
     * Lets the owning screen attach its table so that a Reset reloads its rows as well.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;
    }
    
    private Customer getCustomer() {
        return customer;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The generated body creates every component, then sets fonts and texts, then builds the
        // layouts. The event wiring here sends all user actions to the handler methods below.
        buttonGroup1 = new javax.swing.ButtonGroup();
        postPettyOptionGroup = new javax.swing.ButtonGroup();
        cashFlowStarterBGroup = new javax.swing.ButtonGroup();
        csahToStaffFormPanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        openingCashField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        openingCashLabel = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        openCashBankCheck = new javax.swing.JCheckBox();
        openCashSourceBankCombo = new javax.swing.JComboBox<BankAccount>();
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
        sourceStaffChoiceCombo = new javax.swing.JComboBox<UserKeys>();
        jLabel6 = new javax.swing.JLabel();
        staffBankLabel = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        customerNameField = new FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        customerMobileField = new FadeTextField();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        // The theme settings are applied to this panel before the inner form panel and its
        // children are styled.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        csahToStaffFormPanel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        openingCashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        openingCashLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        openingCashLabel.setText("0.00");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel19.setText("Enter Amount To Post To Staff Drawer/Petty Cash Account");

        // This group holds only the bank check box, so that box stays its single member.
        postPettyOptionGroup.add(openCashBankCheck);
        openCashBankCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The box starts ticked and disabled, which leaves the bank account as the only cash
        // source offered.
        openCashBankCheck.setSelected(true);
        openCashBankCheck.setText("From Bank Account");
        openCashBankCheck.setActionCommand("CHECK");
        openCashBankCheck.setEnabled(false);
        openCashBankCheck.setOpaque(false);

        openCashSourceBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        openCashSourceBankCombo.setModel(new com.daldevex.harmony.plugin.accounts.BankAccountListModel()
        );
        openCashSourceBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Disabling the combo keeps the selection on the constructor's account.
        // computedBankBalance and Refresh Balance both depend on that account.
        openCashSourceBankCombo.setEnabled(false);
        // Item changes go to a handler with no statements, so only the action listener below has
        // an effect.
        openCashSourceBankCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                openCashSourceBankComboItemStateChanged(evt);
            }
        });
        // Every action on the bank combo ticks the bank check box again, including the one fired
        // by the constructor's setSelectedItem.
        openCashSourceBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCashSourceBankComboActionPerformed(evt);
            }
        });

        jLabel21.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel21.setText("Bank Source Account (Note: Post will fail if Cash is not funded)");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        postPettyStartCashBUtton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The icon is loaded from the classpath next to the theme resources, so the image file
        // must be packaged with those resources.
        postPettyStartCashBUtton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postPettyStartCashBUtton.setText("Post Bank Withdrawal");
        postPettyStartCashBUtton.setOpaque(false);
        // Post only marks the form as accepted and hides the parent window. Building the record is
        // left to whoever calls inputAfterSubmit.
        postPettyStartCashBUtton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postPettyStartCashBUttonActionPerformed(evt);
            }
        });
        jToolBar3.add(postPettyStartCashBUtton);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Refresh runs a full Reset and then reads the bank balance again.
        refreshBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(refreshBalanceButton);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        // Cancel keeps cancelled true and hides the parent window, the same as closing the window.
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar3.add(cancelAction);

        resetButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton1.setText("Reset");
        resetButton1.setFocusable(false);
        resetButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetButton1.setOpaque(false);
        resetButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Reset rebuilds the balance assistant for the logged-in user and clears the amount.
        resetButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        cashRecordedBalanceLabel.setText("0.00");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Current Cash Balance");

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel.setText("Date:");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Final Balance From Staff Sales After Transaction");

        bankBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        bankBalanceLabel.setText("0.00");

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel5.setText("Current Bank Balance");

        sourceStaffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The staff list comes from its own combo model, and the selected item is cast to UserKeys
        // wherever it is read.
        sourceStaffChoiceCombo.setModel(new com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel());
        sourceStaffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The item listener and the action listener both call the same handler, so one selection
        // change can refresh the staff balance twice, which gives the same result both times.
        sourceStaffChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sourceStaffChoiceComboItemStateChanged(evt);
            }
        });
        sourceStaffChoiceCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sourceStaffChoiceComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Choose Staff Petty Cash Account");

        staffBankLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        staffBankLabel.setText("0.00");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Current Staff Balance");

        // The inner form is one column that fills the width, with the toolbar stretched to the
        // trailing edge and a minimum width of 377.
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
                    .addComponent(sourceStaffChoiceCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(staffBankLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addComponent(openingCashField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(openingCashLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(finalBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerMobileField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(openCashBankCheck)
                            .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Stacks the components top to bottom: cash balance, bank source, bank balance, staff
        // choice and balance, amount, date, final balance, customer fields, then the toolbar. A
        // stretchable gap above the toolbar pushes the toolbar to the bottom.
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
                .addGap(2, 2, 2)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceStaffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffBankLabel)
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerMobileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 113, Short.MAX_VALUE)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Cash Withdrawal From Bank Posting Form");

        // The outer layout puts the title label above the inner form panel. The form takes all the
        // remaining height.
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
  /**
   * Starts true, so closing the window any way other than Post counts as a cancel. Only the Post
   * handler sets it to false.
   */
  private boolean cancelled = true;
    /**
     * Must be set through setParentUI before the user clicks Post or Cancel, because both call
     * setVisible on it.
     */
    private Window parentUI;
    
    /**
     * Tells the caller, after the window hides, whether the user cancelled. true means cancelled,
     * and false means Post was pressed.
     */
    public boolean cancelAction() {
        return cancelled;
    }
    
    
    public void setParentUI(Window parent) {
        parentUI = parent;
    }
    /**
     * Holds a flag the caller sets and reads. Nothing else in this panel reads it.
     */
    private boolean processInternal;
    
    /**
     * Casts the selected item of the bank combo, whose declared type is raw.
     */
    public BankAccount getSelectedCashbackBank() {
        BankAccount account = (BankAccount) this.openCashSourceBankCombo.getSelectedItem();
        return account;
    }
    
    /**
     * Returns the staff chosen as the petty cash account, cast from the raw staff combo.
     */
    public UserKeys getSelectedAccount() {
        UserKeys account = (UserKeys) this.sourceStaffChoiceCombo.getSelectedItem();
        return account;
    }
    
    public boolean isProcessInternal() {
        return processInternal;
    }
    
    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        // Set again so that a Cancel after a Post still reports the form as cancelled.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    private void openCashSourceBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openCashSourceBankComboActionPerformed
        openCashBankCheck.setSelected(true);
    }//GEN-LAST:event_openCashSourceBankComboActionPerformed

    private void postPettyStartCashBUttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postPettyStartCashBUttonActionPerformed
        // Post does no check against the bank balance here. The caller decides what to do with the
        // record it builds.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_postPettyStartCashBUttonActionPerformed

    private void resetButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButton1ActionPerformed
        // Uses the logged-in user from UIContext, which may differ from the user passed to the
        // constructor. From now on, every calculation reads this new assistant.
        UserKeys staff = UIContext.get().loadCurrentUser();
        Date date = new Date();
        cashBalanceAssistance = new CashBalancingAssistant(staff, date);
        computedStaffVaultCash = cashBalanceAssistance.calculateCash();
        // Zeroes the amount field. Whether that fires onCashInput depends on the field, so the
        // bank label may still show the last projected value.
        openingCashField.setCashValue(0L);
        update();
        // The table reload is skipped when addModel was never called.
        if(model != null) {
            model.reloadModel();
        }
    }//GEN-LAST:event_resetButton1ActionPerformed

    /**
     * Refresh is reset plus a fresh bank balance, so it also clears the amount entered.
     */
    private void refreshBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
        // Calls reset first, and only then reads the bank balance again, so the bank label ends on
        // the fresh figure and not on a projected one.
        resetButton1ActionPerformed(evt);
        // Sums the balance again for the stored account, not for the combo selection. The two are
        // the same only while the combo stays disabled.
        computedBankBalance = getBalanceOfAccount(account);
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedBankBalance));
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    private void openCashSourceBankComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_openCashSourceBankComboItemStateChanged
        
    }//GEN-LAST:event_openCashSourceBankComboItemStateChanged

    private void sourceStaffChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboItemStateChanged
        // Passes a null event, which the handler never reads.
        sourceStaffChoiceComboActionPerformed(null);
    }//GEN-LAST:event_sourceStaffChoiceComboItemStateChanged

    /**
     * Refreshes the current staff balance label for the selected staff. Unlike onCashInput, it
     * does not call setStaff or computeValues on the assistant first.
     */
    private void sourceStaffChoiceComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceComboActionPerformed
        UserKeys staff = (UserKeys) this.sourceStaffChoiceCombo.getSelectedItem();
        // The result is shown as returned. The final balance label is not touched until the next
        // amount input.
        Long leftCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff);
        staffBankLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(leftCash));
    }//GEN-LAST:event_sourceStaffChoiceComboActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel bankBalanceLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelAction;
    private javax.swing.ButtonGroup cashFlowStarterBGroup;
    private javax.swing.JLabel cashRecordedBalanceLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel csahToStaffFormPanel1;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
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
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JCheckBox openCashBankCheck;
    /**
     * Declared raw although initComponents creates it as JComboBox<BankAccount>, so reads from it
     * need the cast used in getSelectedCashbackBank.
     */
    private javax.swing.JComboBox openCashSourceBankCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField openingCashField;
    private javax.swing.JLabel openingCashLabel;
    private javax.swing.ButtonGroup postPettyOptionGroup;
    private javax.swing.JButton postPettyStartCashBUtton;
    private javax.swing.JButton refreshBalanceButton;
    private javax.swing.JButton resetButton1;
    /**
     * Declared raw like the bank combo, so getSelectedAccount and the handlers cast its selected
     * item to UserKeys.
     */
    private javax.swing.JComboBox sourceStaffChoiceCombo;
    private javax.swing.JLabel staffBankLabel;
    // End of variables declaration//GEN-END:variables
    
}
