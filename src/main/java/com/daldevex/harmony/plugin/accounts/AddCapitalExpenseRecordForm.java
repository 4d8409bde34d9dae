/*
 * Collects a capital expense, meaning an acquired asset such as equipment, as a ShopCapital record
 * through a Swing form. The blank constructor starts from the defaults set in initComponents and
 * the logged-in user's name. The two-argument constructor refills the fields from an existing
 * record. While the user works, focus handlers seed and recompute the estimated current worth from
 * the acquisition amount, the acquisition date and the lifespan. OK checks the inputs, clears the
 * cancelled flag and hides the parent window. inputAfterSubmit then builds a fresh ShopCapital
 * from whatever the widgets hold at the moment it is called.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Serves as the body of a capture dialog. As a DataCapturingComponent it reports cancellation and
 * produces a ShopCapital. As a cash input listener it is told of each amount entered into
 * expenseField.
 */
public class AddCapitalExpenseRecordForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopCapital>, FadeDecimalTextField.CashInputFieldListener
{

    /**
     * The logged-in user, read from the UI context under the USER key in each constructor. Its
     * full name appears in the posting caption, prefills the spent-by field and becomes the poster
     * info of every record that inputAfterSubmit builds.
     */
    private UserKeys ukey;

    /**
     * Builds a blank form. The defaults from initComponents stay in place: depreciating asset, a
     * three-year lifespan, payment from cash, and both automatic-posting boxes ticked. Only the
     * text that depends on the user is filled in here.
     */
    public AddCapitalExpenseRecordForm()
    {
        initComponents();
        ukey = (UserKeys) UIContext.get().openKey("USER");
        // The date and time come from the clock when the form is constructed, not when OK is
        // pressed, so a form left open shows when it was opened.
        detailsLabel.setText("Asset is being posted by " + ukey.getFullname() + " on " + CommonDateUtils.formatDate2(new Date()) + " at " + CommonDateUtils.formatTime(new Date()));
        spentByField.setText(ukey.getFullname());

        // Marks the premium field as a percentage. inputAfterSubmit later reads it back through
        // getFloatValue.
        percentField.setAsPercent(true);

        // Makes this form the listener, so onCashInput rewrites the amount caption whenever a
        // value is entered into the acquisition amount field.
        expenseField.setCashInputListener(this);
    }

    /**
     * Prefills from an existing record and uses that record's own amount as the acquisition
     * amount.
     */
    public AddCapitalExpenseRecordForm(ShopCapital expense)
    {
        this(expense, expense.getAmount());
    }

    /**
     * Prefills from an existing record but puts nValue, not the record's amount, into the
     * acquisition amount field; every other field comes from the record. The first lines repeat
     * the blank constructor's setup, so a change to one usually belongs in the other as well.
     */
    public AddCapitalExpenseRecordForm(ShopCapital expense, Long nValue)
    {
        initComponents();
        ukey = (UserKeys) UIContext.get().openKey("USER");
        detailsLabel.setText("Asset is being posted by " + ukey.getFullname() + " on " + CommonDateUtils.formatDate2(new Date()) + " at " + CommonDateUtils.formatTime(new Date()));
        spentByField.setText(ukey.getFullname());

        percentField.setAsPercent(true);
        expenseField.setCashValue(nValue);

        // The stored type is compared ignoring case. The null check comes first, so
        // equalsIgnoreCase is never called on a null type.
        appreciateCheck.setSelected(expense.getType() != null && expense.getType().equalsIgnoreCase("APPRECIATE"));
        depreciateCheck.setSelected(expense.getType() != null && expense.getType().equalsIgnoreCase("DEPRECIATE"));
        expenseDurationField.setMetric(expense.getSpreadFreqMetric());
        expenseDurationField.setValue(expense.getSpreadFreqValue());

        percentField.setText(expense.getRateValue() + "");
        useInterestCheck.setSelected(expense.getRateBased());
        postDailyCheck.setSelected(expense.getAutoDeductDaily());
        currentValueField.setCashValue(expense.getCurrentAmount());
        assetQtyField.setDoubleValue(expense.getQuantity());
        assetTagField.setText(expense.getBarcode());
        expenseInfoField.setText(expense.getDescription());

        // DatePicker.setDate can refuse a value by throwing PropertyVetoException. The refusal is
        // swallowed, so the picker keeps the date it already held and construction still finishes.
        try
        {
            expenseDateField.setDate(expense.getExpenseDate());
        }
        catch (PropertyVetoException ignore)
        {
        }

        // Registered only after expenseField has been given nValue, so filling the field here is
        // not reported to this form.
        expenseField.setCashInputListener(this);
    }

