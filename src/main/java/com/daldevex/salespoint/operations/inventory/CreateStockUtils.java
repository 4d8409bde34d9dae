/*
 * Static helpers for normalising size and colour text (half-size wording, N/A markers,
 * capitalisation), rendering ShopItemView labels, and making short random codes whose letter
 * prefixes stripTags removes. It also loads a bundled font, probes hosts and a network interface,
 * lists spreadsheet column names and formats document numbers. Apart from the lazily filled
 * columnNames list, no method keeps state between calls.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CreateStockUtils {

    /**
     * Marker that cleanSize2 and cleanColor treat as empty, matched ignoring case.
     */
    public static final String NOT_APPLICABLE = "NOT APPLICABLE";

    public static String nullHelper(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
    
    /**
     * A null date becomes the current time.
     */
    public static Date nullHelper(Date s) {
        if (s == null) {
            return new Date();
        }
        return s;
    }

    /**
     * Turns "10 AND HALF UK" into "10(1/2)UK"; both spaces must be present, and a null size
     * throws.
     */
    public static String cleanSize(String size) {
        return size.replaceAll(" AND HALF ", "(1/2)");
    }

    /**
     * Null gives "0". Otherwise "9(1/2)" becomes "9 AND HALF ", and runs of whitespace shrink to
     * one space; the trailing space is kept.
     */
    public static String convertFromExpressionToWords(String half) {
        if (half == null) {
            return "0";
        }
        return half.replaceAll("\\([1]{1}/[2]{1}\\)", " AND HALF ").replaceAll("\\p{Space}{1,}", " ");
    }

    /**
     * Upper-cases the first character and lower-cases the rest: "hELLO" becomes "Hello".
     */
    public static String toSentence(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() < 1) {
            return s;
        }
        return s.substring(0, 1).toUpperCase().concat(s.substring(1).toLowerCase());
    }

    /**
     * Splits on single whitespace characters, so "red  wine" yields an empty middle token and
     * returns "Red  Wine" with both spaces kept; leading and trailing spaces are trimmed.
     */
    public static String capitalize(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() < 1) {
            return s;
        }
        StringBuffer buffer = new StringBuffer();

        String ss[] = s.split("\\p{Space}");
        for (String string : ss) {
            buffer.append(toSentence(string));
            buffer.append(" ");
        }

        return buffer.toString().trim();
    }

    /**
     * The root start tag is left open; the returned builder holds no body and no closing tag.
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
     * Case-sensitive: "9 AND HALF" becomes "9(1/2)", and the whitespace around the words is
     * consumed. Null gives "".
     */
    public static String convertFromWordsToExpression(String exp) {
        if (exp == null) {
            return "";
        }
        return exp.replaceAll("\\p{Space}*AND\\p{Space}*HALF\\p{Space}*", "(1/2)").replaceAll("\\p{Space}{1,}", " ");
    }

    /**
     * "N/A", "NA" and "NOT APPLICABLE" match ignoring case, but "UNDEFINED" must appear in upper
     * case anywhere in the text. A null size throws.
     */
    public static String cleanSize2(String size) {
        if (size.equalsIgnoreCase("N/A")) {
            return "";
        }
        if (size.equalsIgnoreCase("NA")) {
            return "";
        }
        if (size.equalsIgnoreCase(NOT_APPLICABLE)) {
            return "";
        }
        if (size.indexOf("UNDEFINED") != -1) {
            return "";
        }
        return size;
    }

    /**
     * The TTF is read from the class's own package. On a format or I/O error the fallback is
     * always 13 points, whatever size was asked for.
     */
    public static Font getCalibriFont(int size) {
        Font onePoint;
        try {
            InputStream fontStream = CreateStockUtils.class.getResourceAsStream("CALIBRI.TTF");
            onePoint = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            fontStream.close();

            Font snowFont = onePoint.deriveFont(Font.PLAIN, size);
            return snowFont;
        } catch (FontFormatException e) {
            return new Font("Calibri", Font.PLAIN, 13);

        } catch (IOException e) {
            return new Font("Calibri", Font.PLAIN, 13);
        }
    }

    /**
     * Clears the same markers as cleanSize2.
     */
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
        if (size.equalsIgnoreCase(NOT_APPLICABLE)) {
            return "";
        }
        return size;
    }

    public static String helpRenderView(ShopItemView item) {

        // Type "Shirt", label "Basic", colour "N/A", size "9 AND HALF" give "Shirt, Basic,,
        // 9(1/2)"; there is no space after the second comma.
        String label = item.getTypeName() + ", " + item.getLabelName() + "," + cleanColor(item.getColorName()) + ", " + convertFromWordsToExpression(cleanSize2(item.getSizeName()));

        return label;
    }

    public static String helpRenderView2(ShopItemView item) {

        // Same as helpRenderView, but with an HTML line break before the colour.
        String label = item.getTypeName() + ", " + item.getLabelName() + ",<br/>" + cleanColor(item.getColorName()) + ", " + convertFromWordsToExpression(cleanSize2(item.getSizeName()));

        return label;
    }

    /**
     * Removes every upper-case H, T, L, C and S anywhere in the tag, not only a prefix: "H123"
     * becomes "123", and "HTC12" becomes "12".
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
     * The same hardware address always maps to the same name-based UUID. Any failure, including no
     * interface of that name, yields "".
     */
    public static final String computeLicenseID() {
        try {
            NetworkInterface inte = NetworkInterface.getByName("eth0");
            byte[] macs = inte.getHardwareAddress();
            if (macs == null) {
                return "";
            }
            return UUID.nameUUIDFromBytes(macs).toString();
        } catch (Exception x) {
        }
        return "";
    }

    public static boolean ping(String host) {
        // Uses a 3000 ms timeout.
        return ping(host, 3000);
    }

    /**
     * Checks whether the host is reachable within the given timeout.
     *
     * @param host
     * @param timeout
     * @return
     */
    public static boolean ping(String host, int timeout) {
        try {
            // Unknown hosts raise an IOException subclass, which is logged and reported as false.
            boolean status = InetAddress.getByName(host).isReachable(timeout);
            return status;
        } catch (IOException ex) {
            Global.logStatic(CreateStockUtils.class, ex);
        }
        return false;
    }

    private static final List<String> columnNames = new ArrayList<String>();

    /**
     * Built on first call: f = -1 adds "A".."Z", then each first letter adds its 26 pairs up to
     * "ZZ", 702 names in all. Callers get the shared cached list itself.
     */
    public static List<String> getExcelSheetColumnNames() {
        if (columnNames.isEmpty()) {
            for (int f = -1; f < 26; f++) {
                String findex = "" + (f > -1 ? (char) ('A' + f) : "");
                for (int column = 0; column < 26; column++) {
                    columnNames.add(findex + "" + ((char) ('A' + column % 26)));
                }
            }
        }
        return columnNames;
    }
    
    
    
    /**
     * Always "010" followed by 8 digits, 11 characters. The fourth character is 0–7 and each later
     * digit 0–8, because the random value is truncated after scaling.
     */
    public static String getRandomGsm() {        
        StringBuffer id = new StringBuffer();
        int rand3 = (int) (Math.random() * (8)) + 0; 
        int rand4 = (int) (Math.random() * (9)) + 0; 
        int rand5 = (int) (Math.random() * (9)) + 0; 
        int rand6 = (int) (Math.random() * (9)) + 0;
        int rand7 = (int) (Math.random() * (9)) + 0; 
        int rand8 = (int) (Math.random() * (9)) + 0; 
        int rand9 = (int) (Math.random() * (9)) + 0;
        int rand1_0 = (int) (Math.random() * (9)) + 0;
        
        id.append(0).append(1).append(0).append(rand3).append(rand4);
        id.append(rand5).append(rand6).append(rand7);
        id.append(rand8).append(rand9).append(rand1_0);
        return id.toString();
    }

    public static String[] ALPHA = {"A", "B", "C", "D", "E", "F",
        "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
        "U", "V", "W", "X", "Y", "Z"};

    public static String trimExcessSpaces(String str) {
        if (str == null) {
            return "";
        }

        return str.replaceAll("\\p{Space}+", " ").trim();
    }

    /**
     * One letter from ALPHA and three digits 0–8, so 26×9×9×9 = 18,954 possible codes.
     */
    public static String getUniqueCode() {
        StringBuffer id = new StringBuffer();
        int alpharand = (int) (Math.random() * (26)) + 0;
        id.append(ALPHA[alpharand]);
        int rand4 = (int) (Math.random() * (9)) + 0;
        int rand5 = (int) (Math.random() * (9)) + 0;
        int rand6 = (int) (Math.random() * (9)) + 0;
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    /**
     * Fixed prefix and three digits 0–8, giving 729 possible codes; the T, L, C and S variants
     * below follow the same pattern.
     */
    public static String getUniqueHCode() {
        StringBuffer id = new StringBuffer();
        id.append("H");
        int rand4 = (int) (Math.random() * (9)) + 0;
        int rand5 = (int) (Math.random() * (9)) + 0;
        int rand6 = (int) (Math.random() * (9)) + 0;
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueTCode() {
        StringBuffer id = new StringBuffer();
        id.append("T");
        int rand4 = (int) (Math.random() * (9)) + 0;
        int rand5 = (int) (Math.random() * (9)) + 0;
        int rand6 = (int) (Math.random() * (9)) + 0;
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueLCode() {
        StringBuffer id = new StringBuffer();
        id.append("L");
        int rand4 = (int) (Math.random() * (9)) + 0;
        int rand5 = (int) (Math.random() * (9)) + 0;
        int rand6 = (int) (Math.random() * (9)) + 0;
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueCCode() {
        StringBuffer id = new StringBuffer();
        id.append("C");
        int rand4 = (int) (Math.random() * (9)) + 0;
        int rand5 = (int) (Math.random() * (9)) + 0;
        int rand6 = (int) (Math.random() * (9)) + 0;
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    public static String getUniqueSCode() {
        StringBuffer id = new StringBuffer();
        id.append("S");
        int rand4 = (int) (Math.random() * (9) + 0);
        int rand5 = (int) (Math.random() * (9) + 0);
        int rand6 = (int) (Math.random() * (9) + 0);
        id.append(rand4).append(rand5).append(rand6);
        return id.toString();
    }

    /**
     * "ABCDE12345XY" becomes "ABCDE/12345/XY", a 10-character number gets one slash, and input
     * shorter than 5 characters throws StringIndexOutOfBoundsException.
     */
    public static String breakDocumentNoIntoParts(String docNo) {
        if (docNo.length() > 10) {
            return docNo.substring(0, 5) + "/" + docNo.substring(5, 10) + "/" + docNo.substring(10);
        } else {
            return docNo.substring(0, 5) + "/" + docNo.substring(5);
        }
    }

}
