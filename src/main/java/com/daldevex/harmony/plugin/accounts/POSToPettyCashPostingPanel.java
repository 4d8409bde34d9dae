/*
 * A Swing form that moves an amount from a cashier's recorded POS balance into a staff member's
 * petty cash account and turns the entry into a PaymentTrack for the hosting window. The user
 * picks a source cashier, and optionally a POS bank account and a period, then presses the balance
 * button, which caches computedStaffPOSBalance. Choosing a destination staff caches
 * computedStaffVaultCash. Each amount typed then recomputes the two preview balances from those
 * two cached totals. The post and cancel buttons only set the cancelled flag and hide parentUI, so
 * setParentUI must run before either is pressed, and the host reads cancelAction() and
 * inputAfterSubmit() to get the result.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The panel is both the listener of its own amount field and the capture component that the host
 * queries for a PaymentTrack, so the same instance feeds the previews and builds the submitted
 * track.
 */
public class POSToPettyCashPostingPanel  extends Theme_282828_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener,DataCapturingComponent<PaymentTrack > {

    /**
     * Created for the constructor's user and the current time, but reset and refresh replace it
     * with one built for the user loaded from UIContext. Balances computed after a reset therefore
     * come from the replacement assistant.
     */
    private CashBalancingAssistant cashBalanceAssistance ;
    /**
     * Only setCurrentCustomer writes this field. inputAfterSubmit takes the customer id from the
     * mobile text field instead of from here.
     */
    private Customer customer;
      /**
       * Optional table model attached through addModel. When it is null, reset skips the reload.
       */
      private AbstractDataManagementTableModel<PaymentTrack> model;
     /**
      * The order matters: the assistant must exist before any handler runs, and initComponents
      * must create the fields before init touches amountToTransferField. Swapping the last two
      * calls would dereference null fields.
      */
     public POSToPettyCashPostingPanel(UserKeys user) {
         cashBalanceAssistance = new CashBalancingAssistant(user,new Date());
        initComponents();
         init(user);
    }
    
    
    /**
     * Registers this panel as the amount field's cash listener, which is what makes onCashInput
     * fire, and stamps the date label.
     */
    private void init(UserKeys user)
    {
           Date dob= new Date();
           amountToTransferField.setCashInputListener(this);
           // L.say substitutes the formatted date for #1. The label shows the panel's creation
           // date, not the value of expenseDateField.
           dateLabel.setText(L.say("Date: #1",new String[]{CommonDateUtils.formatDate3(dob)}));
    }

    /**
     * Recomputes the two preview balances from the cached totals. computedStaffPOSBalance is
     * filled by calcButtonActionPerformed, and computedStaffVaultCash by a
     * destination selection. A total that has not been filled yet counts as zero
     * here. Example: POS balance 50000, vault 5000 and amount 12000 show 38000 and
     * 17000.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashToGivea) {
       
  // Reads the field directly rather than using the callback argument, so the preview always
  // reflects the amount field whichever component called.
  long amountToTransfer = amountToTransferField.getCashValue();
  // Plain long subtraction with no floor. If the balance has not been fetched, an amount of 12000
  // previews as -12000.
  long posLeftBal = (computedStaffPOSBalance == null ? 0L : computedStaffPOSBalance)-amountToTransfer;
  // The echo label next to the field changes only when the amount field itself is the caller.
  // Other callers still refresh both previews below.
  if(caller ==  amountToTransferField)
  {
        openingCashLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(amountToTransfer));
         
  }
  // The destination staff is pushed into the assistant and recomputed on every amount change. The
  // two preview labels below are still built only from the cached fields.
  UserKeys staff = (UserKeys)this.destinationStaffAccountCombo.getSelectedItem();
  cashBalanceAssistance.setStaff(staff);
  cashBalanceAssistance.computeValues(staff);
// Destination petty cash plus the amount. With no destination chosen yet, the base is zero, so the
// preview equals the amount.
long ncash = (this.computedStaffVaultCash == null ? 0L : this.computedStaffVaultCash)+amountToTransfer; 
posFinalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(posLeftBal));
userFinalCashBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(ncash));
    }
    private void update()
    {
        
    }
    
    /**
     * The picker's date, which can differ from the label set in init and from the lodgement time
     * that inputAfterSubmit stamps with new Date().
     */
    public Date getPostDate()
    {
        return expenseDateField.getDate();
    }
    
