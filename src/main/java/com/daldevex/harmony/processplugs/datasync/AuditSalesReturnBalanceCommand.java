/*
 * Handles a "RETURN_SALES" cloud command by posting a sales return with refunds against an earlier
 * sale. The metadata is JSON naming the receipt, remarks, deduct packs and refund payments. The
 * receipt id locates the sale, and each payment becomes a confirmed refund PaymentTrack. Transfer,
 * card and bank-check refunds must name an existing lodgement bank account. The tracks, the sale,
 * its customer and both users go into a SalesReturnPacket that is posted, and any exception is
 * rethrown as a RemoteCommandException with its message.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.PostSalesReturnOperation;
import com.daldevex.salespoint.operations.sales.SalesReturnPacket;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditSalesReturnBalanceCommand extends AbstractCloudCommandProcessor
{
    @Override
    public String getCommandHandle() {
        return "RETURN_SALES";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) throws RemoteCommandException {
        try {
            String dpakstr = commandPacket.getCommandMetaData();
            // The sale is found through the JSON metadata here, so parsing must come before the
            // lookup.
            SalesReturnPack dpack = new Gson().fromJson(dpakstr, SalesReturnPack.class);
            if (dpack == null) {
                return new CloudCommandResponse(false, "NO PAYMENT DATA FOUND", commandPacket);
            }
            String invoiceId = dpack.salesReceiptId;
            System.out.println("Loading by Invoice ID: " + invoiceId);
            LoadSalesByCartNumber ds = new LoadSalesByCartNumber(invoiceId);
            Sales cinvoice = ds.operate();
            if (cinvoice == null) {
                return new CloudCommandResponse(false, "INVOICE NOT FOUND", commandPacket);
            }
            List<CloudInvoicePayment> payments = dpack.payments;
            List<PaymentTrack> paymentsObj = new ArrayList<>();
            // A missing payments key leaves this list null, and the loop then throws into the
            // catch below.
            for (CloudInvoicePayment payment : payments) {
                String paymentMethod = payment.typeOfPayment;
                // Refund methods must be given by their exact constant name; an unknown name
                // throws IllegalArgumentException.
                PaymentMethod meth = PaymentMethod.valueOf(paymentMethod);
                String accountDetails = payment.bankAccount;
                Long cashPaid = payment.amountPaid;
                BankAccount account = null;
                PaymentTrack t1 = new PaymentTrack();
                t1.setPaymentType(meth);
                // Only the three refund methods below carry bank details; every other method
                // records the type alone.
                switch (meth){
                    case TRANSFER_REFUND:
                    case CARD_REFUND:
                    case BANK_CHECK_REFUND:
                        ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation opp = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(accountDetails);
                        account = opp.operate();
                        if (account == null) {
                            // An unknown account aborts the whole return and discards the tracks
                            // already built.
                            return new CloudCommandResponse(false, "NO BANK ACCOUNT DATA FOUND", commandPacket);
                        }
                        t1.setPaymentTypeInfo(account.getBankName());
                        t1.setLodgmentBankId(account.getAccountNo());
                        break;
                    default:
                        break;
                }

                // Refunds are recorded with a negative valid amount
                t1.setAmountValid(-cashPaid);
                // For an amountPaid of 500 the track holds a valid amount of -500 and an actual
                // value of 500; a null amount throws when negated and lands in the catch.
                t1.setActualValue(cashPaid);
                t1.setTrackingCode(invoiceId);
                t1.setPaymentTypeId(payment.paymentReference);
                t1.setTerminalId(payment.paymentReference);
                t1.setCashierId(payment.staffId);
                t1.setRemarks("Cloud Payment");
                t1.setValidityDate(new Date());
                t1.setInvoiceTime(new Date());
                t1.setConfirmed(true);
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);
                paymentsObj.add(t1);
            }
            SalesReturnPacket spack  = new SalesReturnPacket();
            // The customer is loaded from the earlier sale's id, not taken from the JSON.
            Customer customer = new LoadCustomerForSalesOperation(cinvoice.getId()).operate();
            List<DeductPack> deductPacks = dpack.deductPacks;
            spack.setCustomer(customer);
            spack.setPreviousSales(cinvoice);
            spack.setRefundTracks(paymentsObj);
            // Deduct packs pass straight from the JSON to the return packet with no checks here.
            spack.setDeductPackList(deductPacks);
            spack.setApprovedBy(approvals);
            spack.setCurrentUser(user);
            // The over-payment amount is fixed at zero for cloud returns.
            spack.setOverPaymentAmount(0L);
            // The command's price date becomes the return date and time.
            spack.setReturnDateTime(commandPacket.getPriceDate());
            spack.setReturnRemarks(dpack.remarks);

            PostSalesReturnOperation pos = new PostSalesReturnOperation(spack);
            PostSalesOuput pso = pos.operate();
            if(pso.getSuccess()){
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
     * One refund entry as sent in JSON, filled by Gson reflection; typeOfPayment must match a
     * PaymentMethod constant.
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

    /**
     * JSON shape of the return metadata; salesReceiptId is the value handed to
     * LoadSalesByCartNumber.
     */
    public static class SalesReturnPack
    {
        private String salesReceiptId;
        private String remarks;
        private List<DeductPack> deductPacks;
        private List<CloudInvoicePayment> payments;

    }
}
