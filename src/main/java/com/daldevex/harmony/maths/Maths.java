/*
 * BigDecimal arithmetic for prices, overloaded to take strings, boxed longs or floats. The static
 * Ops methods parse both operands and return a fresh value. The increment and decrement helpers
 * combine percentOps with addOps or minusOps and truncate to a Long. The instance methods form a
 * fluent chain: get() returns a new object that add, minus, divide and multiply store into.
 * percent, IF, ELSE and roundUp go through one static shared object, whose condition flag links an
 * IF to the following ELSE, and whose result stays there until the next such call.
 */
package com.daldevex.harmony.maths;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BigDecimal helpers. The *Ops methods return a new value; the instance methods keep their result
 * in the result field. percent, IF, ELSE and roundUp write to the static MATH_OBJ shared by all callers,
 * not to this, so their result must be read from the returned object.
 */
public class Maths {

    /**
     * Last value computed by this instance; it is null until an operation runs, so getResults and
     * toString throw NullPointerException if called first.
     */
    private BigDecimal result;
    private static final Maths MATH_OBJ = new Maths();
    /**
     * Outcome of the last IF, read by ELSE; it starts false, so an ELSE with no earlier IF runs
     * its operation.
     */
    private Boolean lastConditionApply = Boolean.FALSE;

    private Maths() {
    }

    public static Maths get() {
        // Returns a fresh object on each call, not MATH_OBJ, so add, minus, multiply and divide
        // results on it belong to the caller alone.
        return new Maths();
    }

    public Maths add(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        setResult(leftDecimal.add(rightDecimal));
        // Returns this, so the result is read from the same object: Maths.get().add("1",
        // "2").getResults() gives 3.
        return this;
    }

    public Maths add(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        setResult(leftDecimal.add(rightDecimal));
        return this;
    }

    public static BigDecimal addOps(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        // Round-trips through toPlainString, which gives an equal value with the same scale:
        // "1.50" plus "2" gives 3.50.
        return new BigDecimal(leftDecimal.add(rightDecimal).toPlainString());
    }

    public static BigDecimal addOps(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        return new BigDecimal(leftDecimal.add(rightDecimal).toPlainString());
    }

    public Maths minus(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        setResult(leftDecimal.subtract(rightDecimal));
        return this;
    }

    public Maths minus(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        setResult(leftDecimal.subtract(rightDecimal));
        return this;
    }

    public static BigDecimal minusOps(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        return new BigDecimal(leftDecimal.subtract(rightDecimal).toPlainString());
    }

    public static BigDecimal minusOps(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        return new BigDecimal(leftDecimal.subtract(rightDecimal).toPlainString());
    }

    public Maths divide(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        // A divide with no MathContext throws ArithmeticException when the quotient does not
        // terminate: 1 / 3 fails, 1 / 4 gives 0.25, and a zero divisor also throws.
        setResult(leftDecimal.divide(rightDecimal));
        return this;
    }

    public Maths divide(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        setResult(leftDecimal.divide(rightDecimal));
        return this;
    }

    public static BigDecimal divideOps(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        // Follows the same exact-division rule as divide, so a non-terminating quotient throws
        // here too.
        return new BigDecimal(leftDecimal.divide(rightDecimal).toPlainString());
    }

    public static BigDecimal divideOps(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        return new BigDecimal(leftDecimal.divide(rightDecimal).toPlainString());
    }

    public Maths multiply(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        setResult(leftDecimal.multiply(rightDecimal));
        return this;
    }

    public Maths multiply(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        setResult(leftDecimal.multiply(rightDecimal));
        return this;
    }

    public static BigDecimal multiplyOps(String left, String right) {
        BigDecimal leftDecimal = new BigDecimal(left);
        BigDecimal rightDecimal = new BigDecimal(right);
        return new BigDecimal(leftDecimal.multiply(rightDecimal).toPlainString());
    }

    public static BigDecimal multiplyOps(Long left, Long right) {
        BigDecimal leftDecimal = new BigDecimal(left.longValue());
        BigDecimal rightDecimal = new BigDecimal(right.longValue());
        return new BigDecimal(leftDecimal.multiply(rightDecimal).toPlainString());
    }

    public Maths percent(String value, String percent) {
        BigDecimal valueDecimal = new BigDecimal(value);
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        // Result is percent times value divided by 100; dividing by 100 always terminates, so this
        // never fails as 1 / 3 does: 5000 at 13 gives 650.
        MATH_OBJ.setResult(percentDecimal.multiply(valueDecimal).divide(divisor));
        return MATH_OBJ;
    }

    public Maths percent(Long value, float percent) {
        BigDecimal valueDecimal = new BigDecimal(value.longValue());
        // new BigDecimal(float) takes the float's exact binary value, so 0.1f becomes
        // 0.100000001490116119384765625 and the result carries those digits; the String overloads
        // avoid this.
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        MATH_OBJ.setResult(percentDecimal.multiply(valueDecimal).divide(divisor));
        return MATH_OBJ;
    }

    public Maths percent(Long value, String percent) {
        BigDecimal valueDecimal = new BigDecimal(value.longValue());
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        MATH_OBJ.setResult(percentDecimal.multiply(valueDecimal).divide(divisor));
        return MATH_OBJ;
    }

