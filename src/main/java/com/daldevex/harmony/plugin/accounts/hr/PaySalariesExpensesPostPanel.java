/*
 * Builds the Swing form for posting one salary or allowance payment to a staff member and hands
 * the result to an ExpensePostingManagementAction. The staff list is loaded from
 * ListUserKeysOperation and filtered live as the search field is edited. Clicking a row selects
 * that staff member, fills the amount with their monthly wage and copies their first name into the
 * search field. The OK button gathers the staff member, amount, month, date, payment mode and bank
 * into a SalaryExpensePack through inputAfterSubmit, posts it, then resets the amount and reloads
 * the list. The panel acts as its own list cell renderer, document listener, action listener and
 * mouse listener, and its handlers share the selectedStaff and objectsList fields.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Implements several listener roles itself, so every event from its child components comes back
 * through actionPerformed, mouseClicked or the three DocumentListener methods and is routed by
 * comparing the event source.
 */
public class PaySalariesExpensesPostPanel extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<SalaryExpensePack>, ActionListener, MouseListener, DocumentListener {

    /**
     * Posting backend passed to the constructor; its postSalaryExpense is called only from the OK
     * handler, and its boolean result decides whether the form resets or shows an error.
     */
    private ExpensePostingManagementAction wrapper;
    /**
     * Full, unfiltered staff list last loaded through setModels. Filtering never changes this
     * list; it only swaps the list model, so clearing the search can always rebuild from here.
     */
    private java.util.List<UserKeys> objectsList;
    /**
     * Optional formatter for list rows; when it is null, getListCellRendererComponent falls back
     * to each item's toString().
     */
    private ChoiceItemRenderer listRenderer;
    /**
     * Staff member picked by the last click on the list. It is null until the first click and
     * again after a successful post, and inputAfterSubmit refuses to build a pack while it is
     * null.
     */
    private UserKeys selectedStaff;

    /**
     * Lets a caller decide the text shown for each list row; the panel stores it raw and passes
     * each row value straight to renderItem.
     */
    public static interface ChoiceItemRenderer<T> {

        public String renderItem(T t);
    }

    //Displays the amount being paid
    private class AmountListener implements DocumentListener {

