/*
 * Admin action, gated by the credit-customers key, that posts money received into a customer's
 * wallet. It refuses staff sales default accounts and shows a wallet credit form whose input
 * result is the list of payment tracks. It totals their valid amounts and asks for confirmation
 * with that total. It then runs a deposit-accounting operation with the wallet credit operation
 * passed into it, both using the form's transaction number and payment date. When input was
 * returned, the wallet report is reloaded whether or not the posting was confirmed or succeeded.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_credit_customers")
public class CreditCustomerAction extends HAExtendedUIPluginAction {

    private Customer customer;
    private final CustomerCreditReportModel walletReport;

    public CreditCustomerAction(Customer c, CustomerCreditReportModel walletReport) {
        super(L.say("Credit Wallet", new String[]{""}), "customer_wallet24.png");
        setIconRes("customer_wallet24.png");
        this.customer = c;
        this.walletReport = walletReport;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Staff sales proxy accounts are rejected before any form appears.
        if (customer.getSalesCustProxy()) {
            ops.notifyAndContinue("You cannot credit the wallet of a staff sales default account!");
            return;
        }

        CreditCustomerWalletForm cashForm = new CreditCustomerWalletForm();
        cashForm.setCustomer(customer);
        Object input = ops.takeInputBeforeContinue(cashForm, 512, 516);

        // A null result ends the action with no posting, no report reload and no log.
        if (input != null) {
            List<PaymentTrack> tracks = (List<PaymentTrack>) input;

            // Total of valid amounts across all tracks. For example, tracks of 500 and 250 give
            // 750, which is both shown in the prompt and credited.
            Long paidAmount = 0l;

            Date paymentDate = cashForm.getPaymentReceivedDate();
            // Every track is kept unchanged and handed to the deposit accounting.
            List<PaymentTrack> confirmedTracks = new ArrayList<>();
            for (PaymentTrack paymentTrack : tracks) {
                paidAmount += paymentTrack.getAmountValid();
                confirmedTracks.add(paymentTrack);
            }

            String message = "";
            message = L.say("Post #1 To Customer Wallet Now?",
                    new String[]{CommonMathsUtil.formatToViewable(paidAmount)});
            boolean ok = ops.askBeforeContinue(message,
                    L.say("YES, Credit Now", new String[]{CommonMathsUtil.formatToViewable(paidAmount)}),
                    "No, Let Me Verify");

            String depositTransactionId = cashForm.getTransactionNo();

            if (ok) {
                CustomerCreditOperation.CreditCustomer credit
                        = new CustomerCreditOperation.CreditCustomer(paidAmount,
                                depositTransactionId,
                                customer.getId(),
                                cashForm.getRemarks(),
                                getActionExecutedBy(),
                                paymentDate);
                //  Create Deposit accounting Data Operation
                AccountsManager.CreateDepositAccounting createDepoAccounts = new AccountsManager.CreateDepositAccounting(
                        depositTransactionId,
                        0L,
                        getActionExecutedBy(), confirmedTracks, paymentDate, customer);
                // The credit operation is passed as an extra write operation to the deposit
                // accounting call. Only this combined result is checked, and on false the user is
                // asked to retry.
                ok = createDepoAccounts.operate(new AbstractWriteDataOperation[]{credit});
                if (!ok) {
                    ops.notifyAndContinue("The customer wallet could not be credited. Please try again.");
                }
            }
            // Runs even when the user declined at the confirmation prompt.
            if (walletReport != null) {
                walletReport.allRecords();
            }
            // Logs the total whether or not it was posted.
            Global.log(this, "Paid Amount: " + paidAmount);
        }

    }
}
