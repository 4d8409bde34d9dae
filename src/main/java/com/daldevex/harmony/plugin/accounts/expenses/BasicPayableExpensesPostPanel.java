/*
 * Provides a Swing form for recording payable expenses against an expense account and a vendor,
 * and for posting them through the owning ExpensePostingManagementAction. Each entry read from the
 * form becomes an ExpenseRequest that is either queued in a pending table (Add To Pending) or
 * posted at once (Post Now). Create Payables Now posts every queued request and keeps the ones
 * that fail. Pressing Enter or double-clicking a pending row takes it out of the queue and puts
 * its amount, date and payment mode back into the form. The hosting dialog must call setParentUI
 * before Cancel is used, because the cancel handler hides that window; cancelAction then reports
 * the cancelled flag.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;
import com.daldevex.salespoint.gui.desktop.models.StringSearchable;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * One instance listens to its own components: actionPerformed, focusGained and itemStateChanged
 * compare the event source by identity and forward it to a per-component handler. The same
 * instance also serves as a list cell renderer, as the data-capturing form of a dialog and as the
 * trigger listener for rows of the pending table.
 */
public class BasicPayableExpensesPostPanel extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<ExpenseRequest>, TableContextTriggerListener<ExpenseRequest>, ActionListener, DocumentListener, FocusListener, ItemListener {

    /**
     * Supplies the expense account list used after each queue addition, the posting call and the
     * report table that is reloaded after a bulk post.
     */
    private ExpensePostingManagementAction wrapper;
    /**
     * Holds the pending queue shown in shopAccountTableView; nothing in it is saved until it is
     * posted.
     */
    private ExpensePackAccountModel expenseAccModel;
    /**
     * The list most recently passed to setModels, which also backs the account combo.
     */
    private List<ShopExpenseAccount> objectsList;
    /**
     * When set, getListCellRendererComponent takes each cell's text from it; when null, the
     * value's toString() is used.
     */
    private SimpleChoiceItemRenderer listRenderer;
    /**
     * Refreshed from the account combo on every getSelectedAccount call.
     */
    private ShopExpenseAccount selectedAccount;
    private JButton addBankButton;
    private JButton addExAccountButton;
    private FadeDecimalTextField amountExpendedField;
    private JLabel amtSpentLabel;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel7;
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
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private FadeButton okButton1;
    private JCheckBox payableCheckBox;
    private FadeButton postAllButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private PlainWhiteEditableTablePanel<ExpenseRequest> shopAccountTableView;
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    private FadeTextField voucherNoField;
    /**
     * Taken from the table panel and pointed at this panel, so Enter and double-click on rows
     * reach onEnterPressed and onItemDoubleClicked.
     */
    private TableContextManager contextManager;
    
