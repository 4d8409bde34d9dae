/*
 * Collects a batch of supplier payments held in a SupplierAccountBalanceModel and turns them into
 * SupplierPayableItem records. Once setPmodel registers the panel as a listener, every table
 * change re-sums the model's new-payment map into the total label, and getTotalPosted returns the
 * same sum as a number. inputAfterSubmit reads the map again, loads a Supplier for each key and
 * stamps every item with the picker's date. cancelAction checks the cash or check choice, the bank
 * and the exchange rate. The currency combo stores the selected currency code and the previous
 * currency's rate in HADataBinder, then reloads a rate for the new code.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.michaelbaranov.microba.calendar.DatePicker;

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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Acts as a DataCapturingComponent whose captured value is a list of SupplierPayableItem, and as a
 * TableModelListener so the total label follows changes in the attached model.
 */
public class SupplierBalancePayablesInputFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<SupplierPayableItem>>, TableModelListener {

    /**
     * Stays null until setPmodel is called; tableChanged, getTotalPosted and inputAfterSubmit all
     * dereference it, so it must be set before any of them runs.
     */
    private SupplierAccountBalanceModel pmodel;

    public SupplierBalancePayablesInputFormPanel() {
        initComponents();

    }

   

    public SupplierAccountBalanceModel getPmodel() {
        return pmodel;
    }

    public void setPmodel(SupplierAccountBalanceModel pmodel) {
        this.pmodel = pmodel;
        // Registers this panel for later table events so the total refreshes; calling it again
        // with another model does not remove the listener from the earlier model.
        this.pmodel.addTableModelListener(this);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Sums the values of the model's new-payment map and shows the result, e.g. payments
        // {7=500, 9=250} give 750, which is passed to formatToViewable; an empty map shows the
        // formatted zero.
        Map<Long, Long> payments = pmodel.getNewPayments();
        System.out.println("Payments: " + payments);
        Collection<Long> itemspay = payments.values();
        Long total = 0l;
        for (Long long1 : itemspay) {
            total += long1;
        }
        this.totalPaymentLabel.setText(CommonMathsUtil.formatToViewable(total));
    }
    
    
    /**
     * Same sum as tableChanged, returned as a raw Long instead of formatted text; an empty map
     * yields 0.
     */
    public Long getTotalPosted()
    {
        Map<Long, Long> payments = pmodel.getNewPayments();
        System.out.println("Payments: " + payments);
        Collection<Long> itemspay = payments.values();
        Long total = 0l;
        for (Long long1 : itemspay) {
            total += long1;
        }
        return total;
    }

    
    private boolean cancelled = true;
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        buttonGroup1 = new ButtonGroup();
        exchangeRateField = new FadeDecimalTextField();
        currChoiceCombo = new JComboBox<>();
        worthLabel2 = new JLabel();
        worthLabel1 = new JLabel();
        cashIssueBox = new JCheckBox();
        startDateField = new DatePicker();
        jLabel2 = new JLabel();
        bankListCombo1 = new JComboBox<>();
        addBankButton = new JButton();
        bankLabel1 = new JLabel();
        checkIssueBox = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel8 = new JLabel();
        totalPaymentLabel = new JLabel();
        amountTotalHeader = new JLabel();

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        // The dark header panel only reserves a 536 by 34 area with flexible gaps and holds no
        // components.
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

        // The rate starts at 1, which is also the lowest value cancelAction accepts.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Items of this model are Money values; the item-change handler casts the selection to
        // Money.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener() {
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

