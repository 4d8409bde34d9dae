/*
 * Swing panel that captures one office expense paid by cheque from a given bank account and turns
 * it into a ShopExpense. The constructor builds the widgets, then fills a details line from the
 * bank account, today's date and the user key read from the UI context. A host window is handed in
 * through setParentUI. The OK and Cancel buttons set the cancelled flag and hide that window, so
 * the host can read cancelAction and then call inputAfterSubmit to build the record from the
 * current field values. The record carries the user's name, the cheque number as voucher reference
 * and the bank account number.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.models.OfficeExpenseAccountComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class AddDirectCheckExpenseRecordForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopExpense> {

    /**
     * User key looked up under "USER" in the constructor; its full name goes into the details
     * line, the Spent By field and the poster info of each built expense.
     */
    private UserKeys ukey;
    /**
     * Bank account the cheque is drawn on; set once in the constructor and used for the details
     * line, getSelectedBank and the account number of each expense.
     */
    private BankAccount account;

    /**
     * initComponents must run first because detailsLabel and spentByField are created there;
     * setting their text earlier would throw NullPointerException. The account must not be null,
     * since its bank name and number are read right away.
     */
    public AddDirectCheckExpenseRecordForm(BankAccount account) {
        initComponents();
        this.account = account;
        // The cast assumes the context holds a UserKeys under "USER"; any other type fails with
        // ClassCastException, and a null key fails on getFullname a few lines below.
        this.ukey = (UserKeys) UIContext.get().openKey("USER");


        // The #1 to #4 markers in the template are filled in order from the array: today's date in
        // long form, the bank name, the account number and the user's full name.
        String info = L.say("Check is being Issued on #1 For Expense From Bank #2, Acc No: #3 and Posted By #4", new String[]{
                    CommonDateUtils.formatDate4xLong(new Date()), account.getBankName(), account.getAccountNo(), ukey.getFullname()});
        // Wrapping the text in html and a paragraph lets the JLabel break the long sentence across
        // lines inside the stretching layout column instead of cutting it off.
        detailsLabel.setText("<html><p>" + info + "</p></html>");
        spentByField.setText(ukey.getFullname());
    }

    /**
     * Creates, styles and lays out all widgets: an outer gray panel holds a header label above an
     * inner plain panel, which stacks label and input pairs from top to bottom with the buttons
     * last. It reads no instance state, so it can run before the constructor sets account and
     * ukey.
     */
    private void initComponents() {
        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        spentByField = new FadeTextField();
        buttonGroup1 = new ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel7 = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        detailsLabel = new JLabel();
        jLabel6 = new JLabel();
        expenseInfoField = new FadeTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        expenseTypeCombo = new JComboBox<>();
        jLabel4 = new JLabel();
        expenseDateField = new DatePicker();
        okButton = new JButton();
        cancelButton = new JButton();
        expenseField = new FadeDecimalTextField();
        chequeNoField = new FadeTextField();
        jLabel8 = new JLabel();

        jLabel5.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setText("Expense Date");

        jLabel3.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setText("Spent By");

        spentByField.setToolTipText("Money Spent On What...?");
        spentByField.setFont(UIFonts.get("TAHOMA_1_15"));

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash16.png"))); // NOI18N
        jLabel7.setText("Post An Office Expense From Sales Cash or Bank");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder text only; the constructor replaces it with the built details sentence.
        detailsLabel.setText("Expense is being posted by Alex on");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Remarks");

        expenseInfoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        expenseInfoField.setToolTipText("Money Spent On What...?");
        expenseInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Amount Spent");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Under Expense Accounts, File Under");

        expenseTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        expenseTypeCombo.setModel(new DefaultComboBoxModel<> (new String[] { "Generator", "Rent/Service Charge", "Power Utility", "Internet", "Transport", "Repairs", "Gifts", "Communication", "Supplies", "Lodgement", "Miscellaneous" }));
        expenseTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // This model replaces the string list set above, so the combo shows whatever
        // OfficeExpenseAccountComboModel supplies. inputAfterSubmit casts the selection to
        // ShopExpenseAccount, so the model's items must be of that type.
        expenseTypeCombo.setModel(new OfficeExpenseAccountComboModel());

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date Of Expense");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        okButton.setBackground(new Color(204, 204, 204));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setText("Confirm and Save Expense");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new Color(204, 204, 204));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        chequeNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        chequeNoField.setToolTipText("Money Spent On What...?");
        chequeNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel8.setText("Cheque No");

        // Inner form is one left-aligned column. The remarks, details and cheque fields stretch to
        // full width, while amount, account combo, date and buttons keep fixed preferred widths of
        // 148, 193, 219 and 219 plus 93 pixels.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(expenseInfoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(detailsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(chequeNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseField, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseTypeCombo, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                            .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order is details, amount, remarks, cheque number, account, date, then the
        // buttons. The gap before the buttons prefers 95 pixels and can grow without bound, so any
        // extra height goes there and keeps the buttons at the bottom.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(detailsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseInfoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chequeNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 95, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Outer gray panel: the header label sits on top and the inner form panel takes all
        // remaining space.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The gray panel fills this component in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Clears amount and remarks, marks the form cancelled and hides the host window if one was
     * set. The flag is set before hiding, so code that resumes when the window closes already sees
     * true. Without a parent window the click only resets the fields and the flag.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        resetPanel();
        cancelled = true;
        if (null != parentUI) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Checks the picked date and, if it passes, marks the form confirmed and hides the host
     * window. On a failed check the method returns early, so the window stays open and cancelled
     * keeps whatever value it had before.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        Date expenseDate = expenseDateField.getDate();
        if (expenseDate == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date", new String[]{""}));
            return;
        }
        // Compared against the current instant: a date picked for tomorrow is rejected with an
        // alert, while any date up to now passes.
        if (expenseDate.after(new Date())) {
            NiceDialogInteractionManager.alertInfo(L.say("The Chosen Date Is In The Future. Please Correct", new String[]{""}));
            return;
        }
        // Cleared before hiding, so a caller resuming after the window closes reads cancelAction
        // as false.
        cancelled = false;
        if (null != parentUI) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Builds a new ShopExpense from what the widgets hold at the moment of the call. It reads the
     * date again from the picker instead of reusing the value checked in okButtonActionPerformed.
     * It does not look at the cancelled flag, so it returns an expense whichever button closed the
     * form, and checking cancelAction first is left to the caller.
     */
    public ShopExpense inputAfterSubmit() {
        String expenseInfoStr = expenseInfoField.getText();
        Date expenseDate = expenseDateField.getDate();

        ShopExpenseAccount shopExp = (ShopExpenseAccount) expenseTypeCombo.getSelectedItem();

        // Defaults for an empty selection: with no account chosen the expense is filed as
        // "Miscellaneous" with an empty tracing id. With an account chosen, its name and name id
        // replace both values.
        String category = "Miscellaneous";
        String traceId = "";
        if (null != shopExp) {
            category = shopExp.getAccountName();
            traceId = shopExp.getAccountNameId();
        }

        ShopExpense expense = new ShopExpense();

        expense.setExpenseTime(expenseDate);
        expense.setAmount(expenseField.getCashValue());
        expense.setClassOfExpense(category);
        expense.setTracingId(traceId);
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription(expenseInfoStr);
        // The cheque number text is stored as the voucher reference as typed, so an empty field
        // gives an empty reference.
        expense.setVoucherReference(chequeNoField.getText());
        // Fixed to BANK for every record from this form and paired with the account number of the
        // bank account given to the constructor.
        expense.setExpIssueType(ShopExpense.ExpenseIssueType.BANK);
        expense.setBankAccNo(account.getAccountNo());

        return expense;
    }
    // Variables declaration - do not modify                     
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private FadeTextField chequeNoField;
    private JLabel detailsLabel;
    private DatePicker expenseDateField;
    private FadeDecimalTextField expenseField;
    private FadeTextField expenseInfoField;
    /**
     * Raw combo whose items come from OfficeExpenseAccountComboModel; inputAfterSubmit casts its
     * selection to ShopExpenseAccount.
     */
    private JComboBox expenseTypeCombo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JButton okButton;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField spentByField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration                   

    public BankAccount getSelectedBank() {
        // Returns the account given to the constructor; nothing in the form changes it afterwards.
        return account;
    }



    /**
     * Starts true, so a host window closed some other way than by the OK button reports a cancel.
     * Only an OK click that passes both date checks sets it false, and a Cancel click sets it true
     * again.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by both buttons. It may stay null, in which case the buttons only change the
     * flag and the fields.
     */
    private Window parentUI;

    /**
     * True until an OK click passes the date checks, and true again after any Cancel click; a host
     * can read it after the window hides to decide whether to call inputAfterSubmit.
     */
    public boolean cancelAction() {
        return cancelled;
    }

    public void setParentUI(Window d) {
        parentUI = d;
    }

    /**
     * Clears only the amount, to zero, and the remarks. The cheque number, account selection and
     * date keep their values for the next use of the form.
     */
    public void resetPanel() {
        expenseField.setCashValue(0l);
        expenseInfoField.setText("");
    }

    /**
     * Ignores its argument; the form's starting values come only from the constructor and
     * initComponents.
     */
    public void initResources(ShopExpense initModel) {
    }

    /**
     * Returns the panel itself as the Fadable form that the host shows.
     */
    public Fadable formPanel() {
        return this;
    }
}
