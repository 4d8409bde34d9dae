/*
 * Captures a payment to a supplier in a Swing form and turns it into a batch of accounting writes.
 * Choosing a supplier in the combo runs setSupplier, which builds a per-supplier payment table
 * model (pmodel), binds it to the table view and shows two balances: the ledger account-payable
 * sum and the invoice payable total. An amount typed in the payment field reaches pmodel through
 * onCashInput. pmodel's map of new payments, keyed by supply id, is what inputAfterSubmit turns
 * into PaymentGroup items. The post button writes one invoice payment per positive group, plus one
 * supplier payment for any amount left over, all in a single batch write. setSupplier has to run
 * before anything that reads pmodel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Serves as a data-capturing component that yields a list of PaymentGroup items. It also listens
 * to its own pmodel through tableChanged and to the amount field through onCashInput.
 */
public class PostSupplierInvoicePaymentInputFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<PaymentGroup>>, TableModelListener, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Expense table model passed in by the creator; this panel only refreshes it, with
     * fireTableDataChanged after a successful post, so views bound to it reload.
     */
    private AbstractDataManagementTableModel<ShopExpense> model;
    /**
     * Per-supplier payment model, replaced on every setSupplier call. It is null until then, so
     * onCashInput, tableChanged, getTotalPosted and inputAfterSubmit all require a supplier to
     * have been set first.
     */
    private SupplierBulkPaymentMiniTableModel pmodel;
    /**
     * Supplier whose payments are being posted; its id feeds the payable sum and it receives the
     * leftover supplier payment.
     */
    private Supplier supplier;

    /**
     * Creates new form PostSupplierInvoicePaymentInputFormPanel
     */
    public PostSupplierInvoicePaymentInputFormPanel(AbstractDataManagementTableModel<ShopExpense> model) {
        this.model = model;
        initComponents();
        // The supplier list comes from the unpaid-suppliers operation; the item listener added in
        // initComponents then calls setSupplier on each selection.
        supplierOptionCombo.setModel(new StandardComboModel<>(new ListSupplierOperation.ListAllUnpaidSuppliersOperation()));
        // Registers this panel so that typing an amount calls onCashInput.
        newPaymentField.setCashInputListener(this);
    }

    /**
     * @return the pmodel
     */
    public SupplierBulkPaymentMiniTableModel getPmodel() {
        return pmodel;
    }

    /**
     * @return the supplier
     */
    public Supplier getSupplier() {
        return supplier;
    }

    /**
     * @param supplier the supplier to set
     */
    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
        // A fresh model is built for each supplier, so allocations typed for a previously selected
        // supplier are dropped when the selection changes.
        pmodel = new SupplierBulkPaymentMiniTableModel(supplier);
        payableTableView.configureTable(true, true, pmodel);
        // Registering on each new model is what makes tableChanged fire for edits in the newly
        // shown table.
        pmodel.addTableModelListener(this);
        // Two balances are shown side by side: the ledger's account-payable sum for this supplier,
        // and the unpaid total across its purchase invoices. Both results are Longs.
        Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
        Long invoicePayable = new ListAllPurchaseInvoicesOperation.SumTotalPayableFromSupplier(supplier).operate();
        payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(bookPayable));
        invoiceBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(invoicePayable));
        // Keeps the combo in step with the supplier when setSupplier is called directly rather
        // than from the combo.
        supplierOptionCombo.setSelectedItem(supplier);
    }

    /**
     * Passes the whole typed amount to pmodel, which records per-supply allocations in the map
     * that getTotalPosted and inputAfterSubmit read. The label is set from the typed value itself,
     * not from the summed map.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        pmodel.addNewBulkPayment(value);
        Map<Long, Long> payments = pmodel.getNewPayments();
        Collection<Long> itemspay = payments.values();
        Long total = 0L;
        for (Long amount : itemspay) {
            total = total + amount;
        }
        totalPaymentLabel.setText(CommonMathsUtil.formatToViewable(value));
    }

    /**
     * Called for every change in pmodel. It prints the current map of new payments to standard
     * output; no label on screen is updated here.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        Map<Long, Long> payments = pmodel.getNewPayments();
        System.out.println("Payments: " + payments);
        Collection<Long> itemspay = payments.values();
        Long total = 0L;
        for (Long amount : itemspay) {
            total = total + amount;
        }
    }

    /**
     * Sums the allocated amounts in pmodel's new-payments map. An empty map gives 0, and a map of
     * {12→5000, 15→2500} gives 7500. A null amount in the map would throw NullPointerException
     * when unboxed in the addition.
     */
    public Long getTotalPosted() {
        Map<Long, Long> payments = pmodel.getNewPayments();
        System.out.println("Payments: " + payments);
        Collection<Long> itemspay = payments.values();
        Long total = 0L;
        for (Long amount : itemspay) {
            total = total + amount;
        }
        return total;
    }

    /**
     * Returns the amount typed in the payment field. postPaymentButtonActionPerformed subtracts
     * getTotalPosted from it to find what is left for the supplier account.
     */
    public Long getTotalActual() {
        return this.newPaymentField.getCashValue();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        exchangeRateField = new FadeDecimalTextField();
        currChoiceCombo = new javax.swing.JComboBox();
        worthLabel2 = new javax.swing.JLabel();
        worthLabel1 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalPaymentLabel = new javax.swing.JLabel();
        cashIssueBox = new javax.swing.JCheckBox();
        checkIssueBox = new javax.swing.JCheckBox();
        bankListCombo1 = new javax.swing.JComboBox<>();
        bankLabel1 = new javax.swing.JLabel();
        addBankButton = new javax.swing.JButton();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel2 = new javax.swing.JLabel();
        newPaymentField = new FadeDecimalTextField();
        worthLabel = new javax.swing.JLabel();
        postPaymentButton = new javax.swing.JButton();
        payableTableView = new PlainWhiteEditableTablePanel();
        worthLabel3 = new javax.swing.JLabel();
        payableBalanceLabel = new javax.swing.JLabel();
        invoiceBalanceLabel = new javax.swing.JLabel();
        worthLabel4 = new javax.swing.JLabel();
        questionLabel = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox<>();
        catTwoLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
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

        // The rate starts at 1, which passes the rate check in cancelAction;
        // currChoiceComboItemStateChanged rewrites it whenever the currency changes.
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
        // The Money selected from this model supplies the currency code stamped on every
        // PaymentGroup in inputAfterSubmit.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel2.setText("Curr.");

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel1.setText("Exch Rate");

        this.setApplyTranspenrencyPanel(false);
        setMode("shadow");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Starts at 0.00 and is changed only by onCashInput.
        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        // The cash, bank and wallet boxes share this ButtonGroup, so at most one is selected at a
        // time. postPaymentButtonActionPerformed maps the selected box to the expense issue type.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Cash is the default, so a payment posts as CASH unless another box is chosen.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Transaction");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Check/Bank Transfer");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankListCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankListCombo1.setModel(new BankAccountListModel());
        bankListCombo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListCombo1ActionPerformed(evt);
            }
        });

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check/Transfer)");

        this.addBankButton.setAction(new AddNewBankAction(bankListCombo1));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Date of Transaction");

        newPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        worthLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        worthLabel.setText("Amount Paid Now");

        this.addBankButton.setAction(new AddNewBankAction(bankListCombo1));
        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postPaymentButton.setText("Post Payment To Supplier Account");
        postPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postPaymentButtonActionPerformed(evt);
            }
        });

        payableTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        worthLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel3.setText("Net Payable (after returns)");

        // Set by setSupplier and again after a successful post.
        payableBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        payableBalanceLabel.setText("0.00");

        // Set only by setSupplier, from the unpaid total across the supplier's purchase invoices.
        invoiceBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        invoiceBalanceLabel.setText("0.00");

        worthLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel4.setText("Total Invoices Balance (from all arrivals)");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setText("Post Payment For Supplier Invoice");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose Supplier/Vendor Account</p></html>");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel3.setText("Pending Payables Invoices");

        // Joining buttonGroup1 makes the wallet choice exclude cash and bank; the issue type is
        // later read from each box's isSelected state.
        buttonGroup1.add(supplierWalletCheck);
        supplierWalletCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierWalletCheck.setText("Supplier Wallet Balance");
        supplierWalletCheck.setActionCommand("CHECK");
        supplierWalletCheck.setOpaque(false);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, most rows span the full width. The exceptions are the two balance columns,
        // which sit side by side, the amount field beside totalPaymentLabel, and the bank combo
        // beside the add-bank button.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(payableTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankListCombo1, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addBankButton))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(worthLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                            .addComponent(payableBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(worthLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(invoiceBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(worthLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(newPaymentField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalPaymentLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(postPaymentButton)
                            .addComponent(jLabel2)
                            .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 183, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(supplierWalletCheck))
                            .addComponent(bankLabel1))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top to bottom: heading, supplier label and combo, the two balances, amount label,
        // amount field with its total, date label and picker, pending-invoices heading, and the
        // table, which has a preferred height of 223 and may stretch. Below the table come the
        // three issue boxes, the bank label, the bank combo with its add button, and the post
        // button.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(worthLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(payableBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(worthLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(invoiceBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(worthLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(newPaymentField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalPaymentLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(payableTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postPaymentButton)
                .addContainerGap())
        );

        // The outer layout fills this panel with the gray panel in both directions.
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
    }// </editor-fold>                        

    private void bankListCombo1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Choosing a bank selects the bank box, and through buttonGroup1 this clears cash or
        // wallet.
        this.checkIssueBox.setSelected(true);
    }

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    /**
     * Item events arrive for both deselection and selection, and each reads the current selection.
     * So this body runs twice per change; only the deselect run also stores a rate.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Records the chosen currency code in HADataBinder. On the deselect event it also stores
        // the current rate text under a key built from the deselected Money.
        if (this.currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", ((Money) this.currChoiceCombo.getSelectedItem()).getCcCode());
            if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + this.exchangeRateField.getText());
            }
        }

        // Reads the current selection, so the deselect and select events both end in the same rate
        // setup for the newly chosen currency.
        String curr = ((Money) this.currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();
        // The comparison ignores case, so a selected code "usd" matches a sales currency of type
        // "USD". A matching currency has its rate locked at 1. Any other currency gets its last
        // rate stored in HADataBinder under its code, or 1 when none was stored.
        if (curr.equalsIgnoreCase(money.getType())) {
            this.exchangeRateField.setEnabled(false);
            this.exchangeRateField.setText("1");
        } else {
            this.exchangeRateField.setEnabled(true);
            this.exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));
        }
        computeTotalPayment();
    }

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * Builds the payment groups from pmodel and asks for confirmation. It then writes every
     * invoice payment and any leftover supplier payment in one batch. Declining the confirmation
     * writes nothing.
     */
    private void postPaymentButtonActionPerformed(java.awt.event.ActionEvent evt) {
        List<PaymentGroup> paymentitems = this.inputAfterSubmit();
        System.out.println("paymentitems: " + paymentitems);
        Money money = UIContext.get().getSalesCurrency();
        // inputAfterSubmit always returns a list, possibly empty, so this block runs even with no
        // allocations. In that case only the leftover supplier payment, if any, is written.
        if (paymentitems != null) {
            Long totalPostedamount = getTotalPosted();
            Long totalactual = getTotalActual();
            // The ledger payable is queried again here, so the over-payment warning uses the
            // balance at click time.
            Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
            // Paying more than the ledger payable only raises an information alert; the flow still
            // continues to the confirmation question.
            if (totalactual > bookPayable) {
                NiceDialogInteractionManager.alertInfo(L.say("Total posted is greater than supplier payable of #1", CommonMathsUtil.formatToOrdinaryViewable(bookPayable)));
            }
            // The leftover after invoice allocations: typing 10000 with 7500 allocated gives 2500,
            // which is posted below as a supplier payment. A zero or negative result posts nothing
            // extra.
            Long netvalue = totalactual - totalPostedamount;
            // The question counts the groups and shows the allocated total, not the typed amount.
            boolean confirm = NiceDialogInteractionManager.askQuestion(L.say("Post #1 payments totalling #2 now to supplier?", paymentitems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)));
            if (!confirm) {
                return;
            }

            // The current user is attached to every write built below.
            UserKeys userKey = UIContext.get().loadCurrentUser();
            List<AbstractWriteDataOperation> writes = new ArrayList<>();

            // The boxes are checked in the order cash, bank, wallet, and the last selected one
            // wins. buttonGroup1 allows only one to be selected. If none is selected, expType
            // stays null and is passed on as is.
            ShopExpense.ExpenseIssueType expType = null;
            if (this.cashIssueBox.isSelected()) {
                expType = ShopExpense.ExpenseIssueType.CASH;
            }
            if (this.checkIssueBox.isSelected()) {
                expType = ShopExpense.ExpenseIssueType.BANK;
            }
            if (this.supplierWalletCheck.isSelected()) {
                expType = ShopExpense.ExpenseIssueType.WALLET;
            }
            for (PaymentGroup paymentitem : paymentitems) {
                StoreSupply supply = paymentitem.getSupply();
                Long localamount = paymentitem.getTotalLocalValue();
                // Groups with a local value of zero or less are skipped, so a supply in the map
                // with nothing to pay produces no write.
                if (localamount > 0) {
                    Date expenseTime = paymentitem.getDate();
                    BankAccount acc = paymentitem.getBank();

                    // The currency falls back to the sales currency code when the group carries
                    // none. The exchange rate comes from the group, which inputAfterSubmit sets to
                    // 1.
                    AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(expType, localamount, acc, expenseTime, supply, userKey, paymentitem.getCurr().orElse(money.getCcCode()), paymentitem.getExchRate());
                    writes.add(post);
                }
            }

            // whatever was paid beyond the invoice allocations goes to the supplier account
            if (netvalue > 0) {
                // The leftover payment uses the panel's current bank and date rather than any
                // group's values, and its operation takes no issue type.
                BankAccount acc = getSelectedBank();
                Date expenseTime = this.startDateField.getDate();

                AccountsManager.PostPaymentToSupplierOperation postsup = new AccountsManager.PostPaymentToSupplierOperation(netvalue, acc, expenseTime, supplier, userKey);
                writes.add(postsup);
            }

            // Batch mode with a single writeAll sends all collected writes together; the returned
            // flag decides which alert follows.
            AbstractBridgeOperation db = new AbstractBridgeOperation();
            db.setBatchMode(true);
            boolean saved = db.writeAll(writes);
            if (saved) {
                NiceDialogInteractionManager.alertInfo("All posted successfully!");
                payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(bookPayable));
                // Clearing the amount field and pmodel's caches, then firing data-changed on both
                // models, readies the form for another payment to the same supplier.
                this.newPaymentField.setCashValue(0L);
                pmodel.resetCaches();
                pmodel.fireTableDataChanged();
                model.fireTableDataChanged();
            } else {
                NiceDialogInteractionManager.alertInfo("Could not complete the posting of the above transactions!");
            }

        }

    }

    /**
     * Both the deselect and the select item events call this, and each reads the current
     * selection. So setSupplier rebuilds the model and reruns the balance queries twice per
     * change.
     */
    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
        Supplier sup = (Supplier) this.supplierOptionCombo.getSelectedItem();
        setSupplier(sup);
    }

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * Turns pmodel's new-payments map into one PaymentGroup per supply id, following the map's key
     * order; an empty map returns an empty list. Each supply is loaded from storage by its id, one
     * load per key. Bank, currency code and date come from the panel's current selections and are
     * the same for every group. The exchange rate is fixed at 1.
     */
    @Override
    public List<PaymentGroup> inputAfterSubmit() {
        Map<Long, Long> payments = pmodel.getNewPayments();
        Set<Long> itemspay = payments.keySet();
        List<PaymentGroup> plist = new ArrayList<>();
        Money smoney = (Money) this.currChoiceCombo.getSelectedItem();
        Date date = this.startDateField.getDate();
        for (Long supplyId : itemspay) {
            Long payValue = payments.get(supplyId);
            StoreSupply supply = (StoreSupply) new DefaultLoadByIdentityOperation(supplyId, StoreSupply.class).operate();
            PaymentGroup pg = new PaymentGroup();
            pg.setSupply(supply);
            // For cash or wallet payments no bank need be chosen, so this may be null; it is
            // passed unchanged into the write operation.
            pg.setBank(getSelectedBank());
            pg.setCurr(smoney.getCcCode());
            pg.setDate(date);
            pg.setExchRate(1f);
            pg.setValue(payValue);
            plist.add(pg);
        }
        return plist;
    }

    @Override
    public void initResources(List<PaymentGroup> initModel) {
    }

    public void computeTotalPayment() {
    }

    /**
     * Returns the chosen bank, or null when the combo has no selection. cancelAction relies on
     * that null to reject bank payments without a bank.
     */
    public BankAccount getSelectedBank() {
        return (BankAccount) bankListCombo1.getSelectedItem();
    }

    /**
     * Returns true after showing an alert when a check fails, and false when both checks pass. A
     * selected bank box with no bank chosen fails first. After that, a rate below 1 fails: 0.5 is
     * rejected, while 1 and 1.25 pass.
     */
    @Override
    public boolean cancelAction() {
        if (checkIssueBox.isSelected() && this.getSelectedBank() == null) {
            NiceDialogInteractionManager.alertInfo("Please select a bank to attach payment to");
            return true;
        }
        if (exchangeRateField.getFloatValue() < 1F) {
            NiceDialogInteractionManager.alertInfo("Please use a proper exchange rate value");
            return true;
        }
        return false;
    }

    @Override
    public void resetPanel() {
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton addBankButton;
    private javax.swing.JLabel bankLabel1;
    private javax.swing.JComboBox bankListCombo1;
    /**
     * Groups the cash, bank and wallet boxes so that selecting one clears the others.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox cashIssueBox;
    private javax.swing.JLabel catTwoLabel4;
    private javax.swing.JCheckBox checkIssueBox;
    /**
     * Currency choice; its selected Money drives the rate field and the code on each PaymentGroup.
     */
    private javax.swing.JComboBox currChoiceCombo;
    private FadeDecimalTextField exchangeRateField;
    private javax.swing.JLabel invoiceBalanceLabel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * Amount typed by the user; reported to onCashInput and read by getTotalActual.
     */
    private FadeDecimalTextField newPaymentField;
    private javax.swing.JLabel payableBalanceLabel;
    private PlainWhiteEditableTablePanel payableTableView;
    private javax.swing.JButton postPaymentButton;
    private javax.swing.JLabel questionLabel;
    /**
     * Transaction date, copied into every PaymentGroup and used for the leftover supplier payment.
     */
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private javax.swing.JComboBox supplierOptionCombo;
    private javax.swing.JCheckBox supplierWalletCheck;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
    private javax.swing.JLabel totalPaymentLabel;
    private javax.swing.JLabel worthLabel;
    private javax.swing.JLabel worthLabel1;
    private javax.swing.JLabel worthLabel2;
    private javax.swing.JLabel worthLabel3;
    private javax.swing.JLabel worthLabel4;
    // End of variables declaration                   
}
