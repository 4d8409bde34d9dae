/*
 * Captures one bulk payment to a supplier and posts it to the accounts. The user types a total
 * into the payment field. The panel passes that total to the supply table model, then reads back a
 * map from supply id to local amount through getNewPayments. On posting, each map entry becomes a
 * PaymentGroup and then a per-supply write operation. Any part of the typed total above the
 * allocated sum becomes one supplier-level payment, and all writes go out in a single batch.
 * setSupplier must run before updateView and before any user input, because the models and
 * supplier stay null until then; a separate button sums the supplier's balances on a worker
 * thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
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
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel is its own listener for the cash field and the supply table, and it serves as a
 * data-capturing component whose captured value is the list of PaymentGroups built from the table
 * model.
 */
public class SupplierEmbedPaymentInputFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<PaymentGroup>>,  TableModelListener, FadeDecimalTextField.CashInputFieldListener {


    /**
     * Created by setSupplier, so it is null until then. Its getNewPayments map is the single
     * source for both getTotalPosted and inputAfterSubmit.
     */
    private SupplierBulkPaymentMiniTableModel pmodel;
    private Supplier supplier;
    /**
     * May be null; calcBalancesButtonActionPerformed shows and hides progress only when it is set.
     */
    private HAGenericViewControl viewControl;
    /**
     * Supplied by the caller and touched only once, to be refreshed after a successful post.
     */
    private PaymentMiniToSupplierReportTableModel smodel;

    /**
     * initComponents must run first because it creates newPaymentField; registering the listener
     * earlier would dereference a null field.
     */
    public SupplierEmbedPaymentInputFormPanel() {
        initComponents();
        newPaymentField.setCashInputListener(this);
    }

    public SupplierBulkPaymentMiniTableModel getPmodel() {
        return pmodel;
    }


    public Supplier getSupplier() {
        return supplier;
    }

    /**
     * Replaces the table model with a new one for the given supplier, so any allocation not yet
     * posted is dropped. The new model is not yet shown or listened to; call updateView
     * afterwards.
     */
    public void setSupplier(HAGenericViewControl viewControl, PaymentMiniToSupplierReportTableModel smodel, Supplier supplier) {
        this.supplier = supplier;
        this.smodel = smodel;
        this.viewControl = viewControl;
        pmodel = new SupplierBulkPaymentMiniTableModel(supplier);
    }

    /**
     * Binds the table view to the current pmodel and subscribes this panel to its changes, so it
     * needs setSupplier to have run first.
     */
    public void updateView(){
        payableTableView.configureTable(true, false, pmodel);
        pmodel.addTableModelListener(this);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // The model receives the whole typed amount, and its per-supply split is what later
        // appears in getNewPayments.
        pmodel.addNewBulkPayment(value);
        Map<Long, Long> payments = pmodel.getNewPayments();
        Collection<Long> itemspay = payments.values();
        Long total = 0l;
        for (Long paymentValue : itemspay) {
            total += paymentValue;
        }
        // The label shows the amount that was typed, formatted for display, rather than anything
        // read from the model.
        totalPaymentLabel.setText(CommonMathsUtil.formatToViewable(value));
    }



    @Override
    public void tableChanged(TableModelEvent e) {
        Map<Long, Long> payments = pmodel.getNewPayments();
        System.out.println("Payments: "+payments);
        Collection<Long> itemspay = payments.values();
        Long total = 0l;
        for (Long paymentValue : itemspay) {
            total += paymentValue;
        }

    }

    /**
     * Adds up the amounts allocated to supply rows, for example {5=3000, 9=2000} gives 5000. An
     * empty map gives 0, and a null value in the map would throw NullPointerException on unboxing.
     */
    public Long getTotalPosted(){
        Map<Long, Long> payments = pmodel.getNewPayments();
        System.out.println("Payments: "+payments);
        Collection<Long> itemspay = payments.values();
        Long total = 0l;
        for (Long paymentValue : itemspay) {
            total += paymentValue;
        }
        return total;
    }

    /**
     * The total the user typed, which may be larger than getTotalPosted; the difference is posted
     * against the supplier itself.
     */
    public Long getTotalActual(){
        return newPaymentField.getCashValue();
    }

