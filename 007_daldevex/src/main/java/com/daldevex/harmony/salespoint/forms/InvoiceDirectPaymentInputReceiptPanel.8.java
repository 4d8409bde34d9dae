package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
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
import com.daldevex.harmony.spike.mobileweb.SendEmailDirectActionPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Payment and receipt panel for a sale or invoice. It gathers payment totals by method, discounts
 * and the customer, and sends or reprints receipts for the last sale.
 */
public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel
                                                   implements PaymentFeedbackHelper,
                                                              DataViewingComponent,
                                                              CustomerSelectionListener,
                                                              ActionListener,
                                                              PaymentInformationListener,
                                                              FadeDecimalTextField.CashInputFieldListener,
                                                              PostSalesListener {

    private ReceiptTableModel model;
    private UserKeys cashierStaffAcc;
    /**
     * While set, manual discount recomputes and the all-paid invoice discount are skipped.
     */
    private boolean updatingBalance;

    private final List<PaymentTrack> prevSalesPayTracks;
    private CustomerInvoice invoice;
    private Date salesTransactionDate;
    private String transactionNo;

    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private MobilePaymentTrackAction mmPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;

    private final FinalSalesBean salesInfo;
    private Sales lastSalesTransaction;
    private SalesCompletionTransactionWrapperAction sellitems;


    private List<PaymentTrack> salesPaymentTrackList;
    private JCheckBox autoComputeDiscountCheck;
    private FadeDecimalTextField changeGivenField;
    private JCheckBox confirmCheck;
    private JComboBox currencyChoice;
    private FadeDecimalTextField discountValueField;
    private FadeTextField emailInputField;
    private JCheckBox excessAsCreditCheck;
    private FadeDecimalTextField loyaltyPointsValueField;
    private FadeTextField mobileNoInputField;
    private FadeDecimalTextField paymentValueField;
    private JLabel postingStaffLabel;
    private JButton resetDiscounts;
    private JComboBox salesAttendantCombo;
    private JTabbedPane salesDetailsTabPanel;
    private JButton sellButton1;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private FadeDecimalTextField totalForexValueField;
    private Customer customer;


    public UserKeys getAttendingStaff() {

        // With no attendant selected, the logged-in user counts as the attendant.
        UserKeys attendantStaff = (UserKeys) salesAttendantCombo.getSelectedItem();
        if (attendantStaff == null) {
            return UIContext.get().loadCurrentUser();
        }
        return attendantStaff;
    }

    
    private void mreceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {

        if (lastSalesTransaction != null) {
            // Backfills the cart number from this panel's transaction number before the receipt is
            // built.
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            String mobileno = mobileNoInputField.getText();
            // An empty or non-GSM number moves the tabs to index 5 and returns without sending.
            if (mobileno.isEmpty() || !CommonDataUtils.containsGSM(mobileno)) {
                NiceDialogInteractionManager.alertInfo(L.say("Please provide a proper mobile no  to send receipt to!", new String[]{""}));
                salesDetailsTabPanel.setSelectedIndex(5);
                return;
            }

            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);
            receiptJob.setStaff(cashierStaffAcc);
            // A false result only reports the failure; the sale itself is left as it is.
            boolean sent = receiptJob.sendSMSWithTransactions();
            if (!sent) {
                NiceDialogInteractionManager.alertInfo("SMS Receipt could not be sent!");
                return;
            }

            NiceDialogInteractionManager.alertInfo("SMS Receipt has been sent!");

        }
    }

    
    private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Clears the previous check total before the action runs. The credit and forex buttons
        // leave their fields untouched.
        totalCheckField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(checkPayAction);

    }

    
    private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {
        totalCashField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(cashPayAction);


    }

    
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

        totalDebitCardField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(ecardPayAction);

    }

    
    private void customerCreditPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(creditPayAction);

    }

    private void chooseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer c = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        // A null result from the picker keeps the current customer and leaves the credit field as
        // it was.
        if (c != null) {
            customer = c;
            model.setCustomer(c);
            showCustomerInfo(c);
            // Credit payment input is locked when the chosen customer is staff for the posting
            // cashier.
            boolean isStaff = c.isStaff(cashierStaffAcc);
            totalCustomerCreditField.setEditable(!isStaff);
            totalCustomerCreditField.setEnabled(!isStaff);
        }

    }








    private class AllPaidAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Confirmation comes first because the payment field is overwritten with the full
            // remaining amount.
            boolean verify = ops.askBeforeContinue(L.say("This Action Will Override Any Previous Payments Logged Such as Checks or eCards? Continue", new String[]{""}), L.say("Yes, Its All Cash", new String[]{""}), L.say("No", new String[]{""}));
            if (verify) {
                // The invoice discount and closing steps are skipped while updatingBalance is set.
                if (invoice != null && !updatingBalance) {
                    invoice.getInvoiceDueDate();
                    Float discount = invoice.getDiscountPercent();
                    if (discount > 0) {
                        Long netValue = CommonMathsUtil.calculateXPercentageOfValue(discount, salesInfo.getSalesAggregate());
                        // The discount entered is the sales aggregate less the value returned for
                        // the invoice percentage.
                        Long invoiceDiscount = salesInfo.getSalesAggregate() - netValue;
                        discountValueField.setCashValue(invoiceDiscount);
                    }
                    // The invoice is marked closed as soon as all-paid is confirmed, before any
                    // sale is posted.
                    invoice.setInvoiceClosed(Boolean.TRUE);
                }
                // Runs even without an invoice. It sets the payment to what remains after discount
                // minus earlier payments, e.g. 10000 - 4000 sets 6000.
                paymentValueField.setCashValue(salesInfo.getBalanceAfterDiscount().longValue() - salesInfo.getTotalAmountFromPreviousSales().longValue());
            }
        }



    }

    private void postAsAnotherButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result means no credentials were accepted. Posting then falls back to the
        // logged-in user, and the label keeps its previous text.
        cashierStaffAcc = UIContext.get().loadUserByCredentials();
        if (cashierStaffAcc != null) {
            postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{cashierStaffAcc.getFullname()}));
        } else {
            cashierStaffAcc = UIContext.get().loadCurrentUser();
        }
        // The table model always receives the resolved staff, whichever branch ran.
        model.setStaff(cashierStaffAcc);
    }


    private void customerCreditPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(forexPayAction);
    }

    private void giftCardCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        totalCashField.requestFocus();
    }

    private void salesAsExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void sendEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (lastSalesTransaction != null) {
            System.out.println("Sending email..." + lastSalesTransaction);
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            // Runs before the receipt job is built, and the job takes the customer field at
            // construction.
            updateCustomer();
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);

            // The receipt is built before the address is checked. An invalid address discards it
            // and moves the tabs to index 5.
            String email = emailInputField.getText();
            if (email.isEmpty() || !CommonDataUtils.containsEmails(email)) {
                NiceDialogInteractionManager.alertInfo(L.say("Please provide an email address to send receipt to!", new String[]{""}));
                salesDetailsTabPanel.setSelectedIndex(5);
                return;
            }

            SendEmailDirectActionPlug plug = null;
            LINT lint = UIContext.get().getLicense();
            StringBuilder emailrec = receiptJob.createHTMLReceiptData();
            // The subject carries the receipt's transaction code and the licensed account name.
            plug = new SendEmailDirectActionPlug(emailrec, L.say("Purchase Receipt #1 From #2", new String[]{receiptJob.getTransactionCode(), lint.getAccountName()}), email);

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            ops.runProcessAndClose(plug, true);

        } else {
            System.out.println("Ignored...");
        }
    }



    private void publishToWebButtonActionPerformed(java.awt.event.ActionEvent evt) {
        SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
        // Only the email receipt is requested from the online sync.
        options.setSendAdminReceipt(Boolean.FALSE);
        options.setSendReceiptEmail(Boolean.TRUE);
        options.setSendReceiptSMS(Boolean.FALSE);
        SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(lastSalesTransaction, options);
        UIContext.get().startEvent(plugsales);
    }

    private void tGrayThemeSimplePanel1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void mmPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // This clears the loyalty points field before the mobile payment action runs.
        loyaltyPointsValueField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor<>();
        action.executeAction(mmPayAction);
    }

    private void bankCheckLodgeComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void posBankComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void currencyChoiceItemStateChanged(java.awt.event.ItemEvent itemevent) {

        Money newMoney = (Money) currencyChoice.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // Compares by reference, not equals. Only a combo item that is a different object from the
        // sales currency enables the forex field.
        if (newMoney != null && newMoney != money) {
            totalForexValueField.setEnabled(true);
            // The forex field shows the unpaid balance, change included, converted into the chosen
            // currency.
            long bal = salesInfo.getBalanceUnpaidWithChange();
            totalForexValueField.setText(getConvertInfo(bal));
        } else {
            // Choosing the sales currency or nothing disables the field and zeroes it, so no forex
            // amount stays behind.
            totalForexValueField.setEnabled(false);
            totalForexValueField.setCashValue(0L);
        }
    }

    // Converts a balance held in minor units into the selected currency using its configured exchange rate.
    private String getConvertInfo(Long balanceAmount) {
        // Any failure, such as no currency being selected, is logged and yields "0.00" instead of
        // reaching the UI handler.
        try {
            final Money newMoney = (Money) currencyChoice.getSelectedItem();
            // A currency with no configured rate falls back to 1.0, which is a plain
            // minor-to-major conversion.
            Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0);
            // A zero rate would make the divisor zero, so it short-circuits to "0.00".
            if (rate == 0) {
                return "0.00";
            }


            // The #.## pattern drops trailing zeros, so 1.50 shows as "1.5" and 1.00 shows as "1".
            DecimalFormat twoDForm = new DecimalFormat("#.##");


            // Divides by rate times 100, so minor units become major units of the selected
            // currency. For example, a balance of 150000 at rate 1500 gives 150000 / 150000 =
            // 1.00. Scale 12 keeps a non-terminating quotient from throwing before it is rounded
            // to two places.
            BigDecimal ddVal = new BigDecimal(balanceAmount).divide(new BigDecimal(rate).multiply(BigDecimal.valueOf(100)), 12, RoundingMode.HALF_EVEN);

            return twoDForm.format(ddVal.setScale(2, RoundingMode.HALF_UP));
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
        }
        return "0.00";
    }

    private void currencyChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        // The item handler ignores its event argument, so passing null is enough to reuse it.
        currencyChoiceItemStateChanged(null);

    }

    private void receiptButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        // Holders of the reprint role print directly; anyone else must authenticate with that role
        // first.
        if (UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            // Source order is the completed sale's own receipt job, then earlier sales' payment
            // tracks, then this panel's track list. If all three are null, nothing prints.
            if (sellitems != null) {
                sellitems.getReceiptJob().printReceipt();
            } else if (prevSalesPayTracks != null) {
                ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, prevSalesPayTracks);
                receiptJob.setStaff(cashierStaffAcc);
                receiptJob.printReceiptShowOptions();
            } else if (salesPaymentTrackList != null) {
                ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, salesPaymentTrackList);
                receiptJob.setStaff(cashierStaffAcc);
                receiptJob.printReceiptShowOptions();
            }

        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt", new String[]{"SALES_can_reprint_receipt_after_sale"});
            if (ok) {
                if (sellitems != null) {
                    sellitems.getReceiptJob().printReceipt();
                } else if (prevSalesPayTracks != null) {
                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, prevSalesPayTracks);
                    receiptJob.setStaff(cashierStaffAcc);
                    receiptJob.printReceiptShowOptions();
                } else if (salesPaymentTrackList != null) {
                    ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer, salesPaymentTrackList);
                    receiptJob.setStaff(cashierStaffAcc);
                    receiptJob.printReceiptShowOptions();
                }
            } else {

                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }


        }
    }

    private void fiveOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        giveBulkPromoDiscount(5f);
    }

    private void tenOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        giveBulkPromoDiscount(10f);
    }

    private void customOffButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The configured percentage defaults to 50 and is truncated, so 12.7 gives 12.
        double promoDiscount = HADataBinder.getDouble("promo.bulk.discount", 50d);
        int promoPercent = (int) promoDiscount;
        giveBulkPromoDiscount(promoPercent);
    }

    private void jobAssignedToComboItemStateChanged(java.awt.event.ItemEvent itemevent) {

    }


    private void resetDiscountsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        resetDiscounts();
    }

    private void changeGivenFieldFocusGained(java.awt.event.FocusEvent focusevent) {
        // The cash input listener is attached only while the change field has focus and is removed
        // when focus is lost.
        changeGivenField.setCashInputListener(this);
    }

    private void excessAsCreditCheckItemStateChanged(java.awt.event.ItemEvent itemevent) {
        // Excess cannot be kept as credit for a staff customer, so the box is unticked until a
        // customer account is chosen.
        if (excessAsCreditCheck.isSelected() && getCustomer().isStaff(cashierStaffAcc) == true) {
            NiceDialogInteractionManager.alertInfo("Please Choose A Customer Acccount!");
            excessAsCreditCheck.setSelected(false);
        }
    }

    private void changeGivenFieldFocusLost(java.awt.event.FocusEvent focusevent) {
        changeGivenField.setCashInputListener(null);
    }

    private void confirmCheckActionPerformed(java.awt.event.ActionEvent evt) {
        if (confirmCheck.isSelected()) {
            sellButton1.requestFocus();
            sellButton1.requestFocusInWindow();
            if (invoice != null) {
                // The button label tells the user whether an invoice or a plain sale will be
                // posted.
                sellButton1.setText("Sell Invoice Now");
            } else {
                sellButton1.setText("Post Sales Now");

            }

        } else {
            sellButton1.setText("Confirm to Post Sales");
        }
    }

    private void salesAttendantComboItemStateChanged(java.awt.event.ItemEvent itemevent) {
    }

    private void discountValueFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Manual discount edits recompute only when no balance update is running and auto-compute
        // is off. The focus-lost handler applies the same rule.
        if (!updatingBalance && !autoComputeDiscountCheck.isSelected()) {
            salesInfo.updateDiscounts();
            model.updateMapOfOutGoingItems(salesInfo);
        }
    }

    private void autoComputeDiscountCheckItemStateChanged(java.awt.event.ItemEvent itemevent) {

    }

    private void discountValueFieldFocusLost(java.awt.event.FocusEvent focusevent) {
        if (!updatingBalance && !autoComputeDiscountCheck.isSelected()) {
            salesInfo.updateDiscounts();
            model.updateMapOfOutGoingItems(salesInfo);
        }
    }

    /**
     * Pressing Enter in a payment total field posts the sale, the same as the sell button.
     */
    private void totalCashFieldActionPerformed(java.awt.event.ActionEvent evt) {
        sellButton1ActionPerformed(evt);
    }

    private void totalCheckFieldActionPerformed(java.awt.event.ActionEvent evt) {
        sellButton1ActionPerformed(evt);
    }

    private void totalDebitCardFieldActionPerformed(java.awt.event.ActionEvent evt) {
        sellButton1ActionPerformed(evt);
    }

    private void resetDiscountsActionPerformed(java.awt.event.ActionEvent evt) {
        resetDiscounts();
    }

  
}
