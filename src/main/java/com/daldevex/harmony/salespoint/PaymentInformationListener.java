package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

/**
 * Let's define this so that multiple kinds of classes can fit in place
 * that offers methods to select customers.
 *
 */
public interface PaymentInformationListener {

    /**
     * The incoming information is first checked for corruption by the
     * implementer
     *
     * @param pm
     * @param track
     */
    void onPaymentTrackInfo(PaymentMethod pm, List<PaymentTrack> track);

    Customer getCustomer();

    /**
     * Returns tracks already held for pm, separate from the new list handed to onPaymentTrackInfo.
     */
    List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod pm);
    
    /**
     * A payment method that requires the balance can access here for such.
     * 
     * @return 
     */
    Long getUnpaidBalance();

    /**
     * Gives the transaction number for the payments being captured.
     */
    String getTransactionNo();
}
