/*
 * A Swing panel for moving cash from a staff member's cash account into a chosen bank account.
 * Picking a staff member in the staff combo reads that person's net cash-account balance into
 * totalCashAggregate, shows it, and makes this panel the listener of the amount field. From then
 * on, each edit of the amount runs onCashInput, which shows the entered amount and the balance
 * that would remain. The post button checks the amount against a chosen bank and against
 * totalCashAggregate, then runs the sweep operation. On success it clears the field, notifies any
 * attached table model and lowers totalCashAggregate by the posted sum, so the staff member must
 * be chosen before any amount or posting makes sense.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Being a FadeDecimalTextField.CashInputFieldListener lets the amount field push edits back here,
 * and being a DataCapturingComponent lets a dialog host hand over its window, ask whether the user
 * cancelled and collect a PaymentTrack.
 */
public class CashToBankPostingPanel extends PlainThemePanel implements FadeDecimalTextField.CashInputFieldListener, DataCapturingComponent<PaymentTrack> {

    /**
     * Only the widgets are built here; no balance is loaded until a staff selection event runs the
     * staff handler.
     */
    public CashToBankPostingPanel() {
        initComponents();
    }
    
    private void init(UserKeys user) {
       
    }

    /**
     * Net cash-account balance of the selected staff member, as last loaded by the staff handler
     * and lowered after each successful post. It is both the base of the final-balance label and
     * the upper limit a single post may move.
     */
    private long totalCashAggregate;
    private PaymentGroupingReportTableModel paymodel;
    
    /**
     * The cashInput argument is not read; both labels are taken from the field's current value.
     * For example, with totalCashAggregate at 5000 and 1200 entered, the amount label shows 1200
     * and the final label shows 3800, each passed through formatToOrdinaryViewable.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashInput) {

        long cashToBankValue = cashReturnedToBankField.getCashValue();

        //cash to bank panel
        if (caller == cashReturnedToBankField) {
            amountCashToBankLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(cashToBankValue));
        }

        finalBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalCashAggregate - cashToBankValue));
    }

    /**
     * Returns the combo's selected item cast to UserKeys, which is null while nothing is selected.
     */
    public UserKeys getStaff() {
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        return staff;
    }

    private void setCurrentCustomer(Customer currentCustomer) {
        customer = currentCustomer;
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        PaymentTrack ptrack = new PaymentTrack();
        
        return ptrack;
    }

    @Override
    public void resetPanel() {
        
    }
    
    @Override
    public void initResources(PaymentTrack initModel) {
        
    }
    
    /**
     * Optional table of payment records that is told to refresh after a successful post; it stays
     * null unless addModel is called.
     */
    private AbstractDataManagementTableModel<PaymentTrack> model;
    
    /**
     * Call this before posting if a table should redraw after a deposit; a later call replaces the
     * earlier model.
     */
    public void addModel(AbstractDataManagementTableModel<PaymentTrack> model){
        this.model = model;
    }
    
    private Customer getCustomer() {
        return customer;
    }
    /**
     * Customer record for the selected staff member, replaced on each staff selection.
     */
    private Customer customer;
    private boolean cancelled = true;
    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    /**
     * Window owning this panel; setParentUI must run before Cancel is pressed, because the Cancel
     * handler hides this window without a null check.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    /**
     * Returns null when no bank is selected; the post handler uses that null to demand a bank
     * before a non-zero deposit.
     */
    public BankAccount getSelectedDepositBank() {
        BankAccount account = (BankAccount) depositBankCombo.getSelectedItem();
        return account;
    }

    /**
     * Reads the amount straight from the field, so it matches what the post handler will use at
     * that moment.
     */
    public long getCashToBankAmount() {
        return cashReturnedToBankField.getCashValue();
    }

    

