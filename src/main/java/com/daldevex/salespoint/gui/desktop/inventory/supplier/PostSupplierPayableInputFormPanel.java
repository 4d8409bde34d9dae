/*
 * Swing form for posting an opening balance, or balance brought forward, to a supplier's payable
 * account. The constructor fills the supplier combo from ListAllUnpaidSuppliersOperation. Picking
 * a supplier runs setSupplier, which creates a fresh SupplierBulkPaymentMiniTableModel and shows
 * two totals: the book payable from AccountsManager and the payable summed over purchase invoices.
 * Amounts typed into newPaymentField reach onCashInput through the CashInputFieldListener hook.
 * The post button gathers date, currency and amount through inputAfterSubmit, asks for
 * confirmation and posts through PostOpeningAccountForSupplierOperation; on success it clears the
 * amount and refreshes the shared expense table model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Panel to enable inputting of supplier payables account balances
 */
public class PostSupplierPayableInputFormPanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<PaymentGroup>, TableModelListener, FadeDecimalTextField.CashInputFieldListener {

    /**
     * The server table model being managed by this item
     */
    private AbstractDataManagementTableModel<ShopExpense> model;
    /**
     * Mini table model of bulk payments for the current supplier. It is null until setSupplier
     * runs and is replaced on each later call.
     */
    private SupplierBulkPaymentMiniTableModel pmodel;
    /**
     * Supplier whose balances are shown and to which a posting is made. It is assigned only in
     * setSupplier, and postPaymentButtonActionPerformed passes it as it stands to the posting
     * operation.
     */
    private Supplier supplier;
    // Variables declaration - do not modify
    private ButtonGroup buttonGroup1;
    private JLabel catTwoLabel4;
    /**
     * Holds the Money entries from MoneyComboModel. Its selection decides whether
     * exchangeRateField is editable and gives the currency code written into the PaymentGroup.
     */
    private JComboBox currChoiceCombo;
    /**
     * Starts at 1 and is locked to 1 while the sales currency is selected. For other currencies
     * its text is saved and restored per currency through HADataBinder.
     */
    private FadeDecimalTextField exchangeRateField;
    private JLabel invoiceBalanceLabel;
    private JLabel jLabel2;
    /**
     * Amount to post. Its cash value feeds inputAfterSubmit and getTotalActual, and each entry is
     * reported to onCashInput because the constructor registers this panel as its listener.
     */
    private FadeDecimalTextField newPaymentField;
    private JLabel payableBalanceLabel;
    private JButton postPaymentButton;
    private JLabel questionLabel;
    private DatePicker startDateField;
    /**
     * Lists unpaid suppliers. Every item state change, selection or deselection, ends in
     * setSupplier with the combo's current selection.
     */
    private JComboBox supplierOptionCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
    /**
     * Shows the last amount passed to onCashInput and starts at 0.00.
     */
    private JLabel totalPaymentLabel;
    private JLabel worthLabel;
    private JLabel worthLabel1;
    private JLabel worthLabel2;
    private JLabel worthLabel3;
    private JLabel worthLabel4;
    // End of variables declaration

