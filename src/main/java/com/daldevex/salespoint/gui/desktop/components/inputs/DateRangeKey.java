/*
 * Immutable holder for a default metric name and a default integer value; both are fixed by the
 * constructor and only read afterwards.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

public class DateRangeKey {
    private final String defaultMetric;
    private final Integer defaultValue;

    public DateRangeKey(String defaultMetric, Integer defaultValue) {
        this.defaultMetric = defaultMetric;
        this.defaultValue = defaultValue;
    }

    public String getDefaultMetric() {
        return defaultMetric;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }

}