    /**
     * Builds and styles every widget and connects each button and combo to its handler method
     * below. The staff combo lists UserKeyComboModel entries and the bank combo lists
     * BankAccountListModel entries.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        customerNameField = new FadeTextField();
        jLabel2 = new JLabel();
        customerMobileField = new FadeTextField();
        postPettyOptionGroup = new ButtonGroup();
        cashFlowStarterBGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        moveToBankPanel = new TGrayThemeSimplePanel();
        jToolBar6 = new JToolBar();
        postToBankButton = new JButton();
        resetButton4 = new JButton();
        amountCashToBankLabel = new JLabel();
        jLabel14 = new JLabel();
        depositBankCombo = new JComboBox<BankAccount>();
        jLabel13 = new JLabel();
        cashReturnedToBankField = new FadeDecimalTextField();
        jLabel6 = new JLabel();
        sourceStaffChoiceCombo = new JComboBox<UserKeys>();
        jLabel3 = new JLabel();
        cashRecordedBalanceLabel = new JLabel();
        finalBalanceLabel = new JLabel();
        jLabel4 = new JLabel();
        jToolBar1 = new JToolBar();
        refreshBalanceButton = new JButton();
        cancelAction = new JButton();
        dateLabel = new JLabel();

        customerNameField.setText("Name...");
        customerNameField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel2.setText("Customer Details (Optional)");

        customerMobileField.setText("Mobile No...");
        customerMobileField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        setIgnoreAutoComponentSettings(true);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N

        moveToBankPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        jToolBar6.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        postToBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        postToBankButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postToBankButton.setText("Post To Bank Deposit");
        postToBankButton.setOpaque(false);
        postToBankButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                postToBankButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(postToBankButton);

        resetButton4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetButton4.setText("Reset");
        resetButton4.setFocusable(false);
        resetButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        resetButton4.setOpaque(false);
        resetButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetButton4ActionPerformed(evt);
            }
        });
        jToolBar6.add(resetButton4);

        amountCashToBankLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        amountCashToBankLabel.setText("0.00");

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel14.setText("Choose Your Deposit Bank Account");

        depositBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The entries of this model are cast to BankAccount by getSelectedDepositBank, so the
        // model must hold BankAccount items.
        depositBankCombo.setModel(new BankAccountListModel());
        depositBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        depositBankCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                depositBankComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel13.setText("Total Cash To Transfer To Bank Deposit");

        cashReturnedToBankField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        // Inside the tab the rows run top to bottom: the amount caption, the amount field beside
        // its echoing label, the bank caption, the bank combo, a stretchable gap, and the toolbar
        // holding Post and Reset.
        GroupLayout moveToBankPanelLayout = new GroupLayout(moveToBankPanel);
        moveToBankPanel.setLayout(moveToBankPanelLayout);
        moveToBankPanelLayout.setHorizontalGroup(
            moveToBankPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(moveToBankPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(moveToBankPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar6, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                    .addComponent(depositBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(moveToBankPanelLayout.createSequentialGroup()
                        .addGroup(moveToBankPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13)
                            .addComponent(jLabel14))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(moveToBankPanelLayout.createSequentialGroup()
                        .addComponent(cashReturnedToBankField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountCashToBankLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        moveToBankPanelLayout.setVerticalGroup(
            moveToBankPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(moveToBankPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(moveToBankPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashReturnedToBankField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountCashToBankLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(depositBankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 288, Short.MAX_VALUE)
                .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Cash To Bank", moveToBankPanel);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel6.setText("Select Staff Taking Cash To Bank");

        sourceStaffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Entries must be UserKeys, since getStaff and the staff handler cast the selected item to
        // that type.
        sourceStaffChoiceCombo.setModel(new UserKeyComboModel());
        sourceStaffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both this listener and the action listener below lead to the same staff handler, so one
        // change of selection can run it more than once. Swing reports both the deselection and
        // the selection, and each run reloads the balance from scratch.
        sourceStaffChoiceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                sourceStaffChoiceComboItemStateChanged(evt);
            }
        });
        sourceStaffChoiceCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sourceStaffChoiceComboActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("Current Cash Balance (Recorded)");

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        cashRecordedBalanceLabel.setText("0.00");

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel4.setText("Final Cash Account Balance After Posting");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        refreshBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        refreshBalanceButton.setText("Refresh Balance");
        refreshBalanceButton.setFocusable(false);
        refreshBalanceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshBalanceButton.setOpaque(false);
        refreshBalanceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshBalanceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                refreshBalanceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshBalanceButton);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelAction);

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        dateLabel.setText("Date:");

        // The outer layout puts the staff combo beside the recorded balance at the top, the tabbed
        // pane in the middle, the final balance beside the date below it, and the Refresh and
        // Cancel toolbar at the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                            .addComponent(sourceStaffChoiceCombo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cashRecordedBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(finalBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sourceStaffChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cashRecordedBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finalBalanceLabel))
                    .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    public boolean isProcessInternal() {
        return processInternal;
    }

    public void setProcessInternal(boolean processInternal) {
        this.processInternal = processInternal;
    }


    private boolean processInternal;

    private JLabel amountCashToBankLabel;
    private ButtonGroup buttonGroup1;
    private JButton cancelAction;
    private ButtonGroup cashFlowStarterBGroup;
    private JLabel cashRecordedBalanceLabel;
    private FadeDecimalTextField cashReturnedToBankField;
    private FadeTextField customerMobileField;
    private FadeTextField customerNameField;
    private JLabel dateLabel;
    private JComboBox depositBankCombo;
    private JLabel finalBalanceLabel;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar6;
    private TGrayThemeSimplePanel moveToBankPanel;
    private ButtonGroup postPettyOptionGroup;
    private JButton postToBankButton;
    private JButton refreshBalanceButton;
    private JButton resetButton4;
    private JComboBox sourceStaffChoiceCombo;

    /**
     * Marks the dialog as cancelled and hides the parent window rather than disposing it.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    

    /**
     * Each staff selection loads a fresh snapshot: it wires the amount field to this panel, stamps
     * the date, sums the staff member's cash balance, and looks up that staff member's customer
     * record. The evt argument is never read.
     */
    private void sourceStaffChoiceComboActionPerformed(ActionEvent evt) {
        UserKeys staff = (UserKeys) sourceStaffChoiceCombo.getSelectedItem();
        // This single timestamp feeds both the date label and the cut-off of the balance sum, so
        // the date shown is the one the balance was computed for.
        Date date = new Date();
        // The amount field reports to onCashInput only from here on, which is why edits made
        // before any staff selection leave the labels unchanged.
        cashReturnedToBankField.setCashInputListener(this);
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(date)}));
        // The balance is summed for the cash account type up to the current date and time. The
        // operation yields a Long, which is unboxed to a primitive long.
        totalCashAggregate = new AccountsManager.SumNetBalanceForAccountForStaffOperation(ShopAccountType.CASH_ACCOUNT, date, staff).operate();
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalCashAggregate));
        // The staff member is turned into a Customer record and kept through setCurrentCustomer.
        Customer currentCustomer = new StaffAsCustomerOperation(staff).operate();
        setCurrentCustomer(currentCustomer);
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalCashAggregate));
    }

    /**
     * Forwards to the action handler with a null event, which works because that handler ignores
     * its argument.
     */
    private void sourceStaffChoiceComboItemStateChanged(ItemEvent evt) {
        sourceStaffChoiceComboActionPerformed(null);
    }
   
    private void depositBankComboActionPerformed(ActionEvent evt) {
       
    }

    private Long getNetPettyPhysicalCash() {
        AccountsManager.SumPettyCashOperation sumall = new AccountsManager.SumPettyCashOperation();
        return sumall.operate();

    }

    private void refreshBalanceButtonActionPerformed(ActionEvent evt) {
       
    }

    /**
     * The checks run in order: a bank is required only when the amount is above zero, and then the
     * amount must not exceed totalCashAggregate. For example, with a balance of 5000, a deposit of
     * 6000 is refused, while a deposit of 5000 goes on to the sweep operation.
     */
    private void postToBankButtonActionPerformed(ActionEvent evt) {
        
        //if the designated cash to bank is more than zero, it means they've chosen to post cash to banks, and thus must choose a bank
        boolean postingToBanks = cashReturnedToBankField.getCashValue() > 0;
        
        new NiceDialogInteractionManager<>();
        getStaff();
        // When the amount is zero this check is skipped, so no bank is demanded.
        if (postingToBanks && getSelectedDepositBank() == null) {
            NiceDialogInteractionManager.alertInfo("Please choose your deposit bank");
            return;
        }
        UserKeys postingStaff = getStaff();

        // The transaction number is built from the posting staff member and the cash account type,
        // and it is handed to the sweep operation below.
        String transactionId = UIContext.get().createTransactionNo(postingStaff, ShopAccountType.CASH_ACCOUNT);
        Long cashToBankDeposit = cashReturnedToBankField.getCashValue();
        
        //unable to post excess
        if(cashToBankDeposit > totalCashAggregate){
            NiceDialogInteractionManager.alertInfo("Unable to create deposit due to lower cash balance");
            return;
        }   
        
        // This is read again here instead of being reused from the check above, so it reflects the
        // selection at the moment of posting.
        BankAccount depositAccount = getSelectedDepositBank();
        Date collectDate = new Date();

        // The sweep gets the staff member, the amount, the target account, the current time, the
        // transaction number and a note argument.
        AccountsManager.PostCashSweepOperation postSweep = new AccountsManager.PostCashSweepOperation(postingStaff, cashToBankDeposit, depositAccount, collectDate, transactionId, "");
        // The result of operate is cast to boolean; only a true result runs the success path, and
        // a false result leaves the field and balance as they were.
        boolean savedPosts = (boolean) postSweep.operate();

        if (savedPosts) {
            // The amount field is cleared first so that another press of the button does not post
            // the same sum again.
            cashReturnedToBankField.setCashValue(0L);
            NiceDialogInteractionManager.alertInfo("Cash Moved To " + depositAccount.getAccountName() + " Successfully!");
            // The attached table, if any, is told that all of its data changed so it redraws after
            // the deposit.
            if (model != null) {
                model.fireTableDataChanged();
            }
            // The posted amount is taken off totalCashAggregate and the recorded-balance label is
            // set from the new value.
            totalCashAggregate -= cashToBankDeposit;
            cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalCashAggregate));
        }
    }

    private void resetButton4ActionPerformed(ActionEvent evt) {
       
    }

    
}