    /** Creates new form PostSupplierPayableInputFormPanel */
    public PostSupplierPayableInputFormPanel(AbstractDataManagementTableModel<ShopExpense> model) {
        // The expense table model is kept so that a successful posting can fire a data change on
        // it. initComponents must run before the next two lines, because supplierOptionCombo and
        // newPaymentField are created there. The supplier list operation is cast to the raw
        // AbstractReadListOperation type before it is handed to StandardComboModel.
        this.model = model;
        initComponents();
        supplierOptionCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation.ListAllUnpaidSuppliersOperation()));
        newPaymentField.setCashInputListener(this);
    }

    /**
     * @return the pmodel
     */
    public SupplierBulkPaymentMiniTableModel getPmodel() {
        // Null until a supplier has been set. The next setSupplier call replaces the returned
        // model instead of clearing it.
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
        // A new mini model replaces the previous one on every call, so bulk payments entered for
        // an earlier supplier are dropped. tableChanged and getTotalPosted read pmodel, so a
        // supplier must be set before either runs; until then onCashInput only sets the label.
        pmodel = new SupplierBulkPaymentMiniTableModel(supplier);
        // Two separate balances are fetched: the sum of the supplier's ACCOUNT_PAYABLE accounts in
        // the books, and the payable total over its purchase invoices. If supplier is null, the
        // getId call throws NullPointerException after pmodel has already been replaced.
        Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
        Long invoicePayable = new ListAllPurchaseInvoicesOperation.SumTotalPayableFromSupplier(supplier).operate();
        // Both labels keep the 0.00 set in initComponents until a supplier is chosen; after that
        // they show the formatted Long sums.
        this.payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(bookPayable));
        this.invoiceBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(invoicePayable));
        // Keeps the combo in step with the supplier when setSupplier is called from outside the
        // combo's own listener.
        this.supplierOptionCombo.setSelectedItem(supplier);
    }

    /**
     * Receives each amount entered in newPaymentField as a long cash value. Whether or not a
     * supplier is set, the total label ends up showing this latest value.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // Once a supplier is set, every cash entry is recorded as a bulk payment in pmodel.
        if (this.pmodel == null) {
            this.totalPaymentLabel.setText(CommonMathsUtil.formatToViewable(value));
            return;
        }
        this.pmodel.addNewBulkPayment(value);
        Map payments = this.pmodel.getNewPayments();
        Collection itemspay = payments.values();
        Long total = 0L;
        Long paymentValue = 0L;
        for (Object x : itemspay) {
            paymentValue = (Long) x;
            total += paymentValue;
        }
        this.totalPaymentLabel.setText(CommonMathsUtil.formatToViewable(value));
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        Map payments = this.pmodel.getNewPayments();
        // Prints the pending payments map to standard output on every table event it receives.
        System.out.println("Payments: " + payments);
        Collection itemspay = payments.values();
        Long total = 0L;
        Long paymentValue = 0L;
        for (Object x : itemspay) {
            paymentValue = (Long) x;
            total += paymentValue;
        }
    }

    /**
     * Adds up the values in pmodel's new-payments map: payments of 500 and 250 return 750, and an
     * empty map returns 0. Each value is cast to Long, so a value of another type throws
     * ClassCastException, and a null value throws NullPointerException when unboxed.
     */
    public Long getTotalPosted() {
        Map payments = this.pmodel.getNewPayments();
        // Like tableChanged, this prints the map to standard output on each call.
        System.out.println("Payments: " + payments);
        Collection itemspay = payments.values();
        Long total = 0L;
        Long paymentValue = 0L;
        for (Object x : itemspay) {
            paymentValue = (Long) x;
            total += paymentValue;
        }
        return total;
    }

    /**
     * The amount currently in newPaymentField. getTotalPosted instead sums the entries recorded in
     * pmodel.
     */
    public Long getTotalActual() {
        return newPaymentField.getCashValue();
    }

    /**
     * Creates every widget field, styles it and wires listeners to the private handlers below. The
     * constructor relies on each field existing once this returns.
     */
    private void initComponents() {

        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        buttonGroup1 = new ButtonGroup();
        exchangeRateField = new FadeDecimalTextField();
        currChoiceCombo = new JComboBox<>();
        worthLabel2 = new JLabel();
        worthLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalPaymentLabel = new JLabel();
        startDateField = new DatePicker();
        jLabel2 = new JLabel();
        newPaymentField = new FadeDecimalTextField();
        worthLabel = new JLabel();
        postPaymentButton = new JButton();
        worthLabel3 = new JLabel();
        payableBalanceLabel = new JLabel();
        invoiceBalanceLabel = new JLabel();
        worthLabel4 = new JLabel();
        questionLabel = new JLabel();
        supplierOptionCombo = new JComboBox<>();
        catTwoLabel4 = new JLabel();

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        // Gives the black theme panel an empty layout whose only content is a stretchable 536 by
        // 34 gap.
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

        // The default of 1 matches the rate forced when the chosen currency is the sales currency.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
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

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // MoneyComboModel supplies the items that currChoiceComboItemStateChanged and
        // inputAfterSubmit cast to Money.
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

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel2.setText("Curr.");

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel1.setText("Exch Rate");

        // These setters come from the inherited harmony panel and style this panel itself, not a
        // child component.
        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18")); // NOI18N
        totalPaymentLabel.setText("0.00");

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("Date of Transaction");

        newPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        worthLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        worthLabel.setText("Balance B.F./Amount Payable");

        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        postPaymentButton.setText("Post Transaction Now");
        // The button is the only route to posting; its handler runs the confirm-then-post
        // sequence.
        postPaymentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                postPaymentButtonActionPerformed(evt);
            }
        });

        worthLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel3.setText("Net Payable (after returns)");

        payableBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18")); // NOI18N
        payableBalanceLabel.setText("0.00");

        invoiceBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18")); // NOI18N
        invoiceBalanceLabel.setText("0.00");

        worthLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel4.setText("Total Invoices Balance (from all arrivals)");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        questionLabel.setText("Post Supplier Payable or Balance B/F");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each state change, including the DESELECTED event for the supplier being left, reaches
        // supplierOptionComboItemStateChanged. That handler reads the combo's current selection,
        // not the event's item.
        supplierOptionCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        // HTML text lets the label carry CSS padding around its caption.
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose Supplier/Vendor Account</p></html>");

        // Rows, top to bottom: the question, the supplier prompt and combo, the two balances side
        // by side, the amount field beside the total label, the date, then the post button.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(worthLabel3, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                                                        .addComponent(payableBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(worthLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(invoiceBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(worthLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(newPaymentField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(postPaymentButton)
                                                        .addComponent(jLabel2)
                                                        .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // The gap above the post button has a preferred size of 74 and can grow without limit, so
        // any extra height goes there and the button stays at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(questionLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(worthLabel3)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(payableBalanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(worthLabel4)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(invoiceBalanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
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
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 74, Short.MAX_VALUE)
                                .addComponent(postPaymentButton)
                                .addContainerGap())
        );

        // The outer layout holds only tGrayThemeSimplePanel1 and lets it fill the panel in both
        // directions.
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


    private void exchangeRateFieldFocusGained(FocusEvent evt) {
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Runs for both the DESELECTED and SELECTED events of a single switch, each time reading the
     * combo's current selection rather than evt.getItem.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {
        if (currChoiceCombo.getSelectedItem() != null) {
            // Stores the chosen code, and on the deselect event the current rate text under the
            // deselected currency's key, in HADataBinder. This runs before the field is changed
            // below, so the stored rate is the text shown at the moment of the switch.
            HADataBinder.set("inventory.currency", ((Money) currChoiceCombo.getSelectedItem()).getCcCode());
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
            }
        }
        // Outside the null guard above, so a null selection throws NullPointerException here on
        // getCcCode.
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();

        // The code is compared with the sales currency's type, ignoring case. On a match, the rate
        // is forced to 1 and the field disabled. Otherwise the field is enabled and shows the text
        // stored under "inventory.currency." plus the code, or 1 if nothing is stored.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("1");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));
        }
        computeTotalPayment();
    }

    private void currChoiceComboFocusGained(FocusEvent evt) {
    }

    /**
     * inputAfterSubmit builds the PaymentGroup, the user confirms the formatted total, and that
     * total is posted with the picked date, the current supplier and the logged-in user.
     */
    private void postPaymentButtonActionPerformed(ActionEvent evt) {
        PaymentGroup paymentitemsvalue = this.inputAfterSubmit();
        if (paymentitemsvalue != null) {
            // The confirmation text and the posting both use this value, so the figure the user
            // confirms is the figure that is posted.
            Long totalPostedamount = paymentitemsvalue.getTotalLocalValue();
            boolean confirm = NiceDialogInteractionManager.askQuestion(L.say("Post #1 now to supplier payable balance?", new String[]{CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)}));
            // Declining returns before anything is posted, and the form is left unchanged.
            if (!confirm) {
                return;
            }
            UserKeys userKey = UIContext.get().loadCurrentUser();
            // The date is read straight from the picker, the same value inputAfterSubmit put on
            // the group.
            Date expenseTime = this.startDateField.getDate();

            // The supplier comes from this.supplier, set through the combo, and not from the
            // PaymentGroup, whose supply is set to null.
            AccountsManager.PostOpeningAccountForSupplierOperation postsup = new AccountsManager.PostOpeningAccountForSupplierOperation(
                    totalPostedamount, expenseTime, this.supplier, userKey);
            boolean saved = postsup.operate();
            if (saved) {
                NiceDialogInteractionManager.alertInfo("All transactions posted successfully!");
                // reset form
                newPaymentField.setCashValue(0L);
                // Fires a data change on the expense table model given to the constructor, so its
                // views reload after the posting.
                model.fireTableDataChanged();
            } else {
                // On failure nothing is reset, so the entered amount stays in the field.
                NiceDialogInteractionManager.alertInfo("Could not complete the posting of the above transactions!");
            }
        }
    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {
        // Because this runs on both the DESELECTED and SELECTED events, one supplier change
        // normally calls setSupplier twice with the newly selected supplier. Each call rebuilds
        // pmodel and queries both balances again.
        Supplier sup = (Supplier) this.supplierOptionCombo.getSelectedItem();
        this.setSupplier(sup);
    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {
    }

    /**
     * Collects the form into a new PaymentGroup: the currency code from the currency combo, the
     * picked date, the amount from newPaymentField, an exchange rate of 1.0, and supply and bank
     * left null. The currency selection is read without a null check, so an empty currency combo
     * throws NullPointerException. As written it never returns null.
     */
    @Override
    public PaymentGroup inputAfterSubmit() {
        Date date = this.startDateField.getDate();
        Money currency = (Money) this.currChoiceCombo.getSelectedItem();

        PaymentGroup group = new PaymentGroup();
        group.setSupply(null);
        group.setBank(null);
        group.setCurr(currency.getCcCode());
        group.setDate(date);
        group.setExchRate(1.0f);
        group.setValue(newPaymentField.getCashValue());

        return group;
    }

    public void computeTotalPayment() {
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentGroup initModel) {
    }

    @Override
    public boolean cancelAction() {
        return false;
    }

}
