/*
 * A receipt-loading action for a sale that supplies an invoice direct-payment panel tied to the
 * single payment track given at construction.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.forms.InvoiceDirectPaymentInputReceiptPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;
import java.util.Map;

public class ConfirmPaymentTrackAction extends LoadReceiptModelForSalesAction {

    /**
     * This track is passed to every panel the action builds.
     */
    private PaymentTrack track;
    
    public ConfirmPaymentTrackAction(Sales sales, PaymentTrack track) {
        super(sales);
        this.track = track;
    }

    @Override
    public InvoiceDirectPaymentInputReceiptPanel getSalesTransactionPanel(Map<Long, SalesPackBean> outgoingSalesMap, Sales sales, Customer customer, List<PaymentTrack> pTracks) {
        // The pTracks list is not used; the panel gets the track stored by the constructor.
        return new InvoiceDirectPaymentInputReceiptPanel(outgoingSalesMap, sales, customer, track);
    }

}
