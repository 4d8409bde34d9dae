/*
 * Turns a pipe-delimited payment terminal reply into a POSPaymentResponse, using one of seven
 * field layouts chosen by the call type passed to parse. Each layout method splits the message on
 * '|', keeps field 0 whole and strips a two-character prefix from every later field before storing
 * it by position. Layouts 1 and 6 check the array length before reading most fields, while layouts
 * 2 to 5 read fixed positions and rely on the catch block. That block sets status "01" and an
 * error description and returns the partly filled object rather than throwing. Only an unknown
 * call type yields null, and Misc.LogInfo writes progress and errors to standard output.
 */
package com.daldevex.harmony.devices;


/**
 * Has no fields, so each call depends only on its arguments and builds a fresh POSPaymentResponse.
 */
public class UnifiedPaymentsPOSPaymentResponseParser implements AbstractPOSTerminalResponseParser {

    /**
     * Dispatches by call type to the matching layout method, after printing the call type to
     * standard output.
     */
    @Override
    public final POSPaymentResponse parse(String responseMsg, int callType) {
        System.out.println("Attempting to parse response, callType: " + callType);
        // Call types 1 to 7 each map to one layout whose field positions differ, so passing the
        // wrong type misplaces fields or sends the call into the error path.
        switch (callType) {
            case 1:
                return parseLevel1(responseMsg);

            case 2:
                return parseLevel2(responseMsg);

            case 3:
                return parseLevel3(responseMsg);

            case 4:
                return parseLevel4(responseMsg);

            case 5:
                return parseLevel5(responseMsg);
            case 6:
                return parseLevel6(responseMsg);
            case 7:
                return parseLevel7(responseMsg);

            default:
                // Any call type outside 1 to 7 returns null instead of an error response, so
                // callers must check for null before reading fields.
                return null;

        }
    }

    /**
     * Converts a possibly null object to its string form, giving "" for null. Every caller here
     * passes the result of substring, so in practice the argument comes back as the same text.
     */
    private String returnstring(Object objstring) {
        String strValues = "";
        try {
            if (objstring != null) {
                strValues = objstring.toString();
            }
        } catch (RuntimeException ex) {
        }
        // Stays "" when the argument is null or when toString throws a runtime exception, which
        // the empty catch swallows.
        return strValues;
    }

