/*
 * A Swing panel for creating and editing shop expense accounts. The constructor loads the
 * non-prepaid expense accounts into an editable table and registers the panel for the table's
 * double-click and Enter callbacks; either callback copies the chosen account into the entry
 * fields and makes it currentItem. On OK, inputAfterSubmit writes the field values into
 * currentItem, creating a new account when it is null. The account is then saved if it has no id
 * yet and updated otherwise. Reset clears currentItem and reloads the table, so the form goes back
 * to create mode, and "Generate Defaults" runs a creation script and then refreshes the table and
 * the parent-category list.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The role annotation ties the form to the admin key and an accounts role key. Of the three
 * interfaces it implements, only the table-trigger callbacks and the data-capture methods do
 * anything here; the auto-complete callbacks have empty bodies.
 */
@UIRole(roleName = KeyType.ADMIN_KEY,
        roleKeys = "ACCOUNTS_can_do_accounts")
public class ShopExpenseAccountManagmentForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopExpenseAccount>, TableContextTriggerListener<ShopExpenseAccount>, AutoCompleteItemListener<String> {

    /**
     * Taken from the table panel after configureTable. Registering this panel as its trigger
     * listener is what routes double-clicks and Enter presses on rows to onItemDoubleClicked and
     * onEnterPressed.
     */
    private TableContextManager contextManager;
    /**
     * Backs the account table. resetButtonActionPerformed and resetButton1ActionPerformed call
     * reloadOps with a fresh list operation, so saved changes show up in the table.
     */
    private ShopExpenseMiniAccountModel expenseAccModel;

    /**
     * Holds the account being edited, and its state picks the action on OK. If it is null,
     * inputAfterSubmit builds a new account with a new accountNameId. If it is set but its id is
     * null, it is saved as a new row. If it has an id, it is updated. onItemDoubleClicked sets it;
     * resetButtonActionPerformed clears it.
     */
    private ShopExpenseAccount currentItem;
    
    /**
     * Holds the account name as it was when the row was loaded, taken before the user can edit
     * accountNameField.
     */
    private String oldExpenseAccountName;

    /**
     * Creates new form ShopExpenseAccountManagmentForm
     */
    public ShopExpenseAccountManagmentForm() {
        // Must run first, because the next lines call methods on shopAccountTableView and
        // bankNamesCombo, and those fields stay null until initComponents creates them.
        initComponents();
        
        // Runs the ordered non-prepaid list operation once at construction; the raw List cast lets
        // its result be treated as a list of ShopExpenseAccount.
        List<ShopExpenseAccount> expenseAccountList = (List) new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation().operate();
        Global.log(this, expenseAccountList);
        expenseAccModel = new ShopExpenseMiniAccountModel(expenseAccountList);
        // Binds the loaded model to the table. The table's context manager is only read after this
        // call, so the manager handed back belongs to the configured table.
        shopAccountTableView.configureTable(true, true, expenseAccModel);
        contextManager = shopAccountTableView.getManager();
        contextManager.setTriggerListener(this);
        
        // inputAfterSubmit later casts bankNamesCombo's selection to Banks, so the records loaded
        // here must be Banks instances, or submitting throws ClassCastException.
        bankNamesCombo.setModel(new BankAccountComboModel(UIContext.get().loadBankRecordsData()));
        
    }

