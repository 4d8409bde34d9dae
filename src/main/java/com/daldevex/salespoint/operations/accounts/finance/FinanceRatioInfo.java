/*
 * Compares a previous and a closing figure and works out, in the constructor, the direction of
 * change, the percentage change, its display text, a flag for no change and a filled situation
 * sentence. Both constructors store the fields and then call calculateRates. That method gets the
 * percentage from calculatePercentageRiseFromValue and then builds the strings from it. After
 * construction the getters only read these results, except expressSituation(String), which
 * rebuilds situationStr. getIconResource, getChangeInPercentageStr and getSituationStr expose the
 * results for display, and the closing value can be read as a Double, a truncated Long or
 * formatted text.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;

import ha.lang.L;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class FinanceRatioInfo implements Serializable {

    /**
     * Starting figure. calculateRates rounds it in place to four decimals unless it is infinite or
     * NaN, so getters return the rounded value.
     */
    private Double previousValue;

    public enum ValueType {

        CASH, RATIO, VALUE;
    }
    /**
     * Ending figure, rounded in place the same way as previousValue.
     */
    private Double closingValue;
    private ValueType vType;
    private String infoHeader;
    /**
     * True when the closing value is at least the previous one, so an unchanged value counts as
     * up.
     */
    private boolean upValue;
    private Double changeInPercentage;
    private String changeInPercentageStr;
    private String situationStr;
    private String situationStrTag;
    /**
     * Set when the change is in [0, 0.00005) or both values are zero. getIconResource then shows
     * the flat icon whatever upValue says.
     */
    private boolean noMuchData;

    /**
     * Both values must be non-null, because calculateRates unboxes them in its first comparison.
     */
    public FinanceRatioInfo(String infoHeader, Double previousValue, Double closingValue, ValueType vType) {
        this.previousValue = previousValue;
        this.closingValue = closingValue;
        this.vType = vType;
        this.infoHeader = infoHeader;
        calculateRates();
    }

   /**
    * The Long values are widened to double. A null argument throws before calculateRates runs.
    */
   public FinanceRatioInfo(String infoHeader, Long previousValue, Long closingValue, ValueType vType) {
        this.previousValue = previousValue.doubleValue();
        this.closingValue = closingValue.doubleValue();
        this.vType = vType;
        this.infoHeader = infoHeader;
        calculateRates();
    }

    /**
     * Returns (to − from) / from × 100, with the quotient rounded half-even to three decimal
     * places before scaling, so results move in steps of 0.1. For example, 200 to 250 gives 50/200
     * = 0.250, hence 25.0, and 3 to 4 gives 0.333, hence 33.3.
     */
    private Double calculatePercentageRiseFromValue(Double fromValue, Double toValue) {
        // Infinite or NaN input on either side gives positive infinity, which calculateRates shows
        // as "~".
        if (Double.isInfinite(fromValue) || Double.isNaN(fromValue) || Double.isInfinite(toValue) || Double.isNaN(toValue)) {
            return Double.POSITIVE_INFINITY;
        }
        BigDecimal diff = new BigDecimal(toValue).subtract(new BigDecimal(fromValue));
        BigDecimal denom = new BigDecimal(fromValue);
        // A zero start gives +infinity for a positive end and -infinity otherwise, including 0 to
        // 0. calculateRates maps these to "~" and "-~".
        if (denom.equals(BigDecimal.valueOf(0))) {//when the from value is zero...
            if (toValue > 0) {
                return Double.POSITIVE_INFINITY;
            } else {
                return Double.NEGATIVE_INFINITY;
            }
        }
        BigDecimal rate = diff.divide(denom, 3, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100));
        return rate.doubleValue();
    }

    /**
     * The flat icon wins over direction, so a zero change or a 0-to-0 pair shows equal16.png even
     * though upValue is true.
     */
    public String getIconResource(){
        if(noMuchData){
            return "equal16.png";
        }
        if(upValue){
            return "up24.png";
        }
        return "down24.png";
    }
    
    @Override
    public String toString() {
        return "FinanceRatioInfo{"
                + "changeInPercentage=" + changeInPercentage + ", situationStr=" + situationStr + '}';
    }

    private void calculateRates() {

        if (closingValue >= previousValue) {
            this.upValue = true;
        } else {
            this.upValue = false;
        }

        changeInPercentage = 0.0;
        situationStrTag = infoHeader + " Went #1 #2% From #3 To #4";
        // "#.###" keeps at most three fraction digits and drops trailing zeros, so 25.0 becomes
        // "25". The absolute value drops the sign, because direction is carried by upValue.
        DecimalFormat twoDForm = new DecimalFormat("#.###");
        changeInPercentage = calculatePercentageRiseFromValue(previousValue, closingValue);
        changeInPercentageStr = twoDForm.format(Math.abs(changeInPercentage));

        Global.log(this, infoHeader + " > : previousValue: " + previousValue + ", closingValue: " + closingValue + ", Change: " + changeInPercentageStr);

        if (changeInPercentage == Double.NEGATIVE_INFINITY) {
            Global.log(this, "Change In Percentage 1 : " + changeInPercentage);
            changeInPercentageStr = "-" + "~";
        }
        if (changeInPercentage == Double.POSITIVE_INFINITY) {
            Global.log(this, "Change In Percentage 2 : " + changeInPercentage);
            changeInPercentageStr = "~";
        }
        // For a positive closing value with a finite change, this replaces the string with the
        // absolute Double text, for example "12.5". -infinity needs a start of zero and an end of
        // at most zero, so it never reaches this branch.
        if (closingValue > 0 && changeInPercentage != Double.POSITIVE_INFINITY) {
            Global.log(this, infoHeader + " : " + changeInPercentage);
            changeInPercentageStr = "" + Math.abs(changeInPercentage);
        }
        // Because percentages move in 0.1 steps, this range in practice catches only a zero
        // change. A negative change never sets the flag.
        if (changeInPercentage >= 0 && changeInPercentage < 0.00005) {
            noMuchData = true;
        }
        // A 0-to-0 pair gives -infinity above, so this separate test is what marks it as flat.
        if (closingValue == 0 && previousValue == 0) {
            noMuchData = true;
        }


        // Any exception while building the sentence is swallowed, which leaves situationStr null.
        try {

            // With a non-numeric start, only the direction and percentage text are filled in, and
            // both value slots get "-". The RATIO branch and the other branch pass the same array.
            if (previousValue.isInfinite() || previousValue.isNaN()) {
                if (vType == ValueType.RATIO) {
                    situationStr = L.say(situationStrTag, new String[]{upValue ? "Up" : "Down", changeInPercentageStr, "-", "-"});
                } else {
                    situationStr = L.say(situationStrTag, new String[]{upValue ? "Up" : "Down", changeInPercentageStr, "-", "-"});
                }
            } else {
                // RoundingMode.UP rounds away from zero at the fourth decimal, so 1.23451 becomes
                // 1.2346 and -1.23451 becomes -1.2346. The fields are overwritten, so later
                // getters and expressSituation see the rounded values.
                previousValue = new BigDecimal(previousValue).setScale(4, RoundingMode.UP).doubleValue();
                closingValue = new BigDecimal(closingValue).setScale(4, RoundingMode.UP).doubleValue();
                // Ratios show the rounded decimals as they are. Other types are truncated to whole
                // numbers by longValue before formatting.
                if (vType == ValueType.RATIO) {
                    situationStr = L.say(situationStrTag, new String[]{upValue ? "Up" : "Down", changeInPercentageStr, "" + previousValue, "" + closingValue});
                } else {
                    situationStr = L.say(situationStrTag, new String[]{upValue ? "Up" : "Down", changeInPercentageStr, CommonMathsUtil.formatToOrdinaryViewable(previousValue.longValue()), CommonMathsUtil.formatToOrdinaryViewable(closingValue.longValue())});
                }
            }
        } catch (Exception ex) {
        }
    }

    public Double getChangeInPercentage() {
        return changeInPercentage;
    }

    public String getChangeInPercentageStr() {
        return changeInPercentageStr;
    }

    public Double getClosingValue() {
        return closingValue;
    }

    public String getClosingValueString() {
        // Ratios show up to three fraction digits, so 1.5 gives "1.5". Cash and plain values are
        // truncated toward zero first, so 99.9 is formatted as 99.
        if (vType == ValueType.RATIO) {
            DecimalFormat twoDForm = new DecimalFormat("#.###");
            return twoDForm.format(this.closingValue);
        }
        return CommonMathsUtil.formatToOrdinaryViewable(closingValue.longValue());
    }

    public Long getClosingValueLong() {
        return closingValue.longValue();
    }

    /**
     * Returns the same field as getPreviousValue.
     */
    public Double getFormerValue() {
        return previousValue;
    }

    public String getSituationStr() {
        return situationStr;
    }

    public String getInfoHeader() {
        return infoHeader;
    }

    public Double getPreviousValue() {
        return previousValue;
    }

    public ValueType getvType() {
        return vType;
    }

    public boolean isUpValue() {
        return upValue;
    }

    public String expressSituation() {
        return situationStr;
    }

    /**
     * Overwrites situationStr, so later calls to expressSituation() and getSituationStr return
     * this result. The arguments go in the order header, percentage text, direction, previous
     * value, closing value, which differs from the fixed tag used in calculateRates.
     */
    public String expressSituation(String template) {
        if (vType == ValueType.RATIO) {
            situationStr = L.sayInHTML(template, new Object[]{infoHeader, changeInPercentageStr, upValue ? "Up" : "Down", previousValue, closingValue});
        } else {
            situationStr = L.sayInHTML(template, new Object[]{infoHeader, changeInPercentageStr, upValue ? "Up" : "Down", CommonMathsUtil.formatToOrdinaryViewable(previousValue.longValue()), CommonMathsUtil.formatToOrdinaryViewable(closingValue.longValue())});
        }
        return situationStr;
    }
}
