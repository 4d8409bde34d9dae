package com.daldevex.data.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed choice lists for forms: Nigerian banks, states and local government areas, months and
 * number ranges. The states and their areas are read from nigeria-states-lgas.txt beside this
 * class.
 */
public class ChoiceLists {

    public static final String[] NAIJA_BANKS = {"Access Bank", "Citibank Nigeria", "Ecobank Nigeria",
        "Fidelity Bank", "First Bank of Nigeria", "First City Monument Bank", "Globus Bank",
        "Guaranty Trust Bank", "Heritage Bank", "Jaiz Bank", "Keystone Bank", "Lotus Bank",
        "Optimus Bank", "Parallex Bank", "Polaris Bank", "PremiumTrust Bank", "Providus Bank",
        "Signature Bank", "Stanbic IBTC Bank", "Standard Chartered Bank", "Sterling Bank",
        "SunTrust Bank", "TAJBank", "Titan Trust Bank", "Union Bank of Nigeria",
        "United Bank for Africa", "Unity Bank", "Wema Bank", "Zenith Bank"};

    private static Map<String, String[]> statesAndAreas;

    private static synchronized Map<String, String[]> statesAndAreas() {
        if (statesAndAreas == null) {
            Map<String, String[]> map = new LinkedHashMap<String, String[]>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    ChoiceLists.class.getResourceAsStream("nigeria-states-lgas.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] parts = line.split("\\|");
                    map.put(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            statesAndAreas = map;
        }
        return statesAndAreas;
    }

    /** The states of the country ("NG" or "Nigeria"); an empty list for any other country. */
    public static List<String> getStateList(String country) {
        if (country.equalsIgnoreCase("NG") || country.equalsIgnoreCase("Nigeria")) {
            return getStateList2();
        }
        return new ArrayList<String>();
    }

    /** The Nigerian states, the Federal Capital Territory last. */
    public static List<String> getStateList2() {
        return new ArrayList<String>(statesAndAreas().keySet());
    }

    /** The local government areas of the state at that index of getStateList2; none for an index out of range. */
    public static String[] getLgasForState(int stateIndex) {
        List<String> states = getStateList2();
        if (stateIndex < 0 || stateIndex >= states.size()) {
            return new String[0];
        }
        return statesAndAreas().get(states.get(stateIndex));
    }

    public static List<String> getMonthsAsShort() {
        return new ArrayList<String>(Arrays.asList(CommonDateUtils.months));
    }

    /** count numbers as text, from start up, e.g. (3, 1) gives "1", "2", "3". */
    public static List<String> getValuesStr(int count, int start) {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            values.add(String.valueOf(start + i));
        }
        return values;
    }
}
