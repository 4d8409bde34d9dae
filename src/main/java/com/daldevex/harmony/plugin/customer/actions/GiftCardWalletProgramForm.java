/*
 * Collects a customer's wallet deposit for a gift card sale and hands it back as a list of
 * PaymentTrack records. The constructor builds the widgets, seeds a per-method summary table and
 * draws a transaction number. setCustomer and setParentUI must both be called before the user
 * types an amount or presses OK or Cancel, because those paths read the customer name and hide the
 * parent window. Amounts arrive in two ways: typed values reach onCashInput, which rebuilds the
 * total and the summary rows, while track lists reported through onPaymentTrackInfo replace that
 * method's earlier tracks and recompute the confirmed total. OK turns the typed amounts into
 * tracks only when no tracks were reported; the caller then reads inputAfterSubmit,
 * getTotalReceivedAmount and cancelAction.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Acts as the dialog body for a List<PaymentTrack> result, as the payment-information callback, as
 * the cash-input listener for the three amount fields and as an input-feedback listener whose
 * callback does nothing.
 */
public class GiftCardWalletProgramForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener {

    /**
     * The three payment actions are installed on the cash, check and card pad buttons in
     * initComponents, so each button runs its action as well as its own click handler.
     */
    private final CashPaymentAction cashPayAction = new CashPaymentAction();
    private final CheckPaymentAction checkPayAction = new CheckPaymentAction();
    private final ECardPaymentTrackAction ecardPayAction = new ECardPaymentTrackAction();
    private Customer customer;
    /**
     * Stays null until onCashInput, computeTracks or inputAfterSubmit assigns it;
     * getTotalReceivedAmount reports null as zero.
     */
    private Long newlyReceivedAmount;
    /**
     * Used as the tracking code of every track the OK handler builds. It is drawn once in the
     * constructor and drawn again in setCustomer, so tracks carry the number from the last of
     * those calls.
     */
    private String transactionId;
    /**
     * The model the table is first configured with. computeTracks builds a local model under the
     * same name, so this field keeps the three per-method rows that onCashInput updates.
     */
    private DataSummingLayoutModel summModel;
    private Date paymentReceivedDate;
    /**
     * Holds the tracks of every method together in arrival order. inputAfterSubmit returns this
     * list itself, so the caller sees later changes made to it.
     */
    private List<PaymentTrack> salesPaymentTrackList;
    /**
     * Remembers the first track of the latest cash report, and customerCreditTrack does the same
     * for credit. getPreviousTracksForMethod adds them back to their lists if they are missing.
     */
    private PaymentTrack cashPayTrack;
    private PaymentTrack customerCreditTrack;

    /**
     * Each per-method list holds the latest track list reported for that method;
     * salesPaymentTrackList also holds the same tracks.
     */
    private List<PaymentTrack> checkPayTracks;
    private List<PaymentTrack> eCardPayTracks;
    private List<PaymentTrack> cashPayTracks;
    private List<PaymentTrack> creditPayTracks;
    
    /**
     * The order matters here: the summary rows must exist before the table is configured with
     * them, and initComponents must run before any line that touches a widget.
     */
    public GiftCardWalletProgramForm() {
        salesPaymentTrackList = new ArrayList<PaymentTrack>();
        cashPayTracks = new ArrayList<PaymentTrack>();
        checkPayTracks = new ArrayList<PaymentTrack>();
        eCardPayTracks = new ArrayList<PaymentTrack>();
        creditPayTracks = new ArrayList<PaymentTrack>();


        paymentReceivedDate = new Date();
    
        summModel = new DataSummingLayoutModel();

        // Seeds one zero row for each deposit method, keyed by the method's type name; onCashInput
        // later writes that field's value under the same key.
        summModel.addLabelInfo(PaymentMethod.CASH_WALLET_DEPOSIT.getTypeName(), 0L);        
        summModel.addLabelInfo(PaymentMethod.BANK_WALLET_DEPOSIT.getTypeName(), 0L);
        summModel.addLabelInfo(PaymentMethod.CARD_WALLET_DEPOSIT.getTypeName(), 0L);

            
        // All widget fields are null until this call, so configureActions and the currency label
        // and table calls below depend on it.
        initComponents();

        configureActions();

        // The number comes from the customer cash account sequence; setCustomer draws a second
        // one.
        transactionId = UIContext.get().createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);