    /**
     * Ignores every caller except expenseField. For that field it rebuilds the amount caption,
     * passing the entered value after formatting it with CommonMathsUtil.formatToOrdinaryViewable.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value)
    {
        if (caller == expenseField)
        {
            capitalAmtInputLabel.setText(L.sayInHTML("<b>#1</b> Expended At Acquisition", new Object[]{CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value))}));
        }
    }

    /**
     * Asset lifespan, held as a metric plus a count and defaulting to three Years. It supplies the
     * spread fields of the built record and the period used by currentValueFieldFocusGained.
     */
    private EmbeddedDateRangeInputField expenseDurationField;

    // Variables declaration - do not modify
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JLabel capitalAmtInputLabel;
    private JLabel detailsLabel;
    /**
     * Acquisition date. OK requires it to be set and not later than now, and it is the start of
     * the lifespan used to estimate current worth.
     */
    private DatePicker expenseDateField;
    /**
     * Amount spent at acquisition, read as a long cash value. It seeds currentValueField and is
     * the total that the current-worth estimate divides over the lifespan.
     */
    private FadeDecimalTextField expenseField;
    private UpperCaseFadeTextField expenseInfoField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JButton okButton;
    private FadeIntTextField percentField;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField spentByField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Copied into the record as its rate-based flag.
     */
    private JCheckBox useInterestCheck;

    /**
     * Shares buttonGroup1 with depreciateCheck, so selecting one clears the other.
     */
    private JCheckBox appreciateCheck;
    private JCheckBox depreciateCheck;
    private JCheckBox postDailyCheck;
    /**
     * Estimated current worth. OK rejects zero, so it must be filled in by the user, by the
     * seeding in expenseFieldFocusLost, or by the computation in currentValueFieldFocusGained.
     */
    private FadeDecimalTextField currentValueField;
    private JCheckBox checkIssueBox;
    private JCheckBox cashIssueBox;
    private FadeDecimalTextField assetQtyField;
    private JLabel capitalAmtInputLabel1;
    private UpperCaseFadeTextField assetTagField;
    /**
     * Read only through isStartFromInception; inputAfterSubmit does not copy it into the record.
     */
    private JCheckBox startFromDateCheck;
    /**
     * Groups the cash and bank payment boxes, so at most one of them is selected at a time.
     */
    private ButtonGroup cashCheckGroup;
    private JLabel jLabel9;
    private JLabel bankLabel1;
    /**
     * Bank accounts offered for payment. Both OK and inputAfterSubmit cast its selected item to
     * BankAccount.
     */
    private JComboBox bankListCombo;
    private JLabel jLabel11;
    private JButton addBankButton;
    // End of variables declaration

