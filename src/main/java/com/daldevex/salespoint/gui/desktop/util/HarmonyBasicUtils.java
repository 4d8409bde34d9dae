/*
 * Static helpers used across the desktop sales screens. They normalize item text, such as size
 * fractions written as "AND HALF", placeholder colour and size values, and capitalization, and
 * build item labels from ShopItemView fields with those helpers. They also generate random short
 * codes with letter prefixes, derive a machine identifier from a network card, build spreadsheet
 * column letters, and load fonts, icons and a key file with fallbacks on failure.
 */
package com.daldevex.salespoint.gui.desktop.util;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class HarmonyBasicUtils {

    public static final String NOT_APPLICABLE = "NOT APPLICABLE";

    public static String nullHelper(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    /**
     * A null date becomes the current time, not a fixed default.
     */
    public static Date nullHelper(Date s) {
        if (s == null) {
            return new Date();
        }
        return s;
    }

    /**
     * Plain text match: "5 AND HALF UK" becomes "5(1/2)UK", since both surrounding spaces are
     * consumed.
     */
    public static String cleanSize(String size) {
        return size.replaceAll(" AND HALF ", "(1/2)");
    }

    /**
     * A null input yields "0". "5(1/2)" becomes "5 AND HALF " with its trailing space kept, and
     * runs of whitespace are then collapsed to one space.
     */
    public static String convertFromExpressionToWords(String half) {
        if (half == null) {
            return "0";
        }

        return half.replaceAll("\\([1]{1}/[2]{1}\\)", " AND HALF ").replaceAll("\\p{Space}{1,}", " ");
    }

    public static String toSentence(String s) {
        if (s == null) {
            return "";
        }

        if (s.length() < 1) {
            return s;
        }
        // Upper-cases only the first character and lower-cases the rest: "hELLO" gives "Hello".
        return s.substring(0, 1).toUpperCase().concat(s.substring(1).toLowerCase());
    }

    public static String capitalize(String s) {
        if (s == null) {
            return "";
        }

        if (s.length() < 1) {
            return s;
        }

        StringBuffer buffer = new StringBuffer();
        // Splits on single whitespace characters, so "big  red" yields an empty middle token and
        // comes out as "Big  Red" with the double space kept; only the final trailing space is
        // trimmed.
        String ss[] = s.split("\\p{Space}");

        for (String string : ss) {
            buffer.append(toSentence(string));
            buffer.append(" ");
        }

        return buffer.toString().trim();
    }

    /**
     * Returns a builder holding the XML declaration and an opening root element with its
     * namespaces; the root element is not closed, so the document is incomplete until more is
     * appended.
     */
    public static StringBuilder getHeaderXML() {
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  ");
        builder.append("<do:business  ");
        builder.append("xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'\n   ");

        builder.append("xmlns:do='http://xml.vendor.example/schema/boutick' \n    ");
        builder.append("xsi:schemaLocation='http://xml.vendor.example/schema/webshuntSchema actionschema.xsd'>\n    ");
        return builder;
    }

    /**
     * Absorbs any spaces around the words: "5 AND HALF" and "5AND HALF" both give "5(1/2)". A null
     * input gives "".
     */
    public static String convertFromWordsToExpression(String exp) {
        if (exp == null) {
            return "";
        }

        return exp.replaceAll("\\p{Space}*AND\\p{Space}*HALF\\p{Space}*", "(1/2)").
                replaceAll("\\p{Space}{1,}", " ");
    }

    // returns an empty string for "not applicable" style sizes
    public static String cleanSize2(String size) {
        // Input must be non-null. The first three checks ignore case, while the "UNDEFINED" check
        // is case-sensitive and matches anywhere in the string.
        if (size.equalsIgnoreCase("N/A")) {
            return "";
        }
        if (size.equalsIgnoreCase("NA")) {
            return "";
        }
        if (size.equalsIgnoreCase("NOT APPLICABLE")) {
            return "";
        }
        if (size.indexOf("UNDEFINED") != -1) {
            return "";
        }
        return size;
    }

    public static Font getCalibriFont(int size) {
        try {
            // Resource name is resolved relative to this class's package.
            InputStream fontStream = HarmonyBasicUtils.class.getResourceAsStream("CALIBRI.TTF");
            Font onePoint = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            fontStream.close();
            return onePoint.deriveFont(Font.PLAIN, size);
        } catch (FontFormatException | IOException e) {
            // Falls back to a preset font only on font-format or I/O errors; the requested size is
            // not applied to the fallback.
            return UIFonts.get("CALIBRI_0_13");
        }
    }

    // returns an empty string for "not applicable" style colours
    public static String cleanColor(String size) {
        if (size.equalsIgnoreCase("N/A")) {
            return "";
        }
        if (size.equalsIgnoreCase("NA")) {
            return "";
        }
        if (size.indexOf("UNDEFINED") != -1) {
            return "";
        }
        if (size.equalsIgnoreCase("NOT APPLICABLE")) {
            return "";
        }
        return size;
    }

    public static String helpRenderView(ShopItemView item) {
        // Produces "TYPE, LABEL,COLOUR, SIZE" with no space after the second comma; placeholder
        // colours and sizes become empty, and sizes are rewritten to the "(1/2)" form.
        String label
                = item.getTypeName() + ", " + item.getLabelName() + "," + cleanColor(item.getColorName()) + ", " + convertFromWordsToExpression(cleanSize2(item.getSizeName()));

        return label;
    }

    public static String helpRenderView2(ShopItemView item) {
        // Same label as helpRenderView, but with an HTML line break after the label name, for
        // HTML-rendered cells.
        String label
                = item.getTypeName() + ", " + item.getLabelName() + ",<br/>" + cleanColor(item.getColorName()) + ", " + convertFromWordsToExpression(cleanSize2(item.getSizeName()));

        return label;
    }

    /**
     * Removes every upper-case H, T, L, C and S anywhere in the string, which are the prefixes
     * produced by the getUnique*Code methods: "H123" gives "123".
     */
    public static String stripTags(String itemTag) {
        itemTag = itemTag.replace("H", "");
        itemTag = itemTag.replace("T", "");
        itemTag = itemTag.replace("L", "");
        itemTag = itemTag.replace("C", "");
        itemTag = itemTag.replace("S", "");
        return itemTag;

    }

    /**
     * Hashes the MAC address of the interface named "eth0" into a name-based UUID, so the same
     * card always yields the same ID. Returns "" when that interface does not exist, since the
     * null result then throws inside the try, or when it has no hardware address.
     */
    public static final String computeLicenseID() {
        try {
            NetworkInterface inte = NetworkInterface.getByName("eth0");

            byte[] macs = inte.getHardwareAddress();
            if (macs == null) {
                return "";
            }

            return UUID.nameUUIDFromBytes(macs).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean ping(String host) {
        return ping(host, 3000);
    }

    /**
     * Timeout is in milliseconds. An unresolvable host is an IOException, so it is logged and
     * reported as false.
     */
    public static boolean ping(String host, int timeout) {
        try {
            return InetAddress.getByName(host).isReachable(timeout);
        } catch (IOException ex) {
            Global.logStatic(HarmonyBasicUtils.class, ex);
            return false;
        }

    }
    /**
     * Filled lazily on the first call and then shared; callers get this same mutable list each
     * time.
     */
    private final static List<String> columnNames = new ArrayList<>();

    public static List<String> getExcelSheetColumnNames() {
        if (columnNames.isEmpty()) {
            // The pass with f = -1 adds A..Z with no prefix, then each of A..Z prefixes A..Z,
            // giving 27 × 26 = 702 names, from A through ZZ.
            for (int f = -1; f < 26; f++) {
                String findex = "" + ((f > -1) ? ((char) (65 + f)) : "");
                for (int column = 0; column < 26; column++) {
                    columnNames.add(findex + "" + ((char) (65 + (column % 26))));
                }
            }
        }

        return columnNames;
    }

    /**
     * Always 11 characters: "010", one digit from 0 to 7, then seven digits from 0 to 8 each.
     */
    public static String getRandomGsm() {
        StringBuffer id = new StringBuffer();
        int rand3 = (int) (Math.random() * 8);
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        int rand7 = (int) (Math.random() * 9);
        int rand8 = (int) (Math.random() * 9);
        int rand9 = (int) (Math.random() * 9);
        int rand1_0 = (int) (Math.random() * 9);

        id.append(0).append(1).append(0).append(rand3).append(rand4);
        id.append(rand5).append(rand6).append(rand7).append(rand8).append(rand9).append(rand1_0);
        return id.toString();
    }
    /**
     * Public and mutable; getUniqueCode indexes it with 0 to 25.
     */
    public static String[] ALPHA = {
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    public static String trimExcessSpaces(String str) {
        if (str == null) {
            return "";
        }

        return str.replaceAll("\\p{Space}+", " ").trim();
    }

    /**
     * Returns the default item icon when the path is null, the file is missing, or reading fails;
     * otherwise the image is passed to CommonImageUtils.resize with 32 and false.
     */
    public static ImageIcon findIcon(String fileLink) {

        if (fileLink == null) {
            return Images.item_icon;

        }

        File file = new File(fileLink);

        if (file.exists()) {//whether the file exists
            try {

                BufferedImage picture = CommonImageUtils.resize(ImageIO.read(new File(fileLink)), 32, false);
                return new ImageIcon(picture);
            } catch (IOException ex) {
                Global.logStatic(HarmonyBasicUtils.class, ex);
            }
        }
        return Images.item_icon;
    }

    /**
     * The three icon accessors below all return the same default item icon.
     */
    public static ImageIcon markIcon() {

        return Images.item_icon;
    }

    public static ImageIcon dullIcon() {
        return Images.item_icon;
    }

    public static ImageIcon emailIcon() {

        return Images.item_icon;
    }

    public static String styleText1(String n) {
        // Wraps the text in an HTML paragraph with 3px padding, so Swing components render it as
        // HTML.
        return "<html><p style=\"padding:3px;\">" + n + "</p></html>";
    }

    public static String getAttributeNameKey(String exp) {
        // Takes the text before the first "=" and drops every "@": "@colour=red" gives "colour".
        String[] searchParams = exp.split("=");
        return searchParams[0].replaceAll("@", "");
    }

    public static String getAttributeValue(String exp) {
        String[] searchParams = exp.split("=");
        // Returns the text between the first and second "="; input without "=" throws
        // ArrayIndexOutOfBoundsException.
        return searchParams[1];
    }

    public static byte[] readActivateKey() {
        // Path is relative to the working directory. A missing file has length 0, and opening it
        // throws FileNotFoundException, so the result is null.
        File key = new File("config/break");
        byte[] data = new byte[(int) key.length()];
        try {
            InputStream in = new FileInputStream(key);
            // A single read call fills the buffer sized to the file length.
            in.read(data);
            in.close();
            return data;
        } catch (IOException ex) {
            Global.logStatic(HarmonyBasicUtils.class, ex);
            return null;
        }

    }

    /**
     * One letter from ALPHA plus three digits from 0 to 8 each, e.g. "K305". Nothing checks
     * earlier codes for repeats.
     */
    public static String getUniqueCode() {
        StringBuffer id = new StringBuffer();
        int alpharand = (int) (Math.random() * 26);
        id.append(ALPHA[alpharand]);
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    /**
     * The H, T, L, C and S variants differ only in their fixed prefix letter, the letters that
     * stripTags removes.
     */
    public static String getUniqueHCode() {
        StringBuffer id = new StringBuffer();
        id.append("H");
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueTCode() {
        StringBuffer id = new StringBuffer();
        id.append("T");
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueLCode() {
        StringBuffer id = new StringBuffer();
        id.append("L");
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueCCode() {
        StringBuffer id = new StringBuffer();
        id.append("C");
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueSCode() {
        StringBuffer id = new StringBuffer();
        id.append("S");
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String breakDocumentNoIntoParts(String docNo) {
        // Needs at least 5 characters. Longer than 10 gives three parts, e.g. "ABCDE12345XY"
        // becomes "ABCDE/12345/XY"; otherwise two, e.g. "ABCDE123" becomes "ABCDE/123".
        if (docNo.length() > 10) {
            return docNo.substring(0, 5) + "/" + docNo.substring(5, 10) + "/" + docNo.substring(10);

        }

        return docNo.substring(0, 5) + "/" + docNo.substring(5);

    }
}