    /**
     * Keeps a reference to the clicked object itself, not a copy, so a later inputAfterSubmit
     * writes the form values into that same instance before it is saved or updated. Each widget
     * below is set from one getter, which makes the form show the stored account.
     */
    @Override
    public void onItemDoubleClicked(ShopExpenseAccount item, int row, int column) {

        currentItem = item;
        oldExpenseAccountName = item.getAccountName();
        Global.log(this, "Double-Cliked: " + item);

        accountNameField.setText(item.getAccountName());

        GeneralExpenseOperations.LoadExpenseAccountByNameOperation loadOperation =  new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(item.getAccountName());
        
        
        // Clears the selection first, so that if no parent matches, the combo stays empty.
        // inputAfterSubmit then uses the account's own name as its category. For example, an
        // account "FUEL" whose category matches no parent would come back with category "FUEL".
        accountCategoryFieldCombo.setSelectedIndex(-1);
        // Searches linearly for the parent whose accountName equals the item's category string and
        // stops at the first match. Duplicate parent names therefore always resolve to the
        // earliest entry in the model.
        for (int i = 0; i < accountCategoryFieldCombo.getItemCount(); i++) {
            Object parent = accountCategoryFieldCombo.getItemAt(i);
            // The instanceof test skips model entries that are not accounts. The null check stops
            // an account without a category from calling equals on null.
            if (parent instanceof ShopExpenseAccount && item.getAccountCategory() != null
                    && item.getAccountCategory().equals(((ShopExpenseAccount) parent).getAccountName())) {
                accountCategoryFieldCombo.setSelectedIndex(i);
                break;
            }
        }
        
        adminOnlyPostCheck.setSelected(item.getAdminOnlyPost());
        budgetAccountField.setCashValue(item.getCurrentBudgetAmount());
        // JComboBox.setSelectedItem only changes the selection when the value is found in the
        // model (or the combo is editable), so a payable type missing from the model leaves the
        // previous selection in place.
        payableAccountTypeCombo.setSelectedItem(item.getExpensePayableAccount());
        
        // The cycle strings are MONTHLY, DAILY and WEEKLY. A stored cycle other than these three
        // keeps whatever cycle was shown before.
        budgetCycleCombo.setSelectedItem(item.getBudgetCycle());
        allowOvershootCheck.setSelected(item.getAllowBudgetExceed());
        
        // Both checks belong to buttonGroup1. Selecting one deselects the other, and a stored
        // credit type that is neither CASH_ACCOUNT nor PETTY_CASH_ACCOUNT leaves the group's
        // current choice unchanged.
        cashExpenseCheck.setSelected(item.getAccountCreditType() == ShopAccountType.CASH_ACCOUNT);
        pettyCashExpenseCheck.setSelected(item.getAccountCreditType() == ShopAccountType.PETTY_CASH_ACCOUNT);
        
        autoPostCheck.setSelected(item.getAutoPostExpense());
        overshootAmount.setCashValue(item.getBudgetOvershootRange());
        // The bank account number is shown in payableToNameField. inputAfterSubmit reads the same
        // field back into setBankAccountNo, so the value survives an edit unchanged.
        payableToNameField.setText(item.getBankAccountNo());
        
        // Relabels OK to show that the next press updates the loaded account.
        // resetButtonActionPerformed sets the create label back.
        okButton.setText(L.say("Update Budget Expense", new String[]{""}));

    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        
    }

