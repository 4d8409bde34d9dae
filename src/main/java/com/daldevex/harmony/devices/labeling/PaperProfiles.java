/*
 * Provides a fixed set of preset label profiles. Each one wraps a LabelSettings built from a JSON
 * resource stored next to this class. toString returns the settings name, which is what Swing
 * lists and combo boxes show for an instance.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.salespoint.entities.LabelSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class PaperProfiles implements Serializable {



    static String readData (String file){
        // The relative name is resolved against this class's package by Class.getResourceAsStream.
        InputStream in = PaperProfiles.class.getResourceAsStream(file);
        return convertInputStreamToString(in);
    }

    public static String convertInputStreamToString(InputStream inputStream) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder total = new StringBuilder();
            // Every line, including the last, gets a '\n' appended, so the result always ends with
            // a newline; an IOException returns null instead of partial text.
            for (String line; (line = r.readLine()) != null; ) {
                total.append(line).append('\n');
            }
            return total.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * These presets are built once, when the class is first initialized, and each one reads its
     * resource file at that time.
     */
    public static final PaperProfiles PAPER_2BY1_EAN = new PaperProfiles(new LabelSettings(readData("profile_ean_2by1.json")));
    public static final PaperProfiles PAPER_2BY1_CODE128 = new PaperProfiles(new LabelSettings(readData("profile_code128_2by1.json")));
    public static final PaperProfiles PAPER_2_3125_BY_1_5625_EAN = new PaperProfiles(new LabelSettings(readData("profile_ean_2_3by1_1_5.json")));
    public static final PaperProfiles PAPER_2_3125_BY_1_5625_CODE128 = new PaperProfiles(new LabelSettings(readData("profile_code128_2_3by1_1_5.json")));



    private final LabelSettings settings;

    public PaperProfiles(LabelSettings settings) {
        this.settings = settings;
    }

    public LabelSettings getSettings() {
        return settings;
    }

    @Override
    public String toString() {
        return settings.getSettingsName();
    }
}
