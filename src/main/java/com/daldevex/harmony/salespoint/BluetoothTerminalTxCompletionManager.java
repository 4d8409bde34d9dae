/*
 * Completes a sale once a payment result arrives. It saves the payment response, builds one
 * payment track from it, posts the session's cart through SalesTransactionPostingAction, and on
 * success resets the sales screen and prints the receipt. The result, cart model and listener are
 * fixed at construction. sellOutCart posts the session found by the result's invoice id, and uses
 * the constructor's cart model only for the label text.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

public class BluetoothTerminalTxCompletionManager {

    final PayResults payresults;
    final SalesShoppingCartPackTableModel salesShoppingCartModel;
    private final PostSalesListener listener;

    public BluetoothTerminalTxCompletionManager(PostSalesListener listener, PayResults payresults, SalesShoppingCartPackTableModel salesShoppingCartModel) {
        this.payresults = payresults;
        this.listener = listener;
        this.salesShoppingCartModel = salesShoppingCartModel;
    }

    /**
     * Returns whether posting succeeded; on false the sales screen is not reset and no receipt is
     * printed. A null label just skips the label update.
     */
    public boolean sellOutCart(JLabel cartInfoLabel, SalesInteractionListener salesInterface) {

        if (cartInfoLabel != null) {

            String message3 = L.say("Sales ID : #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
            cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
        }
        

        String licenseId = UIContext.get().getHomeLicenseId();
        String systemName = UIContext.get().getTerminalId();
        UserKeys staff = salesInterface.getSalesPersonInCharge();
        Customer c = salesInterface.getCurrentCustomer();
        String session = payresults.getInvoiceId();
        // Persist the terminal's payment response before posting the sale
        new DefaultSaveDataOperation(payresults.asResponse(
                licenseId,
                systemName,
                staff,
                c)).operate();
        // A sales session must be registered under the result's invoice id, because sff is used
        // from here on without a null check.
        SalesShoppingCartPackTableModel sff = UIContext.get().getSalesSession(session);
       
        List<PaymentTrack> trackList = new ArrayList<>();
        Customer customer = salesInterface.getCurrentCustomer();
        sff.getTotalAmountReceivableInCart();
        String transactNo = sff.getCurrentSalesSessionId();
        PaymentTrack t1 = new PaymentTrack();
        // The result's double amount is converted by CommonMathsUtil into the long cash value that
        // the track stores.
        t1.setAmountValid(CommonMathsUtil.doubleToCashLongKobo(payresults.getAmount()));
        t1.setPaymentType(PaymentMethod.OPAY);
        t1.setTrackingCode(transactNo);
        t1.setPaymentTypeInfo(L.say("POS Payment", new String[]{""}));
        t1.setPaymentTypeId(payresults.getOrderNo());
        t1.setRemarks(payresults.getResultsDetails());
        t1.setValidityDate(new Date());
        // The track counts as confirmed only if the payment result was successful. Its validity,
        // lodgement date and lodgement time are all stamped with the current time.
        t1.setConfirmed(payresults.isSuccessful());
        t1.setLodgementDate(new Date());
        t1.setLodgementTime(new Date());
        t1.setWaitForValidity(false);

        // The list holds exactly one track, so this single payment has to cover the whole cart.
        trackList.add(t1);

        // Every item in the session's outgoing cart, keyed by barcode, is sold under the session's
        // own sales id.
        SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(customer, sff.getMapOfAllItemsByBarcodeInOutGoingCart(), sff.getCurrentSalesSessionId(), null, null);
        ReceiptPrintingJobInfo printPack = fastSalesAction.sellItems(listener, trackList, salesInterface.getSalesPersonInCharge());
        boolean transactSuccess = fastSalesAction.isSalesSuccessful();
        
        // The receipt pack is used only on success, so a failed posting leaves the cart on screen
        // for another attempt.
        if (transactSuccess) {

           
            salesInterface.resetSales();
            printPack.printReceiptOnce();
           
        }

        return transactSuccess;

    }
}
