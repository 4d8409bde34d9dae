package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CustomerCreditPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.harmony.salespoint.paymentmethods.MobilePaymentTrackAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.Box;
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

/**
 * Payment-taking panel for a sale. It acts as the tracker for every payment action and as the
 * listener for customer selection, cash input and post-sales events.
 */
public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper, DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    /**
     * Transaction date and staff changes are pushed into this model as well as into the labels.
     */
    private ReceiptTableModel model;

    /**
     * Staff account the sale is posted under. It is replaced by setSalesStaff or by the
     * change-cashier action.
     */
    private UserKeys cashierStaffAcc;

    private PostSalesListener postListener;

    /**
     * Date the sale is recorded under. It can be moved back by the backdate action but never set
     * later than now.
     */
    private Date salesTransactionDate;
    private String transactionNo;

    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private MobilePaymentTrackAction mmPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;

    private Window parentUI;

    /**
     * Sale being paid for. Payment and discount changes are written to it directly.
     */
    private final FinalSalesBean salesInfo;

    private SalesPostFeedback postFeedback;

    private boolean dateUpdated;

    /**
     * Starts payment entry over. Every payment action is replaced by a fresh instance and the
     * per-method track lists are emptied, so no earlier entry can reach a new total.
     */
    private void resetPayButtonActionPerformed(ActionEvent evt) {
        this.cashPayAction = null;
        this.checkPayAction = null;
        this.ecardPayAction = null;
        this.creditPayAction = null;
        this.mmPayAction = null;
        this.forexPayAction = null;
        cashPayTracks = new ArrayList<>();
        checkPayTracks = new ArrayList<>();
        eCardPayTracks = new ArrayList<>();
        creditPayTracks = new ArrayList<>();
        forexPayTracks = new ArrayList<>();
        // Each new action gets this panel as its tracker. Without setTracker, a payment entered
        // through that action would never be reported back here.
        cashPayAction = new CashPaymentAction();
        checkPayAction = new CheckPaymentAction();
        ecardPayAction = new ECardPaymentTrackAction();
        creditPayAction = new CustomerCreditPaymentAction();
        mmPayAction = new MobilePaymentTrackAction();
        forexPayAction = new CashPaymentAction.ForexPaymentAction();

        cashPayAction.setTracker(this);
        checkPayAction.setTracker(this);
        ecardPayAction.setTracker(this);
        creditPayAction.setTracker(this);
        forexPayAction.setTracker(this);
        mmPayAction.setTracker(this);

        // Both the input field and salesInfo are zeroed, so the displayed amount and the stored
        // amount received agree at 0.
        paymentValueField.setCashValue(0l);
        salesInfo.setAmountReceived(0L);
        resetDirectEnablePaymentInputs();
        // The combined list is cleared before computeTracks so the recomputed totals come from an
        // empty list. The payment field stays disabled until payment entry is started again.
        this.salesPaymentTrackList.clear();
        this.computeTracks();
        this.paymentValueField.setEnabled(false);
    }

    /**
     * Returns SUCCESS or RESET once the cancel button has run.
     */
    public SalesPostFeedback getPostSalesFeedback() {
        return postFeedback;
    }

    /**
     * Closes the payment window. After a successful sale it only records SUCCESS. Otherwise every
     * outgoing item loses its discounts, RESET is recorded and the listener, if one is set, is
     * told with an amount of 0.
     */
    private void cancelSalesButtonActionPerformed(ActionEvent evt) {
        if (salesSuccessful) {
            postFeedback = SalesPostFeedback.SUCCESS;
        } else {
            for (SalesPackBean salesPackBean : salesInfo.getOutgoingItemsList()) {
                salesPackBean.resetDiscount();
                salesPackBean.clearDiscounts();
            }
            postFeedback = SalesPostFeedback.RESET;
            PostSalesOuput po = new PostSalesOuput("OK", postFeedback, false);
            if (postListener != null) {
                this.postListener.onSalesSuccessful(PostSalesListener.TransactionType.SALES, po, transactionNo, salesTransactionDate, 0L);
            }

        }
        // The window is hidden, not disposed, and only when one is attached.
        if (parentUI != null)
            parentUI.setVisible(false);
    }

    /**
     * Discounts are reset only when there is a parent window to hide. With no parent this does
     * nothing.
     */
    private void redoButtonActionPerformed(ActionEvent evt) {
        if (parentUI != null) {
            resetDiscounts();
            parentUI.setVisible(false);
        }
    }

    /**
     * Lets a user holding the backdate role move the sale's transaction date.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_backdate_sales"})
    private final class ChangeSalesDateAction extends HAExtendedUIPluginAction {

        public ChangeSalesDateAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SalesBackDateInputField dateIn = new SalesBackDateInputField();
            dateIn.setQuestion(L.say("Choose A Date For Sales", new String[]{""}));
            Date date = (Date) ops.takeInputBeforeContinue(dateIn, 359, 220);

            Date inception = UIContext.get().getLicense().getLicenseDate();
            // A null date means the dialog was dismissed, so nothing changes.
            if (date == null)
                return;
            if (inception != null && date.before(inception)) {
                ops.notifyBeforeContinue(L.say("Date invalid. Date before Storeharmony initial setup date. Update your licensing...", new String[]{""}));
            }

            // A date later than now is refused and leaves the transaction date unchanged.
            if (date.after(new Date())) {
                ops.notifyBeforeContinue(L.say("Date invalid. Date in future. Cannot continue", new String[]{""}));
                return;
            }

            setTransactionDate(date);
            // When the user also asks to backdate payments, the payments date is set to the same
            // date as the sale.
            boolean backPay = dateIn.getPaymentBackDate();
            if (backPay) {
                setPaymentsDate(date);
            }
            // The label is built from the field just set, so it shows the new date in yyyy/MM/dd
            // HH:mm:ss form.
            lastDateLabel.setText(L.say("Transaction Date: #1", new String[]{CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")}));
            model.setTransDate(date);
        }
    }

    /**
     * Lets a user holding the change-cashier role post the sale under other credentials.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_change_sales_cashier"})
    private final class ChangeSalesCashierAction extends HAExtendedUIPluginAction {

        public ChangeSalesCashierAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            cashierStaffAcc = UIContext.get().loadUserByCredentials();
            // The staff label changes only when credentials load a user. In the fallback case the
            // label keeps its old text while the model gets the current user.
            if (cashierStaffAcc != null)
                postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{cashierStaffAcc.getFullname()}));
            else // no credentials given: fall back to the current user
                cashierStaffAcc = UIContext.get().loadCurrentUser();
            model.setStaff(cashierStaffAcc);

        }
    }

    /**
     * Sets the payments date on its own, without touching the transaction date.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_backdate_sales"})
    private final class BackDatePaymentSalesDateAction extends HAExtendedUIPluginAction {

        public BackDatePaymentSalesDateAction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SimpleDateTimeInputField dateIn = new SimpleDateTimeInputField();
            dateIn.setQuestion(L.say("Choose payment date", new String[]{""}));

            Date date = (Date) ops.takeInputBeforeContinue(dateIn, 300, 400);
            // Only a date strictly before now is used. Null or future dates are ignored without
            // notice.
            if (date != null && date.before(new Date())) {
                setPaymentsDate(date);
                paymentsBackDateLabel.setText(L.say("Payments received on : #1", new String[]{CommonDataUtils.formatDate(date, "yyyy/MM/dd HH:mm:ss")}));
            }
        }
    }

    /**
     * Opens manual bulk discount entry after a rounding warning.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        public AllowSpecialDiscountAcction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            Boolean dontsay = ops.askWithCancelBeforeContinue(L.say("Please note that giving discounts in bulk may produce rounding errors as against per item", new String[]{""}), "Noted", "Noted, Dont Show Warning Again", "Cancel");

            if (dontsay == null)//was cancelled..
                return;

            // Only a true answer enables the discount inputs and registers this panel for discount
            // value changes. A false answer only stores the hide.bulkdiscount.alert flag.
            if (dontsay) {
                salesInfo.setCancelAutoDiscount(false); //because no longer by auto compute, but user option,

                enableAllDiscountTriggers();

                discountValueField.setEnabled(true);
                discountValueField.setEditable(true);
                discountValueField.setCashInputListener(InvoiceDirectPaymentInputReceiptPanel.this);
                customDiscountRateButton.setEnabled(true);

            } else {
                HADataBinder.set("hide.bulkdiscount.alert", Boolean.TRUE);
            }

        }
    }

    /**
     * Clears all discounts and puts the discount controls back to their starting state.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class ResetAllDiscountAcction extends HAExtendedUIPluginAction {

        public ResetAllDiscountAcction() {
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Both the text and the numeric value are zeroed so the field cannot show one amount
            // while holding another.
            discountValueField.setText("0");
            discountValueField.setCashValue(0l);
            // Discounts are reset and triggers re-enabled before displaySummary, so the summary is
            // drawn from zeroed discounts.
            resetDiscounts();
            enableAllDiscountTriggers();
            displaySummary();
        }
    }

    private void giveDiscountButtonActionPerformed(ActionEvent evt) {
    }


    /**
     * A null user is ignored, and the previous cashier and label stay in place.
     */
    public void setSalesStaff(UserKeys ukey) {
        if (ukey != null) {
            this.cashierStaffAcc = ukey;

            postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{ukey.getFullname()}));
        }
    }

    /**
     * Every change of the transaction date also sets dateUpdated, so the flag tells an explicitly
     * chosen date apart from an untouched one.
     */
    private void setTransactionDate(Date nDate) {
        this.salesTransactionDate = nDate;
        this.dateUpdated = true;
    }

    private Date getTransactionDate() {
        return this.salesTransactionDate;
    }

    /**
     * Defaults to the time this panel was created until a backdate action replaces it.
     */
    private Date paymentsDate = new Date();
    /**
     * Combined list of payment tracks across all methods. Reset payment clears it before
     * recomputing totals.
     */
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
    private List<PaymentTrack> returnTransfersTracks;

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
    private TGrayThemeSimplePanel paymentInputPanel1;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private FadeDecimalTextField paymentValueField;
    private JLabel paymentsBackDateLabel;
    private JLabel paymentsBackDateLabel1;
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
    private JButton resetDiscounts;
    private JButton resetDiscountsButton;
    private JButton resetPayButton;
    private JButton salesAsExcelButton;
    private JComboBox salesAttendantCombo;
    private JComboBox salesChannelCombo;
    private JButton salesDateButton;
    private JTabbedPane salesDetailsTabPanel;
    private PlainWhiteEditableTablePanel salesReceiptTable;
    private JComboBox salutationCombo;
    private JButton sellButton1;
    private JButton sendEmailButton;
    private PlainWhiteEditableTablePanel shippingDetailsTable;
    private JLabel shopCountryLabel;
    private JLabel shopStateLabel;
    private JLabel shopStateLabel1;
    private JComboBox stateCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel4;
    private JButton tenOffButton;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private JToolBar toolkitpadbar;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private JLabel totalCostLabel10;
    private JLabel totalCostLabel2;
    private JLabel totalCostLabel4;
    private JLabel totalCostLabel6;
    private JLabel totalCostLabel8;
    private JLabel totalCostLabel9;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private JLabel totalDiscountLabel;
    private FadeDecimalTextField totalForexValueField;
    private FadeDecimalTextField totalMobileMoneyField;
    private JLabel transactionNoLabel;
    private JComboBox unconfirmedPaymentsCombo;
    private JCheckBox updateCustomerCheck;
    private JCheckBox useInvoiceDateCheck;
    private JLabel vatLabel;
    private JComboBox walletPOSPayCombo;

    /**
     * Decides what the cancel button does: keep the sale as successful, or strip discounts and
     * report a reset.
     */
    private boolean salesSuccessful;

}
