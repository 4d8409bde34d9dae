package com.daldevex.test1;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites setFont(new Font(...)) calls under src into UIFonts.get(key) calls and records every
 * distinct key.
 */
public class FontRefactorTool {

    /**
     * Groups are 1 the font name, 2 a Font.* constant and 3 the size text, and the whole call must
     * sit on one line.
     */
    private static final Pattern FONT_DECLARATION_PATTERN = Pattern.compile("setFont\\(\\s*new\\s+Font\\(\\s*\"(.*?)\"\\s*,\\s*(Font\\.\\w+)\\s*,\\s*(.*?)\\s*\\)\\)");
    private static final Pattern PACKAGE_PATTERN = Pattern.compile("^package\\s+.*?;");
    private static final String FONT_DEFAULTS_CLASS_PATH = "FontDefaults.java";
    private static final String FONT_PROPERTIES_PATH = "FontDefaults.properties";
    private static final String UI_FONTS_CLASS = "UIFonts"; // Class whose get() call replaces font declarations
    private static final String FONT_DEFAULTS_IMPORT = ""; 
    private static final String UI_FONTS_IMPORT = "";

    public static void main(String[] args) throws IOException {
        // This is a relative path, so the walk and both generated files depend on the working
        // directory.
        String srcFolder = "src";
        Map<String, String> fontMap = new LinkedHashMap<>();

        // Traverse through all source files
        try (Stream<Path> paths = Files.walk(Paths.get(srcFolder))) {
            paths
                .filter(path -> path.toString().endsWith(".java"))
                .forEach(path -> {
                    try {
                        // A file that fails to read or write is reported and skipped, and the walk
                        // carries on.
                        processFile(path, fontMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
        }

        generateFontDefaultsClass(fontMap);
        generateFontDefaultsProperties(fontMap);
    }

    private static void processFile(Path filePath, Map<String, String> fontMap) throws IOException {
        List<String> lines = Files.readAllLines(filePath);
        List<String> updatedLines = new ArrayList<>();
        boolean modified = false;
        boolean importsAdded = false; // Flag to handle only the first package declaration

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);

            // Check for package declaration and insert blank lines after it
            if (!importsAdded && PACKAGE_PATTERN.matcher(line).find()) {
                updatedLines.add(line); // Add the package line first
                updatedLines.add(""); // Add a blank line for readability
                updatedLines.add(""); // Add a blank line for readability
                
                importsAdded = true;
            } else {
                // Handle font declarations
                Matcher matcher = FONT_DECLARATION_PATTERN.matcher(line);
                // Only the first match on a line is examined, so a different second declaration on
                // it stays unchanged.
                if (matcher.find()) {
                    String fontName = matcher.group(1);
                    String fontStyle = matcher.group(2);
                    String fontSize = matcher.group(3);

                    // Generate a key based on font attributes
                    String fontKey = generateFontKey(fontName, fontStyle, fontSize);
                    // The first value wins for a repeated key, and insertion order fixes the order
                    // of the generated entries.
                    fontMap.putIfAbsent(fontKey, String.format("%s-%s-%s", fontName, fontStyle, fontSize));
                    
                    // Replace the original font declaration with the UIFonts.get() method to load the font
                    line = line.replace(matcher.group(0), String.format("%s.get(\"%s\")", UI_FONTS_CLASS, fontKey));
                    System.out.println("Processed line: " + line);

                    modified = true;
                }

                // Add the processed line (modified or not) to the updatedLines list
                updatedLines.add(line);
            }
        }

        // Write the file only if a font declaration was replaced
        if (modified) {
            // Overwrites the source in place.
            Files.write(filePath, updatedLines);
            System.out.println("Updated file: " + filePath);
        }
    }

    /**
     * Example: "Segoe UI", Font.BOLD, 12 gives SEGOE_UI_Font_BOLD_12: every character that can't
     * stand in a Java name becomes "_".
     */
    private static String generateFontKey(String fontName, String fontStyle, String fontSize) {
        return (fontName.toUpperCase() + "_" + fontStyle + "_" + fontSize).replaceAll("[^A-Za-z0-9_]", "_");
    }

    private static void generateFontDefaultsClass(Map<String, String> fontMap) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(FONT_DEFAULTS_CLASS_PATH))) {
            writer.write("public class FontDefaults {\n");
            fontMap.forEach((key, value) -> {
                try {
                    // Keys and values are written without escaping, exactly as taken from the
                    // sources.
                    writer.write(String.format("    public static final String %s = \"%s\";\n", key, value));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            writer.write("}\n");
        }
        System.out.println("Generated FontDefaults.java");
    }

    private static void generateFontDefaultsProperties(Map<String, String> fontMap) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(FONT_PROPERTIES_PATH))) {
            fontMap.forEach((key, value) -> {
                try {
                    writer.write(String.format("%s=%s\n", key, value));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
        System.out.println("Generated FontDefaults.properties");
    }
}
