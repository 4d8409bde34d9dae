/*
 * Captures one payment in a Swing form: an editable table that the caller supplies, an amount, a
 * currency with its exchange rate, a transaction date, a payment method (cash, bank, or supplier
 * wallet) and a bank account. Typing into the amount or rate field, or picking another currency,
 * recomputes the converted total, which is amount times rate, and shows it in a large label.
 * Picking a currency first loads that currency's stored rate from HADataBinder. The hosting window
 * is passed in through setParentUI. OK checks that the amount is positive, clears the cancelled
 * flag and hides the window, while Cancel hides it with the flag set. The caller then reads
 * cancelAction and, if that is false, inputAfterSubmit or the individual getters.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense.ExpenseIssueType;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Besides capturing data, the panel acts as its own listener for buttons, combos, focus and item
 * changes, and for both decimal fields. It also implements a list cell renderer. Each dispatch
 * method compares the event source against the field references, so every listened component must
 * be created before it is registered.
 */
public class SimplePaymentInputWithTableInfoPanel extends Theme_F9F9F9_HarmonyPanel implements 
DataCapturingComponent<PaymentGroup>, ActionListener, ListCellRenderer, FocusListener, ItemListener, 
						FadeDecimalTextField.CashInputFieldListener
{
    
    /**
     * Order matters here. initComponents has to build the fields and attach the listeners before
     * the cash listener is set and the currency is selected, or the calls below would hit null
     * fields or fire no events.
     */
    public SimplePaymentInputWithTableInfoPanel()
    {
        initComponents();
        this.cashField.setCashInputListener(this);
        this.exchangeRateField.setCashInputListener(this);
        // Selecting the sales currency fires itemStateChanged if the selection changes, because
        // initComponents already registered the item listener. That loads the currency's stored
        // rate into the rate field and refreshes the total before the panel is shown.
        Money smoney = UIContext.get().getSalesCurrency();
        currChoiceCombo.setSelectedItem(smoney);
    }
    
    /**
     * Must be called before display to fill the table. The header text is wrapped in an HTML
     * paragraph, so the label renders it as HTML.
     */
    public void setModels(ContextTableModel tModel, String infoHeader)
    {
    	this.infoHeaderLabel.setText("<html><p>" + infoHeader + "</p></html>");
    	// The two boolean flags are passed unchanged to configureTable, and their meaning is
    	// defined by PlainWhiteEditableTablePanel. The panel keeps no reference to tModel itself.
    	this.inputTableView.configureTable(true, false, tModel);
    }
        
  
    /**
     * Builds and lays out every widget. Sizes passed to GroupLayout.addComponent follow Swing's
     * constants: -1 is DEFAULT_SIZE and -2 is PREFERRED_SIZE. A triple such as (-2, 183, -2)
     * therefore fixes the component at its preferred width of 183 pixels.
     */
    private void initComponents() 
    {

        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        buttonGroup1 = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        worthLabel = new JLabel();
        cashField = new FadeDecimalTextField();
        jLabel2 = new JLabel();
        startDateField = new DatePicker();
        currChoiceCombo = new JComboBox();
        exchangeRateField = new FadeDecimalTextField();
        worthLabel1 = new JLabel();
        worthLabel2 = new JLabel();
        amountTotalHeader = new JLabel();
        totalPaymentLabel = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankLabel1 = new JLabel();
        bankListCombo = new JComboBox();
        addBankButton = new JButton();
        infoHeaderLabel = new JLabel();
        inputTableView = new PlainWhiteEditableTablePanel();
        supplierWalletCheck = new JCheckBox();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 439, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 313, Short.MAX_VALUE)
        );

        // These two calls set flags on the inherited theme panel. Their effect is defined by
        // Theme_F9F9F9_HarmonyPanel.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel.setText("Amount");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Date of Transaction");
        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));
        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The currency combo holds Money objects. Every later cast of getSelectedItem to Money
        // relies on this model.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        // The item listener is the only handler here that does real work. It reacts to a currency
        // change by loading a rate and recomputing. The action and focus handlers for the combo
        // are empty.
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));	        currChoiceCombo.addItemListener(this);
        currChoiceCombo.addFocusListener(this);
        currChoiceCombo.addActionListener(this);
        
        // The starting rate of 1 makes the total equal the typed amount until a currency change
        // replaces it. For example, 2500 typed at rate 1 shows 2500.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The focus handlers this registers are empty. Recalculation after editing the rate
        // happens through the cash input listener set in the constructor instead.
        exchangeRateField.addFocusListener(this);

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel1.setText("Exch Rate");

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel2.setText("Curr.");
        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This is only the initial text. computeTotalPayment rewrites it to "Amount in " followed
        // by the selected currency's name.
        amountTotalHeader.setText("Amount in Naira");

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        // The cash, bank and wallet boxes share buttonGroup1, so at most one is selected at a time
        // even though they are checkboxes. Cash starts selected, which makes both type getters
        // return CASH by default.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Transaction");
        // Action commands are set, but the wallet box reuses "CHECK". For that reason the type
        // getters read each box's selected state rather than the command string.
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Check/Bank Transfer");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");
        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The bank combo holds BankAccount entries from BankAccountListModel. getSelectedBank
        // casts the selection back to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));	        bankListCombo.addActionListener(this);
        
        // The action receives the combo so that it can work with the bank list directly. Its
        // effect on the list is defined by AddNewBankAction.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // setText must come after setAction, because setAction copies the action's name onto the
        // button and would overwrite an earlier label.
        addBankButton.setText("Add Bank");

        infoHeaderLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        infoHeaderLabel.setText("Click On the Columns With A Pencil Icon To Input Values");
        inputTableView.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        buttonGroup1.add(supplierWalletCheck);
        supplierWalletCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierWalletCheck.setText("Supplier Wallet Balance");
        supplierWalletCheck.setActionCommand("CHECK");
        supplierWalletCheck.setOpaque(false);

        // The inner form stacks the table, the header, the currency and rate pair, the amount, the
        // date, the total, the three method boxes, and the bank row with its add button. The table
        // is the only part allowed to grow vertically, from a preferred height of 288.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inputTableView, -1, -1, Short.MAX_VALUE)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalPaymentLabel, -1, -1, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(amountTotalHeader)
                            .addComponent(infoHeaderLabel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                            .addComponent(startDateField, -2, 183, -2))
                        .addContainerGap())
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(supplierWalletCheck))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(bankListCombo, -2, 332, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton))
                            .addComponent(bankLabel1)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(worthLabel2, -2, 68, -2)
                                    .addComponent(currChoiceCombo, -2, 122, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(worthLabel1)
                                    .addComponent(exchangeRateField, -2, 68, -2))))
                        .addGap(0, 0, Short.MAX_VALUE)))
            .addComponent(worthLabel, -1, -1, Short.MAX_VALUE)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(cashField, -2, 208, -2))
                .addGap(317, 619, Short.MAX_VALUE)))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(inputTableView, -1, 288, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoHeaderLabel)
                        .addGap(1, 1, 1)
                        .addComponent(worthLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(currChoiceCombo, -2, 22, -2))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(worthLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exchangeRateField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(worthLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPaymentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox)
                    .addComponent(supplierWalletCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo, -2, -1, -2)
                    .addComponent(addBankButton))
                .addContainerGap())
        );

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, -1, -1, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, -1, -1, Short.MAX_VALUE)
        );

        // The form sits in a single tab, and that tab in turn fills tGrayThemeSimplePanel1.
        jTabbedPane1.addTab("Post Payment", tGrayThemeSimplePanel1);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Pay From List");

        // The icon is loaded from the classpath. If the image resource is absent, getResource
        // returns null and building the ImageIcon fails.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Post Payment Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        // The outer layout places the question label on top, the tabbed pane in the middle and the
        // OK and Cancel buttons underneath.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, -1, -1, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, -2, 104, -2))
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, -2, 23, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, -1, -1, Short.MAX_VALUE)
                    .addComponent(cancelButton, -2, 30, -2))
                .addContainerGap())
        );
    }
    

    /**
     * Routes an action event by identity of its source. Only the OK and Cancel handlers have
     * bodies; the bank and currency action handlers are empty.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        }
        else if (evt.getSource() == okButton) {
           okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
           cancelButtonActionPerformed(evt);
        }
        else if (evt.getSource() == currChoiceCombo) {
            currChoiceComboActionPerformed(evt);
        }
    }
       

    /**
     * Focus events are routed only for the currency combo and the rate field, and both target
     * methods are empty.
     */
    public void focusGained(FocusEvent evt) 
    {
        if (evt.getSource() == currChoiceCombo) {
            currChoiceComboFocusGained(evt);
        }
        else if (evt.getSource() == exchangeRateField) {
            exchangeRateFieldFocusGained(evt);
        }
    }
   

    /**
     * Loss of focus is routed only for the rate field, and its handler is empty.
     */
    public void focusLost(FocusEvent evt) 
    {
        if (evt.getSource() == exchangeRateField) {
            exchangeRateFieldFocusLost(evt);
        }
    }
        

    /**
     * Item events from the currency combo start the rate lookup. No other component registers this
     * listener.
     */
    public void itemStateChanged(ItemEvent evt)
    {
        if (evt.getSource() == currChoiceCombo) {
            currChoiceComboItemStateChanged(evt);
        }
    }

    /**
     * Rejects zero or negative amounts, judged by the float value of the amount field. If the
     * amount is valid, it marks the dialog as accepted and hides the parent window. setParentUI
     * must have been called beforehand.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
    	// A value of exactly 0 is rejected as well as negatives. The alert returns early, so
    	// cancelled keeps its previous value and the window stays open.
    	if (cashField.getFloatValue() <=0f) {                
            NiceDialogInteractionManager<String> dm = new NiceDialogInteractionManager<String>();
            dm.alertInfo(L.say("Please Provide A Value", ""));
            return;
        }
        // The flag has to be cleared before the window is hidden, because hiding a modal dialog
        // returns control to the caller, which then reads cancelAction.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Marks the result as cancelled and hides the window, so inputAfterSubmit should not be used
     * for this round.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed

    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Assumes a currency is selected. A null selection would fail on getCcCode.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        Money currency = (Money) currChoiceCombo.getSelectedItem();            
        // The rate is read from HADataBinder under the key formed from the currency code plus
        // ".exchange.rates", for example "USD.exchange.rates". It falls back to 1.0 when no value
        // is stored.
        Double rates1 = HADataBinder.getDouble(currency.getCcCode()+".exchange.rates", 1.0);           
        // Writing the rate here replaces any rate the user typed earlier for another currency. The
        // total is then recomputed from the new rate.
        exchangeRateField.setDoubleValue(rates1); 
        computeTotalPayment();
    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained


    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained


    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost


    }//GEN-LAST:event_exchangeRateFieldFocusLost

    private void currChoiceComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currChoiceComboActionPerformed


    }//GEN-LAST:event_currChoiceComboActionPerformed

    

    /**
     * Packs the form into a new PaymentGroup when the dialog closes. The value stored is the
     * converted amount from getCostPrice, not the raw typed amount. For example, 200 typed at rate
     * 1.5 stores 300.
     */
    @Override
	public PaymentGroup inputAfterSubmit() {
    	PaymentGroup pg = new PaymentGroup();
    	pg.setBank(this.getSelectedBank());
    	// Only the currency code is stored, not the Money object itself.
    	pg.setCurr(((Money) this.currChoiceCombo.getSelectedItem()).getCcCode());
    	pg.setDate(startDateField.getDate());
    	// The rate is stored at float precision, while getCostPrice computes the total with
    	// getDoubleValue. The two can differ in their last digits.
    	pg.setExchRate(this.exchangeRateField.getFloatValue());
    	// The value is computed again at submit time, so it reflects the fields as they are now
    	// and not the text of the total label.
    	pg.setValue(this.getCostPrice());
		return pg;
	}

	/**
	 * Despite its name, this returns the amount already multiplied by the exchange rate, the same
	 * as getCostPrice.
	 */
	public Long getCashValue() {
       return getCostPrice();
    }
    
    /**
     * Reads the three grouped boxes in order, and a later match overwrites an earlier one. Because
     * they share a ButtonGroup, at most one matches. The result is null only if none is selected.
     */
    public ExpenseIssueType getExpType() {
    	ExpenseIssueType expType = null;
        if (cashIssueBox.isSelected()) {
            expType = ExpenseIssueType.CASH;
        }
        if (checkIssueBox.isSelected()) {
            expType = ExpenseIssueType.BANK;
        }
        // The wallet option is only recognised here. getExpenseType further down maps a selected
        // wallet box to CASH.
        if (supplierWalletCheck.isSelected()) {
            expType = ExpenseIssueType.WALLET;
        }
        return expType;
    }
    
    /**
     * Returns the selected currency's code. This assumes the combo has a selection.
     */
    public String getCurrency() {
        return ((Money) this.currChoiceCombo.getSelectedItem()).getCcCode();
    }
    
    /**
     * Widens the field's float to a double. For example, 1.1f becomes 1.100000023841858, not
     * exactly 1.1.
     */
    public Double getExchangeRates() {
        Float exchRates = this.exchangeRateField.getFloatValue();
        return exchRates.doubleValue();
    }
    
    /**
     * Returns whatever date the picker currently holds, as provided by DatePicker.getDate.
     */
    public Date getDateOfTransaction() {
        return this.startDateField.getDate();
    }
      

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    private JLabel amountTotalHeader;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private FadeDecimalTextField cashField;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private JComboBox currChoiceCombo;
    private FadeDecimalTextField exchangeRateField;
    private JLabel infoHeaderLabel;
    private PlainWhiteEditableTablePanel inputTableView;
    private JLabel jLabel2;
    private JTabbedPane jTabbedPane1;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private JLabel questionLabel;
    private DatePicker startDateField;
    private JCheckBox supplierWalletCheck;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel totalPaymentLabel;
    private JLabel worthLabel;
    private JLabel worthLabel1;
    private JLabel worthLabel2;
    // End of variables declaration//GEN-END:variables
    
    private boolean cancelled = true;
    /**
     * This is the delegate that does the actual list cell rendering in
     * getListCellRendererComponent. Its theme key is passed unchanged to TGRayCellRenderer.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * The window that hosts this panel. The OK and Cancel handlers hide it, so it must be set
     * through setParentUI before either button is used.
     */
    private java.awt.Window parentUI;
    

    /**
     * Renders list cells through the shared gray renderer. The cell text is the value's toString
     * whether or not the cell is selected, so selection looks the same apart from what the
     * delegate itself does.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) 
    {

        // The delegate is reused for every cell. Its text is set again for each call so that one
        // row's text does not carry over to the next.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (!isSelected && !cellHasFocus) {
            defaultRenderer.setText(value.toString());
        } else {
            defaultRenderer.setText(value.toString());
        }
        // A fixed preferred size of 200 by 33 pixels gives every cell the same height regardless
        // of its text.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    /**
     * Returns true unless OK passed validation. Closing the window any other way leaves the
     * default of true, so the caller treats it as a cancel.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

   
    @Override
    public void resetPanel() {			
    
    }

    

    @Override
    public void initResources(PaymentGroup initModel) {
    		
    }

   

    /**
     * Stores the window that OK and Cancel hide. It must be called before the dialog is shown.
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    
    /**
     * Returns this same panel as the Fadable shown by the host dialog.
     */
    public Fadable formPanel() {
        return this;
    }
    
    /**
     * The question is shown above the tabs and wrapped in an HTML paragraph.
     */
    public void setQuestion(String question) {
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }
    public void setCashInputQuestion(String question) {
        this.worthLabel.setText("<html><p>" + question + "</p></html>");
    }
    
    
    /**
     * Returns the selected bank even when cash or wallet is chosen, so callers must check the
     * payment type themselves. It may be null if the bank list is empty.
     */
    public BankAccount getSelectedBank() {
        return (BankAccount) bankListCombo.getSelectedItem();
    }
    
    /**
     * Only distinguishes bank from cash. Any state other than the bank box being selected,
     * including wallet or no selection, returns CASH.
     */
    public ExpenseIssueType getExpenseType() {
        if(checkIssueBox.isSelected()){
            return ExpenseIssueType.BANK;
        }
        return ExpenseIssueType.CASH;
    }
    
    /**
     * Refreshes the total label and its header from the current currency and fields. Both
     * onCashInput and a currency change call it.
     */
    public void computeTotalPayment()
    {
    	Money money = (Money) this.currChoiceCombo.getSelectedItem();
    	// Uses the currency's display name. For example, a Money named Dollar gives the header
    	// "Amount in Dollar".
    	this.amountTotalHeader.setText("Amount in " + money.getName());
    	// The label shows the same converted value that inputAfterSubmit stores, formatted by
    	// CommonMathsUtil.
    	totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(getCostPrice()));
    }
    
    

	/**
	 * Both the amount field and the rate field report here, because the constructor registered
	 * this panel with each. The passed value is ignored, and the total is read again from both
	 * fields.
	 */
	@Override
	public void onCashInput(FadeDecimalTextField caller,long cashVal) 
	{
		computeTotalPayment();
	}

	/**
	 * Multiplies the amount field's long cash value by the rate field's double value. For example,
	 * 5000 at 1.5 gives 7500.
	 */
	public Long getCostPrice() {
        Double rates1 = exchangeRateField.getDoubleValue();
        Long purchaseValueAtRate = cashField.getCashValue();
        // The long is widened to a double before multiplying, so the product keeps its fraction
        // until the next line.
        Double val = new Double(purchaseValueAtRate) * rates1; 				
        // longValue truncates toward zero. For example, 333 at rate 0.5 gives 166.5, which becomes
        // 166 rather than 167.
        return val.longValue();
	}
}
