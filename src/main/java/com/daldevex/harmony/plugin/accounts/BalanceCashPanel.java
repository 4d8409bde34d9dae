/*
 * Shows one staff member's recorded cash for a given date, takes the cash actually counted, and
 * lets the user record where any difference went before posting it. The constructor hands the user
 * and date to a CashBalancingAssistant, which the panel keeps for its whole life. All five amount
 * fields report back through onCashInput, which stores each value in that assistant. Only the
 * cash-in-hand field also refreshes the difference and final balance labels. Four check boxes
 * unlock the adjustment fields. The confirm button pushes those four amounts, the chosen staff
 * member and the chosen bank into the assistant again before calling postAll.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;

import ha.lang.L;

import java.awt.Color;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Acts as the cash input listener for its own five amount fields, so every amount change arrives
 * in onCashInput, where the caller reference tells the fields apart.
 */
public class BalanceCashPanel  extends Theme_FFFFFF_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener {

    /**
     * Created once per panel from the user and date given to the constructor and never replaced.
     * onCashInput and the confirm handler both write into it, so it holds the latest amount for
     * each category until postAll is called.
     */
    private CashBalancingAssistant cashBalanceAssistance;
    
    /**
     * Order matters here: the assistant is built and computes its figures first, then the Swing
     * components, then the listeners and labels that need both.
     */
    public BalanceCashPanel(UserKeys user, Date date) {
        
        cashBalanceAssistance = new CashBalancingAssistant(user, date);
        cashBalanceAssistance.computeValues();
        // Must come before the listener calls below, because the amount fields are only assigned
        // inside initComponents and would still be null at this point otherwise.
        initComponents();
        cashInHandNow.setCashInputListener(this);
        salesRecordedField.setCashInputListener(this);
        cashInbankField.setCashInputListener(this);
        cashExpendedField.setCashInputListener(this);
        cashWithAdminField.setCashInputListener(this);
        
        // The date label and the recorded-balance label are filled once, here; only the difference
        // and final balance labels change later, from onCashInput.
        dateLabel.setText(L.say("Date: #1", new String[]{CommonDateUtils.formatDate3(date)}));
        cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(cashBalanceAssistance.getCashBalanceRecordedForStaff()));
        
        
        // All five amount fields start at zero. The four adjustment fields are also read-only from
        // initComponents, so they stay at zero until their check box is ticked.
        cashExpendedField.setCashValue(0L);
        cashWithAdminField.setCashValue(0L);
        cashInbankField.setCashValue(0L);
        salesRecordedField.setCashValue(0L);
        cashInHandNow.setCashValue(0L);
        
    }

    /**
     * Dispatches on the identity of the field that raised the value. The branches are independent
     * ifs, but only one can match because each field is a distinct object. Only the cash-in-hand
     * field triggers a recalculation and a label refresh.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller==cashInHandNow) {
            // The new amount is stored and calculateDifference runs before any getter is read, so
            // both labels below are built from the amount just entered.
            cashBalanceAssistance.setCashAtHandNow(value);
            cashBalanceAssistance.calculateDifference();
            finalBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(cashBalanceAssistance.getBalanceBroughtDown()));
            String info;
            // The tag is chosen in two steps: shortage or excess first, then a balanced result
            // overrides either. For example, if isShortage and isBalanced both return false, the
            // tag ends as (Excess) and three boxes are cleared. If isShortage is false and
            // isBalanced is true, the boxes are still cleared in the else branch, and the tag
            // becomes (Balanced).
            if(cashBalanceAssistance.isShortage()){
                info="(Shortage)";
            }else{
                info="(Excess)";
                // Unticking a box with setSelected fires its ItemListener, so the matching handler
                // makes that field read-only again and sets it to zero. salesRecordedCheck is left
                // as it is in this branch.
                cashDepositedToBankCheck.setSelected(false);
                cashExpendedCheck.setSelected(false);
                cashWithAdminCheck.setSelected(false);
            }
            if(cashBalanceAssistance.isBalanced()) info="(Balanced)";
            Global.log(this, "Diff: "+cashBalanceAssistance.getDifferenceInCash());
            // The formatted difference and the tag chosen above are passed together for the label
            // text, difference first.
            cashDiffLabel.setText(L.say("#1 #2", new String[]{
                CommonMathsUtil.formatToFinanceStandard(cashBalanceAssistance.getDifferenceInCash()),
                info
            }));
        }
        
        // The other four amounts are only stored. The difference and final balance labels keep the
        // figures from the last cash-in-hand entry.
        if(caller==salesRecordedField){
            cashBalanceAssistance.setCashAmtFromUnrecordedSales(value);
        }
        if(caller==cashInbankField){
            cashBalanceAssistance.setCashAmtDepositedAtBank(value);
        }
        
        if(caller==cashExpendedField){
            cashBalanceAssistance.setCashAmtExpended(value);
        }
        
        // The staff member is read from staffChoiceCombo at the moment the amount arrives. Picking
        // a different staff member afterwards changes nothing in the assistant until another
        // amount is entered here or the balance is posted.
        if(caller==cashWithAdminField){
            cashBalanceAssistance.setCashAmtGivenToAdmin(value, (UserKeys) staffChoiceCombo.getSelectedItem());
        }
        
    }
    
    /**
     * Reported by cancelAction. It starts as true, and the cancel handler sets it to true before
     * hiding the window.
     */
    private boolean cancelled=true;
    
    public boolean cancelAction() {
        return cancelled;
    }
    
    /**
     * Window hosting this panel, supplied through setParentUI. The cancel handler calls setVisible
     * on it, so setParentUI has to have been called before Cancel is pressed, or that call fails
     * with a NullPointerException.
     */
    private Window parentUI;
    
    @Override
    public void setParentUI(Window ui) {
        parentUI = ui;
    }

    /**
     * Returns whatever bankListCombo has selected, cast to BankAccount, or null when nothing is
     * selected. The confirm handler passes this to the assistant before checking whether a bank is
     * required at all.
     */
    public BankAccount getSelectedBank() {
        BankAccount selectedBank = (BankAccount) bankListCombo.getSelectedItem();
        return selectedBank;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator1 = new JSeparator();
        jLabel1 = new JLabel();
        // cashInHandNow is the only amount field left editable. The four adjustment fields are set
        // read-only further down.
        cashInHandNow = new FadeDecimalTextField();
        titleLabel = new JLabel();
        cashExpendedCheck = new JCheckBox();
        cashDepositedToBankCheck = new JCheckBox();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        salesRecordedCheck = new JCheckBox();
        jSeparator2 = new JSeparator();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cashRecordedBalanceLabel = new JLabel();
        cashDiffLabel = new JLabel();
        cashInbankField = new FadeDecimalTextField();
        cashExpendedField = new FadeDecimalTextField();
        salesRecordedField = new FadeDecimalTextField();
        cashWithAdminField = new FadeDecimalTextField();
        cashWithAdminCheck = new JCheckBox();
        jSeparator3 = new JSeparator();
        dateLabel = new JLabel();
        jSeparator4 = new JSeparator();
        finalBalanceLabel = new JLabel();
        jLabel4 = new JLabel();
        staffChoiceCombo = new JComboBox<>();
        jToolBar1 = new JToolBar();
        postBillAction = new JButton();
        jSeparator5 = new JToolBar.Separator();
        cancelAction = new JButton();

        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel1.setText("Actual Cash In Your Safe Now");

        cashInHandNow.setFont(UIFonts.get("TAHOMA_1_16"));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        titleLabel.setText("Balance Your Cash In Hand");

        cashExpendedCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        cashExpendedCheck.setText("Cash Difference Sent To Petty Cash Account");
        cashExpendedCheck.setActionCommand("CASH");
        cashExpendedCheck.setOpaque(false);
        // Swing calls a JCheckBox ItemListener both for user clicks and for setSelected calls that
        // change the state. That is why the clearing in onCashInput also runs these handlers.
        cashExpendedCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cashExpendedCheckItemStateChanged(evt);
            }
        });

        cashDepositedToBankCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        cashDepositedToBankCheck.setText("Cash Sent To/Deposited In The Bank");
        cashDepositedToBankCheck.setActionCommand("CHECK");
        cashDepositedToBankCheck.setOpaque(false);
        cashDepositedToBankCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cashDepositedToBankCheckItemStateChanged(evt);
            }
        });

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_0_15"));
        // The bank choices come from BankAccountListModel. getSelectedBank casts whatever this
        // model supplies to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        addBankButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        addBankButton.setText("Add Bank");

        salesRecordedCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        salesRecordedCheck.setText("Excess Cash Received Due To Errors During Sales Posting");
        salesRecordedCheck.setActionCommand("CASH");
        salesRecordedCheck.setOpaque(false);
        salesRecordedCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                salesRecordedCheckItemStateChanged(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Account For The Cash Difference");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel3.setText("Registered Cash Under Your Account Through Your Sales");

        cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        cashRecordedBalanceLabel.setText("0.00");

        cashDiffLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        cashDiffLabel.setText("0.00");

        // Each adjustment field starts read-only and is unlocked only by its check box handler,
        // which keeps editability in step with the box.
        cashInbankField.setEditable(false);
        cashInbankField.setToolTipText("Amount Taken Deposited In The Bank");
        cashInbankField.setFont(UIFonts.get("TAHOMA_1_16"));

        cashExpendedField.setEditable(false);
        cashExpendedField.setToolTipText("Amount Taken Deposited In The Bank");
        cashExpendedField.setFont(UIFonts.get("TAHOMA_1_16"));

        salesRecordedField.setEditable(false);
        salesRecordedField.setToolTipText("Amount Taken Deposited In The Bank");
        salesRecordedField.setFont(UIFonts.get("TAHOMA_1_16"));

        cashWithAdminField.setEditable(false);
        cashWithAdminField.setToolTipText("Amount Taken Deposited In The Bank");
        cashWithAdminField.setFont(UIFonts.get("TAHOMA_1_16"));

        cashWithAdminCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        cashWithAdminCheck.setText("Cash Difference Has Been Handed Over To Another Staff");
        cashWithAdminCheck.setActionCommand("CHECK");
        cashWithAdminCheck.setOpaque(false);
        cashWithAdminCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cashWithAdminCheckItemStateChanged(evt);
            }
        });

        // Orientation 1 is JSeparator.VERTICAL, giving the upright divider between the title and
        // the date. jSeparator4 divides the difference and final balance columns the same way.
        jSeparator3.setOrientation(1);

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        dateLabel.setText("Date:");

        jSeparator4.setOrientation(1);

        finalBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        finalBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel4.setText("Final Balance In Your Safe");

        staffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Staff choices come from UserKeyComboModel. onCashInput and the confirm handler cast the
        // selected item to UserKeys.
        staffChoiceCombo.setModel(new UserKeyComboModel());
        staffChoiceCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        staffChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                staffChoiceComboItemStateChanged(evt);
            }
        });
        staffChoiceCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                staffChoiceComboActionPerformed(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // Setting an action after the font and text makes Swing reconfigure the button from the
        // action's properties, so the action's name replaces the Add Bank text. The action is
        // handed bankListCombo, the same combo getSelectedBank reads.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));

        postBillAction.setFont(UIFonts.get("SEGOE_UI_1_15"));
        postBillAction.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        postBillAction.setText("Confirm And Post Cash Balance");
        postBillAction.setOpaque(false);
        postBillAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postBillActionActionPerformed(evt);
            }
        });
        // The toolbar holds the confirm button, a separator and the cancel button, in that order.
        jToolBar1.add(postBillAction);
        jToolBar1.add(jSeparator5);

        cancelAction.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cancelAction.setText("Cancel");
        cancelAction.setOpaque(false);
        cancelAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelAction);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally the gray panel is stacked rows within one column. The recorded and actual
        // cash block comes first. In the adjustment block, the bank field shares a row with
        // bankListCombo and the difference label shares a row with the final balance. Then come
        // the title and separators, the staff row pushed to the trailing edge by a flexible gap,
        // and the toolbar stretched to full width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel1)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cashRecordedBalanceLabel, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cashInHandNow, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(salesRecordedCheck)
                            .addComponent(cashExpendedCheck)
                            .addComponent(cashExpendedField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(salesRecordedField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashDepositedToBankCheck, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
                                .addGap(67, 67, 67)
                                .addComponent(addBankButton))
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(cashInbankField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(cashDiffLabel, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(finalBalanceLabel, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE))))))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                            .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(titleLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashWithAdminField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
                            .addComponent(cashWithAdminCheck)))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the screen reads: title and date, the recorded balance, then the actual cash
        // input, then the difference beside the final balance. Next come the sales, bank, petty
        // cash and staff sections, each a check box above its field. Last is the toolbar, after a
        // gap that absorbs any extra height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
                    .addComponent(jSeparator3)
                    .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashRecordedBalanceLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashInHandNow, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cashDiffLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finalBalanceLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesRecordedCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(salesRecordedField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashDepositedToBankCheck)
                    .addComponent(addBankButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(cashInbankField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)))
                .addGap(18, 18, 18)
                .addComponent(cashExpendedCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cashExpendedField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cashWithAdminCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashWithAdminField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout only stretches the gray panel to fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty: the bank choice is read when the balance is posted, not when the selection changes.
     */
    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * First re-reads the four adjustment fields, the staff choice and the bank into the assistant,
     * so posting uses the amounts showing at the click, not only what onCashInput passed earlier.
     * Cash in hand is not re-read; the assistant keeps the amount last passed for cashInHandNow.
     */
    private void postBillActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postBillActionActionPerformed
        cashBalanceAssistance.setCashAmtFromUnrecordedSales(salesRecordedField.getCashValue());
        cashBalanceAssistance.setCashAmtDepositedAtBank(cashInbankField.getCashValue());
        cashBalanceAssistance.setCashAmtExpended(cashExpendedField.getCashValue());
        cashBalanceAssistance.setCashAmtGivenToAdmin(cashWithAdminField.getCashValue(), (UserKeys) staffChoiceCombo.getSelectedItem());
        cashBalanceAssistance.setBankAccount(getSelectedBank());
        
        // A bank is required only when the deposit box is ticked. If none is selected, the method
        // returns before postAll. The setters above have already run by then, so the assistant
        // holds the new amounts while nothing is posted.
        if(cashDepositedToBankCheck.isSelected()){
            if(bankListCombo.getSelectedItem()==null){
                NiceDialogInteractionManager.alertInfo(L.say("Please Select The Bank You Are Paying The Check From", new String[]{""}));
                return;
            }
        }
        
        // postAll reports through an ActionResponse, and only isAllSuccess is checked, with one
        // message for each outcome. The panel stays open afterwards, since this handler neither
        // hides parentUI nor changes the cancelled flag.
        CashBalancingAssistant.ActionResponse action = cashBalanceAssistance.postAll();
        
        if(action.isAllSuccess()){
            NiceDialogInteractionManager.alertInfo(L.say("Cash Posting Completed For Today", new String[]{""}));
        }else{
            NiceDialogInteractionManager.alertInfo(L.say("Unable To Complete All The Postings", new String[]{""}));
        }
        
        
    }//GEN-LAST:event_postBillActionActionPerformed

    /**
     * Hides the parent window without disposing it, so whoever holds the window can still reach
     * this panel and read cancelAction. parentUI must already be set.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * The four check box handlers share one pattern: the field's editability follows the box, and
     * unticking sets the field to zero. For example, tick the bank box, enter 500 and untick it:
     * the field is set to 0 and locked. The confirm handler then passes that value to
     * setCashAmtDepositedAtBank rather than 500.
     */
    private void salesRecordedCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_salesRecordedCheckItemStateChanged
        salesRecordedField.setEditable(salesRecordedCheck.isSelected());
        if(!salesRecordedCheck.isSelected()){
            salesRecordedField.setCashValue(0L);
        }        
    }//GEN-LAST:event_salesRecordedCheckItemStateChanged

    private void cashDepositedToBankCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cashDepositedToBankCheckItemStateChanged
        cashInbankField.setEditable(cashDepositedToBankCheck.isSelected());
        if(!cashDepositedToBankCheck.isSelected()){
            cashInbankField.setCashValue(0L);
        }
    }//GEN-LAST:event_cashDepositedToBankCheckItemStateChanged

    private void cashExpendedCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cashExpendedCheckItemStateChanged
        cashExpendedField.setEditable(cashExpendedCheck.isSelected());
        if(!cashExpendedCheck.isSelected()){
            cashExpendedField.setCashValue(0L);
        }
    }//GEN-LAST:event_cashExpendedCheckItemStateChanged

    private void cashWithAdminCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cashWithAdminCheckItemStateChanged
        cashWithAdminField.setEditable(cashWithAdminCheck.isSelected());
        if(!cashWithAdminCheck.isSelected()){
            cashWithAdminField.setCashValue(0L);
        }
    }//GEN-LAST:event_cashWithAdminCheckItemStateChanged

    /**
     * Both staff combo handlers are empty. The selection is read only by onCashInput for
     * cashWithAdminField and by the confirm handler.
     */
    private void staffChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_staffChoiceComboItemStateChanged
        
    }//GEN-LAST:event_staffChoiceComboItemStateChanged

    private void staffChoiceComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_staffChoiceComboActionPerformed
    }//GEN-LAST:event_staffChoiceComboActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    /**
     * Declared as a raw JComboBox; getSelectedBank and the confirm handler cast its selected item
     * to BankAccount.
     */
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private JButton cancelAction;
    private JCheckBox cashDepositedToBankCheck;
    private JLabel cashDiffLabel;
    private JCheckBox cashExpendedCheck;
    private FadeDecimalTextField cashExpendedField;
    /**
     * The only amount field whose input triggers a recalculation and label refresh in onCashInput.
     */
    private FadeDecimalTextField cashInHandNow;
    private FadeDecimalTextField cashInbankField;
    private JLabel cashRecordedBalanceLabel;
    private JCheckBox cashWithAdminCheck;
    private FadeDecimalTextField cashWithAdminField;
    private JLabel dateLabel;
    private JLabel finalBalanceLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JToolBar jToolBar1;
    private JButton postBillAction;
    private JCheckBox salesRecordedCheck;
    private FadeDecimalTextField salesRecordedField;
    private JComboBox staffChoiceCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
    
}
