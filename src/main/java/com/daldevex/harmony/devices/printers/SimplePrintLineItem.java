/*
 * Holds one printable receipt line: a title, optional second title, quantity, value, VAT amount,
 * taxable flag, VAT rate and optional timestamp. The constructors fix title, quantity, value and
 * VAT. Taxable and VAT rate default to false and 0 until their setters are called.
 */
package com.daldevex.harmony.devices.printers;

import java.util.Date;

public class SimplePrintLineItem {

    public final String title;
    public String title2;
    private final double qty;
    private final long value;
    private final long vat;
    private boolean taxable;
    private float vatRate;
    private Date dateTime;

    public SimplePrintLineItem (String title, double qty, long value, long vat) {
        this.title = title;
        this.qty = qty;
        this.value = value;
        this.vat= vat;
    }

    /**
     * Same as the four-argument form, but with VAT fixed at 0.
     */
    public SimplePrintLineItem (String title, double qty, long value) {
        this.title = title;
        this.qty = qty;
        this.value = value;
        this.vat= 0;
    }


    /**
     * Two-title form with a timestamp. It is the only constructor that sets title2 or dateTime;
     * with the others both stay null.
     */
    public SimplePrintLineItem (String title, String title2, long value, long vat, Date dateTime) {
        this.title = title;
        this.title2 = title2;
        this.value = value;
        this.vat= vat;
        this.dateTime = dateTime;
        this.qty=1;//default row quantity always = 1
    }

    public String getTitle() {
        return title;
    }

    public double getQty() {
        return qty;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public float getVatRate() {
        return vatRate;
    }

    public long getVat() {
        return vat;
    }

    public void setVatRate(float vatRate) {
        this.vatRate = vatRate;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public long getValue() {
        return value;
    }

    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate it without printing
     * "null".
     */
    public String getTitle2() {
        if(title2 == null) return "";
        return title2;
    }


}
