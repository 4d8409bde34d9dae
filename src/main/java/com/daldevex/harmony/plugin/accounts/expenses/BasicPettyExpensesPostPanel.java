/*
 * Lets a user queue several petty cash expense records for one staff member and then post them
 * together against that staff member's petty cash balance. The constructor loads the expense group
 * accounts from the ExpensePostManager into the combo, creates the queue table model, fills in a
 * voucher number and shows the staff member's current petty cash balance. "Add to queue" turns the
 * form into an ExpenseRequest through inputAfterSubmit and appends it to ExpensePackAccountModel,
 * which also draws a running total row. "Post all" checks the queued total against a freshly read
 * balance, posts each request through the manager, keeps the failed ones in the table and tells
 * the ExpensePostListener only when every request was posted. Double-clicking a row, or pressing
 * Enter on it, takes the row out of the queue and puts its amount and date back into the form.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.CreateNewExpenseAccountAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleChoiceItemRenderer;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.daldevex.salespoint.gui.desktop.models.StringSearchable;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Panel for queuing petty cash expense records of a staff member and posting
 * them together against the staff's petty cash balance.
 */
public class BasicPettyExpensesPostPanel extends Theme_F9F9F9_HarmonyPanel implements
        ListCellRenderer, DataCapturingComponent<ExpenseRequest>,
        TableContextTriggerListener<ExpenseRequest>, ActionListener, DocumentListener {

    /**
     * Supplies the expense group accounts for the combo and posts each queued request. Its report
     * table model, when present, is reloaded after every post attempt.
     */
    private ExpensePostManager wrapper;
    /**
     * Holds the queued requests shown in shopAccountTableView. Nothing in it is saved until
     * postAllButton posts it.
     */
    private ExpensePackAccountModel productReqModel;
    /**
     * Staff member whose petty cash balance is shown and checked, and against whom each request is
     * posted. The voucher number, by contrast, is created for the logged-in user.
     */
    private UserKeys ukey;
    /**
     * Built once in the constructor for ukey and the current time. The balance is read from it
     * again at post time, so the shown figure and the checked figure can differ.
     */
    private CashBalancingAssistant bcsl;
    /**
     * The account list behind the combo's current model; each setModels call replaces it.
     */
    private List<ShopExpenseAccount> iobjectsList;
    /**
     * Optional. When set, it supplies the text of each list cell; otherwise the cell uses the
     * value's toString.
     */
    private SimpleChoiceItemRenderer listRenderer;
    /**
     * Called only after a post in which every queued request succeeded.
     */
    private ExpensePostListener listener;
    /**
     * Rewritten from the combo on every getSelectedAccount call, so it is only as fresh as the
     * last call.
     */
    private ShopExpenseAccount selectedAccount;

    private JButton addExAccountButton;
    private FadeButton addToQueueButton;
    private FadeDecimalTextField amountExpendedField;
    private JLabel amtSpentLabel;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JComboBox existingAccountsCombo;
    private DatePicker expenseDateField;
    private FadeTextField expenseRemarksField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JCheckBox payableCheckBox;
    private FadeButton postAllButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private FadeButton resetTableButton;
    private PlainWhiteEditableTablePanel shopAccountTableView;
    private FadeTextField voucherNoField;

    /**
     * Context manager of the queue table. This panel is its trigger listener, so double-click and
     * Enter on a row reach onItemDoubleClicked.
     */
    private TableContextManager contextManager;

    /**
     * Keeps amtSpentLabel in step with the amount field. It is attached to that field's document
     * in the constructor.
     */
    private class AmountListener implements DocumentListener {

        /**
         * Inserts and removals are forwarded to changedUpdate, so every kind of edit refreshes the
         * label.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            try {
                String mystring = e.getDocument().getText(0, e.getDocument().getLength());
                // The label shows the field's parsed cash value, formatted, in place of #1. It
                // does not show the raw text that was just read.
                amtSpentLabel.setText(L.say("Amount Spent: #1", CommonMathsUtil.formatToOrdinaryViewable(amountExpendedField.getCashValue())));
            } catch (BadLocationException ex) {
                // The document range runs from 0 to its own length, so this only logs; the label
                // then keeps its previous text.
                Global.log(this, ex);
            }
        }
    }

    /**
     * initComponents must run first because every widget used below is created there. wrapper must
     * be assigned before setModels, because setModels reads the account list through it.
     */
    public BasicPettyExpensesPostPanel(ExpensePostManager exx, UserKeys key) {

        initComponents();
        this.wrapper = exx;

        // The combo starts with a BankAccountListModel from initComponents. It is emptied here,
        // and setModels on the next line puts in the expense accounts.
        existingAccountsCombo.setModel(new DefaultComboBoxModel<>());
        setModels(wrapper.getExistingAccounts());
        amountExpendedField.getDocument().addDocumentListener(new AmountListener());
        productReqModel = new ExpensePackAccountModel();
        // The table model must be built before the context manager is taken from the panel, so the
        // trigger listener is attached to the configured table.
        shopAccountTableView.configureTable(true, false, productReqModel);
        contextManager = shopAccountTableView.getManager();
        contextManager.setTriggerListener(this);

        // The number is created once per panel, and every queued request copies whatever text the
        // field holds when it is added, so records queued together share one voucher unless the
        // user edits it.
        voucherNoField.setText(UIContext.get().createTransactionNo(UIContext.get().loadCurrentUser(), ShopAccountType.RUNNING_EXPENSE));
        this.ukey = key;
        // ukey must be assigned before this line, because the assistant is built for that staff
        // member and dated now.
        bcsl = new CashBalancingAssistant(ukey, new Date());
        bcsl.computeValues(); //i must do this regardless
        //i want the petty cash balance
        Long pettySum = bcsl.calculateActualPettyCashBalanceForStaff(ukey);
        cashIssueBox.setText(L.say("Petty Cash. Today Balance: #1. Account #2",
                CommonMathsUtil.formatToOrdinaryViewable(pettySum), ukey.getFullname()));

    }

    /**
     * Swaps in a new combo model over the given list. The previous selection does not carry over,
     * so a caller that wants to keep it must select it again, as addToQueueButtonActionPerformed
     * does.
     */
    private void setModels(List<ShopExpenseAccount> iobjectsList) {

        this.iobjectsList = iobjectsList;
        existingAccountsCombo.setModel(new StandardListComboModel<>(iobjectsList));
        StringSearchable<ShopExpenseAccount> myStringSearchable = new StringSearchable(this.iobjectsList);
    }

    public SimpleChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    public void setListRenderer(SimpleChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    /**
     * The panel's own DocumentListener methods forward to changedUpdate, which is empty, so a
     * document that calls them sees no effect.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    public ExpensePostListener getListener() {
        return listener;
    }

    public void setListener(ExpensePostListener listener) {
        this.listener = listener;
    }

    /**
     * Creates, styles and lays out the widgets. It registers this panel as the action listener of
     * the buttons, the text fields, the petty cash checkbox and the combo, so all their events
     * pass through actionPerformed.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        payableCheckBox = new JCheckBox();
        questionLabel = new JLabel();
        postAllButton = new FadeButton();
        cancelButton = new FadeButton();
        jLabel3 = new JLabel();
        expenseDateField = new DatePicker();
        jLabel4 = new JLabel();
        voucherNoField = new FadeTextField();
        jLabel6 = new JLabel();
        cashIssueBox = new JCheckBox();
        questionLabel1 = new JLabel();
        expenseRemarksField = new FadeTextField();
        existingAccountsCombo = new JComboBox<>();
        jLabel1 = new JLabel();
        amtSpentLabel = new JLabel();
        jLabel2 = new JLabel();
        amountExpendedField = new FadeDecimalTextField();
        addExAccountButton = new JButton();
        addToQueueButton = new FadeButton();
        shopAccountTableView = new PlainWhiteEditableTablePanel<>();
        resetTableButton = new FadeButton();

        // Both checkboxes go into one ButtonGroup, so selecting one clears the other. cashIssueBox
        // is selected by default below.
        buttonGroup1.add(payableCheckBox);
        payableCheckBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payableCheckBox.setText("Account Payable Only");
        payableCheckBox.setActionCommand("CHECK");
        payableCheckBox.setOpaque(false);

        // Theme settings from the panel superclass: no transparency, a 10-pixel empty border and
        // the white theme key.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setText("Post An Imprest Expense");

        postAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        postAllButton.setText("Post All Expense Records");
        postAllButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postAllButton.setOpaque(false);
        postAllButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(this);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel3.setText("Pending Expense Transactions (Note: not yet saved!)");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date of Expense");

        voucherNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        voucherNoField.addActionListener(this);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Reference No\\Voucher Code");

        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Petty Cash");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);
        cashIssueBox.addActionListener(this);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel1.setText("Account Type");

        expenseRemarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        expenseRemarksField.addActionListener(this);

        existingAccountsCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder model; the constructor replaces it with the expense account list.
        existingAccountsCombo.setModel(new BankAccountListModel());
        existingAccountsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        existingAccountsCombo.addActionListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Choose An Expense Group Account");

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amtSpentLabel.setText("Expense Amount");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Expense Remarks");

        amountExpendedField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        // The create action is given the combo itself. Calling setText after setAction replaces
        // the label the action supplied with this text.
        addExAccountButton.setAction(new CreateNewExpenseAccountAction(existingAccountsCombo));
        addExAccountButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addExAccountButton.setText("Create Expense Group");

        addToQueueButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/nextbutton16.png")));
        addToQueueButton.setText("Add To Expense Record Queue");
        addToQueueButton.setFocusable(false);
        addToQueueButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addToQueueButton.setOpaque(false);
        addToQueueButton.addActionListener(this);

        shopAccountTableView.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        resetTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        resetTableButton.setText("Reset Table");
        resetTableButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        resetTableButton.setOpaque(false);
        resetTableButton.addActionListener(this);

        // Horizontally the form runs down a left column. The pending table, with its heading and
        // the post, reset and cancel buttons, fills the right side and takes the extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(cashIssueBox)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(amountExpendedField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(amtSpentLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(existingAccountsCombo, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addExAccountButton))))
                .addComponent(voucherNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(expenseDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(expenseRemarksField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addToQueueButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(postAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(resetTableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

        // Vertically the form fields stack beside the table, which grows with the height. The post
        // and reset buttons share a baseline in the bottom row, and cancel sits next to them.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(questionLabel)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(existingAccountsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(addExAccountButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amtSpentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountExpendedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(questionLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashIssueBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseRemarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(voucherNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addToQueueButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(postAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(resetTableButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
    }

    /**
     * Dispatch compares the source by identity. Sources not listed are ignored, and several listed
     * handlers are empty, so Enter in the voucher or remarks fields, checkbox clicks and combo
     * changes do nothing here.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == postAllButton) {
            postAllButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == voucherNoField) {
            voucherNoFieldActionPerformed(evt);
        } else if (evt.getSource() == cashIssueBox) {
            cashIssueBoxActionPerformed(evt);
        } else if (evt.getSource() == expenseRemarksField) {
            expenseRemarksFieldActionPerformed(evt);
        } else if (evt.getSource() == existingAccountsCombo) {
            existingAccountsComboActionPerformed(evt);
        } else if (evt.getSource() == addToQueueButton) {
            addToQueueButtonActionPerformed(evt);
        } else if (evt.getSource() == resetTableButton) {
            resetTableButtonActionPerformed(evt);
        }
    }

    /**
     * Builds a request from the form and appends it to the queue. Remarks and amount are cleared
     * only when a request was built; the accounts are reloaded either way.
     */
    private void addToQueueButtonActionPerformed(ActionEvent evt) {
        // The button stays disabled while the request is built and appended, and comes back on
        // before the account list is reloaded.
        addToQueueButton.setEnabled(false);
        // Null when no expense group is selected; nothing is queued then, and remarks and amount
        // are kept.
        ExpenseRequest expPack = inputAfterSubmit();
        if (expPack != null) {
            // The request is appended after the last queued row, which pushes the total row down
            // by one.
            productReqModel.addItem(expPack);
            // Only remarks and amount are cleared. Account, date and voucher number stay, so the
            // next record can reuse them.
            expenseRemarksField.setText("");
            amountExpendedField.setCashValue(0L);
        }
        addToQueueButton.setEnabled(true);
        // Reloads the accounts so a group made with the create button can be chosen; it swaps the
        // combo's model and selects the chosen account again.
        ShopExpenseAccount chosenAccount = getSelectedAccount();
        setModels(wrapper.getExistingAccounts());
        existingAccountsCombo.setSelectedItem(chosenAccount);
    }

    /**
     * Asks for confirmation only when unposted requests remain. Both closing paths set cancelled
     * and hide the window, so setParentUI must have been called before this runs.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        List<ExpenseRequest> accounts = productReqModel.getAccounts();
        if(!accounts.isEmpty()){
            boolean ok = NiceDialogInteractionManager.askQuestion("You are yet to post all the expense records. Are you sure you want to cancel and close?");
            if (ok) {
                cancelled = true;
                parentUI.setVisible(false);
            }
        }else{
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    private void expenseRemarksFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Posts every queued request in one go, but only if the whole queue fits within the staff
     * member's current petty cash balance.
     */
    private void postAllButtonActionPerformed(ActionEvent evt) {
        // getAccounts returns a copy, so removing posted requests from the model inside the loop
        // does not disturb this iteration.
        List<ExpenseRequest> accounts = productReqModel.getAccounts();
        UserKeys authby = UIContext.get().loadCurrentUser();
        boolean allposted = true;
        // The balance is read again now, not taken from the constructor, so posts made since the
        // panel opened are counted.
        Long pettySum = bcsl.calculateActualPettyCashBalanceForStaff(ukey);
        Long totalExp = productReqModel.totalExpenses();
        // The check covers the whole queue: with a balance of 500 and queued amounts of 300 and
        // 250, the total of 550 blocks everything and nothing is posted. A total equal to the
        // balance passes. An empty queue totals 0 and passes unless the balance is negative.
        if(totalExp > pettySum){
            NiceDialogInteractionManager.alertInfo(L.say("Expense could not be posted: Balance exhausted",""));
            return;
        }
        for (ExpenseRequest expensePack : accounts) {
            // Each request is posted for ukey, with the logged-in user as the authoriser.
            boolean postedi = wrapper.postPettyExpense(expensePack, ukey, authby);
            if (postedi) {
                productReqModel.removeItem(expensePack); //i must remove the item i posted cuz the other mite be false
            }
            // A failure makes allposted false for good, but the loop goes on, so later requests
            // are still tried. Failed requests stay in the table for another attempt.
            allposted = allposted && postedi;
        }
        // The report table is reloaded whatever the outcome, because some requests may have been
        // posted even when others failed.
        if (wrapper.getReportTableModel() != null) {
            wrapper.getReportTableModel().reloadModel();
        }
        // With an empty queue nothing is posted, allposted stays true, and the success message and
        // listener call still happen.
        if (allposted) {
            NiceDialogInteractionManager.alertInfo("All Expenses Posted");
            if (listener != null) {
                // The listener gets the date now in the date field, which may differ from the
                // dates of the requests just posted.
                listener.onPostExpense(this.expenseDateField.getDate());
            }
            //i shall refresh petty cash
            pettySum = bcsl.calculateActualPettyCashBalanceForStaff(ukey);
            cashIssueBox.setText(L.say("Petty Cash. Today Balance: #1. Account #2",
                    CommonMathsUtil.formatToOrdinaryViewable(pettySum), ukey.getFullname()));
        } else {
            // After a partial failure the balance text is not refreshed, so it still shows the
            // figure from before this post.
            NiceDialogInteractionManager.alertInfo("Not All Expenses Were Posted");
        }
    }

    private void existingAccountsComboActionPerformed(ActionEvent evt) {
    }

    private void cashIssueBoxActionPerformed(ActionEvent evt) {
    }

    private void voucherNoFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Drops every queued request without posting it. Only the total row remains, now showing 0.
     */
    private void resetTableButtonActionPerformed(ActionEvent evt) {
        productReqModel.removeAll();
    }

    /**
     * Builds the request from the form as it stands. Returns null only when no account is
     * selected. A zero amount or empty remarks are taken as they are.
     */
    @Override
    public ExpenseRequest inputAfterSubmit() {
        BankAccount bank = null; //the may not accept a bank yet
        // Always petty cash. The bank and supplier stay null, and the table's Mode column shows
        // the same fixed label.
        ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.PETTY_CASH;
        ShopExpenseAccount expenseGroup = getSelectedAccount();
        if (expenseGroup == null) {
            return null;
        }
        Supplier supplier = null; //per the time I do it will not be used actually
        //i dont hv a supplier
        ExpenseRequest pack = new ExpenseRequest(expenseGroup.getAccountGroup(), expenseGroup.getAccountCategory(),
                expenseGroup.getAccountName(),
                amountExpendedField.getCashValue(), expenseRemarksField.getText(), expenseDateField.getDate(), bank, expenseGroup, voucherNoField.getText(),
                expIssueType, supplier);

        return pack;
    }

    /**
     * Casts the combo's selected item, so every item in the combo model must be a
     * ShopExpenseAccount. Returns null when nothing is selected.
     */
    public ShopExpenseAccount getSelectedAccount() {
        this.selectedAccount = (ShopExpenseAccount) existingAccountsCombo.getSelectedItem();
        return selectedAccount;
    }

    /**
     * Enter on a row does the same as a double-click.
     */
    @Override
    public void onEnterPressed(ExpenseRequest item, int row, int column) {
        onItemDoubleClicked(item, row, column);
    }

    /**
     * Takes the request out of the queue and puts its amount and date back into the form for
     * editing. Remarks, account and voucher are not restored, so they must be set again before the
     * request is queued again.
     */
    @Override
    public void onItemDoubleClicked(ExpenseRequest item, final int row, int column) {
        //i can put this into edit mode
        productReqModel.removeItem(item);
        this.amountExpendedField.setCashValue(item.getAmountSpent());

        try {

            // The row is already gone before this point, so if the picker vetoes the date, the
            // request lives on only as the amount in the form.
            expenseDateField.setDate(item.getDateOfExpense());
        } catch (PropertyVetoException ex) {
            Logger.getLogger(BasicPettyExpensesPostPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Table model for the queue. It has one row per request plus a last row that shows the total,
     * and that total row's index always equals the list size.
     */
    public static final class ExpensePackAccountModel extends ContextTableModel<ExpenseRequest> {

        /**
         * Queued requests in insertion order. Only this class changes the list directly.
         */
        private List<ExpenseRequest> accounts = new ArrayList<>();

        /**
         * Returns a copy, so callers can iterate over it while items are removed.
         */
        public List<ExpenseRequest> getAccounts() {
            return new ArrayList<>(accounts);
        }

        /**
         * Fires an insert for the new last index. For example, with two requests queued, the new
         * one lands at index 2 and rows 2 to 2 are reported.
         */
        public void addItem(ExpenseRequest expPack) {
            accounts.add(expPack);
            this.fireTableRowsInserted(accounts.size() - 1, accounts.size() - 1);
        }

        /**
         * Context menu for a clicked row: one action that removes the clicked request. If the
         * object is not in the list, removeItem leaves the table unchanged.
         */
        @Override
        public List<AbstractAction> loadRelevantAction(final Object object, final int row, int column) {
            List<AbstractAction> alist = new ArrayList<>();
            AbstractAction ab = new HAExtendedUIPluginAction(L.say("Remove expense record", ""), "cancel16.png") {
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    ExpenseRequest er = (ExpenseRequest) object;
                    ExpensePackAccountModel.this.removeItem(er);
                }
            };
            alist.add(ab);

            return alist;
        }

        /**
         * The index is taken before removal so the delete event names the row the request held.
         * Matching uses equals, only the first match is removed, and an absent request fires
         * nothing.
         */
        public void removeItem(ExpenseRequest pack) {
            int row = accounts.indexOf(pack);
            boolean rem = accounts.remove(pack);
            if (rem) {
                fireTableRowsDeleted(row, row);
            }
        }

        public void removeAll() {
            // walk backwards so removals don't shift the rows still to visit
            for (int row = accounts.size() - 1; row >= 0; row--) {
                // Each removal fires its own delete event, so listeners see the rows vanish one at
                // a time from the bottom up.
                accounts.remove(row);
                fireTableRowsDeleted(row, row);
            }
        }

        /**
         * One extra row for the total: with three requests there are four rows, and index 3 is the
         * total row.
         */
        @Override
        public int getRowCount() {
            return accounts.size() + 1;
        }

        @Override
        public int getColumnCount() {
            // Six columns, matching the names in getColumnName and the cases in getValueAt.
            return 6;
        }

        /**
         * Sums the amounts of all queued requests; an empty queue gives 0. The outer panel can
         * call it although it is private, because the model is nested inside the panel.
         */
        private Long totalExpenses() {
            Long exptotal = 0L;
            for (ExpenseRequest account : accounts) {
                exptotal += (account.getAmountSpent());
            }
            return exptotal;
        }

        /**
         * Returns null for the total row and the request for any other row.
         */
        @Override
        public Object loadValueAt(int rowIndex, int columnIndex) {
            if (rowIndex == accounts.size()) {
                return null;
            }
            return accounts.get(rowIndex);
        }

        @Override
        public Object getValueAt(int row, int column) {
            // On the total row the label goes in the Title column and the formatted sum in the
            // Amount column, so it lines up under the amounts; every other cell is blank.
            if (row == accounts.size()) {
                if (column == 0) {
                    return "Total Amount";
                } else if (column == 2) {
                    return (CommonMathsUtil.formatToOrdinaryViewable(totalExpenses()));
                } else {
                    return "";
                }
            }
            ExpenseRequest acc = (ExpenseRequest) loadValueAt(row, column);

            switch (column) {
                case 0:
                    return acc.getAccountName();
                case 1:
                    return acc.getExpenseDetails();
                case 2:
                    return (CommonMathsUtil.formatToOrdinaryViewable(acc.getAmountSpent()));
                case 3:
                    return (CommonDateUtils.formatDate3(acc.getDateOfExpense()));
                case 4:
                    // Shows the account name id of the expense account carried by the request.
                    return (acc.getExpAcc().getAccountNameId());
                case 5:
                    // Fixed label, because inputAfterSubmit gives every request the petty cash
                    // issue type.
                    return "Petty Cash";
                default:
                    return "";
            }

        }

        /**
         * Every cell, the total row included, is returned as a String by getValueAt.
         */
        @Override
        public Class<?> getColumnClass(int column) {
            return String.class;
        }

        /**
         * Each column has a triple of comma-separated numbers. The Amount column has its own
         * triple and the others share one.
         */
        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "120,140,250";
                case 1:
                    return "120,140,250";
                case 2:
                    return "70,90,120";
                case 3:
                    return "120,140,250";
                case 4:
                    return "120,140,250";
                case 5:
                    return "120,140,250";
                default:
                    return "";
            }
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Title";
                case 1:
                    return "Remarks";
                case 2:
                    return "Amount";
                case 3:
                    return "Date/Time";
                case 4:
                    return "Account No";
                case 5:
                    return "Mode";
                default:
                    return "";
            }
        }

        /**
         * Cells cannot be edited in place. A row is changed by double-clicking it, which moves its
         * values back to the form.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Receives the date field's value after a post in which every queued request succeeded.
     */
    public interface ExpensePostListener {

        void onPostExpense(Date date);
    }
    /**
     * Returned by cancelAction and set to true when the cancel button closes the window.
     */
    private boolean cancelled = true;
    /**
     * Every list cell is drawn with this renderer; only its text is replaced per value.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Window hidden by the cancel path; it comes from setParentUI.
     */
    private Window parentUI;

    /**
     * Takes the default renderer's component for the cell and then replaces its text with the
     * listRenderer's rendering, or with toString when no listRenderer is set. Both selection
     * branches set the text the same way, so any difference in how a selected cell looks comes
     * only from defaultRenderer.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (!isSelected && !cellHasFocus) {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }
        } else {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }
        }
        // Every cell asks for a fixed preferred size of 200 by 25.
        renderer.setPreferredSize(new Dimension(200, 25));
        return renderer;
    }

    /**
     * Tells the hosting dialog whether the panel closed through cancel.
     */
    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    /**
     * Nothing to reset; the panel sets all of its state in the constructor.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The initial model is not used; the panel takes its data from the manager and user key given
     * to the constructor.
     */
    @Override
    public void initResources(ExpenseRequest initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * The panel itself is the form shown by the host.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wrapping the text in an HTML paragraph lets long questions wrap inside the label. q is
     * inserted as it is, so any HTML markup in it is rendered.
     */
    public void setQuestion(String q) {
        this.questionLabel.setText("<html><p>" + q + "</p></html>");
    }
}
