/*
 * Scans every .java file under the folder given as the only argument and rewrites each line
 * holding a literal setFont(new java.awt.Font(name, style, size)) call into a UIFonts.get lookup
 * by a derived key. main walks the tree and hands each file to processFile, and all files share
 * one insertion-ordered map. The map collects each key with its name-style-size text. Once the
 * walk ends, generateFontDefaultsClass writes that map out as string constants.
 */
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

public class FontRefactorTool {

    /**
     * Matches only the fully qualified java.awt.Font form with exactly ", " between arguments;
     * group 1 is the name up to the first quote, groups 2 and 3 are style and size digits, e.g.
     * setFont(new java.awt.Font("Tahoma", 1, 12)) gives Tahoma, 1, 12.
     */
    private static final Pattern FONT_PATTERN = Pattern.compile("setFont\\(new java\\.awt\\.Font\\(\"(.*?)\", (\\d+), (\\d+)\\)\\)");
    private static final String FONT_DEFAULTS_PATH = "FontDefaults.java";
    private static final String UI_FONTS_CLASS = "UIFonts";

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.out.println("Usage: java FontRefactorTool <src_folder>");
            return;
        }
        String srcFolder = args[0];
        Map<String, String> fontMap = new LinkedHashMap<>();

        try (Stream<Path> paths = Files.walk(Paths.get(srcFolder))) {
            paths
             .filter(path -> path.toString().endsWith(".java"))
             .forEach(path -> {
                 try {
                     processFile(path, fontMap);
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             });
        }

        // Runs only after the walk has closed, so the generated class holds keys from every file
        // in first-seen order.
        generateFontDefaultsClass(fontMap);
    }

    private static void processFile(Path filePath, Map<String, String> fontMap) throws IOException {
        List<String> lines = Files.readAllLines(filePath);
        List<String> updatedLines = new ArrayList<>();
        boolean modified = false;

        for (String line : lines) {
        	System.out.println("Processing..." + line);
            Matcher matcher = FONT_PATTERN.matcher(line);
            // find() takes only the first match on a line; a second, different setFont call on the
            // same line stays unchanged.
            if (matcher.find()) {
                String fontName = matcher.group(1);
                String fontStyle = matcher.group(2);
                String fontSize = matcher.group(3);

                String fontKey = generateFontKey(fontName, fontStyle, fontSize);
                // putIfAbsent keeps the first value when names differing only by underscore or
                // other non-identifier characters produce the same key.
                fontMap.putIfAbsent(fontKey, String.format("%s-%s-%s", fontName, fontStyle, fontSize));

                // String.replace swaps every literal occurrence of the matched text on this line,
                // not just the first.
                line = line.replace(matcher.group(0), String.format("setFont(%s.get(\"%s\"))", UI_FONTS_CLASS, fontKey));
                modified = true;
            }
            updatedLines.add(line);
        }

        // Files with no match are left untouched on disk.
        if (modified) {
            Files.write(filePath, updatedLines);
            System.out.println("Updated file: " + filePath);
        }
    }

    private static String generateFontKey(String fontName, String fontStyle, String fontSize) {
        // Each character outside letters, digits and underscore becomes an underscore before
        // upper-casing, e.g. "Segoe UI", 1, 12 gives SEGOE_UI_1_12.
        return fontName.replaceAll("[^A-Za-z0-9_]", "_").toUpperCase() + "_" + fontStyle + "_" + fontSize;
    }

    private static void generateFontDefaultsClass(Map<String, String> fontMap) throws IOException {
        // The path is relative, so the output lands in the working directory and replaces any
        // earlier FontDefaults.java there.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(FONT_DEFAULTS_PATH))) {
            writer.write("public class FontDefaults {\n");
            fontMap.forEach((key, value) -> {
                try {
                    // Each entry becomes one constant, e.g. SEGOE_UI_1_12 = "Segoe UI-1-12".
                    writer.write(String.format("    public static final String %s = \"%s\";\n", key, value));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            writer.write("}\n");
        }
        System.out.println("Generated FontDefaults.java");
    }
}