    /**
     * Layout 1 reads up to 20 fields. Fields 1 to 18 are read only when present, but the fee at
     * field 19 is read without a length check.
     */
    private POSPaymentResponse parseLevel1(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            // The pipe is escaped because split takes a regular expression in which a bare '|'
            // means alternation. split also drops trailing empty fields, so "A|B||" gives length
            // 2, and the length checks below treat those fields as missing.
            String[] split_two = responseMsg.split("\\|");
            // split never returns null. The length is zero only for a message made entirely of
            // pipes, such as "||". In that case no field or status is set and the new object is
            // returned unchanged.
            if (split_two != null && split_two.length != 0) {
                // Field 0 is stored as received, without removing the two-character prefix that
                // every later field loses.
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                // substring(2) drops the first two characters of the field. A field that is
                // exactly two characters becomes "", but a one-character field throws and sends
                // the whole parse to the catch block.
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                ucpsr.RESPONSE_DESCRPTION = split_two.length > 2 ? returnstring((split_two[2]).substring(2)) : "";

                ucpsr.AUDIT_NUMBER = split_two.length > 3 ? returnstring((split_two[3]).substring(2)) : "";
                ucpsr.ECR_ID = split_two.length > 4 ? returnstring((split_two[4]).substring(2)) : "";
                ucpsr.TERMINAL_ID = split_two.length > 5 ? String.valueOf(split_two[5]).substring(2) : "";
                ucpsr.TRAN_NUMBER = split_two.length > 6 ? returnstring((split_two[6]).substring(2)) : "";
                ucpsr.TRANDATE = split_two.length > 7 ? returnstring((split_two[7]).substring(2)) : "";
                ucpsr.TRANSACTION_TYPE = split_two.length > 8 ? returnstring((split_two[8]).substring(2)) : "";
                ucpsr.MODE_OF_PAYMENT = split_two.length > 9 ? returnstring((split_two[9]).substring(2)) : "";
                ucpsr.BANK_NAME = split_two.length > 10 ? returnstring((split_two[10]).substring(2)) : "";
                String strMaskedPAN = split_two.length > 11 ? returnstring((split_two[11]).substring(2)) : "";
                // For a non-empty PAN, the code passes its first six characters, a width of length
                // minus 4 and '*' to padRight, then appends the helper substring that starts at
                // length minus 4 and takes 4 characters. For a 16-character PAN that is width 12,
                // with the tail taken from position 12. A PAN of one to five characters throws at
                // substring(0, 6) and ends in the error status.
                ucpsr.MASKED_PAN
                        = !POSDOTNetUPCodeStringHelper.isNullOrEmpty(strMaskedPAN)
                        ? POSDOTNetUPCodeStringHelper.padRight(strMaskedPAN.substring(0, 6), strMaskedPAN.length() - 4, '*')
                        + POSDOTNetUPCodeStringHelper.substring(strMaskedPAN, strMaskedPAN.length() - 4, 4)
                        : "";
                ucpsr.RRN1 = split_two.length > 12 ? returnstring((split_two[12]).substring(2)) : "";
                ucpsr.CARD_TYPE = split_two.length > 13 ? returnstring(split_two[13].substring(2)) : "";
                ucpsr.APPROVAL_CODE = split_two.length > 14 ? returnstring((split_two[14]).substring(2)) : "";
                ucpsr.HOLDER_NAME = split_two.length > 15 ? returnstring((split_two[15]).substring(2)) : "";
                ucpsr.HOLDER_PHONE = split_two.length > 16 ? returnstring((split_two[16]).substring(2)) : "";
                ucpsr.CARD_EXPIRY_DATE = split_two.length > 17 ? returnstring((split_two[17]).substring(2)) : "";
                // The status is copied from the response code and description here, before the
                // amount and fee are read. If the fee step fails later, the catch block overwrites
                // it with "01".
                ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
                // A missing field 18, or one that is only its two-character prefix, becomes "0",
                // so the amount ends up as 0.0 rather than an error.
                String sAmount = returnstring((split_two.length > 18 ? split_two[18].substring(2) : ""));
                if (sAmount.isEmpty()) {
                    sAmount = "0";
                }
                double amount = 0.0;
                try {
                    // A non-numeric amount only prints a stack trace. amount stays 0.0 and parsing
                    // continues to the fee.
                    amount = Double.parseDouble(sAmount);
                } catch (Exception E) {
                    E.printStackTrace();
                }
                Misc.LogInfo("Amount " + amount);
                // The amount field is divided by 100, so a field value of "1250" becomes 12.5.
                ucpsr.AMOUNT = (amount / 100.0);
                // Field 19 is read with no length check, so a message with fewer than 20 fields
                // throws here and ends in the catch block. The parsed fee is stored with no
                // division applied.
                double feeamount = Double.parseDouble(split_two[19].substring(2));
                ucpsr.FEE_AMOUNT = feeamount;
                Misc.LogInfo("");

            }
        } catch (Exception ex) {
            // This catch takes any Exception, including the NullPointerException from a null
            // message. Fields already assigned keep their values, and only the two status fields
            // are replaced.
            ex.printStackTrace();
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo(ex.toString());
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * Layout 2 is a short reply of nine fields. Field 4 holds the terminal ID, and there is no ECR
     * ID, card data or amount.
     */
    private POSPaymentResponse parseLevel2(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            String[] split_two = responseMsg.split("\\|");
            if (split_two != null && split_two.length != 0) {
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                // From here on, fields are read without length checks, so a reply with fewer than
                // nine fields throws and ends in the error status.
                ucpsr.RESPONSE_DESCRPTION = String.valueOf(split_two[2]).substring(2);
                ucpsr.AUDIT_NUMBER = String.valueOf(split_two[3]).substring(2);
                ucpsr.TERMINAL_ID = String.valueOf(split_two[4]).substring(2);
                ucpsr.TRAN_NUMBER = String.valueOf(split_two[5]).substring(2);
                ucpsr.TRANDATE = String.valueOf(split_two[6]).substring(2);
                ucpsr.HOLDER_NAME = String.valueOf(split_two[7]).substring(2);
                // A holder phone field of two characters or fewer is kept whole instead of
                // stripped, so a bare field such as "7" does not throw.
                ucpsr.HOLDER_PHONE = String.valueOf(split_two[8]).length() > 2 ? (String.valueOf(split_two[8])).substring(2) : String.valueOf(split_two[8]);
                ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
            }
        } catch (RuntimeException ex) {
            // Only RuntimeException is caught here. The failures this body can raise are null
            // messages, missing indexes, short fields and bad numbers, and all of these are
            // runtime exceptions.
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo(ex.toString());
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * Layout 3 reads fields 2 to 19 at fixed positions with no length checks, so it needs at least
     * 20 fields to avoid the error status.
     */
    private POSPaymentResponse parseLevel3(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            String[] split_two = responseMsg.split("\\|");
            if (split_two != null && split_two.length != 0) {
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                // Field 2 goes to DUPLICATE_RESPONSE_CODE. This method never assigns
                // RESPONSE_DESCRPTION, so the copy into STATUS_DESCRIPTION below carries whatever
                // the new object started with.
                ucpsr.DUPLICATE_RESPONSE_CODE = String.valueOf(split_two[2]).substring(2);
                ucpsr.AUDIT_NUMBER = String.valueOf(split_two[3]).substring(2);
                ucpsr.ECR_ID = String.valueOf(split_two[4]).substring(2);
                ucpsr.TERMINAL_ID = String.valueOf(split_two[5]).substring(2);
                ucpsr.TRAN_NUMBER = String.valueOf(split_two[6]).substring(2);
                ucpsr.TRANDATE = String.valueOf(split_two[7]).substring(2);
                ucpsr.TRANSACTION_TYPE = String.valueOf(split_two[8]).substring(2);
                // A mode-of-payment field of two characters or fewer is kept whole rather than
                // stripped.
                ucpsr.MODE_OF_PAYMENT = String.valueOf(split_two[9]).length() > 2 ? (String.valueOf(split_two[9])).substring(2) : String.valueOf(split_two[9]);
                ucpsr.BANK_NAME = String.valueOf(split_two[10]).substring(2);
                String strMaskedPAN = String.valueOf(split_two[11]).substring(2);
                // Unlike layout 1, there is no empty check here. A PAN with fewer than six
                // characters after the prefix throws and ends in the error status.
                ucpsr.MASKED_PAN
                        = POSDOTNetUPCodeStringHelper.padRight(strMaskedPAN.substring(0, 6), strMaskedPAN.length() - 4, '*')
                        + POSDOTNetUPCodeStringHelper.substring(strMaskedPAN, strMaskedPAN.length() - 4, 4);
                ucpsr.RRN1 = String.valueOf(split_two[12]).substring(2);
                ucpsr.CARD_TYPE = String.valueOf(split_two[13]).substring(2);
                ucpsr.APPROVAL_CODE = String.valueOf(split_two[14]).substring(2);
                ucpsr.HOLDER_NAME = String.valueOf(split_two[15]).substring(2);
                ucpsr.HOLDER_PHONE = String.valueOf(split_two[16]).length() > 2 ? String.valueOf(split_two[16]).substring(2) : String.valueOf(split_two[16]);
                ucpsr.CARD_EXPIRY_DATE = String.valueOf(split_two[17]).substring(2);
                // The log line checks the length before reading field 18, but the parse on the
                // next line reads it directly and throws if the field is missing.
                Misc.LogInfo("Amount " + returnstring((split_two.length > 18 ? split_two[18].substring(2) : "")));
                double amount = Double.parseDouble(split_two[18].substring(2));
                // The amount is divided by 100 here as well, so "0500" becomes 5.0.
                ucpsr.AMOUNT = (amount / 100.0);
                // The fee comes from field 19, stored as parsed, so this layout needs at least 20
                // fields.
                double feeamount = Double.parseDouble(split_two[19].substring(2));
                ucpsr.FEE_AMOUNT = feeamount;
                // The status fields are assigned only after the amount and fee parse successfully.
                // Any earlier failure leaves only the catch values.
                ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
                Misc.LogInfo("");

            }
        } catch (RuntimeException ex) {
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo(ex.toString());
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * Layout 4 matches layout 3 but adds RRN2 at field 13. That shifts card type, approval code,
     * holder name, phone, expiry, amount and fee each one position later.
     */
    private POSPaymentResponse parseLevel4(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            String[] split_two = responseMsg.split("\\|");
            if (split_two != null && split_two.length != 0) {
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                ucpsr.RESPONSE_DESCRPTION = String.valueOf(split_two[2]).substring(2);
                ucpsr.AUDIT_NUMBER = String.valueOf(split_two[3]).substring(2);
                ucpsr.ECR_ID = String.valueOf(split_two[4]).substring(2);
                ucpsr.TERMINAL_ID = String.valueOf(split_two[5]).substring(2);
                ucpsr.TRAN_NUMBER = String.valueOf(split_two[6]).substring(2);
                ucpsr.TRANDATE = String.valueOf(split_two[7]).substring(2);
                ucpsr.TRANSACTION_TYPE = String.valueOf(split_two[8]).substring(2);
                ucpsr.MODE_OF_PAYMENT = String.valueOf(split_two[9]).substring(2);
                ucpsr.BANK_NAME = String.valueOf(split_two[10]).substring(2);
                String strMaskedPAN = String.valueOf(split_two[11]).substring(2);
                ucpsr.MASKED_PAN
                        = POSDOTNetUPCodeStringHelper.padRight(strMaskedPAN.substring(0, 6), strMaskedPAN.length() - 4, '*')
                        + POSDOTNetUPCodeStringHelper.substring(strMaskedPAN, strMaskedPAN.length() - 4, 4);
                ucpsr.RRN1 = String.valueOf(split_two[12]).substring(2);
                // Because RRN2 sits at field 13, card type moves to 14 and the expiry date to 18.
                ucpsr.RRN2 = String.valueOf(split_two[13]).substring(2);
                ucpsr.CARD_TYPE = String.valueOf(split_two[14]).substring(2);
                ucpsr.APPROVAL_CODE = String.valueOf(split_two[15]).substring(2);
                ucpsr.HOLDER_NAME = String.valueOf(split_two[16]).substring(2);
                ucpsr.HOLDER_PHONE = String.valueOf(split_two[17]).length() > 2 ? String.valueOf(split_two[17]).substring(2) : String.valueOf(split_two[17]);
                ucpsr.CARD_EXPIRY_DATE = String.valueOf(split_two[18]).substring(2);
                Misc.LogInfo("Amount " + returnstring((split_two.length > 19 ? split_two[19].substring(2) : "")));
                // The amount is at field 19 and the fee at field 20, so this layout needs at least
                // 21 fields.
                double amount = Double.parseDouble(split_two[19].substring(2));
                ucpsr.AMOUNT = (amount / 100.0);
                double feeamount = Double.parseDouble(split_two[20].substring(2));
                ucpsr.FEE_AMOUNT = feeamount;
                ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
                Misc.LogInfo("");

            }
        } catch (RuntimeException ex) {
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo(ex.toString());
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * Layout 5 uses the same positions as layout 3, except that field 2 is the response
     * description and field 6 fills ID instead of TRAN_NUMBER.
     */
    private POSPaymentResponse parseLevel5(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            String[] split_two = responseMsg.split("\\|");
            if (split_two != null && split_two.length != 0) {
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                ucpsr.RESPONSE_DESCRPTION = String.valueOf(split_two[2]).substring(2);
                ucpsr.AUDIT_NUMBER = String.valueOf(split_two[3]).substring(2);
                ucpsr.ECR_ID = String.valueOf(split_two[4]).substring(2);
                ucpsr.TERMINAL_ID = String.valueOf(split_two[5]).substring(2);
                // Field 6 goes to ID, so TRAN_NUMBER is left unassigned in this layout.
                ucpsr.ID = String.valueOf(split_two[6]).substring(2);
                ucpsr.TRANDATE = String.valueOf(split_two[7]).substring(2);
                ucpsr.TRANSACTION_TYPE = String.valueOf(split_two[8]).substring(2);
                ucpsr.MODE_OF_PAYMENT = String.valueOf(split_two[9]).substring(2);
                ucpsr.BANK_NAME = String.valueOf(split_two[10]).substring(2);
                String strMaskedPAN = String.valueOf(split_two[11]).substring(2);
                ucpsr.MASKED_PAN
                        = POSDOTNetUPCodeStringHelper.padRight(strMaskedPAN.substring(0, 6), strMaskedPAN.length() - 4, '*')
                        + POSDOTNetUPCodeStringHelper.substring(strMaskedPAN, strMaskedPAN.length() - 4, 4);
                ucpsr.RRN1 = String.valueOf(split_two[12]).substring(2);
                ucpsr.CARD_TYPE = String.valueOf(split_two[13]).substring(2);
                ucpsr.APPROVAL_CODE = String.valueOf(split_two[14]).substring(2);
                ucpsr.HOLDER_NAME = String.valueOf(split_two[15]).substring(2);
                ucpsr.HOLDER_PHONE = String.valueOf(split_two[16]).length() > 2 ? String.valueOf(split_two[16]).substring(2) : String.valueOf(split_two[16]);
                ucpsr.CARD_EXPIRY_DATE = String.valueOf(split_two[17]).substring(2);
                Misc.LogInfo("Amount " + returnstring((split_two.length > 18 ? split_two[18].substring(2) : "")));
                // The amount is parsed strictly from field 18 and divided by 100, so "2000"
                // becomes 20.0. The fee follows from field 19.
                double amount = Double.parseDouble(split_two[18].substring(2));
                ucpsr.AMOUNT = (amount / 100.0);
                double feeamount = Double.parseDouble(split_two[19].substring(2));
                ucpsr.FEE_AMOUNT = feeamount;
                ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
                Misc.LogInfo("");

            }
        } catch (RuntimeException ex) {
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo(ex.toString());
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * Layout 6 checks lengths for fields 2 to 17 just as layout 1 does, but it reads the amount
     * and fee directly and parses them strictly.
     */
    private POSPaymentResponse parseLevel6(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            String[] split_two = responseMsg.split("\\|");
            if (split_two != null && split_two.length != 0) {
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                ucpsr.RESPONSE_DESCRPTION = split_two.length > 2 ? returnstring((split_two[2]).substring(2)) : "";

                ucpsr.AUDIT_NUMBER = split_two.length > 3 ? returnstring((split_two[3]).substring(2)) : "";
                ucpsr.ECR_ID = split_two.length > 4 ? returnstring((split_two[4]).substring(2)) : "";
                ucpsr.TERMINAL_ID = split_two.length > 5 ? String.valueOf(split_two[5]).substring(2) : "";
                ucpsr.TRAN_NUMBER = split_two.length > 6 ? returnstring((split_two[6]).substring(2)) : "";
                ucpsr.TRANDATE = split_two.length > 7 ? returnstring((split_two[7]).substring(2)) : "";
                ucpsr.TRANSACTION_TYPE = split_two.length > 8 ? returnstring((split_two[8]).substring(2)) : "";
                ucpsr.MODE_OF_PAYMENT = split_two.length > 9 ? returnstring((split_two[9]).substring(2)) : "";
                ucpsr.BANK_NAME = split_two.length > 10 ? returnstring((split_two[10]).substring(2)) : "";
                // A missing field 11 yields "", which the emptiness check turns into an empty
                // masked PAN instead of an exception.
                String strMaskedPAN = split_two.length > 11 ? returnstring((split_two[11]).substring(2)) : "";
                ucpsr.MASKED_PAN
                        = !POSDOTNetUPCodeStringHelper.isNullOrEmpty(strMaskedPAN)
                        ? POSDOTNetUPCodeStringHelper.padRight(strMaskedPAN.substring(0, 6), strMaskedPAN.length() - 4, '*')
                        + POSDOTNetUPCodeStringHelper.substring(strMaskedPAN, strMaskedPAN.length() - 4, 4)
                        : "";
                ucpsr.RRN1 = split_two.length > 12 ? returnstring((split_two[12]).substring(2)) : "";
                ucpsr.CARD_TYPE = split_two.length > 13 ? returnstring((split_two[13]).substring(2)) : "";
                ucpsr.APPROVAL_CODE = split_two.length > 14 ? returnstring((split_two[14]).substring(2)) : "";
                ucpsr.HOLDER_NAME = split_two.length > 15 ? returnstring((split_two[15]).substring(2)) : "";
                ucpsr.HOLDER_PHONE = split_two.length > 16 ? returnstring((split_two[16]).substring(2)) : "";
                ucpsr.CARD_EXPIRY_DATE = split_two.length > 17 ? returnstring((split_two[17]).substring(2)) : "";

                Misc.LogInfo("Amount " + returnstring((split_two.length > 18 ? split_two[18].substring(2) : "")));
                // Field 18 is read without a length check. An amount field that is only its prefix
                // gives "", which makes parseDouble throw and sets status "01", whereas layout 1
                // treats it as zero.
                double amount = Double.parseDouble(split_two[18].substring(2));
                ucpsr.AMOUNT = (amount / 100.0);
                // The fee is read directly from field 19, so fewer than 20 fields ends in the
                // error status.
                double feeamount = Double.parseDouble(split_two[19].substring(2));
                ucpsr.FEE_AMOUNT = feeamount;
                // The status fields are assigned only after the amount and fee succeed. A failure
                // above leaves them holding only the catch values.
                ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
                Misc.LogInfo("");

            }
        } catch (RuntimeException ex) {
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo(ex.toString());
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * Layout 7 is a readiness reply. It reads only the response code, plus a description when the
     * code is not "0000".
     */
    private POSPaymentResponse parseLevel7(String responseMsg) {
        POSPaymentResponse ucpsr = new POSPaymentResponse();
        try {
            String[] split_two = responseMsg.split("\\|");
            if (split_two != null && split_two.length != 0) {
                ucpsr.BUFFER_LENGHT = String.valueOf(split_two[0]);
                ucpsr.RESPONSE_CODE = split_two.length > 1 ? String.valueOf(split_two[1]).substring(2) : "";
                // The response code is printed to standard output before it is compared.
                System.out.println(ucpsr.RESPONSE_CODE);
                // Any code other than "0000", including "" from a single-field reply, reads field
                // 2. If that field is missing, the read throws and the parse ends in the error
                // status.
                if (!ucpsr.RESPONSE_CODE.equals("0000")) {
                    ucpsr.RESPONSE_DESCRPTION = String.valueOf(split_two[2]).substring(2);
                    ucpsr.STATUS_CODE = ucpsr.RESPONSE_CODE;
                    ucpsr.STATUS_DESCRIPTION = ucpsr.RESPONSE_DESCRPTION;
                } else {
                    // Within this branch the code is always "0000", so the description is always
                    // "Terminal Ready!". The status fields are not assigned on this path.
                    ucpsr.RESPONSE_DESCRPTION = ucpsr.RESPONSE_CODE.equals("0000") ? "Terminal Ready!" : "Terminal Not Ready";
                    Misc.LogInfo("");
                }
            }
        } catch (Exception ex) {
            // This catch takes any Exception. Unlike the other layouts, it logs only the separator
            // lines, and the exception itself goes to standard error through printStackTrace.
            ex.printStackTrace();
            ucpsr.STATUS_CODE = "01";
            ucpsr.STATUS_DESCRIPTION = "Error Parsing Transaction Response Message";
            Misc.LogInfo("\n-----------------------------------------------------------------Start Error Logging----------------------------------------------------------------------------------");
            Misc.LogInfo("\n-----------------------------------------------------------------End Error Logging----------------------------------------------------------------------------------");
        }

        return ucpsr;
    }

    /**
     * A small logging helper shared by the layout methods.
     */
    public static class Misc {
        public static void LogInfo(String message) {
            // Messages go to standard output with no level or timestamp added. Empty messages
            // print blank lines.
            System.out.println(message);
        }
    }

}
