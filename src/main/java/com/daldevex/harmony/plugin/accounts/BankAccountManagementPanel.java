/*
 * Collects the details of one bank or payment account in a Swing form and saves them, either as a
 * new BankAccount or as changes to one passed in through setAccountToUpdate. The constructor
 * builds the widgets, fills the account name with the store name and loads the bank list into the
 * bank combo. Pressing the add button validates the form, fills the entity, writes the
 * default-account settings through HADataBinder, runs CreateBankAccountOperation, and on success
 * starts a sync event and notifies UI listeners. A host window reads the outcome through
 * inputAfterSubmit and cancelAction, and must call setParentUI before the Close button is pressed.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.processplugs.automanager.wrappers.BankAccountWrapper;
import com.daldevex.harmony.processplugs.datasync.GenericWrapperSyncPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.accounts.CreateBankAccountOperation;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

import javax.swing.BorderFactory;

/**
 * The two AutoCompleteItemListener callbacks have empty bodies here. The DataCapturingComponent
 * methods inputAfterSubmit, cancelAction and setParentUI carry the result and the cancel state
 * back to the hosting window.
 */
public class BankAccountManagementPanel extends com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel implements DataCapturingComponent<BankAccount>, AutoCompleteItemListener<String> {

    /**
     * Table model supplied by the caller through setModel and handed back by getModel. No other
     * method in this class reads it.
     */
    private BankAccountTableModel model;
    /**
     * initComponents must run first, because it creates every widget the next two lines write to;
     * swapping the order would throw a NullPointerException on accNameField.
     */
    public BankAccountManagementPanel() {
        initComponents();
        // In create mode the account name starts as the store name. setAccountToUpdate overwrites
        // it with the stored name in edit mode.
        accNameField.setText(UIContext.get().getStoreName());
        // The combo's items must be Banks objects, because addCheckActionPerformed casts the
        // selected item to Banks.
        bankNamesCombo.setModel(new BankAccountComboModel(UIContext.get().loadBankRecordsData()));
    }

    @Override
    public void onInputBeingTyped(javax.swing.JTextField presentElement,String input) {
        
    }
    /**
     * Decides which branch addCheckActionPerformed takes: null means a new account is built,
     * non-null means this object is changed in place. After a successful save, setAccountToUpdate
     * replaces it with a new BankAccount, so the next submit goes through the update branch.
     */
    private BankAccount lastCreatedAcc ;

    /**
     * Switches the form to edit mode and copies the account into the widgets. The caller must pass
     * a non-null account, since its getters are called straight away.
     */
    public void setAccountToUpdate(BankAccount account) {
        this.lastCreatedAcc = account;
        Global.log(this,"Selecte Bank: "+account);
        // Builds a Banks object from the stored code and name to select in the combo.
        // JComboBox.setSelectedItem compares it with equals to the items in the list. On a
        // non-editable combo with no equal item, the current selection stays as it was.
        Banks bank = new Banks();
        bank.setID(account.getBankCode());
        bank.setShortName(account.getBankName());
        bankNamesCombo.setSelectedItem(bank);
        // The field shows the stored branch address. On submit the whole field text is stored as
        // branchAddress and branchCountry is set to "".
        bankAddressField.setText(account.getBranchAddress());
        // The account number is copied here. The default-account checks below compare the settings
        // against this same number.
        accountNoField.setText(account.getAccountNo());
        accNameField.setText(account.getAccountName());
        // The stored terminal type is selected only if it equals one of the strings in the type
        // list; otherwise the selection stays unchanged.
        payTerminalTypeCombo.setSelectedItem(account.getPaymentTerminalType());
        activeBankCheck.setSelected(account.getActive());
        // The numeric rate is shown as text, for example 0.7 becomes "0.7".
        // postFeesField.getDoubleValue reads it back on submit.
        postFeesField.setText("" + account.getBankPOSRate());
        // The opening balance can be entered only when creating. The update branch never reads
        // this field, so disabling it keeps users from typing a value that would be dropped.
        bankBalanceAmountField.setEnabled(false);
        // Both settings hold the account number of the default POS and the default check account,
        // and both default to "" when not set. The checkboxes below are only ever set to true
        // here, never cleared, so a box ticked earlier stays ticked when another account is
        // loaded.
        String enabledpos = HADataBinder.get("def.pos.ecard.bankid", "");
        String enabledcheck = HADataBinder.get("def.pos.check.bankid", "");
        // lastCreatedAcc is the account assigned above. The comparison ignores case, so "ab12"
        // matches a stored "AB12".
        if (enabledpos.equalsIgnoreCase(lastCreatedAcc.getAccountNo())) {
            defaultPOSCheck.setSelected(true);
        }
        if (enabledcheck.equalsIgnoreCase(lastCreatedAcc.getAccountNo())) {
            defaultCheckPayCheck.setSelected(true);
        }
        // Only the button label depends on the id. Whether a submit creates or updates depends on
        // lastCreatedAcc being null, not on this id.
        if (account.getId() != null) {
            addCheck.setText("Edit bank");
        } else {
            addCheck.setText("Add new bank");
        }
    }
    
