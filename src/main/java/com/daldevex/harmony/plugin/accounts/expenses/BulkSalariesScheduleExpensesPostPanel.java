/*
 * Swing form that lets a user pick a staff member, a salary month and an amount, choose how the
 * payment is issued, and hand the result to an ExpensePostingManagementAction for posting. The
 * constructor loads staff from ListUserKeysOperation into the list, and every edit of the search
 * field re-filters that list, either through SearchDataOperation for persisted entity classes or
 * by a substring test on toString(). Clicking a staff row stores it in selectedStaff, fills the
 * amount with that person's total monthly wage and writes the first name into the search field.
 * The post button calls inputAfterSubmit(), which builds a SalaryExpensePack from the staff
 * member, month, amount, payment date, issue type and optional bank, or returns null when
 * something required is missing; a successful post then resets the form. The owning dialog must
 * pass its window through setParentUI before Cancel is used, because Cancel hides that window.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.hr.SalaryExpensePack;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Panel for posting a salary payment to a chosen staff member.
 */
public class BulkSalariesScheduleExpensesPostPanel extends Theme_F9F9F9_HarmonyPanel
        implements ListCellRenderer, DataCapturingComponent<SalaryExpensePack>, ActionListener, MouseListener, DocumentListener {
    /**
     * Creates new form BulkSalariesScheduleExpensesPostPanel
     */
    public BulkSalariesScheduleExpensesPostPanel(ExpensePostingManagementAction manager) {
        // initComponents must run first: it creates every component the following lines configure
        // and installs placeholder models that the lines below replace.
        initComponents();
        this.wrapper = manager;
        // The panel is its own cell renderer, so list rows show listRenderer text or toString(),
        // as decided in getListCellRendererComponent.
        existingAccountsCombo.setCellRenderer(this);
        existingAccountsCombo.setModel(new DefaultComboBoxModel());
        // The result is cast through a raw List and becomes the unfiltered source list that every
        // later search starts from.
        setModels((List) new ListUserKeysOperation().operate());//list of staff
        // Each insert or removal in the search field reaches changedUpdate, which re-filters the
        // staff list as the user types.
        expenseAccountField.getDocument().addDocumentListener(this);
        // Amount edits go to a separate listener, so the amount label follows the typed value
        // without running a staff search.
        amountExpendedField.getDocument().addDocumentListener(new AmountListener());
        // The month choices are the MonthlyReportTime entries returned by lastNMonthsIncl(12).
        final List<MonthlyReportTime> nList = MonthlyReportTime.lastNMonthsIncl(12);
        // Overriding getSize and getElementAt makes the combo read straight from nList, while
        // DefaultComboBoxModel still keeps the selected item that inputAfterSubmit reads back as
        // payDue.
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
    }
    /**
     * Receives the finished SalaryExpensePack in okButtonActionPerformed; it is set only in the
     * constructor.
     */
    private ExpensePostingManagementAction wrapper;
    /**
     * Full, unfiltered staff list; searches filter from it, while the list on screen may be
     * showing a filtered subset.
     */
    private List<UserKeys> objectsList;
    /**
     * Optional text formatter for list rows; while it is null, rows show toString().
     */
    private ChoiceItemRenderer listRenderer;
    /**
     * Staff member chosen by the last click on the list; null until then and after each successful
     * post, and inputAfterSubmit builds no pack while it is null.
     */
    private UserKeys selectedStaff;

    /**
     * Turns a list item into the text shown in its row; installed through setListRenderer.
     */
    public static interface ChoiceItemRenderer<T> {

        String renderItem(T item);
    }

    /**
     * Keeps amtSpentLabel in step with the amount field; insert and remove events both end up in
     * changedUpdate.
     */
    private class AmountListener implements DocumentListener {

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
                // The label is built from the parsed cash value rather than the raw text,
                // formatted by CommonMathsUtil into the "#1" slot of L.say.
                amtSpentLabel.setText(L.say("Amount Paid: #1", CommonMathsUtil.formatToOrdinaryViewable(amountExpendedField.getCashValue())));
            } catch (BadLocationException ex) {
                // A BadLocationException is logged and the label keeps its previous text.
                Global.log(this, ex);
            }
        }
    }

    /**
     * Replaces the source list and shows it unfiltered; the model reads the objectsList field on
     * each call, so it always shows whatever list the field holds at that moment.
     */
    private void setModels(List<UserKeys> objects) {
        this.objectsList = objects;
        existingAccountsCombo.setModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return objectsList.get(index);
            }
        });
    }

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * Takes effect on the next repaint of the list, since the renderer consults this field each
     * time a row is drawn.
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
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
     * Inserts, removals and attribute changes in the search field all re-run the staff filter with
     * a null event, which the filter method does not read.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        //refresh the list and find these objects
        thisExpenseAccountListActionPerformed(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        buttonGroup1 = new ButtonGroup();
        incurDateField = new DatePicker();
        jLabel4 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        existingAccountsCombo = new JList<UserKeys>();
        payingToLabel = new JLabel();
        jLabel2 = new JLabel();
        amtSpentLabel = new JLabel();
        amountExpendedField = new FadeDecimalTextField();
        expenseAccountField = new UpperCaseFadeTextField();
        salaryMonthYearCombo = new JComboBox<MonthlyReportTime>();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankLabel1 = new JLabel();
        bankListCombo = new JComboBox<BankAccount>();
        addBankButton = new JButton();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        expenseDateField1 = new DatePicker();
        jLabel5 = new JLabel();
        payableCheckBox = new JCheckBox();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1");

        incurDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        incurDateField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date Incured");

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Pay Salaries/Allowances");

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        existingAccountsCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder strings; the constructor replaces this model with the staff list before the
        // panel is used.
        existingAccountsCombo.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // The click handler uses only the clicked row, so this selection mode affects
        // highlighting, not which staff member is paid.
        existingAccountsCombo.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        existingAccountsCombo.setOpaque(false);
        // Clicks on the list reach mouseClicked, which forwards them to
        // existingAccountsComboMouseClicked.
        existingAccountsCombo.addMouseListener(this);
        jScrollPane1.setViewportView(existingAccountsCombo);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, Alignment.TRAILING)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
        );

        payingToLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payingToLabel.setText("Choose Staff To Post Payment To");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Month/Year Incurred");

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amtSpentLabel.setText("Salary/Benefits Paid");

        amountExpendedField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        expenseAccountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the search field also runs the filter, through actionPerformed.
        expenseAccountField.addActionListener(this);

        salaryMonthYearCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder months, replaced in the constructor by the MonthlyReportTime model.
        salaryMonthYearCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        salaryMonthYearCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // cashIssueBox, checkIssueBox and payableCheckBox share buttonGroup1, so at most one is
        // selected at a time; cash starts selected, which gives a CASH issue type by default.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash at Hand");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Check Issuance Bank (If Check)");
        bankLabel1.setHorizontalTextPosition(SwingConstants.LEADING);

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Bank choices come from BankAccountListModel; the selected bank is read only when Bank
        // Payment is ticked.
        bankListCombo.setModel(new BankAccountListModel()
        );
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Bank selection events go to bankListComboActionPerformed, which has an empty body.
        bankListCombo.addActionListener(this);

        // The AddNewBankAction is handed the combo it works with; the setText below runs after
        // setAction, so the button reads "Add Bank" whatever name the action carries.
        addBankButton.setAction(new AddNewBankAction(bankListCombo)
        );

        addBankButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addBankButton.setText("Add Bank");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash24.png")));
        okButton.setText("Post Salary Payment Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // okButton and cancelButton both report to actionPerformed, which tells them apart by
        // source.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // This picker supplies the payment date that inputAfterSubmit puts into the pack.
        expenseDateField1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField1.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Date of Payment");

        // Sharing the group means ticking Payable Only clears Cash and Bank Payment, so an ACCRUAL
        // pack never reaches the bank branch and carries a null bank.
        buttonGroup1.add(payableCheckBox);
        payableCheckBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableCheckBox.setText("Payable Only");
        payableCheckBox.setActionCommand("CHECK");
        payableCheckBox.setOpaque(false);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(questionLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                                .addComponent(bankLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(tGrayThemeSimplePanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payingToLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(amtSpentLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(amountExpendedField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(expenseAccountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(addBankButton))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(cashIssueBox)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(checkIssueBox)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(payableCheckBox)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(salaryMonthYearCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap())
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                .addComponent(expenseDateField1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    )
        );
        // Vertical order from top: title, staff label, search field, staff list, month, amount,
        // payment date, issue-type boxes, bank label, bank row and toolbar; the staff list panel
        // is the part given room to grow with extra height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(payingToLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(expenseAccountField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(salaryMonthYearCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(amtSpentLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(amountExpendedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel5)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(expenseDateField1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cashIssueBox)
                        .addComponent(checkIssueBox)
                        .addComponent(payableCheckBox))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(bankListCombo)
                        .addComponent(addBankButton))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // The outer panel is filled by tGrayThemeSimplePanel1 in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dispatches action events to the handler for their source.
     * @param evt
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by identity, so each component that registered this panel as
        // listener maps to one handler; events from any other source are ignored.
        if (evt.getSource() == expenseAccountField) {
            thisExpenseAccountListActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }

    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Only the staff list registers this panel as a mouse listener.
        if (evt.getSource() == existingAccountsCombo) {
            existingAccountsComboMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        //disable the button while posting to avoid posting twice
        okButton.setEnabled(false);
        // A null pack means inputAfterSubmit found a required value missing; that case skips the
        // post and reaches the last error message.
        SalaryExpensePack expPack = inputAfterSubmit();
        if (expPack != null) {
            //issue the paying
            boolean ok = wrapper.postSalaryExpense(expPack, UIContext.get().loadCurrentUser());
            if (ok) {
                NiceDialogInteractionManager.alertInfo(L.say("Posted Salary", ""));
                // Setting zero also fires AmountListener, so the amount label is refreshed to
                // match.
                amountExpendedField.setCashValue(0L);
                okButton.setEnabled(true);
                // Reloads staff and shows the full list again; the search field keeps the text it
                // had.
                setModels((List) new ListUserKeysOperation().operate());
                // Clearing the selection forces a new click before the next post, since
                // inputAfterSubmit returns null without a staff member.
                selectedStaff = null;
                payingToLabel.setText(L.say("Choose Staff To Post Payment To", ""));
                return;
            }
            // A failed post keeps everything the user filled in, so they can retry as the message
            // asks.
            okButton.setEnabled(true);
            NiceDialogInteractionManager.errorAlertInfo(L.say("Error Posting Salary. Please try again", ""));
            return;
        }
        okButton.setEnabled(true);
        NiceDialogInteractionManager.errorAlertInfo(L.say("Error Posting Salary. Some Important Fields Are Missing", ""));

    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // parentUI must have been set through setParentUI before Cancel is pressed; the flag set
        // here is what cancelAction reports.
        this.cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void existingAccountsComboMouseClicked(MouseEvent evt) {
        //in case there is a selection use it
        int index = existingAccountsCombo.locationToIndex(evt.getPoint());
        // With an empty list selectedStaff becomes null, and the amount, search text and label
        // keep their earlier values.
        selectedStaff = index >= 0 ? (UserKeys) existingAccountsCombo.getModel().getElementAt(index) : null;
        if (selectedStaff != null) {
            // The wage becomes the default amount, which the user may still edit before posting.
            amountExpendedField.setCashValue(selectedStaff.getTotalMonthlyWage());
            // Writing the first name into the search field fires the document listener, so the
            // list is re-filtered by that name straight after the click.
            expenseAccountField.setText(selectedStaff.getFirstname());
            payingToLabel.setText(L.say("Paying To #1 (#2)", selectedStaff.getFullname(), selectedStaff.getGsmNumber()));
        }

    }

    /**
     * Filters the staff list by the search field text. The class of the first loaded staff item
     * decides how the search is done.
     */
    private void thisExpenseAccountListActionPerformed(ActionEvent evt) {
        // Guards calls made before any staff list has been stored.
        if (objectsList == null) {
            return;
        }        //load the right entity
        // The class is taken from the full loaded list, so a filter that matched no one can
        // still be changed or cleared. With no staff loaded, no search runs.
        if (!objectsList.isEmpty()) {
            UserKeys obj = objectsList.get(0);
            Class itemClass = obj.getClass();
            if (itemClass.isAnnotationPresent(Entity.class)) {//this is a persisted entity
                // For entity classes the search text and the item class go to SearchDataOperation,
                // and the list shows its results rather than a subset of objectsList.
                final List<UserKeys> results = new SearchDataOperation(expenseAccountField.getText(), obj.getClass()).operate();
                existingAccountsCombo.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return results.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return results.get(index);
                    }

                });
            } else {
                // For other classes the filter is a case-sensitive substring test on toString():
                // with text "AN", "JOHN ANDERSON" matches and "Ann" does not, and empty text keeps
                // every item.
                final List<UserKeys> nList = new ArrayList<UserKeys>();

                for (UserKeys t : objectsList) {
                    if (t.toString().contains(expenseAccountField.getText())) {
                        nList.add(t);
                    }
                }
                existingAccountsCombo.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return nList.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return nList.get(index);
                    }

                });
            }
        }
    }

    /**
     * Bank choice needs no immediate handling; inputAfterSubmit reads the combo when the pack is
     * built.
     */
    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    @Override
    public SalaryExpensePack inputAfterSubmit() {
        // Issue type starts as CASH and is overridden below: Payable Only gives ACCRUAL and Bank
        // Payment gives BANK; the button group keeps these from both applying.
        ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.CASH;
        // May be null when no month is selected, in which case no pack is built.
        MonthlyReportTime payDue = (MonthlyReportTime) salaryMonthYearCombo.getSelectedItem();
        if (payableCheckBox.isSelected()) {
            expIssueType = ShopExpense.ExpenseIssueType.ACCRUAL;
        }
        // The payment date comes from expenseDateField1; incurDateField is not read here.
        Date dateOfExpense = expenseDateField1.getDate();
        Long amountPaid = amountExpendedField.getCashValue();

        BankAccount bank = null;
        // Bank Payment needs a selected bank: with none chosen the method returns null at once,
        // and okButtonActionPerformed shows the missing-fields error.
        if (checkIssueBox.isSelected()) {
            bank = (BankAccount) bankListCombo.getSelectedItem();
            if (bank == null) {
                return null;
            }
            expIssueType = ShopExpense.ExpenseIssueType.BANK;
        }
        // Staff and month are required; amount and date are passed as read and the description is
        // always "Salary Payment". Example: a chosen staff member, a selected month and Cash at
        // Hand ticked give a CASH pack with a null bank.
        if (selectedStaff != null && payDue != null) {
            SalaryExpensePack pack = new SalaryExpensePack(selectedStaff, amountPaid, "Salary Payment", dateOfExpense, payDue, bank, expIssueType);
            return pack;
        }
        return null;

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    private FadeDecimalTextField amountExpendedField;
    private JLabel amtSpentLabel;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private JList existingAccountsCombo;
    private UpperCaseFadeTextField expenseAccountField;
    private DatePicker expenseDateField1;
    private DatePicker incurDateField;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JCheckBox payableCheckBox;
    private JLabel payingToLabel;
    private JLabel questionLabel;
    private JComboBox salaryMonthYearCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    // End of variables declaration//GEN-END:variables

    private boolean cancelled = true;

    /**
     * Reports the cancelled flag to whoever owns this form.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Takes no action; the form is not cleared through this call.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Takes no action; the form is not prefilled from initModel.
     */
    @Override
    public void initResources(SalaryExpensePack initModel) {
    }
    /**
     * Window hidden by Cancel; the owner supplies it through setParentUI.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * Returns this panel itself as the Fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
    /**
     * Themed renderer that each list row is first delegated to.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The delegate builds the row component first; the row text is then set on defaultRenderer
        // from listRenderer or toString().
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Both branches set the same text, so selected and unselected rows differ only in what the
        // delegate applies for isSelected and cellHasFocus.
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
        // Every row gets a preferred size of 200 by 33 pixels, which fixes the row height the list
        // lays out.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    public void setQuestion(String q) {
        // Wrapping q in html and p tags makes the JLabel render it as HTML, so markup inside q is
        // interpreted and long text can wrap across lines.
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }
}
