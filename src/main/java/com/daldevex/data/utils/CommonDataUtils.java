package com.daldevex.data.utils;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.WordUtils;

/**
 * Text helpers: phone numbers, e-mail addresses and salutations found in free text, padding,
 * wrapping and splitting, plus a few display formats.
 */
public class CommonDataUtils {

    /**
     * A Nigerian GSM number: 0, 234 or +234, then 7, 8 or 9, then 0 or 1, then 8 digits, with
     * optional spaces or dashes between the groups, e.g. "0803 123 4567" or "+234 803-123-4567".
     */
    private static final Pattern GSM = Pattern.compile("(?<!\\d)(?:\\+?234[\\s-]?|0)([789][01]\\d)[\\s-]?(\\d{3})[\\s-]?(\\d{4})(?!\\d)");

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private static final String[] FEMALE = {"mrs", "miss", "ms", "aunty", "madam"};

    private static final String[] MALE = {"mr", "uncle", "pa", "alhaji", "mallam", "master"};

    private static final String[] OTHER_SALUTES = {"chief", "prof", "hon", "engr", "dr", "barr", "pastor"};

    // ===================== Phone numbers and e-mail =====================

    /** Every GSM number in the text, in the 11-digit local form, e.g. "08031234567". */
    public static List<String> filterGsmFromDump(String text) {
        List<String> found = new ArrayList<String>();
        if (text == null) {
            return found;
        }
        Matcher m = GSM.matcher(text);
        while (m.find()) {
            found.add("0" + m.group(1) + m.group(2) + m.group(3));
        }
        return found;
    }

    public static boolean containsGSM(String text) {
        return !filterGsmFromDump(text).isEmpty();
    }

    public static long countGSMInDump(String text) {
        return filterGsmFromDump(text).size();
    }

    /** The text with the GSM numbers taken out and spaces trimmed. */
    public static String extractNotGSM(String text) {
        return GSM.matcher(text).replaceAll("").replaceAll("\\s+", " ").trim();
    }

    public static String gsmContactListAsCommaSeparated(List<String> numbers) {
        return commaSeparateList(numbers);
    }

    public static List<String> filterEmailsFromDump(String text) {
        List<String> found = new ArrayList<String>();
        if (text == null) {
            return found;
        }
        Matcher m = EMAIL.matcher(text);
        while (m.find()) {
            found.add(m.group());
        }
        return found;
    }

    public static boolean containsEmails(String text) {
        return !filterEmailsFromDump(text).isEmpty();
    }

    // ===================== Salutations =====================

    private static boolean isIn(String word, String[] list) {
        String w = word.toLowerCase().replaceAll("\\.$", "");
        for (String s : list) {
            if (s.equals(w)) {
                return true;
            }
        }
        return false;
    }

    /** The first word of the text that is a salutation, as written, e.g. "Mrs." in "Mrs. Ada Obi"; or "". */
    public static String extractSalutation(String text) {
        for (String word : text.trim().split("\\s+")) {
            if (isIn(word, FEMALE) || isIn(word, MALE) || isIn(word, OTHER_SALUTES)) {
                return word;
            }
        }
        return "";
    }

    public static boolean containsSalutation(String text) {
        return !extractSalutation(text).isEmpty();
    }

    /** "Female" or "Male" for salutations that tell it, "" for others. */
    public static String createGenderFromSalute(String salutation) {
        if (isIn(salutation, FEMALE)) {
            return "Female";
        }
        if (isIn(salutation, MALE)) {
            return "Male";
        }
        return "";
    }

    /** "Married" for Mrs, "Single" for Miss and Master, "" for others. */
    public static String createMaritalStatusFromSalute(String salutation) {
        String s = salutation.toLowerCase().replaceAll("\\.$", "");
        if (s.equals("mrs")) {
            return "Married";
        }
        if (s.equals("miss") || s.equals("master")) {
            return "Single";
        }
        return "";
    }

