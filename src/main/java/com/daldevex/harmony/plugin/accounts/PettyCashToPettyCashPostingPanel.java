/*
 * Builds and drives a Swing form that moves cash from one staff petty cash account to another. The
 * source account is fixed to the user passed to the constructor. The destination, both balance
 * periods and the amount are chosen on screen. The two Get Cash Balance buttons ask a
 * CashBalancingAssistant for each account's balance over its period and keep the results in
 * fields. The amount field reports input to onCashInput, which combines those stored balances with
 * the amount to preview both balances after the transfer. Post and Cancel only record the outcome
 * in a flag and hide the owning window; a caller then reads cancelAction() and can build the
 * record with inputAfterSubmit().
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
 * Implements the cash-input callback, so the amount field can drive the preview labels, and the
 * data-capturing contract, whose inputAfterSubmit turns the form into a PaymentTrack.
 */
public class PettyCashToPettyCashPostingPanel extends Theme_282828_HarmonyPanel implements
        FadeDecimalTextField.CashInputFieldListener,
        DataCapturingComponent<PaymentTrack> {

    /**
     * Created once per panel from the constructor's user and the moment of construction. Both
     * balance buttons use this same instance for the source and the destination lookups, passing
     * their own period each time.
     */
    private CashBalancingAssistant cashBalanceAssistance;
    private Customer customer;
    /**
     * Optional table model that Reset, and Refresh through Reset, reloads. It stays null until
     * addModel is called, and the reset handler checks for that.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;

    /**
     * Creates new form PettyCashToPettyCashPostingPanel
     *
     * @param user
     */
    public PettyCashToPettyCashPostingPanel(UserKeys user) {
        // The assistant's date is captured here, at construction, and does not follow the period
        // pickers; those pickers only supply the range passed with each lookup.
        cashBalanceAssistance = new CashBalancingAssistant(user, new Date());
        // initComponents must run before init, because init selects an item in the source combo
        // and registers a listener on the amount field, and both are created there; reversing the
        // calls would dereference null fields.
        initComponents();
        init(user);
    }

    private void init(UserKeys user) {
        Date date = new Date();
        // Preselects the constructing user as the source account. initComponents disables the
        // source combo, so the operator cannot change this choice, and getSourceStaff and
        // getSourceAccount return it.
        sourceStaffAccountCombo.setSelectedItem(user);
        // Registers this panel so that amount input reaches onCashInput; without it the
        // after-transaction labels would stay at their initial 0.00.
        amountToTransferField.setCashInputListener(this);

        // Replaces the plain "Date:" text set by initComponents with a text built from the
        // template "Date: #1" and today's date, formatted by CommonDateUtils.formatDate3.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(date)}));
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashInput) {
        // Reads the field's current value instead of the cashInput argument, so the preview is the
        // same whichever field raised the event.
        long amountToTransfer = amountToTransferField.getCashValue();
        // Balances count as zero until they have been fetched
        long destBalance = computedDestStaffVaultCash != null ? computedDestStaffVaultCash : 0L;
        // The destination after the transfer is its fetched balance plus the amount. With a
        // fetched balance of 1200 and an amount of 300, the label shows 1500 formatted. Before any
        // fetch the balance counts as 0, so it shows just 300.
        long posLeftBal = destBalance + amountToTransfer;

        // Only input from the amount field updates the echo label beside it; input from any other
        // caller still refreshes the two after-transaction labels below.
        if (caller == amountToTransferField) {
            // Shows the amount itself, not a balance: entering 300 displays 300 in the ordinary
            // viewable format.
            openingCashLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(amountToTransfer));
        }
        long sourceBalance = computedSourceStaffVaultCash != null ? computedSourceStaffVaultCash : 0L;
        // The source after the transfer is its fetched balance minus the amount, e.g. 5000 - 300 =
        // 4700. The result can go below zero: an amount of 700 against a source balance of 500
        // shows the formatted value of -200.
        long ncash = sourceBalance - amountToTransfer;
        // Both previews use the balances stored when the input arrives. Fetching a balance
        // afterwards updates only that balance's own label, so the previews change on the next
        // amount input.
        sourceAccFinalBalLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(ncash));
        destAccFinalBalLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(posLeftBal));
    }

    private void update() {
    }

    public Date getPostDate() {
        // Returns the date chosen in the picker below the amount. inputAfterSubmit stamps its
        // record with the current time instead, so this getter is the only way to obtain the
        // chosen post date.
        return expenseDateField.getDate();
    }

    private void setCurrentCustomer(Customer currentCustomer) {
        this.customer = currentCustomer;
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        // A fresh PaymentTrack is built on each call from the amount field and the current time.
        // The selected accounts are not written into it; they are available separately through
        // getSourceStaff and getDestStaff.
        PaymentTrack ptrack = new PaymentTrack();
        // One timestamp is taken and reused for the lodgement date, the lodgement time and the
        // validity date, so all three agree exactly.
        Date time = new Date();
        ptrack.setConfirmed(true);
        // The valid and actual amounts are the same long value read from the amount field, in
        // whatever unit that field reports; the rate set further down is 1.
        ptrack.setAmountValid(amountToTransferField.getCashValue());
        ptrack.setActualValue(amountToTransferField.getCashValue());
        // The currency code comes from the sales currency held by UIContext at submit time, not at
        // panel construction.
        ptrack.setCurr(UIContext.get().getSalesCurrency().getCcCode());
        ptrack.setPaymentType(PaymentMethod.CASH_BACK);
        ptrack.setLodgementDate(time);
        ptrack.setLodgementTime(time);
        // A new random key is generated on every call, so calling inputAfterSubmit twice yields
        // two records with different tracking codes.
        ptrack.setTrackingCode(CommonRandomNoUtils.generateKey(16));
        ptrack.setPurposeOfPayment("Cashback");
        ptrack.setRates(1d);
        ptrack.setValidityDate(time);
        // The mobile field starts with the text "Mobile No..."; that placeholder is not stored as
        // the customer id.
        if (!"Mobile No...".equals(customerMobileField.getText())) {
            // Any other text is stored verbatim, with no trimming or format check.
            ptrack.setCustomerId(customerMobileField.getText());
        }
        ptrack.setWaitForValidity(false);

        return ptrack;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(PaymentTrack initModel) {

    }

    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model) {
        // Supplies the table model that Reset reloads. Passing null turns that reload off, because
        // the handler skips a null model.
        this.model = model;
    }

    private Customer getCustomer() {
        return this.customer;
    }
    /**
     * Starts true, so hiding or closing the window by any route other than the Post button reads
     * as a cancel through cancelAction().
     */
    private boolean cancelled = true;
    /**
     * The window hidden by both the Post and the Cancel handler. It must be set through
     * setParentUI before either button is clicked, because neither handler checks it for null.
     */
    private Window parentUI;
    /**
     * Held for callers through isProcessInternal and setProcessInternal; nothing in this panel
     * branches on it.
     */
    private boolean processInternal;
    /**
     * Source balance from the last source Get Cash Balance lookup. It is null until the first
     * lookup, and onCashInput treats null as 0.
     */
    private Long computedSourceStaffVaultCash;
    /**
     * Destination counterpart, filled by its own lookup button under the same null-as-0 rule.
     */
    private Long computedDestStaffVaultCash;
    private JCheckBox alltimeSourceCheck;
    /**
     * The single source of the transfer amount: onCashInput and inputAfterSubmit read it, and
     * Reset sets it to zero.
     */
    private FadeDecimalTextField amountToTransferField;
    private ButtonGroup buttonGroup1;
    private JButton cancelAction;
    private ButtonGroup cashFlowStarterBGroup;
    private TGrayThemeSimplePanel csahToStaffFormPanel1;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
    private JLabel dateLabel;
    private JLabel dateLabel1;
    private JLabel dateLabel2;
    private JLabel destAccFinalBalLabel;
    private JLabel destinationAccountBalLabel;
    /**
     * The destination choice, read by getDestStaff and getDestinationAccount.
     */
    private JComboBox destinationStaffAccCombo;
    private DatePicker endDateSourceAccField;
    private DatePicker endDestAccDateField;
    /**
     * The post-date picker, exposed only through getPostDate.
     */
    private DatePicker expenseDateField;
    private JButton getDestAccountBalButton;
    private JButton getSourceAccountBalButton;
    private JCheckBox jCheckBox1;
    private JLabel jLabel11;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JToolBar jToolBar3;
    private JLabel openingCashLabel;
    private ButtonGroup postPettyOptionGroup;
    private JButton postPettyStartCashBUtton;
    private JButton refreshBalanceButton;
    private JButton resetButton1;
    private JLabel sourceAccFinalBalLabel;
    private JLabel sourceAccountBalLabel;
    private JComboBox sourceStaffAccountCombo;
    private DatePicker startDateSourceAccField;
    private DatePicker startDestAccDateField;

    /**
     * Reports the outcome after the window is hidden. Post sets the flag to false and Cancel sets
     * it to true, so whichever of the two was clicked last decides the result.
     */
    public boolean cancelAction() {
        return this.cancelled;
    }

    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    public UserKeys getSourceAccount() {
        // Casts the combo's selection to UserKeys and returns null when nothing is selected; it
        // returns the same value as getSourceStaff.
        UserKeys account = (UserKeys) sourceStaffAccountCombo.getSelectedItem();
        return account;
    }

    public UserKeys getDestinationAccount() {
        // Same cast on the destination combo; it returns the same value as getDestStaff.
        UserKeys account = (UserKeys) destinationStaffAccCombo.getSelectedItem();
        return account;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is instantiated before any is configured, so each listener wired below can
        // refer to any field.
        buttonGroup1 = new ButtonGroup();
        customerNameField = new FadeTextField();
        jLabel2 = new JLabel();
        customerMobileField = new FadeTextField();
        postPettyOptionGroup = new ButtonGroup();
        cashFlowStarterBGroup = new ButtonGroup();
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
        sourceAccFinalBalLabel = new JLabel();
        jLabel4 = new JLabel();
        sourceStaffAccountCombo = new JComboBox();
        jLabel6 = new JLabel();
        sourceAccountBalLabel = new JLabel();
        jLabel7 = new JLabel();
        jCheckBox1 = new JCheckBox();
        endDestAccDateField = new DatePicker();
        dateLabel1 = new JLabel();
        startDestAccDateField = new DatePicker();
        getDestAccountBalButton = new JButton();
        destinationStaffAccCombo = new JComboBox();
        jLabel9 = new JLabel();
        destinationAccountBalLabel = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        destAccFinalBalLabel = new JLabel();
        alltimeSourceCheck = new JCheckBox();
        endDateSourceAccField = new DatePicker();
        dateLabel2 = new JLabel();
        startDateSourceAccField = new DatePicker();
        getSourceAccountBalButton = new JButton();
        jLabel11 = new JLabel();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Customer Details (Optional)");

        // This exact text is what inputAfterSubmit treats as "no mobile number"; changing it here
        // without changing that check would store the placeholder as a customer id.
        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        csahToStaffFormPanel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        amountToTransferField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        openingCashLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Initial display of a zero amount, which onCashInput overwrites with the formatted
        // amount.
        openingCashLabel.setText("0.00");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel19.setText("Enter Amount To Transfer btw accounts");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        postPettyStartCashBUtton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The icon is loaded from the classpath. If the image is absent, getResource returns null
        // and the ImageIcon constructor throws while the form is being built.
        postPettyStartCashBUtton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postPettyStartCashBUtton.setText("Post Now To Staff Account");
        postPettyStartCashBUtton.setOpaque(false);
        // Post only records a non-cancelled outcome and hides the window; it performs no posting
        // itself.
        postPettyStartCashBUtton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        // Refresh is wired to the same work as Reset.
        refreshBalanceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(refreshBalanceButton);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        // Reset reloads the current user, zeroes the amount and reloads the optional table model.
        resetButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel.setText("Date:");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        sourceAccFinalBalLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        sourceAccFinalBalLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Source Balance After Transaction");

        sourceStaffAccountCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // UserKeyComboModel supplies the combo's items; the getters cast the selection back to
        // UserKeys.
        sourceStaffAccountCombo.setModel(new UserKeyComboModel());
        sourceStaffAccountCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Disabled, so the source stays the user selected in init.
        sourceStaffAccountCombo.setEnabled(false);
        sourceStaffAccountCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sourceStaffAccountComboItemStateChanged(evt);
            }
        });
        sourceStaffAccountCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sourceStaffAccountComboActionPerformed(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("From: Choose Staff Petty Cash Account to move amount from");

        sourceAccountBalLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        sourceAccountBalLabel.setText("0.00");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Source (from) User Cash Account Balance for Period");

        jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jCheckBox1.setText("All Time");
        jCheckBox1.setOpaque(false);
        // jCheckBox1 belongs to the destination period: both its item listener and its action
        // listener set the destination start and end pickers.
        jCheckBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCheckBox1ItemStateChanged(evt);
            }
        });
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        endDestAccDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        endDestAccDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                endDestAccDateFieldCommit(evt);
            }
        });

        dateLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel1.setText("Period (Start, End)");

        startDestAccDateField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        startDestAccDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                startDestAccDateFieldCommit(evt);
            }
        });

        getDestAccountBalButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        getDestAccountBalButton.setText("Get Cash Balance");
        getDestAccountBalButton.setFocusable(false);
        getDestAccountBalButton.setHorizontalTextPosition(SwingConstants.CENTER);
        getDestAccountBalButton.setOpaque(false);
        getDestAccountBalButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Fetches the destination balance for the chosen destination period.
        getDestAccountBalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getDestAccountBalButtonActionPerformed(evt);
            }
        });

        destinationStaffAccCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Same model class as the source combo, but left enabled so the operator picks the
        // destination here.
        destinationStaffAccCombo.setModel(new UserKeyComboModel());
        destinationStaffAccCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel9.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel9.setText("To: Select Staff Petty Cash Account To move amount to");

        destinationAccountBalLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        destinationAccountBalLabel.setText("0.00");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Destination Staff Account Balance F Period");

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel5.setText("Destination Balance After Transaction");

        destAccFinalBalLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
        destAccFinalBalLabel.setText("0.00");

        alltimeSourceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        alltimeSourceCheck.setText("All Time");
        alltimeSourceCheck.setOpaque(false);
        // alltimeSourceCheck controls the source period, and only its action listener changes the
        // source pickers.
        alltimeSourceCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                alltimeSourceCheckItemStateChanged(evt);
            }
        });
        alltimeSourceCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alltimeSourceCheckActionPerformed(evt);
            }
        });

        endDateSourceAccField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        endDateSourceAccField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                endDateSourceAccFieldCommit(evt);
            }
        });

        dateLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dateLabel2.setText("Period (Start, End)");

        startDateSourceAccField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        startDateSourceAccField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                startDateSourceAccFieldCommit(evt);
            }
        });

        getSourceAccountBalButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        getSourceAccountBalButton.setText("Get Cash Balance");
        getSourceAccountBalButton.setFocusable(false);
        getSourceAccountBalButton.setHorizontalTextPosition(SwingConstants.CENTER);
        getSourceAccountBalButton.setOpaque(false);
        getSourceAccountBalButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Fetches the source balance for the chosen source period.
        getSourceAccountBalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getSourceAccountBalButtonActionPerformed(evt);
            }
        });

        GroupLayout csahToStaffFormPanel1Layout = new GroupLayout(csahToStaffFormPanel1);
        csahToStaffFormPanel1.setLayout(csahToStaffFormPanel1Layout);
        // Horizontally, everything shares one leading column. Side-by-side pairs hold the period
        // pickers with their button, the amount with its echo label, and the two after-transaction
        // balances.
        csahToStaffFormPanel1Layout.setHorizontalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(dateLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jCheckBox1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(startDestAccDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(endDestAccDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(getDestAccountBalButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(destinationStaffAccCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(jLabel3)
            .addGap(149, 149, 149))
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(sourceStaffAccountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(sourceAccountBalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(dateLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(alltimeSourceCheck, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(startDateSourceAccField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(endDateSourceAccField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(getSourceAccountBalButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(amountToTransferField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(openingCashLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
            .addComponent(sourceAccFinalBalLabel, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(destAccFinalBalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(destinationAccountBalLabel, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
            .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
            .addGap(144, 144, 144)))
            .addContainerGap())))
        );
        // Vertically the form reads top to bottom: source account, period and balance; destination
        // account, period and balance; amount; post date; the two after-transaction balances. The
        // toolbar sits last, below a stretchable gap of at least 17.
        csahToStaffFormPanel1Layout.setVerticalGroup(
            csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabel6)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(sourceStaffAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(alltimeSourceCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dateLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(startDateSourceAccField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(getSourceAccountBalButton)
            .addComponent(endDateSourceAccField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel7)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(sourceAccountBalLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel9)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(destinationStaffAccCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dateLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(startDestAccDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(csahToStaffFormPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(getDestAccountBalButton)
            .addComponent(endDestAccDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel3)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(destinationAccountBalLabel)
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
            .addComponent(sourceAccFinalBalLabel))
            .addGroup(csahToStaffFormPanel1Layout.createSequentialGroup()
            .addComponent(jLabel5)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(destAccFinalBalLabel)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
            .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Petty Cash To Petty Cash Accounts Transfer Form");

        // The outer layout puts the title label above the form panel, which takes the remaining
        // space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(csahToStaffFormPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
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
    }// </editor-fold>//GEN-END:initComponents

    public boolean isProcessInternal() {
        return processInternal;
    }

    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }

    private void cancelActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        // Records a cancel and hides the owning window rather than disposing it.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    private void postPettyStartCashBUttonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postPettyStartCashBUttonActionPerformed
        // Marks the dialog as posted. The PaymentTrack itself is built only when inputAfterSubmit
        // is later called.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_postPettyStartCashBUttonActionPerformed

    private void resetButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButton1ActionPerformed
        // Calls UIContext's loadCurrentUser before the form values are cleared.
        UIContext.get().loadCurrentUser();
        // Sets the amount back to zero. The after-transaction labels keep their old values unless
        // the field reports this change through onCashInput.
        amountToTransferField.setCashValue(0L);
        update();
        // The reload is skipped when addModel was never called.
        if (model != null) {
            model.reloadModel();
        }
    }//GEN-LAST:event_resetButton1ActionPerformed

    private void refreshBalanceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshBalanceButtonActionPerformed
        // Refresh does exactly what Reset does, including zeroing the amount.
        resetButton1ActionPerformed(evt);
    }//GEN-LAST:event_refreshBalanceButtonActionPerformed

    private void sourceStaffAccountComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceStaffAccountComboItemStateChanged

    }//GEN-LAST:event_sourceStaffAccountComboItemStateChanged

    private void sourceStaffAccountComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceStaffAccountComboActionPerformed

    }//GEN-LAST:event_sourceStaffAccountComboActionPerformed

    private void endDestAccDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_endDestAccDateFieldCommit
    }//GEN-LAST:event_endDestAccDateFieldCommit

    private void startDestAccDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_startDestAccDateFieldCommit

    }//GEN-LAST:event_startDestAccDateFieldCommit

    public UserKeys getSourceStaff() {
        UserKeys staff = (UserKeys) sourceStaffAccountCombo.getSelectedItem();
        return staff;
    }

    public UserKeys getDestStaff() {
        UserKeys staff = (UserKeys) destinationStaffAccCombo.getSelectedItem();
        return staff;
    }

    private void getDestAccountBalButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_getDestAccountBalButtonActionPerformed
        UserKeys staff = getDestStaff();
        Date start = startDestAccDateField.getDate();
        Date end = endDestAccDateField.getDate();
        // Asks the assistant for the destination staff's balance between the chosen start and end
        // dates and stores it for onCashInput. The stored value replaces any earlier lookup, even
        // one made for a different account.
        computedDestStaffVaultCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff, start, end);
        // Only the destination balance label is refreshed here; the after-transaction preview
        // waits for the next amount input.
        destinationAccountBalLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedDestStaffVaultCash));
    }//GEN-LAST:event_getDestAccountBalButtonActionPerformed

    /**
     * Fires on both checking and unchecking, and the selection state is never read, so either
     * toggle sets the destination period from the license date to the end of today.
     */
    private void jCheckBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCheckBox1ItemStateChanged
        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
        try {
            // A vetoed change throws PropertyVetoException, which is ignored and leaves that
            // picker at its previous date. If the start is vetoed, the end is not set either,
            // since the throw skips the next line.
            startDestAccDateField.setDate(dateStart);
            endDestAccDateField.setDate(dateEnd);
        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_jCheckBox1ItemStateChanged

    /**
     * A click fires this handler as well as the item listener, so the same two dates are set twice
     * with the same result.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
        try {
            startDestAccDateField.setDate(dateStart);
            endDestAccDateField.setDate(dateEnd);
        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_jCheckBox1ActionPerformed

    private void alltimeSourceCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_alltimeSourceCheckItemStateChanged

    }//GEN-LAST:event_alltimeSourceCheckItemStateChanged

    private void alltimeSourceCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_alltimeSourceCheckActionPerformed
        // Applies the same all-time range as the destination check box to the source pickers.
        // Because the selection state is not read, unchecking the box reapplies the range as well.
        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
        try {
            startDateSourceAccField.setDate(dateStart);
            endDateSourceAccField.setDate(dateEnd);
        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_alltimeSourceCheckActionPerformed

    private void endDateSourceAccFieldCommit(CommitEvent evt) {//GEN-FIRST:event_endDateSourceAccFieldCommit

    }//GEN-LAST:event_endDateSourceAccFieldCommit

    private void startDateSourceAccFieldCommit(CommitEvent evt) {//GEN-FIRST:event_startDateSourceAccFieldCommit

    }//GEN-LAST:event_startDateSourceAccFieldCommit

    private void getSourceAccountBalButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_getSourceAccountBalButtonActionPerformed
        UserKeys staff = getSourceStaff();
        Date start = startDateSourceAccField.getDate();
        Date end = endDateSourceAccField.getDate();
        // Mirror of the destination lookup for the source account. With the source combo disabled,
        // the staff here is the user selected in init unless code changes the selection.
        computedSourceStaffVaultCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff, start, end);
        // As with the destination, the preview labels are not recomputed here; they update on the
        // next amount input.
        sourceAccountBalLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(computedSourceStaffVaultCash));
    }//GEN-LAST:event_getSourceAccountBalButtonActionPerformed
}
