package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.CountryListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * A Swing panel for posting a sales invoice with direct payment. Its tabs cover payment entry,
 * invoice review, payment review, customer IOUs, order options and customer details, beside a
 * totals summary column and a post/return/cancel bar. Because it implements the listener
 * interfaces, the panel itself can be registered with sources of customer selection, payment
 * information, cash input and post-sale events.
 */
public class InvoiceDirectPaymentInputReceiptPanel
extends Theme_282828_HarmonyPanel
implements PaymentFeedbackHelper,
DataViewingComponent,
CustomerSelectionListener,
ActionListener,
PaymentInformationListener,
FadeDecimalTextField.CashInputFieldListener,
PostSalesListener {

    /**
     * Every component field is assigned only in initComponents and stays null until that method
     * has run.
     */
    private FadeTextField addressInputField;
    private JToolBar afterSalesActionToolsbar;
    private JButton allPaidButton;
    private JLabel amountBalanceLabel;
    private JLabel amountPaidLabel1;
    private JLabel amountPaidLabel2;
    private JLabel amountReceivedLabel;
    private JLabel amountReceivedLabel2;
    private JComboBox areaCombo;
    private JCheckBox autoComputeDiscountCheck;
    private JLabel balanceLabel;
    private JComboBox bankCheckLodgeCombo;
    private JButton cancelSalesButton;
    private JButton cashPadButton;
    private FadeDecimalTextField changeGivenField;
    private JLabel changeLabel;
    private JButton checkPadButton;
    private JButton chooseCustomerButton;
    private JButton clearAllCustomDiscounButton;
    private JCheckBox confirmCheck;
    private JComboBox countryCombo;
    private JLabel couponLabel;
    private JLabel couponLabel1;
    private JComboBox currencyChoice;
    private JLabel custEmailAddressLabel;
    private JToolBar customDiscountBar;
    private JButton customDiscountOneButton;
    private JButton customDiscountRateButton;
    private JButton customDiscountTwoButton;
    private JButton customOffButton;
    private JLabel customerAddressLabel;
    private JButton customerCreditPayButton;
    private JButton customerCreditPayButton1;
    private PlainThemePanel customerDetailsPanel;
    private PlainThemePanel customerInfoPanel;
    private JLabel customerNameLabel;
    private JLabel customerNameLabel1;
    private JLabel customerTransDateLabel;
    private PlainWhiteEditableTablePanel customerUnclosedInvoices;
    private JComboBox customerVisitRegionCombo;
    private JLabel customerWalletBalLabel;
    private DatePicker dateOrderedField;
    private JTextArea deliveryAddressArea;
    private JLabel deliveryAddressLabel;
    private JLabel deliveryAddressLabel1;
    private JLabel deliveryAddressLabel2;
    private JLabel deliveryAddressLabel3;
    private FadeDecimalTextField discountValueField;
    private EmbeddedDateRangeInputField durationField;
    private JButton eCardPayButton;
    private FadeTextField emailInputField;
    private JLabel emailLabel;
    private JLabel emailLabel2;
    private JCheckBox excessAsCreditCheck;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler6;
    private Box.Filler filler7;
    private Box.Filler filler8;
    private FadeTextField firstnameField;
    private JButton fiveOffButton;
    private UpperCaseFadeTextField giftCardCodeField;
    private FadeDecimalTextField giftCardField;
    private JButton giftCardLoadField;
    private JButton giveDiscountButton;
    private JLabel grossShelfPriceLabel;
    private TGrayThemeSimplePanel informSummaryPanel;
    private TGrayThemeSimplePanel invoiceRecordPanel;
    private PlainWhiteEditableTablePanel invoiceRefTableView;
    private JCheckBox jCheckBox1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JToolBar.Separator jSeparator23;
    private JToolBar.Separator jSeparator24;
    private JToolBar.Separator jSeparator25;
    private JToolBar.Separator jSeparator26;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator7;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar5;
    private JComboBox jobAssignedToCombo;
    private EmbeddedDateRangeInputField jobCompletionDateField;
    private JLabel jobProcessDurLabel;
    private JComboBox jobStatusCombo;
    private FadeTextField jobTrackingCodeField;
    private JLabel lastDateLabel;
    private FadeTextField lastnameField;
    private JLabel lodgementBankLabel;
    private FadeDecimalTextField loyaltyPointsValueField;
    private JLabel loyaltyValueLabel;
    private JButton mmPayButton;
    private JLabel mobileInfoLabel;
    private JLabel mobileInfoLabel1;
    private JLabel mobileMoneyProviderLabel;
    private JLabel mobileMoneyProviderLabel1;
    private FadeTextField mobileNoInputField;
    private JButton mreceiptButton;
    private JLabel netTotalLabel;
    private EmbeddedTimeInputField1 orderPickTimePanel;
    private DatePicker orderPickupDateField;
    private JTextArea orderRemarksArea;
    private JButton paymentBackDateButton;
    private JCheckBox paymentConfirmCheck;
    private TGrayThemeSimplePanel paymentInputPanel;
    private JButton receiptButton1;

    /**
     * Creates, configures and lays out the whole form. Any handler or listener method that reads a
     * field needs this to have run first.
     */
    private void initComponents() {

        // Every component is created here before any of them is configured or laid out. The
        // toolbars and GroupLayouts below receive these fields as arguments, and both
        // Container.add and GroupLayout.addComponent reject a null component. Configuring or
        // adding a component before its constructor line would therefore fail.
        jToolBar5 = new JToolBar();
        allPaidButton = new JButton();
        paymentValueField = new FadeDecimalTextField();
        customerAddressLabel = new JLabel();
        customerTransDateLabel = new JLabel();
        custEmailAddressLabel = new JLabel();
        invoiceRecordPanel = new TGrayThemeSimplePanel();
        invoiceRefTableView = new PlainWhiteEditableTablePanel();
        receivedPayLabel1 = new JLabel();
        toolkitpadbar = new JToolBar();
        cashPadButton = new JButton();
        jSeparator7 = new JToolBar.Separator();
        checkPadButton = new JButton();
        jSeparator5 = new JToolBar.Separator();
        eCardPayButton = new JButton();
        jSeparator23 = new JToolBar.Separator();
        customerCreditPayButton1 = new JButton();
        jSeparator24 = new JToolBar.Separator();
        mmPayButton = new JButton();
        jSeparator25 = new JToolBar.Separator();
        customerCreditPayButton = new JButton();
        jSeparator26 = new JToolBar.Separator();
        dateOrderedField = new DatePicker();
        jLabel10 = new JLabel();
        jobCompletionDateField = new EmbeddedDateRangeInputField();
        jobProcessDurLabel = new JLabel();
        publishToWebButton = new JButton();
        customOffButton = new JButton();
        // The filler is 5 px wide at both minimum and preferred size. Its maximum height of 32767
        // (Short.MAX_VALUE) lets it stretch to the toolbar's height.
        filler5 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        jobTrackingCodeField = new FadeTextField();
        totalCostLabel10 = new JLabel();
        jobAssignedToCombo = new JComboBox();
        jLabel3 = new JLabel();
        shippingDetailsTable = new PlainWhiteEditableTablePanel();
        jLabel4 = new JLabel();
        customDiscountBar = new JToolBar();
        customDiscountOneButton = new JButton();
        filler7 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        customDiscountTwoButton = new JButton();
        filler8 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        clearAllCustomDiscounButton = new JButton();
        tGrayThemeSimplePanel4 = new TGrayThemeSimplePanel();
        jLabel11 = new JLabel();
        jSeparator10 = new JSeparator();
        transactionNoLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        afterSalesActionToolsbar = new JToolBar();
        chooseCustomerButton = new JButton();
        sendEmailButton = new JButton();
        mreceiptButton = new JButton();
        salesAsExcelButton = new JButton();
        receiptButton1 = new JButton();
        salesDateButton = new JButton();
        postAsAnotherButton = new JButton();
        customerInfoPanel = new PlainThemePanel();
        customerNameLabel = new JLabel();
        customerWalletBalLabel = new JLabel();
        lastDateLabel = new JLabel();
        salesDetailsTabPanel = new JTabbedPane();
        receivedPaymentRecPanel = new JPanel();
        totalCostLabel2 = new JLabel();
        totalCashField = new FadeDecimalTextField();
        totalCostLabel4 = new JLabel();
        totalDebitCardField = new FadeDecimalTextField();
        totalCostLabel6 = new JLabel();
        totalCustomerCreditField = new FadeDecimalTextField();
        totalCheckField = new FadeDecimalTextField();
        loyaltyPointsValueField = new FadeDecimalTextField();
        loyaltyValueLabel = new JLabel();
        totalCostLabel8 = new JLabel();
        excessAsCreditCheck = new JCheckBox();
        lodgementBankLabel = new JLabel();
        bankCheckLodgeCombo = new JComboBox();
        posBankCombo = new JComboBox();
        posProviderLabel = new JLabel();
        totalCostLabel9 = new JLabel();
        currencyChoice = new JComboBox();
        totalForexValueField = new FadeDecimalTextField();
        couponLabel1 = new JLabel();
        changeGivenField = new FadeDecimalTextField();
        salesAttendantCombo = new JComboBox();
        amountPaidLabel1 = new JLabel();
        discountValueField = new FadeDecimalTextField();
        giveDiscountButton = new JButton();
        jSeparator1 = new JSeparator();
        autoComputeDiscountCheck = new JCheckBox();
        couponLabel = new JLabel();
        giftCardCodeField = new UpperCaseFadeTextField();
        jToolBar1 = new JToolBar();
        customDiscountRateButton = new JButton();
        fiveOffButton = new JButton();
        filler4 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        tenOffButton = new JButton();
        filler3 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        resetDiscountsButton = new JButton();
        giftCardLoadField = new JButton();
        giftCardField = new FadeDecimalTextField();
        salesChannelCombo = new JComboBox();
        emailLabel2 = new JLabel();
        mobileMoneyProviderLabel = new JLabel();
        totalMobileMoneyField = new FadeDecimalTextField();
        walletPOSPayCombo = new JComboBox();
        mobileMoneyProviderLabel1 = new JLabel();
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        salesReceiptTable = new PlainWhiteEditableTablePanel();
        paymentInputPanel = new TGrayThemeSimplePanel();
        paymentTrackTable = new PlainWhiteEditableTablePanel();
        resetPayButton = new JButton();
        paymentBackDateButton = new JButton();
        paymentsBackDateLabel = new JLabel();
        paymentsBackDateLabel1 = new JLabel();
        unconfirmedPaymentsCombo = new JComboBox();
        paymentConfirmCheck = new JCheckBox();
        customerUnclosedInvoices = new PlainWhiteEditableTablePanel();
        paymentInputPanel1 = new TGrayThemeSimplePanel();
        jCheckBox1 = new JCheckBox();
        deliveryAddressLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        orderRemarksArea = new JTextArea();
        deliveryAddressLabel1 = new JLabel();
        deliveryAddressLabel2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        deliveryAddressArea = new JTextArea();
        jLabel5 = new JLabel();
        orderPickupDateField = new DatePicker();
        orderPickTimePanel = new EmbeddedTimeInputField1();
        deliveryAddressLabel3 = new JLabel();
        durationField = new EmbeddedDateRangeInputField();
        jobStatusCombo = new JComboBox();
        customerDetailsPanel = new PlainThemePanel();
        emailLabel = new JLabel();
        customerNameLabel1 = new JLabel();
        salutationCombo = new JComboBox();
        mobileInfoLabel = new JLabel();
        addressInputField = new FadeTextField();
        mobileNoInputField = new FadeTextField();
        emailInputField = new FadeTextField();
        mobileInfoLabel1 = new JLabel();
        firstnameField = new FadeTextField();
        lastnameField = new FadeTextField();
        updateCustomerCheck = new JCheckBox();
        customerVisitRegionCombo = new JComboBox();
        amountPaidLabel2 = new JLabel();
        countryCombo = new JComboBox();
        shopCountryLabel = new JLabel();
        stateCombo = new JComboBox();
        shopStateLabel = new JLabel();
        areaCombo = new JComboBox();
        shopStateLabel1 = new JLabel();
        informSummaryPanel = new TGrayThemeSimplePanel();
        netTotalLabel = new JLabel();
        totalDiscountLabel = new JLabel();
        priceMinusTaxLabel = new JLabel();
        vatLabel = new JLabel();
        amountReceivedLabel2 = new JLabel();
        balanceLabel = new JLabel();
        postingStaffLabel = new JLabel();
        useInvoiceDateCheck = new JCheckBox();
        amountReceivedLabel = new JLabel();
        amountBalanceLabel = new JLabel();
        changeLabel = new JLabel();
        confirmCheck = new JCheckBox();
        grossShelfPriceLabel = new JLabel();
        jToolBar2 = new JToolBar();
        sellButton1 = new JButton();
        // This toolbar filler is at least 10 px wide and can widen to 20 px when the bar has room.
        filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(20, 32767));
        redoButton = new JButton();
        resetDiscounts = new JButton();
        filler6 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(20, 32767));
        cancelSalesButton = new JButton();
        // Minimum, preferred and maximum width are all 20 px, giving a fixed trailing space after
        // the cancel button.
        filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));


        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        // setAction copies the Action's name, icon, tooltip, mnemonic and enabled state onto the
        // button. It must come before the setText, setMnemonic and setToolTipText calls, or the
        // Action's values would overwrite the ones set here.
        allPaidButton.setAction(new AllPaidAction());
        allPaidButton.setBackground(new Color(204, 204, 204));
        allPaidButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        allPaidButton.setMnemonic('a');
        // HTML text lets the button label wrap instead of being cut off with an ellipsis.
        allPaidButton.setText("<html>Total Payment</html>");
        allPaidButton.setToolTipText("Click to Accept Exact Payment");
        jToolBar5.add(allPaidButton);

        // The field is neither editable nor enabled, so its value can only come from code.
        paymentValueField.setEditable(false);
        paymentValueField.setEnabled(false);
        paymentValueField.setFont(UIFonts.get("TAHOMA_1_18"));

        customerAddressLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        customerAddressLabel.setText("<html><p>Address:</p></html>");

        customerTransDateLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        customerTransDateLabel.setText("<html><p>Mobile No:</p></html>");

        custEmailAddressLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        custEmailAddressLabel.setText("<html><p>Email:</p></html>");

        receivedPayLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        receivedPayLabel1.setText("Related Invoices");

        // The invoice table is fixed at 450 px wide and pushed to the right edge by a zero-minimum
        // gap. The heading label stretches across the full width.
        GroupLayout invoiceRecordPanelLayout = new GroupLayout(invoiceRecordPanel);
        invoiceRecordPanel.setLayout(invoiceRecordPanelLayout);
        invoiceRecordPanelLayout.setHorizontalGroup(
                invoiceRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(receivedPayLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        invoiceRecordPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(invoiceRefTableView, GroupLayout.PREFERRED_SIZE, 450, GroupLayout.PREFERRED_SIZE))
                );
        // The table has a preferred height of 65 px and takes any extra height under the heading.
        invoiceRecordPanelLayout.setVerticalGroup(
                invoiceRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        invoiceRecordPanelLayout.createSequentialGroup()
                        .addComponent(receivedPayLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(invoiceRefTableView, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
                );

        toolkitpadbar.setFloatable(false);
        toolkitpadbar.setRollover(true);
        toolkitpadbar.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("TAHOMA_1_11"));
        // The leading slash makes the path absolute from the classpath root rather than relative
        // to this class's package. If the image is missing, getResource returns null and
        // ImageIcon(URL) throws, which aborts the whole form build.
        cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png")));
        cashPadButton.setText("Add Cash Notes");
        // These toolbar buttons are not focusable, so clicking one leaves keyboard focus in the
        // field being typed in. It also means a focus-lost handler on that field does not fire
        // because of the click.
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        cashPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(cashPadButton);
        toolkitpadbar.add(jSeparator7);

        checkPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png")));
        checkPadButton.setText("Add Check Pay");
        checkPadButton.setFocusable(false);
        checkPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(checkPadButton);
        toolkitpadbar.add(jSeparator5);

        eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png")));
        eCardPayButton.setText("Add POS Card Pay");
        eCardPayButton.setFocusable(false);
        eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(eCardPayButton);
        toolkitpadbar.add(jSeparator23);

        customerCreditPayButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png")));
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

        mmPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png")));
        mmPayButton.setText("Add Mobile Money");
        mmPayButton.setFocusable(false);
        mmPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(mmPayButton);
        toolkitpadbar.add(jSeparator25);

        customerCreditPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/audit16.png")));
        customerCreditPayButton.setText("Customer Credit Pay");
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        toolkitpadbar.add(customerCreditPayButton);
        toolkitpadbar.add(jSeparator26);

        dateOrderedField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dateOrderedField.setEnabled(false);

        jLabel10.setText("Job Delivery Date");

        jobCompletionDateField.setDefaultMetric("Days");
        // The field defaults to 3 with the metric "Days". It starts disabled, so the default stays
        // until code enables it.
        jobCompletionDateField.setDefaultValue(new Integer(3));
        jobCompletionDateField.setEnabled(false);
        jobCompletionDateField.setMetric("Days");
        // setName sets only the component's AWT name, which getName returns and which is never
        // displayed.
        jobCompletionDateField.setName("admin.policy.order.warning.critical.duration");

        jobProcessDurLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jobProcessDurLabel.setText("Order Processing Duration");

        publishToWebButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        publishToWebButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        publishToWebButton.setText("Publish To Cloud");
        publishToWebButton.setEnabled(false);
        publishToWebButton.setFocusable(false);
        publishToWebButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });

        customOffButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customOffButton.setText("50% Off");
        customOffButton.setFocusable(false);
        customOffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customOffButton.setOpaque(false);
        customOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customOffButtonActionPerformed(evt);
            }
        });

        jobTrackingCodeField.setEditable(false);
        jobTrackingCodeField.setEnabled(false);
        jobTrackingCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        totalCostLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        totalCostLabel10.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay16.png")));
        totalCostLabel10.setText("QRCode/USSD Payment");

        jobAssignedToCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jobAssignedToCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        jobAssignedToCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jobAssignedToComboItemStateChanged(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("Choose Delivery Company To Order Delivery");

        shippingDetailsTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        shippingDetailsTable.setPreferredSize(new Dimension(100, 100));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Shipping Details");

        customDiscountBar.setBorder(null);
        customDiscountBar.setFloatable(false);
        customDiscountBar.setOpaque(false);

        customDiscountOneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customDiscountOneButton.setText("...");
        customDiscountOneButton.setFocusable(false);
        customDiscountOneButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customDiscountOneButton.setOpaque(false);
        customDiscountOneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customDiscountOneButtonActionPerformed(evt);
            }
        });
        customDiscountBar.add(customDiscountOneButton);
        customDiscountBar.add(filler7);

        customDiscountTwoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customDiscountTwoButton.setText("...");
        customDiscountTwoButton.setFocusable(false);
        customDiscountTwoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customDiscountTwoButton.setOpaque(false);
        customDiscountTwoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customDiscountTwoButtonActionPerformed(evt);
            }
        });
        customDiscountBar.add(customDiscountTwoButton);
        customDiscountBar.add(filler8);

        clearAllCustomDiscounButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        clearAllCustomDiscounButton.setText("Clear All");
        clearAllCustomDiscounButton.setFocusable(false);
        clearAllCustomDiscounButton.setOpaque(false);
        clearAllCustomDiscounButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAllCustomDiscounButtonActionPerformed(evt);
            }
        });
        customDiscountBar.add(clearAllCustomDiscounButton);

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel4.setBorder(BorderFactory.createEmptyBorder(5, 1, 9, 1));

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel11.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png")));
        jLabel11.setText("Sales Invoice Posting Form");

        jSeparator10.setOrientation(SwingConstants.VERTICAL);

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        transactionNoLabel.setText("Transaction No:");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Mouse events go to the deepest component that listens for them. Clicks on the buttons
        // inside this panel are handled by the buttons and do not reach
        // tGrayThemeSimplePanel1MouseClicked.
        tGrayThemeSimplePanel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        afterSalesActionToolsbar.setFloatable(false);
        afterSalesActionToolsbar.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        chooseCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png")));
        chooseCustomerButton.setText("Choose Customer");
        chooseCustomerButton.setToolTipText("Choose Customer That Owns Transaction");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalAlignment(SwingConstants.LEFT);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseCustomerButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(chooseCustomerButton);

        sendEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png")));
        sendEmailButton.setText("Send Email Receipt");
        sendEmailButton.setEnabled(false);
        sendEmailButton.setFocusable(false);
        sendEmailButton.setOpaque(false);
        sendEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendEmailButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(sendEmailButton);

        mreceiptButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        mreceiptButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt16.png")));
        mreceiptButton.setText("Send SMS Receipt");
        mreceiptButton.setEnabled(false);
        mreceiptButton.setFocusable(false);
        mreceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        mreceiptButton.setOpaque(false);
        mreceiptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mreceiptButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(mreceiptButton);

        salesAsExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesAsExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
        salesAsExcelButton.setText("To Excel");
        salesAsExcelButton.setEnabled(false);
        salesAsExcelButton.setFocusable(false);
        salesAsExcelButton.setOpaque(false);
        salesAsExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesAsExcelButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(salesAsExcelButton);

        receiptButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        receiptButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png")));
        receiptButton1.setText("Print Receipt");
        receiptButton1.setToolTipText("Send To Printer");
        receiptButton1.setEnabled(false);
        receiptButton1.setFocusable(false);
        receiptButton1.setOpaque(false);
        receiptButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receiptButton1ActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(receiptButton1);

        // The Action is set first so that the font, icon and text below override what
        // ChangeSalesDateAction supplies. This button stays focusable, so clicking it takes focus
        // from the active field.
        salesDateButton.setAction(new ChangeSalesDateAction());

        salesDateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesDateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png")));
        salesDateButton.setText("Back Date Sales");
        salesDateButton.setHorizontalAlignment(SwingConstants.LEFT);
        salesDateButton.setOpaque(false);
        afterSalesActionToolsbar.add(salesDateButton);

        // This button has both an Action and a separate ActionListener, so every click runs the
        // ChangeSalesCashierAction and postAsAnotherButtonActionPerformed.
        postAsAnotherButton.setAction(new ChangeSalesCashierAction());

        postAsAnotherButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postAsAnotherButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png")));
        postAsAnotherButton.setText("Change Cashier");
        postAsAnotherButton.setFocusable(false);
        postAsAnotherButton.setOpaque(false);
        postAsAnotherButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                postAsAnotherButtonActionPerformed(evt);
            }
        });
        afterSalesActionToolsbar.add(postAsAnotherButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(afterSalesActionToolsbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(afterSalesActionToolsbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        customerInfoPanel.setIgnoreAutoComponentSettings(true);

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png")));
        customerNameLabel.setText("<html><p>Customer Name:</p></html>");

        customerWalletBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerWalletBalLabel.setForeground(new Color(255, 0, 0));
        customerWalletBalLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_wallet24.png")));
        // The balance shows 0.00 in red until other code replaces the text. The HTML markup lets
        // the label wrap inside the fixed 400 px width set in its layout.
        customerWalletBalLabel.setText("<html><p>Wallet Balance: 0.00</p></html>");

        GroupLayout customerInfoPanelLayout = new GroupLayout(customerInfoPanel);
        customerInfoPanel.setLayout(customerInfoPanelLayout);
        customerInfoPanelLayout.setHorizontalGroup(
                customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerInfoPanelLayout.createSequentialGroup()
                        .addComponent(customerNameLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(customerWalletBalLabel, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );
        customerInfoPanelLayout.setVerticalGroup(
                customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(customerWalletBalLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        lastDateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lastDateLabel.setText("Sales Date:");

        salesDetailsTabPanel.setFont(UIFonts.get("SEGOE_UI_1_11"));

        receivedPaymentRecPanel.setOpaque(false);

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_12"));
        totalCostLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png")));
        totalCostLabel2.setText("Total Cash Received");

        totalCashField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCashField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalCashFieldActionPerformed(evt);
            }
        });

        totalCostLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel4.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png")));
        totalCostLabel4.setText("POS Payment Amount");

        totalDebitCardField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalDebitCardField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalDebitCardFieldActionPerformed(evt);
            }
        });

        totalCostLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel6.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/expense16.png")));
        totalCostLabel6.setText("Debit Customer Wallet");

        totalCustomerCreditField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        totalCheckField.setToolTipText("Total Confirmed Check or Direct Bank Credit via Online Transfer");
        totalCheckField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        totalCheckField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                totalCheckFieldActionPerformed(evt);
            }
        });

        loyaltyPointsValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        loyaltyValueLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        loyaltyValueLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward16.png")));
        loyaltyValueLabel.setText("Loyalty Reward Use");

        totalCostLabel8.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalCostLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png")));
        totalCostLabel8.setText("eTransfer Amount");

        excessAsCreditCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        excessAsCreditCheck.setText("<html>Post Remaining<b>\"Change\"</b> To Customer Wallet</html>");
        excessAsCreditCheck.setOpaque(false);
        // An ItemListener fires on every selection change, including setSelected calls from code.
        // excessAsCreditCheckItemStateChanged must therefore tolerate changes it did not start.
        excessAsCreditCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                excessAsCreditCheckItemStateChanged(evt);
            }
        });

        lodgementBankLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lodgementBankLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png")));
        lodgementBankLabel.setText("Choose eTransfer Bank");

        // Each account combo gets its own model instance. A combo model stores the selection, so
        // sharing one instance would make these combos change selection together.
        bankCheckLodgeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bankCheckLodgeCombo.setModel(new BankAccountListModel());
        bankCheckLodgeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A JComboBox ActionListener also fires when code calls setSelectedItem, so
        // bankCheckLodgeComboActionPerformed runs for programmatic as well as user selections.
        bankCheckLodgeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankCheckLodgeComboActionPerformed(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posBankCombo.setModel(new BankOnlyAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        posProviderLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        posProviderLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png")));
        posProviderLabel.setText("Choose POS/Terminal Account");

        totalCostLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        totalCostLabel9.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dollar16.png")));
        totalCostLabel9.setText("<html>FX Amount (See FX settings)</html>");

        currencyChoice.setFont(UIFonts.get("TAHOMA_1_11"));
        // The list holds one entry per value of Money.values(), in that order.
        // DefaultComboBoxModel preselects the first value.
        currencyChoice.setModel(new DefaultComboBoxModel(Money.values()));
        currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A JComboBox reports one selection change through both listeners. The item handler gets a
        // DESELECTED event for the old value and a SELECTED event for the new one, and then
        // currencyChoiceActionPerformed runs once. Programmatic setSelectedItem fires the same
        // sequence.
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

        // The forex amount starts disabled and cannot be typed into until other code enables it.
        totalForexValueField.setEnabled(false);
        totalForexValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        couponLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        couponLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        couponLabel1.setText("Set Change Given (if different)");

        changeGivenField.setToolTipText("<html>Set if spliting change between wallet and cash</html>");
        changeGivenField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // focusLost also fires on temporary focus loss, such as switching to another window.
        // changeGivenFieldFocusLost can therefore run while the user is still mid-edit.
        changeGivenField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                changeGivenFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                changeGivenFieldFocusLost(evt);
            }
        });

        salesAttendantCombo.setModel(new UserKeyComboModel());
        salesAttendantCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        salesAttendantCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The combo is not editable, so this selection takes effect only if UserKeyComboModel
        // holds an item equal to the current user. It runs before the item listener is attached,
        // so it never reaches salesAttendantComboItemStateChanged.
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        salesAttendantCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                salesAttendantComboItemStateChanged(evt);
            }
        });
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        amountPaidLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountPaidLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel1.setText("Sales Attended By (Staff)");

        // The field starts disabled and cannot gain focus in that state. Its focus-lost and action
        // handlers can only run after other code enables it.
        discountValueField.setEditable(false);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The focus-lost and action handlers run independently. Leaving the field runs
        // discountValueFieldFocusLost even if discountValueFieldActionPerformed has already run
        // for the same value.
        discountValueField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                discountValueFieldFocusLost(evt);
            }
        });
        discountValueField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountValueFieldActionPerformed(evt);
            }
        });

        // As with postAsAnotherButton, the AllowSpecialDiscountAcction and
        // giveDiscountButtonActionPerformed both run on each click. The later setText replaces the
        // name the Action supplied.
        giveDiscountButton.setAction(new AllowSpecialDiscountAcction());
        giveDiscountButton.setBackground(new Color(204, 204, 204));
        giveDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveDiscountButton.setText("Use Bulk Discount");
        giveDiscountButton.setOpaque(false);
        giveDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveDiscountButtonActionPerformed(evt);
            }
        });

        autoComputeDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The box is ticked before its ItemListener is attached, so the initial "Auto" state does
        // not call autoComputeDiscountCheckItemStateChanged.
        autoComputeDiscountCheck.setSelected(true);
        autoComputeDiscountCheck.setText("Auto");
        autoComputeDiscountCheck.setOpaque(false);
        autoComputeDiscountCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoComputeDiscountCheckItemStateChanged(evt);
            }
        });

        couponLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        couponLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon16.png")));
        couponLabel.setText("Gift Card Payment (Enter Code)");

        giftCardCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        giftCardCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giftCardCodeFieldActionPerformed(evt);
            }
        });

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        customDiscountRateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        customDiscountRateButton.setText("Custom Rate...");
        customDiscountRateButton.setEnabled(false);
        customDiscountRateButton.setFocusable(false);
        customDiscountRateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customDiscountRateButton.setOpaque(false);
        customDiscountRateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        customDiscountRateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customDiscountRateButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(customDiscountRateButton);

        fiveOffButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fiveOffButton.setText("5% Off");
        fiveOffButton.setFocusable(false);
        fiveOffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        fiveOffButton.setOpaque(false);
        fiveOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fiveOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fiveOffButton);
        jToolBar1.add(filler4);

        tenOffButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        tenOffButton.setText("10% Off");
        tenOffButton.setFocusable(false);
        tenOffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        tenOffButton.setOpaque(false);
        tenOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tenOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(tenOffButton);
        jToolBar1.add(filler3);

        // The ResetAllDiscountAcction and resetDiscountsButtonActionPerformed both run on each
        // click. setText below overrides the label taken from the Action.
        resetDiscountsButton.setAction(new ResetAllDiscountAcction());
        resetDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountsButton.setText("Clear All");
        resetDiscountsButton.setFocusable(false);
        resetDiscountsButton.setOpaque(false);
        resetDiscountsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetDiscountsButton);

        giftCardLoadField.setBackground(new Color(204, 204, 204));
        giftCardLoadField.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giftCardLoadField.setText("Load Card");
        giftCardLoadField.setOpaque(false);
        giftCardLoadField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giftCardLoadFieldActionPerformed(evt);
            }
        });

        giftCardField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        salesChannelCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // DefaultComboBoxModel preselects the first entry, so "Direct" is the channel until
        // changed. The selected item is exactly one of these strings, with this spelling and case.
        salesChannelCombo.setModel(new DefaultComboBoxModel(
                new String[] {"Direct" , "Instagram", "Facebook", "Whatsapp",
                        "Tiktok", "Google", "Jumia", "Konga", "Webstore", "Phone", "Jiji", "Other" }));
        salesChannelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesChannelComboActionPerformed(evt);
            }
        });

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web16.png")));
        emailLabel2.setText("Channel");
        emailLabel2.setToolTipText("Channel where sales was received");

        mobileMoneyProviderLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileMoneyProviderLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png")));
        mobileMoneyProviderLabel.setText("Wallet POS Amount");

        totalMobileMoneyField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        walletPOSPayCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        walletPOSPayCombo.setModel(new BankAccountListModel());
        walletPOSPayCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        walletPOSPayCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                walletPOSPayComboActionPerformed(evt);
            }
        });

        mobileMoneyProviderLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileMoneyProviderLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png")));
        mobileMoneyProviderLabel1.setText("Wallet POS Provider");

        GroupLayout receivedPaymentRecPanelLayout = new GroupLayout(receivedPaymentRecPanel);
        receivedPaymentRecPanel.setLayout(receivedPaymentRecPanelLayout);
        // This has three columns: cash, wallet debit, loyalty and wallet POS; eTransfer, POS,
        // wallet POS and forex; then bank accounts, channel and gift card. Full-width rows for
        // change given and for discount plus attendant sit below them. Fixed widths include cash
        // label 141, forex value 97, channel label 72, gift card value 194, change given 177,
        // attendant combo 257, attendant label 184, discount value 125 and discount toolbar 234.
        // walletPOSPayCombo (preferred 151, minimum 0) and totalMobileMoneyField share a
        // non-resizable group, so both take the wider of their preferred widths. Each component
        // must also appear in the vertical group, or GroupLayout throws when the panel is laid
        // out.
        receivedPaymentRecPanelLayout.setHorizontalGroup(
                receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jSeparator1)
                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(mobileMoneyProviderLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(loyaltyPointsValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(totalCashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(totalCustomerCreditField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(totalCostLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(loyaltyValueLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                        .addComponent(totalCostLabel2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(mobileMoneyProviderLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(totalCostLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(totalCostLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(totalDebitCardField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(totalCheckField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                                .addComponent(walletPOSPayCombo, 0, 151, Short.MAX_VALUE)
                                                                                .addComponent(totalMobileMoneyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                                                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                        .addComponent(currencyChoice, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                        .addComponent(totalForexValueField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
                                                                                        .addComponent(totalCostLabel9))
                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(bankCheckLodgeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(posBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(posProviderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addComponent(lodgementBankLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                        .addComponent(emailLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                        .addComponent(salesChannelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                                        .addComponent(couponLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                        .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                .addComponent(giftCardCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                .addGap(4, 4, 4)
                                                                                                                .addComponent(giftCardLoadField))
                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                        .addComponent(giftCardField, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addGap(0, 0, Short.MAX_VALUE))))
                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                .addComponent(changeGivenField, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                                                .addComponent(excessAsCreditCheck))
                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                .addComponent(salesAttendantCombo, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addComponent(amountPaidLabel1, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                        .addComponent(giveDiscountButton)
                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(discountValueField, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(autoComputeDiscountCheck))
                                                                                                                                        .addComponent(couponLabel1))
                                                                                                                                        .addGap(0, 0, Short.MAX_VALUE)))
                                                                                                                                        .addContainerGap())
                                                                                                                                );
        // From top to bottom: the discount row (button 25 px, toolbar 23 px) centred on one line,
        // a 5 px separator, payment rows, then a stretchable gap that pins change given and sales
        // attendant to the bottom. The 5 + 23 px gap before the currency row places it below the
        // label row of the gift-card column beside it.
        receivedPaymentRecPanelLayout.setVerticalGroup(
                receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(discountValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(giveDiscountButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(autoComputeDiscountCheck, GroupLayout.Alignment.CENTER)))
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(totalCostLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(totalCostLabel2))
                                                        .addComponent(posProviderLabel))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(totalCashField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(GroupLayout.Alignment.TRAILING, receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(totalDebitCardField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(posBankCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                        .addComponent(totalCostLabel6)
                                                                                        .addGap(3, 3, 3)
                                                                                        .addComponent(totalCustomerCreditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                        .addComponent(totalCostLabel8)
                                                                                                        .addComponent(lodgementBankLabel))
                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                        .addGap(6, 6, 6)
                                                                                                                        .addComponent(totalCheckField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                .addComponent(bankCheckLodgeCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))))
                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                .addComponent(loyaltyValueLabel)
                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                .addComponent(loyaltyPointsValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                        .addGap(5, 5, 5)
                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                                        .addGap(23, 23, 23)
                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                                                                                .addComponent(totalForexValueField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                .addComponent(currencyChoice, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createSequentialGroup()
                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                .addComponent(couponLabel)
                                                                                                                                                                                                .addComponent(totalCostLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                .addGap(5, 5, 5)
                                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                                                                                                        .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                        .addComponent(giftCardLoadField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))))))
                                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                .addComponent(mobileMoneyProviderLabel)
                                                                                                                                                                                                                .addComponent(totalMobileMoneyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                .addComponent(giftCardField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                                .addComponent(emailLabel2)
                                                                                                                                                                                                                                .addComponent(salesChannelCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                                .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                                        .addComponent(walletPOSPayCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                        .addComponent(mobileMoneyProviderLabel1)))
                                                                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                                                                                                                                        .addComponent(couponLabel1)
                                                                                                                                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                                                        .addGroup(receivedPaymentRecPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                                                                                                                                                                                .addComponent(changeGivenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                .addComponent(excessAsCreditCheck, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                                                                                                                                                .addComponent(amountPaidLabel1)
                                                                                                                                                                                                                                                .addGap(7, 7, 7)
                                                                                                                                                                                                                                                .addComponent(salesAttendantCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                .addContainerGap())
                                                                                                                                                                                                                                        );

        // Tabs are indexed in the order they are added: 0 "Post Payments", 1 "Invoice Review", 2
        // "Payments Review", 3 "Customer IOUs", 4 "Order  Option", 5 "Customer Info". Code that
        // selects a tab by index depends on this order.
        salesDetailsTabPanel.addTab("Post Payments", receivedPaymentRecPanel);

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        // A preferred width of 0, with the minimum tied to it, means the table asks for no width
        // of its own and takes whatever the tab gives it.
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(salesReceiptTable, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                );
        // The table prefers 378 px of height and grows with the tab.
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(salesReceiptTable, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                );

        salesDetailsTabPanel.addTab("Invoice Review", theme_F9F9F9_HarmonyPanel1);

        resetPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetPayButton.setText("Reset Payments");
        resetPayButton.setFocusable(false);
        resetPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });

        // The button follows its Action's enabled property. The setEnabled(false) below holds only
        // until BackDatePaymentSalesDateAction changes its own enabled state, which the button
        // then mirrors.
        paymentBackDateButton.setAction(new BackDatePaymentSalesDateAction());

        paymentBackDateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentBackDateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png")));
        paymentBackDateButton.setText("Back Date Payments");
        paymentBackDateButton.setEnabled(false);
        paymentBackDateButton.setHorizontalAlignment(SwingConstants.LEFT);

        paymentsBackDateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentsBackDateLabel.setText("Payments Received on:");

        paymentsBackDateLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        paymentsBackDateLabel1.setText("Unconfirmed Payments. Select to confirm");

        unconfirmedPaymentsCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        unconfirmedPaymentsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The combo starts with an empty model, so unconfirmedPaymentsComboItemStateChanged fires
        // only after other code fills it and a selection changes.
        unconfirmedPaymentsCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                unconfirmedPaymentsComboItemStateChanged(evt);
            }
        });

        paymentConfirmCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentConfirmCheck.setText("Confirm This Payment After Now");
        paymentConfirmCheck.setEnabled(false);
        paymentConfirmCheck.setOpaque(false);
        // This is an ActionListener, not an ItemListener. paymentConfirmCheckActionPerformed runs
        // only on user clicks or doClick, never on a programmatic setSelected.
        paymentConfirmCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentConfirmCheckActionPerformed(evt);
            }
        });

        GroupLayout paymentInputPanelLayout = new GroupLayout(paymentInputPanel);
        paymentInputPanel.setLayout(paymentInputPanelLayout);
        // The payments table is preferred at 254 px and takes extra width. The right-hand column
        // is a non-resizable group whose labels are preferred at 295 px, so its buttons and combo
        // line up at one width.
        paymentInputPanelLayout.setHorizontalGroup(
                paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanelLayout.createSequentialGroup()
                        .addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(paymentsBackDateLabel, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                                .addComponent(paymentBackDateButton)
                                .addComponent(resetPayButton)
                                .addComponent(paymentsBackDateLabel1, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                                .addComponent(unconfirmedPaymentsCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(paymentConfirmCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
                                );
        // Controls on the right stack from the top, and a stretchable gap pushes reset, back-date
        // and the 24 px date label to the bottom. The table spans the full height, with a
        // preferred height of 378 px.
        paymentInputPanelLayout.setVerticalGroup(
                paymentInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                .addGroup(paymentInputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(paymentsBackDateLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(unconfirmedPaymentsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(paymentConfirmCheck)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(resetPayButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentBackDateButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentsBackDateLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                        );

        salesDetailsTabPanel.addTab("Payments Review", paymentInputPanel);

        // The preferred size of 200×200 gives the tab a starting size. This table is added
        // directly as a tab, without a wrapping panel.
        customerUnclosedInvoices.setPreferredSize(new Dimension(200, 200));

        salesDetailsTabPanel.addTab("Customer IOUs", customerUnclosedInvoices);

        jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jCheckBox1.setText("Integrate with dispatch rider");
        jCheckBox1.setEnabled(false);
        jCheckBox1.setOpaque(false);

        deliveryAddressLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel.setText("Delivery Address");

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Rows and columns only seed the preferred size; the fixed scroll-pane height in the
        // layout decides what is visible. Word wrapping keeps long remarks inside the 20-column
        // width instead of scrolling sideways.
        orderRemarksArea.setColumns(20);
        orderRemarksArea.setLineWrap(true);
        orderRemarksArea.setRows(5);
        orderRemarksArea.setWrapStyleWord(true);
        orderRemarksArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jScrollPane1.setViewportView(orderRemarksArea);

        deliveryAddressLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel1.setText("Order Remarks (to print on receipt) - not more than 255 characters");

        deliveryAddressLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel2.setText("Order Processing Status");

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        deliveryAddressArea.setColumns(20);
        deliveryAddressArea.setLineWrap(true);
        deliveryAddressArea.setRows(5);
        deliveryAddressArea.setWrapStyleWord(true);
        deliveryAddressArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jScrollPane2.setViewportView(deliveryAddressArea);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Order Delivery/Pickup Date");

        orderPickupDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        deliveryAddressLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deliveryAddressLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        deliveryAddressLabel3.setText("Order Ready In");

        jobStatusCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // "PENDING" is preselected as the first entry. The selected item is always one of these
        // four upper-case strings.
        jobStatusCombo.setModel(new DefaultComboBoxModel(new String[] { "PENDING", "PROCESSING", "READY", "DELIVERY" }));
        jobStatusCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jobStatusComboActionPerformed(evt);
            }
        });

        GroupLayout paymentInputPanel1Layout = new GroupLayout(paymentInputPanel1);
        paymentInputPanel1.setLayout(paymentInputPanel1Layout);
        // The pickup date field is 228 px wide with the time panel beside it. Beneath the status
        // and duration labels, the status combo and the 157 px duration field sit side by side.
        paymentInputPanel1Layout.setHorizontalGroup(
                paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)
                                .addComponent(jScrollPane1)
                                .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(deliveryAddressLabel1, GroupLayout.PREFERRED_SIZE, 438, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deliveryAddressLabel, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                        .addComponent(orderPickupDateField, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(orderPickTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                                .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                                                .addComponent(deliveryAddressLabel2, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                                                                .addGap(18, 18, 18))
                                                                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jobStatusCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addGap(24, 24, 24)))
                                                                                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(deliveryAddressLabel3, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                                                                                                .addComponent(durationField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))))
                                                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                                                                .addContainerGap())
                                                                                                );
        // The remarks and delivery-address scroll panes are fixed at 66 px and 72 px high, so they
        // scroll rather than grow as text is added.
        paymentInputPanel1Layout.setVerticalGroup(
                paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(deliveryAddressLabel2)
                                .addComponent(deliveryAddressLabel3))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(durationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jobStatusCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jLabel5)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(paymentInputPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(paymentInputPanel1Layout.createSequentialGroup()
                                                        .addComponent(orderPickupDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(deliveryAddressLabel1))
                                                        .addComponent(orderPickTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(deliveryAddressLabel)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                                        .addComponent(jCheckBox1)
                                                        .addGap(10, 10, 10))
                                                        );

        // The title has two spaces between the words. indexOfTab compares titles exactly, so a
        // lookup must use this exact string.
        salesDetailsTabPanel.addTab("Order  Option", paymentInputPanel1);

        customerDetailsPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        customerDetailsPanel.setIgnoreAutoComponentSettings(true);

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png")));
        emailLabel.setText("Email Receipt Address");

        customerNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel1.setText("Customer Name (Firstname Lastname)");

        // The first entry, "Mrs", is selected until the user or code changes it.
        salutationCombo.setModel(new DefaultComboBoxModel( new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master."}));
        salutationCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salutationComboActionPerformed(evt);
            }
        });

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
        mobileInfoLabel.setText("SMS Receipt Mobile No:");

        addressInputField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        mobileNoInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        emailInputField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        mobileInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home16.png")));
        mobileInfoLabel1.setText("Customer Delivery/Contact Address");

        firstnameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        firstnameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        lastnameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lastnameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        updateCustomerCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        updateCustomerCheck.setText("Override existing customer info OR create new customer when I post this sales invoice");
        updateCustomerCheck.setOpaque(false);

        customerVisitRegionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerVisitRegionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        customerVisitRegionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                customerVisitRegionComboItemStateChanged(evt);
            }
        });
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        amountPaidLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel2.setText("<html><b>Special Custom Regions</b> <i>Add from settings</i></html>");

        countryCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        countryCombo.setModel(new CountryListModel());
        countryCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each country change delivers a DESELECTED event and then a SELECTED event to
        // countryComboItemStateChanged, so the handler sees two calls per change.
        countryCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                countryComboItemStateChanged(evt);
            }
        });

        shopCountryLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shopCountryLabel.setText("Country of Residence");

        stateCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The state list is built for the fixed string "Nigeria" when the form is created. It does
        // not follow countryCombo's initial selection.
        stateCombo.setModel(new StateListModel("Nigeria"));
        stateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        stateCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                stateComboItemStateChanged(evt);
            }
        });

        shopStateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shopStateLabel.setText("State/Region");

        areaCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // areaCombo gets a separate StateListModel instance, so its selection is independent of
        // stateCombo's. No listener is attached to it here.
        areaCombo.setModel(new StateListModel("Nigeria"));
        areaCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        shopStateLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shopStateLabel1.setText("Sub Region/Area");

        GroupLayout customerDetailsPanelLayout = new GroupLayout(customerDetailsPanel);
        customerDetailsPanel.setLayout(customerDetailsPanelLayout);
        // The name row is the salutation combo at preferred width, then first name at 174 px, then
        // last name, which takes the rest. The email and mobile fields are fixed at 319 px.
        customerDetailsPanelLayout.setHorizontalGroup(
                customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(emailInputField, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(mobileNoInputField, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(mobileInfoLabel, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(emailLabel, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(mobileInfoLabel1, GroupLayout.PREFERRED_SIZE, 227, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(updateCustomerCheck, GroupLayout.PREFERRED_SIZE, 517, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(37, 37, 37))
                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(addressInputField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(customerNameLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(firstnameField, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(lastnameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(customerVisitRegionCombo, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                                                                                                .addComponent(amountPaidLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                        .addComponent(shopStateLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                        .addComponent(areaCombo, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(shopCountryLabel, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(countryCombo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                                                                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                                                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                .addComponent(stateCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                                .addComponent(shopStateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                                                                                                                .addContainerGap())))
                                                                                                                                );
        // A gap of at least 24 px that can stretch keeps updateCustomerCheck below the region and
        // area combos at the bottom of its column.
        customerDetailsPanelLayout.setVerticalGroup(
                customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(customerNameLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(firstnameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lastnameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addComponent(emailLabel)
                                .addGap(4, 4, 4)
                                .addComponent(emailInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mobileInfoLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mobileNoInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mobileInfoLabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addressInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shopCountryLabel)
                                        .addComponent(shopStateLabel))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(stateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countryCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                .addComponent(amountPaidLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(4, 4, 4)
                                                                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(customerVisitRegionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(areaCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                                                                        .addComponent(updateCustomerCheck))
                                                                        .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                                                                                .addComponent(shopStateLabel1)
                                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                                                .addContainerGap())
                                                                                );

        salesDetailsTabPanel.addTab("Customer Info", customerDetailsPanel);

        informSummaryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 15));

        netTotalLabel.setBackground(new Color(255, 255, 255));
        netTotalLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        netTotalLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly24.png")));
        netTotalLabel.setText("<html><p>Net Price + Tax</p></html>");

        totalDiscountLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        totalDiscountLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        totalDiscountLabel.setText("<html><p>Total Discount</p></html>");

        priceMinusTaxLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        priceMinusTaxLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        priceMinusTaxLabel.setText("<html><p>Net Price:</p></html>");

        vatLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        vatLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        vatLabel.setText("<html><p>Tax:</p></html>");

        amountReceivedLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        amountReceivedLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        amountReceivedLabel2.setText("<html><p>Amount Paid</p></html>");

        balanceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        balanceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        balanceLabel.setText("<html><p>Balance</p></html>");

        postingStaffLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postingStaffLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png")));
        postingStaffLabel.setText("Payment Accepted By:");

        useInvoiceDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Ticked by default. With no listener attached, its state matters only when other code
        // reads isSelected.
        useInvoiceDateCheck.setSelected(true);
        useInvoiceDateCheck.setText("<html>Use invoice date to post document</html>");
        useInvoiceDateCheck.setOpaque(false);

        amountReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        amountReceivedLabel.setForeground(new Color(255, 0, 51));
        amountReceivedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        amountReceivedLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sum16.png")));
        amountReceivedLabel.setText("Amount Received");

        amountBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        amountBalanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        amountBalanceLabel.setText("Balance");

        changeLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        changeLabel.setForeground(new Color(255, 51, 0));
        changeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        changeLabel.setText("<html><p>Remaining Change</p></html>");

        confirmCheck.setFont(UIFonts.get("SEGOE_UI_1_11"));
        confirmCheck.setMnemonic('e');
        confirmCheck.setText("<html>Everything is in order. I have confirmed payments as stated</html>");
        confirmCheck.setOpaque(false);
        confirmCheck.setVerticalAlignment(SwingConstants.BOTTOM);
        // This uses an ActionListener, so setSelected from code does not reach
        // confirmCheckActionPerformed; only user clicks, including Alt+E through the mnemonic, do.
        confirmCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmCheckActionPerformed(evt);
            }
        });

        grossShelfPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        grossShelfPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/equal16.png")));
        grossShelfPriceLabel.setText("<html><p>Gross Price</p></html>");
        // The extra 4 px bottom border keeps the gross price label apart from the 2 px-spaced rows
        // below it.
        grossShelfPriceLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 4, 1));

        // Every summary component sits in one leading-aligned column. vatLabel, balanceLabel and
        // confirmCheck are trailing-aligned, and confirmCheck's preferred width of 0 lets it take
        // only the width the other rows set.
        GroupLayout informSummaryPanelLayout = new GroupLayout(informSummaryPanel);
        informSummaryPanel.setLayout(informSummaryPanelLayout);
        informSummaryPanelLayout.setHorizontalGroup(
                informSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(netTotalLabel)
                .addComponent(totalDiscountLabel)
                .addComponent(priceMinusTaxLabel)
                .addComponent(amountReceivedLabel2)
                .addComponent(vatLabel, GroupLayout.Alignment.TRAILING)
                .addComponent(balanceLabel, GroupLayout.Alignment.TRAILING)
                .addComponent(useInvoiceDateCheck, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addComponent(postingStaffLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(amountBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(amountReceivedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(changeLabel)
                .addComponent(confirmCheck, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(grossShelfPriceLabel)
                );
        // Summary rows stack with 2 px gaps. Discount, net price, tax, amount paid and balance are
        // each 20 px high and net total is 29 px. With seven 2 px gaps that is 5×20 + 29 + 14 =
        // 143 px below the gross price label. The stretchable gap before amountReceivedLabel
        // pushes received, balance, change and the 58 px confirm box to the bottom.
        informSummaryPanelLayout.setVerticalGroup(
                informSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(informSummaryPanelLayout.createSequentialGroup()
                        .addComponent(grossShelfPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(totalDiscountLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(priceMinusTaxLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(vatLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(netTotalLabel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(amountReceivedLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(postingStaffLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(useInvoiceDateCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(amountReceivedLabel)
                        .addGap(5, 5, 5)
                        .addComponent(amountBalanceLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(confirmCheck, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                        );

        // A 6 px top border separates the post/cancel bar from the tab pane above it.
        jToolBar2.setBorder(BorderFactory.createEmptyBorder(6, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        // Unlike the toolbar buttons above, sellButton1 is focusable. Clicking it takes focus from
        // the focused field and runs that field's focus-lost handler, such as
        // changeGivenFieldFocusLost. The mnemonic gives Alt+P; the other mnemonics on this form
        // are a, e and c.
        sellButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        sellButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png")));
        sellButton1.setMnemonic('p');
        sellButton1.setText("Confirm to Post Sale");
        sellButton1.setToolTipText("Sell Items And Print Receipt");
        sellButton1.setHorizontalAlignment(SwingConstants.LEFT);
        sellButton1.setOpaque(false);
        sellButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(sellButton1);
        jToolBar2.add(filler2);

        redoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        redoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png")));
        redoButton.setText("Return and Update");
        redoButton.setToolTipText("Return To Sales Pont To Update Items");
        redoButton.setOpaque(false);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(redoButton);

        resetDiscounts.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscounts.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png")));
        resetDiscounts.setText("Reset Discounts");
        resetDiscounts.setToolTipText("Return To Sales Pont To Update Items");
        resetDiscounts.setFocusable(false);
        resetDiscounts.setOpaque(false);
        resetDiscounts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountsActionPerformed(evt);
            }
        });
        jToolBar2.add(resetDiscounts);
        jToolBar2.add(filler6);

        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelSalesButton.setMnemonic('c');
        cancelSalesButton.setText("Cancel Sale");
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);
        jToolBar2.add(filler1);

        // The header row puts the title at 248 px and a 9 px vertical separator before the
        // transaction number and date labels, which share the remaining width. informSummaryPanel
        // keeps its preferred width, so extra width goes to the tabs and the button bar.
        GroupLayout tGrayThemeSimplePanel4Layout = new GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(customerInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(lastDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(salesDetailsTabPanel)
                                                        .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(informSummaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))));
        // From top to bottom: the header row, an 11 px gap, customer info at preferred height, the
        // after-sales toolbar panel fixed at 26 px, and then tabs plus the post/cancel bar beside
        // the summary column. The tab pane has a preferred height of 407 px and takes any extra
        // height, while jToolBar2 keeps its preferred height.
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lastDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jSeparator10))
                                .addGap(11, 11, 11)
                                .addComponent(customerInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(informSummaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                                                .addComponent(salesDetailsTabPanel, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                                );

        // This panel holds a single child that fills it in both directions. All visible content
        // lives inside tGrayThemeSimplePanel4.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

}