    // ===================== Words and lists =====================

    /** The first letter in upper case, the rest as given. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** The first letter in upper case, the rest in lower case, e.g. "aDA" gives "Ada". */
    public static String capitalize2(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    public static String toSentence(String text) {
        return capitalize2(text);
    }

    public static String removeSpaces(String text) {
        return text.replaceAll("\\s+", "");
    }

    /** The text cut to at most length characters. */
    public static String shortenTo(String text, int length) {
        return text.length() > length ? text.substring(0, length) : text;
    }

    public static String truncateLongWord(String text, int length) {
        return shortenTo(text, length);
    }

    /** The text wrapped at word boundaries into lines of at most width characters. */
    public static List<String> wrapString(String text, int width) {
        return breakMessageIntoParts(text, width, true);
    }

    /** The text cut into pieces of length characters; the last may be shorter. */
    public static List<String> breakString(String text, int length) {
        List<String> parts = new ArrayList<String>();
        for (int i = 0; i < text.length(); i += length) {
            parts.add(text.substring(i, Math.min(text.length(), i + length)));
        }
        return parts;
    }

    /**
     * The text wrapped at word boundaries into parts of at most length characters. Words longer
     * than length are cut only when breakLongWords is set.
     */
    public static List<String> breakMessageIntoParts(String text, int length, boolean breakLongWords) {
        List<String> parts = new ArrayList<String>();
        if (text == null || text.isEmpty()) {
            return parts;
        }
        for (String line : WordUtils.wrap(text, length, "\n", breakLongWords).split("\n")) {
            parts.add(line);
        }
        return parts;
    }

    /** Frames of the text scrolling left by step characters a frame, one frame a step. */
    public static List<String> animateStringToFrames(String text, int step) {
        List<String> frames = new ArrayList<String>();
        String loop = text + " ";
        for (int i = 0; i < loop.length(); i += step) {
            frames.add(loop.substring(i) + loop.substring(0, i));
        }
        return frames;
    }

    public static <T> List<List<T>> breakIntoSubLists(List<T> list, int size) {
        List<List<T>> parts = new ArrayList<List<T>>();
        for (int i = 0; i < list.size(); i += size) {
            parts.add(new ArrayList<T>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return parts;
    }

    /** Sums two lists position by position; the shorter one counts as zeros past its end. */
    public static List<Long> addListsValues(List<Long> a, List<Long> b) {
        List<Long> sum = new ArrayList<Long>();
        for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
            long x = i < a.size() ? a.get(i) : 0;
            long y = i < b.size() ? b.get(i) : 0;
            sum.add(x + y);
        }
        return sum;
    }

    /** e.g. "a,b,c". */
    public static String commaSeparateList(List<String> list) {
        return String.join(",", list);
    }

    /** The entries of text split at commas and spaces, empty ones left out. */
    public static List<String> commaStringAsList(String text) {
        List<String> list = new ArrayList<String>();
        for (String s : text.split("[,\\s]+")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    /** The entries of text split at commas, each trimmed, empty ones left out. */
    public static List<String> splitWordsIntoListByComma(String text) {
        List<String> list = new ArrayList<String>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public static String listToLineSeperatedString(List<String> list) {
        return String.join("\n", list);
    }

    /** Spreadsheet column names: A to Z, then AA to AZ. */
    public static List<String> getExcelSheetColumnNames() {
        List<String> names = new ArrayList<String>();
        for (char c = 'A'; c <= 'Z'; c++) {
            names.add(String.valueOf(c));
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            names.add("A" + c);
        }
        return names;
    }

    public static String getFileExtensionWithoutDot(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtensionWithoutDot(File file) {
        return getFileExtensionWithoutDot(file.getName());
    }

    // ===================== Padding =====================

    /** The text left-padded with pad up to length. */
    public static String padBefore(String text, int length, char pad) {
        StringBuilder buf = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            buf.append(pad);
        }
        return buf.append(text).toString();
    }

    public static String padLeftZeros(String text, int length) {
        return padBefore(text, length, '0');
    }

    public static String padLeftZeros(int number, int length) {
        return padBefore(String.valueOf(number), length, '0');
    }

    /** e.g. (42, 5) gives "00042". */
    public static String padNumWithZeroBefore(int number, int length) {
        return padBefore(String.valueOf(number), length, '0');
    }

    /** The text followed by random digits up to length. */
    public static String padAfterRandom(String text, int length) {
        StringBuilder buf = new StringBuilder(text);
        while (buf.length() < length) {
            buf.append(CommonRandomNoUtils.nextRandom(10));
        }
        return buf.toString();
    }

    // ===================== Numbers, money and dates =====================

    /** The text of a whole number with grouping, e.g. 1234567 gives "1,234,567". */
    public static String formatByGrouping(long value) {
        return CommonMathsUtil.formatByGrouping(value);
    }

    public static String formatByGrouping(double value) {
        return CommonMathsUtil.formatByGrouping(value);
    }

    public static String formatByGrouping(String value) {
        return CommonMathsUtil.formatByGrouping(value);
    }

    public static String formatToOrdinaryViewable(Long total) {
        return CommonMathsUtil.formatToOrdinaryViewable(total);
    }

    public static String formatToViewable(Long total) {
        return CommonMathsUtil.formatToViewable(total);
    }

    /** value less percent% of it, e.g. (10, 2000) gives 1800. */
    public static Long calculateDiscountFromPercent(float percent, long value) {
        return value - CommonMathsUtil.calculateDiscountFromPercent(percent, value);
    }

    /** A number without a needless ".0": 3.0 gives "3", 2.5 gives "2.5". */
    public static String doubleForDisplay(Double value) {
        return new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /** Rounded half up to three decimals, e.g. 0.30000000000000004 gives 0.3. */
    public static Double makeMorePrecise(Double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    /** e.g. "05 Mar 2024". */
    public static String formatDate(Date date) {
        return CommonDateUtils.formatDate(date);
    }

    public static String formatDate(Date date, String pattern) {
        return CommonDateUtils.formatDateTo(date, pattern);
    }

    public static String formatDateTime(Date date) {
        return CommonDateUtils.formatDateNTime(date);
    }

    /** Birth dates as written in imported sheets; each form returns null when the text is not in it. */
    public static Date parseDate(String text) {
        return CommonDateUtils.parseDateWithPattern(text, "dd/MM/yyyy");
    }

    public static Date parseDate2(String text) {
        return CommonDateUtils.parseDateWithPattern(text, "dd-MM-yyyy");
    }

    public static Date parseDate3(String text) {
        return CommonDateUtils.parseDateWithPattern(text, "yyyy-MM-dd");
    }

    public static Date parseDate4(String text) {
        return CommonDateUtils.parseDateWithPattern(text, "MMM dd, yyyy");
    }

    public static Date getNaijaTimeNow() {
        return new Date();
    }

    /** A cache key for a named value over a period, e.g. "netprofit-202403010000-202403312359". */
    public static String createDateCacheTag(String name, Date start, Date end) {
        return name + "-" + CommonDateUtils.formatDateTo(start, "yyyyMMddHHmm") + "-" + CommonDateUtils.formatDateTo(end, "yyyyMMddHHmm");
    }

    // ===================== Objects as text =====================

    public static String convertToString(Object object) {
        return ObjectHexUtils.convertObjectToString(object);
    }

    public static Object getObjectFromString(String text) {
        return ObjectHexUtils.convertStringToObject(text);
    }

    /**
     * The libraries that were once added to the class path at run time are dependencies of the
     * build on Java 17, so nothing is loaded here.
     */
    public static void addFile(File jar) {
        System.out.println("On the class path already: " + jar.getName());
    }
}
