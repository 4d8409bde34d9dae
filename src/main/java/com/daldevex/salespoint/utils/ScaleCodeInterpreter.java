/*
 * Splits a fixed-length scale barcode into a leading product code and a trailing numeric field,
 * then reads that field as either a weight or a price. The constructor copies the two lengths from
 * ScaleParams and sets zero defaults. isScaleRelated checks only the length, and parse dispatches
 * on mode to parseForKg or parseForPrice. Those methods fill realCode and then either scaleMeasure
 * or priceStr and productPrice. The getters return parsed values only after parse, or one of the
 * two parse methods, has run.
 */
package com.daldevex.salespoint.utils;

import com.daldevex.data.utils.CommonMathsUtil;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class ScaleCodeInterpreter {

    public final static String SAMPLE="100023722009";

    /**
     * Carries the two lengths the interpreter needs: how many leading digits form the product
     * code, and the full barcode length that marks a scale code.
     */
    public static class ScaleParams{
        private int scaleProductLen;
        private int scaleTotalBarcodeLen;

        public ScaleParams(int scaleProductLen,int totalBarcodeLen) {
            this.scaleProductLen = scaleProductLen;
            this.scaleTotalBarcodeLen = totalBarcodeLen;
        }

        public int getScaleProductLen() {
            return scaleProductLen;
        }

        public void setScaleProductLen(int scaleProductLen) {
            this.scaleProductLen = scaleProductLen;
        }

        public int getScaleTotalBarcodeLen() {
            return scaleTotalBarcodeLen;
        }

        public void setScaleTotalBarcodeLen(int scaleTotalBarcodeLen) {
            this.scaleTotalBarcodeLen = scaleTotalBarcodeLen;
        }
    }

    private final String barcode;

    private final int scaleProductLen;

    private final int scaleTotalBarcodeLen;

    /**
     * In parse, 0 selects weight parsing and 1 selects price parsing; any other value makes parse
     * do nothing and leaves the constructor defaults in place.
     */
    private final int mode;

    /**
     * Null until a parse succeeds, and set back to null when a parse fails.
     */
    private String realCode;

    private String priceStr;

    private Long productPrice;

    private Double scaleMeasure;

    public ScaleCodeInterpreter(String barcode,int mode, ScaleParams scaleParams) {
        this.barcode = barcode;

        this.scaleProductLen = scaleParams.getScaleProductLen();

        this.productPrice = 0L;

        this.mode=mode;

        this.scaleTotalBarcodeLen = scaleParams.getScaleTotalBarcodeLen();
        this.realCode = null;
        this.priceStr = "0";
        this.productPrice = 0L;
        this.scaleMeasure = 0d;
    }

    /**
     * A barcode counts as a scale code by length alone; its digits are not inspected, so a code of
     * the right length can still fail to parse.
     */
    public boolean isScaleRelated(){
        if (barcode == null) {
            return false;
        }
        if (barcode.isEmpty()) {
            return false;
        }

        return (barcode.length() == scaleTotalBarcodeLen);
    }

    public final Double parseForKg(){
        try{
            // The field runs from the end of the product code to just before the last digit. With
            // ScaleParams(6,13) and "2025003455006", the code is "202500" and the field is
            // "345500", which is divided by 1000 to give 345.5.
            this.realCode = barcode.substring(0, scaleProductLen);
            // the last digit is a check digit and is not part of the weight
            String kgStr = barcode.substring(scaleProductLen, barcode.length()-1);
            this.scaleMeasure = Double.parseDouble(kgStr)/1000.0;

        } catch (Exception e) {

            // Any failure lands here, such as a null barcode, a barcode shorter than
            // scaleProductLen or non-digit characters, so a failed parse returns 0 instead of
            // throwing.
            this.realCode = null;

            this.scaleMeasure = 0d;

        }
        return this.scaleMeasure;
    }

    public Double getScaleMeasureInKg() {
        return scaleMeasure;
    }

    public void setScaleMeasure(Double scaleMeasure) {
        this.scaleMeasure = scaleMeasure;
    }

    public final Long parseForPrice(){
        try{
            this.realCode = barcode.substring(0, scaleProductLen);
            // Uses the same field bounds as parseForKg but keeps the digits as a whole Long with
            // no scaling, so the sample above gives 345500. The raw digits are also kept in
            // priceStr.
            this.priceStr = barcode.substring(scaleProductLen, barcode.length()-1);
            this.productPrice = Long.parseLong(priceStr);

        } catch (Exception e) {

            // Failure, including a field too long for a long, resets all three price fields to
            // their constructor defaults.
            this.realCode = null;
            this.priceStr = "0";
            this.productPrice = 0L;
        }
        return this.productPrice;
    }

    @SuppressWarnings("ConstantConditions")
    public final void parse(){
        switch (mode){
            case 0:{
                this.parseForKg();
                break;
            }
            case 1:{
                this.parseForPrice();
                break;
            }
        }
    }

    public Long getProductPrice() {
        return productPrice;
    }

    public String getRealCode() {
        return realCode;
    }

    public String getPriceStr() {
        return priceStr;
    }

    @Override
    public String toString() {
        // Serializes this object's own fields as indented JSON, so the output shows the barcode,
        // lengths and mode along with whatever the last parse stored.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    /**
     * Runs price mode on the barcode traced in parseForKg, then prints the rounded form of a
     * double.
     */
    public static void main(String[] args) {
        ScaleCodeInterpreter si= new ScaleCodeInterpreter("2025003455006",1,new ScaleParams(6,13));
        si.parse();
        System.out.println(si.toString());
        System.out.println("Price: "+ CommonMathsUtil.formatToOrdinaryViewable(si.getProductPrice()));
        System.out.println(ScaleCodeInterpreter.makeMorePrecise(1.38200000000000001));
    }

    /**
     * Passes the double's decimal string through a 12-significant-digit context with half-even
     * rounding, which trims binary noise: 0.30000000000000004 rounds to 0.300000000000 and comes
     * back as 0.3. A null input returns 0 instead of throwing.
     */
    public static Double makeMorePrecise(Double amount) {
        if (amount == null) {
            return 0D;
        }
        BigDecimal db = new BigDecimal("" + amount, new MathContext(12, RoundingMode.HALF_EVEN));
        return db.doubleValue();
    }
}
