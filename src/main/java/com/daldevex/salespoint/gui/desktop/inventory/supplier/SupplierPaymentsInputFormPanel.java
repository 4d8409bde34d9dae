/*
 * Records payments to one supplier against purchase supplies, reading the new amounts from a
 * PaymentsToPurchaseInvoiceTableModel whose map links each supply id to the amount paid on it.
 * Once setPmodel registers this panel as the model's listener, every model change re-sums the map
 * into the total label. On submit, inputAfterSubmit turns each map entry into a PaymentGroup,
 * loading the supply by id and sharing the chosen date, bank and currency code across all groups.
 * cancelAction checks the bank choice and the exchange rate before the input is accepted. The
 * currency combo handler keeps the chosen currency and per-currency rates in HADataBinder.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel for recording payments made to a supplier against purchase invoices
 */
public class SupplierPaymentsInputFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<PaymentGroup>>, TableModelListener {

    public PaymentsToPurchaseInvoiceTableModel getPmodel() {
        return pmodel;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Registering the listener here is what keeps totalPaymentLabel in step with the model,
     * because tableChanged runs on each model event.
     */
    public void setPmodel(PaymentsToPurchaseInvoiceTableModel pmodel) {
        this.pmodel = pmodel;
        this.pmodel.addTableModelListener(this);
    }

    /**
     * Null until setPmodel is called, yet tableChanged, getTotalPosted and inputAfterSubmit all
     * read it, so the model must be set before any of them run.
     */
    private PaymentsToPurchaseInvoiceTableModel pmodel;
    /**
     * Only stored and returned here; no other method in this file reads it.
     */
    private Supplier supplier;

    /**
     * Creates new form SupplierPaymentsInputFormPanel
     */
    public SupplierPaymentsInputFormPanel() {
        // Builds and lays out the controls; cashIssueBox starts selected, so getExpType gives CASH
        // until the user picks another box.
        initComponents();

    }

    /**
     * Issue type chosen from the cash/bank/wallet input boxes
     */
    public ShopExpense.ExpenseIssueType getExpType() {
        // The boxes are checked in order and a later match overwrites an earlier one; since all
        // three sit in buttonGroup1, at most one is selected. The result is null when none is.
        ShopExpense.ExpenseIssueType expType = null;

        if (cashIssueBox.isSelected()) {
            expType = ShopExpense.ExpenseIssueType.CASH;
        }

        if (checkIssueBox.isSelected()) {
            expType = ShopExpense.ExpenseIssueType.BANK;
        }

        if (supplierWalletCheck.isSelected()) {
            expType = ShopExpense.ExpenseIssueType.WALLET;
        }

        return expType;
    }

    @Override
    public void tableChanged(TableModelEvent e) {

        // The event's row and column details are ignored and the whole map is summed again, e.g.
        // {5→1000, 9→2500} gives 3500, which is formatted for display; an empty map shows 0.
        Map<Long, Long> payments = pmodel.getNewPayments();
        Collection<Long> itemspay = payments.values();
        Long total = 0L;
        for (Long payment : itemspay) {
            total += payment;
        }
        totalPaymentLabel.setText(CommonMathsUtil.formatToViewable(total));
    }

    /**
     * Sums the same map as tableChanged but returns the raw Long without formatting, so the figure
     * matches the label only by value.
     */
    public Long getTotalPosted() {
        Map<Long, Long> payments = pmodel.getNewPayments();
        Collection<Long> itemspay = payments.values();
        Long total = 0L;
        for (Long payment : itemspay) {
            total += payment;
        }
        return total;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        // Groups the cash, bank and wallet boxes so that choosing one clears the others.
        buttonGroup1 = new javax.swing.ButtonGroup();
        exchangeRateField = new FadeDecimalTextField();
        currChoiceCombo = new javax.swing.JComboBox<>();
        worthLabel2 = new javax.swing.JLabel();
        worthLabel1 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel8 = new javax.swing.JLabel();
        totalPaymentLabel = new javax.swing.JLabel();
        amountTotalHeader = new javax.swing.JLabel();
        cashIssueBox = new javax.swing.JCheckBox();
        checkIssueBox = new javax.swing.JCheckBox();
        bankListCombo1 = new javax.swing.JComboBox<>();
        bankLabel1 = new javax.swing.JLabel();
        addBankButton = new javax.swing.JButton();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel2 = new javax.swing.JLabel();
        supplierWalletCheck = new javax.swing.JCheckBox();

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        javax.swing.GroupLayout theme_000000_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 536, Short.MAX_VALUE)
        );
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 34, Short.MAX_VALUE)
        );

        // Starts at "1", which passes the "at least 1" rate check in cancelAction.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The handler casts the selected item to Money, so this model must supply Money items.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // An item listener fires once for the deselected item and once for the newly selected one,
        // so currChoiceComboItemStateChanged runs twice per change.
        currChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel2.setText("Curr.");

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel1.setText("Exch Rate");

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel8.setText("<html>Note:Please confirm that the total payments recorded here tally with your outgoing</html>");
        jLabel8.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountTotalHeader.setText("Total Amount in Naira");

        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Default issue type: with this box preselected, getExpType returns CASH for a form the
        // user leaves untouched.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Transaction");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        checkIssueBox.setText("Bank Check/Bank Transfer");
        // getExpType reads isSelected, not the action command, so these command strings do not
        // decide the issue type.
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankListCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Items from this model are cast to BankAccount in getSelectedBank.
        bankListCombo1.setModel(new com.daldevex.harmony.plugin.accounts.BankAccountListModel());
        bankListCombo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListCombo1ActionPerformed(evt);
            }
        });

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        // The action is handed the bank combo it belongs to.
        addBankButton.setAction(new AddNewBankAction(bankListCombo1));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        // inputAfterSubmit reads this picker's date once and gives it to every PaymentGroup.
        startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("Date of Transaction");

        buttonGroup1.add(supplierWalletCheck);
        supplierWalletCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        supplierWalletCheck.setText("Supplier Wallet Balance");
        supplierWalletCheck.setActionCommand("CHECK");
        supplierWalletCheck.setOpaque(false);

        // Stacks the note, total header, total figure, date row, issue-type boxes and bank row
        // from top to bottom, with the bank combo stretching beside the Add Bank button.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankListCombo1, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addBankButton))
                    .addComponent(totalPaymentLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel8)
                    .addComponent(amountTotalHeader, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(bankLabel1)
                            .addComponent(jLabel2)
                            .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 183, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(supplierWalletCheck)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPaymentLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox)
                    .addComponent(supplierWalletCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBankButton))
                .addContainerGap())
        );

        // Makes the gray panel fill this panel in both directions.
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

    private void bankListCombo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListCombo1ActionPerformed
    }//GEN-LAST:event_bankListCombo1ActionPerformed

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost
    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Runs on both the deselect and the select event of one change; by the deselect event the
     * combo already reports the new item, so the currency key is set to the new code both times.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged

        if (currChoiceCombo.getSelectedItem() != null) {

            // Keeps the code of the currently selected currency under one shared key.
            HADataBinder.set("inventory.currency", ((Money) currChoiceCombo.getSelectedItem()).getCcCode());

            // On the deselect event, also stores the rate field's text as it stands before the
            // update below, keyed by the deselected item's string form.
            if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
            }
        }

        // Everything from here runs for both events, so the rate field is rewritten twice per
        // change.
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();

        Money money = UIContext.get().getSalesCurrency();

        // When the selected code equals the sales currency's type, the field is locked at 1.
        // Otherwise it is enabled and refilled with the rate last stored under
        // "inventory.currency." plus that code, or with "1" if none was stored.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("1");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));

        }

        computeTotalPayment();


    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
    }//GEN-LAST:event_currChoiceComboFocusGained

    @Override
    public List<PaymentGroup> inputAfterSubmit() {

        // Keys are supply ids and values the amounts; an empty map yields an empty list.
        Map<Long, Long> payments = pmodel.getNewPayments();
        java.util.Set<Long> itemspay = payments.keySet();
        List<PaymentGroup> plist = new ArrayList<>();
        // Date and currency are read once before the loop, so every group built below shares them.
        Date date = startDateField.getDate();
        Money smoney = (Money) currChoiceCombo.getSelectedItem();
        // keys are supply ids, values the amounts paid against each supply
        for (Long supplyId : itemspay) {

            Long payValue = payments.get(supplyId);
            // Each entry costs one load-by-id operation, and the result is cast to StoreSupply.
            DefaultLoadByIdentityOperation query = new DefaultLoadByIdentityOperation(supplyId, StoreSupply.class);
            StoreSupply supply = (StoreSupply) query.operate();


            PaymentGroup pg = new PaymentGroup();
            pg.setSupply(supply);
            // The same combo selection goes on every group whatever issue type is chosen, so it
            // can be null on a cash payment.
            pg.setBank(getSelectedBank());
            pg.setCurr(smoney.getCcCode());
            pg.setDate(date);
            pg.setExchRate(1f);
            pg.setValue(payValue);
            plist.add(pg);

        }

        return plist;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addBankButton;
    private javax.swing.JLabel amountTotalHeader;
    private javax.swing.JLabel bankLabel1;
    private javax.swing.JComboBox bankListCombo1;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Read by getExpType and, for the bank case, by cancelAction.
     */
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.JCheckBox checkIssueBox;
    /**
     * Its selected Money supplies the currency code for HADataBinder and for each PaymentGroup.
     */
    private javax.swing.JComboBox currChoiceCombo;
    /**
     * Written by the currency handler and read by cancelAction through getFloatValue.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel8;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private javax.swing.JCheckBox supplierWalletCheck;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
    /**
     * Rewritten by tableChanged with the formatted sum of the model's new payments.
     */
    private javax.swing.JLabel totalPaymentLabel;
    private javax.swing.JLabel worthLabel1;
    private javax.swing.JLabel worthLabel2;
    // End of variables declaration//GEN-END:variables

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<PaymentGroup> model) {
    }

    public void computeTotalPayment() {
    }

    /**
     * Returns null when the combo has no selection.
     */
    public BankAccount getSelectedBank() {
        return (BankAccount) bankListCombo1.getSelectedItem();

    }

    /**
     * The checks run in order and return true right after their alert, so only the first failing
     * one is reported. For example, a bank check with no bank chosen alerts about the bank even if
     * the rate is also bad, a rate of 0.5 alerts about the rate, and a rate of 1 with no other
     * problem returns false.
     */
    @Override
    public boolean cancelAction() {

        if (checkIssueBox.isSelected() && getSelectedBank() == null) {
            NiceDialogInteractionManager.alertInfo("Please select a bank to attach payment to");
            return true;
        }
        if (exchangeRateField.getFloatValue() < 1) {
            NiceDialogInteractionManager.alertInfo("Please use a proper exchange rate value");

            return true;
        }

        return false;
    }
}
