package com.daldevex.data.operations.search.basic;

/**
 * Text forms used when matching search input against stored text.
 */
public final class SearchKeys {

    /**
     * How the words of a search are combined.
     */
    public enum SearchLogicOperator {
        AND, OR
    }

    private SearchKeys() {
    }

    /**
     * "hELLO wORLD" becomes "Hello world".
     */
    public static String toSentenceCase(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * The text without its whitespace: "X L" becomes "XL".
     */
    public static String flattenOutString(String text) {
        if (text == null) {
            return text;
        }
        return text.replaceAll("\\s+", "");
    }
}
