package test;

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

public class FontRefactorTool {

    /**
     * Matches only this exact spacing and a fully qualified java.awt.Font. Groups are name, style
     * and size.
     */
    private static final Pattern FONT_PATTERN = Pattern.compile("setFont\\(new java\\.awt\\.Font\\(\"(.*?)\", (\\d+), (\\d+)\\)\\)");
    private static final Pattern PACKAGE_PATTERN = Pattern.compile("^package\\s+.*?;");
    private static final String FONT_DEFAULTS_CLASS_PATH = "FontDefaults.java";
    private static final String FONT_PROPERTIES_PATH = "FontDefaults.properties";
    private static final String UI_FONTS_CLASS = "UIFonts";  // Refactored UI fonts class
    private static final String FONT_DEFAULTS_IMPORT = "import com.daldevex.harmony.resources.FontDefaults;";
    private static final String UI_FONTS_IMPORT = "import com.daldevex.harmony.resources.UIFonts;";

    public static void main(String[] args) throws IOException {
        // Resolved against the working directory, as are the two generated files.
        String srcFolder = "src";  // Replace with the path to your source folder
        Map<String, String> fontMap = new LinkedHashMap<>();

        // Scan through Java files and collect font definitions
        try (Stream<Path> paths = Files.walk(Paths.get(srcFolder))) {
            paths
                .filter(path -> path.toString().endsWith(".java"))
                .forEach(path -> {
                    try {
                        processFile(path, fontMap);
                    } catch (IOException e) {
                        // A file that fails to read or write is reported and skipped, and the walk
                        // continues.
                        e.printStackTrace();
                    }
                });
        }

        // Generate the FontDefaults class and properties file
        generateFontDefaultsClass(fontMap);
        generateFontDefaultsProperties(fontMap);
    }

    // Process each Java file to replace font settings with dynamic UIFonts.get(...) calls
    private static void processFile(Path filePath, Map<String, String> fontMap) throws IOException {
        List<String> lines = Files.readAllLines(filePath);
        List<String> updatedLines = new ArrayList<>();
        boolean modified = false;
        boolean importsAdded = false;

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);

            // Check if we are at the package declaration, and add imports after the package statement
            if (!importsAdded && PACKAGE_PATTERN.matcher(line).find()) {
                updatedLines.add(line);  // Add the package declaration
                if (!lines.contains(UI_FONTS_IMPORT)) updatedLines.add(UI_FONTS_IMPORT);  // Add UIFonts import
                if (!lines.contains(FONT_DEFAULTS_IMPORT)) updatedLines.add(FONT_DEFAULTS_IMPORT);  // Add FontDefaults import
                importsAdded = true;
            } else {
                Matcher matcher = FONT_PATTERN.matcher(line);
                // Only the first match in a line is examined, but replace() swaps every identical
                // occurrence of that call in the line.
                if (matcher.find()) {
                    String fontName = matcher.group(1);
                    String fontStyle = matcher.group(2);
                    String fontSize = matcher.group(3);
                    // For example, "Segoe UI", 0, 17 gives the key SEGOE_UI_0_17.
                    String fontKey = generateFontKey(fontName, fontStyle, fontSize);

                    // Add to the font map for the generated properties
                    fontMap.putIfAbsent(fontKey, String.format("%s-%s-%s", fontName, fontStyle, fontSize));

                    // Replace with the refactored UIFonts.get() approach
                    line = line.replace(matcher.group(0), String.format("setFont(%s.get(\"%s\"))", UI_FONTS_CLASS,
                            fontKey));
                    System.out.println("Processed line: " + line);
                    modified = true;
                }
                updatedLines.add(line);
            }
        }

        if (modified) {
            // Rewrites the whole file from the collected lines, using the platform line separator.
            Files.write(filePath, updatedLines);
            System.out.println("Updated file: " + filePath);
        }
    }

    // Generate a unique key based on font name, style, and size
    private static String generateFontKey(String fontName, String fontStyle, String fontSize) {
        // Every character that can't stand in a Java name becomes "_", and the name is
        // upper-cased, so "Segoe UI" and "SEGOE UI" share a key.
        return fontName.replaceAll("[^A-Za-z0-9_]", "_").toUpperCase() + "_" + fontStyle + "_" + fontSize;
    }

    // Generate FontDefaults class with static final font entries
    private static void generateFontDefaultsClass(Map<String, String> fontMap) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(FONT_DEFAULTS_CLASS_PATH))) {
            writer.write("public class FontDefaults {\n");
            // Entries keep their first-seen order because the map is a LinkedHashMap.
            fontMap.forEach((key, value) -> {
                try {
                    writer.write(String.format("    public static final String %s = \"%s\";\n", key, value));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            writer.write("}\n");
        }
        System.out.println("Generated FontDefaults.java");
    }

    // Generate FontDefaults.properties file with key-font mappings
    private static void generateFontDefaultsProperties(Map<String, String> fontMap) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(FONT_PROPERTIES_PATH))) {
            fontMap.forEach((key, value) -> {
                try {
                    // Entries are written as key=value lines that Properties.load reads back in
                    // FontDefaults.
                    writer.write(String.format("%s=%s\n", key, value));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
        System.out.println("Generated FontDefaults.properties");
    }
}
