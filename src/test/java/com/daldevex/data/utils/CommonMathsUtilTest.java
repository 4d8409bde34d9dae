/*
 * Tests the money helpers, which hold amounts as whole minor units in a Long (123456 is 1,234.56)
 * and turn them into cell text and back. It also covers half-up rounding of products, percentages
 * and divisions, VAT held in or added to a price, markup between cost and sell price, and rounding
 * a price up to a denomination.
 */
package com.daldevex.data.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class CommonMathsUtilTest {

    @Test
    void amountsInMinorUnitsAreShownInMajorUnitsAndReadBack() {
        assertEquals("1,234.56", CommonMathsUtil.formatToOrdinaryViewable(123456L));
        // Amounts under one major unit keep their sign and a leading zero, and a null amount shows
        // as 0.00.
        assertEquals("-0.05", CommonMathsUtil.formatToOrdinaryViewable(-5L));
        assertEquals("0.00", CommonMathsUtil.formatToOrdinaryViewable((Long) null));
        // The finance form puts a negative amount in brackets instead of a minus sign.
        assertEquals("(1,234.56)", CommonMathsUtil.formatToFinanceStandard(-123456L));
        assertEquals("1,234.56", CommonMathsUtil.formatToFinanceStandard(123456L));
        // A unit price of 12.50 times 3 units.
        assertEquals("37.50", CommonMathsUtil.formatToOrdinaryViewable(1250L, 3.0));
        // The text a cell shows is read back to the same amount.
        assertEquals(123456L, CommonMathsUtil.convertStringToLong(CommonMathsUtil.formatToOrdinaryViewable(123456L)).longValue());
        // cashStringAsLong reads major units, so 12.5 becomes 1250, and empty text converts to 0.
        assertEquals(1250L, CommonMathsUtil.cashStringAsLong("12.5").longValue());
        assertEquals(0L, CommonMathsUtil.convertStringToLong("").longValue());
        assertEquals(125050L, CommonMathsUtil.doubleToCashLongKobo(1250.5).longValue());
        // 123405 splits into the major part 1234 and the minor part, shown with two digits as 05.
        assertEquals("1234", CommonMathsUtil.getBlockValueAsStr(123405L));
        assertEquals("05", CommonMathsUtil.getCoinValueAsStr(123405L));
    }

    @Test
    void productsAndPercentagesRoundHalfUpToWholeMinorUnits() {
        // 333 × 0.5 = 166.5 rounds half up to 167.
        assertEquals(167L, CommonMathsUtil.multiply(333L, 0.5).longValue());
        assertEquals(10000L, CommonMathsUtil.multiply(2500L, 4.0).longValue());
        assertEquals(200L, CommonMathsUtil.calculateXPercentageOfValueY(10.0, 2000L).longValue());
        // The net value after a 10% invoice discount, and the 10% cut itself.
        assertEquals(9000L, CommonMathsUtil.calculateXPercentageOfValue(10f, 10000L).longValue());
        assertEquals(500L, CommonMathsUtil.calculateXPercentageOfValueNegative(10f, 5000L).longValue());
        // Like calculateXPercentageOfValue, calculateDiscountFromPercent returns what is left
        // after the cut: 2000 − 200 = 1800.
        assertEquals(1800L, CommonDataUtils.calculateDiscountFromPercent(10f, 2000L).longValue());
        assertEquals(250L, CommonMathsUtil.divideAsLong(1000L, 4.0).longValue());
        // 1000 / 12 = 83.33 rounds to 83.
        assertEquals(83L, CommonMathsUtil.divideAsLong(1000L, 12.0).longValue());
        // The rise from 1000 to 1200 is (1200 − 1000) / 1000 × 100 = 20 percent.
        assertEquals(20.0, CommonMathsUtil.calculatePercentageRiseFromValue(1000L, 1200L), 1e-9);
    }

    @Test
    void taxAndMarkupRules() {
        // 7.5% VAT held in 1,075 is 75; added on top of 1,000 it is 75 too.
        assertEquals(75L, CommonMathsUtil.calculateIncludedPercent(1075L, 7.5).longValue());
        // compareTo is used because BigDecimal.equals would also compare scale, and only the value
        // 75 matters here.
        assertEquals(0, new BigDecimal("75").compareTo(CommonMathsUtil.calculateIncludedPercent(new BigDecimal("1075"), new BigDecimal("7.5"))));
        assertEquals(75L, CommonMathsUtil.calculateExcludedPercentValue(1000L, 7.5).longValue());
        assertEquals(1075L, CommonMathsUtil.calculateAmountWhenPercentExcluded(1000L, 7.5f).longValue());
        // Markup is taken on cost: 1000 plus 20% is 1200, and 1200 / 1.2 gives the cost 1000 back.
        assertEquals(1200L, CommonMathsUtil.calculateSellPriceFromAverageMarkup(1000L, 20f).longValue());
        assertEquals(1000L, CommonMathsUtil.calculateCostPriceFromAverageMarkup(1200L, 20f).longValue());
        // Markup and VAT compound: 1000 × 1.2 = 1200, then 1200 × 1.075 = 1290.
        assertEquals(1290L, CommonMathsUtil.calculateSellPriceFromCostAndVAT(1000L, 20f, 7.5f));
    }

    @Test
    void pricesRoundUpToTheChosenDenomination() {
        // 123401 rounds up to the next multiple of 1000, 124000, while an amount already on a
        // multiple stays as it is.
        assertEquals(124000L, CommonMathsUtil.roundUpPriceFigureMore2(123401L, 1000L).longValue());
        assertEquals(124000L, CommonMathsUtil.roundUpPriceFigureMore2(124000L, 1000L).longValue());
        // No rounding box ticked passes a denomination of 0.
        assertEquals(123401L, CommonMathsUtil.roundUpPriceFigureMore2(123401L, 0L).longValue());
        // The one-argument form turns 123401 into 123500.
        assertEquals(123500L, CommonMathsUtil.roundUpPriceFigure(123401L).longValue());
    }
}
