/*
 * Both methods ignore their input and always return 0.
 */
package com.daldevex.harmony.maths;

public class HarmonyMaths {

    public Long calculatePercentage(final double percent) {

        return 0l;
    }

    public Long calculateTax() {
        return 0l;
    }
}