    /**
     * The Enter key goes through the same path as a double-click, loading the row at the given
     * position into the form.
     */
    @Override
    public void onEnterPressed(ShopExpenseAccount item, int row, int column) {
        onItemDoubleClicked(item, row, column);
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    /**
     * Creates and styles every widget, wires the listeners and builds three nested GroupLayouts.
     * The only widgets placed in a layout are the table, the entry-form fields, the header labels
     * and the toolbar. The other widgets configured here, such as the credit-type checks,
     * overshoot field and bank combo, still feed inputAfterSubmit from these defaults or from
     * onItemDoubleClicked.
     */
    private void initComponents() {

        jCheckBox4 = new JCheckBox();
        buttonGroup1 = new ButtonGroup();
        jLabel8 = new JLabel();
        overshootAmount = new FadeDecimalTextField();
        jLabel11 = new JLabel();
        typeOfAccountCombo = new JComboBox<>();
        pRawCheck = new JCheckBox();
        allowOvershootCheck = new JCheckBox();
        cashExpenseCheck = new JCheckBox();
        pettyCashExpenseCheck = new JCheckBox();
        jLabel7 = new JLabel();
        adminOnlyPostCheck = new JCheckBox();
        payableAccountTypeCombo = new JComboBox<>();
        jLabel10 = new JLabel();
        jLabel13 = new JLabel();
        expenseNoticeField = new UpperCaseFadeTextField();
        jLabel16 = new JLabel();
        bankNamesCombo = new JComboBox<>();
        payableToNameField = new UpperCaseFadeTextField();
        jLabel15 = new JLabel();
        jLabel14 = new JLabel();
        payableAccountField = new UpperCaseFadeTextField();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel12 = new JLabel();
        entryFormPanel = new PlainThemePanel();
        jLabel6 = new JLabel();
        accountNameField = new UpperCaseFadeTextField();
        budgetCycleCombo = new JComboBox<>();
        jLabel1 = new JLabel();
        autoPostCheck = new JCheckBox();
        jLabel2 = new JLabel();
        budgetAccountField = new FadeDecimalTextField();
        accountCategoryFieldCombo = new JComboBox<>();
        jLabel9 = new JLabel();
        resetButton1 = new JButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        shopAccountTableView = new PlainWhiteEditableTablePanel<>();
        jToolBar1 = new JToolBar();
        okButton = new JButton();
        resetButton = new JButton();
        closeWindowButton = new JButton();
        jLabel3 = new JLabel();

        jCheckBox4.setText("This is a Temporary Budget Expense Account (For A Duration)");
        jCheckBox4.setOpaque(false);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_13"));
        jLabel8.setText("Budget ");

        overshootAmount.setFont(UIFonts.get("TAHOMA_1_15"));

        jLabel11.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel11.setText("Who Can Post Into This Account");

        typeOfAccountCombo.setFont(UIFonts.get("SEGOE_UI_0_15"));
        typeOfAccountCombo.setModel(new DefaultComboBoxModel<>(new String[] { "PETTY CASH", "SALES CASH" }));
        typeOfAccountCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

        pRawCheck.setText("This is a Production Raw Material");
        pRawCheck.setOpaque(false);

        allowOvershootCheck.setText("Allow This Expense Account To Spend Beyond This Budget");
        allowOvershootCheck.setOpaque(false);

        // Grouping the two credit-type checks makes them exclusive. Cash starts selected, so an
        // account created without touching them gets CASH_ACCOUNT as its credit type in
        // inputAfterSubmit.
        buttonGroup1.add(cashExpenseCheck);
        cashExpenseCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashExpenseCheck.setSelected(true);
        cashExpenseCheck.setText("Credited To Cash or Bank");
        cashExpenseCheck.setOpaque(false);
        cashExpenseCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cashExpenseCheckItemStateChanged(evt);
            }
        });

        buttonGroup1.add(pettyCashExpenseCheck);
        pettyCashExpenseCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        pettyCashExpenseCheck.setText("<html>Spends From Petty Cash</html>");
        pettyCashExpenseCheck.setOpaque(false);
        pettyCashExpenseCheck.setVerticalAlignment(SwingConstants.TOP);
        pettyCashExpenseCheck.setVerticalTextPosition(SwingConstants.TOP);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Account Title Category");

        adminOnlyPostCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        adminOnlyPostCheck.setText("<html>Only Admin or Accounts Role May Post To this Account</html>");
        adminOnlyPostCheck.setOpaque(false);

        payableAccountTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // inputAfterSubmit casts this combo's selection to ShopAccountType, so the model from
        // ExpenseUtils.getExpenseClass has to hold values of that type.
        payableAccountTypeCombo.setModel(ExpenseUtils.getExpenseClass());
        payableAccountTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payableAccountTypeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                payableAccountTypeComboItemStateChanged(evt);
            }
        });

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel10.setText("Expense Payable Account");

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Service Account ID");

        expenseNoticeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel16.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel16.setText("Payable Bank Name");

        bankNamesCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankNamesCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        payableToNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel15.setText("Expense Payable To (Supplier/Staff)");

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel14.setText("Payable to Account No");

        payableAccountField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        this.setApplyTranspenrencyPanel(false);
        this.setThemeKey("F9F9F9");
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        jLabel12.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel12.setText("Create Expense Accounts");

        entryFormPanel.setIgnoreAutoComponentSettings(true);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Title of Expense");

        accountNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        budgetCycleCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The three cycle strings here are also the only values onItemDoubleClicked can reselect.
        // inputAfterSubmit falls back to MONTHLY when nothing is selected.
        budgetCycleCombo.setModel(new DefaultComboBoxModel<>(new String[] { "MONTHLY", "DAILY", "WEEKLY" }));
        budgetCycleCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Automatic Post Cycle");

        autoPostCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        autoPostCheck.setText("<html>Automatically notify me of expense at period end</html>");
        autoPostCheck.setOpaque(false);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Payable Budget For Expense");

        budgetAccountField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        accountCategoryFieldCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // inputAfterSubmit casts entries of this model to ShopExpenseAccount.
        // resetButton1ActionPerformed installs a fresh model from the same source after generating
        // default accounts, so new parents become selectable.
        accountCategoryFieldCombo.setModel(ExpenseUtils.getExpensesParents());
        accountCategoryFieldCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        accountCategoryFieldCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                accountCategoryFieldComboItemStateChanged(evt);
            }
        });

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setText("Parent Expense/Category");

        resetButton1.setBackground(new Color(204, 204, 204));
        resetButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        resetButton1.setText("Generate Defaults");
        resetButton1.setOpaque(false);
        // This button is labelled "Generate Defaults". Its handler runs AccountCreationScript and
        // then refreshes both the table and the parent-category combo.
        resetButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });

        // Lays out the entry form in three rows. The first holds the title field, the
        // parent-category combo and the defaults button side by side. The second holds the budget
        // amount and the budget cycle, and the third holds the auto-post check.
        GroupLayout entryFormPanelLayout = new GroupLayout(entryFormPanel);
        entryFormPanel.setLayout(entryFormPanelLayout);
        entryFormPanelLayout.setHorizontalGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(entryFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(autoPostCheck, GroupLayout.Alignment.TRAILING)
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(budgetAccountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(budgetCycleCombo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(accountNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(accountCategoryFieldCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(resetButton1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)))
                .addGap(6, 6, 6))
        );
        entryFormPanelLayout.setVerticalGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(entryFormPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addGap(6, 6, 6)
                        .addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(accountCategoryFieldCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(resetButton1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addGroup(entryFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(budgetAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(budgetCycleCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(autoPostCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The table fills the grey panel, with a preferred height of 330 and room to grow without
        // limit.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(shopAccountTableView, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
        );

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new Color(204, 204, 204));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        okButton.setText("Add Expense Account");
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        resetButton.setBackground(new Color(204, 204, 204));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        resetButton.setText("Reset");
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton);

        closeWindowButton.setBackground(new Color(204, 204, 204));
        closeWindowButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        closeWindowButton.setText("Close");
        closeWindowButton.setOpaque(false);
        closeWindowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeWindowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeWindowButton);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png")));
        jLabel3.setText("Expense Account & Categories lets you post expenses to different categories");

        // The outer grey panel stacks, from top to bottom, the header labels, the table panel, the
        // entry form and the toolbar. A fixed 187 gap sits after the toolbar on the horizontal
        // axis.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(187, 187, 187))
                    .addComponent(entryFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(entryFormPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // This panel's own layout stretches the outer grey panel across the whole form.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Puts the form back into create mode. Clearing currentItem makes the next OK build a new
     * account, and the table is reloaded from storage so that saved rows appear. The two budget
     * fields are set to "0.00" after resetFields, so they end with that text rather than whatever
     * resetFields leaves.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        currentItem = null; //reset 
        expenseAccModel.reloadOps((AbstractReadListOperation) new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation());
        entryFormPanel.resetFields();
        budgetAccountField.setText("0.00");
        overshootAmount.setText("0.00");

        okButton.setText(L.say("Create Budget Expense", new String[]{""}));
    }

    /**
     * Submits the form. inputAfterSubmit runs first and fills currentItem from the fields,
     * building a new instance when it was null, so currentItem is non-null by the time of the
     * check below. A null id means the account has never been stored, so it is saved; otherwise it
     * is updated.
     */
    private void okButtonActionPerformed(ActionEvent evt) {

        inputAfterSubmit();
        Global.log(this, currentItem);
        if (currentItem != null) {
            if (currentItem.getId() == null) {
                boolean ok = new DefaultSaveDataOperation(currentItem).operate();
                if (!ok) {
                    // When the save fails, the method returns without resetting, so the fields and
                    // currentItem stay as they are and the user can correct the name and retry. If
                    // the id is still null on a retry, inputAfterSubmit generates a fresh
                    // accountNameId.
                    NiceDialogInteractionManager.alertInfo(L.say("Unable To Save. You May Have Duplicate Account Headings", new String[]{""}));
                    return;
                }
                // The current user is attached as poster only after the save succeeds and is
                // written with a second, update operation. Every created account therefore takes
                // one save and one update.
                currentItem.setPostedBy(UIContext.get().loadCurrentUser());
                new DefaultUpdateDataOperation(currentItem).operate();
                // Clears currentItem and reloads the table, so the newly saved account shows up
                // and the next OK starts a new one.
                resetButtonActionPerformed(evt);
            } else {

                boolean ok = new DefaultUpdateDataOperation(currentItem).operate();
                if (!ok) {
                    // An update failure is handled like a save failure: an alert, no reset, and
                    // the edited values stay in the form.
                    NiceDialogInteractionManager.alertInfo(L.say("Unable To Save. You May Have Duplicate Account Headings", new String[]{""}));
                    return;
                }
                resetButtonActionPerformed(evt);
            }
        }
    }

    private void cashExpenseCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * Hides the window handed in through setParentUI. If setParentUI was never called, the button
     * does nothing.
     */
    private void closeWindowButtonActionPerformed(ActionEvent evt) {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void accountCategoryFieldComboItemStateChanged(ItemEvent evt) {
    }

    private void payableAccountTypeComboItemStateChanged(ItemEvent evt) {
    }

    /**
     * Runs the default-account script through a dialog manager with the flag set to true. The
     * table and the parent-category combo are refreshed only after runProcessAndClose returns, so
     * they read the accounts the script produced.
     */
    private void resetButton1ActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        AccountCreationScript creationScript = new AccountCreationScript();

        ops.runProcessAndClose(creationScript, true);
        expenseAccModel.reloadOps((AbstractReadListOperation) new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation());
        accountCategoryFieldCombo.setModel(ExpenseUtils.getExpensesParents());

    }

    /**
     * Copies the field values into currentItem and returns that same instance, so callers and the
     * table row share the object. The id and accountNameId rules are decided by the currentItem
     * and id checks below.
     */
    @Override
    public ShopExpenseAccount inputAfterSubmit() {
        String accountName = accountNameField.getText();

        // Every account built here is a RUNNING_EXPENSE. The same type is passed to
        // createTransactionNoShort to produce the account's accountNameId.
        ShopAccountType expenseAccount = ShopAccountType.RUNNING_EXPENSE;
        ShopAccountType payableAccount = (ShopAccountType) payableAccountTypeCombo.getSelectedItem();
        ShopExpenseAccount accountCategoryObj = (ShopExpenseAccount) accountCategoryFieldCombo.getSelectedItem();
        String accountCategory;
        String accountCategoryId = "";
        // With no parent selected, the category falls back to the account's own name and
        // accountCategoryId stays "". With a parent selected, both come from the parent account.
        if (accountCategoryObj == null) {
            accountCategory = accountName;
        } else {
            accountCategory = accountCategoryObj.getAccountName();
            accountCategoryId = accountCategoryObj.getAccountNameId();
        }
        String budgetDayRange = budgetCycleCombo.getSelectedItem() != null ? budgetCycleCombo.getSelectedItem().toString() : "MONTHLY";
        Long budgetPerCycle = budgetAccountField.getCashValue();
        Boolean allowOverShoot = allowOvershootCheck.isSelected();
        Boolean autoPost = autoPostCheck.isSelected();

        // A new accountNameId is generated only for accounts that have never been stored. This
        // covers a fresh instance and a loaded row whose id is still null. Stored accounts keep
        // their accountNameId across updates.
        if (currentItem == null) {
            currentItem = new ShopExpenseAccount();
            String expenseId = UIContext.get().createTransactionNoShort(expenseAccount);
            currentItem.setAccountNameId(expenseId);
        } else {
            if (currentItem.getId() == null) {
                String expenseId = UIContext.get().createTransactionNoShort(expenseAccount);
                currentItem.setAccountNameId(expenseId);
            }
        }

        currentItem.setTypeOfExpenseAccount(expenseAccount);
        currentItem.setExpensePayableAccount(payableAccount);
        currentItem.setAccountName(accountName);
        // Round-trips the account number through the same field onItemDoubleClicked fills from
        // getBankAccountNo.
        currentItem.setBankAccountNo(payableToNameField.getText());
        
        // Stores the selected bank's ID as the bank name. When no bank is selected, the account
        // name is stored in the bank-name field instead.
        Banks selectedBank = (Banks) bankNamesCombo.getSelectedItem();
        if(selectedBank != null) {
        currentItem.setBankName(selectedBank.getID());
        } else {
        currentItem.setBankName(accountName);
        }
        
        currentItem.setAccountCategory(accountCategory);

        currentItem.setCurrentBudgetAmount(budgetPerCycle);
        // The group is always OPERATING_EXPENSE, so an update overwrites whatever group the stored
        // account had.
        currentItem.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);

        // The account is marked activated on every submit. The activation date and time below are
        // likewise set to the moment of submission on each save or update.
        currentItem.setActivated(Boolean.TRUE);
        currentItem.setAllowBudgetExceed(allowOverShoot);
        currentItem.setAutoPostExpense(autoPost);
        
        currentItem.setAdminOnlyPost(adminOnlyPostCheck.isSelected());
        //if overshoot is allowed. tell them what should be maximum 
        currentItem.setBudgetOvershootRange(overshootAmount.getCashValue());

        currentItem.setActivationDate(new Date());
        currentItem.setActivationTime(new Date());

        // Any state other than cash selected maps to PETTY_CASH_ACCOUNT, so exactly one of the two
        // credit types is always written.
        if (! cashExpenseCheck.isSelected() ) {
            currentItem.setAccountCreditType(ShopAccountType.PETTY_CASH_ACCOUNT);
        } else {
            currentItem.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
        }

        // Holds the cycle string chosen above, which is MONTHLY when the combo has no selection.
        currentItem.setBudgetCycle(budgetDayRange);

        return currentItem;
    }

    /**
     * Starts as true and is what cancelAction reports to the caller.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ShopExpenseAccount initModel) {
    }

    /**
     * The combos are raw JComboBox fields, so getSelectedItem returns Object. The casts in
     * inputAfterSubmit determine which item types each combo model must contain.
     */
    private JComboBox accountCategoryFieldCombo;
    private UpperCaseFadeTextField accountNameField;
    private JCheckBox adminOnlyPostCheck;
    private JCheckBox allowOvershootCheck;
    private JCheckBox autoPostCheck;
    private JComboBox bankNamesCombo;
    private FadeDecimalTextField budgetAccountField;
    private JComboBox budgetCycleCombo;
    private ButtonGroup buttonGroup1;
    private JCheckBox cashExpenseCheck;
    private JButton closeWindowButton;
    private PlainThemePanel entryFormPanel;
    private UpperCaseFadeTextField expenseNoticeField;
    private JCheckBox jCheckBox4;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JToolBar jToolBar1;
    private JButton okButton;
    private FadeDecimalTextField overshootAmount;
    private JCheckBox pRawCheck;
    private UpperCaseFadeTextField payableAccountField;
    private JComboBox payableAccountTypeCombo;
    private UpperCaseFadeTextField payableToNameField;
    private JCheckBox pettyCashExpenseCheck;
    private JButton resetButton;
    private JButton resetButton1;
    private PlainWhiteEditableTablePanel shopAccountTableView;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JComboBox typeOfAccountCombo;
    /**
     * Set through setParentUI and read by closeWindowButtonActionPerformed, which hides this
     * window.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    /**
     * Gives the dialog framework this panel itself as the Fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

}