    private void initComponents()
    {

        // All widgets are created before any of them is configured, because the settings and the
        // layout below refer to components from across the whole form.
        jLabel5 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        spentByField = new FadeTextField();
        buttonGroup1 = new javax.swing.ButtonGroup();
        cashCheckGroup = new ButtonGroup();
        jLabel10 = new javax.swing.JLabel();
        percentField = new FadeIntTextField();
        jLabel8 = new javax.swing.JLabel();
        useInterestCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        plainThemePanel1 = new PlainThemePanel();
        detailsLabel = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        capitalAmtInputLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        expenseDateField = new DatePicker();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        appreciateCheck = new javax.swing.JCheckBox();
        depreciateCheck = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        expenseDurationField = new EmbeddedDateRangeInputField();
        postDailyCheck = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        checkIssueBox = new javax.swing.JCheckBox();
        cashIssueBox = new javax.swing.JCheckBox();
        bankLabel1 = new javax.swing.JLabel();
        bankListCombo = new JComboBox();
        addBankButton = new JButton();
        startFromDateCheck = new javax.swing.JCheckBox();
        currentValueField = new FadeDecimalTextField();
        expenseField = new FadeDecimalTextField();
        expenseInfoField = new UpperCaseFadeTextField();
        assetQtyField = new FadeDecimalTextField();
        capitalAmtInputLabel1 = new javax.swing.JLabel();
        assetTagField = new UpperCaseFadeTextField();
        jLabel11 = new javax.swing.JLabel();

        jLabel5.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("Expense Date");

        jLabel3.setFont(UIFonts.get("TAHOMA_1_13"));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("Spent By");

        spentByField.setToolTipText("Money Spent On What...?");
        spentByField.setFont(UIFonts.get("TAHOMA_1_15"));

        jLabel10.setText("You Pay Insurance Every");

        percentField.setFont(UIFonts.get("TAHOMA_1_14"));

        jLabel8.setText("Insurance Premium (%)");

        useInterestCheck.setText("Create Insurance Plan For Entry");

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("<html><p style=\"margin-left:5px;\">Post A Capital Expense (e.g. Equipment, Insurance, Plants, Vehicles, Furniture)</p></html>");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Each constructor overwrites this text with the user's name and the current date and
        // time.
        detailsLabel.setText("Posted by Alex on");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("Description Of Capital Expenditure");

        capitalAmtInputLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        capitalAmtInputLabel.setText("<html><b>Amount</b> Expended</html>");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date Acquired or Expended");

        expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        okButton.setText("Post Capital Record");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        // inputAfterSubmit records APPRECIATE only when appreciateCheck is selected, and
        // DEPRECIATE in every other case.
        buttonGroup1.add(appreciateCheck);
        appreciateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        appreciateCheck.setText("Appreciating Asset");
        appreciateCheck.setOpaque(false);

        buttonGroup1.add(depreciateCheck);
        depreciateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Depreciating is the default, so a new form records DEPRECIATE unless the user changes
        // it.
        depreciateCheck.setSelected(true);
        depreciateCheck.setText("Depreciating Asset");
        depreciateCheck.setOpaque(false);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("<html>From <b>Current Worth</b>, Valid Duration/Asset Lifespan</html>");

        // Default lifespan of three years, which is used when no record is prefilled.
        expenseDurationField.setMetric("Years");
        expenseDurationField.setValue(new Integer(3));

        postDailyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postDailyCheck.setSelected(true);
        postDailyCheck.setText("Help Me Manage My Depreciations Automatically");
        postDailyCheck.setOpaque(false);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setText("Est. Current Valuation");

        // The action commands CHECK and CASH are the same strings inputAfterSubmit writes as the
        // issue type, although that method reads the selection state rather than the commands.
        cashCheckGroup.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Pay from selected Bank Account");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        cashCheckGroup.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Cash payment is preselected, so a bank account is needed only if the user switches to
        // the bank option.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Pay from Cash at Hand");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Choose Payment Account");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                bankListComboActionPerformed(evt);
            }
        });

        // setAction copies the action's properties, such as its name, onto the button. The text is
        // therefore set after this line so that it replaces the action's name.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));

        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Account");

        startFromDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        startFromDateCheck.setSelected(true);
        startFromDateCheck.setText("Post Depreciations Since Acquisition Date To Adjust Past Accounts");
        startFromDateCheck.setOpaque(false);

        currentValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Each time this field gains focus its value is recomputed from the lifespan, which
        // replaces whatever it held before, including a value typed by the user.
        currentValueField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                currentValueFieldFocusGained(evt);
            }
        });

        expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Leaving the amount field fills the current value only if the current value is still
        // zero.
        expenseField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                expenseFieldFocusLost(evt);
            }
        });

        expenseInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        assetQtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        assetQtyField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                assetQtyFieldFocusLost(evt);
            }
        });

        capitalAmtInputLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        capitalAmtInputLabel1.setText("Asset Qty (optional)");

        assetTagField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel11.setText("Asset Barcode/Tag No (optional)");

        // Arranges the form body from top to bottom: posting caption, description, quantity beside
        // tag, amount beside acquisition date, current valuation with the appreciate and
        // depreciate choice, lifespan, the two automatic-posting boxes, payment method, and the
        // account picker with its add button. OK and Cancel come last.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGap(10)
                                .addComponent(okButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel7)
                                        .addComponent(detailsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(expenseInfoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(currentValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(appreciateCheck)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(depreciateCheck))
                                                        .addComponent(expenseDurationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING)
                                                                        .addComponent(capitalAmtInputLabel)
                                                                        .addComponent(expenseField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addComponent(expenseDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE))
                                                                .addGap(93)))
                                                .addGap(7))
                                        .addComponent(startFromDateCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(postDailyCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(cashIssueBox)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(checkIssueBox))
                                                        .addComponent(bankLabel1)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(addBankButton))))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                                                        .addComponent(capitalAmtInputLabel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                                                        .addComponent(assetQtyField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(assetTagField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addContainerGap())
        );
        // The stretchable gap before the buttons, at least 54 and with no upper limit, takes up
        // any extra height so the buttons stay at the bottom.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(detailsLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel6)
                                .addGap(8)
                                .addComponent(expenseInfoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(capitalAmtInputLabel1)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(assetQtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel11)
                                                .addGap(8)
                                                .addComponent(assetTagField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(capitalAmtInputLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(expenseField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(currentValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(appreciateCheck)
                                        .addComponent(depreciateCheck))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(expenseDurationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(postDailyCheck)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(startFromDateCheck)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(checkIssueBox)
                                        .addComponent(cashIssueBox))
                                .addGap(6)
                                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(bankListCombo)
                                        .addComponent(addBankButton))
                                .addPreferredGap(ComponentPlacement.RELATED, 54, Short.MAX_VALUE)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // Places the heading label above the form body and lets the body take all the remaining
        // space.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Makes the wrapper panel fill this form in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
     * Marks the form as cancelled and hides the parent window when one has been set. The window is
     * only hidden, not disposed.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        resetPanel();
        cancelled = true;
        if (parentUI != null)
        {
            parentUI.setVisible(false);
        }
    }

    /**
     * Checks four conditions in order: a nonzero current worth, a selected account when paying
     * from a bank, a date that is set, and a date not in the future. At the first failure it shows
     * an alert and returns, leaving cancelled as it was and the window open. Only when all checks
     * pass is cancelled cleared and the window hidden. The record itself is built later, in
     * inputAfterSubmit.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        long currentWorth = currentValueField.getCashValue();
        if (currentWorth == 0)
        {
            NiceDialogInteractionManager.alertInfo(L.say("The Current Value Cannot Be Set To Zero. Please Provide A Current Value. Click on the box for auto computation", new String[]{""}));
            return;
        }

        // The selection is read even when paying cash, but an account is required only when the
        // bank box is ticked.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        if (checkIssueBox.isSelected() && account == null)
        {
            NiceDialogInteractionManager.alertInfo("Please Choose A Bank Info");
            return;
        }

        Date expenseDate = expenseDateField.getDate();
        if (expenseDate == null)
        {
            NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date", new String[]{""}));
            return;
        }
        // after compares exact instants, so a date whose time is later today counts as future,
        // while any earlier time today passes.
        if (expenseDate.after(new Date()))
        {
            NiceDialogInteractionManager.alertInfo(L.say("The Chosen Date Is In The Future. Please Correct", new String[]{""}));
            return;
        }

        // Reached only after every check has passed, which is what lets cancelAction report false.
        cancelled = false;
        if (parentUI != null)
        {
            parentUI.setVisible(false);
        }
    }

    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void expenseFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        // Zero is taken to mean "not entered yet", so a value the user typed is kept. For example,
        // an amount of 50000 with a current value of 0 leaves 50000 in both fields, while a
        // current value of 40000 stays 40000.
        if (currentValueField.getCashValue() == 0)
        {
            currentValueField.setCashValue(expenseField.getCashValue());
        }
    }

    /**
     * Estimates what is left of the acquisition amount by a straight-line share. The amount is
     * divided by the number of days in the lifespan starting at the acquisition date, and the
     * result is multiplied by the days from now to the end of the lifespan.
     */
    private void currentValueFieldFocusGained(java.awt.event.FocusEvent evt)
    {
        Date startDate = expenseDateField.getDate();
        Date endDate = CommonDateUtils.getDateFromToday(startDate, expenseDurationField.getMetric(), expenseDurationField.getValue());
        //all days
        java.util.List<Date> dateLists = CommonDateUtils.getAllDaysInPeriod(startDate, expenseDurationField.getMetric(), expenseDurationField.getValue());

        // Remaining days are counted from the current date, not from the acquisition date, so the
        // estimate depends on when the field gains focus.
        int daysRemain = CommonDateUtils.countDaysBetweenDates(new Date(), endDate);
        int totaldays = dateLists.size();
        Long totalAmount = expenseField.getCashValue();
        // This guard prevents division by zero when the period yields no days; in that case the
        // field keeps its previous value.
        if (totaldays > 0)
        {
            // The per-day share keeps ten decimal places, and only the product is rounded to a
            // whole cash unit. For example, 365000 over 365 days gives 1000 per day, and 100 days
            // left gives 100000. 1000 over 3 days gives 333.3333333333 per day, so all 3 days
            // give 1000.
            BigDecimal expensePerDay = new BigDecimal(totalAmount).divide(new BigDecimal(totaldays), 10, RoundingMode.HALF_UP);
            BigDecimal remain = expensePerDay.multiply(BigDecimal.valueOf(daysRemain)).setScale(0, RoundingMode.HALF_UP);
            // longValue loses nothing here, because the scale was set to zero on the line before.
            long remainLong = remain.longValue();
            currentValueField.setCashValue(remainLong);
        }
    }

    private void assetQtyFieldFocusLost(java.awt.event.FocusEvent evt)
    {
    }

    /**
     * Reads the checkbox at the moment of the call, so the answer reflects the form as it stands,
     * for example after OK and before the form is reused.
     */
    public boolean isStartFromInception()
    {
        return startFromDateCheck.isSelected();
    }

    /**
     * Reads the current-value field at the moment of the call and boxes it to Long. When OK has
     * just succeeded, the value is nonzero.
     */
    public Long getCurrentWorth()
    {
        return currentValueField.getCashValue();
    }

    /**
     * Builds a new ShopCapital from the widgets each time it is called. It repeats none of OK's
     * checks, so the values are taken exactly as they stand.
     */
    @Override
    public ShopCapital inputAfterSubmit()
    {
        String expenseInfoStr = expenseInfoField.getText();

        Date expenseDate = expenseDateField.getDate();

        ShopCapital expense = new ShopCapital();
        // The acquisition date is used both as the expense time and as the expense date.
        expense.setExpenseTime(expenseDate);
        expense.setExpenseDate(expenseDate);
        expense.setAmount(expenseField.getCashValue());
        // Every record from this form is classed as PP&E, both in its class string and in its
        // capital class.
        expense.setClassOfExpense("PP&E");
        expense.setQuantity(assetQtyField.getDoubleValue());
        expense.setBarcode(assetTagField.getText());
        expense.setCapitalClass(ShopCapital.CapitalClass.PPE);
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription(expenseInfoStr);

        expense.setType(appreciateCheck.isSelected() ? "APPRECIATE" : "DEPRECIATE");
        expense.setSpread(true);
        expense.setSpreadFreqMetric(expenseDurationField.getMetric());
        // The spread duration is worked out by the lifespan field relative to the acquisition
        // date, so choosing a different date can give a different duration for the same lifespan.
        expense.setSpreadDuration(expenseDurationField.getDateFromDateAsLong(expenseDate));
        expense.setSpreadFreqValue(expenseDurationField.getValue());
        expense.setRateValue(percentField.getFloatValue());
        expense.setRateBased(useInterestCheck.isSelected());
        expense.setAutoDeductDaily(postDailyCheck.isSelected());
        // A new generator is created on each call. The tracing id is the literal 1009 followed by
        // the reference the generator returns for the current user and license.
        SerialIDGenerator idgen = new SerialIDGenerator(ShopCapital.class);
        String id = "1009" + idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(), UIContext.get().getLicense());
        expense.setTracingId(id);
        long currentWorth = currentValueField.getCashValue();
        // Falls back to the acquisition amount when the worth is zero. OK already rejects zero, so
        // this applies only when the method is called without a successful OK.
        if (currentWorth == 0)
        {
            currentWorth = expenseField.getCashValue();
        }
        expense.setCurrentAmount(currentWorth);
        expense.setLoanService(Boolean.FALSE);
        // The issue type starts as NONE and is replaced by whichever payment box is selected. The
        // button group allows at most one selection, so at most one replacement takes effect.
        expense.setIssueType("NONE");
        if (checkIssueBox.isSelected())
        {
            expense.setIssueType("CHECK");
        }
        if (cashIssueBox.isSelected())
        {
            expense.setIssueType("CASH");
        }
        // The bank number is copied whenever an account is selected, even when paying cash, so the
        // issue type, not the presence of a bank number, tells how the expense was paid.
        BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
        if (account != null)
        {
            expense.setIssueBankNo(account.getAccountNo());
        }
        return expense;
    }
    /**
     * Starts as true, so a window closed without OK reads as cancelled. Only an OK that passes
     * every check sets it to false, and Cancel sets it back to true.
     */
    private boolean cancelled = true;
    /**
     * Window that hosts this form, supplied through setParentUI. OK and Cancel hide it only when
     * it has been set.
     */
    private Window parentUI;

    /**
     * Returns the flag as last set by OK or Cancel, or true if neither has run.
     */
    @Override
    public boolean cancelAction()
    {
        return cancelled;
    }

    @Override
    public void resetPanel()
    {

    }

    /**
     * Ignores initModel. It only makes this form expenseField's cash listener again, the same
     * registration the constructors already make.
     */
    @Override
    public void initResources(ShopCapital initModel)
    {
        expenseField.setCashInputListener(this);
    }

    @Override
    public void setParentUI(Window d)
    {
        parentUI = d;
    }

    /**
     * Returns this form itself as the panel to display.
     */
    @Override
    public Fadable formPanel()
    {
        return this;
    }
}
