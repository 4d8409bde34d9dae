/*
 * Holds a customer wrapper with its bonus-point and wallet wrapper lists as a serializable bean,
 * using the same three fields as the cloud record type. The fields are package-private, so
 * same-package code can assign them directly, and the setters keep the given list references as
 * they are.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;

import java.io.Serializable;
import java.util.List;

public final class CustomerData implements Serializable {
    CustomerDataWrapper customer;
    List<CustomerBonusDataWrapper> points;
    List<CustomerWalletDataWrapper> wallets;

    public CustomerDataWrapper getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDataWrapper customer) {
        this.customer = customer;
    }

    public List<CustomerBonusDataWrapper> getPoints() {
        return points;
    }

    public void setPoints(List<CustomerBonusDataWrapper> points) {
        this.points = points;
    }

    public List<CustomerWalletDataWrapper> getWallets() {
        return wallets;
    }

    public void setWallets(List<CustomerWalletDataWrapper> wallets) {
        this.wallets = wallets;
    }

    @Override
    public String toString() {
        // Each field is rendered through its own toString, so an unset field prints as "null" and
        // list elements appear however the wrappers render themselves.
        return "CustomerData{" +
                "customer=" + customer +
                ", points=" + points +
                ", wallets=" + wallets +
                '}';
    }
}
