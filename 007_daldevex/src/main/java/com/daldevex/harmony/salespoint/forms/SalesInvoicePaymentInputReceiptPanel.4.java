package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Sales invoice posting form. The top is a header row with title, transaction number, date and a
 * cancel button. Below it sit the customer line, then the sales table with its search field and
 * after-sale toolbar. At the bottom is a price breakdown column next to a tabbed area for
 * payments, payment summary, shipping info and customer IOUs. initComponents builds the full
 * component tree.
 */
public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel
        implements PaymentFeedbackHelper, DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener,
        FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private JButton addForexValueButton;
    private FadeTextField addressInputField;
    private JToolBar afterSalesActionToolsbar;
    private JButton allPaidButton;
    private JLabel amountBalanceLabel;
    private JLabel amountPaidLabel1;
    private JLabel amountReceivedLabel;
    private JLabel amountReceivedLabel2;
    private JLabel balanceLabel;
    private JComboBox bankCheckLodgeCombo;
    private JButton cancelSalesButton;
    private JButton cashPadButton;
    private FadeDecimalTextField changeGivenField;
    private JLabel changeLabel;
    private JButton checkPadButton;
    private JButton chooseCustomerButton;
    private JLabel couponLabel1;
    private JComboBox currencyChoice;
    private JLabel custEmailAddressLabel;
    private JButton customOffButton;
    private JLabel customerAddressLabel;
    private JButton customerCreditPayButton;
    private JButton customerCreditPayButton1;
    private PlainThemePanel customerInfoPanel;
    private JLabel customerNameLabel;
    private JLabel customerTransDateLabel;
    private PlainWhiteEditableTablePanel customerUnclosedInvoices;
    private JLabel customerWalletBalLabel;
    private DatePicker dateOrderedField;
    private JLabel deliveryAddressInfoText;
    private JLabel deliveryAddressLabel;
    private FadeDecimalTextField discountValueField;
    private JButton eCardPayButton;
    private FadeTextField emailInputField;
    private JCheckBox excessAsCreditCheck;
    private JButton fiveOffButton;
    private JButton giveDiscountButton;
    private JLabel grossShelfPriceLabel;
    private TGrayThemeSimplePanel invoiceRecordPanel;
    private PlainWhiteEditableTablePanel invoiceRefTableView;
    private JCheckBox jCheckBox1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator10;
    private JToolBar.Separator jSeparator23;
    private JToolBar.Separator jSeparator24;
    private JToolBar.Separator jSeparator25;
    private JToolBar.Separator jSeparator26;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator7;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JComboBox jobAssignedToCombo;
    private EmbeddedDateRangeInputField jobCompletionDateField;
    private JLabel jobProcessDurLabel;
    private FadeTextField jobTrackingCodeField;
    private JLabel lastDateLabel;
    private JLabel lodgementBankLabel;
    private JButton mmPayButton;
    private JComboBox mobileMoneyOptionCombo;
    private JLabel mobileMoneyProviderLabel;
    private FadeTextField mobileNoInputField;
    private JButton mreceiptButton;
    private JLabel netTotalLabel;
    private TGrayThemeSimplePanel paymentInputPanel;
    private TGrayThemeSimplePanel paymentInputPanel1;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private FadeDecimalTextField paymentValueField;
    private JComboBox posBankCombo;
    private JLabel posProviderLabel;
    private JButton postAsAnotherButton;
    private JLabel postingStaffLabel;
    private JLabel priceMinusTaxLabel;
    private JButton publishToWebButton;
    private JButton receiptButton1;
    private JLabel receivedPayLabel1;
    private JPanel receivedPaymentRecPanel;
    private JButton redoButton;
    private JButton resetDiscountsButton;
    private JButton resetPayButton;
    private JButton salesAsExcelButton;
    private PlainThemePanel salesBreakdownPanel;
    private JButton salesDateButton;
    private PlainWhiteEditableTablePanel salesReceiptTable;
    private UpperCaseFadeTextField searchStockField;
    private JButton sellButton1;
    private JButton sendEmailButton;
    private PlainWhiteEditableTablePanel shippingDetailsTable;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel4;
    private JButton tenOffButton;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private JToolBar toolkitpadbar;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel4;
    private JLabel totalCostLabel6;
    private JLabel totalCostLabel7;
    private JLabel totalCostLabel8;
    private JLabel totalCostLabel9;
    private FadeDecimalTextField totalCustomerCreditField;
    private JLabel vatLabel;

    /**
     * Builds the whole component tree: first it creates every component, then it configures each
     * one, then it sets the GroupLayouts from the innermost panels outward. The layout code refers
     * to components through their fields, so each must already be created. GroupLayout also
     * requires every component it places to appear in both its horizontal and its vertical group,
     * or laying out the container throws IllegalStateException. Like all Swing construction, this
     * should run on the event dispatch thread.
     */
    private void initComponents() {

        // All components are created here, before any is configured or laid out. The configuration
        // and layout below can then reference any field without depending on creation order.
        // Adding a component to a layout before it is assigned would hand GroupLayout a null.
        jToolBar5 = new javax.swing.JToolBar();
        allPaidButton = new javax.swing.JButton();
        paymentValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        customerAddressLabel = new javax.swing.JLabel();
        addressInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileNoInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerTransDateLabel = new javax.swing.JLabel();
        custEmailAddressLabel = new javax.swing.JLabel();
        emailInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        invoiceRecordPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        invoiceRefTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        receivedPayLabel1 = new javax.swing.JLabel();
        toolkitpadbar = new javax.swing.JToolBar();
        cashPadButton = new javax.swing.JButton();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        checkPadButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        eCardPayButton = new javax.swing.JButton();
        jSeparator23 = new javax.swing.JToolBar.Separator();
        customerCreditPayButton1 = new javax.swing.JButton();
        jSeparator24 = new javax.swing.JToolBar.Separator();
        mmPayButton = new javax.swing.JButton();
        jSeparator25 = new javax.swing.JToolBar.Separator();
        customerCreditPayButton = new javax.swing.JButton();
        jSeparator26 = new javax.swing.JToolBar.Separator();
        mobileMoneyProviderLabel = new javax.swing.JLabel();
        mobileMoneyOptionCombo = new javax.swing.JComboBox<>();
        dateOrderedField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel10 = new javax.swing.JLabel();
        jobCompletionDateField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        jobProcessDurLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tGrayThemeSimplePanel4 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel11 = new javax.swing.JLabel();
        jSeparator10 = new javax.swing.JSeparator();
        transactionNoLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        salesReceiptTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        searchStockField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        afterSalesActionToolsbar = new javax.swing.JToolBar();
        chooseCustomerButton = new javax.swing.JButton();
        sendEmailButton = new javax.swing.JButton();
        mreceiptButton = new javax.swing.JButton();
        publishToWebButton = new javax.swing.JButton();
        salesAsExcelButton = new javax.swing.JButton();
        receiptButton1 = new javax.swing.JButton();
        salesDateButton = new javax.swing.JButton();
        postAsAnotherButton = new javax.swing.JButton();
        customerInfoPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        customerNameLabel = new javax.swing.JLabel();
        customerWalletBalLabel = new javax.swing.JLabel();
        salesBreakdownPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        vatLabel = new javax.swing.JLabel();
        balanceLabel = new javax.swing.JLabel();
        netTotalLabel = new javax.swing.JLabel();
        postingStaffLabel = new javax.swing.JLabel();
        amountReceivedLabel2 = new javax.swing.JLabel();
        jToolBar4 = new javax.swing.JToolBar();
        giveDiscountButton = new javax.swing.JButton();
        discountValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        usePercentageDiscountCheck = new javax.swing.JCheckBox();
        totalDiscountLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        fiveOffButton = new javax.swing.JButton();
        tenOffButton = new javax.swing.JButton();
        customOffButton = new javax.swing.JButton();
        resetDiscountsButton = new javax.swing.JButton();
        priceMinusTaxLabel = new javax.swing.JLabel();
        redoButton = new javax.swing.JButton();
        grossShelfPriceLabel = new javax.swing.JLabel();
        lastDateLabel = new javax.swing.JLabel();
        cancelSalesButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        receivedPaymentRecPanel = new javax.swing.JPanel();
        totalCostLabel2 = new javax.swing.JLabel();
        totalCashField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCostLabel4 = new javax.swing.JLabel();
        totalDebitCardField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCostLabel6 = new javax.swing.JLabel();
        totalCustomerCreditField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCheckField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalMobileMoneyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalCostLabel7 = new javax.swing.JLabel();
        totalCostLabel8 = new javax.swing.JLabel();
        amountReceivedLabel = new javax.swing.JLabel();
        amountBalanceLabel = new javax.swing.JLabel();
        excessAsCreditCheck = new javax.swing.JCheckBox();
        lodgementBankLabel = new javax.swing.JLabel();
        bankCheckLodgeCombo = new javax.swing.JComboBox<>();
        posBankCombo = new javax.swing.JComboBox<>();
        posProviderLabel = new javax.swing.JLabel();
        totalCostLabel9 = new javax.swing.JLabel();
        currencyChoice = new javax.swing.JComboBox<>();
        totalForexValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jToolBar3 = new javax.swing.JToolBar();
        addForexValueButton = new javax.swing.JButton();
        resetPayButton = new javax.swing.JButton();
        couponLabel1 = new javax.swing.JLabel();
        changeGivenField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        changeLabel = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        sellButton1 = new javax.swing.JButton();
        paymentInputPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        paymentTrackTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        paymentInputPanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        amountPaidLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jobAssignedToCombo = new javax.swing.JComboBox<>();
        jCheckBox1 = new javax.swing.JCheckBox();
        jobTrackingCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        shippingDetailsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jLabel4 = new javax.swing.JLabel();
        deliveryAddressLabel = new javax.swing.JLabel();
        deliveryAddressInfoText = new javax.swing.JLabel();
        customerUnclosedInvoices = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();

        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        // setAction copies the Action's name, enabled state and other properties onto the button
        // and keeps listening for changes to them. The setText below overrides the text only until
        // the Action's name changes. To enable or disable this button, change the AllPaidAction,
        // since the button follows its enabled state.
        allPaidButton.setAction(new AllPaidAction());
        allPaidButton.setBackground(new java.awt.Color(204, 204, 204));
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, and the last argument is the point size.
        // If Helvetica Neue is not installed, Java falls back to its default logical font. The
        // sizes hold, but the face changes by platform. The same applies to every font set in this
        // method.
        allPaidButton.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        // The mnemonic activates the button with the look and feel's modifier key, Alt on the
        // default ones, plus A. sellButton1 uses P. A new mnemonic in this panel should not reuse
        // either letter.
        allPaidButton.setMnemonic('a');
        allPaidButton.setText("<html>Total Payment</html>");
        allPaidButton.setToolTipText("Click to Accept Exact Payment");
        jToolBar5.add(allPaidButton);

        // Being both non-editable and disabled, the field can show a value but cannot take focus
        // or input.
        paymentValueField.setEditable(false);
        paymentValueField.setEnabled(false);
        paymentValueField.setFont(new java.awt.Font("Tahoma", 1, 18));

        customerAddressLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        customerAddressLabel.setText("<html><p>Address:</p></html>");

        addressInputField.setFont(new java.awt.Font("Helvetica Neue", 0, 14)); // NOI18N

        mobileNoInputField.setFont(new java.awt.Font("Helvetica Neue", 0, 15)); // NOI18N

        customerTransDateLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        customerTransDateLabel.setText("<html><p>Mobile No:</p></html>");

        custEmailAddressLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        custEmailAddressLabel.setText("<html><p>Email:</p></html>");

        emailInputField.setFont(new java.awt.Font("Helvetica Neue", 0, 15)); // NOI18N

        receivedPayLabel1.setFont(new java.awt.Font("Helvetica Neue", 0, 14)); // NOI18N
        receivedPayLabel1.setText("Related Invoices");

        javax.swing.GroupLayout invoiceRecordPanelLayout = new javax.swing.GroupLayout(invoiceRecordPanel);
        invoiceRecordPanel.setLayout(invoiceRecordPanelLayout);
        // The caption spans the full width. The table is held at exactly 450 pixels wide, because
        // its minimum and maximum are its preferred size. The leading gap of zero to unlimited
        // pushes it to the trailing edge.
        invoiceRecordPanelLayout.setHorizontalGroup(
            invoiceRecordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(receivedPayLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, invoiceRecordPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(invoiceRefTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 450, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The caption sits at its natural height and the table below it has a preferred height of
        // 65 that can grow, so extra height all goes to the table.
        invoiceRecordPanelLayout.setVerticalGroup(
            invoiceRecordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, invoiceRecordPanelLayout.createSequentialGroup()
                .addComponent(receivedPayLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(invoiceRefTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
        );

        // Toolbars here are never floatable because JToolBar's drag-out docking expects a
        // BorderLayout parent, and these sit inside GroupLayout panels. Rollover means the button
        // borders appear only while the pointer is over them.
        toolkitpadbar.setFloatable(false);
        toolkitpadbar.setRollover(true);
        toolkitpadbar.setOpaque(false);

        cashPadButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // getResource returns null for a path that is not on the classpath, and new ImageIcon(URL)
        // throws NullPointerException on null. A missing or renamed image under
        // /com/daldevex/harmony/resources/images/files therefore stops the whole form from
        // being built. This holds for every icon in this method. The leading slash makes each path
        // absolute from the classpath root, not relative to this class's package.
        cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png"))); // NOI18N
        cashPadButton.setText("Add Cash Notes");
        // Unfocusable toolbar buttons do not take keyboard focus when clicked. Typing can then
        // continue in whichever amount field had focus. The other toolbar buttons below follow the
        // same rule.
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        cashPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(cashPadButton);
        toolkitpadbar.add(jSeparator7);

        checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setText("Add Check Pay");
        checkPadButton.setFocusable(false);
        checkPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(checkPadButton);
        toolkitpadbar.add(jSeparator5);

        eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        eCardPayButton.setText("Add POS Card Pay");
        eCardPayButton.setFocusable(false);
        eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(eCardPayButton);
        toolkitpadbar.add(jSeparator23);

        // This button drives the forex payment entry through
        // customerCreditPayButton1ActionPerformed. The customer credit entry is the separate
        // customerCreditPayButton below, with its own handler.
        customerCreditPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png"))); // NOI18N
        customerCreditPayButton1.setText("Add Forex Pay");
        customerCreditPayButton1.setToolTipText("Foreign Currency Payment Entry");
        customerCreditPayButton1.setFocusable(false);
        customerCreditPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButton1ActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton1);
        toolkitpadbar.add(jSeparator24);

        mmPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        mmPayButton.setText("Add Mobile Money");
        mmPayButton.setFocusable(false);
        mmPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(mmPayButton);
        toolkitpadbar.add(jSeparator25);

        customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/audit16.png"))); // NOI18N
        customerCreditPayButton.setText("Customer Credit Pay");
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton);
        toolkitpadbar.add(jSeparator26);

        mobileMoneyProviderLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        mobileMoneyProviderLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        mobileMoneyProviderLabel.setText("Choose ");

        mobileMoneyOptionCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 12)); // NOI18N
        mobileMoneyOptionCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // No model is set on this combo, so it starts with an empty default model. When the first
        // item is later added to that empty model, the model selects it. That selection already
        // fires mobileMoneyOptionComboActionPerformed, so the handler must cope with running while
        // the list is still being filled.
        mobileMoneyOptionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobileMoneyOptionComboActionPerformed(evt);
            }
        });

        dateOrderedField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The order date picker starts disabled, with a 1 pixel empty border.
        dateOrderedField.setEnabled(false);

        jLabel10.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        jLabel10.setText("Job Delivery Date");

        // The duration field starts at 3 with Days as its metric and is disabled. The string set
        // as its name is what getName() returns for this component.
        jobCompletionDateField.setDefaultMetric("Days");
        jobCompletionDateField.setDefaultValue(new Integer(3));
        jobCompletionDateField.setEnabled(false);
        jobCompletionDateField.setMetric("Days");
        jobCompletionDateField.setName("admin.policy.order.warning.critical.duration"); // NOI18N

        jobProcessDurLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        jobProcessDurLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jobProcessDurLabel.setText("Order Processing Duration");

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel2.setOpaque(true);

        jLabel11.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        jLabel11.setText("Sales Invoice Posting Form");

        // Vertical orientation makes this separator a thin upright divider between the title and
        // the transaction number. The header layout gives it a width of 9.
        jSeparator10.setOrientation(javax.swing.SwingConstants.VERTICAL);

        transactionNoLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        transactionNoLabel.setText("Transaction No:");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This listener receives clicks only on parts of the panel that are not covered by a child
        // that handles mouse events itself, such as the table or the toolbars. mouseClicked also
        // needs the press and the release at the same spot, with no drag in between.
        tGrayThemeSimplePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        // This is a JToggleButton, so it keeps its pressed state between clicks. The handler can
        // read isSelected() to tell whether realtime search is on or off. It shows only an icon.
        // The text positions matter only if text is ever added.
        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click To Search Stock In Realtime As You Type");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(triggerRealtimeSearchButton);

        searchStockField.setToolTipText("Type barcode");
        searchStockField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        // The search field stretches across the width while the toggle toolbar keeps its preferred
        // width. The top row's parallel group is not resizable, so the field takes the row height
        // set by the toolbar's fixed 25 pixels, or its own preferred height if that is taller. The
        // receipt table has a preferred height of 140 and takes all extra height.
        javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addComponent(searchStockField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(salesReceiptTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(searchStockField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesReceiptTable, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
        );

        afterSalesActionToolsbar.setFloatable(false);
        afterSalesActionToolsbar.setOpaque(false);

        chooseCustomerButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        chooseCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
        chooseCustomerButton.setText("Choose Customer");
        chooseCustomerButton.setToolTipText("Choose Customer That Owns Transaction");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        chooseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(chooseCustomerButton);

        sendEmailButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        sendEmailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendEmailButton.setText("Send Email Receipt");
        // The after-sale buttons for email, mobile receipt, cloud publishing, Excel export and
        // printing all start disabled. Nothing in this method enables them.
        sendEmailButton.setEnabled(false);
        sendEmailButton.setFocusable(false);
        sendEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendEmailButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(sendEmailButton);

        mreceiptButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        mreceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt16.png"))); // NOI18N
        mreceiptButton.setText("Send Mobile Receipt");
        mreceiptButton.setEnabled(false);
        mreceiptButton.setFocusable(false);
        mreceiptButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        mreceiptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mreceiptButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(mreceiptButton);

        publishToWebButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        publishToWebButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishToWebButton.setText("Publish To Cloud");
        publishToWebButton.setEnabled(false);
        publishToWebButton.setFocusable(false);
        publishToWebButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(publishToWebButton);

        salesAsExcelButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        salesAsExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        salesAsExcelButton.setText("To Excel");
        salesAsExcelButton.setEnabled(false);
        salesAsExcelButton.setFocusable(false);
        salesAsExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesAsExcelButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(salesAsExcelButton);

        receiptButton1.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        receiptButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        receiptButton1.setText("Print Receipt");
        receiptButton1.setToolTipText("Send To Printer");
        receiptButton1.setEnabled(false);
        receiptButton1.setFocusable(false);
        receiptButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receiptButton1ActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(receiptButton1);

        // The click is handled only by the ChangeSalesDateAction, with no extra listener. Text and
        // icon set after setAction override the Action's own. Unlike its neighbours on this
        // toolbar, the button is not made unfocusable, so clicking it can take keyboard focus.
        salesDateButton.setAction(new ChangeSalesDateAction());
        salesDateButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        salesDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png"))); // NOI18N
        salesDateButton.setText("Back Date");
        salesDateButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        afterSalesActionToolsbar.add(salesDateButton);

        postAsAnotherButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        postAsAnotherButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png"))); // NOI18N
        postAsAnotherButton.setText("Change Staff");
        postAsAnotherButton.setFocusable(false);
        postAsAnotherButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postAsAnotherButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(postAsAnotherButton);

        // The after-sales toolbar sits at its preferred height above the table area, which takes
        // the remaining height. A fixed 7 pixel gap follows at the bottom.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(afterSalesActionToolsbar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(afterSalesActionToolsbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(7, 7, 7))
        );

        customerInfoPanel.setIgnoreAutoComponentSettings(true);

        customerNameLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        customerNameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png"))); // NOI18N
        customerNameLabel.setText("<html><p>Customer Name:</p></html>");

        customerWalletBalLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        // The text set here is the initial wallet display of 0.00, shown in red until other code
        // replaces it.
        customerWalletBalLabel.setForeground(new java.awt.Color(255, 0, 0));
        customerWalletBalLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_wallet24.png"))); // NOI18N
        customerWalletBalLabel.setText("<html><p>Wallet Balance: 0.00</p></html>");

        javax.swing.GroupLayout customerInfoPanelLayout = new javax.swing.GroupLayout(customerInfoPanel);
        customerInfoPanel.setLayout(customerInfoPanelLayout);
        // The wallet balance label is fixed at 335 pixels wide, so a long balance string is
        // clipped rather than widening the row. The customer name label takes its own preferred
        // width.
        customerInfoPanelLayout.setHorizontalGroup(
            customerInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(customerInfoPanelLayout.createSequentialGroup()
                .addComponent(customerNameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerWalletBalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 335, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The two labels are aligned on their text baselines, so the text lines up even if the
        // icons or fonts differ in height.
        customerInfoPanelLayout.setVerticalGroup(
            customerInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(customerInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(customerNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(customerWalletBalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The empty border gives the breakdown column 5 pixels at the top and 8 on the left before
        // the first label.
        salesBreakdownPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 8, 1, 1));
        salesBreakdownPanel.setIgnoreAutoComponentSettings(true);

        vatLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        vatLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        vatLabel.setText("<html><p>Tax on Sale:</p></html>");

        balanceLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        balanceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        balanceLabel.setText("<html><p>Balance</p></html>");

        netTotalLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N
        netTotalLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        netTotalLabel.setText("<html><p>Net Price + Tax</p></html>");

        postingStaffLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        postingStaffLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png"))); // NOI18N
        postingStaffLabel.setText("Payment Accepted By:");

        amountReceivedLabel2.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        amountReceivedLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        amountReceivedLabel2.setText("<html><p>Amount Paid</p></html>");

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // Two things run on each click: the AllowSpecialDiscountAcction set here and
        // giveDiscountButtonActionPerformed added below. Whatever either does to the discount
        // field must not undo the other. The setText call after setAction replaces the Action's
        // name as the button text.
        giveDiscountButton.setAction(new AllowSpecialDiscountAcction());
        giveDiscountButton.setBackground(new java.awt.Color(204, 204, 204));
        giveDiscountButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        giveDiscountButton.setText("Use Bulk Discount");
        giveDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveDiscountButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(giveDiscountButton);

        // The discount value field and the percentage check box start disabled. Nothing in this
        // method enables them, and a disabled field cannot take focus or input.
        discountValueField.setEditable(false);
        discountValueField.setEnabled(false);
        discountValueField.setFont(new java.awt.Font("Tahoma", 1, 15));

        usePercentageDiscountCheck.setText("Use As %");
        usePercentageDiscountCheck.setEnabled(false);
        // The box starts disabled, but setSelected from code still changes its state and fires
        // usePercentageDiscountCheckItemStateChanged. Being disabled only stops the user from
        // toggling it.
        usePercentageDiscountCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usePercentageDiscountCheckItemStateChanged(evt);
            }
        });

        totalDiscountLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalDiscountLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        totalDiscountLabel.setText("<html><p>Total Discount</p></html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // With the horizontal text position at CENTER, the text is drawn over the spacer icon
        // rather than beside it. The icon only pads the button, so the four quick discount buttons
        // share the same minimum size.
        fiveOffButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        fiveOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        fiveOffButton.setText("5% Off");
        fiveOffButton.setFocusable(false);
        fiveOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        fiveOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fiveOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fiveOffButton);

        tenOffButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        tenOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        tenOffButton.setText("10% Off");
        tenOffButton.setFocusable(false);
        tenOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tenOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tenOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(tenOffButton);

        // The button text is a fixed 50% off. Its click goes to customOffButtonActionPerformed.
        customOffButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        customOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        customOffButton.setText("50% Off");
        customOffButton.setFocusable(false);
        customOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        customOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(customOffButton);

        // As with the bulk discount button, a click runs both the ResetAllDiscountAcction and
        // resetDiscountsButtonActionPerformed. The icon and text set after setAction replace the
        // ones taken from the Action.
        resetDiscountsButton.setAction(new ResetAllDiscountAcction());
        resetDiscountsButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        resetDiscountsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        resetDiscountsButton.setText("Clear All Discounts");
        resetDiscountsButton.setFocusable(false);
        resetDiscountsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetDiscountsButton);

        priceMinusTaxLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        priceMinusTaxLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png"))); // NOI18N
        priceMinusTaxLabel.setText("<html><p>Net Price without Tax:</p></html>");

        redoButton.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        redoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
        redoButton.setText("Edit Sales");
        redoButton.setToolTipText("Return To Sales Pont To Update Items");
        redoButton.setFocusable(false);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });

        grossShelfPriceLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        grossShelfPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        grossShelfPriceLabel.setText("<html><p>Gross Price</p></html>");
        // The extra 4 pixels at the bottom of the gross price label add to the fixed 5 pixel gap
        // before the next label.
        grossShelfPriceLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 4, 1));

        javax.swing.GroupLayout salesBreakdownPanelLayout = new javax.swing.GroupLayout(salesBreakdownPanel);
        salesBreakdownPanel.setLayout(salesBreakdownPanelLayout);
        // Everything sits in one left-aligned column. The discount row puts the toolbar at its
        // preferred width, the value field at a fixed 121 and the percentage check box at a
        // preferred 107 that can grow. The staff label is trailing-aligned and fills the width.
        // The Edit Sales button is kept at the left by a flexible gap after it.
        salesBreakdownPanelLayout.setHorizontalGroup(
            salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                .addGroup(salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(discountValueField, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(usePercentageDiscountCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                    .addComponent(netTotalLabel)
                    .addComponent(balanceLabel)
                    .addComponent(vatLabel)
                    .addComponent(amountReceivedLabel2)
                    .addComponent(totalDiscountLabel)
                    .addComponent(priceMinusTaxLabel)
                    .addComponent(postingStaffLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                        .addComponent(redoButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(grossShelfPriceLabel))
                .addContainerGap())
        );
        // The summary labels are fixed at 20 pixels high and stacked in this order: net total,
        // discount row, quick discount bar (28 high), total discount, gross price, net without
        // tax, tax, amount paid, balance, staff. The gap above redoButton is at least 30 and can
        // grow without limit. Extra height therefore pushes the Edit Sales button to the bottom
        // instead of spreading the labels.
        salesBreakdownPanelLayout.setVerticalGroup(
            salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBreakdownPanelLayout.createSequentialGroup()
                .addComponent(netTotalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(salesBreakdownPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(discountValueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(usePercentageDiscountCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(totalDiscountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grossShelfPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(priceMinusTaxLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountReceivedLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(balanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postingStaffLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addComponent(redoButton)
                .addContainerGap())
        );

        lastDateLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 12)); // NOI18N
        lastDateLabel.setText("Transaction Date:");

        cancelSalesButton.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N
        cancelSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelSalesButton.setText("Cancel Sales");
        cancelSalesButton.setFocusable(false);
        cancelSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });

        jTabbedPane1.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N

        totalCostLabel2.setFont(new java.awt.Font("Helvetica Neue", 1, 12)); // NOI18N
        totalCostLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png"))); // NOI18N
        totalCostLabel2.setText("Total Cash Received");

        totalCashField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCostLabel4.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalCostLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        totalCostLabel4.setText("POS Payment Amount");

        totalDebitCardField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCostLabel6.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalCostLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/expense16.png"))); // NOI18N
        totalCostLabel6.setText("Debit Customer Wallet");

        totalCustomerCreditField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCheckField.setToolTipText("Total Confirmed Check or Direct Bank Credit via Online Transfer");
        totalCheckField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalMobileMoneyField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        totalCostLabel7.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        totalCostLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png"))); // NOI18N
        totalCostLabel7.setText("Mobile Payment Amount");

        totalCostLabel8.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        totalCostLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        totalCostLabel8.setText("Check/eTransfer Amount");

        amountReceivedLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        amountReceivedLabel.setForeground(new java.awt.Color(255, 0, 51));
        // Trailing alignment keeps the received total flush with the right edge of the full-width
        // column it spans.
        amountReceivedLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        amountReceivedLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sum16.png"))); // NOI18N
        amountReceivedLabel.setText("Amount Received");

        amountBalanceLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        amountBalanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        amountBalanceLabel.setText("Balance");

        excessAsCreditCheck.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        excessAsCreditCheck.setText("<html>Post Remaining<b>\"Change\"</b> To Customer Wallet</html>");
        excessAsCreditCheck.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The item listener fires for programmatic setSelected calls as well as user clicks.
        // Resetting this box from code therefore also runs excessAsCreditCheckItemStateChanged.
        // The HTML text lets the word Change render in bold inside the label.
        excessAsCreditCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                excessAsCreditCheckItemStateChanged(evt);
            }
        });

        lodgementBankLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        lodgementBankLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        lodgementBankLabel.setText("Choose Check/Transfer Bank");

        bankCheckLodgeCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        // The model is set before the action listener is attached, so any item the model selects
        // when it is created does not reach bankCheckLodgeComboActionPerformed. Setting the model
        // after the listener would run the handler during construction.
        bankCheckLodgeCombo.setModel(new BankAccountListModel());
        bankCheckLodgeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankCheckLodgeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankCheckLodgeComboActionPerformed(evt);
            }
        });

        posBankCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        // The same rule holds here: posBankCombo takes its model before
        // posBankComboActionPerformed is registered. The model class differs from the one used for
        // the check/transfer combo above, so the two lists need not hold the same accounts.
        posBankCombo.setModel(new BankOnlyAccountListModel());
        posBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        posProviderLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        posProviderLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        posProviderLabel.setText("Choose POS/Terminal Account");

        totalCostLabel9.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        totalCostLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png"))); // NOI18N
        totalCostLabel9.setText("Forex Payment Amount");

        currencyChoice.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // DefaultComboBoxModel built from an array selects its first element. The form therefore
        // opens on the first constant of Money.values(), and the entries keep the order in which
        // values() returns them. The model is set before either listener is attached, so this
        // initial selection triggers neither handler.
        currencyChoice.setModel(new javax.swing.DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A JComboBox selection change fires itemStateChanged twice, DESELECTED for the old item
        // and SELECTED for the new one, and then actionPerformed once. Choosing the item that is
        // already selected fires actionPerformed only. currencyChoiceItemStateChanged must check
        // evt.getStateChange() if it should act once per change.
        currencyChoice.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currencyChoiceItemStateChanged(evt);
            }
        });
        currencyChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                currencyChoiceActionPerformed(evt);
            }
        });

        // The forex value field starts disabled, so nothing can be typed into it until other code
        // enables it.
        totalForexValueField.setEnabled(false);
        totalForexValueField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);

        // A click runs both UpdateForexSettings and addForexValueButtonActionPerformed. No text is
        // set here, so any text the button shows comes from the Action's name. The icon set on the
        // next line replaces any icon the Action carries.
        addForexValueButton.setAction(new UpdateForexSettings());
        addForexValueButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        addForexValueButton.setToolTipText("Update Your Forex Prices Here");
        addForexValueButton.setFocusable(false);
        addForexValueButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addForexValueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addForexValueButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addForexValueButton);

        resetPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetPayButton.setText("Reset Payments");
        resetPayButton.setFocusable(false);
        resetPayButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });

        couponLabel1.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        couponLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        couponLabel1.setText("Set Change Given (if different)");

        changeGivenField.setToolTipText("<html>Set if spliting change between wallet and cash</html>");
        changeGivenField.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        // focusLost also fires for temporary focus loss, such as switching to another window.
        // evt.isTemporary() tells this apart from the user tabbing or clicking out of the field.
        changeGivenField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                changeGivenFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                changeGivenFieldFocusLost(evt);
            }
        });

        changeLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        changeLabel.setForeground(new java.awt.Color(255, 51, 0));
        changeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        changeLabel.setText("<html><p>Remaining Change</p></html>");

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        sellButton1.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N
        sellButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        sellButton1.setMnemonic('p');
        sellButton1.setText("Post Sales Now");
        sellButton1.setToolTipText("Sell Items And Print Receipt");
        sellButton1.setFocusable(false);
        // Left alignment keeps the Post Sales icon and text at the start of the toolbar. The
        // toolbar stretches across the bottom row next to the change controls.
        sellButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(sellButton1);

        javax.swing.GroupLayout receivedPaymentRecPanelLayout = new javax.swing.GroupLayout(receivedPaymentRecPanel);
        receivedPaymentRecPanel.setLayout(receivedPaymentRecPanelLayout);
        // Three columns sit side by side. The left holds cash, wallet debit and Reset Payments.
        // The middle holds check/transfer, POS and mobile money. The right holds the two bank
        // combos and the forex row, which is a 50 pixel currency combo, a 100 pixel value field
        // and a 34 pixel toolbar. The summary labels span the full width above the change block. A
        // container gap of at least 385 pushes the change-given caption to the right edge, over
        // the 177 pixel change field and the 268 pixel wallet check box.
        receivedPaymentRecPanelLayout.setHorizontalGroup(
            receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(amountBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE)
                            .addComponent(amountReceivedLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(changeLabel))
                        .addContainerGap())
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(totalCashField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCustomerCreditField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                .addComponent(resetPayButton)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(totalCostLabel7, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel8, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .addComponent(totalMobileMoneyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalDebitCardField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCheckField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lodgementBankLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                            .addComponent(bankCheckLodgeCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(posBankCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCostLabel9, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, receivedPaymentRecPanelLayout.createSequentialGroup()
                                .addComponent(currencyChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalForexValueField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(posProviderLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10)))
            )
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addContainerGap(385, Short.MAX_VALUE)
                        .addComponent(couponLabel1))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(excessAsCreditCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 268, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(changeGivenField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(10, 10, 10))
        );
        // The vertical bands are: the row of cash, check and bank labels; the cash and check
        // fields beside the lodgement bank combo; the POS, wallet and terminal labels; their
        // fields and the POS bank combo; then the mobile and forex rows beside the Reset Payments
        // button. Below those come the received total, the balance, and the change block. The Post
        // Sales toolbar is pinned to the bottom of the change block by a flexible gap above it.
        // Several of these parallel groups are not resizable, so fields with an unbounded maximum
        // stretch only to the row height.
        receivedPaymentRecPanelLayout.setVerticalGroup(
            receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(totalCostLabel2)
                    .addComponent(totalCostLabel8)
                    .addComponent(lodgementBankLabel))
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(totalCheckField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalCashField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bankCheckLodgeCombo)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(totalCostLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(totalCostLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(posProviderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(totalDebitCardField, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalCustomerCreditField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(posBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(totalCostLabel7, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(totalCostLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(totalForexValueField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(totalMobileMoneyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(currencyChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(resetPayButton))
                .addGap(4, 4, 4)
                .addComponent(amountReceivedLabel)
                .addGap(5, 5, 5)
                .addComponent(amountBalanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addComponent(changeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(couponLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeGivenField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(excessAsCreditCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Tabs are indexed in the order added: Payments 0, Payment Summary 1, Shipping Info 2,
        // Customer IOUs 3. Any code that selects or enables a tab by index depends on this order.
        jTabbedPane1.addTab("Payments", receivedPaymentRecPanel);

        javax.swing.GroupLayout paymentInputPanelLayout = new javax.swing.GroupLayout(paymentInputPanel);
        paymentInputPanel.setLayout(paymentInputPanelLayout);
        // The payment tracking table fills its tab inside the standard container gaps, with a
        // preferred size of 533 by 285.
        paymentInputPanelLayout.setHorizontalGroup(
            paymentInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, paymentInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentTrackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                .addContainerGap())
        );
        paymentInputPanelLayout.setVerticalGroup(
            paymentInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentTrackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Payment Summary", paymentInputPanel);

        amountPaidLabel1.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        amountPaidLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        amountPaidLabel1.setText("Customer Fulfilment Code");

        jLabel3.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        jLabel3.setText("Order Status");

        jobAssignedToCombo.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        // The status combo holds exactly these three strings, in this order, and starts with
        // PROCESSING selected because DefaultComboBoxModel selects its first element.
        jobAssignedToCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PROCESSING", "SHIPPING", "DELIVERED" }));
        jobAssignedToCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The combo is not editable, so setSelectedItem changes the selection only when the value
        // from loadCurrentUser() equals one of the three status strings. Otherwise PROCESSING, the
        // first entry, stays selected. The call comes before the item listener is attached, so it
        // never reaches jobAssignedToComboItemStateChanged.
        jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        jobAssignedToCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jobAssignedToComboItemStateChanged(evt);
            }
        });

        // Selected and disabled, so the SMS/email alert option shows as on and the user cannot
        // change it.
        jCheckBox1.setSelected(true);
        jCheckBox1.setText("Alert Customer By SMS/Email When Order Duration Expires");
        jCheckBox1.setEnabled(false);

        // The tracking code field is shown but cannot be focused or typed in.
        jobTrackingCodeField.setEditable(false);
        jobTrackingCodeField.setEnabled(false);
        jobTrackingCodeField.setFont(new java.awt.Font("Helvetica Neue", 1, 13)); // NOI18N

        // Horizontally the layout uses this preferred size, but the vertical group gives the table
        // its own preferred height of 146. So only the 100 pixel width of this setting takes
        // effect in the layout.
        shippingDetailsTable.setPreferredSize(new java.awt.Dimension(100, 100));

        jLabel4.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        jLabel4.setText("Shipping Details");

        deliveryAddressLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        deliveryAddressLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        deliveryAddressLabel.setText("Delivery Address");

        deliveryAddressInfoText.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        deliveryAddressInfoText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The dash is shown until an address is set. Text is top-aligned because the layout
        // stretches this label to the full height of the code, status and shipping caption column
        // beside it.
        deliveryAddressInfoText.setText("-");
        deliveryAddressInfoText.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout paymentInputPanel1Layout = new javax.swing.GroupLayout(paymentInputPanel1);
        paymentInputPanel1.setLayout(paymentInputPanel1Layout);
        // The first row puts the code caption (184 wide) beside the delivery address caption.
        // Under it, the left column holds the code field, status caption, status combo and
        // shipping caption, with the 339 pixel address text to their right. The shipping table and
        // the alert check box span the full width below.
        paymentInputPanel1Layout.setHorizontalGroup(
            paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(shippingDetailsTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCheckBox1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addComponent(amountPaidLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deliveryAddressLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jobAssignedToCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jobTrackingCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(deliveryAddressInfoText, javax.swing.GroupLayout.PREFERRED_SIZE, 339, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The left column and the address text share a parallel group that is not resizable. The
        // address label therefore stretches only to the height of the four left-column items. The
        // shipping table has a preferred height of 146 and takes any extra height.
        paymentInputPanel1Layout.setVerticalGroup(
            paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(amountPaidLabel1)
                    .addComponent(deliveryAddressLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paymentInputPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addComponent(jobTrackingCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jobAssignedToCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4))
                    .addComponent(deliveryAddressInfoText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shippingDetailsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Shipping Info", paymentInputPanel1);

        // The tabbed pane's preferred size comes from the largest preferred size among its tabs.
        // This 200 by 200 is what the IOU tab adds to that calculation.
        customerUnclosedInvoices.setPreferredSize(new java.awt.Dimension(200, 200));
        customerUnclosedInvoices.setSize(new java.awt.Dimension(200, 200));

        jTabbedPane1.addTab("Customer IOUs", customerUnclosedInvoices);

        javax.swing.GroupLayout tGrayThemeSimplePanel4Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        // The header row has fixed widths: title 258, separator 9, cancel button 154 and a
        // trailing gap of 2, which is 423 pixels plus the related gaps. The transaction number and
        // date labels share whatever is left. Below the header, the table area and customer line
        // span the full width. The breakdown column keeps its preferred width, and the tabbed pane
        // takes the rest of the bottom row.
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
            tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 258, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator10, javax.swing.GroupLayout.PREFERRED_SIZE, 9, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(transactionNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lastDateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelSalesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2))
                    .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addComponent(salesBreakdownPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1))))
        );
        // Only tGrayThemeSimplePanel1, the sales table area, has an unbounded maximum in this
        // vertical sequence. All extra height when the window grows goes to it. The header,
        // customer line, breakdown column and tabs stay at their preferred heights. The header
        // row's parallel group is not resizable, so the title and the vertical separator stretch
        // to the 32 pixel height of the two labels.
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
            tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(transactionNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lastDateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelSalesButton))
                    .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator10))
                .addGap(5, 5, 5)
                .addComponent(customerInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(salesBreakdownPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );

        // The inner panel fills this one with a container gap on the right only, and no gap at the
        // bottom.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // The outer panel fills this form completely, with zero gap at the top.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

}
