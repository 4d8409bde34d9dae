/*
 * Builds a Swing form that lists employee salary rows in an editable table, lets the user pick a
 * salary month from the last twelve, and posts that month's salary payables as expense records.
 * The constructor lets initComponents create and lay out the widgets first, then installs the
 * salary table model, the month list and a freshly generated voucher number. Button, combo and
 * field events all arrive at one actionPerformed, which routes them by event source. Posting asks
 * the table model for the chosen month's payables, marks each pending and saves them one at a
 * time, while inputAfterSubmit returns the same list without saving and cancel hides the parent
 * window.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleChoiceItemRenderer;
import com.daldevex.salespoint.operations.accounts.CreateRegularExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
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

/**
 * Serves as its own list cell renderer, table trigger listener, action listener and document
 * listener, so all of these callbacks share the fields declared here instead of living in separate
 * listener objects.
 */
public class BasicSalarySchedulePostPanel extends Theme_F9F9F9_HarmonyPanel implements
        ListCellRenderer,
        DataCapturingComponent<List<ShopExpense>>,
        TableContextTriggerListener<ShopExpense>,
        ActionListener,
        DocumentListener {

    /**
     * Table model holding the employee salary rows; created in the constructor and asked for the
     * month's payables both when posting and in inputAfterSubmit.
     */
    private SalariesScheduleTableModel salaryModels;
    /**
     * Optional text formatter for getListCellRendererComponent; while it is null, list items are
     * shown with toString.
     */
    private SimpleChoiceItemRenderer listRenderer;
    private JButton addBankButton;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private DatePicker expenseDateField;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JSeparator jSeparator3;
    private JCheckBox payableCheckBox;
    private FadeButton postAllButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private JComboBox salaryMonthYearCombo;
    private PlainWhiteEditableTablePanel shopAccountTableView;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    private FadeTextField voucherNoField;

    /**
     * Order matters here: initComponents must create every widget before the table, voucher field
     * and month combo are configured, and the month model set below replaces the placeholder
     * strings that initComponents put in the combo.
     */
    public BasicSalarySchedulePostPanel() {
        initComponents();
        DefaultListDataOperation<Employee> ddemployee = new DefaultListDataOperation(Employee.class);
        // The raw-typed Employee data operation is handed to the salary table model, which the
        // table panel then displays.
        salaryModels = new SalariesScheduleTableModel(ddemployee);
        shopAccountTableView.configureTable(true, true, salaryModels);
        // The panel's context manager reports Enter presses and double-clicks on rows back to this
        // class, which copies the row's expense date into the date picker.
        contextManager = shopAccountTableView.getManager();
        contextManager.setTriggerListener(this);
        // The voucher number is generated once, when the panel is built, for the logged-in user
        // and the running-expense account type.
        voucherNoField.setText(UIContext.get().createTransactionNo(UIContext.get().loadCurrentUser(), ShopAccountType.RUNNING_EXPENSE));

        // offer the last 12 months, the current one included
        List<MonthlyReportTime> nList = MonthlyReportTime.lastNMonthsIncl(12);
        // This anonymous model reads straight from nList, so the combo shows exactly those 12
        // MonthlyReportTime entries while selection is still tracked by DefaultComboBoxModel
        // itself; with 12 entries the preselection below picks index 11. Posting and
        // inputAfterSubmit cast the selected item to MonthlyReportTime, which relies on this model
        // being in place.
        salaryMonthYearCombo.setModel(new DefaultComboBoxModel() {
            @Override
            public int getSize() {
                return nList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return nList.get(index);
            }
        });
        // the current month, last in the list, is preselected
        salaryMonthYearCombo.setSelectedIndex(nList.size() - 1);

    }

    /**
     * Returns the basic shop expense accounts; the operation's result is cast through a raw List,
     * so the element type is not checked at this point.
     */
    public final List<ShopExpenseAccount> getExistingAccounts() {
        return (List) new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
    }

    public SimpleChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    public void setListRenderer(SimpleChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    /**
     * Insert and remove events both forward to changedUpdate, whose body is empty, so document
     * changes trigger nothing in this panel.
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

    /**
     * Creates, styles and lays out every widget with GroupLayout; called only from the
     * constructor, before anything that depends on these fields is set up.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        buttonGroup1 = new ButtonGroup();
        jSeparator3 = new JSeparator();
        questionLabel1 = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        payableCheckBox = new JCheckBox();
        addBankButton = new JButton();
        bankListCombo = new JComboBox<>();
        bankLabel1 = new JLabel();
        voucherNoField = new FadeTextField();
        jLabel6 = new JLabel();
        questionLabel = new JLabel();
        postAllButton = new FadeButton();
        cancelButton = new FadeButton();
        shopAccountTableView = new PlainWhiteEditableTablePanel();
        jLabel3 = new JLabel();
        expenseDateField = new DatePicker();
        jLabel4 = new JLabel();
        salaryMonthYearCombo = new JComboBox<>();
        jLabel5 = new JLabel();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1");

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel1.setText("Account");

        // The cash, bank-payment and payable boxes share one ButtonGroup, so at most one is
        // selected at a time; the payable box starts selected.
        buttonGroup1.add(cashIssueBox);

        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setText("Cash Payment");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);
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

        // The add-bank action is given the bank combo; setText comes after setAction because
        // setAction replaces the button text with the action's own name.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add A Bank Account");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(this);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Bank Account");

        voucherNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        voucherNoField.addActionListener(this);

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Reference No\\Voucher Code");

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setText("Prepare Salary Schedules For Payment");

        // getResource returns null if the icon is missing from the classpath, and ImageIcon then
        // throws, so the panel cannot be built without that image.
        postAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        postAllButton.setText("Post Salary Schedules");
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

        shopAccountTableView.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel3.setText("Employee Records Salaries");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date Due");

        salaryMonthYearCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder items only; a leftover String item here would fail the MonthlyReportTime
        // cast when posting, which is why the constructor replaces this model.
        salaryMonthYearCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        salaryMonthYearCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Salary Month");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the table and the two heading labels stretch to the full width, with the
        // table preferring 1128 pixels, while the button row and the date picker (196 px) beside
        // the month combo (205 px) keep their fixed widths.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 1128, Short.MAX_VALUE)
                                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(postAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(salaryMonthYearCombo, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)))) 
                                .addGap(0, 0, Short.MAX_VALUE))) 
                        .addContainerGap())); 

        // Vertically, from top to bottom: the heading, the date and month fields side by side, the
        // table caption, the table (preferring 552 pixels and the only part that grows), then the
        // two buttons on one row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(questionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel4) 
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) 
                                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)) 
                                .addGroup(layout.createSequentialGroup() 
                                        .addComponent(jLabel5)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) 
                                        .addComponent(salaryMonthYearCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shopAccountTableView, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(cancelButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(postAllButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
    }

    /**
     * Routes each event by comparing its source with the widget fields; only the cash box, bank
     * combo, voucher field and the two buttons register this panel as listener, so the
     * bank-payment and payable boxes never send events here.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == postAllButton) {
            postAllButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == cashIssueBox) {
            cashIssueBoxActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == voucherNoField) {
            voucherNoFieldActionPerformed(evt);
        }
    }

    /**
     * Marks the form as cancelled and hides the host window; setParentUI must have been called
     * first, since parentUI is used without a null check.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Choosing a bank selects the bank-payment box, and through the shared ButtonGroup that clears
     * the cash and payable boxes.
     */
    private void bankListComboActionPerformed(ActionEvent evt) {                                              
        checkIssueBox.setSelected(true);
    }

    /**
     * Saving continues past failures, so one failed expense does not stop the rest, and allposted
     * stays true only if every save returns true: three saves returning true, false, true give the
     * "Not All" message. An empty payable list saves nothing and reports that all payments were
     * posted.
     */
    private void postAllButtonActionPerformed(ActionEvent evt) {                                              
        //get the selected month
        MonthlyReportTime payDue = (MonthlyReportTime) salaryMonthYearCombo.getSelectedItem();
        List<ShopExpense> accounts = salaryModels.getAsExpensesPayables(payDue);
        // The logged-in user is recorded as the poster for every expense in the batch.
        UserKeys postedBy = UIContext.get().loadCurrentUser();
        boolean allposted=true;
        for (ShopExpense expensePack : accounts) {
            // Every expense is set to PENDING before it is handed to the save operation.
            expensePack.setStatus("PENDING");
            boolean postedi=new CreateRegularExpenseOperation(expensePack,postedBy).operate();
            allposted=allposted && postedi;
        }
        if(allposted){
            NiceDialogInteractionManager.alertInfo("All Due Payments Posted");
        }
        else{
            NiceDialogInteractionManager.alertInfo("Not All Due Payments Were Posted");
        }
    }               

    private void cashIssueBoxActionPerformed(ActionEvent evt) {                                             
    }                                            

    private void voucherNoFieldActionPerformed(ActionEvent evt) {                                               
    }                                              

    /**
     * Builds the same payables that posting would for the currently selected month, but saves
     * nothing and does not set their status.
     */
    @Override
    public List<ShopExpense> inputAfterSubmit() {
        //get the selected month
        MonthlyReportTime payDue = (MonthlyReportTime) salaryMonthYearCombo.getSelectedItem();
        List<ShopExpense> accounts = salaryModels.getAsExpensesPayables(payDue);
        return accounts;
    }

    /**
     * Enter on a row is handled exactly like a double-click.
     */
    @Override
    public void onEnterPressed(ShopExpense item, int row, int column) {
        onItemDoubleClicked(item, row, column);
    }

    /**
     * Copies the chosen row's expense date into the date picker; if the picker vetoes the change,
     * the exception is logged at SEVERE and the picker keeps its previous date.
     */
    @Override
    public void onItemDoubleClicked(ShopExpense item, int row, int column) {
        try {
            expenseDateField.setDate(item.getExpenseDate());
        } catch (PropertyVetoException ex) {
            Logger.getLogger(BasicSalarySchedulePostPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Starts as true; the cancel button sets it and cancelAction reports it to the caller.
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
    public void initResources(List<ShopExpense> initModel) {
    }

    private TableContextManager contextManager;
    /**
     * Single shared renderer for list cells; its text is overwritten on every call, so between
     * calls it holds the text of the last item rendered.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");

    /**
     * Renders an item through defaultRenderer, taking its text from listRenderer when one is set
     * and from value.toString() otherwise; the selected and unselected branches set the text the
     * same way. With no listRenderer, a null value throws from toString. Every cell is given a
     * preferred size of 200 by 25 pixels.
     */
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
    /**
     * Window hosting this panel, set through setParentUI and hidden when the user cancels.
     */
    private java.awt.Window parentUI;

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * The panel itself is the form that gets displayed.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // Wrapping the text in an HTML paragraph makes the label render it as HTML; the text is
        // not escaped, so characters such as < are read as markup.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}
