/*
 * Turns a payment request into a length-prefixed text packet for a card terminal. buildRequest
 * picks one private builder by request type; each builder sets callType to its own code, writes it
 * as the first field, fills a fixed-size string array, joins it into data, and returns the body's
 * character count padded to four characters followed by the body. Inside the body, parts are
 * separated by '|', most variable values are preceded by a two-digit length, timestamps take 14
 * characters and amounts 12, and the body ends with the 0x1C separator. The nested validator
 * checks two length limits and is not called by buildRequest.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;

import java.util.Date;

public class UnifiedPaymentsPOSPacketBuilder implements AbstractPOSPaymentTerminalCommandBuilder {

    /**
     * Appended as the last character of every body, so it counts toward the four-character length
     * prefix.
     */
    static char separator = (char) 28;// 0x1C

    /**
     * Formatted as yyyyMMddHHmmss, 14 characters, matching the literal 14 written before each
     * timestamp.
     */
    private final Date date;
    private final POSPaymentRequest tranRequest;
    private final POSPaymentRequestType type;

    //request data
    private String data;

    /**
     * Set from the type in the constructor, but each builder replaces it with its own fixed code
     * before writing it.
     */
    private int callType;

    public UnifiedPaymentsPOSPacketBuilder(POSPaymentRequestType type, POSPaymentRequest tranRequest, Date date) {
        this.date = date;
        this.tranRequest = tranRequest;
        this.type = type;

        this.callType = type.getCallType();
    }

    @Override
    public POSPaymentRequestType getCallType() {
        return this.type;
    }

    @Override
    public void writeCommands(HarmonyCOMDriver connector) throws Exception {

    }

    /**
     * For a type with no case here the initial "0000" is returned, and a null type throws
     * NullPointerException at the switch. Each call rebuilds from the current tranRequest and
     * date.
     */
    @Override
    public String buildRequest() {
        String response_packet = "0000";

        switch (this.type) {
            case PAYMENT:

                System.out.println("Building payments....>>>>");
                response_packet = buildPaymentPacket();

                break;

            case PING:

                System.out.println("Building PING....>>>>");
                response_packet = buildPING();

                break;

            case REVERSAL:
                response_packet = buildReversal();

                break;
            case SALES_COMPLETE:

                response_packet = buildSalesCompletion();

                break;
            case PRE_AUTHORIZE:

                response_packet = buildPreAuthorization();

                break;

            case PRINT_DUPLICATE:
                response_packet = buildDuplicateReciept();

                break;
            case REFUND:
                response_packet = buildRefund();
                break;
        }

        return response_packet;
    }

