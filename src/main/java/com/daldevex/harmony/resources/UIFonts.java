package com.daldevex.harmony.resources;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

public class UIFonts {

    /**
     * Static fields initialize in textual order. This cache and defaultFontName must stay above
     * the DEFAULT* fonts, which call get() during class initialization.
     */
    private static final Map<String, Font> fontCache = new HashMap<String, Font>();

    // No need for initialization, all fonts are handled dynamically via FontDefaults and properties
    public static Font get(String fontKey) {
        return get(fontKey, 0);
    }

    public static void setDefault(String fontName) {
        defaultFontName = fontName;
    }

    public static String getName(String fontKey) {
        return get(fontKey, 0).getFontName();
    }

    /**
     * A cached key is reused, resized when a non-zero size is requested, even after setDefault.
     */
    public static Font get(String fontKey, int size) {
        // If the font is already in the cache, return it
        if (fontCache.containsKey(fontKey)) {
            Font cached = fontCache.get(fontKey);
            return size == 0 ? cached : cached.deriveFont((float) size);
        }

        // Otherwise, get the font definition from FontDefaults
        String fontDefinition = FontDefaults.getFontDefinition(fontKey);

        // Parse font name, style, and size from the definition (e.g., "Segoe UI-0-17")
        String[] parts = fontDefinition.split("-");
        // A family name containing '-' splits into more than three parts. It gets the uncached
        // Segoe UI plain 11 fallback.
        if (parts.length != 3) {
            return new Font("Segoe UI", Font.PLAIN, 11);
        }

        String fontName = parts[0];
        // For example, "Segoe UI-0-17" gives style 0 (Font.PLAIN) and size 17. Non-numeric parts
        // throw NumberFormatException.
        int fontStyle = Integer.parseInt(parts[1]);
        int fontSize = Integer.parseInt(parts[2]);

        // Create the font, using the given size if it is non-zero
        if (defaultFontName != null) {
            // Fonts built with the override name are never cached, so clearing it later falls back
            // to the definitions.
            return new Font(defaultFontName, fontStyle, (size == 0 ? fontSize : size));
        } else {
            Font font = new Font(fontName, fontStyle, fontSize);
            // Store in cache for future use
            fontCache.put(fontKey, font);
            return size == 0 ? font : font.deriveFont((float) size);
        }
    }

    public static final String DEFAULTS_VAL = "DEFAULTS";
    public static final String DEFAULT_PRINT_VAL = "DEFAULT_PRINT";
    public static final String DEFAULT_TABLES_VAL = "DEFAULT_TABLES";
    public static final String DEFAULT_LABELS_VAL = "DEFAULT_LABELS";
    public static String defaultFontName;

    public static final Font DEFAULTS = get("DEFAULT"); // fetch default font dynamically
    public static final Font DEFAULT_PRINT = get("DEFAULT_PRINT");
    public static final Font DEFAULT_TABLES = get("DEFAULT_TABLES");
    public static final Font DEFAULT_LABELS = get("DEFAULT_LABELS");
}
