/*
 * Carries one customer's cloud upload record: the wrapped customer, its bonus-point entries and
 * its wallet entries. The periodic sync plug sets the package-private fields directly and gathers
 * one record per customer into the bundle that Gson serializes for the bulk upload.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public final class CustomerCloudRecordData implements Serializable {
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
        // A new Gson is built on every call. Pretty printing only shapes this log text; the upload
        // uses its own Gson with a date format.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
