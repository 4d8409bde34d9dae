/*
 * Carries one payment to a supplier: the supplier, the amount as a Long, the bank account, the
 * mode of payment as text and the date. It only stores and returns these values, with no checks or
 * defaults, so each field stays null until set.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Supplier;

import java.util.Date;

public class SupplierPayable {

    private Supplier supply;
    private Long value;
    private BankAccount bank;
    private String modeOfPay;
    private Date date;

    public Supplier getSupply() {
        return supply;
    }

    public void setSupply(Supplier supply) {
        this.supply = supply;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public BankAccount getBank() {
        return bank;
    }

    public void setBank(BankAccount bank) {
        this.bank = bank;
    }

    public String getModeOfPay() {
        return modeOfPay;
    }

    public void setModeOfPay(String modeOfPay) {
        this.modeOfPay = modeOfPay;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }



}
