/*
 * A write-only data holder for one e-mailed receipt. Callers fill it through the setters, and Gson
 * reads the private fields directly when serialising. No getters are needed, and each field name
 * is its JSON key.
 */
package com.daldevex.harmony.salespoint.models;

import java.util.List;

/**
 * The receipt that the e-mail receipt service turns into a mail to the customer. Gson writes the
 * fields under their own names as the JSON keys the service reads; money values are in whole
 * currency units.
 */
public class SalesEmailRecord {

    /**
     * Renaming or reordering-by-rename any field changes its JSON key. Names such as duedate,
     * nettotal and totalprice must therefore keep their exact spelling and case.
     */
    private String currency;
    /**
     * Every money field is a boxed Double, so one left unset stays null, and Gson omits null
     * fields by default.
     */
    private Double amountPaid;
    private String date;
    private Double discounts;
    private String duedate;
    private String email;
    /**
     * from and to are plain text for the sender and recipient blocks of the receipt. They are
     * separate from email, which holds the address.
     */
    private String from;
    private String header;
    private String logo;
    private Double nettotal;
    private String notes;
    /**
     * number and the date fields are already formatted strings, so the setters do no date or
     * number formatting of their own.
     */
    private String number;
    private String paymentTerms;
    private Double shipping;
    private Double tax;
    private String to;
    private Double totalprice;
    /**
     * Receipt lines in list order. Leaving the list null drops the items key, like any other null
     * field.
     */
    private List<SalesEmailRecordItem> items;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmountPaid(Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiscounts(Double discounts) {
        this.discounts = discounts;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNettotal(Double nettotal) {
        this.nettotal = nettotal;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public void setShipping(Double shipping) {
        this.shipping = shipping;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTotalprice(Double totalprice) {
        this.totalprice = totalprice;
    }

    public void setItems(List<SalesEmailRecordItem> items) {
        this.items = items;
    }
}
