package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;

/**
 * Touch checkout panel that collects the payment split for a sale and hands back the resulting
 * PaymentTrack list. The parent window is hidden on both cancel and post, so callers tell the two
 * apart by the cancelled flag.
 */
public class BasicTouchPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    private ReceiptPrintingJobInfo printPack;
    private CustomerInvoice invoice;
    private Customer customer;
    private PaymentTrack customerCreditPayTrack;
    private FastSalesOutgoingItemsTableModel dmodel;
    private Long netBalanceAfterCustomerCreditDeduct;
    private UserKeys ukey;
    private FadeDecimalTextField amountPaidField;
    private JToggleButton applyPresetButton;
    private JToggleButton birthdayButton;
    private JComboBox cardPaymentOptionCombo1;
    private JComboBox cardPaymentOptionCombo2;
    private JButton cashPadButton;
    private JButton checkPadButton;
    private JToggleButton clubButton;
    private JButton customerCreditPayButton;
    private FadeTextField customerIDField;
    private FadeTextField customerNameField;
    private FadeDecimalTextField discountField;
    private JButton eCardPayButton;
    private FadeTextField emailField;
    private JButton forexCashButton;
    private FadeDecimalTextField giftCardPayField;
    private JToggleButton giveManuallyButton;
    private JLabel netBalanceLabel;
    private FadeDecimalTextField pos2PayField;
    private FadeDecimalTextField posPayField;
    private JButton postPaymentButton;
    private JToggleButton quick10PercentButton1;
    private JToggleButton quick5PercentButton;
    private JComboBox salesChannelCombo;
    private JComboBox salutationCombo;
    private JComboBox staffChoiceCombo;
    private JComboBox transferBankCombo;
    private FadeDecimalTextField transferPayField;
    private JLabel walletBalLabel;
    private FadeDecimalTextField walletPayField;
    // End of variables declaration//GEN-END:variables
    private Window parentUI;

    /**
     * The staff already recorded on a saved invoice takes priority over the combo choice. Reading
     * the combo also overwrites ukey, and with no selection the logged-in user is returned.
     */
    @Override
    public UserKeys getSellingStaff() {
        if (invoice != null) {
            UserKeys mukey = (UserKeys) new LoadStaffForInvoiceOperation(invoice.getId()).operate();
            if (mukey != null) {
                return mukey;
            }
        }
        ukey = (UserKeys) staffChoiceCombo.getSelectedItem();
        if (ukey == null) {
            return UIContext.get().loadCurrentUser();
        } else {
            return ukey;
        }
    }

    /**
     * Starts true so that closing the window any way other than posting counts as a cancel. Only a
     * successful post sets it to false.
     */
    private boolean cancelled = true;
    private List<PaymentTrack> paymentsTrackList;

    /**
     * Credentials pass this check when either the username or the password is non-blank. The
     * resolved key must be activated and not fired. Every failing path, including a cancelled
     * dialog, ends at the same notice.
     */
    private void sellAsStaffButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(SimpleUserLoginPanel.get(), 356, 340);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                UserKeys key = (UserKeys) new OpenShopOperation(username, password).operate();
                if (key != null && key.getActivated() && !key.getFired()) {
                    this.ukey = key;
                    this.staffChoiceCombo.setSelectedItem(key);
                    return;
                }
            }
        }
        ops.notifyBeforeContinue(L.say("The Provided Credentials Could Not Be Found Or Has Not Been Authorized", ""));
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class GivePresetDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Clearing first stops the preset from stacking on discounts already applied.
            dmodel.resetDiscounts();
            dmodel.applyPresetDiscount();
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class GiveTwoForOnePriceDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        private float discountValue;
        boolean ask;

        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            ask = false;
        }

        public Give5PercentDiscount() {
            this.ask = true;
            discountValue = 0f;
        }

        // In ask mode a cancelled prompt returns before the reset, so discounts already given stay
        // in place.
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (ask) {
                //LET THE USER SPECIFY THE DISCOUNT
                SimpleNumberInputField num = new SimpleNumberInputField();
                num.setQuestion("Set Discount in Percentage...");
                Long askVal = (Long) ops.takeInputBeforeContinue(num, 340, 250);
                if (askVal == null) {
                    return;
                }
                discountValue = askVal;
            }
            // The reset runs before the balance is read, so the percentage is taken from whatever
            // balance the model reports after clearing. For a balance of 10,000 and a discount
            // amount of 500, the target passed on is 9,500.
            dmodel.resetDiscounts();
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, dmodel.getCurrentBalance());
            Long nValue = dmodel.getCurrentBalance() - percent5;
            dmodel.computeAutoDiscountMap(nValue);
        }
    }

    private void giveManuallyButtonActionPerformed(ActionEvent evt) {

    }

    private void resetDiscountButtonActionPerformed(ActionEvent evt) {
        // The model is cleared first and then every discount toggle and the discount field are
        // reset, so the screen no longer shows discounts the model has dropped.
        boolean removeAll = NiceDialogInteractionManager.askQuestion(L.say("This Will Clear All Previous Awarded Discounts and Promo Codes? Are You Sure", ""));
        if (removeAll) {
            dmodel.resetDiscounts();
            clubButton.setSelected(false);
            birthdayButton.setSelected(false);
            applyPresetButton.setSelected(false);
            quick10PercentButton1.setSelected(false);
            quick5PercentButton.setSelected(false);
            giveManuallyButton.setSelected(false);
            discountField.setCashValue(0L);
        }
    }

    private void clubButtonActionPerformed(ActionEvent evt) {
        // The toggle state is read after the click: selected applies the club pack and deselected
        // deducts it. The birthday toggle follows the same rule.
        if (clubButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.CLUB);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.CLUB);
        }
    }

    private void birthdayButtonActionPerformed(ActionEvent evt) {
        if (birthdayButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        }

    }

    private void staffChoiceComboItemStateChanged(ItemEvent evt) {

    }


    /**
     * A typed discount replaces earlier discounts rather than adding to them.
     */
    private void discountFieldActionPerformed(ActionEvent evt) {
        dmodel.resetDiscounts();
        dmodel.computeAutoDiscountMap(discountField.getCashValue());
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_checkout_sale_with_balance")
    private final class CustomerCreditActoin extends HAExtendedUIPluginAction {

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            // Turning wallet payment off puts the full model balance back as the amount due.
            if (!customerCreditPayButton.isSelected()) {
                netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
                netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                applyCustomerViewInfo(customer);
                return;
            }

            // A missing customer or a staff customer counts as no customer, so the wallet cannot
            // be used.
            if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
                ops.notifyBeforeClosing(L.say("Please Provide The Name/Contact of Customer Related To This Transaction", ""));
                customerCreditPayButton.setSelected(false);
                return;
            }

            //COMPUTE EFFECT ON PAY
            Long creditBalance = (Long) new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            Long balanceAmount = dmodel.getCurrentBalance();

            // A null or non-positive wallet balance is refused and the toggle is switched back
            // off.
            if (creditBalance == null || creditBalance <= 0) {
                ops.notifyBeforeClosing(L.say("No adequate credit balance available for customer to carry this transaction", ""));
                customerCreditPayButton.setSelected(false);
                return;
            }

            //COMPUTE BALANCE
            netBalanceAfterCustomerCreditDeduct = balanceAmount;

            // With the wallet covering everything the amount due is 0, and the other payment
            // buttons are disabled.
            if (creditBalance >= balanceAmount) {
                netBalanceAfterCustomerCreditDeduct = new Long(0);
                netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));

                cashPadButton.setEnabled(false);
                eCardPayButton.setEnabled(false);
                checkPadButton.setEnabled(false);
                forexCashButton.setEnabled(false);

            }

            // Partial cover, e.g. balance 10,000 and wallet 3,000, leaves 7,000 due. The other
            // payment buttons are relabelled and enabled to collect that remainder.
            if (creditBalance < balanceAmount) {
                netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
                netBalanceLabel.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                amountPaidField.setText(L.say("#1", CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)));
                cashPadButton.setText(L.say("Balance Wth Cash", ""));
                eCardPayButton.setText(L.say("Balance Wth POS", ""));
                checkPadButton.setText(L.say("Balance Wth Check", ""));
                forexCashButton.setText(L.say("Balance Wth Forex", ""));

                cashPadButton.setEnabled(true);
                eCardPayButton.setEnabled(true);
                checkPadButton.setEnabled(true);
                forexCashButton.setEnabled(true);
            }

            applyCustomerViewInfo(customer);
            if (netBalanceAfterCustomerCreditDeduct == 0) {
            }

        }
    }

    @Override
    public String getReferralChannel() {
        // String concatenation turns an empty selection into the text "null" rather than a null
        // value.
        return "" + salesChannelCombo.getSelectedItem();
    }

    @Override
    public CustomerRefundStrategy getRefundMethod() {
        //DETERMINE IF CUSTOMER HAS ANY GIFT CERTIFICATE


        long giftsvalue = giftCardPayField.getCashValue();
        // Any positive gift card amount means overpayment is kept as customer credit. Otherwise
        // change is given back.
        if (giftsvalue > 0) {
            return CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        } else {
            //REFUND
            return CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        }
    }

    private Long harmonyComputeCustomerCreditApplied() {
        return  harmonyComputeNetBalanceAfterCredit(true);
    }

    private Long harmonyComputeNetBalanceAfterCredit() {
        return harmonyComputeNetBalanceAfterCredit(false);
    }

    /**
     * One computation serves two callers. The flag selects whether the wallet amount used or the
     * amount still due is returned. The amount used is 0 whenever the toggle is off, the customer
     * is missing or staff, or the wallet holds no positive credit. The wallet balance is fetched
     * again on every call.
     */
    private Long harmonyComputeNetBalanceAfterCredit(boolean returnCustomerCreditApplied) {
        Long customerCreditApplied =0l;
        if (!customerCreditPayButton.isSelected()) {
            if(returnCustomerCreditApplied){
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }

        if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
            if(returnCustomerCreditApplied){
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }

        //COMPUTE EFFECT ON PAY
        Long creditBalance = (Long) new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        Long balanceAmount = dmodel.getCurrentBalance();

        if (creditBalance == null || creditBalance <= 0) {
            if(returnCustomerCreditApplied){
                return customerCreditApplied;
            }
            return balanceAmount;
        }

        //COMPUTE BALANCE
        netBalanceAfterCustomerCreditDeduct = balanceAmount;

        // Balance 10,000 with wallet 12,000 gives 10,000 applied and 0 due. Wallet 3,000 gives
        // 3,000 applied and 7,000 due.
        if (creditBalance >= balanceAmount) {
            netBalanceAfterCustomerCreditDeduct = new Long(0);
            customerCreditApplied = balanceAmount;
           
        }

        if (creditBalance < balanceAmount) {
            netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
            customerCreditApplied = creditBalance;
        }

        
        if(returnCustomerCreditApplied){
            return customerCreditApplied;
        }else{
             return netBalanceAfterCustomerCreditDeduct;
        }
        
    }

    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {
    }

    private void amountPaidFieldActionPerformed(ActionEvent evt) {
    }

    private void cashPayFieldFocusGained(FocusEvent evt) {
    }

    private void cashPayFieldFocusLost(FocusEvent evt) {
    }

    private void posPayFieldFocusGained(FocusEvent evt) {
    }

    private void posPayFieldFocusLost(FocusEvent evt) {
    }

    private void transferPayFieldFocusGained(FocusEvent evt) {
    }

    private void transferPayFieldFocusLost(FocusEvent evt) {
    }

    private void pos2PayFieldFocusGained(FocusEvent evt) {
    }

    private void pos2PayFieldFocusLost(FocusEvent evt) {
    }

    private void checkPayFieldFocusGained(FocusEvent evt) {
    }

    private void checkPayFieldFocusLost(FocusEvent evt) {
    }

    private void forexPayFieldFocusGained(FocusEvent evt) {
    }

    private void forexPayFieldFocusLost(FocusEvent evt) {
    }

    private void walletPayFieldFocusGained(FocusEvent evt) {
    }

    private void walletPayFieldFocusLost(FocusEvent evt) {
    }

    private void cancelSalesButtonActionPerformed(ActionEvent evt) {

        // Without a print job the discounts, recorded payments and wallet track are discarded.
        // Once a receipt job exists, cancelling only closes the window. paymentsTrackList must be
        // non-null on the first path.
        if (printPack == null) {
            dmodel.resetDiscounts();
            paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        } else {
            cancelled = true;
            parentUI.setVisible(false);
        }

    }

    private void printReceiptButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_printReceiptButtonActionPerformed
        // Holders of the reprint role print directly. Everyone else must authenticate someone
        // holding that role first. printPack must be non-null here.
        if (UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            printPack.disableAllQuickOptions();
            printPack.printReceiptOnce();
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt", new String[]{"SALES_can_reprint_receipt_after_sale"});
            if (ok) {
                printPack.disableAllQuickOptions();
                printPack.printReceiptOnce();
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }
        }

    }//GEN-LAST:event_printReceiptButtonActionPerformed

    private void posBankComboActionPerformed(ActionEvent evt) {
    }

    private void posBankCombo1ActionPerformed(ActionEvent evt) {
    }

    private void transferBankComboActionPerformed(ActionEvent evt) {
    }

    private void checkPayBankComboActionPerformed(ActionEvent evt) {
    }

    private void giftCardPayFieldFocusGained(FocusEvent evt) {
    }

    private void giftCardPayFieldFocusLost(FocusEvent evt) {
    }

    private void postPaymentButtonActionPerformed(ActionEvent evt) {

        // The checks below run in order and the first failure stops the post. Bank and POS
        // selections are only required for methods that carry a positive amount.
        if (!postPaymentButton.isEnabled()) {
            NiceDialogInteractionManager.alertInfo("Check payment details!");
            return;
        }

        if (transferPayField.getCashValue() > 0) {
            BankAccount bank = (BankAccount) transferBankCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("You must select the bank account receiving the transfer");
                return;
            }
        }

        if (posPayField.getCashValue() > 0) {
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo1.getSelectedItem();
            if (term1 == null) {
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return;
            }
        }

        if (pos2PayField.getCashValue() > 0) {
            PaymentTermConfig term1 = (PaymentTermConfig) cardPaymentOptionCombo2.getSelectedItem();
            if (term1 == null) {
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return;
            }
        }
        //CHECK FOR CUSTOMER INFO

        String mobile = customerIDField.getText();
        // Customer lookup only runs when a mobile is entered and the current customer is a staff
        // record. Mobile is tried first, then email, and a new customer is created only when
        // neither matches. If creation returns null the customer stays as it was. The customer
        // must already be non-null here.
        if (!mobile.isEmpty()) {
            if (customer.isStaff(UIContext.get().loadCurrentUser())) {
                String email = emailField.getText();
                String salutation = "" + salutationCombo.getSelectedItem();
                String gender = "";
                String address = "";
                String name = customerNameField.getText();
                // The mobile doubles as the name when none is typed.
                if (name.isEmpty()) {
                    name = mobile;
                }

                Customer icustomers = (Customer) new LoadCustomerWithReferenceOperation(mobile).operate();

                System.out.println("Found...." + icustomers);

                if (icustomers == null) {
                    icustomers = (Customer) new LoadCustomerWithReferenceOperation(email).operate();
                }

                if (icustomers == null && !mobile.isEmpty()) {
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer ncust = system.createCustomerDirect(mobile, email, name, salutation, gender, address);
                    if (ncust != null) {
                        customer = ncust;
                    }
                } else {
                    customer = icustomers;
                }
            }

        }

        // Only an unpaid remainder blocks the post. Zero or an overpayment may proceed.
        if (this.getNetBalance() > 0) {
            NiceDialogInteractionManager.alertInfo("Payments not completed");
            return;
        }

        // The wallet check applies to non-staff customers who entered a wallet amount. A null
        // wallet total counts as zero.
        if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
            if (walletPayField.getCashValue() > 0) {
                //check the status of the wallet
                Long totalCredit = (Long) new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                if (totalCredit == null) {
                    totalCredit = new Long(0);
                }

                Long balance = this.getNetBalance();

                walletBalLabel.setText("Bal: " + CommonMathsUtil.formatToOrdinaryViewable(balance));

                if (totalCredit < balance) {
                    NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
                    return;
                }

            }
        }

        // This is the only place the form is marked as completed before closing.
        cancelled = false;
        parentUI.setVisible(false);
    }

}
