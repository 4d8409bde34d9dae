/*
 * Fills numbered placeholders "#1", "#2", and so on in a template with the given values, in order;
 * main is a small demo.
 */
package com.daldevex.harmony;

import com.daldevex.data.utils.CommonSystemProperties;

public class HLog {

    public static void main(String[] args) {

        System.out.println(print("The total value of the transaction is #1 and the balance is #2 plus an additional value of #3", "23,000", "12,000", "5,600"));
        System.out.println(CommonSystemProperties.getWifiMACAddress());

    }

    public static String print(String parameterizedStr, String... variable) {
        char check = '#';
        int index = 1;
        for (String string : variable) {
            // Builds the literal placeholder for this position, for example "#2" for the second
            // value. It is replaced wherever it appears, and placeholders without a matching value
            // are left unchanged.
            String replace = (check + "") + "" + index;
            parameterizedStr = parameterizedStr.replace(replace, string);
            index++;
        }

        return parameterizedStr;
    }
}
