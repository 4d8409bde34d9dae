/*
 * Holds one sale's customer, cart items and payment records under a transaction reference, which
 * also becomes the cart number of a new Sales object. Payments come in as lists that either
 * replace or extend the stored ones, and the stored list is then summed or split by confirmation
 * status. The list getters hand out fresh ArrayLists, so callers can reorder or add to what they
 * get without touching the stored lists, though the element objects are shared.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailedPaymentControl implements DetailsSalesObject {
    private String transactionReference;
    private List<SalesPackBean> cartItemsList;
    private Customer customer;
    private Sales transactionObject;
    private List<PaymentTrack> paymentTracks;

    public DetailedPaymentControl(Customer customer, String transactionReference, Map<Long, SalesPackBean> cartItems) {
        this.customer = customer;
        this.transactionReference = transactionReference;
        this.cartItemsList = new ArrayList();
        // Only the map's values are kept, so the Long keys are dropped and the list order is
        // whatever order the map iterates in.
        this.cartItemsList.addAll(cartItems.values());
        this.paymentTracks = new ArrayList();
        this.transactionObject = new Sales();
        this.transactionObject.setCartNumber(transactionReference);
    }

    public final void applyGeneralDiscountToAllItems(Long discount) {
    }

    public final void resetPaymentTracks(List<PaymentTrack> cashTracks) {
        // Clearing first means the new list fully replaces earlier tracks, whereas
        // updatePaymentTracks below appends and can hold the same track twice.
        this.paymentTracks.clear();
        this.paymentTracks.addAll(cashTracks);
    }

    public final void updatePaymentTracks(List<PaymentTrack> cashTracks) {
        this.paymentTracks.addAll(cashTracks);
    }

    /**
     * Sums getAmountValid over every stored track, confirmed or not; tracks of 500 and 250 give
     * 750, and an empty list gives 0.
     */
    public final Long getTotalPaymentReceived() {
        Long totalTrack = 0L;

        for (PaymentTrack pTrack : this.paymentTracks) {
            totalTrack = totalTrack + pTrack.getAmountValid();
        }

        return totalTrack;
    }

    /**
     * Despite the name this returns the unconfirmed tracks themselves, in stored order, not a
     * total.
     */
    public final List<PaymentTrack> getTotalUnConfirmedPayment() {
        List<PaymentTrack> unConfirmedPaymentTracks = new ArrayList();

        for (PaymentTrack pTrack : this.paymentTracks) {
            if(!pTrack.isConfirmed()) {
                unConfirmedPaymentTracks.add(pTrack);
            }
        }

        return unConfirmedPaymentTracks;
    }

    @Override
    public List<PaymentTrack> getPaymentInformation() {
        return new ArrayList(this.paymentTracks);
    }

    @Override
    public Customer getCustomer() {
        return this.customer;
    }

    @Override
    public Sales getSalesTransactionObject() {
        return this.transactionObject;
    }

    @Override
    public List<SalesPackBean> getCartItems() {
        return new ArrayList(this.cartItemsList);
    }

    public String getTransactionReference() {
        return this.transactionReference;
    }

    public List<PaymentTrack> getConfirmedPaymentInformation() {
        List<PaymentTrack> confirmedPaymentTracks = new ArrayList();

        for (PaymentTrack pTrack : this.paymentTracks) {
            if(pTrack.isConfirmed()) {
                confirmedPaymentTracks.add(pTrack);
            }
        }

        return confirmedPaymentTracks;
    }
}
