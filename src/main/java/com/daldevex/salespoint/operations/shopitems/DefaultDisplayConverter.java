/*
 * Formats an item's volume and price for display and converts volumes between raw and standard
 * form. The fixed partsPerOne of 1 makes both conversions return the value they start from: the
 * raw-to-standard conversion returns its input, and the standard-to-raw conversion returns the
 * item's volume. Prices are truncated to a whole long before formatting. Volumes print as whole
 * numbers when they have no fraction, otherwise with up to three decimals, followed by the item's
 * unit of measure except when that unit is missing, empty or contains "unit".
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.utils.CommonMathsUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DefaultDisplayConverter implements VConverter {

    /**
     * May be null; only renderVolumeDisplay checks for that, and the volume conversion reads from
     * it directly.
     */
    private final ShopItemView item;

    public DefaultDisplayConverter(ShopItemView item) {
        this.item = item;
    }

    /**
     * longValue() truncates the product; multiply(1, 2.75) gives 2.
     */
    private long multiply(double value1, double value2) {
        BigDecimal valuePlan = new BigDecimal(value1);
        BigDecimal value2Plan = new BigDecimal(value2, MathContext.DECIMAL64);
        return valuePlan.multiply(value2Plan).longValue();
    }

    @Override
    public double converFromRawFormToStandardVolume(double input) {
        double partsPerOne = 1;
        // Both operands go through BigDecimal; with a factor of 1 an input of 2.5 returns 2.5.
        return new BigDecimal(partsPerOne)
                .multiply(new BigDecimal(input, MathContext.DECIMAL64)).doubleValue();
    }

    @Override
    public double convertFromStandardToRawForm(double input) {
        double partsPerOne = 1;
        // With partsPerOne at 1 this branch is always taken, so the result is the item's stored
        // volume whatever input is passed.
        if (partsPerOne == 0 || partsPerOne == 1) {
            return item.getVolume();
        } else {
            Double value = divideToParts(item.getVolume(), partsPerOne);
            return value;
        }
    }

    private double divideToParts(Double wholevol, Double parts) {

        // Building from toString keeps the decimal text, so 0.1 becomes exactly 0.1 rather than
        // its binary expansion.
        BigDecimal valuePlan = new BigDecimal(wholevol.toString(), MathContext.DECIMAL64);
        BigDecimal value2Plan = new BigDecimal(parts.toString(), MathContext.DECIMAL64);

        if (parts == 0.0) {
            return wholevol;
        }
        // Two decimal places, rounding half up: 10 divided into 3 parts gives 3.33, and 2 into 3
        // gives 0.67.
        return valuePlan.divide(value2Plan, 2, RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    public String renderPriceDisplay(Long price) {
        double partsPerOne = 1;
        return CommonMathsUtil.formatToOrdinaryViewable(
                multiply(partsPerOne, price)
        );
    }
    /**
     * Shared by every instance; the pattern keeps at most three decimals and drops trailing zeros.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.###");

    public String formatByDoubleDigit(Double v) {
        // Rounding DOWN truncates, so 2.71828 formats as 2.718 and 1.9999 as 1.999.
        df2.setRoundingMode(RoundingMode.DOWN);
        return df2.format(v);
    }

    @Override
    public String renderVolumeDisplay(double value) {

        if (item == null) {
            return "" + value;
        }

        String units = item.getUnitOfMeasure();
        // A missing unit prints the bare number, so 4.0 gives 4 and 2.5 gives 2.5.
        if (units == null) {
            return value % 1 == 0
                    ? "" + ((int) value)
                    : "" + formatByDoubleDigit(value);
        }
        if (units.isEmpty()) {
            return value % 1 == 0
                    ? "" + ((int) value)
                    : "" + formatByDoubleDigit(value);
        }

        // Any unit containing "unit" is treated as a plain count and gets no suffix.
        if (units.contains("unit")) {
            return value % 1 == 0
                    ? "" + ((int) value)
                    : "" + formatByDoubleDigit(value);
        }

        // Other units are appended after a space: 2.5 with kg gives 2.5 kg, and 3.0 gives 3 kg.
        return "" + (value % 1 == 0
                ? "" + ((int) value)
                : "" + formatByDoubleDigit(value)) + " " + item.getUnitOfMeasure();

    }

}