        Money m = UIContext.get().getSalesCurrency();
        curencyLabel.setText(m.getName());

        // Binds the table to the three-row model seeded above. The meaning of the boolean flags is
        // defined by PlainWhiteEditableTablePanel.
        paymentTrackTable.configureTable(false, true, summModel);

    }

    /**
     * Registers this form for realtime input on the cash field and for cash-input callbacks on all
     * three amount fields, so a change in any of them reaches onCashInput.
     */
    private void configureActions() {
        amountPaidField.monitorRealtimeInput(this);
        amountPaidField.setCashInputListener(this);
        checkDepositField.setCashInputListener(this);
        cardPaymentField.setCashInputListener(this);
    }

    /**
     * Always returns zero; this form computes no outstanding balance.
     */
    public Long getUnpaidBalance() {
        return 0L;
    }

    public String getRemarks() {
        return remarksField.getText();
    }

    /**
     * Realtime feedback is ignored; the recalculation happens in onCashInput instead.
     */
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
    }

    /**
     * Falls back to the logged-in user when the staff combo has no selection, so the result is not
     * null as long as loadCurrentUser returns a user.
     */
    public UserKeys getAssignedStaff() {
        UserKeys ukey = (UserKeys) jobAssignedToCombo.getSelectedItem();

        if (ukey == null) {
            return UIContext.get().loadCurrentUser();
        } else {
            return ukey;
        }
    }

    public String getTransactionNo() {
        return transactionId;
    }

    /**
     * Draws a fresh transaction number and resets the heading to a zero amount with the customer's
     * name, the current time and that number. A null customer throws here, and onCashInput also
     * needs this call first because it reads the customer name.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
        transactionId = UIContext.get().createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
        amountPaidLabel.setText(
                L.sayInHTML(
                "Received #1 From #2 on #3, Transaction Ref: #4",
                new Object[]{
                    CommonMathsUtil.formatToOrdinaryViewable(0l),
                    this.customer.getCustomerName(),
                    CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm"),
                    transactionId
                }));
    }

    /**
     * The total is the sum of the three fields whatever the caller is. For example, cash 5000,
     * check 2000 and card 0 give 7000, which is shown in the heading through
     * formatToOrdinaryViewable.
     */
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Global.log(this, "Cash Input: " + value);
        if (caller == amountPaidField || caller == checkDepositField || caller == cardPaymentField) {
            newlyReceivedAmount = amountPaidField.getCashValue() + checkDepositField.getCashValue() + cardPaymentField.getCashValue();
             
            amountPaidLabel.setText(
                L.sayInHTML(
                "Received #1 From #2 on #3, Transaction Ref: #4",
                new Object[]{
                    CommonMathsUtil.formatToOrdinaryViewable(newlyReceivedAmount),
                    customer.getCustomerName(),
                    CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm"),
                    transactionId
                }));

        }
        // Runs for every caller, not only the three fields, and rewrites each method's row from
        // its own field before telling the table that the data changed.
        summModel.addLabelInfo(PaymentMethod.CASH_WALLET_DEPOSIT.getTypeName(), amountPaidField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.BANK_WALLET_DEPOSIT.getTypeName(), checkDepositField.getCashValue());
        summModel.addLabelInfo(PaymentMethod.CARD_WALLET_DEPOSIT.getTypeName(), cardPaymentField.getCashValue());
        summModel.fireTableDataChanged();
    }

    /**
     * Reads the date picker, so the date the constructor stores in paymentReceivedDate is not what
     * callers get back.
     */
    public Date getPaymentReceivedDate() {
        return dateInputField.getDate();
    }

    public Customer getCustomer() {
        return this.customer;
    }

    /**
     * Zeroes the cash field, drops every earlier track of this method, stores the new list under
     * its method and then recomputes. For example, with cash 3000 and bank 2000 both confirmed, a
     * bank report of one confirmed 2500 leaves cash 3000 plus bank 2500, and the cash field then
     * shows 5500.
     */
    public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {

        amountPaidField.setCashValue(0L);
        
        //removing previous
        List<PaymentTrack> toRemove = new ArrayList<PaymentTrack>();
        for(PaymentTrack pTrack : salesPaymentTrackList){
            if(pTrack.getPaymentType() == method){
                toRemove.add(pTrack);
            }
        }

        // The intermediate recompute runs only when something was removed, so the table briefly
        // reflects the list without this method's old tracks.
        if(!toRemove.isEmpty()){
            salesPaymentTrackList.removeAll(toRemove);
            computeTracks(); // clear previous
        }
        
        // The switch has no default, so for any other method the earlier tracks are removed and
        // the new ones are not stored.
        switch (method) {
            case BANK_WALLET_DEPOSIT:
                checkPayTracks.clear();
                checkPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(checkPayTracks);
            
                break;
            case CARD_WALLET_DEPOSIT:
                eCardPayTracks.clear();
                eCardPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(eCardPayTracks);

                break;
            case CASH_WALLET_DEPOSIT:
                cashPayTracks.clear();
                cashPayTracks.addAll(tracks);
                // An empty list for cash or credit throws IndexOutOfBoundsException here, before
                // any of the tracks are added to the combined list.
                cashPayTrack = tracks.get(0);
                salesPaymentTrackList.addAll(cashPayTracks);
                break;
            case CREDIT:
                creditPayTracks.clear();
                creditPayTracks.addAll(tracks);
                customerCreditTrack = tracks.get(0);
                salesPaymentTrackList.addAll(creditPayTracks);
                break;
        }

        computeTracks();
    }

    /**
     * Returns the live per-method list rather than a copy, so a caller that changes it changes
     * this form's state. A null list is recreated, and any method outside the four cases gets a
     * new empty list.
     */
    public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
        switch (method) {
            case BANK_WALLET_DEPOSIT:
                if(checkPayTracks == null){
                    checkPayTracks = new ArrayList<PaymentTrack>();
                }
                return checkPayTracks;
            case CARD_WALLET_DEPOSIT:
                if(eCardPayTracks == null){
                    eCardPayTracks = new ArrayList<PaymentTrack>();
                }
            return eCardPayTracks;
            case CASH_WALLET_DEPOSIT:
                if(cashPayTracks == null){
                    cashPayTracks = new ArrayList<PaymentTrack>();
                }
                // Puts the remembered first cash track back if it has been removed from the list;
                // the credit case below does the same with the credit track.
                if(cashPayTrack != null && !cashPayTracks.contains(cashPayTrack)){
                    cashPayTracks.add(cashPayTrack);
                }
                return cashPayTracks;
            case CREDIT:
                if(creditPayTracks == null){
                    creditPayTracks = new ArrayList<PaymentTrack>();
                }
                if(customerCreditTrack != null && !creditPayTracks.contains(customerCreditTrack)){
                    creditPayTracks.add(customerCreditTrack);
                }
                return creditPayTracks;

        }
        return new ArrayList<PaymentTrack>();
    }

    /**
     * Rebuilds everything from salesPaymentTrackList. Only confirmed tracks add to the total and
     * show their amount; unconfirmed ones get a zero row marked with "!". For example, confirmed
     * cash 3000 and unconfirmed card 1500 give the rows "1: …, Confirmed" 3000 and "2! …,
     * Unconfirmed" 0, with a total of 3000.
     */
    private void computeTracks() {
        newlyReceivedAmount = 0l;
        // This local hides the field of the same name, so the constructor's three-row model is not
        // changed here.
        DataSummingLayoutModel summModel = new DataSummingLayoutModel();
        int i = 1;
        for (PaymentTrack track : salesPaymentTrackList) {
            if (track.isConfirmed()) {
                newlyReceivedAmount += track.getAmountValid();
                summModel.addLabelInfo(i++ + ": " + track.getPaymentType().getTypeName() + ", Confirmed", track.getAmountValid());
            } else {
                summModel.addLabelInfo(i++ + "! " + track.getPaymentType().getTypeName() + ", Unconfirmed", 0L);
            }
        }
        paymentTrackTable.configureTable(true, summModel);
        // The confirmed total of every method is written into the cash field, not only the cash
        // part of it.
        amountPaidField.setCashValue(newlyReceivedAmount);
        okButton.setEnabled(true);
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
              
        headerLabel = new JLabel();

        paymentTrackTable = new PlainWhiteEditableTablePanel<>();


        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        cancelButton = new JButton();
        okButton = new JButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        amountPaidLabel = new JLabel();
        amountPaidField = new FadeDecimalTextField();
        jobAssignedToCombo = new JComboBox<UserKeys>();
        jLabel3 = new JLabel();
        curencyLabel = new JLabel();
        cashPadButton = new JButton();
        checkPadButton = new JButton();
        checkDepositField = new FadeDecimalTextField();
        eCardPayButton = new JButton();
        cardPaymentField = new FadeDecimalTextField();
        bankCheckLodgeCombo = new JComboBox<BankAccount>();
        posBankCombo = new JComboBox<BankAccount>();
        dateInputField = new DatePicker();
        questionLabel2 = new JLabel();
        questionLabel3 = new JLabel();
        remarksField = new FadeTextField();
        giftCardBarcodeField = new FadeTextField();
        scanGiftCardCodeLabel = new JLabel();
        okButton1 = new JButton();
        jLabel1 = new JLabel();

        headerLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        headerLabel.setText("Current Payments Listing");

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        cancelButton.setBackground(new Color(204, 204, 204));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // getResource looks the icon up on the classpath; a path that is not found gives a null
        // URL, and ImageIcon rejects that by throwing.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setBackground(new Color(204, 204, 204));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Configure Gift Card Now");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

        amountPaidLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel.setText("Deposit Received From Customer");

        // The amount fields start disabled; each one is enabled only by its pad button's click
        // handler.
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jobAssignedToCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jobAssignedToCombo.setModel(new UserKeyComboModel());
        jobAssignedToCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Preselects the logged-in user; getAssignedStaff falls back to that user anyway if
        // nothing ends up selected.
        jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        jobAssignedToCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jobAssignedToComboItemStateChanged(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Money Accepted By");

        curencyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        curencyLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Overwritten in the constructor with the name of the sales currency.
        curencyLabel.setText("N");

        // setAction copies the action's properties onto the button; the setText, setIcon and
        // tooltip calls after it override those values. The listener added below runs in addition
        // to the action on each click.
        cashPadButton.setAction(cashPayAction);
        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash16.png"))); // NOI18N
        cashPadButton.setText("Cash/Gift Card Deposit");
        cashPadButton.setToolTipText("Cash deposit");
        cashPadButton.setFocusable(false);
        cashPadButton.setHorizontalAlignment(SwingConstants.LEADING);
        cashPadButton.setOpaque(false);
        cashPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });

        checkPadButton.setAction(checkPayAction);
        checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
        checkPadButton.setText("Bank Transfer/Check Deposit");
        checkPadButton.setToolTipText("Check or Bank transfer");
        checkPadButton.setFocusable(false);
        checkPadButton.setHorizontalAlignment(SwingConstants.LEADING);
        checkPadButton.setOpaque(false);
        checkPadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });

        checkDepositField.setEnabled(false);
        checkDepositField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        eCardPayButton.setAction(ecardPayAction);
        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
        eCardPayButton.setText("Credit/Debit Card Deposit");
        eCardPayButton.setToolTipText("Debit/Credit card deposit");
        eCardPayButton.setFocusable(false);
        eCardPayButton.setHorizontalAlignment(SwingConstants.LEADING);
        eCardPayButton.setOpaque(false);
        eCardPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });

        cardPaymentField.setEnabled(false);
        cardPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        bankCheckLodgeCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
        bankCheckLodgeCombo.setModel(new BankAccountListModel());
        bankCheckLodgeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankCheckLodgeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankCheckLodgeComboActionPerformed(evt);
            }
        });

        posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
        posBankCombo.setModel(new BankAccountListModel());
        posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        posBankCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posBankComboActionPerformed(evt);
            }
        });

        // dateInputField - Property
        dateInputField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Date of Deposit");
        questionLabel2.setVerticalAlignment(SwingConstants.TOP);

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Reference/Remarks");
        questionLabel3.setVerticalAlignment(SwingConstants.TOP);

        remarksField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        remarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        giftCardBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        giftCardBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        scanGiftCardCodeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        scanGiftCardCodeLabel.setText("Enter Gift Card Barcode");
        scanGiftCardCodeLabel.setVerticalAlignment(SwingConstants.TOP);

        okButton1.setBackground(new Color(204, 204, 204));
        okButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton1.setText("Load Gift Card Value");
        okButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButton1ActionPerformed(evt);
            }
        });

        // The rows run top to bottom: heading, barcode label, barcode field with its load button,
        // currency label, three method rows (pad button, amount field and, for check and card, a
        // bank combo), then the date and remarks labels, with the date picker and staff picker
        // beside the remarks field.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(amountPaidLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scanGiftCardCodeLabel, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(eCardPayButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(checkPadButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cashPadButton, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(checkDepositField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amountPaidField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cardPaymentField, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(posBankCombo, 0, 150, Short.MAX_VALUE)
                            .addComponent(bankCheckLodgeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(curencyLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                .addComponent(giftCardBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(okButton1))
                            .addComponent(jobAssignedToCombo, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(dateInputField, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(questionLabel3, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                                    .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap())))
        );
        // The fixed 123-pixel gap at the bottom keeps empty space below the staff combo.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(amountPaidLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scanGiftCardCodeLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(giftCardBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(curencyLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cashPadButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountPaidField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(checkPadButton)
                    .addComponent(checkDepositField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bankCheckLodgeCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(eCardPayButton)
                    .addComponent(cardPaymentField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(posBankCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(dateInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jobAssignedToCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(123, 123, 123))
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Sell A Gift Card");

        // The OK and Cancel buttons sit on one row under the inner panel, with a stretchable gap
        // after Cancel that pushes both buttons left.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(0, 197, Short.MAX_VALUE))
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Marks the form as cancelled and hides the parent window; parentUI must have been set through
     * setParentUI or this throws.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Builds tracks from the typed amounts only when no tracks were reported through
     * onPaymentTrackInfo; otherwise the field values are ignored. Each positive field gives one
     * confirmed track stamped with now, the transaction number and the shared remarks. For
     * example, cash 5000, check 0 and card 2000 give two tracks.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        if(salesPaymentTrackList.isEmpty()){
            Date transactDate = new Date();
            // Amounts of zero or below create no track.
            if (amountPaidField.getCashValue() > 0) {

                Long cashPaid = amountPaidField.getCashValue();

                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CASH_WALLET_DEPOSIT);
                t1.setTrackingCode(transactionId);
                t1.setPaymentTypeInfo("Cash Deposit by customer");
                t1.setRemarks(remarksField.getText());
                t1.setValidityDate(transactDate);
                t1.setConfirmed(true);
                t1.setLodgementDate(transactDate);
                t1.setLodgementTime(transactDate);
                t1.setWaitForValidity(false);
                
                salesPaymentTrackList.add(t1);

            }

            if (checkDepositField.getCashValue() > 0) {
                BankAccount bank = (BankAccount) bankCheckLodgeCombo.getSelectedItem();
                // The lodgement bank id starts from the bound setting "def.pos.ecard.bankid"
                // (empty if unset) and is replaced by the selected account's number when the combo
                // has a selection. The bank name stays empty when there is no selection.
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";
                if (bank != null) {
                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();
                }

                Long cashPaid = checkDepositField.getCashValue();

                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.BANK_WALLET_DEPOSIT);
                t1.setTrackingCode(transactionId);
                t1.setPaymentTypeInfo(bankName);
                t1.setRemarks(remarksField.getText());
                t1.setValidityDate(transactDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(transactDate);
                t1.setLodgementTime(transactDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
                
            }

            // The card track gets no payment type info, unlike the cash and check tracks.
            if (cardPaymentField.getCashValue() > 0) {

                BankAccount bank = (BankAccount) posBankCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";
                if (bank != null) {
                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();
                }
                Long cashPaid = cardPaymentField.getCashValue();

                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CARD_WALLET_DEPOSIT);
                t1.setTrackingCode(transactionId);
                t1.setRemarks(remarksField.getText());
                t1.setValidityDate(transactDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(transactDate);
                t1.setLodgementTime(transactDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
                
            }
        
        }
        // Marks a normal submit before hiding the window, so callers that check cancelAction after
        // the dialog closes see false.
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void jobAssignedToComboItemStateChanged(ItemEvent evt) {
    }

    private void bankCheckLodgeComboActionPerformed(ActionEvent evt) {
    }

    private void posBankComboActionPerformed(ActionEvent evt) {
    }

    /**
     * Enables the check amount field. The remark is filled in only when the remarks field is
     * empty, so after clicking cash and then check the remark stays "Cash deposit".
     */
    private void checkPadButtonActionPerformed(ActionEvent evt) {
     checkDepositField.setEnabled(true);
        if (remarksField.getText().isEmpty()) {
            remarksField.setText("Transfer deposit");
        }
    }

    private void cashPadButtonActionPerformed(ActionEvent evt) {
        amountPaidField.setEnabled(true);
        if (remarksField.getText().isEmpty()) {
            remarksField.setText("Cash deposit");
        }
    }

    /**
     * Unlike the other two pad handlers, this one sets no default remark.
     */
    private void eCardPayButtonActionPerformed(ActionEvent evt) {
        cardPaymentField.setEditable(true);
        cardPaymentField.setEnabled(true);
    }

    private void okButton1ActionPerformed(ActionEvent evt) {
    }
    /**
     * Starts as true, so a window closed without either button reports a cancel.
     */
    private boolean cancelled = true;
    /**
     * Set by setParentUI and hidden by both buttons; it must not be null when either button is
     * pressed.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        this.parentUI= parent;
    }
    
    /**
     * The form itself is the panel shown by the dialog.
     */
    public Fadable formPanel() {
        return this;
    }

    /**
     * Overwrites the total with the sum of the three fields at the time of the call, replacing the
     * confirmed total computeTracks stored, and returns the live combined list.
     */
    public List<PaymentTrack> inputAfterSubmit() {
        newlyReceivedAmount = amountPaidField.getCashValue() + checkDepositField.getCashValue() + cardPaymentField.getCashValue();
        return salesPaymentTrackList;
    }

    /**
     * Maps the not-yet-computed null to zero.
     */
    public Long getTotalReceivedAmount() {
        if (newlyReceivedAmount == null) return 0l;
        return newlyReceivedAmount;
    }

    /**
     * True unless OK was the last button pressed.
     */
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * The initial model is ignored; the form always starts empty.
     */
    public void initResources(List<PaymentTrack> initModel) {
       
    }

    public void resetPanel() {
    }

    // Variables declaration
    private FadeDecimalTextField amountPaidField;
    private JLabel amountPaidLabel;
    /**
     * Declared as raw JComboBox types, which is why the selected items are cast to BankAccount and
     * UserKeys where they are read.
     */
    private JComboBox bankCheckLodgeCombo;
    private JButton cancelButton;
    private FadeDecimalTextField cardPaymentField;
    private JButton cashPadButton;
    private FadeDecimalTextField checkDepositField;
    private JButton checkPadButton;
    private JLabel curencyLabel;
    private DatePicker dateInputField;
    private JButton eCardPayButton;
    private FadeTextField giftCardBarcodeField;
    private JLabel headerLabel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JComboBox jobAssignedToCombo;
    private JButton okButton;
    private JButton okButton1;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private JComboBox posBankCombo;
    private JLabel questionLabel2;
    private JLabel questionLabel3;
    private FadeTextField remarksField;
    private JLabel scanGiftCardCodeLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration

}
