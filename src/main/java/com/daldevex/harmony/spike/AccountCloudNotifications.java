/*
 * A value holder for account notification figures: a credit balance, payment and order counts, and
 * a timestamp, all readable only through getters.
 */
package com.daldevex.harmony.spike;

public final class AccountCloudNotifications {

    /**
     * creditBalance and totalPayments have package access, so code in this package can set them;
     * the private fields have no setter here and keep their starting value of 0.
     */
    double creditBalance;
    private long ordersPending;
    long totalPayments;
    private long totalPending=0;
    private long totalAboutToPay=0;
    private long totalExpiredOrders=0;
    private long timestamp;


    public double getCreditBalance() {
        return creditBalance;
    }

    public long getOrdersPending() {
        return ordersPending;
    }

    public long getTotalPayments() {
        return totalPayments;
    }

    public long getTotalPending() {
        return totalPending;
    }

    public long getTotalAboutToPay() {
        return totalAboutToPay;
    }

    public long getTotalExpiredOrders() {
        return totalExpiredOrders;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
