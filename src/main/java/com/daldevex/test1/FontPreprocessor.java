/*
 * Replaces hard-coded font text in every .java file under a source folder with
 * UIFonts.get(FontDefaults.KEY) calls. main first loads the literal-to-key mappings from
 * fonts.config and then walks the tree. Every file it visits is passed to replaceFontsInFile with
 * that same map.
 */
package com.daldevex.test1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class FontPreprocessor {
    
    public static void main(String[] args) throws IOException {
        // The first argument is required; without it args[0] throws ArrayIndexOutOfBoundsException
        // before anything runs.
        String srcFolder = args[0]; // "src/main/java"
        // The config path is relative, so fonts.config is read from the working directory.
        Map<String, String> fontMappings = loadFontMappings("fonts.config");
        
        Files.walk(Paths.get(srcFolder))
             .filter(path -> path.toString().endsWith(".java"))
             .forEach(path -> {
                 try {
                     replaceFontsInFile(path, fontMappings);
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             });
    }

    private static Map<String, String> loadFontMappings(String configFile) throws IOException {
        Map<String, String> mappings = new HashMap<>();
        try (Stream<String> configLines = Files.lines(Paths.get(configFile))) {
        configLines.forEach(line -> {
            // A line KEY=text splits into two parts and is stored inverted, as text→KEY; lines
            // with no "=" or more than one are skipped, and a repeated text keeps the last key.
            String[] parts = line.split("=");
            if (parts.length == 2) {
                mappings.put(parts[1], parts[0]);
            }
        });
        }
        return mappings;
    }

    private static void replaceFontsInFile(Path filePath, Map<String, String> fontMappings) throws IOException {
        List<String> lines = Files.readAllLines(filePath);
        List<String> updatedLines = new ArrayList<>();

        for (String line : lines) {
            // Every mapping is tried against the line as already changed by earlier ones, in
            // HashMap order, which is unspecified.
            for (Map.Entry<String, String> entry : fontMappings.entrySet()) {
                String hardcodedFont = entry.getKey();
                String fontKey = entry.getValue();

                if (line.contains(hardcodedFont)) {
                    line = line.replace(hardcodedFont, String.format("UIFonts.get(FontDefaults.%s)", fontKey));
                }
            }
            updatedLines.add(line);
        }
        // Every visited file is written back, even when no line changed.
        Files.write(filePath, updatedLines);
    }
}
