/*
 * Swing form for moving money between two bank accounts: it shows the summed balance of a source
 * account, lets the user pick a destination and enter an amount, previews the balance that would
 * be left, and turns the entries into a PaymentTrack. The constructor sums the given account's
 * BANK_ACCOUNT entries through AccountsManager, builds the components, and selects that account in
 * the disabled source combo. Each amount change arrives in onCashInput, which subtracts the amount
 * from the stored balance, while destination combo events re-query the destination's balance. The
 * Post and Cancel buttons only set the cancelled flag and hide the window given to setParentUI, so
 * a caller learns the outcome from cancelAction() and gets the record from inputAfterSubmit().
 * Reset and Refresh Balance clear the amount and reload an optional table model, and Refresh also
 * re-sums the source balance.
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

/**
 * Implements CashInputFieldListener to receive amount edits and
 * DataCapturingComponent<PaymentTrack> so it can be hosted as a capture form that yields a
 * PaymentTrack; init, onCashInput and the refresh handler share computedBankBalance.
 */
public class BankToBankPostingPanel extends Theme_282828_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

    /**
     * Source balance as returned by getBalanceOfAccount; it is unboxed in onCashInput's
     * subtraction, so it must be non-null by the time an amount is entered.
     */
    private Long computedBankBalance;

    /**
     * Account given to the constructor; both the initial and the refreshed balance are summed for
     * this account, not for whatever the source combo shows.
     */
    private BankAccount account;

    /**
     * Written only by setCurrentCustomer and read only by getCustomer; inputAfterSubmit takes the
     * customer id from the mobile field instead.
     */
    private Customer customer;

    /**
     * Optional table model registered by addModel; the reset handler reloads it only when one has
     * been set, so the panel works without it.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;
    /**
     * Order matters: the balance is summed first, init needs both the components and that balance
     * to fill the balance label, and setSelectedItem must follow initComponents because the combo
     * is created there. A null account throws inside getBalanceOfAccount.
     */
    public BankToBankPostingPanel(BankAccount account) {
        this.account = account;
        // Read before the components exist, for the account passed in. onCashInput subtracts
        // from this snapshot; the reset handler does not recompute it, but Refresh Balance does.
        computedBankBalance = getBalanceOfAccount(account);

        initComponents();
        init();
        // The source combo is disabled, so this is the only place its selection is set; a
        // non-editable JComboBox ignores an object its model does not contain, and the earlier
        // selection then stays.
        openCashSourceBankCombo.setSelectedItem(account);

    }

    /**
     * Wires the amount field to onCashInput and fills the two labels that depend on state set
     * before it: the date label with today's date and the source balance label from
     * computedBankBalance.
     */
    private void init() {
        Date date = new Date();

        // Registers this panel so amount changes call onCashInput; without it the opening and
        // final labels stay at 0.00 until Refresh Balance calls onCashInput directly.
        amountToTransferField.setCashInputListener(this);


        // The label shows the current date through L.say's #1 placeholder; it is display only,
        // since getPostDate reads expenseDateField, which is set independently.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(date)}));
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedBankBalance));

    }

    /**
     * Recomputes the preview from the field itself rather than from the cashToGivea argument, so
     * calls from Refresh Balance and from the field give the same result. Example: with a stored
     * balance of 50000 and 12500 entered, openingCashLabel shows 12500 and finalBalanceLabel
     * 37500, both through formatToOrdinaryViewable; an amount above the balance yields a negative
     * remainder as computed.
     */
    public void onCashInput(FadeDecimalTextField caller, long cashToGivea) {
        long amountTransfer = amountToTransferField.getCashValue();
        long bankLeft = computedBankBalance - amountTransfer;

        // Labels change only for events from this panel's amount field; another
        // FadeDecimalTextField reporting here leaves them alone, though the subtraction above
        // still runs.
        if (caller == amountToTransferField) {
            openingCashLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(amountTransfer));
            finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(bankLeft));
        }

    }

    /**
     * Empty; the reset handler calls it between clearing the amount and reloading the model, so
     * that call changes nothing.
     */
    private void update() {

    }

    /**
     * Returns the date chosen in expenseDateField, which is separate from the timestamps
     * inputAfterSubmit writes.
     */
    public Date getPostDate() {
        return expenseDateField.getDate();
    }

    private void setCurrentCustomer(Customer cust) {
        this.customer = cust;
    }

    /**
     * Builds a new PaymentTrack from the current form on each call, so two calls give two records
     * with different tracking codes. The entered amount goes into both the valid and the actual
     * value, the currency comes from UIContext's sales currency, the rate is fixed at 1, and one
     * Date instance stamps lodgement date, lodgement time and validity date.
     */
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        Date time = new Date();

        ptrack.setConfirmed(true);
        ptrack.setAmountValid(amountToTransferField.getCashValue());
        ptrack.setActualValue(amountToTransferField.getCashValue());

        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        // generateKey is called with 16 for the tracking code and runs again on every call, so the
        // code is not tied to the form's contents.
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");
        ptrack.setRates(1d);

        // Requires a destination selection: getDestinationBankAccount returns null when the combo
        // has none, and getAccountNo would then throw NullPointerException. Only the destination's
        // account number is written; the source combo's account is not put on the track.
        BankAccount bank = getDestinationBankAccount();
        ptrack.setLodgmentBankId(bank.getAccountNo());
        ptrack.setValidityDate(time);

        // The customer id is the mobile field's raw text, with no parsing; the field is created
        // holding the text Mobile No...
        ptrack.setCustomerId(customerMobileField.getText());
        // Together with setConfirmed(true) above, the record is built confirmed and not waiting
        // for validity, its validity date equal to the lodgement time.
        ptrack.setWaitForValidity(Boolean.FALSE);

        return ptrack;
    }

    /**
     * Sums the shop-account entries of type BANK_ACCOUNT traced to the account number through
     * AccountsManager's operation and returns its Long as is; a null bank throws on getAccountNo.
     * Each call runs a new operation, so the constructor, Refresh Balance and each destination
     * event all query afresh.
     */
    private Long getBalanceOfAccount(BankAccount bank) {
        AccountsManager.SumShopAccountByTraceInformationOperation sumall = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo());
        Long sum = sumall.operate();

        return sum;
    }

    /**
     * Part of DataCapturingComponent but empty; clearing the form is done by the Reset button's
     * handler instead.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * Ignores initModel: the panel starts from its own defaults and inputAfterSubmit always
     * creates a new PaymentTrack.
     */
    @Override
    public void initResources(PaymentTrack initModel) {
    }

    /**
     * Keeps the caller's table model so Reset and Refresh Balance can reload it; a second call
     * replaces the first model.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;

    }

    private Customer getCustomer() {
        return customer;
    }

    /**
     * Reports true until Post is pressed, because cancelled starts true; hiding or closing the
     * parent window by any other route therefore also reads as cancelled.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Must be called before Cancel or Post is pressed: both handlers call setVisible on parentUI
     * and would throw NullPointerException while it is null.
     */
    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * Starts true so a form left without Post counts as cancelled; Post sets it false and Cancel
     * sets it back to true.
     */
    private boolean cancelled = true;

    /**
     * Window hidden by Post and Cancel; set only through setParentUI.
     */
    private java.awt.Window parentUI;

    /**
     * Held for callers through isProcessInternal and setProcessInternal; nothing in this panel
     * reads it.
     */
    private boolean processInternal;

    /**
     * Casts the source combo's selection; returns null when none is selected, and inputAfterSubmit
     * does not call it.
     */
    public BankAccount getSourceBankAccount() {
        BankAccount account = (BankAccount) this.openCashSourceBankCombo.getSelectedItem();
        return account;
    }

    /**
     * Casts the destination combo's selection; null when nothing is selected, and both
     * inputAfterSubmit and the destination handlers dereference the result through getAccountNo.
     */
    public BankAccount getDestinationBankAccount() {
        BankAccount account = (BankAccount) this.destinationBankCombo.getSelectedItem();
        return account;
    }

    /**
     * This method is called from within the constructor to initialize the form
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        customerMobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        postPettyOptionGroup = new javax.swing.ButtonGroup();
        cashFlowStarterBGroup = new javax.swing.ButtonGroup();
        csahToStaffFormPanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        amountToTransferField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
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
        dateLabel = new javax.swing.JLabel();
        expenseDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        finalBalanceLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        bankBalanceLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        destinationBankBalanceLabel = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        destinationBankCombo = new javax.swing.JComboBox<BankAccount>();
        jLabel22 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        csahToStaffFormPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));

        amountToTransferField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        openingCashLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        openingCashLabel.setText("0.00");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel19.setText("Enter Amount To Transfer Into Destination Bank Account");

        // The check box is alone in postPettyOptionGroup, preselected and disabled, so the user
        // cannot clear it and From Bank Account stays the only funding choice shown.
        postPettyOptionGroup.add(openCashBankCheck);
        openCashBankCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        openCashBankCheck.setSelected(true);
        openCashBankCheck.setText("From Bank Account");
        openCashBankCheck.setActionCommand("CHECK");
        openCashBankCheck.setEnabled(false);
        openCashBankCheck.setOpaque(false);

        openCashSourceBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Each combo gets its own new BankAccountListModel, and a combo's selection lives in its
        // model, so choosing a destination never moves the source selection.
        openCashSourceBankCombo.setModel(new BankAccountListModel());
        openCashSourceBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Disabled so the user cannot change the source; the constructor sets its selection once.
        openCashSourceBankCombo.setEnabled(false);
        openCashSourceBankCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                openCashSourceBankComboItemStateChanged(evt);
            }
        });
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
        // The icon is loaded from the classpath; getResource returns null if the image is absent,
        // and the ImageIcon constructor would then throw while the panel is being built.
        postPettyStartCashBUtton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        postPettyStartCashBUtton.setText("Post Bank Transfer");
        postPettyStartCashBUtton.setOpaque(false);
        postPettyStartCashBUtton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postPettyStartCashBUttonActionPerformed(evt);
            }
        });
        jToolBar3.add(postPettyStartCashBUtton);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        refreshBalanceButton.setText("Refresh Balance");
        // Not focusable, so clicking Refresh Balance does not take keyboard focus away from the
        // amount field; Reset below is set up the same way.
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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
        resetButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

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

        destinationBankBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        destinationBankBalanceLabel.setText("0.00");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Current Bank Balance");

        destinationBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        destinationBankCombo.setModel(new BankAccountListModel());
        destinationBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both an item listener and an action listener recompute the destination balance, so one
        // selection change can run the sum query more than once.
        destinationBankCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                destinationBankComboItemStateChanged(evt);
            }
        });
        destinationBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                destinationBankComboActionPerformed(evt);
            }
        });

        jLabel22.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel22.setText("Bank Destination Account");

        javax.swing.GroupLayout csahToStaffFormPanel1Layout = new javax.swing.GroupLayout(csahToStaffFormPanel1);
        csahToStaffFormPanel1.setLayout(csahToStaffFormPanel1Layout);
        // Horizontally every component is stacked in one leading column between container gaps;
        // 377 is the preferred width given to the toolbar and jLabel19, and only the amount row
        // puts two components, the field and openingCashLabel, side by side.
        csahToStaffFormPanel1Layout.setHorizontalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addComponent(openCashSourceBankCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bankBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(destinationBankBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addComponent(amountToTransferField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(openingCashLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(destinationBankCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically the form runs from the source heading, check box, source combo and balance,
        // through the destination heading, combo and balance, the amount row, date label and
        // picker and the final balance, down to the toolbar; the gap before the toolbar prefers
        // 104 pixels but can grow, keeping the toolbar at the bottom when the panel is taller.
        csahToStaffFormPanel1Layout.setVerticalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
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
                .addComponent(jLabel22)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destinationBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destinationBankBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel19)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(openingCashLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountToTransferField, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(finalBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Cash Withdrawal From Bank Posting Form");

        // The outer layout puts the title jLabel11 above csahToStaffFormPanel1, which takes all
        // remaining space in both directions.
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
     * Plain accessor pair for processInternal; setting it changes nothing in this panel's
     * behaviour.
     */
    public boolean isProcessInternal() {
        return processInternal;
    }

    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }
    /**
     * Marks the form cancelled and hides the parent without disposing it, so the caller can still
     * query cancelAction and the panel afterwards.
     */
    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * Any action event from the source combo re-selects the funding check box; with the box
     * disabled and preselected this only keeps it checked.
     */
    private void openCashSourceBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openCashSourceBankComboActionPerformed
        openCashBankCheck.setSelected(true);
    }//GEN-LAST:event_openCashSourceBankComboActionPerformed

    /**
     * Marks the form as submitted and hides the parent; the PaymentTrack is built later, when
     * inputAfterSubmit is called, from whatever the fields hold then.
     */
    private void postPettyStartCashBUttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postPettyStartCashBUttonActionPerformed
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_postPettyStartCashBUttonActionPerformed

    /**
     * Reloads the current user through UIContext, zeroes the amount, runs update and reloads the
     * registered table model if there is one; neither balance label is touched here.
     */
    private void resetButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButton1ActionPerformed
        UIContext.get().loadCurrentUser();

        Date date = new Date();

        // The amount drops to zero; this handler does not itself redraw the opening and final
        // preview labels.
        amountToTransferField.setCashValue(0l);

        update();
        if (model != null) {
            model.reloadModel();
        }
    }//GEN-LAST:event_resetButton1ActionPerformed

    /**
     * Runs the full reset first, so the amount is zero before the balance is re-summed for the
     * constructor's account; the final onCashInput call then redraws the preview from the new
     * balance. Example: if the account now sums to 80000 and the field reads 0, openingCashLabel
     * shows 0 and finalBalanceLabel 80000, both formatted.
     */
    private void refreshBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
        resetButton1ActionPerformed(evt);
        computedBankBalance = getBalanceOfAccount(account);
        bankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedBankBalance));
        onCashInput(amountToTransferField, amountToTransferField.getCashValue());
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    /**
     * Empty; source combo events are handled by the action listener only.
     */
    private void openCashSourceBankComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_openCashSourceBankComboItemStateChanged


    }//GEN-LAST:event_openCashSourceBankComboItemStateChanged

    /**
     * Runs on destination selection changes and shows that account's summed balance; it needs a
     * non-null selection, since getBalanceOfAccount dereferences the account.
     */
    private void destinationBankComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_destinationBankComboItemStateChanged
        Long destBankBal = getBalanceOfAccount(getDestinationBankAccount());
        destinationBankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(destBankBal));
    }//GEN-LAST:event_destinationBankComboItemStateChanged

    /**
     * Same query and label update as the item handler, triggered by the combo's action events
     * instead.
     */
    private void destinationBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_destinationBankComboActionPerformed
        Long destBankBal = getBalanceOfAccount(getDestinationBankAccount());
        destinationBankBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(destBankBal));
    }//GEN-LAST:event_destinationBankComboActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountToTransferField;
    private javax.swing.JLabel bankBalanceLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelAction;
    private javax.swing.ButtonGroup cashFlowStarterBGroup;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel csahToStaffFormPanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerMobileField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerNameField;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JLabel destinationBankBalanceLabel;
    /**
     * Its selection supplies the lodgement bank number in inputAfterSubmit and the account whose
     * balance destinationBankBalanceLabel shows.
     */
    private javax.swing.JComboBox<BankAccount> destinationBankCombo;
    /**
     * Read by getPostDate; nothing in this panel sets its value.
     */
    private com.michaelbaranov.microba.calendar.DatePicker expenseDateField;
    /**
     * Shows computedBankBalance minus the entered amount, written by onCashInput.
     */
    private javax.swing.JLabel finalBalanceLabel;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JCheckBox openCashBankCheck;
    /**
     * Disabled combo whose selection the constructor sets to the given account; read through
     * getSourceBankAccount.
     */
    private javax.swing.JComboBox<BankAccount> openCashSourceBankCombo;
    /**
     * Shows the entered transfer amount, written by onCashInput.
     */
    private javax.swing.JLabel openingCashLabel;
    private javax.swing.ButtonGroup postPettyOptionGroup;
    private javax.swing.JButton postPettyStartCashBUtton;
    private javax.swing.JButton refreshBalanceButton;
    private javax.swing.JButton resetButton1;
    // End of variables declaration//GEN-END:variables

}
