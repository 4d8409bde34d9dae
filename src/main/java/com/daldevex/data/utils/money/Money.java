package com.daldevex.data.utils.money;

import com.daldevex.data.utils.CommonMathsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The currencies the shop can sell and pay in, one for each country. Amounts in a currency are
 * whole minor units (kobo, cents). The text form of a currency is its ISO code, e.g. "NGN".
 */
public enum Money {

    NIGERIA("NGN", "\u20a6", "N", "Nigerian Naira", "Nigeria", "NG"),
    USA("USD", "$", "$", "US Dollar", "United States", "US"),
    UK("GBP", "\u00a3", "\u00a3", "Pound Sterling", "United Kingdom", "GB"),
    EUROPE("EUR", "\u20ac", "\u20ac", "Euro", "European Union", "EU"),
    GHANA("GHS", "\u20b5", "GH\u00a2", "Ghanaian Cedi", "Ghana", "GH"),
    KENYA("KES", "KSh", "KSh", "Kenyan Shilling", "Kenya", "KE"),
    SOUTH_AFRICA("ZAR", "R", "R", "South African Rand", "South Africa", "ZA"),
    WEST_AFRICA("XOF", "CFA", "CFA", "West African CFA Franc", "West Africa (CFA)", "SN"),
    CANADA("CAD", "C$", "C$", "Canadian Dollar", "Canada", "CA"),
    CHINA("CNY", "\u00a5", "\u00a5", "Chinese Yuan", "China", "CN"),
    INDIA("INR", "\u20b9", "Rs", "Indian Rupee", "India", "IN"),
    UAE("AED", "AED", "AED", "UAE Dirham", "United Arab Emirates", "AE");

    /** The currency of Nigeria under its own name. */
    public static final Money NAIRA = NIGERIA;

    private final String ccCode;
    private final String symbol;
    private final String name;
    private final String currencyName;
    private final String countryName;
    private final String countryISOCode;

    private Money(String ccCode, String symbol, String name, String currencyName, String countryName, String countryISOCode) {
        this.ccCode = ccCode;
        this.symbol = symbol;
        this.name = name;
        this.currencyName = currencyName;
        this.countryName = countryName;
        this.countryISOCode = countryISOCode;
    }

    /** The currency with that ISO code, in any case; null for an unknown or missing code. */
    public static Money findByCode(String code) {
        if (code == null) {
            return null;
        }
        for (Money m : values()) {
            if (m.ccCode.equalsIgnoreCase(code.trim())) {
                return m;
            }
        }
        return null;
    }

    /** The currencies whose codes are in the list, in the order of values(). */
    public static List<Money> filterByCcCode(List<String> codes) {
        List<Money> found = new ArrayList<Money>();
        for (Money m : values()) {
            for (String code : codes) {
                if (m.ccCode.equalsIgnoreCase(code.trim())) {
                    found.add(m);
                    break;
                }
            }
        }
        return found;
    }

    /** The country names, in the order of values(). */
    public static List<String> getCountryTitles() {
        List<String> titles = new ArrayList<String>();
        for (Money m : values()) {
            titles.add(m.countryName);
        }
        return titles;
    }

    /** The ISO code, e.g. "NGN". */
    public String getCcCode() {
        return ccCode;
    }

    /** The ISO code, as the currency choices show it. */
    public String getType() {
        return ccCode;
    }

    /** The currency sign, e.g. "\u20a6". */
    public String getSymbol() {
        return symbol;
    }

    /** The sign as commonly typed before amounts, e.g. "N" for the naira. */
    public String getName() {
        return name;
    }

    public String getCountryName() {
        return countryName;
    }

    /** The two-letter country code, e.g. "NG". */
    public String getCountryISOCode() {
        return countryISOCode;
    }

    /** The English locale of the country, e.g. en-NG. */
    public Locale getLocale() {
        return new Locale("en", countryISOCode);
    }

    /** e.g. "Nigerian Naira (NGN)". */
    public String toFullString() {
        return currencyName + " (" + ccCode + ")";
    }

    /** An amount of minor units with the currency sign, e.g. 123456.0 gives "\u20a61,234.56". */
    public String formatToMoneyFormat(Double amount) {
        return symbol + CommonMathsUtil.formatToOrdinaryViewable(amount);
    }

    @Override
    public String toString() {
        return ccCode;
    }
}
