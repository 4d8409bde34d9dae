package com.daldevex.data.utils;

import com.daldevex.data.utils.money.Money;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Money and percentage arithmetic. Money amounts are whole minor units (kobo, cents) held in a
 * Long: 123456 is shown as "1,234.56". Results that are money are rounded half up to a whole
 * minor unit. Percentages are given as numbers of hundredths: 7.5 means 7.5%.
 */
public class CommonMathsUtil {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.ENGLISH);

    private static String format(String pattern, BigDecimal value) {
        DecimalFormat df = new DecimalFormat(pattern, SYMBOLS);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    private static BigDecimal big(double value) {
        return BigDecimal.valueOf(value);
    }

    private static Long whole(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** x% of value, unrounded. */
    private static BigDecimal percentOf(double x, long value) {
        return big(x).multiply(BigDecimal.valueOf(value)).divide(HUNDRED);
    }

    // ===================== Display =====================

    /** Minor units shown in major units with grouping and two decimals; null shows "0.00". */
    public static String formatToOrdinaryViewable(Long total) {
        if (total == null) {
            return "0.00";
        }
        return format("#,##0.00", BigDecimal.valueOf(total).movePointLeft(2));
    }

    public static String formatToOrdinaryViewable(Double total) {
        if (total == null) {
            return "0.00";
        }
        return format("#,##0.00", big(total).movePointLeft(2));
    }

    /** A unit amount times a quantity, shown like formatToOrdinaryViewable(Long). */
    public static String formatToOrdinaryViewable(Long unit, Double quantity) {
        if (unit == null || quantity == null) {
            return "0.00";
        }
        return format("#,##0.00", BigDecimal.valueOf(unit).multiply(big(quantity)).movePointLeft(2));
    }

    public static String formatToOrdinaryViewable(Double unit, Double quantity) {
        if (unit == null || quantity == null) {
            return "0.00";
        }
        return format("#,##0.00", big(unit).multiply(big(quantity)).movePointLeft(2));
    }

    public static String formatToOrdinaryViewableBig(BigDecimal total) {
        if (total == null) {
            return "0.00";
        }
        return format("#,##0.00", total.movePointLeft(2));
    }

    public static String formatToViewable(Long total) {
        return formatToOrdinaryViewable(total);
    }

    public static String formatToViewable(Long total, Money money) {
        return money.getSymbol() + formatToOrdinaryViewable(total);
    }

    /** Accounting form: negative amounts in brackets, e.g. -123456 shows "(1,234.56)". */
    public static String formatToFinanceStandard(Long total) {
        if (total == null) {
            return "0.00";
        }
        return formatToFinanceStandard(BigDecimal.valueOf(total));
    }

    public static String formatToFinanceStandard(Double total) {
        if (total == null) {
            return "0.00";
        }
        return formatToFinanceStandard(big(total));
    }

    public static String formatToFinanceStandard(BigDecimal total) {
        if (total == null) {
            return "0.00";
        }
        return format("#,##0.00;(#,##0.00)", total.movePointLeft(2));
    }

    public static String formatToFinanceStandardWithSymbol(Long total, Money money) {
        return money.getSymbol() + formatToFinanceStandard(total);
    }

    /** The amount converted at the rate (units of the local currency per foreign unit). */
    public static String formatToOrdinaryExchange(Long total, Double rate) {
        if (total == null) {
            return "0.00";
        }
        return formatToOrdinaryViewable(total / rate);
    }

    public static String formatToFinanceFxStandard(Double total, Double rate) {
        if (total == null) {
            return "0.00";
        }
        return formatToFinanceStandard(total / rate);
    }

    /** Minor units as a number of major units for spreadsheets, e.g. 123456 gives 1234.56. */
    public static Float formatToMathValue(Long total) {
        if (total == null) {
            return 0f;
        }
        return BigDecimal.valueOf(total).movePointLeft(2).floatValue();
    }

    /** A plain number with grouping, e.g. 1234567 gives "1,234,567". */
    public static String formatByGrouping(Long value) {
        if (value == null) {
            return "0";
        }
        return format("#,##0", BigDecimal.valueOf(value));
    }

    /** A plain number with grouping and up to two decimals, e.g. 1234.5 gives "1,234.5". */
    public static String formatByGrouping(Double value) {
        if (value == null) {
            return "0";
        }
        return format("#,##0.##", big(value));
    }

    public static String formatByGrouping(String value) {
        return formatByGrouping(Double.valueOf(value.replaceAll(",", "").trim()));
    }

    /** A number (not minor units) with grouping and two decimals, e.g. 12.5 gives "12.50". */
    public static String formatCashValue(Double value) {
        if (value == null) {
            return "0.00";
        }
        return format("#,##0.00", big(value));
    }

    public static String formatDecimalsIntoCurrency(double value) {
        // A share over a zero span (no expiry date) is infinite or not a number; it prints as
        // DecimalFormat shows it.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return new DecimalFormat("#,##0.00", SYMBOLS).format(value);
        }
        return format("#,##0.00", big(value));
    }

    /** Major units part, e.g. 123456 gives "1234". */
    public static String getBlockValueAsStr(Long total) {
        return (total < 0 ? "-" : "") + Math.abs(total / 100);
    }

    /** Minor units part in two digits, e.g. 123405 gives "05". */
    public static String getCoinValueAsStr(Long total) {
        return String.format("%02d", coin(total));
    }

    private static long coin(long total) {
        return Math.abs(total % 100);
    }

    // ===================== Parsing =====================

    /**
     * Text in major units, grouping commas allowed, as minor units: "1,234.56" gives 123456.
     * Decimals past the second are dropped. Empty or unreadable text gives 0.
     */
    public static Long convertStringToLong(String text) {
        try {
            return new BigDecimal(text.replaceAll(",", "").trim()).multiply(HUNDRED).longValue();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static Long cashStringAsLong(String text) {
        return convertStringToLong(text);
    }

    /** Text in major units as minor units, keeping fractions: "12.345" gives 1234.5. */
    public static Double convertStringToDouble(String text) {
        try {
            return new BigDecimal(text.replaceAll(",", "").trim()).multiply(HUNDRED).doubleValue();
        } catch (Exception e) {
            return 0d;
        }
    }

    public static Double convertStringToNumberDoubleAsCoins(String text) {
        return convertStringToDouble(text);
    }

    /** A plain number, grouping commas allowed: "1,250.5" gives 1250.5. Unreadable gives 0. */
    public static Double convertStringToNumberDouble(String text) {
        try {
            return new BigDecimal(text.replaceAll(",", "").trim()).doubleValue();
        } catch (Exception e) {
            return 0d;
        }
    }

    /** Major units text and minor units text as one amount: ("12", "5") gives 1205. */
    public static Long computeMoney(String block, String coin) {
        long major = block == null || block.trim().isEmpty() ? 0 : Long.parseLong(block.replaceAll(",", "").trim());
        long minor = coin == null || coin.trim().isEmpty() ? 0 : Long.parseLong(coin.trim());
        return major * 100 + minor;
    }

    // ===================== Conversions =====================

    /** A double amount of minor units rounded to a whole minor unit. Null gives null. */
    public static Long doubleKoboToLongKobo(Double kobo) {
        if (kobo == null) {
            return null;
        }
        return whole(big(kobo));
    }

    public static Long doubleToCashLong(double kobo) {
        return whole(big(kobo));
    }

    public static Long doubleToLong(Double value) {
        return whole(big(value));
    }

    /** A sum of minor units as a whole amount; null (an empty SUM) gives 0. */
    public static Long doubleCashToLongCash(Double kobo) {
        if (kobo == null) {
            return 0L;
        }
        return whole(big(kobo));
    }

    /** Major units as minor units: 1250.5 gives 125050. */
    public static Long doubleToCashLongKobo(double amount) {
        return whole(big(amount).multiply(HUNDRED));
    }

    // ===================== Arithmetic =====================

    /** Amount times quantity, rounded to a whole minor unit. */
    public static Long multiply(Long amount, Double quantity) {
        return whole(BigDecimal.valueOf(amount).multiply(big(quantity)));
    }

    public static Double multiply(Double a, Double b) {
        return big(a).multiply(big(b)).doubleValue();
    }

    public static Double multiply2(int a, double b) {
        return big(b).multiply(BigDecimal.valueOf(a)).doubleValue();
    }

    public static Double multiplyAsDouble(double a, double b) {
        return big(a).multiply(big(b)).doubleValue();
    }

    public static BigDecimal multiplyAsBig(BigDecimal amount, Double quantity) {
        return amount.multiply(big(quantity));
    }

    public static BigDecimal multiplyAsBig(Long amount, Double quantity) {
        return BigDecimal.valueOf(amount).multiply(big(quantity));
    }

    public static Double divide(double a, double b) {
        return a / b;
    }

    /** a / b rounded half up to the given number of decimals. */
    public static Double divide(double a, double b, int places) {
        return big(a).divide(big(b), places, RoundingMode.HALF_UP).doubleValue();
    }

    /** a / b rounded to a whole minor unit; 0 for a zero b. */
    public static Long divideAsLong(double a, double b) {
        return b == 0 ? 0L : big(a).divide(big(b), 0, RoundingMode.HALF_UP).longValue();
    }

    public static BigDecimal divideBig(Long a, Double b) {
        return BigDecimal.valueOf(a).divide(big(b), 10, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideAsBigDecimal(BigDecimal a, BigDecimal b) {
        return a.divide(b, 10, RoundingMode.HALF_UP);
    }

    // ===================== Percentages =====================

    /** x% of value, e.g. (10, 2000) gives 200. */
    public static Long calculateXPercentageOfValueY(double x, Long value) {
        return whole(percentOf(x, value));
    }

    public static BigDecimal calculateXPercentageOfValueYDecimal(double x, Long value) {
        return percentOf(x, value);
    }

    /** value less x% of it, e.g. (10, 10000) gives 9000. */
    public static Long calculateXPercentageOfValue(float x, Long value) {
        return value - whole(percentOf(x, value));
    }

    /** x% of value: the amount to cut, e.g. (10, 5000) gives 500. */
    public static Long calculateXPercentageOfValueNegative(float x, Long value) {
        return whole(percentOf(x, value));
    }

    public static Long calculateDiscountFromPercent(float percent, Long value) {
        return whole(percentOf(percent, value));
    }

    public static Long calculatePercentageDiscountValueFromSum(Float percent, Long value) {
        return whole(percentOf(percent, value));
    }

    /** x% of y, e.g. (15, 42) gives 6.3. */
    public static Double calculateXPercentageOfYAsDouble(double x, double y) {
        return big(x).multiply(big(y)).divide(HUNDRED).doubleValue();
    }

    /** x% of y cut to a whole number, e.g. (65, 20) gives 13. */
    public static int calculateXPercentageOfYAsInt(double x, double y) {
        return calculateXPercentageOfYAsDouble(x, y).intValue();
    }

    /** The share in percent that part is of total, e.g. (200, 50) gives 25.0; 0 for a zero total. */
    public static Double calculatePercentXValueofYTotal(Long total, Long part) {
        if (total == 0) {
            return 0d;
        }
        return part * 100d / total;
    }

    /** The rise in percent from before to after, e.g. (1000, 1200) gives 20.0. */
    public static Double calculatePercentageRiseFromValue(Long before, Long after) {
        return (after - before) * 100d / before;
    }

    /** The percent that amount is of base, e.g. (10000, 1500) gives "15". */
    public static String findPercentStrFromAmounts(Long base, Long amount) {
        return format("0.##", BigDecimal.valueOf(amount).multiply(HUNDRED).divide(BigDecimal.valueOf(base), 4, RoundingMode.HALF_UP));
    }

    public static Long increaseByPercent(Long value, Double percent) {
        return value + whole(percentOf(percent, value));
    }

    public static Long decreaseByPercent(Long value, double percent) {
        return value - whole(percentOf(percent, value));
    }

    /** The tax held in an amount that includes rate% of tax: (1075, 7.5) gives 75. */
    public static Long calculateIncludedPercent(Long amount, double rate) {
        return whole(calculateIncludedPercentAsBig(amount, rate));
    }

    public static BigDecimal calculateIncludedPercent(BigDecimal amount, BigDecimal rate) {
        return amount.multiply(rate).divide(HUNDRED.add(rate), 10, RoundingMode.HALF_UP);
    }

    public static BigDecimal calculateIncludedPercentAsBig(Long amount, double rate) {
        return calculateIncludedPercent(BigDecimal.valueOf(amount), big(rate));
    }

    public static Long calculateAmountWhenPercentIncluded(Long amount, float rate) {
        return calculateIncludedPercent(amount, rate);
    }

    /** The tax of rate% on an amount that excludes it: (1000, 7.5) gives 75. */
    public static Long calculateExcludedPercentValue(Long amount, double rate) {
        return whole(percentOf(rate, amount));
    }

    public static BigDecimal calculateExcludedPercentValue(BigDecimal amount, BigDecimal rate) {
        return amount.multiply(rate).divide(HUNDRED);
    }

    public static BigDecimal calculateExcludedPercentAsBig(Long amount, double rate) {
        return percentOf(rate, amount);
    }

    public static Double calculateExcludedPercentValueDouble(Long amount, Float rate) {
        return percentOf(rate, amount).doubleValue();
    }

    /** rate% of amount worked to the given decimals of the rate, then rounded to a whole unit. */
    public static Long calculateExcludedPercentValueMorePlaces(Long amount, double rate, int places) {
        BigDecimal fraction = big(rate).divide(HUNDRED, places, RoundingMode.HALF_UP);
        return whole(fraction.multiply(BigDecimal.valueOf(amount)));
    }

    /** The amount with rate% added: (1000, 7.5) gives 1075. */
    public static Long calculateAmountWhenPercentExcluded(Long amount, Float rate) {
        return amount + calculateExcludedPercentValue(amount, rate);
    }

    /** cost raised by markup%: (1000, 20) gives 1200. */
    public static Long calculateSellPriceFromAverageMarkup(Long cost, float markup) {
        return whole(calculateSellPriceFromAverageMarkupBig(BigDecimal.valueOf(cost), markup));
    }

    public static BigDecimal calculateSellPriceFromAverageMarkupBig(BigDecimal cost, float markup) {
        return cost.add(cost.multiply(big(markup)).divide(HUNDRED));
    }

    /** The cost that markup% raises to price: (1200, 20) gives 1000. */
    public static Long calculateCostPriceFromAverageMarkup(Long price, float markup) {
        return whole(BigDecimal.valueOf(price).multiply(HUNDRED).divide(HUNDRED.add(big(markup)), 10, RoundingMode.HALF_UP));
    }

    /** cost raised by markup%, then by vat%: (1000, 20, 7.5) gives 1290. */
    public static long calculateSellPriceFromCostAndVAT(long cost, float markup, float vat) {
        return whole(calculateSellPriceFromCostAndVATBig(BigDecimal.valueOf(cost), markup, vat));
    }

    public static BigDecimal calculateSellPriceFromCostAndVATBig(BigDecimal cost, float markup, float vat) {
        BigDecimal sell = calculateSellPriceFromAverageMarkupBig(cost, markup);
        return sell.add(sell.multiply(big(vat)).divide(HUNDRED));
    }

    public static Double calculateSellPriceFromCostAndVATDouble(Double cost, float markup, float vat) {
        return calculateSellPriceFromCostAndVATBig(big(cost), markup, vat).doubleValue();
    }

    /** The price at which cost is percent% of it: (800, 80) gives 1000. */
    public static Long calculateSellingPriceFromDesiredCostPriceRate(Long cost, Float percent) {
        return whole(BigDecimal.valueOf(cost).multiply(HUNDRED).divide(big(percent), 10, RoundingMode.HALF_UP));
    }

    /**
     * The fixed monthly repayment of a loan at a yearly interest rate in percent, repaid over
     * the years in equal monthly parts.
     */
    public static double calculateMonthlyPayment(long loanAmount, int years, double yearlyRate) {
        double monthlyRate = yearlyRate / 100 / 12;
        int months = years * 12;
        if (monthlyRate == 0) {
            return (double) loanAmount / months;
        }
        return loanAmount * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
    }

    // ===================== Rounding of prices =====================

    /** Rounds price up to the next multiple of denomination; a denomination of 0 or less keeps it. */
    public static Long roundUpPriceFigureMore2(long price, long denomination) {
        if (denomination <= 0 || price % denomination == 0) {
            return price;
        }
        return (Math.floorDiv(price, denomination) + 1) * denomination;
    }

    public static Double roundUpPriceFigureDouble(long price, long denomination) {
        return roundUpPriceFigureMore2(price, denomination).doubleValue();
    }

    /** Rounds up to a whole major unit, e.g. 123401 gives 123500. */
    public static Long roundUpPriceFigure(Long price) {
        return roundUpPriceFigureMore2(price, 100);
    }

    public static Long roundUpPriceFigure2(Long price) {
        return roundUpPriceFigureMore2(price, 100);
    }

    // ===================== Shares =====================

    /** Each value's share of the total in percent, to two decimals; all 0 for a zero total. */
    private static <K> Map<K, Double> shares(Map<K, ? extends Number> values) {
        double total = 0;
        for (Number n : values.values()) {
            total += n.doubleValue();
        }
        Map<K, Double> result = new LinkedHashMap<K, Double>();
        for (Map.Entry<K, ? extends Number> e : values.entrySet()) {
            double share = total == 0 ? 0 : e.getValue().doubleValue() * 100 / total;
            result.put(e.getKey(), big(share).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        return result;
    }

    public static Map<Long, Double> allocateWithinPercentageApprox(Map<Long, Long> values) {
        return shares(values);
    }

    public static Map<String, Double> allocateWithinPercentageApproxWithStrId(Map<String, Long> values) {
        return shares(values);
    }

    /**
     * Shares in percent. With groupBelowAverage, the entries whose share is below the average
     * share are summed into one "OTHERS" entry.
     */
    public static Map<String, Double> allocateWithinPercentageApproxWithAvg(Map<String, Long> values, boolean groupBelowAverage) {
        return groupBelowAverage(shares(values), groupBelowAverage);
    }

    public static Map<String, Double> allocateWithinPercentageApproxWithAvgDouble(Map<String, Double> values, boolean groupBelowAverage) {
        return groupBelowAverage(shares(values), groupBelowAverage);
    }

    private static Map<String, Double> groupBelowAverage(Map<String, Double> shares, boolean group) {
        if (!group || shares.isEmpty()) {
            return shares;
        }
        double average = 100d / shares.size();
        Map<String, Double> result = new HashMap<String, Double>();
        double others = 0;
        boolean anyOthers = false;
        for (Map.Entry<String, Double> e : shares.entrySet()) {
            if (e.getValue() < average) {
                others += e.getValue();
                anyOthers = true;
            } else {
                result.put(e.getKey(), e.getValue());
            }
        }
        if (anyOthers) {
            result.put("OTHERS", big(others).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        return result;
    }
}