    /**
     * Builds every widget, wires its listener to the private handler methods below, and lays the
     * widgets out with GroupLayout.
     */
    private void initComponents() {

        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        exchangeRateField = new FadeDecimalTextField();
        currChoiceCombo = new JComboBox<>();
        worthLabel2 = new JLabel();
        worthLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalPaymentLabel = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankListCombo1 = new JComboBox<>();
        bankLabel1 = new JLabel();
        addBankButton = new JButton();
        startDateField = new DatePicker();
        jLabel2 = new JLabel();
        newPaymentField = new FadeDecimalTextField();
        worthLabel = new JLabel();
        postPaymentButton = new JButton();
        payableTableView = new PlainWhiteEditableTablePanel<>();
        worthLabel3 = new JLabel();
        payableBalanceLabel = new JLabel();
        invoiceBalanceLabel = new JLabel();
        worthLabel4 = new JLabel();
        supplierWalletCheck = new JCheckBox();
        calcBalancesButton = new JButton();

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        GroupLayout theme_000000_HarmonyPanel1Layout = new GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 536, Short.MAX_VALUE)
        );
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 34, Short.MAX_VALUE)
        );

        // The default of 1 matches the rate forced whenever the chosen currency is the sales
        // currency.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel2.setText("Curr.");

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel1.setText("Exch Rate");

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        // All three issue-type boxes share buttonGroup1, so only one of cash, bank or wallet can
        // be selected at a time. Cash starts selected.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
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
        bankListCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Picking a bank implies a bank payment, as bankListCombo1ActionPerformed shows.
        bankListCombo1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bankListCombo1ActionPerformed(evt);
            }
        });

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        addBankButton.setAction(new AddNewBankAction(bankListCombo1));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // setText after setAction overrides the button label that the action supplied.
        addBankButton.setText("Add Bank");

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Date of Transaction");

        newPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel.setText("Total New Payment To Supplier");

        addBankButton.setAction(new AddNewBankAction(bankListCombo1));

        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postPaymentButton.setText("Post Payment");
        postPaymentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                postPaymentButtonActionPerformed(evt);
            }
        });

        payableTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        worthLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel3.setText("Net Supplier Payable Balance");

        payableBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        payableBalanceLabel.setText("0.00");

        invoiceBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        invoiceBalanceLabel.setText("0.00");

        worthLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel4.setText("Supplier Total Invoice Balance");

        buttonGroup1.add(supplierWalletCheck);
        supplierWalletCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierWalletCheck.setText("Supplier Wallet Balance");
        supplierWalletCheck.setActionCommand("CHECK");
        supplierWalletCheck.setOpaque(false);

        addBankButton.setAction(new AddNewBankAction(bankListCombo1));

        calcBalancesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        calcBalancesButton.setText("Calculate Balances");
        calcBalancesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                calcBalancesButtonActionPerformed(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The horizontal layout puts the table full width at the bottom level. Above it, the
        // balance pair, the payment field with its total label, the bank row and the date and
        // issue-type column are stacked inside container gaps.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(worthLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(newPaymentField, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(bankListCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(addBankButton))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(worthLabel3, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                                .addComponent(payableBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(worthLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(invoiceBalanceLabel, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(calcBalancesButton)
                                    .addGap(0, 0, Short.MAX_VALUE))))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(postPaymentButton)
                                .addComponent(bankLabel1)
                                .addComponent(jLabel2)
                                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(cashIssueBox)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(checkIssueBox)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(supplierWalletCheck)))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
                .addComponent(payableTableView, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
        );
        // Vertically the table comes first and takes any extra height, from 387 up to unbounded.
        // The balances, the payment entry, the date, the issue type, the bank row and the post
        // button follow in that order.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addComponent(payableTableView, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(worthLabel3)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(payableBalanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(worthLabel4)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(calcBalancesButton)
                                .addComponent(invoiceBalanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(worthLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(newPaymentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalPaymentLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cashIssueBox)
                        .addComponent(checkIssueBox)
                        .addComponent(supplierWalletCheck))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(bankListCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(addBankButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(postPaymentButton)
                    .addContainerGap())
        );

        // The outer layout makes the gray panel fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
     * Selecting checkIssueBox deselects the cash and wallet boxes through the shared button group.
     */
    private void bankListCombo1ActionPerformed(ActionEvent evt) {
        checkIssueBox.setSelected(true);
    }

    private void exchangeRateFieldFocusGained(FocusEvent evt) {
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt) {
    }

    private void currChoiceComboItemStateChanged(ItemEvent evt) {
        if (currChoiceCombo.getSelectedItem() != null) {

            // This stores the chosen currency code, and on the deselect event the current rate
            // text under the deselected item's key, so each currency remembers its own rate.
            HADataBinder.set("inventory.currency", ((Money) currChoiceCombo.getSelectedItem()).getCcCode());
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
            }


        }


        // Everything from here on also runs on the deselect half of a currency change.
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();


        // For the sales currency the rate is locked at 1 and the field is disabled. For any other
        // code the field shows the rate last stored under that code, or "1" if none was stored;
        // for example, a code whose rate was left at 3.5 shows 3.5 again when it is reselected.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("1");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));
        }

        computeTotalPayment();
    }

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Validates the bank, builds the payment groups, checks the typed total against the supplier's
     * book payable, asks for confirmation and then writes everything in one batch.
     */
    private void postPaymentButtonActionPerformed(ActionEvent evt) {
        // Check or bank payments need a bank selected in the combo.
        if (checkIssueBox.isSelected() && getSelectedBank() == null) {
            NiceDialogInteractionManager.alertInfo("Please select a bank to attach payment to");
            return;
        }
        // inputAfterSubmit returns an empty list, not null, when no supply row has an amount. The
        // flow then continues with zero groups and may post only a supplier-level payment.
        List<PaymentGroup> paymentitems = inputAfterSubmit();
        System.out.println("paymentitems: "+paymentitems);
        Money money = UIContext.get().getSalesCurrency();

        if(paymentitems!=null){
            Long totalPostedamount = getTotalPosted();
            Long totalactual = getTotalActual();
            // The supplier's book payable is read before anything is written, for the
            // over-payment check. The balance label reads it again after a successful save.
            Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
            // The alert only informs. Execution falls through to the confirmation question, where
            // the user can still go ahead.
            if(totalactual>bookPayable){
                NiceDialogInteractionManager.alertInfo(L.say("Total posted is greater than supplier payable of #1", CommonMathsUtil.formatToOrdinaryViewable(bookPayable)));

            }
            // The share of the typed total not allocated to supply rows. For example, a typed
            // total of 10000 with 7000 allocated leaves 3000 for the supplier-level payment, and a
            // result of zero or less adds no such payment.
            Long netvalue = totalactual-totalPostedamount;
            boolean confirm = NiceDialogInteractionManager.askQuestion(L.say("Post #1 payments totalling #2 now to supplier?", paymentitems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)));
            if(!confirm)return;
            UserKeys userKey = UIContext.get().loadCurrentUser();

            // The last selected box wins. Because the boxes share a button group, at most one of
            // them is set.
            ShopExpense.ExpenseIssueType expType = null;
            if (cashIssueBox.isSelected()) {

                expType = ShopExpense.ExpenseIssueType.CASH;
            }
            if (checkIssueBox.isSelected()) {
                expType = ShopExpense.ExpenseIssueType.BANK;
            }
            if(supplierWalletCheck.isSelected()){
                expType = ShopExpense.ExpenseIssueType.WALLET;
            }


            // Every write is collected first so that the whole posting goes to writeAll together
            // rather than row by row.
            List<AbstractWriteDataOperation> writes = new ArrayList<>();
            //write payments

            for (PaymentGroup paymentitem : paymentitems) {

                StoreSupply supply = paymentitem.getSupply();
                Long localamount = paymentitem.getTotalLocalValue();
                // Groups whose local value is zero or negative add no write.
                if (localamount > 0) {
                    
                    Date expenseTime = paymentitem.getDate();
                    BankAccount acc = paymentitem.getBank();
                    // When the group carries no currency code, the sales currency code is used
                    // instead.
                    AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(expType, localamount,
                            acc, expenseTime, supply, userKey, paymentitem.getCurr().orElse(money.getCcCode()), paymentitem.getExchRate());
                    writes.add(post);
                    
                }
            }
            //deduct from payables
            if(netvalue>0){
                
                // The supplier-level payment takes its bank and date from the form itself, and the
                // bank may be null for cash or wallet payments.
                BankAccount acc = getSelectedBank();
                Date expenseTime = startDateField.getDate();
                AccountsManager.PostPaymentToSupplierOperation postsup = new AccountsManager.PostPaymentToSupplierOperation(netvalue, acc, expenseTime, supplier, userKey);
                writes.add(postsup);


            }

            AbstractBridgeOperation db = new AbstractBridgeOperation();
            // Batch mode is switched on before writeAll so the collected operations are written as
            // one batch.
            db.setBatchMode(true);
            
            boolean saved = db.writeAll(writes);
            if (saved) {
                NiceDialogInteractionManager.alertInfo("All posted successfully!");

                // The book payable is read again here so that the label reflects the writes just
                // made.
                payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate()));
                newPaymentField.setCashValue(0l);
                // The model caches are cleared and both table models are told their data changed,
                // so each table reloads after the post.
                pmodel.resetCaches();
                pmodel.fireTableDataChanged();
                smodel.fireTableDataChanged();

            } else {
                // Nothing on the panel is reset on failure, so the typed total and table
                // allocations stay as they were.
                NiceDialogInteractionManager.alertInfo("Could not complete the posting of the above transactions!");
            }
        }
    }

    /**
     * The two balance sums run on a worker thread so the event thread is not held while they load.
     * A new single-thread executor is created on each click and shut down once its task is done.
     */
    private void calcBalancesButtonActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (viewControl != null) {
                    viewControl.showProgress(0);
                }

                // Both sums need supplier to be set, and both run on the worker thread. The first
                // comes from the account records, the second from the purchase invoices.
                final Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
                final Long invoicePayable = new ListAllPurchaseInvoicesOperation.SumTotalPayableFromSupplier(supplier).operate();

                // The labels are Swing components, so they are updated on the event dispatch
                // thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(bookPayable));
                        invoiceBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(invoicePayable));

                    }
                });

                // This runs on the worker right after the label update is queued, so progress may
                // hide just before the labels change.
                if (viewControl != null) {
                    viewControl.hideProgress();
                }

            }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(run);
        executor.shutdown();
    }




    @Override
    public List<PaymentGroup> inputAfterSubmit() {
        Map<Long, Long> payments = pmodel.getNewPayments();
        Set<Long> itemspay = payments.keySet();
        List<PaymentGroup> plist = new ArrayList<>();
        
        Date date = startDateField.getDate();
        Money smoney = (Money) currChoiceCombo.getSelectedItem();
        
        for (Long supplyId : itemspay) {
            Long payValue= payments.get(supplyId);//amount paid in local
            StoreSupply supply = (StoreSupply)new DefaultLoadByIdentityOperation(supplyId, StoreSupply.class).operate();
            PaymentGroup pg = new PaymentGroup ();
            pg.setSupply(supply);
            pg.setBank(getSelectedBank());
            pg.setCurr(smoney.getCcCode());
            pg.setDate(date);
            pg.setExchRate(1.0f);
            pg.setValue(payValue);
            plist.add(pg);
        }
        return plist;
    }


    public void computeTotalPayment() {
    }

    /**
     * Returns the bank selected in the combo, or null when none is selected.
     */
    public BankAccount getSelectedBank() {

        return (BankAccount)bankListCombo1.getSelectedItem();
    }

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

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(List<PaymentGroup> initModel) {



    }

    private JButton addBankButton;
    private JLabel bankLabel1;
    /**
     * Raw combo whose items come from BankAccountListModel; getSelectedBank casts the selection to
     * BankAccount.
     */
    private JComboBox bankListCombo1;
    private javax.swing.ButtonGroup buttonGroup1;
    private JButton calcBalancesButton;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    /**
     * Holds Money items from MoneyComboModel. The code stored and posted is read with getCcCode.
     */
    private JComboBox currChoiceCombo;
    private FadeDecimalTextField exchangeRateField;
    private JLabel invoiceBalanceLabel;
    private JLabel jLabel2;
    /**
     * The only source of the typed total: this panel listens to it, and getTotalActual reads it.
     */
    private FadeDecimalTextField newPaymentField;
    private JLabel payableBalanceLabel;
    private PlainWhiteEditableTablePanel payableTableView;
    private JButton postPaymentButton;
    /**
     * Its date is used both for every PaymentGroup and for the supplier-level payment.
     */
    private DatePicker startDateField;
    /**
     * Selecting this box posts the payment with the WALLET issue type.
     */
    private JCheckBox supplierWalletCheck;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
    private JLabel totalPaymentLabel;
    private JLabel worthLabel;
    private JLabel worthLabel1;
    private JLabel worthLabel2;
    private JLabel worthLabel3;
    private JLabel worthLabel4;
}