    public static BigDecimal percentOps(String value, String percent) {
        BigDecimal valueDecimal = new BigDecimal(value);
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        return new BigDecimal(percentDecimal.multiply(valueDecimal).divide(divisor).toPlainString());
    }

    public static BigDecimal percentOps(String value, float percent) {
        BigDecimal valueDecimal = new BigDecimal(value);
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        return new BigDecimal(percentDecimal.multiply(valueDecimal).divide(divisor).toPlainString());
    }

    public static BigDecimal percentOps(Long value, String percent) {
        BigDecimal valueDecimal = new BigDecimal(value.longValue());
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        return new BigDecimal(percentDecimal.multiply(valueDecimal).divide(divisor).toPlainString());
    }

    public static BigDecimal percentOps(Long value, float percent) {
        BigDecimal valueDecimal = new BigDecimal(value.longValue());
        BigDecimal percentDecimal = new BigDecimal(percent);
        BigDecimal divisor = new BigDecimal("100");
        return new BigDecimal(percentDecimal.multiply(valueDecimal).divide(divisor).toPlainString());
    }

    public static Long incrementOps(Long oldValue, float percent) {
        BigDecimal increment = percentOps(oldValue, percent);
        // The percentage is truncated to a whole number before adding: 333 at 10 percent gives
        // 33.3, taken as 33, so the result is 366. setScale(2) on the integer sum changes nothing
        // before longValue.
        return addOps(oldValue, Long.valueOf(increment.longValue())).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long incrementOps(String oldValue, String percent) {
        BigDecimal increment = percentOps(oldValue, percent);
        // The String form keeps the fractional increment: "333" at "10" gives 333 + 33.3 = 366.3,
        // scaled to 366.30 and truncated to 366; "5" at "50" gives 7.5, returned as 7.
        return addOps(oldValue, increment.toPlainString()).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long incrementOps(Long oldValue, String percent) {
        BigDecimal increment = percentOps(oldValue, percent);
        return addOps(oldValue, Long.valueOf(increment.longValue())).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long incrementOps(String oldValue, float percent) {
        BigDecimal increment = percentOps(oldValue, percent);
        return addOps(oldValue, increment.toPlainString()).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long decrementOps(Long oldValue, float percent) {
        BigDecimal decrement = percentOps(oldValue, percent);
        // Mirrors incrementOps with the truncated percentage subtracted: 5000 at 13 gives 4350.
        return minusOps(oldValue, Long.valueOf(decrement.longValue())).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long decrementOps(String oldValue, String percent) {
        BigDecimal decrement = percentOps(oldValue, percent);
        return minusOps(oldValue, decrement.toPlainString()).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long decrementOps(Long oldValue, String percent) {
        BigDecimal decrement = percentOps(oldValue, percent);
        return minusOps(oldValue, Long.valueOf(decrement.longValue())).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    public static Long decrementOps(String oldValue, float percent) {
        BigDecimal decrement = percentOps(oldValue, percent);
        return minusOps(oldValue, decrement.toPlainString()).setScale(2, RoundingMode.HALF_UP).longValue();
    }

    // The outcome is kept on the shared instance so that ELSE can see it
    public Maths IF(Condition condition, Operation ops) {
        // The condition is evaluated once per IF, and its value stays on MATH_OBJ until the next
        // IF or ELSE changes it.
        MATH_OBJ.setLastConditionApply(condition.apply());
        if (MATH_OBJ.getLastConditionApply()) {
            // When the condition is false, the earlier result on MATH_OBJ stays in place until
            // ELSE replaces it.
            MATH_OBJ.setResult(ops.apply());
        }
        return MATH_OBJ;
    }

    public Maths ELSE(Operation ops) {
        // Runs its operation only when the last IF was false or no IF has run; after a true IF the
        // IF result is returned as is.
        if (!MATH_OBJ.getLastConditionApply()) {
            MATH_OBJ.setResult(ops.apply());
            MATH_OBJ.setLastConditionApply(Boolean.FALSE);
        }
        return MATH_OBJ;
    }

    public final static Maths roundUp(int val) {
        // Rounds the value MATH_OBJ last held, half up to val decimals: 2.345 with 2 gives 2.35;
        // it throws if nothing has been computed yet.
        MATH_OBJ.setResult(MATH_OBJ.getResults().setScale(val, RoundingMode.HALF_UP));
        return MATH_OBJ;
    }

    public BigDecimal getResults() {
        // Builds a new BigDecimal equal to the stored result, with the same scale.
        return new BigDecimal(result.toPlainString());
    }

    public Long getResultsAsLong() {
        // longValue truncates toward zero: 366.3 gives 366, and -2.7 gives -2.
        return new BigDecimal(result.toPlainString()).longValue();
    }

    private void setResult(BigDecimal result) {
        this.result = result;
    }

    public Boolean getLastConditionApply() {
        return lastConditionApply;
    }

    public void setLastConditionApply(Boolean lastConditionApply) {
        this.lastConditionApply = lastConditionApply;
    }

    public interface Condition {

        /**
         * Evaluated by IF on each call.
         */
        Boolean apply();
    }

    public interface Operation {

        /**
         * Produces the value that IF or ELSE stores as the shared result.
         */
        BigDecimal apply();
    }

    @Override
    public String toString() {
        // Plain notation, never scientific: a stored 1E+3 prints as 1000.
        return getResults().toPlainString();
    }

}
