/*
 * A Swing form for creating or editing an internal cash account, which is stored as a BankAccount
 * with payment terminal type "CASH" and account type "SUB". When the panel is created, the title
 * is pre-filled with the store name and the account number with a newly generated cash-account
 * transaction number. Calling setAccountToUpdate loads an existing account and switches the form
 * into edit mode. The Add/Edit button checks the number, then creates or updates the account
 * through CreateBankAccountOperation and broadcasts the result to UI listeners. A hosting dialog
 * reads the outcome through inputAfterSubmit and cancelAction, and must supply its window through
 * setParentUI.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.accounts.CreateBankAccountOperation;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class CashAccountsManagementPanel extends RoundedGreyPanel implements DataCapturingComponent<BankAccount>, AutoCompleteItemListener<String> {


    /**
     * Only read and written through its getter and setter in this class.
     */
    private BankAccountTableModel model;
    /**
     * Selects the mode of the Add/Edit button: null means the next click creates a new account,
     * and non-null means it updates this object in place. It is also what inputAfterSubmit hands
     * back to the host.
     */
    private BankAccount lastCreatedAcc;
    private FadeTextField accNameField;
    private JLabel accountLabel;
    private JLabel accountLabel1;
    private FadeTextField accountNoField;
    private JCheckBox activeBankCheck;
    private FadeButton addCheck;
    private JLabel amountLabel;
    private FadeTextField bankAddressField;
    private FadeDecimalTextField bankBalanceAmountField;
    private JLabel bankLabel;
    private JLabel checkNoLabel;
    private JLabel jLabel2;
    private JSeparator jSeparator1;
    private JToolBar jToolBar1;
    private JCheckBox publishCheck;
    private FadeButton resetButton;
    private FadeButton resetButton1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Set to true only by the Close button and never cleared, and cancelAction reports it.
     */
    private boolean cancelled;
    /**
     * Stays null until setParentUI is called, and the Close button hides this window.
     */
    private Window parentUI;

    /**
     * initComponents must run first, because every field used below is null until it has been
     * created.
     */
    public CashAccountsManagementPanel() {
            initComponents();
            accNameField.setText(UIContext.get().getStoreName());
            // The generated number is only a default: the user can edit it, and saving requires
            // the field to be non-empty.
            String internalAcc = UIContext.get().createTransactionNo(ShopAccountType.CASH_ACCOUNT);
            accountNoField.setText(internalAcc);
    }

    /**
     * The panel registers as an auto-complete listener but does nothing while input is being
     * typed.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }
    
    public void setAccountToUpdate(BankAccount bankAccount)
    {
        // Storing the account here is what makes the next button click take the update branch.
        lastCreatedAcc = bankAccount;
        Global.log(this, "Selecte Bank: " + bankAccount);     
        // The field shows the stored branch address. On save the whole text is stored as the
        // branch address and the country is set to "".
        bankAddressField.setText(bankAccount.getBranchAddress());
        accountNoField.setText(bankAccount.getAccountNo());
        accNameField.setText(bankAccount.getAccountName());
        activeBankCheck.setSelected(bankAccount.getActive());
        // The opening balance is disabled because only the create branch writes it, and updates
        // leave the stored balance unchanged.
        bankBalanceAmountField.setEnabled(false);
        addCheck.setText("Edit Cash Account");
    }

    /**
     * Selecting an auto-complete entry has no effect on this form.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
    }

    /**
     * @return the model
     */
    public BankAccountTableModel getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(BankAccountTableModel model) {
        this.model = model;
    }

    /**
     * Builds the form's components and layout; called from the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {


        bankLabel = new JLabel();
        publishCheck = new JCheckBox();
        bankAddressField = new FadeTextField();
        checkNoLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel2 = new JLabel();
        jSeparator1 = new JSeparator();
        accountLabel1 = new JLabel();
        accountNoField = new FadeTextField();
        accountLabel = new JLabel();
        accNameField = new FadeTextField();
        activeBankCheck = new JCheckBox();
        amountLabel = new JLabel();
        bankBalanceAmountField = new FadeDecimalTextField();
        jToolBar1 = new JToolBar();
        addCheck = new FadeButton();
        resetButton = new FadeButton();
        resetButton1 = new FadeButton();


        bankLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel.setText("Bank State");


        publishCheck.setText("Publish Account Details For Internet Users Who Want To Make Payments");
        publishCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                publishCheckItemStateChanged(evt);
            }
        });


        bankAddressField.setFont(UIFonts.get("CALIBRI_0_15"));
        bankAddressField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                bankAddressFieldFocusGained(evt);
            }
        });


        checkNoLabel.setText("Branch Address/State/Country");

        // Set on this panel before the inner panel is laid out. The name suggests shared component
        // styling is skipped, but that method is not part of this class.
        setIgnoreAutoComponentSettings(true);


        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("<html>Create An Internal Management Account <br/>(e.g. Projects, General Expenses Cash)</html>");


        accountLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        accountLabel1.setText("Account Number (Required)");


        accountNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));


        accountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        accountLabel.setText("Cash Account Title");


        accNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));


        activeBankCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // New accounts default to active, so the user has to untick this to create an inactive
        // one.
        activeBankCheck.setSelected(true);
        activeBankCheck.setText("Currently Active");
        activeBankCheck.setOpaque(false);
        activeBankCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                activeBankCheckItemStateChanged(evt);
            }
        });


        amountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("Opening/Current Balance");


        bankBalanceAmountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon is loaded from the classpath at construction, so the image resource has to be
        // on the classpath for the panel to build.
        addCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/actions/modules/icons/ok16.png")));
        addCheck.setText("Add Cash Account");
        addCheck.setFont(UIFonts.get("SEGOE_UI_1_12"));
        addCheck.setOpaque(false);
        addCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addCheckActionPerformed(evt);
            }
        });
        jToolBar1.add(addCheck);

        resetButton.setText("Reset");
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton);

        resetButton1.setText("Close");
        resetButton1.setFont(UIFonts.get("SEGOE_UI_1_12"));
        resetButton1.setOpaque(false);
        resetButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(accountNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jLabel2)
                    .addComponent(accountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(activeBankCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankBalanceAmountField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 90, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(accountLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(accNameField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(accountLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(amountLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bankBalanceAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(activeBankCheck)
                .addPreferredGap(ComponentPlacement.RELATED, 95, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );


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
    }

    /**
     * Toggling the active box does nothing immediately, and its state is read only when the button
     * is clicked.
     */
    private void activeBankCheckItemStateChanged(ItemEvent evt) {
    }

    private void resetButtonActionPerformed(ActionEvent evt) {
        // Delegates to resetFields. The Add/Edit mode held in lastCreatedAcc is not changed by
        // this handler.
        resetFields();
    }

    private void publishCheckItemStateChanged(ItemEvent evt) {
    }

    private void bankAddressFieldFocusGained(FocusEvent evt) {
        // Hides the shared auto-complete popup when the address field gains focus.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void resetButton1ActionPerformed(ActionEvent evt) {
        // The cancel flag is set before the window is hidden, so a host that checks cancelAction
        // after the dialog closes sees true.
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void addCheckActionPerformed(ActionEvent evt) {
        // Only an exactly empty account number is rejected, so a number made of spaces gets
        // through, and the account title is not checked at all.
        if (accountNoField.getText().equalsIgnoreCase("")) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Provide A Cash Account No", ""));
            return;
        }

        if (lastCreatedAcc == null) {
            BankAccount lastCreatedAccount = new BankAccount();

            // The title field supplies both the bank name and the account name, so the two are
            // always equal for cash accounts made here.
            lastCreatedAccount.setBankName(accNameField.getText());
            lastCreatedAccount.setBankCode("");
            lastCreatedAccount.setAccountType("SUB");
            lastCreatedAccount.setBranchAddress(bankAddressField.getText());
            lastCreatedAccount.setBranchState("");
            lastCreatedAccount.setAccountName(accNameField.getText());
            lastCreatedAccount.setAccountNo(accountNoField.getText());
            lastCreatedAccount.setBranchCountry("");
            lastCreatedAccount.setPaymentTerminalType("CASH");
            lastCreatedAccount.setBankPOSRate(0D);
            lastCreatedAccount.setActive(activeBankCheck.isSelected());
            // New accounts are saved with publishOnline false, and the publish checkbox is not
            // read here.
            lastCreatedAccount.setPublishOnline(false);// Default.
            Long checkAmount = bankBalanceAmountField.getCashValue();
            // Only a positive amount asks for confirmation. Answering No returns before anything
            // is saved, and lastCreatedAcc stays null. A zero or negative amount goes straight
            // through and is stored as the opening balance.
            if (checkAmount > 0) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                Boolean ok = ops.askBeforeContinue(L.say("Putting an Opening Balance will post this amount to your Bank Account. Continue?", ""), "Yes", "No");
                if (!ok) {
                    return;
                }
            }
            lastCreatedAccount.setOpeningBalance(checkAmount);
            // The creation time is taken from the local clock at the moment of the click.
            lastCreatedAccount.setCreationDate(new java.util.Date());
            lastCreatedAccount.setHasPOSPoint(false);
            
            CreateBankAccountOperation creatBank = new CreateBankAccountOperation(UIContext.get().loadCurrentUser(), lastCreatedAccount);
            boolean ok = creatBank.operate();
            // lastCreatedAcc is assigned only after a successful operate(), so later clicks take
            // the update branch. A failed operate() shows a message and notifies no listener.
            if (ok) {
                lastCreatedAcc = lastCreatedAccount;
                NiceDialogInteractionManager.alertInfo(L.say("Cash account created successfully!", ""));
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("Cash account could not be created.", ""));
                return;
            }
            // Listeners under the "bank-manager-01" key are notified only after a successful
            // create.
            UIContext.get().propagateToUIListeners("bank-manager-01", lastCreatedAccount, UIPropagationMode.OBJECT_UPDATE);

        } else {
            // The stored object is changed field by field before saving. Opening balance, creation
            // date and publish flag are left as they were.
            lastCreatedAcc.setBankName(accNameField.getText());
            lastCreatedAcc.setBankCode("");
            lastCreatedAcc.setAccountType("SUB");
            lastCreatedAcc.setBranchAddress(bankAddressField.getText());
            lastCreatedAcc.setBranchState("");
            lastCreatedAcc.setPaymentTerminalType("CASH");
            lastCreatedAcc.setBankPOSRate(0D);
            lastCreatedAcc.setAccountName(accNameField.getText());
            lastCreatedAcc.setAccountNo(accountNoField.getText());
            lastCreatedAcc.setBranchCountry("");
            lastCreatedAcc.setActive(activeBankCheck.isSelected());
            lastCreatedAcc.setHasPOSPoint(false);
            
            // Updates go through the same create operation, with the modified existing object
            // passed in.
            CreateBankAccountOperation creatBank = new CreateBankAccountOperation(UIContext.get().loadCurrentUser(), lastCreatedAcc);
            boolean ok = creatBank.operate();
            // A failed update shows no message. The object keeps the edited values, and the
            // listeners below are still notified.
            if (ok) {
                NiceDialogInteractionManager.alertInfo(L.say("Cash account updated successfully!", ""));
            }
            // Updates are broadcast under "fin-tech-module", a different key from the one used
            // after a create.
            UIContext.get().propagateToUIListeners("fin-tech-module", lastCreatedAcc, UIPropagationMode.OBJECT_UPDATE);
        }

    }



    @Override
    public BankAccount inputAfterSubmit() {
        return lastCreatedAcc;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Left empty, so a host calling resetPanel leaves the fields and edit mode as they are.
     */
    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(BankAccount initModel) {
        
    }

    @Override
    public void setParentUI(Window parentWindow) {
       // Must be called before the Close button is used, because that handler hides this window
       // without a null check.
       parentUI = parentWindow;
    }
}
