package com.daldevex.salespoint.gui.desktop.util;

/**
 * A string that compares, equals and hashes without regard to case, so sorted sets keep one entry
 * for "Red" and "RED". It shows the text it was made with.
 */
public class IgnoreCaseString implements Comparable<IgnoreCaseString> {

    private final String text;

    public IgnoreCaseString(String text) {
        this.text = text;
    }

    @Override
    public int compareTo(IgnoreCaseString other) {
        return text.compareToIgnoreCase(other.text);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IgnoreCaseString && text.equalsIgnoreCase(((IgnoreCaseString) obj).text);
    }

    @Override
    public int hashCode() {
        return text.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