    @Override
    public void onSelectedObject(javax.swing.JTextField presentElement,String object) {
    
    }
    public BankAccountTableModel getModel() {
        return model;
    }

    public void setModel(BankAccountTableModel model) {
        this.model = model;
    }

    /**
     * Creates the widgets, gives them fonts, texts and defaults, routes their events to the
     * private handlers below and arranges them with GroupLayout. Each listener only forwards to a
     * handler method, so behaviour changes belong in those methods.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        bankLabel = new javax.swing.JLabel();
        publishCheck = new javax.swing.JCheckBox();
        bankAddressField = new FadeTextField();
        checkNoLabel = new javax.swing.JLabel();
        bankBalanceAmountField = new FadeDecimalTextField();
        amountLabel = new javax.swing.JLabel();
        accountLabel2 = new javax.swing.JLabel();
        accountTitleField = new FadeTextField();
        defaultPOSCheck = new javax.swing.JCheckBox();
        defaultCheckPayCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        accountLabel1 = new javax.swing.JLabel();
        accountNoField = new FadeTextField();
        payToLabel1 = new javax.swing.JLabel();
        accountLabel = new javax.swing.JLabel();
        accNameField = new FadeTextField();
        activeBankCheck = new javax.swing.JCheckBox();
        amountLabel1 = new javax.swing.JLabel();
        postFeesField = new FadeDecimalTextField();
        jToolBar1 = new javax.swing.JToolBar();
        addCheck = new FadeButton();
        resetButton = new FadeButton();
        resetButton1 = new FadeButton();
        bankNamesCombo = new javax.swing.JComboBox<>();
        payTerminalTypeCombo = new javax.swing.JComboBox<>();
        payToLabel2 = new javax.swing.JLabel();
        displayAllBanksButton = new FadeButton();
        // A right-aligned label for the bank state.
        bankLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bankLabel.setText("Bank State");
        publishCheck.setText("Publish Account Details For Internet Users Who Want To Make Payments");
        publishCheck.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                publishCheckItemStateChanged(evt);
            }
        });
        bankAddressField.setFont(UIFonts.get("CALIBRI_0_15"));
        // Gaining focus here hides the autocomplete list dialog; see bankAddressFieldFocusGained.
        bankAddressField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                bankAddressFieldFocusGained(evt);
            }
        });
        checkNoLabel.setText("Branch Address/State/Country");
        bankBalanceAmountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        amountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountLabel.setText("Opening/Current Balance");
        accountLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        accountLabel2.setText("Account Functional Title (e.g. Operations, Capital, Sales)");
        accountTitleField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        defaultPOSCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        defaultPOSCheck.setText("Set as Default POS Terminal Account");
        defaultPOSCheck.setOpaque(false);
        // The ticked state of this box is read only when the add button is pressed; the listener
        // itself does nothing.
        defaultPOSCheck.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                defaultPOSCheckItemStateChanged(evt);
            }
        });
        defaultCheckPayCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        defaultCheckPayCheck.setText("Set as Default Check Lodgment Account at Sales");
        defaultCheckPayCheck.setOpaque(false);
        defaultCheckPayCheck.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                defaultCheckPayCheckItemStateChanged(evt);
            }
        });
        setIgnoreAutoComponentSettings(true);
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("<html>Create An Account for a Bank or Fin Institution <br/>(e.g. Banks, Payment Processors or Mobile Money)</html>");
        accountLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        accountLabel1.setText("Account Number (Required)");
        accountNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        payToLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        payToLabel1.setText("Name of Financial Institution/Mobile Money Operator");
        accountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        accountLabel.setText("Account Name");
        accNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activeBankCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // New accounts start as active unless the user unticks this box. setAccountToUpdate
        // overrides it with the stored flag.
        activeBankCheck.setSelected(true);
        activeBankCheck.setText("Currently Activated");
        activeBankCheck.setOpaque(false);
        activeBankCheck.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                activeBankCheckItemStateChanged(evt);
            }
        });
        amountLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountLabel1.setText("Bank Deductable Rates");
        // Preset rate used for new accounts. In edit mode setAccountToUpdate replaces it with the
        // stored rate.
        postFeesField.setText("0.7");
        postFeesField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        // getResource returns null if the icon is not on the classpath, and ImageIcon then throws
        // while the panel is being built.
        addCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/actions/modules/icons/ok16.png")));
        addCheck.setText("Add Bank Account");
        addCheck.setFont(UIFonts.get("SEGOE_UI_1_12"));
        addCheck.setOpaque(false);
        addCheck.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCheckActionPerformed(evt);
            }
        });
        jToolBar1.add(addCheck);
        resetButton.setText("Reset");
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton);
        resetButton1.setText("Close");
        resetButton1.setFont(UIFonts.get("SEGOE_UI_1_12"));
        resetButton1.setOpaque(false);
        resetButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton1);
        bankNamesCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankNamesCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payTerminalTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Each choice is stored as plain text in paymentTerminalType. Choosing "ENAIRA" also makes
        // a submit record this account number under def.pos.enaira.bankid.
        payTerminalTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"STANDARD", "POS", "ENAIRA", "USSD", "TRANSFER", "IOU", "APP"}));
        payTerminalTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payTerminalTypeCombo.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                payTerminalTypeComboItemStateChanged(evt);
            }
        });
        payToLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payToLabel2.setText("Bank Account Type");
        displayAllBanksButton.setText("Display All Banks...(Requires Network)");
        displayAllBanksButton.setFocusable(false);
        displayAllBanksButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        displayAllBanksButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        displayAllBanksButton.setOpaque(false);
        displayAllBanksButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The click reloads the bank list into bankNamesCombo through BankAccountNamesLoadPlug.
        displayAllBanksButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                displayAllBanksButtonActionPerformed(evt);
            }
        });
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Stretches most rows to the full width between container gaps. Only the fee field, fixed
        // at 194 pixels, and the bank list button keep their preferred width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jSeparator1).addComponent(jLabel2).addComponent(payToLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(bankNamesCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(accountNoField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(accountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(accNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(accountLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(payToLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(payTerminalTypeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(amountLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(activeBankCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(postFeesField, javax.swing.GroupLayout.PREFERRED_SIZE, 194, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(displayAllBanksButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        // Stacks the rows top to bottom: heading, separator, bank combo, bank list button, account
        // number, account name, terminal type, rate, active box and toolbar. The gap of at least
        // 132 pixels that can grow pushes the toolbar to the bottom when the panel is taller.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addGap(6, 6, 6).addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(payToLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(bankNamesCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(displayAllBanksButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(accountLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(accountNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(accountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(accNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(payToLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(payTerminalTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(amountLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(postFeesField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(activeBankCheck).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 132, Short.MAX_VALUE).addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The themed inner panel fills this whole panel in both directions, so its layout alone
        // sets the form's shape.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    private void activeBankCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The Reset button only calls resetFields.
        resetFields();
    }

    private void publishCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void defaultPOSCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void defaultCheckPayCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void bankAddressFieldFocusGained(java.awt.event.FocusEvent evt) {
        // Gaining focus hides the AutoCompleteListDialog returned by getInstance(null). Nothing
        // else is done with it.
        com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog dialog = com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Close marks the panel as cancelled and hides the host window. parentUI must have been set
     * through setParentUI, or this throws a NullPointerException. cancelled is never set back to
     * false in this class.
     */
    private void resetButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Saves the form. It first checks the account number and the bank selection, then builds a new
     * BankAccount when lastCreatedAcc is null, or changes lastCreatedAcc in place. Either way it
     * writes the default-account settings, runs CreateBankAccountOperation and, on success, syncs
     * and resets the form.
     */
    private void addCheckActionPerformed(java.awt.event.ActionEvent evt) {
        // Only an exactly empty text is rejected. A number made only of spaces passes and is saved
        // as typed.
        if (accountNoField.getText().equalsIgnoreCase("")) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Provide A Bank Account No", ""));
            return;
        }
        // Both checkbox states are read once here and used in both branches, for the settings and
        // for hasPOSPoint.
        boolean defaultPOsCheck = defaultPOSCheck.isSelected();
        boolean daefaultCheck = defaultCheckPayCheck.isSelected();
        // The cast assumes every item in bankNamesCombo is a Banks object; any other item type
        // throws ClassCastException here.
        Banks sb = (Banks) bankNamesCombo.getSelectedItem();
        if (sb == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Select A Bank Type", ""));
            return;
        }
        if (lastCreatedAcc == null) {
            // Text fields are copied as typed. Branch state, branch country and terminal id are
            // always stored as "", and the account type is always "BANK".
            BankAccount lastCreatedAccount = new BankAccount();
            lastCreatedAccount.setBankName(sb.getShortName());
            lastCreatedAccount.setBankCode(sb.getID());
            lastCreatedAccount.setBranchAddress(bankAddressField.getText());
            lastCreatedAccount.setBranchState("");
            lastCreatedAccount.setAccountName(accNameField.getText());
            lastCreatedAccount.setAccountType("BANK");
            // Concatenating with "" turns the selected item into a string, and a null selection
            // would be stored as "null".
            lastCreatedAccount.setPaymentTerminalType("" + payTerminalTypeCombo.getSelectedItem());
            lastCreatedAccount.setAccountNo(accountNoField.getText());
            lastCreatedAccount.setBranchCountry("");
            lastCreatedAccount.setPaymentTerminalId("");
            // The rate comes from the decimal field as a double. For example "0.7" is stored as
            // 0.7.
            lastCreatedAccount.setBankPOSRate(postFeesField.getDoubleValue());
            lastCreatedAccount.setActive(activeBankCheck.isSelected());
            lastCreatedAccount.setPublishOnline(publishCheck.isSelected());
            // A positive opening balance needs confirmation. Answering No returns before
            // any setting is written, so the form stays in create mode.
            Long checkAmount = bankBalanceAmountField.getCashValue();
            // Comparing the Long with 0 unboxes it. Zero or a negative amount skips the question
            // and is still stored as the opening balance below.
            if (checkAmount > 0) {
                NiceDialogInteractionManager<Boolean> ops = new NiceDialogInteractionManager<>();
                Boolean ok = ops.askBeforeContinue(L.say("Putting an Opening Balance will post this amount to your Bank Account. Continue?", ""), "Yes", "No");
                if (!ok) {
                    return;
                }
            }
            lastCreatedAccount.setOpeningBalance(checkAmount);
            lastCreatedAccount.setCreationDate(new Date());
            // hasPOSPoint follows the default-POS checkbox, not the chosen terminal type.
            lastCreatedAccount.setHasPOSPoint(defaultPOsCheck);
            // The items are the strings listed in initComponents, so the cast holds. The setting
            // is written before operate() runs, so it stays set even when the save fails.
            String tag = (String) payTerminalTypeCombo.getSelectedItem();
            if (tag.equalsIgnoreCase("ENAIRA")) {
                HADataBinder.set("def.pos.enaira.bankid", lastCreatedAccount.getAccountNo());
            }
            // The operation is built with the current user and the filled entity. It does not run
            // until operate() is called below.
            CreateBankAccountOperation creatBank = new CreateBankAccountOperation(UIContext.get().loadCurrentUser(), lastCreatedAccount);
            // The default POS and default check settings are also written before operate(). A
            // failed save still leaves them pointing at this account number.
            if (defaultPOsCheck) {
                HADataBinder.set("def.pos.ecard.bankid", lastCreatedAccount.getAccountNo());
            }
            if (daefaultCheck) {
                HADataBinder.set("def.pos.check.bankid", lastCreatedAccount.getAccountNo());
            }
            boolean ok = creatBank.operate();
            if (ok) {
                NiceDialogInteractionManager.alertInfo(L.say("Bank created successfully!", ""));
                // Resetting through setAccountToUpdate puts a new blank BankAccount in
                // lastCreatedAcc. The wrapper and the listeners below use the local
                // lastCreatedAccount, so they still get the account that was just saved.
                setAccountToUpdate(new BankAccount());
                // The license code is passed to the wrapper as the store id for the sync started
                // by startEvent.
                String storeId = UIContext.get().getLicense().getLicenseCode();
                BankAccountWrapper bwrap = new BankAccountWrapper(lastCreatedAccount, storeId);
                UIContext.get().startEvent(new GenericWrapperSyncPlug(bwrap));
            } else {
                // On failure the method returns before any listener is notified. The settings
                // written above are kept.
                NiceDialogInteractionManager.alertInfo(L.say("Bank could not be created.", ""));
                return;
            }
            // Listeners on "bank-manager-01" are notified only when operate() succeeded.
            UIContext.get().propagateToUIListeners("bank-manager-01", lastCreatedAccount, UIPropagationMode.OBJECT_UPDATE);
        } else {
            // Edit branch: the object given to setAccountToUpdate is changed in place. Opening
            // balance, creation date and the publish flag are not touched here, so they keep their
            // stored values.
            lastCreatedAcc.setBankName(sb.getShortName());
            lastCreatedAcc.setBankCode(sb.getID());
            lastCreatedAcc.setBranchAddress(bankAddressField.getText());
            lastCreatedAcc.setBranchState("");
            lastCreatedAcc.setAccountType("BANK");
            lastCreatedAcc.setBankPOSRate(postFeesField.getDoubleValue());
            lastCreatedAcc.setAccountName(accNameField.getText());
            lastCreatedAcc.setPaymentTerminalType("" + payTerminalTypeCombo.getSelectedItem());
            lastCreatedAcc.setAccountNo(accountNoField.getText());
            lastCreatedAcc.setBranchCountry("");
            lastCreatedAcc.setActive(activeBankCheck.isSelected());
            lastCreatedAcc.setPaymentTerminalId("");
            lastCreatedAcc.setHasPOSPoint(defaultPOsCheck);
            // The same "ENAIRA" rule as in the create branch; it also runs before the save.
            String tag = (String) payTerminalTypeCombo.getSelectedItem();
            if (tag.equalsIgnoreCase("ENAIRA")) {
                HADataBinder.set("def.pos.enaira.bankid", lastCreatedAcc.getAccountNo());
            }
            // The same operation class saves changes to an existing account.
            CreateBankAccountOperation creatBank = new CreateBankAccountOperation(UIContext.get().loadCurrentUser(), lastCreatedAcc);
            if (defaultPOsCheck) {
                HADataBinder.set("def.pos.ecard.bankid", lastCreatedAcc.getAccountNo());
            }
            if (daefaultCheck) {
                HADataBinder.set("def.pos.check.bankid", lastCreatedAcc.getAccountNo());
            }
            // If operate() returns false, this branch shows no message and leaves the form filled
            // as it is.
            boolean ok = creatBank.operate();
            if (ok) {
                // Here the sync starts before the success message, while the create branch shows
                // its message first.
                String storeId = UIContext.get().getLicense().getLicenseCode();
                BankAccountWrapper bwrap = new BankAccountWrapper(lastCreatedAcc, storeId);
                UIContext.get().startEvent(new GenericWrapperSyncPlug(bwrap));
                NiceDialogInteractionManager.alertInfo(L.say("Bank updated successfully!", ""));
                // After this, lastCreatedAcc is a new blank account, and the form shows it in edit
                // mode.
                setAccountToUpdate(new BankAccount());
            }

            // This notification uses the "fin-tech-module" channel, not the create branch's
            // "bank-manager-01", and runs whether operate() returned true or false.
            UIContext.get().propagateToUIListeners("fin-tech-module", lastCreatedAcc, UIPropagationMode.OBJECT_UPDATE);

        }
    }

    private void payTerminalTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void displayAllBanksButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Empties the "ng_banks_cache" setting before the load runs.
        HADataBinder.set("ng_banks_cache", "");
        NiceDialogInteractionManager<Boolean> ops = new NiceDialogInteractionManager<>();
        // runProcessAndClose is given the load plug together with bankNamesCombo, and the plug
        // refills that combo. Its items must be Banks objects for the cast in
        // addCheckActionPerformed.
        ops.runProcessAndClose(new BankAccountNamesLoadPlug(bankNamesCombo), true);

    }

    // Variables declaration - do not modify
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField accNameField;
    private javax.swing.JLabel accountLabel;
    private javax.swing.JLabel accountLabel1;
    private javax.swing.JLabel accountLabel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField accountNoField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField accountTitleField;
    private javax.swing.JCheckBox activeBankCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton addCheck;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JLabel amountLabel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField bankAddressField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField bankBalanceAmountField;
    private javax.swing.JLabel bankLabel;
    /**
     * Declared as a raw JComboBox, so the compiler does not check item types. The Banks cast on
     * submit is the only check.
     */
    private javax.swing.JComboBox bankNamesCombo;
    private javax.swing.JLabel checkNoLabel;
    private javax.swing.JCheckBox defaultCheckPayCheck;
    private javax.swing.JCheckBox defaultPOSCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton displayAllBanksButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Holds the terminal type strings. addCheckActionPerformed casts the selection to String.
     */
    private javax.swing.JComboBox payTerminalTypeCombo;
    private javax.swing.JLabel payToLabel1;
    private javax.swing.JLabel payToLabel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField postFeesField;
    private javax.swing.JCheckBox publishCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetButton1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    // End of variables declaration
    @Override
    public BankAccount inputAfterSubmit() {
        // Returns lastCreatedAcc: null if nothing was loaded or saved, the account being edited,
        // or the blank account set after a successful save.
        return lastCreatedAcc;
    }
     /**
      * false until Close is pressed; cancelAction reports it to the host.
      */
     private boolean cancelled;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(BankAccount initModel) {
        
    }
    /**
     * The window that holds this panel. Close hides it, so the host must pass it through
     * setParentUI before the panel is used.
     */
    private Window parentUI;
    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }

}
