/*
 * Loads a set of named font definitions once from FontDefaults.properties, which sits beside this
 * class, and serves them by key.
 */
package com.daldevex.harmony.resources;

import java.io.IOException;
import java.util.Properties;

public class FontDefaults {

    // Store font definitions in a map
    private static final Properties fontProperties = new Properties();

    static {
        // Runs once when the class loads. On an IOException the error is only printed, so the
        // table stays empty and every later lookup throws.
        try {
            // Load fonts from a properties file
            fontProperties.load(FontDefaults.class.getResourceAsStream("FontDefaults.properties"));
        } catch (IOException e) {
            System.err.println("Error loading FontDefaults.properties: " + e.getMessage());
        }
    }

    /**
     * Prints one definition as a quick manual check.
     */
    public static void main(String[] args) {
        new FontDefaults();
        System.out.println("dd: " + getFontDefinition("SEGOE_UI_0_17"));
    }

    /**
     * A missing key throws instead of returning null.
     */
    public static String getFontDefinition(String key) {
        String fontDefinition = fontProperties.getProperty(key);
        if (fontDefinition == null) {
            throw new IllegalArgumentException("Font key not found in properties: " + key);
        }
        return fontDefinition;
    }

    /**
     * Returns the shared instance itself, so any change made to it is seen by getFontDefinition.
     */
    public static Properties getAllFonts() {
        return fontProperties;
    }
}
