package com.daldevex.data.utils.locale;

/**
 * The money facts of a country's locale.
 */
public class Country {

    private final String currency;

    public Country(String currency) {
        this.currency = currency;
    }

    /** The currency sign that the locale's number formats print, e.g. "\u20a6" for en-NG. */
    public String getCurrency() {
        return currency;
    }
}
