/*
 * Collects one payment to a supplier and posts it as a batch of accounting writes. Choosing a
 * supplier, either in the combo or through setSupplier, builds a new per-supplier payment table
 * model, shows two payable balances and registers this panel as that model's listener. Each entry
 * in the amount or rate field reaches onCashInput, which converts the amount by the rate in
 * getCostPrice, hands the result to the table model as a bulk payment and refreshes the converted
 * total label. The post button collects the nonzero per-supply allocations through
 * inputAfterSubmit and asks for confirmation. It then builds one write per positive allocation,
 * plus one supplier-account write for any amount beyond the allocations, and sends them together
 * in batch mode.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierBulkPaymentMiniTableModel;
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

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This form is meant to post money due to a particular supplier which we would
 * like to send money in exchange for products and services.
 */
public class PostSupplierPaymentInputFormPanel extends Theme_F9F9F9_HarmonyPanel
		implements DataCapturingComponent<List<PaymentGroup>>, TableModelListener, FadeDecimalTextField.CashInputFieldListener {

	/**
	 * Expense table model supplied by the caller; this panel only tells it to refresh after a
	 * successful posting, so its view re-reads the new data.
	 */
	private AbstractDataManagementTableModel<ShopExpense> model;

	/**
	 * Null until setSupplier runs and replaced by a new instance on every supplier change;
	 * inputAfterSubmit and onCashInput test it for null to tell whether a supplier is bound yet.
	 */
	private SupplierBulkPaymentMiniTableModel pmodel;

	/**
	 * Supplier last passed to setSupplier; the post handler reads its id for the balance check and
	 * passes it to the write for any surplus.
	 */
	private Supplier supplier;

	/**
	 * initComponents must run first, because the combos and fields configured below are created
	 * there.
	 */
	public PostSupplierPaymentInputFormPanel(AbstractDataManagementTableModel<ShopExpense> model) {
		this.model = model;
		initComponents();

		// Only suppliers returned by the unpaid-supplier list operation can be chosen here.
		supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation.ListAllUnpaidSuppliersOperation()));
		// Both fields report to onCashInput, so a change to either the amount or the rate
		// recomputes the converted figure.
		newPaymentField.setCashInputListener(this);
		exchangeRateField.setCashInputListener(this);

		// When the sales currency differs from the combo's current selection, selecting it fires
		// currChoiceComboItemStateChanged, which loads that currency's stored rate into the
		// disabled rate field.
		Money salesCurrency = UIContext.get().getSalesCurrency();
		currChoiceCombo.setSelectedItem(salesCurrency);
	}

	public SupplierBulkPaymentMiniTableModel getPmodel() {
		return pmodel;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	/**
	 * The supplier must not be null, since its id is read for the balance query. If it is called
	 * from outside with a supplier the combo does not yet show, the last line fires the combo's
	 * item listener, which calls back in once. That second call finds the same item already
	 * selected, so the recursion stops there.
	 */
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
		pmodel = new SupplierBulkPaymentMiniTableModel(supplier);
		payableTableView.configureTable(true, true, pmodel);
		// Registers this panel on the new model only, so tableChanged hears edits made to the
		// table that is now displayed.
		pmodel.addTableModelListener(this);

		// compute book of accounts Payable;
		Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();

		// Second figure, summed from the purchase invoices of this supplier and shown beside the
		// account-based balance so the two can be compared.
		Long invoicePayable = new ListAllPurchaseInvoicesOperation.SumTotalPayableFromSupplier(supplier).operate();

		payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(bookPayable));
		invoiceBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(invoicePayable));

		supplierOptionCombo.setSelectedItem(supplier);

	}

	/**
	 * Runs for each change to pmodel, because setSupplier registers this panel as its listener.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// Maps each supply id to the amount newly allocated to it; inputAfterSubmit reads the same
		// map to build the payment groups.
		Map<Long, Long> payments = pmodel.getNewPayments();

		System.out.println("Payments: " + payments);

		Collection<Long> amounts = payments.values();

		Long total = 0L;

		for (Long amount : amounts) {
			total += amount;
		}

	}

	/**
	 * Adds up every allocated amount, zero entries included, which leave the sum unchanged. For
	 * example, {12→500, 15→0, 20→250} gives 750. pmodel must be set, which holds when the post
	 * handler calls this, since inputAfterSubmit has already returned non-null.
	 */
	public Long getTotalPosted() {
		Map<Long, Long> payments = pmodel.getNewPayments();

		System.out.println("Payments: " + payments);

		Collection<Long> amounts = payments.values();

		Long total = 0L;

		for (Long amount : amounts) {
			total += amount;
		}
		return total;
	}

	/**
	 * Raw amount as typed in the chosen currency, before the exchange rate; getCostPrice gives the
	 * converted value.
	 */
	public Long getTotalActual() {
		return newPaymentField.getCashValue();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		hiddenPanel = new Theme_000000_HarmonyPanel();
		issueGroup = new javax.swing.ButtonGroup();
		currLabel = new javax.swing.JLabel();
		exchRateLabel = new javax.swing.JLabel();
		grayPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		totalPaymentLabel = new javax.swing.JLabel();
		cashIssueBox = new javax.swing.JCheckBox();
		checkIssueBox = new javax.swing.JCheckBox();
		bankCombo = new javax.swing.JComboBox();
		checkBankLabel = new javax.swing.JLabel();
		addBankButton = new javax.swing.JButton();
		startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		dateLabel = new javax.swing.JLabel();
		newPaymentField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		amountPaidLabel = new javax.swing.JLabel();
		postPaymentButton = new javax.swing.JButton();
		payableTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
		netPayableLabel = new javax.swing.JLabel();
		payableBalanceLabel = new javax.swing.JLabel();
		invoiceBalanceLabel = new javax.swing.JLabel();
		invoiceTotalLabel = new javax.swing.JLabel();
		questionLabel = new javax.swing.JLabel();
		supplierOptionCombo = new javax.swing.JComboBox();
		supplierChoiceLabel = new javax.swing.JLabel();
		pendingLabel = new javax.swing.JLabel();
		supplierWalletCheck = new javax.swing.JCheckBox();
		currChoiceCombo = new javax.swing.JComboBox();
		exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		currencyLabel = new javax.swing.JLabel();

		hiddenPanel.setApplyTranspenrencyPanel(false);
		hiddenPanel.setIgnoreAutoComponentSettings(true);

		javax.swing.GroupLayout hiddenPanelLayout = new javax.swing.GroupLayout(hiddenPanel);
		hiddenPanel.setLayout(hiddenPanelLayout);
		hiddenPanelLayout.setHorizontalGroup(
				hiddenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 536, Short.MAX_VALUE));
		hiddenPanelLayout.setVerticalGroup(
				hiddenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 34, Short.MAX_VALUE));

		currLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		currLabel.setText("Curr.");

		exchRateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		exchRateLabel.setText("Exch Rate");

		this.setApplyTranspenrencyPanel(false);
		this.setMode("shadow");

		grayPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

		totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
		totalPaymentLabel.setText("0.00");

		// Cash, check and wallet boxes share issueGroup, so selecting one clears the others. Cash
		// starts selected, so one of the three is selected from the start.
		issueGroup.add(cashIssueBox);
		cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cashIssueBox.setSelected(true);
		cashIssueBox.setText("Cash Transaction");
		cashIssueBox.setActionCommand("CASH");
		cashIssueBox.setOpaque(false);

		issueGroup.add(checkIssueBox);
		checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
		checkIssueBox.setText("Bank Check/Bank Transfer");
		checkIssueBox.setActionCommand("CHECK");
		checkIssueBox.setOpaque(false);

		bankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		bankCombo.setModel(new com.daldevex.harmony.plugin.accounts.BankAccountListModel());
		bankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Any action on the bank combo, including one caused by a selection made in code, switches
		// the issue type to bank.
		bankCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bankListCombo1ActionPerformed(evt);
			}
		});

		checkBankLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		checkBankLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		checkBankLabel.setText("Check Issuance Bank (If Check)");

		addBankButton.setAction(new com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction(bankCombo));
		addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		addBankButton.setText("Add Bank");

		startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));

		dateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		dateLabel.setText("Date of Transaction");

		newPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		amountPaidLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		amountPaidLabel.setText("Amount Paid Now");

		addBankButton.setAction(new com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction(bankCombo));

		postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		postPaymentButton.setText("Post Payment To Supplier Account");
		// The only path into posting: the handler below does all validation, confirmation and
		// writing.
		postPaymentButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				postPaymentButtonActionPerformed(evt);
			}
		});

		payableTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
		payableTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

		netPayableLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		netPayableLabel.setText("Net Payable (after returns)");

		payableBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
		payableBalanceLabel.setText("0.00");

		invoiceBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
		invoiceBalanceLabel.setText("0.00");

		invoiceTotalLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		invoiceTotalLabel.setText("Total Invoices Balance (from all arrivals)");

		questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		questionLabel.setText("Post Payment For Supplier Invoice");

		supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		supplierOptionCombo.setToolTipText("Exchange Rate Currency");
		supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Rebinds the whole form to the supplier picked in the combo.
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

		supplierChoiceLabel.setDisplayedMnemonic('t');
		supplierChoiceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		supplierChoiceLabel.setForeground(new java.awt.Color(51, 51, 51));
		supplierChoiceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		supplierChoiceLabel.setText("<html><p style=\"padding:3px;\">Choose Supplier/Vendor Account</p></html>");

		pendingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		pendingLabel.setText("Pending Payables Invoices");

		issueGroup.add(supplierWalletCheck);
		supplierWalletCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		supplierWalletCheck.setText("Supplier Wallet Balance");
		supplierWalletCheck.setActionCommand("CHECK");
		supplierWalletCheck.setOpaque(false);

		currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// Items in this model are Money values, which the currency handlers cast to.
		currChoiceCombo.setModel(new com.daldevex.salespoint.gui.desktop.models.MoneyComboModel());
		currChoiceCombo.setToolTipText("Exchange Rate Currency");
		currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// A currency change reloads the rate and refreshes the converted total.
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

		// The field starts at 1 and is disabled, so the user cannot type a rate; it changes only
		// when a currency is chosen.
		exchangeRateField.setText("1");
		exchangeRateField.setToolTipText("Exchange Rate at Purchase");
		exchangeRateField.setEnabled(false);
		exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				exchangeRateFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				exchangeRateFieldFocusLost(evt);
			}
		});

		currencyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		currencyLabel.setText("Currency");

		javax.swing.GroupLayout grayPanelLayout = new javax.swing.GroupLayout(grayPanel);
		grayPanel.setLayout(grayPanelLayout);
		// The amount row keeps the currency combo at 92 and the rate field at 84 on the left, with
		// the amount field and the converted total label to their right.
		grayPanelLayout.setHorizontalGroup(
				grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(grayPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(payableTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(grayPanelLayout.createSequentialGroup()
												.addComponent(bankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(addBankButton))
										.addGroup(grayPanelLayout.createSequentialGroup()
												.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(netPayableLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
														.addComponent(payableBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(invoiceTotalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(invoiceBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
										.addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(pendingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(grayPanelLayout.createSequentialGroup()
												.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(postPaymentButton)
														.addComponent(checkBankLabel)
														.addComponent(dateLabel)
														.addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
														.addComponent(supplierChoiceLabel, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
														.addGroup(grayPanelLayout.createSequentialGroup()
																.addComponent(cashIssueBox)
																.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(checkIssueBox)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(supplierWalletCheck)))
												.addGap(0, 0, Short.MAX_VALUE))
										.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, grayPanelLayout.createSequentialGroup()
												.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(grayPanelLayout.createSequentialGroup()
																.addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
														.addComponent(currencyLabel, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE))
												.addGap(15, 15, 15)
												.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(grayPanelLayout.createSequentialGroup()
																.addComponent(newPaymentField, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addGroup(grayPanelLayout.createSequentialGroup()
																.addComponent(amountPaidLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
																.addGap(0, 0, Short.MAX_VALUE)))))
								.addContainerGap()));
		// Top to bottom: title, supplier chooser, the two balances side by side, amount and
		// currency row, transaction date, pending invoices table, issue type boxes, bank row and
		// post button.
		grayPanelLayout.setVerticalGroup(
				grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(grayPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(questionLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(supplierChoiceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(4, 4, 4)
								.addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(grayPanelLayout.createSequentialGroup()
												.addComponent(netPayableLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(payableBalanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
										.addGroup(grayPanelLayout.createSequentialGroup()
												.addComponent(invoiceTotalLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(invoiceBalanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(amountPaidLabel)
										.addComponent(currencyLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(newPaymentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(totalPaymentLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
										.addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(dateLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pendingLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(payableTableView, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(cashIssueBox)
										.addComponent(checkIssueBox)
										.addComponent(supplierWalletCheck))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(checkBankLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(grayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(bankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(addBankButton))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(postPaymentButton)
								.addContainerGap()));

		// The outer layout holds only grayPanel and lets it fill the whole panel.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(grayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(grayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Selecting checkIssueBox also clears the cash and wallet boxes, because all three share
	 * issueGroup.
	 */
	private void bankListCombo1ActionPerformed(java.awt.event.ActionEvent evt) {
		// choosing a bank implies a check/bank issue
		checkIssueBox.setSelected(true);

	}

	private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

	/**
	 * The rate is looked up under the currency code followed by ".exchange.rates"; for a code EUR
	 * the key is EUR.exchange.rates. It falls back to 1.0 when nothing is stored. A Money must be
	 * selected, since its code is read without a null check.
	 */
	private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {
		Money money = (Money) currChoiceCombo.getSelectedItem();
		Double rate = HADataBinder.getDouble(money.getCcCode() + ".exchange.rates", 1.0d);
		exchangeRateField.setDoubleValue(rate);

		computeTotalPayment();
	}

	private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {
	}

	/**
	 * The amount used here is the converted amount from getCostPrice, not the raw typed value. Any
	 * part of it not allocated to invoices is posted to the supplier account.
	 */
	private void postPaymentButtonActionPerformed(java.awt.event.ActionEvent evt) {
		List<PaymentGroup> paymentitems = inputAfterSubmit();
		System.out.println("paymentitems: " + paymentitems);
		Money money = UIContext.get().getSalesCurrency();

		// The shown inputAfterSubmit returns null only when no supplier is chosen, so an empty list
		// still reaches the question and may post only a surplus.
		if (paymentitems != null) {

			// Sum of the per-invoice allocations shown in the table.
			Long totalPostedamount = getTotalPosted();
			// Typed amount multiplied by the rate, truncated to a whole long.
			Long totalactual = getCostPrice();

			// Read again at click time rather than taken from the label, so it reflects postings
			// made since the supplier was bound.
			Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();

			// Only an information alert: posting goes on after it, and the user can still stop at
			// the confirmation question below.
			if (totalactual > bookPayable) {
				NiceDialogInteractionManager.alertInfo(L.say("Total posted is greater than supplier payable of #1", CommonMathsUtil.formatToOrdinaryViewable(bookPayable)));
			}

			// Example: 1000 typed at rate 1 with allocations totalling 750 gives 250, posted to
			// the supplier account further down. When the allocations exceed the converted amount,
			// netvalue is negative and no supplier write is added.
			Long netvalue = totalactual - totalPostedamount;
			// #1 and #2 are filled with the number of payment groups and the allocated total. The
			// surplus is not part of the question.
			boolean confirm = NiceDialogInteractionManager.askQuestion(L.say("Post #1 payments totalling #2 now to supplier?", paymentitems.size(), CommonMathsUtil.formatToOrdinaryViewable(totalPostedamount)));

			if (!confirm) {
				return;
			}
			// do post
			UserKeys userKey = UIContext.get().loadCurrentUser();
			// The boxes share issueGroup and cash starts selected, so exactly one of the three
			// checks below sets the type.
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

			// All writes are gathered first so they can be sent in one writeAll call.
			List<AbstractWriteDataOperation> writes = new ArrayList<AbstractWriteDataOperation>();
			for (PaymentGroup paymentitem : paymentitems) {
				StoreSupply supply = paymentitem.getSupply();
				Long localamount = paymentitem.getTotalLocalValue();

				// Groups whose local value is zero or negative add no write.
				if (localamount > 0) {
					Date expenseTime = paymentitem.getDate();
					BankAccount acc = paymentitem.getBank();

					// Uses the group's own currency code when it has one and the sales currency
					// code otherwise, together with the group's rate, bank and date.
					AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(expType, localamount, acc, expenseTime,
							supply, userKey, paymentitem.getCurr().orElse(money.getCcCode()), paymentitem.getExchRate());
					writes.add(post);
				}

			}

			// whatever is paid beyond the invoice allocations goes to the supplier account
			if (netvalue > 0) {
				// The surplus write uses the bank and date currently chosen on the panel. It takes
				// no issue type, currency or rate.
				BankAccount acc = getSelectedBank();
				Date expenseTime = startDateField.getDate();
				AccountsManager.PostPaymentToSupplierOperation postsup = new AccountsManager.PostPaymentToSupplierOperation(netvalue, acc, expenseTime, supplier, userKey);
				writes.add(postsup);
			}

			AbstractBridgeOperation db = new AbstractBridgeOperation();
			// Batch mode is set before writeAll so the writes go through as one batched
			// submission; writeAll returns whether the save succeeded.
			db.setBatchMode(true);
			boolean saved = db.writeAll(writes);

			if (saved) {
				NiceDialogInteractionManager.alertInfo("All posted successfully!");
				
				// This label is set from the balance read again after the writes above, so it shows
				// the payable as it stands after this posting.
				payableBalanceLabel.setText(CommonMathsUtil.formatToFinanceStandard(new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, supplier.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate()));
				// Clears the typed amount so the next payment starts from zero.
				newPaymentField.setCashValue(0L);
				// The table's caches are reset and a data change is fired so the table re-reads
				// the allocations after posting.
				pmodel.resetCaches();
				pmodel.fireTableDataChanged();
				// Notifies the caller's expense table, whose rows may now include the new
				// postings.
				model.fireTableDataChanged();
			} else {
				NiceDialogInteractionManager.alertInfo("Could not complete the posting of the above transactions!");
			}

		}

	}

	/**
	 * Reads the combo's current selection rather than the event's item, so each item event rebinds
	 * the form to the supplier now shown.
	 */
	private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
		Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
		setSupplier(sup);
	}

	private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton addBankButton;
	private javax.swing.JLabel amountPaidLabel;
	private javax.swing.JComboBox bankCombo;
	private javax.swing.JCheckBox cashIssueBox;
	private javax.swing.JCheckBox checkIssueBox;
	private javax.swing.JLabel checkBankLabel;
	private javax.swing.JComboBox currChoiceCombo;
	private javax.swing.JLabel currLabel;
	private javax.swing.JLabel currencyLabel;
	private javax.swing.JLabel dateLabel;
	private javax.swing.JLabel exchRateLabel;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
	/**
	 * Groups the cash, check and wallet boxes so that only one issue type is selected at a time.
	 */
	private javax.swing.ButtonGroup issueGroup;
	private javax.swing.JLabel invoiceBalanceLabel;
	private javax.swing.JLabel invoiceTotalLabel;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField newPaymentField;
	private javax.swing.JLabel netPayableLabel;
	private javax.swing.JLabel payableBalanceLabel;
	/**
	 * Shows pmodel once setSupplier has configured it; it is empty before then.
	 */
	private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel payableTableView;
	private javax.swing.JButton postPaymentButton;
	private javax.swing.JLabel pendingLabel;
	private javax.swing.JLabel questionLabel;
	/**
	 * One date for the whole posting: every payment group and the surplus write take it.
	 */
	private com.michaelbaranov.microba.calendar.DatePicker startDateField;
	private javax.swing.JComboBox supplierOptionCombo;
	private javax.swing.JLabel supplierChoiceLabel;
	private javax.swing.JCheckBox supplierWalletCheck;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel grayPanel;
	private com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel hiddenPanel;
	private javax.swing.JLabel totalPaymentLabel;
// End of variables declaration//GEN-END:variables    

	@Override
	public void initResources(List<PaymentGroup> initModel) {
	}

	/**
	 * Returns null until setSupplier has created pmodel. Otherwise it returns one group per supply
	 * with a nonzero allocation, possibly none. Each supply is loaded from storage by id. The
	 * bank, date and selected currency are shared by all groups.
	 */
	@Override
	public List<PaymentGroup> inputAfterSubmit() {

		if (pmodel == null) {
			return null;
		}
		Map<Long, Long> payments = pmodel.getNewPayments();
		Set<Long> supplyIds = payments.keySet();

		List<PaymentGroup> plist = new ArrayList<>();
		Date date = startDateField.getDate();

		for (Long supplyId : supplyIds) {
			Long payValue = payments.get(supplyId);
			// payValue is unboxed for this comparison, so it checks the numeric value. For {7→0,
			// 9→300} only supply 9 yields a group.
			if (payValue == 0) {
				continue;
			}

			StoreSupply supply = (StoreSupply) new DefaultLoadByIdentityOperation(supplyId, StoreSupply.class).operate();

			Money money = (Money) currChoiceCombo.getSelectedItem();
			PaymentGroup pg = new PaymentGroup();
			pg.setSupply(supply);
			pg.setBank(getSelectedBank());
			pg.setCurr(money.getCcCode());
			pg.setDate(date);
			// Each group records rate 1.0 whatever the rate field shows; the allocations come from
			// the converted amount passed in onCashInput.
			pg.setExchRate(1.0f);
			pg.setValue(payValue);

			plist.add(pg);
		}

		return plist;
	}

	/**
	 * Returns true after showing an alert when bank issue is chosen with no bank selected, or when
	 * the rate is below 1 (for example 0.85). Returns false when neither holds.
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

	@Override
	public void resetPanel() {
	}

	/**
	 * Fires for both the amount and the rate fields. Before a supplier is bound it only refreshes
	 * the label; afterwards it hands the converted amount, read from the fields rather than from
	 * value, to pmodel as a bulk payment.
	 */
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {
		if (pmodel == null) {
			computeTotalPayment();
			return;
		}
		pmodel.addNewBulkPayment(getCostPrice());
		Map<Long, Long> payments = pmodel.getNewPayments();

		Collection<Long> amounts = payments.values();

		Long total = 0L;

		for (Long amount : amounts) {
			total += amount;
		}

		computeTotalPayment();
	}

	/**
	 * Multiplies the typed amount by the rate and truncates toward zero. For example, 1234 at 1.5
	 * gives 1851, and 1001 at 0.5 gives 500.5, returned as 500.
	 */
	public Long getCostPrice() {
		Double rate = exchangeRateField.getDoubleValue();
		Long purchaseValueAtRate = newPaymentField.getCashValue();

		Double costValue = new Double(purchaseValueAtRate) * rate;
		return costValue.longValue();
	}

	/**
	 * A Money must be selected in the currency combo. The label shows the selected currency's
	 * name, and the total shows the converted amount.
	 */
	public void computeTotalPayment() {
		Money money = (Money) currChoiceCombo.getSelectedItem();
		amountPaidLabel.setText("Amount in " + money.getName());
		totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(getCostPrice()));
	}

	/**
	 * Returns null when no bank is selected; cancelAction checks for that case when bank issue is
	 * chosen.
	 */
	public BankAccount getSelectedBank() {
		BankAccount account = (BankAccount) bankCombo.getSelectedItem();
		return account;
	}

}
