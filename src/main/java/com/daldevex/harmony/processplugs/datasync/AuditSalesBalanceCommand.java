/*
 * Handles a "POST_BALANCE" cloud command by recording payments against an existing sale. The sale
 * is found by the command's item description. The metadata is JSON holding a list of payments, and
 * each payment is turned into a confirmed PaymentTrack dated now. Electronic transfer and card
 * payments must name an existing lodgement bank account. The tracks are posted in one update with
 * change given on overpayment, and any exception is rethrown as a RemoteCommandException carrying
 * its message.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.PostSalesUpdateOperation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditSalesBalanceCommand extends AbstractCloudCommandProcessor
{
    @Override
    public String getCommandHandle() {
        return "POST_BALANCE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) throws RemoteCommandException {
        try {
            // The invoice key is the item description, not the item unique id that the role and
            // report commands read.
            String invoiceId = commandPacket.getItemDescribe();
            System.out.println("Loading by Invoice ID: " + invoiceId);
            LoadSalesByCartNumber ds = new LoadSalesByCartNumber(invoiceId);
            Sales cinvoice = ds.operate();
            if (cinvoice == null) {
                return new CloudCommandResponse(false, "INVOICE NOT FOUND", commandPacket);
            }
            String dpakstr = commandPacket.getCommandMetaData();
            // Gson fills the private fields of InvoicePaymentPack by reflection, so JSON keys must
            // match the field names exactly.
            InvoicePaymentPack dpack = new Gson().fromJson(dpakstr, InvoicePaymentPack.class);
            if (dpack == null) {
                return new CloudCommandResponse(false, "NO PAYMENT DATA FOUND", commandPacket);
            }
            List<CloudInvoicePayment> payments = dpack.payments;
            List<PaymentTrack> paymentsObj = new ArrayList<>();
            // JSON with no payments key leaves this list null, and the loop then throws into the
            // catch block below.
            for (CloudInvoicePayment payment : payments) {
                String paymentMethod = payment.typeOfPayment;
                // valueOf throws IllegalArgumentException for any name that is not an exact
                // PaymentMethod constant, and that is reported through the catch.
                PaymentMethod meth = PaymentMethod.valueOf(paymentMethod);
                String accountDetails = payment.bankAccount;
                Long cashPaid = payment.amountPaid;
                BankAccount account = null;
                PaymentTrack t1 = new PaymentTrack();
                if (meth == PaymentMethod.ETRANSFER || meth == PaymentMethod.ECARD) {
                    ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation opp = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(accountDetails);
                    account = opp.operate();
                    if (account == null) {
                        // Returning here drops every track built so far, so one unknown account
                        // means none of the payments are posted.
                        return new CloudCommandResponse(false, "NO BANK ACCOUNT DATA FOUND", commandPacket);
                    }
                    t1.setPaymentTypeInfo(account.getBankName());
                    t1.setLodgmentBankId(account.getAccountNo());
                    t1.setPaymentType(meth);
                }
                else{
                    t1.setPaymentType(meth);
                }
                t1.setAmountValid(cashPaid);
                t1.setTrackingCode(invoiceId);
                // The payment reference fills both the payment type id and the terminal id.
                t1.setPaymentTypeId(payment.paymentReference);
                t1.setTerminalId(payment.paymentReference);
                t1.setCashierId(payment.staffId);
                t1.setRemarks("Cloud Payment");
                t1.setValidityDate(new Date());
                t1.setInvoiceTime(new Date());
                // Tracks are stored as already confirmed and not waiting for validity, with every
                // date and time set to the moment of processing.
                t1.setConfirmed(true);
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);
                paymentsObj.add(t1);
            }
            PostSalesUpdateOperation pops = new PostSalesUpdateOperation(cinvoice.getId(),
                    paymentsObj, user.getId(), commandPacket.getPriceDate(), CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY);
            PostSalesOuput salesout = pops.operate();
            if(salesout.getSuccess()){
                return new CloudCommandResponse(true, "OK", commandPacket);
            }
            else {
                return new CloudCommandResponse(false, "SYSTEM_ERROR", commandPacket);
            }
        }
        catch (Exception jsonSyntaxException)
        {
            throw new RemoteCommandException(new CloudCommandResponse(false, jsonSyntaxException.getMessage(), commandPacket));
        }
    }

    /**
     * JSON shape of the metadata: a single payments array.
     */
    public static class InvoicePaymentPack
    {
        private List<CloudInvoicePayment> payments;

    }

    /**
     * One payment entry; typeOfPayment must be a PaymentMethod constant name, and bankAccount is
     * used only for ETRANSFER and ECARD.
     */
    public static class CloudInvoicePayment
    {
        private String invoiceId;
        private Long amountPaid;
        private String paymentReference;
        private String typeOfPayment;
        private String bankAccount;
        private String staffId;
    }
}
