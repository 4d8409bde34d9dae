/*
 * Serializable pair of a chart number and its label, both set once in the constructor and exposed
 * only through getters.
 */
package com.daldevex.harmony.plugin.accounts.reviews;

import java.io.Serializable;

public class ChartValue
        implements Serializable {
    private Number data;
    private String label;

    public ChartValue(Number data, String label) {
        this.data = data;
        this.label = label;
    }

    public Number getData() {
        return this.data;
    }

    public String getLabel() {
        return this.label;
    }
}
