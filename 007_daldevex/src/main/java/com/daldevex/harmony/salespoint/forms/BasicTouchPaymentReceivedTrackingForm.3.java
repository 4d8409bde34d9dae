package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankOnlyAccountListModel;
import com.daldevex.harmony.plugin.accounts.BankPOSAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.EmbeddedNumPad;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;

/**
 * Checkout form that takes one sale's payments across cash, two POS terminals, transfer, wallet,
 * gift card and other tiles, along with discount plans, customer details, sales attendant and
 * sales channel. Because it implements DataCapturingComponent<List<PaymentTrack>>, what it
 * captures is a list of PaymentTrack. The listener interfaces it implements let input fields,
 * tables and customer lookups call back into it.
 */
public class BasicTouchPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>> , FadeDecimalTextField.CashInputFieldListener , InputFeedbackListener<String> , TableModelListener , CustomerDataListener , IFastCheckoutPaymentForm {
    private JButton addMobileNoButton;
    private FadeDecimalTextField amountPaidField;
    private JToggleButton applyPresetButton;
    private JToggleButton birthdayButton;
    private JButton cancelSalesButton;
    private JComboBox cardPaymentOptionCombo1;
    private JComboBox cardPaymentOptionCombo2;
    private JButton cashPadButton;
    private FadeDecimalTextField cashPayField;
    private JButton checkPadButton;
    private JComboBox checkPayBankCombo;
    private FadeDecimalTextField checkPayField;
    private JToggleButton clubButton;
    private JComboBox currencyChoice;
    private JLabel customerCreditBalanceLabel;
    private JButton customerCreditPayButton;
    private FadeTextField customerIDField;
    private JLabel customerLabel;
    private JToggleButton customerLoyaltyPayButton;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private JLabel customerNameLabel1;
    private FadeDecimalTextField discountField;
    /**
     * Holds the five discount toggles (item margin, set directly, 5%, 10% and custom percent) so
     * only one can be selected at a time.
     */
    private ButtonGroup discountGroup;
    private JToolBar discountOptionBar;
    private JButton eCardPayButton;
    private JButton eCardPayButton1;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel2;
    private JButton emailReceiptButton;
    private EmbeddedNumPad embeddedNumPad1;
    private JButton forexCashButton;
    private FadeDecimalTextField forexPayField;
    private FadeTextField giftCardCodeField;
    private JButton giftCardPayButton;
    private FadeDecimalTextField giftCardPayField;
    private JToggleButton giveCustomPercentButton;
    private JToggleButton giveManuallyButton;
    private JLabel headingLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator7;
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar11;
    private JToolBar jToolBar13;
    private JToolBar jToolBar14;
    private JToolBar jToolBar15;
    private JToolBar jToolBar16;
    private JToolBar jToolBar17;
    private JToolBar jToolBar18;
    private JToolBar jToolBar19;
    private JToolBar jToolBar2;
    private JToolBar jToolBar9;
    private JLabel loyaltyCreditBalLabel;
    private FadeDecimalTextField loyaltyPayField;
    private RoundedBlackPanel mobileNoSetFieldPanel;
    private JToggleButton mobilePayButton;
    private FadeDecimalTextField mobilePayField;
    private JComboBox mobilePaymentTypeCombo;
    private JLabel netBalanceLabel;
    private JLabel netBalanceTitleLabel;
    private JLabel netBalanceTitleLabel1;
    private JLabel netTotalVatTitleLabel;
    private JButton oPayButton;
    private FadeDecimalTextField oPayField;
    private PlainWhiteEditableTablePanel outgoingPackTable;
    private RoundedBlackPanel payByQrCodePanel;
    private RoundedBlackPanel payByQrCodePanel1;
    private RoundedBlackPanel payByQrCodePanel2;
    private RoundedBlackPanel payByQrCodePanel4;
    private RoundedBlackPanel payByQrCodePanel5;
    private RoundedBlackPanel payByQrCodePanel6;
    private RoundedBlackPanel payByQrCodePanel7;
    private RoundedBlackPanel payByQrCodePanel8;
    private RoundedBlackPanel payByQrCodePanel9;
    private PlainThemePanel plainThemePanel1;
    private FadeDecimalTextField pos2PayField;
    private JComboBox posBankCombo;
    private JComboBox posBankCombo1;
    private FadeDecimalTextField posPayField;
    private JButton postPaymentButton;
    private JButton printReceiptButton;
    private JToggleButton quick10PercentButton1;
    private JToggleButton quick5PercentButton;
    private JButton resetDiscountButton;
    private JComboBox salesChannelCombo;
    private JComboBox salutationCombo;
    private JButton sellAsStaffButton;
    private JLabel sellingAsLabel;
    private JLabel sellingAsLabel1;
    private JButton smsReceiptButton;
    private JComboBox staffChoiceCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel totalCostLabel;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel3;
    private JLabel totalPaymentsReceivedLabel;
    private JComboBox transferBankCombo;
    private JButton transferPayButton;
    private FadeDecimalTextField transferPayField;
    private JLabel walletBalLabel;
    private FadeTextField walletCreditNoteCodeField;
    private FadeDecimalTextField walletPayField;

