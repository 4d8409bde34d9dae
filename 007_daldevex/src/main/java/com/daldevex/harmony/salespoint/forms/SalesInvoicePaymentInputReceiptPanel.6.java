package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.MobileReceiptPublishPlug;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CustomerCreditPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperationViaInvoice;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper, DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {


    private ReceiptTableModel model;
    private boolean updatingBalance;
    private final List<PaymentTrack> prevSalesPayTracks;
    private CustomerInvoice invoice;
    private PostSalesListener postListener;
    private Date salesTransactionDate;
    private String transactionNo;
    private CashPaymentAction cashPayAction;
    private CheckPaymentAction checkPayAction;
    private ECardPaymentTrackAction ecardPayAction;
    private CustomerCreditPaymentAction creditPayAction;
    private CashPaymentAction.ForexPaymentAction forexPayAction;
    private final FinalSalesBean salesInfo;
    private Sales lastSalesTransaction;
    private UserKeys ukey;
    private SalesCompletionTransactionWrapperAction sellitems;
    private boolean dateUpdated;
    private List<PaymentTrack> salesPaymentTrackList;
    private JComboBox bankCheckLodgeCombo;
    private FadeDecimalTextField changeGivenField;
    private JComboBox currencyChoice;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField discountValueField;
    private JCheckBox excessAsCreditCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField paymentValueField;
    private JComboBox posBankCombo;
    private JLabel postingStaffLabel;
    private JButton sellButton1;
    private FadeDecimalTextField totalCashField;
    private FadeDecimalTextField totalCheckField;
    private FadeDecimalTextField totalCustomerCreditField;
    private FadeDecimalTextField totalDebitCardField;
    private FadeDecimalTextField totalForexValueField;
    private FadeDecimalTextField totalMobileMoneyField;
    private JCheckBox usePercentageDiscountCheck;
    private Customer customer;


    /**
     * Posts the sale from the current payment fields. Nothing happens unless
     * verifyTransactionDetails passes. After that the posting itself runs in
     * SalesCompletionTransactionWrapperAction, not in this method.
     */
    private void sellButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sellButton1ActionPerformed
        if (!verifyTransactionDetails(new NiceDialogInteractionManager())) {
            return;
        }
        // Detaches the cash input listener from the change field before posting, so later value
        // changes on it fire no callbacks.
        changeGivenField.setCashInputListener(null);
        // Disabled before posting so a second click cannot start another post. The button is
        // passed to the completion action below.
        sellButton1.setEnabled(false);
        // Runs focus-lost handling on both fields before any of their values are read below.
        paymentValueField.callFocusLost();
        discountValueField.callFocusLost();
        // Only a percentage discount is published, as a Double under "promo.bulk.discount". A
        // fixed-value discount is not stored here.
        if (usePercentageDiscountCheck.isSelected()) {
            float bulkVal = discountValueField.getFloatValue();
            HADataBinder.set("promo.bulk.discount", Double.valueOf(bulkVal));
        }
        // The transaction date is kept as it is when a balance is being updated or the date was
        // already set. Otherwise it is stamped now and shared by most tracks below.
        if (!updatingBalance && !dateUpdated) {
            salesTransactionDate = new Date();
        }
        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        //Pay first by Cash if available
        if (salesPaymentTrackList.isEmpty()) {
            // Each payment kind adds a track only when its field is above zero. Zero or negative
            // amounts add nothing.
            if (totalCashField.getCashValue() > 0) {
                Long cashPaid = totalCashField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CASH);
                t1.setTrackingCode(transactionNo);
                if (updatingBalance) {
                    t1.setPaymentTypeInfo("Balance Cash Payment");
                    t1.setRemarks("Cash Paid");
                } else {
                    t1.setPaymentTypeInfo("Cash Payment");
                    t1.setRemarks("Cash Paid");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            if (totalCheckField.getCashValue() > 0) {//If There is any Checks Included to be Paid
                BankAccount bank = (BankAccount) bankCheckLodgeCombo.getSelectedItem();
                // With no bank selected, the configured default bank id is used and the bank name
                // stays empty.
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";
                if (bank != null) {

                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();

                }

                Long cashPaid = totalCheckField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.BANK_CHECK);
                t1.setTrackingCode(transactionNo);
                if (updatingBalance) {
                    t1.setPaymentTypeInfo(bankName);
                    t1.setRemarks("Bank Check Verified");
                } else {
                    t1.setPaymentTypeInfo(bankName);
                    t1.setRemarks("Bank Check Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            if (totalForexValueField.getCashValue() > 0) {
                PaymentTrack track = new PaymentTrack();
                // amountValid gets the value returned by getConvertInfoValue. actualValue keeps
                // the amount typed in the selected currency.
                Long totalCollected = getConvertInfoValue(totalForexValueField.getCashValue());
                track.setAmountValid(totalCollected);
                Money newMoney = (Money) currencyChoice.getSelectedItem();
                track.setPaymentType(PaymentMethod.FOREX);
                // The rate key is the currency code plus ".exchange.rates", for example
                // "USD.exchange.rates". It falls back to 1.0 when the key is not set.
                Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1d);
                track.setPaymentTypeInfo(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + "@" + rate);
                // Each forex track gets a fresh random 12-character key as its payment type id.
                track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
                track.setTrackingCode(transactionNo);
                track.setCurr(newMoney.getCcCode());
                track.setRates(rate);
                track.setActualValue(totalForexValueField.getCashValue());
                track.setConfirmed(true);
                // Unlike the other tracks, the forex dates are taken when the track is built, not
                // from salesTransactionDate.
                track.setLodgementDate(new Date());
                track.setLodgementTime(new Date());
                track.setRemarks(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + " @" + rate + " per " + newMoney.getName());
                track.setValidityDate(new Date());
                track.setConfirmed(true);
                track.setWaitForValidity(false);
                salesPaymentTrackList.add(track);
            }
            if (totalDebitCardField.getCashValue() > 0) {
                BankAccount bank = (BankAccount) posBankCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";
                if (bank != null) {

                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();

                }

                Long cashPaid = totalDebitCardField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.ECARD);
                t1.setTrackingCode(transactionNo);
                t1.setPaymentTypeInfo(bankName);
                if (updatingBalance) {
                    t1.setRemarks("POS Card Verified");
                } else {
                    t1.setRemarks("POS Card Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            if (totalMobileMoneyField.getCashValue() > 0) {
                // Mobile money has no bank picker. The provider and the merchant account both come
                // from the binder, and the account is stored as the lodgment bank id.
                String provider = HADataBinder.get("merchant.mobile.money.provider", "");
                String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");

                Long cashPaid = totalMobileMoneyField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.MM);
                t1.setTrackingCode(transactionNo);

                if (updatingBalance) {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("POS Card Verified");
                } else {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("POS Card Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(postMerchantId);
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }
            //Pay by customer wallet if its amount is enough for transaction
            boolean isStaff = customer.isStaff(ukey);
            if (!isStaff && totalCustomerCreditField.getCashValue() > 0) {//If Customer Credit is Available
                Long totalCredit = (Long) new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                // A null wallet balance counts as zero.
                if (totalCredit == null) {
                    totalCredit = new Long(0);
                }
                Long cashPaid = totalCustomerCreditField.getCashValue();
                // The sale stops and nothing is posted when the wallet cannot cover the credit
                // amount entered.
                if (totalCredit < cashPaid) {
                    NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
                    return;
                }
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CREDIT);
                t1.setTrackingCode(transactionNo);
                if (updatingBalance) {
                    t1.setPaymentTypeInfo(L.say("Customer Balance Payment", new String[]{""}));
                    t1.setRemarks("Customer Verified");
                } else {
                    t1.setPaymentTypeInfo(L.say("Customer Payment", new String[]{""}));
                    t1.setRemarks("Customer Verified");
                }
                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setLodgementDate(salesTransactionDate);
                t1.setLodgementTime(salesTransactionDate);
                t1.setWaitForValidity(false);
                salesPaymentTrackList.add(t1);
            }

        } else {
            computeTracks();
        }

        //This Points to Actual Posting the Sales on the Server/Harmony
        HarmonySettings settings = new HarmonySettings();
        AbstractReadDataOperation<PostSalesOuput> salesOps = null;
        updateCustomer();
        // Overpayment is returned as change unless the box asks for it to be kept as customer
        // credit.
        CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        if (excessAsCreditCheck.isSelected()) {
            decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        }
        Long changeGiven = changeGivenField.getCashValue();
        Object postOperation;
        // There are three posting paths: a new sale with no invoice, a sale settled through an
        // invoice, and a balance payment added to lastSalesTransaction. The balance path needs
        // lastSalesTransaction to be set.
        if (!updatingBalance) {

            Global.log(this, "All Tracks: " + salesPaymentTrackList);
            if (invoice == null) {
                // The terminal id is the home license code.
                String terminalId = UIContext.get().getHomeLicense().getLicenseCode();
                postOperation = new PostSalesOperation(settings, ukey.getId(), ukey.getId(), customer.getId(),
                        salesInfo.getOutgoingItemsList(), salesTransactionDate, salesPaymentTrackList, transactionNo, decisionOnChange, changeGiven, UIContext.get().getLicense().getDataExId(), terminalId);
            } else {
                postOperation = new PostSalesOperationViaInvoice(settings, invoice, salesPaymentTrackList, salesTransactionDate, transactionNo, UIContext.get().getLicense().getDataExId(), ukey);
            }

        } else {
            Global.log(this, "Current tracks..." + salesPaymentTrackList);
            Global.log(this, "All Tracks: " + prevSalesPayTracks);
            postOperation = new PostSalesOperation(settings, lastSalesTransaction.getId(), salesPaymentTrackList,
                    salesInfo.getOutgoingItemsList(), ukey.getId(), salesTransactionDate, decisionOnChange, changeGiven);
        }
        // The completion action receives both the new tracks and the previous sale's tracks. This
        // panel is registered as a listener before postListener.
        sellitems = new SalesCompletionTransactionWrapperAction(salesInfo, ukey, customer, salesTransactionDate, transactionNo, salesInfo.getOutgoingItemsList(), (AbstractReadDataOperation) postOperation, sellButton1, salesPaymentTrackList, prevSalesPayTracks);
        sellitems.addSalesTransactionEventListener(this);
        sellitems.setUpdatingBalance(updatingBalance);
        sellitems.addSalesTransactionEventListener(postListener);
        haex.executeAction(sellitems);
    }//GEN-LAST:event_sellButton1ActionPerformed

    /**
     * This only works after a sale exists. The cart number is filled from transactionNo when the
     * sale has none.
     */
    private void mreceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mreceiptButtonActionPerformed
        if (lastSalesTransaction != null) {
            if (lastSalesTransaction.getCartNumber() == null) {
                lastSalesTransaction.setCartNumber(transactionNo);
            }
            PostSalesOuput pos = new PostSalesOuput(salesInfo);
            ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, salesTransactionDate, customer);
            receiptJob.setStaff(ukey);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            MobileReceiptPublishPlug pushMobile = new MobileReceiptPublishPlug(receiptJob);
            ops.runProcessAndClose(pushMobile, true);
        }
    }//GEN-LAST:event_mreceiptButtonActionPerformed

    /**
     * The check total starts from zero each time the check pad is opened.
     */
    private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkPadButtonActionPerformed
        totalCheckField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(checkPayAction);
    }//GEN-LAST:event_checkPadButtonActionPerformed

    /**
     * The cash total starts from zero each time the cash pad is opened.
     */
    private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashPadButtonActionPerformed
        totalCashField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(cashPayAction);

    }//GEN-LAST:event_cashPadButtonActionPerformed

    /**
     * The card total starts from zero each time the card pad is opened.
     */
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eCardPayButtonActionPerformed
        totalDebitCardField.setCashValue(0L);
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(ecardPayAction);
    }//GEN-LAST:event_eCardPayButtonActionPerformed

    /**
     * Unlike the cash, check and card pads, the credit field is not reset before its action runs.
     */
    private void customerCreditPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerCreditPayButtonActionPerformed
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(creditPayAction);

    }//GEN-LAST:event_customerCreditPayButtonActionPerformed

    /**
     * A null result from the picker leaves the current customer unchanged. Picking a staff
     * customer locks the credit field, matching the staff rule applied at posting.
     */
    private void chooseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseCustomerButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        final CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        Customer c = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (c != null) {
            customer = c;
            model.setCustomer(c);
            showCustomerInfo(c);
            boolean isStaff = c.isStaff(ukey);
            totalCustomerCreditField.setEditable(!isStaff);
            totalCustomerCreditField.setEnabled(!isStaff);
        }
    }//GEN-LAST:event_chooseCustomerButtonActionPerformed

    /**
     * Fills the payment field with the whole amount still due, after the user confirms the
     * override.
     */
    private class AllPaidAction extends HAExtendedUIPluginAction {


        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean verify = ops.askBeforeContinue(L.say("This Action Will Override Any Previous Payments Logged Such as Checks or eCards? Continue", new String[]{""}), L.say("Yes, Its All Cash", new String[]{""}), L.say("No", new String[]{""}));
            if (verify) {
                // Invoice handling is skipped when a balance is being updated. Otherwise the
                // invoice's discount is applied and the invoice is marked closed.
                if (invoice != null && !updatingBalance) {
                    invoice.getInvoiceDueDate();
                    Float discount = invoice.getDiscountPercent();
                    // Only a positive discount percent changes the discount field.
                    if (discount > 0) {
                        // The discount entered is the aggregate minus the helper's result. For
                        // example, an aggregate of 10000 and a helper result of 9000 give a
                        // discount of 1000.
                        Long netValue = CommonMathsUtil.calculateXPercentageOfValue(discount, salesInfo.getSalesAggregate());
                        Long invoiceDiscount = salesInfo.getSalesAggregate() - netValue;
                        discountValueField.setCashValue(invoiceDiscount);
                    }
                    invoice.setInvoiceClosed(Boolean.TRUE);
                }
                // For example, a balance after discount of 5000 with 2000 already paid on previous
                // sales sets the payment to 3000.
                paymentValueField.setCashValue(salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalAmountFromPreviousSales());
            }
        }
    }

    private void postAsAnotherButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postAsAnotherButtonActionPerformed
        // This asks for other credentials. If that yields no user, it falls back to the logged-in
        // user, and the staff label is left unchanged.
        ukey = UIContext.get().loadUserByCredentials();
        if (ukey != null) {
            postingStaffLabel.setText(L.say("Staff/Dept.: #1", new String[]{ukey.getFullname()}));
        } else {
            ukey = UIContext.get().loadCurrentUser();
        }
        model.setStaff(ukey);
    }//GEN-LAST:event_postAsAnotherButtonActionPerformed

    /**
     * Runs the forex pad action.
     */
    private void customerCreditPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerCreditPayButton1ActionPerformed
        HarmonyActionExecutor action = new HarmonyActionExecutor();
        action.executeAction(forexPayAction);
    }//GEN-LAST:event_customerCreditPayButton1ActionPerformed

    private void usePercentageDiscountCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_usePercentageDiscountCheckItemStateChanged
        // Checking the box clears the field so a percentage can be typed. Unchecking it restores
        // the total discount held in salesInfo.
        if (usePercentageDiscountCheck.isSelected()) {
            discountValueField.setCashValue(0L);
        } else {
            discountValueField.setCashValue(salesInfo.getTotalDiscountGiven());
        }
    }//GEN-LAST:event_usePercentageDiscountCheckItemStateChanged

    private void salesAsExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesAsExcelButtonActionPerformed
    }//GEN-LAST:event_salesAsExcelButtonActionPerformed

}
