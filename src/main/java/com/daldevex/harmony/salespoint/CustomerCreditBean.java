/*
 * A serializable pair of a Customer and a PaymentTrack, set through the constructor or the
 * setters.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.io.Serializable;

public class CustomerCreditBean implements Serializable {

    private Customer customer;
    private PaymentTrack track;

    public CustomerCreditBean(Customer c, PaymentTrack t) {
        this.customer = c;
        this.track = t;
    }

    /**
     * Leaves both customer and track null until the setters are called.
     */
    public CustomerCreditBean() {
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public PaymentTrack getTrack() {
        return track;
    }

    public void setTrack(PaymentTrack track) {
        this.track = track;
    }

}
