package com.daldevex.salespoint.utils;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class AppUtils {

    public static final String NOT_APPLICABLE = "NOT APPLICABLE";
    public static final String SMS_HOST_URL = "http://sms-gateway.example/sms/index.php?";
    public static final String SMS_PARAM = "user=#DABAR#&pass=#PASSWRD#&to=#NUMBER#&from=#SHOPNAME#&msg=#MESSAGE#";
    public static final String SUCCESS = "sent";
    public static final String SERVER_DOWN = "error_gw";
    public static final String INVALID_USER = "error_user";
    public static final String GENERAL_ERROR = "general_error";

    public static String nullHelper(String s) {
        if (s == null) {
            return "N/A";
        }
        return s;
    }

    public static String cleanSize(String size) {
        return size.replaceAll(" AND HALF", "(1/2)");
    }

    public static String convertFromExpressionToWords(String half) {
        return half.replaceAll("\\([1]{1}/[2]{1}\\)", "AND HALF");
    }

    public static String convertFromWordsToExpression(String exp) {
        return exp.replaceAll("\\p{Space}*AND\\p{Space}*HALF\\p{Space}*", "(1/2)");
    }

    public static String cleanSize2(String size) {
        if (size.indexOf("N/A") != -1) {
            return "";
        }
        if (size.trim().equals("NA")) {
            return "";
        }
        if (size.indexOf(NOT_APPLICABLE) != -1) {
            return "";
        }
        if (size.indexOf("NOT AVAILABLE") != -1) {
            return "N/A";
        }
        if (size.indexOf("UNDEFINED") != -1) {
            return "";
        }

        return "Size " + size;
    }

    /**
     * <p>Attempts to clean the size so that nothing is displayed if there is
     * no meaning. For example if the string has "NOT AVAILABLE", "NOT APPLICABLE",
     * "UNDEFINED", "N/A", "NA"</p>
     *
     * @param size A non-null string size. Do not allow {@code null} sizes
     * @return A user-friendly description of size.
     */
    public static String cleanSize3(String size) {
        return cleanSize(cleanSize2(size)).replaceAll("NOT AVAILABLE", "");
    }

    /**
     * <p> Sets the first letter of a sentence to upper case the rest to lower case. Very useful
     * for shop names and employee names </p>
     * <p><b>Example</b></p>
     * <pre>
     * String shopname = AppUtils.toSentence("SUPER market");
     * System.out.println(shopname);
     * </pre>
     *
     * @param s A String in upper case or lower case
     * @return returns a sentence where first letter is in upper and the rest are in lower case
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
        if ((item.getItemDescription() == null) || (item.getItemDescription().isEmpty())) {
            StringBuilder buf = new StringBuilder();
            buf.append(item.getHumanName()).append(", ")
                    .append(item.getTypeName()).append(", ")
                    .append(item.getLabelName()).append(", ")
                    .append(item.getColorName()).append(", ")
                    .append(item.getSizeName());
            return buf.toString();
        }
        return item.getItemDescription();
    }

    public static String labelRenderView(ShopItemView v) {
        return v.getItemDescription();
    }

    /**
     * <p>Generates a random eleven digit number starting with 080</p> <p><b>Example:
     * </b></p>
     * <pre>
     * System.out.println(AppUtils.getRandomGsm());
     * </pre>
     *
     * @return A GSM Number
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


        id.append(0).append(8).append(0).append(rand3).append(rand4);
        id.append(rand5).append(rand6).append(rand7).append(rand8).append(rand9).append(rand1_0);

        return id.toString();
    }

    /**
     * <p>This method sends SMS to others using a HTTP Connection. A sample of the USER, PASSWORD,
     * RECEIVER and MESSAGE is : user=USER&pass=PASSWORD&to=NUMBER&msg=MESSAGE</p>
     *
     * <p>This will use the given username and password to send a message to the given number 'to'
     * with the users choice of a message. <b>Note:</b> The password is not hard coded, it has to be
     * provided by the user</p>
     *
     * @param user       The name of the application/user
     * @param pass       The password of the application/user
     * @param number     The receipents mobile phone number
     * @param message    The message
     * @param shopName   The ShopName that will appear on the receivers phone
     * @return SUCCESS if the message was sent, INVALID_USER or SERVER_DOWN if the gateway
     *         reported so, GENERAL_ERROR otherwise
     */
    public static final String sendMessage(String user, String pass, String number, String message, String shopName) {
        InputStream in = null;
        BufferedReader readIn = null;
        boolean isSuccess = false, isServerDown = false, isInvalidUser = false;

        URL urlObj = null;
        try {
            String url_param = SMS_PARAM.replace("#NUMBER#", URLEncoder.encode(number, "US-ASCII"))
                    .replace("#SHOPNAME#", URLEncoder.encode(shopName, "US-ASCII"))
                    .replace("#MESSAGE#", URLEncoder.encode(message, "US-ASCII"))
                    .replace("#DABAR#", URLEncoder.encode(user, "US-ASCII"))
                    .replace("#PASSWRD#", URLEncoder.encode(pass, "US-ASCII"));

            String full_url = SMS_HOST_URL + url_param;

            urlObj = new URL(full_url);

            in = urlObj.openStream();

            readIn = new BufferedReader(new InputStreamReader(in));

            String readStr = "";

            // the first recognised status line decides the result
            while ((readStr = readIn.readLine()) != null) {
                if (readStr.equalsIgnoreCase(SUCCESS)) {
                    isSuccess = true;
                    break;
                } else if (readStr.equalsIgnoreCase(SERVER_DOWN)) {
                    isServerDown = true;
                    break;
                } else if (readStr.equalsIgnoreCase(INVALID_USER)) {
                    isInvalidUser = true;
                    break;
                }
            }

            if (isSuccess) return SUCCESS;
            if (isInvalidUser) return INVALID_USER;
            if (isServerDown) return SERVER_DOWN;

        } catch (Exception e) {
            return GENERAL_ERROR;
        }finally{
            try{
                if (readIn != null) {
                    readIn.close();
                }
                if (in != null) {
                    in.close();
                }
            }catch(IOException io){
            }
        }
        return GENERAL_ERROR;
    }
}