    // Creates the form's components, wires their listeners and lays them out.
    private void initComponents() {
        // All components are created before any is configured. Later steps add components to
        // toolbars, groups and layouts, and every field they touch must already exist.
        sellAsStaffButton = new javax.swing.JButton();
        discountGroup = new javax.swing.ButtonGroup();
        sellingAsLabel1 = new javax.swing.JLabel();
        clubButton = new javax.swing.JToggleButton();
        birthdayButton = new javax.swing.JToggleButton();
        jSeparator7 = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        amountPaidField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel3 = new javax.swing.JLabel();
        applyPresetButton = new javax.swing.JToggleButton();
        discountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        giveManuallyButton = new javax.swing.JToggleButton();
        jLabel4 = new javax.swing.JLabel();
        discountOptionBar = new javax.swing.JToolBar();
        quick5PercentButton = new javax.swing.JToggleButton();
        quick10PercentButton1 = new javax.swing.JToggleButton();
        giveCustomPercentButton = new javax.swing.JToggleButton();
        resetDiscountButton = new javax.swing.JButton();
        outgoingPackTable = new PlainWhiteEditableTablePanel();
        customerLabel = new javax.swing.JLabel();
        customerCreditBalanceLabel = new javax.swing.JLabel();
        customerNameLabel = new javax.swing.JLabel();
        loyaltyPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        forexPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        customerLoyaltyPayButton = new javax.swing.JToggleButton();
        forexCashButton = new javax.swing.JButton();
        loyaltyCreditBalLabel = new javax.swing.JLabel();
        checkPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        checkPadButton = new javax.swing.JButton();
        checkPayBankCombo = new javax.swing.JComboBox();
        posBankCombo1 = new javax.swing.JComboBox();
        posBankCombo = new javax.swing.JComboBox();
        currencyChoice = new javax.swing.JComboBox();
        mobilePaymentTypeCombo = new javax.swing.JComboBox();
        mobilePayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        mobilePayButton = new javax.swing.JToggleButton();
        totalCostLabel2 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel = new javax.swing.JLabel();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerNameLabel1 = new javax.swing.JLabel();
        salutationCombo = new javax.swing.JComboBox();
        totalCostLabel3 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        totalCostLabel = new javax.swing.JLabel();
        netBalanceLabel = new javax.swing.JLabel();
        cashPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        totalPaymentsReceivedLabel = new javax.swing.JLabel();
        netTotalVatTitleLabel = new javax.swing.JLabel();
        netBalanceTitleLabel = new javax.swing.JLabel();
        netBalanceTitleLabel1 = new javax.swing.JLabel();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        payByQrCodePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        cashPadButton = new javax.swing.JButton();
        payByQrCodePanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        eCardPayButton = new javax.swing.JButton();
        payByQrCodePanel2 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        eCardPayButton1 = new javax.swing.JButton();
        posPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        pos2PayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        payByQrCodePanel4 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        cardPaymentOptionCombo2 = new javax.swing.JComboBox();
        payByQrCodePanel5 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        transferPayButton = new javax.swing.JButton();
        transferPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        transferBankCombo = new javax.swing.JComboBox();
        embeddedNumPad1 = new com.daldevex.harmony.salespoint.EmbeddedNumPad();
        mobileNoSetFieldPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        addMobileNoButton = new javax.swing.JButton();
        jToolBar2 = new javax.swing.JToolBar();
        postPaymentButton = new javax.swing.JButton();
        printReceiptButton = new javax.swing.JButton();
        cancelSalesButton = new javax.swing.JButton();
        payByQrCodePanel7 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar16 = new javax.swing.JToolBar();
        customerCreditPayButton = new javax.swing.JButton();
        walletPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        walletBalLabel = new javax.swing.JLabel();
        giftCardCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        payByQrCodePanel6 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        cardPaymentOptionCombo1 = new javax.swing.JComboBox();
        jToolBar1 = new javax.swing.JToolBar();
        emailReceiptButton = new javax.swing.JButton();
        smsReceiptButton = new javax.swing.JButton();
        walletCreditNoteCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        giftCardPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        payByQrCodePanel8 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar18 = new javax.swing.JToolBar();
        giftCardPayButton = new javax.swing.JButton();
        payByQrCodePanel9 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar19 = new javax.swing.JToolBar();
        oPayButton = new javax.swing.JButton();
        oPayField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        staffChoiceCombo = new javax.swing.JComboBox<>();
        sellingAsLabel = new javax.swing.JLabel();
        salesChannelCombo = new javax.swing.JComboBox();
        emailLabel2 = new javax.swing.JLabel();

        sellAsStaffButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        // getResource returns null for a missing image, and ImageIcon then throws
        // NullPointerException. Every icon path in this method must exist on the classpath, or
        // construction of the whole form fails. The leading slash makes the path absolute, so it
        // resolves the same way from a subclass.
        sellAsStaffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home45.png"))); // NOI18N
        sellAsStaffButton.setText("Sell As Another Staff");
        sellAsStaffButton.setToolTipText("Send To Printer");
        sellAsStaffButton.setFocusable(false);
        sellAsStaffButton.setHorizontalAlignment(SwingConstants.LEFT);
        sellAsStaffButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sellAsStaffButton.setOpaque(false);
        sellAsStaffButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sellAsStaffButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sellAsStaffButtonActionPerformed(evt);
            }
        });

        sellingAsLabel1.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        sellingAsLabel1.setText("Currency Of Payment:");

        // clubButton and birthdayButton are toggles outside discountGroup. Either can stay
        // selected alongside whichever discount plan is chosen.
        clubButton.setText("Apply Customer Club Discount");
        clubButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clubButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clubButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clubButtonActionPerformed(evt);
            }
        });

        birthdayButton.setText("Apply Birthday Discount");
        birthdayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        birthdayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        birthdayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                birthdayButtonActionPerformed(evt);
            }
        });

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        headingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        headingLabel.setText("Sales Check-Out Dialog");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel2.setText("Quick Discount Plans");

        // The field starts disabled and read-only. A disabled text field takes neither focus nor
        // keystrokes, so amountPaidFieldActionPerformed cannot fire until the field is enabled.
        // Nothing in this method enables it.
        amountPaidField.setEditable(false);
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        amountPaidField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                amountPaidFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("Total Cash Received");

        // setAction copies the Action's name, icon, tooltip and enabled state onto the button and
        // registers the Action as a click listener. The setFont and setText calls must therefore
        // stay below it. If they moved above, the label set here would be replaced by the Action's
        // own name.
        applyPresetButton.setAction(new GivePresetDiscount());
        discountGroup.add(applyPresetButton);

        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        applyPresetButton.setText("Apply Item Discount Margin");
        applyPresetButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        discountField.setEditable(false);
        discountField.setEnabled(false);
        discountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        discountField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                discountFieldActionPerformed(evt);
            }
        });

        // This button has both an Action and a separate ActionListener, so one click runs
        // AllowSpecialDiscountAcction and giveManuallyButtonActionPerformed. Nothing here fixes
        // which of the two runs first, so neither should rely on the other having already run.
        giveManuallyButton.setAction(new AllowSpecialDiscountAcction());
        discountGroup.add(giveManuallyButton);

        giveManuallyButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        giveManuallyButton.setText("Set Discount Directly");
        giveManuallyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveManuallyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveManuallyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giveManuallyButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel4.setText("Coupon Code");

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // The same action class serves the 5% and 10% buttons, with the percentage passed as a
        // float: 5.0F here and 10.0F below. The custom button uses the no-argument constructor.
        quick5PercentButton.setAction(new Give5PercentDiscount(5.0F));
        discountGroup.add(quick5PercentButton);

        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        quick5PercentButton.setText("Give 5% Discount On All");
        quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10.0F));
        discountGroup.add(quick10PercentButton1);

        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        quick10PercentButton1.setText("Give 10% Discount On All");
        quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        giveCustomPercentButton.setAction(new Give5PercentDiscount());
        discountGroup.add(giveCustomPercentButton);

        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        giveCustomPercentButton.setText("Give a % Discount On All...");
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // As with giveManuallyButton, a click runs both the Give5PercentDiscount action set above
        // and giveCustomPercentButtonActionPerformed. Their relative order is not fixed by this
        // code.
        giveCustomPercentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giveCustomPercentButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(giveCustomPercentButton);

        // A plain JButton outside discountGroup, so pressing it does not by itself deselect the
        // active discount toggle. The group selection changes only if
        // resetDiscountButtonActionPerformed clears it.
        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetDiscountButton.setText("Remove All Discounts");
        resetDiscountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetDiscountButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(resetDiscountButton);

        customerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerLabel.setText("Customer Mobile/ID");

        customerCreditBalanceLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        customerCreditBalanceLabel.setText("Customer Credit Balance:");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel.setText("Customer Name:");

        loyaltyPayField.setEditable(false);
        loyaltyPayField.setEnabled(false);
        loyaltyPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // This field has focus listeners but no ActionListener, so pressing Enter in it triggers
        // nothing set up here. The same holds for forexPayField, mobilePayField, walletPayField
        // and giftCardPayField.
        loyaltyPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loyaltyPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                loyaltyPayFieldFocusLost(evt);
            }
        });

        forexPayField.setEditable(false);
        forexPayField.setEnabled(false);
        forexPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        forexPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                forexPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                forexPayFieldFocusLost(evt);
            }
        });

        customerLoyaltyPayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerLoyaltyPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward16.png"))); // NOI18N
        customerLoyaltyPayButton.setMnemonic('w');
        customerLoyaltyPayButton.setText("Loyalty Pay");
        customerLoyaltyPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerLoyaltyPayButtonActionPerformed(evt);
            }
        });

        forexCashButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        forexCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forex16.png"))); // NOI18N
        forexCashButton.setMnemonic('f');
        forexCashButton.setText("Forex Pay");
        forexCashButton.setOpaque(false);
        forexCashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forexCashButtonActionPerformed(evt);
            }
        });

        loyaltyCreditBalLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        loyaltyCreditBalLabel.setText("Bal:");

        checkPayField.setEditable(false);
        checkPayField.setEnabled(false);
        checkPayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        checkPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                checkPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                checkPayFieldFocusLost(evt);
            }
        });
        // Check amounts react both to Enter, through checkPayFieldActionPerformed, and to focus
        // moving in or out.
        checkPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPayFieldActionPerformed(evt);
            }
        });

        checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setMnemonic('k');
        checkPadButton.setText("Check Pay");
        checkPadButton.setOpaque(false);
        checkPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });

        checkPayBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkPayBankCombo.setModel(new BankOnlyAccountListModel());
        checkPayBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkPayBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPayBankComboActionPerformed(evt);
            }
        });

        posBankCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // posBankCombo1 and posBankCombo each get their own BankPOSAccountListModel. A Swing combo
        // stores its selection in its model, so sharing one instance would force both combos to
        // show the same account.
        posBankCombo1.setModel(new BankPOSAccountListModel());
        posBankCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posBankCombo1ActionPerformed(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        posBankCombo.setModel(new BankPOSAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        currencyChoice.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        // Lists every Money constant in declaration order, read once at construction.
        // DefaultComboBoxModel selects the first entry, which becomes the starting payment
        // currency. That choice is made before the listeners below exist, so no event reports it.
        currencyChoice.setModel(new DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // When the selection changes, JComboBox sends itemStateChanged twice: DESELECTED for the
        // old currency, then SELECTED for the new one. It then sends actionPerformed. Picking the
        // already selected currency fires only actionPerformed. Each real change therefore reaches
        // currencyChoiceItemStateChanged twice and currencyChoiceActionPerformed once.
        currencyChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                currencyChoiceItemStateChanged(evt);
            }
        });
        currencyChoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                currencyChoiceActionPerformed(evt);
            }
        });

        mobilePaymentTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Entries are plain Strings, and the first one is preselected before
        // mobilePaymentTypeComboActionPerformed is attached.
        mobilePaymentTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "MCASH", "PAYWITHCAPTURE", "PAGA", "737", "OTHER" }));
        mobilePaymentTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mobilePaymentTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mobilePaymentTypeComboActionPerformed(evt);
            }
        });

        mobilePayField.setEditable(false);
        mobilePayField.setEnabled(false);
        mobilePayField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        mobilePayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                mobilePayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                mobilePayFieldFocusLost(evt);
            }
        });

        mobilePayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobilePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobilePayButton.setMnemonic('g');
        mobilePayButton.setText("Mobile Pay");
        mobilePayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mobilePayButtonActionPerformed(evt);
            }
        });

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalCostLabel2.setText("Cash:");

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        emailField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        customerNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel1.setText("Customer Name (Firstname Lastname)");

        // "Mrs" starts selected as the first entry. The listener added next sees only later
        // changes.
        salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
        salutationCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salutationComboActionPerformed(evt);
            }
        });

        // customerNameLabel1's preferred width of 556 sets this panel's preferred width. The
        // salutation combo is fixed at 21 high. The trailing gap (preferred 536, stretchable)
        // keeps the name and email fields at the top.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel1, GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(emailLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(customerNameLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(536, Short.MAX_VALUE))
        );

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        totalCostLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        totalCostLabel3.setText("Invoice Payment...");

        // A 5-pixel top/bottom and 9-pixel side empty border, which becomes the inset around the
        // whole payment grid.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 9, 5, 9));

        totalCostLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        totalCostLabel.setForeground(new java.awt.Color(255, 0, 51));
        totalCostLabel.setText("0.00");

        netBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netBalanceLabel.setText("0.00");

        // Cash starts disabled and read-only like the other pay fields. Neither its focus handlers
        // nor cashPayFieldActionPerformed (fired on Enter) can run until it is enabled.
        cashPayField.setEditable(false);
        cashPayField.setEnabled(false);
        cashPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        cashPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cashPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                cashPayFieldFocusLost(evt);
            }
        });
        cashPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPayFieldActionPerformed(evt);
            }
        });

        totalPaymentsReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        totalPaymentsReceivedLabel.setText("0.00");

        netTotalVatTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netTotalVatTitleLabel.setForeground(new java.awt.Color(255, 0, 51));
        netTotalVatTitleLabel.setText("Net Total");

        netBalanceTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netBalanceTitleLabel.setText("Net Balance");

        netBalanceTitleLabel1.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        netBalanceTitleLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        netBalanceTitleLabel1.setText("Total Payments");

        customerIDField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        customerIDField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
        });

        payByQrCodePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel.setThemeKey("99DD00");
        // Swing sends mouseEntered and mouseExited to the deepest component under the pointer that
        // listens for mouse events. The toolbar and button inside this tile both do. The tile
        // therefore gets mouseExited as soon as the pointer moves from its border strip onto them,
        // not only when it leaves the tile entirely.
        payByQrCodePanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cashPadButton.setForeground(new java.awt.Color(255, 255, 255));
        cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly24.png"))); // NOI18N
        // Mnemonic 'u' is also set on eCardPayButton, eCardPayButton1, transferPayButton,
        // addMobileNoButton, customerCreditPayButton, giftCardPayButton and oPayButton.
        cashPadButton.setMnemonic('u');
        cashPadButton.setText("<html>Cash Pay</html>");
        cashPadButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        cashPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        // Because the button is not focusable, clicking the tile leaves keyboard focus where it
        // was. A pay field being typed into keeps focus, and its focusLost handler does not run
        // because of this click.
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalAlignment(SwingConstants.LEFT);
        cashPadButton.setOpaque(false);
        // 103 by 27 with a 4-pixel top/bottom and 10-pixel side empty border. Every tile button
        // repeats this size and border so the tiles line up.
        cashPadButton.setPreferredSize(new java.awt.Dimension(103, 27));
        cashPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(cashPadButton);

        GroupLayout payByQrCodePanelLayout = new GroupLayout(payByQrCodePanel);
        payByQrCodePanel.setLayout(payByQrCodePanelLayout);
        payByQrCodePanelLayout.setHorizontalGroup(
            payByQrCodePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // This tile's toolbar has no fixed preferred height. Its row height comes from
        // cashPayField's 37 and the toolbar's own preferred size, whichever is larger.
        payByQrCodePanelLayout.setVerticalGroup(
            payByQrCodePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        payByQrCodePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel1.setThemeKey("3399FF");
        payByQrCodePanel1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel1MouseExited(evt);
            }
        });

        jToolBar10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        eCardPayButton.setForeground(new java.awt.Color(255, 255, 255));
        eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        eCardPayButton.setMnemonic('u');
        eCardPayButton.setText("<html>POS Pay 1</html>");
        eCardPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        eCardPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        eCardPayButton.setFocusable(false);
        eCardPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        eCardPayButton.setOpaque(false);
        eCardPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        eCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(eCardPayButton);

        GroupLayout payByQrCodePanel1Layout = new GroupLayout(payByQrCodePanel1);
        payByQrCodePanel1.setLayout(payByQrCodePanel1Layout);
        payByQrCodePanel1Layout.setHorizontalGroup(
            payByQrCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel1Layout.createSequentialGroup()
                .addComponent(jToolBar10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The toolbar's preferred height of 35 plus the tile's 1-pixel empty border top and bottom
        // makes the tile 37 high. That matches the 37 given to the amount fields beside it in the
        // main layout.
        payByQrCodePanel1Layout.setVerticalGroup(
            payByQrCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel2.setThemeKey("3399FF");
        payByQrCodePanel2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel2MouseExited(evt);
            }
        });

        jToolBar11.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        eCardPayButton1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        eCardPayButton1.setForeground(new java.awt.Color(255, 255, 255));
        eCardPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        eCardPayButton1.setMnemonic('u');
        eCardPayButton1.setText("<html>POS Pay 2</html>");
        eCardPayButton1.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        eCardPayButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        eCardPayButton1.setFocusable(false);
        eCardPayButton1.setHorizontalAlignment(SwingConstants.LEFT);
        eCardPayButton1.setOpaque(false);
        eCardPayButton1.setPreferredSize(new java.awt.Dimension(103, 27));
        eCardPayButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eCardPayButton1ActionPerformed(evt);
            }
        });
        jToolBar11.add(eCardPayButton1);

        GroupLayout payByQrCodePanel2Layout = new GroupLayout(payByQrCodePanel2);
        payByQrCodePanel2.setLayout(payByQrCodePanel2Layout);
        payByQrCodePanel2Layout.setHorizontalGroup(
            payByQrCodePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel2Layout.createSequentialGroup()
                .addComponent(jToolBar11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel2Layout.setVerticalGroup(
            payByQrCodePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        posPayField.setEditable(false);
        posPayField.setEnabled(false);
        posPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        posPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                posPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                posPayFieldFocusLost(evt);
            }
        });
        posPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posPayFieldActionPerformed(evt);
            }
        });

        pos2PayField.setEditable(false);
        pos2PayField.setEnabled(false);
        pos2PayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        pos2PayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                pos2PayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                pos2PayFieldFocusLost(evt);
            }
        });
        pos2PayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pos2PayFieldActionPerformed(evt);
            }
        });

        payByQrCodePanel4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel4.setThemeKey("3399FF");
        payByQrCodePanel4.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel4MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel4MouseExited(evt);
            }
        });

        jToolBar13.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        cardPaymentOptionCombo2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cardPaymentOptionCombo2.setModel(new PaymentTerminalListModel());
        cardPaymentOptionCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cardPaymentOptionCombo2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cardPaymentOptionCombo2ActionPerformed(evt);
            }
        });
        // This tile holds a combo rather than a button, so it has no mnemonic or focus setting of
        // its own. Clicking it can take focus from a pay field.
        jToolBar13.add(cardPaymentOptionCombo2);

        GroupLayout payByQrCodePanel4Layout = new GroupLayout(payByQrCodePanel4);
        payByQrCodePanel4.setLayout(payByQrCodePanel4Layout);
        // Terminal tiles have no trailing container gap, unlike the button tiles, so the combo
        // fills the tile's full width.
        payByQrCodePanel4Layout.setHorizontalGroup(
            payByQrCodePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        payByQrCodePanel4Layout.setVerticalGroup(
            payByQrCodePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel5.setThemeKey("AEAEAE");
        payByQrCodePanel5.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel5MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel5MouseExited(evt);
            }
        });

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        transferPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        transferPayButton.setForeground(new java.awt.Color(255, 255, 255));
        transferPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        transferPayButton.setMnemonic('u');
        transferPayButton.setText("<html>Transfer Pay</html>");
        transferPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        transferPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        transferPayButton.setFocusable(false);
        transferPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        transferPayButton.setOpaque(false);
        transferPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        transferPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferPayButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(transferPayButton);

        GroupLayout payByQrCodePanel5Layout = new GroupLayout(payByQrCodePanel5);
        payByQrCodePanel5.setLayout(payByQrCodePanel5Layout);
        payByQrCodePanel5Layout.setHorizontalGroup(
            payByQrCodePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel5Layout.createSequentialGroup()
                .addComponent(jToolBar14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel5Layout.setVerticalGroup(
            payByQrCodePanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        transferPayField.setEditable(false);
        transferPayField.setEnabled(false);
        transferPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        transferPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                transferPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                transferPayFieldFocusLost(evt);
            }
        });
        transferPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferPayFieldActionPerformed(evt);
            }
        });

        transferBankCombo.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // transferBankCombo has its own BankOnlyAccountListModel, separate from
        // checkPayBankCombo's. A shared model would tie the two selections together.
        transferBankCombo.setModel(new BankOnlyAccountListModel());
        transferBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        transferBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferBankComboActionPerformed(evt);
            }
        });

        mobileNoSetFieldPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mobileNoSetFieldPanel.setThemeKey("FF9900");
        mobileNoSetFieldPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                mobileNoSetFieldPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                mobileNoSetFieldPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        addMobileNoButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        addMobileNoButton.setForeground(new java.awt.Color(255, 255, 255));
        addMobileNoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        addMobileNoButton.setMnemonic('u');
        addMobileNoButton.setText("<html>Mobile No</html>");
        addMobileNoButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        addMobileNoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        addMobileNoButton.setFocusable(false);
        addMobileNoButton.setHorizontalAlignment(SwingConstants.LEFT);
        addMobileNoButton.setOpaque(false);
        addMobileNoButton.setPreferredSize(new java.awt.Dimension(103, 27));
        addMobileNoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addMobileNoButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(addMobileNoButton);

        GroupLayout mobileNoSetFieldPanelLayout = new GroupLayout(mobileNoSetFieldPanel);
        mobileNoSetFieldPanel.setLayout(mobileNoSetFieldPanelLayout);
        mobileNoSetFieldPanelLayout.setHorizontalGroup(
            mobileNoSetFieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mobileNoSetFieldPanelLayout.createSequentialGroup()
                .addComponent(jToolBar15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        mobileNoSetFieldPanelLayout.setVerticalGroup(
            mobileNoSetFieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        // Buttons appear in add order: post, print, cancel. The null border removes the toolbar's
        // own border so the buttons sit flush with the panel edge.
        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        postPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        postPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok45.png"))); // NOI18N
        // Mnemonic 'p' is also set on printReceiptButton, emailReceiptButton and smsReceiptButton.
        postPaymentButton.setMnemonic('p');
        postPaymentButton.setText("Post Payments");
        postPaymentButton.setToolTipText("Send To Printer");
        // Post, print, email bill and SMS bill all start disabled. Of the bottom toolbar buttons,
        // only Cancel works when the form first appears.
        postPaymentButton.setEnabled(false);
        postPaymentButton.setFocusable(false);
        postPaymentButton.setHorizontalAlignment(SwingConstants.LEFT);
        postPaymentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        postPaymentButton.setOpaque(false);
        postPaymentButton.setVerticalAlignment(SwingConstants.TOP);
        postPaymentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        postPaymentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(postPaymentButton);

        printReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print45.png"))); // NOI18N
        printReceiptButton.setMnemonic('p');
        printReceiptButton.setText("Print Bill");
        printReceiptButton.setToolTipText("Send To Printer");
        printReceiptButton.setEnabled(false);
        printReceiptButton.setFocusable(false);
        printReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        printReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printReceiptButton.setOpaque(false);
        printReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        printReceiptButton.setVerticalTextPosition(SwingConstants.TOP);
        printReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printReceiptButton);

        // Unlike the other action buttons, Cancel stays focusable. Clicking it takes focus, so the
        // field that held focus also receives focusLost.
        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel45.png"))); // NOI18N
        cancelSalesButton.setMnemonic('o');
        cancelSalesButton.setText("Cancel");
        cancelSalesButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelSalesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.setVerticalAlignment(SwingConstants.TOP);
        cancelSalesButton.setVerticalTextPosition(SwingConstants.TOP);
        cancelSalesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);

        payByQrCodePanel7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel7.setThemeKey("333333");
        payByQrCodePanel7.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel7MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel7MouseExited(evt);
            }
        });

        jToolBar16.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerCreditPayButton.setForeground(new java.awt.Color(255, 255, 255));
        customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet24.png"))); // NOI18N
        customerCreditPayButton.setMnemonic('u');
        customerCreditPayButton.setText("<html>Wallet Pay...</html>");
        customerCreditPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        customerCreditPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        customerCreditPayButton.setFocusable(false);
        customerCreditPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerCreditPayButton.setOpaque(false);
        customerCreditPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        customerCreditPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerCreditPayButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(customerCreditPayButton);

        GroupLayout payByQrCodePanel7Layout = new GroupLayout(payByQrCodePanel7);
        payByQrCodePanel7.setLayout(payByQrCodePanel7Layout);
        // The wallet tile's toolbar prefers 130 pixels. The gift-card and payByQrCodePanel9 tiles
        // use the same figure, plus a trailing container gap.
        payByQrCodePanel7Layout.setHorizontalGroup(
            payByQrCodePanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel7Layout.createSequentialGroup()
                .addComponent(jToolBar16, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel7Layout.setVerticalGroup(
            payByQrCodePanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        walletPayField.setEditable(false);
        walletPayField.setEnabled(false);
        walletPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        walletPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                walletPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                walletPayFieldFocusLost(evt);
            }
        });

        walletBalLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        walletBalLabel.setText("Bal:");

        giftCardCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The prompt is real field content, not a hint, so getText() returns "Load Gift Card..."
        // until it is replaced. Unlike the pay fields, this field is enabled and editable from the
        // start.
        giftCardCodeField.setText("Load Gift Card...");
        giftCardCodeField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        giftCardCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                giftCardCodeFieldFocusGained(evt);
            }
        });
        giftCardCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giftCardCodeFieldActionPerformed(evt);
            }
        });

        payByQrCodePanel6.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel6.setThemeKey("3399FF");
        payByQrCodePanel6.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel6MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel6MouseExited(evt);
            }
        });

        jToolBar17.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        cardPaymentOptionCombo1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Each card terminal combo gets a fresh PaymentTerminalListModel so POS 1 and POS 2 can
        // point at different terminals. One shared model would keep them on the same entry.
        cardPaymentOptionCombo1.setModel(new PaymentTerminalListModel());
        cardPaymentOptionCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cardPaymentOptionCombo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cardPaymentOptionCombo1ActionPerformed(evt);
            }
        });
        jToolBar17.add(cardPaymentOptionCombo1);

        GroupLayout payByQrCodePanel6Layout = new GroupLayout(payByQrCodePanel6);
        payByQrCodePanel6.setLayout(payByQrCodePanel6Layout);
        payByQrCodePanel6Layout.setHorizontalGroup(
            payByQrCodePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        payByQrCodePanel6Layout.setVerticalGroup(
            payByQrCodePanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        // Email and SMS bill buttons sit in this second toolbar, 41 pixels high in the vertical
        // layout, below jToolBar2's 77.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        emailReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        emailReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email24.png"))); // NOI18N
        emailReceiptButton.setMnemonic('p');
        emailReceiptButton.setText("Send Email Bill");
        emailReceiptButton.setToolTipText("Send to Email/SMS");
        emailReceiptButton.setEnabled(false);
        emailReceiptButton.setFocusable(false);
        emailReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        emailReceiptButton.setOpaque(false);
        emailReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        emailReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                emailReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(emailReceiptButton);

        smsReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        smsReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sms24.png"))); // NOI18N
        smsReceiptButton.setMnemonic('p');
        smsReceiptButton.setText("Send SMS Bill");
        smsReceiptButton.setToolTipText("Send to Email/SMS");
        smsReceiptButton.setEnabled(false);
        smsReceiptButton.setFocusable(false);
        smsReceiptButton.setHorizontalAlignment(SwingConstants.LEFT);
        smsReceiptButton.setOpaque(false);
        smsReceiptButton.setVerticalAlignment(SwingConstants.TOP);
        smsReceiptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                smsReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(smsReceiptButton);

        walletCreditNoteCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // As with giftCardCodeField, the prompt is the field's actual text. The field is editable
        // immediately, and Enter goes to walletCreditNoteCodeFieldActionPerformed.
        walletCreditNoteCodeField.setText("Enter Wallet Credit Note...");
        walletCreditNoteCodeField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        walletCreditNoteCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                walletCreditNoteCodeFieldFocusGained(evt);
            }
        });
        walletCreditNoteCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                walletCreditNoteCodeFieldActionPerformed(evt);
            }
        });

        giftCardPayField.setEditable(false);
        giftCardPayField.setEnabled(false);
        giftCardPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        giftCardPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                giftCardPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                giftCardPayFieldFocusLost(evt);
            }
        });

        payByQrCodePanel8.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel8.setThemeKey("FF2E2E");
        payByQrCodePanel8.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel8MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel8MouseExited(evt);
            }
        });

        jToolBar18.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar18.setFloatable(false);
        jToolBar18.setOpaque(false);

        giftCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        giftCardPayButton.setForeground(new java.awt.Color(255, 255, 255));
        giftCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet24.png"))); // NOI18N
        giftCardPayButton.setMnemonic('u');
        giftCardPayButton.setText("<html>Gift Card...</html>");
        giftCardPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        giftCardPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        giftCardPayButton.setFocusable(false);
        giftCardPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        giftCardPayButton.setOpaque(false);
        giftCardPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        giftCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                giftCardPayButtonActionPerformed(evt);
            }
        });
        jToolBar18.add(giftCardPayButton);

        GroupLayout payByQrCodePanel8Layout = new GroupLayout(payByQrCodePanel8);
        payByQrCodePanel8.setLayout(payByQrCodePanel8Layout);
        payByQrCodePanel8Layout.setHorizontalGroup(
            payByQrCodePanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel8Layout.createSequentialGroup()
                .addComponent(jToolBar18, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel8Layout.setVerticalGroup(
            payByQrCodePanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        payByQrCodePanel9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel9.setThemeKey("282828");
        payByQrCodePanel9.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                payByQrCodePanel9MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                payByQrCodePanel9MouseExited(evt);
            }
        });

        jToolBar19.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar19.setFloatable(false);
        jToolBar19.setOpaque(false);

        oPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        oPayButton.setForeground(new java.awt.Color(255, 255, 255));
        oPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/opay_logo_16.png"))); // NOI18N
        oPayButton.setMnemonic('u');
        oPayButton.setText("<html>OPAY...</html>");
        oPayButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        oPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        oPayButton.setFocusable(false);
        oPayButton.setHorizontalAlignment(SwingConstants.LEFT);
        oPayButton.setOpaque(false);
        oPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        oPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oPayButtonActionPerformed(evt);
            }
        });
        jToolBar19.add(oPayButton);

        GroupLayout payByQrCodePanel9Layout = new GroupLayout(payByQrCodePanel9);
        payByQrCodePanel9.setLayout(payByQrCodePanel9Layout);
        payByQrCodePanel9Layout.setHorizontalGroup(
            payByQrCodePanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payByQrCodePanel9Layout.createSequentialGroup()
                .addComponent(jToolBar19, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        payByQrCodePanel9Layout.setVerticalGroup(
            payByQrCodePanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        oPayField.setEditable(false);
        oPayField.setEnabled(false);
        oPayField.setFont(UIFonts.get("SEGOE_UI_1_19")); // NOI18N
        oPayField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                oPayFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                oPayFieldFocusLost(evt);
            }
        });
        oPayField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oPayFieldActionPerformed(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Above the totals the panel has three columns: payment tiles, amount fields and side
        // controls such as terminal and bank combos and code fields. The tile column is a parallel
        // group with resizable false. It stays at its preferred width, and every tile in it
        // stretches to that width, so the tiles come out equally wide. payByQrCodePanel8 sits
        // outside that group at its own preferred width. The amount-field column is also
        // non-resizable. pos2PayField's preferred 144 gives it a width of at least 144.
        // totalCostLabel is followed by a fixed 162-pixel gap. payByQrCodePanel9 and oPayField
        // (fixed at 140) form a separate row, so they do not line up with the columns above.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(payByQrCodePanel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(netTotalVatTitleLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(payByQrCodePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(mobileNoSetFieldPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(payByQrCodePanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(customerIDField, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(walletBalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(cashPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(totalCostLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(162, 162, 162))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(giftCardPayField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(walletPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(pos2PayField, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                    .addComponent(posPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(transferPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(transferBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payByQrCodePanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payByQrCodePanel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(giftCardCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(walletCreditNoteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(netBalanceTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(netBalanceLabel, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(totalPaymentsReceivedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(netBalanceTitleLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(embeddedNumPad1, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(payByQrCodePanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(oPayField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The rows run top to bottom. First come the totals, then customer ID with the
        // mobile-number tile, then cash. Next is POS 1, whose terminal combo sits in
        // payByQrCodePanel6, and POS 2, whose combo sits in payByQrCodePanel4. Then come transfer
        // with transferBankCombo, wallet with the credit-note code, gift card with its code, and
        // last the oPayButton tile with oPayField. The stretchable gap above the totals block
        // (preferred 10, max Short.MAX_VALUE) absorbs any extra height. That keeps the totals,
        // jToolBar2 and jToolBar1 pinned to the bottom beside the num pad. GroupLayout requires
        // every component here to appear in both the horizontal and the vertical group; one placed
        // in only one group makes layout fail.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalCostLabel)
                    .addComponent(netTotalVatTitleLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mobileNoSetFieldPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerIDField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(walletBalLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(payByQrCodePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cashPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(posPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(payByQrCodePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pos2PayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(payByQrCodePanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transferPayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transferBankCombo, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(payByQrCodePanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(walletPayField, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(walletCreditNoteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(giftCardPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                    .addComponent(payByQrCodePanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(payByQrCodePanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(oPayField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(netBalanceTitleLabel)
                            .addComponent(netBalanceTitleLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(netBalanceLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalPaymentsReceivedLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                    .addComponent(embeddedNumPad1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // The model is installed before the current user is selected, because setSelectedItem
        // picks from whatever model the combo holds at that moment.
        staffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        staffChoiceCombo.setModel(new UserKeyComboModel());
        staffChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The current user is selected before the ItemListener is attached, so this initial choice
        // never reaches staffChoiceComboItemStateChanged. Moving the listener above this line
        // would run that handler during construction, before the form is laid out. Building the
        // form also depends on UIContext.get() returning a context at this point.
        staffChoiceCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        staffChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                staffChoiceComboItemStateChanged(evt);
            }
        });

        sellingAsLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        sellingAsLabel.setText("Sales Attendant");

        salesChannelCombo.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        // DefaultComboBoxModel picks the first array entry, so "Direct" is preselected. The
        // listener is attached afterwards, so salesChannelComboActionPerformed never hears about
        // that default.
        salesChannelCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Direct", "Instagram", "Facebook", "Whatsapp", "Tiktok", "Google", "Jumia", "Konga", "Webstore", "Phone", "Jiji", "Other" }));
        salesChannelCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesChannelComboActionPerformed(evt);
            }
        });

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web16.png"))); // NOI18N
        emailLabel2.setText("Channel");
        emailLabel2.setToolTipText("Channel where sales was received");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The staff and channel row has fixed widths: sellingAsLabel 137, staffChoiceCombo 224, a
        // 5-pixel gap and emailLabel2 72, which is 438 before the related gaps. salesChannelCombo
        // has minimum width 0, so when the form narrows, it is the part that shrinks.
        // tGrayThemeSimplePanel1 keeps a fixed 4-pixel gap on its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalCostLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(4, 4, 4))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sellingAsLabel, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(emailLabel2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(salesChannelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // tGrayThemeSimplePanel1 is the only part allowed to grow vertically, so extra height goes
        // to the payment area. The staff row stays at its 34-pixel combo height plus a gap of 0 to
        // 7.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(totalCostLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(sellingAsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(staffChoiceCombo, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(emailLabel2))
                            .addComponent(salesChannelCombo, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 7, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }
}
