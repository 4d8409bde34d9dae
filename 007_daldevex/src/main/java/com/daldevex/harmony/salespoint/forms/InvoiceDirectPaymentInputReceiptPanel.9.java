package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.locale.GeoRegionData;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.licensing.GeoLoaderDataPlug;
import com.daldevex.harmony.licensing.SubGeoLoaderDataPlug;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDecimalNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements
        PaymentFeedbackHelper, DataViewingComponent, CustomerSelectionListener,
        ActionListener, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private ReceiptTableModel model;
    private Long newlyReceivedAmount;
    private Long previousReceivedAmount;
    private DataSummingLayoutModel summModel;
    private final FinalSalesBean salesInfo;
    private SalesPostFeedback postFeedback;
    private Sales lastSalesTransaction;
    private List<PaymentTrack> salesPaymentTrackList;
    private PaymentTrack cashPayTrack;
    private PaymentTrack customerCreditTrack;
    private List<PaymentTrack> checkPayTracks;
    private List<PaymentTrack> giftCardTracks;
    private List<PaymentTrack> eCardPayTracks;
    private List<PaymentTrack> mmPayTracks;
    private List<PaymentTrack> cashPayTracks;
    private List<PaymentTrack> creditPayTracks;
    private List<PaymentTrack> forexPayTracks;
    private List<PaymentTrack> returnCashTracks;
    private List<PaymentTrack> returnCheckTracks;
    private JComboBox areaCombo;
    private FadeDecimalTextField changeGivenField;
    private JCheckBox confirmCheck;
    private JComboBox countryCombo;
    private JComboBox customerVisitRegionCombo;
    private JCheckBox excessAsCreditCheck;
    private UpperCaseFadeTextField giftCardCodeField;
    private FadeDecimalTextField giftCardField;
    private FadeDecimalTextField loyaltyPointsValueField;
    private JCheckBox paymentConfirmCheck;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private FadeDecimalTextField paymentValueField;
    private JButton sellButton1;
    private JComboBox stateCombo;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private FadeDecimalTextField totalForexValueField;
    private JComboBox unconfirmedPaymentsCombo;
    private boolean salesSuccessful;
    private Customer customer;

    private void giftCardLoadFieldActionPerformed(ActionEvent evt) {
        //load gift card with balance on it
        final String creditNoteCode = giftCardCodeField.getText();
        // Validity and balance lookups run on a separate thread to keep the event thread free.
        // Field changes are then pushed back through invokeLater.
        Runnable eun = new Runnable() {

            @Override
            public void run() {
                Boolean valid = (Boolean) new GiftCardOperations.CheckGiftCardValid(creditNoteCode).operate();
                if (valid) {
                    //Compute available balance
                    CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal =
                            new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
                    Long llbalval = (Long) llbal.operate();
                    System.out.println("balance: " + llbalval);

                    // A balance of zero or less is reported as used up, and the gift card field
                    // stays as it was.
                    if (llbalval > 0) {
                        final Long balance = llbalval;
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                // Only a valid card with a positive balance enables the gift card
                                // field, which both reset methods otherwise leave disabled or
                                // unchanged. Excess is preselected to go to credit.
                                excessAsCreditCheck.setEnabled(true);
                                excessAsCreditCheck.setSelected(true);
                                giftCardField.setEditable(true);
                                giftCardField.setEnabled(true);
                                giftCardField.setCashValue(balance);
                            }
                        });
                    } else {
                        NiceDialogInteractionManager.alertInfo(L.say("Gift card used up", ""));
                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(L.say("Invalid gift card", ""));
                }
            }
        };
        new Thread(eun).start();
    }

    /**
     * The confirm box mirrors the confirmed flag of the selected track. The combo must have a
     * selection, as the item is used without a null check.
     */
    private void unconfirmedPaymentsComboItemStateChanged(ItemEvent evt) {
        this.paymentConfirmCheck.setEnabled(true);
        PaymentTrack ptrack = (PaymentTrack) unconfirmedPaymentsCombo.getSelectedItem();
        paymentConfirmCheck.setSelected(ptrack.isConfirmed());
    }

    private void paymentConfirmCheckActionPerformed(ActionEvent evt) {
        PaymentTrack ptrack = (PaymentTrack) unconfirmedPaymentsCombo.getSelectedItem();
        // Writes straight to the shared track object. For ETRANSFER and the return methods this
        // changes what counts toward the total the next time computeTracks runs.
        ptrack.setConfirmed(paymentConfirmCheck.isSelected());
    }

    /**
     * Every selection change is stored at once on the current customer; a null selection is
     * skipped, but a customer must already be set.
     */
    private void customerVisitRegionComboItemStateChanged(ItemEvent evt) {
        Object lga = customerVisitRegionCombo.getSelectedItem();
        if (lga != null) {
            customer.setLgaArea(lga.toString());
            new DefaultUpdateDataOperation(customer).operate();
        }
    }

    private void customDiscountOneButtonActionPerformed(ActionEvent evt) {
    }

    private void customDiscountTwoButtonActionPerformed(ActionEvent evt) {
    }

    private void clearAllCustomDiscounButtonActionPerformed(ActionEvent evt) {
    }

    private void salesChannelComboActionPerformed(ActionEvent evt) {
    }

    private void jobStatusComboActionPerformed(ActionEvent evt) {
    }

    private void walletPOSPayComboActionPerformed(ActionEvent evt) {
    }

    private void customDiscountRateButtonActionPerformed(ActionEvent evt) {
        SimpleDecimalNumberInputField askrate = new SimpleDecimalNumberInputField();
        askrate.setQuestion(L.say("Set Custom Discount Rate", ""));
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // A null result means no rate was entered, and no discount is applied.
        Double rate = (Double) ops.takeInputBeforeContinue(askrate, 300, 180);
        if (rate != null) {
            giveBulkPromoDiscount(rate.floatValue());
        }
    }

    private void salutationComboActionPerformed(ActionEvent evt) {
    }

    private void countryComboItemStateChanged(ItemEvent evt) {
        // Refills stateCombo for the chosen country; stateComboItemStateChanged in turn refills
        // areaCombo for the chosen state.
        UIContext.get().startEvent(new GeoLoaderDataPlug(countryCombo.getSelectedItem().toString(), stateCombo));
    }

    private void stateComboItemStateChanged(ItemEvent evt) {
        UIContext.get().startEvent(new SubGeoLoaderDataPlug((GeoRegionData)stateCombo.getSelectedItem(), areaCombo));
    }

    private final class UpdateForexSettings extends HAExtendedUIPluginAction {

        public UpdateForexSettings() {
            super("", "more16.png");
            setIconRes("more16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            FXSalesSettingsPanel fxpanel = new FXSalesSettingsPanel();
            ops.viewDataBeforeContinue(fxpanel, 358, 400, true);
            // Clears the forex amount after the settings dialog closes, so an amount entered under
            // the earlier settings is not kept.
            totalForexValueField.setCashValue(0L);
        }

    }
    @Override
    public Long getUnpaidBalance() {
        return salesInfo.getUnpaidBalance();
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    private void resetDirectEnablePaymentInputs() {
        //reset textfields values
        totalCashField.setCashInputListener(null);
        totalCheckField.setCashInputListener(null);
        totalDebitCardField.setCashInputListener(null);
        loyaltyPointsValueField.setCashInputListener(null);
        giftCardField.setCashInputListener(null);
        totalCustomerCreditField.setCashInputListener(null);
        totalForexValueField.setCashInputListener(null);
        changeGivenField.setCashInputListener(null);

        totalCashField.setCashValue(0L);
        totalCheckField.setCashValue(0L);
        totalForexValueField.setCashValue(0L);
        totalDebitCardField.setCashValue(0L);
        loyaltyPointsValueField.setCashValue(0L);
        giftCardField.setCashValue(0L);
        totalCustomerCreditField.setCashValue(0L);
        changeGivenField.setCashValue(0L);

        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        loyaltyPointsValueField.setCashInputListener(this);
        giftCardField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        changeGivenField.setCashInputListener(this);

        //Enable textfields
        totalCashField.setEnabled(true);
        totalCheckField.setEnabled(true);
        totalForexValueField.setEnabled(true);
        totalDebitCardField.setEnabled(true);
        loyaltyPointsValueField.setEnabled(true);
        // Stays disabled after a reset; only a successful gift card load enables it.
        giftCardField.setEnabled(false);
        changeGivenField.setEnabled(true);
        totalCustomerCreditField.setEnabled(true);
    }

    /**
     * The gift card field's enabled state is not touched here, unlike the other inputs.
     */
    private void resetDirectDisablePaymentInputs() {
        //reset textfields values
        totalCashField.setCashInputListener(null);
        totalCheckField.setCashInputListener(null);
        giftCardField.setCashInputListener(null);
        totalDebitCardField.setCashInputListener(null);
        loyaltyPointsValueField.setCashInputListener(null);
        totalCustomerCreditField.setCashInputListener(null);
        totalCustomerCreditField.setCashInputListener(null);
        changeGivenField.setCashInputListener(null);

        totalCashField.setCashValue(0L);
        totalCheckField.setCashValue(0L);
        giftCardField.setCashValue(0L);
        totalDebitCardField.setCashValue(0L);
        loyaltyPointsValueField.setCashValue(0L);
        totalCustomerCreditField.setCashValue(0L);
        totalForexValueField.setCashValue(0L);
        changeGivenField.setCashValue(0L);

        totalCashField.setCashInputListener(this);
        totalCheckField.setCashInputListener(this);
        totalDebitCardField.setCashInputListener(this);
        loyaltyPointsValueField.setCashInputListener(this);
        giftCardField.setCashInputListener(this);
        totalCustomerCreditField.setCashInputListener(this);
        totalForexValueField.setCashInputListener(this);
        changeGivenField.setCashInputListener(this);

        //Disable textfields
        totalCashField.setEnabled(false);
        totalCheckField.setEnabled(false);
        totalDebitCardField.setEnabled(false);
        loyaltyPointsValueField.setEnabled(false);
        totalCustomerCreditField.setEnabled(false);
        totalForexValueField.setEnabled(false);

        changeGivenField.setEnabled(false);
    }

    @Override
    public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {
        // Zeroes and disables the direct input fields first, so once a payment method reports its
        // tracks, the table below is the only source of the received amount.
        resetDirectDisablePaymentInputs();
        List<PaymentTrack> toRemove = new ArrayList<PaymentTrack>();
        // Old tracks of exactly this method are dropped before the new ones are added, so
        // resending a method's tracks replaces them rather than stacking. A method outside the
        // switch (RETURN_CASH, BANK_CHECK_REFUND) only has its old tracks removed.
        for (PaymentTrack pTrack : salesPaymentTrackList) {
            if (pTrack.getPaymentType() == method) {
                toRemove.add(pTrack);
            }
        }

        if (!toRemove.isEmpty()) {
            salesPaymentTrackList.removeAll(toRemove);
            computeTracks();
        }

        switch (method) {
            case ETRANSFER:
                checkPayTracks.clear();
                checkPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(checkPayTracks);
                break;
            case ECARD:
                eCardPayTracks.clear();
                eCardPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(eCardPayTracks);
                break;
            case GIFT_CARD:
                giftCardTracks.clear();
                giftCardTracks.addAll(tracks);
                salesPaymentTrackList.addAll(giftCardTracks);
                break;
            case MM:
            case OPAY:
            case MONEYPOINT:
            case FAIRMONEY:
            case KUDA:
            case PIGGYVEST:
                mmPayTracks.clear();
                mmPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(mmPayTracks);
                break;
            case CASH:
                cashPayTracks.clear();
                cashPayTracks.addAll(tracks);
                // Requires a non-empty list: the first cash track is kept as the single cash track
                // that getPreviousTracksForMethod hands back.
                cashPayTrack = tracks.get(0);
                salesPaymentTrackList.addAll(cashPayTracks);
                break;
            case FOREX:
                forexPayTracks.clear();
                forexPayTracks.addAll(tracks);
                salesPaymentTrackList.addAll(forexPayTracks);
                break;
            case CREDIT:
                creditPayTracks.clear();
                creditPayTracks.addAll(tracks);
                Global.log(this, "Tracks 5: " + tracks);
                // Same rule for CREDIT: the list must hold at least one track. The total for
                // CREDIT is read from this first track only.
                customerCreditTrack = tracks.get(0);
                salesPaymentTrackList.addAll(creditPayTracks);
                break;

        }
        // Recomputed after the switch so the table and received amount include the tracks just
        // added.
        computeTracks();
    }

    @Override
    public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
        switch (method) {
            case ETRANSFER:
                if (checkPayTracks == null) {
                    checkPayTracks = new ArrayList<PaymentTrack>();
                }
                return checkPayTracks;
            case ECARD:
                if (eCardPayTracks == null) {
                    eCardPayTracks = new ArrayList<PaymentTrack>();
                }
                return eCardPayTracks;
            case GIFT_CARD:
                if (giftCardTracks == null) {
                    giftCardTracks = new ArrayList<PaymentTrack>();
                }
                return giftCardTracks;
            case MM:
            case OPAY:
            case MONEYPOINT:
            case FAIRMONEY:
            case KUDA:
            case PIGGYVEST:
                if (mmPayTracks == null) {
                    mmPayTracks = new ArrayList<PaymentTrack>();
                }
                return mmPayTracks;
            case CASH:
                if (cashPayTracks == null) {
                    cashPayTracks = new ArrayList<PaymentTrack>();
                }
                if (cashPayTrack != null) {
                    cashPayTracks.add(cashPayTrack);
                }
                return cashPayTracks;
            case FOREX:
                if (forexPayTracks == null) {
                    forexPayTracks = new ArrayList<PaymentTrack>();
                }
                return forexPayTracks;
            case BANK_CHECK_REFUND:
                if (returnCheckTracks == null) {
                    returnCheckTracks = new ArrayList<PaymentTrack>();
                }
                return returnCheckTracks;
            case RETURN_CASH:
                if (returnCashTracks == null) {
                    returnCashTracks = new ArrayList<PaymentTrack>();
                }
                return returnCashTracks;
            case CREDIT:
                if (creditPayTracks == null) {
                    creditPayTracks = new ArrayList<PaymentTrack>();
                }
                if (customerCreditTrack != null) {
                    creditPayTracks.add(customerCreditTrack);
                }
                return creditPayTracks;
        }
        return new ArrayList<PaymentTrack>();
    }

    /**
     * Sums the tracked amount for one method; a list that was never created counts as 0.
     * ETRANSFER, RETURN_CASH and BANK_CHECK_REFUND count confirmed tracks only, the rest count
     * every track. For example, unconfirmed ETRANSFER tracks of 400 and 600 give 0 until one is
     * confirmed, while cash tracks of 500 and 300 give 800.
     */
    public Long getTotalAmountPaidForPaymentMethod(PaymentMethod method) {

        long totalAmountTracked = 0L;
        switch (method) {
            case ETRANSFER:
                if (checkPayTracks != null) {
                    for (PaymentTrack t1 : checkPayTracks) {
                        if (t1.isConfirmed()) {
                            totalAmountTracked += t1.getAmountValid();
                        }
                    }
                }
                break;
            case ECARD:
                if (eCardPayTracks != null) {
                    for (PaymentTrack t1 : eCardPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case GIFT_CARD:
                if (giftCardTracks != null) {
                    for (PaymentTrack t1 : giftCardTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case MM:
            case OPAY:
            case MONEYPOINT:
            case FAIRMONEY:
            case KUDA:
            case PIGGYVEST:
                if (mmPayTracks != null) {
                    for (PaymentTrack t1 : mmPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case RETURN_CASH:
                if (returnCashTracks != null) {
                    for (PaymentTrack t1 : returnCashTracks) {
                        //For now only confirmed tracks are allowed
                        if (t1.isConfirmed()) {
                            totalAmountTracked += t1.getAmountValid();
                        }
                    }
                }
                break;
            case CASH:
                if (cashPayTracks != null) {
                    for (PaymentTrack t1 : cashPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case FOREX:
                if (forexPayTracks != null) {
                    for (PaymentTrack t1 : forexPayTracks) {
                        totalAmountTracked += t1.getAmountValid();
                    }
                }
                break;
            case CREDIT:
                if (customerCreditTrack != null) {
                    // Assignment, not a sum: only the remembered credit track counts, whatever
                    // else is in creditPayTracks.
                    totalAmountTracked = customerCreditTrack.getAmountValid();
                }
                break;
            case BANK_CHECK_REFUND:
                if (returnCheckTracks != null) {
                    for (PaymentTrack t1 : returnCheckTracks) {
                        //For now only confirmed tracks are allowed
                        if (t1.isConfirmed()) {
                            totalAmountTracked += t1.getAmountValid();
                        }
                    }
                }
                break;
        }
        return totalAmountTracked;
    }

    /**
     * Rebuilds the summary from every PaymentMethod and makes the track table the source of the
     * received amount; the manual payment field is disabled while it does.
     */
    private void computeTracks() {
        paymentValueField.setEnabled(false);
        newlyReceivedAmount = 0L;
        summModel = new DataSummingLayoutModel();
        PaymentMethod[] method = PaymentMethod.values();
        for (PaymentMethod method1 : method) {
            long amountValidForTrack = getTotalAmountPaidForPaymentMethod(method1);
            System.out.println("PaymentMethod: " + method1 + ", - " + amountValidForTrack);
            // Negative totals are kept as well as positive ones, so return amounts reduce the
            // total. For example, CASH 1000, ECARD 500 and RETURN_CASH -200 give 1300. Each
            // non-zero method overwrites the comment, so the last one in enum order is what
            // remains.
            if (amountValidForTrack > 0L || amountValidForTrack < 0L) {
                newlyReceivedAmount += amountValidForTrack;
                summModel.addLabelInfo(method1.getTypeName(), amountValidForTrack);
                model.setComments(method1 + " Payment Confirmed");
            }
        }
        paymentTrackTable.resetConfigure();
        paymentTrackTable.configureTable(false, true, summModel);
        // A total of zero or less is not written back, so salesInfo keeps its previous amount
        // received in that case.
        if (newlyReceivedAmount > 0L) {
            paymentValueField.setCashValue(newlyReceivedAmount);
            salesInfo.setAmountReceived(newlyReceivedAmount);
        }
    }

    @Override
    public void onNameAdded(String name) {
        model.setName(name);
    }

    @Override
    public void onMobileAdded(String mobile) {
        model.setMobile(mobile);
    }

    @Override
    public void onCustomerChanged(Customer c) {
        this.customer = c;
        model.setCustomer(c);
    }

    public static final class ReceiptPrintingAction{}

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput nFeedback, String transactId, Date transactionTime, Long amountReceived) {
        // Only ACCESS_DENIAL and ERROR re-enable the sell button. RESET only clears the
        // confirmation and leaves the button as it is.
        postFeedback = nFeedback.getFeedback();
        System.out.println("Sales Feedback: " + postFeedback);
        switch (postFeedback) {
            case ACCESS_DENIAL:
                confirmCheck.setSelected(false);
                sellButton1.setEnabled(true);
                salesSuccessful = false;
                break;
            case ERROR:
                confirmCheck.setSelected(false);
                sellButton1.setEnabled(true);
                salesSuccessful = false;
                break;
            case RESET:
                confirmCheck.setSelected(false);
                salesSuccessful = false;
                break;
            case SUCCESS:
                // Kept so later actions can refer to the posted sale.
                lastSalesTransaction = nFeedback.getSales();
                salesSuccessful = true;
                disableAfterSalesWithoutFields();
                showCustomerInfo(this.customer);
                // previousReceivedAmount must be non-null here, as it is unboxed for the
                // comparison. Zero means a first posting; any other value means an existing sale
                // was updated.
                NiceDialogInteractionManager.alertInfo(previousReceivedAmount == 0L
                        ? "Transaction Successfully Posted" : "Sales Update Posted Successfully");
                break;
        }
    }
}
