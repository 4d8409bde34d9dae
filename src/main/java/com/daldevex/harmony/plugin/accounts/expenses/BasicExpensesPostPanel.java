/*
 * Builds a Swing form for recording shop expenses, lets the user queue the entries in a table, and
 * posts them through an ExpensePostManager. Each button and combo is wired to this panel, and
 * actionPerformed routes events by source. The Add To Queue, Post Now and Post All paths all read
 * the form through inputAfterSubmit, which turns the current fields into one ExpenseRequest.
 * Queued requests live only in the ExpensePackAccountModel until Post All sends each one to the
 * manager and removes those that succeed. Double-clicking a queued row, or pressing Enter on it,
 * takes the row out of the queue and loads its amount, date and payment mode back into the form.
 * The cancel path hides the window passed to setParentUI, so that window must be set before the
 * user can cancel.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.CreateNewExpenseAccountAction;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleChoiceItemRenderer;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.daldevex.salespoint.gui.desktop.models.StringSearchable;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * The panel fills several roles at once: the single ActionListener for its controls, a list cell
 * renderer, the DataCapturingComponent that produces ExpenseRequest objects, and the trigger
 * listener for row events from the queue table.
 */
public class BasicExpensesPostPanel extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<ExpenseRequest>,
        TableContextTriggerListener<ExpenseRequest>,
        ActionListener, DocumentListener {

    /**
     * The wrapper supplies the expense accounts offered in the combo, posts each request, and may
     * expose a report table model that is reloaded after a Post All.
     */
    private ExpensePostManager wrapper;
    /**
     * Holds the queued requests shown in the table; nothing in it is saved until
     * postAllButtonActionPerformed posts it.
     */
    private ExpensePackAccountModel expenseAccModel;
    /**
     * The account list last passed to setModels, which is the same list backing the expense
     * account combo.
     */
    private List<ShopExpenseAccount> objectsList;
    /**
     * When set, it supplies the text of each list cell in getListCellRendererComponent; when null,
     * the value's toString is used instead.
     */
    private SimpleChoiceItemRenderer listRenderer;
    /**
     * Refreshed from the combo on every getSelectedAccount call rather than tracked through
     * selection events.
     */
    private ShopExpenseAccount selectedAccount;
    private JButton addBankButton;
    private JButton addExAccountButton;
    private FadeButton addToQueueButton;
    private FadeDecimalTextField amountExpendedField;
    private JLabel amtSpentLabel;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private JComboBox existingAccountsCombo;
    private DatePicker expenseDateField;
    private FadeTextField expenseRemarksField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JSeparator jSeparator3;
    private FadeButton okButton1;
    private JCheckBox payableCheckBox;
    private FadeButton postAllButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private PlainWhiteEditableTablePanel shopAccountTableView;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    private FadeTextField voucherNoField;
    /**
     * Obtained from the table panel in the constructor; it routes Enter and double-click on a row
     * back to this panel.
     */
    private TableContextManager contextManager;

    /**
     * initComponents must run first, because every field used below, including the combos and the
     * table panel, is created there.
     */
    public BasicExpensesPostPanel(ExpensePostManager postManager) {
        initComponents();
        wrapper = postManager;
        // This empty model is replaced on the next line, when setModels installs the manager's
        // current expense accounts.
        existingAccountsCombo.setModel(new DefaultComboBoxModel());
        setModels(wrapper.getExistingAccounts());
        // A separate listener keeps the amount label in step with every edit to the amount field,
        // including the reset to zero after queuing.
        amountExpendedField.getDocument().addDocumentListener(new AmountListener());
        expenseAccModel = new ExpensePackAccountModel();
        // The queue model becomes the table's data, and the context manager taken from the same
        // table panel is where this panel registers for row triggers.
        shopAccountTableView.configureTable(true, false, expenseAccModel);
        contextManager = shopAccountTableView.getManager();
        contextManager.setTriggerListener(this);
        // The voucher number is generated once, from the current user and the RUNNING_EXPENSE
        // account type. Nothing here sets it again after queuing or posting, so every entry made
        // in this panel carries the same voucher unless the user edits the field.
        voucherNoField.setText(UIContext.get().createTransactionNo(UIContext.get().loadCurrentUser(), ShopAccountType.RUNNING_EXPENSE));
    }
    
    /**
     * Both insert and remove events are sent to changedUpdate, so any change to the text, whether
     * typed, deleted or pasted, refreshes the label the same way.
     */
    private class AmountListener implements DocumentListener {

        public AmountListener() {
           
        }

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
         
                e.getDocument().getText(0, e.getDocument().getLength());
                // The #1 placeholder in the message is filled with the field's cash value as
                // formatted by CommonMathsUtil, so the label always shows the parsed amount rather
                // than the raw text.
                amtSpentLabel.setText(L.say("Amount Spent: #1", 
                new String[]{CommonMathsUtil.formatToOrdinaryViewable(amountExpendedField.getCashValue())}));
            } catch (BadLocationException ex) {
                // A BadLocationException from reading the document is logged through Global.log,
                // and the label keeps whatever text it had before.
                Global.log(this, ex);
            }

        }
    }
    /**
     * Installing a new model drops the combo's current selection, which is why
     * addToQueueButtonActionPerformed saves the selected account first and restores it afterwards.
     */
    private void setModels(List<ShopExpenseAccount> accounts) {
        objectsList = accounts;
        existingAccountsCombo.setModel(new StandardListComboModel<ShopExpenseAccount>(accounts));
        new StringSearchable(objectsList);
    }

    public SimpleChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * A renderer set here changes the text of every list cell painted from then on.
     */
    public void setListRenderer(SimpleChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @SuppressWarnings("unchecked")
    public void changedUpdate(DocumentEvent e) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any of them is configured, because the actions
        // attached further down, AddNewBankAction and CreateNewExpenseAccountAction, receive the
        // combos as constructor arguments and need them to already exist.
        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        buttonGroup1 = new ButtonGroup();
        jSeparator3 = new JSeparator();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        okButton1 = new FadeButton();
        payableCheckBox = new JCheckBox();
        addBankButton = new JButton();
        questionLabel = new JLabel();
        postAllButton = new FadeButton();
        cancelButton = new FadeButton();
        jLabel3 = new JLabel();
        expenseDateField = new DatePicker();
        jLabel4 = new JLabel();
        voucherNoField = new FadeTextField();
        jLabel6 = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        questionLabel1 = new JLabel();
        bankListCombo = new JComboBox<>();
        bankLabel1 = new JLabel();
        expenseRemarksField = new FadeTextField();
        existingAccountsCombo = new JComboBox<>();
        jLabel1 = new JLabel();
        amtSpentLabel = new JLabel();
        jLabel2 = new JLabel();
        amountExpendedField = new FadeDecimalTextField();
        addExAccountButton = new JButton();
        addToQueueButton = new FadeButton();
        shopAccountTableView = new PlainWhiteEditableTablePanel();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // This panel has no children; its layout only reserves a 754 by 594 stretchable area.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 754, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 594, Short.MAX_VALUE)
        );

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Post Now sends the current form straight to the manager through okButton1ActionPerformed
        // and skips the queue entirely.
        okButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/nextbutton16.png"))); // NOI18N
        okButton1.setText("Post Now");
        okButton1.setFocusable(false);
        okButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton1.setOpaque(false);
        okButton1.addActionListener(this);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(okButton1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The fixed 368-pixel gap places the button below the top of its panel, with a flexible
        // gap beneath it.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGap(368, 368, 368)
                .addComponent(okButton1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // Joining buttonGroup1 makes Account Payable Only mutually exclusive with the cash and
        // bank boxes, so at most one of the three payment modes is selected.
        buttonGroup1.add(payableCheckBox);
        payableCheckBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableCheckBox.setText("Account Payable Only");
        payableCheckBox.setActionCommand("CHECK");
        payableCheckBox.setOpaque(false);

        // setAction applies the action's own properties to the button, including its text, so the
        // setText call after it is what determines the label that is shown.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add A Bank Account");
        // These theme settings apply to the panel itself and determine how
        // Theme_F9F9F9_HarmonyPanel paints it.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setThemeKey("FFFFFF");
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setText("Post A Bank Disbursment/Expense");

        postAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postAllButton.setText("Post All Expense Records");
        postAllButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postAllButton.setOpaque(false);
        // Post All is dispatched to postAllButtonActionPerformed, which posts every queued entry.
        postAllButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Cancel is dispatched to cancelButtonActionPerformed, which asks for confirmation only
        // when the queue still holds entries.
        cancelButton.addActionListener(this);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The heading warns that queued rows are held only in memory until they are posted.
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
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setText("Cash Payment");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);
        // The cash box is dispatched through actionPerformed to its own handler; the form's
        // payment mode is read from the box states in inputAfterSubmit.
        cashIssueBox.addActionListener(this);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Bank payment is the default mode, so a fresh form needs a bank selected before
        // inputAfterSubmit will return a request.
        checkIssueBox.setSelected(true);
        checkIssueBox.setText("Bank Account Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel1.setText("Account");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The bank combo lists BankAccount entries, and inputAfterSubmit casts its selected item
        // to that type.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Choosing a bank fires bankListComboActionPerformed, which switches the payment mode to
        // Bank Account Payment.
        bankListCombo.addActionListener(this);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Bank Account");

        expenseRemarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        expenseRemarksField.addActionListener(this);

        existingAccountsCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // This model only lasts until the constructor replaces it, first with an empty model and
        // then with the manager's expense accounts.
        existingAccountsCombo.setModel(new BankAccountListModel());
        existingAccountsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        existingAccountsCombo.addActionListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Choose An Expense Group Account");

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amtSpentLabel.setText("Expense Amount");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Expense Remarks");

        amountExpendedField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // As with the bank button, the text is set after the action so that it overrides the name
        // the action applies.
        addExAccountButton.setAction(new CreateNewExpenseAccountAction(existingAccountsCombo));
        addExAccountButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addExAccountButton.setText("Create Expense Group");

        addToQueueButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/nextbutton16.png"))); // NOI18N
        addToQueueButton.setText("Add To Expense Record Queue");
        addToQueueButton.setFocusable(false);
        addToQueueButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addToQueueButton.setOpaque(false);
        addToQueueButton.addActionListener(this);

        shopAccountTableView.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The main layout puts the entry form in a left column and the queue table, with Post All
        // and Cancel beneath it, in a right column.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The form column is made of non-resizable parallel groups sized by the widest label or
        // combo, while the table column takes the remaining width with a minimum of 591.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cashIssueBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkIssueBox))
                    .addComponent(bankListCombo, 0, -1, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(addToQueueButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(postAllButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        // Vertically, the form fields stack in order from account to Add To Queue, alongside the
        // table that stretches to the same height, and the Post All and Cancel buttons sit in a
        // row below both.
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
                            .addComponent(existingAccountsCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(addExAccountButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amtSpentLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountExpendedField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(questionLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cashIssueBox)
                            .addComponent(checkIssueBox))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expenseRemarksField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(voucherNoField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addToQueueButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cancelButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postAllButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                
            )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Events are matched by the identity of their source; each control appears once in the chain,
     * so at most one handler runs, and a source not listed here is ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == postAllButton) {
            postAllButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == voucherNoField) {
            voucherNoFieldActionPerformed(evt);
        } else if (evt.getSource() == cashIssueBox) {
            cashIssueBoxActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == expenseRemarksField) {
            expenseRemarksFieldActionPerformed(evt);
        } else if (evt.getSource() == existingAccountsCombo) {
            existingAccountsComboActionPerformed(evt);
        } else if (evt.getSource() == addToQueueButton) {
            addToQueueButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton1) {
            okButton1ActionPerformed(evt);
        }
    }

    /**
     * Queues the current form as one entry. When inputAfterSubmit returns null, nothing is queued,
     * and the remarks and amount are kept. Date, voucher, payment mode and account are
     * kept, so consecutive entries share them.
     */
    private void addToQueueButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addToQueueButtonActionPerformed
        // The button is disabled while the request is built and queued, and it is enabled again
        // afterwards whether or not a request was produced.
        addToQueueButton.setEnabled(false);
        ExpenseRequest expPack = inputAfterSubmit();
        if (expPack != null) {
            // addItem appends the request and fires a row insert at its index, so the new row
            // appears just above the total row.
            expenseAccModel.addItem(expPack);
            expenseRemarksField.setText("");
            // Resetting the amount to zero also fires AmountListener, so the amount label shows
            // the zero value.
            amountExpendedField.setCashValue(0L);
        }
        addToQueueButton.setEnabled(true);
        // The selection is read before setModels replaces the combo model, which would otherwise
        // lose it, and it is reapplied once the account list has been reloaded from the manager.
        ShopExpenseAccount chosenAccount = getSelectedAccount();
        setModels(wrapper.getExistingAccounts());
        existingAccountsCombo.setSelectedItem(chosenAccount);
    }//GEN-LAST:event_addToQueueButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // getAccounts returns a copy, so the emptiness check reflects the queue at the moment
        // Cancel was pressed.
        List<ExpenseRequest> accounts = expenseAccModel.getAccounts();
        if (!accounts.isEmpty()) {
            boolean ok = NiceDialogInteractionManager.askQuestion("You are yet to post all the expense records. Are you sure you want to cancel and close?");
            if (ok) {
                cancelled = true;
                // The flag is set before the window is hidden, so a caller reading cancelAction
                // after the window closes sees true.
                parentUI.setVisible(false);
            }
        } else {
            cancelled = true;
            // With an empty queue there is nothing to lose, so the window closes without asking.
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void expenseRemarksFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expenseRemarksFieldActionPerformed
    }//GEN-LAST:event_expenseRemarksFieldActionPerformed

    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
        // Picking a bank selects the bank box, and because of the shared button group this
        // deselects the cash and payable boxes.
        checkIssueBox.setSelected(true);
    }//GEN-LAST:event_bankListComboActionPerformed

    private void postAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postAllButtonActionPerformed
        // The loop works on the copy returned by getAccounts, so removeItem can change the model's
        // own list during iteration without breaking the loop.
        List<ExpenseRequest> accounts = expenseAccModel.getAccounts();
        UserKeys postedBy = UIContext.get().loadCurrentUser();
        boolean allposted = true;
        for (ExpenseRequest expensePack : accounts) {
            // Each request is posted on its own, under the current user; a request that fails
            // stays queued so it can be retried.
            boolean postedi = wrapper.postCashExpense(expensePack, postedBy);
            if (postedi) {
                expenseAccModel.removeItem(expensePack);
            }
            // postCashExpense is called before this line, so every entry is attempted even after a
            // failure. For example, with three entries where the second fails, the first and third
            // are removed, the second remains, and allposted ends up false.
            allposted = allposted && postedi;
        }
        // The report model, when the manager has one, is reloaded whatever the outcome, so posted
        // entries show up there even after a partial failure.
        if (wrapper.getReportTableModel() != null) {
            wrapper.getReportTableModel().reloadModel();
        }
        if (allposted) {
            NiceDialogInteractionManager.alertInfo("All Expenses Posted");
        } else {
            NiceDialogInteractionManager.alertInfo("Not All Expenses Were Posted");
        }
    }//GEN-LAST:event_postAllButtonActionPerformed

    private void existingAccountsComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_existingAccountsComboActionPerformed
    }//GEN-LAST:event_existingAccountsComboActionPerformed

    private void cashIssueBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cashIssueBoxActionPerformed
    }//GEN-LAST:event_cashIssueBoxActionPerformed

    private void voucherNoFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_voucherNoFieldActionPerformed
    }//GEN-LAST:event_voucherNoFieldActionPerformed

    private void okButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButton1ActionPerformed
        // A null request means the bank or the account is missing; the method returns without any
        // message.
        ExpenseRequest expensePack = inputAfterSubmit();
        if (expensePack == null) {
            return;
        }
        UserKeys postedBy = UIContext.get().loadCurrentUser();
        // The form is not cleared after a successful post, so pressing the button again posts the
        // same values again.
        boolean postedi = wrapper.postCashExpense(expensePack, postedBy);
        if (postedi) {
            NiceDialogInteractionManager.alertInfo("Expense Posted");
        } else {
            NiceDialogInteractionManager.alertInfo("Could not post it!");
        }
    }//GEN-LAST:event_okButton1ActionPerformed

    /**
     * Builds one request from the form. It returns null when bank payment is chosen and no
     * bank is selected, or when no expense account is selected. The three boxes share one button
     * group, so at most one mode applies. Cash leaves bank null and type CASH. Bank requires a
     * bank and gives type BANK. Account Payable Only gives type ACCRUAL with bank null. The group,
     * category and name are read from the selected expense account.
     */
    @Override
    public ExpenseRequest inputAfterSubmit() {
        // Cash with no bank is the starting assumption; the box checks below can change it.
        BankAccount bank = null;
        ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.CASH;
        // Only the bank mode reads the bank combo, and a missing bank stops the method before the
        // expense account is even checked.
        if (checkIssueBox.isSelected()) {
            bank = (BankAccount) bankListCombo.getSelectedItem();
            if (bank == null) {
                return null;
            }
            expIssueType = ShopExpense.ExpenseIssueType.BANK;
        }
        // ACCRUAL overrides the type. Because of the shared button group, the bank box cannot also
        // be selected, so bank stays null in this case.
        if (payableCheckBox.isSelected()) {
            expIssueType = ShopExpense.ExpenseIssueType.ACCRUAL;
        }
        // The account is read at call time from the combo. A null result, such as an empty combo,
        // yields no request.
        ShopExpenseAccount expenseGroup = getSelectedAccount();
        if (expenseGroup == null) {
            return null;
        }
        // Every request built here has a null supplier.
        Supplier supplier = null;

        // The amount, remarks, date and voucher are read straight from the fields at this moment.
        // For example, with the bank box selected, bank B chosen and account A selected, the
        // request carries A's group, category and name, bank B and type BANK.
        ExpenseRequest pack = new ExpenseRequest(
                expenseGroup.getAccountGroup(),
                expenseGroup.getAccountCategory(),
                expenseGroup.getAccountName(),
                amountExpendedField.getCashValue(),
                expenseRemarksField.getText(),
                expenseDateField.getDate(),
                bank,
                expenseGroup,
                voucherNoField.getText(),
                expIssueType,
                supplier);
        return pack;
    }

    public ShopExpenseAccount getSelectedAccount() {
        // The cast relies on the combo holding ShopExpenseAccount entries, which holds once
        // setModels has installed the manager's list.
        selectedAccount = (ShopExpenseAccount) existingAccountsCombo.getSelectedItem();
        return selectedAccount;
    }

    @Override
    public void onEnterPressed(ExpenseRequest item, int row, int column) {
        // Enter on a row behaves exactly like a double-click.
        onItemDoubleClicked(item, row, column);
    }

    @Override
    public void onItemDoubleClicked(ExpenseRequest item, int row, int column) {
        // The row is taken out of the queue before its values are loaded, so re-queuing it
        // afterwards does not leave a duplicate.
        expenseAccModel.removeItem(item);
        // The amount is restored through setCashValue, which also refreshes the amount label
        // through AmountListener. The remarks, account and voucher fields keep their current
        // contents.
        amountExpendedField.setCashValue(item.getAmountSpent());
        try {
            // If a listener vetoes the new date, the exception is logged and the field keeps its
            // previous date.
            expenseDateField.setDate(item.getDateOfExpense());
        } catch (PropertyVetoException ex) {
            Logger.getLogger(BasicExpensesPostPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The payment mode is inferred from the bank alone, so any request without a bank is
        // reloaded as Cash Payment.
        if (item.getFromBank() == null) {
            cashIssueBox.setSelected(true);
        } else {
            checkIssueBox.setSelected(true);
            // Selecting the bank fires bankListComboActionPerformed, which selects the bank box
            // again; it is already selected at this point.
            bankListCombo.setSelectedItem(item.getFromBank());
        }
    }

    /**
     * A list-backed table model of queued requests that adds one extra row below them for the
     * running total.
     */
    public static final class ExpensePackAccountModel extends ContextTableModel<ExpenseRequest> {

        /**
         * Rows appear in the order entries were queued, and the total row always follows the last
         * one.
         */
        private List<ExpenseRequest> accounts = new ArrayList<ExpenseRequest>();

        public List<ExpenseRequest> getAccounts() {
            // Callers receive a copy, so iterating it while addItem or removeItem changes the
            // model is allowed.
            return new ArrayList<ExpenseRequest>(accounts);
        }

        public void addItem(ExpenseRequest expPack) {
            accounts.add(expPack);
            // The new row's index is size minus one. For example, the third item added gets row 2,
            // and the total row moves to row 3.
            fireTableRowsInserted(accounts.size() - 1, accounts.size() - 1);
        }

        public void removeItem(ExpenseRequest pack) {
            // The index must be looked up before removal, since it cannot be recovered afterwards.
            // Both indexOf and remove use equals and act on the first match; if the request is
            // absent, remove returns false and no event fires.
            int row = accounts.indexOf(pack);
            boolean rem = accounts.remove(pack);
            if (rem) {
                fireTableRowsDeleted(row, row);
            }
        }

        // one extra row at the end holds the total
        public int getRowCount() {
            // For example, three queued requests give four rows, with index 3 holding the total;
            // an empty queue still shows the total row alone.
            return accounts.size() + 1;
        }

        public int getColumnCount() {
            // The eight columns match the cases handled in getValueAt and getColumnName.
            return 8;
        }

        private Long totalExpenses() {
            // The sum starts at 0, so an empty queue totals 0. For example, amounts of 1500 and
            // 2500 total 4000.
            Long exptotal = 0L;
            for (ExpenseRequest account : accounts) {
                exptotal = exptotal + account.getAmountSpent();
            }
            return exptotal;
        }

        @Override
        public Object loadValueAt(int rowIndex, int columnIndex) {
            // The total row has no request behind it, so callers must check for null here.
            if (rowIndex == accounts.size()) {
                return null;
            }
            return accounts.get(rowIndex);
        }

        @Override
        public Object getValueAt(int row, int column) {
            // In the total row, only column 0, the label, and column 2, the Amount column, have
            // text; every other cell is blank.
            if (row == accounts.size()) {
                if (column == 0) {
                    return "Total Amount";
                }
                if (column == 2) {
                    return CommonMathsUtil.formatToOrdinaryViewable(totalExpenses());
                }
                return "";
            }

            // Any row index below the list size is a real request, so the cast always succeeds
            // here.
            ExpenseRequest acc = (ExpenseRequest) loadValueAt(row, column);

            switch (column) {
                case 0:
                    return acc.getAccountName();
                case 1:
                    return acc.getExpenseDetails();
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(acc.getAmountSpent());
                case 3:
                    return CommonDateUtils.formatDate3(acc.getDateOfExpense());
                case 4:
                    // The account number comes from the linked expense account rather than from
                    // the request's own name fields.
                    return acc.getExpAcc().getAccountNameId();
                case 5:
                    // Mode is decided by whether the request has a bank, so any request without
                    // one shows Cash.
                    return acc.getFromBank() == null ? "Cash" : "Bank";
                case 6:
                    // The bank name and account number columns are left blank whenever there is no
                    // bank, so cash rows show no bank details.
                    return acc.getFromBank() == null ? "" : acc.getFromBank().getBankName();
                case 7:
                    return acc.getFromBank() == null ? "" : acc.getFromBank().getAccountNo();
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Every cell is returned as a String, because getValueAt formats amounts and dates to
            // text itself.
            return String.class;
        }

        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    // Amount, column 2, has its own triple, and the other seven columns share a
                    // single one.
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
                case 6:
                    return "120,140,250";
                case 7:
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
                case 6:
                    return "Bank";
                case 7:
                    return "Bank Acc";
                default:
                    return "";
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // No cell can be edited in place; a row is changed by double-clicking it, which moves
            // it back into the form.
            return false;
        }
    }
    /**
     * Read through cancelAction; the cancel handler sets it before hiding the window.
     */
    private boolean cancelled = true;
    /**
     * The base renderer every list cell is drawn with, using the transparent_gray theme key.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * The window hidden by Cancel, supplied through setParentUI.
     */
    private Window parentUI;

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The cell's look comes from defaultRenderer, and only its text is replaced below.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (isSelected || cellHasFocus) {
            if (listRenderer != null) {
                // The item's text comes from the configured renderer, or from toString when no
                // renderer is set; the selected and unselected branches apply the same rule.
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

        // A fixed preferred size gives every list cell the same 200 by 25 pixels, whatever its
        // text length.
        renderer.setPreferredSize(new Dimension(200, 25));
        return renderer;
    }

    public boolean cancelAction() {
        // Reports the flag that the cancel path sets before hiding the window.
        return cancelled;
    }

    public void resetPanel() {
    }

    public void initResources(ExpenseRequest initModel) {
    }

    public void setParentUI(Window parent) {
        parentUI = parent;
    }
    /**
     * The panel returns itself as the Fadable that callers place in their form.
     */
    public Fadable formPanel() {return this;}

    public void setQuestion(String question) {
        // Wrapping the question in an HTML paragraph lets the label break long text over several
        // lines; the question string is inserted into that HTML as it is.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
    
    
    
}