//audit_number: at most 30 characters
//ecr_id: at most 20 characters
    public static class POSTerminalRequestValidator {

        /**
         * Returns false when AUDIT_NUMBER exceeds 30 characters or ECR_ID exceeds 20, and true
         * otherwise, including for empty strings; a null field throws NullPointerException.
         */
        public static Boolean validateRequest(POSPaymentRequest req, String respCode, String responseMsg) {

            respCode = "";
            responseMsg = "";
            boolean flag = true;

            if (req.AUDIT_NUMBER.length() > 30) {
                respCode = "01";
                responseMsg = "Audit number character lenght must be between 6-30";
                flag = false;
            }
            if (req.ECR_ID.length() > 20) {
                respCode = "01";
                responseMsg = "ECR ID character lenght must be between 6-20";
                flag = false;
            }

            return flag;

        }
    }

    /**
     * Writes code 1, then AUDIT_NUMBER and ECR_ID with their lengths, the timestamp, the amount,
     * CURRENCY and TEXTMSG with their lengths, and the separator. A null request field throws
     * NullPointerException.
     */
    private String buildPaymentPacket() {
        String[] fields = new String[17];
        this.callType = 1;

        fields[0] = this.callType + "|";

        int length = tranRequest.AUDIT_NUMBER.length();
        // Each variable value follows its length padded to width 2, so an AUDIT_NUMBER of "123456"
        // is preceded by its length 6.
        fields[1] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[2] = this.tranRequest.AUDIT_NUMBER;
        fields[3] = "|";
        length = tranRequest.ECR_ID.length();
        fields[4] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[5] = this.tranRequest.ECR_ID;
        fields[6] = "|14";
        fields[7] = CommonDateUtils.formatDateTo(this.date, "yyyyMMddHHmmss");
        fields[8] = "|12";
        // Converts to minor units before padding to 12 characters: an AMOUNT of 12.5 becomes
        // 1250.0, which doubleCashToLongCash turns into a whole number.
        double amount = this.tranRequest.AMOUNT * 100;
        fields[9] = CommonDataUtils.padBefore("" + CommonMathsUtil.doubleCashToLongCash(amount), 12, '0');
        fields[10] = "|";
        length = tranRequest.CURRENCY.length();
        fields[11] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[12] = tranRequest.CURRENCY;
        fields[13] = "|";
        length = tranRequest.TEXTMSG.length();
        fields[14] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[15] = tranRequest.TEXTMSG;
        fields[16] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();

        System.out.println("2>>> " + data);

        // Counts every body character, including separators and the trailing 0x1C, but not the
        // four prefix characters.
        length = this.data.length();
        String packet = CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;
        System.out.println("3>>> " + packet);

        return packet;
    }

    /**
     * Same 17 fields in the same order as the payment packet; only the leading code 6 differs, and
     * nothing is printed.
     */
    private String buildRefund() {
        String[] fields = new String[17];
        this.callType = 6;

        fields[0] = this.callType + "|";

        int length = tranRequest.AUDIT_NUMBER.length();
        fields[1] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[2] = this.tranRequest.AUDIT_NUMBER;
        fields[3] = "|";
        length = tranRequest.ECR_ID.length();
        fields[4] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[5] = this.tranRequest.ECR_ID;
        fields[6] = "|14";
        fields[7] = CommonDateUtils.formatDateTo(this.date, "yyyyMMddHHmmss");
        fields[8] = "|12";
        double amount = this.tranRequest.AMOUNT * 100;
        fields[9] = CommonDataUtils.padBefore("" + CommonMathsUtil.doubleCashToLongCash(amount), 12, '0');
        fields[10] = "|";
        length = tranRequest.CURRENCY.length();
        fields[11] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[12] = tranRequest.CURRENCY;
        fields[13] = "|";
        length = tranRequest.TEXTMSG.length();
        fields[14] = CommonDataUtils.padLeftZeros("" + length, 2);
        fields[15] = tranRequest.TEXTMSG;
        fields[16] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();

        length = this.data.length();
        return CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;
    }

    /**
     * Carries ECR_ID and TRAN_NUMBER but no AUDIT_NUMBER or TEXTMSG: code 2, ECR_ID, timestamp,
     * amount, currency, TRAN_NUMBER, then the separator.
     */
    private String buildReversal() {
        this.callType = 2;

        String[] fields = new String[14];

        fields[0] = this.callType + "|";

        int length = tranRequest.ECR_ID.length();
        fields[1] = CommonDataUtils.padLeftZeros(length, 2);
        fields[2] = this.tranRequest.ECR_ID;
        fields[3] = "|14";
        fields[4] = CommonDateUtils.formatDateTo(this.date, "yyyyMMddHHmmss");
        fields[5] = "|12";
        double amount = this.tranRequest.AMOUNT * 100;
        fields[6] = CommonDataUtils.padBefore(String.valueOf(CommonMathsUtil.doubleCashToLongCash(amount)), 12, '0');
        fields[7] = "|";
        length = tranRequest.CURRENCY.length();
        fields[8] = CommonDataUtils.padLeftZeros(length, 2);
        fields[9] = tranRequest.CURRENCY;
        fields[10] = "|";
        length = tranRequest.TRAN_NUMBER.length();
        fields[11] = CommonDataUtils.padLeftZeros(length, 2);
        fields[12] = tranRequest.TRAN_NUMBER;
        fields[13] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();

        length = this.data.length();
        return CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;

    }

    /**
     * Code 5 with the payment fields minus TEXTMSG, plus RRN and APPROVAL_CODE, each with its
     * length, after the currency.
     */
    private String buildSalesCompletion() {
        this.callType = 5;

        String[] fields = new String[19];

        fields[0] = this.callType + "|";

        int length = tranRequest.AUDIT_NUMBER.length();
        fields[1] = CommonDataUtils.padLeftZeros(length, 2);
        fields[2] = this.tranRequest.AUDIT_NUMBER;
        fields[3] = "|";
        length = tranRequest.ECR_ID.length();
        fields[4] = CommonDataUtils.padLeftZeros(length, 2);
        fields[5] = this.tranRequest.ECR_ID;
        fields[6] = "|14";
        fields[7] = CommonDateUtils.formatDateTo(this.date, "yyyyMMddHHmmss");
        fields[8] = "|12";
        double amount = this.tranRequest.AMOUNT * 100;
        fields[9] = CommonDataUtils.padBefore(String.valueOf(CommonMathsUtil.doubleCashToLongCash(amount)), 12, '0');
        // Here the currency's length prefix is the literal 03 rather than measured from CURRENCY.
        fields[10] = "|03";
        fields[11] = (tranRequest.CURRENCY);
        fields[12] = "|";
        length = tranRequest.RRN.length();
        fields[13] = CommonDataUtils.padLeftZeros(length, 2);
        fields[14] = tranRequest.RRN;
        fields[15] = "|";
        length = tranRequest.APPROVAL_CODE.length();
        fields[16] = CommonDataUtils.padLeftZeros(length, 2);
        fields[17] = tranRequest.APPROVAL_CODE;
        fields[18] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();

        length = this.data.length();
        return CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;

    }

    /**
     * Uses no request data or date: the body is "7|", the padded length of the fixed code, the
     * code "0000", then the separator.
     */
    private String buildPING() {
        this.callType = 7;

        String[] fields = new String[4];

        fields[0] = this.callType + "|";
        String pingCode = "0000";
        int length = pingCode.length();
        fields[1] = CommonDataUtils.padLeftZeros(length, 2);
        fields[2] = pingCode;

        fields[3] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();
        length = this.data.length();
        return CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;
    }

    /**
     * Same 17-field layout as the payment packet under code 4.
     */
    private String buildPreAuthorization() {
        this.callType = 4;

        String[] fields = new String[17];

        fields[0] = this.callType + "|";

        int length = tranRequest.AUDIT_NUMBER.length();
        fields[1] = CommonDataUtils.padLeftZeros(length, 2);
        fields[2] = this.tranRequest.AUDIT_NUMBER;
        fields[3] = "|";
        length = tranRequest.ECR_ID.length();
        fields[4] = CommonDataUtils.padLeftZeros(length, 2);
        fields[5] = this.tranRequest.ECR_ID;
        fields[6] = "|14";
        fields[7] = CommonDateUtils.formatDateTo(this.date, "yyyyMMddHHmmss");
        fields[8] = "|12";
        double amount = this.tranRequest.AMOUNT * 100;
        fields[9] = CommonDataUtils.padBefore(String.valueOf(CommonMathsUtil.doubleCashToLongCash(amount)), 12, '0');
        fields[10] = "|";
        length = tranRequest.CURRENCY.length();
        fields[11] = CommonDataUtils.padLeftZeros(length, 2);
        fields[12] = tranRequest.CURRENCY;
        fields[13] = "|";
        length = tranRequest.TEXTMSG.length();
        fields[14] = CommonDataUtils.padLeftZeros(length, 2);
        fields[15] = tranRequest.TEXTMSG;
        fields[16] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();

        length = this.data.length();
        return CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;

    }

    /**
     * Code 3 with ECR_ID, the timestamp and TRAN_NUMBER, with no amount or currency.
     */
    private String buildDuplicateReciept() {
        this.callType = 3;
        String[] fields = new String[9];

        fields[0] = this.callType + "|";

        int length = tranRequest.ECR_ID.length();
        fields[1] = CommonDataUtils.padLeftZeros(length, 2);
        fields[2] = this.tranRequest.ECR_ID;
        // Unlike the other timestamped packets, no "|12" amount field follows the timestamp; the
        // next part is TRAN_NUMBER with its length.
        fields[3] = "|14";

        fields[4] = CommonDateUtils.formatDateTo(this.date, "yyyyMMddHHmmss");
        fields[5] = "|";
        length = tranRequest.TRAN_NUMBER.length();
        fields[6] = CommonDataUtils.padLeftZeros(length, 2);
        fields[7] = tranRequest.TRAN_NUMBER;
        fields[8] = Character.toString(separator);

        StringBuilder builder = new StringBuilder();
        for (String bfield : fields) {
            builder.append(bfield);
        }
        this.data = builder.toString();
        length = this.data.length();
        return CommonDataUtils.padBefore("" + length, 4, '0') + "" + this.data;
    }

}