    /**
     * Creates the payable expense posting form.
     */
    public BasicPayableExpensesPostPanel(ExpensePostingManagementAction wrapper) {
        this.wrapper = wrapper;
        // The component fields are created here, so every statement below that touches them has to
        // come after this call.
        initComponents();

        // initComponents gave this combo a BankAccountListModel; it is replaced here, and
        // setModels on the next line replaces it again with the expense accounts.
        existingAccountsCombo.setModel(new DefaultComboBoxModel());
        // The first load runs the list operation directly; later reloads in
        // okButtonActionPerformed go through the wrapper instead.
        setModels(getExistingAccounts());
        // Every insert, removal or change in the amount field rewrites amtSpentLabel with the
        // formatted amount.
        amountExpendedField.getDocument().addDocumentListener(new AmountListener());
        storePointCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListShopConnectionOperation()));
        expenseAccModel = new ExpensePackAccountModel();
        // The pending table is bound to the queue model, so rows added to or removed from
        // expenseAccModel appear in the table.
        shopAccountTableView.configureTable(true, false, expenseAccModel);
        contextManager = shopAccountTableView.getManager();
        
        contextManager.setTriggerListener(this);
        // The voucher field starts with a transaction number generated for the current user and
        // the RUNNING_EXPENSE account type. Adding an entry to the queue does not regenerate it,
        // so queued entries share this number unless the user edits the field.
        voucherNoField.setText(UIContext.get().createTransactionNo(UIContext.get().loadCurrentUser(), ShopAccountType.RUNNING_EXPENSE));
        supplierOptionCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));
    }
    
    /**
     * Runs the basic expense account list operation on each call and returns its result through a
     * raw List cast.
     */
    public final List<ShopExpenseAccount> getExistingAccounts() {
        return (List) new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
    }
    
    /**
     * Sends all three kinds of document event to changedUpdate, which refreshes the amount label.
     */
    private class AmountListener implements DocumentListener {

        public AmountListener() {
        }

        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void changedUpdate(DocumentEvent e) {
            try {
                e.getDocument().getText(0, e.getDocument().getLength());
                // The amount is read as the field's cash value rather than parsed from the event's
                // text, and L.say puts the formatted number in place of the #1 placeholder.
                amtSpentLabel.setText(L.say("Amount Spent: #1", new String[]{CommonMathsUtil.formatToOrdinaryViewable(amountExpendedField.getCashValue())}));
            } catch (BadLocationException ex) {
                // If the text cannot be read, the error is logged and the label keeps its previous
                // text.
                Global.log(this, ex);
            }
        }
    }
    
    /**
     * Installs a new combo model, so the current selection is lost; callers that want to keep it
     * must select it again afterwards, as okButtonActionPerformed does.
     */
    private void setModels(List<ShopExpenseAccount> objects) {
        objectsList = objects;
        existingAccountsCombo.setModel(new StandardListComboModel(objects));
        new StringSearchable<ShopExpenseAccount>(objectsList);
    }

    public SimpleChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * Can be null, in which case list cells fall back to toString().
     */
    public void setListRenderer(SimpleChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Empty, so document events delivered to the panel itself change nothing; insertUpdate and
     * removeUpdate forward here.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        
    }

    /**
     * Creates and lays out the form components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        buttonGroup1 = new ButtonGroup();
        jSeparator3 = new JSeparator();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel1 = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        payableCheckBox = new JCheckBox();
        addBankButton = new JButton();
        bankListCombo = new JComboBox();
        bankLabel1 = new JLabel();
        addExAccountButton = new JButton();
        okButton1 = new FadeButton();
        storePointCombo = new JComboBox();
        catTwoLabel7 = new JLabel();
        questionLabel = new JLabel();
        shopAccountTableView = new PlainWhiteEditableTablePanel<ExpenseRequest>();
        jLabel3 = new JLabel();
        expenseDateField = new DatePicker();
        jLabel4 = new JLabel();
        voucherNoField = new FadeTextField();
        jLabel6 = new JLabel();
        expenseRemarksField = new FadeTextField();
        existingAccountsCombo = new JComboBox();
        jLabel1 = new JLabel();
        amtSpentLabel = new JLabel();
        jLabel2 = new JLabel();
        amountExpendedField = new FadeDecimalTextField();
        supplierOptionCombo = new JComboBox();
        catTwoLabel4 = new JLabel();
        okButton = new FadeButton();
        jToolBar1 = new JToolBar();
        postAllButton = new FadeButton();
        cancelButton = new FadeButton();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 754, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 594, Short.MAX_VALUE)
        );

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel1.setText("Account");

        // The three payment-mode boxes share one ButtonGroup, so selecting one clears the others;
        // Account Payable Only starts selected. inputAfterSubmit does not read these boxes.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setText("Cash Payment");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);
        // Only the cash box registers this panel as an action listener, and its handler is empty.
        cashIssueBox.addActionListener(this);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Account Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        buttonGroup1.add(payableCheckBox);
        payableCheckBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableCheckBox.setSelected(true);
        payableCheckBox.setText("Account Payable Only");
        payableCheckBox.setActionCommand("CHECK");
        payableCheckBox.setOpaque(false);

        // The bank action is given the bank combo. Because setText comes after setAction, it
        // replaces the caption the action supplied.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add A Bank Account");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A bank selection reaches bankListComboActionPerformed, which selects the bank-payment
        // box.
        bankListCombo.addActionListener(this);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Bank Account");

        // The create action is given the expense account combo; setText after it replaces the
        // action's caption.
        addExAccountButton.setAction(new CreateNewExpenseAccountAction(existingAccountsCombo));
        addExAccountButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addExAccountButton.setText("Create Expense Group");

        // The icon is loaded from the classpath; if the image is missing, getResource returns null
        // and building the panel fails. This button posts the current form at once, without the
        // queue.
        okButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/nextbutton16.png"))); // NOI18N
        okButton1.setText("Post Now");
        okButton1.setFocusable(false);
        okButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton1.setOpaque(false);
        okButton1.addActionListener(this);

        storePointCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        storePointCombo.setToolTipText("Exchange Rate Currency");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item and focus events from this combo are routed to handlers that are empty.
        storePointCombo.addItemListener(this);
        storePointCombo.addFocusListener(this);

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Dept/ Store Branch</p></html>");

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setText("Post A Payment Payable");

        shopAccountTableView.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Tells the user that rows in the table below are only queued until they are posted.
        jLabel3.setText("Pending Posted Transactions (Note: It is not yet saved)");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date of Expense");

        voucherNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the voucher field reaches an empty handler.
        voucherNoField.addActionListener(this);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Reference No\\Voucher Code");

        expenseRemarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        expenseRemarksField.addActionListener(this);

        existingAccountsCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // This model is temporary; the constructor swaps it for the expense account list.
        existingAccountsCombo.setModel(new BankAccountListModel());
        existingAccountsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        existingAccountsCombo.addActionListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Choose An Expense Group Account");

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amtSpentLabel.setText("Amount Due/Payable");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Payment Remarks");

        amountExpendedField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(this);
        supplierOptionCombo.addFocusListener(this);

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Payable To (Vendor)</p></html>");

        // This button queues the current form through okButtonActionPerformed.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/nextbutton16.png"))); // NOI18N
        okButton.setText("Add To Pending");
        okButton.setFocusable(false);
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // Posts the whole queue. It sits in the toolbar at the bottom together with Cancel.
        postAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postAllButton.setText("Create Payables Now");
        postAllButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postAllButton.setOpaque(false);
        postAllButton.addActionListener(this);
        jToolBar1.add(postAllButton);

        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // From top to bottom the layout places the title, vendor, date beside voucher, account,
        // remarks, then the amount beside Add To Pending, then the pending label, the table and
        // the toolbar. Only the table stretches vertically: its preferred height is 128 and it
        // takes any extra space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(expenseRemarksField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                            .addComponent(existingAccountsCombo, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(amountExpendedField, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                                    .addComponent(amtSpentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(expenseDateField, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(voucherNoField, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(catTwoLabel4)
                    .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(voucherNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(existingAccountsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseRemarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amtSpentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountExpendedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Sources that are not listed are ignored. Each listed source has exactly one handler.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == voucherNoField) {
            voucherNoFieldActionPerformed(evt);
        } else if (evt.getSource() == expenseRemarksField) {
            expenseRemarksFieldActionPerformed(evt);
        } else if (evt.getSource() == existingAccountsCombo) {
            existingAccountsComboActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == postAllButton) {
            postAllButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == cashIssueBox) {
            cashIssueBoxActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == okButton1) {
            okButton1ActionPerformed(evt);
        }
    }

    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == supplierOptionCombo) {
            supplierOptionComboFocusGained(evt);
        } else if (evt.getSource() == storePointCombo) {
            storePointComboFocusGained(evt);
        }
    }

    /**
     * Loss of focus is ignored for every component.
     */
    public void focusLost(FocusEvent evt) {
    }

    /**
     * Only the vendor and store combos are registered for item events, and both handlers are
     * empty.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == supplierOptionCombo) {
            supplierOptionComboItemStateChanged(evt);
        } else if (evt.getSource() == storePointCombo) {
            storePointComboItemStateChanged(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // The button is disabled while this handler runs and enabled again on every way out, so it
        // cannot trigger a second submission midway.
        okButton.setEnabled(false);
        Supplier supplier = (Supplier) supplierOptionCombo.getSelectedItem();
        
        if(supplier == null) {
            NiceDialogInteractionManager.alertInfo("Note: Please select the vendor!");
            okButton.setEnabled(true);
            return;
        }
        
        // A vendor without a bank account number is refused before anything is read from the rest
        // of the form.
        if(supplier.getBankAccountNo() == null) {
            NiceDialogInteractionManager.alertInfo("Note: Vendor has no bank account!");
            okButton.setEnabled(true);
            return;
        }
        
        // Null when no expense account is selected; nothing is queued then.
        ExpenseRequest expPack = inputAfterSubmit();
        if (expPack != null) {
            // After the row is queued, only remarks and amount are cleared. Vendor, date, voucher
            // and account stay filled for the next entry.
            expenseAccModel.addItem(expPack);
            expenseRemarksField.setText("");
            amountExpendedField.setCashValue(0L);
        }
        okButton.setEnabled(true);
        // The selection is captured before setModels replaces the combo model and selected again
        // afterwards. This happens even when nothing was queued.
        Object chosenAccount = existingAccountsCombo.getSelectedItem();
        setModels(wrapper.getExistingAccounts());
        existingAccountsCombo.setSelectedItem(chosenAccount);
    }

    /**
     * Asks for confirmation only while the queue has rows. If the user answers no, the window
     * stays open and the queue is untouched.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        List<ExpenseRequest> accounts = expenseAccModel.getAccounts();
        if (!accounts.isEmpty()) {
            boolean ok = NiceDialogInteractionManager.askQuestion("You are yet to commit your queued expenses. Are you sure you want to cancel and close?");
            if (ok) {
                cancelled = true;
                // parentUI comes from setParentUI and must already be set when Cancel is pressed.
                parentUI.setVisible(false);
            }
        } else {
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    private void expenseRemarksFieldActionPerformed(ActionEvent evt) {
    }

    private void bankListComboActionPerformed(ActionEvent evt) {
        // Choosing a bank selects the bank-payment box, and the button group clears the other two
        // boxes.
        checkIssueBox.setSelected(true);
    }

    private void postAllButtonActionPerformed(ActionEvent evt) {
        // getAccounts returns a copy, so removing posted rows from the model inside the loop does
        // not disturb the iteration.
        List<ExpenseRequest> accounts = expenseAccModel.getAccounts();
        UserKeys postedBy = UIContext.get().loadCurrentUser();
        boolean allposted = true;
        for (ExpenseRequest expensePack : accounts) {          
            // Each request is posted on its own. Only the ones that succeed leave the queue, and
            // failed ones stay so they can be retried. For example, with three queued and the
            // second failing, the first and third are removed, the second remains and the "Not
            // All" message is shown.
            boolean postedi = wrapper.postCashExpense(expensePack, postedBy);
            if (postedi) {
                expenseAccModel.removeItem(expensePack);
            }
            allposted = allposted && postedi;
        }
        // The wrapper's report table, when there is one, is reloaded whether or not every post
        // succeeded.
        if (wrapper.getReportTableModel() != null) {
            wrapper.getReportTableModel().reloadModel();
        }
        // An empty queue leaves allposted true, so the success message appears even though nothing
        // was posted.
        if (allposted) {
            NiceDialogInteractionManager.alertInfo("All Expense Payables Posted");
        } else {
            NiceDialogInteractionManager.alertInfo("Not All Payables Were Posted");
        }
    }

    private void existingAccountsComboActionPerformed(ActionEvent evt) {
    }

    private void cashIssueBoxActionPerformed(ActionEvent evt) {
    }

    private void voucherNoFieldActionPerformed(ActionEvent evt) {
    }

    private void okButton1ActionPerformed(ActionEvent evt) {
        // Reads the same form as Add To Pending. When no expense account is selected it stops
        // after the alert inside inputAfterSubmit.
        ExpenseRequest expensePack = inputAfterSubmit();
        if (expensePack == null) {
            return;
        }

        UserKeys postedBy = UIContext.get().loadCurrentUser();
        // The request is posted right away and never enters the queue, and the form keeps its
        // values afterwards.
        boolean postedi = wrapper.postCashExpense(expensePack, postedBy);
        if (postedi) {
            NiceDialogInteractionManager.alertInfo("Expense Posted");
        } else {
            NiceDialogInteractionManager.alertInfo("Could not post it!");
        }
    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {
    }

    private void storePointComboItemStateChanged(ItemEvent evt) {
    }

    private void storePointComboFocusGained(FocusEvent evt) {
    }

    /**
     * Builds one request from the form, or returns null after an alert when no expense account is
     * chosen. The bank is always null and the issue type always ACCRUAL, whatever payment box is
     * selected. The vendor is passed as it stands in the combo, and the account group, category
     * and name come from the chosen expense account.
     */
    public ExpenseRequest inputAfterSubmit() {
        BankAccount bank = null;
        ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.ACCRUAL;

        ShopExpenseAccount expenseGroup = getSelectedAccount();
        if (expenseGroup == null) {
            NiceDialogInteractionManager.alertInfo("Note: Please select the expense account!");
            return null;
        }
        
        Supplier supplier = (Supplier) supplierOptionCombo.getSelectedItem();

        ExpenseRequest pack = new ExpenseRequest(expenseGroup.getAccountGroup(), expenseGroup.getAccountCategory(),
                expenseGroup.getAccountName(), amountExpendedField.getCashValue(), expenseRemarksField.getText(),
                expenseDateField.getDate(), bank, expenseGroup, voucherNoField.getText(), expIssueType, supplier);

        return pack;
    }

    public ShopExpenseAccount getSelectedAccount() {
        // The combo is read again on every call, so the result always matches the current
        // selection.
        selectedAccount = (ShopExpenseAccount) existingAccountsCombo.getSelectedItem();
        return selectedAccount;
    }

    @Override
    public void onEnterPressed(ExpenseRequest expense, int row, int column) {
        onItemDoubleClicked(expense, row, column);
    }

    @Override
    public void onItemDoubleClicked(ExpenseRequest expense, int row, int column) {
        expenseAccModel.removeItem(expense);
        amountExpendedField.setCashValue(expense.getAmountSpent());
        try {
            expenseDateField.setDate(expense.getDateOfExpense());
        } catch (PropertyVetoException ex) {
            // A vetoed date is logged, and the payment mode is still restored.
            Logger.getLogger(BasicPayableExpensesPostPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (expense.getFromBank() == null) {
            cashIssueBox.setSelected(true);
        } else {
            checkIssueBox.setSelected(true);
            bankListCombo.setSelectedItem(expense.getFromBank());
        }
    }
    
    /**
     * Table model over the queued requests, with one extra row at the end for the running total.
     */
    public static final class ExpensePackAccountModel extends ContextTableModel<ExpenseRequest> {

        /**
         * Insertion order is row order.
         */
        private List<ExpenseRequest> accounts = new ArrayList<>();

        public ExpensePackAccountModel() {
        }

        public List<ExpenseRequest> getAccounts() {
            // Returns a copy, so callers can loop over it while calling removeItem.
            return new ArrayList<>(accounts);
        }

        public void addItem(ExpenseRequest expPack) {
            accounts.add(expPack);
            // The new item is always the last data row. With two items queued, for example, the
            // third goes to index 2 and rows 2 to 2 are reported inserted.
            fireTableRowsInserted(accounts.size() - 1, accounts.size() - 1);
        }

        public void removeItem(ExpenseRequest pack) {
            // The index is found before removal because removing shifts later rows. Matching uses
            // equals, so with duplicates the first match goes. When the item is absent nothing is
            // removed and no event is fired.
            int row = accounts.indexOf(pack);
            boolean rem = accounts.remove(pack);
            if (rem) {
                fireTableRowsDeleted(row, row);
            }
        }

        public int getRowCount() {
            // The extra row holds the total, so an empty queue still shows one row.
            return accounts.size() + 1;
        }

        public int getColumnCount() {
            // Eight columns, matching the names in getColumnName.
            return 8;
        }

        /**
         * Sums the amounts of all queued expenses.
         *
         * @return the total amount of the queued expenses
         */
        private Long totalExpenses() {
            // Adds the amounts of all queued rows; for example, amounts 100 and 250 give 350,
            // which the total row shows formatted. An empty queue gives 0.
            Long exptotal = 0L;
            for (ExpenseRequest account : accounts) {
                exptotal += account.getAmountSpent();
            }
            return exptotal;
        }

        public Object loadValueAt(int rowIndex, int columnIndex) {
            // The total row has no request behind it, so null is returned for it.
            if (rowIndex == accounts.size()) {
                return null;
            }
            return accounts.get(rowIndex);
        }

        public Object getValueAt(int row, int column) {
            if (row == accounts.size()) {
                // In the total row, column 0 carries the label, column 2 the sum and every other
                // column is blank.
                if (column == 0) {
                    return "Total Amount";
                } else if (column == 2) {
                    return CommonMathsUtil.formatToOrdinaryViewable(totalExpenses());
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
                    return CommonMathsUtil.formatToOrdinaryViewable(acc.getAmountSpent());
                case 3:
                    return CommonDateUtils.formatDate3(acc.getDateOfExpense());
                case 4:
                    return acc.getExpAcc().getAccountNameId();
                case 5:
                    // Every queued row shows the mode "Payable".
                    return "Payable";
                case 6:
                    // Both bank columns stay blank when the request has no bank.
                    return (acc.getFromBank() == null) ? "" : acc.getFromBank().getBankName();
                case 7:
                    return (acc.getFromBank() == null) ? "" : acc.getFromBank().getAccountNo();
                default:
                    return "";
            }
        }

        public Class<?> getColumnClass(int column) {
            // Every column is reported as String, which matches the formatted text getValueAt
            // returns.
            return String.class;
        }

        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "120,140,250";
                case 1:
                    return "120,140,250";
                case 2:
                    // The Amount column gets smaller dimension values than the other columns.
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

        public boolean isCellEditable(int row, int column) {
            // Cells cannot be edited; a row is changed by pulling it back into the form with Enter
            // or a double-click.
            return false;
        }
    }

    /**
     * Returned by cancelAction to the hosting dialog; it starts as true and the Cancel handler
     * sets it to true.
     */
    private boolean cancelled = true;
    /**
     * Produces the component for every list cell in getListCellRendererComponent.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Set by the hosting dialog through setParentUI and hidden by the Cancel handler.
     */
    private Window parentUI;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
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
        renderer.setPreferredSize(new Dimension(200, 25));
        return renderer;
    }
    
    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    
    @Override
    public void resetPanel() {
    }
    
    @Override
    public void initResources(ExpenseRequest initModel) {
    }
    
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
    
    public void setQuestion(String question) {
        // The text is wrapped in an HTML paragraph so that long questions wrap; any markup in the
        // question is rendered as HTML by Swing.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
    
}
