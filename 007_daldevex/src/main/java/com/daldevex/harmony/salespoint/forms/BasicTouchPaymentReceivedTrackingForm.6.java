package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;
import java.awt.Window;
import java.util.Date;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

/**
 * Payment entry panel for a split-tender checkout. Each tender field with an amount becomes one
 * PaymentTrack, and every track carries the same transactId as its tracking code.
 */
public class BasicTouchPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    private ReceiptPrintingJobInfo printPack;
    private Customer customer;
    private Long newlyReceivedAmount;
    private Date invoiceDate;
    private PaymentTrack customerCreditPayTrack;
    private FastSalesOutgoingItemsTableModel dmodel;
    private String transactId;
    private FadeDecimalTextField amountPaidField;
    private JComboBox cardPaymentOptionCombo1;
    private JComboBox cardPaymentOptionCombo2;
    private FadeDecimalTextField cashPayField;
    private JComboBox currencyChoice;
    private FadeDecimalTextField discountField;
    private FadeDecimalTextField forexPayField;
    private FadeTextField giftCardCodeField;
    private FadeDecimalTextField giftCardPayField;
    private FadeDecimalTextField loyaltyPayField;
    private FadeDecimalTextField mobilePayField;
    private JComboBox mobilePaymentTypeCombo;
    private FadeDecimalTextField oPayField;
    private FadeDecimalTextField pos2PayField;
    private FadeDecimalTextField posPayField;
    private JComboBox transferBankCombo;
    private FadeDecimalTextField transferPayField;
    private JLabel walletBalLabel;
    private FadeTextField walletCreditNoteCodeField;
    private FadeDecimalTextField walletPayField;

    private boolean cancelled = true;
    private List<PaymentTrack> paymentsTrackList;

    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // The same list instance is cleared and refilled on every call. A caller that keeps the
        // returned list across calls sees its contents replaced.
        paymentsTrackList.clear();
        // Only strictly positive amounts create a track, so a zero field adds nothing. The tracks
        // come out in a fixed order: cash, OPAY, forex, card 1, card 2, transfer, mobile, wallet,
        // gift card, credit note, loyalty.
        if (cashPayField.getCashValue() > 0) {
            Long cashPaid = (cashPayField.getCashValue());
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.CASH);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo("Cash Payment");
            t1.setRemarks("Cash Paid");
            t1.setValidityDate(new Date());
            t1.setConfirmed(true);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setInvoiceTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        
        if (oPayField.getCashValue() > 0) {
                Long cashPaid = (oPayField.getCashValue());
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.OPAY);
                t1.setTrackingCode(transactId);
                t1.setPaymentTypeInfo("OPAY");
                t1.setRemarks("OPAY Manual Pay");
                t1.setValidityDate(new Date());
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setInvoiceTime(new Date());
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);
                paymentsTrackList.add(t1);
        }
        
        if(forexPayField.getCashValue() > 0) //IS Forex Payment
        {
                PaymentTrack track = new PaymentTrack();
                Long totalCollected = forexPayField.getCashValue();
                // The entered foreign amount is stored unconverted, both here and in actualValue.
                // The rate is only recorded on the track, in rates, in paymentTypeInfo and in the
                // remarks.
                track.setAmountValid(totalCollected);
                com.daldevex.data.utils.money.Money newMoney = (com.daldevex.data.utils.money.Money)currencyChoice.getSelectedItem();
                track.setPaymentType(PaymentMethod.FOREX);
                // The rate is read from the setting "<ccCode>.exchange.rates" and is 1.0 when that
                // setting is unset. For a currency code XYZ the key is "XYZ.exchange.rates".
                Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", Double.valueOf(1.0));
                track.setPaymentTypeInfo(newMoney.getName()+"@"+rate);
                track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
                track.setTrackingCode(transactId);
                track.setCurr(newMoney.getCcCode());
                track.setRates(rate);
                track.setActualValue(forexPayField.getCashValue());
                track.setConfirmed(true);
                track.setInvoiceTime(new Date());
                track.setLodgementDate(new Date());
                track.setLodgementTime(new Date());
                // With a currency named N and a rate of 1500.0, this reads "N @1500.0 per N".
                track.setRemarks(newMoney.getName() + " @" + rate + " per " + newMoney.getName());
                track.setValidityDate(new Date());
                track.setConfirmed(true);
                track.setWaitForValidity(false);

                paymentsTrackList.add(track);
            
        }
        if (posPayField.getCashValue() > 0) {
            /**
             * PAY FEE RATES
             */
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo1.getSelectedItem();
            String bankLodgementId = term1.getBankAccountNo();
            String bankName = term1.getBankName();
            String terminalId = term1.getTerminalId();
            Long cashPaid = (posPayField.getCashValue());
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ECARD);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setPaymentTypeId(terminalId);
            t1.setTerminalId(terminalId);
            // The selling staff must be non-null, because its staff id is copied onto the card
            // track.
            UserKeys cashier = getSellingStaff();
            t1.setCashierId(cashier.getStaffId());
            t1.setRemarks(term1.getTerminalLabel() + " Payment");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            // Bank charges apply only when the amount is strictly greater than the terminal's
            // minimum cap. An amount equal to the cap carries no bank charges.
            if (cashPaid > term1.getMinCapForCharges()) {
                t1.setBankCharges(term1.getOtherCharges());
            }
            // The process fee is derived from the terminal cut rate and the paid amount. The cut
            // rate is also stored on the track.
            Double chargesFee = CommonMathsUtil.calculateXPercentageOfValueYDecimal(term1.getTerminalCutRates().doubleValue(), cashPaid).doubleValue();
            t1.setProcessFees(chargesFee);
            t1.setRates(term1.getTerminalCutRates().doubleValue());

            paymentsTrackList.add(t1);
        }
        // The second terminal repeats the card logic with its own combo. A card payment split
        // across two terminals therefore yields two ECARD tracks.
        if (pos2PayField.getCashValue() > 0) {
            /**
             * PAY FEE RATES
             */
            PaymentTermConfig term2 = (PaymentTermConfig) cardPaymentOptionCombo2.getSelectedItem();
            String bankLodgementId = term2.getBankAccountNo();
            String bankName = term2.getBankName();
            String terminalId = term2.getTerminalId();
            Long cashPaid = (pos2PayField.getCashValue());
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ECARD);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setPaymentTypeId(terminalId);
            t1.setTerminalId(terminalId);
            UserKeys cashier = getSellingStaff();
            t1.setCashierId(cashier.getStaffId());
            t1.setRemarks(term2.getTerminalLabel() + " Payment");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            if (cashPaid > term2.getMinCapForCharges()) {
                t1.setBankCharges(term2.getOtherCharges());
            }
            Double chargesFee = CommonMathsUtil.calculateXPercentageOfValueYDecimal(term2.getTerminalCutRates().doubleValue(), cashPaid).doubleValue();
            t1.setProcessFees(chargesFee);
            t1.setRates(term2.getTerminalCutRates().doubleValue());

            paymentsTrackList.add(t1);
        }
        if (transferPayField.getCashValue() > 0) {
            BankAccount bank = (BankAccount) transferBankCombo.getSelectedItem();
            // With no bank selected, the lodgement id falls back to the configured default and the
            // bank name stays empty.
            String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
            String bankName = "";
            if(bank != null)
            {
                bankLodgementId = bank.getAccountNo();
                bankName = bank.getBankName();
            }
          
            Long cashPaid = (transferPayField.getCashValue());
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.ETRANSFER);
            t1.setTrackingCode(transactId);
            t1.setPaymentTypeInfo(bankName);
            t1.setRemarks("Transfer Verified");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(bankLodgementId);
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }
        if (mobilePayField.getCashValue() > 0) {

            Long cashPaid = (mobilePayField.getCashValue());
            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(cashPaid);
            t1.setPaymentType(PaymentMethod.MM);
            t1.setTrackingCode(transactId);
            // String concatenation turns a null selection into the text "null" rather than
            // failing.
            t1.setPaymentTypeInfo(mobilePaymentTypeCombo.getSelectedItem() + "");
            t1.setRemarks(mobilePaymentTypeCombo.getSelectedItem() + "");
            t1.setValidityDate(new Date());
            t1.setInvoiceTime(new Date());
            t1.setConfirmed(true);
            t1.setLodgmentBankId(mobilePaymentTypeCombo.getSelectedItem() + "");
            t1.setLodgementDate(new Date());
            t1.setLodgementTime(new Date());
            t1.setWaitForValidity(false);
            paymentsTrackList.add(t1);
        }

        // The customer must be non-null at this point. Staff customers cannot pay from the wallet
        // or with loyalty, but the credit-note path below still applies to them.
        boolean isStaff = customer.isStaff(getSellingStaff());
        // The field's placeholder text is treated the same as an empty code. The comparison
        // ignores case.
        String cast = "Enter Wallet Credit Note...";
        if (!isStaff) {
            // The wallet path is taken only when no credit-note code was entered. The credit-note
            // branch below uses the exact negation of this test, so the wallet amount feeds at
            // most one of CREDIT or CREDIT_NOTE.
            if((walletPayField.getCashValue() > 0 && (walletCreditNoteCodeField.getText().isEmpty() || walletCreditNoteCodeField.getText().equalsIgnoreCase(cast))))// no credit note code: pay from customer wallet
            {
                Long creditBalance = (Long) (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate());
                // The balance must cover the full amount. If it does not, no track is added and no
                // message is shown; there is no partial wallet payment.
                if (creditBalance >= walletPayField.getCashValue()) {
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(walletPayField.getCashValue());
                    t1.setPaymentType(PaymentMethod.CREDIT);
                    t1.setTrackingCode(transactId);
                    t1.setPaymentTypeInfo(L.say("Customer Payment", ""));
                    t1.setRemarks("Customer Verified");
                    t1.setValidityDate(new Date());
                    t1.setInvoiceTime(new Date());
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(new Date());
                    t1.setLodgementTime(new Date());
                    t1.setWaitForValidity(false);
                    paymentsTrackList.add(t1);
                }
            }

        }
        String gcodenote = giftCardCodeField.getText();
        CustomerCreditOperation.CalculateCodeWalletBalanceOperation gllbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(gcodenote);
        Long gllbalval = (Long) gllbal.operate();
        // A gift card track needs a non-empty code, a positive code balance, and a pay amount no
        // greater than that balance.
        if (!(gcodenote == null || gcodenote.isEmpty())) {
            if (gllbalval > 0) {
                if (giftCardPayField.getCashValue() <= gllbalval) {
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(giftCardPayField.getCashValue());
                    t1.setPaymentType(PaymentMethod.GIFT_CARD);
                    t1.setTrackingCode(transactId);
                    t1.setPaymentTypeInfo(gcodenote);
                    t1.setPaymentTypeId(gcodenote);
                    t1.setRemarks(L.say("Gift card note #1", gcodenote));
                    t1.setValidityDate(new Date());
                    t1.setInvoiceTime(new Date());
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(new Date());
                    t1.setLodgementTime(new Date());
                    t1.setWaitForValidity(false);
                    paymentsTrackList.add(t1);
                    
                }
            }
        }
        String codenote = walletCreditNoteCodeField.getText();
        if (walletPayField.getCashValue() > 0 && !(walletCreditNoteCodeField.getText().isEmpty() || walletCreditNoteCodeField.getText().equalsIgnoreCase(cast))) // credit note code used
        {
            CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(codenote);
            Long llbalval = (Long) llbal.operate();
            if (!(codenote == null || codenote.isEmpty())) {
                // The credit-note amount may not exceed the note's balance. If it does, the amount
                // is dropped without a track.
                if (llbalval > 0 && walletPayField.getCashValue() <= llbalval) {
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(walletPayField.getCashValue());
                    t1.setPaymentType(PaymentMethod.CREDIT_NOTE);
                    t1.setTrackingCode(transactId);
                    t1.setPaymentTypeInfo(codenote);
                    t1.setPaymentTypeId(codenote);
                    t1.setRemarks(L.say("Credit note #1", codenote));
                    t1.setValidityDate(new Date());
                    t1.setInvoiceTime(new Date());
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(new Date());
                    t1.setLodgementTime(new Date());
                    t1.setWaitForValidity(false);
                    paymentsTrackList.add(t1);
                }
            }
        }

        // Loyalty is recorded against the customer's reference number and, like the wallet, is not
        // offered to staff.
        if (!isStaff) {
            if (loyaltyPayField.getCashValue() > 0) {
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(loyaltyPayField.getCashValue());
                t1.setPaymentType(PaymentMethod.LOYALTY);
                t1.setTrackingCode(transactId);
                t1.setPaymentTypeInfo(customer.getReferenceNo());
                t1.setRemarks("Loyalty Reward");
                t1.setValidityDate(new Date());
                t1.setInvoiceTime(new Date());
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);
                paymentsTrackList.add(t1);
            }
        }
        return paymentsTrackList;
    }

    public PaymentTrack calculateChangeGiven() {
        Long.valueOf(amountPaidField.getCashValue());

        return null;
    }

    @Override
    public PaymentTrack harmonyGetCustomerBalanceTrack() {
        // A result of zero means no customer credit was applied, so no track is created. The built
        // track is also kept in customerCreditPayTrack.
        Long customerCreditApplied = harmonyComputeCustomerCreditApplied();
        if (customerCreditApplied == 0) {
            return null;
        }
        customerCreditPayTrack = new PaymentTrack();
        customerCreditPayTrack.setAmountValid((customerCreditApplied));
        // With no customer, the track still gets created but with an empty reference and an empty
        // tracking code.
        if (customer != null) {
            customerCreditPayTrack.setPaymentTypeInfo(customer.getReferenceNo());
            customerCreditPayTrack.setTrackingCode(transactId);
        } else {
            customerCreditPayTrack.setPaymentTypeInfo("");
            customerCreditPayTrack.setTrackingCode("");
        }
        // Unlike the tracks built on submit, these dates come from invoiceDate rather than the
        // current time.
        customerCreditPayTrack.setLodgementDate(invoiceDate);
        customerCreditPayTrack.setLodgementTime(invoiceDate);
        customerCreditPayTrack.setPaymentType(PaymentMethod.CREDIT);
        customerCreditPayTrack.setConfirmed(true);
        customerCreditPayTrack.setValidityDate(invoiceDate);
        customerCreditPayTrack.setWaitForValidity(false);
        customerCreditPayTrack.setLodgmentBankId("");
        return customerCreditPayTrack;
    }

    @Override
    public Long getTotalReceivedAmount() {
        // A null amount, meaning nothing received yet, is reported as zero.
        if (newlyReceivedAmount == null) {
            return 0L;
        }
        return newlyReceivedAmount;
    }

    @Override
    public boolean cancelAction() {
        // cancelled starts as true, so the form counts as cancelled unless it is set otherwise.
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
        
    }

    private void smsReceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // printPack must already be set before the SMS button is used.
        boolean sent = printPack.sendSMSWithTransactions();
        if (!sent) {
            NiceDialogInteractionManager.alertInfo("SMS Receipt could not be sent!");
        } else {
            NiceDialogInteractionManager.alertInfo("SMS Receipt has been sent!");
        }
    }

    /**
     * Manager role gate for special discounts. The existing discounts are reset before the
     * discount field is unlocked for editing.
     */
    @UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        public AllowSpecialDiscountAcction() {
            // This action runs on the AWT thread because it changes Swing component state.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            dmodel.resetDiscounts();
            discountField.setEnabled(true);
            discountField.setEditable(true);
        }
    }

    private void walletCreditNoteCodeFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * The credit-note lookups run on a separate thread so the event thread is not blocked.
     * Component updates are posted back with invokeLater.
     */
    private void walletCreditNoteCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        String creditNoteCode = walletCreditNoteCodeField.getText();
        Runnable eun = new Runnable() {
            @Override
            public void run() {
                // The result is unboxed in the check below, so this operation must return a
                // non-null Boolean.
                Boolean valid = (Boolean) new GiftCardOperations.CheckGiftCardValid(creditNoteCode).operate();

                if (!valid) {
                    NiceDialogInteractionManager.alertInfo(L.say("Enter a proper credit note", ""));
                } else {
                    CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
                    final Long llbalval = (Long) llbal.operate();
                    // A valid note with a zero balance leaves the pay field locked and shows no
                    // message.
                    if (llbalval > 0) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                walletBalLabel.setText("C/note Bal: " + CommonMathsUtil.formatToOrdinaryViewable(llbalval));
                                walletPayField.setEditable(true);
                                walletPayField.setEnabled(true);
                                // The pay field is prefilled with the whole note balance. The
                                // cashier may lower it, and the submit check rejects any amount
                                // above the balance.
                                walletPayField.setCashValue(llbalval);
                            }
                        });

                    }
                }

            }
        };
        new Thread(eun).start();
    }

    private void payByQrCodePanel8MouseEntered(java.awt.event.MouseEvent evt) {

    }

    private void payByQrCodePanel8MouseExited(java.awt.event.MouseEvent evt) {

    }

    private void giftCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void oPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The OPAY field unlocks only after a settlement bank id is configured and an account with
        // that number exists. Either missing step is reported and the field stays locked.
        String bankLodgementId = HADataBinder.get("def.pos.enaira.bankid", "");
        if (bankLodgementId.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("Please go to settings and add your eNaira settlement bank", ""));
            return;
        }

        BankAccount bank = (BankAccount) (new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId)).operate();
        if (bank == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please no bank account is available with the specified enaira account number. Go to bank accounts", ""));
            return;
        }
        oPayField.setEnabled(true);
        oPayField.setEditable(true);
        oPayField.requestFocus();
    }

    private void payByQrCodePanel9MouseEntered(java.awt.event.MouseEvent evt) {

    }

    private void payByQrCodePanel9MouseExited(java.awt.event.MouseEvent evt) {

    }

    private void oPayFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void oPayFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void oPayFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void salesChannelComboActionPerformed(java.awt.event.ActionEvent evt) {

    }
}