        // Both check boxes share buttonGroup1, so selecting one clears the other; cash starts
        // selected, and cancelAction asks for a bank only when the check option is chosen.
        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash Transaction");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Closing Date");

        bankListCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Items are cast to BankAccount in getSelectedBank.
        bankListCombo1.setModel(new BankAccountListModel());
        bankListCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListCombo1ActionPerformed(evt);
            }
        });

        // The add-bank action is given this same combo, the one getSelectedBank reads.
        addBankButton.setAction(new AddNewBankAction(bankListCombo1));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Check/Bank Transfer");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The html wrapper lets the note wrap inside the label's width; the gray panel's layout
        // fixes the label at 34 pixels high.
        jLabel8.setText("<html>Note:Please confirm that the total payments recorded here tally with your outgoing</html>");
        jLabel8.setVerticalAlignment(SwingConstants.TOP);

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountTotalHeader.setText("Total Amount in Naira");

        // The gray panel stacks the note, the currency heading and the running total vertically,
        // each stretched to the panel width.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(amountTotalHeader, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPaymentLabel)
                .addGap(139, 139, 139))
        );

        // Only the gray panel is placed on this panel, and it fills it in both directions.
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

    private void exchangeRateFieldFocusGained(FocusEvent evt)
    {

    }

    private void exchangeRateFieldFocusLost(FocusEvent evt)
    {

    }

    /**
     * Runs for both halves of a selection change, because Swing fires DESELECTED for the old item
     * and then SELECTED for the new one.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt)
    {
        // Records the currently selected currency code under one shared binder key.
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", ((Money) currChoiceCombo.getSelectedItem()).getCcCode());

            // During the DESELECTED event the field still holds the rate typed for the old
            // currency, so it is saved under a key built from the deselected item before the field
            // is rewritten below.
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
            }
        }

        // Reads the selection again without a null check, so this part expects a currency to be
        // selected.
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();

        Money money = UIContext.get().getSalesCurrency();

        // When the chosen code matches the sales currency type, ignoring case, the rate is locked
        // at 1; otherwise the field is enabled and loads the stored rate for that code, falling
        // back to 1 when none was saved.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("1");
        } else {

            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));

        }
        computeTotalPayment();
    }

    private void currChoiceComboFocusGained(FocusEvent evt)
    {

    }

    private void bankListCombo1ActionPerformed(ActionEvent evt)
    {

    }

    
    @Override
    public List<SupplierPayableItem> inputAfterSubmit() {
        // Builds one SupplierPayableItem per key of the new-payment map; an empty map gives an
        // empty list.
        Map<Long, Long> payments = pmodel.getNewPayments();

        Set<Long> itemspay = payments.keySet();
        List<SupplierPayableItem> plist = new ArrayList<>();
        
        // The picker's date is read once and shared by every item.
        Date date = this.startDateField.getDate();
        for (Long long1 : itemspay) {

            Long payValue = payments.get(long1);

            // Each key is used as a Supplier identity and loaded separately, so there is one load
            // operation per map entry.
            Supplier supply = (Supplier) new DefaultLoadByIdentityOperation(long1, Supplier.class).operate();
            SupplierPayableItem pg = new SupplierPayableItem();
            pg.setSupply(supply);
            // The bank is left null on every item; the chosen bank is available only through
            // getSelectedBank.
            pg.setBank(null);
            pg.setValue(payValue);
            pg.setDate(date);
            plist.add(pg);

        }

        return plist;

    }

    public void computeTotalPayment() {

    }

    /**
     * Returns null when the combo has no selection.
     */
    public BankAccount getSelectedBank() {
        return (BankAccount) bankListCombo1.getSelectedItem();
    }

    @Override
    public boolean cancelAction() {
        
        if (this.checkIssueBox.isSelected()) {
            if (getSelectedBank() == null) {
                NiceDialogInteractionManager.alertInfo("Please select a bank to attach payment to");
                return true;
            }
        }
        if(this.exchangeRateField.getFloatValue()<1)
        {
            NiceDialogInteractionManager.alertInfo("Please use a proper exchange rate value");
                return true;
        }

        return false;
    }

    @Override
    public void resetPanel() {
        
    }
    
    private JButton addBankButton;

    private JLabel amountTotalHeader;

    private JLabel bankLabel1;

    private JComboBox bankListCombo1;

    private ButtonGroup buttonGroup1;

    private JCheckBox cashIssueBox;

    private JCheckBox checkIssueBox;

    private JComboBox currChoiceCombo;

    private FadeDecimalTextField exchangeRateField;

    private JLabel jLabel2;

    private JLabel jLabel8;

    private DatePicker startDateField;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;

    private JLabel totalPaymentLabel;

    private JLabel worthLabel1;

    private JLabel worthLabel2;

    @Override
    public void initResources(List<SupplierPayableItem> initModel) {
        
        
    }
}
