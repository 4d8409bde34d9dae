package com.daldevex.data.utils.locale;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Country facts taken from the Java locale data.
 */
public class CommonLocaleUtil {

    /** The country of the locale, with the currency sign its currency formats use. */
    public static Country getLocalDetails(Locale locale) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        return new Country(((DecimalFormat) format).getDecimalFormatSymbols().getCurrencySymbol());
    }
}