        /**
         * Insert and remove events are sent to changedUpdate, so each edit to the amount field
         * rebuilds the label the same way.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        /**
         * Delegates for the same reason as insertUpdate, so deleting digits also refreshes the
         * label.
         */
        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Document.getText declares BadLocationException, which is why the label update sits
            // inside this try; an exception is logged and the label keeps its previous text.
            try {
                e.getDocument().getText(0, e.getDocument().getLength());
                // The label shows the field's parsed cash value formatted by CommonMathsUtil
                // rather than the raw text, so it reflects what will actually be posted.
                amtSpentLabel.setText(L.say("Amount Paid: #1", CommonMathsUtil.formatToOrdinaryViewable(amountExpendedField.getCashValue())));
            } catch (BadLocationException ex) {
                Global.log(this, ex);
            }
        }
    }

    /**
     * Components must exist before anything else, so initComponents runs first; the placeholder
     * models it sets are then replaced with the real staff list and month list.
     */
    public PaySalariesExpensesPostPanel(ExpensePostingManagementAction expenseAction) {
        initComponents();
        wrapper = expenseAction;
        // The panel renders the staff list rows itself through getListCellRendererComponent.
        existingAccountsCombo.setCellRenderer(this);
        existingAccountsCombo.setModel(new DefaultComboBoxModel<UserKeys>());
            // Loads the current staff list and keeps it in objectsList as the source for later
            // filtering.
            setModels((java.util.List) new ListUserKeysOperation().operate());
        // The document listener is added after objectsList is set, so the first search edit
        // already has a list to filter.
        expenseAccountField.getDocument().addDocumentListener(this);
        // A separate listener is used for the amount field because this panel's own
        // DocumentListener methods are already used to filter the staff search.
        amountExpendedField.getDocument().addDocumentListener(new AmountListener());
        // Declared final so the anonymous combo model below can keep reading the same month list.
        final java.util.List<MonthlyReportTime> nList = MonthlyReportTime.lastNMonthsIncl(12);
        // Only size and element lookup are overridden; DefaultComboBoxModel still stores the
        // selection, which starts empty, so a month must be picked before inputAfterSubmit can
        // return a pack.
        salaryMonthYearCombo.setModel(new DefaultComboBoxModel() {

            public int getSize() {
                return nList.size();
            }

            public Object getElementAt(int index) {
                return nList.get(index);
            }
        });
    }

    /**
     * Replaces objectsList and shows it in full in the staff list; used at construction and again
     * after each successful post.
     */
    private void setModels(final java.util.List<UserKeys> userKeys) {
        objectsList = userKeys;
        // The model reads the objectsList field on each call rather than a copy, so it always
        // reflects whatever list the field currently holds.
        existingAccountsCombo.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int i) {
                return objectsList.get(i);
            }
        });
    }

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * Takes effect on the next repaint of the list, since the renderer reads this field for every
     * row it draws.
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    /**
     * Typing in the search field re-runs the filter on every keystroke through changedUpdate.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Deleting characters widens the filter again through the same path.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Passes null as the event because the filter reads only the field text and objectsList and
     * never uses its argument.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        expenseAccountFieldActionPerformed(null);
    }

    /**
     * Initializes the Component
     */
    private void initComponents() {
        // The date picker, label and text field created here with names ending in 4 or 1 do not
        // appear in either layout group below.
        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        buttonGroup1 = new javax.swing.ButtonGroup();
        incurDateField = new DatePicker();
        jLabel4 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        existingAccountsCombo = new javax.swing.JList<UserKeys>();
        payingToLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        amtSpentLabel = new javax.swing.JLabel();
        amountExpendedField = new FadeDecimalTextField();
        expenseAccountField = new UpperCaseFadeTextField();
        salaryMonthYearCombo = new javax.swing.JComboBox<MonthlyReportTime>();
        cashIssueBox = new javax.swing.JCheckBox();
        checkIssueBox = new javax.swing.JCheckBox();
        bankLabel1 = new javax.swing.JLabel();
        bankListCombo = new javax.swing.JComboBox<BankAccount>();
        addBankButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        expenseDateField1 = new DatePicker();
        jLabel5 = new javax.swing.JLabel();
        payableCheckBox = new javax.swing.JCheckBox();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1");

        incurDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        incurDateField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date Incured");

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Pay Salaries/Allowances");

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        existingAccountsCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder model only; the constructor replaces it through setModels before the panel
        // is shown.
        existingAccountsCombo.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // Selection mode does not drive the chosen staff member, which comes from the mouse
        // handler via locationToIndex, not from the list's selection.
        existingAccountsCombo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        existingAccountsCombo.setOpaque(false);
        // Clicks on rows are handled in mouseClicked, which sets selectedStaff and fills the
        // amount and search field.
        existingAccountsCombo.addMouseListener(this);
        jScrollPane1.setViewportView(existingAccountsCombo);
        // Viewport and scroll bars are made non-opaque so the themed panel behind the list shows
        // through.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
        );

        payingToLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payingToLabel.setText("Choose Staff To Post Payment To");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Month/Year Incurred");

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amtSpentLabel.setText("Salary/Benefits Paid");

        amountExpendedField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        expenseAccountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the search field runs the same filter that the document listener
        // triggers on each edit.
        expenseAccountField.addActionListener(this);

        salaryMonthYearCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder strings only; the constructor installs the real month model.
        salaryMonthYearCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        salaryMonthYearCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Cash, bank and payable boxes share this ButtonGroup, so at most one is selected at a
        // time and inputAfterSubmit reads exactly one payment mode.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Cash is the default mode, matching the CASH default in inputAfterSubmit.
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
        bankLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The bank list is read only when the bank payment box is selected.
        bankListCombo.setModel(new com.daldevex.harmony.plugin.accounts.BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(this);

        // The add-bank action is given the bank combo so it can act on the same list the form
        // reads.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addBankButton.setText("Add Bank");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // getResource returns null if this image is absent from the classpath, and ImageIcon then
        // fails, so the panel cannot be built without it.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash24.png"))); // NOI18N
        okButton.setText("Post Salary Payment Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // The OK and cancel buttons are dispatched by actionPerformed through source comparison.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        expenseDateField1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField1.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Date of Payment");

        // Joins the same ButtonGroup as the cash and bank boxes, making the payable-only mode
        // exclusive with them.
        buttonGroup1.add(payableCheckBox);
        payableCheckBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableCheckBox.setText("Payable Only");
        payableCheckBox.setActionCommand("CHECK");
        payableCheckBox.setOpaque(false);

        // Vertical order of the form: heading, staff label, search field, staff list, month,
        // amount, payment date, mode boxes, bank row, then toolbar; only the staff list panel
        // stretches vertically.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                            .addComponent(bankLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(payingToLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amtSpentLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amountExpendedField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(expenseAccountField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(bankListCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(payableCheckBox)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(salaryMonthYearCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        // The staff list panel is the only row here with a maximum of Short.MAX_VALUE, so any
        // extra height goes to the list.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(payingToLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseAccountField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salaryMonthYearCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amtSpentLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountExpendedField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox)
                    .addComponent(payableCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(bankListCombo)
                    .addComponent(addBankButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The whole panel is filled by the single themed inner panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Routes each ActionEvent by identity of its source; events from any other component fall
     * through and are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == expenseAccountField) {
            expenseAccountFieldActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Only clicks on the staff list do anything; the other MouseListener methods are empty.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == existingAccountsCombo) {
            existingAccountsComboMouseClicked(evt);
        }
    }

    /**
     * Required by MouseListener; hover, press and release need no handling here.
     */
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

    /**
     * Runs the whole submit cycle: disable, build the pack, post, then either reset the form or
     * re-enable with an error.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Disabled first so a second click cannot post the same payment again while
        // postSalaryExpense is running; every path below enables it again.
        okButton.setEnabled(false);
        // A null pack means a required input is missing, such as no staff clicked, no month
        // chosen, or bank mode with no bank selected.
        SalaryExpensePack expPack = inputAfterSubmit();
        if (expPack != null) {
            // The currently logged-in user from UIContext is passed along with the pack.
            boolean ok = wrapper.postSalaryExpense(expPack, UIContext.get().loadCurrentUser());
            if (ok) {
                NiceDialogInteractionManager.alertInfo(L.say("Posted Salary", ""));
                // Clearing the amount and the staff selection prevents the same payment being
                // posted again by accident.
                amountExpendedField.setCashValue(0l);
                okButton.setEnabled(true);
            // Reloads the staff list from ListUserKeysOperation so the rows reflect the post; the
            // full list is shown even though the search field still holds the last text.
            setModels((java.util.List) new ListUserKeysOperation().operate());
                // With no staff selected, a further OK click without a new row click returns a
                // null pack and shows the missing-fields error.
                selectedStaff = null;
                payingToLabel.setText(L.say("Choose Staff To Post Payment To", ""));
            } else {
                okButton.setEnabled(true);
                NiceDialogInteractionManager.errorAlertInfo(L.say("Error Posting Salary. Please try again", ""));
            }
        } else {
            okButton.setEnabled(true);
            NiceDialogInteractionManager.errorAlertInfo(L.say("Error Posting Salary. Some Important Fields Are Missing", ""));
        }
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Marks the form as cancelled and hides the parent window; setParentUI must have been called
     * first or parentUI is null.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        // Hiding rather than disposing leaves the window to whoever opened it.
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Resolves the clicked row, stores it as the selected staff member and pre-fills the form from
     * it.
     */
    private void existingAccountsComboMouseClicked(MouseEvent evt) {//GEN-FIRST:event_existingAccountsComboMouseClicked
        // JList.locationToIndex returns the nearest row, so a click in the blank area below the
        // last row selects the last row; it returns -1 only when the list is empty.
        int index = existingAccountsCombo.locationToIndex(evt.getPoint());
        // An empty list gives -1, which would fail in getElementAt, so the click is ignored.
        if (index < 0) return;
        // Read from the list's current model, which may be a filtered result, not from
        // objectsList.
        selectedStaff = existingAccountsCombo.getModel().getElementAt(index);
        if (selectedStaff != null) {
            // The monthly wage is only a suggestion; the user can edit the amount before posting.
            amountExpendedField.setCashValue(selectedStaff.getTotalMonthlyWage());
            // Setting the text fires the search field's document listener, so the list is filtered
            // again to rows matching this first name.
            expenseAccountField.setText(selectedStaff.getFirstname());
            payingToLabel.setText(L.say("Paying To #1 (#2)", selectedStaff.getFullname(), selectedStaff.getGsmNumber()));
        }
    }//GEN-LAST:event_existingAccountsComboMouseClicked

    /**
     * Filters the staff list by the search text, either through a database search or by matching
     * each row's toString().
     */
    private void expenseAccountFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expenseAccountFieldActionPerformed
        // objectsList is null if ListUserKeysOperation returned null, and then there is nothing to
        // filter.
        if (objectsList == null) {
            return;
        }
        // When the full staff list is empty there is no row to take a class from, so the list is
        // left unchanged.
        if (!objectsList.isEmpty()) {
            // The first row is used only to learn the element class that decides which search path
            // to take.
            UserKeys obj = objectsList.get(0);
            // The runtime class is used, and @Entity is not inherited, so a subclass lacking its
            // own annotation takes the substring path below.
            Class objectClass = obj.getClass();
            // Entity classes are searched through SearchDataOperation with the typed text;
            // anything else is filtered in memory.
            if (objectClass.isAnnotationPresent(Entity.class)) {
                // The search result becomes the list model; objectsList keeps the full list.
                final java.util.List<UserKeys> results = new SearchDataOperation(expenseAccountField.getText(), obj.getClass()).operate();
                existingAccountsCombo.setModel(new AbstractListModel() {
                    @Override
                    public int getSize() {
                        return results.size();
                    }

                    @Override
                    public Object getElementAt(int i) {
                        return results.get(i);
                    }
                });
            } else {
                // Built fresh on each edit so the shown list always matches the current text.
                final java.util.List<UserKeys> nList = new ArrayList<UserKeys>();
                for (UserKeys t : objectsList) {
                    // A case-sensitive substring test; empty search text matches every row, so
                    // clearing the field shows the full list. For example "ANN" matches a row
                    // whose text is "JOANNE".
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
                    public Object getElementAt(int i) {
                        return nList.get(i);
                    }
                });

            }
        }
    }//GEN-LAST:event_expenseAccountFieldActionPerformed

    /**
     * Registered and dispatched, but choosing a bank needs no immediate action; inputAfterSubmit
     * reads the combo directly.
     */
    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Builds the pack from the current form, or returns null when the staff member, the month, or
     * a required bank is missing.
     */
    @Override
    public SalaryExpensePack inputAfterSubmit() {
        // Cash is assumed unless the payable or bank box overrides it; as the three boxes are
        // exclusive, at most one override applies.
        ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.CASH;
        // Null until the user picks a month, because the month model starts with no selection.
        final MonthlyReportTime payDue = (MonthlyReportTime) salaryMonthYearCombo.getSelectedItem();
        // Payable-only records the salary as an accrual instead of a cash or bank payment.
        if (payableCheckBox.isSelected()) {
            expIssueType = ShopExpense.ExpenseIssueType.ACCRUAL;
        }
        Date dateOfExpense = expenseDateField1.getDate();
        Long amountPaid = amountExpendedField.getCashValue();
        final BankAccount bank;
        // In bank mode a bank must be selected; with none, null is returned before the staff and
        // month checks.
        if (checkIssueBox.isSelected()) {
            bank = (BankAccount) bankListCombo.getSelectedItem();
            // Returning null here makes the OK handler show the missing-fields error and re-enable
            // the button.
            if (bank == null) {
                return null;
            }
            expIssueType = ShopExpense.ExpenseIssueType.BANK;
        } else {
            bank = null;
        }
        // Both a clicked staff member and a chosen month are required; the amount and date go into
        // the pack as read.
        if (selectedStaff != null && payDue != null) {
            final SalaryExpensePack pack = new SalaryExpensePack(selectedStaff, amountPaid, "Salary Payment", dateOfExpense, payDue, bank, expIssueType);
            return pack;
        }
        return null;
    }        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addBankButton;
    private FadeDecimalTextField amountExpendedField;
    private javax.swing.JLabel amtSpentLabel;
    private javax.swing.JLabel bankLabel1;
    private javax.swing.JComboBox<BankAccount> bankListCombo;
    private javax.swing.ButtonGroup buttonGroup1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.JCheckBox checkIssueBox;
    private javax.swing.JList<UserKeys> existingAccountsCombo;
    private UpperCaseFadeTextField expenseAccountField;
    private com.michaelbaranov.microba.calendar.DatePicker expenseDateField1;
    private com.michaelbaranov.microba.calendar.DatePicker incurDateField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private javax.swing.JCheckBox payableCheckBox;
    private javax.swing.JLabel payingToLabel;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JComboBox<MonthlyReportTime> salaryMonthYearCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    // End of variables declaration//GEN-END:variables
    private boolean cancelled = true;
    /**
     * Shared renderer that every row is drawn with; it is reconfigured per call, so the returned
     * component is only valid until the next row is rendered.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Set through setParentUI; used only by the cancel handler to hide the window.
     */
    private Window parentUI;

    /**
     * Uses the themed renderer's component and replaces its text with listRenderer's output when
     * one is set, otherwise with the value's toString().
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The themed renderer applies its own colours and selection look before the text is
        // overridden below.
        final JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (isSelected || cellHasFocus) {
            if (listRenderer != null) {
                // The custom renderer gets the raw row value, here a UserKeys from the staff list.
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
        // Every row is given a fixed preferred size of 200 by 33 pixels, so row height does not
        // depend on the text.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    /**
     * Reports the cancelled flag, which the cancel button sets to true.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Nothing to reset here; the OK handler already clears the amount and selection after a post.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The initial model is ignored; the form loads its data itself in the constructor.
     */
    @Override
    public void initResources(SalaryExpensePack initModel) {
    }

    /**
     * Must be called before the cancel button is used, since cancel hides this window.
     */
    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * The panel itself is returned as the form shown by the dialog.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String q) {
        // Wrapping in an HTML paragraph lets a long question wrap inside the label instead of
        // being cut off.
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }

}