    private void setCurrentCustomer(Customer cc)
    {
        this.customer = cc;
    }

    /**
     * Each call builds a new, already confirmed CASH_BACK track, so calling it twice gives two
     * tracks with different tracking codes. The lodgement bank id is only set when a POS bank
     * account is selected.
     */
    @Override
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        // One timestamp is reused for the lodgement date, lodgement time and validity date, so all
        // three are equal on the track.
        Date time = new Date();
        ptrack.setConfirmed(true);
        // The valid amount and the actual amount are the same minor-unit long read from the field.
        // The rate of 1.0 set below matches the fact that the track is in the sales currency.
        ptrack.setAmountValid(this.amountToTransferField.getCashValue());
        ptrack.setActualValue(this.amountToTransferField.getCashValue());
        // The currency code comes from the global UIContext sales currency, not from the chosen
        // bank account.
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        // A fresh 16-character key per call, which is why repeated calls give distinct tracking
        // codes.
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");
        ptrack.setRates(1.0);
        BankAccount bank = getPOSBankAccount();
        if(bank != null)
        {
            ptrack.setLodgmentBankId(bank.getAccountNo());
        }
        ptrack.setValidityDate(time);
        // The customer id is whatever text the mobile field holds at submit time. The name field
        // is not copied onto the track.
        ptrack.setCustomerId(customerMobileField.getText());
        // Together with setConfirmed(true) above, this marks the track as final, not pending
        // validation.
        ptrack.setWaitForValidity(false);
        return ptrack;

    }

    /**
     * Does nothing, so a host reset leaves every field, cached balance and the cancelled flag as
     * they are.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Ignores the passed model, so the panel cannot be pre-filled from an existing track.
     */
    @Override
    public void initResources(PaymentTrack initModel) {
    }

    /**
     * Stores the model that reset and refresh reload. Passing null turns the reload off.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        this.model = model;
    }

    private Customer getCustomer() {
        return this.customer;
    }
    // Variables declaration - do not modify                     
    private boolean cancelled = true;
    /**
     * Window hidden by the post and cancel handlers. It stays null until setParentUI is called.
     */
    private Window parentUI;
    private boolean processInternal;
    /**
     * Boxed so that null means the balance button has not run yet. onCashInput treats null as
     * zero.
     */
    private Long computedStaffPOSBalance;
    /**
     * Filled only by the destination combo handler. Null until a destination has been chosen.
     */
    private Long computedStaffVaultCash;
    private FadeDecimalTextField amountToTransferField;
    private ButtonGroup buttonGroup1;
    private JButton calcButton;
    private JButton cancelAction;
    private ButtonGroup cashFlowStarterBGroup;
    private JLabel cashRecordedBalanceLabel;
    private TGrayThemeSimplePanel csahToStaffFormPanel1;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
    private JLabel dateLabel;
    private JLabel dateLabel1;
    /**
     * Selection here drives both the petty cash balance label and the staff passed to the
     * assistant in onCashInput.
     */
    private JComboBox destinationStaffAccountCombo;
    private DatePicker endDateField;
    private DatePicker expenseDateField;
    private JCheckBox jCheckBox1;
    private JLabel jLabel11;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JToolBar jToolBar3;
    private JLabel openingCashLabel;
    private JLabel posFinalBalanceLabel;
    private ButtonGroup postPettyOptionGroup;
    private JButton postPettyStartCashBUtton;
    private JButton refreshBalanceButton;
    private JButton resetButton1;
    /**
     * Whether a bank account is selected here decides which balance calculation
     * calcButtonActionPerformed uses.
     */
    private JComboBox sourceBankListCombo;
    private JComboBox sourceStaffChoiceCombo;
    private JLabel staffBankLabel;
    private DatePicker startDateField;
    private JLabel userFinalCashBalanceLabel;
    // End of variables declaration     

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    /**
     * The cast relies on the combo holding BankAccount items from BankAccountListModel. It returns
     * null when nothing is selected.
     */
    public BankAccount getPOSBankAccount() {
       BankAccount account = (BankAccount)sourceBankListCombo.getSelectedItem();
       return account;
    }

    /**
     * Same value as getStaff: the cashier whose POS balance is being drawn from.
     */
    public UserKeys getSourceSelectedAccount() {
    UserKeys account = (UserKeys)sourceStaffChoiceCombo.getSelectedItem();
    return account;
    }

    /**
     * The staff whose petty cash receives the amount.
     */
    public UserKeys getDestinationSelectedAccount() {
    UserKeys account = (UserKeys)this.destinationStaffAccountCombo.getSelectedItem();
    return account;
    }
    /**
     * Builds every widget, sets fonts through UIFonts keys, forwards each listener to a private
     * handler, and lays out an inner form panel below a title label. It must run before any field
     * of this panel is used.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        customerNameField = new FadeTextField();
        jLabel2 = new JLabel();
        customerMobileField = new FadeTextField();
        postPettyOptionGroup = new javax.swing.ButtonGroup();
        cashFlowStarterBGroup = new javax.swing.ButtonGroup();
        csahToStaffFormPanel1 = new TGrayThemeSimplePanel();
        amountToTransferField = new FadeDecimalTextField();
        openingCashLabel = new JLabel();
        jLabel19 = new JLabel();
        jToolBar3 = new JToolBar();
        postPettyStartCashBUtton = new JButton();
        refreshBalanceButton = new JButton();
        cancelAction = new JButton();
        resetButton1 = new JButton();
        dateLabel = new JLabel();
        expenseDateField = new DatePicker();
        posFinalBalanceLabel = new JLabel();
        jLabel4 = new JLabel();
        // Created as typed combos, but the fields are declared raw, which is why every read of a
        // selection is cast.
        destinationStaffAccountCombo = new JComboBox<UserKeys>();
        jLabel6 = new JLabel();
        staffBankLabel = new JLabel();
        jLabel7 = new JLabel();
        jCheckBox1 = new JCheckBox();
        endDateField = new DatePicker();
        dateLabel1 = new JLabel();
        startDateField = new DatePicker();
        sourceBankListCombo = new JComboBox<BankAccount>();
        jLabel8 = new JLabel();
        calcButton = new JButton();
        sourceStaffChoiceCombo = new JComboBox<UserKeys>();
        jLabel9 = new JLabel();
        cashRecordedBalanceLabel = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        userFinalCashBalanceLabel = new JLabel();
        jLabel11 = new JLabel();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14")
        );

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14")
        );

        // Theme settings for this panel itself: no transparency, its own component settings kept,
        // and a light theme key.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        csahToStaffFormPanel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        amountToTransferField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        openingCashLabel.setFont(UIFonts.get("SEGOE_UI_1_15")
        );
        openingCashLabel.setText("0.00");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel19.setText("Enter Amount To Post To Staff Drawer/Petty Cash Account");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        postPettyStartCashBUtton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // The icon is loaded from the classpath. If the resource is absent, getResource returns
        // null and the ImageIcon constructor throws, so building the panel fails.
        postPettyStartCashBUtton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postPettyStartCashBUtton.setText("Post POS To Petty Cash For User");
        postPettyStartCashBUtton.setOpaque(false);
        postPettyStartCashBUtton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postPettyStartCashBUttonActionPerformed(evt);
            }
        });
        jToolBar3.add(postPettyStartCashBUtton);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(refreshBalanceButton);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar3.add(cancelAction);

        resetButton1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        resetButton1.setText("Reset");
        resetButton1.setFocusable(false);
        resetButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetButton1.setOpaque(false);
        resetButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        dateLabel.setText("Date:");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        posFinalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")
        );
        posFinalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel4.setText("POS Balance After Transaction");

        destinationStaffAccountCombo.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // Both an item listener and an action listener go to the same balance lookup. A single
        // selection change fires an item event for the deselected item, another for the selected
        // one, and an action event, so the lookup can run several times.
        destinationStaffAccountCombo.setModel(new UserKeyComboModel()
        );
        destinationStaffAccountCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        destinationStaffAccountCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                destinationStaffAccountComboItemStateChanged(evt);
            }
        });
        destinationStaffAccountCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                destinationStaffAccountComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel6.setText("Choose Staff Petty Cash Account to move POS Amount to");

        staffBankLabel.setFont(UIFonts.get("SEGOE_UI_1_17")
        );
        staffBankLabel.setText("0.00");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel7.setText("Current User Petty Cash Balance");

        jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jCheckBox1.setText("All Time");
        jCheckBox1.setOpaque(false);
        // Item events fire on both check and uncheck, and the action listener fires on every click
        // as well. Either way the period is reset to the full range, whether the box ends up
        // checked or not.
        jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        endDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Forwards to an empty handler. The period dates are read only when the balance button is
        // pressed.
        endDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                endDateFieldCommit(evt);
            }
        });

        dateLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        dateLabel1.setText("Period (Start, End)");

        startDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Same as the end date: the commit is forwarded to an empty handler.
        startDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                startDateFieldCommit(evt);
            }
        });

        sourceBankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // BankAccountListModel is referenced unqualified, so it resolves within this package.
        sourceBankListCombo.setModel(new BankAccountListModel()
        );
        sourceBankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel8.setText("Choose A POS Bank Account");

        calcButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        calcButton.setText("Get POS Account Balance");
        calcButton.setFocusable(false);
        calcButton.setHorizontalTextPosition(SwingConstants.CENTER);
        calcButton.setOpaque(false);
        calcButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The only trigger that fills computedStaffPOSBalance.
        calcButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calcButtonActionPerformed(evt);
            }
        });

        sourceStaffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        sourceStaffChoiceCombo.setModel(new UserKeyComboModel()
        );
        sourceStaffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel9.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel9.setText("From: Select Cashier/User Account To Balance their POS Accounts");

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")
        );
        cashRecordedBalanceLabel.setText("0.00");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel3.setText("POS Balance (Recorded for Cashier/User )");

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel5.setText("User Cash Balance After Transaction");

        userFinalCashBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")
        );
        userFinalCashBalanceLabel.setText("0.00");

        // Vertical order: source cashier, POS bank, period row with the balance button, recorded
        // POS balance, destination staff and its petty cash balance, amount entry, date, then the
        // two previews with the toolbar under them.
        GroupLayout csahToStaffFormPanel1Layout = new GroupLayout(csahToStaffFormPanel1);
        csahToStaffFormPanel1.setLayout(csahToStaffFormPanel1Layout);
        csahToStaffFormPanel1Layout.setHorizontalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(cashRecordedBalanceLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                                .addComponent(dateLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBox1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(calcButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(10, 10, 10))
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jToolBar3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                            .addComponent(sourceStaffChoiceCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(destinationStaffAccountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(staffBankLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                                .addComponent(amountToTransferField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(openingCashLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sourceBankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(posFinalBalanceLabel, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(userFinalCashBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap())))
        );
        csahToStaffFormPanel1Layout.setVerticalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceStaffChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceBankListCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(calcButton)
                        .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashRecordedBalanceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destinationStaffAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffBankLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel19)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(openingCashLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountToTransferField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(posFinalBalanceLabel)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(userFinalCashBalanceLabel)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        jLabel11.setText("POS Accounts To Staff Petty Cash Transfer Form");

        // The outer layout places the title label above the inner form, and only the form
        // stretches.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(csahToStaffFormPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csahToStaffFormPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * @return the processInternal
     */
    public boolean isProcessInternal() {
        return processInternal;
    }

    /**
     * @param processInternal the processInternal to set
     */
    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }
    /**
     * Hiding the window dereferences parentUI, so this throws if setParentUI was never called.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {
      cancelled = true;
      parentUI.setVisible(false);
    }

    /**
     * The only place the flag becomes false. The panel itself saves nothing; a track exists only
     * once inputAfterSubmit is called.
     */
    private void postPettyStartCashBUttonActionPerformed(ActionEvent evt) {
        cancelled = false;
       parentUI.setVisible(false);
    }

    /**
     * Rebuilds the assistant for the current user at the current time and zeroes the amount. The
     * cached POS and petty cash totals are not cleared, so the previews keep using them until the
     * balance button or the destination combo recomputes them.
     */
    private void resetButton1ActionPerformed(ActionEvent evt) {
         UserKeys staff = UIContext.get().loadCurrentUser();  
         Date date = new Date();
        cashBalanceAssistance = new CashBalancingAssistant(staff,date);
        amountToTransferField.setCashValue(0L);
        this.update();
       // Reloads the attached table so it reflects the fresh state. It is skipped when addModel
       // was never called.
       if(model != null)
       {
           model.reloadModel();
       }
    }

    /**
     * Refresh is the same operation as reset, including zeroing the amount.
     */
    private void refreshBalanceButtonActionPerformed(ActionEvent evt) {
   this.resetButton1ActionPerformed(evt);
    }

    /**
     * Passes a null event, which the action handler never reads.
     */
    private void destinationStaffAccountComboItemStateChanged(ItemEvent evt) {
      destinationStaffAccountComboActionPerformed(null);
    }

    /**
     * Recomputes and caches the destination's actual petty cash balance, then shows it. The next
     * amount change adds to this value.
     */
    private void destinationStaffAccountComboActionPerformed(ActionEvent evt) {
        UserKeys staff = (UserKeys)this.destinationStaffAccountCombo.getSelectedItem();
        computedStaffVaultCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff);
        this.staffBankLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffVaultCash));
    }

    private void endDateFieldCommit(CommitEvent evt) {
    }

    private void startDateFieldCommit(CommitEvent evt) {
    }

        /**
         * Same selection as getSourceSelectedAccount. It is used by the balance button.
         */
        public UserKeys getStaff() {
        UserKeys staff = (UserKeys)this.sourceStaffChoiceCombo.getSelectedItem();
        return staff;
    }    
    /**
     * There are three cases. With neither a bank nor a staff selected, an alert is shown and
     * nothing is cached. With only a staff, the staff-wide POS balance is computed and the period
     * is ignored. With a bank, the period-limited balance is computed for that bank and staff. A
     * staff can still be null in this last case.
     */
    private void calcButtonActionPerformed(ActionEvent evt) {
           BankAccount account =  (BankAccount)sourceBankListCombo.getSelectedItem();
           UserKeys staff = this.getStaff();
           if(account == null && staff == null)
           {
                NiceDialogInteractionManager.alertInfo(L.say("Choose Accounts...Bank and User",new String [] {""}));
                return;
           }
           if(account == null)
           {
                // No bank was chosen, so the dates in the pickers play no part in this figure.
                computedStaffPOSBalance = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff);
                cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffPOSBalance));
                return;
           }
           Date start = this.startDateField.getDate();
           Date end = this.endDateField.getDate();
           // The period caption is replaced by the chosen dates, with #1 and #2 substituted in
           // order.
           this.dateLabel1.setText(L.say("Date from #1 to #2",new String [] {CommonDateUtils.formatDate3(start),CommonDateUtils.formatDate3(end)}));
           computedStaffPOSBalance = cashBalanceAssistance.calculateActualPOSBalanceForStaff(staff,account,start,end);
           cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedStaffPOSBalance));
    }

    private void jCheckBox1ItemStateChanged(ItemEvent evt) {
          // The full range runs from the license date to the end of today.
          Date dateStart = UIContext.get().getLicense().getLicenseDate();
          Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
          
          // A vetoed date is ignored, and that picker keeps its previous value.
          try {
              this.startDateField.setDate(dateStart);
              this.endDateField.setDate(dateEnd);
          } catch (PropertyVetoException ex) {
             
          }
    }

    /**
     * Same range setting as the item handler, run again on each click.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {
          Date dateStart = UIContext.get().getLicense().getLicenseDate();
          Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
          
          try {
              this.startDateField.setDate(dateStart);
              this.endDateField.setDate(dateEnd);
          } catch (PropertyVetoException ex) {
             
          }
          
    }

   
}
